/*
 * Shows a price chart for one security that the user picks by typing a symbol or using the stock
 * pad. A symbol is normalized in openSymbol, recorded in pendingText and dispatched.
 * onDataSubscribed matches the reply against pendingText, adopts the quote through setQuote and
 * calls reloadChart. reloadChart either builds a chart page URL for the web view, or requests bar
 * data whose reply sets the OHLCV label and starts an image download. isRefreshing blocks
 * overlapping reloads, and every path here that starts no load clears it. markPendingRefresh and
 * onPendingRefreshDone bracket the page being shown and hidden, subscribing and unsubscribing the
 * watch list.
 */
package app.chart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.equity.login.LoginViews;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustWebView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.base.TicketListener;
import app.base.AnchoredDialog;
import app.base.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.common.ArrayUtils;

import app.types.Market;
import app.types.Theme;
import app.types.QuoteField;
import app.types.OrderAction;

import app.chart.ChartListener;
import app.widget.PadListener;
import app.widget.ChartWebViewClient;

import app.quote.ui2.ChartPeriod;
import app.quote.ui2.ChartType;
import app.quote.ui2.ChartSettingView;
import app.quote.ui2.ChartSettingStyleTask;

import app.base2.WorkspaceFragment;

import app.view.ValueListener;
import app.view.ChartPanel;

import app.util.MarketHelper;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;
import app.text.StringUtils;

import app.store.AppSettings;
import app.store.TradeState;

import app.config.AlertDialogs;
import app.config.UrlBuilder;

import app.anim.AnimationType;
import app.popover.FragmentHost;

import app.model2.Quote;
import app.data.BarRecord;
import app.watchlist.WatchList;

import app.model.ModelRef;
import app.model.Entity;

import app.event.Event;

import app.lang.Language;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import app.text.ChineseConverter;

import app.cancelorder.ChartTypeButtonsTask;

import switchmap.ButtonStateUpdater;

import app.sync.ModuleRegistry;

public class ChartFragment extends WorkspaceFragment implements ChartListener, ValueListener, TicketListener
{
	public static final int DEFAULT_FLAG = 0;

	/**
	 * Besides the defaults, dataFields gets the three fields that setQuote subscribes on each
	 * quote and that refreshAllFields redraws.
	 */
	public ChartFragment()
	{
		views = new LoginViews();
		dataFields = new ArrayList();
		chartType = ChartType.Stick;
		period = ChartPeriod.OneYear;
		chartBitmap = null;
		chartData = null;
		// These four values go as the last four chartUrl arguments, except in layout mode 3, where
		// Integer.MIN_VALUE is sent in their place.
		fastPeriod = 14;
		slowPeriod = 10;
		thirdPeriod = 20;
		fourthPeriod = 50;
		isRefreshing = false;
		watchList = null;
		mainType = OrderAction.Chart;
		dataFields.clear();
		dataFields.add(QuoteField.Symbol);
		dataFields.add(QuoteField.UdrlySymbolRaw);
		dataFields.add(QuoteField.LongName);
	}

	/**
	 * Static, so the click handler passes the fragment in. The period comes from the tag that
	 * onViewCreated put on each period label (1M to 1Y). A view without such a tag, or a tap on
	 * the current period, returns before anything reloads.
	 */
	public static void onPeriodClick(ChartFragment fragment, View view)
	{
		if (view == null)
		{
			return;
		}
		Object obj = view.getTag();
		if (!(obj instanceof ChartPeriod))
		{
			return;
		}
		ChartPeriod chartPeriod = (ChartPeriod)obj;
		if (fragment.period.equals(chartPeriod))
		{
			return;
		}
		// The period is stored before reloadChart runs, so the request it builds uses the new day
		// range.
		fragment.period = chartPeriod;
		fragment.reloadChart();
		fragment.updatePeriodButtons();
	}

	/**
	 * The chart type is picked by which view was tapped: iconLayout is Bar, statusView is Line and
	 * bannerLabel is Stick. Any other view keeps the current type, so nothing reloads.
	 */
	public static void onChartTypeClick(ChartFragment fragment, View view)
	{
		if (view == null)
		{
			return;
		}
		ChartType current = fragment.chartType;
		LoginViews chartViews = fragment.views;
		ChartType selected;
		// Views are compared by identity with the image views bound in onCreateView, not by id.
		if (view == (ImageView)chartViews.iconLayout)
		{
			selected = ChartType.Bar;
		}
		else if (view == (ImageView)chartViews.statusView)
		{
			selected = ChartType.Line;
		}
		else if (view == (ImageView)chartViews.bannerLabel)
		{
			selected = ChartType.Stick;
		}
		else
		{
			selected = current;
		}
		if (!current.equals(selected))
		{
			fragment.chartType = selected;
			fragment.reloadChart();
			fragment.updateChartTypeButtons();
		}
	}

	@Override
	public final void onDismiss2()
	{
	}

	@Override
	public final void onStockClear()
	{
	}

	/**
	 * Empty text is ignored. Other text is opened without forcing, so openSymbol may skip a symbol
	 * equal to pendingCode while the core is not ready.
	 */
	@Override
	public final void onTextChanged(String s)
	{
		if (StringUtils.isEmpty(s))
		{
			return;
		}
		else
		{
			openSymbol(s, false);
			scheduleUpdate();
			return;
		}
	}

	@Override
	public final void onEnterPressed(CustEditText edittext)
	{
		if (edittext == null)
		{
			return;
		}
		// Upper-casing uses Locale.US so the symbol does not change with the device language.
		// Passing Market.None leaves the market open when onStockGo normalizes the symbol.
		String s = edittext.getText().toString().toUpperCase(Locale.US);
		onStockGo(ChineseConverter.stripChars(s, " "), Market.None);
		// Focus is dropped after submit so the symbol field leaves edit mode.
		handleFocus(edittext, false);
	}

	@Override
	public final void onPopoverDismissed(FragmentHost host)
	{
		// When the stock pad popover closes, the symbol field ends editing so it stops showing an
		// edit state.
		View view = views.titleRow;
		if ((CustEditText)view != null)
		{
			((CustEditText)view).endEditing();
		}
	}

