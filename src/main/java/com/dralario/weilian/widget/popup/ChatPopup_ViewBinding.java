/*
 * Binds ChatPopup's click handling to three views in its layout (add friend, create group, scan)
 * and removes it again. The constructor looks each view up in the given source view, where a
 * missing id throws, and attaches a debouncing listener that forwards the tapped view to the
 * popup's single onClick. The view fields exist only so unbind can clear those listeners; unbind
 * must run at most once.
 */
package com.dralario.weilian.widget.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ChatPopup_ViewBinding implements Unbinder {
    private ChatPopup target;

    private View view7f090608;

    private View view7f090619;

    private View view7f0906b8;

    /**
     * The three blocks follow one pattern: look the view up, keep it in its field, then give it a
     * listener that ignores repeat taps inside one main-loop pass and passes the view on to
     * target.onClick.
     */
    public ChatPopup_ViewBinding(final ChatPopup target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_friend, "method 'onClick'");
        view7f090608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_group, "method 'onClick'");
        view7f090619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
        view7f0906b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatPopup target = this.target;
        // The target is cleared before the listeners, so a second unbind call fails here instead
        // of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f090608.setOnClickListener(null);
        view7f090608 = null;
        view7f090619.setOnClickListener(null);
        view7f090619 = null;
        view7f0906b8.setOnClickListener(null);
        view7f0906b8 = null;
    }
}
