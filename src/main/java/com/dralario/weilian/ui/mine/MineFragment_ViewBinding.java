/*
 * Ties a MineFragment to its layout: the constructor finds each view, assigns the four that the
 * fragment keeps as fields, and attaches a debouncing click listener to twelve of them. Every
 * clicked view is also kept in a private field of this binding, so that unbind can detach its
 * listener and drop it. The constructor must run on the UI thread, and unbind may be called only
 * once.
 */
package com.dralario.weilian.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.SettingItem;

/**
 * Binds the mine tab's header views and settings rows, and routes each row's click to its
 * handler. The header block, avatar and name all open the same user info handler.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * Each View field from here down holds one clickable view, kept only so unbind can clear its
   * listener.
   */
  private View linearTopView;

  private View iconUserMineView;

  private View tvUserNameView;

  private View iconMineQrcodeView;

  private View settingItemNoticeSettingView;

  private View settingItemShareView;

  private View settingItemPrivacySettingView;

  private View settingItemSafeSettingView;

  private View settingItemAboutSettingView;

  private View settingItemLanguageSettingView;

  private View settingItemSendMessageSettingView;

  private View settingItemClearCacheView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused for every lookup, and the matching binding field is assigned right after each
    // lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.linear_top, "method 'OnClickUserInfo'");
    linearTopView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_user_mine, "field 'iconMine' and method 'OnClickUserInfo'");
    // A view used both as a field and as a click target is found once and then cast. The cast
    // fails, naming the field, if the view is not an ImageView.
    target.iconMine = Utils.castView(view, R.id.icon_user_mine, "field 'iconMine'", ImageView.class);
    iconUserMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'OnClickUserInfo'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickUserInfo();
      }
    });
    // The user id text is bound as a field but has no click handler.
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    // The QR code icon is only a click target, and the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.icon_mine_qrcode, "method 'OnClickQrCode'");
    iconMineQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_notice_setting, "method 'OnClickNoticeSetting'");
    settingItemNoticeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickNoticeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_share, "method 'OnClickShare'");
    settingItemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_privacy_setting, "method 'OnClickPrivacySetting'");
    settingItemPrivacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPrivacySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_safe_setting, "method 'OnClickSafeSetting'");
    settingItemSafeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSafeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_about_setting, "method 'OnClickAboutSetting'");
    settingItemAboutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAboutSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_language_setting, "method 'OnClickLanguageSetting'");
    settingItemLanguageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLanguageSetting();
      }
    });
    // This row's id calls OnClickGreetSetting; the id and method names differ, so trace it by the
    // method name.
    view = Utils.findRequiredView(source, R.id.setting_item_send_message_setting, "method 'OnClickGreetSetting'");
    settingItemSendMessageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGreetSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_clear_cache, "field 'mClearCache' and method 'onClearCache'");
    // The clear-cache row is cast to SettingItem and kept on the fragment in addition to its
    // click.
    target.mClearCache = Utils.castView(view, R.id.setting_item_clear_cache, "field 'mClearCache'", SettingItem.class);
    settingItemClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache();
      }
    });
  }

  /**
   * Per CallSuper, a subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second call fails at the check above.
    this.target = null;

    // The four fragment fields set in the constructor are nulled, so the fragment drops its view
    // references.
    target.iconMine = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.mClearCache = null;

    // Each listener holds the target, so removing it stops the views from referring to the
    // fragment before this binding drops the views.
    linearTopView.setOnClickListener(null);
    linearTopView = null;
    iconUserMineView.setOnClickListener(null);
    iconUserMineView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    iconMineQrcodeView.setOnClickListener(null);
    iconMineQrcodeView = null;
    settingItemNoticeSettingView.setOnClickListener(null);
    settingItemNoticeSettingView = null;
    settingItemShareView.setOnClickListener(null);
    settingItemShareView = null;
    settingItemPrivacySettingView.setOnClickListener(null);
    settingItemPrivacySettingView = null;
    settingItemSafeSettingView.setOnClickListener(null);
    settingItemSafeSettingView = null;
    settingItemAboutSettingView.setOnClickListener(null);
    settingItemAboutSettingView = null;
    settingItemLanguageSettingView.setOnClickListener(null);
    settingItemLanguageSettingView = null;
    settingItemSendMessageSettingView.setOnClickListener(null);
    settingItemSendMessageSettingView = null;
    settingItemClearCacheView.setOnClickListener(null);
    settingItemClearCacheView = null;
  }
}
