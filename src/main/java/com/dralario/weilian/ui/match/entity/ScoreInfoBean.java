/*
 * Holds a single text string; content reads as null until set.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 一条情报
 */
public class ScoreInfoBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
