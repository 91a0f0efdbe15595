/*
 * A basketball match statistics screen that shows a two-team comparison of totals, a best-players
 * list and a per-player table for one team at a time, away by default. On first lazy load it
 * registers a broadcast receiver for socket messages, sizes the two team buttons and requests the
 * match statistics. A successful response is stored in bbLiveImdlRes and fills the comparison
 * bars, the best players and the player table. A failed request shows placeholders instead. Later
 * socket messages of type 7 for this match edit the player rows and the team-total row in place,
 * then redraw the comparison bars from the stored totals.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.BestPlayerViewBinder;
import com.dralario.weilian.ui.match.adapter.CompetitionNoDataViewBinder;
import com.dralario.weilian.ui.match.adapter.PlayerNameViewBinder;
import com.dralario.weilian.ui.match.adapter.PlayerStatisticsHeaderViewBinder;
import com.dralario.weilian.ui.match.adapter.PlayerStatisticsViewBinder;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.entity.BBEvent;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.ui.match.entity.BBPlayerBean;
import com.dralario.weilian.ui.match.entity.BBSocketEvent;
import com.dralario.weilian.ui.match.utils.BBSocketReceiver;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 篮球-统计
 */
public class BBStatisticsFragment extends BaseFragment implements BBSocketReceiver.Message {

    /**
     * Bundle keys shared by getInstance and onCreate. The match id and the parcelable match bean
     * are stored and read under these same keys.
     */
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_BEAN = "KEY_BEAN";

    /**
     * Shown in place of the six comparison rows when the response has no away total or the request
     * fails. setProgressVisibility toggles it opposite to those rows.
     */
    @BindView(R.id.noData_progress)
    TextView noDataProgress;

    /**
     * The val_left_ texts receive the away team's totals and the val_right_ texts the home team's,
     * as written by initTecStatistics. The six pairs cover rebounds, assists, steals, blocks,
     * fouls and turnovers.
     */
    @BindView(R.id.val_left_lanBan)
    TextView valLeftLanBan;
    @BindView(R.id.val_left_zhuGong)
    TextView valLeftZhuGong;
    @BindView(R.id.val_left_qiangDuan)
    TextView valLeftQiangDuan;
    @BindView(R.id.val_left_gaiMao)
    TextView valLeftGaiMao;
    @BindView(R.id.val_left_fanGui)
    TextView valLeftFanGui;
    @BindView(R.id.val_left_totalLoss)
    TextView valLeftTotalLoss;
    @BindView(R.id.val_right_lanBan)
    TextView valRightLanBan;
    @BindView(R.id.val_right_zhuGong)
    TextView valRightZhuGong;
    @BindView(R.id.val_right_qiangDuan)
    TextView valRightQiangDuan;
    @BindView(R.id.val_right_gaiMao)
    TextView valRightGaiMao;
    @BindView(R.id.val_right_fanGui)
    TextView valRightFanGui;
    @BindView(R.id.val_right_totalLoss)
    TextView valRightTotalLoss;

    @BindView(R.id.name_away_tec)
    TextView nameAwayTec;
    @BindView(R.id.name_home_tec)
    TextView nameHomeTec;

