// Part of the stand-in for com.youqiu.statelayout (a private vendor library, not served here): the
// state switching shared by StateLinearLayout, StateRelativeLayout and StateFrameLayout. A state
// (loading, empty, error) hides the layout's own children, except the ids asked to stay, and shows
// one state view in their place; showContent removes it and gives the children back the
// visibility they had.
package com.youqiu.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StateHelper {
    static final int STATE_CONTENT = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_EMPTY = 2;
    static final int STATE_ERROR = 3;

    static final String DEFAULT_LOADING_TEXT = "加载中...";
    static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    static final String DEFAULT_ERROR_TEXT = "加载失败";
    static final String DEFAULT_RETRY_TEXT = "重新加载";

    private final ViewGroup layout;
    private View stateView;
    private int state = STATE_CONTENT;
    /** Visibility of each own child before a state hid it. */
    private final Map<View, Integer> savedVisibility = new HashMap<>();

    StateHelper(ViewGroup layout) {
        this.layout = layout;
    }

    void showContent() {
        removeStateView();
        for (Map.Entry<View, Integer> entry : savedVisibility.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        savedVisibility.clear();
        state = STATE_CONTENT;
    }

    void showLoading(ViewGroup.LayoutParams params) {
        LinearLayout box = newBox();
        ProgressBar progressBar = new ProgressBar(layout.getContext());
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));
        box.addView(newText(DEFAULT_LOADING_TEXT));
        show(STATE_LOADING, box, params, null);
    }

    void showEmpty(Integer iconRes, String text, Integer[] ignoreIds, ViewGroup.LayoutParams params) {
        LinearLayout box = newBox();
        addIcon(box, iconRes);
        box.addView(newText(text == null ? DEFAULT_EMPTY_TEXT : text));
        show(STATE_EMPTY, box, params, ignoreIds);
    }

    void showError(Integer iconRes, String text, String buttonText, View.OnClickListener onRetry, Integer[] ignoreIds) {
        LinearLayout box = newBox();
        addIcon(box, iconRes);
        box.addView(newText(text == null ? DEFAULT_ERROR_TEXT : text));
        if (onRetry != null) {
            Button retry = new Button(layout.getContext());
            retry.setText(buttonText == null ? DEFAULT_RETRY_TEXT : buttonText);
            retry.setOnClickListener(onRetry);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            box.addView(retry, lp);
        }
        show(STATE_ERROR, box, null, ignoreIds);
    }

    private void show(int newState, View view, ViewGroup.LayoutParams params, Integer[] ignoreIds) {
        removeStateView();
        List<Integer> keep = ignoreIds == null ? null : Arrays.asList(ignoreIds);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (!savedVisibility.containsKey(child)) {
                savedVisibility.put(child, child.getVisibility());
            }
            boolean stays = keep != null && keep.contains(child.getId());
            child.setVisibility(stays ? savedVisibility.get(child) : View.GONE);
        }
        stateView = view;
        ViewGroup.LayoutParams lp = params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(stateView, lp);
        state = newState;
    }

    private void removeStateView() {
        if (stateView != null) {
            layout.removeView(stateView);
            stateView = null;
        }
    }

    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(layout.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setClickable(true);
        return box;
    }

    private void addIcon(LinearLayout box, Integer iconRes) {
        if (iconRes != null && iconRes != 0) {
            ImageView icon = new ImageView(layout.getContext());
            icon.setImageResource(iconRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dp(12);
            box.addView(icon, lp);
        }
    }

    private TextView newText(String text) {
        TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(float dp) {
        Context context = layout.getContext();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
