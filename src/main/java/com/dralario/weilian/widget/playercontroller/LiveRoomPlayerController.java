/*
 * Drives the on-screen controls of a live-room video player. It extends the gesture controller,
 * binds its buttons with ButterKnife in initView, and forwards taps to the player wrapper held by
 * the base class. Two base-class callbacks steer the UI: onPlayerStateChanged swaps the normal and
 * full-screen layouts, and onPlayStateChanged shows the pause icons, the error overlay or the
 * mobile-network warning. setVideoInfo feeds room data in, shows the offline overlay or restarts
 * the stream when its pull URL changes, and reads the state that setPlayState records. The toolbar
 * and bottom bars auto-hide through one delayed runnable, and a Listener lets the host react to
 * danmaku toggles, mute checks and room-info refreshes.
 */
package com.dralario.weilian.widget.playercontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.LiveRoomActivity;
import com.dralario.weilian.ui.live.entity.RoomBean;
import com.dralario.weilian.ui.live.viewbinder.LeLinkDeviceAdapter;
import com.dralario.weilian.ui.live.viewbinder.OfflineRecommendLiveViewBinder;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.NetworkUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CircleImageView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPlayerController extends GestureVideoController {

    @BindView(R.id.iv_btn_start)
    ImageView ivBtnStart;
    @BindView(R.id.iv_btn_start_full_screen)
    ImageView ivBtnStartFullScreen;
    @BindView(R.id.iv_lelink)
    ImageView ivTv;
    @BindView(R.id.iv_danmaku)
    ImageView ivDanmaku;
    @BindView(R.id.iv_danmaku_full_screen)
    ImageView ivDanmakuFullScreen;
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.iv_lock_screen)
    ImageView ivLockScreen;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_bottom_control)
    ConstraintLayout layoutBottomNormal;
    @BindView(R.id.layout_bottom_control_full_screen)
    ConstraintLayout layoutBottomFullScreen;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_quality)
    ImageView ivQuality;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_anchor_info_full_screen)
    TextView tvAnchorInfoFullScreen;
    /**
     * Pull URL from the last setVideoInfo call that reached the playback branch. It is compared
     * against the next room's URL to detect a source change, and it must be non-empty before the
     * cast button does anything.
     */
    private String url;
    /**
     * Overlays are inflated lazily from ViewStubs and stay null until first needed, so every use
     * null-checks them.
     */
    private View mErrorStateView;
    private View mOffLineStateView;

    private RoomBean mRoomBean;

    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.tv_anchor_info)
    TextView tvAnchorInfo;
    @BindView(R.id.mask)
    RelativeLayout mask;
    @BindView(R.id.icon_anchor)
    CircleImageView iconAnchor;

    /**
     * Optional host callback; every call site checks it for null first.
     */
    private Listener mListener;
    private View mNetWarning;
    private FullScreenInputDialog.InputListener inputListener;
    /**
     * Mirror of the last value passed to setPlayState. setVideoInfo reads it, where -1 marks a
     * playback error and 0 idle.
     */
    private int mCurPlayState;
    /**
     * At most one chat input dialog is kept; a new one dismisses the previous.
     */
    private FullScreenInputDialog dialog;
    /**
     * Milliseconds the toolbar and bottom bars stay visible before hideRunnable hides them.
     */
    private long hideFunctionMenuDelay = 3000L;

    public LiveRoomPlayerController(Context context) {
        super(context);
    }

    public LiveRoomPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // Resolves the @BindView fields and the @OnClick handlers against this controller's
        // inflated children.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_room_player_controller;
    }

    @OnClick(R.id.iv_play)
    public void onClickCenterPlay() {
        mControlWrapper.start();
        // Hiding the centre button here is undone by onPlayStateChanged, which shows it again on
        // pause (state 4).
        ivPlay.setVisibility(GONE);
    }

    @OnClick({R.id.iv_lelink})
    public void onClickTV() {
        // Casting needs the stream URL stored by setVideoInfo; until one is stored the tap does
        // nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 投屏：列出局域网里的投屏设备（乐播 SDK 在这里只有替身，找不到设备）
        List<LelinkServiceInfo> devices = new ArrayList<>();
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new LeLinkDeviceAdapter(devices));
        // The dialog title is picked by whether the device list is empty, and the list itself is
        // shown as the dialog body.
        new AlertDialog.Builder(getContext()).setTitle(devices.isEmpty() ? R.string.no_lelink_device : R.string.title_lelink_device)
                .setView(list).show();
    }

    /**
     * 开始（播放或暂停）
     */
    @OnClick({R.id.iv_btn_start, R.id.iv_btn_start_full_screen})
    public void onClickBtnStart() {
        // The toggle decides from the live player state. The button icons are not changed here;
        // onPlayStateChanged updates them when the state change arrives.
        if (mControlWrapper.isPlaying()) {
            mControlWrapper.pause();
        } else {
            mControlWrapper.start();
        }
    }

    /**
     * 弹幕
     */
    @OnClick({R.id.iv_danmaku, R.id.iv_danmaku_full_screen})
    public void onClickBtnDanmaku() {
        Log.w("ZhouXiaoBo", "弹幕，onClickBtnDanmaku");
        // Each icon is flipped on its own, so the two stay in step only because this method and
        // showDanmuku always change both together.
        ivDanmaku.setSelected(!ivDanmaku.isSelected());
        ivDanmakuFullScreen.setSelected(!ivDanmakuFullScreen.isSelected());
        if (mListener != null) {
            // The host receives the normal-mode icon's new selected state, where true means
            // selected.
            mListener.onDanmakuVisableChange(ivDanmaku.isSelected());
        }
    }

    /**
     * 全屏
     */
    @OnClick(R.id.iv_full_screen)
    public void onClickBtnFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
        // Checked after toggling, so the resize mode is set only on entering full screen. With
        // ADJUST_RESIZE the window shrinks for the soft keyboard, such as when the chat input
        // opens.
        if (mControlWrapper.isFullScreen()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 锁屏的控制
     */
    @OnClick({R.id.iv_lock_screen})
    public void onClickBtnLockScreen() {
        // The visual result of the toggle arrives through onLockStateChanged.
        mControlWrapper.toggleLockState();
    }

    /**
     * *** 点击弹出聊天窗口 ***
     */
    @OnClick(R.id.et_chat)
    public void showChatDialog() {
        // Bars are hidden and the mask cleared before the mute check, so tapping the chat field
        // closes the menus even when speaking is not allowed.
        Utils.hideView(layoutBottomFullScreen, toolbar);
        mask.setBackgroundColor(Color.parseColor("#00000000"));
        if (mListener != null && mListener.cantSpeak()) {
            return;
        }
        // Dismissing the old dialog first keeps only one input window open.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new FullScreenInputDialog(getContext());
        dialog.show();
        // The listener is attached after show(). If none was registered through setInputListener,
        // the dialog opens without one.
        if (inputListener != null) {
            dialog.setInputListener(inputListener);
        }
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {
        // Locking hides the bars and clears the mask. Unlocking shows them, dims the video and
        // restarts the auto-hide countdown.
        if (isLocked) {
            ivLockScreen.setImageResource(R.drawable.icon_lock_screen_off);
            Utils.hideView(layoutBottomFullScreen, toolbar);
            mask.setBackgroundColor(Color.parseColor("#00000000"));
            ToastUtils.showCenter(R.string.dkplayer_locked);
        } else {
            ivLockScreen.setImageResource(R.drawable.icon_lock_screen_on);
            Utils.showView(layoutBottomFullScreen, toolbar);
            mask.setBackgroundColor(Color.parseColor("#66000000"));
            hideFunctionMenuDelay(hideFunctionMenuDelay);
            ToastUtils.showCenter(R.string.dkplayer_unlocked);
        }
    }


    @OnClick(R.id.iv_back)
    public void onBackPress() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Leaving full screen also forces portrait orientation. Outside full screen the tap is
        // handed to the activity's own back handling.
        if (mControlWrapper.isFullScreen()) {
            mControlWrapper.stopFullScreen();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (activity != null) activity.onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        // While locked, the back key is consumed so it can neither leave full screen nor close the
        // screen.
        if (mIsLocked) return true;
        if (mControlWrapper.isFullScreen()) {
            Log.w("PlayerController", "onBackPressed stopFullScreen");
            return stopFullScreen();
        }
        Log.w("PlayerController", "super.onBackPressed()");
        return super.onBackPressed();
    }

    /**
     * Replaces any previous listener; passing null disables all callbacks.
     */
    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void exitFullScreen() {
        // Does nothing when not in full screen, because toggling then would enter full screen
        // instead.
        if (mControlWrapper.isFullScreen()) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            mControlWrapper.toggleFullScreen(activity);
        }
    }

    public void setVideoInfo(RoomBean roomBean) {
        // A null room is ignored, and the previous room and its views stay as they were.
        if (roomBean == null)
            return;
        mRoomBean = roomBean;
        tvAnchorName.setText(roomBean.getTitle());
        // The avatar is loaded with a 26 dp corner radius and a placeholder shown until the image
        // arrives.
        ImageUtils.loadImageWithCorner(iconAnchor, mRoomBean.getHeadImg(),
                R.drawable.ic_place_holder_user_header,
                ResourceUtils.dp2px(26f));
        String roomInfo = ResourceUtils.getString(R.string.args_anchor_info_live_room,
                roomBean.getFinalShowNum());
        tvAnchorInfo.setText(roomInfo);
        tvAnchorInfoFullScreen.setText(roomInfo);
        // States 1 and 2 (logged as offline and banned) both show the offline overlay and title.
        // In these branches url is not updated and playback is left alone.
        if (roomBean.getCurrentState() == 1) {
            Log.w("刷新播放", "下线");
            anchorOffLine();
            tvTitle.setText(R.string.anchor_offline);
        } else if (roomBean.getCurrentState() == 2) {
            Log.w("刷新播放", "禁播");
            anchorOffLine();
            tvTitle.setText(R.string.anchor_offline);
        } else if (mControlWrapper != null) {
            Log.w("刷新播放", "start" + mCurPlayState);
            // After a playback error, only a different pull URL triggers replay(true). The same
            // URL leaves the error overlay in place.
            if (mCurPlayState == -1) { // 播放错误
                if (!roomBean.getPullUrl().equalsIgnoreCase(url)) { // 新地址，需要切换视频源
                    mControlWrapper.replay(true);
                }
            } else if (NetworkUtil.isNetworkAvailable(MyApplication.getApplication())) {
                if (!roomBean.getPullUrl().equalsIgnoreCase(url)) { // 新地址，需要切换视频源
                    mControlWrapper.start();
                }
            } else if (mCurPlayState == 0) { // 闲置中
                if (NetworkUtil.isNetworkAvailable(MyApplication.getApplication())
                        && !NetworkUtil.isWifi() && !VideoViewManager.instance().playOnMobileNetwork()) {
                    //显示移动网络流量播放
                    if (mNetWarning == null) {
                        initNetWarningView();
                    }
                    // The click listener is replaced on each call, so only one handler is
                    // attached. Tapping it saves the mobile-network permission in the global
                    // VideoViewManager, so later checks skip the warning.
                    mNetWarning.findViewById(R.id.status_btn).setOnClickListener(v -> {
                        mNetWarning.setVisibility(GONE);
                        VideoViewManager.instance().setPlayOnMobileNetwork(true);
                        mControlWrapper.start();
                    });
                    mNetWarning.setVisibility(VISIBLE);
                    mNetWarning.bringToFront();
                }
            }
            // Stored after the comparisons above, so the next call compares its URL against this
            // one.
            url = roomBean.getPullUrl();
        }
    }

    /**
     * 直播间主播下线显示的界面
     */
    private void anchorOffLine() {
        // A ViewStub can be inflated only once, so later calls just make the existing overlay
        // visible again.
        if (mOffLineStateView == null) {
            initOfflineStateView(); // 显示相关逻辑的列表
        } else {
            mOffLineStateView.setVisibility(VISIBLE);
        }
    }

    private void initOfflineStateView() {
        // Returns without inflating, leaving mOffLineStateView null so the next anchorOffLine call
        // tries again.
        if (mRoomBean == null) {
            return;
        }
        ViewStub errorStateViewStub = findViewById(R.id.view_stub_anchor_offline_live);
        mOffLineStateView = errorStateViewStub.inflate();
        TextView tvReverseLive = mOffLineStateView.findViewById(R.id.tv_reverse_live);
        RecyclerView recyclerView = mOffLineStateView.findViewById(R.id.recycler_view_other_live);
        // The recommendation row is wired only when the room has recommended rooms; otherwise its
        // RecyclerView is left with no adapter.
        if (!Utils.isEmpty(mRoomBean.getTjRoomList())) {
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            OfflineRecommendLiveViewBinder offlineRecommendLiveViewBinder = new OfflineRecommendLiveViewBinder();
            // Tapping a recommended room opens it in a new live-room activity.
            offlineRecommendLiveViewBinder.setVideoItemClickListener((position, bean) -> LiveRoomActivity.startActivity(getContext(), bean));
            adapter.register(RoomBean.class, offlineRecommendLiveViewBinder);
            adapter.setItems(mRoomBean.getTjRoomList());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        ImageView backErrorView = mOffLineStateView.findViewById(R.id.iv_back_error);
        // The overlay's back arrow behaves like the toolbar back button, leaving full screen first
        // if needed.
        backErrorView.setOnClickListener(v -> onBackPress());

        // With no reservation text the label is both hidden and cleared, so no text from an
        // earlier room is left in it.
        if (TextUtils.isEmpty(mRoomBean.getReserveDesc())) {
            tvReverseLive.setVisibility(GONE);
            tvReverseLive.setText("");
        } else {
            tvReverseLive.setVisibility(VISIBLE);
            tvReverseLive.setText(mRoomBean.getReserveDesc());
        }
        // Raised above the controls so the offline overlay covers them.
        bringChildToFront(mOffLineStateView);
    }

    private void initErrorStateView() {
        // Without room data nothing is inflated, and onPlayStateChanged then leaves the error
        // state undrawn.
        if (mRoomBean == null) {
            return;
        }
        ViewStub errorStateViewStub = findViewById(R.id.view_stub_error_live);
        mErrorStateView = errorStateViewStub.inflate();
        TextView tvLiveTitle = mErrorStateView.findViewById(R.id.tv_live_title);
        ImageView backErrorView = mErrorStateView.findViewById(R.id.iv_back_error);
        backErrorView.setOnClickListener(v -> onBackPress());
        // The title is cleared here; onPlayStateChanged fills in the error message straight after.
        tvLiveTitle.setText("");
        bringChildToFront(mErrorStateView);

        // The first PrepareView control component is detached so it does not draw over the error
        // overlay. The loop breaks right after removal so it does not keep iterating the key set
        // of a map it has just changed.
        for (IControlComponent iControlComponent : mControlComponents.keySet()) {
            if (iControlComponent instanceof PrepareView) {
                removeControlComponent(iControlComponent);
                break;
            }
        }
    }

    @Override
    public void addControlComponent(IControlComponent... component) {
        super.addControlComponent(component);
    }

    @Override
    public void addControlComponent(IControlComponent component, boolean isAddToVideoView) {
        super.addControlComponent(component, isAddToVideoView);
    }

    /**
     * Host callbacks. The calls made from this class are onDanmakuVisableChange, cantSpeak and
     * requestRoomInfo.
     */
    public interface Listener {
        /**
         * *** 点击显示或隐藏弹幕 ***
         */
        void onDanmakuVisableChange(boolean visable);

        /**
         * *** 直播间是否可以发言 ***
         */
        boolean cantSpeak();

        /**
         * *** 是否显示进入房间动画 ***
         */
        void setShowWelcome(boolean showWelcome);

        /**
         * *** 是否显示礼物消息 ***
         */
        void setShowGift(boolean showGift);

        /**
         * Called from onPlayStateChanged after a playback error unless the room is in state 1.
         * Fresh room data passed back through setVideoInfo replays the stream if its pull URL
         * changed.
         */
        void requestRoomInfo();

        void onAddAttention(boolean attention);

        void requestMyCoin();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // While locked, taps are consumed without showing or hiding anything.
        if (mIsLocked) {
            return true;
        }
        // The toolbar's visibility is the flag that tells whether the menus are currently shown;
        // the matching bottom bar is chosen by full-screen mode.
        if (toolbar.getVisibility() == GONE) {
            Utils.showView(toolbar);
            if (mControlWrapper.isFullScreen()) {
                Utils.showView(layoutBottomFullScreen);
                mask.setBackgroundColor(Color.parseColor("#66000000"));
            } else {
                Utils.showView(layoutBottomNormal);
                mask.setBackgroundColor(Color.parseColor("#66000000"));
            }
            hideFunctionMenuDelay(hideFunctionMenuDelay);
            // Showing the menus consumes the tap. The hiding path falls through to
            // onSingleTapConfirmed instead.
            return true;
        } else {
            Utils.hideView(toolbar);
            if (mControlWrapper.isFullScreen()) {
                Utils.hideView(layoutBottomFullScreen);
                mask.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                Utils.hideView(layoutBottomNormal);
                mask.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
        return onSingleTapConfirmed(e);
    }

    /**
     * Posted on the toolbar by hideFunctionMenuDelay. It checks the mode when it runs, so it hides
     * whichever bottom bar matches the current layout.
     */
    private Runnable hideRunnable = () -> {
        Utils.hideView(toolbar);
        if (mControlWrapper.isFullScreen()) {
            Utils.hideView(layoutBottomFullScreen);
            mask.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            Utils.hideView(layoutBottomNormal);
            mask.setBackgroundColor(Color.parseColor("#00000000"));
        }
    };

    /**
     * Sets both icons directly without notifying the listener, for use when the host already knows
     * the state.
     */
    public void showDanmuku(boolean showDanmuku) {
        ivDanmaku.setSelected(showDanmuku);
        ivDanmakuFullScreen.setSelected(showDanmuku);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * *** 设置聊天输入监听器 ***
     */
    public void setInputListener(FullScreenInputDialog.InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * The open input dialog is dismissed only when canSendMessage is true; false leaves it as it
     * is.
     */
    public void refreshMessageLimit(boolean canSendMessage) {
        Log.w("全屏输入框禁言", "controller disable ");
        if (canSendMessage) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Stored after the base class has handled the state, so mCurPlayState is updated only once
        // that call returns.
        mCurPlayState = playState;
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        // Every player state other than 11 is handled by the default branch as normal,
        // non-full-screen mode.
        switch (playerState) {
            default: // 普通模式
                ivFullScreen.setImageResource(R.drawable.icon_full_screen);
                Utils.hideView(ivLockScreen, tvAnchorInfoFullScreen, layoutBottomFullScreen);
                Utils.showView(layoutBottomNormal, toolbar);
                mask.setBackgroundColor(Color.parseColor("#66000000"));
                hideFunctionMenuDelay(hideFunctionMenuDelay);
                setIconPadding(false);
                // Without room data the title is left unchanged. The return ends the method
                // exactly as the break would.
                if (mRoomBean == null) {
                    return;
                }
                if (mRoomBean.getCurrentState() == 1) {
                    tvTitle.setText(R.string.anchor_offline);
                } else if (mRoomBean.getCurrentState() == 2) {
                    tvTitle.setText(R.string.anchor_offline);
                } else {
                    tvTitle.setText("");
                }
                break;
            case 11: // 全屏播放状态
                ivFullScreen.setImageResource(R.drawable.icon_exit_full_screen);
                Utils.showView(ivLockScreen, tvAnchorInfoFullScreen, toolbar, layoutBottomFullScreen);
                Utils.hideView(layoutBottomNormal);
                mask.setBackgroundColor(Color.parseColor("#66000000"));
                hideFunctionMenuDelay(hideFunctionMenuDelay);
                setIconPadding(true);
                // In full screen the title bar shows the room title, or nothing when no room has
                // been set.
                tvTitle.setText(mRoomBean != null ? mRoomBean.getTitle() : "");
                break;
        }
    }

    private void setIconPadding(boolean isFullScreen) {
        // The cast icon gets 10 dp of horizontal padding in full screen and 7 dp otherwise, with
        // no vertical padding.
        ivTv.setPadding(ResourceUtils.dp2px(isFullScreen ? 10f : 7f),
                0,
                ResourceUtils.dp2px(isFullScreen ? 10f : 7f),
                0);
    }

    private void hideFunctionMenuDelay(long delayInMillis) {
        // Removing the pending runnable before posting restarts the countdown. Example: taps at 0
        // s and 2 s with a 3000 ms delay hide the bars at 5 s, not at 3 s.
        toolbar.removeCallbacks(hideRunnable);
        toolbar.postDelayed(hideRunnable, delayInMillis);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        Log.w("刷新播放", "onPlayStateChanged" + mCurPlayState + ":" + playState);
        // Playing hides the error overlay, stops its loading animation and hides the centre play
        // button and the offline overlay.
        if (playState == 3) { // 播放中
            if (mErrorStateView != null) {
                LinearLayout loadingState = mErrorStateView.findViewById(R.id.ll_loading);
                LiveLoadingView loadingView = mErrorStateView.findViewById(R.id.loading_view);
                Utils.hideView(loadingState);
                if (loadingView != null) loadingView.cancel();
                Utils.hideView(mErrorStateView);
            }
            Utils.hideView(ivPlay, mOffLineStateView);
            ivBtnStart.setImageResource(R.drawable.icon_pause_player_controller);
            ivBtnStartFullScreen.setImageResource(R.drawable.icon_pause_player_controller);
            tvTitle.setText("");
        } else if (playState == -1) { //播放错误
            // Inflated on the first error only. It stays null when no room is set, and in that
            // case nothing more is shown.
            if (mErrorStateView == null) initErrorStateView(); // 显示相关逻辑的列表
            if (mErrorStateView == null) return;
            LinearLayout errorState = mErrorStateView.findViewById(R.id.ll_error_state);
            LinearLayout loadingErrorState = mErrorStateView.findViewById(R.id.ll_loading);
            ImageView backErrorView = mErrorStateView.findViewById(R.id.iv_back_error);
            // The back arrow listener is set again on every error, replacing the one set at
            // inflation.
            backErrorView.setOnClickListener(v -> onBackPress());
            Utils.showView(mErrorStateView, errorState, backErrorView);
            Utils.hideView(loadingErrorState);
            mErrorStateView.setBackgroundColor(Color.BLACK);
            ((TextView) mErrorStateView.findViewById(R.id.tv_live_title)).setText(R.string.error_state_player_live_room);
            if (mRoomBean == null) {
                return;
            }
            // Room info is requested unless the room is in state 1, so the host can send fresh
            // data through setVideoInfo.
            if (mRoomBean.getCurrentState() != 1 && mListener != null) {
                mListener.requestRoomInfo();
            }
        } else if (playState == 8 && !VideoViewManager.instance().playOnMobileNetwork()) {
            //显示移动网络流量播放
            if (mNetWarning == null) {
                initNetWarningView();
            }
            mNetWarning.findViewById(R.id.status_btn).setOnClickListener(v -> {
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            });
            mNetWarning.setVisibility(VISIBLE);
            mNetWarning.bringToFront();
        } else {
            // Pause (state 4) brings back the big centre play button. Both start icons follow
            // isPlaying rather than the state number.
            if (playState == 4) { //播放暂停
                ivPlay.setVisibility(VISIBLE);
            }
            ivBtnStart.setImageResource(mControlWrapper.isPlaying() ? R.drawable.icon_pause_player_controller : R.drawable.icon_play_player_controller);
            ivBtnStartFullScreen.setImageResource(mControlWrapper.isPlaying() ? R.drawable.icon_pause_player_controller : R.drawable.icon_play_player_controller);
        }
    }

    private void initNetWarningView() {
        // This stub can be inflated only once, which is why both callers inflate only while
        // mNetWarning is null.
        ViewStub netStub = findViewById(R.id.view_stub_player_net_warning);
        mNetWarning = netStub.inflate();
    }

}
