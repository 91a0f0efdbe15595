/*
 * Second step of phone registration. It receives a phone number, a verification code and an
 * add-account flag through enter(), then collects a password, a confirmation, a nickname and an
 * invite code. A tap on register runs a chain of three requests: checkNickName, then
 * requestDynamicKey if the nickname passes, then register with the returned key and iv. A
 * successful registration clears the other activities and starts MainActivity. Text watchers keep
 * the register button dimmed until enableCommit() passes.
 */
package com.dralario.weilian.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MainActivity;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

/**
 * 手机号注册 第二页
 */
public class PhoneRegisterActivity extends BaseActivity {

    private static final String EXTRA_PHONE = "extra_phone";
    private static final String EXTRA_CODE = "extra_code";
    private static final String EXTRA_IS_ADD_ACCOUNT = "extra_isAddAccount";
    @BindView(R.id.edit_password)
    EditText etPassword;
    @BindView(R.id.iv_eye_password)
    ImageView ivEye;
    @BindView(R.id.edit_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.iv_eye_confirm_password)
    ImageView ivEyeConfirm;
    @BindView(R.id.edit_nick)
    EditText etNick;
    @BindView(R.id.edit_invite_code)
    EditText etInViteCode;
    @BindView(R.id.tv_register)
    TextView tvConfirm;
    private UserViewModel userViewModel;
    private String phone;
    private String code;
    private boolean isAddAccount;
    /**
     * Blocks input only when the inserted text is exactly one space, by replacing it with "".
     * Returning null keeps the input as typed. Typing " " therefore adds nothing, while pasting "a
     * b" passes through unchanged.
     */
    private InputFilter emptyFilter = (source, start, end, dest, dstart, dend) -> {
        if (TextUtils.equals(source, " ")) return "";
        return null;
    };

