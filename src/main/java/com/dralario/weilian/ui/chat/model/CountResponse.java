package com.dralario.weilian.ui.chat.model;

/**
 * Badge counts (chat/count): unread chat messages and pending friend requests.
 */
public class CountResponse {
    private int unReadMsgCount;
    private int newFriendCount;

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public int getNewFriendCount() {
        return newFriendCount;
    }

    public void setNewFriendCount(int newFriendCount) {
        this.newFriendCount = newFriendCount;
    }

}
