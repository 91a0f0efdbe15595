/*
 * Shows a minute value followed by a quote mark, and toggles the quote's visibility every 500 ms
 * while blinking. setMinute starts the cycle; blinkRunnable flips showQuote, redraws through
 * render and reposts itself. Any setText that does not come from render clears the blinking flag
 * and removes the callback. Attaching to and detaching from the window resume and pause the cycle.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 比赛进行时间：setMinute("45") 显示 45'，分钟后的 ' 每 500ms 闪烁一次。
 * Any other setText (a state such as "中场" or "VS") stops the blinking.
 */
public class MinuteView extends AppCompatTextView {

    private static final long BLINK_INTERVAL = 500;

    private String minute;
    private boolean showQuote = true;
    private boolean blinking;
    /**
     * 闪烁时自己调用 setText，这时不能停止闪烁
     */
    private boolean settingMinute;
    private Runnable blinkRunnable;

    public MinuteView(Context context) {
        this(context, null);
    }

    public MinuteView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MinuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        blinkRunnable = new Runnable() {
            @Override
            public void run() {
                showQuote = !showQuote;
                render();
                postDelayed(this, BLINK_INTERVAL);
            }
        };
    }

    /**
     * 显示分钟数并开始闪烁
     */
    public void setMinute(String minute) {
        // A null minute shows as just the quote.
        this.minute = minute == null ? "" : minute;
        showQuote = true;
        render();
        // A running cycle is left alone. Repeated calls only update the text and show the quote
        // again, without shifting the timing.
        if (!blinking) {
            blinking = true;
            removeCallbacks(blinkRunnable);
            postDelayed(blinkRunnable, BLINK_INTERVAL);
        }
    }

    private void render() {
        SpannableString text = new SpannableString(minute + "'");
        if (!showQuote) {
            // The hidden quote stays in the text with a transparent color, so the width does not
            // change between the two states.
            text.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), text.length() - 1, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The flag marks this setText as the view's own, so the override keeps the cycle running.
        settingMinute = true;
        setText(text);
        settingMinute = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Called by the TextView constructor too, before blinkRunnable exists.
        if (!settingMinute && blinkRunnable != null) {
            blinking = false;
            removeCallbacks(blinkRunnable);
        }
        super.setText(text, type);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (blinking) {
            removeCallbacks(blinkRunnable);
            postDelayed(blinkRunnable, BLINK_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The blinking flag stays set, so onAttachedToWindow resumes the cycle.
        removeCallbacks(blinkRunnable);
        super.onDetachedFromWindow();
    }
}
