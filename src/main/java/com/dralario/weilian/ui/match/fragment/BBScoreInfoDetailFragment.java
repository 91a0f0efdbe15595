/*
 * Shows one side's scoring factors for a match as three vertical lists: favourable, unfavourable
 * and neutral. getInstance stores compId and a side flag in the arguments, onCreate reads them
 * back, initViews gives each list its own MultiTypeAdapter backed by one of this fragment's Object
 * lists, and onLazyLoad starts the request. The request callback refills those same lists in
 * place. Each list ends up holding either ScoreInfoBean rows or a single "noData" string, which
 * the String binder shows as a placeholder. Callbacks notify the adapters that initViews creates,
 * so initViews has to run before any response arrives.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.CompetitionNoDataViewBinder;
import com.dralario.weilian.ui.match.adapter.ScoreInfoChildViewBinder;
import com.dralario.weilian.ui.match.entity.BBScoreInfoRes;
import com.dralario.weilian.ui.match.entity.ScoreInfoBean;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BBScoreInfoDetailFragment extends BaseFragment {
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    @BindView(R.id.recycler_view_good)
    RecyclerView recyclerViewGood;
    @BindView(R.id.recycler_view_bad)
    RecyclerView recyclerViewBad;
    @BindView(R.id.recycler_view_neutral)
    RecyclerView recyclerViewNeutral;
    /**
     * The backing lists are typed Object so a list can hold either beans or the placeholder
     * string. The adapters keep these exact instances, so the code only ever clears and refills
     * them and never reassigns the fields.
     */
    private List<Object> goodBeanList = new ArrayList<>();
    private List<Object> badBeanList = new ArrayList<>();
    private List<Object> neutralBeanList = new ArrayList<>();
    private String compId;

    private MultiTypeAdapter adapter_advantageous;
    private MultiTypeAdapter adapter_harmful;
    private MultiTypeAdapter adapter_neutrality;
    /**
     * 0 selects the home lists from the response; any other value selects the away lists.
     */
    private int type;

    public static BBScoreInfoDetailFragment getInstance(String compId, int type) {
        BBScoreInfoDetailFragment scoreFragment = new BBScoreInfoDetailFragment();
        // Also set directly, but onCreate overwrites it from the arguments, and the arguments are
        // what survive the fragment being recreated.
        scoreFragment.type=type;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, compId);
        bundle.putInt(EXTRA_TYPE, type);
        scoreFragment.setArguments(bundle);
        return scoreFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type= getArguments().getInt(EXTRA_TYPE);
            compId = getArguments().getString(EXTRA_ID);
        }
    }
    @Override
    protected void onSecondResume() {
    }

    @Override
    protected void onLazyLoad() {
        getInfoData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_score_info_detail;
    }

    @Override
    protected void initViews() {
        // Each RecyclerView gets its own LinearLayoutManager because one manager cannot be
        // attached to two RecyclerViews.
        recyclerViewGood.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewBad.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewNeutral.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter_advantageous = new MultiTypeAdapter();
        // Both item types must be registered on every adapter, because any list can switch between
        // beans and the "noData" string.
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

    /**
     * Converts the response into display beans and swaps them into the three lists. Failure and
     * error both fall back to placeholders.
     */
    private void getInfoData() {
        Api.requestBBScoreInfo(compId, new RequestCallback<BBScoreInfoRes>() {
            @Override
            public void onSucceed(BBScoreInfoRes bbScoreInfoRes) {
                List<ScoreInfoBean> goodList = new ArrayList<>();
                List<ScoreInfoBean> badList = new ArrayList<>();
                List<ScoreInfoBean> neutralList = new ArrayList<>();
                List<BBScoreInfoRes.DataBean.ScoreInfoBean> advStr;
                List<BBScoreInfoRes.DataBean.ScoreInfoBean> badStr;
                // Example: the main fragment creates this page with type 1, so that page reads
                // getAwayGood and getAwayBad, while the type 0 page reads the home lists.
                if (type==0){
                    advStr = bbScoreInfoRes.getData().getHomeGood();
                    badStr = bbScoreInfoRes.getData().getHomeBad();
                }else {
                    advStr = bbScoreInfoRes.getData().getAwayGood();
                    badStr = bbScoreInfoRes.getData().getAwayBad();
                }
                // Only the description is copied into each new ScoreInfoBean; no other field of
                // the response item is carried over.
                for (int i = 0; i < advStr.size(); i++) {
                    ScoreInfoBean scoreInfoBean = new ScoreInfoBean();
                    scoreInfoBean.setContent(advStr.get(i).getDescription());
                    goodList.add(scoreInfoBean);
                }
                for (int i = 0; i < badStr.size(); i++) {
                    ScoreInfoBean scoreInfoBean = new ScoreInfoBean();
                    scoreInfoBean.setContent(badStr.get(i).getDescription());
                    badList.add(scoreInfoBean);
                }
                // The neutral factors come from the same list whatever the type, so both side
                // pages show the same neutral entries.
                for (int i = 0; i < bbScoreInfoRes.getData().getNeutral().size(); i++) {
                    ScoreInfoBean scoreInfoBean = new ScoreInfoBean();
                    scoreInfoBean.setContent(bbScoreInfoRes.getData().getNeutral().get(i).getDescription());
                    neutralList.add(scoreInfoBean);
                }
                // The lists are cleared only after all three new lists are built, so they hold
                // their old contents until the replacement is ready.
                goodBeanList.clear();
                badBeanList.clear();
                neutralBeanList.clear();
                // Example: if getHomeBad returns an empty list on the home page, badBeanList
                // becomes ["noData"], and that adapter shows one placeholder row.
                if (Utils.isEmpty(goodList)) {
                    goodBeanList.add("noData");
                } else {
                    goodBeanList.addAll(goodList);
                }
                if (Utils.isEmpty(badList)) {
                    badBeanList.add("noData");
                } else {
                    badBeanList.addAll(badList);
                }
                if (Utils.isEmpty(neutralList)) {
                    neutralBeanList.add("noData");
                } else {
                    neutralBeanList.addAll(neutralList);
                }
                // A full notify is used because each list's contents were replaced wholesale, not
                // edited item by item.
                adapter_advantageous.notifyDataSetChanged();
                adapter_harmful.notifyDataSetChanged();
                adapter_neutrality.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                // A server failure and a request error are handled the same way, with all three
                // lists showing the placeholder.
                setNoData();
            }

            @Override
            public void onError() {
                setNoData();
            }
        });
    }

    /**
     * Resets all three lists to a single "noData" entry each and redraws them.
     */
    private void setNoData() {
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
