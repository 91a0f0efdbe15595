/*
 * Shows a group's members so the user can pick one to @-mention, and returns the pick to the
 * caller as an AtEntity under EXTRA_AT with RESULT_OK. The caller builds the launch intent with
 * enter. initView reads those extras and registers one row binder per item class. initData loads
 * members through GroupViewModel into mItems as one flat list of mixed rows. The search box
 * filters that same mItems into a temporary list of members only, and clearing the text puts the
 * full list back.
 */
package com.dralario.weilian.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.ui.chat.adapter.AtAllViewBinder;
import com.dralario.weilian.ui.chat.model.AtEntity;
import com.dralario.weilian.ui.contact.adapter.GroupMemberCutLineItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.GroupMemberItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.InitialItemViewBinder;
import com.dralario.weilian.ui.contact.model.GroupMember;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择@好友列表
 */
public class SelectAtMemberActivity extends BaseRecyclerViewActivity {

    @BindView(R.id.edit_search)
    EditText editSearch;

    @BindView(R.id.iv_clear_input)
    ImageView ivClear;

    private GroupViewModel viewModel;

    private static final String EXTRA_COUNT = "extra_count";
    private static final String EXTRA_ROLE_TYPE = "extra_role_type";
    private int roleType;
    private int count;

    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final String EXTRA_GROUP_NAME = "extra_group_name";
    public static final String EXTRA_AT = "extra_at";
    private int groupId;

    /**
     * A groupId of 0 makes initView show a toast and close the screen, because 0 is also the
     * default read back when the extra is missing.
     */
    public static Intent enter(Context context, int groupId, String groupName,int count,int roleType) {
        Intent intent = new Intent(context, SelectAtMemberActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_ROLE_TYPE, roleType);
        intent.putExtra(EXTRA_COUNT, count);
        return intent;
    }

    /**
     * Drops a typed space: returning "" replaces the input with nothing, and returning null keeps
     * it. Only a source that is exactly one space matches, so a pasted string such as "a b" keeps
     * its space.
     */
    private InputFilter emptyFilter = (source, start, end, dest, dstart, dend) -> {
        if (TextUtils.equals(source, " ")) { //空格键不能输入
            return "";
        }
        return null;
    };

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both pull gestures are turned off, which is why refresh and loadMore have empty bodies.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        if (groupId == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        }
        String groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        count = getIntent().getIntExtra(EXTRA_COUNT, 0);
        roleType = getIntent().getIntExtra(EXTRA_ROLE_TYPE, 0);
        // The title is the group name followed by the member count, for example "Team(12)".
        tvTitle.setText(groupName + "(" + count + ")");


        GroupMemberItemViewBinder itemViewBinder = new GroupMemberItemViewBinder();
        // Tapping a member returns that member's nickname and user id to the caller and closes the
        // screen.
        itemViewBinder.setMemberClickListener((position, member) -> {
            //发送@消息
            AtEntity atEntity = new AtEntity();
            atEntity.setUserName(member.getNickName());
            atEntity.setUserId(member.getUserId());
            Intent intent = new Intent();
            intent.putExtra(EXTRA_AT, atEntity);
            setResult(RESULT_OK, intent);
            finish();
        });
        // The adapter picks a binder by item class. This lets mItems mix member rows, Integer
        // divider rows, String initial-letter headers and the @everyone row.
        mAdapter.register(GroupMember.class, itemViewBinder);
        GroupMemberCutLineItemViewBinder groupMemberCutLineItemViewBinder = new GroupMemberCutLineItemViewBinder(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        mAdapter.register(Integer.class, groupMemberCutLineItemViewBinder);
        InitialItemViewBinder initialItemViewBinder = new InitialItemViewBinder();
        mAdapter.register(String.class, initialItemViewBinder);
        AtAllViewBinder atAllViewBinder = new AtAllViewBinder(view -> {
            //发送@所有人消息
            AtEntity atEntity = new AtEntity();
            atEntity.setUserName(getString(R.string.all_member));
            // User id -1 marks the @everyone choice, since no single member is picked; its display
            // name is the localized all-members string.
            atEntity.setUserId(-1);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_AT, atEntity);
            setResult(RESULT_OK, intent);
            finish();
        });
        mAdapter.register(AtAllViewBinder.AtBean.class, atAllViewBinder);


