/*
 * Holds one live room's data, including room and match identifiers, anchor details, a stream URL,
 * counts, states, colors and a nested list of rooms of the same type, and lets it pass through an
 * Android Parcel. writeToParcel and the protected Parcel constructor must handle the fields in
 * exactly the same order and with the same types, because a Parcel carries no field names. CREATOR
 * is how the platform rebuilds instances, including each element of the nested list.
 */
package com.dralario.weilian.ui.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralario.weilian.base.model.BaseBean;

import java.util.List;

public class RoomBean extends BaseBean implements Parcelable {
    private long roomId;
    private String roomNum;
    private long matchId;//赛事id
    private int matchType;
    private long userId; // 主播id
    private String title;//直播标题
    private String notice;
    private int totalNum;
    private String finalShowNum;
    private String cover;//主播封面
    private String nickName;
    private String pullUrl;
    private int navId;
    private String navName;//导航名称
    private int attentionNum;//关注数
    private String headImg;
    private int isAttention;//是否关注
    private String leagueName;
    private int userForbidState;
    private int state;//直播状态
    private int currentState;//当前赛程状态
    /**
     * Defaults of 1 and 10 apply only to the no-argument constructor; reading from a Parcel
     * overwrites them with whatever the sender wrote.
     */
    private int is_pop_login = 1;
    private int popTime = 10;
    private String keyWord;
    private String reserveDesc;
    /**
     * Nested rooms of this same type, flattened recursively when parceled.
     */
    private List<RoomBean> tjRoomList;
    private int isLineUp;
    private String color;//颜色色值
    private String bgColor;//背景颜色

    /**
     * Leaves every field at 0, false or null, except is_pop_login at 1 and popTime at 10.
     */
    public RoomBean() {
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getFinalShowNum() {
        return finalShowNum;
    }

    public void setFinalShowNum(String finalShowNum) {
        this.finalShowNum = finalShowNum;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public int getNavId() {
        return navId;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public int getUserForbidState() {
        return userForbidState;
    }

    public void setUserForbidState(int userForbidState) {
        this.userForbidState = userForbidState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getIs_pop_login() {
        return is_pop_login;
    }

    public void setIs_pop_login(int is_pop_login) {
        this.is_pop_login = is_pop_login;
    }

    public int getPopTime() {
        return popTime;
    }

    public void setPopTime(int popTime) {
        this.popTime = popTime;
    }

    public String getReserveDesc() {
        return reserveDesc;
    }

    public void setReserveDesc(String reserveDesc) {
        this.reserveDesc = reserveDesc;
    }

    public List<RoomBean> getTjRoomList() {
        return tjRoomList;
    }

    public void setTjRoomList(List<RoomBean> tjRoomList) {
        this.tjRoomList = tjRoomList;
    }

    public int getIsLineUp() {
        return isLineUp;
    }

    public void setIsLineUp(int isLineUp) {
        this.isLineUp = isLineUp;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Writes 29 values in field declaration order: long for roomId, matchId and userId, int for
     * counts and states, String for text, and a typed list for the nested rooms. A field added
     * here must be read at the same position in the Parcel constructor, or every later read shifts
     * onto the wrong value. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.roomNum);
        dest.writeLong(this.matchId);
        dest.writeInt(this.matchType);
        dest.writeLong(this.userId);
        dest.writeString(this.title);
        dest.writeString(this.notice);
        dest.writeInt(this.totalNum);
        dest.writeString(this.finalShowNum);
        dest.writeString(this.cover);
        dest.writeString(this.nickName);
        dest.writeString(this.pullUrl);
        dest.writeInt(this.navId);
        dest.writeString(this.navName);
        dest.writeInt(this.attentionNum);
        dest.writeString(this.headImg);
        dest.writeInt(this.isAttention);
        dest.writeString(this.leagueName);
        dest.writeInt(this.userForbidState);
        dest.writeInt(this.state);
        dest.writeInt(this.currentState);
        dest.writeInt(this.is_pop_login);
        dest.writeInt(this.popTime);
        // The order follows field declarations, not getter order, so keyWord is written after
        // popTime even though its getter is listed first.
        dest.writeString(this.keyWord);
        dest.writeString(this.reserveDesc);
        // writeTypedList calls writeToParcel on each element, and a null list is written as a null
        // marker, not as an empty list.
        dest.writeTypedList(this.tjRoomList);
        dest.writeInt(this.isLineUp);
        dest.writeString(this.color);
        dest.writeString(this.bgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel read for read; if the two orders ever differ, for example a String
     * read where an int was written, every following field receives the wrong data. Being
     * protected keeps outside code going through CREATOR.
     */
    protected RoomBean(Parcel in) {
        this.roomId = in.readLong();
        this.roomNum = in.readString();
        this.matchId = in.readLong();
        this.matchType = in.readInt();
        this.userId = in.readLong();
        this.title = in.readString();
        this.notice = in.readString();
        this.totalNum = in.readInt();
        this.finalShowNum = in.readString();
        this.cover = in.readString();
        this.nickName = in.readString();
        this.pullUrl = in.readString();
        this.navId = in.readInt();
        this.navName = in.readString();
        this.attentionNum = in.readInt();
        this.headImg = in.readString();
        this.isAttention = in.readInt();
        this.leagueName = in.readString();
        this.userForbidState = in.readInt();
        this.state = in.readInt();
        this.currentState = in.readInt();
        // Replaces the 1 and 10 field defaults, so a rebuilt copy keeps the sender's values.
        this.is_pop_login = in.readInt();
        this.popTime = in.readInt();
        this.keyWord = in.readString();
        this.reserveDesc = in.readString();
        // Rebuilds each nested room through CREATOR; a list written as null comes back as null,
        // not as an empty list.
        this.tjRoomList = in.createTypedArrayList(RoomBean.CREATOR);
        this.isLineUp = in.readInt();
        this.color = in.readString();
        this.bgColor = in.readString();
    }

    /**
     * The Parcelable contract requires this static field by name. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<RoomBean> CREATOR = new Parcelable.Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel source) {
            return new RoomBean(source);
        }

        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
    };
}
