/*
 * Holds one parsed page of friends: records has this page's rows, total counts every match across
 * pages, and current and pages place this page among all of them.
 */
package com.dralario.weilian.ui.contact.model;

import java.util.List;

/**
 * One page of friends (contact/listPage), optionally filtered by a search text.
 */
public class ContactListResponse {
    /**
     * Stays null until set, so callers check it before iterating.
     */
    private List<Contact> records;
    private int total;
    private int current;
    private int pages;

    public List<Contact> getRecords() {
        return records;
    }

    public void setRecords(List<Contact> records) {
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
