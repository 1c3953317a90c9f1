/*
 * Shows a list of orders under an optional header row of totals. Once setHeaderView supplies a
 * view, every adapter position shifts by one. getItemCount adds a row, getItemViewType reports
 * position 0 as the header, and getRealPosition turns a holder's layout position back into an
 * index into dataList. The header row binds three counters from the OrderStatistics object. Every
 * other row binds one Order's sender address, receiver address, time, profit, order number, state
 * name and sender name.
 */
package com.mitario.deliver.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.data.model.OrderStatistics;
import com.mitario.deliver.util.DateUtils;

import java.util.List;

public class FragmentOrderStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    List<Order> dataList;
    OrderStatistics mOrderStatistics;


    /**
     * Null until setHeaderView runs; every position calculation checks it to decide whether the
     * offset of one applies.
     */
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;

    public FragmentOrderStatisticsAdapter(List<Order> dataList, OrderStatistics mOrderStatistics) {
        this.dataList = dataList;
        this.mOrderStatistics = mOrderStatistics;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the one shared mHeaderView instance. Any other view type, or a
        // header type while no header is set, gets a freshly inflated order row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        }

        View item_view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.task_history_item, parent, false);
        return new OrderStaFragmentRecyclerHolder(item_view);
    }

    @Override
    public int getItemCount() {
        // For example, five orders give a count of five without a header and six with one.
        return mHeaderView == null ? dataList.size() : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    // 一般再获取数据的时候使用这个取代 position取数据
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // With a header, layout position 3 maps to list index 2. The header's own position 0 would
        // map to -1, which is why onBindViewHolder returns before it reaches this call for the
        // header row.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView allMoney_tv ;// 累计收益
        TextView completedCount_tv ; //已完成
        TextView cancelCount_tv; //取消单量

        public HeaderViewHolder(View itemView) {
            super(itemView);
            allMoney_tv = itemView.findViewById(R.id.textView_order_statistics_frag_allMoney);
            completedCount_tv = itemView.findViewById(R.id.textView_order_statistics_frag_completedCount);
            cancelCount_tv = itemView.findViewById(R.id.textView_order_statistics_frag_cancelCount);

        }
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells RecyclerView that a row appeared at position 0, so existing rows move down by one
        // without a full refresh.
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Appends the yuan unit after the total, while the completed and cancelled counts
            // below are shown as bare numbers.
            viewHolder.allMoney_tv.setText(String.valueOf(mOrderStatistics.defray)+"元");
            viewHolder.completedCount_tv.setText(String.valueOf(mOrderStatistics.success));
            viewHolder.cancelCount_tv.setText(String.valueOf(mOrderStatistics.cannel));
            return;
        }

        // Takes the index from the holder rather than from the position parameter and subtracts
        // the header offset.
        int realPosition = getRealPosition(holder);
        final Order order = dataList.get(realPosition);

        OrderStaFragmentRecyclerHolder viewHolder = (OrderStaFragmentRecyclerHolder) holder;
        viewHolder.store_name_tv.setText(order.sender_address);
        viewHolder.delivery_address_tv.setText(order.receiver_address);
        // The stored timestamp is formatted with a full year-to-second pattern.
        viewHolder.complete_time_tv.setText(DateUtils.stampToDate(order.createtime,"yyyy-MM-dd HH:mm:ss"));
        viewHolder.money_tv.setText(order.profit+"元");
        viewHolder.order_sn_tv.setText(String.valueOf(order.order_sn));
        viewHolder.status_tv.setText(order.order_state_name);
        viewHolder.seller_name_tv.setText(order.sender_name);



    }

    class OrderStaFragmentRecyclerHolder extends RecyclerView.ViewHolder {

        TextView status_tv ;//订单状态
        TextView money_tv ; //收益
        TextView store_name_tv ; //商家地址
        TextView delivery_address_tv; //送达地址
        TextView order_sn_tv ; //订单编号
        TextView complete_time_tv ; //完成时间
        TextView seller_name_tv ; //商家名称

        public OrderStaFragmentRecyclerHolder(@NonNull View itemView) {
            super(itemView);
            status_tv = itemView.findViewById(R.id.status);
            money_tv = itemView.findViewById(R.id.money);
            store_name_tv = itemView.findViewById(R.id.store_name);
            delivery_address_tv = itemView.findViewById(R.id.delivery_address);
            order_sn_tv = itemView.findViewById(R.id.order_sn);
            complete_time_tv = itemView.findViewById(R.id.complete_time);
            seller_name_tv = itemView.findViewById(R.id.seller_name_tv);
        }
    }
}
