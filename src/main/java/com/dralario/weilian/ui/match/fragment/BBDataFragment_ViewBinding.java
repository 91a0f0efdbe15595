/*
 * Binds BBDataFragment's view fields to views found by id in the inflated root, and routes clicks
 * on its eight filter icons and labels to onViewClicked. The constructor does every lookup and
 * sets every listener at once. unbind later clears the fragment's fields and removes the
 * listeners, and a second call throws.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BBDataFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that this binding has already been cleared.
     */
    private BBDataFragment target;

    /**
     * Each clickable view is kept here as well as in the fragment, so unbind can still reach it to
     * remove its listener after the fragment's fields are nulled.
     */
    private View imgHomeAwayHistoryClick;
    private View tvHomeAwayHistoryClick;
    private View imgCompetitionHistoryClick;
    private View tvCompetitionHistoryClick;
    private View imgHomeAwayRecentClick;
    private View tvHomeAwayRecentClick;
    private View imgCompetitionRecentClick;
    private View tvCompetitionRecentClick;

    /**
     * source is the root view searched for every id. The order of lookups only decides which
     * missing view is reported first.
     */
    public BBDataFragment_ViewBinding(final BBDataFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and castView throws if the
        // view has another type; the quoted text names the field and method in that error. A
        // failure stops the constructor partway, and fields bound before it stay assigned.
        view = Utils.findRequiredView(source, R.id.img_homeAway_history, "field 'imgHomeAwayHistory' and method 'onViewClicked'");
        target.imgHomeAwayHistory = Utils.castView(view, R.id.img_homeAway_history, "field 'imgHomeAwayHistory'", ImageView.class);
        imgHomeAwayHistoryClick = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that follows another too
        // closely. Otherwise it calls doClick, which passes the clicked view on so onViewClicked
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_homeAway_history, "field 'tvHomeAwayHistory' and method 'onViewClicked'");
        target.tvHomeAwayHistory = Utils.castView(view, R.id.tv_homeAway_history, "field 'tvHomeAwayHistory'", TextView.class);
        tvHomeAwayHistoryClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_competition_history, "field 'imgCompetitionHistory' and method 'onViewClicked'");
        target.imgCompetitionHistory = Utils.castView(view, R.id.img_competition_history, "field 'imgCompetitionHistory'", ImageView.class);
        imgCompetitionHistoryClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_competition_history, "field 'tvCompetitionHistory' and method 'onViewClicked'");
        target.tvCompetitionHistory = Utils.castView(view, R.id.tv_competition_history, "field 'tvCompetitionHistory'", TextView.class);
        tvCompetitionHistoryClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which looks up and casts in
        // one call. The underline fields are plain View and need no cast.
        target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.underLineHistory = Utils.findRequiredView(source, R.id.underLine_history, "field 'underLineHistory'");
        target.tvTitleRecent = Utils.findRequiredViewAsType(source, R.id.tv_title_recent, "field 'tvTitleRecent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_homeAway_recent, "field 'imgHomeAwayRecent' and method 'onViewClicked'");
        target.imgHomeAwayRecent = Utils.castView(view, R.id.img_homeAway_recent, "field 'imgHomeAwayRecent'", ImageView.class);
        imgHomeAwayRecentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_homeAway_recent, "field 'tvHomeAwayRecent' and method 'onViewClicked'");
        target.tvHomeAwayRecent = Utils.castView(view, R.id.tv_homeAway_recent, "field 'tvHomeAwayRecent'", TextView.class);
        tvHomeAwayRecentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_competition_recent, "field 'imgCompetitionRecent' and method 'onViewClicked'");
        target.imgCompetitionRecent = Utils.castView(view, R.id.img_competition_recent, "field 'imgCompetitionRecent'", ImageView.class);
        imgCompetitionRecentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_competition_recent, "field 'tvCompetitionRecent' and method 'onViewClicked'");
        target.tvCompetitionRecent = Utils.castView(view, R.id.tv_competition_recent, "field 'tvCompetitionRecent'", TextView.class);
        tvCompetitionRecentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.underLineRecent = Utils.findRequiredView(source, R.id.underLine_recent, "field 'underLineRecent'");
        target.recyclerViewRecent = Utils.findRequiredViewAsType(source, R.id.recycler_view_recent, "field 'recyclerViewRecent'", RecyclerView.class);
        target.recyclerViewComp = Utils.findRequiredViewAsType(source, R.id.recycler_view_comp, "field 'recyclerViewComp'", RecyclerView.class);
    }

    /**
     * Clears in a set order: the target reference first, so a repeat call stops at the null check,
     * then the fragment's fields, then the listeners.
     */
    @Override
    public void unbind() {
        BBDataFragment target = this.target;
        // A repeat call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, any access from the fragment to these fields sees null.
        target.imgHomeAwayHistory = null;
        target.tvHomeAwayHistory = null;
        target.imgCompetitionHistory = null;
        target.tvCompetitionHistory = null;
        target.recyclerViewHistory = null;
        target.tvTitle = null;
        target.underLineHistory = null;
        target.tvTitleRecent = null;
        target.imgHomeAwayRecent = null;
        target.tvHomeAwayRecent = null;
        target.imgCompetitionRecent = null;
        target.tvCompetitionRecent = null;
        target.underLineRecent = null;
        target.recyclerViewRecent = null;
        target.recyclerViewComp = null;

        // Removing each listener drops its hold on the fragment, so a view that outlives the
        // fragment no longer calls onViewClicked.
        imgHomeAwayHistoryClick.setOnClickListener(null);
        imgHomeAwayHistoryClick = null;
        tvHomeAwayHistoryClick.setOnClickListener(null);
        tvHomeAwayHistoryClick = null;
        imgCompetitionHistoryClick.setOnClickListener(null);
        imgCompetitionHistoryClick = null;
        tvCompetitionHistoryClick.setOnClickListener(null);
        tvCompetitionHistoryClick = null;
        imgHomeAwayRecentClick.setOnClickListener(null);
        imgHomeAwayRecentClick = null;
        tvHomeAwayRecentClick.setOnClickListener(null);
        tvHomeAwayRecentClick = null;
        imgCompetitionRecentClick.setOnClickListener(null);
        imgCompetitionRecentClick = null;
        tvCompetitionRecentClick.setOnClickListener(null);
        tvCompetitionRecentClick = null;
    }
}
