package app.futures.hkex;

import app.contract.LocalizedText;

import java.util.Comparator;

import app.model2.Execution;
import app.ui.orderexec.OrderExecPanel;

import app.types.QuoteField;
import app.enums.SortOrder;

/**
 * Compares contract infos by expiry or executions by time on the configured field, honouring the
 * sort order.
 */
public final class QuoteComparator implements Comparator
{
	public final int mode;
	public final QuoteField field;
	public final Object direction;

	/**
	 * Mode 1 sorts Execution objects. The order is read from the panel on every compare, so
	 * changing its sortOrder affects later sorts.
	 */
	public QuoteComparator(OrderExecPanel panel, QuoteField field)
	{
		mode = 1;
		direction = panel;
		this.field = field;
	}

	/**
	 * Mode 0 compares LocalizedText items with field LastTradeDate and a fixed ascending order.
	 */
	public QuoteComparator()
	{
		QuoteField objField = QuoteField.LastTradeDate;
		SortOrder objOrder = SortOrder.Ascending;

		mode = 0;
		field = objField;
		direction = objOrder;
	}

	@Override
	public final int compare(Object o1, Object o2)
	{
		SortOrder descending = SortOrder.Descending;

		int asc;
		// Fields are matched by ordinal below, so reordering the QuoteField constants changes
		// which field sorts.
		QuoteField field = this.field;

		switch (mode)
		{
		case 0:
			SortOrder order = (SortOrder) direction;
			LocalizedText oi1 = (LocalizedText) o1;
			LocalizedText oi2 = (LocalizedText) o2;
			int mask = HkexFuturesFragment.DEFAULT_FLAG;

			// Only the field with this ordinal is compared; any other field leaves the order as is
			if (field.ordinal() == 202)
				asc = oi1.expiry.compareTo(oi2.expiry);
			else
				asc = 0;
			// Descending only negates the result, so items that compare equal stay equal either
			// way.
			if (order == descending)
				return -asc;
			else
				return asc;
		default:
			Execution exec1 = (Execution) o1;
			Execution exec2 = (Execution) o2;
			int defaultValue = OrderExecPanel.DEFAULT_VALUE;
			OrderExecPanel panel = (OrderExecPanel) direction;

			// Only the field with this ordinal is compared; any other field leaves the order as is
			if (field.ordinal() == 517)
				asc = exec1.execTime.compareTo(exec2.execTime);
			else
				asc = 0;
			if (panel.sortOrder == descending)
				return -asc;
			else
				return asc;
		}
	}
}
