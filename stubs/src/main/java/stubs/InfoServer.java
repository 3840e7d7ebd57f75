package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stand-in for the broker's info (quote) server, on the port the info-server config names. It
 * speaks what the app's TcpConnection speaks: one JSON object per line each way. The login (type 1)
 * is answered with a type 1 record granting a realtime quote package (a snapshot one to demosnap), and the session record of
 * symbol SM (its web data key, and the quote meter). A quote request {"type","senderId","symbols","release"} is
 * answered with one type 14 snapshot record per code (ConfigStore layout, field ids as
 * ResponseMapper.applyUpdate reads them), then the session record with the meter counting them,
 * and subscribes the codes; release gives them up. Every
 * trade of the market is then pushed as a type 12 update to the connections that hold its code.
 * A list (an index, or an "M#" stock list) sends its codes (field 1385) in its updates, after the
 * snapshot, as the index pages expect them; a futures code's list is its month contract.
 */
final class InfoServer {
    /** The quote package of every login: realtime HK quotes (ModuleRegistry's AFE package lists). */
    static final int PACKAGE_CODE = 448;
    /** The login on a snapshot (non-realtime) package, in AFEBasic and PACK_SNAP: its quotes are metered. */
    static final String SNAPSHOT_LOGIN = "demosnap";
    static final int SNAPSHOT_PACKAGE_CODE = 441;
    /**
     * The setting -DsnapshotPackage=true: every info login is on the snapshot package. The app's
     * info login at a start carries no login ID (none is kept from an earlier run).
     */
    static final boolean SNAPSHOT_FOR_ALL = Boolean.getBoolean("snapshotPackage");
    /** Depth levels served: the best price and the four below it. */
    private static final int LEVELS = 5;
    /** The quote meter's quotas: quotes free of charge, then chargeable ones. */
    static final int FREE_QUOTA = 100;
    static final int CHARGE_QUOTA = 500;
    /** The warrants the server links to their underlyings (field 1382): code, underlying, c(all) or p(ut). */
    private static final String[][] WARRANTS = {
            {"12001.HK", "700.HK", "c"}, {"12002.HK", "700.HK", "p"}, {"12003.HK", ".HSI", "c"}, {"12004.HK", ".HSI", "p"}};

    /**
     * The Stock Connect daily quotas (the info bar's SSE/SZSE northbound and southbound balances),
     * by code: the code suffix of the stocks whose buys use the quota (northbound the mainland
     * stocks, southbound the HK stocks).
     */
    private static final Map<String, String> QUOTAS = Map.of("NBDQBAL", ".SS", "NBSZDQBAL", ".SZ", ".SQUOTA.HS", ".HK", ".SQUOTA.HZ", ".HK");
    /** The daily quota of each northbound and of each southbound link. */
    static final double NORTHBOUND_QUOTA = 52e9;
    static final double SOUTHBOUND_QUOTA = 42e9;

    /**
     * The HK boards whose day's turnover (field 304) the info bar shows, by code: the main board
     * (the HK stocks, funds and warrants) and its warrants.
     */
    private static final Map<String, Predicate<Market.Instrument>> BOARDS = Map.of("MAIN.HKG", i -> i.code.endsWith(".HK"),
            "WRT.HKG", i -> i.type.equals("WRNT"));

    /** The record whose fields 451 (English) and 452 (Chinese) list the grey-market stocks. */
    private static final String GREY_MARKET_LIST = "888800.HK";

    private final Market market;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    private InfoServer(Market market) {
        this.market = market;
    }

