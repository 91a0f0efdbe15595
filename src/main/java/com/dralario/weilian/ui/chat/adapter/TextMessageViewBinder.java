/*
 * Binds incoming text messages and adds long-press text selection through SelectTextHelper. Each
 * bind builds a new helper for the holder. Long clicks and "select all" are routed to the base
 * class's clickListener. The selected text is kept so the popup's copy item can put it on the
 * clipboard, and tapped URLs open through an ACTION_VIEW intent. On bind, the holder is registered
 * once on SelectTextEventBus, and it is unregistered when recycled. Through that bus,
 * "dismissAllPop" events reset the selection at once, while "dismissAllPopDelayed" events reset it
 * after 130 ms.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.xiaoguang.selecttext.SelectTextHelper;
import com.xiaoguang.selecttextview.SelectTextEvent;
import com.xiaoguang.selecttextview.SelectTextEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextMessageViewBinder extends BaseMessageViewBinder<TextMessageViewBinder.Holder> {

    /**
     * Returned from getIcon for the base binder's use.
     */
    private final String icon;

    public TextMessageViewBinder(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_other_text_message, parent, false));
    }

    @Override
    public void onBindViewHolder(TextMessageViewBinder.Holder holder, ChatMessage message) {
        // The base binder binds the shared parts of the holder first; this method then fills in
        // the text and selection behaviour.
        super.onBindViewHolder(holder, message);
        Log.w("TextMessageViewBinder", message.toString());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message.getContent());
        holder.tvMessage.setText(spannableStringBuilder);

        // Because a new helper is created per bind, a recycled holder never keeps the previous
        // message's selection setup. Positions are read through getPosition when each event fires.
        holder.selectText(message, getPosition(holder), holder.tvMessage, new SelectTextHelper.OnSelectListener() {
            @Override
            public void onLongClick(View view) {
                Log.w("TextMessageViewBinder监听", "onLongClick?");
                if (clickListener != null) {
                    clickListener.longClickMessage(view, getPosition(holder), message);
                }
            }

            @Override
            public void onTextSelected(CharSequence content) {
                // Kept on the holder so the copy item can read the latest selection.
                holder.selectedText = content;
            }

            @Override
            public void onClickUrl(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The link opens from whichever activity is current. Afterwards a dismiss event
                // closes any open selection popup.
                MyApplication.getApplication().getCurrentActivity().startActivity(intent);
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissOperatePop"));
            }

            @Override
            public void onClick(View view, CharSequence content) {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onDismissCustomPop() {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onSelectAllShowCustomPop() {
                Log.w("TextMessageViewBinder监听", "onSelectAllShowCustomPop?");
                if (clickListener != null) {
                    // With setSelectedAllNoPop enabled, selecting everything shows no built-in
                    // popup. Instead, the same long-click handler runs, anchored on the message
                    // view.
                    clickListener.longClickMessage(holder.tvMessage, getPosition(holder), message);
                }
            }

            @Override
            public void onScrolling() {
                // Any open selection popup is dismissed while the list scrolls.
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissOperatePop"));
            }
        });
        // The check stops a rebound holder from being registered twice.
        if (!SelectTextEventBus.Companion.getInstance().isRegistered(holder)) {
            SelectTextEventBus.Companion.getInstance().register(holder,
                    SelectTextEvent.class);
        }
    }

    @Override
    protected int getDestroyStringId() {
        return R.string.burn_after_reading_message_state;
    }

    @Override
    protected boolean normalState() {
        return true;
    }


    @Override
    protected String getIcon() {
        return icon;
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        super.onViewRecycled(holder);
        // Pairs with the registration in onBindViewHolder, so recycled holders stop receiving
        // selection events.
        SelectTextEventBus.Companion.getInstance().unregister(holder);
    }


    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {

        @BindView(R.id.tv_message)
        TextView tvMessage;
        private SelectTextHelper mSelectTextHelper;

        private CharSequence selectedText;
        /**
         * Delay in milliseconds before a deferred reset, used only for "dismissAllPopDelayed".
         */
        private static final long RESET_DELAY = 130;
        private final Runnable mShowSelectViewRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable can fire before selectText has ever built a helper, so the null
                // check guards it.
                if (null != mSelectTextHelper) {
                    mSelectTextHelper.reset();
                }
            }
        };

        public Holder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleSelector(SelectTextEvent selectTextEvent) {
            Log.w("TextMessageViewBinder监听", "监听到了?" + selectTextEvent.getType()+","+(mSelectTextHelper!=null));
            if ("dismissAllPop".equalsIgnoreCase(selectTextEvent.getType())) {
                if (null != mSelectTextHelper) {
                    mSelectTextHelper.reset();
                }
            } else if ("dismissAllPopDelayed".equalsIgnoreCase(selectTextEvent.getType())) {
                postReset(RESET_DELAY);
            }
        }

        private void postReset(long delay) {
            // Removing the pending runnable first makes repeated delayed events collapse into a
            // single reset, 130 ms after the last event.
            tvMessage.removeCallbacks(mShowSelectViewRunnable);
            tvMessage.postDelayed(mShowSelectViewRunnable, delay);
        }

        /**
         * Replaces any earlier helper for this holder. The copy item copies selectedText, shows a
         * toast, and then performs a click on the passed-in TextView.
         */
        public void selectText(ChatMessage message, int pos, TextView tvMessage, SelectTextHelper.OnSelectListener selectListener) {
            mSelectTextHelper = new SelectTextHelper
                    .Builder(tvMessage)
                    .setCursorHandleColor(Color.parseColor("#39A6FF"))
                    .setCursorHandleSizeInDp(22)
                    .setSelectedColor(ResourceUtils.getColorById(R.color.high_color_select_text))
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
                            ClipboardManager cm = (ClipboardManager) MyApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("copy", selectedText));
                            ToastUtils.showCenter(R.string.toast_copied);
                            tvMessage.performClick();
                        }
                    })
                    .setPopSpanCount(5)
                    .setPopStyle(R.drawable.shape_color_4c4c4c_radius_8, R.drawable.ic_arrow)
                    .build();
            // The listener is attached after build(), and it receives the events forwarded above.
            mSelectTextHelper.setSelectListener(selectListener);
        }
    }
}
