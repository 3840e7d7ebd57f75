/*
 * Shows the fields of one bound stock quote in a detail panel and keeps them current. The
 * constructor fixes the field list, which is longer for VN. createView records each view the base
 * class builds into the shared views holder, keyed by field ordinal. bindQuote moves the panel's
 * listener registration to a new quote and its exchange. Events then reach onEvent, which routes
 * each changed field to updateField, while refresh redraws every column and applyTheme ends with a
 * refresh. updateField writes most labels directly and posts a few changes to the UI thread.
 */
package app.watchlist2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.base.SplitBarDrawable;
import app.banner.UiUpdateTask;
import app.cancelorder.ButtonStateTask;
import app.model2.Quote;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.lang.Language;
import app.exchange.ExchangeInfo;
import app.types.QuoteField;
import app.model.Region;
import app.types.Theme;
import app.quote.ui2.ActionRunnable;
import app.quote.ui2.StockNameView;
import app.resources.ColorRes;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.resources.StringIds;
import app.util.StyleType;
import app.util.ViewUtil;
import app.ui.ColorBarTask;

import java.util.ArrayList;
import java.util.Locale;

import portfolio.derivatives.DualSelectionState;

/** Stock quote detail panel */
public final class StockQuotePanel extends BaseDetailPanel implements DataListener {

	/**
	 * Fields this panel shows and subscribes to. bindQuote registers them on the quote, and
	 * refresh walks them in this order. The list is filled only in the constructor: 32 fields for
	 * VN, 9 for other regions.
	 */
	public final ArrayList<QuoteField> columns;
	/**
	 * Bar view that exists only for the VN region. When it is null, createView skips the
	 * symbol-aligned placement and updateField's bar task receives null.
	 */
	public View				separator;
	/**
	 * Currently bound quote, or null when nothing is bound. Change it only through bindQuote so
	 * listener registration stays paired with it.
	 */
	public Quote			quote;
	/**
	 * Exchange of the bound quote, listened to for MktStatus because updatePrices may show the
	 * closing price depending on market status.
	 */
	public ExchangeInfo		market;
	/**
	 * Checked state of the draw button. applyTheme uses it to pick checked or unchecked art, and
	 * updateField's case 189 resets it to false.
	 */
	public boolean			checked;

	/**
	 * References to the views captured in createView, by role. updateField and applyTheme read
	 * them back later.
	 */
	public final DualSelectionState views = new DualSelectionState();

	public StockQuotePanel(Activity activity, ViewGroup parent) {
		super(activity, parent);

		separator = null;
		quote = null;
		market = null;
		checked = false;

		// On screen type 3 the panel uses a single line with row height 40 in place of the base
		// values.
		if (settings.screenType == 3) {
			rowHeight = 40;
			lineCount = 1;
		}

		if (settings.region == Region.VN) {
			AppSettings appSettings = MarketHelper.appSettings;
			// Bar height is toPixels(3) and the right and bottom margins are toPixels(8). Width
			// starts at 0, and the ALIGN_LEFT/RIGHT rules added in createView decide the final
			// width.
			int col = appSettings.toPixels(3);
			int sz = appSettings.toPixels(8);
			separator = new View(this.activity);
			ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(0, col);
			lp.setMargins(0, 0, sz, sz);
			separator.setLayoutParams(lp);
		}

		columns = new ArrayList<QuoteField>();
		columns.clear();
		columns.add(QuoteField.Symbol);
		columns.add(QuoteField.LongName);
		columns.add(QuoteField.Nominal);
		columns.add(QuoteField.PrevClose);
		columns.add(QuoteField.NetChg);
		columns.add(QuoteField.PctChg);
		columns.add(QuoteField.Volume);
		columns.add(QuoteField.Value);

		// VN appends 24 more fields. Every other region appends only AFEFundFlow.
		if (settings.region == Region.VN) {
			columns.add(QuoteField.IndexType);
			columns.add(QuoteField.FlagCE_FL);
			columns.add(QuoteField.BidRatio);
			columns.add(QuoteField.BidQty);
			columns.add(QuoteField.ProjectedPrice);
			columns.add(QuoteField.BidPrice);
			columns.add(QuoteField.AskQty);
			columns.add(QuoteField.AskPrice);
			columns.add(QuoteField.ATFlagBid);
			columns.add(QuoteField.ATFlagAsk);
			columns.add(QuoteField.High);
			columns.add(QuoteField.Low);
			columns.add(QuoteField.FBuyVol);
			columns.add(QuoteField.FSellVol);
			columns.add(QuoteField.PE);
			columns.add(QuoteField.EPS);
			columns.add(QuoteField.IndexValue);
			columns.add(QuoteField.IndexVolume);
			columns.add(QuoteField.OpenInterest);
			columns.add(QuoteField.OIPctChg);
			columns.add(QuoteField.ExpiryDate);
			columns.add(QuoteField.RecType);
			columns.add(QuoteField.PremiumVN);
			columns.add(QuoteField.EstPremiumFlag);
		} else {
			columns.add(QuoteField.AFEFundFlow);
		}
	}

