/*
 * Base class for activities. In onCreate it sets the layout from getLayoutId, binds annotated
 * views, styles the status bar, finds the shared title bar views, and then calls the subclass
 * hooks initView and initData, in that order. It owns one lazily created loading dialog that the
 * show and dismiss helpers share. onDestroy removes that dialog and the view bindings. The
 * isDestroyed flag is set there, so delayed work can check whether the page is gone.
 */
package com.dralario.weilian.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity 基类
 * 顺序：setContentView(getLayoutId()) → ButterKnife绑定 → 状态栏 → 标题栏(toolbar/tv_title/iv_back) → initView() → initData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 公开，回调类里用 activity.TAG 打日志
     */
    public String TAG = getClass().getSimpleName();

    /**
     * 通用标题栏里的标题和返回键，布局里没有时为null
     */
    protected TextView tvTitle;
    protected View ivBack;
    /**
     * 通用标题栏本身（id toolbar），布局里没有时为null
     */
    protected View toolbar;

    /**
     * onDestroy 之后为true，延时任务里用来判断页面是否还在
     */
    protected boolean isDestroyed = false;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // 按用户设置的语言加载资源，未设置时同启动页用中文
        super.attachBaseContext(Utils.attachBaseContext(newBase, MMKVUtils.getString(MMKVUtils.KEY_LANGUAGE)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        // The content must be set before ButterKnife.bind, because binding looks up annotated ids
        // in this layout. initView runs after binding, so subclasses can use bound fields there.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 沉浸式状态栏：透明色时内容延伸到状态栏下面，否则内容从状态栏下开始
     */
    protected void initStatusBar() {
        int color = setStatusBarColorInt();
        ImmersionBar.with(this)
                .statusBarColorInt(color)
                .statusBarDarkFont(darkFont())
                .fitsSystemWindows(Color.alpha(color) != 0)
                .keyboardEnable(false)
                .init();
    }

    private void initTitleBar() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            // The back button goes through onBackPressed, so a subclass that overrides back
            // handling gets the same behavior from the title bar.
            ivBack.setOnClickListener(v -> onBackPressed());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 状态栏文字是否为深色
     */
    protected boolean darkFont() {
        return true;
    }

    /**
     * 状态栏颜色（ARGB），0为全透明
     */
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    public void showLoadingDialog() {
        showLoadingDialog(0);
    }

    /**
     * @param titleRes 提示文字，0为不显示文字
     */
    public void showLoadingDialog(int titleRes) {
        // When the activity is finishing or destroyed, the call does nothing, so no dialog is
        // attached to a window that is going away.
        if (isFinishing() || isDestroyed) {
            return;
        }
        // One dialog instance is reused for every call on this activity.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (titleRes != 0) {
            loadingDialog.setTitle(titleRes);
        } else {
            // Because the instance is reused, a null title is set explicitly to clear text left
            // over from an earlier call.
            loadingDialog.setTitle(null);
        }
        // Calling again while the dialog is showing only updates its title.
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
    protected void onDestroy() {
        // The flag is set first, so callbacks arriving during teardown already see the page as
        // destroyed. The dialog is then dismissed before the window goes.
        isDestroyed = true;
        dismissLoadingDialog();
        loadingDialog = null;
        // Unbinder.EMPTY is the shared no-op binder that ButterKnife returns for classes without
        // bindings, so only a real binding is cleared.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // Nulling the field means a second pass cannot call unbind again, which would throw
        // "Bindings already cleared".
        unbinder = null;
        super.onDestroy();
    }
}
