/*
 * Wraps a list of chat history entries; getList returns null until a list has been set.
 */
package com.dralario.weilian.ui.live.entity;

import com.dralario.weilian.base.model.BaseBean;

import java.util.List;

public class ChatHistoryResponse extends BaseBean {
    private List<ChatHistory> list;

    public List<ChatHistory> getList() {
        return list;
    }

    public void setList(List<ChatHistory> list) {
        this.list = list;
    }
}
