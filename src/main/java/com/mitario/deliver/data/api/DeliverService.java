/*
 * Retrofit interface for the courier API: each method form-encodes its map as POST fields and
 * returns an Observable that makes the request on subscription. Calls that yield data return
 * HttpResponse of a result type, suited to HttpDefaultObserver. Calls that yield only a status
 * return HttpNoDataResponse, suited to HttpNoDataObserver.
 */
package com.mitario.deliver.data.api;

import com.mitario.deliver.data.api.result.LoginResult;
import com.mitario.deliver.data.api.result.TaskCountResult;
import com.mitario.deliver.data.model.DefrayHttpRespon;
import com.mitario.deliver.data.model.Message;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.data.model.OrderStatistics;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeliverService {

    /**
     * The paths below carry no leading slash, so Retrofit resolves them under this base's path,
     * and a base URL must end in a slash.
     */
    String ENDPOINT = "https://api.courier-service.example/";
    /**
     * A SimpleDateFormat-style pattern in which MM is the month, mm the minutes and HH a 24-hour
     * clock.
     */
    String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * Interface fields are implicitly public static final, so these page sizes are compile-time
     * constants.
     */
    int PER_PAGE_DEFAULT = 10;
    int PER_PAGE_MAX = 100;

    /* 登录 */

    @FormUrlEncoded
    @POST("api/courier/login")
    Observable<HttpResponse<LoginResult>> accountLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/mobilelogin")
    Observable<HttpResponse<LoginResult>> fastLogin(@FieldMap Map<String, String> map);

    /* 获取用户信息 */

    @FormUrlEncoded
    @POST("api/courier/checktoken")
    Observable<HttpResponse<LoginResult>> checktoken(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/getinfo")
    Observable<HttpResponse<LoginResult>> getinfo(@FieldMap Map<String, String> map);

    /**
     * Profile updates return only code and msg. HttpNoDataResponse fixes the data type to Object,
     * which the observer never reads.
     */
    @FormUrlEncoded
    @POST("api/courier/nickname")
    Observable<HttpNoDataResponse> nickname(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/mobile")
    Observable<HttpNoDataResponse> mobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/password")
    Observable<HttpNoDataResponse> password(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/sendSms")
    Observable<HttpNoDataResponse> sendSms(@FieldMap Map<String, String> map);

    /**
     * Unlike the profile updates, location returns a String in data, so it needs an
     * HttpDefaultObserver<String>.
     */
    @FormUrlEncoded
    @POST("api/courier/location")
    Observable<HttpResponse<String>> location(@FieldMap Map<String, String> map);

    /* 订单 */

    @FormUrlEncoded
    @POST("api/courier/newstasklist")
    Observable<HttpResponse<List<Order>>> newstasklist(@FieldMap Map<String, String> map);

    /**
     * The list calls wrap a List<Order> in data. The converter gets this full generic type from
     * the signature, so the elements are built as Order objects.
     */
    @FormUrlEncoded
    @POST("api/courier/waittakelist")
    Observable<HttpResponse<List<Order>>> waittakelist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/waitsendlist")
    Observable<HttpResponse<List<Order>>> waitsendlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/online")
    Observable<HttpNoDataResponse> online(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/orderabort")
    Observable<HttpResponse<String>> orderabort(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/receiveorder")
    Observable<HttpNoDataResponse> receiveorder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/reachedorder")
    Observable<HttpNoDataResponse> reachedorder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/pickinggoods")
    Observable<HttpNoDataResponse> pickinggoods(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/arrivalstore")
    Observable<HttpNoDataResponse> arrivalstore(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/orderdetail")
    Observable<HttpResponse<Order>> orderdetail(@FieldMap Map<String, String> map);

    /**
     * orderlist returns one OrderStatistics object in data, not a list of orders.
     */
    @FormUrlEncoded
    @POST("api/courier/orderlist")
    Observable<HttpResponse<OrderStatistics>> orderlist(@FieldMap Map<String, String> map);

    /**
     * The counts come back as a TaskCountResult with news, take and send fields.
     */
    @FormUrlEncoded
    @POST("api/courier/gettaskcount")
    Observable<HttpResponse<TaskCountResult>> gettaskcount(@FieldMap Map<String, String> map);

    /* 钱包 */

    @FormUrlEncoded
    @POST("api/courier/defraylist")
    Observable<HttpResponse<DefrayHttpRespon>> defraylist(@FieldMap Map<String, String> map);

    /* 消息 */

    @FormUrlEncoded
    @POST("api/courier/noticelist")
    Observable<HttpResponse<List<Message>>> noticelist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/noticedetail")
    Observable<HttpResponse<Message>> noticedetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/courier/noticedel")
    Observable<HttpNoDataResponse> noticedel(@FieldMap Map<String, String> map);

}
