/*
 * Fills the view fields of LeagueRankingChildViewBinder.UIViewHolder from a row view and later
 * clears them. ButterKnife.bind(this, itemView) in that holder finds this class by its name and
 * calls the constructor. The constructor looks up each annotated id in the row. unbind then nulls
 * the same fields and can run only once.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class LeagueRankingChildViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private LeagueRankingChildViewBinder.UIViewHolder target;

  @UiThread
  public LeagueRankingChildViewBinder$UIViewHolder_ViewBinding(
      LeagueRankingChildViewBinder.UIViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name appears in
    // the exception raised when it does not.
    target.homeName = Utils.findRequiredViewAsType(source, R.id.homeName, "field 'homeName'", TextView.class);
    target.compLvP = Utils.findRequiredViewAsType(source, R.id.comp_lv_p, "field 'compLvP'", TextView.class);
    target.win = Utils.findRequiredViewAsType(source, R.id.win, "field 'win'", TextView.class);
    target.jinShi = Utils.findRequiredViewAsType(source, R.id.jin_shi, "field 'jinShi'", TextView.class);
    target.jingSheng = Utils.findRequiredViewAsType(source, R.id.jingSheng, "field 'jingSheng'", TextView.class);
    target.pointsLv1 = Utils.findRequiredViewAsType(source, R.id.points_lv1, "field 'pointsLv1'", TextView.class);
    target.sorts = Utils.findRequiredViewAsType(source, R.id.sorts, "field 'sorts'", TextView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueRankingChildViewBinder.UIViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop referencing the row's views.
    target.homeName = null;
    target.compLvP = null;
    target.win = null;
    target.jinShi = null;
    target.jingSheng = null;
    target.pointsLv1 = null;
    target.sorts = null;
    target.layoutParent = null;
  }
}
