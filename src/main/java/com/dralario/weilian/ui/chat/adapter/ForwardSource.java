/*
 * Fills the "from" line under a forwarded message and makes it open a chat with the source user.
 * The forward binders call it after their normal bind. The line is found by id on each call; a
 * layout without it is left alone, and an empty source name hides the line.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 转发消息下方的"来自 xxx"来源行，点击进入与来源用户的单聊。转发类 ViewBinder 共用。
 */
final class ForwardSource {

    /**
     * Holds static helpers only, so there are no instances.
     */
    private ForwardSource() {
    }

    static void bind(View itemView, ChatMessage message, ChatClickListener clickListener) {
        // Layouts without a tv_source view return here without any change.
        TextView tvSource = itemView.findViewById(R.id.tv_source);
        if (tvSource == null) {
            return;
        }
        // An empty or null source name hides the line, so a recycled row does not show an old one.
        if (TextUtils.isEmpty(message.getMsgSource())) {
            tvSource.setVisibility(View.GONE);
            return;
        }
        tvSource.setVisibility(View.VISIBLE);
        tvSource.setText(ResourceUtils.getString(R.string.args_forward_source, message.getMsgSource()));
        tvSource.setOnClickListener(v -> {
            // The listener and source id are checked at tap time; an empty id makes the tap do
            // nothing.
            if (clickListener != null && !TextUtils.isEmpty(message.getMsgSourceId())) {
                clickListener.clickSource(message.getMsgSourceId());
            }
        });
    }
}
