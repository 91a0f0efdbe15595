/*
 * Shows a football match's statistics: a pre-match index table, a league or cup points list,
 * recent-form and past-meeting lists, and each team's schedule. The match info arrives through
 * matchInfoCallBack and is stored in the inherited field data. Only after that can requestPoints,
 * requestHistoryEngagement and requestRecentlyEngagement do anything, because each of them returns
 * early while data or data.getData() is null. requestPreIndex and requestSchedule depend only on
 * matchId. Every response handler that touches views first checks isViewDestroyed, so a late reply
 * does not update a view that is gone.
 */
package com.dralario.weilian.ui.live.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.FastJsonResultParse;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.Category;
import com.dralario.weilian.ui.live.viewbinder.IndexEmptyViewBinder;
import com.dralario.weilian.ui.live.viewbinder.PointsViewBinder;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.DataCompRes;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.entity.HistoryRes;
import com.dralario.weilian.ui.match.entity.PointsRes;
import com.dralario.weilian.ui.match.entity.PreCompRes;
import com.dralario.weilian.ui.match.utils.DataService;
import com.dralario.weilian.ui.match.utils.ExpertService;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields such as data, matchId, isViewDestroyed, the item lists and adapters, and the filter
 * checkboxes and radio groups are not declared here; they come from StatisticsFragment.
 */
public class FootballStatisticsFragment extends StatisticsFragment<DTMain> {

    /**
     * The points card is hidden when a points reply has no statistic rows or fails.
     */
    @BindView(R.id.card_league_points)
    CardView layoutLeaguePoints;

    @BindView(R.id.recycler_view_points)
    RecyclerView recyclerViewPoints;

    @BindView(R.id.table_layout_before_index)
    TableLayout tabLayoutBeforeIndex;

    @BindView(R.id.card_before_index)
    CardView beforeIndex;

    @BindView(R.id.ll_before_index)
    LinearLayout layoutBeforeIndex;

    /**
     * Row filled for zhiType 1: TextViews 1 to 3 take left, middle and right, and 4 to 6 take
     * endLeft, endMiddle and endRight.
     */
    @BindView(R.id.value1_ou_mean)
    TextView value1OuMean;

    @BindView(R.id.value2_ou_mean)
    TextView value2OuMean;

    @BindView(R.id.value3_ou_mean)
    TextView value3OuMean;

    @BindView(R.id.value4_ou_mean)
    TextView value4OuMean;

    @BindView(R.id.value5_ou_mean)
    TextView value5OuMean;

    @BindView(R.id.value6_ou_mean)
    TextView value6OuMean;

    /**
     * Row filled for zhiType 2, using the same column order as the OuMean row.
     */
    @BindView(R.id.value1_concede)
    TextView value1Concede;

    @BindView(R.id.value2_concede)
    TextView value2Concede;

    @BindView(R.id.value3_concede)
    TextView value3Concede;

    @BindView(R.id.value4_concede)
    TextView value4Concede;

    @BindView(R.id.value5_concede)
    TextView value5Concede;

    @BindView(R.id.value6_concede)
    TextView value6Concede;

    /**
     * Row filled for zhiType 3, using the same column order as the other two rows.
     */
    @BindView(R.id.value1_total_score)
    TextView value1TotalScore;

    @BindView(R.id.value2_total_score)
    TextView value2TotalScore;

    @BindView(R.id.value3_total_score)
    TextView value3TotalScore;

    @BindView(R.id.value4_total_score)
    TextView value4TotalScore;

    @BindView(R.id.value5_total_score)
    TextView value5TotalScore;

    @BindView(R.id.value6_total_score)
    TextView value6TotalScore;

    @BindView(R.id.tv_title_rank)
    TextView tvTitleRank;

    @BindView(R.id.league_points)
    TextView leaguePoints;

    /**
     * Shown in place of the index table when the pre-index reply has no zhi items.
     */
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Number of matches asked for, either 6 or 10, set by the radio groups; the value 6 is what
     * historyNoFilter and recentlyNoFilter accept as unfiltered.
     */
    private int historyFilterCount = 6;
    private int recentlyFilterCount = 6;

