/*
 * Holds one security position's quantities, prices and profit figures, keyed by stock code, market
 * code and an optional secondary code, and reports most changes through notifyChanged with the
 * matching QuoteField. Raw values arrive through setters or mergeFrom, and derived totals are then
 * recomputed in a cascade. Hold and mortgage fields feed onHoldQty, which feeds positionQty and
 * assetQty. Bonus, subscription and trade or settle holds feed receivingQty. Buy and sell
 * quantities feed netQty and then unrealizedPL. Feed prices are scaled by priceDivisor, and the
 * key alone decides equality, hashing and whether one holding may be merged into another.
 */
package app.model2;

import app.base.DataSource;
import app.lang.Language;
import app.types.Market;
import app.types.QuoteField;
import app.model.SecurityId;
import app.text.ChineseConverter;
import app.text.LocalizedText;
import app.text.StringUtils;

/**
 * Each update method below reports through notifyChanged, inherited from DataSource, tagging the
 * QuoteField whose value changed, and fires only when the stored value actually differs.
 */
public final class StockHolding extends DataSource {
	/** The account the holding belongs to: holdings are built as (account, symbol, exchange). */
	public final String stockCode;
	public final String marketCode;
	public final String secondaryCode;
	public final SecurityId key;
	/**
	 * Derived once from marketCode in the constructor through ChineseConverter.parseIndex;
	 * mergeFrom never touches it.
	 */
	public final int marketNumber;
	
	/**
	 * Zero is treated as unset: mergeFrom only copies a non-zero source exchange.
	 */
	public short exchange = 0;
	public Market market = Market.None;
	
	// Long.MIN_VALUE and NaN mark a value as not set
	public long unsettledSoldT3 = Long.MIN_VALUE;
	public long unsettledSoldT2 = Long.MIN_VALUE;
	public long unsettledSoldT1 = Long.MIN_VALUE;
	public long dueBoughtQty = Long.MIN_VALUE;
	public long dueSoldQty = Long.MIN_VALUE;
	public long depositWithdrawal = Long.MIN_VALUE;
	public long onHandQty = Long.MIN_VALUE;
	
	public double holdingPct = Double.NaN;
	public long openQty = Long.MIN_VALUE;
	public long marginQty = Long.MIN_VALUE;
	public long creditQty = Long.MIN_VALUE;
	public long rightsQty = Long.MIN_VALUE;
	public double loanRatio = Double.NaN;
	public double assetValue = Double.NaN;
	public long depositRights = Long.MIN_VALUE;
	
	public double prevClose = Double.NaN;
	public double rawPrevClose = Double.NaN;
	public double marginPrice = Double.NaN;
	public double rawMarginPrice = Double.NaN;
	public double marginRatio = Double.NaN;
	public double marginValue = Double.NaN;
	public double marketValue = Double.NaN;
	public double stockMarketValue = Double.NaN;
	public long availMarginQty = Long.MIN_VALUE;
	public double availMarginValue = Double.NaN;
	public long mortgageQty = Long.MIN_VALUE;
	public long soldMortgage = Long.MIN_VALUE;
	public LocalizedText stockName = new LocalizedText();
	public String currency = null;
	
	public long unsettledQtyT2 = Long.MIN_VALUE;
	public long unsettledQtyT1 = Long.MIN_VALUE;
	public long dueQty = Long.MIN_VALUE;
	public long unavailQty = Long.MIN_VALUE;
	public long settledQty = Long.MIN_VALUE;
	public long availQty = Long.MIN_VALUE;
	public long buyQty = Long.MIN_VALUE;
	public long sellQty = Long.MIN_VALUE;
	public long sellUnMatch = Long.MIN_VALUE;
	public long holdForBlock = Long.MIN_VALUE;
	public long holdForTemp = Long.MIN_VALUE;
	public long holdForTrade = Long.MIN_VALUE;
	public long holdForSettle = Long.MIN_VALUE;
	public long bonusQty = Long.MIN_VALUE;
	public long subscribedQty = Long.MIN_VALUE;
	public long unsettledBoughtT1 = Long.MIN_VALUE;
	public long unsettledBoughtT2 = Long.MIN_VALUE;
	public long unsettledBoughtT3 = Long.MIN_VALUE;
	
