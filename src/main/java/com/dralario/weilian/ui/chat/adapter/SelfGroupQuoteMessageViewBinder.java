/*
 * Binds group-chat quote messages sent by the current user. It tells the parent
 * GroupQuoteMessageViewBinder that the row is on the sender side and that quote text is white. It
 * then inflates the self-side quote layout and, after the parent bind, adds a status line that
 * appears only for a failed status.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;

public class SelfGroupQuoteMessageViewBinder extends GroupQuoteMessageViewBinder {

    /**
     * Both arguments go straight to the parent; this class keeps no state of its own.
     */
    public SelfGroupQuoteMessageViewBinder(String userId, Context context) {
        super(userId, context);
    }

    @Override
    protected boolean isSelf() {
        return true;
    }

    @Override
    protected int getQuoteTextColor() {
        return Color.WHITE;
    }

    @Override
    public GroupQuoteMessageViewBinder.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GroupQuoteMessageViewBinder.Holder(inflater.inflate(R.layout.item_queto_message_group_self, parent, false));
    }


    @Override
    public void onBindViewHolder(QuoteMessageViewBinder.Holder holder, ChatMessage item) {
        super.onBindViewHolder(holder, item);
        setState(holder, item);
    }

    private void setState(QuoteMessageViewBinder.Holder holder, ChatMessage item) {
        if (holder.tvState == null) {
            return;
        }
        // Group quotes have no read or burn display. A status of 0 or 1 hides the line; any other
        // status shows the failure icon with the message's reason, or the generic text when the
        // reason is empty.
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
