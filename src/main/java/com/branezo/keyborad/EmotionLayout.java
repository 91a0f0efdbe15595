/*
 * Hosts an emoji and sticker picker: a pager shows the emoji grid first and then one page per
 * sticker category, a horizontal tab strip switches pages, and a delete icon reports removals. The
 * XML attributes read in the constructor are used once by init to size the pager adapter and
 * decide whether tabs exist. Tab clicks move the pager and page changes update the tab highlight.
 * The click listener is normally set after construction and forwarded to the adapter. onInput and
 * onInputEmpty only toggle the delete icon's selected state.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class EmotionLayout extends LinearLayout {
    private Context mContext;
    private ViewPager mViewPager;
    private EmojiClickListener emojiClickListener;
    private EmotionViewPagerAdapter emotionPagerAdapter;
    private boolean showEomjiOnly = false;
    private ImageView ivDel;
    private RecyclerView rvTabs;
    private TabAdapter tabAdapter;

    /**
     * Column counts default to 7 and 4 and can be overridden by XML attributes before init runs.
     * The adapter copies them into final fields, so assigning these public fields afterwards does
     * not change pages that already exist.
     */
    public int EMOJI_COLUMNS = 7;
    public int STICKER_COLUMNS = 4;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here. Attributes must be read before init, because init
     * passes the column counts to the adapter and uses the emoji-only flag to size the pager and
     * decide whether to build tabs.
     */
    public EmotionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EmotionLayout,
                defStyleAttr, 0);
        EMOJI_COLUMNS = attributes.getInt(R.styleable.EmotionLayout_emoji_columns, EMOJI_COLUMNS);
        STICKER_COLUMNS = attributes.getInt(R.styleable.EmotionLayout_sticker_columns,
                STICKER_COLUMNS);
        showEomjiOnly = attributes.getBoolean(R.styleable.EmotionLayout_showEmojiOnly, false);
        // The values are already copied into fields, so the TypedArray can be recycled before
        // init.
        attributes.recycle();

        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available, init stops early and leaves the child view fields null.
        // That is why onInput and onInputEmpty check ivDel for null.
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.emotion_layout, this);
        mViewPager = findViewById(R.id.vpEmotioin);
        ivDel = findViewById(R.id.iv_del);
        ivDel.setOnClickListener(v -> {
            if (emojiClickListener != null) {
                emojiClickListener.onRemoveEmoji();
            }
        });
        rvTabs = findViewById(R.id.rv_tab);
        // Emoji page only, or emoji page plus one page per sticker category
        int stickerCateSize = showEomjiOnly ? 1 : 1 + StickerManager.getInstance().getStickerCategories().size();
        // Page count is 1 in emoji-only mode, otherwise 1 plus the number of sticker categories.
        // For example, 3 categories give 4 pages: page 0 holds emojis and pages 1 to 3 hold
        // categories 0 to 2.
        emotionPagerAdapter = new EmotionViewPagerAdapter(EMOJI_COLUMNS, STICKER_COLUMNS, stickerCateSize);
        // The listener field is still null while the constructor runs. The real listener reaches
        // the adapter later through setEmojiClickListener.
        emotionPagerAdapter.setEmojiClickListener(emojiClickListener);
        mViewPager.setAdapter(emotionPagerAdapter);
        if (!showEomjiOnly) {
            initTabs();
        }
        initListener();
    }

    private void initTabs() {
        rvTabs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false));
        tabAdapter = new TabAdapter(mContext);
        // initTabs runs only when showEomjiOnly is false, so the flag passed here is always false.
        tabAdapter.setShowEmojiOnly(showEomjiOnly);
        // A tab click moves the pager, and onPageSelected then moves the tab highlight, so the two
        // stay in step in both directions.
        tabAdapter.setOnItemClickListener(position -> mViewPager.setCurrentItem(position));
        rvTabs.setAdapter(tabAdapter);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // tabAdapter is null in emoji-only mode because initTabs was skipped.
                if (tabAdapter != null) {
                    tabAdapter.notifyItemSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children against the incoming specs. The layout's own size
        // is then replaced by the values computed below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * EXACTLY uses the given size. Other modes start from 200dp, and AT_MOST caps that at the spec
     * size. For example, with AT_MOST and a limit smaller than 200dp, the limit wins; with
     * UNSPECIFIED the result is 200dp.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = Utils.dp2px(mContext, 200);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Height follows the same rule as measureWidth: the exact size if given, otherwise 200dp
     * capped by an AT_MOST limit.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = Utils.dp2px(mContext, 200);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * The listener is stored for later use and also pushed into the adapter, which passes it on to
     * the emoji page's binder.
     */
    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
        if (emotionPagerAdapter != null) {
            emotionPagerAdapter.setEmojiClickListener(emojiClickListener);
        }
    }

    /**
     * The caller reports whether the input is empty, and the delete icon's selected state mirrors
     * that.
     */
    public void onInputEmpty() {
        if (ivDel != null) {
            ivDel.setSelected(false);
        }
    }

    public void onInput() {
        if (ivDel != null) {
            ivDel.setSelected(true);
        }
    }
}
