/*
 * The tip can be set in the constructor because SimpleConfirmDialog holds it until its text view
 * exists. The title and confirm text are set only after super.onCreate.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dralario.weilian.R;

/**
 * 选中的消息里有不能转发的类型时弹出：确定后只转发可转发的那部分。
 */
public class ForwardLimitDialog extends SimpleConfirmDialog {

    public ForwardLimitDialog(Context context) {
        super(context);
        setTip(R.string.tip_forward_limit_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_common_tips);
        setConfirm(R.string.continue_forward);
    }
}
