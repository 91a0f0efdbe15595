/*
 * Shows the file messages of one chat, identified by the user id and chat type passed in the
 * launching Intent. initView reads those extras, registers the file row binder and observes
 * ChatViewModel. initData then requests one page of messages, and the observer appends the
 * returned records or shows the empty or error state. Tapping a file parses the message content as
 * a FileBean and opens its detail screen. Tapping the source opens a chat with the id parsed from
 * the source string.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.FileDetailActivity;
import com.dralario.weilian.ui.chat.adapter.ChatClickListener;
import com.dralario.weilian.ui.chat.adapter.SearchFileMessageViewBinder;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 作用描述    搜聊天记录里的文件
 */
public class SearchFilesActivity extends BaseRecyclerViewActivity {
    /**
     * Intent keys written by enter and read back in initView.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_CHAT_TYPE = "extra_chat_type";
    private ChatViewModel chatViewModel;
    private int userId;
    private int chatType;
    /**
     * Stays 1, because loadMore is empty and nothing else changes it, so only the first page is
     * ever requested.
     */
    private int pageNum = 1;
    @BindView(R.id.layout_forward)
    ConstraintLayout layoutForward;

    public static void enter(Context context, int userId, int chatType) {
        Intent intent = new Intent(context, SearchFilesActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        context.startActivity(intent);
    }

    @Override
    protected boolean darkFont() {
        return false;
    }

    @Override
    protected int setStatusBarColorInt() {
        return ResourceUtils.getColorById(R.color.header_search_photo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_photo_video;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initView() {
        // Read before super.initView so the ids are set before any base setup runs. Both default
        // to 0 when the extra is missing.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, 0);
        super.initView();
        tvTitle.setText(R.string.file);
        layoutForward.setVisibility(View.GONE);
        // Paging and refresh are disabled, so the list holds only the single page fetched in
        // initData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        SearchFileMessageViewBinder viewBinder = new SearchFileMessageViewBinder();
        viewBinder.setClickListener(new ChatClickListener() {
            @Override
            public void clickFile(int position, ChatMessage data) {
                enterFileDetail(data);
            }

            @Override
            public void clickSource(String source) {
                // The source string is converted to an int chat id, and no title or avatar is
                // passed.
                ChatActivity.enterChat(SearchFilesActivity.this, Utils.parseSafeStringToInt(source),
                        null, null);
            }

            @Override
            public void clickIcon(int position, ChatMessage data) {

            }

            @Override
            public void clickImage(int position, String imgUrl) {

            }

            @Override
            public void clickSelected(int position, ChatMessage data) {

            }

            @Override
            public void longClickImage(View clickedView, int position, ChatMessage data) {

            }

            @Override
            public void longClickMessage(View clickedView, int position, ChatMessage data) {

            }

            @Override
            public void longClickVideo(View clickedView, int position, ChatMessage data) {

            }

            @Override
            public void onClickQuote(String quoteId) {

            }

            @Override
            public void onClickVideo(int position, String imgUrl) {

            }
        });
        mAdapter.register(ChatMessage.class, viewBinder);
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // Success with records appends them and shows the content. Success with no records shows
        // the empty state. Failure with a message shows it as a centered toast, and any other
        // failure shows the empty state. finishLoading runs in every case.
        chatViewModel.observeMediumMsgResultResult().observe(this, bean -> {
            if (bean != null && bean.isOk()) {
                if (!Utils.isEmpty(bean.getData().getRecords())) {
                    // Records are appended rather than replacing mItems, so each result adds to
                    // what is already listed.
                    mItems.addAll(bean.getData().getRecords());
                    mAdapter.notifyDataSetChanged();
                    showContent(R.id.layout_forward);
                } else {
                    showEmpty();
                }
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else {
                showEmpty();
            }
            finishLoading();
        });
    }

    private void enterFileDetail(ChatMessage data) {
        Log.w("跳转到文件详情", data.getContent());
        // The message content is treated as a JSON-serialised FileBean.
        FileBean fileBean = new Gson().fromJson(data.getContent(),FileBean.class);
        FileDetailActivity.enter(this, fileBean);
    }

    /**
     * Stops whichever indicator is running, if any. With refresh and load-more disabled, this
     * usually does nothing.
     */
    private void finishLoading() {
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void initData() {
        super.initData();
        // chatViewModel is created in initView, which must run before this request.
        chatViewModel.requestMediumMsg(userId, chatType,pageNum,1);
    }

    /**
     * The tv_right view simply closes the screen.
     */
    @OnClick(R.id.tv_right)
    public void onClick() {
        finish();
    }
}
