/*
 * Shows a modal spinner with an optional caption; outside taps do not close it. The caption text
 * lives in a field, and applyTitle() copies it to the view once onCreate has found the views, so
 * setTitle() works before or after show(). The spin runs only between onStart and onStop.
 */
package com.dralario.weilian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralario.weilian.R;

/**
 * 加载中弹窗：旋转的图标(R.id.loading)和一行可选的提示文字。
 * Subclasses bind their own views: onCreate calls ButterKnife.bind(this) after the content is set,
 * so a subclass' _ViewBinding finds R.id.loading.
 */
public class LoadingDialog extends Dialog {

    private ImageView ivLoading;
    private TextView tvLoadingTitle;
    /**
     * 在onCreate之前设置的标题先保存，创建后再显示
     */
    private CharSequence title;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        ivLoading = findViewById(R.id.loading);
        tvLoadingTitle = findViewById(R.id.tv_loading_title);
        applyTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ivLoading != null) {
            // Turns once per second around the view's centre, repeating without end at an even
            // speed.
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            ivLoading.startAnimation(rotate);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ivLoading != null) {
            // Stopping the endless animation here keeps it from running while the dialog is not
            // shown. onStart builds a fresh animation each time.
            ivLoading.clearAnimation();
        }
    }

    /**
     * Does not call super, so the text goes only to the caption view, not to the Dialog's own
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        applyTitle();
    }

    @Override
    public void setTitle(int titleId) {
        // A resource id of 0 clears the title, which hides the caption.
        setTitle(titleId == 0 ? null : getContext().getText(titleId));
    }

    public CharSequence getTitle() {
        return title;
    }

    private void applyTitle() {
        if (tvLoadingTitle == null) {
            return;
        }
        // Null or empty text hides the caption entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvLoadingTitle.setVisibility(View.GONE);
        } else {
            tvLoadingTitle.setVisibility(View.VISIBLE);
            tvLoadingTitle.setText(title);
        }
    }
}
