/*
 * Shows three lists for one match, each in its own RecyclerView backed by a MultiTypeAdapter and a
 * mixed-type item list. getInstance packs compId and a BBDTMain into the arguments, and onCreate
 * reads them back; initViews wires the adapters, then onLazyLoad sends one
 * Api.requestBBDataHistory per list with type 1, 2 or 3. Each response is routed by type to a
 * builder that clears that list, refills it with headers, rows, footers or a "noData" marker and
 * notifies the adapter. Clicking a filter icon or label flips that filter and re-requests only its
 * own list.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.BBHistoryHeaderViewBinder;
import com.dralario.weilian.ui.match.adapter.BBHistoryViewBinder;
import com.dralario.weilian.ui.match.adapter.CompetitionChildViewBinder;
import com.dralario.weilian.ui.match.adapter.CompetitionHeaderViewBinder;
import com.dralario.weilian.ui.match.adapter.CompetitionNoDataViewBinder;
import com.dralario.weilian.ui.match.adapter.HistoryChildFooterViewBinder;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.entity.BBHistoryRes;
import com.dralario.weilian.ui.match.entity.HistoryChildHeader;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.entity.HistoryFooter;
import com.dralario.weilian.ui.match.entity.TeamMatchBean;
import com.dralario.weilian.ui.match.utils.BBDataService;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BBDataFragment extends BaseFragment {

    /**
     * Argument keys, written by getInstance and read back by onCreate.
     */
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_DTMAIN = "EXTRA_DTMain";
    @BindView(R.id.img_homeAway_history)
    ImageView imgHomeAwayHistory;
    @BindView(R.id.tv_homeAway_history)
    TextView tvHomeAwayHistory;
    @BindView(R.id.img_competition_history)
    ImageView imgCompetitionHistory;
    @BindView(R.id.tv_competition_history)
    TextView tvCompetitionHistory;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.underLine_history)
    View underLineHistory;
    @BindView(R.id.tv_title_recent)
    TextView tvTitleRecent;
    @BindView(R.id.img_homeAway_recent)
    ImageView imgHomeAwayRecent;
    @BindView(R.id.tv_homeAway_recent)
    TextView tvHomeAwayRecent;
    @BindView(R.id.img_competition_recent)
    ImageView imgCompetitionRecent;
    @BindView(R.id.tv_competition_recent)
    TextView tvCompetitionRecent;
    @BindView(R.id.underLine_recent)
    View underLineRecent;
    @BindView(R.id.recycler_view_recent)
    RecyclerView recyclerViewRecent;
    @BindView(R.id.recycler_view_comp)
    RecyclerView recyclerViewComp;
    /**
     * Both come from the arguments and go unchanged into every request; dtMain also supplies the
     * team names and logos for the headers in the recent and comp lists.
     */
    private BBDTMain dtMain;
    private String compId;
    /**
     * Each adapter gets its list once in initViews, and the builders later edit that same list in
     * place. A list must therefore be cleared and refilled, not replaced by a new object, or the
     * adapter keeps showing the old one.
     */
    private MultiTypeAdapter adapter_history = new MultiTypeAdapter();
    private List<Object> mItems_history = new ArrayList<>();
    private MultiTypeAdapter adapter_recent = new MultiTypeAdapter();
    private List<Object> mItems_recent = new ArrayList<>();
    private MultiTypeAdapter adapter_comp = new MultiTypeAdapter();
    private List<Object> mItems_comp = new ArrayList<>();

    /**
     * A fragment created any other way has no arguments, so compId and dtMain stay null when
     * onCreate runs.
     */
    public static BBDataFragment getInstance(BBDTMain dtMain, String compId) {
        BBDataFragment fragment = new BBDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, compId);
        bundle.putParcelable(EXTRA_DTMAIN, dtMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_score_data_bb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_ID);
            dtMain = getArguments().getParcelable(EXTRA_DTMAIN);
        }
    }

    /**
     * Does nothing, so a later resume reloads no list; only the lazy load and filter clicks send
     * requests.
     */
    @Override
    protected void onSecondResume() {

    }

    @Override
    protected void onLazyLoad() {
        // The views are already bound here, since the flags are read from them. Each first request
        // uses whatever selection state its icons hold at this point, so it matches the toggles as
        // shown. The comp list has no toggles and always sends false for both flags.
        initHistory(1, imgHomeAwayHistory.isSelected(), imgCompetitionHistory.isSelected());
        initHistory(2, imgHomeAwayRecent.isSelected(), imgCompetitionRecent.isSelected());
        initHistory(3, false, false);

    }

    @Override
    protected void initViews() {
        // Each adapter registers one binder per item class it may receive. String maps to the
        // empty-state binder, so the "noData" marker renders as a row. The history and recent
        // adapters register the same binder classes.
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewHistory.setAdapter(adapter_history);
        adapter_history.setItems(mItems_history);
        adapter_history.register(HistoryChildHeader.class, new BBHistoryHeaderViewBinder());
        adapter_history.register(HistoryEntity.class, new BBHistoryViewBinder());
        adapter_history.register(HistoryFooter.class, new HistoryChildFooterViewBinder(false));
        adapter_history.register(String.class, new CompetitionNoDataViewBinder());

        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewRecent.setAdapter(adapter_recent);
        adapter_recent.setItems(mItems_recent);
        adapter_recent.register(HistoryChildHeader.class, new BBHistoryHeaderViewBinder());
        adapter_recent.register(HistoryEntity.class, new BBHistoryViewBinder());
        adapter_recent.register(HistoryFooter.class, new HistoryChildFooterViewBinder(false));
        adapter_recent.register(String.class, new CompetitionNoDataViewBinder());

        recyclerViewComp.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewComp.setAdapter(adapter_comp);
        adapter_comp.setItems(mItems_comp);
        // The comp adapter registers no HistoryEntity or HistoryFooter binder, so initCompData may
        // add only headers, TeamMatchBean rows and the String marker.
        adapter_comp.register(HistoryChildHeader.class, new CompetitionHeaderViewBinder(false));
        adapter_comp.register(TeamMatchBean.class, new CompetitionChildViewBinder(false));
        adapter_comp.register(String.class, new CompetitionNoDataViewBinder());

    }

    private void initHistory(int type, boolean homeAway, boolean comp) {
        // type picks the target list: 1 fills history, 2 fills recent and any other value fills
        // comp. Each builder rewrites only its own list, so the three responses may arrive in any
        // order. If two requests of one type are in flight, whichever response arrives later
        // decides the list.
        Api.requestBBDataHistory(type, compId, homeAway, comp, dtMain, new RequestCallback<BBHistoryRes>() {
            @Override
            public void onSucceed(BBHistoryRes res) {
                if (type == 1) {
                    initHistoryData(res);
                } else if (type == 2) {
                    initRecentData(res);
                } else {
                    initCompData(res);
                }
            }

            // Errors and failures are ignored, so the list keeps its previous items, or stays
            // empty if it has never loaded.
            @Override
            public void onError() {

            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * Builds either a single "noData" row or a blank header, then the rows, then a home footer.
     * For example, 5 rows give 7 items: header, 5 rows, footer, and the footer's count reads 5
     * from list.size().
     */
    private void initHistoryData(BBHistoryRes res) {
        List<HistoryEntity> list = BBDataService.jsonToHistory(res);

        mItems_history.clear();
        if (Utils.isEmpty(list)) {
            mItems_history.add("noData");
        } else {
            mItems_history.add(new HistoryChildHeader());
            mItems_history.addAll(list);
            addFooter_home(mItems_history, list.size(), res.getData());
        }
        adapter_history.notifyDataSetChanged();
    }

    /**
     * The marker appears only when both sides are empty. Otherwise both sections are built, away
     * first, each with its own header, rows and footer. For example, 0 away and 3 home rows give 7
     * items: away header, an away footer counting 0, home header, 3 rows, home footer.
     */
    private void initRecentData(BBHistoryRes res) {
        List<HistoryEntity> list_away = BBDataService.jsonToRecentAway(res);
        List<HistoryEntity> list_home = BBDataService.jsonToRecentHome(res);

        mItems_recent.clear();
        if (Utils.isEmpty(list_away) && Utils.isEmpty(list_home)) {
            mItems_recent.add("noData");
        } else {
            HistoryChildHeader header_away = new HistoryChildHeader();
            header_away.setName(dtMain.getData().getAway().getShortNameZh());
            header_away.setLogo(dtMain.getData().getAway().getLogo());
            mItems_recent.add(header_away);
            mItems_recent.addAll(list_away);
            addFooter_away(mItems_recent, list_away.size(), res.getData());

            HistoryChildHeader header_home = new HistoryChildHeader();
            header_home.setName(dtMain.getData().getHome().getShortNameZh());
            header_home.setLogo(dtMain.getData().getHome().getLogo());
            mItems_recent.add(header_home);
            mItems_recent.addAll(list_home);
            addFooter_home(mItems_recent, list_home.size(), res.getData());
        }
        adapter_recent.notifyDataSetChanged();
    }

    /**
     * Unlike the other lists, both headers always appear, each empty side gets its own "noData"
     * row after its header, and there are no footers. For example, 2 away rows and none at home
     * give 5 items: header, 2 rows, header, marker.
     */
    private void initCompData(BBHistoryRes res) {
        List<TeamMatchBean> list_away = res.getData().getAwayFuture();
        List<TeamMatchBean> list_home = res.getData().getHomeFuture();
        mItems_comp.clear();
        HistoryChildHeader header_away = new HistoryChildHeader();
        header_away.setName(dtMain.getData().getAway().getShortNameZh());
        header_away.setLogo(dtMain.getData().getAway().getLogo());
        mItems_comp.add(header_away);
        if (Utils.isEmpty(list_away)) {
            mItems_comp.add("noData");
        } else {
            // Both loops go through setCurAwayTeamId: away rows are stamped with the away team id
            // and home rows with the home team id. This changes the row objects inside the
            // response before they are shown.
            for (int i = 0; i < list_away.size(); i++) {
                list_away.get(i).setCurAwayTeamId(res.getData().getAwayTeamId());
            }
            mItems_comp.addAll(list_away);
        }

        HistoryChildHeader header_home = new HistoryChildHeader();
        header_home.setName(dtMain.getData().getHome().getShortNameZh());
        header_home.setLogo(dtMain.getData().getHome().getLogo());
        mItems_comp.add(header_home);
        if (Utils.isEmpty(list_home)) {
            mItems_comp.add("noData");
        } else {
            for (int i = 0; i < list_home.size(); i++) {
                list_home.get(i).setCurAwayTeamId(res.getData().getHomeTeamId());
            }
            mItems_comp.addAll(list_home);
        }


        adapter_comp.notifyDataSetChanged();
    }

    /**
     * 主队
     */
    private void addFooter_home(List<Object> objects, int size, BBHistoryRes.DataBean dataBean) {
        // The count in the text is size, the number of rows actually shown, while win, lose, win
        // rate and bigRate come from the response totals. With size 10 the text starts with 近10场.
        // The font color tags put win, win rate and bigRate in one colour and lose in another.
        String str = "近" + size + "场:主队" + dataBean.getHomeTeamName() +
                "<font color=#FB725B>" + dataBean.getHomeTotal().getWin() + "胜" + "</font>" +
                "<font color=#6FC382>" + dataBean.getHomeTotal().getLose() + "负" + "</font>," +
                "胜率<font color=#FB725B>" + dataBean.getHomeTotal().getWinRate() + "%" + "</font>," +
                "大分比率<font color=#FB725B>" + dataBean.getHomeTotal().getBigRate() + "%" + "</font>";
        HistoryFooter footer = new HistoryFooter();
        footer.setContent(str);
        objects.add(footer);
    }

    /**
     * 客队
     */
    private void addFooter_away(List<Object> objects, int size, BBHistoryRes.DataBean dataBean) {
        // Same layout as the home footer, but with the away team name and away totals; only the
        // away section of the recent list uses it.
        String str = "近" + size + "场:客队" + dataBean.getAwayTeamName() +
                "<font color=#FB725B>" + dataBean.getAwayTotal().getWin() + "胜" + "</font>" +
                "<font color=#6FC382>" + dataBean.getAwayTotal().getLose() + "负" + "</font>," +
                "胜率<font color=#FB725B>" + dataBean.getAwayTotal().getWinRate() + "%" + "</font>," +
                "大分比率<font color=#FB725B>" + dataBean.getAwayTotal().getBigRate() + "%" + "</font>";
        HistoryFooter footer = new HistoryFooter();
        footer.setContent(str);
        objects.add(footer);
    }

    /**
     * The icon and label of each filter share a case, so tapping either flips the same icon. The
     * section is then re-requested with both of its flags. For example, with history home/away off
     * and competition on, tapping the home/away label sends type 1 with true, true.
     */
    @OnClick({
            R.id.img_homeAway_history, R.id.tv_homeAway_history,
            R.id.img_competition_history, R.id.tv_competition_history,
            R.id.img_homeAway_recent, R.id.tv_homeAway_recent,
            R.id.img_competition_recent, R.id.tv_competition_recent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_homeAway_history:
            case R.id.tv_homeAway_history:
                setViewSelected(imgHomeAwayHistory, tvHomeAwayHistory);
                initHistory(1, imgHomeAwayHistory.isSelected(), imgCompetitionHistory.isSelected());
                break;
            case R.id.img_competition_history:
            case R.id.tv_competition_history:
                setViewSelected(imgCompetitionHistory, tvCompetitionHistory);
                initHistory(1, imgHomeAwayHistory.isSelected(), imgCompetitionHistory.isSelected());
                break;
            case R.id.img_homeAway_recent:
            case R.id.tv_homeAway_recent:
                setViewSelected(imgHomeAwayRecent, tvHomeAwayRecent);
                initHistory(2, imgHomeAwayRecent.isSelected(), imgCompetitionRecent.isSelected());
                break;
            case R.id.img_competition_recent:
            case R.id.tv_competition_recent:
                setViewSelected(imgCompetitionRecent, tvCompetitionRecent);
                initHistory(2, imgHomeAwayRecent.isSelected(), imgCompetitionRecent.isSelected());
                break;
        }
    }

    /**
     * The selection state lives only on the ImageView, and that is what every request reads. The
     * label is not selected, only recoloured: primary when the icon is now selected, gray
     * otherwise.
     */
    private void setViewSelected(ImageView iv, TextView tv) {
        iv.setSelected(!iv.isSelected());
        tv.setTextColor(ResourceUtils.getColorById(iv.isSelected() ? R.color.colorPrimary : R.color.text_gray));
    }
}
