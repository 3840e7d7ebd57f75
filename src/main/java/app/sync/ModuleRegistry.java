/*
 * Answers feature, market-data and page-layout questions for the signed-in account, and keeps the
 * lists those answers rest on. Most state is static and shared: the page-key lists and maps, the
 * market lists, and the appState and userProfile references, which only the constructor assigns.
 * getInstance must therefore run before any static check that reads appState or userProfile. The
 * constructor fills packCodes, visibleKeys, the six layout lists and widgetKinds in that order.
 * The static checks combine the market, quote level, appMode, productTier, broker and package
 * code. The instance setters replace a shared list and report the change through notifyChange with
 * a QuoteField.
 */
package app.sync;

import app.base.DataSource;
import app.text.StringUtils;
import app.event.Event;
import app.market.MarketItem;
import app.model.Broker;
import app.model.Exchange;
import app.types.Market;
import app.types.ChartMode;
import app.types.OrderAction;
import app.model.NewsCategory;
import app.model.PageSize;
import app.model.PageType;
import app.types.QuoteField;
import app.types.Theme;
import app.model.WidgetKind;
import app.config.UrlBuilder;
import app.store.AppSettings;
import app.store.TradeState;
import app.common.ArrayUtils;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/** Holds feature toggles and page layouts for the current account. */
public final class ModuleRegistry extends DataSource {

    /**
     * Holds pageKey-style strings for screens that still need an OTP; requiresOtp, isOtpPending
     * and clearFuturesTransferOtp read or change it under its own lock.
     */
    public static final ArrayList otpKeys           = new ArrayList();
    public static final ArrayList otpRequests       = new ArrayList();
    /**
     * Holds Exchange values, without None and without duplicates, as set by setGreyMarkets;
     * getTradableExchanges, canUsePm and isMelveTecEnabled read it.
     */
    public static final ArrayList greyMarkets       = new ArrayList();
    public static final ArrayList amendGreyMarkets  = new ArrayList();

    /**
     * The layout lists hold Event entries that pair a PageType with a PageSize; the constructor
     * clears and refills each one, so building again replaces entries rather than appending them.
     */
    public static final ArrayList fullPages         = new ArrayList();
    public static final ArrayList halfPages         = new ArrayList();
    public static final ArrayList quarterPages      = new ArrayList();
    public static final ArrayList compactPages      = new ArrayList();
    public static final ArrayList defaultPages      = new ArrayList();
    public static final ArrayList phonePages        = new ArrayList();

    /**
     * Maps a package key to its list of package codes; initPackCodes refills it, and
     * isRealtimePackage and isSnapshotPackage look codes up in it.
     */
    public static final HashMap   packCodes         = new HashMap();
    /**
     * Maps a pageKey string to the WidgetKind of that page and size; initWidgetKinds fills it.
     */
    public static final HashMap   widgetKinds       = new HashMap();
    /**
     * Holds pageKey strings of the pages the account may show; initVisiblePages rebuilds it from
     * appMode, productTier and snapshot mode.
     */
    public static final ArrayList<String> visibleKeys       = new ArrayList();

    public boolean active;
    public boolean otpVerified;
    public boolean alertsEnabled;
    public boolean trialMode;
    public boolean marketDataEnabled;
    public boolean orderEntryOpen;
    public boolean quoteDelayed;
    public boolean marginLoanEnabled;
    public boolean loanEnabled;
    public boolean stockEnabled;
    public boolean tradingEnabled;
    public boolean cashEnabled;
    public boolean portfolioEnabled;
    public boolean ipoEnabled;
    public boolean watchEnabled;
    public boolean newsEnabled;
    public boolean depositsEnabled;
    public boolean reportsEnabled;

    /**
     * Holds 1, 2 or 3; updateLoanMode picks 3 when margin loans are on, 2 for plain loans, and 1
     * otherwise.
     */
    public int loanMode;

    /**
     * getThemes reads themeEnabled; snapDisabled both turns off snapshot mode in isSnapshotMode
     * and drops the broker themes in getThemes.
     */
    public static boolean themeEnabled;
    public static boolean snapDisabled;
    public boolean chartEnabled;
    public boolean layoutEnabled;
    /**
     * The single instance made by getInstance; isLayoutLocked, hasDerivatives, hasStockOpts and
     * isStockOptsEnabled return false while it is still null.
     */
    public static ModuleRegistry instance;
    /**
     * Assigned in the constructor; every static check that reads the market, quote level or
     * appMode goes through appState.
     */
    public static AppSettings appState;
    /**
     * Assigned in the constructor; supplies the broker, package code, OME account id, market items
     * and flags used by the static checks.
     */
    public static TradeState userProfile;

    public boolean enabled;

    // Module switches: set from the server configs and the login's function codes
    public boolean futuresEnabled = true;
    public boolean stockOptsEnabled = true;
    public boolean hasFuturesServer;
    public boolean hasStockOptsServer;
    public boolean allowFutures;
    public boolean allowStockOpts;
    public boolean allowResetTradePwd;
    public boolean allowFnCaf;
    public boolean enableTloBuyOrder;
    public boolean enableBkoBuyOrder;
    public boolean mwaEnabled;
    public boolean dayTradeEnabled;
    public boolean stockTransferEnabled;
    public boolean fwLoanEnabled;
    public boolean cashTranInternalEnabled;
    public boolean needOtpOrders;
    public boolean hideSettlementT2;
    public boolean futuresInfoAllowed;
    public boolean delayedNewsOnly;
    public boolean otpRequired;
    public boolean restrictMarkets;
    public boolean isInternal;
    public boolean isLive;
    public String[] options;
    public static final ArrayList allowedSymbols = new ArrayList();
    public static final ArrayList allowedMarkets = new ArrayList();
    /**
     * primaryMarkets and secondaryMarkets are replaced only through setMarkets; marketListed looks
     * in both, and getBrokers copies primaryMarkets.
     */
    public static final ArrayList<Market> primaryMarkets = new ArrayList<>();
    public static final ArrayList<Market> secondaryMarkets = new ArrayList<>();

    static {
        new ArrayList();
    }

