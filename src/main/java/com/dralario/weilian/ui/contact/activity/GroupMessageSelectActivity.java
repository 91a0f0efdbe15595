/*
 * Lets the user pick up to 200 friends as recipients of a group message, using search and a
 * select-all toggle, then hands the chosen contacts to SendGroupMessageActivity. The friend list
 * arrives through ContactViewModel as letter groups and is flattened into mItems as letter
 * headers, contacts and a trailing count. Selection is stored in each Contact's selected flag.
 * selectedList mirrors the selected contacts currently listed and drives the toggle label and the
 * next-step count. When the send screen reports success, this screen passes the same result code
 * back and closes.
 */
package com.dralario.weilian.ui.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.ui.contact.adapter.ContactCountFooterItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.ForwardSelectViewBinder;
import com.dralario.weilian.ui.contact.adapter.InitialItemViewBinder;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactFiendsResponse;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.dialog.CustomCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：群发选择收信人
 */
public class GroupMessageSelectActivity extends BaseRecyclerViewActivity {
    @BindView(R.id.edit_search)
    EditText edtSearch;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private String[] initial;
    private ContactViewModel contactViewModel;
    private ForwardSelectViewBinder contactSelectViewBinder;
    /**
     * Selected contacts in the current view. It is rebuilt from the selected flags whenever the
     * search text changes, and it is the list handed to the send screen.
     */
    private ArrayList<Contact> selectedList = new ArrayList<>();
    /**
     * Contacts matching the current search plus, when there is any match, a trailing Integer count
     * row; it is empty when no search is active or nothing matches.
     */
    private List<Object> searchResultList = new ArrayList<>();
    private String mSearchWord = "";
    /**
     * Number of Contact rows in the full list, which is also the value of its footer row; it is
     * compared with selectedList to choose the toggle label.
     */
    int contactCount = 0;

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, GroupMessageSelectActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        edtSearch.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.select_all);
        tvRight.setTextColor(Color.parseColor("#E7B078"));
        tvTitle.setText("选择收信人");
        setRightState();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        contactSelectViewBinder = new ForwardSelectViewBinder();
        // The index refers to whichever list the adapter shows: search results when there are any,
        // otherwise the full list. Adding to or removing from selectedList keeps it in step with
        // the flag, and the limit dialog appears as soon as a 201st contact is checked.
        contactSelectViewBinder.setOnSelectChangeListener((index, isCheck) -> {
            Contact contact;
            if (searchResultList.size() != 0) {
                ((Contact) searchResultList.get(index)).setSelected(isCheck);
                contact = ((Contact) searchResultList.get(index));
            } else {
                ((Contact) mItems.get(index)).setSelected(isCheck);
                contact = ((Contact) mItems.get(index));
            }
            if (isCheck) {
                selectedList.add(contact);
            } else {
                selectedList.remove(contact);
            }
            setRightState();
            if (checkSelectCount()) {
                showSelectMaxDialog();
            }
        });
        mAdapter.register(Contact.class, contactSelectViewBinder);
        mAdapter.register(String.class, new InitialItemViewBinder());
        mAdapter.register(Integer.class, new ContactCountFooterItemViewBinder());
        //搜索联系人
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selection survives searches because it is stored on the Contact objects.
                // selectedList is emptied and refilled from those flags, covering only the
                // contacts about to be shown.
                searchResultList.clear();
                selectedList.clear();
                // Empty search text restores the full list.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    mSearchWord = "";
                    setHighLightWord(null);
                    mAdapter.setItems(mItems);
                    mAdapter.notifyDataSetChanged();
                    for (Object object : mItems) {
                        if (object instanceof Contact) {
                            Contact contact = (Contact) object;
                            if (contact.isSelected()) {
                                selectedList.add(contact);
                            }
                        }
                    }
                    showContent();
                    tvNextStep.setVisibility(View.VISIBLE);
                } else {
                    // Matching is a case-sensitive substring test on the nickname, with the remark
                    // as a fallback; a contact is added only once even if both match.
                    mSearchWord = edtSearch.getText().toString();
                    for (Object object : mItems) {
                        if (object instanceof Contact) {
                            Contact contact = (Contact) object;
                            if (contact.getNickName().contains(mSearchWord)) {
                                searchResultList.add(contact);
                                if (contact.isSelected()) {
                                    selectedList.add(contact);
                                }
                            } else if (!TextUtils.isEmpty(contact.getRemark()) && contact.getRemark().contains(mSearchWord)) {
                                searchResultList.add(contact);
                                if (contact.isSelected()) {
                                    selectedList.add(contact);
                                }
                            }
                        }
                    }
                    if (searchResultList.size() != 0) {
                        setHighLightWord(mSearchWord);
                        // Appends the match count as an Integer so the footer binder renders it.
                        // For example, 3 matches give [c1, c2, c3, 3], which is why the selection
                        // checks compare against size() - 1.
                        searchResultList.add(searchResultList.size());
                        mAdapter.setItems(searchResultList);
                        showContent();
                        mAdapter.notifyDataSetChanged();
                        tvNextStep.setVisibility(View.VISIBLE);
                    } else {
                        // With no matches, shows the no-result state and hides the next-step
                        // button.
                        showNoContact(ResourceUtils.getString(R.string.search_no_result));
                    }
                }
                setRightState();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        requestContactsList();
    }

    private void requestContactsList() {
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        contactViewModel.requestFriendsListResult().observe(this, response -> {
            // A null response, or a failure without a message, gets the generic toast. A failure
            // that carries a message falls to the else branch below and toasts that message.
            if (response == null || (!response.isOk() && TextUtils.isEmpty(response.getMsg()))) {
                ToastUtils.showCenter(R.string.toast_request_contact_list_fail);
                showNoContact("暂无数据");
                return;
            }
            if (response.isOk()) {
                // Resets the list and the count so that a repeated response does not duplicate
                // rows.
                mItems.clear();
                contactCount = 0;
                if (response.getData() == null || Utils.isEmpty(response.getData())) {
                    showNoContact("暂无数据");
                    return;
                }
                // Flattens each letter group into a header String followed by its contacts, with
                // the group's final contact marked as last. For example, groups A{c1,c2} and B{c3}
                // give [A, c1, c2, B, c3, 3] with contactCount 3.
                initial = new String[response.getData().size()];
                int k = 0;
                for (ContactFiendsResponse.ListBean temp : response.getData()) {
                    initial[k] = temp.getLetter();
                    mItems.add(initial[k]);
                    temp.getRelationList().get(temp.getRelationList().size() - 1).setLast(true);
                    for (Contact contact : temp.getRelationList()) {
                        contact.setLetter(temp.getLetter());
                        contact.setUserId(MyApplication.getApplication().getMyId());
                        contactCount++;
                        mItems.add(contact);
                    }
                    k++;
                }
                // The Integer total goes last and is rendered by ContactCountFooterItemViewBinder.
                mItems.add(contactCount);
                mAdapter.notifyDataSetChanged();
                mStateLayout.showContent();
                tvNextStep.setVisibility(View.VISIBLE);
            } else {
                showNoContact("暂无数据");
                ToastUtils.showCenter(response.getMsg());
            }

        });
        contactViewModel.requestFriendsList(0);
    }

    //更新搜索关键字
    private void setHighLightWord(String word) {
        if (contactSelectViewBinder != null) {
            contactSelectViewBinder.setHighLightWord(word);
        }
    }

    private void showNoContact(String msg) {
        mStateLayout.showEmpty(R.drawable.ic_search_no_result, msg);
        tvNextStep.setVisibility(View.INVISIBLE);
    }

    /**
     * The toggle reads 取消 when every listed contact is selected and 全选 otherwise, and it is dimmed
     * to half opacity when nothing is selected. In search mode the comparison uses size() - 1 to
     * skip the count row. The next-step text shows the count, for example 下一步(3).
     */
    private void setRightState() {
        if (selectedList.size() == 0) {
            tvRight.setText("全选");
            tvRight.setAlpha(0.5f);
            tvNextStep.setText("下一步");
        } else {
            if (!TextUtils.isEmpty(mSearchWord)) {
                if (selectedList.size() == searchResultList.size() - 1) {
                    tvRight.setText("取消");
                } else {
                    tvRight.setText("全选");
                }
            } else {
                if (selectedList.size() == contactCount) {
                    tvRight.setText("取消");
                } else {
                    tvRight.setText("全选");
                }
            }
            tvRight.setAlpha(1f);
            tvNextStep.setText("下一步(" + selectedList.size() + ")");
        }
    }

    @OnClick(R.id.tv_right)
    public void setTvRight() {
        // Works on the search results while a search is active, otherwise on the full list. If
        // everything listed is selected, it clears all flags. Otherwise it selects every listed
        // contact, clearing selectedList first so no contact is added twice.
        if (!TextUtils.isEmpty(mSearchWord)) {
            if (selectedList.size() == searchResultList.size() - 1) {
                for (int i = 0; i < searchResultList.size(); i++) {
                    if (searchResultList.get(i) instanceof Contact) {
                        ((Contact) searchResultList.get(i)).setSelected(false);
                    }
                }
                selectedList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                selectedList.clear();
                for (int i = 0; i < searchResultList.size(); i++) {
                    if (searchResultList.get(i) instanceof Contact) {
                        ((Contact) searchResultList.get(i)).setSelected(true);
                        selectedList.add(((Contact) searchResultList.get(i)));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (selectedList.size() == contactCount) {
                for (int i = 0; i < mItems.size(); i++) {
                    if (mItems.get(i) instanceof Contact) {
                        ((Contact) mItems.get(i)).setSelected(false);
                    }
                }
                selectedList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                selectedList.clear();
                for (int i = 0; i < mItems.size(); i++) {
                    if (mItems.get(i) instanceof Contact) {
                        ((Contact) mItems.get(i)).setSelected(true);
                        selectedList.add(((Contact) mItems.get(i)));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        setRightState();
        // Select-all can go past the limit. The selection is kept and only the warning shows, and
        // sendMessage refuses to continue until the count is 200 or fewer.
        if (checkSelectCount()) {
            showSelectMaxDialog();
        }
    }

    //判断已选中的好友数量
    private boolean checkSelectCount() {
        // True above 200, so exactly 200 recipients is allowed and 201 is not.
        return selectedList.size() > 200;
    }

    //展示框
    private void showSelectMaxDialog() {
        // The dialog uses a fixed layout whose tv_commit button only dismisses it.
        CustomCommonDialog customCommonDialog = new CustomCommonDialog(this, R.layout.dialog_float_max_tip_layout, new int[]{R.id.tv_commit}, R.style.input_dialog, true);
        customCommonDialog.show();
        TextView tvContent = customCommonDialog.findViewById(R.id.tv_content);
        TextView tvCommit = customCommonDialog.findViewById(R.id.tv_commit);
        tvCommit.setTextColor(Color.parseColor("#E7B078"));
        tvCommit.setTextSize(16);
        tvContent.setText("群发人数不能超过200人");
        tvContent.setTypeface(Typeface.DEFAULT_BOLD);
        tvCommit.setTypeface(Typeface.DEFAULT_BOLD);
        customCommonDialog.setOnCenterItemClickListener((combineTipsDialog, view1) -> {
            if (view1.getId() == R.id.tv_commit) {
                combineTipsDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_next_step)
    public void sendMessage() {
        // Requires at least one and at most 200 recipients. The shared request code lets
        // onActivityResult recognise the send screen's result.
        if (selectedList.size() > 0) {
            if (checkSelectCount()) {
                showSelectMaxDialog();
                return;
            }
            Intent intent = new Intent(this, SendGroupMessageActivity.class);
            intent.putExtra(SendGroupMessageActivity.EXTRA_CONTACT_LIST, selectedList);
            startActivityForResult(intent, Constants.SEND_GROUP_MESSAGE_REQUEST_CODE);
        } else {
            ToastUtils.showCenter("请选择收信人");
        }
    }

    /**
     * Refresh and load-more are disabled in initView; the list is loaded once by
     * requestContactsList.
     */
    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_message_select_layout;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the success result on to the caller and closes this screen;
        // GroupMessageRecordActivity reloads its list when it receives this code.
        if (requestCode == Constants.SEND_GROUP_MESSAGE_REQUEST_CODE
                && resultCode == Constants.SEND_GROUP_MESSAGE_RESULT_CODE) {
            setResult(Constants.SEND_GROUP_MESSAGE_RESULT_CODE);
            finish();
        }
    }
}
