/*
 * Shows the image with rounded corners by clipping the canvas to a rounded rectangle the size of
 * the view before the image view draws.
 */
package com.miderex.hire.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {
    public RoundRectCornerImageView(Context context) {
        super(context);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Path roundRectPath = new Path();


    @Override
    public void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // The radius is 18 canvas pixels and is not scaled by density. The path field is reset and
        // reused on every draw.
        float cornerRaius = 18;
        roundRectPath.reset();
        roundRectPath.addRoundRect(rect, cornerRaius, cornerRaius, Path.Direction.CW);
        canvas.clipPath(roundRectPath);
        super.onDraw(canvas);
    }
}