	public double availStockMarginValue = Double.NaN;
	public long ledgerBalQty = Long.MIN_VALUE;
	public long underdueRecQty = Long.MIN_VALUE;
	public long underduePayQty = Long.MIN_VALUE;
	
	public long bfQty = Long.MIN_VALUE;
	public long longQty = Long.MIN_VALUE;
	public long shortQty = Long.MIN_VALUE;
	/**
	 * These are boxed Double fields, unlike the primitives above; the comparisons below unbox
	 * them, so assigning null to any of them would throw NullPointerException there.
	 */
	public Double avgPrice = Double.NaN;
	public Double costPrice = Double.NaN;
	public Double marketPrice = Double.NaN;
	public Double contractValue = Double.NaN;
	public Double realizedPL = Double.NaN;
	public Double unrealizedPL = Double.NaN;
	
	public long coverQty = Long.MIN_VALUE;
	public long sellingQty = Long.MIN_VALUE;
	public long netQty = Long.MIN_VALUE;
	public long onHoldQty = Long.MIN_VALUE;
	public long assetQty = Long.MIN_VALUE;
	public final long assetAdjustQty = Long.MIN_VALUE;
	public long receivingQty = Long.MIN_VALUE;
	public long positionQty = Long.MIN_VALUE;
	
	public boolean isValid = false;
	/**
	 * Divides rawPrevClose, rawMarginPrice and costPrice to produce prevClose, marginPrice and
	 * avgPrice; setPriceDivisor keeps it above zero.
	 */
	public double priceDivisor = 1.0;
	public double costValue = Double.NaN;
	public double profitLossPct = Double.NaN;
	
	/**
	 * This form leaves secondaryCode null and builds the key from stock and market code alone.
	 */
	public StockHolding(String stockCode, String marketCode) {
		if (StringUtils.isEmpty(stockCode))
			stockCode = "";
		// Empty codes are stored as an empty string, so stockCode and marketCode hold no null once
		// construction ends.
		this.stockCode = stockCode;
		
		if (StringUtils.isEmpty(marketCode))
			marketCode = "";
		this.marketCode = marketCode;
		secondaryCode = null;
		
		this.marketNumber = ChineseConverter.parseIndex(Integer.MIN_VALUE, marketCode, false);
		
		key = new SecurityId(stockCode, marketCode);
	}
	
	public StockHolding(String stockCode, String marketCode, String secondaryCode) {
		if (StringUtils.isEmpty(stockCode))
			stockCode = "";
		this.stockCode = stockCode;
		
		if (StringUtils.isEmpty(marketCode))
			marketCode = "";
		this.marketCode = marketCode;
		this.secondaryCode = secondaryCode;
		
		this.marketNumber = ChineseConverter.parseIndex(Integer.MIN_VALUE, marketCode, false);
		
		// The key includes secondaryCode as given, without the empty-string normalization applied
		// to the other two codes.
		key = new SecurityId(stockCode, marketCode, secondaryCode);
	}
	
	/**
	 * marketPrice is stored undivided by priceDivisor; unrealizedPL is recomputed because it
	 * multiplies by this price.
	 */
	public final void setMarketPrice(double value) {
        if (marketPrice.doubleValue() != value) {
            marketPrice = value;
            notifyChanged(QuoteField.Nominal);
            updateUnrealizedPL();
        }
    }
	
	/**
	 * Unset parts count as zero: holdForBlock 100, holdForTemp unset and mortgageQty 50 give 150.
	 * A change then ripples into positionQty and assetQty, which both add onHoldQty.
	 */
	public final void updateOnHoldQty() {
		long result = 0;
		if (holdForBlock != Long.MIN_VALUE) {
			result += holdForBlock;
		}
		if (holdForTemp != Long.MIN_VALUE) {
			result += holdForTemp;
		}
		if (mortgageQty != Long.MIN_VALUE) {
			result += mortgageQty;
		}
		
		if (onHoldQty != result) {
			onHoldQty = result;
			notifyChanged(QuoteField.OnHoldQty);
			updatePositionQty();
			updateAssetQty();
		}
	}
	
