/*
 * Wires the view fields of PreZhiViewBinder.UIViewHolder to the views of its inflated item layout,
 * and clears them again. The constructor runs when the holder calls ButterKnife.bind, and unbind
 * is the matching teardown. The class name is the holder's binary name plus "_ViewBinding", which
 * is the name ButterKnife uses to find this class when binding by reflection, so it must not be
 * renamed.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Unbinder for the pre-match index table holder: one instance binds one holder and can be unbound
 * only once.
 */
public class PreZhiViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, so a non-null value means the bindings are still
   * live.
   */
  private PreZhiViewBinder.UIViewHolder target;

  /**
   * Looks up each view under source by id and stores it into the holder's package-private field.
   * ButterKnife's findRequiredViewAsType fails with an exception naming the field description when
   * an id is absent or the view has the wrong type, so the layout must contain every id listed
   * here.
   */
  public PreZhiViewBinder$UIViewHolder_ViewBinding(PreZhiViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    // Three rows of six cells follow, suffixed Ouzhi, Rangqiu and AllScore; PreZhiViewBinder fills
    // them for index types 1, 2 and 3.
    target.value1Ouzhi = Utils.findRequiredViewAsType(source, R.id.value1_ouzhi, "field 'value1Ouzhi'", TextView.class);
    target.value2Ouzhi = Utils.findRequiredViewAsType(source, R.id.value2_ouzhi, "field 'value2Ouzhi'", TextView.class);
    target.value3Ouzhi = Utils.findRequiredViewAsType(source, R.id.value3_ouzhi, "field 'value3Ouzhi'", TextView.class);
    target.value4Ouzhi = Utils.findRequiredViewAsType(source, R.id.value4_ouzhi, "field 'value4Ouzhi'", TextView.class);
    target.value5Ouzhi = Utils.findRequiredViewAsType(source, R.id.value5_ouzhi, "field 'value5Ouzhi'", TextView.class);
    target.value6Ouzhi = Utils.findRequiredViewAsType(source, R.id.value6_ouzhi, "field 'value6Ouzhi'", TextView.class);
    target.value1Rangqiu = Utils.findRequiredViewAsType(source, R.id.value1_rangqiu, "field 'value1Rangqiu'", TextView.class);
    target.value2Rangqiu = Utils.findRequiredViewAsType(source, R.id.value2_rangqiu, "field 'value2Rangqiu'", TextView.class);
    target.value3Rangqiu = Utils.findRequiredViewAsType(source, R.id.value3_rangqiu, "field 'value3Rangqiu'", TextView.class);
    target.value4Rangqiu = Utils.findRequiredViewAsType(source, R.id.value4_rangqiu, "field 'value4Rangqiu'", TextView.class);
    target.value5Rangqiu = Utils.findRequiredViewAsType(source, R.id.value5_rangqiu, "field 'value5Rangqiu'", TextView.class);
    target.value6Rangqiu = Utils.findRequiredViewAsType(source, R.id.value6_rangqiu, "field 'value6Rangqiu'", TextView.class);
    target.value1AllScore = Utils.findRequiredViewAsType(source, R.id.value1_allScore, "field 'value1AllScore'", TextView.class);
    target.value2AllScore = Utils.findRequiredViewAsType(source, R.id.value2_allScore, "field 'value2AllScore'", TextView.class);
    target.value3AllScore = Utils.findRequiredViewAsType(source, R.id.value3_allScore, "field 'value3AllScore'", TextView.class);
    target.value4AllScore = Utils.findRequiredViewAsType(source, R.id.value4_allScore, "field 'value4AllScore'", TextView.class);
    target.value5AllScore = Utils.findRequiredViewAsType(source, R.id.value5_allScore, "field 'value5AllScore'", TextView.class);
    target.value6AllScore = Utils.findRequiredViewAsType(source, R.id.value6_allScore, "field 'value6AllScore'", TextView.class);
    // Table that holds the three rows; it is shown or hidden as a whole, opposite to noData.
    target.layoutPreComp = Utils.findRequiredViewAsType(source, R.id.layout_preComp, "field 'layoutPreComp'", TableLayout.class);
  }

  @Override
  public void unbind() {
    PreZhiViewBinder.UIViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the binding one-shot even if clearing a field
    // throws.
    this.target = null;

    // Dropping the view references lets the holder outlive its views without keeping them alive.
    target.noData = null;
    target.value1Ouzhi = null;
    target.value2Ouzhi = null;
    target.value3Ouzhi = null;
    target.value4Ouzhi = null;
    target.value5Ouzhi = null;
    target.value6Ouzhi = null;
    target.value1Rangqiu = null;
    target.value2Rangqiu = null;
    target.value3Rangqiu = null;
    target.value4Rangqiu = null;
    target.value5Rangqiu = null;
    target.value6Rangqiu = null;
    target.value1AllScore = null;
    target.value2AllScore = null;
    target.value3AllScore = null;
    target.value4AllScore = null;
    target.value5AllScore = null;
    target.value6AllScore = null;
    target.layoutPreComp = null;
  }
}
