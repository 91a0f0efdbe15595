/*
 * Shows a group's members in a searchable list and, for viewer roles 1 and 2, lets the viewer add
 * members, flip a member's speaking flag, flip their manager role, and remove them. initView reads
 * the intent extras, picks the row binder by role and wires the search box. initData creates the
 * view model and subscribes to four results, and onResume requests the member list each time the
 * screen comes back. Each member action stores the target id in userId_temp and calls the view
 * model. The matching observer then finds that member in the search results or in mItems and
 * patches or removes its row in place.
 */
package com.dralario.weilian.ui.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.ui.chat.activity.UserInfoActivity;
import com.dralario.weilian.ui.contact.adapter.GroupMemberCutLineItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.GroupMemberItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.ManagerGroupMemberItemViewBinder;
import com.dralario.weilian.ui.contact.model.GroupMember;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.ui.mine.activity.MyInfoActivity;
import com.dralario.weilian.utils.KeyboardUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.RecyclerMarginClickHelper;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 群聊资料--查看群成员列表
 */
public class GroupMemberActivity extends BaseRecyclerViewActivity {


    /**
     * Group id extra; a missing value reads as 0, which makes the screen toast and finish.
     */
    private static final String EXTRA_ID = "extra_id";
    /**
     * 角色
     */
    private static final String EXTRA_ROLE_TYPE = "extra_role_type";
    /**
     * 数量 0 不显示 1 显示
     */
    private static final String EXTRA_SHOW_COUNT = "extra_show_count";

    private int groupId;
    /**
     * User id of the member targeted by the latest speaking, manager or delete request. Only one
     * id is kept, so each result observer matches its row against whichever action was sent last.
     */
    private int userId_temp = 0;
    /**
     * Members matching the current search text. These are the same GroupMember objects held in
     * mItems, so edits made through this list also change the full list. The observers treat a
     * non-empty list as meaning the adapter is showing search results.
     */
    private List<GroupMember> searchResultList = new ArrayList<>();

    public String mKeyword;

    private GroupViewModel viewModel;

    @BindView(R.id.edit_search)
    EditText etSearch;

    @BindView(R.id.iv_clear_input)
    ImageView ivClearInput;


    @BindView(R.id.tv_right)
    TextView tvRight;

    private int roleType;
    /**
     * Only one of these two binders is created, depending on roleType; the other stays null, which
     * setHighLightWord checks for.
     */
    private ManagerGroupMemberItemViewBinder managerGroupMemberItemViewBinder;
    private GroupMemberItemViewBinder groupMemberItemViewBinder;

    /**
     * A value of 1 puts the member count in the title; any other value shows the plain title.
     */
    private int showCount = 0;

