/*
 * Plain data holder for one user entry: an integer id, an avatar image string, a nickname and a
 * last login address, all set by the one constructor and read or replaced through getters and
 * setters.
 */
package com.dralario.weilian.ui.pair.model;

public class FindFriend {
    private int id;
    /**
     * 头像
     */
    private String bigImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * No no-argument constructor is declared, so every instance needs all four values up front;
     * none of the strings is checked, so any may be null.
     */
    public FindFriend(int id, String bigImage, String nickName, String lastLoginAddr) {
        this.id = id;
        this.bigImage = bigImage;
        this.nickName = nickName;
        this.lastLoginAddr = lastLoginAddr;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLastLoginAddr() {
        return lastLoginAddr;
    }

    public void setLastLoginAddr(String lastLoginAddr) {
        this.lastLoginAddr = lastLoginAddr;
    }

    /**
     * 昵称
     */
    private  String nickName;

    /**
     * 最后登录地址
     */
    private String lastLoginAddr;
}
