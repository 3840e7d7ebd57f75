/*
 * Tooltip for one chart series: a TextView whose background is its own GradientDrawable box, so
 * fill and outline can be set apart. update picks the text by the info's type, and each branch
 * also sets the text colour to the series colour.
 */
package tooltips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import seriesinfo.OhlcSeriesInfo;
import seriesinfo.SeriesInfo;
import seriesinfo.XySeriesInfo;

/**
 * Tooltip of one series: text in the series colour on a filled, outlined box. update refills it
 * from the cursor info.
 */
public class SeriesTooltip extends Tooltip {
    public final SeriesInfo seriesInfo;
    public final int index;
    public final GradientDrawable box = new GradientDrawable();

    public SeriesTooltip(Context context, SeriesInfo seriesInfo, int index) {
        super(context);
        this.seriesInfo = seriesInfo;
        this.index = index;
        setBackground(this.box);
    }

    public void update(SeriesInfo info) {
        // OhlcSeriesInfo is tested first; an info of neither type, null included, leaves text and
        // colour as they were.
        if (info instanceof OhlcSeriesInfo) {
            updateOhlc((OhlcSeriesInfo) info);
        } else if (info instanceof XySeriesInfo) {
            updateXy((XySeriesInfo) info);
        }
    }

    public void updateXy(XySeriesInfo info) {
        setText(String.valueOf(info.pointY));
        setSeriesColor(info.seriesColor);
    }

    public void updateOhlc(OhlcSeriesInfo info) {
        setText(String.valueOf(info.xValue));
        setSeriesColor(info.seriesColor);
    }

    public final void setSeriesColor(int color) {
        setTextColor(color);
    }

    public final void setTooltipBackgroundColor(int color) {
        this.box.setColor(color);
    }

    public final void setTooltipStroke(int color) {
        // The outline is drawn 1 pixel wide.
        this.box.setStroke(1, color);
    }
}
