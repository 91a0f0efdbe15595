// Stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector v2, partly served): how the
// picker's own screens load pictures (the app's utils.GlideEngine implements it with Glide). The
// stand-in picker hands the choosing to the system's picker, so it keeps the engine in its config
// only; the methods are the ones a picker grid/preview needs.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads a picture for the preview screen. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Loads the cover of an album folder. */
    void loadFolderImage(Context context, String url, ImageView imageView);

    /** Loads a GIF, animated. */
    void loadAsGifImage(Context context, String url, ImageView imageView);

    /** Loads a thumbnail of the picker grid. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
