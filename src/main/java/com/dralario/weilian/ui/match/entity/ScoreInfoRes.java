/*
 * Response with code, message and data. data holds good and bad groups, each split into home and
 * away lists, plus one neutral list with no side. Every entry is an untyped Object array, so
 * readers must index and cast its elements themselves.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 情报：有利、不利、中立，每条是数组，[1] 为内容
 */
public class ScoreInfoRes {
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
        private TeamBean good;
        private TeamBean bad;
        /**
         * Unlike good and bad, neutral has no home/away split.
         */
        private List<Object[]> neutral;

        public TeamBean getGood() {
            return good;
        }

        public void setGood(TeamBean good) {
            this.good = good;
        }

        public TeamBean getBad() {
            return bad;
        }

        public void setBad(TeamBean bad) {
            this.bad = bad;
        }

        public List<Object[]> getNeutral() {
            return neutral;
        }

        public void setNeutral(List<Object[]> neutral) {
            this.neutral = neutral;
        }

        public static class TeamBean {
            /**
             * Object[] entries carry no element types. Reading an index past an array's length
             * throws, so check the length before taking an element.
             */
            private List<Object[]> home;
            private List<Object[]> away;

            public List<Object[]> getHome() {
                return home;
            }

            public void setHome(List<Object[]> home) {
                this.home = home;
            }

            public List<Object[]> getAway() {
                return away;
            }

            public void setAway(List<Object[]> away) {
                this.away = away;
            }
        }
    }
}
