/*
 * Runs one of two view updates on a DralaTraView, chosen by mode. Mode 0 passes the stored int to
 * statusView.setVisibility, so it must be a View visibility constant; any other mode uses it as
 * headerView's height in pixels.
 */
package app.dralatra;

import android.view.View;
import android.widget.RelativeLayout;

public final class ViewUpdateRunnable implements Runnable {
    public final int mode;
    public final DralaTraView host;
    public final int height;

    public ViewUpdateRunnable(DralaTraView host, int height, int mode) {
        this.mode = mode;
        this.host = host;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (host.viewHolder.statusView != null) {
                    host.viewHolder.statusView.setVisibility(height);
                }
                return;
            default:
                // Layout modes 2 and 4 leave the header unchanged; setLayoutParams reapplies the
                // edited params.
                if (host.layoutMode != 2 && host.layoutMode != 4) {
                    if (host.viewHolder.headerView != null) {
                        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) host.viewHolder.headerView.getLayoutParams();
                        rp.height = height;
                        host.viewHolder.headerView.setLayoutParams(rp);
                    }
                }
                break;
        }
    }
}
