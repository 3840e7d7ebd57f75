/*
 * A deferred action on a pair view, chosen by kind: kind 0 calls onRefresh right away, and every
 * other kind only sets needsRefresh on the view.
 */
package app.quote;

import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;

public final class PairViewTask implements Runnable {
	public final QuoteTCPairView target;
    public final int kind;

    public PairViewTask(QuoteTCPairView quoteTCPairView, int type) {
        this.kind = type;
        this.target = quoteTCPairView;
    }

    @Override
    public final void run() {
        QuoteTCPairView pairView = this.target;
        switch (this.kind) {

            case 0:
                pairView.onRefresh();
                return;

            // Kind 1 and the default branch run the same code.
            case 1: {
                pairView.needsRefresh = true;
                return;
            }
            default: {
                pairView.needsRefresh = true;
                return;
            }
        }
    }
}
