/*
 * Renders a pre-match index table for a PreCompRes item in a multitype RecyclerView list.
 * onCreateViewHolder inflates the table layout and the holder binds its cells through ButterKnife;
 * onBindViewHolder hands the holder and item to initData. initData either shows a no-data message
 * or walks the item's zhi entries, sending each one by its zhiType to one of three rows of six
 * cells. Opening and closing left and right values are formatted as decimals; the middle values
 * are formatted as integers for type 1 and through ExpertService for types 2 and 3.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.PreCompRes;
import com.dralario.weilian.ui.match.utils.ExpertService;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.Utils;

/**
 * Item binder for PreCompRes; it keeps no state of its own, so each bind depends only on the
 * holder and item passed in.
 */
public class PreZhiViewBinder extends ItemViewBinder<PreCompRes, PreZhiViewBinder.UIViewHolder> {

  @Override
  public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    View root = inflater.inflate(R.layout.item_pre_competition, parent, false);
    return new PreZhiViewBinder.UIViewHolder(root);
  }

  @Override
  public void onBindViewHolder(UIViewHolder holder, PreCompRes item) {
    initData(holder, item);
  }

  /**
   * Holds the no-data label, the table layout and the 18 value cells: three rows, six cells each.
   */
  public static class UIViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.noData)
    TextView noData;

    @BindView(R.id.value1_ouzhi)
    TextView value1Ouzhi;
    @BindView(R.id.value2_ouzhi)
    TextView value2Ouzhi;
    @BindView(R.id.value3_ouzhi)
    TextView value3Ouzhi;
    @BindView(R.id.value4_ouzhi)
    TextView value4Ouzhi;
    @BindView(R.id.value5_ouzhi)
    TextView value5Ouzhi;
    @BindView(R.id.value6_ouzhi)
    TextView value6Ouzhi;

    @BindView(R.id.value1_rangqiu)
    TextView value1Rangqiu;
    @BindView(R.id.value2_rangqiu)
    TextView value2Rangqiu;
    @BindView(R.id.value3_rangqiu)
    TextView value3Rangqiu;
    @BindView(R.id.value4_rangqiu)
    TextView value4Rangqiu;
    @BindView(R.id.value5_rangqiu)
    TextView value5Rangqiu;
    @BindView(R.id.value6_rangqiu)
    TextView value6Rangqiu;

    @BindView(R.id.value1_allScore)
    TextView value1AllScore;
    @BindView(R.id.value2_allScore)
    TextView value2AllScore;
    @BindView(R.id.value3_allScore)
    TextView value3AllScore;
    @BindView(R.id.value4_allScore)
    TextView value4AllScore;
    @BindView(R.id.value5_allScore)
    TextView value5AllScore;
    @BindView(R.id.value6_allScore)
    TextView value6AllScore;

    @BindView(R.id.layout_preComp)
    TableLayout layoutPreComp;


    UIViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields through the generated PreZhiViewBinder$UIViewHolder_ViewBinding
      // class; the fields must stay non-private for that to work.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Toggles between the no-data label and the table, then writes one table row per index entry.
   */
  private void initData(UIViewHolder holder, PreCompRes item) {
    // A null item, null data or empty zhi list all count as no data, so the loop below never sees
    // a null list.
    if (item == null || item.getData() == null || Utils.isEmpty(item.getData().getZhi())) {
      holder.noData.setVisibility(View.VISIBLE);
      holder.layoutPreComp.setVisibility(View.GONE);
    } else {
      holder.noData.setVisibility(View.GONE);
      holder.layoutPreComp.setVisibility(View.VISIBLE);
      // Entries are applied in list order, so when two entries share a zhiType the later one
      // overwrites the row.
      for (int i = 0; i < item.getData().getZhi().size(); i++) {
        PreCompRes.DataBean.ZhiBean bean = item.getData().getZhi().get(i);

        // Type 1 fills the Ouzhi row, type 2 the Rangqiu row and type 3 the AllScore row; any
        // other value is skipped. For example, a list with types 3 and 1 fills the first and third
        // rows.
        int zhiType = bean.getZhiType();
        if (zhiType == 1) {
          holder.value1Ouzhi.setText(FormatUtils.formatDouble(bean.getLeft()));
          // The middle value of a type 1 entry is shown through getIntegerStr rather than as a
          // decimal.
          holder.value2Ouzhi.setText(IndexNumService.getIntegerStr(bean.getMiddle()));
          holder.value3Ouzhi.setText(FormatUtils.formatDouble(bean.getRight()));
          holder.value4Ouzhi.setText(FormatUtils.formatDouble(bean.getEndLeft()));
          holder.value5Ouzhi.setText(IndexNumService.getIntegerStr(bean.getEndMiddle()));
          holder.value6Ouzhi.setText(FormatUtils.formatDouble(bean.getEndRight()));
        } else if (zhiType == 2) {
          holder.value1Rangqiu.setText(FormatUtils.formatDouble(bean.getLeft()));
          // Middle values for types 2 and 3 go through Double.valueOf and then Goal2GoalCn3
          // instead of formatDouble.
          holder.value2Rangqiu.setText(ExpertService.Goal2GoalCn3(Double.valueOf(bean.getMiddle())));
          holder.value3Rangqiu.setText(FormatUtils.formatDouble(bean.getRight()));
          holder.value4Rangqiu.setText(FormatUtils.formatDouble(bean.getEndLeft()));
          holder.value5Rangqiu.setText(ExpertService.Goal2GoalCn3(Double.valueOf(bean.getEndMiddle())));
          holder.value6Rangqiu.setText(FormatUtils.formatDouble(bean.getEndRight()));
        } else if (zhiType == 3) {
          holder.value1AllScore.setText(FormatUtils.formatDouble(bean.getLeft()));
          holder.value2AllScore.setText(ExpertService.Goal2GoalCn3(Double.valueOf(bean.getMiddle())));
          holder.value3AllScore.setText(FormatUtils.formatDouble(bean.getRight()));
          holder.value4AllScore.setText(FormatUtils.formatDouble(bean.getEndLeft()));
          holder.value5AllScore.setText(ExpertService.Goal2GoalCn3(Double.valueOf(bean.getEndMiddle())));
          holder.value6AllScore.setText(FormatUtils.formatDouble(bean.getEndRight()));
        }
      }
    }
  }

}
