// Stand-in for com.luck.picture.lib.config.PictureSelectionConfig (PictureSelector v2, partly
// served): the options of the pick in progress. As in the library, one instance is current at a
// time (the last PictureSelector.create(..).openGallery/openCamera), and the result is read with it.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

public final class PictureSelectionConfig {
    /** PictureMimeType.ofAll/ofImage/ofVideo. */
    public int chooseMode;
    /** True when the camera was opened instead of the gallery. */
    public boolean camera;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int maxVideoSelectNum = 1;
    public boolean isWithVideoImage;
    public boolean isCompress;
    public boolean isCamera = true;
    public int recordVideoSecond;
    /** Bytes; 0 means no limit. */
    public long filterMaxFileSize;
    public boolean isShowFilterFile;
    public ImageEngine imageEngine;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean isMaxSelectEnabledMask;
    public boolean isUseCustomCamera;
    public boolean isOriginalControl;
    public boolean isDisplayOriginalSize;
    public boolean isEditorImage;
    public PictureSelectorUIStyle uiStyle;
    public boolean enableCrop;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean circleDimmedLayer;
    public int circleDimmedColor;
    /** Where the camera writes its picture or video. */
    public String cameraPath;

    private static PictureSelectionConfig current = new PictureSelectionConfig();

    public static PictureSelectionConfig getInstance() {
        return current;
    }

    /**
     * Starts a fresh set of options and makes it the current one.
     */
    public static PictureSelectionConfig getCleanInstance() {
        current = new PictureSelectionConfig();
        return current;
    }
}
