/*
 * Binds one news item to a list row. Binding removes this row as listener of the previous item,
 * listens to the new one for headline and date changes, and redraws. Later change events from that
 * item redraw the two labels, and a theme change recolors them.
 */
package app.news3;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.data.NewsItem;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/**
 * Row of the news headline list: headline and date of one story, kept up to date while bound.
 */
public final class HeadlineRowHolder extends BaseViewHolder {
    public final View body;
    public final TextView headlineText;
    public final TextView dateText;
    /** Offset the list picks on each reload; rows of one load share it. */
    public int randomOffset;
    public NewsItem item;

    public HeadlineRowHolder(View view) {
        super(view);
        View body = view.findViewById(ViewIds.viewBody);
        // A layout without a viewBody child uses the whole row view as the body.
        this.body = body != null ? body : view;
        this.headlineText = (TextView) view.findViewById(ViewIds.lbl_Headline);
        this.dateText = (TextView) view.findViewById(ViewIds.lblDate);
    }

    /** Shows a story and follows its changes; null unbinds. */
    public final void bind(NewsItem item) {
        if (this.item != null) {
            // A recycled row must stop redrawing for the story it showed before, so it is detached
            // from the old item first.
            this.item.removeListener(this);
        }
        this.item = item;
        if (item != null) {
            item.addListener(this, QuoteField.Headline);
            item.addListener(this, QuoteField.NewsDate);
        }
        refresh();
    }

    final void refresh() {
        NewsItem item = this.item;
        setText(this.headlineText, item == null ? "" : item.headline);
        // A story with no publish date shows an empty date instead of formatting null.
        setText(this.dateText, item == null || item.publishDate == null ? "" : DisplayFormats.formatDateField(FormatType.TradeDate, item.publishDate));
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // Only the bound item causes a redraw; events from any other source go only to the base
        // handler.
        if (source == this.item) {
            refresh();
        }
    }

    @Override
    public void applyTheme(Theme theme) {
        if (this.headlineText != null) {
            this.headlineText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
        if (this.dateText != null) {
            this.dateText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
        }
    }
}
