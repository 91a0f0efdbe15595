/*
 * Searches one conversation's locally stored messages for a keyword and lists the matches, and
 * tapping a match opens that chat at the message. enter packs the chat type, chat id, a prefetched
 * message list and the keyword into the intent. initData reads these back and shows the prefetched
 * list, while toSearch reruns the query against DbController for the current mKeyword. Both paths
 * turn each ChatMessage into a SearchBean the same way, and both need itemViewBinder, which
 * initView creates. Chat type 0 is handled as a one-to-one chat and any other value as a group.
 */
package com.dralario.weilian.ui.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.contact.adapter.SearchChatHistoryItemViewBinder;
import com.dralario.weilian.ui.contact.model.SearchBean;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面内搜索
 */
public class SearchInChatActivity extends BaseSearchActivity {



    /**
     * Intent extra keys: enter writes them and initData reads them back under the same names.
     */
    private static final String EXTRA_CHAT_TYPE = "extra_chat_type";
    private static final String EXTRA_CHAT_LIST = "extra_chat_list";
    private static final String EXTRA_KEY_WORD = "extra_key_word";
    private static final String EXTRA_CHAT_ID = "EXTRA_CHAT_ID";

    /**
     * Draws SearchBean rows with the keyword highlighted; initData and toSearch both call it, so
     * it must already exist when either runs.
     */
    private SearchChatHistoryItemViewBinder itemViewBinder;

    public static void enter(Context context, int chatType, long chatId, ArrayList<ChatMessage> chatList, String keyWord) {
        Intent intent = new Intent(context, SearchInChatActivity.class);
        intent.putExtra(EXTRA_CHAT_TYPE,chatType);
        intent.putExtra(EXTRA_CHAT_ID,chatId);
        intent.putParcelableArrayListExtra(EXTRA_CHAT_LIST,chatList);
        intent.putExtra(EXTRA_KEY_WORD,keyWord);


        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK. From an
        // Activity, CLEAR_TOP with SINGLE_TOP brings back an existing search screen in the task
        // instead of stacking a second one.
        if (context instanceof Activity){
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }





    /**
     * refresh and loadMore have empty bodies; results come only from initData and toSearch.
     */
    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected boolean isShowSearchButton() {
        return false;
    }

    /**
     * Set from the intent in initData, defaulting to -1 when absent; chatType 0 picks the
     * one-to-one mapping in toSearch and initData.
     */
    private int chatType;
    private long chatId;

    @Override
    protected void toSearch() {

        // The third argument is fixed at 0L; the results replace the current list rather than
        // being appended.
        List<ChatMessage> mediumMsgList = DbController.getInstance(MyApplication.getApplication()).queryMessageByCondition(chatType,chatId,0L,mKeyword);
        // The list is cleared and redrawn before results are added, so a query with no hits leaves
        // no stale rows on screen.
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        if (!Utils.isEmpty(mediumMsgList)){
            itemViewBinder.setHighLightWord(mKeyword);
            for (ChatMessage msg : mediumMsgList) {
                // In a one-to-one chat each hit is keyed by the other party: if my id equals
                // fromId the to-side id, avatar and name are used, otherwise the from-side ones.
                // The time falls back to sendTime formatted as yyyy-MM-dd HH:mm:ss when getTime is
                // empty.
                if (chatType == 0) {
                    mItems.add(new SearchBean(msg.getMsgId(),msg.getContent(),TextUtils.isEmpty(msg.getTime())? DateUtils.getFormatDate(msg.getSendTime(),"yyyy-MM-dd HH:mm:ss"):msg.getTime()
                            ,MyApplication.getApplication().getMyId() == msg.getFromId() ? msg.getToId() : msg.getFromId(),
                            msg.getMsgId(),msg.getChatType(),mKeyword,MyApplication.getApplication().getMyId() == msg.getFromId() ? msg.getToImg() : msg.getFromImg(),MyApplication.getApplication().getMyId() == msg.getFromId() ? msg.getToName() : msg.getFromName(), msg.getRemark()));
                } else {
                    // For other chat types the to-side id, avatar and name are used whoever sent
                    // the message.
                    mItems.add(new SearchBean(msg.getMsgId(),msg.getContent(),TextUtils.isEmpty(msg.getTime())? DateUtils.getFormatDate(msg.getSendTime(),"yyyy-MM-dd HH:mm:ss"):msg.getTime()
                            ,msg.getToId(),msg.getMsgId(),msg.getChatType(),mKeyword,msg.getToImg(),msg.getToName(), msg.getRemark()));
                }
            }
            mAdapter.notifyDataSetChanged();
            showContent();
        }else {
            mAdapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
    }

    @Override
    protected void initView() {
        super.initView();
        // tvSupportRange is removed from its parent, so it takes no space on this screen.
        Utils.removeViewFormParent(tvSupportRange);
        itemViewBinder = new SearchChatHistoryItemViewBinder();
        itemViewBinder.setOnItemClick(new SearchChatHistoryItemViewBinder.OnItemClick() {
            @Override
            public void onItemClick(int position, SearchBean item) {
                // Type 0 opens the one-to-one chat and other types open the group chat; both get
                // the peer or group id, the message id and the keyword.
                if (item.getType() == 0) {
                    ChatActivity.enterChatBySearch(SearchInChatActivity.this, item.getUserId(), item.getMsgId(), mKeyword);
                } else {
                    //群聊的id单独处理
                    GroupChatActivity.enterGroupChatBySearch(SearchInChatActivity.this, item.getUserId(), item.getMsgId(), mKeyword);
                }
            }
        });
        mAdapter.register(SearchBean.class,itemViewBinder);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData. The keyword is also written into the search box.
        mKeyword = getIntent().getStringExtra(EXTRA_KEY_WORD);
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE,-1);
        chatId = getIntent().getLongExtra(EXTRA_CHAT_ID,-1L);
        etSearch.setText(mKeyword );
        // The caller's prefetched list is shown without a database query; an absent or empty list
        // leaves the screen empty.
        ArrayList<ChatMessage> mediumMsgList = getIntent().getParcelableArrayListExtra(EXTRA_CHAT_LIST);
        if (!Utils.isEmpty(mediumMsgList)){
            itemViewBinder.setHighLightWord(mKeyword);
            for (ChatMessage msg : mediumMsgList) {
                if (chatType == 0) {
                    mItems.add(new SearchBean(msg.getMsgId(),msg.getContent(),TextUtils.isEmpty(msg.getTime())? DateUtils.getFormatDate(msg.getSendTime(),"yyyy-MM-dd HH:mm:ss"):msg.getTime()
                            ,MyApplication.getApplication().getMyId() == msg.getFromId() ? msg.getToId() : msg.getFromId(),
                            msg.getMsgId(),msg.getChatType(),mKeyword,MyApplication.getApplication().getMyId() == msg.getFromId() ? msg.getToImg() : msg.getFromImg(),MyApplication.getApplication().getMyId() == msg.getFromId() ? msg.getToName() : msg.getFromName(), msg.getRemark()));
                } else {
                    mItems.add(new SearchBean(msg.getMsgId(),msg.getContent(),TextUtils.isEmpty(msg.getTime())? DateUtils.getFormatDate(msg.getSendTime(),"yyyy-MM-dd HH:mm:ss"):msg.getTime()
                            ,msg.getToId(),msg.getMsgId(),msg.getChatType(),mKeyword,msg.getToImg(),msg.getToName(), msg.getRemark()));
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
