/*
 * Connects ModifyPhoneActivity's five views by id under a root view. Clicks on ok_bt, back_bt and
 * getCode_bt go to okBtnAction, backBtnAction and getVerificationCode through debouncing
 * listeners. The one-argument constructor uses the decor view, so the content view must be set
 * first. A missing or mistyped view makes the lookup throw. unbind nulls the fields and removes
 * the three listeners.
 */
package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * target's field is nulled.
   */
  private View view7f080140;

  private View view7f080057;

  private View view7f0800cf;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    // The message names both the field and the method, so an exception for a missing ok_bt shows
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.ok_bt, "field 'ok_bt' and method 'okBtnAction'");
    target.ok_bt = Utils.castView(view, R.id.ok_bt, "field 'ok_bt'", Button.class);
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtnAction();
      }
    });
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'backBtnAction'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", ImageButton.class);
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.getCode_bt, "field 'getCode_bt' and method 'getVerificationCode'");
    target.getCode_bt = Utils.castView(view, R.id.getCode_bt, "field 'getCode_bt'", Button.class);
    view7f0800cf = view;
    // Debouncing matters here: each tap that passes the phone check sends an SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_et = null;
    target.ok_bt = null;
    target.code_et = null;
    target.back_bt = null;
    target.getCode_bt = null;

    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
