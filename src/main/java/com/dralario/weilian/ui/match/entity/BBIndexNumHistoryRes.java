/*
 * Another code/message/data response, whose payload holds one CountBean and three lists of
 * HistoryBean rows under asia, bs and euro. Its shape matches BBImdlLiveHistoryRes except that
 * changeTime is a String rather than a Long, and HistoryBean has no toString override. All members
 * are plain fields with get/set pairs, and nothing is computed. Primitive fields read 0 when unset
 * and object fields read null, so a missing list or String must be null-checked, while a missing
 * int cannot be told from 0.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

public class BBIndexNumHistoryRes {

    /**
     * Declared before data and message here, unlike the sibling classes; declaration order does
     * not affect any accessor.
     */
    private int code;
    /**
     * Null until setData runs; every path to the lists and the summary goes through it.
     */
    private DataBean data;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the summary and the three row lists; static, so it needs no outer instance.
     */
    public static class DataBean {

        private CountBean count;
        /**
         * All three list fields hold HistoryBean. The getters return the list object itself, so a
         * caller who changes it changes this bean.
         */
        private List<HistoryBean> asia;
        private List<HistoryBean> bs;
        private List<HistoryBean> euro;

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public List<HistoryBean> getAsia() {
            return asia;
        }

        public void setAsia(List<HistoryBean> asia) {
            this.asia = asia;
        }

        public List<HistoryBean> getBs() {
            return bs;
        }

        public void setBs(List<HistoryBean> bs) {
            this.bs = bs;
        }

        public List<HistoryBean> getEuro() {
            return euro;
        }

        public void setEuro(List<HistoryBean> euro) {
            this.euro = euro;
        }

        /**
         * One history row; apart from the int cid, close and status, every value is a String that
         * callers must parse before doing any arithmetic.
         */
        public static class HistoryBean {

            /**
             * A String here, unlike the Long of the same name in BBImdlLiveHistoryRes and like the
             * one in BBIndexNum.ZhiBean.
             */
            private String changeTime;
            /**
             * Primitive, so an unset cid reads 0 and cannot be told apart from an id of 0.
             */
            private int cid;
            private int close;
            private String cname;
            private String endLeft;
            private String endMiddle;
            private String endRight;
            private String left;
            private String matchTime;
            private String middle;
            private String returnRate;
            private String right;
            private String score;
            private String section;
            /**
             * Primitive int, defaulting to 0; unlike BBIndexNum's Integer status, it can never be
             * null.
             */
            private int status;

            public String getChangeTime() {
                return changeTime;
            }

            public void setChangeTime(String changeTime) {
                this.changeTime = changeTime;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getClose() {
                return close;
            }

            public void setClose(int close) {
                this.close = close;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getEndLeft() {
                return endLeft;
            }

            public void setEndLeft(String endLeft) {
                this.endLeft = endLeft;
            }

            public String getEndMiddle() {
                return endMiddle;
            }

            public void setEndMiddle(String endMiddle) {
                this.endMiddle = endMiddle;
            }

            public String getEndRight() {
                return endRight;
            }

            public void setEndRight(String endRight) {
                this.endRight = endRight;
            }

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public String getMatchTime() {
                return matchTime;
            }

            public void setMatchTime(String matchTime) {
                this.matchTime = matchTime;
            }

            public String getMiddle() {
                return middle;
            }

            public void setMiddle(String middle) {
                this.middle = middle;
            }

            public String getReturnRate() {
                return returnRate;
            }

            public void setReturnRate(String returnRate) {
                this.returnRate = returnRate;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Summary values are held as int, so only whole numbers fit, matching BBImdlLiveHistoryRes
         * but not the Double fields in BBIndexNum.
         */
        public static class CountBean {

            private int avgEndLeft;
            private int avgEndMiddle;
            private int avgEndRight;
            private int avgLeft;
            private int avgMiddle;
            private int avgRight;
            /**
             * companyNum reads 0 both when unset and when it really is zero.
             */
            private int companyNum;
            private int maxEndLeft;
            private int maxEndMiddle;
            private int maxEndRight;
            private int maxLeft;
            private int maxMiddle;
            private int maxRight;
            private int minEndLeft;
            private int minEndMiddle;
            private int minEndRight;
            private int minLeft;
            private int minMiddle;
            private int minRight;

            /**
             * The getters return stored values only; none is recomputed from the HistoryBean
             * lists, so they can disagree with the rows if set separately.
             */
            public int getAvgEndLeft() {
                return avgEndLeft;
            }

            public void setAvgEndLeft(int avgEndLeft) {
                this.avgEndLeft = avgEndLeft;
            }

            public int getAvgEndMiddle() {
                return avgEndMiddle;
            }

            public void setAvgEndMiddle(int avgEndMiddle) {
                this.avgEndMiddle = avgEndMiddle;
            }

            public int getAvgEndRight() {
                return avgEndRight;
            }

            public void setAvgEndRight(int avgEndRight) {
                this.avgEndRight = avgEndRight;
            }

            public int getAvgLeft() {
                return avgLeft;
            }

            public void setAvgLeft(int avgLeft) {
                this.avgLeft = avgLeft;
            }

            public int getAvgMiddle() {
                return avgMiddle;
            }

            public void setAvgMiddle(int avgMiddle) {
                this.avgMiddle = avgMiddle;
            }

            public int getAvgRight() {
                return avgRight;
            }

            public void setAvgRight(int avgRight) {
                this.avgRight = avgRight;
            }

            public int getCompanyNum() {
                return companyNum;
            }

            public void setCompanyNum(int companyNum) {
                this.companyNum = companyNum;
            }

            public int getMaxEndLeft() {
                return maxEndLeft;
            }

            public void setMaxEndLeft(int maxEndLeft) {
                this.maxEndLeft = maxEndLeft;
            }

            public int getMaxEndMiddle() {
                return maxEndMiddle;
            }

            public void setMaxEndMiddle(int maxEndMiddle) {
                this.maxEndMiddle = maxEndMiddle;
            }

            public int getMaxEndRight() {
                return maxEndRight;
            }

            public void setMaxEndRight(int maxEndRight) {
                this.maxEndRight = maxEndRight;
            }

            public int getMaxLeft() {
                return maxLeft;
            }

            public void setMaxLeft(int maxLeft) {
                this.maxLeft = maxLeft;
            }

            public int getMaxMiddle() {
                return maxMiddle;
            }

            public void setMaxMiddle(int maxMiddle) {
                this.maxMiddle = maxMiddle;
            }

            public int getMaxRight() {
                return maxRight;
            }

            public void setMaxRight(int maxRight) {
                this.maxRight = maxRight;
            }

            public int getMinEndLeft() {
                return minEndLeft;
            }

            public void setMinEndLeft(int minEndLeft) {
                this.minEndLeft = minEndLeft;
            }

            public int getMinEndMiddle() {
                return minEndMiddle;
            }

            public void setMinEndMiddle(int minEndMiddle) {
                this.minEndMiddle = minEndMiddle;
            }

            public int getMinEndRight() {
                return minEndRight;
            }

            public void setMinEndRight(int minEndRight) {
                this.minEndRight = minEndRight;
            }

            public int getMinLeft() {
                return minLeft;
            }

            public void setMinLeft(int minLeft) {
                this.minLeft = minLeft;
            }

            public int getMinMiddle() {
                return minMiddle;
            }

            public void setMinMiddle(int minMiddle) {
                this.minMiddle = minMiddle;
            }

            public int getMinRight() {
                return minRight;
            }

            public void setMinRight(int minRight) {
                this.minRight = minRight;
            }
        }
    }
}
