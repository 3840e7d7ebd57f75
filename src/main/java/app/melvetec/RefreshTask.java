/*
 * Runnable that applies one of three order-queue updates to a GreyMktDetailFragment, chosen by
 * mode. It reads the fragment's fields when it runs, not when it is created.
 */
package app.melvetec;

import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.quote2.OtpViewHolder;
import app.util.MarketHelper;

public final class RefreshTask implements Runnable {

    public final int mode;
    public final GreyMktDetailFragment owner;

    public RefreshTask(GreyMktDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 ends the animation pause that refreshAll starts.
                owner.animationsEnabled = true;
                return;

            case 1:
                OrderQueueView queue = (OrderQueueView) owner.views.orderQueueView;
                if (queue != null) {
                    queue.updateLayout(owner.queueDepth, true, false);
                }
                return;

            default:
                OtpViewHolder views = owner.views;
                if(views.viewOrder != null && views.compCtrl != null){
                    // The section height grows with depth. Depth 5 passes 140 to getScaledValue
                    // and depth 10 passes 240; the scaled value is multiplied by 1.4 and truncated
                    // to int. Every mode above 1 takes this branch.
                    int i = (int) ((double) MarketHelper.appSettings.getScaledValue(40 + 20*owner.queueDepth) * 1.4);
                    ((CompositeCtrl) views.compCtrl).setSectionHeight(i, (RelativeLayout) views.viewOrder);
                }
                return;
        }
    }
}
