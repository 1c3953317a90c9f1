/*
 * Lists the order's goodslist in a vertical RecyclerView through GoodsDialogAdapter, which shows
 * no rows for a null list. OK dismisses the dialog and passes the order to the listener if one is
 * set; cancel only dismisses.
 */
package com.mitario.deliver.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;

/**
 * 取货前核对商品清单的弹框
 */
public class GoodsDialog extends Dialog {

    private onGoodsDialogItemClickListener listener;

    public interface onGoodsDialogItemClickListener {
        void onBtnOKClick(Order order);
    }

    public GoodsDialog(Context context, Order order) {
        super(context);
        setContentView(R.layout.dialog_goods);
        RecyclerView recycler = findViewById(R.id.goods_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // order must not be null, since its goodslist is read while the dialog is being built.
        recycler.setAdapter(new GoodsDialogAdapter(order.goodslist, context));
        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBtnOKClick(order);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
    }

    public void setOnItemClickListener(onGoodsDialogItemClickListener listener) {
        this.listener = listener;
    }
}
