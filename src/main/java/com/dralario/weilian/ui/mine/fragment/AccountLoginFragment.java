/*
 * Logs in with an account name, password and image captcha, then loads the contact list into the
 * local database before opening the main screen. A tap on login checks the inputs and asks
 * UserViewModel for a dynamic key. The key observer passes that key and iv, with the typed fields,
 * to loginByPassword. The login observer stores the returned id and token on the application
 * object and requests all contacts. The contact observer rewrites the stored contacts and starts
 * MainActivity, and every failure step dismisses the loading dialog and shows a toast.
 */
package com.dralario.weilian.ui.mine.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MainActivity;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactAllListResponse;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.mine.activity.NickRegisterActivity;
import com.dralario.weilian.ui.mine.model.LoginResponse;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.ui.web.SimpleWebViewActivity;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.KeyboardUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

public class AccountLoginFragment extends BaseFragment {
    @BindView(R.id.edit_nick)
    EditText etAccount;
    @BindView(R.id.iv_clear_input)
    ImageView ivClear;
    @BindView(R.id.edit_password)
    EditText etPassword;
    @BindView(R.id.iv_eye_password)
    ImageView ivEye;
    @BindView(R.id.edit_verify_code)
    EditText etCode;
    @BindView(R.id.iv_verify_code)
    ImageView ivCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_desc_login_agreement)
    TextView tvDesc;
    private UserViewModel userViewModel;
    private ContactViewModel contactViewModel;

    /**
     * Drops an insertion only when it is exactly one space, by returning an empty replacement;
     * returning null keeps the input unchanged. A pasted string with spaces among other characters
     * still passes.
     */
    private InputFilter emptyFilter = (source, start, end, dest, dstart, dend) -> {
        if (TextUtils.equals(source, " ")) return "";
        return null;
    };
    /**
     * Sent to MainActivity as the extra_is_add_account extra, and only when it is not null.
     */
    private LoginResponse loginResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this fragment. The observers below receive results only
        // while the fragment is at least started.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        userViewModel.observeDynamicKeyResult().observe(this, dynamicKeyResponseResponseBean -> {
            // The outer test sorts answers into two kinds. An answer that is ok or carries a
            // message is handled below. A null or silent answer gets the generic login-failure
            // toast.
            if (dynamicKeyResponseResponseBean != null && (dynamicKeyResponseResponseBean.isOk() || !TextUtils.isEmpty(dynamicKeyResponseResponseBean.getMsg()))) {
                // An ok answer without data falls to the else branch and toasts its message, which
                // may be empty.
                if (dynamicKeyResponseResponseBean.isOk() && dynamicKeyResponseResponseBean.getData() != null) {
                    Log.w(TAG, "observeDynamicKeyResult loginByPassword");
                    // The fields are read when the key arrives, so the submitted text is what the
                    // fields hold at that moment, not at the tap.
                    userViewModel.loginByPassword(etAccount.getText().toString(),
                            etPassword.getText().toString(), etCode.getText().toString(), dynamicKeyResponseResponseBean.getData().getKey(), dynamicKeyResponseResponseBean.getData().getIv());

                } else {
                    Log.w(TAG, "observeDynamicKeyResult showMsg");
                    dismissLoadingDialog();
                    ToastUtils.showCenter(dynamicKeyResponseResponseBean.getMsg());
                }
            } else {
                Log.w(TAG, "observeDynamicKeyResult fail");
                dismissLoadingDialog();
                ToastUtils.showCenter(R.string.toast_login_fail);
            }
        });
        userViewModel.observeLoginResult().observe(this, loginResponseResponseBean -> {
            if (loginResponseResponseBean != null && (loginResponseResponseBean.isOk() || !TextUtils.isEmpty(loginResponseResponseBean.getMsg()))) {
                if (loginResponseResponseBean.isOk() && loginResponseResponseBean.getData() != null) {
                    // Only the id and token are copied into a fresh UserInfo. It is stored on the
                    // application before contacts are requested, and the loading dialog stays up
                    // until the contact observer finishes.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(loginResponseResponseBean.getData().getUserId());
                    userInfo.setToken(loginResponseResponseBean.getData().getToken());
                    MyApplication.getApplication().setUserInfo(userInfo);
                    contactViewModel.requestContactAllList();
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showCenter(loginResponseResponseBean.getMsg());
                }
            } else {
                dismissLoadingDialog();
                ToastUtils.showCenter(R.string.toast_login_fail);
            }
        });
        // Runs on success and on failure alike. A failed contact fetch still ends in the success
        // toast and navigation, and only a successful one touches the database.
        contactViewModel.contactAllListResult().observe(this, responseBean -> {
            if (responseBean != null && responseBean.isOk()) {
                // The delete runs before any insert, so rows written in this pass are not removed
                // by it.
                DbController.getInstance(MyApplication.getApplication()).deleteContactByMyId();
                for(ContactAllListResponse.ContactListBean contactListBean : responseBean.getData().getContactList()){
                    String letter = contactListBean.getLetter();
                    // Each contact gets its group's letter and the current user's id before the
                    // whole group is written in one insertOrUpdateContact call.
                    for(Contact contact : contactListBean.getRelationList()){
                        contact.setLetter(letter);
                        contact.setUserId(MyApplication.getApplication().getMyId());
                    }
                    DbController.getInstance(MyApplication.getApplication()).insertOrUpdateContact(contactListBean.getRelationList());
                }
            }
            dismissLoadingDialog();
            ToastUtils.showCenter(R.string.toast_login_success);
            // If the fragment is detached at this point, it stops after the toast and does not
            // navigate.
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), MainActivity.class);
            if (loginResponse != null) {
                intent.putExtra("extra_is_add_account", loginResponse);
            }
            startActivity(intent);
            // Finishing the host activity after startActivity removes the login screen, so back
            // does not return to it.
            getActivity().finish();
        });
        userViewModel.observeCaptchaImageResult().observe(this, responseBody -> {
            // Cleared on every result, including null, so the captcha image can be tapped again
            // even after a failed load.
            isCodeRefreshing = false;
            if (responseBody == null) {
                return;
            }
            // The finally block closes the body even when decoding throws. A stream that does not
            // decode yields a null bitmap, which clears the image.
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                ivCode.setImageBitmap(bitmap);
            } finally {
                responseBody.close();
            }
        });
        // The first captcha load does not set isCodeRefreshing, so a tap during it can start a
        // second request.
        userViewModel.requestCaptchaImage();
    }

    @Override
    protected void initViews() {
        // LengthFilter caps the password at 20 characters, and emptyFilter then screens
        // single-space insertions.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), emptyFilter});
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty account field hides the clear icon and always dims login. A non-empty
                // one shows the icon and defers the alpha to enableLogin.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                    tvLogin.setAlpha(0.5f);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    if (enableLogin()) {
                        tvLogin.setAlpha(1f);
                    } else {
                        tvLogin.setAlpha(0.5f);
                    }
                }
            }
        });
        // bindEye adds its own watcher to the password field, and that watcher also drives the
        // login button alpha.
        bindEye(etPassword, ivEye);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same alpha rule as the account watcher, but the code field has no clear icon to
                // toggle.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    tvLogin.setAlpha(0.5f);
                } else {
                    if (enableLogin()) {
                        tvLogin.setAlpha(1f);
                    } else {
                        tvLogin.setAlpha(0.5f);
                    }
                }
            }
        });
        addClickAbleSlice();
    }

    @Override
    protected void onSecondResume() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * True only when all three fields are filled, the password has at least 6 characters and the
     * code at least 4. For example, account "a", password "12345" and code "1234" give false and
     * alpha 0.5, while password "123456" gives true and alpha 1. This only sets the alpha;
     * onClickLogin runs its own checks.
     */
    private boolean enableLogin() {
        return !Utils.isEditTextEmpty(etAccount)
                && !Utils.isEditTextEmpty(etPassword)
                && etPassword.getText().length() >= 6
                && !Utils.isEditTextEmpty(etCode)
                && etCode.getText().toString().length() >= 4;
    }

    private void bindEye(EditText etPwd1, ImageView ivPwd1) {
        etPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // The eye icon appears once the password has text and is hidden again when the
                    // field empties.
                    if (ivPwd1.getVisibility() == View.GONE) {
                        ivPwd1.setVisibility(View.VISIBLE);
                    }
                    if (enableLogin()) {
                        tvLogin.setAlpha(1f);
                    } else {
                        tvLogin.setAlpha(0.5f);
                    }
                } else {
                    ivPwd1.setVisibility(View.GONE);
                    tvLogin.setAlpha(0.5f);
                }
            }
        });
        // A selected icon means the password is shown. Each tap flips the state and switches the
        // input type between hidden and visible password.
        ivPwd1.setOnClickListener(v -> {
            if (ivPwd1.isSelected()) {
                ivPwd1.setSelected(false);
                etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                ivPwd1.setSelected(true);
                etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // After the input type switch, the cursor is placed at the end of the text.
            etPwd1.setSelection(etPwd1.getText().toString().length());
        });
    }

    @OnClick(R.id.iv_clear_input)
    public void clearInput() {
        etAccount.setText("");
        // Emptying the field fires the account watcher, which hides this clear icon and dims
        // login.
        etAccount.setSelection(0);
    }

    @OnClick(R.id.tv_register)
    void onClickRegister() {
        startActivity(new Intent(getActivity(), NickRegisterActivity.class));
    }

    @OnClick(R.id.tv_login)
    void onClickLogin() {
        // Checks run in order and stop at the first failure: empty account, empty password, a
        // password rejected by Utils.checkPassword (no toast here), empty code, no host activity,
        // then an unchecked agreement. The code's length is not checked here.
        KeyboardUtil.hide(getContext(), etPassword);
        if (Utils.isEditTextEmpty(etAccount)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.title_nick_name)));
            return;
        }
        if (Utils.isEditTextEmpty(etPassword)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.title_password)));
            return;
        }
        if (!Utils.checkPassword(etPassword.getText().toString())) {
            return;
        }
        if (Utils.isEditTextEmpty(etCode)) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.title_sms_code)));
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if(!tvDesc.isSelected()){
            ToastUtils.showCenter(R.string.toast_agreement_is_not_check);
            return;
        }
        // The login itself starts from the dynamic-key observer. Whichever observer ends the chain
        // dismisses the dialog shown here.
        userViewModel.requestDynamicKey();
        showLoadingDialog();
    }

    @OnClick(R.id.tv_desc_login_agreement)
    void onCheckAgreement() {
        // The selected state of the agreement text stands in for a checkbox, and onClickLogin
        // refuses to continue while it is off.
        tvDesc.setSelected(!tvDesc.isSelected());
    }

    private void addClickAbleSlice() {
        // Two clickable spans lay over the agreement title and the privacy title inside the full
        // sentence, and both open SimpleWebViewActivity.
        String totalStr = ResourceUtils.getString(R.string.desc_login_agreement);
        SpannableStringBuilder builder = new SpannableStringBuilder(totalStr);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), SimpleWebViewActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Span text is drawn in the dark primary color with no underline.
                ds.setColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), SimpleWebViewActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
                ds.setUnderlineText(false);
            }
        };
        String agreement = ResourceUtils.getString(R.string.agreement);
        String privacy = ResourceUtils.getString(R.string.privacy);
        // lastIndexOf picks the last occurrence of each title. For example, a 4-character title
        // found at index 10 gives a span from 10 with an exclusive end of 14.
        int start1 = totalStr.lastIndexOf(agreement);
        int end1 = start1 + agreement.length();
        int start2 = totalStr.lastIndexOf(privacy);
        int end2 = start2 + privacy.length();
        // 实现部分文字点击事件需要设置以下代码，否则点击没有效果
        builder.setSpan(span1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setText(builder);
        // A transparent highlight keeps a tapped span from flashing a background color.
        tvDesc.setHighlightColor(Color.TRANSPARENT);
        try {
            // The agreement starts checked, so the first tap on the text unchecks it.
            tvDesc.setSelected(true);
        } catch (Exception e) {

        }
    }

    /**
     * Keeps refreshCode from stacking captcha requests. It is set on a tap and cleared by the
     * captcha observer.
     */
    private boolean isCodeRefreshing = false;

    @OnClick(R.id.iv_verify_code)
    public void refreshCode() {
        if (isCodeRefreshing) {
            return;
        }
        isCodeRefreshing = true;
        userViewModel.requestCaptchaImage();
    }
}
