package com.dralario.weilian.ui.contact.model;

import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one chat that match a search, shown as one row of the global search.
 */
public class SearchChat {
    private int chatType;
    private long chatId;
    private String chatIcon;
    private String chatName;

    /**
     * Kept as an ArrayList: it is passed on as an ArrayList extra.
     */
    private final ArrayList<ChatMessage> chatHistoryList = new ArrayList<>();

    public void addMessage(ChatMessage message) {
        chatHistoryList.add(message);
    }

    public List<ChatMessage> getChatHistoryList() {
        return chatHistoryList;
    }

    public int getSize() {
        return chatHistoryList.size();
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getChatIcon() {
        return chatIcon;
    }

    public void setChatIcon(String chatIcon) {
        this.chatIcon = chatIcon;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

}
