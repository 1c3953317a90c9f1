package com.mitario.deliver;

import static org.junit.Assert.assertNotNull;

import com.mitario.deliver.ui.activity.DeliverLoginActivity;
import com.mitario.deliver.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        assertNotNull(Robolectric.setupActivity(DeliverLoginActivity.class));
        assertNotNull(Robolectric.setupActivity(LoginActivity.class));
    }
}
