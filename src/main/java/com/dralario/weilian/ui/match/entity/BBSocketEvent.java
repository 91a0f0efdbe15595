package com.dralario.weilian.ui.match.entity;

/**
 * 篮球推送的一帧：data 是 BBEvent 的 JSON 文本
 */
public class BBSocketEvent {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
