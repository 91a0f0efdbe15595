/*
 * One page of media or file messages is held as a plain bean. records holds the page's ChatMessage
 * items, and total, current and pages describe the paging.
 */
package com.dralario.weilian.ui.contact.model;

import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.List;

/**
 * One page of a chat's images/videos or files (chatUser/mediumMsg).
 */
public class SearchPhotoResponse {
    private List<ChatMessage> records;
    private int total;
    private int current;
    /**
     * No logic links these numbers to each other or to records. Callers decide whether another
     * page exists.
     */
    private int pages;

    public List<ChatMessage> getRecords() {
        return records;
    }

    public void setRecords(List<ChatMessage> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

}
