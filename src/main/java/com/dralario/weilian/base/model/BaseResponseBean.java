/*
 * Generic wrapper that Gson fills from a reply's code, msg or message, and data; callers check
 * isOk before they read data.
 */
package com.dralario.weilian.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的统一外壳：{code, msg|message, data}
 * code == 200 表示成功
 */
public class BaseResponseBean<T> extends BaseBean {
    /**
     * 成功的返回码
     */
    public static final int CODE_SUCCESS = 200;

    private int code;

    /**
     * 服务端有的接口用msg，有的用message，两者都读进这里
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * getMessage and setMessage use the same field as getMsg and setMsg, so either name reads what
     * either JSON key filled.
     */
    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only code 200 counts as success; a reply without a code keeps the int default 0 and fails.
     */
    public boolean isOk() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
