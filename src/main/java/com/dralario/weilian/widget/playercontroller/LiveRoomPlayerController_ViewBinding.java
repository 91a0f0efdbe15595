/*
 * Binds the player controller's child views to its fields, routes their clicks to its handler
 * methods, and undoes both in unbind(). Clickable views are found with findRequiredView, cast into
 * their field, stored in a view field and given a DebouncingOnClickListener that calls the
 * handler. Views that are only displayed are bound with findRequiredViewAsType. The stored
 * references let unbind() detach every listener after the target's fields are nulled.
 */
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

/**
 * Holds the target until unbind(), which sets it to null and so marks the binding as cleared.
 */
public class LiveRoomPlayerController_ViewBinding implements Unbinder {
  private LiveRoomPlayerController target;

  /**
   * Each clickable view is kept because unbind() must remove its listener. et_chat is reachable
   * only through viewEtChat, since the target has no field for it.
   */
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
    // The controller is itself the view to search, so its own subtree is the source.
    this(target, target);
  }

  public LiveRoomPlayerController_ViewBinding(final LiveRoomPlayerController target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_btn_start, "field 'ivBtnStart' and method 'onClickBtnStart'");
    target.ivBtnStart = Utils.castView(view, R.id.iv_btn_start, "field 'ivBtnStart'", ImageView.class);
    viewIvBtnStart = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnStart();
      }
    });
    // The full-screen start button shares onClickBtnStart with the normal one, so that handler
    // serves both layouts.
    view = Utils.findRequiredView(source, R.id.iv_btn_start_full_screen, "field 'ivBtnStartFullScreen' and method 'onClickBtnStart'");
    target.ivBtnStartFullScreen = Utils.castView(view, R.id.iv_btn_start_full_screen, "field 'ivBtnStartFullScreen'", ImageView.class);
    viewIvBtnStartFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnStart();
      }
    });
    // The id and the field name differ: iv_lelink ends up in ivTv, and unbind() clears its
    // listener through viewIvLelink.
    view = Utils.findRequiredView(source, R.id.iv_lelink, "field 'ivTv' and method 'onClickTV'");
    target.ivTv = Utils.castView(view, R.id.iv_lelink, "field 'ivTv'", ImageView.class);
    viewIvLelink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_danmaku, "field 'ivDanmaku' and method 'onClickBtnDanmaku'");
    target.ivDanmaku = Utils.castView(view, R.id.iv_danmaku, "field 'ivDanmaku'", ImageView.class);
    viewIvDanmaku = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDanmaku();
      }
    });
    // Like the start buttons, both danmaku buttons share one handler, onClickBtnDanmaku.
    view = Utils.findRequiredView(source, R.id.iv_danmaku_full_screen, "field 'ivDanmakuFullScreen' and method 'onClickBtnDanmaku'");
    target.ivDanmakuFullScreen = Utils.castView(view, R.id.iv_danmaku_full_screen, "field 'ivDanmakuFullScreen'", ImageView.class);
    viewIvDanmakuFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDanmaku();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onClickBtnFullScreen'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    viewIvFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_screen, "field 'ivLockScreen' and method 'onClickBtnLockScreen'");
    target.ivLockScreen = Utils.castView(view, R.id.iv_lock_screen, "field 'ivLockScreen'", ImageView.class);
    viewIvLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnLockScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackPress'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    // The toolbar, both bottom control layouts and the title and quality views are display-only,
    // so they are bound without click listeners.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutBottomNormal = Utils.findRequiredViewAsType(source, R.id.layout_bottom_control, "field 'layoutBottomNormal'", ConstraintLayout.class);
    target.layoutBottomFullScreen = Utils.findRequiredViewAsType(source, R.id.layout_bottom_control_full_screen, "field 'layoutBottomFullScreen'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivQuality = Utils.findRequiredViewAsType(source, R.id.iv_quality, "field 'ivQuality'", ImageView.class);
    // The centre play button has its own handler, onClickCenterPlay, separate from onClickBtnStart
    // used by the start buttons.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickCenterPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCenterPlay();
      }
    });
    target.tvAnchorInfoFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_anchor_info_full_screen, "field 'tvAnchorInfoFullScreen'", TextView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tvAnchorInfo = Utils.findRequiredViewAsType(source, R.id.tv_anchor_info, "field 'tvAnchorInfo'", TextView.class);
    // mask is bound as a RelativeLayout and iconAnchor as a CircleImageView; a view of another
    // type under those ids makes the cast throw.
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", RelativeLayout.class);
    target.iconAnchor = Utils.findRequiredViewAsType(source, R.id.icon_anchor, "field 'iconAnchor'", CircleImageView.class);
    // et_chat gets no target field. The binding only attaches a click that calls showChatDialog().
    view = Utils.findRequiredView(source, R.id.et_chat, "method 'showChatDialog'");
    viewEtChat = view;
    viewEtChat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChatDialog();
      }
    });
  }

  @Override
  public void unbind() {
    LiveRoomPlayerController target = this.target;
    // Calling unbind() twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 19 target fields are nulled, so the controller no longer holds these views.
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

    // Listeners are removed from the 10 stored views and the references are dropped, which
    // detaches the handlers that captured target.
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
