/*
 * Relative layout that inflates its stock name layout into itself and keeps three of the inflated
 * text views in a labels holder for later updates.
 */
package app.quote.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fund.list.NameStatusCatViews;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class StockNameView extends RelativeLayout
{
	// ========================================================

	public final NameStatusCatViews labels = new NameStatusCatViews();

	// ========================================================

	public StockNameView(Activity activity)
	{
		super(activity);

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");

		// With attachToRoot true the call returns this view, so the lookups below search its new
		// children.
		View v = inflater.inflate(LayoutIds.uc_stock_name_view, this, true);

		labels.nameView = (TextView) v.findViewById(ViewIds.lblCap_Code);
		labels.statusView = (TextView) v.findViewById(ViewIds.lblVal_Name);
		labels.catView = (TextView) v.findViewById(ViewIds.lblVal_Market);
	}
}
