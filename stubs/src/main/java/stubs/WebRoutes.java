package stubs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.fix.FieldId;
import app.fix.FixConstants;
import app.fix.MessageType;
import app.model.NewsCategory;
import app.sync.SessionListener;
import app.types.FundamentalSection;

/**
 * A stand-in for the broker's web servers: the start-up configs (each in the layout its parser in
 * app/config2 or WebResponseHandler reads, every host this machine's stand-in), the public-IP
 * check, the info data pages (charts, ticks, bars, news, stock lookup and lists, price levels,
 * fundamentals) and the pages the app opens in web views. Every reply is made from the market and
 * the request.
 */
final class WebRoutes {
    static final String HOST = "127.0.0.1";
    static final String WEB = "http://" + HOST + ":" + StandIn.HTTP_PORT;
    /** The same routes over https (ChartURL, EServiceURL). */
    static final String WEB_HTTPS = "https://" + HOST + ":" + StandIn.HTTPS_PORT;
    /** The AES key of the e-service link (EServiceFragment), to read who opens the page. */
    private static final String ESERVICE_KEY = "AES_KEY_PLACEHOLDER_0123456789AB";
    private static final String TRADE_PERIODS = "930-1200|1300-1600";
    private static final String VERSION = "1.0.0";
    /** The rank types of the ranking board: code, name, the label of the value ranked (InfoServer sorts by it). */
    static final String[][] RANKS = {{"CUM_FF_5D", "5-Day Fund Flow", "AFE FF 5D"}, {"CUM_FF_10D", "10-Day Fund Flow", "AFE FF 10D"},
            {"VOL_REVIEW", "Most Active", "Volume"}, {"RSI_GAIN", "RSI Gainers", "RSI14"}, {"RSI_LOSS", "RSI Losers", "RSI14"}};

    private interface Route {
        byte[] reply(Map<String, String> query, HttpExchange exchange) throws IOException;
    }

    private final Market market;
    private final Map<String, Route> routes = new HashMap<>();

    private WebRoutes(Market market) {
        this.market = market;
        routes.put("/checkip", (q, x) -> text(x.getRemoteAddress().getAddress().getHostAddress()));
        routes.put("/config/config_info_srv.xml", (q, x) -> infoConfig());
        routes.put("/config/def_template.xml", (q, x) -> template());
        routes.put("/config/spreadtable.csv", (q, x) -> spreadTable());
        routes.put("/config/config_info_tr.xml", (q, x) -> tradeInfo());
        routes.put("/config/config_info_news.xml", (q, x) -> newsConfig());
        routes.put("/config/ricmapping.csv", (q, x) -> ricMapping());
        routes.put("/config/config_trade_srv.xml", (q, x) -> tradeConfig());
        routes.put("/config/config_futures_srv.xml", (q, x) -> sessionConfig(StandIn.FUTURES_PORT));
        routes.put("/config/config_stockopts_srv.xml", (q, x) -> sessionConfig(StandIn.STOCK_OPTS_PORT));
        routes.put("/config/config_wlprofile.xml", (q, x) -> watchlistProfiles());
        routes.put("/config/advertisement.xml", (q, x) -> advertisements());
        routes.put("/config/announcement.txt", (q, x) -> announcement());
        routes.put("/config/notice.xml", (q, x) -> notice());
        routes.put("/config/icconfig.xml", (q, x) -> icConfig());
        routes.put("/config/brokername.csv", (q, x) -> brokerNames());
        routes.put("/config/solrotix.xml", (q, x) -> rankBoards());
        routes.put("/mobile/chart.aspx", (q, x) -> chart(q));
        routes.put("/adv.png", (q, x) -> png(market.find(q.get("item")), 320, 100, 0, 1, false, 0));
        routes.put("/mobile/securenewsheadline.aspx", (q, x) -> newsList(q));
        routes.put("/mobile/newsstory.aspx", (q, x) -> newsStory(q.get("pnac")));
        routes.put("/mobile/performancemetric.aspx", (q, x) -> performance(q));
        routes.put("/iphone/stocklookup.asp", (q, x) -> stockLookup(q));
        routes.put("/mobile/ssalltlproxy.aspx", (q, x) -> "TRAN".equals(q.get("cmd")) ? ticks(q) : intraday(q));
        routes.put("/mobile/ssts1proxy.aspx", (q, x) -> dailyBars(q));
        routes.put("/mobile/stocklookuphandler.dll", (q, x) -> stockList(q));
        routes.put("/mobile/quotehandler.dll", (q, x) -> priceLevels(q));
        routes.put("/fundamental/fundamentalhandler", (q, x) -> fundamentals(q));
        routes.put("/mobile/watchlist.aspx", (q, x) -> watchlist(q));
        routes.put("/i-trade/streaming/streamresetpassword", (q, x) -> resetPassword(q));
        routes.put("/i-trade/xml/xmlitradehandler", (q, x) -> resetPasswordXml(x));
    }

