/*
 * Draws a microphone inside the padding: a capsule head in the top 60% of the height, filled from
 * its bottom by the progress level, plus a U-shaped holder, a stem and a base line, all stroked in
 * white. setProgress clamps to 0..100 and redraws. onMeasure asks for 60dp in each direction
 * unless the parent's spec decides otherwise.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音时的话筒音量图：话筒外形 + 按音量（0~100）从下往上填充。
 */
public class Microphone extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF capsule = new RectF();
    private final RectF arc = new RectF();
    private float progress;

    public Microphone(Context context) {
        this(context, null);
    }

    public Microphone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Microphone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.5f * density);
        outlinePaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF4CD964);
    }

    /**
     * @param progress 音量等级，0~100，超出范围的值被截断
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int defaultSize = (int) (60 * density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float stroke = outlinePaint.getStrokeWidth();
        // 话筒头：上部 60% 高的胶囊
        float capsuleWidth = w * 0.4f;
        float capsuleHeight = h * 0.6f;
        // The capsule is centered horizontally and starts one stroke width below the top, which
        // keeps its outline inside the view.
        capsule.set(left + (w - capsuleWidth) / 2f, top + stroke, left + (w + capsuleWidth) / 2f, top + capsuleHeight);
        float r = capsuleWidth / 2f;

        // 音量填充：从胶囊底部向上
        float fillTop = capsule.bottom - (capsule.height() * progress / 100f);
        int save = canvas.save();
        // Clipping the full rounded capsule to the band below fillTop keeps the round bottom on
        // the filled part. restoreToCount drops the clip before the outline is drawn.
        canvas.clipRect(capsule.left, fillTop, capsule.right, capsule.bottom);
        canvas.drawRoundRect(capsule, r, r, fillPaint);
        canvas.restoreToCount(save);
        canvas.drawRoundRect(capsule, r, r, outlinePaint);

        // 支架：U 形弧 + 竖线 + 底座
        float arcWidth = w * 0.6f;
        arc.set(left + (w - arcWidth) / 2f, top + capsuleHeight * 0.45f, left + (w + arcWidth) / 2f, top + capsuleHeight * 1.15f);
        // A 180 degree sweep from 0 draws the lower half of the oval, the U under the head. The
        // stem then starts at the bottom of that oval.
        canvas.drawArc(arc, 0, 180, false, outlinePaint);
        float cx = left + w / 2f;
        float baseY = top + h - stroke;
        canvas.drawLine(cx, arc.bottom, cx, baseY, outlinePaint);
        canvas.drawLine(cx - w * 0.2f, baseY, cx + w * 0.2f, baseY, outlinePaint);
    }
}
