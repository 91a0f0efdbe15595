/*
 * Carries one group's details in two layers: the group's own settings and notice, and in UserBean
 * the caller's own role and preferences. Flags are ints checked against the codes in the class
 * comment, so an unset flag stays 0, and 0 does not always mean off. topFive reuses GroupMember,
 * so those previews follow its display-name rule.
 */
package com.dralario.weilian.ui.contact.model;

import java.util.List;

/**
 * A group as its members see it (chat-group/info). total members, onlineNum of them online,
 * showOnline 1 = show the online count; chatStatus 0 = everyone muted; hasCheck 1 = joining by QR
 * needs approval; master is the owner id; noticeBy* describe who published the notice (noticeBy 0 =
 * unknown), noticeDate in ms; topFive the first members shown; user is the caller's own membership.
 */
public class GroupInfo {
    private int id;
    private String groupName;
    private String groupImg;
    private int total;
    private int onlineNum;
    private int showOnline;
    /**
     * Inverted sense: 0 mutes everyone, so a GroupInfo whose chatStatus was never set reads as
     * fully muted. In UserBean, hasSpeaking mutes only the caller, and only when it is 1.
     */
    private int chatStatus;
    private int hasCheck;
    /**
     * Holds the owner's user id; comparing it with a member's userId shows who owns the group.
     */
    private int master;
    private String notice;
    /**
     * 0 means the publisher is unknown, which is also the value when the field was never set.
     */
    private int noticeBy;
    private String noticeByName;
    private String noticeByImg;
    /**
     * A long because millisecond times overflow an int: 2^31 ms is only about 24.8 days after the
     * epoch.
     */
    private long noticeDate;
    private int noticeByRole;
    /**
     * Kept as parsed; nothing here limits it to five entries or makes it non-null.
     */
    private List<GroupMember> topFive;
    /**
     * Null until set, so a response without it leaves the caller's own flags unreadable; check it
     * first.
     */
    private UserBean user;

    /**
     * The caller's membership: roleType 1 owner / 2 manager / 3 member, hasSpeaking 1 = muted,
     * hasReadNotice 1 = notice read, hasTop 1 = chat pinned, messageStatus 1 = no disturbing.
     */
    public static class UserBean {
        /**
         * An unset roleType is 0, which matches none of the owner, manager or member codes.
         */
        private int roleType;
        private int hasSpeaking;
        private int hasReadNotice;
        /**
         * 0 when unset, so the chat is not pinned unless the value is 1.
         */
        private int hasTop;
        /**
         * An unset value is 0, so the chat is not in no-disturbing mode unless the field arrives
         * as 1.
         */
        private int messageStatus;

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

        public int getHasReadNotice() {
            return hasReadNotice;
        }

        public void setHasReadNotice(int hasReadNotice) {
            this.hasReadNotice = hasReadNotice;
        }

        public int getHasTop() {
            return hasTop;
        }

        public void setHasTop(int hasTop) {
            this.hasTop = hasTop;
        }

        public int getMessageStatus() {
            return messageStatus;
        }

        public void setMessageStatus(int messageStatus) {
            this.messageStatus = messageStatus;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getShowOnline() {
        return showOnline;
    }

    public void setShowOnline(int showOnline) {
        this.showOnline = showOnline;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public int getHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(int hasCheck) {
        this.hasCheck = hasCheck;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getNoticeBy() {
        return noticeBy;
    }

    public void setNoticeBy(int noticeBy) {
        this.noticeBy = noticeBy;
    }

    public String getNoticeByName() {
        return noticeByName;
    }

    public void setNoticeByName(String noticeByName) {
        this.noticeByName = noticeByName;
    }

    public String getNoticeByImg() {
        return noticeByImg;
    }

    public void setNoticeByImg(String noticeByImg) {
        this.noticeByImg = noticeByImg;
    }

    public long getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(long noticeDate) {
        this.noticeDate = noticeDate;
    }

    public int getNoticeByRole() {
        return noticeByRole;
    }

    public void setNoticeByRole(int noticeByRole) {
        this.noticeByRole = noticeByRole;
    }

    public List<GroupMember> getTopFive() {
        return topFive;
    }

    public void setTopFive(List<GroupMember> topFive) {
        this.topFive = topFive;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

}
