/*
 * Paints solid strips of the set width along the chosen edges, inside the bounds rather than
 * outside them, so the strips stay within the cell. Alpha and colour filter are applied to both
 * paints together, so each edge fades or tints the same way.
 */
package app.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background that draws border lines on some edges of a cell: 1 bottom and right, 2 bottom,
 * 3 right, 4 left, 5 bottom and left. The start colour draws the first edge, the end colour the
 * second.
 */
public final class BorderDrawable extends Drawable {
    public final int edges;
    public final Paint startPaint = new Paint();
    public final Paint endPaint = new Paint();
    public final float width;

    public BorderDrawable(int edges, int startColor, int endColor, float width) {
        this.edges = edges;
        // The width is held to at least one pixel, so a zero or negative width still draws a
        // hairline; for example, 0.5 becomes 1.
        this.width = Math.max(1.0f, width);
        this.startPaint.setColor(startColor);
        this.endPaint.setColor(endColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float w = this.width;
        switch (this.edges) {
            case 1:
                canvas.drawRect(r.left, r.bottom - w, r.right, r.bottom, this.startPaint);
                // The right strip spans the full height, so it overlaps the bottom strip in the
                // corner, and endPaint covers that corner because it is drawn second.
                canvas.drawRect(r.right - w, r.top, r.right, r.bottom, this.endPaint);
                break;
            case 2:
                canvas.drawRect(r.left, r.bottom - w, r.right, r.bottom, this.startPaint);
                break;
            case 3:
                canvas.drawRect(r.right - w, r.top, r.right, r.bottom, this.startPaint);
                break;
            case 4:
                canvas.drawRect(r.left, r.top, r.left + w, r.bottom, this.startPaint);
                break;
            // Any edges value other than 1 to 4 falls here, not only 5, and draws the bottom and
            // left strips.
            default:
                canvas.drawRect(r.left, r.bottom - w, r.right, r.bottom, this.startPaint);
                canvas.drawRect(r.left, r.top, r.left + w, r.bottom, this.endPaint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.startPaint.setAlpha(alpha);
        this.endPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        this.startPaint.setColorFilter(filter);
        this.endPaint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the strips cover only part of the bounds and their
        // colours may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
