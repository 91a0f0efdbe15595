/*
 * Connects the header holder's tvTeamName field to the tv_team_name view of the inflated row, and
 * lets unbind release that reference.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class HistoryChildHeaderViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private HistoryChildHeaderViewBinder.UIViewHolder target;

  public HistoryChildHeaderViewBinder$UIViewHolder_ViewBinding(HistoryChildHeaderViewBinder.UIViewHolder target, View source) {
    this.target = target;

    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryChildHeaderViewBinder.UIViewHolder target = this.target;
    // Only a prior unbind leaves target null, so unbinding twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamName = null;
  }
}
