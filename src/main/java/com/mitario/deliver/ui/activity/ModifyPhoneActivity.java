/*
 * Changes the account's mobile number in two steps. getVerificationCode asks the sendSms API for a
 * code for the typed number. okBtnAction then submits the typed code, the number and the user
 * token to the mobile API. getCode_bt is disabled while an SMS request is on its way; a successful
 * one grays it out and starts a 60-second countdown that shows the remaining seconds on the button
 * and re-enables it at the end.
 * Both requests use the inherited deliverPrefs, which this class never assigns.
 */
package com.mitario.deliver.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.util.ColorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.ok_bt)
    Button ok_bt;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.back_bt)
    ImageButton back_bt;
    @BindView(R.id.getCode_bt)
    Button getCode_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.ok_bt)
    public void okBtnAction() {
        // An empty code stops here before any request. The phone field is not checked on this
        // path.
        if (StringUtils.isEmpty(code_et.getText())) {
            Toast.makeText(this, "请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>(3);
        // The verification code is sent under the "oldpwd" key, next to the new number under
        // "mobile".
        params.put("oldpwd", code_et.getText().toString());
        params.put("mobile", phone_et.getText().toString());
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().mobile(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(ModifyPhoneActivity.this,true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(ModifyPhoneActivity.this,"修改成功！",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });

    }

    @OnClick(R.id.getCode_bt)
    public void getVerificationCode() {
        // StringUtils.isEmpty is true only for null or zero length, so a number made of spaces
        // still passes and is sent.
        if (StringUtils.isEmpty(phone_et.getText())) {
            Toast.makeText(this, "请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        // No second code is asked for while this one is on its way.
        getCode_bt.setEnabled(false);
        doGetCode();
    }

    private void doGetCode() {
        String phoneNo = phone_et.getText().toString();
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("mobile", phoneNo);
        deliverPrefs.getApi().sendSms(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(ModifyPhoneActivity.this,false) {
                    @Override
                    public void onSuccess() {
                        getCode_bt.setBackgroundColor(ColorUtils.getResColor(ModifyPhoneActivity.this, R.color.colorGray));
                        getCode_bt.setEnabled(false);
                        // The button is disabled before the timer starts, so no second SMS request
                        // can begin during the 60-second wait.
                        countDownTimer.start();
                        Toast.makeText(ModifyPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        getCode_bt.setEnabled(true);
                    }
                });
    }

    @OnClick(R.id.back_bt)
    public void backBtnAction() {
        finish();
    }

    /**
     * Runs 60000 ms in 1000 ms steps. One timer is created with the activity and reused for each
     * successful request. Remaining seconds use integer division: 59999 / 1000 shows 59.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // runOnUiThread runs the block at once when it is already on the UI thread and
            // otherwise posts it there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    getCode_bt.setText(getString(R.string.re_get_verification_code, numberFormat.format(millisUntilFinished / 1000)));
                }
            });
        }
        @Override
        public void onFinish() {
            getCode_bt.setBackgroundColor(ColorUtils.getResColor(ModifyPhoneActivity.this, R.color.colorYellow));
            getCode_bt.setEnabled(true);
            getCode_bt.setText("获取验证码");
        }
    };
}
