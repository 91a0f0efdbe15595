/*
 * Binds image messages sent by the current user in one-to-one chats, using the self-side image
 * layout and a nested Holder subclass. After the parent image binder fills the row, the status
 * line is rebuilt from the message status, the burn flag and showReadState. A partial update whose
 * first payload is "refresh_read_state" reruns only the status step.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

public class SelfImageMessageViewBinder extends ImageMessageViewBinder {
    /**
     * Set once at construction. When false, burn messages show just the timer text, and plain
     * messages hide the line.
     */
    private final boolean showReadState;

    public SelfImageMessageViewBinder(String packetId, boolean showReadState) {
        super(packetId);
        this.showReadState = showReadState;
    }

    @Override
    public ImageMessageViewBinder.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_image_message_self, parent, false));
    }


    @Override
    protected boolean normalState() {
        return false;
    }


    @Override
    public void onBindViewHolder(ImageMessageViewBinder.Holder holder, ChatMessage item) {
        super.onBindViewHolder(holder, item);
        setState(holder, item);
    }

    /**
     * Checks failure first, then the burn flag, then plain read state. Every visible case resets
     * the icon and text colour, because views are recycled between messages.
     */
    private void setState(ImageMessageViewBinder.Holder holder, ChatMessage item) {
        // Layouts without a state view skip the status step.
        if (holder.tvState == null) {
            return;
        }
        // Any status other than 0 or 1 lands here, even on a burn message.
        if (item.getMessageStatus() != 0 && item.getMessageStatus() != 1) {
            // 发送失败
            holder.tvState.setVisibility(View.VISIBLE);
            Drawable drawable = ResourceUtils.getDrawableById(R.drawable.ic_dialogue_prompt);
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
            // A null or empty failure reason falls back to the generic failure string.
            if (TextUtils.isEmpty(item.getFailMsg())) {
                holder.tvState.setText(R.string.msg_state_fail);
            } else {
                holder.tvState.setText(item.getFailMsg());
            }
        } else if (item.getIsDestroy() == 1) {
            /** 阅后即焚 */
            holder.tvState.setVisibility(View.VISIBLE);
            SpannableStringBuilder stateStr = new SpannableStringBuilder();
            // The line begins with the burn timer text, built from the destroy time via
            // Integer.valueOf and Utils.formatSec.
            stateStr.append(ResourceUtils.getString(R.string.burn_after_reading_message_state_mine, Utils.formatSec(Integer.valueOf(item.getDestroyTime()))));
            if (showReadState) {
                stateStr.append("-");
                if (item.getMessageStatus() == 1) {
                    stateStr.append(ResourceUtils.getString(R.string.msg_state_read));
                } else if (item.getMessageStatus() == 0) {
                    String str = ResourceUtils.getString(R.string.msg_state_unread);
                    stateStr.append(str);
                    // Only the unread label is coloured. With an 8-character timer text, the "-"
                    // makes the length 9, and a 3-character label makes it 12, giving a span from
                    // 9 to 12.
                    stateStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryDark)),
                            stateStr.length() - str.length(), stateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Clears a failure icon that an earlier bind may have left on this row.
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
            holder.tvState.setText(stateStr);
        } else {
            // Plain messages show "read" in gray for status 1 and "unread" in the dark accent
            // colour for status 0. With showReadState off, the line is hidden.
            if (!showReadState) {
                holder.tvState.setVisibility(View.GONE);
            } else {
                if (item.getMessageStatus() == 1) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText(R.string.msg_state_read);
                    holder.tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
                    holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (item.getMessageStatus() == 0) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText(R.string.msg_state_unread);
                    holder.tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
                    holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.tvState.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ImageMessageViewBinder.Holder holder, ChatMessage item, List<?> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else if (payloads.get(0).equals("refresh_read_state")) {
            setState(holder, item);
        }
    }

    /**
     * Adds no members of its own; it exists as the concrete holder type created by
     * onCreateViewHolder.
     */
    static class Holder extends ImageMessageViewBinder.Holder {

        public Holder(View itemView) {
            super(itemView);
        }

    }
}
