/*
 * Wraps a response's code and message around one DataBean that pairs the home side and the away
 * side, each with a name, a logo string, an int id and a list of TeamMatchBean entries. Nothing
 * here validates or links these values; the class only stores what it is given and hands back the
 * same references.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 两队未来赛程
 */
public class DataCompRes {
    private int code;
    private String message;
    /**
     * Null until set; check it before reaching homeTeamMatch or awayTeamMatch.
     */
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

    /**
     * Home and away fields mirror each other one for one.
     */
    public static class DataBean {
        private String homeTeamName;
        private String homeTeamLogo;
        /**
         * Returned by reference, not copied, so edits made through the getter change this object;
         * null until set.
         */
        private List<TeamMatchBean> homeTeamMatch;
        private String awayTeamName;
        private String awayTeamLogo;
        private List<TeamMatchBean> awayTeamMatch;
        /**
         * These ids are ints, so an id that was never set reads 0 rather than null.
         */
        private int homeTeamId;
        private int awayTeamId;

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getHomeTeamLogo() {
            return homeTeamLogo;
        }

        public void setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
        }

        public List<TeamMatchBean> getHomeTeamMatch() {
            return homeTeamMatch;
        }

        public void setHomeTeamMatch(List<TeamMatchBean> homeTeamMatch) {
            this.homeTeamMatch = homeTeamMatch;
        }

        public String getAwayTeamName() {
            return awayTeamName;
        }

        public void setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
        }

        public String getAwayTeamLogo() {
            return awayTeamLogo;
        }

        public void setAwayTeamLogo(String awayTeamLogo) {
            this.awayTeamLogo = awayTeamLogo;
        }

        public List<TeamMatchBean> getAwayTeamMatch() {
            return awayTeamMatch;
        }

        public void setAwayTeamMatch(List<TeamMatchBean> awayTeamMatch) {
            this.awayTeamMatch = awayTeamMatch;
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
    }
}
