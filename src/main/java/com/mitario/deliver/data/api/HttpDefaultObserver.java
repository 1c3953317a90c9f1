/*
 * Observer for responses that carry data: onNext treats code 0 as success and hands getData() to
 * onSuccess. Any other code goes to onFailure with the server's msg, and code 99 also ends the
 * session.
 */
package com.mitario.deliver.data.api;

import android.content.Context;

public abstract class HttpDefaultObserver<T> extends AbstractDataObserver<HttpResponse<T>> {

    public HttpDefaultObserver(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        int code = response.getCode();
        if (code != 0) {//如果code不等于0就失败
            onFailure(response.getCode(), response.getMsg());
            return;
        }

        //成功之后调用onSuccess方法
        onSuccess(response.getData());
    }

    public abstract void onSuccess(T data);
}
