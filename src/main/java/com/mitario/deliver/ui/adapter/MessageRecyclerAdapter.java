/*
 * Binds a list of messages to rows that show a date, a read marker and a title. Row clicks and
 * delete-button clicks go to one optional listener. The listener can be set at any time, because
 * each click handler reads the field when the click happens rather than when the row is bound.
 */
package com.mitario.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Message;
import com.mitario.deliver.util.DateUtils;

import java.util.List;

public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.VH> {

    /**
     * Null until setListener is called; while it is null, both kinds of click do nothing.
     */
    private onMsgItemClickListener listener;


    public void setListener(onMsgItemClickListener listener) {
        this.listener = listener;
    }

    public interface onMsgItemClickListener {
         void onMsgItemClick(Message msg);

         void onMsgItemDeletedBtnClick(Message msg);
    }

    private List<Message> mDatas;
    private Context mContext;

    public MessageRecyclerAdapter(List<Message> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new VH(view);
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        final Message message = mDatas.get(position);
        vh.msg_date.setText(DateUtils.stampToDate(message.createtime,""));

        //已读未读消息
        if(message.readed==0){
            // A readed value of 0 picks the red dot, and any other value picks the light gray one.
            // Both branches set a drawable, so a recycled row never keeps the previous message's
            // marker.
            vh.msg_read.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dot_red,null));
        }else{
            vh.msg_read.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dot_lightgray,null));
        }

        vh.title.setText(message.title);

        // Handlers are replaced on every bind and capture the message for this position, so a
        // recycled row reports the message it currently shows.
        vh.deleted_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onMsgItemDeletedBtnClick(message);
                }
            }
        });

        //消息点击跳转
        vh.item_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onMsgItemClick(message);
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
        LinearLayout item_msg;
        TextView msg_date,title;
        ImageView msg_read;
        ImageButton deleted_btn;
        public VH(@NonNull View itemView) {
            super(itemView);
            msg_date = itemView.findViewById(R.id.msg_date);
            msg_read = itemView.findViewById(R.id.msg_read);
            title = itemView.findViewById(R.id.title);
            deleted_btn = itemView.findViewById(R.id.deleted_btn);
            item_msg = itemView.findViewById(R.id.item_msg);
        }
    }



}
