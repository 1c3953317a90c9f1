/*
 * Binds OrderStatisticsActivity's annotated fields to views in its layout and sends back-button
 * clicks to backBtnAction. unbind reverses both, and it can run only once per binding.
 */
package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mitario.deliver.R;

public class OrderStatisticsActivity_ViewBinding implements Unbinder {
  private OrderStatisticsActivity target;

  private View backBtView;

  public OrderStatisticsActivity_ViewBinding(OrderStatisticsActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public OrderStatisticsActivity_ViewBinding(final OrderStatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.orderStatistics_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.orderSta_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'backBtnAction'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", ImageButton.class);
    backBtView = view;
    // The debouncing listener ignores a click that comes in while the previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
  }

  @Override
  public void unbind() {
    OrderStatisticsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.back_bt = null;

    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
