package com.dralario.weilian.ui.chat.model;

/**
 * The message a new message quotes (msgType 10031): who wrote it, its content and its type.
 */
public class QuoteBean {
    private String quoteNickName;
    private String quoteContent;
    private int quoteMsgType;

    public QuoteBean() {
    }

    public QuoteBean(String quoteNickName, String quoteContent, int quoteMsgType) {
        this.quoteNickName = quoteNickName;
        this.quoteContent = quoteContent;
        this.quoteMsgType = quoteMsgType;
    }

    public String getQuoteNickName() {
        return quoteNickName;
    }

    public void setQuoteNickName(String quoteNickName) {
        this.quoteNickName = quoteNickName;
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

}
