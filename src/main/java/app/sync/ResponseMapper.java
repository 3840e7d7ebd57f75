package app.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import app.config.ProfileRegistry;
import app.config.SettingsFactory;
import app.data.BrokerList;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.i18n.LocalizedText;
import app.locale.Language;
import app.model2.StockHolding;
import app.quote.ChartData;
import app.quote.Quote;
import app.quote.TickRecord;
import app.resources.AppBaseDelegate;
import app.store.ConfigKeys;
import app.store.ConfigStore;
import app.store.LabelEntry;
import app.store.VolumeEntry;
import app.text.ChineseConverter;
import app.text.TextConverter;
import app.types.AccountType;
import app.types.QuoteField;
import app.util.StringUtils;

// Applies field values from server responses onto holdings, quotes and chart data.
public final class ResponseMapper extends DataProvider {
    public final int index;
    public final AppBaseDelegate sender;
    public final Object equityType;
    public Object cachedResult = null;

    // The index selects which setup this instance runs.
    public ResponseMapper(int index) {
        // Index 1 uses the Equity account type and only marks the worker as running. Index 2 keeps
        // a fresh list and calls startProcessing. Any other index takes the profile registry and
        // makes sure a consumer thread is running.
        this.index = index;
        sender = (AppBaseDelegate) AppBaseDelegate.instance;
        if (index != 1) {
            equityType = SettingsFactory.getInstance();
            if (index != 2) {
                cachedResult = ProfileRegistry.getInstance();
                Thread thread = worker;
                // A terminated Thread cannot be started again, so a finished worker is replaced by
                // a new thread. A live worker is left as it is.
                if (thread == null || thread.getState() == Thread.State.TERMINATED) {
                    (worker = new QueueConsumerThread(this, "TradeProcessThread", 0)).start();
                }
            } else {
                cachedResult = new ArrayList<>();
                startProcessing();
            }
        } else {
            equityType = AccountType.Equity;
            setWorkerRunning(true);
        }
    }

