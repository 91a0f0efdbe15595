/*
 * Wires a HistoryViewBinder.UIViewHolder to its layout. The constructor finds each required child
 * of source by id, checks its type and stores it in the matching holder field, and unbind later
 * nulls those same fields. The binding must be constructed before unbind, and unbind may run only
 * once, because the target reference is what records whether the bindings are still live.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class HistoryViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is non-null from construction until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private HistoryViewBinder.UIViewHolder target;

  @UiThread
  public HistoryViewBinder$UIViewHolder_ViewBinding(HistoryViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgHomeAway = Utils.findRequiredViewAsType(source, R.id.img_homeAway, "field 'imgHomeAway'", ImageView.class);
    target.tvHomeAway = Utils.findRequiredViewAsType(source, R.id.tv_homeAway, "field 'tvHomeAway'", TextView.class);
    target.imgCompetition = Utils.findRequiredViewAsType(source, R.id.img_competition, "field 'imgCompetition'", ImageView.class);
    target.tvCompetition = Utils.findRequiredViewAsType(source, R.id.tv_competition, "field 'tvCompetition'", TextView.class);
    target.btnRecent6 = Utils.findRequiredViewAsType(source, R.id.btn_recent6, "field 'btnRecent6'", Button.class);
    target.btnRecent10 = Utils.findRequiredViewAsType(source, R.id.btn_recent10, "field 'btnRecent10'", Button.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryViewBinder.UIViewHolder target = this.target;
    // A second unbind call reaches this check and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgHomeAway = null;
    target.tvHomeAway = null;
    target.imgCompetition = null;
    target.tvCompetition = null;
    target.btnRecent6 = null;
    target.btnRecent10 = null;
    target.tvNoData = null;
    target.tvTitle = null;
  }
}
