/*
 * Models a basketball history response: an envelope with code and message, and a DataBean holding
 * head-to-head rows, each team's recent rows, team ids and names, per-team totals and each team's
 * future matches. Head-to-head and recent rows share the ListBean type, so the same row code can
 * serve all three lists. Every getter returns the stored object itself, lists included, and every
 * setter stores the reference it is given without checks.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 篮球交锋、近期战绩与未来赛程
 */
public class BBHistoryRes {
    /**
     * code is a primitive int, so an envelope with no code reads as 0. message and data stay null
     * when unset.
     */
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

    /**
     * DataBean creates no default lists, so vs, homeList, awayList, homeFuture and awayFuture are
     * each null until set, and callers must test for null before iterating.
     */
    public static class DataBean {
        private List<ListBean> vs;
        private List<ListBean> homeList;
        private List<ListBean> awayList;
        /**
         * homeTeamId and awayTeamId are ints, the same type as the team ids on each ListBean, so a
         * row can be checked against them to see which side a team played on. For example, a row
         * whose awayTeamId equals this homeTeamId is one where the home team played away.
         */
        private int homeTeamId;
        private int awayTeamId;
        private String homeTeamName;
        private String awayTeamName;
        /**
         * homeTotal and awayTotal share the TotalBean type and are null when unset.
         */
        private TotalBean homeTotal;
        private TotalBean awayTotal;
        /**
         * homeFuture and awayFuture use TeamMatchBean, a different row type from the other three
         * lists.
         */
        private List<TeamMatchBean> homeFuture;
        private List<TeamMatchBean> awayFuture;

        public List<ListBean> getVs() {
            return vs;
        }

        public void setVs(List<ListBean> vs) {
            this.vs = vs;
        }

        public List<ListBean> getHomeList() {
            return homeList;
        }

        public void setHomeList(List<ListBean> homeList) {
            this.homeList = homeList;
        }

        public List<ListBean> getAwayList() {
            return awayList;
        }

        public void setAwayList(List<ListBean> awayList) {
            this.awayList = awayList;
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

        public TotalBean getHomeTotal() {
            return homeTotal;
        }

        public void setHomeTotal(TotalBean homeTotal) {
            this.homeTotal = homeTotal;
        }

        public TotalBean getAwayTotal() {
            return awayTotal;
        }

        public void setAwayTotal(TotalBean awayTotal) {
            this.awayTotal = awayTotal;
        }

        public List<TeamMatchBean> getHomeFuture() {
            return homeFuture;
        }

        public void setHomeFuture(List<TeamMatchBean> homeFuture) {
            this.homeFuture = homeFuture;
        }

        public List<TeamMatchBean> getAwayFuture() {
            return awayFuture;
        }

        public void setAwayFuture(List<TeamMatchBean> awayFuture) {
            this.awayFuture = awayFuture;
        }

        /**
         * TotalBean keeps win and lose as int counts but winRate and bigRate as Strings. Any
         * arithmetic on the rates needs parsing, and the text format is whatever was set.
         */
        public static class TotalBean {
            /**
             * win and lose default to 0. With win 12 and lose 8, a rate derived from them would be
             * 12 / 20 = 60%, but TotalBean stores the rate separately and never checks it against
             * these counts.
             */
            private int win;
            private int lose;
            private String winRate;
            private String bigRate;

            public int getWin() {
                return win;
            }

            public void setWin(int win) {
                this.win = win;
            }

            public int getLose() {
                return lose;
            }

            public void setLose(int lose) {
                this.lose = lose;
            }

            public String getWinRate() {
                return winRate;
            }

            public void setWinRate(String winRate) {
                this.winRate = winRate;
            }

            public String getBigRate() {
                return bigRate;
            }

            public void setBigRate(String bigRate) {
                this.bigRate = bigRate;
            }
        }

        /**
         * ListBean is one match row. It mixes primitive ints, which read as 0 when unset, with
         * boxed Integer and Double fields, which read as null.
         */
        public static class ListBean {
            /**
             * matchTime is kept as a String; this class neither parses it nor sorts by it, so list
             * order is whatever the setter received.
             */
            private String matchTime;
            private String eventName;
            private String homeTeamName;
            private String awayTeamName;
            /**
             * Scores and half scores are ints, so a row with no score reads 0 to 0 and cannot be
             * told apart from a real 0-0.
             */
            private int homeScore;
            private int awayScore;
            private int homeHalfScore;
            private int awayHalfScore;
            /**
             * winOrLose, concedeBall, bigPlate and bs are boxed so they can be null. Unboxing any
             * of them into an int or a double throws NullPointerException when it is null.
             */
            private Integer winOrLose;
            /**
             * concedeBall and bigPlate are Doubles, so values like 5.5 keep their fraction.
             */
            private Double concedeBall;
            private Double bigPlate;
            private Integer bs;
            /**
             * These row-level team ids are separate from DataBean.homeTeamId and awayTeamId and
             * are not checked against them.
             */
            private int homeTeamId;
            private int awayTeamId;
            /**
             * homeFlag and awayFlag are Strings stored as given.
             */
            private String homeFlag;
            private String awayFlag;

            public String getMatchTime() {
                return matchTime;
            }

            public void setMatchTime(String matchTime) {
                this.matchTime = matchTime;
            }

            public String getEventName() {
                return eventName;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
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

            public Double getConcedeBall() {
                return concedeBall;
            }

            public void setConcedeBall(Double concedeBall) {
                this.concedeBall = concedeBall;
            }

            public Double getBigPlate() {
                return bigPlate;
            }

            public void setBigPlate(Double bigPlate) {
                this.bigPlate = bigPlate;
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
