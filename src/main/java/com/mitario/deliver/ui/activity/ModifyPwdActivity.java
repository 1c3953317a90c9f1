/*
 * Changes the account password. The two fields are switched to masked password input, checkValues
 * validates them, and a valid pair is sent with the stored user's token to the password API. A
 * success shows a toast.
 */
package com.mitario.deliver.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpNoDataObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.old_pwd_et)
    EditText old_pwd_et;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.ok_bt)
    Button ok_bt;
    @BindView(R.id.back_bt)
    ImageButton back_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        setupUI();
    }
    private void setupUI() {
        // The input type is set in code, so both fields are masked whatever the layout declares.
        pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        old_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @OnClick(R.id.ok_bt)
    public void okBtnAction() {
        // checkValues shows its own toasts, so a failed check just returns with no request.
        if(!checkValues()){
            return;
        }
        Map<String, String> params = new HashMap<>(3);
        params.put("oldpwd", old_pwd_et.getText().toString());
        params.put("newpwd", pwd_et.getText().toString());
        // The token comes from the stored user, the same way MessageActivity builds its request.
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().password(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(ModifyPwdActivity.this,true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(ModifyPwdActivity.this,"修改成功！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @OnClick(R.id.back_bt)
    public void backBtnAction() {
        finish();
    }
    /**
     * Both checks always run, so more than one toast can appear. "" and "" fail both (empty, and
     * equal), "a" and "a" fail only the second, and "a" and "b" pass. No length or strength rule
     * is applied.
     */
    private boolean checkValues() {
        boolean result = true;
        String oldPwd = old_pwd_et.getText().toString();
        String pwd = pwd_et.getText().toString();
        if (oldPwd.isEmpty() || pwd.isEmpty()) {
            Toast.makeText(this, "密码不能为空哦！", Toast.LENGTH_SHORT).show();
            result = false;
        }
        if (oldPwd.equals(pwd)) {
            Toast.makeText(this, "新密码不能和旧密码一致哦", Toast.LENGTH_SHORT).show();
            result = false;
        }
        return result;
    }
}
