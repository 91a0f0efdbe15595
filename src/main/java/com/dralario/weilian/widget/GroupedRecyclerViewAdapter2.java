/*
 * Flattens groups into one RecyclerView list. Each group takes an optional header row, its child
 * rows, then an optional footer row. Subclasses supply counts, layouts and binding. locate maps a
 * flat position back to a group and an offset within it, and getItemViewType and onBindViewHolder
 * use that to choose the bind method and click listener. Each position lookup walks the groups
 * from the start, so the counts a subclass reports must match what was last notified.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 分组列表适配器：每组依次为组头（可无）、子项、组尾（可无），子类给出组数、各组子项数、布局和绑定。
 */
public abstract class GroupedRecyclerViewAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter2 adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter2 adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    /**
     * TYPE_CHILD is the viewType passed on to getChildLayout.
     */
    private static final int TYPE_HEADER = 1, TYPE_FOOTER = 2, TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter2(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition);

    public abstract int getFooterLayout(int groupPosition);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * Payload-aware hook. By default it ignores the payloads and does a full child bind, and
     * subclasses can override it for partial updates.
     */
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, List<Object> payloads) {
        onBindChildViewHolder(holder, groupPosition, childPosition);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    private int groupSize(int groupPosition) {
        // A group with a header, 3 children and a footer takes 5 rows.
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /**
     * 列表位置对应的 {组, 组内位置}
     */
    private int[] locate(int position) {
        // With group sizes 3 and 4, position 5 skips group 0 (5 - 3 = 2) and lands on {1, 2}.
        // Positions past every group give {-1, -1}.
        for (int g = 0; g < getGroupCount(); g++) {
            int size = groupSize(g);
            if (position < size) {
                return new int[]{g, position};
            }
            position -= size;
        }
        return new int[]{-1, -1};
    }

    private int groupStart(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += groupSize(g);
        }
        return start;
    }

    public int getPositionForChild(int groupPosition, int childPosition) {
        // Group 1 starting at flat position 3 with a header puts child 0 at position 4.
        return groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupSize(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        // A group's first row is a header only when it has one, and its last row is a footer only
        // when it has one.
        if (hasHeader(at[0]) && at[1] == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(at[0]) && at[1] == groupSize(at[0]) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer layouts are always looked up for group 0, so every group shares one
        // header layout and one footer layout.
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(0) : viewType == TYPE_FOOTER ? getFooterLayout(0) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Routes through the payload version with an empty list so binding lives in one place.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        int[] at = locate(position);
        final int group = at[0];
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
            // The group is captured at bind time, while the listener field is read at click time,
            // so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(this, holder, group);
                }
            });
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            // Subtracting the header row turns the group offset into a child index: offset 2 in a
            // group with a header is child 1.
            final int child = at[1] - (hasHeader(group) ? 1 : 0);
            onBindChildViewHolder(holder, group, child, payloads);
            holder.itemView.setOnClickListener(v -> {
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(this, holder, group, child);
                }
            });
        }
    }

    /**
     * A full refresh, for changes that move rows across groups or change group counts.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        // Converts the group and child into a flat position before notifying a single row.
        notifyItemChanged(getPositionForChild(groupPosition, childPosition));
    }

    public void notifyChildChanged(int groupPosition, int childPosition, Object payload) {
        notifyItemChanged(getPositionForChild(groupPosition, childPosition), payload);
    }
}
