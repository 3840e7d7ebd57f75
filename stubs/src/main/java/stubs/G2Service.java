package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.fix.FieldId;
import app.fix.FixConstants;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.log.Log2;
import app.sync.SessionListener;
import app.text.ChineseConverter;
import ta.TicketListener;

import static app.fix.FieldId.*;

/**
 * A stand-in for the broker's trade server ("G2"), on the stand-in's HTTP server: the login, stream
 * and request routes of the app's LoginClient, and the password-reset page. The login comes RSA
 * encrypted under the stand-in's own key (stubs/g2-login-key.pem; its public key is the app's
 * loginPublicKey resource) and is answered in 3DES under the key the client sent; every later
 * message is FIX text in the session cipher (ta.TicketListener), written and read with the app's own
 * FixMessage classes. It keeps its clients' cash, holdings and orders: a working order fills at the
 * market's last price once its limit crosses it, and each change is pushed on the client's stream.
 */
public final class G2Service {
    static final String KEY_FILE = "stubs/g2-login-key.pem";
    static final String RESET_PATH = "/i-trade/streaming/streamResetPassword";
    static final int ITERATIONS = 1000;
    static final long HEARTBEAT_MS = 10000;
    static final String HK = "SEHK";

    /** Login id, password, client id, name, e-mail, HKID, mobile, OTP at login, must change password. */
    static final Object[][] CLIENTS = {
            {"demo", "demo1234", "DEMO01", "DEMO CLIENT", "demo@example.com", "A1234563", "+852 9123 4567", false, false},
            {"demootp", "demo1234", "DEMO02", "DEMO OTP CLIENT", "otp@example.com", "B2345674", "+852 9234 5678", true, false},
            {"demonew", "demo1234", "DEMO03", "DEMO NEW CLIENT", "new@example.com", "C3456785", "+852 9345 6789", false, true},
            {"demosnap", "demo1234", "DEMO04", "DEMO SNAPSHOT CLIENT", "snap@example.com", "D4567896", "+852 9456 7890", false, false},
    };
    /** Every client's opening holdings: code, quantity, average cost. */
    static final Object[][] HOLDINGS = {{"700.HK", 1000L, 350.0}, {"5.HK", 2000L, 58.8}, {"2800.HK", 5000L, 18.2}};
    static final double OPENING_CASH = 1000000;
    /** The demo login also acts for DEMO02's account (its client list names both), so a stock transfer has a payee. */
    static final Map<String, String> LINKED = Map.of("DEMO01", "DEMO02");
    /** The order types the login names (field 5331) and the stream's Login sends as system codes (ORIGIN). */
    static final String[][] ORDER_TYPES = {{"04", "Limit Order", "限價盤"}, {"01", "At-auction Order", "競價盤"}};
    static final Object[][] FUNDS = {{"F001", "HKEQ", "STAND-IN HK EQUITY FUND", "EQUITY", 12.35, "4"}, {"F002", "USDB", "STAND-IN USD BOND FUND", "BOND", 9.87, "2"}}; // ..., price, risk level
    /** Every client's opening fund units: fund id, units. */
    static final Object[][] FUND_HOLDINGS = {{"F001", 800.0}};

    static final class Client {
        final String loginId, clientId, name, email, idNo, phone;
        final boolean otpLogin;
        String password, tempPassword, tradePin, otp, watchlist = "";
        boolean mustChange;
        double cash = OPENING_CASH;
        final Map<String, double[]> holdings = new LinkedHashMap<>(); // code -> {qty, avg cost}
        final Map<String, Double> fundUnits = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Object[]> cashMoves = new ArrayList<>(); // ref, time, amount, remark
        final List<Object[]> stockMoves = new ArrayList<>(); // ref, time, code, quantity, remark
        final List<Object[]> fundOrders = new ArrayList<>(); // ref, fund id, buy, amount, status, time, units redeemed
        Session session;

        Client(Object[] row) {
            loginId = (String) row[0];
            password = (String) row[1];
            clientId = (String) row[2];
            name = (String) row[3];
            email = (String) row[4];
            idNo = (String) row[5];
            phone = (String) row[6];
            otpLogin = (Boolean) row[7];
            mustChange = (Boolean) row[8];
        }
    }

    static final class Order {
        String ref, status = "QE", type;
        Market.Instrument instrument;
        boolean buy;
        double price;
        long qty, filled;
        Date input = new Date(), updated = input;
        final List<Object[]> fills = new ArrayList<>(); // match no, quantity, price, time
        final List<Object[]> instructions = new ArrayList<>(); // time, instruction, quantity, price

        boolean working() {
            return status.equals("QE") || status.equals("PF");
        }
    }

    static final class Session {
        final Client client;
        final String key;
        final BlockingQueue<byte[]> pushes = new LinkedBlockingQueue<>();
        int stream;
        boolean closed;

        Session(Client client, String key) {
            this.client = client;
            this.key = key;
        }

        String secret() {
            return key + client.loginId;
        }
    }

    private static G2Service running;
    private final Market market;
    private final PrivateKey loginKey;
    private final Map<String, Client> clients = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100000;

