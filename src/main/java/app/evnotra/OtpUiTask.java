package app.evnotra;

import app.table.BaseListAdapter;

/**
 * A row of the rights list whose exec and detail buttons report to its table (through
 * ButtonClickListener): the row's data and its place in the table.
 */
public class OtpUiTask {
	public Object rowData;
	public BaseListAdapter tableAdapter;
	public int section;
	public int row;
}
