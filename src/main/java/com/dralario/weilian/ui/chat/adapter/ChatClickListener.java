package com.dralario.weilian.ui.chat.adapter;

import android.view.View;

import com.dralario.weilian.ui.chat.model.ChatMessage;

/**
 * 聊天消息条目的点击回调，由聊天页面实现后交给各个消息 ViewBinder。
 */
public interface ChatClickListener {

    /** 点击头像或昵称 */
    void clickIcon(int position, ChatMessage message);

    /** 点击转发消息的来源，参数为来源用户 id */
    void clickSource(String sourceId);

    /** 点击图片（或引用中的图片） */
    void clickImage(int position, String url);

    /** 长按头像 */
    void longClickImage(View anchor, int position, ChatMessage message);

    /** 长按消息内容 */
    void longClickMessage(View anchor, int position, ChatMessage message);

    /** 点击引用内容 */
    void onClickQuote(String quoteContent);

    /** 点击视频 */
    void onClickVideo(int position, String url);

    /** 长按视频 */
    void longClickVideo(View anchor, int position, ChatMessage message);

    /** 点击文件 */
    void clickFile(int position, ChatMessage message);

    /** 多选模式下点击选择按钮 */
    void clickSelected(int position, ChatMessage message);
}
