/*
 * Copies every view of one statistics row into the matching fields of a UIViewHolder, and later
 * clears them again. The constructor looks each field up by its ID in the inflated row and checks
 * its type, so all of the holder's fields are set before any bind code reads them. unbind reverses
 * this by nulling the same fields. The one shared state is the target reference: it is set once in
 * the constructor and cleared on the first unbind, so each instance can be unbound only once and
 * must be constructed before unbind is called.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.CircleProgressBar;

public class TecStatisticsViewBinder$UIViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It is kept only so unbind can reach it, and it is null once
   * unbind has run, which is how a second unbind is detected.
   */
  private TecStatisticsViewBinder.UIViewHolder target;

  /**
   * Runs when the holder is created, with the row's root view as source. A missing ID or a view of
   * another class stops construction with an exception, so the layout and the holder's field types
   * must change together.
   */
  public TecStatisticsViewBinder$UIViewHolder_ViewBinding(TecStatisticsViewBinder.UIViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error message when the lookup fails, so it should
    // match the holder field it names.
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", CardView.class);
    target.scoreLeftThree = Utils.findRequiredViewAsType(source, R.id.score_left_three, "field 'scoreLeftThree'", TextView.class);
    target.circleProgressBarThreeScore = Utils.findRequiredViewAsType(source, R.id.circleProgressBar_three_score, "field 'circleProgressBarThreeScore'", CircleProgressBar.class);
    target.scoreRightThree = Utils.findRequiredViewAsType(source, R.id.score_right_three, "field 'scoreRightThree'", TextView.class);
    target.scoreLeftShooting = Utils.findRequiredViewAsType(source, R.id.score_left_shooting, "field 'scoreLeftShooting'", TextView.class);
    target.circleProgressBarShooting = Utils.findRequiredViewAsType(source, R.id.circleProgressBar_shooting, "field 'circleProgressBarShooting'", CircleProgressBar.class);
    target.scoreRightShooting = Utils.findRequiredViewAsType(source, R.id.score_right_shooting, "field 'scoreRightShooting'", TextView.class);
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", ConstraintLayout.class);
    target.scoreLeftPenaltyShot = Utils.findRequiredViewAsType(source, R.id.score_left_penalty_shot, "field 'scoreLeftPenaltyShot'", TextView.class);
    target.circleProgressBarPenaltyShot = Utils.findRequiredViewAsType(source, R.id.circleProgressBar_penalty_shot, "field 'circleProgressBarPenaltyShot'", CircleProgressBar.class);
    target.scoreRightPenaltyShot = Utils.findRequiredViewAsType(source, R.id.score_right_penalty_shot, "field 'scoreRightPenaltyShot'", TextView.class);
    target.titleFoulsLeft = Utils.findRequiredViewAsType(source, R.id.title_fouls_left, "field 'titleFoulsLeft'", TextView.class);
    target.valueFoulsLeft = Utils.findRequiredViewAsType(source, R.id.value_fouls_left, "field 'valueFoulsLeft'", TextView.class);
    target.titlePauseLeft = Utils.findRequiredViewAsType(source, R.id.title_pause_left, "field 'titlePauseLeft'", TextView.class);
    target.pauseFoulsLeft = Utils.findRequiredViewAsType(source, R.id.pause_fouls_left, "field 'pauseFoulsLeft'", TextView.class);
    target.titleThreeScoreHoz = Utils.findRequiredViewAsType(source, R.id.title_three_score_hoz, "field 'titleThreeScoreHoz'", TextView.class);
    target.scoreLeftThreeHoz = Utils.findRequiredViewAsType(source, R.id.score_left_three_hoz, "field 'scoreLeftThreeHoz'", TextView.class);
    // The horizontal bars are bound as the platform ProgressBar, unlike the three circle bars
    // above. setHorizontalProgressBar relies on this when it swaps their drawable and sets max and
    // progress directly.
    target.horizontalProgressBarThree = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_three, "field 'horizontalProgressBarThree'", ProgressBar.class);
    target.scoreRightThreeHoz = Utils.findRequiredViewAsType(source, R.id.score_right_three_hoz, "field 'scoreRightThreeHoz'", TextView.class);
    target.titleScoreTwo = Utils.findRequiredViewAsType(source, R.id.title_score_two, "field 'titleScoreTwo'", TextView.class);
    target.scoreLeftTwo = Utils.findRequiredViewAsType(source, R.id.score_left_two, "field 'scoreLeftTwo'", TextView.class);
    target.horizontalProgressBarTwo = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_two, "field 'horizontalProgressBarTwo'", ProgressBar.class);
    target.scoreRightTwo = Utils.findRequiredViewAsType(source, R.id.score_right_two, "field 'scoreRightTwo'", TextView.class);
    target.titleScoreFaQiu = Utils.findRequiredViewAsType(source, R.id.title_score_faQiu, "field 'titleScoreFaQiu'", TextView.class);
    target.scoreLeftFaQiu = Utils.findRequiredViewAsType(source, R.id.score_left_faQiu, "field 'scoreLeftFaQiu'", TextView.class);
    target.horizontalProgressBarFaQiu = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_faQiu, "field 'horizontalProgressBarFaQiu'", ProgressBar.class);
    target.scoreRightFaQiu = Utils.findRequiredViewAsType(source, R.id.score_right_faQiu, "field 'scoreRightFaQiu'", TextView.class);
    target.titleFoulsRight = Utils.findRequiredViewAsType(source, R.id.title_fouls_right, "field 'titleFoulsRight'", TextView.class);
    target.valueFoulsRight = Utils.findRequiredViewAsType(source, R.id.value_fouls_right, "field 'valueFoulsRight'", TextView.class);
    target.titlePauseRight = Utils.findRequiredViewAsType(source, R.id.title_pause_right, "field 'titlePauseRight'", TextView.class);
    target.pauseFoulsRight = Utils.findRequiredViewAsType(source, R.id.pause_fouls_right, "field 'pauseFoulsRight'", TextView.class);
  }

  /**
   * Drops the holder's references to the row's views; the holder object itself is left in place.
   */
  @Override
  public void unbind() {
    TecStatisticsViewBinder.UIViewHolder target = this.target;
    // A second call stops here, because the first call cleared target. The check runs before any
    // field is touched, so nothing is left half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance counts as used; the holder is still reachable
    // through the local variable for the nulling below.
    this.target = null;

    // From here on, any holder code that reads these fields without being bound again gets null.
    target.layoutParent = null;
    target.scoreLeftThree = null;
    target.circleProgressBarThreeScore = null;
    target.scoreRightThree = null;
    target.scoreLeftShooting = null;
    target.circleProgressBarShooting = null;
    target.scoreRightShooting = null;
    target.layoutCenter = null;
    target.scoreLeftPenaltyShot = null;
    target.circleProgressBarPenaltyShot = null;
    target.scoreRightPenaltyShot = null;
    target.titleFoulsLeft = null;
    target.valueFoulsLeft = null;
    target.titlePauseLeft = null;
    target.pauseFoulsLeft = null;
    target.titleThreeScoreHoz = null;
    target.scoreLeftThreeHoz = null;
    target.horizontalProgressBarThree = null;
    target.scoreRightThreeHoz = null;
    target.titleScoreTwo = null;
    target.scoreLeftTwo = null;
    target.horizontalProgressBarTwo = null;
    target.scoreRightTwo = null;
    target.titleScoreFaQiu = null;
    target.scoreLeftFaQiu = null;
    target.horizontalProgressBarFaQiu = null;
    target.scoreRightFaQiu = null;
    target.titleFoulsRight = null;
    target.valueFoulsRight = null;
    target.titlePauseRight = null;
    target.pauseFoulsRight = null;
  }
}