    static InfoServer start(InetSocketAddress address, Market market) throws IOException {
        final InfoServer server = new InfoServer(market);
        // The warrants trade in the market too, priced at a hundredth (of an index, a ten
        // thousandth) of their underlying.
        for (String[] warrant : WARRANTS) {
            Market.Instrument underlying = market.find(warrant[1]);
            double ratio = underlying.type.equals("INDEX") ? 10000 : 100;
            market.addInstrument(warrant[0], underlying.name + (warrant[2].equals("c") ? " CALL" : " PUT"), "WRNT", 10000,
                    Market.round(underlying.prevClose / ratio));
        }
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(address, 50);
        market.addListener(server::push);
        StandIn.daemon("StandInInfo").newThread(() -> {
            while (true) {
                try {
                    final Client client = server.new Client(socket.accept());
                    StandIn.daemon("StandInInfoClient").newThread(client::serve).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        return server;
    }

    /** Closes every app connection, as a restart of the server does: the codes they held go with them. */
    void dropAll() throws IOException {
        for (Client client : clients) {
            client.socket.close();
        }
    }

    /** One app connection and the codes it holds (a count per code: each screen asks and gives up its own). */
    private final class Client {
        private final Socket socket;
        private final OutputStream out;
        private final Map<String, Integer> codes = new HashMap<>();
        private final String token = UUID.randomUUID().toString().replace("-", "");
        /** The quotes this login asked for, counted by the quote meter. */
        private int used;
        private long lastSent = System.currentTimeMillis();

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void serve() {
            clients.add(this);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        answer(new JSONObject(line));
                    }
                }
            } catch (Exception e) {
                // The app closed the connection.
            } finally {
                clients.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void answer(JSONObject request) {
            int type = request.optInt("type");
            if (type == 1) {
                Map<Integer, String> values = new LinkedHashMap<>();
                String user = request.optString("user");
                values.put(1, "0");
                values.put(3, String.valueOf(SNAPSHOT_FOR_ALL || SNAPSHOT_LOGIN.equalsIgnoreCase(user) ? SNAPSHOT_PACKAGE_CODE : PACKAGE_CODE));
                send(record(1, Integer.MIN_VALUE, null, values));
                // The session record (symbol SM): its token list, whose third entry is the key of
                // the app's web data requests (seckey).
                Map<Integer, String> session = new LinkedHashMap<>();
                session.put(1387, "3:0|" + (user.isEmpty() ? "guest" : user) + "," + socket.getPort() + "," + token);
                session.putAll(meter());
                send(record(12, Integer.MIN_VALUE, "SM", session));
                return;
            }
            JSONArray symbols = request.optJSONArray("symbols");
            boolean release = request.optBoolean("release");
            int senderId = request.optInt("senderId", Integer.MIN_VALUE);
            for (int i = 0; symbols != null && i < symbols.length(); i++) {
                String code = symbols.optString(i);
                synchronized (codes) {
                    Integer held = codes.get(code);
                    int count = (held != null ? held : 0) + (release ? -1 : 1);
                    if (count > 0) {
                        codes.put(code, count);
                    } else {
                        codes.remove(code);
                    }
                }
                if (!release) {
                    Market.Instrument instrument = find(code);
                    Map<Integer, String> values = instrument != null ? snapshot(instrument)
                            : code.equals(GREY_MARKET_LIST) ? greyMarkets() : QUOTAS.containsKey(code) ? quota(code)
                            : BOARDS.containsKey(code) ? board(code) : list(code);
                    if (instrument != null && code.equals(monthCode(instrument))) {
                        // A month contract is named by its month and year ("DEC26").
                        for (int name : new int[] {401, 402, 423}) {
                            values.put(name, String.format(Locale.US, "%tb%<ty", new Date()).toUpperCase(Locale.US));
                        }
                    }
                    send(record(14, senderId, code, values));
                    used++;
                }
            }
            if (!release && symbols != null && symbols.length() > 0) {
                send(record(12, Integer.MIN_VALUE, "SM", meter()));
            }
        }

        /**
         * The quote meter on the session record: 1391 quotes used, 1392 free ones left, 1393 the
         * free quota, 1394 charged ones, 1395 the chargeable quota, 1396/1397 1 once a quota is used up.
         */
        Map<Integer, String> meter() {
            int charged = Math.min(Math.max(used - FREE_QUOTA, 0), CHARGE_QUOTA);
            Map<Integer, String> values = new LinkedHashMap<>();
            values.put(1391, String.valueOf(used));
            values.put(1392, String.valueOf(Math.max(FREE_QUOTA - used, 0)));
            values.put(1393, String.valueOf(FREE_QUOTA));
            values.put(1394, String.valueOf(charged));
            values.put(1395, String.valueOf(CHARGE_QUOTA));
            values.put(1396, used >= FREE_QUOTA ? "1" : "0");
            values.put(1397, charged >= CHARGE_QUOTA ? "1" : "0");
            return values;
        }

        /** The stock lists this connection holds. */
        List<String> listCodes() {
            List<String> found = new ArrayList<>();
            synchronized (codes) {
                for (String code : codes.keySet()) {
                    if (code.startsWith("M#")) {
                        found.add(code);
                    }
                }
            }
            return found;
        }

        /** The codes of the table (the quotas, the boards) this connection holds. */
        List<String> codesIn(Map<String, ?> table) {
            List<String> found = new ArrayList<>();
            synchronized (codes) {
                for (String code : codes.keySet()) {
                    if (table.containsKey(code)) {
                        found.add(code);
                    }
                }
            }
            return found;
        }

        /** The codes this connection holds that name the instrument. */
        List<String> codesOf(Market.Instrument instrument) {
            List<String> found = new ArrayList<>();
            synchronized (codes) {
                for (String code : codes.keySet()) {
                    if (find(code) == instrument) {
                        found.add(code);
                    }
                }
            }
            return found;
        }

        synchronized void send(JSONObject record) {
            write(record.toString());
        }

        /** A blank line when nothing else was sent for a while, so that the app's receive timeout keeps quiet. */
        synchronized void keepAlive() {
            if (System.currentTimeMillis() - lastSent > 15000) {
                write("");
            }
        }

        private void write(String line) {
            lastSent = System.currentTimeMillis();
            try {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A trade of the market: its new prices to every connection that holds the instrument; the
     * update of an index, and that of each list holding the instrument, carries the codes too.
     */
    private void push(Market.Instrument instrument) {
        for (Client client : clients) {
            client.keepAlive();
            for (String code : client.codesOf(instrument)) {
                Map<Integer, String> values = prices(instrument);
                List<String> members = members(code);
                if (members != null) {
                    values.put(1385, codeList(members));
                }
                client.send(record(12, Integer.MIN_VALUE, code, values));
            }
            for (String code : client.listCodes()) {
                List<String> members = members(code);
                if (members.contains(instrument.code)) {
                    client.send(record(12, Integer.MIN_VALUE, code, Collections.singletonMap(1385, codeList(members))));
                }
            }
            for (String code : client.codesIn(QUOTAS)) {
                if (usesQuota(instrument, code)) {
                    client.send(record(12, Integer.MIN_VALUE, code, quota(code)));
                }
            }
            for (String code : client.codesIn(BOARDS)) {
                if (BOARDS.get(code).test(instrument)) {
                    client.send(record(12, Integer.MIN_VALUE, code, board(code)));
                }
            }
        }
    }

    private static JSONObject record(int type, int senderId, String symbol, Map<Integer, String> values) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", type);
        if (senderId != Integer.MIN_VALUE) {
            record.put("senderId", senderId);
        }
        if (symbol != null) {
            record.put("symbol", symbol);
            record.put("path", "MAIN.HKG");
            record.put("nodeType", 1);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> entry : values.entrySet()) {
            fields.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        record.put("values", new JSONObject(fields));
        return new JSONObject(record);
    }

    /** Everything the app shows of an instrument: its static data, then its prices. */
    private Map<Integer, String> snapshot(Market.Instrument instrument) {
        Map<Integer, String> values = new LinkedHashMap<>();
        String[] local = Market.LOCAL_NAMES.getOrDefault(instrument.code, new String[] {instrument.name, instrument.name});
        values.put(401, instrument.name);
        values.put(402, local[0]);
        values.put(423, local[1]);
        values.put(1, instrument.type.equals("INDEX") ? "4" : instrument.type.equals("FUT") ? "6"
                : instrument.type.equals("WRNT") ? "8" : "1");
        if (instrument.type.equals("WRNT")) {
            values.put(5, "4");
        }
        if (instrument.type.equals("FUT")) {
            // The open's flag: a space, the open is traded.
            values.put(6, "32");
        }
        values.put(151, "HKD");
        values.put(153, String.valueOf(instrument.lotSize));
        values.put(155, "1");
        values.put(305, number(instrument.prevClose));
        if (instrument.trades.isEmpty()) {
            // An announced issue, not traded yet: its reference price only.
            values.put(303, number(instrument.last));
            return values;
        }
        // The year's and the month's high and low, MA10 and MA50 of the closes and RSI14, from the daily bars.
        List<double[]> bars = instrument.dailyBars(250);
        values.put(306, number(extreme(bars, bars.size(), 2)));
        values.put(307, number(extreme(bars, bars.size(), 3)));
        values.put(1855, number(extreme(bars, 21, 2)));
        values.put(1856, number(extreme(bars, 21, 3)));
        double[] sums = new double[2];
        for (int i = 1; i <= 50; i++) {
            double close = bars.get(bars.size() - i)[4];
            sums[0] += i <= 10 ? close : 0;
            sums[1] += close;
        }
        values.put(288, number(Market.round(sums[0] / 10)));
        values.put(289, number(Market.round(sums[1] / 50)));
        values.put(319, number(Market.round(rsi(bars, 14))));
        // The fund flow over the last 5 and 10 days (the ranking board's CUM_FF boards).
        for (int days : new int[] {5, 10}) {
            long flow = Math.round(cumFundFlow(instrument, bars, days));
            values.put(days == 5 ? 1853 : 1854, String.valueOf(flow));
            values.put(days == 5 ? 1969 : 1970, String.valueOf(flow));
        }
        double[] perShare = Market.PER_SHARE.get(instrument.code);
        if (perShare != null) {
            values.put(335, number(perShare[0]));
            values.put(323, number(perShare[1]));
            values.put(324, number(Market.round(instrument.last / perShare[0])));
            values.put(325, number(Market.round(perShare[1] / instrument.last * 100)));
            values.put(340, number(Market.round(instrument.last / perShare[2])));
            values.put(291, number(perShare[3]));
            values.put(290, number(Math.round(instrument.last * perShare[3])));
        }
        // The spreads (price steps) at the ask and at the bid.
        values.put(2384, number(instrument.tickSize()));
        values.put(2388, number(instrument.tickSize()));
        values.putAll(prices(instrument));
        // Warrant links ("type:pos|code:flags,...;"): an underlying's warrants, a warrant's underlying.
        StringBuilder links = new StringBuilder();
        for (String[] warrant : WARRANTS) {
            if (warrant[1].equals(instrument.code) || warrant[0].equals(instrument.code)) {
                links.append(links.length() > 0 ? "," : "").append(warrant[1].equals(instrument.code) ? warrant[0] : warrant[1])
                        .append(':').append(warrant[2]);
            }
        }
        if (links.length() > 0) {
            values.put(1382, "0:0|" + links + ";");
        }
        return values;
    }

    /** The highest high (index 2) or lowest low (3) of the last days of the bars. */
    private static double extreme(List<double[]> bars, int days, int index) {
        double found = bars.get(bars.size() - 1)[index];
        for (int i = bars.size() - days; i < bars.size(); i++) {
            found = index == 2 ? Math.max(found, bars.get(i)[index]) : Math.min(found, bars.get(i)[index]);
        }
        return found;
    }

    /** The fund flow of the day and of the days before it: each earlier day's turnover at its close, signed by the close's move. */
    static double cumFundFlow(Market.Instrument instrument, List<double[]> bars, int days) {
        double flow = fundFlow(instrument);
        for (int i = bars.size() - days; i < bars.size() - 1; i++) {
            double[] bar = bars.get(i);
            flow += (bar[4] < bars.get(i - 1)[4] ? -1 : 1) * bar[4] * bar[5];
        }
        return flow;
    }

    /** The relative strength index of the last days' closes: 100 - 100 / (1 + mean gain / mean loss). */
    static double rsi(List<double[]> bars, int days) {
        double gain = 0;
        double loss = 0;
        for (int i = bars.size() - days; i < bars.size(); i++) {
            double move = bars.get(i)[4] - bars.get(i - 1)[4];
            gain += Math.max(move, 0);
            loss += Math.max(-move, 0);
        }
        return loss == 0 ? 100 : 100 - 100 / (1 + gain / loss);
    }

    /**
     * The codes of a list: an index's constituents (the stand-in's HK or US stocks), the local indices
     * for M#LIDX.HK, the industry indices for M#IND.HK, the indices outside HK for the world lists
     * (M#/WRLD, M#/CLS.WRLD) and every index for the other "M#" lists the index pages ask for; null
     * for any other code.
     */
    private List<String> members(String code) {
        Market.Instrument index = market.find(code);
        if (index != null && index.type.equals("FUT")) {
            return Collections.singletonList(monthCode(index));
        }
        boolean isIndex = index != null && index.type.equals("INDEX");
        if (!isIndex && !code.startsWith("M#")) {
            return null;
        }
        List<String> codes = new ArrayList<>();
        for (Market.Instrument member : market.all()) {
            if (isIndex ? member.code.endsWith(Market.US_INDICES.getOrDefault(index.code, ".HK")) && (member.type.equals("EQTY") || member.type.equals("ETF"))
                    : member.type.equals("INDEX") && (code.contains("IND.") ? Market.INDUSTRY_INDICES.contains(member.code)
                    : code.contains("WRLD") ? !member.code.startsWith(".HS")
                    : !code.contains("LIDX") || member.code.startsWith(".HS") && !Market.INDUSTRY_INDICES.contains(member.code))) {
                codes.add(member.code);
            }
        }
        return codes;
    }

    /**
     * The grey-market list: per language "id=pageNo code name dd/MM/yyyy;..." for every grey
     * instrument, its exchange code the page number and its first trading day a week ahead.
     */
    private Map<Integer, String> greyMarkets() {
        StringBuilder entries = new StringBuilder();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("dd/MM/yyyy", Locale.US);
        day.setTimeZone(Market.ZONE);
        String listing = day.format(new java.util.Date(Market.startTime + 7 * 86400000L));
        int id = 0;
        for (Market.Instrument instrument : market.all()) {
            if (instrument.type.equals("GREY")) {
                String code = instrument.code.substring(0, instrument.code.indexOf('.'));
                entries.append(++id).append('=').append(code).append(' ').append(code).append(' ')
                        .append(instrument.name).append(' ').append(listing).append(';');
            }
        }
        Map<Integer, String> values = new LinkedHashMap<>();
        values.put(451, entries.toString());
        values.put(452, entries.toString());
        return values;
    }

    /**
     * The month contract that a futures code ("HSIc1", the first month) stands for, as HKEX codes
     * it ("HSIZ6": month letter, year digit): the futures server's contracts expire this month.
     */
    private static String monthCode(Market.Instrument future) {
        Calendar now = Calendar.getInstance();
        return future.code.replace("c1", "") + "FGHJKMNQUVXZ".charAt(now.get(Calendar.MONTH)) + now.get(Calendar.YEAR) % 10;
    }

    /** The instrument of a code: a month contract's is its futures contract. */
    private Market.Instrument find(String code) {
        for (Market.Instrument future : market.all()) {
            if (future.type.equals("FUT") && monthCode(future).equals(code)) {
                return future;
            }
        }
        return market.find(code);
    }

    /** A list value: "total:offset|code,code,...". */
    private static String codeList(List<String> codes) {
        return codes.size() + ":0|" + String.join(",", codes);
    }

    /**
     * A stock list the market has no instrument for: its name; nothing for an unknown code. A
     * list's codes, like an index's, follow in its updates, once the page that asked holds it.
     */
    private Map<Integer, String> list(String code) {
        String name = code.contains("LIDX") ? "LOCAL INDICES" : code.contains("IND.") ? "HSI INDUSTRY INDICES" : "WORLD INDICES";
        return members(code) != null ? Collections.singletonMap(401, name) : Collections.<Integer, String>emptyMap();
    }

    /** Whether buys of the instrument (a stock or fund of the quota's market) use the quota. */
    private static boolean usesQuota(Market.Instrument instrument, String code) {
        return instrument.code.endsWith(QUOTAS.get(code)) && (instrument.type.equals("EQTY") || instrument.type.equals("ETF"));
    }

    /**
     * A daily quota so far: the amount used (304, the turnover of the stocks that use it), the
     * balance (202, the daily quota less the used amount) and the percent remaining (2371); the
     * balance (2113) and the used amount (2320) again in millions, as the AH board's quota boxes
     * read them (the app takes 2113 as an int, UCBalanceBoxView prints the used amount as one).
     */
    private Map<Integer, String> quota(String code) {
        double daily = QUOTAS.get(code).equals(".HK") ? SOUTHBOUND_QUOTA : NORTHBOUND_QUOTA;
        double used = 0;
        for (Market.Instrument instrument : market.all()) {
            used += usesQuota(instrument, code) ? instrument.turnover : 0;
        }
        Map<Integer, String> values = new LinkedHashMap<>();
        values.put(304, number(Market.round(used)));
        values.put(202, String.valueOf(Math.round(daily - used)));
        values.put(2371, number(Market.round((daily - used) / daily * 100)));
        values.put(2113, String.valueOf(Math.round((daily - used) / 1e6)));
        values.put(2320, String.valueOf(Math.round(used / 1e6)));
        return values;
    }

    /** A board's turnover so far (304): that of the instruments trading on it. */
    private Map<Integer, String> board(String code) {
        double turnover = 0;
        for (Market.Instrument instrument : market.all()) {
            turnover += BOARDS.get(code).test(instrument) ? instrument.turnover : 0;
        }
        return Collections.singletonMap(304, number(Market.round(turnover)));
    }

    /** The fund flow: the turnover of the day's trades at an uptick or level less that at a downtick (the ticks' B and S). */
    private static double fundFlow(Market.Instrument instrument) {
        double flow = 0;
        List<double[]> trades = instrument.trades;
        for (int i = 0; i < trades.size(); i++) {
            double[] trade = trades.get(i);
            flow += (i > 0 && trade[1] < trades.get(i - 1)[1] ? -1 : 1) * trade[1] * trade[2];
        }
        return flow;
    }

    /** The instrument's day so far: prices, volume, depth and its last trades. */
    private static Map<Integer, String> prices(Market.Instrument instrument) {
        Map<Integer, String> values = new LinkedHashMap<>();
        values.put(303, number(instrument.last));
        values.put(322, number(instrument.open));
        values.put(301, number(instrument.high));
        values.put(302, number(instrument.low));
        values.put(202, String.valueOf(instrument.volume));
        values.put(304, number(instrument.turnover));
        values.put(273, String.valueOf(instrument.trades.size()));
        values.put(2260, number(Market.round(fundFlow(instrument))));
        // The fund flow again as field 1860 (the index lists' AFE FF) and the trade date, the market's day.
        values.put(1860, values.get(2260));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(Market.ZONE);
        values.put(1201, day.format(new Date(Market.startTime)));
        // Market status 'P' (80): trading.
        values.put(2128, "80");
        if (instrument.type.equals("INDEX")) {
            return values;
        }
        // Depth: the best bid and ask (310, 309) and the levels below them, each with its queue
        // ("volume:orders", bid 1371-1375, ask 1376-1380), sized from the lot.
        int[] bidIds = {310, 365, 366, 367, 368};
        int[] askIds = {309, 361, 362, 363, 364};
        for (int level = 0; level < LEVELS; level++) {
            double step = instrument.tickSize() * level;
            long volume = (long) instrument.lotSize * (10 + 7 * level);
            values.put(bidIds[level], number(Market.round(instrument.bid() - step)));
            values.put(askIds[level], number(Market.round(instrument.ask() + step)));
            values.put(1371 + level, volume + ":" + (2 + level));
            values.put(1376 + level, (volume + instrument.lotSize) + ":" + (3 + level));
        }
        values.put(252, String.valueOf((long) instrument.lotSize * 10));
        values.put(253, String.valueOf((long) instrument.lotSize * 11));
        // The last four trades, newest first: prices 506-509, quantities 267-270.
        List<double[]> trades = instrument.trades;
        for (int i = 0; i < 4 && i < trades.size(); i++) {
            double[] trade = trades.get(trades.size() - 1 - i);
            values.put(506 + i, number(trade[1]));
            values.put(267 + i, String.valueOf((long) trade[2]));
        }
        return values;
    }

    private static String number(double value) {
        return String.format(Locale.US, "%.3f", value).replaceFirst("\\.?0+$", "");
    }
}
