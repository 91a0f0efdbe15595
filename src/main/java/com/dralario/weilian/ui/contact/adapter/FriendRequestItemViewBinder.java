/*
 * Renders friend and group-join requests: avatar, nickname, a source line built from the request
 * type and its date, and a message that reads either as a plain friend request or as a request to
 * join the named group. Pending requests (status 1) show accept and refuse buttons; every other
 * status hides them and shows a state label instead. All three click paths go through one optional
 * ClickListener that is read when the click happens, so it may be set after rows are bound.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.contact.model.FriendRequest;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class FriendRequestItemViewBinder extends ItemViewBinder<FriendRequest, FriendRequestItemViewBinder.Holder> {
    private ClickListener clickListener;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_friend_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull FriendRequest request) {
        ImageUtils.loadImageWithCorner(holder.ivIcon, request.getHeadImg(), R.mipmap.ic_launcher, ResourceUtils.dp2px(4f));
        holder.tvName.setText(request.getNickName());
        // Type 1 is shown as added by id; every other type value is shown as added by scan.
        final String type = ResourceUtils.getString(request.getType() == 1 ? R.string.friend_source_by_id : R.string.friend_source_by_scan);
        // The date is appended after a space in yyyy-MM-dd form, outside the localized source
        // string.
        holder.tvSource.setText(ResourceUtils.getString(R.string.args_source_friend_request, type) + " " + DateUtils.getFormatDate(request.getTime(), "yyyy-MM-dd"));
        if (request.getAddType() == 1) {
            holder.tvRequestMessage.setText(ResourceUtils.getString(R.string.friend_request));
        } else {
            // Group requests place getFormName() in double quotes between two localized fragments;
            // addType 1 alone means a friend request.
            holder.tvRequestMessage.setText(ResourceUtils.getString(R.string.title_join_request) + "\"" + request.getFormName() + "\"" + ResourceUtils.getString(R.string.group_chat));
        }
        if (request.getStatus() == 1) {
            holder.llBtn.setVisibility(View.VISIBLE);
            holder.tvState.setVisibility(View.GONE);
            // The position is read when the button is clicked, not captured at bind time, so it
            // follows any moves made since the row was bound.
            holder.tvAccept.setOnClickListener(v -> {
                if (clickListener != null)
                    clickListener.onAccept(getPosition(holder), request);
            });
            holder.tvRefuse.setOnClickListener(v -> {
                if (clickListener != null)
                    clickListener.onRefuse(getPosition(holder), request);
            });
        } else {
            holder.llBtn.setVisibility(View.GONE);
            holder.tvState.setVisibility(View.VISIBLE);
            // Status 2 shows accepted, 3 refused, and any other value that is not 1 falls back to
            // expired.
            holder.tvState.setText(request.getStatus() == 2 ? R.string.state_friend_request_accepted :
                    (request.getStatus() == 3 ? R.string.state_friend_request_refused : R.string.state_friend_request_expired));
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onItemClick(getPosition(holder), request);
        });
        // The separator is hidden only on the row at the adapter's last index; because this
        // depends on position, inserting or removing items requires the neighbouring rows to be
        // rebound to keep it right.
        holder.cutLine.setVisibility(getPosition(holder) == getAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, FriendRequest request);

        void onAccept(int position, FriendRequest request);

        void onRefuse(int position, FriendRequest request);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.tv_request_message)
        TextView tvRequestMessage;
        @BindView(R.id.tv_accept)
        TextView tvAccept;
        @BindView(R.id.tv_refuse)
        TextView tvRefuse;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.ll_btn)
        LinearLayout llBtn;
        @BindView(R.id.cut_line)
        View cutLine;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
