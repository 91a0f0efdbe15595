/*
 * A grouped list adapter over HotCompRes schedule groups that removes group footers and otherwise
 * keeps GroupedListAdapter's behaviour. hasFooter returns false for every group, getFooterLayout
 * returns 0 and the footer bind does nothing.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.widget.GroupedListAdapter;

import java.util.List;

public class NoFooterAdapter extends GroupedListAdapter {

    /**
     * orientation and isHasHeader are passed unchanged to GroupedListAdapter.
     */
    public NoFooterAdapter(Context context, List<HotCompRes.DataBean.ScheduleBeanX> groups, int orientation, boolean isHasHeader) {
        super(context, groups, orientation, isHasHeader);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }
}
