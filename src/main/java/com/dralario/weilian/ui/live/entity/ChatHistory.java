package com.dralario.weilian.ui.live.entity;

/**
 * 聊天历史的一条（ChatHistoryResponse 的列表项）
 */
public class ChatHistory {
}
