/*
 * Draws a stroked rectangle around the visible part of the text after the normal text is drawn.
 * Its colour and width come from custom attributes or the setters.
 */
package com.taltelin.mobilecore.customctrl;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import app.resources.StyleableIds;

public class CustTextView extends TextView {

    public float borderWidth = 0.0f;
    public int borderColor;
    public final Rect visibleRect = new Rect();
    /**
     * Paint object reused by every onDraw call.
     */
    public final Paint borderPaint = new Paint();

    public CustTextView(Activity context) {
        super(context);
        initAttrs(context, null);
    }

    public CustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        borderPaint.setStyle(Paint.Style.STROKE);
        // The Activity constructor passes null, which leaves width 0 and colour 0, equal to
        // Color.TRANSPARENT, so no border is visible.
        if (attrs != null) {//handle custom attribute
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.CustTextView);
            borderWidth = attributes.getDimension(StyleableIds.CustTextView_borderWidth, 0.0f);
            borderColor = attributes.getColor(StyleableIds.CustTextView_borderColor, Color.TRANSPARENT);
            attributes.recycle();
        }
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = borderColor;
        Paint pt = borderPaint;
        pt.setColor(color);
        pt.setStrokeWidth(borderWidth);
        Rect rect = visibleRect;
        // The rectangle is in view coordinates and covers only the part of the view not clipped by
        // its parents.
        getLocalVisibleRect(rect);
        canvas.drawRect(rect, pt);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        // Negative widths are ignored and the previous width is kept.
        if (width >= 0.0f) {
            borderWidth = width;
        }
    }
}