	/**
	 * Sums availQty, the three unsettled-bought days, onHoldQty and receivingQty, treating unset
	 * as zero. The first call with everything unset moves positionQty from the sentinel to 0 and
	 * notifies.
	 */
	public final void updatePositionQty() {
		long result = 0;
		if (availQty != Long.MIN_VALUE) {
			result += availQty;
		}
		if (unsettledBoughtT1 != Long.MIN_VALUE) {
			result += unsettledBoughtT1;
		}
		if (unsettledBoughtT2 != Long.MIN_VALUE) {
			result += unsettledBoughtT2;
		}
		if (unsettledBoughtT3 != Long.MIN_VALUE) {
			result += unsettledBoughtT3;
		}
		if (onHoldQty != Long.MIN_VALUE) {
			result += onHoldQty;
		}
		if (receivingQty != Long.MIN_VALUE) {
			result += receivingQty;
		}
		if (positionQty != result) {
			positionQty = result;
			notifyChanged(QuoteField.Position);
		}
	}
	
	/**
	 * A set raw value is scaled, so rawPrevClose 1234 with priceDivisor 100 gives prevClose 12.34;
	 * an unset (NaN) raw value is passed through as NaN.
	 */
	public final void updatePrevClose() {
		double value;
		if (Double.isNaN(rawPrevClose))
			value = rawPrevClose;
		else {
			value = rawPrevClose / priceDivisor;
		}
		
		if (prevClose != value) {
			prevClose = value;
			notifyChanged(QuoteField.PrevClose);
		}
	}
	
	public final void setRealizedPL(double value) {
		if (realizedPL.doubleValue() != value) {
			realizedPL = value;
			notifyChanged(QuoteField.RealizedPL);
		}
	}
	
	/**
	 * Adds bonusQty, subscribedQty, holdForTrade and holdForSettle, treating unset as zero; since
	 * positionQty includes receivingQty, a change also refreshes the position.
	 */
	public final void updateReceivingQty() {
		long result = 0;
		if (bonusQty != Long.MIN_VALUE) {
			result += bonusQty;
		}
		if (subscribedQty != Long.MIN_VALUE) {
			result += subscribedQty;
		}
		if (holdForTrade != Long.MIN_VALUE) {
			result += holdForTrade;
		}
		if (holdForSettle != Long.MIN_VALUE) {
			result += holdForSettle;
		}
		if (receivingQty != result) {
			receivingQty = result;
			notifyChanged(QuoteField.ReceivingQty);
			updatePositionQty();
		}
	}
	
	/**
	 * netQty is buyQty minus sellQty with unset buyQty counted as zero and unset sellQty not
	 * subtracted: buy 1000 and sell 300 give 700. sellingQty is refreshed even when netQty does
	 * not change.
	 */
	public final void setSellQty(long value) {
		if (sellQty != value) {
			sellQty = value;
			notifyChanged(QuoteField.SellQty);
            
            long result = buyQty == Long.MIN_VALUE ? 0 : buyQty;
            if (sellQty != Long.MIN_VALUE)
                result -= sellQty;
            
            if (netQty != result) {
            	netQty = result;
            	notifyChanged(QuoteField.NetQty);
                updateUnrealizedPL();
            }
			updateSellingQty();
		}
	}
	
	/**
	 * sellQty less unsettledSoldT3, each skipped when unset: sellQty 500 and unsettledSoldT3 200
	 * give 300. assetQty includes sellingQty, so a change refreshes it.
	 */
	public final void updateSellingQty() {
		long result = 0;
		if (sellQty != Long.MIN_VALUE) {
			result += sellQty;
		}
		if (unsettledSoldT3 != Long.MIN_VALUE) {
			result -= unsettledSoldT3;
		}
		if (sellingQty != result) {
			sellingQty = result;
			notifyChanged(QuoteField.SellingQty);
			updateAssetQty();
		}
	}
	
	public final void setStockMarketValue(double value) {
		if (stockMarketValue != value) {
			stockMarketValue = value;
			notifyChanged(QuoteField.StockMarketValue);
		}
	}
	
	/**
	 * Validity is refreshed only while the static autoValidate flag is on.
	 */
	public final void setUnderduePayQty(long value) {
		if (underduePayQty != value) {
			underduePayQty = value;
			notifyChanged(QuoteField.UnderduePayQty);

			if (autoValidate) {
				updateValidity();
			}
		}
	}
	
