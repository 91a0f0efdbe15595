/*
 * Binds ContactHeader entries to rows at the top of the list, each with an icon background and
 * image, a title, an unread badge and a divider. Row taps go to an optional listener with the
 * adapter position. The listener is read when the tap happens, not at bind time, so it may be set
 * or replaced at any point.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.contact.model.ContactHeader;

/** 联系人列表顶部的入口（新的朋友、群聊、群发），带彩色图标和未读数 */
public class ContactHeaderItemViewBinder extends ItemViewBinder<ContactHeader, ContactHeaderItemViewBinder.Holder> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_contact_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ContactHeader header) {
        holder.ivIcon.setBackgroundResource(header.getBgDrawable());
        holder.ivIcon.setImageResource(header.getIconDrawable());
        holder.tvTitle.setText(header.getTitle());
        // Zero or negative counts hide the badge with GONE, so it takes no space. Counts above 99
        // are capped: 5 shows "5", and 150 shows "99+".
        if (header.getUnRead() > 0) {
            holder.tvUnread.setVisibility(View.VISIBLE);
            holder.tvUnread.setText(header.getUnRead() > 99 ? "99+" : String.valueOf(header.getUnRead()));
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }
        // The divider is hidden for the entry whose data flags it as last, whatever its adapter
        // position.
        holder.cutLine.setVisibility(header.isLast() ? View.GONE : View.VISIBLE);
        // getPosition is read at tap time, so the reported position stays correct after rows above
        // this one are added or removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getPosition(holder));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvUnread;
        View cutLine;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvUnread = itemView.findViewById(R.id.tv_unread);
            cutLine = itemView.findViewById(R.id.cut_line);
        }
    }

    /**
     * Only the position is passed, so the receiver must map it back to an entry itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
