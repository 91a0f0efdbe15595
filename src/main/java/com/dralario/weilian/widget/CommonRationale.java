/*
 * Explains why permissions are needed before they are requested again. It lists them by readable
 * name in a dialog that cannot be dismissed; the positive button resumes the request through the
 * executor and the negative button cancels it.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dralario.weilian.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 运行时权限被拒绝过、再次申请前的说明弹窗：继续则重新申请，取消则按拒绝处理。
 */
public class CommonRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission strings become display names, joined one per line into the message
        // placeholder.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", permissionNames));

        // Because the dialog is not cancelable, back presses and outside taps do nothing, so the
        // user must pick one of the two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_common_tips)
                .setMessage(message)
                .setPositiveButton(R.string.resume, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.cancel, (dialog, which) -> executor.cancel())
                .show();
    }
}
