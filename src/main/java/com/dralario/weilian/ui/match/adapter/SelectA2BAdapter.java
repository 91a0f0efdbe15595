/*
 * Feeds an indexable, letter-grouped competition picker. The index library asks for two kinds of
 * rows: title rows showing the group heading and content rows showing one CompSelect. Each content
 * row shows a selected state, an item count, a name whose width is capped from the screen width,
 * and a colour swatch parsed from the item's colour string.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.utils.ResourceUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Adapter for IndexableAdapter; the library supplies the grouping and index titles and calls the
 * create and bind methods below.
 */
public class SelectA2BAdapter extends IndexableAdapter<CompSelect> {

  /**
   * Inflater built once from the constructor's context and reused for every row.
   */
  private LayoutInflater mInflater;

  public SelectA2BAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
    // Title rows use the contact index layout and show only the heading text.
    View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
    return new IndexVH(view);
  }

  @Override
  public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
    View view = mInflater.inflate(R.layout.item_select_a2b, parent, false);
    return new ContentVH(view);
  }

  @Override
  public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
    // Casting is safe only because title holders always come from onCreateTitleViewHolder.
    IndexVH vh = (IndexVH) holder;//锚点标题
    vh.tv.setText(indexTitle);
  }

  @Override
  public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CompSelect item) {
    ContentVH vh = (ContentVH) holder;
    // The row shows as selected only when the state equals SELECT_TRUE; a null state shows as
    // unselected, because equals is called on the constant.
    vh.img_status.setSelected(MatchConstants.SELECT_TRUE.equals(item.getState()));
    //设置赛事条数
    String countStr = ResourceUtils.getString(R.string.count_select_item, item.getCount());
    vh.tv_count.setText(countStr);
    // Caps the name width as one third of the screen width less 47dp, minus 40dp, minus the pixel
    // width of the count text. For example, at 1080px wide and 3px per dp: (1080 - 141) / 3 = 313,
    // then 313 - 120 = 193, and with a 40px count the name gets about 153px. The count is measured
    // after it has been set.
    vh.tvName.setMaxWidth(
        (int) ((ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(47.0F)) / 3 - ResourceUtils
            .dp2px(40.0F) - vh.tv_count.getPaint().measureText(countStr)));
    vh.tvName.setText(item.getCompName());
    //设置赛事颜色
    GradientDrawable compColor = (GradientDrawable) vh.tv_color.getBackground();
    try {
      // The literal text "null" is treated the same as a missing colour and falls back to the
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

  private static class ContentVH extends RecyclerView.ViewHolder {

    ImageView img_status;
    TextView tv_count;
    TextView tv_color;
    TextView tvName;

    public ContentVH(View itemView) {
      super(itemView);
      tv_count = (TextView) itemView.findViewById(R.id.tv_count);
      tv_color = (TextView) itemView.findViewById(R.id.tv_color);
      tvName = (TextView) itemView.findViewById(R.id.tv_name);
      img_status = (ImageView) itemView.findViewById(R.id.img_status);
    }
  }

  private static class IndexVH extends RecyclerView.ViewHolder {

    TextView tv;

    public IndexVH(View itemView) {
      super(itemView);
      tv = (TextView) itemView.findViewById(R.id.tv_index);
    }

  }

}
