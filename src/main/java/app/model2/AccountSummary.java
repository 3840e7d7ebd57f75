/*
 * Keeps a client's portfolio totals and replaces them wholesale from a newer summary, then
 * notifies listeners once under TotalPL. Totals start as NaN, meaning not yet received, and
 * startDate is the same Date object as startingDate.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.text.StringUtils;

/**
 * The totals of a client's portfolio: asset, cash, market value, costs, fees and profit and
 * loss, and the date they start from.
 */
public final class AccountSummary extends DataSource {

    public final String id;
    public final Date startingDate = StringUtils.emptyDate();
    public final Date startDate = startingDate;
    public double totalAsset = Double.NaN;
    public double totalCashBal = Double.NaN;
    public double totalCashBalance = Double.NaN;
    public double totalMarketValue = Double.NaN;
    public double totalCost = Double.NaN;
    public double totalFee = Double.NaN;
    public double accruedCost = Double.NaN;
    public double accruedFee = Double.NaN;
    public double totalPL = Double.NaN;
    public double totalPLPct = Double.NaN;
    public double totalRealizedPL = Double.NaN;
    public double totalUnrealizedPL = Double.NaN;
    public double realizedPL = Double.NaN;
    public double unrealizedPL = Double.NaN;

    public AccountSummary(String id) {
        this.id = id;
    }

    /** Takes over the totals of a newer summary of the same client. */
    public final void update(AccountSummary other) {
        // Every total is copied even when other's is NaN, so a total missing from the newer
        // summary clears the old one.
        if (other == null || other == this) return;
        startingDate.setTime(other.startingDate.getTime());
        totalAsset = other.totalAsset;
        // Either cash field may carry the value: 500 in totalCashBalance with totalCashBal NaN
        // gives 500 in both. Costs and fees below fall back to the accrued values in the same way.
        totalCashBal = totalCashBalance = Double.isNaN(other.totalCashBal) ? other.totalCashBalance : other.totalCashBal;
        totalMarketValue = other.totalMarketValue;
        accruedCost = other.accruedCost;
        accruedFee = other.accruedFee;
        totalCost = Double.isNaN(other.totalCost) ? other.accruedCost : other.totalCost;
        totalFee = Double.isNaN(other.totalFee) ? other.accruedFee : other.totalFee;
        totalPL = other.totalPL;
        totalPLPct = other.totalPLPct;
        // realizedPL and unrealizedPL mirror the totals.
        totalRealizedPL = realizedPL = other.totalRealizedPL;
        totalUnrealizedPL = unrealizedPL = other.totalUnrealizedPL;
        notifyChange(app.types.QuoteField.TotalPL);
    }
}
