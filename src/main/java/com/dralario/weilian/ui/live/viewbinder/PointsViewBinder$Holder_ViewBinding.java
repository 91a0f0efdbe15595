/*
 * Looks up the nine views of a PointsViewBinder.Holder by id inside a standings row, casts each
 * one to its declared type and stores it in the holder. unbind nulls them again. The constructor
 * must run first. A second unbind throws IllegalStateException because the first one clears the
 * target reference.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

import me.grantland.widget.AutofitTextView;

public class PointsViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. A null value means the bindings are
   * gone.
   */
  private PointsViewBinder.Holder target;

  @UiThread
  public PointsViewBinder$Holder_ViewBinding(PointsViewBinder.Holder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the quoted field
    // description in the message.
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.tvMatchCount = Utils.findRequiredViewAsType(source, R.id.tv_match_count, "field 'tvMatchCount'", TextView.class);
    target.tvVictoryCount = Utils.findRequiredViewAsType(source, R.id.tv_victory_count, "field 'tvVictoryCount'", TextView.class);
    target.tvDeuceCount = Utils.findRequiredViewAsType(source, R.id.tv_deuce_count, "field 'tvDeuceCount'", TextView.class);
    target.tvLoseCount = Utils.findRequiredViewAsType(source, R.id.tv_lose_count, "field 'tvLoseCount'", TextView.class);
    // Unlike the other fields, this one is cast to AutofitTextView, so the layout must declare
    // that widget class for tv_goal_miss.
    target.tvGoalMiss = Utils.findRequiredViewAsType(source, R.id.tv_goal_miss, "field 'tvGoalMiss'", AutofitTextView.class);
    target.tvGoalDiff = Utils.findRequiredViewAsType(source, R.id.tv_goal_diff, "field 'tvGoalDiff'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsViewBinder.Holder target = this.target;
    // Guards against a double unbind. The reference is cleared right after, so only the first call
    // gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamName = null;
    target.tvMatchCount = null;
    target.tvVictoryCount = null;
    target.tvDeuceCount = null;
    target.tvLoseCount = null;
    target.tvGoalMiss = null;
    target.tvGoalDiff = null;
    target.tvIntegral = null;
    target.tvRank = null;
  }
}
