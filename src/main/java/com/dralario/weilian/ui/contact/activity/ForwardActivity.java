/*
 * Lets the user pick chat targets from recent chats, groups and friends, then sends content to the
 * ones picked. There are four modes: forwarding in-app chat messages (the `enter` methods),
 * sending one local image or video to a single target (`sendLocalMedia`), sharing from other apps
 * through `ACTION_SEND` or `ACTION_SEND_MULTIPLE`, and returning the picks to the caller
 * (`EXTRA_GET_RESULT`). `initView` reads the mode flags and wires selection, search and the
 * confirm button. `initData` reads the share intent, registers LiveData observers and starts
 * loading the lists. Picks are kept in `selectedList`, keyed by contact id. The confirm handler
 * starts uploads and sends, and observers registered in `initData` and `getGroupChatViewModel`
 * count the results in `sendCount` until the activity can finish.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.LocalFileMessage;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.LocalVideoMessage;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.chat.viewModel.GroupChatViewModel;
import com.dralario.weilian.ui.contact.adapter.ForwardSelectViewBinder;
import com.dralario.weilian.ui.contact.adapter.ForwardTitleViewBinder;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactFiendsResponse;
import com.dralario.weilian.ui.contact.model.Group;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.utils.FilePathUtil;
import com.dralario.weilian.utils.FileUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.dialog.ForwardDialog;
import com.luck.picture.lib.config.PictureMimeType;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发
 */
