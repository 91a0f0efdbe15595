/*
 * Shows a fixed first-level title row for Category items in the index page. The row is inflated
 * from item_title_index, and nothing from the Category is bound, so every title row looks the
 * same.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.Category;

/**
 * 用于指数页的一级标题
 */
public class IndexTitleViewBinder extends ItemViewBinder<Category, IndexTitleViewBinder.Holder> {

    public IndexTitleViewBinder() {
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_title_index, parent, false));
    }

    /**
     * Left empty: the row's whole appearance comes from the layout, and the Category's contents
     * are not read.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Category item) {

    }

    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

    }
}
