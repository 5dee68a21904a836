package com.app.smssiap.data.model.response;

/**
 * Envelope of the Retrofit calls: {"success": ..., "data": ..., "error": {...}}.
 */
public class BaseResponse<T> {

    private boolean success;

    private T data;

    /**
     * Gson leaves absent keys null, so error may be null on success.
     */
    private Error error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }
}
