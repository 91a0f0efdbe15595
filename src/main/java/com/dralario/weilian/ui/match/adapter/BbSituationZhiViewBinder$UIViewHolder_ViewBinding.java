/*
 * Connects the view fields of the basketball odds row holder to the views with matching ids in the
 * row, and releases them on unbind. The constructor looks up the company label, two rows of six
 * value cells, the two clickable table rows and the surrounding table through
 * Utils.findRequiredViewAsType, which throws on a missing id or a wrong view type. unbind clears
 * all sixteen fields and may run only once.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BbSituationZhiViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until the first unbind, and its null state is what
   * marks the binding as cleared.
   */
  private BbSituationZhiViewBinder.UIViewHolder target;

  public BbSituationZhiViewBinder$UIViewHolder_ViewBinding(BbSituationZhiViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    // The six Rangfen cells and the six Total cells are looked up as separate rows, each numbered
    // 1 to 6 in the order the binder fills them.
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.value1Rangfen = Utils.findRequiredViewAsType(source, R.id.value1_rangfen, "field 'value1Rangfen'", TextView.class);
    target.value2Rangfen = Utils.findRequiredViewAsType(source, R.id.value2_rangfen, "field 'value2Rangfen'", TextView.class);
    target.value3Rangfen = Utils.findRequiredViewAsType(source, R.id.value3_rangfen, "field 'value3Rangfen'", TextView.class);
    target.value4Rangfen = Utils.findRequiredViewAsType(source, R.id.value4_rangfen, "field 'value4Rangfen'", TextView.class);
    target.value5Rangfen = Utils.findRequiredViewAsType(source, R.id.value5_rangfen, "field 'value5Rangfen'", TextView.class);
    target.value6Rangfen = Utils.findRequiredViewAsType(source, R.id.value6_rangfen, "field 'value6Rangfen'", TextView.class);
    target.value1Total = Utils.findRequiredViewAsType(source, R.id.value1_total, "field 'value1Total'", TextView.class);
    target.value2Total = Utils.findRequiredViewAsType(source, R.id.value2_total, "field 'value2Total'", TextView.class);
    target.value3Total = Utils.findRequiredViewAsType(source, R.id.value3_total, "field 'value3Total'", TextView.class);
    target.value4Total = Utils.findRequiredViewAsType(source, R.id.value4_total, "field 'value4Total'", TextView.class);
    target.value5Total = Utils.findRequiredViewAsType(source, R.id.value5_total, "field 'value5Total'", TextView.class);
    target.value6Total = Utils.findRequiredViewAsType(source, R.id.value6_total, "field 'value6Total'", TextView.class);
    // These three are typed as TableRow and TableLayout, so the layout views with these ids must
    // be of those types or the lookup throws.
    target.layoutZongFen = Utils.findRequiredViewAsType(source, R.id.layout_zongFen, "field 'layoutZongFen'", TableRow.class);
    target.layoutRangFen = Utils.findRequiredViewAsType(source, R.id.layout_rangFen, "field 'layoutRangFen'", TableRow.class);
    target.layoutPreComp = Utils.findRequiredViewAsType(source, R.id.layout_preComp, "field 'layoutPreComp'", TableLayout.class);
  }

  @Override
  public void unbind() {
    BbSituationZhiViewBinder.UIViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first one has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company = null;
    target.value1Rangfen = null;
    target.value2Rangfen = null;
    target.value3Rangfen = null;
    target.value4Rangfen = null;
    target.value5Rangfen = null;
    target.value6Rangfen = null;
    target.value1Total = null;
    target.value2Total = null;
    target.value3Total = null;
    target.value4Total = null;
    target.value5Total = null;
    target.value6Total = null;
    target.layoutZongFen = null;
    target.layoutRangFen = null;
    target.layoutPreComp = null;
  }
}
