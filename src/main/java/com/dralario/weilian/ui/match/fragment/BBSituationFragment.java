/*
 * Builds a basketball match page with two lists: a main list of three fixed rows (odds index,
 * period-by-period score, technical statistics) and a text-live feed with one tab per period.
 * onLazyLoad fetches the odds and statistics, repeating every ten seconds through a Timer unless
 * the match status is 10, fetches the text-live data, and registers a broadcast receiver. Each
 * pushed socket message is parsed as JSON and sent by its type to the score, odds or text-live
 * handler. All three handlers change shared state in place: mItems by fixed index, the per-period
 * lists inside bbTextLive, and the selected tab in CUR_POSITION. onDestroy cancels the timer and
 * unregisters the receiver.
 */
package com.dralario.weilian.ui.match.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.activity.BBLiveDetailMainActivity;
import com.dralario.weilian.ui.match.adapter.BbSituationProcessViewBinder;
import com.dralario.weilian.ui.match.adapter.BbSituationZhiViewBinder;
import com.dralario.weilian.ui.match.adapter.TecStatisticsViewBinder;
import com.dralario.weilian.ui.match.adapter.TextLiveBtnViewBinder;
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
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.popup.IndexNumCompanyPopup;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click callback for the period tab buttons and as the message callback of the socket
 * broadcast receiver.
 */
public class BBSituationFragment extends BaseFragment implements TextLiveBtnViewBinder.TextListBtnInterface, BBSocketReceiver.Message {

    /**
     * Adapter for the horizontal row of period tabs, backed by mItems_live_btn.
     */
    private MultiTypeAdapter adapter_btn;
    /**
     * Adapter for the text-live feed, backed by mItems_live.
     */
    private MultiTypeAdapter adapter_live;
    /**
     * Receiver registered in initBroadcast_BB and released in deleteBroadcast_BB; null whenever it
     * is not registered.
     */
    private BBSocketReceiver BBbroadcastReceiver;

    /**
     * Packs the match id and match bean into the arguments, and onCreate reads them back.
     */
    public static BBSituationFragment getInstance(BBDTMain dtMain, String id) {
        BBSituationFragment sf = new BBSituationFragment();
        Bundle b = new Bundle();
        b.putString(KEY_ID, id);
        b.putParcelable(KEY_BEAN, dtMain);
        sf.setArguments(b);
        return sf;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_btn)
    RecyclerView recycler_view_btn;
    @BindView(R.id.recycler_view_text_live)
    RecyclerView recycler_view_live;
    /**
     * Adapter for the main list; each row type gets its own binder in initViews.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    /**
     * Always holds exactly three rows in this order: odds index at 0, match bean at 1, statistics
     * at 2. The callbacks cast by these indexes, so the order must not change.
     */
    private List<Object> mItems = new ArrayList<>();

    private BBDTMain dtMain;
    private String compId;
    private final static String KEY_ID = "KEY_ID";
    private final static String KEY_BEAN = "KEY_BEAN";

    //指数
    private int[] item_companyId = {2, 3};
    /**
     * Index into item_companyId. It is read from MMKV with a default of 1, which selects company
     * id 3, so it must stay 0 or 1.
     */
    private int position_item = 0;
    private int[] location = new int[2];//获取在屏幕上的绝对坐标
    /**
     * MMKV key that keeps the chosen odds company across visits.
     */
    private String KEY_ITEM = "IndexNumCompany_SelectedItem_BB";


