/*
 * Shows one watchlist quote row and keeps it current. bindQuote registers the holder on a Quote
 * for the fields in symbolFields, onEvent forwards each change from that quote to updateField, and
 * updateField writes the field into the views that show it, the Other column and the two
 * sub-labels. Which fields appear depends on isFutures, isOption, priceMode and isMobileX, through
 * the lists that rebuildColumns and rebuildFieldLists build. View work that must wait is posted
 * through MarketHelper.runOnUi as DelayedViewUpdate, VisibilityUpdater, UiTask or UiUpdateTask.
 */
package app.watchlist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DataSource;

import app.model2.Quote;

import app.lang.Language;

import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

import app.news3.FundTicketViews;

import app.numbers.NumberUtils;

import app.quote.UiUpdateTask;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;

import app.store.AppSettings;

import app.store.TradeState;

import app.text.StringUtils;

import app.ui.summary.UiTask;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import app.list.ListListener;
import app.table.BaseViewHolder;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import java.util.ArrayList;

/**
 * View holder of a Watchlist quote item.
 * <p>
 * Listens directly to its bound {@link Quote}; bind with {@link #bindQuote(Quote, String)}.
 */
public final class QuoteViewHolder extends BaseViewHolder {

    //////////////////////////////////////////////////
    //.                   Fields                   .//
    //////////////////////////////////////////////////

    /**
     * The views of this item.
     */
    public final FundTicketViews views = new FundTicketViews();

    /**
     * The field currently showed in the Other column of this item
     */
    public QuoteField selectedField = QuoteField.None;

    /**
     * The fields this item listens to on its quote.
     */
    public final ArrayList<QuoteField> symbolFields = new ArrayList<>();

    /**
     * The fields the Other column cycles through.
     */
    public final ArrayList<QuoteField> displayFields = new ArrayList<>();

    /**
     * The fields shown in the first and second sub-labels, by index of the selected field in
     * {@link #displayFields}.
     */
    public final ArrayList<QuoteField> sortFieldsA = new ArrayList<>();
    /**
     * Runs parallel to sortFieldsA and feeds the second sub-label; it is filled only on isMobileX
     * with priceMode 2.
     */
    public final ArrayList<QuoteField> sortFieldsB = new ArrayList<>();

    /**
     * Whether the item represents a Future, which shows volume and OI instead of the value.
     */
    public boolean isFutures = false;

    /**
     * Whether the item represents an Option, which shows volume and OI instead of the value.
     */
    public boolean isOption  = false;

    /**
     * The bound quote.
     */
    public Quote quote     = null;

    /**
     * Raw sort index; also decides whether the colour marker is shown.
     */
    public String rawSortIndex = null;

    /**
     * Picks the enabled or disabled check box image in applyTheme.
     */
    public boolean enabled    = false;

    /**
     * Indicates whether this cell should be displayed in edit mode (in which the trade button is
     * replaced with a drag widget).
     */
    public boolean isEditable = false;

    /**
     * rebuildFieldLists, applyFlags, updateField and applyFontSize read this as 0, 1 or 2. The
     * field lists follow a change only after rebuildFieldLists runs again.
     */
    public int priceMode = 0;
    /** Marked for the bulk edit actions. */
    public boolean selected = false;
    /** Told about the row's button taps; set while the row is bound. */
    public ListListener owner = null;

    /** Reports a tapped field of this row to the owner. */
    public final void onFieldClick(final QuoteField field) {
        // Without an owner the tap is dropped; the owner is told this holder, its row and the
        // field.
        if (this.owner != null) {
            this.owner.onSortChanged(this, this.row, field);
        }
    }

    //////////////////////////////////////////////////
    //.                 Life-Cycle                 .//
    //////////////////////////////////////////////////

