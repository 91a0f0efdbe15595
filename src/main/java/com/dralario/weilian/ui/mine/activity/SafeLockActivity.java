/*
 * Blocks the app behind the security password. Unlocking is two server calls in order: request a
 * dynamic key, then verify the entered password with that key and iv, with the entered text held
 * in inputPassword between the two. On success the screen finishes, and it first starts the main
 * screen when it is the task root; back exits the whole app instead of closing the lock.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.MainActivity;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 安全锁：开启安全锁的用户启动应用或从后台回来超过锁定时间时，需要输入安全密码。
 * 校验通过后回到原来的界面；若下面没有界面（从启动页进入），则进入主界面。
 */
public class SafeLockActivity extends BaseActivity {

    private EditText etPassword;
    private UserViewModel userViewModel;
    /**
     * Trimmed password from the latest unlock attempt, read by the dynamic-key observer once the
     * key arrives.
     */
    private String inputPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_lock;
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
            tvTitle.setText(R.string.title_safe_lock);
        }
        etPassword = findViewById(R.id.edit_password);
        // Limits input to 20 characters.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        findViewById(R.id.tv_unlock).setOnClickListener(v -> unlock());
        findViewById(R.id.tv_forget_safe_password).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetSafePasswordActivity.class)));
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // 先取动态密钥，再用它加密安全密码去校验
        userViewModel.observeDynamicKeyResult().observe(this, bean -> {
            if (bean != null && bean.isOk() && bean.getData() != null) {
                // 参数顺序与 UserDataSource.checkSecurityPassWord(pwd, key, iv) 一致
                userViewModel.checkSecurityPassWord(inputPassword, bean.getData().getKey(), bean.getData().getIv());
            } else {
                // A failed key request ends the attempt here, so no verification call is made.
                dismissLoadingDialog();
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.checkSecurityPassWordResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                goOn();
            } else {
                // The field is cleared after a rejected password so the next try starts empty.
                etPassword.setText("");
                showFail(bean == null ? null : bean.getMsg());
            }
        });
    }

    private void showFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showCenter(msg);
        } else {
            ToastUtils.showCenter(R.string.toast_safe_password_error);
        }
    }

    private void unlock() {
        // Leading and trailing spaces are trimmed, so an entry of only spaces counts as empty and
        // no request is sent.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.password)));
            return;
        }
        inputPassword = password;
        showLoadingDialog();
        userViewModel.requestDynamicKey();
    }

    private void goOn() {
        // isTaskRoot is true when no other activity sits below this one in the task.
        if (isTaskRoot()) {
            // 从启动页进来，下面没有其它界面
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // 不能绕过安全锁返回：退出应用（关闭其它界面并断开消息服务）
        MyApplication.getApplication().exit();
        // super.onBackPressed is not called, so back never just closes this screen.
        MyApplication.getApplication().finishAllActivity();
    }
}
