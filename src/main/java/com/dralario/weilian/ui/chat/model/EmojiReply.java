package com.dralario.weilian.ui.chat.model;

/**
 * An emoji reply to a group message: row of EMOJI_REPLY and the JSON of push 10037 and of a
 * message's readList ({toId, fromId, messageId, nickName, emoji}). toId is the group, fromId the
 * member who replied, messageId the message replied to.
 */
public class EmojiReply {
    private Long id;
    private int toId;
    private int fromId;
    private long messageId;
    private String nickName;
    private String emoji;

    public EmojiReply() {
    }

    /**
     * Argument order follows the EMOJI_REPLY columns, as EmojiReplyDao reads them.
     */
    public EmojiReply(Long id, int toId, int fromId, long messageId, String nickName, String emoji) {
        this.id = id;
        this.toId = toId;
        this.fromId = fromId;
        this.messageId = messageId;
        this.nickName = nickName;
        this.emoji = emoji;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    @Override
    public String toString() {
        return "EmojiReply{toId=" + toId + ", fromId=" + fromId + ", messageId=" + messageId + ", nickName='" + nickName
                + "', emoji='" + emoji + "'}";
    }
}
