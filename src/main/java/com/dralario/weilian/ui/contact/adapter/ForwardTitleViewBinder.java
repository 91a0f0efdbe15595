/*
 * Binds a plain String to a section title row in the selection list and shows it unchanged.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

/** 转发选择列表中的分组标题（最近聊天、好友首字母等） */
public class ForwardTitleViewBinder extends ItemViewBinder<String, ForwardTitleViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_forward_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull String title) {
        // The title is set exactly as supplied, with no formatting. Any wording or localization
        // must happen before the item is added to the list.
        holder.tvTitle.setText(title);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
