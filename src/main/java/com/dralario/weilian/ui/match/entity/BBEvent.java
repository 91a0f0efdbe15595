/*
 * Holds one basketball push as a match id, an int type and its content as raw JSON text, which
 * this class stores but never parses.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 篮球推送：比赛 id、类型、内容（JSON 文本）
 */
public class BBEvent {
    private long id;
    private int type;
    private String text;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
