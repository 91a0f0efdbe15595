// Stand-in for the state-switching part the com.youqiu.statelayout layouts share (a private vendor
// library, not served here): each layout hands its StateHelper, and these calls switch what it shows.
package com.youqiu.statelayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface StateLayout {

    StateHelper stateHelper();

    /** Shows the children again. */
    default void showContent() {
        stateHelper().showContent();
    }

    default void showLoading() {
        stateHelper().showLoading(null);
    }

    /** The loading view takes the given layout params (e.g. a fixed height). */
    default void showLoading(ViewGroup.LayoutParams params) {
        stateHelper().showLoading(params);
    }

    default void showEmpty() {
        stateHelper().showEmpty(null, null, null, null);
    }

    /**
     * @param iconRes a drawable, or null/0 for none
     * @param text    the message, or null for the default
     */
    default void showEmpty(Integer iconRes, String text) {
        stateHelper().showEmpty(iconRes, text, null, null);
    }

    /**
     * @param ignoreIds ids of children that stay as they are (e.g. a toolbar or a search bar)
     */
    default void showEmpty(Integer iconRes, String text, Integer[] ignoreIds) {
        stateHelper().showEmpty(iconRes, text, ignoreIds, null);
    }

    default void showEmpty(Integer iconRes, String text, List<Integer> ignoreIds) {
        stateHelper().showEmpty(iconRes, text, ignoreIds == null ? null : ignoreIds.toArray(new Integer[0]), null);
    }

    default void showEmpty(ViewGroup.LayoutParams params) {
        stateHelper().showEmpty(null, null, null, params);
    }

    /** An error with a retry button that calls onRetry. */
    default void showError(View.OnClickListener onRetry) {
        stateHelper().showError(null, null, null, onRetry, null);
    }

    /**
     * @param iconRes    a drawable, or null/0 for none
     * @param text       the message, or null for the default
     * @param buttonText the retry button's text, or null for the default
     */
    default void showError(Integer iconRes, String text, String buttonText, View.OnClickListener onRetry) {
        stateHelper().showError(iconRes, text, buttonText, onRetry, null);
    }

    default void showError(Integer iconRes, String text, String buttonText, View.OnClickListener onRetry, Integer[] ignoreIds) {
        stateHelper().showError(iconRes, text, buttonText, onRetry, ignoreIds);
    }
}
