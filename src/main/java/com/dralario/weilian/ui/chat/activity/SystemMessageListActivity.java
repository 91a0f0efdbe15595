/*
 * Lists the system notices for the id passed as EXTRA_ID, loaded through ChatViewModel in pages of
 * 100, and reports over the ImService socket which notice was read. In onResume the activity binds
 * to ImService when the service is running and its socket is up. Otherwise it asks the view model
 * for a socket address, and that result either reconnects the bound service or starts and binds
 * it. An empty address triggers a network check: it retries after one second, or waits for a Wi-Fi
 * or mobile connect callback before retrying. onDestroy cancels the timer, unbinds the service and
 * removes the receiver and the observer.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.chat.adapter.SystemNoticeItemViewBinder;
import com.dralario.weilian.ui.chat.model.SystemNotice;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.utils.NetworkChangeReceiver;
import com.dralario.weilian.utils.NetworkUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 更多系统推送消息页面
 */
public class SystemMessageListActivity extends BaseRecyclerViewActivity {

    public static final String EXTRA_ID = "extra_id";
    /**
     * Page numbers start at 1. refresh resets the page to 1, and loadMore raises it only while
     * mNext is true.
     */
    private int page = 1;
    private final int pageSize = 100;

    private ChatViewModel viewModel;
    /**
     * True when the last page came back full, meaning more notices may exist.
     */
    private boolean mNext;
    private NetworkChangeReceiver mReceiver;
    private ImService.IMBinder mBinder;
    private ServiceConnection mConnection;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Non-null only while waiting for the network to return; checkNetworkAvailable uses it to
     * avoid registering twice.
     */
    private NetworkChangeReceiver.NetStateChangeObserver netStateChangeObserver;
    private int id = 0;

