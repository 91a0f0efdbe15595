/*
 * Base class for fragments. The view is inflated and bound in onCreateView, and initViews runs in
 * onViewCreated. onResume and onHiddenChanged both go through dispatchVisible, which picks
 * onLazyLoad or onSecondResume from isFirstLoad. The first-load flag, isViewDestroyed and the
 * loading dialog all follow the view: they are reset when a view is created or destroyed, not when
 * the fragment is.
 */
package com.dralario.weilian.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralario.weilian.widget.dialog.LoadingDialog;

/**
 * Fragment 基类
 * onCreateView 加载 getLayoutId() 并绑定ButterKnife，onViewCreated 调 initViews()；
 * 第一次可见(onResume，或被show出来)调 onLazyLoad()，之后每次再可见调 onSecondResume()。
 * 配合 FragmentPagerAdapter 的 BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT，只有当前页会走 onResume；
 * 宿主用 show/hide 切换时，隐藏中的页面不回调，显示时再回调。
 */
public abstract class BaseFragment extends Fragment {

    public String TAG = getClass().getSimpleName();

    /**
     * onDestroyView 之后为true，异步回调里用来判断视图是否还在
     */
    protected boolean isViewDestroyed = false;

    private boolean isFirstLoad = true;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewDestroyed = false;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 子类重写onCreateView且没调super时，这里补上绑定
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, view);
        }
        isViewDestroyed = false;
        // Resetting here means a recreated view gets onLazyLoad again instead of onSecondResume.
        isFirstLoad = true;
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 被hide的页面（宿主用show/hide切换时）等到再次显示才回调
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Worked example: a fragment added hidden and then resumed skips the onResume dispatch.
        // Showing it later arrives here with hidden false and the fragment resumed, so it gets
        // onLazyLoad. A later hide and show gets onSecondResume. The isResumed check stops a
        // fragment that is shown before it resumes from being dispatched twice.
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (isFirstLoad) {
            isFirstLoad = false;
            onLazyLoad();
        } else {
            onSecondResume();
        }
    }

    protected abstract int getLayoutId();

    /**
     * 视图创建后初始化控件
     */
    protected abstract void initViews();

    /**
     * 第一次可见时加载数据
     */
    protected abstract void onLazyLoad();

    /**
     * 之后再次可见时调用
     */
    protected abstract void onSecondResume();

    public void showLoadingDialog() {
        showLoadingDialog(0);
    }

    public void showLoadingDialog(int titleRes) {
        // With no host activity, a finishing host, or no view, the call does nothing.
        if (getActivity() == null || getActivity().isFinishing() || isViewDestroyed) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // A title of 0 clears the text. Unlike the activity version, the resource id is turned
        // into a string here.
        loadingDialog.setTitle(titleRes != 0 ? getString(titleRes) : null);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isShowingLoadingDialog() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onDestroyView() {
        isViewDestroyed = true;
        // The dialog is dropped with the view, so the next show after the view is recreated builds
        // a new one.
        dismissLoadingDialog();
        loadingDialog = null;
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // Nulling the binder lets onViewCreated bind again for the next view, and it prevents a
        // second unbind.
        unbinder = null;
        super.onDestroyView();
    }
}
