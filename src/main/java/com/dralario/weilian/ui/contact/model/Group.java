/*
 * Plain data for one group in a list of the user's groups: id, name, image and total as parsed,
 * with only getters and setters and no checks.
 */
package com.dralario.weilian.ui.contact.model;

/**
 * A group the user belongs to (chat-group/join, chat-group/publicJoinGroup).
 */
public class Group {
    private int id;
    private String groupName;
    private String groupImg;
    /**
     * Kept as sent; nothing here checks it against a member list.
     */
    private int total;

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

}
