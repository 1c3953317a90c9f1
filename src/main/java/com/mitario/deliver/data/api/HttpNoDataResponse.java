package com.mitario.deliver.data.api;

/**
 * 无结果时的响应类
 */

public final class HttpNoDataResponse extends HttpResponse<Object> {

}
