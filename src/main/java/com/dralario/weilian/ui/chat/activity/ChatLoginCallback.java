/*
 * Handles the result of an IM SDK login started from ChatActivity. On failure it logs the error;
 * on success it starts a second login through TUILogin with the same user id and credential, then
 * fills in user info. Both paths clear chatActivity.initTRTCing, so the flag does not stay set
 * once this login answers.
 */
package com.dralario.weilian.ui.chat.activity;

import android.util.Log;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.TUILogin;

class ChatLoginCallback implements V2TIMCallback {
    // Tencent IM SDKAppID
    private static final int SDK_APP_ID = 0;

    final ChatActivity chatActivity;
    final BaseResponseBean responseBean;

    /**
     * The response data must be a String, because onSuccess casts it and uses it as the login
     * credential.
     */
    ChatLoginCallback(ChatActivity chatActivity, BaseResponseBean responseBean) {
        this.chatActivity = chatActivity;
        this.responseBean = responseBean;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.w(chatActivity.TAG, "V2TIMManager login code: " + errorCode + " msg:" + errorMsg);
        chatActivity.initTRTCing = false;
    }

    @Override
    public void onSuccess() {
        Log.w(chatActivity.TAG, "V2TIMManager login onSuccess: " + MyApplication.getApplication().getMyId() + ";" + (String) responseBean.getData());
        // The user id is the application's id turned into a String by concatenation, and the
        // response data is passed as TUILogin's signature argument. The result goes to
        // TuiLoginCallback.
        TUILogin.login(chatActivity, SDK_APP_ID, "" + MyApplication.getApplication().getMyId(), (String) responseBean.getData(), new TuiLoginCallback(this));
        chatActivity.initTRTCing = false;
        chatActivity.setUserInfo();
    }


}
