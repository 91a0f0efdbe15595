/*
 * Sets each annotated view field of BasketBallLineUpFragment by finding its id in the inflated
 * root view, and nulls those fields again on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails with an exception whose message names the field if a view is
 * missing or has the wrong type, so the layout has to contain every id listed here. The fragment
 * must be bound after its view is inflated and unbound once, when that view goes away.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.BasketballTechStatsItem;

public class BasketBallLineUpFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were set; null after unbind, which is how a second unbind is detected.
   */
  private BasketBallLineUpFragment target;

  /**
   * Runs every lookup in one pass, so a single missing view fails the whole bind before the
   * fragment uses any field.
   */
  public BasketBallLineUpFragment_ViewBinding(BasketBallLineUpFragment target, View source) {
    this.target = target;

    target.recyclerViewMvp = Utils.findRequiredViewAsType(source, R.id.recycler_view_mvp, "field 'recyclerViewMvp'", RecyclerView.class);
    target.tvMvpNoData = Utils.findRequiredViewAsType(source, R.id.no_data_mvp, "field 'tvMvpNoData'", TextView.class);
    target.layoutPlayerStats = Utils.findRequiredViewAsType(source, R.id.layout_player_stats, "field 'layoutPlayerStats'", LinearLayout.class);
    target.teamTab = Utils.findRequiredViewAsType(source, R.id.team_tab, "field 'teamTab'", RadioGroup.class);
    target.rbNameHomeTeam = Utils.findRequiredViewAsType(source, R.id.rb_name_home_team, "field 'rbNameHomeTeam'", RadioButton.class);
    target.rbNameAwayTeam = Utils.findRequiredViewAsType(source, R.id.rb_name_away_team, "field 'rbNameAwayTeam'", RadioButton.class);
    target.recyclerViewPlayerName = Utils.findRequiredViewAsType(source, R.id.recycler_view_player_name, "field 'recyclerViewPlayerName'", RecyclerView.class);
    target.recyclerViewPlayerStats = Utils.findRequiredViewAsType(source, R.id.recycler_view_player_stats, "field 'recyclerViewPlayerStats'", RecyclerView.class);
    target.tvStatsNoData = Utils.findRequiredViewAsType(source, R.id.no_data_player_stats, "field 'tvStatsNoData'", TextView.class);
    target.nameHomeTech = Utils.findRequiredViewAsType(source, R.id.name_home_tech, "field 'nameHomeTech'", TextView.class);
    target.nameAwayTech = Utils.findRequiredViewAsType(source, R.id.name_away_tech, "field 'nameAwayTech'", TextView.class);
    target.backboard = Utils.findRequiredViewAsType(source, R.id.backboard, "field 'backboard'", BasketballTechStatsItem.class);
    target.assist = Utils.findRequiredViewAsType(source, R.id.assist, "field 'assist'", BasketballTechStatsItem.class);
    target.steal = Utils.findRequiredViewAsType(source, R.id.steal, "field 'steal'", BasketballTechStatsItem.class);
    target.blockShot = Utils.findRequiredViewAsType(source, R.id.block_shot, "field 'blockShot'", BasketballTechStatsItem.class);
    target.foul = Utils.findRequiredViewAsType(source, R.id.foul, "field 'foul'", BasketballTechStatsItem.class);
    target.totalFault = Utils.findRequiredViewAsType(source, R.id.total_fault, "field 'totalFault'", BasketballTechStatsItem.class);
    target.tvTechNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tech, "field 'tvTechNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    BasketBallLineUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails at the
    // check above rather than repeating the work.
    this.target = null;

    target.recyclerViewMvp = null;
    target.tvMvpNoData = null;
    target.layoutPlayerStats = null;
    target.teamTab = null;
    target.rbNameHomeTeam = null;
    target.rbNameAwayTeam = null;
    target.recyclerViewPlayerName = null;
    target.recyclerViewPlayerStats = null;
    target.tvStatsNoData = null;
    target.nameHomeTech = null;
    target.nameAwayTech = null;
    target.backboard = null;
    target.assist = null;
    target.steal = null;
    target.blockShot = null;
    target.foul = null;
    target.totalFault = null;
    target.tvTechNoData = null;
  }
}
