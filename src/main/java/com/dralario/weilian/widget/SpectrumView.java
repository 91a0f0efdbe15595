/*
 * Draws three vertical bars side by side, each standing on the bottom of the content area, whose
 * tops rise and fall as one shared offset, transY, is animated linearly from zero to twice the
 * content height and repeated. Each bar maps that offset through a triangle wave with its own
 * starting phase, so the bars move out of step. Width, spacing and color come from XML attributes
 * or from the setters.
 */
package com.dralario.weilian.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 音频频谱效果自定义view
 */
public class SpectrumView extends View {

    private Paint mPaint;
    private float mLineSendHeight;
    private float mLineFirstHeight;
    private float mLineThridHeight;
    private float mBottom;
    /**
     * These defaults apply when the view is built from code; the XML constructors overwrite them
     * in initParams.
     */
    private float mLineWidth = ResourceUtils.dp2px(1.5f);
    private float lineSpace = ResourceUtils.dp2px(2);
    private int lineColor;
    private ObjectAnimator mTranslationY;
    /**
     * Animated offset running from 0 to 2 * mBottom; onDraw turns it into the three bar tops.
     */
    private float transY;
    private long duration = 1000;

    public float getTransY() {
        return transY;
    }

    /**
     * ObjectAnimator finds this setter through the property name "transY" passed in start, so
     * renaming it stops the animation; invalidate makes each animated value redraw.
     */
    public void setTransY(float transY) {
        this.transY = transY;
        invalidate();
    }

    public SpectrumView(Context context) {
        super(context);
        init();
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(attrs);
        init();
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(attrs);
        init();
    }

    private void initParams(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SpectrumView);

        // Attribute sizes are converted to whole pixels here, unlike the float defaults from
        // dp2px.
        lineSpace = array.getDimensionPixelSize(R.styleable.SpectrumView_lineSpace, ResourceUtils.dp2px(2));
        mLineWidth = array.getDimensionPixelSize(R.styleable.SpectrumView_lineWidth, ResourceUtils.dp2px(1.5f));
        lineColor = array.getColor(R.styleable.SpectrumView_lineColor, Color.WHITE);
        array.recycle();

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(mLineWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Content height: bar tops are measured from zero and every bar ends at this y.
        mBottom = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // The different fractions set each bar's starting phase: with mBottom 100 the tops start
        // at 40, 20 and 60.
        mLineFirstHeight = 0.4f * mBottom;
        mLineSendHeight = 0.2f * mBottom;
        mLineThridHeight = 0.6f * mBottom;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width fits exactly three lines and two gaps plus horizontal padding, for example 1.5dp
        // lines and 2dp gaps give 8.5dp. The height is the spec size whatever its mode.
        setMeasuredDimension((int) (3 * mLineWidth + 2 * lineSpace + getPaddingLeft() + getPaddingRight()), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float space = lineSpace;
        // Bar i is centered at (i + 0.5) * width + i * space and drawn from its computed top down
        // to mBottom.
        canvas.drawLine(mLineWidth * 0.5f, getUpHeight(mLineFirstHeight), mLineWidth * 0.5f, mBottom, mPaint);
        canvas.drawLine(mLineWidth * 1.5f + space, getDownHeight(mLineSendHeight), mLineWidth * 1.5f + space, mBottom, mPaint);
        canvas.drawLine(mLineWidth * 2.5f + 2 * space, getUpHeight(mLineThridHeight), mLineWidth * 2.5f + 2 * space, mBottom, mPaint);
    }

    /**
     * Returns the top y of a bar whose top first moves up as transY grows. With mBottom 100 and h
     * 40, transY 0 gives 40, 40 gives 0 (full bar), 140 gives 100 (empty) and 200 gives 40 again,
     * so each loop restart is seamless. Half the line width is added to every value.
     */
    private float getUpHeight(float h) {
        if (Math.abs(h - transY) > mBottom) {
            return mBottom * 2 - (transY - h) + mLineWidth / 2;
        } else {
            return Math.abs(h - transY) + mLineWidth / 2;
        }
    }

    /**
     * Same triangle wave running the other way: with mBottom 100 and h 20, transY 80 gives 100,
     * 180 gives 0 and 200 gives 20 again.
     */
    private float getDownHeight(float h) {
        if (h + transY > mBottom) {
            return Math.abs(mBottom * 2 - (h + transY)) + mLineWidth / 2;
        } else {
            return h + transY + mLineWidth / 2;
        }
    }


    public void start(long duration) {
        this.duration = duration;
        if (mTranslationY != null) {
            mTranslationY.cancel();
        }
        // The range is fixed from mBottom at this moment, so this must run after onSizeChanged;
        // with mBottom 0 both ends are 0 and nothing moves.
        mTranslationY = ObjectAnimator.ofFloat(this, "transY", 0f, mBottom * 2);
        mTranslationY.setDuration(duration);
        // RESTART jumps from 2 * mBottom back to 0, which both triangle waves map to the same
        // tops.
        mTranslationY.setRepeatMode(ValueAnimator.RESTART);
        //执行重复次数
        mTranslationY.setRepeatCount(-1);
        mTranslationY.setInterpolator(new LinearInterpolator());
        mTranslationY.start();

    }

    public void cancel() {
        if (mTranslationY != null) {
            // The reference is kept after cancelling, so a later setter call starts the animation
            // again.
            mTranslationY.cancel();
        }
        clearAnimation();
    }


    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        mPaint.setStrokeWidth(mLineWidth);
        // Any animator created before, even a cancelled one, makes this restart with the last
        // duration instead of only redrawing.
        if (mTranslationY != null) {
            start(duration);
        } else {
            invalidate();
        }
    }

    public void setLineSpace(float space) {
        // Spacing is read only in onDraw and onMeasure, so the paint needs no change here.
        lineSpace = space;
        if (mTranslationY != null) {
            start(duration);
        } else {
            invalidate();
        }
    }

    public void setLineColor(int color) {
        lineColor = color;
        mPaint.setColor(lineColor);
        if (mTranslationY != null) {
            start(duration);
        } else {
            invalidate();
        }
    }
}
