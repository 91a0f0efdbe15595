/*
 * Wraps one batch of note categories: a list of NoteCategories plus an int total. Both are stored
 * and returned exactly as set, so the list is null until setList is called.
 */
package com.dralario.weilian.ui.mine.model;

import java.util.List;

/**
 * The user's note categories (note/categories).
 */
public class NoteCategoriesResponse {
    private List<NoteCategories> list;
    private int total;

    public List<NoteCategories> getList() {
        return list;
    }

    public void setList(List<NoteCategories> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
