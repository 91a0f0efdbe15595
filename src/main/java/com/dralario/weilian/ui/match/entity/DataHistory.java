/*
 * Pairs one DTMain match header with an int type, so a single list item can carry both the match
 * and the section it belongs to.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 数据页的历史交锋(1)/近期战绩(2)
 */
public class DataHistory {
    private DTMain dtMain;
    private int type;

    public DTMain getDtMain() {
        return dtMain;
    }

    public void setDtMain(DTMain dtMain) {
        this.dtMain = dtMain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
