/*
 * Binds the views of a CupRankingChildViewBinder.UIViewHolder: the TableRow root under
 * R.id.layout_parent and six TextViews that CupRankingChildViewBinder fills from one standings
 * entry. The constructor looks up each id under the source view with its required type and stores
 * it on the holder. Unbind nulls all seven fields, so the holder no longer refers to the row.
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

public class CupRankingChildViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private CupRankingChildViewBinder.UIViewHolder target;

  @UiThread
  public CupRankingChildViewBinder$UIViewHolder_ViewBinding(CupRankingChildViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", TableRow.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.homeName, "field 'homeName'", TextView.class);
    target.compLvP = Utils.findRequiredViewAsType(source, R.id.comp_lv_p, "field 'compLvP'", TextView.class);
    target.win = Utils.findRequiredViewAsType(source, R.id.win, "field 'win'", TextView.class);
    target.jinShi = Utils.findRequiredViewAsType(source, R.id.jin_shi, "field 'jinShi'", TextView.class);
    target.jingSheng = Utils.findRequiredViewAsType(source, R.id.jingSheng, "field 'jingSheng'", TextView.class);
    target.pointsLv2 = Utils.findRequiredViewAsType(source, R.id.points_lv2, "field 'pointsLv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CupRankingChildViewBinder.UIViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParent = null;
    target.homeName = null;
    target.compLvP = null;
    target.win = null;
    target.jinShi = null;
    target.jingSheng = null;
    target.pointsLv2 = null;
  }
}
