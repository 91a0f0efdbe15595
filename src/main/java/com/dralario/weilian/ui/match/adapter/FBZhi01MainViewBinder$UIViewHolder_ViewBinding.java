/*
 * Binds the nested RecyclerView of FBZhi01MainViewBinder.UIViewHolder and later releases it. The
 * constructor finds R.id.recycler_view under the source view as a RecyclerView and stores it on
 * the holder, and unbind nulls both that field and the target.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class FBZhi01MainViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private FBZhi01MainViewBinder.UIViewHolder target;

  @UiThread
  public FBZhi01MainViewBinder$UIViewHolder_ViewBinding(FBZhi01MainViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FBZhi01MainViewBinder.UIViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
