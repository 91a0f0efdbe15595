/*
 * Handles phone verification by SMS code for registering, resetting a password or signing in,
 * chosen by the type extra. The country code lives in MMKV under key_country_code; initView and
 * onActivityResult write it, and the 11-digit check reads it. Sending a code goes through a slider
 * dialog, then sendSmsCode, and a successful send starts a 60-second countdown whose non-null
 * timer blocks resends. onClickNext validates input and starts the request for the current type,
 * and the LiveData observers set up in initData react to each answer. A password reset is chained
 * through a dynamic key request before resetPassword.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.MainActivity;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.SliderVerifyDialog;

/**
 * 短信验证码界面，三种用途：
 * 1 手机号注册（验证通过后进入 PhoneRegisterActivity 设置昵称和密码），
 * 2 找回密码（验证码 + 新密码），
 * 3 验证码登录。
 */
public class SmsCodeActivity extends BaseActivity {

    /**
     * Values of the type extra; smsCodeType, the title and onClickNext treat any value other than
     * reset or login as registration.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET_PASSWORD = 2;
    public static final int TYPE_LOGIN = 3;

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_COUNTRY_CODE = "extra_country_code";
    private static final String EXTRA_PHONE = "extra_phone";
    private static final String EXTRA_IS_ADD_ACCOUNT = "extra_is_add_account";

    /**
     * How long before a code can be requested again, counted down in one-second ticks.
     */
    private static final long COUNT_DOWN_MILLIS = 60_000;
    /**
     * Identifies the SelectCountryActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_COUNTRY = 17;

    private TextView tvCityCode;
    private EditText etPhone;
    private EditText etSmsCode;
    private TextView tvSendSmsCode;
    private View llResetPassword;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private TextView tvNext;

    private int type;
    private boolean isAddAccount;
    private UserViewModel userViewModel;
    /**
     * Non-null while a countdown runs. onClickSendSmsCode returns early while it is set, and
     * onFinish and onDestroy reset it to null.
     */
    private CountDownTimer countDownTimer;

