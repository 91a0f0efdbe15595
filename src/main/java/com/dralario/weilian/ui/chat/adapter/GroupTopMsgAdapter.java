/*
 * Adapts a list of pinned group messages to a StackLayout, with one card per message showing
 * "sender：summary". Notice cards show a trumpet icon and an arrow. Other cards show a remove
 * button that takes two taps: the first tap records the position in selectedIndex and redraws the
 * card as a bold confirm button, and the second tap calls onClickRemove. The stack view's status
 * decides the card colours, whether remove buttons show and what an item tap does. roleType, set
 * from outside, must be 1 or 2 for any remove button to appear.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.GroupToppingMsg;
import com.dralario.weilian.utils.ResourceUtils;
import com.lwy.stacklib.view.StackLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupTopMsgAdapter extends StackLayout.Adapter<GroupTopMsgAdapter.ItemViewHolder> {


    private List<GroupToppingMsg> messageList;
    private Context context;
    /**
     * Positions that are waiting for a second tap to confirm removal, keyed by adapter position.
     * clearSelectedIndex resets them all.
     */
    private List<Integer> selectedIndex=new ArrayList<>();
    public void clearSelectedIndex(){
        selectedIndex.clear();
    }
    private Listener clickListener;

    public GroupTopMsgAdapter(Context context,List<GroupToppingMsg> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    /**
     * Defaults to 0, which hides every remove button until setRoleType supplies 1 or 2.
     */
    private int roleType;

    public interface Listener{
        void onClickRemove(int position);
        void onItemClick(int position,GroupToppingMsg msg);
    }


    /**
     * Padding sizes in pixels, computed once when the adapter is created.
     */
    private int dp12=ResourceUtils.dp2px(12);
    private int dp4=ResourceUtils.dp2px(4);
    private int dp10=ResourceUtils.dp2px(4);

    @Override
    public GroupTopMsgAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupTopMsgAdapter.ItemViewHolder(View.inflate(context, R.layout.item_group_message,null));
    }

    @Override
    public void onBindViewHolder(GroupTopMsgAdapter.ItemViewHolder holder, int position) {
        // With status 1, every card after the first is light grey; all other cases are white.
        holder.cardView.setCardBackgroundColor(getView().getStatus()==1 && position>0? Color.parseColor("#F6F6F6") :Color.parseColor("#ffffff"));

        GroupToppingMsg topMsg = messageList.get(position);
        Log.w("指定消息", topMsg.toString());
        holder.tvContent.setText(createMsg(topMsg));

        // 10023: group notice
        if (topMsg.getMsgType() ==Constants.MSG_TYPE_GROUP_NOTICE){
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableById(R.drawable.ic_trumpet_group),null,null,null);
            holder.tvRemoveBtn.setText("");
            holder.tvRemoveBtn.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableById(R.drawable.ic_arrow_right_gray),null,null,null);
        }
        else{
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableById(R.drawable.ic_group_topping_msg),null,null,null);
            holder.tvRemoveBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            // An armed row shows a bold confirm label on a button background; an unarmed row shows
            // a plain, unpadded "remove" link.
            if (selectedIndex.contains(position)) {
                holder.tvRemoveBtn.setText(R.string.remove_topping);
                holder.tvRemoveBtn.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                holder.tvRemoveBtn.setTypeface(Typeface.DEFAULT_BOLD);
                holder.tvRemoveBtn.setBackgroundResource(R.drawable.bg_remove_topping_btn);
                holder.tvRemoveBtn.setPadding(dp12,dp4,dp12,dp4);
            }
            else{
                holder.tvRemoveBtn.setText(R.string.remove);
                holder.tvRemoveBtn.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
                holder.tvRemoveBtn.setTypeface(Typeface.DEFAULT);
                holder.tvRemoveBtn.setBackground(null);
                holder.tvRemoveBtn.setPadding(dp10,dp10,0,dp10);
            }
        }

        // Example: roleType 2 with 3 items and status 1 gives GONE; roleType 1 with a single item
        // gives VISIBLE whatever the status.
        holder.tvRemoveBtn.setVisibility((roleType ==1||roleType ==2)&&(getItemCount()==1||(getItemCount()>1&&getView().getStatus()==0))?View.VISIBLE:View.GONE);

        holder.tvRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is boxed to Integer so that remove deletes that value and not the
                // element at that index. Without a listener, taps only arm the row.
                if (selectedIndex.contains(position) && clickListener!=null){
                    clickListener.onClickRemove(position);
                    selectedIndex.remove((Integer)position);
                }
                else{
                    selectedIndex.add(position);
                    // Redraws the cards so that the armed button style shows.
                    notifyChanged();
                }
            }
        });

        // In status 1 a tap only switches the stack's status. Otherwise the listener gets the
        // message and the status is switched; with no listener nothing happens.
        holder.itemView.setOnClickListener(v -> {


            if (getView().getStatus()==1){
                getView().switchStatus();
                return;
            }

            if (clickListener!=null){
                clickListener.onItemClick(position,topMsg);
                getView().switchStatus();
            }
        });
    }
    /**
     * Image, video and file messages are shown by a bracketed type label, and all other types by
     * their content. Example: an image from Tom becomes "Tom：[" + picture label + "]".
     */
    private CharSequence createMsg(GroupToppingMsg msg){
        StringBuilder builder=new StringBuilder(msg.getNickName());
        builder.append("：");
        if (msg.getMsgType()== Constants.MSG_TYPE_IMAGE){
            //图片
            builder.append("[");
            builder.append(ResourceUtils.getString(R.string.picture));
            builder.append("]");
        }
        else if (msg.getMsgType()== Constants.MSG_TYPE_VIDEO){
            builder.append("[");
            builder.append(ResourceUtils.getString(R.string.video));
            builder.append("]");
        }
        else if (msg.getMsgType()== Constants.MSG_TYPE_FILE){
            builder.append("[");
            builder.append(ResourceUtils.getString(R.string.file));
            builder.append("]");
        }
        else
            builder.append(msg.getContent());
        return builder;
    }

    @Override
    public int getItemCount() {
        return messageList==null?0:messageList.size();
    }

    static class ItemViewHolder extends StackLayout.ViewHolder{
        CardView cardView;
        TextView tvRemoveBtn;
        TextView tvContent;
        ItemViewHolder(View view){
            super(view);
            // These views are looked up directly by id, with no binding library.
            cardView=view.findViewById(R.id.card_group_msg);
            tvRemoveBtn=view.findViewById(R.id.tv_remove_btn);
            tvContent=view.findViewById(R.id.tv_content);
        }
    }

    public void setClickListener(Listener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
