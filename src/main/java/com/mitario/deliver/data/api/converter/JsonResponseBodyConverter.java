/*
 * Retrofit converter that reads the whole body as text and parses it once as a raw HttpResponse to
 * check for success. On failure it throws ApiException, so the observer's onError sees the
 * server's code and msg. On success it parses the same text again with the adapter for the
 * declared type.
 */
package com.mitario.deliver.data.api.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.mitario.deliver.data.api.ApiException;
import com.mitario.deliver.data.api.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the second parse reads from this saved text.
        String response = value.string();
        Log.e("api", response);
        HttpResponse httpResponse = gson.fromJson(response, HttpResponse.class);
        if (!httpResponse.isSuccess()) {
            value.close();
            throw new ApiException(httpResponse.getCode(), httpResponse.getMsg());
        }
        MediaType contentType = value.contentType();
        // Uses the charset from Content-Type and falls back to UTF-8 when the header is absent or
        // names no charset.
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
        InputStreamReader reader = new InputStreamReader(bais, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
