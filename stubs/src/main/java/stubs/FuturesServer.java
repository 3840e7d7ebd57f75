package stubs;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.ActionType;
import app.api.ApiRequest;
import app.lang.Language;

/**
 * A stand-in for the broker's futures (G2FF) or stock-options (G2SOF) session server: a WebSocket
 * carrying JSON arrays, one request per object ({"request": action, "requestID": n, fields...}),
 * answered with the same request and requestID, the session, resultCode (0 success), messages and
 * data, as app.api.ApiRequest reads them. After the login it pushes (requestID 0) the product
 * lists, the account (Rebuild: balance, orders, positions) and, for the subscribed products,
 * TickerUpdate and PriceDepthUpdate on every price move. Futures follow the market's HSIc1 and
 * HCEIc1; the options are priced from their underlying. Orders are matched against the price,
 * and fills update the positions and the balance. Demo accounts: demo / demo1234, and demootp /
 * demo1234, whose login is completed by the one-time password the server texts.
 */
public final class FuturesServer extends WebSocketServer implements Market.Listener {
    static final String USER = "demo";
    static final String OTP_USER = "demootp";
    static final String PASSWORD = "demo1234";
    /** The stand-in's SMS outbox: the last one-time password sent. */
    private static volatile String sentCode;
    /** The code of a refused login: the trade server's (SEE501), as the broker's servers share their codes. */
    static final int LOGIN_REFUSED = 501;
    /** A limit price further than this from the market is refused unless the order is forced. */
    static final double MAX_DEVIATION = 0.05;

    /** A traded product: a futures contract (strike NaN) or an option on an underlying. */
    static final class Product {
        final String code;
        final String name;
        final String series;
        final Market.Instrument underlying;
        final double strike;
        final boolean call;
        final int multiplier;
        final double tick;

        Product(String code, String name, String series, Market.Instrument underlying, double strike, boolean call,
                int multiplier, double tick) {
            this.code = code;
            this.name = name;
            this.series = series;
            this.underlying = underlying;
            this.strike = strike;
            this.call = call;
            this.multiplier = multiplier;
            this.tick = tick;
        }

        boolean isOption() {
            return !Double.isNaN(strike);
        }

        double price(double spot) {
            if (!isOption()) {
                return spot;
            }
            double timeValue = spot * 0.02 * Math.exp(-Math.pow((strike - spot) / (0.05 * spot), 2));
            double value = Math.max(call ? spot - strike : strike - spot, 0) + timeValue;
            return Math.max(tick, Math.round(value / tick) * tick);
        }

        double last() {
            return Market.round(price(underlying.last));
        }

        double prevClose() {
            return Market.round(price(underlying.prevClose));
        }
    }

    /** An order, named (as its position) by the code it was placed under, as a server echoes it. */
    static final class Order {
        final String id;
        final String code;
        final Product product;
        final boolean buy;
        final boolean market;
        final String type;
        final long time = System.currentTimeMillis();
        double price;
        long qty;
        long filled;
        double filledValue;
        String status = "QE";

        Order(String id, String code, Product product, boolean buy, double price, long qty, String type) {
            this.id = id;
            this.code = code;
            this.product = product;
            this.buy = buy;
            this.market = price == Double.MAX_VALUE;
            this.price = price;
            this.qty = qty;
            this.type = type;
        }

        boolean working() {
            return status.equals("QE") || status.equals("PF");
        }
    }

    static final class Holding {
        long net;
        double avgPrice;
        double realized;
    }

    /** What one connection has: its session once logged in, its subscriptions and OTP. */
    static final class Session {
        String session;
        String otp;
        final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    }

    private final Market market;
    private final boolean stockOpts;
    private final String accountId;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, String> titles = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Holding> holdings = new LinkedHashMap<>();
    /** The fills: trade id, order, price, quantity, time. */
    private final List<Object[]> trades = new ArrayList<>();
    private final double cash = 1000000;
    private final Calendar expiry = Calendar.getInstance();
    private final CountDownLatch started = new CountDownLatch(1);
    private int nextOrder;
    private int nextSession;

