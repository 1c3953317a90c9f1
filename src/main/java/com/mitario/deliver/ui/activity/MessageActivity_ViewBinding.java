/*
 * Connects MessageActivity's annotated fields to the views with those ids under a given root view,
 * and routes back_bt clicks to backBtnAction through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set. A
 * required view that is missing or of the wrong type makes the lookup throw. unbind reverses every
 * assignment and listener.
 */
package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mitario.deliver.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Keeps the clicked view so unbind can detach its listener after target.back_bt has been nulled.
   */
  private View view7f080057;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'backBtnAction'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", ImageButton.class);
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.back_bt = null;
    target.title_tv = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
