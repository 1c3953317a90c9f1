package com.mitario.deliver.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitario.deliver.data.prefs.DeliverPrefs;

/**
 * 所有页面的基类，提供deliverPrefs
 */
public class BaseActivity extends AppCompatActivity {

    protected DeliverPrefs deliverPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliverPrefs = DeliverPrefs.get(this);
    }
}
