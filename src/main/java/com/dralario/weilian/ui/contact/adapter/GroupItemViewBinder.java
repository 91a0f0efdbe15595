/*
 * Binds Group items to rows with a rounded avatar, a name with the search keyword colored, and a
 * divider. Taps report both the adapter position and the group id to an optional listener.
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
import com.dralario.weilian.ui.contact.model.Group;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

/** 群列表 item：群头像和群名，搜索时群名中的关键字高亮 */
public class GroupItemViewBinder extends ItemViewBinder<Group, GroupItemViewBinder.Holder> {

    private OnItemClickListener onItemClickListener;
    /**
     * HighLightText reads this at bind time, so a new keyword shows only after the rows are
     * rebound.
     */
    private String highLightWord;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Group group) {
        // The avatar has 4dp corners, converted to pixels, and uses the user placeholder drawable.
        ImageUtils.loadImageWithCorner(holder.ivIcon, group.getGroupImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.tvName.setText(HighLightText.get(group.getGroupName(), highLightWord));
        // The divider is hidden only on the adapter's last item overall. For example, with 10
        // items, the row at position 9 hides it. Because this is decided at bind time, appending
        // an item leaves the old last row without a divider until that row is rebound.
        holder.cutLine.setVisibility(getPosition(holder) == getAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The group id comes from the object captured at bind time, so the listener does
                // not need to look the item up by position.
                onItemClickListener.onItemClick(getPosition(holder), group.getId());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        View cutLine;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            cutLine = itemView.findViewById(R.id.cut_line);
        }
    }

    /**
     * 点击群，回调群 id（页面用它进入群聊）。
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int groupId);
    }
}