	@Override
	public final void onFocusGained(CustEditText edittext)
	{
		// With the stock pad enabled, the pad is created once on first focus and reused. It is
		// cleared and shown as a 320 by 300 popover anchored at the symbol field.
		if (settings.stockPadEnabled)
		{
			if (stockPad == null)
			{
				stockPad = new StockPadView(activity, null);
				stockPad.listener = this;
			}
			stockPad.setStockCode("");
			showPopoverAt(stockPad, (CustEditText)views.titleRow, 320, 300, AnimationType.Up, false);
		}
		else
		{
			// Without the pad, the field is remembered and marked editing. Only the symbol field
			// itself is blanked so a fresh symbol can be typed.
			WorkspaceFragment.rememberEditText(edittext);
			CustEditText titleRow = (CustEditText)views.titleRow;
			if (titleRow != null)
			{
				titleRow.isEditing = true;
				if (edittext == titleRow)
				{
					titleRow.setText("");
				}
			}
		}
	}

	/**
	 * Runs when the page is shown. It restores the button states and date, reopens a symbol and
	 * subscribes to the watch list.
	 */
	@Override
	public final void markPendingRefresh()
	{
		isPendingRefresh = true;
		updatePeriodButtons();
		updateChartTypeButtons();
		Date date = currentDate;
		// The stored date is reapplied only when it is set and a quote exists.
		if (!StringUtils.isEmptyDate(date) && quote != null)
		{
			setCurrentDate(date);
		}
		// Picks the symbol to open. A handed-in pendingText wins; if nothing was remembered, it
		// becomes pendingCode. If nothing was handed in and the core is not ready, the last code
		// is used. Example: pendingCode "ABC" kept by onPendingRefreshDone and pendingText null
		// give an empty et, so "ABC" is opened.
		String et = MarketHelper.normalizeSymbol(pendingText, Market.None, 2);
		if (StringUtils.isEmpty(pendingCode))
		{
			pendingCode = et;
		}
		else if (StringUtils.isEmpty(et) && !isCoreReady())
		{
			et = pendingCode;
		}
		// The true flag forces the dispatch even when the symbol equals pendingCode.
		openSymbol(et, true);
		// Subscribing to SymbolList makes onEvent refresh the watch star when the list changes.
		// onPendingRefreshDone undoes this.
		watchList = quoteCache.getDefaultProfile();
		watchList.subscribe(this, QuoteField.SymbolList);
		updateWatchState();
	}

	@Override
	public final void onRefreshRequest()
	{
		markPendingRefresh();
	}

	@Override
	public final void onTextChanged(CustEditText edittext, String s)
	{
	}

	@Override
	public final void onValueSelected(String code, int position)
	{
		// Needs a non-empty code and a position of 1 or more. Example: position 0 does nothing.
		if (!StringUtils.isEmpty(code) && position != Integer.MIN_VALUE && position >= 1)
		{
			String s1 = tradeState.stockLookupUrl(code, position);
			if (!StringUtils.isEmpty(s1))
			{
				// The event records type 12 plus the code and position that go with the request
				// sent with the lookup URL.
				Event requestTracker = new Event();
				requestTracker.type = 12;
				requestTracker.code = code;
				requestTracker.position = position;
				Language language = settings.language;
				dispatchRequestWithText(s1, requestTracker);
			}
		}
	}

	@Override
	public final void onSubscribed(Entity entity)
	{
		super.onSubscribed(entity);
	}

	/**
	 * Puts the fragment back to the state the constructor sets up. The defaults here (Stick,
	 * OneYear, 14/10/20/50) must match the constructor. The watch list is unsubscribed so its
	 * events stop reaching this fragment. The shown code stays in pendingCode, which
	 * markPendingRefresh opens again when the page is shown.
	 */
	@Override
	public final void onPendingRefreshDone(boolean flag)
	{
		super.onPendingRefreshDone(true);
		// The chart settings dialog is closed first so it does not stay over a page that is being
		// reset.
		Dialog dialog = chartDialog;
		if (dialog != null && dialog.isShowing())
		{
			chartDialog.dismiss();
		}
		DataSource source = watchList;
		if (source != null)
		{
			source.unsubscribe(this);
			watchList = null;
		}
		isCoreReady();
		chartData = null;
		// The code must be read before setQuote(null) clears quote, or the symbol to reopen would
		// be lost.
		pendingCode = quote != null ? quote.code : null;
		setQuote(null);
		// The view reset runs on the UI thread because this method can be reached from another
		// thread.
		MarketHelper.runOnUi(new ViewStateTask(this, 1), activity);
		StringUtils.clearDate(currentDate);
		chartType = ChartType.Stick;
		period = ChartPeriod.OneYear;
		fastPeriod = 14;
		slowPeriod = 10;
		thirdPeriod = 20;
		fourthPeriod = 50;
		setOverlayShown(false);
		isRefreshing = false;
	}

	@Override
	public final void onDataSubscribed(Entity entity, Quote quote)
	{
		// Branches on the ordinal of the entity level. Level 1 answers a symbol request, level 10
		// carries a ModelRef with bar data, and level 11 is handed to the chart panel. Other
		// levels are ignored.
		int type = ArrayUtils.ordinal(entity.level);
		int compact = 1;
		if (type != 1)
		{
			if (type != 10)
			{
				if (type == 11)
				{
					ChartPanel panel = chartListener;
					if (panel != null)
					{
						panel.onDataReceived(entity);
					}
				}
			}
			else if (entity instanceof ModelRef)
			{
				ModelRef modelref = (ModelRef)entity;
				Quote current = this.quote;
				// A reply for another security skips the image request and falls through to clear
				// the label and end the refresh.
				if (current != null && MarketHelper.isSameSecurity(modelref.text, current.code))
				{
					setChartData(modelref.source);
					if (this.quote != null)
					{
						View chartImage = (ImageView)views.closeView;
						double d;
						// The request is scaled by view width. Example: a 1600 px wide view gives
						// 1600/1280 = 1.25 > 1, so scale 0.4 and 640 px. A 1000 px view gives
						// scale 0.8 and 800 px. A missing view requests 0 by 0.
						if ((chartImage != null ? chartImage.getWidth() / 1280D : 0D) > 1D)
						{
							d = 0.40000000000000002D;
						}
						else
						{
							d = 0.80000000000000004D;
						}
						AppSettings appSettings = settings;
						if (appSettings.layoutMode != 3)
						{
							compact = 0;
						}
						int width = chartImage != null ? (int)(chartImage.getWidth() * d) : 0;
						int height = chartImage != null ? (int)(chartImage.getHeight() * d) : 0;
						// Black theme sends background 3 in layout mode 3 and 10 otherwise; any
						// other theme sends 0.
						int background = appSettings.theme == Theme.Black ? appSettings.layoutMode == 3 ? 3 : 10 : 0;
						// In layout mode 3, compact stays 1 and all four period arguments are
						// Integer.MIN_VALUE. Otherwise the stored periods are sent.
						int j = compact != 0 ? Integer.MIN_VALUE : fastPeriod;
						int k = compact != 0 ? Integer.MIN_VALUE : slowPeriod;
						int l = compact != 0 ? Integer.MIN_VALUE : thirdPeriod;
						int i1 = compact == 0 ? fourthPeriod : Integer.MIN_VALUE;
						String s1 = tradeState.chartUrl(this.quote.code, width, height, background, chartType.value, period.days, j, k, l, i1);
						if (!StringUtils.isEmpty(s1) && URLUtil.isValidUrl(s1))
						{
							// The image is fetched on a new thread. Returning here leaves
							// isRefreshing set, so no reload starts while the download is pending.
							new Thread(new ImageLoadTask(this, s1, 0)).start();
							return;
						}
					}
				}
				// Each path that reaches here without starting a download clears the label, hides
				// the overlay and allows the next reload.
				setChartData(null);
				setOverlayShown(false);
				isRefreshing = false;
			}
		}
		else if (MarketHelper.isSameSecurity(entity.text, pendingText))
		{
			// An active reply adopts the quote, remembers its code in pendingCode and reloads the
			// chart for it.
			if (entity.active)
			{
				setQuote(quote);
				pendingCode = this.quote != null ? this.quote.code : null;
				reloadChart();
			}
			else if (!StringUtils.isEmpty(pendingCode) && !isCoreReady())
			{
				if (!MarketHelper.isSameSecurity(pendingCode, pendingText))
				{
					if (this.quote == null)
					{
						dispatchSymbolTextRaw(pendingText = pendingCode, 2);
						return;
					}
					AlertDialogs.showInvalidSymbol(pendingText);
				}
			}
			else if (!entity.silent)
			{
				AlertDialogs.showInvalidSymbol(pendingText);
			}
			// Clearing pendingText means a late duplicate reply no longer matches. The symbol
			// fields then go back to the current quote.
			pendingText = null;
			updateSymbolFields();
		}
	}

