/*
 * Wraps an int code and a message around a payload that splits entries into home and away lists of
 * the same element type. Every class here only stores and returns values, and object fields stay
 * null until set.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 伤停
 */
public class InjuryRes {
    /**
     * Not interpreted here, and reads 0 if never set.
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

    /**
     * Both sides use InjuryBean, so one routine can render either list. Either list may be null,
     * so check it before iterating.
     */
    public static class DataBean {
        private List<InjuryBean> home;
        private List<InjuryBean> away;

        /**
         * Returns the stored list itself, not a copy, so edits by a caller change this response.
         */
        public List<InjuryBean> getHome() {
            return home;
        }

        public void setHome(List<InjuryBean> home) {
            this.home = home;
        }

        public List<InjuryBean> getAway() {
            return away;
        }

        public void setAway(List<InjuryBean> away) {
            this.away = away;
        }

        public static class InjuryBean {
            private String logo;
            private String name;
            /**
             * Shirt number held as text. As strings "10" sorts before "9", so numeric ordering
             * needs parsing.
             */
            private String number;
            private String position;
            private String reason;
            /**
             * A plain int; no set of allowed values is checked here. It reads 0 both when unset
             * and when sent as 0.
             */
            private int type;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
