/*
 * Feeds one table screen whose row kind is fixed by variant: 0 binds quotes to IndexDetailPanel, 1
 * to SymbolQuoteView, 2 to QuoteTable, 3 binds executions to ExecutionRowPanel, and any other
 * value binds IndexItem rows to OrderRowView. Position 0 is a header built by getHeaderView, so
 * the count is one more than rows. Each row view is reused through its tag, sized and themed from
 * the shared settings, then bound to its record with an immediate refresh, and recycle unbinds it.
 * refreshData hands a new row list to a task posted to the UI thread. setColumnSet swaps the
 * column layout for rows and header.
 */
package app.index;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.model2.Quote;
import app.velnotor.SymbolQuoteView;
import app.lang.Language;
import app.table.BaseListAdapter;
import app.list.ItemHolder;
import app.model2.Execution;
import app.model2.IndexItem;
import app.order.ui2.ExecutionRowPanel;
import app.order.ui2.OrderRowView;
import app.quote.UiUpdateTask;
import app.stock.table.QuoteTable;
import app.store.AppSettings;
import app.table.ChartStatics;
import app.enums.SortOrder;
import app.util.MarketHelper;
import app.view.helpers.PromptTask;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

public final class MarketListAdapter extends BaseListAdapter {

    /**
     * Records for the current variant; the default branch and variant 3 read it under its own
     * lock.
     */
    public final ArrayList rows = new ArrayList();

	/**
	 * View type of position 0; rows use type 1.
	 */
	public static final int VIEW_TYPE_HEADER = 0;

	/**
	 * Fixed at construction; every switch below branches on it.
	 */
	public final int variant;

	/** Column layout of the rows and the header, chosen by the screen. */
	public ChartStatics columnSet;
	/**
	 * Taken from columnSet, or 1 when the set is null; for a set with columnCount 3 it becomes 3.
	 * It is passed to each row and header through setPosition.
	 */
	public int columnCount = 1;

	/**
	 * v chooses the row kind for the adapter's whole life.
	 */
	public MarketListAdapter(final Activity owner, final CustListView list, final int v) {
		super(owner, list);
		variant = v;
	}

	public final void setColumnSet(final ChartStatics statics) {
		// The pinned header (TableBaseView.bindItem) is laid out again for a new set (IndexFragment's index type).
		if (currentHolder != null && currentHolder.statics != statics) {
			currentHolder.applyStatics(viewWidth, rowHeight, statics);
			currentHolder.updateTitles();
		}
		columnSet = statics;
		columnCount = statics != null ? statics.columnCount : 1;
		// After this, getRowView applies the new set to any variant 0 row still built with an
		// older one.
		notifyChanged();
	}

	@Override
	public final int getSectionCount() {
		return 1;
	}

	@Override
	public final int getRowCount(final int group) {
		// Every variant counts the same records; the header is not counted here.
		switch (variant) {
			case 0:
				return rows.size();
			case 1:
				return rows.size();
			case 2:
				return rows.size();
			case 3:
				return rows.size();
			default:
                return rows.size();
        }
	}

	@Override
	public final int getCount() {
		// One extra for the header at position 0: 5 records give a count of 6.
		switch (variant) {
			case 0:
				return rows.size() + 1;
			case 1:
				return rows.size() + 1;
			case 2:
				return rows.size() + 1;
			case 3:
				return rows.size() + 1;
			default:
                return rows.size() + 1;
        }
	}

	@Override
	public final Object getItem(final int idx) {
		// Returns rows at idx as given; an idx outside rows throws IndexOutOfBoundsException.
		switch (variant) {
			case 0:
				return rows.get(idx);
			case 1:
				return rows.get(idx);
			case 2:
				return rows.get(idx);
			case 3:
				return rows.get(idx);
			default:
                return rows.get(idx);
        }
	}

