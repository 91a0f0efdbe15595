/*
 * Holds one basketball match row with its league, time, state, clock, team names, total and
 * per-period scores, and three display flags. There are two constructors: an empty one that leaves
 * every field at its default, and an all-arguments one that fills the 26 fields in column order.
 * Every other member is a getter or setter that stores or returns the field with no checks, so any
 * invariant between fields holds only if the caller keeps it.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * One basketball match row of the score lists (Gson from data.result of the basketball match
 * feeds) and a greenDAO row of BBIMDL_ENTITY, keyed by the match id. state: 1 not started, 2-9
 * quarters and breaks, 10 finished, 11-15 abnormal; progressTime is the seconds left in the
 * quarter. Quarter scores stay null until the quarter starts.
 */
public class BBImdlEntity {
    /**
     * id is a boxed Long, so a row can exist with a null id, and unboxing it to long in that state
     * throws NullPointerException.
     */
    private Long id;
    private int leagueId;
    private String leagueName;
    private String color;
    private String matchTime;
    private String issueNum;
    /**
     * state is a primitive int that defaults to 0, which lies outside the listed 1 to 15 range, so
     * a row whose state was never set can be told apart from any real state.
     */
    private int state;
    /**
     * progressTime counts seconds as a long. For example, 150 means 2 minutes 30 seconds, since
     * 150 / 60 = 2 with 30 left over.
     */
    private long progressTime;
    private String homeName;
    private String awayName;
    /**
     * homeScore and awayScore are boxed, so they can be null before a match has a score. allScore
     * below is a primitive int that reads 0 when unset.
     */
    private Integer homeScore;
    private Integer awayScore;
    /**
     * The five home and five away period fields are set one by one, and nothing here checks that
     * they add up to homeScore or awayScore. Home periods of 20, 25, 18 and 22 with homeAddScore
     * null sum to 85, but homeScore shows 85 only if the caller sets it to 85.
     */
    private Integer homeOneScore;
    private Integer homeTwoScore;
    private Integer homeThreeScore;
    private Integer homeFourScore;
    private Integer homeAddScore;
    private Integer awayOneScore;
    private Integer awayTwoScore;
    private Integer awayThreeScore;
    private Integer awayFourScore;
    private Integer awayAddScore;
    /**
     * allScore is independent of the team scores here; setting homeScore does not change it.
     */
    private int allScore;
    /**
     * isAnimation, isInfo and isTv are stored as ints with no restriction on their values.
     */
    private int isAnimation;
    private int isInfo;
    private int isTv;

    /**
     * The empty constructor leaves the id and every Integer score null, and every int or long
     * field 0.
     */
    public BBImdlEntity() {
    }

    /**
     * Argument order follows the BBIMDL_ENTITY columns, as BBImdlEntityDao reads them.
     */
    public BBImdlEntity(Long id, int leagueId, String leagueName, String color, String matchTime, String issueNum, int state, long progressTime, String homeName, String awayName, Integer homeScore, Integer awayScore, Integer homeOneScore, Integer homeTwoScore, Integer homeThreeScore, Integer homeFourScore, Integer homeAddScore, Integer awayOneScore, Integer awayTwoScore, Integer awayThreeScore, Integer awayFourScore, Integer awayAddScore, int allScore, int isAnimation, int isInfo, int isTv) {
        // The 26 arguments are taken by position, and many neighbours share a type, such as
        // homeOneScore through awayAddScore. Swapping two of them still compiles but stores scores
        // under the wrong team or period, so this list must change in step with the column order.
        this.id = id;
        this.leagueId = leagueId;
        this.leagueName = leagueName;
        this.color = color;
        this.matchTime = matchTime;
        this.issueNum = issueNum;
        this.state = state;
        this.progressTime = progressTime;
        this.homeName = homeName;
        this.awayName = awayName;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.homeOneScore = homeOneScore;
        this.homeTwoScore = homeTwoScore;
        this.homeThreeScore = homeThreeScore;
        this.homeFourScore = homeFourScore;
        this.homeAddScore = homeAddScore;
        this.awayOneScore = awayOneScore;
        this.awayTwoScore = awayTwoScore;
        this.awayThreeScore = awayThreeScore;
        this.awayFourScore = awayFourScore;
        this.awayAddScore = awayAddScore;
        this.allScore = allScore;
        this.isAnimation = isAnimation;
        this.isInfo = isInfo;
        this.isTv = isTv;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getIssueNum() {
        return issueNum;
    }

    public void setIssueNum(String issueNum) {
        this.issueNum = issueNum;
    }

    public int getState() {
        return state;
    }

    /**
     * setState accepts any int, including values outside 0 to 15.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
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

    public Integer getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(Integer homeScore) {
        this.homeScore = homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(Integer awayScore) {
        this.awayScore = awayScore;
    }

    public Integer getHomeOneScore() {
        return homeOneScore;
    }

    public void setHomeOneScore(Integer homeOneScore) {
        this.homeOneScore = homeOneScore;
    }

    public Integer getHomeTwoScore() {
        return homeTwoScore;
    }

    public void setHomeTwoScore(Integer homeTwoScore) {
        this.homeTwoScore = homeTwoScore;
    }

    public Integer getHomeThreeScore() {
        return homeThreeScore;
    }

    public void setHomeThreeScore(Integer homeThreeScore) {
        this.homeThreeScore = homeThreeScore;
    }

    public Integer getHomeFourScore() {
        return homeFourScore;
    }

    public void setHomeFourScore(Integer homeFourScore) {
        this.homeFourScore = homeFourScore;
    }

    public Integer getHomeAddScore() {
        return homeAddScore;
    }

    public void setHomeAddScore(Integer homeAddScore) {
        this.homeAddScore = homeAddScore;
    }

    public Integer getAwayOneScore() {
        return awayOneScore;
    }

    public void setAwayOneScore(Integer awayOneScore) {
        this.awayOneScore = awayOneScore;
    }

    public Integer getAwayTwoScore() {
        return awayTwoScore;
    }

    public void setAwayTwoScore(Integer awayTwoScore) {
        this.awayTwoScore = awayTwoScore;
    }

    public Integer getAwayThreeScore() {
        return awayThreeScore;
    }

    public void setAwayThreeScore(Integer awayThreeScore) {
        this.awayThreeScore = awayThreeScore;
    }

    public Integer getAwayFourScore() {
        return awayFourScore;
    }

    public void setAwayFourScore(Integer awayFourScore) {
        this.awayFourScore = awayFourScore;
    }

    public Integer getAwayAddScore() {
        return awayAddScore;
    }

    public void setAwayAddScore(Integer awayAddScore) {
        this.awayAddScore = awayAddScore;
    }

    public int getAllScore() {
        return allScore;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    public int getIsAnimation() {
        return isAnimation;
    }

    public void setIsAnimation(int isAnimation) {
        this.isAnimation = isAnimation;
    }

    public int getIsInfo() {
        return isInfo;
    }

    public void setIsInfo(int isInfo) {
        this.isInfo = isInfo;
    }

    public int getIsTv() {
        return isTv;
    }

    public void setIsTv(int isTv) {
        this.isTv = isTv;
    }
}
