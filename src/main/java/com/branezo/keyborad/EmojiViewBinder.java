/*
 * Binds EmojiEntry items into square grid cells and, on a click, builds a SpannableString of the
 * tag covered by its image. That SpannableString goes to the listener, which EmotionLayout or
 * other callers set after construction.
 */
package com.branezo.keyborad;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 表情格子：按列数把宽度平分成正方形格子，点击时把带图片的表情标签交给 EmojiClickListener。
 */
public class EmojiViewBinder extends ItemViewBinder<EmojiEntry, EmojiViewBinder.Holder> {
    /**
     * 插入输入框的表情图大小（dp）。
     */
    private static final int SPAN_SIZE_DP = 20;

    private final int columns;
    private EmojiClickListener emojiClickListener;

    public EmojiViewBinder(int columns) {
        // At least one column, so the cell width below never divides by zero.
        this.columns = Math.max(1, columns);
    }

    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_emoji, parent, false);
        // Before the parent is measured, the screen width is used instead; e.g. 1080 px over 7
        // columns gives 154 px square cells.
        int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width / columns;
        params.height = width / columns;
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull EmojiEntry item) {
        holder.ivEmoji.setImageResource(item.getUnicode());
        holder.ivEmoji.setContentDescription(item.getName());
        // The click handler is set again on every bind, so a recycled cell always reports the item
        // it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (emojiClickListener != null) {
                emojiClickListener.onEmojiClick(toSpan(v, item));
            }
        });
    }

    /**
     * 表情标签文字，整段盖上表情图片。
     */
    private SpannableString toSpan(View view, EmojiEntry item) {
        SpannableString span = new SpannableString(item.getName());
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), item.getUnicode());
        // With no drawable, the plain tag text is returned without an image.
        if (drawable != null) {
            int size = Utils.dp2px(view.getContext(), SPAN_SIZE_DP);
            drawable.setBounds(0, 0, size, size);
            // The image covers the whole tag, so the text keeps the tag (e.g. "[smile]") while the
            // image is what is shown.
            span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivEmoji;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivEmoji = itemView.findViewById(R.id.iv_emoji);
        }
    }
}
