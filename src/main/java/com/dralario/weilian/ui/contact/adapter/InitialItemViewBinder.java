/*
 * Binds a String to a letter header row in contact or member lists. The string is shown unchanged,
 * and the row has no click handling.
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

/** 联系人/成员列表中的首字母分组标题 */
public class InitialItemViewBinder extends ItemViewBinder<String, InitialItemViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_initial, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull String initial) {
        // Any string works, including "#" or multi-character labels. Choosing the label is left to
        // whoever builds the list.
        holder.tvInitial.setText(initial);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvInitial;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvInitial = itemView.findViewById(R.id.tv_initial);
        }
    }
}
