/*
 * Hosts the bottom tab bar and its fragments, and ties the logged-in session to the chat services.
 * initView builds the Tab list and one bar item per tab. initData sets up the view-model observers
 * and sends a user who is not logged in to the login screen. Otherwise it starts the socket, the
 * voice-call login and contact-push listening through connectIm, fetches user info, checks for
 * updates and shows tab 0. Unread and new-friend counts are fetched on every resume and after
 * contact pushes, then written to MMKV, which is what refreshBadges reads to draw the badges.
 */
package com.dralario.weilian;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dradanex.upgrade.Update;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.base.datasource.DataSource;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.base.viewmodel.MyDisposableSubscriber;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.service.MessageListener;
import com.dralario.weilian.ui.chat.ChatFragment;
import com.dralario.weilian.ui.chat.model.CountResponse;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.contact.ContactFragment;
import com.dralario.weilian.ui.match.ScoreMainFragment;
import com.dralario.weilian.ui.mine.MineFragment;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.ui.mine.model.LoginResponse;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.ui.pair.PairFragment;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.Utils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 主界面：底部标签栏 + 各标签页（消息、通讯录、我的……）
 * Besides the tabs it connects the IM socket (ImService) and the Tencent IM login for the logged-in
 * user, and keeps the unread counts in MMKV for the badge on the chat / contact tabs and the app
 * icon (NoticeUtils).
 */
public class MainActivity extends BaseActivity {

    /**
     * The extra carries a LoginResponse; handleAddAccount consumes it both in initData and in
     * onNewIntent.
     */
    public static final String EXTRA_IS_ADD_ACCOUNT = "extra_is_add_account";

    /**
     * Fragment tags are this prefix plus the tab index, such as main_tab_1 for contacts, which
     * lets selectTab find fragments the FragmentManager already holds.
     */
    private static final String TAG_FRAGMENT = "main_tab_";

    /**
     * 标签页定义：标题 + 页面类，底部栏按加入顺序排列
     */
    private static class Tab {
        final int titleRes;
        final Class<? extends Fragment> fragmentClass;
        /**
         * 红点数字对应的 MMKV 键，null 为不显示红点
         */
        final String badgeKey;
        /**
         * These views are filled in by initView; showBadge skips a tab whose badge view is still
         * null.
         */
        TextView tvTitle;
        TextView tvBadge;

        Tab(int titleRes, Class<? extends Fragment> fragmentClass, String badgeKey) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
            this.badgeKey = badgeKey;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) is not rejected as a repeat.
     */
    private int currentTab = -1;

    private ChatViewModel chatViewModel;
    private UserViewModel userViewModel;
    private Update update;
    private final CountDataSource countDataSource = new CountDataSource();
    /**
     * Kept so that a new count request can dispose the previous one and onDestroy can stop one
     * still running.
     */
    private MyDisposableSubscriber<CountResponse> countSubscriber;

    /**
     * 未读消息数与新的好友申请数（GET chat/count）
     */
    private static class CountDataSource extends DataSource {
        Flowable<BaseResponseBean<CountResponse>> requestCount() {
            return apiService.requestCount(getHeaders(), getParams());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initView() {
        // Clearing first keeps a repeated initView from doubling the tabs; list order gives both
        // the bar order and the fragment tag index.
        tabs.clear();
        tabs.add(new Tab(R.string.tab_chat, ChatFragment.class, MMKVUtils.KEY_UNREAD_MSG_COUNT));
        tabs.add(new Tab(R.string.tab_contact, ContactFragment.class, MMKVUtils.KEY_NEW_FRIEND_COUNT));
        tabs.add(new Tab(R.string.tab_pair, PairFragment.class, null));
        tabs.add(new Tab(R.string.tab_score, ScoreMainFragment.class, null));
        tabs.add(new Tab(R.string.tab_mine, MineFragment.class, null));

        LinearLayout tabBar = findViewById(R.id.ll_tab_bar);
        // Views already in the bar are dropped, so bar items match the tabs list one to one.
        tabBar.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            View item = inflater.inflate(R.layout.item_main_tab, tabBar, false);
            tab.tvTitle = item.findViewById(R.id.tv_tab_title);
            tab.tvBadge = item.findViewById(R.id.tv_tab_badge);
            tab.tvTitle.setText(tab.titleRes);
            final int index = i;
            item.setOnClickListener(v -> selectTab(index));
            // Width 0 with weight 1 splits the bar evenly, so five tabs each get a fifth.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            tabBar.addView(item, lp);
        }
    }

