// Stand-in for com.xiaoguang.selecttext.SelectTextHelper (SelectTextHelper library, Kotlin, not
// served here): text selection on a TextView. A long press selects the text (all of it, or
// selectTextLength characters at the finger), highlights it and either asks the app for its own
// menu (select-all without pop) or shows a pop-up row of the items added with addItem. A tap on the
// selected text, an item's action or reset() clears it. Links are reported through onClickUrl, and
// the emoji names given to putAllEmojiMap are shown as their pictures. Kotlin's companion object is
// kept, so Java calls SelectTextHelper.Companion.putAllEmojiMap. Drag handles and the magnifier of
// the library are not drawn: the selection is fixed once made.
package com.xiaoguang.selecttext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adds long-press text selection to one TextView. The Builder collects settings, and the
 * constructor replaces any helper already attached to that view, then installs touch, long-click,
 * click and scroll listeners. A selection exists only while a BackgroundColorSpan sits on the
 * view's Spannable, and reset removes it. Emoji patterns registered through the shared Companion
 * map become ImageSpans once, when a helper is built. Text set on the view afterwards is not
 * re-scanned.
 */
public class SelectTextHelper {

    public static final Companion Companion = new Companion();

    /** Emoji name patterns (regular expressions, e.g. "\[smile\]") to drawable ids. */
    private static final Map<String, Integer> EMOJI_MAP = new LinkedHashMap<>();

