/*
 * Looks up the chat fragment's views in the source hierarchy, casts them to their declared types
 * and stores them in the fragment's fields. It also wires three of those views to fragment methods
 * through DebouncingOnClickListener. The constructor does all the binding at once, and unbind
 * undoes it: it nulls every fragment field and detaches the three listeners. Those listeners are
 * reached through view references this class keeps for itself. A second unbind throws
 * IllegalStateException.
 */
package com.dralario.weilian.ui.live.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.branezo.keyborad.EmotionLayout;
import com.youqiu.marqueeview.MarqueeView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * These three fields keep the clickable views so unbind can still reach them after the matching
   * fragment fields have been set to null.
   */
  private View cardViewBottomHasNewMessageView;

  private View ivCloseNoticeView;

  private View tvSendView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.btn_expression, "field 'ivEmotion'", ImageView.class);
    target.editChat = Utils.findRequiredViewAsType(source, R.id.edit_chat_live_room, "field 'editChat'", EditText.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'emotionLayout'", EmotionLayout.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_chat, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The raw View is fetched first and cast afterwards, because the listener is attached to the
    // untyped view. The description names both the field and the method, so a missing id reports
    // both in its error.
    view = Utils.findRequiredView(source, R.id.card_view_bottom_has_new_message, "field 'cardViewBottomHasNewMessage' and method 'toBottom'");
    target.cardViewBottomHasNewMessage = Utils.castView(view, R.id.card_view_bottom_has_new_message, "field 'cardViewBottomHasNewMessage'", CardView.class);
    cardViewBottomHasNewMessageView = view;
    // The debouncing listener ignores further clicks until the current one has finished
    // dispatching, so a quick double tap does not call toBottom twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBottom();
      }
    });
    // mRoot has no listener, so it is bound with the single typed lookup like the other plain
    // fields.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "field 'ivCloseNotice' and method 'onViewClicked'");
    target.ivCloseNotice = Utils.castView(view, R.id.iv_close_notice, "field 'ivCloseNotice'", ImageView.class);
    ivCloseNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.marqueeViewNotice = Utils.findRequiredViewAsType(source, R.id.marquee_view_notice, "field 'marqueeViewNotice'", MarqueeView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendTextMessage'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendTextMessage();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // Reading target into a local and nulling the field first means the clearing below still
    // works, while any later unbind call hits the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmotion = null;
    target.editChat = null;
    target.emotionLayout = null;
    target.inputLayout = null;
    target.mRecyclerView = null;
    target.cardViewBottomHasNewMessage = null;
    target.mRoot = null;
    target.ivCloseNotice = null;
    target.marqueeViewNotice = null;
    target.rlNotice = null;
    target.tvSend = null;

    // The listeners are removed because each anonymous listener captures the fragment; otherwise
    // the views would keep the fragment alive after unbinding.
    cardViewBottomHasNewMessageView.setOnClickListener(null);
    cardViewBottomHasNewMessageView = null;
    ivCloseNoticeView.setOnClickListener(null);
    ivCloseNoticeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
