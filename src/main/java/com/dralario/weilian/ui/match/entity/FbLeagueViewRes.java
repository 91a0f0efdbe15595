/*
 * ih is a boxed Integer that stays null until set, so unboxing it to int without a check throws
 * NullPointerException.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 联赛名称 n 与等级 ih
 */
public class FbLeagueViewRes {
    private String n;
    private Integer ih;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public Integer getIh() {
        return ih;
    }

    public void setIh(Integer ih) {
        this.ih = ih;
    }
}
