package com.dralario.weilian.ui.contact.model;

/**
 * A search hit: a contact (type 0) or group (type 1) found by name, or a message of a chat
 * history search. chatId is the contact or group id; for a message id and msgId are the message,
 * userId the peer (or group) it belongs to, date its time; keyword is what was searched for.
 */
public class SearchBean {
    private long id;
    private int chatId;
    private String content;
    private String date;
    private int userId;
    private long msgId;
    private int type;
    private String keyword;
    private String headImg;
    private String nickName;
    private String remark;

    public SearchBean(int chatId, int type, String keyword, String headImg, String nickName, String remark) {
        this.chatId = chatId;
        this.type = type;
        this.keyword = keyword;
        this.headImg = headImg;
        this.nickName = nickName;
        this.remark = remark;
    }

    public SearchBean(long id, String content, String date, int userId, long msgId, int type, String keyword,
                      String headImg, String nickName, String remark) {
        this.id = id;
        this.content = content;
        this.date = date;
        this.userId = userId;
        this.msgId = msgId;
        this.type = type;
        this.keyword = keyword;
        this.headImg = headImg;
        this.nickName = nickName;
        this.remark = remark;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
