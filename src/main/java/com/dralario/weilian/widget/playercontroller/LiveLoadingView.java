/*
 * An image view that starts spinning as soon as it is constructed, one turn per second about its
 * centre, without end. cancel() clears the animation, and nothing in this class starts it again.
 */
package com.dralario.weilian.widget.playercontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 直播间加载中的转圈动画，cancel() 停止
 */
public class LiveLoadingView extends AppCompatImageView {

    public LiveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        // No interpolator is set, so the animation's default one applies.
        startAnimation(rotate);
    }

    public void cancel() {
        clearAnimation();
    }
}
