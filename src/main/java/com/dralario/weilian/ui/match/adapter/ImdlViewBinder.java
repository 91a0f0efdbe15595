/*
 * Binds one live-match row of a multi-type list from an Imdl entity and keeps it current. A full
 * bind runs initData, which fills the league badge, status and minute, team names and rankings,
 * score, card and corner counts and footer, then calls setEventTeam. setEventTeam tints the side
 * that had a goal or red card and calls delayRefresh. delayRefresh arms one shared timer; after
 * eight seconds it clears the event type and sends the row position to the handler, which calls
 * notifyItemChanged and cancels the timer, so the next bind paints that side white again. A
 * payload equal to REFRESH_TIME rebinds only the minute display through setMinutes.
 */
package com.dralario.weilian.ui.match.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.FbSysSettings;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.utils.CompEnum;
import com.dralario.weilian.ui.match.utils.FbUtils;
import com.dralario.weilian.ui.match.utils.FootballService;
import com.dralario.weilian.ui.match.utils.SettingsService;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.vise.log.ViseLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifImageView;

public class ImdlViewBinder extends ItemViewBinder<Imdl, ImdlViewBinder.ImdlViewHolder> {
    /**
     * Receives row clicks; it is called without a null check, so the binder must be given a
     * non-null callback.
     */
    public OnImdlInterface onImdlInterface;
    /**
     * Display settings that initData reads for ranking, yellow-card and corner visibility; every
     * ImdlViewHolder constructor assigns it, so it is set before the first bind.
     */
    private FbSysSettings settings;

    private int type;//分类

    public ImdlViewBinder(int type, OnImdlInterface onImdlInterface) {
        this.type = type;
        this.onImdlInterface = onImdlInterface;
    }


