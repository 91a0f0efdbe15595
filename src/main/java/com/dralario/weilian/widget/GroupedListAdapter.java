/*
 * Binds match schedules, grouped by day, into a RecyclerView: each group gets a date header and
 * each match row shows logos, names, rankings, score, minute, cards, corners and a temporary
 * highlight for a new event. A full bind goes through onBindChildViewHolder into initData, which
 * fills every view and ends in setEventTeam; a bind with payloads only refreshes the minute
 * through setTime and setMinutes. A highlighted row starts a single shared Timer via delayRefresh,
 * whose task posts the row's positions to handler. The handler rebinds that child so setEventTeam
 * paints it white again, then cancelTimer clears the timer fields so the next event can schedule
 * one.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.FbSysSettings;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.ui.match.entity.HotService;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.utils.FbUtils;
import com.dralario.weilian.ui.match.utils.FootballService;
import com.dralario.weilian.ui.match.utils.SettingsService;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.grantland.widget.AutofitTextView;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter2 {
    private final String TAG = GroupedListAdapter.class.getSimpleName();
    public static int REFRESH_TIME = 32;
    /**
     * Held by reference, so clear() empties the caller's own list; setGroups swaps in a new one.
     */
    protected List<HotCompRes.DataBean.ScheduleBeanX> mGroups; // 分组列表
    /**
     * groupPosition and childPosition record the child bound most recently; delayRefresh copies
     * them so the timer knows which row to rebind. type picks the child layout and, when isTotal
     * is false, overrides each item's sport id.
     */
    private int groupPosition, childPosition, type;

    private boolean isTotal;
    /**
     * At most one timer and task exist at a time; a non-null task makes delayRefresh return at
     * once.
     */
    private Timer eventTimer; // 进球事件定时器
    private TimerTask task;
    /**
     * Reloaded from SettingsService at the start of every full bind, so a changed setting shows up
     * on the next rebind.
     */
    private FbSysSettings settings;
    /**
     * Parent widths are measured once and cached for all rows; a value of 0 means no measurement
     * has succeeded yet.
     */
    private int teamLeftParentWidth;
    private int teamRightParentWidth;

    public GroupedListAdapter(Context context,
                              List<HotCompRes.DataBean.ScheduleBeanX> groups,
                              int type, boolean isTotal) {
        super(context);
        mGroups = groups;
        this.type = type;
        this.isTotal = isTotal;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose schedule is null counts as having no children rather than failing.
        List<Imdl> scheduleBeans = mGroups.get(groupPosition).getSchedule();
        return scheduleBeans == null ? 0 : scheduleBeans.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    /**
     * Clears the list in place, which also empties any list the caller still holds, then refreshes
     * the whole adapter.
     */
    public void clear() {
        mGroups.clear();
        notifyDataChanged();
    }

    public void setGroups(ArrayList<HotCompRes.DataBean.ScheduleBeanX> groups) {
        mGroups = groups;
        notifyDataChanged();
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.listview_item_hot_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        // viewType is ignored: every child row uses the same layout, chosen by the constructor's
        // type (1 gives the _fb layout, anything else the _bb one).
        return type == 1 ? R.layout.listview_item_hot_fb : R.layout.listview_item_hot_bb;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        HotCompRes.DataBean.ScheduleBeanX scheduleBeanX = mGroups.get(groupPosition);
        // The header text is the group's date and week joined by one space.
        holder.setText(R.id.title_date, scheduleBeanX.getDate() + " " + scheduleBeanX.getWeek());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition,
                                      final int childPosition) {
        final Imdl item = mGroups.get(groupPosition).getSchedule().get(childPosition);
        // These fields must be set before initData, because delayRefresh, which initData reaches
        // through setEventTeam, reads them to address the timer's rebind.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        if (!this.isTotal) {
            // In a mixed list (isTotal true) each item keeps its own sport id; otherwise the
            // adapter's type becomes the sport id, and that drives every getSportId() branch in
            // initData and setMinutes.
            item.setSportId(type);
        }
        ImageUtils.loadImage(
                (ImageView) holder.get(R.id.icon_left),
                HotService.getLeftLogo(item), R.drawable.team_unloaded_picture,
                R.drawable.team_unloaded_picture);
        ImageUtils.loadImage(
                (ImageView) holder.get(R.id.icon_right),
                HotService.getRightLogo(item), R.drawable.team_unloaded_picture,
                R.drawable.team_unloaded_picture);

        // 初始化数据
        initData(holder, item);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition,
                                      List<Object> payloads) {
        Imdl item = mGroups.get(groupPosition).getSchedule().get(childPosition);
        // A null or empty payload list means a full rebind; any payload only refreshes the minute
        // and status views, leaving logos, score and highlights as they are.
        if (payloads == null || payloads.isEmpty()) {
            onBindChildViewHolder(holder, groupPosition, childPosition);
        } else {
            // 更新需要更新的view。
            setTime(holder, item);

        }

    }

    private  void setTime(BaseViewHolder holder, Imdl item){
        setMinutes(holder, item);
    }

    /**
     * 延时刷新背景色
     *
     * @param item
     */
    private void delayRefresh(final BaseViewHolder holder, final Imdl item) {
        ViseLog.i("背景颜色，进入定时器前：" + groupPosition + " , " + childPosition);
        // Rows without an event team need no reset, and while a task is pending every further call
        // is skipped, so a second row highlighted within those 8 seconds gets no timer of its own.
        if (item.getEventTeam() == 0)
            return;
        if (task != null)
            return;
        // Copies into final locals so the task keeps the positions it was scheduled for, even
        // after later binds overwrite the fields.
        final int groupPosition_timer = groupPosition;
        final int childPosition_timer = childPosition;
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Clearing the event type before the rebind makes setEventTeam take its
                    // fallback branch, which sets the event team to 0 and paints the side white.
                    item.setEventType(0);
                    ViseLog.i("背景颜色，执行定时器：" + groupPosition_timer + " , " + childPosition_timer);
                    Message message = new Message();
                    message.arg1 = groupPosition_timer;
                    message.arg2 = childPosition_timer;
                    // TimerTask runs on the Timer's own thread, so the view update is posted to
                    // handler instead of being done here.
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        eventTimer = new Timer();
        // The delay is 1000 * 8 = 8000 ms, one shot.
        eventTimer.schedule(task, 1000 * 8); // 8秒
    }

    /**
     * Created with no Looper argument, so messages are handled on the thread that built the
     * adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 and arg2 carry the group and child positions captured when the task was
            // scheduled.
            notifyChildChanged(msg.arg1, msg.arg2);
            // Cancelling after the rebind request resets task to null, which lets delayRefresh
            // schedule the next highlight.
            cancelTimer();
        }
    };

    /**
     * 注销进球事件定时器
     */
    private void cancelTimer() {
        try {
            // Both fields are nulled after cancelling, because delayRefresh treats a non-null task
            // as a highlight still pending.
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

    /**
     * 初始化
     *
     */
    private void initData(final BaseViewHolder holder, final Imdl item) {
        // Any exception, such as a bad colour string or a short time string, is caught here and
        // stops the rest of this bind, so later views keep whatever a recycled holder showed
        // before.
        try {
            settings = SettingsService.getSettings(); // 我的设置
            if (item.getIi() == 0) {
                holder.setVisible(R.id.scoreInformation, View.GONE);
            } else {
                holder.setVisible(R.id.scoreInformation, View.VISIBLE);
            }
            // A video flag wins over an animation flag; with neither the icon is INVISIBLE, so it
            // still keeps its space in the row.
            if (item.getIt() == 1) {
                holder.setImageResource(R.id.live_status, R.drawable.score_live_video);
                holder.setVisible(R.id.live_status, View.VISIBLE);
            } else if (item.getIa() == 1) { // is_animation 有动画
                holder.setImageResource(R.id.live_status, R.drawable.score_live_animation);
                holder.setVisible(R.id.live_status, View.VISIBLE);
            } else {
                holder.setVisible(R.id.live_status, View.INVISIBLE);
            }
            holder.setText(R.id.name, item.getL());
            GradientDrawable myGrad = (GradientDrawable) holder.get(R.id.name).getBackground();
            if (!TextUtils.isEmpty(item.getColor())) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read,
                // which ends the bind through the outer catch.
                myGrad.setColor(Color.parseColor(Utils.trim(item.getColor())));
            } else {
                myGrad.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
            }

            // Takes characters 11 to 15; for a value shaped "yyyy-MM-dd HH:mm:ss" that is "HH:mm".
            // A shorter string throws and ends the bind.
            holder.setText(R.id.time, item.getMt().substring(11, 16));

            setMinutes(holder, item);

            // 星期
            if(!TextUtils.isEmpty(item.getIn())){
                holder.setText(R.id.week, item.getIn());
            }else{
                holder.setText(R.id.week, "");
            }


            String ranking_left = FootballService.getRanking(item.getHor());
            String ranking_right = HotService.getRanking(item);

            int rgtW = 0, lftW = 0;
            // Rankings show for sport id 2 always, and for other sports only when the ranking
            // setting is 1; rgtW and lftW stay 0 when they are hidden.
            if (item.getSportId() == 2 || settings.getRanking() == 1) { // 篮球，或足球显示积分，才显示排名
                holder.setText(R.id.ranking_right, ranking_right);
                holder.setVisible(R.id.ranking_right, View.VISIBLE);
                holder.setText(R.id.ranking_left, ranking_left);
                holder.setVisible(R.id.ranking_left, View.VISIBLE);

                // UNSPECIFIED specs let the ranking views report their natural text width during
                // the bind, before the row has been laid out.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                holder.get(R.id.ranking_right).measure(w, h);
                rgtW = holder.get(R.id.ranking_right).getMeasuredWidth();
                holder.get(R.id.ranking_left).measure(w, h);
                lftW = holder.get(R.id.ranking_left).getMeasuredWidth();
            } else {
                holder.setVisible(R.id.ranking_right, View.GONE);
                holder.setVisible(R.id.ranking_left, View.GONE);
            }

            int space = ResourceUtils.dp2px(36);
            if (teamRightParentWidth == 0) {
                // requestLayout does not measure straight away, so getMeasuredWidth can still
                // return 0; the width then stays 0 and is tried again on later binds until a
                // positive value is cached.
                holder.get(R.id.ll_team_right).requestLayout();
                teamRightParentWidth = holder.get(R.id.ll_team_right).getMeasuredWidth();
            }
            if (teamLeftParentWidth == 0) {
                holder.get(R.id.layout_leftName).requestLayout();
                teamLeftParentWidth = holder.get(R.id.layout_leftName).getMeasuredWidth();
            }

            if (teamRightParentWidth > 0) {
                AutofitTextView teamRight = (AutofitTextView) holder.get(R.id.team_right);
                // Team name width = parent width - ranking width - 36 dp (converted by
                // ResourceUtils.dp2px). For example, a 600 px parent, a 60 px ranking and 108 px
                // of space give 432 px.
                teamRight.setMaxWidth(teamRightParentWidth - rgtW - space);
            }

            if (teamLeftParentWidth > 0) {
                AutofitTextView teamLeft = (AutofitTextView) holder.get(R.id.team_left);
                teamLeft.setMaxWidth(teamLeftParentWidth - lftW - space);
            }

            // Names are set after the max widths, so AutofitTextView sizes the text against the
            // new limit.
            holder.setText(R.id.team_left, HotService.getLeftName(item));
            holder.setText(R.id.team_right, HotService.getRightName(item));

            // 比分
            if (HotService.isAllNoStart(item)) { // 没开场
                holder.setText(R.id.score, "vs");
                holder.setTextColor(R.id.score, ResourceUtils.getColorById(R.color.text_gray));
            } else {
                holder.setText(R.id.score, HotService.getTotalScore(item));
                if (HotService.isFinish(item)) {
                    holder.setTextColor(R.id.score, ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                } else {
                    holder.setTextColor(R.id.score, ResourceUtils.getColorById(R.color.information_comp));
                }
            }

            // 足球比赛，第一个红牌
            if (item.getSportId() == 1 && item.getHr() != 0) {
                holder.setText(R.id.result_01, HotService.getLeftRedCard(item));
                holder.setVisible(R.id.result_01, View.VISIBLE);
            } else {
                holder.setVisible(R.id.result_01, View.GONE);
            }

            // 第一个黄牌
            if (item.getSportId() == 1 && item.getHy() != 0 && settings.getYellow() == 1) {
                holder.setText(R.id.result_02, "" + item.getHy());
                holder.setVisible(R.id.result_02, View.VISIBLE);
            } else {
                holder.setVisible(R.id.result_02, View.GONE);
            }

            // The bottom row (half-time score and the card and corner groups) is hidden for
            // matches not yet started and for sport id 2.
            if (HotService.isAllNoStart(item) || item.getSportId() == 2) {
                holder.setVisible(R.id.RelativeLayout_bottom_left, View.GONE);
                holder.setVisible(R.id.score_half, View.GONE);
                holder.setVisible(R.id.layout_bottom_right, View.GONE);
            } else {
                holder.setVisible(R.id.RelativeLayout_bottom_left, View.VISIBLE);
                holder.setVisible(R.id.layout_bottom_right, View.VISIBLE);

                // State 2 makes the half-time score INVISIBLE. A state that FbUtils counts as not
                // started leaves its visibility untouched. Otherwise it shows "半" plus the score,
                // e.g. 1 and 0 give "半1-0".
                if (item.getS() == 2) { // 中场休息，半场比分不显示了
                    holder.setVisible(R.id.score_half, View.INVISIBLE);
                } else if (!FbUtils.isAllNoStart(item.getS())) {
                    holder.setVisible(R.id.score_half, View.VISIBLE);
                    holder.setText(R.id.score_half, "半" + item.getHhs() + "-" + item.getAhs());
                }
            }

            // 足球角球数
            if (item.getSportId() == 1 && !FbUtils.isAllNoStart(item.getS())
                    && settings.getCorner() == 1) {
                holder.setImageResource(R.id.result_03, R.drawable.instant_nor_corner);
                holder.setText(R.id.result_04, "" + item.getHc());
                holder.setVisible(R.id.result_03, View.VISIBLE);
                holder.setVisible(R.id.result_04, View.VISIBLE);
            } else {
                holder.setVisible(R.id.result_03, View.GONE);
                holder.setVisible(R.id.result_04, View.GONE);
            }

            // 足球角球数
            if (item.getSportId() == 1 && !FbUtils.isAllNoStart(item.getS())
                    && settings.getCorner() == 1) {
                holder.setImageResource(R.id.result_05, R.drawable.instant_nor_corner);
                holder.setText(R.id.result_06, "" + item.getAc());

                holder.setVisible(R.id.result_05, View.VISIBLE);
                holder.setVisible(R.id.result_06, View.VISIBLE);
            } else {
                holder.setVisible(R.id.result_05, View.GONE);
                holder.setVisible(R.id.result_06, View.GONE);
            }

            // 第一个黄牌
            if (item.getSportId() == 1 && item.getAy() != 0 && settings.getYellow() == 1) {
                holder.setText(R.id.result_07, "" + item.getAy());
                holder.setVisible(R.id.result_07, View.VISIBLE);
            } else {
                holder.setVisible(R.id.result_07, View.GONE);
            }

            // 足球比赛，第一个红牌
            if (item.getSportId() == 1 && item.getAr() != 0) {
                holder.setText(R.id.result_08, HotService.getRightRedCard(item));
                holder.setVisible(R.id.result_08, View.VISIBLE);
            } else {
                holder.setVisible(R.id.result_08, View.GONE);
            }

            // 底部说明
            if (!TextUtils.isEmpty(item.getR())) {
                holder.setText(R.id.title_bottom, item.getR());
                holder.setVisible(R.id.title_bottom, View.VISIBLE);
            } else {
                holder.setVisible(R.id.title_bottom, View.GONE);
            }

            // Called last, so the highlight, and the timer it may start, come after every other
            // view of the row is set.
            setEventTeam(holder, item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by full binds and payload binds. Every branch sets the visibility of plus and gif, so
     * a recycled holder never keeps stale indicators.
     */
    private void setMinutes(BaseViewHolder holder, Imdl item) {
        // 分钟
        if (HotService.isStarting(item)) {
            // The plus marker shows only when getPlus() is exactly 1.
            if (item.getPlus() == 1) {
                holder.setVisible(R.id.plus, View.VISIBLE);
            } else {
                holder.setVisible(R.id.plus, View.GONE);
            }

            holder.setText(R.id.round, HotService.getTime(item));
            // 足球动画显示图片
            if (item.getSportId() == 1 && FbUtils.isStarting_no_center(item.getS())) {
                holder.setVisible(R.id.gif, View.VISIBLE);
            } else {
                holder.setVisible(R.id.gif, View.GONE);
            }
            holder.setTextColor(R.id.round, ResourceUtils.getColorById(R.color.information_comp));
        } else {
            holder.setText(R.id.round, HotService.getStatus(item));
            // Normal not-started status is gray; the exception branch and every remaining status
            // both use red_mile3.
            if (HotService.isNormalNoStart(item)) { // 未开始
                holder.setTextColor(R.id.round, ResourceUtils.getColorById(R.color.text_gray));
            } else if (HotService.isExceptionNoStart(item)) {
                holder.setTextColor(R.id.round, ResourceUtils.getColorById(R.color.red_mile3));
            } else {
                holder.setTextColor(R.id.round, ResourceUtils.getColorById(R.color.red_mile3));
            }
            holder.setVisible(R.id.gif, View.GONE);
            holder.setVisible(R.id.plus, View.GONE);
        }
    }

    /**
     * 设置事件背景色
     *
     * @param holder
     * @param item
     */
    private void setEventTeam(final BaseViewHolder holder,
                              final Imdl item) {

        // Event team 1 highlights the left side and 2 the right; the other side is always set
        // white, because a recycled holder may still carry an old highlight.
        if (item.getEventTeam() == 1) {
            holder.setBackgroundColor(R.id.layout_right, ResourceUtils.getColorById(R.color.white));
            // Event types 1 and 50 get the goal colour and 4 the red-card colour, and each of
            // these schedules the reset. Any other type clears the event team, so later binds go
            // straight to the all-white branch.
            if (item.getEventType() == 1 || item.getEventType() == 50) { // 进球
                holder.setBackgroundColor(R.id.layout_left, ResourceUtils.getColorById(R.color.item_goal_ml2));
                delayRefresh(holder, item);
            } else if (item.getEventType() == 4) {
                holder.setBackgroundColor(R.id.layout_left, ResourceUtils.getColorById(R.color.item_redcard_ml));
                delayRefresh(holder, item);
            } else {
                item.setEventTeam(0);
                holder.setBackgroundColor(R.id.layout_left, ResourceUtils.getColorById(R.color.white));
            }
        } else if (item.getEventTeam() == 2) {
            holder.setBackgroundColor(R.id.layout_left, ResourceUtils.getColorById(R.color.white));
            if (item.getEventType() == 1 || item.getEventType() == 50) { // 进球
                holder.setBackgroundColor(R.id.layout_right, ResourceUtils.getColorById(R.color.item_goal_ml2));
                delayRefresh(holder, item);
            } else if (item.getEventType() == 4) {
                holder.setBackgroundColor(R.id.layout_right, ResourceUtils.getColorById(R.color.item_redcard_ml));
                delayRefresh(holder, item);
            } else {
                item.setEventTeam(0);
                holder.setBackgroundColor(R.id.layout_right, ResourceUtils.getColorById(R.color.white));
            }
        } else {
            holder.setBackgroundColor(R.id.layout_left, ResourceUtils.getColorById(R.color.white));
            holder.setBackgroundColor(R.id.layout_right, ResourceUtils.getColorById(R.color.white));
        }

    }

    private String createLongTeamName(String base, int num) {
        StringBuilder sb = new StringBuilder(base);
        for (int i = 0; i < num; i++) {
            sb.append("长");
        }
        return sb.toString();
    }
}
