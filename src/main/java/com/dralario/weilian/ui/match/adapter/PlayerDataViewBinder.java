/*
 * Shows one PlayerData entry as a description and value pair in item_player_data.
 * onCreateViewHolder inflates the row, the holder looks up both TextViews, and each bind copies
 * getDesc and getValue into them.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.PlayerData;

public class PlayerDataViewBinder extends ItemViewBinder<PlayerData, PlayerDataViewBinder.UIViewHolder> {


    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_player_data, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull PlayerData data) {
        initData(holder, data);
    }

    /**
     * Both labels are overwritten on every bind, so a recycled row never keeps the previous
     * entry's text.
     */
    private void initData(UIViewHolder holder, PlayerData data) {
        holder.desc.setText(data.getDesc());
        holder.value.setText(data.getValue());
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initialisers run after super(root) has assigned itemView, so they find views in
         * the inflated row.
         */
        TextView desc = itemView.findViewById(R.id.desc);
        TextView value = itemView.findViewById(R.id.value);

        UIViewHolder(View root) {
            super(root);
        }
    }

}
