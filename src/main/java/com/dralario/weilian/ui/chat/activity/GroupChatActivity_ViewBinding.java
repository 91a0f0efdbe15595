/*
 * Connects the group chat screen's layout views to fields on GroupChatActivity and routes clicks
 * on some of them to the activity's handler methods. The parent binding for the recycler-view
 * activity runs first. The constructor looks up each view by id in the source view and casts it to
 * the field's type. For each clickable view, it keeps the view in a private field and attaches a
 * debouncing click listener that calls the matching method on the target. unbind undoes this: it
 * clears the target's fields, detaches and drops every stored listener view, then lets the parent
 * binding release its own views. A binding can be unbound only once, and a second call throws.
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

public class GroupChatActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind runs. Null marks cleared bindings, and unbind uses that
   * to reject a second call.
   */
  private GroupChatActivity target;

  /**
   * Each of these View fields keeps a view that has a click listener attached, so unbind can
   * detach that listener. Some of them, such as the cancel-reply and file views, have no matching
   * field on the activity.
   */
  private View iconView;

  private View voiceView;

  private View moreView;

  private View sendView;

  private View newMessageView;

  private View newMessageBottomView;

  private View photoView;

  private View cameraView;

  private View cancelView;

  private View forwardView;

  private View multipleDeleteView;

  private View cancelReplyView;

  private View fileView;

  /**
   * Searches the whole window's decor view for ids, so the activity's content view must already be
   * set when this runs.
   */
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    // The parent binding runs first, so the fields it owns are bound before this class binds its
    // own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type. The quoted
    // text only names the field in that error message.
    target.tvMemberAndOnline = Utils.findRequiredViewAsType(source, R.id.tv_members_and_online, "field 'tvMemberAndOnline'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
    View view;
    // The view is looked up once and then serves twice: it is cast into the field and it receives
    // the click listener. That is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClickIcon'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    iconView = view;
    // The anonymous listener captures the constructor's target parameter, not the field. It
    // therefore keeps a reference to the activity until unbind removes it. Rapid repeat clicks are
    // suppressed by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIcon();
      }
    });
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.edit_chat, "field 'etChat'", EditText.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoiceBtn' and method 'onClickVoice'");
    target.ivVoiceBtn = Utils.castView(view, R.id.iv_voice, "field 'ivVoiceBtn'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers here, onClickVoice receives the clicked view.
        target.onClickVoice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'showMoreMenu'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendTextMessage'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTextMessage();
      }
    });
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_chat, "field 'emotionLayout'", EmotionLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_new_message, "field 'tvNewMessage' and method 'onClickNewMessage'");
    target.tvNewMessage = Utils.castView(view, R.id.tv_new_message, "field 'tvNewMessage'", TextView.class);
    newMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_message_bottom, "field 'tvNewMessageBottom' and method 'toBottom'");
    target.tvNewMessageBottom = Utils.castView(view, R.id.tv_new_message_bottom, "field 'tvNewMessageBottom'", TextView.class);
    newMessageBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBottom();
      }
    });
    // The voice-recording state views, from here through the cancel-state label, are bound without
    // listeners. The activity is expected to drive them itself.
    target.tvVoiceState = Utils.findRequiredViewAsType(source, R.id.tv_voice_state, "field 'tvVoiceState'", TextView.class);
    target.llSpeakState = Utils.findRequiredViewAsType(source, R.id.ll_speak_state, "field 'llSpeakState'", LinearLayout.class);
    target.microphone = Utils.findRequiredViewAsType(source, R.id.mic_phone, "field 'microphone'", Microphone.class);
    target.tvVoiceShort = Utils.findRequiredViewAsType(source, R.id.voice_too_short, "field 'tvVoiceShort'", TextView.class);
    target.mVoiceTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mVoiceTimer'", Chronometer.class);
    target.tvTipCancel = Utils.findRequiredViewAsType(source, R.id.tv_tip_cancel, "field 'tvTipCancel'", TextView.class);
    target.llCutDown = Utils.findRequiredViewAsType(source, R.id.ll_voice_cut_down, "field 'llCutDown'", LinearLayout.class);
    target.tvCutDownTip = Utils.findRequiredViewAsType(source, R.id.tv_voice_cut_down_tip, "field 'tvCutDownTip'", TextView.class);
    target.tvCancelState = Utils.findRequiredViewAsType(source, R.id.tv_state_cancel, "field 'tvCancelState'", TextView.class);
    // The more-menu grid uses the AndroidX GridLayout, so the layout must declare that same class
    // or the cast fails.
    target.moreMenu = Utils.findRequiredViewAsType(source, R.id.more_menu, "field 'moreMenu'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onPickPic'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onPickCamera'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickCamera();
      }
    });
    // The reply bar and its text have no listener. Only the close icon further below is clickable.
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelForwardClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelForwardClick();
      }
    });
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", RelativeLayout.class);
    target.llMultipleMenu = Utils.findRequiredViewAsType(source, R.id.ll_multiple_menu, "field 'llMultipleMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'tvForward' and method 'onForwardClick'");
    target.tvForward = Utils.castView(view, R.id.tv_forward, "field 'tvForward'", TextView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForwardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_delete, "field 'tvMultipleDelete' and method 'onDeleteMsg'");
    target.tvMultipleDelete = Utils.castView(view, R.id.tv_multiple_delete, "field 'tvMultipleDelete'", TextView.class);
    multipleDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteMsg();
      }
    });
    // No activity field exists for this view, only the cancelReply handler. So unbind detaches its
    // listener but clears no field for it.
    view = Utils.findRequiredView(source, R.id.iv_cancel_reply, "method 'cancelReply'");
    cancelReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelReply();
      }
    });
    // The file picker row is likewise bound only for its click, which calls onPickFile.
    view = Utils.findRequiredView(source, R.id.tv_file, "method 'onPickFile'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickFile();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the activity's fields can still be reached after the target field
    // is set to null.
    GroupChatActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the target was set to
    // null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets to null every view field that the constructor assigned on the activity, so the activity
    // no longer references the torn-down views through them.
    target.tvMemberAndOnline = null;
    target.mRoot = null;
    target.ivIcon = null;
    target.inputLayout = null;
    target.etChat = null;
    target.ivEmoji = null;
    target.ivVoiceBtn = null;
    target.ivMore = null;
    target.tvSend = null;
    target.emotionLayout = null;
    target.tvNewMessage = null;
    target.tvNewMessageBottom = null;
    target.tvVoiceState = null;
    target.llSpeakState = null;
    target.microphone = null;
    target.tvVoiceShort = null;
    target.mVoiceTimer = null;
    target.tvTipCancel = null;
    target.llCutDown = null;
    target.tvCutDownTip = null;
    target.tvCancelState = null;
    target.moreMenu = null;
    target.tvPhoto = null;
    target.tvCamera = null;
    target.rlReply = null;
    target.tvReply = null;
    target.tvCancel = null;
    target.layoutInput = null;
    target.llMultipleMenu = null;
    target.tvForward = null;
    target.tvMultipleDelete = null;

    // Setting each listener to null breaks the chain from view to listener to activity that the
    // captured target created. The stored views are then set to null as well.
    iconView.setOnClickListener(null);
    iconView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    newMessageView.setOnClickListener(null);
    newMessageView = null;
    newMessageBottomView.setOnClickListener(null);
    newMessageBottomView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    multipleDeleteView.setOnClickListener(null);
    multipleDeleteView = null;
    cancelReplyView.setOnClickListener(null);
    cancelReplyView = null;
    fileView.setOnClickListener(null);
    fileView = null;

    // The parent binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
