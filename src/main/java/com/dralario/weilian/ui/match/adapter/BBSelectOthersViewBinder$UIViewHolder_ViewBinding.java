/*
 * Connects the four view fields of BBSelectOthersViewBinder.UIViewHolder to views in a row by id,
 * and clears those fields again in unbind. Each lookup requires a view with the given id and type,
 * and the quoted field name labels the error raised when one is absent.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BBSelectOthersViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  private BBSelectOthersViewBinder.UIViewHolder target;

  @UiThread
  public BBSelectOthersViewBinder$UIViewHolder_ViewBinding(BBSelectOthersViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSelectOthersViewBinder.UIViewHolder target = this.target;
    // unbind works only once for each binding. A second call throws, because the first call
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColor = null;
    target.imgStatus = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
