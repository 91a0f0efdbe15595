/*
 * Pairs two lists of LineupRes.DataBean nested types, one for home and one for away, with a
 * display flag. The lists and the flag are set independently, and setting either list leaves
 * display unchanged.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

public class ChangePlayTitleBean {
    /**
     * The getters return these lists as stored, null until set, so editing a returned list changes
     * this bean.
     */
    private List<LineupRes.DataBean.HomeInOutBean> homeInOutBean;
    private List<LineupRes.DataBean.AwayInOutBean> awayInOutBean;

    public List<LineupRes.DataBean.HomeInOutBean> getHomeInOutBean() {
        return homeInOutBean;
    }

    public void setHomeInOutBean(List<LineupRes.DataBean.HomeInOutBean> homeInOutBean) {
        this.homeInOutBean = homeInOutBean;
    }

    public List<LineupRes.DataBean.AwayInOutBean> getAwayInOutBean() {
        return awayInOutBean;
    }

    public void setAwayInOutBean(List<LineupRes.DataBean.AwayInOutBean> awayInOutBean) {
        this.awayInOutBean = awayInOutBean;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Starts false, which is also the default for a boolean field, so an object that was never set
     * reports not displayed.
     */
    private boolean display = false;
}
