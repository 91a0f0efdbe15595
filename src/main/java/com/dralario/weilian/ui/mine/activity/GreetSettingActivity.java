/*
 * Lets the user create or edit a greeting of up to 1000 characters and save it through
 * UserViewModel.updateGreet. The incoming EXTRA_GREET decides the title and the initial text. A
 * text watcher keeps an "n/1000" counter current. A delayed task focuses the field, moves the
 * cursor to the end and raises the keyboard. The observer registered in initData closes the screen
 * on success.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 设置欢迎语
 */
public class GreetSettingActivity extends BaseActivity {

    @BindView(R.id.edit_greet)
    EditText editGreet;

    @BindView(R.id.tv_input_count)
    TextView tvCount;

    @BindView(R.id.tv_right)
    TextView tvConfirm;

    private UserViewModel userViewModel;

    /**
     * Intent key for the existing greeting. When it is absent, the screen starts empty in "set"
     * mode instead of "update" mode.
     */
    public static final String EXTRA_GREET = "extra_greet";

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greet_setting;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.updateGreetResult().observe(this, new Observer<BaseResponseBean<Object>>() {
            @Override
            public void onChanged(BaseResponseBean<Object> objectBaseResponseBean) {
                dismissLoadingDialog();
                // On success the screen just finishes; no result is returned to the caller.
                if (objectBaseResponseBean!=null&&objectBaseResponseBean.isOk()){
                    ToastUtils.showCenter(R.string.greet_set_success);
                    finish();
                } else if (objectBaseResponseBean!=null&&!TextUtils.isEmpty(objectBaseResponseBean.getMsg())) {
                    ToastUtils.showCenter(objectBaseResponseBean.getMsg());
                } else {
                    ToastUtils.showCenter(R.string.toast_operation_fail);
                }
            }
        });
    }

    @Override
    protected void initView() {
        tvConfirm.setText(R.string.complete);
        tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
        // The cap matches the "/1000" shown in the counter.
        editGreet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        String greet = getIntent().getStringExtra(EXTRA_GREET);
        // Only a missing extra counts as new; an empty string passed in still shows the update
        // title.
        if (greet==null){
            tvTitle.setText(R.string.title_set_greet);
            greet = "";
        } else {
            tvTitle.setText(R.string.title_update_greet);
        }
        Log.w(TAG,"传递欢迎语 接收："+greet);
        editGreet.setText(greet);
        // Set by hand because the watcher is attached afterwards and does not see this initial
        // setText. For example, a greeting "Hello" shows "5/1000".
        tvCount.setText(greet.length() + "/1000");
        editGreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty or null editable shows "0/1000"; otherwise the full character count is
                // shown.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    tvCount.setText(editable.toString().length() + "/1000");
                } else {
                    tvCount.setText("0/1000");
                }
            }
        });
        // Delayed by 200 ms, presumably so the window is ready to accept focus and the keyboard.
        editGreet.postDelayed(() -> {
            // Skips the work if the activity was destroyed during the delay.
            if (isDestroyed) return;
            editGreet.requestFocus();
            editGreet.setSelection(editGreet.length());
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editGreet, 0);
            }
        }, 200);
    }

    @OnClick(R.id.tv_right)
    public void confirm(){
        // No validation is done: an empty text is sent as is. The loading dialog stays up until
        // the observer receives the result.
        showLoadingDialog();
        userViewModel.updateGreet(editGreet.getText().toString());
    }
}