    @NonNull
    @Override
    public ImdlViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_immediately, parent, false);
        return new ImdlViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ImdlViewHolder holder, @NonNull Imdl imdl) {
        initData(holder, imdl);
        // The listener captures this bind's item, so a recycled row reports the item it was last
        // bound to.
        holder.itemView.setOnClickListener(v -> {
            onImdlInterface.onItemClick(imdl);
        });
    }


    /**
     * Payload value that asks for a minute-only refresh; it is compared with equals against a
     * boxed Integer, so only an Integer 16 matches, not a Long or a String holding 16.
     */
    public static int REFRESH_TIME = 16;

    @Override
    public void onBindViewHolder(@NonNull ImdlViewHolder holder, @NonNull Imdl item, @NonNull List<?> payloads) {
        // An empty payload list means a full rebind; with payloads, only the first one is
        // examined, and any other value leaves the row untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            if (payloads.get(0).equals(REFRESH_TIME)) {
                setMinutes(holder, item);
            }
        }
    }

    private void setMinutes(ImdlViewHolder holder, Imdl item) {
        // Statuses 2 and 4 show the running minute, the animated indicator and, when plus is 1,
        // the added-time marker; every other status shows its CompEnum label with no indicator or
        // marker.
        if (item.getS() == 2 || item.getS() == 4) {
            if (item.getPlus() == 1) {//是否是附加时间
                holder.plus.setVisibility(View.VISIBLE);
            } else {
                holder.plus.setVisibility(View.GONE);
            }
            holder.round.setText(item.getMinutes());
            holder.gif.setVisibility(View.VISIBLE);
            holder.round.setTextColor(ResourceUtils.getColorById(R.color.information_comp));
        } else {
            holder.round.setText(CompEnum.getValueByKey(item.getS()));
            // Colour for statuses that show a label: gray when FbUtils reports a normal
            // not-started state or the status is 8, red for an exception not-started state,
            // otherwise the in-play colour.
            if (FbUtils.isNormalNoStart(item.getS()) || item.getS() == 8) {
                holder.round.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
            } else if (FbUtils.isExceptionNoStart(item.getS())) {
                holder.round.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
            } else {
                holder.round.setTextColor(ResourceUtils.getColorById(R.color.information_comp));
            }
            holder.gif.setVisibility(View.GONE);
            holder.plus.setVisibility(View.GONE);
        }
    }

    /**
     * Widths of the two team containers, measured once and shared by all rows of this binder; 0
     * means not measured yet.
     */
    private int teamLeftParentWidth, teamRightParentWidth;

    private void initData(ImdlViewHolder holder, Imdl item) {
        try {
            //运动情报
            if (item.getIi() == 0) {
                holder.scoreInformation.setVisibility(View.GONE);
            } else {
                holder.scoreInformation.setVisibility(View.VISIBLE);
            }
            //动画/视频
            if (item.getIt() == 1) {
                holder.live_status.setImageResource(R.drawable.score_live_video);
                holder.live_status.setVisibility(View.VISIBLE);
            } else if (item.getIa() == 1) {
                holder.live_status.setImageResource(R.drawable.score_live_animation);
                holder.live_status.setVisibility(View.VISIBLE);
            } else {
                holder.live_status.setVisibility(View.GONE);
            }

            //是否为未开赛
            if (FbUtils.isAllNoStart(item.getS())) {
                holder.RelativeLayout_bottom_left.setVisibility(View.GONE);
                holder.score_half.setVisibility(View.GONE);
                holder.layout_bottom_right.setVisibility(View.GONE);
            } else {
                holder.RelativeLayout_bottom_left.setVisibility(View.VISIBLE);
                holder.score_half.setVisibility(View.VISIBLE);
                holder.layout_bottom_right.setVisibility(View.VISIBLE);
            }
            //联赛名称
            holder.name.setText(item.getL());
            // The cast expects the layout to give the league label a GradientDrawable background,
            // which is recoloured per league; a colour string that parseColor rejects throws, and
            // the catch below then skips the rest of this bind.
            GradientDrawable myGrad = (GradientDrawable) holder.name.getBackground();
            if (!TextUtils.isEmpty(item.getColor())) {
                myGrad.setColor(Color.parseColor(Utils.trim(item.getColor())));
            } else {
                myGrad.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
            }
            //比赛时间
            holder.time.setText(item.getMt().substring(11, 16));
            //比赛中时间/中场等...
            setMinutes(holder, item);
            //星期
            holder.week.setText(item.getIn());
            String left = FootballService.getRanking(item.getHor());
            String right = FootballService.getRanking(item.getAyr());
            int right_width = 0;
            int left_width = 0;
            // Ranking labels are measured with UNSPECIFIED specs to get their natural text width
            // before layout; when the setting hides them, both widths stay 0 and the team names
            // may use the whole container.
            if (settings.getRanking() == 1) {
                holder.ranking_left.setText(left);
                holder.ranking_left.setVisibility(View.VISIBLE);
                holder.ranking_right.setText(right);
                holder.ranking_right.setVisibility(View.VISIBLE);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.ranking_right.measure(w, w);
                right_width = holder.ranking_right.getMeasuredWidth();
                holder.ranking_left.measure(w, w);
                left_width = holder.ranking_left.getMeasuredWidth();
            } else {
                holder.ranking_left.setVisibility(View.GONE);
                holder.ranking_right.setVisibility(View.GONE);
            }
            //按排名宽度限制队名最大宽度
            if (teamRightParentWidth == 0) {
                // requestLayout only schedules a pass, so getMeasuredWidth returns the width from
                // the last finished layout; on a row not yet laid out it is 0, and a later bind
                // tries again.
                holder.llTeamRight.requestLayout();
                teamRightParentWidth = holder.llTeamRight.getMeasuredWidth();
            }
            if (teamLeftParentWidth == 0) {
                holder.llTeamLeft.requestLayout();
                teamLeftParentWidth = holder.llTeamLeft.getMeasuredWidth();
            }
            // Max team-name width is the container width minus the ranking width and a margin of
            // 10dp on the right, 2dp on the left; for example, a 300px container, a 45px ranking
            // and 10dp at 3x density (30px) leave 225px.
            if (teamRightParentWidth > 0) {
                holder.team_right.setMaxWidth(teamRightParentWidth - right_width - ResourceUtils.dp2px(10));
            }
            if (teamLeftParentWidth > 0) {
                holder.team_left.setMaxWidth(teamLeftParentWidth - left_width - ResourceUtils.dp2px(2));
            }
            //初始化中间比分,默认未开赛
            holder.team_left.setText(item.getH());
            holder.team_right.setText(item.getA());
            // Not-started matches show vs in gray; otherwise the score reads hs-as, gray for
            // status 8 and the in-play colour for the rest.
            if (FbUtils.isAllNoStart(item.getS())) {
                holder.score.setText("vs");
                holder.score.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
            } else {
                holder.score.setText(item.getHs() + "-" + item.getAs());
                if (item.getS() == 8) {
                    holder.score.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
                } else {
                    holder.score.setTextColor(ResourceUtils.getColorById(R.color.information_comp));
                }
            }
            //主队红牌
            if (item.getHr() != 0) {
                // Card and corner counts are hidden when zero; appending an empty string turns the
                // int into text, because setText with a bare int is taken as a resource id.
                holder.result_01.setText(item.getHr() + "");
                holder.result_01.setVisibility(View.VISIBLE);
            } else {
                holder.result_01.setVisibility(View.GONE);
            }
            //主队黄牌
            if (item.getHy() != 0 && settings.getYellow() == 1) {
                holder.result_02.setText(item.getHy() + "");
                holder.result_02.setVisibility(View.VISIBLE);
            } else {
                holder.result_02.setVisibility(View.GONE);
            }
            //主队角球
            if (FbUtils.isAllNoStart(item.getS()) || settings.getCorner() != 1) {
                // The corner icon and count appear only for started matches when the corner
                // setting is exactly 1; the away pair below follows the same rule.
                holder.result_03.setVisibility(View.GONE);
                holder.result_04.setVisibility(View.GONE);
            } else {
                holder.result_03.setImageResource(R.drawable.instant_nor_corner);
                holder.result_04.setText(item.getHc() + "");
                holder.result_03.setVisibility(View.VISIBLE);
                holder.result_04.setVisibility(View.VISIBLE);
            }
            //半场比分
            if (item.getS() == 2) {//如果是开赛中，设置为不显示，占位就可以了
                // INVISIBLE keeps the half-time slot's space so the bottom row does not shift; for
                // not-started matches the earlier block has already set it GONE, so no branch is
                // needed here.
                holder.score_half.setVisibility(View.INVISIBLE);
            } else if (!FbUtils.isAllNoStart(item.getS())) {//其他状态，都显示
                holder.score_half.setVisibility(View.VISIBLE);
                holder.score_half.setText("半" + item.getHhs() + "-" + item.getAhs());
            }
            //客队角球
            if (FbUtils.isAllNoStart(item.getS()) || settings.getCorner() != 1) {
                holder.result_05.setVisibility(View.GONE);
                holder.result_06.setVisibility(View.GONE);
            } else {
                holder.result_05.setImageResource(R.drawable.instant_nor_corner);
                holder.result_06.setText(item.getAc() + "");
                holder.result_05.setVisibility(View.VISIBLE);
                holder.result_06.setVisibility(View.VISIBLE);
            }
            //客队黄牌
            if (item.getAy() != 0 && settings.getYellow() == 1) {
                holder.result_07.setText(item.getAy() + "");
                holder.result_07.setVisibility(View.VISIBLE);
            } else {
                holder.result_07.setVisibility(View.GONE);
            }
            //客队红牌
            if (item.getAr() != 0) {
                holder.result_08.setText(item.getAr() + "");
                holder.result_08.setVisibility(View.VISIBLE);
            } else {
                holder.result_08.setVisibility(View.GONE);
            }
            //底部附加信息
            if (!TextUtils.isEmpty(item.getR())) {
                holder.title_bottom.setText(item.getR());
                holder.title_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.title_bottom.setVisibility(View.GONE);
            }
            //事件刷新
            setEventTeam(holder, item);
        } catch (Exception e) {
            // Any exception, such as an mt string shorter than 16 characters or a bad colour, ends
            // the bind early, and the views after that point keep what they showed for the
            // previous item.
            e.printStackTrace();
        }
    }

    /**
     * One timer and task shared by every row of this binder; a non-null task means one delayed
     * refresh is pending.
     */
    private Timer eventTimer;
    private TimerTask task;

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * binder. It refreshes the row whose position arrives in arg1 if that position still exists,
     * then drops the timer so that a new highlight can be scheduled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getAdapter().getItemCount() > msg.arg1) {
                getAdapter().notifyItemChanged(msg.arg1);
            }
            cancelTimer();
        }
    };

    private void setEventTeam(ImdlViewHolder holder, Imdl item) {
        // eventTeam 1 highlights the left side and 2 the right side, and the other side is
        // cleared; event type 1 or 50 uses the goal colour and 4 the red-card colour. Any other
        // type, including the 0 set by the timer, resets eventTeam to 0 and paints white, which is
        // how a highlight ends.
        if (item.getEventTeam() == 1) {//左侧队伍
            holder.layout_right.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            if (item.getEventType() == 1 || item.getEventType() == 50) {
                holder.layout_left.setBackgroundColor(ResourceUtils.getColorById(R.color.item_goal_ml3));
                delayRefresh(holder, item);
            } else if (item.getEventType() == 4) {//红牌
                holder.layout_left.setBackgroundColor(ResourceUtils.getColorById(R.color.item_redcard_ml));
                delayRefresh(holder, item);
            } else {
                item.setEventTeam(0);
                holder.layout_left.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            }
        } else if (item.getEventTeam() == 2) {//右侧队伍
            holder.layout_left.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            if (item.getEventType() == 1 || item.getEventType() == 50) {
                holder.layout_right.setBackgroundColor(ResourceUtils.getColorById(R.color.item_goal_ml3));
                delayRefresh(holder, item);
            } else if (item.getEventType() == 4) {//红牌
                holder.layout_right.setBackgroundColor(ResourceUtils.getColorById(R.color.item_redcard_ml));
                delayRefresh(holder, item);
            } else {
                item.setEventTeam(0);
                holder.layout_right.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            }
        } else {
            holder.layout_left.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            holder.layout_right.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
    }

    //延迟刷新颜色
    private void delayRefresh(ImdlViewHolder holder, final Imdl item) {
        // Also returns while a task is pending, so while one row's highlight is timing out,
        // another row gets no timer of its own.
        if (item.getEventTeam() == 0) {
            return;
        }
        if (task != null) {
            return;
        }
        //获取当前item的位置
        final int position = getPosition(holder);
        task = new TimerTask() {
            @Override
            public void run() {
                //发送消息
                try {
                    // Runs on the Timer's background thread. It clears the event type on the item
                    // so the rebind takes the reset branch, and it passes the position to the
                    // handler because notifyItemChanged must run on the thread that owns the list.
                    item.setEventType(0);
                    ViseLog.i("背景颜色，执行定时器：" + position);
                    Message message = new Message();
                    message.arg1 = position;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        eventTimer = new Timer();
        // A goal or red-card highlight stays for 8000 ms before the row is refreshed.
        eventTimer.schedule(task, 8000);
    }

    //取消定时器
    private void cancelTimer() {
        // Cancelling and nulling both the Timer and the task lets the next delayRefresh create a
        // fresh pair; a cancelled Timer cannot schedule again.
        try {
            if (eventTimer != null) {
                eventTimer.cancel();
                eventTimer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //回调接口
    public  interface OnImdlInterface {
        /**
         * Called with the bound item when a row is tapped.
         */
        void onItemClick(Imdl imdl);

        void deletePosition(int position);
    }

    /**
     * An inner, not static, class so that its constructor can set the binder's settings field.
     */
    public class ImdlViewHolder extends RecyclerView.ViewHolder {
        TextView scoreInformation, score_half;
        ImageView live_status;
        LinearLayout RelativeLayout_bottom_left, layout_bottom_right;
        TextView name, time, round, plus;
        TextView week, ranking_left, ranking_right;
        LinearLayout layout_left, layout_right;
        LinearLayout llTeamLeft, llTeamRight;
        AutofitTextView team_left, team_right;
        TextView score;
        TextView result_01, result_02, result_04, result_06, result_07, result_08;
        ImageView result_03, result_05;
        TextView title_bottom;
        GifImageView gif;


        /**
         * Looks up each child view once; result_01 to result_08 run from the left red-card count,
         * through yellow cards and the corner icons and counts, to the right red-card count, in
         * the order initData fills them.
         */
        ImdlViewHolder(View itemView) {
            super(itemView);
            scoreInformation = (TextView) itemView.findViewById(R.id.scoreInformation);
            live_status = (ImageView) itemView.findViewById(R.id.live_status);
            score_half = (TextView) itemView.findViewById(R.id.score_half);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            plus = (TextView) itemView.findViewById(R.id.plus);
            round = (TextView) itemView.findViewById(R.id.round);
            week = (TextView) itemView.findViewById(R.id.week);
            ranking_left = (TextView) itemView.findViewById(R.id.ranking_left);
            llTeamLeft = (LinearLayout) itemView.findViewById(R.id.ll_team_left);
            team_left = (AutofitTextView) itemView.findViewById(R.id.team_left);
            ranking_right = (TextView) itemView.findViewById(R.id.ranking_right);
            llTeamRight = (LinearLayout) itemView.findViewById(R.id.ll_team_right);
            team_right = (AutofitTextView) itemView.findViewById(R.id.team_right);
            score = (TextView) itemView.findViewById(R.id.score);
            //头部
            result_01 = (TextView) itemView.findViewById(R.id.result_01);
            result_02 = (TextView) itemView.findViewById(R.id.result_02);
            result_03 = (ImageView) itemView.findViewById(R.id.result_03);
            result_04 = (TextView) itemView.findViewById(R.id.result_04);

            result_05 = (ImageView) itemView.findViewById(R.id.result_05);
            result_06 = (TextView) itemView.findViewById(R.id.result_06);
            result_07 = (TextView) itemView.findViewById(R.id.result_07);
            result_08 = (TextView) itemView.findViewById(R.id.result_08);
            //底部
            title_bottom = (TextView) itemView.findViewById(R.id.title_bottom);
            RelativeLayout_bottom_left = (LinearLayout) itemView.findViewById(R.id.RelativeLayout_bottom_left);
            layout_bottom_right = (LinearLayout) itemView.findViewById(R.id.layout_bottom_right);
            //事件刷新
            layout_left = (LinearLayout) itemView.findViewById(R.id.layout_left);
            layout_right = (LinearLayout) itemView.findViewById(R.id.layout_right);

            gif = itemView.findViewById(R.id.gif);
            // Reloads the settings each time a holder is created; the field is shared, so a change
            // reaches every row bound afterwards.
            settings = SettingsService.getSettings();
        }
    }



}
