package com.dralario.weilian.widget.playercontroller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dralario.weilian.R;
import com.dralario.weilian.widget.CircleImageView;

public class LiveRoomPlayerController_ViewBinding implements Unbinder {
  private LiveRoomPlayerController target;

  private View viewIvPlay;

  private View viewIvLelink;

  private View viewIvBtnStart;

  private View viewIvBtnStartFullScreen;

  private View viewIvDanmaku;

  private View viewIvDanmakuFullScreen;

  private View viewIvFullScreen;

  private View viewIvLockScreen;

  private View viewEtChat;

  private View viewIvBack;

  public LiveRoomPlayerController_ViewBinding(LiveRoomPlayerController target) {
    this(target, target);
  }

  public LiveRoomPlayerController_ViewBinding(final LiveRoomPlayerController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_btn_start, "field 'ivBtnStart' and method 'onClickBtnStart'");
    target.ivBtnStart = Utils.castView(view, R.id.iv_btn_start, "field 'ivBtnStart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_start_full_screen, "field 'ivBtnStartFullScreen' and method 'onClickBtnStart'");
    target.ivBtnStartFullScreen = Utils.castView(view, R.id.iv_btn_start_full_screen, "field 'ivBtnStartFullScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_lelink, "field 'ivTv' and method 'onClickTV'");
    target.ivTv = Utils.castView(view, R.id.iv_lelink, "field 'ivTv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_danmaku, "field 'ivDanmaku' and method 'onClickBtnDanmaku'");
    target.ivDanmaku = Utils.castView(view, R.id.iv_danmaku, "field 'ivDanmaku'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_danmaku_full_screen, "field 'ivDanmakuFullScreen' and method 'onClickBtnDanmaku'");
    target.ivDanmakuFullScreen = Utils.castView(view, R.id.iv_danmaku_full_screen, "field 'ivDanmakuFullScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onClickBtnFullScreen'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_lock_screen, "field 'ivLockScreen' and method 'onClickBtnLockScreen'");
    target.ivLockScreen = Utils.castView(view, R.id.iv_lock_screen, "field 'ivLockScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackPress'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutBottomNormal = Utils.findRequiredViewAsType(source, R.id.layout_bottom_control, "field 'layoutBottomNormal'", ConstraintLayout.class);
    target.layoutBottomFullScreen = Utils.findRequiredViewAsType(source, R.id.layout_bottom_control_full_screen, "field 'layoutBottomFullScreen'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivQuality = Utils.findRequiredViewAsType(source, R.id.iv_quality, "field 'ivQuality'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickCenterPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvAnchorInfoFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_anchor_info_full_screen, "field 'tvAnchorInfoFullScreen'", TextView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tvAnchorInfo = Utils.findRequiredViewAsType(source, R.id.tv_anchor_info, "field 'tvAnchorInfo'", TextView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", RelativeLayout.class);
    target.iconAnchor = Utils.findRequiredViewAsType(source, R.id.icon_anchor, "field 'iconAnchor'", CircleImageView.class);
    viewIvPlay = Utils.findRequiredView(source, R.id.iv_play, "method 'onClickCenterPlay'");
    viewIvPlay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCenterPlay();
      }
    });
    viewIvLelink = Utils.findRequiredView(source, R.id.iv_lelink, "method 'onClickTV'");
    viewIvLelink.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTV();
      }
    });
    viewIvBtnStart = Utils.findRequiredView(source, R.id.iv_btn_start, "method 'onClickBtnStart'");
    viewIvBtnStart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnStart();
      }
    });
    viewIvBtnStartFullScreen = Utils.findRequiredView(source, R.id.iv_btn_start_full_screen, "method 'onClickBtnStart'");
    viewIvBtnStartFullScreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnStart();
      }
    });
    viewIvDanmaku = Utils.findRequiredView(source, R.id.iv_danmaku, "method 'onClickBtnDanmaku'");
    viewIvDanmaku.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDanmaku();
      }
    });
    viewIvDanmakuFullScreen = Utils.findRequiredView(source, R.id.iv_danmaku_full_screen, "method 'onClickBtnDanmaku'");
    viewIvDanmakuFullScreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDanmaku();
      }
    });
    viewIvFullScreen = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onClickBtnFullScreen'");
    viewIvFullScreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnFullScreen();
      }
    });
    viewIvLockScreen = Utils.findRequiredView(source, R.id.iv_lock_screen, "method 'onClickBtnLockScreen'");
    viewIvLockScreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnLockScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_chat, "method 'showChatDialog'");
    viewEtChat = view;
    viewEtChat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChatDialog();
      }
    });
    viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPress'");
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    LiveRoomPlayerController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBtnStart = null;
    target.ivBtnStartFullScreen = null;
    target.ivTv = null;
    target.ivDanmaku = null;
    target.ivDanmakuFullScreen = null;
    target.ivFullScreen = null;
    target.ivLockScreen = null;
    target.ivBack = null;
    target.toolbar = null;
    target.layoutBottomNormal = null;
    target.layoutBottomFullScreen = null;
    target.tvTitle = null;
    target.ivQuality = null;
    target.ivPlay = null;
    target.tvAnchorInfoFullScreen = null;
    target.tvAnchorName = null;
    target.tvAnchorInfo = null;
    target.mask = null;
    target.iconAnchor = null;

    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvLelink.setOnClickListener(null);
    viewIvLelink = null;
    viewIvBtnStart.setOnClickListener(null);
    viewIvBtnStart = null;
    viewIvBtnStartFullScreen.setOnClickListener(null);
    viewIvBtnStartFullScreen = null;
    viewIvDanmaku.setOnClickListener(null);
    viewIvDanmaku = null;
    viewIvDanmakuFullScreen.setOnClickListener(null);
    viewIvDanmakuFullScreen = null;
    viewIvFullScreen.setOnClickListener(null);
    viewIvFullScreen = null;
    viewIvLockScreen.setOnClickListener(null);
    viewIvLockScreen = null;
    viewEtChat.setOnClickListener(null);
    viewEtChat = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
