package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View okBtView;

  private View backBtView;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.old_pwd_et = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'old_pwd_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok_bt, "field 'ok_bt' and method 'okBtnAction'");
    target.ok_bt = Utils.castView(view, R.id.ok_bt, "field 'ok_bt'", Button.class);
    okBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'backBtnAction'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", ImageButton.class);
    backBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_pwd_et = null;
    target.pwd_et = null;
    target.ok_bt = null;
    target.back_bt = null;

    okBtView.setOnClickListener(null);
    okBtView = null;
    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
