/*
 * Draws one grey dot for every page position, then lets LinePagerIndicator draw its moving line
 * over them. The position list arrives through onPositionDataProvide and is kept so that each
 * onDraw can place the dots. Until that list arrives, only the line is drawn.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 引导页的页码指示器：每一页画一个灰色圆点，当前页是一条彩色圆角线（跟随翻页滑动、伸缩）。
 * The moving line is LinePagerIndicator's; this class adds the dots for all pages under it.
 */
public class GuidePageLinePagerIndicator extends LinePagerIndicator {

    private static final int DEFAULT_DOT_COLOR = 0xFFDDDDDD;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dotRect = new RectF();
    private List<PositionData> positionDataList;

    public GuidePageLinePagerIndicator(Context context) {
        super(context);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(DEFAULT_DOT_COLOR);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        super.onPositionDataProvide(dataList);
        positionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positionDataList != null) {
            // Each dot is a square as tall as the line, with corner radius half its size, so it is
            // a circle. With size 6 and a page spanning 100 to 180, the center is 140 and the dot
            // covers 137 to 143.
            float size = getLineHeight();
            float top = getHeight() - size - getYOffset();
            for (PositionData data : positionDataList) {
                float center = data.mLeft + data.width() / 2f;
                dotRect.set(center - size / 2f, top, center + size / 2f, top + size);
                canvas.drawRoundRect(dotRect, size / 2f, size / 2f, dotPaint);
            }
        }
        // Called after the dots so the line paints over them.
        super.onDraw(canvas);
    }
}
