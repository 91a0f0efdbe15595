/*
 * Shows a searchable list of groups: the current user's own groups, or, when started with a user
 * id, the groups shared with that user. initData reads the id (with -1 meaning none), sets the
 * title and observes one of two view-model result streams. onResume and refresh send the matching
 * request, and each answer replaces mItems and re-runs any active search. Typing filters mItems by
 * group name into a separate list for the adapter, so mItems keeps the full result and clearing
 * the box restores it. Scrolling or tapping the list margin hides the keyboard.
 */
package com.dralario.weilian.ui.contact.activity;

import android.app.Activity;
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
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.contact.adapter.GroupItemViewBinder;
import com.dralario.weilian.ui.contact.model.Group;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.KeyboardUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.RecyclerMarginClickHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupActivity extends BaseRecyclerViewActivity {
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private GroupViewModel groupViewModel;
    /**
     * Holds the id passed to enter(Context, int), or -1 when the activity was started without one;
     * -1 selects the user's own groups and any other value selects mutual groups.
     */
    private int userId;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_clear_input)
    ImageView ivClear;
    // Drops a single typed space
    private InputFilter emptyFilter = (source, start, end, dest, dstart, dend) -> {
        // This matches only when the inserted chunk is exactly one space, so a pasted text that
        // contains spaces passes through; returning null keeps the input as typed.
        if (TextUtils.equals(source, " ")) {
            return "";
        }
        return null;
    };

    public static void enter(Context context, int userId) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * No extra is put, so initData reads the default -1 and the list shows the user's own groups.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, GroupActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    protected void refresh() {
        // Sends the same request as onResume, chosen by the -1 marker.
        if (userId == -1) {
            groupViewModel.requestMyGroup();
        } else {
            groupViewModel.requestMutualGroupResult(userId);
        }
    }

    // Runs the search filter again over the reloaded mItems when a keyword is present.
    private void reapplySearch() {
        if (editSearch.length() > 0) {
            // Setting the text to its own content fires afterTextChanged again, which rebuilds the
            // filtered list from the reloaded mItems; the cursor is then put back at the end.
            editSearch.setText(editSearch.getText());
            editSearch.setSelection(editSearch.length());
        }
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(R.string.group);
        // Each response carries the whole list, so paging is off and loadMore stays empty.
        mRefreshLayout.setEnableLoadMore(false);
        GroupItemViewBinder groupItemViewBinder = new GroupItemViewBinder();
        groupItemViewBinder.setOnItemClickListener((position, item) -> {
            GroupChatActivity.enterGroupChat(this, item);
        });
        mAdapter.register(Group.class, groupItemViewBinder);
        editSearch.setFilters(new InputFilter[]{emptyFilter});
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: keyword "ab" over groups "Lab", "Cab" and "Xy" gives a filterList of
                // "Lab" and "Cab"; the match is a case-sensitive substring test.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    String keyword = editSearch.getText().toString();
                    ivClear.setVisibility(View.VISIBLE);
                    List<Group> filterList = new ArrayList<>();
                    // The cast only views mItems as Group objects, which the observers in initData
                    // put there; nothing is copied, and mItems itself is never filtered.
                    List<Group> mCitySortModelList = (List<Group>) (List) mItems;
                    for (Group mCitysSortModel : mCitySortModelList) {
                        if (mCitysSortModel.getGroupName().contains(keyword)) {
                            filterList.add(mCitysSortModel);
                        }
                    }

                    groupItemViewBinder.setHighLightWord(keyword);
                    // The adapter now holds filterList rather than mItems, which is why the else
                    // branch and reapplySearch must hand it a list again.
                    mAdapter.setItems(filterList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ivClear.setVisibility(View.GONE);
                    groupItemViewBinder.setHighLightWord("");
                    mAdapter.setItems(mItems);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // ignoreIds is passed to showEmpty in initData along with the empty-state image and text.
        ignoreIds.add(R.id.toolbar);
        Utils.editCursorHideDefault(editSearch);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling of the list hides the keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtil.hide(GroupActivity.this, editSearch);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A tap on the list's margin hides the keyboard and drops focus from the search box.
        RecyclerMarginClickHelper.setOnMarginClickListener(mRecyclerView,(View view)->{
            KeyboardUtil.hide(GroupActivity.this,editSearch);
            editSearch.clearFocus();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
        if (userId != -1) {
            tvTitle.setText(R.string.mutual_group);
        }
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        // Only one stream is observed, chosen once here; userId is not changed after this point.
        if (userId != -1) {
            groupViewModel.mutualGroupResult().observe(this, groupListBaseResponseBean -> {
                // The refresh indicator is stopped first, so it also ends on a null, failed or
                // empty response.
                mRefreshLayout.finishRefresh();
                if (groupListBaseResponseBean != null && groupListBaseResponseBean.isOk()) {
                    // A successful response with empty data shows the same empty state as a null
                    // or failed one.
                    if (groupListBaseResponseBean.isOk() && !Utils.isEmpty(groupListBaseResponseBean.getData())) {
                        mItems.clear();
                        mItems.addAll(Arrays.asList(groupListBaseResponseBean.getData()));
                        mAdapter.notifyDataSetChanged();
                        // With a search active the adapter still shows the old filterList, so the
                        // filter is run again over the new mItems.
                        reapplySearch();
                    } else {
                        mStateLayout.showEmpty(R.drawable.ic_chat_groups_no_result, ResourceUtils.getString(R.string.mutual_group_is_empty), ignoreIds);
                    }
                } else {
                    mStateLayout.showEmpty(R.drawable.ic_chat_groups_no_result, ResourceUtils.getString(R.string.mutual_group_is_empty), ignoreIds);
                }
            });
        } else {
            // Same handling as the mutual branch, with the own-groups empty message.
            groupViewModel.myGroupResult().observe(this, groupListBaseResponseBean -> {
                mRefreshLayout.finishRefresh();
                if (groupListBaseResponseBean != null && groupListBaseResponseBean.isOk()) {
                    if (groupListBaseResponseBean.isOk() && !Utils.isEmpty(groupListBaseResponseBean.getData())) {
                        mItems.clear();
                        mItems.addAll(Arrays.asList(groupListBaseResponseBean.getData()));
                        mAdapter.notifyDataSetChanged();
                        reapplySearch();
                    } else {
                        mStateLayout.showEmpty(R.drawable.ic_chat_groups_no_result, ResourceUtils.getString(R.string.group_is_empty), ignoreIds);
                    }
                } else {
                    mStateLayout.showEmpty(R.drawable.ic_chat_groups_no_result, ResourceUtils.getString(R.string.group_is_empty), ignoreIds);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent every time the activity comes to the foreground, so the list reloads
        // when the user returns from a group chat opened by an item click.
        if (userId == -1) {
            groupViewModel.requestMyGroup();
        } else {
            groupViewModel.requestMutualGroupResult(userId);
        }
    }

    @OnClick(R.id.iv_clear_input)
    public void clearInput() {
        // Empty text takes the else branch of afterTextChanged, which hides the clear icon,
        // removes the highlight and restores the full mItems list.
        editSearch.setText("");
        editSearch.setSelection(0);
    }
}
