/*
 * Looks up each of the ten annotated views of BBHistoryViewBinder.UIViewHolder by id, checks its
 * type, and assigns it to the matching field. unbind nulls all of them. tvVs is bound here, but
 * BBHistoryViewBinder never writes to it.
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

public class BBHistoryViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private BBHistoryViewBinder.UIViewHolder target;

  @UiThread
  public BBHistoryViewBinder$UIViewHolder_ViewBinding(BBHistoryViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // string names the field in that error.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.awayName, "field 'awayName'", TextView.class);
    target.scoreAwayTop = Utils.findRequiredViewAsType(source, R.id.score_away_top, "field 'scoreAwayTop'", TextView.class);
    target.tvVs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tvVs'", TextView.class);
    target.scoreHomeTop = Utils.findRequiredViewAsType(source, R.id.score_home_top, "field 'scoreHomeTop'", TextView.class);
    target.score_half = Utils.findRequiredViewAsType(source, R.id.score_half, "field 'score_half'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.homeName, "field 'homeName'", TextView.class);
    target.concedePoints = Utils.findRequiredViewAsType(source, R.id.concedePoints, "field 'concedePoints'", TextView.class);
    target.bigOrSmall = Utils.findRequiredViewAsType(source, R.id.bigOrSmall, "field 'bigOrSmall'", TextView.class);
    // layout_item must be a TableRow, because the binder sets the row's background through this
    // field.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBHistoryViewBinder.UIViewHolder target = this.target;
    // Guards against a second unbind. The local copy lets the fields be cleared after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.awayName = null;
    target.scoreAwayTop = null;
    target.tvVs = null;
    target.scoreHomeTop = null;
    target.score_half = null;
    target.homeName = null;
    target.concedePoints = null;
    target.bigOrSmall = null;
    target.layoutItem = null;
  }
}
