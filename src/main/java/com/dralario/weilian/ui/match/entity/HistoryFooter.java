/*
 * Stores the footer markup as one string, returned exactly as set with no processing.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 历史列表的统计脚注（HTML）
 */
public class HistoryFooter {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
