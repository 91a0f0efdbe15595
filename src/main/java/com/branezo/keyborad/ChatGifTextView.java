/*
 * Shows text in which each known [tag] is covered by an emoji image, and for tags with several
 * frames it cycles those frames on a Handler the caller supplies. setSpanText looks up each tag
 * through EmojiManager and decodes its frames: every GIF frame through GifOpenHelper, or one
 * bitmap otherwise. It keeps them in spanInfoList, renders once through showFrames and posts a
 * FrameRunnable when something is animated. Each run of the FrameRunnable calls showFrames, which
 * rebuilds the spannable from myText and advances every frame index, then posts itself again.
 * stopPost removes the pending runnable and clears frameRunnable, which also makes any older
 * runnable stop.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天列表里用的表情 TextView：和 GifTextView 一样把 [标签] 显示成表情图，动图的逐帧刷新
 * 放在调用方给的 Handler 上跑（列表里的多条消息共用一个 Handler，页面销毁时由调用方一起清掉）。
 */
public class ChatGifTextView extends AppCompatTextView {
    private static final int DELAYED = 150; //延迟
    /**
     * E.g. in "hi [smile]!" this matches "[smile]" from 3 to 10; a bracketed word unknown to
     * EmojiManager stays plain text.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("\\[[^\\]]+\\]");

    /**
     * Side length of each emoji in dp, taken from gift_text_size_gif when the layout sets it.
     */
    private int SIZE_GIF = 16;
    private CharSequence myText;
    private final List<SpanInfo> spanInfoList = new ArrayList<>();
    private Handler handler;
    private FrameRunnable frameRunnable;

    public ChatGifTextView(Context context) {
        super(context);
    }

    public ChatGifTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatGifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gift_text, defStyleAttr, 0);
        SIZE_GIF = typedArray.getInt(R.styleable.gift_text_size_gif, SIZE_GIF);
        typedArray.recycle();
    }

    /**
     * 显示 text，其中认识的 [标签] 换成表情图；isGif 为 true 时按动图解析，多帧的表情在 handler 上
     * 每 DELAYED 毫秒换一帧。
     */
    public void setSpanText(Handler handler, CharSequence text, boolean isGif) {
        // Runs before the handler field is replaced, so the removal targets the handler the old
        // runnable was posted on.
        stopPost();
        this.handler = handler;
        myText = text == null ? "" : text;
        spanInfoList.clear();
        Matcher matcher = TAG_PATTERN.matcher(myText);
        while (matcher.find()) {
            int res = EmojiManager.getIconByTag(matcher.group());
            if (res == 0) {
                continue;
            }
            SpanInfo info = new SpanInfo(matcher.start(), matcher.end());
            if (isGif) {
                GifOpenHelper helper = new GifOpenHelper();
                // GifOpenHelper.read closes the resource stream itself.
                helper.read(getResources().openRawResource(res));
                if (helper.getFrameCount() > 0) {
                    // Frame 0 comes from getImage, and each nextBitmap then yields frames 1, 2, …
                    // in order.
                    info.frames.add(helper.getImage());
                    for (int i = 1; i < helper.getFrameCount(); i++) {
                        info.frames.add(helper.nextBitmap());
                    }
                }
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), res);
                if (bmp != null) {
                    info.frames.add(bmp);
                }
            }
            if (!info.frames.isEmpty()) {
                spanInfoList.add(info);
            }
        }
        // With no image, no runnable is posted and the text is shown as given.
        if (spanInfoList.isEmpty()) {
            setText(myText);
            return;
        }
        // showFrames is evaluated first, so the emojis are drawn even with a null handler; only
        // the repeating post needs one.
        if (showFrames() && handler != null) {
            frameRunnable = new FrameRunnable(this);
            handler.postDelayed(frameRunnable, DELAYED);
        }
    }

    /**
     * 把每个表情的当前帧放到文字上，然后前进一帧。有多帧表情时返回 true。
     */
    private boolean showFrames() {
        SpannableStringBuilder style = new SpannableStringBuilder(myText);
        int size = Utils.dp2px(getContext(), SIZE_GIF);
        boolean animated = false;
        for (SpanInfo info : spanInfoList) {
            if (info.frames.size() > 1) {
                animated = true;
            }
            // Each render makes a new size-by-size pixel bitmap from the current frame; with 3
            // frames the index goes 0, 1, 2, 0, and a single frame stays at 0.
            Bitmap bitmap = Bitmap.createScaledBitmap(info.frames.get(info.currentFrame), size, size, true);
            info.currentFrame = (info.currentFrame + 1) % info.frames.size();
            style.setSpan(new ImageSpan(getContext(), bitmap), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(style);
        return animated;
    }

    private void stopPost() {
        if (handler != null && frameRunnable != null) {
            handler.removeCallbacks(frameRunnable);
        }
        frameRunnable = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPost();
    }

    private static class SpanInfo {
        final int start;
        final int end;
        final List<Bitmap> frames = new ArrayList<>();
        int currentFrame = 0;

        SpanInfo(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private static final class FrameRunnable implements Runnable {
        /**
         * The weak reference keeps a runnable waiting on a shared handler from holding the view.
         */
        private final WeakReference<ChatGifTextView> view;

        FrameRunnable(ChatGifTextView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void run() {
            ChatGifTextView textView = view.get();
            // The identity check stops a runnable that a newer setSpanText or stopPost replaced;
            // it reposts only while showFrames reports animated frames.
            if (textView != null && textView.frameRunnable == this && textView.showFrames() && textView.handler != null) {
                textView.handler.postDelayed(this, DELAYED);
            }
        }
    }
}
