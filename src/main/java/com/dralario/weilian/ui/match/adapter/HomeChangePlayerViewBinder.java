/*
 * Binds one row of the home side's substitution list: avatars, names and shirt numbers of the
 * players coming on and going off, the minute, and each player's event icons in a small nested
 * list. Decorations depend on the row's place in the adapter: the top line appears only at
 * position 0 and the underline only at the last position. A team title block appears only when
 * both logo and name are present. Event icon lists get a fresh adapter on each bind, and null or
 * empty lists hide their nested view.
 */
package com.dralario.weilian.ui.match.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.Utils;

public class HomeChangePlayerViewBinder extends ItemViewBinder<LineupRes.DataBean.HomeInOutBean, HomeChangePlayerViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_substitution, viewGroup, false);
        return new UIViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull UIViewHolder uiViewHolder, @NonNull LineupRes.DataBean.HomeInOutBean homeInOutBean) {
        initData(uiViewHolder, homeInOutBean);
    }


    private void initData(UIViewHolder uiViewHolder, LineupRes.DataBean.HomeInOutBean homeInOutBean) {
        // getPosition is this holder's place in the whole adapter, so only the row sitting first
        // there shows the title line.
        if (getPosition(uiViewHolder) == 0) {
            uiViewHolder.line_title.setVisibility(View.VISIBLE);
        } else {
            uiViewHolder.line_title.setVisibility(View.GONE);
        }
        // The comparison uses the adapter's total item count, including items of any other
        // registered type. For example, with 5 items only position 4 shows the underline.
        if (getPosition(uiViewHolder) == getAdapter().getItemCount() - 1) {
            uiViewHolder.underline.setVisibility(View.VISIBLE);
        } else {
            uiViewHolder.underline.setVisibility(View.GONE);
        }
        // Both logo and name must be non-empty for the title block; a missing one hides the whole
        // block rather than showing half of it.
        if (TextUtils.isEmpty(homeInOutBean.getTeamLogo()) || TextUtils.isEmpty(homeInOutBean.getTeamName())) {
            uiViewHolder.layout_title.setVisibility(View.GONE);
        } else {
            ImageUtils.loadCircle(homeInOutBean.getTeamLogo(), R.drawable.picture_image_placeholder, uiViewHolder.teamLogo_title);
            uiViewHolder.teamName_title.setText(homeInOutBean.getTeamName());
            uiViewHolder.layout_title.setVisibility(View.VISIBLE);
        }
        //头像 换上球员
        ImageUtils.loadCircle(homeInOutBean.getInLogo(), R.drawable.picture_image_placeholder, uiViewHolder.headerImg_home);
        //头像 换下球员
        ImageUtils.loadCircle(homeInOutBean.getOutLogo(), R.drawable.picture_image_placeholder, uiViewHolder.headerImg_away);
        //换上球员姓名
        uiViewHolder.homeName.setText(Utils.getName(homeInOutBean.getInName()));
        //换上球员号码
        uiViewHolder.homeDesc.setText(homeInOutBean.getInNumber() + "号");
        //时间
        uiViewHolder.time.setText(homeInOutBean.getMinute() + "'");
        //换下球员姓名
        uiViewHolder.awayName.setText(Utils.getName(homeInOutBean.getOutName()));
        //换下球员号码
        uiViewHolder.awayDesc.setText(homeInOutBean.getOutNumber() + "号");
        //换上球员事件图标
        if ((homeInOutBean.getInIncidentsList() == null) || (homeInOutBean.getInIncidentsList().size() == 0)) {
            // Null and empty lists are treated alike and hide the icon list.
            uiViewHolder.recycler_view_img_home.setVisibility(View.GONE);
        } else {
            // A new adapter is built and attached on every bind, so a recycled row does not keep
            // the previous item's icons. The incoming list is registered under the same
            // OutIncidentsListBean class as the outgoing one.
            MultiTypeAdapter adapterImg = new MultiTypeAdapter();
            adapterImg.register(LineupRes.DataBean.OutIncidentsListBean.class, new FillInImgViewBinder());
            uiViewHolder.recycler_view_img_home.setAdapter(adapterImg);
            adapterImg.setItems(homeInOutBean.getInIncidentsList());
            adapterImg.notifyDataSetChanged();
            uiViewHolder.recycler_view_img_home.setVisibility(View.VISIBLE);
        }
        //换下球员事件图标
        if ((homeInOutBean.getOutIncidentsList() == null) || (homeInOutBean.getOutIncidentsList().size() == 0)) {
            // Same handling for the outgoing player's icons.
            uiViewHolder.recycler_view_img_away.setVisibility(View.GONE);
        } else {
            MultiTypeAdapter adapterImg = new MultiTypeAdapter();
            adapterImg.register(LineupRes.DataBean.OutIncidentsListBean.class, new FillInImgViewBinder());
            uiViewHolder.recycler_view_img_away.setAdapter(adapterImg);
            adapterImg.setItems(homeInOutBean.getOutIncidentsList());
            adapterImg.notifyDataSetChanged();
            uiViewHolder.recycler_view_img_away.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views are looked up once per holder, so binding only sets content.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        View line_title;
        TextView teamName_title, homeName, homeDesc, time, awayName, awayDesc;
        ImageView teamLogo_title, headerImg_home, headerImg_away;
        LinearLayout layout_title;
        RecyclerView recycler_view_img_home, recycler_view_img_away;
        View underline;

        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            line_title = itemView.findViewById(R.id.line_title);
            teamName_title = itemView.findViewById(R.id.teamName_title);
            teamLogo_title = itemView.findViewById(R.id.teamLogo_title);
            layout_title = itemView.findViewById(R.id.layout_title);
            headerImg_home = itemView.findViewById(R.id.headerImg_home);
            headerImg_away = itemView.findViewById(R.id.headerImg_away);
            underline = itemView.findViewById(R.id.underline);
            homeName = itemView.findViewById(R.id.homeName);
            homeDesc = itemView.findViewById(R.id.homeDesc);
            time = itemView.findViewById(R.id.time);
            awayName = itemView.findViewById(R.id.awayName);
            awayDesc = itemView.findViewById(R.id.awayDesc);
            recycler_view_img_home = itemView.findViewById(R.id.recycler_view_img_home);
            recycler_view_img_away = itemView.findViewById(R.id.recycler_view_img_away);
            // Layout managers are set once here; binding only swaps adapters on these nested
            // lists.
            recycler_view_img_home.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
            recycler_view_img_away.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
        }
    }
}
