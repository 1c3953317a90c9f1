/*
 * Runs the courier login screen in two modes that share one pair of input fields: account plus
 * password, or mobile number plus SMS code. The isFastLogin flag picks the mode, changeUI relabels
 * the shared views for it, and the login and secondary buttons dispatch on it. Requesting a code
 * disables the secondary button, and once the server accepts the request a 60-second timer keeps
 * that button and the mode switch locked. Either login sends a parameter map through the API from
 * DeliverPrefs on an io thread and observes on the main thread. On success it stores the user, the
 * token and the online state, then replaces the task with MainActivity.
 */
package com.mitario.deliver.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.data.api.result.LoginResult;
import com.mitario.deliver.data.model.User;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.util.UdidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @describe 配送端登录页面
 */
public class DeliverLoginActivity extends AppCompatActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.account_et)
    EditText account_et;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.forgot_pwd_bt)
    Button forgot_pwd_bt;
    @BindView(R.id.fast_login_user_protocol_btn)
    AppCompatButton fast_login_user_protocol_btn;
    @BindView(R.id.login_bt)
    Button login_bt;
    @BindView(R.id.change_login_style_btn)
    Button change_login_style_btn;//快捷登录

    /**
     * Mode flag read by every click handler; false starts the screen in account mode, and it
     * changes only through the secondary button or the mode switch, each followed by changeUI.
     */
    private boolean isFastLogin = false;
    /**
     * Supplies both the API client for every request here and the storage written on a successful
     * login.
     */
    private DeliverPrefs deliverPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_login);
        ButterKnife.bind(this);
        deliverPrefs = DeliverPrefs.get(this);
        changeUI();
    }

    @Override
    protected void onDestroy() {
        // The timer is created with the activity, so it is never null here; cancelling stops
        // pending ticks from touching views after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Only relabels views and changes the second field's input type; typed text, enabled states
     * and a running countdown are left untouched, so entered values carry over between modes.
     */
    private void changeUI() {
        if (!isFastLogin) {
            title_tv.setText("账号登录");
            account_et.setHint("请输入账号");
            pwd_et.setHint("请输入密码");
            forgot_pwd_bt.setText("忘记密码？");
            change_login_style_btn.setText("快捷登录");
            pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            title_tv.setText("手机号登录");
            account_et.setHint("请输入手机号");
            pwd_et.setHint("请输入验证码");
            forgot_pwd_bt.setText("获取验证码");
            change_login_style_btn.setText("账号登录");
            // The same field takes the SMS code in this mode, so it switches from the masked
            // password type to the visible-password variation.
            pwd_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    @OnClick(R.id.login_bt)
    public void loginBtnAction() {
        if (!isFastLogin) {
            //密码登录
            accountLogin();
        } else {
            //验证码登录
            fastLogin();
        }
    }

    @OnClick(R.id.forgot_pwd_bt)
    public void forgotPwdOrGetVercodeBtnAction() {
        // In account mode this button does not start a password reset; it switches to fast login,
        // and only in fast login does a click request a code.
        if (!isFastLogin) {
           isFastLogin = true;
           changeUI();
        } else {
            //获取验证码
            getVerificationCode();
        }
    }
    @OnClick(R.id.fast_login_user_protocol_btn)
    public void fastUserProtocol() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with an http URI hands the agreement page to whichever app handles web links
        // instead of showing it in this activity.
        Uri uri = Uri.parse("http://deliver.example/index.php?m=home&c=View&a=index&aid=107");
        intent.setData(uri);
        startActivity(intent);
    }

    private void getVerificationCode() {
        // Only emptiness is checked here; the number's format is not checked locally.
        if (StringUtils.isEmpty(account_et.getText())) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // No second code is asked for while this one is on its way.
        forgot_pwd_bt.setEnabled(false);
        doGetCode();
    }

    private void doGetCode() {
        String mobile = account_et.getText().toString();
        Map<String, String> params = new HashMap<>(5);
        params.put("mobile", mobile);
        deliverPrefs.getApi()
                .sendSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(this, false) {
                    @Override
                    public void onSuccess() {
                        // From here the timer, not this callback, keeps the button disabled for 60
                        // seconds and re-enables it in onFinish.
                        countDownTimer.start();
                        Toast.makeText(DeliverLoginActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // No countdown runs after a failed send, so the button is re-enabled here
                        // for an immediate retry; otherwise it would stay disabled from
                        // getVerificationCode.
                        forgot_pwd_bt.setEnabled(true);
                        Toast.makeText(DeliverLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 实例化一个60秒的倒计时器，间隔为1秒
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(final long l) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    forgot_pwd_bt.setText(getString(R.string.re_get_verification_code, numberFormat.format(l / 1000)));
                    // Disabling on every tick, together with locking the mode switch, blocks a
                    // second request and a mode change for the whole countdown.
                    forgot_pwd_bt.setEnabled(false);
                    change_login_style_btn.setEnabled(false);
                }
            });

        }

        @Override
        public void onFinish() {
            forgot_pwd_bt.setEnabled(true);
            change_login_style_btn.setEnabled(true);
        }
    };

    @OnClick(R.id.change_login_style_btn)
    public void changeLoginStyleBtnAction() {
        // Flips between the two modes; this button is disabled during a code countdown, so the
        // mode cannot change then.
        isFastLogin = !isFastLogin;
        changeUI();
    }
    /**
     * 账户登录
     */
    public void accountLogin() {
        // Each check stops at the first empty field with a toast, so no request goes out with a
        // blank account or password.
        if (TextUtils.isEmpty(account_et.getText())) {
            Toast.makeText(this, "请输入账号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd_et.getText())) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        String username = account_et.getText().toString();
        String password = pwd_et.getText().toString();
        Map<String, String> params = new HashMap<>(5);
        params.put("username", username);
        params.put("password", password);
        // Alongside the credentials, the request carries the OS name, the Android release string
        // and, under the imei key, the value from UdidUtils.getUniquePseudoID.
        params.put("os", "android");
        params.put("vers", Build.VERSION.RELEASE);
        String deviceId = UdidUtils.getUniquePseudoID();
        Log.e("android.os.Build.SERIAL", "DEVICE_ID login:" + deviceId);
        params.put("imei", deviceId);
        deliverPrefs.getApi().accountLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<LoginResult>(this, true) {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Account and fast login share this success path, so both store the same
                        // User fields.
                        handlerLoginSuccess(loginResult);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }

    /**
     * 快捷登录
     */
    private void fastLogin() {
        if (TextUtils.isEmpty(account_et.getText())) {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd_et.getText())) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = account_et.getText().toString();
        String code = pwd_et.getText().toString();
        Map<String, String> params = new HashMap<>(5);
        // Same device fields as accountLogin, but mobile and the SMS code replace username and
        // password.
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("os", "android");
        params.put("vers", Build.VERSION.RELEASE);
        String deviceId = UdidUtils.getUniquePseudoID();
        Log.e("android.os.Build.SERIAL", "DEVICE_ID login:" + deviceId);
        params.put("imei", deviceId);
        deliverPrefs.getApi().fastLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<LoginResult>(this, true) {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handlerLoginSuccess(loginResult);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }

    private void handlerLoginSuccess(LoginResult loginResult) {
        // Copies the response into a User; the token is kept in the user and also written below as
        // the separate access token.
        User user = new User.Builder()
                .setId(loginResult.id)
                .setUsername(loginResult.username)
                .setNickname(loginResult.nickname)
                .setAvatar(loginResult.avatar)
                .setMobile(loginResult.mobile)
                .setOnline(loginResult.online)
                .setToken(loginResult.token)
                .build();
        deliverPrefs.setLoggedInUser(user);
        deliverPrefs.setAccessToken(loginResult.token);
        deliverPrefs.refreshOnline(loginResult.online);
        // 登录成功，跳转到主页面
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK; with both, the old back
        // stack is cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