    public ModuleRegistry()  {
        this.active             = true;
        this.trialMode          = false;
        this.tradingEnabled     = false;
        this.orderEntryOpen     = false;
        this.quoteDelayed       = false;
        this.loanMode           = 1;
        this.marketDataEnabled  = false;
        this.chartEnabled       = false;
        this.newsEnabled        = false;
        this.portfolioEnabled   = false;
        this.cashEnabled        = false;
        this.stockEnabled       = false;
        this.watchEnabled       = false;
        this.alertsEnabled      = false;
        this.depositsEnabled    = false;
        this.ipoEnabled         = false;
        this.loanEnabled        = false;
        this.marginLoanEnabled  = false;
        this.otpVerified        = false;
        this.reportsEnabled     = false;
        this.layoutEnabled      = true;
        this.enabled            = true;
        // Copies TradeState.liveMode once, so a later change to that flag does not reach this
        // field.
        this.isLive             = TradeState.liveMode;
        // appState and userProfile must be set before initPackCodes and initVisiblePages, since
        // initVisiblePages reads appMode and productTier and calls isSnapshotMode.
        appState = AppSettings.getInstance();
        userProfile = TradeState.getInstance();
        UrlBuilder.getInstance();
        // packCodes must hold "PACK_SNAP" before visibleKeys is built, so that isSnapshotPackage
        // sees it on first construction.
        initPackCodes();
        initVisiblePages();
        // The default layout holds every full-screen page in menu order; its locals are reused by
        // the lists that follow.
        ArrayList list = defaultPages;
        PageType quote;
        PageSize full;
        PageType chart;
        PageType fundamental;
        PageType solroTix;
        PageType tLog;
        PageType watchlist;
        PageType topRank;
        PageType futures;
        PageType news;
        PageType indexList;
        PageType velnoTor;
        PageType stockScreener;
        PageType orderbook;
        PageType histOrderbook;
        PageType stockHolding;
        PageType clientInfo;
        PageType milaVan;
        PageType cashStatement;
        PageType stockStatement;
        PageType caldaLio;
        PageType pendingTransaction;
        PageType evnoTra;
        PageType cashTransfer;
        synchronized (list) {
            list.clear();
            quote = PageType.Quote;
            full = PageSize.Full;
            // Quote, News and VelnoTor carry an explicit size. Every entry() call uses
            // PageSize.None.
            list.add(new Event(quote, full));
            chart = PageType.Chart;
            list.add(entry(chart));
            fundamental = PageType.Fundamental;
            list.add(entry(fundamental));
            solroTix = PageType.SolroTix;
            list.add(entry(solroTix));
            tLog = PageType.TLog;
            list.add(entry(tLog));
            watchlist = PageType.Watchlist;
            list.add(entry(watchlist));
            topRank = PageType.TopRank;
            list.add(entry(topRank));
            futures = PageType.Futures;
            list.add(entry(futures));
            news = PageType.News;
            list.add(new Event(news, full));
            indexList = PageType.IndexList;
            list.add(entry(indexList));
            velnoTor = PageType.VelnoTor;
            list.add(new Event(velnoTor, full));
            stockScreener = PageType.StockScreener;
            list.add(entry(stockScreener));
            orderbook = PageType.Orderbook;
            list.add(entry(orderbook));
            histOrderbook = PageType.HistOrderbook;
            list.add(entry(histOrderbook));
            stockHolding = PageType.StockHolding;
            list.add(entry(stockHolding));
            clientInfo = PageType.ClientInfo;
            list.add(entry(clientInfo));
            milaVan = PageType.MilaVan;
            list.add(entry(milaVan));
            cashStatement = PageType.CashStatement;
            list.add(entry(cashStatement));
            stockStatement = PageType.StockStatement;
            list.add(entry(stockStatement));
            caldaLio = PageType.CaldaLio;
            list.add(entry(caldaLio));
            pendingTransaction = PageType.PendingTransaction;
            list.add(entry(pendingTransaction));
            cashTransfer = PageType.CashTransfer;
            list.add(entry(cashTransfer));
            evnoTra = PageType.EvnoTra;
            list.add(entry(evnoTra));
            list.add(entry(PageType.FundList));
        }
        // The full layout repeats the default list entry for entry.
        ArrayList fullList = fullPages;
        synchronized (fullList) {
            fullList.clear();
            fullList.add(new Event(quote, full));
            fullList.add(entry(chart));
            fullList.add(entry(fundamental));
            fullList.add(entry(solroTix));
            fullList.add(entry(tLog));
            fullList.add(entry(watchlist));
            fullList.add(entry(topRank));
            fullList.add(entry(futures));
            fullList.add(new Event(news, full));
            fullList.add(entry(indexList));
            fullList.add(new Event(velnoTor, full));
            fullList.add(entry(stockScreener));
            fullList.add(entry(orderbook));
            fullList.add(entry(histOrderbook));
            fullList.add(entry(stockHolding));
            fullList.add(entry(clientInfo));
            fullList.add(entry(milaVan));
            fullList.add(entry(cashStatement));
            fullList.add(entry(stockStatement));
            fullList.add(entry(caldaLio));
            fullList.add(entry(pendingTransaction));
            fullList.add(entry(cashTransfer));
            fullList.add(entry(evnoTra));
            fullList.add(entry(PageType.FundList));
        }
        // The compact layout keeps only the list-style pages, with News at full size.
        ArrayList compactList = compactPages;
        synchronized (compactList) {
            compactList.clear();
            compactList.add(entry(topRank));
            compactList.add(entry(watchlist));
            compactList.add(entry(futures));
            compactList.add(new Event(news, full));
            compactList.add(entry(indexList));
            compactList.add(entry(orderbook));
            compactList.add(entry(histOrderbook));
        }
        // The half layout shows Quote and News at half size; the other pages carry PageSize.None.
        ArrayList halfList = halfPages;
        PageSize half;
        synchronized (halfList) {
            halfList.clear();
            half = PageSize.Half;
            halfList.add(new Event(quote, half));
            halfList.add(entry(tLog));
            halfList.add(entry(watchlist));
            halfList.add(entry(topRank));
            halfList.add(new Event(news, half));
            halfList.add(entry(indexList));
            halfList.add(entry(stockHolding));
        }
        // The quarter layout adds QuoteIndex; Quote is quarter-sized while News stays half-sized.
        ArrayList quarterList = quarterPages;
        synchronized (quarterList) {
            quarterList.clear();
            PageSize quarter = PageSize.Quarter;
            quarterList.add(new Event(quote, quarter));
            PageType quoteIndex = PageType.QuoteIndex;
            quarterList.add(new Event(quoteIndex, quarter));
            quarterList.add(entry(tLog));
            quarterList.add(entry(watchlist));
            quarterList.add(entry(topRank));
            quarterList.add(new Event(news, half));
            quarterList.add(entry(indexList));
            quarterList.add(entry(stockHolding));
        }
        // The phone layout opens with CashTrading and the account pages, then the market pages;
        // Quote is phone-sized, and News and VelnoTor are half-sized.
        ArrayList phoneList = phonePages;
        synchronized (phoneList) {
            phoneList.clear();
            phoneList.add(entry(PageType.CashTrading));
            phoneList.add(entry(orderbook));
            phoneList.add(entry(stockHolding));
            phoneList.add(entry(milaVan));
            PageSize phone = PageSize.Phone;
            phoneList.add(new Event(quote, phone));
            phoneList.add(entry(tLog));
            phoneList.add(entry(watchlist));
            phoneList.add(entry(topRank));
            phoneList.add(new Event(news, half));
            phoneList.add(entry(indexList));
            phoneList.add(new Event(velnoTor, half));
        }
        // initPackCodes runs again after the layouts and rebuilds the same map contents.
        initWidgetKinds();
        initPackCodes();
    }

