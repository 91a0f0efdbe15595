/*
 * Shows the live concede-points and big-small-points index lists for one football match, keeps
 * them current by polling, and opens a detail screen on tap. onLazyLoad starts it: requestIndex
 * fetches the full history for companyId and rebuilds both lists, each a Category header plus
 * ZhiBean rows, or a single empty string placeholder. While the match is live a Timer calls
 * refreshIndex every 3000 ms, and the merge methods either append a row or rewrite the last row in
 * place with red or green markers. Polling stops in onPause, restarts on later resumes and stays
 * off once needTimerRequest is false.
 */
package com.dralario.weilian.ui.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.FastJsonResultParse;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.Category;
import com.dralario.weilian.ui.live.entity.LiveImdlRes;
import com.dralario.weilian.ui.live.entity.RefreshImdlIndex;
import com.dralario.weilian.ui.live.viewbinder.IndexEmptyViewBinder;
import com.dralario.weilian.ui.live.viewbinder.IndexItemViewBinder;
import com.dralario.weilian.ui.live.viewbinder.IndexTitleViewBinder;
import com.dralario.weilian.ui.match.activity.LiveDetailMainActivity;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImmediatelyIndexFragment extends BaseFragment {

    /**
     * Argument keys: newInstance only writes the id key; onCreate also reads a DTMain parcelable
     * under the type key when one is present.
     */
    private static final String EXTRA_MATCH_TYPE = "extra_match_type";
    private static final String EXTRA_MATCH_ID = "extra_match_id";


    @BindView(R.id.recycler_view_concede_points)
    RecyclerView recyclerViewConcedePoints;
    @BindView(R.id.recycler_view_big_small_points)
    RecyclerView recyclerViewBigSmallPoints;

    @BindView(R.id.layout_weather)
    ConstraintLayout weatherLayout;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.temperature)
    TextView temperature;
    @BindView(R.id.wind)
    TextView wind;
    @BindView(R.id.pressure)
    TextView pressure;

    /**
     * Needed by toDetail for the team names; filled from arguments or by requestMatchInfo. While
     * it is null, tapping a row does nothing.
     */
    private DTMain matchInfo;
    private long matchId;

    /**
     * Backing lists for the two adapters; requestIndex and the refresh methods change them and
     * then call notifyDataSetChanged. The last element is the row that polling compares against.
     */
    private List<Object> concedePointsItems = new ArrayList<>();
    private List<Object> bigSmallPointsItems = new ArrayList<>();
    private MultiTypeAdapter concedePointsAdapter = new MultiTypeAdapter();
    private MultiTypeAdapter bigSmallPointsAdapter = new MultiTypeAdapter();

    /**
     * Sent with every index request; setCompanyId changes it and reloads, and a running timer uses
     * the new value on its next tick because refreshIndex reads the field.
     */
    private int companyId = 3;
    /**
     * Cleared when the newest concede row has a finished status. Only code in this class writes it
     * and nothing sets it back, so after that startTimer never schedules again for this fragment.
     */
    private boolean needTimerRequest = true;
    /**
     * Non-null exactly while polling is scheduled; startTimer uses it as the guard against
     * creating a second Timer.
     */
    private Timer timer;
    private TimerTask timerTask;


    /**
     * Stored by the public setWeatherData and drawn only by the private overload that initViews
     * calls.
     */
    private RadioDatailRes.DataBean.EnvironmentBean weatherData;

    public static ImmediatelyIndexFragment newInstance(long matchId) {
        ImmediatelyIndexFragment fragment = new ImmediatelyIndexFragment();
        Bundle bundle = new Bundle();
        // Only the id is stored, so matchInfo starts null and onLazyLoad has to fetch it.
        bundle.putLong(EXTRA_MATCH_ID, matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments matchId stays 0. A DTMain parcelable takes precedence: its data id is
        // used instead of the stored long.
        if (getArguments() != null) {
            matchInfo = getArguments().getParcelable(EXTRA_MATCH_TYPE);
            if (matchInfo != null) {
                matchId = matchInfo.getData().getId();
            } else {
                matchId = getArguments().getLong(EXTRA_MATCH_ID);
            }
        }
    }

    @Override
    protected void onLazyLoad() {
        // Match details matter only for toDetail, so the index request is sent straight away
        // without waiting for them.
        if (matchInfo == null) {
            requestMatchInfo();
        }
        requestIndex();
    }

    private void requestMatchInfo() {
        Api.requestMatchDetail(1, matchId, new FastJsonResultParse<>(DTMain.class), new RequestCallback<DTMain>() {
            @Override
            public void onSucceed(DTMain dataBean) {
                // Responses that arrive after the view is gone are dropped; the same check guards
                // every callback here.
                if (isViewDestroyed) {
                    return;
                }
                matchInfo = dataBean;
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    private void requestIndex() {
        Api.requestFootballIndex(matchId, companyId, new RequestCallback<LiveImdlRes.DataBean>() {
            @Override
            public void onSucceed(LiveImdlRes.DataBean dataBean) {
                if (isViewDestroyed) {
                    return;
                }
                // A null body shows both placeholders instead of leaving the old rows.
                if (dataBean == null) {
                    emptyData();
                } else {
                    // 让球指数
                    concedePointsItems.clear();
                    // The empty string is drawn by IndexEmptyViewBinder. A non-empty history gets
                    // a Category header first, so the real rows follow it.
                    if (dataBean.getAsia() == null || Utils.isEmpty(dataBean.getAsia().getZhi())) {
                        concedePointsItems.add("");
                    } else {
                        concedePointsItems.add(new Category("", false));
                        concedePointsItems.addAll(dataBean.getAsia().getZhi());

                        // Only the newest concede row decides polling. For example, a last row
                        // with status 9 disables it, while status 2 on a resumed page starts the
                        // timer. The big-small list never affects this.
                        int status = dataBean.getAsia().getZhi().get(dataBean.getAsia().getZhi().size() - 1).getStatus();
                        if (status == 0 || status == 8 || status == 9 || status == 10 || status == 11 || status == 12 || status == 13) {
                            //比赛结束、已经完场
                            needTimerRequest = false;
                        } else if (isResumed()) {
                            // startTimer does nothing while a timer exists, so repeated responses
                            // never stack timers. A page paused meanwhile starts it on its next
                            // resume.
                            startTimer();
                        }
                    }
                    // The adapter is notified even when only the placeholder is left, so old rows
                    // disappear.
                    concedePointsAdapter.notifyDataSetChanged();

                    // 大小球指数
                    bigSmallPointsItems.clear();
                    if (dataBean.getOu() == null || Utils.isEmpty(dataBean.getOu().getZhi())) {
                        bigSmallPointsItems.add("");
                    } else {
                        bigSmallPointsItems.add(new Category("", false));
                        bigSmallPointsItems.addAll(dataBean.getOu().getZhi());
                    }
                    bigSmallPointsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    /**
     * Leaves each list holding exactly one empty string, which the refresh methods treat as
     * nothing to merge because the last element is not a ZhiBean.
     */
    private void emptyData() {
        concedePointsItems.clear();
        bigSmallPointsItems.clear();
        concedePointsItems.add("");
        bigSmallPointsItems.add("");
        concedePointsAdapter.notifyDataSetChanged();
        bigSmallPointsAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_immediately_index;
    }

    @Override
    protected void initViews() {
        // Both lists use the same three registrations: String for the placeholder, Category for
        // the header and ZhiBean for the rows.
        recyclerViewConcedePoints.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        concedePointsAdapter.register(String.class, new IndexEmptyViewBinder());
        concedePointsAdapter.register(Category.class, new IndexTitleViewBinder());
        IndexItemViewBinder indexItemViewBinder1 = new IndexItemViewBinder();
        // Any row tapped in this list opens the detail with position 0; the big-small list passes
        // 1.
        indexItemViewBinder1.setOnClickListener(v -> {
            toDetail(0);
        });
        concedePointsAdapter.register(LiveImdlRes.ZhiBean.class, indexItemViewBinder1);
        // setItems receives the field lists, which later code changes in place before notifying.
        concedePointsAdapter.setItems(concedePointsItems);
        recyclerViewConcedePoints.setAdapter(concedePointsAdapter);

        recyclerViewBigSmallPoints.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        bigSmallPointsAdapter.register(String.class, new IndexEmptyViewBinder());
        bigSmallPointsAdapter.register(Category.class, new IndexTitleViewBinder());
        IndexItemViewBinder indexItemViewBinder2 = new IndexItemViewBinder();
        indexItemViewBinder2.setOnClickListener(v -> {
            toDetail(1);
        });
        bigSmallPointsAdapter.register(LiveImdlRes.ZhiBean.class, indexItemViewBinder2);
        bigSmallPointsAdapter.setItems(bigSmallPointsItems);
        recyclerViewBigSmallPoints.setAdapter(bigSmallPointsAdapter);

        // Weather has to be stored before the views are built; otherwise the block is hidden.
        setWeatherData();
    }

    @Override
    protected void onSecondResume() {
        // Still guarded by needTimerRequest and the null check on timer, so a finished match or a
        // timer that is already running leaves things unchanged.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment pauses, so no refresh requests run for a hidden
        // page.
        stopTimer();
    }

    private void startTimer() {
        if (needTimerRequest) {
            if (timer == null) {
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        refreshIndex();
                    }
                };
                // A delay of 0 fires the first refresh at once, then every 3000 ms on the Timer's
                // own background thread.
                timer.schedule(timerTask, 0, 3000);
            }
        }
    }

    private void stopTimer() {
        // Both references are nulled so startTimer can build a fresh Timer later, because a
        // cancelled Timer cannot be scheduled again.
        if (timer != null) {
            ViseLog.i("定时器——即时指数——取消执行");
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 3000毫秒一次自动刷新
     */
    private void refreshIndex() {
        // Each tick fetches only the newest concede and big-small entries and merges them into the
        // existing lists.
        Api.refreshFootballIndex(matchId, companyId, new RequestCallback<RefreshImdlIndex.DataBean>() {
            @Override
            public void onSucceed(RefreshImdlIndex.DataBean dataBean) {
                // A null body leaves both lists as they are until the next tick.
                if (isViewDestroyed || dataBean == null) {
                    return;
                }
                refreshRangQiu(dataBean);
                refreshBigSmall(dataBean);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }


    private void refreshRangQiu(RefreshImdlIndex.DataBean dataBean) {
        // There is nothing to merge while the list holds only the placeholder; polling works only
        // on top of a full history from requestIndex.
        if (concedePointsItems.size() < 1|| !(concedePointsItems.get(concedePointsItems.size() - 1) instanceof LiveImdlRes.ZhiBean)) {
            return;
        }
        LiveImdlRes.ZhiBean rangQiu_old = (LiveImdlRes.ZhiBean) concedePointsItems.get(concedePointsItems.size() - 1);
        RefreshImdlIndex.DataBean.AsiaBean rangQiu_new = dataBean.getAsia();
        // A change of status always appends a new row. With the same status, 2, 3, 4, 5 and 7
        // append on a new score and otherwise update the last row in place. Status 1 is handled
        // below, and other statuses change nothing, though the adapter is still notified.
        if (rangQiu_old.getStatus() != rangQiu_new.getStatus()) {
            add2List_rangQiu(rangQiu_new);
        } else {
            switch (rangQiu_old.getStatus()) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                    if (!rangQiu_old.getScore().equals(rangQiu_new.getScore())){
                        add2List_rangQiu(rangQiu_new);
                    }else {
                        checkColor_rangQiu(rangQiu_old, rangQiu_new);
                    }

                    break;
                // With status 1 unchanged: both times "早" means an in-place update, differing
                // times append a row, and equal times other than "早" leave the list as it is.
                case 1:
                    //早盘赔率变化，新增
                    if (rangQiu_new.getTime().equals("早") && rangQiu_new.getTime().equals(rangQiu_old.getTime()))
                        checkColor_rangQiu(rangQiu_old, rangQiu_new);
                    else if (!rangQiu_new.getTime().equals(rangQiu_old.getTime()))
                        add2List_rangQiu(rangQiu_new);

                    break;
            }
        }
        concedePointsAdapter.notifyDataSetChanged();
    }

    private void refreshBigSmall(RefreshImdlIndex.DataBean dataBean) {
        // Uses the same merge rules as refreshRangQiu, applied to the big-small list and the Ou
        // part of the refresh.
        if (bigSmallPointsItems.size() < 1|| !(bigSmallPointsItems.get(bigSmallPointsItems.size() - 1) instanceof LiveImdlRes.ZhiBean)) {
            return;
        }
        LiveImdlRes.ZhiBean bigSmall_old = (LiveImdlRes.ZhiBean) bigSmallPointsItems.get(bigSmallPointsItems.size() - 1);
        RefreshImdlIndex.DataBean.OuBean bigSmall_new = dataBean.getOu();
        if (bigSmall_old.getStatus() != bigSmall_new.getStatus()) {
            add2List_bigSmall(bigSmall_new);
        } else {
            switch (bigSmall_old.getStatus()) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                    if(!bigSmall_old.getScore().equals(bigSmall_new.getScore()))
                        add2List_bigSmall(bigSmall_new);
                    else
                        checkColor_bigSmall(bigSmall_old,bigSmall_new);
                    break;
                case 1:
                    //早盘
                    if (bigSmall_new.getTime().equals("早") && bigSmall_new.getTime().equals(bigSmall_old.getTime()))
                        checkColor_bigSmall(bigSmall_old,bigSmall_new);
                    else if (!bigSmall_new.getTime().equals(bigSmall_old.getTime()))
                        add2List_bigSmall(bigSmall_new);
                    break;

            }
        }
        bigSmallPointsAdapter.notifyDataSetChanged();
    }





    /**
     * The appended row copies the refreshed end values into both its opening and its end fields,
     * so later in-place updates compare against these values.
     */
    private void add2List_rangQiu(RefreshImdlIndex.DataBean.AsiaBean rangQiu_new){
        ViseLog.i("新增指数到最后一条：" + " rangQiu_new = " + rangQiu_new.toString());
        //新增最新指数
        LiveImdlRes.ZhiBean zhiBean = new LiveImdlRes.ZhiBean();
        zhiBean.setTime(rangQiu_new.getTime());
        zhiBean.setScore(rangQiu_new.getScore());
        zhiBean.setStatus(rangQiu_new.getStatus());
        zhiBean.setLeft(rangQiu_new.getEndLeft()); //初盘左
        zhiBean.setMiddle(rangQiu_new.getEndMiddle()); //初盘中
        zhiBean.setRight(rangQiu_new.getEndRight()); // 初盘右
        zhiBean.setEndLeft(rangQiu_new.getEndLeft());
        zhiBean.setEndMiddle(rangQiu_new.getEndMiddle());
        zhiBean.setEndRight(rangQiu_new.getEndRight());
        concedePointsItems.add(zhiBean);

    }

    /**
     * Same as add2List_rangQiu, but for the big-small list.
     */
    private void add2List_bigSmall(RefreshImdlIndex.DataBean.OuBean bigSmall_new){
        ViseLog.i("新增指数到最后一条：" + " bigSmall_new = " + bigSmall_new.toString());
        //新增最新指数
        LiveImdlRes.ZhiBean zhiBean = new LiveImdlRes.ZhiBean();
        zhiBean.setTime(bigSmall_new.getTime());
        zhiBean.setScore(bigSmall_new.getScore());
        zhiBean.setStatus(bigSmall_new.getStatus());
        zhiBean.setLeft(bigSmall_new.getEndLeft()); //初盘左
        zhiBean.setMiddle(bigSmall_new.getEndMiddle()); //初盘中
        zhiBean.setRight(bigSmall_new.getEndRight()); // 初盘右
        zhiBean.setEndLeft(bigSmall_new.getEndLeft());
        zhiBean.setEndMiddle(bigSmall_new.getEndMiddle());
        zhiBean.setEndRight(bigSmall_new.getEndRight());
        bigSmallPointsItems.add(zhiBean);
    }


    /**
     * bigSmall_old is this same last row, so the colors must be worked out before the end values
     * below are overwritten. For example, old endLeft 0.85 and new 0.90 give red_mile2 on the
     * left; a next tick with 0.90 again compares equal and resets the color to 0.
     */
    private void checkColor_bigSmall(LiveImdlRes.ZhiBean bigSmall_old, RefreshImdlIndex.DataBean.OuBean bigSmall_new){
        //data刷新
        LiveImdlRes.ZhiBean lastZhi = (LiveImdlRes.ZhiBean) bigSmallPointsItems.get(bigSmallPointsItems.size() - 1);
        if (bigSmall_new.getEndLeft() > bigSmall_old.getEndLeft()) {
            lastZhi.setLeftColor(R.color.red_mile2);
        } else if (bigSmall_new.getEndLeft() < bigSmall_old.getEndLeft()) {
            lastZhi.setLeftColor(R.color.green_ml2);
        } else {
            lastZhi.setLeftColor(0);
        }

        if (bigSmall_new.getEndRight() > bigSmall_old.getEndRight()) {
            lastZhi.setRightColor(R.color.red_mile2);
        } else if (bigSmall_new.getEndRight() < bigSmall_old.getEndRight()) {
            lastZhi.setRightColor(R.color.green_ml2);
        } else {
            lastZhi.setRightColor(0);
        }
        // 全部更新
        lastZhi.setTime(bigSmall_new.getTime());
        lastZhi.setScore(bigSmall_new.getScore());
        lastZhi.setEndLeft(bigSmall_new.getEndLeft());
        lastZhi.setEndMiddle(bigSmall_new.getEndMiddle());
        lastZhi.setEndRight(bigSmall_new.getEndRight());
    }

    /**
     * Same rules as checkColor_bigSmall, for the concede list: red when an end value rose, green
     * when it fell and 0 when unchanged, checked separately for left and right. The middle value
     * is copied but never colored.
     */
    private void checkColor_rangQiu(LiveImdlRes.ZhiBean rangQiu_old, RefreshImdlIndex.DataBean.AsiaBean rangQiu_new){

        //data刷新
        LiveImdlRes.ZhiBean lastZhi = (LiveImdlRes.ZhiBean) concedePointsItems.get(concedePointsItems.size() - 1);
        if (rangQiu_new.getEndLeft() > rangQiu_old.getEndLeft()) {
            lastZhi.setLeftColor(R.color.red_mile2);
        } else if (rangQiu_new.getEndLeft() < rangQiu_old.getEndLeft()) {
            lastZhi.setLeftColor(R.color.green_ml2);
        } else {
            lastZhi.setLeftColor(0);
        }

        if (rangQiu_new.getEndRight() > rangQiu_old.getEndRight()) {
            lastZhi.setRightColor(R.color.red_mile2);
        } else if (rangQiu_new.getEndRight() < rangQiu_old.getEndRight()) {
            lastZhi.setRightColor(R.color.green_ml2);
        } else {
            lastZhi.setRightColor(0);
        }
        // 全部更新
        lastZhi.setTime(rangQiu_new.getTime());
        lastZhi.setScore(rangQiu_new.getScore());
        lastZhi.setEndLeft(rangQiu_new.getEndLeft());
        lastZhi.setEndMiddle(rangQiu_new.getEndMiddle());
        lastZhi.setEndRight(rangQiu_new.getEndRight());

    }

    /**
     * Returns silently until match details are known. compId is sent as a string, while companyId
     * and ballType are sent as ints.
     */
    private void toDetail(int position) {
        if (matchInfo == null) {
            return;
        }
        Log.w("toDetail", "position：" + position + ";compId:" + matchId + ";homeName:" + matchInfo.getData().getHomeName() +";awayName:" + matchInfo.getData().getAwayName()+";companyId:" + companyId);
        Intent intent = new Intent(getActivity(), LiveDetailMainActivity.class);
        intent.putExtra("ballType", 1);
        intent.putExtra("position", position);
        intent.putExtra("compId", String.valueOf(matchId));
        intent.putExtra("homeName", matchInfo.getData().getHomeName());
        intent.putExtra("awayName", matchInfo.getData().getAwayName());
        intent.putExtra("companyId", companyId);
        startActivity(intent);
    }

    /**
     * The bean is stored even after the view is destroyed; the weather views themselves are filled
     * only by the private overload called from initViews.
     */
    public void setWeatherData(RadioDatailRes.DataBean.EnvironmentBean bean) {
        this.weatherData = bean;
        if (isViewDestroyed) {
            return;
        }
        if (bean == null) {
        }
    }

    /**
     * Hides the whole weather block when nothing is stored; otherwise each value is formatted into
     * its own string resource.
     */
    private void setWeatherData() {
        if (weatherData == null) {
            weatherLayout.setVisibility(View.GONE);
            return;
        }

        weatherLayout.setVisibility(View.VISIBLE);
        humidity.setText(ResourceUtils.getString(R.string.args_weather_humidity, weatherData.getHumidity()));
        temperature.setText(ResourceUtils.getString(R.string.args_weather_temperature, weatherData.getTemperature()));
        wind.setText(ResourceUtils.getString(R.string.args_weather_wind, weatherData.getWind()));
        pressure.setText(ResourceUtils.getString(R.string.args_weather_pressure, weatherData.getPressure()));
    }

    /**
     * Passing the same id does nothing. A new id rebuilds both lists through requestIndex, which
     * starts polling again only if the match is still live and needTimerRequest has not been
     * cleared.
     */
    public void setCompanyId(int companyId) {
        if (this.companyId == companyId) {
            return;
        }
        this.companyId = companyId;
        requestIndex();
    }
}
