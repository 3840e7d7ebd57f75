/*
 * Draws a filled triangle inside the padded content box. Its direction is read from the view's id
 * on every draw, and its colour is set by setNotationColor.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.resources.ViewIds;

/**
 * Small filled triangle. Its id picks the direction: notation_Up, notation_Down, notation_Left,
 * and right for any other id.
 */
public class NotationView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public NotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public void setNotationColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Content size less padding. For example, a 20×20 view with 2 px padding gives w = h = 16
        // and l = t = 2.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float l = getPaddingLeft();
        float t = getPaddingTop();
        int id = getId();
        Path p = this.path;
        // The path is reused on each draw, so it must be cleared first.
        p.reset();
        // Up: apex at top centre and base along the bottom. In the 20×20 example the points are
        // (10,2), (18,18) and (2,18).
        if (id == ViewIds.notation_Up) {
            p.moveTo(l + w / 2, t);
            p.lineTo(l + w, t + h);
            p.lineTo(l, t + h);
        } else if (id == ViewIds.notation_Down) {
            p.moveTo(l, t);
            p.lineTo(l + w, t);
            p.lineTo(l + w / 2, t + h);
        } else if (id == ViewIds.notation_Left) {
            p.moveTo(l + w, t);
            p.lineTo(l + w, t + h);
            p.lineTo(l, t + h / 2);
        } else {
            p.moveTo(l, t);
            p.lineTo(l + w, t + h / 2);
            p.lineTo(l, t + h);
        }
        p.close();
        canvas.drawPath(p, this.paint);
    }
}
