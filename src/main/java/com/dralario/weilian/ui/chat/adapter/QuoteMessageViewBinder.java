/*
 * Draws a text chat message that quotes an earlier message. The base EmojiReplyMessageViewBinder
 * binds the common parts first. Then the text and the quoted nickname are set, and flQuoteContent
 * is filled with either an image thumbnail or a two-line text preview; its single child is reused
 * when it already has the right kind. Each holder builds a SelectTextHelper over the message text
 * for long-press selection with a copy item. It also registers with SelectTextEventBus so that
 * broadcast dismiss events reset the selection, and onViewRecycled unregisters it. Taps and long
 * presses go to the clickListener inherited from the base.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.branezo.keyborad.GifTextView;
import com.xiaoguang.selecttext.SelectTextHelper;
import com.xiaoguang.selecttextview.SelectTextEvent;
import com.xiaoguang.selecttextview.SelectTextEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuoteMessageViewBinder extends EmojiReplyMessageViewBinder<QuoteMessageViewBinder.Holder> {

    /**
     * Holds the latest selection from any row. The copy action reads the holder's own copy
     * instead.
     */
    private CharSequence selectedText;
    private final String icon;
    /**
     * Used to build the views placed in the quote frame.
     */
    private Context mContext;


    public QuoteMessageViewBinder(String icon, Context mContext) {
        this.icon = icon;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public QuoteMessageViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_queto_message, parent, false);
        return new QuoteMessageViewBinder.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteMessageViewBinder.Holder holder, ChatMessage message) {
        super.onBindViewHolder(holder, message);
        Log.w("QuoteMessageViewBinder", message.toString());

        // Captured at bind time. Every listener created during this bind reports this position.
        final int position = getPosition(holder);
        SpannableStringBuilder builder = new SpannableStringBuilder(message.getContent());

        holder.tvMessage.setText(builder);
        holder.tvQuoteNick.setText(message.getQuoteNickName());

        String quoteContent = message.getQuoteContent();
// 引用类型：10001代表图片，10035代表文件
        if (message.getQuoteMsgType() == Constants.MSG_TYPE_IMAGE && URLUtil.isValidUrl(quoteContent)) {
            showImageQuote(position, holder.flQuoteContent, message);
        } else if (message.getQuoteMsgType() == Constants.MSG_TYPE_FILE) {
            // For file quotes, the content is FileBean JSON. It is shown as the file label in
            // brackets followed by the name, so a fileName of a.pdf becomes "[" + label +
            // "]a.pdf".
            Gson gson = new Gson();
            FileBean fileBean = gson.fromJson(quoteContent, FileBean.class);
            String fileQuoteContent = "[" + ResourceUtils.getString(R.string.file) + "]" + fileBean.getFileName();
            showTextQuote(holder.flQuoteContent, fileQuoteContent);
        } else {
            showTextQuote(holder.flQuoteContent, quoteContent);
        }
        if (clickListener != null) {
            holder.ivIcon.setOnLongClickListener(v -> {
                clickListener.longClickImage(v, position, message);
                return true;
            });
        }
        // A new SelectTextHelper is built on every bind and replaces the one the holder held.
        holder.selectText(message, getPosition(holder), holder.tvMessage, new SelectTextHelper.OnSelectListener() {
            @Override
            public void onLongClick(View view) {
                Log.w("监听", "onLongClick?");
                if (clickListener != null) {
                    clickListener.longClickMessage(view, position, message);
                }

            }

            @Override
            public void onTextSelected(CharSequence selectedText2) {
                selectedText = selectedText2;
                // The copy action reads the selection from the holder
                holder.selectedText = selectedText2;

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClick(View v, CharSequence text) {

            }

            @Override
            public void onClickUrl(String url) {
                // Opens the link from the current activity, then dispatches dismissOperatePop so
                // the selection popup closes.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                MyApplication.getApplication().getCurrentActivity().startActivity(intent);
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissOperatePop"));
            }

            @Override
            public void onSelectAllShowCustomPop() {
                Log.w("监听", "onSelectAllShowCustomPop?");

                if (clickListener != null) {
                    clickListener.longClickMessage(holder.tvMessage, position, message);
                }

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onScrolling() {
                // Scrolling the list closes any open selection popup.
                SelectTextEventBus.Companion.getInstance().dispatch(new
                        SelectTextEvent("dismissOperatePop"));

            }

            @Override
            public void onDismissCustomPop() {

            }
        });

        // A holder rebound without being recycled is still registered. This check stops it being
        // registered twice.
        if (!SelectTextEventBus.Companion.getInstance().isRegistered(holder)) {
            SelectTextEventBus.Companion.getInstance().register(holder, SelectTextEvent.class);
        }
    }

    @Override
    protected String getIcon() {
        return icon;
    }

    /**
     * Reuses the frame's single GifTextView when there is one. Otherwise it clears whatever is
     * there, such as an image from an earlier bind, and adds a new view. The click handler is only
     * attached to a new view. It reads the view's text at tap time, so later setSpanText updates
     * are reported correctly.
     */
    private void showTextQuote(FrameLayout flQuoteContent, String quoteContent) {
        if (flQuoteContent.getChildCount() == 1 && flQuoteContent.getChildAt(0) instanceof GifTextView) {
            ((GifTextView) flQuoteContent.getChildAt(0)).setSpanText(new SpannableStringBuilder(quoteContent), true);
        } else {
            if (flQuoteContent.getChildCount() != 0) {
                flQuoteContent.removeAllViews();
            }
            // The new view is 12sp, capped at two lines and ellipsized at the end. It is not
            // focusable, so it does not take focus inside the row.
            GifTextView tv = new GifTextView(mContext, 12);
            tv.setTextColor(getQuoteTextColor());
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setTextSize(12);
            tv.setMaxLines(2);
            tv.setFocusable(false);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClickQuote(tv.getText().toString());
                }
            });
            flQuoteContent.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv.setSpanText(new SpannableStringBuilder(quoteContent), true);
        }
    }

    /**
     * Subclasses may override this to change the colour of the quote text.
     */
    protected int getQuoteTextColor() {
        return ResourceUtils.getColorById(R.color.colorSecondTextGray);
    }

    /**
     * Reuses the frame's single ImageView or creates one 104 by 140dp, with a 6dp top margin and a
     * 50dp end margin. The image is loaded from the quote content, not from msg.getUrl(). The
     * click handler is set again on every call, so it always carries the current position and
     * message.
     */
    private void showImageQuote(final int position, FrameLayout flQuoteContent, final ChatMessage msg) {
        Log.w("图片预览", "showImageQuote：：position::" + position + ",,,,,," + msg.getUrl());

        ImageView imageView;
        if (flQuoteContent.getChildCount() == 1 && flQuoteContent.getChildAt(0) instanceof ImageView) {
            imageView = (ImageView) flQuoteContent.getChildAt(0);
            ImageUtils.loadImageWithCorner(imageView, msg.getQuoteContent(), R.drawable.shape_place_holder_chat_image, ResourceUtils.dp2px(4));
        } else {
            if (flQuoteContent.getChildCount() != 0) {
                flQuoteContent.removeAllViews();
            }

            imageView = new ImageView(mContext);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ResourceUtils.dp2px(104),
                    ResourceUtils.dp2px(140));
            imageParams.setMargins(0, ResourceUtils.dp2px(6), ResourceUtils.dp2px(50), 0);
            flQuoteContent.addView(imageView, imageParams);

            ImageUtils.loadImageWithCorner(imageView, msg.getQuoteContent(), R.drawable.shape_place_holder_chat_image, ResourceUtils.dp2px(4));

        }
        Log.w("图片预览", "ImageQuote finalMsg ：：position::" + position + ",,,,,," + msg.getQuoteContent());
        if (clickListener != null) {

            imageView.setOnClickListener(v -> {
                Log.w("图片预览", "ImageQuote clickImage ：：position::" + position + ",,,,,," + msg.getQuoteContent());
                clickListener.clickImage(position, msg.getQuoteContent());
            });
        }

    }

    /**
     * Undoes the registration done in onBindViewHolder, so the event bus stops delivering to a
     * holder that left the screen.
     */
    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        super.onViewRecycled(holder);
        SelectTextEventBus.Companion.getInstance().unregister(holder);

    }

    @Override
    protected int getDestroyStringId() {
        return R.string.burn_after_reading_message_state;

    }

    @Override
    protected boolean normalState() {
        return false;
    }

    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {

        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_quote_nick)
        TextView tvQuoteNick;
        @BindView(R.id.fl_quote_content)
        FrameLayout flQuoteContent;
        @BindView(R.id.ver_line)
        View verLine;
        /**
         * Replaced each time selectText runs, once per bind.
         */
        private SelectTextHelper mSelectTextHelper;
        /**
         * Written by onTextSelected and read by the copy item as the text to place on the
         * clipboard.
         */
        private CharSequence selectedText;

        /**
         * Delay in milliseconds before a dismissAllPopDelayed event resets the selection.
         */
        private static final long RESET_DELAY = 130L;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private final Runnable mShowSelectViewRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSelectTextHelper != null)
                    mSelectTextHelper.reset();

            }
        };

        /**
         * Called on the main thread. dismissAllPop resets at once, dismissAllPopDelayed resets
         * after RESET_DELAY, and any other type is ignored. Matching ignores case.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleSelector(SelectTextEvent selectTextEvent) {
            Log.w("TextMessageViewBinder监听", "监听到了?" + selectTextEvent.getType() + "," + (mSelectTextHelper != null));

            if ("dismissAllPop".equalsIgnoreCase(selectTextEvent.getType())) {
                if (mSelectTextHelper != null) {
                    mSelectTextHelper.reset();
                }

            } else if ("dismissAllPopDelayed".equalsIgnoreCase(selectTextEvent.getType())) {

                postReset(RESET_DELAY);
            }
        }

        /**
         * Removing the pending runnable first merges repeated events into one reset, timed from
         * the last event. For example, events at 0 ms and 100 ms give a single reset at 230 ms.
         */
        private void postReset(long delay) {
            tvMessage.removeCallbacks(mShowSelectViewRunnable);
            tvMessage.postDelayed(mShowSelectViewRunnable, delay);
        }

        /**
         * The copy item puts the holder's selectedText on the clipboard as plain text with the
         * label "copy". It shows the copied toast even when no ClipboardManager is returned, then
         * clicks the text view.
         */
        public void selectText(final ChatMessage message, final int position, TextView tvMessage, SelectTextHelper.OnSelectListener onSelectListener) {
            mSelectTextHelper = new SelectTextHelper.Builder(tvMessage)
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
                            ClipboardManager cmb = (ClipboardManager) MyApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cmb != null) {
                                ClipData myClip = ClipData.newPlainText("copy", selectedText);
                                cmb.setPrimaryClip(myClip);
                            }
                            ToastUtils.showCenter(R.string.toast_copied);
                            tvMessage.performClick();
                        }
                    })
                    .setPopSpanCount(5)
                    .setPopStyle(R.drawable.shape_color_4c4c4c_radius_8, R.drawable.ic_arrow)
                    .build();
            // The listener is attached after build, so every callback above goes to the listener
            // passed on the latest bind.
            mSelectTextHelper.setSelectListener(onSelectListener);
        }
    }


}
