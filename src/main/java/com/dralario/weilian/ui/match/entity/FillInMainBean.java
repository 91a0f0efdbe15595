/*
 * Carries both teams' name and logo strings together with separate home and away lists of
 * LineupRes player-change entries. All fields start null. Setters store the given strings and list
 * references without copying or checks, and getters return exactly what was stored.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 描述：换人信息
 */

public class FillInMainBean {
    private String logo_teamAway;
    private String logo_teamHome;
    private String name_teamAway;
    private String name_teamHome;
    /**
     * The two sides use different nested element types, HomeFillInBean and AwayFillInBean, so one
     * side's list can't be passed to the other side's setter.
     */
    private List<LineupRes.DataBean.ChangePlayerBean.HomeFillInBean> homeInOutBean;
    private List<LineupRes.DataBean.ChangePlayerBean.AwayFillInBean> awayInOutBean;

    public String getLogo_teamAway() {
        return logo_teamAway;
    }

    public void setLogo_teamAway(String logo_teamAway) {
        this.logo_teamAway = logo_teamAway;
    }

    public String getLogo_teamHome() {
        return logo_teamHome;
    }

    public void setLogo_teamHome(String logo_teamHome) {
        this.logo_teamHome = logo_teamHome;
    }

    public String getName_teamAway() {
        return name_teamAway;
    }

    public void setName_teamAway(String name_teamAway) {
        this.name_teamAway = name_teamAway;
    }

    public String getName_teamHome() {
        return name_teamHome;
    }

    public void setName_teamHome(String name_teamHome) {
        this.name_teamHome = name_teamHome;
    }

    public List<LineupRes.DataBean.ChangePlayerBean.HomeFillInBean> getHomeInOutBean() {
        return homeInOutBean;
    }

    public void setHomeInOutBean(List<LineupRes.DataBean.ChangePlayerBean.HomeFillInBean> homeInOutBean) {
        this.homeInOutBean = homeInOutBean;
    }

    public List<LineupRes.DataBean.ChangePlayerBean.AwayFillInBean> getAwayInOutBean() {
        return awayInOutBean;
    }

    public void setAwayInOutBean(List<LineupRes.DataBean.ChangePlayerBean.AwayFillInBean> awayInOutBean) {
        this.awayInOutBean = awayInOutBean;
    }
}
