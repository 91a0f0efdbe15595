/*
 * Holds one group title string for the player popup; it reads as null until set.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 球员弹窗分组标题
 */
public class PlayerTitle {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
