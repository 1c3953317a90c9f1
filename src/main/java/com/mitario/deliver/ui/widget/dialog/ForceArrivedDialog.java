/*
 * Asks for a reason and, on OK, dismisses itself and hands the constructor's order and the typed
 * text to the listener, if one is set; cancel only dismisses.
 */
package com.mitario.deliver.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.mitario.deliver.R;
import com.mitario.deliver.data.model.Order;

/**
 * 异常送达弹框：填写原因后确认送达
 */
public class ForceArrivedDialog extends Dialog {

    private onForceArrivedDialogBtnClickListener listener;

    public interface onForceArrivedDialogBtnClickListener {
        void onBtnOKClick(Order order, String reason);
    }

    public ForceArrivedDialog(Context context, Order order) {
        super(context);
        setContentView(R.layout.dialog_force_arrived);
        EditText reason = findViewById(R.id.reason_et);
        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // The text is read when OK is pressed and passed as typed, so it may be empty.
                listener.onBtnOKClick(order, reason.getText().toString());
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
    }

    public void setOnForceArrivedDialogBtnClickListener(onForceArrivedDialogBtnClickListener listener) {
        this.listener = listener;
    }
}
