/*
 * Turns replies from the futures and stock-options channel into store updates and screen notices.
 * handleRequest is the entry: a successful reply with data goes through apply, which switches on
 * the action to applyTicker, applyDepth, applyProducts or applyAccount, each writing into the
 * shared singletons QuoteCache, TradeState, DataStore and SettingsFactory. Every reply, failed
 * ones included, then becomes one BaseModel handed to the app's net service. Which session a reply
 * came from, futures or stock options, is decided once in handleRequest and passed down as the
 * stockOpts flag, picking the client id, price map, exchange key, series lookup and account type.
 */
package app.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.action.ActionType;
import app.api.ApiRequest;
import app.config.DataSession;
import app.config.SettingsFactory;
import app.contract.LocalizedText;
import app.derivatives.OptionExpiry;
import app.exchange.ExchangeInfo;
import app.lang.Language;
import app.model.BaseModel;
import app.model.FuturesSeries;
import app.model.OptionEntry;
import app.model.OptionKey;
import app.model.OptionSeries;
import app.model2.Account;
import app.model2.Order;
import app.model2.Order2;
import app.model2.Position;
import app.model2.ProfileData;
import app.model2.Quote;
import app.model2.StockHolding;
import app.resources.AppBaseDelegate;
import app.stock.StockInfo;
import app.store.DataStore;
import app.store.QuoteCache;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.AccountType;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.types.Side;

/**
 * Applies the replies of the futures and stock-options channel on its own thread: the priority
 * task drains the replies to requests, the other one the server pushes. What a reply carries goes
 * to the stores first (the account id of a login, product lists, prices, and the account's
 * balance, orders and positions of a Rebuild); then each becomes a BaseModel (id = the caller's
 * request id, kind = the action, code = the product it is about, note = the server's message) for
 * the screens.
 */
public final class OtpUiTask {
    /** Exchange of the derivatives positions, as the tickets look them up. */
    public static final String POSITION_EXCHANGE = "F-12";

    /**
     * Fixed per instance; chooses the worker thread's name.
     */
    public final boolean priority;
    /**
     * Taken from the DataSession singleton at construction.
     */
    public final DataSession session;
    public final QueueConsumerThread worker;

    /**
     * The worker is made and started inside the constructor, so its thread is running as soon as
     * the task exists.
     */
    public OtpUiTask(boolean priority) {
        this.priority = priority;
        this.session = DataSession.getInstance();
        this.worker = new QueueConsumerThread(this, priority ? "G2FFReplyThread" : "G2FFPushThread", 1);
        this.worker.start();
    }

    /**
     * A null reply is dropped with no notice; any other reply yields a BaseModel whether or not it
     * succeeded.
     */
    public final void handleRequest(ApiRequest reply) {
        if (reply == null) {
            return;
        }
        AppBaseDelegate app = (AppBaseDelegate) AppBaseDelegate.appContext;
        // The stores are touched only on success with a data object, so the handlers below may
        // read data without a null check.
        if (reply.isSuccess() && reply.data != null) {
            // stockOpts is true only when every link to the stock-options client exists and the
            // reply's session equals that client's session; any missing link counts as the futures
            // session.
            apply(reply, app != null && app.mainController != null && app.mainController.stockOptsClient != null
                    && reply.session != null && reply.session.equals(app.mainController.stockOptsClient.session));
        }
        BaseModel model = new BaseModel(reply.callerRequestId, reply.action, reply.isSuccess());
        // productID from the data when present, otherwise the session string; with no data the
        // session is used directly.
        model.code = reply.data != null ? reply.data.optString("productID", reply.session) : reply.session;
        model.title = reply.messages.get(Language.English);
        model.subtitle = String.valueOf(reply.resultCode);
        model.note = model.title;
        // With no app context or net service the model is built but not sent.
        if (app != null && app.netService != null) {
            app.netService.dispatch(model);
        }
    }