    @BindView(R.id.recycler_view_mvp)
    RecyclerView recyclerViewMvp;
    @BindView(R.id.layout_tec_detail)
    LinearLayout layoutTecDetail;
    /**
     * Each statistic has a left and a right bar with the same maximum, the sum of both teams'
     * values. The left bar is filled to the away value and the right bar to the home value.
     */
    @BindView(R.id.horizontalProgressBar_left_lanBan)
    ProgressBar horizontalProgressBarLeftLanBan;
    @BindView(R.id.horizontalProgressBar_right_lanBan)
    ProgressBar horizontalProgressBarRightLanBan;
    @BindView(R.id.horizontalProgressBar_left_zhuGong)
    ProgressBar horizontalProgressBarLeftZhuGong;
    @BindView(R.id.horizontalProgressBar_right_zhuGong)
    ProgressBar horizontalProgressBarRightZhuGong;
    @BindView(R.id.horizontalProgressBar_left_qiangDuan)
    ProgressBar horizontalProgressBarLeftQiangDuan;
    @BindView(R.id.horizontalProgressBar_right_qiangDuan)
    ProgressBar horizontalProgressBarRightQiangDuan;
    @BindView(R.id.horizontalProgressBar_left_gaiMao)
    ProgressBar horizontalProgressBarLeftGaiMao;
    @BindView(R.id.horizontalProgressBar_right_gaiMao)
    ProgressBar horizontalProgressBarRightGaiMao;
    @BindView(R.id.horizontalProgressBar_left_fanGui)
    ProgressBar horizontalProgressBarLeftFanGui;
    @BindView(R.id.horizontalProgressBar_right_fanGui)
    ProgressBar horizontalProgressBarRightFanGui;
    @BindView(R.id.horizontalProgressBar_left_totalLoss)
    ProgressBar horizontalProgressBarLeftTotalLoss;
    @BindView(R.id.horizontalProgressBar_right_totalLoss)
    ProgressBar horizontalProgressBarRightTotalLoss;
    /**
     * The two team buttons choose whose roster fills the player table. Exactly one of them is
     * selected at a time, and the selected one gets white text.
     */
    @BindView(R.id.away_btn)
    TextView awayBtn;
    @BindView(R.id.home_btn)
    TextView homeBtn;
    /**
     * These six row containers are shown or hidden together by setProgressVisibility, so the
     * comparison area is either fully drawn or fully replaced by noDataProgress.
     */
    @BindView(R.id.layout_parent_lanBan)
    RelativeLayout layoutParentLanBan;
    @BindView(R.id.layout_parent_zhuGong)
    RelativeLayout layoutParentZhuGong;
    @BindView(R.id.layout_parent_qiangDuan)
    RelativeLayout layoutParentQiangDuan;
    @BindView(R.id.layout_parent_gaiMao)
    RelativeLayout layoutParentGaiMao;
    @BindView(R.id.layout_parent_fanGui)
    RelativeLayout layoutParentFanGui;
    @BindView(R.id.layout_parent_zongShiWu)
    RelativeLayout layoutParentZongShiWu;
    /*球员数据*/
    @BindView(R.id.recycler_view_player_name)
    RecyclerView recyclerViewPlayerName;
    /**
     * The stats table holds a String header at position 0, so a player's position here is one more
     * than in recyclerViewPlayerName. setPlayer relies on this offset when it starts its search at
     * index 1.
     */
    @BindView(R.id.recycler_view_player)
    RecyclerView recyclerViewPlayer;
    @BindView(R.id.layout_lanBan)
    LinearLayout layoutLanBan;
    @BindView(R.id.layout_zhuGong)
    LinearLayout layoutZhuGong;
    @BindView(R.id.layout_qiangDuan)
    LinearLayout layoutQiangDuan;
    @BindView(R.id.layout_gaiMao)
    LinearLayout layoutGaiMao;
    @BindView(R.id.layout_fanGui)
    LinearLayout layoutFanGui;
    @BindView(R.id.layout_totalLoss)
    LinearLayout layoutTotalLoss;
    /**
     * Player-table placeholder, shown when the selected team's roster is empty or the request
     * fails, and hidden again each time initPlayerList publishes rows.
     */
    @BindView(R.id.noData_player)
    TextView noDataPlayer;
    /**
     * Match id from the arguments; socketRefresh parses it with Integer.parseInt, so it has to be
     * a decimal integer string for any socket message to be matched.
     */
    private String compId;//数据id
    /**
     * false shows the away roster and true the home roster. It also decides which team's socket
     * totals setPlayer and refreshTecStatistics apply.
     */
    private boolean isHome;
    /**
     * Last successful response; it stays null until onSucceed runs. Socket updates write into its
     * player objects and team totals, and setHomeBtn rebuilds the table from it.
     */
    private BBLiveImdlRes bbLiveImdlRes;
    /**
     * Best-players adapter over mItems_mvp, which holds either the response's best players or the
     * single String "noData" for the placeholder binder.
     */
    private MultiTypeAdapter adapter_mvp = new MultiTypeAdapter();
    private List<Object> mItems_mvp = new ArrayList<>();
    private MultiTypeAdapter adapter_player_name = new MultiTypeAdapter();
    private MultiTypeAdapter adapter_player = new MultiTypeAdapter();
    /**
     * The name list holds the players followed by the total row. The stats list holds "header"
     * followed by those same objects, so both lists point at one set of player instances.
     */
    private List<Object> mItems_player_name = new ArrayList<>();
    private List<Object> mItems_player = new ArrayList<>();

    /**
     * Receiver registered in onLazyLoad and unregistered in onDestroy. It is null when it is not
     * registered.
     */
    private BBSocketReceiver BBbroadcastReceiver;
    /**
     * The selected team's players copied from the response. initPlayerList clears and refills it
     * each time it runs, then scans it to find the column maxima.
     */
    List<BBLiveImdlRes.DataBean.PlayerStatistics> playerStatisticsList = new ArrayList<>();// 球员列表元素
    /*最大值*/
    private int max_score, max_qianLanBan, max_houLanBan, max_zongLanBan, max_zhuGong, max_qiangDuan, max_gaiMao, max_shiWu, max_fanGui;
    /**
     * Match bean from the arguments. It supplies the team short names for the buttons and the
     * match status for the name binder, and is dereferenced without a null check.
     */
    private BBDTMain dtMain;// 篮球-赛况和赛程

