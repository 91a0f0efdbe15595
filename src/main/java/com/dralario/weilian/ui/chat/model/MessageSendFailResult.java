package com.dralario.weilian.ui.chat.model;

/**
 * Why a send failed, handed back to the chat screen to mark the local row. time is the local
 * sendTime (ms) the row is keyed by, content what was sent (text, url or file path), state the
 * server code, msg the reason; burnMsg/burnTime repeat the burn-after-reading choice for a resend.
 */
public class MessageSendFailResult {
    private long time;
    private String content;
    private int state;
    private String msg;
    private int msgType;
    private int burnMsg;
    private int burnTime;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getBurnMsg() {
        return burnMsg;
    }

    public void setBurnMsg(int burnMsg) {
        this.burnMsg = burnMsg;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

}
