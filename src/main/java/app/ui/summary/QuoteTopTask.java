/*
 * Runnable that acts on a quote mini view: kind 0 sets its animateText flag to true, and any other
 * kind calls its onLayoutReady.
 */
package app.ui.summary;

import com.taltelin.mobilecore.mxuicomponent.UCQuoteTopMiniView;

public final class QuoteTopTask implements Runnable {

    public final int kind;
    public final UCQuoteTopMiniView quoteView;

    /**
     * The kind comes second, after the view.
     */
    public QuoteTopTask(UCQuoteTopMiniView view, int nr) {
        this.kind = nr;
        this.quoteView = view;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                int index = quoteView.DEFAULT_MODE;
                quoteView.animateText = true;
                break;
            }

            default: {
                int index = quoteView.DEFAULT_MODE;
                quoteView.onLayoutReady();
                break;
            }
        }
    }
}
