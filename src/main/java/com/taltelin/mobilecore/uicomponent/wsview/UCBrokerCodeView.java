/*
 * Shows a quote's bid or ask broker list as a fixed grid of rowCount by colCount cells, acting as
 * the data source of a UICollectionView. setDataContext subscribes to the quote's broker fields,
 * and both broker-field events and refresh post a BrokerCodeRefresher to the UI thread. The
 * collection then calls getCellCount, createCell and bindCell. bindCell maps each cell index to a
 * broker list position, checks the highlight set and hands the broker id to the cell holder, while
 * unbindCell clears a cell with id -1.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import app.quote.ui2.BrokerCodeRefresher;
import app.quote.ui2.BrokerViewHolder;
import app.resources.AppBaseDelegate;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;
import app.ui.summary.CollectionHolder;
import app.util.MarketHelper;
import app.util.ViewUtil;

import app.model2.Quote;

import app.types.QuoteField;

import collection.CollectionAdapter;
import collection.CollectionCell;

import java.util.ArrayList;

public class UCBrokerCodeView extends BaseAdLayout implements CollectionAdapter, DataListener  {
	public final CollectionHolder holder = new CollectionHolder();

	public int rowCount	= 8;
	public int colCount	= 5;
	public boolean isBid	= true;

	public boolean transposed	= false;

	public Quote dataContext	= null;

	// -------------------------------------------------------------------------

	public UCBrokerCodeView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this layout itself, so the lookup below searches
		// the inflated children.
		final View view = layoutInflater.inflate(LayoutIds.uc_broker_code_view, this, true);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UCBrokerCodeView);
			rowCount		= a.getInt(StyleableIds.UCBrokerCodeView_rowCount, 8);
			colCount		= a.getInt(StyleableIds.UCBrokerCodeView_colCount, 5);
			isBid			= a.getBoolean(StyleableIds.UCBrokerCodeView_isBid, true);
			a.recycle();
		}

		holder.collectionView = (UICollectionView) view.findViewById(ViewIds.viewBox);
		if (holder.collectionView != null) {
			// Column count and data source are set only when the layout holds the collection view.
			holder.collectionView.setColumnCount(colCount);
			holder.collectionView.dataSource = this;
		}
	}

	public final void setScrollable(boolean scrollable) {
		if (holder.collectionView != null)
			holder.collectionView.scrollEnabled = scrollable;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// -------------------------------------------------------------------------
	// CollectionAdapter

	@Override
	public final int getCellCount(UICollectionView collectionView) {
		// The grid size does not depend on the list length: 8 rows by 5 columns always asks for 40
		// cells, and cells past the list end show broker 0.
		return this.rowCount * this.colCount;
	}

	@Override
	public final CollectionCell createCell(RecyclerView parentView) {
		LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
		View cellView = inflater.inflate(LayoutIds.uc_broker_code_cell, parentView, false);
		return new BrokerViewHolder(cellView);
	}

	@Override
	public final void bindCell(UICollectionView collectionView, CollectionCell baseCell, int colIndex) {
		BrokerViewHolder holder = baseCell instanceof BrokerViewHolder ? (BrokerViewHolder)baseCell : null;

		ArrayList<Integer> brokers = dataContext != null ?
			(isBid ? dataContext.bidBrokers : dataContext.askBrokers) :
				new ArrayList<Integer>();

		// grid cells run row by row, the broker list fills the grid column by column
		int index = !this.transposed ?
			(colIndex / this.colCount) + ((colIndex % this.colCount) * this.rowCount) :
				colIndex;

		// With 8 rows and 5 columns, cell 7 is row 1, column 2, so it reads list position 1 + 2 *
		// 8 = 17 when untransposed and position 7 when transposed; a position at or beyond the
		// list size yields 0.
		int brokerId = index < brokers.size() ? brokers.get(index) : 0;

		if (holder != null) {
			// The scaled text size is applied to the content view on every bind, before the
			// holder's own font size is set.
			int fontSize = MarketHelper.toScaledPixels(24);
			ViewUtil.applySize(holder.contentView, fontSize);

			boolean hl = dataContext != null && dataContext.hlBrokers.contains(brokerId);

			int res = 0;
			int defaultSize = DimenIds.fontsize_small;
			Context appContext = AppBaseDelegate.appContext;

			// dimension in pixels divided by the display density
			if (appContext != null && defaultSize != 0) {
				// The dimension is divided by the display density, so 24 pixels at density 2.0
				// give 12; a result of 0 or less, or no application context, leaves
				// holder.fontSize unchanged.
				res = (int)(appContext.getResources().getDimension(defaultSize)
						/ MarketHelper.instance.displayMetrics.density);
			}

			if (res > 0)
				holder.fontSize = res;
			if (this.transposed != holder.transposed)
				holder.transposed = this.transposed;

			holder.bindBrokerRow(brokerId, isBid, hl);
		}
	}

	@Override
	public final void unbindCell(CollectionCell baseCell) {
		BrokerViewHolder holder = baseCell instanceof BrokerViewHolder ? (BrokerViewHolder)baseCell : null;
		// Binding id -1 as a non-highlighted bid row resets a recycled cell.
		if (holder != null) holder.bindBrokerRow(-1, true, false);
	}

	@Override
	public final void onItemSelected(int pageIndex) {
	}

	public final void setTransposed(boolean transposed) {
		if (transposed == this.transposed)
			return;

		this.transposed = transposed;
		// Only an actual change posts a refresher; it passes 1, where refresh passes 0.
		MarketHelper.runOnUi(new BrokerCodeRefresher(this, 1));
	}

	public void setDataContext(Quote data) {
		// The listener swap happens only for a different quote, but refresh runs on every call,
		// including for the same quote or null.
		if (this.dataContext != data) {
			if (this.dataContext != null) {
				this.dataContext.removeListener(this);
				this.dataContext = null;
			}

			if (data != null) {
				this.dataContext = data;
				// The subscribed broker field follows isBid at this moment; changing isBid later
				// does not move the subscription.
				this.dataContext.addListener(this, isBid ? QuoteField.BidBrokers : QuoteField.AskBrokers);
				this.dataContext.addListener(this, QuoteField.HLBrokers);
			}
		}

		refresh();
	}

	@Override
	public final void refresh() {
		MarketHelper.runOnUi(new BrokerCodeRefresher(this, 0));
	}

	// -------------------------------------------------------------------------
	// DataSource

	@Override
	public final void onEvent(DataSource data, QuoteField field) {
		// Sources other than Quote and the None field are ignored; of the rest, only ordinals 127
		// to 129 trigger a refresh.
		if (!(data instanceof Quote) || field == QuoteField.None)
			return;

		Quote quote = (Quote)data;
		if (quote == null) return;

		// field ordinals that trigger a refresh
		switch (field.ordinal()) {
		case 127:
		case 128:
		case 129:
			refresh();
			break;
		default:
			break;
		}
	}
}
