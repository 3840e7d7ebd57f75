/*
 * Finds the five caption TextViews of the trade book header once by id. It fills them with
 * localized captions right away and again on each language change, and recolors them on a theme
 * change. A caption missing from the layout stays null and is skipped.
 */
package portfolio.derivatives;

import android.view.View;
import android.widget.TextView;

import app.lang.Language;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.BaseViewHolder;
import app.types.Theme;
import app.util.MarketHelper;

/**
 * Header row of a TradebookView: the captions of the trade time, contract, buy/sell, price and
 * quantity columns.
 */
public final class TradeHeaderHolder extends BaseViewHolder {
    public final TextView timeLabel;
    public final TextView symbolLabel;
    public final TextView actionLabel;
    public final TextView priceLabel;
    public final TextView qtyLabel;

    public TradeHeaderHolder(View view) {
        super(view);
        timeLabel = (TextView) view.findViewById(ViewIds.lbl_Time);
        symbolLabel = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        actionLabel = (TextView) view.findViewById(ViewIds.lbl_BS);
        priceLabel = (TextView) view.findViewById(ViewIds.lbl_Price);
        qtyLabel = (TextView) view.findViewById(ViewIds.lbl_Qty);
        // Calling this from the constructor gives the header its captions before any language
        // change, using the language held in settings.
        onLanguageChanged(settings.language);
    }

    @Override
    public final void applyTheme(Theme theme) {
        // All five captions share the one value color, and the background is left as it is.
        int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        TextView[] labels = {timeLabel, symbolLabel, actionLabel, priceLabel, qtyLabel};
        for (TextView label : labels) {
            if (label != null) label.setTextColor(color);
        }
    }

    @Override
    public final void onLanguageChanged(Language language) {
        // Each caption is fetched again through getString2 on every call; time and price take
        // execution captions and the symbol column is captioned as the contract.
        if (timeLabel != null) timeLabel.setText(MarketHelper.getString2(StringIds.LBL_EXEC_TIME));
        if (symbolLabel != null) symbolLabel.setText(MarketHelper.getString2(StringIds.LBL_CONTRACT));
        if (actionLabel != null) actionLabel.setText(MarketHelper.getString2(StringIds.LBL_BUY_SELL));
        if (priceLabel != null) priceLabel.setText(MarketHelper.getString2(StringIds.LBL_EXEC_PRICE));
        if (qtyLabel != null) qtyLabel.setText(MarketHelper.getString2(StringIds.LBL_QTY));
    }
}
