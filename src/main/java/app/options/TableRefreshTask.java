/*
 * Runnable that reloads one of the host fragment's three tables, chosen by tableId: 0 is the bid
 * table, 1 the ask table, and any other value the underlying table. A table that is null is
 * skipped.
 */
package app.options;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * Reloads one of the fragment's tables.
 */
public final class TableRefreshTask
implements Runnable{
    
    /**
     * Chooses which table reloads; it is set once in the constructor.
     */
    public final int tableId;
    public final OptionsFragment host;

    public TableRefreshTask(OptionsFragment host, int tableId){
	this.tableId = tableId;
	this.host = host;
    }

    @Override
    public void run(){
	final int tableId = this.tableId;
	final OptionsFragment host = this.host;
	UITableView tableView = null;
	// Any id other than 0 or 1, negative numbers included, falls to the underlying table.
	switch (tableId){
            case 0:
        	tableView = host.widgets.bidTable;
        	if (tableView != null){
        	    tableView.reloadData();
        	}
                break;
            case 1:
                tableView = host.widgets.askTable;
                if (tableView != null){
                    tableView.reloadData();
                }
                break;
            default:
                tableView = host.widgets.underlyingTable;
                if (tableView != null){
                    tableView.reloadData();
                }
                break;
	}
    }
    
}
