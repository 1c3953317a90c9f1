/*
 * Keeps at most one loading dialog in a static field: showing one dismisses any previous dialog
 * first, and stopping dismisses the dialog and clears the field.
 */
package com.mitario.deliver.ui.widget.loading;

import android.app.Activity;
import android.content.Context;

/**
 * 显示和关闭加载框（LoadingDialog），同一时间只有一个
 */
public class LoadingHelper {

    private static LoadingDialog dialog;

    public static void showLoading(Context context) {
        stopLoading();
        // A finishing activity gets no dialog, which leaves the field null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(context);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
