/*
 * Binds the statistics fragment's views. The constructor looks up each annotated view by id in the
 * given root view, checks its type and writes it into the matching fragment field. unbind nulls
 * those same fields and drops the fragment reference, so a second call is rejected. Only the field
 * assignments are done here; the fragment's own init code runs afterwards on the filled fields.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.youqiu.statelayout.StateLinearLayout;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private StatisticsFragment target;

  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or its view is not of the given class, so a layout change is caught when the view is bound
    // rather than later as a null field.
    target.cbSameTeamHistory = Utils.findRequiredViewAsType(source, R.id.cb_same_team_history, "field 'cbSameTeamHistory'", CheckBox.class);
    target.cbSameLeagueHistory = Utils.findRequiredViewAsType(source, R.id.cb_same_league_history, "field 'cbSameLeagueHistory'", CheckBox.class);
    target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'tvMatchTime'", TextView.class);
    target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAwayTeam = Utils.findRequiredViewAsType(source, R.id.tv_away_team, "field 'tvAwayTeam'", TextView.class);
    target.tvConcede = Utils.findRequiredViewAsType(source, R.id.tv_concede, "field 'tvConcede'", TextView.class);
    target.tvBigSmall = Utils.findRequiredViewAsType(source, R.id.tv_big_small, "field 'tvBigSmall'", TextView.class);
    target.recyclerViewHistoryEngagement = Utils.findRequiredViewAsType(source, R.id.recycler_view_history_engagement, "field 'recyclerViewHistoryEngagement'", RecyclerView.class);
    target.radioGroupCountHistory = Utils.findRequiredViewAsType(source, R.id.radio_group_count_history, "field 'radioGroupCountHistory'", RadioGroup.class);
    target.llRecentSituation = Utils.findRequiredViewAsType(source, R.id.ll_recent_situation, "field 'llRecentSituation'", LinearLayout.class);
    target.rlFilterRecentSituation = Utils.findRequiredViewAsType(source, R.id.rl_filter_recent_situation, "field 'rlFilterRecentSituation'", RelativeLayout.class);
    target.radioGroupCountRecently = Utils.findRequiredViewAsType(source, R.id.radio_group_count_recently, "field 'radioGroupCountRecently'", RadioGroup.class);
    target.cbSameTeamRecentSituation = Utils.findRequiredViewAsType(source, R.id.cb_same_team_recent_situation, "field 'cbSameTeamRecentSituation'", CheckBox.class);
    target.cbSameLeagueRecentSituation = Utils.findRequiredViewAsType(source, R.id.cb_same_league_recent_situation, "field 'cbSameLeagueRecentSituation'", CheckBox.class);
    target.recyclerViewRecentSituation = Utils.findRequiredViewAsType(source, R.id.recycler_view_recent_situation, "field 'recyclerViewRecentSituation'", RecyclerView.class);
    target.recyclerViewSchedule = Utils.findRequiredViewAsType(source, R.id.recycler_view_schedule, "field 'recyclerViewSchedule'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout_stats_fragment, "field 'mStateLayout'", StateLinearLayout.class);
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    // Guards against a second unbind, which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binder keeps no hold on the fragment
    // after unbind.
    this.target = null;

    // Nulling every field lets the destroyed view tree be collected. Code that runs late, such as
    // the fragment's error helpers, must check its destroyed flag before touching these fields.
    target.cbSameTeamHistory = null;
    target.cbSameLeagueHistory = null;
    target.tvMatchTime = null;
    target.tvHomeTeam = null;
    target.tvScore = null;
    target.tvAwayTeam = null;
    target.tvConcede = null;
    target.tvBigSmall = null;
    target.recyclerViewHistoryEngagement = null;
    target.radioGroupCountHistory = null;
    target.llRecentSituation = null;
    target.rlFilterRecentSituation = null;
    target.radioGroupCountRecently = null;
    target.cbSameTeamRecentSituation = null;
    target.cbSameLeagueRecentSituation = null;
    target.recyclerViewRecentSituation = null;
    target.recyclerViewSchedule = null;
    target.mStateLayout = null;
  }
}
