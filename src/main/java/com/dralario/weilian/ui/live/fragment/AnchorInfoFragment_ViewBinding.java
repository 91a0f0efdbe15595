/*
 * Binds each view field of AnchorInfoFragment by looking up its id under the given root view with
 * ButterKnife's findRequiredViewAsType, which requires the view to exist and have the expected
 * type. unbind clears the stored fragment and nulls those same fields.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.CircleImageView;
import com.dralario.weilian.widget.ExpandTextView;
import com.youqiu.statelayout.StateFrameLayout;
import com.youqiu.statelayout.StateLinearLayout;

public class AnchorInfoFragment_ViewBinding implements Unbinder {
  private AnchorInfoFragment target;

  public AnchorInfoFragment_ViewBinding(AnchorInfoFragment target, View source) {
    this.target = target;

    target.iconAnchor = Utils.findRequiredViewAsType(source, R.id.icon_anchor, "field 'iconAnchor'", CircleImageView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.anchorMatch = Utils.findRequiredViewAsType(source, R.id.recyclerView_match_of_anchor, "field 'anchorMatch'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout_anchor_info, "field 'stateLayout'", StateLinearLayout.class);
    target.expandedNotice = Utils.findRequiredViewAsType(source, R.id.expanded_notice, "field 'expandedNotice'", ExpandTextView.class);
    target.stateLayoutMatchList = Utils.findRequiredViewAsType(source, R.id.state_layout_match_list, "field 'stateLayoutMatchList'", StateFrameLayout.class);
    target.tvPopularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tvPopularity'", TextView.class);
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
  }

  @Override
  public void unbind() {
    AnchorInfoFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, iconAnchor is null, which AnchorInfoFragment.setAnchorInfo reads as views not
    // bound, so it stores the anchor without touching the views.
    target.iconAnchor = null;
    target.tvAnchorName = null;
    target.tvRoomId = null;
    target.anchorMatch = null;
    target.stateLayout = null;
    target.expandedNotice = null;
    target.stateLayoutMatchList = null;
    target.tvPopularity = null;
    target.tvAttentionNum = null;
  }
}
