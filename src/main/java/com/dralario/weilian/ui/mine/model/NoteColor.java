package com.dralario.weilian.ui.mine.model;

/**
 * A colour a note can be given (note/color); color is "#RRGGBB".
 */
public class NoteColor {
    private int id;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
