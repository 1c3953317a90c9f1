/*
 * Binds orders to rows with a deadline label, pickup serial, receiver name and phone, and sender
 * and receiver addresses. Three actions go to an optional listener: tapping the row, the contact
 * button and the delivered button. Each bind compares the expected time with the current clock, so
 * the overdue label is only as current as the last bind.
 */
package com.mitario.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.util.DateUtils;

import java.util.List;

/**
 * Lists orders awaiting delivery.
 */
public class OrderArrivedAdapter extends RecyclerView.Adapter<OrderArrivedAdapter.VH>  {

    /**
     * Held by reference; the position passed to onBindViewHolder indexes straight into it.
     */
    private List<Order> mDatas;
    Context mContext;
    /**
     * Null until the setter runs; while it is null, all three click handlers do nothing.
     */
    private OnArrivedItemClickLitener onArrivedItemClickListener;

    public OrderArrivedAdapter(Context mContext, List<Order> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }


    //定义Item回调接口
    public interface OnArrivedItemClickLitener {
        //条目点击
        void onArrivedItemClick(View view, Order order);

        //联系商家
        void onArrivedContactBtnClick(Order order);

        //送达完成
        void onArrivedOKBtnClick(Order order);
    }

    public void setOnArrivedItemClickListener(OnArrivedItemClickLitener onArrivedItemClickListener) {
        this.onArrivedItemClickListener = onArrivedItemClickListener;
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_order_arrived, parent, false);
        return new VH(item_view);
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        final Order order = mDatas.get(position);

        // 是否超时
        String current_time_text = DateUtils.getCurrentDate("");
        // Formats the order's expected timestamp as a full date-time string and compares it with
        // the current date string. Only a result of 3 is treated as overdue.
        int time_compare = DateUtils.getTimeCompareSize(DateUtils.stampToDate(order.order_expect,"yyyy-MM-dd HH:mm:ss"),current_time_text);

        String expect_text;
        if(time_compare==3){
            // Both labels show only the hour, minute and second of the expected time, so an order
            // due on another day shows the same clock text as one due today.
            expect_text = "已超时（" + DateUtils.stampToDate(order.order_expect,"HH:mm:ss")+"）";

        }else{
            expect_text = "立即(建议 " + DateUtils.stampToDate(order.order_expect,"HH:mm:ss")+" 前送达)";
        }
        vh.order_export_tv.setText(expect_text);
        // The serial gets a hash prefix, for example 12 becomes "#12".
        vh.pickup_serial.setText("#"+ order.order_serial);

        //配送地址和商家信息
        vh.reciver_name_tv.setText(order.receiver_name + "("+ order.receiver_phone +")");
        vh.sender_address_tv.setText(order.sender_address);
        vh.reciver_address_tv.setText(order.receiver_address);



        // 事件
        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onArrivedItemClickListener != null) {
                    onArrivedItemClickListener.onArrivedItemClick(v,order);
                }

            }
        });
        vh.contact_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onArrivedItemClickListener != null) {
                    onArrivedItemClickListener.onArrivedContactBtnClick(order);
                }
            }
        });

        vh.arrived_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onArrivedItemClickListener != null) {
                    onArrivedItemClickListener.onArrivedOKBtnClick(order);
                }
            }
        });

    }

    // item数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        LinearLayout itemLayout; //整条
        TextView order_export_tv;//订单离送达时间
        TextView pickup_serial ;//取货编号

        TextView sender_address_tv ;    //商家的地址
        TextView reciver_address_tv ;  //收货人地址
        TextView reciver_name_tv;  //收货人名称

        Button arrived_bt;//完成按钮
        Button contact_bt;//联系商家


        public VH(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.arrived_item_Layout);
            order_export_tv = itemView.findViewById(R.id.order_export_tv);
            pickup_serial = itemView.findViewById(R.id.pickup_serial);
            sender_address_tv = itemView.findViewById(R.id.sender_address_tv);
            reciver_address_tv = itemView.findViewById(R.id.arrived_reciver_address_tv);
            reciver_name_tv = itemView.findViewById(R.id.reciver_name_tv);

            arrived_bt= itemView.findViewById(R.id.arrived_bt);
            contact_bt = itemView.findViewById(R.id.contact_bt);
        }
    }
}
