/*
 * Shows the login screen by placing the account login fragment in its container, and wires two
 * text links: phone registration, which opens the SMS code screen in register mode with the saved
 * country code, and password recovery.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.fragment.AccountLoginFragment;
import com.dralario.weilian.utils.MMKVUtils;

/**
 * 登录界面：承载账号密码登录（AccountLoginFragment），并提供手机号注册与找回密码入口。
 * AccountLoginFragment 登录成功后自己打开 MainActivity 并关闭本界面。
 */
public class LoginFragmentActivity extends BaseActivity {

    /**
     * Tag used to find a login fragment that is already attached, so a recreated activity does not
     * add a second copy on top of the restored one.
     */
    private static final String TAG_ACCOUNT_LOGIN = "account_login";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_fragment;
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
            tvTitle.setText(R.string.login);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_ACCOUNT_LOGIN);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_login_container, new AccountLoginFragment(), TAG_ACCOUNT_LOGIN)
                    .commitAllowingStateLoss();
        }
        // 手机号注册：先验证手机号（短信验证码），再设置昵称和密码（PhoneRegisterActivity）
        findViewById(R.id.tv_phone_register).setOnClickListener(v -> {
            // Falls back to "86" when no country code has been stored, and the dialing prefix is
            // built by prepending "+", so "86" is passed on as "+86".
            String countryCode = MMKVUtils.getString("key_country_code", "86");
            SmsCodeActivity.enter(this, SmsCodeActivity.TYPE_REGISTER, "+" + countryCode, "", false);
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPasswordActivity.class)));
    }

    @Override
    protected void initData() {
    }
}
