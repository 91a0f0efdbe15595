/*
 * Binds the detail fragment's three RecyclerView fields to the views with the matching ids in the
 * inflated layout. A missing view or a wrong type fails at bind time. unbind clears those fields
 * again.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BBScoreInfoDetailFragment_ViewBinding implements Unbinder {
  private BBScoreInfoDetailFragment target;

  public BBScoreInfoDetailFragment_ViewBinding(BBScoreInfoDetailFragment target, View source) {
    this.target = target;

    target.recyclerViewGood = Utils.findRequiredViewAsType(source, R.id.recycler_view_good, "field 'recyclerViewGood'", RecyclerView.class);
    target.recyclerViewBad = Utils.findRequiredViewAsType(source, R.id.recycler_view_bad, "field 'recyclerViewBad'", RecyclerView.class);
    target.recyclerViewNeutral = Utils.findRequiredViewAsType(source, R.id.recycler_view_neutral, "field 'recyclerViewNeutral'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BBScoreInfoDetailFragment target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGood = null;
    target.recyclerViewBad = null;
    target.recyclerViewNeutral = null;
  }
}
