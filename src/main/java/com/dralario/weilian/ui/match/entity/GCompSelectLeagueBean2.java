/*
 * Plain holder with no logic. c and id are ints that read 0 when never set while n reads null, so
 * an entry with c of 0 looks the same as one never filled.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 联赛：名称 n、场数 c、id
 */
public class GCompSelectLeagueBean2 {
    private String n;
    private int c;
    private int id;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
