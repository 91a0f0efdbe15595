/*
 * Shows one expanded detail row of index figures. It has a company list and, for the selected
 * company, a table of history entries that is fetched again every three seconds. Binding fills the
 * company list, marks the saved selection and starts polling. Tapping a company moves the
 * selection and restarts polling for it, the hide button or detaching the row stops polling, and
 * reattaching restarts it. The timer and the selected index are fields of the binder, not the
 * holder, so every row this binder serves shares one poll and one selection.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.entity.FbZhiDetail;
import com.dralario.weilian.ui.match.entity.IndexNumDetailEntity;
import com.dralario.weilian.ui.match.entity.IndexNumHistoryRes;
import com.dralario.weilian.ui.match.entity.IndexNumRes;
import com.dralario.weilian.ui.match.utils.ExpertService;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.Utils;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FbZhiDetailViewBinder extends ItemViewBinder<FbZhiDetail, FbZhiDetailViewBinder.UIViewHolder> {
    /**
     * A cancelled Timer cannot be scheduled again, so each start makes a new one after cancelling
     * the old one.
     */
    private Timer timer_detail;

    private OnViewBinderInterface onViewBinderInterface;

    public FbZhiDetailViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    public interface OnViewBinderInterface {
        void onCompanyItemClick(int position);

        void onHideDetailClick();
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.listview_item_zhi_detail_fb, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull FbZhiDetail item) {
        initData(holder, item);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hideDetailBtn)
        ImageView hideDetailBtn;
        @BindView(R.id.recycler_view_company)
        RecyclerView recyclerViewCompany;
        @BindView(R.id.recycler_view_data)
        RecyclerView recyclerViewData;

        /**
         * The adapter and mItems_company are the same list, so editing the list and then calling a
         * notify method is what updates the screen.
         */
        MultiTypeAdapter adapter_company = new MultiTypeAdapter();
        List<IndexNumRes.DataBean.CompanyListBean> mItems_company = new ArrayList<>();
        MultiTypeAdapter adapter_detail = new MultiTypeAdapter();
        List<Object> mItems_detail = new ArrayList<>();
        FbZhiDetail boundItem;

        UIViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            recyclerViewCompany.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
            recyclerViewCompany.setAdapter(adapter_company);
            adapter_company.setItems(mItems_company);

            recyclerViewData.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
            recyclerViewData.setAdapter(adapter_detail);
            adapter_detail.register(IndexNumDetailEntity.class, new IndexNumber01DetailViewBinder());
            adapter_detail.setItems(mItems_detail);

            // With no item animators, the three-second refreshes and selection changes redraw
            // without change animations.
            recyclerViewCompany.setItemAnimator(null);
            recyclerViewData.setItemAnimator(null);
        }
    }

    /**
     * Kept equal to the bound item's cur position, so a reattached row resumes polling the same
     * company.
     */
    private int curPosition;

    private void initData(UIViewHolder holder, FbZhiDetail item) {
        holder.hideDetailBtn.setOnClickListener(view -> {
            stopTimer_detail();
            onViewBinderInterface.onHideDetailClick();
        });

        // The callback is registered on every bind so that it captures this holder and item. It
        // unmarks the row at curPosition, marks the tapped row and records the choice in
        // curPosition and the item. It then restarts polling: moving from 0 to 2 redraws only rows
        // 0 and 2.
        holder.adapter_company.register(IndexNumRes.DataBean.CompanyListBean.class, new IndexNumber01CompanyViewBinder(position -> {
            holder.mItems_company.get(curPosition).setSelected(false);
            holder.adapter_company.notifyItemChanged(curPosition);

            holder.mItems_company.get(position).setSelected(true);
            holder.adapter_company.notifyItemChanged(position);

            curPosition = position;
            item.setCurPosition(position);

            startTimer_detail(holder, item, position);
        }));
        holder.mItems_company.clear();
        holder.mItems_company.addAll(item.getCompanyList());
        // Flags are reset first because the beans may still carry a selection from an earlier
        // bind. item.getCurPosition() must index into the company list, so that list can't be
        // empty here.
        for (IndexNumRes.DataBean.CompanyListBean bean : holder.mItems_company) {
            bean.setSelected(false);
        }
        holder.mItems_company.get(item.getCurPosition()).setSelected(true);
        holder.adapter_company.notifyDataSetChanged();
        curPosition = item.getCurPosition();

        // Old detail rows are dropped at once, so stale figures don't show until the first fetch
        // answers.
        holder.mItems_detail.clear();
        holder.adapter_detail.notifyDataSetChanged();

        holder.boundItem = item;
        startTimer_detail(holder, item, item.getCurPosition());
    }

    /**
     * 开始定时器 - 详情
     */
    private void startTimer_detail(UIViewHolder holder, FbZhiDetail item, int position) {
        // Cancels any running poll, including one started for another row.
        stopTimer_detail();

        timer_detail = new Timer();
        TimerTask taskDetail = new TimerTask() {
            @Override
            public void run() {
                ViseLog.i("定时器——指数——详情——正在执行");
                getDetail(holder, item.getIndexNumber_type(), item.getCompanyList().get(position).getCompanyId(), item.getCompId());
            }
        };
        // The first fetch runs at once and then every 3000 ms on the Timer's own thread. Each run
        // looks up the company id using the position captured here.
        timer_detail.schedule(taskDetail, 0, 3 * 1000);
    }

    /**
     * 行离开列表（关闭详情、切走页面）时停止轮询
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull UIViewHolder holder) {
        stopTimer_detail();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull UIViewHolder holder) {
        if (holder.boundItem != null) {
            // Resumes with the binder-wide curPosition, which initData and the click handler set
            // to the last selection.
            startTimer_detail(holder, holder.boundItem, curPosition);
        }
    }

    /**
     * 停止定时器 - 详情
     */
    private void stopTimer_detail() {
        if (timer_detail != null) {
            ViseLog.i("定时器——指数——详情——取消执行");
            timer_detail.cancel();
        }
    }

    /**
     * 获取详情
     */
    private void getDetail(UIViewHolder holder, int indexNumber_type, int companyId, String compId) {
        Api.requestFbDetailZhiChild(indexNumber_type, companyId, compId, new RequestCallback<IndexNumHistoryRes>() {
            @Override
            public void onSucceed(IndexNumHistoryRes resBean) {
                List<Object> itemList = new ArrayList<>();
                // Each response entry becomes one IndexNumDetailEntity. The left and right values
                // fill the home and away columns, and the middle value becomes the pankou text.
                for (int i = 0; i < resBean.getData().size(); i++) {
                    IndexNumDetailEntity temp = new IndexNumDetailEntity();
                    temp.setHome(FormatUtils.formatDouble(resBean.getData().get(i).getLeft()));
                    // The color compares an entry's middle value with the next entry's, so the
                    // last entry gets no color.
                    if (i != resBean.getData().size() - 1) {
                        double middle = resBean.getData().get(i + 1).getMiddle();
                        temp.setPankouColor(IndexNumService.getColor(resBean.getData().get(i).getMiddle(), middle));
                    }
                    temp.setPankou(ExpertService.Goal2GoalCn3(resBean.getData().get(i).getMiddle()));
                    temp.setAway(FormatUtils.formatDouble(resBean.getData().get(i).getRight()));
                    // Status 1 shows the change time as a date. A status above 1 shows the time
                    // text and adds "'" when the text is all digits or contains "+", so "90"
                    // becomes "90'" and "45+2" becomes "45+2'". Any other status leaves the time
                    // unset.
                    if (resBean.getData().get(i).getStatus() == 1) {
                        temp.setDatetime(DateUtils.long2Date(resBean.getData().get(i).getChangeTime()));
                    } else if (resBean.getData().get(i).getStatus() > 1) {
                        //如果时间全部是数字，或者包含"+"号，就在后面加上"'"
                        if (Utils.isNumber(resBean.getData().get(i).getTime()) || resBean.getData().get(i).getTime().contains("+")) {
                            temp.setDatetime(resBean.getData().get(i).getTime() + "'");
                        } else {
                            temp.setDatetime(resBean.getData().get(i).getTime());
                        }
                    }
                    itemList.add(temp);
                }
                holder.mItems_detail.clear();
                holder.mItems_detail.addAll(itemList);
                holder.adapter_detail.notifyDataSetChanged();
            }

            // A failed or erroring request leaves the last fetched rows on screen.
            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onError() {

            }
        });
    }
}
