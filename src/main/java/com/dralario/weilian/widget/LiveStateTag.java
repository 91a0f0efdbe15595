/*
 * Shows a small live-status badge. In the upcoming state it is a single text label on the upcoming
 * background; otherwise a living label is paired with a SpectrumView on a configurable background.
 * Styled attributes read once in init set the colours, text size, bar sizes and which side the
 * label takes. setState tears down and rebuilds the children from those values, and start and
 * cancelAnim forward to the current spectrum view.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

public class LiveStateTag extends LinearLayout {

    public static final int UPCOMING = 1;
    public static final int LIVING = 0;

    /**
     * Starts as UPCOMING, so construction always builds the upcoming badge; any value other than
     * UPCOMING takes the living branch in addViews.
     */
    private int state = UPCOMING;
    /**
     * In sp, the unit setTextSize expects.
     */
    private float stateTextSize = 10;
    private int stateTextColor = Color.WHITE;
    private float lineWidth;
    private float lineSpace;
    private int lineColor;
    /**
     * When true, the spectrum is added first and the text follows it.
     */
    private boolean text_align_right;

    /**
     * Kept so that setState can rebuild the children outside the constructor.
     */
    private Context mContext;
    private SpectrumView spectrumView;
    private int livingBackground;

    public LiveStateTag(Context context) {
        super(context);
        init(context, null);
    }

    public LiveStateTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveStateTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        lineSpace = ResourceUtils.dp2px(2);
        lineWidth = ResourceUtils.dp2px(1.5f);
        lineColor = Color.WHITE;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LiveStateTag);
            // 属性下标按 R.styleable.LiveStateTag 中的顺序
            livingBackground = typedArray.getResourceId(0, R.drawable.shape_bg_tag_live_state_liveing);
            text_align_right = typedArray.getBoolean(6, false);
            stateTextColor = typedArray.getColor(4, Color.WHITE);
            float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
            // getDimension returns pixels, so dividing by scaledDensity gives sp. At scaledDensity
            // 2, the default 10 becomes 20 px and then 10 again.
            stateTextSize = typedArray.getDimension(5, stateTextSize * scaledDensity) / scaledDensity;
            lineSpace = typedArray.getDimensionPixelSize(2, ResourceUtils.dp2px(2));
            lineWidth = typedArray.getDimensionPixelSize(3, ResourceUtils.dp2px(1.5f));
            lineColor = typedArray.getColor(1, Color.WHITE);
            typedArray.recycle();
        }
        addViews(context);
    }

    private void addViews(Context context) {
        if (state == UPCOMING) {
            addTextView(context, R.string.live_state_upcoming);
            setBackgroundResource(R.drawable.shape_bg_tag_live_state_upcoming);
        } else {
            if (text_align_right) {
                addSpectrumView(context);
                addTextView(context, R.string.live_state_living);
            } else {
                addTextView(context, R.string.live_state_living);
                addSpectrumView(context);
            }
            setBackgroundResource(livingBackground);
        }
    }

    private void addSpectrumView(Context context) {
        spectrumView = new SpectrumView(context);
        // The width fits three bars and two gaps. At density 2, lineSpace 4 px and lineWidth 3 px
        // give 2×4 + 3×3 = 17 px.
        LayoutParams spectrumLp = new LayoutParams((int) (lineSpace * 2 + lineWidth * 3), ResourceUtils.dp2px(9));
        // The 3dp margin goes on the side facing the text.
        if (text_align_right) {
            spectrumLp.setMargins(ResourceUtils.dp2px(3), 0, 0, 0);
        } else {
            spectrumLp.setMargins(0, 0, ResourceUtils.dp2px(3), 0);
        }
        spectrumView.setLineColor(lineColor);
        spectrumView.setLineWidth(lineWidth);
        spectrumView.setLineSpace(lineSpace);
        spectrumLp.gravity = Gravity.CENTER_VERTICAL;
        addView(spectrumView, spectrumLp);
    }

    private void addTextView(Context context, int strRes) {
        TextView whiteText = new TextView(context);
        whiteText.setTextColor(stateTextColor);
        whiteText.setTextSize(stateTextSize);
        whiteText.setText(strRes);
        LayoutParams textViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewLp.setMargins(ResourceUtils.dp2px(3), ResourceUtils.dp2px(1), ResourceUtils.dp2px(3), ResourceUtils.dp2px(1));
        addView(whiteText, textViewLp);
    }

    /**
     * The running animation is cancelled before the children are removed and rebuilt for the new
     * state.
     */
    public void setState(int state) {
        this.state = state;
        cancelAnim();
        removeAllViews();
        addViews(mContext);
    }

    /**
     * Does nothing until a living state has created a spectrum view.
     */
    public void start(long duration) {
        if(spectrumView != null) {
            spectrumView.start(duration);
        }
    }

    public void cancelAnim() {
        if (spectrumView != null) {
            spectrumView.cancel();
        }
    }
}
