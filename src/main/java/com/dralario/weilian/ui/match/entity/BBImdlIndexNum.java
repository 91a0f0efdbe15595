/*
 * Holds a response made of an int code, a message string and a DataBean with two lists, asia and
 * bs, whose elements share the IndexNumberBean type. All three classes are mutable holders with no
 * logic: each getter returns the stored field and each setter replaces it without any check.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 篮球比赛页的让分与总分指数
 */
public class BBImdlIndexNum {
    private int code;
    private String message;
    /**
     * data and both lists are references that start as null until set, so callers have to handle a
     * null data or list as well as an empty one.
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
         * asia and bs have the same element type, so the same code can process either; nothing
         * here sorts the lists or keys them by cid.
         */
        private List<IndexNumberBean> asia;
        private List<IndexNumberBean> bs;

        public List<IndexNumberBean> getAsia() {
            return asia;
        }

        public void setAsia(List<IndexNumberBean> asia) {
            this.asia = asia;
        }

        public List<IndexNumberBean> getBs() {
            return bs;
        }

        public void setBs(List<IndexNumberBean> bs) {
            this.bs = bs;
        }

        public static class IndexNumberBean {
            private int cid;
            /**
             * The values are kept as strings, so nothing here parses or checks them; left, middle
             * and right pair by name with endLeft, endMiddle and endRight.
             */
            private String left;
            private String middle;
            private String right;
            private String endLeft;
            private String endMiddle;
            private String endRight;
            /**
             * Only endLeft and endRight have a matching int color field; endMiddle has none, and
             * an unset color reads as 0.
             */
            private int endLeft_color;
            private int endRight_color;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public String getMiddle() {
                return middle;
            }

            public void setMiddle(String middle) {
                this.middle = middle;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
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

            public int getEndLeft_color() {
                return endLeft_color;
            }

            public void setEndLeft_color(int endLeft_color) {
                this.endLeft_color = endLeft_color;
            }

            public int getEndRight_color() {
                return endRight_color;
            }

            public void setEndRight_color(int endRight_color) {
                this.endRight_color = endRight_color;
            }
        }
    }
}
