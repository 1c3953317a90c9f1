/*
 * Checks how the HTTP observer turns each kind of error into a code and a message, and how the
 * JSON converter acts on the code field of an answer. The observer under test copies each
 * onFailure call into two fields before passing it to the base handler. Each assertion therefore
 * reads the most recent failure.
 */
package com.mitario.deliver.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mitario.deliver.data.api.ApiException;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.data.api.HttpResponse;
import com.mitario.deliver.data.api.converter.JsonConverterFactory;
import com.mitario.deliver.ui.activity.PersonalActivity;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ObserverRulesTest {

    /**
     * buildActivity(...).get() creates the activity without running its lifecycle callbacks; here
     * it is only handed to the observer.
     */
    private final PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).get();
    private int code;
    private String message;

    private HttpNoDataObserver observer() {
        return new HttpNoDataObserver(activity, false) {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int failureCode, String failureMessage) {
                code = failureCode;
                message = failureMessage;
                // Calling the base handler too means its own handling of the failure runs during
                // the test as well.
                super.onFailure(failureCode, failureMessage);
            }
        };
    }

    private static ResponseBody json(String body) {
        return ResponseBody.create(MediaType.parse("application/json"), body);
    }

    @Test
    public void errorsBecomeCodeAndMessage() {
        // An HTTP error whose body is JSON with code and msg passes those two values through, and
        // the HTTP status 500 does not appear.
        observer().onError(new HttpException(Response.error(500, json("{\"code\":7,\"msg\":\"服务器维护中\"}"))));
        assertEquals(7, code);
        assertEquals("服务器维护中", message);
        // A body that is not JSON gives code 1 and a fixed message instead of the body's content.
        observer().onError(new HttpException(Response.error(502, json("<html>"))));
        assertEquals(1, code);
        assertEquals("http请求错误Json 信息异常", message);
        // A socket timeout also maps to code 1, with a message of its own.
        observer().onError(new SocketTimeoutException());
        assertEquals(1, code);
        assertEquals("服务器响应超时", message);
        // An ApiException keeps its own code and message unchanged.
        observer().onError(new ApiException(3, "订单已被抢"));
        assertEquals(3, code);
        assertEquals("订单已被抢", message);
    }

    @Test
    public void converterThrowsOnAFailingAnswerAndParsesASuccess() throws IOException {
        // The converter is requested from the factory directly, with no annotations and a null
        // Retrofit instance.
        retrofit2.Converter<ResponseBody, ?> converter = JsonConverterFactory.create()
                .responseBodyConverter(HttpResponse.class, new Annotation[0], null);
        try {
            // A non-zero code makes convert throw an ApiException that carries the answer's code
            // and msg, so reaching fail() means that rule broke.
            converter.convert(json("{\"code\":5,\"msg\":\"验证码错误\",\"data\":null}"));
            fail();
        } catch (ApiException e) {
            assertEquals(5, e.getCode());
            assertEquals("验证码错误", e.getMessage());
        }
        // Code 0 gives back the parsed HttpResponse with its data field filled.
        HttpResponse<?> ok = (HttpResponse<?>) converter.convert(json("{\"code\":0,\"msg\":\"success\",\"data\":\"ok\"}"));
        assertEquals("ok", ok.getData());
    }
}
