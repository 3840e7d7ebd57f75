package stubs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in's market: its instruments, whose prices it moves itself every second, with each
 * instrument's trades of the day. Every service reads its prices here.
 */
public final class Market {
    /** One instrument: code as the app writes it ("700.HK", ".HSI", "HSIc1"), and its day so far. */
    public static final class Instrument {
        public final String code;
        public final String name;
        public final String type;
        public final int lotSize;
        public final double prevClose;
        public volatile double open;
        public volatile double last;
        public volatile double high;
        public volatile double low;
        public volatile long volume;
        public volatile double turnover;
        /** Trades of the day: time (ms), price, quantity. */
        public final List<double[]> trades = new CopyOnWriteArrayList<>();

        Instrument(String code, String name, String type, int lotSize, double prevClose) {
            this.code = code;
            this.name = name;
            this.type = type;
            this.lotSize = lotSize;
            this.prevClose = prevClose;
            this.open = this.last = this.high = this.low = prevClose;
        }

        public double tickSize() {
            for (double[] band : SPREADS) {
                if (last < band[1]) {
                    return band[2];
                }
            }
            return 1;
        }

        public double bid() {
            return round(last - tickSize());
        }

        public double ask() {
            return round(last + tickSize());
        }

        public double change() {
            return round(last - prevClose);
        }

        /**
         * Daily bars (day start ms, open, high, low, close, volume), oldest first: the days before
         * today, a walk that ends at the previous close (the same for every call), then today.
         */
        public List<double[]> dailyBars(int days) {
            Random walk = new Random(code.hashCode());
            List<double[]> bars = new ArrayList<>();
            Calendar day = Calendar.getInstance(ZONE);
            day.setTimeInMillis(startTime);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            bars.add(new double[] {day.getTimeInMillis(), open, high, low, last, volume});
            double close = prevClose;
            while (bars.size() <= days) {
                do {
                    day.add(Calendar.DAY_OF_MONTH, -1);
                } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
                double dayOpen = round(close * (1 + (walk.nextDouble() - 0.5) * 0.04));
                double spread = Math.abs(close - dayOpen) + close * 0.01 * walk.nextDouble();
                bars.add(0, new double[] {day.getTimeInMillis(), dayOpen, round(Math.max(dayOpen, close) + spread / 2),
                        round(Math.min(dayOpen, close) - spread / 2), close, (long) lotSize * (200 + walk.nextInt(2000))});
                close = dayOpen;
            }
            return bars;
        }

        synchronized void trade(double price, long quantity, long time) {
            last = round(price);
            high = Math.max(high, last);
            low = Math.min(low, last);
            volume += quantity;
            turnover += last * quantity;
            trades.add(new double[] {time, last, quantity});
        }
    }

