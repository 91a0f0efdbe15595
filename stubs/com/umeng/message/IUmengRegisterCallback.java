// Plain stand-in for com.umeng.message.IUmengRegisterCallback (UMeng push): result of
// PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
