/*
 * Shows an options chain for a chosen underlying and expiry: a strike column flanked by two tables
 * of option contracts, plus a header with the underlying's live quote fields. On view creation it
 * loads the HK exchange list, then onResume picks the first exchange, filters underlyings to it
 * and selects an expiry through setSelectedSeries. setSelectedSeries is the hub: it refreshes the
 * header, attaches to the underlying quote, copies and sorts strikes, subscribes the contract
 * codes and posts refreshes for the three tables. All three tables read rows from the shared
 * strikes list, so a row index means the same strike in each. The pendingLoads counter, raised per
 * subscribe page and lowered per matching setting change, drives the loading overlay.
 */
package app.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.summary.OptionViews;
import app.ui2.BaseActivity;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.ScrollCallback;
import app.banner.TextSelectListener;
import app.model.BaseModel;
import app.model.Entity;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;

import app.tasks.ColorRunnable;
import app.popup.OptionsPopup;
import app.sort.ContextComparator;
import app.sort.KeyComparator;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.contract.LocalizedText;
import app.model.OptionEntry;
import app.derivatives.OptionExpiry;
import app.model.FuturesSeries;
import app.model.OptionKey;
import app.model.OptionSeries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import app.model2.Quote;

import app.event.AccountInfo;
import app.event.Event;
import app.event.TicketParams;

import app.lang.Language;

import app.types.ChartMode;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.types.AccountAction;

import app.api.ApiRequest;

import app.log.Log2;

import app.table.BaseViewHolder;
import app.table.ListDataSource;

public class OptionsFragment extends WorkspaceFragment implements ListDataSource, TextSelectListener, ScrollCallback
{
	/**
	 * Holds every view looked up in onCreateView; any entry may be null when the inflated layout
	 * lacks that id, so each use is null-checked, except in syncScroll.
	 */
	public final OptionsWidgets widgets = new OptionsWidgets();
	/**
	 * Index used to pick the first exchange in onResume and the first sorted futures contract in
	 * loadUnderlying.
	 */
	public static final int DEFAULT_INDEX = 0;
	 
	/**
	 * Created once in onViewCreated and kept across view re-creation, so later calls reuse the
	 * same popup and its listener.
	 */
	public OptionsPopup optionsPopup = null;
	/**
	 * Hosts optionsPopup as its content; it is dismissed in onDestroyView but kept for reuse.
	 */
	public AnchoredDialog dialog = null;

	/**
	 * Fields this fragment listens to on the underlying quote; rebuilt by initQuoteFields and
	 * locked while iterated.
	 */
	public final ArrayList<QuoteField> quoteFields = new ArrayList<>();
	/**
	 * Keys of option products on the selected exchange, deduplicated and sorted by
	 * rebuildUnderlyings; element 0 seeds the default series.
	 */
	public final ArrayList<OptionKey> underlyings = new ArrayList<>();
	/**
	 * Sorted copy of the selected series' strikes; its size is the row count of every table and
	 * each row maps to one strike.
	 */
	public final ArrayList<Double> strikes = new ArrayList<>();
	/**
	 * Exchange entries loaded in onViewCreated; accessed under its own lock when refilled.
	 */
	public final ArrayList<OptionEntry> exchanges = new ArrayList<>();
	
	/**
	 * Expiry currently shown; null means none, which setSelectedSeries tries to fill from the
	 * first underlying.
	 */
	public OptionExpiry selectedSeries = null;  
	/**
	 * Its marketId and exchangeId filter the underlyings; null leaves the underlying list empty.
	 */
	public OptionEntry selectedExchange = null;	
	/**
	 * Underlying quote this fragment is registered on; it must be removed as a listener before
	 * being replaced or dropped.
	 */
	public Quote selectedQuote = null;
	
	/**
	 * Count of outstanding loads: each subscribe page adds one and each matching setting change
	 * removes one; the overlay stays up while it is non-zero.
	 */
	public int pendingLoads = 0;
	
	/**
	 * Sets the main type before any lifecycle call and fills quoteFields so a listener can be
	 * attached as soon as an underlying quote appears.
	 */
	public OptionsFragment()
	{
		this.mainType = OrderAction.Options;
		initQuoteFields();
	}

	@Override
	public final void onStart() 
	{
		super.onStart();
	}

	@Override
	public final void onStop() 
	{
		super.onStop();
	}

	@Override
	public final void onResume() 
	{
		super.onResume();
		
		// Rebuilds with whatever exchange was selected before, so the popup gets a list even if no
		// exchange is found below.
		rebuildUnderlyings();
		updateExchangeSelector();
		updateHeader();
		
		/* Select default exchange */
		selectedExchange = null;
		// Resets to the first loaded exchange on every resume, so an earlier choice is not kept.
		if (exchanges.size() > 0)
		{
			selectedExchange = exchanges.get(DEFAULT_INDEX);
		}
		// Underlyings are filtered by the selected exchange's market and exchange ids, so they
		// must be rebuilt after it changes.
		rebuildUnderlyings();
		
		// Passing the current series keeps it; a null series makes setSelectedSeries pick the
		// first active expiry of the first underlying.
		setSelectedSeries(this.selectedSeries);
	}

	@Override
	public final void onPause() 
	{
		super.onPause();
	}

	/**
	 * Detaches selectors and table data sources from this fragment before the base teardown so
	 * widgets cannot call back into it afterwards.
	 */
	@Override
	public final void onDestroy()
	{
		if (widgets.exchangeSelect != null)
		{
			widgets.exchangeSelect.selectListener = null;
			widgets.exchangeSelect.setSelections(null);
			if (widgets.exchangeSelect != null) widgets.exchangeSelect.setSelected(Integer.MAX_VALUE);
		}
		
		if (widgets.drawerSelect != null)
		{
			widgets.drawerSelect.selectListener = null;
			widgets.drawerSelect.setSelections(null);
			widgets.drawerSelect.setSelected(Integer.MAX_VALUE);
		}
				
		if (optionsPopup != null)
			optionsPopup = null;
			
		if (dialog != null)
			dialog = null;
			
		// Tables use this fragment as their data source; clearing it stops row queries after
		// destruction.
		if (widgets.bidTable != null) widgets.bidTable.dataSource = null;
		if (widgets.askTable != null) widgets.askTable.dataSource = null;
		if (widgets.underlyingTable != null) widgets.underlyingTable.dataSource = null;
		
		super.onDestroy();
	}
	