    /**
     * True on the HK market, or at quote level 2 on any market.
     */
    public static boolean hasHkAccess() {
        AppSettings settings = appState;
        return settings.market == Market.HK || settings.quoteLevel == 2;
    }

    /**
     * Looks up the code list for currentPackageKey and the snapshot list. The code must be in the
     * former and not in the latter, and must not be one of 456–459 or 466–469. For example, with
     * HK access, 446 passes when the current list holds it. 441 fails because the snapshot list
     * also holds it, and 456 fails because it is excluded outright.
     */
    public static boolean isRealtimePackage() {
        HashMap map = packCodes;
        ArrayList list = (ArrayList) map.get(currentPackageKey());
        ArrayList snapList = (ArrayList) map.get("PACK_SNAP");
        int code = userProfile.packageCode;
        int excluded = code != 456 && code != 457 && code != 458 && code != 459 && code != 466 && code != 467
                && code != 468 && code != 469 ? 0 : 1;
        return hasHkAccess() && excluded == 0 && list.contains(code) && !snapList.contains(code);
    }

    /**
     * Only on the HK market, and only for the three brokers listed; any other market returns false
     * whatever the broker.
     */
    public static boolean isHkSelectBroker() {
        if (appState.market == Market.HK) {
            Broker broker = userProfile.broker;
            if (broker == Broker.AFEDEMO || broker == Broker.TC || broker == Broker.EMP) {
                return true;
            }
        }
        return false;
    }

    /**
     * A None page never needs an OTP. Otherwise the answer is whether otpKeys holds the key for
     * this exact page and size, so the same page with a different size may differ.
     */
    public static boolean requiresOtp(PageType page, PageSize size) {
        PageType none = PageType.None;
        boolean required = false;
        if (page == none) {
            return false;
        }
        String key = pageKey(page, size);
        if (!StringUtils.isEmpty(key)) {
            ArrayList list = otpKeys;
            synchronized (list) {
                required = list.contains(key);
            }
        }
        return required;
    }

