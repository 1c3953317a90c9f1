/*
 * Binds PersonalActivity's view fields and click handlers to its layout, and undoes that in
 * unbind. The constructor finds each view by id, sets it on the activity and, for the five
 * clickable views, sets a debouncing listener that calls the matching handler. ButterKnife's Utils
 * throws with the given description if an id is missing or the view has the wrong type. The five
 * clickable views are also kept here so unbind can remove their listeners.
 */
package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;
import com.mitario.deliver.ui.widget.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, after which a second unbind throws.
   */
  private PersonalActivity target;

  /**
   * These view fields exist only so unbind can detach the listeners set on them.
   */
  private View headImageLayoutView;

  private View nicknameLayoutView;

  private View phoneLayoutView;

  private View pwdLayoutView;

  private View backButtonView;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as onCreate does
    // with setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception thrown when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.modify_headimage_layout, "field 'modify_headImage_layout' and method 'modifyHeadImage'");
    target.modify_headImage_layout = Utils.castView(view, R.id.modify_headimage_layout, "field 'modify_headImage_layout'", LinearLayout.class);
    headImageLayoutView = view;
    // DebouncingOnClickListener ignores clicks that come before the main thread runs its posted
    // reset, so a fast double tap opens the avatar dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyHeadImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_nickname_layout, "field 'modify_nickname_layout' and method 'modifyNickName'");
    target.modify_nickname_layout = Utils.castView(view, R.id.modify_nickname_layout, "field 'modify_nickname_layout'", LinearLayout.class);
    nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone_layout, "field 'modify_phone_layout' and method 'modifyPhone'");
    target.modify_phone_layout = Utils.castView(view, R.id.modify_phone_layout, "field 'modify_phone_layout'", LinearLayout.class);
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_layout, "field 'modify_pwd_layout' and method 'modifyPassword'");
    target.modify_pwd_layout = Utils.castView(view, R.id.modify_pwd_layout, "field 'modify_pwd_layout'", LinearLayout.class);
    pwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
    // The image and text views get no listener, so unbind only clears their fields.
    target.perAc_headImageView = Utils.findRequiredViewAsType(source, R.id.perAc_headImageView, "field 'perAc_headImageView'", CircleImageView.class);
    target.perAc_nickname_textView = Utils.findRequiredViewAsType(source, R.id.perAc_nickname_textView, "field 'perAc_nickname_textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'backBtnAction'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
    // The field name phoneTextView differs from the id perAc_phone_textView; the binding goes by
    // the id given in the activity's annotation.
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.perAc_phone_textView, "field 'phoneTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // Guards against a second unbind, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modify_headImage_layout = null;
    target.modify_nickname_layout = null;
    target.modify_phone_layout = null;
    target.modify_pwd_layout = null;
    target.perAc_headImageView = null;
    target.perAc_nickname_textView = null;
    target.back_bt = null;
    target.phoneTextView = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    headImageLayoutView.setOnClickListener(null);
    headImageLayoutView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    pwdLayoutView.setOnClickListener(null);
    pwdLayoutView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