    private G2Service(Market market) throws Exception {
        this.market = market;
        String pem = new String(Files.readAllBytes(new File(KEY_FILE).toPath()), StandardCharsets.US_ASCII);
        loginKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""))));
        long opening = Market.startTime - 86400000L;
        for (Object[] row : CLIENTS) {
            Client c = new Client(row);
            clients.put(c.loginId, c);
            c.cashMoves.add(new Object[] {"D" + c.clientId, new Date(opening), OPENING_CASH, "Deposit"});
            for (Object[] h : HOLDINGS) {
                c.holdings.put((String) h[0], new double[] {(Long) h[1], (Double) h[2]});
                c.stockMoves.add(new Object[] {"S" + c.clientId + h[0], new Date(opening), h[0], h[1], "Deposit"});
            }
            for (Object[] f : FUND_HOLDINGS) {
                c.fundUnits.put((String) f[0], (Double) f[1]);
            }
        }
        market.addListener(this::match);
    }

    static void register(HttpServer http, Market market) {
        final G2Service g2;
        try {
            g2 = new G2Service(market);
        } catch (Exception e) {
            throw new IllegalStateException("trade stand-in: no login key in " + KEY_FILE, e);
        }
        running = g2;
        http.createContext(SessionListener.LOGIN_PATH, ex -> g2.reply(ex, g2.login(form(ex))));
        http.createContext(SessionListener.REQUEST_PATH, ex -> g2.reply(ex, g2.request(form(ex))));
        http.createContext(SessionListener.STREAM_PATH, ex -> g2.stream(ex, form(ex)));
        http.createContext(RESET_PATH, ex -> g2.reply(ex, g2.resetPassword(form(ex))));
    }

    /** The stand-in's SMS outbox: the last one-time password or temporary password sent to a login id. */
    public static String sentCode(String loginId) {
        G2Service g2 = running;
        if (g2 == null) {
            return null;
        }
        synchronized (g2) {
            Client c = g2.clients.get(loginId);
            return c == null ? null : c.otp != null ? c.otp : c.tempPassword;
        }
    }

    // ---- HTTP

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String part : ((query != null ? query + "&" : "") + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private void reply(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(body != null ? 200 : 400, body != null ? body.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    // ---- Login: RSA in, 3DES out ("tag^value|tag^value")

    synchronized byte[] login(Map<String, String> form) {
        Map<String, String> kv = new HashMap<>();
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, loginKey);
            for (String part : new String(rsa.doFinal(HexFormat.of().parseHex(form.get("clm"))), StandardCharsets.UTF_8).split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    kv.put(part.substring(0, eq), part.substring(eq + 1));
                }
            }
        } catch (Exception e) {
            return null;
        }
        Client c = clients.get(kv.get("lid"));
        String pwd = kv.get("pwd"), otp = kv.get("otp");
        Map<FieldId, String> out = new LinkedHashMap<>();
        boolean temp = c != null && pwd != null && pwd.equals(c.tempPassword);
        if (c == null || pwd == null || (!pwd.equals(c.password) && !temp)) {
            status(out, false, "SEE501", "Invalid login ID or password");
        } else if (c.otpLogin && otp == null) {
            c.otp = String.format(Locale.US, "%06d", random.nextInt(1000000));
            status(out, true, "", "");
            out.put(OTP_LOGIN_FLAG, "1");
            out.put(FIELD_338, "S");
            out.put(SMS_NUM, masked(c));
            out.put(OTP_REQ_TIME, ChineseConverter.formatDate(Market.ZONE_HOURS, "HH:mm:ss", new Date()));
            out.put(OTP_WAIT_TIME, "120");
        } else if (c.otpLogin && !otp.equals(c.otp)) {
            status(out, false, "OTP001", "The one-time password is not correct");
            out.put(OTP_LOGIN_FLAG, "1");
        } else {
            c.otp = null;
            if (temp) {
                c.password = c.tempPassword;
                c.mustChange = true;
            }
            c.tempPassword = null;
            if (c.session != null) {
                close(c.session);
            }
            c.session = new Session(c, HexFormat.of().formatHex(bytes(16)).toUpperCase(Locale.US));
            status(out, true, "CMM501", "");
            out.put(SESSION_KEY, c.session.key);
            out.put(CLIENT_ID, c.clientId);
            out.put(MAIL_ADDRESS, c.email);
            out.put(SESSION_CODE, "S" + seq);
            StringBuilder types = new StringBuilder();
            for (String[] t : ORDER_TYPES) {
                types.append(String.join("~", t)).append('^');
            }
            out.put(FIELD_331, types.toString());
            out.put(IS_SAFE_MODE, c.mustChange ? "T" : "F");
            out.put(OTP_LOGIN_FLAG, "0");
            // The client's markets: the grey-market broker's (its quotes are "code.PM").
            out.put(FIELD_496, "PHILLIP");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<FieldId, String> e : out.entrySet()) {
            text.append(text.length() > 0 ? "|" : "").append(e.getKey().tag).append('^').append(e.getValue());
        }
        try {
            Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(kv.get("key")), "DESede"));
            return Base64.getEncoder().encode(des.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    private static void status(Map<FieldId, String> out, boolean ok, String code, String text) {
        out.put(RETURN_STATUS, ok ? "T" : "F");
        out.put(RETURN_ERROR_CODE, code);
        out.put(RETURN_ERROR_MSG, text);
    }

    // ---- Stream: 4-byte length-prefixed frames, each a reply in the session cipher

    void stream(HttpExchange ex, Map<String, String> form) throws IOException {
        Session s;
        int generation;
        synchronized (this) {
            Client c = clients.get(form.get("lid"));
            s = c != null ? c.session : null;
            if (s == null || s.closed || open(s, form.get("msg")) == null) {
                reply(ex, null);
                return;
            }
            generation = ++s.stream;
            s.pushes.clear();
            // The login's client list (ResponseMapper.applyClientMessage): the client and its rights;
            // field 5340 is the rights-subscription flag in a client record.
            FixFieldStore own = store(CLIENT_ID, s.client.clientId, NAME_EN, s.client.name, FIELD_97, "C", SMS_NUM, "Y", FIELD_349, "Y");
            String linked = LINKED.get(s.client.clientId);
            List<FixFieldStore> codes = new ArrayList<>();
            for (String[] t : ORDER_TYPES) {
                codes.add(store(SYS_CODE, t[0], SYS_CODE_EDESC, t[1], SYS_CODE_LDESC, t[2]));
            }
            push(s, new Msg(MessageType.Login).add(GroupType.GROUP_CLIENT_LIST, linked == null ? new FixFieldStore[] {own}
                    : new FixFieldStore[] {own, store(CLIENT_ID, linked, FIELD_97, "C")}).add(GroupType.ORIGIN, codes.toArray(new FixFieldStore[0])));
            for (Order o : s.client.orders) {
                push(s, orderUpdate(o));
                for (Object[] fill : o.fills) {
                    push(s, new Msg(MessageType.OrderExecutionUpdate).add(GroupType.ORDER_DETAIL, execution(o, fill)));
                }
            }
            push(s, new Msg(MessageType.OrderBookComplete));
        }
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            DataOutputStream frames = new DataOutputStream(out);
            while (true) {
                byte[] frame;
                try {
                    frame = s.pushes.poll(HEARTBEAT_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (this) {
                    if (s.closed || s.stream != generation) {
                        return;
                    }
                    if (frame == null) {
                        frame = seal(s, new Msg(MessageType.HeartBeat).put(SERVER_ID, "G2STANDIN")
                                .put(SEND_TIME, ChineseConverter.formatDate(Market.ZONE_HOURS, "MM/dd/yyyy HH:mm:ss", new Date())).bytes());
                    }
                }
                frames.writeInt(frame.length);
                frames.write(frame);
                frames.flush();
            }
        } catch (IOException e) {
            // The app closed the stream.
        }
    }

    private void push(Session s, Msg msg) {
        if (s != null && !s.closed) {
            s.pushes.add(seal(s, msg.bytes()));
        }
    }

    private void close(Session s) {
        s.closed = true;
        s.client.session = null;
        s.pushes.add(new byte[0]);
    }

    // ---- Requests: param = hex(salt) + hex(cipher text)

    synchronized byte[] request(Map<String, String> form) {
        for (Client c : clients.values()) {
            FixMessage req = c.session != null ? open(c.session, form.get("param")) : null;
            FixFieldStore in = req != null ? req.getFieldStore(GroupType.DEFAULT) : null;
            if (in != null && c.session.key.equals(in.getString(SESSION_KEY))) {
                Session s = c.session;
                String code = new String(req.rawData, StandardCharsets.UTF_8).replaceFirst("(?s).*?\u000135=([^\u0001]*).*", "$1");
                return seal(s, answer(s, req, in, new Msg(code).ok()).bytes());
            }
        }
        // No session holds this request: the app is told its session is gone.
        return plain(new Msg(FixConstants.code(MessageType.Disconnect)).fail("SEE505", "Session expired").bytes());
    }

    private FixMessage open(Session s, String param) {
        if (param == null || param.length() < 16) {
            return null;
        }
        byte[] data = HexFormat.of().parseHex(param);
        byte[] salt = java.util.Arrays.copyOf(data, 8);
        byte[] text = TicketListener.decrypt(java.util.Arrays.copyOfRange(data, 8, data.length), s.secret(), salt, ITERATIONS);
        FixMessage msg = text != null ? Log2.extractMessage(text) : null;
        return msg != null || text == null ? msg : new FixMessage(MessageType.None);
    }

    /** decryptStream's layout: [encrypted][plain length][salt][block length][block]. */
    private byte[] seal(Session s, byte[] plain) {
        byte[] salt = bytes(8);
        byte[] block = TicketListener.encrypt(plain, s.secret(), salt, ITERATIONS);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataOutputStream data = new DataOutputStream(out)) {
            data.writeBoolean(true);
            data.writeInt(plain.length);
            data.write(salt);
            data.writeInt(block.length);
            data.write(block);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] plain(byte[] text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataOutputStream data = new DataOutputStream(out)) {
            data.writeBoolean(false);
            data.writeInt(text.length);
            data.writeInt(text.length);
            data.write(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    /** The reply to one request, by its tag 35. */
    private Msg answer(Session s, FixMessage req, FixFieldStore in, Msg out) {
        Client c = s.client;
        switch (req.messageType) {
            case Logout:
                close(s);
                return out;
            case NewOrder:
            case NewSpecialOrder:
            case ConfirmOrder:
                return newOrder(c, in, out, req.messageType == MessageType.ConfirmOrder);
            case MelbeLio:
                return amend(c, in, out);
            case CancelOrder:
            case MultiCancelOrder:
                return cancel(c, req, out);
            case RefreshOrder:
            case OrderDetailQuery:
                String code = in.getString(STOCK_CODE), ref = in.getString(REF_SEQ_NUM);
                for (Order o : c.orders) {
                    if ((empty(code) || tradeCode(o.instrument).equals(code)) && (empty(ref) || o.ref.equals(ref))) {
                        out.add(GroupType.ORDER, order(o));
                    }
                }
                return out;
            case OrderExecutionDetail:
            case OrderInstruction:
                Order o = find(c, in.getString(REF_SEQ_NUM));
                if (o == null) {
                    return out.fail("ORE104", "Order not found");
                }
                List<FixFieldStore> rows = new ArrayList<>();
                for (Object[] row : req.messageType == MessageType.OrderInstruction ? o.instructions : o.fills) {
                    rows.add(req.messageType == MessageType.OrderInstruction ? store(INSERT_TIME, row[0], UPDATE_TIME, row[0],
                            ORDER_INSTR, row[1], ORDER_QTY, row[2], PRICE, row[3], STOCK_CODE, tradeCode(o.instrument),
                            ORIGINATE, c.clientId, REASSIGN_REMARK, "") : execution(o, row));
                }
                return out.add(req.messageType == MessageType.OrderInstruction ? GroupType.ORDER_INSTR : GroupType.ORDER_DETAIL,
                        rows.toArray(new FixFieldStore[0]));
            case ChangeLoginPW:
            case ChangeTradePW:
                String old = in.getString(PASSWORD), pwd = in.getString(NEW_LOGIN_PWD);
                if (req.messageType == MessageType.ChangeLoginPW && !c.password.equals(old)) {
                    return out.fail("PWE001", "The current password is not correct");
                }
                if (empty(pwd) || pwd.length() < 6 || pwd.equals(old)) {
                    return out.fail("PWE002", "The new password must have at least 6 characters and differ from the current one");
                }
                if (req.messageType == MessageType.ChangeTradePW) {
                    c.tradePin = pwd;
                } else {
                    c.password = pwd;
                    c.mustChange = false;
                }
                return out;
            case QueryOTP:
                c.otp = String.format(Locale.US, "%06d", random.nextInt(1000000));
                return out.put(FIELD_338, "S").put(SMS_NUM, masked(c)).put(OTP_WAIT_TIME, 120L)
                        .put(OTP_REQ_TIME, ChineseConverter.formatDate(Market.ZONE_HOURS, "HH:mm:ss", new Date()))
                        .put(TODO_TRANS_ID, "T" + (++seq));
            case HandleOTP:
                if (c.otp == null || !c.otp.equals(in.getString(ONE_TIME_PASSWORD))) {
                    return out.fail("OTP001", "The one-time password is not correct");
                }
                c.otp = null;
                return out;
            case ClientBasicInfo:
            case ClientInfoOTP:
                return out.put(OTP_CHG_PWD_FLAG, "0")
                        .add(GroupType.CLIENT_INFO, store(CLIENT_ID, c.clientId, NAME, c.name, NAME_EN, c.name, ID_NUMBER, c.idNo,
                                NAME_LINE1, c.name, BANK_GATEWAY_INDICATOR, false, BRANCH_CODE_413, c.clientId, SMS_NUM, c.phone, EMAIL, c.email))
                        .add(GroupType.TRADE_ACCOUNT, store(CLIENT_ID, c.clientId, CLIENT_ACCOUNT_TYPE, "C"))
                        .add(GroupType.CUSTOMER_INFO, store(CUSTOMER_ID, c.clientId, NAME, c.name, NAME_EN, c.name, EMAIL, c.email,
                                PHONE_CODE, c.phone, SMS_NUM, c.phone, ID_NUMBER, c.idNo))
                        .add(GroupType.CLIENT_INFO_SIMPLE, store(CLIENT_ID, c.clientId, NAME_EN, c.name));
            case AuthPersonInfo:
                return out.add(GroupType.AUTH_PERSON_INFO, store(CLIENT_ID, c.clientId, AUTH_PERSON_ID, c.clientId + "A1",
                        ENAME, c.name, DOCUMENT_ID, c.idNo, EMAIL, c.email, NAME_LINE1, c.name,
                        FIRST_NAME, c.name.split(" ")[0], LAST_NAME, c.name.substring(c.name.lastIndexOf(' ') + 1)));
            case MilaVan:
            case BuyingPower:
                double stock = 0, profit = 0, onHold = heldCash(c);
                for (Map.Entry<String, double[]> h : c.holdings.entrySet()) {
                    stock += h.getValue()[0] * market.find(h.getKey()).last;
                    profit += h.getValue()[0] * (market.find(h.getKey()).last - h.getValue()[1]);
                }
                return out.put(CURRENCY, "HKD").put(BUYING_POWER, c.cash - onHold).put(AVAIL_BALANCE, c.cash - onHold)
                        .put(AVAIL_CASH_BALANCE, c.cash - onHold).put(CASH_ON_HOLD, onHold).put(STOCK_VALUE, stock)
                        .put(NET_ASSETS, c.cash + stock).put(TOTAL_DEBT, 0.0).put(MAX_WITHDRAW_BALANCE, c.cash - onHold)
                        .put(MAX_WITHDRAW_AMT, c.cash - onHold).put(ORDER_QTY, maxQty(c, in, onHold))
                        .add(GroupType.CASH_HOLDING, store(CURRENCY, "HKD", MULTIPLIER, 1.0, AVAIL_BALANCE, c.cash - onHold,
                                AVAIL_CASH_BALANCE, c.cash - onHold, CASH_ON_HOLD, onHold, BUY_SELL_CONSIDERATION, onHold,
                                AVAIL_STOCK_MARKET_VALUE, stock, TOTAL_CASH_BAL, c.cash, BUYING_POWER, c.cash - onHold, TOTAL_PL, profit,
                                ACCRUED_INTEREST, 0.0)); // a cash account owes nothing, so no interest accrues
            case StockHolding:
            case StockHoldingAll:
            case QueryHoldingStockTransfer:
            case CaldaLio:
                boolean transfer = req.messageType == MessageType.QueryHoldingStockTransfer;
                for (String held : c.holdings.keySet()) {
                    if (empty(in.getString(STOCK_CODE)) || tradeCode(market.find(held)).equals(in.getString(STOCK_CODE))) {
                        FixFieldStore row = holding(c, held);
                        if (req.messageType == MessageType.CaldaLio) { // the fields the auto-portfolio's rows are read from
                            row.putDouble(PRICE, row.getDouble(CLOSE_PRICE));
                            row.putDouble(COST_AVG, row.getDouble(AVG_PRICE));
                            row.putDouble(FIELD_270, row.getDouble(PROFIT_LOSS_PCT));
                            row.putLong(ON_HOLD_QTY, row.getLong(ON_HAND_QTY, 0) - row.getLong(SELLABLE_QTY, 0));
                            row.putLong(RECEIVING_QTY, 0L);
                        }
                        if (transfer) {
                            row.putString(QTY, row.getString(SELLABLE_QTY));
                            row.putString(MARKET_ID, HK);
                            row.putString(SETTLE_LOCATION_ID, "CCASS");
                        }
                        out.add(transfer ? GroupType.STOCK_HOLDING_FOR_TRAN : req.messageType == MessageType.CaldaLio
                                ? GroupType.AUTO_PORTFOLIO : GroupType.STOCK_HOLDING, row);
                    }
                }
                if (req.messageType == MessageType.StockHoldingAll) { // the fund units held, under the exchange FUND (a tap on one in the phone's portfolio opens its fund ticket)
                    for (Map.Entry<String, Double> f : c.fundUnits.entrySet()) {
                        Object[] fund = fund(f.getKey());
                        long units = (long) (double) f.getValue();
                        out.add(GroupType.STOCK_HOLDING, store(CLIENT_ID, c.clientId, STOCK_CODE, fund[1], EXCHANGE_ID, "FUND", CURRENCY, "HKD",
                                STOCK_ENAME, fund[2], STOCK_LNAME, fund[2], CLOSE_PRICE, fund[4], ON_HAND_QTY, units, TOTAL_QTY, units,
                                SELLABLE_QTY, units, AVAIL_QTY, units, MARKET_VALUE, f.getValue() * (Double) fund[4]));
                    }
                }
                if (req.messageType == MessageType.CaldaLio) { // the portfolio's totals
                    double value = 0, pnl = 0;
                    for (Map.Entry<String, double[]> h : c.holdings.entrySet()) {
                        value += h.getValue()[0] * market.find(h.getKey()).last;
                        pnl += h.getValue()[0] * (market.find(h.getKey()).last - h.getValue()[1]);
                    }
                    out.put(MARKET_VALUE, value).put(TOTAL_CASH_BAL, c.cash).put(TOTAL_ASSET, c.cash + value)
                            .put(TOTAL_UNREALIZED_PL, pnl).put(TOTAL_PL, pnl);
                }
                return out;
            case CashStatement: // a statement's lines come in one group
                List<FixFieldStore> lines = new ArrayList<>();
                for (Object[] m : c.cashMoves) {
                    if (!inPeriod(in, (Date) m[1])) continue;
                    double amount = (Double) m[2];
                    lines.add(store(REF_ID, m[0], SEQ_ID, (long) c.cashMoves.indexOf(m) + 1, CURRENCY, "HKD",
                            DEPOSIT, Math.max(amount, 0), WITHDRAW, Math.max(-amount, 0), REQUEST_TIME, m[1], RESULT_TIME, m[1],
                            ACCOUNT_NO, c.clientId, ADD_REMARK, m[3]));
                }
                return out.add(GroupType.CASH_STATEMENT, lines.toArray(new FixFieldStore[0]));
            case StockStatement:
                List<FixFieldStore> moves = new ArrayList<>();
                for (Object[] m : c.stockMoves) {
                    if (!inPeriod(in, (Date) m[1])) continue;
                    moves.add(store(REF_ID, m[0], SEQ_ID, (long) c.stockMoves.indexOf(m) + 1,
                            STOCK_CODE, tradeCode(market.find((String) m[2])), EXCHANGE_ID, HK, ORDER_QTY, m[3], REQUEST_TIME, m[1],
                            RESULT_TIME, m[1], ACCOUNT_NO, c.clientId, ADD_REMARK, m[4]));
                }
                return out.add(GroupType.STOCK_STATEMENT, moves.toArray(new FixFieldStore[0]));
            case QueryRightSub:
                Market.Instrument rights = market.find("5.HK");
                double rateFrom = 4, rateTo = 1; // the rate: one rights share for every four held
                long entitled = (long) (c.holdings.containsKey("5.HK") ? c.holdings.get("5.HK")[0] * rateTo / rateFrom : 0);
                return entitled <= 0 ? out : out.add(GroupType.RIGHTS_FOR_SUB, store(ENTITLEMENT_ID, "R5", CLIENT_ID, c.clientId,
                        STOCK_CODE, tradeCode(rights), EXCHANGE_ID, HK, PRICE, Market.round(rights.prevClose * 0.8), RATE_FROM, rateFrom, RATE_TO, rateTo,
                        ADD_REMARK, rights.name + " rights", FIELD_283, entitled, FIELD_284, 0L, FIELD_345, new Date(), FIELD_344, new Date(Market.startTime + 14 * 86400000L)));
            case RightSub:
            case CashTransfer:
            case StockTransfer:
                double amount = req.messageType == MessageType.RightSub ? -in.getDouble(EXERCISE_AMT) : in.getDouble(AMOUNT);
                if (!Double.isNaN(amount) && c.cash + amount < 0) {
                    return out.fail("CTE001", "Insufficient cash");
                }
                String moveId = "M" + (++seq);
                if (req.messageType == MessageType.StockTransfer) { // QTY of STOCK_CODE leaves for PAYEE
                    Market.Instrument moved = market.find(in.getString(STOCK_CODE));
                    long qty = in.getLong(QTY, 0);
                    double[] held = moved != null ? c.holdings.get(moved.code) : null;
                    if (held == null || empty(in.getString(PAYEE)) || qty <= 0 || qty > held[0] - heldQty(c, moved)) {
                        return out.fail("STE001", "Insufficient transferable quantity");
                    }
                    held[0] -= qty;
                    c.stockMoves.add(new Object[] {moveId, new Date(), moved.code, -qty, "Transfer"});
                    push(c.session, new Msg(MessageType.HoldingUpdate).add(GroupType.STOCK_HOLDING, holding(c, moved.code)));
                    for (Client payee : clients.values()) {
                        if (payee.clientId.equals(in.getString(PAYEE))) {
                            payee.holdings.computeIfAbsent(moved.code, k -> new double[] {0, held[1]})[0] += qty;
                            payee.stockMoves.add(new Object[] {moveId, new Date(), moved.code, qty, "Transfer"});
                            push(payee.session, new Msg(MessageType.HoldingUpdate).add(GroupType.STOCK_HOLDING, holding(payee, moved.code)));
                        }
                    }
                } else if (!Double.isNaN(amount)) {
                    c.cash += amount;
                    c.cashMoves.add(new Object[] {moveId, new Date(), amount, req.messageType == MessageType.RightSub ? "Rights" : "Transfer"});
                }
                return out.put(MOVEMENT_ID, moveId).put(CREATE_TIME, ChineseConverter.formatDate(Market.ZONE_HOURS,
                        "yyyy-MM-dd HH:mm:ss.SSS", new Date()));
            case BankAccount:
                return out.add(GroupType.BANK_ACCOUNT_CT, store(CLIENT_ID, c.clientId, BANK_INTERFACE_ID, "004",
                        TRANS_CODE, "STAND-IN BANK", FIELD_239, c.name, FIELD_431, "MAIN BRANCH", FIELD_435, "004-123456-001"));
            case QueryInfoReq:
            case SaveInfoReq:
                FixFieldStore list = req.getFieldStore(GroupType.CLIENT_WATCHLIST);
                if (req.messageType == MessageType.SaveInfoReq) {
                    c.watchlist = (list != null ? list : in).getString(WATCHLIST);
                    return out.put(INFO_TYPE, in.getString(INFO_TYPE));
                }
                return out.put(INFO_TYPE, "WATCHLIST").add(GroupType.CLIENT_WATCHLIST, store(WATCHLIST, c.watchlist));
            case InstrumentInfo:
            case InstrumentInfoAll:
                for (Market.Instrument i : market.all()) {
                    if (!i.type.equals("INDEX") && !i.type.equals("FUT")
                            && (req.messageType == MessageType.InstrumentInfoAll || tradeCode(i).equals(in.getString(STOCK_CODE)))) {
                        FixFieldStore row = store(STOCK_CODE, tradeCode(i), EXCHANGE_ID, exchange(i),
                                STOCK_ENAME, i.name, CURRENCY, currency(i), FIELD_37, (long) i.lotSize, CLOSE_PRICE, i.prevClose);
                        out.add(GroupType.STOCK_INSTRUMENT, row);
                        if (req.messageType == MessageType.InstrumentInfo) {
                            out.main.entries.putAll(row.entries); // one code's reply is read from DEFAULT
                        }
                    }
                }
                return out;
            case SpreadTable:
                for (double[] band : Market.SPREADS) {
                    out.add(GroupType.SPREADTABLE_INFO, store(SPREAD_TABLE_CODE, "01", SPREAD_PRICE_FROM, band[0],
                            SPREAD_PRICE_TO, band[1], SPREAD_VALUE, band[2]));
                }
                return out;
            case SystemParam:
            case SystemParamList:
                return out.add(GroupType.PARAM_CODE, store(PARA_CODE, "ENABLE_SETTLE_TYPE_T2", PARA_VALUE, "T"),
                        store(PARA_CODE, "VERIFY_OTP", PARA_VALUE, FixConstants.code(MessageType.CashTransfer)),
                        store(PARA_CODE, "SPEC_FUNC_DEF_IH", PARA_VALUE, "12001")); // 12001: stock transfer
            case FundInfo:
                for (Object[] f : FUNDS) {
                    out.add(GroupType.RIGHTS_FOR_SUB, store(FUND_ID, f[0], FUND_CODE, f[1], FUND_ENAME, f[2], FUND_CNAME, f[2],
                            FUND_CLASS, f[3], CURRENCY, "HKD", SUBSCRIBE_MIN_AMT, 1000.0, SUBSCRIBE_FEE_RATE, 1.5, FUND_STATUS, "A", CLOSE_PRICE, f[4], FIELD_519, f[5])); // the app reads the price and risk level from CLOSE_PRICE and FIELD_519
                }
                return out;
            case FundHoldQty:
                for (Map.Entry<String, Double> f : c.fundUnits.entrySet()) {
                    out.add(GroupType.PENDING_TRANS, store(FUND_ID, f.getKey(), NET_STOCK_HOLDING, f.getValue()));
                }
                return out;
            case FundConfirmOrder:
            case FundNewOrder:
                return fundOrder(c, in, out, req.messageType == MessageType.FundNewOrder);
            case FundRefreshOrder:
                for (Object[] f : c.fundOrders) { // the app reads the amount, units redeemed, status and time from FIELD_518/517/257/95
                    FixFieldStore row = store(ORDER_ID, f[0], FUND_ID, f[1], FUND_ENAME, fund((String) f[1])[2], CURRENCY, "HKD",
                            BUY_SELL, (Boolean) f[2] ? "B" : "S", (Boolean) f[2] ? FIELD_518 : REDEEM_AMT, f[3], FIELD_257, f[4],
                            FIELD_95, ChineseConverter.formatDate(Market.ZONE_HOURS, "yyyy-MM-dd HH:mm:ss", (Date) f[5]), CLIENT_ID, c.clientId);
                    if ((Double) f[6] > 0) { // a redemption of units
                        row.putLong(FIELD_517, (long) (double) (Double) f[6]);
                    }
                    out.add(GroupType.PENDING_TRANS, row);
                }
                return out;
            case Unknown: // UQ243: a fund order's cancel
                for (Object[] f : c.fundOrders) {
                    if (f[0].equals(in.getString(REF_SEQ_NUM)) && f[4].equals("Pending")) {
                        f[4] = "Cancelled";
                        if ((Boolean) f[2]) {
                            c.cash += (Double) f[3];
                        } else if ((Double) f[6] > 0) {
                            c.fundUnits.merge((String) f[1], (Double) f[6], Double::sum);
                        }
                        return out.put(REF_SEQ_NUM, f[0]);
                    }
                }
                return out.fail("ORE104", "Order not found");
            default:
                return out;
        }
    }

    // ---- Orders

    private Msg newOrder(Client c, FixFieldStore in, Msg out, boolean preview) {
        Market.Instrument i = traded(in.getString(STOCK_CODE));
        boolean buy = !"S".equals(in.getString(BUY_SELL));
        long qty = in.getLong(ORDER_QTY, 0);
        double price = in.getDouble(PRICE);
        String type = in.getString(ORDER_TYPE_EXCHANGE);
        if (Double.isNaN(price) || price <= 0) {
            price = i != null ? (buy ? i.ask() : i.bid()) : 0;
        }
        String error = i == null ? "ORE101 Unknown stock code" : qty <= 0 || qty % i.lotSize != 0 ? "ORE102 The quantity must be a whole number of lots ("
                + i.lotSize + ")" : buy && qty * price > c.cash - heldCash(c) ? "ORE103 Insufficient buying power"
                : !buy && qty > (long) (c.holdings.containsKey(i.code) ? c.holdings.get(i.code)[0] : 0) - heldQty(c, i)
                ? "ORE105 Insufficient sellable quantity" : null;
        if (error != null) {
            return out.fail(error.substring(0, 6), error.substring(7));
        }
        if (preview) {
            return out.add(GroupType.ORDER, store(CURRENCY, currency(i), ORDER_QTY, qty, PRICE, price, BUY_SELL, buy ? "B" : "S",
                    INSTRUMENT_NAME, i.name, LAST_TXN_TIME, new Date()));
        }
        Order o = new Order();
        o.ref = String.valueOf(++seq);
        o.instrument = i;
        o.buy = buy;
        o.qty = qty;
        o.price = price;
        o.type = empty(type) ? "04" : type;
        o.instructions.add(new Object[] {o.input, "I", qty, price});
        c.orders.add(o);
        out.add(GroupType.ORDER_RESP, store(RETURN_STATUS, "1", REF_SEQ_NUM, o.ref, ORDER_ID, o.ref));
        push(c.session, orderUpdate(o));
        match(c, o);
        return out;
    }

    private Msg amend(Client c, FixFieldStore in, Msg out) {
        Order o = find(c, in.getString(REF_SEQ_NUM));
        long qty = in.getLong(ORDER_QTY, Long.MIN_VALUE);
        double price = in.getDouble(PRICE);
        if (o == null || !o.working()) {
            return out.fail("ORE104", "The order cannot be amended");
        }
        qty = qty == Long.MIN_VALUE ? o.qty : qty;
        price = Double.isNaN(price) || price <= 0 ? o.price : price;
        if (qty <= o.filled || qty % o.instrument.lotSize != 0 || (o.buy && (qty - o.filled) * price - (o.qty - o.filled) * o.price
                > c.cash - heldCash(c))) {
            return out.fail("ORE106", "The new quantity or price is not allowed");
        }
        o.qty = qty;
        o.price = price;
        o.updated = new Date();
        o.instructions.add(new Object[] {o.updated, "C", qty, price});
        out.put(REF_SEQ_NUM, o.ref).put(ORDER_ID, o.ref);
        push(c.session, orderUpdate(o));
        match(c, o);
        return out;
    }

    private Msg cancel(Client c, FixMessage req, Msg out) {
        List<FixFieldStore> refs = new ArrayList<>();
        for (SessionQueue q : req.groups) {
            refs.addAll(q.queue);
        }
        boolean any = false;
        for (FixFieldStore in : refs) {
            Order o = find(c, in.getString(REF_SEQ_NUM));
            if (o != null && o.working()) {
                o.status = "CA";
                o.updated = new Date();
                o.instructions.add(new Object[] {o.updated, "D", o.qty - o.filled, o.price});
                out.put(REF_SEQ_NUM, o.ref);
                push(c.session, orderUpdate(o));
                any = true;
            }
        }
        return any ? out : out.fail("ORE104", "The order cannot be cancelled");
    }

    /** Each price move: the working orders of that instrument whose limit it crosses fill. */
    private synchronized void match(Market.Instrument moved) {
        for (Client c : clients.values()) {
            for (Order o : c.orders) {
                if (o.instrument == moved) {
                    match(c, o);
                }
            }
        }
    }

    private void match(Client c, Order o) {
        double last = o.instrument.last;
        if (!o.working() || (o.buy ? o.price < last : o.price > last)) {
            return;
        }
        long qty = o.qty - o.filled;
        Date now = new Date();
        Object[] fill = {String.valueOf(++seq), qty, last, now};
        o.fills.add(fill);
        o.filled = o.qty;
        o.status = "FF";
        o.updated = now;
        double[] h = c.holdings.computeIfAbsent(o.instrument.code, k -> new double[2]);
        if (o.buy) {
            h[1] = (h[0] * h[1] + qty * last) / (h[0] + qty);
        }
        h[0] += o.buy ? qty : -qty;
        c.cash += o.buy ? -qty * last : qty * last;
        c.cashMoves.add(new Object[] {"O" + o.ref, now, o.buy ? -qty * last : qty * last, (o.buy ? "Bought " : "Sold ") + o.instrument.name});
        c.stockMoves.add(new Object[] {"O" + o.ref, now, o.instrument.code, o.buy ? qty : -qty, o.buy ? "Bought" : "Sold"});
        push(c.session, new Msg(MessageType.OrderExecutionUpdate).add(GroupType.ORDER_DETAIL, execution(o, fill)));
        push(c.session, orderUpdate(o));
        push(c.session, new Msg(MessageType.HoldingUpdate).add(GroupType.STOCK_HOLDING, holding(c, o.instrument.code)));
        if (h[0] == 0) {
            c.holdings.remove(o.instrument.code);
        }
    }

    private Msg fundOrder(Client c, FixFieldStore in, Msg out, boolean place) {
        String fund = in.getString(FUND_ID);
        boolean buy = !"S".equals(in.getString(BUY_SELL));
        double amount = buy ? in.getDouble(SUBSCRIPTION_AMT) : in.getDouble(REDEEM_AMT);
        Double units = c.fundUnits.get(fund);
        // a redemption names an amount, a number of units (REDEEM_QTY) or all units held (REDEEM_ALL_FLAG 1), the others 0
        boolean all = !buy && "1".equals(in.getString(REDEEM_ALL_FLAG));
        double qty = buy || units == null ? 0 : all ? units : in.getLong(REDEEM_QTY, 0);
        if (empty(fund) || Double.isNaN(amount) || amount < 0 || amount + qty <= 0 || (buy ? amount > c.cash : units == null || qty > units)) {
            return out.fail("FDE001", buy ? "Insufficient cash" : units == null ? "No holding of this fund" : "More units than held");
        }
        double value = amount + qty * (Double) fund(fund)[4];
        if (!place) {
            return out.put(FUND_CUTOFF_TIME_SUBSCRIPTION, "16:00").put(FUND_CUTOFF_TIME_REDEEM, "16:00")
                    .add(GroupType.PENDING_TRANS, store(FUND_ID, fund, BUY_SELL, buy ? "B" : "S", buy ? FIELD_518 : REDEEM_AMT, amount,
                            FIELD_517, (long) qty, FUND_FLAG, all ? "1" : "0", TRADING_FEE, value * 0.015));
        }
        String ref = "F" + (++seq);
        c.fundOrders.add(new Object[] {ref, fund, buy, amount, "Pending", new Date(), qty});
        if (buy) {
            c.cash -= amount;
            c.fundUnits.merge(fund, amount / 10, Double::sum);
        } else if (qty > 0) {
            c.fundUnits.merge(fund, -qty, Double::sum);
            c.fundUnits.remove(fund, 0.0);
        }
        return out.put(REF_SEQ_NUM, ref);
    }

    private static Object[] fund(String id) {
        for (Object[] f : FUNDS) {
            if (f[0].equals(id)) {
                return f;
            }
        }
        return new Object[] {id, id, "", "", 0.0, ""};
    }

    private Order find(Client c, String ref) {
        for (Order o : c.orders) {
            if (o.ref.equals(ref)) {
                return o;
            }
        }
        return null;
    }

    /** Cash held by the working buys. */
    private static double heldCash(Client c) {
        double held = 0;
        for (Order o : c.orders) {
            held += o.working() && o.buy ? (o.qty - o.filled) * o.price : 0;
        }
        return held;
    }

    /** Quantity of a stock held by the working sells. */
    private static long heldQty(Client c, Market.Instrument i) {
        long held = 0;
        for (Order o : c.orders) {
            held += o.working() && !o.buy && o.instrument == i ? o.qty - o.filled : 0;
        }
        return held;
    }

    private long maxQty(Client c, FixFieldStore in, double onHold) {
        Market.Instrument i = traded(in.getString(STOCK_CODE));
        double price = in.getDouble(PRICE);
        if (i == null) {
            return 0;
        }
        if ("S".equals(in.getString(BUY_SELL))) {
            return (long) (c.holdings.containsKey(i.code) ? c.holdings.get(i.code)[0] : 0) - heldQty(c, i);
        }
        price = Double.isNaN(price) || price <= 0 ? i.ask() : price;
        return (long) ((c.cash - onHold) / price / i.lotSize) * i.lotSize;
    }

    private Msg orderUpdate(Order o) {
        return new Msg(MessageType.OrderStatusUpdate).add(GroupType.ORDER, order(o));
    }

    private FixFieldStore order(Order o) {
        Client c = owner(o);
        double avg = 0;
        for (Object[] fill : o.fills) {
            avg += (Long) fill[1] * (Double) fill[2];
        }
        return store(REF_SEQ_NUM, o.ref, ORDER_ID, o.ref, CLIENT_ID, c.clientId, STOCK_CODE, tradeCode(o.instrument),
                EXCHANGE_ID, exchange(o.instrument), STOCK_ENAME, o.instrument.name, CURRENCY, currency(o.instrument),
                BUY_SELL, o.buy ? "B" : "S", ORDER_QTY, o.qty, PRICE, o.price, RAW_PRICE, o.price, ORDER_TYPE_SYS, o.type,
                ORDER_STATUS, o.status, ORDER_STATUS_DETAIL, o.status, CUM_EXEC_QTY, o.filled, OUTSTANDING_QTY, o.working() ? o.qty - o.filled : 0L,
                AVG_PRICE_388, o.filled > 0 ? avg / o.filled : 0.0, ALLOW_AMEND, o.working(), ORIGINATE, c.clientId,
                INSERT_TIME, o.input, LAST_TXN_TIME, o.updated, VALIDITY, o.input);
    }

    private FixFieldStore execution(Order o, Object[] fill) {
        return store(REF_SEQ_NUM, o.ref, MATCH_NUM, fill[0], EXEC_QTY, fill[1], PRICE, fill[2], EXEC_TIME, fill[3]);
    }

    private FixFieldStore holding(Client c, String code) {
        Market.Instrument i = market.find(code);
        double[] h = c.holdings.getOrDefault(code, new double[2]);
        long qty = (long) h[0];
        long sellable = qty - heldQty(c, i);
        long bought = 0, sold = 0; // the day's fills of the stock, its orders' moves
        for (Object[] m : c.stockMoves) {
            if (code.equals(m[2]) && m[0].toString().startsWith("O")) {
                long moved = ((Number) m[3]).longValue();
                bought += Math.max(moved, 0);
                sold += Math.max(-moved, 0);
            }
        }
        return store(BOUGHT_QTY, bought, SOLD_QTY, sold, CLIENT_ID, c.clientId, STOCK_CODE, tradeCode(i), EXCHANGE_ID, exchange(i), CURRENCY, currency(i),
                STOCK_ENAME, i.name, STOCK_LNAME, i.name, CLOSE_PRICE, i.last, AVG_PRICE, h[1], AVG_COST, h[1], COST_PRICE, h[1],
                ON_HAND_QTY, qty, TOTAL_QTY, qty, SELLABLE_QTY, sellable, AVAIL_QTY, sellable, MARKET_VALUE, qty * i.last,
                COST_VALUE, qty * h[1], PROFIT_LOSS, qty * (i.last - h[1]), PROFIT_LOSS_PCT, h[1] > 0 ? (i.last / h[1] - 1) * 100 : 0.0,
                UNREALIZED_PL, qty * (i.last - h[1]));
    }

    private Client owner(Order o) {
        for (Client c : clients.values()) {
            if (c.orders.contains(o)) {
                return c;
            }
        }
        return null;
    }

    // ---- Password reset page: the reply is Base64 of a FIX message

    synchronized byte[] resetPassword(Map<String, String> form) {
        Client c = clients.get(form.get("lid"));
        Msg out = new Msg(FixConstants.code(MessageType.ForgotLoginPW)).ok();
        // The e-mail is checked when given: the workspace's form asks the login ID and ID number only.
        if (c == null || !c.idNo.equalsIgnoreCase(form.get("ssid")) || form.containsKey("email") && !c.email.equalsIgnoreCase(form.get("email"))) {
            out.fail("PWE003", "The login ID, ID number and e-mail do not match our records");
        } else {
            c.tempPassword = HexFormat.of().formatHex(bytes(4));
            out.put(RETURN_ERROR_MSG, "A temporary password has been sent to " + c.email);
        }
        return Base64.getEncoder().encode(out.bytes());
    }

    // ---- Instruments as the trade server names them

    /** The instrument of a code the app trades: "700" is 700.HK, else the one of that trade code (2888.PM), as InstrumentInfo answers. */
    private Market.Instrument traded(String code) {
        Market.Instrument found = market.find(code);
        for (Market.Instrument i : market.all()) {
            found = found == null && tradeCode(i).equals(code) ? i : found;
        }
        return found;
    }

    static String tradeCode(Market.Instrument i) {
        return i.code.substring(0, i.code.lastIndexOf('.') > 0 ? i.code.lastIndexOf('.') : i.code.length());
    }

    static String exchange(Market.Instrument i) {
        return i.code.endsWith(".HK") || i.code.endsWith(".PM") ? HK : i.code.endsWith(".SS") ? "MAMK" : i.code.endsWith(".SZ") ? "SZMK" : "US";
    }

    static String currency(Market.Instrument i) {
        return i.code.endsWith(".HK") || i.code.endsWith(".PM") ? "HKD" : i.code.endsWith(".SS") || i.code.endsWith(".SZ") ? "CNY" : "USD";
    }

    /** The mobile number as a text sent to it shows it: only its last four digits. */
    private static String masked(Client c) {
        return c.phone.substring(0, 5) + "****" + c.phone.substring(c.phone.length() - 4);
    }

    /** Whether the time's market day is in the request's period (FROM_DATE to TO_DATE, yyyyMMdd), when given. */
    private static boolean inPeriod(FixFieldStore in, Date time) {
        String day = ChineseConverter.formatDate(Market.ZONE_HOURS, "yyyyMMdd", time);
        return (empty(in.getString(FROM_DATE)) || day.compareTo(in.getString(FROM_DATE)) >= 0)
                && (empty(in.getString(TO_DATE)) || day.compareTo(in.getString(TO_DATE)) <= 0);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- FIX text through the app's classes

    static FixFieldStore store(Object... pairs) {
        FixFieldStore s = new FixFieldStore();
        for (int i = 0; i < pairs.length; i += 2) {
            FieldId f = (FieldId) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof Double) {
                s.putDouble(f, (Double) v);
            } else if (v instanceof Long) {
                s.putLong(f, (Long) v);
            } else if (v instanceof Boolean) {
                s.putBoolean(f, (Boolean) v);
            } else if (v instanceof Date) {
                s.putString(f, ChineseConverter.formatDate(Market.ZONE_HOURS, "yyyyMMdd-HHmmss", (Date) v));
            } else {
                s.putString(f, v == null ? "" : v.toString());
            }
        }
        return s;
    }

    /** A reply or push being built: its tag 35 code and groups, the DEFAULT one first. */
    static final class Msg {
        final String code;
        final List<SessionQueue> groups = new ArrayList<>();
        final FixFieldStore main = new FixFieldStore();

        Msg(String code) {
            this.code = code;
            add(GroupType.DEFAULT, main);
        }

        Msg(MessageType push) {
            this(FixConstants.code(push));
        }

        Msg add(GroupType type, FixFieldStore... stores) {
            SessionQueue group = new SessionQueue(type);
            for (FixFieldStore s : stores) {
                group.enqueue(s, true);
            }
            groups.add(group);
            return this;
        }

        Msg put(FieldId field, Object value) {
            FixFieldStore s = store(field, value);
            main.entries.putAll(s.entries);
            return this;
        }

        Msg ok() {
            return put(RETURN_STATUS, "T").put(RETURN_ERROR_CODE, "CMM501").put(RETURN_ERROR_MSG, "")
                    .put(QUERY_TIME_VER2, new Date());
        }

        Msg fail(String code, String text) {
            return put(RETURN_STATUS, "F").put(RETURN_ERROR_CODE, code).put(RETURN_ERROR_MSG, text);
        }

        byte[] bytes() {
            StringBuilder sb = new StringBuilder();
            Object[] header = {FixConstants.TAG_BEGIN_STRING, "FIX.4.3", FixConstants.TAG_MSG_TYPE, code,
                    FixConstants.TAG_SENDER, "G2", FixConstants.TAG_TARGET, "en", FixConstants.TAG_EXCHANGE, "SE",
                    FixConstants.TAG_SERVER_SEQ, 0, FixConstants.TAG_REQUEST_SEQ, 0};
            for (int i = 0; i < header.length; i += 2) {
                sb.append(header[i]).append('=').append(header[i + 1]).append(FixConstants.FIELD_END);
            }
            sb.append(FixConstants.TRAILER_TAG).append(FixConstants.TRAILER_END);
            for (SessionQueue group : groups) {
                sb.append(TicketListener.serialize(group, 0));
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
