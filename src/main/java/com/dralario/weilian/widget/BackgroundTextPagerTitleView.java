/*
 * Swaps the title view's background between two drawables as it is selected or deselected, on top
 * of the parent class's behaviour. Optional margins are stored and applied to its layout params
 * once the view is attached.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class BackgroundTextPagerTitleView extends DiffSizeTextPagerTitleView {


    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /**
     * Margins are given in the order left, top, right, bottom. A null array or one with fewer than
     * four entries is ignored.
     */
    private int[] margins;

    protected Drawable normalBackground;

    protected Drawable selectedBackground;

    public BackgroundTextPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // If no drawable was set, this passes null, and the background is cleared.
        setBackground(selectedBackground);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBackground(normalBackground);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Margins are applied at attach time rather than in setMargins, so a call made before the
        // view has layout params still takes effect.
        if (margins != null && margins.length >= 4) {
            setMargin(margins);
        }
    }

    private void setMargin(int[] margins) {
        // The cast assumes the parent uses MarginLayoutParams. Any other params type throws
        // ClassCastException.
        if (getLayoutParams() != null) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
    }

    public void setNormalBackground(Drawable normalBackground) {
        this.normalBackground = normalBackground;
    }

    public void setSelectedBackground(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
}