	/**
	 * Validity is refreshed only while the static autoValidate flag is on.
	 */
	public final void setUnderdueRecQty(long value) {
		if (underdueRecQty != value) {
			underdueRecQty = value;
			notifyChanged(QuoteField.UnderdueRecQty);

			if (autoValidate) {
				updateValidity();
			}
		}
	}
	
	/**
	 * A value not above zero falls back to 1.0; NaN also fails the comparison and falls back, so
	 * the divisions in the update methods never divide by zero, a negative or NaN. A change
	 * rescales all three derived prices at once.
	 */
	public final void setPriceDivisor(double value) {
		if (!(value > 0))
			value = 1.0;
		if (priceDivisor != value) {
			priceDivisor = value;
			updatePrevClose();
			updateMarginPrice();
			updateAvgPrice();
		}
	}
	
	/**
	 * Computed only when contractValue, marketPrice and costPrice are all positive and netQty is
	 * set; otherwise NaN. With contractValue 1, marketPrice 12, costPrice 10 and netQty 700 the
	 * result is 1 × (12 − 10) × 700 = 1400. The prices used are undivided by priceDivisor.
	 */
	public final void updateUnrealizedPL() {
		Double value = Double.NaN;
		if (!Double.isNaN(contractValue) && contractValue > 0) {
			if (!Double.isNaN(marketPrice) && marketPrice > 0) {
				if (!Double.isNaN(costPrice) && costPrice > 0 && netQty != Long.MIN_VALUE) {
					double diff = (marketPrice - costPrice) * netQty;
					value = contractValue * diff;
				}
			}
		}
		if (unrealizedPL.doubleValue() != value) {
			unrealizedPL = value;
			notifyChanged(QuoteField.UnrealizedPL);
		}
	}
	
	/**
	 * stockName is reassigned from stockName.clone(), so the result holds the object that call
	 * returns rather than whatever super.clone() left in the field.
	 */
	@Override
	public final Object clone() {
		final StockHolding result = (StockHolding) super.clone();
		result.stockName = (LocalizedText) stockName.clone();
		return result;
	}
	
	/**
	 * Only the key is compared, so two holdings for the same security are equal even when every
	 * quantity differs; mergeFrom relies on this.
	 */
	@Override
	public final boolean equals(Object obj) {
		return obj instanceof StockHolding && ((StockHolding) obj).key.equals(key);
	}
	
	@Override
	public final int hashCode() {
		return key.hashCode();
	}
	
	/**
	 * Notifies on every call, even when the same name is stored again.
	 */
	public final void addName(final Language language, final String name) {
		stockName.put(language, name);
		notifyChanged(QuoteField.StockName);
	}
	
