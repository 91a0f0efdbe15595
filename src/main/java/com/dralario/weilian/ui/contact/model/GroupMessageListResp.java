/*
 * Wraps the list of mass messages in its response envelope, using plain accessors.
 */
package com.dralario.weilian.ui.contact.model;

import java.util.List;

/**
 * Whole body of chatUser/mass: {code, message, data: [GroupMessageListBean]}.
 */
public class GroupMessageListResp {
    private int code;
    private String message;
    /**
     * Stays null until setData is called. Nothing here ties it to code, so callers check code
     * themselves.
     */
    private List<GroupMessageListBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GroupMessageListBean> getData() {
        return data;
    }

    public void setData(List<GroupMessageListBean> data) {
        this.data = data;
    }

}
