/*
 * Holds five independent display values for one item: a room state, an icon string, a text size, a
 * color id and a title, each with a plain getter and setter. Ints start at 0 and Strings at null
 * until set. Fields sit below their accessors, which Java allows.
 */
package com.dralario.weilian.ui.match.entity;

public class BottomItem {


    public int getRoomState() {
        return roomState;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    /**
     * Primitive, so an item that never had setRoomState called reports 0.
     */
    private int roomState;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;

    public int getTextSize_sp() {
        return textSize_sp;
    }

    public void setTextSize_sp(int textSize_sp) {
        this.textSize_sp = textSize_sp;
    }

    /**
     * Stored as a bare int; nothing here converts or checks it, so 0 is returned when unset.
     */
    private int textSize_sp;

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    private int colorId;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
