/*
 * Shows a swipeable stack of candidate users, asks to pair with a user on a right swipe or a like
 * tap, and briefly overlays a pair-success banner. onCreate gets a ContactViewModel, observes the
 * candidate list into mItems and fires requestPairs; initViews then hands that same list to the
 * adapter and sets up the card layout manager. Drag swipes reach onCardSwiped, while button taps
 * go through clickListener, which swipes the card itself; the shared isByClick flag keeps a tap
 * from being handled a second time. currentPosition, updated as each card appears, picks the user
 * that a swipe pairs with.
 */
package com.dralario.weilian.ui.pair;

import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.pair.adapter.FindUserCardItemViewBinder;
import com.dralario.weilian.ui.pair.model.FindFriend;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CircleImageView;
import com.youqiu.statelayout.StateRelativeLayout;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

public class PairFragment extends BaseFragment {
    @BindView(R.id.root_layout)
    StateRelativeLayout rootLayout;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.recycler_view)
    CardStackView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private CardStackLayoutManager manager;
    private ContactViewModel viewModel;
    /**
     * Passed to the adapter by reference in initViews, so the observer refills it in place with
     * clear and addAll rather than replacing the list object.
     */
    private List<FindFriend> mItems = new ArrayList<>();
    private View pairSuccessView;
    private Runnable pairSuccessHider;
    /**
     * Set just before a button-driven swipe() so that the onCardSwiped callback that follows
     * returns early and clears it; without it a like tap would call pairMatch and showPairSuccess
     * a second time from onCardSwiped.
     */
    private boolean isByClick = false;
    /**
     * Receives the like and unlike taps from the card buttons; each sets the swipe direction
     * through a fresh SwipeAnimationSetting before calling swipe(), which animates the top card
     * off that side.
     */
    private FindUserCardItemViewBinder.ClickListener clickListener = new FindUserCardItemViewBinder.ClickListener() {
        @Override
        public void onClickLike(int position, FindFriend findFriend) {
            if (mRecyclerView != null) {
                isByClick = true;
                manager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(Direction.Right).build());
                mRecyclerView.swipe();
            }
            // The pairing request and the banner run even when mRecyclerView is null; the banner
            // shows the item at currentPosition, the card last reported by onCardAppeared.
            viewModel.pairMatch(findFriend.getId());
            showPairSuccess(mItems.get(currentPosition));
        }

        @Override
        public void onClickUnlike(int position, FindFriend findFriend) {
            if (mRecyclerView != null) {
                isByClick = true;
                manager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(Direction.Left).build());
                mRecyclerView.swipe();
            }
        }
    };

    /**
     * Adapter position of the top card, written by onCardAppeared; it starts at 0, so the first
     * card is the target until a card appears.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pair;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        // A null response or an empty data list leaves the current cards untouched; otherwise the
        // list is replaced wholesale. If the result arrives before initViews, mAdapter is still
        // null, and the filled list is shown once initViews attaches it.
        viewModel.requestPairsListResult().observe(this, new Observer<BaseResponseBean<List<FindFriend>>>() {
            @Override
            public void onChanged(BaseResponseBean<List<FindFriend>> listBaseResponseBean) {
                if (listBaseResponseBean != null && !Utils.isEmpty(listBaseResponseBean.getData())) {
                    mItems.clear();
                    mItems.addAll(listBaseResponseBean.getData());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        viewModel.pairMatchResult().observe(this, new Observer<BaseResponseBean<Object>>() {
            @Override
            public void onChanged(BaseResponseBean<Object> objectBaseResponseBean) {

            }
        });

        // Fired once per fragment creation, before initViews has built any view.
        viewModel.requestPairs();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected void initViews() {
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        // The header portrait is loaded only for a present, non-empty user; otherwise the view
        // keeps what the layout gives it.
        if (userInfo != null && !userInfo.isEmpty()) {
            ImageUtils.loadCircle(userInfo.getPortrait(), R.drawable.ic_place_holder_user_header, ivHeader);
        }

        mAdapter = new MultiTypeAdapter();
        FindUserCardItemViewBinder view = new FindUserCardItemViewBinder();
        view.setClickListener(clickListener);
        mAdapter.register(FindFriend.class, view);

        mAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mAdapter);

        initCardLayoutManage();
    }

    /**
     * 初始化CardManage
     */
    private void initCardLayoutManage() {
        manager = new CardStackLayoutManager(getContext(), new CardStackListener() {
            @Override
            public void onCardDragging(Direction direction, float ratio) {

            }

            @Override
            public void onCardSwiped(Direction direction) {
                // A swipe started by a button tap was already handled in clickListener, so the
                // flag is consumed and nothing else runs.
                if (isByClick) {
                    isByClick = false;
                    return;
                }
                // Only a right swipe pairs; a swipe in any other direction, which
                // Direction.FREEDOM allows, just discards the card. The bounds check skips pairing
                // when the position is past the end, for example a currentPosition of 5 with 3
                // items.
                if (direction == Direction.Right) {
                    if (!Utils.isEmpty(mItems) && currentPosition < mItems.size()) {
                        ToastUtils.showCenter("配对好友:" + mItems.get(currentPosition).getNickName());
                        viewModel.pairMatch(mItems.get(currentPosition).getId());
                        showPairSuccess(mItems.get(currentPosition));
                    }
                }
            }

            @Override
            public void onCardRewound() {

            }

            @Override
            public void onCardCanceled() {

            }

            @Override
            public void onCardAppeared(View view, int position) {
                // Keeps currentPosition on the card now on top, which the swipe and like handlers
                // read.
                currentPosition = position;
            }

            @Override
            public void onCardDisappeared(View view, int position) {

            }
        });
        // Three cards are drawn, each lower one offset by 8 and scaled by 0.95 relative to the one
        // above; a drag past 30% of the card's size counts as a swipe. AutomaticAndManual lets
        // both finger drags and the programmatic swipe() in clickListener remove cards.
        manager.setStackFrom(StackFrom.TopAndLeft);
        manager.setVisibleCount(3);
        manager.setTranslationInterval(8.0f);
        manager.setScaleInterval(0.95f);
        manager.setSwipeThreshold(0.3f);
        manager.setDirections(Direction.FREEDOM);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        manager.setOverlayInterpolator(new LinearInterpolator());
        mRecyclerView.setLayoutManager(manager);

        // Turning off change animations stops notifyDataSetChanged from cross-fading the cards
        // when the list is refilled.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Reuses one lazily inflated banner view, fills it with the current user and the given friend,
     * and adds it near the top of rootLayout. The chat button is rebound on each call so it opens
     * a chat with this friend.
     */
    public void showPairSuccess(FindFriend findFriend) {
        if (pairSuccessView == null) {
            pairSuccessView = View.inflate(getContext(), R.layout.layout_pair_success, null);
        }
        // A view can have only one parent, so the banner is detached first; adding it again while
        // it is still shown would otherwise throw.
        Utils.removeViewFormParent(pairSuccessView);
        ImageView ivMine = pairSuccessView.findViewById(R.id.icon_user_mine);
        ImageView ivTa = pairSuccessView.findViewById(R.id.icon_user_ta);
        TextView tvName = pairSuccessView.findViewById(R.id.tv_name);
        TextView tvAddress = pairSuccessView.findViewById(R.id.tv_address);
        pairSuccessView.findViewById(R.id.ll_chat).setOnClickListener(view -> {
            ChatActivity.enterChat(getActivity(), findFriend.getId(), findFriend.getNickName(), findFriend.getBigImage());
        });
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        if (userInfo != null && !userInfo.isEmpty()) {
            ImageUtils.loadCircle(userInfo.getPortrait(), R.drawable.ic_place_holder_user_header, ivMine);
        }
        ImageUtils.loadCircle(findFriend.getBigImage(), R.drawable.picture_image_placeholder, ivTa);
        tvName.setText(findFriend.getNickName());
        tvAddress.setText(findFriend.getLastLoginAddr());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height, inset 32 dp from
        // the top and 16 dp on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.topMargin = ResourceUtils.dp2px(32.0f);
        params.leftMargin = ResourceUtils.dp2px(16.0f);
        params.rightMargin = ResourceUtils.dp2px(16.0f);
        rootLayout.addView(pairSuccessView, params);
        // Each call replaces any pending removal with its own removal 3000 ms later.
        rootLayout.removeCallbacks(pairSuccessHider);
        pairSuccessHider = new Runnable() {
            @Override
            public void run() {
                Utils.removeViewFormParent(pairSuccessView);
            }
        };
        rootLayout.postDelayed(pairSuccessHider, 3000);
    }
}
