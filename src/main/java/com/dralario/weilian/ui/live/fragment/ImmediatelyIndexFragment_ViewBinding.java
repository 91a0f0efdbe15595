/*
 * Binds seven views from a layout into fields of ImmediatelyIndexFragment with ButterKnife. The
 * constructor looks each view up in source by id and assigns it, and unbind clears the fields
 * again. Construction must come first, and unbind may run only once per binding.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dralario.weilian.R;

public class ImmediatelyIndexFragment_ViewBinding implements Unbinder {
  private ImmediatelyIndexFragment target;

  public ImmediatelyIndexFragment_ViewBinding(final ImmediatelyIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.recyclerViewConcedePoints = Utils.findRequiredViewAsType(source, R.id.recycler_view_concede_points, "field 'recyclerViewConcedePoints'", RecyclerView.class);
    target.recyclerViewBigSmallPoints = Utils.findRequiredViewAsType(source, R.id.recycler_view_big_small_points, "field 'recyclerViewBigSmallPoints'", RecyclerView.class);
    target.weatherLayout = Utils.findRequiredViewAsType(source, R.id.layout_weather, "field 'weatherLayout'", ConstraintLayout.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    target.wind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'wind'", TextView.class);
    target.pressure = Utils.findRequiredViewAsType(source, R.id.pressure, "field 'pressure'", TextView.class);
  }

  @Override
  public void unbind() {
    ImmediatelyIndexFragment target = this.target;
    // target is cleared before the fields are, so a second unbind fails at once with
    // IllegalStateException instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewConcedePoints = null;
    target.recyclerViewBigSmallPoints = null;
    target.weatherLayout = null;
    target.humidity = null;
    target.temperature = null;
    target.wind = null;
    target.pressure = null;

  }
}
