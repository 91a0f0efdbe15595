/*
 * Screen reached when the safe (lock) password is forgotten. The clear-data button opens a
 * confirmation dialog. Confirming shows a loading dialog and asks UserViewModel.closeSafeLock to
 * remove the lock on the server. The observer registered in initData hides the loading dialog. On
 * success it deletes the locally stored lock password and calls the application's needLogin();
 * otherwise it shows the server message or a generic error.
 */
package com.dralario.weilian.ui.mine.activity;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.SafePasswordUtil;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;

public class ForgetSafePasswordActivity extends BaseActivity{

    private UserViewModel userViewModel;

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_safe_password;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.closeSafeLockResult().observe(this, new Observer<BaseResponseBean<Object>>() {
            @Override
            public void onChanged(BaseResponseBean<Object> objectBaseResponseBean) {
                // Dismissed before any branch, so the loading dialog closes on success, failure
                // and null responses alike.
                dismissLoadingDialog();
                if (objectBaseResponseBean != null && objectBaseResponseBean.isOk()) {
                    //删除安全密码 重新登录
                    SafePasswordUtil.deleteLockPassword();
                    MyApplication.getApplication().needLogin();
                } else if (objectBaseResponseBean != null && !TextUtils.isEmpty(objectBaseResponseBean.getMsg())) {
                    ToastUtils.showCenter(objectBaseResponseBean.getMsg());
                } else {
                    ToastUtils.showCenter(R.string.toast_server_error);
                }
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.forget_safe_password);
    }

    @OnClick(R.id.tv_clear_data)
    public void toLogin() {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        // Title and tip are set after show().
        dialog.show();
        dialog.setTitle(R.string.title_common_tips);
        dialog.setTip(R.string.tip_clear_data_forget_safe_password);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // The loading dialog stays up until the observer receives the closeSafeLock
                // result.
                showLoadingDialog();
                userViewModel.closeSafeLock();
            }

            // Cancelling sends no request and leaves the lock in place.
            @Override
            public void onCancel() {

            }
        });
    }
}
