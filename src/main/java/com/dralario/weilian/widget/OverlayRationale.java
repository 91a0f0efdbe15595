/*
 * Shows a non-cancelable dialog that explains the overlay permission before the request goes on.
 * The positive button tells the executor to continue the request and the negative one cancels it,
 * so the user must pick one of the two.
 */
package com.dralario.weilian.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dralario.weilian.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

/**
 * 申请悬浮窗权限前的说明弹窗：继续则跳到系统设置页申请，取消则按拒绝处理。
 */
public class OverlayRationale implements Rationale<Void> {

    @Override
    public void showRationale(Context context, Void data, final RequestExecutor executor) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_common_tips)
                .setMessage(R.string.message_overlay_rationale)
                .setPositiveButton(R.string.resume, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.cancel, (dialog, which) -> executor.cancel())
                .show();
    }
}
