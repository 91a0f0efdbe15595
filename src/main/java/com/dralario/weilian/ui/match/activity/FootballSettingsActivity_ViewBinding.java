/*
 * Binds the settings screen's views for the Butter Knife library. Each required view is looked up
 * by id in a source view and stored into the activity's field of matching name. unbind clears
 * those fields and allows a single call only.
 */
package com.dralario.weilian.ui.match.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class FootballSettingsActivity_ViewBinding implements Unbinder {
    private FootballSettingsActivity target;

    @UiThread
    public FootballSettingsActivity_ViewBinding(FootballSettingsActivity target) {
        // Without an explicit source, the window's decor view is searched, so the layout must
        // already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FootballSettingsActivity_ViewBinding(FootballSettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error. Note that shake_goal is bound to the id shake.
        target.btn_voice_main = Utils.findRequiredViewAsType(source, R.id.btn_voice_main, "field 'btn_voice_main'", TextView.class);
        target.btn_voice_custom = Utils.findRequiredViewAsType(source, R.id.btn_voice_custom, "field 'btn_voice_custom'", TextView.class);
        target.btn_voice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btn_voice'", Switch.class);
        target.shake_goal = Utils.findRequiredViewAsType(source, R.id.shake, "field 'shake_goal'", Switch.class);
        target.voice_red = Utils.findRequiredViewAsType(source, R.id.voice_red, "field 'voice_red'", Switch.class);
        target.shake_red = Utils.findRequiredViewAsType(source, R.id.shake_red, "field 'shake_red'", Switch.class);
        target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", Switch.class);
        target.yellow = Utils.findRequiredViewAsType(source, R.id.yellow, "field 'yellow'", Switch.class);
        target.corner = Utils.findRequiredViewAsType(source, R.id.corner, "field 'corner'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FootballSettingsActivity target = this.target;
        // target is cleared below, so a second unbind throws IllegalStateException instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_voice_main = null;
        target.btn_voice_custom = null;
        target.btn_voice = null;
        target.shake_goal = null;
        target.voice_red = null;
        target.shake_red = null;
        target.ranking = null;
        target.yellow = null;
        target.corner = null;
    }
}
