/*
 * Fills the seven TextView fields of a HistoryEngagementViewBinder.Holder from its row view and
 * clears them on unbind. Construction has to come first. A binding object can be unbound only
 * once.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class HistoryEngagementViewBinder$Holder_ViewBinding implements Unbinder {
    private HistoryEngagementViewBinder.Holder target;

    public HistoryEngagementViewBinder$Holder_ViewBinding(HistoryEngagementViewBinder.Holder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
        // Because the Holder constructor reads tvHomeTeam and tvAwayTeam right after binding,
        // these fields must be set before that read.
        target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'tvMatchTime'", TextView.class);
        target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvHalfScore = Utils.findRequiredViewAsType(source, R.id.tv_half_score, "field 'tvHalfScore'", TextView.class);
        target.tvAwayTeam = Utils.findRequiredViewAsType(source, R.id.tv_away_team, "field 'tvAwayTeam'", TextView.class);
        target.tvConcede = Utils.findRequiredViewAsType(source, R.id.tv_concede, "field 'tvConcede'", TextView.class);
        target.tvBigSmall = Utils.findRequiredViewAsType(source, R.id.tv_big_small, "field 'tvBigSmall'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryEngagementViewBinder.Holder target = this.target;
        // Calling unbind again after the first call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before its fields, so this binding keeps no reference to the holder.
        this.target = null;

        target.tvMatchTime = null;
        target.tvHomeTeam = null;
        target.tvScore = null;
        target.tvHalfScore = null;
        target.tvAwayTeam = null;
        target.tvConcede = null;
        target.tvBigSmall = null;
    }
}
