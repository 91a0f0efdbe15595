package com.dralario.weilian.ui.contact.model;

import android.text.TextUtils;

/**
 * A member of a group (chat-group/user/list, chat-group/info topFive). roleType 1 owner, 2 manager,
 * 3 member; hasSpeaking 1 = muted; displayName is the member's name in this group.
 */
public class GroupMember {
    private int userId;
    private String nickName;
    private String remark;
    private String displayName;
    private String headImg;
    private int roleType;
    private int hasSpeaking;

    /**
     * The remark the user gave this member, else the member's group name, else the nickname.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        return TextUtils.isEmpty(displayName) ? nickName : displayName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getHasSpeaking() {
        return hasSpeaking;
    }

    public void setHasSpeaking(int hasSpeaking) {
        this.hasSpeaking = hasSpeaking;
    }

}
