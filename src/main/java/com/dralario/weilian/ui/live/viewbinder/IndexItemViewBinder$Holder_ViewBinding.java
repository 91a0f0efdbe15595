/*
 * Connects the Holder's view fields to the views of an inflated index row, and later clears them.
 * The constructor looks up each view by id inside the given source view and stores it on the
 * target holder. unbind nulls those same fields and drops the target, so each binding can be
 * unbound exactly once.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class IndexItemViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private IndexItemViewBinder.Holder target;

  @UiThread
  public IndexItemViewBinder$Holder_ViewBinding(IndexItemViewBinder.Holder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvIndexBeginningLeft = Utils.findRequiredViewAsType(source, R.id.tv_index_beginning_left, "field 'tvIndexBeginningLeft'", TextView.class);
    target.tvIndexBeginningMiddle = Utils.findRequiredViewAsType(source, R.id.tv_index_beginning_middle, "field 'tvIndexBeginningMiddle'", TextView.class);
    target.tvIndexBeginningRight = Utils.findRequiredViewAsType(source, R.id.tv_index_beginning_right, "field 'tvIndexBeginningRight'", TextView.class);
    target.tvIndexImmediatelyLeft = Utils.findRequiredViewAsType(source, R.id.tv_index_immediately_left, "field 'tvIndexImmediatelyLeft'", TextView.class);
    target.tvIndexImmediatelyMiddle = Utils.findRequiredViewAsType(source, R.id.tv_index_immediately_middle, "field 'tvIndexImmediatelyMiddle'", TextView.class);
    target.tvIndexImmediatelyRight = Utils.findRequiredViewAsType(source, R.id.tv_index_immediately_right, "field 'tvIndexImmediatelyRight'", TextView.class);
    // cutLine is only used as a plain View, so it is looked up without a type check.
    target.cutLine = Utils.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
  }

  @Override
  public void unbind() {
    IndexItemViewBinder.Holder target = this.target;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.tvTime = null;
    target.tvScore = null;
    target.tvIndexBeginningLeft = null;
    target.tvIndexBeginningMiddle = null;
    target.tvIndexBeginningRight = null;
    target.tvIndexImmediatelyLeft = null;
    target.tvIndexImmediatelyMiddle = null;
    target.tvIndexImmediatelyRight = null;
    target.cutLine = null;
  }
}