    @Override
    protected void initData() {
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // 拿到socket地址后启动消息服务（与聊天界面一致：已在运行则不重复启动）
        chatViewModel.socketEntityResult().observe(this, url -> {
            // An empty url is logged, and the service is not started.
            if (TextUtils.isEmpty(url)) {
                Log.w(TAG, "request socket url fail");
                return;
            }
            if (!Utils.isServiceRunning(this, ImService.class)) {
                Utils.startImService(url);//连接服务
            }
        });
        // 登录腾讯IM，语音通话需要
        userViewModel.chatUserSigResult().observe(this, bean -> {
            // Without a signature, the IM login is skipped and only logged.
            if (bean == null || TextUtils.isEmpty(bean.getData())) {
                Log.w(TAG, "request user sig fail");
                return;
            }
            // The IM user id is the app user id as a string, so 123 becomes "123".
            V2TIMManager.getInstance().login(MyApplication.getApplication().getMyId() + "", bean.getData(), new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "TUILogin login failed:" + i + "," + s);
                }

                @Override
                public void onSuccess() {
                    Log.w(TAG, "登录腾讯聊天服务成功！" + MyApplication.getApplication().getMyId());
                }
            });
        });

        // A new account from the intent is stored before the login check, so the check already
        // sees it.
        handleAddAccount(getIntent());
        if (!MyApplication.getApplication().isLogin()) {
            // 没有登录用户不能停留在主界面
            startActivity(new Intent(this, LoginFragmentActivity.class));
            // The return skips all setup below, including tab selection, because the activity is
            // closing.
            finish();
            return;
        }
        // This runs after the observers above exist, so they handle the socket url and signature
        // that it requests.
        connectIm();
        // 登录只保存了 id 和 token：取完整的用户信息（安全锁等）存起来，下次启动据此判断
        userViewModel.observeUserInfoResult().observe(this, bean -> {
            if (bean != null && bean.isOk() && bean.getData() != null) {
                MyApplication.getApplication().setUserInfo(bean.getData());
            }
        });
        userViewModel.requestUserInfo();
        // 版本检查：有新版本时 Update 提示下载
        update = new Update(this);
        CommonViewModel commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        commonViewModel.checkUpdateResult().observe(this, bean -> {
            if (bean != null && bean.isOk()) {
                update.onNewVersion(bean.getData());
            }
        });
        commonViewModel.checkUpdate();

        // Tab 0 is selected last, after the login check, so the early return for a user who is not
        // logged in also skips creating any tab fragment.
        selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent);
        // Only a switched account reconnects; a plain relaunch leaves the existing IM setup as it
        // is.
        if (handleAddAccount(intent)) {
            connectIm();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // update is null when initData returned early for a user who is not logged in, hence the
        // check.
        if (update != null) {
            update.onResume();
        }
        // Badges are first drawn from the counts stored last time, then redrawn when the server
        // reply arrives.
        refreshBadges();
        requestCount();
    }

    /**
     * 向服务器取未读消息数和新的好友申请数，保存后刷新标签红点
     */
    private void requestCount() {
        if (!MyApplication.getApplication().isLogin()) {
            return;
        }
        // A request still in flight is disposed, so only the newest reply updates the badges.
        if (countSubscriber != null && !countSubscriber.isDisposed()) {
            countSubscriber.dispose();
        }
        countSubscriber = new MyDisposableSubscriber<CountResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<CountResponse> bean) {
                if (bean != null && bean.getData() != null) {
                    // Negative server counts are stored as 0.
                    MMKVUtils.putInt(MMKVUtils.KEY_UNREAD_MSG_COUNT, Math.max(bean.getData().getUnReadMsgCount(), 0));
                    MMKVUtils.putInt(MMKVUtils.KEY_NEW_FRIEND_COUNT, Math.max(bean.getData().getNewFriendCount(), 0));
                    refreshBadges();
                    // The contact fragment, if it has been created, gets the new-friend count read
                    // back from MMKV.
                    ContactFragment contactFragment = contactFragment();
                    if (contactFragment != null) {
                        contactFragment.refreshCount(MMKVUtils.getInt(MMKVUtils.KEY_NEW_FRIEND_COUNT));
                    }
                }
            }

            @Override
            public void onFail(BaseResponseBean<CountResponse> bean) {
                Log.w(TAG, "request count fail");
            }
        };
        // The request runs on an io thread, and the result comes back on the main thread, where
        // views are updated.
        countDataSource.requestCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countSubscriber);
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a pending reply from touching views after destroy.
        if (countSubscriber != null && !countSubscriber.isDisposed()) {
            countSubscriber.dispose();
        }
        // The listener is removed before unbinding, so the service no longer calls into this
        // activity.
        if (imBinder != null) {
            imBinder.getService().removeMessageListener(contactListener);
        }
        if (contactConnection != null) {
            // Unbinding uses the application context because the binding was made through it.
            getApplicationContext().unbindService(contactConnection);
            contactConnection = null;
        }
        super.onDestroy();
    }

    /**
     * 手机号注册时“添加账号”带回的新账号：切换为当前登录用户。
     */
    private boolean handleAddAccount(Intent intent) {
        if (intent == null) {
            return false;
        }
        Object extra = intent.getSerializableExtra(EXTRA_IS_ADD_ACCOUNT);
        if (!(extra instanceof LoginResponse)) {
            return false;
        }
        // Removing the extra keeps the same account from being applied again when this intent is
        // handled later.
        intent.removeExtra(EXTRA_IS_ADD_ACCOUNT);
        LoginResponse loginResponse = (LoginResponse) extra;
        // Only the id and token come from the LoginResponse, so the stored UserInfo has just those
        // two fields set.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(loginResponse.getUserId());
        userInfo.setToken(loginResponse.getToken());
        MyApplication.getApplication().setUserInfo(userInfo);
        return true;
    }

    private void connectIm() {
        // The socket url is requested only when the service is not running, and the observer
        // checks again before starting it.
        if (!Utils.isServiceRunning(this, ImService.class)) {
            chatViewModel.requestSocketUrl();
        }
        // The signature is requested on every call, so after an account switch the IM login runs
        // again with the current id.
        userViewModel.requestChatUserSig();
        bindContactPushes();
    }

    /**
     * 好友申请（10033）、已添加好友（10022）、删除好友（10032）、修改备注（10034）后重取新的好友数，
     * 上下线（10026）刷新通讯录的在线状态。服务启动后绑定才连上（flags 0）。
     */
    private final MessageListener contactListener = new MessageListener((code, json) -> runOnUiThread(() -> {
        // The body runs through runOnUiThread because it touches fragments and views.
        ContactFragment contactFragment = contactFragment();
        // An online-state push only updates the contact list, and only when that fragment exists
        // and the payload names a user; every other registered code refetches the counts.
        if (code == Constants.MSG_TYPE_ONLINE_STATE && contactFragment != null && json != null && json.has("userId")) {
            contactFragment.refreshOnLineState(json.get("onlineState").getAsInt(), json.get("userId").getAsInt());
        } else if (code != Constants.MSG_TYPE_ONLINE_STATE) {
            requestCount();
        }
    }), Constants.MSG_TYPE_ADD_FRIEND_SUCCESS, Constants.MSG_TYPE_ONLINE_STATE, Constants.MSG_TYPE_DEL_FRIEND, Constants.MSG_TYPE_ADD_FRIEND, Constants.MSG_TYPE_CHANGE_REMARK);
    /**
     * Non-null while a binding is held; it stops bindContactPushes from binding twice and is
     * cleared in onDestroy.
     */
    private ServiceConnection contactConnection;
    /**
     * Set once the service connects; onDestroy uses it to unregister contactListener.
     */
    private ImService.IMBinder imBinder;

    private void bindContactPushes() {
        // Only one binding per activity, even though connectIm runs again after an account switch.
        if (contactConnection != null) {
            return;
        }
        contactConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The instanceof check ignores a binder of another type instead of failing on the
                // cast.
                if (service instanceof ImService.IMBinder) {
                    imBinder = (ImService.IMBinder) service;
                    imBinder.getService().addMessageListener(contactListener);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the reference is dropped; the binding stays registered, so a reconnect
                // calls onServiceConnected again.
                imBinder = null;
            }
        };
        getApplicationContext().bindService(new Intent(this, ImService.class), contactConnection, 0);
    }

    private ContactFragment contactFragment() {
        // Searches all fragments in the manager rather than using the tab tag, and returns null if
        // the contact fragment has not been created yet.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactFragment) {
                return (ContactFragment) fragment;
            }
        }
        return null;
    }

    private void selectTab(int index) {
        // Selecting the current tab again, or an index outside the list, does nothing.
        if (index < 0 || index >= tabs.size() || index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            // Fragments are looked up by tag, so ones created earlier are reused rather than added
            // twice.
            Fragment fragment = fm.findFragmentByTag(TAG_FRAGMENT + i);
            if (i == index) {
                // A tab's fragment is created on first selection; for example, opening contacts
                // adds main_tab_1 and hides main_tab_0.
                if (fragment == null) {
                    fragment = createFragment(tabs.get(i));
                    transaction.add(R.id.fl_container, fragment, TAG_FRAGMENT + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                // Other tabs are hidden, not removed, so their fragments and state survive
                // switching.
                transaction.hide(fragment);
            }
            tabs.get(i).tvTitle.setSelected(i == index);
        }
        // commitAllowingStateLoss lets a tab switch after state is saved go through instead of
        // throwing, although that switch may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    private Fragment createFragment(Tab tab) {
        try {
            // Each fragment class needs a public no-arg constructor; any reflection failure
            // becomes an IllegalStateException naming the class.
            return tab.fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create tab " + tab.fragmentClass.getName(), e);
        }
    }

    private void refreshBadges() {
        for (Tab tab : tabs) {
            if (tab.badgeKey != null) {
                // Only tabs that have a badge key are updated.
                showBadge(tab, MMKVUtils.getInt(tab.badgeKey));
            }
        }
    }

    private void showBadge(Tab tab, int count) {
        if (tab.tvBadge == null) {
            return;
        }
        // Zero or a negative count hides the badge.
        if (count <= 0) {
            tab.tvBadge.setVisibility(View.GONE);
        } else {
            tab.tvBadge.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, so 120 shows 99+ while 7 shows 7.
            tab.tvBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