    static void start(InetSocketAddress address, Market market, boolean stockOpts) {
        FuturesServer server = new FuturesServer(address, market, stockOpts);
        server.setReuseAddr(true);
        server.setDaemon(true);
        market.addListener(server);
        server.start();
        try {
            server.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private FuturesServer(InetSocketAddress address, Market market, boolean stockOpts) {
        super(address);
        this.market = market;
        this.stockOpts = stockOpts;
        this.accountId = stockOpts ? "DEMO01S" : "DEMO01F";
        // Contracts of the month expire on its last day.
        expiry.set(Calendar.DAY_OF_MONTH, expiry.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (stockOpts) {
            addSeries("TCH", "TENCENT", market.find("700.HK"), 10, 100, 0.01);
        } else {
            addSeries("HSI", "HSI", market.find("HSIc1"), 200, 50, 1);
            addSeries("HHI", "HSCEI", market.find("HCEIc1"), 100, 50, 1);
        }
    }

    /** A series: its underlying contract (a futures contract, or the stock) and seven strikes of options. */
    private void addSeries(String series, String name, Market.Instrument underlying, double step, int multiplier, double tick) {
        titles.put(series, name + " OPTIONS");
        products.put(underlying.code, new Product(underlying.code, underlying.name, series, underlying, Double.NaN, false,
                multiplier, underlying.tickSize()));
        double middle = Math.round(underlying.prevClose / step) * step;
        for (int i = -3; i <= 3; i++) {
            double strike = middle + i * step;
            for (boolean call : new boolean[] {true, false}) {
                String code = series + Math.round(strike) + (call ? "C" : "P");
                products.put(code, new Product(code, name + " " + Math.round(strike) + (call ? " CALL" : " PUT"), series,
                        underlying, strike, call, multiplier, tick));
            }
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        socket.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        Session session = socket.getAttachment();
        try {
            JSONArray list = new JSONArray(text);
            ArrayList<ApiRequest> requests = ApiRequest.parse(text);
            for (int i = 0; i < list.length() && i < requests.size(); i++) {
                handle(socket, session, requests.get(i), list.getJSONObject(i));
            }
        } catch (JSONException e) {
            socket.close();
        }
    }

    private void handle(WebSocket socket, Session session, ApiRequest request, JSONObject in) throws JSONException {
        ActionType action = request.action;
        if (action == ActionType.Logout) {
            socket.close();
            return;
        }
        ApiRequest reply = new ApiRequest(request.requestId, action);
        reply.data = new JSONObject();
        if (action == ActionType.Login) {
            String user = in.optString("userID");
            if (!((USER.equals(user) || OTP_USER.equals(user)) && PASSWORD.equals(in.optString("password")))) {
                send(socket, fail(reply, LOGIN_REFUSED, "Invalid user ID or password"));
                return;
            }
            synchronized (this) {
                session.session = (stockOpts ? "SO" : "FF") + (++nextSession) + "-" + System.currentTimeMillis();
            }
            reply.session = session.session;
            if (OTP_USER.equals(user)) {
                sentCode = session.otp = String.format("%06d", (int) (System.nanoTime() % 1000000));
                reply.data.put("needOTP", true);
                send(socket, ok(reply, "The one-time password has been sent"));
                return;
            }
            loggedIn(socket, session, reply);
            return;
        }
        if (session.session == null || !session.session.equals(in.optString("session"))) {
            send(socket, fail(reply, -99, "Session expired, please log in again"));
            return;
        }
        reply.session = session.session;
        switch (action) {
            case RetriveOTP:
                sentCode = session.otp = String.format("%06d", (int) (System.nanoTime() % 1000000));
                send(socket, ok(reply, "The one-time password has been sent"));
                break;
            case VerifyOTP:
                boolean valid = session.otp != null && session.otp.equals(in.optString("OTPPassword"));
                if (valid) {
                    // The code completes the login that waited for it: the login's reply.
                    session.otp = null;
                    ApiRequest login = new ApiRequest(request.requestId, ActionType.Login);
                    login.data = new JSONObject();
                    login.session = session.session;
                    loggedIn(socket, session, login);
                } else {
                    send(socket, fail(reply, -1, "Invalid one-time password"));
                }
                break;
            case MarketPrice:
            case ProductDef:
            case UnsubscribePrice: {
                JSONArray found = new JSONArray();
                JSONArray asked = in.optJSONArray("productList");
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    String code = asked.getJSONObject(i).optString("productID");
                    Product product = product(code);
                    if (product == null) {
                        continue;
                    }
                    if (action == ActionType.MarketPrice) {
                        session.subscribed.add(code);
                    } else if (action == ActionType.UnsubscribePrice) {
                        session.subscribed.remove(code);
                    }
                    found.put(ticker(product).put("productID", code));
                }
                if (found.length() == 0) {
                    send(socket, fail(reply, -1, "Unknown product"));
                    break;
                }
                reply.data.put("productID", found.getJSONObject(0).getString("productID")).put("productList", found);
                send(socket, ok(reply, ""));
                break;
            }
            case NewOrder:
                order(socket, session, reply, in);
                break;
            case MelbeLio:
            case CancelOrder:
                change(socket, session, reply, in);
                break;
            default:
                send(socket, fail(reply, -1, "Unsupported request"));
                break;
        }
    }

    private void order(WebSocket socket, Session session, ApiRequest reply, JSONObject in) throws JSONException {
        Product product = product(in.optString("productID"));
        double price = in.optDouble("price", Double.NaN);
        long qty = in.optLong("qty", 0);
        String refusal = refusal(in, product, price, qty);
        reply.data.put("productID", in.optString("productID"));
        if (refusal != null) {
            send(socket, fail(reply, refusal.startsWith("The price") ? -16 : -1, refusal));
            return;
        }
        Order order;
        synchronized (this) {
            order = new Order(String.format("F%06d", ++nextOrder), in.optString("productID"), product,
                    "B".equals(in.optString("side")), price, qty, in.optString("orderType", "L"));
            orders.add(order);
            match(order);
        }
        reply.data.put("orderID", order.id).put("status", order.status);
        send(socket, ok(reply, "Order " + order.id + " accepted"));
        send(socket, push(session, ActionType.Rebuild, account()));
    }

    /** Why an order (or amend) is refused; null when it may go. */
    private String refusal(JSONObject in, Product product, double price, long qty) {
        if (!accountId.equals(in.optString("accountID"))) {
            return "Invalid account";
        }
        if (product == null) {
            return "Unknown product";
        }
        if (qty <= 0) {
            return "Invalid quantity";
        }
        if (price == Double.MAX_VALUE) {
            return null;
        }
        if (!(price > 0) || Math.abs(price / product.tick - Math.rint(price / product.tick)) > 1e-6) {
            return "Invalid price";
        }
        if (!in.optBoolean("force") && Math.abs(price - product.last()) > product.last() * MAX_DEVIATION) {
            return "The price is more than 5% away from the last price " + product.last();
        }
        return null;
    }

    private void change(WebSocket socket, Session session, ApiRequest reply, JSONObject in) throws JSONException {
        String result;
        synchronized (this) {
            Order order = null;
            for (Order o : orders) {
                if (o.id.equals(in.optString("orderID"))) {
                    order = o;
                }
            }
            if (order == null || !order.working()) {
                result = "The order cannot be changed";
            } else if (reply.action == ActionType.CancelOrder) {
                order.status = "CA";
                result = null;
            } else {
                double price = in.optDouble("price", order.price);
                long qty = in.optLong("qty", order.qty);
                result = qty <= order.filled ? "Invalid quantity" : refusal(in, order.product, price, qty);
                if (result == null) {
                    order.price = price;
                    order.qty = qty;
                    match(order);
                }
            }
            reply.data.put("orderID", in.optString("orderID"));
        }
        if (result != null) {
            send(socket, fail(reply, result.startsWith("The price") ? -16 : -1, result));
            return;
        }
        send(socket, ok(reply, reply.action == ActionType.CancelOrder ? "Order cancelled" : "Order amended"));
        send(socket, push(session, ActionType.Rebuild, account()));
    }

    /** Fills a working order in full at the market when its price reaches it. */
    private void match(Order order) {
        double last = order.product.last();
        double fill = order.buy ? last + order.product.tick : last - order.product.tick;
        if (!order.working() || !(order.market || (order.buy ? order.price >= fill : order.price <= fill))) {
            return;
        }
        fill = Market.round(order.market ? fill : order.price);
        long qty = order.qty - order.filled;
        order.filled += qty;
        order.filledValue += fill * qty;
        order.status = "FF";
        trades.add(new Object[] {String.format("T%06d", trades.size() + 1), order, fill, qty, System.currentTimeMillis()});
        Holding holding = holdings.computeIfAbsent(order.code, code -> new Holding());
        long signed = order.buy ? qty : -qty;
        if (holding.net == 0 || Long.signum(holding.net) == Long.signum(signed)) {
            holding.avgPrice = (holding.avgPrice * Math.abs(holding.net) + fill * qty) / (Math.abs(holding.net) + qty);
        } else {
            long closed = Math.min(qty, Math.abs(holding.net));
            holding.realized += (fill - holding.avgPrice) * closed * Long.signum(holding.net) * order.product.multiplier;
            if (qty > closed) {
                holding.avgPrice = fill;
            }
        }
        holding.net += signed;
    }

    /** Each price move: the orders of the moved products are matched and their subscribers told. */
    @Override
    public void onTrade(Market.Instrument instrument) {
        boolean changed = false;
        synchronized (this) {
            for (Order order : orders) {
                if (order.product.underlying == instrument && order.working()) {
                    match(order);
                    changed |= !order.working();
                }
            }
            for (String code : holdings.keySet()) {
                changed |= product(code).underlying == instrument;
            }
        }
        for (WebSocket socket : getConnections()) {
            Session session = socket.getAttachment();
            if (session == null || session.session == null) {
                continue;
            }
            try {
                for (String code : session.subscribed) {
                    Product product = product(code);
                    if (product != null && product.underlying == instrument) {
                        send(socket, push(session, ActionType.TickerUpdate, ticker(product).put("productID", code)));
                        send(socket, push(session, ActionType.PriceDepthUpdate, depth(product).put("productID", code)));
                    }
                }
                if (changed) {
                    send(socket, push(session, ActionType.Rebuild, account()));
                }
            } catch (JSONException e) {
                socket.close();
            }
        }
    }

    /** The product of a code in any case ("HSIC1" is HSIc1), named in the answers as it was asked. */
    private Product product(String code) {
        Product found = products.get(code);
        if (found == null) {
            for (Product product : products.values()) {
                if (product.code.equalsIgnoreCase(code)) {
                    return product;
                }
            }
        }
        return found;
    }

    private JSONObject ticker(Product product) throws JSONException {
        double last = product.last();
        JSONObject data = new JSONObject()
                .put("productID", product.code)
                .put("name", product.name)
                .put("series", product.series)
                .put("multiplier", product.multiplier)
                .put("tickSize", product.tick)
                .put("currency", "HKD")
                .put("expiry", expiry.getTimeInMillis())
                .put("last", last)
                .put("prevClose", product.prevClose())
                .put("bid", Market.round(last - product.tick))
                .put("ask", Market.round(last + product.tick));
        if (!product.isOption()) {
            Market.Instrument i = product.underlying;
            data.put("open", i.open).put("high", i.high).put("low", i.low).put("volume", i.volume)
                    .put("turnover", Market.round(i.turnover * product.multiplier));
        } else {
            // The stand-in trades no options on the exchange itself.
            data.put("volume", 0).put("turnover", 0);
        }
        return data;
    }

    private JSONObject depth(Product product) throws JSONException {
        double last = product.last();
        JSONArray bids = new JSONArray();
        JSONArray asks = new JSONArray();
        for (int level = 0; level < 5; level++) {
            long qty = 5 + 3L * level;
            bids.put(new JSONObject().put("price", Market.round(last - (level + 1) * product.tick)).put("qty", qty));
            asks.put(new JSONObject().put("price", Market.round(last + (level + 1) * product.tick)).put("qty", qty + 1));
        }
        return new JSONObject().put("productID", product.code).put("bids", bids).put("asks", asks);
    }

    /** The last one-time password the stand-in texted. */
    public static String sentCode() {
        return sentCode;
    }

    private void loggedIn(WebSocket socket, Session session, ApiRequest reply) throws JSONException {
        reply.data.put("accountID", accountId).put("currency", "HKD").put("forceChgPsw", false);
        send(socket, ok(reply, "Login successful"));
        pushProductLists(socket, session);
        send(socket, push(session, ActionType.Rebuild, account()));
    }

    /** FutTrdProdList: the series of underlying contracts; OptTrdProdList: the option classes with their strikes. */
    private void pushProductLists(WebSocket socket, Session session) throws JSONException {
        JSONObject exchange = new JSONObject().put("code", "HKEX").put("group", "HK").put("market", 1)
                .put("type", stockOpts ? 13 : 12).put("name", stockOpts ? "HKEX Stock Options" : "HKEX");
        Map<String, JSONObject> futures = new LinkedHashMap<>();
        Map<String, JSONObject> options = new LinkedHashMap<>();
        for (Product product : products.values()) {
            Map<String, JSONObject> target = product.isOption() ? options : futures;
            JSONObject series = target.get(product.series);
            if (series == null) {
                series = new JSONObject().put("seriesID", product.series).put("name", product.series)
                        .put("title", product.isOption() ? titles.get(product.series) : product.underlying.name)
                        .put("underlying", product.underlying.code)
                        .put("expiry", expiry.getTimeInMillis()).put("contracts", new JSONArray());
                target.put(product.series, series);
            }
            JSONObject contract = new JSONObject().put("productID", product.code).put("name", product.name);
            if (product.isOption()) {
                contract.put("strike", product.strike).put("callPut", product.call ? "C" : "P");
            }
            series.getJSONArray("contracts").put(contract);
        }
        send(socket, push(session, ActionType.FutTrdProdList,
                new JSONObject().put("exchange", exchange).put("seriesList", new JSONArray(futures.values()))));
        send(socket, push(session, ActionType.OptTrdProdList,
                new JSONObject().put("exchange", exchange).put("seriesList", new JSONArray(options.values()))));
    }

    /** Rebuild: the account's balance, orders and positions. */
    private synchronized JSONObject account() throws JSONException {
        JSONArray orderList = new JSONArray();
        for (Order order : orders) {
            orderList.put(new JSONObject().put("orderID", order.id).put("productID", order.code)
                    .put("side", order.buy ? "B" : "S").put("price", order.price).put("qty", order.qty)
                    .put("execQty", order.filled).put("avgPrice", order.filled > 0 ? order.filledValue / order.filled : 0)
                    .put("status", order.status).put("orderType", order.type).put("time", order.time));
        }
        JSONArray tradeList = new JSONArray();
        for (Object[] trade : trades) {
            Order order = (Order) trade[1];
            tradeList.put(new JSONObject().put("tradeID", trade[0]).put("orderID", order.id).put("productID", order.code)
                    .put("side", order.buy ? "B" : "S").put("price", trade[2]).put("qty", trade[3]).put("time", trade[4]));
        }
        JSONArray positions = new JSONArray();
        double realized = 0;
        double unrealized = 0;
        double margin = 0;
        for (Map.Entry<String, Holding> entry : holdings.entrySet()) {
            Product product = product(entry.getKey());
            Holding holding = entry.getValue();
            double last = product.last();
            double open = holding.net == 0 ? 0 : (last - holding.avgPrice) * holding.net * product.multiplier;
            realized += holding.realized;
            unrealized += open;
            margin += Math.abs(holding.net) * last * product.multiplier * 0.1;
            positions.put(new JSONObject().put("productID", entry.getKey()).put("name", product.name)
                    .put("netQty", holding.net).put("avgPrice", holding.avgPrice).put("marketPrice", last)
                    .put("multiplier", product.multiplier)
                    .put("unrealizedPL", open).put("realizedPL", holding.realized));
        }
        JSONObject balance = new JSONObject().put("cashBalance", cash + realized)
                .put("buyingPower", cash + realized + unrealized - margin).put("initialMargin", margin)
                .put("equity", cash + realized + unrealized)
                .put("realizedPL", realized).put("unrealizedPL", unrealized).put("totalPL", realized + unrealized);
        return new JSONObject().put("status", 1).put("accountID", accountId).put("currency", "HKD")
                .put("balance", balance).put("orders", orderList).put("trades", tradeList).put("positions", positions);
    }

    private static ApiRequest ok(ApiRequest reply, String message) {
        reply.resultCode = 0;
        reply.messages.put(Language.English, message);
        return reply;
    }

    private static ApiRequest fail(ApiRequest reply, int code, String message) {
        reply.resultCode = code;
        reply.messages.put(Language.English, message);
        return reply;
    }

    private static ApiRequest push(Session session, ActionType action, JSONObject data) {
        ApiRequest push = new ApiRequest(0, action);
        push.session = session.session;
        push.data = data;
        return push;
    }

    /** One reply as the app reads it (ApiRequest.parse): a JSON array of one object. */
    private static void send(WebSocket socket, ApiRequest reply) throws JSONException {
        JSONObject item = new JSONObject().put("request", reply.action.name()).put("requestID", reply.requestId)
                .put("resultCode", reply.resultCode);
        if (reply.session != null) {
            item.put("session", reply.session);
        }
        String message = reply.messages.get(Language.English);
        if (message != null) {
            item.put("messages", new JSONObject().put("en", message));
        }
        if (reply.data != null) {
            item.put("data", reply.data);
        }
        if (socket.isOpen()) {
            socket.send(new JSONArray().put(item).toString());
        }
    }
}
