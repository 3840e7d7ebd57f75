/*
 * Shows quote fields as label and value cells in a UICollectionView, and acts as that view's data
 * source. buildRows fills rows with FieldState entries chosen by the normalized category. In cases
 * 1 to 6, BaseAdLayout.quietMode drops three leading rows. The collection view asks getCellCount,
 * createCell and bindCell for each row. bindCell gives the holder the row's label and field types
 * and binds it to udrlyQuote for rows marked dirty, or to quote for all others. setDataContext
 * swaps the main quote and refreshes. setDataContextUdrly swaps only the underlying quote and does
 * not refresh. A tap on the underlying-symbol row routes to QuoteL1 through host.
 */
package com.taltelin.mobilecore.mxworkspace.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import app.quote2.FieldState;
import app.quote2.QuoteFragment;
import app.quote2.MarketInfoHolder;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.summary.CollectionHolder;
import app.util.MarketHelper;
import app.util.ViewUtil;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

import app.text.StringUtils;

import app.model2.Quote;

import app.event.Event;

import app.common.ArrayUtils;

import app.types.AccountAction;
import app.types.QuoteField;

import collection.CollectionAdapter;
import collection.CollectionCell;

import java.util.ArrayList;

public class UCQuotePairView extends BaseAdLayout implements DataListener, CollectionAdapter
{

	public final CollectionHolder collectionHolder = new CollectionHolder();
	public final ArrayList rows = new ArrayList();
	/**
	 * Starts at 1, and rows stays empty until setCategory receives a value that is neither 1 nor
	 * the current category.
	 */
	public int category = 1;

	/**
	 * Bound to every row that is not marked dirty; null until setDataContext supplies a quote.
	 */
	public Quote quote = null;
	/**
	 * Bound only to rows whose FieldState.dirty is true, which are the underlying price and change
	 * rows of cases 3 and 5.
	 */
	public Quote udrlyQuote = null;
	/**
	 * Needed only by onItemSelected; while it is null, taps do nothing.
	 */
	public QuoteFragment host;

	public UCQuotePairView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(LayoutIds.uc_pair_data_view, this, true);

