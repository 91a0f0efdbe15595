/*
 * Plain holder for one note category: an int id, a name, a colour string and an int count. Each
 * field is read and written only through its own getter and setter, with no checks, so an unset
 * field stays 0 or null.
 */
package com.dralario.weilian.ui.mine.model;

/**
 * A note category (note/categories, note/category/edit).
 */
public class NoteCategories {
    private int id;
    private String name;
    private String color;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
