/*
 * Holds one header row's team name, logo string and an int type with no logic, so type means only
 * what the code that fills and reads it agrees on.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 历史列表的球队标题
 */
public class HistoryChildHeader {
    private String name;
    private String logo;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
