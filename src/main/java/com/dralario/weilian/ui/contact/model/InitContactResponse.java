package com.dralario.weilian.ui.contact.model;

import java.util.List;
import java.util.Map;

/**
 * Changes to the friend list since the stored copy (contact/initContact): friends added, ids of
 * friends deleted, ids of friends online now and current remarks by friend id.
 */
public class InitContactResponse {
    private List<Contact> addInfo;
    private List<Integer> delIds;
    private List<Integer> onlineIds;
    private Map<Integer, String> remarks;

    public List<Contact> getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(List<Contact> addInfo) {
        this.addInfo = addInfo;
    }

    public List<Integer> getDelIds() {
        return delIds;
    }

    public void setDelIds(List<Integer> delIds) {
        this.delIds = delIds;
    }

    public List<Integer> getOnlineIds() {
        return onlineIds;
    }

    public void setOnlineIds(List<Integer> onlineIds) {
        this.onlineIds = onlineIds;
    }

    public Map<Integer, String> getRemarks() {
        return remarks;
    }

    public void setRemarks(Map<Integer, String> remarks) {
        this.remarks = remarks;
    }

}
