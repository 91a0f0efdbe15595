/*
 * Shows the detail screen of one match for a football or basketball subclass, picked by type in
 * the static entry method. initView binds the collapsing header, then initData fetches the match
 * by the intent's id and passes the result to initResult, which fills the screen on the UI thread.
 * The video button lists sources in a bottom popup that opens a live room, an inline player or an
 * outside app; the animation button shows a WebView. While either overlay is visible, header
 * scrolling is locked, and back presses close overlays before leaving.
 */
package com.dralario.weilian.ui.match.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.LiveRoomActivity;
import com.dralario.weilian.ui.match.entity.BottomItem;
import com.dralario.weilian.ui.match.entity.GroupImfoRes;
import com.dralario.weilian.ui.match.entity.MatchDetailBean;
import com.dralario.weilian.ui.match.entity.TvEntityRes;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.AppBarStateChangeListener;
import com.dralario.weilian.widget.BottomBar4;
import com.dralario.weilian.widget.CircleImageView;
import com.dralario.weilian.widget.MinuteView;
import com.dralario.weilian.widget.playercontroller.MyVideoController;
import com.dralario.weilian.widget.popup.BottomPopup;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class MatchDetailActivity<T extends MatchDetailBean> extends BaseActivity {

    protected static final String EXTRA_MATCH_ID = "id";
    protected static final String EXTRA_GROUP_BEAN = "groupBean";

    /**
     * Builds the intent and starts the screen. type 1 opens the football subclass and any other
     * value the basketball one. A non-null group bean travels as a JSON string, so the receiver
     * must parse it back itself.
     */
    public static void enterMatchDetailActivity(Context context, long id, int type, GroupImfoRes.DataBean.GroupBean groupBean) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MATCH_ID, id);
        if (groupBean != null) {
            intent.putExtra(EXTRA_GROUP_BEAN, new Gson().toJson(groupBean));
        }
        if (type == 1) {
            intent.setClass(context, FootballMatchDetailActivity.class);
        } else {
            intent.setClass(context, BasketballMatchDetailActivity.class);
        }

        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Match id as text, built from the long extra; a missing extra gives "0".
     */
    protected String compId;

    protected String groupBean_str;
    protected int type;
    /**
     * Parsed match data; initResult acts only once this is non-null and dataIsNull() returns
     * false.
     */
    protected T dtMain;

    protected List<String> mTitles2 = new ArrayList<>();
    /**
     * Tab fragments; initResult builds them only while this list is empty, so later results just
     * refresh the header.
     */
    protected List<Fragment> mFragments = new ArrayList<>();

    /**
     * Set in onResume and cleared in onPause, telling callers whether the screen is in the
     * foreground.
     */
    protected boolean isResumed = false;
    protected BottomBar4 mBottomBar;
    protected CoordinatorLayout rootLayout;
    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    protected LinearLayout llBtn;
    protected LinearLayout llContent;
    protected ConstraintLayout llMatchInfo;
    protected LinearLayout llNormalTitle;
    protected LinearLayout llCollapsingHeader;
    protected TextView datetime;
    protected TextView score_home_toolbar;
    protected MinuteView status_toolbar;
    protected TextView score_away_toolbar;
    protected CircleImageView homeHeaderIcon;
    protected CircleImageView awayHeaderIcon;
    protected CircleImageView homeIcon;
    protected CircleImageView awayIcon;
    protected TextView tvHomeName;
    protected TextView tvAwayName;
    protected TextView tvScore;
    protected TextView tvHalf;
    protected TextView btnVideo;
    protected TextView btnAnim;
    protected View cutLine;
    protected MinuteView tvMatchState;
    protected VideoView mVideoView;
    protected FrameLayout viewAnimLayout;
    protected WebView viewAnim;

    /**
     * Stream address of the source last picked in the popup, read by inflateVideoView.
     */
    protected String mVideoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_detail;
    }

    @Override
    protected void initView() {
        // Views are bound before the request starts, so the fields exist when a result arrives.
        initViews();
        initData();
        initBroadcast();
    }

    @Override
    protected void initData() {
        // A missing id extra defaults to 0, which is still sent to the server as "0".
        compId = "" + getIntent().getLongExtra(EXTRA_MATCH_ID, 0L);
        groupBean_str = getIntent().getStringExtra(EXTRA_GROUP_BEAN);
        Api.requestMatchDetail(getRequestUrl(), compId, new RequestCallback<T>() {
            @Override
            public void onSucceed(T result) {
                // Each callback stops if the activity is already destroyed, because the response
                // can arrive after the user has left.
                if (isDestroyed()) return;
                initResult(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (isDestroyed()) return;
                ToastUtils.show(message);
                finish();
            }

            @Override
            public void onError() {
                if (isDestroyed()) return;
                ToastUtils.show(R.string.str_net_error_text);
                finish();
            }
        }, (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    /**
     * The bean argument is not read here; the check uses the field dtMain. Animation content is
     * inflated first, but hidden, so setData can fill the screen.
     */
    protected void initResult(T bean) {
        if (dtMain != null && !dtMain.dataIsNull()) {
            runOnUiThread(() -> {
                if (dtMain.hasAnim()) {
                    inflateAnimWebView();
                }
                setData();
                if (!Utils.isEmpty(mFragments)) return;
                initFragments();
            });
        }
    }

    private void initViews() {
        mBottomBar = findViewById(R.id.bottomBar);
        rootLayout = findViewById(R.id.root_layout_match_detail);
        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // type 1 gets the football header background, any other value the basketball one.
        collapsingToolbarLayout.setBackgroundResource(type == 1 ? R.mipmap.analysis_nav_bg : R.mipmap.analysis_nav_basketball_bg);

        llBtn = findViewById(R.id.ll_video_anim_btn);
        llContent = findViewById(R.id.ll_content);

        llMatchInfo = findViewById(R.id.ll_match_info);
        llNormalTitle = findViewById(R.id.ll_normal_title);
        llCollapsingHeader = findViewById(R.id.ll_collapsing_header);

        datetime = findViewById(R.id.datetime);

        score_home_toolbar = findViewById(R.id.score_home_toolbar);
        status_toolbar = findViewById(R.id.status_toolbar);
        score_away_toolbar = findViewById(R.id.score_away_toolbar);
        homeHeaderIcon = findViewById(R.id.homeImg_toolbar);
        awayHeaderIcon = findViewById(R.id.awayImg_toolbar);

        homeIcon = findViewById(R.id.homeImg);
        awayIcon = findViewById(R.id.awayImg);
        tvHomeName = findViewById(R.id.homeName);
        tvAwayName = findViewById(R.id.awayName);
        tvMatchState = findViewById(R.id.tv_match_state);
        tvScore = findViewById(R.id.tv_score);
        tvHalf = findViewById(R.id.tv_score_half);

        btnVideo = findViewById(R.id.tv_video);
        btnAnim = findViewById(R.id.tv_anim);
        cutLine = findViewById(R.id.cut_line_video_anim);

        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);

        // With no animation URL, the user only sees a toast. Otherwise scrolling is locked, the
        // WebView is inflated if needed, then shown and loaded.
        btnAnim.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getAnimUrl())) {
                ToastUtils.showCenter(R.string.empty_match_anim);
                return;
            }
            disAbleScroll();
            inflateAnimWebView();
            Log.w("WebView", "url" + getAnimUrl());
            viewAnimLayout.setVisibility(View.VISIBLE);
            viewAnim.loadUrl(getAnimUrl());
        });

        btnVideo.setOnClickListener(this::getVideoList);

        // Pushes the match info down by the status bar height so it sits below the status bar in
        // immersive mode.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMatchInfo.getLayoutParams();
        layoutParams.topMargin += ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * The list starts with a gray title row, so source i from the server lands at popup position i
     * + 1. The popup opens even if the request fails, showing only the title and cancel rows.
     */
    private void getVideoList(View v) {
        List<BottomItem> bottomItemList = new ArrayList<>();
        BottomItem item = new BottomItem();
        item.setTitle("请选择直播来源");
        item.setColorId(R.color.colorPrimaryTextGray);
        bottomItemList.add(item);
        Api.requestTvList(type, compId, new RequestCallback<TvEntityRes>() {
            @Override
            public void onSucceed(TvEntityRes mTvEntityRes) {
                if (isDestroyed()) return;
                // The response is kept so playVideo can map a popup position back to its source.
                MatchDetailActivity.this.mTvEntityRes = mTvEntityRes;
                if (mTvEntityRes != null && mTvEntityRes.getData() != null && mTvEntityRes.getData().size() != 0) {
                    for (int i = 0; i < mTvEntityRes.getData().size(); i++) {
                        BottomItem item = new BottomItem();
                        item.setTitle(mTvEntityRes.getData().get(i).getTvName());
                        // Sources with a head image are shown in the primary colour with their
                        // room state; those without one are shown in dark text.
                        if (!TextUtils.isEmpty(mTvEntityRes.getData().get(i).getHeadImg())) {
                            item.setIcon(mTvEntityRes.getData().get(i).getHeadImg());
                            item.setRoomState(mTvEntityRes.getData().get(i).getRoomState());
                            item.setColorId(R.color.colorPrimary);
                        } else {
                            item.setColorId(R.color.colorPrimaryTextDark);
                        }
                        bottomItemList.add(item);
                    }
                }

                showVideoDialog(v, bottomItemList);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (isDestroyed()) return;
                showVideoDialog(v, bottomItemList);
            }

            @Override
            public void onError() {
                if (isDestroyed()) return;
                showVideoDialog(v, bottomItemList);
            }
        });
    }

    /**
     * Appends a cancel row to the caller's list, so it must be called once per list. With n
     * sources the list holds n + 2 rows.
     */
    private void showVideoDialog(View view, List<BottomItem> bottomItemList) {
        BottomItem cancelItem = new BottomItem();
        cancelItem.setTitle(ResourceUtils.getString(R.string.cancel));
        cancelItem.setColorId(R.color.colorPrimaryTextGray);
        bottomItemList.add(cancelItem);
        bottomPopup = new BottomPopup(this, bottomItemList, new BottomPopup.OnVideoSelectClickListener() {
            @Override
            public void onItemSelect(int position) {
                // Position 0 is the title and does nothing; the last position is cancel and only
                // dismisses. For example, with 3 sources positions 1 to 3 play and 4 cancels.
                if (position == 0 || position == bottomItemList.size() - 1) {
                    if (position == bottomItemList.size() - 1) {
                        bottomPopup.dismiss();
                    }
                    return;
                }
                bottomPopup.dismiss();
                playVideo(position);
            }

            @Override
            public void onDismiss() {

            }
        });
        bottomPopup.show(view);
    }

    TvEntityRes mTvEntityRes;

    private void playVideo(int position) {
        //跳转到直播间播放
        int roomId = mTvEntityRes.getData().get(position - 1).getRoomId();
        if (roomId != 0) {
            LiveRoomActivity.startActivity(MatchDetailActivity.this, roomId);
            return;
        }
        int type = mTvEntityRes.getData().get(position - 1).getType();
        mVideoUrl = mTvEntityRes.getData().get(position - 1).getTvUrl();

        if (TextUtils.isEmpty(mVideoUrl)) {
            ToastUtils.showCenter(R.string.empty_match_video);
            return;
        }

        // Source type 0 plays inline with scrolling locked. Any other type hands the URL to
        // whatever app handles ACTION_VIEW.
        if (type == 0) {
            disAbleScroll();
            inflateVideoView();
        } else if (!TextUtils.isEmpty(mVideoUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mVideoUrl));
            startActivity(intent);
        }
    }

    /**
     * A ViewStub can be inflated only once, so later calls reuse mVideoView and just show it
     * again. A new controller and prepare view are attached on every call.
     */
    private void inflateVideoView() {
        if (mVideoView == null) {
            View inflate = ((ViewStub) findViewById(R.id.view_stub_video)).inflate();
            mVideoView = inflate.findViewById(R.id.video_view);
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mVideoView.getLayoutParams();
            layoutParams.topMargin = ImmersionBar.getStatusBarHeight(MatchDetailActivity.this);
        } else {
            mVideoView.setVisibility(View.VISIBLE);
        }
        MyVideoController controller = new MyVideoController(this);
        PrepareView prepareView = new PrepareView(this);
        prepareView.setClickStart();
        controller.addControlComponent(prepareView);
        mVideoView.setVideoController(controller); //设置控制器
        mVideoView.setUrl(mVideoUrl); //设置视频地址
        controller.setUrl(mVideoUrl);
        mVideoView.start();
    }

    private void inflateAnimWebView() {
        // The stub is inflated on the first call only. The layout starts hidden, so inflating it
        // from initResult does not show it.
        if (viewAnim == null) {
            View inflate = ((ViewStub) findViewById(R.id.view_stub_anim)).inflate();
            viewAnim = inflate.findViewById(R.id.videoView_animation);
            viewAnimLayout = inflate.findViewById(R.id.layout_animation);
            viewAnimLayout.setVisibility(View.GONE);
            // The in-layout back icon does the same as the back key for the animation: hide it and
            // unlock scrolling.
            inflate.findViewById(R.id.iv_back_animation).setOnClickListener(v -> {
                Log.w("onBackPressed", "隐藏动画");
                viewAnimLayout.setVisibility(View.GONE);
                enAbleScroll();
            });
            initWebView();
        }
    }

    private void initWebView() {

        WebSettings webSettings = viewAnim.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Caching is off, so each load of the animation page fetches it again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Mixed content mode exists only from Lollipop on; here it lets an https page load http
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        viewAnim.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.w("WebView", "onPageStarted" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.w("WebView", "onPageFinished" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside the same WebView; returning true stops the system from opening
                // them elsewhere.
                view.loadUrl(url);
                Log.w("WebView", "shouldOverrideUrlLoading" + url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });

        viewAnim.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.w("WebView", "onProgressChanged" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.w("WebView", "onReceivedTitle" + title);
            }
        });


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewAnim.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(MatchDetailActivity.this);
        // The height depends on the sport, just like the header background.
        layoutParams.height = type == 1 ? ResourceUtils.getAnimateHeight(this) : ResourceUtils.getAnimateHeight_bb(this);
    }

    protected abstract void startActivityShareVideo();

    /**
     * Restores normal collapsing: scroll, exit until collapsed, and snap. The bar is then expanded
     * without animation.
     */
    public void enAbleScroll() {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        appBarLayout.setExpanded(true, false);
    }

    /**
     * Expands the bar first, then removes the scroll flag, so the header stays fully open and
     * cannot be scrolled away while a player or animation is on top.
     */
    public void disAbleScroll() {
        appBarLayout.setExpanded(true, false);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }

    private AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // The expanded state shows the normal title and the match info. The collapsed state
            // swaps in the compact header with toolbar scores; intermediate states keep whatever
            // was last set.
            if (state == State.EXPANDED) {
                llCollapsingHeader.setVisibility(View.GONE);
                llNormalTitle.setVisibility(View.VISIBLE);
                llMatchInfo.setVisibility(View.VISIBLE);
            } else if (state == State.COLLAPSED) {
                llNormalTitle.setVisibility(View.GONE);
                llCollapsingHeader.setVisibility(View.VISIBLE);
                llMatchInfo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onOffsetChanged(int verticalOffset) {
            Log.w("onOffsetChanged", verticalOffset + "::" + appBarLayout.getTotalScrollRange());
            // Fades the match info by how far the bar has collapsed. With a range of 300, an
            // offset of 0 gives alpha 1, -150 gives 0.5 and -300 gives 0.
            llMatchInfo.setAlpha((appBarLayout.getTotalScrollRange() + verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange());
        }
    };

    private BottomPopup bottomPopup;

    /**
     * True when no video view or animation layout is showing. viewAnim and viewAnimLayout are set
     * together, so checking viewAnim covers the layout.
     */
    protected boolean isNoVideoAndNoAnim() {
        return !((mVideoView != null && mVideoView.getVisibility() != View.GONE) || (viewAnim != null && viewAnimLayout.getVisibility() != View.GONE));
    }

    @Override
    public void onBackPressed() {
        // Back presses peel off layers in order: leave fullscreen, then stop and hide the video,
        // then hide the animation, and only then leave the screen.
        if (mVideoView != null && mVideoView.onBackPressed()) {
            Log.w("onBackPressed", "视频退出全屏");
            enAbleScroll();
            return;
        } else if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            Log.w("onBackPressed", "退出视频播放");
            // Releases the player instead of pausing it; playing again goes through
            // inflateVideoView, which sets the URL and starts anew.
            mVideoView.release();
            mVideoView.setVisibility(View.GONE);
            enAbleScroll();
            return;
        } else if (viewAnimLayout != null && viewAnimLayout.getVisibility() == View.VISIBLE) {
            Log.w("onBackPressed", "隐藏动画");
            viewAnimLayout.setVisibility(View.GONE);
            enAbleScroll();
            return;
        }
        Log.w("onBackPressed", "onBackPressedSupport");
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses again on stop, in case the player is still running after onPause.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (viewAnim != null) {
            ((ViewGroup) viewAnim.getParent()).removeView(viewAnim);
            viewAnim.destroy();
        }
        // Pairs with the initBroadcast call in initView, so the subclass can undo whatever it
        // registered there.
        deleteBroadcast();
    }

    protected abstract String getAnimUrl();

    protected abstract void setData();

    protected abstract void initFragments();

    protected abstract String getRequestUrl();

    protected abstract void initBroadcast();

    protected abstract void deleteBroadcast();
}
