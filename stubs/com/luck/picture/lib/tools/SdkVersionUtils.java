// Stand-in for com.luck.picture.lib.tools.SdkVersionUtils (PictureSelector v2, partly served).
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /**
     * True from Android 10 (Q) on, where media come as content:// Uris.
     */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
