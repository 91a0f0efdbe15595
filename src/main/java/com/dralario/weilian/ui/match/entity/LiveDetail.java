/*
 * Wraps an int code and a message around a list of entries. Each entry holds a long changeTime,
 * three double values, int close and status, and text score and time, all stored as plain values.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 滚球指数历史
 */
public class LiveDetail {
    private int code;
    private String message;
    /**
     * Null until set. An empty list and a null list are distinct cases, so check for both.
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
        /**
         * A long holds values above the int limit of 2147483647 without overflow.
         */
        private long changeTime;
        private int close;
        /**
         * Binary doubles cannot hold most decimal fractions exactly: 0.1 + 0.2 gives
         * 0.30000000000000004. Compare with a tolerance, or format to fixed places before display.
         */
        private double left;
        private double middle;
        private double right;
        /**
         * score and time are text, not parsed or checked for format here.
         */
        private String score;
        private int status;
        private String time;

        public long getChangeTime() {
            return changeTime;
        }

        public void setChangeTime(long changeTime) {
            this.changeTime = changeTime;
        }

        public int getClose() {
            return close;
        }

        public void setClose(int close) {
            this.close = close;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
