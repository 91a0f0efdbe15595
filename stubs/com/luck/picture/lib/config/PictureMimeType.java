// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector v2, partly served):
// the chooser modes and the mime/path checks the app calls.
package com.luck.picture.lib.config;

import android.text.TextUtils;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Images and videos. */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * True for a content:// Uri string (as the gallery returns from Android Q on).
     */
    public static boolean isContent(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("content://");
    }

    /**
     * True for an image mime type such as "image/png".
     */
    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