    @Override
    protected void loadMore() {
        // Example: page 1 returns 100 notices, so mNext is true and this call asks for page 2. If
        // page 2 returns 37, mNext turns false and the next call only marks that there is no more
        // data.
        if (mNext) {
            page += 1;
            viewModel.requestSystemNotice(id, page, pageSize);
        } else {
            mRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    protected void refresh() {
        page = 1;
        viewModel.requestSystemNotice(id, page, pageSize);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        tvTitle.setText(R.string.title_system_message_list_activity);
        SystemNoticeItemViewBinder systemNoticeItemViewBinder = new SystemNoticeItemViewBinder();
        mAdapter.register(SystemNotice.class, systemNoticeItemViewBinder);
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        viewModel.observeSystemNoticeListResult().observe(this, new Observer<BaseResponseBean<SystemNotice[]>>() {
            @Override
            public void onChanged(BaseResponseBean<SystemNotice[]> result) {
                // Any running refresh or load-more animation is stopped before the result is
                // judged, so a failure also ends the spinner.
                finishRefresh();
                // A missing response, a failure with no message, and an empty notice array all
                // land in this branch.
                if (result == null || (!result.isOk() && TextUtils.isEmpty(result.getMsg())) ||
                        result.getData() == null || Utils.isEmpty(result.getData())) {
                    // A successful but empty first page, or a failure on any page, shows the empty
                    // state instead.
                    if (page > 1 && result != null && result.isOk()) {
                        // An empty later page ends paging and keeps the loaded notices visible.
                        mNext = false;
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        showEmpty();
                    }
                    return;
                }
                if (result.isOk()) {
                    // A page of exactly pageSize items is taken to mean another page may follow.
                    mNext = result.getData().length == pageSize;
                    // Page 1 replaces the list, so a refresh drops the old notices; later pages
                    // are appended.
                    if (page == 1) {
                        mItems.clear();
                    }
                    Collections.addAll(mItems, result.getData());

                    mAdapter.notifyDataSetChanged();

                    //已读回执给服务器
                    setReadState();
                } else {
                    // A failure that still carries data and a message shows the empty state along
                    // with the server's message.
                    showEmpty();
                    ToastUtils.showCenter(result.getMsg());
                }
            }
        });
        viewModel.socketEntityResult().observe(this, socketEntity -> {
            // A non-empty socket address reconnects the bound service. If the service is not
            // running or not yet bound, it starts the service and binds instead. An empty address
            // means fetching it failed.
            if (!TextUtils.isEmpty(socketEntity)) {
                if (Utils.isServiceRunning(SystemMessageListActivity.this, ImService.class) && mBinder != null) {
                    mBinder.getService().reconnect(socketEntity);
                } else {
                    Utils.startImService(socketEntity);
                    bindService();
                }
            } else {
                //socket 重连失败。
                checkNetworkAvailable();
            }
        });
        viewModel.requestSystemNotice(id, page, pageSize);
        registerNetworkChangeReceiver();
    }

    /**
     * Sends a read receipt for the first notice in the list, which is the first notice of page 1.
     * It is skipped while the service is unbound or the list is empty, so a page that arrives
     * before onServiceConnected sends no receipt. The cast holds because this class adds only
     * SystemNotice items to mItems.
     */
    private void setReadState() {
        if (mBinder == null || mBinder.getService() == null || mItems.size() == 0) {
            return;
        }
        SystemNotice systemNotice = (SystemNotice) mItems.get(0);
        // The message is built by string concatenation: targetId is written as a quoted string,
        // while msgId is a bare number.
        mBinder.getService().sendOneMessage("{\"code\":10017,\"data\":{\"accessToken\":\"" + MyApplication.getApplication().getToken() + "\",\"targetId\":\"" + id + "\",\"msgId\":" + systemNotice.getId() + ",\"chatType\":0}}");
    }

    @Override
    protected void showEmpty() {
        mStateLayout.showEmpty(R.drawable.ic_system_chat, ResourceUtils.getString(R.string.friend_invite_is_empty), ignoreIds);
    }

    /**
     * 刷新完成或者加载完成
     */
    private void finishRefresh() {
        // Only the animation that is actually running is finished; in any other state nothing
        // happens.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds when the service is running and either no binder is held yet or its socket is
        // connected. If the service is running with a dropped socket, or is not running at all, a
        // new socket address is requested instead. The null check comes first so getService is
        // never called on a null binder.
        if (Utils.isServiceRunning(MyApplication.getApplication(), ImService.class) && (mBinder == null || mBinder.getService().isWebSocketConnected())) {
            bindService();
        } else {
            viewModel.requestSocketUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending reconnect task is cancelled with the timer, so it cannot fire after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unbindService();
        unRegisterNetworkChangeReceiver();
        unRegisterObserver();
    }

    public void unbindService() {
        //注销服务
        if (mConnection != null) {
            // Clearing mConnection after unbinding stops a second call from unbinding the same
            // connection, which Android rejects with an exception.
            unbindService(mConnection);
            mConnection = null;
        }
    }

    /**
     * 注册网络监听广播
     */
    private void registerNetworkChangeReceiver() {
        mReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    /**
     * 注销网络监听广播
     */
    private void unRegisterNetworkChangeReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * 绑定imService
     */
    private void bindService() {
        // Any earlier connection is released first, so at most one connection is held at a time.
        unbindService();
        // 定义ServiceConnection
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            // mBinder is set only here, asynchronously after bindService. Until then, setReadState
            // and the socket-address branch treat the service as unbound.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //获得Service中的Binder对象
                mBinder = (ImService.IMBinder) service;
            }
        };
        Intent intent = new Intent(this, ImService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, mConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * 注册 WiFi 和 移动网络连接时的 监听
     */
    private void registerObserver() {
        NetworkChangeReceiver.registerObserver(netStateChangeObserver);
    }

    /**
     * 反注册 socket重连 接口回调监听
     */
    private void unRegisterObserver() {
        // Clearing the field lets checkNetworkAvailable register a fresh observer the next time
        // the network is down.
        NetworkChangeReceiver.unRegisterObserver(netStateChangeObserver);
        netStateChangeObserver = null;
    }

    /**
     * 重新连接
     */
    private void reConnect() {
        Log.w(TAG, "SystemMessageListActivity: 开始重连，获取token —— 延迟 1 秒执行 ");
        // One Timer is reused, and the previous task is cancelled. Calls made within the same
        // second therefore collapse into a single socket-address request, which runs on the
        // timer's thread 1000 ms after the last call.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.w(TAG, "SystemMessageListActivity: 开始重连，获取token —— 开始执行 ");
                viewModel.requestSocketUrl();
            }
        };
        timer.schedule(timerTask, 1000);
    }

    /**
     * 检测网络是否可用
     */
    private void checkNetworkAvailable() {
        Log.w(TAG, "SystemMessageListActivity: socket重连，获取token，判断网络状态。 netStateChangeObserver = " + netStateChangeObserver);

        if (NetworkUtil.isNetworkAvailable(MyApplication.getApplication())) {
            //网络可用
            reConnect();
        } else {
            // An observer already waiting means the no-network toast was shown and a callback is
            // pending, so nothing more is done.
            if (netStateChangeObserver != null) {
                return;
            }
            // runOnUiThread posts the toast to the main thread, or runs it at once if already on
            // that thread.
            runOnUiThread(() -> ToastUtils.show(R.string.no_net));
            //网络不可用 注册监听
            netStateChangeObserver = new NetworkChangeReceiver.NetStateChangeObserver() {
                @Override
                public void onWifiConnect() {
                    // A connect callback retries only if the network is actually usable. The
                    // observer removes itself first, so later callbacks do not start more retries.
                    if (NetworkUtil.isNetworkAvailable(MyApplication.getApplication())) {
                        //网络可用
                        unRegisterObserver();
                        reConnect();
                    }
                    Log.w(TAG, "SystemMessageListActivity: 注册监听网络状态变化 onWifiConnect ");
                }

                @Override
                public void onMobileConnect() {
                    if (NetworkUtil.isNetworkAvailable(MyApplication.getApplication())) {
                        //网络可用
                        unRegisterObserver();
                        reConnect();
                    }
                    Log.w(TAG, "SystemMessageListActivity: 注册监听网络状态变化 onMobileConnect ");
                }

                // A disconnect needs no action, since the observer is already waiting for a
                // connect callback.
                @Override
                public void onDisconnect() {

                }
            };
            Log.w(TAG, "SystemMessageListActivity: 注册监听网络状态变化 registerObserver");
            registerObserver();
        }
    }
}
