/*
 * Attaches click listeners for ChatMenuPopup's six menu actions (copy, forward, recall, reply,
 * delete and multi-select), each calling the popup's onClick with the clicked view. It stores
 * nothing in the popup's fields and keeps the views only so that unbind can remove their
 * listeners. The constructor runs when ChatMenuPopup.init binds, before any items are removed, and
 * unbind may be called only once.
 */
package com.dralario.weilian.widget.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ChatMenuPopup_ViewBinding implements Unbinder {
    private ChatMenuPopup target;

    private View view7f090613;

    private View view7f09063c;

    private View view7f0906a6;

    private View view7f0906b0;

    private View view7f09061d;

    private View view7f0906c3;

    public ChatMenuPopup_ViewBinding(final ChatMenuPopup target, View source) {
        this.target = target;

        View view;
        // All six ids must exist in the inflated layout, even though the popup may later remove
        // some of them. A missing id makes findRequiredView throw with this description in its
        // message. Both popup_chat_menu and popup_chat_menu_no_emoji are bound through here, so
        // both need these ids.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
        view7f090613 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forward, "method 'onClick'");
        view7f09063c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recall, "method 'onClick'");
        view7f0906a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onClick'");
        view7f0906b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        view7f09061d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_multi, "method 'onClick'");
        view7f0906c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChatMenuPopup target = this.target;
        // Clearing target first makes a repeated unbind throw here. The listeners are then
        // detached and the view references dropped, so the popup's views no longer lead back
        // through this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f090613.setOnClickListener(null);
        view7f090613 = null;
        view7f09063c.setOnClickListener(null);
        view7f09063c = null;
        view7f0906a6.setOnClickListener(null);
        view7f0906a6 = null;
        view7f0906b0.setOnClickListener(null);
        view7f0906b0 = null;
        view7f09061d.setOnClickListener(null);
        view7f09061d = null;
        view7f0906c3.setOnClickListener(null);
        view7f0906c3 = null;
    }
}
