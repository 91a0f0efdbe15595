/*
 * Shows a video the user forwarded in a one-to-one chat by binding the parent's own-video bubble
 * on a forward layout, then adding the source row through ForwardSource.bind.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

/** 单聊中自己转发的视频消息，已读状态由 setShowReadState 决定 */
public class SelfForwardVideoMessageViewBinder extends SelfVideoMessageViewBinder {

    /**
     * Takes no read-state flag, so the inherited flag stays false and read state stays hidden
     * until setShowReadState(true) is called.
     */
    public SelfForwardVideoMessageViewBinder(String icon) {
        super(icon);
    }

    @NonNull
    @Override
    public VideoMessageViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent's Holder is reused, so this layout must contain the iv_img view and the base
        // message views.
        return new VideoMessageViewBinder.Holder(inflater.inflate(R.layout.item_self_forward_video_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoMessageViewBinder.Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // 来源行：来自 xxx，点击进入与来源用户的单聊
        ForwardSource.bind(holder.itemView, message, clickListener);
    }
}
