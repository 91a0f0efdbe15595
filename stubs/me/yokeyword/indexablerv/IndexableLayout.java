// Stand-in for me.yokeyword.indexablerv.IndexableLayout (IndexableRecyclerView, not served by any
// registry reached here), written from the app's calls: a FrameLayout holding a RecyclerView that
// shows the adapter's items sorted by the initial letter of their index field, each letter group
// under a title row ("#" for names that don't begin with a letter).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 1, TYPE_CONTENT = 2;

    private final RecyclerView mRecyclerView;
    private IndexableAdapter<IndexableEntity> mAdapter;
    /** Rows: a String is a title, an Integer the original position of an item. */
    private final List<Object> mRows = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** A grid lets title rows span its whole width. */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < mRows.size() && mRows.get(position) instanceof String ? grid.getSpanCount() : 1;
                }
            });
        }
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.attach(this);
        mRecyclerView.setAdapter(new Rows());
        rebuild();
    }

    /** The letter overlay is drawn by the real library only; the list itself needs nothing here. */
    public void setOverlayStyle_Center() {
    }

    /** The stand-in always sorts by the initial letter of the index field. */
    public void setCompareMode(int mode) {
    }

    void rebuild() {
        mRows.clear();
        if (mAdapter != null && mAdapter.getItems() != null) {
            List<IndexableEntity> items = mAdapter.getItems();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                order.add(i);
            }
            Collections.sort(order, (a, b) -> letter(items.get(a)).compareTo(letter(items.get(b))));
            String last = null;
            for (int i : order) {
                String letter = letter(items.get(i));
                if (!letter.equals(last)) {
                    mRows.add(letter);
                    last = letter;
                }
                mRows.add(i);
            }
        }
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private static String letter(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        char c = field == null || field.isEmpty() ? '#' : field.toUpperCase(Locale.ROOT).charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? mAdapter.onCreateTitleViewHolder(parent) : mAdapter.onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof String) {
                mAdapter.onBindTitleViewHolder(holder, (String) row);
                return;
            }
            int original = (Integer) row;
            IndexableEntity entity = mAdapter.getItems().get(original);
            mAdapter.onBindContentViewHolder(holder, entity);
            holder.itemView.setOnClickListener(v -> {
                if (mAdapter.getOnItemContentClickListener() != null) {
                    mAdapter.getOnItemContentClickListener().onItemClick(v, original, holder.getAdapterPosition(), entity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
