/*
 * Shows one competition choice in a multitype list and reports taps to a caller-supplied listener.
 * It reuses the row layout of SelectA2BAdapter and sets the same selected state, count,
 * width-capped name and colour swatch. The only differences are a smaller horizontal margin in the
 * width cap and a click handler.
 */
package com.dralario.weilian.ui.match.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.utils.ResourceUtils;

public class SelectOthersViewBinder extends
    ItemViewBinder<CompSelect, SelectOthersViewBinder.UIViewHolder> {

  /**
   * Receives taps; it is never null-checked, so a null passed to the constructor only fails when a
   * row is clicked.
   */
  private OnViewBinderInterface onViewBinderInterface;

  /**
   * Callback given the CompSelect of the tapped row.
   */
  public interface OnViewBinderInterface {

    void onItemClick(CompSelect bean);
  }

  public SelectOthersViewBinder(OnViewBinderInterface onViewBinderInterface) {
    this.onViewBinderInterface = onViewBinderInterface;
  }

  @Override
  public UIViewHolder onCreateViewHolder(LayoutInflater inflater,
      ViewGroup parent) {
    // Same layout as the content rows of SelectA2BAdapter, so the ids bound below must match that
    // layout.
    View root = inflater.inflate(R.layout.item_select_a2b, parent, false);
    return new UIViewHolder(root);
  }

  @Override
  public void onBindViewHolder(UIViewHolder holder, CompSelect item) {
    initData(holder, item);
    // The listener is set again on every bind, so a recycled view reports the item it currently
    // shows, not the one it first showed.
    holder.itemView.setOnClickListener(v -> {
      onViewBinderInterface.onItemClick(item);
    });
  }

  public static class UIViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;

    UIViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  private void initData(UIViewHolder holder, CompSelect item) {
    // Selected only when the state equals SELECT_TRUE; a null state leaves the row unselected.
    holder.imgStatus.setSelected(MatchConstants.SELECT_TRUE.equals(item.getState()));
    //设置赛事条数
    String countStr = ResourceUtils.getString(R.string.count_select_item, item.getCount());
    holder.tvCount.setText(countStr);
    // Same cap as SelectA2BAdapter but with 10dp subtracted from the screen width instead of 47dp.
    // For example, at 1080px and 3px per dp: (1080 - 30) / 3 = 350, then 350 - 120 = 230, and a
    // 40px count leaves about 190px.
    holder.tvName.setMaxWidth(
        (int) ((ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(10.0F)) / 3 - ResourceUtils
            .dp2px(40.0F) - holder.tvCount.getPaint().measureText(countStr)));
    holder.tvName.setText(item.getCompName());
    //设置赛事颜色
    GradientDrawable compColor = (GradientDrawable) holder.tvColor.getBackground();
    try {
      // A missing colour, the text "null" or an unparseable string (caught below) all give the
      // primary colour.
      if (item.getColor() != null && !"null".equals(item.getColor())) {
        int rgb = Color.parseColor(item.getColor());
        compColor.setColor(rgb);
      } else {
        compColor.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
      }
    } catch (Exception e) {
      e.printStackTrace();
      compColor.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
    }
  }

}
