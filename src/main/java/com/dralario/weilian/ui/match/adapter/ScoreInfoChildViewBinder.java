/*
 * Shows one line of score info text in a multitype list, with row backgrounds alternating by
 * adapter position. The holder finds its single TextView directly, and initData sets both the
 * background and the text on every bind.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.ScoreInfoBean;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * Item binder for ScoreInfoBean rows.
 */
public class ScoreInfoChildViewBinder extends ItemViewBinder<ScoreInfoBean, ScoreInfoChildViewBinder.UIViewHolder> {

  @Override
  public UIViewHolder onCreateViewHolder(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_info_score_child, parent, false);
    return new UIViewHolder(root);
  }

  @Override
  public void onBindViewHolder(UIViewHolder holder, ScoreInfoBean item) {
    initData(holder, item);
  }

  public static class UIViewHolder extends RecyclerView.ViewHolder {

    TextView content;

    UIViewHolder(View itemView) {
      super(itemView);
      content = itemView.findViewById(R.id.content);
    }
  }

  private void initData(UIViewHolder holder, ScoreInfoBean item) {
    // getPosition gives the holder's adapter position, so positions 0, 2, 4 get gray7 and 1, 3, 5
    // get white. Both branches set a colour, so a recycled view never keeps the shade from its
    // earlier position.
    if (getPosition(holder) % 2 == 0) {
      holder.content.setBackgroundColor(ResourceUtils.getColorById(R.color.gray7));
    } else {
      holder.content.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
    }

    holder.content.setText(item.getContent());
  }

}
