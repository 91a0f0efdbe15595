/*
 * Finds the thumbnail, title, live state tag and three text views of an offline recommendation
 * card and stores them on the holder. unbind clears them and the target. A second unbind throws.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.LiveStateTag;

public class OfflineRecommendLiveViewBinder$Holder_ViewBinding implements Unbinder {
  private OfflineRecommendLiveViewBinder.Holder target;

  @UiThread
  public OfflineRecommendLiveViewBinder$Holder_ViewBinding(OfflineRecommendLiveViewBinder.Holder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The state tag must be a LiveStateTag; the typed lookup throws if it is missing or of another
    // type.
    target.stateTag = Utils.findRequiredViewAsType(source, R.id.tag_live_state, "field 'stateTag'", LiveStateTag.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.tvAudienceCount = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineRecommendLiveViewBinder.Holder target = this.target;
    // unbind runs once per binding; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once stateTag is null, a start task still pending from onBindViewHolder sees the null and
    // does nothing.
    target.ivThumb = null;
    target.tvTitle = null;
    target.stateTag = null;
    target.tvCategory = null;
    target.tvAnchor = null;
    target.tvAudienceCount = null;
  }
}
