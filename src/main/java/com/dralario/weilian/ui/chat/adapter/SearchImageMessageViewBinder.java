/*
 * Adds an image to the shared search row. After the base bind sets the avatar, name, time and
 * avatar tap, the message content is loaded into ivImg with a placeholder. With a listener set, a
 * tap passes the message URL to clickImage and a long press passes the message to longClickImage.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ImageUtils;

/** 聊天记录上下文中的图片消息，点击预览 */
public class SearchImageMessageViewBinder extends SearchMessageViewBinder<SearchImageMessageViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_image_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // Loads from getContent, while a tap sends getUrl, so the two fields are used separately.
        ImageUtils.loadChatImage(holder.ivImg, message.getContent(), R.drawable.shape_place_holder_chat_image);
        if (clickListener != null) {
            holder.ivImg.setOnClickListener(v -> clickListener.clickImage(getPosition(holder), message.getUrl()));
            holder.ivImg.setOnLongClickListener(v -> {
                // Uses longClickImage, while SearchTextMessageViewBinder uses longClickMessage for
                // its text.
                clickListener.longClickImage(v, getPosition(holder), message);
                return true;
            });
        }
    }

    static class Holder extends SearchMessageViewBinder.Holder {
        ImageView ivImg;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // ivIcon, tvName and tvDate are found by the base constructor, so the layout needs
            // those ids as well as iv_img.
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
