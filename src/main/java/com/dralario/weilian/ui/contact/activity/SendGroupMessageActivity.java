/*
 * Lets the user write one message, whether text, a sticker, or picked or captured images and
 * videos, and send it to every contact passed in through the launch intent. Text and stickers go
 * straight to GroupChatViewModel.sendFriendMessage with the contacts' ids. Media first goes
 * through CommonViewModel.uploadPics, and each upload URL that comes back is then sent with
 * MSG_TYPE_IMAGE, whether the upload was an image or a video. All these paths share the counter
 * pendingRequests: each upload or send adds one before it starts and each observed result removes
 * one. The screen returns a result code only when a successful send leaves nothing outstanding.
 */
package com.dralario.weilian.ui.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.LocalVideoMessage;
import com.dralario.weilian.ui.chat.viewModel.GroupChatViewModel;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.utils.GlideEngine;
import com.dralario.weilian.utils.SoftKeyBoardListener;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.branezo.keyborad.EmojiClickListener;
import com.branezo.keyborad.EmotionKeyBroad;
import com.branezo.keyborad.EmotionKit;
import com.branezo.keyborad.EmotionLayout;

import java.util.ArrayList;
import java.util.List;

public class SendGroupMessageActivity extends BaseActivity {
    /**
     * Intent key under which enterActivity stores the recipient list and initData reads it back.
     */
    public static String EXTRA_CONTACT_LIST = "contact_list";
    /**
     * Recipients read in initData; when null or empty, no send is ever requested, because every
     * send path checks this list first.
     */
    private ArrayList<Contact> mContactList;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private GroupChatViewModel viewModel;
    @BindView(R.id.toolbar)
    View llBaseHeader;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.edit_chat)
    EditText etChat;
    @BindView(R.id.emotion_chat)
    EmotionLayout emotionLayout;
    @BindView(R.id.more_menu)
    View moreMenu;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_name)
    TextView tvMessageName;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    /**
     * Wall-clock milliseconds of the last text send that got past the throttle; the starting value
     * 0 lets the first send through.
     */
    private long lastSendTime = 0;
    /**
     * Bottom margin in pixels given to inputLayout: the keyboard height when the system keyboard
     * opened by itself, otherwise 0.
     */
    private int heightDifference;
    /**
     * Minimum gap in milliseconds between two text sends, checked against lastSendTime in
     * sendTextMessage.
     */
    private static final int LIMIT_SEND_TIME = 2 * 1000;
    private EmotionKeyBroad emotionKeyBroad;
    /**
     * Set by a tap on the emotion button so the next keyboard show or hide callback treats the
     * change as a panel switch; both callbacks reset it to false.
     */
    private boolean isClickEmotionBtn = false;
    private CommonViewModel commonViewModel;
    private SoftKeyBoardListener mSoftKeyBoardListener;
    /**
     * Uploads and sends started but not yet answered. The screen finishes only when this is 0.
     */
    private int pendingRequests = 0;

    /**
     * A Context that is not an Activity has no task of its own, and Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from it.
     */
    public static void enterActivity(Context context, ArrayList<Contact> contactList) {
        Intent intent = new Intent(context, SendGroupMessageActivity.class);
        intent.putExtra(EXTRA_CONTACT_LIST, contactList);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_group_message_layout;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }


    @Override
    protected void initData() {
        // Fills the header with the recipient count and the display names joined by ", " with no
        // trailing separator, so contacts A, B and C give "A, B, C". A null or empty list leaves
        // both labels as the layout set them.
        mContactList = getIntent().getParcelableArrayListExtra(SendGroupMessageActivity.EXTRA_CONTACT_LIST);
        if (!Utils.isEmpty(mContactList)){
            tvMessageTitle.setText("你将发送消息给"+mContactList.size()+"位朋友：");
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < mContactList.size(); i++) {
                // Only the last name is appended without the separator.
                if (i == mContactList.size() - 1) {
                    name.append(mContactList.get(i).getDisplayName());
                } else {
                    name.append(mContactList.get(i).getDisplayName());
                    name.append(", ");
                }
            }
            tvMessageName.setText(name);
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("群发");
        ivVoice.setVisibility(View.GONE);
        tvFile.setVisibility(View.GONE);

        // ViewModelProvider(this) scopes both view models to this activity, and the observers
        // below are tied to its lifecycle.
        viewModel = new ViewModelProvider(this).get(GroupChatViewModel.class);
        // Every branch closes the loading dialog. Only a response whose isOk() is true finishes
        // the screen, once no upload or send is still pending. A failure shows the server's msg
        // when it is non-empty, otherwise the generic failure toast.
        viewModel.sendFriendMessageResult().observe(this, new Observer<BaseResponseBean<String>>() {
            @Override
            public void onChanged(BaseResponseBean<String> stringBaseResponseBean) {
                // Math.max keeps the counter at zero or above if a result arrives without a
                // matching increment.
                pendingRequests = Math.max(0, pendingRequests - 1);
                dismissLoadingDialog();
                if (stringBaseResponseBean==null) {
                    ToastUtils.showCenter(R.string.toast_message_send_fail);
                } else {
                    if ( !stringBaseResponseBean.isOk() && !TextUtils.isEmpty(stringBaseResponseBean.getMsg())) {
                        ToastUtils.showCenter(stringBaseResponseBean.getMsg());
                    } else if (stringBaseResponseBean.isOk()) {
                        ToastUtils.showCenter("消息发送成功");
                        // Worked case: two picked images set the counter to 2. Each upload result
                        // takes it to 1 and its send brings it back to 2. The first successful
                        // send leaves 1 and the screen stays; the second leaves 0 and the screen
                        // finishes.
                        if (pendingRequests == 0) {
                            setResult(Constants.SEND_GROUP_MESSAGE_RESULT_CODE);
                            finish();
                        }
                    } else {
                        ToastUtils.showCenter(R.string.toast_message_send_fail);
                    }
                }
            }
        });

        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        // Removes one for the finished upload and, when a URL came back, adds one for the send it
        // starts, so the counter never reaches zero between an upload and its send. A result with
        // no URL only shows a toast and sends nothing.
        commonViewModel.uploadPicsResult().observe(this, uploadPicturesResult -> {
            pendingRequests = Math.max(0, pendingRequests - 1);
            if (uploadPicturesResult!=null&&!TextUtils.isEmpty(uploadPicturesResult.getUrl())){
                if (!Utils.isEmpty(mContactList)) {
                    List<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < mContactList.size(); i++) {
                        ids.add(mContactList.get(i).getId());
                    }
                    showLoadingDialog();
                    pendingRequests++;
                    viewModel.sendFriendMessage(uploadPicturesResult.getUrl(), Constants.MSG_TYPE_IMAGE, ids);
                }
            } else {
                if (uploadPicturesResult instanceof LocalImageMessage){
                    //图片
                    ToastUtils.showCenter(R.string.toast_image_send_fail);
                } else if (uploadPicturesResult instanceof LocalVideoMessage){
                    //视频
                    ToastUtils.showCenter(R.string.toast_image_send_fail);
                } else {
                    ToastUtils.showCenter(R.string.toast_image_send_fail);
                }
            }
        });

        setEdtTextListener();
        setSoftKeyBoardListener();
    }

    /**
     * Hooks the input box, the emotion keyboard, emoji insertion and the panel callbacks together;
     * initView calls it before setSoftKeyBoardListener.
     */
    private void setEdtTextListener() {
        // 自适应换行，默认多行显示
        this.etChat.setHorizontallyScrolling(false);
        etChat.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows ivMore and hides tvSend, and any text does the reverse, so this
                // watcher never leaves both visible.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    Utils.hideView(tvSend);
                    Utils.showView(ivMore);
                } else {
                    Utils.hideView(ivMore);
                    Utils.showView(tvSend);
                }

            }
        });

        //表情键盘
        emotionKeyBroad = new EmotionKeyBroad() {
            @Override
            protected boolean controlShowKeyBroad() {
                return false;
            }

        };


        //设置表情相关初始化
        EmotionKit.setStickerListener(sticker -> {
            // A picked sticker is an image already online: its URL goes to the picked friends as
            // an uploaded picture does.
            if (!Utils.isEmpty(mContactList)) {
                List<Integer> ids = new ArrayList<>();
                for (Contact contact : mContactList) {
                    ids.add(contact.getId());
                }
                showLoadingDialog();
                pendingRequests++;
                viewModel.sendFriendMessage(sticker.getUrl(), Constants.MSG_TYPE_IMAGE, ids);
            }
        });

        // Ties the root view, input row, emotion panel, edit box and the toggle button with its
        // two icons into one emotion keyboard, built with the application context.
        emotionKeyBroad
                .setRootView(llRoot)
                .setInputLayout(inputLayout)
                .setEmotionLayout(emotionLayout)
                .setEditText(etChat)
                .setSwitchButton(ivEmoji, R.drawable.ic_dialogue_expression, R.drawable.ic_dialogue_keyborad)
                .build(MyApplication.getApplication());

        emotionKeyBroad.setEmojiClickListener(new EmojiClickListener() {

            @Override
            public void onEmojiClick(SpannableString emoji) {
                int startIndex = etChat.getSelectionStart();
                int endIndex = etChat.getSelectionEnd();

                // A negative selection start means the box has no cursor, so the emoji goes to the
                // end of the text.
                if (startIndex < 0) {
                    etChat.append(emoji);
                } else {
                    // The selection can run backwards, so min and max give the real range; a
                    // selection from 5 back to 2 has characters 2 to 5 replaced by the emoji.
                    etChat.getText().replace(Math.min(startIndex, endIndex),
                            Math.max(startIndex, endIndex), emoji, 0, emoji.length());
                }
            }

            @Override
            public void onRemoveEmoji() {
                //发送删除按钮模拟点击事件
                etChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onSendClick() {
                // The panel's send button takes the same path as tvSend, with the same empty check
                // and throttle.
                sendTextMessage();
            }
        });

        emotionKeyBroad.setListener(new EmotionKeyBroad.Listener() {
            @Override
            public void onGetHeight(int height) {

            }

            @Override
            public void onClickBtn() {
                Utils.hideView(moreMenu);
                showInput();
                // Marks the coming keyboard change as caused by the emotion button, which
                // keyBoardShow and keyBoardHide read.
                isClickEmotionBtn = true;
            }

            @Override
            public void onShowKeyBroad() {
                Utils.hideView(moreMenu);
                showInput();
            }

        });
    }

    /**
     * 键盘监听
     */
    private void setSoftKeyBoardListener() {
        // Turns keyboard height changes into a bottom margin on inputLayout, so the input row sits
        // above the system keyboard but not above the emotion panel.
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (isClickEmotionBtn) {
                    // When the change came from the emotion button, the margin is 0 and the input
                    // row is not pushed up by the keyboard height.
                    heightDifference = 0;
                } else {
                    heightDifference = height;
                }
                emotionKeyBroad.showKeyboard();
                setEditViewMarginBottom();
                isClickEmotionBtn = false;
            }

            @Override
            public void keyBoardHide(int height) {
                if (!isClickEmotionBtn) {
                    // The emotion panel is hidden only when the keyboard closed for some other
                    // reason; after an emotion button tap the panel stays.
                    emotionKeyBroad.hideKeyBroad();
                }
                heightDifference = 0;
                setEditViewMarginBottom();
                isClickEmotionBtn = false;
            }
        });

    }

    private void setEditViewMarginBottom() {
        // The cast needs inputLayout's parent to be a RelativeLayout; any other parent gives a
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        layoutParams.bottomMargin = heightDifference;
        inputLayout.setLayoutParams(layoutParams);
    }

    private void showInput() {
        // Enables the box and puts the cursor after the last character, so new input and emojis go
        // to the end.
        etChat.setEnabled(true);
        etChat.setSelection(etChat.length());
    }

    @OnClick(R.id.tv_send)
    public void sendTextMessage() {
        // Checks run in order: empty input, then the throttle, then the send. With lastSendTime at
        // 10000 ms, a tap at 11500 ms is refused because 1500 is less than 2000. The time is
        // recorded before the contact-list check, so it is set even when no request goes out.
        if (Utils.isEditTextEmpty(etChat)) {
            ToastUtils.show(R.string.toast_chat_intput_empty);
        } else {
            if ((System.currentTimeMillis() - lastSendTime) < LIMIT_SEND_TIME) {
                ToastUtils.show(R.string.toast_chat_intput_too_frequently);
            } else {
                lastSendTime = System.currentTimeMillis();
                String content = etChat.getText().toString();
                if (!Utils.isEmpty(mContactList)) {
                    List<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < mContactList.size(); i++) {
                        ids.add(mContactList.get(i).getId());
                    }
                    showLoadingDialog();
                    pendingRequests++;
                    viewModel.sendFriendMessage(content, Constants.MSG_TYPE_TEXT, ids);
                }
            }
        }
    }

    @OnClick(R.id.iv_more)
    public void showMoreMenu() {
        // Toggles the more menu; opening it calls hideKeyBroadOnly on the emotion keyboard.
        if (moreMenu.getVisibility() == View.VISIBLE) {
            Utils.hideView(moreMenu);
        } else {
            Utils.showView(moreMenu);
            emotionKeyBroad.hideKeyBroadOnly();
        }
    }

    @OnClick(R.id.tv_photo)
    public void onPickPic() {
        // Gallery picker allowing up to 9 items, at most one of them a video, with images and
        // videos mixed; the choice comes back to onActivityResult with request code 188.
        int maxSelectNum = 9;
        PictureSelector.create(SendGroupMessageActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .maxVideoSelectNum(1)//视频最大选择数量
                .isWithVideoImage(true)// 图片和视频是否可以同选
                .isCompress(true)
                .isCamera(true)
                .recordVideoSecond(20)
                .filterMaxFileSize(150 * 1024 * 1024)
                .showFilterFile(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isPreviewVideo(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isMaxSelectEnabledMask(true)
                .isUseCustomCamera(true)
                .isOriginalImageControl(true)
                .isDisplayOriginalSize(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEditorImage(true)
                .setPictureUIStyle(Utils.picSelectorUiStyle())
                .forResult(188);
    }


    @OnClick(R.id.tv_camera)
    public void onPickCamera() {
        // Single capture, photo or video up to 20 seconds, returned to onActivityResult with
        // request code 909.
        PictureSelector.create(SendGroupMessageActivity.this)
                .openCamera(PictureMimeType.ofAll())
                .isCompress(true)
                .recordVideoSecond(20)
                .isUseCustomCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(909);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked item adds one to pendingRequests before its upload starts; the upload
        // observer removes it again.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.size() > 0) {
                // A starting time of 1000 gives three items the ids 1000, 1001 and 1002, so the
                // items in one batch never share an id.
                long id = System.currentTimeMillis();
                for (LocalMedia media : images) {
                    pendingRequests++;
                    //判断图片还是视频
                    if (media.getMimeType().contains("image/")) {
                        LocalImageMessage imageMessage = new LocalImageMessage(id++, media.getNotEmptyPath());
                        commonViewModel.uploadPics(imageMessage);
                    } else {
                        LocalVideoMessage videoMessage = new LocalVideoMessage(id++, media.getNotEmptyPath());
                        commonViewModel.uploadPics(videoMessage);
                    }

                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 909) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.size() > 0) {
                // Only the first captured item is used.
                LocalMedia media = images.get(0);
                pendingRequests++;
                //判断图片还是视频
                if (media.getMimeType().contains("image/")) {
                    LocalImageMessage imageMessage = new LocalImageMessage(System.currentTimeMillis(), media.getNotEmptyPath());
                    commonViewModel.uploadPics(imageMessage);
                } else {
                    LocalVideoMessage videoMessage = new LocalVideoMessage(System.currentTimeMillis(), media.getNotEmptyPath());
                    commonViewModel.uploadPics(videoMessage);
                }
            }
        }
    }


}
