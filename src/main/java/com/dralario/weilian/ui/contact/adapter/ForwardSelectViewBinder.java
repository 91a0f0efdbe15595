/*
 * Binds Contact items to checkable rows with an avatar, a highlighted name and a check mark.
 * Tapping a row flips the selection. With a listener set, the listener gets the new state and is
 * expected to store it; without one, the contact is updated directly. The three-argument bind lets
 * the list redraw only the check mark when "refresh_check_state" is the first payload, which skips
 * the avatar reload.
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
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/**
 * 可勾选的联系人/会话 item（转发、群发选择对象）。点击整行切换勾选，交给页面记录选中项；
 * payload "refresh_check_state" 只刷新勾选框。
 */
public class ForwardSelectViewBinder extends ItemViewBinder<Contact, ForwardSelectViewBinder.Holder> {

    private OnSelectChangeListener onSelectChangeListener;
    /**
     * Null or empty means no highlight. Rows already on screen keep their old coloring until they
     * are rebound.
     */
    private String highLightWord;

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_forward_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Contact contact) {
        ImageUtils.loadImageWithCorner(holder.ivIcon, contact.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.tvName.setText(HighLightText.get(contact.getDisplayName(), highLightWord));
        holder.ivCheck.setSelected(contact.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The new state is the inverse of the bound contact's flag, not of the view, so the
            // data decides what a tap flips to.
            boolean checked = !contact.isSelected();
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChange(getPosition(holder), checked);
            } else {
                contact.setSelected(checked);
            }
            // The check mark is reread from the contact after the callback. It changes only if the
            // listener actually called setSelected, so a listener that refuses the change leaves
            // the mark as it was.
            holder.ivCheck.setSelected(contact.isSelected());
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Contact contact, @NonNull List<?> payloads) {
        // Only the first payload is checked. Any other payload, or none, falls back to the full
        // bind.
        if (!Utils.isEmpty(payloads) && "refresh_check_state".equals(payloads.get(0))) {
            holder.ivCheck.setSelected(contact.isSelected());
        } else {
            onBindViewHolder(holder, contact);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        ImageView ivIcon;
        TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The position is read at tap time, and isChecked is the state the tap asks for.
     */
    public interface OnSelectChangeListener {
        void onSelectChange(int position, boolean isChecked);
    }
}
