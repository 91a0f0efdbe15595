/*
 * ButterKnife view binding for SendGroupMessageActivity. The constructor looks up each annotated
 * view by id in the given root and stores it in the activity's field. It attaches debounced click
 * listeners to the send, more, photo and camera views, each calling the matching activity method.
 * unbind clears those fields and listeners, and a second call throws.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.branezo.keyborad.EmotionLayout;

public class SendGroupMessageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private SendGroupMessageActivity target;

  /**
   * The four views with click listeners are kept here so unbind can detach the listeners after the
   * activity's fields are cleared.
   */
  private View viewIvMore;

  private View viewTvSend;

  private View viewTvPhoto;

  private View viewTvCamera;

  public SendGroupMessageActivity_ViewBinding(SendGroupMessageActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which holds the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public SendGroupMessageActivity_ViewBinding(final SendGroupMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the text
    // passed in names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llBaseHeader = Utils.findRequiredView(source, R.id.toolbar, "field 'llBaseHeader'");
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'showMoreMenu'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    // DebouncingOnClickListener passes only the first of several rapid clicks to doClick, so the
    // click methods are not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreMenu();
      }
    });
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendTextMessage'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTextMessage();
      }
    });
    target.etChat = Utils.findRequiredViewAsType(source, R.id.edit_chat, "field 'etChat'", EditText.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_chat, "field 'emotionLayout'", EmotionLayout.class);
    target.moreMenu = Utils.findRequiredView(source, R.id.more_menu, "field 'moreMenu'");
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onPickPic'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    viewTvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onPickCamera'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    viewTvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickCamera();
      }
    });
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageName = Utils.findRequiredViewAsType(source, R.id.tv_message_name, "field 'tvMessageName'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SendGroupMessageActivity target = this.target;
    // A second call throws instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.llBaseHeader = null;
    target.ivVoice = null;
    target.ivMore = null;
    target.ivEmoji = null;
    target.tvSend = null;
    target.etChat = null;
    target.emotionLayout = null;
    target.moreMenu = null;
    target.tvPhoto = null;
    target.tvCamera = null;
    target.tvFile = null;
    target.tvMessageTitle = null;
    target.tvMessageName = null;
    target.inputLayout = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvPhoto.setOnClickListener(null);
    viewTvPhoto = null;
    viewTvCamera.setOnClickListener(null);
    viewTvCamera = null;
  }
}
