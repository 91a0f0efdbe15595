/*
 * Plain data holder for one chat message: private fields with public getters and setters, a
 * no-argument constructor, and a toString for logging. No method does more than read or write one
 * field, so nothing here checks or links values. A caller can, for example, set a quote type with
 * no quote content. Message ids are long while user ids are int.
 */
package com.dralario.weilian.ui.chat.model;

import com.dralario.weilian.base.model.BaseBean;

/**
 * Extends BaseBean, but no member of that base is used in this class.
 */
public class SocketMessage extends BaseBean {
    //消息id
    private long msgId;
    //内容
    private String content;
    //消息发送时间
    private long sendTime;
    //消息来自
    private int fromId;
    //消息发给
    private int toId;

    private int messageStatus;
    /**
     * msgType, like messageStatus, is a bare int with no range check. The send methods in
     * ChatDataSource and GroupChatDataSource post a value under the same msgType key, replacing it
     * with Constants.MSG_TYPE_QUOTE or MSG_TYPE_VOICE for quotes and voice.
     */
    private int msgType;
    private String nickName;
    private String fromName;

    /**
     * destroyTime and isDestroy hold the same two ints that ChatDataSource.sendMessage and
     * sendVoice post under the keys destroyTime and isDestroy. Both are 0 until set.
     */
    private int destroyTime;
    private int isDestroy;
    //语音时长（秒）
    private int voiceTime;

    /**
     * voiceTime has a getter but no setter in this class, and after new SocketMessage() it is 0.
     */
    public int getVoiceTime() {
        return voiceTime;
    }

    /**
     * These three quote fields mirror the QuoteBean values that the send methods post as
     * quoteContent, quoteMsgType and quoteNickName.
     */
    private String quoteContent;//被引用的内容
    private int quoteMsgType;//被引用的消息类型
    private String quoteNickName;//被引用的人

    /**
     * Both source fields are Strings, unlike the numeric msgId, so they keep whatever text form
     * they were set with.
     */
    private String msgSource;
    private String msgSourceId;


    /**
     * The retract fields describe a withdrawn message. retractMsgId is a long, like msgId and like
     * the id that BaseChatDataSource.retractMsg posts.
     */
    private int retractMsgType;
    private int retractFromId;
    private long retractMsgId;

    private int roleType;

    public SocketMessage() {

    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * getId and setId read and write the msgId field; there is no getMsgId, and toString still
     * labels the value msgId.
     */
    public long getId() {
        return msgId;
    }

    public void setId(long id) {
        this.msgId = id;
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

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getDestroyTime() {
        return destroyTime;
    }

    public void setDestroyTime(int destroyTime) {
        this.destroyTime = destroyTime;
    }

    public int getIsDestroy() {
        return isDestroy;
    }

    public void setIsDestroy(int isDestroy) {
        this.isDestroy = isDestroy;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public int getQuoteMsgType() {
        return quoteMsgType;
    }

    public void setQuoteMsgType(int quoteMsgType) {
        this.quoteMsgType = quoteMsgType;
    }

    public String getQuoteNickName() {
        return quoteNickName;
    }

    public void setQuoteNickName(String quoteNickName) {
        this.quoteNickName = quoteNickName;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getMsgSourceId() {
        return msgSourceId;
    }

    public void setMsgSourceId(String msgSourceId) {
        this.msgSourceId = msgSourceId;
    }

    public int getRetractMsgType() {
        return retractMsgType;
    }

    public void setRetractMsgType(int retractMsgType) {
        this.retractMsgType = retractMsgType;
    }

    public int getRetractFromId() {
        return retractFromId;
    }

    public void setRetractFromId(int retractFromId) {
        this.retractFromId = retractFromId;
    }

    public long getRetractMsgId() {
        return retractMsgId;
    }

    public void setRetractMsgId(long retractMsgId) {
        this.retractMsgId = retractMsgId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getFromImg() {
        return fromImg;
    }

    public void setFromImg(String fromImg) {
        this.fromImg = fromImg;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToImg() {
        return toImg;
    }

    public void setToImg(String toImg) {
        this.toImg = toImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * These four fields are declared after their accessors, which Java allows because field order
     * does not affect access from methods.
     */
    private String fromImg;
    private String toName;
    private String toImg;
    private String headImg;

    @Override
    public String toString() {
        // Prints the fields from msgId through retractMsgId; voiceTime, roleType, fromImg, toName,
        // toImg and headImg are not part of the output. A null String shows as null inside the
        // quotes, e.g. content='null'.
        return "SocketMessage{" +
                "msgId=" + msgId +
                ", content='" + content + '\'' +
                ", sendTime=" + sendTime +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", messageStatus=" + messageStatus +
                ", msgType=" + msgType +
                ", nickName='" + nickName + '\'' +
                ", fromName='" + fromName + '\'' +
                ", destroyTime=" + destroyTime +
                ", isDestroy=" + isDestroy +
                ", quoteContent='" + quoteContent + '\'' +
                ", quoteMsgType=" + quoteMsgType +
                ", quoteNickName='" + quoteNickName + '\'' +
                ", msgSource='" + msgSource + '\'' +
                ", msgSourceId='" + msgSourceId + '\'' +
                ", retractMsgType=" + retractMsgType +
                ", retractFromId=" + retractFromId +
                ", retractMsgId=" + retractMsgId +
                '}';
    }


}
