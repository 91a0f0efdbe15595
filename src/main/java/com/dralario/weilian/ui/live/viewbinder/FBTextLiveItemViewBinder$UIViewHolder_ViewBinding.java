/*
 * Connects a FBTextLiveItemViewBinder.UIViewHolder to the six views of its row layout and later
 * releases them. The constructor fills every field of the holder from the source view, and unbind
 * nulls them again. Each binding object can be unbound only once.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class FBTextLiveItemViewBinder$UIViewHolder_ViewBinding implements Unbinder {
    private FBTextLiveItemViewBinder.UIViewHolder target;

    public FBTextLiveItemViewBinder$UIViewHolder_ViewBinding(FBTextLiveItemViewBinder.UIViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the layout has no view with this id, so a renamed id fails
        // when the holder is created rather than later during a bind.
        target.teamColor = Utils.findRequiredView(source, R.id.teamColor, "field 'teamColor'");
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FBTextLiveItemViewBinder.UIViewHolder target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is dropped before the fields are cleared, so the binding no longer points at the
        // holder after unbind.
        this.target = null;

        target.teamColor = null;
        target.time = null;
        target.img = null;
        target.text = null;
        target.line = null;
        target.layoutParent = null;
    }
}
