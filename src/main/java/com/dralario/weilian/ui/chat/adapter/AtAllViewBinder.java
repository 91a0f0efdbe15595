/*
 * Renders the single "everyone" row in the @-member picker, showing the member count from its
 * AtBean. Taps go to the listener given at construction.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 选择 @ 成员列表顶部的"所有人"一行，只有群主和管理员能看到。
 */
public class AtAllViewBinder extends ItemViewBinder<AtAllViewBinder.AtBean, AtAllViewBinder.Holder> {

    private final View.OnClickListener onClickListener;

    public AtAllViewBinder(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_at_all, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull AtBean bean) {
        // The member count fills the placeholder in args_at_all_member. For example, a count of 25
        // is formatted into that string as 25.
        holder.tvName.setText(ResourceUtils.getString(R.string.args_at_all_member, bean.getCount()));
        // Every bound row shares this one listener, and it is reapplied on each bind because
        // holders are recycled.
        holder.itemView.setOnClickListener(onClickListener);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /** "所有人"一行的数据，count 为群成员数 */
    public static class AtBean {
        private final int count;

        public AtBean(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
