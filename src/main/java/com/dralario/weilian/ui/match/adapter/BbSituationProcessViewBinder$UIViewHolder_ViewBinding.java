/*
 * Connects each view field of the basketball score-process row holder to the view with the
 * matching id in the row, and later releases them. The constructor looks up all sixteen views from
 * the given source view through Utils.findRequiredViewAsType, which throws if an id is absent or
 * the view is not a TextView. unbind sets every field back to null and may run only once per
 * binding object.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BbSituationProcessViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null so that a second unbind can be detected.
   */
  private BbSituationProcessViewBinder.UIViewHolder target;

  public BbSituationProcessViewBinder$UIViewHolder_ViewBinding(
      BbSituationProcessViewBinder.UIViewHolder target, View source) {
    this.target = target;

    // Lookups run in the holder's field order, so a failing lookup stops the constructor and
    // leaves the later fields unset.
    target.nameInvisible = Utils.findRequiredViewAsType(source, R.id.name_invisible, "field 'nameInvisible'", TextView.class);
    target.titleItemAddTime = Utils.findRequiredViewAsType(source, R.id.title_item_addTime, "field 'titleItemAddTime'", TextView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.away_name, "field 'awayName'", TextView.class);
    target.awayOne = Utils.findRequiredViewAsType(source, R.id.away_one, "field 'awayOne'", TextView.class);
    target.awayTwo = Utils.findRequiredViewAsType(source, R.id.away_two, "field 'awayTwo'", TextView.class);
    target.awayThird = Utils.findRequiredViewAsType(source, R.id.away_third, "field 'awayThird'", TextView.class);
    target.awayForth = Utils.findRequiredViewAsType(source, R.id.away_forth, "field 'awayForth'", TextView.class);
    target.awayOvertime = Utils.findRequiredViewAsType(source, R.id.away_overtime, "field 'awayOvertime'", TextView.class);
    target.awayTotal = Utils.findRequiredViewAsType(source, R.id.away_total, "field 'awayTotal'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeName'", TextView.class);
    target.homeOne = Utils.findRequiredViewAsType(source, R.id.home_one, "field 'homeOne'", TextView.class);
    target.homeTwo = Utils.findRequiredViewAsType(source, R.id.home_two, "field 'homeTwo'", TextView.class);
    target.homeThird = Utils.findRequiredViewAsType(source, R.id.home_third, "field 'homeThird'", TextView.class);
    target.homeForth = Utils.findRequiredViewAsType(source, R.id.home_forth, "field 'homeForth'", TextView.class);
    target.homeOvertime = Utils.findRequiredViewAsType(source, R.id.home_overtime, "field 'homeOvertime'", TextView.class);
    target.homeTotal = Utils.findRequiredViewAsType(source, R.id.home_total, "field 'homeTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    BbSituationProcessViewBinder.UIViewHolder target = this.target;
    // The first unbind nulls target, so any later call on the same binding object reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer keeps the row's views alive.
    target.nameInvisible = null;
    target.titleItemAddTime = null;
    target.awayName = null;
    target.awayOne = null;
    target.awayTwo = null;
    target.awayThird = null;
    target.awayForth = null;
    target.awayOvertime = null;
    target.awayTotal = null;
    target.homeName = null;
    target.homeOne = null;
    target.homeTwo = null;
    target.homeThird = null;
    target.homeForth = null;
    target.homeOvertime = null;
    target.homeTotal = null;
  }
}
