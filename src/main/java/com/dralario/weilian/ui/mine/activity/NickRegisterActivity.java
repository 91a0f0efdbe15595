/*
 * Drives the registration screen, where the user enters a password, a confirmation, a nickname and
 * an image captcha, and ticks an agreement. Every text watcher and the agreement toggle call
 * enableCommit again and show the register button at full opacity when it passes, or at half
 * opacity when it fails. Tapping register when enableCommit passes starts a chain of LiveData
 * observers: a nickname check, then a dynamic key request, then the register call with that key
 * and iv. Success stores a new UserInfo, closes the other activities and opens MainActivity. The
 * captcha image is fetched once in initData and again on each tap of the image, and the
 * isCodeRefreshing flag stops taps from sending overlapping requests.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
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
import com.dralario.weilian.ui.web.SimpleWebViewActivity;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

/**
 * 注册成功需要设定昵称
 */
public class NickRegisterActivity extends BaseActivity {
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
    @BindView(R.id.edit_verify_code)
    EditText etCode;
    @BindView(R.id.iv_verify_code)
    ImageView ivCode;
    @BindView(R.id.tv_register)
    TextView tvConfirm;
    @BindView(R.id.tv_desc_register_agreement)
    TextView tvDesc;

    /**
     * Created in initData. The click handlers call it directly, so initData must run before any of
     * them.
     */
    private UserViewModel userViewModel;
    // 过滤空格
    private InputFilter emptyFilter = (source, start, end, dest, dstart, dend) -> {
        // Drops the input only when the inserted text is exactly one space. Returning null keeps
        // the input as typed, so pasting "a b" still puts the space into the field.
        if (TextUtils.equals(source, " ")) {
            return "";
        }
        return null;
    };
    /**
     * Set only by refreshCode and cleared when any captcha response arrives. The first request
     * from initData does not set it.
     */
    private boolean isCodeRefreshing = false;

