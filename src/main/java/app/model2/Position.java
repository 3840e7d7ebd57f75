/*
 * Holds one instrument's holding in an account, together with the per-currency cash balances and
 * margin figures of a cash holding row, as doubles that stay NaN until known. Identity is the pair
 * symbol and exchange, both non-null after construction, and equals and hashCode use them
 * together. A few setters store a changed value and call notifyChange. Most fields are public and
 * written directly without notice, and the four balance setters store without comparing or
 * notifying.
 */
package app.model2;

import app.base.DataSource;
import app.types.AccountType;
import app.types.QuoteField;

/**
    帳戶中單一商品的持倉資料
 *
 */
public final class Position extends DataSource {
    /**
     * Never null: the constructor turns a null into "".
     */
    public final String symbol;
    public final String exchange;

    /**
     * The constructor overwrites this default with its argument, so passing null leaves null here
     * rather than None.
     */
    public AccountType accountType = AccountType.None;

    /**
     * Market figures of the instrument; NaN means not yet received.
     */
    public double prevClose = Double.NaN;
    public double dayHigh = Double.NaN;
    public double dayLow = Double.NaN;
    public double openPrice = Double.NaN;
    public double volume = Double.NaN;
    public double costBasis = Double.NaN;
    /**
     * This and the other final doubles below are fixed at NaN when the object is built and cannot
     * be assigned later, so they read NaN in every Position.
     */
    public final double bidPrice = Double.NaN;
    public final double askPrice = Double.NaN;
    public final double bidQty = Double.NaN;
    public final double askQty = Double.NaN;
    /**
     * cashBalance, purchasingPower, availStockMarginValue and totalPL have setters that announce
     * changes; the other mutable fields change without notice.
     */
    public double cashBalance = Double.NaN;
    public double todayPL = Double.NaN;
    public double realizedPL = Double.NaN;
    public double marketValue = Double.NaN;
    public final double unrealizedPL = Double.NaN;
    public final double marginValue = Double.NaN;
    public final double maintenanceMargin = Double.NaN;
    public double initialMargin = Double.NaN;
    public final double marginRate = Double.NaN;
    public final double buyingLimit = Double.NaN;
    public final double sellingLimit = Double.NaN;
    public final double holdQty = Double.NaN;
    public double frozenQty = Double.NaN;
    public final double availCash = Double.NaN;
    public double pendingBuy = Double.NaN;
    public final double pendingSell = Double.NaN;
    public double dividend = Double.NaN;
    public double availStockMarginValue  = Double.NaN; // 此股票可動用之融資(券)市值
    public double interest = Double.NaN;
    public final double highLimit = Double.NaN;
    public final double lowLimit = Double.NaN;
    public final double weight = Double.NaN;
    public final double ratio = Double.NaN;
    public final double spread = Double.NaN;
    public double dayChange = Double.NaN;
    public final double turnover = Double.NaN;
    public final double ytdReturn = Double.NaN;
    public final double beta = Double.NaN;
    /**
     * Starts as "" rather than null, so reading it never needs a null check.
     */
    public String name = "";		//股票名稱
    public final double dividendYield = Double.NaN;
    public final double eps = Double.NaN;
    public final double pe = Double.NaN;
    public final double marketCap = Double.NaN;
    public final double bookValue = Double.NaN;
    public final double roe = Double.NaN;
    public final double debtRatio = Double.NaN;
    public final double coupon = Double.NaN;
    public final double faceValue = Double.NaN;
    public final double maturity = Double.NaN;
    public final double strike = Double.NaN;
    public final double delta = Double.NaN;
    public final double gamma = Double.NaN;
    public final double theta = Double.NaN;
    public final double vega = Double.NaN;
    public final double rho = Double.NaN;
    public double impliedVol = Double.NaN;
    public final double openInterest = Double.NaN;
    public final double settlePrice = Double.NaN;
    public final double tickSize = Double.NaN;
    public final double lotSize = Double.NaN;
    public final double multiplier = Double.NaN;
    public final double contractValue = Double.NaN;
    public final double hedgeRatio = Double.NaN;
    public final double stopPrice = Double.NaN; // 止損股價
    public final double limitPrice= Double.NaN; // 止限股價
    public double trailAmount = Double.NaN; // the initial margin (read under QuoteField.InitialMargin)
    public double targetPrice = Double.NaN; // 目標價格
    public double entryPrice= Double.NaN; // 入場目標價格
    public double exitPrice= Double.NaN; // 離場目標價格
    public double maxLoss = Double.NaN; // 最大停損
    public double maxGain= Double.NaN; // 最大停利
    public double dailyPL = Double.NaN; // 當日盈虧
    public double riskScore = Double.NaN; // 風險分數
    public double exposure= Double.NaN; // 曝露值
    public double totalPL = Double.NaN; // 總盈虧
    public double avgCost= Double.NaN; // 持倉均價
    public double lastPrice = Double.NaN; // 最後成交價
    public double openQty = Double.NaN; // 股數
    /**
     * Starts at 1, unlike the NaN defaults around it.
     */
    public int lotMultiple = 1; // 張數
    public double rebate = Double.NaN; // 證券回券
    public double fee = Double.NaN; // 證券手續費
    public double purchasingPower= Double.NaN; // 購買力

