/*
 * Turns the two-button confirmation into a single-button notice by hiding the cancel button after
 * the parent has built the dialog.
 */
package com.dralario.weilian.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dralario.weilian.R;

/**
 * 只有一个“确定”按钮的提示弹窗（如下线通知）。取消按钮和按钮间的分隔线被隐藏，确定时仍回调
 * OnClickListener.onConfirm。
 */
public class ConfirmDialog extends SimpleConfirmDialog {

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvCancel.setVisibility(View.GONE);
        View cutLine = findViewById(R.id.cut_line_button);
        // findViewById returns null when the layout has no such divider, and then nothing more is
        // hidden.
        if (cutLine != null) {
            cutLine.setVisibility(View.GONE);
        }
    }
}
