// Stand-in for com.mcxtzhang.indexlib.IndexBar.widget.IndexBar (SuspensionIndexBar, not served here),
// a small working replacement written from the app's use (ContactFragment binds it by id and calls
// nothing on it; the IndexableLayout stand-in uses it as its side index): a vertical A–Z index bar
// that draws the letters A to Z and "#" evenly down its height; while touched it shows a pressed
// background, highlights the letter under the finger and tells its listener that letter (null when let go).
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int PRESSED_TEXT_COLOR = Color.parseColor("#222222");
    private static final int PRESSED_BACKGROUND = Color.parseColor("#33000000");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The letter under the finger, or -1. */
    private int mPressedIndex = -1;
    private OnIndexPressedListener mListener;

    public interface OnIndexPressedListener {
        void onIndexPressed(String letter);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapped, the bar is one letter wide (plus padding) and one line per letter high.
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int wantWidth = (int) Math.ceil(mPaint.measureText("W")) * 2 + getPaddingLeft() + getPaddingRight();
        int wantHeight = lineHeight * INDEX_STRING.length + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    public void setOnIndexPressedListener(OnIndexPressedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int contentHeight = getHeight() - top - getPaddingBottom();
        if (contentHeight <= 0) {
            return;
        }
        float gap = contentHeight / (float) INDEX_STRING.length;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < INDEX_STRING.length; i++) {
            float baseline = top + gap * i + gap / 2f - (fm.ascent + fm.descent) / 2f;
            boolean pressed = i == mPressedIndex;
            mPaint.setColor(pressed ? PRESSED_TEXT_COLOR : TEXT_COLOR);
            mPaint.setFakeBoldText(pressed);
            canvas.drawText(INDEX_STRING[i], centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(PRESSED_BACKGROUND);
                // fall through
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    invalidate();
                    if (mListener != null && index >= 0) {
                        mListener.onIndexPressed(INDEX_STRING[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mPressedIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onIndexPressed(null);
                }
                return true;
            default:
                return true;
        }
    }

    private int indexAt(float y) {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight <= 0) {
            return -1;
        }
        int index = (int) ((y - getPaddingTop()) / contentHeight * INDEX_STRING.length);
        return Math.max(0, Math.min(INDEX_STRING.length - 1, index));
    }
}