		collectionHolder.collectionView = (UICollectionView) v.findViewById(ViewIds.viewBox);
		if (collectionHolder.collectionView != null) {
			collectionHolder.collectionView.menuMode = false;
			// With this view as its dataSource, the collection view gets its cell count and its
			// cells from this class's CollectionAdapter methods.
			collectionHolder.collectionView.dataSource = this;
		}
	}

	@Override
	public final void onEvent(DataSource source, QuoteField field)
	{
	}

	@Override
	public final void refresh()
	{
		// Posts the k_2 task, built with 17 and this view, through MarketHelper.runOnUi; this
		// method does no other work.
		MarketHelper.runOnUi(new androidx.activity.k_2(17, this));
	}

	public final void setCategory(int value)
	{
		// A value of 1 returns before any change, so this method never sets category back to 1;
		// any other value rebuilds rows only when it differs from the current category.
		if (value == 1) {
			return;
		}

		if (value != category) {
			category = value;
			buildRows();
		}
	}

	public final void buildRows()
	{
		// The list is cleared and refilled while the rows lock is held, so other code that locks
		// rows sees either the old list or the new one.
		synchronized (rows) {
			if (rows.size() > 0) {
				rows.clear();
			}

			// rows shown for each category
			int cat = ArrayUtils.normalizeCategory(category);
			// A normalized value outside 1 to 8 falls to default and leaves rows empty.
			switch (cat) {
				case 1:
					// Quiet mode leaves out the first three rows; e.g. this case gives 12 rows
					// normally and 9 when quietMode is set.
					if (!BaseAdLayout.quietMode) {
						rows.add(new FieldState(StringIds.LBL_OPEN, QuoteField.Open));
						rows.add(new FieldState(StringIds.LBL_HIGH, QuoteField.High));
						rows.add(new FieldState(StringIds.LBL_VOLUME, QuoteField.Volume));
					}
					rows.add(new FieldState(StringIds.LBL_YEAR_HIGH, QuoteField.YearHigh));
					rows.add(new FieldState(StringIds.LBL_YEAR_LOW, QuoteField.YearLow));
					rows.add(new FieldState(StringIds.LBL_MONTH_HIGH, QuoteField.High1M));
					rows.add(new FieldState(StringIds.LBL_MONTH_LOW, QuoteField.Low1M));
					rows.add(new FieldState(StringIds.LBL_MA10, QuoteField.EMA10));
					rows.add(new FieldState(StringIds.LBL_MA50, QuoteField.EMA50));
					rows.add(new FieldState(StringIds.LBL_RSI14, QuoteField.Rsi14));
					rows.add(new FieldState(StringIds.LBL_IEP_IEV, QuoteField.IEV, QuoteField.IEP));
					// This overload takes two field types and no label id.
					rows.add(new FieldState(QuoteField.VCMState, QuoteField.RefPriceHK));
					break;
				case 2:
					// Built before the quiet block but added after LotSize, so it sits second to
					// last whether or not quietMode is set; addType attaches ImBalState to the
					// same row.
					FieldState fs_ib = new FieldState(StringIds.LBL_IMBAL_QTY, QuoteField.ImBalQty);
					fs_ib.addType(QuoteField.ImBalState);
					if (!BaseAdLayout.quietMode) {
						rows.add(new FieldState(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose));
						rows.add(new FieldState(StringIds.LBL_LOW, QuoteField.Low));
						rows.add(new FieldState(StringIds.LBL_TOVER, QuoteField.Value));
					}
					rows.add(new FieldState(StringIds.LBL_PBOOK, QuoteField.PBook));
					rows.add(new FieldState(StringIds.LBL_PE, QuoteField.PE));
					rows.add(new FieldState(StringIds.LBL_EPS, QuoteField.EPS));
					rows.add(new FieldState(StringIds.LBL_YIELD, QuoteField.Yield));
					rows.add(new FieldState(StringIds.LBL_MARKET_CAP, QuoteField.MktCap));
					rows.add(new FieldState(StringIds.LBL_SPREAD, QuoteField.AskSpread, QuoteField.BidSpread));
					rows.add(new FieldState(StringIds.LBL_LOT_SIZE, QuoteField.LotSize));
					rows.add(fs_ib);
					rows.add(new FieldState(StringIds.LBL_UPPER_LOWER_PRICE, QuoteField.LowerPrice, QuoteField.UpperPrice));
					break;
				case 3:
					FieldState dirtyNomUdr = new FieldState(StringIds.LBL_UDRLY_PRICE, QuoteField.Nominal);
					// Marking the row dirty makes bindCell read it from udrlyQuote, so this row
					// shows the underlying's nominal price while the other rows in this case use
					// quote.
					dirtyNomUdr.dirty = true;
					FieldState dirtyUdrlyPctChg = new FieldState(StringIds.LBL_UDRLY_CHG_PCT, QuoteField.PctChg);
					dirtyUdrlyPctChg.dirty = true;
					dirtyUdrlyPctChg.addType(QuoteField.NetChg);

					if (!BaseAdLayout.quietMode) {
						rows.add(new FieldState(StringIds.LBL_OPEN, QuoteField.Open));
						rows.add(new FieldState(StringIds.LBL_HIGH, QuoteField.High));
						rows.add(new FieldState(StringIds.LBL_VOLUME, QuoteField.Volume));
					}
					rows.add(dirtyNomUdr);
					rows.add(dirtyUdrlyPctChg);
					rows.add(new FieldState(StringIds.LBL_THEORE_CHG, QuoteField.TheorePctChg));
					// No label id is given for the Premium row; the cast picks which constructor
					// receives the null.
					rows.add(new FieldState((Integer) null, QuoteField.Premium));
					rows.add(new FieldState(StringIds.LBL_OMV, QuoteField.Omv));
					rows.add(new FieldState(StringIds.LBL_CV_RATIO, QuoteField.CvRatio));
					rows.add(new FieldState(StringIds.LBL_MONTH_HIGH, QuoteField.High1M));
					rows.add(new FieldState(StringIds.LBL_MONTH_LOW, QuoteField.Low1M));
					break;
				case 4:
					if (!BaseAdLayout.quietMode) {
						rows.add(new FieldState(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose));
						rows.add(new FieldState(StringIds.LBL_LOW, QuoteField.Low));
						rows.add(new FieldState(StringIds.LBL_TOVER, QuoteField.Value));
					}
					rows.add(new FieldState(StringIds.LBL_EX_PRICE, QuoteField.ExPrice));
					rows.add(new FieldState(StringIds.LBL_IV, QuoteField.IV));
					rows.add(new FieldState(StringIds.LBL_EFF_GEAR, QuoteField.EffGear));
					rows.add(new FieldState(StringIds.LBL_DELTA, QuoteField.Delta));
					rows.add(new FieldState(StringIds.LBL_LAST_TRADE_DATE, QuoteField.LastTradeDate));
					rows.add(new FieldState(StringIds.LBL_SPREAD, QuoteField.AskSpread, QuoteField.BidSpread));
					rows.add(new FieldState(StringIds.LBL_LOT_SIZE, QuoteField.LotSize));
					// bindCell sets isUdrlySymbol for this row, and onItemSelected routes on a tap
					// of it.
					rows.add(new FieldState(StringIds.LBL_UDRLYING, QuoteField.UdrlySymbolRaw));
					break;
				case 5:
					// Case 5 builds the same rows as case 3 except the OMV row.
					FieldState efs_dirtyNomUdr = new FieldState(StringIds.LBL_UDRLY_PRICE, QuoteField.Nominal);
					efs_dirtyNomUdr.dirty = true;
					FieldState efs_dirtyUdrlyPctChg = new FieldState(StringIds.LBL_UDRLY_CHG_PCT, QuoteField.PctChg);
					efs_dirtyUdrlyPctChg.dirty = true;
					efs_dirtyUdrlyPctChg.addType(QuoteField.NetChg);

					if (!BaseAdLayout.quietMode) {
						rows.add(new FieldState(StringIds.LBL_OPEN, QuoteField.Open));
						rows.add(new FieldState(StringIds.LBL_HIGH, QuoteField.High));
						rows.add(new FieldState(StringIds.LBL_VOLUME, QuoteField.Volume));
					}
					rows.add(efs_dirtyNomUdr);
					rows.add(efs_dirtyUdrlyPctChg);
					rows.add(new FieldState(StringIds.LBL_THEORE_CHG, QuoteField.TheorePctChg));
					rows.add(new FieldState((Integer) null, QuoteField.Premium));
					rows.add(new FieldState(StringIds.LBL_CV_RATIO, QuoteField.CvRatio));
					rows.add(new FieldState(StringIds.LBL_MONTH_HIGH, QuoteField.High1M));
					rows.add(new FieldState(StringIds.LBL_MONTH_LOW, QuoteField.Low1M));
					break;
				case 6:
					if (!BaseAdLayout.quietMode) {
						rows.add(new FieldState(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose));
						rows.add(new FieldState(StringIds.LBL_LOW, QuoteField.Low));
						rows.add(new FieldState(StringIds.LBL_TOVER, QuoteField.Value));

					}
					// Case 6 matches case 4, but it shows CallPrice in place of IV and has no
					// Delta row.
					rows.add(new FieldState(StringIds.LBL_EX_PRICE, QuoteField.ExPrice));
					rows.add(new FieldState(StringIds.LBL_CALL_PRICE, QuoteField.CallPrice));
					rows.add(new FieldState(StringIds.LBL_EFF_GEAR, QuoteField.EffGear));
					rows.add(new FieldState(StringIds.LBL_LAST_TRADE_DATE, QuoteField.LastTradeDate));
					rows.add(new FieldState(StringIds.LBL_SPREAD, QuoteField.AskSpread, QuoteField.BidSpread));
					rows.add(new FieldState(StringIds.LBL_LOT_SIZE, QuoteField.LotSize));
					rows.add(new FieldState(StringIds.LBL_UDRLYING, QuoteField.UdrlySymbolRaw));
					break;
				case 7:
					// Cases 7 and 8 ignore quietMode and always add all four of their rows.
					rows.add(new FieldState(StringIds.LBL_OPEN, QuoteField.Open));
					rows.add(new FieldState(StringIds.LBL_HIGH, QuoteField.High));
					rows.add(new FieldState(StringIds.LBL_VOLUME, QuoteField.Volume));
					rows.add(new FieldState(StringIds.LBL_PCTFLUCT, QuoteField.PctFluct));
					break;
				case 8:
					rows.add(new FieldState(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose));
					rows.add(new FieldState(StringIds.LBL_LOW, QuoteField.Low));
					rows.add(new FieldState(StringIds.LBL_TOVER, QuoteField.Value));
					rows.add(new FieldState(StringIds.LBL_LOT_SIZE, QuoteField.LotSize));
					break;
				default:
					break;
			}
		}
	}

	public void setDataContext(Quote q)
	{
		// Only a different object replaces the field, and passing null clears it; refresh runs
		// even when the same quote is passed again.
		if (quote != q) {
			if (quote != null) {
				quote = null;
			}
			if (q != null) {
				quote = q;
			}
		}
		refresh();
	}

	public void setDataContextUdrly(Quote q)
	{
		// Works the same way as setDataContext but without refresh, so dirty rows pick up the new
		// quote only when bindCell next runs for them.
		if (udrlyQuote != q) {
			if (udrlyQuote != null) {
				udrlyQuote = null;
			}
			if (q != null) {
				udrlyQuote = q;
			}
		}
	}

	public int getTotal()
	{
		// Returns the same count as getCellCount.
		return rows.size();
	}

	@Override
	public final int getCellCount(UICollectionView view)
	{
		return rows.size();
	}

	@Override
	public final CollectionCell createCell(RecyclerView parent)
	{
		// attachToRoot is false because RecyclerView attaches the cell view itself.
		View v = LayoutInflater.from(parent.getContext())
				.inflate(LayoutIds.uc_pair_data_cell, parent, false);
		MarketInfoHolder h = new MarketInfoHolder(v);
		return h;
	}

	@Override
	public final void bindCell(UICollectionView cv, CollectionCell tmpl, int position)
	{
		MarketInfoHolder holder = (tmpl instanceof MarketInfoHolder ? (MarketInfoHolder) tmpl : null);
		// A position at or past the end of rows binds nothing; e.g. position 9 in quiet case 1,
		// which has 9 rows, leaves the cell as it was.
		FieldState fs = (position < rows.size() ? (FieldState) rows.get(position) : null);

		if (holder != null && fs != null) {
			int width_adj;
			// Converts 25 through toScaledPixels and reapplies it to contentView on every bind.
			width_adj = MarketHelper.toScaledPixels(25);
			ViewUtil.setWidth(holder.contentView, width_adj);

			holder.isUdrlySymbol = (fs.type == QuoteField.UdrlySymbolRaw);
			holder.setData(fs.value, fs.type, fs.secondaryType, fs.count, fs.types);
			// Example: the underlying price row in case 3 is dirty, so it shows udrlyQuote, which
			// stays null until setDataContextUdrly provides one.
			Quote quoteInFocus = (fs.dirty) ? udrlyQuote : quote;
			holder.setDataSource(quoteInFocus);
		}
	}

	@Override
	public final void unbindCell(CollectionCell tmpl)
	{
		MarketInfoHolder holder = (tmpl instanceof MarketInfoHolder ? (MarketInfoHolder) tmpl : null);

		if (holder != null) {
			QuoteField none = QuoteField.None;
			// Resets the cell to QuoteField.None and drops its data source, so a recycled cell
			// keeps no reference to a quote.
			holder.setData(null, none, none, 0, null);
			holder.setDataSource(null);
		}
	}

	@Override
	public final void onItemSelected(int position)
	{
		// Uses the same bounds check as bindCell, so a stale position does nothing.
		FieldState fs = (position < rows.size() ? (FieldState) rows.get(position) : null);

		if (fs != null && host != null) {
			if (fs.type == QuoteField.UdrlySymbolRaw) {
				// The symbol comes from host.quote; a null quote or a blank symbol stops routing.
				Quote q = host.quote;
				if (q != null) {
					String symbol = q.symbol;
					if (!StringUtils.isBlank(symbol)) {
						Event e = new Event();
						e.payload = symbol;
						// Sends the symbol as the Event payload with the QuoteL1 action.
						host.routeWithDefaults(AccountAction.QuoteL1, e);
					}
				}
			}
		}
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
}
