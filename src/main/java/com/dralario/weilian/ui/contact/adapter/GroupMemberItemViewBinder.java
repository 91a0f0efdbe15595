/*
 * Binds GroupMember items to rows with an avatar, a highlighted display name and a role tag. Taps
 * go to an optional listener with the position and the member. The tag rules live in showRole,
 * which is package-visible so the manager row in this package applies the same rules.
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
import com.dralario.weilian.ui.contact.model.GroupMember;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

/** 群成员 item：头像、名字（搜索关键字高亮）和群主/管理员标签 */
public class GroupMemberItemViewBinder extends ItemViewBinder<GroupMember, GroupMemberItemViewBinder.Holder> {

    private OnMemberClickListener memberClickListener;
    private String highLightWord;

    public void setMemberClickListener(OnMemberClickListener memberClickListener) {
        this.memberClickListener = memberClickListener;
    }

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull GroupMember member) {
        ImageUtils.loadImageWithCorner(holder.ivIcon, member.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.tvName.setText(HighLightText.get(member.getDisplayName(), highLightWord));
        // Every bind sets the tag's visibility explicitly, so a recycled holder that showed an
        // owner tag drops it for an ordinary member.
        showRole(holder.tvRole, member.getRoleType());
        holder.itemView.setOnClickListener(v -> {
            if (memberClickListener != null) {
                // The member passed is the one captured at bind time, and the position is read at
                // tap time.
                memberClickListener.onMemberClick(getPosition(holder), member);
            }
        });
    }

    /**
     * 1 群主，2 管理员，其他成员不显示标签。
     */
    static void showRole(TextView tvRole, int roleType) {
        // For example, roleType 1 shows group_owner and 2 shows group_manager. Any other value,
        // such as 3 or 0, hides the tag with GONE so it takes no space.
        if (roleType == 1) {
            tvRole.setVisibility(View.VISIBLE);
            tvRole.setText(R.string.group_owner);
        } else if (roleType == 2) {
            tvRole.setVisibility(View.VISIBLE);
            tvRole.setText(R.string.group_manager);
        } else {
            tvRole.setVisibility(View.GONE);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvRole;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRole = itemView.findViewById(R.id.tv_role);
        }
    }

    public interface OnMemberClickListener {
        /**
         * The position is read with getPosition when the tap happens.
         */
        void onMemberClick(int position, GroupMember member);
    }
}
