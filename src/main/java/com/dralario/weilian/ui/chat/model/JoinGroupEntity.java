package com.dralario.weilian.ui.chat.model;

import java.io.Serializable;

/**
 * Answer to a group QR scan (chat-group/groupApplyFor): state 1 already a member, 2 may apply
 * (or join directly when the group needs no check), 3 request pending.
 */
public class JoinGroupEntity implements Serializable {
    private int state;
    private int groupId;
    private String groupName;
    private String groupHead;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

}
