/*
 * Plain holder for one match an anchor has reserved: its time, team and league names, a color
 * string, the match id and the sport code. The getters and setters read and write the fields with
 * no checks.
 */
package com.dralario.weilian.ui.live.entity;

/**
 * 主播预约的比赛
 */
public class AnchorReserveMatch {
    private String matchTime;
    private String homeName;
    private String awayName;
    private String leagueName;
    private String color;
    /**
     * matchId and sportId have getters but no setters, so this class cannot change them, and they
     * stay 0 on a new object until filled some other way.
     */
    private long matchId;
    /** 1 足球，2 篮球 */
    private int sportId;

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getMatchId() {
        return matchId;
    }

    public int getSportId() {
        return sportId;
    }
}
