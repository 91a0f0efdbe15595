// Plain stand-in for com.tencent.imsdk.v2.V2TIMSDKConfig (Tencent IM SDK, native): the options of
// initSDK. The app passes the defaults and sets none, so the stand-in has no options.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
