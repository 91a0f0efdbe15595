/*
 * Holds one section button for the text commentary: a label string, compNum, and a selected flag
 * that starts false and changes only through setSelected.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 文字直播的节按钮
 */
public class BBTextLiveBtn {
    private String compNum;
    private boolean selected;

    public String getCompNum() {
        return compNum;
    }

    public void setCompNum(String compNum) {
        this.compNum = compNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
