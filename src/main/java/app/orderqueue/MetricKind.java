package app.orderqueue;

import android.widget.TextView;

import app.text.StringUtils;

/**
 * Paints an order-queue row on the UI thread with the colours of its side: the striped row
 * background (light or alternate shade) with the highlight for the pressed state, the side colour
 * behind the row number, and the side's text colour on the labels.
 */
public final class MetricKind implements Runnable {
    public final OrderQueueCell cell;
    public final int textColor;
    public final int highlightColor;
    public final boolean lightStripe;
    public final int altColor;
    public final int lightColor;
    public final int sideColor;

    public MetricKind(OrderQueueCell cell, int textColor, int highlightColor, boolean lightStripe, int altColor,
            int lightColor, int sideColor) {
        this.cell = cell;
        this.textColor = textColor;
        this.highlightColor = highlightColor;
        this.lightStripe = lightStripe;
        this.altColor = altColor;
        this.lightColor = lightColor;
        this.sideColor = sideColor;
    }

    @Override
    public final void run() {
        StringUtils.setButtonBackground(cell, lightStripe ? lightColor : altColor, highlightColor);
        StringUtils.setBackgroundColor(cell.views.numView, sideColor);
        setTextColor(cell.views.numView);
        setTextColor(cell.views.priceView);
        setTextColor(cell.views.volView);
        setTextColor(cell.views.tradeView);
    }

    private void setTextColor(TextView view) {
        if (view != null) {
            view.setTextColor(textColor);
        }
    }
}