	@Override
	public final void setOverlayShown(boolean flag)
	{
		super.setOverlayShown(flag);
		// The overlay visibility change is posted to the UI thread through mode 1 of
		// VisibilityTask.
		MarketHelper.runOnUi(new VisibilityTask(this, flag, 1), activity);
	}

	@Override
	public final void setCurrentDate(Date date)
	{
		super.setCurrentDate(date);
		// An empty date is replaced in place with the info server's time, so currentDate always
		// holds a real time afterwards.
		if (StringUtils.isEmptyDate(date))
		{
			currentDate.setTime(connection.getInfoServerDate().getTime());
		}
		// The controller refresh is told whether pendingCode looks like a path.
		refreshController(MarketHelper.isPathLike(pendingCode));
	}

	@Override
	public final void onFocusLost(CustEditText edittext)
	{
		// Fields are restored only when the symbol field lost focus with no lookup pending. This
		// drops half-typed text instead of leaving it shown.
		handleFocus(edittext, false);
		if (edittext == (CustEditText)views.titleRow && StringUtils.isEmpty(pendingText)) {
			updateSymbolFields();
		}
	}

	@Override
	public final void onLayoutChanged(Language language)
	{
		// Runs when the display language changes and re-applies every language-dependent text.
		updateTitleWidth();
		refreshAllFields();
		if (stockPad != null)
		{
			stockPad.updateButtons();
		}
		if (numPad != null)
		{
			PadListener padListener = numPad;
			int capLength = padListener.capLength;
			// The pad's cap text is reapplied only when a cap length greater than zero is set.
			if (capLength > 0)
			{
				((CustEditText)padListener.binding.g).setCapText(capLength);
			}
		}
		ChartSettingView settingView = chartView;
		if (settingView != null && settingView.views != null)
		{
			settingView.runOnView(new ChartSettingStyleTask(settingView, 0));
		}
		setViewTextRes((Button)views.subtitleView, StringIds.BTN_UNDRLY_STOCK);
		setViewTextRes(views.bannerText, StringIds.LBL_SERVICE_UNAVAILABLE);
		Quote q = quote;
		// A placeholder quote is used when none is shown so the symbol and name fields are redrawn
		// as empty.
		if (q == null) {
			q = new Quote(null);
		}
		updateField(QuoteField.Symbol, q);
		updateField(QuoteField.LongName, q);
		// The reload lets the web chart URL pick up the new Lang parameter.
		reloadChart();
	}

	@Override
	public final void onStockSearch()
	{
		// In layout mode 3 the panel gets -1 and screen height minus 95 with Any animation.
		// Otherwise it gets 40% of the screen width and 70% of the height, centered. Example: a
		// 1080 by 1920 screen passes 432 and 1344.
		AppSettings appSettings = settings;
		int i;
		if (appSettings.layoutMode == 3)
		{
			i = 1;
		}
		else
		{
			i = 0;
		}
		// The panel is created on first use and reused, with this fragment as its listener.
		if (chartListener == null)
		{
			chartListener = new ChartPanel();
			chartListener.listener = this;
		}
		int posX;
		int posY = appSettings.screenHeight;
		if (i != 0)
		{
			posX = -1;
		}
		else
		{
			posX = (int)((double)appSettings.screenWidth * 0.40000000000000002D);
		}
		if (i != 0)
		{
			posY -= 95;
		}
		else
		{
			posY = (int)((double)posY * 0.69999999999999996D);
		}
		showPopover(posX, posY, null, chartListener, i != 0 ? AnimationType.Any : AnimationType.Center, false);
	}

