/*
 * Runnable that refreshes the owner fragment's list views according to its action code. Code 1
 * redraws only the table's visible rows, code 0 reloads both the table and the box collection
 * view, and any other code reloads the table alone. Null views are skipped, so it can run before
 * or after the views exist.
 */
package app.index2;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;

public final class RefreshTask implements Runnable {
    public final int action;

    public final IndexListFragment owner;

    public RefreshTask(IndexListFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 1 :
                UITableView tv = ((UITableView) (this.owner.views.tableView));
                if (tv != null) {
                    tv.refreshVisibleRows(false);
                }
                break;
            case 0 :
                tv = ((UITableView) (this.owner.views.tableView));
                if (tv != null) {
                    tv.reloadData();
                }
                UICollectionView cv = this.owner.views.boxView;
                if (cv != null) {
                    cv.reloadData();
                }
                break;
            default :
                tv = ((UITableView) (this.owner.views.tableView));
                if (tv != null) {
                    tv.reloadData();
                }
                break;
        }
    }
}
