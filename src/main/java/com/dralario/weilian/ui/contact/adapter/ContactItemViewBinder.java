/*
 * Renders Contact items in a MultiType list: each row shows a rounded avatar, the display name, a
 * separator hidden on the last contact, and an online/offline badge whose text, text colour and
 * stroke colour follow getIsOnline(). A full bind sets everything plus the click listener. A
 * partial bind with the REFRESH_ONLINE_STATE payload updates only the badge, so a presence change
 * does not reload the avatar or name. The optional click callback receives the adapter position
 * and the bound contact.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.hjq.shape.view.ShapeTextView;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

public class ContactItemViewBinder extends ItemViewBinder<Contact, ContactItemViewBinder.Holder> {
    /**
     * Payload string compared case-insensitively in the three-argument bind; passing it with a
     * payload notify call limits the rebind to the online badge.
     */
    public static final String REFRESH_ONLINE_STATE = "refresh_online_state";

    private OnItemClick onItemClick;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Contact contact) {
        ImageUtils.loadImageWithCorner(holder.ivIcon, contact.getHeadImg(), R.drawable.ic_place_holder_user_header,
                ResourceUtils.dp2px(4f));
        holder.tvName.setText(contact.getDisplayName());
        holder.cutLine.setVisibility(contact.isLast() ? View.GONE : View.VISIBLE);
        // The listener is attached only when a callback is set at bind time; with no callback, a
        // recycled row keeps whatever listener it had before, so set the callback before items are
        // shown.
        if (onItemClick != null)
            holder.itemView.setOnClickListener(v -> onItemClick.onItemClick(getPosition(holder), contact));
        // Only the value 1 counts as online; any other value, including 0 or negative numbers,
        // gets the offline text and grey colours.
        if (contact.getIsOnline()==1){
            holder.tv_online.setText(ResourceUtils.getString(R.string.online));
            holder.tv_online.setTextColor(ResourceUtils.getColorById(R.color.color_6ACE8C));
            holder.tv_online.getShapeDrawableBuilder().setStrokeColor(ResourceUtils.getColorById(R.color.color_6ACE8C)).intoBackground();
        }else {
            holder.tv_online.setText(ResourceUtils.getString(R.string.offline));
            holder.tv_online.setTextColor(ResourceUtils.getColorById(R.color.color_D8D8D8));
            holder.tv_online.getShapeDrawableBuilder().setStrokeColor(ResourceUtils.getColorById(R.color.color_D8D8D8)).intoBackground();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Contact item, @NonNull List<?> payloads) {
        if (Utils.isEmpty(payloads))
            onBindViewHolder(holder, item);
        else if (REFRESH_ONLINE_STATE.equalsIgnoreCase((String) payloads.get(0))) {
            // This path also sets the badge's selected state from the online flag, which the full
            // bind does not touch.
            holder.tv_online.setSelected(item.getIsOnline() == 1);
            holder.tv_online.setText(ResourceUtils.getString(item.getIsOnline() == 1 ? R.string.online : R.string.offline));
            int onlineColor = ResourceUtils.getColorById(item.getIsOnline() == 1 ? R.color.color_6ACE8C : R.color.color_D8D8D8);
            holder.tv_online.setTextColor(onlineColor);
            holder.tv_online.getShapeDrawableBuilder().setStrokeColor(onlineColor).intoBackground();
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cut_line)
        View cutLine;
        @BindView(R.id.tv_online)
        ShapeTextView tv_online;
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position, Contact contact);
    }
}
