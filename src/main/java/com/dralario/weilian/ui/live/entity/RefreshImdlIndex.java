/*
 * Models a response carrying, under data, the latest index entry for asia and for ou, each as a
 * single object rather than a list. Callers read code and message from the envelope, then data,
 * then getAsia() or getOu() and that entry's fields. Getters return the stored objects themselves,
 * and setters store the references they are given without checks.
 */
package com.dralario.weilian.ui.live.entity;

/**
 * 最新一条让球(asia)与大小球(ou)指数
 */
public class RefreshImdlIndex {
    /**
     * code and the double fields are primitives, so unset values read as 0 or 0.0. data, asia, ou
     * and the String fields read as null when unset.
     */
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
         * AsiaBean and OuBean declare the same six fields with the same types but are two separate
         * classes. No single method can take both without overloads, and a field added to one is
         * not added to the other.
         */
        public static class AsiaBean {
            private String time;
            private String score;
            /**
             * status is a bare int, and no set of allowed values is defined here.
             */
            private int status;
            /**
             * Each entry keeps only the endLeft, endMiddle and endRight triple, next to its time,
             * score and status.
             */
            private double endLeft;
            private double endMiddle;
            private double endRight;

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
         * OuBean repeats AsiaBean field for field, so any change to one entry's fields has to be
         * made here as well if both are to be read the same way.
         */
        public static class OuBean {
            private String time;
            private String score;
            private int status;
            private double endLeft;
            private double endMiddle;
            private double endRight;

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
    }
}