	/**
	 * Does nothing unless src has an equal key. Each field that src has set, meaning not at its
	 * sentinel, is copied, so a partial update never wipes known data. Some fields are assigned
	 * directly with their own notification. Others go through setters or update methods so that
	 * the totals built from them cascade.
	 */
	public final void mergeFrom(StockHolding src) {
		if (!src.equals(this))
			return;
		
		if (src.exchange != 0) {
			setExchange(src.exchange);
		}
		
		if (src.market != Market.None) {
			setMarket(src.market);
		}
		
		// unsettledSoldT3 is the only sold day that feeds a total, so it alone triggers
		// updateSellingQty.
		if (src.unsettledSoldT3 != Long.MIN_VALUE && unsettledSoldT3 != src.unsettledSoldT3) {
			unsettledSoldT3 = src.unsettledSoldT3;
			
			notifyChanged(QuoteField.UnsettledSoldT3);
			
			updateSellingQty();
		}
		
		if (src.unsettledSoldT2 != Long.MIN_VALUE && unsettledSoldT2 != src.unsettledSoldT2) {
			unsettledSoldT2 = src.unsettledSoldT2;
			
			notifyChanged(QuoteField.UnsettledSoldT2);
		}
		
		if (src.unsettledSoldT1 != Long.MIN_VALUE && unsettledSoldT1 != src.unsettledSoldT1) {
			unsettledSoldT1 = src.unsettledSoldT1;
			
			notifyChanged(QuoteField.UnsettledSoldT1);
		}
		
		if (src.dueBoughtQty != Long.MIN_VALUE && dueBoughtQty != src.dueBoughtQty) {
			dueBoughtQty = src.dueBoughtQty;
			
			notifyChanged(QuoteField.DueBoughtQty);
		}
		
		if (src.dueSoldQty != Long.MIN_VALUE && dueSoldQty != src.dueSoldQty) {
			dueSoldQty = src.dueSoldQty;
			
			notifyChanged(QuoteField.DueSoldQty);
		}
		
		if (src.depositWithdrawal != Long.MIN_VALUE && depositWithdrawal != src.depositWithdrawal) {
			depositWithdrawal = src.depositWithdrawal;
			
			notifyChanged(QuoteField.DepositWithdrawal);
		}
		
		if (src.onHandQty != Long.MIN_VALUE && onHandQty != src.onHandQty) {
			onHandQty = src.onHandQty;
			
			notifyChanged(QuoteField.OnHandQty);
		}
		
		if (!Double.isNaN(src.holdingPct) && holdingPct != src.holdingPct) {
			holdingPct = src.holdingPct;
			
			notifyChanged(QuoteField.HoldingPct);
		}
		
		if (src.openQty != Long.MIN_VALUE && openQty != src.openQty) {
			openQty = src.openQty;
			
			notifyChanged(QuoteField.OpenQty);
		}
		
		if (src.marginQty != Long.MIN_VALUE && marginQty != src.marginQty) {
			marginQty = src.marginQty;
			
			notifyChanged(QuoteField.MarginQty);
		}
		
		if (src.creditQty != Long.MIN_VALUE && creditQty != src.creditQty) {
			creditQty = src.creditQty;
			
			notifyChanged(QuoteField.CreditQty);
		}
		
		if (src.rightsQty != Long.MIN_VALUE && rightsQty != src.rightsQty) {
			rightsQty = src.rightsQty;
			
			notifyChanged(QuoteField.RightsQty);
		}
		
		if (!Double.isNaN(src.loanRatio) && loanRatio != src.loanRatio) {
			loanRatio = src.loanRatio;
			
			notifyChanged(QuoteField.LoanRatio);
		}
		
		if (!Double.isNaN(src.assetValue) && assetValue != src.assetValue) {
			assetValue = src.assetValue;
			
			notifyChanged(QuoteField.AssetValue);
		}
		
		if (src.depositRights != Long.MIN_VALUE && depositRights != src.depositRights) {
			depositRights = src.depositRights;
			
			notifyChanged(QuoteField.DepositRights);
		}
		
		// Raw prices are rescaled with this holding's current divisor here; the divisor from src
		// is only applied at the end of the merge, which rescales again if it differs.
		if (!Double.isNaN(src.rawPrevClose) && rawPrevClose != src.rawPrevClose) {
			rawPrevClose = src.rawPrevClose;
			updatePrevClose();
		}
		
		if (!Double.isNaN(src.rawMarginPrice) && rawMarginPrice != src.rawMarginPrice) {
			rawMarginPrice = src.rawMarginPrice;
			updateMarginPrice();
		}
		
		if (!Double.isNaN(src.marginRatio) && marginRatio != src.marginRatio) {
			marginRatio = src.marginRatio;
			
			notifyChanged(QuoteField.MarginRatio);
		}
		
		if (!Double.isNaN(src.marginValue) && marginValue != src.marginValue) {
			marginValue = src.marginValue;
			
			notifyChanged(QuoteField.MarginValue);
		}
		
		if (!Double.isNaN(src.marketValue) && marketValue != src.marketValue) {
			marketValue = src.marketValue;
			
			notifyChanged(QuoteField.MarketValue);
		}
		
		if (!Double.isNaN(src.stockMarketValue)) {
			setStockMarketValue(src.stockMarketValue);
		}
		
		if (src.availMarginQty != Long.MIN_VALUE && availMarginQty != src.availMarginQty) {
			availMarginQty = src.availMarginQty;
			
			notifyChanged(QuoteField.AvailMarginQty);
		}
		
		if (!Double.isNaN(src.availMarginValue) && availMarginValue != src.availMarginValue) {
			availMarginValue = src.availMarginValue;
			
			notifyChanged(QuoteField.AvailMarginValue);
		}
		
		// mortgageQty is part of onHoldQty, so a change recomputes the on-hold total and, through
		// it, the position and asset totals.
		if (src.mortgageQty != Long.MIN_VALUE && mortgageQty != src.mortgageQty) {
			mortgageQty = src.mortgageQty;
			
			notifyChanged(QuoteField.MortgageQty);

			updateOnHoldQty();
		}
		
		if (src.soldMortgage != Long.MIN_VALUE && soldMortgage != src.soldMortgage) {
			soldMortgage = src.soldMortgage;
			
			notifyChanged(QuoteField.SoldMortgage);
		}
		
		// Names are merged on every call, without the change test the other fields use.
		stockName.mergeFrom(src.stockName);
		
		if (!StringUtils.isEmpty(src.currency)) {
			setCurrency(src.currency);
		}
		
		if (src.unsettledQtyT2 != Long.MIN_VALUE && unsettledQtyT2 != src.unsettledQtyT2) {
			unsettledQtyT2 = src.unsettledQtyT2;
			
			notifyChanged(QuoteField.UnsettledQtyT2);
		}
		
		if (src.unsettledQtyT1 != Long.MIN_VALUE && unsettledQtyT1 != src.unsettledQtyT1) {
			unsettledQtyT1 = src.unsettledQtyT1;
			
			notifyChanged(QuoteField.UnsettledQtyT1);
		}
		
		if (src.dueQty != Long.MIN_VALUE && dueQty != src.dueQty) {
			dueQty = src.dueQty;
			
			notifyChanged(QuoteField.DueQty);
		}
		
		if (src.unavailQty != Long.MIN_VALUE && unavailQty != src.unavailQty) {
			unavailQty = src.unavailQty;
			
			notifyChanged(QuoteField.UnavailQty);
		}
		
		if (src.settledQty != Long.MIN_VALUE && settledQty != src.settledQty) {
			settledQty = src.settledQty;
			
			notifyChanged(QuoteField.SettledQty);
		}
		
		// Quantities that feed netQty, validity or the totals go through their setters so the
		// derived values follow.
		if (src.availQty != Long.MIN_VALUE) {
			setAvailQty(src.availQty);
		}
		
		if (src.buyQty != Long.MIN_VALUE) {
			setBuyQty(src.buyQty);
		}
		
		if (src.sellQty != Long.MIN_VALUE) {
			setSellQty(src.sellQty);
		}
		
		if (src.sellUnMatch != Long.MIN_VALUE && sellUnMatch != src.sellUnMatch) {
			sellUnMatch = src.sellUnMatch;
			
			notifyChanged(QuoteField.SellUnMatch);
		}
		
		// holdForBlock goes through its setter, while holdForTemp below is assigned directly and
		// then calls updateOnHoldQty; both paths end in the same recomputation.
		if (src.holdForBlock != Long.MIN_VALUE) {
			setHoldForBlock(src.holdForBlock);
		}
		
		if (src.holdForTemp != Long.MIN_VALUE && holdForTemp != src.holdForTemp) {
			holdForTemp = src.holdForTemp;
			
			notifyChanged(QuoteField.HoldForTemp);

			updateOnHoldQty();
		}
		
		if (src.holdForTrade != Long.MIN_VALUE && holdForTrade != src.holdForTrade) {
			holdForTrade = src.holdForTrade;
			
			notifyChanged(QuoteField.HoldForTrade);

			updateReceivingQty();
		}
		
		if (src.holdForSettle != Long.MIN_VALUE && holdForSettle != src.holdForSettle) {
			holdForSettle = src.holdForSettle;
			
			notifyChanged(QuoteField.HoldForSettle);

			updateReceivingQty();
		}
		
		if (src.bonusQty != Long.MIN_VALUE && bonusQty != src.bonusQty) {
			bonusQty = src.bonusQty;
			
			notifyChanged(QuoteField.BonusQty);

			updateReceivingQty();
		}
		
		if (src.subscribedQty != Long.MIN_VALUE && subscribedQty != src.subscribedQty) {
			subscribedQty = src.subscribedQty;
			
			notifyChanged(QuoteField.SubscribedQty);

			updateReceivingQty();
		}
		
		// Each unsettled-bought day is part of positionQty, so every change recomputes it.
		if (src.unsettledBoughtT1 != Long.MIN_VALUE && unsettledBoughtT1 != src.unsettledBoughtT1) {
			unsettledBoughtT1 = src.unsettledBoughtT1;
			
			notifyChanged(QuoteField.UnsettledBoughtT1);

			updatePositionQty();
		}
		
		if (src.unsettledBoughtT2 != Long.MIN_VALUE && unsettledBoughtT2 != src.unsettledBoughtT2) {
			unsettledBoughtT2 = src.unsettledBoughtT2;
			
			notifyChanged(QuoteField.UnsettledBoughtT2);

			updatePositionQty();
		}
		
		if (src.unsettledBoughtT3 != Long.MIN_VALUE && unsettledBoughtT3 != src.unsettledBoughtT3) {
			unsettledBoughtT3 = src.unsettledBoughtT3;
			
			notifyChanged(QuoteField.UnsettledBoughtT3);

			updatePositionQty();
		}
		
		if (!Double.isNaN(src.availStockMarginValue) && availStockMarginValue != src.availStockMarginValue) {
			availStockMarginValue = src.availStockMarginValue;
			
			notifyChanged(QuoteField.AvailStockMarginValue);
		}
		
		// These three setters refresh validity only while autoValidate is on.
		if (src.ledgerBalQty != Long.MIN_VALUE) {
			setLedgerBalQty(src.ledgerBalQty);
		}
		
		if (src.underdueRecQty != Long.MIN_VALUE) {
			setUnderdueRecQty(src.underdueRecQty);
		}
		
		if (src.underduePayQty != Long.MIN_VALUE) {
			setUnderduePayQty(src.underduePayQty);
		}
		
		if (src.bfQty != Long.MIN_VALUE && bfQty != src.bfQty) {
			bfQty = src.bfQty;
			
			notifyChanged(QuoteField.BFQty);
		}
		
		if (src.longQty != Long.MIN_VALUE && longQty != src.longQty) {
			longQty = src.longQty;
			
			notifyChanged(QuoteField.LongQty);
		}
		
		if (src.shortQty != Long.MIN_VALUE && shortQty != src.shortQty) {
			shortQty = src.shortQty;
			
			notifyChanged(QuoteField.ShortQty);
		}
		
		// Cost and market price go through their setters, which recompute avgPrice and
		// unrealizedPL.
		if (!Double.isNaN(src.costPrice)) {
			setCostPrice(src.costPrice);
		}
		
		if (!Double.isNaN(src.marketPrice)) {
			setMarketPrice(src.marketPrice);
		}
		
		if (!Double.isNaN(src.contractValue) && contractValue.doubleValue() != src.contractValue) {
			contractValue = src.contractValue;
			
			notifyChanged(QuoteField.ContractValue);
			
			updateUnrealizedPL();
		}
		
		if (!Double.isNaN(src.realizedPL)) {
			setRealizedPL(src.realizedPL);
		}
		
		// A set unrealizedPL in src overwrites the value just recomputed above from cost price,
		// market price and contract value.
		if (!Double.isNaN(src.unrealizedPL) && unrealizedPL.doubleValue() != src.unrealizedPL) {
			unrealizedPL = src.unrealizedPL;
			
			notifyChanged(QuoteField.UnrealizedPL);
		}
		
		if (src.coverQty != Long.MIN_VALUE && coverQty != src.coverQty) {
			coverQty = src.coverQty;
			
			notifyChanged(QuoteField.CoverQty);
		}
		
		// Runs unconditionally because priceDivisor has no unset marker; if it differs, prevClose,
		// marginPrice and avgPrice are rescaled.
		setPriceDivisor(src.priceDivisor);
	}
	