    /** Puts what the reply carries into the stores; stockOpts for the stock-options session. */
    static void apply(ApiRequest reply, boolean stockOpts) {
        JSONObject data = reply.data;
        // Actions not listed fall to default and change nothing.
        switch (reply.action) {
            case Login: {
                TradeState state = TradeState.getInstance();
                String account = data.optString("accountID");
                // The account id goes to one of two client-id slots, and only that slot's field is
                // notified.
                if (stockOpts) {
                    state.lastStockOptsClientId = account;
                    state.notifyChange(QuoteField.LastStockOptsClientID);
                } else {
                    state.lastFuturesClientId = account;
                    state.notifyChange(QuoteField.LastFuturesClientID);
                }
                break;
            }
            case MarketPrice:
            case ProductDef:
            case UnsubscribePrice: {
                // A missing productList leaves the loop at zero passes; each element is treated
                // like one TickerUpdate.
                JSONArray list = data.optJSONArray("productList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    applyTicker(list.optJSONObject(i), stockOpts);
                }
                break;
            }
            case TickerUpdate:
                applyTicker(data, stockOpts);
                break;
            case PriceDepthUpdate:
                applyDepth(data);
                break;
            case FutTrdProdList:
            case OptTrdProdList:
                // The options flag tells applyProducts to build option classes instead of futures
                // series.
                applyProducts(data, reply.action == ActionType.OptTrdProdList, stockOpts);
                break;
            case Rebuild:
                applyAccount(data, stockOpts);
                break;
            default:
                break;
        }
    }

    /** A product's prices: its quote, and the price the ticket trades it at. */
    static void applyTicker(JSONObject item, boolean stockOpts) {
        // A null item, or one without productID, gives an empty code; getQuote returns null for it
        // and the method stops.
        String code = item != null ? item.optString("productID") : null;
        Quote quote = QuoteCache.getInstance().getQuote(code, true);
        if (quote == null) {
            return;
        }
        // optDouble yields NaN when "last" is absent, so the traded price is only stored when the
        // reply carries one.
        double last = item.optDouble("last");
        if (!Double.isNaN(last)) {
            Order price = new Order(code);
            price.unitPrice = last;
            TradeState state = TradeState.getInstance();
            // Stock-options prices go to refPrices, futures prices to marketPrices, each map
            // locked while written.
            HashMap prices = stockOpts ? state.refPrices : state.marketPrices;
            synchronized (prices) {
                prices.put(code, price);
            }
            // The ticket's simple input reads the price on Symbol (UCTicketDerivativesSimpleInputView).
            quote.notifyChanged(QuoteField.Symbol);
        }
        // A name is set only once; later replies never overwrite an English name already held.
        if (!quote.names.has(Language.English) && item.has("name")) {
            quote.setName(Language.English, item.optString("name"));
        }
        if (item.has("multiplier")) {
            quote.setField2399(item.optDouble("multiplier"));
        }
        if (item.has("tickSize")) {
            // The contract's tick as the tickets look it up: the spread table of the quote's spread code.
            SettingsFactory tables = SettingsFactory.getInstance();
            tables.addCode(code);
            // One spread band covering every price from 0 to Double.MAX_VALUE, so the tick is the
            // same at any price; the table is committed before the quote points at it.
            tables.addSpread(code, item.optDouble("tickSize"), 0, Double.MAX_VALUE);
            tables.commit();
            quote.setSpreadCode(code);
        }
        // Each fallback is the quote's current value, so a key missing from the reply leaves that
        // field as it was; e.g. no "bid" keeps bidPrice.
        quote.currency = item.optString("currency", quote.currency);
        quote.setSymbol(code);
        quote.setField305(item.optDouble("prevClose", quote.prevClose));
        quote.setField303(item.optDouble("last", quote.nominal));
        quote.setBestBid(item.optDouble("bid", quote.bidPrice));
        quote.setBestAsk(item.optDouble("ask", quote.askPrice));
        // Turnover is read only alongside volume.
        if (item.has("volume")) {
            quote.setField202(item.optLong("volume"));
            quote.setField304(item.optDouble("turnover"));
        }
        // Absent open, high or low arrive as NaN and are skipped by setPrice.
        setPrice(quote, QuoteField.Open, item.optDouble("open"));
        setPrice(quote, QuoteField.High, item.optDouble("high"));
        setPrice(quote, QuoteField.Low, item.optDouble("low"));
    }

