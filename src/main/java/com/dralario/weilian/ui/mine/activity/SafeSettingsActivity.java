/*
 * Manages the safe lock, the destroy password and the login password. Every submit checks its
 * fields, records in pendingAction which action is waiting, then requests a dynamic key. The key
 * observer reads pendingAction to choose which call to make with that key and iv, then resets it
 * to ACTION_NONE. Each result observer closes the loading dialog and toasts; lock changes request
 * the user info again, and its hasSecurity value drives the switch and panel through showSafeLock.
 */
package com.dralario.weilian.ui.mine.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.SafePasswordUtil;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.SettingItem;

/**
 * 安全设置：安全锁（开启/修改密码和锁定时间/关闭）、销毁密码与修改登录密码。
 * 密码都用动态密钥加密后提交，所以每次提交先请求密钥。
 */
public class SafeSettingsActivity extends BaseActivity {

    /**
     * Which submit is waiting for the dynamic key. Only one is tracked, so a second submit before
     * the key arrives replaces the first.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_SAFE_LOCK = 1;
    private static final int ACTION_CHANGE_PASSWORD = 2;
    private static final int ACTION_DESTROY_PASSWORD = 3;

    private SettingItem settingItemSafeLock;
    private View llSafeLock;
    private EditText etOldLockPassword;
    private EditText etLockPassword;
    private EditText etLockTime;
    private EditText etDestroyPassword;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmNewPassword;

    private UserViewModel userViewModel;
    private int pendingAction = ACTION_NONE;
    /**
     * Set while showSafeLock moves the switch to match server data, so that change is not handled
     * as a user toggle that would show the panel or close the lock.
     */
    private boolean ignoreSwitch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_settings;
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
            tvTitle.setText(R.string.title_safe_settings);
        }
        settingItemSafeLock = findViewById(R.id.setting_item_safe_lock);
        llSafeLock = findViewById(R.id.ll_safe_lock);
        etOldLockPassword = findViewById(R.id.edit_old_lock_password);
        etLockPassword = findViewById(R.id.edit_lock_password);
        etLockTime = findViewById(R.id.edit_lock_time);
        etDestroyPassword = findViewById(R.id.edit_destroy_password);
        etOldPassword = findViewById(R.id.edit_old_password);
        etNewPassword = findViewById(R.id.edit_new_password);
        etConfirmNewPassword = findViewById(R.id.edit_confirm_new_password);

        // Turning the switch on only reveals the panel, and the lock is opened by the save button.
        // Turning it off calls the server only when the cached user info says a lock exists;
        // otherwise it just hides the panel.
        settingItemSafeLock.setOnSwitchChangeListener(isCheck -> {
            if (ignoreSwitch) {
                return;
            }
            if (isCheck) {
                llSafeLock.setVisibility(View.VISIBLE);
            } else if (hasSecurity()) {
                showLoadingDialog();
                userViewModel.closeSafeLock();
            } else {
                llSafeLock.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_save_safe_lock).setOnClickListener(v -> saveSafeLock());
        findViewById(R.id.tv_change_password).setOnClickListener(v -> changePassword());
        findViewById(R.id.tv_save_destroy_password).setOnClickListener(v -> {
            // Only emptiness is checked here, whereas the new login password also goes through
            // Utils.checkPassword.
            if (TextUtils.isEmpty(etDestroyPassword.getText())) {
                ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.hint_destroy_password)));
                return;
            }
            pendingAction = ACTION_DESTROY_PASSWORD;
            showLoadingDialog();
            userViewModel.requestDynamicKey();
        });
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // A failed user info refresh still redraws from the cached info.
        userViewModel.observeUserInfoResult().observe(this, bean -> {
            if (bean != null && bean.isOk() && bean.getData() != null) {
                MyApplication.getApplication().setUserInfo(bean.getData());
            }
            showSafeLock();
        });
        userViewModel.observeDynamicKeyResult().observe(this, bean -> {
            // A missing or failed key cancels whatever action was waiting.
            if (bean == null || !bean.isOk() || bean.getData() == null) {
                dismissLoadingDialog();
                pendingAction = ACTION_NONE;
                showFail(bean == null ? null : bean.getMsg());
                return;
            }
            String key = bean.getData().getKey();
            String iv = bean.getData().getIv();
            if (pendingAction == ACTION_SAFE_LOCK) {
                // The lock time field is parsed again here and converted from minutes to
                // milliseconds, so "5" is passed on as 300000.
                int minutes = Utils.parseSafeStringToInt(etLockTime.getText().toString().trim());
                // 参数按 UserDataSource.openOrUpdateSafeLock(hasSecurity, oldPwd, pwd, minutes, key, iv) 的含义传，
                // 锁定时间以毫秒传入，由 view model 换算成分钟
                userViewModel.openOrUpdateSafeLock(true, etOldLockPassword.getText().toString(),
                        etLockPassword.getText().toString(), minutes * 60000, key, iv);
            } else if (pendingAction == ACTION_CHANGE_PASSWORD) {
                // 参数按 UserDataSource.changePassword(old, new, key, iv) 的含义传
                userViewModel.changePassword(etOldPassword.getText().toString(),
                        etNewPassword.getText().toString(), key, iv);
            } else if (pendingAction == ACTION_DESTROY_PASSWORD) {
                // 参数按 UserDataSource.updateDestroyPassword(pwd, key, iv, hasDestroy) 的含义传
                userViewModel.updateDestroyPassword(etDestroyPassword.getText().toString(), key, iv, 1);
            } else {
                // With no pending action there is no follow-up call, so the dialog is closed here.
                dismissLoadingDialog();
            }
            // Reset after dispatching, so a later key result with no new submit falls into the
            // no-action branch.
            pendingAction = ACTION_NONE;
        });
        userViewModel.openOrUpdateSafeLockResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_modify_success);
                // The password fields are cleared on success but the lock time is kept; the
                // refreshed user info then updates the switch and panel.
                etOldLockPassword.setText("");
                etLockPassword.setText("");
                userViewModel.requestUserInfo();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.updateDestroyPasswordResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_modify_success);
                etDestroyPassword.setText("");
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.closeSafeLockResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                // Once the server confirms the lock is closed, the locally stored lock password is
                // deleted as well.
                SafePasswordUtil.deleteLockPassword();
                ToastUtils.showCenter(R.string.toast_modify_success);
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
            // User info is requested on both outcomes, so after a failed close the switch is moved
            // back to match the server.
            userViewModel.requestUserInfo();
        });
        userViewModel.changePasswordResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_modify_success);
                etOldPassword.setText("");
                etNewPassword.setText("");
                etConfirmNewPassword.setText("");
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        showSafeLock();
        userViewModel.requestUserInfo();
    }

    /**
     * True only when user info is cached and its hasSecurity value is 1; with no cached info the
     * lock counts as off.
     */
    private boolean hasSecurity() {
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        return userInfo != null && userInfo.getHasSecurity() == 1;
    }

    private void showSafeLock() {
        boolean has = hasSecurity();
        ignoreSwitch = true;
        settingItemSafeLock.setSwitch(has);
        ignoreSwitch = false;
        llSafeLock.setVisibility(has ? View.VISIBLE : View.GONE);
        // The old lock password field appears only when a lock exists, matching saveSafeLock,
        // which requires it only then.
        etOldLockPassword.setVisibility(has ? View.VISIBLE : View.GONE);
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        // The lock time is filled from user info only while the field is empty, so a value the
        // user has typed survives later refreshes.
        if (has && userInfo != null && TextUtils.isEmpty(etLockTime.getText())) {
            etLockTime.setText(String.valueOf(userInfo.getSecurityTime()));
        }
    }

    private void showFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showCenter(msg);
        } else {
            ToastUtils.showCenter(R.string.toast_modify_fail);
        }
    }

    private void saveSafeLock() {
        // An old lock password is demanded only when changing an existing lock, not when opening a
        // new one.
        if (hasSecurity() && TextUtils.isEmpty(etOldLockPassword.getText())) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.old_password)));
            return;
        }
        if (TextUtils.isEmpty(etLockPassword.getText())) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.password)));
            return;
        }
        // A lock time of zero or less is rejected with the same empty-field message.
        if (Utils.parseSafeStringToInt(etLockTime.getText().toString().trim()) <= 0) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.title_safe_lock_time)));
            return;
        }
        pendingAction = ACTION_SAFE_LOCK;
        showLoadingDialog();
        userViewModel.requestDynamicKey();
    }

    private void changePassword() {
        if (TextUtils.isEmpty(etOldPassword.getText())) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.old_password)));
            return;
        }
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.new_password)));
            return;
        }
        // When checkPassword rejects the new password, this method returns without a toast of its
        // own.
        if (!Utils.checkPassword(newPassword)) {
            return;
        }
        // The confirmation is compared exactly, without trimming, and only after the new password
        // has passed the earlier checks.
        if (!newPassword.equals(etConfirmNewPassword.getText().toString())) {
            ToastUtils.showCenter(R.string.toast_password_is_different);
            return;
        }
        pendingAction = ACTION_CHANGE_PASSWORD;
        showLoadingDialog();
        userViewModel.requestDynamicKey();
    }
}
