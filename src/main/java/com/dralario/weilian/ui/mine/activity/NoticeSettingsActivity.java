/*
 * Runs the notification settings screen, which has two switches saved on the server, two switches
 * saved locally in MMKV, and a row that opens the system notification settings. initData creates
 * the view model, observes its results, shows the loading dialog and requests the server settings.
 * initView restores the local switches and attaches the change listeners. The server switch
 * listeners call the viewModel field that initData assigns, so a toggle only works once initData
 * has run. The local keys "key_inner_notice_alert" and "key_inner_notice_vibrator" are read and
 * written only in initView.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.CommonRationale;
import com.dralario.weilian.widget.SettingItem;
import com.yanzhenjie.permission.AndPermission;

public class NoticeSettingsActivity extends BaseActivity {
    @BindView(R.id.setting_item_new_notice_alert)
    SettingItem settingItemNewNoticeAlert;
    @BindView(R.id.setting_item_notice_full_detail)
    SettingItem settingItemNoticeFullDetail;
    @BindView(R.id.setting_item_inner_notice_alert)
    SettingItem settingItemInnerNoticeAlert;
    @BindView(R.id.setting_item_shake_notice)
    SettingItem settingItemShakeNotice;
    private CommonViewModel viewModel;

    /**
     * 资源文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_settings;
    }

    @Override
    protected void initData() {
        // Scoped to this activity, so the same view model instance is returned again for this
        // screen.
        viewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        viewModel.noticeSettingsResult().observe(this, bean -> {
            dismissLoadingDialog();
            // The server sends each setting as an int, and only 1 turns the switch on. For
            // example, a msgNotice of 0 or 2 leaves new-message alerts off.
            if (bean != null && bean.isOk()) {
                settingItemNewNoticeAlert.setSwitch(bean.getData().getMsgNotice() == 1);
                settingItemNoticeFullDetail.setSwitch(bean.getData().getMsgDetailNotice() == 1);
            } else {
                // When the result is null or not ok, both switches fall back to on. A toast
                // appears only if the server sent a non-empty message.
                settingItemNewNoticeAlert.setSwitch(true);
                settingItemNoticeFullDetail.setSwitch(true);
                if (bean != null && !TextUtils.isEmpty(bean.getMsg()))
                    ToastUtils.showCenter(bean.getMsg());
            }
        });
        viewModel.updateNoticeSettings().observe(this, bean -> {
        });
        // The loading dialog stays up until the observer above receives a result, because that
        // observer is the only place it is dismissed.
        showLoadingDialog();
        viewModel.requestNoticeSettings();
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_setting_item_notice);
        // A missing key reads as true, so in-app alerts start enabled on a fresh install.
        settingItemInnerNoticeAlert.setSwitch(MMKVUtils.getBoolean("key_inner_notice_alert", true));
        // Each server switch sends both values together, reading the other switch's current state.
        // For example, turning new-message alerts off while full detail is on sends (0, 1).
        settingItemNewNoticeAlert.setOnSwitchChangeListener(isCheck -> viewModel.updateNoticeSettings(isCheck ? 1 : 0, settingItemNoticeFullDetail.getSwitch() ? 1 : 0));
        settingItemNoticeFullDetail.setOnSwitchChangeListener(isCheck -> viewModel.updateNoticeSettings(settingItemNewNoticeAlert.getSwitch() ? 1 : 0, isCheck ? 1 : 0));
        settingItemInnerNoticeAlert.setOnSwitchChangeListener(isCheck -> MMKVUtils.putBoolean("key_inner_notice_alert", isCheck));
        // Asks for the vibrate permission each time the screen opens. The shake switch is turned
        // on only if the permission is granted and the stored flag is already true. If granted
        // with the flag false, the switch is left unchanged. If denied, the switch is forced off.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.VIBRATE")
                .onGranted(permissions -> {
                    if (MMKVUtils.getBoolean("key_inner_notice_vibrator", false))
                        settingItemShakeNotice.setSwitch(true);
                })
                .onDenied(permissions -> {
                    ToastUtils.show(R.string.toast_no_permission_vibrate);
                    settingItemShakeNotice.setSwitch(false);
                })
                .rationale(new CommonRationale())
                .start();
        // The stored flag becomes true only after the permission is granted. A denial stores false
        // and turns the switch back off, so the saved flag never claims vibration without
        // permission.
        settingItemShakeNotice.setOnSwitchChangeListener(isCheck -> {
            if (isCheck) {
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.VIBRATE")
                        .onGranted(permissions -> MMKVUtils.putBoolean("key_inner_notice_vibrator", true))
                        .onDenied(permissions -> {
                            ToastUtils.show(R.string.toast_no_permission_vibrate);
                            MMKVUtils.putBoolean("key_inner_notice_vibrator", false);
                            settingItemShakeNotice.setSwitch(false);
                        })
                        .rationale(new CommonRationale())
                        .start();
            } else {
                MMKVUtils.putBoolean("key_inner_notice_vibrator", isCheck);
            }
        });
    }

    /**
     * 控制statusBar，包含文字颜色，背景颜色
     */
    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @OnClick(R.id.setting_item_notice_settings)
    public void noticeSettings() {
        Log.w(TAG, "noticeSettings 点击");
        try {
            Intent intent = new Intent();
            // API 26 and above open the settings page of the notification channel
            // "id_notification_channel_message". Older versions use the per-app notification
            // action with the package name and uid extras.
            if (Build.VERSION.SDK_INT >= 26) {
                Log.w(TAG, "noticeSettings O");
                // 8.0手机以上
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "id_notification_channel_message");
            } else {
                Log.w(TAG, "noticeSettings <O");
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);
        } catch (Exception e) {
            // If the notification settings page cannot be started, for example when no activity
            // handles the intent, the app details page for this package is opened instead.
            e.printStackTrace();
            Log.w(TAG, "noticeSettings Exception");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }
}
