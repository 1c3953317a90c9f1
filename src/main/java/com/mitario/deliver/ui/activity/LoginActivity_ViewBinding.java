/*
 * Binds LoginActivity's views for ButterKnife. The constructor finds each id in the given root
 * view, assigns it to the activity's field, and attaches a debounced click listener or a
 * TextWatcher that calls the matching activity method. It keeps its own reference to each view
 * that has a listener, and to each watcher, so unbind can detach exactly those. unbind clears the
 * activity's fields and these references, and it works only once: a second call throws.
 */
package com.mitario.deliver.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;
import com.mitario.deliver.ui.widget.edit.CustomTextInputEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has
   * filled the window.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails when its id is missing from the layout. The description text names
   * the field and method in that error.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step; used for views that get no listener, so nothing is kept for
    // unbind.
    target.fastLoginLayout = Utils.findRequiredViewAsType(source, R.id.fast_login_layout, "field 'fastLoginLayout'", LinearLayoutCompat.class);
    target.accountLoginLayout = Utils.findRequiredViewAsType(source, R.id.account_login_layout, "field 'accountLoginLayout'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.switch_account_login, "field 'switchAccountLogin' and method 'switchAccountLogin'");
    target.switchAccountLogin = Utils.castView(view, R.id.switch_account_login, "field 'switchAccountLogin'", AppCompatTextView.class);
    switchAccountLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current click has been
    // handled, which keeps a quick double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchAccountLogin();
      }
    });
    // Each view is looked up once and serves both purposes: it fills the field and it gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.fast_login_button, "field 'fastLoginButton' and method 'doFastLogin'");
    target.fastLoginButton = Utils.castView(view, R.id.fast_login_button, "field 'fastLoginButton'", AppCompatButton.class);
    fastLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFastLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'changePhone'");
    target.mPhone = Utils.castView(view, R.id.phone, "field 'mPhone'", CustomTextInputEditText.class);
    phoneView = view;
    // Only afterTextChanged does work; the interface requires the other two callbacks, so they are
    // empty. The final Editable is passed to changePhone.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.changePhone(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.code, "field 'mCode' and method 'changeCode'");
    target.mCode = Utils.castView(view, R.id.code, "field 'mCode'", CustomTextInputEditText.class);
    codeView = view;
    // Each keystroke in the code field rechecks the fast login button through changeCode.
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.changeCode(p0);
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.account_login_button, "field 'accountLoginButton' and method 'doAccountLogin'");
    target.accountLoginButton = Utils.castView(view, R.id.account_login_button, "field 'accountLoginButton'", AppCompatButton.class);
    accountLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAccountLogin();
      }
    });
    // Username and password watchers both feed the account button check, so editing either field
    // re-evaluates it.
    view = Utils.findRequiredView(source, R.id.username, "field 'mUsername' and method 'changeUsername'");
    target.mUsername = Utils.castView(view, R.id.username, "field 'mUsername'", CustomTextInputEditText.class);
    usernameView = view;
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.changeUsername(p0);
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'changePassword'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", CustomTextInputEditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.changePassword(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // The request link is stored both on the activity, which toggles its visibility, and here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'getVerificationCode'");
    target.getVerificationCode = Utils.castView(view, R.id.get_verification_code, "field 'getVerificationCode'", AppCompatTextView.class);
    getVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    // The countdown label has no listener; only the activity's field is set.
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.account_login_user_protocol_btn, "field 'account_login_user_protocol_btn' and method 'accountUserProtocol'");
    target.account_login_user_protocol_btn = Utils.castView(view, R.id.account_login_user_protocol_btn, "field 'account_login_user_protocol_btn'", AppCompatButton.class);
    accountUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_login_user_protocol_btn, "field 'fast_login_user_protocol_btn' and method 'fastUserProtocol'");
    target.fast_login_user_protocol_btn = Utils.castView(view, R.id.fast_login_user_protocol_btn, "field 'fast_login_user_protocol_btn'", AppCompatButton.class);
    fastUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastUserProtocol();
      }
    });
    // These two ids bind a method but no field, so only the view is kept for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.switch_fast_login, "method 'switchFastLogin'");
    switchFastLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchFastLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeLogin'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLogin();
      }
    });
  }

  /**
   * Takes and clears target first, so a second call finds null and throws before touching
   * anything.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor filled.
    target.fastLoginLayout = null;
    target.accountLoginLayout = null;
    target.switchAccountLogin = null;
    target.fastLoginButton = null;
    target.mPhone = null;
    target.mCode = null;
    target.accountLoginButton = null;
    target.mUsername = null;
    target.mPassword = null;
    target.getVerificationCode = null;
    target.verificationCode = null;
    target.account_login_user_protocol_btn = null;
    target.fast_login_user_protocol_btn = null;

    // Detaches listeners through the stored views, since the activity fields were just cleared.
    // Watchers are removed by the same instance that was added, which is why they were kept.
    switchAccountLoginView.setOnClickListener(null);
    switchAccountLoginView = null;
    fastLoginButtonView.setOnClickListener(null);
    fastLoginButtonView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    accountLoginButtonView.setOnClickListener(null);
    accountLoginButtonView = null;
    ((TextView) usernameView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    accountUserProtocolView.setOnClickListener(null);
    accountUserProtocolView = null;
    fastUserProtocolView.setOnClickListener(null);
    fastUserProtocolView = null;
    switchFastLoginView.setOnClickListener(null);
    switchFastLoginView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }

  /**
   * Each field holds the view whose click listener unbind detaches.
   */
  private View switchAccountLoginView;

  private View fastLoginButtonView;

  /**
   * Each watcher field keeps the exact instance that removeTextChangedListener needs.
   */
  private TextWatcher phoneTextWatcher;

  private View phoneView;

  private TextWatcher codeTextWatcher;

  private View codeView;

  private View accountLoginButtonView;

  private TextWatcher usernameTextWatcher;

  private View usernameView;

  private TextWatcher passwordTextWatcher;

  private View passwordView;

  private View getVerificationCodeView;

  private View accountUserProtocolView;

  private View fastUserProtocolView;

  private View switchFastLoginView;

  private View closeButtonView;
}