    // Cash balance of one currency, as the CASH_HOLDING group of the trade server gives it
    public double exchangeRate = Double.NaN;
    /**
     * Per-currency cash figures, written directly by whoever fills the row; no setter here
     * announces them.
     */
    public double availBalance = Double.NaN;
    public double availCashBalance = Double.NaN;
    public double availStockMarketValue = Double.NaN;
    public double availStockMarginValueDelay = Double.NaN;
    public double buySellConsideration = Double.NaN;
    public double cashOnHold = Double.NaN;
    public double unsettledCash = Double.NaN;
    public double accruedInterest = Double.NaN;
    public double unclearingCheque = Double.NaN;
    /**
     * The four setters for beginBalance to cashIncome write these fields without comparing or
     * notifying.
     */
    public double beginBalance = Double.NaN;
    public double buyBalance = Double.NaN;
    public double sellBalance = Double.NaN;
    public double cashIncome = Double.NaN;

    // Further cash figures of one currency, as the cash holding rows show them
    public double cashBalanceRaw = Double.NaN;
    public double maxWithdrawBalance = Double.NaN;
    public double maxWithdrawBalanceBG = Double.NaN;
    public double withdrawBalance = Double.NaN;
    public double bankWithdrawableBalance = Double.NaN;
    public double dueBoughtQty = Double.NaN;
    public double dueSoldQty = Double.NaN;
    public double marginCallAmount = Double.NaN;
    public double marginLimit = Double.NaN;
    public double remainCreditLimit = Double.NaN;
    public double remainMarginLimit = Double.NaN;
    public double creditQty = Double.NaN;
    public double extraCredit = Double.NaN;
    public double availMarginQty = Double.NaN;
    public double loanRatio = Double.NaN;
    public double equityRatio = Double.NaN;
    public double reserveAmount = Double.NaN;
    public double equityBalance = Double.NaN;
    public double excessEquityCash = Double.NaN;
    public double mmr = Double.NaN;
    public double marginRatio = Double.NaN;
    public double unsettledQtyT1 = Double.NaN;
    public double unsettledQtyT2 = Double.NaN;
    public double unsettledQtyT3 = Double.NaN;
    public double unsettledSoldT1 = Double.NaN;
    public double unsettledSoldT2 = Double.NaN;
    public double unsettledSoldT3 = Double.NaN;
    public double depositRights = Double.NaN;
    public double depositWithdrawal = Double.NaN;
    public double totalBoughtConsideration = Double.NaN;
    public double totalSoldConsideration = Double.NaN;
    public double boughtFee = Double.NaN;
    public double soldFee = Double.NaN;
    public double cashDividend = Double.NaN;
    public double assetDebtRatio = Double.NaN;
    public double assetValue = Double.NaN;
    public double stockMarketValueDelay = Double.NaN;
    public double excessEquity = Double.NaN;
    public double transferIn = Double.NaN;
    public double transferOut = Double.NaN;
    public double netTransfer = Double.NaN;
    public double unsettledT1Cash = Double.NaN;
    public double premiumCash = Double.NaN;
    public double optionValue = Double.NaN;
    public double netOptionValue = Double.NaN;
    public int marginStatus = 0; // margin status ordinal plus one, 0 when none

