/*
 * Holds a single table view reference in a public field, with no behavior of its own.
 */
package app.fund.list;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

final public class TableViewHolder {
	public UITableView table;
}
