/*
 * Holds the five labels of one trade row, found once by id in the constructor, and fills them from
 * a ProfileData in bind. applyTheme gives four of them the theme's value text colour, and the
 * buy/sell label takes its look from the side styling that bind applies. loaded has to be set
 * before bind, since bind reads it to choose the price format. Each bind ends by posting a
 * UiUpdateTask for this holder to the UI thread.
 */
package portfolio.derivatives;

import android.view.View;
import android.widget.TextView;

import app.fund.list.UiUpdateTask;
import app.model2.ProfileData;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.types.Side;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

/**
 * One trade of a TradebookView: trade time, contract, buy/sell, price and quantity. loaded marks a
 * stock-options book, whose prices use the equity price format.
 */
public final class TradeRowHolder extends BaseViewHolder {
    public final TextView timeLabel;
    public final TextView symbolLabel;
    public final TextView actionLabel;
    public final TextView priceLabel;
    public final TextView qtyLabel;
    public boolean loaded = false;

    public TradeRowHolder(View view) {
        super(view);
        timeLabel = (TextView) view.findViewById(ViewIds.lbl_Time);
        symbolLabel = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        actionLabel = (TextView) view.findViewById(ViewIds.lbl_BS);
        priceLabel = (TextView) view.findViewById(ViewIds.lbl_Price);
        qtyLabel = (TextView) view.findViewById(ViewIds.lbl_Qty);
    }

    @Override
    public final void applyTheme(Theme theme) {
        // The colour comes from the shared text-value colour resource, not from the passed theme,
        // and actionLabel is left out because bind styles it.
        int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        TextView[] labels = {timeLabel, symbolLabel, priceLabel, qtyLabel};
        for (TextView label : labels) {
            // findViewById returns null when the row layout has no view with that id, so such
            // labels are skipped.
            if (label != null) label.setTextColor(color);
        }
    }

    /** A null trade clears the row. */
    public final void bind(ProfileData trade) {
        // The flag is cleared before the labels change, and the UiUpdateTask posted at the end
        // follows it.
        layoutReady = false;
        if (trade == null) {
            setText(timeLabel, "");
            setText(symbolLabel, "");
            setText(actionLabel, "");
            setText(priceLabel, "");
            setText(qtyLabel, "");
        } else {
            setText(timeLabel, DisplayFormats.formatDateField(FormatType.Time, trade.createdAt));
            setText(symbolLabel, trade.label);
            // The style value is the sign of the side: -1.0 for Sell and 1.0 for any other side.
            setStyledText(actionLabel, DisplayFormats.orderSideLabel(trade.status, false), StyleType.BuySellCap,
                    trade.status == Side.Sell ? -1.0 : 1.0, false);
            // A stock-options book (loaded true) formats the price as Price, and any other book
            // formats it as FuturesPrice.
            setText(priceLabel, DisplayFormats.formatQuoteField(loaded ? FormatType.Price : FormatType.FuturesPrice, trade.rating, Integer.MIN_VALUE));
            // The quantity is read from expiresAt.
            setText(qtyLabel, DisplayFormats.formatQuoteField(FormatType.FuturesQty, trade.expiresAt, Integer.MIN_VALUE));
        }
        MarketHelper.runOnUi(new UiUpdateTask(7, this));
    }
}
