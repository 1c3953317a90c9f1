package com.mitario.deliver.job;

import static org.junit.Assert.assertTrue;

import com.mitario.deliver.AppTest;
import com.mitario.deliver.ui.activity.MainActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void accountLoginOpensTaskScreenWithNewOrders() {
        MainActivity main = login();
        waitUntil(() -> screen(main).contains("新任务(2)"));
        System.out.println(screen(main));
        assertTrue(screen(main).contains("川味小馆"));
    }
}
