package com.mitario.deliver.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mitario.deliver.data.api.DeliverService;
import com.mitario.deliver.data.api.HttpLogger;
import com.mitario.deliver.data.api.converter.JsonConverterFactory;
import com.mitario.deliver.data.model.User;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 登录用户、token和上线状态（SharedPreferences），以及访问后台的DeliverService
 */
public class DeliverPrefs {

    /**
     * 系统属性：设置后，接口和头像上传都发往这个地址（以"/"结尾）；未设置时使用代码中的地址
     */
    public static final String ENDPOINT_PROPERTY = "deliver.endpoint";

    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ONLINE = "online";

    private static DeliverPrefs instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private DeliverService api;
    private OnlineStatusListener onlineListener;

    public interface OnlineStatusListener {
        void online();

        void offline();
    }

    private DeliverPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("deliver", Context.MODE_PRIVATE);
    }

    public static synchronized DeliverPrefs get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DeliverPrefs(app);
        }
        return instance;
    }

    public static String getEndpoint(String address) {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        return endpoint == null || endpoint.isEmpty() ? address : endpoint;
    }

    public DeliverService getApi() {
        if (api == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            api = new Retrofit.Builder()
                    .baseUrl(getEndpoint(DeliverService.ENDPOINT))
                    .client(new OkHttpClient.Builder().addInterceptor(logging).build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .build()
                    .create(DeliverService.class);
        }
        return api;
    }

    /**
     * 未登录时返回一个空的用户
     */
    public User getUser() {
        User user = gson.fromJson(prefs.getString(KEY_USER, null), User.class);
        return user == null ? new User.Builder().build() : user;
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setLoggedInUser(User user) {
        prefs.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public void setAccessToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean isOnline() {
        return prefs.getInt(KEY_ONLINE, 0) == 1;
    }

    /**
     * 保存上线状态（同时写入用户），并通知监听者
     */
    public void refreshOnline(int online) {
        User user = getUser();
        user.online = online;
        setLoggedInUser(user);
        prefs.edit().putInt(KEY_ONLINE, online).apply();
        if (onlineListener != null) {
            if (online == 1) {
                onlineListener.online();
            } else {
                onlineListener.offline();
            }
        }
    }

    public void setOnlineListener(OnlineStatusListener listener) {
        onlineListener = listener;
    }

    public void logout() {
        prefs.edit().clear().apply();
        onlineListener = null;
    }
}
