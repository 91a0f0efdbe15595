/*
 * Lets the user pick a new nickname, sends it through UserViewModel.changeNickName, and on success
 * returns it to the caller with RESULT_OK under EXTRA_NICK before closing. Typing is shaped by two
 * input filters that drop a typed single space and cap the text at 50 characters. A text watcher
 * keeps the clear icon and the confirm button's opacity in step with the field. confirm() checks
 * the field and records submittedNick. The LiveData observer registered in initData reacts to the
 * server response and reads that recorded value.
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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.KeyboardUtil;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

public class EditNickActivity extends BaseActivity {

    @BindView(R.id.edit_nick)
    EditText editNick;

    @BindView(R.id.iv_clear_input)
    ImageView ivClear;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private UserViewModel userViewModel;
    /**
     * Set by confirm() just before the request is sent, so the observer can report exactly what
     * was submitted even if the field is edited while the request is pending.
     */
    private String submittedNick;

    /**
     * Returning "" discards the inserted text and returning null keeps it. Only a source that is
     * exactly one space is dropped, so a typed space never lands, but pasted text containing
     * spaces is kept as it is.
     */
    private InputFilter emptyFilter = (source, start, end, dest, dstart, dend) -> {
        if (TextUtils.equals(source, " ")) {
            return "";
        }
        return null;
    };

    public static final String EXTRA_NICK = "extra_nick";

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Registered with this activity as lifecycle owner, so responses are delivered only while
        // the activity is active and observation ends when it is destroyed.
        userViewModel.changeNickNameResult().observe(this, new Observer<BaseResponseBean<Boolean>>() {
            @Override
            public void onChanged(BaseResponseBean<Boolean> objectBaseResponseBean) {
                // The outcome is read only when the response carries a non-empty message. A null
                // response or an empty message shows the generic failure toast whatever isOk()
                // would report. A failed response with a message shows the server's own text.
                if (objectBaseResponseBean!=null&&!TextUtils.isEmpty(objectBaseResponseBean.getMsg())){
                    if (objectBaseResponseBean.isOk()){
                        ToastUtils.showCenter(R.string.toast_change_nick_success);
                        Intent intent = new Intent();
                        // The text is the one sent when confirm was pressed, not the field's
                        // current content.
                        intent.putExtra(EXTRA_NICK,submittedNick != null ? submittedNick : editNick.getText().toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        ToastUtils.showCenter(objectBaseResponseBean.getMsg());
                    }

                } else {
                    ToastUtils.showCenter(R.string.toast_change_nick_fail);
                }
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_edit_nick);
        // The filters run in array order: the space filter first, then the 50-character cap on
        // what remains.
        editNick.setFilters(new InputFilter[]{emptyFilter,new InputFilter.LengthFilter(50)});
        editNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable!=null&&!TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                    // Opacity only signals readiness and the button stays clickable. For example,
                    // "abc" has 3 characters and stays at 0.5, and tapping it is rejected by the
                    // same 4-character minimum in confirm().
                    if (editable.toString().length()>=4){
                        tvConfirm.setAlpha(1f);
                    } else {
                        tvConfirm.setAlpha(0.5f);
                    }

                } else {
                    ivClear.setVisibility(View.GONE);
                    tvConfirm.setAlpha(0.5f);
                }
            }
        });
        KeyboardUtil.show(this,editNick);
    }

    @OnClick(R.id.iv_clear_input)
    public void clearInput() {
        editNick.setText("");
        editNick.setSelection(0);
    }

    @OnClick(R.id.tv_confirm)
    public void confirm(){
        if (Utils.isEditTextEmpty(editNick)){
            //提示 昵称为空
            ToastUtils.showCenter(R.string.toast_nick_name_is_empty);
            return;
        }
        // A nickname that is present but shorter than 4 characters, such as "ab", gets the
        // too-short toast and no request is sent.
        if (editNick.getText().toString().length()<4){
            ToastUtils.showCenter(R.string.toast_nick_name_is_too_short);
            return;
        }
        // Recorded before the call so the result observer and the request use the same string.
        submittedNick = editNick.getText().toString();
        userViewModel.changeNickName(submittedNick);
    }
}
