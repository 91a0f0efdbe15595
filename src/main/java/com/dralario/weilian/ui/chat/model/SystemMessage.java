package com.dralario.weilian.ui.chat.model;

/**
 * A group system event pushed over the socket (codes 10006-10012: room mute on/off, member muted
 * /unmuted, admin tips). data is the push body.
 */
public class SystemMessage {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The text to show for the event, null when the push had no data.
     */
    public String getContent() {
        return data == null ? null : data.getContent();
    }

    /**
     * {groupId, userId | userIds, content}: userId 0 means the event names no single member.
     */
    public static class Data {
        private int groupId;
        private int userId;
        private int[] userIds;
        private String content;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int[] getUserIds() {
            return userIds;
        }

        public void setUserIds(int[] userIds) {
            this.userIds = userIds;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
