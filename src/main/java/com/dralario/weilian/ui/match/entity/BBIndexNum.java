/*
 * Models the same code/message/data envelope as the other response classes, but the nested types
 * use wrapper numbers. ZhiBean rows keep cid, close and status as Integer, and CountBean keeps its
 * summaries as Double with companyNum as Integer. Because wrappers default to null, every numeric
 * getter below can return null, and unboxing that into an int or double throws
 * NullPointerException. ZhiBean also carries an extra isCurPosition int that the other row types
 * here lack, and it does not override toString.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

public class BBIndexNum {

    /**
     * Null until setData is called, so callers reading lists through getData() need a null check.
     */
    private DataBean data;
    /**
     * Primitive, so it reads 0 when unset, unlike the wrapper numbers inside the nested types.
     */
    private int code;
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

    public static class DataBean {

        private CountBean count;
        /**
         * Each of the three lists holds ZhiBean rows. The getters return the stored list itself
         * without a copy, so edits through a getter change this bean.
         */
        private List<ZhiBean> asia;
        private List<ZhiBean> bs;
        private List<ZhiBean> euro;

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public List<ZhiBean> getAsia() {
            return asia;
        }

        public void setAsia(List<ZhiBean> asia) {
            this.asia = asia;
        }

        public List<ZhiBean> getBs() {
            return bs;
        }

        public void setBs(List<ZhiBean> bs) {
            this.bs = bs;
        }

        public List<ZhiBean> getEuro() {
            return euro;
        }

        public void setEuro(List<ZhiBean> euro) {
            this.euro = euro;
        }

        /**
         * One row. changeTime is a String here, while BBImdlLiveHistoryRes stores the same name as
         * a Long, so code moving values between the two must convert them.
         */
        public static class ZhiBean {

            private String changeTime;
            /**
             * An Integer wrapper: for example, int id = row.getCid() throws NullPointerException
             * when cid was never set.
             */
            private Integer cid;
            private Integer close;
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
            private Integer status;

            /**
             * isCurPosition is a primitive int, so it returns 0 until setIsCurPosition is called.
             * No other member of this class reads or changes it.
             */
            public int getIsCurPosition() {
                return isCurPosition;
            }

            public void setIsCurPosition(int isCurPosition) {
                this.isCurPosition = isCurPosition;
            }

            /**
             * Declared after its accessors, which Java allows; field order has no effect on the
             * getters and setters.
             */
            private int isCurPosition;

            public String getChangeTime() {
                return changeTime;
            }

            public void setChangeTime(String changeTime) {
                this.changeTime = changeTime;
            }

            public Integer getCid() {
                return cid;
            }

            public void setCid(Integer cid) {
                this.cid = cid;
            }

            public Integer getClose() {
                return close;
            }

            public void setClose(Integer close) {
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

            /**
             * Returns an Integer. Comparing two of these with == compares references, which is
             * only reliable for values the Integer cache holds (-128 to 127), so use equals or
             * unbox first.
             */
            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }
        }

        /**
         * Summary holder whose min, max and avg values are Double, so they can carry fractions and
         * also be null when unset.
         */
        public static class CountBean {

            private Double avgEndLeft;
            private Double avgEndMiddle;
            private Double avgEndRight;
            private Double avgLeft;
            private Double avgMiddle;
            private Double avgRight;
            /**
             * companyNum is an Integer, so a missing count is null rather than 0; check it before
             * unboxing.
             */
            private Integer companyNum;
            private Double maxEndLeft;
            private Double maxEndMiddle;
            private Double maxEndRight;
            private Double maxLeft;
            private Double maxMiddle;
            private Double maxRight;
            private Double minEndLeft;
            private Double minEndMiddle;
            private Double minEndRight;
            private Double minLeft;
            private Double minMiddle;
            private Double minRight;

            /**
             * Each getter returns the stored Double without deriving it from the rows; a null
             * comes back as null, not as 0.0.
             */
            public Double getAvgEndLeft() {
                return avgEndLeft;
            }

            public void setAvgEndLeft(Double avgEndLeft) {
                this.avgEndLeft = avgEndLeft;
            }

            public Double getAvgEndMiddle() {
                return avgEndMiddle;
            }

            public void setAvgEndMiddle(Double avgEndMiddle) {
                this.avgEndMiddle = avgEndMiddle;
            }

            public Double getAvgEndRight() {
                return avgEndRight;
            }

            public void setAvgEndRight(Double avgEndRight) {
                this.avgEndRight = avgEndRight;
            }

            public Double getAvgLeft() {
                return avgLeft;
            }

            public void setAvgLeft(Double avgLeft) {
                this.avgLeft = avgLeft;
            }

            public Double getAvgMiddle() {
                return avgMiddle;
            }

            public void setAvgMiddle(Double avgMiddle) {
                this.avgMiddle = avgMiddle;
            }

            public Double getAvgRight() {
                return avgRight;
            }

            public void setAvgRight(Double avgRight) {
                this.avgRight = avgRight;
            }

            public Integer getCompanyNum() {
                return companyNum;
            }

            public void setCompanyNum(Integer companyNum) {
                this.companyNum = companyNum;
            }

            public Double getMaxEndLeft() {
                return maxEndLeft;
            }

            public void setMaxEndLeft(Double maxEndLeft) {
                this.maxEndLeft = maxEndLeft;
            }

            public Double getMaxEndMiddle() {
                return maxEndMiddle;
            }

            public void setMaxEndMiddle(Double maxEndMiddle) {
                this.maxEndMiddle = maxEndMiddle;
            }

            public Double getMaxEndRight() {
                return maxEndRight;
            }

            public void setMaxEndRight(Double maxEndRight) {
                this.maxEndRight = maxEndRight;
            }

            public Double getMaxLeft() {
                return maxLeft;
            }

            public void setMaxLeft(Double maxLeft) {
                this.maxLeft = maxLeft;
            }

            public Double getMaxMiddle() {
                return maxMiddle;
            }

            public void setMaxMiddle(Double maxMiddle) {
                this.maxMiddle = maxMiddle;
            }

            public Double getMaxRight() {
                return maxRight;
            }

            public void setMaxRight(Double maxRight) {
                this.maxRight = maxRight;
            }

            public Double getMinEndLeft() {
                return minEndLeft;
            }

            public void setMinEndLeft(Double minEndLeft) {
                this.minEndLeft = minEndLeft;
            }

            public Double getMinEndMiddle() {
                return minEndMiddle;
            }

            public void setMinEndMiddle(Double minEndMiddle) {
                this.minEndMiddle = minEndMiddle;
            }

            public Double getMinEndRight() {
                return minEndRight;
            }

            public void setMinEndRight(Double minEndRight) {
                this.minEndRight = minEndRight;
            }

            public Double getMinLeft() {
                return minLeft;
            }

            public void setMinLeft(Double minLeft) {
                this.minLeft = minLeft;
            }

            public Double getMinMiddle() {
                return minMiddle;
            }

            public void setMinMiddle(Double minMiddle) {
                this.minMiddle = minMiddle;
            }

            public Double getMinRight() {
                return minRight;
            }

            public void setMinRight(Double minRight) {
                this.minRight = minRight;
            }
        }
    }
}
