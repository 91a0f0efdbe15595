/*
 * Stream source list response: code, message and a list of sources. Each source has a name, an
 * image, a URL and three int fields for room state, room id and type. Unlike the other responses
 * here, data is a list directly rather than a wrapper object.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 直播源列表
 */
public class TvEntityRes {
    private int code;
    private String message;
    /**
     * Null until set; an empty list means no sources were returned.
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
        private String tvName;
        private String headImg;
        /**
         * tvUrl is stored as given; nothing here checks or opens it.
         */
        private String tvUrl;
        /**
         * roomState and type are ints whose values this class leaves undefined.
         */
        private int roomState;
        private int roomId;
        private int type;

        public String getTvName() {
            return tvName;
        }

        public void setTvName(String tvName) {
            this.tvName = tvName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getTvUrl() {
            return tvUrl;
        }

        public void setTvUrl(String tvUrl) {
            this.tvUrl = tvUrl;
        }

        public int getRoomState() {
            return roomState;
        }

        public void setRoomState(int roomState) {
            this.roomState = roomState;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
