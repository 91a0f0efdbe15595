/*
 * One sent mass message is held as a mutable bean with no logic. Each field keeps its Java default
 * (0 or null) until its setter fills it.
 */
package com.dralario.weilian.ui.contact.model;

/**
 * A mass message the user sent (chatUser/mass): msgType 10000 text / 10001 image, num the
 * number of recipients, targetNames their names ("A, B"), createTime "yyyy-MM-dd HH:mm:ss".
 */
public class GroupMessageListBean {
    private int id;
    private String content;
    /**
     * Stored as given. Nothing here checks it against 10000 or 10001, or reads content differently
     * by type.
     */
    private int msgType;
    private int num;
    private String targetNames;
    /**
     * Kept as a String. Any parsing or reformatting of the time happens in callers.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTargetNames() {
        return targetNames;
    }

    public void setTargetNames(String targetNames) {
        this.targetNames = targetNames;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
