/*
 * Shows a live match screen: a header of home/away statistics above two switchable child tabs.
 * Once lazily loaded with a match object and competition id, it creates the index tab and the
 * text-live tab, adds the first one into fl_content, and starts a timer. The timer requests the
 * header statistics at once and then every 60 seconds until the fragment is destroyed. Each
 * response is routed by its type code to three circle bars, two horizontal bars and their number
 * labels. A popup on tv_company picks one of two data sources, stores the choice in MMKV under
 * KEY_ITEM and asks the visible index tab to reload with it.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.ui.match.utils.ProgressBarUtil;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CircleProgressBar;
import com.dralario.weilian.widget.HorizontalProgressBar;
import com.dralario.weilian.widget.popup.IndexNumCompanyPopup;
import com.openxu.cview.chart.bean.PieChartBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//直播指数主Fragment
public class LiveMainFragment extends BaseFragment {
    @BindView(R.id.num_left_clpb1)
    TextView numLeftClpb1;
    @BindView(R.id.circleProgressBar1)
    CircleProgressBar circleProgressBar1;
    @BindView(R.id.num_right_clpb1)
    TextView numRightClpb1;
    @BindView(R.id.num_left_clpb2)
    TextView numLeftClpb2;
    @BindView(R.id.circleProgressBar2)
    CircleProgressBar circleProgressBar2;
    @BindView(R.id.num_right_clpb2)
    TextView numRightClpb2;
    @BindView(R.id.num_left_clpb3)
    TextView numLeftClpb3;
    @BindView(R.id.circleProgressBar3)
    CircleProgressBar circleProgressBar3;
    @BindView(R.id.num_right_clpb3)
    TextView numRightClpb3;
    @BindView(R.id.num_left_horipb1)
    TextView numLeftHoripb1;
    @BindView(R.id.horizontalProgressBar1)
    HorizontalProgressBar horizontalProgressBar1;
    @BindView(R.id.horizontalProgressBar1_full)
    HorizontalProgressBar horizontalProgressBar1Full;
    @BindView(R.id.num_right_horipb1)
    TextView numRightHoripb1;
    @BindView(R.id.num_left_horipb3)
    TextView numLeftHoripb3;
    @BindView(R.id.num_left_horipb4)
    TextView numLeftHoripb4;
    @BindView(R.id.num_left_horipb5)
    TextView numLeftHoripb5;
    @BindView(R.id.num_left_horipb2)
    TextView numLeftHoripb2;
    @BindView(R.id.horizontalProgressBar2)
    HorizontalProgressBar horizontalProgressBar2;
    @BindView(R.id.horizontalProgressBar2_full)
    HorizontalProgressBar horizontalProgressBar2Full;
    @BindView(R.id.num_right_horipb2)
    TextView numRightHoripb2;
    @BindView(R.id.num_right_horipb5)
    TextView numRightHoripb5;
    @BindView(R.id.num_right_horipb4)
    TextView numRightHoripb4;
    @BindView(R.id.num_right_horipb3)
    TextView numRightHoripb3;
    @BindView(R.id.layout_data_parent)
    LinearLayout layoutDataParent;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tl_ball_type)
    SegmentTabLayout mTabLayout_2;

    /**
     * Index of the visible tab in mFragments. It starts at 0, matching the tab loaded in init, and
     * getCurFragment also uses it to index the child fragment manager's list.
     */
    private int curSelection;
    /**
     * Built in init: index 0 is the index tab and index 1 the text-live tab, in the same order as
     * mTitles.
     */
    private ArrayList<Fragment> mFragments;
    private String[] mTitles;
    /**
     * Set only through getInstance; init does nothing when dtMain or its data is null.
     */
    private String compId;
    private DTMain dtMain;
    /**
     * Non-null only while header polling runs; startTimer and stopTimer together keep at most one
     * live Timer.
     */
    private Timer timer;

    /**
     * MMKV key under which the chosen data-source index is kept between visits to this screen.
     */
    private String KEY_ITEM = "IndexNumCompany_SelectedItem";
    /**
     * Labels shown in tvCompany. position_item indexes this array, so a stored or selected value
     * must be 0 or 1.
     */
    private String[] item_array_display = {"2号数据", "默认数据"};
    /**
     * Selected data-source index; initViews replaces it with the stored value, or 1 when nothing
     * is stored.
     */
    private int position_item = 0;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public int getCurSelection() {
        return curSelection;
    }

    /**
     * Stores both arguments directly on the new instance; init reads them when the lazy-load hook
     * fires.
     */
    public static LiveMainFragment getInstance(DTMain dtMain, String compId){
        LiveMainFragment liveMainFragment = new LiveMainFragment();
        liveMainFragment.compId = compId;
        liveMainFragment.dtMain = dtMain;
        return liveMainFragment;
    }

    @Override
    protected void onLazyLoad() {
        // All tab setup and header polling wait for this hook rather than view creation.
        init();
    }

    @Override
    protected void initViews() {
        // Reads the saved data-source choice before any tab exists, so the label is correct from
        // the first frame; with no saved value the second label is shown.
        position_item = MMKVUtils.getInt(KEY_ITEM, 1);
        tvCompany.setText(item_array_display[position_item]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_fb_detail_situation_main;
    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels polling so no further header requests start after the fragment is destroyed.
        stopTimer();
    }

    @OnClick({R.id.tv_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_company:
                showItemMenu(view);
                break;
        }
    }

    private void init(){
        // Without match data, no tabs, timer or label are set up. Otherwise it builds both
        // children, shows tab 0, starts polling, shows the company label (tab 0 is the index tab
        // that uses it), then gives the titles to the tab layout.
        if(dtMain == null || dtMain.getData() == null){
            return;
        }
        mFragments = new ArrayList<>();
        mTitles = new String[]{"即时指数","文字直播"};
        mFragments.add(ImdlIndexNumberFragment.getInstance(dtMain, compId));
        mFragments.add(FbTextLiveFragment.getInstance(dtMain,compId));

        loadFragment(0);
        startTimer();
        tvCompany.setVisibility(View.VISIBLE);
        mTabLayout_2.setTabData(mTitles);
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Hides the old tab before showing the new one so the two children never overlap
                // in fl_content. For example, moving from 0 to 1 hides the index tab, then adds
                // the text tab on its first visit or shows it on later visits.
                hideFragment(curSelection);
                curSelection = position;
                loadFragment(curSelection);
                //即时指数才显示公司标识
                if(mFragments.get(position) instanceof ImdlIndexNumberFragment){
                    tvCompany.setVisibility(View.VISIBLE);
                }else{
                    tvCompany.setVisibility(View.GONE);
                }

                // Reports the tab index as if it were a ViewPager page change; only onPageSelected
                // is ever called.
                if(onPageChangeListener != null){
                    onPageChangeListener.onPageSelected(curSelection);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void hideFragment(int position) {
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        // A child that was never added needs no hiding, so the begun transaction is just not
        // committed.
        if(mFragments.get(position).isAdded())
            mFragmentTransaction.hide(mFragments.get(position)).commit();
    }

    private void loadFragment(int position) {
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        // The first visit adds the child into fl_content; later visits show the kept instance, so
        // each tab keeps its state between switches.
        if(!mFragments.get(position).isAdded())
            mFragmentTransaction.add(R.id.fl_content,mFragments.get(position)).commit();
        else
            mFragmentTransaction.show(mFragments.get(position)).commit();
    }

    //每60秒刷新一次头部统计数据
    private void startTimer(){
        // Cancels any earlier timer first, so repeated calls never leave two polling threads.
        stopTimer();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Runs on the Timer's own thread. Exceptions are caught because an uncaught
                    // one would end the Timer thread and stop all later refreshes.
                    initHeader();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Delay 0 sends the first request at once; period 60000 ms repeats it every minute.
        timer.schedule(timerTask, 0, 60000);
    }

    private void stopTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    private void initHeader() {
        // onError and onFailed do nothing, so on failure the header keeps whatever it last showed.
        Api.requestRadioData(compId, new RequestCallback<RadioDatailRes>() {

            @Override
            public void onSucceed(RadioDatailRes bean) {
                // Skips view updates once the fragment's views are gone, because the bound fields
                // are nulled then.
                if(isViewDestroyed)
                    return;
                dismissLoadingDialog();
                // A response without data or statistics leaves the header unchanged.
                if(bean.getData() == null || bean.getData().getStatistic() == null){
                    return;
                }
                initRoundChart(bean.getData().getStatistic());
                initHorizontalProgressBar(bean.getData().getStatistic());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void setRoundChartNoData(CircleProgressBar circleProgressBar){
        // An equal 50/50 split stands in when there is nothing to compare; the number labels keep
        // their previous text.
        ProgressBarUtil.setCircleProgressBar(circleProgressBar,50,50);
    }

    private void initRoundChart(List<RadioDatailRes.DataBean.StatisticBean> statistic) {
        // Maps type codes 24, 23 and 25 to circles 1, 2 and 3 and ignores other types here. A null
        // or empty list resets all three circles to even. If a type appears twice, the later entry
        // wins. Exceptions from view updates are caught and printed.
        try {
            if(statistic == null || statistic.size() == 0){
                setRoundChartNoData(circleProgressBar1);
                setRoundChartNoData(circleProgressBar2);
                setRoundChartNoData(circleProgressBar3);
                return;
            }

            for(int i=0; i<statistic.size(); i++){
                RadioDatailRes.DataBean.StatisticBean statisticBean = statistic.get(i);
                if(statisticBean.getType() == 24){
                    // Home and away both 0 give no split to draw, so the even placeholder is used.
                    // For example, home 3 and away 1 set the labels to 3 and 1 and draw a 3-to-1
                    // circle.
                    if(statisticBean.getHome() == 0 && statisticBean.getAway() == 0){
                        setRoundChartNoData(circleProgressBar1);
                    }else{
                        List<PieChartBean> list = new ArrayList<>();
                        list.add(new PieChartBean(statisticBean.getHome(), ""));
                        list.add(new PieChartBean(statisticBean.getAway(), ""));
                        numLeftClpb1.setText(statisticBean.getHome()+"");
                        numRightClpb1.setText(statisticBean.getAway()+"");
                        ProgressBarUtil.setCircleProgressBar(circleProgressBar1,statisticBean.getHome(), statisticBean.getAway());
                    }
                }else if(statisticBean.getType() == 23){
                    if(statisticBean.getHome() == 0 && statisticBean.getAway() == 0){
                        setRoundChartNoData(circleProgressBar2);
                    }else{
                        List<PieChartBean> list = new ArrayList<>();
                        list.add(new PieChartBean(statisticBean.getHome(), ""));
                        list.add(new PieChartBean(statisticBean.getAway(), ""));
                        numLeftClpb2.setText(statisticBean.getHome()+"");
                        numRightClpb2.setText(statisticBean.getAway()+"");
                        ProgressBarUtil.setCircleProgressBar(circleProgressBar2,statisticBean.getHome(), statisticBean.getAway());
                    }
                }else if(statisticBean.getType() == 25){
                    if(statisticBean.getHome() == 0 && statisticBean.getAway() == 0){
                        setRoundChartNoData(circleProgressBar3);
                    }else{
                        List<PieChartBean> list = new ArrayList<>();
                        list.add(new PieChartBean(statisticBean.getHome(), ""));
                        list.add(new PieChartBean(statisticBean.getAway(), ""));
                        numLeftClpb3.setText(statisticBean.getHome()+"");
                        numRightClpb3.setText(statisticBean.getAway()+"");
                        ProgressBarUtil.setCircleProgressBar(circleProgressBar3,statisticBean.getHome(), statisticBean.getAway());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHorizontalProgressBar(List<RadioDatailRes.DataBean.StatisticBean> statistic) {
        // Types 21 and 22 drive bars 1 and 2 plus their labels; types 2, 4 and 3 only fill label
        // pairs 3, 4 and 5. The caller has already checked that the list is non-null. This method
        // has no try/catch of its own.
        for(int i=0; i<statistic.size(); i++) {
            int type = statistic.get(i).getType();
            if (type == 21) {
                setHorizontalProgressBar(1,horizontalProgressBar1, statistic.get(i).getHome(), statistic.get(i).getAway());
                numLeftHoripb1.setText(statistic.get(i).getHome()+"");
                numRightHoripb1.setText(statistic.get(i).getAway()+"");
            } else if (type == 22) {
                setHorizontalProgressBar(2,horizontalProgressBar2, statistic.get(i).getHome(), statistic.get(i).getAway());
                numLeftHoripb2.setText(statistic.get(i).getHome()+"");
                numRightHoripb2.setText(statistic.get(i).getAway()+"");
            } else if (type == 2) {
                numLeftHoripb3.setText(statistic.get(i).getHome()+"");
                numRightHoripb3.setText(statistic.get(i).getAway()+"");
            } else if (type == 4) {
                numLeftHoripb4.setText(statistic.get(i).getHome()+"");
                numRightHoripb4.setText(statistic.get(i).getAway()+"");
            } else if (type == 3) {
                numLeftHoripb5.setText(statistic.get(i).getHome()+"");
                numRightHoripb5.setText(statistic.get(i).getAway()+"");
            }
        }
    }

    //index:1对应进度条1 2对应进度条2
    private void setHorizontalProgressBar(int index, HorizontalProgressBar horizontalProgressBar, int home, int away){
        // Each bar has a twin "Full" view that is used when home is 0. If both values are 0 the
        // method returns, so the earlier display stays. Home 0 with away 5 hides the normal bar
        // and shows its full twin. Home 3 with away 1 sets progress 3 of max 4, a three-quarter
        // fill, and hides the twin.
        if(home == 0 && away==0){ //默认数据
            return;
        }else if(home == 0){//home为0，away百分100
            horizontalProgressBar.setVisibility(View.GONE);
            if(index == 1){
                horizontalProgressBar1Full.setVisibility(View.VISIBLE);
            }else if(index == 2){
                horizontalProgressBar2Full.setVisibility(View.VISIBLE);
            }
        }else {//正常
            horizontalProgressBar.setProgress(home);
            horizontalProgressBar.setMax(home+away);
            horizontalProgressBar.setVisibility(View.VISIBLE);
            if(index == 1){
                horizontalProgressBar1Full.setVisibility(View.GONE);
            }else if(index == 2){
                horizontalProgressBar2Full.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reused buffer for the anchor's screen x and y; only the y value is read.
     */
    int[] location = new int[2];

    //显示菜单
    private void showItemMenu(View anchor) {
        // Fills location so the popup's vertical offset can be computed from the anchor's top
        // edge.
        anchor.getLocationOnScreen(location);
        IndexNumCompanyPopup popup = new IndexNumCompanyPopup(getActivity(), position_item);
        popup.setOnClickListener(new IndexNumCompanyPopup.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                position_item = position;
                // Saves the choice before the label update and reload, so initViews restores it
                // next time.
                MMKVUtils.putInt(KEY_ITEM, position_item);
                tvCompany.setText(item_array_display[position_item]);

                // Only the index tab depends on the data source; the text-live tab is left alone.
                if(getCurFragment() instanceof ImdlIndexNumberFragment){
                    ((ImdlIndexNumberFragment)getCurFragment()).reLoadData(position_item);
                }

                // Both outcomes restore full window opacity, because showItemMenu dims the window
                // to 0.7 when the popup opens.
                backgroundAlpha(1f);
                popup.dismiss();
            }

            @Override
            public void onCancel() {
                backgroundAlpha(1f);
                popup.dismiss();
            }
        });
        // Passes the screen width as x offset and the distance from the anchor's top to the screen
        // bottom as y offset; for example, screen height 2000 and anchor y 300 give 1700.
        popup.showAsDropDown(anchor, ResourceUtils.getScreenWidth(),
                ResourceUtils.getScreenHeight() - location[1]);
        backgroundAlpha(0.7f);
    }

    private Fragment getCurFragment(){
        // Child fragments are added in tab order (tab 0 in init, tab 1 on its first selection), so
        // curSelection also indexes the manager's list. It returns null when there are no children
        // or the index is past the end of the list.
        if(!Utils.isEmpty(getChildFragmentManager().getFragments()) && curSelection < getChildFragmentManager().getFragments().size()){
            return getChildFragmentManager().getFragments().get(curSelection);
        }else{
            return  null;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha){
        // When detached there is no window to change, so it returns early.
        if(getActivity() == null || getActivity().getWindow() == null)
            return;
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Only onPageSelected is invoked, with the tab index, each time a tab is selected.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
        this.onPageChangeListener = onPageChangeListener;
    }

}
