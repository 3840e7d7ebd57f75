package app.infobar;

import android.view.View;

/**
 * Opens the index selector of the info bar. Action 0 is the background (compact layout), 1 the
 * options button; the popup is anchored to the clicked view.
 */
public final class InfobarClickListener implements View.OnClickListener {
    public final InfobarFragment owner;
    public final int action;

    public InfobarClickListener(InfobarFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        InfobarFragment.updatePopup(this.owner, view);
    }
}
