/*
 * Looks up the team-name view and the two column-title views of a ScheduleTeamHeader.Holder from a
 * header row and stores them in the holder. unbind nulls all three. Calling unbind twice throws
 * IllegalStateException, since the first call drops the target reference.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ScheduleTeamHeader$Holder_ViewBinding implements Unbinder {
  private ScheduleTeamHeader.Holder target;

  @UiThread
  public ScheduleTeamHeader$Holder_ViewBinding(ScheduleTeamHeader.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, naming the field in
    // the message.
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleTeamHeader.Holder target = this.target;
    // Rejects a repeated unbind, because target is nulled on the next line during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamName = null;
    target.titleLeft = null;
    target.titleRight = null;
  }
}
