/*
 * Connects DeliverLoginActivity to its layout: it looks up seven views by id, assigns them to the
 * activity's fields with a type check, and gives four of them click listeners that forward to the
 * activity's handlers. A missing view makes a lookup throw with a message naming the field, and
 * unbind reverses everything, allowing only one call.
 */
package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;

public class DeliverLoginActivity_ViewBinding implements Unbinder {
  private DeliverLoginActivity target;

  /**
   * The four click-bearing views are kept only so unbind can detach their listeners.
   */
  private View forgotPwdBtView;

  private View fastUserProtocolBtnView;

  private View loginBtView;

  private View changeLoginStyleBtnView;

  public DeliverLoginActivity_ViewBinding(DeliverLoginActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the window for
    // the lookups below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public DeliverLoginActivity_ViewBinding(final DeliverLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description if the id is
    // absent, and castView checks the type, so a layout mismatch fails at bind time rather than on
    // first use.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_pwd_bt, "field 'forgot_pwd_bt' and method 'forgotPwdOrGetVercodeBtnAction'");
    target.forgot_pwd_bt = Utils.castView(view, R.id.forgot_pwd_bt, "field 'forgot_pwd_bt'", Button.class);
    forgotPwdBtView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
    // processed the previous one, which keeps a quick double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPwdOrGetVercodeBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_login_user_protocol_btn, "field 'fast_login_user_protocol_btn' and method 'fastUserProtocol'");
    target.fast_login_user_protocol_btn = Utils.castView(view, R.id.fast_login_user_protocol_btn, "field 'fast_login_user_protocol_btn'", AppCompatButton.class);
    fastUserProtocolBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'login_bt' and method 'loginBtnAction'");
    target.login_bt = Utils.castView(view, R.id.login_bt, "field 'login_bt'", Button.class);
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_login_style_btn, "field 'change_login_style_btn' and method 'changeLoginStyleBtnAction'");
    target.change_login_style_btn = Utils.castView(view, R.id.change_login_style_btn, "field 'change_login_style_btn'", Button.class);
    changeLoginStyleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginStyleBtnAction();
      }
    });
  }

  @Override
  public void unbind() {
    DeliverLoginActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first so that repeat
    // call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.account_et = null;
    target.pwd_et = null;
    target.forgot_pwd_bt = null;
    target.fast_login_user_protocol_btn = null;
    target.login_bt = null;
    target.change_login_style_btn = null;

    // The listeners capture target, so removing them stops these views from keeping the activity
    // reachable after unbind.
    forgotPwdBtView.setOnClickListener(null);
    forgotPwdBtView = null;
    fastUserProtocolBtnView.setOnClickListener(null);
    fastUserProtocolBtnView = null;
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    changeLoginStyleBtnView.setOnClickListener(null);
    changeLoginStyleBtnView = null;
  }
}
