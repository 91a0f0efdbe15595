/*
 * Shows a chat system message as a list row. onCreateViewHolder inflates item_system_message, and
 * the Holder finds the message view by id. Each bind either puts the message content into a
 * template or clears the text. Clearing is needed because holders are reused.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 系统消息
 *
 */
public class SystemMessageViewBinder extends ItemViewBinder<ChatMessage, SystemMessageViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, so the RecyclerView adds the row and the layout keeps its
        // params.
        return new Holder(inflater.inflate(R.layout.item_system_message, parent, false));
    }

    /**
     * The content is wrapped in the args_system_message template. Null or empty content clears
     * the text.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage chatMessage) {
        if (!TextUtils.isEmpty(chatMessage.getContent())) {
            holder.tvMessage.setText(ResourceUtils.getString(R.string.args_system_message, chatMessage.getContent()));
        } else {
            // Clearing stops a reused holder from showing the previous message's text.
            holder.tvMessage.setText(null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Found with findViewById, so it is null if the layout has no tv_system_message, and
         * binding would then fail on it.
         */
        TextView tvMessage;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_system_message);
        }
    }
}
