/*
 * Lets the user edit their nickname. The field is prefilled from the stored user, the confirm
 * button is enabled only while the text length is in range, and a click sends the name and token
 * to the nickname API and toasts on success. Because binding attaches the text watcher before
 * setupUI runs, the setText there fires changeName at once, so the button state already matches
 * the prefilled name.
 */
package com.mitario.deliver.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.util.ColorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.ok_bt)
    Button ok_bt;
    @BindView(R.id.moNameAc_back_bt)
    ImageButton moNameAc_back_bt;
    DeliverPrefs deliverPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        // Must run before setupUI so the after-text-changed watcher is in place when the name is
        // filled in.
        ButterKnife.bind(this);
        deliverPrefs = DeliverPrefs.get(this);
        setupUI();
    }

    private void setupUI() {
        // Gray is only the starting colour; the setText on the next line re-runs changeName, which
        // may switch it to yellow and enable the button.
        ok_bt.setBackgroundColor(ColorUtils.getResColor(this, R.color.colorGray));
        name_et.setText(deliverPrefs.getUser().nickname);
    }

    @OnClick(R.id.ok_bt)
    public void okBtnAction() {
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("name", name_et.getText().toString());
        // The token here comes from deliverPrefs.getToken(), whereas the other screens read
        // getUser().token.
        params.put("token", deliverPrefs.getToken());
        deliverPrefs.getApi().nickname(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(ModifyNameActivity.this,true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(ModifyNameActivity.this,"修改成功！",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @OnClick(R.id.moNameAc_back_bt)
    public void backBtnAction() {
        finish();
    }

    // Enables the confirm button only for names of 4 to 8 characters
    @OnTextChanged(value = R.id.name_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void changeName(Editable name) {
        // Trace: "abc" (length 3) leaves the button disabled and gray, "abcd" enables it in
        // yellow, and a 9-character name disables it again. A disabled button delivers no clicks,
        // so okBtnAction only runs with a name in range.
        if (!TextUtils.isEmpty(name_et.getText()) && !TextUtils.isEmpty(name) && name_et.getText().length() > 3 && name_et.getText().length() < 9) {
            ok_bt.setEnabled(true);
            ok_bt.setBackgroundColor(ColorUtils.getResColor(this, R.color.colorYellow));
        } else {
            ok_bt.setEnabled(false);
            ok_bt.setBackgroundColor(ColorUtils.getResColor(this, R.color.colorGray));
        }
    }
}
