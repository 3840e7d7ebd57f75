package app.futures.hkex;

import android.view.View;

import app.text.StringUtils;

import app.types.QuoteField;

/**
 * Click handler for the buttons of a quote row.
 */
public final class ClickHandler implements View.OnClickListener
{
	public final int action;
	public final QuoteViewHolder holder;

	/**
	 * Action 0 belongs to the price button, and any other action to the other button.
	 */
	public ClickHandler(QuoteViewHolder holder, int action)
	{
		this.action = action;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
		case 0:
			holder.setSortField(QuoteField.Nominal);
			break;
		// The next field comes from changeFields, so that list's order sets the stepping order.
		default:
			// Switch to the next change field
			holder.setSortField(holder.sortField = (QuoteField) StringUtils.nextValue(holder.sortField, holder.changeFields));
			break;
		}
	}
}
