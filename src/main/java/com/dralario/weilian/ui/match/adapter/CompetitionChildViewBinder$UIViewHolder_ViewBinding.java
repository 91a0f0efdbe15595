/*
 * Attaches the six views of a CompetitionChildViewBinder.UIViewHolder from a match-row view and
 * detaches them. The constructor fills each holder field by id from source and fails if a required
 * view is missing or has the wrong type. unbind nulls the same fields, and a second call throws
 * because the target is already gone.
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

public class CompetitionChildViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private CompetitionChildViewBinder.UIViewHolder target;

  @UiThread
  public CompetitionChildViewBinder$UIViewHolder_ViewBinding(
      CompetitionChildViewBinder.UIViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.homeName, "field 'homeName'", TextView.class);
    target.compLv = Utils.findRequiredViewAsType(source, R.id.comp_lv, "field 'compLv'", TextView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.awayName, "field 'awayName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Cast to TableRow. The child binder sets the striped background colour on this view.
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionChildViewBinder.UIViewHolder target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.homeName = null;
    target.compLv = null;
    target.awayName = null;
    target.time = null;
    // Matches the constructor's field list one for one.
    target.layoutParent = null;
  }
}
