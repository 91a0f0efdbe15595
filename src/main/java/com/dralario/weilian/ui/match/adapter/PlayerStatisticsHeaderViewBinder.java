/*
 * Shows the fixed header row of the player statistics table. The layout
 * item_player_statistics_header is inflated as it is and binding does nothing, so the String item
 * is ignored.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

public class PlayerStatisticsHeaderViewBinder extends ItemViewBinder<String, PlayerStatisticsHeaderViewBinder.UIViewHolder> {

    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_player_statistics_header, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, String item) {
    }

    /**
     * Holds no view references, because nothing is updated after inflation.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {


        UIViewHolder(View itemView) {
            super(itemView);
        }
    }
}
