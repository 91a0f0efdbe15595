/*
 * Renders an image message row in a group chat. The row shows the loaded picture and the sender's
 * name, using the locally stored contact's display name when there is one and otherwise the name
 * carried by the message. A container around them gets padding and a white rounded background only
 * while the message has emoji replies. Partial binds, driven by a payload string, only refresh
 * selection, refresh the emoji reply list or flash the row.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.EmojiReply;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.AutoLineFeedLayoutManager;

import java.util.List;

public class GroupImageMessageViewBinder extends EmojiReplyMessageViewBinder<GroupImageMessageViewBinder.Holder> {

    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent.
        View root = inflater.inflate(R.layout.item_image_message_group, parent, false);
        return new GroupImageMessageViewBinder.Holder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder,
                                 @NonNull final ChatMessage message) {
        // The parent bind runs first, so the assignments below win over any it makes to the same
        // views.
        super.onBindViewHolder(holder,message);
        // Captured once per bind. The click and long-click handlers below call getPosition(holder)
        // again when they fire.
        final int position = getPosition(holder);
        ImageUtils.loadChatImage(holder.ivImg, message.getContent(), R.drawable.shape_place_holder_chat_image);
        // This is a database lookup on every bind, on the calling thread. A local contact takes
        // precedence over the sender name stored in the message.
        Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(message.getFromId());
        if (contact != null) {
            holder.tvName.setText(contact.getDisplayName());
        } else {
            holder.tvName.setText(message.getDisplayName());
        }
        if (clickListener != null) {
            // The position is read when the click fires, because rows can shift after binding. The
            // click passes getUrl while the image load above uses getContent.
            holder.ivImg.setOnClickListener(v -> clickListener.clickImage(getPosition(holder), message.getUrl()));
            holder.ivImg.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
            // isSelf starts false, so unless it is changed the avatar long-press reports
            // longClickImage.
            if (!isSelf) {
                holder.ivIcon.setOnLongClickListener(v -> {
                    clickListener.longClickImage(v, getPosition(holder), message);
                    return true;
                });
            }
        }
        if(holder.llBg==null){
            return;
        }
        if (clickListener != null) {
            holder.llBg.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
        }
        // With no emoji replies the container is flush, with 0 padding and no background. With at
        // least one reply it gets dp2px(10) on all sides and the white 10dp rounded drawable.
        if (Utils.isEmpty(message.getEmojiList())) {
            holder.llBg.setPadding(0, 0, 0, 0);
            holder.llBg.setBackgroundResource(0);
        } else {
            int padding = ResourceUtils.dp2px(10);
            holder.llBg.setPadding(padding, padding, padding, padding);
            holder.llBg.setBackgroundResource(R.drawable.round_corner_10dp_white);
        }
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is read, and it
     * must be a String or the cast throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, @NonNull final ChatMessage item, @NonNull List<?> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            if ("payload_selected".equalsIgnoreCase((String) payloads.get(0))) {
                initSelect(holder, item);
            }else if("emoji".equalsIgnoreCase((String) payloads.get(0))){
                if (Utils.isEmpty(item.getEmojiList())) {
                    holder.emojiList.setVisibility(View.GONE);
                    if(holder.llBg==null){
                        return;
                    }
                    holder.llBg.setPadding(0, 0, 0, 0);
                    holder.llBg.setBackgroundResource(0);
                } else {
                    holder.emojiList.setVisibility(View.VISIBLE);
                    // The layout manager and adapter are created once per holder. Later emoji
                    // payloads reuse them, swap the items and redraw the whole list.
                    if (holder.emojiList.getLayoutManager() == null) {
                        holder.emojiList.setLayoutManager(new AutoLineFeedLayoutManager());
                    }
                    if (holder.emojiList.getAdapter() == null) {
                        MultiTypeAdapter adapter = new MultiTypeAdapter();
                        adapter.register(EmojiReply.class, new EmojiReplyViewBinder());
                        adapter.setItems(item.getEmojiList());
                        holder.emojiList.setAdapter(adapter);
                    } else {
                        MultiTypeAdapter adapter = (MultiTypeAdapter) holder.emojiList.getAdapter();
                        adapter.setItems(item.getEmojiList());
                        adapter.notifyDataSetChanged();
                    }
                    // The list is already updated at this point, so a null container only skips
                    // the padding and background.
                    if(holder.llBg==null){
                        return;
                    }
                    int padding = ResourceUtils.dp2px(10);
                    holder.llBg.setPadding(padding, padding, padding, padding);
                    holder.llBg.setBackgroundResource(R.drawable.round_corner_10dp_white);
                }
            }else if("refresh_show_self".equalsIgnoreCase((String) payloads.get(0))){
                // The row gets a gray background and 10dp vertical padding, then alpha goes from
                // 1.0 to 0.5 and back. A repeat count of 3 with REVERSE gives four 300 ms passes,
                // about 1.2 s.
                holder.itemView.setBackgroundColor(Color.parseColor("#D8D8D8"));
                // The paddings are captured before being overwritten so onAnimationEnd can restore
                // them.
                int originTop = holder.itemView.getPaddingTop();
                int originBottom = holder.itemView.getPaddingBottom();
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(),ResourceUtils.dp2px(10),holder.itemView.getPaddingRight(),ResourceUtils.dp2px(10));
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                alphaAnimation.setRepeatCount(3);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                alphaAnimation.setDuration(300);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restores a fully transparent background and the saved top and bottom
                        // padding. Left and right were never changed.
                        holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
                        holder.itemView.setPadding(holder.itemView.getPaddingLeft(),originTop,holder.itemView.getPaddingRight(),originBottom);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                holder.itemView.startAnimation(alphaAnimation);
            }
        }
    }
    /**
     * These three hooks of the parent binder return fixed values: 0, null and false.
     */
    @Override
    protected int getDestroyStringId() {
        return 0;
    }

    protected boolean isSelf = false;

    @Override
    protected String getIcon() {
        return null;
    }

    @Override
    protected boolean normalState() {
        return false;
    }

    /**
     * Adds the image, sender name and background container to the base holder's shared message
     * views.
     */
    static
    class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.ll_image_mesage_bg)
        LinearLayout llBg;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
