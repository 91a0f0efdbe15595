// Stand-in for com.lwy.stacklib.view.StackLayout (a private library, not served here), a small working
// replacement written from the app's calls (GroupChatActivity, GroupTopMsgAdapter): a ViewGroup that
// shows the adapter's items as a stack of cards. Collapsed (status 1), the cards lie on top of each
// other with item 0 in front and the next ones peeking out a little below it; expanded (status 0),
// they are listed one under another. Switching animates between the two and reports start, progress
// and end to the listeners.
package com.lwy.stacklib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class StackLayout extends ViewGroup {
    /** The cards are listed one under another. */
    public static final int STATUS_EXPANDED = 0;
    /** The cards overlap; only item 0 shows fully. */
    public static final int STATUS_COLLAPSED = 1;

    /** How many cards peek out below the front card when collapsed. */
    private static final int MAX_PEEK = 2;
    private static final long ANIM_DURATION = 250;

    private final List<StackStatusListener> mListeners = new ArrayList<>();
    /** Holders by adapter position (position 0 is the front card). */
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private Adapter mAdapter;
    private int mStatus = STATUS_COLLAPSED;
    private int mTargetStatus = STATUS_COLLAPSED;
    /** 0 = laid out expanded, 1 = laid out collapsed; in between while animating. */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;
    private final int mPeekOffset;
    private final float mPeekScaleStep = 0.04f;

    // Filled by onMeasure, used by onLayout.
    private int[] mExpandedTops = new int[0];
    private int[] mCollapsedTops = new int[0];

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPeekOffset = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    public interface StackStatusListener {
        /**
         * @param progress how far the switch has gone, 0 to 1
         * @param from     the status being left
         * @param to       the status being entered
         * @param height   the stack's current height in pixels
         */
        void onStatusChangedProgress(float progress, int from, int to, int height);

        void onStatusChangedStart(int from, int to);

        void onStatusChangedEnd(int from, int to);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mView = null;
        }
        mAdapter = adapter;
        mHolders.clear();
        removeAllViews();
        if (adapter != null) {
            adapter.mView = this;
            rebuild();
        }
    }

    public void addListener(StackStatusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** 0 = expanded, 1 = collapsed. While switching, the status being left. */
    public int getStatus() {
        return mStatus;
    }

    public void collapse() {
        animateTo(STATUS_COLLAPSED);
    }

    private void expand() {
        animateTo(STATUS_EXPANDED);
    }

    /** Collapses an expanded stack and expands a collapsed one (or reverses a running switch). */
    public void switchStatus() {
        if (mTargetStatus == STATUS_COLLAPSED) {
            expand();
        } else {
            collapse();
        }
    }

    private void animateTo(final int target) {
        if (mTargetStatus == target) {
            return;
        }
        final int from = mTargetStatus;
        mTargetStatus = target;
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        for (StackStatusListener l : new ArrayList<>(mListeners)) {
            l.onStatusChangedStart(from, target);
        }
        final float end = target == STATUS_COLLAPSED ? 1f : 0f;
        mAnimator = ValueAnimator.ofFloat(mProgress, end);
        mAnimator.setDuration((long) (ANIM_DURATION * Math.abs(end - mProgress)));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                requestLayout();
                float done = 1f - Math.abs(end - mProgress);
                for (StackStatusListener l : new ArrayList<>(mListeners)) {
                    l.onStatusChangedProgress(done, from, target, getHeight());
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                mProgress = end;
                mStatus = target;
                requestLayout();
                for (StackStatusListener l : new ArrayList<>(mListeners)) {
                    l.onStatusChangedEnd(from, target);
                }
            }
        });
        mAnimator.start();
    }

    /** Makes one card per adapter item, reusing the cards already made, and binds them all. */
    void rebuild() {
        if (mAdapter == null) {
            return;
        }
        int count = Math.max(0, mAdapter.getItemCount());
        while (mHolders.size() > count) {
            ViewHolder holder = mHolders.remove(mHolders.size() - 1);
            removeView(holder.itemView);
        }
        while (mHolders.size() < count) {
            // There is a single view type.
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mHolders.add(holder);
            // Later positions go to the back, so item 0 is drawn in front (and gets touches first).
            addView(holder.itemView, 0);
        }
        for (int i = 0; i < count; i++) {
            //noinspection unchecked
            mAdapter.onBindViewHolder(mHolders.get(i), i);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mHolders.size();
        int maxChildWidth = 0;
        int[] heights = new int[count];
        for (int i = 0; i < count; i++) {
            View child = mHolders.get(i).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            heights[i] = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        mExpandedTops = new int[count];
        mCollapsedTops = new int[count];
        int expandedHeight = 0;
        for (int i = 0; i < count; i++) {
            mExpandedTops[i] = expandedHeight;
            expandedHeight += heights[i];
        }
        int frontHeight = count > 0 ? heights[0] : 0;
        int peeking = Math.min(Math.max(count - 1, 0), MAX_PEEK);
        for (int i = 0; i < count; i++) {
            // The cards behind are bottom-aligned a little lower than the one in front of them.
            int bottom = frontHeight + Math.min(i, MAX_PEEK) * mPeekOffset;
            mCollapsedTops[i] = Math.max(0, bottom - heights[i]);
        }
        int collapsedHeight = count > 0 ? frontHeight + peeking * mPeekOffset : 0;
        int contentHeight = Math.round(expandedHeight + (collapsedHeight - expandedHeight) * mProgress);
        int width = resolveSize(maxChildWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(mHolders.size(), mExpandedTops.length);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = mHolders.get(i).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int y = Math.round(mExpandedTops[i] + (mCollapsedTops[i] - mExpandedTops[i]) * mProgress);
            int childLeft = left + lp.leftMargin;
            int childTop = top + y + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // The cards behind are a little narrower, so the stack reads as a pile.
            child.setPivotX(child.getMeasuredWidth() / 2f);
            child.setPivotY(child.getMeasuredHeight());
            child.setScaleX(1f - mPeekScaleStep * Math.min(i, MAX_PEEK) * mProgress);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Jump to the end so the status and the listeners stay consistent.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private StackLayout mView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** The stack this adapter is set on, or null before setAdapter. */
        public StackLayout getView() {
            return mView;
        }

        /** Rebuilds and rebinds the stack's cards after the data changed. */
        public void notifyChanged() {
            if (mView != null) {
                mView.rebuild();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }
}
