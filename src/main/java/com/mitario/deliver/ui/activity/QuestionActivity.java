/*
 * Sends an order-abort request whose reason is one of five preset labels, or opens a separate
 * screen for another reason. onCreate reads the order from the serializable "order" extra, and
 * that order is passed unchanged to the other-question screen. A preset tap copies its label into
 * desc and calls orderabort, which skips an empty label, sends the label with the order id and
 * token, and shows the server's message or error as a toast.
 */
package com.mitario.deliver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class QuestionActivity extends BaseActivity {
    @BindView(R.id.desc1_layout)
    LinearLayout desc1_layout;
    @BindView(R.id.desc2_layout)
    LinearLayout desc2_layout;
    @BindView(R.id.desc3_layout)
    LinearLayout desc3_layout;
    @BindView(R.id.desc4_layout)
    LinearLayout desc4_layout;
    @BindView(R.id.desc5_layout)
    LinearLayout desc5_layout;
    /**
     * The sixth row has no bound label; it opens the other-question screen instead of sending a
     * preset.
     */
    @BindView(R.id.desc6_layout)
    LinearLayout desc6_layout;
    @BindView(R.id.desc1_tv)
    TextView desc1_tv;
    @BindView(R.id.desc2_tv)
    TextView desc2_tv;
    @BindView(R.id.desc3_tv)
    TextView desc3_tv;
    @BindView(R.id.desc4_tv)
    TextView desc4_tv;
    @BindView(R.id.desc5_tv)
    TextView desc5_tv;
    @BindView(R.id.back_bt)
    ImageButton back_bt;

    private Order mOrder;
    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder;

    /**
     * Set by a preset tap just before orderabort reads it, and left unchanged after the request.
     */
    private String desc;
    private DeliverPrefs deliverPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        deliverPrefs = DeliverPrefs.get(this);
        unbinder = ButterKnife.bind(this);
        // The order comes from the "order" extra. If it is missing, orderabort throws when it
        // reads order_id.
        mOrder = (Order) getIntent().getSerializableExtra("order");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields to null and removes their click listeners; a second call
        // would throw.
        unbinder.unbind();
    }

    @OnClick(R.id.back_bt)
    public void backBtnAction() {
        finish();
    }

    @OnClick(R.id.desc1_layout)
    public void chooseDesc1(){
        // The label is sent exactly as shown on screen, so a change to the layout text changes
        // what the server receives.
        desc = desc1_tv.getText().toString();
        orderabort();
    }

    @OnClick(R.id.desc2_layout)
    public void chooseDesc2(){
        desc = desc2_tv.getText().toString();
        orderabort();
    }

    @OnClick(R.id.desc3_layout)
    public void chooseDesc3(){
        desc = desc3_tv.getText().toString();
        orderabort();
    }

    @OnClick(R.id.desc4_layout)
    public void chooseDesc4(){
        desc = desc4_tv.getText().toString();
        orderabort();
    }

    @OnClick(R.id.desc5_layout)
    public void chooseDesc5(){
        desc = desc5_tv.getText().toString();
        orderabort();
    }

    @OnClick(R.id.desc6_layout)
    public void otherQuestion(){
        Intent intent = new Intent(QuestionActivity.this,OtherQuestionActivity.class);
        // Passes the same order on under the same "order" key.
        intent.putExtra("order",mOrder);
        startActivity(intent);
    }

    private void orderabort(){
        // An empty label sends nothing and shows no message.
        if (TextUtils.isEmpty(desc)){
            return;
        }
        // E.g. tapping the first row sends abort_desc with that row's label, order_id from the
        // order and the stored token.
        Map<String, String> params = new HashMap<>();
        params.put("abort_desc",desc);
        params.put("order_id",mOrder.order_id);
        params.put("token", deliverPrefs.getToken());
        // The request runs on the io scheduler and reports on the main thread, so the toasts are
        // shown directly; the screen stays open after success.
        deliverPrefs.getApi().orderabort(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<String>(QuestionActivity.this,true) {
                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(QuestionActivity.this,message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base class handles the failure first, and then the server's message
                        // is also shown as a toast.
                        super.onFailure(code, msg);
                        Toast.makeText(QuestionActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