    /** The helper currently attached to each TextView; a new one replaces the old. */
    private static final Map<TextView, SelectTextHelper> ATTACHED = new WeakHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Adds emoji: each key is a regular expression for an emoji's name in the text, each value
         * the drawable shown instead.
         */
        public void putAllEmojiMap(Map<String, Integer> map) {
            EMOJI_MAP.putAll(map);
        }
    }

    public interface OnSelectListener {
        /** A tap on the text while nothing is selected. */
        void onClick(View v, CharSequence originalContent);

        /** A long press that selected nothing (empty text). */
        void onLongClick(View v);

        void onTextSelected(CharSequence content);

        /** The item pop-up closed. */
        void onDismiss();

        void onClickUrl(String url);

        /** All text was selected and the app shows its own menu (setSelectedAllNoPop). */
        void onSelectAllShowCustomPop();

        /** The selection was cleared. */
        void onReset();

        /** The selection the app showed its own menu for was cleared. */
        void onDismissCustomPop();

        /** The text moved (scrolled) while selected. */
        void onScrolling();
    }

    public static class Builder {
        private final TextView mTextView;
        private int mCursorHandleColor = 0xFF1379D6;
        private float mCursorHandleSizeInDp = 24;
        private int mSelectedColor = 0xFFAFE1F4;
        private boolean mSelectAll = true;
        private boolean mScrollShow = true;
        private boolean mSelectedAllNoPop = false;
        private boolean mMagnifierShow = true;
        private int mSelectTextLength = 2;
        private int mPopDelay = 100;
        private int mPopAnimationStyle = 0;
        private final List<PopItem> mItems = new ArrayList<>();
        private int mPopSpanCount = 5;
        private int mPopBgResource = 0;
        private int mPopArrowImg = 0;

        public interface onSeparateItemClickListener {
            void onClick();
        }

        public Builder(TextView textView) {
            mTextView = textView;
        }

        /**
         * The library colours its drag handles with this value. This stub only stores it and never
         * reads it, because it draws no handles.
         */
        public Builder setCursorHandleColor(int cursorHandleColor) {
            mCursorHandleColor = cursorHandleColor;
            return this;
        }

        /**
         * The library sizes its drag handles with this value. This stub stores it but never reads
         * it.
         */
        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            mCursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        /** Background colour of the selected text. */
        public Builder setSelectedColor(int selectedColor) {
            mSelectedColor = selectedColor;
            return this;
        }

        /** A long press selects all the text (else selectTextLength characters). */
        public Builder setSelectAll(boolean selectAll) {
            mSelectAll = selectAll;
            return this;
        }

        /** Whether the pop-up stays while the text scrolls. */
        public Builder setScrollShow(boolean scrollShow) {
            mScrollShow = scrollShow;
            return this;
        }

        /** On select-all, no pop-up: the app gets onSelectAllShowCustomPop instead. */
        public Builder setSelectedAllNoPop(boolean selectedAllNoPop) {
            mSelectedAllNoPop = selectedAllNoPop;
            return this;
        }

        /**
         * In the library this switches the magnifier shown while a handle is dragged. This stub
         * stores the flag and never reads it, so no magnifier appears either way.
         */
        public Builder setMagnifierShow(boolean magnifierShow) {
            mMagnifierShow = magnifierShow;
            return this;
        }

        public Builder setSelectTextLength(int selectTextLength) {
            mSelectTextLength = selectTextLength;
            return this;
        }

        /** Delay in ms before the pop-up shows. */
        public Builder setPopDelay(int popDelay) {
            mPopDelay = popDelay;
            return this;
        }

        public Builder setPopAnimationStyle(int popAnimationStyle) {
            mPopAnimationStyle = popAnimationStyle;
            return this;
        }

        /** A pop-up item: icon, label (string id) and what it does. */
        public Builder addItem(int drawableId, int textResId, onSeparateItemClickListener listener) {
            mItems.add(new PopItem(drawableId, textResId, listener));
            return this;
        }

        /** Items per row of the pop-up. */
        public Builder setPopSpanCount(int popSpanCount) {
            mPopSpanCount = popSpanCount;
            return this;
        }

        /** Pop-up background drawable and the arrow drawable under it. */
        public Builder setPopStyle(int popBgResource, int popArrowImg) {
            mPopBgResource = popBgResource;
            mPopArrowImg = popArrowImg;
            return this;
        }

        public SelectTextHelper build() {
            return new SelectTextHelper(this);
        }
    }

    private static final class PopItem {
        final int drawableId;
        final int textResId;
        final Builder.onSeparateItemClickListener listener;

        PopItem(int drawableId, int textResId, Builder.onSeparateItemClickListener listener) {
            this.drawableId = drawableId;
            this.textResId = textResId;
            this.listener = listener;
        }
    }

    private final Builder mConfig;
    private final TextView mTextView;
    private final Context mContext;
    private OnSelectListener mSelectListener;
    private Spannable mSpannable;
    private BackgroundColorSpan mSelectionSpan;
    private int mSelectionStart = -1;
    private int mSelectionEnd = -1;
    private boolean mCustomPopShown;
    private PopupWindow mPopup;
    private float mTouchX;
    private float mTouchY;
    private boolean mDestroyed;

    private final Runnable mShowPopRunnable = this::showPopup;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (!isSelected()) {
                return;
            }
            if (mSelectListener != null) {
                mSelectListener.onScrolling();
            }
            if (!mConfig.mScrollShow && mPopup != null && mPopup.isShowing()) {
                mPopup.dismiss();
            }
        }
    };

    private SelectTextHelper(Builder builder) {
        mConfig = builder;
        mTextView = builder.mTextView;
        mContext = mTextView.getContext();
        SelectTextHelper previous = ATTACHED.put(mTextView, this);
        if (previous != null) {
            previous.destroy();
        }
        init();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    private boolean isSelected() {
        return mSelectionSpan != null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        CharSequence text = mTextView.getText();
        mSpannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        applyEmoji();
        mTextView.setText(mSpannable, TextView.BufferType.SPANNABLE);
        // setText may copy the text; work on what the view holds.
        if (mTextView.getText() instanceof Spannable) {
            mSpannable = (Spannable) mTextView.getText();
        }
        mTextView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchX = event.getX();
                mTouchY = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP && !isSelected()) {
                URLSpan url = urlAt(event.getX(), event.getY());
                if (url != null) {
                    if (mSelectListener != null) {
                        mSelectListener.onClickUrl(url.getURL());
                    }
                    return true;
                }
            }
            return false;
        });
        mTextView.setOnLongClickListener(v -> {
            onLongPress();
            return true;
        });
        mTextView.setOnClickListener(v -> {
            if (isSelected()) {
                reset();
            } else if (mSelectListener != null) {
                mSelectListener.onClick(mTextView, mTextView.getText());
            }
        });
        mTextView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    /**
     * Shows every emoji name in the text as its picture, sized like the text.
     */
    private void applyEmoji() {
        if (EMOJI_MAP.isEmpty() || mSpannable.length() == 0) {
            return;
        }
        int size = (int) (mTextView.getTextSize() * 1.2f);
        for (Map.Entry<String, Integer> entry : EMOJI_MAP.entrySet()) {
            Matcher matcher = Pattern.compile(entry.getKey()).matcher(mSpannable);
            while (matcher.find()) {
                if (mSpannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                    continue;
                }
                Drawable drawable = ContextCompat.getDrawable(mContext, entry.getValue());
                if (drawable == null) {
                    continue;
                }
                drawable.setBounds(0, 0, size, size);
                mSpannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private int offsetAt(float x, float y) {
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            return -1;
        }
        int line = layout.getLineForVertical((int) y - mTextView.getTotalPaddingTop() + mTextView.getScrollY());
        return layout.getOffsetForHorizontal(line, x - mTextView.getTotalPaddingLeft() + mTextView.getScrollX());
    }

    private URLSpan urlAt(float x, float y) {
        int offset = offsetAt(x, y);
        if (offset < 0 || !(mTextView.getText() instanceof Spanned)) {
            return null;
        }
        URLSpan[] spans = ((Spanned) mTextView.getText()).getSpans(offset, offset, URLSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private void onLongPress() {
        int length = mSpannable.length();
        if (length == 0) {
            if (mSelectListener != null) {
                mSelectListener.onLongClick(mTextView);
            }
            return;
        }
        reset();
        if (mConfig.mSelectAll) {
            select(0, length);
        } else {
            int offset = offsetAt(mTouchX, mTouchY);
            int start = Math.max(0, Math.min(offset < 0 ? 0 : offset, length - 1));
            select(start, Math.min(length, start + Math.max(1, mConfig.mSelectTextLength)));
        }
        if (mSelectListener != null) {
            mSelectListener.onTextSelected(mSpannable.subSequence(mSelectionStart, mSelectionEnd));
        }
        if (mConfig.mSelectAll && mConfig.mSelectedAllNoPop) {
            mCustomPopShown = true;
            if (mSelectListener != null) {
                mSelectListener.onSelectAllShowCustomPop();
            }
        } else if (!mConfig.mItems.isEmpty()) {
            mTextView.postDelayed(mShowPopRunnable, mConfig.mPopDelay);
        }
    }

    private void select(int start, int end) {
        mSelectionStart = start;
        mSelectionEnd = end;
        mSelectionSpan = new BackgroundColorSpan(mConfig.mSelectedColor);
        mSpannable.setSpan(mSelectionSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void showPopup() {
        if (!isSelected() || mDestroyed || mTextView.getWindowToken() == null) {
            return;
        }
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout grid = new LinearLayout(mContext);
        grid.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(8);
        grid.setPadding(padding, padding, padding, padding);
        if (mConfig.mPopBgResource != 0) {
            grid.setBackgroundResource(mConfig.mPopBgResource);
        } else {
            grid.setBackgroundColor(0xFF4C4C4C);
        }
        LinearLayout row = null;
        int span = Math.max(1, mConfig.mPopSpanCount);
        for (int i = 0; i < mConfig.mItems.size(); i++) {
            if (i % span == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row);
            }
            row.addView(itemView(mConfig.mItems.get(i)));
        }
        root.addView(grid);
        if (mConfig.mPopArrowImg != 0) {
            ImageView arrow = new ImageView(mContext);
            arrow.setImageResource(mConfig.mPopArrowImg);
            root.addView(arrow);
        }
        mPopup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setClippingEnabled(false);
        if (mConfig.mPopAnimationStyle != 0) {
            mPopup.setAnimationStyle(mConfig.mPopAnimationStyle);
        }
        mPopup.setOnDismissListener(() -> {
            if (mSelectListener != null) {
                mSelectListener.onDismiss();
            }
        });
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        mTextView.getLocationInWindow(location);
        // Above the first selected line, centred on the text.
        Layout layout = mTextView.getLayout();
        int lineTop = layout == null ? 0 : layout.getLineTop(layout.getLineForOffset(mSelectionStart));
        int x = location[0] + (mTextView.getWidth() - root.getMeasuredWidth()) / 2;
        int y = location[1] + mTextView.getTotalPaddingTop() + lineTop - root.getMeasuredHeight();
        mPopup.showAtLocation(mTextView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    private View itemView(final PopItem item) {
        TextView view = new TextView(mContext);
        view.setText(item.textResId);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER);
        if (item.drawableId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableId, 0, 0);
            view.setCompoundDrawablePadding(dp(4));
        }
        int padding = dp(6);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            if (item.listener != null) {
                item.listener.onClick();
            }
        });
        return view;
    }

    /**
     * Clears the selection and closes the pop-up.
     */
    public void reset() {
        mTextView.removeCallbacks(mShowPopRunnable);
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        mPopup = null;
        boolean wasSelected = isSelected();
        if (mSelectionSpan != null) {
            mSpannable.removeSpan(mSelectionSpan);
            mSelectionSpan = null;
        }
        mSelectionStart = -1;
        mSelectionEnd = -1;
        if (mCustomPopShown) {
            mCustomPopShown = false;
            if (mSelectListener != null) {
                mSelectListener.onDismissCustomPop();
            }
        }
        if (wasSelected && mSelectListener != null) {
            mSelectListener.onReset();
        }
    }

    /**
     * Detaches from the TextView when a newer helper takes it over.
     */
    private void destroy() {
        mDestroyed = true;
        OnSelectListener listener = mSelectListener;
        mSelectListener = null;
        reset();
        mSelectListener = listener;
        mTextView.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