    public QuoteViewHolder(final View root) {
        super(root);

        views.btnPrice = (Button)  root.findViewById(ViewIds.btn_Price);

        views.btnOther = (Button)  root.findViewById(ViewIds.btn_Other);

        // Non-specific
        views.txtExchg = (TextView) root.findViewById(ViewIds.txt_Exchg);
        views.txtName  = (TextView) root.findViewById(ViewIds.txt_Name);
        views.txtSymbol = (TextView) root.findViewById(ViewIds.txt_Symbol);
        views.txtOther = (TextView) root.findViewById(ViewIds.txt_Other);
        views.txtPrice = (TextView) root.findViewById(ViewIds.txt_Price);
        views.imgCheckBox = (ImageView)root.findViewById(ViewIds.imgCheckBox);
        views.btnDrag = (CustImageButton)root.findViewById(ViewIds.btn_Drag);

        // Background related.
        views.viewSep = root.findViewById(ViewIds.viewSep);
        views.viewColor = root.findViewById(ViewIds.viewColor);
        views.viewBG = root.findViewById(ViewIds.viewBG);

        views.lblOtherSub1 = (TextView) root.findViewById(ViewIds.lblOtherSub1);
        views.lblOtherSub2 = (TextView) root.findViewById(ViewIds.lblOtherSub2);

        views.imgMTC = (ImageView) root.findViewById(ViewIds.imgMTC);

        // Set up callbacks.
        if((Button) views.btnPrice != null) {
            // Only the paid tier gets the buy action on the price button; otherwise the button is
            // made non-clickable.
            if(AppSettings.isPaidTier()){
                ((Button) views.btnPrice).setOnClickListener(new ClickHandler(this, 0));
            }else{
                ((Button) views.btnPrice).setClickable(false);
            }
        }
        {
            final View btnOther = (Button) views.btnOther;
            // The Other button cycles the displayed field (ClickHandler mode 1).
            if(btnOther != null) {btnOther.setOnClickListener(new ClickHandler(this, 1));}
        }

        // Background corners are rounded by 15 dp converted to pixels.
        StringUtils.setCornerRadius(views.viewBG, MarketHelper.metrics.dpToPx(15));

        // Both lists are built here while isFutures and isOption are still false, so a holder
        // starts with the stock layout until the lists are rebuilt.
        rebuildColumns();
        rebuildFieldLists();
    }

    //////////////////////////////////////////////////
    //.             Methods: BaseHolder            .//
    //////////////////////////////////////////////////

    /**
     * In support of dynamic theme change.
     */
    @Override
    public final void applyTheme(final Theme theme) {
        // The name text uses the main value colour and the symbol uses the dimmer sub colour.
        final int valGrayColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        final int valColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);

