/*
 * Binds ChatMessage items to grid cells that show a rounded image and a check mark. Taps on the
 * image and on the check mark go to two separate callbacks of one optional listener. The binder
 * never changes the selection itself, so the caller must update the message and notify with a
 * payload to redraw the mark.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.List;

/**
 * 聊天图片/视频搜索网格中的图片格子。点击图片预览，点击右上角勾选框选中；任意 payload 只刷新勾选框。
 */
public class SearchPhotoItemViewBinder extends ItemViewBinder<ChatMessage, SearchPhotoItemViewBinder.Holder> {

    /**
     * Protected so that subclasses can read or replace the listener.
     */
    protected OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        loadImage(holder, message);
        holder.ivCheck.setSelected(message.isSelected());
        // Image taps go to onItemClick and leave the selection state alone.
        holder.ivImg.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(getPosition(holder), message);
            }
        });
        // The mark is not toggled here. It keeps its look until the caller changes
        // message.isSelected() and triggers a rebind.
        holder.ivCheck.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemSelected(getPosition(holder), message);
            }
        });
    }

    /**
     * Subclasses can override this to load the cell image differently while keeping the check mark
     * and tap wiring from the bind.
     */
    protected void loadImage(Holder holder, ChatMessage message) {
        ImageUtils.loadImageWithCorner(holder.ivImg, message.getUrl(), R.drawable.shape_place_holder_chat_image, ResourceUtils.dp2px(2));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message, @NonNull List<?> payloads) {
        // With no payloads, everything is rebound. Any payload at all, whatever its value, only
        // refreshes the check mark and skips the image reload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, message);
        } else {
            holder.ivCheck.setSelected(message.isSelected());
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivCheck;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * onItemClick receives image taps, and onItemSelected receives check mark taps. Both get the
     * position read at tap time.
     */
    public interface OnItemClick {
        void onItemClick(int position, ChatMessage msg);

        void onItemSelected(int position, ChatMessage msg);
    }
}
