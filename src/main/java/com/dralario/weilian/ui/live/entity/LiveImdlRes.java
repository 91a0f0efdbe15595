/*
 * Models a response whose data holds two lists of index rows, one under asia and one under ou,
 * both built from the same ZhiBean row type. Callers go from the envelope (code, message) to data,
 * then to getAsia() or getOu(), then to getZhi() for the rows. Every getter returns the stored
 * object itself, so a caller that changes a returned list changes this response too.
 */
package com.dralario.weilian.ui.live.entity;

import java.util.List;

/**
 * 即时指数：让球(asia)与大小球(ou)的变化列表
 */
public class LiveImdlRes {
    /**
     * code and the double fields below are primitives, so a value that was never set reads as 0 or
     * 0.0 rather than null.
     */
    private int code;
    private String message;
    /**
     * data, asia, ou and either zhi list stay null when not set, so any step of the getter chain
     * can return null.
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
        private AsiaBean asia;
        private OuBean ou;

        public AsiaBean getAsia() {
            return asia;
        }

        public void setAsia(AsiaBean asia) {
            this.asia = asia;
        }

        public OuBean getOu() {
            return ou;
        }

        public void setOu(OuBean ou) {
            this.ou = ou;
        }

        /**
         * AsiaBean and OuBean have the same shape, one List of ZhiBean, so a row from either list
         * can be handled by the same code.
         */
        public static class AsiaBean {
            private List<ZhiBean> zhi;

            public List<ZhiBean> getZhi() {
                return zhi;
            }

            public void setZhi(List<ZhiBean> zhi) {
                this.zhi = zhi;
            }
        }

        public static class OuBean {
            private List<ZhiBean> zhi;

            public List<ZhiBean> getZhi() {
                return zhi;
            }

            public void setZhi(List<ZhiBean> zhi) {
                this.zhi = zhi;
            }
        }
    }

    /**
     * ZhiBean is declared on the outer class, not inside DataBean, and both AsiaBean and OuBean
     * refer to it, so a field added here appears in the rows of both lists.
     */
    public static class ZhiBean {
        private String time;
        private String score;
        private int status;
        private double left;
        private double middle;
        private double right;
        /**
         * Each row carries two triples, left/middle/right and endLeft/endMiddle/endRight, and
         * nothing here links one triple to the other or checks one against the other.
         */
        private double endLeft;
        private double endMiddle;
        private double endRight;
        /**
         * leftColor and rightColor are plain ints with no range check.
         */
        private int leftColor;
        private int rightColor;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        public int getLeftColor() {
            return leftColor;
        }

        public void setLeftColor(int leftColor) {
            this.leftColor = leftColor;
        }

        public int getRightColor() {
            return rightColor;
        }

        public void setRightColor(int rightColor) {
            this.rightColor = rightColor;
        }
    }
}
