/*
 * Repaints five text views of the chart screen as a group. Each view gets the selected or
 * unselected colour and the matching activated state, driven by one boolean per view. All flags
 * and colours are final and fixed at construction. run only reads them and the owner's current
 * views, so a posted instance applies exactly the state it was built with.
 */
package app.chart;

import android.widget.TextView;

import app.equity.login.LoginViews;

public final class TextColorUpdater implements Runnable {
    public final ChartFragment owner;
    public final boolean logoActivated;
    public final int selectedColor;
    public final int unselectedColor;
    public final boolean dividerActivated;
    public final boolean bannerActivated;
    public final boolean bannerLayoutActivated;
    public final boolean rootActivated;

    public TextColorUpdater(final ChartFragment owner, final boolean logoActivated, final int selectedColor, final int unselectedColor, final boolean dividerActivated, final boolean bannerActivated, final boolean bannerLayoutActivated, final boolean rootActivated) {
        this.owner = owner;
        this.logoActivated = logoActivated;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.dividerActivated = dividerActivated;
        this.bannerActivated = bannerActivated;
        this.bannerLayoutActivated = bannerLayoutActivated;
        this.rootActivated = rootActivated;
    }

    @Override
    public final void run() {
        final LoginViews views = this.owner.views;
        // Each view is cast to TextView. A null view is skipped, but a non-null view of another
        // type throws ClassCastException.
        TextView tv = ((TextView) views.logoView);
        if (tv != null) {
            // Text colour and activated state come from the same flag, so the two never disagree
            // for a view.
            tv.setTextColor(this.logoActivated ? this.selectedColor : this.unselectedColor);
            ((TextView) views.logoView).setActivated(this.logoActivated);
        }
        tv = ((TextView) views.dividerView);
        if (tv != null) {
            tv.setTextColor(this.dividerActivated ? this.selectedColor : this.unselectedColor);
            ((TextView) views.dividerView).setActivated(this.dividerActivated);
        }
        tv = ((TextView) views.bannerView);
        if (tv != null) {
            tv.setTextColor(this.bannerActivated ? this.selectedColor : this.unselectedColor);
            ((TextView) views.bannerView).setActivated(this.bannerActivated);
        }
        tv = ((TextView) views.bannerLayout);
        if (tv != null) {
            tv.setTextColor(this.bannerLayoutActivated ? this.selectedColor : this.unselectedColor);
            ((TextView) views.bannerLayout).setActivated(this.bannerLayoutActivated);
        }
        tv = ((TextView) views.rootView);
        if (tv != null) {
            tv.setTextColor(this.rootActivated ? this.selectedColor : this.unselectedColor);
            ((TextView) views.rootView).setActivated(this.rootActivated);
        }
    }
}
