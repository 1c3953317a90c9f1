/*
 * Connects TaskFragment's view fields to views looked up by id in its inflated layout, and sends
 * clicks on the online button to onlineBtnAction. unbind undoes all of it.
 */
package com.mitario.deliver.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View onlineBtView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    // The findRequired helpers throw if a view with that id is missing or has the wrong type; the
    // field description is used in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nodataView = Utils.findRequiredView(source, R.id.nodata_fragment, "field 'nodataView'");
    target.nodata_title_tv = Utils.findRequiredViewAsType(source, R.id.nodata_title_tv, "field 'nodata_title_tv'", TextView.class);
    target.nodata_subTitle_tv = Utils.findRequiredViewAsType(source, R.id.nodata_subTitle_tv, "field 'nodata_subTitle_tv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.online_btn, "field 'onlineBt' and method 'onlineBtnAction'");
    target.onlineBt = Utils.castView(view, R.id.online_btn, "field 'onlineBt'", Button.class);
    onlineBtView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap does not open two online dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onlineBtnAction();
      }
    });
    target.fragment_task = Utils.findRequiredViewAsType(source, R.id.fragment_task, "field 'fragment_task'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nodataView = null;
    target.nodata_title_tv = null;
    target.nodata_subTitle_tv = null;
    target.refreshLayout = null;
    target.onlineBt = null;
    target.fragment_task = null;

    // Removes the listener, so the button no longer holds a reference back to the fragment.
    onlineBtView.setOnClickListener(null);
    onlineBtView = null;
  }
}
