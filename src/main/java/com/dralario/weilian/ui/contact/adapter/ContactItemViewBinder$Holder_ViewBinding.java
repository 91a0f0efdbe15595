/*
 * Wires the contact row's views into a ContactItemViewBinder.Holder by looking each one up by id
 * in the inflated row, and clears them again on unbind. The constructor fills four fields; unbind
 * nulls the stored target first, so it can run only once and a second call throws.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.dralario.weilian.R;

public class ContactItemViewBinder$Holder_ViewBinding implements Unbinder {
    private ContactItemViewBinder.Holder target;

    public ContactItemViewBinder$Holder_ViewBinding(ContactItemViewBinder.Holder target,
                                                    View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // row or the view found has another type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", ShapeTextView.class);
        target.cutLine = Utils.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
    }

    @Override
    public void unbind() {
        ContactItemViewBinder.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tv_online = null;
        target.cutLine = null;
    }
}