    /**
     * Starts the screen with the group id, the viewer's role and the count flag. From an Activity,
     * SINGLE_TOP with CLEAR_TOP reuses an instance already in the back stack instead of stacking
     * another. Any other Context needs FLAG_ACTIVITY_NEW_TASK, which Android requires when an
     * activity is started from outside an activity context.
     */
    public static void enter(Context context, int groupId, int roleType, int showCount) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra(EXTRA_ID, groupId);
        intent.putExtra(EXTRA_ROLE_TYPE, roleType);
        intent.putExtra(EXTRA_SHOW_COUNT, showCount);
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // setElevation exists only from API 21, so older devices keep the toolbar's default
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }

        groupId = getIntent().getIntExtra(EXTRA_ID, 0);
        // With no group id the screen toasts and finishes and no row binders are registered, but
        // the rest of initView still runs.
        if (groupId == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
        } else {

            showCount = getIntent().getIntExtra(EXTRA_SHOW_COUNT, 0);

            roleType = getIntent().getIntExtra(EXTRA_ROLE_TYPE, 0);
            tvTitle.setText(ResourceUtils.getString(R.string.group_members));
            // 1 and 2 are the roles allowed to manage members
            if (roleType == 1 || roleType == 2) {
                tvRight.setVisibility(View.VISIBLE);

                tvRight.setText(R.string.add);
                // The add button opens the contact picker for this group; new members show up
                // because onResume requests the list again when this screen returns.
                tvRight.setOnClickListener(v -> {
                    Intent intent = new Intent(this, ContactSelectActivity.class);
                    intent.putExtra("extra_type", 1);
                    intent.putExtra("extra_group_id", groupId);
                    intent.putExtra("extra_title",
                            ResourceUtils.getString(R.string.tiitle_select_contact));
                    startActivity(intent);
                });

                managerGroupMemberItemViewBinder = new ManagerGroupMemberItemViewBinder(roleType);
                //去禁言或者解禁
                managerGroupMemberItemViewBinder.setmListener(new ManagerGroupMemberItemViewBinder.ManagerGroupMemberClickListener() {
                    @Override
                    public void onClickDisableSpeak(int position, GroupMember member) {
                        // The id is stored before the request so the speaking-flag observer can
                        // find this member's row when the answer arrives.
                        userId_temp = member.getUserId();
                        viewModel.setMemberSpeakable(groupId, member.getUserId());
                    }

                    @Override
                    public void onClickSetManager(int position, GroupMember member) {
                        userId_temp = member.getUserId();
                        viewModel.setMemberManager(groupId, member.getUserId());
                    }

                    @Override
                    public void onClickDelete(int position, GroupMember member) {
                        // Deletion goes through a confirmation dialog first; the request is sent
                        // only from its confirm button.
                        confirmDelete(position, member.getUserId());
                    }

                    @Override
                    public void onItemClick(int position, GroupMember member) {
                        // Tapping your own row opens your own profile; any other row opens the
                        // user page with both the viewer's role and the member's role.
                        if (MyApplication.getApplication().getMyId() == member.getUserId()) {
                            GroupMemberActivity.this.startActivity(new Intent(GroupMemberActivity.this, MyInfoActivity.class));
                        } else {
                            UserInfoActivity.enterByGroup(GroupMemberActivity.this,
                                    String.valueOf(member.getUserId()), roleType, member.getRoleType());
                        }
                    }
                });
                // Registering against GroupMember.class makes every member row use this binder.
                mAdapter.register(GroupMember.class, managerGroupMemberItemViewBinder);
            } else {
                tvRight.setVisibility(View.GONE);

                groupMemberItemViewBinder = new GroupMemberItemViewBinder();
                groupMemberItemViewBinder.setMemberClickListener((position, member) -> {
                    if (MyApplication.getApplication().getMyId() == member.getUserId()) {
                        GroupMemberActivity.this.startActivity(new Intent(GroupMemberActivity.this, MyInfoActivity.class));
                    } else {
                        UserInfoActivity.enterByGroup(GroupMemberActivity.this,
                                String.valueOf(member.getUserId()), roleType, member.getRoleType());
                    }
                });

                mAdapter.register(GroupMember.class, groupMemberItemViewBinder);
            }
            // Integer entries in mItems are spacer rows, such as the dp2px(10) value added after
            // the manager block; this binder draws them in the primary background colour.
            GroupMemberCutLineItemViewBinder groupMemberCutLineItemViewBinder = new
                    GroupMemberCutLineItemViewBinder(ResourceUtils.getColorById(R.color.colorPrimaryBg));
            mAdapter.register(Integer.class, groupMemberCutLineItemViewBinder);
        }

        // Pull-to-refresh and load-more are off, so the list reloads only from onResume and the
        // error retry, and refresh and loadMore are left empty.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The previous result is cleared on every edit, so the matches always come from
                // the current text alone.
                searchResultList.clear();
                // Empty text restores mItems as the adapter's list, clears highlighting and hides
                // the clear icon.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivClearInput.setVisibility(View.GONE);

                    setHighLightWord(null);
                    mAdapter.setItems(mItems);
                    mAdapter.notifyDataSetChanged();
                    showContent();
                    return;
                }

                ivClearInput.setVisibility(View.VISIBLE);
                // Matching is a case-sensitive substring test on the nickname, then on the remark
                // only if the nickname fails; Integer spacer rows are skipped. For key "li",
                // nickname "Ali" matches, and so does nickname "Bo" with remark "Julia", but
                // remark "Lin" does not.
                String key = etSearch.getText().toString();
                for (Object object : mItems) {
                    GroupMember member;
                    if (object instanceof GroupMember) {
                        member = (GroupMember) object;
                        if (member.getNickName().contains(key)) {
                            searchResultList.add(member);
                        } else {
                            if (!TextUtils.isEmpty(member.getRemark())) {
                                if (member.getRemark().contains(key)) {
                                    searchResultList.add(member);
                                }
                            }
                        }
                    }
                }

                // When nothing matches, the empty state is shown over the list and the adapter is
                // not given new items.
                if (searchResultList.size() != 0) {
                    setHighLightWord(key);
                    mAdapter.setItems(searchResultList);
                    mAdapter.notifyDataSetChanged();
                    showContent();
                } else {
                    mStateLayout.showEmpty(R.drawable.ic_search_no_result,
                            ResourceUtils.getString(R.string.search_no_result),
                            new Integer[]{R.id.toolbar, R.id.rl_search});
                }
            }
        });
        Utils.editCursorHideDefault(etSearch);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll start, whether a drag or a fling settling, hides the keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtil.hide(GroupMemberActivity.this, etSearch);
                }
            }
        });
        // A tap on the list's empty margin hides the keyboard and takes focus off the search box.
        RecyclerMarginClickHelper.setOnMarginClickListener(mRecyclerView, v -> {
            KeyboardUtil.hide(this, etSearch);
            etSearch.clearFocus();
        });
    }

    /**
     * Passes the search key to whichever row binder exists; null is sent when the search text is
     * empty.
     */
    private void setHighLightWord(String key) {
        if (managerGroupMemberItemViewBinder != null) {
            managerGroupMemberItemViewBinder.setHighLightWord(key);
        }
        if (groupMemberItemViewBinder != null) {
            groupMemberItemViewBinder.setHighLightWord(key);
        }

    }

    /**
     * 二次确认是否删除群成员
     *
     * @param position
     * @param memberUserId
     */
    private void confirmDelete(int position, int memberUserId) {
        // position is the row index captured when delete was tapped. Cancel sends no request and
        // only rebinds that row with payload 48.
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.show();
        dialog.setTitle(R.string.title_common_tips);
        dialog.setTip(R.string.tip_delete_member);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {

            @Override
            public void onCancel() {
                mAdapter.notifyItemChanged(position, 48);
            }

            @Override
            public void onConfirm() {
                // The target id is stored only on confirm, so cancelling leaves userId_temp as set
                // by any earlier action. The delete request takes a JSON array, which here holds
                // one id.
                userId_temp = memberUserId;
                JSONArray ids = new JSONArray();
                ids.put(memberUserId);
                viewModel.deleteGroupMember(groupId, ids);
            }
        });
    }


    /**
     * 刷新网络
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the member list: on first start, and on return from the contact
        // picker or a profile page.
        viewModel.requestGroupMember(groupId);
    }


    @Override
    protected void initData() {
        super.initData();
        // groupId is assigned only in initView, so this check sees 0 when the extra was missing.
        // Returning here leaves the view model and observers unset.
        if (groupId == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        }

        viewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        viewModel.groupMemberResult().observe(this, bean -> {
            // A non-OK response that still carries a message is handled like data. Only a null
            // response, or a failure without a message, reaches the error state.
            if (bean != null && (bean.isOk() || !TextUtils.isEmpty(bean.getMsg()))) {
                // If there is no data or both lists are empty, only the message is shown and the
                // current list is left unchanged.
                if (bean.getData() == null || (Utils.isEmpty(bean.getData().getManager()) && Utils.isEmpty(bean.getData().getUsers()))) {
                    ToastUtils.showCenter(bean.getMsg());
                } else {
                    // The list is rebuilt as managers, then one spacer Integer when managers
                    // exist, then each user group's entries in order; count tallies members only.
                    // Example: 2 managers and user groups of 3 and 4 give 10 entries and a count
                    // of 9.
                    mItems.clear();
                    int count = 0;
                    if (!Utils.isEmpty(bean.getData().getManager())) {
                        mItems.addAll(bean.getData().getManager());
                        mItems.add(ResourceUtils.dp2px(10f));
                        count = count + bean.getData().getManager().size();
                    }

                    if (!Utils.isEmpty(bean.getData().getUsers())) {
                        for (int i = 0; i < bean.getData().getUsers().size(); i++) {
                            mItems.addAll(bean.getData().getUsers().get(i).getList());
                            count = count + bean.getData().getUsers().get(i).getList().size();
                        }
                    }

                    // The adapter is only notified here; it is not handed a new list.
                    mAdapter.notifyDataSetChanged();
                    showContent();

                    if (showCount == 1) {
                        tvTitle.setText(ResourceUtils.getString(R.string.args_group_members, count));
                    } else {
                        tvTitle.setText(ResourceUtils.getString(R.string.group_members));

                    }
                }
            } else {
                // The error view's retry sends the same member request again.
                ToastUtils.showCenter(R.string.request_fail);
                //网络异常
                mStateLayout.showError(v -> viewModel.requestGroupMember(groupId));
            }
        });

        // Each subscription below reads userId_temp, so the id must be stored before the request
        // is made, as the click handlers do.
        initMemberManagerSubscribe();
        initMemberSpeakableSubscribe();
        initMemberDeleteSubscribe();
    }

    /**
     * 设置群成员为管理员
     */
    private void initMemberManagerSubscribe() {
        // On success with data 1, the member whose id equals userId_temp has its role flipped: 3
        // becomes 2, and any other value becomes 3. The notified index is the position in
        // searchResultList while search results are shown, otherwise the position in mItems with
        // the spacer counted.
        viewModel.groupMemberSetManagerResult().observe(this, response -> {
            if (response != null && response.isOk() && response.getData() == 1) {
                int i;
                // The search list shares its objects with mItems, so updating through one branch
                // changes the member in both lists.
                if (searchResultList.size() != 0) {
                    for (i = 0; i < searchResultList.size(); i++) {
                        if (searchResultList.get(i) instanceof GroupMember
                                && searchResultList.get(i).getUserId() == userId_temp) {
                            // toggle between member (3) and manager (2)
                            if (searchResultList.get(i).getRoleType() == 3) {
                                searchResultList.get(i).setRoleType(2);
                            } else {
                                searchResultList.get(i).setRoleType(3);
                            }
                            mAdapter.notifyItemChanged(i, 16);
                            return;
                        }
                    }
                } else {
                    for (i = 0; i < mItems.size(); i++) {
                        if (mItems.get(i) instanceof GroupMember &&
                                ((GroupMember) mItems.get(i)).getUserId() == userId_temp) {
                            if (((GroupMember) mItems.get(i)).getRoleType() == 3) {
                                ((GroupMember) mItems.get(i)).setRoleType(2);
                            } else {
                                ((GroupMember) mItems.get(i)).setRoleType(3);
                            }

                            mAdapter.notifyItemChanged(i, 16);
                            return;
                        }
                    }
                }

            } else {
                ToastUtils.showCenter(response.getMsg());
            }
        });
    }

    /**
     * 设置群成员禁言或者解禁
     */
    private void initMemberSpeakableSubscribe() {
        // Same lookup as the manager observer, but hasSpeaking is flipped instead: 0 becomes 1 and
        // any other value becomes 0. The row is notified with payload 32.
        viewModel.groupMemberSetSpeakableResult().observe(this, response -> {
            if (response != null && response.isOk() && response.getData() == 1) {
                int i;
                if (searchResultList.size() != 0) {
                    for (i = 0; i < searchResultList.size(); i++) {
                        if (searchResultList.get(i) instanceof GroupMember && searchResultList.get(i).getUserId() == userId_temp) {
                            if (searchResultList.get(i).getHasSpeaking() == 0) {
                                searchResultList.get(i).setHasSpeaking(1);
                            } else {
                                searchResultList.get(i).setHasSpeaking(0);
                            }
                            mAdapter.notifyItemChanged(i, 32);
                            return;
                        }
                    }

                } else {
                    for (i = 0; i < mItems.size(); i++) {
                        if (mItems.get(i) instanceof GroupMember
                                && ((GroupMember) mItems.get(i)).getUserId() == userId_temp) {
                            if (((GroupMember) mItems.get(i)).getHasSpeaking() == 0) {
                                ((GroupMember) mItems.get(i)).setHasSpeaking(1);
                            } else {
                                ((GroupMember) mItems.get(i)).setHasSpeaking(0);
                            }
                            mAdapter.notifyItemChanged(i, 32);
                            return;
                        }
                    }
                }

            } else {
                ToastUtils.showCenter(response.getMsg());
            }
        });
    }

    /**
     * 群聊删除群成员
     */
    private void initMemberDeleteSubscribe() {
        // On success the member is first removed from the search results with a row-removal
        // notice, then removed from mItems as well. mItems notifies the adapter only when the
        // adapter holds that very list, because otherwise its positions don't match the rows on
        // screen.
        viewModel.groupMemberDeleteResult().observe(this, response -> {
            if (response != null && response.isOk() && response.getData() == 1) {
                int i;
                if (searchResultList.size() != 0) {
                    for (i = 0; i < searchResultList.size(); i++) {
                        if (searchResultList.get(i) instanceof GroupMember
                                && searchResultList.get(i).getUserId() == userId_temp) {
                            searchResultList.remove(i);
                            mAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }

                for (i = 0; i < mItems.size(); i++) {
                    if (mItems.get(i) instanceof GroupMember
                            && ((GroupMember) mItems.get(i)).getUserId() == userId_temp) {
                        mItems.remove(i);
                        if (mAdapter.getItems() == mItems) {
                            mAdapter.notifyItemRemoved(i);
                        }
                        break;
                    }
                }
                if (showCount == 1) {
                    // The title count is mItems.size() minus one. For example, 2 managers, a
                    // spacer and 5 users left give 8 entries and a title count of 7.
                    tvTitle.setText(ResourceUtils.getString(R.string.args_group_members, mItems.size() - 1));
                }
            } else {
                ToastUtils.showCenter(response.getMsg());
            }
        });
    }


    @OnClick(R.id.iv_clear_input)
    public void clearInput() {
        etSearch.setText("");
        etSearch.setSelection(0);
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void refresh() {

    }

}
