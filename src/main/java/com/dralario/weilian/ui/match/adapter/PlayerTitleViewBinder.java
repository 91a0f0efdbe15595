/*
 * Binds a section title row: item_player_title is inflated once per holder, and each bind copies
 * PlayerTitle's title text into its single TextView.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.PlayerTitle;

public class PlayerTitleViewBinder extends ItemViewBinder<PlayerTitle, PlayerTitleViewBinder.UIViewHolder> {

    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_player_title, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, PlayerTitle item) {
        initData(holder, item);
    }


    /**
     * The text is replaced on every bind, so a recycled holder never shows an earlier title.
     */
    private void initData(UIViewHolder holder, PlayerTitle item) {
        holder.title.setText(item.getTitle());
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        /**
         * The only view this row changes, found once when the holder is created.
         */
        TextView title;

        UIViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
