/*
 * Binds one quote row, where caption and value labels show formatted fields from a Quote. setData
 * records which field types the row shows and queues label updates through MarketHelper.runOnUi.
 * setDataSource swaps the observed Quote, registers for those types and then calls refresh to
 * repaint all of them. Each change event from the Quote calls updateField for that one type.
 * updateField picks a format from the field's ordinal and writes the text to the secondary label
 * when the type equals currentType, otherwise to the main value label. Theme and text-size changes
 * restyle the labels.
 */
package app.quote2;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.lang.Language;
import app.model2.Quote;
import app.types.QuoteField;
import app.types.Theme;
import app.base.DataListener;
import app.list.BaseCellHolder;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

public final class MarketInfoHolder extends BaseCellHolder implements DataListener
{
	public final SnapViewHolder views;
	/**
	 * Extra field types that the row displays and listens for besides lastType and currentType.
	 */
	public final ArrayList<QuoteField> pendingTypes;
	/**
	 * intField and textField keep the last Integer or String passed to setData; passing another
	 * kind of object leaves them unchanged.
	 */
	public int intField;
	public String textField;
	public int flags;
	/**
	 * lastType is the primary field and currentType the secondary one; None means that slot shows
	 * nothing.
	 */
	public QuoteField lastType;
	public QuoteField currentType;
	public Quote dataSource;
	/** Set on the row that holds the underlying symbol. */
	public boolean isUdrlySymbol;

	public MarketInfoHolder(View itemView)
	{
		super(itemView);

		views = new SnapViewHolder();
		pendingTypes = new ArrayList<>();
		intField = 0;
		textField = null;
		flags = 0;
		lastType = QuoteField.None;
		currentType = QuoteField.None;
		dataSource = null;
		// lblCap is the caption that premium and reference-price fields rewrite, lblVal the main
		// value label, and lblValEx the secondary value label.
		views.viewSnap = (TextView)itemView.findViewById(ViewIds.lblSepL);
		views.brokerTitleLabel = (TextView)itemView.findViewById(ViewIds.lblSepR);
		views.lastQueryLabel = (TextView)itemView.findViewById(ViewIds.lblCap);
		views.pairView = (TextView)itemView.findViewById(ViewIds.lblVal);
		views.brokerView = (TextView)itemView.findViewById(ViewIds.lblValEx);
	}

	public final void setData(Object obj_, QuoteField type_, QuoteField tv_, int f_, ArrayList<QuoteField> types_)
	{
		synchronized (pendingTypes)
		{
			// Replaces the pending list with types_; a null or empty types_ leaves it empty.
			if (pendingTypes.size() > 0)
				pendingTypes.clear();
			if ((types_ != null) && types_.size() > 0)
				pendingTypes.addAll(types_);
		}

		QuoteField qf_ = QuoteField.None;
		// obj_ is sorted by runtime type. A String or Integer sets its field, and a QuoteField
		// joins the pending types unless it is None or already present. Any other object is
		// ignored.
		if (obj_ instanceof String)
			textField = (String)obj_;
		else if (obj_ instanceof Integer)
			intField = ((Integer)obj_).intValue();
		else if (obj_ instanceof QuoteField)
		{
			qf_ = (QuoteField)obj_;
			synchronized (pendingTypes)
			{
				if ((qf_ != QuoteField.None) && !pendingTypes.contains(qf_))
					pendingTypes.add(qf_);
			}
		}

		flags = f_;
		lastType = type_;
		currentType = tv_;

		// wideSet tells the queued task whether a secondary type is shown; views are changed
		// through runOnUi, not touched here.
		boolean wideSet = currentType != QuoteField.None;
		MarketHelper.runOnUi(new UiUpdateRunnable(this, wideSet, 6));
		MarketHelper.runOnUi(new TextUpdateTask(this, 1));
	}

	/**
	 * Repaints every shown type from dataSource, or from a Quote constructed with null when none
	 * is set. A None secondary type blanks the secondary label.
	 */
	public final void refresh()
	{
		layoutReady = false;
		Quote quote = dataSource != null ? dataSource : new Quote(null);
		Quote quote2 = quote;

		// refresh lastField
		if (lastType != QuoteField.None)
			updateField(lastType, quote2);

		// refresh secondaryField
		if (currentType == QuoteField.None)
			setLabelText(views.brokerView, "");
		else
			updateField(currentType, quote2);

		// refresh secondaryFields
		if (pendingTypes.size() > 0)
			for (QuoteField type : pendingTypes)
				updateField(type, quote2);

		MarketHelper.runOnUi(new TextUpdateTask(this, 0));
	}

