/*
 * Supplies the header row of the player statistics table by inflating title_player_statis.
 * onBindViewHolder is empty, so the String item's value never appears and all header text comes
 * from the layout.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

public class PlayerStatisticsTitleViewBinder extends ItemViewBinder<String, PlayerStatisticsTitleViewBinder.Holder> {


    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.title_player_statis, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, String item) {

    }


    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View view) {
            super(view);
        }
    }
}