	@Override
	public final void recycle(final Object view) {
		// Unbinds a view of this variant's row type so it drops its record, and leaves a view of
		// any other type as is. For IndexDetailPanel this also removes it as the quote's listener.
		switch (variant) {
			case 0:
				if (view instanceof IndexDetailPanel) {
					((IndexDetailPanel) view).setQuote(null, false);
				}
				break;
			case 1:
				if (view instanceof SymbolQuoteView) {
					((SymbolQuoteView) view).bindSymbol(null, false);
				}
				break;
			case 2:
				if (view instanceof QuoteTable) {
					((QuoteTable) view).setData(null, false);
				}
				break;
			case 3:
				if (view instanceof ExecutionRowPanel) {
					((ExecutionRowPanel) view).bindSnapshot(null, false);
				}
				break;
			default:
                if (view instanceof OrderRowView) {
                    ((OrderRowView) view).setData(null, false);
                }
                break;
        }
	}

	@Override
	public final int getViewTypeCount() {
		// With two types, header and row views are kept in separate reuse pools.
		return 2;
	}

	@Override
	public final int getItemViewType(final int position) {
		switch (variant) {
			case 0:
				// Position 0 is the header in every variant; all other positions are rows.
				return (position == 0) ? VIEW_TYPE_HEADER : 1;
			case 1:
				return (position == 0) ? VIEW_TYPE_HEADER : 1;
			case 2:
				return (position == 0) ? VIEW_TYPE_HEADER : 1;
			case 3:
				return (position == 0) ? VIEW_TYPE_HEADER : 1;
			default:
                return (position == 0) ? VIEW_TYPE_HEADER : 1;
        }
	}

	/**
	 * The list passed in goes to the task as is.
	 */
	public final void refreshData(ArrayList rows) {
		final Activity activity = this.activity;
		// Each variant posts its own task type with its own code and the new list. Variants 1 and
		// 3 and the default go through MarketHelper.runOnUi, the others through runOnUiThread
		// directly.
		switch (variant) {
			case 0:
				activity.runOnUiThread(new UiUpdateTask(this, 29, rows));
				break;
			case 1:
				MarketHelper.runOnUi(new PromptTask(this, 15, rows), activity);
				break;
			case 2:
				activity.runOnUiThread(new PromptTask(this, 22, rows));
				break;
			case 3:
				MarketHelper.runOnUi(new UiUpdateRunnable(this, 15, rows), activity);
				break;
			default:
                MarketHelper.runOnUi(new UiUpdateRunnable(this, 16, rows), activity);
                break;
        }
	}

