package app.tasks;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.banner.AdBannerView;

/**
 * UI step with an index (kind 5): marks the given item of the ad banner's page indicator.
 */
public class IndexedTask implements Runnable {
    public final int index;
    public final int kind;
    public final Object owner;

    public IndexedTask(int index, int kind, Object owner) {
        this.index = index;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        CustPageIndicator indicator = (CustPageIndicator) ((AdBannerView) this.owner).viewRefs.secondary;
        if (indicator != null) {
            indicator.setItemSelected(this.index);
        }
    }
}
