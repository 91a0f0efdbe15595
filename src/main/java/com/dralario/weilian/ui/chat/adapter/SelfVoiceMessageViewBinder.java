/*
 * Binds the user's own voice messages. The layout has no red dot, so the parent's refreshReadState
 * returns early. With empty payloads, the parent's payload method calls the two-argument
 * onBindViewHolder, which dispatches to this class's override, so showSelfState still runs. A
 * "refresh_read_state" payload matches none of the parent's play-state cases and goes on to its
 * superclass; this class then redraws tvState on top.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.List;

/** 自己发送的语音消息 */
public class SelfVoiceMessageViewBinder extends VoiceMessageViewBinder {
    private final boolean showReadState;

    /**
     * The context is kept by the parent and used to read the screen density when the bubble width
     * is worked out.
     */
    public SelfVoiceMessageViewBinder(Context context, String icon, OnVoicePlayListener playListener, boolean showReadState) {
        super(context, icon, playListener);
        this.showReadState = showReadState;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_self_voice_message, parent, false));
    }

    @Override
    protected boolean normalState() {
        return false;
    }

    @Override
    protected int getDestroyStringId() {
        return R.string.burn_after_reading_message_state_mine;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        showSelfState(holder.tvState, message, showReadState);
    }

    /**
     * Play-state payloads are handled by the parent; only a first payload of "refresh_read_state"
     * also redraws tvState here.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage item, @NonNull List<?> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        if (!payloads.isEmpty() && "refresh_read_state".equals(payloads.get(0))) {
            showSelfState(holder.tvState, item, showReadState);
        }
    }
}
