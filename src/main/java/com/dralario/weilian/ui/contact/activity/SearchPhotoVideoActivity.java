/*
 * Shows the image and video messages of one chat in a four-column grid and lets the user preview
 * them, select several, forward them or download them. initView reads the user id and chat type
 * and registers one photo renderer and one video renderer that share a single click handler. It
 * also subscribes to the view model's result. initData then requests the first page, so initView
 * must run first. Selected messages live in selectList, which sets whether the forward and
 * download buttons are enabled; reset empties it after either action. Downloads run one at a time,
 * and each completion starts the next.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.ui.chat.ImageViewerActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.contact.adapter.SearchPhotoItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.SearchVideoItemView;
import com.dralario.weilian.utils.FileUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索照片和 视频
 */
public class SearchPhotoVideoActivity extends BaseRecyclerViewActivity {
    @BindView(R.id.iv_forward)
    ImageView ivForward;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_CHAT_TYPE = "extra_chat_type";
    private FileUtils fileUtils;


    /**
     * Only page 1 is ever requested, and refresh and load-more are turned off in initView.
     */
    private int pageNum = 1;
    private int userId;
    private int chatType;//单聊还是群聊



    private ChatViewModel chatViewModel;

    /**
     * Selected messages keyed by message id cast to int. SparseArray keeps its keys sorted, so
     * forwarding and downloading handle messages in ascending key order.
     */
    private final SparseArray<ChatMessage> selectList = new SparseArray<>();

    public static void enter(Context context, int id, int chatType) {
        Intent intent = new Intent(context, SearchPhotoVideoActivity.class);
        intent.putExtra(EXTRA_USER_ID, id);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarColorInt() {
        return ResourceUtils.getColorById(R.color.header_search_photo);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new GridLayoutManager(this, 4);
    }

    @Override
    protected void initView() {
        // Extras default to 0 when absent.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, 0);
        super.initView();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // With no item animator, the payload-only notifyItemChanged on selection redraws the cell
        // without animation.
        mRecyclerView.setItemAnimator(null);
        //设置点击事件
        SearchPhotoItemViewBinder.OnItemClick onItemClick = new SearchPhotoItemViewBinder.OnItemClick() {
            @Override
            public void onItemClick(int position, ChatMessage msg) {
                String url = msg.getUrl();
                // A message without a valid URL cannot be previewed, so the tap is ignored.
                if(!URLUtil.isValidUrl(url)) {
                    return;
                }
                // to preview
                ArrayList<PreViewMediaMessage> messageList = new ArrayList<>();
                int newPos = 0;
                // Builds the preview list from every image and video message in the grid and finds
                // the tapped one by case-insensitive URL match. For example, items [image A, video
                // B, image C] with C tapped give newPos 2. With no match newPos stays 0, and if
                // several messages share the URL the last one wins.
                for (Object oo : mItems) {
                    if (oo instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) oo;
                        if (message.getMsgType() == Constants.MSG_TYPE_IMAGE
                                || message.getMsgType() == Constants.MSG_TYPE_VIDEO) {
                            Log.w(TAG,oo.toString());
                            messageList.add(message);
                            if(message.getUrl().equalsIgnoreCase(url)) {
                                newPos = messageList.size() - 1;
                            }
                        }
                    }

                }

                ImageViewerActivity.enter(SearchPhotoVideoActivity.this, messageList, newPos);
            }

            @Override
            public void onItemSelected(int position, ChatMessage msg) {
                // Toggles the selection, redraws only that cell with payload 1, copies the change
                // into selectList and then updates the bottom buttons.
                msg.setSelected(!msg.isSelected());
                mAdapter.notifyItemChanged(position, 1);
                if (msg.isSelected()) {
                    selectList.put((int) msg.getMsgId(), msg);
                } else {
                    selectList.remove((int) msg.getMsgId());
                }
                setBottomBtnEnable();
            }
        };
        SearchPhotoItemViewBinder photoItemViewBinder = new SearchPhotoItemViewBinder();
        photoItemViewBinder.setOnItemClick(onItemClick);
        SearchVideoItemView videoItemViewBinder = new SearchVideoItemView();
        videoItemViewBinder.setOnItemClick(onItemClick);
        //根据消息不同类型填入不同类型的ItemView
        mAdapter.register(ChatMessage.class).to(photoItemViewBinder, videoItemViewBinder)
                .withJavaClassLinker((index, bean) -> {
                    // Image messages use the photo renderer; every other type uses the video
                    // renderer.
                    if (bean.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                        return SearchPhotoItemViewBinder.class;
                    } else {
                        return SearchVideoItemView.class;
                    }
                });


        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // Results are appended to mItems, not swapped in. An ok result with no records, or a
        // failure without a message, shows the empty state. A failure that has a message only
        // shows a toast. finishLoading runs in every case.
        chatViewModel.observeMediumMsgResultResult()
                .observe(this, mediumMsgListResultBean -> {
                    if (mediumMsgListResultBean != null && mediumMsgListResultBean.isOk()) {
                        if(!Utils.isEmpty(mediumMsgListResultBean.getData().getRecords())) {
                            mItems.addAll(mediumMsgListResultBean.getData().getRecords());
                            mAdapter.notifyDataSetChanged();
                            showContent();
                        }  else {
                            showEmpty();
                        }
                    } else if (mediumMsgListResultBean != null && !TextUtils.isEmpty(mediumMsgListResultBean.getMsg())) {
                        ToastUtils.showCenter(mediumMsgListResultBean.getMsg());
                    } else {
                        showEmpty();
                    }
                    finishLoading();
                });

    }

