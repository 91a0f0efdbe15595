/*
 * Plays a live room's stream and builds the page tabs only after the room details arrive. initView
 * reads roomId, sets up the VideoView with its controller and adds it to the frame. initData then
 * asks for the room. On the first reply, onRoomInfo stores mRoomBean and runs the base class's
 * initView. setTabs and setFragments return null until mRoomBean is set, so they are useful only
 * from that point. Later replies, for example after anchorOffAir, only refresh the stream and the
 * controller, and the tabs stay as first built.
 */
package com.dralario.weilian.ui.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabActivity;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.Anchor;
import com.dralario.weilian.ui.live.entity.RoomBean;
import com.dralario.weilian.ui.live.fragment.AnchorInfoFragment;
import com.dralario.weilian.ui.live.fragment.BasketBallLineUpFragment;
import com.dralario.weilian.ui.live.fragment.BasketBallSituationFragment;
import com.dralario.weilian.ui.live.fragment.ChatFragment;
import com.dralario.weilian.ui.live.fragment.FootBallSituationFragment;
import com.dralario.weilian.ui.live.fragment.StatisticsFragment;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.DiffSizeTextPagerTitleView;
import com.dralario.weilian.widget.playercontroller.LiveRoomPlayerController;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间：上面播放房间的直播流，下面按比赛类型分页（聊天、主播、赛况、阵容、数据）。
 * 比赛详情的直播源经 startActivity(context, roomId) 进入，主播下播时推荐的房间经 startActivity(context, roomBean) 进入。
 */
public class LiveRoomActivity extends BaseTabActivity implements LiveRoomPlayerController.Listener {

    /**
     * Intent extra written by startActivity and read back in initView.
     */
    public static final String EXTRA_ROOM_ID = "roomId";

    FrameLayout mVideoFrameLayout;

    private long roomId;
    private RoomBean mRoomBean;
    private VideoView mVideoView;
    private LiveRoomPlayerController mController;
    /**
     * Null until setFragments runs. The input listener and cantSpeak both guard against that
     * window.
     */
    private ChatFragment mChatFragment;
    private TextView tvTip;

