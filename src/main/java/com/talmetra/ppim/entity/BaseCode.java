package com.talmetra.ppim.entity;

/**
 * The server's answer: a result code (0 is success), a message to show, and the payload.
 */
public class BaseCode<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
