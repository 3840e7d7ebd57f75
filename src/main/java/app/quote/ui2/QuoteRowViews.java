/*
 * Plain holder for the views of one quote row: the root layout plus code, name, market and price
 * texts.
 */
package app.quote.ui2;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class QuoteRowViews
{
	public LinearLayout root;
	public TextView codeText;
	public TextView nameText;
	public TextView marketText;
	public TextView priceText;
}
