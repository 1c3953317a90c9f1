/*
 * Binds each element of a raw list, cast to a Map, to one item_goods row that shows name, quantity
 * and price. The list reference is stored as given rather than copied, and a null list yields zero
 * rows.
 */
package com.mitario.deliver.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;

import java.util.List;
import java.util.Map;

/**
 * 商品清单：每件商品是订单goodslist中的一项（goods_name、goods_num、goods_price）
 */
public class GoodsDialogAdapter extends RecyclerView.Adapter<GoodsDialogAdapter.VH> {

    private final List mDatas;
    private final Context mContext;

    public GoodsDialogAdapter(List datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        // An element that is not a Map throws ClassCastException at bind time.
        Map goods = (Map) mDatas.get(position);
        // A missing name key makes String.valueOf show the text null.
        vh.name.setText(String.valueOf(goods.get("goods_name")));
        // Quantity 2 shows as x2 and price 12 as 12元; a missing key shows null in either text.
        vh.num.setText("x" + goods.get("goods_num"));
        vh.price.setText(goods.get("goods_price") + "元");
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Holds the three text views so that binding does not search the row again.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView num;
        final TextView price;

        VH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.goods_name_tv);
            num = itemView.findViewById(R.id.goods_num_tv);
            price = itemView.findViewById(R.id.goods_price_tv);
        }
    }
}
