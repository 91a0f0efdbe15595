/*
 * Fills and clears the view fields of BaseTabsFragment under the fragment's root view. The
 * indicator and pager are required, while the state layout may be absent. unbind nulls all three
 * and may only run once.
 */
package com.dralario.weilian.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.youqiu.statelayout.StateLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseTabsFragment_ViewBinding implements Unbinder {
  private BaseTabsFragment target;

  @UiThread
  public BaseTabsFragment_ViewBinding(BaseTabsFragment target, View source) {
    this.target = target;

    // Missing indicator or pager ids fail at bind time with a message naming the field.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The optional lookup leaves the field null when the layout has no state_layout, which matches
    // its @Nullable declaration.
    target.mStateLayout = Utils.findOptionalViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabsFragment target = this.target;
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mStateLayout = null;
  }
}
