/*
 * Shows fundamental data for one security, chosen by typing a symbol into the edit box or the
 * stock pad. loadSymbol normalises and checks the text, stores it in pendingText and sends a
 * request. onDataSubscribed handles the reply: it installs the resolved quote through
 * setUnderlying, confirms the symbol in pendingCode, fills the selected section through
 * updateSection and asks for the statement page with openStatementUrl. pendingText, pendingCode,
 * selectedUnderlying, selectedOption and currentDate are shared by all these steps. onCreateView
 * must fill viewHolder before onViewCreated builds the table adapters, and theme and language
 * changes repaint from the views it holds.
 */
package app.fundamental;

import app.quote2.ViewModeUtil;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.EditTextCallbacks;

import app.base2.ViewUpdateTask;
import app.base2.WorkspaceFragment;

import app.config.AlertDialogs;
import app.config.UrlBuilder;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import app.store.QuoteCache;

import app.view.ChartPanel;
import app.view.ValueListener;
import app.view.helpers.PromptTask;

import app.tasks.TextUpdateTask;
import app.select.SelectDialogPanel;
import app.text.StringUtils;
import app.anim.AnimationType;
import app.popover.FragmentHost;
import app.section.SectionData;
import app.watch.WatchItem;
import app.model2.Quote;
import app.watchlist.WatchList;
import app.model.Entity;
import app.event.Event;
import app.event.SymbolEvent;
import app.text.ChineseConverter;
import app.lang.Language;
import app.common.ArrayUtils;
import app.types.FundamentalSection;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.helper.ActivityHelper;
import app.chart.ChartListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment for the fundamental workspace; it takes chart-panel, value-selection and edit-text
 * callbacks as well as the lifecycle and data callbacks of WorkspaceFragment.
 */
