package com.mitario.deliver.data.api;

import java.io.IOException;

/**
 * 服务器返回code不为0时抛出，携带服务器的code和msg
 */
public class ApiException extends IOException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
