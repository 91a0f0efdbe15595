/*
 * Connects ApplyJoinGroupActivity's annotated fields and click handler to its layout: the
 * constructor looks up the three views and the join button by id, and unbind() later releases
 * them. findRequiredView throws if an id is missing from the view tree, so the layout and the
 * annotations must stay in step.
 */
package com.dralario.weilian.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ApplyJoinGroupActivity_ViewBinding implements Unbinder {
    private ApplyJoinGroupActivity target;

    private View joinGroupView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    public ApplyJoinGroupActivity_ViewBinding(ApplyJoinGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyJoinGroupActivity_ViewBinding(final ApplyJoinGroupActivity target, View source) {
        this.target = target;

        target.ivIconGroup = Utils.findRequiredViewAsType(source, R.id.iv_icon_group, "field 'ivIconGroup'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvRequestMessage = Utils.findRequiredViewAsType(source, R.id.tv_request_message, "field 'tvRequestMessage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_join_group, "method 'onClick'");
        joinGroupView = view;
        // The debouncing listener ignores a click that arrives in the same frame as one just
        // handled, so a double tap sends one join request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyJoinGroupActivity target = this.target;
        // A second unbind fails fast instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIconGroup = null;
        target.tvGroupName = null;
        target.tvRequestMessage = null;

        joinGroupView.setOnClickListener(null);
        joinGroupView = null;
    }
}
