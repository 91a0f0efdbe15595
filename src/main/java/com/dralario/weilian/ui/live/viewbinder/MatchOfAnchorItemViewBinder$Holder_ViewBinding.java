/*
 * Looks up the four text views of a match row by id and stores them on the holder. unbind clears
 * those fields and the target. A second unbind throws.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class MatchOfAnchorItemViewBinder$Holder_ViewBinding implements Unbinder {
  private MatchOfAnchorItemViewBinder.Holder target;

  @UiThread
  public MatchOfAnchorItemViewBinder$Holder_ViewBinding(MatchOfAnchorItemViewBinder.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a TextView, naming the field from the quoted
    // text.
    target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'tvMatchTime'", TextView.class);
    target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView.class);
    target.tvGuestTeam = Utils.findRequiredViewAsType(source, R.id.tv_guest_team, "field 'tvGuestTeam'", TextView.class);
    target.tvMatchTag = Utils.findRequiredViewAsType(source, R.id.tv_match_tag, "field 'tvMatchTag'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchOfAnchorItemViewBinder.Holder target = this.target;
    // The target is nulled first, so any later unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMatchTime = null;
    target.tvHomeTeam = null;
    target.tvGuestTeam = null;
    target.tvMatchTag = null;
  }
}
