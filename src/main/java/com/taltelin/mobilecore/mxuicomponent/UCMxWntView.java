/*
 * Shows a quote's warrant links as a two-column grid of box cells and opens a quote screen when
 * one is tapped. setDataContext registers this view as a listener for the quote's WntLink field.
 * updateField copies the quote's warrantLinks into a local list and calls refresh, which posts a
 * UI-thread task. The grid reads that list through the CollectionAdapter methods for count, cell
 * creation and binding.
 */
package com.taltelin.mobilecore.mxuicomponent;

import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import collection.CollectionCell;
import collection.CollectionAdapter;
import app.model2.Quote;
import app.model.DataItem;
import app.types.QuoteField;
import app.types.AccountAction;
import app.event.Event;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.base2.WorkspaceFragment;
import summary.WntBoxCell;
import summary.WntViewHolder;
import app.text.StringUtils;
import app.util.MarketHelper;
import app.util.ViewUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;

import java.util.ArrayList;

public class UCMxWntView extends BaseAdLayout implements DataListener, CollectionAdapter
{

	public WorkspaceFragment controller;
	public final WntViewHolder holder = new WntViewHolder();
	public final ArrayList warrantLinks = new ArrayList();
	public Quote dataContext = null;


	public UCMxWntView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The collection view may be absent from the layout; then the holder keeps null and no
		// data source is set.
		UICollectionView view = (UICollectionView)inflater.inflate(LayoutIds.uc_mx_wnt_view, this, true).findViewById(ViewIds.viewBox);
		holder.collectionView = view;
		if (view != null)
		{
			view.setColumnCount(2);
			holder.collectionView.dataSource = this;
		}
	}


	@Override
	public final void bindCell(UICollectionView view, CollectionCell cell, int index)
	{
		WntBoxCell boxCell = (cell instanceof WntBoxCell) ? (WntBoxCell)cell : null;
		if (boxCell != null)
		{
			// Each cell's box is fixed at 50 dp.
			int height = MarketHelper.dpToPx(50);
			ViewUtil.setViewHeight(boxCell.boxView, height);

			final ArrayList links = warrantLinks;
			// An index past the end of the list binds null, leaving the cell empty.
			DataItem link = (index < links.size()) ? (DataItem)links.get(index) : null;
			DataItem current = boxCell.warrantLink;
			// The link is only reassigned when it differs; updateDisplay runs either way so the
			// cell redraws.
			if (link != current)
			{
				if (current != null)
					boxCell.warrantLink = null;
				if (link != null)
					boxCell.warrantLink = link;
			}
			boxCell.updateDisplay();
		}
	}


	@Override
	public final void onItemSelected(int index)
	{
		DataItem link = null;
		// Negative or out-of-range indexes, and links without a code, do nothing.
		if (index >= 0)
		{
			final ArrayList links = warrantLinks;
			if (index < links.size())
				link = (DataItem)links.get(index);
		}

		if (link != null)
		{
			String code = link.code;
			if (!StringUtils.isNullOrEmpty(code))
			{
				WorkspaceFragment navigator = this.controller;
				if (navigator != null && !StringUtils.isNullOrEmpty(code))
				{
					Event args = new Event();
					args.payload = code;
					// Navigation needs a controller; the warrant code travels as the event
					// payload.
					navigator.routeWithDefaults(AccountAction.QuoteL1, args);
				}
			}
		}
	}


	@Override
	public final int getCellCount(UICollectionView view)
	{
		return warrantLinks.size();
	}


	@Override
	public final void refresh()
	{
		animateText = false;
		MarketHelper.runOnUi(new k_2(13, this));
	}


	@Override
	public final CollectionCell createCell(RecyclerView parent)
	{
		View cellView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.uc_mx_wnt_box_cell, parent, false);
		return new WntBoxCell(cellView);
	}


	public final void updateField(QuoteField qf, Quote qdata)
	{
		if (qf == QuoteField.None)
			return;

		// Only the field with ordinal 132 is handled; any other field is ignored.
		if (qf.ordinal() == 132)
		{
			// Cleared and refilled under the list's lock, so it mirrors the quote's links; a null
			// quote leaves it empty.
			synchronized (warrantLinks)
			{
				if (warrantLinks.size() > 0)
					warrantLinks.clear();
				if (qdata != null && qdata.warrantLinks.size() > 0)
					warrantLinks.addAll(qdata.warrantLinks);
			}
			refresh();
		}
	}


	public void setDataContext(Quote quote)
	{
		DataSource current = this.dataContext;
		if (current != quote)
		{
			if (current != null)
			{
				current.removeListener(this);
				this.dataContext = null;
			}

			if (quote != null)
			{
				this.dataContext = quote;
				// Only WntLink changes are subscribed, and onEvent forwards them to updateField.
				quote.addFieldListener(this, QuoteField.WntLink);
			}
		}

		// With no quote, an empty Quote is passed so the list is cleared and the grid empties.
		final Quote qdata = this.dataContext != null ? this.dataContext : new Quote(null);
		updateField(QuoteField.WntLink, qdata);
	}


	@Override
	public final void unbindCell(CollectionCell cell)
	{
		WntBoxCell boxCell = (cell instanceof WntBoxCell) ? (WntBoxCell)cell : null;
		if (boxCell != null)
		{
			// A cell leaving the grid drops its link and redraws blank.
			if (boxCell.warrantLink != null)
				boxCell.warrantLink = null;
			boxCell.updateDisplay();
		}
	}


	@Override
	public final void onEvent(DataSource ds, QuoteField qf)
	{
		if (ds instanceof Quote)
			updateField(qf, (Quote)ds);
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
