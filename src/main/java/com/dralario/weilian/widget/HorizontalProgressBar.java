/*
 * Draws a rounded bar inside the padding. The whole bar is painted in the rest color, then the
 * progress color is painted on top from the left edge to the progress fraction. setMax and
 * setProgress clamp negative values to zero and redraw.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左右对比条：左边按 progress/max 的比例画主队色，剩下的部分画客队色。max 为 0 时只画底色。
 */
public class HorizontalProgressBar extends View {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint.setColor(0xFF2B7BE5);
        restPaint.setColor(0xFFF04B4B);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // With no room left inside the padding, nothing is drawn.
        if (right <= left || bottom <= top) {
            return;
        }
        // The corner radius is half the inner height, which gives fully round ends.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, restPaint);
        if (max > 0 && progress > 0) {
            // The fraction is capped at 1, so progress above max fills the whole bar. With max
            // 100, progress 30 and an inner width of 200 starting at 0, split is 60.
            float split = left + (right - left) * Math.min(1f, progress / (float) max);
            rect.set(left, top, split, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
