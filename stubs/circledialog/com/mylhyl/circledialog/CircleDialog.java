/*
 * Stand-in for the dialog library com.mylhyl.circledialog, which no registry serves here: only the
 * members that the app calls, written from its calls.
 */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.CircleItemViewBinder;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigSubTitle;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.SubTitleParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.List;

/**
 * A dialog with a title, a subtitle, a text, a list of items and up to two buttons, built by
 * {@link Builder} and shown as a DialogFragment. A button closes it after its listener has run.
 */
public class CircleDialog extends DialogFragment {

    private Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The panel is a plain white rectangle in this stub, unlike the library, whose dialog is
        // drawn with rounded corners.
        root.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        addText(root, builder.title, builder.titleParams.textSize, builder.titleParams.textColor);
        addText(root, builder.subTitle, builder.subTitleParams.textSize, builder.subTitleParams.textColor);
        addText(root, builder.text, 16, 0xFF333333);
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, builder.items.toArray()) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setBackground(pressable());
                    if (builder.itemsViewBinder != null) {
                        builder.itemsViewBinder.onBinder(view, getItem(position), position);
                    }
                    return view;
                }
            });
            list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                if (builder.itemListener == null || builder.itemListener.onItemClick(parent, view, position, id)) {
                    dismiss();
                }
            });
            root.addView(list);
        }
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, builder.negative, builder.negativeListener);
        addButton(buttons, builder.positive, builder.positiveListener);
        root.addView(buttons);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (builder.dialogParams.animStyle != 0) {
            dialog.getWindow().setWindowAnimations(builder.dialogParams.animStyle);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (builder.width > 0) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * builder.width);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private StateListDrawable pressable() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.dialogParams.backgroundColorPress));
        background.addState(new int[0], new ColorDrawable(0xFFFFFFFF));
        return background;
    }

    private void addText(LinearLayout root, String text, float size, int color) {
        if (text == null) {
            return;
        }
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, (int) size);
        root.addView(view);
    }

    private void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(buttons.getContext());
        button.setText(text);
        button.setBackground(pressable());
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static class Builder {
        private final DialogParams dialogParams = new DialogParams();
        private final TitleParams titleParams = new TitleParams();
        private final SubTitleParams subTitleParams = new SubTitleParams();
        private String title;
        private String subTitle;
        private String text;
        private float width;
        private List<?> items;
        private OnLvItemClickListener itemListener;
        private CircleItemViewBinder itemsViewBinder;
        private String positive;
        private View.OnClickListener positiveListener;
        private String negative;
        private View.OnClickListener negativeListener;

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(titleParams);
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder configSubTitle(ConfigSubTitle config) {
            config.onConfig(subTitleParams);
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** The dialog's width as a share of the screen's. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setItems(List<?> items, OnLvItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public <T> Builder setItemsViewBinder(CircleItemViewBinder<T> binder) {
            this.itemsViewBinder = binder;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positive = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negative = text;
            this.negativeListener = listener;
            return this;
        }

        public CircleDialog show(FragmentManager manager) {
            CircleDialog dialog = new CircleDialog();
            dialog.builder = this;
            dialog.show(manager, "CircleDialog");
            return dialog;
        }
    }
}
