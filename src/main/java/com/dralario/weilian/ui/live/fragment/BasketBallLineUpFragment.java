/*
 * Shows one basketball match's team totals, best players and a per-team player table for the match
 * id passed in through newInstance. onLazyLoad starts a chain: requestMatchDetail fills the team
 * names, logos and match status, and only on success calls requestPlayerList. That call stores its
 * response in bbLiveImdlRes, then fills the comparison bars, the best-player list and finally the
 * player table through the team tab. The callbacks use adapters and binders created in initViews,
 * so initViews must run before any response arrives. onSecondResume repeats the chain or only its
 * second half, depending on matchInfo.
 */
package com.dralario.weilian.ui.live.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.FastJsonResultParse;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.PlayerName;
import com.dralario.weilian.ui.live.viewbinder.PlayerNameTitleViewBinder;
import com.dralario.weilian.ui.live.viewbinder.PlayerNameViewBinder;
import com.dralario.weilian.ui.live.viewbinder.PlayerStatisticsTitleViewBinder;
import com.dralario.weilian.ui.live.viewbinder.PlayerStatisticsViewBinder;
import com.dralario.weilian.ui.live.viewbinder.PlayerTotalStatisticsViewBinder;
import com.dralario.weilian.ui.match.adapter.BestPlayerViewBinder;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.BasketballTechStatsItem;

import java.util.ArrayList;
import java.util.List;

