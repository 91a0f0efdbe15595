// Plain stand-in for com.tencent.qcloud.tuicore.TUILogin (Tencent TUICore; the real one logs in to
// IM and TRTC natively): login succeeds for any user and signature, reported on the main thread,
// and remembers who is logged in (TUICallKit reads it as the caller).
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private static String loginUser;
    private static int sdkAppId;

    public static void login(Context context, int sdkAppId, final String userId, String userSig, final TUICallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            if (callback != null) {
                handler.post(() -> callback.onError(6017, "userId or userSig is empty"));
            }
            return;
        }
        TUILogin.sdkAppId = sdkAppId;
        handler.post(() -> {
            loginUser = userId;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public static String getLoginUser() {
        return loginUser;
    }

}
