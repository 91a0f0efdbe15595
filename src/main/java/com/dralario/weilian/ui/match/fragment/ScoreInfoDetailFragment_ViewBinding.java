/*
 * Attaches the detail fragment's five annotated view fields. The constructor looks up each id in
 * the given root view and casts it to the field's type, and unbind sets those fields back to null.
 * Calling unbind a second time throws IllegalStateException, because the first call already
 * dropped the target.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ScoreInfoDetailFragment_ViewBinding implements Unbinder {
  private ScoreInfoDetailFragment target;

  public ScoreInfoDetailFragment_ViewBinding(ScoreInfoDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or its view has another
    // type; the quoted field name is used in that error.
    target.recyclerViewInjure = Utils.findRequiredViewAsType(source, R.id.recycler_view_injure, "field 'recyclerViewInjure'", RecyclerView.class);
    target.recyclerViewGood = Utils.findRequiredViewAsType(source, R.id.recycler_view_good, "field 'recyclerViewGood'", RecyclerView.class);
    target.recyclerViewBad = Utils.findRequiredViewAsType(source, R.id.recycler_view_bad, "field 'recyclerViewBad'", RecyclerView.class);
    target.recyclerViewNeutral = Utils.findRequiredViewAsType(source, R.id.recycler_view_neutral, "field 'recyclerViewNeutral'", RecyclerView.class);
    target.layoutInjure = Utils.findRequiredViewAsType(source, R.id.layout_injure, "field 'layoutInjure'", CardView.class);
  }

  @Override
  public void unbind() {
    ScoreInfoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInjure = null;
    target.recyclerViewGood = null;
    target.recyclerViewBad = null;
    target.recyclerViewNeutral = null;
    target.layoutInjure = null;
  }
}
