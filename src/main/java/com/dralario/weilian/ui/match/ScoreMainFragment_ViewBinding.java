/*
 * Binds ScoreMainFragment's two icon fields to the settings and selectBtn views and sends both
 * clicks to onViewClicked through debouncing listeners. The views are kept in fields so that
 * unbind can detach the listeners and clear the fields before handing off to the parent binding. A
 * second unbind throws.
 */
package com.dralario.weilian.ui.match;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabsFragment_ViewBinding;

public class ScoreMainFragment_ViewBinding extends BaseTabsFragment_ViewBinding {
    private ScoreMainFragment target;

    private View view7f09050a;
    private View view7f0904e0;

    public ScoreMainFragment_ViewBinding(ScoreMainFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the message string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.settings, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.settings, "field 'ivSetting'", ImageView.class);
        view7f09050a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectBtn, "field 'ivSelect' and method 'onViewClicked'");
        target.ivSelect = Utils.castView(view, R.id.selectBtn, "field 'ivSelect'", ImageView.class);
        view7f0904e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears this class's own fields and listeners before calling super.unbind, so the parent
     * releases its bindings last.
     */
    @Override
    public void unbind() {
        ScoreMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSetting = null;
        target.ivSelect = null;

        view7f09050a.setOnClickListener(null);
        view7f09050a = null;
        view7f0904e0.setOnClickListener(null);
        view7f0904e0 = null;

        super.unbind();
    }
}
