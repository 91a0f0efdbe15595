/*
 * Mutable bean with one getter and setter per field and no other logic.
 */
package com.dralario.weilian.ui.mine.model;

/**
 * A note (note/content/edit, note/content): its category, text, colour and times (ms).
 */
public class Note {
    /**
     * The primitive id, category id and times default to 0, so an unset value reads as 0, never
     * null.
     */
    private int id;
    private int categoryId;
    private String content;
    /**
     * The colour is kept as text, and nothing here checks its format.
     */
    private String color;
    private long createTime;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
