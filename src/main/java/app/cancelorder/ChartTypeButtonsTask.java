/*
 * A Runnable that sets the activated state of three image views held by a ChartFragment's view
 * holder from three independent flags.
 */
package app.cancelorder;

import android.widget.ImageView;

import app.chart.ChartFragment;
import app.equity.login.LoginViews;

/**
 * Marks the chart type button of the chosen type as activated (bar, line, stick) and the other two
 * as not. Null views are skipped.
 */
public final class ChartTypeButtonsTask implements Runnable {
    public final ChartFragment owner;
    public final boolean barActivated;
    public final boolean lineActivated;
    public final boolean stickActivated;
    public final int action;

    public ChartTypeButtonsTask(ChartFragment owner, boolean barActivated, boolean lineActivated, boolean stickActivated, int action) {
        this.owner = owner;
        this.barActivated = barActivated;
        this.lineActivated = lineActivated;
        this.stickActivated = stickActivated;
        this.action = action;
    }

    @Override
    public final void run() {
        // The views are read from the owner when the task runs, not when it is built, so it acts
        // on whatever views the fragment holds at that moment.
        LoginViews views = this.owner.views;
        // Each flag is applied as given. For example, (false, true, false) activates only the line
        // button, and nothing here forces exactly one to be on.
        if ((ImageView) views.iconLayout != null) {
            ((ImageView) views.iconLayout).setActivated(this.barActivated);
        }
        if ((ImageView) views.statusView != null) {
            ((ImageView) views.statusView).setActivated(this.lineActivated);
        }
        if ((ImageView) views.bannerLabel != null) {
            ((ImageView) views.bannerLabel).setActivated(this.stickActivated);
        }
    }
}
