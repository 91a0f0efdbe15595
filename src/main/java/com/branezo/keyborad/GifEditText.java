/*
 * Editable text view that turns bracketed tags such as "[smile]" into image spans, either still
 * bitmaps or animated frame sequences. setSpanText parses the tags into a list of span records,
 * and parseMessage then rebuilds the styled text from the current frame of each record. If any
 * record has several frames, a runnable redraws the text every 150 ms through the view's handler.
 * Both the runnable and the handler hold the view only weakly. The fields myText and spanInfoList
 * are shared by parsing and every redraw, so they must be set by setSpanText before parseMessage
 * is used.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifEditText extends EditText {
    /**
     * The animation runnable currently in use. startPost removes the previous one before posting a
     * new one, so only one redraw loop is queued at a time.
     */
    public TextRunnable rTextRunnable;
    private CharSequence myText;
    private boolean isGif;
    /**
     * Emoji edge length in dp. Each frame is scaled to a square of this size when the text is
     * rebuilt.
     */
    private int SIZE_GIF = 16;
    /**
     * Recreated by every setSpanText call and filled in tag order by parseText, so the records are
     * sorted by start index.
     */
    private ArrayList<SpanInfo> spanInfoList = null;
    private static final int DELAYED = 150; //延迟

    public GifEditText(Context context) {
        super(context);
        // The Context-only, attribute and style constructors disable focus in touch mode. The
        // (Context, int) constructor only sets the size.
        setFocusableInTouchMode(false);
    }

    public GifEditText(Context context, int sizeGif) {
        super(context);
        SIZE_GIF = sizeGif;
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gift_text, 0, 0);
        SIZE_GIF = typedArray.getInt(R.styleable.gift_text_size_gif, SIZE_GIF);
        typedArray.recycle();
        setFocusableInTouchMode(false);
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gift_text,
                defStyleAttr, 0);
        SIZE_GIF = typedArray.getInt(R.styleable.gift_text_size_gif, SIZE_GIF);
        typedArray.recycle();
    }

    /**
     * Stores the text and scans it for bracketed tags. For "hi[smile]" the match covers indices 2
     * to 9. A tag whose icon lookup returns 0 gets no span, but exist still becomes true for any
     * bracketed match.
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
            }
            exist = true;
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
        // A still image is stored as a record with a single frame, so the frame index always stays
        // at 0.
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
        // All frames are decoded up front, so each redraw only picks a bitmap. The delay is read
        // once, on the assumption that every frame has the same duration.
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

    public void setSpanText(CharSequence text, boolean isGif) {
        // Empty text is ignored. Text whose string equals the current content is also ignored, so
        // redraws that only swap spans are never parsed again.
        if (TextUtils.isEmpty(text)) return;
        // Text equal to the current text is skipped, so the same text is not parsed again.
        if (getText() != null && getText().toString().equals(text.toString())) return;
        this.isGif = isGif;
        // The list must be reset before parsing because parseBmp and parseGif append to it.
        spanInfoList = new ArrayList<>();
        boolean isEx = parseText(text);
        if (isEx) {
            // Draws the first frames right away and starts the redraw loop only if some tag has
            // more than one frame.
            boolean hasGif = parseMessage(this);
            if (hasGif) {
                startPost();
            }
        } else {
            // Without any bracketed tag, the text is shown as it is.
            setText(myText);
        }
    }

    /**
     * 解析消息
     */
    public boolean parseMessage(GifEditText gifTextView) {
        boolean isGif = false;
        if (gifTextView.myText == null || gifTextView.myText.equals("")) {
            return isGif;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(gifTextView.myText);
        for (int i = 0; i < gifTextView.spanInfoList.size(); i++) {
            SpanInfo info = gifTextView.spanInfoList.get(i);
            if (info.mapList.size() > 1) {
                // Once any multi-frame record is seen, the result stays true for the rest of the
                // loop.
                isGif = true;
            }
            Bitmap bitmap = info.mapList.get(info.currentFrameIndex);
            // Advances the frame cyclically. With 3 frames the index goes 0, 1, 2, 0 on successive
            // redraws.
            info.currentFrameIndex = (info.currentFrameIndex + 1) % info.frameCount;

            int sizeGif = Utils.dp2px(gifTextView.getContext(), SIZE_GIF);
            Bitmap mBmp = isGif ? Bitmap.createScaledBitmap(bitmap, sizeGif, sizeGif, true) : Bitmap.createScaledBitmap(bitmap, sizeGif, sizeGif, true);
            ImageSpan span = new ImageSpan(gifTextView.getContext(), mBmp);
            // A record whose end lies past the text stops the loop, so it and every later record
            // get no span.
            if (info.end > style.length()) {
                break;
            }
            style.setSpan(span, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        gifTextView.setText(style);
        return isGif;
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the view.
     */
    protected final MyHandler handler = new MyHandler(this);

    public void startPost() {
        if (rTextRunnable != null) {
            handler.removeCallbacks(rTextRunnable);
        }
        rTextRunnable = new GifEditText.TextRunnable(this);
        handler.post(rTextRunnable);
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
     * Redraws the view and reposts itself every DELAYED ms for as long as parseMessage reports
     * animated frames. Through the weak reference, the loop stops once the view has been
     * collected.
     */
    public static final class TextRunnable implements Runnable {
        private final WeakReference<GifEditText> mWeakReference;

        public TextRunnable(GifEditText gifTextView) {
            mWeakReference = new WeakReference<GifEditText>(gifTextView);
        }

        @Override
        public void run() {
            GifEditText gifTextView = mWeakReference.get();
            if (gifTextView != null) {
                boolean isGif = gifTextView.parseMessage(gifTextView);
                if (isGif) {
                    gifTextView.handler.postDelayed(this, DELAYED);

                }
            }
        }
    }

    /**
     * When a message arrives after the view is gone, it clears the whole queue.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<GifEditText> mTbAdapter;

        MyHandler(GifEditText activity) {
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
