/*
 * Sends asynchronous OkHttp requests. Each method builds a request and enqueues it, and OkHttp
 * invokes the callback on its own background thread, not the UI thread.
 */
package com.mitario.deliver.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求工具类
 */
public class HttpUtils {
    /**
     * Shared by the GET and multipart methods, so they reuse one connection pool.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();

    public HttpUtils(){}

    public static void sendOkHttpGetRequest(String address, Callback callback){
        Request request = new Request.Builder().url(address).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public static void sendOkHttpPostRequest(String address,RequestBody requestBody,Callback callback){
        // Uses a new client for each call instead of the shared static one, so it shares no
        // connection pool with the other methods.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(address).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public static void sendMultipart(String address,RequestBody requestBody,Callback callback){
        // Works like the POST method but adds an Authorization header using the Client-ID scheme
        // prefix.
        Request request = new Request.Builder().header("Authorization", "Client-ID " + "...").url(address).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(callback);
    }
}
