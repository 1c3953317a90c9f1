/*
 * Lets the user type a free-text description of a problem with one order and submit it through the
 * orderabort call. The order arrives as a serializable intent extra. On submit, the text is read
 * from the edit box, checked for emptiness, and posted with the order id and stored token. The
 * server's reply or error message is shown as a toast. Touches outside any view hide the keyboard
 * and take focus off the edit box.
 */
package com.mitario.deliver.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.data.prefs.DeliverPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OtherQuestionActivity extends BaseActivity {

    private DeliverPrefs deliverPrefs;
    @BindView(R.id.back_bt)
    ImageButton back_bt;
    @BindView(R.id.summit_btn)
    Button summit_btn;
    @BindView(R.id.desc_et)
    EditText desc_et;
    @BindView(R.id.desc_bg_layout)
    LinearLayout desc_bg_layout;

    /**
     * Holds the text read from desc_et when submit is pressed. orderabort reads it, so it must be
     * set before that call.
     */
    private String desc;
    private Unbinder unbinder;
    private Order mOrder;//订单实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_question);

        deliverPrefs = DeliverPrefs.get(this);
        unbinder = ButterKnife.bind(this);
        // The intent must carry this extra, because orderabort reads mOrder.order_id with no null
        // check.
        mOrder = (Order) getIntent().getSerializableExtra("order");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields and their click listeners once the activity is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.back_bt)
    public void backBtnAction() {
        finish();
    }

    @OnClick(R.id.summit_btn)
    public void summitBtnAction() {

        desc_et.clearFocus();

        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(desc_et.getWindowToken(), 0);

        //取出输入数据
        desc = desc_et.getText().toString();
        orderabort();


    }

    @OnClick(R.id.desc_bg_layout)
    public void clickDescBgView() {
        desc_et.requestFocus();
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    //其他问题提交
    private void orderabort() {
        // Empty or null text stops here with a prompt, so no request is sent.
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(this, "请输入异常问题再提交哦~", Toast.LENGTH_SHORT).show();
            return;
        }

        // abort_desc, order_id and token are the request fields passed to orderabort.
        Map<String, String> params = new HashMap<>();
        params.put("abort_desc", desc);
        params.put("order_id", mOrder.order_id);
        params.put("token", deliverPrefs.getToken());

        // The request runs on an io thread and its callbacks return on the main thread, so the
        // toasts can touch the UI.
        deliverPrefs.getApi().orderabort(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<String>(OtherQuestionActivity.this, true) {
                    @Override
                    public void onSuccess(String result) {
                        Toast.makeText(OtherQuestionActivity.this, result, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // super.onFailure runs the observer's default failure handling first, and
                        // then the server message is shown.
                        super.onFailure(code, message);
                        Toast.makeText(OtherQuestionActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only receives touches that no view consumed. So a tap on empty space hides
        // the keyboard of the focused view and takes focus off desc_et.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when nothing has focus, and the token is null when the view
            // is not attached; in both cases the hide call is skipped.
            if (v != null && v.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            desc_et.clearFocus();
        }
        return super.onTouchEvent(event);
    }
}
