package com.mitario.deliver.ui.widget.view;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;

import java.util.List;

/**
 * Binds a list of labels to item_month cells, painting the cell at currentSelectedIndex pink and
 * the rest white. Clicks are wired once per holder at creation and report the holder's current
 * position to a single OnTextViewClickListener. The adapter never changes the selection itself;
 * its owner does that.
 */
public class MonthRecyclerAdapter extends RecyclerView.Adapter<MonthRecyclerAdapter.MonthRecyclerHolder> {
    List<String> dataList;
    /**
     * Package-private so the owning picker can write it. It defaults to 0, so the first item is
     * highlighted until it is changed. After writing it, call notifyDataSetChanged, as the picker
     * does.
     */
    int currentSelectedIndex;
    private OnTextViewClickListener listener;

    public MonthRecyclerAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public MonthRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
        final MonthRecyclerHolder holder = new MonthRecyclerHolder(view);

        holder.month_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at creation, because the holder may be
                // rebound to another position; a tap while it is NO_POSITION (layout pending) is
                // ignored.
                int position = holder.getAdapterPosition();
                if (listener!=null && position != RecyclerView.NO_POSITION) {
                    listener.onClick(position);
                }
            }
        });
        return  holder;
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of failing.
        if (dataList==null) {
            return 0;
        } else {
            // Logs on every call, and RecyclerView calls this often during layout.
            Log.i("fragment", "getItemCount:"+dataList.size());
            return dataList.size();
        }
    }

    @Override
    public void onBindViewHolder(MonthRecyclerHolder holder, int position) {
        String month = dataList.get(position);
        holder.month_tv.setText(month);
        // Both branches set a color because holders are recycled; without the white branch, a
        // reused cell would keep an old highlight.
        if (currentSelectedIndex==position) {
            holder.month_tv.setBackgroundColor(Color.rgb(249,185,184));
        } else {
            holder.month_tv.setBackgroundColor(Color.WHITE);
        }
    }

    public void setOnItemClickListener(OnTextViewClickListener listener){
        // Holds one listener at a time; a new call replaces the old one.
        this.listener=listener;
    }

    public interface OnTextViewClickListener{
        public void onClick(int position);
    }

    class MonthRecyclerHolder extends RecyclerView.ViewHolder{
        TextView month_tv;
        public MonthRecyclerHolder(View view){
            super(view);
            month_tv =view.findViewById(R.id.item_month_tv);
        }
    }
}
