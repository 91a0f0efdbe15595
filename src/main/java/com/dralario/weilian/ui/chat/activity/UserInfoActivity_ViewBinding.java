/*
 * Connects UserInfoActivity's annotated fields to views found under a root view, and wires ten of
 * those views to the activity's handler methods through debounced click listeners. Each clickable
 * view is also kept in a private field so that unbind can detach its listener later. The
 * constructor must run before the activity touches any bound field. unbind reverses everything
 * once, and a second call fails fast.
 */
package com.dralario.weilian.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dralario.weilian.widget.SettingItem;
import com.youqiu.statelayout.StateLinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the profile header, setting rows and action buttons to UserInfoActivity and routes their
 * clicks to its handlers.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. It is null afterwards and marks the binding as
     * cleared.
     */
    private UserInfoActivity target;

    /**
     * These are the views that got click listeners. They are kept so unbind can remove those
     * listeners, since the listeners capture the activity.
     */
    private View viewComplain;
    private View viewMutualGroup;
    private View viewTvSendMessage;
    private View viewTvDeleteFriendDoubleSided;
    private View viewTvDeleteFriendOneSided;
    private View viewUserId;
    private View viewClearChatRecords;
    private View viewRemarkName;
    private View viewSearchChatHistory;
    private View viewShareFriend;

    /**
     * The activity's window decor view is used as the search root, so every id below must be
     * somewhere in the activity's content.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type. The quoted field text is only used in that error message.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLinearLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_online_state, "field 'tvOnlineState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
        // Clickable items are fetched as plain Views first, so the same reference serves both the
        // typed field via castView and the listener bookkeeping.
        view = Utils.findRequiredView(source, R.id.user_id, "field 'userIdItem' and method 'copyId'");
        target.userIdItem = Utils.castView(view, R.id.user_id, "field 'userIdItem'", SettingItem.class);
        viewUserId = view;
        // DebouncingOnClickListener drops further taps on debounced views until the current one
        // has been handled on the main thread, so a double tap calls copyId once. The same applies
        // to every listener below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyId();
            }
        });
        view = Utils.findRequiredView(source, R.id.remark_name, "field 'remarkName' and method 'editRemarkName'");
        target.remarkName = Utils.castView(view, R.id.remark_name, "field 'remarkName'", SettingItem.class);
        viewRemarkName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editRemarkName();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_chat_history, "field 'searchHistory' and method 'clickSearchItem'");
        target.searchHistory = Utils.castView(view, R.id.search_chat_history, "field 'searchHistory'", SettingItem.class);
        viewSearchChatHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchItem();
            }
        });
        // The pin and mute rows get no click handler here, so they have no stored view and unbind
        // only nulls their fields.
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", SettingItem.class);
        target.noDisturbing = Utils.findRequiredViewAsType(source, R.id.no_disturbing, "field 'noDisturbing'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.clear_chat_records, "field 'clearChatRecords' and method 'clearChatRecords'");
        target.clearChatRecords = Utils.castView(view, R.id.clear_chat_records, "field 'clearChatRecords'", SettingItem.class);
        viewClearChatRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearChatRecords();
            }
        });
        view = Utils.findRequiredView(source, R.id.complain, "field 'complain' and method 'complain'");
        target.complain = Utils.castView(view, R.id.complain, "field 'complain'", SettingItem.class);
        viewComplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complain();
            }
        });
        view = Utils.findRequiredView(source, R.id.mutual_group, "field 'mutualGroup' and method 'mutualGroup'");
        target.mutualGroup = Utils.castView(view, R.id.mutual_group, "field 'mutualGroup'", SettingItem.class);
        viewMutualGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mutualGroup();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_friend, "field 'shareFriend' and method 'shareFriend'");
        target.shareFriend = Utils.castView(view, R.id.share_friend, "field 'shareFriend'", SettingItem.class);
        viewShareFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'sendMessageOrRequest'");
        target.tvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'tvSendMessage'", TextView.class);
        viewTvSendMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessageOrRequest();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_friend_double_sided, "field 'tvDeleteFriendDoubleSide' and method 'deleteFriendDoubleSize'");
        target.tvDeleteFriendDoubleSide = Utils.castView(view, R.id.tv_delete_friend_double_sided, "field 'tvDeleteFriendDoubleSide'", TextView.class);
        viewTvDeleteFriendDoubleSided = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteFriendDoubleSize();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_friend_one_sided, "field 'tvDeleteFriendOneSide' and method 'deleteFriendOneSize'");
        target.tvDeleteFriendOneSide = Utils.castView(view, R.id.tv_delete_friend_one_sided, "field 'tvDeleteFriendOneSide'", TextView.class);
        viewTvDeleteFriendOneSided = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteFriendOneSize();
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is copied and cleared before any other work, so a repeated call hits the
        // null check and throws instead of clearing twice.
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbind. Any handler that
        // later reads these fields must expect null.
        target.mStateLayout = null;
        target.ivIcon = null;
        target.tvOnlineState = null;
        target.tvName = null;
        target.tvUserNick = null;
        target.userIdItem = null;
        target.remarkName = null;
        target.searchHistory = null;
        target.tvTop = null;
        target.noDisturbing = null;
        target.clearChatRecords = null;
        target.complain = null;
        target.mutualGroup = null;
        target.shareFriend = null;
        target.tvSendMessage = null;
        target.tvDeleteFriendDoubleSide = null;
        target.tvDeleteFriendOneSide = null;

        // Each listener is an inner class that references the activity. Removing it breaks the
        // link from the view back to the activity before the stored view reference is dropped.
        viewComplain.setOnClickListener(null);
        viewComplain = null;
        viewMutualGroup.setOnClickListener(null);
        viewMutualGroup = null;
        viewTvSendMessage.setOnClickListener(null);
        viewTvSendMessage = null;
        viewTvDeleteFriendDoubleSided.setOnClickListener(null);
        viewTvDeleteFriendDoubleSided = null;
        viewTvDeleteFriendOneSided.setOnClickListener(null);
        viewTvDeleteFriendOneSided = null;
        viewUserId.setOnClickListener(null);
        viewUserId = null;
        viewClearChatRecords.setOnClickListener(null);
        viewClearChatRecords = null;
        viewRemarkName.setOnClickListener(null);
        viewRemarkName = null;
        viewSearchChatHistory.setOnClickListener(null);
        viewSearchChatHistory = null;
        viewShareFriend.setOnClickListener(null);
        viewShareFriend = null;
    }
}
