/*
 * Binds system tip rows in the chat list, choosing the tip text by message type and filling the
 * content's "%s" placeholder with a name or label. Add-friend tips use the name given to
 * setUserName. Recall tips use "me", a group owner/manager label, or the quoted sender. A recall
 * of the user's own text message within five minutes gets a clickable "re-edit" link that reports
 * to the Listener. Each row also shows a timestamp when it is the first item, or when it comes
 * more than ten minutes after the previous chat message.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class SystemTipViewBinder extends ItemViewBinder<ChatMessage, SystemTipViewBinder.Holder> {
    /**
     * Receives re-edit clicks; while it is null, taps on the link are ignored.
     */
    private Listener mListener;
    /**
     * Starts empty, so an add-friend tip bound before setUserName replaces "%s" with nothing.
     */
    private String name = "";

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_system_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, ChatMessage message) {
        // The time label's margins are reset to 6dp top and bottom on every bind, so a recycled
        // view gets the same spacing each time.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.tvMessageTime.getLayoutParams();
        marginLayoutParams.setMargins(0, ResourceUtils.dp2px(6), 0, ResourceUtils.dp2px(6));
        if (message.getMsgType() == Constants.MSG_TYPE_ADD_FRIEND_SUCCESS) {
            holder.tvTip.setText(message.getContent().replace("%s", name));
        } else if (message.getMsgType() == Constants.MSG_TYPE_RECALL) {
            // Both the original sender and the user who retracted the message must be the current
            // user.
            if (message.getFromId() == MyApplication.getApplication().getMyId()
                    && message.getRetractFromId() == MyApplication.getApplication().getMyId()) {
                // Own retracted text message within five minutes can be re-edited
                if (message.getRetractMsgType() == Constants.MSG_TYPE_TEXT
                        && System.currentTimeMillis() - message.getSendTime() < 5 * 60 * 1000L) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message.getContent().replace("%s", ResourceUtils.getString(R.string.me)));
                    spannableStringBuilder.append(" ");
                    spannableStringBuilder.append(ResourceUtils.getString(R.string.re_edit));
                    // The link range is the total length minus the label's length, so it covers
                    // only the appended label. For example, a 30-character result with a
                    // 7-character label gives start 23 and end 30.
                    int start = spannableStringBuilder.toString().length() - ResourceUtils.getString(R.string.re_edit).length();
                    int end = spannableStringBuilder.toString().length();
                    // Forwards the tap to the listener with the bound message, which the anonymous
                    // span captures.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (mListener != null) {
                                mListener.onReEdit(message);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // Draws the link in the dark primary color with no underline.
                            ds.setColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A second span sets a foreground color over the same range as the clickable
                    // span.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvTip.setText(spannableStringBuilder);
                    // Without LinkMovementMethod, the TextView does not pass touches to the
                    // ClickableSpan, and the link would not respond.
                    holder.tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvTip.setText(message.getContent().replace("%s", ResourceUtils.getString(R.string.me)));
                }
            } else {
                // For a role type of 1, a generic owner/manager label replaces the name. Any other
                // role shows the sender's name in quotes.
                holder.tvTip.setText(message.getContent().replace("%s", message.getRoleType() == 1 ? ResourceUtils.getString(R.string.group_owner_or_manager) : "\"" + message.getFromName() + "\""));
            }
        } else if (message.getMsgType() == Constants.MSG_TYPE_GROUP_TOPPING) {
            if (message.getFromId() == MyApplication.getApplication().getMyId()) {
                holder.tvTip.setText(message.getContent().replace("%s", ResourceUtils.getString(R.string.me)));
            } else {
                holder.tvTip.setText(message.getContent().replace("%s", "\"" + message.getFromName() + "\""));
            }
        } else {
            holder.tvTip.setText(message.getContent());
        }

        // The timestamp depends on the item just above this one in the adapter list.
        int position = getPosition(holder);
        if (position == 0) {
            holder.tvMessageTime.setVisibility(View.VISIBLE);
            holder.tvMessageTime.setText(DateUtils.formatChatTime(message.getSendTime()));
        } else {
            Object preData = getAdapterItems().get(position - 1);
            if (preData instanceof ChatMessage) {
                long diffTime = message.getSendTime() - ((ChatMessage) preData).getSendTime();
                // The threshold is 600000 ms. A previous message at 0 and this one at 600001 shows
                // the time, but a gap of exactly 600000 hides it.
                if (diffTime > 10 * 60 * 1000) {
                    holder.tvMessageTime.setVisibility(View.VISIBLE);
                    holder.tvMessageTime.setText(DateUtils.formatChatTime(message.getSendTime()));
                } else {
                    holder.tvMessageTime.setVisibility(View.GONE);
                }
            } else {
                holder.tvMessageTime.setVisibility(View.GONE);
            }
        }
    }

    public void setUserName(String userName) {
        this.name = userName;
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView tvTip, tvMessageTime;

        public Holder(@NonNull View rootView) {
            super(rootView);
            tvTip = rootView.findViewById(R.id.tv_tip);
            tvMessageTime = rootView.findViewById(R.id.tv_message_time);
        }
    }

    /**
     * Implemented by the screen to handle re-editing of a recalled text message.
     */
    public interface Listener {
        void onReEdit(ChatMessage message);
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }
}
