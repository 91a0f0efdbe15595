/*
 * Binds an Integer to a full-width colored spacer whose height in pixels is the item value. The
 * color is fixed for each binder instance.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 成员列表中的分隔条：条目值就是分隔条高度（像素），颜色由构造参数给出。
 */
public class GroupMemberCutLineItemViewBinder extends ItemViewBinder<Integer, GroupMemberCutLineItemViewBinder.Holder> {

    private final int color;

    public GroupMemberCutLineItemViewBinder(int color) {
        this.color = color;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        // The view is created in code with height 0. The real height is set only on bind, so
        // spacers of any height share one view type.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        view.setBackgroundColor(color);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Integer height) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The value goes straight into the layout height, so callers must pass pixels, not dp.
        // setLayoutParams is called again so that a reused holder lays out with the new height.
        params.height = height;
        holder.itemView.setLayoutParams(params);
    }

    static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
