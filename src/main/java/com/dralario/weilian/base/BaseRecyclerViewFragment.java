/*
 * Fragment version of the list base class. It binds the same three views, builds a
 * MultiTypeAdapter over mItems in initViews, and forwards refresh and load-more gestures to the
 * abstract refresh and loadMore methods. Subclasses register their item binders after calling
 * super.initViews.
 */
package com.dralario.weilian.base;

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
 * 列表Fragment基类：状态布局(state_layout) + 下拉刷新/上拉加载(refresh_layout) + 列表(recycler_view)
 * 子类先调 super.initViews()，再往 mAdapter 里注册 ItemViewBinder
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {

    @BindView(R.id.state_layout)
    public StateLinearLayout mStateLayout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * The list is a fragment field, so it outlives onDestroyView. A recreated view gets a new
     * adapter over the same items.
     */
    protected List<Object> mItems = new ArrayList<>();
    protected MultiTypeAdapter mAdapter;

    @Override
    protected void initViews() {
        // initViews runs from BaseFragment.onViewCreated each time a view is created, so the
        // adapter and listener are rebuilt for every new view.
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

    /**
     * Called once per view creation, because a new RecyclerView needs its own layout manager.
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
}
