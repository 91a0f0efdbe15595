package com.dralario.weilian.ui.chat.model;

import java.util.List;

/**
 * A page of chat history (chatUser/record). list: pageType 1 is newest first, pageType 2
 * oldest first. lastMsgId: in a private chat the highest msgId the peer has read (-1/0 for pages
 * built from the local database). notReadCount: unread messages of the group.
 */
public class ChatListResponse {
    private List<ChatMessage> list;
    private long lastMsgId;
    private int notReadCount;

    public List<ChatMessage> getList() {
        return list;
    }

    public void setList(List<ChatMessage> list) {
        this.list = list;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

}
