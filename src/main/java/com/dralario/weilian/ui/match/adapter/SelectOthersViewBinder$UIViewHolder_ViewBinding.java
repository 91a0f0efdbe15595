/*
 * Wires the four row views of SelectOthersViewBinder.UIViewHolder by id when ButterKnife.bind
 * runs, and nulls them on unbind. The class name follows the holder's binary name plus
 * "_ViewBinding", which ButterKnife uses to find it.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class SelectOthersViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private SelectOthersViewBinder.UIViewHolder target;

  /**
   * Each id must exist in the row layout with the expected type, or the lookup throws an exception
   * naming the field.
   */
  public SelectOthersViewBinder$UIViewHolder_ViewBinding(SelectOthersViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  /**
   * Can be called once; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    SelectOthersViewBinder.UIViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColor = null;
    target.imgStatus = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
