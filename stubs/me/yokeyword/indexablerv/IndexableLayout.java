// Stand-in for me.yokeyword.indexablerv.IndexableLayout (IndexableRecyclerView, not served by any
// registry reached here), written from the app's calls: a FrameLayout holding a RecyclerView that
// shows the adapter's items sorted by the initial letter of their index field, each letter group
// under a title row ("#" for names that don't begin with a letter), with the IndexBar stand-in as
// its side index on the right: a letter pressed there scrolls the list to that letter's title row.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 1, TYPE_CONTENT = 2;

    private final RecyclerView mRecyclerView;
    /** The pressed letter shown large in the middle, once setOverlayStyle_Center asks for it. */
    private TextView mOverlay;
    /** 0: ordered by the initial letter only, in the given order within a letter; else by the whole index field. */
    private int mCompareMode;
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
        IndexBar indexBar = new IndexBar(context);
        indexBar.setOnIndexPressedListener(this::onIndexPressed);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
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

    public void setOverlayStyle_Center() {
        if (mOverlay == null) {
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            mOverlay = new TextView(getContext());
            mOverlay.setGravity(Gravity.CENTER);
            mOverlay.setTextSize(40);
            mOverlay.setTextColor(Color.WHITE);
            mOverlay.setBackgroundColor(0x99000000);
            mOverlay.setVisibility(GONE);
            addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
        }
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    private void onIndexPressed(String letter) {
        if (mOverlay != null) {
            mOverlay.setText(letter);
            mOverlay.setVisibility(letter == null ? GONE : VISIBLE);
        }
        int row = mRows.indexOf(letter);
        if (row >= 0 && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(row, 0);
        }
    }

    void rebuild() {
        mRows.clear();
        if (mAdapter != null && mAdapter.getItems() != null) {
            List<IndexableEntity> items = mAdapter.getItems();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                order.add(i);
            }
            Collections.sort(order, (a, b) -> {
                int byLetter = letter(items.get(a)).compareTo(letter(items.get(b)));
                return byLetter != 0 || mCompareMode == 0 ? byLetter
                        : String.valueOf(items.get(a).getFieldIndexBy()).compareTo(String.valueOf(items.get(b).getFieldIndexBy()));
            });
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

    /** GB2312 code where each initial's hanzi begin (A, B, C, D, ... Z without I, U, V). */
    private static final int[] GB_START = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** The initial letter of the index field (of its pinyin for a hanzi), "#" for anything else. */
    private static String letter(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        char c = field == null || field.isEmpty() ? '#' : field.toUpperCase(Locale.ROOT).charAt(0);
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] gb = String.valueOf(c).getBytes(java.nio.charset.Charset.forName("GB2312"));
        if (gb.length == 2) {
            int code = (gb[0] & 0xFF) << 8 | gb[1] & 0xFF;
            for (int i = GB_LETTER.length() - 1; i >= 0; i--) {
                if (code >= GB_START[i] && code < GB_START[i + 1]) {
                    entity.setFieldPinyinIndexBy(String.valueOf(GB_LETTER.charAt(i)));
                    return String.valueOf(GB_LETTER.charAt(i));
                }
            }
        }
        return "#";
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
