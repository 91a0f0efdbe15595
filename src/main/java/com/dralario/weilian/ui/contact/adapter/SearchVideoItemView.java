/*
 * Supplies the video cell for the chat media search grid by overriding two hooks of
 * SearchPhotoItemViewBinder. One builds the holder from the video layout, and the other loads the
 * cover from the message URL with 2dp rounded corners.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 聊天图片/视频搜索网格中的视频格子：封面取自视频地址，中间盖播放图标，其余与图片格子相同。
 */
public class SearchVideoItemView extends SearchPhotoItemViewBinder {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the view to the list itself, while parent still supplies
        // the layout params.
        return new Holder(inflater.inflate(R.layout.item_search_video, parent, false));
    }

    @Override
    protected void loadImage(Holder holder, ChatMessage message) {
        // The cover goes to the background so the play icon set as the image stays on top.
        ImageUtils.loadImageForBackgroundWithCorner(holder.ivImg, message.getUrl(),
                R.drawable.shape_place_holder_chat_image, ResourceUtils.dp2px(2));
    }
}
