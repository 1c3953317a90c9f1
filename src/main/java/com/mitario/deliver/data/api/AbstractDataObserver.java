/*
 * Base RxJava observer for API calls that shows a loading indicator when asked, hides it on
 * completion or error, and reduces every error to a code and message for onFailure. onError sorts
 * the throwable by type, and for HTTP errors getErrorMsg reads the error body again as an
 * HttpResponse. The mutable code and defaultMessage fields carry values between these steps, and
 * subclasses supply onNext.
 */
package com.mitario.deliver.data.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.activity.DeliverLoginActivity;
import com.mitario.deliver.ui.widget.loading.LoadingHelper;
import com.mitario.deliver.util.NetUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.HttpException;

public abstract class AbstractDataObserver<T> implements Observer<T> {

    /**
     * Set by onError or getErrorMsg before onFailure runs. It starts at 0, and a branch that sets
     * nothing leaves the previous value in place.
     */
    private int code;
    private String defaultMessage = "未知的错误！";
    private final boolean showProgress;
    private static Gson gson = new Gson();
    private Context context;

    /**
     * The loading indicator appears at construction, before any subscription, and this class stops
     * it only in onError or onComplete.
     */
    public AbstractDataObserver(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        if (showProgress) {
            LoadingHelper.showLoading(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * 非200（成功以外）返回、网络请求失败、数据解析失败、错误token
     */
    public void onFailure(int code, String message) {
        disposeErrorCode(code, message);
    }

    /**
     * 对错误编码进行解析，code为99时退出登录
     */
    private void disposeErrorCode(int code, String message) {
        // Code 99 ends the session: an Activity context is finished, the login screen is started
        // and DeliverPrefs logout runs. The toast still shows afterwards.
        if(code == 99){
            if(context instanceof Activity){
                ((Activity)context).finish();
            }
            Intent intent = new Intent(context, DeliverLoginActivity.class);
            context.startActivity(intent);
            DeliverPrefs.get(context).logout();
        }
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        if (showProgress) {
            LoadingHelper.stopLoading();
        }
        if (e instanceof HttpException) {//HTTP错误
            HttpException httpException = (HttpException) e;
            // getErrorMsg runs after these assignments and replaces both, either with the server's
            // code and msg from the error body or with code 1 and a fixed text if parsing fails.
            code = httpException.code();
            defaultMessage = httpException.getMessage();
            getErrorMsg(httpException);
        } else if (e instanceof SocketTimeoutException) {  //网络超时
            code = 1;
            defaultMessage = "服务器响应超时";
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            code = apiException.getCode();
            defaultMessage = apiException.getMessage();
        } else {    //未连接网络时视为网络错误
            // On a connected device, code and defaultMessage keep their earlier values for
            // onFailure.
            if(!NetUtil.getInstance().isNetworkConnected(context)){
                code = -1;
                defaultMessage = "网络出错";
            }
        }
        onFailure(code, defaultMessage);
    }

    private void getErrorMsg(HttpException httpException) {
        try {
            String data = httpException.response().errorBody().string();
            data = StringEscapeUtils.unescapeJava(data);
            HttpResponse errorResponse = gson.fromJson(data, HttpResponse.class);
            if (errorResponse != null) {
                code = errorResponse.getCode();
                defaultMessage = errorResponse.getMsg();
            } else {
                code = 1;
                defaultMessage = "ErrorResponse is null";
            }
        } catch (Exception e) {
            code = 1;
            defaultMessage = "http请求错误Json 信息异常";
        }
    }

    @Override
    public final void onComplete() {
        if (showProgress)
            LoadingHelper.stopLoading();
    }
}