	/**
	 * Most cases only choose a FormatType and a number, which are formatted once after the switch.
	 * Cases that build their own text set m directly. Types not listed leave m null, and that null
	 * still goes to setLabelText.
	 */
	public final void updateField(QuoteField type_, Quote quote_)
	{
		if ((type_ == QuoteField.None) || (quote_ == null))
			return;

		String m = null;
		FormatType formatType = null;
		Number d = 0;
		Number styleValue = 0;
		StyleType sty = StyleType.None;
		TextView snapTarget = null;
		// The label is chosen by comparing with currentType only, so lastType and pending types
		// write to pairView.
		if (type_ == currentType)
			snapTarget = views.brokerView;

		if (snapTarget == null)
			snapTarget = views.pairView;

		// cases are the ordinals of QuoteField
		switch (type_.ordinal())
		{
		case 202:
			m = DisplayFormats.formatDateField(FormatType.LastTradeDate, quote_.lastTradeDate);
			break;

		case 227:
			formatType = FormatType.FormatLotsize;
			d = quote_.lotSize;
			break;

		case 228:
			formatType = FormatType.Nominal;
			d = quote_.nominal;
			break;

		case 229:
			formatType = FormatType.PrevClose;
			d = quote_.prevClose;
			break;

		// Both change types show percent-change text but are styled from netChange rather than
		// pctChange.
		case 231:
		case 232:
			sty = StyleType.StyleUpDown;
			styleValue = quote_.netChange;
			m = DisplayFormats.formatQuoteField(FormatType.PctChg, quote_.pctChange, Integer.MIN_VALUE);
			break;

		case 241:
			formatType = FormatType.Open;
			d = quote_.open;
			break;

		case 242:
			formatType = FormatType.High;
			d = quote_.high;
			break;

		case 244:
			formatType = FormatType.FormatMonthHigh;
			d = quote_.monthHigh;
			break;

		case 246:
			formatType = FormatType.Low;
			d = quote_.low;
			break;

		case 248:
			formatType = FormatType.FormatMonthLow;
			d = quote_.monthLow;
			break;

		case 250:
			sty = StyleType.StyleVal;
			m = DisplayFormats.formatQuoteField(FormatType.Volume, quote_.volume, Integer.MIN_VALUE);
			break;

		case 256:
			sty = StyleType.StyleVal;
			m = DisplayFormats.formatQuoteField(FormatType.Turnover, quote_.turnover, Integer.MIN_VALUE);
			break;

		case 298:
			formatType = FormatType.FormatRSI14;
			d = quote_.rsi14;
			break;

		case 300:
			formatType = FormatType.FormatPE;
			d = quote_.pe;
			break;

		case 301:
			formatType = FormatType.FormatYield;
			d = quote_.yield;
			break;

		case 302:
			formatType = FormatType.FormatEPS;
			d = quote_.eps;
			break;

		case 294:
			formatType = FormatType.FormatYearHigh;
			d = quote_.yearHigh;
			break;

		case 295:
			formatType = FormatType.FormatYearLow;
			d = quote_.yearLow;
			break;

		case 304:
			formatType = FormatType.FormatMA10;
			d = quote_.ma10;
			break;

		case 305:
			formatType = FormatType.FormatMA50;
			d = quote_.ma50;
			break;

		case 313:
			formatType = FormatType.FormatPBook;
			d = quote_.priceToBook;
			break;

		case 265:
			formatType = FormatType.FormatSpread;
			d = quote_.spread;
			break;

		case 266:
			formatType = FormatType.FormatSpread;
			d = quote_.spread2;
			break;

		case 285:
			formatType = FormatType.FormatMktCap;
			d = quote_.marketCap;
			break;

		case 286:
			formatType = FormatType.IssuedSh;
			d = quote_.issuedShares;
			break;

		case 318:
			formatType = FormatType.FormatDelta;
			d = quote_.delta;
			break;

		case 319:
			formatType = FormatType.ExPrice;
			d = quote_.exercisePrice;
			break;

		case 320:
			formatType = FormatType.CallPrice;
			d = quote_.callPrice;
			break;

		case 321:
			formatType = FormatType.FormatCVRatio;
			d = quote_.conversionRatio;
			break;

		case 322:
			formatType = FormatType.FormatIV;
			d = quote_.impliedVolatility;
			break;

		case 323:
			formatType = FormatType.FormatTheorePChg;
			d = quote_.theoreticalPctChange;
			break;

		case 324:
		{
			// A negative premium switches the caption to discount and shows the absolute value.
			// For example, a premium of -3.2 shows the discount caption with 3.2.
			int capStrId = quote_.premium < 0 ? StringIds.LBL_DISCOUNT : StringIds.LBL_PREMIUM;
			String capStr = MarketHelper.getString2(capStrId);
			setLabelText(this.views.lastQueryLabel, capStr);
			formatType = FormatType.FormatPremium;
			d = Math.abs(quote_.premium);
			break;
		}

		case 329:
			formatType = FormatType.OMV;
			d = quote_.omv;
			break;

		case 330:
			formatType = FormatType.PctOmv;
			d = quote_.pctOmv;
			break;

		case 331:
			formatType = FormatType.FormatEffGear;
			d = quote_.effectiveGearing;
			break;

		case 403:
		case 430:
		{
			int capStrId2;
			// refPriceType values 1 to 3 pick specific reference-price captions, and any other
			// value uses the plain one. The value always uses the Nominal format.
			switch (quote_.refPriceType)
			{
			case 1:
				capStrId2 = StringIds.LBL_REF_PRICE_EST;
				break;
			
			case 2:
				capStrId2 = StringIds.LBL_REF_PRICE_VCM;
				break;
			
			case 3:
				capStrId2 = StringIds.LBL_REF_PRICE_CAS;
				break;
			
			default:
				capStrId2 = StringIds.LBL_REF_PRICE;
				break;
			}
			
			String capStr2 = MarketHelper.getString2(capStrId2);
			setLabelText(views.lastQueryLabel, capStr2);
			formatType = FormatType.Nominal;
			d = quote_.refPrice;
			break;
		}

		case 405:
		case 406:
			m = DisplayFormats.bidAskText(quote_.imbalanceState, quote_.imbalanceQty);
			break;

		case 407:
			formatType = FormatType.IEV;
			d = quote_.iev;
			break;

		case 408:
			formatType = FormatType.IEP;
			d = quote_.iep;
			break;

		case 431:
			formatType = FormatType.UpperPrice;
			d = quote_.upperPrice;
			break;

		case 432:
			formatType = FormatType.LowerPrice;
			d = quote_.lowerPrice;
			break;

		case 342:
		{
			// The underlying code is normalized and shown only when valid; otherwise the label is
			// blanked.
			String tmpm = MarketHelper.normalizeCode(quote_.underlyingCode, 4);
			m = !MarketHelper.isValidCode(tmpm) ? "" : tmpm;
			break;
		}

		default:
			break;
		}

		if (formatType != null)
			m = DisplayFormats.formatQuoteField(formatType, d, Integer.MIN_VALUE);

		// set text style
		if (sty != StyleType.None)
			applyStyle(snapTarget, sty, styleValue, true);
		setLabelText(snapTarget, m);
	}

