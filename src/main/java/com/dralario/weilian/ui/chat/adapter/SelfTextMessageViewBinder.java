/*
 * Binds the user's own text messages: the parent TextMessageViewBinder draws the bubble, then
 * showSelfState fills tvState using a read-state flag fixed at construction. The overrides of
 * normalState() and getDestroyStringId() move the parent's shared logic to the sender side. A
 * partial rebind whose first payload is "refresh_read_state" redraws only the state view, after
 * the parent has handled the payloads.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.List;

/** 自己发送的文本消息，带发送失败/已读/未读/阅后即焚状态 */
public class SelfTextMessageViewBinder extends TextMessageViewBinder {
    /**
     * Fixed for the life of the binder and passed to showSelfState on every full bind and every
     * read-state refresh.
     */
    private final boolean showReadState;

    public SelfTextMessageViewBinder(String icon, boolean showReadState) {
        super(icon);
        this.showReadState = showReadState;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_self_text_message, parent, false));
    }

    /**
     * Returning false marks this as the sender-side variant, unlike the true returned by the
     * receiver-side binders.
     */
    @Override
    protected boolean normalState() {
        return false;
    }

    @Override
    protected int getDestroyStringId() {
        return R.string.burn_after_reading_message_state_mine;
    }

    @Override
    public void onBindViewHolder(Holder holder, ChatMessage message) {
        super.onBindViewHolder(holder, message);
        showSelfState(holder.tvState, message, showReadState);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage item, @NonNull List<?> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        // Only the first payload is checked, so a read-state refresh sent behind another payload
        // in the same batch leaves tvState untouched.
        if (!payloads.isEmpty() && "refresh_read_state".equals(payloads.get(0))) {
            showSelfState(holder.tvState, item, showReadState);
        }
    }
}
