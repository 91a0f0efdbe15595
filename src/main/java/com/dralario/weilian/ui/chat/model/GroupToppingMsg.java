package com.dralario.weilian.ui.chat.model;

/**
 * A pinned message of a group (chat-group/getTopMsg, push 10039 groupTopMsgRes), or the group
 * notice kept first in the pinned strip (msgType 10023, msgId 0).
 */
public class GroupToppingMsg {
    private long msgId;
    private int msgType;
    private int fromId;
    private String nickName;
    private String content;

    public GroupToppingMsg() {
    }

    public GroupToppingMsg(long msgId, int msgType, int fromId, String nickName, String content) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.fromId = fromId;
        this.nickName = nickName;
        this.content = content;
    }

    @Override
    public String toString() {
        return "GroupToppingMsg{msgId=" + msgId + ", msgType=" + msgType + ", fromId=" + fromId + ", nickName='" + nickName
                + "', content='" + content + "'}";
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

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
