package com.mitario.deliver.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.model.Defray;
import com.mitario.deliver.data.model.DefrayHttpRespon;
import com.mitario.deliver.ui.adapter.MyAccountRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入明细
 */
public class MyAccountActivity extends BaseActivity {

    private final List<Defray> mDatas = new ArrayList<>();
    private MyAccountRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        findViewById(R.id.back_bt).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAccountRecyclerAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);
        defraylist();
    }

    private void defraylist() {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().defraylist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<DefrayHttpRespon>(this, true) {
                    @Override
                    public void onSuccess(DefrayHttpRespon data) {
                        mDatas.clear();
                        mDatas.addAll(data.list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