public class FundamentalView extends WorkspaceFragment implements
		ChartListener, 
		ValueListener,
		EditTextCallbacks {
	
	public static final int DEFAULT_FLAGS = 0;
	
	/**
	 * Marker for "no index": refreshSelectedOption compares it against WatchItem.index, and
	 * onValueSelected rejects an option equal to it.
	 */
	private static final int NO_VALUE = Integer.MIN_VALUE;
	
	/**
	 * Every view reference comes from here; onCreateView clears and refills its lists, so theme
	 * and data code works only once the view has been created.
	 */
	public final ViewModeUtil viewHolder = new ViewModeUtil();
	/**
	 * Fields the selected underlying is subscribed to; refreshFields walks this list in order, so
	 * Symbol is redrawn first and UdrlySymbolRaw last.
	 */
	public final ArrayList<QuoteField> symbolFields = new ArrayList<QuoteField>();
	
	/**
	 * Created in l1 only while still null, so it is kept when the fragment attaches again.
	 */
	public ActivityHelper chartHelper = null; 
	/**
	 * Created on the first onStockSearch; onDataSubscribed forwards one kind of entity to it once
	 * it exists.
	 */
	public ChartPanel optionPanel;
	/**
	 * Created on the first focus while pad input is enabled, then reused for later focus events.
	 */
	public StockPadView stockPadView;
	/**
	 * Quote currently on screen; change it only through setUnderlying, which moves the
	 * subscription from the old quote to the new one.
	 */
	public Quote selectedUnderlying;
	/**
	 * Rebuilt by rebuildOptionList from the connection's fundamental configs; only items for the
	 * six statement sections are kept.
	 */
	public final ArrayList<WatchItem> stockOptions = new ArrayList<WatchItem>();
	/**
	 * Section the user picked; its section decides which group updateSection loads and which type
	 * openStatementUrl requests. markPendingRefresh falls back to the first entry of stockOptions.
	 */
	public WatchItem selectedOption = null;
	/**
	 * Default watch-list profile, subscribed for SymbolList so the add-to-quote state can follow
	 * list changes; it is released in markPendingRefresh and onPendingRefreshDone.
	 */
	public WatchList dataListener = null;
	
	/**
	 * One adapter per section, built in onViewCreated by createTableAdapter; each is null when its
	 * table or list view is missing.
	 */
	public MetricKind companySummary;
	public MetricKind profitLossAccount;
	public MetricKind balanceSheet;
	public MetricKind financialRatio;
	public MetricKind cashFlow;
	public MetricKind entitlementHistory;
	
	public FundamentalView() {
		this.mainType = OrderAction.Fundamental;
	
		this.symbolFields.clear();
		this.symbolFields.add(QuoteField.Symbol);
		this.symbolFields.add(QuoteField.LongName);
		this.symbolFields.add(QuoteField.UdrlySymbolRaw);
	}
	
	@Override
	public final void onStateChanged(Theme theme) {
		super.onStateChanged(theme);
		
		ViewModeUtil _holder = this.viewHolder;
		
		WorkspaceFragment.applyThemeBackground(_holder.containerSep, ColorRes.BDCOLOR_SEP_DEF);
		
		WorkspaceFragment.applyBackgroundResource(_holder.underlyingButton, ColorRes.DRAW_BTN_UDRLY);
		
		WorkspaceFragment.applyThemeTextColor(_holder.marketLabel, ColorRes.FGCOLOR_TEXT_DEF_WHITE);
		WorkspaceFragment.applyThemeTextColor(_holder.symbolEdit, ColorRes.FGCOLOR_TEXT_DEF_WHITE);
		// findViewById returns null when the layout lacks the view, so the border is set only when
		// the label exists.
		if (_holder.marketLabel != null) {
			_holder.marketLabel.setBackgroundResource(DrawableIds.border_val_b);
		}
		
		WorkspaceFragment.applyBackgroundResource(_holder.optionContainer, ColorRes.DRAW_BTN_DEFAULT_BG);
		
		_holder.selectDialog.applyTheme(theme);
		
		// Theme colours are read once here and reused for every label below.
		final int bkColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_REMARK);
		final int remarkColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TABLE_REMARK);
		final int textWhite = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
		final int textLight = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		
		// Remark views are built at run time by updateSection, so they are recoloured from the
		// holder list rather than from the layout.
		ArrayList<TextView> _rvals = _holder.remarkViews;
		for (TextView remarkView: _rvals) {
			WorkspaceFragment.applyTextColor(remarkView, remarkColor);
		}
		WorkspaceFragment.applyBackgroundColor(_holder.pageRemarkView, bkColor);
		WorkspaceFragment.applyTextColor(_holder.disclaimerLabel, remarkColor);
		WorkspaceFragment.applyTextColor(_holder.copyrightLabel, remarkColor);
		WorkspaceFragment.applyTextColor(_holder.lastUpdateLabel, remarkColor);
		WorkspaceFragment.applyTextColor(_holder.unavailableLabel, textWhite);
				
		WorkspaceFragment.applyTextColor(_holder.idxConstitValue, textLight);
		WorkspaceFragment.applyTextColor(_holder.finRatioTitle, textLight);
		
		WorkspaceFragment.applyThemeBackground(_holder.idxConstitValue, ColorRes.BGCOLOR_FUNDAT_TITLE);
		
		// Caption and value lists of the basic block get fixed caption or value colours.
		applyCaptionColors(_holder.priceCapLabels, true);
		applyCaptionColors(_holder.priceValueLabels, false);
		
		// Each change column is coloured by position: the TicketListener passed in answers, for
		// each index, whether that label takes caption or value colours; each of the four columns
		// passes a different argument.
		applyIndexedColors(_holder.changeCapLabels, new TicketListener(0));
		applyIndexedColors(_holder.change1MLabels, new TicketListener(1));
		applyIndexedColors(_holder.change3MLabels, new TicketListener(2));
		applyIndexedColors(_holder.change1YLabels, new TicketListener(3));
		
		WorkspaceFragment.applyThemeBackground(_holder.finRatioTitle, ColorRes.BGCOLOR_FUNDAT_TITLE);
		applyCaptionColors(_holder.finRatioCapLabels, true);
		applyCaptionColors(_holder.finRatioValueLabels, false);
		
		WorkspaceFragment.applyThemeBackground(_holder.corpInfoBg, ColorRes.BGCOLOR_FUNDAT_CAP);

		// Corporate captions take only a text colour; their background comes from corpInfoBg,
		// themed just above.
		ArrayList<TextView> _cap = _holder.corpCapLabels;
		for (TextView capLabel: _cap) {
			capLabel.setTextColor(textWhite);			
		}
		applyCaptionColors(_holder.corpValueLabels, false);
		
		ArrayList<TextView> _values = _holder.annualisedLabels;
		for (TextView valLabel: _values) {
			valLabel.setTextColor(textLight);
		}
		
		final int separatorColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
		ArrayList<View> _separators = _holder.separators;
		for (View sep: _separators) {
			WorkspaceFragment.applyBackgroundColor(sep, separatorColor);
		}
				
		WorkspaceFragment.applyThemeBackground(_holder.yearEndContainer, ColorRes.BGCOLOR_VIEW_WS);
		
		// Adapters are null until onViewCreated has run, hence the checks before each refresh and
		// clearState.
		if (this.companySummary != null) {
			this.companySummary.refresh();
		}
		
		if(_holder.profitLossTable != null) {
			_holder.profitLossTable.clearState();
		}
		
		if (_holder.balanceSheetTable != null) {
			_holder.balanceSheetTable.clearState();
		}
		
		if (_holder.financialRatiosTable != null) {
			_holder.financialRatiosTable.clearState();
		}
		
		if (_holder.cashFlowTable != null) {
			_holder.cashFlowTable.clearState();
		}
		
		if (_holder.entitleTable != null) {
			_holder.entitleTable.clearState();
		}
	}

	/**
	 * Gives every label in the list the same pair: the text colour is read from the FGCOLOR id and
	 * the background from the BGCOLOR id chosen by caption. A null or empty list does nothing, and
	 * null entries are skipped.
	 */
	public static void applyCaptionColors(ArrayList<TextView> labels, boolean caption) {
		if (labels != null && labels.size() > 0) {
			int bkColorId = caption ? ColorRes.BGCOLOR_FUNDAT_CAP : ColorRes.BGCOLOR_FUNDAT_VAL;
			int fgColorId = caption ? ColorRes.FGCOLOR_TEXT_CAP: ColorRes.FGCOLOR_TEXT_VAL;
			
			final int bkColor = MarketHelper.getThemeColor(fgColorId);
			final int fgColor = MarketHelper.getThemeColor(bkColorId);
			
			for (TextView textView: labels) {
				if (textView != null) {
					textView.setTextColor(bkColor);
					WorkspaceFragment.applyBackgroundColor(textView, fgColor);
				}
			}
		}
	}
	
	/**
	 * Like applyCaptionColors but decided per label: predict.contains(index) picks caption or
	 * value colours. The index counts only non-null labels, so for [A, null, C] A is index 0 and C
	 * is index 1; a missing view shifts every later position down by one.
	 */
	public static void applyIndexedColors(ArrayList<TextView> labels, TicketListener predict) {
		if (labels != null && labels.size() > 0) {
			int count = 0;
			
			for (TextView textView: labels) {
				if (textView != null) {
					int index = count++;
					boolean caption = predict.contains(index);
					int bkColorId = caption ? ColorRes.BGCOLOR_FUNDAT_CAP : ColorRes.BGCOLOR_FUNDAT_VAL;
					int fgColorId = caption ? ColorRes.FGCOLOR_TEXT_CAP : ColorRes.FGCOLOR_TEXT_VAL;
					
					final int bkColor = MarketHelper.getThemeColor(fgColorId);
					final int fgColor = MarketHelper.getThemeColor(bkColorId);
					
					textView.setTextColor(bkColor);
					WorkspaceFragment.applyBackgroundColor(textView, fgColor);
				}
			}
		}
	}
	
	@Override
	public final void m1(Bundle savedInstanceState) {
		super.m1(savedInstanceState);
	}
	
	@Override
	public final void l1(Context context) {
		super.l1(context);
		
		// Built once from the attached activity and kept afterwards.
		if (this.chartHelper == null) {
			this.chartHelper = new ActivityHelper(this.activity);
		}
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fundamental_v2_view_ctrl, container, false);
		
		ImageButton searchButton = (ImageButton) view.findViewById(ViewIds.btn_StockSearch);
		
		ViewModeUtil _holder = this.viewHolder;
		_holder.symbolEdit = (CustEditText) view.findViewById(ViewIds.lbl_Symbol);
		if (_holder.symbolEdit != null) {
			// Enter, focus and clear events on the symbol box come back to this fragment through
			// these callbacks.
			_holder.symbolEdit.callbacks = this;
		}
		_holder.symbolName = (TextView) view.findViewById(ViewIds.lblVal_SymbolName);
		_holder.addToQuoteButton = (ImageButton) view.findViewById(ViewIds.btn_AddToMyQuote);
		_holder.quoteImage = (ImageView) view.findViewById(ViewIds.img_myquote);
		if (_holder.addToQuoteButton != null) {
			// The second FieldSlot argument tells the controls apart: 0 here, then 1 for the
			// underlying button, 2 for the option box and 3 for the disclaimer in onViewCreated.
			_holder.addToQuoteButton.setOnClickListener(new FieldSlot(this, 0));
		}		
		_holder.underlyingButton = (Button) view.findViewById(ViewIds.btn_UdrlyStock);
		_holder.marketLabel = (TextView) view.findViewById(ViewIds.lblVal_Market);
		_holder.containerSep = (View) view.findViewById(ViewIds.view_Container_Sep);
		
		_holder.optionContainer = (RelativeLayout) view.findViewById(ViewIds.view_selectOptionContainer);
		_holder.optionLabel = (TextView) view.findViewById(ViewIds.lbl_selectOption);
		
		_holder.companySummaryView = (View) view.findViewById(ViewIds.view_Company_Summary);
		_holder.profitLossView = (View) view.findViewById(ViewIds.view_Profit_Loss_Acc);
		_holder.balanceSheetView = (View) view.findViewById(ViewIds.view_Balance_Sheet);
		_holder.financialRatiosView = (View) view.findViewById(ViewIds.view_Financial_Ratios);
		_holder.cashFlowView = (View) view.findViewById(ViewIds.view_Cash_Flow_Statement);
		_holder.entitlementsView = (View) view.findViewById(ViewIds.view_Entitlements_History);
		_holder.listingStatView = (View) view.findViewById(ViewIds.view_Listing_Stat);
		
		_holder.pageRemarkView = (RelativeLayout) view.findViewById(ViewIds.view_PageRemark);
		// Inflated without a parent, and this one footer instance is added to all five statement
		// tables below.
		_holder.footerView = (LinearLayout) inflater.inflate(LayoutIds.fundamental_list_footer_view, null, false);
		
		_holder.disclaimerLabel = (TextView) view.findViewById(ViewIds.lbl_Disclaimer);
		_holder.lastUpdateLabel = (TextView) view.findViewById(ViewIds.lbl_LastUpdateDate);
		_holder.copyrightLabel = (TextView) view.findViewById(ViewIds.lbl_CopyRight);
				
		_holder.idxConstitValue = (TextView) view.findViewById(ViewIds.lblVal_IdxConstit);
		
		// Clearing before refilling keeps each list at its layout size (nine, five, eight, nine,
		// one, eight) on every recreation.
		_holder.priceCapLabels.clear();
		_holder.priceValueLabels.clear();
		_holder.changeCapLabels.clear();
		_holder.change1MLabels.clear();
		_holder.change3MLabels.clear();
		_holder.change1YLabels.clear();
		_holder.finRatioCapLabels.clear();
		_holder.finRatioValueLabels.clear();
		_holder.corpContainers.clear();
		_holder.corpCapLabels.clear();
		_holder.corpValueLabels.clear();
		_holder.annualisedLabels.clear();
		_holder.separators.clear();
		
		// Basic Information
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_Price));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_52HighLow));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_IssuedCap));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_AuthCap));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_MarketCap));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ParValue));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_LastDividend));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ExDividend));
		_holder.priceCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_DividendPayable));
		
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_Price));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_52HighLow));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_IssuedCap));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_AuthCap));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_MarketCap));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_ParValue));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_LastDividend));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_ExDividend));
		_holder.priceValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_DividendPayable));
	
		// Change
		_holder.changeCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_Change));
		_holder.changeCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangePrice));
		_holder.changeCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeSector));
		_holder.changeCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeMarket));
		_holder.changeCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeAvgDlyVol));

		_holder.change1MLabels.add((TextView) view.findViewById(ViewIds.lblCap_Change1M));
		_holder.change1MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangePrice1M));
		_holder.change1MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeSector1M));
		_holder.change1MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeMarket1M));
		_holder.change1MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeAvgDlyVol1M));
		
		_holder.change3MLabels.add((TextView) view.findViewById(ViewIds.lblCap_Change3M));
		_holder.change3MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangePrice3M));
		_holder.change3MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeSector3M));
		_holder.change3MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeMarket3M));
		_holder.change3MLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeAvgDlyVol3M));
		
		_holder.change1YLabels.add((TextView) view.findViewById(ViewIds.lblCap_Change1Y));
		_holder.change1YLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangePrice1Y));
		_holder.change1YLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeSector1Y));
		_holder.change1YLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeMarket1Y));
		_holder.change1YLabels.add((TextView) view.findViewById(ViewIds.lblCap_ChangeAvgDlyVol1Y));

		// Financial Ratio
		_holder.finRatioTitle = (TextView) view.findViewById(ViewIds.lblVal_FinRatioTitle);
		// Eight caption and eight value labels, paired by index with columns 0 and 1 of the
		// financial-ratio group.
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_CapitalAdeq));
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_CostPerIncome));
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ReturnEquity));
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_PricePerBook));
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_LiqRatio));
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_LoanPerDeposit));
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ReturnAssets));
		_holder.finRatioCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_LoansPerTotalAssets));

		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_CapitalAdeq));
		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_CostPerIncome));
		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_ReturnEquity));
		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_PricePerBook));
		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_LiqRatio));
		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_LoanPerDeposit));
		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_ReturnAssets));
		_holder.finRatioValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_LoansPerTotalAssets));
		
		// Year-End Table
		_holder.yearEndContainer = (RelativeLayout) view.findViewById(ViewIds.view_YearEndTableContainer);
		_holder.yearEndTable = (CustTableBaseView) view.findViewById(ViewIds.view_YearEnd_Table);
		
		_holder.corpInfoBg = (View) view.findViewById(ViewIds.view_CorpInfo_CapBG);
		
		// Containers of the corporate rows, kept in the same order as the caption and value labels
		// that follow.
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_SectorContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_ActivitiesContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_ShareHolderContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_LinkWarrantContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_RelatedCodeContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_WebSiteContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_EmailContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_TelContainer));
		_holder.corpContainers.add((RelativeLayout) view.findViewById(ViewIds.view_FaxContainer));
		
		// Corporation Information
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_Sector));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_Activities));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_ShareHolders));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_LinkWarrant));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_RelatedCode));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_WebSite));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_Email));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_Tel));
		_holder.corpCapLabels.add((TextView) view.findViewById(ViewIds.lblCap_Fax));
		
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_Sector));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_Activities));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_ShareHolders));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_LinkWarrant));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_RelatedCode));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_WebSite));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_Email));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_Tel));
		_holder.corpValueLabels.add((TextView) view.findViewById(ViewIds.lblVal_Fax));
		
		_holder.annualisedLabels.add((TextView) view.findViewById(ViewIds.lblVal_Annualised));
		
		// Separators
		_holder.separators.add(view.findViewById(ViewIds.view_IdxConstit_sep));
		_holder.separators.add(view.findViewById(ViewIds.view_Change_sep));
		_holder.separators.add(view.findViewById(ViewIds.view_Chg1Y_sep));
		_holder.separators.add(view.findViewById(ViewIds.view_FinRatioTitle_sep));
		_holder.separators.add(view.findViewById(ViewIds.view_Basic_sep));
		_holder.separators.add(view.findViewById(ViewIds.view_FinRatio_sep));
		_holder.separators.add(view.findViewById(ViewIds.view_YearEndTable_sep));
		_holder.separators.add(view.findViewById(ViewIds.view_CorpInfo_sep));
				
		_holder.profitLossTable = (CustTableBaseView) view.findViewById(ViewIds.view_ProfitLossAcc_Table);
		// Each statement table gets the shared footer; these calls dereference the table directly,
		// so the layout must contain all five tables.
		_holder.profitLossTable.addFooterView(_holder.footerView);
		
		_holder.balanceSheetTable = (CustTableBaseView) view.findViewById(ViewIds.view_BalanceSheet_Table);
		_holder.balanceSheetTable.addFooterView(_holder.footerView);
		
		_holder.financialRatiosTable = (CustTableBaseView) view.findViewById(ViewIds.view_FinancialRatios_Table);
		_holder.financialRatiosTable.addFooterView(_holder.footerView);
		
		_holder.cashFlowTable = (CustTableBaseView) view.findViewById(ViewIds.view_CashFlowStatement_Table);
		_holder.cashFlowTable.addFooterView(_holder.footerView);
		
		_holder.entitleTable = (CustTableBaseView) view.findViewById(ViewIds.view_EntitleHistory_Table);
		_holder.entitleTable.addFooterView(_holder.footerView);
		
		_holder.unavailableLabel = (TextView) view.findViewById(ViewIds.lbl_Unavailable);		
		return view;
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ViewModeUtil _holder = this.viewHolder;
		if (_holder.underlyingButton != null) {
			_holder.underlyingButton.setOnClickListener(new FieldSlot(this, 1));
		}
		if (_holder.optionContainer != null) {
			_holder.optionContainer.setOnClickListener(new FieldSlot(this, 2));
		}
		if (_holder.disclaimerLabel != null) {
			// The disclaimer is drawn underlined and handled as a clickable control.
			_holder.disclaimerLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			_holder.disclaimerLabel.setOnClickListener(new FieldSlot(this, 3));
		}
		
		_holder.selectDialog = new EquityViewHolder(this.activity);
		_holder.selectDialog.listener = this;
		
		// The company summary adapter is bound to the year-end table, not to companySummaryView;
		// any of these may be null when its table is missing.
		this.companySummary = createTableAdapter(FundamentalSection.CompanySummary, _holder.yearEndTable);
		this.profitLossAccount = createTableAdapter(FundamentalSection.ProfitLossAccount, _holder.profitLossTable);
		this.balanceSheet = createTableAdapter(FundamentalSection.BalanceSheet, _holder.balanceSheetTable);
		this.financialRatio = createTableAdapter(FundamentalSection.FinancialRatio, _holder.financialRatiosTable);
		this.cashFlow = createTableAdapter(FundamentalSection.CashFlowStatement, _holder.cashFlowTable);
		this.entitlementHistory = createTableAdapter(FundamentalSection.EntilementHistory, _holder.entitleTable);
		
		_holder.popupDialog = new AnchoredDialog(this.activity);
		_holder.popupDialog.anchorView = _holder.optionContainer;
		_holder.popupDialog.alignment = 2;
		_holder.popupDialog.setSize(350, 270);
		_holder.popupDialog.setContentView(_holder.selectDialog);
	}
	
	/**
	 * Builds a list adapter for one section only when the section is not None and the table has a
	 * list view. The adapter starts with empty row and column lists and is set on the table;
	 * otherwise null is returned and the caller must check for it.
	 */
	public final MetricKind createTableAdapter(FundamentalSection section, CustTableBaseView dataView) {
		if (section != FundamentalSection.None 
				&& dataView != null 
				&& dataView.views != null 
				&& dataView.views.listView != null) {
			MetricKind adapter = new MetricKind(this.activity, dataView.views.listView);
			adapter.rowItems = new ArrayList<ArrayList<String>>();
			adapter.columnItems = new ArrayList<String>();
			adapter.section = section;
			
			dataView.setAdapter(adapter);
			return adapter;
		}
		return null;
	}
	
	@Override
	public final void onLayoutChanged(Language language) {
		this.updateTitleWidth();
		
		ViewModeUtil _holder = this.viewHolder;
		setViewTextRes(_holder.underlyingButton, StringIds.BTN_UNDRLY_STOCK);
		setViewTextRes(_holder.disclaimerLabel, StringIds.LBL_DISCLAIMER);
		setViewTextRes(_holder.unavailableLabel, StringIds.LBL_SERVICE_UNAVAILABLE);
		
		if (this.stockPadView != null) {
			this.stockPadView.updateButtons();
		}
		
		CustTableBaseView _table = _holder.profitLossTable;
		if (_table != null) {
			_table.refreshOnEvent(language);
		}
		_table = _holder.balanceSheetTable;
		if (_table != null) {
			_table.refreshOnEvent(language);
		}
		_table = _holder.financialRatiosTable;
		if (_table != null) {
			_table.refreshOnEvent(language);
		}
		_table = _holder.cashFlowTable;
		if (_table != null) {
			_table.refreshOnEvent(language);
		}
		_table = _holder.entitleTable;
		if (_table != null) {
			_table.refreshOnEvent(language);
		}
		
		SelectDialogPanel _dlg = _holder.selectDialog;
		if (_dlg != null) {
			_dlg.refresh();
		}
		
		refreshSelectedOption();
		
		refreshFields();
		setViewText(_holder.copyrightLabel, this.connection.valueMap.resolve(this.settings.language, Language.English));
		
		this.updateLastUpdateDate();
		
		// The overlay is shown before the request; when openStatementUrl sends nothing it returns
		// false and the overlay is hidden again at once.
		this.setOverlayShown(true);
		if (!this.openStatementUrl()) {
			this.setOverlayShown(false);
		}
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * With no underlying an empty-symbol Quote is used, so the fields are drawn blank; updateField
	 * would return early on null.
	 */
	public final void refreshFields() {
		Quote emptyQuote = (this.selectedUnderlying != null) ? this.selectedUnderlying : new Quote("");
		
		for (QuoteField field: this.symbolFields) {
			updateField(field, emptyQuote);
		}
	}
	
	/**
	 * Redraws one subscribed field from the quote. The switch is on the field's ordinal; only
	 * three ordinals are handled and any other field is ignored. A null quote or QuoteField.None
	 * returns at once.
	 */
	public final void updateField(QuoteField field, Quote udr) {
		if (udr == null || field == QuoteField.None) {
			return;
		}
		
		ViewModeUtil _holder = this.viewHolder;
		switch (field.ordinal()) {
		default:
			break;
		case 342:
		{	
			// Image and code depend on the same two tests: a pending or failed quote with a valid
			// code gives VISIBLE and the code; any other mix gives INVISIBLE and "". The third
			// value, GONE, is passed to the task unchanged.
			boolean pending = udr.isPending() || udr.isError();
			boolean validCode = MarketHelper.isValidCode(udr.code);
			int stockImg = !pending || !validCode ? View.INVISIBLE : View.VISIBLE; 
			String code = !validCode || !pending ? "" : udr.code;
			
			MarketHelper.runOnUi(new TextUpdateTask(this, code, stockImg, View.GONE), this.activity);
			break;
		}
		case 193:
			setViewTextStatus(_holder.symbolName, udr.label(this.settings.language), StyleType.StyleDefWhite);
			break;
		case 189:
		{
			String security = udr.symbol;
			String marketText = DisplayFormats.marketButtonLabel(
					MarketHelper.getExchange(security), 
					false);
			// The flag is true only when the market label is non-blank and the quote is neither
			// pending nor in error.
			boolean pending = (!StringUtils.isBlank(marketText) ? !(udr.isPending() || udr.isError()) : false);
			
			MarketHelper.runOnUi(new ViewUpdateTask(this, marketText, pending, 1), this.activity);			
			setViewTextStatus(_holder.symbolEdit, 
					DisplayFormats.formatFieldValue(FormatType.FormatSymbol, security),
					StyleType.StyleDefWhite);
			
			// Membership in the watch list depends on the symbol just drawn, so the add-to-quote
			// state is refreshed here too.
			refreshWatchlistState();
			break;
		}
		}
	}
	
	/**
	 * Swaps the shown quote. The old one is unsubscribed, a request with mode 2 is sent for its
	 * symbol, and updateSection(None) resets the date. Then the new quote is subscribed to
	 * symbolFields. Passing null only clears. Fields are redrawn in both cases.
	 */
	public final void setUnderlying(Quote udr) {
		if (this.selectedUnderlying != null) {
			this.selectedUnderlying.unsubscribe(this);
			dispatchSymbolRequest(this.selectedUnderlying.symbol, 2);
			this.selectedUnderlying = null;
			// None hits the default branch of updateSection, so only currentDate is reset to time
			// 0 and the last-update label redrawn.
			updateSection(FundamentalSection.None);			
		}
		if (udr != null) {
			this.selectedUnderlying = udr;
			this.selectedUnderlying.subscribe(this, this.symbolFields);
		}
		this.refreshFields();		
	}
	
	/**
	 * Keeps config items in their order and keeps duplicates; items of any other section are
	 * dropped.
	 */
	public final void rebuildOptionList() {
		this.stockOptions.clear();
		
		ArrayList<WatchItem> itemList = this.connection.fundamentalCfgs;
		for (WatchItem watchItem: itemList) {
			FundamentalSection section = watchItem.section;
			switch (section) { 
			default:
				break;
			case CompanySummary:
			case ProfitLossAccount: 
			case BalanceSheet:
			case FinancialRatio:
			case CashFlowStatement:
			case EntilementHistory:
				this.stockOptions.add(watchItem);
				break;
			}
		}
	}
	
	/**
	 * The label changes only for a valid option; with no option, an index of NO_VALUE or section
	 * None it keeps its old text.
	 */
	public final void refreshSelectedOption() {
		WatchItem watchItem = this.selectedOption;
		if (watchItem != null 
				&& watchItem.index != NO_VALUE 
				&& watchItem.section != FundamentalSection.None) {
			setViewText(this.viewHolder.optionLabel, watchItem.source.resolve(this.settings.language, Language.English));
		}
	}
	
	/**
	 * Builds the statement-page request for pendingCode and the selected section and dispatches
	 * it; returns true only when a URL was sent. Parameters go in this order: seckey, ric, type,
	 * lang, then statementType when set. A blank code or a null option returns false at once. A
	 * blank host, a blank session token or section None leaves the builder empty, which also
	 * returns false.
	 */
	public final boolean openStatementUrl() {
		String security = this.pendingCode;
		WatchItem watchItem = this.selectedOption;
		
		if (StringUtils.isBlank(security)
				|| watchItem == null) {
			return false;
		}
		
		final String host = this.tradeState.mobileHost;
		final String sessionKey = UrlBuilder.appState.getSessionToken();
		FundamentalSection section = watchItem.section;
		
		StringBuilder urlBuilder = new StringBuilder();
		String statementType = "";
		// Sections with ordinals 2, 3, 4, 5 and 7 add statementType=F; every other section sends
		// no statementType.
		switch (section.ordinal()) {
		default:
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
			statementType = "F";
			break;
		}
	
		if (!StringUtils.isBlank(security)
				&& !StringUtils.isBlank(host)
				&& !StringUtils.isBlank(sessionKey)
				&& section != FundamentalSection.None) {
			urlBuilder.append(String.format(Locale.US, "%s://%s/%s?", 
					"http", 
					host, 
					"fundamental/fundamentalhandler"));
			urlBuilder.append(String.format(Locale.US, "seckey=%s", sessionKey));
			urlBuilder.append(String.format(Locale.US, "&ric=%s", ChineseConverter.urlEncode(security)));
			urlBuilder.append(String.format(Locale.US, "&type=%d", Integer.valueOf(section.type)));
			
			String lang = null;
			// Language ordinal 1 gives zh-HK, ordinal 2 gives zh-CN, and any other value falls
			// back to "en".
			switch (UrlBuilder.userSettings.language.ordinal()) {
			case 1:
				lang = "zh-HK";
				break;
			case 2:
				lang = "zh-CN";
				break;
			default:
				break;
			}
			lang = (lang != null) ? lang : "en";
			urlBuilder.append(String.format(Locale.US, "&lang=%s", lang));
			
			if (!StringUtils.isBlank(statementType)) {
				urlBuilder.append(String.format(Locale.US, "&statementType=%s", statementType));
			}
		}
		
		String pageUrl = urlBuilder.toString();
		if (!StringUtils.isBlank(pageUrl)) {
			// Event type 21 carries the page URL and the pending symbol with the request.
			Event urlEvent = new Event();
			urlEvent.type = 21;
			urlEvent.url = pageUrl;
			urlEvent.setSymbol(this.pendingCode);
			dispatchRequestWithText(pageUrl, urlEvent);
			
			return true;
		}		
		return false;
	}	
	
	/**
	 * Starts loading a symbol. Blank input is ignored. The text is normalised with mode 1; if the
	 * format is invalid an alert is shown and the three fields are redrawn from the current quote,
	 * so the edit box goes back to the shown symbol. Otherwise the overlay is shown, pendingText
	 * is set and a request with mode 2 is sent.
	 */
	public final void loadSymbol(String symbol, boolean force) {
		if (StringUtils.isBlank(symbol)) {
			return;
		}
		
		String security = MarketHelper.normalizeSymbol(symbol, Market.None, 1);
		if (!MarketHelper.isValidFormat(security)) {
			AlertDialogs.showInvalidSymbol(security);
			
			Quote udr = (this.selectedUnderlying != null) ? this.selectedUnderlying : new Quote(null);			
			updateField(QuoteField.Symbol, udr);
			updateField(QuoteField.LongName, udr);
			updateField(QuoteField.UdrlySymbolRaw, udr);
			
			return;
		}
		
		// Unless forced, a request for the same security as pendingCode while the core is not
		// ready is dropped, so repeated input does not send duplicate requests.
		if (!force 
				&& !this.isCoreReady() 
				&& MarketHelper.isSameSecurity(this.pendingCode, security)) {
			return;
		}
		
		this.setOverlayShown(true);
		this.pendingText = security;
		
		// When the core is ready the controller data is refreshed before the new request is sent.
		if (this.isCoreReady()) {
			refreshControllerData(false);
		}
		
		dispatchSymbolTextRaw(this.pendingText, 2);
	}
	
	@Override
	public final void markPendingRefresh() {
		this.isPendingRefresh = true;		
		if (!StringUtils.isUnset(this.currentDate) 
				&& this.selectedUnderlying != null) {
			this.setCurrentDate(this.currentDate);
		}
		
		ViewModeUtil _holder = this.viewHolder;
		setViewText(_holder.copyrightLabel, this.connection.valueMap.resolve(this.settings.language, Language.English));
		
		rebuildOptionList();
		
		if (this.selectedOption == null
				&& this.stockOptions.size() > 0) {
			this.selectedOption = this.stockOptions.get(0);
		}
		
		this.refreshSelectedOption();
		
		String pendingText = MarketHelper.normalizeSymbol(this.pendingText, Market.None, 1);
		String security = pendingText;
		// Picks the symbol to reload. With no pendingCode, the normalised pendingText becomes
		// pendingCode. Otherwise pendingText wins when it is non-blank or the core is ready, and
		// pendingCode wins when it is not: pendingText "" with pendingCode "ABC" and the core not
		// ready loads "ABC".
		if (!StringUtils.isBlank(this.pendingCode)) {
			security = (!StringUtils.isBlank(pendingText) || this.isCoreReady()) 
					? pendingText 
					: this.pendingCode;
		} else {
			this.pendingCode = pendingText;
		}
		
		this.loadSymbol(security, true);
		
		// The previous list is unsubscribed first so this fragment is never subscribed to two
		// profiles.
		if (this.dataListener != null) {
			this.dataListener.unsubscribe(this);
			this.dataListener = null;
		}
		
		this.dataListener = this.quoteCache.getDefaultProfile();
		this.dataListener.subscribe(this, QuoteField.SymbolList);
		this.refreshWatchlistState();
	}
	
	@Override
	public final void setOverlayShown(boolean show) {
		super.setOverlayShown(show);
		
		MarketHelper.runOnUi(new ChangePwdTask(this, show, 1), this.activity);
	}
	
	@Override
	public final void setCurrentDate(Date date) {
		super.setCurrentDate(date);
		
		if (StringUtils.isUnset(date)) {
			this.currentDate.setTime(this.marketData.now().getTime());
		}
		
		this.refreshController(MarketHelper.isPathLike(this.pendingCode));
	}
	
	/**
	 * Posted to the UI thread as a PromptTask with code 12 and the section.
	 */
	public final void postSection(FundamentalSection section) {
		MarketHelper.runOnUi(new PromptTask(this, 12, section), this.activity);
	}
	
	/**
	 * Title and value are joined with no separator; an unset date gives the title followed by "-".
	 */
	public final void updateLastUpdateDate() {
		ViewModeUtil _holder = this.viewHolder;
		if (_holder == null) {
			return;
		}
		
		String lastUpdateTitle = MarketHelper.getString2(StringIds.LBL_LAST_UPDATE_DATE);
		Date _date = this.currentDate;
		
		String lastUpdateValue = "-";
		if (!StringUtils.isUnset(_date)) {
			FormatType _type = FormatType.Date;
			lastUpdateValue = DisplayFormats.formatDateField(_type, _date);
		}
		
		String lastUpdateText = String.format(Locale.US, "%s%s", lastUpdateTitle, lastUpdateValue);
		setViewText(_holder.lastUpdateLabel, lastUpdateText);		
	}
	
	/**
	 * Loads one section for pendingCode from the quote store and fills its views. Company summary
	 * fills the labels and the year-end adapter from seven groups. Each statement section fills
	 * one adapter and marks its table, which turns on remark building below. currentDate takes the
	 * section's date, and the table view is posted for display with code 14.
	 */
	public final void updateSection(FundamentalSection section) {
		String security = this.pendingCode;
		
		QuoteCache provider = this.quoteStore;
		View tableView = null;
		// table of the selected statement; remarks are only shown below statement tables
		View sectionTable = null;
		Date updatedDate = null;
		ViewModeUtil _holder = this.viewHolder;
		ArrayList<String> itemList = null; 
		
		final String idxKey = "GrpIC";
		final String basicKey = "GrpBasic";
		final String chgKey = "GrpChanges";
		final String finKey = "GrpFinRatio";
		final String yearEndKey = "GrpYearEnd";
		final String corpKey = "GrpCorpInfo";
		final String remarkKey = "GrpRemarks";
		
		SectionData secData;
		switch (section) {
		default:
			break;
		case CompanySummary:
			
			// Index Constituent
			secData = provider.loadSection(security, section, idxKey);
			// The company summary's date comes from the index-constituent group only.
			setViewText(_holder.idxConstitValue, secData.title);
			updatedDate = secData.date;
			
			tableView = _holder.companySummaryView;
			
			// Basic Information
			secData = provider.loadSection(security, section, basicKey);
			fillHtmlTexts(_holder.priceCapLabels, secData.column(0));
			fillHtmlTexts(_holder.priceValueLabels, secData.column(1));
			
			// Change
			secData = provider.loadSection(security, section, chgKey);
			fillHtmlTexts(_holder.changeCapLabels, secData.column(0));
			fillHtmlTexts(_holder.change1MLabels, secData.column(1));
			fillHtmlTexts(_holder.change3MLabels, secData.column(2));
			fillHtmlTexts(_holder.change1YLabels, secData.column(3));
			
			// Financial Ratio
			secData = provider.loadSection(security, section, finKey);
			setViewText(_holder.finRatioTitle, secData.title);						
			fillHtmlTexts(_holder.finRatioCapLabels, secData.column(0));
			fillHtmlTexts(_holder.finRatioValueLabels, secData.column(1));
			
			// Year-End Table
			secData = provider.loadSection(security, section, yearEndKey);
			// The adapter is used without a null check, so the year-end table must exist when this
			// section is loaded.
			this.companySummary.setItems(secData.rows);
			
			// Corporation Information
			secData = provider.loadSection(security, section, corpKey);
			fillHtmlTexts(_holder.corpCapLabels, secData.column(0));
			fillHtmlTexts(_holder.corpValueLabels, secData.column(1));
			
			// Annualised
			secData = provider.loadSection(security, section, remarkKey);
			// Company summary shows only the first remark column in the annualised label, not the
			// remark list.
			fillHtmlTexts(_holder.annualisedLabels, secData.column(0));
			
			break;
		case ProfitLossAccount:
			secData = provider.loadSection(security, section, "GrpProfitAndLoss");
			this.profitLossAccount.setItems(secData.rows);
			updatedDate = secData.date;
			tableView = _holder.profitLossTable;
			sectionTable = tableView;
			break;
		case BalanceSheet:
			secData = provider.loadSection(security, section, "GrpBalanceSheet");
			this.balanceSheet.setItems(secData.rows);
			updatedDate = secData.date;
			tableView = _holder.balanceSheetTable;
			sectionTable = tableView;
			break;
		case FinancialRatio:
			secData = provider.loadSection(security, section, "GrpFinancialRatio");
			this.financialRatio.setItems(secData.rows);
			updatedDate = secData.date;
			tableView = _holder.financialRatiosTable;
			sectionTable = tableView;
			break;
		case CashFlowStatement:
			secData = provider.loadSection(security, section, "GrpCashFlow");
			this.cashFlow.setItems(secData.rows);
			updatedDate = secData.date;
			tableView = _holder.cashFlowTable;
			sectionTable = tableView;
			break;
		case EntilementHistory:
			secData = provider.loadSection(security, section, "GrpEntilementHistory");
			this.entitlementHistory.setItems(secData.rows);
			updatedDate = secData.date;
			tableView = _holder.entitleTable;
			sectionTable = tableView;
			break;
		}
				
		if (this.currentDate != null) {
			// A section with no date leaves currentDate at time 0 rather than at the old value.
			this.currentDate.setTime((updatedDate != null) ? updatedDate.getTime() : 0L);
			this.updateLastUpdateDate();
		}
		
		if (tableView != null && this.activity != null) {
			this.activity.runOnUiThread(new PromptTask(this, 14, tableView));
		}
		
		// Remarks are rebuilt only for statement sections: a BaseTableView task with 0 is posted
		// first, the old remark list is cleared, and one TextView is made for each non-empty
		// remark.
		if (sectionTable != null) {
			itemList = provider.loadSection(security, section, remarkKey).column(0);
			this.activity.runOnUiThread(new BaseTableView(this, 0));
			
			_holder.remarkViews.clear();
			if (itemList != null) {
				for (String remark: itemList) {
					if (remark != null && remark.length() > 0) {
						TextView remarkView = new TextView(this.activity);
						remarkView.setTextAppearance(StyleIds.FundatRemarkVal);
						// A newly made view normally has no layout params yet, so the first branch
						// builds MATCH_PARENT by WRAP_CONTENT params.
						RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) remarkView.getLayoutParams();
						if (layoutParam == null) {
							layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						} else {
							layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						}
						remarkView.setLayoutParams(layoutParam);
						
						// Each remark is cut to two lines, ending with an ellipsis.
						remarkView.setMaxLines(2);
						remarkView.setEllipsize(TextUtils.TruncateAt.END);
						
						remarkView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
						remarkView.setText(Html.fromHtml(remark));
						
						_holder.remarkViews.add(remarkView);
						// Each remark view is also kept in remarkViews so onStateChanged can
						// recolour it later.
						this.activity.runOnUiThread(new PromptTask(this, 13, remarkView));
					}
				}
			}
		}
	}
	
	/**
	 * Checks whether the shown symbol, normalised with mode 4, is in the watch list and posts the
	 * result with mode 0. With no list the result is false, and with no underlying the check gets
	 * a null symbol.
	 */
	public final void refreshWatchlistState() {
		String security = null;
		
		if (this.selectedUnderlying != null) {
			security = MarketHelper.normalizeSymbol(this.selectedUnderlying.symbol, Market.None, 4);
		}
		
		boolean inWatchList = (this.dataListener != null ? this.dataListener.contains(security) : false);
		MarketHelper.runOnUi(new ChangePwdTask(this, inWatchList, 0), this.activity);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// Configs may have changed while paused, so the options and the option label are rebuilt
		// on resume.
		this.rebuildOptionList();
		this.refreshSelectedOption();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
	}
	
	@Override
	public final void onDismiss2() {
	}

	@Override
	public final void onStockClear() {
	}

	/**
	 * Writes the plain text of each HTML string into the label at the same position. Labels beyond
	 * the end of the list, or all labels when it is null, get "" so old text is cleared; extra
	 * strings are ignored. For three labels and ["<b>A</b>"] the result is "A", "", "". API N and
	 * later use legacy mode.
	 */
	public final void fillHtmlTexts(ArrayList<TextView> labels, ArrayList<String> htmls) {
		if (labels == null || labels.size() == 0) {
			return;
		}
		for (int index = 0; index < labels.size(); index++) {
			String htmlText = "";
			
			if ((htmls != null) && (index < htmls.size())) {
				htmlText = htmls.get(index);
				htmlText = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString()
						: Html.fromHtml(htmlText).toString();
			}
			TextView textView = labels.get(index);			
			setViewText(textView, htmlText);
		}
	}
	
	@Override
	public final void onPopoverDismissed(FragmentHost host) {
		ViewModeUtil _holder = this.viewHolder;
		if (_holder.symbolEdit != null) {
			_holder.symbolEdit.clearInputFocus();
		}
	}
	
	@Override
	public final void onEnterPressed(CustEditText editText) {
		if (editText == null) {
			return;
		}		
		String enterText = editText.getText().toString().toUpperCase(Locale.US);
		this.onStockGo(ChineseConverter.stripChars(enterText, " "), Market.None);
		
		handleFocus(editText, false);
	}
	
	@Override
	public final void onFocusGained(CustEditText editText) {
		ViewModeUtil _holder = this.viewHolder;
		WorkspaceFragment.rememberEditText(editText);
		
		if (this.settings.usePadInput) {
			if (this.stockPadView == null) {
				this.stockPadView = new StockPadView(this.activity, null);
				this.stockPadView.listener = this;
			}
			this.stockPadView.setStockCode("");
			this.showPopoverAt(this.stockPadView, _holder.symbolEdit, 320, 300, AnimationType.Up, false);
		} else {
			_holder.symbolEdit.keyboardEnabled = true;
			if (editText == _holder.symbolEdit) {
				_holder.symbolEdit.setText("");
			}
		}
	}
	
	@Override
	public final void onFocusLost(CustEditText editText) {
		handleFocus(editText, false);
		
		ViewModeUtil _holder = this.viewHolder;
		if (editText == _holder.symbolEdit
				&& StringUtils.isBlank(this.pendingText)) {
			Quote udr = (this.selectedUnderlying != null) ? this.selectedUnderlying : new Quote(null);
			updateField(QuoteField.Symbol, udr);
			updateField(QuoteField.LongName, udr);
			updateField(QuoteField.UdrlySymbolRaw, udr);
		}
	}
	
	@Override
	public final void onClearClicked(CustEditText editText) {
	}
	
	@Override
	public final void onTextChanged(CustEditText editText, String text) {
	}
	
	@Override
	public final void onTextChanged(String text) {
		if (StringUtils.isBlank(text)) {
			return;
		}		
		this.loadSymbol(text, false);
		this.scheduleUpdate();
	}
	
	@Override
	public final void onStockGo(String security, Market category) {
		String normalized = security;
		if (this.settings.usePadInput) {
			normalized = MarketHelper.normalizeSymbol(security, category, 2);
		}
		this.loadSymbol(normalized, false);
		this.scheduleUpdate();
	}
	
	@Override
	public final void onPendingRefreshDone(boolean alive) {
		super.onPendingRefreshDone(true);
		
		MarketHelper.runOnUi(new BaseTableView(this, 1), this.activity);
		
		if (this.dataListener != null) {
			this.dataListener.unsubscribe(this);
			this.dataListener = null;
		}
		
		this.isCoreReady();
		this.postSection(FundamentalSection.None);
		this.setUnderlying(null);
		this.selectedOption = null;
		
		// setUnderlying(null) has just left selectedUnderlying null, so this always sets
		// pendingCode to null.
		this.pendingCode = (this.selectedUnderlying != null) ? this.selectedUnderlying.symbol : null;
		StringUtils.clearDate(this.currentDate);
		
		this.setOverlayShown(false);
	}
	
	@Override
	public final void onRefreshRequest() {
		this.setOverlayShown(true);
		
		if (!StringUtils.isBlank(this.pendingCode)
				&& this.selectedUnderlying != null) {
			this.pendingText = MarketHelper.normalizeSymbol(this.pendingCode, Market.None, 1);
			dispatchSymbolTextRaw(this.pendingText, 2);
		} else {
			this.setOverlayShown(false);
		}
	}
	
	@Override
    public final void onValueSelected(String security, int option) {
		if (StringUtils.isBlank(security)
				|| option == NO_VALUE
				|| option < 1) {
			return;
		}
		
		String pageLink = this.tradeState.stockLookupUrl(security, option);
		if (StringUtils.isBlank(pageLink)) {
			return;
		}
		
		SymbolEvent symbolEvent = new SymbolEvent();
		symbolEvent.type = 12;
		symbolEvent.symbol = security;
		symbolEvent.index = option;
		
		Language language = this.settings.language;
		dispatchRequestWithText(pageLink, symbolEvent);
    }
	
	@Override
	public final void onEvent(DataSource sender, QuoteField field) {
		super.onEvent(sender, field);
		
		if (sender instanceof Quote) {
			Quote udr = (Quote) sender;
			if (udr.equals(this.selectedUnderlying)) {
				this.updateField(field, udr);
			}			
		} else if (sender instanceof WatchList) {
			WatchList list = (WatchList) sender;
			if (list.equals(this.dataListener)) {
				this.refreshWatchlistState();
			}
		}
	}
	
	@Override
	public final void onDataSubscribed(Entity entity, Quote udr) {
		int eventType = ArrayUtils.eventKind(entity.level);
		switch (eventType) {
		default:
			break;
		case 1:
			// Only the reply for the text still in pendingText counts; replies for older input are
			// skipped.
			if (MarketHelper.isSameSecurity(entity.text, this.pendingText)) {
				if (entity.active && udr != null) {
					this.setUnderlying(udr);
					this.pendingCode = (this.selectedUnderlying != null) ? this.selectedUnderlying.symbol : null;
					this.setCurrentDate(null);
					this.updateLastUpdateDate();
					this.postSection(FundamentalSection.None);
					if (this.selectedOption != null) {
						this.updateSection(this.selectedOption.section);
					}
					// When the page request is sent, pendingText is cleared and the overlay stays
					// up for that reply; without a request the code falls through and hides it.
					if (this.openStatementUrl()) {
						this.pendingText = "";
						return;
					}
				} else if (!StringUtils.isBlank(this.pendingCode)) {
					// A failed lookup of new text with no quote shown retries the last confirmed
					// code; with a quote shown it alerts and keeps that quote. Without a confirmed
					// code it always alerts.
					if (!MarketHelper.isSameSecurity(this.pendingCode, this.pendingText)) {
						if (this.selectedUnderlying == null) {
							this.pendingText = this.pendingCode;
							dispatchSymbolTextRaw(this.pendingText, 2);
							return;
						}
						AlertDialogs.showInvalidSymbol(this.pendingText);
					}
				} else {
					AlertDialogs.showInvalidSymbol(this.pendingText);
				}
				this.pendingText = null;
				this.setOverlayShown(false);
			}
			break;
		case 11:
			if (this.optionPanel != null) {
				this.optionPanel.applyEntity(entity);
			}
			break;
		case 20:
			if (this.selectedUnderlying != null
					&& MarketHelper.isSameSecurity(entity.text, this.pendingCode)) {
				// A live reply loads the selected section; any other reply clears the date so the
				// label shows "-". The overlay is hidden either way.
				if (entity.active) {
					postSection(this.selectedOption.section);
					this.updateSection(this.selectedOption.section);
				} else {
					StringUtils.clearDate(this.currentDate);
					this.updateLastUpdateDate();
				}
				
				this.setOverlayShown(false);
			}
			break;
		}
	}
	
    @Override
    public final void onStockSearch() {
    	boolean landscape = this.settings.layoutMode == 3;
    	
    	if (this.optionPanel == null) {
    		this.optionPanel = new ChartPanel();
    		this.optionPanel.listener = this;
    	}
    	int screenWidth = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (this.settings.screenWidth * 0.4);
    	int screenHeight = this.settings.screenHeight;
    	if (landscape) {
    		screenHeight -= 95;
    	} else {
    		screenHeight = (int) (screenHeight * 0.7);
    	}
    	
        AnimationType ani = landscape ? AnimationType.Any : AnimationType.Center;
        this.showPopover(screenWidth, screenHeight, null, this.optionPanel, ani, false);
    }
    
    @Override
    public final void onReadyChanged() {
    	if (this.companySummary != null) {
    		this.companySummary.updateLayout(this.anchorX, this.anchorY);
    	}
    	if (this.entitlementHistory != null) {
    		this.entitlementHistory.updateLayout(this.anchorX, this.anchorY);
    	}
    	if (this.profitLossAccount != null) {
    		this.profitLossAccount.updateLayout(this.anchorX, this.anchorY);
    	}
    	if (this.balanceSheet != null) {
    		this.balanceSheet.updateLayout(this.anchorX, this.anchorY);
    	}
    	if (this.financialRatio != null) {
    		this.financialRatio.updateLayout(this.anchorX, this.anchorY);
    	}
    	if (this.cashFlow != null) {
    		this.cashFlow.updateLayout(this.anchorX, this.anchorY);
    	}
    }
}
