/*
 * Pager tab title that layers typeface and text-size changes on top of the parent's selected and
 * deselected handling. onSelected and onDeselected apply the stored values after calling super.
 * setNormalSize and setNormalFace also apply their value immediately, so the title shows its
 * deselected look before any selection callback.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中和未选中时颜色、字体、字号（sp）都可以不同的标签标题。
 * A size or face left unset (0 / null) keeps the current one.
 */
public class DiffSizeTextPagerTitleView extends SimplePagerTitleView {

    /**
     * Sizes are in sp, and a value of 0 or less leaves the current size unchanged.
     */
    private float normalSize;
    private float selectedSize;
    private Typeface normalFace;
    private Typeface selectedFace;

    public DiffSizeTextPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The parent's handling runs first; the face and size are then set on top.
        super.onSelected(index, totalCount);
        if (selectedFace != null) {
            setTypeface(selectedFace);
        }
        if (selectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (normalFace != null) {
            setTypeface(normalFace);
        }
        if (normalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        }
    }

    /**
     * 未选中时的字号（sp），同时立即应用，作为初始状态
     */
    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
        if (normalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        }
    }

    /**
     * Only stored; it takes effect at the next onSelected.
     */
    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    /**
     * 未选中时的字体，同时立即应用，作为初始状态
     */
    public void setNormalFace(Typeface normalFace) {
        this.normalFace = normalFace;
        if (normalFace != null) {
            setTypeface(normalFace);
        }
    }

    /**
     * Only stored; it takes effect at the next onSelected.
     */
    public void setSelectedFace(Typeface selectedFace) {
        this.selectedFace = selectedFace;
    }
}
