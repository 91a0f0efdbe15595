/*
 * Basketball form of StatisticsFragment: it provides the match-info parser and callback, and fills
 * the inherited history, recent and schedule lists from basketball API responses. The match-info
 * callback stores the parsed BBDTMain in data. If the view still exists, it shows the content and
 * starts the history and recent requests. Those two requests read data for the event id and team
 * logos, and they do nothing when data or its payload is null. Each list is rebuilt from empty and
 * may mix Category headers, rows, a "" placeholder for an empty section, and an HTML summary line;
 * the adapter is notified afterwards. Every callback checks isViewDestroyed before touching views,
 * and failures go to the base class's error methods.
 */
package com.dralario.weilian.ui.live.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralario.weilian.R;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.FastJsonResultParse;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.Category;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.entity.BBHistoryRes;
import com.dralario.weilian.ui.match.utils.BBDataService;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/**
 * The BBDTMain type argument sets the type of the inherited data field and of the parser and
 * callback returned below.
 */
public class BasketballStatisticsFragment extends StatisticsFragment<BBDTMain> {

    /**
     * This is the concede column label, which initViews sets to the free_point string.
     */
    @BindView(R.id.tv_concede)
    TextView tvConcede;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected FastJsonResultParse<BBDTMain> matchInfoParse() {
        // Match info is parsed from JSON straight into BBDTMain.
        return new FastJsonResultParse<>(BBDTMain.class);
    }

