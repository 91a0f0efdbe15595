/*
 * Wraps one IndexNumberEntity list, whose reference setList stores as given and which getList
 * returns as null until set.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

public class FbZhiMain {
    private List<IndexNumberEntity> list;

    public List<IndexNumberEntity> getList() {
        return list;
    }

    public void setList(List<IndexNumberEntity> mList) {
        this.list = mList;
    }
}
