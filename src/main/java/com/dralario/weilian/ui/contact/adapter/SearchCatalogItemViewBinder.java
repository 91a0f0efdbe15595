/*
 * Binds a String to a category heading row in the combined search results. It is shown as given,
 * with no click handling.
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

/** 综合搜索结果的分类标题（联系人、群聊、聊天记录） */
public class SearchCatalogItemViewBinder extends ItemViewBinder<String, SearchCatalogItemViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull String title) {
        // The binder keeps no state, so one instance can serve any number of headings.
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
