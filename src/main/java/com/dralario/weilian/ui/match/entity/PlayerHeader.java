/*
 * Plain holder for the values the player popup header shows. Every field is a string and every
 * getter returns the field as last set, or null if it was never set. Nothing is parsed or checked,
 * so numbers such as the score or time must be formatted before they are set.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 球员弹窗头部
 */
public class PlayerHeader {
    /**
     * The two image fields hold whatever string the caller sets; nothing here loads or validates
     * them.
     */
    private String headerImg;
    private String countryImg;
    private String playerName;
    private String playerCompany;
    private String playerPosition;
    private String playerScore;
    private String time;
    /**
     * jinGong and zhuGong are strings like every other field, so a caller must format any numeric
     * value before storing it.
     */
    private String jinGong;
    private String zhuGong;
    /**
     * Card information is one string rather than separate counts, so the caller must combine it
     * into that single value.
     */
    private String redYellowCard;

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getCountryImg() {
        return countryImg;
    }

    public void setCountryImg(String countryImg) {
        this.countryImg = countryImg;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerCompany() {
        return playerCompany;
    }

    public void setPlayerCompany(String playerCompany) {
        this.playerCompany = playerCompany;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(String playerPosition) {
        this.playerPosition = playerPosition;
    }

    public String getPlayerScore() {
        return playerScore;
    }

    public void setPlayerScore(String playerScore) {
        this.playerScore = playerScore;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJinGong() {
        return jinGong;
    }

    public void setJinGong(String jinGong) {
        this.jinGong = jinGong;
    }

    public String getZhuGong() {
        return zhuGong;
    }

    public void setZhuGong(String zhuGong) {
        this.zhuGong = zhuGong;
    }

    public String getRedYellowCard() {
        return redYellowCard;
    }

    public void setRedYellowCard(String redYellowCard) {
        this.redYellowCard = redYellowCard;
    }
}
