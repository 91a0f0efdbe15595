/*
 * Lists incoming friend and group-join requests page by page, and lets the user accept or refuse
 * each one. Refresh and load-more set page and ask the contact view model for it; the list
 * observer then replaces or appends rows based on that page. Friend requests (addType 1) are
 * answered through the contact view model, and any other addType through the group view model.
 * Each answer updates the matching row's status in place instead of reloading the list.
 */
package com.dralario.weilian.ui.contact.activity;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.ui.chat.activity.UserInfoActivity;
import com.dralario.weilian.ui.contact.adapter.FriendRequestItemViewBinder;
import com.dralario.weilian.ui.contact.model.FriendRequest;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 新的朋友：好友申请和入群申请列表（分页），可以接受或拒绝。打开即视为已读，清空通讯录上的新朋友数。
 */
public class NewFriendActivity extends BaseRecyclerViewActivity {

    /**
     * Sent with every request; whether more pages exist is decided from the response, not from
     * this number.
     */
    private static final int PAGE_SIZE = 20;

    private ContactViewModel contactViewModel;
    private GroupViewModel groupViewModel;
    /**
     * Page of the latest request, starting at 1: refresh resets it, loadMore raises it, and a
     * failed load steps it back so the same page is asked for again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (tvTitle != null) {
            tvTitle.setText(R.string.new_friend);
        }
        ignoreIds.add(R.id.toolbar);
        FriendRequestItemViewBinder binder = new FriendRequestItemViewBinder();
        binder.setClickListener(new FriendRequestItemViewBinder.ClickListener() {
            @Override
            public void onItemClick(int position, FriendRequest request) {
                // The row's formId is passed as a string id to the profile screen.
                UserInfoActivity.enter(NewFriendActivity.this, String.valueOf(request.getFormId()));
            }

            @Override
            public void onAccept(int position, FriendRequest request) {
                showLoadingDialog();
                // Any addType other than 1 goes to the group path, where accept sends state 2 and
                // refuse below sends 3.
                if (request.getAddType() != 1) {
                    // 入群申请：userId 为群id，formId 为申请人
                    groupViewModel.updateGroupApplyFor(request.getUserId(), 2, request.getFormId());
                    return;
                }
                contactViewModel.disposeFriendRequest(request.getFormId(), ContactViewModel.DisposeFriendRequest.ACCEPT);
            }

            @Override
            public void onRefuse(int position, FriendRequest request) {
                showLoadingDialog();
                if (request.getAddType() != 1) {
                    groupViewModel.updateGroupApplyFor(request.getUserId(), 3, request.getFormId());
                    return;
                }
                contactViewModel.disposeFriendRequest(request.getFormId(), ContactViewModel.DisposeFriendRequest.REFUSE);
            }
        });
        mAdapter.register(FriendRequest.class, binder);
    }

    @Override
    protected void initData() {
        super.initData();
        MMKVUtils.putInt(MMKVUtils.KEY_NEW_FRIEND_COUNT, 0);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        contactViewModel.inviteListResult().observe(this, bean -> {
            // Both spinners are stopped on every result, since this observer cannot tell whether a
            // refresh or a load-more asked.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (bean != null && bean.isOk() && bean.getData() != null) {
                // Page 1 replaces the rows and later pages append, so a refresh leaves no old rows
                // behind.
                if (page == 1) {
                    mItems.clear();
                }
                if (bean.getData().getRecords() != null) {
                    mItems.addAll(bean.getData().getRecords());
                }
                // Load-more stays on only while current < pages: at page 2 of 3 it stays on, at 3
                // of 3 it turns off.
                mRefreshLayout.setEnableLoadMore(bean.getData().getCurrent() < bean.getData().getPages());
                mAdapter.notifyDataSetChanged();
                if (mItems.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                }
            } else {
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.showCenter(bean.getMsg());
                } else {
                    ToastUtils.showCenter(R.string.request_fail);
                }
                // A failed page 3 sets page back to 2, so the next load-more asks for 3 again; a
                // failed refresh stays at 1.
                if (page > 1) {
                    page--;
                }
                // Rows already shown are kept on failure; the empty view appears only when nothing
                // has loaded.
                if (mItems.isEmpty()) {
                    showEmpty();
                }
            }
        });
        // 处理结果只带回申请人id和新状态，更新对应的行
        contactViewModel.disposeFriendRequestResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk() && bean.getData() != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    Object item = mItems.get(i);
                    // Every friend row whose formId matches is updated, so duplicate rows from one
                    // sender all change.
                    if (item instanceof FriendRequest && ((FriendRequest) item).getAddType() == 1
                            && ((FriendRequest) item).getFormId() == bean.getData().getFormId()) {
                        ((FriendRequest) item).setStatus(bean.getData().getStatus());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else {
                ToastUtils.showCenter(R.string.toast_operation_fail);
            }
        });
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        groupViewModel.updateGroupApplyForResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk() && bean.getData() != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    Object item = mItems.get(i);
                    // A join row matches when its userId equals the returned group id and its
                    // formId equals the returned user id, the same mapping used when answering.
                    if (item instanceof FriendRequest && ((FriendRequest) item).getAddType() != 1
                            && ((FriendRequest) item).getUserId() == bean.getData().getGroupId()
                            && ((FriendRequest) item).getFormId() == bean.getData().getUserId()) {
                        ((FriendRequest) item).setStatus(bean.getData().getState());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            } else {
                ToastUtils.showCenter(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : ResourceUtils.getString(R.string.toast_operation_fail));
            }
        });
        // Called last so contactViewModel and every observer exist before the first request.
        refresh();
    }

    @Override
    protected void refresh() {
        page = 1;
        contactViewModel.inviteList(page, PAGE_SIZE);
    }

    @Override
    protected void loadMore() {
        page++;
        contactViewModel.inviteList(page, PAGE_SIZE);
    }
}