    /**
     * Writes one of open, high or low and notifies only on a real change; any field other than
     * Open or High is treated as Low.
     */
    private static void setPrice(Quote quote, QuoteField field, double value) {
        if (Double.isNaN(value)) {
            return;
        }
        double old = field == QuoteField.Open ? quote.open : field == QuoteField.High ? quote.high : quote.low;
        // E.g. open held at 10.0: a reply of 10.0 does nothing, 10.5 stores it and notifies Open
        // once.
        if (old != value) {
            if (field == QuoteField.Open) {
                quote.open = value;
            } else if (field == QuoteField.High) {
                quote.high = value;
            } else {
                quote.low = value;
            }
            quote.notifyChanged(field);
        }
    }

    /** The bid and ask levels of a product. */
    static void applyDepth(JSONObject data) {
        // No productID gives an empty code, a null quote and an early return.
        Quote quote = QuoteCache.getInstance().getQuote(data.optString("productID"), true);
        if (quote == null) {
            return;
        }
        // Side 0 reads "bids" and is passed as true to the depth setters; side 1 reads "asks" as
        // false.
        for (int side = 0; side < 2; side++) {
            JSONArray levels = data.optJSONArray(side == 0 ? "bids" : "asks");
            for (int level = 0; levels != null && level < levels.length(); level++) {
                JSONObject entry = levels.optJSONObject(level);
                quote.setDepthPrice(entry.optDouble("price"), level, side == 0);
                // Every level is given an order count of 1, as the reply carries quantities only.
                quote.updateVolume(side == 0, level, entry.optLong("qty"), 1);
                // The top level's quantity is also kept in separate fields: 252 for the best bid,
                // 253 for the best ask.
                if (level == 0) {
                    if (side == 0) {
                        quote.setField252(entry.optLong("qty"));
                    } else {
                        quote.setField253(entry.optLong("qty"));
                    }
                }
            }
        }
    }

    /**
     * The exchange's symbol group and listing (OptionEntry) and its series: futures series with
     * their contracts, or option classes with the calls (bid table) and puts (ask table) of each
     * strike. An option class has the key of the series of its underlying.
     */
    static void applyProducts(JSONObject data, boolean options, boolean stockOpts) {
        TradeState state = TradeState.getInstance();
        JSONObject exchange = data.optJSONObject("exchange");
        // Without an exchange object nothing is stored, and the series list is skipped as well.
        if (exchange == null) {
            return;
        }
        short market = (short) exchange.optInt("market");
        short type = (short) exchange.optInt("type");
        String group = exchange.optString("group");
        // The exchange record is keyed by session: "SI_G2SOF" for stock options, "SI_G2FF" for
        // futures.
        ExchangeInfo info = state.getExchange(stockOpts ? "SI_G2SOF" : "SI_G2FF");
        if (info != null) {
            info.setCode(group);
            OptionEntry entry = new OptionEntry();
            entry.code = exchange.optString("code");
            entry.group = info.groupOf(group);
            entry.marketId = entry.marketCode = market;
            entry.exchangeId = entry.productType = type;
            entry.name.put(Language.English, exchange.optString("name"));
            // Futures entries go through addOptionEntry; stock-options entries are kept only if
            // valid, in the indexSymbols list of their group.
            if (!stockOpts) {
                state.addOptionEntry(entry);
            } else if (entry.isValid()) {
                synchronized (state.indexSymbols) {
                    ArrayList<OptionEntry> list = state.indexSymbols.get(entry.group);
                    if (list == null) {
                        list = new ArrayList<>();
                        state.indexSymbols.put(entry.group, list);
                    }
                    // contains compares by equals, so a repeated reply does not add the same entry
                    // twice.
                    if (!list.contains(entry)) {
                        list.add(entry);
                    }
                }
            }
        }
        JSONArray seriesList = data.optJSONArray("seriesList");
        for (int i = 0; seriesList != null && i < seriesList.length(); i++) {
            JSONObject item = seriesList.optJSONObject(i);
            // Series are keyed by market, type and seriesID; the expiry is epoch milliseconds, and
            // a missing one gives zero.
            OptionKey key = new OptionKey(market, type, item.optString("seriesID"));
            Date expiry = new Date(item.optLong("expiry"));
            JSONArray contracts = item.optJSONArray("contracts");
            if (!options) {
                FuturesSeries series = state.findFuturesSeries(key, true);
                series.name = item.optString("name");
                series.title.put(Language.English, item.optString("title"));
                synchronized (series.contracts) {
                    // The contract list is cleared and rebuilt, so contracts dropped by the server
                    // disappear from the series.
                    series.contracts.clear();
                    for (int c = 0; contracts != null && c < contracts.length(); c++) {
                        LocalizedText contract = contract(contracts.optJSONObject(c), expiry);
                        series.contracts.add(contract);
                        // The derivatives search lists TradeState.stockInfoList (SymbolSearchFragment), of security type 8.
                        StockInfo stock = new StockInfo(contract.code);
                        stock.securityType = 8;
                        stock.putName(Language.English, contract.title);
                        state.addStockInfo(stock);
                    }
                }
                // Futures series end here; the code below handles option classes only.
                continue;
            }
            // Stock options look up a series, futures options a contract entry, each made when
            // missing.
            OptionSeries series = stockOpts ? state.findOptionSeries(key, true) : state.findOptionContract(key, true);
            series.code = item.optString("underlying");
            series.name.put(Language.English, item.optString("title"));
            // Each class gets a single expiry month holding all its strikes; the old months are
            // replaced by it below.
            OptionExpiry month = new OptionExpiry(key);
            month.expiry = expiry;
            // The class's contracts too: MobileX's option series boxes (OptionsInfoFragment) list the classes that have some.
            series.contracts.clear();
            for (int c = 0; contracts != null && c < contracts.length(); c++) {
                JSONObject option = contracts.optJSONObject(c);
                Double strike = option.optDouble("strike");
                // Strikes are kept once each; a call and a put at 25.0 add 25.0 a single time.
                if (!month.strikes.contains(strike)) {
                    month.strikes.add(strike);
                }
                LocalizedText contract = contract(option, expiry);
                series.contracts.add(contract);
                ("C".equals(option.optString("callPut")) ? month.bidOptions : month.askOptions).put(strike, contract);
            }
            synchronized (series.expiries) {
                series.expiries.clear();
                series.expiries.add(month);
            }
        }
    }

