// Plain stand-in for com.tencent.qcloud.tuikit.tuicallkit.TUICallKit (Tencent TUICallKit; real calls
// go through the native TRTC SDK, and the 4-argument call plus CustomCallBack are app-side
// additions). One instance per process, as createInstance gives in the kit. A call is placed and,
// after CALL_DURATION_MS on the main thread, reported finished (result 2) to the CustomCallBack,
// with the placing user's id (TUILogin) as the call id. No audio is involved.
package com.tencent.qcloud.tuikit.tuicallkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

public class TUICallKit {
    private static final String TAG = "TUICallKit";
    /** How long a stand-in call lasts before it is reported finished. */
    static final long CALL_DURATION_MS = 3000;
    static final int RESULT_BUSY = 0;
    static final int RESULT_FINISHED = 2;

    private static TUICallKit instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean floatWindowEnabled;
    private CustomCallBack customCallBack;
    private boolean inCall;

    private TUICallKit() {
    }

    public static synchronized TUICallKit createInstance(Context context) {
        if (instance == null) {
            instance = new TUICallKit();
        }
        return instance;
    }

    public void enableFloatWindow(boolean enable) {
        floatWindowEnabled = enable;
    }

    public void setCustomCallBack(CustomCallBack callBack) {
        customCallBack = callBack;
    }

    public void call(String userId, TUICallDefine.MediaType mediaType) {
        call(userId, mediaType, null, null);
    }

    /**
     * Places a call to userId; name and avatar are what the call screen would show.
     */
    public void call(String userId, TUICallDefine.MediaType mediaType, String name, String avatar) {
        final long sendTime = System.currentTimeMillis();
        final String callId = TUILogin.getLoginUser() == null ? "" : TUILogin.getLoginUser();
        Log.i(TAG, "call " + userId + " (" + name + ") " + mediaType);
        if (inCall) {
            // A second call while one is going on is answered busy at once.
            report(sendTime, callId, RESULT_BUSY);
            return;
        }
        inCall = true;
        mainHandler.postDelayed(() -> {
            inCall = false;
            report(sendTime, callId, RESULT_FINISHED);
        }, CALL_DURATION_MS);
    }

    private void report(long sendTime, String callId, int result) {
        if (customCallBack != null) {
            customCallBack.onCallFinish(sendTime, callId, result);
        }
    }
}
