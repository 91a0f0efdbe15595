/*
 * Shows a basketball match's live situation page: a per-period score table, odds index rows for
 * one selected data source, shooting and foul statistics, and a per-section text commentary feed.
 * Data comes in three ways. requestMatchDetail runs once on lazy load. A timer re-requests index,
 * statistics and commentary every ten seconds while the match status is not 10. Socket broadcasts
 * reach onReceive and are routed to the score, odds or commentary handlers. matchInfo is shared
 * state: the detail request sets it, and score pushes change it in place before setScore redraws
 * the table. bbTextLive and selectedIndex together decide which commentary list fills the lower
 * RecyclerView.
 */
package com.dralario.weilian.ui.live.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.FastJsonResultParse;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.viewbinder.MatchStageViewBinder;
import com.dralario.weilian.ui.match.activity.BBLiveDetailMainActivity;
import com.dralario.weilian.ui.match.adapter.TextLiveViewBinder;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.entity.BBEvent;
import com.dralario.weilian.ui.match.entity.BBEventBean;
import com.dralario.weilian.ui.match.entity.BBImdlIndexNum;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.ui.match.entity.BBOddsBean;
import com.dralario.weilian.ui.match.entity.BBSocketEvent;
import com.dralario.weilian.ui.match.entity.BBTextLive;
import com.dralario.weilian.ui.match.entity.BBTextLiveBtn;
import com.dralario.weilian.ui.match.utils.BBSocketReceiver;
import com.dralario.weilian.ui.match.utils.BBUtils;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.ui.match.utils.ProgressBarUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CircleProgressBar;
import com.dralario.weilian.widget.bottompopumenu.BottomListPopupWindow;
import com.dralario.weilian.widget.bottompopumenu.StringViewBinder;
import com.vise.log.ViseLog;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements BBSocketReceiver.Message so the receiver built in registerBroadcast can pass each
 * pushed string to onReceive while the fragment is resumed.
 */
public class BasketBallSituationFragment extends BaseFragment implements BBSocketReceiver.Message {
    /**
     * Argument key written by newInstance and read back in onCreate into matchId.
     */
    public static final String EXTRA_ID="EXTRA_ID";
    @BindView(R.id.state_layout)
    StateLinearLayout mStateLayout;

    @BindView(R.id.name_invisible)
    TextView nameInvisible;

    @BindView(R.id.home_name)
    TextView homeName;

    @BindView(R.id.away_name)
    TextView awayName;

    @BindView(R.id.home_one)
    TextView homeOne;
    @BindView(R.id.home_two)
    TextView homeTwo;
    @BindView(R.id.home_third)
    TextView homeThird;
    @BindView(R.id.home_forth)
    TextView homeForth;
    @BindView(R.id.home_overtime)
    TextView homeOvertime;
    @BindView(R.id.home_total)
    TextView homeTotal;

    @BindView(R.id.away_one)
    TextView awayOne;
    @BindView(R.id.away_two)
    TextView awayTwo;
    @BindView(R.id.away_third)
    TextView awayThird;
    @BindView(R.id.away_forth)
    TextView awayForth;
    @BindView(R.id.away_overtime)
    TextView awayOvertime;
    @BindView(R.id.away_total)
    TextView awayTotal;

    @BindView(R.id.recycler_view_btn)
    RecyclerView recyclerMatchStage;
    @BindView(R.id.recycler_view_text_live)
    RecyclerView recyclerMatchEvent;
    @BindView(R.id.title_item_addTime)
    TextView titleItemAddTime;
    /**
     * Keeps its own copy of selectedIndex. Every change to selectedIndex is pushed to it so the
     * highlighted stage button matches the commentary list shown.
     */
    private MatchStageViewBinder matchStageViewBinder;

    @BindView(R.id.company)
    TextView company;

