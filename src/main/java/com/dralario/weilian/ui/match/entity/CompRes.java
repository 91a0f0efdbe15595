/*
 * Wraps a competition-filter reply: a code, a message and a list of DataBean objects. Each
 * DataBean holds CountListBean entries with a league name, a league id, a match count and a color
 * string. Every value is stored and returned as given, with no checks.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 赛事筛选：各联赛的比赛场数
 */
public class CompRes {
    private int code;
    private String message;
    /**
     * data is a list rather than a single object, so callers iterate each DataBean and then its
     * countList. Either level may be null.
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
        private List<CountListBean> countList;

        public List<CountListBean> getCountList() {
            return countList;
        }

        public void setCountList(List<CountListBean> countList) {
            this.countList = countList;
        }

        public static class CountListBean {
            private String leagueName;
            private int leagueId;
            /**
             * count and leagueId default to 0 when unset, so a count of 0 cannot be told apart
             * from a missing one.
             */
            private int count;
            /**
             * color is a string passed through unparsed.
             */
            private String color;

            public String getLeagueName() {
                return leagueName;
            }

            public void setLeagueName(String leagueName) {
                this.leagueName = leagueName;
            }

            public int getLeagueId() {
                return leagueId;
            }

            public void setLeagueId(int leagueId) {
                this.leagueId = leagueId;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
