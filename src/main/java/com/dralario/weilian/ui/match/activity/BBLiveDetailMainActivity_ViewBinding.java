/*
 * Looks up the activity's two team-name labels, its pager and its segment tab layout by id and
 * stores them in its fields. The source is either the window's decor view or a given root. unbind
 * nulls those fields once and throws IllegalStateException if called again.
 */
package com.dralario.weilian.ui.match.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.MySegmentTabLayout;
import com.dralario.weilian.widget.NoAnimationViewPager;

public class BBLiveDetailMainActivity_ViewBinding implements Unbinder {
    private BBLiveDetailMainActivity target;

    public BBLiveDetailMainActivity_ViewBinding(BBLiveDetailMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BBLiveDetailMainActivity_ViewBinding(BBLiveDetailMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or not of the given class, naming the
        // field in the message.
        target.tvAwayName = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'tvAwayName'", TextView.class);
        target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tvHomeName'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ball_type, "field 'mViewPager'", NoAnimationViewPager.class);
        target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_ball_type, "field 'mTabLayout_2'", MySegmentTabLayout.class);
    }

    @Override
    public void unbind() {
        BBLiveDetailMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAwayName = null;
        target.tvHomeName = null;
        target.mViewPager = null;
        target.mTabLayout_2 = null;
    }
}
