/*
 * Carries the text and layout settings for a category title row: the title string, whether a
 * see-more control shows, spacing, text size, boldness and a start drawable. Its constructors set
 * growing subsets of these, and any field a constructor skips keeps its declared default. Callers
 * pick the overload that matches how many values they want to override. Setters let each value
 * change after construction, and nothing is validated or range-checked.
 */
package com.dralario.weilian.ui.live.entity;

import com.dralario.weilian.base.model.BaseBean;

public class Category extends BaseBean {
    /**
     * No constructor sets this, so it stays false until setShowUnderLine is called.
     */
    private boolean showUnderLine;
    /**
     * No constructor assigns this either, so it is 0 until setParentLayoutHeight is called.
     */
    private int parentLayoutHeight;//分类标题父容器高度
    /**
     * An int set only by the eight-argument constructor or the setter; it is 0 otherwise.
     */
    private int moreTitle;
    /**
     * category is set by every constructor except the empty one, while extra is set only by the
     * (String, boolean, String) overload or setExtra and stays null otherwise.
     */
    private String category, extra;
    private boolean showSeeMore;
    private int parentLayoutTopMargin = 0;
    private int titleStartPadding = 0;
    /**
     * These initializers act as defaults for overloads that omit them: text size 16, bold on and a
     * start drawable of -1, with margin and padding at 0.
     */
    private int titleSize = 16;
    private boolean isBold = true;
    private int drawableStart = -1;

    /**
     * Leaves category null and showSeeMore false, with every other field at its declared default.
     */
    public Category() {
    }

    public Category(String category, boolean showSeeMore) {
        this.category = category;
        this.showSeeMore = showSeeMore;
    }

    public Category(String category, boolean showSeeMore, int titleStartPadding) {
        this.category = category;
        this.showSeeMore = showSeeMore;
        this.titleStartPadding = titleStartPadding;
    }

    public Category(String category, boolean showSeeMore, int titleStartPadding, int titleSize) {
        this.category = category;
        this.showSeeMore = showSeeMore;
        this.titleStartPadding = titleStartPadding;
        this.titleSize = titleSize;
    }

    public Category(String category, boolean showSeeMore, int titleStartPadding, int titleSize, boolean isBold) {
        this.category = category;
        this.showSeeMore = showSeeMore;
        this.titleStartPadding = titleStartPadding;
        this.titleSize = titleSize;
        this.isBold = isBold;
    }

    public Category(String category, boolean showSeeMore, int titleStartPadding, int titleSize, boolean isBold, int drawableStart) {
        this.category = category;
        this.showSeeMore = showSeeMore;
        this.titleStartPadding = titleStartPadding;
        this.titleSize = titleSize;
        this.isBold = isBold;
        this.drawableStart = drawableStart;
    }

    /**
     * The only overload that sets moreTitle, passed as the second argument ahead of showSeeMore;
     * the remaining arguments follow the same order as the seven-argument overload.
     */
    public Category(String category, int moreTitle, boolean showSeeMore, int parentLayoutTopMargin, int titleStartPadding, int titleSize, boolean isBold, int drawableStart) {
        this.category = category;
        this.moreTitle = moreTitle;
        this.showSeeMore = showSeeMore;
        this.parentLayoutTopMargin = parentLayoutTopMargin;
        this.titleStartPadding = titleStartPadding;
        this.titleSize = titleSize;
        this.isBold = isBold;
        this.drawableStart = drawableStart;
    }

    /**
     * Here the first int is the top margin, not the padding as in the shorter overloads, so
     * Category("A", true, 8, 4, 14, false, -1) gives margin 8, padding 4, size 14, not bold.
     */
    public Category(String category, boolean showSeeMore, int parentLayoutTopMargin, int titleStartPadding, int titleSize, boolean isBold, int drawableStart) {
        this.category = category;
        this.showSeeMore = showSeeMore;
        this.parentLayoutTopMargin = parentLayoutTopMargin;
        this.titleStartPadding = titleStartPadding;
        this.titleSize = titleSize;
        this.isBold = isBold;
        this.drawableStart = drawableStart;
    }

    /**
     * Sets extra but keeps size 16, bold on, padding 0 and drawable -1 from the field defaults.
     */
    public Category(String category, boolean showSeeMore, String extra) {
        this.category = category;
        this.showSeeMore = showSeeMore;
        this.extra = extra;
    }

    public boolean isShowUnderLine() {
        return showUnderLine;
    }

    public void setShowUnderLine(boolean showUnderLine) {
        this.showUnderLine = showUnderLine;
    }

    public int getParentLayoutHeight() {
        return parentLayoutHeight;
    }

    public void setParentLayoutHeight(int parentLayoutHeight) {
        this.parentLayoutHeight = parentLayoutHeight;
    }

    public int getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(int moreTitle) {
        this.moreTitle = moreTitle;
    }

    public int getParentLayoutTopMargin() {
        return parentLayoutTopMargin;
    }

    public void setParentLayoutTopMargin(int parentLayoutTopMargin) {
        this.parentLayoutTopMargin = parentLayoutTopMargin;
    }

    public int getDrawableStart() {
        return drawableStart;
    }

    public void setDrawableStart(int drawableStart) {
        this.drawableStart = drawableStart;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isShowSeeMore() {
        return showSeeMore;
    }

    public void setShowSeeMore(boolean showSeeMore) {
        this.showSeeMore = showSeeMore;
    }

    public int getTitleStartPadding() {
        return titleStartPadding;
    }

    public void setTitleStartPadding(int titleStartPadding) {
        this.titleStartPadding = titleStartPadding;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