public class BasketBallLineUpFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the match id and onCreate reads it back.
     */
    private static final String EXTRA_ID = "EXTRA_ID";

    /**
     * Latest player-list response, null until the first one arrives while the view is alive;
     * setTechStats, setMvp and setPlayerStatistics all read it, and the table is left untouched
     * while it or its data is null.
     */
    private BBLiveImdlRes bbLiveImdlRes;
    /**
     * Non-null only after a detail response that carried data, so onSecondResume can tell whether
     * the first half of the chain has to run again.
     */
    private BBDTMain matchInfo;
    /**
     * Stays 0 when the fragment has no arguments; both requests send it as the match key.
     */
    private long matchId;

    @BindView(R.id.recycler_view_mvp)
    RecyclerView recyclerViewMvp;
    @BindView(R.id.no_data_mvp)
    TextView tvMvpNoData;

    @BindView(R.id.layout_player_stats)
    LinearLayout layoutPlayerStats;

    @BindView(R.id.team_tab)
    RadioGroup teamTab;
    @BindView(R.id.rb_name_home_team)
    RadioButton rbNameHomeTeam;
    @BindView(R.id.rb_name_away_team)
    RadioButton rbNameAwayTeam;
    @BindView(R.id.recycler_view_player_name)
    RecyclerView recyclerViewPlayerName;
    @BindView(R.id.recycler_view_player_stats)
    RecyclerView recyclerViewPlayerStats;
    @BindView(R.id.no_data_player_stats)
    TextView tvStatsNoData;

    @BindView(R.id.name_home_tech)
    TextView nameHomeTech;
    @BindView(R.id.name_away_tech)
    TextView nameAwayTech;
    @BindView(R.id.backboard)
    BasketballTechStatsItem backboard;
    @BindView(R.id.assist)
    BasketballTechStatsItem assist;
    @BindView(R.id.steal)
    BasketballTechStatsItem steal;
    @BindView(R.id.block_shot)
    BasketballTechStatsItem blockShot;
    @BindView(R.id.foul)
    BasketballTechStatsItem foul;
    @BindView(R.id.total_fault)
    BasketballTechStatsItem totalFault;
    @BindView(R.id.no_data_tech)
    TextView tvTechNoData;

    /**
     * The same list instance is handed to mvpAdapter in initViews, so setMvp refills it in place
     * and then notifies the adapter.
     */
    private List<Object> mvpItems = new ArrayList<>();
    private MultiTypeAdapter mvpAdapter = new MultiTypeAdapter();

    /**
     * Left table column: a header string, one PlayerName per player, then a footer string; it is
     * built row for row alongside playerStatsItems so both RecyclerViews list players in the same
     * order.
     */
    private List<Object> playerNameItems = new ArrayList<>();
    private MultiTypeAdapter playerNameAdapter = new MultiTypeAdapter();
    /**
     * Kept so the detail callback can pass the match status to the name rows.
     */
    private PlayerNameViewBinder playerNameViewBinder;

    private List<Object> playerStatsItems = new ArrayList<>();
    private MultiTypeAdapter playerStatsAdapter = new MultiTypeAdapter();
    /**
     * Kept so setPlayerStatistics can hand it each column's maximum before rebinding the rows.
     */
    private PlayerStatisticsViewBinder playerViewBinder;

    /**
     * Which team the table shows; false means away. Only the tab listener changes it, and
     * requestPlayerList reads it to restore the chosen tab after a refresh.
     */
    private boolean showHomeTeam = false;

    /**
     * Factory that puts the id into the fragment arguments, which Android keeps when it recreates
     * the fragment, rather than passing it through a constructor.
     */
    public static BasketBallLineUpFragment newInstance(long id){
        BasketBallLineUpFragment instance = new BasketBallLineUpFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ID,id);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments matchId keeps its default of 0.
        if(getArguments()!=null){
            matchId = getArguments().getLong(EXTRA_ID);
        }
    }

    /**
     * First load, which starts the detail request and, through it, the player-list request.
     */
    @Override
    protected void onLazyLoad() {
        requestMatchDetail();
    }

    private void requestMatchDetail(){
        Api.requestMatchDetail(2,matchId,new FastJsonResultParse(BBDTMain.class),new RequestCallback<BBDTMain>(){

            @Override
            public void onSucceed(BBDTMain result) {
                // Stored before the view check so onSecondResume knows whether the detail has
                // loaded, even if the view is gone. A null result or null data leaves matchInfo
                // null, so the next resume requests the detail again.
                matchInfo = result==null||result.getData()==null ? null : result;
                // matchInfo is already stored at this point, so a response that arrives after the
                // view is gone still counts for the next resume, but no view is touched.
                if(isViewDestroyed)
                    return;
                if(result==null||result.getData()==null){
                    showEmpty();
                    return;
                }
                rbNameAwayTeam.setText(result.getData().getAway().getShortNameZh());
                rbNameHomeTeam.setText(result.getData().getHome().getShortNameZh());

                nameHomeTech.setText(result.getData().getHome().getShortNameZh());
                nameAwayTech.setText(result.getData().getAway().getShortNameZh());

                ImageUtils.loadDrawableForTextViewWithCorner(result.getData()
                        .getHome().getLogo(), nameHomeTech,
                        R.drawable.icon_team_default, ResourceUtils.dp2px(28.0F), 2, ResourceUtils.dp2px(100.0F));
                ImageUtils.loadDrawableForTextViewWithCorner(result.getData()
                        .getAway().getLogo(), nameAwayTech,
                        R.drawable.icon_team_default, ResourceUtils.dp2px(28.0F), 0, ResourceUtils.dp2px(100.0F));
                // The status is set before notifyDataSetChanged so rows that are already shown
                // rebind with it.
                playerNameViewBinder.setStatus(result.getData().getEvent().getStatus());
                playerNameAdapter.notifyDataSetChanged();
                showContent();
                // Player data is requested only after the detail succeeds; on failure or error the
                // player areas stay on their empty state.
                requestPlayerList();
            }

            // A failed request leaves matchInfo at its earlier value, so a detail that loaded
            // before is not requested again on resume.
            @Override
            public void onFailed(int code, String msg) {
                if(isViewDestroyed)
                    return;
                showEmpty();
            }

            @Override
            public void onError() {
                if(isViewDestroyed)
                    return;
                showEmpty();
            }
        });
    }

    /**
     * Loads the player statistics; its failure paths mark only the best-player area as empty,
     * leaving the bars and the table as they were.
     */
    private void requestPlayerList(){
        Api.requestPlayerList(matchId,new RequestCallback<BBLiveImdlRes>(){

            @Override
            public void onSucceed(BBLiveImdlRes result) {
                if(isViewDestroyed)
                    return;
                // Stored only while the view exists, so a late response is dropped and the next
                // resume requests it again.
                bbLiveImdlRes = result;

                // The bars and the best-player list are filled first; the table is filled last,
                // through the tab.
                setTechStats();
                setMvp();

                // Checking a tab fires the listener set in initViews, which rebuilds the player
                // table. RadioGroup calls that listener only when the checked id actually changes.
                // On first load the default false selects the away tab. If that tab is already
                // checked, the table is rebuilt directly.
                int tabId = showHomeTeam ?R.id.rb_name_home_team :R.id.rb_name_away_team;
                if (teamTab.getCheckedRadioButtonId() == tabId) {
                    setPlayerStatistics();
                } else {
                    teamTab.check(tabId);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if(isViewDestroyed)
                    return;
                Utils.showView(tvMvpNoData);
                Utils.hideView(recyclerViewMvp);
            }

            @Override
            public void onError() {
                if(isViewDestroyed)
                    return;
                Utils.showView(tvMvpNoData);
                Utils.hideView(recyclerViewMvp);
            }
        });
    }


    /**
     * Each bar puts the away value on the left and the home value on the right, both measured
     * against their sum: away rebounds 40 and home 45 give 40 of 85 and 45 of 85. When both values
     * are 0 the sum passed is 0.
     */
    private void setTechStats() {
        if (bbLiveImdlRes == null || bbLiveImdlRes.getData() == null) {
            Utils.hideView(backboard, assist, steal, blockShot, foul, totalFault);
            Utils.showView(tvTechNoData);
            return;
        }
        BBLiveImdlRes.DataBean.TotalBean awayTotal =
                bbLiveImdlRes.getData().getAwayTotal();
        BBLiveImdlRes.DataBean.TotalBean homeTotal =
                bbLiveImdlRes.getData().getHomeTotal();
        bbLiveImdlRes.getData().getHome();
        bbLiveImdlRes.getData().getAway();
        // If either team total is missing, all six bars are hidden together and the no-data text
        // replaces them.
        if (awayTotal == null || homeTotal == null) {
            Utils.hideView(backboard, assist, steal, blockShot, foul, totalFault);
            Utils.showView(tvTechNoData);
        } else {
            Utils.showView(backboard, assist, steal, blockShot, foul, totalFault);
            Utils.hideView(tvTechNoData);
            backboard.setLeftProgress(awayTotal.getRebounds(),
                    awayTotal.getRebounds() + homeTotal.getRebounds());
            backboard.setRightProgress(homeTotal.getRebounds(),
                    awayTotal.getRebounds() + homeTotal.getRebounds());
            backboard.setLeftMain(String.valueOf(awayTotal.getRebounds()));
            backboard.setRightMain(String.valueOf(homeTotal.getRebounds()));

            assist.setLeftProgress(awayTotal.getAssists(),
                    awayTotal.getAssists() + homeTotal.getAssists());
            assist.setRightProgress(homeTotal.getAssists(),
                    awayTotal.getAssists() + homeTotal.getAssists());
            assist.setLeftMain(String.valueOf(awayTotal.getAssists()));
            assist.setRightMain(String.valueOf(homeTotal.getAssists()));

            steal.setLeftProgress(awayTotal.getSteals(),
                    awayTotal.getSteals() + homeTotal.getSteals());
            steal.setRightProgress(homeTotal.getSteals(),
                    awayTotal.getSteals() + homeTotal.getSteals());
            steal.setLeftMain(String.valueOf(awayTotal.getSteals()));
            steal.setRightMain(String.valueOf(homeTotal.getSteals()));

            blockShot.setLeftProgress(awayTotal.getBlocks(),
                    awayTotal.getBlocks() + homeTotal.getBlocks());
            blockShot.setRightProgress(homeTotal.getBlocks(),
                    awayTotal.getBlocks() + homeTotal.getBlocks());
            blockShot.setLeftMain(String.valueOf(awayTotal.getBlocks()));
            blockShot.setRightMain(String.valueOf(homeTotal.getBlocks()));

            foul.setLeftProgress(awayTotal.getPersonFoul(),
                    awayTotal.getPersonFoul() + homeTotal.getPersonFoul());
            foul.setRightProgress(homeTotal.getPersonFoul(),
                    awayTotal.getPersonFoul() + homeTotal.getPersonFoul());
            foul.setLeftMain(String.valueOf(awayTotal.getPersonFoul()));
            foul.setRightMain(String.valueOf(homeTotal.getPersonFoul()));

            totalFault.setLeftProgress(awayTotal.getTurnovers(),
                    awayTotal.getTurnovers() + homeTotal.getTurnovers());
            totalFault.setRightProgress(homeTotal.getTurnovers(),
                    awayTotal.getTurnovers() + homeTotal.getTurnovers());
            totalFault.setLeftMain(String.valueOf(awayTotal.getTurnovers()));
            totalFault.setRightMain(String.valueOf(homeTotal.getTurnovers()));

        }
    }

    /**
     * Cleared first so that a second load replaces the best players instead of appending them
     * twice.
     */
    private void setMvp() {
        mvpItems.clear();
        if (bbLiveImdlRes == null || bbLiveImdlRes.getData() == null ||
                Utils.isEmpty(bbLiveImdlRes.getData().getBestPlayers())) {
            Utils.showView(tvMvpNoData);
            Utils.hideView(recyclerViewMvp);
        } else {
            mvpItems.addAll(bbLiveImdlRes.getData().getBestPlayers());
            Utils.showView(recyclerViewMvp);
            Utils.hideView(tvMvpNoData);
        }
        mvpAdapter.notifyDataSetChanged();
    }

    /**
     * Called once the detail loads, so the tab and the table area show even before player data
     * arrives.
     */
    private void showContent(){
        Utils.hideView(tvMvpNoData,tvStatsNoData);
        Utils.showView(recyclerViewMvp,layoutPlayerStats,teamTab);
    }

    /**
     * Hides the best-player list, the table and the tab together, so no empty table can be
     * switched.
     */
    private void showEmpty(){
        Utils.hideView(recyclerViewMvp,layoutPlayerStats,teamTab);
        Utils.showView(tvMvpNoData,tvStatsNoData);
    }

    /**
     * Each adapter picks a view binder by the class of each item, so the String header and footer
     * rows and the data rows in one list each get their own layout.
     */
    @Override
    protected void initViews() {
        recyclerViewMvp.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mvpAdapter.setItems(mvpItems);
        mvpAdapter.register(BBLiveImdlRes.DataBean.BestPlayersBean.class,new BestPlayerViewBinder());
        recyclerViewMvp.setAdapter(mvpAdapter);

        recyclerViewPlayerName.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        playerNameAdapter.setItems(playerNameItems);
        // One title binder draws both the header and the footer strings of the name column.
        playerNameAdapter.register(String.class, new PlayerNameTitleViewBinder());
        playerNameViewBinder = new PlayerNameViewBinder();
        playerNameAdapter.register(PlayerName.class, playerNameViewBinder);
        recyclerViewPlayerName.setAdapter(playerNameAdapter);

        recyclerViewPlayerStats.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        playerStatsAdapter.setItems(playerStatsItems);
        playerStatsAdapter.register(String.class, new PlayerStatisticsTitleViewBinder());
        playerViewBinder = new PlayerStatisticsViewBinder();
        playerStatsAdapter.register(BBLiveImdlRes.DataBean.PlayerStatistics.class, playerViewBinder);
        // Team totals use their own binder and show as the last row of the statistics column.
        playerStatsAdapter.register(BBLiveImdlRes.DataBean.TotalBean.class,
                new PlayerTotalStatisticsViewBinder());
        recyclerViewPlayerStats.setAdapter(playerStatsAdapter);

        // Any checked id other than the home button counts as away; every change rebuilds the
        // table for that team.
        teamTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_name_home_team) {
                showHomeTeam = true;
            } else {
                showHomeTeam = false;
            }
            setPlayerStatistics();
        });
    }

    /**
     * Rebuilds both table columns for the team in showHomeTeam and collects each statistic's
     * largest value across that team's players.
     */
    private void setPlayerStatistics() {
        if (bbLiveImdlRes == null || bbLiveImdlRes.getData() == null)
            return;
        playerNameItems.clear();
        playerNameItems.add("球员");
        List<BBLiveImdlRes.DataBean.PlayerStatistics> list;
        if (showHomeTeam) {
            list = bbLiveImdlRes.getData().getHomeList();
        } else {
            list = bbLiveImdlRes.getData().getAwayList();
        }
        // The maxima start at 0, so with no players, or only values at or below 0, the binder
        // receives 0 for every column.
        int maxPoint = 0, maxOffensiveReBoards = 0, maxDefensiveRebounds = 0, maxRebounds = 0,
                maxAssists = 0, maxSteals = 0, maxBlocks = 0, maxTurnovers = 0, maxPersonFoul = 0;
        BBLiveImdlRes.DataBean.TotalBean total;
        if (showHomeTeam) {
            total = bbLiveImdlRes.getData().getHomeTotal();
        } else {
            total = bbLiveImdlRes.getData().getAwayTotal();
        }
        // With no players the table is hidden, but both lists are still rebuilt with their header,
        // the footer and the team total.
        if (Utils.isEmpty(list)) {
            Utils.hideView(layoutPlayerStats);
            Utils.showView(tvStatsNoData);
        } else {
            for (int i = 0; i < list.size(); i++) {
                BBLiveImdlRes.DataBean.PlayerStatistics playerStatistics = list.get(i);
                PlayerName playerName = new PlayerName(playerStatistics.getPlayerNumber(),
                        playerStatistics.getPlayerName(), playerStatistics.getIsField());
                playerNameItems.add(playerName);
                // Example: players with 12, 30 and 8 points leave maxPoint at 30, which setMax
                // receives with the other column maxima.
                maxPoint = Math.max(maxPoint, playerStatistics.getPoints());
                maxOffensiveReBoards = Math.max(maxOffensiveReBoards,
                        playerStatistics.getOffensiveRebounds());
                maxDefensiveRebounds = Math.max(maxDefensiveRebounds,
                        playerStatistics.getDefensiveRebounds());
                maxRebounds = Math.max(maxRebounds, playerStatistics.getRebounds());
                maxAssists = Math.max(maxAssists, playerStatistics.getAssists());
                maxSteals = Math.max(maxSteals, playerStatistics.getSteals());
                maxBlocks = Math.max(maxBlocks, playerStatistics.getBlocks());
                maxTurnovers = Math.max(maxTurnovers, playerStatistics.getTurnovers());
                maxPersonFoul = Math.max(maxPersonFoul, playerStatistics.getPersonFoul());
            }
            Utils.hideView(tvStatsNoData);
            Utils.showView(layoutPlayerStats);
        }
        // The footer row in the name column lines up with the team total row that is added below
        // when that total exists.
        playerNameItems.add("总计");
        playerNameAdapter.notifyDataSetChanged();
        playerStatsItems.clear();
        playerStatsItems.add("标题");
        if (!Utils.isEmpty(list)) {
            playerStatsItems.addAll(list);
        }
        if (total != null) {
            playerStatsItems.add(total);
        }
        // The maxima are handed over before notifyDataSetChanged, so every rebound row sees the
        // values for the current team.
        playerViewBinder.setMax(maxPoint, maxOffensiveReBoards, maxDefensiveRebounds, maxRebounds,
                maxAssists, maxSteals, maxBlocks, maxTurnovers, maxPersonFoul);
        playerStatsAdapter.register(BBLiveImdlRes.DataBean.PlayerStatistics.class, playerViewBinder);
        playerStatsAdapter.notifyDataSetChanged();
    }

    /**
     * Later resumes refresh the data: with no detail yet, the whole chain runs again; otherwise
     * only the player list reloads, so team names, logos and status are not refreshed.
     */
    @Override
    protected void onSecondResume() {
        if(matchInfo==null){
            requestMatchDetail();
        }else
            requestPlayerList();
    }

    /**
     * Layout whose ids the generated binding class looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lien_up_basketball;
    }
}
