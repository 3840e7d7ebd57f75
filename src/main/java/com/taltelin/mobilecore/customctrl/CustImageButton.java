package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.resources.DimenIds;
import app.util.MarketHelper;

/**
 * Image button of the app's layouts. Its art is a plain placeholder, so a button given a word
 * (android:text in its layout, or setWord) draws that word over its art, on one line, sized down to
 * fit the button, dimmed while the button is disabled.
 */
public class CustImageButton extends ImageButton {
    private CharSequence word;
    private final TextPaint wordPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public CustImageButton(Context context) {
        super(context);
    }

    public CustImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        this.word = a.getText(0);
        a.recycle();
    }

    public void setWord(CharSequence word) {
        this.word = word;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.word == null || this.word.length() == 0 || getWidth() == 0) {
            return;
        }
        String text = this.word.toString();
        float size = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        if (size <= 0) {
            size = getResources().getDimension(DimenIds.fontsize_small);
        }
        this.wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.wordPaint.setTextSize(size);
        float room = getWidth() - 4 * getResources().getDisplayMetrics().density;
        float width = this.wordPaint.measureText(text);
        size = Math.min(width > room ? size * room / width : size, getHeight() * 0.6f);
        this.wordPaint.setTextSize(size);
        this.wordPaint.setColor(isEnabled() ? 0xFFFFFFFF : 0x80FFFFFF);
        this.wordPaint.setTextAlign(Paint.Align.CENTER);
        this.wordPaint.setShadowLayer(2 * getResources().getDisplayMetrics().density, 0, 0, 0xFF000000);
        Paint.FontMetrics metrics = this.wordPaint.getFontMetrics();
        canvas.drawText(text, getScrollX() + getWidth() / 2f, getScrollY() + (getHeight() - metrics.ascent - metrics.descent) / 2f, this.wordPaint);
    }
}
