/*
 * Lists payout records, one row each for time, amount and a credited or not-yet-credited status in
 * a matching colour. The data list and context come from the constructor, and the adapter has no
 * click handling.
 */
package com.mitario.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Defray;
import com.mitario.deliver.util.ColorUtils;
import com.mitario.deliver.util.DateUtils;

import java.util.List;

public class MyAccountRecyclerAdapter extends RecyclerView.Adapter<MyAccountRecyclerAdapter.VH> {
    private List<Defray> mDatas;
    Context mContext;



    public MyAccountRecyclerAdapter(Context mContext, List<Defray> datas) {
        this.mContext = mContext;

        this.mDatas = datas;
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_profit_detail, parent, false);
        return new VH(item_view);
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        final Defray defray = mDatas.get(position);

        vh.date_tv.setText(DateUtils.stampToDate(defray.defray_time,""));
        vh.profit_tv.setText(defray.defray_money);
        // Compares with the literal first, so a null status does not throw and falls into the
        // credited branch. For example, "0" gives the red not-credited label and "1" gives the
        // green credited one.
        if("0".equals(defray.defray_status)){
            vh.status_tv.setText("未入账");
            // Colour is set in both branches because a recycled row would otherwise keep the
            // previous record's colour.
            vh.status_tv.setTextColor(ColorUtils.getResColor(mContext,R.color.colorRed));
        }else{
            vh.status_tv.setText("已入账");
            vh.status_tv.setTextColor(ColorUtils.getResColor(mContext,R.color.pickupGreenColor));
        }

    }

    // item数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView date_tv;
        TextView profit_tv;
        TextView status_tv;

        public VH(@NonNull View itemView) {
            super(itemView);
            date_tv = itemView.findViewById(R.id.date_tv);
            profit_tv = itemView.findViewById(R.id.profit_tv);
            status_tv = itemView.findViewById(R.id.status_tv);
        }
    }
}
