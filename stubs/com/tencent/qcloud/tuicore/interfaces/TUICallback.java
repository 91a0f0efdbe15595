// Plain stand-in for com.tencent.qcloud.tuicore.interfaces.TUICallback (Tencent TUICore, native
// SDK behind it): result of a TUICore call.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {

    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
