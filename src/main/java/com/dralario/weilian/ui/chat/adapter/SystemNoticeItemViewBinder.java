/*
 * Shows one system notice as its creation time, title and body. The holder looks up the three text
 * views once, and each bind writes plain text into them from the SystemNotice.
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
import com.dralario.weilian.ui.chat.model.SystemNotice;
import com.dralario.weilian.utils.DateUtils;

/** 系统通知列表中的一条通知：时间、标题和正文 */
public class SystemNoticeItemViewBinder extends ItemViewBinder<SystemNotice, SystemNoticeItemViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_system_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull SystemNotice notice) {
        // The raw creation time goes through DateUtils.formatChatTime, so notices use the same
        // time display rules as chat messages.
        holder.tvTime.setText(DateUtils.formatChatTime(notice.getCreateTime()));
        holder.tvTitle.setText(notice.getTitle());
        holder.tvContent.setText(notice.getContent());
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvContent;

        /**
         * The three views are looked up with findViewById, so item_system_notice must contain
         * tv_time, tv_title and tv_content.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
