/*
 * Renders a quoted text message in a group chat on top of the quote binder. After the parent bind
 * it sets the sender name, taking the local contact first and otherwise the message's own name,
 * and rebuilds the message text. Group notices get a localized heading line followed by the
 * content with the sender's prefix removed. Other messages have each name in the comma-separated
 * at-list colored. URLs are then linkified, and the container forwards long-presses to the shared
 * listener.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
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

import java.util.regex.Pattern;

public class GroupQuoteMessageViewBinder extends QuoteMessageViewBinder {

    public GroupQuoteMessageViewBinder(String destroyTime, Context context) {
        super(destroyTime, context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_queto_message_group, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteMessageViewBinder.Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(message.getFromId());
        if (contact != null) {
            ((Holder) holder).tvName.setText(contact.getDisplayName());
        } else {
            ((Holder) holder).tvName.setText(message.getDisplayName());
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message.getContent());
        // 10023: group notice message
        if (message.getMsgType() == Constants.MSG_TYPE_GROUP_NOTICE) {
            // The prefix removed is fromName followed by a full-width colon.
            spannableStringBuilder =  new SpannableStringBuilder(ResourceUtils.getString(R.string.args_group_notice)).append("\n").append(message.getContent().replace(message.getFromName()+"："
                                                                                            ,""));
        }else{
            // isSelf() returns false in this class, so highlighting runs unless a subclass
            // overrides it.
            if(!isSelf()&&!TextUtils.isEmpty(message.getAtNames())){
                String[] atNames = message.getAtNames().split(",");
                String resultContent = message.getContent();
                if(atNames.length>0){
                    for(String name:atNames){
                        // global_index is where the remaining text begins inside the original
                        // content, so an offset found in resultContent maps back onto the builder.
                        // The loop ends at the first name that yields null.
                        int global_index = message.getContent().indexOf(resultContent);
                        Log.w("查询@",global_index+":::"+name+":::"+resultContent+";;");
                        resultContent = highLightAt(global_index,name,resultContent,spannableStringBuilder);
                        if(resultContent==null){
                            break;
                        }
                    }
                }

            }
        }
        holder.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(spannableStringBuilder, Pattern.compile("http[s]?://[^\\s\\u4e00-\\u9fa5]+"), "");
        CharSequence content = TextUtils.concat(spannableStringBuilder, "\u200B");
        holder.tvMessage.setText(content);
        if (clickListener != null) {
            ((Holder) holder).layoutMessage.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
        }
    }

    private String highLightAt(int global_index, String at, String resultContent, SpannableStringBuilder spannableStringBuilder){
        if(TextUtils.isEmpty(resultContent)||!resultContent.contains("@")||!resultContent.contains("@"+at)){
            return null;
        }
        int index = resultContent.indexOf("@"+at);
        if(index==-1){
            return resultContent;
        }
        //高亮显示
        int corrent_index = index+global_index;
        int corrent_top = corrent_index+("@"+at).length();
        //矫正
        if(corrent_index<0||corrent_top>spannableStringBuilder.toString().length()){
            return null;
        }
        // The current user's nickname, matched case-insensitively, gets a primary-dark background
        // with white text. Any other name only gets primary-dark text.
        if(!isSelf()&&at.equalsIgnoreCase(MyApplication.getApplication().getUserInfo().getNickName())){
            spannableStringBuilder.setSpan(new BackgroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryDark)),
                    corrent_index
                    , corrent_top, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.white)), corrent_index
                    , corrent_top, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryDark)), corrent_index
                    , corrent_top, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //下次循环时,剩下的内容
        return spannableStringBuilder.toString().substring(corrent_top);
    }

    /**
     * Adds the sender name and the long-pressable message container to the quote holder.
     */
    static class Holder extends QuoteMessageViewBinder.Holder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.layout_message)
        LinearLayout layoutMessage;


        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Read to decide on @-highlighting; it is fixed to false here.
     */
    protected boolean isSelf(){
        return false;
    }
}
