/*
 * Polls one match's text commentary every 60 seconds and shows it as a vertical list. The factory
 * stores the match id and a DTMain in the arguments, and onCreate reads them back. onLazyLoad
 * starts the timer and onDestroy cancels it. Each tick calls init, which requests the commentary.
 * On success it rebuilds mItems from scratch: either one placeholder row or the reversed server
 * entries. Failures and errors leave the current rows untouched.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.viewbinder.FBTextLiveItemViewBinder;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.utils.Utils;
import com.vise.log.ViseLog;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 赛事直播-文字直播
 */
public class FbTextLiveFragment extends BaseRecyclerViewFragment{
    private String compId;
    private DTMain dtMain;
    private static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_DTMAIN = "EXTRA_DTMain";

    private Timer timer;

    /**
     * The id and DTMain go into the arguments Bundle so that onCreate can read them back after the
     * framework recreates the fragment.
     */
    public static FbTextLiveFragment getInstance(DTMain msg, String compId) {
        FbTextLiveFragment fragment = new FbTextLiveFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ID, compId);
        args.putParcelable(EXTRA_DTMAIN,msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, compId and dtMain stay null. onSucceed reads dtMain, so a response in
        // that case cannot be handled.
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_ID);
            dtMain = getArguments().getParcelable(EXTRA_DTMAIN);
        }
    }
    @Override
    protected void onLazyLoad() {
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_radio_main;
    }
    @Override
    protected void refresh() {
    }
    @Override
    protected void loadMore() {
    }
    @Override
    protected void onSecondResume() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only TextLiveBean items have a binder registered, so those are the only item type mItems
        // should hold.
        mAdapter.register(RadioDatailRes.DataBean.TextLiveBean.class, new FBTextLiveItemViewBinder());
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }
    private void startTimer() {
        // Cancelling first keeps a repeated onLazyLoad from leaving an older timer polling
        // alongside the new one.
        stopTimer();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // An exception escaping a java.util.Timer task ends the timer thread and stops all
                // further ticks, so it is caught here.
                try {
                    ViseLog.i("定时器——文字直播——正在执行");
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A delay of 0 runs the first request at once, then again every 60 * 1000 = 60000 ms.
        timer.schedule(task, 0, 60*1000);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (timer != null) {
            ViseLog.i("定时器——文字直播——取消执行");
            timer.cancel();// 停止定时器
            // A cancelled Timer cannot take new tasks, so it is dropped here and startTimer always
            // builds a new one.
            timer = null;
        }
    }
    private void init() {
        Api.requestRadioData(compId, new RequestCallback<RadioDatailRes>() {
            @Override
            public void onSucceed(RadioDatailRes res) {
                // A response can arrive after the view is gone, and the adapter must not be
                // touched then.
                if(isViewDestroyed)return;
                List<RadioDatailRes.DataBean.TextLiveBean> textLiveList = res.getData().getTextLive();
                // Each response replaces the whole list rather than appending to it.
                mItems.clear();
                //没有数据的时候，添加默认显示
                if (dtMain.getData().getState() == 1 && Utils.isEmpty(textLiveList)) {
                    RadioDatailRes.DataBean.TextLiveBean textbean = new RadioDatailRes.DataBean.TextLiveBean();
                    textbean.setType(101);
                    textbean.setData("客官请坐，比赛马上开始。开始时间：" + dtMain.getData().getMatchTime());
                    mItems.add(textbean);
                } else if (textLiveList != null) {
                    // The list is reversed in place, so server order [a, b, c] is shown as c, b,
                    // a.
                    Collections.reverse(textLiveList);
                    mItems.addAll(textLiveList);
                }
                mAdapter.notifyDataSetChanged();
            }
            // Failures are ignored, so the last rows shown stay until a later tick succeeds.
            @Override
            public void onFailed(int code, String msg) {
            }
            @Override
            public void onError() {
            }
        });
    }
}
