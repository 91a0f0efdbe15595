/*
 * Shows two live index lists for one match, rangQiu and bigSmall, plus a weather strip, and keeps
 * the lists current by polling. After the views are built, initViews restores the selected company
 * index and requests the weather once; onLazyLoad then calls getData, whose success handler fills
 * both backing lists, attaches the adapters and, through startTimer, begins a 3-second poll. Each
 * poll calls refreshData, which fetches the latest entry for each list and either appends it as a
 * new row or rewrites the last row, marking rises and falls in red or green. reLoadData switches
 * the company and repeats the full load, and onDestroy stops the poll. The row callbacks from the
 * two view binders open LiveDetailMainActivity with position 0 or 1.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.LiveImdlRes;
import com.dralario.weilian.ui.live.entity.RefreshImdlIndex;
import com.dralario.weilian.ui.match.activity.LiveDetailMainActivity;
import com.dralario.weilian.ui.match.adapter.LiveImdlIndexNumberTotalViewBinder;
import com.dralario.weilian.ui.match.adapter.LiveImdlIndexNumberViewBinder;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.utils.MMKVUtils;
import com.vise.log.ViseLog;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 即时指数一数值界面
 */
public class ImdlIndexNumberFragment extends BaseFragment implements LiveImdlIndexNumberViewBinder.OnViewBinderInterface, LiveImdlIndexNumberTotalViewBinder.OnViewBinderInterface {

    @BindView(R.id.state_layout)
    StateLinearLayout mStateLayout;
    /**
     * Filled by initWeather from the environment block of the radio response; a field whose value
     * is empty is set to an empty string rather than keeping old text.
     */
    @BindView(R.id.temperature_value)
    TextView temperatureValue;
    @BindView(R.id.wind_value)
    TextView windValue;
    @BindView(R.id.pressure_value)
    TextView pressureValue;
    @BindView(R.id.dampness_value)
    TextView dampnessValue;
    /**
     * Visible only when the weather response carries an environment block; hidden on a missing
     * block, on failure and on error.
     */
    @BindView(R.id.layout_weather)
    LinearLayout layoutWeather;

    /**
     * Each list is shown or swapped for its noData text by setNoData_Rangqiu or
     * setNoData_bigSmall, so exactly one of the pair is visible after any load.
     */
    @BindView(R.id.recycler_view_rangQiu)
    RecyclerView recycler_view_rangQiu;
    @BindView(R.id.recycler_view_bigSmall)
    RecyclerView recycler_view_bigSmall;
    @BindView(R.id.noData_rangQiu)
    TextView noData_rangQiu;
    @BindView(R.id.noData_bigSmall)
    TextView noData_bigSmall;


    /**
     * Created on the first successful load and reused by later loads; the refresh methods call
     * notifyDataSetChanged on them after editing the backing lists.
     */
    private MultiTypeAdapter multiTypeAdapter;
    private MultiTypeAdapter multiTypeAdapter_bigSmall;
    /**
     * At most one timer and task pair is live; stopTimer cancels and clears both, and startTimer
     * always builds a new pair.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Index into item_companyId, so 0 selects company 2 and 1 selects company 3. initViews loads
     * it from MMKV with default 1, and reLoadData replaces it; every request and the detail screen
     * read the company through this index.
     */
    private int position_item = 0;//公司(下标)
    private final int[] item_companyId = {2, 3};//公司Id

    /**
     * These exact list objects are handed to the adapters by setItems. Loads clear and refill them
     * instead of replacing them, and polls append to them or edit their last element in place, so
     * the adapters see every change after notifyDataSetChanged.
     */
    private final List<LiveImdlRes.ZhiBean> rangQiuList = new ArrayList<>();
    private final List<LiveImdlRes.ZhiBean> bigSmallList = new ArrayList<>();

    /**
     * startTimer reads its data state to decide whether to poll, and toDetail reads the home and
     * away names from it.
     */
    private DTMain dtMain;//当前赛程
    private String compId;

    /**
     * Both click handlers clear this flag before toDetail and set it back as soon as toDetail
     * returns.
     */
    private boolean itemClickable = true;//是否可点击子项
    ////////////////////////////////////////////////////////////////////////////////////////////////


