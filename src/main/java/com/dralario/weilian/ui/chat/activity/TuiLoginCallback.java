/*
 * Receives the TUILogin result started by ChatLoginCallback. It logs failures under the
 * ChatActivity tag, reached through that callback, and takes no action on success.
 */
package com.dralario.weilian.ui.chat.activity;

import android.util.Log;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

class TuiLoginCallback extends TUICallback {
    final ChatLoginCallback loginCallback;

    TuiLoginCallback(ChatLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.w(loginCallback.chatActivity.TAG, "TUIKitLive login code: " + errorCode + " msg:" + errorMsg);
    }

    @Override
    public void onSuccess() {
    }
}
