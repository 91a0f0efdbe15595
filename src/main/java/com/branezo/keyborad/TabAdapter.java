/*
 * Binds the emotion panel's bottom tab strip. Position 0 is a fixed emoji icon, and each later
 * position loads the cover of sticker category position - 1 from StickerManager through Glide. The
 * item count is read from StickerManager on every call rather than cached, and setShowEmojiOnly
 * cuts it to the single emoji tab. selectedPosition tracks the highlighted tab; clicks and page
 * changes both go through notifyItemSelected, which rebinds only the old and new tabs.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 表情面板底部的分类标签，与 EmotionViewPagerAdapter 的页一一对应：第 0 个是表情，
 * 有贴图时第 1 个是贴图（用该分类第一张贴图作图标）。点中的标签高亮。
 */
class TabAdapter extends RecyclerView.Adapter<TabAdapter.Holder> {

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private boolean showEmojiOnly;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at the emoji tab, position 0.
     */
    private int selectedPosition = 0;

    TabAdapter(Context context) {
        this.context = context;
    }

    void setShowEmojiOnly(boolean showEmojiOnly) {
        this.showEmojiOnly = showEmojiOnly;
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 翻页后同步高亮的标签。
     */
    void notifyItemSelected(int position) {
        // Repeats and out-of-range positions are ignored. For example, with one sticker category
        // there are two tabs, so 3 is rejected and notifyItemChanged only gets valid indices.
        if (position == selectedPosition || position < 0 || position >= getItemCount()) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        // Both the old and the new item are rebound, so onBindViewHolder moves the selected state
        // from one to the other.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Same page count as EmotionLayout gives the pager: the emoji page plus one page per
        // sticker category.
        List<StickerCategory> categories = StickerManager.getInstance().getStickerCategories();
        // With two categories this gives 3 tabs, or 1 in emoji-only mode.
        return showEmojiOnly ? 1 : 1 + categories.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_emotion_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == 0) {
            // Clearing cancels any Glide load left over from a sticker tab this recycled holder
            // showed before, so that load cannot later overwrite the emoji icon.
            Glide.with(holder.ivTab).clear(holder.ivTab);
            holder.ivTab.setImageResource(R.drawable.ic_emotion_tab_emoji);
        } else {
            // The index is shifted by one because tab 0 is the emoji page, so tab 2 shows category
            // 1.
            StickerCategory category = StickerManager.getInstance().getStickerCategories().get(position - 1);
            Glide.with(holder.ivTab).load(category.getCoverUrl()).into(holder.ivTab);
        }
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time instead of captured at bind time, so it stays
            // right after items move; NO_POSITION, meaning the holder has no current position, is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The highlight moves here before the listener is told, so a tab click updates the
            // strip even when no listener is set.
            notifyItemSelected(pos);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivTab;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivTab = itemView.findViewById(R.id.iv_tab);
        }
    }
}
