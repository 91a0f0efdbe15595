// Plain stand-in for com.tencent.imsdk.v2.V2TIMSDKListener (Tencent IM SDK, native): connection
// events of the SDK. Like the SDK's, every event has an empty default so apps override only some.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {

    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
