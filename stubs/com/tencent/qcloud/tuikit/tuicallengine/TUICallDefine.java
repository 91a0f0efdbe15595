// Plain stand-in for com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine (Tencent TUICallEngine,
// native): call definitions.
package com.tencent.qcloud.tuikit.tuicallengine;

public class TUICallDefine {

    public enum MediaType {
        Unknown, Audio, Video
    }
}
