/*
 * Lets the current user hand group ownership to another member. initData requests the member list
 * for the group id passed through enter, and flattens the managers and every sub-list of ordinary
 * users into one list, skipping the current user. When nothing is left, an empty label is shown.
 * Tapping a member opens a confirmation dialog, and confirming sends the transfer request. A
 * successful transfer sets RESULT_OK and closes the screen; a failure only shows a toast.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.contact.adapter.GroupMemberItemViewBinder;
import com.dralario.weilian.ui.contact.model.GroupMember;
import com.dralario.weilian.ui.contact.model.GroupMemberResponse;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让群主：列出除自己以外的群成员，选中后确认转让。
 */
public class ChangeGroupOwnerActivity extends BaseActivity {

    /**
     * Read in initData; a missing extra gives group id 0.
     */
    private static final String EXTRA_GROUP_ID = "extra_group_id";

    private final List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private View tvEmpty;
    private int groupId;
    private GroupViewModel groupViewModel;

    public static void enter(Context context, int groupId) {
        Intent intent = new Intent(context, ChangeGroupOwnerActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_group_owner;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initView() {
        if (tvTitle != null) {
            tvTitle.setText(R.string.title_change_group_owner);
        }
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter(mItems);
        GroupMemberItemViewBinder memberItemViewBinder = new GroupMemberItemViewBinder();
        memberItemViewBinder.setMemberClickListener((position, member) -> confirmTransfer(member));
        mAdapter.register(GroupMember.class, memberItemViewBinder);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        // Both observers are attached before the loading dialog and the first request, and each
        // dismisses that dialog whatever the outcome.
        groupViewModel.groupMemberResult().observe(this, bean -> {
            dismissLoadingDialog();
            // The list is cleared on every result, so a failed load shows the empty label rather
            // than an earlier member list.
            mItems.clear();
            if (bean != null && bean.isOk() && bean.getData() != null) {
                // Ids are compared against the current user's, so with myId 7 and managers 7 and
                // 12 only 12 is offered.
                int myId = MyApplication.getApplication().getMyId();
                GroupMemberResponse data = bean.getData();
                // Managers come first, then each user group in response order; no de-duplication
                // is done, so a member listed in both appears twice.
                if (!Utils.isEmpty(data.getManager())) {
                    for (GroupMember member : data.getManager()) {
                        if (member.getUserId() != myId) {
                            mItems.add(member);
                        }
                    }
                }
                if (!Utils.isEmpty(data.getUsers())) {
                    for (GroupMemberResponse.GroupMemberList memberList : data.getUsers()) {
                        // Null or empty sub-lists are skipped so they cannot break the loop.
                        if (Utils.isEmpty(memberList.getList())) {
                            continue;
                        }
                        for (GroupMember member : memberList.getList()) {
                            if (member.getUserId() != myId) {
                                mItems.add(member);
                            }
                        }
                    }
                }
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else {
                ToastUtils.showCenter(R.string.request_fail);
            }
            mAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        });
        groupViewModel.transferRoleResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_change_group_owner_success);
                setResult(RESULT_OK);
                finish();
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else {
                ToastUtils.showCenter(R.string.toast_operation_fail);
            }
        });
        showLoadingDialog();
        groupViewModel.requestGroupMember(groupId);
    }

    private void confirmTransfer(GroupMember member) {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.show();
        dialog.setTitle(R.string.title_change_group_owner);
        // A non-empty remark wins over the nickname, so a member with remark "Boss" and nickname
        // "Tom" is named "Boss" in the prompt.
        String name = TextUtils.isEmpty(member.getRemark()) ? member.getNickName() : member.getRemark();
        dialog.setTip(ResourceUtils.getString(R.string.tip_change_group_owner, name));
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                groupViewModel.transferRole(groupId, member.getUserId());
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
