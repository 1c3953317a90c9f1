/*
 * Shows order statistics on two swipeable pages, one for a single day and one for a month, each a
 * FragmentOrderStatistics in a ViewPager linked to a TabLayout. Tapping the tab that is already
 * selected opens a picker dialog: a date picker for page 0 or a month picker for page 1. A picked
 * date or month becomes start and end timestamp strings covering that whole day or month. The
 * range is passed to that page's fragment, and the picked value replaces the page title.
 */
package com.mitario.deliver.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.google.android.material.tabs.TabLayout;
import com.mitario.deliver.R;
import com.mitario.deliver.ui.adapter.OrderStatisticePageAdapter;
import com.mitario.deliver.ui.fragment.FragmentOrderStatistics;
import com.mitario.deliver.ui.widget.view.MonthPicker;
import com.mitario.deliver.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderStatisticsActivity extends BaseActivity {
    @BindView(R.id.orderStatistics_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.orderSta_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.back_bt)
    ImageButton back_bt;
    /**
     * The 0-based month (0 is January) last picked in the month picker. It starts at the current
     * month so the picker first opens there, and every pick updates it.
     */
    private int selectMonth;

    private FragmentOrderStatistics firstFragment, secondFragment;

    private OrderStatisticePageAdapter mAdapter;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_statistics);
        // Binding must come after setContentView, because it looks views up in the inflated
        // layout. It must also come before the tab and pager setup, which use the bound fields.
        unbinder = ButterKnife.bind(this);
        selectMonth = Calendar.getInstance().get(Calendar.MONTH);
        addTabToTabLayout();
        setupWithViewPager();
    }

    /**
     * TabLayout添加Tab
     */
    private void addTabToTabLayout() {
        //tab数据
        List<String> tabs = new ArrayList<>();
        tabs.add("今日订单 ▼");
        tabs.add("月订单");
        for (int i = 0; i < tabs.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs.get(i)));
        }
    }


    /**
     * ViewPager设置
     */
    private void setupWithViewPager() {
        //fragment数据
        List<Fragment> fragments = new ArrayList<>();

        // The constructor arguments 0 and 1 match the page positions. The first fragment later
        // receives day ranges and the second month ranges.
        firstFragment = new FragmentOrderStatistics(0 );
        secondFragment = new FragmentOrderStatistics(1);

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        List<String> titles = new ArrayList<>();
        titles.add("今日订单 ▼");
        titles.add("月订单");
//里面写着你的tab应该显示的哪些title，按fragment的顺序

        mAdapter = new OrderStatisticePageAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter
                .BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, fragments);

        // The adapter uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's
        // fragment is resumed and the other stays started.
        mViewPager.setAdapter(mAdapter);
        // Tapping a tab now switches the page, and swiping a page moves the tab selection.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Only a reselect opens a picker. The first tap on a tab just switches to its page,
            // and a second tap on that selected tab opens the date picker for position 0 or the
            // month picker for position 1.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("setupWithViewPager", "onTabReselected");
                if (tab.getPosition() == 0) {
                    showDatePickView();
                } else {
                    showMonthPicker();
                }
            }
        });
    }
    @OnClick(R.id.back_bt)
    public void backBtnAction() {
        finish();
    }
    //显示年月日选择
    void showDatePickView() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() runs before the window content is replaced, because AlertDialog installs its own
        // layout the first time it is shown; content set earlier would be overwritten.
        dialog.show();

        final DatePicker picker = new DatePicker(this);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so +1 turns it into the 1-based month given to the picker,
        // which opens on the current year and month.
        picker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        picker.setMode(DPMode.SINGLE);
        picker.setTodayDisplay(true);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String s) {
                Toast.makeText(OrderStatisticsActivity.this, s, Toast.LENGTH_LONG).show();
                // The picked string is used as the yyyy-MM-dd part. Appending the first and last
                // second of the day gives a range that covers the whole day, and DateUtil parses
                // each end into a timestamp string.
                String startTimeStamp = DateUtil.dateStringToTimeStamp(s+" 00:00:00","yyyy-MM-dd HH:mm:ss");
                String endTimeStamp = DateUtil.dateStringToTimeStamp(s+" 23:59:59","yyyy-MM-dd HH:mm:ss");
                Bundle args = new Bundle();
                args.putString("startTimeStamp", startTimeStamp);
                args .putString("endTimeStamp",endTimeStamp );
                // The range goes into the fragment's arguments under startTimeStamp and
                // endTimeStamp, and setTimeStampParam is called only after they are set.
                firstFragment.setArguments(args);
                firstFragment.setTimeStampParam();
                // The picked date string replaces page 0's title.
                mAdapter.setPageTitle(0,s);
                dialog.dismiss();
            }
        });

        ViewGroup.LayoutParams layout_params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dialog.getWindow().setContentView(picker, layout_params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //显示月份选择
    void showMonthPicker() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        final MonthPicker picker = new MonthPicker(this);
        // Opens on the last picked month, or on the current month the first time.
        picker.setSelectedIndex(selectMonth);
        picker.setOnSelectedMonthListener(new MonthPicker.OnSelectedMonthListener() {
            @Override
            public void onClick(int month) {
                selectMonth = month;
                String startTimeStamp;
                String endTimeStamp;
                // Worked example: month 1 gives realM 2, so the start is year-2-01 00:00:00 and
                // the end is year-2-d 23:59:59, where d comes from DateUtil.getMonthOfDay(year,
                // 2). The year is always the current one.
                int realM =month+1;
                int year = Calendar.getInstance().get(Calendar.YEAR);
                startTimeStamp = DateUtil.dateStringToTimeStamp(year+"-"+realM+"-01 00:00:00","yyyy-MM-dd HH:mm:ss");

                endTimeStamp = DateUtil.dateStringToTimeStamp(year+"-"+realM+"-"+
                        DateUtil.getMonthOfDay(year,realM)+" 23:59:59","yyyy-MM-dd HH:mm:ss");

                Bundle args = new Bundle();
                args.putString("startTimeStamp", startTimeStamp);
                args .putString("endTimeStamp",endTimeStamp );
                secondFragment.setArguments(args);
                secondFragment.setTimeStampParam();
                String[] monthNames = new String[]{"一月", "二月", "三月",
                        "四月", "五月", "六月", "七月",
                        "八月", "九月", "十月", "十一月",
                        "十二月"};
                // The names are indexed by the 0-based month, so the listener must report 0 to 11
                // or this lookup throws.
                mAdapter.setPageTitle(1,monthNames[month]);
                dialog.dismiss();
            }
        });

        ViewGroup.LayoutParams layout_params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dialog.getWindow().setContentView(picker, layout_params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

}