	/**
	 * Adds availQty, sellingQty and onHoldQty, treating unset as zero: 1000 available, 300 selling
	 * and 150 on hold give 1450.
	 */
	public final void updateAssetQty() {
		long result = 0;
		if (availQty != Long.MIN_VALUE) {
			result += availQty;
		}
		if (sellingQty != Long.MIN_VALUE) {
			result += sellingQty;
		}
		if (onHoldQty != Long.MIN_VALUE) {
			result += onHoldQty;
		}
		if (assetAdjustQty != Long.MIN_VALUE) {
			result += assetAdjustQty;
		}
		if (assetQty != result) {
			assetQty = result;
			notifyChanged(QuoteField.AssetQty);
		}
	}
	
	/**
	 * Unlike the ledger and underdue setters, this refreshes validity whatever autoValidate holds.
	 */
	public final void setAvailQty(long value) {
		if (availQty != value) {
			availQty = value;
			
			notifyChanged(QuoteField.AvailQty);
			updatePositionQty();
			updateAssetQty();
			updateValidity();
		}
	}
	
	/**
	 * No CostPrice notification is sent; listeners see the change through AvgPrice and
	 * UnrealizedPL.
	 */
	public final void setCostPrice(double value) {
		if (costPrice.doubleValue() != value) {
			costPrice = value;
			updateAvgPrice();
			updateUnrealizedPL();
		}
	}
	
