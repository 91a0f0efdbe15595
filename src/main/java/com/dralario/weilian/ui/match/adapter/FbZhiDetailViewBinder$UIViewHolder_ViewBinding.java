/*
 * Wires the three view fields of FbZhiDetailViewBinder.UIViewHolder to their views when
 * constructed, and clears them again on unbind. Utils.findRequiredViewAsType fails at construction
 * if an id is absent or has another view type, and names the field in its message.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class FbZhiDetailViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private FbZhiDetailViewBinder.UIViewHolder target;

  public FbZhiDetailViewBinder$UIViewHolder_ViewBinding(FbZhiDetailViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    target.hideDetailBtn = Utils.findRequiredViewAsType(source, R.id.hideDetailBtn, "field 'hideDetailBtn'", ImageView.class);
    target.recyclerViewCompany = Utils.findRequiredViewAsType(source, R.id.recycler_view_company, "field 'recyclerViewCompany'", RecyclerView.class);
    target.recyclerViewData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'recyclerViewData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FbZhiDetailViewBinder.UIViewHolder target = this.target;
    // unbind may run only once per instance, because the first call nulls target and any second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hideDetailBtn = null;
    target.recyclerViewCompany = null;
    target.recyclerViewData = null;
  }
}
