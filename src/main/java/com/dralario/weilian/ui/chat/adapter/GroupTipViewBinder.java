/*
 * Binds group system prompts to a plain RecyclerView holder. The holder finds its views by id in
 * the constructor, with no view binding. Each bind writes the SystemMessage content into the tip
 * text and hides the time label.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.SystemMessage;

/**
 * 群系统提示（禁言、解除禁言、成员进出等推送），只显示一行居中的提示文字。
 */
public class GroupTipViewBinder extends ItemViewBinder<SystemMessage, GroupTipViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_system_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull SystemMessage message) {
        // The content is set as it is: no highlighting, formatting or click handling.
        holder.tvTip.setText(message.getContent());
        // System pushes carry no send time, so the time label stays hidden.
        holder.tvMessageTime.setVisibility(View.GONE);
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Both views are found once per holder. A recycled row keeps them, and each bind changes
         * only their text and visibility.
         */
        TextView tvTip, tvMessageTime;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null if the layout lacks the id, so item_system_tips must
            // define both tv_tip and tv_message_time.
            tvTip = itemView.findViewById(R.id.tv_tip);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
        }
    }
}
