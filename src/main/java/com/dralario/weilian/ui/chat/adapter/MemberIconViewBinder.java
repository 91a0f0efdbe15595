/*
 * Binds one Contact to a member cell. The constructor looks up the avatar and name once. Each bind
 * loads the head image with a rounded corner of dp2px(4) and the default user placeholder, then
 * sets the display name. No click handlers are set, so taps on a cell are not handled here.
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
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 群资料页横向成员列表中的一个成员：头像和名字。
 */
public class MemberIconViewBinder extends ItemViewBinder<Contact, MemberIconViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_member_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Contact contact) {
        // The corner radius is given in dp and converted by ResourceUtils.dp2px before loading.
        ImageUtils.loadImageWithCorner(holder.ivIcon, contact.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.tvName.setText(contact.getDisplayName());
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Both views are found once by id, so each rebind only reloads the image and replaces the
         * text.
         */
        ImageView ivIcon;
        TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