	/**
	 * A set cost price is scaled, so costPrice 1050 with priceDivisor 100 gives avgPrice 10.5; NaN
	 * stays NaN.
	 */
	public final void updateAvgPrice () {
		double value;
		if (Double.isNaN(costPrice))
			value = costPrice;
		else {
			value = costPrice / priceDivisor;
		}
		
		if (avgPrice.doubleValue() != value) {
			avgPrice = value;
			notifyChanged(QuoteField.AvgPrice);
		}
	}
	
	/**
	 * netQty is recomputed exactly as in setSellQty, but sellingQty is left alone since it does
	 * not depend on buyQty.
	 */
	public final void setBuyQty(long value) {
		if (buyQty != value) {
			buyQty = value;
			notifyChanged(QuoteField.BuyQty);
            
            long result = buyQty == Long.MIN_VALUE ? 0 : buyQty;
            if (sellQty != Long.MIN_VALUE)
            	result -= sellQty;
            
            if (netQty != result) {
            	netQty = result;
            	notifyChanged(QuoteField.NetQty);
                updateUnrealizedPL();
            }
		}
	}
	
	/**
	 * Static, so it switches validation for every holding at once; while it is off, isValid can
	 * lag behind ledger and underdue changes until updateValidity is called.
	 */
	public static boolean autoValidate = true;
	
