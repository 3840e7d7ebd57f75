/*
 * Carries formatted change texts from IndexDetailPanel.updateField and writes them when run on the
 * UI thread. The nominal text is styled against pctChg, which updateField fills with the previous
 * close. Both change texts are styled against nChgValue, so net and percent change share one
 * up-or-down style.
 */
package app.index;

import app.util.StyleType;

public final class QuoteUpdateTask implements Runnable {
    public final IndexDetailPanel owner;
    /**
     * The final fields fix the values at creation, so later quote changes do not alter a queued
     * task.
     */
    public final String prevCls;
    public final Double pctChg;
    public final String nChg;
    public final Double nChgValue;
    public final String pChg;

    public QuoteUpdateTask(final IndexDetailPanel owner, final String prevCls, Double pctChg, String nChg, Double nChgValue, String pChg) {
        this.owner = owner;
        this.prevCls = prevCls;
        this.pctChg = pctChg;
        this.nChg = nChg;
        this.nChgValue = nChgValue;
        this.pChg = pChg;
    }

    @Override
    public final void run() {
        final String prevCls = QuoteUpdateTask.this.prevCls;
        final Double pctChg = QuoteUpdateTask.this.pctChg;
        final IndexDetailPanel panel = owner;
        panel.setStyledText(
                panel.detailViews.nominal, prevCls, StyleType.StylePrevUpDown, pctChg, true);

        final String nChgStr = nChg;
        final Double nChgValue = QuoteUpdateTask.this.nChgValue;
        panel.setStyledText(
                panel.detailViews.netChange, nChgStr, StyleType.StyleUpDown, nChgValue, false);

        final String pChgStr = pChg;
        panel.setStyledText(
                panel.detailViews.pctChange, pChgStr, StyleType.StyleUpDown, nChgValue, false);
    }
}
