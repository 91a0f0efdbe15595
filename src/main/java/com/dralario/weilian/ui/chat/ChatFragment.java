/*
 * Shows the conversation list and loads it as a chain of pages: each reply's num asks for the next
 * page, and resetting to 0 drops any reply still in flight. The list reloads on pull-to-refresh,
 * on resume, after a pin change and on each listed push from the IM service. Tapping a row opens
 * the matching chat screen and clears its unread badge locally. A long press opens a menu in which
 * mute, read and delete change the row at once, while pin waits for the reloaded list. The service
 * binding is made in onLazyLoad and released with the push listener in onDestroy.
 */
package com.dralario.weilian.ui.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.service.MessageListener;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.activity.SystemMessageListActivity;
import com.dralario.weilian.ui.chat.adapter.ChatItemViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupChatItemViewBinder;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.contact.ContactFragment;
import com.dralario.weilian.ui.contact.activity.SearchCommonActivity;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.popup.ChatItemMenuPopup;
import com.dralario.weilian.widget.popup.ChatPopup;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Collections;

/**
 * 描述：会话列表（消息 tab）
 * 私聊行用 ChatItemViewBinder，群聊行（chatType 1）用 GroupChatItemViewBinder。
 */
public class ChatFragment extends BaseRecyclerViewFragment {

