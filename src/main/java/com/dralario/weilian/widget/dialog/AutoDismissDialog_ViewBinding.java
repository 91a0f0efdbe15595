/*
 * ButterKnife binder for AutoDismissDialog that fills in its loading image view from the dialog's
 * view tree and clears it again on unbind.
 */
package com.dralario.weilian.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class AutoDismissDialog_ViewBinding implements Unbinder {
    private AutoDismissDialog target;

    public AutoDismissDialog_ViewBinding(AutoDismissDialog target) {
        // Uses the window's decor view as the root, so the dialog's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AutoDismissDialog_ViewBinding(AutoDismissDialog target, View source) {
        this.target = target;

        // Fails with an exception naming the field if no ImageView with this id is found.
        target.ivLoadingIcon = Utils.findRequiredViewAsType(source, R.id.loading, "field 'ivLoadingIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AutoDismissDialog target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoadingIcon = null;
    }
}
