/*
 * Binds BBStatisticsFragment's views from the layout in a fixed order. First come three
 * RecyclerViews, the away and home buttons and two name labels. Next are six statistics rows of
 * five views each, then a detail layout, a no-data label, six parent layouts and a second no-data
 * label. Both buttons send their clicks to onViewClicked with the clicked view. Every lookup fails
 * at construction if its id is missing or has the wrong type, and unbind nulls every field,
 * removes both listeners and throws if called twice.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class BBStatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; null marks the bindings as already
     * cleared.
     */
    private BBStatisticsFragment target;

    /**
     * Only the two clickable views are kept, so unbind can detach their listeners after the
     * fragment's fields are nulled.
     */
    private View awayBtnView;
    private View homeBtnView;

    /**
     * target is final so the anonymous click listeners can call it.
     */
    public BBStatisticsFragment_ViewBinding(final BBStatisticsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType checks both that the id exists and that the view has the
        // requested class.
        target.recyclerViewMvp = Utils.findRequiredViewAsType(source, R.id.recycler_view_mvp, "field 'recyclerViewMvp'", RecyclerView.class);
        target.recyclerViewPlayerName = Utils.findRequiredViewAsType(source, R.id.recycler_view_player_name, "field 'recyclerViewPlayerName'", RecyclerView.class);
        target.recyclerViewPlayer = Utils.findRequiredViewAsType(source, R.id.recycler_view_player, "field 'recyclerViewPlayer'", RecyclerView.class);
        // away_btn is found once as a View, cast to TextView for the field, and kept as
        // awayBtnView, so the field and the listener share one view.
        view = Utils.findRequiredView(source, R.id.away_btn, "field 'awayBtn' and method 'onViewClicked'");
        target.awayBtn = Utils.castView(view, R.id.away_btn, "field 'awayBtn'", TextView.class);
        awayBtnView = view;
        // Debounced, so rapid repeated taps on this button are ignored rather than each reaching
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as away_btn, with clicks also going to onViewClicked.
        view = Utils.findRequiredView(source, R.id.home_btn, "field 'homeBtn' and method 'onViewClicked'");
        target.homeBtn = Utils.castView(view, R.id.home_btn, "field 'homeBtn'", TextView.class);
        homeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two name labels are plain TextViews with no listener.
        target.nameHomeTec = Utils.findRequiredViewAsType(source, R.id.name_home_tec, "field 'nameHomeTec'", TextView.class);
        target.nameAwayTec = Utils.findRequiredViewAsType(source, R.id.name_away_tec, "field 'nameAwayTec'", TextView.class);
        // Each statistics row binds five views in this order: left value TextView, left
        // ProgressBar, right ProgressBar, row LinearLayout, right value TextView. LanBan is the
        // first row.
        target.valLeftLanBan = Utils.findRequiredViewAsType(source, R.id.val_left_lanBan, "field 'valLeftLanBan'", TextView.class);
        target.horizontalProgressBarLeftLanBan = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_left_lanBan, "field 'horizontalProgressBarLeftLanBan'", ProgressBar.class);
        target.horizontalProgressBarRightLanBan = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_right_lanBan, "field 'horizontalProgressBarRightLanBan'", ProgressBar.class);
        target.layoutLanBan = Utils.findRequiredViewAsType(source, R.id.layout_lanBan, "field 'layoutLanBan'", LinearLayout.class);
        target.valRightLanBan = Utils.findRequiredViewAsType(source, R.id.val_right_lanBan, "field 'valRightLanBan'", TextView.class);
        // ZhuGong row, in the same five-view order.
        target.valLeftZhuGong = Utils.findRequiredViewAsType(source, R.id.val_left_zhuGong, "field 'valLeftZhuGong'", TextView.class);
        target.horizontalProgressBarLeftZhuGong = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_left_zhuGong, "field 'horizontalProgressBarLeftZhuGong'", ProgressBar.class);
        target.horizontalProgressBarRightZhuGong = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_right_zhuGong, "field 'horizontalProgressBarRightZhuGong'", ProgressBar.class);
        target.layoutZhuGong = Utils.findRequiredViewAsType(source, R.id.layout_zhuGong, "field 'layoutZhuGong'", LinearLayout.class);
        target.valRightZhuGong = Utils.findRequiredViewAsType(source, R.id.val_right_zhuGong, "field 'valRightZhuGong'", TextView.class);
        // QiangDuan row, in the same five-view order.
        target.valLeftQiangDuan = Utils.findRequiredViewAsType(source, R.id.val_left_qiangDuan, "field 'valLeftQiangDuan'", TextView.class);
        target.horizontalProgressBarLeftQiangDuan = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_left_qiangDuan, "field 'horizontalProgressBarLeftQiangDuan'", ProgressBar.class);
        target.horizontalProgressBarRightQiangDuan = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_right_qiangDuan, "field 'horizontalProgressBarRightQiangDuan'", ProgressBar.class);
        target.layoutQiangDuan = Utils.findRequiredViewAsType(source, R.id.layout_qiangDuan, "field 'layoutQiangDuan'", LinearLayout.class);
        target.valRightQiangDuan = Utils.findRequiredViewAsType(source, R.id.val_right_qiangDuan, "field 'valRightQiangDuan'", TextView.class);
        // GaiMao row, in the same five-view order.
        target.valLeftGaiMao = Utils.findRequiredViewAsType(source, R.id.val_left_gaiMao, "field 'valLeftGaiMao'", TextView.class);
        target.horizontalProgressBarLeftGaiMao = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_left_gaiMao, "field 'horizontalProgressBarLeftGaiMao'", ProgressBar.class);
        target.horizontalProgressBarRightGaiMao = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_right_gaiMao, "field 'horizontalProgressBarRightGaiMao'", ProgressBar.class);
        target.layoutGaiMao = Utils.findRequiredViewAsType(source, R.id.layout_gaiMao, "field 'layoutGaiMao'", LinearLayout.class);
        target.valRightGaiMao = Utils.findRequiredViewAsType(source, R.id.val_right_gaiMao, "field 'valRightGaiMao'", TextView.class);
        // FanGui row, in the same five-view order.
        target.valLeftFanGui = Utils.findRequiredViewAsType(source, R.id.val_left_fanGui, "field 'valLeftFanGui'", TextView.class);
        target.horizontalProgressBarLeftFanGui = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_left_fanGui, "field 'horizontalProgressBarLeftFanGui'", ProgressBar.class);
        target.horizontalProgressBarRightFanGui = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_right_fanGui, "field 'horizontalProgressBarRightFanGui'", ProgressBar.class);
        target.layoutFanGui = Utils.findRequiredViewAsType(source, R.id.layout_fanGui, "field 'layoutFanGui'", LinearLayout.class);
        target.valRightFanGui = Utils.findRequiredViewAsType(source, R.id.val_right_fanGui, "field 'valRightFanGui'", TextView.class);
        // TotalLoss is the sixth and last row. Its parent layout below is named ZongShiWu, so the
        // row and parent names do not match here.
        target.valLeftTotalLoss = Utils.findRequiredViewAsType(source, R.id.val_left_totalLoss, "field 'valLeftTotalLoss'", TextView.class);
        target.horizontalProgressBarLeftTotalLoss = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_left_totalLoss, "field 'horizontalProgressBarLeftTotalLoss'", ProgressBar.class);
        target.horizontalProgressBarRightTotalLoss = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar_right_totalLoss, "field 'horizontalProgressBarRightTotalLoss'", ProgressBar.class);
        target.layoutTotalLoss = Utils.findRequiredViewAsType(source, R.id.layout_totalLoss, "field 'layoutTotalLoss'", LinearLayout.class);
        target.valRightTotalLoss = Utils.findRequiredViewAsType(source, R.id.val_right_totalLoss, "field 'valRightTotalLoss'", TextView.class);
        // The detail layout and the noDataProgress label are both bound unconditionally; nothing
        // in this class decides which one is visible.
        target.layoutTecDetail = Utils.findRequiredViewAsType(source, R.id.layout_tec_detail, "field 'layoutTecDetail'", LinearLayout.class);
        target.noDataProgress = Utils.findRequiredViewAsType(source, R.id.noData_progress, "field 'noDataProgress'", TextView.class);
        // One parent per row, in the same row order. These are RelativeLayouts, while the row
        // layouts bound above are LinearLayouts.
        target.layoutParentLanBan = Utils.findRequiredViewAsType(source, R.id.layout_parent_lanBan, "field 'layoutParentLanBan'", RelativeLayout.class);
        target.layoutParentZhuGong = Utils.findRequiredViewAsType(source, R.id.layout_parent_zhuGong, "field 'layoutParentZhuGong'", RelativeLayout.class);
        target.layoutParentQiangDuan = Utils.findRequiredViewAsType(source, R.id.layout_parent_qiangDuan, "field 'layoutParentQiangDuan'", RelativeLayout.class);
        target.layoutParentGaiMao = Utils.findRequiredViewAsType(source, R.id.layout_parent_gaiMao, "field 'layoutParentGaiMao'", RelativeLayout.class);
        target.layoutParentFanGui = Utils.findRequiredViewAsType(source, R.id.layout_parent_fanGui, "field 'layoutParentFanGui'", RelativeLayout.class);
        target.layoutParentZongShiWu = Utils.findRequiredViewAsType(source, R.id.layout_parent_zongShiWu, "field 'layoutParentZongShiWu'", RelativeLayout.class);
        // This is the last lookup, so a missing noData_player id fails only after every other
        // field has already been assigned.
        target.noDataPlayer = Utils.findRequiredViewAsType(source, R.id.noData_player, "field 'noDataPlayer'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is copied to a local and nulled first, so the binding drops its fragment
        // reference while the views are cleared through the local.
        BBStatisticsFragment target = this.target;
        this.target = null;
        // Fields are nulled in the same order they were bound.
        target.recyclerViewMvp = null;
        target.recyclerViewPlayerName = null;
        target.recyclerViewPlayer = null;
        target.awayBtn = null;
        target.homeBtn = null;
        target.nameHomeTec = null;
        target.nameAwayTec = null;
        // Row fields are cleared in the five-view order, row by row from LanBan to TotalLoss.
        target.valLeftLanBan = null;
        target.horizontalProgressBarLeftLanBan = null;
        target.horizontalProgressBarRightLanBan = null;
        target.layoutLanBan = null;
        target.valRightLanBan = null;
        target.valLeftZhuGong = null;
        target.horizontalProgressBarLeftZhuGong = null;
        target.horizontalProgressBarRightZhuGong = null;
        target.layoutZhuGong = null;
        target.valRightZhuGong = null;
        target.valLeftQiangDuan = null;
        target.horizontalProgressBarLeftQiangDuan = null;
        target.horizontalProgressBarRightQiangDuan = null;
        target.layoutQiangDuan = null;
        target.valRightQiangDuan = null;
        target.valLeftGaiMao = null;
        target.horizontalProgressBarLeftGaiMao = null;
        target.horizontalProgressBarRightGaiMao = null;
        target.layoutGaiMao = null;
        target.valRightGaiMao = null;
        target.valLeftFanGui = null;
        target.horizontalProgressBarLeftFanGui = null;
        target.horizontalProgressBarRightFanGui = null;
        target.layoutFanGui = null;
        target.valRightFanGui = null;
        target.valLeftTotalLoss = null;
        target.horizontalProgressBarLeftTotalLoss = null;
        target.horizontalProgressBarRightTotalLoss = null;
        target.layoutTotalLoss = null;
        target.valRightTotalLoss = null;
        // The detail layout, the no-data labels and the parent layouts are the last fields
        // cleared.
        target.layoutTecDetail = null;
        target.noDataProgress = null;
        target.layoutParentLanBan = null;
        target.layoutParentZhuGong = null;
        target.layoutParentQiangDuan = null;
        target.layoutParentGaiMao = null;
        target.layoutParentFanGui = null;
        target.layoutParentZongShiWu = null;
        target.noDataPlayer = null;
        // awayBtn and homeBtn on the fragment are already null at this point, so the listeners are
        // removed through the separately kept awayBtnView and homeBtnView.
        awayBtnView.setOnClickListener(null);
        // Nulling the kept views drops the binding's last references to the layout.
        awayBtnView = null;
        homeBtnView.setOnClickListener(null);
        homeBtnView = null;
    }
}
