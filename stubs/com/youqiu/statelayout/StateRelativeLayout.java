// Stand-in for com.youqiu.statelayout.StateRelativeLayout (a private vendor library, not served here):
// a RelativeLayout that can show a loading, empty or error state in place of its children
// (see StateHelper).
package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public class StateRelativeLayout extends RelativeLayout {
    private final StateHelper mHelper = new StateHelper(this);

    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the children again. */
    public void showContent() {
        mHelper.showContent();
    }

    public void showLoading() {
        mHelper.showLoading(null);
    }

    /** The loading view takes the given layout params (e.g. a fixed height). */
    public void showLoading(ViewGroup.LayoutParams params) {
        mHelper.showLoading(params);
    }

    public void showEmpty() {
        mHelper.showEmpty(null, null, null, null);
    }

    /**
     * @param iconRes a drawable, or null/0 for none
     * @param text    the message, or null for the default
     */
    public void showEmpty(Integer iconRes, String text) {
        mHelper.showEmpty(iconRes, text, null, null);
    }

    /**
     * @param ignoreIds ids of children that stay as they are (e.g. a toolbar or a search bar)
     */
    public void showEmpty(Integer iconRes, String text, Integer[] ignoreIds) {
        mHelper.showEmpty(iconRes, text, ignoreIds, null);
    }

    public void showEmpty(Integer iconRes, String text, List<Integer> ignoreIds) {
        mHelper.showEmpty(iconRes, text, ignoreIds == null ? null : ignoreIds.toArray(new Integer[0]), null);
    }

    public void showEmpty(ViewGroup.LayoutParams params) {
        mHelper.showEmpty(null, null, null, params);
    }

    /** An error with a retry button that calls onRetry. */
    public void showError(View.OnClickListener onRetry) {
        mHelper.showError(null, null, null, onRetry, null);
    }

    /**
     * @param iconRes    a drawable, or null/0 for none
     * @param text       the message, or null for the default
     * @param buttonText the retry button's text, or null for the default
     */
    public void showError(Integer iconRes, String text, String buttonText, View.OnClickListener onRetry) {
        mHelper.showError(iconRes, text, buttonText, onRetry, null);
    }

    public void showError(Integer iconRes, String text, String buttonText, View.OnClickListener onRetry, Integer[] ignoreIds) {
        mHelper.showError(iconRes, text, buttonText, onRetry, ignoreIds);
    }
}
