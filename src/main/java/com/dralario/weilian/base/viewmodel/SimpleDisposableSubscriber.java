/*
 * Applies the same response routing as MyDisposableSubscriber, but its type parameter is the whole
 * response bean, so onSuccess and onFail receive the caller's own BaseResponseBean subtype. The
 * login-invalid handling is private and cannot be overridden. onError is empty, so transport
 * errors are dropped with no log and no callback.
 */
package com.dralario.weilian.base.viewmodel;

import android.text.TextUtils;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.LoginUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.ConfirmDialog;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class SimpleDisposableSubscriber<T extends BaseResponseBean> extends DisposableSubscriber<T> {
    /**
     * Separate from MyDisposableSubscriber's dialog, so the duplicate guard only covers
     * subscribers of this class.
     */
    private static ConfirmDialog dialog;

    @Override
    public void onNext(T baseResponseBean) {
        if (baseResponseBean.isOk()) {
            onSuccess(baseResponseBean);
        } else if (LoginUtil.isLoginInvalid(baseResponseBean.getCode())) {
            // 登录失效，token过期，被其他人登录等处理
            loginInvalid(baseResponseBean);
        } else {
            onFail(baseResponseBean);
        }
    }

    private void loginInvalid(T baseResponseBean) {
        String tipContent;
        // Code 20012 or an empty message falls back to the local offline text, stamped with the
        // current time.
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
            // Back press and outside touch cannot close it, which leaves its buttons as the only
            // way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setTitle(R.string.title_offline_notice);
            dialog.setTip(tipContent);
            dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    MyApplication.getApplication().needLogin();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Left empty, so a failed request leaves no trace unless a subclass overrides this.
     */
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T successBean);

    public abstract void onFail(T failBean);
}
