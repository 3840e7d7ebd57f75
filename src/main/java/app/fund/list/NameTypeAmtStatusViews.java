/*
 * Plain holder for the four title views of the order list header row.
 */
package app.fund.list;

import android.widget.TextView;

final public class NameTypeAmtStatusViews {
	public TextView nameView;
	public TextView typeView;
	public TextView amtView;
	public TextView statusView;
}
