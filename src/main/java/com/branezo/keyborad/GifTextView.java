/*
 * Text view that replaces bracketed emoji tags with image spans, animating tags that have several
 * frames, and cuts single-line text so that the emojis fit the view's width. setSpanText parses
 * the tags into span records and parseMessage draws the current frame of each record. A
 * self-reposting runnable on the view's handler repeats that every 150 ms while any record is
 * animated, and stopPost cancels it. Parsing and every redraw share myText and spanInfoList.
 * Because truncation shortens myText, parseMessage drops every span at or after the cut.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义视图GifTextView 处理Gif展示的TextView
 */
public class GifTextView extends TextView {
    public TextRunnable rTextRunnable;
    private CharSequence myText;
    private boolean isGif;
    /**
     * Emoji edge length in dp. It is converted to pixels both when the width fit is measured and
     * when frames are scaled.
     */
    private int SIZE_GIF = 16;
    private ArrayList<SpanInfo> spanInfoList = null;
    private static final int DELAYED = 150; //延迟

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, int sizeGif) {
        super(context);
        SIZE_GIF = sizeGif;
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gift_text, 0, 0);
        SIZE_GIF = typedArray.getInt(R.styleable.gift_text_size_gif, SIZE_GIF);
        typedArray.recycle();
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gift_text, defStyleAttr, 0);
        SIZE_GIF = typedArray.getInt(R.styleable.gift_text_size_gif, SIZE_GIF);
        typedArray.recycle();
    }

    /**
     * 解析文本，对[]内的值做解析
     *
     * @param text 待解析的文本
     * @return boolean类型表示是否解析成功
     * true：解析成功，使用spanInfoList中保存的表情相关信息
     * false：解析失败，不做处理，不影响ui显示
     */
    private boolean parseText(CharSequence text) {
        myText = text;
        Pattern pattern = Pattern.compile("\\[[^\\]]+\\]");
        Matcher matcher = pattern.matcher(text);
        boolean exist = false;
        while (matcher.find()) {
            int index = EmojiManager.getIconByTag(matcher.group());
            if (index != 0) {
                if (isGif) {
                    parseGif(index, matcher.start(), matcher.end());
                } else {
                    parseBmp(index, matcher.start(), matcher.end());
                }
                exist = true;
            }
        }
        Log.w("GiftTextView", "getMaxLines:::" + getMaxLines() + "; getLineCount:::" + getLineCount());
        //仅处理单行
        if (exist && spanInfoList.size() > 0 && (getMaxLines() == 1 || getLineCount() == 1)) {
            int textWidth = getWidth();
            Log.w("GiftTextView", textWidth + ":::" + (getLayoutParams() == null ? null : getLayoutParams().width) + ":::" + getMeasuredWidth());
            // A first emoji at index 0 also skips the fit, and exist is returned unchanged.
            int prevTextEnd = spanInfoList.get(0).start;//第一个表情位置
            if (prevTextEnd > 0 && textWidth > 0) {

                // Returning false here leaves myText whole, so setSpanText shows it as plain text.
                if (prevTextEnd >= myText.length()) return false;
                CharSequence textSub = myText.subSequence(0, prevTextEnd);
                float preWidth = Layout.getDesiredWidth(textSub, 0, prevTextEnd, getPaint());

                // When the text before the first emoji already fills the width, only that text is
                // kept and no emoji is drawn.
                if (preWidth >= textWidth) {
                    myText = textSub;
                    return false;
                }
                // desiredWidth is an int, so each += truncates the float sum.
                int desiredWidth = 0;
                int satry = 0;
                int i = 0; // 从0的索引开始
                // Adds the width of the text before each emoji plus one emoji. For example, with
                // width 300px and emojis of 32px: segment 100px gives 132, which fits, so i = 1.
                // The next segment of 150px gives 314, which reaches 300, so the text is cut at
                // the second emoji.
                for (SpanInfo spanInfo : spanInfoList) {// 循环判断表情的位置才能的前后字符串宽度是否大于spanWidth
                    Log.w("GifTextView", myText + "\n" + satry + "::" + spanInfo.start);

                    // Stops before measuring beyond the text.
                    if (satry >= myText.length() || spanInfo.start >= myText.length()) break;
                    float spanWidth = Layout.getDesiredWidth(myText, satry, spanInfo.start, getPaint());
                    desiredWidth += spanWidth + Utils.dp2px(getContext(), SIZE_GIF);
                    if (desiredWidth >= textWidth) {
                        // Cuts the text at the first emoji that no longer fits. parseMessage later
                        // stops at this record because its end now lies past the text.
                        myText = myText.subSequence(0, spanInfo.start);
                        break;
                    }
                    satry = spanInfo.end;
                    i++;
                }
                // True if at least one emoji fit. If i is 0, setSpanText shows the text without
                // spans, already cut before the first emoji.
                return i > 0;
            }
        }
        return exist;
    }

    /**
     * 解析静态图，保存图片信息
     *
     * @param res   图片资源id
     * @param start 插入文字起始位置
     * @param end   插入文字结束位置
     */
    private void parseBmp(int res, int start, int end) {
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), res);
        ImageSpan span = new ImageSpan(getContext(), bmp);
        SpanInfo info = new SpanInfo();
        info.currentFrameIndex = 0;
        info.frameCount = 1;
        info.start = start;
        info.end = end;
        info.delay = 100;
        info.mapList.add(bmp);
        spanInfoList.add(info);
    }

    /**
     * 解析动态图，保存所有帧图片，及每帧图片停留时间(同一张gif图每一帧停留时间相同)
     *
     * @param res   图片资源id
     * @param start 插入文字起始位置
     * @param end   插入文字结束位置
     */
    private void parseGif(int res, int start, int end) {
        GifOpenHelper helper = new GifOpenHelper();
        helper.read(getContext().getResources().openRawResource(res));
        SpanInfo info = new SpanInfo();
        info.currentFrameIndex = 0;
        info.frameCount = helper.getFrameCount();
        info.start = start;
        info.end = end;
        info.mapList.add(helper.getImage());
        for (int i = 1; i < helper.getFrameCount(); i++) {
            info.mapList.add(helper.nextBitmap());
        }
        //图片停留时常，这里就不用每次取，默认都相等
        info.delay = helper.nextDelay();
        spanInfoList.add(info);
    }

    /**
     * Unlike the edit-text variant, this method does not skip empty or unchanged text. Every call
     * reparses.
     */
    public void setSpanText(CharSequence text, boolean isGif) {
        this.isGif = isGif;
        spanInfoList = new ArrayList<>();
        boolean isEx = parseText(text);
        if (isEx) {
            boolean hasGif = parseMessage(this);
            if (hasGif) {
                startPost();
            }
        } else {
            // The plain path also stops any earlier animation, so a loop from previous text cannot
            // overwrite this text.
            setText(myText);
            stopPost();
        }
    }

    /**
     * 解析消息
     */
    public boolean parseMessage(GifTextView gifTextView) {
        boolean isGif = false;
        if (gifTextView.myText == null || gifTextView.myText.equals("")) {
            return isGif;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(gifTextView.myText);
        for (int i = 0; i < gifTextView.spanInfoList.size(); i++) {
            SpanInfo info = gifTextView.spanInfoList.get(i);
            if (info.mapList.size() > 1) {
                isGif = true;
            }
            Bitmap bitmap = info.mapList.get(info.currentFrameIndex);
            // Cycles through the frames. With 3 frames the index goes 0, 1, 2, 0.
            info.currentFrameIndex = (info.currentFrameIndex + 1) % info.frameCount;

            int sizeGif = Utils.dp2px(gifTextView.getContext(), SIZE_GIF);
            Bitmap mBmp = isGif ? Bitmap.createScaledBitmap(bitmap, sizeGif, sizeGif, true) : Bitmap.createScaledBitmap(bitmap, sizeGif, sizeGif, true);
            ImageSpan span = new ImageSpan(gifTextView.getContext(), mBmp);
            // This is what drops the records cut off by truncation in parseText, together with
            // every later record.
            if (info.end > style.length()) {
                break;
            }
            style.setSpan(span, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        gifTextView.setText(style);
        return isGif;
    }

    protected final MyHandler handler = new MyHandler(this);

    /**
     * Cancels any queued loop first, so repeated calls never run two redraw loops.
     */
    public void startPost() {
        stopPost();
        rTextRunnable = new TextRunnable(this);
        handler.post(rTextRunnable);
    }

    public void stopPost() {
        if (rTextRunnable != null) handler.removeCallbacks(rTextRunnable);
    }

    //用来预加载和显示每一帧图片信息（即每个表情的多帧图片信息）
    private class SpanInfo {
        ArrayList<Bitmap> mapList; //动态图调用方法返回所有帧对应的图片
        int delay; //每一帧停留时间，即延迟
        int currentFrameIndex; //当前帧
        int frameCount; //帧总数，即表情对应图片的组成
        int end;//结尾索引
        int start;//开始索引

        public SpanInfo() {
            mapList = new ArrayList<Bitmap>();
            delay = 0;
            currentFrameIndex = 0;
            frameCount = 0;
            end = 0;
            start = 0;
        }
    }

    /**
     * Redraws the view and reposts itself every DELAYED ms while any record is animated. The weak
     * reference lets the loop end once the view has been collected.
     */
    public static final class TextRunnable implements Runnable {
        private final WeakReference<GifTextView> mWeakReference;

        public TextRunnable(GifTextView gifTextView) {
            mWeakReference = new WeakReference<GifTextView>(gifTextView);
        }

        @Override
        public void run() {
            GifTextView gifTextView = mWeakReference.get();
            if (gifTextView != null) {
                boolean isGif = gifTextView.parseMessage(gifTextView);
                if (isGif) {
                    gifTextView.handler.postDelayed(this, DELAYED);

                }
            }
        }
    }

    /**
     * When a message arrives after the view is gone, it clears every queued callback and message.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<GifTextView> mTbAdapter;

        MyHandler(GifTextView activity) {
            mTbAdapter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mTbAdapter.get() == null) {
                this.removeCallbacksAndMessages(null);
            }
        }
    }
}
