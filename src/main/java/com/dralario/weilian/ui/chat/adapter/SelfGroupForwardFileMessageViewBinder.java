/*
 * Shows a file message the user forwarded in a group chat: the parent's group own-file binding
 * runs on a forward layout, and ForwardSource.bind then fills its source row.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

/** 群聊中自己转发的文件消息 */
public class SelfGroupForwardFileMessageViewBinder extends GroupSelfFileMessageViewBinder {

    public SelfGroupForwardFileMessageViewBinder(String icon) {
        // Only the icon is passed up; unlike the one-to-one forward binders, no read-state flag is
        // given.
        super(icon);
    }

    @NonNull
    @Override
    public GroupFileMessageViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view goes into the parent's group Holder, so this layout must hold the views that
        // Holder looks up.
        return new GroupFileMessageViewBinder.Holder(inflater.inflate(R.layout.item_self_forward_file_message_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupFileMessageViewBinder.Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // 来源行：来自 xxx，点击进入与来源用户的单聊
        ForwardSource.bind(holder.itemView, message, clickListener);
    }
}
