/*
 * Holds one auto-portfolio position and derives its averages, market value and profit from the raw
 * figures. update copies a newer copy's raw figures, then runs refreshTotals and refreshAverage;
 * the latter calls refreshCost, so the derived values follow the copied ones. Unset figures are
 * MIN_VALUE or NaN, and each derivation checks for them before computing.
 */
package app.model2;

import app.base.DataSource;
import app.model.SecurityId;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * One position of an auto-portfolio: the stock, its quantities, costs and fees, and the profit and
 * loss that follow from them. Two positions are equal when client and security are.
 */
public final class CaldaLio extends DataSource {

    public final String clientId;
    public final String symbol;
    public final SecurityId security;
    public String portfolioId;
    public String label;
    public short exchange = Short.MIN_VALUE;
    public short priceChgFlag = Short.MIN_VALUE;
    public short priceChangeFlag = Short.MIN_VALUE;
    public double priceScale = 1.0;
    public long availQty = Long.MIN_VALUE;
    public long onHoldQty = Long.MIN_VALUE;
    public long receivingQty = Long.MIN_VALUE;
    public long totalBoughtQty = Long.MIN_VALUE;
    public long totalSoldQty = Long.MIN_VALUE;
    public long holdQty = Long.MIN_VALUE;
    public long sellableQty = Long.MIN_VALUE;
    public double totalBoughtConsideration = Double.NaN;
    public double totalSoldConsideration = Double.NaN;
    public double avgBoughtPrice = Double.NaN;
    public double avgSoldPrice = Double.NaN;
    public double avgCost = Double.NaN;
    public double costAvg = Double.NaN;
    public double costPrice = Double.NaN;
    public double boughtFee = Double.NaN;
    public double soldFee = Double.NaN;
    public double cashDividend = Double.NaN;
    public double lastPrice = Double.NaN;
    public double marketPrice = Double.NaN;
    public double marketValue = Double.NaN;
    public double priceChange = Double.NaN;
    public double turnover = Double.NaN;
    public double realizedPL = Double.NaN;
    public double unrealizedPL = Double.NaN;
    public double unrealizedPLPct = Double.NaN;
    public double weight = Double.NaN;

    public CaldaLio(String clientId, String symbol) {
        this(clientId, symbol, null);
    }

    public CaldaLio(String clientId, String symbol, String exchange) {
        this.clientId = clientId != null ? clientId : "";
        this.symbol = symbol != null ? symbol : "";
        // The stock code column shows the label and sorts by portfolioId: both are the code
        this.label = this.portfolioId = this.symbol;
        // The String exchange only feeds the SecurityId; the short exchange field is not set here.
        this.security = new SecurityId(this.symbol, exchange != null ? exchange : "");
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CaldaLio)) return false;
        CaldaLio item = (CaldaLio) other;
        return clientId.equals(item.clientId) && symbol.equals(item.symbol);
    }

    @Override
    public int hashCode() {
        return clientId.hashCode() * 31 + symbol.hashCode();
    }

    public final boolean isValid() {
        return !StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(symbol);
    }

    /** The factor that the prices which follow are given in. */
    public final void scale(double factor) {
        priceScale = factor;
    }

    /** Average bought and sold prices from the totals. */
    public final void refreshTotals() {
        // A quantity at or below zero, including the MIN_VALUE marker, gives NaN. For example,
        // 1,000 bought for 25,000 gives 25.
        avgBoughtPrice = totalBoughtQty > 0 ? totalBoughtConsideration / totalBoughtQty : Double.NaN;
        avgSoldPrice = totalSoldQty > 0 ? totalSoldConsideration / totalSoldQty : Double.NaN;
        avgCost = costAvg;
        notifyChange(QuoteField.AvgBoughtPrice);
        notifyChange(QuoteField.AvgSoldPrice);
    }

    /** Unrealized profit against the cost price. */
    public final void refreshCost() {
        // Runs only when cost price, market value and held quantity are all known; otherwise the
        // previous profit stays.
        if (!Double.isNaN(costPrice) && !Double.isNaN(marketValue) && holdQty != Long.MIN_VALUE) {
            double cost = costPrice * holdQty;
            // A costPrice of 10 on 200 held gives a cost of 2,000; a market value of 2,400 then
            // gives 400 profit and 20 percent. A zero cost leaves the percent NaN.
            unrealizedPL = marketValue - cost;
            unrealizedPLPct = cost != 0 ? unrealizedPL * 100.0 / cost : Double.NaN;
            notifyChange(QuoteField.UnrealizedPL);
            notifyChange(QuoteField.UnrealizedPLPct);
        }
    }

    /** Market price and value from the last price. */
    public final void refreshAverage() {
        // marketPrice follows lastPrice even when it is NaN. marketValue keeps its old value
        // unless price and quantity are both known, and refreshCost then reads it.
        marketPrice = lastPrice;
        if (!Double.isNaN(lastPrice) && holdQty != Long.MIN_VALUE) marketValue = lastPrice * holdQty;
        notifyChange(QuoteField.MarketPrice);
        notifyChange(QuoteField.MarketValue);
        refreshCost();
    }

    /** Takes over the values of a newer copy of the same position. */
    public final void update(CaldaLio other) {
        // Identity, not equals, is checked, so any other position passed in is copied, whatever
        // its client or symbol.
        if (other == null || other == this) return;
        // marketValue, marketPrice and the averages are not copied but recomputed at the end.
        // priceScale and the price change flags stay as they were.
        portfolioId = other.portfolioId;
        label = other.label;
        exchange = other.exchange;
        availQty = other.availQty;
        onHoldQty = other.onHoldQty;
        receivingQty = other.receivingQty;
        totalBoughtQty = other.totalBoughtQty;
        totalSoldQty = other.totalSoldQty;
        holdQty = other.holdQty;
        sellableQty = other.sellableQty;
        totalBoughtConsideration = other.totalBoughtConsideration;
        totalSoldConsideration = other.totalSoldConsideration;
        costAvg = other.costAvg;
        costPrice = other.costPrice;
        boughtFee = other.boughtFee;
        soldFee = other.soldFee;
        cashDividend = other.cashDividend;
        lastPrice = other.lastPrice;
        realizedPL = other.realizedPL;
        weight = other.weight;
        turnover = other.turnover;
        priceChange = other.priceChange;
        // Order matters: totals first, then refreshAverage, which sets marketValue before
        // refreshCost reads it.
        refreshTotals();
        refreshAverage();
    }
}
