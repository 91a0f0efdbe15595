/*
 * Binds the user's own video messages on top of VideoMessageViewBinder, which loads the cover and
 * wires clicks. After each full bind, or after a partial bind whose first payload is
 * "refresh_read_state", showSelfState redraws tvState with the current showReadState flag. The
 * sender-side layout, the false normalState() and the _mine burn string set it apart from the
 * receiver's version.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.List;

/** 自己发送的视频消息 */
public class SelfVideoMessageViewBinder extends VideoMessageViewBinder {
    /**
     * Not final and false by default: read state stays hidden until setShowReadState(true) is
     * called, and a change shows on rows already on screen only when they are bound again.
     */
    private boolean showReadState;

    public SelfVideoMessageViewBinder(String icon) {
        super(icon);
    }

    public void setShowReadState(boolean showReadState) {
        this.showReadState = showReadState;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_video_message_self, parent, false));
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

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage item, @NonNull List<?> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        // Only the first payload is checked; other payload strings just pass through to the
        // parent's handling.
        if (!payloads.isEmpty() && "refresh_read_state".equals(payloads.get(0))) {
            showSelfState(holder.tvState, item, showReadState);
        }
    }
}