    /** The market's time zone (Hong Kong): the configs, CSV times and trading days use it. */
    public static final int ZONE_HOURS = 8;
    /** The index that each futures contract is on (its cash market). */
    public static final Map<String, String> UNDERLYING = Map.of("HSIc1", ".HSI", "HCEIc1", ".HSCE");
    /** The US indices: the code suffix of their constituents (HK indices have the HK stocks). */
    public static final Map<String, String> US_INDICES = Map.of(".IXIC", ".O", ".NYA", ".N");
    /** The HSI's industry indices. */
    public static final List<String> INDUSTRY_INDICES = List.of(".HSNF", ".HSNU", ".HSNP", ".HSNC");
    /** Names in Traditional and Simplified Chinese (quote fields 402 and 423) by code; the others keep their name. */
    public static final Map<String, String[]> LOCAL_NAMES = Map.ofEntries(
            Map.entry("700.HK", new String[] {"騰訊控股", "腾讯控股"}), Map.entry("5.HK", new String[] {"滙豐控股", "汇丰控股"}),
            Map.entry("1.HK", new String[] {"長和", "长和"}), Map.entry("388.HK", new String[] {"香港交易所", "香港交易所"}),
            Map.entry("941.HK", new String[] {"中國移動", "中国移动"}), Map.entry("2800.HK", new String[] {"盈富基金", "盈富基金"}),
            Map.entry("9988.HK", new String[] {"阿里巴巴-SW", "阿里巴巴-SW"}), Map.entry("1299.HK", new String[] {"友邦保險", "友邦保险"}),
            Map.entry(".HSI", new String[] {"恒生指數", "恒生指数"}), Map.entry(".HSCE", new String[] {"國企指數", "国企指数"}),
            Map.entry(".HSTECH", new String[] {"恒生科技指數", "恒生科技指数"}),
            Map.entry(".SSEA", new String[] {"上證A股", "上证A股"}), Map.entry(".SSEC", new String[] {"上證綜合指數", "上证综合指数"}),
            Map.entry(".CSI300", new String[] {"滬深300", "沪深300"}), Map.entry(".SZSC1", new String[] {"深證成指", "深证成指"}),
            Map.entry(".SZS100", new String[] {"深證100", "深证100"}), Map.entry(".CHINEXTP", new String[] {"創業板指", "创业板指"}),
            Map.entry("HSIc1", new String[] {"恒指期貨", "恒指期货"}), Map.entry("HCEIc1", new String[] {"國指期貨", "国指期货"}),
            Map.entry(".IXIC", new String[] {"納斯達克綜合指數", "纳斯达克综合指数"}),
            Map.entry(".NYA", new String[] {"紐約證交所綜合指數", "纽约证交所综合指数"}), Map.entry("AAPL.O", new String[] {"蘋果", "苹果"}),
            Map.entry("600519.SS", new String[] {"貴州茅台", "贵州茅台"}), Map.entry("1.SZ", new String[] {"平安銀行", "平安银行"}));
    public static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");
    /**
     * By code: earnings, dividend and book value per share, and the shares issued (the quote's EPS,
     * DPS and issued shares, and with the price its PE, yield, PBOOK and market cap).
     */
    public static final Map<String, double[]> PER_SHARE = Map.of("700.HK", new double[] {20.2, 3.4, 105.6, 9.2e9},
            "5.HK", new double[] {6.1, 3.9, 55.2, 17.9e9}, "1.HK", new double[] {4.8, 2.2, 127.3, 3.83e9},
            "388.HK", new double[] {10.3, 9.1, 38.9, 1.27e9}, "941.HK", new double[] {6.5, 4.9, 61.0, 21.4e9},
            "9988.HK", new double[] {5.9, 0.8, 66.4, 19.4e9}, "1299.HK", new double[] {3.3, 1.3, 27.1, 11.0e9});
    /** The spread table (its code is 1): price from, price to, tick. */
    public static final double[][] SPREADS = {{0, 10, 0.01}, {10, 100, 0.05}, {100, 500, 0.1}, {500, 1000, 0.5}, {1000, 1e9, 1}};
    /** The brokers of the exchange: English name, then their broker numbers. */
    public static final String[][] BROKERS = {{"Loopback Securities", "1001", "1002"}, {"Stand-in Capital", "2040"},
            {"Demo Brokerage", "3125", "3126", "3127"}};
    /**
     * New issues announced for the grey market that do not trade there yet: their code, name, lot
     * size and reference (offer) price, which no trade moves.
     */
    public static final List<Instrument> NEW_ISSUES = List.of(new Instrument("2889.PM", "NEWTECH HOLDINGS", "GREY", 1000, 8.8));
    /** When the market started: its day so far (a trade a minute before, then a trade a second) runs from here. */
    public static final long startTime = System.currentTimeMillis();

    /** Listeners told after each price move. */
    public interface Listener {
        void onTrade(Instrument instrument);
    }

    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random(7);
    private ScheduledExecutorService ticker;