	@Override
	public final void onStateChanged(Theme colortheme)
	{
		// Re-colors every view for the new theme. Each view is null-checked because the theme can
		// change before onCreateView has bound them.
		super.onStateChanged(colortheme);
		if (views == null)
		{
			return;
		}
		else
		{
			if (views.wrapperView != null)
			{
				views.wrapperView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_CHART_TOP));
			}
			if (((View) (views.footerView)) != null)
			{
				views.footerView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
			}
			if (views.labelText != null)
			{
				views.labelText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
			}
			if ((ImageView)views.iconView != null)
			{
				((ImageView)views.iconView).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_STAR));
			}
			if ((CustImageButton)views.backButton != null)
			{
				((CustImageButton)views.backButton).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_CHART_SETTING));
			}
			if (views.titleText != null)
			{
				views.titleText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_STOCK_INPUT));
			}
			if ((CustEditText)views.titleRow != null)
			{
				((CustEditText)views.titleRow).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_STOCK_INPUT));
			}
			if (views.bannerText != null)
			{
				views.bannerText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
			}
			if ((ImageView)views.statusView != null)
			{
				((ImageView)views.statusView).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_LEFT));
				((ImageView)views.statusView).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_CHART_LINE));
				((ImageView)views.statusView).setScaleType(ImageView.ScaleType.FIT_CENTER);
				((ImageView)views.statusView).setPadding(0, 3, 0, 3);
			}
			if ((ImageView)views.iconLayout != null)
			{
				((ImageView)views.iconLayout).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));
				((ImageView)views.iconLayout).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_CHART_BAR));
				((ImageView)views.iconLayout).setScaleType(ImageView.ScaleType.FIT_CENTER);
				((ImageView)views.iconLayout).setPadding(0, 3, 0, 3);
			}
			if ((ImageView)views.bannerLabel != null)
			{
				((ImageView)views.bannerLabel).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_RIGHT));
				((ImageView)views.bannerLabel).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_CHART_STICK));
				((ImageView)views.bannerLabel).setScaleType(ImageView.ScaleType.FIT_CENTER);
				((ImageView)views.bannerLabel).setPadding(0, 3, 0, 3);
			}
			if ((TextView)views.logoView != null)
			{
				((TextView)views.logoView).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				((TextView)views.logoView).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_LEFT));
			}
			if ((TextView)views.dividerView != null)
			{
				((TextView)views.dividerView).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				((TextView)views.dividerView).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));
			}
			if ((TextView)views.bannerView != null)
			{
				((TextView)views.bannerView).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				((TextView)views.bannerView).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));
			}
			if ((TextView)views.bannerLayout != null)
			{
				((TextView)views.bannerLayout).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				((TextView)views.bannerLayout).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER));
			}
			if ((TextView)views.rootView != null)
			{
				((TextView)views.rootView).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				((TextView)views.rootView).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_ROUNDED_GROUP_BTN_RIGHT));
			}
			WorkspaceFragment.applyThemeBackground((ViewGroup)views.detailView, ColorRes.BGCOLOR_PANEL_SOLID);
			WorkspaceFragment.applyThemeBackground(views.spacerView, ColorRes.BDCOLOR_SEP_DEF);
			if ((CustImageButton)views.actionView != null)
			{
				// The drawer button's Boolean tag is set in onViewCreated and flipped by
				// toggleDrawer. true selects the down arrow and false the up arrow.
				boolean flag = (Boolean)((CustImageButton)views.actionView).getTag();
				WorkspaceFragment.applyBackgroundResource((CustImageButton)views.actionView, flag ? ColorRes.DRAW_BTN_EXPAND_DOWN : ColorRes.DRAW_BTN_EXPAND_UP);
			}
			if (numPad != null)
			{
				PadListener padlistener = numPad;
				// The number pad background, every key and its extra image button are re-skinned
				// with the pad key drawable.
				androidx.fragment.app.f_2 binding = padlistener.binding;
				((RelativeLayout)binding.f).setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_UC_NUMPAD));
				for (Button button : (ArrayList<Button>)padlistener.keys)
				{
					button.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_PADKEY));
				}
				((ImageButton)binding.h).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_PADKEY));
			}
			ChartSettingView settingView = chartView;
			if (settingView != null && settingView.views != null)
			{
				settingView.runOnView(new ChartSettingStyleTask(settingView, 1));
			}
			if ((Button)views.subtitleView != null)
			{
				((Button)views.subtitleView).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_UDRLY));
			}
			if (views.messageText != null)
			{
				views.messageText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE));
				views.messageText.setBackgroundResource(DrawableIds.border_val_b);
			}
			// Reloading makes the chart request use the background or theme value of the new
			// theme.
			reloadChart();
			return;
		}
	}

	@Override
	public final void l1(Context context)
	{
		super.l1(context);
	}

	@Override
	public final void m1(Bundle bundle)
	{
		super.m1(bundle);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		// Inflates the chart layout and binds each widget into the shared views holder that the
		// other methods read.
		View inflatedView = layoutinflater.inflate(LayoutIds.chart_view_ctrl, viewgroup, false);
		views.wrapperView = inflatedView.findViewById(ViewIds.view_bgImageTop);
		views.footerView = inflatedView.findViewById(ViewIds.view_Container_Sep);
		views.titleRow = (CustEditText)inflatedView.findViewById(ViewIds.txt_Symbol);
		views.titleText = (TextView)inflatedView.findViewById(ViewIds.lblVal_SymbolName);
		views.labelText = (TextView)inflatedView.findViewById(ViewIds.lblVal_OHLCV);
		views.messageText = (TextView)inflatedView.findViewById(ViewIds.lblVal_Market);
		views.iconImage = (ImageButton)inflatedView.findViewById(ViewIds.btn_StockSearch);
		views.headerLayout = (ImageButton)inflatedView.findViewById(ViewIds.btn_AddToMyQuote);
		views.closeView = (ImageView)inflatedView.findViewById(ViewIds.imgView_Chart);
		views.iconView = (ImageView)inflatedView.findViewById(ViewIds.img_myquote);
		views.subtitleView = (Button)inflatedView.findViewById(ViewIds.btn_UdrlyStock);
		views.contentView = (CustWebView)inflatedView.findViewById(ViewIds.webView_Chart);
		views.backButton = (CustImageButton)inflatedView.findViewById(ViewIds.btn_Setting);
		views.bannerText = (TextView)inflatedView.findViewById(ViewIds.lbl_Unavailable);
		views.logoView = (TextView)inflatedView.findViewById(ViewIds.textView_DayRangeOneMonth);
		views.dividerView = (TextView)inflatedView.findViewById(ViewIds.textView_DayRangeTwoMonth);
		views.bannerView = (TextView)inflatedView.findViewById(ViewIds.textView_DayRangeThreeMonth);
		views.bannerLayout = (TextView)inflatedView.findViewById(ViewIds.textView_DayRangeSixMonth);
		views.rootView = (TextView)inflatedView.findViewById(ViewIds.textView_DayRangeOneYear);
		views.iconLayout = (ImageView)inflatedView.findViewById(ViewIds.imageView_TypeBar);
		views.statusView = (ImageView)inflatedView.findViewById(ViewIds.imageView_TypeLine);
		views.bannerLabel = (ImageView)inflatedView.findViewById(ViewIds.imageView_TypeStick);
		views.detailView = (ViewGroup)inflatedView.findViewById(ViewIds.view_Panel);
		views.spacerView = inflatedView.findViewById(ViewIds.view_Panel_sep);
		views.actionView = (CustImageButton)inflatedView.findViewById(ViewIds.btn_ChartSetting_Drawer);
		// The settings view lives inside a 350 by 450 dialog anchored to the settings button.
		chartView = new ChartSettingView(activity);
		chartView.listener = this;
		chartDialog = new AnchoredDialog(activity);
		chartDialog.setSize(350, 450);
		chartDialog.anchorView = (CustImageButton)views.backButton;
		chartDialog.alignment = 2;
		chartDialog.setContentView(chartView);
		// Web chart mode hides the OHLCV label and the settings button and shows the web view.
		// Image mode does the reverse.
		views.labelText.setVisibility(tradeState.useWebChart ? View.INVISIBLE : View.VISIBLE);
		((CustImageButton)views.backButton).setVisibility(tradeState.useWebChart ? View.INVISIBLE : View.VISIBLE);
		((CustWebView)views.contentView).setVisibility(!tradeState.useWebChart ? View.INVISIBLE : View.VISIBLE);
		return inflatedView;
	}

	@Override
	public final void o1()
	{
		H = true;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
	}

	/**
	 * Rejects badly formed symbols with an alert and restores the fields. Otherwise it records the
	 * symbol in pendingText and dispatches a lookup whose reply arrives in onDataSubscribed.
	 */
	public final void openSymbol(String s, boolean flag)
	{
		if (StringUtils.isEmpty(s))
		{
			return;
		}
		// Normalizes with Market.Local before validating, so the format check and the duplicate
		// check both see the normalized form.
		String s1 = MarketHelper.normalizeSymbol(s, Market.Local, 2);
		if (!MarketHelper.isValidFormat(s1))
		{
			AlertDialogs.showInvalidSymbol(s1);
			updateSymbolFields();
			return;
		}
		// A non-forced request for the symbol already in pendingCode is skipped while the core is
		// not ready, which avoids a repeat lookup.
		if (!flag && !isCoreReady() && MarketHelper.isSameSecurity(s1, pendingCode))
		{
			return;
		}
		pendingText = s1;
		// When the core is ready, controller data is refreshed before the new lookup goes out.
		if (isCoreReady())
		{
			refreshControllerData(false);
		}
		dispatchSymbolTextRaw(pendingText, 2);
	}

	@Override
	public final void q1()
	{
		H = true;
	}

	/**
	 * Re-entry guard: a reload while one is pending does nothing until the pending load or one of
	 * the clearing paths resets isRefreshing.
	 */
	public final void reloadChart()
	{
		if (isRefreshing)
		{
			return;
		}
		isRefreshing = true;
		setOverlayShown(true);
		boolean flag;
		if (quote != null)
		{
			// Loading is allowed only with a quote, and when the customer flag is set only for
			// Local exchange codes.
			flag = !ModuleRegistry.isHkCustomerFlag() || MarketHelper.getExchange(quote.code) == Market.Local;
		}
		else
		{
			flag = false;
		}
		String s;
		if (quote != null)
		{
			s = quote.code;
		}
		else
		{
			s = null;
		}
		if (tradeState.useWebChart)
		{
			// Web chart mode: the chart page is built as a URL and shown in the web view.
			String s2;
			if (flag)
			{
				String symbol = "";
				if (StringUtils.isEmpty(s))
				{
					s2 = "";
				}
				else
				{
					if (!StringUtils.isEmpty(s))
					{
						String normalized = MarketHelper.normalizeSymbol(s, Market.None, 2);
						// A leading slash is dropped from the normalized symbol. Example: "/ABC"
						// becomes "ABC".
						symbol = !StringUtils.isEmpty(normalized) && normalized.startsWith("/") ? normalized.substring(1) : normalized;
					}
					Locale locale = Locale.US;
					// The stream host plus "/mobile" is URL-encoded because it travels as the DSrc
					// query value.
					String dataSource = ChineseConverter.urlEncode(String.format(locale, "%s/mobile", tradeState.streamHost));
					AppSettings appSettings = UrlBuilder.userSettings;
					int chartMode = appSettings.chartMode;
					String host = StringUtils.isEmpty(tradeState.streamPath) ? "ws.marketdata.example" : tradeState.streamPath;
					String lang;
					// Maps the language ordinal to a locale tag. Any unlisted ordinal gets "en".
					switch (appSettings.language.ordinal())
					{
						case 1:
							lang = "zh-Hant";
							break;
						case 2:
							lang = "zh-Hans";
							break;
						case 4:
							lang = "vi";
							break;
						case 6:
							lang = "ja";
							break;
						case 7:
							lang = "ko";
							break;
						case 8:
							lang = "fr";
							break;
						case 9:
							lang = "es";
							break;
						default:
							lang = "en";
							break;
					}
					// The theme parameter is "dark" only for theme ordinal 1. Mode is always sent
					// as 0.
					s2 = String.format(locale, "%s%s%s?Seckey=%s&theme=%s&Lang=%s&Mode=%d&Sym=%s&DSrc=%s",
							"https://", host, "WebChart/Chart.aspx", UrlBuilder.appState.getSessionToken(),
							appSettings.theme.ordinal() != 1 ? "light" : "dark", lang, 0, symbol, dataSource);
				}
			}
			else
			{
				s2 = null;
			}
			boolean flag1;
			// An empty or malformed URL skips loading and clears the refresh state at once.
			if (!StringUtils.isEmpty(s2) && URLUtil.isValidUrl(s2))
			{
				flag1 = true;
			}
			else
			{
				flag1 = false;
			}
			if (flag1)
			{
				// Loading through mode 1 of ImageLoadTask runs on the UI thread, since web views
				// must be used there.
				MarketHelper.runOnUi(new ImageLoadTask(this, s2, 1), activity);
			}
			else
			{
				setOverlayShown(false);
				isRefreshing = false;
			}
			// The web view is shown only when a valid URL was built.
			MarketHelper.runOnUi(new VisibilityTask(this, flag1, 2), activity);
		}
		else
		{
			// Uses the same size, background and period rules as the bar data reply in
			// onDataSubscribed.
			View chartImage = (ImageView)views.closeView;
			double d;
			if ((chartImage != null ? chartImage.getWidth() / 1280D : 0D) > 1D)
			{
				d = 0.40000000000000002D;
			}
			else
			{
				d = 0.80000000000000004D;
			}
			AppSettings appSettings = settings;
			int j1;
			if (appSettings.layoutMode == 3)
			{
				j1 = 1;
			}
			else
			{
				j1 = 0;
			}
			int width = chartImage != null ? (int)(chartImage.getWidth() * d) : 0;
			int height = chartImage != null ? (int)(chartImage.getHeight() * d) : 0;
			int background = appSettings.theme == Theme.Black ? appSettings.layoutMode == 3 ? 3 : 10 : 0;
			int k1 = j1 != 0 ? Integer.MIN_VALUE : fastPeriod;
			int l1 = j1 != 0 ? Integer.MIN_VALUE : slowPeriod;
			int i2 = j1 != 0 ? Integer.MIN_VALUE : thirdPeriod;
			int i_1 = j1 != 0 ? Integer.MIN_VALUE : fourthPeriod;
			tradeState.chartUrl(s, width, height, background, chartType.value, period.days, k1, l1, i2, i_1);
			if (flag)
			{
				Quote current = quote;
				if (current != null)
				{
					int dayRange = period.days;
					String code = current.code;
					String url;
					if (StringUtils.isEmpty(code))
					{
						url = null;
					}
					else
					{
						// If the host, session token or code is missing, or the day range is
						// unset, nothing is appended. The URL is then empty and the code falls
						// through to clear the label.
						StringBuilder builder = new StringBuilder();
						String host = tradeState.chartHost;
						String secKey = UrlBuilder.appState.getSessionToken();
						if (!StringUtils.isEmpty(host) && !StringUtils.isEmpty(secKey) && !StringUtils.isEmpty(code) && dayRange != Integer.MIN_VALUE)
						{
							Locale locale = Locale.US;
							builder.append(String.format(locale, "%s://%s/%s?", "https", host, "mobile/chart.aspx"));
							builder.append(String.format(locale, "seckey=%s", secKey));
							builder.append(String.format(locale, "&chartid=%s", "hchart"));
							builder.append(String.format(locale, "&format=%s", "0"));
							// The day range is period.days, so changing the period changes the
							// requested history.
							builder.append(String.format(locale, "&dayrange=%d", Integer.valueOf(dayRange)));
							builder.append(String.format(locale, "&item=%s", ChineseConverter.urlEncode(code)));
						}
						url = builder.toString();
					}
					if (!StringUtils.isEmpty(url))
					{
						// The event carries type 11, the URL and the symbol with the chart
						// request.
						Event requestTracker = new Event();
						requestTracker.url = url;
						requestTracker.type = 11;
						requestTracker.setSymbol(quote.code);
						dispatchRequestWithText(url, requestTracker);
						// Returning keeps isRefreshing set until the bar data reply arrives.
						return;
					}
				}
			}
			setChartData(null);
			setOverlayShown(false);
			isRefreshing = false;
		}
	}

	@Override
	public final void onStockGo(String s, Market market)
	{
		if (StringUtils.isEmpty(s))
		{
			return;
		}
		String s1;
		// With the stock pad the given market is applied while normalizing. Typed text goes
		// through as-is, and openSymbol still normalizes it with Market.Local.
		if (settings.stockPadEnabled)
		{
			s1 = MarketHelper.normalizeSymbol(s, market, 2);
		}
		else
		{
			s1 = s;
		}
		openSymbol(s1, false);
		scheduleUpdate();
	}

	/**
	 * Slides the bottom panel and its toggle button, but only in display modes 2 and 3.
	 */
	public final void toggleDrawer(View view)
	{
		int mode = displayMode;
		if (mode != 2 && mode != 3)
		{
			return;
		}
		// The tag holds the current state and is inverted. Example: the initial TRUE from
		// onViewCreated gives false, so the panel moves down by 51 scaled to pixels and gets the
		// up arrow. The next tap moves it back to 0.
		boolean flag = !(Boolean)view.getTag();
		int offset = MarketHelper.screen.toPixels(51);
		int drawable;
		if (flag)
		{
			drawable = ColorRes.DRAW_BTN_EXPAND_DOWN;
			offset = 0;
		}
		else
		{
			drawable = ColorRes.DRAW_BTN_EXPAND_UP;
		}
		ViewPropertyAnimator animator = ((ViewGroup)views.detailView).animate();
		long duration = 100;
		animator.setDuration(duration).translationY(offset);
		((CustImageButton)views.actionView).animate().setDuration(duration).translationY(offset).setListener(new AnimationEndListener(this, drawable, 0));
		((ImageView)views.closeView).setTag(Boolean.valueOf(flag));
		((CustImageButton)views.actionView).setTag(Boolean.valueOf(flag));
	}

	@Override
	public final void onPause()
	{
		super.onPause();
	}

	public final void updateField(QuoteField field, Quote quote)
	{
		// A missing quote or the Nominal field is ignored.
		if (quote == null || field == QuoteField.Nominal)
		{
			return;
		}
		// Only the symbol, long name and underlying symbol fields are shown here.
		int ordinal = field.ordinal();
		boolean flag = true;
		StyleType style = StyleType.StyleDefWhite;
		if (ordinal != 189)
		{
			if (ordinal != 193)
			{
				if (ordinal == 342)
				{
					// The underlying button shows only for warrants or derivatives that have an
					// underlying code. Otherwise it is hidden with blank text.
					if (!quote.isWarrant() && !quote.isDerivative())
					{
						flag = false;
					}
					boolean flag2 = MarketHelper.hasValue(quote.underlyingCode);
					int i = !flag || !flag2 ? View.INVISIBLE : View.VISIBLE;
					String s = flag && flag2 ? quote.underlyingCode : "";
					MarketHelper.runOnUi(new androidx.activity.DispatchRunnable(this, s, i, 15), activity);
				}
			}
			else
			{
				setViewTextStatus(views.titleText, quote.getLongName(settings.language), style);
			}
		}
		else
		{
			String code = quote.code;
			String label = DisplayFormats.marketButtonLabel(MarketHelper.getExchange(code), false);
			// The market button is enabled only when a label exists for the exchange and the quote
			// is neither a warrant nor a derivative.
			boolean flag3 = StringUtils.isEmpty(label) || quote.isWarrant() || quote.isDerivative() ? false : flag;
			MarketHelper.runOnUi(new ButtonStateUpdater(this, label, flag3, 7), activity);
			setViewTextStatus((CustEditText)views.titleRow, DisplayFormats.formatFieldValue(FormatType.FormatSymbol, code), style);
			// The watch star is rechecked whenever the symbol field is redrawn.
			updateWatchState();
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// The overlay is shown on resume until the delayed view-state task and any reload finish.
		setOverlayShown(true);
		if (views != null)
		{
			updateChartTypeButtons();
			updatePeriodButtons();
		}
		// Mode 0 of ViewStateTask is posted to the main looper 100 ms later.
		new Handler(Looper.getMainLooper()).postDelayed(new ViewStateTask(this, 0), 100L);
	}

	public final void setQuote(Quote quote2)
	{
		// Animations stay off while the quote is swapped so the field redraws happen at once.
		animationsEnabled = false;
		DataSource current = quote;
		ArrayList list = dataFields;
		if (current != null)
		{
			// The old quote is unsubscribed and released through dispatchSymbolRequest before the
			// new one is attached. This keeps events of the old quote from reaching onEvent.
			current.unsubscribeFields(this, list);
			dispatchSymbolRequest(quote.code, 2);
			quote = null;
		}
		if (quote2 != null)
		{
			if (isCoreReady())
			{
				// When the core is ready, a clone is kept rather than the given instance.
				quote2 = (Quote)quote2.clone();
			}
			quote = quote2;
			quote2.subscribeFields(this, list);
		}
		refreshAllFields();
		// Passing null resets currentDate to the info server's time, because setCurrentDate treats
		// an empty date that way.
		setCurrentDate(null);
		animationsEnabled = true;
	}

	/** The quote screen hands in its quote before showing the chart; markPendingRefresh opens it. */
	@Override
	public final void onDataChanged(Object data, boolean flag)
	{
		if (data instanceof Quote)
		{
			pendingText = ((Quote)data).symbol;
		}
	}

	@Override
	public final void onEvent(DataSource source, QuoteField field)
	{
		super.onEvent(source, field);
		// Field updates are applied only for the quote currently shown. Events from a watch list
		// other than the subscribed one are ignored.
		if (source instanceof Quote)
		{
			Quote changed = (Quote)source;
			if (changed.equals(quote))
			{
				updateField(field, changed);
			}
		}
		else if ((source instanceof WatchList) && ((WatchList)source).equals(watchList))
		{
			updateWatchState();
		}
	}

	public final void setChartData(BarRecord barrecord)
	{
		// Replaces the current bar record and redraws the OHLCV label.
		String s = null;
		if (chartData != null)
		{
			// The old record is dropped before the new one is stored. refreshAllFields passes
			// chartData itself, and it survives because the argument still holds the reference.
			chartBitmap = null;
			chartData = null;
		}
		if (barrecord != null)
		{
			chartData = barrecord;
		}
		if (chartData != null)
		{
			Locale locale = Locale.US;
			Object avalueobj[] = new Object[6];
			Object avalueobj1[] = new Object[2];
			avalueobj1[0] = MarketHelper.getString2(StringIds.LBL_CHART_VOL);
			avalueobj1[1] = DisplayFormats.formatQuoteField(FormatType.Volume, Double.valueOf(chartData.volume), Integer.MIN_VALUE);
			avalueobj[0] = String.format(locale, "%s%s", avalueobj1);
			Object avalueobj2[] = new Object[2];
			avalueobj2[0] = MarketHelper.getString2(StringIds.LBL_CHART_CLOSE);
			avalueobj2[1] = DisplayFormats.formatQuoteField(FormatType.PrevClose, Double.valueOf(chartData.close), Integer.MIN_VALUE);
			avalueobj[1] = String.format(locale, "%s%s", avalueobj2);
			Object avalueobj3[] = new Object[2];
			avalueobj3[0] = MarketHelper.getString2(StringIds.LBL_CHART_LOW);
			avalueobj3[1] = DisplayFormats.formatQuoteField(FormatType.Low, Double.valueOf(chartData.low), Integer.MIN_VALUE);
			avalueobj[2] = String.format(locale, "%s%s", avalueobj3);
			Object avalueobj4[] = new Object[2];
			avalueobj4[0] = MarketHelper.getString2(StringIds.LBL_CHART_HIGH);
			avalueobj4[1] = DisplayFormats.formatQuoteField(FormatType.High, Double.valueOf(chartData.high), Integer.MIN_VALUE);
			avalueobj[3] = String.format(locale, "%s%s", avalueobj4);
			Object avalueobj5[] = new Object[2];
			avalueobj5[0] = MarketHelper.getString2(StringIds.LBL_CHART_OPEN);
			avalueobj5[1] = DisplayFormats.formatQuoteField(FormatType.Open, Double.valueOf(chartData.open), Integer.MIN_VALUE);
			avalueobj[4] = String.format(locale, "%s%s", avalueobj5);
			avalueobj[5] = DisplayFormats.formatDateField(FormatType.ChartDate, chartData.date);
			// Builds volume, close, low, high and open values, each after its label, then the date
			// in brackets. With no record the label shows "[-]".
			s = String.format(locale, "%s %s %s %s %s [%s]", avalueobj);
		}
		setViewText(views.labelText, s == null ? "[-]" : s);
		return;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	public final void refreshAllFields()
	{
		Quote q = quote;
		// An empty placeholder quote makes every field redraw as blank when no quote is shown.
		if (q == null) {
			q = new Quote("");
		}
		for (QuoteField field : (ArrayList<QuoteField>)dataFields)
		{
			updateField(field, q);
		}
		// Redraws the OHLCV label from the record already held.
		setChartData(chartData);
	}

	@Override
	public final void onClearClicked(CustEditText custedittext)
	{
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}

	public final void updatePeriodButtons()
	{
		int colorRes = ColorRes.FGCOLOR_TEXT_DEF_WHITE;
		int i = MarketHelper.getThemeColor(colorRes);
		int j_1 = MarketHelper.getThemeColor(colorRes);
		boolean flag = period.equals(ChartPeriod.OneMonth);
		boolean flag1 = period.equals(ChartPeriod.TwoMonth);
		boolean flag2 = period.equals(ChartPeriod.ThreeMonth);
		boolean flag3 = period.equals(ChartPeriod.SixMonth);
		boolean flag4 = period.equals(ChartPeriod.OneYear);
		// One flag per period lets the UI task highlight the selected label and reset the others.
		MarketHelper.runOnUi(new TextColorUpdater(this, flag, i, j_1, flag1, flag2, flag3, flag4), activity);
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		// Each ClickHandler mode selects the action for its view. The period tags set here are
		// read by onPeriodClick.
		if ((CustEditText)views.titleRow != null)
		{
			((CustEditText)views.titleRow).callbacks = this;
		}
		if ((ImageButton)views.headerLayout != null)
		{
			((ImageButton)views.headerLayout).setOnClickListener(new ClickHandler(this, 4));
		}
		if ((Button)views.subtitleView != null)
		{
			((Button)views.subtitleView).setOnClickListener(new ClickHandler(this, 5));
		}
		if ((CustImageButton)views.backButton != null)
		{
			((CustImageButton)views.backButton).setOnClickListener(new ClickHandler(this, 6));
		}
		if ((TextView)views.logoView != null)
		{
			((TextView)views.logoView).setText("1M");
			((TextView)views.logoView).setTag(ChartPeriod.OneMonth);
			((TextView)views.logoView).setOnClickListener(new ClickHandler(this, 7));
		}
		if ((TextView)views.dividerView != null)
		{
			((TextView)views.dividerView).setText("2M");
			((TextView)views.dividerView).setTag(ChartPeriod.TwoMonth);
			((TextView)views.dividerView).setOnClickListener(new ClickHandler(this, 8));
		}
		if ((TextView)views.bannerView != null)
		{
			((TextView)views.bannerView).setText("3M");
			((TextView)views.bannerView).setTag(ChartPeriod.ThreeMonth);
			((TextView)views.bannerView).setOnClickListener(new ClickHandler(this, 9));
		}
		if ((TextView)views.bannerLayout != null)
		{
			((TextView)views.bannerLayout).setText("6M");
			((TextView)views.bannerLayout).setTag(ChartPeriod.SixMonth);
			((TextView)views.bannerLayout).setOnClickListener(new ClickHandler(this, 10));
		}
		if ((TextView)views.rootView != null)
		{
			((TextView)views.rootView).setText("1Y");
			((TextView)views.rootView).setTag(ChartPeriod.OneYear);
			((TextView)views.rootView).setOnClickListener(new ClickHandler(this, 11));
		}
		if ((ImageView)views.iconLayout != null)
		{
			((ImageView)views.iconLayout).setOnClickListener(new ClickHandler(this, 12));
		}
		if ((ImageView)views.statusView != null)
		{
			((ImageView)views.statusView).setOnClickListener(new ClickHandler(this, 0));
		}
		if ((ImageView)views.bannerLabel != null)
		{
			((ImageView)views.bannerLabel).setOnClickListener(new ClickHandler(this, 1));
		}
		// TRUE is the starting state that toggleDrawer and the theme code read from these tags.
		if ((ImageView)views.closeView != null)
		{
			((ImageView)views.closeView).setTag(Boolean.TRUE);
			((ImageView)views.closeView).setOnClickListener(new ClickHandler(this, 2));
		}
		if ((CustImageButton)views.actionView != null)
		{
			((CustImageButton)views.actionView).setTag(Boolean.TRUE);
			((CustImageButton)views.actionView).setOnClickListener(new ClickHandler(this, 3));
		}
		WebView webView = (CustWebView)views.contentView;
		if (webView != null)
		{
			// JavaScript is enabled because the web chart page is loaded into this view.
			webView.getSettings().setJavaScriptEnabled(true);
			ChartWebViewClient chartwebviewclient = new ChartWebViewClient(1, this);
			((CustWebView)views.contentView).setWebViewClient(chartwebviewclient);
		}
		boolean flag;
		// Layout mode 3 shows the drawer toggle and panel and hides the settings button. It also
		// disables the symbol field and removes its input background.
		if (settings.layoutMode == 3)
		{
			flag = true;
		}
		else
		{
			flag = false;
		}
		if ((CustImageButton)views.actionView != null)
		{
			((CustImageButton)views.actionView).setVisibility(flag ? View.VISIBLE : View.GONE);
		}
		if ((ViewGroup)views.detailView != null)
		{
			((ViewGroup)views.detailView).setVisibility(flag ? View.VISIBLE : View.GONE);
		}
		if ((CustImageButton)views.backButton != null)
		{
			((CustImageButton)views.backButton).setVisibility(!flag ? View.VISIBLE : View.GONE);
		}
		if ((CustEditText)views.titleRow != null)
		{
			((CustEditText)views.titleRow).setEnabled(!flag);
			((CustEditText)views.titleRow).setBackgroundResource(!flag ? DrawableIds.ic_stockinput : 0);
		}
	}

	public final void updateChartTypeButtons()
	{
		boolean flag = chartType.equals(ChartType.Bar);
		boolean flag1 = chartType.equals(ChartType.Line);
		boolean flag2 = chartType.equals(ChartType.Stick);
		// Each flag tells the task whether that type's button is selected. The task is posted with
		// runOnMainThread.
		MarketHelper.runOnMainThread(new ChartTypeButtonsTask(this, flag, flag1, flag2, 1));
	}

	public final void updateSymbolFields()
	{
		// An empty placeholder is used when no quote is shown so the fields clear.
		Quote q = quote;
		if (q == null) {
			q = new Quote(null);
		}
		updateField(QuoteField.Symbol, q);
		updateField(QuoteField.LongName, q);
		updateField(QuoteField.UdrlySymbolRaw, q);
	}

	public final void updateWatchState()
	{
		String s = null;
		if (quote != null)
		{
			Market market = Market.None;
			// The code is normalized with mode 4 before the watch list lookup. The result sets the
			// star through mode 0 of VisibilityTask.
			s = MarketHelper.normalizeSymbol(quote.code, market, 4);
		}
		boolean flag;
		if (watchList != null && watchList.contains(s))
		{
			flag = true;
		}
		else
		{
			flag = false;
		}
		MarketHelper.runOnUi(new VisibilityTask(this, flag, 0), activity);
	}

	/**
	 * Settings panel shown inside chartDialog; created in onCreateView.
	 */
	public ChartSettingView chartView;
	public AnchoredDialog chartDialog;
	public StockPadView stockPad;
	/**
	 * Popover panel for stock search, created on first use in onStockSearch. It also receives
	 * level 11 entities.
	 */
	public ChartPanel chartListener;
	public PadListener numPad;
	/**
	 * Quote currently shown. It is replaced only through setQuote, which moves the field
	 * subscriptions with it.
	 */
	public Quote quote;
	public final LoginViews views;
	public final ArrayList dataFields;
	public ChartType chartType;
	public ChartPeriod period;
	/**
	 * Cleared together with chartData whenever a new record replaces it.
	 */
	public Bitmap chartBitmap;
	public BarRecord chartData;
	public int fastPeriod;
	public int slowPeriod;
	public int thirdPeriod;
	public int fourthPeriod;
	/**
	 * Set while a chart load is pending. reloadChart does nothing while it is true.
	 */
	public boolean isRefreshing;
	/**
	 * Default watch list subscribed in markPendingRefresh and released in onPendingRefreshDone. It
	 * decides the star state.
	 */
	public WatchList watchList;
}
