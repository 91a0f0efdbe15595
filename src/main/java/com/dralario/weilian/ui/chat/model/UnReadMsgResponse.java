package com.dralario.weilian.ui.chat.model;

import java.util.List;

/**
 * Unread messages of one chat above a msgId (contact/initNotReadMsg), one page.
 */
public class UnReadMsgResponse {
    private List<ChatMessage> list;
    private int total;

    public List<ChatMessage> getList() {
        return list;
    }

    public void setList(List<ChatMessage> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
