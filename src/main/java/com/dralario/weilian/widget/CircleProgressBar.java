/*
 * Draws a donut chart: a full grey track and, above it, a blue arc with round ends, both 4dp wide.
 * The setters store their value and invalidate. onMeasure asks for a 56dp square, and onDraw sizes
 * the ring to the smaller padded side and centers it in the padded area.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形百分比图：灰色底环 + 从 startAngle 开始顺时针画 percentage% 的彩色弧。
 */
public class CircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percentage;
    /**
     * -90 degrees starts the arc at the 12 o'clock position.
     */
    private float startAngle = -90f;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp converted to pixels, e.g. 12px at density 3. Both paints share this width.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2B7BE5);
    }

    /**
     * @param percentage 0~100，超出范围的值被截断
     */
    public void setPercentage(int percentage) {
        // 150 becomes 100 and -5 becomes 0, so the sweep below stays between 0 and 360 degrees.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * 弧的起点角度（度，0 为 3 点钟方向，顺时针为正）
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * wrap_content 时取 56dp 的正方形
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        // resolveSize returns 56dp for an unspecified spec, the given size for an exact spec, and
        // the smaller of the two for an at-most spec.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // The stroke is centered on the oval edge, so one full stroke width is subtracted to keep
        // it inside the padded box. A 168px box with a 12px stroke gives a 156px oval.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        // The center is that of the padded area, so uneven padding shifts the ring.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Skipped at 0. At 25 the arc sweeps 90 degrees clockwise from startAngle.
        if (percentage > 0) {
            canvas.drawArc(oval, startAngle, 360f * percentage / 100f, false, progressPaint);
        }
    }
}
