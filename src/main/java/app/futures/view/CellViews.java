/*
 * Keeps the futures quote panel's TextViews by field, so each update writes a figure straight into
 * its cell without a lookup. The fields cover contract name and expiry, price and change, best bid
 * and ask, the day and contract-life ranges, volume, turnover, open interest, trade counts, and
 * four last-trade pairs.
 */
package app.futures.view;

import android.widget.TextView;

/**
 * Value cells of the futures quote panel.
 */
public final class CellViews {
    public TextView longName;
    public TextView expiryDate;
    public TextView nominal;
    public TextView netChg;
    public TextView pctChg;
    public TextView bidPrice;
    public TextView bidQty;
    public TextView askPrice;
    public TextView askQty;
    public TextView open;
    public TextView high;
    public TextView low;
    public TextView prevClose;
    public TextView lifeHigh;
    public TextView lifeLow;
    public TextView volume;
    public TextView prevVol;
    public TextView volNetChg;
    public TextView turnover;
    public TextView openInterest;
    public TextView oiChg;
    public TextView premium;
    public TextView numOfTrade;
    public TextView volPerTrade;
    /**
     * Price and quantity of the same trade share a suffix, 0 to 3.
     */
    public TextView lastPrice0;
    public TextView lastPrice1;
    public TextView lastPrice2;
    public TextView lastPrice3;
    public TextView lastQty0;
    public TextView lastQty1;
    public TextView lastQty2;
    public TextView lastQty3;
}
