/*
 * Runs a slider puzzle. newPuzzle picks a random gap fraction and resets the SeekBar; placeViews
 * turns the gap fraction and the slider progress into horizontal offsets for the gap and piece
 * views; check judges the released position. Layout changes and every progress change call
 * placeViews, so the piece follows the thumb. A pass disables the slider, dismisses the dialog and
 * then calls the listener once; a miss starts a new puzzle and shows the failure tip.
 */
package com.dralario.weilian.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.Random;

/**
 * 滑块拼图验证：把滑块拖到缺口处（误差不超过轨道长度的 3%）即验证通过，弹窗关闭后回调
 * OnVerifyListener。拖错时提示失败、滑块复位并换一个缺口位置；“换一张”也会重新出题。
 * Positions are kept as fractions of the track (0..1), so the check does not depend on the
 * view's pixel size.
 */
public class SliderVerifyDialog extends Dialog {

    public interface OnVerifyListener {
        void onVerifySuccess();
    }

    /**
     * SeekBar 的最大值，进度/MAX 即滑块在轨道上的位置
     */
    static final int MAX = 1000;
    /**
     * 允许的误差（轨道长度的比例）
     */
    static final float TOLERANCE = 0.03f;

    private final Random random = new Random();
    private OnVerifyListener onVerifyListener;

    private View flPuzzle;
    private View vGap;
    private View vPiece;
    private SeekBar sbSlider;
    private TextView tvTip;

    /**
     * 缺口位置（轨道比例）
     */
    private float target;
    private boolean verified;

    public SliderVerifyDialog(Activity activity) {
        super(activity, R.style.baseDialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_slider_verify);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dialog is the screen width less 48dp.
            attributes.width = ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(48);
            window.setAttributes(attributes);
        }
        flPuzzle = findViewById(R.id.fl_puzzle);
        vGap = findViewById(R.id.v_puzzle_gap);
        vPiece = findViewById(R.id.v_puzzle_piece);
        sbSlider = findViewById(R.id.sb_slider);
        tvTip = findViewById(R.id.tv_slider_tip);
        sbSlider.setMax(MAX);

        // The offsets need measured widths, so the views are placed again whenever the puzzle area
        // is laid out.
        flPuzzle.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> placeViews());
        sbSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                placeViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider again clears an earlier failure tip.
                tvTip.setText(R.string.tip_slider_verify);
                tvTip.setTextColor(ResourceUtils.getColorById(R.color.colorSecondTextGray));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
        findViewById(R.id.tv_slider_refresh).setOnClickListener(v -> newPuzzle());
        findViewById(R.id.tv_slider_close).setOnClickListener(v -> dismiss());
        newPuzzle();
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    /**
     * 出一道新题：缺口放在轨道的 35%~90% 之间，滑块回到起点
     */
    private void newPuzzle() {
        verified = false;
        // nextFloat is in [0, 1), so target falls in [0.35, 0.90).
        target = 0.35f + random.nextFloat() * 0.55f;
        sbSlider.setEnabled(true);
        sbSlider.setProgress(0);
        tvTip.setText(R.string.tip_slider_verify);
        tvTip.setTextColor(ResourceUtils.getColorById(R.color.colorSecondTextGray));
        placeViews();
    }

    /**
     * 判断松手时的位置，通过则关闭并回调，否则复位重出题
     */
    void check(int progress) {
        // The verified flag stops a second release from calling the listener again.
        if (verified) {
            return;
        }
        // With MAX 1000, the tolerance is 30 steps. For target 0.5, a release at 520 gives a
        // difference of 0.02 and passes, while 540 gives 0.04 and fails.
        if (Math.abs(progress / (float) MAX - target) <= TOLERANCE) {
            verified = true;
            sbSlider.setEnabled(false);
            tvTip.setText(R.string.tip_slider_verify_success);
            tvTip.setTextColor(ResourceUtils.getColorById(R.color.color_slider_success));
            dismiss();
            if (onVerifyListener != null) {
                onVerifyListener.onVerifySuccess();
            }
        } else {
            // newPuzzle resets the tip to the default text, so the failure text must be set after
            // it.
            newPuzzle();
            tvTip.setText(R.string.tip_slider_verify_fail);
            tvTip.setTextColor(ResourceUtils.getColorById(R.color.color_slider_fail));
        }
    }

    private void placeViews() {
        if (flPuzzle == null) {
            return;
        }
        // The track is the inner width minus the piece width, so fraction 1 puts the piece flush
        // with the right edge. With width 300, no padding and a 50 px piece, target 0.4 puts the
        // gap at 100.
        int track = flPuzzle.getWidth() - flPuzzle.getPaddingLeft() - flPuzzle.getPaddingRight() - vPiece.getWidth();
        // Before layout the width is 0, so nothing moves.
        if (track <= 0) {
            return;
        }
        vGap.setTranslationX(target * track);
        vPiece.setTranslationX(sbSlider.getProgress() / (float) MAX * track);
    }
}
