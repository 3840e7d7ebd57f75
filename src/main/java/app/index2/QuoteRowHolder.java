/*
 * One row of the index list, showing a Quote's name, its nominal price and one selectable "other"
 * column. bind drops the previous quote's subscription, stores the index group, rebuilds the
 * column lists, subscribes to the new quote for every field in allColumns, and then refresh
 * redraws every cell. After that, onEvent sends each single-field change from the bound quote to
 * updateCell. groupColumns holds the fields the other column may show for the current group, and
 * sortColumn is the one on display. Each list is guarded by synchronizing on itself.
 */
package app.index2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.f_2;

import com.taltelin.mobilecore.customctrl.CustButton;

import app.banner.UiActionTask;
import app.base.DataSource;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.ui.summary.ViewClickListener;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import app.model2.Quote;

import app.lang.Language;

import app.types.QuoteField;
import app.types.Theme;

import app.list.ListListener;
import app.table.BaseViewHolder;

import java.util.ArrayList;

public final class QuoteRowHolder extends BaseViewHolder {
    public static final int DEFAULT_MODE = 0;
    /**
     * Fields subscribed on the bound quote and redrawn by refresh in this list's order.
     */
    public final ArrayList allColumns = new ArrayList();

    /**
     * Fields offered for the other column in the current index group; rebuilt whenever the group
     * changes.
     */
    public final ArrayList groupColumns = new ArrayList();

    public final f_2 views = new f_2();

    public IndexGroup indexGroup;

    public Quote data;

    /**
     * Field whose value is written to the other label; rebuildGroupColumns keeps it inside
     * groupColumns, or None when the group offers nothing.
     */
    public QuoteField sortColumn;

    /** Told when the other column is switched; set while the row is bound. */
    public ListListener owner;


    public QuoteRowHolder(View view) {
        super(view);
        this.sortColumn = QuoteField.None;
        this.indexGroup = IndexGroup.None;
        this.views.g = (CustButton) view.findViewById(ViewIds.btn_Other);
        this.views.h = ((TextView) (view.findViewById(ViewIds.lbl_Name)));
        this.views.i = ((TextView) (view.findViewById(ViewIds.lbl_Other)));
        this.views.j = ((TextView) (view.findViewById(ViewIds.lbl_Price)));
        this.views.f = view.findViewById(ViewIds.viewSep);
        if (this.views.g != null) {
            ((View) this.views.g).setOnClickListener(new ViewClickListener(18, this));
        }
        // The group is still None here, so groupColumns ends up empty and sortColumn None until
        // bind supplies a group.
        this.resetColumns();
        this.rebuildGroupColumns();
    }

