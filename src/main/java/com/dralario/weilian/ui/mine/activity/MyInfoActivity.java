/*
 * Shows and edits the signed-in user's profile, reading the user info cached on the application
 * object and refreshing it from the server on open. Each edit (gender, birthday, avatar, nickname)
 * goes through the user view model. The matching observer closes the loading dialog and toasts the
 * outcome, and on success it requests the user info again so the cached copy and the rows are
 * refreshed together. Gender and birthday keep the chosen value in a pending field so the observer
 * can show it at once, and an avatar change is two calls in order: upload the picked image, then
 * set the returned address as the portrait.
 */
package com.dralario.weilian.ui.mine.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.SettingItem;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;
import com.youqiu.statelayout.StateRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * 我的信息界面：头像、昵称、性别、生日，修改密码、二维码、注销账号和退出登录。
 */
public class MyInfoActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell the nickname editor's result apart from the
     * image picker's.
     */
    private static final int REQUEST_CODE_EDIT_NICK = 0x21;
    private static final int REQUEST_CODE_PICK_ICON = 0x22;

    /**
     * 性别：1 男，2 女（0 未设置）
     */
    private static final int SEX_MALE = 1;
    private static final int SEX_FEMALE = 2;

    @BindView(R.id.state_layout_user_info)
    StateRelativeLayout mStateLayout;
    @BindView(R.id.setting_item_change_user_icon)
    SettingItem mSettingIcon;
    @BindView(R.id.setting_item_nick_name)
    SettingItem mSettingNick;
    @BindView(R.id.setting_item_phone)
    SettingItem mSettingPhone;
    @BindView(R.id.setting_item_set_password)
    SettingItem mSettingSetPassword;
    @BindView(R.id.setting_item_gender)
    SettingItem mSettingGender;
    @BindView(R.id.setting_item_birthday)
    SettingItem mSettingBirthday;
    @BindView(R.id.setting_item_user_id)
    SettingItem mSettingUserId;
    @BindView(R.id.setting_item_qr)
    SettingItem mSettingQrCode;
    @BindView(R.id.setting_item_close_account)
    SettingItem mSettingCloseAccount;

    private UserViewModel userViewModel;
    /**
     * Gender chosen in the dialog, kept until the change-sex result arrives so the row can be
     * updated without waiting for the refreshed user info.
     */
    private int pendingSex;
    /**
     * Birthday chosen in the date picker, already formatted as year-month-day, kept for the same
     * reason as pendingSex.
     */
    private String pendingBirthday;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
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
            tvTitle.setText(R.string.title_my_info);
        }
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Any user info response ends the loading state. Only a successful one with data replaces
        // the application's cached user info, and the rows are redrawn from the cache either way,
        // so a failed refresh leaves the previous values on screen.
        userViewModel.observeUserInfoResult().observe(this, bean -> {
            mStateLayout.showContent();
            if (bean != null && bean.isOk() && bean.getData() != null) {
                MyApplication.getApplication().setUserInfo(bean.getData());
            }
            showUserInfo();
        });
        // On success the gender row is set from pendingSex before the refresh returns. On failure
        // the server message is shown, or a generic failure toast when there is none.
        userViewModel.changeSexResultResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_modify_success);
                mSettingGender.setContent(sexText(pendingSex));
                userViewModel.requestUserInfo();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.changeBirthdayResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_modify_success);
                mSettingBirthday.setContent(pendingBirthday);
                userViewModel.requestUserInfo();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        // 头像：先上传文件拿到地址，再把地址设为头像
        userViewModel.observeUploadFileResultResult().observe(this, bean -> {
            // A successful upload must also return a non-empty address. Only then does the loading
            // dialog stay open for the second call; otherwise it is closed here because no
            // set-icon result will follow.
            if (bean != null && bean.isOk() && !TextUtils.isEmpty(bean.getData())) {
                userViewModel.setUserIcon(bean.getData());
            } else {
                dismissLoadingDialog();
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.observeSetUserIconResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk() && !TextUtils.isEmpty(bean.getData())) {
                ToastUtils.showCenter(R.string.toast_modify_success);
                userViewModel.requestUserInfo();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        // 退出登录：无论服务器结果如何，本地都退出
        userViewModel.observeLoginOutResult().observe(this, bean -> {
            dismissLoadingDialog();
            MyApplication.getApplication().needLogin();
        });
        // Unlike logout, closing the account signs out locally only when the server confirms it.
        userViewModel.observeCloseAccountResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                MyApplication.getApplication().needLogin();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        // The cached info fills the rows at once, then the loading state covers the screen until
        // the fresh user info arrives and its observer calls showContent.
        showUserInfo();
        mStateLayout.showLoading();
        userViewModel.requestUserInfo();
    }

    /**
     * Prefers the server's message; a null or empty message falls back to the generic
     * modify-failure text.
     */
    private void showFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showCenter(msg);
        } else {
            ToastUtils.showCenter(R.string.toast_modify_fail);
        }
    }

    /**
     * Does nothing when no user info is cached. The icon row's text is cleared rather than filled,
     * and a null sex is treated as 0, which sexText turns into an empty string.
     */
    private void showUserInfo() {
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        if (userInfo == null) {
            return;
        }
        mSettingIcon.setContent("");
        mSettingNick.setContent(userInfo.getNickName());
        mSettingPhone.setContent(userInfo.getMobile());
        mSettingGender.setContent(sexText(userInfo.getSex() == null ? 0 : userInfo.getSex()));
        mSettingBirthday.setContent(userInfo.getBirthday());
        mSettingUserId.setContent(userInfo.getNumber());
    }

    /**
     * Maps 1 to the male label and 2 to the female label; any other value, including 0 for unset,
     * gives an empty string.
     */
    private String sexText(int sex) {
        if (sex == SEX_MALE) {
            return ResourceUtils.getString(R.string.gender_male);
        } else if (sex == SEX_FEMALE) {
            return ResourceUtils.getString(R.string.gender_female);
        }
        return "";
    }

    public void onClickIconItem() {
        // Opens the system content picker limited to images; the chosen Uri comes back in
        // onActivityResult under REQUEST_CODE_PICK_ICON.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_ICON);
    }

    public void onClickNickName() {
        startActivityForResult(new Intent(this, EditNickActivity.class), REQUEST_CODE_EDIT_NICK);
    }

    public void onClickSetPassword() {
        startActivity(new Intent(this, SafeSettingsActivity.class));
    }

    public void onClickGender() {
        String[] items = {ResourceUtils.getString(R.string.gender_male), ResourceUtils.getString(R.string.gender_female)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_gender)
                .setItems(items, (dialog, which) -> {
                    // The dialog lists male first, so item index 0 becomes 1 and index 1 becomes
                    // 2.
                    pendingSex = which == 0 ? SEX_MALE : SEX_FEMALE;
                    showLoadingDialog();
                    userViewModel.changeSex(pendingSex);
                })
                .show();
    }

    public void changeBirthDay() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the same month and day as today, twenty years back.
        calendar.add(Calendar.YEAR, -20);
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // DatePickerDialog months are 0-based, hence month + 1, and Locale.US keeps ASCII
            // digits; month index 0 with day 7 gives the "-01-07" part.
            pendingBirthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            showLoadingDialog();
            userViewModel.changeBirthday(pendingBirthday);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onClickQrCode() {
        startActivity(new Intent(this, QrCodeActivity.class));
    }

    public void onClickCloseAccount() {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.show();
        dialog.setTitle(R.string.title_close_account);
        dialog.setTip(R.string.tip_close_account);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                userViewModel.closeAccount();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void onLogout() {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.show();
        dialog.setTitle(R.string.login_out);
        dialog.setTip(R.string.tip_login_out);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                // Sends the current user id from the application object; the result observer signs
                // out locally whatever the response is.
                userViewModel.loginOut(MyApplication.getApplication().getMyId());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_EDIT_NICK) {
            // Shows the returned nickname at once when present. The refresh that follows runs even
            // when it is empty, so the row still catches up from the server.
            String nick = data.getStringExtra(EditNickActivity.EXTRA_NICK);
            if (!TextUtils.isEmpty(nick)) {
                mSettingNick.setContent(nick);
            }
            userViewModel.requestUserInfo();
        } else if (requestCode == REQUEST_CODE_PICK_ICON && data.getData() != null) {
            // The picked Uri is copied to a local file first; if copying fails, no loading dialog
            // is shown and no upload starts.
            File file = copyToCache(data.getData());
            if (file == null) {
                ToastUtils.showCenter(R.string.toast_modify_fail);
                return;
            }
            showLoadingDialog();
            userViewModel.uploadUserIcon(file);
        }
    }

    /**
     * 选中的图片可能只是 content:// 地址，先复制到缓存目录再上传
     */
    private File copyToCache(Uri uri) {
        // The timestamp in the name gives each pick its own cache file, so an earlier copy is not
        // overwritten.
        File file = new File(getCacheDir(), "user_icon_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, in which case null is returned and no upload
            // happens; try-with-resources does not try to close a null resource.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream; any exception during
            // open, read or write ends in null.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
