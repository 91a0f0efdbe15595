/*
 * Connects BBLiveDetailFragment's four header TextViews to their views after the base class
 * bindings are made, and sets them back to null on unbind.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;

public class BBLiveDetailFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private BBLiveDetailFragment target;

  public BBLiveDetailFragment_ViewBinding(BBLiveDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or is not a
    // TextView.
    target.titleScore = Utils.findRequiredViewAsType(source, R.id.title_score, "field 'titleScore'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
  }

  @Override
  public void unbind() {
    BBLiveDetailFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleScore = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;

    // The base bindings are cleared only after this class's own fields.
    super.unbind();
  }
}