    /**
     * Copies one response field onto a holding. A null holding, FieldId.None or an ordinal with no
     * case does nothing. Most numeric cases write and notify only when the value differs, so a
     * repeated response fires no listeners. Because NaN != NaN, a NaN double is rewritten and
     * notified on every call.
     */
    public static void applyHoldingField(FixFieldStore store, FieldId field, StockHolding holding) {
        if (holding != null && field != FieldId.None) {
            Language language;
            String name;
            // Cases are FieldId ordinals, so they follow the enum's declaration order. Inserting,
            // removing or reordering FieldId constants silently remaps every case here and in
            // applyQuoteField.
            switch (field.ordinal()) {
                case 5:
                    holding.setCurrency(store.getString(field));
                    return;
                case 17:
                    name = store.getString(field);
                    language = Language.English;
                    break;
                case 22:
                    {
                        // The price factor is reset to 1.0 on every close-price field, even when
                        // the close price itself is unchanged and no callback fires.
                        holding.setPriceFactor(1.0);
                        double value = store.getDouble(field);
                        if (holding.closePrice != value) {
                            holding.closePrice = value;
                            holding.onClosePriceChanged();
                        }
                        return;
                    }
                case 24:
                    {
                        double value = store.getDouble(field);
                        if (holding.avgPrice != value) {
                            holding.avgPrice = value;
                            holding.onAvgPriceChanged();
                        }
                        return;
                    }
                case 45:
                    {
                        String code = store.getString(field);
                        // One exchange code feeds both the exchange id and the market.
                        holding.setExchangeId(toMarketCode(code));
                        holding.setMarket(toMarketOf(code, null));
                        return;
                    }
                case 111:
                    {
                        double value = store.getDouble(field);
                        if (holding.marketValue != value) {
                            holding.marketValue = value;
                            holding.notifyChanged(QuoteField.MarketValue);
                        }
                        return;
                    }
                case 113:
                    {
                        double value = store.getDouble(field);
                        if (holding.marginValue != value) {
                            holding.marginValue = value;
                            holding.notifyChanged(QuoteField.MarginValue);
                        }
                        return;
                    }
                case 119:
                    // Quantity reads pass Long.MIN_VALUE as the getLong default. That is the most
                    // negative long, so code that sums quantities must not add it unchecked, or
                    // the sum overflows.
                    holding.setBoughtQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 120:
                    holding.setSoldQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 128:
                    holding.setAvgCost(store.getDouble(field));
                    return;
                case 131:
                    holding.setPendingBoughtQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 132:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledBoughtT3 != value) {
                            holding.unsettledBoughtT3 = value;
                            holding.notifyChanged(QuoteField.UnsettledBoughtT3);
                            // Each change of the T1, T2 or T3 unsettled bought quantity also calls
                            // onUnsettledBoughtChanged. Among the unsettled sold quantities, only
                            // T3 calls onUnsettledSoldChanged.
                            holding.onUnsettledBoughtChanged();
                        }
                        return;
                    }
                case 134:
                    holding.setPendingSoldQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 135:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledSoldT3 != value) {
                            holding.unsettledSoldT3 = value;
                            holding.notifyChanged(QuoteField.UnsettledSoldT3);
                            holding.onUnsettledSoldChanged();
                        }
                        return;
                    }
                case 141:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.openQty != value) {
                            holding.openQty = value;
                            holding.notifyChanged(QuoteField.OpenQty);
                        }
                        return;
                    }
                case 151:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledBoughtT1 != value) {
                            holding.unsettledBoughtT1 = value;
                            holding.notifyChanged(QuoteField.UnsettledBoughtT1);
                            holding.onUnsettledBoughtChanged();
                        }
                        return;
                    }
                case 152:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledBoughtT2 != value) {
                            holding.unsettledBoughtT2 = value;
                            holding.notifyChanged(QuoteField.UnsettledBoughtT2);
                            holding.onUnsettledBoughtChanged();
                        }
                        return;
                    }
                case 154:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledSoldT1 != value) {
                            holding.unsettledSoldT1 = value;
                            holding.notifyChanged(QuoteField.UnsettledSoldT1);
                        }
                        return;
                    }
                case 155:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledSoldT2 != value) {
                            holding.unsettledSoldT2 = value;
                            holding.notifyChanged(QuoteField.UnsettledSoldT2);
                        }
                        return;
                    }
                case 157:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.holdForTemp != value) {
                            holding.holdForTemp = value;
                            holding.notifyChanged(QuoteField.HoldForTemp);
                            holding.onHoldChanged();
                        }
                        return;
                    }
                case 158:
                    holding.setSellableQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 159:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.holdForSettle != value) {
                            holding.holdForSettle = value;
                            holding.notifyChanged(QuoteField.HoldForSettle);
                            holding.onAvailableChanged();
                        }
                        return;
                    }
                case 160:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledQtyT1 != value) {
                            holding.unsettledQtyT1 = value;
                            holding.notifyChanged(QuoteField.UnsettledQtyT1);
                        }
                        return;
                    }
                case 161:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledQtyT2 != value) {
                            holding.unsettledQtyT2 = value;
                            holding.notifyChanged(QuoteField.UnsettledQtyT2);
                        }
                        return;
                    }
                case 162:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.onHandQty != value) {
                            holding.onHandQty = value;
                            holding.notifyChanged(QuoteField.OnHandQty);
                        }
                        return;
                    }
                case 163:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.marginQty != value) {
                            holding.marginQty = value;
                            holding.notifyChanged(QuoteField.MarginQty);
                        }
                        return;
                    }
                case 164:
                    {
                        // Ratio fields (margin ratio, holding percentage, loan ratio) go through
                        // readDouble with a 0.0 default rather than getDouble.
                        double value = store.readDouble(field, 0.0, true);
                        if (holding.marginRatio != value) {
                            holding.marginRatio = value;
                            holding.notifyChanged(QuoteField.MarginRatio);
                        }
                        return;
                    }
                case 166:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.depositWithdrawal != value) {
                            holding.depositWithdrawal = value;
                            holding.notifyChanged(QuoteField.DepositWithdrawal);
                        }
                        return;
                    }
                case 170:
                    holding.setTotalQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 171:
                    // Settled quantity, cost value and profit/loss fields are applied only while
                    // isReady is set. Otherwise the value is dropped here, not queued.
                    if (isReady) {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.settledQty != value) {
                            holding.settledQty = value;
                            holding.notifyChanged(QuoteField.SettledQty);
                            return;
                        }
                    }
                    return;
                case 172:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unavailQty != value) {
                            holding.unavailQty = value;
                            holding.notifyChanged(QuoteField.UnavailQty);
                        }
                        return;
                    }
                case 184:
                    holding.setFrozenQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 187:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.soldMortgage != value) {
                            holding.soldMortgage = value;
                            holding.notifyChanged(QuoteField.SoldMortgage);
                        }
                        return;
                    }
                case 190:
                    if (isReady) {
                        holding.setCostValue(store.getDouble(field));
                    }
                    return;
                case 197:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.availMarginQty != value) {
                            holding.availMarginQty = value;
                            holding.notifyChanged(QuoteField.AvailMarginQty);
                        }
                        return;
                    }
                case 198:
                    {
                        double value = store.getDouble(field);
                        if (holding.availStockMarginValue != value) {
                            holding.availStockMarginValue = value;
                            holding.notifyChanged(QuoteField.AvailStockMarginValue);
                        }
                        return;
                    }
                case 220:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.creditQty != value) {
                            holding.creditQty = value;
                            holding.notifyChanged(QuoteField.CreditQty);
                        }
                        return;
                    }
                case 222:
                    {
                        double value = store.getDouble(field);
                        if (holding.assetValue != value) {
                            holding.assetValue = value;
                            holding.notifyChanged(QuoteField.AssetValue);
                        }
                        return;
                    }
                case 227:
                    {
                        // Both Chinese names come from one normalized string and are set together,
                        // so the simplified name always matches the traditional one.
                        String traditional = TextConverter.normalize(store.getString(field));
                        String simplified = ChineseConverter.toSimplified(traditional);
                        holding.setName(Language.TraditionalChinese, traditional);
                        holding.setName(Language.SimplifiedChinese, simplified);
                        return;
                    }
                case 236:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.bonusQty != value) {
                            holding.bonusQty = value;
                            holding.notifyChanged(QuoteField.BonusQty);
                            holding.onAvailableChanged();
                        }
                        return;
                    }
                case 244:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.dueSoldQty != value) {
                            holding.dueSoldQty = value;
                            holding.notifyChanged(QuoteField.DueSoldQty);
                        }
                        return;
                    }
                case 245:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.dueBoughtQty != value) {
                            holding.dueBoughtQty = value;
                            holding.notifyChanged(QuoteField.DueBoughtQty);
                        }
                        return;
                    }
                case 248:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.mortgageQty != value) {
                            holding.mortgageQty = value;
                            holding.notifyChanged(QuoteField.MortgageQty);
                            holding.onHoldChanged();
                        }
                        return;
                    }
                case 249:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.dueQty != value) {
                            holding.dueQty = value;
                            holding.notifyChanged(QuoteField.DueQty);
                        }
                        return;
                    }
                case 252:
                    {
                        double value = store.readDouble(field, 0.0, true);
                        if (holding.holdingPct != value) {
                            holding.holdingPct = value;
                            holding.notifyChanged(QuoteField.HoldingPct);
                        }
                        return;
                    }
                case 253:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.rightsQty != value) {
                            holding.rightsQty = value;
                            holding.notifyChanged(QuoteField.RightsQty);
                        }
                        return;
                    }
                case 254:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.depositRights != value) {
                            holding.depositRights = value;
                            holding.notifyChanged(QuoteField.DepositRights);
                        }
                        long subscribed = store.getLong(field, Long.MIN_VALUE);
                        if (holding.subscribedQty != subscribed) {
                            holding.subscribedQty = subscribed;
                            holding.notifyChanged(QuoteField.SubscribedQty);
                            holding.onAvailableChanged();
                        }
                        return;
                    }
                case 255:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.holdForTrade != value) {
                            holding.holdForTrade = value;
                            holding.notifyChanged(QuoteField.HoldForTrade);
                            holding.onAvailableChanged();
                        }
                        return;
                    }
                case 267:
                    language = Language.Vietnamese;
                    // The Vietnamese name is read from STOCK_LNAME, not from the field being
                    // applied.
                    name = store.readString(FieldId.STOCK_LNAME);
                    break;
                case 351:
                    {
                        double value = store.readDouble(field, 0.0, true);
                        if (holding.loanRatio != value) {
                            holding.loanRatio = value;
                            holding.notifyChanged(QuoteField.LoanRatio);
                        }
                        return;
                    }
                case 415:
                    if (isReady) {
                        holding.setProfitLoss(store.getDouble(field));
                    }
                    return;
                case 416:
                    if (isReady) {
                        holding.setProfitLossPct(store.getDouble(field));
                    }
                    return;
                case 452:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.sellUnMatch != value) {
                            holding.sellUnMatch = value;
                            holding.notifyChanged(QuoteField.SellUnMatch);
                        }
                        return;
                    }
                default:
                    return;
            }
            // Reached only from the English (17) and Vietnamese (267) cases, which break instead
            // of returning; every other case returns before this line.
            holding.setName(language, name);
        }
    }

    /**
     * Copies one response field onto a quote, using the same FieldId ordinals as
     * applyHoldingField. A null quote or FieldId.None does nothing, and unlisted ordinals are
     * ignored.
     */
    public static void applyQuoteField(FixFieldStore store, FieldId field, Quote quote) {
        if (quote != null && field != FieldId.None) {
            int ordinal = field.ordinal();
            if (ordinal != 5) {
                if (ordinal != 17) {
                    if (ordinal != 22) {
                        if (ordinal != 37) {
                            if (ordinal != 45) {
                                if (ordinal != 223) {
                                    if (ordinal != 227) {
                                        if (ordinal != 83) {
                                            if (ordinal == 84) {
                                                double value = store.getDouble(field);
                                                // The raw floor price is kept as received, and the
                                                // shown value is derived by adjustPrice. Listeners
                                                // hear only when the adjusted value changes, so a
                                                // raw change that adjusts to the same price stays
                                                // silent.
                                                if (quote.rawFloorPrice != value) {
                                                    quote.rawFloorPrice = value;
                                                    double adjusted = quote.adjustPrice(value);
                                                    if (quote.floorPrice != adjusted) {
                                                        quote.floorPrice = adjusted;
                                                        quote.notifyChanged(QuoteField.TradeFloor);
                                                    }
                                                }
                                            }
                                        } else {
                                            double value = store.getDouble(field);
                                            // Same raw-then-adjusted rule as the floor price:
                                            // notification depends on the adjusted ceiling only.
                                            if (quote.rawCeilingPrice != value) {
                                                quote.rawCeilingPrice = value;
                                                double adjusted = quote.adjustPrice(value);
                                                if (quote.ceilingPrice != adjusted) {
                                                    quote.ceilingPrice = adjusted;
                                                    quote.notifyChanged(QuoteField.TradeCeiling);
                                                }
                                            }
                                        }
                                    } else {
                                        LocalizedText names = quote.names;
                                        Language language = Language.TraditionalChinese;
                                        // Names are filled only if this language has none yet. The
                                        // first value received wins, and later responses never
                                        // rename the quote.
                                        if (!names.has(language)) {
                                            String traditional = TextConverter.normalize(store.getString(field));
                                            String simplified = ChineseConverter.toSimplified(traditional);
                                            quote.setName(language, traditional);
                                            quote.setName(Language.SimplifiedChinese, simplified);
                                        }
                                    }
                                } else {
                                    quote.setSymbol(store.getString(field));
                                }
                            } else {
                                String code = store.getString(field);
                                // The exchange code string is stored on every call; only a change
                                // in the derived exchange id notifies.
                                quote.setExchangeCode(code);
                                short exchangeId = toMarketCode(code);
                                if (quote.exchangeId != exchangeId) {
                                    quote.exchangeId = exchangeId;
                                    quote.notifyChanged(QuoteField.TradeExchange);
                                }
                            }
                        } else {
                            long lotSize = store.readLong(field);
                            if (quote.lotSize != lotSize) {
                                quote.lotSize = lotSize;
                                quote.notifyChanged(QuoteField.TradeLotSize);
                            }
                        }
                    } else if (Double.isNaN(quote.closePrice)) {
                        // The close price is taken only while it is still NaN. Once it is set,
                        // later close-price fields are ignored here.
                        quote.setClosePrice(store.getDouble(field));
                    }
                } else {
                    LocalizedText names = quote.names;
                    Language language = Language.English;
                    // Same first-wins rule as for the Chinese names: an existing English name is
                    // kept.
                    if (!names.has(language)) {
                        quote.setName(language, store.getString(field));
                    }
                }
            } else {
                String currency = store.getString(field);
                String current = quote.currency;
                // A null on either side counts as a change, so a null currency is reassigned and
                // notified every time it arrives.
                if (current == null || currency == null || !current.equals(currency)) {
                    quote.currency = currency;
                    quote.notifyChanged(QuoteField.TradeCurrency);
                }
            }
        }
    }

    /**
     * Parses a label payload and replaces the quote's x-axis labels. key must be non-null because
     * it is unboxed, and Integer.MIN_VALUE means no entry. The expected layout is two sections
     * split by sectionSeparator: the first holds a count after countSeparator, the second a list
     * of "position<fieldSeparator>a-b" items.
     */
    public static void applyXAxisLabels(ConfigStore store, Integer key, Quote quote) {
        if (store != null && quote != null && key.intValue() != Integer.MIN_VALUE) {
            int intValue = key;
            int cleared = 0;
            String text = store.getString(intValue, false);
            int changed = 1;
            ArrayList entries;
            if (text != null && text.length() > 0) {
                // These separators go to String.split, so they are regular expressions. split also
                // drops trailing empty strings, which changes the item count compared below.
                String[] sections = text.split(ConfigKeys.sectionSeparator);
                if (sections.length == 2) {
                    int count = ChineseConverter.parseInt(0, ChineseConverter.substringAfter(sections[0], ConfigKeys.countSeparator), false);
                    String[] items = ChineseConverter.unwrap(sections[1]).split(ConfigKeys.itemSeparator);
                    // A count that differs from the number of items discards the whole payload and
                    // leaves the current labels in place.
                    if (count == items.length) {
                        entries = new ArrayList<>();
                        for (String item : items) {
                            String[] parts = item.split(ConfigKeys.fieldSeparator);
                            // Malformed items are skipped one by one, so a payload containing only
                            // bad items leaves the labels unchanged.
                            if (parts.length == 2) {
                                int position = ChineseConverter.parseInt(0, parts[0], false);
                                String[] dateParts = parts[1].split("-");
                                if (dateParts.length == 2) {
                                    // "a-b" becomes "b/a"
                                    String label = dateParts[1] + "/" + dateParts[0];
                                    LabelEntry entry = new LabelEntry();
                                    entry.position = position;
                                    entry.label = label;
                                    entries.add(entry);
                                }
                            }
                        }
                    } else {
                        entries = null;
                    }
                } else {
                    entries = null;
                }
            } else {
                entries = null;
            }
            // Existing labels are cleared only when at least one label parsed.
            if (entries != null && entries.size() > 0) {
                ArrayList records = new ArrayList<>();
                for (LabelEntry entry : (ArrayList<LabelEntry>) entries) {
                    int position = entry.position;
                    Date now = StringUtils.now();
                    String label = entry.label;
                    TickRecord record = new TickRecord();
                    record.position = Integer.MIN_VALUE;
                    // Every record is stamped with the current time at the moment it is built.
                    Date recordDate = record.date = StringUtils.now();
                    record.label = null;
                    record.position = position;
                    recordDate.setTime(now.getTime());
                    record.label = label;
                    records.add(record);
                }
                ChartData chart = quote.chartData;
                // The clear and refill happen under the list's own lock, so code synchronizing on
                // xLabels never sees it half replaced. Notification runs after the lock is
                // released.
                synchronized (chart.xLabels) {
                    if (chart.xLabels.size() > 0) {
                        chart.xLabels.clear();
                        cleared = 1;
                    }
                    if (records.size() > 0) {
                        chart.xLabels.addAll(records);
                    } else {
                        changed = cleared;
                    }
                }
                if (changed != 0) {
                    chart.notifyChanged(QuoteField.XLabels);
                }
            }
        }
    }

    /**
     * Replaces the quote's price points with element 2 of a three-element series; a series of any
     * other size is ignored. key must be non-null.
     */
    public static void applyPricePoints(ConfigStore store, Integer key, Quote quote) {
        if (store != null && quote != null && key.intValue() != Integer.MIN_VALUE) {
            ArrayList series = store.getSeries(key);
            if (series != null && series.size() == 3) {
                ChartData chart = quote.chartData;
                ArrayList points = (ArrayList) series.get(2);
                int changed;
                synchronized (chart.pricePoints) {
                    int size = chart.pricePoints.size();
                    // Notify when new points were added or old points were cleared. For example, 5
                    // old and 0 new clears the list and notifies, while 0 old and 0 new changes
                    // nothing and stays silent.
                    changed = 1;
                    int cleared;
                    if (size > 0) {
                        chart.pricePoints.clear();
                        cleared = 1;
                    } else {
                        cleared = 0;
                    }
                    if (points != null && points.size() > 0) {
                        chart.pricePoints.addAll(points);
                    } else {
                        changed = cleared;
                    }
                }
                if (changed != 0) {
                    chart.notifyChanged(QuoteField.PricePoints);
                }
            }
        }
    }

    /**
     * Element 0 of the same three-element series holds fund-flow points. Element 2 is handed to
     * setPricePoints afterwards, outside the lock, so one call refreshes both, with the fund-flow
     * notification firing first.
     */
    public static void applyFundFlowPoints(ConfigStore store, Integer key, Quote quote) {
        if (store != null && quote != null && key.intValue() != Integer.MIN_VALUE) {
            ArrayList series = store.getSeries(key);
            if (series != null && series.size() == 3) {
                ChartData chart = quote.chartData;
                int cleared = 0;
                ArrayList points = (ArrayList) series.get(0);
                int changed;
                synchronized (chart.fundFlowPoints) {
                    int size = chart.fundFlowPoints.size();
                    changed = 1;
                    if (size > 0) {
                        chart.fundFlowPoints.clear();
                        cleared = 1;
                    }
                    if (points != null && points.size() > 0) {
                        chart.fundFlowPoints.addAll(points);
                    } else {
                        changed = cleared;
                    }
                }
                if (changed != 0) {
                    chart.notifyChanged(QuoteField.FundFlowPoints);
                }
                quote.chartData.setPricePoints((ArrayList) series.get(2));
            }
        }
    }

    /**
     * Rebuilds the quote's broker id list; key must be non-null. Ids are parsed with a default of
     * 0, so a non-numeric entry becomes 0. HLBrokers is notified on every call, even when the list
     * ends up unchanged.
     */
    public static void applyHlBrokers(ConfigStore store, Integer key, Quote quote) {
        if (store != null && quote != null && key.intValue() != Integer.MIN_VALUE) {
            BrokerList brokerList = store.getBrokerList(key);
            if (brokerList != null) {
                ArrayList ids = new ArrayList<>();
                for (String s : (ArrayList<String>) brokerList.entries) {
                    ids.add(Integer.valueOf(ChineseConverter.parseInt(0, s, false)));
                }
                int offset = brokerList.offset;
                int total = brokerList.total;
                synchronized (quote.brokers) {
                    int size = quote.brokers.size();
                    // When offset and total are both non-zero, the list is resized to total before
                    // the ids are appended, and offset serves only as part of this switch.
                    // Otherwise the list is emptied and holds just the new ids.
                    if (offset != 0 && total != 0) {
                        // Trim or pad the list to the given total
                        if (total < size) {
                            size--;
                            for (; size >= total && size >= 0; size--) {
                                quote.brokers.remove(size);
                            }
                        } else {
                            for (; size < total; size++) {
                                quote.brokers.add(Integer.valueOf(0));
                            }
                        }
                    } else {
                        quote.brokers.clear();
                    }
                    if (ids.size() > 0) {
                        quote.brokers.addAll(ids);
                    }
                }
                quote.notifyChanged(QuoteField.HLBrokers);
            }
        }
    }

    /**
     * Reads "amount<fieldSeparator>count" for key and passes it to quote.updateVolume for the buy
     * or sell side. key must be non-null, and keys that toStatusCode maps to Integer.MIN_VALUE are
     * skipped.
     */
    public static void applyVolume(boolean buySide, ConfigStore store, Integer key, Quote quote) {
        if (store != null && quote != null && key.intValue() != Integer.MIN_VALUE) {
            String text = store.getString(key, true);
            String[] parts;
            VolumeEntry entry;
            if (text != null && text.length() > 0 && (parts = text.split(ConfigKeys.fieldSeparator)).length == 2) {
                String amount = parts[0];
                Pattern pattern = ChineseConverter.numberPattern;
                // An empty amount still produces an entry, with volume 0 and the parsed count.
                boolean empty = StringUtils.isEmpty(amount);
                double volume = 0.0;
                if (!empty) {
                    // The amount may end with a K, M, B or T multiplier
                    char suffix = amount.charAt(amount.length() - 1);
                    if (Character.isDigit(suffix)) {
                        volume = ChineseConverter.parseDouble(0.0, amount, false);
                    } else {
                        // For example, "1.5M" parses 1.5 and gives 1,500,000, and "12k" gives
                        // 12,000. Any other trailing non-digit leaves a multiplier of 0, and the
                        // number without its last character is used unscaled.
                        double number = ChineseConverter.parseDouble(0.0, amount.substring(0, amount.length() - 1), false);
                        double multiplier;
                        if (suffix != 'B') {
                            if (suffix != 'K') {
                                if (suffix != 'M') {
                                    if (suffix != 'T') {
                                        if (suffix == 'b') {
                                            multiplier = 1E09;
                                        } else if (suffix == 'k') {
                                            multiplier = 1000.0;
                                        } else if (suffix == 'm') {
                                            multiplier = 1E06;
                                        } else if (suffix != 't') {
                                            multiplier = 0.0;
                                        } else {
                                            multiplier = 1E12;
                                        }
                                    } else {
                                        multiplier = 1E12;
                                    }
                                } else {
                                    multiplier = 1E06;
                                }
                            } else {
                                multiplier = 1000.0;
                            }
                        } else {
                            multiplier = 1E09;
                        }
                        volume = multiplier != 0.0 ? number * multiplier : number;
                    }
                }
                int count = ChineseConverter.parseInt(0, parts[1], false);
                entry = new VolumeEntry();
                // The cast drops any fraction, so "2.5" gives 2. Under Java's narrowing rules,
                // values beyond the long range clamp to Long.MAX_VALUE and NaN becomes 0.
                entry.volume = (long) volume;
                entry.count = count;
            } else {
                entry = null;
            }
            int status = toStatusCode(key);
            if (entry != null && status != Integer.MIN_VALUE) {
                quote.updateVolume(buySide, status, entry.volume, entry.count);
            }
        }
    }
}