    /**
     * Needs HK at quote level 2. The two brokers named in the test pass on that alone. Any other
     * broker also needs a package code in 456–461 or 466–471, so code 460 passes and 455 fails.
     */
    public static boolean hasDerivativesAccess() {
        AppSettings settings = appState;
        if (settings.market == Market.HK && settings.quoteLevel == 2) {
            TradeState state = userProfile;
            Broker broker = state.broker;
            if (broker != Broker.AFEDEMO && broker != Broker.ZH) {
                int code = state.packageCode;
                if (code != 456 && code != 457 && code != 458 && code != 459 && code != 466 && code != 467
                        && code != 468 && code != 469 && code != 460 && code != 461 && code != 470 && code != 471) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Options need derivatives access plus a code in 466–471; 460 and 461 give derivatives but not
     * options.
     */
    public static boolean hasOptionsAccess() {
        if (hasDerivativesAccess()) {
            int code = userProfile.packageCode;
            if (code == 466 || code == 467 || code == 468 || code == 469 || code == 470 || code == 471) {
                return true;
            }
        }
        return false;
    }

    /**
     * appMode 2 or 3 on HK, and never in guest mode.
     */
    public static boolean isHkActiveAccount() {
        AppSettings settings = appState;
        if (settings.market == Market.HK) {
            int mode = settings.appMode;
            if ((mode == 3 || mode == 2) && !settings.guestMode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs appMode 3 and any broker other than the one excluded.
     */
    public static boolean isTradingAllowed() {
        return isTradingAccount() && userProfile.broker != Broker.UPBEST;
    }

    /**
     * Like isTradingAllowed, but excludes three brokers instead of one.
     */
    public static boolean isFullTradingAllowed() {
        if (isTradingAccount()) {
            Broker broker = userProfile.broker;
            if (broker != Broker.UPBEST && broker != Broker.NU && broker != Broker.JMC) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the six brokers in the list, whatever the market or appMode.
     */
    public static boolean isPartnerBroker() {
        Broker broker = userProfile.broker;
        return broker == Broker.AFEDEMO || broker == Broker.UPBEST || broker == Broker.TC || broker == Broker.EMP
                || broker == Broker.PT || broker == Broker.ZH;
    }

    public static boolean isDemoBroker() {
        return userProfile.broker == Broker.AFEDEMO;
    }

    /**
     * Only the key with PageSize.None is checked. A page that visibleKeys lists only with sizes,
     * such as Quote or VelnoTor, is therefore reported as not visible. The widgetKinds lookup does
     * not change the result.
     */
    public static boolean isPageVisible(PageType page) {
        PageSize size = PageSize.None;
        String key = pageKey(page, size);
        String lookupKey = pageKey(page, size);
        boolean empty = StringUtils.isEmpty(lookupKey);
        ArrayList list = visibleKeys;
        if (!empty && list.contains(lookupKey)) {
            HashMap map = widgetKinds;
            if (map.containsKey(lookupKey)) {
                WidgetKind kind = (WidgetKind) map.get(lookupKey);
            }
        }
        return list.contains(key);
    }

    /**
     * Chooses the check by Exchange ordinal. Ordinal 1 follows the realtime package, 2 and 3 the
     * two mainland realtime feeds, 4–6 and 8 futures realtime, and 7 options. Ordinals 13–17 are
     * always on, and every other ordinal is off.
     */
    public static boolean isExchangeEnabled(Exchange exchange) {
        boolean allowed;
        switch (exchange.ordinal()) {
            case 1:
                allowed = isRealtimePackage();
                break;
            case 2:
                allowed = hasFirstMarketRealtime();
                break;
            case 3:
                allowed = hasSecondMarketRealtime();
                break;
            case 4:
            case 5:
            case 6:
            case 8:
                allowed = hasFuturesRealtime();
                break;
            case 7:
                allowed = hasOptionsAccess();
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                allowed = true;
                break;
            default:
                allowed = false;
                break;
        }
        return allowed;
    }

    /**
     * At quote level 2 the answer is true with all access or with one of the listed codes,
     * whatever the market. Below level 2 the answer is true only on HK. For example, level 1 on HK
     * with code 430 gives true, and level 2 with code 430 gives false.
     */
    public static boolean canViewFirstMarket() {
        AppSettings settings = appState;
        int level = settings.quoteLevel;
        boolean result = true;
        if (level == 2) {
            if (!hasAllAccess()) {
                int code = userProfile.packageCode;
                if (code != 446 && code != 448 && code != 449 && code != 457 && code != 459 && code != 467 && code != 469) {
                    result = false;
                }
            }
            return result;
        }
        return settings.market != Market.HK ? false : result;
    }

    /**
     * Needs viewing rights plus all access or one of the listed codes. At quote level 2 this
     * matches canViewFirstMarket; below it, HK alone is no longer enough.
     */
    public static boolean hasFirstMarketRealtime() {
        if (canViewFirstMarket()) {
            if (!hasAllAccess()) {
                int code = userProfile.packageCode;
                if (code != 446 && code != 448 && code != 449 && code != 457 && code != 459 && code != 467 && code != 469) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same shape as canViewFirstMarket, but with 447 in place of 446 in the code set.
     */
    public static boolean canViewSecondMarket() {
        AppSettings settings = appState;
        int level = settings.quoteLevel;
        boolean result = true;
        if (level == 2) {
            if (!hasAllAccess()) {
                int code = userProfile.packageCode;
                if (code != 447 && code != 448 && code != 449 && code != 457 && code != 459 && code != 467 && code != 469) {
                    result = false;
                }
            }
            return result;
        }
        // Below quote level 2, viewing needs the HK market and an appMode other than 4.
        return settings.market != Market.HK || settings.appMode == 4 ? false : result;
    }

    /**
     * Needs viewing rights plus all access or a code from the same set as canViewSecondMarket.
     */
    public static boolean hasSecondMarketRealtime() {
        if (canViewSecondMarket()) {
            if (!hasAllAccess()) {
                int code = userProfile.packageCode;
                if (code != 447 && code != 448 && code != 449 && code != 457 && code != 459 && code != 467 && code != 469) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * snapDisabled overrides the package, so isSnapshotMode can be false while isSnapshotPackage
     * is true.
     */
    public static boolean isSnapshotMode() {
        if (snapDisabled) {
            return false;
        }
        return isSnapshotPackage();
    }

    /**
     * Integer.MIN_VALUE is treated as having no package code. HK with a code in the snapshot list
     * gives true. A missing or empty snapshot list gives false.
     */
    public static boolean isSnapshotPackage() {
        Market market = appState.market;
        Market hk = Market.HK;
        boolean snapshot = false;
        if (market != hk) {
            return false;
        }
        ArrayList list = (ArrayList) packCodes.get("PACK_SNAP");
        if (list != null && list.size() > 0) {
            int code = userProfile.packageCode;
            if (code != Integer.MIN_VALUE) {
                snapshot = list.contains(code);
            }
        }
        return snapshot;
    }

    /**
     * appMode 3 alone decides this; the market and broker are not checked.
     */
    public static boolean isTradingAccount() {
        return appState.appMode == 3;
    }

    public static boolean isHkProFeed() {
        AppSettings settings = appState;
        return settings.market == Market.HK && settings.quoteLevel == 2;
    }

    /**
     * Needs HK at quote level 2 and one of the eight listed codes.
     */
    public static boolean hasFuturesRealtime() {
        if (isHkProFeed()) {
            int code = userProfile.packageCode;
            if (code == 455 || code == 449 || code == 458 || code == 459 || code == 468 || code == 469 || code == 461
                    || code == 471) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry pairs a package key with a mutable list of boxed codes, so contains checks with
     * an int code autobox before they compare. The constructor relies on the snapshot entry being
     * present before visibleKeys is built.
     */
    public static void initPackCodes() {
        HashMap map = packCodes;
        synchronized (map) {
            map.clear();
            map.put("AFEBasic",
                    new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(430), Integer.valueOf(432),
                    Integer.valueOf(440), Integer.valueOf(444), Integer.valueOf(446), Integer.valueOf(447),
                    Integer.valueOf(448), Integer.valueOf(449), Integer.valueOf(452), Integer.valueOf(441),
                    Integer.valueOf(451)})));
            map.put("AFETrade",
                    new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(431), Integer.valueOf(433),
                    Integer.valueOf(434), Integer.valueOf(442), Integer.valueOf(443), Integer.valueOf(444),
                    Integer.valueOf(445), Integer.valueOf(455), Integer.valueOf(446), Integer.valueOf(447),
                    Integer.valueOf(448), Integer.valueOf(449), Integer.valueOf(456), Integer.valueOf(456),
                    Integer.valueOf(457), Integer.valueOf(458), Integer.valueOf(459), Integer.valueOf(466),
                    Integer.valueOf(467), Integer.valueOf(468), Integer.valueOf(469), Integer.valueOf(460),
                    Integer.valueOf(461), Integer.valueOf(470), Integer.valueOf(471)})));
            map.put("AFEInfoPro",
                    new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(432), Integer.valueOf(444),
                    Integer.valueOf(446), Integer.valueOf(447), Integer.valueOf(448), Integer.valueOf(449)})));
            map.put("AFETradePro",
                    new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(433), Integer.valueOf(443),
                    Integer.valueOf(444), Integer.valueOf(445), Integer.valueOf(455), Integer.valueOf(456),
                    Integer.valueOf(457), Integer.valueOf(458), Integer.valueOf(459), Integer.valueOf(466),
                    Integer.valueOf(467), Integer.valueOf(468), Integer.valueOf(468)})));
            map.put("HKSMN",
                    new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(436), Integer.valueOf(450),
                    Integer.valueOf(611), Integer.valueOf(618)})));
            map.put("HKSMNPro",
                    new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(611), Integer.valueOf(618)})));
            map.put("PACK_SNAP",
                    new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(441), Integer.valueOf(434),
                    Integer.valueOf(443), Integer.valueOf(451)})));
            return;
        }
    }

    /**
     * trading and cashTrading both come from the single appMode value, so an account never gets
     * both the trading pages and CashTrading.
     */
    public static void initVisiblePages() {
        boolean trading = isTradingAccount();
        AppSettings settings = appState;
        int mode = settings.appMode;
        int phoneLayout = 0;
        // Only appMode 2 adds CashTrading; trading pages need appMode 3 (see
        // isTradingAccount).
        int cashTrading = mode == 2 ? 1 : 0;
        if (settings.productTier == 3) {
            phoneLayout = 1;
        }
        // The snapshot test runs before the lock is taken; it reads packCodes, which has its own
        // lock.
        boolean snapshot = isSnapshotMode();
        ArrayList list = visibleKeys;
        synchronized (list) {
            list.clear();
            PageType topRank = PageType.TopRank;
            PageSize none = PageSize.None;
            list.add(pageKey(topRank, none));
            list.add(pageKey(PageType.Watchlist, none));
            list.add(pageKey(PageType.Infobar, none));
            if (trading) {
                list.add(pageKey(PageType.Ticket, none));
                list.add(pageKey(PageType.MelbeLio, none));
                list.add(pageKey(PageType.Orderbook, none));
                list.add(pageKey(PageType.OrderMini, none));
                list.add(pageKey(PageType.OrderExec, none));
                list.add(pageKey(PageType.OrderDetails, none));
                list.add(pageKey(PageType.StockHolding, none));
                list.add(pageKey(PageType.MilaVan, none));
            }
            list.add(pageKey(PageType.Chart, none));
            list.add(pageKey(PageType.IndexList, none));
            PageType velnoTor = PageType.VelnoTor;
            PageSize half = PageSize.Half;
            list.add(pageKey(velnoTor, half));
            PageSize full = PageSize.Full;
            list.add(pageKey(velnoTor, full));
            if (cashTrading != 0) {
                list.add(pageKey(PageType.CashTrading, none));
            }
            String newsKey;
            // productTier 3 gets the phone-sized Quote and a half-sized News only; other tiers get
            // Quote at full, half and quarter size and News at full and half size.
            if (phoneLayout != 0) {
                list.add(pageKey(PageType.Quote, PageSize.Phone));
                newsKey = pageKey(PageType.News, half);
            } else {
                PageType quote = PageType.Quote;
                list.add(pageKey(quote, full));
                list.add(pageKey(quote, half));
                list.add(pageKey(quote, PageSize.Quarter));
                PageType news = PageType.News;
                list.add(pageKey(news, full));
                newsKey = pageKey(news, half);
            }
            list.add(newsKey);
            // Snapshot mode hides Fundamental, SolroTix, TLog and Futures.
            if (!snapshot) {
                list.add(pageKey(PageType.Fundamental, none));
                list.add(pageKey(PageType.SolroTix, none));
                list.add(pageKey(PageType.TLog, none));
                list.add(pageKey(PageType.Futures, none));
            }
        }
    }

    /**
     * Groups every page and size key into one of five kinds: InfoSingle for single-quote pages,
     * Info for News, InfoMulti for list pages, Trade for order pages, and Account for statement
     * and transfer pages. A key not listed here has no kind.
     */
    public static void initWidgetKinds() {
        HashMap map = widgetKinds;
        synchronized (map) {
            map.clear();
            PageType quote = PageType.Quote;
            PageSize none = PageSize.None;
            String quoteKey = pageKey(quote, none);
            WidgetKind infoSingle = WidgetKind.InfoSingle;
            map.put(quoteKey, infoSingle);
            PageSize full = PageSize.Full;
            map.put(pageKey(quote, full), infoSingle);
            PageSize half = PageSize.Half;
            map.put(pageKey(quote, half), infoSingle);
            PageSize quarter = PageSize.Quarter;
            map.put(pageKey(quote, quarter), infoSingle);
            PageSize phone = PageSize.Phone;
            map.put(pageKey(quote, phone), infoSingle);
            PageType quoteIndex = PageType.QuoteIndex;
            map.put(pageKey(quoteIndex, quarter), infoSingle);
            map.put(pageKey(quoteIndex, phone), infoSingle);
            map.put(pageKey(PageType.Chart, none), infoSingle);
            map.put(pageKey(PageType.Fundamental, none), infoSingle);
            map.put(pageKey(PageType.StockScreener, none), infoSingle);
            PageType news = PageType.News;
            String newsKey = pageKey(news, none);
            WidgetKind info = WidgetKind.Info;
            map.put(newsKey, info);
            map.put(pageKey(news, full), info);
            map.put(pageKey(news, half), info);
            map.put(pageKey(news, phone), info);
            map.put(pageKey(PageType.TLog, none), infoSingle);
            String topRankKey = pageKey(PageType.TopRank, none);
            WidgetKind infoMulti = WidgetKind.InfoMulti;
            map.put(topRankKey, infoMulti);
            map.put(pageKey(PageType.Watchlist, none), infoMulti);
            map.put(pageKey(PageType.IndexList, none), infoMulti);
            map.put(pageKey(PageType.SolroTix, none), infoMulti);
            PageType velnoTor = PageType.VelnoTor;
            map.put(pageKey(velnoTor, none), infoMulti);
            map.put(pageKey(velnoTor, full), infoMulti);
            map.put(pageKey(velnoTor, half), infoMulti);
            map.put(pageKey(velnoTor, phone), infoMulti);
            map.put(pageKey(PageType.Futures, none), infoMulti);
            String cashTradingKey = pageKey(PageType.CashTrading, none);
            WidgetKind trade = WidgetKind.Trade;
            map.put(cashTradingKey, trade);
            map.put(pageKey(PageType.Ticket, none), trade);
            map.put(pageKey(PageType.MelbeLio, none), trade);
            map.put(pageKey(PageType.StockHolding, none), trade);
            map.put(pageKey(PageType.Orderbook, none), trade);
            map.put(pageKey(PageType.HistOrderbook, none), trade);
            map.put(pageKey(PageType.OrderDetails, none), trade);
            map.put(pageKey(PageType.OrderExec, none), trade);
            map.put(pageKey(PageType.OrderMini, none), trade);
            String clientInfoKey = pageKey(PageType.ClientInfo, none);
            WidgetKind account = WidgetKind.Account;
            map.put(clientInfoKey, account);
            map.put(pageKey(PageType.MilaVan, none), account);
            map.put(pageKey(PageType.CashStatement, none), account);
            map.put(pageKey(PageType.StockStatement, none), account);
            map.put(pageKey(PageType.CaldaLio, none), account);
            map.put(pageKey(PageType.CaldaLioDetail, none), account);
            map.put(pageKey(PageType.PendingTransaction, none), account);
            map.put(pageKey(PageType.CashTransfer, none), account);
            map.put(pageKey(PageType.StockTransfer, none), account);
            map.put(pageKey(PageType.EvnoTra, none), account);
            map.put(pageKey(PageType.EvnoTraDetails, none), account);
            map.put(pageKey(PageType.RightSubTicket, none), account);
            return;
        }
    }

    /**
     * Picks the package key from the value ArrayUtils.ordinalOf gives for appMode, with
     * productTier 2 choosing the Pro variant. Values 1, 2 and 3 each select their own pair of
     * keys. Any other value gives "Default", which initPackCodes does not define.
     */
    public static String currentPackageKey() {
        AppSettings settings = appState;
        int mode = settings.appMode;
        int tier = settings.productTier;
        int modeOrdinal = ArrayUtils.ordinalOf(mode);
        String key;
        if (modeOrdinal != 1) {
            if (modeOrdinal != 2) {
                if (modeOrdinal != 3) {
                    key = null;
                } else if (tier == 2) {
                    key = "HKSMNPro";
                } else {
                    key = "HKSMN";
                }
            } else if (tier == 2) {
                key = "AFETradePro";
            } else {
                key = "AFETrade";
            }
        } else if (tier == 2) {
            key = "AFEInfoPro";
        } else {
            key = "AFEBasic";
        }
        return key == null ? "Default" : key;
    }

    /**
     * Synchronized so concurrent first calls build only one instance and assign the shared statics
     * once.
     */
    public static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    /**
     * Market ordinal 1 gives 40. Any other market gives 100 at quote level 2 and 20 otherwise.
     */
    public static int getItemLimit() {
        return appState.market.ordinal() != 1 ? appState.quoteLevel == 2 ? 100 : 20 : 40;
    }

    /**
     * OME is listed only with a non-empty OME account id, FUTU always, and PM only when
     * greyMarkets holds it.
     */
    public static ArrayList getTradableExchanges() {
        ArrayList list = new ArrayList<>();
        if (!StringUtils.isEmpty(userProfile.omeAccountId)) {
            list.add(Exchange.OME);
        }
        list.add(Exchange.FUTU);
        Exchange pm = Exchange.PM;
        if (greyMarkets.contains(pm)) {
            list.add(pm);
        }
        return list;
    }

    /**
     * Market ordinal 1 gets its fixed index list, and ordinal 0 starts with four fixed symbols.
     * Any other market gets an empty list.
     */
    public static ArrayList getIndexSymbols() {
        ArrayList list = new ArrayList<>();
        int ordinal = appState.market.ordinal();
        String lastSymbol;
        if (ordinal != 0) {
            if (ordinal != 1) {
                return list;
            }
            list.add("VNIDX");
            list.add("HNXIDX");
            list.add("UPCOMIDX");
            list.add("VN30IDX");
            list.add("HNX30IDX");
            list.add(".VN30c1");
            lastSymbol = ".VN30c2";
        } else {
            list.add("NBDQBAL");
            list.add(".SQUOTA.HS");
            list.add("NBSZDQBAL");
            list.add(".SQUOTA.HZ");
            int level = appState.quoteLevel;
            int defaultMode = 2;
            // At quote level 2 the list stops after the four fixed symbols.
            if (level == 2) {
                return list;
            }
            // In snapshot mode the index symbols are formatted with mode 5 instead of 2, and the
            // two futures symbols are left out.
            boolean snapshot = isSnapshotMode();
            Exchange none = Exchange.None;
            list.add(MarketHelper.formatSymbol(".HSI", none, snapshot ? 5 : 2));
            if (!snapshot) {
                list.add("HSIc1");
            }
            list.add(MarketHelper.formatSymbol(".HSCE", none, snapshot ? 5 : 2));
            if (!snapshot) {
                list.add("HCEIc1");
            }
            list.add(MarketHelper.formatSymbol(".HSTECH", none, snapshot ? 5 : defaultMode));
            list.add("MAIN.HKG");
            lastSymbol = "WRT.HKG";
        }
        list.add(lastSymbol);
        return list;
    }

    /**
     * An item is kept when its feedMode is 0, positive while in snapshot mode, or negative while
     * not. With snapshot on, mode 1 is kept and mode -1 skipped; with it off, the reverse.
     */
    public static ArrayList getMarketCodes() {
        ArrayList list = new ArrayList<>();
        boolean snapshot = isSnapshotMode();
        for (MarketItem item : (ArrayList<MarketItem>) userProfile.markets) {
            int mode = item.feedMode;
            // Skip items whose feed mode does not match the snapshot setting
            if (mode != 0 && (!snapshot || mode <= 0) && (snapshot || mode >= 0)) {
                continue;
            }
            list.add(item.code);
        }
        return list;
    }

    /**
     * Market ordinal 1 gets the fixed list 99, 1, 2, 3. Ordinal 0 starts with 1, 8, 2, 3, and
     * without all access it inserts mainland types between 8 and 2. Other markets get an empty
     * list.
     */
    public static ArrayList getSecurityTypes() {
        ArrayList list = new ArrayList<>();
        int ordinal = appState.market.ordinal();
        int index = 1;
        if (ordinal != 0) {
            if (ordinal == 1) {
                list.add(Short.valueOf((short) 99));
                list.add(Short.valueOf((short) 1));
                list.add(Short.valueOf((short) 2));
                list.add(Short.valueOf((short) 3));
            }
        } else {
            list.add(Short.valueOf((short) 1));
            list.add(Short.valueOf((short) 8));
            list.add(Short.valueOf((short) 2));
            list.add(Short.valueOf((short) 3));
            // index marks the last inserted slot. For example, first-market realtime gives 1, 8,
            // 4, 5, 2, 3 with index 3. Second-market realtime then inserts 9 and 10 at 4 and 5.
            // With no first-market types, index stays 1, so second-market types land at 2 and 3.
            // The realtime and view-only branches of each market exclude each other, because
            // realtime requires viewing rights.
            if (!hasAllAccess()) {
                if (hasFirstMarketRealtime()) {
                    list.add(2, Short.valueOf((short) 4));
                    list.add(3, Short.valueOf((short) 5));
                    index = 3;
                }
                if (canViewFirstMarket() && !hasFirstMarketRealtime()) {
                    list.add(index + 1, Short.valueOf((short) 6));
                    index += 2;
                    list.add(index, Short.valueOf((short) 7));
                }
                if (hasSecondMarketRealtime()) {
                    list.add(index + 1, Short.valueOf((short) 9));
                    index += 2;
                    list.add(index, Short.valueOf((short) 10));
                }
                if (canViewSecondMarket() && !hasSecondMarketRealtime()) {
                    list.add(index + 1, Short.valueOf((short) 11));
                    list.add(index + 2, Short.valueOf((short) 12));
                }
            }
        }
        return list;
    }

    /**
     * Ordinal 1 gives 1, 8, 2, 3. Ordinals 2 and 3 give the mainland types, ending in 12 only when
     * the second market is view-only. Ordinals 4–6 give 212, 213, 211 on the pro feed without
     * futures realtime, or 202, 203, 201 with it. Every other case returns what has been added so
     * far, which may be empty.
     */
    public static ArrayList getExchangeSecurityTypes(Market exchange) {
        ArrayList list = new ArrayList<>();
        int value;
        short last;
        switch (exchange.ordinal()) {
            case 1:
                {
                    list.add(Short.valueOf((short) 1));
                    list.add(Short.valueOf((short) 8));
                    list.add(Short.valueOf((short) 2));
                    value = 3;
                    last = (short) value;
                    break;
                }
            case 2:
            case 3:
                if (!hasAllAccess()) {
                    if (hasFirstMarketRealtime()) {
                        list.add(Short.valueOf((short) 4));
                        list.add(Short.valueOf((short) 5));
                    }
                    if (canViewFirstMarket() && !hasFirstMarketRealtime()) {
                        list.add(Short.valueOf((short) 6));
                        list.add(Short.valueOf((short) 7));
                    }
                    if (hasSecondMarketRealtime()) {
                        list.add(Short.valueOf((short) 9));
                        list.add(Short.valueOf((short) 10));
                    }
                    if (canViewSecondMarket() && !hasSecondMarketRealtime()) {
                        list.add(Short.valueOf((short) 11));
                        last = (short) 12;
                        break;
                    }
                }
                return list;
            case 4:
            case 5:
            case 6:
                // hasFuturesRealtime already requires the pro feed, so the second branch runs only
                // for a pro feed with a realtime futures code.
                if (isHkProFeed() && !hasFuturesRealtime()) {
                    list.add(Short.valueOf((short) 212));
                    list.add(Short.valueOf((short) 213));
                    value = 211;
                    last = (short) value;
                    break;
                }
                if (hasFuturesRealtime()) {
                    list.add(Short.valueOf((short) 202));
                    list.add(Short.valueOf((short) 203));
                    value = 201;
                    last = (short) value;
                    break;
                }
                return list;
            default:
                return list;
        }
        list.add(Short.valueOf(last));
        return list;
    }

    /**
     * With themes off the list is White then Black. With themes on, broker ordinal 13 or 15 puts
     * Gold or Green first instead of White, unless snapDisabled is set. The demo broker also gets
     * Gold and Green appended, so a demo broker with ordinal 13 would list Gold twice.
     */
    public static ArrayList getThemes() {
        ArrayList list = new ArrayList<>();
        Broker broker = userProfile.broker;
        boolean themesOn = themeEnabled;
        Theme black = Theme.Black;
        Theme white = Theme.White;
        if (themesOn) {
            Theme none = Theme.None;
            boolean disabled = snapDisabled;
            Theme gold = Theme.Gold;
            Theme green = Theme.Green;
            Theme brokerTheme;
            if (!disabled) {
                int ordinal = broker.ordinal();
                if (ordinal == 13) {
                    brokerTheme = gold;
                } else if (ordinal == 15) {
                    brokerTheme = green;
                } else {
                    brokerTheme = none;
                }
            } else {
                brokerTheme = none;
            }
            list.add(brokerTheme != none ? brokerTheme : white);
            list.add(black);
            if (!snapDisabled && broker == Broker.AFEDEMO) {
                list.add(gold);
                list.add(green);
            }
        } else {
            list.add(white);
            list.add(black);
        }
        return list;
    }

    /**
     * Joins the toString of the page and the size as WS-<page>^<size>; every visibility, OTP and
     * widget lookup compares strings built here.
     */
    public static String pageKey(PageType page, PageSize size) {
        return String.format(Locale.US, "WS-%s^%s", page.toString(), size.toString());
    }

    /**
     * Wraps a page with PageSize.None, the same size used for the None-sized keys.
     */
    public static Event entry(PageType page) {
        PageSize size = PageSize.None;
        return new Event(page, size);
    }

    /**
     * Needs the HK market, appMode 3 and the profile flag. Every method above that
     * short-circuits on this therefore depends on all three.
     */
    public static boolean hasAllAccess() {
        AppSettings settings = appState;
        return settings.market == Market.HK && settings.appMode == 3 && userProfile.allAccess;
    }

    /**
     * Removes the futures-sized CashTransfer OTP key, and notifies listeners only when the key was
     * present.
     */
    public final void clearFuturesTransferOtp() {
        PageType page = PageType.CashTransfer;
        PageSize size = PageSize.Futures;
        Boolean removed = Boolean.FALSE;
        String key = pageKey(page, size);
        ArrayList list = otpKeys;
        synchronized (list) {
            if (list.contains(key)) {
                list.remove(key);
                removed = Boolean.TRUE;
            }
        }
        if (removed) {
            notifyChange(QuoteField.NeedOTPList);
        }
    }

    /**
     * The margin flag wins over the plain loan flag. Listeners hear LoanModuleMode only when the
     * mode actually changes, such as 1 to 3, and not on a repeat call.
     */
    public final void updateLoanMode() {
        int mode;
        if (marginLoanEnabled) {
            mode = 3;
        } else if (loanEnabled) {
            mode = 2;
        } else {
            mode = 1;
        }
        if (loanMode != mode) {
            loanMode = mode;
            notifyChange(QuoteField.LoanModuleMode);
        }
    }

    /**
     * The list must not be null. A change is reported when the old list was non-empty, so
     * replacing it with the same items still notifies; an empty list replaced by an empty one does
     * not. None entries and duplicates are skipped.
     */
    public final void setAmendGreyMarkets(ArrayList list) {
        ArrayList current = amendGreyMarkets;
        int changed;
        synchronized (current) {
            if (current.size() > 0) {
                current.clear();
                changed = 1;
            } else {
                changed = 0;
            }
            if (list.size() > 0) {
                for (Exchange exchange : (ArrayList<Exchange>) list) {
                    if (exchange != Exchange.None) {
                        ArrayList target = amendGreyMarkets;
                        if (!target.contains(exchange)) {
                            target.add(exchange);
                            changed = 1;
                        }
                    }
                }
            }
        }
        if (changed != 0) {
            notifyChange(QuoteField.AllowAmendGreyMktList);
        }
    }

    /**
     * Same replace rules as setAmendGreyMarkets, applied to greyMarkets and reported as
     * AllowGreyMktList.
     */
    public final void setGreyMarkets(ArrayList list) {
        ArrayList current = greyMarkets;
        int changed;
        synchronized (current) {
            if (current.size() > 0) {
                current.clear();
                changed = 1;
            } else {
                changed = 0;
            }
            if (list.size() > 0) {
                for (Exchange exchange : (ArrayList<Exchange>) list) {
                    if (exchange != Exchange.None) {
                        ArrayList target = greyMarkets;
                        if (!target.contains(exchange)) {
                            target.add(exchange);
                            changed = 1;
                        }
                    }
                }
            }
        }
        if (changed != 0) {
            notifyChange(QuoteField.AllowGreyMktList);
        }
    }


    /** A paid realtime package. */
    public static boolean isPaidTier() {
        return isRealtimePackage();
    }

    /** Logged in with a package that is not a realtime one. */
    public static boolean isFreeTier() {
        // False with no package code; otherwise true when the package is not realtime.
        return userProfile.packageCode != Integer.MIN_VALUE && !isRealtimePackage();
    }

    /**
     * These one-line checks forward to the checks above, so their answers change only with those.
     */
    public static boolean isRealtimeEnabled() { return isRealtimePackage(); }
    public static boolean isRealtime() { return isRealtimePackage(); }
    public static boolean isQueueClickable() { return isRealtimePackage(); }
    public static boolean isHkProAccount() { return isHkProFeed(); }
    public static boolean isDfnEnabled() { return isHkProFeed(); }
    public static boolean isHkCustomerFlag() { return isHkActiveAccount(); }
    public static boolean isDemoAccount() { return isDemoBroker(); }
    public static boolean isBrokerAccount() { return isPartnerBroker(); }
    public static boolean isPackSnapAllowed() { return isSnapshotPackage(); }
    public static boolean isPackSnapAllowedNow() { return isSnapshotMode(); }
    public static int getRowLimit() { return getItemLimit(); }
    /**
     * With all access this is true even without a realtime package.
     */
    public static boolean isHkFullPack() { return hasAllAccess() || isRealtimePackage(); }
    public static boolean isFilterEnabled() { return !hasAllAccess(); }
    public static boolean isDualQuoteEnabled() { return hasSecondMarketRealtime(); }
    public static boolean supportsMainlandDepth() { return hasFirstMarketRealtime() || hasSecondMarketRealtime(); }
    public static boolean isCompactMode() { return appState.deviceType == 3; }
    /**
     * False while no instance exists; otherwise the reverse of layoutEnabled, which the
     * constructor sets to true.
     */
    public static boolean isLayoutLocked() { return instance != null && !instance.layoutEnabled; }
    /**
     * TLog needs HK access and no snapshot mode, matching initVisiblePages, which leaves TLog out
     * in snapshot mode.
     */
    public static boolean isTlogEnabled() { return hasHkAccess() && !isSnapshotMode(); }

    /** Prices are pushed as they change, rather than taken as snapshots. */
    public static boolean isStreamingMode() {
        return isRealtimePackage() && !isSnapshotMode();
    }

    /** Snapshot quotes are refreshed on a timer. */
    public static boolean isAutoRefresh() {
        return userProfile.autoRefresh;
    }

    /**
     * Quotes are snapshots: pages keep a copy of each quote they were given and refresh on request
     * (pull to refresh), rather than showing pushed updates.
     */
    public static boolean isReady() {
        return isSnapshotMode();
    }

    /** Broker queues are shown for the local market with a realtime package. */
    public static boolean isBrokerAvailable(Market market) {
        return (market == Market.Local || market == Market.HK) && isRealtimePackage();
    }

    public static boolean canUseOme() {
        return !StringUtils.isEmpty(userProfile.omeAccountId);
    }

    public static boolean canUsePm() {
        synchronized (greyMarkets) {
            return greyMarkets.contains(Exchange.PM);
        }
    }

    public static boolean isMelveTecEnabled() {
        synchronized (greyMarkets) {
            return !greyMarkets.isEmpty();
        }
    }

    /** Mainland codes carry the delayed suffix 0 unless the mainland feeds are realtime. */
    public static boolean useZeroSuffix() {
        // Either mainland realtime feed is enough to drop the suffix for both markets.
        return !(hasFirstMarketRealtime() || hasSecondMarketRealtime());
    }

    // Codes of a market take the "/" realtime prefix only when that market's feed is realtime
    public static boolean omitLocalSlash() { return !isRealtimePackage(); }
    /**
     * Each market's prefix follows its own realtime check; US and OTC both need all access.
     */
    public static boolean omitSseSlash() { return !hasFirstMarketRealtime(); }
    public static boolean omitSzseSlash() { return !hasSecondMarketRealtime(); }
    public static boolean omitUsSlash() { return !hasAllAccess(); }
    public static boolean omitOtcSlash() { return !hasAllAccess(); }
    /**
     * usesSlashCode and useShortCodes are always opposite, both decided by the realtime package.
     */
    public static boolean usesSlashCode() { return !omitLocalSlash(); }
    public static boolean useShortCodes() { return omitLocalSlash(); }

    public static boolean isLocalEnabled() { return hasHkAccess(); }
    public static boolean isSseEnabled() { return canViewFirstMarket(); }
    public static boolean isSzseEnabled() { return canViewSecondMarket(); }
    /**
     * A market counts as listed when either market list holds it; each list is read under its own
     * lock.
     */
    public static boolean isUsEnabled() { return marketListed(Market.US); }
    public static boolean isOtcEnabled() { return marketListed(Market.OTC); }

    private static boolean marketListed(Market market) {
        synchronized (primaryMarkets) {
            if (primaryMarkets.contains(market)) return true;
        }
        synchronized (secondaryMarkets) {
            return secondaryMarkets.contains(market);
        }
    }

    public static boolean hasEquity() { return isTradingAllowed(); }
    public static boolean hasEquityLite() { return appState.appMode == 2; }
    /**
     * These read the singleton's flags and return false before getInstance has run.
     */
    public static boolean hasDerivatives() { return instance != null && instance.allowFutures; }
    public static boolean hasStockOpts() { return instance != null && instance.allowStockOpts; }
    public static boolean isStockOptionsAccount() { return hasStockOpts(); }
    public static boolean isStockOptsEnabled() { return instance != null && instance.stockOptsEnabled; }

    /** The quote meter counts charged quotes of accounts without a realtime package. */
    public static boolean hasQuoteMeter() {
        // The same test as isFreeTier: a package code is present and the package is not realtime.
        return userProfile.packageCode != Integer.MIN_VALUE && !isRealtimePackage();
    }

    /** Tier 3 products show only the quote and news pages. */
    public static boolean hasWatchlist() {
        return appState.productTier != 3;
    }

    /** The markets whose broker queues can be shown. */
    public static ArrayList<Market> getBrokers() {
        synchronized (primaryMarkets) {
            // Returns a copy, so callers cannot change primaryMarkets through it.
            return new ArrayList<>(primaryMarkets);
        }
    }

    /** The news categories offered in the menu. */
    public static ArrayList getMenuCodes() {
        // Always the same two categories, built fresh on each call.
        ArrayList list = new ArrayList();
        list.add(NewsCategory.All);
        list.add(NewsCategory.AFEAlert);
        return list;
    }

    /** The security type tabs of the current market. */
    public static ArrayList getTabIds() {
        return getSecurityTypes();
    }

    public final ArrayList getTabIdsFor(Market market) {
        return getExchangeSecurityTypes(market);
    }

    /**
     * Matches on the action's name. StockTransfer and CashTransfer have their own flags, and every
     * other action falls back to tradingEnabled.
     */
    public final boolean isModuleEnabled(OrderAction action) {
        switch (action.name()) {
            case "StockTransfer": return stockTransferEnabled;
            case "CashTransfer": return cashTranInternalEnabled;
            default: return tradingEnabled;
        }
    }

    /** Whether the screen of this kind still waits for an OTP. */
    public final boolean isOtpPending(OrderAction action, ChartMode mode) {
        // Uses the same WS-<a>^<b> pattern as pageKey, so it matches an otpKeys entry only when
        // the action and mode print as the page and size did.
        String key = String.format(Locale.US, "WS-%s^%s", action, mode);
        synchronized (otpKeys) {
            return otpKeys.contains(key);
        }
    }

    public final void setPrimaryMarkets(ArrayList<Market> markets) { setMarkets(primaryMarkets, markets); }
    public final void setSecondaryMarkets(ArrayList<Market> markets) { setMarkets(secondaryMarkets, markets); }

    /**
     * A null list just clears the target. Listeners are notified with QuoteField.Market on every
     * call, even when nothing changed.
     */
    private void setMarkets(ArrayList<Market> target, ArrayList<Market> markets) {
        synchronized (target) {
            target.clear();
            if (markets != null) target.addAll(markets);
        }
        notifyChange(QuoteField.Market);
    }

    /** The loan module follows the FW loan function. */
    public final void refreshLoanModule() {
        // loanEnabled is overwritten from fwLoanEnabled before the mode is recomputed, so the loan
        // mode becomes 2 only while margin loans are off.
        loanEnabled = fwLoanEnabled;
        updateLoanMode();
    }

}
