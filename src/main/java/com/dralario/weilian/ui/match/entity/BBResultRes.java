/*
 * Wraps a basketball schedule or results reply: a code, a message and a DataBean holding the match
 * list and a map of date labels.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;
import java.util.LinkedHashMap;

/**
 * 篮球赛程/赛果：日期标签（有序）和该日的比赛
 */
public class BBResultRes {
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
        private List<BBImdlEntity> result;
        /**
         * LinkedHashMap keeps entries in the order they were put, so the date labels come back in
         * insertion order. A plain HashMap would lose that order.
         */
        private LinkedHashMap<String, String> dates;

        public List<BBImdlEntity> getResult() {
            return result;
        }

        public void setResult(List<BBImdlEntity> result) {
            this.result = result;
        }

        public LinkedHashMap<String, String> getDates() {
            return dates;
        }

        public void setDates(LinkedHashMap<String, String> dates) {
            this.dates = dates;
        }
    }
}
