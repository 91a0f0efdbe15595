/*
 * Shows a room-state message as a one-line list row. onCreateViewHolder inflates item_room_state,
 * and the Holder binds tv_state by annotation. Each bind copies the item string into that view as
 * it is, with no formatting.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

/**
 * 房间状态
 *
 */
public class RoomStateViewBinder extends ItemViewBinder<String, RoomStateViewBinder.Holder> {
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, and the RecyclerView adds the row later.
        return new Holder(inflater.inflate(R.layout.item_room_state, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull String state) {
        // Writes the string unchanged, so any formatting or localisation must already be in the
        // item.
        holder.tvState.setText(state);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_state)
        TextView tvState;

        Holder(@NonNull View itemView) {
            super(itemView);
            // Fills tvState from itemView, and throws if the layout lacks tv_state.
            ButterKnife.bind(this, itemView);
        }
    }
}
