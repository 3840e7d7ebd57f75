package app.watchlist2;

import android.view.View;

import app.watchlist.WatchList;

/**
 * Click handler of the workspace watch list's buttons: 0 search, 1 edit, 2 check all, 3 delete,
 * 4 confirm, 5 cancel, 6 profile, 7 column type.
 */
public final class OrderScreen implements View.OnClickListener {
    public final WatchlistFragment owner;
    public final int action;

    public OrderScreen(WatchlistFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        WatchlistFragment f = this.owner;
        WatchList list = f.currentList;
        switch (this.action) {
            case 0:
                f.showStockPad();
                break;
            case 1:
                // Editing works on a copy of the list; the selection starts empty.
                if (list != null) {
                    list.beginEdit();
                    f.selectedCodes2.clear();
                    f.setViewMode(2);
                }
                break;
            case 2:
                // Selects every row, or none once all are selected.
                if (f.viewMode == 2) {
                    boolean all = f.selectedCodes2.size() == f.displayedCodes.size();
                    f.selectedCodes2.clear();
                    if (!all) {
                        f.selectedCodes2.addAll(f.displayedCodes);
                    }
                    if (f.tableAdapter != null) {
                        f.tableAdapter.setSelectedCodes(f.selectedCodes2);
                        f.tableAdapter.notifyChanged();
                    }
                    f.updateSelectionHeader();
                }
                break;
            case 3:
                f.deleteSelected();
                break;
            case 4:
                // Keeps the reordered copy and leaves edit mode.
                if (list != null) {
                    list.saveChanges(false);
                    f.dispatchInfoRequest(list);
                }
                f.setViewMode(1);
                break;
            case 5:
                if (list != null) {
                    list.resetEditing();
                }
                f.setViewMode(1);
                break;
            case 6:
                if (f.headerLayout != null) {
                    f.headerLayout.show();
                }
                break;
            default:
                if (f.sortLayout != null) {
                    f.sortLayout.show();
                }
                break;
        }
    }
}
