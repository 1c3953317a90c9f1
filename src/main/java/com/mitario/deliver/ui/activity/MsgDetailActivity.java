package com.mitario.deliver.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.model.Message;
import com.mitario.deliver.util.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情：从服务器取出消息（同时标为已读）并显示
 */
public class MsgDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        findViewById(R.id.back_bt).setOnClickListener(v -> finish());
        Message message = (Message) getIntent().getSerializableExtra("message");

        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        params.put("noticeid", message.id);
        deliverPrefs.getApi().noticedetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<Message>(this, true) {
                    @Override
                    public void onSuccess(Message detail) {
                        ((TextView) findViewById(R.id.msg_title)).setText(detail.title);
                        ((TextView) findViewById(R.id.msg_time)).setText(DateUtils.stampToDate(detail.createtime, ""));
                        ((TextView) findViewById(R.id.msg_content)).setText(detail.content);
                    }
                });
    }
}
