package com.dralario.weilian.ui.contact.model;

/**
 * A fixed entry at the top of the contacts list (new friends, groups, group messages): its
 * background and icon drawables, title, unread badge count and whether it is the last header row.
 */
public class ContactHeader {
    private int bgDrawable;
    private int iconDrawable;
    private String title;
    private int unRead;
    private boolean last;

    public ContactHeader(int bgDrawable, int iconDrawable, String title, int unRead, boolean last) {
        this.bgDrawable = bgDrawable;
        this.iconDrawable = iconDrawable;
        this.title = title;
        this.unRead = unRead;
        this.last = last;
    }

    public ContactHeader(int bgDrawable, int iconDrawable, String title, boolean last) {
        this(bgDrawable, iconDrawable, title, 0, last);
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

}
