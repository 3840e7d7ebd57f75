/*
 * Routes a click on the index list screen to one of the owner fragment's actions, picked by the
 * integer code fixed when the handler is built. Code 0 switches the list to the local index group
 * and code 2 switches it to the HSI industry group. Code 1 opens the index type picker in the
 * anchored dialog, and code 3 calls notifyControllerAttached. Code 4, and any code outside 0 to 4,
 * opens the index detail.
 */
package app.index2;

import android.view.View;

import app.base.AnchoredDialog;

public final class ClickHandler implements View.OnClickListener {
    public final int action;

    public final IndexListFragment owner;

    public ClickHandler(IndexListFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action != 4) {
                            int i = IndexListFragment.DEFAULT_INDEX_MODE;
                            this.owner.openIndexDetail();
                        } else {
                            int i2 = IndexListFragment.DEFAULT_INDEX_MODE;
                            this.owner.openIndexDetail();
                        }
                    } else {
                        int i3 = IndexListFragment.DEFAULT_INDEX_MODE;
                        this.owner.notifyControllerAttached();
                    }
                } else {
                    int i4 = IndexListFragment.DEFAULT_INDEX_MODE;
                    this.owner.switchIndexType(IndexGroup.HSI_Industry, false);
                }
            } else {
                // Show the index type picker in the popup dialog
                IndexTypePopup indexTypePopup = this.owner.indexTypePopup;
                // The picker only opens when both the popup and the dialog exist; if either is
                // null the click does nothing.
                if ((indexTypePopup != null) && ((this.owner.views.anchorDialog) != null)) {
                    // The current index type is marked as selected before the dialog is shown, so
                    // the picker opens on the group already in use.
                    indexTypePopup.setSelectedItem(this.owner.indexType);
                    ((AnchoredDialog) this.owner.views.anchorDialog).setContentView(this.owner.indexTypePopup);
                    ((AnchoredDialog) this.owner.views.anchorDialog).show();
                }
            }
        } else {
            int i5 = IndexListFragment.DEFAULT_INDEX_MODE;
            this.owner.switchIndexType(IndexGroup.LOCAL_INDEX, false);
        }
    }
}