    private void setBottomBtnEnable() {
        // Both buttons are selected and enabled exactly when at least one message is selected.
        boolean isEnable = selectList.size() != 0;
        ivForward.setSelected(isEnable);
        ivForward.setEnabled(isEnable);
        ivDownload.setSelected(isEnable);
        ivDownload.setEnabled(isEnable);
    }

    /**
     * Ends whichever refresh or load-more animation is running; in any other state it does
     * nothing.
     */
    private void finishLoading() {
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }



    /**
     * Empty, since both gestures are turned off in initView.
     */
    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the chatViewModel created in initView; the reply arrives through the observer
        // registered there.
        chatViewModel.requestMediumMsg(userId, chatType, pageNum, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_photo_video;
    }

    /**
     * Tapping the right header text closes the screen.
     */
    @OnClick(R.id.tv_right)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean darkFont() {
        return false;
    }

    @OnClick({R.id.iv_forward, R.id.iv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_forward:
                //转发
                toForward();
                break;
            case R.id.iv_download:
                //下载
                toDownload();
                break;
        }
    }

    private void toDownload() {
        // Downloading needs both storage permissions. If either is missing, both are requested and
        // saveVideo runs only once they are granted.
        if (AndPermission.hasPermissions(this,
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            saveVideo();
        } else {

            AndPermission.with(this).runtime().permission(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE").onGranted(permissions1 -> {
                saveVideo();
            }).onDenied(SearchPhotoVideoActivity::onAction).
                    start();
        }
    }

    /**
     * Handles a denied request; its body is empty, so the selection stays as it was.
     */
    private static void onAction(List<String> permissions) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the download held by fileUtils, which is the one saveVideo started last; if no
        // download was started, nothing is cancelled.
        if (fileUtils != null) {
            fileUtils.cancelDownload();
            selectList.clear();
        }
    }

    private void saveVideo() {
        // Ends the chain once every selected message has been handled.
        if (selectList.size() == 0) {
            return;
        }
        // The message content is used as the download URL, and the entry with the lowest key goes
        // first.
        String downloadUrl = selectList.valueAt(0).getContent();
         // Each download gets a new FileUtils that replaces the previous one, so onDestroy cancels
         // only the current download.
         fileUtils = new FileUtils();
        fileUtils.downloadFile(downloadUrl, new FileUtils.OnDownloadListener() {
            @Override
            public void onError() {
                //错误
                dismissLoadingDialog();
                ToastUtils.show(getString(R.string.download_fail));
            }

            @Override
            public void onStart() {
                //开始
                if (!isShowingLoadingDialog()) {
                    showLoadingDialog(R.string.title_downloading2);
                }
            }

            @Override
            public void onComplete(String path) {
                //完成
                if (selectList.size() != 0) {
                    selectList.removeAt(0);
                }
                if (selectList.size() == 0) {
                    dismissLoadingDialog();
                    ToastUtils.show(getString(R.string.download_save_success));
                    reset();
                    return;
                } else {
                    // recursive saveVideo
                    saveVideo();
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void toForward() {
        // Copies the selection in key order; reset clears it right after the forward screen is
        // started.
        ArrayList<ChatMessage> forwardMessages = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            forwardMessages.add(selectList.valueAt(i));
        }
        ForwardActivity.enter(this, forwardMessages);
        reset();

    }

    private void reset() {
        // Casts every item to ChatMessage, so mItems must hold only ChatMessage entries.
        for (int i = 0; i < mItems.size(); i++) {
            ((ChatMessage) mItems.get(i)).setSelected(false);
        }
        mAdapter.notifyDataSetChanged();
        selectList.clear();
        setBottomBtnEnable();
    }
}
