/*
 * Binds AccountLoginFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the fragment's field with a type check, and attaches click listeners that call the
 * fragment's handlers through DebouncingOnClickListener. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after clearing the fragment's view
 * fields. unbind works once, and a second call throws IllegalStateException.
 */
package com.dralario.weilian.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  /**
   * Each view field holds one clickable view so unbind can remove its listener; the fragment has
   * no field for the register view.
   */
  private View view7f090266;

  private View view7f0902af;

  private View view7f090661;

  private View view7f090622;

  private View view7f0906ac;

  @UiThread
  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, naming the quoted field in the
    // message.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.iv_clear_input, "field 'ivClear'", ImageView.class);
    view7f090266 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its reset, so a
    // double tap calls clearInput once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'etPassword'", EditText.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye_password, "field 'ivEye'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'ivCode' and method 'refreshCode'");
    target.ivCode = Utils.castView(view, R.id.iv_verify_code, "field 'ivCode'", ImageView.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClickLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f090661 = view;
    // Two taps in the same frame reach onClickLogin once, so they do not send two dynamic-key
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc_login_agreement, "field 'tvDesc' and method 'onCheckAgreement'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc_login_agreement, "field 'tvDesc'", TextView.class);
    view7f090622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAgreement();
      }
    });
    // The register text is bound only for its click; nothing is assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClickRegister'");
    view7f0906ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and cleared first, so a second call sees null and throws.
    AccountLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.ivClear = null;
    target.etPassword = null;
    target.ivEye = null;
    target.etCode = null;
    target.ivCode = null;
    target.tvLogin = null;
    target.tvDesc = null;

    // Removing the listeners stops the stored views from holding this binding and, through it, the
    // fragment.
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f090661.setOnClickListener(null);
    view7f090661 = null;
    view7f090622.setOnClickListener(null);
    view7f090622 = null;
    view7f0906ac.setOnClickListener(null);
    view7f0906ac = null;
  }
}
