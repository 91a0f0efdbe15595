/*
 * Holds one page of notes: the records list plus the paging counters total, current and pages.
 */
package com.dralario.weilian.ui.mine.model;

import java.util.List;

/**
 * One page of notes of a category (note/content).
 */
public class CategoryNoteListResponse {
    /**
     * Nothing here initializes the list, so it stays null when the response carries no records.
     */
    private List<Note> records;
    private int total;
    /**
     * Primitive counters default to 0 when absent.
     */
    private int current;
    private int pages;

    public List<Note> getRecords() {
        return records;
    }

    public void setRecords(List<Note> records) {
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