    public static void startActivity(Context context, long roomId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, RoomBean roomBean) {
        // Only the room id is passed on. The room is fetched again, so the other fields of this
        // RoomBean are not reused.
        startActivity(context, roomBean.getRoomId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    /**
     * 先放好播放器；标签页要等房间详情回来才知道比赛类型（见 onRoomInfo）
     */
    @Override
    protected void initView() {
        // A missing extra gives roomId 0, which is still sent to requestRoomInfo.
        roomId = getIntent().getLongExtra(EXTRA_ROOM_ID, 0);
        tvTip = findViewById(R.id.tv_live_tip);
        mVideoView = new VideoView(this);
        mController = new LiveRoomPlayerController(this);
        PrepareView prepareView = new PrepareView(this);
        prepareView.setClickStart();
        mController.addControlComponent(prepareView);
        mController.setListener(this);
        mController.setInputListener(text -> {
            // Text typed in the player's input box goes to the chat page. It is dropped while the
            // tabs are not built yet.
            if (mChatFragment != null) mChatFragment.sendTextMessage(text);
        });
        // Danmaku is shown by default. Its visibility is saved again in onDanmakuVisableChange
        // whenever the user toggles it.
        mController.showDanmuku(MMKVUtils.getBoolean(MMKVUtils.KEY_SHOW_DANMU, true));
        mVideoView.setVideoController(mController);
        mVideoFrameLayout.addView(mVideoView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        requestRoomInfo();
    }

    @Override
    public void requestRoomInfo() {
        Api.requestRoomInfo(roomId, new RequestCallback<RoomBean>() {
            @Override
            public void onSucceed(RoomBean roomBean) {
                // Ignores the reply if the activity was destroyed in the meantime, or if the room
                // is null. A null room gets no toast either.
                if (!isDestroyed && roomBean != null) onRoomInfo(roomBean);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // A failure only shows a message. If it happens on the first request, no tabs are
                // built and only the player is shown.
                ToastUtils.showCenter(message);
            }

            @Override
            public void onError() {
                ToastUtils.showCenter(R.string.request_fail);
            }
        });
    }

    private void onRoomInfo(RoomBean roomBean) {
        // mRoomBean is null only before the first successful reply, so the tabs are built at most
        // once per activity.
        boolean first = mRoomBean == null;
        mRoomBean = roomBean;
        // The stream URL is set only when getCurrentState is 0 and a pull URL exists. Otherwise
        // the player keeps any earlier URL, while the controller still receives the new room info.
        if (roomBean.getCurrentState() == 0 && roomBean.getPullUrl() != null) {
            mVideoView.setUrl(roomBean.getPullUrl());
        }
        mController.setVideoInfo(roomBean);
        if (first) {
            // 标签页随比赛类型而定
            super.initView();
        }
    }

    @Override
    protected String[] setTabs() {
        if (mRoomBean == null) return null;
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.tab_live_chat));
        tabs.add(getString(R.string.tab_live_anchor));
        tabs.add(getString(R.string.tab_live_situation));
        // Must stay in step with setFragments. For matchType 2 with isLineUp 1 there are 5 tabs:
        // chat, anchor, situation, lineup, statistics. Every other case has 4.
        if (mRoomBean.getMatchType() == 2 && mRoomBean.getIsLineUp() == 1) {
            tabs.add(getString(R.string.tab_live_line_up));
        }
        tabs.add(getString(R.string.tab_live_statistics));
        return tabs.toArray(new String[0]);
    }

    @Override
    protected List<Fragment> setFragments() {
        if (mRoomBean == null) return null;
        List<Fragment> fragments = new ArrayList<>();
        long matchId = mRoomBean.getMatchId();
        // A forbid state of 1 becomes true for the chat page. Any other value means false.
        mChatFragment = ChatFragment.newInstance(roomId, matchId, mRoomBean.getMatchType(), mRoomBean.getUserForbidState() == 1);
        mChatFragment.setAnchorNotice(mRoomBean.getNotice());
        fragments.add(mChatFragment);
        AnchorInfoFragment anchorInfoFragment = new AnchorInfoFragment();
        // Every Anchor field is copied from the room; getAttentionNum is passed in as the fan
        // count.
        anchorInfoFragment.setAnchorInfo(new Anchor(mRoomBean.getUserId(), mRoomBean.getHeadImg(), mRoomBean.getNickName(),
                mRoomBean.getRoomNum(), mRoomBean.getFinalShowNum(), mRoomBean.getAttentionNum()), mRoomBean.getNotice());
        fragments.add(anchorInfoFragment);
        // Any matchType other than 2 gets the football situation page.
        if (mRoomBean.getMatchType() == 2) {
            fragments.add(BasketBallSituationFragment.newInstance(matchId));
            if (mRoomBean.getIsLineUp() == 1) fragments.add(BasketBallLineUpFragment.newInstance(matchId));
        } else {
            fragments.add(FootBallSituationFragment.newInstance(matchId));
        }
        fragments.add(StatisticsFragment.newInstance(mRoomBean.getMatchType(), matchId));
        return fragments;
    }

    @Override
    protected void onTabSelect(int position) {
        // 提示只跟着足球赛况页
        if (!(mFragments.get(position) instanceof FootBallSituationFragment)) {
            tvTip.setVisibility(View.GONE);
        } else {
            // Re-reads the page's current selection, so the tip text matches the page even if
            // changeTipView ran while it was off screen.
            changeTipView(((FootBallSituationFragment) mFragments.get(position)).getCurSelection());
        }
    }

    @Override
    protected IPagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the indicator use the fixed 20dp width set below rather than the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2f));
        indicator.setColors(getResources().getColor(R.color.colorPrimary));
        return indicator;
    }

    @Override
    protected IPagerTitleView createTitleView(Context context, int index) {
        DiffSizeTextPagerTitleView titleView = new DiffSizeTextPagerTitleView(context);
        titleView.setText(mTabs[index]);
        titleView.setNormalColor(getResources().getColor(R.color.colorPrimaryText_2));
        titleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        titleView.setNormalFace(Typeface.DEFAULT);
        titleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        titleView.setNormalSize(14);
        // The selected title grows from 14 to 15 and turns bold, which is the size change
        // DiffSizeTextPagerTitleView shows.
        titleView.setSelectedSize(15);
        titleView.setPadding(ResourceUtils.dp2px(12), 0, ResourceUtils.dp2px(12), 0);
        // index is the tab position, so a click moves the ViewPager to the matching page.
        titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    protected boolean setAdjustMode() {
        return true;
    }

    /**
     * 聊天室收到主播下播（F01）：重新取房间详情，播放器换成下播界面和推荐房间
     */
    public void anchorOffAir() {
        // By now mRoomBean is already set, so onRoomInfo only updates the stream and the
        // controller and leaves the tabs alone.
        requestRoomInfo();
    }

    /**
     * 聊天页的禁言状态变化，全屏输入框跟着变
     */
    public void refreshMessageLimit(boolean cantSend) {
        mController.refreshMessageLimit(cantSend);
    }

    /**
     * 足球赛况页切换指数(0)/事件(1)时的提示；赛况页预加载在屏幕外时只换文字，切到它时 onTabSelect 再显示
     */
    public void changeTipView(int type) {
        // Any type other than 0 shows the event tip.
        tvTip.setText(type == 0 ? R.string.tip_live_index : R.string.tip_live_event);
        // Visibility follows the page currently shown, not the page that called. A preloaded page
        // off screen only changes the text.
        tvTip.setVisibility(mFragments.get(getCurrentItem()) instanceof FootBallSituationFragment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDanmakuVisableChange(boolean visable) {
        MMKVUtils.putBoolean(MMKVUtils.KEY_SHOW_DANMU, visable);
    }

    @Override
    public boolean cantSpeak() {
        // Returns false while the chat page does not exist yet.
        return mChatFragment != null && mChatFragment.cantSpeak();
    }

    @Override
    public void setShowWelcome(boolean showWelcome) {
    }

    @Override
    public void setShowGift(boolean showGift) {
    }

    @Override
    public void onAddAttention(boolean attention) {
    }

    @Override
    public void requestMyCoin() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: paused here, resumed in onResume.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears the activity down.
        mVideoView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. The activity closes only when
        // VideoView.onBackPressed returns false.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
