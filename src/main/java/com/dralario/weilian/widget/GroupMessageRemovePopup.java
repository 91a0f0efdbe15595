/*
 * Popup holding a single remove option inflated from a layout. Tapping it calls the listener if
 * one is set, and otherwise just dismisses the popup. It is focusable and touchable outside, with
 * a transparent background drawable, so outside taps close it.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dralario.weilian.R;

/**
 * 群发记录长按时的“删除”气泡菜单。点击删除回调 OnMenuClickListener，关闭由调用方决定。
 */
public class GroupMessageRemovePopup extends PopupWindow {

    public interface OnMenuClickListener {
        void onRemove();
    }

    private OnMenuClickListener onMenuClickListener;

    public GroupMessageRemovePopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_group_message_remove, null);
        // With a listener set, the popup stays open, and closing it is left to the listener.
        view.findViewById(R.id.tv_remove).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onRemove();
            } else {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
