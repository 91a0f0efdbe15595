/*
 * The tip is set in the constructor and kept by SimpleConfirmDialog until its view exists. The
 * title and the recall button text are set after super.onCreate.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dralario.weilian.R;

/**
 * 第一次撤回消息时的说明弹窗，确定后才真正撤回。
 */
public class RecallDialog extends SimpleConfirmDialog {

    public RecallDialog(Context context) {
        super(context);
        setTip(R.string.tip_recall_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_recall_dialog);
        setConfirm(R.string.recall);
    }
}
