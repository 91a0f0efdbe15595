/*
 * A white 12sp text banner of at most two lines, with its own background and 10dp by 4dp padding,
 * that animates once when show is called. Null content is formatted as an empty string.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 直播间房管通知横幅：从右侧滑入，停留约 3 秒后淡出。动画结束由调用方（AnimationListener）移除视图。
 */
public class RoomKeeperNotice extends AppCompatTextView {

    private static final long SLIDE_IN = 400;
    private static final long STAY = 3000;
    private static final long FADE_OUT = 400;

    public RoomKeeperNotice(Context context, String content) {
        super(context);
        setText(ResourceUtils.getString(R.string.args_room_keeper_notice, content == null ? "" : content));
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER_VERTICAL);
        setMaxLines(2);
        setBackgroundResource(R.drawable.shape_bg_room_keeper_notice);
        int h = ResourceUtils.dp2px(10);
        int v = ResourceUtils.dp2px(4);
        setPadding(h, v, h, v);
    }

    /**
     * 开始动画；listener 收到 onAnimationEnd 时通知已结束
     */
    public void show(Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(false);
        // The banner starts one parent width to the right of its final place and slides to it over
        // 400 ms.
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(SLIDE_IN);
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        // The fade waits 3400 ms (slide plus stay), then runs for 400 ms, so the whole set ends at
        // 3800 ms.
        fadeOut.setStartOffset(SLIDE_IN + STAY);
        fadeOut.setDuration(FADE_OUT);
        set.addAnimation(slideIn);
        set.addAnimation(fadeOut);
        // Fill-after keeps the view transparent after the fade until the caller removes it.
        set.setFillAfter(true);
        set.setAnimationListener(listener);
        startAnimation(set);
    }
}
