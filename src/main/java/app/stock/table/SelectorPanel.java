/*
 * Drives a two-list picker: the left list holds category keys and the right list holds the
 * repository's entries for the chosen key. selectLeft reloads the right list from TradeState and
 * tries to keep the same row position. selectRight only records the chosen entry. onConfirm closes
 * the owner's dialog and, when needed, tells the owning TablePanel to load the chosen symbol.
 * setSelectedItems preselects both lists from a code and falls back to the first left key, so
 * leftItems must be filled before it is called.
 */
package app.stock.table;

import app.select.SelectDialogPanel;
import app.select.SelectMode;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.store.TradeState;

import app.util.DisplayFormats;
import app.util.MarketHelper;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.text.StringUtils;

import app.order.OrderItem;

import java.util.ArrayList;

import app.types.Market;

public final class SelectorPanel extends SelectDialogPanel
{
	public final ArrayList leftItems = new ArrayList();
	public final ArrayList rightItems = new ArrayList();
	
	public TablePanel owner = null;
	
	public final TradeState repository = TradeState.getInstance();
	
	public short selectedKey = Short.MIN_VALUE; // none
	public OrderItem selectedItem = null;
	public boolean filterFlag = false;
	
    public SelectorPanel(Activity activity)
    {
    	super(activity);
    	setMode(SelectMode.Double);
    }
    
	@Override
	public int getLeftSize()
	{
		return leftItems.size();
	}
	
	@Override
	public float getLeftWidthRatio()
	{
		return 0.5f;
	}
	
	@Override
	public int getRightSize()
	{
		return rightItems.size();
	}
	
	@Override
	public final boolean isLeftSelected(int idx)
	{
		// Keys are compared by value; while selectedKey is Short.MIN_VALUE, no row matches unless
		// the list itself holds that key.
		return idx >= 0 && idx < leftItems.size() ? ((Short)leftItems.get(idx)).shortValue() == selectedKey : false;
	}
	
	@Override
	public final boolean isRightSelected(int idx)
	{
		// Reference comparison: a row counts as selected only if it is the very object held in
		// selectedItem.
		return idx >= 0 && idx < rightItems.size() ? (OrderItem)rightItems.get(idx) == selectedItem : false;
	}
	
	@Override
	public final String getLeftText(int idx)
	{
		return idx >= 0 && idx < leftItems.size() ? DisplayFormats.tradingRegionName("", (Short)leftItems.get(idx)) : "";
	}
	
	@Override
	public final String getRightText(int idx)
	{
		if (idx >= 0 && idx < rightItems.size())
		{
			final OrderItem item = (OrderItem)rightItems.get(idx);
			
			// For these four category values the second argument is always false, whatever
			// filterFlag is.
			final boolean drv = item.category == 6 || item.category == 7 || item.category == 11 || item.category == 12;
			
			return item.getDisplayName(settings.language, filterFlag && !drv);
		}
		return "";
	}
	
	@Override
	public final void selectLeft(int idx)
	{
		if (idx < 0 || idx >= leftItems.size())
			return;
		
		selectedKey = ((Short)leftItems.get(idx)).shortValue();
		
		// The old position is reused in the new list. For example, index 2 selects the new third
		// entry if there are at least three. If the new list is shorter, or the old item was
		// absent (index -1), selectRight ignores the index and selectedItem keeps the previous
		// entry.
		final int oldIndex = rightItems.indexOf(selectedItem);
		
		rightItems.clear();
		
		// get all the entries for this key
		final ArrayList items = repository.getStockEntries(selectedKey);
		
		if (items != null && items.size() > 0)
			rightItems.addAll(items);
		
		// select the previous position in the new list
		selectRight(oldIndex);
		
		refresh();
	}
	
	@Override
	public final void selectRight(int idx)
	{
		if (idx >= 0 && idx < rightItems.size())
		{
			selectedItem = (OrderItem)rightItems.get(idx);
		}
	}
	
	@Override
	public final void onCancel()
	{
		if (owner != null)
		{
			final Dialog dialog = owner.dialog;
			if (dialog != null && dialog.isShowing())
				owner.dialog.dismiss();
		}
	}
	
	@Override
	public final void onConfirm(View button)
	{
		// With nothing chosen, confirming only closes the dialog.
		if (selectedItem == null)
		{
			onCancel();
			return;
		}
		
		if (owner != null)
		{
			onCancel();
			
			final String code = selectedItem.code;
			if (!StringUtils.isEmpty(code))
			{
				// A symbol is reloaded only when editing or when the code differs from the current
				// symbol, and only if the repository finds its entry. The table adapter is
				// refreshed in every case with a non-empty code.
				if (owner.isEditing() || !MarketHelper.sameSymbol(owner.currentSymbol, code))
				{
					final String symbol = MarketHelper.formatSymbol(code, Market.None, 2);
					if ((owner.selectedEntry = owner.repository.findStockEntry(symbol, false)) != null)
					{
						owner.refreshSelection();
						if (owner.isEditing())
							owner.setEditing(false);
						owner.loadSymbol(code);
					}
				}
				
				final TableBaseView tableView = owner.tableView;
				if (tableView != null)
					tableView.refreshAdapter();
			}
		}
	}
	
	public void setSelectedItems(String code)
	{
		// Unlike selectLeft, this rebuilds the right list without calling refresh, so the caller
		// must redraw.
		if ((selectedItem = repository.findStockEntry(code, true)) != null)
			selectedKey = (short) selectedItem.category;
		else
		{
			selectedKey = leftItems.size() > 0 ? ((Short)leftItems.get(0)).shortValue() : Short.MIN_VALUE;
		}
		
		rightItems.clear();
		
		// get all the entries for this key
		final ArrayList items = repository.getStockEntries(selectedKey);
		
		if (items != null && items.size() > 0)
			rightItems.addAll(items);
	}
}
