package com.dralario.weilian.ui.mine.activity;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.SettingItem;

/**
 * 隐私设置：在线状态、已读提醒、正在输入、允许通过二维码加好友（本地保存），以及是否接收推送（同步到服务器）。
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

        bindLocalSwitch(settingItemOnline, MMKVUtils.KEY_ONLINE_SETTING);
        bindLocalSwitch(settingItemRead, MMKVUtils.KEY_READ_SETTING);
        bindLocalSwitch(settingItemInput, MMKVUtils.KEY_INPUT_SETTING);
        bindLocalSwitch(settingItemQrCode, MMKVUtils.KEY_QR_CODE_SETTING);

        settingItemPush.setSwitch(MMKVUtils.getBoolean(KEY_RECEIVE_PUSH, true));
        settingItemPush.setOnSwitchChangeListener(isCheck -> {
            pendingPush = isCheck;
            showLoadingDialog();
            userViewModel.updatePush(MMKVUtils.getString(MMKVUtils.KEY_PUSH_TOKEN), isCheck ? 1 : 0);
        });
    }

    private void bindLocalSwitch(SettingItem item, String key) {
        item.setSwitch(MMKVUtils.getBoolean(key, true));
        item.setOnSwitchChangeListener(isCheck -> MMKVUtils.putBoolean(key, isCheck));
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.observeUpdatePushResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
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
