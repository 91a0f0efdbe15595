/*
 * Holds one football match's paired home and away statistics as sixteen int fields, each with a
 * getter and a setter that store the value unchanged. Nothing ties one field to another, so the
 * class accepts any combination a caller sets.
 */
package com.dralario.weilian.ui.live.entity;

/**
 * 一场足球比赛主客队的技术统计（角球、黄红牌、射正、射偏、进攻、危险进攻、控球率）
 */
public class MatchStatisticBean {
    /**
     * All counts are primitive ints, so a statistic that was never set reads as 0 and cannot be
     * told apart from a real zero.
     */
    private int homeCorner;
    private int awayCorner;
    private int homeYellow;
    private int awayYellow;
    private int homeRed;
    private int awayRed;
    /**
     * homeShot and homeMissShot are separate counts. A total of shots, for example 5 on target
     * plus 3 off target giving 8, is not stored and has to be added up by the caller.
     */
    private int homeShot;
    private int awayShot;
    private int homeMissShot;
    private int awayMissShot;
    /**
     * Attack and dangerous-attack counts are stored separately, and no rule here keeps the
     * dangerous count at or below the attack count.
     */
    private int homeAttack;
    private int awayAttack;
    private int homeDangerousAttack;
    private int awayDangerousAttack;
    /**
     * homeControl and awayControl hold possession as ints. Nothing makes them sum to 100, so a
     * pair like 55 and 45 is only as consistent as what was set.
     */
    private int homeControl;
    private int awayControl;

    public int getHomeCorner() {
        return homeCorner;
    }

    public void setHomeCorner(int homeCorner) {
        this.homeCorner = homeCorner;
    }

    public int getAwayCorner() {
        return awayCorner;
    }

    public void setAwayCorner(int awayCorner) {
        this.awayCorner = awayCorner;
    }

    public int getHomeYellow() {
        return homeYellow;
    }

    public void setHomeYellow(int homeYellow) {
        this.homeYellow = homeYellow;
    }

    public int getAwayYellow() {
        return awayYellow;
    }

    public void setAwayYellow(int awayYellow) {
        this.awayYellow = awayYellow;
    }

    public int getHomeRed() {
        return homeRed;
    }

    public void setHomeRed(int homeRed) {
        this.homeRed = homeRed;
    }

    public int getAwayRed() {
        return awayRed;
    }

    public void setAwayRed(int awayRed) {
        this.awayRed = awayRed;
    }

    public int getHomeShot() {
        return homeShot;
    }

    public void setHomeShot(int homeShot) {
        this.homeShot = homeShot;
    }

    public int getAwayShot() {
        return awayShot;
    }

    public void setAwayShot(int awayShot) {
        this.awayShot = awayShot;
    }

    public int getHomeMissShot() {
        return homeMissShot;
    }

    public void setHomeMissShot(int homeMissShot) {
        this.homeMissShot = homeMissShot;
    }

    public int getAwayMissShot() {
        return awayMissShot;
    }

    public void setAwayMissShot(int awayMissShot) {
        this.awayMissShot = awayMissShot;
    }

    public int getHomeAttack() {
        return homeAttack;
    }

    public void setHomeAttack(int homeAttack) {
        this.homeAttack = homeAttack;
    }

    public int getAwayAttack() {
        return awayAttack;
    }

    public void setAwayAttack(int awayAttack) {
        this.awayAttack = awayAttack;
    }

    public int getHomeDangerousAttack() {
        return homeDangerousAttack;
    }

    public void setHomeDangerousAttack(int homeDangerousAttack) {
        this.homeDangerousAttack = homeDangerousAttack;
    }

    public int getAwayDangerousAttack() {
        return awayDangerousAttack;
    }

    public void setAwayDangerousAttack(int awayDangerousAttack) {
        this.awayDangerousAttack = awayDangerousAttack;
    }

    public int getHomeControl() {
        return homeControl;
    }

    public void setHomeControl(int homeControl) {
        this.homeControl = homeControl;
    }

    public int getAwayControl() {
        return awayControl;
    }

    public void setAwayControl(int awayControl) {
        this.awayControl = awayControl;
    }
}
