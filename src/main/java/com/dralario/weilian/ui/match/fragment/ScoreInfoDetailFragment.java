/*
 * Shows one team's side of a match info page: an injury card plus three score-info lists (good,
 * bad, neutral). Home data is used when type is 0 and away data for any other value. Four
 * fragment-owned lists are handed to four MultiTypeAdapters in initViews, and each later load
 * clears and refills those same lists in place before notifying the adapter. Loading is a fixed
 * chain: onLazyLoad requests injuries, and every outcome of that request (success, failure or
 * error) then requests score info, whose failure paths fall back to setNoData. The callbacks touch
 * adapters and bound views, so initViews has to have run before either response arrives.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.CompetitionNoDataViewBinder;
import com.dralario.weilian.ui.match.adapter.InfoInjuredViewBinder;
import com.dralario.weilian.ui.match.adapter.ScoreInfoChildViewBinder;
import com.dralario.weilian.ui.match.entity.InjuryRes;
import com.dralario.weilian.ui.match.entity.ScoreInfoBean;
import com.dralario.weilian.ui.match.entity.ScoreInfoRes;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ScoreInfoDetailFragment extends BaseFragment {

    /**
     * 0 selects home data in both responses and any other value selects away; it stays 0 when no
     * arguments were set.
     */
    private int              type;
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_COMPETITION_ID = "KEY_COMPETITION_ID";
    /**
     * Competition id sent with both requests; it stays null if the fragment was created without
     * arguments.
     */
    private String compId;
    @BindView(R.id.recycler_view_injure)
    RecyclerView recyclerViewInjure;
    @BindView(R.id.recycler_view_good)
    RecyclerView recyclerViewGood;
    @BindView(R.id.recycler_view_bad)
    RecyclerView recyclerViewBad;
    @BindView(R.id.recycler_view_neutral)
    RecyclerView recyclerViewNeutral;
    @BindView(R.id.layout_injure)
    CardView     layoutInjure;

    private MultiTypeAdapter adapter_advantageous;
    private MultiTypeAdapter adapter_harmful;
    private MultiTypeAdapter adapter_neutrality;
    private MultiTypeAdapter adapter_injure;

    /**
     * These lists hold Object so a score list can carry either ScoreInfoBean rows or the single
     * "noData" String placeholder. Each is bound once to its adapter and is only mutated
     * afterwards, never reassigned.
     */
    private List<Object> injureList          = new ArrayList<>();
    private List<Object> goodBeanList        = new ArrayList<>();
    private List<Object> badBeanList         = new ArrayList<>();
    private List<Object> neutralBeanList     = new ArrayList<>();

    /**
     * Packs the id and side into arguments, which onCreate reads back, so use this rather than the
     * bare constructor.
     */
    public static ScoreInfoDetailFragment getInstance(String competitionId, int type) {
        ScoreInfoDetailFragment fragment = new ScoreInfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_COMPETITION_ID, competitionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
            compId = getArguments().getString(KEY_COMPETITION_ID);
        }
    }

    @Override
    protected void onLazyLoad() {
        getInjuryData();
    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_score_info_detail_fb;
    }

    @Override
    protected void initViews() {

        // A LinearLayoutManager can serve only one RecyclerView, so the helper builds a new one
        // for each list.
        setLinearLayoutVertical(recyclerViewInjure);
        setLinearLayoutVertical(recyclerViewGood);
        setLinearLayoutVertical(recyclerViewBad);
        setLinearLayoutVertical(recyclerViewNeutral);

        adapter_injure = new MultiTypeAdapter();
        adapter_injure.register(InjuryRes.DataBean.InjuryBean.class, new InfoInjuredViewBinder());
        recyclerViewInjure.setAdapter(adapter_injure);
        adapter_injure.setItems(injureList);

        // Each score adapter maps ScoreInfoBean to a content row and String to the empty-state
        // row, so adding "noData" to a list is how that section shows it has nothing.
        adapter_advantageous = new MultiTypeAdapter();
        adapter_advantageous.register(ScoreInfoBean.class, new ScoreInfoChildViewBinder());
        adapter_advantageous.register(String.class, new CompetitionNoDataViewBinder());
        recyclerViewGood.setAdapter(adapter_advantageous);
        adapter_advantageous.setItems(goodBeanList);

        adapter_harmful = new MultiTypeAdapter();
        adapter_harmful.register(ScoreInfoBean.class, new ScoreInfoChildViewBinder());
        adapter_harmful.register(String.class, new CompetitionNoDataViewBinder());
        recyclerViewBad.setAdapter(adapter_harmful);
        adapter_harmful.setItems(badBeanList);

        adapter_neutrality = new MultiTypeAdapter();
        adapter_neutrality.register(ScoreInfoBean.class, new ScoreInfoChildViewBinder());
        adapter_neutrality.register(String.class, new CompetitionNoDataViewBinder());
        recyclerViewNeutral.setAdapter(adapter_neutrality);
        adapter_neutrality.setItems(neutralBeanList);
    }

    private void setLinearLayoutVertical(RecyclerView view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(layoutManager);
    }

    /**
     * 伤病信息
     */
    private void getInjuryData(){
        // Whatever the injury request returns, the score request follows, so the three score
        // sections still load when injuries fail.
        Api.requestInjureInfo(compId, new RequestCallback<InjuryRes>() {
            @Override
            public void onSucceed(InjuryRes entity) {
                List<InjuryRes.DataBean.InjuryBean> injuryList;
                if(type == 0){
                    injuryList = entity.getData().getHome();
                }else{
                    injuryList = entity.getData().getAway();
                }
                // Clearing first drops rows from an earlier load; with no injuries the whole card
                // is hidden rather than left empty.
                injureList.clear();
                if(!Utils.isEmpty(injuryList)){
                    layoutInjure.setVisibility(View.VISIBLE);
                    injureList.addAll(injuryList);
                }else{
                    layoutInjure.setVisibility(View.GONE);
                }
                adapter_injure.notifyDataSetChanged();
                // 请求积分信息
                getInfoData();
            }

            @Override
            public void onFailed(int code, String message) {
                // 请求积分信息
                getInfoData();
            }

            @Override
            public void onError() {
                // 请求积分信息
                getInfoData();
            }
        });
    }
    private void getInfoData(){
        Api.requestScoreInfo(compId, new RequestCallback<ScoreInfoRes>() {
            @Override
            public void onSucceed(ScoreInfoRes entity) {
                // Rows are built into local lists first, so the shared lists are touched only
                // after all three sections have been parsed.
                List<ScoreInfoBean> goodBeans = new ArrayList<>();
                List<ScoreInfoBean> badBeans = new ArrayList<>();
                List<ScoreInfoBean> neutralBeans = new ArrayList<>();
                List<Object[]> neutralList = entity.getData().getNeutral();
                List<Object[]> goodList;
                List<Object[]> badList;
                if(type == 0){
                    goodList = entity.getData().getGood().getHome();
                    badList  = entity.getData().getBad().getHome();
                }else{
                    goodList = entity.getData().getGood().getAway();
                    badList  = entity.getData().getBad().getAway();
                }
                // Only element 1 of each row is read, through toString, so every row needs at
                // least two elements; a row of length 2 yields a bean whose content is the text
                // form of its second element.
                for(Object[] objects : goodList){
                    ScoreInfoBean scoreInfoBean = new ScoreInfoBean();
                    scoreInfoBean.setContent(objects[1].toString());
                    goodBeans.add(scoreInfoBean);
                }
                for(Object[] objects : badList){
                    ScoreInfoBean scoreInfoBean = new ScoreInfoBean();
                    scoreInfoBean.setContent(objects[1].toString());
                    badBeans.add(scoreInfoBean);
                }
                for(Object[] objects : neutralList){
                    ScoreInfoBean scoreInfoBean = new ScoreInfoBean();
                    scoreInfoBean.setContent(objects[1].toString());
                    neutralBeans.add(scoreInfoBean);
                }
                // An empty section gets one "noData" entry instead of zero rows, so the String
                // binder draws the empty-state row.
                goodBeanList.clear();
                badBeanList.clear();
                neutralBeanList.clear();
                if(Utils.isEmpty(goodBeans)){
                    goodBeanList.add("noData");
                }else{
                    goodBeanList.addAll(goodBeans);
                }
                if(Utils.isEmpty(badBeans)){
                    badBeanList.add("noData");
                }else{
                    badBeanList.addAll(badBeans);
                }
                if(Utils.isEmpty(neutralBeans)){
                    neutralBeanList.add("noData");
                }else{
                    neutralBeanList.addAll(neutralBeans);
                }
                adapter_advantageous.notifyDataSetChanged();
                adapter_harmful.notifyDataSetChanged();
                adapter_neutrality.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                setNoData();
            }

            @Override
            public void onError() {
                setNoData();
            }
        });
    }
    /**
     * Used when the score request fails or errors: all three score sections are reset to the
     * single placeholder row, while the injury list keeps whatever it already had.
     */
    private void setNoData(){
        goodBeanList.clear();
        badBeanList.clear();
        neutralBeanList.clear();
        goodBeanList.add("noData");
        badBeanList.add("noData");
        neutralBeanList.add("noData");
        adapter_advantageous.notifyDataSetChanged();
        adapter_harmful.notifyDataSetChanged();
        adapter_neutrality.notifyDataSetChanged();
    }
}
