/*
 * Assigns the team name view and two column title views of a
 * CompetitionHeaderViewBinder.UIViewHolder from the header view by id, and unbind releases them. A
 * missing or wrongly typed view makes the constructor fail, and unbind may run only once.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class CompetitionHeaderViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private CompetitionHeaderViewBinder.UIViewHolder target;

  @UiThread
  public CompetitionHeaderViewBinder$UIViewHolder_ViewBinding(
      CompetitionHeaderViewBinder.UIViewHolder target, View source) {
    this.target = target;

    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionHeaderViewBinder.UIViewHolder target = this.target;
    // Thrown on a second call, once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamName = null;
    target.titleLeft = null;
    target.titleRight = null;
  }
}
