/*
 * Adds a wrapping list of emoji replies under the message bubble to a message binder. A full bind
 * runs the base binding first and then fills the list. A bind whose first payload is "emoji"
 * refreshes only the list and skips the base binding. The list's layout manager and adapter are
 * created on the first fill and then reused, with only the items replaced.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.EmojiReply;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.AutoLineFeedLayoutManager;

import java.util.List;

/**
 * 可以被表情回复的消息：在气泡下方用自动换行的列表显示回复的表情和昵称。
 */
public abstract class EmojiReplyMessageViewBinder<VH extends BaseMessageViewBinder.BaseMessageViewHolder>
        extends BaseMessageViewBinder<VH> {

    @Override
    public void onBindViewHolder(@NonNull VH holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        initEmoji(holder, message);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, @NonNull ChatMessage message, @NonNull List<?> payloads) {
        // Payloads other than "emoji" go to the base class, so a new payload type must be handled
        // there or added here.
        if (!payloads.isEmpty() && "emoji".equals(payloads.get(0))) {
            initEmoji(holder, message);
        } else {
            super.onBindViewHolder(holder, message, payloads);
        }
    }

    protected void initEmoji(VH holder, ChatMessage message) {
        // Layouts without an emoji list view leave this field null and skip the step.
        if (holder.emojiList == null) {
            return;
        }
        List<EmojiReply> emojiList = message.getEmojiList();
        // A null or empty list hides the view, so a recycled row shows no old replies.
        if (Utils.isEmpty(emojiList)) {
            holder.emojiList.setVisibility(View.GONE);
            return;
        }
        holder.emojiList.setVisibility(View.VISIBLE);
        // The layout manager and adapter are created once per holder and reused on later binds.
        if (holder.emojiList.getLayoutManager() == null) {
            holder.emojiList.setLayoutManager(new AutoLineFeedLayoutManager());
        }
        if (holder.emojiList.getAdapter() == null) {
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(EmojiReply.class, new EmojiReplyViewBinder());
            adapter.setItems(emojiList);
            holder.emojiList.setAdapter(adapter);
        } else {
            MultiTypeAdapter adapter = (MultiTypeAdapter) holder.emojiList.getAdapter();
            adapter.setItems(emojiList);
            adapter.notifyDataSetChanged();
        }
    }
}
