/*
 * Fills the teamName field of BBHistoryHeaderViewBinder.UIViewHolder from the row view and clears
 * it again on unbind.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BBHistoryHeaderViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private BBHistoryHeaderViewBinder.UIViewHolder target;

  @UiThread
  public BBHistoryHeaderViewBinder$UIViewHolder_ViewBinding(BBHistoryHeaderViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    // Throws if the teamName view is missing or is not a TextView.
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
  }

  @Override
  public void unbind() {
    BBHistoryHeaderViewBinder.UIViewHolder target = this.target;
    // target is kept in a local variable so its field can still be cleared after this.target is
    // nulled. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamName = null;
  }
}
