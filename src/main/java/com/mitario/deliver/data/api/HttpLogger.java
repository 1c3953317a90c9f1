/*
 * Sends each OkHttp logging line to Logcat at debug level under the tag HttpLog.
 */
package com.mitario.deliver.data.api;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLog",message);
    }

}
