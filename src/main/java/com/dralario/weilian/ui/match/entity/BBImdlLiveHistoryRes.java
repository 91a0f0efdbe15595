/*
 * Holds a response made of an int code, a String message and a DataBean payload. The payload
 * carries one CountBean summary plus three lists of ImdlLiveBean rows, named asia, bs and euro.
 * Every class here is a mutable holder with only the default constructor and get/set pairs, so
 * nothing is computed: each value goes in through a setter and comes back out unchanged. Unset int
 * fields read as 0 and unset object fields read as null, so a reader cannot tell a missing int
 * from a real 0.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

public class BBImdlLiveHistoryRes {

    /**
     * Stays null until setData runs, so callers going through getData() to reach the lists or the
     * summary must check it first.
     */
    private DataBean data;
    private String message;
    /**
     * A primitive, so an absent code reads as 0 rather than null; test it against an expected
     * value instead of checking for presence.
     */
    private int code;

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
     * Static nested class, so it can be built without an enclosing response; it only groups the
     * summary with the three row lists.
     */
    public static class DataBean {

        private CountBean count;
        /**
         * The asia, bs and euro lists all hold the same row type. Each getter returns the stored
         * list itself, so a caller who edits the returned list also changes this bean, and a list
         * that was never set comes back as null.
         */
        private List<ImdlLiveBean> asia;
        private List<ImdlLiveBean> bs;
        private List<ImdlLiveBean> euro;

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public List<ImdlLiveBean> getAsia() {
            return asia;
        }

        public void setAsia(List<ImdlLiveBean> asia) {
            this.asia = asia;
        }

        public List<ImdlLiveBean> getBs() {
            return bs;
        }

        public void setBs(List<ImdlLiveBean> bs) {
            this.bs = bs;
        }

        public List<ImdlLiveBean> getEuro() {
            return euro;
        }

        public void setEuro(List<ImdlLiveBean> euro) {
            this.euro = euro;
        }

        /**
         * One row of the lists above. Most values are held as String, so a caller who wants
         * arithmetic must parse them, and parsing a null field throws.
         */
        public static class ImdlLiveBean {

            /**
             * A Long wrapper, unlike the int fields next to it, so it can be null; unboxing a null
             * changeTime into a long throws NullPointerException.
             */
            private Long changeTime;
            /**
             * cid, close and status are primitives that default to 0, so an unset row reports
             * cid=0, close=0 and status=0.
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
            private int status;

            /**
             * Returns the wrapper as stored; assigning the result straight to a long unboxes it
             * and fails when it is null.
             */
            public Long getChangeTime() {
                return changeTime;
            }

            public void setChangeTime(Long changeTime) {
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

            /**
             * Builds the text from every field in declaration order and puts single quotes around
             * each String field. Concatenating a null prints the word null, so an untouched row
             * renders as ImdlLiveBean{changeTime=null, cid=0, close=0, cname='null', … status=0}.
             */
            @Override
            public String toString() {
                return "ImdlLiveBean{" +
                        "changeTime=" + changeTime +
                        ", cid=" + cid +
                        ", close=" + close +
                        ", cname='" + cname + '\'' +
                        ", endLeft='" + endLeft + '\'' +
                        ", endMiddle='" + endMiddle + '\'' +
                        ", endRight='" + endRight + '\'' +
                        ", left='" + left + '\'' +
                        ", matchTime='" + matchTime + '\'' +
                        ", middle='" + middle + '\'' +
                        ", returnRate='" + returnRate + '\'' +
                        ", right='" + right + '\'' +
                        ", score='" + score + '\'' +
                        ", section='" + section + '\'' +
                        ", status=" + status +
                        '}';
            }
        }

        /**
         * Summary values are stored as int, so only whole numbers fit; the CountBean in BBIndexNum
         * uses Double for the same names.
         */
        public static class CountBean {

            private int avgEndLeft;
            private int avgEndMiddle;
            private int avgEndRight;
            private int avgLeft;
            private int avgMiddle;
            private int avgRight;
            /**
             * companyNum is 0 both when unset and when the count really is zero.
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
             * Each CountBean getter returns its int field directly, with no derivation from the
             * row lists; the min, max and avg values are whatever was last set.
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
