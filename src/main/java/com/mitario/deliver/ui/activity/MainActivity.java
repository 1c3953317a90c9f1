package com.mitario.deliver.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.mitario.deliver.R;
import com.mitario.deliver.data.api.result.TaskCountResult;
import com.mitario.deliver.ui.adapter.MessageFragPagerAdapter;
import com.mitario.deliver.ui.fragment.MainViewPager;
import com.mitario.deliver.ui.fragment.TaskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 任务页：新任务、待取货、待送达三个列表，标签上显示各自的任务数；未登录时打开登录页
 */
public class MainActivity extends BaseActivity {

    private static final String[] TITLES = {"新任务", "待取货", "待送达"};

    private MessageFragPagerAdapter adapter;

    private final BroadcastReceiver taskCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TaskCountResult count = (TaskCountResult) intent.getSerializableExtra("TaskCountResult");
            int[] counts = {count.news, count.take, count.send};
            for (int i = 0; i < TITLES.length; i++) {
                adapter.setPageTitle(i, TITLES[i] + "(" + counts[i] + ")");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (deliverPrefs.getToken() == null) {
            startActivity(new Intent(this, DeliverLoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        MainViewPager viewPager = new MainViewPager(this);
        viewPager.setId(R.id.main_pager);
        ((FrameLayout) findViewById(R.id.main_pager_container)).addView(viewPager);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(new TaskFragment(this, i));
        }
        adapter = new MessageFragPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                new ArrayList<>(Arrays.asList(TITLES)), fragments);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(viewPager);
        LocalBroadcastManager.getInstance(this).registerReceiver(taskCountReceiver, new IntentFilter("refreshTaskCount"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(taskCountReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> page;
        switch (item.getItemId()) {
            case R.id.menu_personal:
                page = PersonalActivity.class;
                break;
            case R.id.menu_message:
                page = MessageActivity.class;
                break;
            case R.id.menu_statistics:
                page = OrderStatisticsActivity.class;
                break;
            case R.id.menu_account:
                page = MyAccountActivity.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, page));
        return true;
    }
}
