package com.dralario.weilian.ui.contact.model;

/**
 * A friend request or group-join request (contact/inviteListPage). formId is the request id;
 * type 1 = found by account number, else by QR code; addType 1 = friend request, else group join
 * (formName then names the group); status 1 pending, 2 accepted, 3 refused, else expired; time in ms.
 */
public class FriendRequest {
    private int formId;
    private int userId;
    private String nickName;
    private String headImg;
    private int type;
    private int addType;
    private String formName;
    private int status;
    private long time;

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
