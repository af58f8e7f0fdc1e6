/*
 * Draws a page indicator under a horizontal RecyclerView: a centred row of rounded lines, one per
 * adapter item, with the first visible item highlighted. getItemOffsets reserves bottomOffset
 * pixels below every item. onDrawOver then draws the lines in that strip after the children are
 * drawn. While scrolling, the highlight is split between the current line and the next, in
 * proportion to how far the first visible child has moved off to the left. The layout manager is
 * cast to LinearLayoutManager.
 */
package com.miderex.hire.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * The sizes below are dp values turned into pixels with the system display density, which is
     * read once when the class loads.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public final int bottomOffset;

    public final float dotWidth;
    public final float dotSpacing;
    public final AccelerateDecelerateInterpolator interpolator;
    public final Paint linePaint;

    public LinePagerIndicatorDecoration() {
        bottomOffset = (int) (density * 16);
        dotWidth = 32 * density;
        dotSpacing = density * 8;
        interpolator = new AccelerateDecelerateInterpolator();

        linePaint = new Paint();
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(density * 3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int numItems = parent.getAdapter().getItemCount();

        // Center horizontally, calculate width and subtract half from center
        float totalLength = dotWidth * numItems;
        // numItems lines have numItems - 1 gaps; max keeps the gap count at 0 for an empty
        // adapter. At density 1 with 3 items the total width is 96 + 16 = 112. In a 400-pixel-wide
        // parent the lines then span 144–176, 184–216 and 224–256.
        float paddingBetweenItems = Math.max(0, numItems - 1) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // Center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - bottomOffset / 2F;

        // Draw the inactive lines; width of item indicator including padding
        linePaint.setColor(Color.parseColor("#ebeff9"));
        final float itemWidth = dotWidth + dotSpacing;
        float start = indicatorStartX;
        for (int i = 0; i < numItems; i++) {
            c.drawLine(start, indicatorPosY, start + dotWidth, indicatorPosY, linePaint);
            start += itemWidth;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // If no item is visible, only the inactive lines stay drawn.
        int activePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        // left is 0 or negative while the page scrolls out to the left, so -left / width is the
        // fraction scrolled, which the interpolator eases. For left -50 and width 200, the
        // fraction 0.25 becomes about 0.146.
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // Calculate the line start width and scale offset as user scrolls
        float positionOffset = interpolator.getInterpolation(left * -1 / (float) width);

        // The same paint also draws the inactive lines, so its colour is set again on every draw.
        linePaint.setColor(Color.parseColor("#0095ff"));

        // Draw the line that moves slightly as the user scrolls
        float activeLineWidthWithSpacing = dotWidth + dotSpacing;
        // At rest, the whole current line is highlighted.
        if (positionOffset == 0F) {
            float highlightStart = indicatorStartX + activeLineWidthWithSpacing * activePosition;
            c.drawLine(highlightStart, indicatorPosY, highlightStart + dotWidth, indicatorPosY, linePaint);
        } else {
            float highlightStart = indicatorStartX + activeLineWidthWithSpacing * activePosition;
            // With an offset of 0.146 and dotWidth 32, about 4.7 pixels move from the start of the
            // current line to the start of the next. The highlighted length therefore stays one
            // line width.
            float partialLength = dotWidth * positionOffset;

            // Draw the cut off line
            c.drawLine(highlightStart + partialLength, indicatorPosY, highlightStart + dotWidth, indicatorPosY, linePaint);

            // Draw the next line
            if (activePosition < numItems - 1) {
                // The last page has no next line, so only its cut-off part is drawn.
                highlightStart += activeLineWidthWithSpacing;
                c.drawLine(highlightStart, indicatorPosY, highlightStart + partialLength, indicatorPosY, linePaint);
            }
        }
    }
}
