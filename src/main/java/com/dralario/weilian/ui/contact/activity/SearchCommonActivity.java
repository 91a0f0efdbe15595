/*
 * Searches local chat history, contacts and groups for the current keyword and shows the matches
 * as one sectioned list. toSearch clears the previous matches, reads single and group chat history
 * from the local database right away, and then requests the contact list. The contact observer
 * filters contacts and then requests groups, and the group observer calls parseGroupResult, which
 * builds the list. Because groups are only requested after the contact result arrives,
 * tempContactList is already filled when parseGroupResult decides between the empty state and the
 * sectioned list.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.contact.adapter.SearchCatalogItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.SearchChatItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.SearchContactItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.SearchDivideItemViewBinder;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactAllListResponse;
import com.dralario.weilian.ui.contact.model.Group;
import com.dralario.weilian.ui.contact.model.SearchBean;
import com.dralario.weilian.ui.contact.model.SearchChat;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用描述 顶部搜索框的搜索activity
 */
public class SearchCommonActivity extends BaseSearchActivity {
    /**
     * Contacts whose remark or nickname contains the keyword, stored as SearchBean with type 0;
     * cleared at the start of each search.
     */
    private final List<Object> tempContactList = new ArrayList<>();
    /**
     * Groups whose name contains the keyword, stored as SearchBean with type 1; filled only inside
     * parseGroupResult.
     */
    private final List<Object> tempGroupList = new ArrayList<>();
    private ContactViewModel contactViewModel;
    private GroupViewModel groupViewModel;
    /**
     * Local single-chat messages matching the keyword; set in toSearch before the network request
     * and read only in parseGroupResult.
     */
    private List<ChatMessage> singleMsg;
    private List<ChatMessage> groupMsg;
    private SearchChatItemViewBinder searchChatItemViewBinder;

