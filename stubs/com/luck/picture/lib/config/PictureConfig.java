// Stand-in for com.luck.picture.lib.config.PictureConfig (PictureSelector v2, partly served; see
// stubs/com/luck/picture/lib/PictureSelector.java): request codes, selection modes and the result
// extra.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of the gallery (GroupChatActivity uses the literal 188). */
    public static final int CHOOSE_REQUEST = 188;
    /** Request code of the camera (GroupChatActivity uses the literal 909). */
    public static final int REQUEST_CAMERA = 909;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Intent extra holding the picked media (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
