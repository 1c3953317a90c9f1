/*
 * Binds OtherQuestionActivity's four annotated fields to views found by id. It wires the back
 * button, submit button and description background layout to their click methods. Each clicked
 * view is kept in its own field so unbind can detach exactly those listeners. The edit box gets no
 * listener, so nothing is kept for it.
 */
package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;

public class OtherQuestionActivity_ViewBinding implements Unbinder {
  private OtherQuestionActivity target;

  private View backBtView;

  private View summitBtView;

  private View descBgLayoutView;

  public OtherQuestionActivity_ViewBinding(OtherQuestionActivity target) {
    // The decor view is the search root, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public OtherQuestionActivity_ViewBinding(final OtherQuestionActivity target, View source) {
    this.target = target;

    View view;
    // One view variable is reused for each clickable view: it is looked up, cast into the target
    // field and stored before its listener is set.
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'backBtnAction'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", ImageButton.class);
    backBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.summit_btn, "field 'summit_btn' and method 'summitBtnAction'");
    target.summit_btn = Utils.castView(view, R.id.summit_btn, "field 'summit_btn'", Button.class);
    summitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.summitBtnAction();
      }
    });
    // The edit box is only looked up and cast. A missing id or wrong view type makes this
    // constructor throw, with the field named in the message.
    target.desc_et = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'desc_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.desc_bg_layout, "field 'desc_bg_layout' and method 'clickDescBgView'");
    target.desc_bg_layout = Utils.castView(view, R.id.desc_bg_layout, "field 'desc_bg_layout'", LinearLayout.class);
    descBgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDescBgView();
      }
    });
  }

  @Override
  public void unbind() {
    OtherQuestionActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_bt = null;
    target.summit_btn = null;
    target.desc_et = null;
    target.desc_bg_layout = null;

    // Each listener is removed as well as each field being nulled, so the kept views no longer
    // reach the destroyed activity through them.
    backBtView.setOnClickListener(null);
    backBtView = null;
    summitBtView.setOnClickListener(null);
    summitBtView = null;
    descBgLayoutView.setOnClickListener(null);
    descBgLayoutView = null;
  }
}
