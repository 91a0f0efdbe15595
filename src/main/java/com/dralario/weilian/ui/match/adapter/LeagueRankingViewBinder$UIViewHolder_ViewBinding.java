/*
 * Fills and clears the recyclerView field of LeagueRankingViewBinder.UIViewHolder. The
 * constructor, reached through ButterKnife.bind in that holder, looks up recycler_view in the row
 * and requires it to be a RecyclerView. unbind sets the field back to null and can run only once.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class LeagueRankingViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private LeagueRankingViewBinder.UIViewHolder target;

  @UiThread
  public LeagueRankingViewBinder$UIViewHolder_ViewBinding(LeagueRankingViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueRankingViewBinder.UIViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
