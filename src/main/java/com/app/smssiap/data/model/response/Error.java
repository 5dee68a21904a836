package com.app.smssiap.data.model.response;

/**
 * The error object of a failed response; some servers send its text as msg instead of message.
 */
public class Error {

    private String code;

    private String message;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Prefers message and falls back to msg, so it is null only when both are null.
        return message != null ? message : msg;
    }
}
