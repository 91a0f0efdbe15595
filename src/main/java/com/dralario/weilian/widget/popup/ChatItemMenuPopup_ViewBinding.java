/*
 * Connects ChatItemMenuPopup to its inflated layout. It looks up the four menu TextViews, stores
 * them in the popup's fields and gives each one a click listener that calls the popup's onClick.
 * It keeps its own references to those views so that unbind can remove the listeners and clear the
 * popup's fields. One binding serves one bind/unbind cycle, and unbind may be called only once.
 */
package com.dralario.weilian.widget.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ChatItemMenuPopup_ViewBinding implements Unbinder {
    private ChatItemMenuPopup target;

    private View view7f09068b;

    private View view7f0906a3;

    private View view7f0906f4;

    private View view7f09061d;

    public ChatItemMenuPopup_ViewBinding(final ChatItemMenuPopup target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description in its message when the id is absent from
        // source, so the layout must contain all four ids.
        view = Utils.findRequiredView(source, R.id.tv_no_disturb, "field 'tvDisturb' and method 'onClick'");
        target.tvDisturb = Utils.castView(view, R.id.tv_no_disturb, "field 'tvDisturb'", TextView.class);
        view7f09068b = view;
        // DebouncingOnClickListener ignores a further click that arrives before the previous one
        // has been handled, so one tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_read_state, "field 'tvReadState' and method 'onClick'");
        target.tvReadState = Utils.castView(view, R.id.tv_read_state, "field 'tvReadState'", TextView.class);
        view7f0906a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_top, "field 'tvToTop' and method 'onClick'");
        target.tvToTop = Utils.castView(view, R.id.tv_to_top, "field 'tvToTop'", TextView.class);
        view7f0906f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view7f09061d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChatItemMenuPopup target = this.target;
        // target is cleared before anything else, so a second unbind reaches this check and throws
        // instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDisturb = null;
        target.tvReadState = null;
        target.tvToTop = null;
        target.tvDelete = null;

        view7f09068b.setOnClickListener(null);
        view7f09068b = null;
        view7f0906a3.setOnClickListener(null);
        view7f0906a3 = null;
        view7f0906f4.setOnClickListener(null);
        view7f0906f4 = null;
        view7f09061d.setOnClickListener(null);
        view7f09061d = null;
    }
}
