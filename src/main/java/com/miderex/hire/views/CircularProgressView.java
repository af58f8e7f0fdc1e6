package com.miderex.hire.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CircularProgressViewUpdateListener;

/**
 * A ring that fills clockwise from the top with the progress (0 to maxProgress), as the course
 * cards show how much of a course was watched. setProgress(value, true) animates to the value.
 */
public class CircularProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final int maxProgress = 100;
    private int progress = 0;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    /** Values outside 0..maxProgress are shown as the nearest end. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    /** With animate, the ring runs from its current value to the new one over 500 ms. */
    public void setProgress(int progress, boolean animate) {
        if (!animate) {
            setProgress(progress);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, progress);
        animator.setDuration(500);
        animator.addUpdateListener(new CircularProgressViewUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        ringRect.set(left, top, left + side, top + side);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(ringRect, 0f, 360f, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawArc(ringRect, -90f, 360f * progress / maxProgress, false, ringPaint);
    }
}