    @Override
    public final void applyTheme(Theme theme) {
        if ((this.contentView) != null) {
            this.contentView.setBackgroundColor(MarketHelper.getColor(ColorRes.BGCOLOR_APPLICATION));
        }
        if ((this.views.h) != null) {
            ((TextView) this.views.h).setTextColor(MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
        if ((this.views.f) != null) {
            ((View) this.views.f).setBackgroundColor(MarketHelper.getColor(ColorRes.BDCOLOR_SEP_DEF));
        }
        // The other label gets a fixed colour only on isMobileX layouts; on other layouts
        // updateCell styles it by value instead.
        if (((this.views.i) != null) && (BaseViewHolder.isMobileX)) {
            ((TextView) this.views.i).setTextColor(MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
    }

    public final void rebuildGroupColumns() {
        synchronized (this.groupColumns) {
            if ((this.groupColumns.size()) > 0) {
                this.groupColumns.clear();
            }
            // Cases 0 to 3 are LOCAL_INDEX, WORLD_INDEX_DELAY, WORLD_INDEX_LTD and HSI_Industry in
            // IndexGroup's declared order; None matches no case and leaves the list empty.
            switch (this.indexGroup.ordinal()) {
                case 0 :
                    this.groupColumns.add(QuoteField.AFEFundFlow);
                    this.groupColumns.add(QuoteField.NetChg);
                    this.groupColumns.add(QuoteField.PctChg);
                    this.groupColumns.add(QuoteField.Value);
                    this.groupColumns.add(QuoteField.TradeDate);
                    break;
                case 3 :
                    this.groupColumns.add(QuoteField.Value);
                    break;
                case 1 :
                case 2 :
                    this.groupColumns.add(QuoteField.NetChg);
                    this.groupColumns.add(QuoteField.PctChg);
                    this.groupColumns.add(QuoteField.TradeDate);
                    break;
            }
            // Fall back to the group's first column when the current one is not offered
            if (((this.sortColumn) == (QuoteField.None)) || (!(this.groupColumns.contains(this.sortColumn)))) {
                // Example: switching to HSI_Industry while sortColumn is PctChg leaves only Value
                // offered, so sortColumn becomes Value.
                this.sortColumn = ((this.groupColumns.size()) > 0) ? ((QuoteField) (this.groupColumns.get(0))) : QuoteField.None;
            }
        }
    }

    public final void resetColumns() {
        synchronized (this.allColumns) {
            if ((this.allColumns.size()) > 0) {
                // The list is cleared before it is refilled, so repeated calls from bind never add
                // duplicate fields.
                this.allColumns.clear();
            }
            // The same eight fields are used for every index group; only groupColumns depends on
            // the group.
            this.allColumns.add(QuoteField.Symbol);
            this.allColumns.add(QuoteField.LongName);
            this.allColumns.add(QuoteField.Nominal);
            this.allColumns.add(QuoteField.PctChg);
            this.allColumns.add(QuoteField.NetChg);
            this.allColumns.add(QuoteField.TradeDate);
            this.allColumns.add(QuoteField.Value);
            this.allColumns.add(QuoteField.AFEFundFlow);
        }
    }

    public final void bind(Quote quote, IndexGroup indexGroup) {
        if ((this.data) != null) {
            // The old quote is unsubscribed first so its events stop reaching this row once it is
            // rebound.
            this.data.unsubscribe(this);
            this.data = null;
        }
        // The group must be set before rebuildGroupColumns so that the column choice matches the
        // new group.
        this.indexGroup = indexGroup;
        if (quote != null) {
            this.data = quote;
            this.resetColumns();
            this.rebuildGroupColumns();
            // The subscription uses allColumns as it was just rebuilt. A null quote leaves the row
            // unbound, and refresh then draws it from a placeholder.
            this.data.subscribe(this, this.allColumns);
        }
        this.refresh();
    }

    /**
     * Works in two stages keyed on QuoteField ordinals. First it redraws the fixed cells for the
     * changed field (name, nominal price and their styling). Then, if the field is sortColumn, it
     * writes the formatted value to the other label. Null quotes and None fields are ignored.
     */
    public final void updateCell(QuoteField quoteField, Quote quote) {
        if ((quote == null) || ((quoteField) == (QuoteField.None))) {
            return;
        }
        int ordinal = quoteField.ordinal();
        if (ordinal == 189) {
            String string = quote.getName(BaseViewHolder.settings.language);
            this.setText(((TextView) (this.views.h)), string);
        } else
            if (ordinal == 228) {
                String string = DisplayFormats.formatQuoteField(FormatType.FormatIndexNominal, quote.nominal, Integer.MIN_VALUE);
                this.setStyledText(((TextView) (this.views.j)), string, StyleType.StyleUpDown, quote.pctChg, true);
            } else
                if (ordinal == 232) {
                    if (!(BaseViewHolder.isMobileX)) {
                        this.applyStyle(((TextView) (this.views.i)), StyleType.PctChg, quote.pctChg, false);
                        // The price cell is drawn again so its up or down style follows the new
                        // change value.
                        this.updateCell(QuoteField.Nominal, quote);
                    }
                } else
                    if ((ordinal == 382) && ((this.indexGroup) == (IndexGroup.HSI_Industry))) {
                        this.setStyledText(((TextView) (this.views.j)), DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, quote.fundFlow, Integer.MIN_VALUE), StyleType.StyleUpDown, quote.fundFlow, true);
                        if (!(BaseViewHolder.isMobileX)) {
                            this.applyStyle(((TextView) (this.views.i)), StyleType.PctChg, quote.fundFlow, false);
                        }
                    }




        // The other label shows the value of the selected column only
        if (quoteField == (this.sortColumn)) {
            // If sortColumn's ordinal has no case here, the other label is blanked.
            String string2 = "";
            switch (quoteField.ordinal()) {
                case 256 :
                    string2 = DisplayFormats.formatQuoteField(FormatType.Turnover, quote.turnover, Integer.MIN_VALUE);
                    break;
                case 232 :
                    string2 = DisplayFormats.formatQuoteField(FormatType.PctChg, quote.pctChg, Integer.MIN_VALUE);
                    break;
                case 200 :
                    string2 = DisplayFormats.formatDateField(FormatType.TradeDate, quote.tradeDate);
                    break;
                case 231 :
                    string2 = DisplayFormats.formatQuoteField(FormatType.IndexNChg, quote.netChg, Integer.MIN_VALUE);
                    break;
                case 382 :
                    string2 = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, quote.fundFlow, Integer.MIN_VALUE);
                    break;
            }
            this.setText(((TextView) (this.views.i)), string2);
        }
    }

    public final void refresh() {
        // The dirty flag is cleared first, so an update marked during the redraw sets it again.
        this.dirty = false;
        Quote quoteHelper = this.data;
        if (quoteHelper == null) {
            // A placeholder quote is used because updateCell returns early on null, and every
            // column must still be redrawn.
            quoteHelper = new Quote("");
        }
        synchronized (this.allColumns) {
            for (QuoteField field : (ArrayList<QuoteField>) this.allColumns) {
                this.updateCell(field, quoteHelper);
            }
        }
        // Follow-up work is posted to the UI thread after all cells are written.
        MarketHelper.runOnUi(new UiActionTask(14, this));
    }

    @Override
    public final void onEvent(DataSource dataModel, QuoteField quoteField2) {
        // The equals check drops events from any quote other than the bound one, such as a
        // previously bound quote that is still sending changes.
        if ((dataModel instanceof Quote) && (((Quote) (dataModel)).equals(this.data))) {
            this.updateCell(quoteField2, ((Quote) (dataModel)));
        }
    }

    @Override
    public final void onLanguageChanged(Language language) {
        this.refresh();
    }

    @Override
    public final void applyFontSize(float textSize) {
        // The textSize argument is ignored; all three labels get the same scaled medium size.
        float f = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        if ((this.views.i) != null) {
            ViewUtil.setTextSize((TextView) this.views.i, f, true);
        }
        if ((this.views.j) != null) {
            ViewUtil.setTextSize((TextView) this.views.j, f, true);
        }
        if ((this.views.h) != null) {
            ViewUtil.setTextSize((TextView) this.views.h, f, true);
        }
    }
}
