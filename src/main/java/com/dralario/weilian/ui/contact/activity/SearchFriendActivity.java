/*
 * Looks up a user by the number typed into the search box and opens that user's profile. toSearch
 * sends the raw text to ContactViewModel. On success the observer opens the own-info screen when
 * the id is the current user's, or otherwise the user info screen tagged as a search add, and then
 * closes this screen. Any failure or missing data shows the no-result state instead.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.activity.UserInfoActivity;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.mine.activity.MyInfoActivity;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 作用描述 添加朋友界面的搜索界面 目前只支持微连号搜索联系人
 */
public class SearchFriendActivity extends BaseSearchActivity {
    private ContactViewModel viewModel;

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected boolean isShowSearchButton() {
        return true;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void toSearch() {
        // The text is sent unchanged, with no trimming or emptiness check in this class.
        viewModel.queryUserInfoByNumber(etSearch.getText().toString(), ContactViewModel.AddFriendType.SEARCH);
    }

    @Override
    protected void initViewModel() {
        // Hides the supported-range hint, and refresh and load-more are disabled because a search
        // yields at most one user.
        tvSupportRange.setVisibility(View.GONE);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        viewModel.queryUserInfoResult().observe(this, bean -> {
            if (bean != null && bean.isOk() && bean.getData() != null) {
                // Finding yourself opens your own info screen rather than an add-friend profile.
                if (MyApplication.getApplication().getMyId() == bean.getData().getId()) {
                    startActivity(new Intent(this, MyInfoActivity.class));
                } else {
                    UserInfoActivity.enter(this, bean.getData(), ContactViewModel.AddFriendType.SEARCH.getValue());
                }
                // Runs in both branches, so a successful search always leaves this screen.
                finish();
            } else {
                // The empty view keeps the status bar and search bar visible so the user can try
                // again.
                mStateLayout.showEmpty(R.drawable.ic_search_no_result,
                        ResourceUtils.getString(R.string.search_no_result),
                        new Integer[]{R.id.status_bar_view, R.id.rl_search});
            }
        });
    }


}
