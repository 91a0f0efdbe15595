/*
 * Feeds an indexed, sectioned list from the indexablerv library. Title rows show a section's index
 * string, and content rows show one BBCompSelect with a color swatch, a name, a count and a
 * selected mark. The library decides which rows are titles and calls the matching create and bind
 * pair for each kind, so each bind method can cast its holder to its own class. A single inflater,
 * built from the constructor's context, serves both kinds of row.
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
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.utils.ResourceUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

public class BBSelectA2BAdapter extends IndexableAdapter<BBCompSelect> {

    private LayoutInflater mInflater;

    public BBSelectA2BAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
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
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, BBCompSelect entity) {
        ContentVH vh = (ContentVH) holder;
        // Calling equals on the constant means a null state simply leaves the mark unselected.
        vh.img_status.setSelected(MatchConstants.SELECT_TRUE.equals(entity.getState()));

        String strInfo = ResourceUtils.getString(R.string.count_select_item, entity.getCount());
        vh.tv_count.setText(strInfo);
        // The count text is measured with the view's own paint, so the name's limit subtracts the
        // count's actual pixel width.
        float width = vh.tv_count.getPaint().measureText(strInfo);
        // a third of the usable screen width, less the padding and the count text
        float maxWidth = (ResourceUtils.getScreenWidth()
                - ResourceUtils.dp2px(47.0F)) / 3
                - ResourceUtils.dp2px(40.0F)
                - width;
        // For example, with a 1080 px screen where dp2px gives 141 for 47 dp and 120 for 40 dp:
        // (1080 - 141) / 3 = 313, and 313 - 120 = 193. A 60 px count then leaves a 133 px limit
        // for the name.
        vh.tvName.setMaxWidth((int) maxWidth);
        vh.tvName.setText(entity.getCompName());

        // The swatch's background must be a GradientDrawable. This cast sits outside the try, so
        // any other drawable type throws here.
        GradientDrawable background = (GradientDrawable) vh.tv_color.getBackground();
        try {
            // A missing color or the literal text "null" uses colorPrimary. A string that
            // parseColor rejects throws and reaches the catch, which falls back to the same color.
            if (entity.getColor() == null
                    || "null".equals(entity.getColor())) {
                background.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
            } else {
                background.setColor(Color.parseColor(entity.getColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            background.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
        }
    }

    private static class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private static class ContentVH extends RecyclerView.ViewHolder {
        TextView tv_color;
        TextView tvName;
        TextView tv_count;
        ImageView img_status;

        public ContentVH(View itemView) {
            super(itemView);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_color = itemView.findViewById(R.id.tv_color);
            tvName = itemView.findViewById(R.id.tv_name);
            img_status = itemView.findViewById(R.id.img_status);
        }
    }
}
