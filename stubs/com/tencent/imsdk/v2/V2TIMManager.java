// Plain stand-in for com.tencent.imsdk.v2.V2TIMManager (Tencent IM SDK; its native library cannot
// load on the JVM). It completes each call through the callback it is given, on the main thread as
// the SDK does: initSDK connects, login succeeds for any user and signature (status LOGINING, then
// LOGINED), logout and setSelfInfo succeed. Nothing is sent anywhere.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loginStatus = V2TIM_STATUS_LOGOUT;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        if (listener != null) {
            mainHandler.post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGINING;
        mainHandler.post(() -> {
            loginStatus = V2TIM_STATUS_LOGINED;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void logout(final V2TIMCallback callback) {
        mainHandler.post(() -> {
            loginStatus = V2TIM_STATUS_LOGOUT;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public int getLoginStatus() {
        return loginStatus;
    }


    public void setSelfInfo(final V2TIMUserFullInfo info, final V2TIMCallback callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
