/*
 * Draws the view's bitmap as a circle inside a solid ring of the border colour, white by default.
 * onMeasure stores the size inside the border in innerWidth and innerHeight. onDraw takes its
 * circle centre and radii from innerWidth and borderWidth, so a measure pass has to run before
 * drawing gives a visible circle. The setters change the paint or the width and request a redraw.
 */
package com.miderex.hire.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircularBorderImageView extends AppCompatImageView {
    /**
     * Last bitmap taken from the drawable. It is kept across draws, so it is still drawn when
     * getDrawable() returns null.
     */
    public Bitmap bitmap;
    public Paint bitmapPaint;
    public Paint borderPaint;
    /**
     * Border thickness in pixels. onMeasure subtracts it from both sides to get innerWidth and
     * innerHeight.
     */
    public int borderWidth = 4;
    public int innerWidth;
    public int innerHeight;


    public CircularBorderImageView(Context context) {
        super(context);
        init();
    }

    public CircularBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularBorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        // borderPaint already exists here, so the null guard in setBorderColor passes.
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        // A software layer lets borderPaint carry a shadow layer; the next call gives that shadow
        // zero radius and zero offset.
        setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(0, 0, 0, Color.BLACK);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();
        if (bitmapDrawable != null) {
            this.bitmap = bitmapDrawable.getBitmap();
        }
        if (this.bitmap != null) {
            // The bitmap is stretched to the whole canvas on every draw, ignoring its aspect
            // ratio. The clamped shader maps each canvas point to the same point of that stretched
            // image, so the circle shows the matching region of it.
            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(this.bitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.bitmapPaint.setShader(shader);
            // The border circle is drawn first and the image circle over it. The centre uses
            // innerWidth for both axes, and innerWidth / 2 is integer division. With width 100 and
            // borderWidth 4, innerWidth is 92, the centre is (50, 50), the border radius is 46 and
            // the image radius is 42, leaving a 4-pixel ring.
            canvas.drawCircle(innerWidth / 2 + borderWidth, innerWidth / 2 + borderWidth, innerWidth / 2 + borderWidth - 4.0f, borderPaint);
            canvas.drawCircle(innerWidth / 2 + borderWidth, innerWidth / 2 + borderWidth, innerWidth / 2 - 4.0f, bitmapPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            width = specWidth;
        } else {
            // Keeps the width of the previous measure, border included; innerWidth is 0 before the
            // first EXACTLY pass. AT_MOST sizes are ignored.
            width = this.innerWidth + (borderWidth * 2);
        }
        int height;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            height = specHeight;
        } else {
            // Keeps the height of the previous measure, less the 2 added below.
            height = this.innerHeight + (borderWidth * 2) - 2;
        }
        // Height gets 2 extra pixels in every mode: an EXACTLY spec of 100 gives a measured height
        // of 102 and an innerHeight of 94.
        height += 2;
        this.innerWidth = width - (borderWidth * 2);
        this.innerHeight = height - (borderWidth * 2);
        this.setMeasuredDimension(width, height);
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null)
            borderPaint.setColor(borderColor);
        this.invalidate();
    }


    public void setBorderWidth(int borderWidth) {
        // Only requests a redraw. innerWidth keeps its value from the last onMeasure, so the
        // centre moves with the new width until the view is measured again.
        this.borderWidth = borderWidth;
        this.invalidate();
    }
}
