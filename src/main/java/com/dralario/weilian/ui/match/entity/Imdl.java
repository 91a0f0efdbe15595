/*
 * Flat, mutable holder for one match row, used as the element type both of the HotCompRes date
 * groups and of ImdlRes.DataBean.matchs. Every accessor returns or replaces its field directly,
 * with no parsing, range check or derived value, so any conversion of these values happens in the
 * caller. Unset int fields read as 0, while unset String fields and progressTime read as null.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 足球比赛一行：即时、赛程赛果、热门列表共用（Gson 按字段名读 JSON 的短键）
 */
public class Imdl {
    /**
     * id is an int, while the Immediately entity in this package keys its rows by a Long; widening
     * this int to that Long keeps the value exactly.
     */
    private int id;
    /**
     * Copied as sent; this class does not restrict it to particular values.
     */
    private int sportId;
    private int s;
    /**
     * ot, mt, minutes and r are kept as String, so any formatting or numeric reading of them is
     * left to the caller, which must also handle null and non-numeric text.
     */
    private String ot;
    private String h;
    private String a;
    private String l;
    private int li;
    private int leagueLevel;
    private String mt;
    private String minutes;
    /**
     * A separate int from minutes; no method here combines the two.
     */
    private int plus;
    private String r;
    /**
     * The int counters from hs through ar default to 0 when unset, so an absent value cannot be
     * told apart from a real 0.
     */
    private int hs;
    private int as;
    private int hhs;
    private int ahs;
    private int hc;
    private int ac;
    private int hy;
    private int ay;
    private int hr;
    private int ar;
    /**
     * Raw int codes whose values this class neither defines nor checks.
     */
    private int eventTeam;
    private int eventType;
    private String homeLogo;
    private String awayLogo;
    /**
     * Strings, unlike the int counters above, so they may be null.
     */
    private String hor;
    private String ayr;
    /**
     * A boxed Long, so it may be null; unboxing it to long, for example in arithmetic, throws
     * NullPointerException when it was never set.
     */
    private Long progressTime;
    /**
     * Kept as text; any conversion of it happens outside this class and must cope with null.
     */
    private String color;
    /**
     * ia, ii, in and it form one more group of raw values, three ints and one String, passed
     * through unchanged.
     */
    private int ia;
    private int ii;
    private String in;
    private int it;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getOt() {
        return ot;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public int getLi() {
        return li;
    }

    public void setLi(int li) {
        this.li = li;
    }

    public int getLeagueLevel() {
        return leagueLevel;
    }

    public void setLeagueLevel(int leagueLevel) {
        this.leagueLevel = leagueLevel;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public int getPlus() {
        return plus;
    }

    public void setPlus(int plus) {
        this.plus = plus;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public int getHs() {
        return hs;
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public int getAs() {
        return as;
    }

    public void setAs(int as) {
        this.as = as;
    }

    public int getHhs() {
        return hhs;
    }

    public void setHhs(int hhs) {
        this.hhs = hhs;
    }

    public int getAhs() {
        return ahs;
    }

    public void setAhs(int ahs) {
        this.ahs = ahs;
    }

    public int getHc() {
        return hc;
    }

    public void setHc(int hc) {
        this.hc = hc;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public int getHy() {
        return hy;
    }

    public void setHy(int hy) {
        this.hy = hy;
    }

    public int getAy() {
        return ay;
    }

    public void setAy(int ay) {
        this.ay = ay;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getAr() {
        return ar;
    }

    public void setAr(int ar) {
        this.ar = ar;
    }

    public int getEventTeam() {
        return eventTeam;
    }

    public void setEventTeam(int eventTeam) {
        this.eventTeam = eventTeam;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public String getHor() {
        return hor;
    }

    public void setHor(String hor) {
        this.hor = hor;
    }

    public String getAyr() {
        return ayr;
    }

    public void setAyr(String ayr) {
        this.ayr = ayr;
    }

    public Long getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(Long progressTime) {
        this.progressTime = progressTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIa() {
        return ia;
    }

    public void setIa(int ia) {
        this.ia = ia;
    }

    public int getIi() {
        return ii;
    }

    public void setIi(int ii) {
        this.ii = ii;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public int getIt() {
        return it;
    }

    public void setIt(int it) {
        this.it = it;
    }
}
