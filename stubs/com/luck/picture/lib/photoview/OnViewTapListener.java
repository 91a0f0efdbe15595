// Stand-in for com.luck.picture.lib.photoview.OnViewTapListener (PictureSelector v2, partly served).
package com.luck.picture.lib.photoview;

import android.view.View;

public interface OnViewTapListener {

    /**
     * A single tap anywhere on the view, at (x, y) in view pixels.
     */
    void onViewTap(View view, float x, float y);
}
