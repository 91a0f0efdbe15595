/*
 * Holds a decoded response whose data is a list of history entries, each with three double values,
 * a returnRate text, an int status, and both a numeric changeTime and a text time. Nothing here
 * sorts the list, so its order is exactly as received.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 一家公司某类指数的变化历史（新的在前）
 */
public class IndexNumHistoryRes {
    private int code;
    private String message;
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
        /**
         * Doubles, so an absent number reads 0.0, which a caller cannot tell apart from a real
         * zero.
         */
        private double left;
        private double middle;
        private double right;
        /**
         * Stays text, while the three values beside it are numbers.
         */
        private String returnRate;
        private int status;
        /**
         * changeTime and time are held side by side and never reconciled here, so either may be
         * set without the other.
         */
        private long changeTime;
        private String time;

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

        public String getReturnRate() {
            return returnRate;
        }

        public void setReturnRate(String returnRate) {
            this.returnRate = returnRate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getChangeTime() {
            return changeTime;
        }

        public void setChangeTime(long changeTime) {
            this.changeTime = changeTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