    /**
     * Started only for matches whose status is not 10, and cancelled in stopTimer.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads dtMain without a null check, so the fragment must be created through
        // getInstance.
        if (getArguments() != null) {
            compId = getArguments().getString(KEY_ID);
            dtMain = getArguments().getParcelable(KEY_BEAN);
        }
    }

    @Override
    protected void onLazyLoad() {
        // The odds and statistics requests write into rows that init already added to mItems.
        initZhi();
        initTextLive();

        // Passes this fragment as the receiver's Message, so pushed strings arrive in onReceive.
        initBroadcast_BB(this);//接收广播
    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_bb_score_detail_situation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the periodic requests and socket updates so that no callbacks reach a destroyed
        // fragment.
        stopTimer();
        deleteBroadcast_BB();//取消接收广播
    }

    @Override
    protected void initViews() {
        // Turning off item animators lets the frequent notifyItemChanged calls redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view_live.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view_btn.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_btn.setItemAnimator(null);
        recycler_view_live.setItemAnimator(null);
        recyclerView.setAdapter(mAdapter);
        // Company clicks open the company popup. The handicap and totals clicks open the detail
        // screen with tab 0 or tab 1.
        mAdapter.register(BBImdlIndexNum.class, new BbSituationZhiViewBinder(new BbSituationZhiViewBinder.OnViewInterface() {
            @Override
            public void onCompanyClick(View view) {
                showItemMenu(view);
            }

            @Override
            public void onRangFenClick() {//让分
                toDetail(0);
            }

            @Override
            public void onTotalClick() {//大小
                toDetail(1);
            }
        }));
        mAdapter.register(BBDTMain.class, new BbSituationProcessViewBinder());
        mAdapter.register(BBLiveImdlRes.class, new TecStatisticsViewBinder());
        mAdapter.setItems(mItems);

        adapter_btn = new MultiTypeAdapter();
        adapter_btn.register(BBTextLiveBtn.class, new TextLiveBtnViewBinder(this));
        recycler_view_btn.setAdapter(adapter_btn);
        // setBtnList clears and refills mItems_live_btn in place and then calls
        // notifyDataSetChanged, so this list object must never be replaced.
        adapter_btn.setItems(mItems_live_btn);

        adapter_live = new MultiTypeAdapter();
        // The text-live binder gets the away logo first and the home logo second.
        adapter_live.register(BBTextLive.DataBean.TextLiveBean.class, new TextLiveViewBinder(dtMain.getData().getAway().getLogo(), dtMain.getData().getHome().getLogo()));
        recycler_view_live.setAdapter(adapter_live);
        adapter_live.setItems(mItems_live);

        // Keeps mIsScrolling current so that scrollToTop does not pull the feed away from a user
        // who is scrolling it.
        recycler_view_live.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ViseLog.i("滑动的状态：newState = " + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //新消息的话就自动滑动
                    mIsScrolling = false;
                } else {
                    mIsScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        init();
    }

    private void init() {
        // Loads the saved company index before any odds request reads it.
        position_item = MMKVUtils.getInt(KEY_ITEM, 1);
        // Adds the three fixed rows in the order the index-based updates expect, then announces
        // them with a single range insert.
        mItems.add(new BBImdlIndexNum());
        mItems.add(dtMain);
        mItems.add(new BBLiveImdlRes());
        mAdapter.notifyItemRangeInserted(0, 3);
    }

    //获取指数数据
    private void initZhi() {
        // Any status other than 10 gets a repeating refresh. Status 10 gets a single fetch of odds
        // and statistics.
        if (dtMain.getData().getEvent().getStatus() != 10) {
            //开启定时器
            startTimer();
        } else {
            getZhiData();
            getPlayerList();
        }
    }

    //    定时刷新
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The catch stops one failing run from killing the Timer thread, which would end
                // all later refreshes.
                try {
                    ViseLog.i("定时器——篮球-直播-指数——正在执行");
                    getZhiData();
                    getPlayerList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // No initial delay, then a new run every 10,000 ms (1 × 10 × 1000).
        timer.schedule(timerTask, 0, 1 * 10 * 1000);//每十秒刷新
    }

    //    取消定时刷新
    private void stopTimer() {
        // The null checks let this run even when no timer was started, as for status 10.
        if (timer != null) {
            ViseLog.i("定时器——篮球-直播-指数——取消执行");
            //终止此计时器并放弃所有当前已安排的任务
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            //将原任务从队列中移除
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void getPlayerList() {
        // Fetches the technical statistics for compId, which fill row 2.
        Api.requestBBSituationStatistics(compId,new RequestCallback<BBLiveImdlRes>() {
            @Override
            public void onSucceed(BBLiveImdlRes bbLiveImdlRes) {
                // Drops responses that arrive after the view is destroyed, because the adapter and
                // rows can no longer be updated.
                if (isViewDestroyed) {
                    return;
                }

                // Copies only the data into the existing row object at index 2, so the row keeps
                // its place and only that row is redrawn.
                if (bbLiveImdlRes.getData() != null) {
                    ((BBLiveImdlRes) mItems.get(2)).setData(bbLiveImdlRes.getData());
                    mAdapter.notifyItemChanged(2);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * position 0 opens the handicap tab and 1 opens the totals tab. The company id comes from the
     * current popup selection.
     */
    private void toDetail(int position) {
        if (dtMain == null) {
            return;
        }
        // The log prints the full Chinese names, while the intent carries the short names.
        Log.w("指数参数", "position:" + position + ";compId:" + compId + ";homeName:" + dtMain.getData().getHome().getNameZh() + ";awayName:" + dtMain.getData().getAway().getNameZh() + ";companyId:" + item_companyId[position_item]);
        Intent intent = new Intent(getActivity(), BBLiveDetailMainActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("compId", compId);
        intent.putExtra("homeName", dtMain.getData().getHome().getShortNameZh());
        intent.putExtra("awayName", dtMain.getData().getAway().getShortNameZh());
        intent.putExtra("companyId", item_companyId[position_item]);
        startActivity(intent);
    }

    private void showItemMenu(View v) {
        // Fills the shared location array with the view's on-screen x and y, and location[1] then
        // sets the popup's vertical offset.
        v.getLocationOnScreen(location);
        IndexNumCompanyPopup popup = new IndexNumCompanyPopup(getActivity(), position_item);
        popup.setOnClickListener(new IndexNumCompanyPopup.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                // Saves the choice and re-fetches odds at once. Later timer runs also use the new
                // company, because they read position_item each time.
                position_item = position;
                MMKVUtils.putInt(KEY_ITEM, position);
                getZhiData();
                backgroundAlpha(1.0f);
                popup.dismiss();
            }

            @Override
            public void onCancel() {
                backgroundAlpha(1.0f);
                popup.dismiss();
            }
        });

