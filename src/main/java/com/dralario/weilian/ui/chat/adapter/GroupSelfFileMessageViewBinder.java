/*
 * Shows a file message that the current user sent in a group, on the self-side layout. It reuses
 * the group file binder, then calls showSelfState on the state text with false. Both a full bind
 * and a partial rebind whose first payload is "refresh_read_state" update the state text. Any
 * other payload reaches only the parent.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.List;

/** 群聊中自己发送的文件消息，只显示发送失败状态 */
public class GroupSelfFileMessageViewBinder extends GroupFileMessageViewBinder {

    public GroupSelfFileMessageViewBinder(String icon) {
        // Hands the icon to the parent unchanged; this class keeps no state of its own.
        super(icon);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_file_message_group_self, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // Runs after the parent's bind, so the state text written here is the last value on the
        // row.
        showSelfState(holder.tvState, message, false);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage item, @NonNull List<?> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        // The isEmpty check guards get(0), and only the first payload is examined. A list whose
        // first entry is a different string skips the state refresh.
        if (!payloads.isEmpty() && "refresh_read_state".equals(payloads.get(0))) {
            showSelfState(holder.tvState, item, false);
        }
    }
}
