/*
 * Shows subclass content as a dialog pinned to the bottom of the screen at full width and content
 * height, using the BottomDialog_Animation window animation and closing on an outside tap.
 * onCreate first sets the view from createView(), then configures the window, and calls
 * helpYourself() last, so subclass view lookups only run once the content is in place.
 */
package com.dralario.weilian.widget.bottompopumenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dralario.weilian.R;

/**
 * 从屏幕底部弹出、铺满宽度的菜单基类。
 * Subclasses build the content in createView() and find their views in helpYourself(), which
 * runs once the content is set.
 */
public abstract class BottomPopupMenu extends Dialog {

    /**
     * Kept for subclasses. It is the same object that was passed to the dialog constructor.
     */
    protected Context context;

    public BottomPopupMenu(Context context) {
        super(context, R.style.bottomPopupMenu);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // If getWindow() returns null, the placement and size settings are skipped, but
        // helpYourself() still runs.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        helpYourself();
    }

    /**
     * 菜单内容
     */
    protected abstract View createView();

    /**
     * 内容设置好之后调用，子类在这里找控件、设置监听
     */
    protected abstract void helpYourself();
}
