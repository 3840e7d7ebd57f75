/*
 * A linear layout that draws a stroked rectangle over its children whenever the border colour is
 * non-zero. It can also stop intercepting touches: touchEnabled is read on each intercept, and
 * when it is off the layout never intercepts and is made non-clickable.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.util.MarketHelper;

/**
 * Linear layout that can draw a border around itself; touchEnabled turns its touch handling off.
 */
public class CustLinearLayout extends LinearLayout {
    public final Paint borderPaint = new Paint();
    public int borderWidth;
    public boolean touchEnabled = true;

    public CustLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Colour 0 is fully transparent, so no border is drawn until setBorder gives a colour.
        this.borderPaint.setColor(0);
        // Clears the skip-draw flag that layouts set by default.
        setWillNotDraw(false);
    }

    /** Width in dp (0 draws a one-pixel line) and colour of the border. */
    public void setBorder(int width, int color) {
        this.borderWidth = width;
        this.borderPaint.setColor(color);
        // A width of 0 or less becomes a one-pixel hairline; any other width is converted from dp
        // to px.
        this.borderPaint.setStrokeWidth(width <= 0 ? 1 : MarketHelper.appSettings.dpToPx(width));
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Clickability follows touchEnabled each time a touch is intercepted.
        setClickable(this.touchEnabled);
        if (!this.touchEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.borderPaint.getColor() != 0) {
            // Insets by half the stroke so the whole line lies inside the bounds; for example, a 4
            // px stroke is inset 2 px.
            float inset = this.borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, this.borderPaint);
        }
    }
}