    @Override
    protected void initData() {
        // ViewModelProvider scoped to this activity returns the same UserViewModel across
        // configuration changes, so a request in progress is not lost on rotation.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // 昵称校验结果
        userViewModel.checkNickNameResult().observe(this, bean -> {
            // A null result, or a failure with no message, shows a fixed toast. A failure with a
            // message shows that message. Only success goes on to the dynamic key request.
            if (bean == null || (!bean.isOk() && TextUtils.isEmpty(bean.getMsg()))) {
                ToastUtils.showCenter(R.string.toast_nick_disabled);
                return;
            }
            if (bean.isOk()) {
                // Its result arrives in the dynamic key observer below, which makes the register
                // call.
                userViewModel.requestDynamicKey();
            } else {
                ToastUtils.showCenter(bean.getMsg());
            }
        });
        // 获取动态秘钥结果
        userViewModel.observeDynamicKeyResult().observe(this, bean -> {
            if (bean == null || (!bean.isOk() && TextUtils.isEmpty(bean.getMsg()))) {
                ToastUtils.showCenter(R.string.toast_register_fail);
                return;
            }
            if (bean.isOk() && bean.getData() != null) {
                // The form fields are read here, when the key arrives, and not when register was
                // tapped. Any edit made in between is what gets sent. The key and iv from this
                // response are passed along with the form values.
                userViewModel.register(null, etCode.getText().toString(),
                        etPassword.getText().toString(), etNick.getText().toString(),
                        null, bean.getData().getKey(), bean.getData().getIv());
            } else {
                ToastUtils.showCenter(bean.getMsg());
            }
        });
        // 注册结果
        userViewModel.observeRegisterResult().observe(this, bean -> {
            if (bean == null || (!bean.isOk() && TextUtils.isEmpty(bean.getMsg()))) {
                ToastUtils.showCenter(R.string.toast_register_fail);
                return;
            }
            if (bean.isOk() && bean.getData() != null) {
                ToastUtils.showCenter(R.string.toast_register_success);
                // Other activities are finished before MainActivity starts, and this one finishes
                // itself afterwards. The stored UserInfo holds only the id and the token from the
                // response.
                MyApplication.getApplication().finishAllIgnoreMainActivity();
                Intent intent = new Intent(this, MainActivity.class);
                UserInfo info = new UserInfo();
                info.setId(bean.getData().getUserId());
                info.setToken(bean.getData().getToken());
                MyApplication.getApplication().setUserInfo(info);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showCenter(bean.getMsg());
            }
        });
        // 验证码
        userViewModel.observeCaptchaImageResult().observe(this, body -> {
            // The flag is cleared before the null check, so a failed fetch still lets the user tap
            // to refresh again.
            isCodeRefreshing = false;
            if (body == null) {
                return;
            }
            try {
                Log.w(TAG, "CaptchaImage totalByte:" + body.contentLength());
                //翻译成bitmap对象
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                //更新界面图片验证码
                ivCode.setImageBitmap(bitmap);
            } finally {
                // The body is closed even if decoding throws. If the data cannot be decoded,
                // decodeStream returns null, and setImageBitmap(null) clears the image.
                body.close();
            }
        });
        // 获取验证码
        userViewModel.requestCaptchaImage();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_register;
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
        //限制密码输入长度和过滤空格
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), emptyFilter});
        //限制确认密码输入长度和过滤空格
        etConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), emptyFilter});
        //限制昵称输入长度
        etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The password fields are capped at 20 characters with spaces filtered out, while
        // enableCommit asks for at least 6. bindEye adds their watchers, and the nickname (capped
        // at 50) and the code get plain watchers.
        bindEye(etPassword, ivEye);
        bindEye(etConfirmPassword, ivEyeConfirm);
        addTextWatcher(etNick);
        addTextWatcher(etCode);
        addClickAbleSlice();
    }

    /**
     * Used for the nickname and code fields. When the field is empty the button is dimmed
     * directly; enableCommit would fail anyway because it needs both fields non-empty.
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
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    tvConfirm.setAlpha(0.5f);
                    return;
                }
                if (enableCommit()) {
                    tvConfirm.setAlpha(1f);
                } else {
                    tvConfirm.setAlpha(0.5f);
                }
            }
        });
    }

    /**
     * Besides updating the button, this shows the eye icon only while the field has text. Tapping
     * the icon switches between the hidden and visible password input types, and the icon's
     * selected state records which one is active.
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
                    tvConfirm.setAlpha(0.5f);
                    return;
                }
                // Visibility is changed only when the icon is hidden, so typing more characters
                // does not reset it again.
                if (ivEyePassword.getVisibility() == View.GONE) {
                    ivEyePassword.setVisibility(View.VISIBLE);
                }
                if (enableCommit()) {
                    tvConfirm.setAlpha(1f);
                } else {
                    tvConfirm.setAlpha(0.5f);
                }
            }
        });
        ivEyePassword.setOnClickListener(v -> {
            if (ivEyePassword.isSelected()) {
                ivEyePassword.setSelected(false);
                //隐藏密码
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                ivEyePassword.setSelected(true);
                //显示密码
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // 设置光标的位置
            text.setSelection(text.getText().toString().length());
        });
    }

    /**
     * True only when every condition holds. Example: password "abc123", confirmation "abc123",
     * nickname "abcd", code "12ab" and the agreement selected give true. Changing the nickname to
     * "abc" gives false.
     */
    private boolean enableCommit() {
        return !(Utils.isEditTextEmpty(etPassword)) && !(Utils.isEditTextEmpty(etConfirmPassword)) &&
                etPassword.getText().toString().length() >= 6 && etConfirmPassword.getText().toString().length() >= 6 &&
                etPassword.getText().toString().equals(etConfirmPassword.getText().toString()) && !(Utils.isEditTextEmpty(etNick)) &&
                etNick.getText().toString().length() >= 4 && !(Utils.isEditTextEmpty(etCode)) && etCode.getText().toString().length() >= 4 && tvDesc.isSelected();
    }

    @OnClick(R.id.tv_register)
    public void onClickRegister() {
        /* 注册相关的接口，调用时机点：
         * 昵称校验成功后，调用动态秘钥
         * 动态秘钥获取成功之后，调用注册接口
         * 其他的不需要调用接口
         * */
        if (enableCommit()) {
            // Starts the observer chain set up in initData: the nickname check, then the dynamic
            // key, then register.
            userViewModel.checkNickName(etNick.getText().toString());
        } else if (Utils.isEditTextEmpty(etNick)) {
            // When enableCommit fails, only the first matching case below shows a toast. A code
            // under 4 characters, or an unselected agreement with everything else filled in,
            // matches none of them.
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.user_nick)));
        } else if (etNick.getText().toString().length() < 4) {
            ToastUtils.showCenter(R.string.toast_nick_name_is_too_short);
        } else if (Utils.isEditTextEmpty(etPassword)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.password)));
        } else if (!Utils.checkPassword(etPassword.getText().toString())) {

        } else if (Utils.isEditTextEmpty(etConfirmPassword)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.title_confirm_password)));
        } else if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {
            ToastUtils.showCenter(R.string.toast_password_is_different);
        } else if (Utils.isEditTextEmpty(etCode)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.title_sms_code)));
        }
    }

    @OnClick(R.id.iv_verify_code)
    public void refreshCode() {
        // 正在刷新时不重复请求
        if (isCodeRefreshing) {
            return;
        }
        isCodeRefreshing = true;
        userViewModel.requestCaptchaImage();
    }

    @OnClick(R.id.tv_desc_register_agreement)
    // 是否选取注册协议
    void onCheckAgreement() {
        // The agreement state is the selected flag of tvDesc, and enableCommit reads that flag.
        tvDesc.setSelected(!tvDesc.isSelected());
        if (enableCommit()) {
            tvConfirm.setAlpha(1f);
        } else {
            tvConfirm.setAlpha(0.5f);
        }
    }

    /**
     * Turns the last occurrence of the agreement text in the description into a link that opens
     * SimpleWebViewActivity. The description string must contain that text: otherwise lastIndexOf
     * returns -1 and setSpan rejects the negative start.
     */
    private void addClickAbleSlice() {
        String desc = ResourceUtils.getString(R.string.desc_register_agreement);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(desc);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(NickRegisterActivity.this, SimpleWebViewActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the primary dark color with no underline.
                ds.setColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
                ds.setUnderlineText(false);
            }
        };
        // 设置超链接文字
        String agreement = ResourceUtils.getString(R.string.agreement);
        int index = desc.lastIndexOf(agreement);
        stringBuilder.setSpan(clickableSpan, index, index + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. A highlight color of
        // 0 is transparent, so no highlight is shown when the link is tapped.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setText(stringBuilder);
        tvDesc.setHighlightColor(0);
    }
}