	@Override
	@SuppressWarnings("unchecked")
	public final View getRowView(final ViewGroup parent,
                            View itemView, final int group, final int idx) {
		// Each branch follows the same order: reuse the view read from the tag, or build one and
		// apply columnSet, then set position, size, text scale, theme and record. A newly built
		// root is returned in place of the view passed in.
		switch (variant) {
			case 0: {
				IndexDetailPanel itmView = null;
				if (itemView != null) {
                    itmView = (IndexDetailPanel) itemView.getTag();
                }
				if (itmView == null) {
					itmView = new IndexDetailPanel(activity, parent);
					itmView.applyStatics(viewWidth, rowHeight, columnSet);
                    // On later calls, getTag on this reused root is cast back to the panel.
                    itemView = itmView.layout.root;
                } else if (itmView.statics != columnSet) {
					// A row kept from another index type's set (setColumnSet) takes the new columns.
					itmView.applyStatics(viewWidth, rowHeight, columnSet);
                }
                itmView.setSelectable(true);
                // Each row is told its group, index and the number of columns in the set.
                itmView.setPosition(group, idx, columnCount);
                itmView.applySize(viewWidth, rowHeight);
                itmView.setTextScale(settings.fontScale);
                final AppSettings config = settings;
                // Language and theme are set before the quote, so the refresh that setQuote runs
                // with true writes into styled cells.
                itmView.onLanguageChanged(config.language);
                itmView.applyTheme(config.theme);
                // Expects idx within rows; setQuote detaches the panel from any quote it showed
                // before.
                itmView.setQuote((Quote) rows.get(idx), true);
                break;
            }
			case 1: {
				SymbolQuoteView itmView = null;
				if (itemView != null) {
                    itmView = (SymbolQuoteView) itemView.getTag();
                }
                if (itmView == null) {
                    itmView = new SymbolQuoteView(activity, parent);
                    itmView.applyStatics(viewWidth, rowHeight, columnSet);
                    itemView = itmView.layout.root;
                }
                itmView.setPosition(group, idx, columnCount);
                itmView.applySize(viewWidth, rowHeight);
                itmView.setTextScale(settings.fontScale);
                final AppSettings config = settings;
                itmView.onLanguageChanged(config.language);
                itmView.applyTheme(config.theme);
                itmView.bindSymbol((Quote) rows.get(idx), true);
                break;
            }
			case 2: {
				QuoteTable itmView = null;
				if (itemView != null) {
                    itmView = (QuoteTable) itemView.getTag();
                }
                if (itmView == null) {
                    itmView = new QuoteTable(activity, parent);
                    itmView.applyStatics(viewWidth, rowHeight, columnSet);
                    itemView = itmView.layout.root;
                }
                itmView.setPosition(group, idx, columnCount);
                itmView.applySize(viewWidth, rowHeight);
                itmView.setTextScale(settings.fontScale);
                final AppSettings config = settings;
                itmView.onLanguageChanged(config.language);
                itmView.applyTheme(config.theme);
                itmView.setData((Quote)rows.get(idx), true);
                break;
            }
			case 3:
                return bindRowView(parent, itemView, group, idx);
			default: {
                OrderRowView itmView = null;
                if (itemView != null) {
                    itmView = (OrderRowView) itemView.getTag();
                }
                if (itmView == null) {
                    itmView = new OrderRowView(activity, parent);
                    itmView.applyStatics(viewWidth, rowHeight, columnSet);
                    itemView = itmView.layout.root;
                }
                itmView.setSelectable(true);
                itmView.setPosition(group, idx, columnCount);
                itmView.applySize(viewWidth, rowHeight);
                itmView.setTextScale(settings.fontScale);
                final AppSettings settings = this.settings;
                final Language language = settings.language;
                itmView.applyTheme(settings.theme);
                final float fontScale = this.settings.fontScale;
                IndexItem selectedRecord = null;
                // The record is read under the rows lock with a bounds check; an idx outside rows
                // binds null instead of throwing.
                synchronized (rows) {
                    if (idx > -1 && idx < rows.size()) {
                        selectedRecord = (IndexItem) rows.get(idx);
                    }
                }
                itmView.setData(selectedRecord, true);
                break;
            }
        }
		return itemView;
	}

	/**
	 * Runs the same steps as the other row branches for Execution records; a reused panel keeps
	 * the column set it was built with.
	 */
	private View bindRowView(final ViewGroup parent, View itemView, final int group, final int idx) {
		ExecutionRowPanel baseView;
		if (itemView != null) {
            baseView = (ExecutionRowPanel) itemView.getTag();
        } else {
        	baseView = null;
        }
        ExecutionRowPanel itmView = baseView;
        if (itmView == null) {
        	itmView = new ExecutionRowPanel(activity, parent);
        	itmView.applyStatics(viewWidth, rowHeight, columnSet);
        	itemView = itmView.layout.root;
        }
        itmView.setSelectable(true);
        itmView.setPosition(group, idx, columnCount);
        itmView.applySize(viewWidth, rowHeight);
        itmView.setTextScale(settings.fontScale);

        final AppSettings config = settings;
        final Language language = config.language;
        itmView.applyTheme(config.theme);
        final float fontScale = settings.fontScale;

        Execution selectedRecord;
        final ArrayList selectables = rows;
        // Same locked, bounds-checked read as the default branch.
        synchronized (selectables) {
            if (idx > -1 && idx < rows.size()) {
                selectedRecord = (Execution) rows.get(idx);
            } else {
            	selectedRecord = null;
            }
        }
        itmView.bindSnapshot(selectedRecord, true);

		return itemView;
	}

