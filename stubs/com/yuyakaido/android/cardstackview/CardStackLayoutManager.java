// Stand-in for com.yuyakaido.android.cardstackview.CardStackLayoutManager (CardStackView library, not
// served here): lays out the items of a CardStackView as a stack. The top item is drawn in front,
// up to visibleCount - 1 items under it, each shifted by translationInterval dp towards stackFrom
// and scaled by scaleInterval. Dragging (through CardStackView) moves and tilts the top card; past
// swipeThreshold it flies off in the drag's direction and the next item becomes the top card.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    /** Degrees the top card tilts at a full-width drag. */
    private static final float MAX_ROTATION = 20f;
    private static final long SWIPE_DURATION_MS = 200;

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    private int topPosition = 0;
    private int appearedPosition = -1;
    private boolean animating;
    private float dragX;
    private float dragY;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (topPosition > count) {
            topPosition = count;
        }
        int last = Math.min(topPosition + visibleCount, count) - 1;
        // Added bottom first, so the top card is drawn last (in front).
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            if (position == topPosition) {
                applyDrag(view);
            } else {
                placeUnder(view, position - topPosition, 0);
            }
        }
        View top = getTopView();
        if (top != null && appearedPosition != topPosition && listener != null) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    /**
     * Puts a card at depth index under the top one; progress (0..1) moves it one step up, as the
     * card above it leaves.
     */
    private void placeUnder(View view, int index, float progress) {
        float depth = Math.max(0, index - progress);
        float offset = dp(translationInterval) * depth;
        // The scale here falls geometrically with depth, so with the default 0.95 the second card
        // under the top gets 0.95^2 = 0.9025. In the CardStackView library the scale falls
        // linearly by (1 - scaleInterval) per step, which gives 0.90 for that card.
        float scale = (float) Math.pow(scaleInterval, depth);
        view.setRotation(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
        float x = 0;
        float y = 0;
        switch (stackFrom) {
            case Top: y = -offset; break;
            case TopAndLeft: y = -offset; x = -offset; break;
            case TopAndRight: y = -offset; x = offset; break;
            case Bottom: y = offset; break;
            case BottomAndLeft: y = offset; x = -offset; break;
            case BottomAndRight: y = offset; x = offset; break;
            case Left: x = -offset; break;
            case Right: x = offset; break;
            default: break;
        }
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    private void applyDrag(View top) {
        top.setScaleX(1);
        top.setScaleY(1);
        top.setTranslationX(dragX);
        top.setTranslationY(dragY);
        top.setRotation(getWidth() == 0 ? 0 : MAX_ROTATION * dragX / getWidth());
    }

    View getTopView() {
        return findViewByPosition(topPosition);
    }

    boolean canDrag() {
        return swipeableMethod.canSwipeManually() && !animating && topPosition < getItemCount();
    }

    private Direction directionOf(float dx, float dy) {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    private float ratioOf(float dx, float dy) {
        float rx = getWidth() == 0 ? 0 : Math.abs(dx) / getWidth();
        float ry = getHeight() == 0 ? 0 : Math.abs(dy) / getHeight();
        return Math.min(1f, Math.max(rx, ry));
    }

    /**
     * The finger moved the top card by (dx, dy) from where the drag started.
     */
    void drag(float dx, float dy) {
        View top = getTopView();
        if (top == null) {
            return;
        }
        dragX = canScrollHorizontal ? dx : 0;
        dragY = canScrollVertical ? dy : 0;
        applyDrag(top);
        float ratio = ratioOf(dragX, dragY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position != topPosition) {
                placeUnder(child, position - topPosition, ratio);
            }
        }
        if (listener != null && (dragX != 0 || dragY != 0)) {
            listener.onCardDragging(directionOf(dragX, dragY), ratio);
        }
    }

    /**
     * The finger let go: past the threshold in an allowed direction the card leaves, otherwise it
     * goes back.
     */
    void release() {
        View top = getTopView();
        if (top == null) {
            return;
        }
        Direction direction = directionOf(dragX, dragY);
        if (ratioOf(dragX, dragY) >= swipeThreshold && directions.contains(direction)) {
            flyAway(top, direction);
        } else {
            animating = true;
            top.animate().translationX(0).translationY(0).rotation(0).setDuration(SWIPE_DURATION_MS)
                    .withEndAction(() -> {
                        animating = false;
                        dragX = 0;
                        dragY = 0;
                        requestLayout();
                        if (listener != null) {
                            listener.onCardCanceled();
                        }
                    }).start();
        }
    }

    void swipeAutomatically(Direction direction) {
        View top = getTopView();
        if (top == null || animating || !swipeableMethod.canSwipeAutomatically()) {
            return;
        }
        flyAway(top, direction);
    }

    private void flyAway(final View top, final Direction direction) {
        animating = true;
        float x = 0;
        float y = 0;
        switch (direction) {
            case Left: x = -getWidth() * 1.5f; break;
            case Right: x = getWidth() * 1.5f; break;
            case Top: y = -getHeight() * 1.5f; break;
            default: y = getHeight() * 1.5f; break;
        }
        final int position = topPosition;
        if (listener != null) {
            listener.onCardDisappeared(top, position);
        }
        top.animate().translationX(x).translationY(y)
                .rotation(direction == Direction.Left ? -MAX_ROTATION : direction == Direction.Right ? MAX_ROTATION : 0)
                .setDuration(SWIPE_DURATION_MS)
                .withEndAction(() -> {
                    animating = false;
                    dragX = 0;
                    dragY = 0;
                    top.setTranslationX(0);
                    top.setTranslationY(0);
                    top.setRotation(0);
                    topPosition = position + 1;
                    if (listener != null) {
                        listener.onCardSwiped(direction);
                    }
                    requestLayout();
                }).start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        this.visibleCount = visibleCount;
        requestLayout();
    }

    /** Shift of each card under the top one, in dp. */
    public void setTranslationInterval(float translationInterval) {
        // This stub accepts any value, including a negative one. The library throws
        // IllegalArgumentException for a translation interval below 0.
        this.translationInterval = translationInterval;
        requestLayout();
    }

    public void setScaleInterval(float scaleInterval) {
        // There is no range check here. The library throws IllegalArgumentException for a scale
        // interval below 0.
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    /** Share of the width (or height) a card must be dragged to leave. */
    public void setSwipeThreshold(float swipeThreshold) {
        // Any value is stored here. The library throws IllegalArgumentException unless the
        // threshold lies between 0 and 1.
        this.swipeThreshold = swipeThreshold;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /**
     * How a card's overlay (the like/dislike hint) fades in with the drag ratio.
     */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        // The interpolator is stored but never read in this stub, so no card overlay fades with
        // the drag. The library applies it to the drag ratio to set the overlay's alpha.
        this.overlayInterpolator = overlayInterpolator;
    }

    /** How CardStackView.swipe() sends the top card away (only the direction is used here). */
    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    SwipeAnimationSetting getSwipeAnimationSetting() {
        return swipeAnimationSetting;
    }
}
