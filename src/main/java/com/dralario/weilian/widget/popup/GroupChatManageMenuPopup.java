/*
 * Builds a small wrap-content popup menu from a layout, with three text items sharing one click
 * handler. The "@" item shows the member's name through a string resource, and the two management
 * items are hidden unless canManage is true. A tap maps the view id to one of the listener's three
 * methods, and the popup then closes itself. Because it is focusable and outside-touchable, a tap
 * outside it or the back key closes it without any callback.
 */
package com.dralario.weilian.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 群聊里长按成员头像的管理菜单：@他、移出群聊、禁言。
 * Without management rights only "@" is offered. Every item closes the menu after the listener
 * has run.
 */
public class GroupChatManageMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Callback for the three menu items. Each tap calls at most one of these methods, and only
     * after a tap, never on an outside dismissal.
     */
    public interface OnMenuClickListener {
        void clickAt();

        void kickOut();

        void onShutUp();
    }

    private final OnMenuClickListener onMenuClickListener;

    /**
     * @param name      成员显示名，用在“@名字”里
     * @param canManage 是否可以移出、禁言该成员
     */
    public GroupChatManageMenuPopup(Context context, String name, boolean canManage, OnMenuClickListener onMenuClickListener) {
        super(context);
        this.onMenuClickListener = onMenuClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_group_chat_manage_menu, null);
        TextView tvAt = view.findViewById(R.id.tv_at);
        TextView tvKickOut = view.findViewById(R.id.tv_kick_out);
        TextView tvShutUp = view.findViewById(R.id.tv_shut_up);
        // A null name becomes an empty string, so the item still shows the "@" text from the
        // resource instead of the text "null".
        tvAt.setText(ResourceUtils.getString(R.string.args_at_member, name == null ? "" : name));
        tvAt.setOnClickListener(this);
        tvKickOut.setOnClickListener(this);
        tvShutUp.setOnClickListener(this);
        // The hidden items keep their listeners, but a GONE view cannot be tapped, so a member
        // without rights can only reach clickAt.
        if (!canManage) {
            tvKickOut.setVisibility(View.GONE);
            tvShutUp.setVisibility(View.GONE);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent drawable makes the popup's own window invisible, so only the inflated
        // layout is drawn.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        if (onMenuClickListener != null) {
            int id = v.getId();
            if (id == R.id.tv_at) {
                onMenuClickListener.clickAt();
            } else if (id == R.id.tv_kick_out) {
                onMenuClickListener.kickOut();
            } else if (id == R.id.tv_shut_up) {
                onMenuClickListener.onShutUp();
            }
        }
        // Runs whether or not a listener was given, so any tap on an item, even one with an
        // unknown id, closes the menu.
        dismiss();
    }
}