	/**
	 * A null current value always counts as a change, so the first currency set always notifies.
	 */
	public final void setCurrency(String currency) {
		if (this.currency == null || !this.currency.equals(currency)) {
			this.currency = currency;
			notifyChanged(QuoteField.Currency);
		}
	}
	
	public final void setExchange(short value) {
		if (exchange != value) {
			exchange = value;
			notifyChanged(QuoteField.Exchange);
		}
	}
	
	public final void setHoldForBlock(long value) {
		if (holdForBlock != value) {
			holdForBlock = value;
			notifyChanged(QuoteField.HoldForBlock);
			updateOnHoldQty();
		}
	}
	
	/**
	 * A holding is valid when at least one of availQty, ledgerBalQty, underdueRecQty or
	 * underduePayQty is set and non-zero. If all four are unset or zero, it is invalid.
	 */
	public final void updateValidity() {
		final boolean result = (availQty != Long.MIN_VALUE && availQty != 0)
				||
				(ledgerBalQty != Long.MIN_VALUE && ledgerBalQty != 0)
				|| (underdueRecQty != Long.MIN_VALUE && underdueRecQty != 0)
				|| (underduePayQty != Long.MIN_VALUE && underduePayQty != 0);
		
		if (this.isValid != result) {
			isValid = result;
			notifyChanged(QuoteField.IsValid);
		}
	}
	
	public final void setLedgerBalQty(long value) {
		if (ledgerBalQty != value) {
			ledgerBalQty = value;
			
			notifyChanged(QuoteField.LedgerBalQty);
			
			if (autoValidate) {
				updateValidity();
			}
		}
	}
	
	/**
	 * A set raw value is scaled, so rawMarginPrice 500 with priceDivisor 100 gives marginPrice 5;
	 * NaN stays NaN.
	 */
	public final void updateMarginPrice() {
		double value;
		if (Double.isNaN(rawMarginPrice))
			value = rawMarginPrice;
		else {
			value = rawMarginPrice / priceDivisor;
		}
		if (marginPrice != value) {
			marginPrice = value;
			notifyChanged(QuoteField.MarginPrice);
		}
	}
	
	/**
	 * The value is stored with no change test and no notification, unlike the other setters.
	 */
	public final void setCostValue(double value) {
		costValue = value;
	}
	
	/**
	 * The value is stored with no change test and no notification.
	 */
	public final void setProfitLossPct(double value) {
		profitLossPct = value;
	}
	
	public final void setMarket(Market value) {
		if (market != value) {
			market = value;
			notifyChanged(QuoteField.Market);
		}
	}
}