public class ForwardActivity extends BaseRecyclerViewActivity {
    /**
     * Path of the local image or video to send. The confirm handler reads it only in single-target
     * mode, to build the local message it uploads.
     */
    private static final String EXTRA_LOCAL_PATH = "extra_local_message";
    private static final String EXTRA_MSG_TYPE = "extra_msg_type";
    private static final String EXTRA_TO_NAME = "extra_to_name";
    /**
     * When true, confirm sends nothing. It returns the picked contacts to the caller through
     * `setResult`, under `EXTRA_SELECTED`.
     */
    public static final String EXTRA_GET_RESULT = "extra_get_result";
    public static final String EXTRA_SELECTED = "extra_selected";
    /**
     * Only the three-argument `enter` sets this to true. `initData` copies it into
     * `isMergeForward` and then reads `EXTRA_TO_NAME`.
     */
    public static final String EXTRA_MERGE_FORWARD = "extra_isMergeForward";
    public static final String EXTRA_MSG = "extra_msg";
    /**
     * Set by `sendLocalMedia`. `initView` copies it into `singleType`, which limits the selection
     * to one contact.
     */
    public static final String EXTRA_SINGLE_TYPE = "extra_single_type";
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_recent)
    TextView tvRecent;
    @BindView(R.id.edit_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_input)
    ImageView ivClearInput;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private ChatViewModel chatViewModel;
    private GroupViewModel groupViewModel;
    private GroupChatViewModel groupChatViewModel;
    private ContactViewModel contactViewModel;
    private CommonViewModel commonViewModel;
    private boolean singleType = false;//只能选择一个目标
    /**
     * URIs received from a share intent. `ACTION_SEND` adds one URI, and `ACTION_SEND_MULTIPLE`
     * replaces the whole list. Its size times the number of targets is the send count the image
     * observers wait for.
     */
    private List<Uri> mShareFiles = new ArrayList<>();
    /**
     * Messages to forward in-app, read only by `startSend`. It is left null in the share and
     * local-media modes.
     */
    private ArrayList<ChatMessage> chatMessageList;
    /**
     * Staging list. The group callback rebuilds it and the friends callback appends to it; then it
     * replaces `mItems` in one step, groups first and friends after.
     */
    protected List<Object> mItems_temps = new ArrayList<>();

    /**
     * Merge forward: adds the merge flag and a target name to the message list.
     */
    public static void enter(Context context, ArrayList<ChatMessage> messages, String toName) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putParcelableArrayListExtra(ForwardActivity.EXTRA_MSG, messages);
        intent.putExtra(EXTRA_MERGE_FORWARD, true);
        intent.putExtra(EXTRA_TO_NAME, toName);
        context.startActivity(intent);
    }

    /**
     * Plain forward of the given messages. The merge flag stays false.
     */
    public static void enter(Context context, ArrayList<ChatMessage> messages) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putParcelableArrayListExtra(ForwardActivity.EXTRA_MSG, messages);
        context.startActivity(intent);
    }

    /**
     * 转发一个本地的图片视频消息
     */
    public static void sendLocalMedia(Context context, String localPath, int msgType) {
        // Single-target mode. On confirm, a `msgType` equal to `Constants.MSG_TYPE_VIDEO` is
        // uploaded as a video, and any other value is uploaded as an image.
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra(EXTRA_LOCAL_PATH, localPath);
        intent.putExtra(EXTRA_MSG_TYPE, msgType);
        intent.putExtra(EXTRA_SINGLE_TYPE, true);
        context.startActivity(intent);
    }

    private boolean getResult;

    @Override
    protected void loadMore() {
        // `initView` turns off both refresh and load-more on `mRefreshLayout`, so the gestures of
        // that layout do not reach these overrides.
        contactViewModel.requestFriendsList(0);
    }

    @Override
    protected void refresh() {
        groupViewModel.requestMyGroup();
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Kept in a field so the search can pass its highlight word to the binder that draws the
     * contact rows.
     */
    private ForwardSelectViewBinder contactSelectViewBinder;

    @Override
    protected void initView() {
        // The mode flags are read before any listener is wired, because the selection and confirm
        // handlers branch on `singleType` and `getResult`.
        super.initView();
        singleType = getIntent().getBooleanExtra(EXTRA_SINGLE_TYPE, false);
        getResult = getIntent().getBooleanExtra(EXTRA_GET_RESULT, false);

        findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressed());
        tvTitle.setText(ResourceUtils.getString(R.string.send_to));
        tvRecent.setSelected(true);
        contactSelectViewBinder = new ForwardSelectViewBinder();
        // `pos` is an adapter position. It indexes `searchResultList` while a search has matches
        // and `mItems` otherwise, since the adapter shows whichever of the two it was last given.
        contactSelectViewBinder.setOnSelectChangeListener((pos, state) -> {
            Contact contact;
            if (searchResultList.size() != 0) {
                // In single mode, ticking a row first unticks every other selected contact. Each
                // changed row gets a payload notify, so the adapter does a partial rebind instead
                // of a full redraw.
                if (singleType) {
                    if (state) {//只能选择一个，需要重置之前的状态
                        // `i` also counts String header items, so it stays equal to the adapter
                        // position of each row.
                        int i = 0;
                        for (Object object : searchResultList) {
                            if (object instanceof Contact) {
                                Contact contact1 = (Contact) object;
                                if (contact1.isSelected()) {
                                    contact1.setSelected(false);
                                    mAdapter.notifyItemChanged(i, "refresh_check_state");
                                }
                            }
                            i++;
                        }
                    }
                }
                ((Contact) searchResultList.get(pos)).setSelected(state);
                contact = ((Contact) searchResultList.get(pos));
            } else {
                if (singleType) {
                    if (state) {
                        int i = 0;
                        for (Object object : mItems) {
                            if (object instanceof Contact) {
                                Contact contact1 = (Contact) object;
                                if (contact1.isSelected()) {
                                    contact1.setSelected(false);
                                    mAdapter.notifyItemChanged(i, "refresh_check_state");
                                }
                            }
                            i++;
                        }
                    }
                }
                ((Contact) mItems.get(pos)).setSelected(state);
                contact = ((Contact) mItems.get(pos));
            }
            // Keyed by `getId()`, so ticking the same id twice overwrites the entry. In single
            // mode the clear keeps at most one entry.
            if (state) {
                if (singleType)
                    selectedList.clear();
                selectedList.put(contact.getId(), contact);
            } else
                selectedList.remove(contact.getId());
            // An empty selection dims the button to 0.5 alpha. In multi mode the count is shown:
            // with three ticked, `confirm_num` is formatted with 3.
            if (selectedList.size() == 0) {
                tvRight.setText(R.string.confirm);
                tvRight.setAlpha(0.5f);
            } else {
                if (singleType) {
                    tvRight.setText(R.string.confirm);
                } else {
                    tvRight.setText(ResourceUtils.getString(R.string.confirm_num, selectedList.size()));
                }
                tvRight.setAlpha(1f);
            }
        });
        // Items are dispatched by class: each `Contact` is a selectable row, and each `String` is
        // a section title such as the group or contact header.
        mAdapter.register(Contact.class, contactSelectViewBinder);
        mAdapter.register(String.class, new ForwardTitleViewBinder());
        // Checks run in order: empty selection, return-result mode, single local media, shared
        // text, shared files, and finally the in-app forward dialog.
        tvRight.setOnClickListener(view1 -> {
            if (selectedList.size() == 0) {
                ToastUtils.showCenter(R.string.picture_please_select);
                return;
            }
            if (getResult) {
                // Copies the `SparseArray` values in ascending key order, which is ascending
                // contact id.
                ArrayList<Contact> list = new ArrayList<>();
                for (int i = 0; i < selectedList.size(); i++) {
                    list.add(selectedList.valueAt(i));
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_SELECTED, list);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (singleType) {
                    showLoadingDialog();
                    if (getIntent().getIntExtra(EXTRA_MSG_TYPE, 0) == Constants.MSG_TYPE_VIDEO) {
                        LocalVideoMessage videoMessage = new LocalVideoMessage(System.currentTimeMillis(),
                                getIntent().getStringExtra(EXTRA_LOCAL_PATH));
                        commonViewModel.uploadPics(videoMessage);
                    } else {
                        LocalImageMessage imageMessage = new LocalImageMessage(System.currentTimeMillis(),
                                getIntent().getStringExtra(EXTRA_LOCAL_PATH));
                        commonViewModel.uploadPics(imageMessage);
                    }
                } else {
                    // Shared text goes to each target at once: chat type 0 is addressed by chat
                    // id, and anything else as a group by contact id. The activity finishes
                    // straight after queuing the sends and does not wait for their results.
                    if (!TextUtils.isEmpty(mShareText)) {
                        showLoadingDialog();
                        for (int i = 0; i < selectedList.size(); i++) {
                            Contact contact = selectedList.valueAt(i);
                            if (contact.getChatType() == 0) {
                                chatViewModel.sendTextMessage(mShareText, null, 0,
                                        5, contact.getChatId(), System.currentTimeMillis());
                            } else {
                                getGroupChatViewModel().sendTextMessage(null, null, null, mShareText, contact.getId(), System.currentTimeMillis());
                            }
                        }
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.have_forward);
                        finish();
                        return;
                    }
                    // Each URI is resolved to a file path. A URI that cannot be resolved is
                    // skipped, and so is a file that does not exist or lies in this app's data
                    // directory.
                    if (!Utils.isEmpty(mShareFiles)) {
                        showLoadingDialog();
                        File file;
                        for (Uri uri : mShareFiles) {
                            Log.w(TAG, "filePath = " + uri.getPath() + ":" + uri.getEncodedPath());
                            String filePath = null;
                            try {
                                filePath = FileUtils.getPath(ForwardActivity.this, uri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.w(TAG, "filePath = " + filePath);
                            if (filePath == null) {
                                continue;
                            }
                            file = new File(filePath);
                            if (file.exists() && !isAppPrivateFile(file)) {
                                Log.w(TAG, "文件存在 = " + filePath);
                                long fileSize = FileUtils.getFileSize(file);
                                // The limit is 150 × 1024 × 1024 = 157,286,400 bytes. One file
                                // over it ends the whole share, even if earlier files in the loop
                                // have already started uploading.
                                if (fileSize > 150 * 1024 * 1024) {//大于150M 不能分享
                                    ToastUtils.showCenter(R.string.toast_file_is_too_large, 150L);
                                    finish();
                                    return;
                                }
                                // Images and videos go to `uploadPics`, whose result the
                                // `uploadPicsResult` observer handles. Any other type is hashed
                                // and goes to `uploadFiles`.
                                int msgType = Utils.getMsgTypeByFile(file);
                                if (msgType == Constants.MSG_TYPE_IMAGE) {
                                    LocalImageMessage imageMessage = new LocalImageMessage(System.currentTimeMillis(), file.getAbsolutePath());
                                    commonViewModel.uploadPics(imageMessage);
                                } else if (msgType == Constants.MSG_TYPE_VIDEO) {
                                    LocalVideoMessage videoMessage = new LocalVideoMessage(System.currentTimeMillis(), file.getAbsolutePath());
                                    commonViewModel.uploadPics(videoMessage);
                                } else {
                                    String md5 = "";
                                    try (FileInputStream inputStream = new FileInputStream(file.getAbsolutePath())) {
                                        long start = System.currentTimeMillis();
                                        Log.w(TAG, "md5 算法" + start);
                                        // Streams the file through MD5 and hex-encodes the 16-byte
                                        // digest, giving 32 characters. On an IOException `md5`
                                        // stays an empty string.
                                        md5 = new String(Hex.encodeHex(DigestUtils.md5(inputStream)));
                                        long time = System.currentTimeMillis();
                                        Log.w(TAG, "md5 算法 耗时" + (time - start));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The file-result observer is attached here, just before the
                                    // upload it listens for.
                                    registerUploadFileResult();
                                    LocalFileMessage fileMessage = new LocalFileMessage(System.currentTimeMillis(), file.getName(), file.getAbsolutePath(),
                                            fileSize, md5);
                                    commonViewModel.uploadFiles(fileMessage);
                                }
                            }
                        }
                    } else {
                        // In-app forward. The dialog shows the targets and messages, and its
                        // confirm runs `startSend`. Cancel does nothing, so the selection stays as
                        // it was.
                        ForwardDialog dialog = new ForwardDialog(ForwardActivity.this);
                        dialog.setSelectedList(selectedList);
                        dialog.setChatMessageList(chatMessageList);
                        dialog.setOnClickListener(new ForwardDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClicked() {
                                startSend();
                            }

                            @Override
                            public void onCancleClicked() {
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // Starts in the same dimmed state that an empty selection produces.
        tvRight.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
        tvRight.setAlpha(0.5f);
        tvRight.setText(R.string.confirm);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The match list is rebuilt from scratch on every edit.
                searchResultList.clear();
                // An empty query brings back the full `mItems` list and clears the highlight.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivClearInput.setVisibility(View.GONE);
                    setHighLightWord(null);
                    mAdapter.setItems(mItems);
                    mAdapter.notifyDataSetChanged();
                    showContent();
                } else {
                    ivClearInput.setVisibility(View.VISIBLE);
                    String key = etSearch.getText().toString();

                    // A contact matches when its nickname, or its non-empty remark, contains the
                    // query. `String.contains` is case-sensitive.
                    for (Object o : mItems) {
                        if (!(o instanceof Contact)) continue;
                        Contact contact = (Contact) o;
                        if (contact.getNickName().contains(key) || (!TextUtils.isEmpty(contact.getRemark()) && contact.getRemark().contains(key))) {
                            // Headers are added only in the contacts tab, where `mItems` holds
                            // groups first and friends after. For matches [groupA, friendB] the
                            // result is ["Group", groupA, "Contacts", friendB].
                            if (!isRecent) {
                                if (searchResultList.size() == 0) {
                                    if (contact.getChatType() == 1) {
                                        searchResultList.add(ResourceUtils.getString(R.string.group));
                                    } else {
                                        searchResultList.add(ResourceUtils.getString(R.string.tab_contact));
                                    }
                                } else {
                                    // The last element is always a `Contact` here, because every
                                    // header added is followed at once by the matching contact.
                                    if (contact.getChatType() == 0 && ((Contact) searchResultList.get(searchResultList.size() - 1)).getChatType() == 1) {
                                        searchResultList.add(ResourceUtils.getString(R.string.tab_contact));
                                    }
                                }
                            }
                            searchResultList.add(contact);
                        }
                    }
                    // With no matches, the empty state is shown and the toolbar and search box ids
                    // are passed to it. The adapter keeps its previous items.
                    if (searchResultList.size() != 0) {
                        setHighLightWord(key);
                        mAdapter.setItems(searchResultList);
                        showContent();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mStateLayout.showEmpty(R.drawable.ic_search_no_result, ResourceUtils.getString(R.string.search_no_result), new Integer[]{R.id.toolbar, R.id.rl_search});
                    }
                }
            }
        });
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Canonical paths resolve symlinks and ".." segments before the check. With data dir
     * `/data/user/0/pkg`, the path `/data/user/0/pkg/files/a` counts as private, but
     * `/data/user/0/pkgX/a` does not, thanks to the separator suffix.
     */
    private boolean isAppPrivateFile(File file) {
        try {
            String canonical = file.getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as private, so callers skip that file.
            return true;
        }
    }

    /**
     * On a result that has a URL, builds a `FileBean`, sends it to every target and finishes. Any
     * other result shows the server message or a generic failure, then finishes too.
     */
    private void registerUploadFileResult() {
        // The file sends below report into these results, which exist only once asked for.
        chatViewModel.sendFileMessageResult();
        getGroupChatViewModel().sendFileMessageResult();
        commonViewModel.uploadFilesResult().observe(ForwardActivity.this, uploadFileResult -> {
            if (uploadFileResult != null && !TextUtils.isEmpty(uploadFileResult.getUrl())) {
                FileBean fileBean = new FileBean();
                fileBean.setId(uploadFileResult.getId());
                fileBean.setFileName(uploadFileResult.getFileName());
                fileBean.setFileSize(uploadFileResult.getSize());
                // The suffix is the text after the last dot, in lower case, so "Report.PDF"
                // becomes "pdf". With no dot, `lastIndexOf` returns -1 and the whole name is used.
                fileBean.setFileSuffix(fileBean.getFileName().substring(fileBean.getFileName().lastIndexOf(".") + 1
                ).toLowerCase());
                fileBean.setFileUrl(uploadFileResult.getUrl());
                fileBean.setFilePath(uploadFileResult.getPath());
                fileBean.setMd5(uploadFileResult.getMd5());
                FilePathUtil.save(fileBean.getFilePath(), fileBean.getId(), fileBean.getMd5());
                int id;
                for (int i = 0; i < selectedList.size(); i++) {
                    Contact contact = selectedList.valueAt(i);
                    // A target with chat id 0 is addressed by its own contact id. Chat type 1 goes
                    // through the group view model.
                    id = contact.getChatId() != 0 ? contact.getChatId() : contact.getId();
                    if (contact.getChatType() == 1) {

                        getGroupChatViewModel().sendFileMessage(id, fileBean);
                    } else {
                        chatViewModel.sendFileMessage(id, fileBean);
                    }
                }
                // The first upload result, success or failure, finishes the activity.
                ToastUtils.showCenter(R.string.have_forward);
                dismissLoadingDialog();
                finish();
            } else {
                if (uploadFileResult != null && !TextUtils.isEmpty(uploadFileResult.getMessage())) {
                    ToastUtils.showCenter(uploadFileResult.getMessage());
                } else {
                    ToastUtils.showCenter(R.string.forward_fail);
                }
                dismissLoadingDialog();
                finish();
            }
        });
    }

    @OnClick(R.id.iv_clear_input)
    public void clearInput() {
        // Setting empty text fires `afterTextChanged`, which restores the full list and hides this
        // clear button.
        etSearch.setText("");
        etSearch.setSelection(0);
    }

    /**
     * The null check covers calls made before `initView` has created the binder.
     */
    private void setHighLightWord(String key) {
        if (contactSelectViewBinder != null) {
            contactSelectViewBinder.setHighLightWord(key);
        }
    }

    /**
     * Text from an `ACTION_SEND` intent with a "text" MIME type. When it is non-empty, confirm
     * sends text instead of files.
     */
    private String mShareText;

    @Override
    protected void initData() {
        super.initData();
        Log.w(TAG, "分享的数据：" + getIntent().toString());
        String action = getIntent().getAction();
        String type = getIntent().getType();
        Log.w(TAG, "action：" + action + ";data:");
        Uri uri;
        // `ACTION_SEND` with a text MIME type reads `EXTRA_TEXT`. Any other type reads a single
        // `EXTRA_STREAM` URI.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("text")) {
                mShareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                Log.w(TAG, "text：" + mShareText);
            } else {
                uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                mShareFiles.add(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            // For multiple shares, the list must be non-empty, hold at most 9 URIs, and every URI
            // must resolve to an image MIME type; otherwise the activity finishes with a toast.
            // For example, 10 URIs are rejected.
            mShareFiles = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (Utils.isEmpty(mShareFiles)) {
                ToastUtils.show(getString(R.string.file_not_exist));
                finish();
                return;
            }
            if (mShareFiles.size() > 9) {
                ToastUtils.showCenter(R.string.picture_message_max_num, 9);
                finish();
                return;
            }
            for (Uri uri1 : mShareFiles) {
                Log.w(TAG, "文件信息:" + uri1.getPath() + "::" + uri1.getEncodedPath());
                if (PictureMimeType.isHasImage(getContentResolver().getType(uri1))) {
                } else {
                    ToastUtils.showCenter(R.string.share_multiple_rule);
                    finish();
                    return;
                }
            }
        } else {
            // With no share action, this is an in-app forward, and the messages come from
            // `EXTRA_MSG`.
            chatMessageList = getIntent().getParcelableArrayListExtra(EXTRA_MSG);
            isMergeForward = getIntent().getBooleanExtra(EXTRA_MERGE_FORWARD, false);
            if (isMergeForward) {
                toName = getIntent().getStringExtra(EXTRA_TO_NAME);
            }
        }


        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        //发送图片
        if (singleType || !TextUtils.isEmpty(mShareText) || !Utils.isEmpty(mShareFiles)) {
            commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
            // A successful upload sends the image to each target by chat id or contact id. A
            // failed one counts all its target sends as done, because they will never happen.
            commonViewModel.uploadPicsResult().observe(this, uploadPicResult -> {
                //大部分图片分享都在这里
                Log.w(TAG, "uploadPicsResult");
                if (uploadPicResult != null && !TextUtils.isEmpty(uploadPicResult.getUrl())) {
                    Log.w(TAG, "uploadPicsResult:" + uploadPicResult.getUrl());
                    int id;
                    for (int i = 0; i < selectedList.size(); i++) {
                        Contact contact = selectedList.valueAt(i);
                        id = contact.getChatId() != 0 ? contact.getChatId() : contact.getId();
                        if (contact.getChatType() == 1) {
                            getGroupChatViewModel().sendImageMessage(id, uploadPicResult);
                        } else {
                            chatViewModel.sendImageMessage(id, uploadPicResult);
                        }
                    }
                } else {//失败了。
                    // With 3 files and 2 targets, the expected total is 6. One failed upload adds
                    // 2 at once.
                    sendCount += selectedList.size();
                    // An empty share list means single local media, so one failure ends
                    // everything.
                    if (mShareFiles.size() == 0) {
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.forward_fail);
                        finish();
                    } else if (sendCount >= mShareFiles.size() * selectedList.size()) {
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.forward_fail);
                        finish();
                    }
                }
            });
            // In single mode, the first send result finishes the activity with the server message
            // or a default one. In multi mode, each result adds one until files × targets is
            // reached: 2 files × 3 targets needs 6.
            chatViewModel.sendImageMessageResult().observe(this, ideaMessage -> {
                if (singleType) {
                    if (ideaMessage != null && ideaMessage.isOk()) {
                        ToastUtils.showCenter(R.string.have_forward);
                        finish();
                    } else if (ideaMessage != null && !TextUtils.isEmpty(ideaMessage.getMsg())) {
                        ToastUtils.showCenter(ideaMessage.getMsg());
                        finish();
                    } else {
                        ToastUtils.showCenter(R.string.forward_fail);
                        finish();
                    }
                } else {
                    sendCount++;
                    if (sendCount >= mShareFiles.size() * selectedList.size()) {
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.have_forward);
                        finish();
                    }
                }
            });
            // Registered only when text is shared. Each result finishes the activity.
            if (!TextUtils.isEmpty(mShareText)) {
                chatViewModel.sendTextMessageResult().observe(this, ideaMessage -> {
                    dismissLoadingDialog();
                    ToastUtils.showCenter(R.string.have_forward);
                    finish();
                });
            }
        }
        // The result of `transpondMsg` from `startSend`. On null the dialog closes but the
        // activity stays open, so the user can confirm again.
        chatViewModel.observerTranspondMsgResult().observe(this, ideaMessage -> {
            dismissLoadingDialog();
            if (ideaMessage != null) {
                ToastUtils.showCenter(R.string.have_forward);
                finish();
            } else {
                ToastUtils.showCenter(R.string.forward_fail);
            }
        });


        // Observers are registered before the first chat-list request so that no result is missed.
        // `requestContactsList` creates the `contactViewModel` that the group callback uses.
        initRecentList();
        initGroupList();
        requestContactsList();
        chatViewModel.requestChatList();
    }

    @Override
    protected void onResume() {
        // Checks the shared files again each time the activity resumes: missing, unresolvable or
        // private files raise "-1", and files over 150 MB raise "-2".
        super.onResume();
        //检测一下文件是否还存在，以及大小
        if (!isCheck) {
            if (!Utils.isEmpty(mShareFiles)) {
                Observable.just(mShareFiles).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .flatMap(uriList -> Observable.create((ObservableOnSubscribe<Uri>) e -> {
                            File file;
                            for (Uri uri : uriList) {
                                Log.w(TAG, "filePath = " + uri.getPath() + ":" + uri.getEncodedPath());
                                String filePath = null;
                                try {
                                    filePath = FileUtils.getPath(MyApplication.getApplication(), uri);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                Log.w(TAG, "filePath = " + filePath);
                                if (filePath == null) {
                                    // The first failing URI stops the loop, so the files after it
                                    // are not checked.
                                    e.onError(new Throwable("-1"));
                                    return;
                                }
                                file = new File(filePath);
                                if (file.exists() && !isAppPrivateFile(file)) {
                                    Log.w(TAG, "文件存在 = " + filePath);
                                    long fileSize = FileUtils.getFileSize(file);
                                    if (fileSize > 150 * 1024 * 1024) {//大于150M 不能分享
                                        e.onError(new Throwable("-2"));
                                        return;
                                    }
                                } else {
                                    e.onError(new Throwable("-1"));
                                    return;
                                }
                            }
                            e.onComplete();
                        })).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object uri) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // "-1" means the file is unavailable. Any other message is taken as too
                        // large.
                        if ("-1".equals(e.getMessage())) {
                            ToastUtils.showCenter(R.string.file_not_exist);
                            finish();
                        } else {
                            ToastUtils.showCenter(R.string.toast_file_is_too_large, 150L);
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

    }


    private String toName;
    /**
     * Shared by the private and group image observers and the upload-failure path. All of them
     * compare it with files × targets.
     */
    private int sendCount;//已处理的发送个数
    /**
     * Set from the intent in `initData`.
     */
    private boolean isMergeForward;

    /**
     * Created lazily, and its observers are attached only on this first creation. Every group send
     * goes through this getter, so the observers exist before any group result arrives.
     */
    private GroupChatViewModel getGroupChatViewModel() {
        if (groupChatViewModel == null) {
            groupChatViewModel = new ViewModelProvider(this).get(GroupChatViewModel.class);
            groupChatViewModel.sendImageMessageResult().observe(this, ideaMessage -> {
                if (singleType) {
                    if (ideaMessage != null && ideaMessage.isOk()) {
                        ToastUtils.showCenter(R.string.have_forward);
                        finish();
                    } else if (ideaMessage != null && !TextUtils.isEmpty(ideaMessage.getMsg())) {
                        ToastUtils.showCenter(ideaMessage.getMsg());
                        finish();
                    } else {
                        ToastUtils.showCenter(R.string.forward_fail);
                        finish();
                    }
                } else {
                    // Same counting as the private-chat observer, on the same `sendCount`, so
                    // mixed group and private sends reach one total.
                    sendCount++;
                    if (sendCount >= mShareFiles.size() * selectedList.size()) {
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.have_forward);
                        finish();
                    }
                }
            });
            if (!TextUtils.isEmpty(mShareText)) {
                groupChatViewModel.sendTextMessageResult().observe(this, ideaMessage -> {
                    dismissLoadingDialog();
                    ToastUtils.showCenter(R.string.have_forward);
                    finish();
                });
            }
        }
        return groupChatViewModel;
    }

    /**
     * Rebuilds the staging list with a group header and one chat-type-1 `Contact` per group. It
     * then requests friends whether or not groups loaded, and the friends callback publishes both
     * parts.
     */
    private void initGroupList() {
        groupViewModel.myGroupResult().observe(this, bean -> {
            mItems_temps.clear();
            if (bean != null && bean.isOk() && !Utils.isEmpty(bean.getData())) {
                mItems_temps.add(ResourceUtils.getString(R.string.group));
                for (Group group : bean.getData()) {
                    //toId = groupId
                    mItems_temps.add(new Contact(group.getId(), group.getGroupName(), group.getGroupImg(), 1, group.getId()));
                }
            }
            contactViewModel.requestFriendsList(0);
        });
    }

    private void initRecentList() {

        // Pages of recent chats are appended to `mItems`. A null response shows an error with a
        // retry that requests the first page again.
        chatViewModel.chatListResult().observe(this, chatWindowResponse -> {
            if (chatWindowResponse == null) {
                mStateLayout.showError(R.drawable.ic_network_error, ResourceUtils.getString(R.string.request_fail), null, v -> {
                    chatViewModel.requestChatList();
                });
                return;
            }
            if (chatWindowResponse.isOk()) {
                if (!Utils.isEmpty(chatWindowResponse.getData())) {
                    for (ChatWindow chatWindow : chatWindowResponse.getData()) {
                        // The target id is the other side of the chat: when `toId` is the current
                        // user's id, `fromId` is used instead.
                        mItems.add(new Contact(chatWindow.getChatId(), chatWindow.getDisplayName(), chatWindow.getHeadImg(), chatWindow.getChatType(), chatWindow.getToId() == MyApplication.getApplication().getMyId() ? chatWindow.getFromId() : chatWindow.getToId()));
                    }
                    ((Contact) mItems.get(mItems.size() - 1)).setLast(true);
                    mAdapter.notifyDataSetChanged();
                    // A `getNum` of 0 ends paging. Any other value is passed back to request the
                    // next page.
                    if (chatWindowResponse.getNum() == 0) {
                        mStateLayout.showContent();
                    } else {
                        chatViewModel.requestChatList(chatWindowResponse.getNum());
                    }
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mStateLayout.showEmpty();
                }
            } else {
                ToastUtils.showCenter(TextUtils.isEmpty(chatWindowResponse.getMsg()) ? ResourceUtils.getString(R.string.request_fail) : chatWindowResponse.getMsg());
                mStateLayout.showEmpty();
            }
        });

    }


    private void requestContactsList() {
        // Created here rather than in `initData`, but before any request whose callback calls
        // `requestFriendsList`.
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        contactViewModel.requestFriendsListResult().observe(this, friendsListResponse -> {
            // A response counts as answered when it is ok or carries a message. Null or silent
            // failures get the generic toast.
            if (friendsListResponse != null && (friendsListResponse.isOk() || !TextUtils.isEmpty(friendsListResponse.getMsg()))) {
                if (friendsListResponse.isOk()) {
                    if (friendsListResponse.getData() != null && !Utils.isEmpty(friendsListResponse.getData())) {

                        mItems_temps.add(ResourceUtils.getString(R.string.tab_contact));
                        for (ContactFiendsResponse.ListBean bean : friendsListResponse.getData()) {
                            // Each relation list is appended, and its last contact is flagged,
                            // marking where each group of friends ends.
                            mItems_temps.addAll(bean.getRelationList());
                            ((Contact) mItems_temps.get(mItems_temps.size() - 1)).setLast(true);
                        }
                        // `mItems` is replaced only here, after the groups and friends are both
                        // staged.
                        mItems.clear();
                        mItems.addAll(mItems_temps);
                        mAdapter.notifyDataSetChanged();
                        mStateLayout.showContent();
                        mRecyclerView.scrollToPosition(0);
                    } else {//显示添加好友
                        showNoContact();
                    }
                } else {
                    showNoContact();
                    ToastUtils.showCenter(friendsListResponse.getMsg());
                }
            } else {
                ToastUtils.showCenter(R.string.toast_request_contact_list_fail);
                showNoContact();
            }
        });
    }

    /**
     * The error view offers to add a contact. Choosing it opens the add screen and closes this
     * one.
     */
    private void showNoContact() {
        //去添加
        mStateLayout.showError(R.drawable.ic_no_data, ResourceUtils.getString(R.string.no_contact_to_add),
                ResourceUtils.getString(R.string.to_add), view -> {
                    startActivity(new Intent(ForwardActivity.this, AddContactActivity.class));
                    finish();
                }, new Integer[]{R.id.toolbar});
    }

    private boolean isCheck = false;
    /**
     * Starts true to match `tvRecent` being selected in `initView`. The search adds headers only
     * when it is false.
     */
    private boolean isRecent = true;
    /**
     * Picked targets keyed by contact id. It is cleared on each tab switch.
     */
    private SparseArray<Contact> selectedList = new SparseArray<>();
    /**
     * Matches of the current query. While it is non-empty, adapter positions refer to it instead
     * of `mItems`.
     */
    private List<Object> searchResultList = new ArrayList<>();

    @OnClick({R.id.tv_recent, R.id.tv_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recent:
                isRecent = true;
                selectTab();
                break;
            case R.id.tv_contact:
                isRecent = false;
                selectTab();
                break;
        }
    }

    /**
     * Switching tabs clears the selection and resets the button. The recent tab empties `mItems`
     * before reloading, because its observer appends. The contacts tab requests groups, which
     * chain to friends and then replace `mItems`.
     */
    private void selectTab() {
        tvRight.setText(R.string.confirm);
        tvRight.setAlpha(0.5f);
        selectedList.clear();
        tvRecent.setSelected(isRecent);
        tvContact.setSelected(!isRecent);
        if (isRecent) {
            if (mItems.size() > 0) {
                mItems.clear();
                mAdapter.notifyDataSetChanged();
            }
            chatViewModel.requestChatList();
        } else {
            groupViewModel.requestMyGroup();
        }
    }

    /**
     * Builds a list of targets as {chatType, toId}, with toId as the chat id or else the contact
     * id, and a list of messages as {content, msgType, msgSource, msgSourceId}, where msgSource is
     * the sender name. It sends both through `transpondMsg`. For 2 targets and 3 messages that is
     * 2 and 3 JSON objects. A failed put leaves that object partly filled but still adds it.
     */
    final void startSend() {
        showLoadingDialog(R.string.forwarding);
        JSONArray toChatList = new JSONArray();
        JSONArray merges = new JSONArray();
        for (int i = 0; i < selectedList.size(); i++) {
            Contact contact = selectedList.valueAt(i);
            JSONObject jsub = new JSONObject();
            try {

                jsub.put("chatType", contact.getChatType());
                jsub.put("toId", contact.getChatId() != 0 ? contact.getChatId() : contact.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            toChatList.put(jsub);
        }

        // `chatMessageList` comes from `EXTRA_MSG` and is not null-checked here. This method is
        // reached only from the forward dialog, in the in-app mode.
        for (int i = 0; i < chatMessageList.size(); i++) {
            ChatMessage chatMessage = chatMessageList.get(i);
            JSONObject object = new JSONObject();

            try {
                object.put("content", chatMessage.getContent());
                object.put("msgType", chatMessage.getMsgType());
                object.put("msgSource", chatMessage.getFromName());
                object.put("msgSourceId", chatMessage.getFromId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            merges.put(object);
        }
        chatViewModel.transpondMsg(merges, toChatList);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward;
    }
}
