/*
 * Wires the group page's views to fields of GroupPageActivity and routes clicks on its buttons and
 * rows to the activity's handler methods. The constructor looks up each view by id, fails with a
 * message naming the field or method if one is absent or of the wrong type, and keeps every
 * clicked view in a field. unbind() nulls the activity's fields, detaches each stored listener and
 * drops the views, and it may run only once.
 */
package com.dralario.weilian.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dralario.weilian.widget.SettingItem;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the group page's member list, setting rows and buttons to GroupPageActivity and routes their
 * clicks to its handlers.
 */
public class GroupPageActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind(), which also marks the binding as cleared.
     */
    private GroupPageActivity target;

    /**
     * Views that carry click listeners, kept so unbind() can detach them.
     */
    private View viewTvClearRecords;
    private View viewLlTop;
    private View viewComplain;
    private View viewTvDeleteGroup;
    private View viewRlNotice;
    private View viewGroupName;
    private View viewBtnRemoveGroup;
    private View viewBtnAddGroup;
    private View viewGroupManager;
    private View viewTvGroupRecord;
    private View viewTvGroupQrCode;
    private View viewLlQrCode;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout.
     */
    public GroupPageActivity_ViewBinding(GroupPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupPageActivity_ViewBinding(final GroupPageActivity target, View source) {
        this.target = target;

        View view;
        // Field-only bindings: the view is looked up, type-checked and assigned, with no listener.
        target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'rvMembers'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.mSettingNick = Utils.findRequiredViewAsType(source, R.id.setting_item_nick_in_group, "field 'mSettingNick'", SettingItem.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGroupNotice = Utils.findRequiredViewAsType(source, R.id.tv_group_notice, "field 'tvGroupNotice'", TextView.class);
        // The view is both assigned to a field and given a click handler. It is first found as a
        // plain View, then cast, so the type check reports the field name.
        view = Utils.findRequiredView(source, R.id.tv_delete_group, "field 'tvDeleteGroup' and method 'deleteGroup'");
        target.tvDeleteGroup = Utils.castView(view, R.id.tv_delete_group, "field 'tvDeleteGroup'", TextView.class);
        viewTvDeleteGroup = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a double tap runs
        // deleteGroup() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteGroup();
            }
        });
        target.ivEditGroupIcon = Utils.findRequiredViewAsType(source, R.id.iv_edit_group_icon, "field 'ivEditGroupIcon'", ImageView.class);
        target.showCountInfo = Utils.findRequiredViewAsType(source, R.id.show_group_online_count, "field 'showCountInfo'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.group_manager, "field 'groupManager' and method 'groupManager'");
        target.groupManager = Utils.castView(view, R.id.group_manager, "field 'groupManager'", SettingItem.class);
        viewGroupManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.groupManager();
            }
        });
        target.noDisturbing = Utils.findRequiredViewAsType(source, R.id.no_disturbing, "field 'noDisturbing'", SettingItem.class);
        target.disableSendMsg = Utils.findRequiredViewAsType(source, R.id.disable_send_msg, "field 'disableSendMsg'", SettingItem.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.group_name, "field 'groupName' and method 'changeGroupName'");
        target.groupName = Utils.castView(view, R.id.group_name, "field 'groupName'", SettingItem.class);
        viewGroupName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeGroupName();
            }
        });
        target.headerFilter = Utils.findRequiredViewAsType(source, R.id.ll_float_button, "field 'headerFilter'", LinearLayout.class);
        // Click-only binding: the view has no activity field, only a handler.
        view = Utils.findRequiredView(source, R.id.tv_clear_records, "method 'clearChatRecords'");
        viewTvClearRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearChatRecords();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_top, "method 'toGroupMember'");
        viewLlTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toGroupMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.complain, "method 'complain'");
        viewComplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complain();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_notice, "method 'clickNotice'");
        viewRlNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNotice();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_remove_group, "method 'removeMember'");
        viewBtnRemoveGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_group, "method 'addMember'");
        viewBtnAddGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group_record, "method 'searchHistory'");
        viewTvGroupRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchHistory();
            }
        });
        // Both the text entry and the row pass the clicked view to onQrCodeClick, so one handler
        // serves both and can tell them apart by the view.
        view = Utils.findRequiredView(source, R.id.tv_group_qr_code, "method 'onQrCodeClick'");
        viewTvGroupQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQrCodeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onQrCodeClick'");
        viewLlQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQrCodeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupPageActivity target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first ensures any later call fails even if a step below throws.
        this.target = null;

        // Releases the activity's references to the bound views.
        target.rvMembers = null;
        target.tvCount = null;
        target.mSettingNick = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvGroupNotice = null;
        target.tvDeleteGroup = null;
        target.ivEditGroupIcon = null;
        target.showCountInfo = null;
        target.groupManager = null;
        target.noDisturbing = null;
        target.disableSendMsg = null;
        target.tvTop = null;
        target.groupName = null;
        target.headerFilter = null;

        // Removing each listener drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        viewTvClearRecords.setOnClickListener(null);
        viewTvClearRecords = null;
        viewLlTop.setOnClickListener(null);
        viewLlTop = null;
        viewComplain.setOnClickListener(null);
        viewComplain = null;
        viewTvDeleteGroup.setOnClickListener(null);
        viewTvDeleteGroup = null;
        viewRlNotice.setOnClickListener(null);
        viewRlNotice = null;
        viewGroupName.setOnClickListener(null);
        viewGroupName = null;
        viewBtnRemoveGroup.setOnClickListener(null);
        viewBtnRemoveGroup = null;
        viewBtnAddGroup.setOnClickListener(null);
        viewBtnAddGroup = null;
        viewGroupManager.setOnClickListener(null);
        viewGroupManager = null;
        viewTvGroupRecord.setOnClickListener(null);
        viewTvGroupRecord = null;
        viewTvGroupQrCode.setOnClickListener(null);
        viewTvGroupQrCode = null;
        viewLlQrCode.setOnClickListener(null);
        viewLlQrCode = null;
    }
}
