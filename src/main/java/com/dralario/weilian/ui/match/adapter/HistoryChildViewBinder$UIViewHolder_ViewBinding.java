/*
 * Wires each view field of the head-to-head match row holder to its view in the inflated layout,
 * and clears them all again on unbind. The constructor looks up twelve required views, eleven text
 * views and the content table row, and unbind nulls the same twelve fields so the holder stops
 * referring to the row's views.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class HistoryChildViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private HistoryChildViewBinder.UIViewHolder target;

  public HistoryChildViewBinder$UIViewHolder_ViewBinding(HistoryChildViewBinder.UIViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a layout missing one of these ids fails
    // clearly when the holder is created.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.homeName, "field 'homeName'", TextView.class);
    target.scoreHomeTop = Utils.findRequiredViewAsType(source, R.id.score_home_top, "field 'scoreHomeTop'", TextView.class);
    target.tvVs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tvVs'", TextView.class);
    target.scoreAwayTop = Utils.findRequiredViewAsType(source, R.id.score_away_top, "field 'scoreAwayTop'", TextView.class);
    target.scoreHomeBottom = Utils.findRequiredViewAsType(source, R.id.score_home_bottom, "field 'scoreHomeBottom'", TextView.class);
    target.tvVs2 = Utils.findRequiredViewAsType(source, R.id.tv_vs2, "field 'tvVs2'", TextView.class);
    target.scoreAwayBottom = Utils.findRequiredViewAsType(source, R.id.score_away_bottom, "field 'scoreAwayBottom'", TextView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.awayName, "field 'awayName'", TextView.class);
    target.concedePoints = Utils.findRequiredViewAsType(source, R.id.concedePoints, "field 'concedePoints'", TextView.class);
    target.bigOrSmall = Utils.findRequiredViewAsType(source, R.id.bigOrSmall, "field 'bigOrSmall'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TableRow.class);
  }

  @Override
  public void unbind() {
    HistoryChildViewBinder.UIViewHolder target = this.target;
    // target is null only after a previous unbind, so a repeated call throws rather than clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added there needs a matching
    // line.
    target.date = null;
    target.homeName = null;
    target.scoreHomeTop = null;
    target.tvVs = null;
    target.scoreAwayTop = null;
    target.scoreHomeBottom = null;
    target.tvVs2 = null;
    target.scoreAwayBottom = null;
    target.awayName = null;
    target.concedePoints = null;
    target.bigOrSmall = null;
    target.content = null;
  }
}