        // The x offset is the full screen width and the y offset is the screen height minus the
        // view's top edge. The background is dimmed to 0.7 and restored to 1.0 when an item is
        // picked or the popup is cancelled.
        popup.showAsDropDown(v, ResourceUtils.getScreenWidth(), ResourceUtils.getScreenHeight() - location[1]);
        backgroundAlpha(0.7f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        if (getActivity() == null) {
            return;
        }
        // Changes the alpha of the whole activity window, not just this fragment's view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void getZhiData() {
        // Sends the match status, the selected company id and the match id, then writes the result
        // into the data of row 0.
        Api.requestBBSituationZhi(dtMain.getData().getEvent().getStatus(), item_companyId[position_item], compId,new RequestCallback<BBImdlIndexNum>() {
            @Override
            public void onSucceed(BBImdlIndexNum bbImdlIndexNum) {
                if (isViewDestroyed) {
                    return;
                }
                ((BBImdlIndexNum) mItems.get(0)).setData(bbImdlIndexNum.getData());
                mAdapter.notifyItemChanged(0);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * 文字直播
     */
    private List<BBTextLive.DataBean.TextLiveBean> mItems_live = new ArrayList<>();
    /**
     * One entry per period tab, filled by setBtnList.
     */
    private List<BBTextLiveBtn> mItems_live_btn = new ArrayList<>();
    /**
     * Latest full text-live response. addTextLive prepends pushed entries to its per-period lists,
     * so a tab switch rebuilds the feed with them included.
     */
    private BBTextLive bbTextLive;

    /**
     * Also called from addTextLive when a pushed section is beyond the known period count. The
     * full reload then rebuilds the tabs and selects the last period.
     */
    private void initTextLive() {
        Api.requestBBSituationTextLive(compId,new RequestCallback<BBTextLive>() {
            @Override
            public void onSucceed(BBTextLive bbTextLive1) {
                if (isViewDestroyed) {
                    return;
                }

                bbTextLive = bbTextLive1;
                setBtnList();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void setBtnList() {
        List<BBTextLiveBtn> list = new ArrayList<>();
        // One tab per period, and the last one is selected. With sectionNum 4 there are four tabs,
        // CUR_POSITION becomes 3, and the feed shows st4. With sectionNum 6, the loop at i = 5
        // selects the fifth tab (overtime), sets CUR_POSITION to 4 and stops, so no sixth tab is
        // made.
        for (int i = 0; i < bbTextLive.getData().getSectionNum(); i++) {
            BBTextLiveBtn bbTextLiveBtn = new BBTextLiveBtn();
            if (i == 0) {
                bbTextLiveBtn.setCompNum("第一节");
            } else if (i == 1) {
                bbTextLiveBtn.setCompNum("第二节");
            } else if (i == 2) {
                bbTextLiveBtn.setCompNum("第三节");
            } else if (i == 3) {
                bbTextLiveBtn.setCompNum("第四节");
            } else if (i == 4) {
                bbTextLiveBtn.setCompNum("加时赛");
            } else if (i == 5) {//加时赛全部
                list.get(4).setSelected(true);
                CUR_POSITION = 4;
                break;
            }
            if (i == bbTextLive.getData().getSectionNum() - 1) {
                bbTextLiveBtn.setSelected(true);
                CUR_POSITION = i;
            } else {
                bbTextLiveBtn.setSelected(false);
            }
            list.add(bbTextLiveBtn);
        }
        // Refills the list that adapter_btn already holds, instead of handing it a new list.
        mItems_live_btn.clear();
        mItems_live_btn.addAll(list);
        adapter_btn.notifyDataSetChanged();
        // Shows the last period. For sectionNum 6 this passes 5, and setAdapter_live shows the
        // merged overtime lists.
        setAdapter_live(bbTextLive.getData().getSectionNum() - 1);
    }

    /**
     * The parameter is a tab index from 0 to 5 and is not the match id field. It selects which
     * period lists fill the feed.
     */
    private void setAdapter_live(int compId) {
        // The loading dialog is dismissed before the activity check, so it closes even when no
        // list update follows.
        dismissLoadingDialog();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The feed is rebuilt from scratch from bbTextLive each time. An index with no branch
        // leaves it empty.
        mItems_live.clear();
        if (compId == 0) {//第一节
            mItems_live.addAll(bbTextLive.getData().getSt1());
        } else if (compId == 1) {//第二节
            mItems_live.addAll(bbTextLive.getData().getSt2());
        } else if (compId == 2) {//第三节
            mItems_live.addAll(bbTextLive.getData().getSt3());
        } else if (compId == 3) {//第四节
            mItems_live.addAll(bbTextLive.getData().getSt4());
        } else if (compId == 4 || compId == 5) {//加时赛
            mItems_live.addAll(bbTextLive.getData().getOt1());
            mItems_live.addAll(bbTextLive.getData().getOt2());
        }

        adapter_live.notifyDataSetChanged();
        // Rechecks visibility, because the chosen period may have no entries.
        setNoData();
    }

    /**
     * Hides both the feed and the tab row when the shown period has no entries, and shows both
     * otherwise.
     */
    private void setNoData() {
        if (mItems_live.size() == 0) {
            recycler_view_live.setVisibility(View.GONE);
            recycler_view_btn.setVisibility(View.GONE);
        } else {
            recycler_view_live.setVisibility(View.VISIBLE);
            recycler_view_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index of the selected tab, which is the period number minus one. The overtime tab is index 4
     * and shows sections 5 and 6.
     */
    private int CUR_POSITION = 0;

    @Override
    public void onBtnClick(int position) {
        // Negative positions are ignored before any list is touched.
        if (position < 0) {
            return;
        }
        // Clears the old selection first. CUR_POSITION must still be a valid index into
        // mItems_live_btn.
        mItems_live_btn.get(CUR_POSITION).setSelected(false);
        CUR_POSITION = position;
        mItems_live_btn.get(position).setSelected(true);
        adapter_btn.notifyDataSetChanged();
        setAdapter_live(position);
    }

    /**
     * The event text is a JSON object whose keys are section numbers and whose values are arrays
     * of caret-separated entries.
     */
    private void addTextLive(String event) {
        Gson gson = new Gson();
        Map reJsonObj = gson.fromJson(event, Map.class);
//                {"4":["90^02:08^1^1^49-40^---"],"6":["100^00:00^0^0^39-30^---"]}
        Set<String> set1 = reJsonObj.keySet();
        for (String s : set1) {
            // A key that is not an integer throws here. onReceive catches the exception, and the
            // rest of the message is dropped.
            int section = Integer.parseInt(s);
            // Section 6 is accepted past the period count because it is stored in ot1 with section
            // 5.
            if (section > bbTextLive.getData().getSectionNum() && section != 6) {
                initTextLive();
                continue;
            }
            List jsonArray = (List) reJsonObj.get(s);
            if (jsonArray == null) {
                continue;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                Object ob = jsonArray.get(i);
                // Field 1 is the clock, 2 is the side, 4 is the "away-home" score and 5 is the
                // description. For "90^02:08^1^1^49-40^---", the time is 02:08, the side is 1,
                // away is 49, home is 40 and the description is "---".
                String[] split = ob.toString().split("\\^");
                BBTextLive.DataBean.TextLiveBean textLiveBean = new BBTextLive.DataBean.TextLiveBean();
                textLiveBean.setSection(section);
                textLiveBean.setTime(split[1]);
                textLiveBean.setEventParty(Integer.parseInt(split[2]));
                textLiveBean.setAwayScore(Integer.parseInt(split[4].split("-")[0]));
                textLiveBean.setHomeScore(Integer.parseInt(split[4].split("-")[1]));
                textLiveBean.setDescription(split[5]);
                // Each new entry is prepended, so the newest is first, the same order the feed
                // shows.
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
                //只有当前显示的节才插入列表
                if ((CUR_POSITION) + 1 != section) {
                    // An entry reaches the feed only when it belongs to the selected tab. For
                    // example, with CUR_POSITION 2, only section 3 passes. With CUR_POSITION 4,
                    // sections 5 and 6 both pass.
                    if (section != 6 || (CUR_POSITION) + 2 != section) {
                        continue;
                    }
                }
                scrollToTop();
                // mItems_live was filled with addAll from the period lists and is a separate list,
                // so the entry is inserted there as well. The 200 ms delay lets the first scroll
                // settle before the row appears.
                recycler_view_live.postDelayed(() -> {
                    mItems_live.add(0, textLiveBean);
                    adapter_live.notifyItemInserted(0);
                    scrollToTop();
                }, 200);
            }
            // Runs once per section key, after all of that section's entries are queued.
            setNoData();
        }
    }

    private boolean mIsScrolling = false;//滑动状态，true：正在滑动，false：未滑动

    private void scrollToTop() {
        // Jumps to the newest entry only when the feed is idle.
        if (!mIsScrolling) {
            recycler_view_live.scrollToPosition(0);
        }
    }

    private void socketRefresh(BBSocketEvent socketEvent) {
        Gson gson = new Gson();
        BBEvent event = gson.fromJson(socketEvent.getData(), BBEvent.class);
        // compId must parse as an integer. A failure here is caught in onReceive. Events for other
        // matches are ignored.
        if (event.getId() == Integer.parseInt(compId)) {
            // Types 1, 3, 4 and 5 update scores, type 2 updates odds, and type 6 adds text-live
            // entries. Other types are ignored.
            if (event.getType() == 1 ||
                    event.getType() == 3 ||
                    event.getType() == 4 ||
                    event.getType() == 5) {
                setScore(socketEvent);
            } else if (event.getType() == 2) {//赔率
                setPL(socketEvent);
            } else if (event.getType() == 6) {//文字直播
                ViseLog.d("篮球比分详情——文字直播: 推送事件 = " + event.getText());
                addTextLive(event.getText());
            }
        }
    }

    private void setPL(BBSocketEvent socketEvent) {
        Gson gson = new Gson();
        // The same socket data is parsed a second time, now as an odds payload.
        BBOddsBean bbOddsBean = gson.fromJson(socketEvent.getData(), BBOddsBean.class);
        BBOddsBean.OddsBean eventBean = bbOddsBean.getOdds();

        // Only updates for the currently selected company are applied.
        if (eventBean.getCompanyId() == item_companyId[position_item]) {
            // oddsType 2 updates the handicap list and oddsType 3 updates the totals list, but
            // only when dataType is 2 or 3.
            if (eventBean.getOddsType() == 2 && (eventBean.getDataType() == 2 || eventBean.getDataType() == 3)) {
                // Finds the row whose cid matches the selected company and rewrites its end
                // values. The loop stops after the first match.
                for (int i = 0; i < ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().size(); i++) {
                    BBImdlIndexNum.DataBean.IndexNumberBean indexNumberBean = ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i);
                    if (item_companyId[position_item] == indexNumberBean.getCid()) {
                        // The color is worked out before the end values are overwritten below: 1
                        // when the new value is higher, 2 when lower, 0 when equal. Reordering
                        // these lines would always compare the value with itself.
                        if (eventBean.getLeft() > Double.parseDouble(indexNumberBean.getEndLeft())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndLeft_color(1);
                        } else if (eventBean.getLeft() < Double.parseDouble(indexNumberBean.getEndLeft())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndLeft_color(2);
                        } else {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndLeft_color(0);
                        }
                        if (eventBean.getRight() > Double.parseDouble(indexNumberBean.getEndRight())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndRight_color(1);
                        } else if (eventBean.getRight() < Double.parseDouble(indexNumberBean.getEndRight())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndRight_color(2);
                        } else {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndRight_color(0);
                        }
                        ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndRight(eventBean.getRight() + "");
                        ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndMiddle(eventBean.getMiddle() + "");
                        ((BBImdlIndexNum) mItems.get(0)).getData().getAsia().get(i).setEndLeft(eventBean.getLeft() + "");
                        break;
                    }
                }
            } else if (eventBean.getOddsType() == 3 && (eventBean.getDataType() == 2 || eventBean.getDataType() == 3)) {
                // Same compare-then-overwrite steps as the handicap branch, applied to the totals
                // list. Values are stored back as strings, so 1.5 becomes "1.5".
                for (int i = 0; i < ((BBImdlIndexNum) mItems.get(0)).getData().getBs().size(); i++) {
                    BBImdlIndexNum.DataBean.IndexNumberBean indexNumberBean = ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i);
                    if (item_companyId[position_item] == indexNumberBean.getCid()) {
                        if (eventBean.getLeft() > Double.parseDouble(indexNumberBean.getEndLeft())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndLeft_color(1);
                        } else if (eventBean.getLeft() < Double.parseDouble(indexNumberBean.getEndLeft())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndLeft_color(2);
                        } else {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndLeft_color(0);
                        }
                        if (eventBean.getRight() > Double.parseDouble(indexNumberBean.getEndRight())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndRight_color(1);
                        } else if (eventBean.getRight() < Double.parseDouble(indexNumberBean.getEndRight())) {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndRight_color(2);
                        } else {
                            ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndRight_color(0);
                        }
                        ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndRight(eventBean.getRight() + "");
                        ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndMiddle(eventBean.getMiddle() + "");
                        ((BBImdlIndexNum) mItems.get(0)).getData().getBs().get(i).setEndLeft(eventBean.getLeft() + "");
                        break;
                    }
                }
            }
            // Redraws row 0 even when no row matched, as long as the company matched.
            mAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Total score and score difference are copied whenever present. Period scores go to one side,
     * chosen by the event field.
     */
    private void setScore(BBSocketEvent socketEvent) {
        Gson gson = new Gson();
        BBEventBean eventBean = gson.fromJson(socketEvent.getData(), BBEventBean.class);
        Integer state = eventBean.getState();
        Integer eventId = eventBean.getEvent();
        if (eventBean.getTotalScore() != null) {
            dtMain.getData().getEvent().setTotalScore(eventBean.getTotalScore());
        }
        if (eventBean.getDiffScore() != null) {
            dtMain.getData().getEvent().setDiffScore(eventBean.getDiffScore());
        }
        if (eventId != null) {
            // An event value of 0 updates the home side (setValue with 1). Any other value updates
            // the away side (setValue with 0).
            if (eventId == 0) {
                setValue(1, eventBean);
            } else {
                setValue(0, eventBean);
            }
        }
    }

    /**
     * Each non-null period score is written through updateBean, using num 0–3 for the four
     * quarters, 4 for overtime and 5 for the total. Row 1 is then redrawn once.
     */
    private void setValue(int position, BBEventBean eventBean) {
        if (eventBean.getOneScore() != null) {//一节得分
            updateBean(position, 0, eventBean.getOneScore());
        }
        if (eventBean.getTwoScore() != null) {//二节得分
            updateBean(position, 1, eventBean.getTwoScore());
        }
        if (eventBean.getThreeScore() != null) {//三节得分
            updateBean(position, 2, eventBean.getThreeScore());
        }
        if (eventBean.getFourScore() != null) {//四节得分

            updateBean(position, 3, eventBean.getFourScore());
        }
        if (eventBean.getOtScore() != null) {//加时得分

            updateBean(position, 4, eventBean.getOtScore());
        }
        if (eventBean.getScore() != null) {//总得分

            updateBean(position, 5, eventBean.getScore());
        }
        mAdapter.notifyItemChanged(1);
    }

    /**
     * position 0 writes to the away team and any other value writes to the home team. num values
     * outside 0–5 change nothing.
     */
    private void updateBean(int position, int num, int score) {
        if (position == 0) {
            if (num == 0) {//一节得分
                dtMain.getData().getAway().setFirst(score);
            } else if (num == 1) {//二节得分

                dtMain.getData().getAway().setSecond(score);
            } else if (num == 2) {//三节得分

                dtMain.getData().getAway().setThird(score);
            } else if (num == 3) {//四节得分

                dtMain.getData().getAway().setFourth(score);
            } else if (num == 4) {//加时得分

                dtMain.getData().getAway().setOts(score);
            } else if (num == 5) {//总得分

                dtMain.getData().getAway().setScore(score);
            }
        } else {
            if (num == 0) {//一节得分
                dtMain.getData().getHome().setFirst(score);
            } else if (num == 1) {//二节得分

                dtMain.getData().getHome().setSecond(score);
            } else if (num == 2) {//三节得分

                dtMain.getData().getHome().setThird(score);
            } else if (num == 3) {//四节得分

                dtMain.getData().getHome().setFourth(score);
            } else if (num == 4) {//加时得分

                dtMain.getData().getHome().setOts(score);
            } else if (num == 5) {//总得分

                dtMain.getData().getHome().setScore(score);
            }
        }
    }

    /**
     * 主动接收广播信息事件
     */
    @Override
    public void onReceive(String msg) {
        try {
            // Heartbeat and status strings are dropped before any JSON parsing.
            if ("1".equals(msg)) {
                return;
            } else if ("0".equals(msg)) {
                return;
            } else if ("BB WebSocket 收到心跳包响应：1".equals(msg)) {
                return;
            } else if ("WebSocket 向后端发送心跳包 0".equals(msg)) {
                return;
            }
            Gson gson = new Gson();
            // Any parse or handling failure, including bad numbers in the payload, ends in the
            // catch below and drops only this message.
            BBSocketEvent monitoringBeans = gson.fromJson(msg, BBSocketEvent.class);
            socketRefresh(monitoringBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态注册广播
     */
    public void initBroadcast_BB(BBSocketReceiver.Message message) {
        try {
            if (getActivity() != null) {
                //创建接收广播的实例
                IntentFilter filter = new IntentFilter();
                // The action must match what the socket side broadcasts. RECEIVER_NOT_EXPORTED
                // limits delivery to broadcasts from this app.
                filter.addAction("android.receiver.action.SOCKET_MSG_BB");
                // A new receiver is made on each call, and only the last one is kept in the field
                // for unregistering.
                BBbroadcastReceiver = new BBSocketReceiver();
                //注册
                getActivity().registerReceiver(BBbroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                //设置接收
                BBbroadcastReceiver.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除动态广播
     */
    public void deleteBroadcast_BB() {
        // Unregistering happens only while the fragment still has an activity.
        try {
            if (getActivity() != null) {
                if (BBbroadcastReceiver != null) {
                    getActivity().unregisterReceiver(BBbroadcastReceiver);// 注销广播
                }
            }
            // Cleared even when there was no activity to unregister from.
            BBbroadcastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
