/*
 * Binds an Integer to a full-width spacer between result categories. The item value is its height
 * in pixels, and the color is colorPrimaryBg.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/** 综合搜索结果各分类之间的分隔条，条目值是高度（像素） */
public class SearchDivideItemViewBinder extends ItemViewBinder<Integer, SearchDivideItemViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        // The view starts at height 0, and the bound value sets the real height, so spacers of
        // different heights share this view type.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The color is looked up once, when the view is created, not on each bind.
        view.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Integer height) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Callers must pass pixels, not dp. The params are set again so that a reused view lays
        // out with the new height.
        params.height = height;
        holder.itemView.setLayoutParams(params);
    }

    static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
