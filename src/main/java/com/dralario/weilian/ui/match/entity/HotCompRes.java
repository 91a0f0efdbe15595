/*
 * Holds one decoded schedule response: a code and message beside a data object that pairs round
 * information with a list of date groups, each group carrying its own list of Imdl match rows.
 * Every accessor only reads or writes one field, with nothing computed, so a part missing from the
 * payload shows up as null for objects and lists and as 0 for numbers.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 热门/联赛赛程：轮次信息和按日期分组的比赛
 */
public class HotCompRes {
    private int code;
    private String message;
    /**
     * Null until set, and league and schedule are reached only through it, so callers check it
     * before chaining getters.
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
        private LeagueBean league;
        /**
         * Each element is one date group, not one match; the order is exactly as received.
         */
        private List<ScheduleBeanX> schedule;

        public LeagueBean getLeague() {
            return league;
        }

        public void setLeague(LeagueBean league) {
            this.league = league;
        }

        public List<ScheduleBeanX> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<ScheduleBeanX> schedule) {
            this.schedule = schedule;
        }

        public static class LeagueBean {
            private int mode;
            /**
             * Nothing here ties curRound to roundCount or limits either to a range; both read 0
             * when never set.
             */
            private int roundCount;
            private int curRound;

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public int getRoundCount() {
                return roundCount;
            }

            public void setRoundCount(int roundCount) {
                this.roundCount = roundCount;
            }

            public int getCurRound() {
                return curRound;
            }

            public void setCurRound(int curRound) {
                this.curRound = curRound;
            }
        }

        public static class ScheduleBeanX {
            private String date;
            private String week;
            /**
             * Held as an int rather than a boolean, so any value sent passes through unchanged; it
             * reads 0 when unset.
             */
            private int hasSelect;
            /**
             * Shares the name schedule with the outer DataBean list, but this one holds match
             * rows, not date groups.
             */
            private List<Imdl> schedule;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public int getHasSelect() {
                return hasSelect;
            }

            public void setHasSelect(int hasSelect) {
                this.hasSelect = hasSelect;
            }

            public List<Imdl> getSchedule() {
                return schedule;
            }

            public void setSchedule(List<Imdl> schedule) {
                this.schedule = schedule;
            }
        }
    }
}
