/*
 * Carries one pushed message as seven plain fields with only setters and getters. Nothing checks
 * the scores for sign, or type and event for known values.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 比分推送：比赛 id、事件类型、主客队比分、事件方、说明、开球时间（秒）
 */
public class MsgBean {
    private int id;
    private int type;
    /**
     * home and away are int scores that default to 0, so an unset score reads as 0.
     */
    private int home;
    private int away;
    private int event;
    private String remark;
    /**
     * Stored as a long, with no unit conversion in this class.
     */
    private long openTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getAway() {
        return away;
    }

    public void setAway(int away) {
        this.away = away;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
}