	@Override
	public final View getHeaderView(final int position, View itemView, final ViewGroup parent) {
		final AppSettings config = settings;
		final Activity activity = this.activity;
		// Each branch builds or reuses an ItemHolder and applies columnSet only when it creates
		// one. It then refreshes size, colors, titles and the sort marker.
		switch (variant) {
			case 0: {
				ItemHolder holder = null;
                if (itemView != null) {
                    holder = (ItemHolder) itemView.getTag();
                }
                if (holder == null) {
                    holder = new ItemHolder(activity, parent);
                    holder.applyStatics(viewWidth, rowHeight, columnSet);
                    itemView = holder.layout.root;
                }
                // Variant 0 marks the header selectable on every bind, variant 3 and the default
                // only when it is created, and variants 1 and 2 never.
                holder.setSelectable(true);
                holder.setPosition(position, columnCount);
                holder.applySize(viewWidth, rowHeight);
                holder.setTextScale(settings.fontScale);
                final Language language = config.language;
                holder.applyColors();
                holder.updateTitles();
                // The sort marker follows the adapter's sortField; the boolean is true only for
                // ascending order.
                holder.setSort(sortField, sortOrder == SortOrder.Ascending);
                break;
            }
			case 1: {
				ItemHolder holder = null;
				if (itemView != null) {
                    holder = (ItemHolder) itemView.getTag();
                }
                if (holder == null) {
                    holder = new ItemHolder(activity, parent);
                    holder.applyStatics(viewWidth, rowHeight, columnSet);
                    itemView = holder.layout.root;
                    // As wide as the rows: the table's header frame (TableBaseView.bindItem) gives it no width of its own.
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                holder.setPosition(position, columnCount);
                holder.applySize(viewWidth, rowHeight);
                holder.setTextScale(settings.fontScale);
                final Language language = config.language;
                holder.applyColors();
                holder.updateTitles();
                holder.setSort(sortField, sortOrder == SortOrder.Ascending);
                break;
            }
			case 2: {
                ItemHolder holder = null;
                if (itemView != null) {
                    holder = (ItemHolder) itemView.getTag();
                }
                if (holder == null) {
                    holder = new ItemHolder(activity, parent);
                    holder.applyStatics(viewWidth, rowHeight, columnSet);
                    itemView = holder.layout.root;
                }
                holder.setPosition(position, columnCount);
                holder.applySize(viewWidth, rowHeight);
                holder.setTextScale(settings.fontScale);
                final Language language = config.language;
                holder.applyColors();
                holder.updateTitles();
                holder.setSort(sortField, sortOrder == SortOrder.Ascending);
                break;
            }
			case 3: {
				ItemHolder holder = null;
				if (itemView != null) {
                    holder = (ItemHolder) itemView.getTag();
                }
                if (holder == null) {
                    holder = new ItemHolder(activity, parent);
                    holder.applyStatics(viewWidth, rowHeight, columnSet);
                    holder.setSelectable(true);
                    itemView = holder.layout.root;
                }
                holder.setPosition(position, columnCount);
                holder.applySize(viewWidth, rowHeight);
                holder.setTextScale(settings.fontScale);
                final Language language = config.language;
                holder.applyColors();
                holder.updateTitles();
                holder.setSort(sortField, sortOrder == SortOrder.Ascending);
                break;
            }
			default: {
                ItemHolder holder = null;
                if (itemView != null) {
                    holder = (ItemHolder) itemView.getTag();
                }
                if (holder == null) {
                    holder = new ItemHolder(activity, parent);
                    holder.applyStatics(viewWidth, rowHeight, columnSet);
                    holder.setSelectable(true);
                    itemView = holder.layout.root;
                }
                holder.setPosition(position, columnCount);
                holder.applySize(viewWidth, rowHeight);
                holder.setTextScale(settings.fontScale);
                final Language language = config.language;
                holder.applyColors();
                holder.updateTitles();
                holder.setSort(sortField, sortOrder == SortOrder.Ascending);
                break;
            }
        }
		// Returns the holder's root, which replaces the passed view when a new holder was built.
		return itemView;
	}
}
