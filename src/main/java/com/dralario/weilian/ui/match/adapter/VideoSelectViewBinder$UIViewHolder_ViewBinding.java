/*
 * Binds the four views of an item_video_select row into a VideoSelectViewBinder.UIViewHolder,
 * following ButterKnife's Unbinder pattern. The constructor looks up each view by id, and
 * findRequiredViewAsType throws if the id is absent or of another type. unbind nulls the fields
 * and may be called only once.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.SpectrumView;

public class VideoSelectViewBinder$UIViewHolder_ViewBinding implements Unbinder {
    private VideoSelectViewBinder.UIViewHolder target;

    public VideoSelectViewBinder$UIViewHolder_ViewBinding(VideoSelectViewBinder.UIViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.spectrum = Utils.findRequiredViewAsType(source, R.id.spectrum, "field 'spectrum'", SpectrumView.class);
        target.layoutSpectrum = Utils.findRequiredViewAsType(source, R.id.layout_spectrum, "field 'layoutSpectrum'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoSelectViewBinder.UIViewHolder target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding is marked used even if a later line fails.
        this.target = null;

        target.title = null;
        target.icon = null;
        target.spectrum = null;
        target.layoutSpectrum = null;
    }
}
