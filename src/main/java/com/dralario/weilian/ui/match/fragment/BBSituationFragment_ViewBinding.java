/*
 * Assigns BBSituationFragment's three RecyclerView fields from the layout and sets them back to
 * null in unbind. Each lookup fails if its id is missing or the view is not a RecyclerView.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BBSituationFragment_ViewBinding implements Unbinder {
    private BBSituationFragment target;

    public BBSituationFragment_ViewBinding(BBSituationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The field recycler_view_live is bound to the id recycler_view_text_live, so the field
        // name and the id differ.
        target.recycler_view_live = Utils.findRequiredViewAsType(source, R.id.recycler_view_text_live, "field 'recycler_view_live'", RecyclerView.class);
        target.recycler_view_btn = Utils.findRequiredViewAsType(source, R.id.recycler_view_btn, "field 'recycler_view_btn'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Throws if unbind runs again, since target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        BBSituationFragment target = this.target;
        this.target = null;
        target.recyclerView = null;
        target.recycler_view_live = null;
        target.recycler_view_btn = null;
    }
}
