/*
 * Runs the group administration screen: a join-approval switch plus rows that open the member list
 * and the owner-change screen. enter packs the group id, role type, approval flag and show count
 * into the Intent. initData reads them back, treating a missing extra as 0, and sets the switch
 * from the flag. Each switch change is sent to GroupViewModel. If the observed result is null or
 * not ok, the switch is flipped back and a failure toast is shown.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.contact.activity.ChangeGroupOwnerActivity;
import com.dralario.weilian.ui.contact.activity.GroupMemberActivity;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.SettingItem;

/**
 * 管理员管理页面
 */
public class GroupManagerActivity extends BaseActivity {
    /**
     * These keys are shared by enter and initData and must match for the values to arrive.
     */
    private static final String EXTRA_HAS_CHECK = "extra_has_check";
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_ROLE_TYPE = "extra_role_type";
    private static final String EXTRA_SHOW_COUNT = "extra_show_count";

    private int roleType;
    private int groupId;
    private int showCount;
    /**
     * A value of 1 means joining needs approval, and any other value shows the switch off.
     */
    private int hasCheck;

    private GroupViewModel groupViewModel;

    @BindView(R.id.tv_title_join_need_check)
    SettingItem tvTitleJoinNeedCheck;


    public static void enter(Context context, int groupId, int roleType, int hasCheck, int showCount) {
        Intent intent = new Intent(context, GroupManagerActivity.class);
        intent.putExtra(EXTRA_ID, groupId);
        intent.putExtra(EXTRA_ROLE_TYPE, roleType);
        intent.putExtra(EXTRA_SHOW_COUNT, showCount);
        intent.putExtra(EXTRA_HAS_CHECK, hasCheck);
        // Started from an Activity, CLEAR_TOP with SINGLE_TOP reuses an instance already in the
        // task instead of stacking a new one. Any other context has no task of its own, so
        // NEW_TASK is required.
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return 0;
    }

    @Override
    protected void initData() {
        groupId = getIntent().getIntExtra(EXTRA_ID, 0);
        showCount = getIntent().getIntExtra(EXTRA_SHOW_COUNT, 0);
        roleType = getIntent().getIntExtra(EXTRA_ROLE_TYPE, 0);
        hasCheck = getIntent().getIntExtra(EXTRA_HAS_CHECK, 0);

        // For example, hasCheck 1 turns the switch on, while 0 or a missing extra leaves it off.
        tvTitleJoinNeedCheck.setSelected(hasCheck == 1);

        tvTitleJoinNeedCheck.setOnSwitchChangeListener(new SettingItem.SwitchChangeListener() {
            @Override
            public void onSwitchChange(boolean isSelected) {
                // Maps the switch state to the flag format: on sends 1 and off sends 0.
                groupViewModel.updateGroupHasCheck(groupId, isSelected ? 1 : 0);
            }
        });
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        // The observer is tied to this activity's lifecycle. The switch has already changed before
        // the result arrives, so a failure undoes it. For example, turning approval on with a
        // not-ok result flips the switch back off.
        groupViewModel.updateGroupHasCheckResult().observe(this, bean -> {
            if (bean == null || !bean.isOk()) {
                tvTitleJoinNeedCheck.setSelected(!tvTitleJoinNeedCheck.isSelected());
                ToastUtils.showCenter(R.string.toast_operation_fail);
            }
        });
    }

    /**
     * A click on the join-approval row matches no case here. Its state change goes through the
     * switch listener instead.
     */
    @OnClick({R.id.tv_set_group_manager, R.id.tv_title_change_group_owner, R.id.tv_title_join_need_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set_group_manager:
                //进入群成员界面
                GroupMemberActivity.enter(this, groupId, roleType, showCount);
                break;
            case R.id.tv_title_change_group_owner:
                ChangeGroupOwnerActivity.enter(this, groupId);
                // Finishing removes this screen from the back stack, so leaving the owner-change
                // screen does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        // tvTitle belongs to BaseActivity and is set here to the localized title.
        tvTitle.setText(ResourceUtils.getString(R.string.title_group_manager));
    }
}
