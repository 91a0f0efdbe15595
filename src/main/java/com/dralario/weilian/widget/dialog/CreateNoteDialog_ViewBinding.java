/*
 * Connects CreateNoteDialog's annotated fields and click methods to the views in its window, and
 * later disconnects them. The constructor looks up each required view, assigns it to the dialog's
 * fields and installs debounced click listeners that call onConfirm and onCancel. unbind reverses
 * all of this and may run only once.
 */
package com.dralario.weilian.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class CreateNoteDialog_ViewBinding implements Unbinder {
    private CreateNoteDialog target;

    private View tvConfirmView;
    private View tvCancelView;

    @UiThread
    public CreateNoteDialog_ViewBinding(CreateNoteDialog target) {
        // Without an explicit view, lookups search the dialog window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateNoteDialog_ViewBinding(CreateNoteDialog target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing from the layout or the view has the wrong
        // type, so a layout change shows up at bind time.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.cl_Root, "field 'mRootLayout'", ConstraintLayout.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit_note_name, "field 'mEdit'", EditText.class);
        View tvConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirm'");
        target.tvConfirm = Utils.castView(tvConfirm, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = tvConfirm;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap calls onConfirm once.
        tvConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_color, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateNoteDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootLayout = null;
        target.mEdit = null;
        target.tvConfirm = null;
        target.mRecyclerView = null;

        // Listeners are removed from the kept views so those views no longer reference the dialog.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
