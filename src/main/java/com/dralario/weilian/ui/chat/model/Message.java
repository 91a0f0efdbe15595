package com.dralario.weilian.ui.chat.model;

/**
 * A websocket frame: {"code": N, "data": {...}}; code is the message type (see MessageCode).
 */
public class Message<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
