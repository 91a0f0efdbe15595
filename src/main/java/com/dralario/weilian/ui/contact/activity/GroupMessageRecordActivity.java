package com.dralario.weilian.ui.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.chat.ImageViewerActivity;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.ui.contact.adapter.GroupMessageRecordViewBinder;
import com.dralario.weilian.ui.contact.model.GroupMessageListBean;
import com.dralario.weilian.ui.contact.model.GroupMessageListResp;
import com.dralario.weilian.ui.match.entity.BottomItem;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.GroupMessageRemovePopup;
import com.dralario.weilian.widget.popup.BottomPopup;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;

/**
 * Lists sent group messages. Each row can open its image or be deleted, and a button starts a new
 * group message. The whole list is fetched in one request, with no paging.
 */
public class GroupMessageRecordActivity extends BaseRecyclerViewActivity {
    @BindView(R.id.toolbar)
    View llBaseHeader;
    @BindView(R.id.tv_create_message)
    TextView tvCreateMessage;
    private BottomPopup mRemovePopup;

    /**
     * A context that is not an Activity has no task to start into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, GroupMessageRecordActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("群发消息");
        // Records arrive in a single request, so load-more is off and pull-to-refresh reloads
        // everything.
        mRefreshLayout.setEnableLoadMore(false);
        GroupMessageRecordViewBinder viewBinder = new GroupMessageRecordViewBinder();
        viewBinder.setOnClickListener(new GroupMessageRecordViewBinder.OnClickListener() {
            @Override
            public void onImageClick(GroupMessageListBean data) {
                // The record content is used as both path and URL of a one-item list, so the
                // viewer opens at index 0.
                ArrayList<PreViewMediaMessage> list = new ArrayList<>();
                LocalImageMessage mediaMessage = new LocalImageMessage();
                mediaMessage.setPath(data.getContent());
                mediaMessage.setUrl(data.getContent());
                list.add(mediaMessage);
                ImageViewerActivity.enter(GroupMessageRecordActivity.this, list, 0);
            }

            @Override
            public void onRemoveClick(View view, GroupMessageListBean data, int pos) {
                GroupMessageRemovePopup removePopup = new GroupMessageRemovePopup(GroupMessageRecordActivity.this);
                removePopup.setOnMenuClickListener(() -> {
                    showDeleteDialog(data, pos);
                    removePopup.dismiss();
                });
                // The popup sits 80dp above the tapped view's screen position. For example, a view
                // at y=500px at density 3 gives y=500-240=260px.
                int[] position = new int[2];
                view.getLocationOnScreen(position);
                removePopup.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, position[0], position[1] - ResourceUtils.dp2px(80));
            }
        });
        mAdapter.register(GroupMessageListBean.class, viewBinder);
        // The result comes back through onActivityResult, and the list is reloaded only when the
        // send chain reports success.
        tvCreateMessage.setOnClickListener(v -> startActivityForResult(new Intent(this, GroupMessageSelectActivity.class), Constants.SEND_GROUP_MESSAGE_REQUEST_CODE));
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog(GroupMessageListBean bean, int pos) {
        // Row order matters: 0 is the question title, 1 confirms and 2 cancels. onItemSelect below
        // matches on these indices.
        ArrayList<BottomItem> datas = new ArrayList<>();
        BottomItem bottomItem = new BottomItem();
        bottomItem.setTitle("是否删除该条信息?");
        bottomItem.setColorId(R.color.colorPrimaryText_2);
        bottomItem.setTextSize_sp(14);
        datas.add(bottomItem);

        BottomItem delete = new BottomItem();
        delete.setTitle("确定");
        delete.setColorId(R.color.color_F26565);
        delete.setTextSize_sp(16);
        datas.add(delete);

        BottomItem cancel = new BottomItem();
        cancel.setTitle("取消");
        cancel.setColorId(R.color.colorSecondTextDark);
        cancel.setTextSize_sp(16);
        datas.add(cancel);

        mRemovePopup = new BottomPopup(this, datas, new BottomPopup.OnVideoSelectClickListener() {
            @Override
            public void onItemSelect(int index) {
                // Index 0 is the title row, so tapping it does nothing and the popup stays open.
                switch (index) {
                    case 1:
                        deleteItemRecord(bean, pos);
                        mRemovePopup.dismiss();
                        break;
                    case 2:
                        mRemovePopup.dismiss();
                        break;
                    default:
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        // The sheet is anchored to the toolbar view bound as llBaseHeader.
        mRemovePopup.show(llBaseHeader);
    }

    @Override
    protected void initData() {
        super.initData();
        getMessageRecord();
    }

    @Override
    protected void refresh() {
        getMessageRecord();
    }

    @Override
    protected void loadMore() {

    }

    /**
     * 获取群发消息记录
     */
    private void getMessageRecord() {
        // Every outcome ends in setRecordState, so the loading dialog is always dismissed and any
        // refresh animation always stops.
        showLoadingDialog();
        Api.getGroupMessageRecord(new RequestCallback<GroupMessageListResp>() {
            @Override
            public void onSucceed(GroupMessageListResp response) {
                // The list is cleared before the response is checked, so a null or empty response
                // shows the empty state instead of stale rows.
                mItems.clear();
                if (response != null) {
                    if (!Utils.isEmpty(response.getData())) {
                        mItems.addAll(response.getData());
                    }
                }
                setRecordState();
            }

            @Override
            public void onFailed(int requestCode, String msg) {

                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showCenter(msg);
                } else {
                    ToastUtils.showCenter("获取群发列表数据失败");
                }
                setRecordState();
            }

            @Override
            public void onError() {
                ToastUtils.showCenter("获取群发列表数据失败");
                setRecordState();
            }
        });
    }

    /**
     * Shared end step for every fetch outcome: hide loading, redraw, pick the empty or content
     * state, and stop the refresh.
     */
    private void setRecordState() {
        dismissLoadingDialog();
        mAdapter.notifyDataSetChanged();
        if (Utils.isEmpty(mItems)) {
            mStateLayout.showEmpty(R.drawable.picture_icon_no_data, "暂无数据");
        } else {
            mStateLayout.showContent();
        }
        // The layout is Refreshing only when a pull started the fetch. Initial and post-send loads
        // do not need finishing.
        if (mRefreshLayout.getState() == RefreshState.Refreshing)
            mRefreshLayout.finishRefresh();
    }

    /**
     * 删除群发记录
     */
    private void deleteItemRecord(GroupMessageListBean bean, int pos) {
        // pos is the adapter position captured when the remove popup was opened. The list is
        // changed only after the server confirms.
        showLoadingDialog();
        Api.deleteGroupMessageRecord(bean.getId(), new RequestCallback<String>() {
            @Override
            public void onSucceed(String data) {
                dismissLoadingDialog();
                // Removing from mItems and calling notifyItemRemoved together keeps the adapter in
                // step without a full redraw.
                mItems.remove(pos);
                mAdapter.notifyItemRemoved(pos);
                // Only the empty case needs a state change; otherwise the content state is already
                // showing.
                if (Utils.isEmpty(mItems)) {
                    mStateLayout.showEmpty(R.drawable.picture_icon_no_data, "暂无数据");
                }
                ToastUtils.showCenter("删除成功");
            }

            @Override
            public void onFailed(int requestCode, String msg) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showCenter(msg);
                } else {
                    ToastUtils.showCenter("删除失败");
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                ToastUtils.showCenter("删除失败");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_message_record_layout;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The select screen passes SEND_GROUP_MESSAGE_RESULT_CODE back after a successful send.
        // Any other result leaves the list as it is.
        if (requestCode == Constants.SEND_GROUP_MESSAGE_REQUEST_CODE
                && resultCode == Constants.SEND_GROUP_MESSAGE_RESULT_CODE) {
            getMessageRecord();
        }
    }
}
