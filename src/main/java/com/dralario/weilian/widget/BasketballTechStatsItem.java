/*
 * A ConstraintLayout built entirely in code that compares two sides of one stat. A title sits
 * centred at the top, and an optional pair of bars grows outward from a 5dp centre spacer. A main
 * value sits beside each side, with an optional smaller line below it. initView reads the XML
 * flags and then creates the title, spacer, bars, left side and right side in that order, because
 * each later step connects to ids made by earlier ones; the finished set is applied at the end.
 * Public setters change text and bar values afterwards, and calls that target views that were
 * never created do nothing.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

public class BasketballTechStatsItem extends ConstraintLayout {

    private TextView tvTitle;
    private View centerView;
    private ProgressBar mLeftProgress;
    private ProgressBar mRightProgress;
    private TextView tvLeftMain;
    private TextView tvRightMain;
    private TextView tvLeftSub;
    private TextView tvRightSub;
    private LinearLayout llLeft;
    private LinearLayout llRight;
    private String mTitle;
    private String mLeftMain;
    private String mRightMain;
    private String mLeftSub;
    private String mRightSub;
    private float titleSize;
    private float mainSize;
    private float subSize;
    private int titleColor;
    private int mainColor;
    private int subColor;
    /**
     * hasSub adds a second text line under each main value, inside a vertical LinearLayout.
     */
    private boolean hasSub = false;
    /**
     * noProgress leaves out both bars, and the values are then placed by fixed offsets from the
     * spacer.
     */
    private boolean noProgress = false;

    public BasketballTechStatsItem(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public BasketballTechStatsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public BasketballTechStatsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // TextView.setTextSize(float) takes sp, so these are 13sp, 13sp and 11sp.
        mainSize = 13;
        titleSize = 13;
        subSize = 11;
        titleColor = ResourceUtils.getColorById(R.color.colorPrimaryText_2);
        mainColor = ResourceUtils.getColorById(R.color.colorPrimaryTextDark);
        subColor = ResourceUtils.getColorById(R.color.text_gray);
        // Without attrs, as in the one-argument constructor, there is no title, no sub lines, and
        // the bars are shown.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.BasketballTechStatsItem, defStyleAttr, 0);
            // The indices follow the order of attributes in the BasketballTechStatsItem styleable.
            // Reordering that declaration changes which value each read receives.
            mTitle = a.getString(2);
            hasSub = a.getBoolean(0, false);
            noProgress = a.getBoolean(1, false);

            a.recycle();
        }
        ConstraintSet set = new ConstraintSet();
        createTitle(context, set);
        createCenterView(context, set);
        // With no bars, the title's bottom is tied to the parent's bottom by 6dp, and createTitle
        // adds 6dp above it, which sets the row's height.
        if (noProgress) {
            set.connect(tvTitle.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ResourceUtils.dp2px(6));
        } else {
            createProgress(context, set);
        }
        createLeft(context, set);
        createRight(context, set);
        setConstraintSet(set);
    }

    /**
     * The spacer is 5dp wide and sits at the top centre. Both bars and the no-bar texts anchor to
     * its sides, leaving a 5dp gap in the middle.
     */
    private void createCenterView(Context context, ConstraintSet set) {
        centerView = new View(context);
        centerView.setId(View.generateViewId());
        set.constrainWidth(centerView.getId(), ResourceUtils.dp2px(5));
        set.constrainHeight(centerView.getId(), ResourceUtils.dp2px(1));
        set.connect(centerView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(centerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(centerView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        addView(centerView);
    }

    private void createProgress(Context context, ConstraintSet set) {
        mLeftProgress = new ProgressBar(context);
        mLeftProgress.setId(View.generateViewId());
        // 通过反射关闭仅不确定模式，使进度条可以显示具体进度
        Utils.setFieldValue(mLeftProgress, "mOnlyIndeterminate", false);
        mLeftProgress.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_yellow));
        mLeftProgress.setIndeterminate(false);
        mLeftProgress.setMax(100);
        // The bar shows 29 of 100 until setLeftProgress is called.
        mLeftProgress.setProgress(29);
        set.constrainWidth(mLeftProgress.getId(), ResourceUtils.dp2px(112));
        set.constrainHeight(mLeftProgress.getId(), ResourceUtils.dp2px(6));

        // Unlike the left bar, this one is built with a style resource. Its drawable and range are
        // then set the same way.
        mRightProgress = new ProgressBar(context, null, 0, R.style.ReverseProgressbarBlue);
        mRightProgress.setId(View.generateViewId());
        Utils.setFieldValue(mRightProgress, "mOnlyIndeterminate", false);
        mRightProgress.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_blue));
        mRightProgress.setIndeterminate(false);
        mRightProgress.setMax(100);
        mRightProgress.setProgress(29);
        set.constrainWidth(mRightProgress.getId(), ResourceUtils.dp2px(112));
        set.constrainHeight(mRightProgress.getId(), ResourceUtils.dp2px(6));
        // The left bar ends at the spacer's start and the right bar starts at its end, so the two
        // 112dp bars meet in the middle, each 4dp below the title.
        set.connect(mLeftProgress.getId(), ConstraintSet.END, centerView.getId(), ConstraintSet.START);
        set.connect(mLeftProgress.getId(), ConstraintSet.TOP, tvTitle.getId(), ConstraintSet.BOTTOM, ResourceUtils.dp2px(4));
        set.connect(mRightProgress.getId(), ConstraintSet.START, centerView.getId(), ConstraintSet.END);
        set.connect(mRightProgress.getId(), ConstraintSet.TOP, tvTitle.getId(), ConstraintSet.BOTTOM, ResourceUtils.dp2px(4));

        addView(mLeftProgress);
        addView(mRightProgress);
    }

    /**
     * Null checks let this reuse views that already exist instead of creating new ones.
     */
    private void createRight(Context context, ConstraintSet set) {
        // With sub lines, a left-aligned vertical container holds main above sub. It sits 15dp
        // after the right bar and is centred on it by tying its top and bottom to the bar's.
        if (hasSub && llRight == null) {
            llRight = new LinearLayout(context);
            llRight.setId(View.generateViewId());
            llRight.setOrientation(LinearLayout.VERTICAL);
            llRight.setGravity(Gravity.START);
            set.constrainHeight(llRight.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(llRight.getId(), ConstraintSet.WRAP_CONTENT);
            if (mRightProgress != null) {
                set.connect(llRight.getId(), ConstraintSet.START, mRightProgress.getId(), ConstraintSet.END, ResourceUtils.dp2px(15));
                set.connect(llRight.getId(), ConstraintSet.TOP, mRightProgress.getId(), ConstraintSet.TOP);
                set.connect(llRight.getId(), ConstraintSet.BOTTOM, mRightProgress.getId(), ConstraintSet.BOTTOM);
            } else {
                // With no bars, 127dp = 112dp bar width + 15dp gap, so the text lines up where it
                // would sit next to a bar.
                set.connect(llRight.getId(), ConstraintSet.START, centerView.getId(), ConstraintSet.END, ResourceUtils.dp2px(127));
                set.connect(llRight.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(llRight.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }
            addView(llRight);
        }
        if (tvRightMain == null) {
            tvRightMain = new TextView(context);
            tvRightMain.setTextSize(mainSize);
            tvRightMain.setTextColor(mainColor);
            if (!TextUtils.isEmpty(mRightMain)) {
                tvRightMain.setText(mRightMain);
            }
        }
        // Inside the container, the main text only needs LinearLayout params. Placed directly, it
        // needs its own id and constraints.
        if (llRight != null) {
            LinearLayout.LayoutParams position = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvRightMain.setLayoutParams(position);
            llRight.addView(tvRightMain);
        } else {
            tvRightMain.setId(View.generateViewId());
            set.constrainWidth(tvRightMain.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainHeight(tvRightMain.getId(), ConstraintSet.WRAP_CONTENT);
            // Both bars are created together in createProgress, so testing the left bar shows
            // whether the right one exists.
            if (mLeftProgress != null) {
                set.connect(tvRightMain.getId(), ConstraintSet.START, mRightProgress.getId(), ConstraintSet.END, ResourceUtils.dp2px(15));
                set.connect(tvRightMain.getId(), ConstraintSet.TOP, mRightProgress.getId(), ConstraintSet.TOP);
                set.connect(tvRightMain.getId(), ConstraintSet.BOTTOM, mRightProgress.getId(), ConstraintSet.BOTTOM);
            } else {
                set.connect(tvRightMain.getId(), ConstraintSet.START, centerView.getId(), ConstraintSet.END, ResourceUtils.dp2px(127));
                set.connect(tvRightMain.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(tvRightMain.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            addView(tvRightMain);

        }

        // Reached only with hasSub, so llRight was created above and the sub line stacks below the
        // main text.
        if (hasSub && tvRightSub == null) {
            tvRightSub = new TextView(context);
            tvRightSub.setId(View.generateViewId());
            tvRightSub.setTextSize(subSize);
            tvRightSub.setTextColor(subColor);
            if (!TextUtils.isEmpty(mRightSub)) {
                tvRightSub.setText(mRightSub);
            }
            LinearLayout.LayoutParams position = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvRightSub.setLayoutParams(position);
            llRight.addView(tvRightSub);
        }


    }

    /**
     * Mirrors createRight. Gravity END right-aligns the texts against the left bar, 15dp from its
     * start, or 127dp from the spacer when there are no bars.
     */
    private void createLeft(Context context, ConstraintSet set) {

        if (hasSub && llLeft == null) {
            llLeft = new LinearLayout(context);
            llLeft.setId(View.generateViewId());
            llLeft.setOrientation(LinearLayout.VERTICAL);
            llLeft.setGravity(Gravity.END);
            set.constrainHeight(llLeft.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(llLeft.getId(), ConstraintSet.WRAP_CONTENT);
            if (mLeftProgress != null) {
                set.connect(llLeft.getId(), ConstraintSet.END, mLeftProgress.getId(), ConstraintSet.START, ResourceUtils.dp2px(15));
                set.connect(llLeft.getId(), ConstraintSet.TOP, mLeftProgress.getId(), ConstraintSet.TOP);
                set.connect(llLeft.getId(), ConstraintSet.BOTTOM, mLeftProgress.getId(), ConstraintSet.BOTTOM);
            } else {
                set.connect(llLeft.getId(), ConstraintSet.END, centerView.getId(), ConstraintSet.START, ResourceUtils.dp2px(127));
                set.connect(llLeft.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(llLeft.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            addView(llLeft);
        }
        if (tvLeftMain == null) {
            tvLeftMain = new TextView(context);
            tvLeftMain.setTextSize(mainSize);
            tvLeftMain.setTextColor(mainColor);
            if (!TextUtils.isEmpty(mLeftMain)) {
                tvLeftMain.setText(mLeftMain);
            }
        }
        if (llLeft != null) {
            LinearLayout.LayoutParams position = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvLeftMain.setLayoutParams(position);
            llLeft.addView(tvLeftMain);
        } else {
            tvLeftMain.setId(View.generateViewId());
            set.constrainWidth(tvLeftMain.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainHeight(tvLeftMain.getId(), ConstraintSet.WRAP_CONTENT);
            if (mLeftProgress != null) {
                set.connect(tvLeftMain.getId(), ConstraintSet.END, mLeftProgress.getId(), ConstraintSet.START, ResourceUtils.dp2px(15));
                set.connect(tvLeftMain.getId(), ConstraintSet.TOP, mLeftProgress.getId(), ConstraintSet.TOP);
                set.connect(tvLeftMain.getId(), ConstraintSet.BOTTOM, mLeftProgress.getId(), ConstraintSet.BOTTOM);
            } else {
                set.connect(tvLeftMain.getId(), ConstraintSet.END, centerView.getId(), ConstraintSet.START, ResourceUtils.dp2px(127));
                set.connect(tvLeftMain.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(tvLeftMain.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            addView(tvLeftMain);

        }

        if (hasSub && tvLeftSub == null) {
            tvLeftSub = new TextView(context);
            tvLeftSub.setId(View.generateViewId());
            tvLeftSub.setTextSize(subSize);
            tvLeftSub.setTextColor(subColor);
            if (!TextUtils.isEmpty(mLeftSub)) {
                tvLeftSub.setText(mLeftSub);
            }
            LinearLayout.LayoutParams position = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvLeftSub.setLayoutParams(position);
            llLeft.addView(tvLeftSub);
        }
    }

    /**
     * Returns early if the title already exists. With no bars it is pushed 6dp down from the top.
     */
    private void createTitle(Context context, ConstraintSet set) {
        if (tvTitle != null) {
            return;
        }
        tvTitle = new TextView(context);
        tvTitle.setId(View.generateViewId());
        set.connect(tvTitle.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(tvTitle.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(tvTitle.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, noProgress ? ResourceUtils.dp2px(6) : 0);
        set.constrainWidth(tvTitle.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(tvTitle.getId(), ConstraintSet.WRAP_CONTENT);
        tvTitle.setTextSize(titleSize);
        tvTitle.setTextColor(titleColor);
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        addView(tvTitle);
    }

    /**
     * Uses a max of 100, so the progress reads as a percentage.
     */
    public void setLeftProgress(int progress) {
        setLeftProgress(progress, 100);
    }

    /**
     * The bar turns grey when this side holds less than half (progress < max − progress) or
     * nothing. Example: max 100, progress 40 gives 40 < 60, so grey. Progress 50 gives 50 < 50,
     * false, so the side's own drawable is used. Without bars, the call does nothing.
     */
    public void setLeftProgress(int progress, int max) {
        if (mLeftProgress != null) {
            mLeftProgress.setMax(max);
            mLeftProgress.setProgress(progress);
            if (progress < max - progress || progress == 0) {
                mLeftProgress.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_gray_right));
            } else {
                mLeftProgress.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_yellow));
            }
        }
    }

    public void setRightProgress(int progress) {
        setRightProgress(progress, 100);
    }

    /**
     * Uses the same rule as setLeftProgress, with a left-facing grey drawable. With max 0 and
     * progress 0, 0 < 0 is false, but the progress == 0 check still turns the bar grey.
     */
    public void setRightProgress(int progress, int max) {
        if (mRightProgress != null) {
            mRightProgress.setMax(max);
            mRightProgress.setProgress(progress);
            if (progress < max - progress || progress == 0) {
                mRightProgress.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_gray_left));
            } else {
                mRightProgress.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_blue));
            }
        }
    }

    /**
     * The title view always exists after construction, so the text is always set. mTitle is not
     * updated.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitle(int resId) {
        if (tvTitle != null) {
            tvTitle.setText(resId);
        }
    }

    /**
     * The value is stored as well as shown. The main views always exist after construction.
     */
    public void setLeftMain(String mLeftMain) {
        this.mLeftMain = mLeftMain;
        if (tvLeftMain != null) {
            tvLeftMain.setText(mLeftMain);
        }
    }

    public void setRightMain(String mRightMain) {
        this.mRightMain = mRightMain;
        if (tvRightMain != null) {
            tvRightMain.setText(mRightMain);
        }
    }

    /**
     * tvLeftSub exists only when hasSub is set. Otherwise the value is stored but never shown.
     */
    public void setLeftSub(String mLeftSub) {
        this.mLeftSub = mLeftSub;
        if (tvLeftSub != null) {
            tvLeftSub.setText(mLeftSub);
        }
    }

    public void setRightSub(String mRightSub) {
        this.mRightSub = mRightSub;
        if (tvRightSub != null) {
            tvRightSub.setText(mRightSub);
        }
    }
}
