/*
 * Connects PhoneRegisterActivity to its layout. The constructor looks up the password,
 * confirmation, nickname and invite-code fields and the two eye icons by id. The register view is
 * both assigned to tvConfirm and given a click listener that calls onClickRegister(). unbind()
 * clears every field, removes the listener and throws if called again.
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

public class PhoneRegisterActivity_ViewBinding implements Unbinder {
    private PhoneRegisterActivity target;
    /**
     * Holds the register view so unbind() can remove its click listener after tvConfirm has been
     * cleared.
     */
    private View registerView;

    public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target, View source) {
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'etPassword'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye_password, "field 'ivEye'", ImageView.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.ivEyeConfirm = Utils.findRequiredViewAsType(source, R.id.iv_eye_confirm_password, "field 'ivEyeConfirm'", ImageView.class);
        target.etNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'etNick'", EditText.class);
        target.etInViteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'etInViteCode'", EditText.class);
        View view;
        // The register view serves as both a field and a click target, so it is found once and
        // then cast to TextView for tvConfirm.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvConfirm' and method 'onClickRegister'");
        target.tvConfirm = Utils.castView(view, R.id.tv_register, "field 'tvConfirm'", TextView.class);
        registerView = view;
        // The debouncing listener drops rapid repeat taps, which keeps a double tap from starting
        // two nickname checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneRegisterActivity target = this.target;
        // target is null only after a previous unbind(), so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.ivEye = null;
        target.etConfirmPassword = null;
        target.ivEyeConfirm = null;
        target.etNick = null;
        target.etInViteCode = null;
        target.tvConfirm = null;

        registerView.setOnClickListener(null);
        registerView = null;
    }
}
