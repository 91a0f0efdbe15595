package com.dralario.weilian.ui.mine.model;

/**
 * Message notification switches of a user (JSON of user-notice-setting, and a row of
 * NOTICE_SETTINGS keyed by the user id). msgNotice 1 = notify new messages, msgDetailNotice 1 =
 * show the message text in the notification.
 */
public class NoticeSettings {
    private Long id;
    private int msgNotice;
    private int msgDetailNotice;

    public NoticeSettings() {
    }

    /**
     * Argument order follows the NOTICE_SETTINGS columns, as NoticeSettingsDao reads them.
     */
    public NoticeSettings(Long id, int msgNotice, int msgDetailNotice) {
        this.id = id;
        this.msgNotice = msgNotice;
        this.msgDetailNotice = msgDetailNotice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsgNotice() {
        return msgNotice;
    }

    public void setMsgNotice(int msgNotice) {
        this.msgNotice = msgNotice;
    }

    public int getMsgDetailNotice() {
        return msgDetailNotice;
    }

    public void setMsgDetailNotice(int msgDetailNotice) {
        this.msgDetailNotice = msgDetailNotice;
    }
}