    /**
        建構子
     * @param symbol 帳號
     * @param exchange 商品代碼
     * @param accountType 帳戶類別
     */
    public Position(String symbol, String exchange, AccountType accountType) {
        // Nulls become "" so that equals and hashCode can call methods on both fields without a
        // null check.
        this.symbol = (symbol == null) ? "" : symbol;
        this.exchange = (exchange == null) ? "" : exchange;
        this.accountType = accountType;
    }


    /**
     * 複製一個 Position 物件
     * @return
     */
    public final Object clone() {
        // Only super.clone runs. Every field here is a primitive, a String or the accountType
        // reference, which the copy shares.
        return super.clone();
    }


    /**
     * 判斷兩個物件是否相等，若 symbol 與 exchage 都相等則代表相等。
     */
    public final boolean equals(Object obj) {
        // Both symbol and exchange must match. A Position with the same symbol on another exchange
        // is a different holding.
        if ((obj == null) || (obj instanceof Position) == false) {
            return false;
        }
        Position t = (Position) obj;  // t == target
        if ((this.symbol == null) || (this.symbol.equals(t.symbol) == false)) {
            return false;
        }
        if ((this.exchange == null) || (this.exchange.equals(t.exchange) == false)) {
            return false;
        }
        return true;
    }


    public final int hashCode() {
        // Combines the two fields equals compares, so equal positions hash alike. Symbol "A" (hash
        // 65) with exchange "" (hash 0) gives 31 × 65 + 0 = 2015.
        return 31 * symbol.hashCode() + exchange.hashCode();
    }


    // === QuoteField 欄位介面 ===

    public final void setAvailStockMarginValue(double availStockMarginValue){
        // NaN never equals NaN, so storing NaN over NaN still counts as a change and is announced.
        if(this.availStockMarginValue != availStockMarginValue){
            this.availStockMarginValue = availStockMarginValue;
            if(!Double.isNaN(availStockMarginValue)) Math.abs(this.availStockMarginValue);
            notifyChange(QuoteField.AvailStockMarginValue);
        }
    }

    /**
     * Announces CashBalance only on a change. As with the other double setters, a NaN over a NaN
     * counts as one.
     */
    public final void setCashBalance(double cashBalance){
        if(this.cashBalance != cashBalance){
            this.cashBalance = cashBalance;
            notifyChange(QuoteField.CashBalance);
        }
    }

    /**
     * Same rule as setCashBalance, announcing PurchasingPower.
     */
    public final void setPurchasingPower(double purchasingPower){
        if(this.purchasingPower != purchasingPower){
            this.purchasingPower = purchasingPower;
            notifyChange(QuoteField.PurchasingPower);
        }
    }

    /**
     * These four balance setters store without comparing or calling notifyChange, so no listener
     * is told of the new values.
     */
    public final void setBeginBalance(double value) { beginBalance = value; }

    public final void setBuyBalance(double value) { buyBalance = value; }

    public final void setSellBalance(double value) { sellBalance = value; }

    public final void setCashIncome(double value) { cashIncome = value; }

    /**
     * Same rule as setCashBalance, announcing TotalPL.
     */
    public final void setTotalPL(double totalPL){
        if(this.totalPL != totalPL){
            this.totalPL = totalPL;
            notifyChange(QuoteField.TotalPL);
        }
    }
}
