/*
 * Binding a quote through setDataContext subscribes this view to its TLogs changes, and each
 * change runs updateSeries, which regroups every trade log into per-price totals and swaps them
 * into levels. Then requestLayout and invalidate are posted to the UI thread. onMeasure stretches
 * the scroll axis to fit one barSize slot per price, and onDraw stacks the buy, sell and other
 * segments of each slot, scaled against maxVolume. The levels list is the lock shared by the
 * updater, the measure pass and the draw pass; maxVolume is written only under it.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.j1_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import app.base.DataListener;
import app.base.DataSource;
import app.model.QuoteData;
import app.model2.Quote;
import app.types.ChartMode;
import app.types.QuoteField;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/**
 * Trade log chart: the traded volume at each price of the bound quote's trade logs, one bar per
 * price split into buy, sell and other trades. Horizontal mode (tag info
 * TLogChartModeHorizontal) puts the prices side by side, vertical mode one under another; the
 * chart grows past the scroll container held in host.g when the prices do not fit.
 */
public class UCChartTLogView extends View implements DataListener {

    /**
     * Side 1 of a level is drawn in buyColor, side 2 in sellColor and side 3 in otherColor.
     * capColor paints the price label and valueColor the total volume text.
     */
    public int buyColor = Color.rgb(0, 128, 0);
    public int sellColor = Color.rgb(128, 0, 0);
    public int otherColor = Color.GRAY;
    public int capColor = Color.BLACK;
    public int valueColor = Color.BLACK;

    /** The quote whose trade logs are drawn. */
    public Quote series = null;
    /** Holds the scroll container the chart sits in (g). */
    public final j1_2 host = new j1_2();
    /**
     * Set only by setTagInfo; onMeasure and onDraw both branch on it.
     */
    public boolean horizontal = false;

    /** Per price, ascending: {price, buy, sell, other}. */
    public final ArrayList<double[]> levels = new ArrayList<>();
    /**
     * Largest buy plus sell plus other total over all levels, so the fullest price spans the whole
     * bar length; zero suppresses drawing.
     */
    public double maxVolume = 0;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One slot per price along the scroll axis; labelSize is reserved for the price column in
     * vertical mode and subtracted again on the right for the volume text.
     */
    public final int barSize = MarketHelper.appSettings.dpToPx(24);
    public final int labelSize = MarketHelper.appSettings.dpToPx(56);