    public Market() {
        add("700.HK", "TENCENT", "EQTY", 100, 380.2);
        add("5.HK", "HSBC HOLDINGS", "EQTY", 400, 62.35);
        add("1.HK", "CKH HOLDINGS", "EQTY", 500, 41.5);
        add("388.HK", "HKEX", "EQTY", 100, 265.4);
        add("941.HK", "CHINA MOBILE", "EQTY", 500, 71.05);
        add("2800.HK", "TRACKER FUND", "ETF", 500, 18.9);
        add("9988.HK", "BABA-SW", "EQTY", 100, 78.6);
        add("1299.HK", "AIA", "EQTY", 200, 55.3);
        add(".HSI", "HANG SENG INDEX", "INDEX", 1, 17650);
        add(".HSCE", "HS CHINA ENT", "INDEX", 1, 6240);
        add(".HSTECH", "HS TECH INDEX", "INDEX", 1, 3850);
        // The industry indices of the HSI (the index page's HSI Industry list).
        add(".HSNF", "HSI FINANCE", "INDEX", 1, 36420);
        add(".HSNU", "HSI UTILITIES", "INDEX", 1, 35180);
        add(".HSNP", "HSI PROPERTIES", "INDEX", 1, 16850);
        add(".HSNC", "HSI COMMERCE & IND", "INDEX", 1, 10960);
        // The mainland indices of the AH board.
        add(".SSEA", "SSE A SHARE", "INDEX", 1, 3340);
        add(".SSEC", "SSE COMPOSITE", "INDEX", 1, 3190);
        add(".CSI300", "CSI 300", "INDEX", 1, 3720);
        add(".SZSC1", "SZSE COMPONENT", "INDEX", 1, 10350);
        add(".SZS100", "SZSE 100", "INDEX", 1, 4410);
        add(".CHINEXTP", "CHINEXT PRICE", "INDEX", 1, 2150);
        add("HSIc1", "HSI FUTURES", "FUT", 1, 17660);
        add("HCEIc1", "HSCEI FUTURES", "FUT", 1, 6245);
        // The US indices of the US board.
        add(".IXIC", "NASDAQ COMPOSITE", "INDEX", 1, 16800);
        add(".NYA", "NYSE COMPOSITE", "INDEX", 1, 17900);
        add("AAPL.O", "APPLE", "EQTY", 1, 189.5);
        add("IBM.N", "IBM", "EQTY", 1, 168.2);
        add("600519.SS", "KWEICHOW MOUTAI", "EQTY", 100, 1688);
        add("1.SZ", "PING AN BANK", "EQTY", 100, 10.52);
        // Grey market (pre-listing) trading of a new issue, before its first day on the exchange.
        add("2888.PM", "NEWCO GROUP", "GREY", 500, 12.5);
        // The morning so far: a trade a minute for the two hours before the start.
        for (long time = startTime - 120 * 60000L; time < startTime; time += 60000L) {
            tick(time);
        }
    }

    private void add(String code, String name, String type, int lotSize, double prevClose) {
        instruments.put(code, new Instrument(code, name, type, lotSize, prevClose));
    }

    /** Adds an instrument (the info server adds the warrants it links); the one there when the code is taken. */
    public synchronized Instrument addInstrument(String code, String name, String type, int lotSize, double prevClose) {
        instruments.putIfAbsent(code, new Instrument(code, name, type, lotSize, prevClose));
        return instruments.get(code);
    }

    public Instrument find(String code) {
        if (code == null) {
            return null;
        }
        Instrument instrument = get(code);
        if (instrument == null) {
            // "00700", "/0700.HK" or "700" is the HK code 700.HK; "600519.SS1" is 600519.SS.
            String key = code.replaceFirst("^(M#)?/?", "").replaceFirst("^0+(?=\\d)", "").replaceFirst("\\.(SS|SZ)[01]$", ".$1");
            instrument = get(key.contains(".") || key.isEmpty() ? key : key + ".HK");
        }
        return instrument;
    }

    /** The instrument (or announced issue) of a code in any case ("HSIC1" is HSIc1), as the exchange's codes are. */
    private Instrument get(String code) {
        Instrument instrument = instruments.get(code);
        if (instrument == null) {
            List<Instrument> known = all();
            known.addAll(NEW_ISSUES);
            for (Instrument other : known) {
                if (other.code.equalsIgnoreCase(code)) {
                    return other;
                }
            }
        }
        return instrument;
    }

    public List<Instrument> all() {
        return new ArrayList<>(instruments.values());
    }

    /** Instruments whose code or name contains the text (case-insensitive). */
    public List<Instrument> search(String text) {
        String key = text == null ? "" : text.trim().toUpperCase(Locale.ROOT).replaceFirst("^0+(?=.)", "");
        List<Instrument> found = new ArrayList<>();
        for (Instrument instrument : instruments.values()) {
            if (instrument.code.toUpperCase(Locale.ROOT).contains(key) || instrument.name.contains(key)) {
                found.add(instrument);
            }
        }
        return found;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** One random trade per instrument, within 2% of its previous close. */
    public void tick() {
        tick(System.currentTimeMillis());
    }

    private void tick(long now) {
        for (Instrument instrument : instruments.values()) {
            double step = instrument.tickSize() * (random.nextInt(5) - 2);
            double price = Math.max(instrument.prevClose * 0.98, Math.min(instrument.prevClose * 1.02, instrument.last + step));
            long quantity = (long) instrument.lotSize * (1 + random.nextInt(20));
            instrument.trade(price, quantity, now);
            for (Listener listener : listeners) {
                listener.onTrade(instrument);
            }
        }
    }

    synchronized void startTicking() {
        if (ticker == null) {
            tick();
            ticker = Executors.newSingleThreadScheduledExecutor(StandIn.daemon("StandInMarket"));
            ticker.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
        }
    }

    public static double round(double price) {
        return Math.round(price * 1000) / 1000.0;
    }
}
