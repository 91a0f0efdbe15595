/*
 * Each sticker is a square cell whose side is the page width divided by the column count. Glide
 * loads its image, with the same placeholder shown while loading and on failure. Taps go to
 * whatever sticker listener EmotionKit holds at the moment of the tap.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.keyborad.EmotionKit;
import com.branezo.keyborad.StickerItem;
import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

/**
 * 表情键盘里的贴图格子。由 MyApplication 交给 EmotionKit 作为贴图加载器，
 * 每页按列数创建；点击贴图交给 EmotionKit 上设置的贴图监听（聊天页发送贴图）。
 */
public class StickerViewBinder extends ItemViewBinder<StickerItem, StickerViewBinder.Holder> {

    private final int columns;

    public StickerViewBinder(int columns) {
        // Clamped to at least 1, so a zero or negative column count cannot cause a division by
        // zero in onCreateViewHolder.
        this.columns = Math.max(1, columns);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_sticker, parent, false);
        // Square cells: the page width split evenly between the columns.
        int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        // Before layout the parent's measured width is 0, so the screen width is used instead.
        // Integer division drops the remainder: 1080 px over 7 columns gives 154 px cells, with 2
        // px left over.
        int size = width / columns;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull StickerItem item) {
        Glide.with(holder.ivSticker)
                .load(item.getUrl())
                .placeholder(R.drawable.shape_place_holder_chat_image)
                .error(R.drawable.shape_place_holder_chat_image)
                .into(holder.ivSticker);
        // The listener is fetched when the tap happens, not at bind time, so one set later still
        // gets the tap; with none set, the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (EmotionKit.getStickerListener() != null) {
                EmotionKit.getStickerListener().onStickerClick(item);
            }
        });
    }

    /**
     * Finds the sticker image once per created view, so rebinding a recycled cell only reloads the
     * image and resets the click listener.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivSticker;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivSticker = itemView.findViewById(R.id.iv_sticker);
        }
    }
}
