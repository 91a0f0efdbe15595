package com.dralario.weilian.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 点击 RecyclerView 中没有条目的空白处时回调（例如收起键盘）。
 * Taps on an item are left to the item; scrolls and long presses are not reported.
 */
public class RecyclerMarginClickHelper {

    private RecyclerMarginClickHelper() {
    }

    public static void setOnMarginClickListener(final RecyclerView recyclerView, final View.OnClickListener listener) {
        if (recyclerView == null || listener == null) {
            return;
        }
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (recyclerView.findChildViewUnder(e.getX(), e.getY()) == null) {
                    listener.onClick(recyclerView);
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only watches the gesture; never takes the events from the items.
                detector.onTouchEvent(e);
                return false;
            }
        });
    }
}