    /**
     * 资源文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_register;
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        code = getIntent().getStringExtra(EXTRA_CODE);
        isAddAccount = getIntent().getBooleanExtra(EXTRA_IS_ADD_ACCOUNT, false);
        // Without a phone number or code the request cannot be made, so the screen shows a toast
        // and closes.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.showCenter(R.string.phone_is_invilate);
            finish();
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.checkNickNameResult().observe(this, bean -> {
            // A result counts as an answer if it is ok or carries a server message. A null result,
            // or a failed one with no message, gets the generic nickname toast.
            if (bean != null && (bean.isOk() || !TextUtils.isEmpty(bean.getMsg()))) {
                if (bean.isOk()) {
                    userViewModel.requestDynamicKey();
                } else {
                    ToastUtils.showCenter(bean.getMsg());
                }
            } else {
                ToastUtils.showCenter(R.string.toast_nick_disabled);
            }
        });
        userViewModel.observeDynamicKeyResult().observe(this, bean -> {
            if (bean != null && (bean.isOk() || !TextUtils.isEmpty(bean.getMsg()))) {
                if (bean.isOk() && bean.getData() != null) {
                    // The field texts are read when the key arrives, not when the button was
                    // tapped.
                    userViewModel.register(phone, code, etPassword.getText().toString(), etNick.getText().toString(), etInViteCode.getText().toString(), bean.getData().getKey(), bean.getData().getIv());
                } else {
                    ToastUtils.showCenter(bean.getMsg());
                }
            } else {
                ToastUtils.showCenter(R.string.toast_register_fail);
            }
        });
        userViewModel.observeRegisterResult().observe(this, bean -> {
            if (bean != null && (bean.isOk() || !TextUtils.isEmpty(bean.getMsg()))) {
                if (bean.isOk() && bean.getData() != null) {
                    ToastUtils.showCenter(R.string.toast_register_success);
                    // Other activities are finished first, so MainActivity becomes the only screen
                    // below the new one.
                    MyApplication.getApplication().finishAllIgnoreMainActivity();
                    final Intent intent = new Intent(this, MainActivity.class);
                    // In add-account mode the whole registration result is passed to MainActivity
                    // as an extra. Otherwise the new user id and token are stored as the
                    // application's current user.
                    if (isAddAccount) {
                        intent.putExtra("extra_is_add_account", bean.getData());
                    } else {
                        final UserInfo userInfo = new UserInfo();
                        userInfo.setId(bean.getData().getUserId());
                        userInfo.setToken(bean.getData().getToken());
                        MyApplication.getApplication().setUserInfo(userInfo);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showCenter(bean.getMsg());
                }
            } else {
                ToastUtils.showCenter(R.string.toast_register_fail);
            }
        });
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        // Both password fields allow at most 20 characters and no single typed spaces. The
        // nickname allows 50 characters.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), emptyFilter});
        etConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), emptyFilter});
        etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        bindEye(etPassword, ivEye);
        bindEye(etConfirmPassword, ivEyeConfirm);
        addTextWatcher(etNick);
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

    /**
     * Watches the nickname field and sets the register button's opacity from its text.
     */
    private void addTextWatcher(EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher dims the button to half opacity under 4 nickname characters. It is
                // fully opaque only when enableCommit() holds.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    tvConfirm.setAlpha((float) 0.5);
                } else {
                    if (s.toString().length() >= 4 && enableCommit()) {
                        tvConfirm.setAlpha(1);
                    } else {
                        tvConfirm.setAlpha((float) 0.5);
                    }
                }
            }
        });
    }

    /**
     * Shows the eye icon while the field has text and hides it when the field is empty. The icon's
     * selected state switches the field between hidden and visible password input.
     */
    private void bindEye(EditText text, ImageView ivEyePassword) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivEyePassword.setVisibility(View.GONE);
                    // An empty password field always dims the button, whatever the other fields
                    // hold.
                    tvConfirm.setAlpha((float) 0.5);
                } else {
                    if (ivEyePassword.getVisibility() == View.GONE)
                        ivEyePassword.setVisibility(View.VISIBLE);
                    if (enableCommit()) {
                        tvConfirm.setAlpha(1);
                    } else {
                        tvConfirm.setAlpha((float) 0.5);
                    }
                }
            }
        });
        ivEyePassword.setOnClickListener(v -> {
            if (ivEyePassword.isSelected()) {
                ivEyePassword.setSelected(false);
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                ivEyePassword.setSelected(true);
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Puts the cursor back at the end of the text after the input type changes.
            text.setSelection(text.getText().toString().length());
        });
    }

    /**
     * Requires a nickname of at least 4 characters and two passwords of at least 6 characters that
     * match exactly. For example, "abcd" with "123456" twice passes. "123456" with "12345" fails
     * on both length and equality.
     */
    private boolean enableCommit() {
        return !Utils.isEditTextEmpty(etNick) && etNick.getText().toString().length() >= 4
                && !Utils.isEditTextEmpty(etPassword)
                && !Utils.isEditTextEmpty(etConfirmPassword)
                && etPassword.getText().toString().length() >= 6
                && etConfirmPassword.getText().toString().length() >= 6
                && etPassword.getText().toString().equals(etConfirmPassword.getText().toString());
    }

    @OnClick(R.id.tv_register)
    public void onClickRegister() {
        // If enableCommit() fails, the first problem found in the fields is reported instead.
        if (enableCommit()) {
            userViewModel.checkNickName(etNick.getText().toString());
        } else if (Utils.isEditTextEmpty(etNick)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, "用户名"));
        } else if (etNick.getText().toString().length() < 4) {
            ToastUtils.showCenter(R.string.toast_nick_name_is_too_short);
        } else if (Utils.isEditTextEmpty(etPassword)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, "密码"));
        } else if (!Utils.checkPassword(etPassword.getText().toString())) {
            // checkPassword shows its own length toast.
        } else if (Utils.isEditTextEmpty(etConfirmPassword)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, "再次确认密码"));
        } else if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {
            ToastUtils.showCenter(R.string.toast_password_is_different);
        }
    }

    /**
     * Starts this screen with the phone number, code and add-account flag.
     */
    public static void enter(Context context, String phone, String code, boolean isAddAccount) {
        Intent intent = new Intent(context, PhoneRegisterActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_IS_ADD_ACCOUNT, isAddAccount);
        if (context instanceof Activity) {
            // Brings an existing instance of this screen to the top instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else {
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
