/*
 * Adds the basketball-only tv_concede TextView binding on top of the bindings the
 * StatisticsFragment binding sets up, and on unbind clears it before letting the parent clear its
 * own.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BasketballStatisticsFragment_ViewBinding extends StatisticsFragment_ViewBinding {
  private BasketballStatisticsFragment target;

  public BasketballStatisticsFragment_ViewBinding(BasketballStatisticsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvConcede = Utils.findRequiredViewAsType(source, R.id.tv_concede, "field 'tvConcede'", TextView.class);
  }

  @Override
  public void unbind() {
    BasketballStatisticsFragment target = this.target;
    // The target field doubles as the bound flag, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConcede = null;

    super.unbind();
  }
}
