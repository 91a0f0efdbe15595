/*
 * Lays out RecyclerView items in rows from left to right, starting a new row when the next item
 * would pass the view's width. Each row is as tall as its tallest item, and the next row starts
 * below it. Every item from the adapter is measured and placed on each layout pass.
 */
package com.dralario.weilian.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {


    /**
     * Children with no layout params of their own are sized to their content.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views are scrapped first, so each pass rebuilds every row from zero and no
        // view is added twice.
        detachAndScrapAttachedViews(recycler);
        //当前行已占用的宽度和当前行的高度
        int lineWidth = 0, lineHeight = 0;
        // offsetY is the top edge of the current row. It grows by the finished row's height each
        // time a row wraps.
        int offsetY=0;
        // Every adapter position is laid out, not only those that fit on screen.
        for (int index = 0; index < getItemCount(); index++) {
            //从Recycler中获取对应位置的View
            View view = recycler.getViewForPosition(index);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Footprints include decorations and margins. For example, a 100px item with 8px left
            // and right margins takes 116px of the row.
            int viewWidth = getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
            int viewHeight = getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
            //如果加上这个item，行的宽度小于等于RecyclerView的宽度，添加这个item，否则换行
            if (lineWidth + viewWidth <= getWidth()) {
                //note 依次对View进行布局
                layoutDecorated(view, lineWidth + layoutParams.leftMargin, offsetY + layoutParams.topMargin, lineWidth + viewWidth - layoutParams.rightMargin, offsetY + viewHeight - layoutParams.bottomMargin);
                //调整当前行的宽度和高度。行的宽度和每次添加的item宽度增加，计算行的高度，选中此行中最高的一个
                lineWidth += viewWidth;
                lineHeight = Math.max(lineHeight, viewHeight);
            } else {
                // With nothing placed in the current row yet (e.g. the first item is wider than the
                // view), the item stays on that row instead of leaving an empty band above it.
                if (lineWidth > 0) {
                    offsetY += lineHeight;
                }
                // The wrapped item opens a new row at x = its left margin, and its footprint
                // becomes the row's starting width and height.
                layoutDecorated(view, layoutParams.leftMargin, offsetY + layoutParams.topMargin, viewWidth - layoutParams.rightMargin, offsetY + viewHeight - layoutParams.bottomMargin);
                lineWidth = viewWidth;
                lineHeight = viewHeight;
            }
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets RecyclerView size itself from this layout, for example when its height
        // is wrap_content.
        return true;
    }

}
