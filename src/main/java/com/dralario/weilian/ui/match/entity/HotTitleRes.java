/*
 * Holds a decoded response whose data is a list of entries, each with a name, a sportId and a
 * leagueId. Every accessor only reads or writes one field, with no validation and no defaults
 * beyond Java's own null and 0.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 热门栏目
 */
public class HotTitleRes {
    private int code;
    private String message;
    /**
     * A list here, unlike the single data object in HotCompRes; it is null when never set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private int sportId;
        private int leagueId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
