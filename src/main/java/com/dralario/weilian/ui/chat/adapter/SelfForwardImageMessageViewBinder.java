/*
 * Shows an image the user forwarded in a one-to-one chat by running the parent's own-image binding
 * on a layout with an extra source row, then filling that row through ForwardSource.bind.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

/** 单聊中自己转发的图片消息 */
public class SelfForwardImageMessageViewBinder extends SelfImageMessageViewBinder {

    public SelfForwardImageMessageViewBinder(String icon, boolean showReadState) {
        super(icon, showReadState);
    }

    @NonNull
    @Override
    public ImageMessageViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent's Holder and bind code run on this layout unchanged, so it needs the same
        // view ids as the plain own-image layout.
        return new ImageMessageViewBinder.Holder(inflater.inflate(R.layout.item_self_forward_image_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageMessageViewBinder.Holder holder, @NonNull ChatMessage message) {
        // The inherited clickListener is handed on, so taps on the source row reach the same
        // listener the bubble uses.
        super.onBindViewHolder(holder, message);
        // 来源行：来自 xxx，点击进入与来源用户的单聊
        ForwardSource.bind(holder.itemView, message, clickListener);
    }
}