    /**
     * initPointsViews passes points to setItems; requestPoints then changes that same list in
     * place with clear and addAll, followed by notifyDataSetChanged.
     */
    private MultiTypeAdapter pointsAdapter = new MultiTypeAdapter();
    private List<Object> points = new ArrayList<>();
    /**
     * Kept so requestPoints can switch the rows into cup mode; it stays null until initPointsViews
     * has run.
     */
    private PointsViewBinder pointsViewBinder;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected void onSecondResume() {
    }

    /**
     * The pre-index request runs again on every resume, not just once, so the table reloads each
     * time the fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestPreIndex();
    }

    /**
     * The request needs the round from the match info, so it quietly does nothing until
     * matchInfoCallBack has stored data.
     */
    private void requestPoints() {
        if (data == null || data.getData() == null){
            return;
        }
        Api.requestPoints(matchId, data.getData().getRound(), new RequestCallback<PointsRes.DataBean>() {
            @Override
            public void onSucceed(PointsRes.DataBean data) {
                // Inside this callback, data means the reply parameter, which hides the fragment's
                // data field.
                if (isViewDestroyed) {
                    return;
                }
                // An empty or missing reply hides only the card; the old contents of points are
                // not cleared.
                if (data == null || Utils.isEmpty(data.getStatistic())) {
                    Utils.hideView(layoutLeaguePoints);
                    return;
                }
                points.clear();

                // An isCup of 0 picks the league title and shows the rank column; any other value
                // picks the cup title and hides that column. setCup gets true only for exactly 1,
                // so an isCup of 2 would show the cup title while the binder stays in non-cup
                // mode.
                int isCup = data.getIsCup();
                if (isCup == 0) {
                    leaguePoints.setText("联赛积分");
                    Utils.showView(tvTitleRank);
                } else {
                    leaguePoints.setText("杯赛积分排名");
                    Utils.hideView(tvTitleRank);
                }

                if (pointsViewBinder != null){
                    Log.w("isCup","setCup isCup?"+isCup);
                    pointsViewBinder.setCup(isCup!=1?false:true);
                }

                // The clear above and this addAll replace the old rows, so a reload does not add
                // duplicates.
                points.addAll(data.getStatistic());
                pointsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isViewDestroyed) {
                    return;
                }
                // A failed or error reply hides both the title and the card, while an empty
                // success hides only the card.
                Utils.hideView(leaguePoints,layoutLeaguePoints);
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                Utils.hideView(leaguePoints,layoutLeaguePoints);
            }
        });
    }

    private void requestPreIndex() {
        // This request uses only matchId, so unlike the points and engagement requests it does not
        // wait for the match info.
        Api.requestPreIndex(matchId, new RequestCallback<PreCompRes.DataBean>() {
            @Override
            public void onSucceed(PreCompRes.DataBean data) {
                if (isViewDestroyed) {
                    return;
                }

                // A missing reply or an empty zhi list swaps the table for the no-data text.
                if (data == null ||Utils.isEmpty(data.getZhi())) {
                    Utils.showView(tvNoData);
                    Utils.hideView(tabLayoutBeforeIndex);
                    return;
                }

                Utils.hideView(tvNoData);
                Utils.showView(tabLayoutBeforeIndex);
                setPreIndex(data);
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Goes through every zhi item and sends it to one row by zhiType; types other than 1, 2 and 3
     * are ignored. If two items share a type, the later one overwrites the earlier. A row with no
     * matching item keeps the text it had before.
     */
    private void setPreIndex(PreCompRes.DataBean data) {

        for (int i=0;i<data.getZhi().size();i++){
            PreCompRes.DataBean.ZhiBean item = data.getZhi().get(i);

            if (item.getZhiType()==1){
                value1OuMean.setText(FormatUtils.formatDouble(item.getLeft()));
                // In the OuMean row, the two middle values go through
                // IndexNumService.getIntegerStr, while the outer values go through
                // FormatUtils.formatDouble.
                value2OuMean.setText(IndexNumService.getIntegerStr(item.getMiddle()));
                value3OuMean.setText(FormatUtils.formatDouble(item.getRight()));;
                value4OuMean.setText(FormatUtils.formatDouble(item.getEndLeft()));
                value5OuMean.setText(IndexNumService.getIntegerStr(item.getEndMiddle()));
                value6OuMean.setText(FormatUtils.formatDouble(item.getEndRight()));
            }else if (item.getZhiType()==2){
                value1Concede.setText(FormatUtils.formatDouble(item.getLeft()));
                // In the Concede and TotalScore rows, the middle values are passed through
                // Double.valueOf and then ExpertService.Goal2GoalCn3, instead of the integer
                // formatting used in the OuMean row.
                value2Concede.setText(ExpertService.Goal2GoalCn3(Double.valueOf(item.getMiddle())));
                value3Concede.setText(FormatUtils.formatDouble(item.getRight()));
                value4Concede.setText(FormatUtils.formatDouble(item.getEndLeft()));
                value5Concede.setText(ExpertService.Goal2GoalCn3(Double.valueOf(item.getEndMiddle())));
                value6Concede.setText(FormatUtils.formatDouble(item.getEndRight()));
            }else if (item.getZhiType()==3){
                value1TotalScore.setText(FormatUtils.formatDouble(item.getLeft()));
                value2TotalScore.setText(ExpertService.Goal2GoalCn3(Double.valueOf(item.getMiddle())));
                value3TotalScore.setText(FormatUtils.formatDouble(item.getRight()));
                value4TotalScore.setText(FormatUtils.formatDouble(item.getEndLeft()));
                value5TotalScore.setText(ExpertService.Goal2GoalCn3(Double.valueOf(item.getEndMiddle())));
                value6TotalScore.setText(FormatUtils.formatDouble(item.getEndRight()));
            }
        }
    }

    @Override
    protected FastJsonResultParse<DTMain> matchInfoParse() {
        return new FastJsonResultParse<>(DTMain.class);
    }

    @Override
    protected RequestCallback<DTMain> matchInfoCallBack() {
        return new RequestCallback<DTMain>() {
            @Override
            public void onSucceed(DTMain data) {
                if (data != null) {
                    // The field is set before the destroyed check, so later calls still see the
                    // match info even if the view was gone when the reply came.
                    FootballStatisticsFragment.this.data = data;

                    if (isViewDestroyed) {
                        return;
                    }

                    // These three requests read data.getData(), so they can only run after the
                    // assignment above.
                    mStateLayout.showContent();
                    requestPoints();
                    requestHistoryEngagement();
                    requestRecentlyEngagement();
                    return;
                }

                if (isViewDestroyed) {
                    return;
                }
                showEmpty();
            }

            @Override
            public void onFailed(int code, String msg) {
                // A non-empty server message is shown as a toast, even when the view is already
                // destroyed.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showCenter(msg);
                }

                if (isViewDestroyed) {
                    return;
                }
                showEmpty();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                showEmpty();
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();

        Utils.showView(beforeIndex, layoutBeforeIndex);
        Utils.hideView(tvNoData);

        initPointsViews();

        // Choosing an option sends a request only when the count really changes, so picking the
        // option already selected does not load again. The second recently option sets the count
        // to 10.
        radioGroupCountRecently.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.six_count_recently) {
                if (recentlyFilterCount != 6) {
                    recentlyFilterCount = 6;
                    requestRecentlyEngagement();
                }
            } else if (checkedId == R.id.fifteen_count_recently) {
                if (recentlyFilterCount != 10) {
                    recentlyFilterCount = 10;
                    requestRecentlyEngagement();
                }
            }
        });

        radioGroupCountHistory.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.six_count_history) {
                if (historyFilterCount != 6) {
                    historyFilterCount = 6;
                    requestHistoryEngagement();
                }
            } else if (checkedId == R.id.ten_count_history) {
                if (historyFilterCount != 10) {
                    historyFilterCount = 10;
                    requestHistoryEngagement();
                }
            }
        });
    }

    /**
     * Sends the same-team and same-league checkbox states, the league id from the match info and
     * recentlyFilterCount. It does nothing until data is loaded.
     */
    @Override
    protected void requestRecentlyEngagement() {
        if (data == null || data.getData() == null){
            return;
        }
        Api.requestFootballRecentlyEngagement(matchId, cbSameTeamRecentSituation.isChecked(), cbSameLeagueRecentSituation.isChecked(), data.getData().getLeagueId(), recentlyFilterCount, new RequestCallback<HistoryRes>() {
            @Override
            public void onSucceed(HistoryRes res) {
                // A missing reply or missing inner data goes to requestRecentlyError, which is
                // handled in the base class.
                if (res == null || res.getData() == null) {
                    requestRecentlyError();
                    return;
                }
                if (isViewDestroyed) {
                    return;
                }

                // DataService turns the reply into separate home and away match lists.
                List<HistoryEntity> mhs = DataService.jsonToRecentHome(res);
                List<HistoryEntity> mas = DataService.jsonToRecentAway(res);

                // The list is built as a home header, then either a "" placeholder or the home
                // matches followed by one HTML summary line, and then the same for away. For
                // example, 6 home matches and no away matches give 1 + 6 + 1 + 1 + 1 = 10 items.
                recentlyItems.clear();

                // The team name in the header comes from the reply, but the logo comes from the
                // stored match info.
                recentlyItems.add(new Category(res.getData().getStatHomeInfo().getTeamName(), false, data == null ? "" : data.getData().getHomeLogo()));
                if (Utils.isEmpty(mhs)) {
                    recentlyItems.add("");
                } else {
                    recentlyItems.addAll(mhs);
                    // The summary gives the number of matches listed, then colored win, draw and
                    // loss counts, goals scored and allowed, and the win-plate percentage, all
                    // taken from getStatHomeInfo.
                    recentlyItems.add(Html.fromHtml("近" + mhs.size() + "场:主队" + res.getData().getStatHomeInfo().getTeamName()
                            + "<font color=#C01D1D>" + res.getData().getStatHomeInfo().getWin() + "胜</font>" +
                            "<font color=#00D11F>" + res.getData().getStatHomeInfo().getFlat() + "平</font>" + "<font color=#16B23B>" + res.getData().getStatHomeInfo().getLose() + "负</font>," +
                            "进" + res.getData().getStatHomeInfo().getGoalsScored() + "球,失" + res.getData().getStatHomeInfo().getGoalsAllowed() + "球," +
                            "胜率<font color=#C01D1D>" + res.getData().getStatHomeInfo().getWinPlate() + "%</font>"));
                }

                recentlyItems.add(new Category(res.getData().getStatAwayInfo().getTeamName(),false, data == null ? "" : data.getData().getAwayLogo()));
                if (Utils.isEmpty(mas)) {
                    recentlyItems.add("");
                } else {
                    recentlyItems.addAll(mas);
                    // This is the same summary as the home one, built from getStatAwayInfo.
                    recentlyItems.add(Html.fromHtml("近" + mas.size() + "场:客队" + res.getData().getStatAwayInfo().getTeamName()
                            + "<font color=#C01D1D>" + res.getData().getStatAwayInfo().getWin() + "胜</font>" +
                            "<font color=#00D11F>" + res.getData().getStatAwayInfo().getFlat() + "平</font>" + "<font color=#16B23B>" + res.getData().getStatAwayInfo().getLose() + "负</font>," +
                            "进" + res.getData().getStatAwayInfo().getGoalsScored() + "球,失" + res.getData().getStatAwayInfo().getGoalsAllowed() + "球," +
                            "胜率<font color=#C01D1D>" + res.getData().getStatAwayInfo().getWinPlate() + "%</font>"));
                }
                recentlyAdapter.notifyDataSetChanged();
                // refreshRecently is a base-class step that runs after the adapter has been
                // notified.
                refreshRecently();
            }

            @Override
            public void onFailed(int code, String msg) {
                requestRecentlyError();
            }

            @Override
            public void onError() {
                requestRecentlyError();
            }
        });
    }

    /**
     * Past meetings form a single list with no team headers. Its summary line uses only the home
     * team's stats.
     */
    @Override
    protected void requestHistoryEngagement() {
        if (data == null || data.getData() == null){
            return;
        }
        Api.requestFootballHistoryEngagement(matchId, cbSameTeamHistory.isChecked(), cbSameLeagueHistory.isChecked(), data.getData().getLeagueId(), historyFilterCount, new RequestCallback<HistoryRes>() {
            @Override
            public void onSucceed(HistoryRes res) {
                // Unlike the recently handler, this one checks isViewDestroyed before anything
                // else.
                if (isViewDestroyed) {
                    return;
                }

                // A missing reply leaves the list as a single "" placeholder instead of calling
                // requestHistoryError.
                if (res == null || res.getData() == null) {
                    historyItems.clear();
                    historyItems.add("");
                    historyAdapter.notifyDataSetChanged();
                    return;
                }

                List<HistoryEntity> hs = DataService.jsonToHistory(res);

                historyItems.clear();
                if (Utils.isEmpty(hs)) {
                    historyItems.add("");
                } else {
                    historyItems.addAll(hs);
                    // The summary has the same layout as the recent-form one: count, colored win,
                    // draw and loss, goals, and win-plate percentage.
                    historyItems.add(Html.fromHtml("近" + hs.size() + "场:主队" + res.getData().getStatHomeInfo().getTeamName()
                            + "<font color=#C01D1D>" + res.getData().getStatHomeInfo().getWin() + "胜</font>" +
                            "<font color=#00D11F>" + res.getData().getStatHomeInfo().getFlat() + "平</font>" + "<font color=#16B23B>" + res.getData().getStatHomeInfo().getLose() + "负</font>," +
                            "进" + res.getData().getStatHomeInfo().getGoalsScored() + "球,失" + res.getData().getStatHomeInfo().getGoalsAllowed() + "球," +
                            "胜率<font color=#C01D1D>" + res.getData().getStatHomeInfo().getWinPlate() + "%</font>"));
                }
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                requestHistoryError();
            }

            @Override
            public void onError() {
                requestHistoryError();
            }
        });
    }

    @Override
    protected void requestSchedule() {
        Api.requestFootballSchedule(matchId, new RequestCallback<DataCompRes.DataBean>() {
            @Override
            public void onSucceed(DataCompRes.DataBean data) {
                if (data == null) {
                    requestScheduleError();
                    return;
                }

                if (isViewDestroyed) {
                    return;
                }

                scheduleItems.clear();
                scheduleItems.add(new Category(data.getHomeTeamName(), false, data.getHomeTeamLogo()));
                // An empty list for either team is replaced by a single "" placeholder under that
                // team's header.
                if (Utils.isEmpty(data.getHomeTeamMatch())) {
                    scheduleItems.add("");
                } else {
                    scheduleItems.addAll(data.getHomeTeamMatch());
                }
                scheduleItems.add(new Category(data.getAwayTeamName(), false, data.getAwayTeamLogo()));
                if (Utils.isEmpty(data.getAwayTeamMatch())) {
                    scheduleItems.add("");
                } else {
                    scheduleItems.addAll(data.getAwayTeamMatch());
                }
                scheduleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                requestScheduleError();
            }

            @Override
            public void onError() {
                requestScheduleError();
            }
        });
    }

    /**
     * This and the header helpers below add one Category header built from the stored match info,
     * and do nothing until data is loaded.
     */
    @Override
    protected void addRecentlyAwayHeader() {
        if (data == null || data.getData() == null){
            return;
        }
        recentlyItems.add(new Category(data.getData().getAwayName(), false, data.getData().getAwayLogo()));
    }

    @Override
    protected void addRecentlyHomeHeader() {
        if (data == null || data.getData() == null){
            return;
        }
        recentlyItems.add(new Category(data.getData().getHomeName(), false, data.getData().getHomeLogo()));
    }

    @Override
    protected void addScheduleAwayHeader() {
        if (data == null || data.getData() == null){
            return;
        }
        scheduleItems.add(new Category(data.getData().getAwayName(), false, data.getData().getAwayLogo()));
    }

    @Override
    protected void addScheduleHomeHeader() {
        if (data == null || data.getData() == null){
            return;
        }
        scheduleItems.add(new Category(data.getData().getHomeName(), false, data.getData().getHomeLogo()));
    }

    /**
     * String items are drawn by IndexEmptyViewBinder and StatisticBean items by pointsViewBinder.
     * This runs from initViews, so the binder exists before requestPoints can use it.
     */
    private void initPointsViews() {
        recyclerViewPoints.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        pointsAdapter.register(String.class, new IndexEmptyViewBinder());
        pointsViewBinder = new PointsViewBinder();
        pointsAdapter.register(PointsRes.DataBean.StatisticBean.class, pointsViewBinder);
        pointsAdapter.setItems(points);
        recyclerViewPoints.setAdapter(pointsAdapter);
    }

    /**
     * Counts as unfiltered only if the base class reports no filter and the count is still the
     * default 6; choosing 10 makes it false.
     */
    @Override
    protected boolean recentlyNoFilter() {
        return super.recentlyNoFilter() && recentlyFilterCount == 6;
    }

    /**
     * Same rule as recentlyNoFilter, applied to historyFilterCount.
     */
    @Override
    protected boolean historyNoFilter() {
        return super.historyNoFilter() && historyFilterCount == 6;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_football;
    }
}
