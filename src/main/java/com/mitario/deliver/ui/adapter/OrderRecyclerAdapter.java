/*
 * Turns each Order into one row of the order list. Each row shows the deadline, dispatch mode,
 * sender name and address, receiver address and distance, and the action button is styled by
 * dispatch mode. onCreateViewHolder builds rows from item_order, and onBindViewHolder fills them
 * from the list passed to the constructor. The adapter keeps that list by reference, so a caller
 * that changes it must notify the adapter. Taps on a row and on its button go to the single
 * listener set through setOnOrderItemClickListener, if one is set.
 */
package com.mitario.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.util.ColorUtils;
import com.mitario.deliver.util.DateUtils;
import com.mitario.deliver.util.LogUtils;

import java.text.NumberFormat;
import java.util.List;

public class OrderRecyclerAdapter extends RecyclerView.Adapter<OrderRecyclerAdapter.VH> {
    private List<Order> mDatas;
    Context mContext;
    public OrderRecyclerAdapter(List<Order> mDatas, Context context) {
        this.mDatas = mDatas;
        mContext = context;

    }

    //点击Item的接口
    public interface OnOrderItemClickLitener {
        /**
         * view is the tapped row layout, and order is the Order bound to that row the last time it
         * was bound.
         */
        void onItemClick(View view, Order order);
        void onPickBtnClick(Order order);
    }
    /**
     * Null until set; while it is null, clicks on rows and buttons do nothing.
     */
    private OnOrderItemClickLitener mOnItemClickListener;
    public void setOnOrderItemClickListener(OnOrderItemClickLitener listener) {
        this.mOnItemClickListener = listener;
    }




    public static class VH extends RecyclerView.ViewHolder {
        //订单项布局
        LinearLayout itemLayout;
        //最晚送达信息
        TextView order_export_tv;
        //订单类型信息
        TextView order_type_tv;
        //寄件人信息
        TextView sender_name_tv;
        //寄件人地址信息
        TextView sender_address_tv;
        //收件人信息
        TextView reciver_address_tv;
        //寄件人离你的距离
        TextView distance_tv;
        //绿色坐标标志
        AppCompatImageView reciver_green_img;
        //橙色指南针标志
        AppCompatImageView sender_orange_img;
        //单项操作按钮
        Button pick_bt;
        /**
         * Looks up each child view once per holder, so binding a recycled row reuses these
         * references instead of searching again.
         */
        public VH(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.order_item_Layout);
            order_export_tv = itemView.findViewById(R.id.order_export_tv);
            order_type_tv = itemView.findViewById(R.id.order_type_tv);
            sender_name_tv = itemView.findViewById(R.id.sender_name_tv);
            sender_address_tv = itemView.findViewById(R.id.sender_address_tv);
            distance_tv = itemView.findViewById(R.id.distance_tv);
            reciver_address_tv = itemView.findViewById(R.id.reciver_address_tv);
            reciver_green_img = itemView.findViewById(R.id.reciver_green_img);
            sender_orange_img = itemView.findViewById(R.id.sender_orange_img);
            pick_bt = itemView.findViewById(R.id.pick_bt);
        }
    }



    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        //获取一个订单实体
        final Order order = mDatas.get(position);
        //订单到达时间
        //获取当前时间
        String strDate = DateUtils.getCurrentDate("");
        // Reused for every label in this method; each value is set on its view before the next
        // assignment overwrites it.
        String timeword;
        //判断当前时间与订单到达时间(预计时间)
        if(DateUtils.getTimeCompareSize(DateUtils.stampToDate(order.order_expect,"yyyy-MM-dd HH:mm:ss"),strDate) == 3){
            timeword = "已超时（"+ DateUtils.stampToDate(order.order_expect,"HH:mm:ss")+"）";
        }else{
            timeword = "立即(建议 "+ DateUtils.stampToDate(order.order_expect,"HH:mm:ss")+" 前送达)";
        }
        holder.order_export_tv.setText(timeword);

        //订单类型信息
        if("seize".equals(order.dispatmode)){
            timeword = "可抢单";
        }else{
            // Reached for any dispatmode other than exactly "seize", null included, because equals
            // is called on the literal.
            timeword = "系统派单";
        }
        holder.order_type_tv.setText(timeword);
        //寄件人信息
        holder.sender_name_tv.setText(order.sender_name);
        ///寄件人地址信息
        holder.sender_address_tv.setText(order.sender_address);
        //收件人信息
        holder.reciver_address_tv.setText(order.receiver_address);
        //寄件人离你的距离

        NumberFormat format = NumberFormat.getNumberInstance();
        // Uses the device's default locale, so decimal and grouping separators follow it; the
        // value is kilometres with at most two decimals.
        format.setMaximumFractionDigits(2);
        // Example: an order_distance of 1500 becomes 1.5 and shows as "1.5" above "km". A distance
        // of 12 becomes 0.012 and shows as "0.01".
        timeword = format.format(Double.valueOf(order.order_distance)/1000) + "\n"   + "km";
        holder.distance_tv.setText(timeword);

        //单项操作按钮
        timeword = "收到";
        // The same "seize" test drives the label here and the background color below, so the two
        // always agree for one order.
        if("seize".equals(order.dispatmode)){
            timeword = "抢单";
        }
        holder.pick_bt.setText(timeword);
        //根据抢单标志设置按钮背景颜色
        if("seize".equals(order.dispatmode)) {
            holder.pick_bt.setBackgroundColor(ColorUtils.getResColor(mContext, R.color.colorGray));
        }else{
            holder.pick_bt.setBackgroundColor(ColorUtils.getResColor(mContext, R.color.colorYellow));
        }


        // Listeners are replaced on every bind, so a recycled row reports the order it currently
        // shows, not the one it was created with.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("点击了整个cell");
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view,order);
                }
            }
        });
        // The button handles its own taps, so a tap on it reaches onPickBtnClick and not the row's
        // onItemClick.
        holder.pick_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onPickBtnClick(order);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so its size must match what has been reported to the
        // RecyclerView.
        return mDatas.size();
    }
}
