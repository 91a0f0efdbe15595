package com.dralario.weilian.ui.contact.model;

import java.util.List;

/**
 * Friends that can be picked (chat-group/user/friends), grouped by index letter. The endpoint
 * returns a list of ListBean.
 */
public class ContactFiendsResponse {

    public static class ListBean {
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

}
