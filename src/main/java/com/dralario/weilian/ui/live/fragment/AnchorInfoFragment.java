/*
 * Shows a live-room anchor's profile (avatar, name, room number, popularity, fan count and notice)
 * above a list of matches the anchor has reserved, which is fetched from the network. The anchor
 * and notice arrive through setAnchorInfo, which may run before or after the views are bound, and
 * whichever of it and initViews runs second fills the header. The match list loads on the first
 * lazy load and is checked again on later resumes. A RequestCallback refills the shared items list
 * that the MultiTypeAdapter draws. Each callback and delayed task returns early once
 * isViewDestroyed is set.
 */
package com.dralario.weilian.ui.live.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.Anchor;
import com.dralario.weilian.ui.live.entity.AnchorReserveMatch;
import com.dralario.weilian.ui.live.entity.AnchorReserveMatchResponse;
import com.dralario.weilian.ui.live.viewbinder.MatchOfAnchorItemViewBinder;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.NetworkUtil;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CircleImageView;
import com.dralario.weilian.widget.ExpandTextView;
import com.youqiu.statelayout.StateFrameLayout;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AnchorInfoFragment extends BaseFragment {

    @BindView(R.id.icon_anchor)
    CircleImageView iconAnchor;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.recyclerView_match_of_anchor)
    RecyclerView anchorMatch;
    @BindView(R.id.state_layout_anchor_info)
    StateLinearLayout stateLayout;
    @BindView(R.id.expanded_notice)
    ExpandTextView expandedNotice;
    @BindView(R.id.state_layout_match_list)
    StateFrameLayout stateLayoutMatchList;
    @BindView(R.id.tv_popularity)
    TextView tvPopularity;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    /**
     * Backed by items itself, so changes made to that list show up after notifyDataSetChanged.
     */
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    private Anchor anchor;
    private String notice;
    private List<Object> items = new ArrayList<>();

    /**
     * Retry handler for the error state: with network and an anchor it requests again, otherwise
     * it falls back to the error view.
     */
    private View.OnClickListener onErrorClickListener = view -> {
        stateLayoutMatchList.showLoading();
        if (NetworkUtil.isNetworkAvailable(MyApplication.getApplication()) && anchor != null) {
            stateLayoutMatchList.showLoading();
            requestData();
        } else {
            // Keep the loading state visible briefly before showing the error again
            stateLayoutMatchList.postDelayed(() -> {
                // The delayed task can run after the view is torn down, when the state layout may
                // no longer be bound.
                if (isViewDestroyed) {
                    return;
                }
                showError();
            }, 500L);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_info;
    }

    @Override
    protected void initViews() {
        anchorMatch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this same list instance, and requestData clears and refills it in
        // place rather than replacing it.
        mAdapter.setItems(items);
        MatchOfAnchorItemViewBinder binder = new MatchOfAnchorItemViewBinder();
        mAdapter.register(AnchorReserveMatch.class, binder);
        anchorMatch.setAdapter(mAdapter);

        // setAnchorInfo skips its refresh while views are unbound, so an anchor set earlier is
        // drawn here.
        if (anchor != null) {
            Log.w(TAG, "主播信息 initViews refreshView");
            refreshView();
        }

    }

    @Override
    protected void onSecondResume() {
        // Already loaded matches are shown again without a new request; an empty list with no
        // network or no anchor shows the retryable error.
        if (items.size() > 0) {
            stateLayoutMatchList.showContent();
        } else {
            if (NetworkUtil.isNetworkAvailable(MyApplication.getApplication())) {
                if (anchor != null) {
                    stateLayoutMatchList.showLoading();
                    requestData();
                } else {

                    showError();
                }

            } else {
                showError();
            }

        }

    }

    @Override
    protected void onLazyLoad() {
        // First load: with no anchor yet, the empty message is shown instead of the error.
        if (anchor != null) {
            stateLayoutMatchList.showLoading();
            requestData();
        } else {
            showEmpty();
        }

    }

    private void showEmpty() {
        stateLayoutMatchList.showEmpty(null, "主播当前还没有预约比赛哦！");
    }

    private void requestData() {
        // Needs a non-null anchor; onLazyLoad, onSecondResume and the retry handler check it
        // first.
        Api.requestAnchorMatch(anchor.getUserId(), new RequestCallback<AnchorReserveMatchResponse>() {
            @Override
            public void onSucceed(AnchorReserveMatchResponse anchorReserveMatchResponse) {
                if (isViewDestroyed) {
                    return;
                }
                // A null or empty list only switches to the empty state and leaves any earlier
                // items in the list.
                if (anchorReserveMatchResponse != null && !Utils.isEmpty(anchorReserveMatchResponse.getList())) {
                    items.clear();
                    items.addAll(anchorReserveMatchResponse.getList());
                    mAdapter.notifyDataSetChanged();
                    stateLayoutMatchList.showContent();
                } else {
                    showEmpty();
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                if (isViewDestroyed) {
                    return;
                }
                // The server message is toasted only when it has text, and the list then shows the
                // empty state.
                if (!TextUtils.isEmpty(msg)) ToastUtils.showCenter(msg);
                showEmpty();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                showEmpty();
            }
        });
    }

    private void showError() {
        stateLayoutMatchList.showError(null, null, null, onErrorClickListener);
    }

    public void setAnchorInfo(Anchor anchor, String notice) {
        this.anchor = anchor;
        this.notice = notice;
        // A non-null iconAnchor means the views are bound, so the header is refreshed and the
        // match list fetched at once.
        if (iconAnchor != null) {
            refreshView();
            Log.w(TAG, "主播信息 setAnchorInfo refreshView");
            stateLayoutMatchList.showLoading();
            requestData();
        }

    }

    private void refreshView() {
        ImageUtils.loadImage(iconAnchor, anchor.getHeadImg(), R.drawable.ic_place_holder_user_header, R.drawable.ic_place_holder_user_header);
        tvAnchorName.setText(anchor.getNickName());
        tvRoomId.setText(ResourceUtils.getString(R.string.args_room_id, anchor.getRoomNum()));
        tvPopularity.setText(anchor.getFinalShowNum());
        tvAttentionNum.setText(String.valueOf(anchor.getFansCount()));
        // A null notice sets empty text, so a notice from an earlier anchor does not remain.
        if (notice != null) {
            expandedNotice.setText(notice);
        } else {
            expandedNotice.setText("");
        }
    }

}
