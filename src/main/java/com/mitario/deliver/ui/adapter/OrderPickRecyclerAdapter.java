/*
 * Binds orders awaiting pickup into rows showing the deadline, pickup serial, sender name, the
 * merchant's pick state, distance, addresses and one action button. The button's text and colour
 * depend on the order state. Clicks on the row, the action button and the contact button go to an
 * optional listener together with the order bound to that row. The deadline, distance and button
 * state are recomputed on every bind, and the deadline check reads the current clock each time.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.util.ColorUtils;
import com.mitario.deliver.util.DateUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * Lists orders for pickup. isPick is stored but not read by this adapter.
 */
public class OrderPickRecyclerAdapter extends RecyclerView.Adapter<OrderPickRecyclerAdapter.VH> {

    private List<Order> mDatas;
    boolean isPick;
    Context mContext;
    /**
     * Null until setOnPickupItemClickListener runs. Each click handler checks it at click time, so
     * it can be set after rows are bound.
     */
    private OnPickupItemClickLitener mItemClickListener;

    public OrderPickRecyclerAdapter(List<Order> datas, Context context, boolean isPick) {
        this.mDatas = datas;
        this.isPick = isPick;
        this.mContext = context;
    }

    //定义Item回调接口
    public interface OnPickupItemClickLitener {
        //条目点击
        void onPickupItemClick(View view, Order order);

        //联系商家
        void onPickupContactBtnClick(Order order);

        //中间拣货btn
        void onPickupBtnClick(Order order);
    }

    public void setOnPickupItemClickListener(OnPickupItemClickLitener listener) {
        mItemClickListener = listener;
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_order_pick, parent, false);
        return new VH(item_view);
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        final Order order = mDatas.get(position);

        // 是否超时
        String current_time_text = DateUtils.getCurrentDate("");
        // The expected timestamp is formatted as a full date-time and compared with the current
        // date string; only a result of 3 selects the overdue text.
        int time_compare = DateUtils.getTimeCompareSize(DateUtils.stampToDate(order.order_expect,"yyyy-MM-dd HH:mm:ss"),current_time_text);

        String expect_text;
        if(time_compare==3){
            expect_text = "已超时（" + DateUtils.stampToDate(order.order_expect,"HH:mm:ss")+"）";
        }else{
            expect_text = "立即(建议 " + DateUtils.stampToDate(order.order_expect,"HH:mm:ss")+" 前送达)";
        }
        vh.order_export_tv.setText(expect_text);
        vh.pickup_serial.setText("#"+ order.order_serial);

        //商家名称 和  商家是否拣货
        vh.sender_name_tv.setText(order.sender_name);
        vh.sender_address_tv.setText(order.sender_address);
        vh.reciver_address_tv.setText(order.receiver_address);
        // Only a pickedstate of 0 gives the not-yet-picked label; every other value shows the
        // picked one.
        vh.sender_pick_status.setText((order.pickedstate==0)?"商家未拣货":"商家已拣货");

        //骑手的位置距离店铺
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2); //设置小数位数
        // order_distance is divided by 1000 and cut to at most two decimals, with the unit on a
        // second line. For example, 1532 becomes 1.532, then "1.53", giving the text "1.53\nkm".
        String  distance_str =  numberFormat.format(Double.valueOf(order.order_distance)/1000) + "\nkm";
        vh.distance_tv.setText(distance_str);

        // 状态 3 可上报到店，其余为已取货
        String pick_btn_text = (order.order_state_code==3)?"上报到店":"我已取货";
        vh.pick_bt .setText(pick_btn_text);
        // Colour is chosen by the same state check as the text and is set in both branches, so a
        // recycled button does not keep the previous order's colour.
        if(order.order_state_code==3){
            vh.pick_bt .setBackgroundColor(ColorUtils.getResColor(mContext,R.color.colorYellow));
        } else {
            vh.pick_bt .setBackgroundColor(ColorUtils.getResColor(mContext,R.color.activeColorPrimary));
        }


        // 事件
        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onPickupItemClick(v,order);
                }

            }
        });

        // Handlers are reassigned on every bind and capture this row's order, so each button
        // reports the order its row currently shows.
        vh.pick_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onPickupBtnClick(order);
                }
            }
        });

        vh.contact_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onPickupContactBtnClick(order);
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
        TextView sender_pick_status ;//卖家是否拣货了
        TextView pickup_serial ;//取货编号

        TextView sender_name_tv ;    //商家的名称
        TextView distance_tv ;    //距离
        TextView sender_address_tv ;    //商家的地址
        TextView reciver_address_tv ;  //收货人地址
        AppCompatImageView sender_orange_img; //商家图标
        AppCompatImageView reciver_green_img; //收货地址图标

        Button pick_bt;//拣货完成
        Button contact_bt;//联系商家


        public VH(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.pickup_item_Layout);
            order_export_tv = itemView.findViewById(R.id.order_export_tv);
            sender_pick_status = itemView.findViewById(R.id.sender_pick_status);
            pickup_serial = itemView.findViewById(R.id.pickup_serial);

            distance_tv = itemView.findViewById(R.id.distance_tv);
            sender_name_tv = itemView.findViewById(R.id.sender_name_tv);
            sender_address_tv = itemView.findViewById(R.id.sender_address_tv);
            reciver_address_tv = itemView.findViewById(R.id.reciver_address_tv);


            reciver_green_img = itemView.findViewById(R.id.reciver_green_img);
            sender_orange_img = itemView.findViewById(R.id.sender_orange_img);

            pick_bt= itemView.findViewById(R.id.pick_bt);
            contact_bt = itemView.findViewById(R.id.contact_bt);
        }
    }
}
