/*
 * A login screen offering two forms: phone number plus SMS code, and username plus password,
 * swapped by a sliding animation. ButterKnife binds the views and sends clicks and text edits
 * here; the text callbacks enable each login button only when its form is complete, and the code
 * form also needs a code request that has succeeded. Requesting a code posts the phone number and,
 * on success, starts a one-minute countdown that blocks new requests until it ends. Either login
 * posts its form with OS and device details, then hands the result to DeliverPrefs and opens
 * MainActivity in a cleared task.
 */
package com.mitario.deliver.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.data.api.result.LoginResult;
import com.mitario.deliver.data.model.User;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.widget.edit.CustomTextInputEditText;
import com.mitario.deliver.util.ScreenUtils;
import com.mitario.deliver.util.UdidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends AppCompatActivity {

    /**
     * Only one of the two form containers is shown after a switch; switchAccountLogin and
     * switchFastLogin each set one visible and the other gone.
     */
    @BindView(R.id.fast_login_layout)
    LinearLayoutCompat fastLoginLayout;
    @BindView(R.id.account_login_layout)
    LinearLayoutCompat accountLoginLayout;
    @BindView(R.id.switch_account_login)
    AppCompatTextView switchAccountLogin;
    @BindView(R.id.fast_login_button)
    AppCompatButton fastLoginButton;
    @BindView(R.id.phone)
    CustomTextInputEditText mPhone;
    @BindView(R.id.code)
    CustomTextInputEditText mCode;
    @BindView(R.id.account_login_button)
    AppCompatButton accountLoginButton;
    @BindView(R.id.username)
    CustomTextInputEditText mUsername;
    @BindView(R.id.password)
    CustomTextInputEditText mPassword;
    @BindView(R.id.get_verification_code)
    AppCompatTextView getVerificationCode;
    @BindView(R.id.verification_code)
    AppCompatTextView verificationCode;
    @BindView(R.id.account_login_user_protocol_btn)
    AppCompatButton account_login_user_protocol_btn;
    @BindView(R.id.fast_login_user_protocol_btn)
    AppCompatButton fast_login_user_protocol_btn;

    /**
     * Set in onCreate and used by every request and by handlerLoginSuccess, so no handler here can
     * run before onCreate.
     */
    DeliverPrefs deliverPrefs;

    /**
     * 快速登录OR账号登录
     */
    private boolean isFastLogin = true;

    /**
     * 已开始获取验证码
     */
    boolean getVerificationCodeStarted = false;

    /**
     * 可以发送验证码
     */
    boolean canSendVerificationCode = true;

    /**
     * 验证码位数
     */
    int codeLength = 4;

    /**
     * Milliseconds for each slide animation; it also sets the countdown length: 300 × 200 = 60000
     * ms, one minute.
     */
    final long duration = 300;

    /**
     * One-minute countdown with one-second ticks. It starts only after sendSms succeeds, and is
     * cancelled when switching back to the code form and in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(duration * 200, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {

            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise, so the label is always changed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NumberFormat fmt = NumberFormat.getInstance();

                    // Integer division drops the fraction, e.g. 59500 ms left shows 59; the
                    // default-locale NumberFormat may add grouping separators.
                    String second = fmt.format(millisUntilFinished / 1000);
                    verificationCode.setText(getString(R.string.re_get_verification_code, second));
                }
            });
        }

        // Reopens code requests and swaps the countdown label back to the request link.
        // getVerificationCodeStarted stays true, so a code already typed can still enable login.
        @Override
        public void onFinish() {
            canSendVerificationCode = true;
            getVerificationCode.setVisibility(View.VISIBLE);
            verificationCode.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks up the ids in the inflated layout.
        ButterKnife.bind(this);

        deliverPrefs = DeliverPrefs.get(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its tick and finish callbacks no longer change this activity's views
        // once it is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Opens the agreement page in whatever app handles ACTION_VIEW for the URI; startActivity
     * throws ActivityNotFoundException when no app can take it.
     */
    @OnClick(R.id.account_login_user_protocol_btn)
    public void accountUserProtocol() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://deliver-app.example/index.php?m=home&c=View&a=index&aid=107");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Same page and behaviour as accountUserProtocol, bound to the button on the code form.
     */
    @OnClick(R.id.fast_login_user_protocol_btn)
    public void fastUserProtocol() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://deliver-app.example/index.php?m=home&c=View&a=index&aid=107");
        intent.setData(content_url);
        startActivity(intent);
    }

    @OnClick(R.id.switch_account_login)
    public void switchAccountLogin() {
        // Slides the code form left by one screen width while the account form slides in from the
        // right edge, both over duration ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fastLoginLayout, "translationX", 0f, -ScreenUtils.getScreenWidth(this));
        animator.setDuration(duration);
        animator.start();

        ObjectAnimator animatorAccount = ObjectAnimator.ofFloat(accountLoginLayout, "translationX", ScreenUtils.getScreenWidth(this), 0f);
        animatorAccount.setDuration(duration);
        animatorAccount.start();

        accountLoginLayout.setVisibility(View.VISIBLE);

        fastLoginLayout.setVisibility(View.GONE);
        switchAccountLogin.setVisibility(View.GONE);

        // Later text callbacks and requests read this flag to know which form is active.
        isFastLogin = false;
    }

    /**
     * Switches back with no animation and resets the code request state.
     */
    @OnClick(R.id.switch_fast_login)
    public void switchFastLogin() {
        accountLoginLayout.setVisibility(View.GONE);

        fastLoginLayout.setVisibility(View.VISIBLE);
        switchAccountLogin.setVisibility(View.VISIBLE);

        // With this cleared, the next phone or code edit disables fast login until a new code has
        // been sent.
        getVerificationCodeStarted = false;
        canSendVerificationCode = true;
        getVerificationCode.setVisibility(View.VISIBLE);
        verificationCode.setVisibility(View.GONE);
        countDownTimer.cancel();

        isFastLogin = true;
    }

    /**
     * Runs after each phone edit. Fast login is enabled only when the phone is not empty, the code
     * has exactly codeLength characters and a code was sent; e.g. a 3-character code keeps it
     * disabled.
     */
    public void changePhone(Editable s) {
        if ((TextUtils.isEmpty(mCode.getText()) || mCode.getText().length() != codeLength) ||
                TextUtils.isEmpty(s) ||
                !getVerificationCodeStarted
        ) {
            fastLoginButton.setEnabled(false);
            return;
        }

        fastLoginButton.setEnabled(true);
    }

    /**
     * Same rule as changePhone, seen from the code field: the edited text must be exactly
     * codeLength long, and the phone field must not be empty.
     */
    public void changeCode(Editable s) {
        if (TextUtils.isEmpty(mPhone.getText()) ||
                TextUtils.isEmpty(s) ||
                s.length() != codeLength ||
                !getVerificationCodeStarted
        ) {
            fastLoginButton.setEnabled(false);
            return;
        }

        fastLoginButton.setEnabled(true);
    }

    /**
     * Account login is enabled only when both username and password hold text; the length rule is
     * checked later, in checkAccountForm.
     */
    public void changeUsername(Editable s) {
        if (TextUtils.isEmpty(mPassword.getText()) || TextUtils.isEmpty(s)) {
            accountLoginButton.setEnabled(false);
            return;
        }

        accountLoginButton.setEnabled(true);
    }

    public void changePassword(Editable s) {
        if (TextUtils.isEmpty(mUsername.getText()) || TextUtils.isEmpty(s)) {
            accountLoginButton.setEnabled(false);
            return;
        }

        accountLoginButton.setEnabled(true);
    }

    @OnClick(R.id.close_button)
    public void closeLogin() {
        finish();
    }

    void forgetPassword() {
        startActivity(new Intent());
    }

    /**
     * Validates, then posts mobile, code, OS name, OS release and a device id through fastLogin.
     */
    @OnClick(R.id.fast_login_button)
    public void doFastLogin() {
        if (checkFastForm()) {
            String phone = mPhone.getText().toString();
            String code = mCode.getText().toString();

            final Map<String, String> data = new HashMap<>(5);
            data.put("mobile", phone);
            data.put("code", code);
            data.put("os", "android");
            data.put("vers", android.os.Build.VERSION.RELEASE);//android 的版本
            String udid = UdidUtils.getUniquePseudoID();
            Log.e("android.os.Build.SERIAL", "DEVICE_ID login:" + udid);
            data.put("imei", udid);

            // The request runs on an IO thread and its callbacks come back on the main thread,
            // since they change views and start an activity.
            deliverPrefs.getApi().fastLogin(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpDefaultObserver<LoginResult>(this, true) {
                        @Override
                        public void onSuccess(LoginResult data) {
                            handlerLoginSuccess(data);
                        }

                        @Override
                        public void onFailure(int failureCode, String message) {
                            super.onFailure(failureCode, message);
                        }
                    });
        }
    }

    /**
     * Shared by both logins. It copies the result into a User, stores the user, token and online
     * flag, then opens MainActivity.
     */
    private void handlerLoginSuccess(LoginResult data) {
        User user = new User.Builder()
                .setId(data.id)
                .setUsername(data.username)
                .setNickname(data.nickname)
                .setAvatar(data.avatar)
                .setMobile(data.mobile)
                .setOnline(data.online)
                .setToken(data.token)
                .build();

        deliverPrefs.setLoggedInUser(user);
        deliverPrefs.setAccessToken(data.token);

        deliverPrefs.refreshOnline(data.online);

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from
        // MainActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Same flow as doFastLogin, with username and password in place of mobile and code.
     */
    @OnClick(R.id.account_login_button)
    public void doAccountLogin() {
        if (checkAccountForm()) {
            String username = mUsername.getText().toString();
            String password = mPassword.getText().toString();

            final Map<String, String> data = new HashMap<>(5);
            data.put("username", username);
            data.put("password", password);
            data.put("os", "android");
            data.put("vers", android.os.Build.VERSION.RELEASE);//android 的版本
            String udid = UdidUtils.getUniquePseudoID();
            Log.e("android.os.Build.SERIAL", "DEVICE_ID login:" + udid);
            data.put("imei", udid);

            deliverPrefs.getApi().accountLogin(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpDefaultObserver<LoginResult>(this, true) {
                        @Override
                        public void onSuccess(LoginResult data) {
                            handlerLoginSuccess(data);
                        }

                        @Override
                        public void onFailure(int failureCode, String message) {
                            super.onFailure(failureCode, message);
                        }
                    });
        }
    }

    /**
     * check the form and display errors
     */
    private boolean checkFastForm() {
        // Both fields are checked, so one tap can show both toasts. A code shorter than codeLength
        // fails, while a longer one passes here.
        String phone = mPhone.getText().toString();
        String code = mCode.getText().toString();
        boolean result = true;

        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            mUsername.setError(null);
        }

        if (code.isEmpty() || code.length() < codeLength) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            mPassword.setError(null);
        }

        return result;
    }

    /**
     * A password under 6 characters fails, e.g. "12345"; as with the code form, both checks always
     * run.
     */
    private boolean checkAccountForm() {
        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();
        boolean result = true;

        if (username.isEmpty()) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            mUsername.setError(null);
        }

        if (password.isEmpty() || password.length() < 6) {
            Toast.makeText(this, "请填写至少6位数密码", Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            mPassword.setError(null);
        }

        return result;
    }

    @OnClick(R.id.get_verification_code)
    public void getVerificationCode() {

        // Returns early while a code is being sent or counted down, so a repeat tap sends nothing.
        if (!canSendVerificationCode) {
            return;
        }

        // StringUtils.isEmpty is true only for null or zero length, so a phone number of only
        // spaces is still sent.
        if (StringUtils.isEmpty(mPhone.getText())) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();

            return;
        }

        // Set before the request so that taps while the call is in flight return early. Only the
        // failure path or the countdown's end sets it back.
        canSendVerificationCode = false;

        doGetCode();
    }

    /**
     * Posts just the mobile number through sendSms; the view changes and countdown wait for a
     * success.
     */
    private void doGetCode() {
        // send code
        String phone = mPhone.getText().toString();

        final Map<String, String> data = new HashMap<>(5);
        data.put("mobile", phone);

        deliverPrefs.getApi().sendSms(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(this, false) {
                    @Override
                    public void onSuccess() {
                        // Hides the request link and shows the countdown label in its place until
                        // onFinish swaps them back.
                        getVerificationCode.setVisibility(View.GONE);
                        verificationCode.setVisibility(View.VISIBLE);
                        // From now on, phone and code edits can enable the fast login button.
                        getVerificationCodeStarted = true;

                        countDownTimer.start();

                        Toast.makeText(LoginActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int failureCode, String message) {
                        super.onFailure(failureCode, message);
                        // No code was sent, so the user may ask again at once.
                        canSendVerificationCode = true;

                        // Shows the server's message so the user knows why no code arrived.
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
