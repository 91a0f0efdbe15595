/*
 * Shows a short-lived notice carrying a date string, either as a view added to the current
 * activity's content or as one of a stack of overlay windows. All state is static: the stored
 * activity, the overlay views with their shared timer, and the single in-activity tip view.
 * showPopupWindow records the activity and takes the in-activity path, which replaces any earlier
 * tip and animates the new one in and later out. dismiss clears whichever path is showing and does
 * nothing before an activity has been stored. The overlay path stacks views upward and removes
 * them all together after a fixed delay.
 */
package com.dralario.weilian.ui.match.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FBProcessResultDateDialog {
    private static WindowManager mWindowManager;
    private static Timer timer;
    private static TimerTask task;
    /**
     * Delay in milliseconds before every stacked overlay view is removed, counted from the most
     * recent show.
     */
    private static final int TIME_SHOW = 3500;
    private static CustomDialog customDialog;
    private static Activity mContext;

    /**
     * Set to true by show and back to false by hidePopupWindow; show reads it to decide whether to
     * stack the new view above the previous one.
     */
    public static Boolean isShown = false;
    /**
     * Bottom offset in dp of the newest overlay view. It rises by 85 for each stacked view and
     * resets to 52 when none is shown.
     */
    private static int height = 52;

    /**
     * Prompts for the overlay permission unless this dialog is already on screen. Confirming opens
     * the system overlay-permission settings for a fixed package URI, and the action is only set
     * from API 23 on. Cancelling shows a long toast.
     */
    private static void requestPermission(Context context) {
        if (customDialog != null && customDialog.isShowing()) {
            return;
        }
        customDialog = new CustomDialog(context);
        customDialog.setMessage("接收比赛事件提醒需要您授予“显示悬浮窗”权限");
        customDialog.setConfirm("去授权", dialog -> {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            }
            intent.setData(Uri.parse("package:com.youqu.android"));
            context.startActivity(intent);
        });
        customDialog.setCancel("取消", dialog -> Toast.makeText(context, "没有用户授权无法接收比赛事件提醒", Toast.LENGTH_LONG)
                .show());
        customDialog.show();
    }

    /**
     * Synchronized on the class, so concurrent callers store the activity and replace the tip one
     * at a time. dismiss later checks the stored activity.
     */
    public static synchronized void showPopupWindow(Activity context, String date) {
        mContext = context;
        showNewTip(mContext, date);
    }


    /**
     * Each call made while views are still shown places the new one 85 dp higher, so the first
     * three sit at 52, 137 and 222 dp above the bottom. The window type is
     * TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT below. The flags let touches and
     * focus pass through to what lies beneath.
     */
    private static void show(Activity context, String date) {

        View view;
        if (isShown) {
            height = height + 85;
        } else {
            height = 52;
        }
        isShown = true;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        view = setUpView(context);

        // An empty or null date leaves the layout's own text in place.
        if (!TextUtils.isEmpty(date)) {
            TextView dateT = view.findViewById(R.id.date);
            dateT.setText(date);
        }

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = ResourceUtils.dp2px(height);
        params.gravity = Gravity.BOTTOM;
        mWindowManager.addView(view, params);
        autoHide(view);
    }

    /**
     * Overlay views added to the window manager and not yet removed; hidePopupWindow empties it.
     */
    private static List<View> viewList = new ArrayList<>();

    /**
     * Cancels any earlier timer and task before scheduling a new one. As a result, all views are
     * removed 3500 ms after the latest show rather than after the first.
     */
    private static void autoHide(View view) {
        viewList.add(view);
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                hidePopupWindow();
            }
        };
        timer.schedule(task, TIME_SHOW);
    }

    /**
     * Removes every tracked overlay view from the window manager, then resets the list and isShown
     * so the next show starts at 52 dp again. It is called from the timer task and from dismiss.
     */
    private static void hidePopupWindow() {
        for (View view : viewList) {
            mWindowManager.removeView(view);
        }
        viewList.clear();
        isShown = false;
    }

    /**
     * Inflates the overlay layout with no parent and attaches a key listener to it.
     */
    private static synchronized View setUpView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fb_process_result_date, null);

        // consume the back key
        View.OnKeyListener onKeyListener = (v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_BACK == keyCode) {

                return true;
            }
            // Keys other than back are left to other handlers.
            return false;
        };
        view.setOnKeyListener(onKeyListener);
        return view;
    }

    /**
     * Does nothing until showPopupWindow has stored an activity. From API 23 on, holding the
     * overlay permission removes the overlay views as well as the in-activity tip; otherwise it
     * removes the in-activity tip. Below API 23 it always removes the tip.
     */
    public static void dismiss() {
        if (mContext == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {

                dismissNewTip();
            } else {
                hidePopupWindow();
                dismissNewTip();
            }
        } else {
            dismissNewTip();
        }
    }

    /**
     * The one in-activity tip; it is non-null only between showNewTip and the next dismissNewTip.
     */
    private static View newMessageTip;

    /**
     * Clears the tip's animation, detaches it from its parent and forgets it, so a second call
     * only logs. The tip must still be attached whenever the field is set.
     */
    private static void dismissNewTip() {
        if (newMessageTip != null) {
            newMessageTip.clearAnimation();
            ((ViewGroup) newMessageTip.getParent()).removeView(newMessageTip);
            newMessageTip = null;
            Log.w("showNewTip", "removeView");
        } else {
            Log.w("showNewTip", "dismissNewTip do nothing");
        }
    }

    /**
     * Replaces any existing tip with a new full-width one placed 126 dp (50 plus 76) above the
     * bottom of the activity content. The entry set runs 1000 ms: the tip slides 67 dp down, fades
     * in and widens from zero with an overshoot. The faded view stays attached until the next
     * showNewTip or dismiss removes it.
     */
    public static void showNewTip(Activity activity, String date) {
        Log.w("showNewTip", "showNewTip");
        FrameLayout.LayoutParams lpTip = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpTip.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lpTip.bottomMargin = ResourceUtils.dp2px(50.0F) + ResourceUtils.dp2px(76.0F);
        dismissNewTip();
        newMessageTip = LayoutInflater.from(activity).inflate(R.layout.dialog_fb_process_result_date, null, false);
        TextView dateT = newMessageTip.findViewById(R.id.date);
        dateT.setText(date);
        activity.addContentView(newMessageTip, lpTip);

        ObjectAnimator tipTranslationAnim = ObjectAnimator.ofFloat(newMessageTip, "translationY", 0, ResourceUtils.dp2px(67.0F));
        ObjectAnimator tipAlphaAnim = ObjectAnimator.ofFloat(newMessageTip, "alpha", 0, 1);
        ObjectAnimator tipScaleAnim = ObjectAnimator.ofFloat(newMessageTip, "scaleX", 0, 1);

        ObjectAnimator tipScaleAnimClose = ObjectAnimator.ofFloat(newMessageTip, "scaleX", 1, 0);
        ObjectAnimator tipAlphaAnimClose = ObjectAnimator.ofFloat(newMessageTip, "alpha", 1, 0);
        ObjectAnimator tipScaleYAnimClose = ObjectAnimator.ofFloat(newMessageTip, "scaleY", 1, 0);
        AnimatorSet tipDismissAnim = new AnimatorSet();
        tipDismissAnim.setDuration(500);
        tipDismissAnim.setStartDelay(8000);
        tipDismissAnim.setInterpolator(new DecelerateInterpolator());
        tipDismissAnim.play(tipScaleAnimClose).with(tipAlphaAnimClose).with(tipScaleYAnimClose);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        mAnimatorSet.play(tipTranslationAnim).with(tipAlphaAnim).with(tipScaleAnim);
        mAnimatorSet.start();
        // The exit set starts from here, so its 8000 ms delay counts from the end of the entry
        // animation. After that delay it shrinks both axes and fades out over 500 ms.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipDismissAnim.start();
            }
        });
    }
}