    @BindView(R.id.layout_preComp)
    TableLayout layoutCompanyIndex;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.value1_rangfen)
    TextView value1Rangfen;
    @BindView(R.id.value2_rangfen)
    TextView value2Rangfen;
    @BindView(R.id.value3_rangfen)
    TextView value3Rangfen;
    @BindView(R.id.value4_rangfen)
    TextView value4Rangfen;
    @BindView(R.id.value5_rangfen)
    TextView value5Rangfen;
    @BindView(R.id.value6_rangfen)
    TextView value6Rangfen;

    @BindView(R.id.value1_total)
    TextView value1Total;
    @BindView(R.id.value2_total)
    TextView value2Total;
    @BindView(R.id.value3_total)
    TextView value3Total;
    @BindView(R.id.value4_total)
    TextView value4Total;
    @BindView(R.id.value5_total)
    TextView value5Total;
    @BindView(R.id.value6_total)
    TextView value6Total;

    @BindView(R.id.circleProgressBar_three_score)
    CircleProgressBar circleProgressBarThreeScore;
    @BindView(R.id.circleProgressBar_shooting)
    CircleProgressBar circleProgressBarShooting;
    @BindView(R.id.circleProgressBar_penalty_shot)
    CircleProgressBar circleProgressBarPenaltyShot;
    @BindView(R.id.score_left_three)
    TextView scoreLeftThree;
    @BindView(R.id.score_right_three)
    TextView scoreRightThree;
    @BindView(R.id.score_left_shooting)
    TextView scoreLeftShooting;
    @BindView(R.id.score_right_shooting)
    TextView scoreRightShooting;
    @BindView(R.id.score_left_penalty_shot)
    TextView scoreLeftPenaltyShot;
    @BindView(R.id.score_right_penalty_shot)
    TextView scoreRightPenaltyShot;


    @BindView(R.id.score_left_three_hoz)
    TextView scoreLeftThreeHoz;
    @BindView(R.id.horizontalProgressBar_three)
    ProgressBar horizontalProgressBarThree;
    @BindView(R.id.score_right_three_hoz)
    TextView scoreRightThreeHoz;

    @BindView(R.id.score_left_two)
    TextView scoreLeftTwo;
    @BindView(R.id.horizontalProgressBar_two)
    ProgressBar horizontalProgressBarTwo;
    @BindView(R.id.score_right_two)
    TextView scoreRightTwo;


    @BindView(R.id.score_left_faQiu)
    TextView scoreLeftFaQiu;
    @BindView(R.id.horizontalProgressBar_faQiu)
    ProgressBar horizontalProgressBarFaQiu;
    @BindView(R.id.score_right_faQiu)
    TextView scoreRightFaQiu;


    @BindView(R.id.value_fouls_left)
    TextView valueFoulsLeft;
    @BindView(R.id.value_fouls_right)
    TextView valueFoulsRight;
    @BindView(R.id.pause_fouls_left)
    TextView pauseFoulsLeft;
    @BindView(R.id.pause_fouls_right)
    TextView pauseFoulsRight;

    /**
     * Latest statistics response. Each successful requestPlayerList replaces it, and setTechStats
     * renders it; failures leave the previous value in place.
     */
    private BBLiveImdlRes bbLiveImdlRes;//技术指标统计


    /**
     * Stays null until the detail request returns a body with data. Most readers return early on
     * null, and socket score pushes change its score fields in place.
     */
    private BBDTMain matchInfo;


    /**
     * Stores the id in the fragment arguments, which the framework restores when the fragment is
     * recreated, so onCreate can read it again.
     */
    public static BasketBallSituationFragment newInstance(long id) {
        BasketBallSituationFragment fragment = new BasketBallSituationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, matchId keeps its default of 0 and every request is sent for that
            // id.
            matchId = getArguments().getLong(EXTRA_ID);
        }
    }

    @Override
    protected void onLazyLoad() {
        // Only the detail request starts here; index, statistics and commentary loads depend on
        // the status it returns.
        requestMatchDetail();
    }

    @Override
    protected void initViews() {
        // initEventRecyclerView builds textLiveViewBinder with empty logos when matchInfo is not
        // loaded yet; requestMatchDetail fills the logos in later through setLogo.
        initStageRecyclerView();
        initEventRecyclerView();


        // Keeps mIsScrolling current so scrollToTop does not move the commentary list while the
        // user is dragging or the list is still flinging.
        recyclerMatchEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ViseLog.i("滑动的状态：newState = " + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                    mIsScrolling = false;
                } else {//拖动，惯性滑动
                    mIsScrolling = true;
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The label text also serves as the selection key: selectedCompanyIndex matches it by
        // prefix against the popup entries, so it must stay consistent with the strings set in
        // onViewClicked.
        company.setText("默认数据");

    }

    /**
     * Sent to requestIndexInfo, matched against each entry's cid in setIndexData and against the
     * pushed companyId in setPL. onViewClicked switches it between 2 and 3.
     */
    private int companyId = 3;// 默认数据 3 crown

    /**
     * 比分直播相关
     */
    private MultiTypeAdapter matchStageAdapter = new MultiTypeAdapter();
    private MultiTypeAdapter matchEventAdapter = new MultiTypeAdapter();
    private TextLiveViewBinder textLiveViewBinder;

    /**
     * Both lists are given to their adapters through setItems and are only cleared and refilled in
     * place. This keeps the adapters bound to the same list objects, which the notify calls depend
     * on.
     */
    private List<Object> matchStageItems = new ArrayList<>();
    private List<Object> matchEventItems = new ArrayList<>();

    private long matchId;
    /**
     * -1 means no stage has been chosen yet, and the first commentary load then selects the last
     * stage. Values 0 to 3 map to st1..st4, and any other value maps to the overtime lists. A
     * section number equals selectedIndex + 1.
     */
    private int selectedIndex = -1;
    /**
     * Latest commentary response. Socket pushes prepend entries to its lists, and the next
     * requestTextLive replaces the whole object.
     */
    private BBTextLive bbTextLive;

    private void initStageRecyclerView() {
        // Horizontal row holding up to five stage buttons built in requestTextLive.
        recyclerMatchStage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        matchStageAdapter.setItems(matchStageItems);
        matchStageViewBinder = new MatchStageViewBinder();
        matchStageViewBinder.setSelectedIndex(selectedIndex);
        // The handler clears the old button model's flag, records the new index, gives it to the
        // binder and redraws every button. It then swaps in the commentary list for the new stage.
        matchStageViewBinder.setOnItemClickListener((position, item) -> {
            ((BBTextLiveBtn) matchStageItems.get(selectedIndex)).setSelected(false);
            selectedIndex = position;
            matchStageViewBinder.setSelectedIndex(selectedIndex);
            matchStageAdapter.notifyDataSetChanged();
            showSelectedStageInfo();
        });
        matchStageAdapter.register(BBTextLiveBtn.class, matchStageViewBinder);
        recyclerMatchStage.setAdapter(matchStageAdapter);
    }

    private void initEventRecyclerView() {
        recyclerMatchEvent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        matchEventAdapter.setItems(matchEventItems);
        // Logos are passed away first and then home, the same order that requestMatchDetail uses
        // with setLogo.
        textLiveViewBinder = new TextLiveViewBinder(matchInfo != null ? matchInfo.getData().getAway().getLogo()
                : "", matchInfo != null ? matchInfo.getData().getHome().getLogo() : "");
        matchEventAdapter.register(BBTextLive.DataBean.TextLiveBean.class, textLiveViewBinder);
        recyclerMatchEvent.setAdapter(matchEventAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on every resume, paired with the unregister in onPause. The same receiver
        // object is reused across these cycles.
        registerBroadcast();
    }


    /**
     * 注册广播
     */
    private BBSocketReceiver broadcastReceiver;

    private void registerBroadcast() {

        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts carrying this action reach onReceive.
            intentFilter.addAction("android.receiver.action.SOCKET_MSG_BB");//篮球推送过滤
            if (broadcastReceiver == null) {
                broadcastReceiver = new BBSocketReceiver();
                broadcastReceiver.setMessage(this);
            }
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onSecondResume() {
        // Polling starts here only for a status other than 10. The score table is then redrawn
        // from the current matchInfo, which is a no-op while it is null.
        if (matchInfo != null && matchInfo.getData().getEvent().getStatus() != 10) {
            //正在进行中的比赛，开启定时更新
            startTimer();
        }
        setScore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopTimer nulls the timer, which lets the next startTimer call create a fresh one
        // instead of returning early.
        stopTimer();

        if (broadcastReceiver != null && getActivity() != null) {
            // Unregisters the receiver registered in onResume, so no pushes are handled while
            // paused.
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_situation_basketball;
    }

    /**
     * 详情
     */
    private void requestMatchDetail() {
        // The response is parsed into BBDTMain by FastJsonResultParse; the callback below decides
        // what is loaded next.
        Api.requestMatchDetail(2, matchId, new FastJsonResultParse(BBDTMain.class),
                new RequestCallback<BBDTMain>() {

                    @Override
                    public void onSucceed(BBDTMain data) {
                        // Stored before the view check, so a response that arrives after the view
                        // is gone is still kept. A body without data resets matchInfo to null.
                        matchInfo = data == null || data.getData() == null ? null : data;
                        if (isViewDestroyed || data == null || data.getData() == null) {
                            return;
                        }
                        // Logos are only known now, so the commentary binder gets them and the
                        // list is redrawn to show them.
                        textLiveViewBinder.setLogo(matchInfo.getData().getAway().getLogo(),
                                matchInfo.getData().getHome().getLogo());
                        matchEventAdapter.notifyDataSetChanged();
                        mStateLayout.showContent();
                        setScore();
                        // A status other than 10 starts the timer, whose first run is immediate
                        // and makes the same three requests as below; a page paused meanwhile
                        // starts it on its next resume. Status 10 loads them once, with no polling.
                        if (data.getData().getEvent().getStatus() != 10) {
                            if (isResumed()) startTimer();
                        } else {
                            requestIndexInfo();

                            requestPlayerList();//技术指标
                            requestTextLive();//比分直播
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (isViewDestroyed) {
                            return;
                        }
                        // The error state's retry action calls requestMatchDetail again.
                        showError();
                    }

                    @Override
                    public void onError() {
                        if (isViewDestroyed) {
                            return;
                        }
                        showError();
                    }
                });
    }

    /**
     * 指数
     */
    private void requestIndexInfo() {
        // The match status is a request parameter, so nothing is sent until the detail request has
        // loaded matchInfo.
        if (matchInfo == null || matchInfo.getData() == null) {
            return;
        }
        Api.requestIndexInfo(companyId, matchId, matchInfo.getData().getEvent().getStatus(),
                new RequestCallback<BBImdlIndexNum>() {
                    @Override
                    public void onSucceed(BBImdlIndexNum data) {
                        if (isViewDestroyed) {
                            return;
                        }
                        // A response with no data or an empty asia list shows the no-data text in
                        // place of the index table.
                        if (data.getData() == null || data.getData().getAsia().size() == 0) {
                            Utils.showView(tvNoData);
                            Utils.hideView(layoutCompanyIndex);
                        } else {
                            setIndexData(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // A failed request or transport error shows the no-data text in the same
                        // way as an empty response.
                        Utils.showView(tvNoData);
                        Utils.hideView(layoutCompanyIndex);
                    }

                    @Override
                    public void onError() {
                        Utils.showView(tvNoData);
                        Utils.hideView(layoutCompanyIndex);
                    }
                });
    }

    /**
     * Walks the asia list and reads the bs list at the same index, so both lists are taken to be
     * aligned and bs at least as long. The first entry whose cid equals companyId fills both rows
     * and their colors, then returns. For example, with companyId 3 and asia cids [2, 3], i = 1 is
     * used for both lists. If no cid matches, the cells keep their previous text.
     */
    private void setIndexData(BBImdlIndexNum indexNum) {
        if (indexNum == null || indexNum.getData() == null) {
            return;
        }
        for (int i = 0; i < indexNum.getData().getAsia().size(); i++) {
            BBImdlIndexNum.DataBean.IndexNumberBean rangfenIndex = indexNum.getData().getAsia().get(i);
            BBImdlIndexNum.DataBean.IndexNumberBean toalIndex = indexNum.getData().getBs().get(i);
            if (companyId == rangfenIndex.getCid()) {
                // Each row shows opening values in right, middle, left order, then the end values
                // in the same order. The middle values go through IndexNumService.getIntegerStr
                // and the end values through FormatUtils.formatDouble.
                value1Rangfen.setText(rangfenIndex.getRight());
                value2Rangfen.setText(IndexNumService.getIntegerStr(rangfenIndex.getMiddle()));
                value3Rangfen.setText(rangfenIndex.getLeft());
                value4Rangfen.setText(FormatUtils.formatDouble(rangfenIndex.getEndRight()));
                value5Rangfen.setText(IndexNumService.getIntegerStr(rangfenIndex.getEndMiddle()));
                value6Rangfen.setText(FormatUtils.formatDouble(rangfenIndex.getEndLeft()));

                value1Total.setText(toalIndex.getRight());
                value2Total.setText(IndexNumService.getIntegerStr(toalIndex.getMiddle()));
                value3Total.setText(toalIndex.getLeft());
                value4Total.setText(FormatUtils.formatDouble(toalIndex.getEndRight()));
                value5Total.setText(IndexNumService.getIntegerStr(toalIndex.getEndMiddle()));
                value6Total.setText(FormatUtils.formatDouble(toalIndex.getEndLeft()));

                // Only the end-side cells (value4 and value6) of each row are recolored from the
                // change flags.
                setTextViewColor(rangfenIndex,toalIndex);
                return;
            }
        }
    }

    /**
     * For each of the four end cells, flag 1 paints red_mile2 and flag 2 paints green_ml2, each
     * with a reset to white after five seconds. Any other flag paints white at once.
     */
    private void setTextViewColor(BBImdlIndexNum.DataBean.IndexNumberBean rangfenIndex,BBImdlIndexNum.DataBean.IndexNumberBean toalIndex) {
        if (rangfenIndex.getEndLeft_color() == 1) {
            value6Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(value6Rangfen);
        } else if (rangfenIndex.getEndLeft_color() == 2) {
            value6Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(value6Rangfen);
        }else{
            value6Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }

        if (rangfenIndex.getEndRight_color() == 1) {
            value4Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(value4Rangfen);
        } else if (rangfenIndex.getEndRight_color() == 2) {
            value4Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(value4Rangfen);
        }else{
            value4Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }

        if (toalIndex.getEndLeft_color() == 1) {
            value6Total.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(value6Total);
        } else if (toalIndex.getEndLeft_color() == 2) {
            value6Total.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(value6Total);
        }else{
            value6Total.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }

        if (toalIndex.getEndRight_color() == 1) {
            value4Total.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(value4Total);
        } else if (toalIndex.getEndRight_color() == 2) {
            value4Total.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(value4Total);
        }else{
            value4Total.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
    }

    /**
     * The reset is posted on the cell's own view and skipped if the view has been destroyed by
     * then. Each call schedules its own reset, so two updates within five seconds give two resets.
     */
    private void setBackgroundColorTimer(TextView textView) {
        textView.postDelayed(() -> {
            if (isViewDestroyed) {
                return;
            }
            textView.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }, 5000);
    }

    /**
     * 技术指标
     */
    private void requestPlayerList() {
        // Failures are ignored, so the previously rendered statistics stay on screen.
        Api.requestPlayerList(matchId, new RequestCallback<BBLiveImdlRes>() {
            @Override
            public void onSucceed(BBLiveImdlRes data) {
                if (isViewDestroyed) {
                    return;
                }
                bbLiveImdlRes = data;
                setTechStats();
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 比分直播
     */
    private void requestTextLive() {
        // Success rebuilds the stage buttons and shows the selected stage's entries. A failure, an
        // error or a missing body hides both lists.
        Api.requestBasketTextLive(matchId, new RequestCallback<BBTextLive>() {
            @Override
            public void onSucceed(BBTextLive data) {
                if (isViewDestroyed) {
                    return;
                }
                if (data != null && data.getData() != null) {
                    bbTextLive = data;
                    //下面tab对应的item数目
                    int stagesCount = Math.min(5, data.getData().getSectionNum());
                    if (stagesCount == 0) {
                        showEmpty();
                    } else {
                        // Buttons are rebuilt on every response. Only the first load sets an
                        // item's selected flag; later rebuilds keep selectedIndex and rely on the
                        // binder's copy to highlight it.
                        matchStageItems.clear();
                        for (int i = 0; i < stagesCount; i++) {
                            BBTextLiveBtn item = new BBTextLiveBtn();
                            if (i == 0) {
                                item.setCompNum("第一节");
                            } else if (i == 1) {
                                item.setCompNum("第二节");
                            } else if (i == 2) {
                                item.setCompNum("第三节");
                            } else if (i == 3) {
                                item.setCompNum("第四节");
                            } else {
                                item.setCompNum("加时赛");
                            }
                            // On first load the last stage becomes selected. For example,
                            // sectionNum 3 gives selectedIndex 2, so third-quarter entries are
                            // shown.
                            if (selectedIndex == -1 && i == stagesCount - 1) {
                                item.setSelected(true);
                                selectedIndex = i;
                                matchStageViewBinder.setSelectedIndex(selectedIndex);
                            }
                            matchStageItems.add(item);
                        }
                        matchStageAdapter.notifyDataSetChanged();
                        // Refills the commentary list for the selected stage from the new
                        // response.
                        showSelectedStageInfo();
                        showContent();
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailed(int code, String message) {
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
        });
    }

    /**
     * Only toggles the two lists; mStateLayout is switched separately in requestMatchDetail.
     */
    private void showContent() {
        Utils.showView(recyclerMatchStage, recyclerMatchEvent);
    }

    /**
     * 显示选中的节的数据
     */
    private void showSelectedStageInfo() {
        // With no commentary yet, this shows loading and requests it. A successful response calls
        // back into this method with bbTextLive set, which ends that cycle.
        if (bbTextLive == null) {
            mStateLayout.showLoading();
            requestTextLive();
        } else {
            matchEventItems.clear();
            // Indexes 0 to 3 take one quarter list each. Any other index, such as the fifth
            // overtime button (4), concatenates ot1 and ot2 in that order.
            switch (selectedIndex) {
                case 0:
                    matchEventItems.addAll(bbTextLive.getData().getSt1());
                    break;
                case 1:
                    matchEventItems.addAll(bbTextLive.getData().getSt2());
                    break;
                case 2:
                    matchEventItems.addAll(bbTextLive.getData().getSt3());
                    break;
                case 3:
                    matchEventItems.addAll(bbTextLive.getData().getSt4());
                    break;
                default:
                    matchEventItems.addAll(bbTextLive.getData().getOt1());
                    matchEventItems.addAll(bbTextLive.getData().getOt2());
                    break;
            }
            matchEventAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides both the stage buttons and the commentary list.
     */
    private void showEmpty() {
        Utils.hideView(recyclerMatchStage, recyclerMatchEvent);
    }

    /**
     * 技术统计
     */
    private void setTechStats() {
        // With no statistics, each circle is drawn as an even 50/50 split so it is not left empty.
        if (bbLiveImdlRes == null || bbLiveImdlRes.getData() == null) {
            ProgressBarUtil.setCircleProgressBar(circleProgressBarThreeScore, 50, 50);
            ProgressBarUtil.setCircleProgressBar(circleProgressBarShooting, 50, 50);
            ProgressBarUtil.setCircleProgressBar(circleProgressBarPenaltyShot, 50, 50);
            return;
        }

        BBLiveImdlRes.DataBean data = bbLiveImdlRes.getData();
        BBLiveImdlRes.DataBean.TotalBean totalAway = data.getAwayTotal();
        BBLiveImdlRes.DataBean.TotalBean totalHome = data.getHomeTotal();
        BBLiveImdlRes.DataBean.AwayBean away = data.getAway();
        BBLiveImdlRes.DataBean.HomeBean home = data.getHome();

        if (totalAway == null || totalHome == null) {
            ProgressBarUtil.setCircleProgressBar(circleProgressBarThreeScore, 50, 50);
            ProgressBarUtil.setCircleProgressBar(circleProgressBarShooting, 50, 50);
            ProgressBarUtil.setCircleProgressBar(circleProgressBarPenaltyShot, 50, 50);
        } else {
            // The away team is on the left and the home team on the right in every statistics row
            // below.
            scoreLeftThree.setText(totalAway.getThreeRate() + "%");
            scoreRightThree.setText(totalHome.getThreeRate() + "%");
            ProgressBarUtil.setCircleProgressBar(circleProgressBarThreeScore,
                    totalAway.getThreeRate(), totalHome.getThreeRate());

            scoreLeftShooting.setText(totalAway.getTotalRate() + "%");
            scoreRightShooting.setText(totalHome.getTotalRate() + "%");
            ProgressBarUtil.setCircleProgressBar(circleProgressBarShooting,
                    totalAway.getTotalRate(), totalHome.getTotalRate());

            scoreLeftPenaltyShot.setText(totalAway.getThrowRate() + "%");
            scoreRightPenaltyShot.setText(totalHome.getThrowRate() + "%");
            ProgressBarUtil.setCircleProgressBar(circleProgressBarPenaltyShot,
                    totalAway.getThrowRate(), totalHome.getThrowRate());
        }

        // Without per-team data the point and foul rows are skipped and keep whatever text they
        // had before.
        if (away == null || home == null) {
            return;
        }

        // Made shots are multiplied by their point value; for example, 7 made threes show as 21.
        scoreLeftThreeHoz.setText(String.valueOf(away.getThreePoint() * 3));
        scoreRightThreeHoz.setText(String.valueOf(home.getThreePoint() * 3));
        setHorizontalProgressBar(horizontalProgressBarThree,
                away.getThreePoint() * 3, home.getThreePoint() * 3);

        scoreLeftTwo.setText(String.valueOf(away.getTwoPoint() * 2));
        scoreRightTwo.setText(String.valueOf(home.getTwoPoint() * 2));
        setHorizontalProgressBar(horizontalProgressBarTwo,
                away.getTwoPoint() * 2, home.getTwoPoint() * 2);

        scoreLeftFaQiu.setText(String.valueOf(away.getFreeThrow()));
        scoreRightFaQiu.setText(String.valueOf(home.getFreeThrow()));
        setHorizontalProgressBar(horizontalProgressBarFaQiu,
                away.getFreeThrow(), home.getFreeThrow());

        valueFoulsLeft.setText(String.valueOf(away.getTotalFoul()));
        valueFoulsRight.setText(String.valueOf(home.getTotalFoul()));
        pauseFoulsLeft.setText(String.valueOf(away.getRemainPause()));
        pauseFoulsRight.setText(String.valueOf(home.getRemainPause()));
    }

    /**
     * The bar is filled for the larger side and max is the sum of both sides. For example, 21 vs
     * 14 gives max 35 and progress 21 with the yellow left drawable, and 10 vs 30 gives max 40 and
     * progress 30 with the red right drawable. 0 vs 0 falls into the left branch with max 100 and
     * progress 50, a half bar.
     */
    private void setHorizontalProgressBar(ProgressBar progressBar, int progressLeft, int progressRight) {
        int max = progressLeft + progressRight;
        int progress;
        if (progressLeft >= progressRight) {
            if (progressLeft == 0 && progressRight == 0) {
                max = 100;
                progressLeft = 50;
            }
            progress = progressLeft;
            progressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_yellow_left));
        } else {
            progress = progressRight;
            progressBar.setProgressDrawable(ResourceUtils.getDrawableById(R.drawable.bg_progressbar_red_right));
        }
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    private void showError() {
        // The retry action re-runs the detail request.
        mStateLayout.showError(null, null, null, v -> requestMatchDetail());
    }

    /**
     * 比分统计
     */
    private void setScore() {
        // Draws names and per-period scores from matchInfo, and also redraws after socket pushes
        // have changed its scores.
        if (matchInfo == null || matchInfo.getData() == null) {
            return;
        }
        // Holds whichever short name is longer; on equal length the home name is used.
        nameInvisible.setText(matchInfo.getData().getAway().getShortNameZh().length() >
                matchInfo.getData().getHome().getShortNameZh().length() ?
                matchInfo.getData().getAway().getShortNameZh() : matchInfo.getData().getHome().getShortNameZh());
        homeName.setText(matchInfo.getData().getHome().getShortNameZh());
        awayName.setText(matchInfo.getData().getAway().getShortNameZh());
        //比分为0时显示为空
        if (!BBUtils.isAllNoStart(matchInfo.getData().getEvent().getStatus())) {
            // A zero score renders as blank text; for example, a home first-period score of 0
            // shows an empty cell. When BBUtils.isAllNoStart is true for the status, none of the
            // score cells are touched.
            if (matchInfo.getData().getHome().getFirst() != 0) {
                homeOne.setText(matchInfo.getData().getHome().getFirst() + "");
            } else {
                homeOne.setText("");
            }
            if (matchInfo.getData().getHome().getSecond() != 0) {
                homeTwo.setText(matchInfo.getData().getHome().getSecond() + "");
            } else {
                homeTwo.setText("");
            }
            if (matchInfo.getData().getHome().getThird() != 0) {
                homeThird.setText(matchInfo.getData().getHome().getThird() + "");
            } else {
                homeThird.setText("");
            }
            if (matchInfo.getData().getHome().getFourth() != 0) {
                homeForth.setText(matchInfo.getData().getHome().getFourth() + "");
            } else {
                homeForth.setText("");
            }
            if (matchInfo.getData().getHome().getOts() != 0) {
                homeOvertime.setText(matchInfo.getData().getHome().getOts() + "");
            } else {
                homeOvertime.setText("");
            }
            if (matchInfo.getData().getHome().getScore() != 0) {
                homeTotal.setText(matchInfo.getData().getHome().getScore() + "");
            } else {
                homeTotal.setText("");
            }

            if (matchInfo.getData().getAway().getFirst() != 0) {
                awayOne.setText(matchInfo.getData().getAway().getFirst() + "");
            } else {
                awayOne.setText("");
            }
            if (matchInfo.getData().getAway().getSecond() != 0) {
                awayTwo.setText(matchInfo.getData().getAway().getSecond() + "");
            } else {
                awayTwo.setText("");
            }
            if (matchInfo.getData().getAway().getThird() != 0) {
                awayThird.setText(matchInfo.getData().getAway().getThird() + "");
            } else {
                awayThird.setText("");
            }
            if (matchInfo.getData().getAway().getFourth() != 0) {
                awayForth.setText(matchInfo.getData().getAway().getFourth() + "");
            } else {
                awayForth.setText("");
            }
            if (matchInfo.getData().getAway().getOts() != 0) {
                awayOvertime.setText(matchInfo.getData().getAway().getOts() + "");
            } else {
                awayOvertime.setText("");
            }
            if (matchInfo.getData().getAway().getScore() != 0) {
                awayTotal.setText(matchInfo.getData().getAway().getScore() + "");
            } else {
                awayTotal.setText("");
            }

            //没有加时赛，隐藏加时赛item

            if (matchInfo.getData().getAway().getOts() == 0 && matchInfo.getData().getHome().getOts() == 0) {
                // INVISIBLE hides the overtime header while keeping its space, so the header row
                // keeps its layout.
                titleItemAddTime.setVisibility(View.INVISIBLE);
            } else {
                titleItemAddTime.setVisibility(View.VISIBLE);
            }
            // Colors each period pair so that the higher side is primary and the lower side gray;
            // a tie, including 0 vs 0, colors both primary.
            switchColor(matchInfo.getData().getAway().getFirst(),
                    matchInfo.getData().getHome().getFirst(), awayOne, homeOne);

            switchColor(matchInfo.getData().getAway().getSecond(),
                    matchInfo.getData().getHome().getSecond(), awayTwo, homeTwo);
            switchColor(matchInfo.getData().getAway().getThird(),
                    matchInfo.getData().getHome().getThird(), awayThird, homeThird);
            switchColor(matchInfo.getData().getAway().getFourth(),
                    matchInfo.getData().getHome().getFourth(), awayForth, homeForth);
            switchColor(matchInfo.getData().getAway().getOts(),
                    matchInfo.getData().getHome().getOts(), awayOvertime, homeOvertime);
        }
    }

    /**
     * The int getters are boxed into Integer here, and the comparisons unbox them again.
     */
    private void switchColor(Integer valueLeft, Integer valueRight, TextView textViewLeft, TextView textViewRight) {
        if (valueLeft > valueRight) {
            textViewLeft.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            textViewRight.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
        } else if (valueLeft < valueRight) {
            textViewLeft.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
            textViewRight.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
        } else {
            textViewLeft.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            textViewRight.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
        }
    }

    /**
     * 开启定时器
     * 10秒更新
     */
    private Timer timer;

    /**
     * Returns early while a timer exists, so repeated calls never stack timers. The task first
     * runs at once and then every 10000 ms on the Timer's own thread. Exceptions are caught inside
     * run because an uncaught exception in a TimerTask cancels its java.util.Timer and would end
     * polling.
     */
    private void startTimer() {
        if (timer != null) {
            return;
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    requestIndexInfo();
                    requestPlayerList();//技术指标
                    requestTextLive();//比分直播
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //立即开始，每10秒执行一次
        timer.schedule(timerTask, 0, 10 * 1000);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // Cancels and nulls both the timer and the task, so startTimer can build a new pair on the
        // next resume.
        if (timer != null) {
            Log.w(TAG, "定时器——篮球-直播-指数——取消执行");
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private TimerTask timerTask;

    /**
     * Opens a bottom popup with two index sources. Picking one updates the label and companyId,
     * closes the popup and re-requests the index table.
     */
    @OnClick(R.id.company)
    public void onViewClicked() {
        if (getContext() == null) {
            return;
        }

        BottomListPopupWindow removeDialog = new BottomListPopupWindow(getContext());

        removeDialog.show();

        // Order matters: position 0 maps to companyId 2 and position 1 to companyId 3 in the
        // handler below.
        String[] timeData = {"2号数据(Bet365)", "默认数据(Crown)"};
        StringViewBinder binder = new StringViewBinder();
        // Preselects the entry whose text starts with the current label; the initial label matches
        // the second entry, giving index 1.
        binder.setSelectedItem(selectedCompanyIndex(timeData, company.getText().toString()));
        binder.setOnItemClickListener(position -> {
            company.setText(position == 0 ? "2号数据" : "默认数据");
            companyId = position == 0 ? 2 : 3;
            removeDialog.dismiss();
            requestIndexInfo();
        });
        removeDialog.getAdapter().register(String.class, binder);
        removeDialog.getItems().addAll(Arrays.asList(timeData));
        removeDialog.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the first index whose entry starts with selected, or -1 when none does.
     */
    private int selectedCompanyIndex(String[] data, String selected) {
        for (int i = 0; i < data.length; i++) {
            if (data[i].startsWith(selected)) {
                return i;
            }
        }
        return -1;
    }

    // 跳转至总分详情
    @OnClick(R.id.value_total)
    public void clickZongFen(View view) {
        if (matchInfo == null || matchInfo.getData() == null) {
            return;
        }
        // Opens the detail activity on tab position 1 with the match id as a string, both short
        // names and the current companyId; the handicap click below uses position 0.
        Intent ainMainIntent = new Intent(getActivity(), BBLiveDetailMainActivity.class);
        ainMainIntent.putExtra("position", 1);
        ainMainIntent.putExtra("compId", String.valueOf(matchId));
        ainMainIntent.putExtra("homeName", matchInfo.getData().getHome().getShortNameZh());
        ainMainIntent.putExtra("awayName", matchInfo.getData().getAway().getShortNameZh());
        ainMainIntent.putExtra("companyId", companyId);
        startActivity(ainMainIntent);
    }

    // 跳转至让分指数
    @OnClick(R.id.value_rangfen)
    public void clickRangFen(View view) {
        if (matchInfo == null || matchInfo.getData() == null) {
            return;
        }
        // Same extras as the total-score click, but opens tab position 0.
        Intent ainMainIntent = new Intent(getActivity(), BBLiveDetailMainActivity.class);
        ainMainIntent.putExtra("position", 0);
        ainMainIntent.putExtra("compId", String.valueOf(matchId));
        ainMainIntent.putExtra("homeName", matchInfo.getData().getHome().getShortNameZh());
        ainMainIntent.putExtra("awayName", matchInfo.getData().getAway().getShortNameZh());
        ainMainIntent.putExtra("companyId", companyId);
        startActivity(ainMainIntent);
    }

    /**
     * Heartbeat strings are dropped before parsing, and so are pushes arriving after the view is
     * destroyed. Any exception thrown while parsing or handling a push is caught and printed, so a
     * malformed message does not reach the receiver.
     */
    @Override
    public void onReceive(String message) {
        try {
            // socket push message
            if ("1".equals(message) || "0".equals(message) ||
                    "BB WebSocket 收到心跳包响应：1".equals(message) || "WebSocket 向后端发送心跳包 0".equals(message)) {
                return;
            }
            if (isViewDestroyed) {
                return;
            }
            BBSocketEvent bbSocketEvent = new Gson().fromJson(message, BBSocketEvent.class);
            socketRefresh(bbSocketEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses in two steps: the wrapper's data string is parsed again as BBEvent to read the match
     * id and the type. Pushes for other matches are dropped. Types 1, 3, 4 and 5 update scores, 2
     * refreshes odds and 6 adds commentary; 7 and any other type are ignored.
     */
    private void socketRefresh(BBSocketEvent bbSocketEvent) {
        String data = bbSocketEvent.getData();
        BBEvent bbEvent = new Gson().fromJson(data, BBEvent.class);
        if (bbEvent.getId() != matchId) {
            return;
        }
        if (bbEvent.getType() == 1 || bbEvent.getType() == 3 || bbEvent.getType() == 4 || bbEvent.getType() == 5) {
            setScore(bbSocketEvent);
        } else if (bbEvent.getType() == 2) {
            setPL(bbSocketEvent);
        } else if (bbEvent.getType() == 7) {
            //不处理
        } else if (bbEvent.getType() == 6) {
            //推送消息：文字直播
            ViseLog.d("篮球比分详情——文字直播: 推送事件 = " + bbEvent.getText());
            addTextLive(bbEvent.getText());
        }
    }

    /**
     * The text is a JSON object keyed by section number strings, each holding an array of
     * caret-separated records. A key above the known sectionNum, other than 6, triggers a full
     * requestTextLive instead of an insert; for example, sectionNum 4 with key "5" reloads.
     */
    private void addTextLive(String str) {
        Map map = new Gson().fromJson(str, Map.class);
        Set set = map.keySet();
        for (Object value : set) {
            String strN = (String) value;
            int section = Integer.parseInt(strN);
            if (section > bbTextLive.getData().getSectionNum() && section != 6) {
                requestTextLive();
                continue;
            }
            JSONArray jsonArray = map.get(strN) == null ? null : new JSONArray((List) map.get(strN));
            if (jsonArray == null) {
                continue;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                String text = null;
                try {
                    text = jsonArray.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (text == null) {
                    return;
                }
                // Columns used are 1 for time, 2 for party, 4 for the "away-home" score and 5 for
                // the description. A score column of "45-50" gives away 45 and home 50.
                String[] columns = text.split("\\^");
                BBTextLive.DataBean.TextLiveBean textLiveBean = new BBTextLive.DataBean.TextLiveBean();
                textLiveBean.setSection(section);
                textLiveBean.setTime(columns[1]);
                textLiveBean.setEventParty(Integer.parseInt(columns[2]));
                textLiveBean.setAwayScore(Integer.parseInt(columns[4].split("-")[0]));
                textLiveBean.setHomeScore(Integer.parseInt(columns[4].split("-")[1]));
                textLiveBean.setDescription(columns[5]);
                // Sections 1 to 4 are prepended to st1..st4, and sections 5 and 6 both go to ot1;
                // a section outside 1 to 6 is stored nowhere.
                if (section == 1) {
                    bbTextLive.getData().getSt1().add(0, textLiveBean);
                } else if (section == 2) {
                    bbTextLive.getData().getSt2().add(0, textLiveBean);
                } else if (section == 3) {
                    bbTextLive.getData().getSt3().add(0, textLiveBean);
                } else if (section == 4) {
                    bbTextLive.getData().getSt4().add(0, textLiveBean);
                } else if (section == 5 || section == 6) {
                    bbTextLive.getData().getOt1().add(0, textLiveBean);
                }


                // matchEventItems was filled by addAll, so the new entry also has to be inserted
                // there to appear. The check shows it only when its section matches the selected
                // stage: selectedIndex 2 takes section 3, and selectedIndex 4 takes sections 5 and
                // 6. The insert waits 200 ms after a first scroll to the top.
                if (selectedIndex + 1 == section || (section == 6 && selectedIndex + 2 == section)) {
                    scrollToTop();
                    recyclerMatchStage.postDelayed(() -> {
                        matchEventItems.add(0, textLiveBean);
                        matchEventAdapter.notifyItemInserted(0);
                        scrollToTop();
                    }, 200);
                }
            }
        }
    }

    /**
     * Written by the scroll listener in initViews; true while the list is dragged or flinging.
     */
    private boolean mIsScrolling;

    /**
     * Jumps to the newest entry only when the list is idle, so an active scroll is not
     * interrupted.
     */
    private void scrollToTop() {
        if(!mIsScrolling){
            recyclerMatchEvent.scrollToPosition(0);
        }
    }

    /**
     * Re-requests the index table only when the pushed odds belong to the currently selected
     * company.
     */
    private void setPL(BBSocketEvent bbSocketEvent) {
        String data = bbSocketEvent.getData();
        BBOddsBean bbOddsBean = new Gson().fromJson(data, BBOddsBean.class);
        if (bbOddsBean.getOdds().getCompanyId() == companyId) {
            //刷新指数数据
            requestIndexInfo();
        }
    }

    /**
     * Copies the total and difference values into matchInfo first. A null event field stops there,
     * without a redraw. Event 0 writes to location 1, which updateBean treats as home; any other
     * value writes to location 0, away.
     */
    private void setScore(BBSocketEvent bbSocketEvent) {
        String data = bbSocketEvent.getData();
        BBEventBean bbEventBean = new Gson().fromJson(data, BBEventBean.class);
        Integer site = bbEventBean.getEvent();
        // 获取总分和净胜分数值
        if (bbEventBean.getTotalScore() != null) {
            matchInfo.getData().getEvent().setTotalScore(bbEventBean.getTotalScore());
        }
        if (bbEventBean.getDiffScore() != null) {
            matchInfo.getData().getEvent().setDiffScore(bbEventBean.getDiffScore());
        }
        if (site == null) {
            return;
        }
        if (site == 0) {
            //主场的比分集合
            setValue(1, bbEventBean);
        } else {
            setValue(0, bbEventBean);
        }
    }

    /**
     * Each non-null score field overwrites one slot: 0 to 3 for the quarters, 4 for overtime and 5
     * for the total. setScore then redraws the table from the updated matchInfo.
     */
    private void setValue(int location, BBEventBean bbEventBean) {
        //主场或者客队的每节比分更新
        if (bbEventBean.getOneScore() != null) {
            updateBean(location, 0, bbEventBean.getOneScore());
        }

        if (bbEventBean.getTwoScore() != null) {
            updateBean(location, 1, bbEventBean.getTwoScore());
        }

        if (bbEventBean.getThreeScore() != null) {
            updateBean(location, 2, bbEventBean.getThreeScore());
        }

        if (bbEventBean.getFourScore() != null) {
            updateBean(location, 3, bbEventBean.getFourScore());
        }

        if (bbEventBean.getOtScore() != null) {
            updateBean(location, 4, bbEventBean.getOtScore());
        }

        // 设置总分
        if (bbEventBean.getScore() != null) {
            updateBean(location, 5, bbEventBean.getScore());
        }


        setScore();
    }

    /**
     * 更新比分
     */
    private void updateBean(int location, int scoreLocation, int scoreValue) {

        // Location 0 updates the away team and any other value updates home; a scoreLocation
        // outside 0 to 5 changes nothing.
        if (location == 0) {
            if (scoreLocation == 0) {
                matchInfo.getData().getAway().setFirst(scoreValue);
            } else if (scoreLocation == 1) {
                matchInfo.getData().getAway().setSecond(scoreValue);
            } else if (scoreLocation == 2) {
                matchInfo.getData().getAway().setThird(scoreValue);
            } else if (scoreLocation == 3) {
                matchInfo.getData().getAway().setFourth(scoreValue);
            } else if (scoreLocation == 4) {
                matchInfo.getData().getAway().setOts(scoreValue);
            } else if (scoreLocation == 5) {
                matchInfo.getData().getAway().setScore(scoreValue);
            }
        } else {
            if (scoreLocation == 0) {
                matchInfo.getData().getHome().setFirst(scoreValue);
            } else if (scoreLocation == 1) {
                matchInfo.getData().getHome().setSecond(scoreValue);
            } else if (scoreLocation == 2) {
                matchInfo.getData().getHome().setThird(scoreValue);
            } else if (scoreLocation == 3) {
                matchInfo.getData().getHome().setFourth(scoreValue);
            } else if (scoreLocation == 4) {
                matchInfo.getData().getHome().setOts(scoreValue);
            } else if (scoreLocation == 5) {
                matchInfo.getData().getHome().setScore(scoreValue);
            }
        }

    }

}
