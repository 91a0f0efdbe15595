// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector v2; the served
// v2.7.3-rc06 lacks showFilterFile): the fluent options of one pick, then forResult, which opens
// the system's own picker or camera (a gallery and a camera are the device's; see PictureSelector).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import java.io.File;

public class PictureSelectionModel {
    private static final String TAG = "PictureSelector";
    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = chooseMode;
        config.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        config.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean isWithVideoImage) {
        config.isWithVideoImage = isWithVideoImage;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        config.recordVideoSecond = recordVideoSecond;
        return this;
    }

    /**
     * Files larger than this many bytes are left out of the result.
     */
    public PictureSelectionModel filterMaxFileSize(long fileSize) {
        config.filterMaxFileSize = fileSize;
        return this;
    }

    public PictureSelectionModel showFilterFile(boolean isShowFilterFile) {
        config.isShowFilterFile = isShowFilterFile;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean enablePreviewVideo) {
        config.enPreviewVideo = enablePreviewVideo;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean enablePreview) {
        config.enablePreview = enablePreview;
        return this;
    }

    /**
     * PictureConfig.SINGLE or PictureConfig.MULTIPLE.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean isMaxSelectEnabledMask) {
        config.isMaxSelectEnabledMask = isMaxSelectEnabledMask;
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean isUseCustomCamera) {
        config.isUseCustomCamera = isUseCustomCamera;
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean isOriginalControl) {
        config.isOriginalControl = isOriginalControl;
        return this;
    }

    public PictureSelectionModel isDisplayOriginalSize(boolean isDisplayOriginalSize) {
        config.isDisplayOriginalSize = isDisplayOriginalSize;
        return this;
    }

    public PictureSelectionModel isEditorImage(boolean isEditorImage) {
        config.isEditorImage = isEditorImage;
        return this;
    }

    public PictureSelectionModel setPictureUIStyle(PictureSelectorUIStyle uiStyle) {
        config.uiStyle = uiStyle;
        return this;
    }

    /**
     * Picked images are cropped to the aspect ratio (from the centre).
     */
    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        config.aspectRatioX = aspectRatioX;
        config.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        config.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel setCropDimmedColor(int dimmedColor) {
        config.circleDimmedColor = dimmedColor;
        return this;
    }

    /**
     * Opens the system's picker (or camera); its answer comes back to the caller's
     * onActivityResult with this request code and is read with PictureSelector.obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = config.camera ? cameraIntent(activity) : galleryIntent();
        try {
            Fragment fragment = selector.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent.getAction(), e);
        }
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.chooseMode == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else if (config.chooseMode == PictureMimeType.ofVideo()) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
        return intent;
    }

    /**
     * A photo (or, for ofVideo, a video) written to a file of the app's own, shared with the camera
     * app through the app's FileProvider (authority packageName + ".fileprovider").
     */
    private Intent cameraIntent(Context context) {
        boolean video = config.chooseMode == PictureMimeType.ofVideo();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (video && config.recordVideoSecond > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
        }
        File dir = context.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "camera");
        }
        dir.mkdirs();
        File file = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        config.cameraPath = file.getAbsolutePath();
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // No provider path for the folder: the camera then returns a small picture in the result.
            Log.w(TAG, "camera output not shareable, using the returned thumbnail", e);
        }
        return intent;
    }
}
