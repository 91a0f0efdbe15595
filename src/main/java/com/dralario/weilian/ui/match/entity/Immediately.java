package com.dralario.weilian.ui.match.entity;

/**
 * A match the user follows from the live ("即时") score list, one row of IMMEDIATELY keyed by
 * the match id. sportId is 1 for football and 2 for basketball; createTime is when it was
 * followed (ms).
 */
public class Immediately {
    private Long id;
    private int sportId;
    private int leagueId;
    private String leagueName;
    private String homeName;
    private String awayName;
    private String matchTime;
    private long createTime;

    public Immediately() {
    }

    /**
     * Argument order follows the IMMEDIATELY columns, as ImmediatelyDao reads them.
     */
    public Immediately(Long id, int sportId, int leagueId, String leagueName, String homeName, String awayName, String matchTime, long createTime) {
        this.id = id;
        this.sportId = sportId;
        this.leagueId = leagueId;
        this.leagueName = leagueName;
        this.homeName = homeName;
        this.awayName = awayName;
        this.matchTime = matchTime;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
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

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
