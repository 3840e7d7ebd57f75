package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Buy/sell bar: the bid colour fills ratio of the width from the left, the ask colour the rest;
 * with no ratio (NaN) the whole bar shows the zero colour.
 */
public class UCBSBarView extends View {
    public int bidColor;
    public int askColor;
    public int zeroColor;
    public double ratio = Double.NaN;
    public final Paint paint = new Paint();

    public UCBSBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (Double.isNaN(this.ratio)) {
            this.paint.setColor(this.zeroColor);
            canvas.drawRect(0, 0, w, h, this.paint);
            return;
        }
        float split = (float) (w * this.ratio);
        this.paint.setColor(this.bidColor);
        canvas.drawRect(0, 0, split, h, this.paint);
        this.paint.setColor(this.askColor);
        canvas.drawRect(split, 0, w, h, this.paint);
    }
}
