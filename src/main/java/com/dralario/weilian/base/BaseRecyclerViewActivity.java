/*
 * Base class for list activities on a fixed layout. ButterKnife binds the state layout, refresh
 * layout and recycler view. initView builds a MultiTypeAdapter over mItems and routes
 * pull-to-refresh and load-more gestures to the subclass methods refresh and loadMore. Subclasses
 * change mItems and then use showContent or showEmpty to switch the state layout.
 */
package com.dralario.weilian.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页基类：状态布局(state_layout) + 下拉刷新/上拉加载(refresh_layout) + 列表(recycler_view)
 * 子类先调 super.initView()，再往 mAdapter 里注册 ItemViewBinder
 */
public abstract class BaseRecyclerViewActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    public StateLinearLayout mStateLayout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * The adapter is built over this list object, so callers change its contents rather than
     * assigning a new list.
     */
    protected List<Object> mItems = new ArrayList<>();
    protected MultiTypeAdapter mAdapter;

    /**
     * 显示空/错误状态时保持可见的控件id（如标题栏）
     */
    protected List<Integer> ignoreIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // A subclass that overrides the layout still needs state_layout, refresh_layout and
        // recycler_view, or binding fails.
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initView() {
        mAdapter = new MultiTypeAdapter(mItems);
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Called once from initView, before the adapter is attached.
     */
    protected abstract RecyclerView.LayoutManager initLayoutManager();

    /**
     * 下拉刷新
     */
    protected abstract void refresh();

    /**
     * 上拉加载更多
     */
    protected abstract void loadMore();

    /**
     * 显示列表内容
     */
    protected void showContent() {
        mStateLayout.showContent();
    }

    /**
     * 显示列表内容，但 hideIds 对应的控件保持隐藏
     */
    protected void showContent(int... hideIds) {
        // The content is shown first, and then each given id is hidden. An id not found in this
        // activity is skipped. Example: showContent(R.id.x) shows the list and sets view x to
        // GONE.
        mStateLayout.showContent();
        // hideIds is null only when a caller passes an explicit null array. A call with no
        // arguments gives an empty array and hides nothing.
        if (hideIds == null) {
            return;
        }
        for (int id : hideIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示空状态（ignoreIds 里的控件保持可见）
     */
    protected void showEmpty() {
        // ignoreIds is copied into an array on each call, so changes to the list take effect the
        // next time this method is called.
        mStateLayout.showEmpty(null, null, ignoreIds.toArray(new Integer[0]));
    }
}
