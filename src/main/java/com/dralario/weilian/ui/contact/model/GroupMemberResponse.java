/*
 * Plain getters and setters with no logic hold the group member listing. The owner and managers
 * sit in one flat list. Every other member sits in a GroupMemberList bucket that pairs a
 * fistLetters key with that bucket's members.
 */
package com.dralario.weilian.ui.contact.model;

import java.util.List;

/**
 * Members of a group (chat-group/user/list): the owner and managers, then the other members
 * grouped by index letter.
 */
public class GroupMemberResponse {
    private List<GroupMember> manager;
    /**
     * Bucket order is kept as set. Nothing here sorts the buckets, merges them or checks them for
     * duplicates.
     */
    private List<GroupMemberList> users;

    public static class GroupMemberList {
        private String fistLetters;
        private List<GroupMember> list;

        public String getFistLetters() {
            return fistLetters;
        }

        public void setFistLetters(String fistLetters) {
            this.fistLetters = fistLetters;
        }

        public List<GroupMember> getList() {
            return list;
        }

        public void setList(List<GroupMember> list) {
            this.list = list;
        }
    }

    public List<GroupMember> getManager() {
        return manager;
    }

    public void setManager(List<GroupMember> manager) {
        this.manager = manager;
    }

    public List<GroupMemberList> getUsers() {
        return users;
    }

    public void setUsers(List<GroupMemberList> users) {
        this.users = users;
    }

}
