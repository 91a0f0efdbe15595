/*
 * Turns AppBarLayout offset callbacks into three coarse states. Every raw offset is forwarded
 * first, and a state is reported only when it differs from the last one reported.
 */
package com.dralario.weilian.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 展开/折叠状态监听：状态变化时回调 onStateChanged，每次偏移都回调 onOffsetChanged。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so offsets inside the scroll range report nothing until the bar first
     * reaches fully expanded or collapsed.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        onOffsetChanged(verticalOffset);
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    /**
     * 状态变化（展开、折叠、中间）时回调
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * 每次偏移变化时回调，0 为完全展开，-totalScrollRange 为完全折叠
     */
    public abstract void onOffsetChanged(int verticalOffset);
}
