/*
 * Pairs a frame's raw text with a slot for its parsed form. Setting data never fills beanData,
 * which stays null until it is set separately.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 比分 socket 的一帧：data 是 MsgBean 的 JSON 文本
 */
public class SocketMsg {
    private String data;
    private MsgBean beanData;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public MsgBean getBeanData() {
        return beanData;
    }

    public void setBeanData(MsgBean beanData) {
        this.beanData = beanData;
    }
}
