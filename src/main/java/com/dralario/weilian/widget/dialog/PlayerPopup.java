/*
 * Shows one player's match statistics in a popup that fills the screen width and the height left
 * below a given header height. Construction inflates the layout, wires a grid RecyclerView to a
 * MultiTypeAdapter backed by mainList, requests the player's data for compId and playerId, then
 * applies window settings and the dismiss listener. When the request succeeds, parseData fills
 * mainList with a header row and titled groups of stat cells, then refreshes the adapter. When it
 * fails, the popup shows a toast and dismisses itself. Every dismissal is reported through
 * OnLineupClickListener.OnDismiss, whether it comes from the header binder's callback, a failed
 * request or the user.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.PlayerDataViewBinder;
import com.dralario.weilian.ui.match.adapter.PlayerHeaderViewBinder;
import com.dralario.weilian.ui.match.adapter.PlayerTitleViewBinder;
import com.dralario.weilian.ui.match.entity.PlayerData;
import com.dralario.weilian.ui.match.entity.PlayerDataRes;
import com.dralario.weilian.ui.match.entity.PlayerHeader;
import com.dralario.weilian.ui.match.entity.PlayerTitle;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PlayerPopup extends PopupWindow {

    /**
     * Callback the owner supplies to learn when the popup has closed; the dismiss listener set in
     * initListener calls it without a null check, so it must not be null.
     */
    public interface OnLineupClickListener {

        void OnDismiss();
    }

    private Context mContext;

    /**
     * Rows shown by the adapter, in display order: one PlayerHeader, then PlayerTitle and
     * PlayerData entries; it starts empty and only parseData fills it.
     */
    private List<Object> mainList = new ArrayList<>();
    private String compId;
    private int playerId;
    /**
     * Pixels subtracted from the screen height to get the popup height.
     */
    private int headerHeight;
    private MultiTypeAdapter adapter;
    private OnLineupClickListener onLineupClickListener;

    public PlayerPopup(Context context, String compId, int playerId, int headerHeight, OnLineupClickListener onLineupClickListener) {
        super(context);

        this.headerHeight = headerHeight;
        this.compId = compId;
        this.playerId = playerId;
        mContext = context;
        this.onLineupClickListener = onLineupClickListener;

        init(context);

    }

    /**
     * Order matters: initRecycleView creates the adapter before initData sends the request, so
     * parseData can call adapter.notifyDataSetChanged whenever the result arrives.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_player, null);

        initRecycleView(view, context);

        initData();

        initBaseSettings(view);

        initListener();


    }

    /**
     * On either failure path mainList stays empty, and the popup gives the same toast and closes.
     */
    private void initData() {
        Api.requestPlayerData(compId, playerId, new RequestCallback<PlayerDataRes>() {
            @Override
            public void onSucceed(PlayerDataRes data) {
                parseData(data);
            }

            @Override
            public void onFailed(int code, String content) {
                ToastUtils.showCenter(R.string.no_player_info);
                dismiss();
            }

            @Override
            public void onError() {
                ToastUtils.showCenter(R.string.no_player_info);
                dismiss();

            }
        });

    }

    /**
     * Builds the rows from the response: first a header with picture, country, number, name,
     * position and foot, rating, cards, minutes, goals and assists, then four titled groups of
     * stat cells. Numbers become text by concatenation; for example 1 red and 2 yellow cards give
     * "1/2", and 90 minutes give "90'".
     */
    private void parseData(PlayerDataRes playerDataRes) {
        PlayerHeader playerHeader = new PlayerHeader();
        playerHeader.setHeaderImg(playerDataRes.getData().getImage());
        playerHeader.setCountryImg(playerDataRes.getData().getCountryLogo());

        playerHeader.setJinGong(playerDataRes.getData().getGoals() + "");
        playerHeader.setPlayerCompany(playerDataRes.getData().getNumber() + "号");
        playerHeader.setPlayerName(playerDataRes.getData().getNameZh());

        playerHeader.setPlayerPosition(playerDataRes.getData().getPositionStr() + "  " + playerDataRes.getData().getPreferredFootStr());

        playerHeader.setPlayerScore("评分：" + playerDataRes.getData().getRating());

        playerHeader.setRedYellowCard(playerDataRes.getData().getRedCards() + "/" + playerDataRes.getData().getYellowCards());
        playerHeader.setTime(playerDataRes.getData().getMinutesPlayed() + "'");
        playerHeader.setZhuGong(playerDataRes.getData().getAssists() + "");

        // The header goes in first, and the span lookup gives it the whole row.
        mainList.add(playerHeader);

        // Each group is one title row followed by its PlayerData cells; with four cells per row, a
        // group of six such as the second one lays out as a row of four and then a row of two.
        addTitle("防守");
        addItem("争顶", playerDataRes.getData().getGoodHighClaim());
        addItem("抢断", playerDataRes.getData().getTackles());
        addItem("解围", playerDataRes.getData().getClearances());
        addItem("拦截", playerDataRes.getData().getInterceptions());

        addTitle("传球");
        addItem("传球总数", playerDataRes.getData().getPasses());

        addItem("传球成功率", Utils.percent(playerDataRes.getData().getPassesAccuracy(), playerDataRes.getData().getPasses()));
        addItem("关键传球", playerDataRes.getData().getKeyPasses());

        addItem("成功传中", playerDataRes.getData().getPassesAccuracy());
        addItem("成功长传", playerDataRes.getData().getLongBallsAccuracy());
        addItem("射正", playerDataRes.getData().getShotsOnTarget());

        addTitle("进攻");
        addItem("射门", playerDataRes.getData().getShots());
        // Missed shots are derived as shots minus shots on target; for example, 5 shots with 2 on
        // target give 3.
        addItem("射偏", playerDataRes.getData().getShots() - playerDataRes.getData().getShotsOnTarget());
        // This value joins attempts and successes with a slash, so it uses the String overload of
        // addItem.
        addItem("过人/成功", playerDataRes.getData().getDribble() + "/" + playerDataRes.getData().getDribbleSucc());
        addItem("被犯规", playerDataRes.getData().getWasFouled());

        addTitle("失误");
        addItem("犯规", playerDataRes.getData().getFouls());

        // mainList is the list handed to the adapter in initRecycleView, so a full refresh is
        // enough to show the new rows.
        adapter.notifyDataSetChanged();

    }

    private void addTitle(String t) {
        PlayerTitle playerTitle = new PlayerTitle();
        playerTitle.setTitle(t);
        mainList.add(playerTitle);
    }

    /**
     * The int overload stores the value's decimal text; the String overload below stores the given
     * text unchanged.
     */
    private void addItem(String desc, int value) {
        PlayerData playerData = new PlayerData();
        playerData.setDesc(desc);
        playerData.setValue(value + "");
        mainList.add(playerData);
    }

    private void addItem(String desc, String value) {
        PlayerData playerData = new PlayerData();
        playerData.setDesc(desc);
        playerData.setValue(value);
        mainList.add(playerData);
    }

    /**
     * Width is the full screen width, and height is the screen height minus headerHeight; for
     * example, 2000 minus 300 gives 1700 px. The rounded drawable is set last, so it is the
     * background in effect.
     */
    private void initBaseSettings(View view) {
        setContentView(view);
        setWidth(ResourceUtils.getScreenWidth());
        setHeight(ResourceUtils.getScreenHeight() - headerHeight);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_corner_6dp_white_gray));

        // Focusable lets the popup receive key input such as the back key.
        setFocusable(true);
        setOutsideTouchable(false);
    }

    /**
     * Forwards every dismissal to the owner, whatever caused it.
     */
    private void initListener() {
        setOnDismissListener(() -> {
            onLineupClickListener.OnDismiss();
        });
    }

    private void initRecycleView(View view, Context context) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Eight spans per row: each PlayerData cell takes two, so four cells fit in a row, while
        // the header and titles take all eight and each sits on its own row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);

        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Checks the row at the adapter position against mainList, which works because
                // mainList is the list passed to the adapter.
                if (mainList.get(i) instanceof PlayerData) {
                    return 2;
                } else {
                    return 8;
                }
            }
        });

        adapter = new MultiTypeAdapter();
        // The header binder receives a callback that closes the popup.
        adapter.register(PlayerHeader.class, new PlayerHeaderViewBinder(() -> {
            dismiss();
        }));
        adapter.register(PlayerTitle.class, new PlayerTitleViewBinder());
        adapter.register(PlayerData.class, new PlayerDataViewBinder());

        adapter.setItems(mainList);

        recyclerView.setAdapter(adapter);

    }

}
