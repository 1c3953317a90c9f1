/*
 * Converts dp to pixels rounded to the nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.mitario.deliver.ui.widget;

import android.content.Context;

public class MaterialProgressBar {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
