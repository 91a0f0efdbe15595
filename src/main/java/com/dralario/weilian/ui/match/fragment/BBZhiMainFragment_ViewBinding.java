/*
 * Binds the pager and the tab bar of a BBZhiMainFragment into its fields by view id, and sets
 * those fields back to null in unbind.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.MySegmentTabLayout;
import com.dralario.weilian.widget.NoAnimationViewPager;

public class BBZhiMainFragment_ViewBinding implements Unbinder {
    private BBZhiMainFragment target;

    public BBZhiMainFragment_ViewBinding(BBZhiMainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ball_type, "field 'mViewPager'", NoAnimationViewPager.class);
        target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_ball_type, "field 'mTabLayout_2'", MySegmentTabLayout.class);
    }

    @Override
    public void unbind() {
        BBZhiMainFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout_2 = null;
    }
}
