/*
 * Connects GroupManagerActivity's three rows to the activity. The constructor finds each row by id
 * in the source view and stores only the join-approval row in the activity's field. Clicks on all
 * three rows go to the single onClick method, which tells them apart by view id. unbind clears the
 * field and the listeners, and it throws if called twice.
 */
package com.dralario.weilian.ui.chat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.SettingItem;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  private GroupManagerActivity target;

  private View joinNeedCheckView;

  private View setManagerView;

  private View changeOwnerView;

  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * There is no parent binding here because the class implements Unbinder directly. Lookups throw
   * if a row id is missing from the layout.
   */
  public GroupManagerActivity_ViewBinding(GroupManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_join_need_check, "field 'tvTitleJoinNeedCheck' and method 'onClick'");
    target.tvTitleJoinNeedCheck = Utils.castView(view, R.id.tv_title_join_need_check, "field 'tvTitleJoinNeedCheck'", SettingItem.class);
    joinNeedCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_group_manager, "method 'onClick'");
    setManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_change_group_owner, "method 'onClick'");
    changeOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupManagerActivity target = this.target;
    // Setting target to null on the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleJoinNeedCheck = null;

    // Detaching each listener drops the activity reference it captured. The stored row views are
    // then set to null.
    joinNeedCheckView.setOnClickListener(null);
    joinNeedCheckView = null;
    setManagerView.setOnClickListener(null);
    setManagerView = null;
    changeOwnerView.setOnClickListener(null);
    changeOwnerView = null;
  }
}
