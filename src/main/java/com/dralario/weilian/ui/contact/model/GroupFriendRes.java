package com.dralario.weilian.ui.contact.model;

/**
 * Result of handling a group-join request (chat-group/updateGroupApplyFor): the group, the
 * applicant and the new state of the request.
 */
public class GroupFriendRes {
    private int groupId;
    private int userId;
    private int state;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
