/*
 * Wraps code and message around a data object whose only content is a String-keyed map of
 * GCompSelectLeagueBean2 entries.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.Map;

/**
 * 按联赛分组的赛事筛选
 */
public class GCompSelectRes {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, and the getter returns this same map rather than a copy, so changes made
         * through it alter this object. What the keys mean is set by whoever fills the map.
         */
        private Map<String, GCompSelectLeagueBean2> league;

        public Map<String, GCompSelectLeagueBean2> getLeague() {
            return league;
        }

        public void setLeague(Map<String, GCompSelectLeagueBean2> league) {
            this.league = league;
        }
    }
}
