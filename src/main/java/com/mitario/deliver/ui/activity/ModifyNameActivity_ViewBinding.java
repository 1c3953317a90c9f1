/*
 * Connects ModifyNameActivity's three views by id under a root view. After-text-changed events of
 * name_et go to changeName, and clicks on ok_bt and moNameAc_back_bt go to okBtnAction and
 * backBtnAction through debouncing listeners. The one-argument constructor uses the decor view, so
 * the content view must be set first. unbind removes the text watcher and both click listeners and
 * nulls the fields. A second call throws.
 */
package com.mitario.deliver.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  private View view7f08011b;

  private View view7f080128;

  /**
   * The watcher is kept in a field because removeTextChangedListener needs the same instance that
   * was added.
   */
  private TextWatcher view7f080128TextWatcher;

  private View view7f080140;

  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.name_et, "field 'name_et' and method 'changeName'");
    target.name_et = Utils.castView(view, R.id.name_et, "field 'name_et'", EditText.class);
    view7f080128 = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty, so
    // changeName runs once per edit with the final text. The view is later cast to TextView
    // because addTextChangedListener is declared there, and EditText extends it.
    view7f080128TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.changeName(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f080128TextWatcher);
    view = Utils.findRequiredView(source, R.id.ok_bt, "field 'ok_bt' and method 'okBtnAction'");
    target.ok_bt = Utils.castView(view, R.id.ok_bt, "field 'ok_bt'", Button.class);
    view7f080140 = view;
    // A debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // on ok_bt does not send two nickname requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.moNameAc_back_bt, "field 'moNameAc_back_bt' and method 'backBtnAction'");
    target.moNameAc_back_bt = Utils.castView(view, R.id.moNameAc_back_bt, "field 'moNameAc_back_bt'", ImageButton.class);
    view7f08011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNameActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_et = null;
    target.ok_bt = null;
    target.moNameAc_back_bt = null;

    ((TextView) view7f080128).removeTextChangedListener(view7f080128TextWatcher);
    // The watcher is removed from the view before its reference is dropped; in the other order it
    // could no longer be removed.
    view7f080128TextWatcher = null;
    view7f080128 = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
  }
}
