// Stand-in for com.luck.picture.lib.photoview.PhotoView (PictureSelector v2, partly served): an
// ImageView for the full-screen preview that zooms with a pinch or a double tap (1x to 3x) and
// reports single taps and long presses.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private OnViewTapListener mViewTapListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here toggles only between 2x and 1x, unlike the library's
                // PhotoView, which steps from minimum to medium to maximum zoom and back.
                setScale(getScaleX() < MID_SCALE ? MID_SCALE : MIN_SCALE);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * This stub zooms by scaling the whole view about its pivot and cannot pan a zoomed picture,
     * unlike the library's PhotoView, which scales the drawn image through a matrix and lets it be
     * dragged.
     */
    private void setScale(float scale) {
        float s = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        setScaleX(s);
        setScaleY(s);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        // While zoomed in, the pager must not take the drag away.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return handled || super.onTouchEvent(event);
    }
}