    /**
     * Bound fields must not be private, because the generated binding class assigns them directly.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private ChatViewModel chatViewModel;
    private ContactViewModel contactViewModel;
    private GroupViewModel groupViewModel;
    private CommonViewModel commonViewModel;

    private ChatPopup chatPopup;
    private ChatItemMenuPopup itemMenuPopup;

    /**
     * The request tag of the page being loaded. A reply whose reqNum differs belongs to an older
     * request and is dropped; 0 is the first page, a nonzero num from the server the next one.
     */
    private int currentReqNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).keyboardEnable(false).statusBarColorInt(0).statusBarDarkFont(true).navigationBarColorInt(Color.WHITE).init();
        tvTitle.setText(R.string.tab_chat);

        // One listener serves both row binders, so private and group rows react the same way to
        // taps and long presses.
        ChatItemViewBinder.OnItemClickListener listener = new ChatItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, ChatWindow chatWindow) {
                openChat(chatWindow);
            }

            @Override
            public void onItemLongClickListener(int position, View view, ChatWindow chatWindow) {
                showItemMenu(position, view, chatWindow);
            }
        };
        ChatItemViewBinder chatItemViewBinder = new ChatItemViewBinder();
        chatItemViewBinder.setOnItemClickListener(listener);
        GroupChatItemViewBinder groupChatItemViewBinder = new GroupChatItemViewBinder();
        groupChatItemViewBinder.setOnItemClickListener(listener);
        // One item class, two row layouts: chatType 1 is a group conversation, anything else a
        // private one.
        mAdapter.register(ChatWindow.class)
                .to(chatItemViewBinder, groupChatItemViewBinder)
                .withJavaClassLinker((position, chatWindow) -> chatWindow.getChatType() == 1
                        ? GroupChatItemViewBinder.class : ChatItemViewBinder.class);
        // The whole list comes in pages chained from the first reply, so pull-up has nothing to do.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void refresh() {
        requestList();
    }

    /**
     * Left empty because load-more is switched off in initViews.
     */
    @Override
    protected void loadMore() {

    }

    @Override
    protected void onLazyLoad() {
        // The view models are scoped to this fragment, so their results end with it.
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);

        chatViewModel.chatListResult().observe(this, chatWindowResponse -> {
            // A reply can arrive after the view is gone; the refresh and state layouts are then
            // not touched.
            if (isViewDestroyed) {
                return;
            }
            // The refresh indicator is stopped before any other check, so it also ends for failed
            // or dropped replies.
            mRefreshLayout.finishRefresh();
            // A null reply shows the error page with a retry only when the list is empty;
            // otherwise the rows stay and a toast reports the failure.
            if (chatWindowResponse == null) {
                if (mItems.isEmpty()) {
                    mStateLayout.showError(v -> {
                        mStateLayout.showLoading();
                        requestList();
                    });
                } else {
                    ToastUtils.showCenter(R.string.request_fail);
                }
                return;
            }
            if (!chatWindowResponse.isOk()) {
                // Shows the server's message when there is one, otherwise the generic failure
                // text; rows already on screen are kept.
                ToastUtils.showCenter(TextUtils.isEmpty(chatWindowResponse.getMsg()) ? ResourceUtils.getString(R.string.request_fail) : chatWindowResponse.getMsg());
                if (mItems.isEmpty()) {
                    showEmptyList();
                }
                return;
            }
            // A reply to an older request (the list was asked for again meanwhile) is dropped.
            if (chatWindowResponse.getReqNum() != currentReqNum) {
                return;
            }
            // The first page replaces the list; the following pages are appended.
            if (currentReqNum == 0) {
                mItems.clear();
            }
            if (!Utils.isEmpty(chatWindowResponse.getData())) {
                Collections.addAll(mItems, chatWindowResponse.getData());
            }
            mAdapter.notifyDataSetChanged();
            // Worked chain: a request for 0 gets num 5 with rows, so currentReqNum becomes 5 and
            // page 5 is requested; a reply with num 0 or no rows ends the chain. A refresh in
            // between sets currentReqNum back to 0, so that page-5 reply fails the reqNum check
            // above and is dropped.
            if (chatWindowResponse.getNum() != 0 && !Utils.isEmpty(chatWindowResponse.getData())) {
                // A nonzero num asks for the next page; the chain ends on 0.
                currentReqNum = chatWindowResponse.getNum();
                chatViewModel.requestChatList(currentReqNum);
            }
            if (mItems.isEmpty()) {
                showEmptyList();
            } else {
                mStateLayout.showContent();
            }
        });
        commonViewModel.topResult().observe(this, response -> {
            // The pin order comes from the server, so the list is asked for again either way.
            if (response != null && !response.isOk() && !TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showCenter(response.getMsg());
            }
            requestList();
        });

        // On first load the fragment shows the loading page, starts the chain and subscribes to
        // pushes.
        mStateLayout.showLoading();
        requestList();
        bindImService();
    }

    @Override
    protected void onSecondResume() {
        // Each such resume reloads the list from page 0.
        requestList();
    }

    private void requestList() {
        // Requests can come from a push or the refresh layout before onLazyLoad has created the
        // view model; those requests are ignored.
        if (chatViewModel == null) {
            return;
        }
        // Resetting to 0 before the call marks any page reply still in flight as stale.
        currentReqNum = 0;
        chatViewModel.requestChatList(0);
    }

    private void showEmptyList() {
        mStateLayout.showEmpty(R.drawable.ic_search_no_result, ResourceUtils.getString(R.string.chat_list_empty));
    }

    /**
     * The other party of a private conversation: the sender when this user received the last
     * message, the receiver otherwise. For a group it is the group id (toId).
     */
    private int targetId(ChatWindow chatWindow) {
        if (chatWindow.getChatType() == 1) {
            return chatWindow.getToId();
        }
        // Example: with my id 7, a row with toId 7 and fromId 3 gives 3, and a row with toId 3
        // also gives 3.
        return chatWindow.getToId() == MyApplication.getApplication().getMyId() ? chatWindow.getFromId() : chatWindow.getToId();
    }

    private void openChat(ChatWindow chatWindow) {
        if (getActivity() == null) {
            return;
        }
        int id = targetId(chatWindow);
        // The system-notice type is checked first, so such a row opens the notice list whatever
        // its chatType.
        if (chatWindow.getMsgType() == Constants.MSG_TYPE_SYSTEM_NOTICE) {
            startActivity(new Intent(getActivity(), SystemMessageListActivity.class).putExtra(SystemMessageListActivity.EXTRA_ID, id));
        } else if (chatWindow.getChatType() == 1) {
            GroupChatActivity.enterGroupChat(getActivity(), id);
        } else {
            ChatActivity.enterChat(getActivity(), id, chatWindow.getDisplayName(), chatWindow.getHeadImg());
        }
        // Opening the chat reads it; the unread badge goes at once, the server state follows with
        // the chat screen's read report.
        if (chatWindow.getCount() != 0 || (chatWindow.getNotReadFlag() != null && chatWindow.getNotReadFlag() != 0)) {
            chatWindow.setCount(0);
            chatWindow.setNotReadFlag(0);
            // The row is looked up by indexOf; if it is no longer in the list, only the object is
            // changed.
            int index = mItems.indexOf(chatWindow);
            if (index >= 0) {
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    private void showItemMenu(int position, View anchor, ChatWindow chatWindow) {
        if (getActivity() == null) {
            return;
        }
        // Only one menu is shown at a time; any open menu is dismissed before the new one is
        // built.
        if (itemMenuPopup != null && itemMenuPopup.isShowing()) {
            itemMenuPopup.dismiss();
        }
        // The target id is computed once and captured by every menu action.
        final int id = targetId(chatWindow);
        itemMenuPopup = new ChatItemMenuPopup(getActivity(), chatWindow, new ChatItemMenuPopup.OnMenuClickListener() {
            @Override
            public void noDisturb() {
                // Toggles the state: 1 becomes 0 and any other value becomes 1, and the row shows
                // the new state before the server answers.
                int state = chatWindow.getMsgState() == 1 ? 0 : 1;
                if (chatWindow.getChatType() == 1) {
                    groupViewModel.groupNoDisturbing(id, state);
                } else {
                    contactViewModel.changeUserNoDisturbing(id, state);
                }
                chatWindow.setMsgState(state);
                notifyRow(chatWindow);
            }

            @Override
            public void changeReadStatus() {
                // Local mark only: "read" clears the badge, "unread" puts a dot on the row.
                boolean unread = chatWindow.getCount() != 0 || (chatWindow.getNotReadFlag() != null && chatWindow.getNotReadFlag() != 0);
                if (unread) {
                    chatWindow.setCount(0);
                    chatWindow.setNotReadFlag(0);
                } else {
                    chatWindow.setNotReadFlag(1);
                }
                notifyRow(chatWindow);
            }

            @Override
            public void toTop() {
                // Flips isTop the same way; the row is not changed here, because topResult reloads
                // the list in the server's order.
                commonViewModel.top(id, chatWindow.getChatType(), chatWindow.getIsTop() == 1 ? 0 : 1);
            }

            @Override
            public void delete() {
                // The row is removed at once, without waiting for the server to confirm the
                // delete.
                chatViewModel.deleteChat(chatWindow.getChatType(), id);
                int index = mItems.indexOf(chatWindow);
                if (index >= 0) {
                    mItems.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
                if (mItems.isEmpty()) {
                    showEmptyList();
                }
            }
        });
        // Rows in the lower half get the menu above them, the others below.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: on a screen 2000 pixels high, an anchor whose top is at y 1200 is below 1000,
        // so the menu opens above it.
        if (location[1] > getResources().getDisplayMetrics().heightPixels / 2) {
            itemMenuPopup.showUp(anchor);
        } else {
            itemMenuPopup.showDown(anchor);
        }
    }

    private void notifyRow(ChatWindow chatWindow) {
        int index = mItems.indexOf(chatWindow);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
    }

    @OnClick(R.id.iv_add)
    public void onClickAdd() {
        // The popup kept from the last tap is passed to showAddMenu, and its return value is kept
        // for the next tap.
        chatPopup = ContactFragment.showAddMenu(this, chatPopup, ivAdd, mStateLayout);
    }

    @OnClick(R.id.iv_search)
    public void onClick() {
        SearchCommonActivity.enter(getContext());
    }

    // ---------------------------------------------------------------------------------------
    // Live updates: while the IM service runs, every message push (and the chat screens' local
    // read reports, 10017) reloads the list, so last message, time and unread counts follow.
    // The service is not created from here (flags 0): the binding connects once it is started.

    private ImService.IMBinder imBinder;
    private ServiceConnection imConnection;

    /**
     * Each listed message type triggers a full reload. The reload runs through runOnUiThread and
     * is skipped when the fragment is detached or its view has been destroyed.
     */
    private final MessageListener messageListener = new MessageListener((code, jsonObject) -> {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (!isViewDestroyed) {
                Log.w(TAG, "会话列表刷新:" + code);
                requestList();
            }
        });
    }, Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_IMAGE, Constants.MSG_TYPE_READ_STATE, Constants.MSG_TYPE_GROUP_NOTICE, Constants.MSG_TYPE_RECALL, Constants.MSG_TYPE_BURN_AFTER_READ, Constants.MSG_TYPE_VOICE, Constants.MSG_TYPE_VOICE_CANCEL, Constants.MSG_TYPE_VOICE_FINISH, Constants.MSG_TYPE_VOICE_BUSY, Constants.MSG_TYPE_QUOTE, Constants.MSG_TYPE_FILE, Constants.MSG_TYPE_VIDEO, Constants.MSG_TYPE_DELETE_MSG);

    private void bindImService() {
        // A non-null connection means binding was already requested, so repeated calls bind only
        // once.
        if (getActivity() == null || imConnection != null) {
            return;
        }
        imConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Only the IM service's own binder carries the listener registry.
                if (service instanceof ImService.IMBinder) {
                    imBinder = (ImService.IMBinder) service;
                    imBinder.getService().addMessageListener(messageListener);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the binder stops onDestroy from calling into a service that has gone
                // away.
                imBinder = null;
            }
        };
        // Bound on the application context, so the binding is not tied to the activity; it is
        // released through the application object in onDestroy.
        getActivity().getApplicationContext().bindService(new Intent(getActivity(), ImService.class), imConnection, 0);
    }

    @Override
    public void onDestroy() {
        // The listener is removed while the binder is still known, before the connection is
        // released.
        if (imBinder != null) {
            imBinder.getService().removeMessageListener(messageListener);
            imBinder = null;
        }
        if (imConnection != null) {
            Context context = MyApplication.getApplication();
            try {
                context.unbindService(imConnection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unbind:" + e.getMessage());
            }
            imConnection = null;
        }
        super.onDestroy();
    }
}
