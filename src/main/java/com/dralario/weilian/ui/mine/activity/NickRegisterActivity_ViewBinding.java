/*
 * Connects a NickRegisterActivity to the views in its layout, filling nine fields and sending taps
 * on the captcha image, the register button and the agreement text to refreshCode, onClickRegister
 * and onCheckAgreement. Those three views are also kept here so unbind can remove their listeners.
 * unbind clears the fields and the listeners, and it throws if called a second time.
 */
package com.dralario.weilian.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * 注册成功需要设定昵称
 */
public class NickRegisterActivity_ViewBinding implements Unbinder {
    private NickRegisterActivity target;

    /**
     * The three views that get click listeners are kept for unbind.
     */
    private View view7f0902af;
    private View view7f0906ac;
    private View view7f090623;

    public NickRegisterActivity_ViewBinding(NickRegisterActivity target) {
        // Lookups use the decor view as root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NickRegisterActivity_ViewBinding(final NickRegisterActivity target, View source) {
        this.target = target;

        // These six views are bound without handlers. A missing id or a wrong type makes
        // findRequiredViewAsType throw.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'etPassword'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye_password, "field 'ivEye'", ImageView.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.ivEyeConfirm = Utils.findRequiredViewAsType(source, R.id.iv_eye_confirm_password, "field 'ivEyeConfirm'", ImageView.class);
        target.etNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'etNick'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'etCode'", EditText.class);
        // The captcha image is both a field, where the decoded bitmap is shown, and the tap target
        // that reloads it.
        View view = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'ivCode' and method 'refreshCode'");
        target.ivCode = Utils.castView(view, R.id.iv_verify_code, "field 'ivCode'", ImageView.class);
        view7f0902af = view;
        // The debouncing listener drops rapid repeat taps, which works alongside the activity's
        // own isCodeRefreshing guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvConfirm' and method 'onClickRegister'");
        target.tvConfirm = Utils.castView(view, R.id.tv_register, "field 'tvConfirm'", TextView.class);
        view7f0906ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
        // Taps on the agreement text toggle its selected state through onCheckAgreement.
        view = Utils.findRequiredView(source, R.id.tv_desc_register_agreement, "field 'tvDesc' and method 'onCheckAgreement'");
        target.tvDesc = Utils.castView(view, R.id.tv_desc_register_agreement, "field 'tvDesc'", TextView.class);
        view7f090623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckAgreement();
            }
        });
    }

    @Override
    public void unbind() {
        NickRegisterActivity t = this.target;
        // A second call finds target already null and throws instead of failing on the cleared
        // listener fields.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.etPassword = null;
        t.ivEye = null;
        t.etConfirmPassword = null;
        t.ivEyeConfirm = null;
        t.etNick = null;
        t.etCode = null;
        t.ivCode = null;
        t.tvConfirm = null;
        t.tvDesc = null;

        // Removing the listeners drops their captured reference to the activity.
        view7f0902af.setOnClickListener(null);
        view7f0902af = null;
        view7f0906ac.setOnClickListener(null);
        view7f0906ac = null;
        view7f090623.setOnClickListener(null);
        view7f090623 = null;
    }
}
