/*
 * Renders the add or remove button at the end of the group member list, choosing icon, label and
 * callback from the Integer item. The click target is whatever OnButtonClick was set last.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

/**
 * 群资料页成员列表末尾的按钮：0 为添加成员，1 为移除成员。
 */
public class AddOrDeleteButtonViewBinder extends ItemViewBinder<Integer, AddOrDeleteButtonViewBinder.Holder> {

    /**
     * TYPE_ADD is the only value checked. Every other Integer, not just TYPE_DELETE, renders and
     * acts as remove.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DELETE = 1;

    private OnButtonClick buttonClick;

    public void setButtonClick(OnButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_add_or_delete_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Integer type) {
        boolean add = type == TYPE_ADD;
        holder.ivIcon.setImageResource(add ? R.drawable.ic_group_member_add : R.drawable.ic_group_member_delete);
        holder.tvName.setText(add ? R.string.add : R.string.remove);
        // The listener reads buttonClick when tapped, not at bind time, so a callback set after
        // binding still works. While it is null, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (buttonClick == null) {
                return;
            }
            if (add) {
                buttonClick.onAdd();
            } else {
                buttonClick.onDelete();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnButtonClick {
        void onAdd();

        void onDelete();
    }
}
