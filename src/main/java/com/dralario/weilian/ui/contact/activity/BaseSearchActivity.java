/*
 * Owns the search box, the result list over mItems and its adapter, while subclasses supply the
 * layout manager, the view model wiring and the search, refresh and load-more calls. Each search
 * path, whether automatic, the button or the keyboard key, goes through doSearch. doSearch trims
 * the text, stores it in mKeyword and calls toSearch, so subclasses never read the EditText
 * themselves. A shared handler holds at most one pending automatic search, and that search is
 * cancelled on each new edit, on an explicit search and on destroy.
 */
package com.dralario.weilian.ui.contact.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.utils.KeyboardUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面基类：顶部搜索框（取消、清除、可选的搜索按钮）、搜索范围说明和结果列表。
 * 不显示搜索按钮的页面在输入停顿后或按下键盘搜索键时搜索；显示搜索按钮的页面只在点击按钮或键盘搜索键时搜索。
 */
public abstract class BaseSearchActivity extends BaseActivity {

    /**
     * Quiet period before an automatic search, restarted by every edit, so typing "abc" quickly
     * searches once, 500 ms after the "c".
     */
    private static final long SEARCH_DELAY_MILLIS = 500;

    protected EditText etSearch;
    protected TextView tvSupportRange;
    protected ImageView ivClear;
    protected TextView tvSearch;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    protected StateLinearLayout mStateLayout;
    protected MultiTypeAdapter mAdapter;
    /**
     * The adapter is built over this very list, so subclasses change results by editing it in
     * place and notifying mAdapter, not by replacing it.
     */
    protected List<Object> mItems = new ArrayList<>();
    /**
     * 当前搜索的关键字（已去掉首尾空格）
     */
    protected String mKeyword;

    /**
     * Bound to the main looper so the delayed search runs on the UI thread, where it reads the
     * EditText.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel exactly the pending
     * search.
     */
    private final Runnable searchRunnable = this::doSearch;

    /**
     * 执行搜索，关键字在 mKeyword
     */
    protected abstract void toSearch();

    /**
     * 创建 view model 并注册结果监听，在 initData 中调用
     */
    protected abstract void initViewModel();

    /**
     * Read both when the views are set up and on every text change, so it should return the same
     * value for the life of the screen.
     */
    protected abstract boolean isShowSearchButton();

    protected abstract RecyclerView.LayoutManager initLayoutManager();

    protected abstract void refresh();

    protected abstract void loadMore();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_search;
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
        etSearch = findViewById(R.id.edit_search);
        tvSupportRange = findViewById(R.id.tv_support_range);
        ivClear = findViewById(R.id.iv_clear_input);
        tvSearch = findViewById(R.id.tv_search);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mStateLayout = findViewById(R.id.state_layout);

        mAdapter = new MultiTypeAdapter(mItems);
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());

        tvSearch.setVisibility(isShowSearchButton() ? View.VISIBLE : View.GONE);
        tvSearch.setOnClickListener(v -> doSearch());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(v -> {
            etSearch.setText("");
            etSearch.setSelection(0);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "   " hides the clear icon and resets
                // the results just like an empty box.
                boolean empty = s == null || TextUtils.isEmpty(s.toString().trim());
                ivClear.setVisibility(empty ? View.GONE : View.VISIBLE);
                // Cancelling before re-posting restarts the delay on each keystroke instead of
                // queuing one search per edit.
                handler.removeCallbacks(searchRunnable);
                if (empty) {
                    mKeyword = "";
                    mItems.clear();
                    mAdapter.notifyDataSetChanged();
                    showContent();
                } else if (!isShowSearchButton()) {
                    handler.postDelayed(searchRunnable, SEARCH_DELAY_MILLIS);
                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Enter arriving as a key event is accepted as well as the search action, but only on
            // ACTION_DOWN, so one press does not search twice.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                handler.removeCallbacks(searchRunnable);
                doSearch();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        initViewModel();
    }

    /**
     * Blank text returns before touching mKeyword, the keyboard or the list, so toSearch is only
     * reached from here with a non-empty keyword.
     */
    private void doSearch() {
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mKeyword = keyword;
        KeyboardUtil.hide(this, etSearch);
        toSearch();
    }

    protected void showContent() {
        mStateLayout.showContent();
    }

    protected void showEmpty() {
        mStateLayout.showEmpty(R.drawable.ic_search_no_result, ResourceUtils.getString(R.string.search_no_result),
                new Integer[]{R.id.status_bar_view, R.id.rl_search});
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }
}
