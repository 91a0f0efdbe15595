package com.dralario.weilian.ui.live.entity;

/**
 * 直播间聊天 socket 推送的一条消息
 * msgType: M01 聊天, L01 欢迎, B01 禁言, D01 解禁, T01 房管信息, F01 主播下播
 */
public class ChatMessage {
    private String msgType;
    private int userId;
    private String nickName;
    private String content;

    public String getMsgType() {
        return msgType;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
