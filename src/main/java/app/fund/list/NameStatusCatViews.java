/*
 * Plain holder for the name, status and fund class title views of a header row.
 */
package app.fund.list;

import android.widget.TextView;

final public class NameStatusCatViews {
	public TextView nameView;
	public TextView statusView;
	public TextView catView;
}
