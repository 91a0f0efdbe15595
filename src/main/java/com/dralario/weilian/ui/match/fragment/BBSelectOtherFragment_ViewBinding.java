/*
 * Binds BBSelectOtherFragment's own views after the base class binding has run. It assigns
 * tvHideCount and tvConfirm, and routes clicks on tv_confirm, tv_select_all and tv_select_reverse
 * to onViewClicked. unbind clears these fields and listeners, then hands over to the base unbind.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;

public class BBSelectOtherFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
    /**
     * Set to null in unbind; a null value means the bindings were already released.
     */
    private BBSelectOtherFragment target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View tvConfirmView;
    private View tvSelectAllView;
    private View tvSelectReverseView;

    public BBSelectOtherFragment_ViewBinding(final BBSelectOtherFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvHideCount = Utils.findRequiredViewAsType(source, R.id.tv_hide_count, "field 'tvHideCount'", TextView.class);
        // tv_confirm is looked up once and used for both the field and the listener. The lookup
        // fails with the given description if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so a fast
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onViewClicked'");
        tvSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_reverse, "method 'onViewClicked'");
        tvSelectReverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        BBSelectOtherFragment target = this.target;
        this.target = null;
        target.tvHideCount = null;
        target.tvConfirm = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        tvSelectReverseView.setOnClickListener(null);
        tvSelectReverseView = null;
        // The base binding is released last, after this class's own fields and listeners are
        // cleared.
        super.unbind();
    }
}