    static void register(HttpServer http, Market market) {
        WebRoutes web = new WebRoutes(market);
        http.createContext("/", web::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        Route route = routes.get(path);
        byte[] body;
        try {
            body = route != null ? route.reply(query, exchange) : page(exchange.getRequestURI().getPath(), query);
        } catch (IOException | RuntimeException | LinkageError e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String start = new String(body, 0, Math.min(body.length, 5), StandardCharsets.ISO_8859_1);
        String type = start.startsWith("<?xml") ? "text/xml" : start.startsWith("<!") ? "text/html"
                : start.startsWith("\u0089PNG") ? "image/png" : "text/plain";
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The start-up configs.

    private byte[] infoConfig() {
        StringBuilder codes = new StringBuilder();
        for (Market.Instrument instrument : instruments("EQTY", "ETF")) {
            codes.append(codes.length() > 0 ? "," : "").append(instrument.code);
        }
        return xml("<ConfigInfoSvr>" + el("Domain", HOST) + el("Port", StandIn.INFO_PORT) + el("TimeZone", Market.ZONE_HOURS)
                + el("AppBaseVersion", VERSION) + el("AppLatestVersion", VERSION) + el("AppUpdateURL", WEB + "/update.html")
                + el("AutoLogon", "true") + el("TLog", "true") + el("WebChartData", WEB) + el("Watchlist", codes)
                + "</ConfigInfoSvr>");
    }

    /** The hot keys of the STS template: one key a page. */
    private static byte[] template() {
        String[] pages = {"Quote", "Ticket", "Orders", "Portfolio"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            sb.append('F').append(i + 1).append('=').append(pages[i]).append('\n');
        }
        return text(sb.toString());
    }

    private static byte[] spreadTable() {
        StringBuilder sb = new StringBuilder();
        for (double[] band : Market.SPREADS) {
            sb.append("1,").append(num(band[0])).append(',').append(num(band[1])).append(',').append(num(band[2])).append('\n');
        }
        return text(sb.toString());
    }

    /**
     * The lists of the equity boards, whose rows are their constituents: the HK indices (group 1), the
     * US indices in their exchange's groups, delayed (211 Nasdaq, 212 NYSE) and realtime (201, 202).
     */
    private byte[] tradeInfo() {
        StringBuilder sb = new StringBuilder("<TradeInfo>");
        for (Market.Instrument instrument : instruments("INDEX")) {
            int[] groups = instrument.code.startsWith(".HS") ? new int[] {1}
                    : instrument.code.equals(".IXIC") ? new int[] {211, 201} : instrument.code.equals(".NYA") ? new int[] {212, 202} : new int[0];
            for (int group : groups) {
                sb.append("<Item symbol=\"").append(esc(instrument.code)).append("\" name=\"").append(esc(instrument.name))
                        .append("\" group=\"").append(group).append("\"/>");
            }
        }
        return xml(sb.append("</TradeInfo>").toString());
    }

    private static byte[] newsConfig() {
        StringBuilder sb = new StringBuilder("<NewsConfig>");
        for (NewsCategory category : new NewsCategory[] {NewsCategory.All, NewsCategory.AFEAlert}) {
            sb.append("<Group category=\"").append(category.name()).append("\"><Name id=\"en\">")
                    .append(category == NewsCategory.All ? "All News" : "Alerts").append("</Name></Group>");
        }
        return xml(sb.append("</NewsConfig>").toString());
    }

    /** Index codes without their leading dot ("HSI" for ".HSI"). */
    private byte[] ricMapping() {
        StringBuilder sb = new StringBuilder();
        for (Market.Instrument instrument : instruments("INDEX")) {
            sb.append(instrument.code.substring(1)).append(',').append(instrument.code).append('\n');
        }
        return text(sb.toString());
    }

    /** The server config (ServerConfigParser) with its TradeConfig block (TradeConfigParser). */
    private byte[] tradeConfig() {
        StringBuilder sb = new StringBuilder("<Config>");
        String[] servers = {"Loopback", "Loopback (backup)"};
        for (int i = 0; i < servers.length; i++) {
            // The parser opens a server on its attributes: each has its id.
            sb.append("<TradeServer id=\"").append(i + 1).append("\">").append(el("ServerName", servers[i]))
                    .append(el("ServerWeb", WEB)).append(el("ServerStream", WEB)).append(el("IsWebSocket", "false"))
                    .append("</TradeServer>");
        }
        sb.append(el("TradeHost", WEB)).append(el("Login", WEB + SessionListener.LOGIN_PATH))
                .append(el("LoginG2Stream", WEB + SessionListener.STREAM_PATH))
                .append(el("ReqG2", WEB + SessionListener.REQUEST_PATH))
                .append(el("ChartURL", WEB_HTTPS)).append(el("StockURL", WEB))
                .append(el("DefaultURL", WEB + "/i-trade/streaming/streamResetPassword"))
                .append(el("ResetPassword", WEB + "/i-trade/streaming/streamResetPassword"))
                .append(el("RegDeviceFallback", WEB + "/i-trade/regDevice.jsp"))
                .append(el("AdvertisementURL", WEB + "/config/advertisement.xml"))
                .append(el("ReportAProblem", "support@" + HOST))
                .append(el("EServiceURL", WEB_HTTPS + "/eservice.html")).append(el("OpenAccURL", WEB + "/openaccount.html"))
                .append(el("AINewsURL", WEB)).append(el("AIChatURL", WEB))
                .append(el("RegSoftTokenURL", WEB + "/regsofttoken.html"))
                .append(el("G2FFDomain", HOST)).append(el("G2FFPort", StandIn.FUTURES_PORT))
                .append(el("CCOGInfoDomain", HOST)).append(el("CCOGInfoPort", StandIn.INFO_PORT))
                .append(el("EnableFundSub", "true")).append(el("enableTLOBuyOrder", "true"))
                .append(el("enableBKOBuyOrder", "true")).append(el("AllowGTD", "true"))
                .append(el("SyncOrderBookWaitTime", 3)).append(el("TimeZone", "GMT+" + Market.ZONE_HOURS))
                .append(el("InfoGreyMktDemoCode", String.join(",", Market.NEW_ISSUES.stream().map(i -> i.code.replace(".PM", "")).toArray(String[]::new))));
        for (String lang : new String[] {"EN", "TW", "CN"}) {
            for (String page : new String[] {"Disclaimer", "Contact", "PeriodInfo", "OTPByPassTC"}) {
                String file = page.equals("OTPByPassTC") ? "otpbypass" : page.toLowerCase(Locale.ROOT);
                sb.append('<').append(page).append(" id=\"").append(lang).append("\">").append(WEB).append("/ProductResource/")
                        .append(file).append(lang).append(".html</").append(page).append('>');
            }
        }
        sb.append("<TradeConfig premium=\"T\" restricted=\"F\" maxValue=\"0\">")
                .append(el("StreamPath", SessionListener.STREAM_PATH))
                .append(el("TradePeriods", TRADE_PERIODS));
        int position = 1;
        for (Market.Instrument future : instruments("FUT")) {
            sb.append("<Futures position=\"").append(position++).append("\" code=\"").append(esc(future.code))
                    .append("\" underlying=\"").append(esc(Market.UNDERLYING.get(future.code))).append("\"><Title lang=\"en\">")
                    .append(esc(future.name)).append("</Title></Futures>");
        }
        for (FundamentalSection section : FundamentalSection.values()) {
            if (section != FundamentalSection.None) {
                sb.append("<Fundamental section=\"").append(section.name()).append("\" index=\"").append(section.ordinal() - 1)
                        .append("\"><Source lang=\"en\">").append(section.name().replaceAll("(?<=[a-z])(?=[A-Z])", " "))
                        .append("</Source></Fundamental>");
            }
        }
        sb.append(el("InfoUrl", WEB)).append(el("TradeUrl", WEB)).append(el("NewsUrl", WEB)).append(el("ChartUrl", WEB));
        return xml(sb.append("</TradeConfig></Config>").toString());
    }

    /** A futures or stock-options session server (FuturesParser). */
    private static byte[] sessionConfig(int port) {
        String server = HOST + ":" + port;
        return xml("<FuturesConfig>" + el("Code", "HK") + el("Host", HOST) + el("Port", port) + el("AltHost", HOST)
                + el("AltPort", port) + el("StreamHost", server) + el("HistoryHost", WEB) + el("IntradayHost", WEB)
                + el("Server", server) + el("BackupServer", server) + "</FuturesConfig>");
    }

    /** One predefined list a kind of instrument (WatchlistProfileParser: ID before Type). */
    private byte[] watchlistProfiles() {
        StringBuilder sb = new StringBuilder("<WLProfiles>");
        String[][] kinds = {{"HOT", "PREDEFINED", "Hot Stocks", "EQTY"}, {"INDEX", "INDEX", "Indices", "INDEX"},
                {"FUTURES", "FUTURES", "Futures", "FUT"}};
        for (String[] kind : kinds) {
            StringBuilder codes = new StringBuilder();
            for (Market.Instrument instrument : instruments(kind[3])) {
                codes.append(codes.length() > 0 ? "," : "").append(instrument.code);
            }
            sb.append("<WLProfile version=\"1\">").append(el("ID", kind[0])).append(el("Type", kind[1]))
                    .append("<Name id=\"en\">").append(kind[2]).append("</Name>").append(el("Symbols", codes))
                    .append("</WLProfile>");
        }
        return xml(sb.append("</WLProfiles>").toString());
    }

    /** The home banners: the three stocks that moved most today, each with its chart. */
    private byte[] advertisements() {
        List<Market.Instrument> movers = instruments("EQTY");
        movers.sort((a, b) -> Double.compare(Math.abs(percent(b)), Math.abs(percent(a))));
        StringBuilder sb = new StringBuilder("<Advertisements>");
        for (int i = 0; i < Math.min(3, movers.size()); i++) {
            Market.Instrument instrument = movers.get(i);
            sb.append("<Advertisement name=\"").append(esc(instrument.name)).append("\" id=\"").append(i + 1)
                    .append("\" image=\"")
                    .append(WEB).append("/adv.png?item=").append(instrument.code).append("\"/>");
        }
        return xml(sb.append("</Advertisements>").toString());
    }

    /** "#ANNOUNCEMENT=" with one |"text"} block a language (English, Traditional, Simplified). */
    private byte[] announcement() {
        StringBuilder sb = new StringBuilder();
        for (Market.Instrument index : instruments("INDEX")) {
            sb.append(sb.length() > 0 ? "; " : "").append(index.name).append(' ').append(num(index.last))
                    .append(String.format(Locale.US, " (%+.2f%%)", percent(index)));
        }
        String block = "|\"" + sb.toString().replace("\"", "'") + "\"}";
        return text("#ANNOUNCEMENT=" + block + block + block + "\n");
    }

    /** The notice text (the profile's disclaimer): one Text a language, as ResultParser reads it. */
    private byte[] notice() {
        StringBuilder sb = new StringBuilder("<Notice>");
        String[][] langs = {{"en", "EN"}, {"zh-hk", "TW"}, {"zh-cn", "CN"}};
        for (String[] lang : langs) {
            sb.append("<Text lang=\"").append(lang[0]).append("\">").append(esc(disclaimer(lang[1]))).append("</Text>");
        }
        return xml(sb.append("</Notice>").toString());
    }

    /** The disclaimer in English, Traditional (TW) or Simplified (CN) Chinese. */
    private String disclaimer(String lang) {
        int count = market.all().size();
        String since = format("yyyy-MM-dd HH:mm", Market.ZONE_HOURS, Market.startTime);
        switch (lang) {
            case "TW":
                return count + " 項產品的價格均為模擬價格，自 " + since + " 起每秒變動。";
            case "CN":
                return count + " 项产品的价格均为模拟价格，自 " + since + " 起每秒变动。";
            default:
                return "Prices of the " + count + " instruments are simulated, moved every second since " + since + ".";
        }
    }

    private byte[] icConfig() {
        // The indices' group (1), titled: the index constituents' picker lists it as a category.
        StringBuilder sb = new StringBuilder("<ICConfig><Alert group=\"1\"><Name lang=\"en\">Indices</Name>"
                + "<Name lang=\"zh-hk\">指數</Name><Name lang=\"zh-cn\">指数</Name></Alert>");
        for (Market.Instrument index : instruments("INDEX")) {
            sb.append("<Entry group=\"1\" symbol=\"").append(index.code).append("\"/>");
        }
        for (Market.Instrument stock : instruments("EQTY")) {
            sb.append("<Entry group=\"2\" symbol=\"").append(esc(stock.code)).append("\"/>");
        }
        sb.append("<Extra id=\"en\" key=\"info\">").append(market.all().size()).append(" instruments quoted by ").append(HOST)
                .append("</Extra>");
        return xml(sb.append("</ICConfig>").toString());
    }

    /** "en,tc,sc,broker,...": the Chinese names fall back to the English one. */
    /** The ranking boards (ListResultParser): one a market index, and the rank types RANKS names. */
    private byte[] rankBoards() {
        StringBuilder sb = new StringBuilder("<SolroTix>");
        for (Market.Instrument index : market.all()) {
            if (index.type.equals("INDEX")) {
                sb.append("<Board code=\"").append(esc(index.code)).append("\">");
                for (String tag : new String[] {"Name", "FullName", "ShortName"}) {
                    sb.append("<").append(tag).append(" lang=\"en\">").append(esc(tag.equals("ShortName") ? index.code.substring(1) : index.name))
                            .append("</").append(tag).append(">");
                }
                sb.append("</Board>");
            }
        }
        for (String[] rank : RANKS) {
            sb.append("<Rank code=\"").append(rank[0]).append("\"><Name lang=\"en\">").append(rank[1])
                    .append("</Name><RankLabel lang=\"en\">").append(rank[2]).append("</RankLabel></Rank>");
        }
        return xml(sb.append("</SolroTix>").toString());
    }

    private static byte[] brokerNames() {
        StringBuilder sb = new StringBuilder();
        for (String[] broker : Market.BROKERS) {
            sb.append(broker[0]).append(",,");
            for (int i = 1; i < broker.length; i++) {
                sb.append(',').append(broker[i]);
            }
            sb.append('\n');
        }
        return text(sb.toString());
    }

    // The info data pages.

    /**
     * The chart image: today's minute bars for a day range of 1, else the daily bars of the range,
     * drawn as the chart type asks (0 a line of the closes, 1 bars, 2 candlesticks).
     */
    private byte[] chart(Map<String, String> q) throws IOException {
        if ("0".equals(q.get("format"))) {
            return chartBar(market.find(q.get("item")));
        }
        int scheme = integer(q.get("colorscheme"), 0);
        return png(market.find(q.get("item")), integer(q.get("width"), 300),
                integer(q.get("height"), 160) + integer(q.get("volheight"), 40), integer(q.get("volheight"), 40),
                integer(q.get("dayrange"), 1), scheme == 3 || scheme == 10 || scheme == 23 || scheme == 24,
                integer(q.get("charttype"), 0), integer(q.get("ma"), 0), integer(q.get("ma2"), 0), integer(q.get("ma3"), 0));
    }

    /** The chart's data (format 0, ResultParser kind 1): the item's latest daily bar. */
    private byte[] chartBar(Market.Instrument instrument) {
        if (instrument == null) {
            return null;
        }
        List<double[]> bars = instrument.dailyBars(1);
        double[] b = bars.get(bars.size() - 1);
        return xml("<Quote code=\"" + esc(instrument.code) + "\">" + field("Date", format("yyyyMMdd", Market.ZONE_HOURS, (long) b[0]))
                + field("Open", num(b[1])) + field("High", num(b[2])) + field("Low", num(b[3])) + field("Close", num(b[4]))
                + field("Volume", num(b[5])) + "</Quote>");
    }

    private static String field(String name, String value) {
        return "<Field name=\"" + name + "\">" + esc(value) + "</Field>";
    }

    /** The prices (a line, bars or candlesticks) over volume bars, with the moving averages of the periods asked for. */
    private byte[] png(Market.Instrument instrument, int width, int height, int volumeHeight, int days, boolean dark,
            int type, int... averages) throws IOException {
        if (instrument == null) {
            return null;
        }
        width = Math.max(40, Math.min(width, 2000));
        height = Math.max(40, Math.min(height, 2000));
        volumeHeight = Math.max(0, Math.min(volumeHeight, height / 2));
        // Bars: close, volume, open, high, low.
        List<double[]> points = new ArrayList<>();
        if (days <= 1) {
            for (double[] bar : minuteBars(instrument, 60000L).values()) {
                points.add(new double[] {bar[3], bar[4], bar[0], bar[1], bar[2]});
            }
        } else {
            for (double[] bar : instrument.dailyBars(days)) {
                points.add(new double[] {bar[4], bar[5], bar[1], bar[2], bar[3]});
            }
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double top = 1;
        for (double[] p : points) {
            min = Math.min(min, type == 0 ? p[0] : p[4]);
            max = Math.max(max, type == 0 ? p[0] : p[3]);
            top = Math.max(top, p[1]);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(dark ? Color.BLACK : Color.WHITE);
        g.fillRect(0, 0, width, height);
        int priceHeight = height - volumeHeight;
        double span = max > min ? max - min : 1;
        int[] xs = new int[points.size()];
        int[] ys = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            xs[i] = points.size() > 1 ? i * (width - 1) / (points.size() - 1) : width / 2;
            ys[i] = 4 + (int) ((max - points.get(i)[0]) / span * (priceHeight - 8));
            int bar = (int) (points.get(i)[1] / top * volumeHeight);
            g.setColor(Color.GRAY);
            g.drawLine(xs[i], height - 1, xs[i], height - 1 - bar);
        }
        g.setColor(instrument.last >= instrument.prevClose ? new Color(0, 160, 0) : new Color(200, 0, 0));
        g.setStroke(new BasicStroke(2));
        if (type == 0) {
            g.drawPolyline(xs, ys, points.size());
        }
        g.setStroke(new BasicStroke(1));
        int half = Math.max(1, width / Math.max(1, points.size()) / 3);
        for (int i = 0; type != 0 && i < points.size(); i++) {
            double[] p = points.get(i);
            int open = 4 + (int) ((max - p[2]) / span * (priceHeight - 8));
            g.setColor(p[0] >= p[2] ? new Color(0, 160, 0) : new Color(200, 0, 0));
            g.drawLine(xs[i], 4 + (int) ((max - p[3]) / span * (priceHeight - 8)), xs[i], 4 + (int) ((max - p[4]) / span * (priceHeight - 8)));
            if (type == 1) {
                g.drawLine(xs[i] - half, open, xs[i], open);
                g.drawLine(xs[i], ys[i], xs[i] + half, ys[i]);
            } else {
                g.fillRect(xs[i] - half, Math.min(open, ys[i]), 2 * half + 1, Math.abs(open - ys[i]) + 1);
            }
        }
        for (int period : averages) {
            g.setColor(new Color(40 + period * 4 % 200, 120, 230));
            double sum = 0;
            int lastY = -1;
            for (int i = 0; period > 0 && i < points.size(); i++) {
                sum += points.get(i)[0] - (i >= period ? points.get(i - period)[0] : 0);
                if (i >= period - 1) {
                    int y = 4 + (int) ((max - sum / period) / span * (priceHeight - 8));
                    if (lastY >= 0) {
                        g.drawLine(xs[i - 1], lastY, xs[i], y);
                    }
                    lastY = y;
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One piece of news an instrument, newest first (ListResultParser, kind 0). */
    private byte[] newsList(Map<String, String> q) {
        Market.Instrument only = q.containsKey("name") ? market.find(q.get("name")) : null;
        Date before = parse("MM/dd/yyyy HH:mm:ss", 0, q.get("from"));
        int max = integer(q.get("max"), 50);
        String category = q.getOrDefault("categoryid", String.valueOf(NewsCategory.All.id));
        StringBuilder sb = new StringBuilder("<NewsList>");
        List<Market.Instrument> all = market.all();
        for (int i = 0, n = 0; i < all.size() && n < max; i++) {
            Market.Instrument instrument = all.get(i);
            long time = newsTime(i);
            if ((q.containsKey("name") && instrument != only) || (before != null && time >= before.getTime())) {
                continue;
            }
            n++;
            String stamp = format("yyyyMMddHHmmss", 0, time);
            sb.append("<News id=\"N").append(i).append("\" lang=\"en\" cat=\"").append(esc(category))
                    .append("\" subcat=\"\" source=\"STANDIN\" priority=\"").append(Math.abs(percent(instrument)) >= 1 ? 1 : 0)
                    .append("\" flags=\"0\" publish=\"").append(stamp).append("\" take=\"").append(stamp).append("\">")
                    .append(el("Headline", headline(instrument))).append(el("Category", category))
                    .append(el("Tag", instrument.code)).append("</News>");
        }
        return xml(sb.append("</NewsList>").toString());
    }

    /** News of instrument i came out 7 minutes after that of instrument i + 1. */
    private static long newsTime(int i) {
        return Market.startTime - (i + 1) * 7 * 60000L;
    }

    private static String headline(Market.Instrument instrument) {
        double change = percent(instrument);
        return String.format(Locale.US, "%s (%s) %s %.2f%% at %s", instrument.name, instrument.code,
                change > 0 ? "up" : change < 0 ? "down" : "unchanged", Math.abs(change), num(instrument.last));
    }

    private byte[] newsStory(String id) {
        List<Market.Instrument> all = market.all();
        int i = id != null && id.matches("N\\d+") ? Integer.parseInt(id.substring(1)) : -1;
        if (i < 0 || i >= all.size()) {
            return null;
        }
        Market.Instrument m = all.get(i);
        String story = String.format(Locale.US, "%s. %s last traded at %s, %s from the previous close of %s. Day range %s - %s,"
                        + " volume %d, turnover %s, %d trades.", headline(m), m.name, num(m.last), num(m.change()),
                num(m.prevClose), num(m.low), num(m.high), m.volume, num(Market.round(m.turnover)), m.trades.size());
        return xml("<NewsStory id=\"" + id + "\">" + el("Content", story) + "</NewsStory>");
    }

    /** The change over each period, from the daily closes (CategoryListParser). */
    private byte[] performance(Map<String, String> q) {
        Market.Instrument instrument = market.find(q.get("ric"));
        if (instrument == null) {
            return q.containsKey("ric") && q.get("ric").contains("^") ? ranking(q.get("ric")) : null;
        }
        List<double[]> bars = instrument.dailyBars(250);
        double last = bars.get(bars.size() - 1)[4];
        StringBuilder sb = new StringBuilder("<Categories>");
        String[] names = {"1D", "1W", "1M", "3M", "6M", "1Y"};
        int[] days = {1, 5, 21, 63, 125, 250};
        for (int i = 0; i < names.length; i++) {
            double then = bars.get(bars.size() - 1 - days[i])[4];
            sb.append("<Category id=\"").append(names[i]).append("\">")
                    .append(String.format(Locale.US, "%+.2f%%", (last - then) / then * 100)).append("</Category>");
        }
        return xml(sb.append("</Categories>").toString());
    }

    /**
     * A ranking "INDEX^RANK" (SolroTixFragment): the index's HK stocks, as the performance layout's
     * categories, ranked by the rank type's figure (rankFigure).
     */
    private byte[] ranking(String key) {
        String[] parts = key.split("\\^");
        Market.Instrument index = market.find(parts[0]);
        if (index == null || !index.type.equals("INDEX") || parts.length != 2) {
            return null;
        }
        List<Market.Instrument> ranked = new ArrayList<>();
        for (Market.Instrument member : market.all()) {
            if (member.code.endsWith(".HK") && (member.type.equals("EQTY") || member.type.equals("ETF"))) {
                ranked.add(member);
            }
        }
        ranked.sort(Comparator.comparingDouble((Market.Instrument i) -> -rankFigure(i, parts[1])));
        StringBuilder sb = new StringBuilder("<Categories>");
        for (Market.Instrument member : ranked) {
            sb.append("<Category id=\"").append(esc(member.code)).append("\">").append(esc(member.name)).append("</Category>");
        }
        return xml(sb.append("</Categories>").toString());
    }

    /** The figure a rank type ranks by, highest first: the fund flow of 5 or 10 days, the volume, the RSI14 (RSI_LOSS lowest first). */
    private static double rankFigure(Market.Instrument i, String rank) {
        List<double[]> bars = i.dailyBars(250);
        switch (rank) {
            case "CUM_FF_5D":
                return InfoServer.cumFundFlow(i, bars, 5);
            case "CUM_FF_10D":
                return InfoServer.cumFundFlow(i, bars, 10);
            case "RSI_GAIN":
                return InfoServer.rsi(bars, 14);
            case "RSI_LOSS":
                return -InfoServer.rsi(bars, 14);
            default:
                return i.volume;
        }
    }

    /** Instruments whose code or name hold the key, from position fromPos (SearchResultParser). */
    private byte[] stockLookup(Map<String, String> q) {
        List<Market.Instrument> found = new ArrayList<>();
        for (Market.Instrument instrument : market.search(q.get("key"))) {
            if (inMarkets(instrument, q.get("mkt"))) {
                found.add(instrument);
            }
        }
        int from = Math.max(1, integer(q.get("frompos"), 1));
        int size = Math.max(1, integer(q.get("pagesize"), 50));
        StringBuilder sb = new StringBuilder("<SearchResult total=\"").append(found.size()).append("\">");
        for (int i = from - 1; i < Math.min(found.size(), from - 1 + size); i++) {
            Market.Instrument instrument = found.get(i);
            sb.append("<Stock code=\"").append(esc(instrument.code)).append("\">");
            for (String lang : new String[] {"en", "zh-hk", "zh-cn"}) {
                sb.append("<Name lang=\"").append(lang).append("\">").append(esc(instrument.name)).append("</Name>");
            }
            sb.append("</Stock>");
        }
        return xml(sb.append("</SearchResult>").toString());
    }

    /** Trades from seqno on: code,seq,flag(B up, S down),HH,mm,ss,price,quantity (the premium layout). */
    private byte[] ticks(Map<String, String> q) {
        Market.Instrument instrument = market.find(q.get("item"));
        if (instrument == null) {
            return null;
        }
        List<double[]> trades = new ArrayList<>(instrument.trades);
        int from = Math.max(1, integer(q.get("seqno"), 1));
        int size = Math.max(1, integer(q.get("pagesize"), 1000));
        StringBuilder sb = new StringBuilder();
        for (int i = from - 1; i < Math.min(trades.size(), from - 1 + size); i++) {
            double[] trade = trades.get(i);
            boolean down = i > 0 && trade[1] < trades.get(i - 1)[1];
            sb.append(instrument.code).append(',').append(i + 1).append(',').append(down ? 'S' : 'B').append(',')
                    .append(format("HH,mm,ss", Market.ZONE_HOURS, (long) trade[0])).append(',').append(num(trade[1]))
                    .append(',').append((long) trade[2]).append('\n');
        }
        return text(sb.toString());
    }

    /** Bars of interval minutes from today's trades, after a header: ddMMyyyy,HHmm,o,h,l,c,v,turnover. */
    private byte[] intraday(Map<String, String> q) {
        Market.Instrument instrument = market.find(q.get("item"));
        if (instrument == null) {
            return null;
        }
        Map<Long, double[]> bars = minuteBars(instrument, Math.max(1, integer(q.get("interval"), 1)) * 60000L);
        StringBuilder sb = new StringBuilder("Date,Time,Open,High,Low,Close,Volume,Turnover\n");
        for (Map.Entry<Long, double[]> bar : bars.entrySet()) {
            double[] b = bar.getValue();
            sb.append(format("ddMMyyyy,HHmm", Market.ZONE_HOURS, bar.getKey())).append(',').append(num(b[0])).append(',')
                    .append(num(b[1])).append(',').append(num(b[2])).append(',').append(num(b[3])).append(',')
                    .append((long) b[4]).append(',').append(num(Market.round(b[5]))).append('\n');
        }
        return text(sb.toString());
    }

    /** Today's bars of interval ms by their start: open, high, low, close, volume, turnover. */
    private static Map<Long, double[]> minuteBars(Market.Instrument instrument, long interval) {
        Map<Long, double[]> bars = new LinkedHashMap<>();
        for (double[] trade : instrument.trades) {
            long start = (long) trade[0] / interval * interval;
            double[] bar = bars.get(start);
            if (bar == null) {
                bars.put(start, new double[] {trade[1], trade[1], trade[1], trade[1], trade[2], trade[1] * trade[2]});
            } else {
                bar[1] = Math.max(bar[1], trade[1]);
                bar[2] = Math.min(bar[2], trade[1]);
                bar[3] = trade[1];
                bar[4] += trade[2];
                bar[5] += trade[1] * trade[2];
            }
        }
        return bars;
    }

    /**
     * Daily, weekly or monthly bars from the date from: MM/dd/yyyy,o,h,l,c,v. The app asks for its
     * daily bars with a start date; a daily request without one is its minute bars (QuoteFragment).
     */
    private byte[] dailyBars(Map<String, String> q) {
        Market.Instrument instrument = market.find(q.get("item"));
        Date from = parse("MM/dd/yyyy", Market.ZONE_HOURS, q.get("from"));
        if (instrument == null || (from == null && "D".equals(q.getOrDefault("period", "D")))) {
            return intraday(q);
        }
        int days = from == null ? 250 : (int) Math.min(800, (Market.startTime - from.getTime()) / 86400000L * 5 / 7 + 1);
        String period = q.getOrDefault("period", "D");
        Map<String, double[]> bars = new LinkedHashMap<>();
        for (double[] day : instrument.dailyBars(days)) {
            if (from != null && day[0] < from.getTime()) {
                continue;
            }
            String key = period.equals("W") ? format("YYYY-ww", Market.ZONE_HOURS, (long) day[0])
                    : period.equals("M") ? format("yyyy-MM", Market.ZONE_HOURS, (long) day[0]) : String.valueOf(day[0]);
            double[] bar = bars.get(key);
            if (bar == null) {
                bars.put(key, day.clone());
            } else {
                bar[2] = Math.max(bar[2], day[2]);
                bar[3] = Math.min(bar[3], day[3]);
                bar[4] = day[4];
                bar[5] += day[5];
            }
        }
        StringBuilder sb = new StringBuilder();
        for (double[] b : bars.values()) {
            sb.append(format("MM/dd/yyyy", Market.ZONE_HOURS, (long) b[0])).append(',').append(num(b[1])).append(',')
                    .append(num(b[2])).append(',').append(num(b[3])).append(',').append(num(b[4])).append(',')
                    .append((long) b[5]).append('\n');
        }
        return text(sb.toString());
    }

    /**
     * The stock list of the markets asked for: "OK,expiry,last update,count,markets", then
     * code,market,category,English,Traditional and Simplified Chinese names.
     */
    private byte[] stockList(Map<String, String> q) {
        StringBuilder rows = new StringBuilder();
        int count = 0;
        for (Market.Instrument instrument : market.all()) {
            String code = instrument.code;
            if (!instrument.type.equals("FUT") && !code.startsWith(".") && inMarkets(instrument, q.get("mkt"))) {
                String name = instrument.name.replace(",", " ");
                rows.append(code, 0, code.lastIndexOf('.')).append(',').append(marketOf(instrument)).append(',')
                        .append(instrument.type.equals("ETF") ? 2 : 1).append(',').append(name).append(',').append(name)
                        .append(',').append(name).append('\n');
                count++;
            }
        }
        long now = System.currentTimeMillis();
        return text("OK," + format("yyyyMMdd-HHmmss", Market.ZONE_HOURS, now + 86400000L) + ","
                + format("yyyyMMdd-HHmmss", Market.ZONE_HOURS, Market.startTime) + "," + count + ","
                + q.getOrDefault("mkt", "").replace(",", " ") + "\n" + rows);
    }

    /**
     * Four support and four resistance levels, today's 10th to 40th and 60th to 90th percentile
     * trade prices, after a header: code,last,lower1,upper1,...,lower4,upper4.
     */
    private byte[] priceLevels(Map<String, String> q) {
        Market.Instrument instrument = market.find(q.get("item"));
        if (instrument == null) {
            return null;
        }
        double[] prices = new double[instrument.trades.size()];
        int n = 0;
        for (double[] trade : instrument.trades) {
            if (n < prices.length) {
                prices[n++] = trade[1];
            }
        }
        Arrays.sort(prices, 0, n);
        StringBuilder sb = new StringBuilder("Code,Last,L1,U1,L2,U2,L3,U3,L4,U4\n").append(q.get("item")).append(',')
                .append(num(instrument.last));
        for (int level = 1; level <= 4; level++) {
            sb.append(',').append(num(n == 0 ? instrument.last : prices[(n - 1) * level / 10]))
                    .append(',').append(num(n == 0 ? instrument.last : prices[(n - 1) * (level + 5) / 10]));
        }
        return text(sb.append('\n').toString());
    }

    /**
     * The groups of a fundamentals section (NewsEntryParser, QuoteCache.loadSection): one entry a
     * group, id "ric|type|group", text a title line then one line a row, cells split by "|". Only the
     * company summary (type 1) is made from the market; statements have no figures here.
     */
    private byte[] fundamentals(Map<String, String> q) {
        Market.Instrument m = market.find(q.get("ric"));
        if (m == null) {
            return null;
        }
        List<double[]> bars = m.dailyBars(250);
        double yearHigh = -Double.MAX_VALUE;
        double yearLow = Double.MAX_VALUE;
        for (double[] bar : bars) {
            yearHigh = Math.max(yearHigh, bar[2]);
            yearLow = Math.min(yearLow, bar[3]);
        }
        StringBuilder changes = new StringBuilder("Changes\nPrice change (%)");
        for (int days : new int[] {21, 63, 250}) {
            double then = bars.get(bars.size() - 1 - days)[4];
            changes.append('|').append(String.format(Locale.US, "%+.2f", (m.last - then) / then * 100));
        }
        String[][] groups = {{"GrpIC", "-"},
                {"GrpBasic", "Basic information\nPrevious close|" + m.prevClose + "\nOpen|" + num(m.open)
                        + "\nDay range|" + num(m.low) + " - " + num(m.high) + "\nVolume|" + m.volume
                        + "\nTurnover|" + num(Market.round(m.turnover)) + "\nLot size|" + m.lotSize
                        + "\n52-week range|" + num(yearLow) + " - " + num(yearHigh)},
                {"GrpChanges", changes.toString()},
                {"GrpCorpInfo", "Corporate information\nName|" + m.name + "\nCode|" + m.code + "\nType|" + m.type}};
        String type = q.getOrDefault("type", "1");
        String time = format("yyyyMMddHHmmss", 0, System.currentTimeMillis());
        StringBuilder sb = new StringBuilder("<NewsEntries>");
        for (int i = 0; "1".equals(type) && i < groups.length; i++) {
            sb.append("<Entry id=\"").append(esc(q.get("ric") + "|" + type + "|" + groups[i][0])).append("\" time=\"")
                    .append(time).append("\">").append(esc(groups[i][1])).append("</Entry>");
        }
        return xml(sb.append("</NewsEntries>").toString());
    }

    /** A list of one kind of instrument: "id^name", then "n^code|name" (list ids from 1 by kind). */
    private byte[] watchlist(Map<String, String> q) {
        String[] kinds = {"EQTY", "ETF", "INDEX", "FUT"};
        int id = Math.max(1, Math.min(kinds.length, integer(q.get("id"), 1)));
        StringBuilder sb = new StringBuilder().append(id).append('^').append(kinds[id - 1]).append('\n');
        int n = 1;
        for (Market.Instrument instrument : instruments(kinds[id - 1])) {
            sb.append(n++).append('^').append(instrument.code).append('|').append(instrument.name).append('\n');
        }
        return text(sb.toString());
    }

    // Password reset (ForgotPwdFragment) and the web pages.

    /** The reset of a login's password: a FIX reply in Base64 (WebResponseHandler case 38). */
    private static byte[] resetPassword(Map<String, String> q) {
        boolean ok = !q.getOrDefault("lid", "").isEmpty() && q.getOrDefault("email", "").contains("@");
        String f = FixConstants.FIELD_END;
        String fix = FixConstants.TAG_BEGIN_STRING + "=FIX.4.3" + f + FixConstants.TAG_MSG_TYPE + "="
                + FixConstants.code(MessageType.ForgotLoginPW) + f + FixConstants.TRAILER_TAG + FixConstants.TRAILER_END
                + FixConstants.TAG_GROUP + "=DEFAULT" + f + FixConstants.TAG_GROUP_ENTRY + "=0" + f
                + FieldId.RETURN_STATUS.tag + "=" + (ok ? "T" : "F") + f
                + FieldId.RETURN_ERROR_CODE.tag + "=" + (ok ? "CMM501" : "SEE502")
                + f + FieldId.RETURN_ERROR_MSG.tag + "=" + (ok ? "A new password is sent to " + q.get("email")
                : "Login ID and e-mail are required") + f;
        return text(Base64.getEncoder().encodeToString(fix.getBytes(StandardCharsets.UTF_8)));
    }

    /** The same as XML (TradeInfoParser, kind 0), for a RESET_PASSWORD_REQUEST posted. */
    private static byte[] resetPasswordXml(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> request = new HashMap<>();
        Matcher attribute = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(body);
        while (attribute.find()) {
            request.put(attribute.group(1), attribute.group(2));
        }
        boolean ok = !request.getOrDefault("LOGIN_ID", "").isEmpty() && request.getOrDefault("EMAIL", "").contains("@");
        return xml("<Result ok=\"" + (ok ? "T" : "F") + "\" code=\"" + (ok ? "CMM501" : "SEE502") + "\">"
                + esc(ok ? "A new password is sent to " + request.get("EMAIL") : "Login ID and e-mail are required")
                + "</Result>");
    }

    /** The pages the app opens in web views, by the last part of their path. */
    private byte[] page(String path, Map<String, String> q) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.\\w+$", "");
        String lang = name.matches(".*(EN|TW|CN)") ? name.substring(name.length() - 2) : q.getOrDefault("lang", "en");
        List<String> lines = new ArrayList<>();
        String title;
        switch (name.replaceFirst("(EN|TW|CN)$", "")) {
            case "contact":
                title = "Contact us";
                lines.add("Trade and web services: " + WEB);
                lines.add("Quotes: " + HOST + ":" + StandIn.INFO_PORT + ", futures: " + StandIn.FUTURES_PORT
                        + ", stock options: " + StandIn.STOCK_OPTS_PORT);
                lines.add("E-mail: support@" + HOST);
                break;
            case "disclaimer":
                title = "Disclaimer";
                lines.add(disclaimer("EN"));
                break;
            case "periodinfo":
                title = "Trading periods";
                for (String period : TRADE_PERIODS.split("\\|")) {
                    lines.add(period.replaceAll("(\\d{1,2})(\\d\\d)", "$1:$2"));
                }
                break;
            case "otpbypass":
            case "regDevice":
            case "regsofttoken":
            case "home":
                title = name.startsWith("reg") ? "Device registration" : name.equals("home") ? "FINI" : "One-time password";
                lines.add("Channel " + q.getOrDefault("channel", "IH") + ", language " + lang);
                break;
            case "eservice":
                title = "e-Services";
                Map<String, String> user = params(decrypt(q.get("ct")));
                lines.add(user.containsKey("loginid") ? "Login " + user.get("loginid") + ": " + user.get("action")
                        : "Theme " + q.get("theme") + ", language " + q.get("language"));
                break;
            case "openaccount":
                title = "Open an account";
                lines.add("Language " + q.get("language") + ": equities, futures and stock options accounts.");
                break;
            case "networkDiagnostic":
                title = "Network diagnostic";
                lines.add("Site " + q.get("siteid") + ": web " + WEB + ", quotes " + StandIn.INFO_PORT);
                break;
            case "update":
                title = "Update";
                lines.add("The latest version is " + VERSION + ".");
                break;
            case "newsHome":
            case "stockNews":
            case "chat":
                title = name.equals("chat") ? "Assistant" : "AI news";
                Market.Instrument only = market.find(q.get("stockcode"));
                for (Market.Instrument instrument : market.all()) {
                    if (only == null || instrument == only) {
                        lines.add(headline(instrument));
                    }
                }
                break;
            default:
                return null;
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1>");
        for (String line : lines) {
            sb.append("<p>").append(esc(line)).append("</p>");
        }
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The query of an e-service link: Base64 of AES/CBC (zero IV) under the app's key. */
    private static String decrypt(String ct) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ESERVICE_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(ct)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // Helpers.

    private List<Market.Instrument> instruments(String... types) {
        List<Market.Instrument> list = new ArrayList<>();
        for (Market.Instrument instrument : market.all()) {
            if (Arrays.asList(types).contains(instrument.type)) {
                list.add(instrument);
            }
        }
        return list;
    }

    /** The exchange of the stock list and lookup: HK, SS, SZ, NASDAQ or NYSE, from the code's suffix. */
    private static String marketOf(Market.Instrument instrument) {
        String suffix = instrument.code.substring(instrument.code.lastIndexOf('.') + 1);
        return suffix.equals("O") ? "NASDAQ" : suffix.equals("N") ? "NYSE" : suffix.equals(instrument.code) ? "HK" : suffix;
    }

    private static boolean inMarkets(Market.Instrument instrument, String markets) {
        return markets == null || markets.isEmpty()
                || Arrays.asList(markets.toUpperCase(Locale.ROOT).split("\\|")).contains(marketOf(instrument));
    }

    private static double percent(Market.Instrument instrument) {
        return instrument.prevClose == 0 ? 0 : (instrument.last - instrument.prevClose) / instrument.prevClose * 100;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq).toLowerCase(Locale.ROOT),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static int integer(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static SimpleDateFormat formatter(String pattern, int zoneHours) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", zoneHours)));
        return format;
    }

    private static String format(String pattern, int zoneHours, long time) {
        return formatter(pattern, zoneHours).format(new Date(time));
    }

    private static Date parse(String pattern, int zoneHours, String text) {
        try {
            return text == null || text.isEmpty() ? null : formatter(pattern, zoneHours).parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    static String num(double value) {
        String text = String.format(Locale.US, "%.3f", value);
        return text.replaceFirst("\\.?0+$", "");
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String el(String name, Object value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static byte[] xml(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] text(String body) {
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
