/*
 * Wraps code and message around a DataBean holding three lists of past matches (vs, home and away)
 * plus one statistics summary per side. Each list entry is a HistoryListBean with names, full and
 * half scores, team ids, flags and several result and line values. Each summary is a StatInfoBean
 * of win, flat and lose counts and goal totals. The classes only store values: no totals,
 * percentages or display text are computed here.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 历史交锋与近期战绩
 */
public class HistoryRes {
    private int code;
    private String message;
    /**
     * Null until set, and each list and summary inside it is also null until set, so a reader
     * checks every level.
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

    public static class DataBean {
        /**
         * vs, home and away share the element type HistoryListBean, so the same code can read
         * entries from any of them. The getters return the stored lists themselves, not copies.
         */
        private List<HistoryListBean> vs;
        private List<HistoryListBean> home;
        private List<HistoryListBean> away;
        /**
         * Home and away summaries use the same StatInfoBean type, and each names its own team
         * through teamId and teamName.
         */
        private StatInfoBean statHomeInfo;
        private StatInfoBean statAwayInfo;

        public List<HistoryListBean> getVs() {
            return vs;
        }

        public void setVs(List<HistoryListBean> vs) {
            this.vs = vs;
        }

        public List<HistoryListBean> getHome() {
            return home;
        }

        public void setHome(List<HistoryListBean> home) {
            this.home = home;
        }

        public List<HistoryListBean> getAway() {
            return away;
        }

        public void setAway(List<HistoryListBean> away) {
            this.away = away;
        }

        public StatInfoBean getStatHomeInfo() {
            return statHomeInfo;
        }

        public void setStatHomeInfo(StatInfoBean statHomeInfo) {
            this.statHomeInfo = statHomeInfo;
        }

        public StatInfoBean getStatAwayInfo() {
            return statAwayInfo;
        }

        public void setStatAwayInfo(StatInfoBean statAwayInfo) {
            this.statAwayInfo = statAwayInfo;
        }

        /**
         * Stores counts only, so derived values are left to the caller. A game total is win + flat
         * + lose, for example 3 + 1 + 2 = 6, and goal difference is goalsScored minus
         * goalsAllowed, for example 9 - 5 = 4.
         */
        public static class StatInfoBean {
            private int teamId;
            private String teamName;
            /**
             * These are ints, so a team with no record and a summary never filled both read 0.
             */
            private int win;
            private int flat;
            private int lose;
            private int goalsScored;
            private int goalsAllowed;
            /**
             * winPlate is text, unlike the integer counts beside it, and is returned as given.
             */
            private String winPlate;

            public int getTeamId() {
                return teamId;
            }

            public void setTeamId(int teamId) {
                this.teamId = teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public int getWin() {
                return win;
            }

            public void setWin(int win) {
                this.win = win;
            }

            public int getFlat() {
                return flat;
            }

            public void setFlat(int flat) {
                this.flat = flat;
            }

            public int getLose() {
                return lose;
            }

            public void setLose(int lose) {
                this.lose = lose;
            }

            public int getGoalsScored() {
                return goalsScored;
            }

            public void setGoalsScored(int goalsScored) {
                this.goalsScored = goalsScored;
            }

            public int getGoalsAllowed() {
                return goalsAllowed;
            }

            public void setGoalsAllowed(int goalsAllowed) {
                this.goalsAllowed = goalsAllowed;
            }

            public String getWinPlate() {
                return winPlate;
            }

            public void setWinPlate(String winPlate) {
                this.winPlate = winPlate;
            }
        }

        public static class HistoryListBean {
            private String matchTime;
            private String leagueName;
            private String homeTeamName;
            private String awayTeamName;
            /**
             * Scores are ints: a value never set reads 0, so a real 0-0 and absent scores look the
             * same.
             */
            private int homeScore;
            private int awayScore;
            private int homeHalfScore;
            private int awayHalfScore;
            /**
             * Boxed Integer, unlike the int scores, so it can be null; unboxing it to int without
             * a check throws NullPointerException.
             */
            private Integer winOrLose;
            /**
             * These are doubles, so a fractional value such as 0.25 or -0.5 keeps its fraction.
             * Turning one into text by plain concatenation uses Java's default double form, for
             * example 2.0 rather than 2.
             */
            private double concedeBall;
            private double bigOrSmall;
            /**
             * bs is also a boxed Integer and may be null, like winOrLose.
             */
            private Integer bs;
            /**
             * Team ids are ints beside the name strings; an id never set reads 0.
             */
            private int homeTeamId;
            private int awayTeamId;
            /**
             * homeFlag and awayFlag are plain strings, stored and returned as given.
             */
            private String homeFlag;
            private String awayFlag;

            public String getMatchTime() {
                return matchTime;
            }

            public void setMatchTime(String matchTime) {
                this.matchTime = matchTime;
            }

            public String getLeagueName() {
                return leagueName;
            }

            public void setLeagueName(String leagueName) {
                this.leagueName = leagueName;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public void setAwayTeamName(String awayTeamName) {
                this.awayTeamName = awayTeamName;
            }

            public int getHomeScore() {
                return homeScore;
            }

            public void setHomeScore(int homeScore) {
                this.homeScore = homeScore;
            }

            public int getAwayScore() {
                return awayScore;
            }

            public void setAwayScore(int awayScore) {
                this.awayScore = awayScore;
            }

            public int getHomeHalfScore() {
                return homeHalfScore;
            }

            public void setHomeHalfScore(int homeHalfScore) {
                this.homeHalfScore = homeHalfScore;
            }

            public int getAwayHalfScore() {
                return awayHalfScore;
            }

            public void setAwayHalfScore(int awayHalfScore) {
                this.awayHalfScore = awayHalfScore;
            }

            public Integer getWinOrLose() {
                return winOrLose;
            }

            public void setWinOrLose(Integer winOrLose) {
                this.winOrLose = winOrLose;
            }

            public double getConcedeBall() {
                return concedeBall;
            }

            public void setConcedeBall(double concedeBall) {
                this.concedeBall = concedeBall;
            }

            public double getBigOrSmall() {
                return bigOrSmall;
            }

            public void setBigOrSmall(double bigOrSmall) {
                this.bigOrSmall = bigOrSmall;
            }

            public Integer getBs() {
                return bs;
            }

            public void setBs(Integer bs) {
                this.bs = bs;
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

            public String getHomeFlag() {
                return homeFlag;
            }

            public void setHomeFlag(String homeFlag) {
                this.homeFlag = homeFlag;
            }

            public String getAwayFlag() {
                return awayFlag;
            }

            public void setAwayFlag(String awayFlag) {
                this.awayFlag = awayFlag;
            }
        }
    }
}
