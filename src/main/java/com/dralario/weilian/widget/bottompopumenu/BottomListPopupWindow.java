/*
 * Shows a full-width list menu at the bottom of the host Activity's window and dims that window
 * while the menu is open. Items live in the list handed to the MultiTypeAdapter; callers fill it
 * through getItems and then notify the adapter. show dims the window to half alpha, and the
 * dismiss listener restores it whether the menu closes by Cancel, an outside tap or a dismiss
 * call.
 */
package com.dralario.weilian.widget.bottompopumenu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的列表菜单，带“取消”按钮。
 * The caller registers its binders on getAdapter(), fills getItems() and notifies the adapter;
 * this may happen before or after show(). The host window is dimmed while the menu is shown.
 */
public class BottomListPopupWindow extends PopupWindow {

    private final Context context;
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final List<Object> items = new ArrayList<>();

    public BottomListPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottom_list, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // With no item animator, list updates appear without animation.
        recyclerView.setItemAnimator(null);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.BottomDialog_Animation);
        // Focusable with outside touch on, so a tap outside the menu or the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * 显示在宿主窗口底部
     */
    public void show() {
        Activity activity = findActivity(context);
        // Without an Activity, or while it is finishing, the menu is not shown and the window is
        // not dimmed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float alpha) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. An application context, or any
        // chain without an Activity, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
