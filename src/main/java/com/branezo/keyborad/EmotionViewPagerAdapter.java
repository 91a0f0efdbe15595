/*
 * Builds pager pages on demand for the emoji picker. Position 0 is a grid of all emoji entries,
 * and each later position is a grid of one sticker category. Every page is a RelativeLayout that
 * wraps a RecyclerView filled by a MultiTypeAdapter. The emoji click listener is kept on the
 * adapter and pushed into whichever emoji binder exists now or is created later.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

class EmotionViewPagerAdapter extends PagerAdapter {

    private final int emoji_columns;
    private final int sticker_columns;

    /**
     * The page count is fixed at construction. It must match the emoji page plus the sticker
     * categories, since position - 1 indexes that category list.
     */
    private int mCount;
    private EmojiClickListener emojiClickListener;
    /**
     * Holds the binder of the most recently created emoji page, so that a listener set later can
     * reach it.
     */
    private EmojiViewBinder emojiViewBinder;

    EmotionViewPagerAdapter(int emoji_columns, int sticker_columns, int count) {
        this.emoji_columns = emoji_columns;
        this.sticker_columns = sticker_columns;
        this.mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so matching is by identity.
        return (view == o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setGravity(Gravity.CENTER);
        RecyclerView recyclerView = new RecyclerView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        // Page 0 is the emoji grid. Every other position is a sticker category.
        if (position == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, emoji_columns));
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            // A new binder is created each time page 0 is instantiated. It replaces the field and
            // picks up the current listener.
            emojiViewBinder = new EmojiViewBinder(emoji_columns);
            emojiViewBinder.setEmojiClickListener(emojiClickListener);
            adapter.register(EmojiEntry.class, emojiViewBinder);
            adapter.setItems(EmojiManager.getEmojiEntries());
            recyclerView.setAdapter(adapter);
            relativeLayout.addView(recyclerView);
        } else {
            int margin = Utils.dp2px(context, 6);
            // The margins are set on the params object already attached to the RecyclerView, so
            // they take effect when the view is added. Only sticker pages get the 6dp side
            // margins.
            layoutParams.setMargins(margin, 0, margin, 0);
            recyclerView.setLayoutManager(new GridLayoutManager(context, sticker_columns));
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(StickerItem.class, EmotionKit.getStickerLoader().getStickerViewBinder
                    (sticker_columns));
            // Pages are offset by one because of the emoji page. For example, position 2 shows
            // category index 1.
            StickerCategory stickerCategory = StickerManager.getInstance().getStickerCategories
                    ().get(position - 1);
            List<StickerItem> stickerList = stickerCategory.getStickers();
            adapter.setItems(stickerList);
            // Logs the sticker count and each item every time a sticker page is created.
            Log.w("EmotionKit", "copySticker stickers.size" + stickerList.size());
            for (int i = 0; i < stickerList.size(); i++) {
                StickerItem item = stickerList.get(i);
                Log.w("EmotionKit", "sticker :" + item.toString());
            }
            recyclerView.setAdapter(adapter);
            relativeLayout.addView(recyclerView);
        }
        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view is the RelativeLayout returned by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Pages created later read the stored field. Forwarding to the current binder covers an emoji
     * page that already exists.
     */
    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
        if (emojiViewBinder != null) {
            emojiViewBinder.setEmojiClickListener(emojiClickListener);
        }
    }
}