    @Override
    protected RequestCallback<BBDTMain> matchInfoCallBack() {
        return new RequestCallback<BBDTMain>() {
            @Override
            public void onSucceed(BBDTMain bbdtMain) {
                // data is set before the isViewDestroyed check, so the result is kept even when
                // the view is gone. The follow-up requests start only while the view exists.
                if (bbdtMain != null) {
                    data = bbdtMain;
                    if (isViewDestroyed) {
                        return;
                    }
                    mStateLayout.showContent();
                    // History is requested before recent. Both read data, so they must run after
                    // the line that sets it.
                    requestHistoryEngagement();
                    requestRecentlyEngagement();
                } else {
                    if (isViewDestroyed) {
                        return;
                    }
                    showEmpty();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The server message is shown even after the view is destroyed, because the toast
                // does not use this fragment's views.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showCenter(errMsg);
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
                // A transport error carries no message, so it only shows the empty state.
                showEmpty();
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This version hides both count selectors that the base class sets up.
        radioGroupCountHistory.setVisibility(View.GONE);
        radioGroupCountRecently.setVisibility(View.GONE);
        tvConcede.setText(R.string.free_point);
    }

    @Override
    protected void requestRecentlyEngagement() {
        // The request needs an event id from data, so it does nothing until match info has
        // arrived.
        if (data == null || data.getData() == null) {
            return;
        }
        // The two checkbox states are read when the request is sent. Changing a box affects only
        // the next request.
        Api.requestBasketballRecentlyEngagement(matchId, cbSameTeamRecentSituation.isChecked(),
                cbSameLeagueRecentSituation.isChecked(), data.getData().getEvent().getEventId(), new RequestCallback<BBHistoryRes>() {
                    @Override
                    public void onSucceed(BBHistoryRes result) {
                        // A missing payload is sent to requestRecentlyError before the
                        // isViewDestroyed check is reached.
                        if (result == null || result.getData() == null) {
                            requestRecentlyError();
                            return;
                        }
                        if (isViewDestroyed) {
                            return;
                        }
                        //主队
                        List home = BBDataService.jsonToRecentHome(result);
                        //客队
                        List away = BBDataService.jsonToRecentAway(result);
                        // Resulting order: home header, then home rows plus a summary or a single
                        // "", then the same for away. For example, five home rows and no away rows
                        // gives 1+5+1 home entries and 1+1 away entries, nine in all.
                        recentlyItems.clear();
                        // The header takes the team name from this response but the logo from
                        // data, and uses "" when data is null.
                        recentlyItems.add(new Category(result.getData().getHomeTeamName(), false,
                                data == null ? "" : data.getData().getHome().getLogo()));
                        if (Utils.isEmpty(home)) {
                            recentlyItems.add("");
                        } else {
                            recentlyItems.addAll(home);
                            // The summary appears only when rows exist. N is the count of parsed
                            // rows, while the win, loss and rate numbers come from getHomeTotal.
                            // Wins and rates are colored #C01D1D and losses #16B23B.
                            recentlyItems.add(Html.fromHtml("近" + home.size() + "场:主队" + result.getData().getHomeTeamName()
                                    + "<font color=#C01D1D>" + result.getData().getHomeTotal().getWin() + "胜"
                                    + "</font><font color=#16B23B>" + result.getData().getHomeTotal().getLose() + "负</font>,"
                                    + "胜率<font color=#C01D1D>" + result.getData().getHomeTotal().getWinRate() + "%</font>,"
                                    + "大分比率<font color=#C01D1D>" + result.getData().getHomeTotal().getBigRate() + "%</font>"));
                        }
                        recentlyItems.add(new Category(result.getData().getAwayTeamName(), false,
                                data == null ? "" : data.getData().getAway().getLogo()));
                        if (Utils.isEmpty(away)) {
                            recentlyItems.add("");
                        } else {
                            recentlyItems.addAll(away);
                            recentlyItems.add(Html.fromHtml("近" + away.size() + "场:客队" + result.getData().getAwayTeamName()
                                    + "<font color=#C01D1D>" + result.getData().getAwayTotal().getWin() + "胜"
                                    + "</font><font color=#16B23B>" + result.getData().getAwayTotal().getLose() + "负</font>,"
                                    + "胜率<font color=#C01D1D>" + result.getData().getAwayTotal().getWinRate() + "%</font>,"
                                    + "大分比率<font color=#C01D1D>" + result.getData().getAwayTotal().getBigRate() + "%</font>"));
                        }
                        recentlyAdapter.notifyDataSetChanged();
                        // refreshRecently runs after the adapter has been told the list changed.
                        refreshRecently();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        requestRecentlyError();
                    }

                    @Override
                    public void onError() {

                        requestRecentlyError();
                    }
                });
    }

    @Override
    protected void requestHistoryEngagement() {
        // Like the recent request, this waits for data, because it needs the event id.
        if (data == null || data.getData() == null) {
            return;
        }
        Api.requestBasketHistoryEngagement(matchId, cbSameTeamHistory.isChecked(), cbSameLeagueHistory.isChecked(),
                data.getData().getEvent().getEventId(), new RequestCallback<BBHistoryRes>() {
                    @Override
                    public void onSucceed(BBHistoryRes result) {
                        // Unlike the recent request, this checks the destroyed view first, and an
                        // empty payload shows a "" placeholder instead of calling the error
                        // method.
                        if (isViewDestroyed) {
                            return;
                        }
                        if (result == null || result.getData() == null) {
                            historyItems.clear();
                            historyItems.add("");
                        } else {
                            // This local list named data hides the data field inside the block, so
                            // data.size() here counts history rows.
                            List data = BBDataService.jsonToHistory(result);
                            //数据
                            historyItems.clear();
                            if (Utils.isEmpty(data)) {
                                historyItems.add("");
                            } else {
                                historyItems.addAll(data);
                                // The history summary uses only the home team's name and totals.
                                historyItems.add(Html.fromHtml("近" + data.size() + "场:主队" + result.getData().getHomeTeamName()
                                        + "<font color=#C01D1D>" + result.getData().getHomeTotal().getWin() + "胜"
                                        + "</font><font color=#16B23B>" + result.getData().getHomeTotal().getLose() + "负</font>,"
                                        + "胜率<font color=#C01D1D>" + result.getData().getHomeTotal().getWinRate() + "%</font>,"
                                        + "大分比率<font color=#C01D1D>" + result.getData().getHomeTotal().getBigRate() + "%</font>"));
                            }
                        }
                        historyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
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
        // This request does not use data, so it can succeed before match info arrives. Headers
        // then fall back to a "" logo.
        Api.requestBasketballSchedule(matchId, new RequestCallback<BBHistoryRes>() {
            @Override
            public void onSucceed(BBHistoryRes result) {
                if (result == null || result.getData() == null) {
                    requestScheduleError();
                    return;
                }
                if (isViewDestroyed) {
                    return;
                }
                scheduleItems.clear();
                scheduleItems.add(new Category(result.getData().getHomeTeamName(), false,
                        data == null || data.getData() == null ? "" : data.getData().getHome().getLogo()));
                // Future matches from the response are added to the list as they arrive, with no
                // conversion step, unlike the history and recent rows.
                if (Utils.isEmpty(result.getData().getHomeFuture())) {
                    scheduleItems.add("");
                } else {
                    scheduleItems.addAll(result.getData().getHomeFuture());
                }
                scheduleItems.add(new Category(result.getData().getAwayTeamName(), false,
                        data == null || data.getData() == null ? "" : data.getData().getAway().getLogo()));
                if (Utils.isEmpty(result.getData().getAwayFuture())) {
                    scheduleItems.add("");
                } else {
                    scheduleItems.addAll(result.getData().getAwayFuture());
                }
                scheduleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                requestScheduleError();
            }

            @Override
            public void onError() {
                requestScheduleError();
            }
        });
    }

    @Override
    protected void addRecentlyAwayHeader() {
        if (data == null || data.getData() == null) {
            return;
        }
        recentlyItems.add(new Category(data.getData().getAway().getShortNameZh(), false,
                data.getData().getAway().getLogo()));
    }

    @Override
    protected void addRecentlyHomeHeader() {
        if (data == null || data.getData() == null) {
            return;
        }
        recentlyItems.add(new Category(data.getData().getHome().getShortNameZh(), false,
                data.getData().getHome().getLogo()));
    }

    @Override
    protected void addScheduleAwayHeader() {
        if (data == null || data.getData() == null) {
            return;
        }
        scheduleItems.add(new Category(data.getData().getAway().getShortNameZh(), false,
                data.getData().getAway().getLogo()));
    }

    @Override
    protected void addScheduleHomeHeader() {
        if (data == null || data.getData() == null) {
            return;
        }
        scheduleItems.add(new Category(data.getData().getHome().getShortNameZh(), false,
                data.getData().getHome().getLogo()));
    }

    @Override
    protected void onSecondResume() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_basketball;
    }
}
