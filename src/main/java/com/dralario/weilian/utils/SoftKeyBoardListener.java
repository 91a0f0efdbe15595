/*
 * A global-layout listener on the activity's decor view measures the visible window frame on every
 * layout pass. It compares that height with the last accepted height stored in
 * rootViewVisibleHeight. The first pass only records a starting height. After that, a drop of more
 * than MIN_KEYBOARD_HEIGHT pixels is reported as shown and a rise of that size as hidden, each
 * with the difference as the height. Changes that happen before setOnSoftKeyBoardChangeListener is
 * called are measured but not delivered.
 */
package com.dralario.weilian.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过根布局可见区域的变化监听软键盘弹出/收起，回调键盘高度
 */
public class SoftKeyBoardListener {
    /**
     * 可见高度变化超过这个值（像素）才算键盘弹出/收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    /**
     * The last accepted visible height; 0 means no measurement has been taken yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first pass sets the starting height without reporting anything, so only
                // changes after construction are detected.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: the visible height goes from 2,000 to 1,200, a drop of 800, which is
                // above 200, so keyBoardShow(800) is called and the stored height becomes 1,200. A
                // change of 200 or less keeps the old height, so the next pass is still compared
                // with it.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }
}
