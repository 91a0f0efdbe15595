/*
 * Wraps a response whose data holds a single list of BBImdlEntity, the same type BBImdlEntityDao
 * stores in SQLite, so entries from it can be passed to that DAO without conversion.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 篮球即时比分
 */
public class BBImdlRes {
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
        /**
         * Starts as null; getResult returns this list itself, not a copy.
         */
        private List<BBImdlEntity> result;

        public List<BBImdlEntity> getResult() {
            return result;
        }

        public void setResult(List<BBImdlEntity> result) {
            this.result = result;
        }
    }
}
