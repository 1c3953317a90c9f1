/*
 * A vertical panel with a title bar showing the year at construction time, and below it a
 * four-column grid of twelve month labels. The constructor builds both parts, then routes taps
 * from MonthRecyclerAdapter through this class. This class stores the tapped index in the adapter
 * and redraws before passing the index on. The adapter's currentSelectedIndex is shared state
 * written by both taps and setSelectedIndex; indexes are zero-based, so 0 is the first label.
 */
package com.mitario.deliver.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthPicker extends LinearLayout {
    TextView title_tv;//标题
    LinearLayout topLayout;
    RecyclerView mMonthRecyclerView;
    MonthRecyclerAdapter monthAdapter;
    private OnSelectedMonthListener listener;

    public interface OnSelectedMonthListener{///回调监听器
        /**
         * Receives the zero-based position of the tapped label, 0 to 11.
         */
        public void onClick(int monthIndex);
    }

    public MonthPicker(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        //添加一个顶部布局
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);

        //添加标题
        title_tv = new TextView(context);
        // The title is set once here, and nothing in this class updates it later.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        title_tv.setText(String.valueOf(year));
        title_tv.setGravity(Gravity.CENTER);
        title_tv.setTextSize(17);
        title_tv.setTextColor(Color.WHITE);
        title_tv.setBackgroundColor(0xfff37b7a);
        // The title height of 120 is in pixels, so its size on screen depends on screen density.
        topLayout.addView(title_tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,120));
        this.addView(topLayout,param);
        param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //添加月选择器
        setupMonthView(context);
        // This must follow setupMonthView, which creates mMonthRecyclerView and monthAdapter; both
        // are null before that call.
        this.addView(mMonthRecyclerView,param);

        monthAdapter.setOnItemClickListener(new MonthRecyclerAdapter.OnTextViewClickListener() {
            @Override
            public void onClick(int position) {
                // The highlight moves only when an outside listener is set; without one, taps
                // change nothing.
                if (listener!=null) {
                    monthAdapter.currentSelectedIndex=position;
                    monthAdapter.notifyDataSetChanged();
                    listener.onClick(position);
                }
            }
        });
    }

    /**
     * 初始化月选择器
     */
    private void setupMonthView(Context context) {
        // Four columns split the twelve labels into three rows.
        GridLayoutManager layoutManager=new GridLayoutManager(context,4);
        mMonthRecyclerView=new RecyclerView(context);
        mMonthRecyclerView.setLayoutManager(layoutManager);
        List<String> monthData =new ArrayList<String>();
        String[] months = new String[]{"一月","二月","三月","四月","五月","六月","七月","八月","九月","十月","十一月","十二月"};
        for (int i = 0; i<12;i++){
            monthData.add(months[i]);
        }
        monthAdapter=new MonthRecyclerAdapter(monthData);
        mMonthRecyclerView.setAdapter(monthAdapter);
    }

    /**
     * 外部调用设置月份选择监听器
     */
    public void setOnSelectedMonthListener(OnSelectedMonthListener onSelectedMonthListener){
        listener=onSelectedMonthListener;
    }

    /**
     * 设置选中的月份位置
     */
    public void setSelectedIndex(int position){
        // There is no range check. An index outside 0..11 leaves no cell highlighted, because
        // onBindViewHolder compares each position against it.
        monthAdapter.currentSelectedIndex=position;
        monthAdapter.notifyDataSetChanged();
    }
}
