/*
 * Row holder for one symbol-search result, showing a stock's exchange, symbol and long name, with
 * the typed query highlighted in the name. bindQuote detaches the row from its previous StockInfo
 * and subscribes to the new one for the fields in listenedFields. It then fills every field once
 * and posts a UI task with the exact-match flag. Later changes reach onEvent, which sends them
 * through the same applyField used for the first fill.
 */
package app.symbolsearch;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.tasks.ColorRunnable;
import app.ui.summary.ViewClickListener;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.stock.StockInfo;

import app.view.helpers.ButtonViews;

import app.lang.Language;

import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

import app.text.StringUtils;

import app.base.DataSource;

import app.data.BrokerList;

import app.table.BaseViewHolder;

import java.util.ArrayList;

public final class QuoteRowHolder extends BaseViewHolder
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * findViewById leaves a slot null when the layout lacks that id, so the theme and font code
     * checks each slot before use.
     */
    public final ButtonViews views = new ButtonViews(0);

    public QuoteRowHolder(View view){
        super(view);
        views.btnAdd = (CustImageButton)view.findViewById(ViewIds.btnAdd);
        views.lblAdded = (TextView)view.findViewById(ViewIds.lbl_Added);
        views.lblExchg = (TextView)view.findViewById(ViewIds.lbl_Exchg);
        views.lblName = (TextView)view.findViewById(ViewIds.lbl_Name);
        views.lblSymbol = (TextView)view.findViewById(ViewIds.lbl_Symbol);
        if (views.btnAdd != null)
            ((CustImageButton)views.btnAdd).setOnClickListener(new ViewClickListener(21, this));
        // Called here as well, so listenedFields is already filled before the first bind.
        this.registerFields();
    }

    /**
     * With isMobileX this makes the exchange label show Market.Local; otherwise it only changes
     * the width posted with the colour task.
     */
    public boolean localOnly = false;
    /**
     * Fields the row subscribes to and renders; it is cleared, refilled and iterated under its own
     * lock.
     */
    public final ArrayList listenedFields = new ArrayList();
    public StockInfo quote = null;
    public String searchText = null;
    public Boolean exactMatch = Boolean.FALSE;
    /** Told about the row's add button; set while the row is bound. */
    public SymbolSearchFragment listener = null;

    @Override
    public final void onEvent(DataSource quote, QuoteField field) {
        if (quote instanceof StockInfo)
            applyField(field, (StockInfo)quote);
    }

    @Override
    public final void onLanguageChanged(Language language){
    }

    /**
     * Clears first, so repeated binds always leave exactly Symbol, LongName and Market with no
     * duplicates.
     */
    public final void registerFields() {
        synchronized (listenedFields) {
            if (listenedFields.size() > 0)
                listenedFields.clear();

            listenedFields.add(QuoteField.Symbol);
            listenedFields.add(QuoteField.LongName);
            listenedFields.add(QuoteField.Market);
        }
    }

    public final void bindQuote(StockInfo stockInfo, String query, Boolean exactMatch) {
        // Detach from the previous quote first, so a recycled row stops getting events for the
        // stock it showed before.
        if (quote != null) {
            quote.removeListener(this);
            quote = null;
        }

        searchText = query;
        this.exactMatch = exactMatch;
        if (stockInfo != null)  {
            quote = stockInfo;

            registerFields();
            quote.addListener(this, listenedFields);
        }

        highlightChanges = false;
        StockInfo model = quote;
        // With no quote, a StockInfo built from null is rendered in its place, so the labels are
        // still rewritten rather than left from the last quote.
        if (model == null)
            model = new StockInfo(null);

        synchronized (listenedFields) {
            // Fields run in list order, Symbol, LongName and then Market; Market re-applies
            // Symbol, so the symbol label is written twice per bind.
            for (QuoteField field : (ArrayList<QuoteField>) listenedFields)
                applyField(field, model);
        }
        MarketHelper.runOnUi(new UiUpdateTask(this, 5, this.exactMatch));
    }

    public final void applyField(QuoteField fieldId, StockInfo model) {
        // None and a null model are ignored, and ordinals other than the three cases below fall
        // through the switch untouched.
        if (model != null && !fieldId.equals(QuoteField.None)) {
            switch (fieldId.ordinal()) {
                // Market
                case 209:
                    boolean showLocal = Boolean.valueOf(localOnly);
                    if (!BaseViewHolder.isMobileX) {
                        // Example: with localOnly true the task gets scaledSize(24); with it false
                        // it gets scaledSize(0).
                        int size = showLocal ? 24 : 0;
                        final int width = MarketHelper.appSettings.scaledSize(size);
                        MarketHelper.runOnUi(new ColorRunnable(width, 9, (QuoteRowHolder)this));
                    }

                    Market mkt = model.market;
                    if (BaseViewHolder.isMobileX && localOnly)
                        mkt = Market.Local;

                    setStyledText((TextView)views.lblExchg, DisplayFormats.marketButtonLabel(mkt, false), StyleType.Exchange, mkt, false);
                    // formatStockCode takes the market, so the symbol is redone whenever the
                    // market changes.
                    applyField(QuoteField.Symbol, model);
                    break;
                // Long name, with the matched part highlighted
                case 193:
                    // The plain name is set at once; a coloured copy is built next and handed to a
                    // UI task.
                    setText((TextView)views.lblName, model.longName.get(BaseViewHolder.settings.language, Language.English));
                    // matchName gives the start and end of the query within the name in the
                    // current language; that range is coloured only when found.
                    final BrokerList match = model.matchName(BaseViewHolder.settings.language, searchText);
                    // A row without a quote (recycled) has no name: the label is emptied.
                    String longName = model.longName.get(BaseViewHolder.settings.language, Language.English);
                    SpannableString name = new SpannableString(longName == null ? "" : longName);

                    if (match.isFound())
                        name.setSpan(new ForegroundColorSpan(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_HIGHTLIGHT)), match.start, match.end, 33);

                    MarketHelper.runOnUi(new UiUpdateTask(this, 4, name));
                    break;
                // Symbol
                case 189:
                    final String sym = DisplayFormats.formatStockCode(model.code, model.market);
                    setText((TextView)views.lblSymbol, sym);
                    break;
            }
        }
    }

    @Override
    public final void applyTheme(Theme theme) {
        // Name takes the main value colour and symbol the sub colour; the add button gets normal
        // and highlighted images from the current theme.
        int textVal = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int textValSub = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);

        if (views.lblName != null)
            ((TextView)views.lblName).setTextColor(textVal);

        if (views.lblSymbol != null)
            ((TextView)views.lblSymbol).setTextColor(textValSub);

        if (views.btnAdd != null)
            StringUtils.setButtonImages((CustImageButton)views.btnAdd, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_SEARCH_ADD_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_SEARCH_ADD_H), 0);
    }

    @Override
    public final void applyFontSize(float sizeIndex) {
        // Every label uses the medium size, except on isMobileX, where the exchange drops to
        // xxx-small and the symbol to small.
        float scaledFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float f2 = scaledFontSize;

        if (views.lblAdded != null)
            ViewUtil.setTextSize((TextView)views.lblAdded, f2, true);

        if (views.lblExchg != null)
            ViewUtil.setTextSize((TextView)views.lblExchg, BaseViewHolder.isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_small) : f2, true);

        if (views.lblName != null)
            ViewUtil.setTextSize((TextView)views.lblName, f2, true);

        if (views.lblSymbol != null)
            ViewUtil.setTextSize((TextView)views.lblSymbol, BaseViewHolder.isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_small) : f2, true);
    }

}
