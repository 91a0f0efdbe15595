/*
 * Shows a forwarded video in a group chat. It inflates its own layout into the group video
 * binder's Holder, runs the parent's bind first, and then passes the row view, the message and the
 * inherited click listener to ForwardSource.bind.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

/** 群聊中其他成员转发来的视频消息 */
public class GroupForwardVideoMessageViewBinder extends GroupVideoMessageViewBinder {

    @NonNull
    @Override
    public GroupVideoMessageViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Reuses the parent's Holder type on the forward layout, so the parent's bind code runs
        // unchanged against these views.
        return new GroupVideoMessageViewBinder.Holder(inflater.inflate(R.layout.item_forward_video_message_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupVideoMessageViewBinder.Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // 来源行：来自 xxx，点击进入与来源用户的单聊
        ForwardSource.bind(holder.itemView, message, clickListener);
    }
}