    public static void enter(Context context) {
        Intent intent = new Intent(context, SearchCommonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        SearchContactItemViewBinder contactItemViewBinder = new SearchContactItemViewBinder();
        // Type 0 opens a single chat titled with the remark, or the nickname when the remark is
        // null; any other type opens the group chat by id.
        contactItemViewBinder.setOnItemClick((position, item) -> {
            if (item.getType() == 0)
            ChatActivity.enterChat(SearchCommonActivity.this, item.getChatId(),
                    item.getRemark()==null?item.getNickName():item.getRemark(),
                    item.getHeadImg());
            else GroupChatActivity.enterGroupChat(SearchCommonActivity.this, item.getChatId());
        });
        // Row types are chosen by item class: SearchBean rows are contacts or groups, String rows
        // are section headers, and Integer rows are the spacers that parseGroupResult inserts
        // between sections.
        mAdapter.register(SearchBean.class, contactItemViewBinder);
        mAdapter.register(String.class, new SearchCatalogItemViewBinder());
        mAdapter.register(Integer.class, new SearchDivideItemViewBinder());
        searchChatItemViewBinder = new SearchChatItemViewBinder();
        searchChatItemViewBinder.setOnItemClick((position, item) -> {
            Log.w("findMsgAndScrollToIt ", "do"+item.getChatId() );
            // Opens the in-chat search for this conversation, passing its matched messages and the
            // current keyword.
            SearchInChatActivity.enter(this,item.getChatType(),item.getChatId(), (ArrayList<ChatMessage>) item.getChatHistoryList(),mKeyword);
        });
        mAdapter.register(SearchChat.class, searchChatItemViewBinder);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected boolean isShowSearchButton() {
        return false;
    }

    /**
     * Left empty because initViewModel turns off both pull-to-refresh and load-more.
     */
    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void toSearch() {
        // Cleared first so that matches from a previous keyword are not appended to the new
        // results.
        tempContactList.clear();
        tempGroupList.clear();
        // Both history queries run before the contact request, so their results are ready when the
        // chain reaches parseGroupResult.
        singleMsg = DbController.getInstance(MyApplication.getApplication()).querySingleChatHistory(mKeyword);
        groupMsg = DbController.getInstance(MyApplication.getApplication()).queryGroupChatHistory(mKeyword);
        /**
         * 取得数据后再进行筛选
         */
        contactViewModel.requestContactAllList();
    }

    @Override
    protected void initViewModel() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        // A failed or empty contact response skips filtering but still requests groups, so group
        // and chat-history matches can still be shown.
        contactViewModel.contactAllListResult().observe(this, bean -> {
            if (bean != null && bean.isOk() && bean.getData()!=null && !Utils.isEmpty(bean.getData().getContactList())){
                parseContactResult(bean.getData().getContactList());
            }
            else groupViewModel.requestMyGroup();
        });
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        groupViewModel.myGroupResult().observe(this, bean -> {
            // On failure or an empty group array, null is passed so that contacts and chat history
            // are still evaluated.
            if (bean != null && bean.isOk() && !Utils.isEmpty(bean.getData())) {
                parseGroupResult(bean.getData());
            } else parseGroupResult(null);
        });
    }

    /**
     * Matches case-insensitively on a substring of the remark (only when it is non-empty) or of
     * the nickname. For example, keyword "an" matches nickname "Anna". Ends by requesting groups
     * to continue the chain.
     */
    private void parseContactResult(List<ContactAllListResponse.ContactListBean> data) {
        for (ContactAllListResponse.ContactListBean contactListBean : data) {
            List<Contact> ContactList = contactListBean.getRelationList();
            for (Contact contact : ContactList) {
                if ((!TextUtils.isEmpty(contact.getRemark()) &&
                        contact.getRemark().toLowerCase().contains(mKeyword.toLowerCase()))
                        || (contact.getNickName().toLowerCase().contains(mKeyword.toLowerCase()))) {
                    tempContactList.add(new SearchBean(contact.getId(),
                            0,mKeyword,
                            contact.getHeadImg(),
                            contact.getNickName(),
                            contact.getRemark()));
                }
            }
        }
        groupViewModel.requestMyGroup();
    }
    private void parseGroupResult(Group[] data) {
        // Exits before filtering when there are no groups and no contact or message matches at
        // all.
        if (Utils.isEmpty(data)&&Utils.isEmpty(tempContactList)&&
                Utils.isEmpty(singleMsg)&&Utils.isEmpty(groupMsg)){
            mStateLayout.showEmpty(null, ResourceUtils.getString(R.string.search_no_result), new Integer[]{R.id.status_bar_view, R.id.rl_search});
            return;
        }

        if(!Utils.isEmpty(data)){
            for (Group group : data) {
                if (!TextUtils.isEmpty(group.getGroupName()) && group.getGroupName().toLowerCase().contains(mKeyword.toLowerCase())) {
                    tempGroupList.add(new SearchBean(group.getId(),
                            1,mKeyword,
                            group.getGroupImg(),
                            group.getGroupName(),
                            null));
                }
            }
        }
        // Checked again after filtering, because groups may exist while none of their names
        // contain the keyword.
        if (Utils.isEmpty(tempGroupList)&&Utils.isEmpty(tempContactList)&&
                Utils.isEmpty(singleMsg)&&Utils.isEmpty(groupMsg)){
            mStateLayout.showEmpty(null, ResourceUtils.getString(R.string.search_no_result), new Integer[]{R.id.status_bar_view, R.id.rl_search});
            return;
        }
        // Old results are removed and the adapter is notified before the new sections are inserted
        // one by one.
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        // mItems is empty here, so the header plus N contacts occupy positions 0..N. For example,
        // with 3 contacts 4 rows are inserted from 0.
        if (tempContactList.size()!=0){
            mItems.add(ResourceUtils.getString(R.string.tab_contact));
            mItems.addAll(tempContactList);
            mAdapter.notifyItemRangeInserted(0,tempContactList.size()+1);
        }
        if (tempGroupList.size()!=0) {
            // A spacer comes before the group section only when a contact section precedes it.
            if(tempContactList.size()!=0){
                mItems.add(ResourceUtils.dp2px(10.0f));
                mAdapter.notifyItemRangeInserted(mItems.size() - 1, 1);
            }

            mItems.add(ResourceUtils.getString(R.string.group_chat));
            mItems.addAll(tempGroupList);
            // The start is the header's position. For example, 3 contacts give 4 rows, a spacer at
            // 4 and the header at 5. With 2 groups the size is 8, so 8-2-1 = 5 with a count of 3.
            mAdapter.notifyItemRangeInserted(mItems.size()-tempGroupList.size()-1,tempGroupList.size()+1);
        }

        if (singleMsg.size()!=0){
            // The spacer here depends only on whether a group section was added, not on contacts.
            if(tempGroupList.size()!=0){
                mItems.add(ResourceUtils.dp2px(10.0f));
                mAdapter.notifyItemRangeInserted(mItems.size() - 1, 1);
            }
            mItems.add(ResourceUtils.getString(R.string.single_chat));
            mAdapter.notifyItemRangeInserted(mItems.size() - 1, 1);
            List<SearchChat> sendMessages=new ArrayList<>();
            for (int i = 0; i < singleMsg.size(); i++) {
                ChatMessage chat = singleMsg.get(i);
                Log.w("findMsgAndScrollToIt",  "单聊记录" + chat.toString());
                // Consecutive messages with the same chatId are merged into one SearchChat row,
                // which takes its icon and name from the first message of the run. For example,
                // chatIds 5,5,7,5 give three rows: 5 with two messages, 7, and 5 again.
                if (i==0||chat.getChatId() != singleMsg.get(i-1).getChatId()) {
                    sendMessages.add(new SearchChat());
                    sendMessages.get(sendMessages.size()-1).setChatType(0);
                    sendMessages.get(sendMessages.size()-1).setChatId(chat.getChatId());
                    sendMessages.get(sendMessages.size()-1).setChatIcon(chat.getHeadImg());
                    sendMessages.get(sendMessages.size()-1).setChatName(chat.getNickName());
                }
                sendMessages.get(sendMessages.size()-1).addMessage(chat);
            }
            mItems.addAll(sendMessages);
            mAdapter.notifyItemRangeInserted(mItems.size() - sendMessages.size(),sendMessages.size());

        }


        // Group-history section, built like the single-chat section but with chatType 1. It is
        // preceded by a spacer only when single-chat matches exist.
        if(groupMsg.size()!=0){
            if(singleMsg.size()!=0){
                mItems.add(ResourceUtils.dp2px(10.0f));
                mAdapter.notifyItemRangeInserted(mItems.size() - 1, 1);
            }
            mItems.add(ResourceUtils.getString(R.string.group_chat));
            mAdapter.notifyItemRangeInserted(mItems.size() - 1, 1);
            List<SearchChat> sendMessages=new ArrayList<>();
            for (int i = 0; i < groupMsg.size(); i++) {

                ChatMessage chat = groupMsg.get(i);
                Log.w("findMsgAndScrollToIt",  "群聊记录" + chat.toString());
                if (i==0||chat.getChatId() != groupMsg.get(i-1).getChatId()) {
                    sendMessages.add(new SearchChat());
                    sendMessages.get(sendMessages.size()-1).setChatType(1);
                    sendMessages.get(sendMessages.size()-1).setChatId(chat.getChatId());
                    sendMessages.get(sendMessages.size()-1).setChatIcon(chat.getHeadImg());
                    sendMessages.get(sendMessages.size()-1).setChatName(chat.getNickName());
                }
                sendMessages.get(sendMessages.size()-1).addMessage(chat);
            }
            mItems.addAll(sendMessages);
            mAdapter.notifyItemRangeInserted(mItems.size() - sendMessages.size(),sendMessages.size());
        }
        // Reached only when at least one section was added, since both empty cases return earlier.
        showContent();
    }
}
