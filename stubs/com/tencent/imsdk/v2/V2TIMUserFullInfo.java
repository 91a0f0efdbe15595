// Plain stand-in for com.tencent.imsdk.v2.V2TIMUserFullInfo (Tencent IM SDK, native): a user's
// profile as set with V2TIMManager.setSelfInfo.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {

    public void setNickname(String nickName) {
    }

    public void setFaceUrl(String faceUrl) {
    }
}
