/*
 * Connects the views of a football statistics layout to fields of FootballStatisticsFragment and
 * later disconnects them. The constructor first lets StatisticsFragment_ViewBinding bind the
 * inherited fields, then looks up each view in source by resource id and casts it to that field's
 * type. unbind reverses this: it clears this class's fields and only then hands over to the
 * superclass, so each level clears what it bound. One binding object can be unbound once; the
 * fragment keeps the view references until then.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class FootballStatisticsFragment_ViewBinding extends StatisticsFragment_ViewBinding {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private FootballStatisticsFragment target;

  /**
   * super must run before the lookups below so the fields declared in the base binding are already
   * set; source is the root view searched for every id.
   */
  public FootballStatisticsFragment_ViewBinding(FootballStatisticsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: if an id is missing from source or the view is not of the given
    // class, ButterKnife throws with the quoted field description in its message. The layout must
    // therefore contain all of these ids, including the six value views of each group.
    target.beforeIndex = Utils.findRequiredViewAsType(source, R.id.card_before_index, "field 'beforeIndex'", CardView.class);
    target.value1OuMean = Utils.findRequiredViewAsType(source, R.id.value1_ou_mean, "field 'value1OuMean'", TextView.class);
    target.value2OuMean = Utils.findRequiredViewAsType(source, R.id.value2_ou_mean, "field 'value2OuMean'", TextView.class);
    target.value3OuMean = Utils.findRequiredViewAsType(source, R.id.value3_ou_mean, "field 'value3OuMean'", TextView.class);
    target.value4OuMean = Utils.findRequiredViewAsType(source, R.id.value4_ou_mean, "field 'value4OuMean'", TextView.class);
    target.value5OuMean = Utils.findRequiredViewAsType(source, R.id.value5_ou_mean, "field 'value5OuMean'", TextView.class);
    target.value6OuMean = Utils.findRequiredViewAsType(source, R.id.value6_ou_mean, "field 'value6OuMean'", TextView.class);
    target.value1Concede = Utils.findRequiredViewAsType(source, R.id.value1_concede, "field 'value1Concede'", TextView.class);
    target.value2Concede = Utils.findRequiredViewAsType(source, R.id.value2_concede, "field 'value2Concede'", TextView.class);
    target.value3Concede = Utils.findRequiredViewAsType(source, R.id.value3_concede, "field 'value3Concede'", TextView.class);
    target.value4Concede = Utils.findRequiredViewAsType(source, R.id.value4_concede, "field 'value4Concede'", TextView.class);
    target.value5Concede = Utils.findRequiredViewAsType(source, R.id.value5_concede, "field 'value5Concede'", TextView.class);
    target.value6Concede = Utils.findRequiredViewAsType(source, R.id.value6_concede, "field 'value6Concede'", TextView.class);
    target.value1TotalScore = Utils.findRequiredViewAsType(source, R.id.value1_total_score, "field 'value1TotalScore'", TextView.class);
    target.value2TotalScore = Utils.findRequiredViewAsType(source, R.id.value2_total_score, "field 'value2TotalScore'", TextView.class);
    target.value3TotalScore = Utils.findRequiredViewAsType(source, R.id.value3_total_score, "field 'value3TotalScore'", TextView.class);
    target.value4TotalScore = Utils.findRequiredViewAsType(source, R.id.value4_total_score, "field 'value4TotalScore'", TextView.class);
    target.value5TotalScore = Utils.findRequiredViewAsType(source, R.id.value5_total_score, "field 'value5TotalScore'", TextView.class);
    target.value6TotalScore = Utils.findRequiredViewAsType(source, R.id.value6_total_score, "field 'value6TotalScore'", TextView.class);
    target.layoutBeforeIndex = Utils.findRequiredViewAsType(source, R.id.ll_before_index, "field 'layoutBeforeIndex'", LinearLayout.class);
    target.tabLayoutBeforeIndex = Utils.findRequiredViewAsType(source, R.id.table_layout_before_index, "field 'tabLayoutBeforeIndex'", TableLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.leaguePoints = Utils.findRequiredViewAsType(source, R.id.league_points, "field 'leaguePoints'", TextView.class);
    target.tvTitleRank = Utils.findRequiredViewAsType(source, R.id.tv_title_rank, "field 'tvTitleRank'", TextView.class);
    target.layoutLeaguePoints = Utils.findRequiredViewAsType(source, R.id.card_league_points, "field 'layoutLeaguePoints'", CardView.class);
    target.recyclerViewPoints = Utils.findRequiredViewAsType(source, R.id.recycler_view_points, "field 'recyclerViewPoints'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local so target can be nulled before the fields are cleared; a
    // second call finds null and throws instead of clearing twice.
    FootballStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to the old view tree; the order
    // among these assignments does not matter.
    target.beforeIndex = null;
    target.value1OuMean = null;
    target.value2OuMean = null;
    target.value3OuMean = null;
    target.value4OuMean = null;
    target.value5OuMean = null;
    target.value6OuMean = null;
    target.value1Concede = null;
    target.value2Concede = null;
    target.value3Concede = null;
    target.value4Concede = null;
    target.value5Concede = null;
    target.value6Concede = null;
    target.value1TotalScore = null;
    target.value2TotalScore = null;
    target.value3TotalScore = null;
    target.value4TotalScore = null;
    target.value5TotalScore = null;
    target.value6TotalScore = null;
    target.layoutBeforeIndex = null;
    target.tabLayoutBeforeIndex = null;
    target.tvNoData = null;
    target.leaguePoints = null;
    target.tvTitleRank = null;
    target.layoutLeaguePoints = null;
    target.recyclerViewPoints = null;

    // Base fields are cleared after this class's fields, the reverse of the constructor, where
    // super ran first.
    super.unbind();
  }
}
