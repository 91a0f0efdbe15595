// Plain stand-in for com.tencent.imsdk.v2.V2TIMManager (Tencent IM SDK; its native library cannot
// load on the JVM). It completes each call through the callback it is given, on the main thread as
// the SDK does: initSDK connects, login succeeds for any user and signature (status LOGINING, then
// LOGINED), logout and setSelfInfo succeed. Nothing is sent anywhere.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error code the SDK gives for a call made before initSDK or with missing arguments. */
    private static final int ERR_INVALID_PARAMETERS = 6017;
    private static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static final V2TIMManager instance = new V2TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;
    private V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            mainHandler.post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        mainHandler.post(() -> {
            loginStatus = V2TIM_STATUS_LOGINED;
            loginUser = userID;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void logout(final V2TIMCallback callback) {
        mainHandler.post(() -> {
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public int getLoginStatus() {
        return loginStatus;
    }


    public void setSelfInfo(final V2TIMUserFullInfo info, final V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "not logged in");
            return;
        }
        mainHandler.post(() -> {
            selfInfo = info;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    private void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(code, desc));
        }
    }
}
