/*
 * Routes each server response by status. Successes go to onSuccess. Login-invalid codes open a
 * single offline dialog that cannot be dismissed and whose confirm button starts a new login. All
 * other failures go to onFail. Transport errors reach onError, which only logs them and calls
 * neither abstract method.
 */
package com.dralario.weilian.base.viewmodel;

import android.text.TextUtils;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.LogUtil;
import com.dralario.weilian.utils.LoginUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.ConfirmDialog;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class MyDisposableSubscriber<T> extends DisposableSubscriber<BaseResponseBean<T>> {

    /**
     * Static, so one instance is shared by every MyDisposableSubscriber and subclass, but it is
     * separate from SimpleDisposableSubscriber's field.
     */
    private static ConfirmDialog dialog;

    @Override
    public void onNext(BaseResponseBean<T> baseResponseBean) {
        // Success is tested first, so an ok response never reaches the login check.
        if (baseResponseBean.isOk()) {
            onSuccess(baseResponseBean);
        } else if (LoginUtil.isLoginInvalid(baseResponseBean.getCode())) {
            // 登录失效，token过期，被其他人登录等处理
            loginInvalid(baseResponseBean);
        } else {
            onFail(baseResponseBean);
        }
    }

    protected void loginInvalid(BaseResponseBean<T> baseResponseBean) {
        String tipContent;
        // The server message is used unless it is empty or the code is 20012; then the local
        // offline text, formatted with the current time, is shown instead.
        if (baseResponseBean != null && !TextUtils.isEmpty(baseResponseBean.getMsg()) && baseResponseBean.getCode() != 20012) {
            tipContent = baseResponseBean.getMsg();
        } else {
            tipContent = ResourceUtils.getString(R.string.tip_offline_notice, DateUtils.getStringTime());
        }
        // 如果已经有弹窗了，就不重复弹窗了
        if (dialog == null || !dialog.isShowing()) {
            // The dialog field is shared by all subscribers, so the duplicate guard stops a
            // second dialog from any subscriber.
            dialog = new ConfirmDialog(MyApplication.getApplication().getCurrentActivity());
            // Neither back press nor an outside touch closes it, so the user has to answer through
            // its buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setTitle(R.string.title_offline_notice);
            dialog.setTip(tipContent);
            dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirm asks the application to start a new login; cancel does nothing here.
                    MyApplication.getApplication().needLogin();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        LogUtil.getInstance().w("MyDisposableSubscriber onError:" + t.getMessage());
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(BaseResponseBean<T> successBean);

    public abstract void onFail(BaseResponseBean<T> failBean);
}
