/*
 * Holds a ticket's field type, which starts as None, and an untyped item list.
 */
package app.order.view;

import java.util.ArrayList;

import app.types.QuoteField;

public final class TicketState
{
	public final ArrayList items;
	public QuoteField type;

	public TicketState()
	{
		type = QuoteField.None;
		items = new ArrayList();
	}
}
