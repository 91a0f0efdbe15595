/*
 * Binds group video messages sent by the current user. It inflates the self-side video layout and
 * lets the parent video binder fill the row. It then shows a status line only for a failed status
 * and otherwise hides it.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;

public class SelfGroupVideoMessageViewBinder extends GroupVideoMessageViewBinder {


    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_video_message_group_self, parent, false));
    }


    @Override
    public void onBindViewHolder(Holder holder, ChatMessage item) {
        super.onBindViewHolder(holder, item);
        // Runs after the parent bind on every full bind, so the state view ends in the state
        // chosen here.
        setState(holder, item);
    }

    private void setState(Holder holder, ChatMessage item) {
        if (holder.tvState == null) {
            return;
        }
        // There is no read-state display in group rows. Only a status outside 0 and 1 shows the
        // line, using the message's failure reason when it is non-empty.
        if (item.getMessageStatus() != 0 && item.getMessageStatus() != 1) {
            // 发送失败
            holder.tvState.setVisibility(View.VISIBLE);
            Drawable drawable = ResourceUtils.getDrawableById(R.drawable.ic_dialogue_prompt);
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
            if (TextUtils.isEmpty(item.getFailMsg())) {
                holder.tvState.setText(R.string.msg_state_fail);
            } else {
                holder.tvState.setText(item.getFailMsg());
            }
        } else {
            holder.tvState.setVisibility(View.GONE);
        }
    }
}
