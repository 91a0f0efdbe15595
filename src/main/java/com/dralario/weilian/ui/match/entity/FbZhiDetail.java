/*
 * Holds a position index, an id string, an int type code and a list of IndexNumRes company entries
 * through plain getters and setters. It adds no defaults beyond Java's own (0 for the ints, null
 * for the string and list), and setCompanyList keeps the caller's list reference, so later changes
 * to that list show through getCompanyList.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

public class FbZhiDetail {
    private int curPosition;
    private String compId;
    private int indexNumber_type;
    private List<IndexNumRes.DataBean.CompanyListBean> companyList;

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public int getIndexNumber_type() {
        return indexNumber_type;
    }

    public void setIndexNumber_type(int indexNumber_type) {
        this.indexNumber_type = indexNumber_type;
    }

    public List<IndexNumRes.DataBean.CompanyListBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<IndexNumRes.DataBean.CompanyListBean> companyList) {
        this.companyList = companyList;
    }
}
