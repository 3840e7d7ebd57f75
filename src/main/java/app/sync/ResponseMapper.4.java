package app.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import exchange.ExchangeInfo;
import app.util.MarketHelper;
import message.ConfigStore;
import model.ChartData;
import model.Quote;
import pricing.TickRule;
import text.ChineseConverter;
import types.AssetClass;
import types.Market;
import types.QuoteField;
import util.StringUtils;

/**
 * Maps single field updates from a ConfigStore onto Quote and ChartData objects, notifying per
 * QuoteField.
 */
public final class ResponseMapper extends DataProvider {

	// Tick rules used to derive mean prices and spread counts from a price range.
	public final Object tickRule = AssetClass.Equity;

	/**
	 * Applies one field of config to the quote for config.symbol. A null config or a fieldId below
	 * 1 does nothing. Most cases write only when the value differs and then notify the matching
	 * QuoteField once. Unlisted field ids are ignored.
	 */
	public final void applyUpdate(ConfigStore config, int fieldId) {
		if (config == null || fieldId < 1) {
			return;
		}

		boolean isSmSym = MarketHelper.isSmSymbol(config.symbol);
		// Symbols accepted by isSmSymbol get a detached Quote, so per-quote writes for them never
		// reach QuoteStore. Only the cases that test the symbol again route such updates
		// elsewhere. Most cases use quote without a null check, so this lookup is expected to
		// return a Quote.
		Quote quote = !isSmSym ? QuoteStore.lookup(config.symbol, true) : new Quote(null);

		switch (fieldId) {
			case 6: {
				short flag = config.getShort(fieldId);
				if (quote.calFlagOpen != flag) {
					quote.calFlagOpen = flag;
					quote.notifyChanged(QuoteField.CalFlagOpen);
				}
				break;
			}
			case 18: {
				// The flag is true only when charCode returns something other than 32, which is
				// also the value passed as its second argument.
				boolean active = ChineseConverter.charCode(config.getString(fieldId, false), (short) 32) != 32;
				if (quote.atFlagBid != active) {
					quote.atFlagBid = active;
					quote.notifyChanged(QuoteField.ATFlagBid);
				}
				break;
			}
			case 19: {
				boolean active = ChineseConverter.charCode(config.getString(fieldId, false), (short) 32) != 32;
				if (quote.atFlagAsk != active) {
					quote.atFlagAsk = active;
					quote.notifyChanged(QuoteField.ATFlagAsk);
				}
				break;
			}
			case 24: {
				String value = config.getString(fieldId, false);
				if (!StringUtils.isEmpty(value)) {
					String upper = value.toUpperCase(Locale.US);
					// Matching is case-insensitive under Locale.US: "p" maps to 1, "c" to 0, and
					// any other non-empty value to -1. A null or empty value leaves the option
					// type unchanged.
					Short optionType = (short) -1;
					if (upper.equals("P")) {
						optionType = (short) 1;
					} else if (upper.equals("C")) {
						optionType = (short) 0;
					}
					quote.setOptionType(optionType);
				}
				break;
			}
			case 38: {
				if (quote != null && fieldId != Integer.MIN_VALUE) {
					// syncTradingState runs before futureState is read, so the reset below uses
					// the state after that call. State 1 resets bid, ask, open, high, low, trade
					// count and the flags. The price flags are recomputed from NaN against
					// referencePrice rather than being set directly.
					quote.syncTradingState();
					// Future state 1 clears the intraday values
					if (quote.futureState == 1) {
						quote.setField304(Double.NaN);
						quote.setBestBid(Double.NaN);
						quote.setField252(0L);
						quote.setBestAsk(Double.NaN);
						quote.setField253(0L);
						quote.setField372(Double.NaN);
						if (quote.premium != Double.NaN) {
							quote.premium = Double.NaN;
							quote.notifyChanged(QuoteField.Premium);
							quote.onPremiumChanged();
						}
						if (quote.rawOpen != Double.NaN) {
							quote.rawOpen = Double.NaN;
							short flag = Quote.priceFlag(Double.NaN, quote.referencePrice);
							if (quote.openFlag != flag) {
								quote.openFlag = flag;
								quote.notifyChanged(QuoteField.FlagOpen);
							}
							// The raw value is cleared before adjustPrice runs, so the adjusted
							// open, high and low are derived from NaN, not from the old raw value.
							double open = quote.adjustPrice(quote.rawOpen);
							if (quote.open != open) {
								quote.open = open;
								quote.notifyChanged(QuoteField.Open);
							}
						}
						if (quote.rawHigh != Double.NaN) {
							quote.rawHigh = Double.NaN;
							short flag = Quote.priceFlag(Double.NaN, quote.referencePrice);
							if (quote.highFlag != flag) {
								quote.highFlag = flag;
								quote.notifyChanged(QuoteField.FlagHigh);
							}
							double high = quote.adjustPrice(quote.rawHigh);
							if (quote.high != high) {
								quote.high = high;
								quote.notifyChanged(QuoteField.High);
							}
						}
						if (quote.rawLow != Double.NaN) {
							quote.rawLow = Double.NaN;
							short flag = Quote.priceFlag(Double.NaN, quote.referencePrice);
							if (quote.lowFlag != flag) {
								quote.lowFlag = flag;
								quote.notifyChanged(QuoteField.FlagLow);
							}
							double low = quote.adjustPrice(quote.rawLow);
							if (quote.low != low) {
								quote.low = low;
								quote.notifyChanged(QuoteField.Low);
							}
						}
						if (quote.numOfTrade != 0L) {
							quote.numOfTrade = 0L;
							quote.notifyChanged(QuoteField.NumOfTrade);
							quote.onNumOfTradeChanged();
						}
						if (quote.calFlagOpen != 32) {
							quote.calFlagOpen = 32;
							quote.notifyChanged(QuoteField.CalFlagOpen);
						}
						if (quote.atFlagBid) {
							quote.atFlagBid = false;
							quote.notifyChanged(QuoteField.ATFlagBid);
						}
						if (quote.atFlagAsk) {
							quote.atFlagAsk = false;
							quote.notifyChanged(QuoteField.ATFlagAsk);
						}
					}
				}
				break;
			}
			case 43: {
				short type = config.getShort(fieldId);
				if (quote.cbbcType != type) {
					quote.cbbcType = type;
					quote.notifyChanged(QuoteField.CBBCType);
				}
				break;
			}
			case 151: {
				String currency = config.getString(fieldId, false);
				String current = quote.currencyCode;
				// The update is skipped only when old and new codes are both non-null and equal. A
				// null on either side always assigns and notifies.
				if (current != null && currency != null && current.equals(currency)) {
					break;
				}
				quote.currencyCode = currency;
				quote.notifyChanged(QuoteField.CurrencyCode);
				break;
			}
			case 252: {
				quote.setField252(config.getLong(fieldId));
				break;
			}
			case 253: {
				quote.setField253(config.getLong(fieldId));
				break;
			}
			// These field ids are accepted with no effect.
			case 256:
			case 275:
			case 333:
			case 1852:
			case 1967:
				break;
			case 304: {
				quote.setField304(config.getDouble(fieldId));
				// Field 304 refreshes underlying prices and then the futures premium after it is
				// set. Field 303 refreshes only underlying prices.
				updateUnderlyingPrices(quote);
				updateFuturesPremium(quote);
				break;
			}
			case 314: {
				double iep = config.getDouble(fieldId);
				if (quote.iep != iep) {
					quote.iep = iep;
					quote.notifyChanged(QuoteField.IEP);
				}
				break;
			}
			case 332: {
				double ratio = config.getDouble(fieldId);
				if (quote.cvRatio != ratio) {
					quote.cvRatio = ratio;
					quote.notifyChanged(QuoteField.CvRatio);
				}
				break;
			}
			case 372: {
				quote.setField372(config.getDouble(fieldId));
				break;
			}
			case 373: {
				double value = config.getDouble(fieldId);
				if (quote.field373 != value) {
					quote.field373 = value;
					quote.onField373Changed();
				}
				break;
			}
			case 374: {
				double iev = config.getDouble(fieldId);
				if (quote.iev != iev) {
					quote.iev = iev;
					quote.notifyChanged(QuoteField.IEV);
				}
				break;
			}
			case 381: {
				double vol = config.getDouble(fieldId);
				if (quote.prevVolume != vol) {
					quote.prevVolume = vol;
					quote.notifyChanged(QuoteField.PrevVol);
					// Net volume change is recomputed only when prevVolume changes, using the
					// volume the quote already holds.
					double vNet = Quote.netChange(quote.volume, quote.prevVolume);
					if (quote.volNetChange != vNet) {
						quote.volNetChange = vNet;
						quote.notifyChanged(QuoteField.VolNetChg);
					}
				}
				break;
			}
			case 451:
			case 452: {
				// Fields 451 and 452 apply only to symbol 888800.HK. The empty check keeps a null
				// symbol away from equals.
				if (!StringUtils.isEmpty(config.symbol) && config.symbol.equals("888800.HK")) {
					applyIndexFutureField(config, fieldId);
				}
				break;
			}
			case 1107: {
				Date tempDate = config.getDate(fieldId);
				// The existing Date is updated in place with setTime, so anything holding that
				// Date sees the new time. getDate must return non-null here, because its result is
				// dereferenced.
				if (!quote.lifeHighDate.equals(tempDate)) {
					quote.lifeHighDate.setTime(tempDate.getTime());
					quote.notifyChanged(QuoteField.LifeHighDate);
				}
				break;
			}
			case 1108: {
				Date tempDate = config.getDate(fieldId);
				if (!quote.lifeLowDate.equals(tempDate)) {
					quote.lifeLowDate.setTime(tempDate.getTime());
					quote.notifyChanged(QuoteField.LifeLowDate);
				}
				break;
			}
			case 1115: {
				Date tempDate = config.getDate(fieldId);
				if (!quote.prevCloseDate.equals(tempDate)) {
					quote.prevCloseDate.setTime(tempDate.getTime());
					quote.notifyChanged(QuoteField.PrevCloseDate);
				}
				break;
			}
			case 1203: {
				Date tempDate = config.getDate(fieldId);
				if (!quote.vcmStartTime.equals(tempDate)) {
					quote.vcmStartTime.setTime(tempDate.getTime());
					quote.notifyChanged(QuoteField.StartTimeVCM);
				}
				break;
			}
			case 1204: {
				Date tempDate = config.getDate(fieldId);
				if (!quote.vcmEndTime.equals(tempDate)) {
					quote.vcmEndTime.setTime(tempDate.getTime());
					quote.notifyChanged(QuoteField.EndTimeVCM);
				}
				break;
			}
			case 1361: {
				quote.setPriceLimit(config.getByte(fieldId), true);
				break;
			}
			case 1362: {
				quote.setPriceLimit(config.getByte(fieldId), false);
				break;
			}
			case 1371:
			case 1372:
			case 1373:
			case 1374:
			case 1375:
			case 2610:
			case 2611:
			case 2612:
			case 2613:
			case 2614:
				// The ten ids here call applyDepthSide with true, and the ten in the next group
				// call it with false. Each group takes five ids from the 1371 range and five from
				// the 2610 range.
				applyDepthSide(true, config, fieldId, quote);
				break;
			case 1376:
			case 1377:
			case 1378:
			case 1379:
			case 1380:
			case 2615:
			case 2616:
			case 2617:
			case 2618:
			case 2619:
				applyDepthSide(false, config, fieldId, quote);
				break;
			case 1382: {
				updateDepthLevels(config, fieldId, quote);
				break;
			}
			case 1406: {
				if (quote != null && fieldId != Integer.MIN_VALUE) {
					ArrayList price = config.getDoubleList(fieldId);
					// The list is read as running from highest to lowest: the first entry becomes
					// maxPrice and the last becomes minPrice. With fewer than two entries nothing
					// on the chart changes.
					if (price != null && price.size() >= 2) {
						double max = (Double) price.get(0);
						double min = (Double) price.get(price.size() - 1);
						double mean = 0.0;
						int spreadCount = 0;
						double meanDown;
						// Tick-based values are computed only when both ends are positive.
						// Otherwise mean, meanDown and spreadCount are stored as zero, while max
						// and min are still applied.
						if (max > 0.0 && min > 0.0) {
							// Locale.US keeps the table code in ASCII digits whatever the default
							// locale is.
							String tableCode = String.format(Locale.US, "%d", Integer.valueOf(quote.tickTableCode));
							double mid = (max + min) / 2.0;
							mean = ((TickRule) this.tickRule).tickBelow(tableCode, mid);
							double nearest = ((TickRule) this.tickRule).tickAt(tableCode, mid);
							meanDown = ((TickRule) this.tickRule).tickDown(tableCode, mid);
							// spreadCount is the range measured in ticks of the size at min,
							// truncated toward zero. With max 12.0, min 10.0 and a tick of 0.5,
							// mid is 11.0 and spreadCount is 4.
							spreadCount = (int) ((max - min)
									/ ((TickRule) this.tickRule).tickSize(min, tableCode, false));
							// The tick at mid replaces the tick below it unless it lies strictly
							// below mid, so a mid sitting exactly on a tick uses that tick.
							if (!(nearest < mid)) {
								mean = nearest;
							}
						} else {
							meanDown = 0.0;
						}
						ChartData charter = quote.chart;
						if (max != charter.maxPrice) {
							charter.maxPrice = max;
							charter.notifyChanged(QuoteField.MaxPrice);
						}
						if (min != charter.minPrice) {
							charter.minPrice = min;
							charter.notifyChanged(QuoteField.MinPrice);
						}
						if (mean != charter.meanPrice) {
							charter.meanPrice = mean;
							charter.notifyChanged(QuoteField.MeanPrice);
						}
						if (meanDown != charter.meanPriceDown) {
							charter.meanPriceDown = meanDown;
							charter.notifyChanged(QuoteField.MeanPriceDown);
						}
						if (spreadCount != charter.spreadCount) {
							charter.spreadCount = spreadCount;
							charter.notifyChanged(QuoteField.SpreadCount);
						}
					}
				}
				break;
			}
			case 1407: {
				applyPricePoints(config, fieldId, quote);
				break;
			}
			case 1409: {
				applyXAxisLabels(config, fieldId, quote);
				break;
			}
			case 1968: {
				double qty = config.getDouble(fieldId);
				if (quote.imbalanceQty != qty) {
					quote.imbalanceQty = qty;
					quote.notifyChanged(QuoteField.ImBalQty);
				}
				break;
			}
			case 2129: {
				short state = config.getShort(fieldId);
				if (quote.iepvState != state) {
					quote.iepvState = state;
					quote.notifyChanged(QuoteField.IEPVState);
				}
				break;
			}
			case 2144: {
				short state = ChineseConverter.charCode(config.getString(fieldId, false), (short) 0);
				if (quote.futureState != state) {
					quote.futureState = state;
					quote.notifyChanged(QuoteField.FutureState);
				}
				break;
			}
			case 2145: {
				// Only a code of exactly 1 sets the flag; 0 is passed as the second argument to
				// charCode.
				boolean flag = ChineseConverter.charCode(config.getString(fieldId, false), (short) 0) == 1;
				if (quote.settleFlagPrevClose != flag) {
					quote.settleFlagPrevClose = flag;
					quote.notifyChanged(QuoteField.SettleFlagPrevCls);
				}
				break;
			}
			case 2146: {
				boolean flag = ChineseConverter.charCode(config.getString(fieldId, false), (short) 0) == 1;
				if (quote.settleFlagNominal != flag) {
					quote.settleFlagNominal = flag;
					quote.notifyChanged(QuoteField.SettleFlagNominal);
				}
				break;
			}
			case 2154: {
				short code = config.getShort(fieldId);
				int retCode = 1;
				// 'B' maps to 2, 'S' to 3 and 'N' to 4. Any other code maps to 1.
				if (code == 'B') {
					retCode = 2;
				} else if (code == 'N') {
					retCode = 4;
				} else if (code == 'S') {
					retCode = 3;
				}
				if (quote.imbalanceState != retCode) {
					quote.imbalanceState = retCode;
					quote.notifyChanged(QuoteField.ImBalState);
				}
				break;
			}
			case 2155: {
				short state = config.getShort(fieldId);
				if (quote.vcmState != state) {
					// A VCM state change refreshes the reference, upper and lower prices before
					// VCMState is notified.
					quote.vcmState = state;
					quote.refreshRefPrice();
					quote.refreshUpperPrice();
					quote.refreshLowerPrice();
					quote.notifyChanged(QuoteField.VCMState);
				}
				break;
			}
			case 2164: {
				if (quote != null && fieldId != Integer.MIN_VALUE) {
					ChartData charter = quote.chart;
					ArrayList vol = config.getDoubleList(fieldId);
					double volMax = Double.NaN;
					double volMin = Double.NaN;
					// The first entry is taken as the maximum volume and the last as the minimum.
					// A null list or one with fewer than two entries sets both chart bounds to
					// NaN.
					if (vol != null && vol.size() >= 2) {
						double first = (Double) vol.get(0);
						double last = (Double) vol.get(vol.size() - 1);
						// The minimum is kept no lower than a third of the maximum, mirrored below zero
						double floor = Double.NaN;
						if (!Double.isNaN(first) && first > 0.0) {
							floor = first / 3.0 * -1.0;
						}
						// The minimum ends up as the lower of the last entry and minus a third of
						// the first entry. With first 900 and last 100 it is -300. With last -500
						// it stays -500. A NaN or non-positive first entry, or a NaN last entry,
						// leaves the last entry as it is.
						if (Double.isNaN(last) || Double.isNaN(floor) || !(last > floor)) {
							floor = last;
						}
						volMin = floor;
						volMax = first;
					}
					if (volMax != charter.maxVolume) {
						charter.maxVolume = volMax;
						charter.notifyChanged(QuoteField.MaxVolume);
					}
					if (volMin != charter.minVolume) {
						charter.minVolume = volMin;
						charter.notifyChanged(QuoteField.MinVolume);
					}
				}
				break;
			}
			case 2182: {
				applyStatisticsField(config, fieldId, quote);
				break;
			}
			case 2260: {
				double flow = config.getDouble(fieldId);
				if (quote.afeFundFlow != flow) {
					quote.afeFundFlow = flow;
					quote.notifyChanged(QuoteField.AFEFundFlow);
				}
				break;
			}
			case 2554: {
				double newLower = config.getDouble(fieldId);
				if (quote.vcmLowerPrice != newLower) {
					// Each bound from 2554 to 2565 notifies its own field first and then refreshes
					// the derived bound of the same kind.
					quote.vcmLowerPrice = newLower;
					quote.notifyChanged(QuoteField.LowerPriceVCM);
					quote.refreshLowerPrice();
				}
				break;
			}
			case 2555: {
				double newUpper = config.getDouble(fieldId);
				if (quote.vcmUpperPrice != newUpper) {
					quote.vcmUpperPrice = newUpper;
					quote.notifyChanged(QuoteField.UpperPriceVCM);
					quote.refreshUpperPrice();
				}
				break;
			}
			case 2556: {
				double newRef = config.getDouble(fieldId);
				if (quote.casRefPrice != newRef) {
					quote.casRefPrice = newRef;
					quote.notifyChanged(QuoteField.RefPriceCAS);
					quote.refreshRefPrice();
				}
				break;
			}
			case 2557: {
				double lPriceCAS = config.getDouble(fieldId);
				if (quote.casLowerPrice != lPriceCAS) {
					quote.casLowerPrice = lPriceCAS;
					quote.notifyChanged(QuoteField.LowerPriceCAS);
					quote.refreshLowerPrice();
				}
				break;
			}
			case 2558: {
				double upperCAS = config.getDouble(fieldId);
				if (quote.casUpperPrice != upperCAS) {
					quote.casUpperPrice = upperCAS;
					quote.notifyChanged(QuoteField.UpperPriceCAS);
					quote.refreshUpperPrice();
				}
				break;
			}
			case 2562: {
				double newRef = config.getDouble(fieldId);
				if (quote.vcmRefPrice != newRef) {
					quote.vcmRefPrice = newRef;
					quote.notifyChanged(QuoteField.RefPriceVCM);
					quote.refreshRefPrice();
				}
				break;
			}
			case 2563: {
				double newRef = config.getDouble(fieldId);
				if (quote.estRefPrice != newRef) {
					quote.estRefPrice = newRef;
					quote.notifyChanged(QuoteField.RefPriceEst);
					quote.refreshRefPrice();
				}
				break;
			}
			case 2564: {
				double lowerPrice = config.getDouble(fieldId);
				if (quote.estLowerPrice != lowerPrice) {
					quote.estLowerPrice = lowerPrice;
					quote.notifyChanged(QuoteField.LowerPriceEst);
					quote.refreshLowerPrice();
				}
				break;
			}
			case 2565: {
				double upperEst = config.getDouble(fieldId);
				if (quote.estUpperPrice != upperEst) {
					quote.estUpperPrice = upperEst;
					quote.notifyChanged(QuoteField.UpperPriceEst);
					quote.refreshUpperPrice();
				}
				break;
			}
			case 2566: {
				short code = config.getShort(fieldId);
				int retCode = 1;
				// Codes 2 to 5 pass through unchanged; any other code becomes 1.
				if (code == 2) {
					retCode = 2;
				} else if (code == 3) {
					retCode = 3;
				} else if (code == 4) {
					retCode = 4;
				} else if (code == 5) {
					retCode = 5;
				}
				if (quote.vcmFlag != retCode) {
					quote.vcmFlag = retCode;
					quote.notifyChanged(QuoteField.VCMFlag);
				}
				break;
			}
			case 1: {
				quote.setField1(config.getShort(fieldId));
				Market market = MarketHelper.getExchange(config.symbol);
				// The market is overwritten only when MarketHelper resolves one. Market.None keeps
				// the previous market.
				if (!market.equals(Market.None)) {
					quote.setMarket(market);
				}
				break;
			}
			case 5: {
				quote.setField5(config.getShort(fieldId));
				break;
			}
			case 8: {
				quote.setField8(config.getShort(fieldId));
				break;
			}
			case 9: {
				short exchangeCode = config.getShort(fieldId);
				quote.setExchangeCode(exchangeCode);
				ExchangeInfo exchangeInfo = TimeZones.findExchange(config.symbol);
				if (exchangeInfo != null && exchangeInfo.exchangeCode != exchangeCode) {
					exchangeInfo.exchangeCode = exchangeCode;
					exchangeInfo.notifyChanged(QuoteField.Exchange);
				}
				// Index symbols skip the band and tier copy.
				if (!MarketHelper.isIndexSymbol(quote.symbol)) {
					// This runs after setExchangeCode, so quote.exchangeCode already holds the new
					// code when the index symbol is built. The band is copied only when the lookup
					// returns a quote.
					String indexSymbol = buildIndexSymbol(quote.exchangeCode);
					Quote indexQuote = QuoteStore.lookup(indexSymbol, false);
					if (indexQuote != null) {
						double band = indexQuote.indexTradeBand;
						if (quote.indexTradeBand != band) {
							quote.indexTradeBand = band;
							quote.notifyChanged(QuoteField.IndexTradeBand);
						}
					}
					short indexType = MarketHelper.getIndexTier(quote.symbol);
					if (quote.indexType != indexType) {
						quote.indexType = indexType;
						quote.notifyChanged(QuoteField.IndexType);
					}
				}
				break;
			}
			case 282: {
				quote.setField282(config.getDouble(fieldId));
				break;
			}
			case 283: {
				quote.setField283(config.getDouble(fieldId));
				break;
			}
			case 312: {
				quote.setField312(config.getDouble(fieldId));
				break;
			}
			case 313: {
				quote.setField313(config.getDouble(fieldId));
				break;
			}
			case 334: {
				quote.setField334(config.getDouble(fieldId));
				break;
			}
			case 335: {
				double eps = config.getDouble(fieldId);
				if (quote.eps != eps) {
					quote.eps = eps;
					quote.notifyChanged(QuoteField.EPS);
				}
				break;
			}
			case 401:
			case 402:
			case 423:
			case 1933: {
				applyOrderField(config, fieldId, quote);
				break;
			}
			case 1105: {
				// Field 1105 is used only for symbols accepted by isSmSymbol.
				if (MarketHelper.isSmSymbol(config.symbol)) {
					updateTradingSessions(config, fieldId);
				}
				break;
			}
			case 1106: {
				// Other symbols store the date on the quote, while symbols accepted by isSmSymbol
				// update trading sessions instead.
				if (!MarketHelper.isSmSymbol(config.symbol)) {
					quote.setField1106(config.getDate(fieldId));
					break;
				}
				updateTradingSessions(config, fieldId);
				break;
			}
			case 1969: {
				quote.setField1969(config.getInt(fieldId));
				break;
			}
			case 1970: {
				quote.setField1970(config.getInt(fieldId));
				break;
			}
			case 2001: {
				quote.setField2001(config.getShort(fieldId));
				break;
			}
			case 2002: {
				quote.setField2002(config.getShort(fieldId));
				break;
			}
			case 2099: {
				quote.setField2099(config.getDate(fieldId));
				break;
			}
			case 1301:
			case 2100:
			case 2700:
			case 2715: {
				applyTickerField(config, fieldId, quote);
				break;
			}
			case 2268: {
				quote.setField2268(config.getDouble(fieldId));
				break;
			}
			case 2269: {
				quote.setField2269(config.getDouble(fieldId));
				break;
			}
			case 153: {
				quote.setField153(config.getInt(fieldId));
				// After field 153 is set, the spread is recomputed for both sides.
				applyPriceSpread(quote, true);
				applyPriceSpread(quote, false);
				break;
			}
			// Depth prices; level 0 also updates the best ask
			case 309:
			case 361:
			case 362:
			case 363:
			case 364:
			case 2390:
			case 2391:
			case 2392:
			case 2393:
			case 2394: {
				double price = config.getDouble(fieldId);
				int level = depthLevelOf(fieldId);
				if (level != Integer.MIN_VALUE) {
					// Level 0 sets the best ask before the depth price is written, and recomputes
					// the spread afterwards. A level of Integer.MIN_VALUE means the id maps to no
					// level, and the update is dropped.
					if (level == 0) {
						quote.setBestAsk(price);
					}
					quote.setDepthPrice(price, level, false);
					if (level == 0) {
						applyPriceSpread(quote, false);
					}
				}
				break;
			}
			// Depth prices; level 0 also updates the best bid
			case 310:
			case 365:
			case 366:
			case 367:
			case 368:
			case 2389:
			case 2395:
			case 2396:
			case 2397:
			case 2398: {
				double price = config.getDouble(fieldId);
				int level = depthLevelOf(fieldId);
				if (level != Integer.MIN_VALUE) {
					// Same order as the ask side: best bid first, then the depth price, then the
					// spread.
					if (level == 0) {
						quote.setBestBid(price);
					}
					quote.setDepthPrice(price, level, true);
					if (level == 0) {
						applyPriceSpread(quote, true);
					}
				}
				break;
			}
			case 20: {
				quote.setField20(config.getFloat(fieldId));
				break;
			}
			case 47: {
				quote.setField47(config.getShort(fieldId));
				break;
			}
			case 155: {
				quote.setField155(config.getInt(fieldId));
				break;
			}
			case 202: {
				quote.setField202(config.getLong(fieldId));
				break;
			}
			case 254: {
				long interest = config.getLong(fieldId);
				if (quote.openInterest != interest) {
					quote.openInterest = interest;
					quote.notifyChanged(QuoteField.OpenInterest);
				}
				break;
			}
			case 273: {
				long v = config.getLong(fieldId);
				if (quote.numOfTrade != v) {
					quote.numOfTrade = v;
					quote.notifyChanged(QuoteField.NumOfTrade);
					quote.onNumOfTradeChanged();
				}
				break;
			}
			case 294: {
				quote.setField294(config.getDouble(fieldId));
				break;
			}
			case 317: {
				quote.setField317(config.getDouble(fieldId));
				break;
			}
			case 340: {
				double pBook = config.getDouble(fieldId);
				if (quote.priceToBook != pBook) {
					quote.priceToBook = pBook;
					quote.notifyChanged(QuoteField.PBook);
				}
				break;
			}
			case 344: {
				double value = config.getDouble(fieldId);
				// Scaled by 100 unless NaN; for example, 0.125 becomes 12.5.
				quote.setField344(!Double.isNaN(value) ? value * 100.0 : value);
				break;
			}
			case 346: {
				quote.setField346(config.getDouble(fieldId));
				break;
			}
			case 354: {
				quote.setField354(config.getDouble(fieldId));
				break;
			}
			case 371: {
				quote.setField371(config.getDouble(fieldId));
				break;
			}
			case 375: {
				quote.setField375(config.getDouble(fieldId));
				break;
			}
			case 380: {
				quote.setField380(config.getDouble(fieldId));
				break;
			}
			case 426: {
				quote.setField426(config.getText(fieldId, false));
				break;
			}
			case 443: {
				applySymbolListField(config, fieldId);
				break;
			}
			case 1109: {
				quote.setField1109(config.getDate(fieldId));
				break;
			}
			case 1118: {
				quote.setField1118(config.getDate(fieldId));
				break;
			}
			case 1201: {
				// For symbols accepted by isSmSymbol the value goes to applyLatestInfoDate. The
				// symbol HT is ignored. All other symbols set field 1201.
				if (MarketHelper.isSmSymbol(config.symbol)) {
					applyLatestInfoDate(config, fieldId);
					break;
				}
				if (config.symbol.equals("HT")) {
					break;
				}
				quote.setField1201(config.getDate(fieldId));
				break;
			}
			case 1385: {
				applyQueueField(config, fieldId, quote);
				break;
			}
			case 1387: {
				if (isSmSym) {
					applySmartField(config, fieldId);
				}
				break;
			}
			case 1813: {
				applyLanguage(config, fieldId, quote);
				break;
			}
			case 1860: {
				quote.setField1860(config.getDouble(fieldId));
				break;
			}
			case 1950: {
				quote.setField1950(config.getDouble(fieldId));
				break;
			}
			case 1995: {
				quote.setField1995(config.getDouble(fieldId));
				break;
			}
			case 2005: {
				double band = config.getDouble(fieldId);
				// Divided by 100 unless NaN; for example, 250 becomes 2.5.
				if (!Double.isNaN(band)) {
					band /= 100.0;
				}
				if (quote.indexTradeBand != band) {
					quote.indexTradeBand = band;
					quote.notifyChanged(QuoteField.IndexTradeBand);
				}
				// The band is shared with the related symbols
				for (String symbol : (ArrayList<String>) quote.relatedSymbols) {
					// Related symbols for which the lookup returns null are skipped.
					Quote related = QuoteStore.lookup(symbol, false);
					if (related != null && related.indexTradeBand != band) {
						related.indexTradeBand = band;
						related.notifyChanged(QuoteField.IndexTradeBand);
					}
				}
				break;
			}
			case 2113: {
				quote.setField2113(config.getInt(fieldId));
				break;
			}
			case 2128: {
				short code = config.getShort(fieldId);
				// One code feeds three setters. The status from toCategoryCode goes to both
				// trading and session status, and the raw code goes to the market status code.
				int status = toCategoryCode(code);
				quote.setTradingStatus(status);
				quote.setMarketStatusCode(code);
				quote.setSessionStatus(status);
				ExchangeInfo exchangeInfo = TimeZones.findExchange(quote.symbol);
				if (exchangeInfo != null) {
					// marketStatus is read after the setters above, so the exchange gets the
					// status they produced.
					int marketStatus = quote.marketStatus;
					if (exchangeInfo.marketStatus != marketStatus) {
						exchangeInfo.marketStatus = marketStatus;
						exchangeInfo.notifyChanged(QuoteField.MktStatus);
					}
				}
				// The symbol .VN30c1 also pushes its market status to the exchange found by id 4.
				if (config.symbol.equals(".VN30c1")) {
					ExchangeInfo derivatives = TimeZones.findExchangeById((short) 4);
					if (derivatives != null) {
						int marketStatus = quote.marketStatus;
						if (derivatives.marketStatus != marketStatus) {
							derivatives.marketStatus = marketStatus;
							derivatives.notifyChanged(QuoteField.MktStatus);
						}
					}
				}
				break;
			}
			case 2158: {
				quote.setField2158(config.getShort(fieldId));
				break;
			}
			case 2261: {
				quote.setField2261(config.getDouble(fieldId));
				break;
			}
			case 2264: {
				quote.setField2264(config.getDouble(fieldId));
				break;
			}
			case 2271: {
				quote.setField2271(config.getDouble(fieldId));
				break;
			}
			case 2272: {
				quote.setField2272(config.getDouble(fieldId));
				break;
			}
			case 2275: {
				quote.setField2275(config.getDouble(fieldId));
				break;
			}
			case 2276: {
				quote.setField2276(config.getDouble(fieldId));
				break;
			}
			case 2277: {
				quote.setField2277(config.getDouble(fieldId));
				break;
			}
			case 2280: {
				quote.setField2280(config.getDouble(fieldId));
				break;
			}
			case 2281: {
				quote.setField2281(config.getDouble(fieldId));
				break;
			}
			case 2282: {
				quote.setField2282(config.getDouble(fieldId));
				break;
			}
			case 2283: {
				quote.setField2283(config.getDouble(fieldId));
				break;
			}
			case 2320: {
				quote.setField2320(config.getDouble(fieldId));
				break;
			}
			case 2336: {
				quote.setField2336(config.getDouble(fieldId));
				break;
			}
			case 2345: {
				quote.setField2345(config.getDouble(fieldId));
				break;
			}
			case 2349: {
				quote.setField2349(config.getDouble(fieldId));
				break;
			}
			case 2361: {
				quote.setField2361(config.getDouble(fieldId));
				break;
			}
			case 2371: {
				quote.setField2371(config.getDouble(fieldId));
				break;
			}
			case 2372: {
				quote.setField2372(config.getDouble(fieldId));
				break;
			}
			case 2384: {
				quote.setField2384(config.getDouble(fieldId));
				break;
			}
			case 2388: {
				quote.setField2388(config.getDouble(fieldId));
				break;
			}
			case 2399: {
				quote.setField2399(config.getDouble(fieldId));
				break;
			}
			case 406: {
				quote.setField406(config.getObject(fieldId));
				break;
			}
			case 407: {
				quote.setField407(config.getObject(fieldId));
				break;
			}
			case 408: {
				quote.setField408(config.getObject(fieldId));
				break;
			}
			case 409: {
				quote.setField409(config.getObject(fieldId));
				break;
			}
			case 506: {
				quote.setField506(config.getDouble(fieldId));
				break;
			}
			case 507: {
				quote.setField507(config.getDouble(fieldId));
				break;
			}
			case 508: {
				quote.setField508(config.getDouble(fieldId));
				break;
			}
			case 509: {
				quote.setField509(config.getDouble(fieldId));
				break;
			}
			case 1853: {
				quote.setField1853(config.getDouble(fieldId));
				break;
			}
			case 1854: {
				quote.setField1854(config.getDouble(fieldId));
				break;
			}
			case 1855: {
				double rawHigh = config.getDouble(fieldId);
				if (quote.rawHigh1M != rawHigh) {
					// The raw value is stored even when the adjusted value stays the same. Only a
					// change in the adjusted value is notified.
					quote.rawHigh1M = rawHigh;
					double high = quote.adjustPrice(rawHigh);
					if (quote.high1M != high) {
						quote.high1M = high;
						quote.notifyChanged(QuoteField.High1M);
					}
				}
				break;
			}
			case 1856: {
				double rawLow = config.getDouble(fieldId);
				if (quote.rawLow1M != rawLow) {
					quote.rawLow1M = rawLow;
					double low = quote.adjustPrice(rawLow);
					if (quote.low1M != low) {
						quote.low1M = low;
						quote.notifyChanged(QuoteField.Low1M);
					}
				}
				break;
			}
			case 267: {
				quote.setField267(config.getInt(fieldId));
				break;
			}
			case 268: {
				quote.setField268(config.getInt(fieldId));
				break;
			}
			case 269: {
				quote.setField269(config.getInt(fieldId));
				break;
			}
			case 270: {
				long value = config.getLong(fieldId);
				// Long.MIN_VALUE maps to Integer.MIN_VALUE. Other values are narrowed to int, so
				// values outside the int range wrap; for example, 4294967297 becomes 1.
				quote.setField270(value != Long.MIN_VALUE ? (int) value : Integer.MIN_VALUE);
				break;
			}
			case 271: {
				quote.setField271(config.getLong(fieldId));
				break;
			}
			case 287: {
				double premium = config.getDouble(fieldId);
				if (quote.premium != premium) {
					quote.premium = premium;
					quote.notifyChanged(QuoteField.Premium);
					quote.onPremiumChanged();
				}
				break;
			}
			case 288: {
				quote.setField288(config.getDouble(fieldId));
				break;
			}
			case 289: {
				quote.setField289(config.getDouble(fieldId));
				break;
			}
			case 290: {
				quote.setField290(config.getDouble(fieldId));
				break;
			}
			case 291: {
				quote.setField291(config.getDouble(fieldId));
				break;
			}
			case 301: {
				double rawHigh = config.getDouble(fieldId);
				if (quote.rawHigh != rawHigh) {
					quote.rawHigh = rawHigh;
					// The flag compares the raw price against referencePrice, while the adjusted
					// high is derived from the stored raw value.
					short flag = Quote.priceFlag(rawHigh, quote.referencePrice);
					if (quote.highFlag != flag) {
						quote.highFlag = flag;
						quote.notifyChanged(QuoteField.FlagHigh);
					}
					double high = quote.adjustPrice(quote.rawHigh);
					if (quote.high != high) {
						quote.high = high;
						quote.notifyChanged(QuoteField.High);
					}
				}
				break;
			}
			case 302: {
				double rawLow = config.getDouble(fieldId);
				if (quote.rawLow != rawLow) {
					quote.rawLow = rawLow;
					short flag = Quote.priceFlag(rawLow, quote.referencePrice);
					if (quote.lowFlag != flag) {
						quote.lowFlag = flag;
						quote.notifyChanged(QuoteField.FlagLow);
					}
					double low = quote.adjustPrice(quote.rawLow);
					if (quote.low != low) {
						quote.low = low;
						quote.notifyChanged(QuoteField.Low);
					}
				}
				break;
			}
			case 303: {
				quote.setField303(config.getDouble(fieldId));
				updateUnderlyingPrices(quote);
				break;
			}
			case 305: {
				quote.setField305(config.getDouble(fieldId));
				break;
			}
			case 306: {
				quote.setField306(config.getDouble(fieldId));
				break;
			}
			case 307: {
				quote.setField307(config.getDouble(fieldId));
				break;
			}
			case 308: {
				quote.setField308(config.getDouble(fieldId));
				break;
			}
			case 319: {
				double rsi = config.getDouble(fieldId);
				if (quote.rsi14 != rsi) {
					quote.rsi14 = rsi;
					quote.notifyChanged(QuoteField.Rsi14);
				}
				break;
			}
			case 320: {
				quote.setField320(config.getDouble(fieldId));
				break;
			}
			case 321: {
				quote.setField321(config.getDouble(fieldId));
				break;
			}
			case 322: {
				double rawOpen = config.getDouble(fieldId);
				if (quote.rawOpen != rawOpen) {
					quote.rawOpen = rawOpen;
					short flag = Quote.priceFlag(rawOpen, quote.referencePrice);
					if (quote.openFlag != flag) {
						quote.openFlag = flag;
						quote.notifyChanged(QuoteField.FlagOpen);
					}
					double open = quote.adjustPrice(quote.rawOpen);
					if (quote.open != open) {
						quote.open = open;
						quote.notifyChanged(QuoteField.Open);
					}
				}
				// Field 322 is set on every update, even when rawOpen did not change.
				quote.setField322(rawOpen);
				break;
			}
			case 323: {
				double dps = config.getDouble(fieldId);
				if (quote.dps != dps) {
					quote.dps = dps;
					quote.notifyChanged(QuoteField.DPS);
				}
				break;
			}
			case 324: {
				double pe = config.getDouble(fieldId);
				if (quote.pe != pe) {
					quote.pe = pe;
					quote.notifyChanged(QuoteField.PE);
				}
				break;
			}
			case 325: {
				double yield = config.getDouble(fieldId);
				if (quote.dividendYield != yield) {
					quote.dividendYield = yield;
					quote.notifyChanged(QuoteField.Yield);
				}
				break;
			}
			default:
				break;
		}
	}
}