	/**
	 * Detaches from the old Quote and registers for lastType, currentType and the pending types
	 * only when the source changes. Listeners cover only the types known at this point, so setData
	 * must come first. refresh runs either way, so passing the same Quote still repaints.
	 */
	public final void setDataSource(Quote quote_)
	{
		if (dataSource != quote_)
		{
			if (dataSource != null)
			{
				dataSource.removeListener(this);
				dataSource = null;
			}
			if (quote_ != null)
			{
				dataSource = quote_;
				if (lastType != QuoteField.None)
					quote_.addListener(this, lastType);
				if (currentType != QuoteField.None)
					dataSource.addListener(this, currentType);
				if (pendingTypes.size() > 0)
					dataSource.addListeners(this, pendingTypes);
			}
		}
		refresh();
	}

	@Override
	public final void onEvent(DataSource source, QuoteField e_)
	{
		// Repaints just the field named by the event, without touching the others.
		if (source instanceof Quote)
			updateField(e_, (Quote)source);
	}

	@Override
	public final void onLanguageChanged(Language locale)
	{
		// Queues the same text task (kind 1) that setData uses, so the captions redraw in the new
		// language.
		MarketHelper.runOnUi(new TextUpdateTask(this, 1));
	}

	@Override
	public final void onTextSizeChanged(float scale)
	{
		// All five labels get the same scaled small font size, and any label missing from the
		// layout is skipped.
		float fsize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
		if (views.lastQueryLabel != null)
			ViewUtil.applyFontSize(views.lastQueryLabel, fsize, true);
		if (views.brokerTitleLabel != null)
			ViewUtil.applyFontSize(views.brokerTitleLabel, fsize, true);
		if (views.viewSnap != null)
			ViewUtil.applyFontSize(views.viewSnap, fsize, true);
		if (views.pairView != null)
			ViewUtil.applyFontSize(views.pairView, fsize, true);
		if (views.brokerView != null)
			ViewUtil.applyFontSize(views.brokerView, fsize, true);
	}

	@Override
	public final void onThemeChanged(Theme theme)
	{
		// Value labels take the value colour and captions the caption colour. refresh then
		// rewrites the texts and reapplies the up/down styles over these base colours.
		int color1 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		int color2 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
		if (views.lastQueryLabel != null)
			views.lastQueryLabel.setTextColor(color2);
		if (views.pairView != null)
			views.pairView.setTextColor(color1);
		if (views.brokerView != null)
			views.brokerView.setTextColor(color1);
		if (views.viewSnap != null)
			views.viewSnap.setTextColor(color2);
		if (views.brokerTitleLabel != null)
			views.brokerTitleLabel.setTextColor(color2);

		// re-paint text fields and labels
		refresh();
	}
}
