/*
 * Wraps one page of rooms. getList returns the stored list itself, or null when none was set.
 */
package com.dralario.weilian.ui.live.entity;

import java.util.List;

/**
 * 直播间分页列表
 */
public class RoomListResponse {
    private List<RoomBean> list;

    public List<RoomBean> getList() {
        return list;
    }

    public void setList(List<RoomBean> list) {
        this.list = list;
    }
}
