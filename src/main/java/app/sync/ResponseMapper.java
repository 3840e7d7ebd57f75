package app.sync;

import app.account.MarginAccountInfo;
import app.base.DataSource;
import app.codes.SysCodeEntry;
import app.common.ArrayUtils;
import app.conf.ConfigEntry;
import app.conf.ConfigRange;
import app.config.AlertDialogs;
import config.DeviceInfo;
import app.config.ProfileRegistry;
import app.config.SettingsFactory;
import app.data.BrokerList;
import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.Event;
import app.event.MovementEvent;
import app.event.RefSeqEvent;
import app.event.ResponseEvent;
import app.exchange.ExchangeInfo;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.text.LocalizedText;
import app.stock.StockInfo;
import app.lang.Language;
import app.log.Log2;
import app.model.BaseModel;
import app.model.Entity;
import app.model.ExtendedModel;
import app.model.FlagRecord;
import app.model.OrderEvent;
import app.model.PriceBar;
import app.model.StockHoldingModel;
import app.model2.Account;
import app.model2.AccountLink;
import app.model2.AccountRecord;
import app.model2.AccountSummary;
import app.model2.AuthPersonInfo;
import app.model2.BankAccount;
import app.model2.CaldaLio;
import app.model2.ClientSetting;
import app.model2.Customer;
import app.model2.EventInfo;
import app.model2.Execution;
import app.model2.IndexItem;
import app.model2.Order;
import app.model2.Order2;
import app.model2.Position;
import app.model2.StockHolding;
import app.model2.TradeRecord;
import app.model2.WarrantPosition;
import app.quote.ChartData;
import app.model.DataItem;
import app.model2.Quote;
import app.model.QuoteData;
import app.data.QuoteItem;
import app.quote.TickRecord;
import app.watchlist.WatchList;
import app.record.ClientRecord;
import app.fix.FixEntry;
import app.net.JsonRequest;
import app.request.PasswordRequest;
import app.request.UserRequest;
import app.resources.AppBaseDelegate;
import app.resources.StringIds;
import app.storage.CredentialStore;
import app.store.AppSettings;
import app.store.ConfigKeys;
import app.store.ConfigStore;
import app.store.DataStore;
import app.store.LabelEntry;
import app.store.QuoteCache;
import app.store.TradeState;
import app.config.DataSession;
import app.store.VolumeEntry;
import app.text.ChineseConverter;
import app.text.StringUtils;
import app.text.TextConverter;
import app.types.AccountType;
import app.types.QuoteField;
import app.types.ConnStatus;
import app.types.LinkupType;
import app.types.Market;
import app.types.OrderStatus;
import app.quote.Payload;
import app.types.Side;
import app.util.MarketHelper;
import app.fix.FixConstants;
import params.ParamEntry;
import app.types.AccountType2;
import app.model.PageSize;
import app.model.PageType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import static app.text.StringUtils.getJsonObject;
import static app.text.StringUtils.hasContent;
import static app.text.StringUtils.isEmpty;
import static app.text.StringUtils.getBoolean;
import static app.text.StringUtils.getDouble;
import static app.text.StringUtils.getLong;
import static app.text.StringUtils.getString;

/**
 * Applies field values from server responses onto holdings, quotes and chart data.
 * Maps incoming server responses onto the app's stores and models.
 * Maps single field updates from a ConfigStore onto Quote and ChartData objects, notifying per
 * QuoteField.
 * Applies server responses to the local quote, exchange and client stores.
 * Turns one incoming JSON response into a model and routes it on.
 * Maps inbound server records to the in-memory models used by the application.
 * Maps server responses to data-store updates and dispatched events.
 * Handlers that apply market status, price ladders, broker queues, deal lists, trading sessions,
 * warrant links, heartbeats and order responses to the stored state.
 * Maps trading responses to the account data models and publishes them.
 * Maps incoming sync responses onto the client's account, customer, order and stock models.
 * Turns FIX responses into store updates and model events, which are dispatched through the shared
 * network service.
 * Maps parsed server messages into the shared caches (DataStore, TradeState, ModuleRegistry). Each
 * field is assigned and notifyChanged is raised only when the new value differs from the stored
 * one, so an unchanged field stays quiet.
 * Copies message fields onto orders and executions and rebuilds order state from grouped messages.
 */
public final class ResponseMapper extends DataProvider {
    public final int index;
    public final AppBaseDelegate sender;
    /**
     * Kept as Object and cast at each use: AccountType.Equity for index 1, otherwise the
     * SettingsFactory that holds the spread and tick rules used to derive mean prices and spread
     * counts from a price range.
     */
    public final Object equityType;
    /**
     * Index 0 keeps the ProfileRegistry here. Index 1 keeps the worker Thread or null, and
     * setWorkerRunning casts it to Thread. Index 2 keeps the ArrayList<Integer> of value keys that
     * updateNodeTree applies first, so it must hold that list before a tree update runs.
     */
    public Object cachedResult = null;

    // The index selects which setup this instance runs.
    public ResponseMapper(int index) {
        // Index 1 uses the Equity account type and only marks the worker as running. Index 2 keeps
        // a fresh list and calls startProcessing. Any other index takes the profile registry and
        // makes sure a consumer thread is running.
        this.index = index;
        sender = (AppBaseDelegate) AppBaseDelegate.appContext;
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
                        holding.setPriceDivisor(1.0);
                        double value = store.getDouble(field);
                        if (holding.rawPrevClose != value) {
                            holding.rawPrevClose = value;
                            holding.updatePrevClose();
                        }
                        // The holding is valued at the close price, as the JSON reply's
                        // last_close_price.
                        holding.setMarketPrice(value);
                        return;
                    }
                case 24:
                    {
                        double value = store.getDouble(field);
                        if (holding.costPrice != value) {
                            holding.costPrice = value;
                            holding.updateAvgPrice();
                        }
                        return;
                    }
                case 45:
                    {
                        String code = store.getString(field);
                        // One exchange code feeds both the exchange id and the market.
                        holding.setExchange(toMarketCode(code));
                        holding.setMarket(toMarketOf(code, null));
                        return;
                    }
                case 111:
                    holding.setStockMarketValue(store.getDouble(field));
                    return;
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
                    holding.setBuyQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 120:
                    holding.setSellQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 128:
                    holding.setCostPrice(store.getDouble(field));
                    return;
                case 131:
                    holding.setUnderdueRecQty(store.getLong(field, Long.MIN_VALUE));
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
                            holding.updatePositionQty();
                        }
                        return;
                    }
                case 134:
                    holding.setUnderduePayQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 135:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledSoldT3 != value) {
                            holding.unsettledSoldT3 = value;
                            holding.notifyChanged(QuoteField.UnsettledSoldT3);
                            holding.updateSellingQty();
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
                            holding.updatePositionQty();
                        }
                        return;
                    }
                case 152:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.unsettledBoughtT2 != value) {
                            holding.unsettledBoughtT2 = value;
                            holding.notifyChanged(QuoteField.UnsettledBoughtT2);
                            holding.updatePositionQty();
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
                            holding.updateOnHoldQty();
                        }
                        return;
                    }
                case 158:
                    holding.setAvailQty(store.getLong(field, Long.MIN_VALUE));
                    return;
                case 159:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.holdForSettle != value) {
                            holding.holdForSettle = value;
                            holding.notifyChanged(QuoteField.HoldForSettle);
                            holding.updateReceivingQty();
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
                        double value = store.getDoubleOr(field, 0.0, true);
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
                    holding.setLedgerBalQty(store.getLong(field, Long.MIN_VALUE));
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
                    holding.setHoldForBlock(store.getLong(field, Long.MIN_VALUE));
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
                        holding.addName(Language.TraditionalChinese, traditional);
                        holding.addName(Language.SimplifiedChinese, simplified);
                        return;
                    }
                case 236:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.bonusQty != value) {
                            holding.bonusQty = value;
                            holding.notifyChanged(QuoteField.BonusQty);
                            holding.updateReceivingQty();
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
                            holding.updateOnHoldQty();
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
                        double value = store.getDoubleOr(field, 0.0, true);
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
                            holding.updateReceivingQty();
                        }
                        return;
                    }
                case 255:
                    {
                        long value = store.getLong(field, Long.MIN_VALUE);
                        if (holding.holdForTrade != value) {
                            holding.holdForTrade = value;
                            holding.notifyChanged(QuoteField.HoldForTrade);
                            holding.updateReceivingQty();
                        }
                        return;
                    }
                case 267:
                    language = Language.Vietnamese;
                    // The Vietnamese name is read from STOCK_LNAME, not from the field being
                    // applied.
                    name = store.getString(FieldId.STOCK_LNAME);
                    break;
                case 351:
                    {
                        double value = store.getDoubleOr(field, 0.0, true);
                        if (holding.loanRatio != value) {
                            holding.loanRatio = value;
                            holding.notifyChanged(QuoteField.LoanRatio);
                        }
                        return;
                    }
                case 415:
                    if (isReady) {
                        holding.setRealizedPL(store.getDouble(field));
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
            holding.addName(language, name);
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
                            int lotSize = (int) store.getLong(field, Integer.MIN_VALUE);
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

    /**
     * Builds a holding from an equity event and, only when the request succeeded with full detail,
     * adds fee lines and a net value. Returns null when the request is null or the info is not an
     * EquityEvent.
     */
    public static app.model.Position toFeeInfo(JsonRequest method, AccountInfo info) {
        if (method == null || !(info instanceof EquityEvent)) return null;
        EquityEvent position = (EquityEvent) info;
        app.model.Position holding = new app.model.Position(info.id, method.success);
        holding.code = position.code;
        holding.name = position.name;
        holding.market = position.market;
        holding.tradeType = position.tradeType;
        holding.accountId = method.accountId;
        holding.accountName = method.accountName;
        holding.isBuy = position.isBuy;
        holding.side = position.marketCode;
        holding.code2 = position.code2;

        holding.exchange = position.exchange;
        holding.averageCost = position.averageCost;
        holding.lastPrice = position.lastPrice;
        holding.tradeDate = position.tradeDate;
        holding.quantity = position.quantity;
        holding.settleQty = position.settleQty;
        holding.openDate = position.openDate;

        if (method.success && method.hasResult) {

            JSONObject root = getJsonObject(method.getJson(), "RESULT");

            JSONObject myExchangeRate = getJsonObject(root, "EX_RATE");
            if (hasContent(myExchangeRate)) {
                holding.currency = getString(myExchangeRate, "CURRENCY");
                // A present EX_RATE block without VALUE falls back to a rate of 1.
                holding.exchangeRate = getDouble(myExchangeRate, "VALUE", 1d);
            }

            double feeDeduction = 0;
            JSONObject feeDict = getJsonObject(root, "CONSIDERATION_CONTENT");
            if (hasContent(feeDict)) {
                // Every numeric fee key is kept as a line, zero amounts included, and unknown keys
                // keep label 0. Missing or non-numeric values come back as NaN and are skipped, so
                // they neither list nor add to the total.
                for (Iterator<String> it = feeDict.keys(); it.hasNext(); ) {
                    String key = it.next();
                    app.model2.Quote element = new app.model2.Quote();
                    int labelKey = 0;
                    if (!isEmpty(key)) {
                        switch (key) {
                            case "COMMISSION":
                                labelKey = StringIds.LBL_COMMISSION;
                                break;

                            case "STAMP_DUTY":
                                labelKey = StringIds.LBL_STAMP_DUTY;
                                break;

                            case "TRANSACTION_LEVY":
                                labelKey = StringIds.LBL_TRANSACTION_LEVY;
                                break;

                            case "SETTLEMENT_FEE":
                                labelKey = StringIds.LBL_SETTLEMENT_FEE;
                                break;

                            case "TRADING_FEE":
                                labelKey = StringIds.LBL_TRADING_FEE;
                                break;

                            case "FRC_LEVY":
                                labelKey = StringIds.LBL_FRC_LEVY;
                                break;

                            default:
                                break;

                        }
                    }
                    element.lowerBound = labelKey;
                    element.bid = getDouble(feeDict, key, Double.NaN);
                    if (!Double.isNaN(element.bid)) {
                        holding.lots.add(element);
                        if (element.bid != 0) feeDeduction += element.bid;
                    }

                }

            }
            // With a zero rate the market value below is also zero, so the fees are cleared to
            // keep the net amount at 0 rather than a bare fee figure.
            if (holding.exchangeRate == 0) feeDeduction = 0;

            double marketPrice = 0;
            // The last price is used only when it is a real non-zero number; otherwise the average
            // cost stands in.
            if (!Double.isNaN(holding.lastPrice) && holding.lastPrice != 0) marketPrice = holding.lastPrice;
            else marketPrice = holding.averageCost;

            double marketValue = 0;
            // A NaN or zero price, or a quantity of 0 or less, leaves the market value at 0.
            // Example: price 10, quantity 100, rate 1 gives 1000.
            if (!Double.isNaN(marketPrice) && marketPrice != 0 && holding.quantity > 0) {
                marketValue = marketPrice * holding.quantity * holding.exchangeRate;
            }

            // Buys add fees and sells subtract them, so with 5 in fees the example above nets 1005
            // for a buy and 995 for a sell. A non-positive value is reported as 0 and the fees are
            // not applied.
            if (marketValue > 0) {

                if (holding.isBuy) {
                    marketValue += feeDeduction;
                } else {
                    marketValue -= feeDeduction;
                }
            } else {
                marketValue = 0;
            }

            holding.charges = feeDeduction;
            holding.amount = marketValue;
        }
        return holding;
    }

    /**
     * info is dereferenced without a check, so it must be non-null. A missing or any non-"S" SIDE
     * counts as a buy.
     */
    public static OrderEvent toOrderEvent(JsonRequest args, AccountInfo info) {
        if (args == null) return null;
        OrderEvent result = new OrderEvent(info.id, args.success);
        result.ok = args.success;
        result.code = info.code;
        result.name = info.name;
        result.market = info.market;
        result.accountId = args.accountId;
        result.accountName = args.accountName;
        result.tradeType = info.tradeType;
        JSONObject data = args.getJson();
        if (args.success) {
            String side = getString(data, "SIDE");
            result.orderId = getString(data, "ORDER_ID");
            result.isBuy = side == null || !side.equals("S");
        }
        return result;
    }

    /**
     * Fields stay at their constructor defaults unless the request succeeded with a non-empty
     * body. Numeric fields default to NaN when absent.
     */
    public static FlagRecord toFundOrder(JsonRequest req, AccountInfo info) {
        if (req == null) return null;
        FlagRecord result = new FlagRecord(info.id, req.success);
        result.code = info.code;
        result.name = info.name;
        result.market = info.market;
        result.accountId = req.accountId;
        result.accountName = req.accountName;
        result.tradeType = info.tradeType;
        JSONObject data = req.getJson();
        if (req.success && hasContent(data)) {
            String sign = getString(data, "SIDE");
            result.enabled = sign == null || !sign.equals("S");
            getString(data, "EXCHANGE");
            getString(data, "MARKETID");
            getString(data, "FUND_ID");
            result.ratio = getDouble(data, "TRADING_FEE", Double.NaN);
            result.minValue = getDouble(data, "BUY_AMT", Double.NaN);
            result.lastTime = getLong(data, "SELL_ORDER_QTY");
            result.maxValue = getDouble(data, "REDEEM_AMT", Double.NaN);
            result.visible = getBoolean(data, "REDEEM_ALL_FLAG", false);
            getDouble(data, "BUYINGPOWER", Double.NaN);
            getDouble(data, "NET_STOCK_HOLDING", Double.NaN);
            // The cutoff time is read from the subscription key for buys and the redeem key for
            // sells.
            result.label = getString(data, result.enabled ? "FUND_SUBSCRIPTION_CUTOFF_TIME" : "FUND_REDEEM_CUTOFF_TIME");
        }
        return result;
    }

    /**
     * Matches count only executions with no reject code. The change event fires only when the
     * count actually differs, so repeated calls with the same executions stay silent.
     */
    public static void updateMatchCount(Order2 list) {
        int count = 0;
        for (Execution exec : (ArrayList<Execution>) list.orderExecs)
            if (isEmpty(exec.rejectCode)) count++;
        if (list.matches != count) {
            list.matches = count;
            list.notifyChanged(QuoteField.Matches);
        }
    }

    /**
     * Returns null unless info is an EquityEvent. The client order id is set only when the
     * response body is non-empty.
     */
    public static OrderEvent toCancelOrder(JsonRequest args, AccountInfo info) {
        if (args == null || !(info instanceof EquityEvent)) return null;
        EquityEvent event = (EquityEvent) info;
        OrderEvent res = new OrderEvent(info.id, args.success);
        res.code = event.code;
        res.name = event.name;
        res.market = event.market;
        res.tradeType = event.tradeType;
        res.accountId = args.accountId;
        res.accountName = args.accountName;
        JSONObject data = args.getJson();
        if (hasContent(data)) res.clOrdId = getString(data, "CLORDID");
        return res;
    }

    /**
     * Fee = fee × qty × price × item.ask, capped above by item.change and floored by item.last,
     * each bound applying only when positive. Example: 0.001 × 1000 × 20 × 1 = 20, capped to 15
     * when change is 15. Null fee or price throws on unboxing.
     */
    public static void applyCappedFee(app.model2.Quote item, Double fee, long qty, Double price) {
        double t = fee * qty;
        t = price * t * item.ask;
        if (item.change > 0 && t > item.change) t = item.change;
        else if (item.last > 0 && t < item.last) t = item.last;
        // item.precision fills the mode slot and item.digits the power-of-ten slot of roundByMode.
        item.bid = ResponseMapper.roundByMode(t, item.precision, item.digits);

    }

    // Rounds to a multiple of 10^precise: mode 1 away from zero, mode 2 toward zero, mode 3 to nearest.
    public static Double roundByMode(Double num, int mode, int precise) {
        // Example: 1234 with precise 2 gives factor 100 and scaled 12.34, so mode 1 yields 1300,
        // mode 2 1200, mode 3 1200. A negative precise rounds to decimals, e.g. -2 rounds to
        // hundredths.
        double factorial = Math.pow(10, precise);
        double scaled = factorial != 0 ? num / factorial : 0;
        double result = 0;
        // A zero input or a mode other than 1 to 3 returns 0.
        if (scaled != 0) {
            switch (mode) {

                case 1:
                    result = num > 0 ? Math.ceil(scaled) : Math.floor(scaled);
                    break;

                case 2:
                    result = num < 0 ? Math.ceil(scaled) : Math.floor(scaled);
                    break;

                case 3:
                    double sign = 1;
                    if (scaled < 0) sign = -1;
                    // Rounding the magnitude and restoring the sign sends halves away from zero,
                    // e.g. -12.5 becomes -13, where Math.round alone would give -12.
                    result = Math.round(Math.abs(scaled)) * sign;
                    break;
            }
            result *= factorial;

        }
        return result;
    }

    public static int toCodeType(String code) {
        // Null or empty gives 1; any non-empty code not listed gives 2, the same as "C".
        int result = isEmpty(code) ? 1 : 2;
        if (!isEmpty(code)) {
            switch (code) {
                case "C":
                    result = 2;
                    break;

                case "M":
                    result = 3;
                    break;

                case "N":
                    result = 4;
                    break;

                case "NC":
                    result = 5;
                    break;

                case "NM":
                    result = 6;
                    break;

                case "D":
                    result = 7;
                    break;

                case "DC":
                    result = 8;
                    break;

                case "DM":
                    result = 9;
                    break;

                case "C1":
                    result = 10;
                    break;

                case "C2":
                    result = 11;
                    break;

                case "C3":
                    result = 12;
                    break;

            }

        }
        return result;
    }

    /**
     * A null code throws on unboxing. Codes in no block return Integer.MIN_VALUE, so callers must
     * treat that as unmapped.
     */
    public static int toStatusCode(Integer code) {
        switch (code) {
            case 252:
            case 253:
            case 309:
            case 310:
                return 0;
            case 203:
            case 207:
                return 1;
            case 204:
            case 208:
                return 2;
            case 205:
            case 209:
                return 3;
            case 206:
            case 210:
                return 4;
        }

        // Within each block the two codes of a pair differ by 5 and share a result.
        switch (code) {
            case 361:
            case 365:
                return 1;
            case 362:
            case 366:
                return 2;
            case 363:
            case 367:
                return 3;
            case 364:
            case 368:
                return 4;
        }

        switch (code) {
            case 1371:
            case 1376:
                return 0;
            case 1372:
            case 1377:
                return 1;
            case 1373:
            case 1378:
                return 2;
            case 1374:
            case 1379:
                return 3;
            case 1375:
            case 1380:
                return 4;
        }

        switch (code) {
            case 1978:
            case 1983:
                return 5;
            case 1979:
            case 1984:
                return 6;
            case 1980:
            case 1985:
                return 7;
            case 1981:
            case 1986:
                return 8;
            case 1982:
            case 1987:
                return 9;
        }

        // In this block the first pair maps to 9 and the rest shift down to 5 through 8, unlike
        // the 1978 and 2610 blocks, which start at 5.
        switch (code) {
            case 2389:
            case 2394:
                return 9;
            case 2390:
            case 2395:
                return 5;
            case 2391:
            case 2396:
                return 6;
            case 2392:
            case 2397:
                return 7;
            case 2393:
            case 2398:
                return 8;
        }

        switch (code) {
            case 2610:
            case 2615:
                return 5;
            case 2611:
            case 2616:
                return 6;
            case 2612:
            case 2617:
                return 7;
            case 2613:
            case 2618:
                return 8;
            case 2614:
            case 2619:
                return 9;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * HNX and HASTC share 2. Null, empty or unknown exchanges give 0, which indexSymbol turns into
     * an empty string.
     */
    public static short toMarketCode(String exchange) {
        short result = 0;
        if (!isEmpty(exchange)) {
            switch (exchange) {
                case "HOSE":
                    result = 1;
                    break;

                case "HNX":
                case "HASTC":
                    result = 2;
                    break;

                case "UPCOM":
                    result = 3;
                    break;

            }

        }
        return result;
    }

    public static String nullToEmpty(String text) {
        return isEmpty(text) ? "" : text;
    }

    public static String indexSymbol(short market) {
        String result = null;
        switch (market) {
            case 1:
                result = "VNIDX";
                break;

            case 2:
                result = "HNXIDX";
                break;

            case 3:
                result = "UPCOMIDX";
                break;

        }
        return result == null ? "" : result;
    }

    /**
     * Unknown codes give None, the same as null or empty input.
     */
    public static LinkupType toCashType(String cashType) {
        if (isEmpty(cashType)) return LinkupType.None;
        LinkupType result = LinkupType.None;
        switch (cashType) {
            case "OCT":
                result = LinkupType.OnlineCashTransfer;
                break;

            case "CPC":
                result = LinkupType.CashMovement;
                break;

            case "SCD":
                result = LinkupType.PeriodicalFee;
                break;

            case "CPI":
                result = LinkupType.Interest;
                break;

            case "ORS":
                result = LinkupType.OnlineEvnoTra;
                break;

            case "CPS":
                result = LinkupType.StockMovement;
                break;

            case "SBC":
                result = LinkupType.Entitlement;
                break;

            case "SSM":
                result = LinkupType.Mortgage;
                break;

            case "SAM":
                result = LinkupType.CashInAdvance;
                break;

            case "SBL":
                result = LinkupType.StockBorrowAndLending;
                break;

            case "SCN":
                result = LinkupType.Trading;
                break;

        }
        return result;
    }

    /**
     * Both the bare and the SE-prefixed forms are accepted, and HK maps to Local. Anything else is
     * None.
     */
    public static Market toRegion(String exchange) {
        Market result = Market.None;

        if (!isEmpty(exchange)) {
            switch (exchange) {

                case "US":
                case "SEUS":
                    result = Market.US;
                    break;

                case "JP":
                case "SEJP":
                    result = Market.JP;
                    break;

                case "TW":
                case "SETW":
                    result = Market.TW;
                    break;

                case "HK":
                case "SEHK":
                    result = Market.Local;
                    break;

                case "MAMK":
                    result = Market.SSE;
                    break;

                case "SZMK":
                    result = Market.SZSE;
                    break;

            }

        }
        return result;
    }

    /**
     * HK is the fallback, so None and Local both give "HK".
     */
    public static String toCountryCode(String exchange) {
        String result;
        switch (toRegion(exchange)) {
            case JP:
                result = "JP";
                break;
            case US:
                result = "US";
                break;
            case TW:
                result = "TW";
                break;
            case SZSE:
            case SSE:
                result = "CN";
                break;
            default:
                result = "HK";
        }
        return result;
    }

    /**
     * Values not listed give 1.
     */
    public static int toCategoryCode(short name) {
        int result = 1;
        switch (name) {
            case 73:
                result = 6;
                break;
            case 65:
                result = 5;
                break;
            case 67:
                result = 3;
                break;
            case 69:
            case 74:
                result = 8;
                break;
            case 66:
            case 78:
            case 79:
                result = 2;
                break;
            case 80:
                result = 4;
        }
        return result;
    }

    /**
     * Only exact "S" and "B" match; lower case and other text give None.
     */
    public static Side toSideType(String sign) {
        Side iSide = Side.None;
        if (sign == null) return iSide;
        switch (sign) {
            case "S":
                iSide = Side.Sell;
                break;
            case "B":
                iSide = Side.Buy;
                break;
        }
        return iSide;
    }

    public static OrderStatus toOrderStatus(String status) {
        OrderStatus iSide = OrderStatus.Unknown;
        if (isEmpty(status)) return iSide;
        switch (status) {
            case "PA":
                iSide = OrderStatus.PA;
                break;
            case "TX":
                iSide = OrderStatus.TX;
                break;
            case "CA":
                iSide = OrderStatus.CA;
                break;
            case "EX":
                iSide = OrderStatus.EX;
                break;
            case "EJ":
                iSide = OrderStatus.EJ;
                break;
            case "RJ":
                iSide = OrderStatus.RJ;
                break;
            case "BJ":
                iSide = OrderStatus.BJ;
                break;
            case "AJ":
                iSide = OrderStatus.AJ;
                break;
            case "RE":
                iSide = OrderStatus.RE;
                break;
            case "QE":
                iSide = OrderStatus.QE;
                break;
            case "PF":
                iSide = OrderStatus.PF;
                break;
            case "PS":
                iSide = OrderStatus.PS;
                break;
            case "BP":
                iSide = OrderStatus.BP;
                break;
            case "AP":
                iSide = OrderStatus.AP;
                break;
            case "BR":
                iSide = OrderStatus.BR;
                break;
            case "AS":
                iSide = OrderStatus.AS;
                break;
            case "FF":
                iSide = OrderStatus.FF;
                break;
            case "AF":
                iSide = OrderStatus.AF;
                break;
            case "NR":
                iSide = OrderStatus.NR;
                break;
        }
        return iSide;
    }

    /**
     * Accepts both the word and the two-letter forms. BP, AP, AS, AF and NR are not mapped here
     * and give Unknown, unlike in toOrderStatus.
     */
    public static OrderStatus toStatusFromText(String text) {

        OrderStatus status = OrderStatus.Unknown;
        if (text == null) return status;
        switch (text) {
            case "fullyFilled":
            case "FF":

                status = OrderStatus.FF;
                break;

            case "EX":
            case "expired":
                status = OrderStatus.EX;
                break;

            case "rejected":
            case "RJ":

                status = OrderStatus.RJ;
                break;

            case "cancelled":
            case "CA":

                status = OrderStatus.CA;
                break;

            case "partialFilled":
            case "PF":

                status = OrderStatus.PF;
                break;

            case "outstanding":

                status = OrderStatus.OutStanding;
                break;

            case "EJ":
                status = OrderStatus.EJ;
                break;
            case "PA":
                status = OrderStatus.PA;
                break;
            case "TX":
                status = OrderStatus.TX;
                break;

            case "BJ":
                status = OrderStatus.BJ;
                break;
            case "AJ":
                status = OrderStatus.AJ;
                break;
            case "RE":
                status = OrderStatus.RE;
                break;
            case "QE":
                status = OrderStatus.QE;
                break;

            case "PS":
                status = OrderStatus.PS;
                break;

            case "BR":
                status = OrderStatus.BR;
                break;
        }
        return status;
    }

    /**
     * Unlike toRegion, the bare "HK", "JP" and "TW" codes are not matched here and fall to the
     * default branch, giving None.
     */
    public static Market toMarketOf(String exchange, String symbol) {
        if (isEmpty(exchange)) return Market.None;
        Market res = Market.None;

        switch (exchange) {

            case "US":
            case "SEUS": {
                Locale locale = Locale.getDefault();
                ArrayList<StockInfo> matches = new ArrayList<>();
                if (!isEmpty(symbol)) {
                    TradeState state = TradeState.getInstance();
                    // The shared stock list is read under its own lock, so the scan holds the same
                    // lock as anything else synchronizing on that list.
                    synchronized (state.stocks) {
                        for (StockInfo info : (ArrayList<StockInfo>) state.stocks) {
                            String code = info.symbol;
                            if (code == null) code = "";
                            // compare without the exchange suffix after the last dot
                            int dot = code.lastIndexOf(".");
                            if (dot > -1 && dot < code.length()) code = code.substring(0, dot);
                            if (code.equals(symbol)) matches.add(info);
                        }
                    }
                }
                // The first matching stock in a US-family market wins, in list order. With no
                // symbol or no such match the result is US.
                if (matches.size() > 0) {
                    for (StockInfo info : matches) {
                        Market market = info.market;
                        if (market == Market.Nasdaq || market == Market.AMEX || market == Market.NYSE
                                || market == Market.US || market == Market.OTC) {
                            res = market;
                            break;
                        }
                    }
                }
                if (res == Market.None) res = Market.US;
                break;
            }

            case "SEHK":
                res = Market.Local;
                break;

            case "SEJP":
                res = Market.JP;
                break;

            case "SETW":
                res = Market.TW;
                break;

            case "MAMK":
                res = Market.SSE;
                break;

            case "SZMK":
                res = Market.SZSE;
                break;

            default:
                // Only the part before the first hyphen is matched, so "OME-X" is read as "OME".
                // Unmatched prefixes give None.
                if (exchange.contains("-")) exchange = exchange.split("-")[0];

                switch (exchange) {
                    case "OME":
                        res = Market.OME;
                        break;

                    case "PHILLIP":
                        res = Market.PM;
                        break;

                    case "FUTU":
                        res = Market.FUTU;
                        break;

                }
                break;
        }
        return res;
    }

    /**
     * Maps a product code to a product type number. Null, empty or unrecognised codes give 1. The
     * listed codes, in alphabetical order, give 2 through 33.
     */
    public static int toProductType(String productCode) {
        if(StringUtils.isEmpty(productCode))         return 1;

        switch (productCode) {
            case "CPFCD":
                return 2;
            case "CPFCH":
                return  3;
            case "CPFCR":
                return  4;
            case "CPFCW":
                return 5;
            case "CPFIA":
                return 6;
            case "CPFID":
                return 7;
            case "CPFIW":
                return 8;
            case "CPFSD":
                return 9;
            case "CPFSH":
                return 10;
            case "CPFSR":
                return 11;
            case "CPFSW":
                return 12;
            case "SAMCD":
                return 13;
            case "SAMCW":
                return 14;
            case "SBCCD":
                return 15;
            case "SBCND":
                return 16;
            case "SBCRW":
                return 17;
            case "SBCSD":
                return 18;
            case "SBCVD":
                return 19;
            case "SBCVW":
                return 20;
            case "SBLBC":
                return 21;
            case "SBLBE":
                return 22;
            case "SBLBO":
                return  23;
            case "SBLLC":
                return 24;
            case "SBLLE":
                return 25;
            case "SBLLO":
                return 26;
            case "SBXSD":
                return 27;
            case "SBXSW":
                return  28;
            case "SCDFW":
                return  29;
            case "SCNBC":
                return 30;
            case "SCNSC":
                return 31;
            case "SSMCD":
                return  32;
            case "SSMCW":
                return 33;
            default:
                return 1;
        }
    }

    /**
     * Copies one field of a stock-info row onto info. FieldId.None and unlisted fields are
     * ignored. Info must not be null, since its names map is read before the field is matched.
     */
    public static void applyStockInfoField(FixFieldStore fieldStore, FieldId fieldId, app.model2.Quote info) {
        if (fieldId == FieldId.None) {
            return;
        }

        LocalizedText names = info.localizedName;
        // Fields are matched by their position in FieldId.
        switch (fieldId.ordinal()) {
            case 391: {
                String ldesc = fieldStore.getString(fieldId);
                break;
            }

            case 392: {
                String edesc = fieldStore.getString(fieldId);
                names.put(Language.English, edesc);
                break;
            }

            case 393: {
                // The Traditional Chinese name is stored as received, and the Simplified name is
                // derived from it.
                String ldesc = fieldStore.getText(fieldId);
                names.put(Language.TraditionalChinese, ldesc);
                String simplifiedText = ChineseConverter.toSimplified(ldesc);
                names.put(Language.SimplifiedChinese, simplifiedText);
                break;
            }

            case 394: {
                info.last = fieldStore.getDouble(fieldId);
                break;
            }

            case 397: {
                info.digits = fieldStore.getInt(fieldId);
                break;
            }

            case 398: {
                info.precision = fieldStore.getInt(fieldId);
                break;
            }

            case 493: {
                info.change = fieldStore.getDouble(fieldId);
                break;
            }

            case 494: {
                info.ask = fieldStore.getDouble(fieldId);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Rebuilds the localized system-code names from the ORIGIN group. The old names are cleared
     * before the group is looked up, so a message without that group, or with no usable rows,
     * leaves the names empty. A null message leaves them untouched.
     */
    public final void cacheSysCodes(FixMessage msg) {
        if(msg == null) {
            return;
        }

        TradeState state = this.orderCache;
        // Only the clear runs under the lock on localizedNames; the inserts below go through
        // putLocalizedName.
        synchronized (state.localizedNames) {
            if (state.localizedNames.size() > 0) {
                state.localizedNames.clear();
            }
        }

        SessionQueue sessionQueue = msg.findGroup(GroupType.ORIGIN);
        ArrayList<SysCodeEntry> entryList = null;
        if(sessionQueue != null) {
            entryList = new ArrayList<>();

            ArrayList<FixFieldStore> queue = (ArrayList<FixFieldStore>) sessionQueue.queue;
            Iterator<FixFieldStore> iter = queue.iterator();
            while(iter.hasNext()) {
                FixFieldStore fieldStore = iter.next();
                String code = fieldStore.getString(FieldId.SYS_CODE);
                String enLabel = fieldStore.getString(FieldId.SYS_CODE_EDESC);
                String zhLabel = fieldStore.getString(FieldId.SYS_CODE_LDESC);
                // A row is kept only if it has both a code and an English label; the Chinese label
                // may be empty.
                if(StringUtils.isEmpty(code) || StringUtils.isEmpty(enLabel)) {
                }
                else {
                    SysCodeEntry sysCode = new SysCodeEntry();
                    sysCode.code  = code;
                    sysCode.edesc = enLabel;
                    sysCode.ldesc = zhLabel;
                    entryList.add(sysCode);
                }
            }
        }

        if(entryList != null && entryList.size() > 0) {
            for(SysCodeEntry e : entryList) {
                // Each code is written under three languages, with the Simplified name converted
                // from the Traditional label.
                this.orderCache.putLocalizedName(Language.English, e.code, e.edesc);
                this.orderCache.putLocalizedName(Language.TraditionalChinese, e.code, e.ldesc);
                String simplifiedTextImplTextImplText = ChineseConverter.toSimplified(e.ldesc);
                this.orderCache.putLocalizedName(Language.SimplifiedChinese, e.code, simplifiedTextImplTextImplText);
            }
        }
    }

    /**
     * Merges every row of every ORDER group into the page cache, keyed by REF_SEQ_NUM. A row for
     * an unknown id first creates an order seeded with exchange, stock code and client id and
     * stores it. The field updates that follow then land on an order already in the cache. A null
     * message is ignored.
     */
    public final void processOrderRecords(FixMessage msg) {
        if(msg == null) {
            return;
        }

        Iterator iterGroups = msg.getGroups(GroupType.ORDER).iterator();
        while (iterGroups.hasNext()) {
            SessionQueue sessionQueue = (SessionQueue) iterGroups.next();
            ArrayList<FixFieldStore> orderList = (ArrayList<FixFieldStore>) sessionQueue.queue;
            Iterator<FixFieldStore> iterOrders = orderList.iterator();
            while (iterOrders.hasNext()) {
                FixFieldStore fieldStore = iterOrders.next();

                String orderId = fieldStore.getString(FieldId.REF_SEQ_NUM);
                String linkId = fieldStore.getString(FieldId.CLIENT_ID);
                String stockCode = fieldStore.getString(FieldId.STOCK_CODE);
                String Exchange = fieldStore.getString(FieldId.EXCHANGE_ID);
                DataStore pageCache = this.pageCache;
                Order2 order = null;
                if (pageCache.hasOrder(orderId, false, false)) {
                    order = pageCache.getOrder(orderId, false, false, false);
                }
                else {
                    order = new Order2(orderId);
                    order.setExchange(Exchange);
                    order.setStockCode(stockCode);
                    order.setClientId(linkId);
                    pageCache.updateOrder(order, false, false);
                }
                // A row whose order cannot be obtained from the cache is skipped entirely,
                // transaction time included.
                if (order != null) {
                    // The transaction time goes last, after all other fields.
                    for (FieldId fieldId : (Set<FieldId>) fieldStore.entries.keySet()) {
                        if(fieldId == FieldId.LAST_TXN_TIME) {
                            continue;
                        }
                        applyOrderField(fieldStore, fieldId, order);
                    }

                    // The market comes from the order's exchange and stock code. The routing
                    // destination is consulted only when that market is Local; otherwise the route
                    // market stays None.
                    Market market = toMarketOf(order.exchange, order.stockCode);
                    Market none = Market.None;
                    Market routeMarket;
                    if(market == Market.Local) {
                        routeMarket = toMarketOf(order.orderRouteDest, null);
                    }
                    else {
                        routeMarket = none;
                    }
                    if ("012".equals(order.orderType) && routeMarket != none) {
                        market = routeMarket;
                    }
                    order.setMarket(market);

                    applyOrderField(fieldStore, FieldId.LAST_TXN_TIME, order);
                }
            }
        }
    }

    /**
     * Copies one field of a server row onto a trade record. Each case writes the record only when
     * the incoming value differs, then signals that one QuoteField, so listeners are not woken for
     * unchanged data. FieldId.None and unlisted fields have no effect. Because cases are keyed by
     * ordinal, adding or reordering FieldId constants remaps them.
     */
    public final void applyRecordField(FixFieldStore fieldStore, FieldId fieldId, TradeRecord record) {
        if(fieldId == FieldId.None) {
            return;
        }

        TradeState state = this.orderCache;
        // Fields are matched by their position in FieldId.
        switch (fieldId.ordinal()) {
            case 5: {
                String currency = fieldStore.getString(fieldId);
                // A null on either side counts as a change. A null field is reassigned and
                // signalled each time it arrives, even when the record already holds null. The
                // same rule holds for every string case below.
                if(record.currency != null && currency != null && record.currency.equals(currency)) {
                }
                else {
                    record.currency = currency;
                    record.notifyChanged(QuoteField.Currency);
                }
                break;
            }

            case 13: {
                String stockCode = fieldStore.getString(fieldId);
                if(record.stockCode != null && stockCode != null && record.stockCode.equals(stockCode)) {
                }
                else {
                    record.stockCode = stockCode;
                    record.notifyChanged(QuoteField.StockCode);
                }
                break;
            }

            case 45: {
                String exchange = fieldStore.getString(fieldId);
                // This is the negated form of the test used by the other string cases; the outcome
                // is the same, nulls included.
                if(record.exchangeRaw == null || exchange == null || !record.exchangeRaw.equals(exchange)) {
                    record.exchangeRaw = exchange;
                    record.notifyChanged(QuoteField.Exchange);
                }
                // The market code is derived from the exchange on every call, even when the
                // exchange is unchanged. Its change is also signalled under QuoteField.Exchange,
                // so one incoming exchange can fire that notification twice.
                short marketCode = toMarketCode(exchange);
                if(record.exchange != marketCode) {
                    record.exchange = marketCode;
                    record.notifyChanged(QuoteField.Exchange);
                }
                break;
            }

            case 229: {
                // Transaction and value dates arrive as day-only "yyyyMMdd" strings and are read
                // in the state's time zone.
                record.setTransDate(fieldStore.getDate(fieldId, "yyyyMMdd", state.passLength));
                break;
            }

            case 231: {
                Date valueDate = fieldStore.getDate(fieldId, "yyyyMMdd", state.passLength);
                if(! record.valueDate.equals(valueDate)) {
                    // The existing Date object is updated in place rather than replaced, so
                    // anything already holding record.valueDate sees the new time. The timestamp
                    // cases below follow the same rule.
                    record.valueDate.setTime(valueDate.getTime());
                    record.notifyChanged(QuoteField.ValueDate);
                }
                break;
            }

            case 233: {
                record.setSeqNum(fieldStore.getString(fieldId));
                break;
            }

            case 237: {
                record.setTransCode(fieldStore.getString(fieldId));
                break;
            }

            case 240: {
                record.setPayee(fieldStore.getString(fieldId));
                break;
            }

            case 285: {
                String entId = fieldStore.getString(fieldId);
                if(record.entId != null && entId != null && record.entId.equals(entId)) {
                }
                else {
                    record.entId = entId;
                    record.notifyChanged(QuoteField.EntID);
                }
                break;
            }

            case 303: {
                // Audit timestamps carry milliseconds ("yyyy-MM-dd HH:mm:ss.SSS"), unlike the
                // day-only dates above.
                Date createdOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.passLength);
                if(! record.createdOn.equals(createdOn)) {
                    record.createdOn.setTime(createdOn.getTime());
                    record.notifyChanged(QuoteField.CreatedOn);
                }
                break;
            }

            case 307: {
                String updatedBy = fieldStore.getString(fieldId);
                if(record.updatedBy != null && updatedBy != null && record.updatedBy.equals(updatedBy)) {
                }
                else {
                    record.updatedBy = updatedBy;
                    record.notifyChanged(QuoteField.UpdatedBy);
                }
                break;
            }

            case 308: {
                Date updatedOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.passLength);
                if(! record.updatedOn.equals(updatedOn)) {
                    record.updatedOn.setTime(updatedOn.getTime());
                    record.notifyChanged(QuoteField.UpdatedOn);
                }
                break;
            }

            case 328: {
                String remarkEN = fieldStore.getText(fieldId);
                record.addRemark(Language.English, remarkEN);
                break;
            }

            case 333: {
                String createdBy = fieldStore.getString(fieldId);
                if(record.createdBy != null && createdBy != null && record.createdBy.equals(createdBy)) {
                }
                else {
                    record.createdBy = createdBy;
                    record.notifyChanged(QuoteField.CreatedBy);
                }
                break;
            }

            case 404: {
                String linkupId = fieldStore.getString(fieldId);
                if(record.linkupId != null && linkupId != null && record.linkupId.equals(linkupId)) {
                }
                else {
                    record.linkupId = linkupId;
                    record.notifyChanged(QuoteField.LinkupID);
                }
                break;
            }

            case 406: {
                double amount = fieldStore.getDouble(fieldId);
                if(record.amount != amount) {
                    record.amount = amount;
                    record.notifyChanged(QuoteField.Amount);
                }
                break;
            }

            case 423: {
                record.setAccountNo(fieldStore.getString(fieldId));
                break;
            }

            case 424: {
                String propStatus = fieldStore.getString(fieldId);
                int status;
                // Server status codes map onto record status numbers: A to 4, C and PI to 2, PU to
                // 5, PD to 6, X to 7, D to 8. Any other value, including an empty string, becomes
                // 1.
                switch (propStatus) {
                    case "A":
                        status = 4;
                        break;
                    case "C":
                    case "PI":
                        status = 2;
                        break;
                    case "D":
                        status = 8;
                        break;
                    case "X":
                        status = 7;
                        break;
                    case "PD":
                        status = 6;
                        break;
                    case "PU":
                        status = 5;
                        break;
                    default:
                        status = 1;
                        break;
                }
                if(record.status != status) {
                    record.status = status;
                    record.notifyChanged(QuoteField.Status);
                }
                break;
            }

            case 441: {
                record.setBankName(fieldStore.getString(fieldId));
                break;
            }

            case 465: {
                long qty = fieldStore.getLong(fieldId, Long.MIN_VALUE);
                if(record.qty != qty) {
                    record.qty = qty;
                    record.notifyChanged(QuoteField.Qty);
                }
                break;
            }

            case 468: {
                long exerciseQty = fieldStore.getLong(fieldId, Long.MIN_VALUE);
                if(record.exerciseQty != exerciseQty) {
                    record.exerciseQty = exerciseQty;
                    record.notifyChanged(QuoteField.ExerciseQty);
                }
                break;
            }

            case 469: {
                double subscriptionAmt = fieldStore.getDouble(fieldId);
                if(record.subscriptionAmt != subscriptionAmt) {
                    record.subscriptionAmt = subscriptionAmt;
                    record.notifyChanged(QuoteField.SubscriptionAmt);
                }
                break;
            }

            case 470: {
                int bankId = fieldStore.getInt(fieldId);
                if(record.bankId != bankId) {
                    record.bankId = bankId;
                    record.notifyChanged(QuoteField.BankID);
                }
                break;
            }

            case 471: {
                String remarkZH = fieldStore.getText(fieldId);
                // Only the Traditional Chinese remark is received; the Simplified one is converted
                // from it, so both come from the same source text.
                record.addRemark(Language.TraditionalChinese, remarkZH);
                String simplifiedTextImplTextImplTextImpl = ChineseConverter.toSimplified(remarkZH);
                record.addRemark(Language.SimplifiedChinese, simplifiedTextImplTextImplTextImpl);
                break;
            }

            case 472: {
                String type = fieldStore.getString(fieldId);
                if(record.lkTypeRaw != null && type != null && record.lkTypeRaw.equals(type)) {
                }
                else {
                    record.lkTypeRaw = type;
                    record.notifyChanged(QuoteField.LkTypeRaw);
                }
                break;
            }

            case 482: {
                String settleLocateId = fieldStore.getString(fieldId);
                if(record.settleLocateId != null && settleLocateId != null && record.settleLocateId.equals(settleLocateId)) {
                }
                else {
                    record.settleLocateId = settleLocateId;
                    record.notifyChanged(QuoteField.SettleLocateID);
                }
                break;
            }

            case 483: {
                String transLocateId = fieldStore.getString(fieldId);
                if(record.transLocateId != null && transLocateId != null && record.transLocateId.equals(transLocateId)) {
                }
                else {
                    record.transLocateId = transLocateId;
                    record.notifyChanged(QuoteField.TransLocateID);
                }
                break;
            }

            case 488: {
                Date detailCreatedOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.passLength);
                if(! record.detailCreatedOn.equals(detailCreatedOn)) {
                    record.detailCreatedOn.setTime(detailCreatedOn.getTime());
                    record.notifyChanged(QuoteField.DetailCreatedOn);
                }
                break;
            }

            case 489: {
                Date detailUpdatedOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.passLength);
                if(! record.detailUpdatedOn.equals(detailUpdatedOn)) {
                    record.detailUpdatedOn.setTime(detailUpdatedOn.getTime());
                    record.notifyChanged(QuoteField.DetailUpdatedOn);
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Reads instrument info from a JSON reply into the quote cache and wraps the outcome for the
     * given account. A null request gives null. A null user also gives null, though quotes may
     * already have been updated by then.
     */
    public final BaseModel buildInstrumentResponse(JsonRequest req, AccountInfo user) {
        if(req == null)         return null;
        String stockCode = null;
        // Only a successful reply that carries a result is scanned. Otherwise stockCode stays null
        // and the model reports failure.
        if(req.success && req.hasResult) {
            JSONObject objS = req.getJson();
            JSONObject objS1 = StringUtils.getJsonObject(objS, "RESULT");
            // INSTRUMENT_CODE is read from the top-level object, while ORDER_INFO sits under
            // RESULT.
            String symbol = StringUtils.getJsonString(objS, "INSTRUMENT_CODE");
            JSONArray list = StringUtils.getJsonArray(objS1, "ORDER_INFO");
            if(list != null && list.length() > 0) {
                for(int i = 0; i < list.length(); i ++) {
                    JSONObject obj = null;
                    try {
                        obj = list.getJSONObject(i);
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    String msgId = StringUtils.getJsonString(obj, "Msg_ID");
                    String exchangeTX = StringUtils.getJsonString(obj, "EXCHANGE");
                    String exchangeSW = toCountryCode(exchangeTX);
                    // Entries without an exchange or a Msg_ID are passed over.
                    if(StringUtils.isEmpty(exchangeTX) || msgId == null) {
                    }
                    else {
                        // Only the first STOCK_INFO_RECORD is used; the loop ends after it.
                        if(msgId.equals("STOCK_INFO_RECORD")) {
                            Market market = toRegion(exchangeTX);
                            // The symbol is first converted for the exchange's region, then
                            // converted again in two formats with Market.None. The same data is
                            // stored under both resulting codes, so a lookup by either form finds
                            // it.
                            stockCode = MarketHelper.normalizeSymbol(symbol, market, 4);
                            Market prodType = Market.None;
                            String tempCodeLX = MarketHelper.normalizeSymbol(stockCode, prodType, 4);
                            String tempCodeS  = MarketHelper.normalizeSymbol(stockCode, prodType, 5);
                            Quote quote1 = getQuote(tempCodeLX);
                            quote1.setMarket(market);
                            quote1.setCountryCode(exchangeSW);
                            updateStockInfo(obj, quote1);
                            Quote quote2 = getQuote(tempCodeS);
                            quote2.setMarket(market);
                            quote2.setCountryCode(exchangeSW);
                            updateStockInfo(obj, quote2);
                            break;
                        }
                    }
                }
            }
        }
        BaseModel model = null;
        if(user != null) {
            // The flag is true only when the request succeeded and a stock code was resolved from
            // a STOCK_INFO_RECORD.
            model = new BaseModel(user.id, req.success && ! StringUtils.isEmpty(stockCode));
            model.status = user.mainType;
            model.type = user.subType;
            model.level = user.level;
            model.subtitle = req.errorCode;
            model.note = req.errorMessage;
            model.code = user.code;

            model.comment = user.comment;

            // The resolved stock code is attached as a tag, so a caller can tell which instrument
            // the model refers to.
            if(! StringUtils.isEmpty(stockCode)) {
                model.addTag(stockCode);
            }
        }
        return model;
    }

    /**
     * Sets the model's category from the reply's event name, then always posts the model to the
     * net service. When the request is null, the category is left as it was and the model is still
     * posted.
     */
    public final void applyResponseType(JsonRequest req, BaseModel resp) {
        if(req != null) {
            String event = req.type;
            MessageType category = MessageType.None;
            if(! StringUtils.isEmpty(event)) {
                int idx = -1;
                // Event names are first turned into an index and then into a MessageType. Indices
                // 15 to 17 are never produced. An unknown event keeps -1, and the category stays
                // None.
                switch (event) {
                    case "LOGIN_RESPONSE":
                        idx = 0;
                        break;
                    case "ORDER_BOOK_RESPONSE":
                        idx = 1;
                        break;
                    case "ORDER_BOOK_HISTORY_RESPONSE":
                        idx = 2;
                        break;
                    case "EIPO_ORDER_BOOK_RESPONSE":
                        idx = 3;
                        break;
                    case "CASH_MOVEMENT_QUERY_RESPONSE":
                        idx = 4;
                        break;
                    case "STOCK_MOVEMENT_QUERY_RESPONSE":
                        idx = 5;
                        break;
                    case "ORDER_PLACEMENT_RESPONSE":
                        idx = 6;
                        break;
                    case "ORDER_AMENDMENT_RESPONSE":
                        idx = 7;
                        break;
                    case "ORDER_CANCELLATION_RESPONSE":
                        idx = 8;
                        break;
                    case "EIPO_PLACEMENT_RESPONSE":
                        idx = 9;
                        break;
                    case "CONSIDERATION_RESPONSE":
                        idx = 10;
                        break;
                    case "STOCKINFO_QUERY_RESPONSE":
                        idx = 11;
                        break;
                    case "HOLDING_QUERY_RESPONSE":
                        idx = 12;
                        break;
                    case "CHANGE_PASSWORD_RESPONSE":
                        idx = 13;
                        break;
                    case "RESET_PASSWORD_RESPONSE":
                        idx = 14;
                        break;
                    case "FUND_HOLD_QTY_QUERY_RESPONSE":
                        idx = 18;
                        break;
                    case "FUND_INFO_QUERY_RESPONSE":
                        idx = 19;
                        break;
                    case "FUND_NEW_ORDER_RESPONSE":
                        idx = 20;
                        break;
                    case "FUND_CANCEL_ORDER_RESPONSE":
                        idx = 21;
                        break;
                    case "FUND_ORDER_BOOK_QUERY_RESPONSE":
                        idx = 22;
                        break;
                    case "FUND_CONSIDERATION_RESPONSE":
                        idx = 23;
                        break;
                    case "EIPO_TICKET_DATA_RESPONSE":
                        idx = 24;
                        break;
                }
                switch (idx) {
                    case 0: {
                        category = MessageType.Login;
                        break;
                    }
                    case 3: {
                        category = MessageType.EIPORefreshOrder;
                        break;
                    }
                    case 4: {
                        category = MessageType.CashStatement;
                        break;
                    }
                    case 5: {
                        category = MessageType.StockStatement;
                        break;
                    }
                    // Current and history order books are both reported as RefreshOrder.
                    case 1:
                    case 2: {
                        category = MessageType.RefreshOrder;
                        break;
                    }
                    case 6: {
                        category = MessageType.NewOrder;
                        break;
                    }
                    case 7: {
                        category = MessageType.MelbeLio;
                        break;
                    }
                    case 8: {
                        category = MessageType.CancelOrder;
                        break;
                    }
                    case 9: {
                        category = MessageType.EIPONewOrder;
                        break;
                    }
                    case 10: {
                        category = MessageType.ConfirmOrder;
                        break;
                    }
                    case 11: {
                        category = MessageType.InstrumentInfo;
                        break;
                    }
                    case 12: {
                        category = MessageType.StockHoldingAll;
                        break;
                    }
                    case 13: {
                        category = MessageType.ChangeLoginPW;
                        break;
                    }
                    case 14: {
                        category = MessageType.ForgotLoginPW;
                        break;
                    }
                    case 18: {
                        category = MessageType.FundHoldQty;
                        break;
                    }
                    case 19: {
                        category = MessageType.FundInfo;
                        break;
                    }
                    case 20: {
                        category = MessageType.FundNewOrder;
                        break;
                    }
                    case 21: {
                        category = MessageType.FundCancelOrder;
                        break;
                    }
                    case 22: {
                        category = MessageType.FundRefreshOrder;
                        break;
                    }
                    case 23: {
                        category = MessageType.FundConfirmOrder;
                        break;
                    }
                    case 24: {
                        category = MessageType.EIPOTicketData;
                        break;
                    }
                }
            }
            resp.category = category;
        }

        this.sender.netService.post(resp);
    }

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
		// reach the quote cache. Only the cases that test the symbol again route such updates
		// elsewhere. Most cases use quote without a null check, so this lookup is expected to
		// return a Quote.
		Quote quote = !isSmSym ? quoteCache.getQuote(config.symbol, true) : new Quote(null);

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
					applyPageData(config, fieldId);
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
				applyVolume(true, config, fieldId, quote);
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
				applyVolume(false, config, fieldId, quote);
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
							mean = ((SettingsFactory) this.equityType).tickBelow(tableCode, mid);
							double nearest = ((SettingsFactory) this.equityType).tickAt(tableCode, mid);
							meanDown = ((SettingsFactory) this.equityType).tickDown(tableCode, mid);
							// spreadCount is the range measured in ticks of the size at min,
							// truncated toward zero. With max 12.0, min 10.0 and a tick of 0.5,
							// mid is 11.0 and spreadCount is 4.
							spreadCount = (int) ((max - min)
									/ ((SettingsFactory) this.equityType).tickSize(min, tableCode, false));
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
				applyFundFlowPoints(config, fieldId, quote);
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
				ExchangeInfo exchangeInfo = orderCache.getExchange(config.symbol);
				if (exchangeInfo != null && exchangeInfo.exchangeCode != exchangeCode) {
					exchangeInfo.exchangeCode = exchangeCode;
					exchangeInfo.notifyChanged(QuoteField.Exchange);
				}
				// Index symbols skip the band and tier copy.
				if (!MarketHelper.isIndexSymbol(quote.symbol)) {
					// This runs after setExchangeCode, so quote.exchangeCode already holds the new
					// code when the index symbol is built. The band is copied only when the lookup
					// returns a quote.
					String indexSymbol = indexSymbol(quote.exchangeId);
					Quote indexQuote = quoteCache.getQuote(indexSymbol, false);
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
				applyLanguage(config, fieldId, quote);
				break;
			}
			case 1105: {
				// Field 1105 is used only for symbols accepted by isSmSymbol.
				if (MarketHelper.isSmSymbol(config.symbol)) {
					applyEarliestInfoDate(config, fieldId);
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
				applyEarliestInfoDate(config, fieldId);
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
				updateTradingSessions(config, fieldId, quote);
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
				int level = toStatusCode(fieldId);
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
				int level = toStatusCode(fieldId);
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
					quote.priceToBook = quote.pBook = quote.pbook = pBook;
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
				updateMarketStatus(config, fieldId);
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
				updateBrokerQueue(config, fieldId, quote);
				break;
			}
			case 1387: {
				if (isSmSym) {
					updateDealList(config, fieldId);
				}
				break;
			}
			case 1391:
			case 1392:
			case 1393:
			case 1394:
			case 1395:
			case 1396:
			case 1397: {
				// The login's quote meter, on the session record too.
				if (isSmSym) {
					orderCache.cacheStore.apply(fieldId, config.getInt(fieldId));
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
					Quote related = quoteCache.getQuote(symbol, false);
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
				ExchangeInfo exchangeInfo = orderCache.getExchange(quote.symbol);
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
					ExchangeInfo derivatives = orderCache.getExchangeInfo((short) 4);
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
						quote.high1M = quote.monthHigh = high;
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
						quote.low1M = quote.monthLow = low;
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
					quote.dividendYield = quote.yield = yield;
					quote.notifyChanged(QuoteField.Yield);
				}
				break;
			}
			default:
				break;
		}
	}

    /**
     * 股票基本資料
     */
    public final void updateStockInfo(JSONObject json, Quote quote) {
        // A null json leaves the quote untouched, but quote itself must not be null.
        if (null == json) return;
        String name = StringUtils.getString(json, "STOCK_NAME");
        String traditionalName = StringUtils.getText(json, "STOCK_TNAME");
        String simplifiedName = StringUtils.getText(json, "STOCK_SNAME");
        int lotSize = (int) StringUtils.optLong(json, "LOT_SIZE", Integer.MIN_VALUE);
        // Listeners get TradeLotSize only when the lot size actually differs.
        if (quote.lotSize != lotSize) {
            quote.lotSize = lotSize;
            quote.notifyChanged(QuoteField.TradeLotSize);
        }

        quote.setSpreadCode(StringUtils.getString(json, "SPREAD_CD"));

        String currency = StringUtils.getString(json, "CURRENCY");
        String oldCurrency = quote.currency;
        // A null on either side counts as a change, so a missing currency notifies on every call,
        // even when both are null.
        if (null == oldCurrency || currency == null || !oldCurrency.equals(currency)) {
            quote.currency = currency;
            quote.notifyChanged(QuoteField.TradeCurrency);
        }
        // Names are filled only for languages the quote does not have yet, so names already
        // present are never overwritten here.
        if (!quote.names.has(Language.English)) quote.setName(Language.English, name);
        if (!quote.names.has(Language.TraditionalChinese)) quote.setName(Language.TraditionalChinese, traditionalName);
        if (!quote.names.has(Language.SimplifiedChinese)) quote.setName(Language.SimplifiedChinese, simplifiedName);
    }

    public final void applyLatestInfoDate(ConfigStore node, Integer num) {
        Date date;
        // Integer.MIN_VALUE marks "no key"; num itself must not be null. The same date goes to
        // both the SI_InfoSCS and SI_InfoSCSFree exchanges when they exist.
        if (node != null && num.intValue() != Integer.MIN_VALUE && !StringUtils.isEmptyDate(date = node.getLatestDate(num))) {
            ExchangeInfo exchange = orderCache.getExchange("SI_InfoSCS");
            if (exchange != null) {
                exchange.setLatestDate(date);
            }
            ExchangeInfo freeExchange = orderCache.getExchange("SI_InfoSCSFree");
            if (freeExchange != null) {
                freeExchange.setLatestDate(date);
            }
        }
    }

    public final void applyShortSellList(ArrayList<FixEntry> arrayList) {
        ExchangeInfo exchange = orderCache.getExchangeInfoFor(toMarketOf("SEHK", null), true);
        if (exchange != null) {
            // OrderTypes is notified only if the list held something before clearing.
            boolean changed = true;
            synchronized (exchange.orderTypes) {
                if (exchange.orderTypes.size() > 0) {
                    exchange.orderTypes.clear();
                } else {
                    changed = false;
                }
            }
            if (changed) {
                exchange.notifyChanged(QuoteField.OrderTypes);
            }
            // Codes are rebuilt from scratch on every call. Entries with an empty code are
            // skipped, and flagged entries go into both the code list and the flagged list.
            // arrayList must not be null whenever the SEHK exchange exists.
            exchange.clearCodes();
            Iterator<FixEntry> it = arrayList.iterator();
            while (it.hasNext()) {
                FixEntry entry = it.next();
                if (!StringUtils.isEmpty(entry.code)) {
                    exchange.symbols.add(entry.code);
                    if (entry.flag) {
                        exchange.gtdOrderTypes.add(entry.code);
                    }
                }
            }
        }
    }

    public final void applyEarliestInfoDate(ConfigStore node, Integer num) {
        Date date;
        if (node != null && num.intValue() != Integer.MIN_VALUE && !StringUtils.isEmptyDate(date = node.getEarliestDate(num))) {
            ExchangeInfo exchange = orderCache.getExchange("SI_InfoSCS");
            if (exchange != null) {
                exchange.setEarliestDate(date);
            }
            ExchangeInfo freeExchange = orderCache.getExchange("SI_InfoSCSFree");
            if (freeExchange != null) {
                freeExchange.setEarliestDate(date);
            }
        }
    }

    public final void updateFuturesPremium(Quote quote) {
        int i;
        // 重新計算期指溢價
        QuoteCache cache = quoteCache;
        Quote futures = null;
        Quote spot = null;
        String scode = quote.code;
        Market market = Market.None;
        // The scale argument passed to formatCode depends on whether the code is extended, and
        // every lookup below reuses it.
        if (MarketHelper.isExtendedCode(scode)) {
            i = 5;
        } else {
            i = 1;
        }
        String vcode = MarketHelper.normalizeSymbol(scode, market, i);
        // Only these four codes pair a spot index with its futures; any other code leaves both
        // null and the method does nothing.
        switch (vcode) {
            case ".HSI": // 恆指現貨
                // 找尋期指報價
                vcode = MarketHelper.normalizeSymbol("HSIc1", market, i);
                futures = cache.getQuote(vcode, false);
                spot = quote;
                break;
            case ".HSCE": // 國指現貨
                // 找尋期指報價
                vcode = MarketHelper.normalizeSymbol("HCEIc1", market, i);
                futures = cache.getQuote(vcode, false);
                spot = quote;
                break;
            case "HSIc1": // 恆指期指
                // 找尋現貨報價
                vcode = MarketHelper.normalizeSymbol(".HSI", market, i);
                spot = cache.getQuote(vcode, false);
                futures = quote;
                break;
            case "HCEIc1": // 國指期指
                // 找尋現貨報價
                vcode = MarketHelper.normalizeSymbol(".HSCE", market, i);
                spot = cache.getQuote(vcode, false);
                futures = quote;
                break;
        }
        double premium = Double.NaN;
        if (spot != null && futures != null) {
            double spotPrice = spot.lastPrice;
            // The spot price falls back to the previous close when the last price is NaN, zero or
            // negative.
            if (Double.isNaN(spotPrice) || !(spotPrice > 0.0d)) {
                spotPrice = spot.previousClose;
            }
            if (!Double.isNaN(spotPrice) && spotPrice > 0.0d) {
                double futuresPrice = futures.lastPrice;
                if (!Double.isNaN(futuresPrice) && futuresPrice > 0.0d) {
                    // Math.pow(10, 0) is 1, so this keeps the whole part of the futures price. For
                    // example, futures 20015.6 and spot 20000.3 give 20015 - 20000.3 = 14.7.
                    double floor = Math.floor((long) (futuresPrice * Math.pow(10.0d, 0)));
                    long pow = (long) Math.pow(10.0d, 0);
                    premium = (floor / pow) - spotPrice;
                }
            }
            // The premium stays NaN when either price is unusable. NaN never equals itself, so in
            // that case FuturesPremium is notified on every call.
            if (futures.futuresPremium != premium) {
                futures.futuresPremium = premium;
                futures.notifyChanged(QuoteField.FuturesPremium);
            }
        }
    }

    public final void updateNodeTree(ConfigStore node) {
        if (node != null) {
            boolean allowed;
            boolean isMainHkg;
            // Updates are allowed when the filter is off, when the node type is 1, or when the
            // path is a main path. allowed is worked out again for each node.
            if (ModuleRegistry.isFilterEnabled() && node.nodeType != 1 && !MarketHelper.isMainPath(node.path)) {
                allowed = false;
            } else {
                allowed = true;
            }
            isMainHkg = MarketHelper.matchesPath(node.path, "MAIN.HKG");
            ArrayList<Integer> arrayList = (ArrayList<Integer>) cachedResult;
            // First pass: keys listed in cachedResult are applied in list order. Under MAIN.HKG,
            // key 443 is applied even when updates are not allowed.
            Iterator<Integer> it = arrayList.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                ConcurrentHashMap<Integer, ?> values = node.values;
                if (!hasNext) {
                    break;
                }
                Integer num = it.next();
                if (values.containsKey(num) && (allowed || (isMainHkg && num.intValue() == 443))) {
                    applyUpdate(node, num);
                }
            }

            // Second pass: every remaining key of the node is applied in map order, so listed keys
            // always go before unlisted ones.
            Iterator it2 = node.values.keySet().iterator();
            while (it2.hasNext()) {
                Integer scode = (Integer) it2.next();
                if (!arrayList.contains(scode)) {
                    if (allowed || (isMainHkg && scode.intValue() == 443)) {
                        applyUpdate(node, scode);
                    }
                }
            }

            ArrayList<ConfigStore> children = node.children;
            // Recursion covers the whole subtree, and null children are skipped.
            for (int r = 0, len = children.size(); r < len; r++) {
                // 遞迴查找
                ConfigStore childInfo = children.get(r);
                if (childInfo != null) {
                    updateNodeTree(childInfo);
                }
            }
        }
    }

    public final void applyClientMessage(FixMessage message) {
        if (message == null) {
            return;
        }
        ExchangeInfo exg = orderCache.getExchange("VNIDX");
        // Odd-lot trading on VNIDX is reset to false at the start of each client message, before
        // any field is read.
        if (exg != null && exg.oddLotTradeAllowed) {
            exg.oddLotTradeAllowed = false;
            exg.notifyChanged(QuoteField.IsAllowOddLotTrade);
        }
        // 取得基本訊息欄位
        FixFieldStore defStore = message.getFieldStore(GroupType.DEFAULT);
        if (defStore != null && defStore.hasEntries()) {
            Set<FieldId> keys = defStore.entries.keySet();
            for (FieldId field : keys) {
                if (field == null || field.equals(FieldId.None)) continue;
                // fields are matched by their position in FieldId
                switch (field.ordinal()) {
                    case 34:
                        orderCache.mailAddress = defStore.getString(field);
                        break;

                    case 35:
                        orderCache.hasCertificate = defStore.getBoolean(field, false);
                        break;

                    case 36:
                        orderCache.isRegistered = defStore.getBoolean(field, false);
                        break;

                    case 45: {
                        String messages = defStore.getString(field);
                        int passLength = orderCache.passLength;
                        HashMap<String, ArrayList<Date>> lockDates = new HashMap<>();
                        if (!StringUtils.isEmpty(messages)) {
                            // The format is "market~date" entries joined by "^". Both separators
                            // are regex metacharacters, so they are quoted. For example,
                            // "X~d1^Y~d2^X~d3" gives X→[d1, d3] and Y→[d2]. Entries without a "~"
                            // or with an empty market are dropped.
                            String[] arr1 = messages.split(Pattern.quote("^"));
                            for (String ma : arr1) {
                                String[] arr2 = ma.split(Pattern.quote("~"));
                                if (arr2.length > 1) {
                                    String market = arr2[0];
                                    String value = arr2[1];
                                    Date date = ChineseConverter.parseDate(passLength, value, "yyyyMMdd-HHmmss");
                                    if (!StringUtils.isEmpty(market)) {
                                        if (!lockDates.containsKey(market)) {
                                            lockDates.put(market, new ArrayList<Date>());
                                        }
                                        lockDates.get(market).add(date);
                                    }
                                }
                            }
                        }

                        if (lockDates.size() > 0) {
                            for (String marketCode : lockDates.keySet()) {
                                Market mType = toMarketOf(marketCode, null);
                                ArrayList<Date> dates = lockDates.get(marketCode);

                                ExchangeInfo exg2 = orderCache.getExchangeInfoFor(mType, true);
                                if (exg2 != null) {
                                    exg2.setLockDates(dates);
                                }
                            }
                        }
                        break;
                    }

                    case 46: {
                        String code = defStore.getString(field);
                        orderCache.sessionCode = code;
                        // The first non-empty session code is kept as the initial one, and session
                        // settings are opened only at that point. An empty code leaves this step
                        // pending for a later message.
                        if (StringUtils.isEmpty(orderCache.initialSessionCode)) {
                            orderCache.initialSessionCode = code;
                            sender.sessionSettings.open(orderCache.sessionKey);
                        }
                        break;
                    }

                    // Both fields set the current and last client id and add it to the client
                    // group.
                    case 50:
                    case 54: {
                        // 客戶號碼
                        String currClientId = defStore.getString(field);
                        orderCache.setCurrClientId(currClientId);
                        orderCache.setLastClientId(currClientId);

                        orderCache.addClientGroup(orderCache.currClientId);
                        break;
                    }

                    case 60: {
                        byte[] data = defStore.containsField(field) ? (byte[]) defStore.entries.get(field) : null;
                        ArrayList<FixEntry> entries = FixMessage.parseMessages(data);
                        // Code names are cleared even when the payload parses to nothing.
                        orderCache.clearCodeNames();
                        if (entries != null && !entries.isEmpty()) {
                            for (FixEntry entry : entries) {
                                if (!StringUtils.isEmpty(entry.code)) {
                                    String simplifiedName = ChineseConverter.toSimplified(entry.chineseName);
                                    orderCache.putCodeName(Language.English, entry.code, entry.englishName);
                                    orderCache.putCodeName(Language.TraditionalChinese, entry.code, entry.chineseName);
                                    orderCache.putCodeName(Language.SimplifiedChinese, entry.code, simplifiedName);
                                }
                            }
                        }
                        break;
                    }

                    case 331: {
                        byte[] data = defStore.containsField(field) ? (byte[]) defStore.entries.get(field) : null;
                        ArrayList<FixEntry> spArrs = FixMessage.parseMessages(data);
                        // Supported order types are replaced only when the payload has entries;
                        // otherwise the previous list stays.
                        if (spArrs != null && spArrs.size() > 0) {
                            orderCache.clearSupportOrderTypes();
                            for (FixEntry spMessage : spArrs) {
                                if (!StringUtils.isEmpty(spMessage.code)) {
                                    orderCache.addSupportOrderType(spMessage.code);
                                }
                            }
                        }
                        // Unless an order type was preset, the first supported type becomes
                        // current, or "04" when none is known.
                        if (!DataProvider.isReady) {
                            // 設定下單類型
                            String defOrderType = orderCache.supportOrderTypes.size() > 0 ?
                                    (String) orderCache.supportOrderTypes.get(0) : "04";
                            orderCache.setCurrOrderType(defOrderType);
                        }
                        applyShortSellList(spArrs);
                        break;
                    }

                    case 360: {
                        String docTypes = defStore.getString(field);
                        orderCache.docType = StringUtils.isEmpty(docTypes) ? "" : ChineseConverter.normalize(docTypes);
                        break;
                    }

                    case 362:
                        orderCache.taxCode = defStore.getString(field);
                        break;

                    case 438:
                        // The default is true, so a missing flag yields false, and the stored
                        // value is the inverse of the field.
                        orderCache.isLocked = !defStore.getBoolean(field, true);
                        break;

                    case 440:
                        orderCache.isSafeMode = !defStore.getBoolean(field, true);
                        break;

                    case 491: {
                        String dt = defStore.getString(field);
                        if (!StringUtils.isEmpty(dt)) {
                            orderCache.setCurrOrderType(dt);
                        }
                        break;
                    }

                    case 495:
                        tickCache.options = ChineseConverter.toOptions(defStore.getString(field));
                        break;

                    case 496: {
                        String value = defStore.getString(field);
                        String[] codes = value != null ? value.split(",") : null;
                        // Unknown codes (Market.None) are dropped, and OME implies AFE and PT are
                        // added as well.
                        if (codes != null && codes.length > 0) {
                            ArrayList<Market> markets = new ArrayList<>();
                            for (String code : codes) {
                                Market market = toMarketOf(code, null);
                                if (market != Market.None) {
                                    markets.add(market);
                                }
                            }
                            if (markets.contains(Market.OME)) {
                                markets.add(Market.AFE);
                                markets.add(Market.PT);
                            }
                            tickCache.setPrimaryMarkets(markets);
                        }
                        break;
                    }

                    case 497: {
                        String value = defStore.getString(field);
                        String[] codes = value != null ? value.split(",") : null;
                        if (codes != null && codes.length > 0) {
                            ArrayList<Market> markets = new ArrayList<>();
                            for (String code : codes) {
                                Market market = toMarketOf(code, null);
                                if (market != Market.None) {
                                    markets.add(market);
                                }
                            }
                            if (markets.contains(Market.OME)) {
                                markets.add(Market.AFE);
                                markets.add(Market.PT);
                            }
                            tickCache.setSecondaryMarkets(markets);
                        }
                        break;
                    }

                    case 498: {
                        String value = defStore.getString(field);
                        String[] codes = value != null ? value.split(",") : null;
                        if (codes != null && codes.length > 0) {
                            for (String code : codes) {
                                DataSource source = tickCache;
                                Market market = toMarketOf(code, null);
                                ArrayList greyMarkets = ModuleRegistry.greyMarkets;
                                boolean removed;
                                synchronized (greyMarkets) {
                                    // Each listed market is removed from the grey-market list
                                    // under its lock. AllowGreyMktList is notified once for every
                                    // market actually removed.
                                    if (greyMarkets.size() > 0 && greyMarkets.contains(market)) {
                                        greyMarkets.remove(market);
                                        removed = true;
                                    } else {
                                        removed = false;
                                    }
                                }
                                if (removed) {
                                    source.notifyChanged(QuoteField.AllowGreyMktList);
                                }
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        }

        FieldId rid = FieldId.CUSTODY_ID;
        defStore = message.getFieldStore(GroupType.CLIENT_INFO_SIMPLE);
        // CUSTODY_ID from the simple client-info group becomes the tag label only when the field
        // is present.
        if (defStore != null && defStore.containsField(rid)) {
            orderCache.tagLabel = defStore.getString(rid);
        }

        cacheSysCodes(message);

        // Records from the simple client info come first, then those from the client list group.
        // If the same id appears twice, it maps to one customer, later values overwrite earlier
        // ones, and clientList holds the id twice.
        ArrayList<ClientRecord> tempArr = new ArrayList<ClientRecord>();
        FixFieldStore defUserStore = message.getFieldStore(GroupType.CLIENT_INFO_SIMPLE);
        if (defUserStore != null) {
            String clientId = defUserStore.getString(FieldId.CLIENT_ID);
            if (!StringUtils.isEmpty(clientId)) {
                ClientRecord store = new ClientRecord(clientId);
                Set<FieldId> fIds = defUserStore.entries.keySet();
                for (FieldId field : fIds) {
                    FixMessage.applyField(defUserStore, field, store);
                }
                tempArr.add(store);
            }
        }

        SessionQueue grp = message.findGroup(GroupType.GROUP_CLIENT_LIST);
        if (grp != null) {
            ArrayList<FixFieldStore> userArray = grp.queue;
            for (FixFieldStore storeTemp : userArray) {
                String clientId = storeTemp.getString(FieldId.CLIENT_ID);
                if (StringUtils.isEmpty(clientId)) continue;
                ClientRecord store = new ClientRecord(clientId);
                Set<FieldId> fIds = storeTemp.entries.keySet();
                for (FieldId field : fIds) {
                    FixMessage.applyField(storeTemp, field, store);
                }
                tempArr.add(store);
            }
        }
        if (tempArr.size() > 0) {
            ArrayList<String> clientList = new ArrayList<String>();
            for (ClientRecord store : tempArr) {
                if (StringUtils.isEmpty(store.clientId)) continue;
                clientList.add(store.clientId);
                // The customer is fetched with create set to true, so unknown ids get an entity
                // before their names are set.
                Customer entity = pageCache.getClient(store.clientId, true);

                // 客戶名稱(英文)
                entity.setClientName(Language.English, store.englishName);
                // 客戶名稱(繁中)
                entity.setClientName(Language.TraditionalChinese, store.chineseName);
                // 客戶名稱(簡中)
                String name = store.chineseName;
                // The simplified name is derived from the traditional name instead of being sent
                // separately.
                name = ChineseConverter.toSimplified(name);
                entity.setClientName(Language.SimplifiedChinese, name);

                entity.setAType(toCodeType(store.accountType));
                // SBL 賣空權限控制
                int sbl = 1;
                // The mapping is L→3, A→2, B→4. N, an empty code or any other code keeps 1.
                if (!StringUtils.isEmpty(store.sblCode)) {
                    switch (store.sblCode) {
                        case "L":
                            sbl = 3;
                            break;
                        case "A":
                            sbl = 2;
                            break;
                        case "B":
                            sbl = 4;
                            break;
                        case "N":
                            sbl = 1;
                            break;
                    }
                }
                if (entity.sblLevel != sbl) {
                    entity.sblLevel = sbl;
                    entity.notifyChanged(QuoteField.SBL);
                }
                entity.setClientType(store.clientType);
                // An unparseable flag counts as false, and each flag notifies only when its value
                // changes.
                boolean value = ChineseConverter.parseFlag(store.bankGatewayFlag, false);
                if (entity.bankGatewayAllowed != value) {
                    entity.bankGatewayAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowBankGateway);
                }

                value = ChineseConverter.parseFlag(store.ocwFlag, false);
                if (entity.ocwAllowed != value) {
                    entity.ocwAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowOCW);
                }
                value = ChineseConverter.parseFlag(store.ciaFlag, false);
                if (entity.ciaAllowed != value) {
                    entity.ciaAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowCIA);
                }

                value = ChineseConverter.parseFlag(store.octFlag, false);
                if (entity.octAllowed != value) {
                    entity.octAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowOCT);
                }
                value = ChineseConverter.parseFlag(store.rightSubFlag, false);
                if (entity.frozen != value) {
                    entity.frozen = value;
                    entity.notifyChanged(QuoteField.IsAllowRightSub);
                }
                // 月結單
                value = ChineseConverter.parseFlag(store.monthReportFlag, false);
                if (entity.monthReportAllowed != value) {
                    entity.monthReportAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowMonthRpt);
                }

                value = ChineseConverter.parseFlag(store.tPlusFlag, false);
                if (entity.tPlusFlag != value) {
                    entity.tPlusFlag = value;
                    entity.notifyChanged(QuoteField.TPlusFlag);
                }
                // 日內交易預設金額
                double dtLevel = store.dayTradeLevel;
                if (entity.dayTradeLevel != dtLevel) {
                    entity.dayTradeLevel = dtLevel;
                    entity.notifyChanged(QuoteField.DayTradeLevel);
                }
            }
            // The client group list is replaced only when at least one record was built, so a
            // message without clients keeps the old groups.
            orderCache.setClientGroups(clientList, false, false);
        }
    }

    public final void applyMessageEntries(FixMessage message) {
        if (null == message) return;
        FixFieldStore defStore = message.getFieldStore(GroupType.DEFAULT);
        if (null == defStore || !defStore.hasEntries()) return;
        Set<FieldId> keys = defStore.entries.keySet();
        for (FieldId field : keys) {
            // Every default field is passed on, with no filtering here.
            applyRecordField(defStore, field);
        }
    }

    /**
     * Parses the page entries stored under the given id and applies them to the quote items.
     * Each entry value reads "pageNo code name dd/MM/yyyy"; entries without that shape are
     * dropped from the grey market list.
     */
    public final void applyPageData(ConfigStore store, Integer pageId) {
        if (store != null && pageId >= 1) {
            // Only page id 451 is read as English; every other id is read as Traditional Chinese,
            // and the names parsed below are stored under that language.
            final Language language = pageId == 451 ? Language.English : Language.TraditionalChinese;
            final String configValue = store.getValue(pageId, true);
            HashMap<Integer, String> pageMap = null;
            if (configValue != null && configValue.length() > 0) {
                String[] pageParts = configValue.split(
                        ConfigKeys.ENTRY_SEP);
                pageMap = pageParts.length > 0 ? new HashMap<>() : null;
                for (String part : pageParts) {
                    int splitIdx = part.indexOf(ConfigKeys.KEY_SEP);
                    int valueIdx = part.indexOf(ConfigKeys.VALUE_PREFIX);
                    if (splitIdx > 0 && valueIdx > 0) {
                        String pageIdStr = part.substring(
                                0, splitIdx);
                        String pageValueStr = part.substring(
                                valueIdx + 1);
                        // Integer.MIN_VALUE serves as the parse-failure marker, so keys that are
                        // not numbers are skipped.
                        int pageInt = ChineseConverter.toInt(
                                Integer.MIN_VALUE, pageIdStr, false);
                        if (pageInt != Integer.MIN_VALUE) {
                            pageMap.put(pageInt, pageValueStr);
                        }
                    }
                }
            }
            if (pageMap != null && pageMap.size() > 0) {
                for (Integer pageKey : pageMap.keySet()) {
                    String pageValue = pageMap.get(pageKey);
                    String trimmedValue = pageValue.trim();
                    int firstSep = trimmedValue.indexOf(" ");
                    int lastSep = trimmedValue.lastIndexOf(" ");
                    // An entry needs a non-empty first field and a last space distinct from the
                    // first. Otherwise its key is dropped from the grey markets, with a change
                    // notice only if the key was present.
                    if (firstSep <= 0 || lastSep <= firstSep) {
                        ConcurrentHashMap<?, ?> greyMap = quoteCache.greyMarkets;
                        if (greyMap.containsKey(pageKey)) {
                            greyMap.remove(pageKey);
                            quoteCache.notifyChange(QuoteField.GreyMarkets);
                        }
                    } else {
                        // Worked example: the value "1234 ABC Some Name 01/02/2020" gives page
                        // number 1234, middle text "ABC Some Name", code "ABC", name "Some Name"
                        // and date "01/02/2020".
                        String middleValue = trimmedValue.substring(firstSep, lastSep).trim();
                        int pageNo = 0;
                        int splitSpace = middleValue.indexOf(" ");
                        String pageNoStr = trimmedValue.substring(0, firstSep).trim();
                        // A page number that fails to parse stays 0, and the pageNo > 0 check
                        // below then skips the entry.
                        pageNo = ChineseConverter.toInt(pageNo, pageNoStr, false);
                        // Locale.US keeps the digits ASCII, so 1234 becomes "1234.HK".
                        String hkSymbol = String.format(Locale.US, "%d%s", pageNo, ".HK");
                        // A middle text with no space is a code without a name.
                        String reutersCode = middleValue;
                        if (splitSpace > 0) {
                            reutersCode = middleValue.substring(0, splitSpace).trim();
                        }
                        String stockName = null;
                        if (splitSpace > 0) {
                            stockName = middleValue.substring(splitSpace).trim();
                        }
                        String dateValue = trimmedValue.substring(lastSep).trim();
                        Date tradeDate = ChineseConverter.toDate(0, dateValue, "dd/MM/yyyy");
                        // An entry is applied only when it has a positive page number and a real
                        // trade date.
                        if (pageNo > 0 && !StringUtils.isNullDate(tradeDate)) {
                            QuoteItem item = quoteCache.getItem(pageKey);
                            // Page number, code and symbol are rewritten only when the code
                            // changes, and each change raises its own notice.
                            if (!reutersCode.equals(item.stockCode)) {
                                if (item.pageNo != pageNo) {
                                    item.pageNo = pageNo;
                                    item.notifyChange(QuoteField.PageNo);
                                }
                                if (item.stockCode != reutersCode) {
                                    item.stockCode = reutersCode;
                                    item.notifyChange(QuoteField.StockCode);
                                }
                                String normalizedSymbol = MarketHelper.normalizeSymbol(reutersCode, Market.PM, 4);
                                if (item.symbol != normalizedSymbol) {
                                    item.symbol = normalizedSymbol;
                                    item.notifyChange(QuoteField.Symbol);
                                }
                            }
                            if (!item.firstTradeDate.equals(tradeDate)) {
                                // The existing Date object is updated in place rather than
                                // replaced.
                                item.firstTradeDate.setTime(tradeDate.getTime());
                                item.notifyChange(QuoteField.FirstTradeDate);
                            }
                            item.setName(language, stockName);
                            if (!StringUtils.isBlank(item.symbol)) {
                                String symbol = item.symbol;
                                TradeState tradeState = orderCache;
                                // The alias is stored in both directions, so either symbol
                                // resolves to the other.
                                tradeState.putSymbolAlias(hkSymbol, symbol);
                                tradeState.putSymbolAlias(item.symbol, hkSymbol);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps one response by its type onto the data store, the trade state or a reply model. The
     * pending Event stored under the same request id supplies the reply's type, level, code and
     * status. A reply is routed only when a case produced one.
     */
    public final void handleResponse(JsonRequest request) {
        if (request == null) {
            return;
        }
        // base is null when no pending request matches this id. Some cases check for that and
        // produce no reply.
        AccountInfo base = (AccountInfo) session.getRequest(request.requestId);
        String responseType = request.type;
        BaseModel record = null;
        if (responseType != null) {
            switch (responseType) {
                case "ORDER_BOOK_RESPONSE": {
                    record = buildOrderResponse(request, base);
                    break;
                }
                case "ORDER_BOOK_HISTORY_RESPONSE": {
                    record = buildOrderResponse(request, base);
                    break;
                }
                case "HOLDING": {
                    JSONObject payload = request.getPayload();
                    JSONArray cashArr = StringUtils.getJsonArray(payload, "milaVan");
                    JSONArray stockArr = StringUtils.getJsonArray(payload, "stockHolding");
                    String accountId = StringUtils.getString(payload, "CLIENT_ID");
                    boolean hasAccount = !StringUtils.isEmpty(accountId);
                    DataStore dataStore = this.pageCache;

                    // Cash is applied only when the payload names a client and has at least one
                    // cash entry. Items that fail to parse or lack a currency are skipped.
                    if (hasAccount && cashArr != null && cashArr.length() > 0) {
                        ArrayList<String> familyList = new ArrayList<>();
                        Account account = dataStore.getPortfolio((AccountType) equityType, accountId, true);

                        for (int i = 0; i < cashArr.length(); i++) {
                            JSONObject item = null;
                            try {
                                item = cashArr.getJSONObject(i);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                            if (item != null && StringUtils.isValid(item)) {
                                String currency = StringUtils.getString(item, "currency");
                                if (!StringUtils.isEmpty(currency)) {
                                    Position p = account.getPosition(currency, true);
                                    // A missing field reads as NaN, and NaN never equals itself,
                                    // so an absent value fires its change notification on every
                                    // response, not just when it changes.
                                    double dval = StringUtils.getDouble(item, "availableBal", Double.NaN);
                                    // Each Position field is the one named like the QuoteField
                                    // it is announced under, as the FIX cash holding writes it.
                                    // HOLDING_QUERY_RESPONSE writes the same fields.
                                    if (p.availBalance != dval) {
                                        p.availBalance = dval;
                                        p.notifyChanged(QuoteField.AvailBalance);
                                    }

                                    dval = StringUtils.getDouble(item, "cash_bal", Double.NaN);
                                    p.setCashBalance(dval);

                                    dval = StringUtils.getDouble(item, "cash_hold", Double.NaN);
                                    if (p.cashOnHold != dval) {
                                        p.cashOnHold = dval;
                                        p.notifyChanged(QuoteField.CashOnHold);
                                    }

                                    dval = StringUtils.getDouble(item, "buy_sold_consideration", Double.NaN);
                                    if (p.buySellConsideration != dval) {
                                        p.buySellConsideration = dval;
                                        p.notifyChanged(QuoteField.BuySellConsideration);
                                    }

                                    dval = StringUtils.getDouble(item, "availMargin", Double.NaN);
                                    p.setAvailStockMarginValue(dval);

                                    dval = StringUtils.getDouble(item, "availMktVal", Double.NaN);
                                    if (p.availStockMarketValue != dval) {
                                        p.availStockMarketValue = dval;
                                        p.notifyChanged(QuoteField.AvailStockMarketValue);
                                    }

                                    dval = StringUtils.getDouble(item, "ex_rate", Double.NaN);
                                    if (p.exchangeRate != dval) {
                                        p.exchangeRate = dval;
                                        p.notifyChanged(QuoteField.ExchgRate);
                                    }

                                    dval = StringUtils.getDouble(item, "accrued_interest", Double.NaN);
                                    if (p.accruedInterest != dval) {
                                        p.accruedInterest = dval;
                                        p.notifyChanged(QuoteField.AccruedInterest);
                                    }

                                    dval = StringUtils.getDouble(item, "totalPnl", Double.NaN);
                                    p.setTotalPL(dval);

                                    dval = StringUtils.getDouble(item, "buyingPower", Double.NaN);
                                    p.setPurchasingPower(dval);

                                    // Available cash is the available balance plus the cash on hold, NaN parts skipped
                                    double cumulative;
                                    // Both parts are read back from the Position, so they are the
                                    // values stored just above. For example, balance 100 with hold
                                    // 20 gives 120. NaN with hold 20 gives 20, 100 with hold NaN
                                    // gives 100, and NaN with NaN stays NaN.
                                    if (!Double.isNaN(p.availBalance)) {
                                        cumulative = 0.0 + p.availBalance;
                                    } else {
                                        cumulative = Double.NaN;
                                    }
                                    if (!Double.isNaN(p.cashOnHold)) {
                                        double previous = Double.isNaN(cumulative) ? 0.0 : cumulative;
                                        cumulative = p.cashOnHold + previous;
                                    }
                                    if (p.availCashBalance != cumulative) {
                                        p.availCashBalance = cumulative;
                                        p.notifyChanged(QuoteField.AvailCashBalance);
                                    }

                                    // The watch list becomes the distinct currencies in the order
                                    // they arrived, replacing the previous list.
                                    if (!familyList.contains(currency)) {
                                        familyList.add(currency);
                                    }
                                }
                            }
                        }
                        account.setWatchList(familyList);
                    }

                    // The stock list is built fresh from entries with an instrument code and
                    // handed to the store in one call.
                    if (!StringUtils.isEmpty(accountId) && stockArr != null && stockArr.length() > 0) {
                        ArrayList<StockHolding> holdings = new ArrayList<>();
                        for (int i = 0; i < stockArr.length(); i++) {
                            JSONObject item = null;
                            try {
                                item = stockArr.getJSONObject(i);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                            if (item != null && StringUtils.isValid(item)) {
                                String symbol = StringUtils.getString(item, "instrument_code");
                                String exCode = StringUtils.getString(item, "exchange_code");

                                if (!StringUtils.isEmpty(symbol)) {
                                    StockHolding holding = new StockHolding(accountId, symbol, exCode);
                                    holding.setAvailQty(StringUtils.getLong(item, "avail_qty"));
                                    holding.setMarket(toRegion(exCode));
                                    holding.setHoldForBlock(StringUtils.getLong(item, "hold_qty"));
                                    holding.setLedgerBalQty(StringUtils.getLong(item, "ledgal_bal"));
                                    holding.setUnderduePayQty(StringUtils.getLong(item, "underdue_pay_qty"));
                                    holding.setUnderdueRecQty(StringUtils.getLong(item, "underdue_receive_qty"));
                                    holding.setCostPrice(StringUtils.getDouble(item, "avg_cost", Double.NaN));
                                    holding.setBuyQty(StringUtils.getLong(item, "bought_qty"));
                                    holding.setSellQty(StringUtils.getLong(item, "sold_qty"));
                                    holding.setStockMarketValue(StringUtils.getDouble(item, "avail_mkt_value", Double.NaN));
                                    holding.setMarketPrice(StringUtils.getDouble(item, "last_close_price", Double.NaN));
                                    holding.addName(Language.English, StringUtils.getString(item, "instrument_name"));
                                    holding.addName(Language.TraditionalChinese, StringUtils.getString(item, "instrument_tcname"));
                                    holding.addName(Language.SimplifiedChinese, StringUtils.getString(item, "instrument_scname"));
                                    holdings.add(holding);
                                }
                            }
                        }

                        dataStore.updateStockHoldings(holdings, accountId, true, false);
                    }
                    break;
                }
                case "EXCHANGE_RATE_QUERY_RESPONSE": {
                    // Exchange-rate responses are accepted and ignored, and nothing is routed.
                    break;
                }
                case "ORDER": {
                    JSONObject payload = request.getPayload();
                    String accountId = StringUtils.getString(payload, "CLIENT_ID");
                    String status = StringUtils.getString(payload, "status");

                    // A payload whose lowercase status is TX is dropped without touching the
                    // store. A missing status is processed. JSON keys are case-sensitive, so this
                    // field is separate from Status, which is read below.
                    if (status == null || !status.equals("TX")) {
                        String orderId = StringUtils.getString(payload, "SysOrderNo");
                        String symbol = StringUtils.getString(payload, "StockCD");

                        // Both the system order number and the stock code are required, otherwise
                        // the order is ignored.
                        if (!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(symbol)) {
                            String marketId = StringUtils.getString(payload, "MarketID");
                            String state = StringUtils.getString(payload, "Status");
                            String orderType = convertOrderType(StringUtils.getString(payload, "OrderType"));
                            Side side = toSideType(StringUtils.getString(payload, "Side"));

                            // These flags test the converted order type, not the raw OrderType
                            // field.
                            boolean type212 = orderType != null && orderType.equals("212");
                            boolean type203 = orderType != null && orderType.equals("203");
                            boolean type206 = orderType != null && orderType.equals("206");
                            boolean type204 = orderType != null && orderType.equals("204");
                            boolean type202 = orderType != null && orderType.equals("202");
                            boolean type211 = orderType != null && orderType.equals("211");

                            double limitPrice = StringUtils.getDouble(payload, "HIGHER_PRICE", Double.NaN);
                            double triggerPrice = StringUtils.getDouble(payload, "LOWER_PRICE", Double.NaN);
                            boolean isBuy = side == Side.Buy;
                            double refPrice = StringUtils.getDouble(payload, "Price", Double.NaN);

                            // Spread the reported prices over price, limit and trigger by order type
                            double price;
                            if (!type206) {
                                if (type203) {
                                    limitPrice = triggerPrice;
                                    price = refPrice;
                                    triggerPrice = Double.NaN;
                                } else if (!type202 && !type204) {
                                    if (type211) {
                                        price = limitPrice;
                                        limitPrice = refPrice;
                                    } else {
                                        price = refPrice;
                                        triggerPrice = Double.NaN;
                                        limitPrice = Double.NaN;
                                    }
                                } else {
                                    // A null or unrecognised side counts as not Buy, so it takes
                                    // LOWER_PRICE as the limit here, the same as a sell.
                                    if (!isBuy) {
                                        limitPrice = triggerPrice;
                                    }
                                    price = refPrice;
                                    triggerPrice = Double.NaN;
                                }
                            } else {
                                price = refPrice;
                                triggerPrice = Double.NaN;
                            }

                            Order2 order = new Order2(orderId);
                            order.setOrn(StringUtils.getString(payload, "OrderID"));
                            order.setStockCode(symbol);
                            order.setSide(side);
                            order.setRawPrice(price);
                            order.setQty(StringUtils.getLong(payload, "Qty"));
                            order.setExecQty(StringUtils.getLong(payload, "ExeQty"));
                            order.setOrderRouteDest(StringUtils.getString(payload, "Destination"));
                            order.setOrderType(orderType);
                            order.setValidity(StringUtils.getDate(payload, "GTD", this.orderCache.passLength, "yyyyMMdd-HHmmss"));
                            // Status and status detail both come from the same Status text.
                            order.setStatus(toStatusFromText(state));
                            order.setStatusDetail(toStatusFromText(state));
                            // An order with no amend flag is treated as amendable.
                            order.setAllowAmend(StringUtils.getBoolean(payload, "ALLOW_AMEND_FLG", true));
                            order.setRawTriggerPrice(triggerPrice);
                            order.setRawLimitPrice(limitPrice);
                            order.setClientId(accountId);
                            order.setExchange(toCountryCode(marketId));
                            order.setInputTime(StringUtils.getDate(payload, "SubmitTime", this.orderCache.passLength, "yyyyMMdd-HHmmss"));
                            order.setLastInstrTime(StringUtils.getDate(payload, "LastUpdDt", this.orderCache.passLength, "yyyyMMdd-HHmmss"));
                            order.setStockName(Language.English, StringUtils.getString(payload, "Ename"));
                            order.setStockName(Language.TraditionalChinese, StringUtils.getString(payload, "TName"));
                            order.setStockName(Language.SimplifiedChinese, StringUtils.getString(payload, "SName"));

                            Market region = toRegion(order.exchange);
                            // For a type 012 order on the local exchange, the route destination
                            // supplies the market instead, unless it maps to no region.
                            if (order.orderType != null && order.orderType.equals("012") && region == Market.Local) {
                                Market mkt = toRegion(order.orderRouteDest);
                                if (mkt != Market.None) {
                                    region = mkt;
                                }
                            }
                            order.setMarket(region);

                            pageCache.updateOrder(order, false, false);
                        }
                    }
                    break;
                }

                case "CHANGE_PASSWORD_RESPONSE": {
                    JSONObject payload = request.getPayload();
                    boolean success = request.success;
                    boolean needOtp;

                    // Only a successful, completed change clears a forced-password-change state.
                    // Any other failure without OTP999 leaves the connection status untouched.
                    if (success && request.hasResult) {
                        if (this.orderCache.tradeReqStatus == ConnStatus.ForceChgPW) {
                            this.orderCache.setTradeReqStatus(ConnStatus.Connected);
                        }
                        needOtp = false;
                    } else {
                        String err = request.errorCode;
                        if (err != null && err.equals("OTP999")) {
                            JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                            if (result != null) {
                                int ttl = StringUtils.getInt(result, "OTP_VALID_TIME", -1);
                                Date time = StringUtils.getDate(result, "REQUEST_TIME", this.orderCache.passLength, "HH:mm:ss");
                                String mobile = StringUtils.getString(result, "OTP_SENT_SMS_NO");
                                String email = StringUtils.getString(result, "OTP_SENT_EMAIL");
                                String method = "T";
                                // The OTP delivery method is decided here. It is S when an SMS
                                // number was sent, E when only an email was sent (the email then
                                // goes in the SMS-number slot), A when neither was sent, and T
                                // when the request time is missing or the validity is not
                                // positive. In the T and A cases the number is stored as an empty
                                // string.
                                if (!StringUtils.isNullDate(time) && ttl > 0) {
                                    if (!StringUtils.isEmpty(mobile)) {
                                        method = "S";
                                    } else if (!StringUtils.isEmpty(email)) {
                                        mobile = email;
                                        method = "E";
                                    } else {
                                        method = "A";
                                        mobile = "";
                                    }
                                } else {
                                    mobile = "";
                                }
                                this.orderCache.setSmsNum(mobile);
                                this.orderCache.setOtpMethod(method);
                                // The validity is forced to 0 only when the request time is
                                // missing. With a valid time and no OTP_VALID_TIME the stored wait
                                // time stays -1.
                                if (StringUtils.isNullDate(time)) {
                                    ttl = 0;
                                }
                                this.orderCache.setOtpWaitTime(ttl);
                                this.orderCache.setOtpReqTime(time);
                            }
                            needOtp = true;
                        } else {
                            needOtp = false;
                        }
                    }

                    // Listeners are notified only when the OTP-needed flag actually flips.
                    if (this.orderCache.pendingFlag != needOtp) {
                        this.orderCache.pendingFlag = needOtp;
                        this.orderCache.notifyChanged(QuoteField.IsNeedOTPChgPwd);
                    }

                    // For this response type the pending request must be an AccountRecord or
                    // absent, otherwise the cast throws.
                    app.request.AccountRecord view = (app.request.AccountRecord) base;
                    if (view != null) {
                        // This check uses success alone, while the OTP logic above also requires
                        // done.
                        if (request.success) {
                            String userId = view.userId;
                            // Contact details are copied into the trade state only when the
                            // changed user matches quaternaryId. The same value goes to both phone
                            // and cityCode.
                            if (userId != null && userId.equals(this.orderCache.quaternaryId)) {
                                this.orderCache.phone = this.orderCache.cityCode = view.contactValue;
                                this.orderCache.isSafeMode = true;
                                if (DataProvider.isReady && view.userId.equals(this.orderCache.contactEmail)) {
                                    this.orderCache.contactPhone = view.contactValue;
                                }
                                DeviceInfo.getInstance().refresh();
                            }
                        }

                        // A reply is built whether or not the change succeeded, and it carries the
                        // server error and the OTP-needed flag.
                        BaseModel resp = new BaseModel(base.id, request.success);
                        resp.type = base.subType;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.needOtp = needOtp;
                        record = resp;
                    }
                    break;
                }

                case "LOGIN_RESPONSE": {
                    JSONObject payload = request.getPayload();
                    JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                    if (request.success && request.hasResult) {
                        String hint = StringUtils.getString(result, "INFOBASE_PARAM");
                        String clientId = StringUtils.getString(payload, "CLIENT_ID");
                        this.orderCache.setCurrClientId(clientId);
                        this.orderCache.setLastClientId(clientId);
                        this.orderCache.addClientGroup(this.orderCache.currClientId);
                        // The bank account and device id are filled only on the first login with
                        // an empty bank account. Later logins keep the earlier values.
                        if (StringUtils.isEmpty(this.orderCache.bankAccount)) {
                            this.orderCache.bankAccount = StringUtils.getString(result, "FSEC");
                            DeviceInfo deviceInfo = this.sender.deviceInfo;
                            String qid = this.orderCache.quaternaryId;
                            deviceInfo.setDeviceId(qid);
                        }
                        this.orderCache.bankName = StringUtils.getString(payload, "SESSION_KEY");
                        this.orderCache.taxCode = StringUtils.getString(result, "SITE_ID");
                        this.orderCache.docType = StringUtils.isEmpty(hint)
                            ? ""
                            : ChineseConverter.convert(hint);
                        boolean forceChg = StringUtils.getBoolean(result, "FORCE_CHG_PWD", false);
                        // Safe mode is off exactly when the server demands a password change.
                        this.orderCache.isSafeMode = !forceChg;
                        // This break skips the OTP fields below, which apply only to a login that
                        // did not complete. Neither login path routes a reply.
                        break;
                    }

                    int ttl = StringUtils.getInt(payload, "OTP_VALID_TIME", -1);
                    Date time = StringUtils.getDate(payload, "REQUEST_TIME", this.orderCache.passLength, "HH:mm:ss");
                    String mobile = StringUtils.getString(payload, "OTP_SENT_SMS_NO");
                    String email = StringUtils.getString(payload, "OTP_SENT_EMAIL");
                    String method = "Z";
                    // The login OTP path uses its own codes. It is Z when the time or validity is
                    // missing and X when neither a number nor an email was sent, and the number is
                    // stored as null, not "". The wait time is stored as read, so it can be -1
                    // even when the time is missing.
                    if (!StringUtils.isNullDate(time) && ttl > 0) {
                        if (!StringUtils.isEmpty(mobile)) {
                            method = "S";
                        } else if (!StringUtils.isEmpty(email)) {
                            mobile = email;
                            method = "E";
                        } else {
                            method = "X";
                            mobile = null;
                        }
                    } else {
                        mobile = null;
                    }
                    this.orderCache.setOtpMethod(method);
                    this.orderCache.setSmsNum(mobile);
                    this.orderCache.setOtpReqTime(time);
                    this.orderCache.setOtpWaitTime(ttl);
                    break;
                }

                case "CONSIDERATION_RESPONSE": {
                    record = toFeeInfo(request, base);
                    break;
                }

                case "FUND_CONSIDERATION_RESPONSE": {
                    record = toFundOrder(request, base);
                    break;
                }

                case "FUND_NEW_ORDER_RESPONSE": {
                    OrderEvent newRecord = new OrderEvent(base.id, request.success);
                    newRecord.type = base.subType;
                    newRecord.level = base.level;
                    newRecord.code = base.code;
                    newRecord.subtitle = request.errorCode;
                    newRecord.note = request.errorMessage;
                    newRecord.status = base.mainType;

                    JSONObject payload = request.getPayload();
                    if (request.success) {
                        String side = StringUtils.getString(payload, "SIDE");
                        newRecord.orderRef = StringUtils.getString(payload, "ORDER_ID");
                        // A fund order counts as a buy unless SIDE is exactly S, so a missing side
                        // means buy. The reply fields above are read from base, so this case needs
                        // a pending request.
                        newRecord.isBuy = side == null || !side.equals("S");
                    }
                    record = newRecord;
                    break;
                }
                case "FUND_CANCEL_ORDER_RESPONSE": {
                    record = toOrderEvent(request, base);
                    break;
                }
                case "FUND_INFO_QUERY_RESPONSE": {
                    if (request.success && request.hasResult) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        JSONArray items = StringUtils.getJsonArray(result, "FUND_INFO");

                        // The list stays null when the result has no FUND_INFO entries, and that
                        // null is what goes to the store below.
                        ArrayList<EventInfo> list = null;
                        if (items != null && items.length() > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = items.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String fundId = StringUtils.getString(item, "FUND_ID");
                                if (!StringUtils.isEmpty(fundId)) {
                                    EventInfo avail = new EventInfo(fundId);
                                    if (item != null) {
                                        String enFundName = StringUtils.getString(item, "FUND_ENAME");
                                        initConfig();
                                        String chFundName = StringUtils.getStringOrNull(item, "FUND_CNAME");
                                        // The Simplified Chinese name is converted from the
                                        // Traditional one, and a missing Traditional name leaves
                                        // both null.
                                        String chSimp = chFundName != null
                                            ? ChineseConverter.toSimplified(chFundName)
                                            : null;
                                        String engDesc = StringUtils.getString(item, "ENG_DESC");
                                        initConfig();
                                        String chDesc = StringUtils.getStringOrNull(item, "CHI_DESC");
                                        String chDescSimp = chDesc != null
                                            ? ChineseConverter.toSimplified(chDesc)
                                            : null;
                                        double dval = Double.NaN;

                                        String marketId = StringUtils.getString(item, "MARKETID");
                                        // Each EventInfo is created fresh for this item, so these
                                        // checks compare against its initial field values. The
                                        // fields carry fund data under other names: code is
                                        // MARKETID, shortName FUND_CODE, market HYPERLINK,
                                        // category CURRENCY, source FUND_CLASS, owner FUND_STATUS,
                                        // note EXCHANGE, reference RISK_SCORE, openValue MIN_AMT,
                                        // closeValue SUB_FEE and highValue LAST_CLOSE_PRICE.
                                        String strVal = avail.code;
                                        // The second clause compares references, so equal strings
                                        // held in different objects still count as a change and
                                        // notify. The same holds for every string check in this
                                        // loop and in the fund order book.
                                        if ((strVal != null && marketId != null && !strVal.equals(marketId))
                                            || avail.code != marketId) {
                                            avail.code = marketId;
                                            avail.notifyChanged(QuoteField.Market);
                                        }

                                        String fundCode = StringUtils.getString(item, "FUND_CODE");
                                        strVal = avail.shortName;
                                        if ((strVal != null && fundCode != null && !strVal.equals(fundCode))
                                            || avail.shortName != fundCode) {
                                            avail.shortName = fundCode;
                                            avail.notifyChanged(QuoteField.FundCode);
                                        }

                                        String fundLink = StringUtils.getString(item, "HYPERLINK");
                                        strVal = avail.market;
                                        if ((strVal != null && fundLink != null && !strVal.equals(fundLink))
                                            || avail.market != fundLink) {
                                            avail.market = fundLink;
                                            avail.notifyChanged(QuoteField.HyperLink);
                                        }

                                        String currency = StringUtils.getString(item, "CURRENCY");
                                        strVal = avail.category;
                                        if ((strVal != null && currency != null && !strVal.equals(currency))
                                            || avail.category != currency) {
                                            avail.category = currency;
                                            avail.notifyChanged(QuoteField.Currency);
                                        }

                                        String fundClass = StringUtils.getString(item, "FUND_CLASS");
                                        strVal = avail.source;
                                        if ((strVal != null && fundClass != null && !strVal.equals(fundClass))
                                            || avail.source != fundClass) {
                                            avail.source = fundClass;
                                            avail.notifyChanged(QuoteField.FundClass);
                                        }

                                        dval = StringUtils.getDouble(item, "MIN_AMT", Double.NaN);
                                        if (avail.openValue != dval) {
                                            avail.openValue = dval;
                                            avail.notifyChanged(QuoteField.SubscribeMinAmt);
                                        }

                                        dval = StringUtils.getDouble(item, "SUB_FEE", Double.NaN);
                                        if (avail.closeValue != dval) {
                                            avail.closeValue = dval;
                                            avail.notifyChanged(QuoteField.SubscribeFeeRate);
                                        }

                                        avail.setStartTime(StringUtils.getDate(item, "START_TIME", this.orderCache.passLength, "yyyy-MM-dd HH:mm:ss"));
                                        avail.setEndTime(StringUtils.getDate(item, "END_TIME", this.orderCache.passLength, "yyyy-MM-dd HH:mm:ss"));

                                        String status = StringUtils.getString(item, "FUND_STATUS");
                                        strVal = avail.owner;
                                        if ((strVal != null && status != null && !strVal.equals(status))
                                            || avail.owner != status) {
                                            avail.owner = status;
                                            avail.notifyChanged(QuoteField.Status);
                                        }

                                        String exchange = StringUtils.getString(item, "EXCHANGE");
                                        strVal = avail.note;
                                        if ((strVal != null && exchange != null && !strVal.equals(exchange))
                                            || avail.note != exchange) {
                                            avail.note = exchange;
                                            avail.notifyChanged(QuoteField.ExchangeRaw);
                                        }

                                        String riskScore = StringUtils.getString(item, "RISK_SCORE");
                                        strVal = avail.reference;
                                        if ((strVal != null && riskScore != null && !strVal.equals(riskScore))
                                            || avail.reference != riskScore) {
                                            avail.reference = riskScore;
                                            avail.notifyChanged(QuoteField.RiskScore);
                                        }

                                        dval = StringUtils.getDouble(item, "LAST_CLOSE_PRICE", Double.NaN);
                                        if (avail.highValue != dval) {
                                            avail.highValue = dval;
                                            avail.notifyChanged(QuoteField.PrevClose);
                                        }

                                        avail.setLongName(Language.English, enFundName);
                                        avail.setLongName(Language.TraditionalChinese, chFundName);
                                        avail.setLongName(Language.SimplifiedChinese, chSimp);
                                        avail.setDescription(Language.English, engDesc);
                                        avail.setDescription(Language.TraditionalChinese, chDesc);
                                        avail.setDescription(Language.SimplifiedChinese, chDescSimp);
                                    }
                                    list.add(avail);
                                }
                            }
                        }

                        pageCache.updateFundAvails(list);
                    }

                    // A reply is produced whenever a pending request exists, even when the query
                    // failed or was not done.
                    if (base != null) {
                        BaseModel resp = new BaseModel(base.id, request.success);
                        resp.type = base.subType;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.status = base.mainType;
                        record = resp;
                    }
                    break;
                }
                case "FUND_HOLD_QTY_QUERY_RESPONSE": {
                    JSONObject payload = request.getPayload();
                    if (request.success && StringUtils.isValid(payload)) {
                        String symbol = StringUtils.getString(payload, "FUND_ID");
                        double qty = StringUtils.getDouble(payload, "NET_STOCK_HOLDING", Double.NaN);
                        // Only a fund already known to the store is updated. weight carries the
                        // net holding quantity.
                        EventInfo avail = pageCache.getFundAvail(symbol, false);
                        if (avail != null) {
                            if (avail.weight != qty) {
                                avail.weight = qty;
                                avail.notifyChanged(QuoteField.HoldQty);
                            }
                        }
                    }

                    if (base != null) {
                        BaseModel resp = new BaseModel(base.id, request.success);
                        resp.type = base.subType;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.status = base.mainType;
                        record = resp;
                    }
                    break;
                }
                case "FUND_ORDER_BOOK_QUERY_RESPONSE": {
                    if (request.success && request.hasResult) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        JSONArray items = StringUtils.getJsonArray(result, "FUND_ORDER_BOOK");

                        ArrayList<Order> list = null;
                        if (items != null && items.length() > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = items.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String orderId = StringUtils.getString(item, "ORDER_ID");
                                if (!StringUtils.isEmpty(orderId)) {
                                    Order avail = new Order(orderId);
                                    if (item != null) {
                                        String enFundName = StringUtils.getString(item, "FUND_ENAME");
                                        initConfig();
                                        String chFundName = StringUtils.getStringOrNull(item, "FUND_CNAME");
                                        String chSimp = chFundName != null
                                            ? ChineseConverter.toSimplified(chFundName)
                                            : null;
                                        double dval = Double.NaN;
                                        Side sideVal = toSideType(StringUtils.getString(item, "SIDE"));
                                        avail.setTradeTime(StringUtils.getDate(item, "TRADE_DATE", this.orderCache.passLength, "yyyy-MM-dd HH:mm:ss"));
                                        // The Order fields carry fund order data under other
                                        // names: orderType is the side, orderNo EXCHANGE, symbol
                                        // MARKETID, exchange FUND_ID, currency FUND_CODE, account
                                        // CURRENCY, quantity BUY_AMT, unitPrice TRADING_FEE,
                                        // remark CHANNEL, status PROC_STATUS, sequence
                                        // SELL_ORDER_QTY and limitPrice REDEEM_AMT.
                                        if (avail.orderType != sideVal) {
                                            avail.orderType = sideVal;
                                            avail.notifyChanged(QuoteField.BSType);
                                        }

                                        String value = StringUtils.getString(item, "EXCHANGE");
                                        String strVal = avail.orderNo;
                                        if ((strVal != null && value != null && !strVal.equals(value))
                                            || avail.orderNo != value) {
                                            avail.orderNo = value;
                                            avail.notifyChanged(QuoteField.ExchangeRaw);
                                        }

                                        String mktId = StringUtils.getString(item, "MARKETID");
                                        strVal = avail.symbol;
                                        if ((strVal != null && mktId != null && !strVal.equals(mktId))
                                            || avail.symbol != mktId) {
                                            avail.symbol = mktId;
                                            avail.notifyChanged(QuoteField.Market);
                                        }

                                        String fundId = StringUtils.getString(item, "FUND_ID");
                                        strVal = avail.exchange;
                                        if ((strVal != null && fundId != null && !strVal.equals(fundId))
                                            || avail.exchange != fundId) {
                                            avail.exchange = fundId;
                                            avail.notifyChanged(QuoteField.FundId);
                                        }

                                        String fundCode = StringUtils.getString(item, "FUND_CODE");
                                        strVal = avail.currency;
                                        if ((strVal != null && fundCode != null && !strVal.equals(fundCode))
                                            || avail.currency != fundCode) {
                                            avail.currency = fundCode;
                                            avail.notifyChanged(QuoteField.FundCode);
                                        }

                                        String currency = StringUtils.getString(item, "CURRENCY");
                                        strVal = avail.account;
                                        if ((strVal != null && currency != null && !strVal.equals(currency))
                                            || avail.account != currency) {
                                            avail.account = currency;
                                            avail.notifyChanged(QuoteField.Currency);
                                        }

                                        dval = StringUtils.getDouble(item, "BUY_AMT", Double.NaN);
                                        if (avail.quantity != dval) {
                                            avail.quantity = dval;
                                            avail.notifyChanged(QuoteField.SubscribeAmt);
                                        }

                                        dval = StringUtils.getDouble(item, "TRADING_FEE", Double.NaN);
                                        if (avail.unitPrice != dval) {
                                            avail.unitPrice = dval;
                                            avail.notifyChanged(QuoteField.TradingFee);
                                        }

                                        String channel = StringUtils.getString(item, "CHANNEL");
                                        strVal = avail.remark;
                                        if ((strVal != null && channel != null && !strVal.equals(channel))
                                            || avail.remark != channel) {
                                            avail.remark = channel;
                                            avail.notifyChanged(QuoteField.Channel);
                                        }

                                        String status = StringUtils.getString(item, "PROC_STATUS");
                                        strVal = avail.status;
                                        if ((strVal != null && status != null && !strVal.equals(status))
                                            || avail.status != status) {
                                            avail.status = status;
                                            avail.notifyChanged(QuoteField.Status);
                                        }

                                        avail.setSubmitTime(StringUtils.getDate(item, "SUBMIT_DT", this.orderCache.passLength, "yyyy-MM-dd HH:mm:ss"));

                                        double dvalue = Double.NaN;
                                        Date date = StringUtils.getDate(item, "APP_DEALING_TIME", this.orderCache.passLength, "yyyy-MM-dd HH:mm:ss");
                                        Date dealingTime = avail.expireTime;
                                        // An existing Date object is updated in place with
                                        // setTime, so every holder of that same instance sees the
                                        // new time. A new instance is assigned only when none is
                                        // set.
                                        if ((dealingTime != null && !dealingTime.equals(date))
                                            || avail.expireTime != date) {
                                            Date current = avail.expireTime;
                                            if (current != null) {
                                                current.setTime(date.getTime());
                                            } else {
                                                avail.expireTime = date;
                                            }
                                            avail.notifyChanged(QuoteField.AppDealingTime);
                                        }

                                        Date crcDate = StringUtils.getDate(item, "APP_CRC_TIME", this.orderCache.passLength, "yyyy-MM-dd HH:mm:ss");
                                        Date crcTime = avail.cancelTime;
                                        if ((crcTime != null && !crcTime.equals(crcDate))
                                            || avail.cancelTime != crcDate) {
                                            Date current = avail.cancelTime;
                                            if (current != null) {
                                                current.setTime(crcDate.getTime());
                                            } else {
                                                avail.cancelTime = crcDate;
                                            }
                                            avail.notifyChanged(QuoteField.AppCRCTime);
                                        }

                                        long lval = StringUtils.getLong(item, "SELL_ORDER_QTY");
                                        if (avail.sequence != lval) {
                                            avail.sequence = lval;
                                            avail.notifyChanged(QuoteField.RedeemQty);
                                        }

                                        dvalue = StringUtils.getDouble(item, "REDEEM_AMT", Double.NaN);
                                        if (avail.limitPrice != dvalue) {
                                            avail.limitPrice = dvalue;
                                            avail.notifyChanged(QuoteField.RedeemAmt);
                                        }

                                        avail.setLongName(Language.English, enFundName);
                                        avail.setLongName(Language.TraditionalChinese, chFundName);
                                        avail.setLongName(Language.SimplifiedChinese, chSimp);
                                    }
                                    list.add(avail);
                                }
                            }
                        }

                        pageCache.updateFundOrders(list);
                    }

                    if (base != null) {
                        BaseModel resp = new BaseModel(base.id, request.success);
                        resp.type = base.subType;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.status = base.mainType;
                        record = resp;
                    }
                    break;
                }
                case "STOCKINFO_QUERY_RESPONSE": {
                    record = buildInstrumentResponse(request, base);
                    break;
                }
                case "ORDER_PLACEMENT_RESPONSE": {
                    record = toCancelOrder(request, base);
                    break;
                }
                case "ORDER_AMENDMENT_RESPONSE": {
                    // Only an EquityEvent pending request yields a reply. Anything else, including
                    // none, routes nothing.
                    if (base instanceof EquityEvent) {
                        EquityEvent view = (EquityEvent) base;
                        OrderEvent modRecord = new OrderEvent(base.id, request.success);
                        modRecord.type = view.subType;
                        modRecord.level = view.level;
                        modRecord.code = view.code;
                        modRecord.status = view.mainType;
                        modRecord.orderRef = base.orderRef;
                        modRecord.cancelRef = base.cancelRef;
                        modRecord.subtitle = request.errorCode;
                        modRecord.note = request.errorMessage;
                        record = modRecord;
                        break;
                    }
                    record = null;
                    break;
                }
                case "ORDER_CANCELLATION_RESPONSE": {
                    // Without a pending request there is nothing to reply to.
                    if (base == null) {
                        record = null;
                        break;
                    }
                    OrderEvent view = new OrderEvent(base.id, request.success);
                    record = view;
                    view.type = base.subType;
                    view.level = base.level;
                    view.code = base.code;
                    view.status = base.mainType;
                    view.orderRef = base.orderRef;
                    view.cancelRef = base.cancelRef;
                    view.subtitle = request.errorCode;
                    view.note = request.errorMessage;
                    break;
                }

                case "HEARTBEAT": {
                    // Heartbeats never route a reply, but the pending entry is still released
                    // below.
                    onHeartbeat(request);
                    record = null;
                    break;
                }

                case "ORDER_TICKET_DATA_RESPONSE": {
                    if (request.success && request.hasResult) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        JSONArray items = StringUtils.getJsonArray(result, "ALL_MATCHING_TYPE");
                        boolean hasItems = items != null && items.length() > 0;
                        if (hasItems) {
                            // Old localized strings are dropped only when the new list has at
                            // least one entry, so an empty or missing list keeps the previous
                            // strings.
                            orderCache.clearLocalizedStrings();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = items.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                if (item != null) {
                                    String code = StringUtils.getString(item, "CODE");
                                    String type = StringUtils.getString(item, "TYPE");
                                    String ename = StringUtils.getString(item, "ENAME");
                                    String tname = StringUtils.getString(item, "TNAME");
                                    String sname = StringUtils.getString(item, "SNAME");
                                    // Each matching type is registered under both its TYPE key and
                                    // its CODE key in all three languages. Entries without a CODE
                                    // are skipped entirely.
                                    if (!StringUtils.isEmpty(code)) {
                                        orderCache.putLocalizedString(Language.English, type, ename);
                                        orderCache.putLocalizedString(Language.TraditionalChinese, type, tname);
                                        orderCache.putLocalizedString(Language.SimplifiedChinese, type, sname);
                                        orderCache.putLocalizedString(Language.English, code, ename);
                                        orderCache.putLocalizedString(Language.TraditionalChinese, code, tname);
                                        orderCache.putLocalizedString(Language.SimplifiedChinese, code, sname);
                                        if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(type)) {
                                            // fieldMap is locked while it is written, and the
                                            // code-to-type entry is added only when both values
                                            // are present.
                                            synchronized (this.orderCache.fieldMap) {
                                                this.orderCache.fieldMap.put(code, type);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Markets are processed even when the matching-type list above was empty.
                        JSONArray markets = StringUtils.getJsonArray(result, "MARKET");
                        if (markets != null && markets.length() > 0) {
                            for (int i = 0; i < markets.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = markets.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String value = StringUtils.getString(item, "VALUE");
                                JSONArray matchingTypes = StringUtils.getJsonArray(item, "MATCHING_TYPE");
                                JSONArray gtdDates = StringUtils.getJsonArray(item, "GOOD_TILL_DATE");
                                Market market = toRegion(value);
                                // Markets that map to no region are ignored. For each known
                                // region, the order types, GTD dates and GTD-capable codes replace
                                // the previous lists wholesale, in response order.
                                if (market != Market.None) {
                                    ArrayList<String> matchTypes = new ArrayList<>();
                                    ArrayList<String> gtdSpt = new ArrayList<>();
                                    ArrayList<Date> gtdDateList = new ArrayList<>();
                                    ExchangeInfo info = orderCache.getExchangeInfoFor(market, true);
                                    for (int j = 0; matchingTypes != null && j < matchingTypes.length(); j++) {
                                        JSONObject sub = null;
                                        try {
                                            sub = matchingTypes.getJSONObject(j);
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        String code = StringUtils.getString(sub, "CODE");
                                        boolean supportGtd = StringUtils.getBoolean(sub, "SUPPORT_GTD", false);
                                        if (!StringUtils.isEmpty(code)) {
                                            matchTypes.add(code);
                                            if (supportGtd) {
                                                gtdSpt.add(code);
                                            }
                                        }
                                    }

                                    for (int j = 0; gtdDates != null && j < gtdDates.length(); j++) {
                                        JSONObject d = null;
                                        try {
                                            d = gtdDates.getJSONObject(j);
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        Date dt = StringUtils.getDate(d, "DATE", this.orderCache.passLength, "yyyy-MM-dd");
                                        // Dates that fail to parse are left out, so the GTD date
                                        // list can be shorter than the response array.
                                        if (!StringUtils.isNullDate(dt)) {
                                            gtdDateList.add(dt);
                                        }
                                    }

                                    info.setOrderTypes(matchTypes);
                                    info.setGtdDates(gtdDateList);
                                    info.setGtdCodes(gtdSpt);
                                }
                            }
                        }
                    }
                    break;
                }

                case "HOLDING_QUERY_RESPONSE": {
                    boolean success = request.success && request.hasResult;
                    if (success) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        String finalClientId = StringUtils.getString(payload, "CLIENT_ID");
                        // These keys sit under RESULT and are upper-case, while the HOLDING push
                        // uses lower-case keys at the top level. Both map onto the same models.
                        JSONArray cashArr = StringUtils.getJsonArray(result, "CASH_HOLDING");
                        DataStore store = this.pageCache;

                        if (cashArr != null && cashArr.length() > 0) {
                            Account account = store.getPortfolio((AccountType) equityType, finalClientId, true);
                            ArrayList<String> codes = new ArrayList<>();
                            for (int i = 0; i < cashArr.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = cashArr.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String currencyCode = StringUtils.getString(item, "CURRENCY_CODE");
                                if (!StringUtils.isEmpty(currencyCode)) {
                                    Position p = account.getPosition(currencyCode, true);
                                    if (item != null && p != null) {
                                        double dval = StringUtils.getDouble(item, "AVAILABLE_BAL", Double.NaN);
                                        if (p.availBalance != dval) {
                                            p.availBalance = dval;
                                            p.notifyChanged(QuoteField.AvailBalance);
                                        }

                                        dval = StringUtils.getDouble(item, "CASH_BALANCE", Double.NaN);
                                        p.setCashBalance(dval);

                                        dval = StringUtils.getDouble(item, "CASH_ON_HOLD", Double.NaN);
                                        if (p.cashOnHold != dval) {
                                            p.cashOnHold = dval;
                                            p.notifyChanged(QuoteField.CashOnHold);
                                        }

                                        dval = StringUtils.getDouble(item, "BUY_SOLD_CONSIDERATION", Double.NaN);
                                        if (p.buySellConsideration != dval) {
                                            p.buySellConsideration = dval;
                                            p.notifyChanged(QuoteField.BuySellConsideration);
                                        }

                                        dval = StringUtils.getDouble(item, "AVAILABLE_MARGIN_VAL", Double.NaN);
                                        p.setAvailStockMarginValue(dval);

                                        dval = StringUtils.getDouble(item, "AVAILABLE_MKT_VAL", Double.NaN);
                                        if (p.availStockMarketValue != dval) {
                                            p.availStockMarketValue = dval;
                                            p.notifyChanged(QuoteField.AvailStockMarketValue);
                                        }

                                        dval = StringUtils.getDouble(item, "EX_RATE", Double.NaN);
                                        if (p.exchangeRate != dval) {
                                            p.exchangeRate = dval;
                                            p.notifyChanged(QuoteField.ExchgRate);
                                        }

                                        dval = StringUtils.getDouble(item, "ACCRUED_INTEREST", Double.NaN);
                                        if (p.accruedInterest != dval) {
                                            p.accruedInterest = dval;
                                            p.notifyChanged(QuoteField.AccruedInterest);
                                        }

                                        dval = StringUtils.getDouble(item, "TOTAL_PNL", Double.NaN);
                                        p.setTotalPL(dval);

                                        dval = StringUtils.getDouble(item, "BUYING_POWER", Double.NaN);
                                        p.setPurchasingPower(dval);
                                    }

                                    // Codes are added in response order and duplicates are kept.
                                    // Unlike HOLDING, the available cash (availCashBalance) is not
                                    // recomputed in this case.
                                    codes.add(currencyCode);
                                }
                            }
                            account.setWatchList(codes);
                        }

                        JSONArray stockArr = StringUtils.getJsonArray(result, "STOCK_HOLDING");
                        if (stockArr != null && stockArr.length() > 0) {
                            for (int i = 0; i < stockArr.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = stockArr.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String code = StringUtils.getString(item, "INSTRUMENT_CODE");
                                String exchangeCode = StringUtils.getString(item, "EXCHG_CD");
                                StockHolding holding = null;
                                // Known holdings are updated in place. An unknown one is
                                // registered with the store before its fields are filled, so it
                                // stays in the store even if its item failed to parse. Holdings
                                // absent from this response are left as they are.
                                boolean hasStockHolding = store.hasStockHolding(finalClientId, code, exchangeCode);
                                if (hasStockHolding) {
                                    holding = store.getStockHolding(finalClientId, code, exchangeCode, false);
                                } else {
                                    holding = new StockHolding(finalClientId, code, exchangeCode);
                                    store.updateStockHolding(holding);
                                }

                                if (item != null && holding != null) {
                                    // The market comes from the holding's secondaryCode, not from
                                    // this item's EXCHG_CD, so an existing holding keeps its
                                    // stored value.
                                    Market market = toRegion(holding.secondaryCode);
                                    holding.setAvailQty(StringUtils.getLong(item, "AVAILABLE_QUANTITY"));
                                    holding.setMarket(market);
                                    holding.setHoldForBlock(StringUtils.getLong(item, "HOLD_QUANTITY"));
                                    holding.setLedgerBalQty(StringUtils.getLong(item, "LEDGAR_BAL"));
                                    holding.setUnderduePayQty(StringUtils.getLong(item, "UNDER_DUE_PAY_QTY"));
                                    holding.setUnderdueRecQty(StringUtils.getLong(item, "UNDER_DUE_REC_QTY"));
                                    holding.setCostPrice(StringUtils.getDouble(item, "CURRENT_AVG_COST", Double.NaN));
                                    holding.setBuyQty(StringUtils.getLong(item, "TODAY_BOUGHT_QTY"));
                                    holding.setSellQty(StringUtils.getLong(item, "TODAY_SOLD_QTY"));
                                    holding.setStockMarketValue(StringUtils.getDouble(item, "AVAILABLE_MKT_VAL", Double.NaN));
                                    holding.setMarketPrice(StringUtils.getDouble(item, "LAST_CLOSE_PRICE", Double.NaN));
                                    holding.addName(Language.English, StringUtils.getString(item, "ENAME"));
                                    initConfig();
                                    holding.addName(Language.TraditionalChinese, StringUtils.getStringOrNull(item, "TNAME"));
                                    initConfig();
                                    holding.addName(Language.SimplifiedChinese, StringUtils.getStringOrNull(item, "SNAME"));
                                }
                            }
                        }
                    }

                    if (base != null) {
                        BaseModel resp = new BaseModel(base.id, request.success);
                        resp.type = base.subType;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.status = base.mainType;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        record = resp;
                    }
                    break;
                }

                // Unknown types route nothing.
                default:
                    record = null;
                    break;
            }
        } else {
            // A response with no type is logged and nothing is routed.
            Log2.error("G2WSDataMgr", "Receive error message", request.toString());
            record = null;
        }

        if (record != null) {
            applyResponseType(request, record);
        }
        // The pending entry for this request id is released for every non-null request, even when
        // nothing was routed or the type was unknown. A null request returns early and releases
        // nothing.
        session.removeRequest(request.requestId);
    }

  /**
   * Handles an inbound record by its type. For info responses (types 14 and 31) it logs the
   * request latency, updates the running average latency and publishes an entity built from
   * the pending request.
   *
   * @param record The incoming server record.
   */
  public final void onResponse(ConfigStore record) {
    if (record == null) return;
    int msgType = record.type;
    TradeState state = orderCache;
    switch (msgType) {
      case 1:
        break;
      case 12:
        if (!StringUtils.isEmpty(record.symbol)) {
          // A field update of the symbol: each field it carries.
          updateNodeTree(record);
        }
        break;
      default:
        updateNodeTree(record);
        break;
    }

    // This runs after the switch for every type, so types 14 and 31 also go through updateNodeTree
    // first.
    if ((record.type == 14 || record.type == 31)) {
      Event event = state.getOrderBook(record.senderId);
      // Only a pending request that lists this symbol is timed, published and released.
      if (event != null && !StringUtils.isEmpty(record.symbol) && event.symbols.contains(record.symbol)) {
        Log2.debug("InfoDataMgr", "Info Req Latency [senderID: %d] = %.3f (Symbol:%s)", record.senderId,
                StringUtils.elapsedSeconds(event.requestTime), record.symbol);

        state.errorCount += 1;
        double f = state.errorCount;

        // running average of the request latency
        double num = StringUtils.elapsedSeconds(event.requestTime);
        // Running mean over errorCount samples, seeded with the first latency while limitRatio is
        // 0.0. Example: mean 2.0, f = 3, latency 5.0 gives 5/3 + 2*2/3 = 3.0.
        state.limitRatio = state.limitRatio == 0.0 ? num : (num / f) + (((f - 1) * state.limitRatio) / f);

        Entity entry = new Entity(event.id, true);
        entry.status = event.mainType;
        entry.type = event.subType;
        entry.level = event.level;
        entry.text = record.symbol;
        entry.flagH = event.refCount == 1;
        entry.date = StringUtils.currentTime();
        sender.netService.post(entry);
        state.releaseOrderBook(record.senderId);
      }
    }

  }

  /**
   * Applies a localized name from the record to the given Quote.
   *
   * @param record   The data response containing the language labels.
   * @param number   Field id of the label; it selects the language.
   * @param quote    The Quote object to be updated with the localized name.
   */
  public final void applyLanguage(ConfigStore record, Integer number, Quote quote) {
    // A null number throws on unboxing, and Integer.MIN_VALUE means no label.
    if (record == null || (number.intValue() == Integer.MIN_VALUE) || quote == null) return;
    Language lang;
    switch (number.intValue()) {
      case 401:
        lang = Language.English;
        break;
      case 402:
        lang = Language.TraditionalChinese;
        break;
      case 423:
        lang = Language.SimplifiedChinese;
        break;
      case 1933:
        lang = Language.Vietnamese;
        break;
      // With an unmapped field id, the quote name is left unchanged.
      default:
        lang = Language.None;
        break;
    }

    if (lang != Language.None) {
      String text = record.getText(number, true);
      if (text.length() > 0) {
        // strip leading and trailing ideographic spaces
        while (text.indexOf("\u3000") == 0) {
          text = text.substring(1, text.length());
        }

        // The length check is needed because on an empty string lastIndexOf returns -1, which
        // equals length - 1, and substring(0, -1) would throw.
        while (text.length() > 0 && text.lastIndexOf("\u3000") == (text.length() - 1)) {
          text = text.substring(0, text.length() - 1);
        }
      }

      // The text is checked again because trimming may leave it empty.
      if (!MarketHelper.isSpecialMarket(quote.marketCode) && (stockCache.optionContracts == 2) && !StringUtils.isEmpty
              (text)) {
        int i = text.indexOf("(");
        if (i > -1) {
          text = text.substring(0, i);
        }
      }

      quote.setName(lang, text);
    }
  }

    /**
     * Applies one server message. A null message is ignored. Otherwise the type is taken from the
     * pending request when it is Unknown, the message is dispatched by type ordinal, the latency
     * is logged and the pending request is removed. messageType must be non-null, because its
     * ordinal is read unconditionally.
     */
    public final void dispatchMessage(FixMessage message) {
        if (message == null) {
            return;
        }
        int senderId = message.clientSeq;
        DataSession userSession = session;
        // Every pending request is read back as AccountInfo, and the cast throws
        // ClassCastException for any other stored type. Requests kept in the session must
        // therefore be AccountInfo or a subtype. A null request passes the cast and is handled
        // case by case.
        AccountInfo request = (AccountInfo) userSession.getRequest(senderId);
        // A message whose type was left as Unknown takes the type of the request it answers, so it
        // reaches the same case as that request. This must happen before the ordinal is read
        // below. With no pending request, the type stays Unknown.
        if (request != null && message.messageType.equals(MessageType.Unknown)) {
            message.messageType = request.messageType;
        }
        // Runs before dispatch and for every message type. An ORE668 error code, compared
        // case-insensitively, clears the session's trade PIN even when no case below handles the
        // message.
        if (!StringUtils.isEmpty(message.message) && message.message.equalsIgnoreCase("ORE668")) {
            userSession.tradePin = null;
        }
        int ordinal = message.messageType.ordinal();
        Language simplified = Language.SimplifiedChinese;
        Language traditional = Language.TraditionalChinese;
        Language english = Language.English;
        DataStore store = pageCache;
        // The switch keys on MessageType.ordinal(), so dispatch depends on the enum's declaration
        // order. Inserting or reordering a MessageType constant reroutes every case below without
        // any compile error. Ordinals with no case, such as 3 or 42, fall to default and do
        // nothing, but the pending request is still removed afterwards.
        switch (ordinal) {
            case 2:
                handleOrderResponse(message, request);
                break;
            case 4:
                publishOrderUpdate(message, request);
                break;
            case 5:
                pushStockSummary(message, request);
                break;
            case 7:
                handleOrders(message, request);
                break;
            case 8:
                applyOrderUpdate(message, request);
                break;
            case 11:
                applyMessageEntries(message);
                break;
            case 12:
                applyClientMessage(message);
                break;
            case 14:
                {
                    if (!(request instanceof PasswordRequest)) {
                        break;
                    }
                    PasswordRequest passwordRequest = (PasswordRequest) request;
                    // Only a successful change of the logged-in user's own password touches the
                    // session. A change for another targetUserId only produces the event. Both the
                    // current password and the saved password take the new value.
                    if (message.complete && !StringUtils.isEmpty(passwordRequest.targetUserId)
                            && passwordRequest.targetUserId.equals(userSession.userId)) {
                        userSession.password = userSession.savedPassword = passwordRequest.newPassword;
                        // IsSetPassword is notified only on the first transition to set, so later
                        // password changes do not notify it again.
                        if (!userSession.passwordSet) {
                            userSession.passwordSet = true;
                            userSession.notifyChanged(QuoteField.IsSetPassword);
                        }
                        // In login mode 2 the stored login password is replaced too, but only when
                        // the target is the login user, which is compared separately from userId.
                        if (stockCache.loginMode == 2 && passwordRequest.targetUserId.equals(userSession.loginUserId)) {
                            userSession.loginPassword = passwordRequest.newPassword;
                        }
                        // The saved login (biometric) takes the new password, as the JSON change reply does.
                        if (DataProvider.isReady && passwordRequest.targetUserId.equals(orderCache.contactEmail)) {
                            orderCache.contactPhone = passwordRequest.newPassword;
                        }
                        // Credentials are saved only inside the success branch, so a failed change
                        // leaves the stored credentials as they were.
                        CredentialStore.save();
                    }
                    // A forced change that succeeded lets the login through, as the JSON reply does.
                    if (message.complete && orderCache.tradeReqStatus == ConnStatus.ForceChgPW) {
                        orderCache.setTradeReqStatus(ConnStatus.Connected);
                    }
                    // The event is posted whether or not the change succeeded. For failures it
                    // carries the server's error code and text.
                    ResponseEvent event = new ResponseEvent(passwordRequest.id, message.messageType, message.complete);
                    event.status = passwordRequest.mainType;
                    event.type = passwordRequest.subType;
                    event.level = passwordRequest.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    sender.netService.post(event);
                    break;
                }
            case 15:
                {
                    if (!(request instanceof PasswordRequest)) {
                        break;
                    }
                    // Only the request fields shared through UserRequest are read. No session
                    // state changes here; only the event is posted.
                    UserRequest userRequest = (PasswordRequest) request;
                    ResponseEvent event = new ResponseEvent(userRequest.id, message.messageType, message.complete);
                    event.status = userRequest.mainType;
                    event.type = userRequest.subType;
                    event.level = userRequest.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    sender.netService.post(event);
                    break;
                }
            case 16:
                {
                    if (!(request instanceof PasswordRequest)) {
                        break;
                    }
                    PasswordRequest passwordRequest = (PasswordRequest) request;
                    if (message.complete && !StringUtils.isEmpty(passwordRequest.targetUserId)
                            && passwordRequest.targetUserId.equals(userSession.userId)) {
                        // The new trade PIN is kept in the session only; unlike the password case
                        // above, CredentialStore is not saved here.
                        userSession.tradePin = passwordRequest.newPassword;
                        // IsSetTradePIN is notified only on the first transition to set.
                        if (!userSession.tradePinSet) {
                            userSession.tradePinSet = true;
                            userSession.notifyChanged(QuoteField.IsSetTradePIN);
                        }
                    }
                    ResponseEvent event = new ResponseEvent(passwordRequest.id, message.messageType, message.complete);
                    event.status = passwordRequest.mainType;
                    event.type = passwordRequest.subType;
                    event.level = passwordRequest.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    sender.netService.post(event);
                    break;
                }
            case 20:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                    if (defaultStore != null && defaultStore.hasEntries()) {
                        // Every field of the DEFAULT store goes through applyField regardless of
                        // message.success, and the event is posted in either case.
                        for (FieldId field : (Set<FieldId>) defaultStore.entries.keySet()) {
                            applyRecordField(defaultStore, field);
                        }
                    }
                    ResponseEvent event = new ResponseEvent(request.id, message.messageType, message.complete);
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    event.accountId = request.accountId;
                    event.code = request.accountNo;
                    // The OTP's transaction id, which the subscription sends back with the key.
                    event.text = defaultStore != null ? defaultStore.getString(FieldId.TODO_TRANS_ID) : null;
                    sender.netService.post(event);
                    break;
                }
            case 21:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                    if (defaultStore != null && defaultStore.hasEntries()) {
                        // Same handling as the previous case: all DEFAULT fields are applied, then
                        // the event is posted.
                        for (FieldId field : (Set<FieldId>) defaultStore.entries.keySet()) {
                            applyRecordField(defaultStore, field);
                        }
                    }
                    ResponseEvent event = new ResponseEvent(request.id, message.messageType, message.complete);
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    event.accountId = request.accountId;
                    event.code = request.accountNo;
                    sender.netService.post(event);
                    break;
                }
            case 23:
                applyStockUpdate(message, request);
                break;
            case 24:
                updateStockInstruments(message);
                break;
            case 25:
                applyOrderRebuilds(message);
                break;
            case 26:
                Log2.debug("G2DataMgr", "process_SM_ORDER_BOOK_COMPLETE");
                break;
            case 27:
                processOrderRecords(message);
                break;
            case 28:
                applyOrderDetails(message);
                break;
            case 29:
                handleOrderReply(message, request);
                break;
            case 30:
                handleOrderDetail(message, request);
                break;
            case 31:
                handleOrderInstruction(message, request);
                break;
            case 32:
                applyAccountUpdate(message, request);
                break;
            case 33:
                applyDefaultUpdate(message, request);
                break;
            case 34:
                handleAuthPersonUpdate(message, request);
                break;
            case 35:
                pushCurrencyAccount(message, request);
                break;
            // Ordinals 36 and 37 share one handler.
            case 36:
            case 37:
                handleStockHolding2(message, request);
                break;
            case 38:
                pushStockAccount(message, request);
                break;
            case 39:
                updateStockHoldings(message);
                break;
            case 40:
                {
                    if (request == null) {
                        break;
                    }
                    FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                    if (defaultStore != null) {
                        FieldId infoTypeField = FieldId.INFO_TYPE;
                        if (defaultStore.containsField(infoTypeField)) {
                            String infoType = defaultStore.getString(infoTypeField);
                            // Nothing is applied unless the reply succeeded and reports INFO_TYPE
                            // "WATCHLIST". A missing DEFAULT store or a missing INFO_TYPE field
                            // also leaves everything unchanged.
                            if (!infoType.equals("WATCHLIST") || !message.complete) {
                                break;
                            }
                            FixFieldStore watchListFields = message.getFieldStore(GroupType.CLIENT_WATCHLIST);
                            if (watchListFields != null && watchListFields.hasEntries()) {
                                // Symbols are gathered in a separate list first, so the stored
                                // list receives them in a single setItems call.
                                WatchList watchList = new WatchList("TEMP", 4);
                                for (FieldId field : (Set<FieldId>) watchListFields.entries.keySet()) {
                                    // Field ordinals are compared as raw numbers here and in the
                                    // bank-account, fund and fund-order cases below, so they also
                                    // depend on FieldId's declaration order. Only the field with
                                    // ordinal 422 is parsed, and every other field in the
                                    // watch-list store is skipped.
                                    if (field == FieldId.None || field.ordinal() != 422) {
                                        continue;
                                    }
                                    // Entries are separated by "~", each holding two parts joined by "^".
                                    String[] entries = watchListFields.getString(field).split("~");
                                    if (entries != null && entries.length > 0) {
                                        for (String entry : entries) {
                                            // String.split takes a regular expression, and "^"
                                            // alone is the start-of-input anchor, which would not
                                            // split anything; quoting makes it a literal caret.
                                            // "~" needs no quoting. Example: "A^B~C^D" yields the
                                            // entries "A^B" and "C^D", so items "B" and "D" are
                                            // added.
                                            String[] parts = entry.split(Pattern.quote("^"));
                                            // An entry without exactly one caret, such as "A" or
                                            // "A^B^C", is skipped without error. Only the second
                                            // part is stored in the list; the first part is only
                                            // passed to lookupSymbol.
                                            if (parts != null && parts.length == 2) {
                                                ChineseConverter.lookupSymbol(0, parts[0], false);
                                                watchList.add(parts[1]);
                                            }
                                        }
                                    }
                                }
                                ((ProfileRegistry) cachedResult).getProfile("1", 4, true).setItems(watchList.items, false);
                            }
                        }
                    }
                    break;
                }
            case 41:
                {
                    boolean isAccountInfo = request instanceof AccountInfo;
                    // Only AccountInfo requests whose reply has a DEFAULT store get here. An empty
                    // or missing infoType counts as not WATCHLIST, so no event is posted.
                    if (!isAccountInfo || message.getFieldStore(GroupType.DEFAULT) == null) {
                        break;
                    }
                    String infoType;
                    if (StringUtils.isEmpty(request.infoType)) {
                        infoType = "";
                    } else {
                        infoType = request.infoType;
                    }
                    if (!infoType.equals("WATCHLIST") || !isAccountInfo) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.id, message.complete);
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    event.accountId = request.accountId;
                    sender.netService.post(event);
                    break;
                }
            case 43:
                handlePortfolioUpdate(message, request);
                break;
            case 44:
                pushCashStatements(message, request);
                break;
            case 45:
                updateStockStatements(message, request);
                break;
            case 47:
                handleRights(message, request);
                break;
            case 48:
                handleDefaultInfo(message, request);
                break;
            case 49:
                handlePendingTrans(message, request);
                break;
            case 50:
                handleAck(message, request);
                break;
            case 56:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.id, message.messageType, message.complete);
                    event.accountId = request.accountId;
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.referenceNo = request.referenceNo;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    // On failure the event carries StringUtils.defaultDate() instead of the
                    // message time.
                    event.time = message.complete ? message.getServerTime(userSession.timeZone) : StringUtils.defaultDate();
                    if (message.complete) {
                        FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                        // Account fields are applied only when the reply succeeded, has a DEFAULT
                        // store and the request has a non-empty accountId. The account is always
                        // looked up as the Equity type.
                        if (defaultStore != null && !StringUtils.isEmpty(request.accountId)) {
                            String accountId = request.accountId;
                            Account account = store.getPortfolio(AccountType.Equity, accountId, true);
                            for (FieldId field : (Set<FieldId>) defaultStore.entries.keySet()) {
                                updateAccountField(defaultStore, field, account);
                            }
                        }
                    }
                    sender.netService.post(event);
                    break;
                }
            case 57:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.id, message.messageType, message.complete);
                    event.accountId = request.accountId;
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    event.time = message.complete ? message.getServerTime(userSession.timeZone) : StringUtils.defaultDate();
                    ArrayList<BankAccount> bankAccounts = new ArrayList<>();
                    if (message.complete) {
                        SessionQueue accountGroup = message.findGroup(GroupType.BANK_ACCOUNT_CT);
                        if (accountGroup != null && accountGroup.hasItems()) {
                            for (FixFieldStore accountFields : (ArrayList<FixFieldStore>) accountGroup.queue) {
                                String clientId = accountFields.getString(FieldId.CLIENT_ID);
                                String bankInterfaceId = accountFields.getString(FieldId.BANK_INTERFACE_ID);
                                // A bank-account entry missing CLIENT_ID or BANK_INTERFACE_ID is
                                // dropped. Among its fields, only ordinals 237, 239, 431 and 435
                                // are copied: names are read through getText, and the account
                                // number through getString.
                                if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(bankInterfaceId)) {
                                    BankAccount bankAccount = new BankAccount(clientId, bankInterfaceId);
                                    for (FieldId field : (Set<FieldId>) accountFields.entries.keySet()) {
                                        if (field == FieldId.None) {
                                            continue;
                                        }
                                        int fieldOrdinal = field.ordinal();
                                        if (fieldOrdinal != 237) {
                                            if (fieldOrdinal != 239) {
                                                if (fieldOrdinal != 431) {
                                                    if (fieldOrdinal != 435) {
                                                        continue;
                                                    }
                                                    bankAccount.setAccountNumber(accountFields.getString(field));
                                                    continue;
                                                }
                                                bankAccount.setBranchName(accountFields.getText(field));
                                                continue;
                                            }
                                            bankAccount.setAccountName(accountFields.getText(field));
                                            continue;
                                        }
                                        bankAccount.setBankName(accountFields.getText(field));
                                    }
                                    bankAccounts.add(bankAccount);
                                }
                            }
                        }
                        // On success the stored bank accounts are replaced with the new list, even
                        // when it is empty. A failed reply leaves them unchanged.
                        store.setBankAccounts(bankAccounts);
                    }
                    sender.netService.post(event);
                    break;
                }
            case 58:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    // Movement replies post a MovementEvent. Its id and time are filled only on
                    // success with a DEFAULT store.
                    MovementEvent event = new MovementEvent(request.id, message.messageType, message.complete);
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    event.accountId = request.accountId;
                    if (message.complete) {
                        FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                        if (defaultStore != null) {
                            for (FieldId field : (Set<FieldId>) defaultStore.entries.keySet()) {
                                event.movementId = defaultStore.getString(FieldId.MOVEMENT_ID);
                                // The creation time must include milliseconds to match this
                                // pattern, and it is read in the session's time zone.
                                event.time = defaultStore.getDate(FieldId.CREATE_TIME, "yyyy-MM-dd HH:mm:ss.SSS", userSession.timeZone);
                            }
                        }
                    }
                    sender.netService.post(event);
                    break;
                }
            case 60:
                handleStockPendTrans(message, request);
                break;
            case 61:
                handleStockHolding(message, request);
                break;
            case 62:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    MovementEvent event = new MovementEvent(request.id, message.messageType, message.complete);
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    event.accountId = request.accountId;
                    if (message.complete) {
                        FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                        if (defaultStore != null) {
                            for (FieldId field : (Set<FieldId>) defaultStore.entries.keySet()) {
                                event.movementId = defaultStore.getString(FieldId.MOVEMENT_ID);
                                // Same parsing as the movement case above: the pattern includes
                                // milliseconds and uses the session's time zone.
                                event.time = defaultStore.getDate(FieldId.CREATE_TIME, "yyyy-MM-dd HH:mm:ss.SSS", userSession.timeZone);
                            }
                        }
                    }
                    sender.netService.post(event);
                    break;
                }
            case 63:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.id, message.messageType, message.complete);
                    event.status = request.mainType;
                    event.type = request.subType;
                    event.level = request.level;
                    event.subtitle = message.message;
                    event.note = message.reason;
                    event.flagK = message.isEmpty();
                    event.accountId = request.accountId;
                    sender.netService.post(event);
                    break;
                }
            case 65:
                applyParameters(message);
                break;
            case 67:
                updateServerTime(message);
                break;
            case 70:
                handleSpreadTable(message);
                break;
            case 71:
                store.resetFundOrders();
                break;
            case 73:
                // Type 73 also zeroes fundOrderCount, while type 71 only resets the orders.
                store.resetFundOrders();
                store.fundOrderCount = 0;
                break;
            case 77:
                {
                    ArrayList<EventInfo> funds = new ArrayList<>();
                    Iterator iterator = message.getGroups(GroupType.RIGHTS_FOR_SUB).iterator();
                    while (iterator.hasNext()) {
                        for (FixFieldStore fundFields : (ArrayList<FixFieldStore>) ((SessionQueue) iterator.next()).queue) {
                            String fundId = fundFields.getString(FieldId.FUND_ID);
                            // Entries without FUND_ID are dropped. Each kept fund is a new object,
                            // so the change checks below compare against its initial field values.
                            if (!StringUtils.isEmpty(fundId)) {
                                EventInfo fund = new EventInfo(fundId);
                                for (FieldId field : (Set<FieldId>) fundFields.entries.keySet()) {
                                    if (field != FieldId.None) {
                                        int fieldOrdinal = field.ordinal();
                                        if (fieldOrdinal != 5) {
                                            if (fieldOrdinal != 22) {
                                                if (fieldOrdinal != 57) {
                                                    if (fieldOrdinal != 519) {
                                                        switch (fieldOrdinal) {
                                                            case 500:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.shortName;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.shortName != value) {
                                                                        fund.shortName = value;
                                                                        fund.notifyChanged(QuoteField.FundCode);
                                                                    }
                                                                    break;
                                                                }
                                                            case 501:
                                                                {
                                                                    String value = fundFields.getText(field);
                                                                    // The Chinese name is stored as received under
                                                                    // traditional, together with a converted simplified
                                                                    // copy. A null value leaves both unset. The English
                                                                    // name comes from the plain string field.
                                                                    if (value != null) {
                                                                        String simplifiedValue = ChineseConverter.toSimplified(value);
                                                                        fund.setLongName(traditional, value);
                                                                        fund.setLongName(simplified, simplifiedValue);
                                                                    }
                                                                    break;
                                                                }
                                                            case 502:
                                                                fund.setLongName(english, fundFields.getString(field));
                                                                break;
                                                            case 503:
                                                                {
                                                                    String value = fundFields.getText(field);
                                                                    // Descriptions follow the same rule as names:
                                                                    // traditional as received, plus a simplified copy,
                                                                    // and null is skipped.
                                                                    if (value != null) {
                                                                        String simplifiedValue = ChineseConverter.toSimplified(value);
                                                                        fund.setDescription(traditional, value);
                                                                        fund.setDescription(simplified, simplifiedValue);
                                                                    }
                                                                    break;
                                                                }
                                                            case 504:
                                                                fund.setDescription(english, fundFields.getString(field));
                                                                break;
                                                            case 505:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.market;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.market != value) {
                                                                        fund.market = value;
                                                                        fund.notifyChanged(QuoteField.HyperLink);
                                                                    }
                                                                    break;
                                                                }
                                                            case 506:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.source;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.source != value) {
                                                                        fund.source = value;
                                                                        fund.notifyChanged(QuoteField.FundClass);
                                                                    }
                                                                    break;
                                                                }
                                                            case 507:
                                                                {
                                                                    double value = fundFields.getDouble(field);
                                                                    if (fund.openValue != value) {
                                                                        fund.openValue = value;
                                                                        fund.notifyChanged(QuoteField.SubscribeMinAmt);
                                                                    }
                                                                    break;
                                                                }
                                                            case 508:
                                                                {
                                                                    double value = fundFields.getDouble(field);
                                                                    if (fund.closeValue != value) {
                                                                        fund.closeValue = value;
                                                                        fund.notifyChanged(QuoteField.SubscribeFeeRate);
                                                                    }
                                                                    break;
                                                                }
                                                            case 509:
                                                                // Start and end dates use a pattern without
                                                                // milliseconds and are read in the session's time
                                                                // zone.
                                                                fund.setStartTime(fundFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                                break;
                                                            case 510:
                                                                fund.setEndTime(fundFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                                break;
                                                            case 511:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.owner;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.owner != value) {
                                                                        fund.owner = value;
                                                                        fund.notifyChanged(QuoteField.Status);
                                                                    }
                                                                    break;
                                                                }
                                                            default:
                                                                break;
                                                        }
                                                    } else {
                                                        String value = fundFields.getString(field);
                                                        String current = fund.reference;
                                                        if (current != null && value != null && !current.equals(value) || fund.reference != value) {
                                                            fund.reference = value;
                                                            fund.notifyChanged(QuoteField.RiskScore);
                                                        }
                                                    }
                                                } else {
                                                    String value = fundFields.getString(field);
                                                    String current = fund.note;
                                                    if (current != null && value != null && !current.equals(value) || fund.note != value) {
                                                        fund.note = value;
                                                        fund.notifyChanged(QuoteField.Market);
                                                    }
                                                }
                                            } else {
                                                double value = fundFields.getDouble(field);
                                                if (fund.highValue != value) {
                                                    fund.highValue = value;
                                                    fund.notifyChanged(QuoteField.PrevClose);
                                                }
                                            }
                                        } else {
                                            String value = fundFields.getString(field);
                                            String current = fund.category;
                                            if (current != null && value != null && !current.equals(value) || fund.category != value) {
                                                fund.category = value;
                                                fund.notifyChanged(QuoteField.Currency);
                                            }
                                        }
                                    }
                                }
                                funds.add(fund);
                            }
                        }
                    }
                    // The fund list is replaced regardless of message.success, with whatever funds
                    // were parsed, which can be none. The event is posted only for AccountInfo
                    // requests.
                    store.updateFundAvails(funds);
                    if (request instanceof AccountInfo) {
                        ResponseEvent event = new ResponseEvent(request.id, message.complete);
                        event.category = message.messageType;
                        event.status = request.mainType;
                        event.type = request.subType;
                        event.level = request.level;
                        event.subtitle = message.message;
                        event.note = message.reason;
                        event.flagK = message.isEmpty();
                        event.accountId = request.accountId;
                        sender.netService.post(event);
                    }
                    break;
                }
            case 78:
                {
                    // Builds a sample fund order; the result is not used.
                    Order sample = new Order("1234");
                    LocalizedText sampleName = new LocalizedText();
                    Side sell = Side.Sell;
                    Date date = StringUtils.now();
                    Double amount = 1234.56789;
                    sampleName.put(english, "Testing Hi");
                    sample.longName = sampleName;
                    sample.submitTime = date;
                    sample.quantity = amount;
                    sample.sequence = 1234567L;
                    sample.status = "End";
                    sample.orderType = sell;
                    sample.clone();
                    StringUtils.shiftDate(3, date);
                    sampleName.put(english, "Testing Bye");
                    ArrayList<Order> fundOrders = new ArrayList<>();
                    Iterator iterator = message.getGroups(GroupType.PENDING_TRANS).iterator();
                    while (iterator.hasNext()) {
                        for (FixFieldStore orderFields : (ArrayList<FixFieldStore>) ((SessionQueue) iterator.next()).queue) {
                            String orderId = orderFields.getString(FieldId.ORDER_ID);
                            if (!StringUtils.isEmpty(orderId)) {
                                Order fundOrder = new Order(orderId);
                                for (FieldId field : (Set<FieldId>) orderFields.entries.keySet()) {
                                    if (field != FieldId.None) {
                                        int fieldOrdinal = field.ordinal();
                                        if (fieldOrdinal != 5) {
                                            if (fieldOrdinal != 16) {
                                                if (fieldOrdinal != 45) {
                                                    if (fieldOrdinal != 57) {
                                                        if (fieldOrdinal != 95) {
                                                            if (fieldOrdinal != 257) {
                                                                if (fieldOrdinal != 260) {
                                                                    if (fieldOrdinal != 390) {
                                                                        if (fieldOrdinal != 514) {
                                                                            if (fieldOrdinal != 515) {
                                                                                if (fieldOrdinal != 517) {
                                                                                    if (fieldOrdinal != 518) {
                                                                                        switch (fieldOrdinal) {
                                                                                            case 499:
                                                                                                {
                                                                                                String value = orderFields.getString(field);
                                                                                                String current = fundOrder.orderNo;
                                                                                                if (current != null && value != null && !current.equals(value)
                                                                                                        || fundOrder.orderNo != value) {
                                                                                                fundOrder.orderNo = value;
                                                                                                fundOrder.notifyChanged(QuoteField.FundId);
                                                                                                }
                                                                                                break;
                                                                                                }
                                                                                            case 500:
                                                                                                {
                                                                                                String value = orderFields.getString(field);
                                                                                                String current = fundOrder.currency;
                                                                                                if (current != null && value != null && !current.equals(value)
                                                                                                        || fundOrder.currency != value) {
                                                                                                fundOrder.currency = value;
                                                                                                fundOrder.notifyChanged(QuoteField.FundCode);
                                                                                                }
                                                                                                break;
                                                                                                }
                                                                                            case 501:
                                                                                                {
                                                                                                String value = orderFields.getText(field);
                                                                                                // Unlike the fund list above, an empty fund name is
                                                                                                // skipped here, not only a null one.
                                                                                                if (!StringUtils.isEmpty(value)) {
                                                                                                fundOrder.setLongName(traditional, value);
                                                                                                fundOrder.setLongName(simplified, ChineseConverter.toSimplified(value));
                                                                                                }
                                                                                                break;
                                                                                                }
                                                                                            case 502:
                                                                                                fundOrder.setLongName(english, orderFields.getString(field));
                                                                                                break;
                                                                                            default:
                                                                                                break;
                                                                                        }
                                                                                    } else {
                                                                                        double value = orderFields.getDouble(field);
                                                                                        if (fundOrder.quantity != value) {
                                                                                            fundOrder.quantity = value;
                                                                                            fundOrder.notifyChanged(QuoteField.SubscribeAmt);
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    long value = orderFields.getLong(field, Long.MIN_VALUE);
                                                                                    if (fundOrder.sequence != value) {
                                                                                        fundOrder.sequence = value;
                                                                                        fundOrder.notifyChanged(QuoteField.RedeemQty);
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                double value = orderFields.getDouble(field);
                                                                                if (fundOrder.unitPrice != value) {
                                                                                    fundOrder.unitPrice = value;
                                                                                    fundOrder.notifyChanged(QuoteField.TradingFee);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            double value = orderFields.getDouble(field);
                                                                            if (fundOrder.limitPrice != value) {
                                                                                fundOrder.limitPrice = value;
                                                                                fundOrder.notifyChanged(QuoteField.RedeemAmt);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        String value = orderFields.getString(field);
                                                                        String current = fundOrder.remark;
                                                                        if (current != null && value != null && !current.equals(value)
                                                                                || fundOrder.remark != value) {
                                                                            fundOrder.remark = value;
                                                                            fundOrder.notifyChanged(QuoteField.Channel);
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Trade and order times use a pattern without
                                                                    // milliseconds and are read in the session's time
                                                                    // zone.
                                                                    fundOrder.setTradeTime(orderFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                                }
                                                            } else {
                                                                String value = orderFields.getString(field);
                                                                boolean allowCancel;
                                                                // allowCancel is true for any non-null status other
                                                                // than "Cancelled". For example, "Pending" gives
                                                                // true, while "Cancelled" or a missing status gives
                                                                // false. Status and allowCancel are compared and
                                                                // notified separately.
                                                                if (value != null && !value.equals("Cancelled")) {
                                                                    allowCancel = true;
                                                                } else {
                                                                    allowCancel = false;
                                                                }
                                                                String current = fundOrder.status;
                                                                if (current != null && value != null && !current.equals(value)
                                                                        || fundOrder.status != value) {
                                                                    fundOrder.status = value;
                                                                    fundOrder.notifyChanged(QuoteField.Status);
                                                                }
                                                                if (fundOrder.valid != allowCancel) {
                                                                    fundOrder.valid = allowCancel;
                                                                    fundOrder.notifyChanged(QuoteField.IsAllowCancel);
                                                                }
                                                            }
                                                        } else {
                                                            fundOrder.setSubmitTime(orderFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                        }
                                                    } else {
                                                        String value = orderFields.getString(field);
                                                        String current = fundOrder.symbol;
                                                        if (current != null && value != null && !current.equals(value) || fundOrder.symbol != value) {
                                                            fundOrder.symbol = value;
                                                            fundOrder.notifyChanged(QuoteField.Market);
                                                        }
                                                    }
                                                } else {
                                                    String value = orderFields.getString(field);
                                                    String current = fundOrder.exchange;
                                                    if (current != null && value != null && !current.equals(value) || fundOrder.exchange != value) {
                                                        fundOrder.exchange = value;
                                                        fundOrder.notifyChanged(QuoteField.ExchangeRaw);
                                                    }
                                                }
                                            } else {
                                                String value = orderFields.getString(field);
                                                Side side;
                                                // Only "S" maps to Sell; any other value, or a
                                                // missing one, maps to Buy. The preview case below
                                                // applies the same rule to isBuy.
                                                if (value != null && value.equals("S")) {
                                                    side = sell;
                                                } else {
                                                    side = Side.Buy;
                                                }
                                                if (fundOrder.orderType != side) {
                                                    fundOrder.orderType = side;
                                                    fundOrder.notifyChanged(QuoteField.BSType);
                                                }
                                            }
                                        } else {
                                            String value = orderFields.getString(field);
                                            String current = fundOrder.account;
                                            if (current != null && value != null && !current.equals(value) || fundOrder.account != value) {
                                                fundOrder.account = value;
                                                fundOrder.notifyChanged(QuoteField.Currency);
                                            }
                                        }
                                    }
                                }
                                fundOrders.add(fundOrder);
                            }
                        }
                    }
                    // Fund orders are replaced in the same way as funds, regardless of
                    // message.success.
                    store.updateFundOrders(fundOrders);
                    if (request instanceof AccountInfo) {
                        ResponseEvent event = new ResponseEvent(request.id, message.complete);
                        event.category = message.messageType;
                        event.status = request.mainType;
                        event.type = request.subType;
                        event.level = request.level;
                        event.subtitle = message.message;
                        event.note = message.reason;
                        event.flagK = message.isEmpty();
                        event.accountId = request.accountId;
                        sender.netService.post(event);
                    }
                    break;
                }
            case 79:
                {
                    FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                    // refSeqNum is null when the reply has no DEFAULT store. The event is posted
                    // only for AccountInfo requests.
                    String refSeqNum = defaultStore != null ? defaultStore.getString(FieldId.REF_SEQ_NUM) : null;
                    if (request instanceof AccountInfo) {
                        RefSeqEvent event = new RefSeqEvent(request.id, message.complete);
                        event.refSeqNum = refSeqNum;
                        event.category = message.messageType;
                        event.status = request.mainType;
                        event.type = request.subType;
                        event.level = request.level;
                        event.subtitle = message.message;
                        event.note = message.reason;
                        event.flagK = message.isEmpty();
                        event.accountId = request.accountId;
                        sender.netService.post(event);
                    }
                    break;
                }
            case 80:
                {
                    FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                    // Same as the previous case: refSeqNum is null without a DEFAULT store.
                    String refSeqNum = defaultStore != null ? defaultStore.getString(FieldId.REF_SEQ_NUM) : null;
                    if (request instanceof AccountInfo) {
                        RefSeqEvent event = new RefSeqEvent(request.id, message.complete);
                        event.refSeqNum = refSeqNum;
                        event.category = message.messageType;
                        event.status = request.mainType;
                        event.type = request.subType;
                        event.level = request.level;
                        event.subtitle = message.message;
                        event.note = message.reason;
                        event.flagK = message.isEmpty();
                        event.accountId = request.accountId;
                        sender.netService.post(event);
                    }
                    break;
                }
            case 81:
                {
                    SessionQueue pending = message.findGroup(GroupType.PENDING_TRANS);
                    if (pending != null) {
                        for (FixFieldStore holdingFields : (ArrayList<FixFieldStore>) pending.queue) {
                            String fundId = holdingFields.getString(FieldId.FUND_ID);
                            double holding = holdingFields.getDouble(FieldId.NET_STOCK_HOLDING);
                            // Holdings update only funds already present in the store; an unknown
                            // fund id is skipped. A fund is notified only when its held quantity
                            // actually changes.
                            EventInfo fund = store.getFundAvail(fundId, false);
                            if (fund != null && fund.weight != holding) {
                                fund.weight = holding;
                                fund.notifyChanged(QuoteField.HoldQty);
                            }
                        }
                    }
                    if (request instanceof AccountInfo) {
                        ResponseEvent event = new ResponseEvent(request.id, message.complete);
                        event.category = message.messageType;
                        event.status = request.mainType;
                        event.type = request.subType;
                        event.level = request.level;
                        event.subtitle = message.message;
                        event.note = message.reason;
                        event.flagK = message.isEmpty();
                        event.accountId = request.accountId;
                        sender.netService.post(event);
                    }
                    break;
                }
            case 82:
                // A preview event is posted for any non-null pending request, whatever its type,
                // and whether or not the reply succeeded.
                if (request != null) {
                    FlagRecord preview = new FlagRecord(request.id, message.complete);
                    preview.category = message.messageType;
                    preview.status = request.mainType;
                    preview.type = request.subType;
                    preview.level = request.level;
                    preview.subtitle = message.message;
                    preview.note = message.reason;
                    preview.flagK = message.isEmpty();
                    SessionQueue pending = message.findGroup(GroupType.PENDING_TRANS);
                    if (pending != null) {
                        for (FixFieldStore orderFields : (ArrayList<FixFieldStore>) pending.queue) {
                            for (FieldId field : (Set<FieldId>) orderFields.entries.keySet()) {
                                if (field == FieldId.None) {
                                    continue;
                                }
                                int fieldOrdinal = field.ordinal();
                                if (fieldOrdinal != 16) {
                                    if (fieldOrdinal != 45 && fieldOrdinal != 57) {
                                        if (fieldOrdinal == 114 || fieldOrdinal == 176) {
                                            orderFields.getDouble(field);
                                            continue;
                                        }
                                        if (fieldOrdinal != 499) {
                                            if (fieldOrdinal != 517) {
                                                if (fieldOrdinal != 518) {
                                                    switch (fieldOrdinal) {
                                                        case 513:
                                                            preview.visible = ChineseConverter.parseFlag(orderFields.getString(field), false);
                                                            continue;
                                                        case 514:
                                                            preview.maxValue = orderFields.getDouble(field);
                                                            continue;
                                                        case 515:
                                                            preview.ratio = orderFields.getDouble(field);
                                                            continue;
                                                        default:
                                                            continue;
                                                    }
                                                }
                                                preview.minValue = orderFields.getDouble(field);
                                                continue;
                                            }
                                            preview.lastTime = orderFields.getLong(field, Long.MIN_VALUE);
                                            continue;
                                        }
                                    }
                                    orderFields.getString(field);
                                    continue;
                                }
                                String side = orderFields.getString(field);
                                // A missing side counts as buy. When there are several stores,
                                // later stores overwrite the preview values set by earlier ones,
                                // so the preview reflects the last store.
                                preview.enabled = side == null || !side.equals("S");
                            }
                        }
                    }
                    // The cutoff lookup must stay after the loop, because it picks the redeem or
                    // the subscription cutoff from enabled (the side), which the loop sets.
                    FixFieldStore defaultStore = message.getFieldStore(GroupType.DEFAULT);
                    if (defaultStore != null) {
                        preview.label = defaultStore.getString(!preview.enabled ? FieldId.FUND_CUTOFF_TIME_REDEEM : FieldId.FUND_CUTOFF_TIME_SUBSCRIPTION);
                    }
                    sender.netService.post(preview);
                }
                break;
            default:
                break;
        }
        if (request != null) {
            // Locale.US keeps the decimal separator as "." whatever the device locale. %.3f rounds
            // to three places, so 0.1234 seconds is logged as 0.123. The log is written only when
            // a request was pending.
            Log2.debug("G2DataMgr",
                    String.format(Locale.US, "G2 Req Latency [senderID: %d] = %.3f (MsgType:%s)", Integer.valueOf(message.clientSeq),
                    Double.valueOf(StringUtils.elapsedSeconds(request.sendTime)), message.messageType.toString()));
        }
        // Removal runs after every message, whichever case handled it and even when none did. It
        // also runs only after the latency log above has read request.sendTime, so handlers always
        // see the pending request. A later message with the same sender id no longer finds this
        // request here.
        userSession.removeRequest(message.clientSeq);
    }

    /* Applies a market status update of the HKG main board */
    public final void updateMarketStatus(ConfigStore statCfg, Integer type) {
        // Only status updates of the main board are applied.
        if (!MarketHelper.isSameSecurity(statCfg.path, "MAIN.HKG"))
            return;

        {
            String statStr = statCfg.getValue(type, true);
            if (statStr != null) {
                ExchangeInfo exchg = null;
                exchg = orderCache.getExchange("SI_InfoSCS");
                if (exchg != null) {
                    String prevStat = exchg.marketStatusRaw;
                    // The exchange is notified only when the status text actually changes.
                    if (prevStat == null || !prevStat.equals(statStr)) {
                        exchg.marketStatusRaw = statStr;
                        exchg.notifyChange(QuoteField.MktStatusRaw);
                    }
                }
                if (!StringUtils.isEmpty(statStr)) {
                    // These flags are only ever set to true here; a later status does not clear
                    // them.
                    if (orderCache.dayBeginFlags.size() > 0 && orderCache.dayBeginFlags.contains(statStr)) {
                        orderCache.isActive = true;
                    }
                }
                if (!StringUtils.isEmpty(statStr)) {
                    if (orderCache.dayBeginFlagsCas.size() > 0 && orderCache.dayBeginFlagsCas.contains(statStr)) {
                        orderCache.isVerified = true;
                    }
                }
            }
        }

    }

    /* Fills the price ladder levels from the best bid or ask */
    public final void applyPriceSpread(Quote objQte, boolean isBid) {
        // Without a valid currency there is no code to step prices by, so the ladder is left as it
        // is.
        if (objQte.currencyId == Integer.MIN_VALUE || objQte.currencyId < 0)
            return;
        String currCode = String.valueOf(objQte.currencyId);

        double price = 0.00;
        if (isBid)
            price = objQte.bidPrice;
        else
            price = objQte.askPrice;
        if (price <= 0.00)
            return;
        // Each level is stepped from the previous level's price, so levels 1 to 9 follow the best
        // price. Level 0 is not written here.
        for (int i = 1; i < 10; i++) {
            if (isBid)
                price = ((SettingsFactory) equityType).nextBidPrice(currCode, price);
            else
                price = ((SettingsFactory) equityType).nextAskPrice(currCode, price);
            objQte.setDepthPrice(price, i, isBid);
        }
    }

    public final void updateServerTime(FixMessage message) {
        if (message == null)
            return;
        FixFieldStore fieldStore = message.getFieldStore(GroupType.DEFAULT);
        if (fieldStore == null)
            return;
        String serverID = fieldStore.getString(FieldId.SERVER_ID);
        if (!StringUtils.isEmpty(serverID)) {
        }
        String sendTime = fieldStore.getString(FieldId.SEND_TIME);
        if (!StringUtils.isEmpty(sendTime)) {
            String[] arr = sendTime.split(":");
            // The seconds are re-padded to two digits so the text fits the "ss" pattern. For
            // example, "09:30:5" becomes "09:30:05".
            if (arr.length == 3) {
                int second = ChineseConverter.parseInt(0, arr[2], false);
                String inSecond = String.format(Locale.US, "%02d", second);
                sendTime = String.format(Locale.US, "%s:%s:%s", arr[0], arr[1], inSecond);
            }
            Log2.debug("G2DataMgr", String.format(Locale.US, "SU99 >>>>> %s", sendTime));
            Date tsDate = ChineseConverter.parseDate(orderCache.passLength, sendTime, "MM/dd/yyyy HH:mm:ss");
            if (!StringUtils.isNull(tsDate)) {
                ExchangeInfo exchg = orderCache.getExchange("SI_G2Trade");
                exchg.setServerTime(tsDate);
            }
        }
    }

    /* Applies a code list (the RIC list of an index or stock list) to the quote */
    public final void updateBrokerQueue(ConfigStore objCfg, Integer type, Quote objQte) {
        if (objCfg == null || objQte == null || type == Integer.MIN_VALUE)
            return;

        BrokerList dataList = null;
        // Quote type 31 delivers the queue as one raw delimited string, which is normalised and
        // split here. Other types arrive already as a list.
        if (objCfg.quoteType == 31) {
            String dataStr = objCfg.getRawValue(type, false);
            if (dataStr != null && dataStr.length() > 0) {
                dataStr = ChineseConverter.normalize(dataStr);
                String[] dataRows = dataStr.split(ConfigKeys.COLUMN_DELIMITER);
                int size = dataRows.length;
                if (size > 0) {
                    ArrayList<String> dataSet = new ArrayList<String>();
                    for (String data : dataRows) {
                        dataSet.add(data);
                    }
                    // A raw queue is always taken whole: the total is the row count and the offset
                    // is 0.
                    dataList = new BrokerList(dataSet, size, 0);
                }
            }
        } else {
            dataList = objCfg.getList(type);
        }

        // A negative total or offset discards the update.
        if (dataList == null || dataList.total < 0 || dataList.offset < 0)
            return;
        ArrayList<String> dataSet = (ArrayList<String>) dataList.items;
        for (String brokerId : dataSet) {
            quoteCache.getQuote(brokerId, true);
        }
        objQte.setStockList(dataSet, dataList.total, dataList.offset);
    }

    public final void updateUnderlyingPrices(Quote objQte) {
        if (objQte == null)
            return;
        // Only underlying quotes push prices; the link list of a warrant or CBBC is never walked
        // here.
        if (!objQte.isWarrant() && !objQte.isCbbc()) {
            synchronized (objQte.warrantLinks) {
                for (DataItem row : (ArrayList<DataItem>) objQte.warrantLinks) {
                    Quote target = quoteCache.getQuote(row.code, false);
                    // Links whose quote is not returned are skipped.
                    if (target == null)
                        continue;
                    double fmValue = objQte.prevClose;
                    // Decimals and scale are refreshed before formatPrice runs on the new raw
                    // value. The notification fires only if the formatted value changes, so a raw
                    // change that formats the same stays silent.
                    if (target.underlyingPrevCloseRaw != fmValue) {
                        target.underlyingPrevCloseRaw = fmValue;
                        target.updateDecimals();
                        target.updateScale();
                        // Prev close price
                        double preChgVal = target.formatPrice(target.underlyingPrevCloseRaw);
                        if (target.underlyingPrevClose != preChgVal) {
                            target.underlyingPrevClose = preChgVal;
                            target.notifyChange(QuoteField.UdrlyPrevClose);
                        }
                    }

                    // Nominal price
                    fmValue = objQte.nominal;
                    if (target.underlyingNominalRaw != fmValue) {
                        target.underlyingNominalRaw = fmValue;
                        target.updateDecimals();
                        target.updateScale();
                        double nomChgVal = target.formatPrice(target.underlyingNominalRaw);
                        if (target.underlyingNominal != nomChgVal) {
                            target.underlyingNominal = nomChgVal;
                            target.notifyChange(QuoteField.UdrlyNominal);
                        }
                    }
                }
            }
        }
    }

    public final void updateDealList(ConfigStore objCfg, Integer type) {
        if (objCfg == null || type == Integer.MIN_VALUE)
            return;
        BrokerList dataSet = objCfg.getList(type);
        // An empty list returns before the clear, so the existing tokens are kept.
        if (dataSet == null || ((ArrayList) dataSet.items).size() <= 0)
            return;

        TradeState exchInr = orderCache;
        ArrayList buffer = (ArrayList) dataSet.items;
        // The clear and the refill happen under the one lock on sessionTokens.
        synchronized (exchInr.sessionTokens) {
            if (exchInr.sessionTokens.size() > 0)
                exchInr.sessionTokens.clear();
            if (buffer != null && buffer.size() > 0)
                exchInr.sessionTokens.addAll(buffer);
        }
    }

    public final void updateTradingSessions(ConfigStore objCfg, Integer type, Quote objQte) {
        if (objCfg == null || objQte == null || type == Integer.MIN_VALUE)
            return;
        // Types 2700 and 2715 carry seconds in the start time, while other types carry hours and
        // minutes only.
        boolean isEqt = type == 2700 || type == 2715;
        int pastDay = orderCache.maxRetryCount;

        // Each row: type, start time, side and optionally volume and turnover
        ArrayList<ConfigEntry> dataSet = null;
        {
            String refTime = objCfg.getRawValue(type, true);
            if (refTime != null && refTime.length() > 0) {
                dataSet = new ArrayList<ConfigEntry>();
                String[] dataArr = refTime.split(ConfigKeys.ROW_DELIMITER);
                for (String row : dataArr) {
                    String[] colData = row.split(ConfigKeys.COLUMN_DELIMITER);
                    ConfigEntry dataRow = null;
                    // Rows with fewer than three columns are dropped.
                    if (colData.length > 2) {
                        int type1 = ChineseConverter.parseInt(Integer.MIN_VALUE, colData[0], false);
                        String dateStr = ConfigStore.insertSeparator(colData[1], ":");
                        Date startTime = ChineseConverter.parseDate(pastDay, dateStr,
                                (isEqt ? "HH:mm:ss" : "HH:mm"));
                        String bidAsk = colData[2];
                        dataRow = new ConfigEntry(type1, bidAsk, startTime);
                        // Volume and turnover are read only when a row has exactly five columns;
                        // otherwise the ConfigEntry keeps its own values.
                        if (colData.length == 5) {
                            double dbl = ChineseConverter.parseDouble(colData[3]);
                            // Casting NaN to long would give 0, so a volume that cannot be parsed
                            // is stored as Long.MIN_VALUE instead.
                            dataRow.volume = Double.isNaN(dbl) ? Long.MIN_VALUE : (long) dbl;
                            dataRow.turnover = ChineseConverter.parseDouble(colData[4]);
                        }
                    }
                    if (dataRow != null)
                        dataSet.add(dataRow);
                }
            }
        }

        // Update data
        if (dataSet != null) {
            // An empty raw value leaves the sessions untouched. A value whose rows are all dropped
            // still replaces the sessions with an empty list.
            ArrayList<QuoteData> arrList = new ArrayList<QuoteData>();
            for (ConfigEntry row : dataSet) {
                arrList.add(new QuoteData(row.sessionType, row.bidAsk, row.turnover, row.volume, row.time));
            }
            objQte.setSessions(arrList, false, false);
        }
    }

    /* Applies a warrant link update to the quote */
    public final void updateDepthLevels(ConfigStore objCfg, Integer type, Quote objQte) {
        if (objCfg == null || objQte == null || type == Integer.MIN_VALUE)
            return;

        BrokerList dataList = null;
        {
            String dataStr = objCfg.getRawValue(type, false);
            if (dataStr != null && dataStr.length() > 0) {
                // String.split takes a regular expression, so the section delimiter is quoted to
                // be matched literally.
                String[] dataArr = dataStr.split(Pattern.quote(ConfigKeys.SECTION_DELIMITER));
                // The value must hold exactly a header section and a rows section; anything else
                // applies nothing.
                if (dataArr.length == 2) {
                    // Part (0) -> Type, Pos
                    String[] seg1 = dataArr[0].split(ConfigKeys.FIELD_DELIMITER);
                    // Part (1) -> Rows
                    String seg2 = ChineseConverter.trimEnd(dataArr[1], ConfigKeys.END_DELIMITER);
                    if (seg1.length == 2) {
                        int dataType = ChineseConverter.parseInt(0, seg1[0], false);
                        int dataPos = ChineseConverter.parseInt(0, seg1[1], false);
                        String[] subArr = seg2.split(ConfigKeys.COLUMN_DELIMITER);
                        // Type 1 treats the whole rows section as a single row instead of
                        // splitting it into columns.
                        if (dataType == 1) {
                            subArr = new String[] {seg2};
                        }
                        // A negative type or position discards the whole update.
                        if (subArr.length > 0 && dataPos >= 0 && dataType >= 0) {
                            ArrayList<ConfigRange> dataSet = new ArrayList<ConfigRange>();
                            for (int i = 0; i < subArr.length; i++) {
                                // Positions count on from the section's start position. For
                                // example, a start of 5 gives the third row position 7.
                                int subIdx = dataPos + i;
                                String[] dataSub = subArr[i].split(ConfigKeys.FIELD_DELIMITER);
                                ConfigRange dataRow = null;
                                // A row is filled only when it splits into exactly a symbol and
                                // its flags.
                                if (dataSub.length == 2) {
                                    String brokerNo = dataSub[0];
                                    dataRow = new ConfigRange();
                                    dataRow.kind = 1;
                                    dataRow.trend = 4;
                                    dataRow.isTop = false;
                                    dataRow.isCbbc = false;
                                    dataRow.symbol = brokerNo;
                                    dataRow.position = subIdx;
                                    // Flags follow the symbol
                                    String hiLowVal = dataSub[1];
                                    // Each flag character is read in turn and a later letter
                                    // overwrites an earlier one. C, P and O set kind 2, 3 and 4; G
                                    // and L set trend 2 and 3 and take isTop from the letter's
                                    // case. Unknown letters are ignored. For example, "Cg" gives
                                    // kind 2, isCbbc true, trend 2 and isTop false.
                                    for (int j = 0; j < hiLowVal.length(); j++) {
                                        boolean isUpper = Character.isUpperCase(hiLowVal.charAt(j));
                                        switch (hiLowVal.charAt(j)) {
                                            case 'C':
                                                dataRow.kind = 2;
                                                break;
                                            case 'c':
                                                dataRow.kind = 2;
                                                break;
                                            case 'G':
                                                dataRow.trend = 2;
                                                dataRow.isTop = isUpper;
                                                // Inside the switch, continue moves on to the next
                                                // flag character and skips the isCbbc assignment
                                                // after the switch, so trend letters never change
                                                // isCbbc.
                                                continue;
                                            case 'g':
                                                dataRow.trend = 2;
                                                dataRow.isTop = isUpper;
                                                continue;
                                            case 'L':
                                                dataRow.trend = 3;
                                                dataRow.isTop = isUpper;
                                                continue;
                                            case 'l':
                                                dataRow.trend = 3;
                                                dataRow.isTop = isUpper;
                                                continue;
                                            case 'P':
                                                dataRow.kind = 3;
                                                break;
                                            case 'p':
                                                dataRow.kind = 3;
                                                break;
                                            case 'O':
                                                dataRow.kind = 4;
                                                break;
                                            case 'o':
                                                dataRow.kind = 4;
                                                break;
                                            default:
                                                continue;
                                        }
                                        // This is reached only through a break, that is from the
                                        // kind letters C, P and O; an uppercase letter sets isCbbc
                                        // true and a lowercase letter sets it false.
                                        dataRow.isCbbc = isUpper;
                                    }
                                }
                                dataSet.add(dataRow);
                            }
                            dataList = new BrokerList(dataSet, dataType, dataPos);
                        }
                    }
                }
            }
        }

        if (dataList == null)
            return;
        ArrayList<DataItem> tmpRows = new ArrayList<DataItem>();
        ArrayList<ConfigRange> dataSet = (ArrayList<ConfigRange>) dataList.items;
        for (ConfigRange row : dataSet) {
            DataItem item = new DataItem(row.symbol, row.position);
            int numVal = 1;
            // Kind ordinals 1, 2 and 3 map to item types 2, 3 and 4; anything else maps to type 1.
            switch (ArrayUtils.ordinalOf(row.kind)) {
                case 1:
                    numVal = 2;
                    break;
                case 2:
                    numVal = 3;
                    break;
                case 3:
                    numVal = 4;
                    break;
                default:
                    numVal = 1;
                    break;
            }
            if (item.type != numVal) {
                item.type = numVal;
                item.notifyChange(QuoteField.Type);
            }
            Payload valStatus = Payload.NoChg;
            // Trend ordinal 1 maps to Gain, 2 to Lose and anything else to NoChg.
            switch (ArrayUtils.ordinalOf(row.trend)) {
                case 1:
                    valStatus = Payload.Gain;
                    break;
                case 2:
                    valStatus = Payload.Lose;
                    break;
                default:
                    valStatus = Payload.NoChg;
                    break;
            }
            if (item.flag != valStatus) {
                item.flag = valStatus;
                item.notifyChange(QuoteField.Flag);
            }
            boolean boolVal = row.isTop;
            if (item.isTop != boolVal) {
                item.isTop = boolVal;
                item.notifyChange(QuoteField.IsTop);
            }
            boolVal = row.isCbbc;
            if (item.isCbbc != boolVal) {
                item.isCbbc = boolVal;
                item.notifyChange(QuoteField.IsCBBC);
            }
            tmpRows.add(item);
        }

        // Underlying quotes keep the list of their linked warrants. Warrants and CBBCs take only
        // their underlying symbol from the rows.
        if (!objQte.isWarrant() && !objQte.isCbbc()) {
            int dataType = dataList.total;
            int dataPos = dataList.offset;
            if (dataType != Integer.MIN_VALUE && dataPos != Integer.MIN_VALUE) {
                boolean revised = false;
                // updateUnderlyingPrices locks the same list while it walks it, so resizing and
                // appending here never interleave with that walk.
                synchronized (objQte.warrantLinks) {
                    // Type 0 at position 0 is a full replacement: the whole list is cleared before
                    // the new rows are appended.
                    if (dataType == 0 && dataPos == 0) {
                        objQte.warrantLinks.clear();
                        revised = true;
                    } else if (dataPos >= objQte.warrantLinks.size()) {
                        int extraSize = dataPos - objQte.warrantLinks.size();
                        int midPos = objQte.warrantLinks.size();
                        for (int i = 0; i < extraSize; i++) {
                            DataItem trRow = new DataItem("", midPos + 1);
                            objQte.warrantLinks.add(trRow);
                        }
                        revised = extraSize > 0;
                    } else {
                        // Remove rows from the end until the list holds the new position
                        int prevPos = objQte.warrantLinks.size();
                        // For example, a size of 8 and a position of 5 remove 3 rows, so the new
                        // rows are appended from index 5.
                        int prevSize = prevPos - dataPos;
                        for (int i = 0; i < prevSize; i++) {
                            if (objQte.warrantLinks.size() > 0)
                                objQte.warrantLinks.remove(objQte.warrantLinks.size() - 1);
                        }
                        revised = prevSize > 0;
                    }
                    if (tmpRows.size() > 0) {
                        objQte.warrantLinks.addAll(tmpRows);
                        revised = true;
                    }
                }
                // The notification fires once, after the lock is released, and only if rows were
                // cleared, padded, removed or appended.
                if (revised) {
                    objQte.notifyChange(QuoteField.WntLink);
                }
            }

            // Push the underlying prices to the linked warrants
            updateUnderlyingPrices(objQte);
        } else {
            // Warrants and CBBCs take the underlying symbol from the first row
            String contractAlias = null;
            if (tmpRows.size() > 0) {
                DataItem row = tmpRows.get(0);
                contractAlias = row.code;

                // Only a non-empty symbol is resolved through the alias table; an empty one is
                // stored as it is.
                if (!StringUtils.isEmpty(contractAlias))
                    contractAlias = orderCache.resolveAlias(row.code);
            }
            // A null on either side always counts as a change and fires the notification.
            if (objQte.underlyingSymbolRaw == null || contractAlias == null
                    || !objQte.underlyingSymbolRaw.equals(contractAlias)) {
                objQte.underlyingSymbolRaw = contractAlias;
                objQte.notifyChange(QuoteField.UdrlySymbolRaw);
            }
            if (objQte.underlyingSymbol == null || contractAlias == null
                    || !objQte.underlyingSymbol.equals(contractAlias)) {
                objQte.underlyingSymbol = contractAlias;
                objQte.notifyChange(QuoteField.UdrlySymbol);
            }
        }
    }

    /**
     * Applies the heartbeat time to the trade exchange
     *
     * @param jsonRes the heartbeat response
     */
    public final void onHeartbeat(JsonRequest jsonRes) {
        if (jsonRes == null)
            return;
        JSONObject jsonRow = jsonRes.getJson();
        // A heartbeat without HB_Time, or with no trade exchange, changes nothing.
        if (StringUtils.has(jsonRow, "HB_Time")) {
            Date tsDate = StringUtils.getDate(jsonRow, "HB_Time", orderCache.passLength,
                    "MM/dd/yyyy HH:mm:sss");
            if (!StringUtils.isNull(tsDate)) {
                ExchangeInfo objExc = orderCache.getExchange("SI_G2Trade");
                if (objExc != null) {
                    objExc.setServerTime(tsDate);
                }
            }
        }
    }


    /* *************************************************************************
     *
     * Applies the order book response to the order store and builds the reply
     *
     * ************************************************************************/
    public final BaseModel buildOrderResponse(JsonRequest jsonRes, AccountInfo account) {
        if (jsonRes == null)
            return null;
        // On a failed or empty result the store is left untouched, but the reply below is still
        // built.
        if (jsonRes.success && jsonRes.hasResult) {
            JSONObject jsonRow = jsonRes.getJson();
            JSONArray orderdata = StringUtils.getArray(StringUtils.getObject(jsonRow, "RESULT"),
                    "ORDER_BOOK");
            String clientId = StringUtils.getString(jsonRow, "CLIENT_ID");

            ArrayList<Order2> orderSet = new ArrayList<Order2>();
            DataStore dataStore = pageCache;
            if (orderdata != null && orderdata.length() > 0) {
                for (int i = 0; i < orderdata.length(); i++) {
                    JSONObject orderData = null;
                    // If a row is not an object, orderData stays null and the field copy below is
                    // skipped for that row.
                    try {
                        orderData = orderdata.getJSONObject(i);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String orderNo = StringUtils.getString(orderData, "ORDER_NO");
                    if (StringUtils.isEmpty(orderNo))
                        continue;
                    // Known orders are updated in place, while new ones are created and collected
                    // for a single add.
                    boolean hasItem = dataStore.hasOrder(orderNo, false, false);
                    Order2 order = null;
                    if (hasItem) {
                        order = dataStore.getOrder(orderNo, false, false, false);
                    } else {
                        order = new Order2(orderNo);
                    }
                    if (orderData != null && order != null) {
                        String orderTypeV = StringUtils.getString(orderData, "MATCHING_TYPE");
                        String market = StringUtils.getString(orderData, "MARKET");
                        String stockStatus = StringUtils.getString(orderData, "ORDER_STATUS");
                        // Side: "B" for buy
                        String bidType = StringUtils.getString(orderData, "BID_ASK_TYPE");
                        String orderNoV = StringUtils.getString(orderData, "ORDER_NO");

                        // A missing MATCHING_TYPE becomes "", which matches none of the codes
                        // below, so the order falls to the default price mapping.
                        String orderTypeHolder = orderTypeV != null ? convertOrderType(orderTypeV)
                                : "";
                        orderTypeHolder.equals("212");
                        boolean isStopLoss = orderTypeHolder.equals("203");

                        boolean isLimitStopOrder = orderTypeHolder.equals("206");

                        boolean isStopLimitOrder = orderTypeHolder.equals("204");

                        boolean isLimitMkIfTouched = orderTypeHolder.equals("202");

                        boolean isEnhLimitOrder = orderTypeHolder.equals("211");

                        String enameStr = StringUtils.getString(orderData, "ENAME");
                        String tnameStr = StringUtils.getString(orderData, "TNAME");
                        String snameStr = StringUtils.getString(orderData, "SNAME");
                        double highStopPrice = StringUtils.getDouble(orderData, "HIGHER_PRICE",
                                Double.NaN);
                        double lowStopPrice = StringUtils.getDouble(orderData, "LOWER_PRICE",
                                Double.NaN);
                        boolean isBidOrder = bidType != null && bidType.equals("B");
                        double fmValue = StringUtils.getDouble(orderData, "PRICE", Double.NaN);
                        // The trigger price defaults to NaN and the limit price to HIGHER_PRICE.
                        // Each order type then rearranges PRICE, HIGHER_PRICE and LOWER_PRICE. For
                        // example, a stop limit sell with PRICE 10, HIGHER_PRICE 11 and
                        // LOWER_PRICE 9 gives price 10, trigger 10 and limit 9.
                        double noVal = Double.NaN, yesVal = highStopPrice;
                        double orderPrice;
                        if (isLimitStopOrder) {
                            orderPrice = fmValue;
                            noVal = fmValue;
                        } else if (isStopLoss) {
                            yesVal = lowStopPrice;
                            orderPrice = fmValue;
                            noVal = fmValue;
                        } else if (isLimitMkIfTouched || isStopLimitOrder) {
                            noVal = isStopLimitOrder ? fmValue : Double.NaN;
                            if (!isBidOrder)
                                yesVal = lowStopPrice;
                            orderPrice = fmValue;
                        } else if (isEnhLimitOrder) {
                            orderPrice = highStopPrice;
                            noVal = lowStopPrice;
                            yesVal = fmValue;
                        } else {
                            yesVal = Double.NaN;
                            orderPrice = fmValue;
                        }
                        // The English name is always written. Other languages are written only
                        // when present, so an absent name keeps the stored one.
                        order.setLongName(Language.English, enameStr);
                        if (tnameStr != null)
                            order.setLongName(Language.TraditionalChinese, tnameStr);
                        if (snameStr != null)
                            order.setLongName(Language.SimplifiedChinese, snameStr);
                        order.setStockName(Language.English, enameStr);
                        if (tnameStr != null)
                            order.setStockName(Language.TraditionalChinese, tnameStr);
                        if (snameStr != null)
                            order.setStockName(Language.SimplifiedChinese, snameStr);
                        order.setStockCode(StringUtils.getString(orderData, "INSTRUMENT_NO"));
                        order.setOrderRouteDest(StringUtils.getString(orderData, "DESTINATION"));
                        order.setSide(toSideType(bidType));

                        Date subDate = StringUtils.getDate(orderData, "ORDER_SUBMIT_DATETIME",
                                orderCache.passLength, "yyyy-MM-dd HH:mm:ss");
                        order.setInputTime(subDate);
                        order.setRawPrice(orderPrice);
                        order.setQty(StringUtils.getLong(orderData, "QUANTITY"));
                        order.setExecQty(StringUtils.getLong(orderData, "EXECUTED_QUANTITY"));
                        order.setOrderType(orderTypeHolder);
                        order.setStatus(toStatusFromText(stockStatus));
                        order.setStatusDetail(toStatusFromText(stockStatus));
                        Date endDate = StringUtils.getDate(orderData, "GOOD_TILL_DATE", orderCache.passLength,
                                "yyyy-MM-dd");
                        order.setValidity(endDate);
                        order.setAllowAmend(StringUtils.getBoolean(orderData, "ALLOW_AMEND_FLG", false));
                        order.setRawTriggerPrice(noVal);
                        order.setRawLimitPrice(yesVal);
                        order.setOrn(StringUtils.getString(orderData, "ORDER_ID"));
                        order.setExchange(market);
                        Market region = toRegion(market);
                        // For channel code "012" a Local market takes its region from the order
                        // currency, when that currency maps to a region.
                        if ("012".equals(order.origin) && region == Market.Local) {
                            Market curr = toRegion(order.currency);
                            if (curr != Market.None)
                                region = curr;
                        }
                        order.setMarket(region);

                        // Executions are rebuilt from the response on every call and handed over
                        // as the full list.
                        ArrayList<Execution> dealSet = new ArrayList<Execution>();
                        JSONArray trans = StringUtils.getArray(orderData, "EXECUTION");
                        if (trans != null && trans.length() > 0) {
                            for (int j = 0; j < trans.length(); j++) {
                                JSONObject transData = null;
                                try {
                                    transData = trans.getJSONObject(j);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Executions without a MATCHING_NO are skipped.
                                String orderType = StringUtils.getString(transData, "MATCHING_NO");
                                if (StringUtils.isEmpty(orderType))
                                    continue;
                                Execution subRow = new Execution(orderNoV, orderType);
                                if (transData != null) {
                                    // Reusing fmValue is harmless because the order price has
                                    // already been stored.
                                    fmValue = StringUtils.getDouble(transData, "PRICE", Double.NaN);
                                    subRow.setExecPrice(fmValue);
                                    long doneVal = StringUtils.getLong(transData, "EXECUTED_QUANTITY");
                                    subRow.setExecQty(doneVal);
                                    Date dateTime = StringUtils.getDate(transData, "EXECUTION_DATETIME",
                                            orderCache.passLength, "yyyy-MM-dd HH:mm:ss");
                                    subRow.setExecTime(dateTime);
                                }
                                dealSet.add(subRow);
                            }
                        }
                        order.updateOrderExecs(dealSet, false);
                    }
                    // The client id and the fallback update time apply to existing orders as well
                    // as new ones.
                    order.setClientId(clientId);
                    // Orders without an update time fall back to the submit time
                    if (StringUtils.isNull(order.lastInstrTime))
                        order.setLastInstrTime(order.inputTime);
                    // Only new orders are added to the store
                    if (!hasItem)
                        orderSet.add(order);
                }
            }
            // Only new orders are passed in; existing ones were changed in place. The call is made
            // even when the list is empty.
            dataStore.updateOrders(orderSet, false, false, false);


        }
        // A reply is built whenever an account is given, even on failure, carrying the success
        // flag, title and detail. With no account the result is null.
        BaseModel account2 = null;
        if (account != null) {
            account2 = new BaseModel(account.id, jsonRes.success);
            account2.accountId = account.accountId;
            account2.subtitle = account.sessionId;
            account2.pageIndex = account.pageIndex;
            account2.action = account.action;
            account2.subtitle = jsonRes.errorCode;
            account2.note = jsonRes.errorMessage;
        }
        return account2;
    }
  // Field switches below are keyed by FieldId ordinals.
  public final void publishOrderUpdate(FixMessage message, AccountInfo account) {
    // A null account fails the instanceof test, so nothing is published.
    if (message != null && account instanceof EquityEvent) {
      EquityEvent equity = (EquityEvent) account;
      OrderEvent oa = new OrderEvent(equity.id, message.messageType, message.complete);
      oa.status = equity.mainType; oa.type = equity.subType; oa.level = equity.level;
      oa.subtitle = message.message; oa.note = message.reason; oa.flagK = message.isEmpty(); oa.code = equity.accountNo;
      oa.primaryRef = equity.primaryRef; oa.secondaryRef = equity.secondaryRef;
      // The references default to the account's own values and are only overridden by fields of a
      // complete message.
      if (message.complete) {
        FixFieldStore fields = message.getFieldStore(GroupType.DEFAULT);
        if (fields != null) {
          for (FieldId fd : fields.entries.keySet()) {
            if (fd == FieldId.None) continue;
            // Any reordering of FieldId constants changes which field each case number matches.
            switch (fd.ordinal()) {
              case 3:
                oa.primaryRef = fields.getString(fd); break;
              case 12:
                oa.secondaryRef = fields.getString(fd); break;
            }
          }
        }
      }
      oa.date = message.getQueryTime(orderCache.passLength);
      this.sender.netService.post(oa);
    }
  }
  public final void handleAuthPersonUpdate(FixMessage message, AccountInfo account) {
    if (message == null) return;
    if (message.complete) {
      Customer cust = null;
      AuthPersonInfo ai = null;
      String cid = null;
      String oid = null;
      ArrayList<String> handled = new ArrayList<>();
      Iterator<SessionQueue> it = message.getGroups(GroupType.AUTH_PERSON_INFO).iterator();
      ArrayList<FixFieldStore> list;
      FixFieldStore fields;
      FieldId fd;
      boolean added, updated;
      String s;
      while (it.hasNext()) {
        list = it.next().queue;
        for (int ii = 0, iilen = list.size(); ii < iilen; ii++) {
          fields = list.get(ii);
          if (fields != null && fields.containsField(FieldId.CLIENT_ID) && fields.containsField(FieldId.AUTH_PERSON_ID)) {
            cid = fields.getString(FieldId.CLIENT_ID);
            oid = fields.getString(FieldId.AUTH_PERSON_ID);
            // Rows with an empty client id or auth person id are skipped, as are rows whose client
            // getClient does not return.
            if (!StringUtils.isEmpty(cid) && !StringUtils.isEmpty(oid)) {
              cust = pageCache.getClient(cid, false);
              if (cust != null) {
                added = !handled.contains(cid);
                if (added) handled.add(cid);
                updated = false;
                // The accounts list is cleared and appended while holding its own monitor.
                synchronized (cust.accounts) {
                  // The handled list records client ids already seen in this message, so only the
                  // first row of a client clears its old accounts and later rows of the same
                  // client append to the rebuilt list.
                  if (added && cust.accounts.size() > 0) { //First new AuthPersonInfo of this client resets the list
                    cust.accounts.clear();
                    cust.clientCode = null;
                    cust.notifyChanged(QuoteField.AuthPersonID);
                    updated = true;
                  }
                  if (!StringUtils.isEmpty(oid) && !cust.accounts.contains(oid)) {
                    cust.accounts.add(oid);
                    // After a reset clientCode is null, so the first auth person id added from
                    // this message becomes the client code; later ids never replace a non-empty
                    // code.
                    if (StringUtils.isEmpty(cust.clientCode) && (cust.clientCode == null || oid == null || !cust.clientCode.equals(oid))) {
                      cust.clientCode = oid;
                      cust.notifyChanged(QuoteField.AuthPersonID);
                    }
                    updated = true;
                  }
                }
                // AuthPersons is notified once per row after the lock is released, and only if the
                // list changed.
                if (updated) cust.notifyChanged(QuoteField.AuthPersons);
                // A new AuthPersonInfo is built for every row, so the change checks below compare
                // against its defaults.
                ai = new AuthPersonInfo(cid, oid);
                for (Iterator<FieldId> ids = fields.entries.keySet().iterator(); ids.hasNext(); ) {
                  fd = ids.next();
                  if (fd == FieldId.None) continue;
                  switch (fd.ordinal()) {
                    case 102:
                      s = fields.getString(fd);
                      // A null incoming value is always written and notified.
                      if (ai.apClientId == null || s == null || !ai.apClientId.equals(s)) { ai.apClientId = s; ai.notifyChanged(QuoteField.APClientID); }
                      break;
                    case 289:
                      s = fields.getString(fd);
                      // Wire codes "1" to "5" map to document types 2 to 6, so "3" gives 4; an
                      // absent, empty or unknown code gives 1.
                      int idt = 1;
                      if (!StringUtils.isEmpty(s)) {
                        switch (s) {
                          case "1": idt = 2; break;
                          case "2": idt = 3; break;
                          case "3": idt = 4; break;
                          case "4": idt = 5; break;
                          case "5": idt = 6; break;
                        }
                      }
                      if (ai.docType != idt) { ai.docType = idt; ai.notifyChanged(QuoteField.DocType); }
                      break;
                    case 290: ai.setDocumentId(fields.getString(fd)); break;
                    case 291: ai.setIssuePlace(fields.getText(fd)); break;
                    case 292: ai.setIssueDate(fields.getDate(fd, "yyyyMMdd-HHmmss", orderCache.passLength)); break;
                    case 293:
                      s = fields.getString(fd);
                      // Codes "1" to "3" map to 2 to 4 and "S" maps to 5; an absent, empty or
                      // unknown code gives 1.
                      int at = 1;
                      if (!StringUtils.isEmpty(s)) {
                        switch (s) {
                          case "1": at = 2; break;
                          case "2": at = 3; break;
                          case "3": at = 4; break;
                          case "S": at = 5; break;
                        }
                      }
                      if (!ArrayUtils.equalsInt(at, ai.aType)) { ai.aType = at; ai.notifyChanged(QuoteField.AType); }
                      break;
                    case 294: ai.setEmail((fields.getString(fd))); break;
                    case 310: ai.contact.firstName = fields.getString(fd); break;
                    case 312: ai.contact.lastName = fields.getString(fd); break;
                    case 314: ai.setAddress1(fields.getText(fd)); break;
                    case 315: ai.setAddress2(fields.getText(fd)); break;
                    case 316: ai.setAddress3(fields.getText(fd)); break;
                    case 317: ai.setAddress4(fields.getText(fd)); break;
                    case 296: ai.setLocalizedName(Language.TraditionalChinese, fields.getText(fd)); break;
                    case 288: ai.setLocalizedName(Language.English, fields.getText(fd)); break;
                  }
                }
                // added is true only for the first row of each client in this message.
                this.pageCache.updateCustomer(ai, added);
              }
            }
          }
        }
      }
    }
    // The status update is published for complete and incomplete messages alike; a null account
    // publishes nothing.
    if (account instanceof AccountInfo) {
      BaseModel update = new BaseModel(account.id, (message.messageType), message.complete);
      update.status = account.mainType; update.type = account.subType; update.level = account.level; update.code = account.accountNo;
      update.subtitle = message.message; update.note = message.reason; update.flagK = message.isEmpty();
      // A complete response is stamped with server time, otherwise the local clock is used.
      update.date = message.complete ? message.getServerTime(orderCache.passLength) : StringUtils.localNow();
      this.sender.netService.post(update);
    }
  }
  public final void handlePortfolioUpdate(FixMessage message, AccountInfo account) {
    // A null message or account returns before the timestamp or status update is touched.
    if (message == null || !(account instanceof AccountInfo)) return;
    // Portfolio details are only rebuilt for a complete message with an account number; the
    // timestamp and status update below run either way.
    if (message.complete && !StringUtils.isEmpty(account.accountNo)) { //Update account portfolio details
      FixFieldStore fields = message.getFieldStore(GroupType.DEFAULT);
      if (fields != null) {
        String id = account.accountNo;
        if (!StringUtils.isEmpty(id)) {
          DataStore store = this.pageCache;
          // Release the cached summary of this account before it is replaced
          synchronized (store.accountSummaries) {
            if (store.accountSummaries.size() > 0) {
              if (StringUtils.isEmpty(id)) {
                store.releaseAccountSummary(null);
                store.accountSummaries.clear();
              } else if (store.accountSummaries.containsKey(id)) {
                store.releaseAccountSummary(id);
                store.accountSummaries.remove(id);
              }
            }
          }
          // A fresh summary is built each time, so fields absent from the message keep the
          // AccountSummary defaults instead of the previous values.
          AccountSummary ia = new AccountSummary(id);
          double d; Date d2;
          for (Iterator<FieldId> ids = fields.entries.keySet().iterator(); ids.hasNext(); ) {
            FieldId fd = ids.next();
            if (fd == FieldId.None) continue;
            switch (fd.ordinal()) {
              case 111: d = (fields.getDouble(fd)); if (ia.totalMarketValue != d) { ia.totalMarketValue = d; ia.notifyChanged(QuoteField.TotalMarketValue); } break;
              case 139: d = (fields.getDouble(fd)); if (ia.totalCashBal != d) { ia.totalCashBal = d; ia.notifyChanged(QuoteField.TotalCashBal); } break;
              case 213: d = (fields.getDouble(fd)); if (ia.totalAsset != d) { ia.totalAsset = d; ia.notifyChanged(QuoteField.TotalAsset); } break;
              case 280: d = (fields.getDouble(fd)); if (ia.totalUnrealizedPL != d) { ia.totalUnrealizedPL = d; ia.notifyChanged(QuoteField.TotalUnrealizedPL); } break;
              case 281: d = (fields.getDouble(fd)); if (ia.totalRealizedPL != d) { ia.totalRealizedPL = d; ia.notifyChanged(QuoteField.TotalRealizedPL); } break;
              case 278: d = (fields.getDouble(fd)); if (ia.accruedFee != d) { ia.accruedFee = d; ia.notifyChanged(QuoteField.AccruedFee); } break;
              case 279: d = (fields.getDouble(fd)); if (ia.accruedCost != d) { ia.accruedCost = d; ia.notifyChanged(QuoteField.AccruedCost); } break;
              // startingDate is updated in place with setTime, so holders of the same Date object
              // see the new value.
              case 456: d2 = (fields.getDate(fd, "yyyyMMdd", orderCache.passLength)); if (!ia.startingDate.equals(d2)) { ia.startingDate.setTime(d2.getTime()); ia.notifyChanged(QuoteField.StartingDate); } break;
              case 473: d = fields.getDouble(fd); if (ia.totalPL != d) { ia.totalPL = d; ia.notifyChanged(QuoteField.TotalPL); } break;
              // The incoming ratio is scaled to a percentage, so 0.125 is stored as 12.5; the
              // fallback value 0.0 stays 0.0.
              case 282: d = fields.getDoubleOr(fd, 0.0, false) * 100; if (ia.totalPLPct != d) { ia.totalPLPct = d; ia.notifyChanged(QuoteField.TotalPLPct); } break;
            }
          }
          this.pageCache.updateAccountSummary(id, ia);
        }
      }
      ArrayList<SessionQueue> groups; SessionQueue queue;
      ArrayList<CaldaLio> list = new ArrayList<>();
      groups = message.getGroups(GroupType.AUTO_PORTFOLIO);
      if (groups.size() > 0) {
        Iterator<SessionQueue> it = groups.iterator();
        while (it.hasNext()) {
          queue = it.next();
          if (queue != null && queue.hasItems()) {
            ArrayList<FixFieldStore> groupList = queue.queue;
            for (int ii = 0, iilen = groupList.size(); ii < iilen; ii++) {
              FixFieldStore itemFields = groupList.get(ii);
              String code = itemFields.getString(FieldId.STOCK_CODE);
              String exKey = nullToEmpty(itemFields.getString(FieldId.EXCHANGE_ID));
              // Rows without a stock code are dropped before any CaldaLio is created.
              if (StringUtils.isEmpty(code)) continue;
              CaldaLio iap = new CaldaLio(account.accountNo, code, exKey);
              double d; long lg; String s;
              for (Iterator<FieldId> ids = itemFields.entries.keySet().iterator(); ids.hasNext(); ) {
                FieldId fd = ids.next();
                if (fd == FieldId.None) continue;
                switch (fd.ordinal()) {
                  // Price fields call scale(1.0) first and then recompute derived values through a
                  // refresh call rather than a single notifyChanged.
                  case 133: iap.scale(1.0); d = itemFields.getDouble(fd); if (iap.costAvg != d) { iap.costAvg = d; iap.refreshTotals(); } break;
                  // Long.MIN_VALUE is passed as the fallback so an unreadable quantity stays
                  // distinct from a real zero.
                  case 268: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.availQty != lg) { iap.availQty = lg; iap.notifyChanged(QuoteField.AvailQty); } break;
                  case 45: short mc = toMarketCode(itemFields.getString(fd)); if (iap.exchange != mc) { iap.exchange = mc; iap.notifyChanged(QuoteField.Exchange); } break;
                  case 111: d = itemFields.getDouble(fd); if (iap.marketValue != d) { iap.marketValue = d; iap.notifyChanged(QuoteField.MarketValue); } break;
                  case 271: d = itemFields.getDouble(fd); if (iap.realizedPL != d) { iap.realizedPL = d; iap.notifyChanged(QuoteField.RealizedPL); } break;
                  case 277: d = itemFields.getDouble(fd); if (iap.cashDividend != d) { iap.cashDividend = d; iap.notifyChanged(QuoteField.CashDividend); } break;
                  case 275: d = itemFields.getDouble(fd); if (iap.boughtFee != d) { iap.boughtFee = d; iap.notifyChanged(QuoteField.BoughtFee); } break;
                  case 276: d = itemFields.getDouble(fd); if (iap.soldFee != d) { iap.soldFee = d; iap.notifyChanged(QuoteField.SoldFee); } break;
                  case 273: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.totalBoughtQty != lg) { iap.totalBoughtQty = lg; iap.notifyChanged(QuoteField.TotalBoughtQty); } break;
                  case 274: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.totalSoldQty != lg) { iap.totalSoldQty = lg; iap.notifyChanged(QuoteField.TotalSoldQty); } break;
                  case 168: d = itemFields.getDouble(fd); if (iap.totalBoughtConsideration != d) { iap.totalBoughtConsideration = d; iap.notifyChanged(QuoteField.TotalBoughtConsideration); } break;
                  case 169: d = itemFields.getDouble(fd); if (iap.totalSoldConsideration != d) { iap.totalSoldConsideration = d; iap.notifyChanged(QuoteField.TotalSoldConsideration); } break;
                  case 136: iap.scale(1.0); d = itemFields.getDouble(fd); if (iap.costPrice != d) { iap.costPrice = d; iap.refreshCost(); } break;
                  case 269: d = itemFields.getDouble(fd); if (iap.unrealizedPL != d) { iap.unrealizedPL = d; iap.notifyChanged(QuoteField.UnrealizedPL); } break;
                  case 270: d = itemFields.getDoubleOr(fd, 0, true); if (iap.unrealizedPLPct != d) { iap.unrealizedPLPct = d; iap.notifyChanged(QuoteField.UnrealizedPLPct); } break;
                  case 272: d = itemFields.getDoubleOr(fd, 0, true); if (iap.weight != d) { iap.weight = d; iap.notifyChanged(QuoteField.Weight); } break;
                  case 11:
                    iap.scale(1.0);
                    d = itemFields.getDouble(fd); if (iap.lastPrice != d) { iap.lastPrice = d; iap.refreshAverage(); } break;
                  case 247: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.onHoldQty != lg) { iap.onHoldQty = lg; iap.notifyChanged(QuoteField.OnHoldQty); } break;
                  case 246: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.receivingQty != lg) { iap.receivingQty = lg; iap.notifyChanged(QuoteField.ReceivingQty); } break;
                  case 474: s = itemFields.getString(fd); int ic = 0; // unchanged or unknown
                    if (!StringUtils.isEmpty(s)) {
                      switch (s) {
                        case "U": ic = 1; break;
                        case "D": ic = -1; break;
                      }
                    }
                    // "U" gives 1 and "D" gives -1; the value is narrowed to short when stored.
                    if (iap.priceChgFlag != ic) { iap.priceChgFlag = (short)ic; iap.notifyChanged(QuoteField.PriceChgFlag); }
                    break;
                }
              }
              list.add(iap);
            }
          }
        }
      }
      // The store receives every item collected from all groups, and an empty list when the
      // message has no portfolio groups.
      this.pageCache.updateAutoPortfolios(account.accountNo, list);
    }
    Date d = message.complete ? StringUtils.serverNow() : StringUtils.localNow();
    // createdAt is also changed in place; a complete response stamps server time, otherwise the
    // local clock is used.
    if (!this.pageCache.createdAt.equals(d)) { this.pageCache.createdAt.setTime(d.getTime()); this.pageCache.notifyChanged(QuoteField.LastQueryCaldaLio); }
    BaseModel update = new BaseModel(account.id, message.messageType, message.complete);
    update.status = account.mainType; update.type = account.subType; update.level = account.level;
    update.subtitle = message.message; update.note = message.reason; update.flagK = message.isEmpty();
    update.date = message.complete ? message.getServerTime(orderCache.passLength) : StringUtils.localNow(); update.code = account.accountNo;
    this.sender.netService.post(update);
  }

    public final void pushStockAccount(FixMessage sourceMsg, AccountInfo account) {
        // If either argument is null, nothing is posted at all.
        if (sourceMsg == null || account == null) return;

        final String accNo = account.accountNo;

        PriceBar event = new PriceBar(account.id, sourceMsg.messageType, sourceMsg.complete);
        event.level = account.level;
        event.status = account.mainType;
        event.type = account.subType;
        event.subtitle = sourceMsg.message;
        event.note = sourceMsg.reason;
        event.flagK = sourceMsg.isEmpty();
        event.code = accNo;
        if (account instanceof MarginAccountInfo)
            event.title = ((MarginAccountInfo) account).marketName;

        // Balance fields are filled only on a sync with a non-empty account number. Otherwise the
        // event still goes out carrying only the header fields.
        if (sourceMsg.complete && !StringUtils.isEmpty(accNo)) {
            final FixFieldStore item = sourceMsg.getFieldStore(GroupType.DEFAULT);

            if (item != null) {
                Customer client = pageCache.getClient(accNo, true);

                for (final FieldId k : item.entries.keySet()) {
                    // Text fields are applied only when a client was returned for the account
                    // number.
                    if (client != null && k != FieldId.None) {
                        // FieldId ordinals
                        switch (k.ordinal()) {
                            case 300:
                                client.setClientName(Language.Vietnamese,
                                        item.getText(k));
                                break;

                            case 298:
                                client.setClientName(Language.English,
                                        item.getText(k));
                                break;
                        }
                    }
                }

                final String ratio1 = item.getString(FieldId.DEBT_RATIO);
                final String ratio2 = item.getString(FieldId.DEBT_RATIO_2);
                // A non-empty DEBT_RATIO_2 wins over DEBT_RATIO. For example, "1.5" and "" give
                // "1.5", while "1.5" and "2.0" give "2.0".
                event.symbol = StringUtils.isEmpty(ratio2) ? ratio1 : ratio2;
                item.getString(FieldId.FW_MMR1);
                item.getString(FieldId.EQUITY_RATIO);
                item.getString(FieldId.EQUITY_RATIO_2);
                event.name = item.getString(FieldId.MMR1);
                event.volume = item.getDouble(FieldId.FW_EE);
                event.open = item.getDouble(FieldId.BUYING_POWER);
                event.high = item.getDouble(FieldId.BUYING_POWER_CNY);
                event.low = item.getDouble(FieldId.AVAIL_BALANCE);
                event.close = item.getDouble(FieldId.MAX_WITHDRAW_BALANCE);
                item.getDouble(FieldId.MAX_WITHDRAW_AMT);
                item.getDouble(FieldId.WITHDRAW_BALANCE);
                // Long.MIN_VALUE is passed as the fallback, which cannot be confused with a real
                // zero.
                event.timestamp = item.getLong(FieldId.ORDER_QTY, Long.MIN_VALUE);
            }
        }

        // The event is posted whether or not the fields above were filled.
        sender.netService.post(event);
    }

    public final void pushStockSummary(FixMessage sourceMsg, AccountInfo account) {
        if (sourceMsg == null) return;

        // The parameter is already typed AccountInfo, so this test only rejects null. A null
        // account returns silently and posts nothing.
        if (account instanceof AccountInfo) {
            OrderEvent event = new OrderEvent(account.id, sourceMsg.messageType, sourceMsg.complete);
            event.status = account.mainType;
            event.type = account.subType;
            event.level = account.level;
            event.subtitle = sourceMsg.message;
            event.note = sourceMsg.reason;
            event.flagK = sourceMsg.isEmpty();
            event.code = account.accountNo;
            event.netProfit = account.netProfit;
            event.profitRate = account.profitRate;

            // updateTime is left unset on non-sync messages.
            if (sourceMsg.complete)
                event.date = sourceMsg.getServerTime(orderCache.passLength);

            sender.netService.post(event);
        }
    }

    public final void pushCurrencyAccount(FixMessage sourceMsg, AccountInfo account) {
        if (sourceMsg == null) return;

        // The parameter is already typed AccountInfo, so this test only rejects null.
        if (account instanceof AccountInfo) {
            final String accNo = account.accountNo;

            if (sourceMsg.complete && !StringUtils.isEmpty(accNo)) {
                final DataStore dataStore = pageCache;
                Account portfolio = dataStore.getPortfolio(AccountType.Equity, accNo, true);

                // The portfolio currency is forced to "HKD" on every sync. Listeners are notified
                // only when the stored value actually differs.
                if (portfolio.currency == null || !portfolio.currency.equals("HKD")) {
                    portfolio.currency = "HKD";
                    portfolio.notifyChange(QuoteField.Currency);
                }

                FixFieldStore group = sourceMsg.getFieldStore(GroupType.DEFAULT);

                if (group != null) {
                    for (final FieldId fieldId : group.entries.keySet()) {
                        // Every field in the default group is offered to updateAccountField,
                        // including None.
                        updateAccountField(group, fieldId, portfolio);
                    }
                }

                // Each CASH_HOLDING row with a non-empty CURRENCY maps to a position keyed by that
                // currency.
                final SessionQueue repeating = sourceMsg.findGroup(GroupType.CASH_HOLDING);
                ArrayList<String> last = new ArrayList<>();

                if (repeating != null) {
                    for (final FixFieldStore f : repeating.queue) {
                        final String symbol = f.getString(FieldId.CURRENCY);

                        if (!StringUtils.isEmpty(symbol)) {
                            // A VND row also updates the portfolio itself through
                            // updateAccountField, in addition to its position.
                            final boolean isVnd = symbol.equals("VND");
                            Position position =
                                    portfolio.getPosition(symbol, true);

                            for (final FieldId fieldId : f.entries.keySet()) {
                                // Each case writes a field only when the value differs, so
                                // listeners hear about real changes only.
                                if (position != null && fieldId != FieldId.None)
                                    // FieldId ordinals
                                    switch (fieldId.ordinal()) {
                                        case 100: {
                                            final double rate = f.getDouble(fieldId);

                                            if (position.exchangeRate != rate) {
                                                position.exchangeRate = rate;
                                                position.notifyChange(QuoteField.ExchgRate);
                                            }

                                            break;
                                        }

                                        case 127: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availStockMarketValue != value) {
                                                position.availStockMarketValue = value;
                                                position.notifyChange(QuoteField.AvailStockMarketValue);
                                            }

                                            break;
                                        }

                                        case 458: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availStockMarginValueDelay != value) {
                                                position.availStockMarginValueDelay = value;
                                                position.notifyChange(QuoteField.AvailStockMarginValueDelay);
                                            }

                                            break;
                                        }

                                        case 492: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availBalance != value) {
                                                position.availBalance = value;
                                                position.notifyChange(QuoteField.AvailBalance);
                                            }

                                            break;
                                        }

                                        case 115: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availCashBalance != value) {
                                                position.availCashBalance = value;
                                                position.notifyChange(QuoteField.AvailCashBalance);
                                            }
                                            // The row of the portfolio's currency also gives the
                                            // account figures that the cash holding page shows
                                            if (symbol.equals(portfolio.currency) && portfolio.availCashBalance != value) {
                                                portfolio.availCashBalance = value;
                                                portfolio.notifyChange(QuoteField.AvailCashBalance);
                                            }

                                            break;
                                        }

                                        case 130: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.buySellConsideration != value) {
                                                position.buySellConsideration = value;
                                                position.notifyChange(QuoteField.BuySellConsideration);
                                            }

                                            break;
                                        }

                                        case 113: {
                                            position.setBeginBalance(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 112: {
                                            position.setBuyBalance(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 114: {
                                            position.setSellBalance(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 523: {
                                            position.setCashIncome(f.getDouble(fieldId));
                                            break;
                                        }

                                        // The currency's cash balance, buying power and profit,
                                        // as the portfolio and cash holding pages show them
                                        case 139: {
                                            position.setCashBalance(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 409: {
                                            position.setPurchasingPower(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 473: {
                                            position.setTotalPL(f.getDouble(fieldId));
                                            if (symbol.equals(portfolio.currency) && portfolio.unrealizedPL != position.totalPL) {
                                                portfolio.unrealizedPL = position.totalPL;
                                                portfolio.notifyChange(QuoteField.UnrealizedPL);
                                            }
                                            break;
                                        }

                                        case 116: {
                                            // The sign is flipped on storage: an incoming 250.0 is
                                            // kept as -250.0.
                                            final double value = f.getDouble(fieldId) * -1.0;

                                            if (position.cashOnHold != value) {
                                                position.cashOnHold = value;
                                                position.notifyChange(QuoteField.CashOnHold);
                                            }

                                            break;
                                        }

                                        case 129: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.unsettledCash != value) {
                                                position.unsettledCash = value;
                                                position.notifyChange(QuoteField.UnsettledCash);
                                            }

                                            break;
                                        }

                                        case 122: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.accruedInterest != value) {
                                                position.accruedInterest = value;
                                                position.notifyChange(QuoteField.AccruedInterest);
                                            }

                                            break;
                                        }

                                        case 121: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.unclearingCheque != value) {
                                                position.unclearingCheque = value;
                                                position.notifyChange(QuoteField.UnclearingCheque);
                                            }

                                            break;
                                        }
                                    }

                                if (isVnd)
                                    updateAccountField(f, fieldId, portfolio);
                            }

                            // Currencies are collected in message order. Rows with an empty
                            // currency are skipped, and a currency repeated in the message appears
                            // twice.
                            last.add(symbol);
                        }
                    }
                }

                portfolio.setWatchList(last);
                // After the message's list is applied, the portfolio currency is appended if it is
                // missing. For example, holdings in USD and VND with currency HKD give USD, VND,
                // HKD.
                if (!portfolio.watchList.contains(portfolio.currency)) {
                    final String currency = portfolio.currency;
                    boolean added;

                    synchronized (portfolio.watchList) {
                        portfolio.watchList.size();
                        // The check is repeated under the lock because the first test ran
                        // unlocked. An empty currency is never added.
                        if (!StringUtils.isEmpty(currency) && !portfolio.watchList.contains(currency)) {
                            portfolio.watchList.add(currency);
                            added = true;
                        } else {
                            added = false;
                        }
                    }

                    // The notification is sent after the lock is released.
                    if (added)
                        portfolio.notifyChange(QuoteField.CurrencyList);
                }
            }


            // The response is posted on every call with a non-null message and account,
            // including non-sync calls and calls with an empty account number.
            BaseModel event = new BaseModel(account.id, sourceMsg.messageType, sourceMsg.complete);
            event.status = account.mainType;
            event.type = account.subType;
            event.level = account.level;
            event.subtitle = sourceMsg.message;
            event.note = sourceMsg.reason;
            event.flagK = sourceMsg.isEmpty();
            event.code = account.accountNo;
            // On sync, the time comes from the config exchange entry named here; otherwise it is
            // the empty value.
            event.date = sourceMsg.complete ? orderCache.getExchange("SI_G2Trade").updateTime : StringUtils.emptyValue();
            sender.netService.post(event);
        }
    }

    /**
     * Passing true starts a worker only when none is recorded, so repeated calls do not stack
     * threads. Passing false interrupts the recorded thread and forgets it. Interrupt does not
     * wait for the thread to end, so an immediate restart can overlap with the old thread while it
     * finishes.
     */
    public final void setWorkerRunning(boolean state) {
        final int opcode = 9;

        if (state) {
            if (((Thread) cachedResult) == null) {
                final Thread t = new Thread(new androidx.activity.k_2(opcode, this));
                this.cachedResult = t;
                t.start();
            }
        } else {
            final Thread t = (Thread) cachedResult;
            if (t != null) {
                t.interrupt();
                this.cachedResult = null;
            }
        }
    }

    public final void pushCashStatements(FixMessage sourceMsg, AccountInfo account) {
        if (sourceMsg == null) return;

        // The parameter is already typed AccountInfo, so this test only rejects null.
        if (account instanceof AccountInfo) {
            final List<AccountLink> list = new ArrayList<>();
            int count = 0;

            if (sourceMsg.complete) {
                SessionQueue repeating = sourceMsg.findGroup(GroupType.CASH_STATEMENT);

                if (repeating != null && repeating.hasItems()) {
                    for (final FixFieldStore item : repeating.queue) {
                        final String id = item.getString(FieldId.REF_ID);
                        final long seq = item.getLong(FieldId.SEQ_ID, Long.MIN_VALUE);

                        // -- create new record
                        if (!StringUtils.isEmpty(id)) {
                            AccountLink record = new AccountLink(id, seq);
                            // A line of the statement of the client asked for
                            record.setAccountNo(account.accountNo);

                            for (final FieldId fieldId : item.entries.keySet()) {
                                if (fieldId == FieldId.None)
                                    continue;

                                // FieldId ordinals
                                switch (fieldId.ordinal()) {

                                    case 50: {
                                        record.setPageNo(item.getString(fieldId));
                                        break;
                                    }

                                    case 423: {
                                        int productCode = toProductType(item.getString(fieldId));

                                        if (record.trType != productCode) {
                                            record.trType = productCode;
                                            record.notifyChange(QuoteField.TrType);
                                        }

                                        break;
                                    }

                                    case 472: {
                                        LinkupType type = toCashType(item.getString(fieldId));

                                        if (record.linkupType != type) {
                                            record.linkupType = type;
                                            record.notifyChange(QuoteField.LkType);
                                        }

                                        break;
                                    }

                                    case 5: {
                                        final String symbol = item.getString(fieldId);

                                        // A null on either side always counts as a change. An
                                        // incoming null is stored, and listeners are notified.
                                        if (record.currency == null || symbol == null || !record.currency.equals(symbol)) {
                                            record.currency = symbol;
                                            record.notifyChange(QuoteField.Currency);
                                        }

                                        break;
                                    }

                                    case 174: {
                                        final double value = item.getDouble(fieldId);

                                        if (record.deposit != value) {
                                            record.deposit = value;
                                            record.notifyChange(QuoteField.Deposit);
                                        }

                                        break;
                                    }

                                    case 175: {
                                        final double value = item.getDouble(fieldId);

                                        if (record.withdraw != value) {
                                            record.withdraw = value;
                                            record.notifyChange(QuoteField.Withdraw);
                                        }

                                        break;
                                    }

                                    case 192: {
                                        // Timestamps use an 8-digit date, a dash, then a 6-digit
                                        // time.
                                        record.setResultTime(item.getDate(fieldId, "yyyyMMdd-HHmmss", orderCache.passLength));
                                        break;
                                    }

                                    case 94: {
                                        record.setRequestTime(item.getDate(fieldId, "yyyyMMdd-HHmmss", orderCache.passLength));
                                        break;
                                    }

                                    case 328: {
                                        record.setText(Language.English, item.getText(fieldId));
                                        break;
                                    }

                                    case 471: {
                                        final String title = item.getText(fieldId);
                                        record.setText(Language.TraditionalChinese, title);
                                        // The Traditional Chinese text is stored as given, and the
                                        // Simplified Chinese text is derived from it.
                                        record.setText(Language.SimplifiedChinese, ChineseConverter.toSimplified(title));
                                        break;
                                    }
                                }
                            }

                            list.add(record);
                        }
                    }

                    // mark records whose related record is also in this batch
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).hasRelated) {
                            // The lookup probe carries seq 0, so it finds the related record only
                            // if AccountLink equality ignores seq.
                            final int index = list.indexOf(new AccountLink(list.get(i).relatedRefId, 0L));

                            if (index > -1 && index < list.size())
                                list.get(i).relatedFound = true;
                        }
                    }
                }

                final DataStore dataStore = pageCache;
                // The store is emptied on every sync, even when the message has no statement
                // group, so a sync without statements leaves no records. Clearing a non-empty
                // store counts as a change, so listeners are told even if nothing is added back.
                synchronized (dataStore.records) {
                    if (dataStore.records.size() > 0) {
                        dataStore.records.clear();
                        ++count;
                    }

                    if (list.size() > 0) {
                        for (final AccountLink v : list) {
                            // Only records with a non-null, valid status reach the store; the rest
                            // are dropped.
                            if (v != null && v.status != null && v.status.isValid()) {
                                // Because the list was just cleared, a match here can only be an
                                // earlier record with the same identity in this same batch. That
                                // earlier record is updated in place instead of being stored
                                // twice.
                                int index = dataStore.records.indexOf(v);

                                if (index > -1 && index < dataStore.records.size()) {
                                    ((AccountLink) dataStore.records.get(index)).update(v);
                                } else {
                                    dataStore.records.add(v);
                                    ++count;
                                }
                            }
                        }
                    }
                }

                // Listeners are notified outside the lock. For example, an empty store plus no
                // valid records leaves count at 0 and sends no notification.
                if (count > 0)
                    dataStore.notifyChange(QuoteField.CashStatements);
            }


            BaseModel event = new BaseModel(account.id, sourceMsg.messageType, sourceMsg.complete);
            event.status = account.mainType;
            event.type = account.subType;
            event.level = account.level;
            event.subtitle = sourceMsg.message;
            event.note = sourceMsg.reason;
            event.flagK = sourceMsg.isEmpty();
            // On sync, the time comes from the message itself; otherwise it is the empty value.
            event.date = sourceMsg.complete ? sourceMsg.getServerTime(orderCache.passLength) : StringUtils.emptyValue();
            event.code = account.accountNo;
            sender.netService.post(event);
        }
    }

	@Override
	public final void finalize() throws Throwable {
		// Index 1 runs the parent finalize first and then stops the worker flag. The other indexes
		// interrupt and drop the worker thread before the parent finalize.
		switch (this.index) {
			case 0:
				if (worker != null) {
					worker.interrupt();
					worker = null;
				}
				super.finalize();
				break;
			case 1:
				super.finalize();

				setWorkerRunning(false);
				break;
			default:
				if (worker != null) {
					worker.interrupt();
					worker = null;
				}
				super.finalize();
				break;
		}
	}

	@SuppressWarnings({"unchecked"})
	public final void applyAccountUpdate(FixMessage fixMessage, AccountInfo request) {
		if (fixMessage == null) {
			return;
		}

		// Client info
		if (fixMessage.complete) {
			FieldId field;
			FixFieldStore group;

			FixFieldStore clientInfo = fixMessage.getFieldStore(GroupType.CLIENT_INFO);
			FixFieldStore tradeAccount = fixMessage.getFieldStore(GroupType.TRADE_ACCOUNT);
			SessionQueue bankInfos = fixMessage.findGroup(GroupType.BANK_ACCOUNT);
			if (clientInfo != null && clientInfo.containsField(FieldId.CLIENT_ID)) {
				String clientId = clientInfo.getString(FieldId.CLIENT_ID);
				boolean isG2BankOn = clientInfo.getBoolean(FieldId.BANK_GATEWAY_INDICATOR, false);
				boolean isG2BankOff = clientInfo.getBoolean(FieldId.BANK_GATEWAY_OFFLINE_FLAG, true);
				String accountType = tradeAccount != null ? tradeAccount.getString(FieldId.CLIENT_ACCOUNT_TYPE) : null;
				boolean changed = false;
				if (!StringUtils.isEmpty(clientId)) {
					Customer clientStore = pageCache.getClient(clientId, true);

					// Bank gateway turn on/off indicator
					int bankGWIndicator;
					// The offline flag defaults to true when absent, so a message carrying only
					// the on indicator maps to 2. On and not offline maps to 3, and gateway off
					// maps to 1 whatever the offline flag says.
					if (isG2BankOn) {
						bankGWIndicator = isG2BankOff ? 2 : 3;
					} else {
						bankGWIndicator = 1;
					}

					if (clientStore.bankGatewayType != bankGWIndicator) {
						clientStore.bankGatewayType = bankGWIndicator;
						clientStore.notifyChanged(QuoteField.BankGWType);
					}
					// The account type comes from the trade account group and is null when that
					// group is absent.
					clientStore.setAType(toCodeType(accountType));

					// For each client field
					for (Object rawKey : clientInfo.entries.keySet()) {
						field = (FieldId) rawKey;
						if (field == FieldId.None) {
							continue;
						}
						String value;
						String old;
						switch (field.ordinal()) {
							case 191:
								clientStore.setName(clientInfo.getString(field));
								break;
							case 294:
								clientStore.setEmail(clientInfo.getString(field));
								break;
							case 298:
								clientStore.setClientName(Language.English, clientInfo.getText(field));
								break;
							case 300:
								clientStore.setClientName(Language.Vietnamese, clientInfo.getText(field));
								break;
							case 310:
								clientStore.setFirstName(clientInfo.getString(field));
								break;
							case 312:
								clientStore.setLastName(clientInfo.getString(field));
								break;
							case 313:
								clientStore.setDocumentId(clientInfo.getString(field));
								break;
							case 314:
								clientStore.setAddress1(clientInfo.getText(field));
								break;
							case 315:
								clientStore.setAddress2(clientInfo.getText(field));
								break;
							case 316:
								clientStore.setAddress3(clientInfo.getText(field));
								break;
							case 317:
								clientStore.setAddress4(clientInfo.getText(field));
								break;
							case 321:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress1;
								// This assigns and notifies whenever either side is null,
								// including when both are null. Only two equal non-null strings
								// skip the update.
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress1 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress1);
								}
								break;
							case 322:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress2;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress2 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress2);
								}
								break;
							case 323:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress3;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress3 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress3);
								}
								break;
							case 324:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress4;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress4 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress4);
								}
								break;
							case 327:
								clientStore.setLanguage(clientInfo.getString(field));
								break;
							case 340:
								clientStore.setSmsNum(clientInfo.getString(field));
								break;
							case 413:
								value = clientInfo.getString(field);
								old = clientStore.branchCode;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.branchCode = value;
									clientStore.notifyChanged(QuoteField.CustomerID);
								}
								break;
							default:
								break;
						}
					}

					// Account info
					Account equityStore = pageCache.getPortfolio(AccountType.Equity, clientId, true);

					// Every key, FieldId.None included, is offered to the equity account.
					for (Object rawKey : clientInfo.entries.keySet()) {
						field = (FieldId) rawKey;
						updateAccountField(clientInfo, field, equityStore);
					}

					// Bank account info
					ArrayList<BankAccount> receivedBankAccounts = new ArrayList<>();
					if (bankInfos != null && bankInfos.hasItems()) {
						BankAccount bankStore;
						int y = 0;
						for (Object it : bankInfos.queue) {
							y++;
							// Gateway accounts get synthetic ids by position in the group,
							// starting at G2BANKID_1. The same account can take a different id if
							// the gateway reorders the list.
							bankStore = new BankAccount(clientId, String.format(Locale.US, "G2BANKID_%d", y));
							bankStore.fromGateway = true;
							group = (FixFieldStore) it;
							for (Object rawKey : group.entries.keySet()) {
								field = (FieldId) rawKey;
								if (field == FieldId.None) {
									continue;
								}
								switch (field.ordinal()) {
									case 237:
										bankStore.setBankName(group.getString(field));
										break;
									case 240:
										bankStore.setAccountNumber(group.getString(field));
										break;
									default:
										break;
								}
							}

							receivedBankAccounts.add(bankStore);
						}
					}

					// Merge with the bank accounts already in the store
					DataStore store2 = pageCache;
					if (!StringUtils.isEmpty(clientId)) {
						synchronized (store2.bankAccounts) {
							// Drop gateway accounts of this client that are no longer reported
							if (store2.bankAccounts.size() > 0) {
								ArrayList<BankAccount> removeList = new ArrayList<>();
								BankAccount store;
								for (Object rawItem : store2.bankAccounts) {
									store = (BankAccount) rawItem;
									if (store.clientId.equals(clientId)) {
										if (store.fromGateway) {
											if (!receivedBankAccounts.contains(store)) {
												removeList.add(store);
											}
										}
									}
								}
								if (removeList.size() > 0) {
									store2.bankAccounts.removeAll(removeList);
									changed = true;
								}
							}

							// Update known accounts, add new ones
							if (receivedBankAccounts.size() > 0) {
								int position;
								BankAccount existing;
								for (BankAccount received : receivedBankAccounts) {
									if (received == null) {
										continue;
									}

									// Invalid entries are neither added nor merged, but they still
									// take part in the removal check above.
									if (received.isValid()) {
										position = store2.bankAccounts.indexOf(received);
										if (!(position > -1 && position < store2.bankAccounts.size())) {
											store2.bankAccounts.add(received);
											changed = true;
											continue;
										}
										existing = (BankAccount) store2.bankAccounts.get(position);
										// Updating an existing account does not set changed, so
										// only additions and removals raise the BankAccounts
										// notification.
										existing.update(received);
									}
								}
							}
						}
						if (changed) {
							store2.notifyChanged(QuoteField.BankAccounts);
						}
					}
				}
			}

			FixFieldStore customerInfo = fixMessage.getFieldStore(GroupType.CUSTOMER_INFO);
			if (customerInfo != null && customerInfo.containsField(FieldId.CUSTOMER_ID)) {
				String customerId = customerInfo.getString(FieldId.CUSTOMER_ID);
				if (!StringUtils.isEmpty(customerId)) {
					ClientSetting customerStore = pageCache.getCustomer(customerId);
					for (Object rawKey : customerInfo.entries.keySet()) {
						field = (FieldId) rawKey;
						// Without a stored customer for this id, every field is skipped.
						if (customerStore == null || field == FieldId.None) {
							continue;
						}
						String value;
						String old;
						switch (field.ordinal()) {
							case 191:
								customerStore.setName(customerInfo.getString(field));
								break;
							case 295:
								value = customerInfo.getString(field);
								old = customerStore.phoneCode;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.phoneCode = value;
									customerStore.notifyChanged(QuoteField.PhoneCode);
								}
								break;
							case 298:
								customerStore.setLocalizedName(Language.English, customerInfo.getText(field));
								break;
							case 300:
								customerStore.setLocalizedName(Language.TraditionalChinese, customerInfo.getText(field));
								break;
							case 301:
								customerStore.setExpiredDate(customerInfo.getText(field));
								break;
							case 302:
								// Dates arrive as yyyyMMdd-HHmmss and are read in the trade
								// session's time zone.
								customerStore.setCreatedDate(customerInfo.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
								break;
							case 310:
								customerStore.setFirstName(customerInfo.getString(field));
								break;
							case 312:
								customerStore.setLastName(customerInfo.getString(field));
								break;
							case 313:
								customerStore.setDocumentId(customerInfo.getString(field));
								break;
							case 314:
								customerStore.setAddress1(customerInfo.getText(field));
								break;
							case 315:
								customerStore.setAddress2(customerInfo.getText(field));
								break;
							case 316:
								customerStore.setAddress3(customerInfo.getText(field));
								break;
							case 317:
								customerStore.setAddress4(customerInfo.getText(field));
								break;
							case 318:
								customerStore.setLastUpdate(customerInfo.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
								break;
							case 319: {
								value = customerInfo.getString(field);
								int gender;
								// Gender maps "F" to 3 and "M" to 2, and empty or any other value
								// maps to 1.
								if (StringUtils.isEmpty(value)) {
									gender = 1;
								} else {
									switch (value) {
										case "F":
											gender = 3;
											break;
										case "M":
											gender = 2;
											break;
										default:
											gender = 1;
											break;
									}
								}
								customerStore.setGender(gender);
								break;
							}
							case 320:
								value = customerInfo.getString(field);
								old = customerStore.occupation;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.occupation = value;
									customerStore.notifyChanged(QuoteField.Occupation);
								}
								break;
							case 325:
								value = customerInfo.getString(field);
								old = customerStore.nationality;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.nationality = value;
									customerStore.notifyChanged(QuoteField.Nationality);
								}
								break;
							case 328:
								value = customerInfo.getText(field);
								old = customerStore.remark;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.remark = value;
									customerStore.notifyChanged(QuoteField.Remark);
								}
								break;
							case 340:
								customerStore.setMobileNum(customerInfo.getString(field));
								break;
							default:
								break;
						}
					}
				}
			}
		}

		// Reply to the requester
		if (request instanceof AccountInfo) {
			BaseModel response = new BaseModel(request.id, fixMessage.messageType, fixMessage.complete);

			response.code = request.accountNo;
			response.category = request.category;
			response.status = request.mainType;
			response.type = request.subType;
			response.level = request.level;
			response.subtitle = fixMessage.message;
			response.note = fixMessage.reason;
			response.flagK = fixMessage.isEmpty();
			// The server time comes from the message only when it is complete; otherwise the local
			// current time is used.
			response.date = fixMessage.complete ? fixMessage.getServerTime(orderCache.passLength) : StringUtils.currentTime();

			sender.netService.post(response);
		}
	}

	public final void applyDefaultUpdate(
			FixMessage fixMessage,
			AccountInfo accountInfo) {
		if (fixMessage == null) {
			return;
		}

		FieldId field;

		if (accountInfo instanceof AccountInfo) {
			FixFieldStore group = fixMessage.getFieldStore(GroupType.DEFAULT);
			if (group != null && group.hasEntries()) {
				for (Object rawKey : group.entries.keySet()) {
					field = (FieldId) rawKey;
					// Only the OTP change-password flag is applied, and the scan stops at its
					// first occurrence.
					if (field == FieldId.OTP_CHG_PWD_FLAG) {
						applyRecordField(group, field);
						break;
					}
				}
			}

			BaseModel response = new BaseModel(accountInfo.id, fixMessage.messageType, fixMessage.complete);
			response.status = accountInfo.mainType;
			response.type = accountInfo.subType;
			response.level = accountInfo.level;
			response.subtitle = fixMessage.message;
			response.note = fixMessage.reason;
			response.flagK = fixMessage.isEmpty();

			sender.netService.post(response);
		}
	}

	public final void applyOrderUpdate(
			FixMessage fixMessage,
			AccountInfo accountInfo) {
		if (fixMessage == null) {
			return;
		}

		if (accountInfo instanceof EquityEvent) {
			FixFieldStore group;
			FieldId field;
			double value;
			double display;

			EquityEvent equityInfo = (EquityEvent) accountInfo;
			app.model.Position orderStore = new app.model.Position(equityInfo.id, fixMessage.messageType, fixMessage.complete);

			orderStore.status = equityInfo.mainType;
			orderStore.type = equityInfo.subType;
			orderStore.level = equityInfo.level;
			orderStore.subtitle = fixMessage.message;
			orderStore.note = fixMessage.reason;
			orderStore.flagK = fixMessage.isEmpty();
			orderStore.code = equityInfo.accountNo;
			orderStore.category = equityInfo.category;
			orderStore.isBuy = equityInfo.buy;
			orderStore.exchange = equityInfo.orderType;
			orderStore.orderMode = equityInfo.orderMode;
			orderStore.currency = null;
			orderStore.instrumentName = equityInfo.instrumentName;

			// Prices are kept raw and scaled for display
			value = equityInfo.price.doubleValue();
			if (orderStore.price != value) {
				orderStore.price = value;
				// The display price is the raw price divided by scale; for example, 12500
				// with a scale of 100 displays as 125.0. NaN is carried through unchanged rather
				// than divided.
				display = !Double.isNaN(orderStore.price) ? orderStore.price / orderStore.scale : orderStore.price;
				if (orderStore.averageCost != display) {
					orderStore.averageCost = display;
				}
			}
			value = equityInfo.stopPrice.doubleValue();
			if (orderStore.rawCost != value) {
				orderStore.rawCost = value;
				display = !Double.isNaN(orderStore.rawCost) ? orderStore.rawCost / orderStore.scale : orderStore.rawCost;
				if (orderStore.displayCost != display) {
					orderStore.displayCost = display;
				}
			}
			Long quantity = equityInfo.quantity;
			if (orderStore.quantity != quantity.longValue()) {
				orderStore.quantity = quantity;
				orderStore.updateValue();
			}

			orderStore.fillPrice = equityInfo.fillPrice;
			orderStore.openDate = equityInfo.orderDate;

			// An incomplete message still sends an order built only from the request values, with
			// no fees or net amount.
			if (fixMessage.complete) {
				group = fixMessage.getFieldStore(GroupType.ORDER);
				if (group != null) {
					for (Object rawKey : group.entries.keySet()) {
						field = (FieldId) rawKey;
						if (field == FieldId.None) {
							continue;
						}
						switch (field.ordinal()) {
							case 5:
								orderStore.currency = group.getString(field);
								break;
							case 10: {
								// A missing quantity reads as Long.MIN_VALUE and replaces the
								// request quantity.
								Long newQuantity = group.getLong(field, Long.MIN_VALUE);
								if (orderStore.quantity != newQuantity.longValue()) {
									orderStore.quantity = newQuantity;
									orderStore.updateValue();
								}
								break;
							}
							case 11:
								// The base rate is reset to 1.0 before the new rate is applied.
								orderStore.setScale(1.0);
								orderStore.setPrice(group.getDouble(field));
								break;
							case 16:
								// Only "S" marks a sell; any other value is treated as a buy.
								orderStore.isBuy = !group.getString(field).equals("S");
								break;
							case 38:
								orderStore.instrumentName = group.getString(field);
								break;
							case 68:
								orderStore.openDate = group.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength);
								break;
							case 81:
								value = group.getDouble(field);
								if (orderStore.rawCost != value) {
									orderStore.rawCost = value;
									display = !Double.isNaN(orderStore.rawCost) ? orderStore.rawCost / orderStore.scale : orderStore.rawCost;
									if (orderStore.displayCost != display) {
										orderStore.displayCost = display;
									}
								}
								break;
							case 100:
								orderStore.multiplier = group.getDouble(field);
								break;
							case 414:
								value = group.getDouble(field);
								if (orderStore.price != value) {
									orderStore.price = value;
									display = !Double.isNaN(orderStore.price) ? orderStore.price / orderStore.scale : orderStore.price;
									if (orderStore.averageCost != display) {
										orderStore.averageCost = display;
									}
								}
								break;
							default:
								break;
						}
					}
				}

				app.model2.Quote companyFee = new app.model2.Quote();

				// This group is read after the order group, so its rate and multiplier override
				// the ones set there.
				group = fixMessage.getFieldStore(GroupType.DEFAULT);
				double limit;
				if (group != null) {
					for (Object rawKey : group.entries.keySet()) {
						field = (FieldId) rawKey;
						if (field != FieldId.None) {
							switch (field.ordinal()) {
								case 11:
									orderStore.setScale(1.0);
									orderStore.setPrice(group.getDouble(field));
									break;
								case 100:
									orderStore.multiplier = group.getDouble(field);
									break;
								default:
									break;
							}
						}
						// applyStockInfoField runs for every key, FieldId.None included, which fills
						// the company fee from this group.
						applyStockInfoField(group, field, companyFee);
					}
					// Order price if known, else the market price
					if (orderStore.instrumentName != null && !Double.isNaN(orderStore.price)) {
						limit = orderStore.price;
						if (!(limit > 0.0)) {
							limit = orderStore.lastPrice;
						}
					} else {
						limit = orderStore.lastPrice;
					}
				} else {
					limit = 0.0;
				}

				ArrayList<app.model2.Quote> feeDetails = new ArrayList<>();
				SessionQueue detailsQueue = fixMessage.findGroup(GroupType.COMMISSION_DETAIL);
				if (detailsQueue != null && detailsQueue.hasItems()) {
					for (Object itRaw : detailsQueue.queue) {
						app.model2.Quote custFee = new app.model2.Quote();
						group = (FixFieldStore) itRaw; // Commission group
						for (Object rawKey : group.entries.keySet()) {
							field = (FieldId) rawKey;
							applyStockInfoField(group, field, custFee);
						}
						feeDetails.add(custFee);
					}
				}
				double custEntry = orderStore.multiplier;
				orderStore.charges = 0.0;
				if (feeDetails.size() > 0) {
					for (app.model2.Quote fee : feeDetails) {
						// Each fee is computed from the same limit, quantity and multiplier. A NaN
						// amount is left out of the total, but the fee is still listed.
						applyCappedFee(fee, limit, orderStore.quantity, custEntry);
						if (!Double.isNaN(fee.bid)) {
							orderStore.charges += fee.bid;
						}
						orderStore.lots.add(fee);
					}
				}
				// The company charge is always listed last, after the commission detail fees, and
				// uses scale 3 with round mode -2.
				companyFee.lowerBound = StringIds.LBL_COMPANY_CHARGES;
				companyFee.digits = -2;
				companyFee.precision = 3;
				applyCappedFee(companyFee, limit, orderStore.quantity, custEntry);
				orderStore.lots.add(companyFee);
				if (!Double.isNaN(companyFee.bid)) {
					orderStore.charges += companyFee.bid;
				}
				// Calculation summary
				double orderFullVal = roundByMode(limit * orderStore.quantity * custEntry, 3, -2);
				// Gross value is limit × quantity × multiplier, rounded to scale 3 with mode -2.
				// Buys add the fees and sells subtract them. For example, limit 10.5, quantity
				// 1000, multiplier 1 and fees 25 give 10525 for a buy and 10475 for a sell. A
				// non-positive gross value gives a net amount of 0.
				orderStore.amount = orderFullVal > 0 ? (orderStore.isBuy ? orderFullVal + orderStore.charges
						: orderFullVal - orderStore.charges) : 0d;
			}

			sender.netService.post(orderStore);
		}
	}

	public final void applyStockUpdate(
			FixMessage fixMessage,
			AccountInfo accountInfo) {
		if (fixMessage == null) {
			return;
		}

		Market exchange;
		String symbol = null;

		if (!(accountInfo instanceof AccountInfo)) {
			accountInfo = null;
		}

		FixFieldStore group;
		Quote stockStore = null, secStore = null;
		FieldId field;

		if (fixMessage.complete) {
			group = fixMessage.getFieldStore(GroupType.DEFAULT);
			if (group != null) {
				String symbolCode = group.getString(FieldId.STOCK_CODE);
				exchange = toMarketOf(group.getString(FieldId.EXCHANGE_ID), null);
				// A request market other than None overrides the exchange named in the message.
				if (accountInfo != null && accountInfo.market != Market.None) {
					exchange = accountInfo.market;
				}

				if (!StringUtils.isEmpty(symbolCode)) {
					boolean loadSecondary = ModuleRegistry.isDualQuoteEnabled() || DataProvider.isReady;
					// The primary quote uses normalization mode 4 in extended mode and 2
					// otherwise, and the secondary quote always uses mode 5. Every field is
					// applied to both.
					symbol = MarketHelper.normalizeSymbol(symbolCode, exchange, DataProvider.isReady ? 4 : 2);
					stockStore = getQuote(symbol);
					if (loadSecondary) {
						secStore = getQuote(MarketHelper.normalizeSymbol(symbolCode, exchange, 5));
					}
					if (stockStore != null) {
						stockStore.setMarket(exchange);
					}
					if (secStore != null) {
						secStore.setMarket(exchange);
					}

					for (Object rawKey : group.entries.keySet()) {
						field = (FieldId) rawKey;
						applyQuoteField(group, field, stockStore);
						if (secStore != null) {
							applyQuoteField(group, field, secStore);
						}
					}
				}
			}
		}

		if (accountInfo != null) {
			// The reply counts as complete only when the message is complete and a symbol was
			// resolved.
			BaseModel response = new BaseModel(accountInfo.id, fixMessage.messageType, fixMessage.complete && !StringUtils.isEmpty(symbol));
			response.category = accountInfo.category;
			response.status = accountInfo.mainType;
			response.type = accountInfo.subType;
			response.level = accountInfo.level;
			response.subtitle = fixMessage.message;
			response.note = fixMessage.reason;
			response.flagK = fixMessage.isEmpty();
			response.options = accountInfo.options;
			response.code = accountInfo.accountNo;
			response.comment = accountInfo.symbol;
			response.addTag(symbol);

			sender.netService.post(response);
		}
	}

    public final void updateStockInstruments(FixMessage fixMessage_) {
        if (fixMessage_ == null) {
            return;
        }

        if (fixMessage_.complete) {
            Iterator iterator = fixMessage_.getGroups(GroupType.STOCK_INSTRUMENT).iterator();

            while (iterator.hasNext()) {
                SessionQueue sq = (SessionQueue) iterator.next();
                for (FixFieldStore m : sq.queue) {
                    String stockCode = m.getString(FieldId.STOCK_CODE);
                    String exchangeId = m.getString(FieldId.EXCHANGE_ID);
                    Market market = toMarketOf(exchangeId, null);

                    if (!StringUtils.isEmpty(stockCode)) {
                        Quote quote = null;
                        Quote extQuote = null;
                        boolean v = true;

                        // The secondary quote is skipped only when the secondary quote view is
                        // disabled and the data provider is not ready. If either holds, both
                        // quotes are updated.
                        if (!ModuleRegistry.isDualQuoteEnabled() && !DataProvider.isReady) {
                            v = false;
                        }

                        // Both quote variants are looked up from the original stock code
                        quote = getQuote(MarketHelper.normalizeSymbol(stockCode, market, 4));

                        if (v) {
                            extQuote = getQuote(MarketHelper.normalizeSymbol(stockCode, market, 3));
                        }

                        Set<FieldId> fieldIds = m.entries.keySet();

                        // Every field of the entry goes to the primary quote, and to the secondary
                        // quote when one was found.
                        for (FieldId k : fieldIds) {
                            applyQuoteField(m, k, quote);
                            if (extQuote != null) {
                                applyQuoteField(m, k, extQuote);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void handleOrderResponse(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        // Only EquityEvent requests produce an order response. Any other AccountInfo, or null,
        // dispatches nothing.
        if (accountInfo instanceof EquityEvent) {
            EquityEvent specificInfo = (EquityEvent) accountInfo;
            OrderEvent orderEvent = new OrderEvent(specificInfo.id, fixMessage_.messageType, fixMessage_.complete);
            orderEvent.status = specificInfo.mainType;
            orderEvent.type = specificInfo.subType;
            orderEvent.level = specificInfo.level;
            orderEvent.subtitle = fixMessage_.message;
            orderEvent.note = fixMessage_.reason;
            orderEvent.flagK = fixMessage_.isEmpty();

            orderEvent.code = specificInfo.accountNo;

            SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER_RESP);
            if (sq != null && sq.hasItems()) {
                Set<FieldId> fieldIds;
                int validItems = 0;

                // totalCount counts every entry. acceptedCount counts only entries whose
                // RETURN_STATUS is exactly "1". An empty or missing status is not counted.
                orderEvent.totalCount = sq.queue.size();
                orderEvent.acceptedCount = 0;
                boolean moreInfo = true;
                for (FixFieldStore m : sq.queue) {
                    String normalize = m.getString(FieldId.RETURN_STATUS);
                    boolean discard = !StringUtils.isEmpty(normalize) && normalize.equals("1");

                    // Only the first entry carries the order fields
                    if (moreInfo) {
                        fieldIds = m.entries.keySet();

                        for (FieldId k : fieldIds) {
                            if (k == FieldId.None) {
                                continue;
                            }
                            int field = k.ordinal();
                            // The cases match FieldId ordinals rather than constants, so inserting
                            // or reordering FieldId members silently changes which branch handles
                            // a field.
                            switch (field) {
                                case 3:
                                    orderEvent.orn = m.getString(k);
                                    break;

                                case 12:
                                    orderEvent.orderId = m.getString(k);
                                    break;

                                case 40:
                                    orderEvent.convertedValue = ChineseConverter.convert(m.getString(k), false);
                                    break;

                                // A sessionId or msgText in the first entry overrides the values
                                // copied from the message header above.
                                case 41:
                                    orderEvent.sessionId = m.getString(k);
                                    break;

                                case 42:
                                    orderEvent.msgText = m.getText(k);
                                    break;

                                // flagged is true only for the exact value "H". Any other value,
                                // including empty, clears it.
                                case 242:
                                    normalize = m.getString(k);
                                    orderEvent.flagged = !StringUtils.isEmpty(normalize) && normalize.equals("H");
                                    break;

                                default:
                            }
                        }
                        moreInfo = false;
                    }

                    if (discard) {
                        validItems++;
                    }
                }

                orderEvent.acceptedCount = validItems;
            }

            // The order store is touched only for a complete message with a non-empty order
            // reference number. Incomplete replies still dispatch the event below.
            if (fixMessage_.complete) {
                if (!StringUtils.isEmpty(orderEvent.orn)) {
                    boolean v = false;

                    Order2 order_ = null;
                    // An order already in the store is updated in place. Only a newly built order
                    // needs updateOrder to add it.
                    if (pageCache.hasOrder(orderEvent.orderId, false, false)) {
                        order_ = pageCache.getOrder(orderEvent.orderId, false, false, false);
                    } else {
                        v = true;
                        order_ = new Order2(orderEvent.orderId);
                    }

                    order_.setClientId(specificInfo.clientId);
                    order_.setStockCode(specificInfo.stockCode);
                    order_.setMarket(specificInfo.market);
                    // The order details come from the original request, not from the response.
                    // Only the order reference number is taken from the reply.
                    order_.setSide(specificInfo.buy ? Side.Buy : Side.Sell);
                    order_.setQty(specificInfo.qty);
                    order_.setRawPrice(specificInfo.rawPrice);
                    order_.setOrderType(specificInfo.orderType);
                    order_.setOrn(orderEvent.orn);

                    if (v) {
                        pageCache.updateOrder(order_, false, false);
                    }
                }
            }

            sender.netService.post(orderEvent);
        }
    }

    public final void handleOrderReply(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        // For a null accountInfo this test is false, so nothing is dispatched. A non-null one
        // always passes.
        if (accountInfo instanceof AccountInfo) {
            BaseModel m = new BaseModel(accountInfo.id, fixMessage_.messageType, fixMessage_.complete);
            m.status = accountInfo.mainType;
            m.type = accountInfo.subType;
            m.level = accountInfo.level;
            m.subtitle = fixMessage_.message;
            m.note = fixMessage_.reason;
            m.flagK = fixMessage_.isEmpty();

            // The server time is read only from a complete message. Otherwise the empty date is
            // used.
            m.date = (fixMessage_.complete ? fixMessage_.getServerTime(orderCache.passLength) : StringUtils.emptyDate());
            m.code = accountInfo.accountNo;

            if (fixMessage_.complete) {
                // Only entries whose REF_SEQ_NUM equals the request's refSeqNum are applied. Each
                // becomes a fresh Order2 keyed by that number and is passed to updateOrder.
                if (!StringUtils.isEmpty(accountInfo.refSeqNum)) {
                    SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER);
                    if (sq != null && sq.hasItems()) {
                        for (FixFieldStore fixFieldStore : sq.queue) {
                            // Null entries in the queue are skipped, not treated as errors.
                            if (fixFieldStore == null) {
                                continue;
                            }

                            String normalize = fixFieldStore.getString(FieldId.REF_SEQ_NUM);
                            if (!StringUtils.isEmpty(normalize) && normalize.equals(accountInfo.refSeqNum)) {
                                Order2 order_ = new Order2(normalize);
                                Set<FieldId> fieldIds = fixFieldStore.entries.keySet();

                                for (FieldId k : fieldIds) {
                                    applyOrderField(fixFieldStore, k, order_);
                                }

                                pageCache.updateOrder(order_, false, false);
                            }
                        }
                    }
                }
            }

            sender.netService.post(m);
        }
    }

    public final void handleOrderDetail(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            if (fixMessage_.complete) {
                if (!StringUtils.isEmpty(accountInfo.refSeqNum)) {
                    // Executions are stored only for an order already present in the store. The
                    // reply is dispatched either way.
                    Order2 order_ = pageCache.getOrder(accountInfo.refSeqNum, false, false, false);
                    SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER_DETAIL);
                    if (order_ != null && sq != null && sq.hasItems()) {
                        ArrayList<Execution> execs = new ArrayList();
                        Execution execution = null;

                        for (FixFieldStore fixFieldStore : sq.queue) {
                            String matchNum = fixFieldStore.getString(FieldId.MATCH_NUM);
                            // Entries without a match number are dropped. If none has one,
                            // updateOrderExecs still receives an empty list.
                            if (!StringUtils.isEmpty(matchNum)) {
                                execution = new Execution(order_.orderId, matchNum);
                                Set<FieldId> fieldIds = fixFieldStore.entries.keySet();

                                for (FieldId k : fieldIds) {
                                    applyDetailField(fixFieldStore, k, execution);
                                }

                                execs.add(execution);
                            }
                        }

                        order_.updateOrderExecs(execs, true);
                        // The match count is recomputed after the new executions are applied, so
                        // it reflects this reply.
                        updateMatchCount(order_);
                    }
                }
            }

            BaseModel m = new BaseModel(accountInfo.id, fixMessage_.messageType, fixMessage_.complete);
            m.status = accountInfo.mainType;
            m.type = accountInfo.subType;
            m.level = accountInfo.level;
            m.subtitle = fixMessage_.message;
            m.note = fixMessage_.reason;
            m.flagK = fixMessage_.isEmpty();

            m.code = accountInfo.accountNo;
            m.date = (fixMessage_.complete ? fixMessage_.getServerTime(orderCache.passLength) : StringUtils.emptyDate());

            sender.netService.post(m);
        }
    }

    public final void handleOrderInstruction(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            if (fixMessage_.complete) {
                if (!StringUtils.isEmpty(accountInfo.refSeqNum)) {
                    Order2 order_ = pageCache.getOrder(accountInfo.refSeqNum, false, false, false);
                    SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER_INSTR);
                    if (order_ != null && sq != null && sq.hasItems()) {
                        ArrayList<IndexItem> items = new ArrayList();
                        IndexItem indexItem_ = null;

                        for (FixFieldStore fixFieldStore : sq.queue) {
                            // Entries whose insert time does not parse to a real date are skipped.
                            Date insertTime = fixFieldStore.getDate(FieldId.INSERT_TIME, "yyyyMMdd-HHmmss", orderCache.passLength);
                            if (insertTime != StringUtils.emptyDate()) {
                                indexItem_ = new IndexItem(insertTime);
                                Set<FieldId> fieldIds = fixFieldStore.entries.keySet();

                                for (FieldId k : fieldIds) {
                                    String normalize;
                                    if (k == FieldId.None) {
                                        continue;
                                    }
                                    int field = k.ordinal();
                                    // The cases are FieldId ordinals, so the FieldId declaration
                                    // order must stay fixed for these branches to keep their
                                    // meaning.
                                    switch (field) {
                                        case 10:
                                            // A missing quantity is stored as Long.MIN_VALUE, not
                                            // 0.
                                            indexItem_.setQty(fixFieldStore.getLong(k, Long.MIN_VALUE));
                                            break;
                                        case 11:
                                            // The price scale is forced to 1.0 before the price is
                                            // set. Each actual change fires onPriceChanged, so a
                                            // single field can trigger two notifications.
                                            if (indexItem_.priceScale != 1.0) {
                                                indexItem_.priceScale = 1.0;
                                                indexItem_.onPriceChanged();
                                            }
                                            double price = fixFieldStore.getDouble(k);
                                            if (indexItem_.price != price) {
                                                indexItem_.price = price;
                                                indexItem_.onPriceChanged();
                                            }
                                            break;
                                        case 13:
                                            normalize = fixFieldStore.getString(k);

                                            // A null on either side counts as a change. A missing
                                            // stock code is therefore always marked as a changed
                                            // column.
                                            if (indexItem_.stockCode == null || normalize == null
                                                    || !indexItem_.stockCode.equals(normalize)) {
                                                indexItem_.stockCode = normalize;
                                                indexItem_.markChanged(QuoteField.StockCode);
                                            }
                                            break;
                                        case 76:
                                            indexItem_.setRemark(fixFieldStore.getString(k));
                                            break;
                                        case 77:
                                            normalize = fixFieldStore.getText(k);
                                            indexItem_.setText(Language.English, normalize);
                                            break;
                                        case 78:
                                            normalize = fixFieldStore.getText(k);
                                            indexItem_.setText(Language.Vietnamese, normalize);
                                            break;
                                        case 263:
                                            normalize = fixFieldStore.getString(k);

                                            // As with the stock code, a null origin on either side
                                            // always marks the column changed.
                                            if (indexItem_.origin == null || normalize == null
                                                    || !indexItem_.origin.equals(normalize)) {
                                                indexItem_.origin = normalize;
                                                indexItem_.markChanged(QuoteField.Origin);
                                            }
                                            break;
                                        case 380:
                                            indexItem_.setUpdateTime(
                                                    fixFieldStore.getDate(k, "yyyyMMdd-HHmmss", orderCache.passLength));
                                            break;
                                        default:
                                    }
                                }

                                String instr = fixFieldStore.getString(FieldId.ORDER_INSTR);
                                // True only when the reassign remark is non-empty. It matters only
                                // for a "C" instruction on an order type other than "07".
                                boolean v2 = StringUtils.isEmpty(fixFieldStore.getString(FieldId.REASSIGN_REMARK)) == false;

                                // Instruction type derived from the instruction code and the order type
                                int validItem = 1;
                                String normalize2 = order_.orderType;
                                if (!StringUtils.isEmpty(instr)) {
                                    // Unknown or empty codes keep type 1. "I" gives 2, "X" gives
                                    // 3, "D" gives 4. "C" gives 6 when the order type is "07",
                                    // otherwise 7 if a reassign remark is present and 5 if not.
                                    switch (instr) {
                                        case "I":
                                            validItem = 2;
                                            break;

                                        case "D":
                                            validItem = 4;
                                            break;

                                        case "C":
                                            if (normalize2.equals("07")) {
                                                validItem = 6;
                                            } else {
                                                validItem = v2 ? 7 : 5;
                                            }
                                            break;

                                        case "X":
                                            validItem = 3;
                                            break;

                                        default:
                                    }
                                }
                                indexItem_.instrType = validItem;
                                indexItem_.orderType = order_.orderType;
                                items.add(indexItem_);
                            }
                        }

                        // The instruction list is built only from entries with a valid insert
                        // time. An order with none still gets an empty list.
                        order_.updateOrderInstrs(items);
                    }
                }
            }

            BaseModel m = new BaseModel(accountInfo.id, fixMessage_.messageType, fixMessage_.complete);
            m.status = accountInfo.mainType;
            m.type = accountInfo.subType;
            m.level = accountInfo.level;
            m.subtitle = fixMessage_.message;
            m.note = fixMessage_.reason;
            m.flagK = fixMessage_.isEmpty();

            m.date = (fixMessage_.complete ? fixMessage_.getServerTime(orderCache.passLength) : StringUtils.emptyDate());

            m.code = accountInfo.accountNo;

            sender.netService.post(m);
        }
    }

    public final void handlePendingTrans(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            ArrayList<TradeRecord> list = new ArrayList();

            if (fixMessage_.complete) {
                SessionQueue sq = fixMessage_.findGroup(GroupType.PENDING_TRANS);
                if (sq != null && sq.hasItems()) {
                    for (FixFieldStore fixFieldStore : sq.queue) {
                        String refNum = fixFieldStore.getString(FieldId.REF_NUM);
                        String clientId = fixFieldStore.getString(FieldId.CLIENT_ID);

                        // Rows need both a reference number and a client id. Others are left out
                        // of the list.
                        if (!StringUtils.isEmpty(refNum) && !StringUtils.isEmpty(clientId)) {
                            TradeRecord record = new TradeRecord(refNum, clientId);
                            Set<FieldId> fieldIds = fixFieldStore.entries.keySet();

                            for (FieldId k : fieldIds) {
                                applyRecordField(fixFieldStore, k, record);
                            }

                            list.add(record);
                        }
                    }
                }
            }

            // This runs even for an incomplete message, or one with no usable rows, passing an
            // empty list for the requesting client.
            pageCache.updatePendingTransactions(accountInfo.clientId, list);

            BaseModel m = new BaseModel(accountInfo.id, fixMessage_.messageType, fixMessage_.complete);
            m.status = accountInfo.mainType;
            m.type = accountInfo.subType;
            m.level = accountInfo.level;
            m.subtitle = fixMessage_.message;
            m.note = fixMessage_.reason;
            m.flagK = fixMessage_.isEmpty();

            m.code = accountInfo.accountNo;

            m.date = (fixMessage_.complete ? fixMessage_.getServerTime(orderCache.passLength) : StringUtils.emptyDate());

            sender.netService.post(m);
        }
    }

    /**
     * A bare acknowledgement carries no server time and touches no stored data. It only forwards
     * the request context.
     */
    public final void handleAck(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            BaseModel m = new BaseModel(accountInfo.id, fixMessage_.messageType, fixMessage_.complete);

            m.status = accountInfo.mainType;
            m.type = accountInfo.subType;
            m.level = accountInfo.level;
            m.subtitle = fixMessage_.message;
            m.note = fixMessage_.reason;
            m.flagK = fixMessage_.isEmpty();

            m.code = accountInfo.accountNo;

            sender.netService.post(m);
        }
    }

    public final void handleStockPendTrans(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            ArrayList<TradeRecord> list = new ArrayList();

            if (fixMessage_.complete) {
                SessionQueue sq = fixMessage_.findGroup(GroupType.STOCK_PEND_TRAN);
                if (sq != null && sq.hasItems()) {
                    for (FixFieldStore fixFieldStore : sq.queue) {
                        String refNum = fixFieldStore.getString(FieldId.REF_NUM);
                        String clientId = fixFieldStore.getString(FieldId.CLIENT_ID);

                        if (!StringUtils.isEmpty(refNum) && !StringUtils.isEmpty(clientId)) {
                            TradeRecord record = new TradeRecord(refNum, clientId);
                            Set<FieldId> fieldIds = fixFieldStore.entries.keySet();

                            for (FieldId k : fieldIds) {
                                applyRecordField(fixFieldStore, k, record);
                            }

                            list.add(record);
                        }
                    }
                }
            }

            // Like the pending transactions, this runs even when nothing was parsed, with an empty
            // list.
            pageCache.updatePendingTransactions(accountInfo.clientId, list);

            BaseModel m = new BaseModel(accountInfo.id, fixMessage_.messageType, fixMessage_.complete);
            m.status = accountInfo.mainType;
            m.type = accountInfo.subType;
            m.level = accountInfo.level;
            m.subtitle = fixMessage_.message;
            m.note = fixMessage_.reason;
            m.flagK = fixMessage_.isEmpty();

            m.code = accountInfo.accountNo;

            m.date = (fixMessage_.complete ? fixMessage_.getServerTime(orderCache.passLength) : StringUtils.emptyDate());

            sender.netService.post(m);
        }
    }

    public final void handleStockHolding(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            StockHoldingModel holdingModel = new StockHoldingModel(accountInfo.id, fixMessage_.messageType, fixMessage_.complete);
            holdingModel.records = new ArrayList<>();
            holdingModel.status = accountInfo.mainType;
            holdingModel.type = accountInfo.subType;
            holdingModel.level = accountInfo.level;
            holdingModel.subtitle = fixMessage_.message;
            holdingModel.note = fixMessage_.reason;
            holdingModel.flagK = fixMessage_.isEmpty();

            holdingModel.serverTime = (fixMessage_.complete ? fixMessage_.getServerTime(orderCache.passLength) : StringUtils.emptyDate());
            holdingModel.code = accountInfo.accountNo;

            if (fixMessage_.complete) {
                Iterator iterator = fixMessage_.getGroups(GroupType.STOCK_HOLDING_FOR_TRAN).iterator();

                while (iterator.hasNext()) {
                    SessionQueue sq = (SessionQueue) iterator.next();
                    ArrayList<AccountRecord> holdingList;

                    for (FixFieldStore m : sq.queue) {
                        String clientId = m.getString(FieldId.CLIENT_ID);
                        String stockCode = m.getString(FieldId.STOCK_CODE);
                        String location = m.getString(FieldId.MARKET_ID);
                        String settleLocId = m.getString(FieldId.SETTLE_LOCATION_ID);
                        // QUERY_QTY is read here as a fallback. The field loop below may overwrite
                        // it, and the quantity is set only from that loop.
                        long lastUpdated = m.getLong(FieldId.QUERY_QTY, Long.MIN_VALUE);

                        // A holding row is built only when client id, stock code, market id and
                        // settle location id are all non-empty.
                        if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(stockCode) && !StringUtils.isEmpty(location)
                                && !StringUtils.isEmpty(settleLocId)) {
                            AccountRecord accountRecord = new AccountRecord(clientId, stockCode, location, settleLocId);

                            Set<FieldId> fieldIds = m.entries.keySet();

                            for (FieldId k : fieldIds) {
                                if (k == FieldId.None) {
                                    continue;
                                }
                                int field = k.ordinal();
                                // The case is a FieldId ordinal, so reordering FieldId members
                                // changes which field sets the quantity.
                                switch (field) {
                                    case 465:
                                        lastUpdated = m.getLong(k, Long.MIN_VALUE);
                                        if (accountRecord.maxQty != lastUpdated) {
                                            accountRecord.maxQty = lastUpdated;
                                            accountRecord.markChanged(QuoteField.Qty);
                                        }
                                        break;
                                    default:
                                }
                            }

                            holdingList = holdingModel.records;
                            synchronized (holdingList) {
                                if (!holdingModel.records.contains(accountRecord)) {
                                    holdingModel.records.add(accountRecord);
                                }
                            }
                        }
                    }
                }
            }

            sender.netService.post(holdingModel);
        }
    }

    // Maps an order type name to its code, preferring the configured table over the built-in codes
    public final String convertOrderType(String ordType) {
        // Stays null unless the configured table or the built-in codes match. The input is then
        // returned unchanged.
        String key = null;

        // A null input returns null. An empty string skips the table and matches no built-in code,
        // so it comes back as the empty string.
        if (ordType == null) {
            return null;
        }

        TradeState conn = orderCache;
        if (!StringUtils.isEmpty(ordType)) {

            // Reverse lookup by value under the map's own lock. The first key whose value equals
            // ordType wins, so duplicate values resolve by map iteration order.
            synchronized (conn.fieldMap) {
                for (String keyVal : (Set<String>) conn.fieldMap.keySet()) {
                    String savedOrderType = (String) conn.fieldMap.get(keyVal);
                    if (savedOrderType.equals(ordType)) {
                        key = keyVal;
                        break;
                    }
                }
            }
        }

        // Built-in codes apply only when the configured table has no match. For example, "MO"
        // gives "201" and "AO" gives "01", while an unlisted name such as "XYZ" is returned as
        // "XYZ".
        if (key == null) {
            switch (ordType) {
                case "MO":
                    key = "201";
                    break;

                case "PC":
                    key = "202";
                    break;

                case "StopL":
                    key = "203";
                    break;

                case "MIT":
                    key = "204";
                    break;

                case "StopP":
                    key = "206";
                    break;

                case "TLO":
                    key = "212";
                    break;

                case "AO":
                    key = "01";
                    break;

                case "BKO":
                    key = "211";
                    break;

                default:
            }
        }

        return key != null ? key : ordType;
    }

    /**
     * Rebuilds the rights-subscription list in pageCache.transactions from the RIGHTS_FOR_SUB
     * group. Does nothing when the message is null or accountInfo is not an AccountInfo, which
     * includes null.
     */
    public final void handleRights(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            ArrayList<WarrantPosition> arrayList = new ArrayList<>();
            // Rows are parsed only from a complete message. An incomplete one still runs the store
            // sync and the publish below.
            if (fixMessage.complete) {
                SessionQueue findGroup = fixMessage.findGroup(GroupType.RIGHTS_FOR_SUB);
                if (findGroup != null && findGroup.hasItems()) {
                    Iterator<FixFieldStore> it = findGroup.queue.iterator();
                    while (it.hasNext()) {
                        FixFieldStore next = it.next();
                        String string = next.getString(FieldId.ENTITLEMENT_ID);
                        String string2 = next.getString(FieldId.CLIENT_ID);
                        // Rows lacking a client id or an entitlement id are dropped.
                        if (!StringUtils.isEmpty(string2) && !StringUtils.isEmpty(string)) {
                            // Each row builds a fresh WarrantPosition, so the change checks below
                            // compare against its constructor defaults, not against the stored
                            // entry. Stored entries are replaced wholesale by the sync below.
                            WarrantPosition warrantPosition = new WarrantPosition(string2, string);
                            Iterator<FieldId> it2 = next.entries.keySet().iterator();
                            while (it2.hasNext()) {
                                FieldId next2 = it2.next();
                                if (next2 != FieldId.None) {
                                    // The switch is on the FieldId enum ordinal, so these case
                                    // numbers follow the declaration order of FieldId. Inserting
                                    // or reordering constants there silently moves fields to other
                                    // branches. Fields with no case are ignored.
                                    switch (next2.ordinal()) {
                                        case 11:
                                            double aDouble = next.getDouble(next2);
                                            if (warrantPosition.price != aDouble) {
                                                warrantPosition.rawPrice = aDouble;
                                                warrantPosition.updatePrice();
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 13:
                                            String string3 = next.getString(next2);
                                            String str = warrantPosition.stockCode;
                                            if (str == null || string3 == null || !str.equals(string3)) {
                                                warrantPosition.stockCode = string3;
                                                warrantPosition.notifyChange(QuoteField.StockCode);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 45:
                                            short marketCode = toMarketCode(next.getString(next2));
                                            if (warrantPosition.exchange != marketCode) {
                                                warrantPosition.exchange = marketCode;
                                                warrantPosition.notifyChange(QuoteField.Exchange);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 283:
                                            // A missing quantity reads as Long.MIN_VALUE, and that
                                            // value is stored as the quantity.
                                            Long l = next.getLong(next2, Long.MIN_VALUE);
                                            if (warrantPosition.exercisableQty != l.longValue()) {
                                                warrantPosition.exercisableQty = l;
                                                warrantPosition.notifyChange(QuoteField.ExercisableQty);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 284:
                                            Long l2 = next.getLong(next2, Long.MIN_VALUE);
                                            if (warrantPosition.exercisedQty != l2.longValue()) {
                                                warrantPosition.exercisedQty = l2;
                                                warrantPosition.notifyChange(QuoteField.ExercisedQty);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 328:
                                            String string4 = next.getText(next2);
                                            // A missing text leaves that language's remark as it
                                            // was. English and Vietnamese remarks both raise
                                            // Description.
                                            if (string4 != null) {
                                                warrantPosition.remarks.put(Language.English, string4);
                                                warrantPosition.notifyChange(QuoteField.Description);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 344:
                                            Date date = next.getDate(next2, "yyyyMMdd", orderCache.passLength);
                                            Date date2 = warrantPosition.dateTo;
                                            // The position's existing Date object is updated in
                                            // place through setTime rather than replaced, so every
                                            // holder of that reference sees the new date.
                                            if (!date2.equals(date)) {
                                                date2.setTime(date.getTime());
                                                warrantPosition.notifyChange(QuoteField.DateTo);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 345:
                                            Date date3 = next.getDate(next2, "yyyyMMdd", orderCache.passLength);
                                            Date date4 = warrantPosition.dateFrom;
                                            if (!date4.equals(date3)) {
                                                date4.setTime(date3.getTime());
                                                warrantPosition.notifyChange(QuoteField.DateFrom);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 471:
                                            String string5 = next.getText(next2);
                                            if (string5 != null) {
                                                warrantPosition.remarks.put(Language.Vietnamese, string5);
                                                warrantPosition.notifyChange(QuoteField.Description);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 475:
                                            double aDouble2 = next.getDouble(next2);
                                            if (warrantPosition.rateFrom != aDouble2) {
                                                warrantPosition.rateFrom = aDouble2;
                                                warrantPosition.notifyChange(QuoteField.RateFrom);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 476:
                                            double aDouble3 = next.getDouble(next2);
                                            if (warrantPosition.rateTo != aDouble3) {
                                                warrantPosition.rateTo = aDouble3;
                                                warrantPosition.notifyChange(QuoteField.RateTo);
                                                break;
                                            } else {
                                                break;
                                            }
                                    }
                                }
                            }
                            arrayList.add(warrantPosition);
                        }
                    }
                }
            }
            boolean z = false;
            DataStore dataStore = this.pageCache;
            synchronized (dataStore.transactions) {
                // The list is emptied on every call before the new rows go in. A reply with no
                // rows, including an incomplete one, therefore leaves the list empty and still
                // raises the change below.
                if (dataStore.transactions.size() > 0) {
                    dataStore.transactions.clear();
                    z = true;
                }
                if (arrayList.size() > 0) {
                    Iterator<WarrantPosition> it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        WarrantPosition next3 = it3.next();
                        if (next3 != null) {
                            // The list was just cleared, so indexOf can only find a position added
                            // earlier in this same loop. A repeated row that is equal by
                            // WarrantPosition.equals is merged into that earlier entry instead of
                            // being added twice.
                            int indexOf = dataStore.transactions.indexOf(next3);
                            if (indexOf > -1 && indexOf < dataStore.transactions.size()) {
                                ((WarrantPosition) dataStore.transactions.get(indexOf)).mergeFrom(next3);
                            } else {
                                // Inserting at index 0 reverses the message order: rows A, B, C
                                // end up stored as C, B, A.
                                dataStore.transactions.add(0, next3);
                                z = true;
                            }
                        }
                    }
                }
            }
            // The notification is raised outside the lock, and only when something was cleared or
            // added. An empty reply into an already empty list raises nothing.
            if (z) {
                dataStore.notifyChange(QuoteField.EvnoTra);
            }
            // The status model is published on every accepted call, complete or not, so listeners
            // learn the request finished even when no rows came.
            BaseModel baseModel = new BaseModel(accountInfo.id, fixMessage.messageType, fixMessage.complete);
            baseModel.status = accountInfo.mainType;
            baseModel.type = accountInfo.subType;
            baseModel.level = accountInfo.level;
            baseModel.subtitle = fixMessage.message;
            baseModel.note = fixMessage.reason;
            baseModel.flagK = fixMessage.isEmpty();
            // A complete reply carries the server time; otherwise date is
            // StringUtils.emptyValue().
            baseModel.date = fixMessage.complete ? fixMessage.getServerTime(this.orderCache.passLength) : StringUtils.emptyValue();
            baseModel.code = accountInfo.accountNo;
            this.sender.netService.post(baseModel);
        }
    }

    /**
     * Applies ORDER rows to the store keyed by REF_SEQ_NUM; rows without that key are skipped. Has
     * the same null guard as handleRights.
     */
    public final void handleOrders(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            if (fixMessage.complete) {
                SessionQueue group = fixMessage.findGroup(GroupType.ORDER);
                if (group != null && group.hasItems()) {
                    ArrayList<Order2> arrayList = new ArrayList<>();
                    DataStore dataStore = this.pageCache;
                    Iterator<FixFieldStore> it = group.queue.iterator();
                    while (it.hasNext()) {
                        FixFieldStore next = it.next();
                        String string = next.getString(FieldId.REF_SEQ_NUM);
                        if (!StringUtils.isEmpty(string)) {
                            boolean hasOrder = dataStore.hasOrder(string, false, false);
                            // An order already in the store is fetched and changed in place. Only
                            // orders not yet held are collected for updateOrders.
                            Order2 order = hasOrder ? dataStore.getOrder(string, false, false, false) : new Order2(string);
                            Iterator<FieldId> it2 = next.entries.keySet().iterator();
                            while (it2.hasNext()) {
                                FieldId next2 = it2.next();
                                // LAST_TXN_TIME is kept out of this loop and applied only after
                                // setMarket below, so it is always the last field written to the
                                // order.
                                if (next2 != FieldId.LAST_TXN_TIME) {
                                    applyOrderField(next, next2, order);
                                }
                            }
                            Market marketOf = toMarketOf(order.exchange, order.stockCode);
                            Market market = Market.None;
                            // The route destination overrides the market only for order type "012"
                            // on the local market, and only when it resolves to a market other
                            // than None.
                            if ("012".equals(order.orderType) && marketOf == Market.Local) {
                                market = toMarketOf(order.orderRouteDest, null);
                            }
                            if (market != Market.None) {
                                marketOf = market;
                            }
                            order.setMarket(marketOf);
                            applyOrderField(next, FieldId.LAST_TXN_TIME, order);
                            if (!hasOrder) {
                                arrayList.add(order);
                            }
                        }
                    }
                    // Called even with an empty list, for example when every row named an order
                    // already in the store.
                    dataStore.updateOrders(arrayList, false, false, false);
                }
            }
            BaseModel baseModel = new BaseModel(accountInfo.id, fixMessage.messageType, fixMessage.complete);
            baseModel.status = accountInfo.mainType;
            baseModel.type = accountInfo.subType;
            baseModel.level = accountInfo.level;
            baseModel.subtitle = fixMessage.message;
            baseModel.note = fixMessage.reason;
            baseModel.flagK = fixMessage.isEmpty();
            // For a complete reply, date is the update time of the exchange entry held under
            // "SI_G2Trade".
            baseModel.date = fixMessage.complete ? this.orderCache.getExchange("SI_G2Trade").updateTime : StringUtils.emptyValue();
            baseModel.code = accountInfo.accountNo;
            this.sender.netService.post(baseModel);
        }
    }

    /**
     * Publishes an ExtendedModel whose statusText comes only from the DEFAULT field store of a
     * complete message.
     */
    public final void handleDefaultInfo(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            ExtendedModel extendedModel = new ExtendedModel(accountInfo.id, fixMessage.messageType, fixMessage.complete);
            extendedModel.statusText = null;
            extendedModel.status = accountInfo.mainType;
            extendedModel.type = accountInfo.subType;
            extendedModel.level = accountInfo.level;
            extendedModel.subtitle = fixMessage.message;
            extendedModel.note = fixMessage.reason;
            extendedModel.flagK = fixMessage.isEmpty();
            extendedModel.code = accountInfo.accountNo;
            if (fixMessage.complete) {
                FixFieldStore fieldStore = fixMessage.getFieldStore(GroupType.DEFAULT);
                if (fieldStore != null) {
                    Iterator<FieldId> it = fieldStore.entries.keySet().iterator();
                    while (it.hasNext()) {
                        FieldId next = it.next();
                        // The ordinal 306 depends on FieldId declaration order. statusText stays
                        // null unless the default field store carries that field.
                        if (next != FieldId.None && next.ordinal() == 306) {
                            extendedModel.statusText = fieldStore.getString(next);
                        }
                    }
                }
            }
            this.sender.netService.post(extendedModel);
        }
    }

    public final void startProcessing() {
        // cachedResult must already hold an ArrayList. With its initial null the synchronized
        // statement throws NullPointerException, and any other type throws ClassCastException.
        // Each call resets the list to the same nine values in this order.
        synchronized ((ArrayList) this.cachedResult) {
            ((ArrayList) this.cachedResult).clear();
            ((ArrayList) this.cachedResult).add(Integer.valueOf(1));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(8));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(9));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(24));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(153));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(2113));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(2144));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(38));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(1949));
        }
        Thread thread = this.worker;
        // A worker is started only when none exists or the previous one has terminated, so
        // repeated calls while it runs do not start a second thread.
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            this.worker = new QueueConsumerThread(this, "InfoProcessThread", 2);
            this.worker.start();
        }
    }

    /**
     * Loads spread-table codes and bands into equityType, used as a SettingsFactory. A null
     * message is ignored.
     */
    public final void handleSpreadTable(FixMessage fixMessage) {
        if (fixMessage == null) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        SessionQueue group = fixMessage.findGroup(GroupType.SPREADTABLE_INFO);
        // commit runs once after all rows, and only when the group has rows. A missing or empty
        // group changes nothing.
        if (group != null && group.hasItems()) {
            Iterator<FixFieldStore> it = group.queue.iterator();
            while (it.hasNext()) {
                FixFieldStore next = it.next();
                FieldId fieldId = FieldId.SPREAD_TABLE_CODE;
                // Codes are trimmed first, so codes that differ only in surrounding whitespace are
                // treated as one code.
                String trim = next.getString(fieldId).trim();
                if (!StringUtils.isEmpty(trim)) {
                    // Each distinct code is passed to addCode once per message, but every valid
                    // row for it still adds a spread band.
                    if (!arrayList.contains(trim)) {
                        ((SettingsFactory) this.equityType).addCode(trim);
                        arrayList.add(trim);
                    }
                    double aDouble = next.getDouble(FieldId.SPREAD_VALUE);
                    double aDouble2 = next.getDouble(FieldId.SPREAD_PRICE_FROM);
                    double aDouble3 = next.getDouble(FieldId.SPREAD_PRICE_TO);
                    // A band is kept only if the spread is positive, the lower bound is not
                    // negative, and the lower bound is strictly below the upper. Value 0.01 from 0
                    // to 10 passes; from 10 to 10 fails; value 0 fails.
                    if (aDouble > 0.0d && aDouble2 >= 0.0d && aDouble2 < aDouble3) {
                        ((SettingsFactory) this.equityType).addSpread(trim, aDouble, aDouble2, aDouble3);
                    }
                }
            }
            ((SettingsFactory) this.equityType).commit();
        }
    }

    public final void initConfig() {
        app.model.Account contract = this.orderCache.currentAccount;
    }

    /**
     * Collects holdings from all STOCK_HOLDING groups and hands them to pageCache along with the
     * account's sourceId.
     */
    public final void handleStockHolding2(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            ArrayList<StockHolding> arrayList = new ArrayList<>();
            if (fixMessage.complete) {
                // Every STOCK_HOLDING group in the message is read, not only the first.
                Iterator<SessionQueue> it = fixMessage.getGroups(GroupType.STOCK_HOLDING).iterator();
                while (it.hasNext()) {
                    Iterator<FixFieldStore> it2 = it.next().queue.iterator();
                    while (it2.hasNext()) {
                        FixFieldStore next = it2.next();
                        String string = next.getString(FieldId.STOCK_CODE);
                        String string2 = next.getString(FieldId.CLIENT_ID);
                        // A missing exchange id becomes an empty string, so holdings are never
                        // built with a null exchange.
                        String nullToEmpty = nullToEmpty(next.getString(FieldId.EXCHANGE_ID));
                        if (!StringUtils.isEmpty(string2) && !StringUtils.isEmpty(string)) {
                            StockHolding stockHolding = new StockHolding(string2, string, nullToEmpty);
                            Iterator<FieldId> it3 = next.entries.keySet().iterator();
                            while (it3.hasNext()) {
                                applyHoldingField(next, it3.next(), stockHolding);
                            }
                            arrayList.add(stockHolding);
                        }
                    }
                }
            }
            String str = accountInfo.accountNo;
            // Also called for incomplete messages, then with an empty list. The third argument is
            // true only for StockHoldingAll messages.
            this.pageCache.updateStockHoldings(arrayList, str, fixMessage.messageType == MessageType.StockHoldingAll, false);
            BaseModel baseModel = new BaseModel(accountInfo.id, fixMessage.messageType, fixMessage.complete);
            baseModel.status = accountInfo.mainType;
            baseModel.type = accountInfo.subType;
            baseModel.level = accountInfo.level;
            baseModel.subtitle = fixMessage.message;
            baseModel.note = fixMessage.reason;
            baseModel.flagK = fixMessage.isEmpty();
            baseModel.date = fixMessage.complete ? fixMessage.getServerTime(this.orderCache.passLength) : StringUtils.emptyValue();
            baseModel.code = str;
            this.sender.netService.post(baseModel);
        }
    }

    /**
     * Copies one field into the account and raises the matching QuoteField only on change. Returns
     * without effect for a null account or FieldId.None.
     */
    public final void updateAccountField(FixFieldStore fixFieldStore, FieldId fieldId, Account account) {
        if (account == null || fieldId == FieldId.None) {
            return;
        }
        ModuleRegistry moduleRegistry = this.sender.uiManager;
        // Cases are FieldId ordinals, so they depend on the declaration order of FieldId. Unlisted
        // fields fall to default and are ignored.
        switch (fieldId.ordinal()) {
            // Two field ids share this branch and both write optionValue. If both are present,
            // whichever the store iterates later wins.
            case 113:
            case 150:
                double aDouble = fixFieldStore.getDouble(fieldId);
                // The comparison uses !=, so a NaN value always counts as changed and notifies on
                // every call.
                if (account.optionValue != aDouble) {
                    account.optionValue = aDouble;
                    account.notifyChange(QuoteField.AvailStockMarginValue);
                    return;
                }
                return;
            case 114:
                double aDouble2 = fixFieldStore.getDouble(fieldId);
                if (account.availableCash != aDouble2) {
                    account.availableCash = aDouble2;
                    account.notifyChange(QuoteField.BuyingPower);
                    return;
                }
                return;
            case 115:
                double aDouble3 = fixFieldStore.getDouble(fieldId);
                if (account.totalAssets != aDouble3) {
                    account.totalAssets = aDouble3;
                    account.notifyChange(QuoteField.AvailBalance);
                    return;
                }
                return;
            case 124:
                double aDouble4 = fixFieldStore.getDouble(fieldId);
                if (account.futuresValue != aDouble4) {
                    account.futuresValue = aDouble4;
                    account.notifyChange(QuoteField.MarginLimit);
                    return;
                }
                return;
            case 127:
                double aDouble5 = fixFieldStore.getDouble(fieldId);
                if (account.bondValue != aDouble5) {
                    account.bondValue = aDouble5;
                    account.notifyChange(QuoteField.AvailStockMarketValue);
                    return;
                }
                return;
            case 140:
                double aDouble6 = fixFieldStore.getDouble(fieldId);
                if (account.marginRatio != aDouble6) {
                    account.marginRatio = aDouble6;
                    account.notifyChange(QuoteField.BuyingPowerCNY);
                    return;
                }
                return;
            case 146:
                double aDouble7 = fixFieldStore.getDouble(fieldId);
                if (account.maintenanceRatio != aDouble7) {
                    account.maintenanceRatio = aDouble7;
                    account.notifyChange(QuoteField.BuyingPowerUSD);
                    return;
                }
                return;
            case 147:
                double aDouble8 = fixFieldStore.getDouble(fieldId);
                if (account.netAssets != aDouble8) {
                    account.netAssets = aDouble8;
                    account.notifyChange(QuoteField.BuyingPowerSGD);
                    return;
                }
                return;
            case 149:
                double aDouble9 = fixFieldStore.getDouble(fieldId);
                if (account.totalDebt != aDouble9) {
                    account.totalDebt = aDouble9;
                    account.notifyChange(QuoteField.WithdrawBalance);
                    return;
                }
                return;
            case 165:
                double aDouble10 = fixFieldStore.getDouble(fieldId);
                if (account.stockValue != aDouble10) {
                    account.stockValue = aDouble10;
                    account.notifyChange(QuoteField.MaxWithdrawBalance);
                    return;
                }
                return;
            case 193:
                String string = fixFieldStore.getString(fieldId);
                String str = account.debtRatioText;
                // A null on either side counts as a change. A null incoming value therefore always
                // overwrites and notifies, even when the field was already null.
                if (str == null || string == null || !str.equals(string)) {
                    account.debtRatioText = string;
                    account.notifyChange(QuoteField.DebtRatio);
                    return;
                }
                return;
            case 216:
                String string2 = fixFieldStore.getString(fieldId);
                String str2 = account.bankAccount;
                if (str2 == null || string2 == null || !str2.equals(string2)) {
                    account.bankAccount = string2;
                    account.notifyChange(QuoteField.EquityRatio);
                    return;
                }
                return;
            case 217:
                String string3 = fixFieldStore.getString(fieldId);
                String str3 = account.custodian;
                if (str3 == null || string3 == null || !str3.equals(string3)) {
                    account.custodian = string3;
                    account.notifyChange(QuoteField.AssetDebtRatio);
                    return;
                }
                return;
            case 218:
                double aDouble11 = fixFieldStore.getDouble(fieldId);
                if (account.yearlyPnl != aDouble11) {
                    account.yearlyPnl = aDouble11;
                    account.notifyChange(QuoteField.BankWithdrawableBalance);
                    return;
                }
                return;
            case 221:
                double aDouble12 = fixFieldStore.getDouble(fieldId);
                if (account.fundValue != aDouble12) {
                    account.fundValue = aDouble12;
                    account.notifyChange(QuoteField.MaxWithdrawBalanceBG);
                    return;
                }
                return;
            case 305:
                String string4 = fixFieldStore.getString(fieldId);
                String str4 = account.branchCode;
                if (str4 == null || string4 == null || !str4.equals(string4)) {
                    account.branchCode = string4;
                    account.notifyChange(QuoteField.MarginRatioRaw);
                    return;
                }
                return;
            case 330:
                // Fields 330 and 460 both feed dailyPnl. 330 is used only when the client type is
                // not OCS, and 460 only when it is, so each client type reads exactly one source.
                if (this.orderCache.clientType != AccountType2.OCS) {
                    double aDouble13 = fixFieldStore.getDouble(fieldId);
                    if (account.dailyPnl != aDouble13) {
                        account.dailyPnl = aDouble13;
                        account.notifyChange(QuoteField.ExtraCredit);
                        return;
                    }
                    return;
                }
                return;
            case 352:
                // weeklyPnl and monthlyPnl come from one pair of fields per loanMode: 352/353 for
                // mode 1, 464/461 for mode 2, and 478/479 for mode 3. Any other loanMode leaves
                // both untouched.
                if (moduleRegistry.loanMode == 1) {
                    double aDouble14 = fixFieldStore.getDouble(fieldId);
                    if (account.weeklyPnl != aDouble14) {
                        account.weeklyPnl = aDouble14;
                        account.notifyChange(QuoteField.RemainMarginLimit);
                        return;
                    }
                    return;
                }
                return;
            case 353:
                if (moduleRegistry.loanMode == 1) {
                    double aDouble15 = fixFieldStore.getDouble(fieldId);
                    if (account.monthlyPnl != aDouble15) {
                        account.monthlyPnl = aDouble15;
                        account.notifyChange(QuoteField.RemainCreditLimit);
                        return;
                    }
                    return;
                }
                return;
            case 409:
                double aDouble16 = fixFieldStore.getDouble(fieldId);
                if (account.buyingPower != aDouble16) {
                    account.buyingPower = aDouble16;
                    account.notifyChange(QuoteField.BuyingPower);
                    return;
                }
                return;
            case 410:
                double aDouble17 = fixFieldStore.getDouble(fieldId);
                if (account.sellingPower != aDouble17) {
                    account.sellingPower = aDouble17;
                    account.notifyChange(QuoteField.InitialMarginRequirement);
                    return;
                }
                return;
            case 412:
                double aDouble18 = fixFieldStore.getDouble(fieldId);
                if (account.riskRatio != aDouble18) {
                    account.riskRatio = aDouble18;
                    account.notifyChange(QuoteField.MarginCallAmount);
                    return;
                }
                return;
            case 426:
                double aDouble19 = fixFieldStore.getDouble(fieldId);
                if (account.debitInterest != aDouble19) {
                    account.debitInterest = aDouble19;
                    account.notifyChange(QuoteField.MaxDailyTranAmt);
                    return;
                }
                return;
            case 427:
                double aDouble20 = fixFieldStore.getDouble(fieldId);
                if (account.cashInterest != aDouble20) {
                    account.cashInterest = aDouble20;
                    account.notifyChange(QuoteField.MinDailyTranAmt);
                    return;
                }
                return;
            case 428:
                double aDouble21 = fixFieldStore.getDouble(fieldId);
                if (account.commission != aDouble21) {
                    account.commission = aDouble21;
                    account.notifyChange(QuoteField.UsedDailyTranAmt);
                    return;
                }
                return;
            case 447:
                double aDouble22 = fixFieldStore.getDouble(fieldId);
                if (account.initialMarginUsed != aDouble22) {
                    account.initialMarginUsed = aDouble22;
                    account.notifyChange(QuoteField.Equity);
                    return;
                }
                return;
            case 448:
                double aDouble23 = fixFieldStore.getDouble(fieldId);
                if (account.creditUsed != aDouble23) {
                    account.creditUsed = aDouble23;
                    account.notifyChange(QuoteField.MMR);
                    return;
                }
                return;
            case 450:
                double aDouble24 = fixFieldStore.getDouble(fieldId);
                if (account.maintMarginUsed != aDouble24) {
                    account.maintMarginUsed = aDouble24;
                    account.notifyChange(QuoteField.ExcessEquity);
                    return;
                }
                return;
            case 453:
                double aDouble25 = fixFieldStore.getDouble(fieldId);
                if (account.creditLimit != aDouble25) {
                    account.creditLimit = aDouble25;
                    account.notifyChange(QuoteField.MaxWithdrawableAmt);
                    return;
                }
                return;
            case 455:
                String string5 = fixFieldStore.getString(fieldId);
                String str5 = account.currency;
                if (str5 == null || string5 == null || !str5.equals(string5)) {
                    account.currency = string5;
                    account.notifyChange(QuoteField.MarginRatioHSC);
                    return;
                }
                return;
            case 460:
                if (this.orderCache.clientType == AccountType2.OCS) {
                    double aDouble26 = fixFieldStore.getDouble(fieldId);
                    if (account.dailyPnl != aDouble26) {
                        account.dailyPnl = aDouble26;
                        account.notifyChange(QuoteField.ExtraCredit);
                        return;
                    }
                    return;
                }
                return;
            case 461:
                if (moduleRegistry.loanMode == 2) {
                    double aDouble27 = fixFieldStore.getDouble(fieldId);
                    if (account.monthlyPnl != aDouble27) {
                        account.monthlyPnl = aDouble27;
                        account.notifyChange(QuoteField.RemainCreditLimit);
                        return;
                    }
                    return;
                }
                return;
            case 464:
                if (moduleRegistry.loanMode == 2) {
                    double aDouble28 = fixFieldStore.getDouble(fieldId);
                    if (account.weeklyPnl != aDouble28) {
                        account.weeklyPnl = aDouble28;
                        account.notifyChange(QuoteField.RemainMarginLimit);
                        return;
                    }
                    return;
                }
                return;
            case 478:
                if (moduleRegistry.loanMode == 3) {
                    double aDouble29 = fixFieldStore.getDouble(fieldId);
                    if (account.weeklyPnl != aDouble29) {
                        account.weeklyPnl = aDouble29;
                        account.notifyChange(QuoteField.RemainMarginLimit);
                        return;
                    }
                    return;
                }
                return;
            case 479:
                if (moduleRegistry.loanMode == 3) {
                    double aDouble30 = fixFieldStore.getDouble(fieldId);
                    if (account.monthlyPnl != aDouble30) {
                        account.monthlyPnl = aDouble30;
                        account.notifyChange(QuoteField.RemainCreditLimit);
                        return;
                    }
                    return;
                }
                return;
            case 485:
                double aDouble31 = fixFieldStore.getDouble(fieldId);
                if (account.tax != aDouble31) {
                    account.tax = aDouble31;
                    account.notifyChange(QuoteField.EstCIAAmt);
                    return;
                }
                return;
            case 486:
                double aDouble32 = fixFieldStore.getDouble(fieldId);
                if (account.feeTotal != aDouble32) {
                    account.feeTotal = aDouble32;
                    account.notifyChange(QuoteField.EstCIAFee);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Updates the collection of account statement records (stock transactions).
     */
    public final void updateStockStatements(final FixMessage pMessage, final AccountInfo pItem)
    {
        // Guard: message and account
        if (pMessage == null || !(pItem instanceof AccountInfo)) {return;}

        // Data holders
        ArrayList<AccountLink> mItemList = new ArrayList<>();

        // Parse group
        if (pMessage.complete) {

            SessionQueue mQueue = pMessage.findGroup(GroupType.STOCK_STATEMENT);
            if (mQueue != null && mQueue.hasItems()) {

                // Read, parse, and map
                for (final FixFieldStore itEntry : mQueue.queue) {

                    // Extract the keys of this group
                    String strRefID = itEntry.getString(FieldId.REF_ID);
                    // A missing sequence field yields Long.MIN_VALUE, and the row is still kept.
                    // Only a blank reference ID, the record key, drops the row.
                    long longSeqID = itEntry.getLong(FieldId.SEQ_ID, Long.MIN_VALUE);
                    if (StringUtils.isBlank(strRefID)) { continue;}

                    // Create a new item.
                    AccountLink itLink = new AccountLink(strRefID, longSeqID);
                    // A line of the statement of the client asked for
                    itLink.setAccountNo(pItem.accountNo);

                    // Locals
                    String value, strExchangeName;
                    LinkupType linkupType;
                    short exchangeCode;
                    long qty;
                    int trType;
                    final TradeState tradeState = this.orderCache;

                    // Walk each ID > Value entry
                    for (final FieldId itID : itEntry.entries.keySet()) {

                        // Guard
                        if (itID == FieldId.None) {continue;}

                        // Determine action based on the field position
                        switch (itID.ordinal()) {

                            // Cases match FieldId by ordinal position, not by name, so inserting
                            // or reordering constants in FieldId changes which field each case
                            // reads.
                            case 10: // quantity
                                qty = itEntry.getLong(itID, Long.MIN_VALUE);
                                if (itLink.qty != qty) {
                                    itLink.qty = qty;
                                    itLink.notifyChanged(QuoteField.Qty);
                                }
                                break;

                            case 13: // stock code
                                value = itEntry.getString(itID);
                                // A null on either side counts as a change, so a null value
                                // re-notifies StockStatements... StockCode each time it arrives.
                                if (itLink.stockCode == null || value == null || !itLink.stockCode.equals(value)) {
                                    itLink.stockCode = value;
                                    itLink.notifyChanged(QuoteField.StockCode);
                                }
                                break;

                            case 45: // exchange (code and name)
                                value = itEntry.getString(itID);
                                // The numeric code and the display name both notify
                                // QuoteField.Exchange, so one exchange field can raise that column
                                // twice.
                                exchangeCode = toMarketCode(value);
                                if (itLink.exchangeCode != exchangeCode) {
                                    itLink.exchangeCode = exchangeCode;
                                    itLink.notifyChanged(QuoteField.Exchange);
                                }
                                strExchangeName = nullToEmpty(value);
                                if (itLink.exchange == null || !itLink.exchange.equals(strExchangeName)) {
                                    itLink.exchange = strExchangeName;
                                    itLink.notifyChanged(QuoteField.Exchange);
                                }
                                break;

                            case 50:
                                itLink.setAccountNo(itEntry.getString(itID));
                                break;

                            case 94:
                                // The date pattern is "yyyyMMdd-HHmmss", read in the trade state's
                                // time zone, as the cash statement's times are.
                                itLink.setRequestTime(itEntry.getDate(itID, "yyyyMMdd-HHmmss", tradeState.passLength));
                                break;

                            case 192:
                                itLink.setResultTime(itEntry.getDate(itID, "yyyyMMdd-HHmmss", tradeState.passLength));
                                break;

                            case 328: // English name
                                itLink.addName(Language.English, itEntry.getString(itID));
                                break;

                            case 423: // transaction type
                                trType = toProductType(itEntry.getString(itID));
                                if (itLink.transType != trType) {
                                    itLink.transType = trType;
                                    itLink.notifyChanged(QuoteField.TrType);
                                }
                                break;

                            case 471: // Vietnamese name
                                itLink.addName(Language.Vietnamese, itEntry.getString(itID));
                                break;

                            case 472: // link-up type
                                linkupType = toCashType(itEntry.getString(itID));
                                if (itLink.linkupType != linkupType) {
                                    itLink.linkupType = linkupType;
                                    itLink.notifyChanged(QuoteField.LkType);
                                }
                                break;

                            default:
                                break;

                        } // end switch
                    } // end for loop

                    // Accumulate
                    mItemList.add(itLink);
                }
            }
        }

        // Update cache
        final DataStore targetCache = this.pageCache;
        boolean hasChanged;
        // The cache is replaced wholesale on every call. An incomplete message or an empty group
        // still clears it, leaving no statements. hasChanged is true whenever something was
        // cleared.
        synchronized (targetCache.accountLinks) {
            // Clear the previous records
            if (targetCache.accountLinks.size() > 0) {
                targetCache.accountLinks.clear();
                hasChanged = true;
            } else {
                hasChanged = false;
            }
            // Update the cache
            if (mItemList.size() > 0) {

                // Synchronize the new key(s) to collection.
                int itemIndex;
                for (final AccountLink itLink : mItemList) {

                    // Guard
                    if (itLink == null) { continue; }
                    // Only links with a valid status reach the cache, as with the cash statements.
                    // A link with a null or invalid status is dropped even though it was parsed.
                    if (itLink.status == null || !itLink.status.isValid()) { continue; }

                    // Map the new record.
                    itemIndex = targetCache.accountLinks.indexOf(itLink);
                    if (itemIndex > -1 && itemIndex < targetCache.accountLinks.size()) {
                        ((AccountLink) targetCache.accountLinks.get(itemIndex)).update(itLink);
                    } else {
                        targetCache.accountLinks.add(itLink);
                        hasChanged = true;
                    }
                }
            }
        }

        // Notify changed
        if (hasChanged) {targetCache.notifyChanged(QuoteField.StockStatements);}

        // Generate the response object
        BaseModel objEntryStatus = new BaseModel(pItem.id, pMessage.messageType, pMessage.complete);
        // The status reply is built and dispatched even when the message is incomplete or empty,
        // so listeners always get an answer.
        objEntryStatus.status = pItem.mainType;
        objEntryStatus.type = pItem.subType;
        objEntryStatus.level = pItem.level;
        objEntryStatus.subtitle = pMessage.message;
        objEntryStatus.note = pMessage.reason;
        objEntryStatus.flagK = pMessage.isEmpty();
        // Server time is read only from complete messages; otherwise the date falls back to
        // StringUtils.defaultValue().
        objEntryStatus.date = pMessage.complete ? pMessage.getServerTime(this.orderCache.passLength) : StringUtils.defaultValue();
        objEntryStatus.code = pItem.code;

        // Publish the last response (to all registered listener(s))
        this.sender.netService.post(objEntryStatus);
    }

    /**
     * Updates the cache with parameter-value collection.
     */
    public final void applyParameters(final FixMessage pMessage)
    {
        // Guard
        if (pMessage == null) return;

        // Parse group
        ArrayList<ParamEntry> entries = null;
        // An incomplete message leaves entries null, and the method returns without touching any
        // state.
        if (pMessage.complete) {
            entries = new ArrayList<>();
            SessionQueue mQueue = pMessage.findGroup(GroupType.PARAM_CODE);
            if (mQueue != null) {
                for (final FixFieldStore itEntry : mQueue.queue) {
                    // Extract the keys of this group
                    String paramCode = itEntry.getString(FieldId.PARA_CODE);
                    String paramValue = itEntry.getString(FieldId.PARA_VALUE);
                    // Rows with a blank code or value never reach parsing. Typed parsing happens
                    // first, so the apply loop below can cast without re-checking.
                    if (StringUtils.isBlank(paramCode) || StringUtils.isBlank(paramValue)) {
                        continue;
                    }
                    ParamEntry entry = new ParamEntry(paramCode, paramValue);

                    // Convert the raw value into its typed form; unknown keys keep the raw string
                    String rawValue = entry.value;
                    Serializable parsedValue = rawValue;
                    String entryKey = entry.key;
                    if (!StringUtils.isBlank(entryKey) && !StringUtils.isBlank(rawValue)) {
                        // Every key parsed here to a Boolean or a list must be cast the same way
                        // in the apply switch below. A key handled there but missing here keeps
                        // its raw String.
                        switch (entryKey) {

                            // Flags enabled by "T"
                            case "ENABLE_MWA":
                            case "ENABLE_HOSE_ODD_LOT":
                            case "ENABLE_FW_LOAN_MODULE":
                            case "ENABLE_CASH_TRAN_INTERNAL":
                            case "ENABLE_LOAN_MODULE":
                                // Only "T", in either case, enables the flag. Any other non-blank
                                // value, including "Y", disables it.
                                parsedValue = rawValue.equalsIgnoreCase("T");
                                break;

                            // Comma-separated string lists
                            case "SPEC_FUNC_DEF_IA":
                            case "SPEC_FUNC_DEF_IH":
                            case "CHECK_TRADE_PWD_CHANNEL": {
                                ArrayList<String> values = new ArrayList<>();
                                // String.split drops trailing empty parts but keeps inner ones.
                                // For example, "A,,B," gives ["A", "", "B"].
                                String[] parts = rawValue.split(",");
                                for (int itIndex = 0; itIndex < parts.length; itIndex++) {
                                    values.add(parts[itIndex]);
                                }
                                parsedValue = values;
                                break;
                            }

                            // Thresholds are not used
                            case "HOALT_SHAREHOLDER_THRESHOLD":
                            case "HOALT_TOP_THRESHOLD":
                                // A null parsed value makes the apply loop skip these keys
                                // entirely.
                                parsedValue = null;
                                break;

                            // Flag enabled by "Y" or "T"
                            case "ENABLE_SETTLE_TYPE_T2":
                                // Unlike the other flags, "Y" and "T" both enable this one,
                                // case-insensitively.
                                parsedValue = rawValue.equalsIgnoreCase("Y") || rawValue.equalsIgnoreCase("T");
                                break;

                            // Comma-separated message types, without duplicates
                            case "VERIFY_OTP": {
                                ArrayList<MessageType> types = new ArrayList<>();
                                String[] parts = rawValue.split(",");
                                for (int itIndex = 0; itIndex < parts.length; itIndex++) {
                                    MessageType msgType = FixConstants.messageType(parts[itIndex]);
                                    // Unparseable parts (None or Unknown) are dropped, and repeats
                                    // are kept once. For example, "A,A" yields a single entry.
                                    if (msgType != MessageType.None && msgType != MessageType.Unknown && !types.contains(msgType)) {
                                        types.add(msgType);
                                    }
                                }
                                parsedValue = types;
                                break;
                            }

                            default:
                                break;
                        }
                    } else {
                        parsedValue = null;
                    }
                    entry.parsed = parsedValue;
                    entries.add(entry);
                }
            }
        }
        if (entries == null || entries.size() <= 0) {
            return;
        }

        // Walk each ID > Value entry
        for (final ParamEntry itEntry : entries) {

            // Guard
            if (StringUtils.isBlank(itEntry.key) || itEntry.parsed == null) {
                continue;
            }

            // Determine action based on key
            switch (itEntry.key) {

                case "ENABLE_MWA": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.tickCache;
                    // On an HSC client the flag is forced off whatever the server sends.
                    // clientType is read as it stands now, so a COMPANY_ID entry later in the same
                    // message does not affect this decision.
                    if (this.orderCache.clientType == AccountType2.HSC) {
                        enabled = false;
                    }
                    if (registry.mwaEnabled != enabled) {
                        registry.mwaEnabled = enabled;
                        registry.notifyChanged(QuoteField.IsEnableMWA);
                    }
                    break;
                }

                case "ENABLE_HOSE_ODD_LOT": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ExchangeInfo info = this.orderCache.getExchangeInfo((short) 1);
                    // When the exchange is not loaded, the server flag is ignored.
                    if (info != null && info.oddLotTradeAllowed != enabled) {
                        info.oddLotTradeAllowed = enabled;
                        info.notifyChanged(QuoteField.IsAllowOddLotTrade);
                    }
                    break;
                }

                case "SPEC_FUNC_DEF_IA":
                case "SPEC_FUNC_DEF_IH": {
                    ArrayList<String> collection = (itEntry.parsed instanceof ArrayList) ? (ArrayList<String>) itEntry.parsed : null;
                    if (collection != null && !collection.isEmpty()) {
                        for (final String itVal : collection) {
                            // Each listed entry is converted to an int code, and only the three
                            // codes tested below have any effect. These flags are only ever
                            // switched on here, never off.
                            int extCode = ChineseConverter.toCode(0, itVal, false);
                            if (extCode == 11001) {
                                ExchangeInfo info = this.orderCache.getExchange("HNXIDX");
                                if (info != null) {
                                    info.setCode("09");
                                }
                                // This code only renames the exchange; it does not fall through to
                                // the registry flags.
                                continue;
                            }
                            ModuleRegistry registry = this.tickCache;
                            if (extCode == 11002) {
                                if (!registry.dayTradeEnabled) {
                                    registry.dayTradeEnabled = true;
                                    registry.notifyChanged(QuoteField.IsEnableDayTrade);
                                }
                            } else if (extCode == 12001 && !registry.stockTransferEnabled) {
                                registry.stockTransferEnabled = true;
                                registry.notifyChanged(QuoteField.IsEnableStockTransfer);
                            }
                        }
                    }
                    break;
                }

                case "ENABLE_FW_LOAN_MODULE": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.tickCache;
                    if (registry.fwLoanEnabled != enabled) {
                        registry.fwLoanEnabled = enabled;
                        // Loan flags trigger a module refresh instead of a column notification.
                        // The ENABLE_LOAN_MODULE case below works the same way.
                        registry.refreshLoanModule();
                    }
                    break;
                }

                case "OTP_CHECK_ORDER_CHANNEL": {
                    // This key is absent from the parse switch, so parsed holds the raw String and
                    // the String cast holds. Whenever the key is present, needOtpOrders is
                    // cleared.
                    List<String> myList = Arrays.asList(((String) itEntry.parsed).split(","));
                    new ArrayList<>(myList);
                    ModuleRegistry registry = this.tickCache;
                    if (registry.needOtpOrders) {
                        registry.needOtpOrders = false;
                        registry.notifyChanged(QuoteField.IsNeedOTPOrders);
                    }
                    break;
                }

                case "ENABLE_SETTLE_TYPE_T2": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.tickCache;
                    if (registry.hideSettlementT2 != enabled) {
                        registry.hideSettlementT2 = enabled;
                        registry.notifyChanged(QuoteField.IsHideSettlementT2);
                    }
                    break;
                }

                case "VERIFY_OTP": {
                    ArrayList<MessageType> otpList = (itEntry.parsed instanceof ArrayList) ? (ArrayList<MessageType>) itEntry.parsed : null;
                    ModuleRegistry registry = this.tickCache;
                    boolean otpChanged = false;
                    // otpKeys is a shared static list, so every read and write goes through
                    // this lock. Keys are only added here, never removed.
                    synchronized (ModuleRegistry.otpKeys) {
                        if (otpList != null && otpList.size() > 0) {
                            for (final MessageType itType : otpList) {
                                // Map the message type to the function key that needs an OTP
                                String functionKey;
                                // Cases match MessageType by ordinal position. Only these three
                                // types need an OTP function key; every other parsed type is
                                // ignored.
                                switch (itType.ordinal()) {
                                    case 48:
                                        functionKey = ModuleRegistry.pageKey(PageType.RightSubTicket, PageSize.None);
                                        break;
                                    case 58:
                                        functionKey = ModuleRegistry.pageKey(PageType.CashTransfer, PageSize.None);
                                        break;
                                    case 62:
                                        functionKey = ModuleRegistry.pageKey(PageType.StockTransfer, PageSize.None);
                                        break;
                                    default:
                                        functionKey = null;
                                        break;
                                }
                                if (!StringUtils.isBlank(functionKey)) {
                                    ArrayList<String> functions = ModuleRegistry.otpKeys;
                                    if (!functions.contains(functionKey)) {
                                        functions.add(functionKey);
                                        otpChanged = true;
                                    }
                                }
                            }
                        }
                    }
                    // The notification is raised after the lock is released, so listeners do not
                    // run while otpKeys is held.
                    if (otpChanged) {
                        registry.notifyChanged(QuoteField.NeedOTPList);
                    }
                    break;
                }

                case "ENABLE_CASH_TRAN_INTERNAL": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.tickCache;
                    if (registry.cashTranInternalEnabled != enabled) {
                        registry.cashTranInternalEnabled = enabled;
                        registry.notifyChanged(QuoteField.IsEnableCashTranInternal);
                    }
                    break;
                }

                case "COMPANY_ID": { // Translates the server client-ID into an internal value
                    String externalCode = (itEntry.parsed instanceof String) ? (String) itEntry.parsed : null;
                    // An unrecognised or missing code maps to AccountType2.None.
                    AccountType2 val = (AccountType2) ChineseConverter.parseEnum(AccountType2.class, externalCode, AccountType2.None);
                    AccountType2 current = this.orderCache.clientType;
                    // The current clientType must not be null, because toString() is called on it
                    // for the alert text. The alert appears on every mismatch with the server
                    // value.
                    if (val != current) {
                        String message = String.format(Locale.US, "Diff. SiteID [ %s > %s ]",
                                current.toString(), val.toString());
                        AppSettings settings = AlertDialogs.settings;
                        if (!StringUtils.isBlank(message)) {
                            AlertDialogs.showMessage(MarketHelper.getString2(StringIds.LBL_SYSTEM_INFO), message);
                        }
                    }

                    // The new client type is stored unconditionally. Entries processed after this
                    // one in the same message see it.
                    this.orderCache.clientType = val;
                    break;
                }

                case "CHECK_TRADE_PWD_CHANNEL": {
                    ArrayList<String> collection = (itEntry.parsed instanceof ArrayList) ? (ArrayList<String>) itEntry.parsed : null;
                    TradeState myState = this.orderCache;
                    // A PIN is needed only when the current language code appears exactly, and
                    // case-sensitively, in the channel list. A missing list means no PIN is
                    // needed.
                    boolean isNeedPIN = (collection != null && collection.contains(myState.getLanguageCode()));
                    if (myState.needTradePIN != isNeedPIN) { // Checks for changes
                        myState.needTradePIN = isNeedPIN;
                        myState.notifyChanged(QuoteField.IsNeedTradePIN);
                    }
                    break;
                }

                case "ENABLE_LOAN_MODULE": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.tickCache;
                    if (registry.loanEnabled != enabled) {
                        registry.loanEnabled = enabled;
                        registry.refreshLoanModule();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    // Updates the trade state field-by-field.
    public final void applyRecordField(final FixFieldStore pEntry, final FieldId pKey)
    {
        // Guard
        if (pKey == null || pKey.equals(FieldId.None)) { return; }

        // Variables
        final TradeState state = this.orderCache;

        // Handle key by its field position
        String value;
        // enabled starts false for each call, so a blank or "0" value turns the OTP flags off.
        boolean enabled = false;
        // Cases match FieldId by ordinal position, so the numbers below must follow FieldId
        // declaration order.
        switch (pKey.ordinal()) {

            case 35: // registration flag
                boolean registered = pEntry.getBoolean(pKey, false);
                if (state.registered != registered) {
                    state.registered = registered;
                }
                break;

            case 259:
                state.setOtpWaitTime(pEntry.getInt(pKey));
                break;

            case 304:
                // Only a time of day is parsed ("HH:mm:ss"), read in the trade state's time zone.
                state.setOtpReqTime(pEntry.getDate(pKey, "HH:mm:ss", state.passLength));
                break;

            case 311: // OTP support number
                value = pEntry.getString(pKey);
                // A null on either side counts as a change, so a null number notifies every time.
                if (state.otpSupportNum == null || value == null || !state.otpSupportNum.equals(value)) {
                    state.otpSupportNum = value;
                    state.notifyChanged(QuoteField.OTPSupportNum);
                }
                break;

            case 337:
            // Both fields write the same needOtp flag and OTP method, so whichever arrives last in
            // the entry wins.
            case 338: // OTP method
                value = pEntry.getString(pKey);
                if (!StringUtils.isBlank(value) && !value.equals("0")) {
                    enabled = true;
                }
                if (state.needOtp != enabled) {
                    state.needOtp = enabled;
                    state.notifyChanged(QuoteField.IsNeedOTP);
                }
                // On site type 2, "X" is stored as "Z"
                state.setOtpMethod(ModuleRegistry.appState.siteType == 2 && value != null && value.equalsIgnoreCase("X") ? "Z" : value);
                break;

            case 339: // OTP on password change
                value = pEntry.getString(pKey);
                if (!StringUtils.isBlank(value) && !value.equals("0")) {
                    enabled = true;
                }
                if (state.needOtpChgPwd != enabled) {
                    state.needOtpChgPwd = enabled;
                    state.notifyChanged(QuoteField.IsNeedOTPChgPwd);
                }
                break;

            case 340:
                state.setSmsNum(pEntry.getString(pKey));
                break;

            default:
                break;
        }
    }

    /**
     * Updates records to the in-memory cache.
     */
    public final void updateStockHoldings(final FixMessage pMessage)
    {
        // Guard
        if (pMessage == null) return;

        // Variables
        String strClientID, strStockCode, strExchangeID, strExchangeCode;

        // Loop through each group to process items individually
        for (final SessionQueue queue : pMessage.getGroups(GroupType.STOCK_HOLDING)) {
            // Iterate and update
            for (final FixFieldStore itEntry : queue.queue) {

                // Extract both object members IDs to construct the item's map key
                strClientID = itEntry.getString(FieldId.CLIENT_ID);
                strStockCode = itEntry.getString(FieldId.STOCK_CODE);
                strExchangeID = itEntry.getString(FieldId.EXCHANGE_ID);
                strExchangeCode = nullToEmpty(strExchangeID);

                // Guard
                if (StringUtils.isBlank(strStockCode) || StringUtils.isBlank(strClientID))
                    continue;

                // Find or create the holding
                final DataStore store = this.pageCache;
                final StockHolding recHolding;
                // An existing holding is reused so that its fields are updated in place rather
                // than replaced.
                if (store.hasStockHolding(strClientID, strStockCode, strExchangeCode)) {
                    recHolding = store.getStockHolding(strClientID, strStockCode, strExchangeCode, true);
                } else {
                    // Create a new record and add it to the map
                    short marketCode = toMarketCode(strExchangeID);
                    Market market = toMarketOf(strExchangeID, null);
                    recHolding = new StockHolding(strClientID, strStockCode, strExchangeCode);
                    recHolding.setExchange(marketCode);
                    recHolding.setMarket(market);
                    // The new holding is registered before its fields are applied. The field loop
                    // below writes into the same object that was handed to the store.
                    store.updateStockHolding(recHolding);
                }

                // Walk each field/value pair
                for (final FieldId itID : itEntry.entries.keySet()) {
                    applyHoldingField(itEntry, itID, recHolding);
                }
            }
        }
    }

    /**
     * Applies one field to the order. A null order or FieldId.None is ignored, and fields without
     * a case leave the order unchanged.
     */
    public final void applyOrderField(FixFieldStore store, FieldId field, Order2 order) {
        if (order == null || field == FieldId.None) return;
        Language en = Language.English;

        // The cases match FieldId ordinals, not tags, so reordering or inserting FieldId constants
        // silently changes which branch handles each field.
        switch (field.ordinal()) {
            case 3: {
                order.setOrn(store.getString(field));
                break;
            }
            case 5: {
                String currency = store.getString(field);
                // Notification fires only on a real change, but when either value is null it
                // always assigns and notifies, even null over null.
                if (order.currency != null && currency != null && order.currency.equals(currency)) return;
                order.currency = currency;
                order.notifyChange(QuoteField.Currency);
                break;
            }
            case 10: {
                // Long.MIN_VALUE is the fallback passed in when the quantity cannot be read.
                order.setQty(store.getLong(field, Long.MIN_VALUE));
                break;
            }
            case 13: {
                order.setStockCode(store.getString(field));
                break;
            }
            case 54: {
                order.setClientId(store.getString(field));
                break;
            }
            case 16: {
                String side = store.getString(field);
                // Any value other than "S" is treated as a buy.
                Side s = side.equals("S") ? Side.Sell: Side.Buy;
                order.setSide(s);
                break;
            }
            case 17: {
                String stockName = store.getString(field);
                order.setStockName(en, stockName);
                order.setLongName(en, stockName);
                break;
            }
            case 227: {
                // The text is first normalised to traditional script, and the simplified name is
                // derived from that result, so both language slots hold the same name.
                String stockName = TextConverter.toTraditional(store.getString(field));
                String stockNameSC = ChineseConverter.toSimplified(stockName);

                order.setStockName(Language.TraditionalChinese, stockName);
                order.setStockName(Language.SimplifiedChinese, stockNameSC);
                order.setLongName(Language.TraditionalChinese, stockName);
                order.setLongName(Language.SimplifiedChinese, stockNameSC);
                break;
            }
            case 45: {
                order.setExchange(store.getString(field));
                break;
            }
            case 52: {
                order.setInputTime(store.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 68: {
                order.setLastInstrTime(store.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 400: {
                order.setValidity(store.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 60: {
                order.orderType = store.getString(field);
                // The type group is cleared whenever the order type is set.
                order.orderTypeGroup = "";
                break;
            }
            case 72: {
                // The fallback is true, so an order allows amendment unless the field says
                // otherwise.
                order.setAllowAmend(store.getBoolean(field, true));
                break;
            }
            case 11: {
                String value = store.getString(field);
                double limitPrice = 0.0;
                // two special values leave the price at 0
                if (StringUtils.isBlank(value) || !value.equals("4D61726B6574205072696365") && !value.equals("E5B882E583B9")) {
                    double parsed = ChineseConverter.parseDouble(Double.NaN, store.getText(field), true);
                    // A parsed price of zero or less becomes NaN, so only a positive number or NaN
                    // reaches setRawLimitPrice; for example "0" gives NaN and "12.5" gives 12.5.
                    limitPrice = !Double.isNaN(parsed) && parsed <= 0.0 ? Double.NaN : parsed;
                }
                order.setRawLimitPrice(limitPrice);
                break;
            }
            case 81: {
                order.setRawTriggerPrice(store.getDouble(field));
                break;
            }
            case 25: {
                long outstanding = store.getLong(field, Long.MIN_VALUE);
                if (order.outstandingQty != outstanding) {
                    order.outstandingQty = outstanding;
                    order.notifyChange(QuoteField.Outstanding);
                }
                break;
            }
            case 490: {
                int rev = store.getInt(field);
                // The revision only moves forward; a number equal to or lower than the stored one
                // is ignored.
                if (rev > pageCache.revision) pageCache.revision = rev;
                break;
            }

            case 50: {
                order.setOrderRouteDest(store.getString(field));
                break;
            }
            case 67: {
                order.setStatus(toOrderStatus(store.getString(field)));
                break;
            }
            case 388: {
                // The divisor is reset on every average price field, even when the price itself is
                // unchanged.
                order.setPriceDivisor(1.0);
                double avgPx = store.getDouble(field);
                if (order.rawAvgPrice != avgPx) {
                    order.rawAvgPrice = avgPx;
                    order.refreshFlagAvgPrice();
                    order.refreshAvgPrice();
                }
                break;
            }
            case 414: {
                order.setRawPrice(store.getDouble(field));
                break;
            }
            case 356: {
                order.setExecQty(store.getLong(field, Long.MIN_VALUE));
                break;
            }
            case 371: {
                String orderStatus = store.getString(field);
                OrderStatus status = OrderStatus.Unknown;
                // A blank status gives Unknown; names not listed here go through toOrderStatus.
                // Some names differ from their enum constant, such as "AmendPrice" giving
                // MelbeLio.
                if (!StringUtils.isBlank(orderStatus)) {
                    switch (orderStatus) {
                        case "Submitted": {
                            status = OrderStatus.Submitted;
                            break;
                        }
                        case "NewOrder": {
                            status = OrderStatus.NewOrder;
                            break;
                        }
                        case "NewPTOrder": {
                            status = OrderStatus.NewPTOrder;
                            break;
                        }
                        case "CancelPTReq": {
                            status = OrderStatus.CancelPTReq;
                            break;
                        }
                        case "CancelPTOrder": {
                            status = OrderStatus.CancelPTOrder;
                            break;
                        }
                        case "CancelReq": {
                            status = OrderStatus.CancelReq;
                            break;
                        }
                        case "AmendPTReq": {
                            status = OrderStatus.AmendPTReq;
                            break;
                        }
                        case "AmendPrice": {
                            status = OrderStatus.MelbeLio;
                            break;
                        }
                        case "AmendAccNew": {
                            status = OrderStatus.AmendAcctNew;
                            break;
                        }
                        case "AmendAccCancel": {
                            status = OrderStatus.AmendAcctCancel;
                            break;
                        }
                        case "AmendCancel": {
                            status = OrderStatus.AmendCancel;
                            break;
                        }
                        case "AmendNew": {
                            status = OrderStatus.AmendNew;
                            break;
                        }
                        case "AmendPTReply": {
                            status = OrderStatus.AmendPTReply;
                            break;
                        }
                        case "AmendPTOrder": {
                            status = OrderStatus.AmendPTOrder;
                            break;
                        }
                        case "CancelPTReply": {
                            status = OrderStatus.CancelPTReply;
                            break;
                        }
                        case "NewPTReply": {
                            status = OrderStatus.NewPTReply;
                            break;
                        }
                        case "GroupOrder": {
                            status = OrderStatus.GroupOrder;
                            break;
                        }
                        case "HoldFund": {
                            status = OrderStatus.HoldFund;
                            break;
                        }
                        default: {
                            status = toOrderStatus(orderStatus);
                            break;
                        }
                    }
                }
                order.setStatusDetail(status);
                break;
            }
            case 194: {
                boolean mortgageSell = store.getBoolean(field, false);
                if (order.mortgageSell != mortgageSell) {
                    order.mortgageSell = mortgageSell;
                    order.refreshSmf();
                    order.notifyChange(QuoteField.MortgageSell);
                }
                break;
            }
            case 101: {
                boolean shortSellBuy = store.getBoolean(field, false);
                if (order.shortSellBuy != shortSellBuy) {
                    order.shortSellBuy = shortSellBuy;
                    order.refreshSmf();
                    order.notifyChange(QuoteField.ShortSellBuy);
                }
                break;
            }
            case 195: {
                // Unlike the other flags here, forceSell falls back to true when the field gives
                // no boolean.
                boolean v = store.getBoolean(field, true);
                if (order.forceSell != v) {
                    order.forceSell = v;
                    order.refreshSmf();
                    order.notifyChange(QuoteField.ForceSell);
                }
                break;
            }
            case 103: {
                boolean v = store.getBoolean(field, false);
                if (order.forceBuy != v) {
                    order.forceBuy = v;
                    order.refreshSmf();
                    order.notifyChange(QuoteField.ForceBuy);
                }
                break;
            }
            case 342: {
                String comment = store.getText(field);
                if (comment != null) {
                    order.comments.put(en, comment);
                    order.notifyChange(QuoteField.Comment);
                }
                break;
            }
            case 524: {
                order.setOrderText(store.getString(field));
                break;
            }
            case 263: {
                String origin = store.getString(field);
                // Same rule as currency; returning here is equivalent to break because nothing
                // follows the switch.
                if (order.origin != null && origin != null && order.origin.equals(origin)) return;
                order.origin = origin;
                order.notifyChange(QuoteField.Origin);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Builds a new order for each rebuild packet, attaches the trigger's executions, and pushes
     * all of them to pageCache in one batch.
     */
    public final void applyOrderRebuilds(FixMessage message) {
        if (message == null) return;

        // order-rebuild trigger groups
        ArrayList<SessionQueue> triggers = message.getGroups(GroupType.ORDER_REBUILD_TRIGGER);

        // rebuilt orders
        ArrayList<Order2> orders = new ArrayList<>();

        for (SessionQueue trigger: triggers) {
            ArrayList<SessionQueue> orderPackets = trigger.findByKey(GroupType.ORDER_REBUILD);

            for (SessionQueue orderPack: orderPackets) {
                FixFieldStore order = orderPack.peek();
                Order2 o2 = null;
                if (order != null) {
                    String rseq = order.getString(FieldId.REF_SEQ_NUM);
                    // A packet without a REF_SEQ_NUM produces no order, and its executions are
                    // skipped too.
                    if (!StringUtils.isBlank(rseq)) {
                        o2 = new Order2(rseq);
                        for (FieldId field: order.entries.keySet()) {
                            applyOrderField(order, field, o2);
                        }

                        // orders of type 012 on the local market take the market of their route destination
                        Market market = toMarketOf(o2.exchange, o2.stockCode);
                        Market routeMarket = Market.None;
                        if ("012".equals(o2.orderType) && market == Market.Local) {
                            routeMarket = toMarketOf(o2.orderRouteDest, null);
                        }
                        // A route destination that maps to Market.None keeps the market from the
                        // exchange and stock code.
                        if (routeMarket != Market.None) market = routeMarket;
                        o2.setMarket(market);
                    }
                }

                if (o2 != null) {
                    ArrayList<Execution> orderExecs = new ArrayList<>();
                    // Detail packets are looked up on the whole trigger, so every order built from
                    // this trigger gets all of that trigger's executions, each keyed by this
                    // order's id.
                    ArrayList<SessionQueue> execPackets = trigger.findByKey(GroupType.ORDER_DETAIL);
                    for (SessionQueue execPack: execPackets) {
                        FixFieldStore exec = execPack.peek();
                        if (exec != null) {
                            String execId = exec.getString(FieldId.MATCH_NUM);
                            // Detail packets without a MATCH_NUM are dropped.
                            if (!StringUtils.isBlank(execId)) {
                                Execution eo2 = new Execution(o2.orderId, execId);
                                for (FieldId field: exec.entries.keySet()) {
                                    applyDetailField(exec, field, eo2);
                                }
                                orderExecs.add(eo2);
                            }
                        }
                    }

                    // This is called even with an empty list when no detail packet carries a
                    // MATCH_NUM.
                    o2.updateOrderExecs(orderExecs, true);

                    updateMatchCount(o2);

                    // syn order
                    orders.add(o2);
                }
            }
        }

        // A single batched update after all triggers; it runs even when no order was built.
        pageCache.updateOrders(orders, false, false,  false);
    }

    /**
     * Applies one field to an execution. A null execution or FieldId.None is ignored, and the
     * switch uses FieldId ordinals just like applyOrderField.
     */
    public final void applyDetailField(FixFieldStore exec, FieldId field, Execution eo2) {
        if (eo2 == null || field == FieldId.None) return;
        switch (field.ordinal()) {
            case 4: {
                eo2.setExecQty(exec.getLong(field, Long.MIN_VALUE));
                break;
            }
            case 11: {
                // The lot size is reset to 1.0 before the price is set; recalcPrice runs only when
                // the lot size actually changes.
                if (eo2.lotSize != 1.0) {
                    eo2.lotSize = 1.0;
                    eo2.recalcPrice();
                }
                eo2.setExecPrice(exec.getDouble(field));
                break;
            }
            case 19: {
                eo2.setExecTime(exec.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 31: {
                String brokerId = exec.getString(field);
                if (eo2.brokerId == null || brokerId == null || !eo2.brokerId.equals(brokerId)) {
                    eo2.brokerId = brokerId;
                    eo2.notifyChange(QuoteField.BrokerID);
                }
                break;
            }
            case 77: {
                String text = exec.getText(field);
                if (text != null) {
                    // Field 77 fills the English description and field 78 the Vietnamese one; a
                    // null text leaves the entry unchanged.
                    eo2.description.put(Language.English, text);
                    eo2.notifyChange(QuoteField.Description);
                }
                break;
            }
            case 78: {
                String text = exec.getText(field);
                if (text != null) {
                    eo2.description.put(Language.Vietnamese, text);
                    eo2.notifyChange(QuoteField.Description);
                }
                break;
            }
            case 256: {
                String rejectCode = exec.getString(field);
                if (eo2.rejectCode == null || rejectCode == null || !eo2.rejectCode.equals(rejectCode)) {
                    eo2.rejectCode = rejectCode;
                    eo2.notifyChange(QuoteField.RejectCode);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Updates executions of orders already held in pageCache; details whose order is not found, or
     * that have no MATCH_NUM, are dropped.
     */
    public final void applyOrderDetails(FixMessage message) {
        if (message == null) return;

        ArrayList<SessionQueue> packets = message.getGroups(GroupType.ORDER_DETAIL);
        for (SessionQueue packet: packets) {
            FixFieldStore exec = packet.peek();
            String orderId = exec.getString(FieldId.REF_SEQ_NUM);
            String execId = exec.getString(FieldId.MATCH_NUM);
            Order2 order = pageCache.getOrder(orderId, false, false, false);
            if (order != null && !StringUtils.isBlank(execId)) {
                Execution eo2 = order.findOrCreateOrderExec(execId);
                for (FieldId field: exec.entries.keySet()) {
                    applyDetailField(exec, field, eo2);
                }
                // The match count is refreshed for each detail packet, not once per order.
                updateMatchCount(order);
            }
        }
    }
}
