/*
 * Holds the statistics screen shared by football and basketball matches: it builds three lists for
 * head-to-head history, recent form and upcoming schedule, and drives their loading, empty and
 * error states. The static factory picks the sport subclass and stores the match type and id as
 * arguments, which onCreate reads back before any request is made. After the views are bound,
 * initViews registers each adapter's item types over a backing list. onLazyLoad then starts the
 * match-detail and schedule requests. Subclasses fill the lists, raise the requests and build
 * headers; the error helpers here rebuild each list into header-plus-placeholder form.
 */
package com.dralario.weilian.ui.live.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.FastJsonResultParse;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.Category;
import com.dralario.weilian.ui.live.viewbinder.HistoryEngagementFooterViewBinder;
import com.dralario.weilian.ui.live.viewbinder.HistoryEngagementViewBinder;
import com.dralario.weilian.ui.live.viewbinder.IndexEmptyViewBinder;
import com.dralario.weilian.ui.live.viewbinder.RecentSituationTeamHeader;
import com.dralario.weilian.ui.live.viewbinder.ScheduleTeamHeader;
import com.dralario.weilian.ui.match.adapter.CompetitionChildViewBinder;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.entity.TeamMatchBean;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计
 */
public abstract class StatisticsFragment<T> extends BaseFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String EXTRA_MATCH_TYPE = "extra_match_type";
    private static final String EXTRA_MATCH_ID = "extra_match_id";
    @BindView(R.id.cb_same_team_history)
    CheckBox cbSameTeamHistory;
    @BindView(R.id.cb_same_league_history)
    CheckBox cbSameLeagueHistory;
    @BindView(R.id.tv_match_time)
    TextView tvMatchTime;
    @BindView(R.id.tv_home_team)
    TextView tvHomeTeam;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_away_team)
    TextView tvAwayTeam;
    @BindView(R.id.tv_concede)
    TextView tvConcede;
    @BindView(R.id.tv_big_small)
    TextView tvBigSmall;
    @BindView(R.id.recycler_view_history_engagement)
    RecyclerView recyclerViewHistoryEngagement;
    @BindView(R.id.radio_group_count_history)
    RadioGroup radioGroupCountHistory;
    @BindView(R.id.ll_recent_situation)
    LinearLayout llRecentSituation;
    @BindView(R.id.rl_filter_recent_situation)
    RelativeLayout rlFilterRecentSituation;
    @BindView(R.id.radio_group_count_recently)
    RadioGroup radioGroupCountRecently;
    @BindView(R.id.cb_same_team_recent_situation)
    CheckBox cbSameTeamRecentSituation;
    @BindView(R.id.cb_same_league_recent_situation)
    CheckBox cbSameLeagueRecentSituation;
    @BindView(R.id.recycler_view_recent_situation)
    RecyclerView recyclerViewRecentSituation;
    @BindView(R.id.recycler_view_schedule)
    RecyclerView recyclerViewSchedule;
    @BindView(R.id.state_layout_stats_fragment)
    StateLinearLayout mStateLayout;
    /**
     * Defaults to 0 when no arguments were set, and every `matchType == 1` check then takes the
     * non-football branch.
     */
    private int matchType;
    protected long matchId;
    /**
     * Each list is handed to its adapter in the init methods and then changed in place, so a list
     * must never be replaced, only cleared and refilled, followed by a notify call.
     */
    protected MultiTypeAdapter historyAdapter = new MultiTypeAdapter();
    protected List<Object> historyItems = new ArrayList<>();
    protected List<Object> recentlyItems = new ArrayList<>();
    protected MultiTypeAdapter recentlyAdapter = new MultiTypeAdapter();
    protected List<Object> scheduleItems = new ArrayList<>();
    protected MultiTypeAdapter scheduleAdapter = new MultiTypeAdapter();
    /**
     * Result of the match-detail request; it is typed by the subclass through matchInfoParse and
     * matchInfoCallBack.
     */
    protected T data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, matchType and matchId stay at 0 and requests go out with those
        // values.
        if (getArguments() != null) {
            matchType = getArguments().getInt(EXTRA_MATCH_TYPE);
            matchId = getArguments().getLong(EXTRA_MATCH_ID);
        }
    }

    public static Fragment newInstance(int matchType, long matchId) {
        Fragment fragment;
        // Only 1 selects the football subclass; any other value, including 0 or an unknown type,
        // gets the basketball one.
        if (matchType == 1) {
            fragment = new FootballStatisticsFragment();
        } else {
            fragment = new BasketballStatisticsFragment();
        }
        Bundle args = new Bundle();
        args.putInt(EXTRA_MATCH_TYPE, matchType);
        args.putLong(EXTRA_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        // Also the retry action wired up in showError, so a retry shows the loader again and
        // repeats both requests. The history and recent-form requests are not started here.
        showLoading();
        Api.requestMatchDetail(matchType, matchId, matchInfoParse(), matchInfoCallBack());
        requestSchedule();
    }

    protected void showLoading() {
        // Fills the space left after the status bar, a band of 211/375 of the screen width and a
        // further 35dp. For example, 2340px tall and 1080px wide with an 80px status bar and 35dp
        // = 105px: 2340 - 80 - 607.68 - 105 = 1547.32, truncated to 1547px.
        int height = (int) (ResourceUtils.getScreenHeight() - ImmersionBar.getStatusBarHeight(this) - ResourceUtils.getScreenWidth() * 211.0f / 375.0f - ResourceUtils.dp2px(35.0f));
        mStateLayout.showLoading(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    protected void showEmpty() {
        int height = (int) (ResourceUtils.getScreenHeight() - ImmersionBar.getStatusBarHeight(this) - ResourceUtils.getScreenWidth() * 211.0f / 375.0f - ResourceUtils.dp2px(35.0f));
        mStateLayout.showEmpty(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    protected void showError() {
        // Passes null for the first three arguments and only supplies a click handler that reruns
        // the whole lazy load.
        mStateLayout.showError(null, null, null, v -> onLazyLoad());
    }

    @Override
    protected void initViews() {
        initHistoryViews();
        initRecentlyViews();
        initScheduleViews();
    }

    private void initScheduleViews() {
        recyclerViewSchedule.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The football flag goes to both the header and the row binders, so a single schedule
        // adapter serves either sport.
        scheduleAdapter.register(Category.class, new ScheduleTeamHeader(matchType == 1));
        // String items, such as the "" pushed by the error helpers, render through the empty-state
        // binder.
        scheduleAdapter.register(String.class, new IndexEmptyViewBinder());
        scheduleAdapter.register(TeamMatchBean.class, new CompetitionChildViewBinder(matchType == 1));
        scheduleAdapter.setItems(scheduleItems);
        recyclerViewSchedule.setAdapter(scheduleAdapter);
    }

    private void initRecentlyViews() {
        // Each toggle of either filter box reissues the recent-form request right away; setting a
        // box in code fires it as well.
        cbSameTeamRecentSituation.setOnCheckedChangeListener((buttonView, isChecked) -> requestRecentlyEngagement());
        cbSameLeagueRecentSituation.setOnCheckedChangeListener((buttonView, isChecked) -> requestRecentlyEngagement());
        recyclerViewRecentSituation.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recentlyAdapter.register(Category.class, new RecentSituationTeamHeader(matchType == 1));
        // Spanned and String are told apart by their runtime class, so a footer must be a Spanned
        // that is not a String, or it renders as the empty placeholder.
        recentlyAdapter.register(Spanned.class, new HistoryEngagementFooterViewBinder());
        recentlyAdapter.register(String.class, new IndexEmptyViewBinder());
        // The recent-form rows pass 1 to the row binder, while the history rows below use its
        // no-argument constructor.
        recentlyAdapter.register(HistoryEntity.class, new HistoryEngagementViewBinder(1));
        recentlyAdapter.setItems(recentlyItems);
        recyclerViewRecentSituation.setAdapter(recentlyAdapter);
    }

    private void initHistoryViews() {
        cbSameLeagueHistory.setOnCheckedChangeListener((buttonView, isChecked) -> requestHistoryEngagement());
        cbSameTeamHistory.setOnCheckedChangeListener((buttonView, isChecked) -> requestHistoryEngagement());
        recyclerViewHistoryEngagement.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        historyAdapter.register(Spanned.class, new HistoryEngagementFooterViewBinder());
        historyAdapter.register(String.class, new IndexEmptyViewBinder());
        historyAdapter.register(HistoryEntity.class, new HistoryEngagementViewBinder());
        historyAdapter.setItems(historyItems);
        recyclerViewHistoryEngagement.setAdapter(historyAdapter);
    }

    protected abstract void requestHistoryEngagement();

    protected abstract void requestRecentlyEngagement();

    protected abstract void requestSchedule();

    protected void requestRecentlyError() {
        // Returns early once the base class reports the view destroyed, because a late network
        // failure would otherwise touch views that are already unbound.
        if (isViewDestroyed) {
            return;
        }
        // Rebuilds the list as home header, placeholder, away header, placeholder, so each side
        // shows its own empty row.
        recentlyItems.clear();
        addRecentlyHomeHeader();
        recentlyItems.add("");
        addRecentlyAwayHeader();
        recentlyItems.add("");
        recentlyAdapter.notifyDataSetChanged();
        refreshRecently();
    }

    protected void refreshRecently() {
        // Hides the filter bar only when the whole list is one String placeholder and no filter
        // box is checked. With a filter checked, the bar stays visible so an empty filtered result
        // can still be unfilTered by unchecking.
        boolean shouldHide = recentlyItems.size() == 1 && recentlyItems.get(0) instanceof String;
        boolean recentlyNoFilter = recentlyNoFilter();
        if (shouldHide && recentlyNoFilter) {
            Utils.hideView(rlFilterRecentSituation);
        }else {
            Utils.showView(rlFilterRecentSituation);
        }
    }

    protected boolean recentlyNoFilter() {
        return !cbSameTeamRecentSituation.isChecked() && !cbSameLeagueRecentSituation.isChecked();
    }

    protected abstract void addRecentlyHomeHeader();

    protected abstract void addRecentlyAwayHeader();

    protected void requestHistoryError() {
        if (isViewDestroyed) {
            return;
        }
        historyItems.clear();
        // Unlike the other two lists, history has no team headers, so its error state is a single
        // placeholder row.
        historyItems.add("");
        historyAdapter.notifyDataSetChanged();
    }

    protected boolean historyNoFilter(){
        return !cbSameTeamHistory.isChecked() && !cbSameLeagueHistory.isChecked();
    }

    protected void requestScheduleError() {
        if (isViewDestroyed) {
            return;
        }
        scheduleItems.clear();
        addScheduleHomeHeader();
        scheduleItems.add("");
        addScheduleAwayHeader();
        scheduleItems.add("");
        scheduleAdapter.notifyDataSetChanged();
    }

    protected abstract void addScheduleHomeHeader();

    protected abstract void addScheduleAwayHeader();


    /**
     * The parser and callback are passed straight into the match-detail request, so they decide
     * how the response becomes data and what the screen does with it.
     */
    protected abstract FastJsonResultParse<T> matchInfoParse();

    protected abstract RequestCallback<T> matchInfoCallBack();
}
