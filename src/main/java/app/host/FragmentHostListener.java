package app.host;

import app.popover.FragmentHost;

/**
 * Told when the popover it presents through is closed.
 */
public interface FragmentHostListener {

    void onPresenterChanged(FragmentHost host);
}