    /**
     * Intended way to create this fragment: initViews and initBtn dereference dtMain, so a
     * fragment built without a bean in its arguments fails when its views are set up.
     */
    public static BBStatisticsFragment getInstance(BBDTMain bean, String id) {
        BBStatisticsFragment fragment = new BBStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putParcelable(KEY_BEAN, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_score_statistics_bb;
    }

    @Override
    protected void onSecondResume() {
    }

    /**
     * Arguments are read here, before any view callback, so compId and dtMain are set by the time
     * initViews and onLazyLoad run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(KEY_ID);
            dtMain = getArguments().getParcelable(KEY_BEAN);
        }
    }

    /**
     * Runs the receiver registration, then the button sizing, then the network request. Socket
     * messages can therefore arrive before the response has filled any list.
     */
    @Override
    protected void onLazyLoad() {
        initBroadcast_BB(this);
        initBtn();
        getPlayerList();
    }

    /**
     * Unregisters the socket receiver so no message reaches this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteBroadcast_BB();
    }

    /**
     * Marks the away button selected to match the default isHome of false, then wires the three
     * lists. Each adapter is given its backing list once here; later updates only change the
     * contents of those lists and notify.
     */
    @Override
    protected void initViews() {
        awayBtn.setSelected(true);
        setHomeBtnColor(false);
        /*初始化数据*/
        recyclerViewMvp.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewPlayerName.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewPlayer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewMvp.setAdapter(adapter_mvp);
        adapter_mvp.setItems(mItems_mvp);
        // A String item in the best-players list is drawn by the no-data binder. This is how both
        // initBest and setAllNoData show a placeholder by adding "noData".
        adapter_mvp.register(String.class, new CompetitionNoDataViewBinder());
        adapter_mvp.register(BBLiveImdlRes.DataBean.BestPlayersBean.class, new BestPlayerViewBinder());

        // The name binder receives the match status once, when the fragment's views are set up; a
        // status change while this fragment lives is not passed on to it.
        adapter_player_name.register(BBLiveImdlRes.DataBean.PlayerStatistics.class, new PlayerNameViewBinder(dtMain.getData().getEvent().getStatus()));
        recyclerViewPlayerName.setAdapter(adapter_player_name);
        adapter_player_name.setItems(mItems_player_name);
        adapter_player_name.notifyDataSetChanged();

        adapter_player.register(BBLiveImdlRes.DataBean.PlayerStatistics.class, new PlayerStatisticsViewBinder());
        // The String binder draws the column header that initPlayerList places at position 0 of
        // mItems_player.
        adapter_player.register(String.class, new PlayerStatisticsHeaderViewBinder());
        recyclerViewPlayer.setAdapter(adapter_player);
        adapter_player.setItems(mItems_player);
        adapter_player.notifyDataSetChanged();
    }

    /**
     * 初始化顶部左右按钮
     */
    private void initBtn() {
        // Buttons show the teams' short names from the match bean, not from the statistics
        // response.
        awayBtn.setText(dtMain.getData().getAway().getShortNameZh());
        homeBtn.setText(dtMain.getData().getHome().getShortNameZh());
        // Posted so the width comparison runs after the buttons have been laid out with their new
        // text. The narrower button takes the wider one's width; with away at 80px and home at
        // 60px, home is set to 80px.
        awayBtn.post(() -> {
            awayBtn.requestLayout();
            homeBtn.requestLayout();
            if (awayBtn.getMeasuredWidth() > homeBtn.getMeasuredWidth()) {
                homeBtn.getLayoutParams().width = awayBtn.getWidth();
            } else {
                awayBtn.getLayoutParams().width = homeBtn.getWidth();
            }
        });
    }

    /**
     * 获取球员列表数据
     */
    private void getPlayerList() {
        // On success the response feeds the three views in turn; on a failure code or an error
        // both paths show the same placeholders.
        Api.requestBBStatisticsPlayer(compId, new RequestCallback<BBLiveImdlRes>() {
            @Override
            public void onSucceed(BBLiveImdlRes data) {
                // Stored before the init calls because all three read it from the field rather
                // than from a parameter.
                bbLiveImdlRes = data;
                initTecStatistics();
                initBest();
                initPlayerList();
            }

            @Override
            public void onFailed(int code, String msg) {
                setAllNoData();
            }

            @Override
            public void onError() {
                setAllNoData();
            }
        });
    }

    /**
     * 接口未返回数据或请求失败，全部为无数据
     */
    private void setAllNoData() {
        // Shows the comparison placeholder and hides its rows, adds a placeholder item to the
        // best-players list and shows the player placeholder. The player lists themselves are not
        // touched.
        setProgressVisibility(View.VISIBLE, View.GONE);
        mItems_mvp.add("noData");
        adapter_mvp.notifyDataSetChanged();
        noDataPlayer.setVisibility(View.VISIBLE);
    }


    /**
     * 初始数据
     */
    private void initTecStatistics() {
        // Fills the names, logos, six value pairs and twelve bars from the stored response. It is
        // called once on success and again by refreshTecStatistics after each team-stat socket
        // update.
        BBLiveImdlRes.DataBean.AwayBean awayBean = bbLiveImdlRes.getData().getAway();
        BBLiveImdlRes.DataBean.HomeBean homeBean = bbLiveImdlRes.getData().getHome();
        nameAwayTec.setText(homeBean.getShortNameZh());
        nameHomeTec.setText(awayBean.getShortNameZh());
        ImageUtils.loadDrawableForTextView(homeBean.getLogo(), nameAwayTec, R.drawable.icon_team_default, R.drawable.icon_team_default, ResourceUtils.dp2px(28), 2);
        ImageUtils.loadDrawableForTextView(awayBean.getLogo(), nameHomeTec, R.drawable.icon_team_default, R.drawable.icon_team_default, ResourceUtils.dp2px(28), 0);

        BBLiveImdlRes.DataBean.TotalBean awayTotal = bbLiveImdlRes.getData().getAwayTotal();
        BBLiveImdlRes.DataBean.TotalBean homeTotal = bbLiveImdlRes.getData().getHomeTotal();

        // A missing away total hides all comparison rows and shows the placeholder. Otherwise the
        // rows are shown and both teams' values are written.
        if (awayTotal == null) {
            setProgressVisibility(View.VISIBLE, View.GONE);
        } else {
            setProgressVisibility(View.GONE, View.VISIBLE);
            valLeftLanBan.setText(awayTotal.getRebounds() + "");
            valLeftZhuGong.setText(awayTotal.getAssists() + "");
            valLeftQiangDuan.setText(awayTotal.getSteals() + "");
            valLeftGaiMao.setText(awayTotal.getBlocks() + "");
            valLeftFanGui.setText(awayTotal.getPersonFoul() + "");
            valLeftTotalLoss.setText(awayTotal.getTurnovers() + "");

            valRightLanBan.setText(homeTotal.getRebounds() + "");
            valRightZhuGong.setText(homeTotal.getAssists() + "");
            valRightQiangDuan.setText(homeTotal.getSteals() + "");
            valRightGaiMao.setText(homeTotal.getBlocks() + "");
            valRightFanGui.setText(homeTotal.getPersonFoul() + "");
            valRightTotalLoss.setText(homeTotal.getTurnovers() + "");

            // Each pair of calls passes the same away and home values; the boolean chooses which
            // side's bar and colour the call sets.
            setHorizontalProgressBar(horizontalProgressBarLeftLanBan, awayTotal.getRebounds(), homeTotal.getRebounds(), false);
            setHorizontalProgressBar(horizontalProgressBarRightLanBan, awayTotal.getRebounds(), homeTotal.getRebounds(), true);
            setHorizontalProgressBar(horizontalProgressBarLeftZhuGong, awayTotal.getAssists(), homeTotal.getAssists(), false);
            setHorizontalProgressBar(horizontalProgressBarRightZhuGong, awayTotal.getAssists(), homeTotal.getAssists(), true);
            setHorizontalProgressBar(horizontalProgressBarLeftQiangDuan, awayTotal.getSteals(), homeTotal.getSteals(), false);
            setHorizontalProgressBar(horizontalProgressBarRightQiangDuan, awayTotal.getSteals(), homeTotal.getSteals(), true);
            setHorizontalProgressBar(horizontalProgressBarLeftGaiMao, awayTotal.getBlocks(), homeTotal.getBlocks(), false);
            setHorizontalProgressBar(horizontalProgressBarRightGaiMao, awayTotal.getBlocks(), homeTotal.getBlocks(), true);
            setHorizontalProgressBar(horizontalProgressBarLeftFanGui, awayTotal.getPersonFoul(), homeTotal.getPersonFoul(), false);
            setHorizontalProgressBar(horizontalProgressBarRightFanGui, awayTotal.getPersonFoul(), homeTotal.getPersonFoul(), true);
            setHorizontalProgressBar(horizontalProgressBarLeftTotalLoss, awayTotal.getTurnovers(), homeTotal.getTurnovers(), false);
            setHorizontalProgressBar(horizontalProgressBarRightTotalLoss, awayTotal.getTurnovers(), homeTotal.getTurnovers(), true);
        }
    }

    /**
     * 设置统计项目的可见性
     */
    private void setProgressVisibility(int noDataVisibility, int visibility) {
        // The first argument applies to the placeholder and the second to all six rows, so callers
        // pass opposite values, either VISIBLE and GONE or GONE and VISIBLE.
        noDataProgress.setVisibility(noDataVisibility);
        layoutParentLanBan.setVisibility(visibility);
        layoutParentZhuGong.setVisibility(visibility);
        layoutParentQiangDuan.setVisibility(visibility);
        layoutParentGaiMao.setVisibility(visibility);
        layoutParentFanGui.setVisibility(visibility);
        layoutParentZongShiWu.setVisibility(visibility);
    }


    /**
     * The maximum is set before the progress because ProgressBar clamps progress to the current
     * maximum. With an old max of 10, setting progress 30 first would store 10 before the max
     * became 50.
     */
    private void setHorizontalProgressBar(ProgressBar horizontalProgressBar, int progress, int max) {
        horizontalProgressBar.setMax(max);
        horizontalProgressBar.setProgress(progress);
    }

    /**
     * 设置horizontalProgressBar
     *
     * @param isHome 是否为主队
     */
    private void setHorizontalProgressBar(ProgressBar horizontalProgressBar, int left, int right, boolean isHome) {
        // The home-side bar turns red only when home is strictly greater than away, and the
        // away-side bar turns yellow when away is greater than or equal to home. At 30 to 20 for
        // away, the left bar is yellow at 30/50 and the right is gray at 20/50. A 10-10 tie gives
        // yellow on the left and gray on the right.
        if (isHome) {
            if (right > left) {
                /*左侧色值*/
                horizontalProgressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_red_left));
            } else {
                horizontalProgressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_gray_left));
            }
            setHorizontalProgressBar(horizontalProgressBar, right, left + right);
        } else {
            if (left >= right) {
                /*右侧色值*/
                horizontalProgressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_yellow_right));
            } else {
                horizontalProgressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_gray_right));
            }
            setHorizontalProgressBar(horizontalProgressBar, left, left + right);
        }
    }


    /**
     * 初始化MVP
     */
    private void initBest() {
        // Cleared first so that repeated calls replace the list instead of appending, and an empty
        // list of best players leaves only the placeholder.
        mItems_mvp.clear();
        if (Utils.isEmpty(bbLiveImdlRes.getData().getBestPlayers())) {
            mItems_mvp.add("noData");
        } else {
            /*mvp列表数据*/
            mItems_mvp.addAll(bbLiveImdlRes.getData().getBestPlayers());
        }
        adapter_mvp.notifyDataSetChanged();
    }

    /**
     * 初始化球员列表
     */
    private void initPlayerList() {
        // Builds the selected team's rows, flags the leader of each column and appends a
        // team-total row. The result is published to both player lists.
        playerStatisticsList.clear();
        BBLiveImdlRes.DataBean.PlayerStatistics playerStatistics;
        BBLiveImdlRes.DataBean.TotalBean totalBean;
        List<BBLiveImdlRes.DataBean.PlayerStatistics> mdata;
        if (isHome) {
            // An empty roster shows the placeholder, empties both lists and returns.
            if (Utils.isEmpty(bbLiveImdlRes.getData().getHomeList())) {
                noDataPlayer.setVisibility(View.VISIBLE);
                mItems_player_name.clear();
                mItems_player.clear();
                adapter_player_name.notifyDataSetChanged();
                adapter_player.notifyDataSetChanged();
                return;
            }
            mdata = new ArrayList<>();
            playerStatistics = bbLiveImdlRes.getData().getHomeList().get(0);
            totalBean = bbLiveImdlRes.getData().getHomeTotal();
            playerStatisticsList.addAll(bbLiveImdlRes.getData().getHomeList());
        } else {
            if (Utils.isEmpty(bbLiveImdlRes.getData().getAwayList())) {
                noDataPlayer.setVisibility(View.VISIBLE);
                mItems_player_name.clear();
                mItems_player.clear();
                adapter_player_name.notifyDataSetChanged();
                adapter_player.notifyDataSetChanged();
                return;
            }
            mdata = new ArrayList<>();
            playerStatistics = bbLiveImdlRes.getData().getAwayList().get(0);
            totalBean = bbLiveImdlRes.getData().getAwayTotal();
            playerStatisticsList.addAll(bbLiveImdlRes.getData().getAwayList());
        }

        // The first player seeds every maximum, so the scan starts at index 1. For a single-player
        // roster the loop does not run, and that player leads every column.
        mdata.add(playerStatistics);
        int i = 1;
        max_score = playerStatistics.getPoints();
        max_qianLanBan = playerStatistics.getOffensiveRebounds();
        max_houLanBan = playerStatistics.getDefensiveRebounds();
        max_zongLanBan = playerStatistics.getRebounds();
        max_zhuGong = playerStatistics.getAssists();
        max_qiangDuan = playerStatistics.getSteals();
        max_gaiMao = playerStatistics.getBlocks();
        max_shiWu = playerStatistics.getTurnovers();
        max_fanGui = playerStatistics.getPersonFoul();

        // Clears the total marker on each later player while raising the maxima column by column.
        for (; i < playerStatisticsList.size(); i++) {
            BBLiveImdlRes.DataBean.PlayerStatistics ps = playerStatisticsList.get(i);
            ps.setIsTotal(0);
            if (ps.getPoints() > max_score) {
                max_score = ps.getPoints();
            }
            if (ps.getOffensiveRebounds() > max_qianLanBan) {
                max_qianLanBan = ps.getOffensiveRebounds();
            }
            if (ps.getDefensiveRebounds() > max_houLanBan) {
                max_houLanBan = ps.getDefensiveRebounds();
            }
            if (ps.getRebounds() > max_zongLanBan) {
                max_zongLanBan = ps.getRebounds();
            }
            if (ps.getAssists() > max_zhuGong) {
                max_zhuGong = ps.getAssists();
            }
            if (ps.getSteals() > max_qiangDuan) {
                max_qiangDuan = ps.getSteals();
            }
            if (ps.getBlocks() > max_gaiMao) {
                max_gaiMao = ps.getBlocks();
            }
            if (ps.getTurnovers() > max_shiWu) {
                max_shiWu = ps.getTurnovers();
            }
            if (ps.getPersonFoul() > max_fanGui) {
                max_fanGui = ps.getPersonFoul();
            }
            mdata.add(ps);
        }

        // Flags every row equal to the maximum, so ties mark several players. Points of 20, 25 and
        // 25 give a max of 25, and the second and third players get isMax_score 1.
        for (int j = 0; j < mdata.size(); j++) {
            if (mdata.get(j).getPoints() == max_score) {
                mdata.get(j).setIsMax_score(1);
            } else {
                mdata.get(j).setIsMax_score(0);
            }
            if (mdata.get(j).getOffensiveRebounds() == max_qianLanBan) {
                mdata.get(j).setIsMax_qianLanBan(1);
            } else {
                mdata.get(j).setIsMax_qianLanBan(0);
            }
            if (mdata.get(j).getDefensiveRebounds() == max_houLanBan) {
                mdata.get(j).setIsMax_houLanBan(1);
            } else {
                mdata.get(j).setIsMax_houLanBan(0);
            }
            if (mdata.get(j).getRebounds() == max_zongLanBan) {
                mdata.get(j).setIsMax_zongLanBan(1);
            } else {
                mdata.get(j).setIsMax_zongLanBan(0);
            }
            if (mdata.get(j).getAssists() == max_zhuGong) {
                mdata.get(j).setIsMax_zhuGong(1);
            } else {
                mdata.get(j).setIsMax_zhuGong(0);
            }
            if (mdata.get(j).getSteals() == max_qiangDuan) {
                mdata.get(j).setIsMax_qiangDuan(1);
            } else {
                mdata.get(j).setIsMax_qiangDuan(0);
            }
            if (mdata.get(j).getBlocks() == max_gaiMao) {
                mdata.get(j).setIsMax_gaiMao(1);
            } else {
                mdata.get(j).setIsMax_gaiMao(0);
            }
            if (mdata.get(j).getTurnovers() == max_shiWu) {
                mdata.get(j).setIsMax_shiWu(1);
            } else {
                mdata.get(j).setIsMax_shiWu(0);
            }
            if (mdata.get(j).getPersonFoul() == max_fanGui) {
                mdata.get(j).setIsMax_fanGui(1);
            } else {
                mdata.get(j).setIsMax_fanGui(0);
            }
        }
        // The total row is a new object built from the selected team's total bean, not a sum of
        // the player rows. It is recreated on every call, so edits made to the previous total row
        // are not carried over.
        int fieldGoalsScored = totalBean.getFieldGoalsScored();
        int fieldGoalsTotal = totalBean.getFieldGoalsTotal();
        int threePointsScored = totalBean.getThreePointsScored();
        int threePointsTotal = totalBean.getThreePointsTotal();
        int freeThrowsScored = totalBean.getFreeThrowsScored();
        int freeThrowsTotal = totalBean.getFreeThrowsTotal();

        int points = totalBean.getPoints();
        int offensiveRebounds = totalBean.getOffensiveRebounds();
        int defensiveRebounds = totalBean.getDefensiveRebounds();
        int rebounds = totalBean.getRebounds();
        int assists = totalBean.getAssists();
        int steals = totalBean.getSteals();
        int blocks = totalBean.getBlocks();
        int turnovers = totalBean.getTurnovers();
        int personFoul = totalBean.getPersonFoul();

        BBLiveImdlRes.DataBean.PlayerStatistics total = new BBLiveImdlRes.DataBean.PlayerStatistics();
        total.setIsTotal(1);
        total.setFieldGoalsScored(fieldGoalsScored);
        total.setFieldGoalsTotal(fieldGoalsTotal);
        total.setThreePointsScored(threePointsScored);
        total.setThreePointsTotal(threePointsTotal);
        total.setFreeThrowsScored(freeThrowsScored);
        total.setFreeThrowsTotal(freeThrowsTotal);

        total.setPoints(points);
        total.setOffensiveRebounds(offensiveRebounds);
        total.setDefensiveRebounds(defensiveRebounds);
        total.setRebounds(rebounds);
        total.setAssists(assists);
        total.setSteals(steals);
        total.setBlocks(blocks);
        total.setTurnovers(turnovers);
        total.setPersonFoul(personFoul);

        // Appended after the flag pass, so the team total never takes part in or receives the
        // column-maximum flags, and it is always the last row.
        mdata.add(total);

        // Both lists are cleared and refilled from mdata, and the stats list gets the header
        // first. Each player therefore sits one position later in mItems_player than in
        // mItems_player_name.
        noDataPlayer.setVisibility(View.GONE);
        mItems_player_name.clear();
        mItems_player.clear();
        mItems_player_name.addAll(mdata);
        mItems_player.add("header");
        mItems_player.addAll(mdata);
        adapter_player_name.notifyDataSetChanged();
        adapter_player.notifyDataSetChanged();
    }

    /**
     * Switching team rebuilds both lists from the last response. Socket edits already applied to
     * those player objects carry over, since the lists hold the same objects. Before a response
     * has arrived only the selection changes.
     */
    private void setHomeBtn(boolean isHome) {
        this.isHome = isHome;
        homeBtn.setSelected(isHome);
        awayBtn.setSelected(!isHome);
        setHomeBtnColor(isHome);
        if (bbLiveImdlRes == null) {
            return;
        }
        initPlayerList();
    }

    /**
     * The selected button gets white text and the other gets the primary colour, the same choice
     * that initViews makes for the away default.
     */
    private void setHomeBtnColor(boolean isHome) {
        homeBtn.setTextColor(ResourceUtils.getColorById(isHome ? R.color.white : R.color.colorPrimary));
        awayBtn.setTextColor(ResourceUtils.getColorById(isHome ? R.color.colorPrimary : R.color.white));
    }

    /**
     * Bound by ButterKnife to both team buttons. Each click reapplies the selection and rebuilds
     * the table from the stored response, even when the same team is clicked again.
     */
    @OnClick({R.id.away_btn, R.id.home_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.away_btn:
                setHomeBtn(false);
                break;
            case R.id.home_btn:
                setHomeBtn(true);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the event payload and compares its id with this match's id. Only type 7, player
     * statistics, is handled; every other type and every other match is ignored.
     */
    private void socketRefresh(BBSocketEvent socketEvent) {
        BBEvent bbEvent = new Gson().fromJson(socketEvent.getData(), BBEvent.class);
        // Parsed for each message. A non-numeric compId throws here, and the exception is caught
        // and printed in onReceive.
        int matchId = Integer.parseInt(compId);
        if (bbEvent.getId() == matchId) {
            switch (bbEvent.getType()) {
                case 7:
                    /*球员数据*/
                    setPlayer(socketEvent);
                    break;
            }
        }
    }

    /**
     * Applies one player-statistics message. Each player entry updates the matching row of the
     * stats table. Then the selected team's statistics string, when present, updates the last row
     * and the comparison bars.
     */
    private void setPlayer(BBSocketEvent socketEvent) {
        BBPlayerBean playerBean = new Gson().fromJson(socketEvent.getData(), BBPlayerBean.class);
        String[][] players = playerBean.getPlayer();
        String teamStat;

        // Only the selected side's team string is used, so the other team's totals in the message
        // are not applied to the comparison bars.
        if (isHome) {
            teamStat = playerBean.getTeamStat().getHomeStats();
        } else {
            teamStat = playerBean.getTeamStat().getAwayStats();
        }
        // Each entry is a pair of a player id and a '^'-separated statistics string; ids not found
        // among the listed rows change nothing.
        for (int i = 0; i < players.length; i++) {
            String playerId = players[i][0];
            String playerStat = players[i][1];
            // '^' is a regex metacharacter, so it is escaped for String.split.
            String[] playerStats = playerStat.split("\\^");

            // Starts at 1 to skip the "header" String, which would fail the cast. The search stops
            // at the first row whose player id matches.
            for (int j = 1; j < mItems_player.size(); j++) {
                int id = Integer.parseInt(playerId);
                if (((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).getPlayerId() == id) {

                    // Field order in the statistics string: 0 play time, 1 field goals, 2
                    // three-pointers, 3 free throws, 4 to 6 offensive, defensive and total
                    // rebounds, 7 assists, 8 steals, 9 blocks, 10 turnovers, 11 fouls, 13 points.
                    String s_playTime = playerStats[0];//时间
                    String s_fieldGoalShoot = playerStats[1];//投篮
                    String s_2Pt = playerStats[2];//三分
                    String s_freeThrow = playerStats[3];//罚球
                    String s_offensiveRebound = playerStats[4];//进攻篮板
                    String s_defensiveRebound = playerStats[5];//防守篮板
                    String s_rebound = playerStats[6];//总篮板
                    String s_assist = playerStats[7];//助攻
                    String s_steal = playerStats[8];//抢断
                    String s_blockShot = playerStats[9];//盖帽
                    String s_turnover = playerStats[10];//失误
                    String s_foul = playerStats[11];//犯规

                    String s_core = playerStats[13];//得分

                    // Fields 14 (play flag) and 16 (substitute flag) are applied only when the
                    // string is long enough to contain them; shorter strings leave those values as
                    // they were.
                    if (playerStats.length >= 15) {
                        String s_isPlay = playerStats[14];
                        int isPlay = Integer.parseInt(s_isPlay);
                        ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setIsPlay(isPlay);
                    }
                    if (playerStats.length >= 17) {
                        String s_isSubstitute = playerStats[16];
                        int substitute = Integer.parseInt(s_isSubstitute);
                        ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setIsSubstitute(substitute);
                    }


                    int playTime = Integer.parseInt(s_playTime);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setDuration(playTime);

                    int core = Integer.parseInt(s_core);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setPoints(core);

                    // Shot fields are "made-attempted" pairs split on '-'. A value of "5-10" gives
                    // 5 field goals scored out of 10 attempted.
                    int fieldGoalShootScore = Integer.parseInt(s_fieldGoalShoot.split("-")[0]);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setFieldGoalsScored(fieldGoalShootScore);
                    int fieldGoalShootTotal = Integer.parseInt(s_fieldGoalShoot.split("-")[1]);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setFieldGoalsTotal(fieldGoalShootTotal);

                    int ct_2PtScore = Integer.parseInt(s_2Pt.split("-")[0]);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setThreePointsScored(ct_2PtScore);
                    int ct_2PtTotal = Integer.parseInt(s_2Pt.split("-")[1]);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setThreePointsTotal(ct_2PtTotal);

                    int freeThrowScore = Integer.parseInt(s_freeThrow.split("-")[0]);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setFreeThrowsScored(freeThrowScore);
                    int freeThrowTotal = Integer.parseInt(s_freeThrow.split("-")[1]);
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setFreeThrowsTotal(freeThrowTotal);

                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setOffensiveRebounds(Integer.parseInt(s_offensiveRebound));
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setDefensiveRebounds(Integer.parseInt(s_defensiveRebound));
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setRebounds(Integer.parseInt(s_rebound));
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setAssists(Integer.parseInt(s_assist));
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setSteals(Integer.parseInt(s_steal));
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setBlocks(Integer.parseInt(s_blockShot));
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setTurnovers(Integer.parseInt(s_turnover));
                    ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(j)).setPersonFoul(Integer.parseInt(s_foul));
                    // Only the stats table row is refreshed. The name list holds the same object
                    // but is not notified, and the column-leader flags keep the values set by
                    // initPlayerList.
                    adapter_player.notifyItemChanged(j);
                    break;
                }
            }
        }
        // An empty or null team string skips both the total-row update and the redraw of the
        // comparison bars.
        if (!TextUtils.isEmpty(teamStat)) {
            String[] teamStats = teamStat.split("\\^");
            String s_playTime = teamStats[0];//时间
            String s_fieldGoalShoot = teamStats[1];//投篮
            String s_2Pt = teamStats[2];//三分
            String s_freeThrow = teamStats[3];//罚球
            String s_offensiveRebound = teamStats[4];//进攻篮板
            String s_defensiveRebound = teamStats[5];//防守篮板
            String s_rebound = teamStats[6];//总篮板
            String s_assist = teamStats[7];//助攻
            String s_steal = teamStats[8];//抢断
            String s_blockShot = teamStats[9];//盖帽
            String s_turnover = teamStats[10];//失误
            String s_foul = teamStats[11];//犯规
            String s_core = teamStats[13];//得分
            // The last item is the total row that initPlayerList appended, so its fields take the
            // team's live values.
            int last = mItems_player.size() - 1;
            if (teamStats.length >= 15) {
                String s_isPlay = teamStats[14];
                int isPlay = Integer.parseInt(s_isPlay);
                ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setIsPlay(isPlay);
            }
            if (teamStats.length >= 17) {
                String s_isSubstitute = teamStats[16];
                int substitute = Integer.parseInt(s_isSubstitute);
                ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setIsSubstitute(substitute);
            }

            int playTime = Integer.parseInt(s_playTime);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setDuration(playTime);

            int core = Integer.parseInt(s_core);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setPoints(core);

            int fieldGoalShootScore = Integer.parseInt(s_fieldGoalShoot.split("-")[0]);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setFieldGoalsScored(fieldGoalShootScore);
            int fieldGoalShootTotal = Integer.parseInt(s_fieldGoalShoot.split("-")[1]);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setFieldGoalsTotal(fieldGoalShootTotal);

            int ct_2PtScore = Integer.parseInt(s_2Pt.split("-")[0]);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setThreePointsScored(ct_2PtScore);
            int ct_2PtTotal = Integer.parseInt(s_2Pt.split("-")[1]);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setThreePointsTotal(ct_2PtTotal);

            int freeThrowScore = Integer.parseInt(s_freeThrow.split("-")[0]);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setFreeThrowsScored(freeThrowScore);
            int freeThrowTotal = Integer.parseInt(s_freeThrow.split("-")[1]);
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setFreeThrowsTotal(freeThrowTotal);

            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setOffensiveRebounds(Integer.parseInt(s_offensiveRebound));
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setDefensiveRebounds(Integer.parseInt(s_defensiveRebound));
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setRebounds(Integer.parseInt(s_rebound));
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setAssists(Integer.parseInt(s_assist));
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setSteals(Integer.parseInt(s_steal));
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setBlocks(Integer.parseInt(s_blockShot));
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setTurnovers(Integer.parseInt(s_turnover));
            ((BBLiveImdlRes.DataBean.PlayerStatistics) mItems_player.get(last)).setPersonFoul(Integer.parseInt(s_foul));
            adapter_player.notifyItemChanged(last);
            // Passes the raw strings on so that the selected team's totals in the stored response
            // are updated and the comparison bars redrawn.
            refreshTecStatistics(s_fieldGoalShoot, s_2Pt, s_rebound, s_assist, s_steal, s_blockShot, s_foul, s_turnover);
        }
    }


    /**
     * 更新详细数据
     */
    private void refreshTecStatistics(String fieldGoalShoot, String Pt2, String rebound, String assist, String steal, String blockShot, String foul, String turnover) {
        // Writes into the stored response's total bean for the selected side, so the values last
        // until a new request replaces the response. Points and the split rebound counts are not
        // passed here and stay as they were.
        if (isHome) {
            bbLiveImdlRes.getData().getHomeTotal().setFieldGoalsScored(Integer.parseInt(fieldGoalShoot.split("-")[0]));
            bbLiveImdlRes.getData().getHomeTotal().setFieldGoalsTotal(Integer.parseInt(fieldGoalShoot.split("-")[1]));

            bbLiveImdlRes.getData().getHomeTotal().setThreePointsScored(Integer.parseInt(Pt2.split("-")[0]));
            bbLiveImdlRes.getData().getHomeTotal().setThreePointsTotal(Integer.parseInt(Pt2.split("-")[1]));

            bbLiveImdlRes.getData().getHomeTotal().setRebounds(Integer.parseInt(rebound));
            bbLiveImdlRes.getData().getHomeTotal().setAssists(Integer.parseInt(assist));
            bbLiveImdlRes.getData().getHomeTotal().setSteals(Integer.parseInt(steal));
            bbLiveImdlRes.getData().getHomeTotal().setBlocks(Integer.parseInt(blockShot));
            bbLiveImdlRes.getData().getHomeTotal().setPersonFoul(Integer.parseInt(foul));
            bbLiveImdlRes.getData().getHomeTotal().setTurnovers(Integer.parseInt(turnover));
        } else {
            bbLiveImdlRes.getData().getAwayTotal().setFieldGoalsScored(Integer.parseInt(fieldGoalShoot.split("-")[0]));
            bbLiveImdlRes.getData().getAwayTotal().setFieldGoalsTotal(Integer.parseInt(fieldGoalShoot.split("-")[1]));

            bbLiveImdlRes.getData().getAwayTotal().setThreePointsScored(Integer.parseInt(Pt2.split("-")[0]));
            bbLiveImdlRes.getData().getAwayTotal().setThreePointsTotal(Integer.parseInt(Pt2.split("-")[1]));

            bbLiveImdlRes.getData().getAwayTotal().setRebounds(Integer.parseInt(rebound));
            bbLiveImdlRes.getData().getAwayTotal().setAssists(Integer.parseInt(assist));
            bbLiveImdlRes.getData().getAwayTotal().setSteals(Integer.parseInt(steal));
            bbLiveImdlRes.getData().getAwayTotal().setBlocks(Integer.parseInt(blockShot));
            bbLiveImdlRes.getData().getAwayTotal().setPersonFoul(Integer.parseInt(foul));
            bbLiveImdlRes.getData().getAwayTotal().setTurnovers(Integer.parseInt(turnover));
        }
        // Redraws all names, values and bars from the stored totals, including the side that this
        // message did not change.
        initTecStatistics();
    }

    @Override
    public void onReceive(String message) {
        // Every failure while parsing or applying a message, whether malformed JSON, a short field
        // array or a non-numeric field, is caught and printed. Updates already made earlier in the
        // same message remain applied.
        try {
            // Heartbeat traffic from the socket connection carries no match data, so these exact
            // strings return before any JSON parsing.
            if ("1".equals(message) || "0".equals(message) || "BB WebSocket 收到心跳包响应：1".equals(message) || "WebSocket 向后端发送心跳包 0".equals(message)) {
                return;
            }
            // The payload inside this event is parsed again in socketRefresh, as a BBEvent, and in
            // setPlayer, as a BBPlayerBean.
            BBSocketEvent socketEvent = new Gson().fromJson(message, BBSocketEvent.class);
            socketRefresh(socketEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a new receiver for the socket action and hands it the callback. Nothing is
     * registered while the fragment has no activity.
     */
    public void initBroadcast_BB(BBSocketReceiver.Message test) {
        try {
            if (getActivity() != null) {
                // The receiver is registered as not exported, so broadcasts sent by other apps are
                // not delivered to it.
                IntentFilter intentFilter = new IntentFilter();
                //设置监听的类型
                intentFilter.addAction("android.receiver.action.SOCKET_MSG_BB");
                //实例化我们定义好的类
                BBbroadcastReceiver = new BBSocketReceiver();
                //注册监听
                getActivity().registerReceiver(BBbroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                //设置消息回调
                BBbroadcastReceiver.setMessage(test);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unregisters the receiver when both the activity and the receiver exist. An exception from
     * unregisterReceiver is caught and printed.
     */
    public void deleteBroadcast_BB() {
        try {
            //注销广播监听
            if (getActivity() != null && null != BBbroadcastReceiver) {
                getActivity().unregisterReceiver(BBbroadcastReceiver);
            }
            // The field is cleared even when no activity was attached, so a later call does not
            // try to unregister the same receiver again.
            BBbroadcastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
