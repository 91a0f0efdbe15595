/*
 * Builds the body of a confirmation dialog as a single tip TextView created in code. setTip()
 * stores the text in a field, and applyTip() copies it to the view once setContentView() has
 * created it, hiding the view when there is nothing to show.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 标题 + 一段提示文字 + 取消/确定 的确认弹窗。
 * The tip may be set before or after show(); a tip set early is applied when the content view is
 * created.
 */
public class SimpleConfirmDialog extends BaseDialog {

    /**
     * Protected so subclasses can reach the tip view. It is null until setContentView() runs.
     */
    protected TextView tvTip;
    private CharSequence tip;

    public SimpleConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected View setContentView() {
        tvTip = new TextView(getContext());
        tvTip.setTextColor(ResourceUtils.getColorById(R.color.colorSecondTextGray));
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setLineSpacing(ResourceUtils.dp2px(3), 1f);
        // Grey 14sp centred text with 3dp extra line spacing, full width, with 20dp margins on the
        // sides and bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResourceUtils.dp2px(20);
        params.rightMargin = ResourceUtils.dp2px(20);
        params.bottomMargin = ResourceUtils.dp2px(20);
        tvTip.setLayoutParams(params);
        applyTip();
        return tvTip;
    }

    public void setTip(String tip) {
        this.tip = tip;
        applyTip();
    }

    public void setTip(int resId) {
        // Resolves the string at once, so the resource text is fixed at the moment setTip is
        // called.
        this.tip = ResourceUtils.getString(resId);
        applyTip();
    }

    private void applyTip() {
        if (tvTip == null) {
            return;
        }
        tvTip.setText(tip);
        tvTip.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