    /**
     * @param countryCode 显示用的区号（可带“+”，如“+86”）
     * @param phone       已填写的手机号；为空时在本界面输入
     */
    public static void enter(Context context, int type, String countryCode, String phone, boolean isAddAccount) {
        Intent intent = new Intent(context, SmsCodeActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_IS_ADD_ACCOUNT, isAddAccount);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_code;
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
        tvCityCode = findViewById(R.id.tv_city_code);
        etPhone = findViewById(R.id.edit_phone);
        etSmsCode = findViewById(R.id.edit_sms_code);
        tvSendSmsCode = findViewById(R.id.tv_send_sms_code);
        llResetPassword = findViewById(R.id.ll_reset_password);
        etPassword = findViewById(R.id.edit_password);
        etConfirmPassword = findViewById(R.id.edit_confirm_password);
        tvNext = findViewById(R.id.tv_next);

        // A missing type extra falls back to registration.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REGISTER);
        isAddAccount = getIntent().getBooleanExtra(EXTRA_IS_ADD_ACCOUNT, false);
        // Strips the plus sign, so "+86" becomes "86". A null or empty value falls back to the
        // stored code, or to "86" if none is stored.
        String countryCode = digits(getIntent().getStringExtra(EXTRA_COUNTRY_CODE));
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = MMKVUtils.getString("key_country_code", "86");
        }
        // 短信接口从 MMKV 读取区号，这里保存所选区号
        MMKVUtils.setString("key_country_code", countryCode);
        tvCityCode.setText(String.format("+%s", countryCode));

        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        // The phone field and both password fields accept at most 20 characters.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // A phone passed in is shown but cannot be edited.
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setEnabled(false);
        } else {
            // 手机号在本界面输入时可选择国家和地区（SelectCountryActivity 返回 extra "code"）
            tvCityCode.setOnClickListener(v -> startActivityForResult(
                    new Intent(this, SelectCountryActivity.class), REQUEST_CODE_SELECT_COUNTRY));
        }
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        if (tvTitle != null) {
            tvTitle.setText(type == TYPE_RESET_PASSWORD ? R.string.title_reset_password
                    : type == TYPE_LOGIN ? R.string.login : R.string.register_by_phone);
        }
        // The new-password fields appear only in the reset flow, and onClickNext reads them only
        // for that type.
        llResetPassword.setVisibility(type == TYPE_RESET_PASSWORD ? View.VISIBLE : View.GONE);
        tvNext.setText(type == TYPE_RESET_PASSWORD ? R.string.complete
                : type == TYPE_LOGIN ? R.string.login : R.string.next_step);

        tvSendSmsCode.setOnClickListener(v -> onClickSendSmsCode());
        tvNext.setOnClickListener(v -> onClickNext());
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // A sent code starts the countdown, while a failed send leaves the send button enabled for
        // another try.
        userViewModel.sendSmsCodeResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_sms_code_sent);
                startCountDown();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.checkSmsCodeResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                // Registration continues on PhoneRegisterActivity with the verified phone and
                // code, and this screen closes.
                PhoneRegisterActivity.enter(this, getPhone(), etSmsCode.getText().toString().trim(), isAddAccount);
                finish();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.observeDynamicKeyResult().observe(this, bean -> {
            // On success the loading dialog stays open because resetPassword follows, and the
            // reset observer dismisses it. Only a failed key request closes it here.
            if (bean != null && bean.isOk() && bean.getData() != null) {
                // 参数按 UserDataSource.resetPassword(phone, smsCode, password, key, iv) 的顺序传
                userViewModel.resetPassword(getPhone(), etSmsCode.getText().toString().trim(),
                        etPassword.getText().toString(), bean.getData().getKey(), bean.getData().getIv());
            } else {
                dismissLoadingDialog();
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.resetPasswordResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_reset_password_success);
                finish();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        userViewModel.observeLoginResult().observe(this, bean -> {
            dismissLoadingDialog();
            // A login answer without data counts as a failure.
            if (bean != null && bean.isOk() && bean.getData() != null) {
                // Only the id and token are set on the new UserInfo before it is handed to the
                // application.
                UserInfo userInfo = new UserInfo();
                userInfo.setId(bean.getData().getUserId());
                userInfo.setToken(bean.getData().getToken());
                MyApplication.getApplication().setUserInfo(userInfo);
                ToastUtils.showCenter(R.string.toast_login_success);
                MyApplication.getApplication().finishAllIgnoreMainActivity();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                showFail(bean == null ? null : bean.getMsg());
            }
        });
        // 找回密码时上一步已做过滑块验证并确认了手机号，直接发送验证码
        if (type == TYPE_RESET_PASSWORD && !TextUtils.isEmpty(getPhone())) {
            sendSmsCode();
        }
    }

    /**
     * Returns null for null; otherwise the code without plus signs or surrounding spaces, so "
     * +86" gives "86".
     */
    private static String digits(String code) {
        if (code == null) {
            return null;
        }
        return code.replace("+", "").trim();
    }

    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    /**
     * Unknown types map to REGISTER, matching the registration fallback used for the title and
     * button text.
     */
    private UserViewModel.SmsCodeType smsCodeType() {
        if (type == TYPE_RESET_PASSWORD) {
            return UserViewModel.SmsCodeType.RESETPASSWORD;
        } else if (type == TYPE_LOGIN) {
            return UserViewModel.SmsCodeType.LOGIN;
        }
        return UserViewModel.SmsCodeType.REGISTER;
    }

    /**
     * Shows the server message when there is one, else a generic server-error toast; null and
     * empty messages are treated alike.
     */
    private void showFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showCenter(msg);
        } else {
            ToastUtils.showCenter(R.string.toast_server_error);
        }
    }

    private void onClickSendSmsCode() {
        // Clicks are ignored while a countdown runs.
        if (countDownTimer != null) {
            return;
        }
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtils.showCenter(R.string.please_input_valid_phone_number);
            return;
        }
        // Only code 86 enforces a length of exactly 11. For any other stored code, a non-empty
        // number of up to 20 characters passes.
        if ("86".equals(MMKVUtils.getString("key_country_code", "86")) && getPhone().length() != 11) {
            ToastUtils.showCenter(R.string.toast_invalid_phone);
            return;
        }
        // Here the request goes out from the slider dialog's listener rather than directly.
        SliderVerifyDialog dialog = new SliderVerifyDialog(this);
        dialog.setOnVerifyListener(this::sendSmsCode);
        dialog.show();
    }

    private void sendSmsCode() {
        showLoadingDialog();
        // 第一个参数是请求体里的 chet（滑块校验标识），滑块校验已由对话框完成
        userViewModel.sendSmsCode(null, getPhone(), smsCodeType());
    }

    private void startCountDown() {
        // The button stays disabled for the whole countdown.
        tvSendSmsCode.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated, so 59,400 ms left shows 59.
                tvSendSmsCode.setText(ResourceUtils.getString(R.string.args_resend_sms_code, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Clearing the field lets onClickSendSmsCode accept the next click.
                countDownTimer = null;
                tvSendSmsCode.setEnabled(true);
                tvSendSmsCode.setText(R.string.send_sms_code);
            }
        }.start();
    }

    private void onClickNext() {
        // Checks run in order: phone, code, then type-specific fields. The first failure shows its
        // toast and stops.
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtils.showCenter(R.string.please_input_valid_phone_number);
            return;
        }
        String code = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.title_sms_code)));
            return;
        }
        if (type == TYPE_RESET_PASSWORD) {
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.password)));
                return;
            }
            // A rejected password returns here without a toast of its own.
            if (!Utils.checkPassword(password)) {
                return;
            }
            // The two password fields are compared untrimmed, unlike the phone and the code.
            if (!password.equals(etConfirmPassword.getText().toString())) {
                ToastUtils.showCenter(R.string.toast_password_is_different);
                return;
            }
            showLoadingDialog();
            // The reset itself is sent from the dynamic-key observer once the key and iv arrive.
            userViewModel.requestDynamicKey();
        } else if (type == TYPE_LOGIN) {
            showLoadingDialog();
            // Sign-in sends the phone and code directly, without a separate check step.
            userViewModel.loginByCode(getPhone(), code);
        } else {
            showLoadingDialog();
            // 参数按 UserDataSource.checkSmsCode(phone, smsCode, type) 的顺序传
            userViewModel.checkSmsCode(getPhone(), code, smsCodeType());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty code leaves the current country code unchanged.
        if (requestCode == REQUEST_CODE_SELECT_COUNTRY && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra(SelectCountryActivity.EXTRA_CODE);
            if (!TextUtils.isEmpty(code)) {
                // Stored so the next send and the 11-digit check use the picked code.
                MMKVUtils.setString("key_country_code", code);
                tvCityCode.setText(String.format("+%s", code));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no later tick or finish touches this screen's views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
