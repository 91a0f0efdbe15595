/*
 * Lets the user toggle privacy switches and keeps three kinds of storage in step. The online, read
 * and typing switches are sent to the server together through the common view model, and once
 * saved they are written locally as 1 or 0. The server's copy, fetched on open, also overwrites
 * those local values. The QR code switch lives only in local storage, while the push switch is
 * sent to the server and remembered locally only after the server accepts it.
 */
package com.dralario.weilian.ui.mine.activity;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.model.UserSettings;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.SettingItem;

/**
 * 隐私设置：在线状态、已读提醒、正在输入（user-setting 保存到服务器，并以 1/0 存在本地供聊天界面读取），
 * 允许通过二维码加好友（本地保存），以及是否接收推送（同步到服务器）。
 */
public class PrivacySettingsActivity extends BaseActivity {

    /**
     * 是否接收推送，本地记住开关状态
     */
    private static final String KEY_RECEIVE_PUSH = "key_receive_push";

    private SettingItem settingItemOnline;
    private SettingItem settingItemRead;
    private SettingItem settingItemInput;
    private SettingItem settingItemQrCode;
    private SettingItem settingItemPush;

    private UserViewModel userViewModel;
    private CommonViewModel commonViewModel;
    /**
     * Requested push state, kept until the update result arrives so it can be saved on success or
     * reverted on failure.
     */
    private boolean pendingPush;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_settings;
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
        if (tvTitle != null) {
            tvTitle.setText(R.string.title_privacy_settings);
        }
        settingItemOnline = findViewById(R.id.setting_item_online);
        settingItemRead = findViewById(R.id.setting_item_read);
        settingItemInput = findViewById(R.id.setting_item_input);
        settingItemQrCode = findViewById(R.id.setting_item_add_by_qr_code);
        settingItemPush = findViewById(R.id.setting_item_receive_push);

        showUserSettings();
        // Toggling any of the three switches submits all three current states at once, built by
        // switches().
        for (SettingItem item : new SettingItem[]{settingItemOnline, settingItemRead, settingItemInput}) {
            item.setOnSwitchChangeListener(isCheck -> {
                showLoadingDialog();
                commonViewModel.updateUserSettings(switches());
            });
        }
        // Saved on every toggle with no server call, and on when nothing has been stored yet.
        bindLocalSwitch(settingItemQrCode, MMKVUtils.KEY_QR_CODE_SETTING);

        // Push starts as on when its key has never been written.
        settingItemPush.setSwitch(MMKVUtils.getBoolean(KEY_RECEIVE_PUSH, true));
        settingItemPush.setOnSwitchChangeListener(isCheck -> {
            pendingPush = isCheck;
            showLoadingDialog();
            userViewModel.updatePush(MyApplication.getApplication().getToken(), isCheck ? 1 : 0); // UserDataSource.updatePush(token, hasPush): the access token
        });
    }

    private void bindLocalSwitch(SettingItem item, String key) {
        item.setSwitch(MMKVUtils.getBoolean(key, true));
        item.setOnSwitchChangeListener(isCheck -> MMKVUtils.putBoolean(key, isCheck));
    }

    /**
     * A missing key counts as on because the default is 1. Only a stored 1 means on, so any other
     * stored value reads as off.
     */
    private static boolean isOn(String key) {
        return MMKVUtils.getInt(key, 1) == 1;
    }

    private void showUserSettings() {
        settingItemOnline.setSwitch(isOn(MMKVUtils.KEY_ONLINE_SETTING));
        settingItemRead.setSwitch(isOn(MMKVUtils.KEY_READ_SETTING));
        settingItemInput.setSwitch(isOn(MMKVUtils.KEY_INPUT_SETTING));
    }

    private UserSettings switches() {
        // The first argument is passed as null, and each switch becomes 1 when on and 0 when off.
        return new UserSettings(null, settingItemOnline.getSwitch() ? 1 : 0, settingItemRead.getSwitch() ? 1 : 0,
                settingItemInput.getSwitch() ? 1 : 0);
    }

    /**
     * 聊天界面按这些键读取（1 开 0 关）
     */
    private static void saveLocal(UserSettings settings) {
        MMKVUtils.putInt(MMKVUtils.KEY_ONLINE_SETTING, settings.getOnlineSetting());
        MMKVUtils.putInt(MMKVUtils.KEY_READ_SETTING, settings.getReadSetting());
        MMKVUtils.putInt(MMKVUtils.KEY_INPUT_SETTING, settings.getInputSetting());
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        // A successful fetch makes the server's values win: they are stored locally and the
        // switches are redrawn from storage. A failed fetch leaves the local values as they are.
        commonViewModel.userSettingsResult().observe(this, bean -> {
            if (bean != null && bean.isOk() && bean.getData() != null) {
                saveLocal(bean.getData());
                showUserSettings();
            }
        });
        // 保存失败时开关恢复为本地保存的状态
        commonViewModel.updateUserSettingsResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                // Local values are written only after the server accepts them, so storage holds
                // the last confirmed state that showUserSettings restores after a failure.
                saveLocal(switches());
            } else {
                showUserSettings();
                ToastUtils.showCenter(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : getString(R.string.toast_operation_fail));
            }
        });
        commonViewModel.requestUserSettings();
        userViewModel.observeUpdatePushResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                // Stored only on success, so the next open starts from the last state the server
                // accepted.
                MMKVUtils.putBoolean(KEY_RECEIVE_PUSH, pendingPush);
            } else {
                // 失败时开关恢复原状
                settingItemPush.setSwitch(!pendingPush);
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.showCenter(bean.getMsg());
                } else {
                    ToastUtils.showCenter(R.string.toast_operation_fail);
                }
            }
        });
    }
}
