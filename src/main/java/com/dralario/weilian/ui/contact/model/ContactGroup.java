/*
 * Pairs an index letter with its friends, filled either by the two-argument constructor or by the
 * setters. The list is stored as the reference passed in, so later changes to it show here.
 */
package com.dralario.weilian.ui.contact.model;

import java.util.List;

/**
 * Friends sharing one index letter, as Utils.groupingContact builds them from stored contacts.
 */
public class ContactGroup {
    private String letter;
    private List<Contact> relationList;

    public ContactGroup() {
    }

    public ContactGroup(String letter, List<Contact> relationList) {
        this.letter = letter;
        this.relationList = relationList;
    }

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