    /**
     * Code and symbol are both the productID; a contract without a strike, as a future, gets NaN
     * from optDouble.
     */
    private static LocalizedText contract(JSONObject item, Date expiry) {
        LocalizedText contract = new LocalizedText();
        contract.code = contract.symbol = item.optString("productID");
        contract.title = item.optString("name");
        contract.expiry = expiry;
        contract.strike = item.optDouble("strike");
        return contract;
    }

    /**
     * Rebuild: the account's summary (in the fields the derivatives portfolio shows), its orders
     * and its positions.
     */
    static void applyAccount(JSONObject data, boolean stockOpts) {
        DataStore store = DataStore.getInstance();
        String account = data.optString("accountID");
        // A reply without currency counts as HKD.
        String currency = data.optString("currency", "HKD");
        AccountType type = stockOpts ? AccountType.StockOpts : AccountType.Derivatives;
        // An empty account id stops before any portfolio or position is created.
        if (StringUtils.isEmpty(account)) {
            return;
        }
        Account portfolio = store.getPortfolio(type, account, true);
        // A currency not yet watched replaces the whole watch list with a list of that one
        // currency.
        if (!portfolio.watchList.contains(currency)) {
            ArrayList<String> currencies = new ArrayList<>();
            currencies.add(currency);
            portfolio.setWatchList(currencies);
        }
        JSONObject balance = data.optJSONObject("balance");
        Position summary = store.getPosition(account, currency, type, true);
        if (balance != null && summary != null) {
            summary.purchasingPower = balance.optDouble("buyingPower");
            summary.rebate = balance.optDouble("equity");
            summary.trailAmount = balance.optDouble("initialMargin");
            summary.riskScore = balance.optDouble("realizedPL");
            summary.exposure = balance.optDouble("unrealizedPL");
            summary.totalPL = balance.optDouble("totalPL");
            summary.notifyChange(QuoteField.PurchasingPower);
            summary.notifyChange(QuoteField.AvailBalance);
            summary.notifyChange(QuoteField.Equity);
            summary.notifyChange(QuoteField.InitialMargin);
            summary.notifyChange(QuoteField.RealizedPL);
            summary.notifyChange(QuoteField.UnrealizedPL);
            summary.notifyChange(QuoteField.TotalPL);
        }
        JSONArray orders = data.optJSONArray("orders");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject item = orders.optJSONObject(i);
            // The two flags mark the order as a futures or a stock-options order, the opposite of
            // each other.
            Order2 order = store.getOrder(item.optString("orderID"), true, !stockOpts, stockOpts);
            OrderStatus status = OrderStatus.Unknown;
            try {
                // valueOf throws on names outside the enum, including an empty status, which
                // leaves Unknown.
                status = OrderStatus.valueOf(item.optString("status"));
            } catch (IllegalArgumentException e) {
                // An unknown status stays Unknown.
            }
            // Computed before the setters below, so it compares the stored status and filled
            // quantity with the reply's.
            boolean changed = order.status != status || order.execQty != item.optLong("execQty");
            order.setClientId(account);
            order.setStockCode(item.optString("productID"));
            order.setOrn(order.orderId);
            order.setSide("B".equals(item.optString("side")) ? Side.Buy : Side.Sell);
            double price = item.optDouble("price");
            // A price of Double.MAX_VALUE is stored as NaN.
            order.setRawPrice(price == Double.MAX_VALUE ? Double.NaN : price);
            order.setQty(item.optLong("qty"));
            order.setExecQty(item.optLong("execQty"));
            order.rawAvgPrice = item.optDouble("avgPrice");
            order.refreshAvgPrice();
            order.setOrderType(item.optString("orderType"));
            order.setInputTime(new Date(item.optLong("time")));
            // The session takes day orders: each is valid on the day it was put in (the cancel page's Validity).
            order.setValidity(new Date(item.optLong("time")));
            order.setStatusDetail(status);
            order.setStatus(status);
            // The last-instruction time moves only when status or filled quantity changed; e.g. a
            // repeated identical Rebuild leaves it alone.
            if (changed) {
                order.setLastInstrTime(StringUtils.now());
            }
        }
        // The fills: the account's trade book (TradebookView), in place of the ones before.
        JSONArray trades = data.optJSONArray("trades");
        // All fills are collected first and handed over in one call for this account and session.
        ArrayList<ProfileData> books = new ArrayList<>();
        for (int i = 0; trades != null && i < trades.length(); i++) {
            JSONObject item = trades.optJSONObject(i);
            ProfileData book = new ProfileData(item.optString("tradeID"), account, stockOpts);
            book.label = item.optString("productID");
            book.status = "B".equals(item.optString("side")) ? Side.Buy : Side.Sell;
            book.rating = item.optDouble("price");
            book.expiresAt = item.optLong("qty");
            book.createdAt = new Date(item.optLong("time"));
            book.updatedAt = book.createdAt;
            books.add(book);
        }
        store.updateTradeBooks(books, account, stockOpts);
        JSONArray positions = data.optJSONArray("positions");
        for (int i = 0; positions != null && i < positions.length(); i++) {
            JSONObject item = positions.optJSONObject(i);
            String code = item.optString("productID");
            // Every derivatives position is filed under POSITION_EXCHANGE; a null holding is
            // skipped.
            StockHolding holding = store.getStockHolding(account, code, POSITION_EXCHANGE, true);
            if (holding == null) {
                continue;
            }
            long net = item.optLong("netQty");
            holding.currency = currency;
            if (!holding.stockName.has(Language.English)) {
                holding.addName(Language.English, item.optString("name"));
            }
            // A position without a multiplier counts with 1.
            holding.contractValue = item.optDouble("multiplier", 1);
            holding.costPrice = item.optDouble("avgPrice");
            holding.updateAvgPrice();
            // The signed net quantity is split by sign: net 5 gives buy 5 and sell 0, net -3 gives
            // buy 0 and sell 3.
            holding.setBuyQty(Math.max(net, 0));
            holding.setSellQty(Math.max(-net, 0));
            holding.setRealizedPL(item.optDouble("realizedPL"));
            // The market price is written before updateUnrealizedPL is called, as costPrice is
            // before updateAvgPrice.
            holding.setMarketPrice(item.optDouble("marketPrice"));
            holding.updateUnrealizedPL();
        }
    }
}
