/*
 * Binds GroupMember rows for a viewer who manages the group. Mute, promote and remove buttons
 * appear only on members that viewer may manage. The full bind draws the avatar and name, runs
 * bindRole and bindSpeak, and wires four tap targets to one optional listener. A partial rebind
 * with an Integer payload reruns only one of those two steps, so the avatar is not reloaded. The
 * viewer's role is fixed at construction, so the binder must be recreated if that role changes.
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
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.contact.model.GroupMember;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/**
 * 群主/管理员看到的成员 item：除头像名字外，对可管理的成员显示禁言、设为管理员和移出按钮。
 * 群主可以管理所有其他人并设置管理员；管理员只能管理普通成员。
 * 局部刷新 payload：16 角色变化，32 禁言变化，48 取消删除后复原。
 */
public class ManagerGroupMemberItemViewBinder extends ItemViewBinder<GroupMember, ManagerGroupMemberItemViewBinder.Holder> {

    /**
     * A payload matches only if it is an Integer with one of these values. A Long or String 16
     * does not match and falls through to the full bind.
     */
    public static final int PAYLOAD_ROLE = 16;
    public static final int PAYLOAD_SPEAK = 32;
    /**
     * No branch tests this value, so it falls to the full bind, which redraws every button and
     * text.
     */
    public static final int PAYLOAD_RESET = 48;

    /** 当前用户在群里的角色：1 群主，2 管理员 */
    private final int roleType;
    /**
     * One listener serves all four tap targets. While it is null, taps do nothing.
     */
    private ManagerGroupMemberClickListener mListener;
    private String highLightWord;

    /**
     * Any value other than 1 or 2 gives no controls at all, since canManage then always returns
     * false.
     */
    public ManagerGroupMemberItemViewBinder(int roleType) {
        this.roleType = roleType;
    }

    public void setmListener(ManagerGroupMemberClickListener mListener) {
        this.mListener = mListener;
    }

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_manager_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull GroupMember member) {
        ImageUtils.loadImageWithCorner(holder.ivIcon, member.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.tvName.setText(HighLightText.get(member.getDisplayName(), highLightWord));
        // bindRole sets the visibility of tvDisableSpeak and bindSpeak sets its text, so the order
        // of these two calls does not change the result.
        bindRole(holder, member);
        bindSpeak(holder, member);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(getPosition(holder), member);
            }
        });
        // Listeners are reset on every full bind so they capture this row's member. Partial binds
        // keep the listeners from the last full bind.
        holder.tvDisableSpeak.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickDisableSpeak(getPosition(holder), member);
            }
        });
        holder.tvSetManager.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickSetManager(getPosition(holder), member);
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickDelete(getPosition(holder), member);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull GroupMember member, @NonNull List<?> payloads) {
        // With no payloads, the whole row is rebound.
        if (Utils.isEmpty(payloads)) {
            onBindViewHolder(holder, member);
            return;
        }
        Object payload = payloads.get(0);
        // Only the first payload decides the path.
        if (Integer.valueOf(PAYLOAD_ROLE).equals(payload)) {
            bindRole(holder, member);
        } else if (Integer.valueOf(PAYLOAD_SPEAK).equals(payload)) {
            bindSpeak(holder, member);
        } else {
            onBindViewHolder(holder, member);
        }
    }

    /**
     * 群主可以管理除自己外的所有人，管理员只能管理普通成员（roleType 3）。
     */
    private boolean canManage(GroupMember member) {
        // Two exclusions apply whatever the viewer's role: the viewer's own row and the owner's
        // row never get controls.
        if (member.getUserId() == MyApplication.getApplication().getMyId() || member.getRoleType() == 1) {
            return false;
        }
        // For example, an owner viewer can manage a manager (2) or an ordinary member (3). A
        // manager viewer can manage only role 3, not another manager.
        return roleType == 1 || (roleType == 2 && member.getRoleType() == 3);
    }

    private void bindRole(Holder holder, GroupMember member) {
        GroupMemberItemViewBinder.showRole(holder.tvRole, member.getRoleType());
        boolean canManage = canManage(member);
        // Delete and mute share one visibility rule, so they always appear together.
        holder.tvDelete.setVisibility(canManage ? View.VISIBLE : View.GONE);
        holder.tvDisableSpeak.setVisibility(canManage ? View.VISIBLE : View.GONE);
        // 只有群主能设置或取消管理员
        if (canManage && roleType == 1) {
            holder.tvSetManager.setVisibility(View.VISIBLE);
            // One button toggles. It reads cancel_manager for a current manager and set_manager
            // for anyone else, so the listener must decide the action from the member's role.
            holder.tvSetManager.setText(member.getRoleType() == 2 ? R.string.cancel_manager : R.string.set_manager);
        } else {
            holder.tvSetManager.setVisibility(View.GONE);
        }
    }

    /**
     * hasSpeaking 为 0 表示已被禁言。
     */
    private void bindSpeak(Holder holder, GroupMember member) {
        // Any other value, such as 1, counts as allowed to speak and hides the muted icon.
        boolean muted = member.getHasSpeaking() == 0;
        holder.tvDisableSpeak.setText(muted ? R.string.cancel_disable_speak : R.string.disable_speak);
        holder.ivMuted.setVisibility(muted ? View.VISIBLE : View.GONE);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvRole;
        ImageView ivMuted;
        TextView tvDisableSpeak;
        TextView tvSetManager;
        TextView tvDelete;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRole = itemView.findViewById(R.id.tv_role);
            ivMuted = itemView.findViewById(R.id.iv_muted);
            tvDisableSpeak = itemView.findViewById(R.id.tv_disable_speak);
            tvSetManager = itemView.findViewById(R.id.tv_set_manager);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Each callback gets the position read at tap time and the member captured at the last full
     * bind.
     */
    public interface ManagerGroupMemberClickListener {
        void onClickDisableSpeak(int position, GroupMember member);

        void onClickSetManager(int position, GroupMember member);

        void onClickDelete(int position, GroupMember member);

        void onItemClick(int position, GroupMember member);
    }
}
