/*
 * Wires the views of one best-player row into a BestPlayerViewBinder.UIViewHolder and later
 * releases them. The constructor looks up each holder field by its resource id inside the given
 * source view and assigns it. unbind clears the same fields. It works only once, because it drops
 * the target first, so a second call finds nothing to clear and throws.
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

public class BestPlayerViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private BestPlayerViewBinder.UIViewHolder target;

  @UiThread
  public BestPlayerViewBinder$UIViewHolder_ViewBinding(BestPlayerViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    // The progress bars are looked up as plain View with no cast, because the holder declares them
    // as View.
    target.progressScoreAway = Utils.findRequiredView(source, R.id.progress_score_away, "field 'progressScoreAway'");
    target.scoreAway = Utils.findRequiredViewAsType(source, R.id.score_away, "field 'scoreAway'", TextView.class);
    target.playerIconAway = Utils.findRequiredViewAsType(source, R.id.player_icon_away, "field 'playerIconAway'", ImageView.class);
    target.numberScoreAway = Utils.findRequiredViewAsType(source, R.id.number_score_away, "field 'numberScoreAway'", TextView.class);
    target.nameScoreAway = Utils.findRequiredViewAsType(source, R.id.name_score_away, "field 'nameScoreAway'", TextView.class);
    target.progressScoreHome = Utils.findRequiredView(source, R.id.progress_score_home, "field 'progressScoreHome'");
    target.scoreHome = Utils.findRequiredViewAsType(source, R.id.score_home, "field 'scoreHome'", TextView.class);
    target.playerIconHome = Utils.findRequiredViewAsType(source, R.id.player_icon_home, "field 'playerIconHome'", ImageView.class);
    target.numberScoreHome = Utils.findRequiredViewAsType(source, R.id.number_score_home, "field 'numberScoreHome'", TextView.class);
    target.nameScoreHome = Utils.findRequiredViewAsType(source, R.id.name_score_home, "field 'nameScoreHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BestPlayerViewBinder.UIViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must be
    // added to the other.
    target.type = null;
    target.progressScoreAway = null;
    target.scoreAway = null;
    target.playerIconAway = null;
    target.numberScoreAway = null;
    target.nameScoreAway = null;
    target.progressScoreHome = null;
    target.scoreHome = null;
    target.playerIconHome = null;
    target.numberScoreHome = null;
    target.nameScoreHome = null;
  }
}
