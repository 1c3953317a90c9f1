/*
 * Writes error-level messages to logcat under one fixed tag.
 */
package com.mitario.deliver.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "deliver";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
