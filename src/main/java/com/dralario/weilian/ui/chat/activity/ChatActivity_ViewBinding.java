/*
 * Connects ChatActivity's view fields and click handlers to its layout, on top of the bindings
 * made by BaseRecyclerViewActivity_ViewBinding. The constructor first lets the superclass bind its
 * own views. It then looks up each view by id and stores it in an activity field, wires a
 * debounced click listener to the matching activity method, or does both. unbind() reverses this:
 * it nulls the activity fields and detaches the listeners it set, and only then calls the
 * superclass unbind. Every id looked up here is required, so removing one from the layout makes
 * construction throw.
 */
package com.dralario.weilian.ui.chat.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;
import com.dralario.weilian.widget.Microphone;
import com.branezo.keyborad.EmotionLayout;

public class ChatActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    /**
     * Kept apart from the superclass's state so this class's unbind can detect a second call and
     * clear the fields it set itself.
     */
    private ChatActivity target;

    /**
     * Views that received a click listener, held so unbind can remove those listeners. The file,
     * voice call and cancel reply views are stored only here, since no ChatActivity field is
     * assigned for them.
     */
    private View ivIconView;
    private View ivVoiceView;
    private View ivMoreView;
    private View tvSendView;
    private View tvPhotoView;
    private View tvCameraView;
    private View tvBurnMsgView;
    private View tvForwardView;
    private View tvMultipleDeleteView;
    private View tvCancelView;
    private View tvFileView;
    private View tvVoiceCallView;
    private View ivCancelReplyView;

    /**
     * Searches the activity's decor view, so setContentView must have run before this constructor.
     */
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        // The superclass binding runs first, so the base views are in place before any
        // ChatActivity field is set.
        super(target, source);

        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
        // Reused for each view that needs both a field and a listener. findRequiredView finds it
        // once, and castView converts it to the field type, throwing if the layout declares a
        // different widget class.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClickIcon'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        ivIconView = view;
        // A debounced listener drops a second click within the same frame, so a quick double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIcon();
            }
        });
        // Plain field bindings with no click handler; findRequiredViewAsType finds and casts in
        // one call and throws on a missing id or a wrong type.
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        target.etChat = Utils.findRequiredViewAsType(source, R.id.edit_chat, "field 'etChat'", EditText.class);
        target.tvVoiceState = Utils.findRequiredViewAsType(source, R.id.tv_voice_state, "field 'tvVoiceState'", TextView.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_chat, "field 'emotionLayout'", EmotionLayout.class);
        target.llSpeakState = Utils.findRequiredViewAsType(source, R.id.ll_speak_state, "field 'llSpeakState'", LinearLayout.class);
        target.microphone = Utils.findRequiredViewAsType(source, R.id.mic_phone, "field 'microphone'", Microphone.class);
        target.tvTipCancel = Utils.findRequiredViewAsType(source, R.id.tv_tip_cancel, "field 'tvTipCancel'", TextView.class);
        target.llCutDown = Utils.findRequiredViewAsType(source, R.id.ll_voice_cut_down, "field 'llCutDown'", LinearLayout.class);
        target.tvCutDownTip = Utils.findRequiredViewAsType(source, R.id.tv_voice_cut_down_tip, "field 'tvCutDownTip'", TextView.class);
        target.mVoiceTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mVoiceTimer'", Chronometer.class);
        target.tvCancelState = Utils.findRequiredViewAsType(source, R.id.tv_state_cancel, "field 'tvCancelState'", TextView.class);
        target.tvVoiceShort = Utils.findRequiredViewAsType(source, R.id.voice_too_short, "field 'tvVoiceShort'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoiceBtn' and method 'onClickVoice'");
        target.ivVoiceBtn = Utils.castView(view, R.id.iv_voice, "field 'ivVoiceBtn'", ImageView.class);
        ivVoiceView = view;
        // Unlike the other handlers, onClickVoice receives the clicked view p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVoice(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'showMoreMenu'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMoreMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendTextMessage'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendTextMessage();
            }
        });
        // The cast targets the androidx GridLayout, not the framework class, so the layout must
        // declare that same class for binding to succeed.
        target.moreMenu = Utils.findRequiredViewAsType(source, R.id.more_menu, "field 'moreMenu'", GridLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onPickPic'");
        target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
        tvPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onPickCamera'");
        target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
        tvCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_burn_msg, "field 'tvBurnMsg' and method 'showBurnDialog'");
        target.tvBurnMsg = Utils.castView(view, R.id.tv_burn_msg, "field 'tvBurnMsg'", TextView.class);
        tvBurnMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBurnDialog();
            }
        });
        // The reply bar, input container and multiple-selection menu are stored without listeners;
        // their buttons are bound separately, with listeners.
        target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
        target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", RelativeLayout.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.llMultipleMenu = Utils.findRequiredViewAsType(source, R.id.ll_multiple_menu, "field 'llMultipleMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_forward, "field 'tvForward' and method 'onForwardClick'");
        target.tvForward = Utils.castView(view, R.id.tv_forward, "field 'tvForward'", TextView.class);
        tvForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_multiple_delete, "field 'tvMultipleDelete' and method 'onDeleteMsg'");
        target.tvMultipleDelete = Utils.castView(view, R.id.tv_multiple_delete, "field 'tvMultipleDelete'", TextView.class);
        tvMultipleDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelForwardClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelForwardClick();
            }
        });
        // From here on the views get only a listener, so the private View fields are the sole
        // references this binding keeps to them.
        view = Utils.findRequiredView(source, R.id.tv_file, "method 'onPickFile'");
        tvFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickFile();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_call, "method 'voiceCall'");
        tvVoiceCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voiceCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel_reply, "method 'cancelReply'");
        ivCancelReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelReply();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and clearing this.target first means any later unbind call sees null
        // and throws.
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's references lets the view hierarchy be released even while the
        // activity object is still reachable.
        target.mRoot = null;
        target.ivIcon = null;
        target.inputLayout = null;
        target.etChat = null;
        target.tvVoiceState = null;
        target.ivEmoji = null;
        target.emotionLayout = null;
        target.llSpeakState = null;
        target.microphone = null;
        target.tvTipCancel = null;
        target.llCutDown = null;
        target.tvCutDownTip = null;
        target.mVoiceTimer = null;
        target.tvCancelState = null;
        target.tvVoiceShort = null;
        target.ivVoiceBtn = null;
        target.ivMore = null;
        target.tvSend = null;
        target.moreMenu = null;
        target.tvPhoto = null;
        target.tvCamera = null;
        target.tvBurnMsg = null;
        target.rlReply = null;
        target.layoutInput = null;
        target.tvReply = null;
        target.llMultipleMenu = null;
        target.tvForward = null;
        target.tvMultipleDelete = null;
        target.tvCancel = null;

        // Each listener holds the final target captured in the constructor, so detaching it
        // removes that reference from the views.
        ivIconView.setOnClickListener(null);
        ivIconView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        tvPhotoView.setOnClickListener(null);
        tvPhotoView = null;
        tvCameraView.setOnClickListener(null);
        tvCameraView = null;
        tvBurnMsgView.setOnClickListener(null);
        tvBurnMsgView = null;
        tvForwardView.setOnClickListener(null);
        tvForwardView = null;
        tvMultipleDeleteView.setOnClickListener(null);
        tvMultipleDeleteView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvFileView.setOnClickListener(null);
        tvFileView = null;
        tvVoiceCallView.setOnClickListener(null);
        tvVoiceCallView = null;
        ivCancelReplyView.setOnClickListener(null);
        ivCancelReplyView = null;

        // Superclass cleanup runs last, the reverse of the constructor, where the superclass
        // binding ran first.
        super.unbind();
    }
}
