/*
 * Binds a text message from another group member into a chat row. Group notices get a notice
 * label, and the sender prefix is removed from their text. Other messages have each @-mentioned
 * name coloured, and the current user's own nickname is highlighted more strongly. The sender name
 * comes from the local contact database and falls back to the name carried in the message. When a
 * click listener is set, the row gets name clicks, an avatar long-press and a text-selection
 * helper with a copy popup. The holder is also registered on SelectTextEventBus so that dismiss
 * events reset its selection, and onViewRecycled unregisters it.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.xiaoguang.selecttext.SelectTextHelper;
import com.xiaoguang.selecttextview.SelectTextEvent;
import com.xiaoguang.selecttextview.SelectTextEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupTextMessageViewBinder extends EmojiReplyMessageViewBinder<GroupTextMessageViewBinder.Holder> {


    @NonNull
    @Override
    public GroupTextMessageViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        GroupTextMessageViewBinder.Holder holder = new GroupTextMessageViewBinder.Holder(inflater.inflate(R.layout.item_other_text_message_group, parent, false));
        return holder;
    }


    /**
     * When true, mention highlighting and the avatar long-press listener are skipped.
     */
    protected boolean isSelf = false;


    @Override
    protected String getIcon() {
        return null;
    }

    @Override
    protected int getDestroyStringId() {
        return 0;
    }

    @Override
    protected boolean normalState() {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupTextMessageViewBinder.Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder,message);
        SpannableStringBuilder builder = new SpannableStringBuilder(message.getContent());

        // 10023: group notice
        if (message.getMsgType()  == Constants.MSG_TYPE_GROUP_NOTICE) {
            // Example: content "Tom：see you at 5" with fromName "Tom" becomes the notice label, a
            // newline, then "see you at 5". The full-width colon must match exactly for the prefix
            // to be removed.
            SpannableStringBuilder spannable = new SpannableStringBuilder(ResourceUtils.getString(R.string.args_group_notice)).append("\n").append(message.getContent().replace(message.getFromName() + "：", ""));
            builder = spannable;
        } else {
            // getAtNames is a comma-separated list. Each name is searched for in the text that
            // follows the previous match, so repeated or ordered mentions are coloured in
            // sequence.
            if (!isSelf && !TextUtils.isEmpty(message.getAtNames())) {
                String[] strings = message.getAtNames().split(",");
                String substring = message.getContent();
                if (strings.length > 0) {
                    for (String string : strings) {
                        // Trace for "@Ann hi @Bob" with names "Ann,Bob": the first pass has start
                        // 0 and spans 0..4, then returns " hi @Bob". The second pass has start 4
                        // and spans 8..12, then returns "". If a name is not found, null stops the
                        // loop and later names stay plain.
                        substring = highLightAt(message.getContent().indexOf(substring), string, substring, builder);
                        if (substring == null) {
                            break;
                        }
                    }
                }
            }
        }
        holder.tvMessage.setText(builder);

        // This position is captured at bind time and is what the name, avatar and selection
        // callbacks report. The container long-press below reads the position again when the click
        // happens.
        final int position = getPosition(holder);
        Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(message.getFromId());
        if (contact != null) {
            holder.tvName.setText(contact.getDisplayName());
        } else {
            holder.tvName.setText(message.getDisplayName());
        }
        // Without a listener the row is display-only: no selection helper is built and the holder
        // is not put on the event bus.
        if (clickListener != null) {
            holder.tvName.setOnClickListener(v -> clickListener.clickIcon(position, message));
            if (!isSelf){
                holder.ivIcon.setOnLongClickListener(view -> {
                    clickListener.longClickImage(view,position,message);
                    return true;
                });

            }

            // Each bind builds a new helper that replaces the one the holder held before.
            holder.selectText(message, getPosition(holder), holder.tvMessage, new SelectTextHelper.OnSelectListener() {
                @Override
                public void onTextSelected(CharSequence content) {
                    // Kept so that the popup's copy item copies the current selection rather than
                    // the whole message.
                    holder.selectedText=content;
                }

                @Override
                public void onClick(View v, CharSequence content) {

                }

                @Override
                public void onClickUrl(String url) {
                    // The URL is opened from the app's current activity, and any open operate
                    // popup is then dismissed through the bus.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    Activity activity = MyApplication.getApplication().getCurrentActivity();
                    activity.startActivity(intent);
                    SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissOperatePop"));
                }

                @Override
                public void onSelectAllShowCustomPop() {
                    Log.w("监听", "onSelectAllShowCustomPop?");
                    if (clickListener != null) {
                        // Select-all opens the same message menu as a long press, anchored on the
                        // text view.
                        clickListener.longClickMessage(holder.tvMessage,position,message);
                    }
                }

                @Override
                public void onDismissCustomPop() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onReset() {

                }

                @Override
                public void onScrolling() {
                    // Scrolling closes any operate popup so that it does not float over a moved
                    // row.
                    SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissOperatePop"));
                }

                @Override
                public void onLongClick(View view) {
                    Log.w("监听", "onLongClick?");
                    if (clickListener != null) {
                        clickListener.longClickMessage(view,position,message);
                    }
                }


            });
            // The guard avoids registering the same holder twice when it is rebound;
            // onViewRecycled removes it again.
            if (!SelectTextEventBus.Companion.getInstance().isRegistered(holder)){
                SelectTextEventBus.Companion.getInstance().register(holder, SelectTextEvent.class);
            }

            // Covers long presses on the bubble area outside the text view.
            holder.layoutMessage.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v,getPosition(holder),message);
                return true;
            });

        }
    }
    private String highLightAt(int start,String at,String content, SpannableStringBuilder builder){

        if (!TextUtils.isEmpty(content) && content.contains("@") && content.contains("@" + at)) {
            int indexOf = content.indexOf("@" + at);
            if (indexOf == -1) {
                return content;
            }
            indexOf += start;
            int atLength = ("@" + at).length() + indexOf;

            // Spans are set only when the mention lies in the builder. Otherwise nothing is
            // highlighted and null is returned.
            if (indexOf < 0 || atLength > builder.toString().length()) {
            } else {
                // A match with the current user's nickname (case-insensitive) gets a dark
                // background with white text; other names only get coloured text.
                if (!isSelf && at.equalsIgnoreCase(MyApplication.getApplication().getUserInfo().getNickName())) {
                    builder.setSpan(new BackgroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryDark)), indexOf, atLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.white)), indexOf, atLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryDark)), indexOf, atLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The builder holds the unmodified content here, so this is the part of the
                // message after the mention.
                return builder.toString().substring(atLength);
            }
        }
        return null;
    }
    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        super.onViewRecycled(holder);
        // Stops bus events from reaching a holder that is no longer showing a message.
        SelectTextEventBus.Companion.getInstance().unregister(holder);
    }


    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.layout_message)
        LinearLayout layoutMessage;
        @BindView(R.id.tv_name)
        TextView tvName;
        /**
         * Replaced on every bind through selectText, and read by the event handler and the delayed
         * reset.
         */
        private SelectTextHelper mSelectTextHelper;
        /**
         * Delay in milliseconds for the "dismissAllPopDelayed" event.
         */
        private static final long RESET_DELAY = 130;
        /**
         * Last selection reported by onTextSelected, and used by the copy item.
         */
        private CharSequence selectedText;

        public Holder(@NonNull View itemView) {
            super(itemView);

        }

        /**
         * Runs on the main thread. "dismissAllPop" resets the selection at once,
         * "dismissAllPopDelayed" resets it after RESET_DELAY, and other event types are ignored.
         * Type names are compared without regard to case.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleSelector(SelectTextEvent event) {

            Log.w("TextMessageViewBinder监听", "监听到了?" + event.getType()+","+(mSelectTextHelper!=null));

            if ("dismissAllPop".equalsIgnoreCase(event.getType())) {
                if (mSelectTextHelper != null) {
                    mSelectTextHelper.reset();
                }
            } else if ("dismissAllPopDelayed".equalsIgnoreCase(event.getType())) {
                postReset(RESET_DELAY);
            }

        }

        /**
         * The helper is read when the runnable runs, so whichever helper is current at that moment
         * gets reset.
         */
        private final Runnable mShowSelectViewRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != mSelectTextHelper) {
                    mSelectTextHelper.reset();
                }
            }
        };
        private void postReset(long delay) {
            // Removing the pending reset first means several delayed events within 130 ms produce
            // one reset, timed from the last event.
            tvMessage.removeCallbacks(mShowSelectViewRunnable);
            tvMessage.postDelayed(mShowSelectViewRunnable, delay);
        }
        public void selectText(ChatMessage baseMessage, int position,TextView contentTv, SelectTextHelper.OnSelectListener onSelectListener) {

            // Configures selection on contentTv with the handle and highlight colours, select-all,
            // the magnifier and a popup style. The popup holds a single copy item. The listener is
            // attached after build.
            mSelectTextHelper = new SelectTextHelper.Builder(contentTv)
                    .setCursorHandleColor(Color.parseColor("#39A6FF"))
                    .setCursorHandleSizeInDp(22).setSelectedColor(ResourceUtils.getColorById(R.color.high_color_select_text))
                    .setSelectAll(true)
                    .setScrollShow(false)
                    .setSelectedAllNoPop(true)
                    .setMagnifierShow(true)
                    .setSelectTextLength(2)
                    .setPopDelay(100)
                    .setPopAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
                    .addItem(R.drawable.icon_dialogue_clone, R.string.copy, new SelectTextHelper.Builder.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            ClipboardManager clipboard = (ClipboardManager) MyApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboard != null) {
                                // Copies selectedText, which may be only part of the message.
                                ClipData clipData = ClipData.newPlainText("copy", selectedText);
                                clipboard.setPrimaryClip(clipData);
                            }
                            ToastUtils.showCenter(R.string.toast_copied);
                            contentTv.performClick();
                        }
                    })
                    .setPopSpanCount(5)
                    .setPopStyle(R.drawable.shape_color_4c4c4c_radius_8, R.drawable.ic_arrow)
                    .build();
            mSelectTextHelper.setSelectListener(onSelectListener);
        }

    }

}