	@Override
	public final void onDestroyView()
	{
		// Codes are passed through the selection filters, the request path and the subscribe path
		// before the view goes away, then any leftover pendingCode is requested once and cleared.
		ArrayList oldQuotes = new ArrayList<>();
		ArrayList newQuotes = filterNotSelected(oldQuotes);
		requestQuotes(filterUnmatchedSelected(oldQuotes));
		addSelectedCodes(oldQuotes, true);
		
		subscribeQuotes(newQuotes);

		if (!StringUtils.isBlank(pendingCode))
		{
			String symbol = pendingCode;
			if (!StringUtils.isBlank(symbol))
			{
				ArrayList temp = new ArrayList<>();
				temp.add(symbol);
				requestQuotes(temp);
			}
			pendingCode = null;
		}
		
		// The underlying quote stops notifying this fragment once the view is gone.
		if (selectedQuote != null)
		{
			selectedQuote.removeListener(this);
			selectedQuote = null;
		}
		
		// Dismisses the popup dialog only when visible; it stays allocated for the next view.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		
		super.onDestroyView();
	}
	
	@Override
	public final void onConnectionUpdate()
	{
		// Reapplying the same series redoes the series lookups, quote subscriptions and table
		// refreshes after the connection changes.
		OptionExpiry series = this.selectedSeries;
		if (series != null) setSelectedSeries(series);
	}
	
	@Override
	public final void onOrderUpdate()
	{
		/* Clean up flags */
		clearSelectedCodes();
		pendingCode = null;
	}

	@Override
	public final void onDataReceived(Object data)
	{
		onDataChanged(data, false);
	}

	/**
	 * Only OptionSeries data with at least one expiry is handled, and its first expiry is used;
	 * cached data is applied right away, while fresh data only replaces the stored series until
	 * the next setSelectedSeries call.
	 */
	@Override
	public final void onDataChanged(Object data, boolean fromCache)
	{
		if (data instanceof OptionSeries)
		{
			OptionSeries options = (OptionSeries) data;
			if (options.expiries.size() > 0)
			{
				OptionExpiry series = (OptionExpiry) options.expiries.get(0);
				// For example, a cached series with expiries [A, B] reloads the whole view for A,
				// while a fresh one just stores A.
				if (fromCache)
					setSelectedSeries(series);
				else
					this.selectedSeries = series;
			}
		}
	}

	@Override
	public final void onRefresh()
	{
	}

