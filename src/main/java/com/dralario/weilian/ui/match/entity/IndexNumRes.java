/*
 * Holds a decoded response whose data has three parts: a list of per-company value rows (ZhiBean),
 * a list of companies (CompanyListBean) and one CountBean of summary figures. ZhiBean and
 * CompanyListBean both carry companyId, the only field that lets a caller match a value row to a
 * company name, and no code here builds that link. CountBean does not derive its eighteen figures
 * from the rows; they are stored as received, so they can disagree with the rows when the two are
 * set separately.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 指数：各公司的初盘/即时盘、公司列表和最大最小平均值
 */
public class IndexNumRes {
    /**
     * code and message sit beside data at the top level; nothing here ties a particular code to
     * data being present.
     */
    private int code;
    private String message;
    /**
     * Null until set, and every part below is reached through it.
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
         * Nothing enforces one entry per company; duplicates, and companies missing from
         * companyList, are kept as received.
         */
        private List<ZhiBean> zhi;
        private List<CompanyListBean> companyList;
        /**
         * A single object, not a list; it is null until set.
         */
        private CountBean count;

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this
         * object.
         */
        public List<ZhiBean> getZhi() {
            return zhi;
        }

        public void setZhi(List<ZhiBean> zhi) {
            this.zhi = zhi;
        }

        public List<CompanyListBean> getCompanyList() {
            return companyList;
        }

        public void setCompanyList(List<CompanyListBean> companyList) {
            this.companyList = companyList;
        }

        /**
         * Returns the stored CountBean or null, so callers check for null before reading a figure.
         */
        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        /**
         * Holds two triples per company, left/middle/right and endLeft/endMiddle/endRight, all
         * doubles that read 0.0 when unset.
         */
        public static class ZhiBean {
            /**
             * The key shared with companyList; as an int, an absent id reads 0 and cannot be told
             * apart from a real id 0.
             */
            private int companyId;
            private double left;
            private double middle;
            private double right;
            /**
             * The end fields form a second triple kept apart from the first; no method here
             * compares the two.
             */
            private double endLeft;
            private double endMiddle;
            private double endRight;

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public double getLeft() {
                return left;
            }

            public void setLeft(double left) {
                this.left = left;
            }

            public double getMiddle() {
                return middle;
            }

            public void setMiddle(double middle) {
                this.middle = middle;
            }

            public double getRight() {
                return right;
            }

            public void setRight(double right) {
                this.right = right;
            }

            public double getEndLeft() {
                return endLeft;
            }

            public void setEndLeft(double endLeft) {
                this.endLeft = endLeft;
            }

            public double getEndMiddle() {
                return endMiddle;
            }

            public void setEndMiddle(double endMiddle) {
                this.endMiddle = endMiddle;
            }

            public double getEndRight() {
                return endRight;
            }

            public void setEndRight(double endRight) {
                this.endRight = endRight;
            }
        }

        /**
         * Pairs a companyId with a display name and a mutable selected flag.
         */
        public static class CompanyListBean {
            private int companyId;
            private String nameZh;
            /**
             * A plain boolean that setSelected can change after decoding, so it may hold state
             * that differs from what was received; it is false by default.
             */
            private boolean selected;

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getNameZh() {
                return nameZh;
            }

            public void setNameZh(String nameZh) {
                this.nameZh = nameZh;
            }

            /**
             * Follows the JavaBeans is-prefix convention for a boolean, so bean tools see the
             * property as selected.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Summary figures laid out as max, min and avg for each of the six value names used in
         * ZhiBean, giving 3 × 6 = 18 doubles.
         */
        public static class CountBean {
            /**
             * Nothing checks the max, min and avg figures against each other, so min ≤ avg ≤ max
             * is not guaranteed.
             */
            private double maxLeft;
            private double maxMiddle;
            private double maxRight;
            private double maxEndLeft;
            private double maxEndMiddle;
            private double maxEndRight;
            private double minLeft;
            private double minMiddle;
            private double minRight;
            private double minEndLeft;
            private double minEndMiddle;
            private double minEndRight;
            /**
             * The avg figures are plain doubles that may carry many decimals, so any rounding for
             * display happens outside this class; they read 0.0 when nothing was set.
             */
            private double avgLeft;
            private double avgMiddle;
            private double avgRight;
            private double avgEndLeft;
            private double avgEndMiddle;
            private double avgEndRight;

            public double getMaxLeft() {
                return maxLeft;
            }

            public void setMaxLeft(double maxLeft) {
                this.maxLeft = maxLeft;
            }

            public double getMaxMiddle() {
                return maxMiddle;
            }

            public void setMaxMiddle(double maxMiddle) {
                this.maxMiddle = maxMiddle;
            }

            public double getMaxRight() {
                return maxRight;
            }

            public void setMaxRight(double maxRight) {
                this.maxRight = maxRight;
            }

            public double getMaxEndLeft() {
                return maxEndLeft;
            }

            public void setMaxEndLeft(double maxEndLeft) {
                this.maxEndLeft = maxEndLeft;
            }

            public double getMaxEndMiddle() {
                return maxEndMiddle;
            }

            public void setMaxEndMiddle(double maxEndMiddle) {
                this.maxEndMiddle = maxEndMiddle;
            }

            public double getMaxEndRight() {
                return maxEndRight;
            }

            public void setMaxEndRight(double maxEndRight) {
                this.maxEndRight = maxEndRight;
            }

            public double getMinLeft() {
                return minLeft;
            }

            public void setMinLeft(double minLeft) {
                this.minLeft = minLeft;
            }

            public double getMinMiddle() {
                return minMiddle;
            }

            public void setMinMiddle(double minMiddle) {
                this.minMiddle = minMiddle;
            }

            public double getMinRight() {
                return minRight;
            }

            public void setMinRight(double minRight) {
                this.minRight = minRight;
            }

            public double getMinEndLeft() {
                return minEndLeft;
            }

            public void setMinEndLeft(double minEndLeft) {
                this.minEndLeft = minEndLeft;
            }

            public double getMinEndMiddle() {
                return minEndMiddle;
            }

            public void setMinEndMiddle(double minEndMiddle) {
                this.minEndMiddle = minEndMiddle;
            }

            public double getMinEndRight() {
                return minEndRight;
            }

            public void setMinEndRight(double minEndRight) {
                this.minEndRight = minEndRight;
            }

            public double getAvgLeft() {
                return avgLeft;
            }

            public void setAvgLeft(double avgLeft) {
                this.avgLeft = avgLeft;
            }

            public double getAvgMiddle() {
                return avgMiddle;
            }

            public void setAvgMiddle(double avgMiddle) {
                this.avgMiddle = avgMiddle;
            }

            public double getAvgRight() {
                return avgRight;
            }

            public void setAvgRight(double avgRight) {
                this.avgRight = avgRight;
            }

            public double getAvgEndLeft() {
                return avgEndLeft;
            }

            public void setAvgEndLeft(double avgEndLeft) {
                this.avgEndLeft = avgEndLeft;
            }

            public double getAvgEndMiddle() {
                return avgEndMiddle;
            }

            public void setAvgEndMiddle(double avgEndMiddle) {
                this.avgEndMiddle = avgEndMiddle;
            }

            public double getAvgEndRight() {
                return avgEndRight;
            }

            public void setAvgEndRight(double avgEndRight) {
                this.avgEndRight = avgEndRight;
            }
        }
    }
}
