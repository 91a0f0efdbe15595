/*
 * Searches local chat history for a keyword within one conversation, identified by a user or group
 * id and a chat type from the launching intent. toSearch, refresh and loadMore each ask
 * ChatViewModel for a page, using lastMsgId as the cursor. A single observer merges each reply
 * into two parallel lists: mItems for display and tempList for the original messages. A tap on row
 * n reads tempList at n, so both lists are cleared and appended together. A header line also links
 * to photo/video and file searches for the same conversation.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.contact.adapter.SearchChatHistoryItemViewBinder;
import com.dralario.weilian.ui.contact.model.SearchBean;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索聊天记录页面
 */
public class SearchChatHistoryActivity extends BaseSearchActivity {
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_CHAT_TYPE = "extra_chat_type";
    /**
     * Fixed page type passed on every history request.
     */
    private final int pageType = 1;
    private int userId;
    private int chatType;
    private ChatViewModel chatViewModel;
    /**
     * Paging cursor. When it is 0, the next reply starts a new result set; otherwise it holds the
     * id taken from the previous page, which loadMore sends.
     */
    private long lastMsgId;
    /**
     * Holds the same messages as mItems in the same order, so a row position maps back to its
     * ChatMessage.
     */
    private final List<ChatMessage> tempList = new ArrayList<>();
    SearchChatHistoryItemViewBinder searchChatHistoryItemViewBinder;

    public static void enter(Context context, int id, int chatType) {
        Intent intent = new Intent(context, SearchChatHistoryActivity.class);
        intent.putExtra(EXTRA_USER_ID, id);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        context.startActivity(intent);
    }

    @Override
    protected boolean isShowSearchButton() {
        return false;
    }

    @Override
    protected void toSearch() {
        // Resetting lastMsgId makes the reply replace earlier results instead of appending to
        // them.
        mRefreshLayout.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        lastMsgId = 0;
        chatViewModel.requestChatHistoryFromLocal(pageType, chatType, userId, 0, 0, mKeyword);
    }

    @Override
    protected void initViewModel() {
        // Missing extras default to 0, which is also the chat type that opens the detail page on
        // tap.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, 0);
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatViewModel.observeChatHistoryResult().observe(this, bean -> {
            if (bean != null && bean.isOk()) {
                if (!Utils.isEmpty(bean.getData().getList())) {
                    // Only a first page clears the old rows; later pages append to them.
                    if (lastMsgId == 0) {
                        mItems.clear();
                        tempList.clear();
                    }
                    // The cursor is read before the list is reversed. For example, a page arriving
                    // as ids 90, 80, 70 sets lastMsgId to 70 and is shown as 70, 80, 90.
                    lastMsgId = bean.getData().getList().get(bean.getData().getList().size() - 1).getMsgId();
                    Collections.reverse(bean.getData().getList());
                    tempList.addAll(bean.getData().getList());
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        ChatMessage bean1 = bean.getData().getList().get(i);
                        mItems.add(new SearchBean(bean1.getMsgId(), bean1.getContent(), bean1.getTime(), bean1.getFromId(), bean1.getMsgId(),
                                                  0, mKeyword, bean1.getFromImg(), bean1.getFromName(), bean1.getRemark()));
                    }
                    searchChatHistoryItemViewBinder.setHighLightWord(mKeyword);
                    mAdapter.notifyDataSetChanged();
                    showContent();
                } else if (lastMsgId != 0) { //拉不到数据了
                    ToastUtils.showCenter(R.string.toast_no_more_chat_history);
                } else {
                    // An empty first page shows the empty state instead of a toast.
                    showEmpty();
                }
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else if (lastMsgId != 0) { //拉不到数据了
                ToastUtils.showCenter(R.string.toast_no_more_chat_history);
            } else {
                showEmpty();
            }
            // Runs for every reply, so a pending pull-to-refresh or load-more animation always
            // stops.
            finishLoading();
        });
    }

    /**
     * Ends only the animation that is running; in any other state nothing changes.
     */
    private void finishLoading() {
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Click ranges use fixed offsets. Characters 0 to 5 open the photo/video search, and index
        // 10 to the end opens the file search, so both ranges depend on the lengths of the two
        // resource strings and the separator.
        String spanTxt = ResourceUtils.getString(R.string.tag_photo_video) + "    |    " + ResourceUtils.getString(R.string.file);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spanTxt);
        ClickableSpan photoAndVideoClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SearchPhotoVideoActivity.enter(SearchChatHistoryActivity.this, userId, chatType);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super drops the default link colour and underline, so
                // the ForegroundColorSpan applied below decides the colour.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(photoAndVideoClick, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan filesClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SearchFilesActivity.enter(SearchChatHistoryActivity.this, userId, chatType);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(filesClick, 10, spanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColorById(R.color.color_photo_video));
        spannableString.setSpan(foregroundColorSpan, 0, spanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvSupportRange.setMovementMethod(LinkMovementMethod.getInstance());
        tvSupportRange.setText(spannableString);
        searchChatHistoryItemViewBinder = new SearchChatHistoryItemViewBinder();
        searchChatHistoryItemViewBinder.setOnItemClick((position, bean) -> {
            // Chat type 0 opens the detail page with the full message; other chat types open the
            // group chat positioned by message id.
            if (chatType == 0) {
                SearchChatHistoryDetailActivity.enter(this, chatType, userId, tempList.get(position), mKeyword);
            } else {
                Log.w("findMsgAndScrollToIt ", "do" + tempList.get(position).getMsgId());
                GroupChatActivity.enterGroupChatBySearch(this, userId, tempList.get(position).getMsgId(), mKeyword);
            }

        });
        mAdapter.register(SearchBean.class, searchChatHistoryItemViewBinder);
    }

    @Override
    protected void loadMore() {
        // With no keyword there is nothing to page, so the animation is stopped at once.
        if (TextUtils.isEmpty(mKeyword)) {
            mRefreshLayout.finishLoadMore();
        } else {
            // Passes the cursor from the last page to fetch the next one.
            chatViewModel.requestChatHistoryFromLocal(pageType, chatType, userId, lastMsgId, 0, mKeyword);
        }
    }

    @Override
    protected void refresh() {
        if (TextUtils.isEmpty(mKeyword)) {
            mRefreshLayout.finishRefresh();
        } else {
            // The reset makes the reply replace the current rows rather than append to them.
            lastMsgId = 0;
            chatViewModel.requestChatHistoryFromLocal(pageType, chatType, userId, 0, 0, mKeyword);
        }
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this);
    }

}