    public UCChartTLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(MarketHelper.appSettings.dpToPx(10));
    }

    /**
     * The old quote loses this listener before the new one gets it, so only one quote feeds the
     * chart; a null quote unbinds and updateSeries then empties levels.
     */
    public void setDataContext(Quote quote) {
        if (series != null) {
            series.removeListener(this);
            series = null;
        }
        if (quote != null) {
            series = quote;
            quote.addListener(this, QuoteField.TLogs);
        }
        updateSeries(QuoteField.TLogs, quote, true);
    }

    /** Chooses the orientation from the chart mode. */
    public void setTagInfo(ChartMode mode) {
        horizontal = mode == ChartMode.TLogChartModeHorizontal;
        requestLayout();
        invalidate();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Events from sources other than a Quote are ignored.
        if (source instanceof Quote) {
            updateSeries(field, (Quote) source, true);
        }
    }

    /** Sums the trade logs of the quote (none for null) by price and side. */
    public final void updateSeries(QuoteField field, Quote quote, boolean invalidate) {
        if (field != QuoteField.TLogs) {
            return;
        }
        // Keyed by price, the TreeMap sorts ascending and merges repeats: logs at 10.5 of 100 side
        // "B" and 50 side "S" become {10.5, 100, 50, 0}.
        TreeMap<Double, double[]> byPrice = new TreeMap<>();
        if (quote != null) {
            synchronized (quote.records) {
                for (QuoteData tlog : quote.records.values()) {
                    // A NaN price or a volume of zero or less creates no level and adds nothing.
                    if (Double.isNaN(tlog.price) || tlog.volume <= 0) {
                        continue;
                    }
                    double[] level = byPrice.get(tlog.price);
                    if (level == null) {
                        level = new double[]{tlog.price, 0, 0, 0};
                        byPrice.put(tlog.price, level);
                    }
                    // "B" adds to slot 1, "S" to slot 2, and any other side, null included, to
                    // slot 3.
                    level["B".equals(tlog.side) ? 1 : "S".equals(tlog.side) ? 2 : 3] += tlog.volume;
                }
            }
        }
        // The grouping is built outside this lock and copied in under it, so onMeasure and onDraw
        // never see a half-filled list.
        synchronized (levels) {
            levels.clear();
            maxVolume = 0;
            for (Map.Entry<Double, double[]> entry : byPrice.entrySet()) {
                double[] level = entry.getValue();
                levels.add(level);
                maxVolume = Math.max(maxVolume, level[1] + level[2] + level[3]);
            }
        }
        if (invalidate) {
            // View layout and drawing calls belong on the UI thread, so they are handed to
            // runOnUi.
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    invalidate();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a container the fit is 0 and the chart only grows by its price count.
        View container = (View) host.g;
        int count;
        synchronized (levels) {
            count = levels.size();
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (horizontal) {
            int fit = container != null ? container.getWidth() : 0;
            // For example 30 prices at barSize 24dp need 720dp, wider than a 360dp container, so
            // the chart scrolls.
            width = Math.max(Math.max(width, fit), count * barSize);
        } else {
            int fit = container != null ? container.getHeight() : 0;
            height = Math.max(Math.max(height, fit), count * barSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = paint.getTextSize();
        synchronized (levels) {
            int count = levels.size();
            // With maxVolume at zero nothing is drawn, which keeps the scaling below from dividing
            // by zero.
            for (int i = 0; i < count && maxVolume > 0; i++) {
                // Highest price first: on top in vertical mode, on the left in horizontal mode.
                double[] level = levels.get(count - 1 - i);
                String price = DisplayFormats.formatQuoteField(FormatType.InfoPrice, level[0], Integer.MIN_VALUE);
                String volume = DisplayFormats.formatQuoteField(FormatType.FormatTLVol, (long) (level[1] + level[2] + level[3]), Integer.MIN_VALUE);
                float start = i * barSize;
                float pos = 0;
                if (horizontal) {
                    // The bar keeps one text height below for the price and one above for the
                    // volume, plus 4px of padding.
                    float span = getHeight() - 2 * textHeight - 4;
                    float bottom = getHeight() - textHeight - 2;
                    for (int side = 1; side <= 3; side++) {
                        // Segments stack through pos: with maxVolume 200 and span 100, buy 100 and
                        // sell 50 give lengths 50 and 25, the sell segment starting at 50.
                        float length = (float) (level[side] / maxVolume * span);
                        paint.setColor(side == 1 ? buyColor : side == 2 ? sellColor : otherColor);
                        canvas.drawRect(start + 2, bottom - pos - length, start + barSize - 2, bottom - pos, paint);
                        pos += length;
                    }
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(capColor);
                    canvas.drawText(price, start + barSize / 2f, getHeight() - 2, paint);
                    paint.setColor(valueColor);
                    canvas.drawText(volume, start + barSize / 2f, bottom - pos - 2, paint);
                } else {
                    float span = getWidth() - 2 * labelSize;
                    for (int side = 1; side <= 3; side++) {
                        float length = (float) (level[side] / maxVolume * span);
                        paint.setColor(side == 1 ? buyColor : side == 2 ? sellColor : otherColor);
                        canvas.drawRect(labelSize + pos, start + 2, labelSize + pos + length, start + barSize - 2, paint);
                        pos += length;
                    }
                    // The baseline centres text in the slot: barSize 24 and text size 10 put it at
                    // start + 15.
                    float baseline = start + (barSize + textHeight) / 2f - 2;
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setColor(capColor);
                    canvas.drawText(price, 2, baseline, paint);
                    paint.setColor(valueColor);
                    canvas.drawText(volume, labelSize + pos + 4, baseline, paint);
                }
            }
        }
    }
}