	@Override
	public final void finalize() throws Throwable {
		// Unbinding removes the panel from the quote's and the exchange's listener lists. Passing
		// false avoids rebuilding views.
		bindQuote(null, false);
		super.finalize();
	}

	@Override
	public final View createView(int i, CellSpec spec) {
		// The base class builds the view. This override only stores it in views under its role,
		// swaps in a StockNameView for cell type 8, and wires the three drawing buttons.
		View v = super.createView(i, spec);
		// cases are field ordinals
		switch (spec.field.ordinal()) {
		case 189:
			// For cell type 8 the base view is discarded and a StockNameView is returned early, so
			// symbolLabel and the separator are left untouched.
			if (spec.type == 8) {
				v = new StockNameView(activity);
				views.stockNameView = v;
				return v;
			}
			views.symbolLabel = (TextView) v;
			// The separator is hidden and detached from any previous parent. Its rules then pin it
			// under the symbol label's left and right edges at the parent's bottom, and the rest
			// is posted as ActionRunnable mode 3 on the UI thread.
			if (separator != null) {
				separator.setVisibility(View.GONE);
				ViewGroup vg = (ViewGroup) separator.getParent();
				if (vg != null) {
					vg.removeView(separator);
				}
				// The rules refer to the label by id, so they only anchor when the label has an id
				// set.
				int id = views.symbolLabel.getId();
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) separator
						.getLayoutParams();
				p.addRule(RelativeLayout.ALIGN_LEFT, id);
				p.addRule(RelativeLayout.ALIGN_RIGHT, id);
				p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				MarketHelper.runOnUi(new ActionRunnable(3, this), activity);
			}
			break;
		case 193:
			views.nameLabel = (TextView) v;
			break;
		case 203:
			views.expiryLabel = (TextView) v;
			break;
		case 209:
			views.auxLabel = (TextView) v;
			break;
		case 228:
			views.nominalLabel = (TextView) v;
			break;
		case 229:
			views.prevCloseLabel = (TextView) v;
			break;
		case 231:
			views.netChgLabel = (TextView) v;
			break;
		case 232:
			views.pctChgLabel = (TextView) v;
			break;
		case 241:
			views.openLabel = (TextView) v;
			break;
		case 242:
			views.highLabel = (TextView) v;
			break;
		case 246:
			views.lowLabel = (TextView) v;
			break;
		case 250:
			views.volumeLabel = (TextView) v;
			break;
		case 256:
			views.turnoverLabel = (TextView) v;
			break;
		case 259:
			views.bidPriceLabel = (TextView) v;
			break;
		case 260:
			views.askPriceLabel = (TextView) v;
			break;
		case 261:
			views.bidQtyLabel = (TextView) v;
			break;
		case 262:
			views.askQtyLabel = (TextView) v;
			break;
		case 271:
			views.openInterestLabel = (TextView) v;
			break;
		case 273:
			views.foreignBuyLabel = (TextView) v;
			break;
		case 275:
			views.foreignSellLabel = (TextView) v;
			break;
		case 300:
			views.peLabel = (TextView) v;
			break;
		case 302:
			views.epsLabel = (TextView) v;
			break;
		case 325:
			views.estPremiumLabel = (TextView) v;
			break;
		case 334:
			views.oiPctChgLabel = (TextView) v;
			break;
		case 375:
			views.indexTypeIcon = (ImageView) v;
			break;
		case 382:
			views.afeFundFlowLabel = (TextView) v;
			break;
		case 577:
			// Each of the three buttons gets theme art at 60% scale and a ButtonClickListener with
			// its cell index and action 0, 1 or 2 respectively.
			views.drawButton = (ImageButton) v;
			((ImageButton) views.drawButton)
					.setImageResource(MarketHelper
							.getThemeResourceId(ColorRes.DRAW_BTN_UNCHECKED));
			((ImageButton) views.drawButton).setScaleX(0.6f);
			((ImageButton) views.drawButton).setScaleY(0.6f);
			views.drawButton.setOnClickListener(new ButtonClickListener(this, i, 0));
			// Named, the row's buttons show their words over their art (BaseDetailPanel.withWord).
			v.setContentDescription(MarketHelper.getString(StringIds.LBL_SELECT));
			break;
		case 578:
			views.upButton = (ImageButton) v;
			views.upButton.setImageResource(MarketHelper
					.getThemeResourceId(ColorRes.DRAW_BTN_UP_ARROW));
			views.upButton.setScaleX(0.6f);
			views.upButton.setScaleY(0.6f);
			views.upButton.setOnClickListener(new ButtonClickListener(this, i, 1));
			v.setContentDescription("Up");
			break;
		case 579:
			views.downButton = (ImageButton) v;
			((ImageButton) views.downButton)
					.setImageResource(MarketHelper
							.getThemeResourceId(ColorRes.DRAW_BTN_DOWN_ARROW));
			((ImageButton) views.downButton).setScaleX(0.6f);
			((ImageButton) views.downButton).setScaleY(0.6f);
			views.downButton.setOnClickListener(new ButtonClickListener(this, i, 2));
			v.setContentDescription("Down");
			break;
		default:
			break;
		}
		return v;
	}

	@Override
	public final void refresh() {
		// A negative visibleCount aborts the redraw.
		if (visibleCount < 0) {
			return;
		}
		// With no bound quote, labels are redrawn from an empty Quote rather than left holding
		// earlier values.
		Quote q = (quote != null) ? quote : new Quote("");
		// refreshEnabled is the last setValueLabel argument for several fields. During the full redraw
		// those calls pass false. Live callbacks afterwards pass true.
		refreshEnabled = false;
		for (QuoteField k : columns) {
			updateField(k, q);
		}
		refreshEnabled = true;
	}

	@Override
	public final void applyTheme(Theme theme) {
		super.applyTheme(theme);
		if (views == null) {
			return;
		}

		// The buttons are re-pointed at the current theme's drawables. The draw button keeps its
		// state through the checked field.
		ImageView a = (ImageButton) views.drawButton;
		if (a != null) {
			a.setImageResource(MarketHelper
					.getThemeResourceId(checked ? ColorRes.DRAW_BTN_CHECKED
							: ColorRes.DRAW_BTN_UNCHECKED));
		}
		a = views.upButton;
		if (a != null) {
			a.setImageResource(MarketHelper
					.getThemeResourceId(ColorRes.DRAW_BTN_UP_ARROW));
		}
		a = (ImageButton) views.downButton;
		if (a != null) {
			a.setImageResource(MarketHelper
					.getThemeResourceId(ColorRes.DRAW_BTN_DOWN_ARROW));
		}
		
		// Restyles the three labels inside the stock name view and gives catView the bordered
		// background.
		StockNameView b = (StockNameView) views.stockNameView;
		if (b != null) {
			ViewUtil.applyStyle(b.labels.nameView, StyleType.StyleDefCap);
			ViewUtil.applyStyle(b.labels.statusView, StyleType.StyleVal);
			ViewUtil.applyStyle(b.labels.catView, StyleType.StyleVal);
			if (b.labels.catView != null) {
				b.labels.catView.setBackgroundResource(MarketHelper
						.getThemeResourceId(ColorRes.DRAW_BORDER_VAL));
			}
		}
		// Ends with a full refresh so values are redrawn after the theme change.
		refresh();
	}

	@Override
	public final void onLanguageChanged(Language langID) {
		// Only name and symbol are redrawn here. With no bound quote, both calls return at
		// updateField's null check.
		updateField(QuoteField.LongName, quote);
		updateField(QuoteField.Symbol, quote);
	}

	@Override
	public final void onEvent(DataSource src, QuoteField k) {
		// Quote events apply only when they come from the bound quote by equals. Exchange events
		// matter only for MktStatus on the bound quote's exchange, which redraws Nominal because
		// updatePrices may swap in the closing price when market status is 4 or 5.
		if (src instanceof Quote) {
			Quote q = (Quote) src;
			if (q.equals(quote)) {
				updateField(k, q);
			}
		} else if (src instanceof ExchangeInfo) {
			ExchangeInfo info = (ExchangeInfo) src;
			if (quote != null && quote.exchangeId == info.exchangeId) {
				if (k == QuoteField.MktStatus) {
					updateField(QuoteField.Nominal, quote);
				}
			}
		}
	}

	public final void bindQuote(Quote q, boolean initUI) {
		// Old subscriptions are dropped first, so rebinding the same quote does not register the
		// panel twice, and bindQuote(null, ...) simply unbinds.
		if (quote != null) {
			quote.removeListener(this);
			quote = null;
		}
		if (market != null) {
			market.removeListener(this);
			market = null;
		}

		if (q != null) {
			quote = q;
			quote.addListeners(this, columns);
			// The exchange is looked up by the quote's exchangeId. If the lookup gives null,
			// market stays null and no status listener is added.
			market = TradeState.getInstance().getExchangeInfo(quote.exchangeId);
		}

		if (market != null) {
			market.addListener(this, QuoteField.MktStatus);
		}

		// Views are rebuilt only when initUI is true. Otherwise the existing labels are reused for
		// the new quote.
		if (initUI) {
			rebuildViews();
		}
	}

	/**
	 * Update values of data field
	 * 
	 * @param k
	 *            QuoteField to update
	 * @param q
	 *            Quote to read data from
	 */
	public final void updateField(QuoteField k, Quote q) {
		// Returns early for a null quote or QuoteField.None, so calls made while nothing is bound
		// do nothing.
		if (views == null || q == null) {
			return;
		}
		if (k == QuoteField.None) {
			return;
		}
		// isIndex or hasExtraData selects the index-style formats used by most price fields below.
		// isVN and isHK choose region-specific styles and button states.
		String sym = q.symbol;
		boolean isIndex = MarketHelper.isIndexSymbol(sym);
		boolean hasExtraData = MarketHelper.hasPriceData(sym);
		AppSettings settings = this.settings;
		Region regionCode = settings.region;
		boolean isVN = regionCode == Region.VN;
		boolean isHK = regionCode == Region.HK;
		Runnable runnable;

		// cases are QuoteField ordinals
		switch (k.ordinal()) {
		// Builds the market label and the formatted symbol, resets checked, and posts a
		// UiUpdateTask. The task gets style 4 when the market label is blank and 0 otherwise.
		case 189: {
			String market = DisplayFormats.marketButtonLabel(
					MarketHelper.getExchange(sym), false);
			String flag = DisplayFormats.formatFieldValue(FormatType.FormatSymbol, sym);
			this.checked = false;
			int style = StringUtils.isBlank(market) ? 4 : 0;
			runnable = new UiUpdateTask(this, market, style, flag);
			break;
		}
		case 193: {
			// The same name goes to the plain name label and to the status label of the
			// StockNameView.
			String n = q.getName(settings.language);
			if (views.nameLabel != null) {
				setText(views.nameLabel, n);
			}
			StockNameView v1 = (StockNameView) views.stockNameView;
			if (v1 != null) {
				setText(v1.labels.statusView, n);
			}
			return;
		}
		case 203:
			setStyledText((TextView) views.expiryLabel,
					DisplayFormats.formatDateField(FormatType.FuturesExpiryDate, q.expiryDate),
					StyleType.StyleVal, null, false);
			return;
		case 207: {
			// Example: a VN index gives buy true and sell true, and a plain HK stock gives buy
			// false and sell true. Both flags go to ButtonStateTask mode 2, which is posted at the
			// end.
			boolean buy = isVN && (isIndex || hasExtraData);
			boolean sell = isHK || isIndex;
			runnable = new ButtonStateTask(this, buy, sell, 2);
			break;
		}
		// Both ordinals redraw nominal, net change and percent change together through
		// updatePrices.
		case 228:
		case 366:
			updatePrices(q);
			return;
		case 229:
			// Prev close is written only for VN. Every region then redraws the prices plus Open,
			// High, Low, BidPrice and AskPrice through recursive calls.
			if (isVN) {
				FormatType format1;
				if (isIndex || hasExtraData) {
					format1 = FormatType.FormatIndexPrvClose;
				} else {
					format1 = FormatType.PrevClose;
				}
				setText((TextView) views.prevCloseLabel,
						DisplayFormats.formatQuoteField(format1, q.prevClose, Integer.MIN_VALUE));
			}
			updatePrices(q);
			updateField(QuoteField.Open, q);
			updateField(QuoteField.High, q);
			updateField(QuoteField.Low, q);
			updateField(QuoteField.BidPrice, q);
			updateField(QuoteField.AskPrice, q);
			return;
		case 241: {
			// Open, High and Low follow one pattern: index-style format for indexes or symbols
			// with price data, the plain format otherwise, and a style flag taken from the quote.
			FormatType format;
			if (isIndex || hasExtraData) {
				format = FormatType.FormatIndexOpen;
			} else {
				format = FormatType.Open;
			}
			setStyledText(views.openLabel,
					DisplayFormats.formatQuoteField(format, q.open, Integer.MIN_VALUE),
					StyleType.FlagOpen, q.openFlag,
					false);
			return;
		}
		case 242: {
			FormatType format;
			if (isIndex || hasExtraData) {
				format = FormatType.FormatIndexHigh;
			} else {
				format = FormatType.High;
			}
			setStyledText(views.highLabel,
					DisplayFormats.formatQuoteField(format, q.high, Integer.MIN_VALUE),
					StyleType.FlagHigh, q.highFlag,
					false);
			return;
		}
		case 246: {
			FormatType format;
			if (isIndex || hasExtraData) {
				format = FormatType.FormatIndexLow;
			} else {
				format = FormatType.Low;
			}
			setStyledText(views.lowLabel,
					DisplayFormats.formatQuoteField(format, q.low, Integer.MIN_VALUE),
					StyleType.FlagLow, q.lowFlag,
					false);
			return;
		}
		case 250:
		case 367:
			// Indexes read indexVolume in place of volume. The label receives refreshEnabled, so
			// it is false during refresh and true for live events.
			setStyledText(views.volumeLabel,
					DisplayFormats.formatQuoteField(FormatType.Volume,
							isIndex ? q.indexVolume : q.volume, Integer.MIN_VALUE),
					StyleType.StyleVal, null, refreshEnabled);
			return;
		case 256:
		case 368:
			setStyledText(views.turnoverLabel,
					DisplayFormats.formatQuoteField(FormatType.Turnover,
							isIndex ? q.indexTurnover : q.turnover, Integer.MIN_VALUE),
					StyleType.StyleVal, null, refreshEnabled);
			return;
		case 259:
		case 400:
			// When the quote flags it, the exchange name is shown in place of the bid price.
			if (q.bidShowsExchange) {
				setStyledText(views.bidPriceLabel,
						DisplayFormats.exchangeName(q.exchangeId),
						StyleType.StyleVal, null, false);
				return;
			}
			// Only the BidPrice field passes refreshEnabled. Its second ordinal always passes false.
			setStyledText(views.bidPriceLabel,
					DisplayFormats.formatQuoteField(isIndex || hasExtraData
							? FormatType.FormatIndexNominal
							: FormatType.TablePrice, q.bidPrice,
							Integer.MIN_VALUE),
					isVN ? StyleType.FlagUpDownNoChg : StyleType.StyleVal,
					q.bidFlag, k == QuoteField.BidPrice && refreshEnabled);
			return;
		case 260:
		case 401:
			// Mirrors the bid case. Only the AskPrice field itself passes refreshEnabled.
			if (q.askShowsExchange) {
				setStyledText(views.askPriceLabel,
						DisplayFormats.exchangeName(q.exchangeId),
						StyleType.StyleVal, null, false);
				return;
			}
			setStyledText(views.askPriceLabel,
					DisplayFormats.formatQuoteField(isIndex || hasExtraData
							? FormatType.FormatIndexNominal
							: FormatType.TablePrice, q.askPrice, Integer.MIN_VALUE),
					isVN ? StyleType.FlagUpDownNoChg : StyleType.StyleVal,
					q.askFlag, k == QuoteField.AskPrice && refreshEnabled);
			return;
		case 261:
			// Quantities are styled against the previous quantity from the quote.
			setStyledText(views.bidQtyLabel,
					DisplayFormats.formatQuoteField(FormatType.Volume, q.bidQty, Integer.MIN_VALUE),
					StyleType.PrevUpDownLong, q.prevBidQty, refreshEnabled);
			return;
		case 262:
			setStyledText(views.askQtyLabel,
					DisplayFormats.formatQuoteField(FormatType.Volume, q.askQty, Integer.MIN_VALUE),
					StyleType.PrevUpDownLong, q.prevAskQty, refreshEnabled);
			return;
		case 271:
			setStyledText((TextView) views.openInterestLabel,
					DisplayFormats.formatQuoteField(FormatType.FormatOI, q.openInterest,
							Integer.MIN_VALUE), StyleType.StyleVal, null, false);
			return;
		case 273:
			setText((TextView) views.foreignBuyLabel,
					DisplayFormats.formatQuoteField(FormatType.FBuyVol, q.foreignBuyVolume, Integer.MIN_VALUE));
			return;
		case 275:
			setText((TextView) views.foreignSellLabel, DisplayFormats.formatQuoteField(FormatType.FSellVol, q.foreignSellVolume,
					Integer.MIN_VALUE));
			return;
		case 300:
			setStyledText((TextView) views.peLabel, DisplayFormats.formatQuoteField(FormatType.FormatPE, q.pe,
					Integer.MIN_VALUE), StyleType.StyleVal, null, false);
			return;
		case 302:
			setStyledText((TextView) views.epsLabel,
					DisplayFormats.formatQuoteField(FormatType.FormatEPS, q.eps,
							Integer.MIN_VALUE),
					StyleType.StyleVal, null, false);
			return;
		case 325:
		case 327: {
			// Example: estPremium 1.25 with mode 2 shows the formatted 1.25 followed by a star.
			// NaN or any other mode gets no star. StyleUpDown receives the value itself.
			boolean flag = q.estPremiumMode == 2;
			double val = q.estPremium;
			String price = DisplayFormats.formatQuoteField(FormatType.FormatEstPremium, val,
					Integer.MIN_VALUE);
			String star = (!Double.isNaN(val) && flag) ? "*" : "";

			String finalPrice = String.format(Locale.US, "%s%s", price, star);
			setStyledText(views.estPremiumLabel, finalPrice, StyleType.StyleUpDown, val, false);
			return;
		}
		case 334:
			setStyledText((TextView) views.oiPctChgLabel,
					DisplayFormats.formatQuoteField(FormatType.PctChg, q.oiPctChg, Integer.MIN_VALUE),
					StyleType.UpDownNoChg, q.oiPctChg, false);
			return;
		case 375:
			setIndicator((ImageView) views.indexTypeIcon, StyleType.IndexType, q.indexType);
			return;
		case 382:
			setStyledText(views.afeFundFlowLabel,
					DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.afeFundFlow,
							Integer.MIN_VALUE),
					StyleType.StyleUpDown, q.afeFundFlow, false);
			return;
		case 387: {
			// Redraws the separator bar. bidRatio is passed as the split fraction. NaN switches
			// both sides to the default bar colour and the split to 0.5.
			View v = separator;
			double dpct = q.bidRatio;
			boolean isNaN = Double.isNaN(dpct);
			int colorL = MarketHelper
					.getThemeColor(isNaN ? ColorRes.BGCOLOR_BAR_DEF
							: ColorRes.BGCOLOR_BAR_BID);
			int colorR = MarketHelper
					.getThemeColor(isNaN ? ColorRes.BGCOLOR_BAR_DEF
							: ColorRes.BGCOLOR_BAR_ASK);
			if (isNaN) {
				dpct = 0.5;
			}

			SplitBarDrawable bdraw = new SplitBarDrawable(colorL, colorR,
					(float) dpct);
			// The separator is sent with the task and is null outside VN.
			ColorBarTask draw = new ColorBarTask(this, v, bdraw, 14);
			MarketHelper.runOnUi(draw, activity);
			return;
		}
		case 429:
			setIndicator(this.holder.flagView, StyleType.CE_FL, q.ceFlFlag);
			return;
		default:
			return;
		}
		// Only the two cases that break out of the switch reach this line and post their task
		// through runOnUi. Every other case returns after writing directly.
		MarketHelper.runOnUi(runnable, activity);
	}

	/** Updates nominal, net change and percent change */
	public final void updatePrices(Quote q) {
		if (q == null) {
			return;
		}
		String sym = q.symbol;
		boolean isIndex = MarketHelper.isIndexSymbol(sym);
		boolean hasExtraData = MarketHelper.hasPriceData(sym);

		// Example: phase 8, market status 5 and closePrice 10.5 show 10.5 with a trailing star.
		// Any other phase or status, a null market or a NaN close falls back to nominal. The star
		// also needs a positive, non-NaN price.
		boolean hasFullInfo = q.tradingPhase >= 0 && q.tradingPhase == 8;
		boolean isClosedPrice = hasFullInfo && market != null
				&& (market.status == 4 || market.status == 5)
				&& !Double.isNaN(q.closePrice);
		Double nominal = isClosedPrice ? q.closePrice : q.nominal;
		String nominalString = DisplayFormats.formatQuoteField(isIndex || hasExtraData
				? FormatType.FormatIndexNominal
				: FormatType.TablePrice, nominal, Integer.MIN_VALUE);
		String nominalStar = (!Double.isNaN(nominal) && nominal.doubleValue() > 0.0 && isClosedPrice) ? "*"
				: "";

		nominalString = String
				.format(Locale.US, "%s%s", nominalString, nominalStar);
		String netChgString = DisplayFormats.formatQuoteField(
				isIndex || hasExtraData ? FormatType.IndexNChg
						: FormatType.NetChg, q.netChg, Integer.MIN_VALUE);
		String pctChgString = DisplayFormats.formatQuoteField(FormatType.PctChg, q.pctChg,
				Integer.MIN_VALUE);

		StyleType chgStyle = StyleType.StyleUpDown;
		// The background heatmap follows pctChg, while all three labels are styled by netChg.
		setIndicator(holder.background, StyleType.StyleHeatmap10, q.pctChg);
		// Only the nominal label receives refreshEnabled. The change labels always pass false.
		setStyledText(views.nominalLabel, nominalString, StyleType.StyleVal, q.netChg, refreshEnabled);
		setStyledText(views.netChgLabel, netChgString, chgStyle, q.netChg, false);
		setStyledText(views.pctChgLabel, pctChgString, chgStyle, q.netChg, false);
	}
}
