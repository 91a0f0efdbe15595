/*
 * Fills one basketball statistics card from a BBLiveImdlRes, with the away team on the left and
 * the home team on the right. onBindViewHolder hands each item to initData. initData fills the
 * three circle bars from the total rates, then the three horizontal bars and the foul and pause
 * counters from the per-team counts. setHorizontalProgressBar turns a pair of values into a bar's
 * colour, max and progress. When parts of the response are missing, the circles fall back to an
 * even split and the later views are left as they were. The holder's view fields are looked up
 * once, through ButterKnife in its constructor, and reused on every bind.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.ui.match.utils.ProgressBarUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.CircleProgressBar;

public class TecStatisticsViewBinder extends ItemViewBinder<BBLiveImdlRes, TecStatisticsViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // Inflated with attachToRoot false, since the RecyclerView adds the row itself. The card
        // layout must contain every ID the holder binds.
        View root = inflater.inflate(R.layout.item_bb_situation_statistics, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBLiveImdlRes res) {
        initData(holder, res);
    }

    /**
     * Each guard returns or branches early, so any view it skips keeps whatever an earlier bind
     * wrote into this recycled holder.
     */
    private void initData(UIViewHolder holder, BBLiveImdlRes res) {
        // With no response data, only the three circles are reset, to 50 against 50. The
        // percentage texts and the lower rows are not touched.
        if (res == null || res.getData() == null) {
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarThreeScore, 50, 50);
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarShooting, 50, 50);
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarPenaltyShot, 50, 50);
            return;
        }
        BBLiveImdlRes.DataBean data = res.getData();
        BBLiveImdlRes.DataBean.TotalBean awayTotal = data.getAwayTotal();
        BBLiveImdlRes.DataBean.TotalBean homeTotal = data.getHomeTotal();
        BBLiveImdlRes.DataBean.AwayBean away = data.getAway();
        BBLiveImdlRes.DataBean.HomeBean home = data.getHome();
        // Both totals are required, because each circle compares the away rate with the home rate.
        if (awayTotal == null || homeTotal == null) {
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarThreeScore, 50, 50);
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarShooting, 50, 50);
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarPenaltyShot, 50, 50);
        }else {
            // The rate is printed as returned with a percent sign appended, so a three-point rate
            // of 38 reads "38%". The same value goes unchanged to the circle beside it.
            holder.scoreLeftThree.setText(awayTotal.getThreeRate() + "%");
            holder.scoreRightThree.setText(homeTotal.getThreeRate() + "%");
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarThreeScore, awayTotal.getThreeRate(), homeTotal.getThreeRate());
            holder.scoreLeftShooting.setText(awayTotal.getTotalRate() + "%");
            holder.scoreRightShooting.setText(homeTotal.getTotalRate() + "%");
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarShooting, awayTotal.getTotalRate(), homeTotal.getTotalRate());
            holder.scoreLeftPenaltyShot.setText(awayTotal.getThrowRate() + "%");
            holder.scoreRightPenaltyShot.setText(homeTotal.getThrowRate() + "%");
            ProgressBarUtil.setCircleProgressBar(holder.circleProgressBarPenaltyShot, awayTotal.getThrowRate(), homeTotal.getThrowRate());
        }

        // Checked separately from the totals, so the counts can still show when the rates are
        // missing, and the other way round.
        if (away == null || home == null) {
            return;
        }
        // Made shots are turned into points: 7 three-pointers show as 21. The bar compares points
        // rather than makes, for example away 21 against home 15 for 7 and 5 threes.
        holder.scoreLeftThreeHoz.setText(String.valueOf(away.getThreePoint() * 3));
        holder.scoreRightThreeHoz.setText(String.valueOf(home.getThreePoint() * 3));
        setHorizontalProgressBar(holder.horizontalProgressBarThree, away.getThreePoint() * 3, home.getThreePoint() * 3);
        holder.scoreLeftTwo.setText(String.valueOf(away.getTwoPoint() * 2));
        holder.scoreRightTwo.setText(String.valueOf(home.getTwoPoint() * 2));
        setHorizontalProgressBar(holder.horizontalProgressBarTwo, away.getTwoPoint() * 2, home.getTwoPoint() * 2);
        // Free throws are worth one point each, so the count is shown and compared unscaled.
        holder.scoreLeftFaQiu.setText(String.valueOf(away.getFreeThrow()));
        holder.scoreRightFaQiu.setText(String.valueOf(home.getFreeThrow()));
        setHorizontalProgressBar(holder.horizontalProgressBarFaQiu, away.getFreeThrow(), home.getFreeThrow());
        // Fouls and remaining pauses are shown as plain numbers, with no bar.
        holder.valueFoulsLeft.setText(String.valueOf(away.getTotalFoul()));
        holder.valueFoulsRight.setText(String.valueOf(home.getTotalFoul()));
        holder.pauseFoulsLeft.setText(String.valueOf(away.getRemainPause()));
        holder.pauseFoulsRight.setText(String.valueOf(home.getRemainPause()));
    }

    // The leading side's score fills the bar in its colour; 0:0 shows half
    private void setHorizontalProgressBar(ProgressBar horizontalProgressBar, int awayScore, int homeScore) {
        int totalScore = awayScore + homeScore;
        // Ties take this branch, so equal scores use the left-side drawable: 12 against 12 gives
        // max 24 and progress 12.
        if (awayScore >= homeScore) {
            // Without this, 0 against 0 would set max 0 and progress 0.
            if (awayScore == 0 && homeScore == 0) {
                awayScore = 50;
                totalScore = 100;
            }
            horizontalProgressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_yellow_left));
            // Progress always comes from the leading side. Away 30 against home 20 gives max 50
            // and progress 30 here. Away 10 against home 24 skips this branch and gives max 34 and
            // progress 24.
            homeScore = awayScore;
        } else {
            horizontalProgressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_red_right));
        }
        horizontalProgressBar.setMax(totalScore);
        horizontalProgressBar.setProgress(homeScore);
    }

    /**
     * Holds one card's views. The fields are package-private so the binding class and initData can
     * assign and read them directly.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_parent)
        CardView layoutParent;
        @BindView(R.id.score_left_three)
        TextView scoreLeftThree;
        @BindView(R.id.circleProgressBar_three_score)
        CircleProgressBar circleProgressBarThreeScore;
        @BindView(R.id.score_right_three)
        TextView scoreRightThree;
        @BindView(R.id.score_left_shooting)
        TextView scoreLeftShooting;
        @BindView(R.id.circleProgressBar_shooting)
        CircleProgressBar circleProgressBarShooting;
        @BindView(R.id.score_right_shooting)
        TextView scoreRightShooting;
        @BindView(R.id.layout_center)
        ConstraintLayout layoutCenter;
        @BindView(R.id.score_left_penalty_shot)
        TextView scoreLeftPenaltyShot;
        @BindView(R.id.circleProgressBar_penalty_shot)
        CircleProgressBar circleProgressBarPenaltyShot;
        @BindView(R.id.score_right_penalty_shot)
        TextView scoreRightPenaltyShot;
        @BindView(R.id.title_fouls_left)
        TextView titleFoulsLeft;
        @BindView(R.id.value_fouls_left)
        TextView valueFoulsLeft;
        @BindView(R.id.title_pause_left)
        TextView titlePauseLeft;
        @BindView(R.id.pause_fouls_left)
        TextView pauseFoulsLeft;
        @BindView(R.id.title_three_score_hoz)
        TextView titleThreeScoreHoz;
        @BindView(R.id.score_left_three_hoz)
        TextView scoreLeftThreeHoz;
        @BindView(R.id.horizontalProgressBar_three)
        ProgressBar horizontalProgressBarThree;
        @BindView(R.id.score_right_three_hoz)
        TextView scoreRightThreeHoz;
        @BindView(R.id.title_score_two)
        TextView titleScoreTwo;
        @BindView(R.id.score_left_two)
        TextView scoreLeftTwo;
        @BindView(R.id.horizontalProgressBar_two)
        ProgressBar horizontalProgressBarTwo;
        @BindView(R.id.score_right_two)
        TextView scoreRightTwo;
        @BindView(R.id.title_score_faQiu)
        TextView titleScoreFaQiu;
        @BindView(R.id.score_left_faQiu)
        TextView scoreLeftFaQiu;
        @BindView(R.id.horizontalProgressBar_faQiu)
        ProgressBar horizontalProgressBarFaQiu;
        @BindView(R.id.score_right_faQiu)
        TextView scoreRightFaQiu;
        @BindView(R.id.title_fouls_right)
        TextView titleFoulsRight;
        @BindView(R.id.value_fouls_right)
        TextView valueFoulsRight;
        @BindView(R.id.title_pause_right)
        TextView titlePauseRight;
        @BindView(R.id.pause_fouls_right)
        TextView pauseFoulsRight;

        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so a missing view fails here rather than
            // at bind time.
            ButterKnife.bind(this, itemView);
        }
    }
}
