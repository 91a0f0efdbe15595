/*
 * Connects the footer holder's text field to the view with id text inside the inflated row, and
 * lets unbind release that reference again.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class HistoryChildFooterViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private HistoryChildFooterViewBinder.UIViewHolder target;

  public HistoryChildFooterViewBinder$UIViewHolder_ViewBinding(HistoryChildFooterViewBinder.UIViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryChildFooterViewBinder.UIViewHolder target = this.target;
    // target is null only after a previous unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