        final FundTicketViews views = this.views;
        {
            final TextView txtPrice = views.txtName;
            if(txtPrice != null) {txtPrice.setTextColor(valColor);}
        }
        {
            final TextView txtPrice = views.txtSymbol;
            if(txtPrice != null) {txtPrice.setTextColor(valGrayColor);}
        }
        {
            final View txtPrice = views.viewSep;
            if(txtPrice != null) {txtPrice.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));}
        }
        {
            final Button txtPrice = (Button) views.btnPrice;
            if(txtPrice != null) {StringUtils.applyBackground(txtPrice, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);}
        }
        {
            final View txtPrice = views.viewBG;
            if(txtPrice != null) {StringUtils.applyBackground(txtPrice, MarketHelper.getThemeColor((ColorRes.BGCOLOR_TABLE_ROW)), 4);}
        }

        // The check box image is chosen here from enabled, but it is set later through
        // DelayedViewUpdate mode 1 posted with MarketHelper.runOnUi.
        final int imgRID = MarketHelper.getThemeResourceId(this.enabled ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
        MarketHelper.runOnUi(new DelayedViewUpdate(this, imgRID, 1));
    }

    /**
     * Stores the flags but does not rebuild the field lists, which read them only when
     * rebuildColumns or rebuildFieldLists run.
     */
    public final void applyFlags(final boolean isFutures, final boolean isOption) {
        this.isFutures = isFutures;
        this.isOption  = isOption;

        if(BaseViewHolder.isMobileX){
            // On isMobileX, the Other button is enabled for every priceMode except 0.
            final View btnOther = views.btnOther;
            if((Button) btnOther != null){
                ((Button) btnOther).setEnabled(priceMode != 0);
            }
        }
        if(!BaseViewHolder.isMobileX){
            // The size is 10 dp for plain stocks and 25 dp for futures or options. The UiTask
            // targets the drag button in edit mode and the price button otherwise, with id 0 when
            // that view is absent.
            final int size = MarketHelper.metrics.dpToPx(!this.isFutures && !this.isOption ? 10 : 25);
            final View view;
            if(this.isEditable){
                view = (CustImageButton) views.btnDrag;
            }else{
                view = (Button) views.btnPrice;
            }
            final int viewID = view != null ? view.getId() : 0;
            MarketHelper.runOnUi(new UiTask(this, size, viewID, 7));
        }
    }

    /**
     * Rebuilds {@link #sortFieldsA}, {@link #sortFieldsB}, and {@link #displayFields}.
     */
    public final void rebuildFieldLists() {
        // Entries at the same index belong together: displayFields[i] is the Other field, and
        // sortFieldsA[i] and sortFieldsB[i] are its sub-label fields. With isMobileX and priceMode
        // 2, this pairs Nominal with PctChg and NetChg, NetChg with PctChg and Nominal, and PctChg
        // with NetChg and Nominal. priceMode 1 gives PctChg then Value, each with NetChg in the
        // first sub-label and nothing in the second. priceMode 0 gives PctChg alone, with NetChg.
        if(BaseViewHolder.isMobileX){
            synchronized(sortFieldsA){
                if(sortFieldsA.size() > 0){
                    sortFieldsA.clear();
                }

                if(priceMode == 2){
                    sortFieldsA.add(QuoteField.PctChg);
                    sortFieldsA.add(QuoteField.PctChg);
                }
                sortFieldsA.add(QuoteField.NetChg);
                if(priceMode == 1){
                    sortFieldsA.add(QuoteField.NetChg);
                }
            }
            synchronized(sortFieldsB){
                if(sortFieldsB.size() > 0){
                    sortFieldsB.clear();
                }
                if(priceMode == 2){
                    sortFieldsB.add(QuoteField.NetChg);
                    sortFieldsB.add(QuoteField.Nominal);
                    sortFieldsB.add(QuoteField.Nominal);
                }
            }
            synchronized(displayFields){
                if(displayFields.size() > 0){
                    displayFields.clear();
                }

                if(priceMode == 2){
                    displayFields.add(QuoteField.Nominal);
                    displayFields.add(QuoteField.NetChg);
                }
                displayFields.add(QuoteField.PctChg);
                if (priceMode == 1) {
                    displayFields.add(QuoteField.Value);
                }
            }
        }else {
            // Off isMobileX, the sort lists are left untouched. The Other column cycles PctChg and
            // NetChg, then Volume and OpenInterest for futures or options, or Value for anything
            // else.
            synchronized(displayFields){
                if(displayFields.size() > 0){
                    displayFields.clear();
                }

                displayFields.add(QuoteField.PctChg);
                displayFields.add(QuoteField.NetChg);

                if(isFutures || isOption){
                    displayFields.add(QuoteField.Volume);
                    displayFields.add(QuoteField.OpenInterest);
                }else{
                    displayFields.add(QuoteField.Value);
                }
            }
        }
    }

    /**
     * Rebuilds {@link #symbolFields}.
     */
    public final void rebuildColumns() {
        // Sets the fields that bindQuote subscribes to and that refreshAll walks in order. A
        // non-isMobileX stock gets six: Symbol, LongName, Nominal, PctChg, NetChg, Value. An
        // isMobileX future gets nine, adding Volume, OpenInterest and MTCRaw.
        synchronized(symbolFields){
            // Cleared unconditionally so repeated calls never duplicate entries.
            symbolFields.clear();

            symbolFields.add(QuoteField.Symbol);
            symbolFields.add(QuoteField.LongName);
            symbolFields.add(QuoteField.Nominal);

            symbolFields.add(QuoteField.PctChg);
            symbolFields.add(QuoteField.NetChg);

            if(isFutures || isOption){
                symbolFields.add(QuoteField.Volume);
                symbolFields.add(QuoteField.OpenInterest);
                if(BaseViewHolder.isMobileX){
                    symbolFields.add(QuoteField.Value);
                }
            }else{
                symbolFields.add(QuoteField.Value);
            }
            if(BaseViewHolder.isMobileX){
                symbolFields.add(QuoteField.MTCRaw);
            }
        }
    }

    //////////////////////////////////////////////////
    //.            Methods: Core Function          .//
    //////////////////////////////////////////////////

    /**
     * Binds this view holder to a quote and refreshes all fields.
     *
     * @param source  The new data source to bind to this view
     * @param sortCol The raw sort index.
     */
    public final void bindQuote(final Quote source, final String sortCol) {
        // Rebinding the same quote keeps its registration and only refreshes, while a different or
        // null source first unregisters the old quote. rebuildColumns runs before addListener so
        // the subscription matches the current flags.
        if(this.quote != source){
            if(this.quote != null){
                this.quote.removeListener(this);
                // Clearing here leaves the holder unbound when the new source is null.
                this.quote = null;
            }
            if(source != null){
                this.quote = source;
                rebuildColumns();
                this.quote.addListener(this, symbolFields);
            }
        }

        // Stored before refreshAll, because the Symbol update reads it to tint and show the colour
        // marker.
        this.rawSortIndex = sortCol;

        refreshAll();
    }

    //////////////////////////////////////////////////
    //.           Methods: DataListener            .//
    //////////////////////////////////////////////////

    /**
     * Listen to changes to bound data source, and redirect to {@link #updateField(QuoteField, Quote)}.
     * <p>
     * Registered in {@link #bindQuote(Quote, String)}.
     */
    @Override
    public final void onEvent(final DataSource source, final QuoteField field) {
        // Events from any source other than the bound quote, such as a quote bound earlier, are
        // dropped.
        if(source instanceof Quote){
            final Quote src = (Quote)source;

            if(src.equals(quote)){
                updateField(field, src);
            }
        }
    }

    /**
     * Updates the display for a field of this item, including the Other column and its
     * sub-labels when they show that field.
     */
    public final void updateField(final QuoteField field, final Quote source) {
        // A null source or the None field changes nothing.
        if((source != null) && (field != QuoteField.None)){
            final TradeState tradeState = BaseViewHolder.tradeState;
            final FundTicketViews views = this.views;
            final String symbol = source.symbol;
            switch (field){
                case LongName:{
                    final String longName = source.getLongName(BaseViewHolder.settings.language);

                    // An empty long name with a known symbol falls back to the derivative name for
                    // futures or options and to the stock name otherwise. If the symbol is empty
                    // too, the empty long name is shown.
                    setText(views.txtName, StringUtils.isNullOrEmpty(longName) && !StringUtils.isNullOrEmpty(symbol) ? (this.isFutures ? tradeState.getDerivativeName(BaseViewHolder.settings.language,symbol) : this.isOption ? tradeState.getDerivativeName(BaseViewHolder.settings.language,symbol) : tradeState.getStockName(symbol, BaseViewHolder.settings.language,true)) : longName);
                    break;
                }
                case Symbol:{
                    final Market market = MarketHelper.getExchange(symbol);
                    setText(views.txtSymbol, DisplayFormats.formatStockCode(tradeState.getStockCode(symbol), market));

                    // On isMobileX, a future's exchange label shows Market.Local instead of its
                    // own exchange.
                    final Market exchange = BaseViewHolder.isMobileX && this.isFutures ? Market.Local : market;
                    // The raw sort index goes through NumberUtils.toInt with 0 as the fallback
                    // argument.
                    final int index = NumberUtils.toInt(this.rawSortIndex, 0);

                    setStyledText(views.txtExchg, DisplayFormats.marketButtonLabel(exchange,true), StyleType.Exchange, exchange,false);

                    MarketHelper.runOnUi(new DelayedViewUpdate(this,index, 0));
                    break;
                }
                case Nominal:{
                    // Nominal events only rewrite the price text here; its colouring comes from
                    // the PctChg case.
                    setText((TextView) views.txtPrice, DisplayFormats.formatQuoteField(FormatType.Nominal, source.nominal, Integer.MIN_VALUE));
                    break;
                }
                case PctChg:{
                    final Double netChange = source.netChange;
                    // PctChg events restyle both the Other text and the price text by the net
                    // change; only the price text uses highlightChanges.
                    applyStyle((TextView) views.txtOther, BaseViewHolder.isMobileX && priceMode != 2 ? StyleType.UpDownVal : StyleType.PctChg, netChange,false);
                    applyStyle((TextView) views.txtPrice, StyleType.UpDownVal, netChange, highlightChanges);
                    break;
                }
                case MTCRaw:{
                    // MTCRaw work is handed to UiUpdateTask mode 1 with the quote, posted through
                    // MarketHelper.runOnUi.
                    MarketHelper.runOnUi(new UiUpdateTask(this, 1, source));
                    break;
                }
                default:
                    break;
            }
            // Besides its own view, the field is also formatted into the Other column when it is
            // the selected one. It is coloured on isMobileX unless priceMode is 2.
            if(field == this.selectedField){
                formatFieldInto(field, source, (TextView) views.txtOther, BaseViewHolder.isMobileX && priceMode != 2);
            }
            if(BaseViewHolder.isMobileX){
                // The sub-labels follow the selected field's index in displayFields; an index of
                // -1 (selected field not listed) updates neither. Example: priceMode 2 with NetChg
                // selected gives index 1, so PctChg fills the first sub-label and Nominal the
                // second.
                final int idx = displayFields.indexOf(selectedField);
                if(idx >= 0) {
                    // The size checks give None for shorter lists, and None never matches because
                    // field is not None here. With priceMode 1 and Value selected (index 1),
                    // sortFieldsA yields NetChg and the empty sortFieldsB yields None.
                    final QuoteField f0 = idx < sortFieldsA.size() ? sortFieldsA.get(idx) : QuoteField.None;
                    if (field == f0) {
                        formatFieldInto(f0, source, (TextView) views.lblOtherSub1, true);
                    }
                    final QuoteField f4 = (idx < sortFieldsB.size() ? sortFieldsB.get(idx) : QuoteField.None);
                    if (field == f4) {
                        formatFieldInto(f4, source, (TextView) views.lblOtherSub2, true);
                    }
                }
            }
        }
    }

    /**
     * Convenience function: Format the specified field, with style, into the given text-view.
     */
    public final void formatFieldInto(final QuoteField field, final Quote source, final TextView tv, final boolean colored) {
        // Does nothing for None, a null quote or a missing view.
        if((field != QuoteField.None) && (source != null) && (tv != null)){
            StyleType style = StyleType.Val;

            String val;
            // NaN stays as the colour value for fields that are not coloured.
            double colorBy = Double.NaN;

            switch(field){
                case NetChg: {
                    val = DisplayFormats.formatQuoteField(FormatType.NetChg, source.netChange, Integer.MIN_VALUE);
                    colorBy = source.netChange;
                    style = StyleType.UpDownNoChg;
                    break;
                }
                case PctChg: {
                    val = DisplayFormats.formatQuoteField(FormatType.PctChg, source.pctChange, Integer.MIN_VALUE);
                    // Percent change is coloured by the net change, not by its own value.
                    colorBy = source.netChange;
                    style = StyleType.UpDownNoChg;
                    break;
                }
                case Volume:{
                    val = DisplayFormats.formatQuoteField(FormatType.Volume, source.volume, Integer.MIN_VALUE);
                    break;
                }
                case OpenInterest:{
                    val = DisplayFormats.formatQuoteField(FormatType.FuturesQty, source.openInterest, Integer.MIN_VALUE);
                    break;
                }
                case Value:{
                    val = DisplayFormats.formatQuoteField(FormatType.Turnover, source.turnover, Integer.MIN_VALUE);
                    break;
                }
                case Nominal:{
                    val = DisplayFormats.formatQuoteField(FormatType.Nominal, source.nominal, Integer.MIN_VALUE);
                    colorBy = source.netChange;
                    style = StyleType.UpDownNoChg;
                    break;
                }
                default:{
                    // Fields without a case here are written as null text.
                    val = null;
                    break;
                }
            }
            // When colored is false, the style drops to None whatever the field.
            setStyledText(tv, val, !colored ? StyleType.None : style, colorBy, highlightChanges);
        }
    }

    //////////////////////////////////////////////////
    //.          Methods: InterestListener         .//
    //////////////////////////////////////////////////

    @Override
    public final void onLanguageChanged(final Language lang) {
        // Names and labels depend on the language, so every listened field is written again.
        refreshAll();
    }

    //////////////////////////////////////////////////
    //.          Core Functionality: Refresh       .//
    //////////////////////////////////////////////////

    /**
     * Updates all the fields of this item with data from its quote, or from an empty quote if
     * none is bound.
     */
    public final void refreshAll() {
        // Highlighting is turned off for the full refill and turned back on by the
        // VisibilityUpdater posted at the end, so the refill itself is not shown as a change.
        highlightChanges = false;

        // Without a bound quote, the views are filled from a new Quote("") instead.
        final Quote source = this.quote != null ? this.quote : new Quote("");

        synchronized(symbolFields){
            // The loop holds symbolFields' lock, the same lock rebuildColumns takes, so the list
            // is not rebuilt mid-loop.
            for(final QuoteField  field : symbolFields){updateField(field, source);}
        }

        MarketHelper.runOnUi(new VisibilityUpdater(this,1));
    }

    @Override
    public final void applyFontSize(final float textScale) {
        // On isMobileX, the Other column uses the large font unless priceMode is 2, the exchange
        // uses xx-small, and price and symbol use small. Sub-labels always use x-small. Every
        // other case gets medium.
        final float fontBest = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);

        final float fontNormal = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);

        float fontDef = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

        final FundTicketViews views = this.views;
        {
            final View txtOther = views.txtOther;
            if ((TextView) txtOther != null) {
                ViewUtil.setTextSize((TextView) txtOther, BaseViewHolder.isMobileX && priceMode != 2 ? MarketHelper.getScaledFontSize(DimenIds.fontsize_large) : fontDef, true);
            }
        }
        {
            final View txtOtherSub1 = views.lblOtherSub1;
            if ((TextView) txtOtherSub1 != null) {
                ViewUtil.setTextSize((TextView) txtOtherSub1, fontBest, true);
            }
        }

        {
            final View txtOtherSub1 = views.txtPrice;
            if ((TextView) txtOtherSub1 != null) {
                ViewUtil.setTextSize((TextView) txtOtherSub1, BaseViewHolder.isMobileX ? fontNormal : fontDef, true);
            }
        }
        {
            final TextView txtExchange = views.txtExchg;
            if(txtExchange != null){
                ViewUtil.setTextSize(txtExchange, BaseViewHolder.isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small) : fontDef, true);
            }
        }
        {
            final TextView txtName = views.txtName;
            if(txtName != null){
                ViewUtil.setTextSize(txtName,  fontDef, true);
            }
        }
        {
            final TextView txtSymbol = views.txtSymbol;
            if(txtSymbol != null){
                ViewUtil.setTextSize(txtSymbol, BaseViewHolder.isMobileX ? fontNormal : fontDef, true);
            }
        }
        {
            final View txtOtherSub1 = views.lblOtherSub2;
            if ((TextView) txtOtherSub1 != null) {
                ViewUtil.setTextSize((TextView) txtOtherSub1, fontBest, true);
            }
        }

    }
}