	/**
	 * Reapplies theme colours and images to every widget found in the layout, then reformats the
	 * table rows and the header.
	 */
	@Override
	public final void onStateChanged(Theme theme)
	{
		super.onStateChanged(theme);
		
		View view = (ViewGroup) headerViews.c;
		if (view != null)
			view.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
		
		if (widgets.titleLabel != null)
			widgets.titleLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
		
		if (widgets.titleView != null)
		{
			// Popup mode uses a flat colour for the title bar; the full view uses a themed image.
			if (isPopupMode)
				widgets.titleView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
			else
				widgets.titleView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
		}
		
		/* Buttons */
		StringUtils.setButtonImages(widgets.backButton, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H), 0);
		if (widgets.bidPrice != null)
			widgets.bidPrice.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_BID));
		if (widgets.bidQty != null)
			widgets.bidQty.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_BID));
		if (widgets.askPrice != null)
			widgets.askPrice.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_ASK));
		if (widgets.askQty != null)
			widgets.askQty.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_ASK));
		
		int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		if (widgets.openCaption != null) widgets.openCaption.setTextColor(color);
		if (widgets.highCaption != null) widgets.highCaption.setTextColor(color);
		if (widgets.lowCaption != null) widgets.lowCaption.setTextColor(color);
		if (widgets.prevCloseCaption != null) widgets.prevCloseCaption.setTextColor(color);
		
		// Popup-only widgets get their colours here; the drop-down gets a pressed-state colour.
		if (isPopupMode)
		{
			/* Drop down */
			StringUtils.setStateColor(widgets.dropDown, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_H), 2);

			color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TABLE_TITLE);
			if (widgets.buyCaption != null) widgets.buyCaption.setTextColor(color);
			if (widgets.sellCaption != null) widgets.sellCaption.setTextColor(color);
		}
		
		/* Options popup */
		if (optionsPopup != null)
			optionsPopup.applyTheme(theme);

		/* Tables */
		if (widgets.underlyingTable != null)
		{
			// Rows are rebuilt with the new theme settings rather than just recoloured.
			widgets.underlyingTable.applySettingsToRows();
		}
		
		if (widgets.bidTable != null)
		{
			widgets.bidTable.applySettingsToRows();
		}
		
		if (widgets.askTable != null)
		{
			widgets.askTable.applySettingsToRows();
		}

		/* Separators */
		color = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);		
		// All separators share one border colour.
		if (widgets.sepV1 != null) widgets.sepV1.setBackgroundColor(color);
		if (widgets.sepV2 != null) widgets.sepV2.setBackgroundColor(color);
		if (widgets.sepV3 != null) widgets.sepV3.setBackgroundColor(color);
		if (widgets.sepV4 != null) widgets.sepV4.setBackgroundColor(color);
		if (widgets.sepH1 != null) widgets.sepH1.setBackgroundColor(color);
		if (widgets.sepH2 != null) widgets.sepH2.setBackgroundColor(color);
		if (widgets.sepH3 != null) widgets.sepH3.setBackgroundColor(color);
		if (widgets.sepH4 != null) widgets.sepH4.setBackgroundColor(color);
		
		// The header is reposted so the title labels pick up the new theme.
		updateHeader();
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Wires listeners and data sources to the freshly created views and loads the exchanges for
	 * the current options type.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		/* Cleanup existed drawer */
		if (widgets.drawer != null)
			((ViewGroup) headerViews.c).removeView(widgets.drawer);

		/* Back button click listener */
		if (widgets.backButton != null)
		{
			// Each button shares one listener class and is told apart by the index passed here.
			widgets.backButton.setOnClickListener(new PanelActionListener(this, 0));
		}
		
		/* Menu button click listener */
		if (widgets.menuButton != null)
		{
			widgets.menuButton.setOnClickListener(new PanelActionListener(this, 1));
		}
		
		/* Underlying button click listener */
		if (widgets.underlyingButton != null)
		{
			widgets.underlyingButton.setOnClickListener(new PanelActionListener(this, 2));
		}
		
		/* DropDown click listener */
		if (widgets.dropDown != null)
		{
			widgets.dropDown.setOnClickListener(new PanelActionListener(this, 3));
		}
		
		/* Load available exchanges */
		synchronized (exchanges) 
		{
			/* Clear old entries */
			if (exchanges.size() > 0)
				exchanges.clear();
			
			/* Load exchanges by options type */
			ArrayList<OptionEntry> products;
			// Stock options and futures options use different exchange lists from the connection,
			// both for HK.
			if (isStockOptions())
				products = connection.getG2sofList("HK");
			else
				products = connection.getFuturesOptionList("HK");
			
			// A null or empty list leaves exchanges empty, so onResume selects no exchange.
			if (products != null && products.size() > 0)
			{
				for (OptionEntry p: products)
				{
					exchanges.add(p);
				}
			}
		}
		
		/* Rebuild exchange selections */
		updateExchangeSelector();
		
		/* Panel visibility */
		if (widgets.panel != null)
		{
			// The panel is shown only for futures options; onReadyChanged anchors the separator to
			// it in that case.
			widgets.panel.setVisibility(isStockOptions() ? View.GONE : View.VISIBLE);
		}
		
		// Popup and dialog survive view re-creation, so they are built only when missing.
		if (optionsPopup == null)
		{
			optionsPopup = new OptionsPopup(activity);
			optionsPopup.stockOptions = isStockOptions();
			optionsPopup.listener = this;
		}
		
		/* Create popup dialog */
		if (dialog == null)
		{
			dialog = new AnchoredDialog(activity);
			dialog.setContentView(optionsPopup);
		}
		
		// Selectors are wired to this fragment only in the full view; in popup mode they get no
		// select listener.
		if (!isPopupMode)
		{
			if (widgets.exchangeSelect != null)
			{
				widgets.exchangeSelect.mode = 3;
				widgets.exchangeSelect.selectListener = this;
			}
			
			if (widgets.drawerSelect != null)
			{
				widgets.drawerSelect.clickable = true;
				widgets.drawerSelect.mode = 2;
				widgets.drawerSelect.selectListener = this;
			}
		}
		
		// All three tables take rows and holders from this fragment; the three branches in the
		// holder methods tell them apart by identity.
		if (widgets.bidTable != null)
			widgets.bidTable.dataSource = this;
		if (widgets.askTable != null)
			widgets.askTable.dataSource = this;
		if (widgets.underlyingTable != null)
			widgets.underlyingTable.dataSource = this;
		
		// Scroll callbacks go to syncScroll so the tables scroll together.
		if (widgets.leftScroll != null)
			widgets.leftScroll.scrollListener = this;
		if (widgets.rightScroll != null)
			widgets.rightScroll.scrollListener = this;
	}
	
	@Override
	public final void onEvent(DataSource provider, QuoteField field) 
	{
		// Quote events go through the base handler first; only Quote providers then update the
		// header fields.
		super.onEvent(provider, field);
		
		if (provider instanceof Quote)
			updateQuoteField(field, (Quote) provider);
	}
	
	/**
	 * Handles setting updates for one product kind: it resolves the pending code and lowers the
	 * load counter that subscribeQuotes raised.
	 */
	@Override
	public final void onSettingChanged(Entity e)
	{
		BaseModel prod = (BaseModel) e;
		if (prod.kind.ordinal() == 30)
		{
			/* Update pending code */
			if (MarketHelper.isSameSecurity(prod.code, pendingText))
			{
				// When the code matches the text from loadUnderlying, pendingCode keeps the code
				// only if the product is active, and pendingText is cleared so a later match does
				// not reuse it.
				pendingCode = (prod.active) ? prod.code : null;
				pendingText = null;
			}

			/* Refresh result */
			setOverlayShown(false);
		}
	}
	
	/**
	 * Called once layout is ready: repositions the third horizontal separator and scrolls the bid
	 * table into view from its right edge.
	 */
	@Override
	public final void onReadyChanged()
	{
		if (widgets.sepH3 != null)
		{
			RelativeLayout.LayoutParams params = (LayoutParams) widgets.sepH3.getLayoutParams();
			// Setting BELOW to 0 clears any earlier anchor before a new one is added.
			params.addRule(RelativeLayout.BELOW, 0);
			int id = (widgets.dropDown != null) ? widgets.dropDown.getId() : 0;
			int pane = (widgets.panel != null) ? widgets.panel.getId() : 0;
			// Stock options anchor below the drop-down, others below the panel; if the chosen view
			// is missing the id stays 0 and no anchor is set.
			if (!isStockOptions()) id = pane;
			if (id != 0)
			{
				params.addRule(RelativeLayout.BELOW, id);
			}
			widgets.sepH3.setLayoutParams(params);
		}
		
		if (widgets.leftScroll != null)
		{
			if (widgets.bidTable != null)
			{
				// Scrolls to the right end: a table 900 wide in a 600 wide scroll view gives 300.
				int diff = widgets.bidTable.getWidth() - widgets.leftScroll.getWidth();
				widgets.leftScroll.scrollTo(diff, 0);
			}
		}
	}

	/**
	 * Maps the tapped row to its strike, looks up the option on that side of the series and opens
	 * an order ticket for its symbol.
	 */
	@Override
	public final void onRowClick(UITableView list, int section, int row)
	{
		// Rows past the strike list map to NaN, which finds no option, so the tap does nothing.
		Double price = (row < strikes.size())? strikes.get(row) : Double.NaN;
		
		LocalizedText option = null;
		if (list == widgets.bidTable)
		{
			if (selectedSeries != null)
				option = (LocalizedText) selectedSeries.bidOptions.get(price);
		}
		else if (list == widgets.askTable)
		{
			if (selectedSeries != null)
				option = (LocalizedText) selectedSeries.askOptions.get(price);
		}
		
		/* Open the order ticket for the contract */
		if (option != null)
		{
			String symbol = option.symbol;
			if (!StringUtils.isBlank(symbol))
			{
				// The ticket gets only the symbol; price is left as NaN and the symbol is locked
				// so it cannot be changed in the ticket.
				TicketParams order = new TicketParams();
				order.code = symbol;
				order.price = Double.NaN;
				order.lockSymbol = true;
				
				Event args = new Event();
				args.payload = order;
				// The ticket type follows the options type: stock options or derivatives.
				routeWithDefaults(isStockOptions() ? AccountAction.StockOptionsTicket : AccountAction.DerivativesTicket, args);
			}
		}
	}

	/**
	 * Reloads every localized caption after a language change and has the popup refresh its own
	 * labels.
	 */
	@Override
	public final void onLayoutChanged(Language capitals)
	{
		updateTitleWidth();
		
		if (widgets.titleLabel != null)
			widgets.titleLabel.setText(MarketHelper.getString2(StringIds.TT_OPTIONS));
		
		if (widgets.openCaption != null)
			widgets.openCaption.setText(MarketHelper.getString2(StringIds.LBL_OPEN));
		if (widgets.highCaption != null)
			widgets.highCaption.setText(MarketHelper.getString2(StringIds.LBL_HIGH));
		if (widgets.lowCaption != null)
			widgets.lowCaption.setText(MarketHelper.getString2(StringIds.LBL_LOW));
		
		if (widgets.prevCloseCaption != null)
			widgets.prevCloseCaption.setText(MarketHelper.getString2(StringIds.LBL_PREV_CLOSE));
		
		if (widgets.buyCaption != null)
			widgets.buyCaption.setText(MarketHelper.getString2(StringIds.LBL_OPTIONS_BUY));
		if (widgets.sellCaption != null)
			widgets.sellCaption.setText(MarketHelper.getString2(StringIds.LBL_OPTIONS_SELL));
		
		if (optionsPopup != null)
			optionsPopup.refreshLabels();
	}
	
	/**
	 * Finds the futures series for the key, sorts its contracts and uses the first one's quote as
	 * the underlying; the old quote is released, the new one listened to, the header fields
	 * redrawn and, when connected, the symbol subscribed.
	 */
	public final void loadUnderlying(OptionKey instID)
	{
		Quote newQuote = null;
		
		/* Find derivatives of the underlying */
		FuturesSeries derivatives = null;
		if (instID != null)
			derivatives = connection.findFuturesSeries(instID, false);
		// A missing or empty series leaves newQuote null, so the header shows empty fields.
		if (derivatives != null && derivatives.contracts.size() > 0)
		{
			/* Find the correct underlying product */
			Collections.sort(derivatives.contracts, new KeyComparator(6));
			
			LocalizedText text = (LocalizedText) derivatives.contracts.get(DEFAULT_INDEX);
			// With the sort applied, the first contract is the one chosen; a null contract text
			// asks the store for a null symbol.
			newQuote = quoteStore.getQuote(text != null? text.symbol : null, true);
		}
		
		/* Dispose available quote */
		if (selectedQuote != null)
		{
			selectedQuote.removeListener(this);
			selectedQuote = null;
			
			// A leftover pendingCode is requested once, then cleared.
			if (!StringUtils.isBlank(pendingCode))
			{
				String symbol = pendingCode;
				if (!StringUtils.isBlank(symbol))
				{
					ArrayList temp = new ArrayList<>();
					temp.add(symbol);
					requestQuotes(temp);
				}
				pendingCode = null;
			}
		}

		// initQuoteFields rebuilds the field list before it is handed to the new quote's listener
		// registration.
		if (newQuote != null)
		{
			selectedQuote = newQuote;
			initQuoteFields();
			selectedQuote.addListener(this, quoteFields);
		}

		/* Update quote fields */
		Quote data = (selectedQuote != null)? selectedQuote : new Quote("");
		// When no quote was found, fields are still formatted from a new Quote so every label is
		// rewritten rather than keeping the old underlying's values.
		synchronized(quoteFields)
		{
			for (QuoteField f: quoteFields)
			{
				updateQuoteField(f, data);
			}
		}
		
		/* Subscribe quote */
		if (isInfoConnected() || isG2Connected())
		{
			// pendingText is set to the subscribed symbol, which onSettingChanged later matches to
			// fill pendingCode.
			if (selectedQuote != null)
			{
				// Blank symbols are not subscribed, so no load is counted for them.
				pendingText = selectedQuote.symbol;
				if (!StringUtils.isBlank(pendingText))
				{
					ArrayList temp = new ArrayList<>();
					temp.add(pendingText);
					subscribeQuotes(temp);
				}
			}
		}
	}
	
	/**
	 * Central reload: applies a series (or picks a default), then refreshes the header, underlying
	 * quote, strike list and contract subscriptions, and reposts all three tables.
	 */
	public final void setSelectedSeries(OptionExpiry newSeries)
	{
		selectedSeries = newSeries;
		
		/* Find the first valid series */
		if (selectedSeries == null && underlyings.size() > 0)
		{
			// Only the first underlying is tried; if all its expiries are inactive, selectedSeries
			// stays null.
			OptionKey symbol = underlyings.get(0);
			// Stock options look up option series, futures options look up option contracts.
			OptionSeries options = (isStockOptions())? connection.findOptionSeries(symbol, false) : connection.findOptionContract(symbol, false);
			if (options != null && options.expiries.size() > 0)
			{
				for (Object item: options.expiries)
				{
					OptionExpiry series = (OptionExpiry) item;
					// Inactive expiries are skipped, so for [inactive, A, B] the series becomes A.
					if (series.inactive) continue;
					
					selectedSeries = series;
					break;
				}
			}
		}
		
		// This lookup always uses the option series list, whichever options type is active.
		OptionSeries options = null;
		if (selectedSeries != null)
			options = connection.findOptionSeries(selectedSeries.key, false);

		// The flag is true only for stock options whose series carries a non-blank notice.
		Boolean showExpiredStyle = isStockOptions() && options != null && !StringUtils.isBlank(options.notice);
		MarketHelper.runOnUi(new UiUpdateTask(this, 22, showExpiredStyle));
		
		updateHeader();
		
		// A null series clears the underlying quote and redraws the header fields empty.
		loadUnderlying((selectedSeries != null)? selectedSeries.key : null);
		
		// The strikes are sorted in the series itself and then copied, so row indexes follow the
		// sorted order.
		synchronized (strikes)
		{
			if (strikes.size() > 0)
				strikes.clear();
			
			if (selectedSeries != null && selectedSeries.strikes.size() > 0)
			{
				/* Sort strike list */
				Collections.sort(selectedSeries.strikes, new KeyComparator(5));
				
				strikes.addAll(selectedSeries.strikes);
			}
		}
		
		// Collects each distinct non-blank symbol from the ask options, then the bid options; a
		// symbol on both sides is added once.
		ArrayList temp = new ArrayList<>();
		if (selectedSeries != null)
		{
			// Each value collection is locked while iterated.
			Collection askValues = selectedSeries.askOptions.values();
			synchronized (askValues)
			{
				for (Object item: askValues)
				{
					LocalizedText text = (LocalizedText) item;
					if (StringUtils.isBlank(text.symbol))
						continue;
					
					if (!temp.contains(text.symbol))
						temp.add(text.symbol);
				}
			}
			Collection bidValues = selectedSeries.bidOptions.values();
			synchronized (bidValues)
			{
				for (Object item: bidValues)
				{
					LocalizedText text = (LocalizedText) item;
					if (StringUtils.isBlank(text.symbol))
						continue;
					
					if (!temp.contains(text.symbol))
						temp.add(text.symbol);
				}
			}
		}
		
		/* Filter new and old quotes */
		ArrayList oldQuotes = filterNotSelected(temp);
		// Codes from the filtered list go out through requestQuotes, and the whole list is
		// recorded as selected.
		requestQuotes(filterUnmatchedSelected(temp));
		// oldQuotes holds what filterNotSelected returned and is passed to subscribeQuotes below.
		addSelectedCodes(temp, true);
		
		/* Subscribe new quote */
		subscribeQuotes(oldQuotes);
		
		/* Reload all rows */
		MarketHelper.runOnUi(new TableRefreshTask(this, 1));
		// The three posts refresh the tables by their index codes; posting them keeps UI work on
		// the main thread.
		MarketHelper.runOnUi(new TableRefreshTask(this, 0));
		MarketHelper.runOnUi(new TableRefreshTask(this, 2));
	}
	
	/**
	 * Builds the title and expiry label on the calling thread, then posts them to the UI.
	 */
	public final void updateHeader()
	{
		// Both labels show "--" until a series is selected.
		String code = "--";
		String expiryLabel = "--";
		
		if (selectedSeries != null)
		{
			OptionSeries options = (isStockOptions())? connection.findOptionSeries(selectedSeries.key, false) : connection.findOptionContract(selectedSeries.key, false);
			// The product name is read in the current language with English as fallback.
			if (options != null) code = options.name.getText(settings.language, Language.English);
			
			// Full dates use year-month-day format; others show only year and month.
			expiryLabel = DisplayFormats.formatDateField(selectedSeries.fullDate? FormatType.DateYMD : FormatType.YearMth, selectedSeries.expiry);
		}
		
		final String title = code;
		final String expiry = expiryLabel;
		// The two final copies are what the posted task captures.
		MarketHelper.runOnUi(new androidx.emoji2.text.n_2(this, title, expiry, 13));
	}

	/**
	 * Builds a one-entry list naming the HKEX exchange and applies it to both selectors.
	 */
	public final void updateExchangeSelector()
	{
		String code;
		int selected = 0;
		
		ArrayList selections = new ArrayList<>();
		
		OptionEntry exchange = connection.findExchange("HK", "HKEX", isStockOptions());
		// The name comes from the found exchange in the current language, else from a localized
		// default string.
		code = (exchange != null) ? exchange.name.getText(settings.language, Language.English) : MarketHelper.getString2(StringIds.TT_DERIVATIVES_HKEX);
		selections.add(code);
		
		// An index outside the selections (exchange not found, null, or past the single entry)
		// falls back to the first entry.
		selected = exchanges.indexOf(exchange);
		
		if (selected == -1 || selected >= selections.size())
			selected = 0;
		
		if (widgets.exchangeSelect != null)
		{
			widgets.exchangeSelect.setSelections(selections);
			widgets.exchangeSelect.setSelected(selected);
		}
		
		if (widgets.drawerSelect != null)
		{
			widgets.drawerSelect.setSelections(selections);
			widgets.drawerSelect.setSelected(selected);
		}
	}
	
	/* routines for handling quote refresh */
	public final void initQuoteFields()
	{
		synchronized (quoteFields)
		{
			if (quoteFields.size() > 0)
				quoteFields.clear();
			
			quoteFields.add(QuoteField.Symbol);
			quoteFields.add(QuoteField.LongName);
			
			quoteFields.add(QuoteField.Nominal);
			
			quoteFields.add(QuoteField.Open);
			quoteFields.add(QuoteField.High);
			quoteFields.add(QuoteField.Low);
			quoteFields.add(QuoteField.PrevClose);
			
			quoteFields.add(QuoteField.LastQty0);
			quoteFields.add(QuoteField.BidQty);
			quoteFields.add(QuoteField.BidPrice);
			quoteFields.add(QuoteField.AskQty);
			quoteFields.add(QuoteField.AskPrice);
			
			quoteFields.add(QuoteField.PctChg);
			quoteFields.add(QuoteField.NetChg);
		}
	}
	
	/**
	 * Formats one field of the given quote and posts it to the matching header view; None, null
	 * providers and unlisted fields are ignored.
	 */
	public final void updateQuoteField(QuoteField flag, Quote provider)
	{
		if (flag == QuoteField.None || provider == null) 
			return;
		
		FormatType format = null;
		Number value = null;
		
		final TextView quoteView;
		StyleType style = null;
		short status = 0;
		
		// Each case picks the target view, number format and value; open, high and low also carry
		// a style and status flag.
		switch (flag)
		{
		case AskPrice:
			quoteView = widgets.askPrice;
			format = FormatType.FuturesNominal;
			value = provider.askPrice;
			break;
			
		case AskQty:
			quoteView = widgets.askQty;
			format = FormatType.FuturesQty;
			value = provider.askQty;
			break;
			
		case BidPrice:
			quoteView = widgets.bidPrice;
			format = FormatType.FuturesNominal;
			value = provider.bidPrice;
			break;
			
		case BidQty:
			quoteView = widgets.bidQty;
			format = FormatType.FuturesQty;
			value = provider.bidQty;
			break;
			
		case LastQty0:
			quoteView = widgets.underlyingLastQty;
			format = FormatType.FuturesQty;
			value = provider.lastQty;
			break;
			
		case Nominal:
			quoteView = widgets.underlyingLast;
			format = FormatType.Nominal;
			value = provider.nominal;
			break;
			
		case PctChg:
			quoteView = widgets.underlyingPctChg;
			format = FormatType.PctChg;
			value = Double.valueOf(provider.pctChange);
			break;
			
		case NetChg:
			quoteView = widgets.underlyingNetChg;
			// Net change is posted directly and returns early, so it skips the shared formatting
			// below.
			postTextUpdate(quoteView, DisplayFormats.formatQuoteField(FormatType.NetChg, provider.netChange, Integer.MIN_VALUE));
			style = StyleType.UpDownNoChg;
			
			// In popup mode both net and percent change views are styled from the net change;
			// otherwise a UI task gets the whole quote.
			if (isPopupMode)
			{
				postPriceUpdate(quoteView, style, provider.netChange, animationsEnabled);
				postPriceUpdate(widgets.underlyingPctChg, style, provider.netChange, animationsEnabled);
				return;
			}
			else
			{
				MarketHelper.runOnUi(new UiUpdateTask(this, 21, provider));
				return;
			}
			
		case Open:
			quoteView = widgets.openValue;
			format = FormatType.Open;
			value = provider.open;
			style = StyleType.FlagOpen;
			status = provider.openFlag;
			break;
			
		case High:
			quoteView = widgets.highValue;
			format = FormatType.High;
			value = provider.high;
			style = StyleType.FlagHigh;
			status = provider.highFlag;
			break;
			
		case Low:
			quoteView = widgets.lowValue;
			format = FormatType.Low;
			value = provider.low;
			style = StyleType.FlagLow;
			status = provider.lowFlag;
			break;
			
		case PrevClose:
			
			// A previous close update also redraws open, high and low first, since they are
			// compared against it.
			updateQuoteField(QuoteField.Open, provider);
			updateQuoteField(QuoteField.High, provider);
			updateQuoteField(QuoteField.Low, provider);
			
			quoteView = widgets.closeValue;
			format = FormatType.PrevClose;
			value = provider.prevClose;
			break;
			
		default:
			return;
		}
		
		// The format set in the switch is applied to the value; percent change text x is shown as
		// (x).
		String text = DisplayFormats.formatQuoteField(format, value, Integer.MIN_VALUE);
		if (format == FormatType.PctChg)
		{
			text = String.format(Locale.US, "(%s)", text);
		}
		
		/* Open, high and low carry a status flag */
		if (style != null)
			postTextWithStatus(quoteView, text, style, status);
		else
			postTextUpdate(quoteView, text);
	}
	
	/**
	 * Decides every branch between stock and futures options: data lists, lookups, panel
	 * visibility and ticket type.
	 */
	public final boolean isStockOptions()
	{
		return subType.equals(ChartMode.StockOpts);
	}
	
	/* Rebuild products */
	public final void rebuildUnderlyings()
	{
		// Rebuilds the list under its lock: skips null products and those with no expiries, keeps
		// only those on the selected exchange, drops duplicate keys and sorts.
		synchronized (underlyings)
		{
			if (underlyings.size() > 0)
				underlyings.clear();
			
			// The source list follows the options type.
			ArrayList<OptionSeries> products = isStockOptions() ? connection.optionSeries : connection.optionContracts;
			for (OptionSeries product: products)
			{
				if (product == null || product.expiries.size() <= 0)
					continue;
				
				// Both marketId and exchangeId must match; with no selected exchange nothing is
				// added.
				if (selectedExchange != null && product.marketId == selectedExchange.marketId && product.exchangeId == selectedExchange.exchangeId)
				{
					if (!underlyings.contains(product.key)) underlyings.add(product.key);
				}
			}
			
			/* Sort underlying quote */
			Collections.sort(underlyings, new ContextComparator(4, this));
		}
		
		// The popup gets the same list instance this fragment keeps.
		if (optionsPopup != null)
		{
			optionsPopup.setUnderlyings(underlyings);
		}
	}

	/* check if the instrument need to quote */
	public final boolean subscribeQuotes(ArrayList quotes)
	{
		// Splits the codes into pages of at most 30 and sends a subscribe request per page; for 65
		// codes that is 30, 30 and 5 in three requests.
		if (quotes.size() == 0) return false;
		
		int start = 0;
		boolean success = true;
		
		// Each pass starts at the first code not yet paged, so every code goes into exactly one
		// page.
		while (start < quotes.size())
		{
			ArrayList pages = new ArrayList<>();
			for (int i = start; i < quotes.size(); i++)
			{
				if (pages.size() >= 30)
					break;
				
				pages.add(quotes.get(i));
			}
			start += pages.size();
		
			/* Send one request per page of up to 30 codes */
			if (pages.size() > 0)
			{
				// The result stays true only if every page produced a request; an empty list
				// returns false.
				ApiRequest request = Log2.buildSubscribeRequest(pages);
				success &= (request != null);

				if (request != null)
				{
					// Each request's info is given the whole code list, not just the page.
					AccountInfo info = new AccountInfo(pendingSymbol);
					info.setSymbols(quotes);
					
					// The load counter rises once per sent page; onSettingChanged lowers it.
					setOverlayShown(true);
					sendUpdate(request, info);
				}
			}
		}

		return success;
	}

	/**
	 * Pages the codes the same way as subscribeQuotes but builds unsubscribe requests and leaves
	 * the load counter alone.
	 */
	public final boolean requestQuotes(ArrayList quotes)
	{
		if (quotes.size() == 0) return false;
		
		int start = 0;
		boolean success = true;
		
		while (start < quotes.size())
		{
			ArrayList pages = new ArrayList<>();
			for (int i = start; i < quotes.size(); i++)
			{
				if (pages.size() >= 30)
					break;
				
				pages.add(quotes.get(i));
			}
			start += pages.size();
		
			/* Send one request per page of up to 30 codes */
			if (pages.size() > 0)
			{
				ApiRequest request = Log2.buildUnsubscribeRequest(pages);
				success &= (request != null);

				if (request != null)
				{
					AccountInfo info = new AccountInfo(pendingSymbol);
					info.setSymbols(quotes);
					sendUpdate(request, info);
				}
			}
		}

		return success;
	}
		
	@Override
	public final void setOverlayShown(boolean flag)
	{
		// Counts nested loads rather than setting a flag, so overlapping loads keep the overlay up
		// until each has finished.
		pendingLoads += (flag ? 1 : -1);
		
		if (pendingLoads == 0)
		{
			// With at least three strikes, once every load is done, the middle strike is posted: 7
			// strikes give index 3, 4 strikes give index 1.
			if (strikes.size() >= 3) 
			{
				final int index = (strikes.size() - 1) / 2;
				MarketHelper.runOnUi(new ColorRunnable(index, 14, this));
			}
		}
		
		// The base overlay is shown while any load remains.
		super.setOverlayShown(pendingLoads != 0);
	}
	
	@Override
	public final void onItemSelected(UCTextSelectView view, int oldIndex)
	{
		// A selector change has the activity reapply its layout.
		BaseActivity activity = application.uiHelper;
		if (activity != null) 
			activity.applyLayout(null, false);
	}

	@Override
	public final int getSectionCount()
	{
		// Each table has a single section.
		return 1;
	}

	@Override
	public final int getRowCount(int section)
	{
		// Bid, ask and strike tables all report the same count, so their rows line up strike for
		// strike.
		return strikes.size();
	}

	@Override
	public final void onRowMoved(int start, int length)
	{
	}

	/**
	 * Inflates a header layout per table; the final branch covers the strike table.
	 */
	@Override
	public final BaseViewHolder createHeaderHolder(UITableView list, ViewGroup parent)
	{
		BaseViewHolder holder = null;
		
		if (list == widgets.bidTable)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.option_bid_header_ctrl, parent, false);
			holder = new OptionsQuoteHolderLegacy(view);
		}
		else if (list == widgets.askTable)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.option_ask_header_ctrl, parent, false);
			holder = new OptionsQuoteHolder(view);
		}
		else
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.options_udrly_header_ctrl, parent, false);
			holder = new ContractHeaderHolder(view);
		}
		
		return holder;
	}
	
	/**
	 * Inflates the row layout for each table; the strike table has separate layouts for popup and
	 * full view.
	 */
	@Override
	public final BaseViewHolder createRowHolder(UITableView list, RecyclerView parent)
	{
		BaseViewHolder holder = null;
		
		if (list == widgets.bidTable)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.option_bid_row_ctrl, parent, false);
			holder = new FuturesQuoteHolderLegacy(view);
		}
		else if (list == widgets.askTable)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.option_ask_row_ctrl, parent, false);
			holder = new FuturesQuoteHolder(view);
		}
		else
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(isPopupMode? LayoutIds.mx_options_udrly_row_ctrl : LayoutIds.options_udrly_row_ctrl, parent, false);
			holder = new PriceSeparatorHolder(view);
			// Strike rows are not clickable; only bid and ask rows reach onRowClick.
			holder.clickable = false;
		}	
		
		return holder;
	}
	
	/**
	 * Sizes header columns to thirds of the container: a 960 wide container gives 320 to the
	 * middle column and to the left (bid) or right (ask) panel.
	 */
	@Override
	public final void bindHeaderHolder(UITableView list, BaseViewHolder holder, int section)
	{
		if (list == widgets.bidTable)
		{
			OptionsQuoteHolderLegacy view = null;
			if (holder instanceof OptionsQuoteHolderLegacy) view = (OptionsQuoteHolderLegacy) holder;
			if (view != null)
			{	
				OptionViews groups = view.views;
				
				/* Adjust the row layout */
				if (groups.container != null)
				{
					// The bid header uses the laid-out width; before layout it is 0 and the size
					// guard leaves params unchanged.
					int size = groups.container.getWidth() / 3;
					if (size > 0)
					{
						if (groups.middleColumn != null)
						{
							LayoutParams params = (LayoutParams)groups.middleColumn.getLayoutParams();
							params.width = size;
							groups.middleColumn.setLayoutParams(params);
						}
						if (groups.panelLeft != null)
						{
							LayoutParams params = (LayoutParams) groups.panelLeft.getLayoutParams();
							params.width = size;
							groups.panelLeft.setLayoutParams(params);
						}
					}
				}
			}
		}
		else if (list == widgets.askTable)
		{
			OptionsQuoteHolder view = null;
			if (holder instanceof OptionsQuoteHolder) view = (OptionsQuoteHolder) holder;
			if (view != null)
			{	
				OptionViews groups = view.views;
				
				/* Adjust the row layout */
				if (groups.container != null)
				{
					// The ask header uses the measured width instead.
					int size = groups.container.getMeasuredWidth() / 3;
					if (size > 0)
					{
						if (groups.middleColumn != null)
						{
							LayoutParams params = (LayoutParams)groups.middleColumn.getLayoutParams();
							params.width = size;
							groups.middleColumn.setLayoutParams(params);
						}
						if (groups.panelRight != null)
						{
							LayoutParams params = (LayoutParams)groups.panelRight.getLayoutParams();
							params.width = size;
							groups.panelRight.setLayoutParams(params);
						}
					}
				}
			}
		}
		else
		{
			if (holder instanceof ContractHeaderHolder) 
			{
				ContractHeaderHolder item = (ContractHeaderHolder) holder;
			}
		}
	}

	/**
	 * Binds a row by its strike: bid and ask rows attach to the quote of the option at that
	 * strike, strike rows show the formatted price.
	 */
	@Override
	public final void bindRowHolder(UITableView list, BaseViewHolder holder, int section, int row)
	{
		// Rows past the strike list use NaN, which finds no option and shows as an unformatted
		// price.
		double price = (row < strikes.size())? strikes.get(row) : Double.NaN;
		
		if (list == widgets.bidTable)
		{
			FuturesQuoteHolderLegacy view = null;
			if (holder instanceof FuturesQuoteHolderLegacy) view = (FuturesQuoteHolderLegacy) holder;
			Quote quote = null;
			if (selectedSeries != null) 
			{
				// The bid map is keyed by strike, so a row without a bid contract gets a null
				// quote.
				LocalizedText option = (LocalizedText) selectedSeries.bidOptions.get(price);
				quote = (option != null)? quoteStore.getQuote(option.symbol, true) : null;
			}
			
			if (view != null)
			{	
				EquityViewHolder groups = view.views;
				
				/* Adjust the row layout */
				if (groups.container != null)
				{
					int size = groups.container.getWidth() / 3;
					if (size > 0)
					{
						if (groups.middleColumn != null)
						{
							LayoutParams params = (LayoutParams)groups.middleColumn.getLayoutParams();
							params.width = size;
							groups.middleColumn.setLayoutParams(params);
						}
						if (groups.panelLeft != null)
						{
							LayoutParams params = (LayoutParams) groups.panelLeft.getLayoutParams();
							params.width = size;
							groups.panelLeft.setLayoutParams(params);
						}
					}
				}
				
				/* Replace quote when changed */
				if (view.quote != quote)
				{
					// A recycled holder drops its old listener before taking the new quote, so one
					// holder listens to at most one quote.
					if (view.quote != null)
					{
						view.quote.removeListener(view);
						view.quote = null;
					}
					
					if (quote != null)
					{
						view.quote = quote;
						view.resetFields();
						view.quote.addListener(view, view.fields);
					}
				}
				
				// Refreshes all fields even when the quote is unchanged, so a rebound row shows
				// current values.
				view.refreshAll();
			}
		}
		else if (list == widgets.askTable)
		{
			FuturesQuoteHolder view = null;
			if (holder instanceof FuturesQuoteHolder) view = (FuturesQuoteHolder) holder;
			Quote quote = null;
			if (selectedSeries != null) 
			{
				LocalizedText option = (LocalizedText) selectedSeries.askOptions.get(price);
				quote = (option != null)? quoteStore.getQuote(option.symbol, true) : null; 
			}

			if (view != null)
			{	
				EquityViewHolder groups = view.views;
				
				/* Adjust the row layout */
				if (groups.container != null)
				{
					// The ask side sizes its columns from the measured width, like the ask header.
					int size = groups.container.getMeasuredWidth() / 3;
					if (size > 0)
					{
						if (groups.middleColumn != null)
						{
							LayoutParams params = (LayoutParams)groups.middleColumn.getLayoutParams();
							params.width = size;
							groups.middleColumn.setLayoutParams(params);
						}
						if (groups.panelRight != null)
						{
							LayoutParams params = (LayoutParams)groups.panelRight.getLayoutParams();
							params.width = size;
							groups.panelRight.setLayoutParams(params);
						}
					}
				}
				
				/* Replace quote when changed */
				if (view.quote != quote)
				{
					if (view.quote != null)
					{
						view.quote.removeListener(view);
						view.quote = null;
					}
					
					if (quote != null)
					{
						view.quote = quote;
						view.resetFields();
						view.quote.addListener(view, view.fields);
					}
				}
				
				view.refreshAll();
			}
		}
		else
		{
			PriceSeparatorHolder view = null;
			if (holder instanceof PriceSeparatorHolder) view = (PriceSeparatorHolder) holder;
			if (view != null)
			{
				/* Update quote data */
				view.price = price;
				// The strike is stored on the holder and shown in the futures nominal format.
				String text = DisplayFormats.formatQuoteField(FormatType.FuturesNominal, price, Integer.MIN_VALUE);
				view.setText((TextView) view.views.priceLabel, text);
			}
		}
	}
	
	@Override
	public final void onViewRecycled(BaseViewHolder holder)
	{
		PriceSeparatorHolder view = null;
		if (holder instanceof PriceSeparatorHolder) view = (PriceSeparatorHolder) holder;
		if (view != null)
		{
			/* Update quote data */
			view.price = Double.NaN;
			// Recycled strike rows are reset to NaN so a reused holder shows no stale price.
			String text = DisplayFormats.formatQuoteField(FormatType.FuturesNominal, Double.NaN, Integer.MIN_VALUE);
			view.setText((TextView) view.views.priceLabel, text);
		}
	}
	
	@Override
	public final void onViewAttached(BaseViewHolder holder)
	{
		
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Popup mode inflates a separate layout; either layout may lack some ids, which leaves
		// those widgets null.
		View view = inflater.inflate(isPopupMode? LayoutIds.mx_options_view_ctrl : LayoutIds.options_view_ctrl, container, false);
		
		headerViews.c = (ViewGroup) view;
		widgets.exchangeSelect = view.findViewById(ViewIds.viewSelect);
		widgets.underlyingButton = view.findViewById(ViewIds.btn_Udrly);
		CustImageButton searchButton = view.findViewById(ViewIds.btn_Search);
		widgets.menuButton = view.findViewById(ViewIds.btn_Menu);
		widgets.backButton = view.findViewById(ViewIds.btnBack);
		widgets.titleLabel = view.findViewById(ViewIds.lblTitle);
		widgets.buyCaption = view.findViewById(ViewIds.lblCap_BuyOptions);
		widgets.sellCaption = view.findViewById(ViewIds.lblCap_SellOptions);
		widgets.productLabel = view.findViewById(ViewIds.lbl_SelProduct);
		widgets.dateLabel = view.findViewById(ViewIds.lbl_SelDate);
		widgets.sepH1 = view.findViewById(ViewIds.viewSepH1);
		widgets.sepH2 = view.findViewById(ViewIds.viewSepH2);
		widgets.sepH3 = view.findViewById(ViewIds.viewSepH3);
		widgets.sepH4 = view.findViewById(ViewIds.viewSepH4);
		widgets.sepV1 = view.findViewById(ViewIds.viewSepV1);
		widgets.sepV2 = view.findViewById(ViewIds.viewSepV2);
		widgets.sepV3 = view.findViewById(ViewIds.viewSepV3);
		widgets.sepV4 = view.findViewById(ViewIds.viewSepV4);
		widgets.openCaption = view.findViewById(ViewIds.lblCap_Open);
		widgets.highCaption = view.findViewById(ViewIds.lblCap_High);
		widgets.lowCaption = view.findViewById(ViewIds.lblCap_Low);
		widgets.prevCloseCaption = view.findViewById(ViewIds.lblCap_PrevClose);
		widgets.openValue = view.findViewById(ViewIds.lblVal_Open);
		widgets.highValue = view.findViewById(ViewIds.lblVal_High);
		widgets.lowValue = view.findViewById(ViewIds.lblVal_Low);
		widgets.closeValue = view.findViewById(ViewIds.lblVal_Close);
		widgets.underlyingLast = view.findViewById(ViewIds.lbl_UdrlyLast);
		widgets.underlyingLastQty = view.findViewById(ViewIds.lbl_UdrlyLastQty);
		widgets.underlyingPctChg = view.findViewById(ViewIds.lbl_UdrlyPctChg);
		widgets.underlyingNetChg = view.findViewById(ViewIds.lbl_UdrlyNetChg);
		widgets.bidPrice = view.findViewById(ViewIds.lbl_BidPrice);
		widgets.bidQty = view.findViewById(ViewIds.lbl_BidQty);
		widgets.askPrice = view.findViewById(ViewIds.lbl_AskPrice);
		widgets.askQty = view.findViewById(ViewIds.lbl_AskQty);
		widgets.underlyingView = view.findViewById(ViewIds.viewUdrly);
		widgets.dropDown = view.findViewById(ViewIds.viewDropDown);
		widgets.panel = view.findViewById(ViewIds.viewPanel);
		widgets.leftScroll = view.findViewById(ViewIds.scrollView_Left);
		widgets.rightScroll = view.findViewById(ViewIds.scrollView_Right);
		widgets.bidTable = view.findViewById(ViewIds.viewTableBid);
		widgets.askTable = view.findViewById(ViewIds.viewTableAsk);
		widgets.underlyingTable = view.findViewById(ViewIds.viewTableUdrly);
		
		// The drawer and its selector are looked up here and the drawer is removed from the root
		// in onViewCreated.
		widgets.drawer = view.findViewById(ViewIds.viewDrawer);
		TextView drawerTitle = ((TextView) view.findViewById(ViewIds.lbl_DrawerTitle));
		widgets.drawerSelect = view.findViewById(ViewIds.viewDrawerSelect);
		widgets.titleView = view.findViewById(ViewIds.viewTitle);
		
		
		return view;
	}

	@Override
	public final void onHeaderClick(UITableView list, int section) { }

	/**
	 * Scrolls the other two tables by the same offset so all three stay aligned row by row; the
	 * source table is skipped since it already scrolled, and all three tables must be present.
	 */
	@Override
	public final void syncScroll(UITableView list, int offset) 
	{
		if (list != widgets.bidTable) 
			widgets.bidTable.scrollBy(0, offset);
		if (list != widgets.askTable) 
			widgets.askTable.scrollBy(0, offset);
		if (list != widgets.underlyingTable) 
			widgets.underlyingTable.scrollBy(0, offset);
	}
}
