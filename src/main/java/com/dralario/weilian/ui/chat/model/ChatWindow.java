package com.dralario.weilian.ui.chat.model;

import android.text.TextUtils;

/**
 * One conversation of the chat list (JSON of chat/list rows) and the shape ImService reads a
 * message push as for notifications and the in-app banner. chatId is the friend or group id;
 * chatType 0 single / 1 group; sendId is who sent the last message; count is the unread count;
 * at holds the @ ids of the last unread group message ("-1" = all); msgState 1 = no disturbing;
 * isTop 1 = pinned; notReadFlag 1 = marked unread by hand.
 */
public class ChatWindow {
    private int chatId;
    private int chatType;
    private int fromId;
    private int toId;
    private int sendId;
    private long msgId;
    private int msgType;
    private String content;
    private long sendTime;
    private String nickName;
    private String displayName;
    private String groupDisplayName;
    private String fromName;
    private String remark;
    private String headImg;
    private String fromImg;
    private int count;
    private String at;
    private int isTop;
    private int msgState;
    private Integer notReadFlag;

    /**
     * The remark the user gave the peer, else the name the server sent (displayName, then
     * nickName, then fromName).
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        return TextUtils.isEmpty(nickName) ? fromName : nickName;
    }

    /**
     * Conversation rows carry headImg; message pushes may carry only fromImg.
     */
    public String getHeadImg() {
        return TextUtils.isEmpty(headImg) ? fromImg : headImg;
    }

    @Override
    public String toString() {
        return "ChatWindow{chatId=" + chatId + ", chatType=" + chatType + ", fromId=" + fromId + ", toId=" + toId
                + ", sendId=" + sendId + ", msgType=" + msgType + ", content='" + content + "', count=" + count
                + ", at='" + at + "', isTop=" + isTop + ", msgState=" + msgState + "}";
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGroupDisplayName() {
        return groupDisplayName;
    }

    public void setGroupDisplayName(String groupDisplayName) {
        this.groupDisplayName = groupDisplayName;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getFromImg() {
        return fromImg;
    }

    public void setFromImg(String fromImg) {
        this.fromImg = fromImg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public Integer getNotReadFlag() {
        return notReadFlag;
    }

    public void setNotReadFlag(Integer notReadFlag) {
        this.notReadFlag = notReadFlag;
    }

}
