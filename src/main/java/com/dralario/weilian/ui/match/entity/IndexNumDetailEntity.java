/*
 * Holds one display row made of text values plus an int pankouColor, all stored as given with
 * nothing formatted or computed here.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 指数详情的一行
 */
public class IndexNumDetailEntity {
    /**
     * Every field except pankouColor is a String, so numbers must be turned into text before they
     * are set.
     */
    private String home;
    private String pankou;
    private String away;
    private String returnRate;
    private String datetime;
    /**
     * The only int field; it reads 0 when never set.
     */
    private int pankouColor;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getPankou() {
        return pankou;
    }

    public void setPankou(String pankou) {
        this.pankou = pankou;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getPankouColor() {
        return pankouColor;
    }

    public void setPankouColor(int pankouColor) {
        this.pankouColor = pankouColor;
    }
}
