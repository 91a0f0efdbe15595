/*
 * Holds one chat message as a database entity that can also be passed between Android components
 * as a Parcel, and gives it to the media-preview base type through the overridden getMessageId,
 * getUrl, getMsgType and getPath. Several getters fill in missing values on the fly: chat id,
 * avatar and nickname are derived from the sender and receiver fields compared with the current
 * user's id, and nothing is written back. The greenDAO helpers (getReadList, delete, refresh,
 * update) only work after __setDaoSession has attached a session; getEmojiList attaches the
 * application-wide session itself before loading. writeToParcel and the Parcel constructor must
 * read and write the same fields in the same order.
 */
package com.dralario.weilian.ui.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.Utils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ChatMessage extends PreViewMediaMessage {
    /**
     * Both DAO references are transient and are not written to the Parcel, so a copy rebuilt from
     * a Parcel is detached until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient ChatMessageDao myDao;
    /**
     * Nullable database key; the Parcel code writes a presence byte before it so that null
     * survives the round trip.
     */
    private Long id;
    private int userId;
    private long chatId;
    private int chatType;
    protected int msgType;
    private String headImg;
    private String nickName;
    private int count;
    private long msgId;
    private int fromId;
    private String fromName;
    private String fromImg;
    private String remark;
    private int toId;
    private String toName;
    private String toImg;
    /**
     * Starts at 0 for objects made with the no-argument constructor; the full constructor
     * overwrites it.
     */
    private int messageStatus = 0;
    private long sendTime;
    private String content;
    private String failMsg;
    private String at;
    private String atNames;
    private int destroyMsgType;
    private int destroyTime;
    private int isDestroy;
    private int isPop;
    private int isTop;
    private int voiceTime;
    private int readVoiceStatus;
    private int retractMsgType;
    private int retractFromId;
    private long retractMsgId;
    private String quoteContent;
    private int quoteMsgType;
    private String quoteNickName;
    private String msgSource;
    private String msgSourceId;
    private int roleType;
    /**
     * Playback state for the UI, yet it is still written to and read from the Parcel, so a
     * parceled copy keeps it.
     */
    private boolean isPlaying;

    //选择框
    private boolean isShowSelectBtn = false;
    private boolean isSelected;

    /**
     * Cache for the to-many relation loaded by getReadList or set by setEmojiList; it is never
     * parceled, so it is null after unparceling.
     */
    private List<EmojiReply> readList;

    /**
     * Fills every persisted field, but userId comes before id here, unlike the field order;
     * isPlaying, the selection flags, readList and the DAO session stay at their defaults.
     */
    public ChatMessage(int userId, Long id, long chatId, int chatType, int msgType, String headImg, String nickName,
                       int count, long msgId, int fromId, String fromName, String fromImg, String remark, int toId,
                       String toName, String toImg, int messageStatus, long sendTime, String content, String failMsg,
                       String at, String atNames, int destroyMsgType, int destroyTime, int isDestroy, int isPop,
                       int isTop, int voiceTime, int readVoiceStatus, int retractMsgType, int retractFromId,
                       long retractMsgId, String quoteContent, int quoteMsgType, String quoteNickName, String msgSource,
                       String msgSourceId, int roleType) {
        this.userId = userId;
        this.id = id;
        this.chatId = chatId;
        this.chatType = chatType;
        this.msgType = msgType;
        this.headImg = headImg;
        this.nickName = nickName;
        this.count = count;
        this.msgId = msgId;
        this.fromId = fromId;
        this.fromName = fromName;
        this.fromImg = fromImg;
        this.remark = remark;
        this.toId = toId;
        this.toName = toName;
        this.toImg = toImg;
        this.messageStatus = messageStatus;
        this.sendTime = sendTime;
        this.content = content;
        this.failMsg = failMsg;
        this.at = at;
        this.atNames = atNames;
        this.destroyMsgType = destroyMsgType;
        this.destroyTime = destroyTime;
        this.isDestroy = isDestroy;
        this.isPop = isPop;
        this.isTop = isTop;
        this.voiceTime = voiceTime;
        this.readVoiceStatus = readVoiceStatus;
        this.retractMsgType = retractMsgType;
        this.retractFromId = retractFromId;
        this.retractMsgId = retractMsgId;
        this.quoteContent = quoteContent;
        this.quoteMsgType = quoteMsgType;
        this.quoteNickName = quoteNickName;
        this.msgSource = msgSource;
        this.msgSourceId = msgSourceId;
        this.roleType = roleType;
    }

    /**
     * Leaves every field at its Java default, with messageStatus at 0 and no DAO session attached.
     */
    public ChatMessage() {
    }

    @Override
    public String toString() {
        // Prints only identity and party fields; content, status, times and quote data are left
        // out.
        return "ChatMessage{userId=" + userId + ", chatId=" + chatId + ", chatType=" + chatType + ", msgType=" + msgType
                + ", headImg='" + headImg + "', nickName='" + nickName + "', msgId=" + msgId + ", fromId=" + fromId
                + ", fromName='" + fromName + "', fromImg='" + fromImg + "', remark='" + remark + "', toId=" + toId
                + ", toName='" + toName + "', toImg='" + toImg + "'}";
    }

    /**
     * Precedence is remark, then fromName, then the current user's own display name if the current
     * user sent the message, otherwise an empty string; e.g. remark "" with fromName "Li" gives
     * "Li", and both empty with fromId equal to the current user's id gives that user's display
     * name.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(remark)) {
            if (TextUtils.isEmpty(fromName)) {
                if (MyApplication.getApplication().getMyId() == fromId) {
                    return MyApplication.getApplication().getUserInfo().getDisplayName();
                } else {
                    return "";
                }
            } else {
                return fromName;
            }
        } else {
            return remark;
        }
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getChatId() {
        long chatId = this.chatId;
        if (chatId == 0) { // 未赋值时根据双方id推算，不写回字段
            // With chatType 1 the receiver id is the chat id; otherwise the chat id is the other
            // party, e.g. current user 7 with fromId 7 and toId 9 gives 9, and fromId 9 with toId
            // 7 also gives 9.
            if (chatType == 1) {
                chatId = toId;
            } else {
                chatId = MyApplication.getApplication().getMyId() == fromId ?
                        toId : fromId;
            }
        }
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public int getChatType() {
        return this.chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public long getMessageId() {
        return msgId;
    }

    @Override
    public String getUrl() {
        // A quote message shows the quoted item's content as its media URL instead of its own
        // content.
        if (msgType == Constants.MSG_TYPE_QUOTE) {
            return quoteContent;
        }
        return content;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getHeadImg() {
        // Same party rule as getNickName: with chatType 1 or a message sent by the current user
        // the receiver's image is used, otherwise the sender's; e.g. current user 7, fromId 7
        // gives toImg.
        if (TextUtils.isEmpty(headImg)) {
            return chatType == 1 || MyApplication.getApplication().getMyId() == fromId ? toImg : fromImg;
        }
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            // An empty stored nickname falls back to toName when chatType is 1 or the current user
            // sent the message, and to fromName otherwise.
            return chatType == 1 || MyApplication.getApplication().getMyId() == fromId ? toName : fromName;
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getFromId() {
        return this.fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return this.fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromImg() {
        return this.fromImg;
    }

    public void setFromImg(String fromImg) {
        this.fromImg = fromImg;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getToId() {
        return this.toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getToName() {
        return this.toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToImg() {
        return this.toImg;
    }

    public void setToImg(String toImg) {
        this.toImg = toImg;
    }

    public int getMessageStatus() {
        return this.messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public long getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFailMsg() {
        return this.failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getAt() {
        return this.at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getAtNames() {
        return atNames;
    }

    public void setAtNames(String atNames) {
        this.atNames = atNames;
    }

    public int getDestroyMsgType() {
        return destroyMsgType;
    }

    public void setDestroyMsgType(int destroyMsgType) {
        this.destroyMsgType = destroyMsgType;
    }

    public int getDestroyTime() {
        return destroyTime;
    }

    public void setDestroyTime(int destroyTime) {
        this.destroyTime = destroyTime;
    }

    public int getIsDestroy() {
        return isDestroy;
    }

    public void setIsDestroy(int isDestroy) {
        this.isDestroy = isDestroy;
    }

    public int getIsPop() {
        return isPop;
    }

    public void setIsPop(int isPop) {
        this.isPop = isPop;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getRetractMsgType() {
        return retractMsgType;
    }

    public void setRetractMsgType(int retractMsgType) {
        this.retractMsgType = retractMsgType;
    }

    public int getRetractFromId() {
        return retractFromId;
    }

    public void setRetractFromId(int retractFromId) {
        this.retractFromId = retractFromId;
    }

    public long getRetractMsgId() {
        return retractMsgId;
    }

    public void setRetractMsgId(long retractMsgId) {
        this.retractMsgId = retractMsgId;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public int getQuoteMsgType() {
        return quoteMsgType;
    }

    public void setQuoteMsgType(int quoteMsgType) {
        this.quoteMsgType = quoteMsgType;
    }

    public String getQuoteNickName() {
        return quoteNickName;
    }

    public void setQuoteNickName(String quoteNickName) {
        this.quoteNickName = quoteNickName;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getMsgSourceId() {
        return msgSourceId;
    }

    public void setMsgSourceId(String msgSourceId) {
        this.msgSourceId = msgSourceId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public boolean isShowSelectBtn() {
        return isShowSelectBtn;
    }

    public void setShowSelectBtn(boolean showSelectBtn) {
        isShowSelectBtn = showSelectBtn;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getReadVoiceStatus() {
        return readVoiceStatus;
    }

    public void setReadVoiceStatus(int readVoiceStatus) {
        this.readVoiceStatus = readVoiceStatus;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Android uses this to rebuild messages from a Parcel; each instance goes through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in ChatMessage(Parcel); adding, removing or
        // moving a field on one side without the other shifts every later value and corrupts the
        // copy.
        dest.writeInt(this.userId);
        // A 0 byte marks a null id and a 1 byte is followed by the long, because a boxed null
        // cannot be written with writeLong.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeLong(this.chatId);
        dest.writeInt(this.chatType);
        dest.writeInt(this.msgType);
        dest.writeString(this.headImg);
        dest.writeString(this.nickName);
        dest.writeInt(this.count);
        dest.writeLong(this.msgId);
        dest.writeInt(this.fromId);
        dest.writeString(this.fromName);
        dest.writeString(this.fromImg);
        dest.writeString(this.remark);
        dest.writeInt(this.toId);
        dest.writeString(this.toName);
        dest.writeString(this.toImg);
        dest.writeInt(this.messageStatus);
        dest.writeLong(this.sendTime);
        dest.writeString(this.content);
        dest.writeString(this.failMsg);
        dest.writeString(this.at);
        dest.writeString(this.atNames);
        dest.writeInt(this.destroyMsgType);
        dest.writeInt(this.destroyTime);
        dest.writeInt(this.isDestroy);
        dest.writeInt(this.isPop);
        dest.writeInt(this.isTop);
        // Booleans are written as single bytes, 1 for true and 0 for false, and read back as
        // non-zero equals true.
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
        dest.writeInt(this.voiceTime);
        dest.writeInt(this.readVoiceStatus);
        dest.writeInt(this.retractMsgType);
        dest.writeInt(this.retractFromId);
        dest.writeLong(this.retractMsgId);
        dest.writeString(this.quoteContent);
        dest.writeInt(this.quoteMsgType);
        dest.writeString(this.quoteNickName);
        dest.writeString(this.msgSource);
        dest.writeString(this.msgSourceId);
        dest.writeInt(this.roleType);
        dest.writeByte(isShowSelectBtn ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the DAO session and readList are
     * not restored.
     */
    protected ChatMessage(Parcel in) {
        this.userId = in.readInt();
        // Mirrors the presence byte: 0 means the id was null, anything else means a long follows.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.chatId = in.readLong();
        this.chatType = in.readInt();
        this.msgType = in.readInt();
        this.headImg = in.readString();
        this.nickName = in.readString();
        this.count = in.readInt();
        this.msgId = in.readLong();
        this.fromId = in.readInt();
        this.fromName = in.readString();
        this.fromImg = in.readString();
        this.remark = in.readString();
        this.toId = in.readInt();
        this.toName = in.readString();
        this.toImg = in.readString();
        this.messageStatus = in.readInt();
        this.sendTime = in.readLong();
        this.content = in.readString();
        this.failMsg = in.readString();
        this.at = in.readString();
        this.atNames = in.readString();
        this.destroyMsgType = in.readInt();
        this.destroyTime = in.readInt();
        this.isDestroy = in.readInt();
        this.isPop = in.readInt();
        this.isTop = in.readInt();
        this.isPlaying = in.readByte() != 0;
        this.voiceTime = in.readInt();
        this.readVoiceStatus = in.readInt();
        this.retractMsgType = in.readInt();
        this.retractFromId = in.readInt();
        this.retractMsgId = in.readLong();
        this.quoteContent = in.readString();
        this.quoteMsgType = in.readInt();
        this.quoteNickName = in.readString();
        this.msgSource = in.readString();
        this.msgSourceId = in.readString();
        this.roleType = in.readInt();
        this.isShowSelectBtn = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EmojiReply> getReadList() {
        // Lazy load: the query runs outside the lock, so two threads may both query, but only the
        // first result is stored and both return the cached list. A missing session throws
        // DaoException.
        if (readList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmojiReplyDao targetDao = daoSession.getEmojiReplyDao();
            List<EmojiReply> readListNew = targetDao._queryChatMessage_ReadList(id);
            // Assignment is locked on this object, as is resetReadList, so a reset and a load do
            // not interleave during the null check and store.
            synchronized (this) {
                if (readList == null) {
                    readList = readListNew;
                }
            }
        }
        return readList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetReadList() {
        // Clearing the cache makes the next getReadList call query the database again.
        readList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Deleting, refreshing or updating requires __setDaoSession with a non-null session first;
        // otherwise a DaoException is thrown.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads this object's fields from its database row through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values to the existing row through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getTime() {
        // Formats sendTime with a year-to-second pattern; the conversion itself is done by
        // DateUtils.
        return DateUtils.getFormatDate(getSendTime(), "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Replaces the cache directly without touching the database, so a later getReadList returns
     * this list instead of querying.
     */
    public void setEmojiList(List<EmojiReply> readList) {
        this.readList = readList;
    }

    public List<EmojiReply> getEmojiList() {
        // When the cache is empty, the message attaches itself to the application's DAO session
        // and loads through getReadList. getReadList only queries when the cache is null, so a
        // cached empty list comes back unchanged. Any exception during attach or load is swallowed
        // and the current cache, which may be null, is returned.
        if (Utils.isEmpty(readList)) {
            try {
                this.__setDaoSession(DbController.getInstance(MyApplication.getApplication()).getDaoSession());
                return getReadList();
            } catch (Exception ignored) {
            }
        }
        return readList;
    }

    /**
     * Passing null detaches both the session and the message DAO, after which the DAO helpers
     * throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChatMessageDao() : null;
    }

    @Override
    public String getPath() {
        // Gives the preview base type no local path for any message; callers have to use getUrl
        // instead.
        return null;
    }

}
