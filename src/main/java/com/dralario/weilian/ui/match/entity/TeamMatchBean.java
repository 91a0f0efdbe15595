/*
 * Plain holder for one match in a team's upcoming schedule. It has display strings for time,
 * league, event, both team names and day, plus three int team ids. Nothing links the names to the
 * ids, so whoever fills it must keep them consistent.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 球队未来赛程的一场
 */
public class TeamMatchBean {
    private String matchTime;
    private String leagueName;
    private String eventName;
    private String homeTeamName;
    private String awayTeamName;
    /**
     * day is a separate string from matchTime, and no conversion between the two happens here.
     */
    private String day;
    /**
     * The ids are ints and read 0 when never set.
     */
    private int homeTeamId;
    private int awayTeamId;
    /**
     * curAwayTeamId is separate from awayTeamId; this class neither derives nor compares it.
     */
    private int curAwayTeamId;

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public int getCurAwayTeamId() {
        return curAwayTeamId;
    }

    public void setCurAwayTeamId(int curAwayTeamId) {
        this.curAwayTeamId = curAwayTeamId;
    }
}
