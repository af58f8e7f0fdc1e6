/*
 * Draws a grey track and a green arc over the same square, with the green sweep set to
 * progress/100 of 270 degrees, then the percentage and the bottom text. The setters store the
 * value and invalidate so that onDraw repaints. Without size constraints the view measures 100dp
 * square.
 */
package com.miderex.hire.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A 270-degree arc that fills with the progress (0 to 100), the progress as a percentage in the
 * middle and a label under it, as the profile score card shows it. Also holds the dp / sp to pixel
 * helpers the screens use.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int max = 100;
    private int progress = 0;
    private String bottomText = "";

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(dp2px(getResources(), 6f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#263238"));
    }

    public int getProgress() {
        return progress;
    }

    /** Values outside 0..100 are shown as the nearest end. */
    public void setProgress(int progress) {
        // For example, 130 is drawn as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 100dp unless the parent gives an exact size or a smaller limit.
        int size = (int) dp2px(getResources(), 100f);
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // The stroke is centred on the path, so shrinking the square by one stroke width keeps the
        // outer half of the stroke inside the view.
        float side = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        arcRect.set(left, top, left + side, top + side);
        // With 0 degrees at three o'clock and angles growing clockwise, 135 starts the arc at
        // lower left and a 270-degree sweep ends it at lower right, which leaves the gap at the
        // bottom.
        float start = 270f - ARC_ANGLE / 2f;
        arcPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(arcRect, start, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#2E7D32"));
        // Progress 40 sweeps 270 * 40 / 100 = 108 degrees; the float constant keeps the division
        // from truncating.
        canvas.drawArc(arcRect, start, ARC_ANGLE * progress / max, false, arcPaint);

        textPaint.setTextSize(side / 4f);
        // ascent is negative, so this moves the baseline down by half the text height to centre
        // the digits vertically.
        float cy = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", arcRect.centerX(), cy, textPaint);
        textPaint.setTextSize(sp2px(getResources(), 12f));
        // The label sits one stroke width above the bottom of the square, inside the open gap.
        canvas.drawText(bottomText, arcRect.centerX(), arcRect.bottom - stroke, textPaint);
    }

    public static float dp2px(Resources resources, float dp) {
        // COMPLEX_UNIT_DIP multiplies by the display density, so 6dp at density 2.0 gives 12
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float sp2px(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
