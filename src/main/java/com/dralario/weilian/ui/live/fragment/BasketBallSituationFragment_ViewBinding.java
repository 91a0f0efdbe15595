/*
 * Connects a BasketBallSituationFragment to the views inside a root view, and connects three click
 * handlers. The constructor looks up each view field by resource id through ButterKnife's Utils
 * and stores it on the target fragment. Three of those views also get a DebouncingOnClickListener
 * that calls one of the fragment's handler methods. Those three views are kept in the view7f…
 * fields so that unbind can detach their listeners later. unbind clears every field it set and may
 * run only once for each binding.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.CircleProgressBar;
import com.youqiu.statelayout.StateLinearLayout;

/**
 * Fills the fragment's fields in its constructor and undoes that in unbind. The two methods must
 * stay in step: a field bound in the constructor but not nulled in unbind keeps its view alive
 * after unbinding.
 */
public class BasketBallSituationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment that is being bound. unbind sets it to null, and the next unbind call
   * checks that null to detect a second call.
   */
  private BasketBallSituationFragment target;

  /**
   * This is the company view, kept only so unbind can remove its click listener.
   */
  private View view7f090102;

  /**
   * This is the layout_zongFen view, kept only to remove its listener. No fragment field holds
   * this view.
   */
  private View view7f090300;

  /**
   * This is the layout_rangFen view, kept only to remove its listener.
   */
  private View view7f0902ed;

  /**
   * The source view must contain every id used below. The findRequired… calls throw
   * IllegalStateException for a missing id, so a layout that drops any of these ids fails here,
   * before the fragment uses any field.
   */
  public BasketBallSituationFragment_ViewBinding(final BasketBallSituationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. A view of a different class
    // makes the cast fail at once, rather than later when the field is used.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLinearLayout.class);
    // company is both a field and a click source. It is first looked up as a plain View so that
    // the same reference can be cast into the field, stored in view7f090102, and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.company, "field 'company' and method 'onViewClicked'");
    target.company = Utils.castView(view, R.id.company, "field 'company'", TextView.class);
    view7f090102 = view;
    // DebouncingOnClickListener drops taps that arrive before the listener has re-enabled itself
    // on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the tapped view p0 is not passed on.
        target.onViewClicked();
      }
    });
    // Six rangfen cells come first, then six total cells. Each has its own numbered id, so adding
    // a seventh cell needs a new field and a new line here and in unbind.
    target.value1Rangfen = Utils.findRequiredViewAsType(source, R.id.value1_rangfen, "field 'value1Rangfen'", TextView.class);
    target.value2Rangfen = Utils.findRequiredViewAsType(source, R.id.value2_rangfen, "field 'value2Rangfen'", TextView.class);
    target.value3Rangfen = Utils.findRequiredViewAsType(source, R.id.value3_rangfen, "field 'value3Rangfen'", TextView.class);
    target.value4Rangfen = Utils.findRequiredViewAsType(source, R.id.value4_rangfen, "field 'value4Rangfen'", TextView.class);
    target.value5Rangfen = Utils.findRequiredViewAsType(source, R.id.value5_rangfen, "field 'value5Rangfen'", TextView.class);
    target.value6Rangfen = Utils.findRequiredViewAsType(source, R.id.value6_rangfen, "field 'value6Rangfen'", TextView.class);
    target.value1Total = Utils.findRequiredViewAsType(source, R.id.value1_total, "field 'value1Total'", TextView.class);
    target.value2Total = Utils.findRequiredViewAsType(source, R.id.value2_total, "field 'value2Total'", TextView.class);
    target.value3Total = Utils.findRequiredViewAsType(source, R.id.value3_total, "field 'value3Total'", TextView.class);
    target.value4Total = Utils.findRequiredViewAsType(source, R.id.value4_total, "field 'value4Total'", TextView.class);
    target.value5Total = Utils.findRequiredViewAsType(source, R.id.value5_total, "field 'value5Total'", TextView.class);
    target.value6Total = Utils.findRequiredViewAsType(source, R.id.value6_total, "field 'value6Total'", TextView.class);
    // The id layout_preComp fills the field layoutCompanyIndex; the id and the field name differ.
    target.layoutCompanyIndex = Utils.findRequiredViewAsType(source, R.id.layout_preComp, "field 'layoutCompanyIndex'", TableLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.nameInvisible = Utils.findRequiredViewAsType(source, R.id.name_invisible, "field 'nameInvisible'", TextView.class);
    target.titleItemAddTime = Utils.findRequiredViewAsType(source, R.id.title_item_addTime, "field 'titleItemAddTime'", TextView.class);
    // The away row is a name, four period cells, an overtime cell and a total. The home row below
    // uses the same seven-cell pattern.
    target.awayName = Utils.findRequiredViewAsType(source, R.id.away_name, "field 'awayName'", TextView.class);
    target.awayOne = Utils.findRequiredViewAsType(source, R.id.away_one, "field 'awayOne'", TextView.class);
    target.awayTwo = Utils.findRequiredViewAsType(source, R.id.away_two, "field 'awayTwo'", TextView.class);
    target.awayThird = Utils.findRequiredViewAsType(source, R.id.away_third, "field 'awayThird'", TextView.class);
    target.awayForth = Utils.findRequiredViewAsType(source, R.id.away_forth, "field 'awayForth'", TextView.class);
    target.awayOvertime = Utils.findRequiredViewAsType(source, R.id.away_overtime, "field 'awayOvertime'", TextView.class);
    target.awayTotal = Utils.findRequiredViewAsType(source, R.id.away_total, "field 'awayTotal'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeName'", TextView.class);
    target.homeOne = Utils.findRequiredViewAsType(source, R.id.home_one, "field 'homeOne'", TextView.class);
    target.homeTwo = Utils.findRequiredViewAsType(source, R.id.home_two, "field 'homeTwo'", TextView.class);
    target.homeThird = Utils.findRequiredViewAsType(source, R.id.home_third, "field 'homeThird'", TextView.class);
    target.homeForth = Utils.findRequiredViewAsType(source, R.id.home_forth, "field 'homeForth'", TextView.class);
    target.homeOvertime = Utils.findRequiredViewAsType(source, R.id.home_overtime, "field 'homeOvertime'", TextView.class);
    target.homeTotal = Utils.findRequiredViewAsType(source, R.id.home_total, "field 'homeTotal'", TextView.class);
    // Each comparison comes as three views: the left text, a progress bar, and the right text.
    // These three use CircleProgressBar; the "Hoz" group further down uses the platform
    // ProgressBar.
    target.scoreLeftThree = Utils.findRequiredViewAsType(source, R.id.score_left_three, "field 'scoreLeftThree'", TextView.class);
    target.circleProgressBarThreeScore = Utils.findRequiredViewAsType(source, R.id.circleProgressBar_three_score, "field 'circleProgressBarThreeScore'", CircleProgressBar.class);
    target.scoreRightThree = Utils.findRequiredViewAsType(source, R.id.score_right_three, "field 'scoreRightThree'", TextView.class);
    target.scoreLeftShooting = Utils.findRequiredViewAsType(source, R.id.score_left_shooting, "field 'scoreLeftShooting'", TextView.class);
    target.circleProgressBarShooting = Utils.findRequiredViewAsType(source, R.id.circleProgressBar_shooting, "field 'circleProgressBarShooting'", CircleProgressBar.class);
    target.scoreRightShooting = Utils.findRequiredViewAsType(source, R.id.score_right_shooting, "field 'scoreRightShooting'", TextView.class);
    target.scoreLeftPenaltyShot = Utils.findRequiredViewAsType(source, R.id.score_left_penalty_shot, "field 'scoreLeftPenaltyShot'", TextView.class);
    target.circleProgressBarPenaltyShot = Utils.findRequiredViewAsType(source, R.id.circleProgressBar_penalty_shot, "field 'circleProgressBarPenaltyShot'", CircleProgressBar.class);
    target.scoreRightPenaltyShot = Utils.findRequiredViewAsType(source, R.id.score_right_penalty_shot, "field 'scoreRightPenaltyShot'", TextView.class);
    // The left fouls and pause views come after the three circular comparisons. Their right-side
    // partners come after the horizontal bars.
    target.valueFoulsLeft = Utils.findRequiredViewAsType(source, R.id.value_fouls_left, "field 'valueFoulsLeft'", TextView.class);
    target.pauseFoulsLeft = Utils.findRequiredViewAsType(source, R.id.pause_fouls_left, "field 'pauseFoulsLeft'", TextView.class);
    target.scoreLeftThreeHoz = Utils.findRequiredViewAsType(source, R.id.score_left_three_hoz, "field 'scoreLeftThreeHoz'", TextView.class);
    target.horizontalProgressBarThree = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_three, "field 'horizontalProgressBarThree'", ProgressBar.class);
    target.scoreRightThreeHoz = Utils.findRequiredViewAsType(source, R.id.score_right_three_hoz, "field 'scoreRightThreeHoz'", TextView.class);
    target.scoreLeftTwo = Utils.findRequiredViewAsType(source, R.id.score_left_two, "field 'scoreLeftTwo'", TextView.class);
    target.horizontalProgressBarTwo = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_two, "field 'horizontalProgressBarTwo'", ProgressBar.class);
    target.scoreRightTwo = Utils.findRequiredViewAsType(source, R.id.score_right_two, "field 'scoreRightTwo'", TextView.class);
    target.scoreLeftFaQiu = Utils.findRequiredViewAsType(source, R.id.score_left_faQiu, "field 'scoreLeftFaQiu'", TextView.class);
    target.horizontalProgressBarFaQiu = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_faQiu, "field 'horizontalProgressBarFaQiu'", ProgressBar.class);
    target.scoreRightFaQiu = Utils.findRequiredViewAsType(source, R.id.score_right_faQiu, "field 'scoreRightFaQiu'", TextView.class);
    target.valueFoulsRight = Utils.findRequiredViewAsType(source, R.id.value_fouls_right, "field 'valueFoulsRight'", TextView.class);
    target.pauseFoulsRight = Utils.findRequiredViewAsType(source, R.id.pause_fouls_right, "field 'pauseFoulsRight'", TextView.class);
    // The id recycler_view_text_live fills recyclerMatchEvent, and recycler_view_btn fills
    // recyclerMatchStage; the names do not match.
    target.recyclerMatchEvent = Utils.findRequiredViewAsType(source, R.id.recycler_view_text_live, "field 'recyclerMatchEvent'", RecyclerView.class);
    target.recyclerMatchStage = Utils.findRequiredViewAsType(source, R.id.recycler_view_btn, "field 'recyclerMatchStage'", RecyclerView.class);
    // layout_zongFen is bound only for its click method and sets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_zongFen, "method 'clickZongFen'");
    view7f090300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onViewClicked, clickZongFen receives the tapped view.
        target.clickZongFen(p0);
      }
    });
    // layout_rangFen is wired the same way as layout_zongFen: no field, and the tapped view goes
    // to clickRangFen.
    view = Utils.findRequiredView(source, R.id.layout_rangFen, "method 'clickRangFen'");
    view7f0902ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRangFen(p0);
      }
    });
  }

  /**
   * Releases every view reference and listener set by the constructor.
   */
  @Override
  public void unbind() {
    // A local copy lets the field be cleared at once while the fields below are still nulled
    // through the copy.
    BasketBallSituationFragment target = this.target;
    // Guards against a second unbind. That call would find target already null and fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the work below, so the binding no longer holds the fragment
    // even if a later step throws.
    this.target = null;

    // Nulls each field in the order it was bound, so the fragment holds no views after unbinding.
    target.mStateLayout = null;
    target.company = null;
    target.value1Rangfen = null;
    target.value2Rangfen = null;
    target.value3Rangfen = null;
    target.value4Rangfen = null;
    target.value5Rangfen = null;
    target.value6Rangfen = null;
    target.value1Total = null;
    target.value2Total = null;
    target.value3Total = null;
    target.value4Total = null;
    target.value5Total = null;
    target.value6Total = null;
    target.layoutCompanyIndex = null;
    target.tvNoData = null;
    target.nameInvisible = null;
    target.titleItemAddTime = null;
    target.awayName = null;
    target.awayOne = null;
    target.awayTwo = null;
    target.awayThird = null;
    target.awayForth = null;
    target.awayOvertime = null;
    target.awayTotal = null;
    target.homeName = null;
    target.homeOne = null;
    target.homeTwo = null;
    target.homeThird = null;
    target.homeForth = null;
    target.homeOvertime = null;
    target.homeTotal = null;
    target.scoreLeftThree = null;
    target.circleProgressBarThreeScore = null;
    target.scoreRightThree = null;
    target.scoreLeftShooting = null;
    target.circleProgressBarShooting = null;
    target.scoreRightShooting = null;
    target.scoreLeftPenaltyShot = null;
    target.circleProgressBarPenaltyShot = null;
    target.scoreRightPenaltyShot = null;
    target.valueFoulsLeft = null;
    target.pauseFoulsLeft = null;
    target.scoreLeftThreeHoz = null;
    target.horizontalProgressBarThree = null;
    target.scoreRightThreeHoz = null;
    target.scoreLeftTwo = null;
    target.horizontalProgressBarTwo = null;
    target.scoreRightTwo = null;
    target.scoreLeftFaQiu = null;
    target.horizontalProgressBarFaQiu = null;
    target.scoreRightFaQiu = null;
    target.valueFoulsRight = null;
    target.pauseFoulsRight = null;
    target.recyclerMatchEvent = null;
    target.recyclerMatchStage = null;

    // Removing the listeners matters because each anonymous listener captures the target fragment.
    // A listener left on a view would keep the fragment reachable through that view.
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090300.setOnClickListener(null);
    view7f090300 = null;
    view7f0902ed.setOnClickListener(null);
    view7f0902ed = null;
  }
}