        // setFilters replaces any filters the EditText already had, so this space filter is the
        // only one active.
        editSearch.setFilters(new InputFilter[]{emptyFilter});
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text restores the full mItems list and clears the highlight word.
                // clearInput reaches this branch through setText("").
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.GONE);
                    itemViewBinder.setHighLightWord("");
                    mAdapter.setItems(mItems);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                String searchResult = editSearch.getText().toString();
                ivClear.setVisibility(View.VISIBLE);
                List<GroupMember> searchItems = new ArrayList<>();
                // Only GroupMember items are tested, so headers, dividers and the @everyone row
                // disappear while a filter is active. Matching is a case-sensitive substring test
                // on the nickname, or on the remark when one is set. Typing "Li" keeps a member
                // nicknamed "Li Lei" but not one nicknamed "li".
                for (Object item : mItems) {
                    if (item instanceof GroupMember) {
                        GroupMember member = (GroupMember) item;
                        if (member.getNickName().contains(searchResult)
                                || (!TextUtils.isEmpty(member.getRemark()) && member.getRemark().contains(searchResult))) {
                            searchItems.add(member);
                        }
                    }
                }
                // The member binder is given the same word that was used for matching.
                itemViewBinder.setHighLightWord(searchResult);
                mAdapter.setItems(searchItems);
                mAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        viewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        viewModel.groupMemberResult().observe(this, groupMembers -> {
            // A missing response, or a failure with no message, shows an error state whose retry
            // requests the members again.
            if (groupMembers == null || (!groupMembers.isOk() && TextUtils.isEmpty(groupMembers.getMsg()))) {
                ToastUtils.showCenter(R.string.request_fail);
                mStateLayout.showError(v -> viewModel.requestGroupMember(groupId));
                return;
            }
            // With no data, or with neither managers nor ordinary members, only the server message
            // is shown and the current list is left unchanged.
            if (groupMembers.getData() == null
                    || (Utils.isEmpty(groupMembers.getData().getManager()) && Utils.isEmpty(groupMembers.getData().getUsers()))) {
                ToastUtils.showCenter(groupMembers.getMsg());
                return;
            }
            // Rebuilds the whole list in this order: the optional @everyone row, the managers, a
            // divider, then each initial letter followed by its members.
            mItems.clear();
            //是否有 @所有人
            if (roleType == 1 || roleType == 2) {
                //拥有@所有人 权限
                mItems.add(new AtAllViewBinder.AtBean(count));
            }

            //管理员
            if (!Utils.isEmpty(groupMembers.getData().getManager())) {
                // The divider after the managers is the Integer dp2px(10), which the cut-line
                // binder receives as its item.
                mItems.addAll(groupMembers.getData().getManager());
                //分割线
                mItems.add(ResourceUtils.dp2px(10));
            }

            //普通成员
            if (!Utils.isEmpty(groupMembers.getData().getUsers())) {
                // Ordinary members arrive already grouped. Each group adds its letter as a String
                // header and then its members, giving a sequence like "A", member, member, "B",
                // member.
                for (int i = 0; i < groupMembers.getData().getUsers().size(); i++) {
                    //首字母
                    mItems.add(groupMembers.getData().getUsers().get(i).getFistLetters());
                    //成员
                    mItems.addAll(groupMembers.getData().getUsers().get(i).getList());
                }
            }

            mAdapter.notifyDataSetChanged();
        });
        viewModel.requestGroupMember(groupId);
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void refresh() {

    }

    @OnClick(R.id.iv_clear_input)
    public void clearInput() {
        // Setting empty text runs the watcher's empty branch, which hides this button and restores
        // the full list.
        editSearch.setText("");
        editSearch.setSelection(0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_at_member;
    }
}
