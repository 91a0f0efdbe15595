/*
 * The anchor's details are held as an immutable value: the constructor sets all six fields once
 * and only getters follow. LiveRoomActivity fills it from RoomBean, passing the attention count as
 * fansCount, and hands it to AnchorInfoFragment.
 */
package com.dralario.weilian.ui.live.entity;

/**
 * 直播间的主播信息（由房间详情 RoomBean 得到）
 */
public class Anchor {
    private long userId;
    private String headImg;
    private String nickName;
    private String roomNum;
    /**
     * roomNum and finalShowNum are kept as Strings and returned unformatted. Any number formatting
     * is left to whoever displays them.
     */
    private String finalShowNum;
    private int fansCount;

    public Anchor(long userId, String headImg, String nickName, String roomNum, String finalShowNum, int fansCount) {
        this.userId = userId;
        this.headImg = headImg;
        this.nickName = nickName;
        this.roomNum = roomNum;
        this.finalShowNum = finalShowNum;
        this.fansCount = fansCount;
    }

    public long getUserId() {
        return userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getFinalShowNum() {
        return finalShowNum;
    }

    public int getFansCount() {
        return fansCount;
    }
}
