/*
 * Binds FootBallSituationFragment's annotated fields to views under a given root and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type. It also gives tv_company a click listener that calls
 * onCompanyClicked. unbind nulls every field and detaches that listener, and the instance can be
 * unbound only once.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.CircleProgressBar;
import com.youqiu.statelayout.StateLinearLayout;

public class FootBallSituationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FootBallSituationFragment target;

  /**
   * Keeps the company view so that unbind can remove its click listener after the field on the
   * target has been cleared.
   */
  private View view7f09060b;

  public FootBallSituationFragment_ViewBinding(final FootBallSituationFragment target,
      View source) {
    this.target = target;

    // Holds the company view between the lookup and the cast, because that one view is both
    // assigned to a field and given a listener.
    View view;
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLinearLayout.class);
    target.circleProgressDangerousAttack = Utils.findRequiredViewAsType(source, R.id.circle_progress_dangerous_attack, "field 'circleProgressDangerousAttack'", CircleProgressBar.class);
    target.dangerousAttackNumAway = Utils.findRequiredViewAsType(source, R.id.dangerous_attack_num_away, "field 'dangerousAttackNumAway'", TextView.class);
    target.dangerousAttackNumHome = Utils.findRequiredViewAsType(source, R.id.dangerous_attack_num_home, "field 'dangerousAttackNumHome'", TextView.class);
    target.circleProgressAttack = Utils.findRequiredViewAsType(source, R.id.circle_progress_attack, "field 'circleProgressAttack'", CircleProgressBar.class);
    target.attackNumAway = Utils.findRequiredViewAsType(source, R.id.attack_num_away, "field 'attackNumAway'", TextView.class);
    target.attackNumHome = Utils.findRequiredViewAsType(source, R.id.attack_num_home, "field 'attackNumHome'", TextView.class);
    target.circleProgressBallControl = Utils.findRequiredViewAsType(source, R.id.circle_progress_ball_control, "field 'circleProgressBallControl'", CircleProgressBar.class);
    target.ballControlNumAway = Utils.findRequiredViewAsType(source, R.id.ball_control_num_away, "field 'ballControlNumAway'", TextView.class);
    target.ballControlNumHome = Utils.findRequiredViewAsType(source, R.id.ball_control_num_home, "field 'ballControlNumHome'", TextView.class);
    target.tvShotHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_shot_home_team, "field 'tvShotHomeTeam'", TextView.class);
    target.tvShotAwayTeam = Utils.findRequiredViewAsType(source, R.id.tv_shot_away_team, "field 'tvShotAwayTeam'", TextView.class);
    target.shotProgress = Utils.findRequiredViewAsType(source, R.id.shot_progress, "field 'shotProgress'", ProgressBar.class);
    target.tvCornerNumHome = Utils.findRequiredViewAsType(source, R.id.tv_corner_num_home, "field 'tvCornerNumHome'", TextView.class);
    target.tvRedCardNumHome = Utils.findRequiredViewAsType(source, R.id.tv_red_card_num_home, "field 'tvRedCardNumHome'", TextView.class);
    target.tvYellowCardNumHome = Utils.findRequiredViewAsType(source, R.id.tv_yellow_card_num_home, "field 'tvYellowCardNumHome'", TextView.class);
    target.tvMissShotNumHome = Utils.findRequiredViewAsType(source, R.id.tv_miss_shot_num_home, "field 'tvMissShotNumHome'", TextView.class);
    target.tvCornerNumAway = Utils.findRequiredViewAsType(source, R.id.tv_corner_num_away, "field 'tvCornerNumAway'", TextView.class);
    target.tvRedCardNumAway = Utils.findRequiredViewAsType(source, R.id.tv_red_card_num_away, "field 'tvRedCardNumAway'", TextView.class);
    target.tvYellowCardNumAway = Utils.findRequiredViewAsType(source, R.id.tv_yellow_card_num_away, "field 'tvYellowCardNumAway'", TextView.class);
    target.tvMissShotNumAway = Utils.findRequiredViewAsType(source, R.id.tv_miss_shot_num_away, "field 'tvMissShotNumAway'", TextView.class);
    target.missShotProgress = Utils.findRequiredViewAsType(source, R.id.miss_shot_progress, "field 'missShotProgress'", ProgressBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_filter, "field 'radioGroup'", RadioGroup.class);
    target.rbIndex = Utils.findRequiredViewAsType(source, R.id.radio_index, "field 'rbIndex'", RadioButton.class);
    target.rbEvent = Utils.findRequiredViewAsType(source, R.id.radio_event, "field 'rbEvent'", RadioButton.class);
    // Looked up as a plain View first so that a single lookup serves both the field and the
    // listener; the description names both for the error text.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'company' and method 'onCompanyClicked'");
    target.company = Utils.castView(view, R.id.tv_company, "field 'company'", TextView.class);
    view7f09060b = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick burst of taps reaches
    // onCompanyClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FootBallSituationFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.mStateLayout = null;
    target.circleProgressDangerousAttack = null;
    target.dangerousAttackNumAway = null;
    target.dangerousAttackNumHome = null;
    target.circleProgressAttack = null;
    target.attackNumAway = null;
    target.attackNumHome = null;
    target.circleProgressBallControl = null;
    target.ballControlNumAway = null;
    target.ballControlNumHome = null;
    target.tvShotHomeTeam = null;
    target.tvShotAwayTeam = null;
    target.shotProgress = null;
    target.tvCornerNumHome = null;
    target.tvRedCardNumHome = null;
    target.tvYellowCardNumHome = null;
    target.tvMissShotNumHome = null;
    target.tvCornerNumAway = null;
    target.tvRedCardNumAway = null;
    target.tvYellowCardNumAway = null;
    target.tvMissShotNumAway = null;
    target.missShotProgress = null;
    target.radioGroup = null;
    target.rbIndex = null;
    target.rbEvent = null;
    target.company = null;

    // Removing the listener drops the anonymous class's reference to the captured target.
    view7f09060b.setOnClickListener(null);
    view7f09060b = null;
  }
}