    public static ImdlIndexNumberFragment getInstance(DTMain dtMain, String compId) {
        // The match and compId are set straight on the new instance; every request here uses
        // compId, and startTimer and toDetail read dtMain.
        ImdlIndexNumberFragment fragment = new ImdlIndexNumberFragment();
        fragment.dtMain = dtMain;
        fragment.compId = compId;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_imdl_index_number;
    }

    @Override
    protected void onSecondResume() {
    }

    @Override
    protected void onLazyLoad() {
        // First data load; polling starts only from the success path of this request, inside
        // initResult.
        getData();
    }

    @Override
    protected void initViews() {
        // Both lists scroll vertically; the adapters are attached later, when the first data
        // arrives.
        recycler_view_bigSmall.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler_view_rangQiu.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Restores the company index saved under this key, falling back to 1 when nothing is
        // stored.
        position_item = MMKVUtils.getInt("IndexNumCompany_SelectedItem", 1);

        // Weather is requested once per view creation and does not depend on the selected company.
        initWeather();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 3-second task so no more refresh requests are issued after the fragment is
        // destroyed.
        stopTimer();
    }

    /**
     * 通知刷新即时指数
     */
    public void reLoadData(int position) {
        // The caller passes an index into item_companyId (0 or 1). getData reloads both lists for
        // that company, and its success path restarts the timer so polling follows the new
        // company.
        this.position_item = position;
        getData();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 天气
     */
    private void initWeather() {
        Api.requestRadioData(compId, new RequestCallback<RadioDatailRes>() {
            @Override
            public void onSucceed(final RadioDatailRes res) {
                // The response may arrive after the views are gone, so each callback returns early
                // before touching any view.
                if (isViewDestroyed) return;
                if (res.getData() != null && res.getData().getEnvironment() != null) {
                    if (!TextUtils.isEmpty(res.getData().getEnvironment().getHumidity())) {
                        dampnessValue.setText(res.getData().getEnvironment().getHumidity());
                    } else {
                        dampnessValue.setText("");
                    }
                    if (!TextUtils.isEmpty(res.getData().getEnvironment().getTemperature())) {
                        temperatureValue.setText(res.getData().getEnvironment().getTemperature());
                    } else {
                        temperatureValue.setText("");
                    }

                    if (!TextUtils.isEmpty(res.getData().getEnvironment().getWind())) {
                        windValue.setText(res.getData().getEnvironment().getWind());
                    } else {
                        windValue.setText("");
                    }
                    if (!TextUtils.isEmpty(res.getData().getEnvironment().getPressure())) {
                        pressureValue.setText(res.getData().getEnvironment().getPressure());
                    } else {
                        pressureValue.setText("");
                    }
                    layoutWeather.setVisibility(View.VISIBLE);
                } else {
                    layoutWeather.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (isViewDestroyed) return;
                layoutWeather.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                if (isViewDestroyed) return;
                layoutWeather.setVisibility(View.GONE);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 常规刷新（数值形式）
     */
    private void refreshData() {
        // Polls the same compId and company as the last full load. Failures and errors are
        // ignored, so the next tick, 3 seconds later, simply tries again.
        Api.requestFbZhiReFresh(compId, item_companyId[position_item], new RequestCallback<RefreshImdlIndex>() {
            @Override
            public void onSucceed(RefreshImdlIndex res) {
                if (isViewDestroyed) return;
                // The status of the last rangQiu row picks the branch for both lists, including
                // bigSmall. This reads the last element, which startTimer only allows polling for
                // when rangQiuList has at least one row.
                int LiveEventStatus = rangQiuList.get(rangQiuList.size() - 1).getStatus();//最后一条比赛状态
                if (res.getData() != null) {
                    refreshRangQiu(LiveEventStatus, res);
                    refreshBigSmall(LiveEventStatus, res);
                } else
                    ViseLog.i("即时指数刷新数据为空");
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
     * If the new entry's status differs from the last row's, a row is appended. Otherwise status 1
     * rewrites the last row when both times are "早", appends when the times differ, and changes
     * nothing when the times match but are not "早"; statuses 2, 3, 4, 5 and 7 append on a score
     * change and otherwise rewrite the last row; any other status changes nothing. Example: last
     * row status 2 score "1-0", new entry status 2 score "1-1", so a row is appended.
     */
    private void refreshRangQiu(int MatchStatus, RefreshImdlIndex res) {
        LiveImdlRes.ZhiBean rangQiu_last = rangQiuList.get(rangQiuList.size() - 1);//最后一条赔率
        RefreshImdlIndex.DataBean.AsiaBean rangQiu_new = res.getData().getAsia();//获取最新的赔率

        if (rangQiu_last != null && rangQiu_new != null) {
            if (rangQiu_last.getStatus() != rangQiu_new.getStatus()) {
                //状态发生了变更
                add2List_rangQiu(rangQiu_new);
            } else {
                switch (MatchStatus) {
                    case 1:
                        //更新最后一条
                        if ("早".equals(rangQiu_new.getTime()) && rangQiu_new.getTime().equals(rangQiu_last.getTime())) {
                            checkColor_rangQiu(rangQiu_last, rangQiu_new);
                        } else {
                            //新增时间项到最后一条
                            if (!rangQiu_new.getTime().equals(rangQiu_last.getTime())) {
                                add2List_rangQiu(rangQiu_new);
                            }
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        if (!rangQiu_last.getScore().equals(rangQiu_new.getScore())) {
                            //新增比分到最后一行
                            add2List_rangQiu(rangQiu_new);
                        } else {
                            //更新最后一条指数颜色
                            checkColor_rangQiu(rangQiu_last, rangQiu_new);
                        }
                        break;
                }
            }
            // Notifies the whole list because the change may be an appended row or an edited last
            // row, and also when nothing changed.
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The new row copies time, score and status, and takes the new end values for both its start
     * and end fields, so its start and end values match when it is added.
     */
    private void add2List_rangQiu(RefreshImdlIndex.DataBean.AsiaBean rangQiu_new) {
        ViseLog.i("新增指数到最后一条： rangQiu_new = " + rangQiu_new.toString());
        LiveImdlRes.ZhiBean zhiBean = new LiveImdlRes.ZhiBean();
        zhiBean.setTime(rangQiu_new.getTime());
        zhiBean.setScore(rangQiu_new.getScore());
        zhiBean.setStatus(rangQiu_new.getStatus());
        zhiBean.setLeft(rangQiu_new.getEndLeft());
        zhiBean.setMiddle(rangQiu_new.getEndMiddle());
        zhiBean.setRight(rangQiu_new.getEndRight());
        zhiBean.setEndLeft(rangQiu_new.getEndLeft());
        zhiBean.setEndMiddle(rangQiu_new.getEndMiddle());
        zhiBean.setEndRight(rangQiu_new.getEndRight());
        rangQiuList.add(zhiBean);
    }

    /**
     * Follows the same rules as refreshRangQiu, with the MatchStatus taken from the rangQiu list.
     */
    private void refreshBigSmall(int MatchStatus, RefreshImdlIndex res) {
        // bigSmallList can be empty when the full load had no ou block, because initResult then
        // passes an empty list; with no last row there is nothing to compare.
        if (bigSmallList.isEmpty()) return;
        LiveImdlRes.ZhiBean bigSmall_last = bigSmallList.get(bigSmallList.size() - 1);//最后一条赔率
        RefreshImdlIndex.DataBean.OuBean bigSmall_new = res.getData().getOu();//获取最新的赔率

        if (bigSmall_last != null && bigSmall_new != null) {
            if (bigSmall_last.getStatus() != bigSmall_new.getStatus()) {
                //状态发生了变更
                add2List_bigSmall(bigSmall_new);
            } else {
                switch (MatchStatus) {
                    case 1:
                        //更新最后一条
                        if (bigSmall_new.getTime().equals("早") && bigSmall_new.getTime().equals(bigSmall_last.getTime())) {
                            checkColor_bigSmall(bigSmall_last, bigSmall_new);
                        } else {
                            //新增时间项到最后一条
                            if (!bigSmall_new.getTime().equals(bigSmall_last.getTime())) {
                                add2List_bigSmall(bigSmall_new);
                            }
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        // A score change adds a row; an unchanged score only recolours and
                        // rewrites the last row.
                        if (!bigSmall_last.getScore().equals(bigSmall_new.getScore())) {
                            //新增比分到最后一行
                            add2List_bigSmall(bigSmall_new);
                        } else {
                            //更新最后一条指数颜色
                            checkColor_bigSmall(bigSmall_last, bigSmall_new);
                        }
                        break;
                }
            }
            multiTypeAdapter_bigSmall.notifyDataSetChanged();
        }
    }

    /**
     * Builds the bigSmall row the same way as add2List_rangQiu, with start and end fields both set
     * from the new end values.
     */
    private void add2List_bigSmall(RefreshImdlIndex.DataBean.OuBean bigSmall_new) {
        ViseLog.i("新增指数到最后一条： bigSmall_new = " + bigSmall_new.toString());
        LiveImdlRes.ZhiBean zhiBean = new LiveImdlRes.ZhiBean();
        zhiBean.setTime(bigSmall_new.getTime());
        zhiBean.setScore(bigSmall_new.getScore());
        zhiBean.setStatus(bigSmall_new.getStatus());
        zhiBean.setLeft(bigSmall_new.getEndLeft());
        zhiBean.setMiddle(bigSmall_new.getEndMiddle());
        zhiBean.setRight(bigSmall_new.getEndRight());
        zhiBean.setEndLeft(bigSmall_new.getEndLeft());
        zhiBean.setEndMiddle(bigSmall_new.getEndMiddle());
        zhiBean.setEndRight(bigSmall_new.getEndRight());
        bigSmallList.add(zhiBean);
    }

    /**
     * 检查赔率颜色（数值形式-让球）
     */
    private void checkColor_rangQiu(LiveImdlRes.ZhiBean rangQiu_last, RefreshImdlIndex.DataBean.AsiaBean rangQiu_new) {
        //1）主
        if (rangQiu_new.getEndLeft() > rangQiu_last.getEndLeft()) {
            // Left and right end values are each compared with the last row: higher gets
            // red_mile4, lower gets green4, equal gets 0. Example: last EndLeft 0.85, new 0.90, so
            // the left colour is red_mile4. The middle value is copied but not coloured.
            rangQiuList.get(rangQiuList.size() - 1).setLeftColor(R.color.red_mile4);
        } else {
            if (rangQiu_new.getEndLeft() < rangQiu_last.getEndLeft()) {
                rangQiuList.get(rangQiuList.size() - 1).setLeftColor(R.color.green4);
            } else
                rangQiuList.get(rangQiuList.size() - 1).setLeftColor(0);
        }
        //3）客
        if (rangQiu_new.getEndRight() > rangQiu_last.getEndRight()) {
            rangQiuList.get(rangQiuList.size() - 1).setRightColor(R.color.red_mile4);
        } else {
            if (rangQiu_new.getEndRight() < rangQiu_last.getEndRight()) {
                rangQiuList.get(rangQiuList.size() - 1).setRightColor(R.color.green4);
            } else
                rangQiuList.get(rangQiuList.size() - 1).setRightColor(0);
        }
        // rangQiu_last is the same object as the list's last element, so the colours must be set
        // before these setters overwrite its end values with the new ones.
        rangQiuList.get(rangQiuList.size() - 1).setTime(rangQiu_new.getTime());
        rangQiuList.get(rangQiuList.size() - 1).setScore(rangQiu_new.getScore());
        rangQiuList.get(rangQiuList.size() - 1).setEndLeft(rangQiu_new.getEndLeft());
        rangQiuList.get(rangQiuList.size() - 1).setEndMiddle(rangQiu_new.getEndMiddle());
        rangQiuList.get(rangQiuList.size() - 1).setEndRight(rangQiu_new.getEndRight());
    }

    /**
     * 检查赔率颜色（数值形式-大小）
     */
    private void checkColor_bigSmall(LiveImdlRes.ZhiBean bigSmall_last, RefreshImdlIndex.DataBean.OuBean bigSmall_new) {
        //1）主
        if (bigSmall_new.getEndLeft() > bigSmall_last.getEndLeft()) {
            // Same comparison as for rangQiu: a rise gives red_mile4, a fall gives green4 and no
            // change gives 0, for the left and right end values only.
            bigSmallList.get(bigSmallList.size() - 1).setLeftColor(R.color.red_mile4);
        } else {
            if (bigSmall_new.getEndLeft() < bigSmall_last.getEndLeft()) {
                bigSmallList.get(bigSmallList.size() - 1).setLeftColor(R.color.green4);
            } else
                bigSmallList.get(bigSmallList.size() - 1).setLeftColor(0);
        }
        //3）客
        if (bigSmall_new.getEndRight() > bigSmall_last.getEndRight()) {
            bigSmallList.get(bigSmallList.size() - 1).setRightColor(R.color.red_mile4);
        } else {
            if (bigSmall_new.getEndRight() < bigSmall_last.getEndRight()) {
                bigSmallList.get(bigSmallList.size() - 1).setRightColor(R.color.green4);
            } else
                bigSmallList.get(bigSmallList.size() - 1).setRightColor(0);
        }
        // Runs after the colour checks, because bigSmall_last is this very element and these
        // setters overwrite the values it was compared by.
        bigSmallList.get(bigSmallList.size() - 1).setTime(bigSmall_new.getTime());
        bigSmallList.get(bigSmallList.size() - 1).setScore(bigSmall_new.getScore());
        bigSmallList.get(bigSmallList.size() - 1).setEndLeft(bigSmall_new.getEndLeft());
        bigSmallList.get(bigSmallList.size() - 1).setEndMiddle(bigSmall_new.getEndMiddle());
        bigSmallList.get(bigSmallList.size() - 1).setEndRight(bigSmall_new.getEndRight());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 刷新指数
     */
    private void startTimer() {
        // Cancels any running timer first, so repeated loads, such as from reLoadData, never leave
        // two polls running.
        stopTimer();
        // refreshData reads the last rangQiu row, so polling needs at least one row.
        if (rangQiuList.size() == 0) {
            return;
        }
        // For data states 0 and 8 through 13 no timer is started and the lists keep the data from
        // the full load.
        if (dtMain.getData().getState() == 0
                || dtMain.getData().getState() == 8
                || dtMain.getData().getState() == 9
                || dtMain.getData().getState() == 10
                || dtMain.getData().getState() == 11
                || dtMain.getData().getState() == 12
                || dtMain.getData().getState() == 13
        ) {
            ViseLog.i("即时指数——完场状态——不启用定时器");
            return;
        }
        stopTimer();
        // The task runs on the Timer's own background thread, first with no delay and then every
        // 3000 ms.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // An exception escaping a TimerTask run ends the Timer's thread and stops all
                // later ticks, so it is caught and printed here.
                try {
                    ViseLog.i("定时器——即时指数——正在执行");
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(timerTask, 0, 3000);
    }

    /**
     * 停止刷新
     */
    private void stopTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both references are cleared
        // and startTimer creates new ones.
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

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 即时盘口指数
     */
    private void getData() {
        // Loads the full row history for the current company. Failure and error show the no-data
        // text for both lists and leave polling untouched.
        Api.requestFbZhiData(compId, item_companyId[position_item], new RequestCallback<LiveImdlRes>() {
            @Override
            public void onSucceed(LiveImdlRes res) {
                if (isViewDestroyed) return;
                initResult(res);
            }

            @Override
            public void onFailed(int code, String message) {
                if (isViewDestroyed) return;
                setNoData_Rangqiu(true);
                setNoData_bigSmall(true);
            }

            @Override
            public void onError() {
                if (isViewDestroyed) return;
                setNoData_Rangqiu(true);
                setNoData_bigSmall(true);
            }
        });
    }

    /**
     * The asia block is required for anything to show; a missing ou block only leaves bigSmall
     * empty. Polling starts only on this path.
     */
    private void initResult(LiveImdlRes res) {
        if (res.getData() != null && res.getData().getAsia() != null) {
            setRangqiuAdapter(res.getData().getAsia().getZhi());
            setBigSmallAdapter(res.getData().getOu() != null ? res.getData().getOu().getZhi() : new ArrayList<LiveImdlRes.ZhiBean>());
            startTimer();
        } else {
            setNoData_Rangqiu(true);
            setNoData_bigSmall(true);
        }
    }

    /**
     * Clear and addAll keep the same list object the adapter holds. The adapter and its binder are
     * registered once, on the first load.
     */
    private void setRangqiuAdapter(List<LiveImdlRes.ZhiBean> zhiList) {
        rangQiuList.clear();
        rangQiuList.addAll(zhiList);
        if (multiTypeAdapter == null) {
            multiTypeAdapter = new MultiTypeAdapter();
            multiTypeAdapter.register(LiveImdlRes.ZhiBean.class, new LiveImdlIndexNumberViewBinder(this));
            recycler_view_rangQiu.setAdapter(multiTypeAdapter);
        }
        multiTypeAdapter.setItems(rangQiuList);
        multiTypeAdapter.notifyDataSetChanged();
        // An empty row list shows the noData text in place of the list.
        setNoData_Rangqiu(rangQiuList.size() == 0);
    }

    private void setBigSmallAdapter(List<LiveImdlRes.ZhiBean> zhiList) {
        bigSmallList.clear();
        bigSmallList.addAll(zhiList);
        if (multiTypeAdapter_bigSmall == null) {
            multiTypeAdapter_bigSmall = new MultiTypeAdapter();
            multiTypeAdapter_bigSmall.register(LiveImdlRes.ZhiBean.class, new LiveImdlIndexNumberTotalViewBinder(this));
            recycler_view_bigSmall.setAdapter(multiTypeAdapter_bigSmall);
        }
        multiTypeAdapter_bigSmall.setItems(bigSmallList);
        multiTypeAdapter_bigSmall.notifyDataSetChanged();
        setNoData_bigSmall(bigSmallList.size() == 0);
    }

    /**
     * Toggles the pair so exactly one of the text and the list is visible.
     */
    private void setNoData_Rangqiu(boolean empty) {
        if (empty) {
            noData_rangQiu.setVisibility(View.VISIBLE);
            recycler_view_rangQiu.setVisibility(View.GONE);
        } else {
            noData_rangQiu.setVisibility(View.GONE);
            recycler_view_rangQiu.setVisibility(View.VISIBLE);
        }
    }

    private void setNoData_bigSmall(boolean empty) {
        if (empty) {
            noData_bigSmall.setVisibility(View.VISIBLE);
            recycler_view_bigSmall.setVisibility(View.GONE);
        } else {
            noData_bigSmall.setVisibility(View.GONE);
            recycler_view_bigSmall.setVisibility(View.VISIBLE);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 即时指数（盘口）
     */
    private void toDetail(int item_pos) {
        // Opens the detail screen for the same match and the currently selected company. Position
        // 0 comes from a rangQiu row and 1 from a bigSmall row, and ballType is fixed at 1.
        Intent intent = new Intent(getActivity(), LiveDetailMainActivity.class);
        intent.putExtra("ballType", 1);
        intent.putExtra("position", item_pos);//下标（按照子项 进行数据对接）
        intent.putExtra("compId", compId);
        intent.putExtra("homeName", dtMain.getData().getHomeName());
        intent.putExtra("awayName", dtMain.getData().getAwayName());
        intent.putExtra("companyId", item_companyId[position_item]);
        startActivity(intent);
    }

    /**
     * The row's content is not used: any rangQiu row opens the detail at position 0.
     */
    @Override
    public void onItemClick(LiveImdlRes.ZhiBean res) {
        if (itemClickable) {
            itemClickable = false;
            toDetail(0);
            itemClickable = true;
        }
    }

    /**
     * Any bigSmall row opens the detail at position 1, whatever row was tapped.
     */
    @Override
    public void onTotalItemClick(LiveImdlRes.ZhiBean res) {
        if (itemClickable) {
            itemClickable = false;
            toDetail(1);
            itemClickable = true;
        }
    }


}
