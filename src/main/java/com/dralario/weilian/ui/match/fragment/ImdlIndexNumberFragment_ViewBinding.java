/*
 * Connects an ImdlIndexNumberFragment to its layout: the constructor looks up ten views in the
 * given root and assigns them to the fragment's fields, and unbind clears those same fields. The
 * views are the state layout, four weather text values with their container, and a list plus an
 * empty-data label for each of two index sections. unbind may run at most once after construction.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.youqiu.statelayout.StateLinearLayout;

public class ImdlIndexNumberFragment_ViewBinding implements Unbinder {
  private ImdlIndexNumberFragment target;

  /**
   * Each lookup throws if the id is absent or the view is not of the named class. The quoted field
   * text goes into that error message, so a layout change fails here rather than later.
   */
  public ImdlIndexNumberFragment_ViewBinding(ImdlIndexNumberFragment target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLinearLayout.class);
    target.temperatureValue = Utils.findRequiredViewAsType(source, R.id.temperature_value, "field 'temperatureValue'", TextView.class);
    target.windValue = Utils.findRequiredViewAsType(source, R.id.wind_value, "field 'windValue'", TextView.class);
    target.pressureValue = Utils.findRequiredViewAsType(source, R.id.pressure_value, "field 'pressureValue'", TextView.class);
    target.dampnessValue = Utils.findRequiredViewAsType(source, R.id.dampness_value, "field 'dampnessValue'", TextView.class);
    target.layoutWeather = Utils.findRequiredViewAsType(source, R.id.layout_weather, "field 'layoutWeather'", LinearLayout.class);
    target.recycler_view_rangQiu = Utils.findRequiredViewAsType(source, R.id.recycler_view_rangQiu, "field 'recycler_view_rangQiu'", RecyclerView.class);
    target.recycler_view_bigSmall = Utils.findRequiredViewAsType(source, R.id.recycler_view_bigSmall, "field 'recycler_view_bigSmall'", RecyclerView.class);
    target.noData_rangQiu = Utils.findRequiredViewAsType(source, R.id.noData_rangQiu, "field 'noData_rangQiu'", TextView.class);
    target.noData_bigSmall = Utils.findRequiredViewAsType(source, R.id.noData_bigSmall, "field 'noData_bigSmall'", TextView.class);
  }

  @Override
  public void unbind() {
    ImdlIndexNumberFragment target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.temperatureValue = null;
    target.windValue = null;
    target.pressureValue = null;
    target.dampnessValue = null;
    target.layoutWeather = null;
    target.recycler_view_rangQiu = null;
    target.recycler_view_bigSmall = null;
    target.noData_rangQiu = null;
    target.noData_bigSmall = null;
  }
}
