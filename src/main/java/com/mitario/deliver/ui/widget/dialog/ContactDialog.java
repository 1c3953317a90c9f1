/*
 * Shows three buttons that contact the sender, contact the receiver or cancel, and each one
 * dismisses the dialog first. The two contact buttons pass the order given to the constructor to
 * the listener. The listener field is read at click time, so it may be set after construction;
 * with no listener, a click only dismisses.
 */
package com.mitario.deliver.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;

/**
 * 底部弹框：联系商家或收件人
 */
public class ContactDialog extends Dialog {

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onBtnContactSenderClick(Order order);

        void onBtnContactReceiverClick(Order order);
    }

    public ContactDialog(Context context, Order order) {
        super(context);
        setContentView(R.layout.dialog_contact);
        findViewById(R.id.contact_sender_btn).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBtnContactSenderClick(order);
            }
        });
        findViewById(R.id.contact_receiver_btn).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBtnContactReceiverClick(order);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
