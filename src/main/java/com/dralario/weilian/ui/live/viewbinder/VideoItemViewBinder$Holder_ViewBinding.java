/*
 * Connects the seven view fields of VideoItemViewBinder.Holder to the views of an inflated row and
 * later releases them. The constructor looks up each id in source and assigns the typed view.
 * Unbind nulls the same fields and detaches the holder, so each binding can be released once.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.LiveStateTag;

public class VideoItemViewBinder$Holder_ViewBinding implements Unbinder {
  private VideoItemViewBinder.Holder target;

  @UiThread
  public VideoItemViewBinder$Holder_ViewBinding(VideoItemViewBinder.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // names the field in the error.
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.stateTag = Utils.findRequiredViewAsType(source, R.id.tag_live_state, "field 'stateTag'", LiveStateTag.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.tvAudienceCount = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMatchType = Utils.findRequiredViewAsType(source, R.id.tv_match_type, "field 'tvMatchType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemViewBinder.Holder target = this.target;
    // Because target is nulled just below, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCover = null;
    target.stateTag = null;
    target.ivThumb = null;
    target.tvAnchor = null;
    target.tvAudienceCount = null;
    target.tvTitle = null;
    target.tvMatchType = null;
  }
}
