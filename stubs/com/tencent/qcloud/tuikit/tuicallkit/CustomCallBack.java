// Plain stand-in for com.tencent.qcloud.tuikit.tuicallkit.CustomCallBack, the app-side addition to
// the TUICallKit source module: told when a call placed with TUICallKit.call ends.
package com.tencent.qcloud.tuikit.tuicallkit;

public interface CustomCallBack {

    /**
     * @param sendTime when the call was placed, in ms
     * @param callId   the id of the user who placed the call
     * @param result   0 busy, 1 cancelled, 2 finished
     */
    void onCallFinish(long sendTime, String callId, int result);
}
