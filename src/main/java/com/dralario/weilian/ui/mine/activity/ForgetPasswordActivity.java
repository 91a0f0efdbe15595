/*
 * First step of resetting a password by phone. The country code label is filled from the MMKV key
 * "key_country_code", and 86 is stored when that key is empty. The user enters a number of up to
 * 11 characters and taps send. The number is validated locally and then checked through
 * UserViewModel.checkMobile. A successful check opens a slider verification dialog. Passing the
 * dialog opens SmsCodeActivity and closes this screen. Tapping the code label opens
 * SelectCountryActivity, and its result replaces the label text.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.SliderVerifyDialog;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_city_code)
    TextView tvCityCode;

    @BindView(R.id.edit_phone)
    EditText etPhone;

    @BindView(R.id.iv_clear_input)
    ImageView ivClear;

    @BindView(R.id.tv_send_sms_code)
    TextView tvSendSmsCode;

    /**
     * Returning "" drops an inserted text that is exactly one space, and null keeps any other
     * input unchanged.
     */
    private InputFilter emptyFilter = (source, start, end, dest, dstart, dend) -> {
        if (TextUtils.equals(source, " ")) {
            return "";
        }
        return null;
    };

    /**
     * Matched in onActivityResult to recognise the reply from SelectCountryActivity.
     */
    private final int REQUEST_CODE_SELECT_CODE = 17;

    private UserViewModel userViewModel;

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initData() {
        // An empty stored code writes "86" back to MMKV and shows the default resource string.
        // Otherwise the stored code is shown with a leading plus, for example "44" becomes "+44".
        String countryCode = MMKVUtils.getString("key_country_code");
        if (TextUtils.isEmpty(countryCode)) {
            MMKVUtils.setString("key_country_code", "86");
            tvCityCode.setText(ResourceUtils.getString(R.string.city_code_default_86));
        } else {
            tvCityCode.setText(String.format("+%s", countryCode));
        }
    }

    @Override
    protected void initView() {
        // The 11-character cap applies to every country code, not only +86, and it runs before the
        // space filter.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), emptyFilter});
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness matters here: any non-empty text shows the clear icon and makes
                // the send button fully opaque. Length is checked later, on tap.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                    tvSendSmsCode.setAlpha(1f);
                } else {
                    ivClear.setVisibility(View.GONE);
                    tvSendSmsCode.setAlpha(0.5f);
                }
            }
        });
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Registered in initView, after the view model is created. A null response or one without
        // a message falls through to the generic server-error toast.
        userViewModel.checkMobileResult().observe(this, checkMobileRes -> {
            if (checkMobileRes != null && checkMobileRes.isOk()) {
                //可以发送验证码
                SliderVerifyDialog dialog = new SliderVerifyDialog(ForgetPasswordActivity.this);
                dialog.setOnVerifyListener(() -> {
                    // The label text is passed as shown, including the plus sign when it was set
                    // by format. finish() removes this screen, so going back from the code screen
                    // skips it.
                    SmsCodeActivity.enter(ForgetPasswordActivity.this, 2,
                            tvCityCode.getText().toString(), etPhone.getText().toString(),false);
                    finish();
                });
                dialog.show();
            } else if (checkMobileRes != null && checkMobileRes.getMsg() != null) {
                ToastUtils.show(checkMobileRes.getMsg());
            } else {
                ToastUtils.show(R.string.toast_server_error);
            }
        });
    }

    /**
     * 检查中国大陆的号码是否是正确的
     */
    private boolean is86RightPhone() {
        // The length rule applies only when the label text equals the
        // R.string.city_code_default_86 string. For any other label, every non-empty number
        // passes.
        if (tvCityCode.getText().toString().equals(ResourceUtils.getString(R.string.city_code_default_86))) {
            String phone = etPhone.getText().toString().trim();
            // The number is trimmed first. A 10-character entry fails and an 11-character entry
            // passes; the input filter already prevents more than 11.
            if (phone.length()!=11) {
               return false;
            }
            return true;
        }
        return true;
    }

    @OnClick(R.id.iv_clear_input)
    public void clearInput() {
        etPhone.setText("");
        etPhone.setSelection(0);
    }

    @OnClick(R.id.tv_send_sms_code)
    void onSendSmsCode() {
        // The checks run in order: empty field, then the +86 length rule, and only then the server
        // check. Each failure shows its own toast and stops.
        if (Utils.isEditTextEmpty(etPhone)) {
            ToastUtils.showCenter(R.string.please_input_valid_phone_number);
            return;
        }
        if (!is86RightPhone()){
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_invalid_phone));
            return;
        }
        userViewModel.checkMobile(etPhone.getText().toString());

    }

    @OnClick(R.id.tv_city_code)
    public void onClick() {
        Intent intent = new Intent(this, SelectCountryActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any reply with data and a non-empty "code" extra
        // updates the label. Only the label changes here; the MMKV value read in initData is left
        // as it was.
        if (requestCode == REQUEST_CODE_SELECT_CODE && data != null) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                tvCityCode.setText(String.format("+%s", code));
            }
        }
    }

}
