package com.dralario.weilian.ui.match.entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One football competition in the score filter (table COMP_SELECT). state is "0" when the competition is
 * shown and "1" when it is hidden; aTOz holds the league name the A-Z index is built from.
 */
public class CompSelect implements IndexableEntity {
    private Long id;
    private String color;
    private String compName;
    private String aTOz;
    private String state;
    private int leagueId;
    private int count;

    public CompSelect() {
    }

    /**
     * Argument order follows the table columns, as the DAO reads them.
     */
    public CompSelect(Long id, String color, String compName, String aTOz, String state, int leagueId, int count) {
        this.id = id;
        this.color = color;
        this.compName = compName;
        this.aTOz = aTOz;
        this.state = state;
        this.leagueId = leagueId;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getATOz() {
        return aTOz;
    }

    public void setATOz(String aTOz) {
        this.aTOz = aTOz;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Pinyin of aTOz, filled in by the index adapter; not stored.
     */
    private transient String pinyin;

    @Override
    public String getFieldIndexBy() {
        return aTOz;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.aTOz = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }
}
