/*
 * A ViewPager that, at the start of each touch, asks its parent not to intercept the gesture, so
 * that the pager keeps handling the whole touch.
 */
package com.mitario.deliver.ui.fragment;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MainViewPager extends ViewPager {

    public MainViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 通知父元素不拦截事件
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
