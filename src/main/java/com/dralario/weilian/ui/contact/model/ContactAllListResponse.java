package com.dralario.weilian.ui.contact.model;

import java.util.List;

/**
 * All friends of the user grouped by index letter (contact/list); count is the number of pending
 * friend requests shown on the "new friends" row.
 */
public class ContactAllListResponse {
    private int count;
    private List<ContactListBean> contactList;

    /**
     * Friends under one index letter; relationList is never empty.
     */
    public static class ContactListBean {
        private String letter;
        private List<Contact> relationList;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<Contact> getRelationList() {
            return relationList;
        }

        public void setRelationList(List<Contact> relationList) {
            this.relationList = relationList;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ContactListBean> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactListBean> contactList) {
        this.contactList = contactList;
    }

}
