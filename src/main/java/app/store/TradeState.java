/*
 * Holds the shared session, account, configuration and market reference state of the app in one
 * instance, created lazily by getInstance, that extends DataSource. Lists and maps are public so
 * screens and response mappers read them directly, while writers go through methods that lock the
 * collection itself and call the inherited notifyChange with a QuoteField, usually only when
 * something really changed and after the lock is released. Lookups mostly build a probe object
 * from a key and find the stored match with indexOf or containsKey, so they depend on the equals
 * of those model types. The constructor seeds connection statuses from the static liveMode flag
 * and registers exchanges according to upcomMode, so both flags must be set before the first
 * getInstance call.
 */
package app.store;

import app.base.DataSource;

import app.account.AccountEntry;
import app.board.BoardInfo;
import app.contract.ContractItem;
import app.model.FuturesSeries;
import app.model.OptionEntry;
import app.model.OptionKey;
import app.model.OptionSeries;
import app.order.OrderItem;
import app.watch.WatchItem;

import app.event.Event;

import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.lang.Language;

import app.model.Account;
import app.exchange.ExchangeInfo;
import app.stock.StockInfo;

import period.TradePeriod;

import app.news.ExchangeSetting;
import settings.SettingsStore;

import app.text.LocalizedText;
import app.pricing.SpecialPriceInfo;

import app.types.AccountType2;
import app.types.ConnStatus;
import app.types.Market;
import app.model.Broker;
import app.model.NewsCategory;
import app.types.QuoteField;

import app.text.StringUtils;

public final class TradeState extends DataSource {

    /**
     * Built on the first getInstance call. The constructor reads liveMode and upcomMode, so
     * changing those flags afterwards does not affect this object.
     */
    public static TradeState instance;

    // When set, connection and order feed statuses start as End instead of Disconnected.
    public static boolean liveMode;

    // When set, the VN index exchanges are registered at start.
    public static boolean upcomMode;

    // Maps the language code "IA" to "IH".
    public static boolean remapLanguage = true;

    public final LocalizedText tickMap = new LocalizedText();
    public final LocalizedText depthMap = new LocalizedText();
    public final LocalizedText valueMap = new LocalizedText();
    public final SettingsStore cacheStore = new SettingsStore();

    /**
     * Trading sessions are added by addTradePeriod only when both ends are set, and repeated
     * periods are kept. The three Cas lists below mirror these three through their own add and
     * clear methods, and they notify their own CAS fields.
     */
    public final ArrayList<TradePeriod> tradePeriods = new ArrayList<>();
    public final ArrayList<String> dayBeginFlags = new ArrayList<>();
    public final ArrayList<String> dayCloseFlags = new ArrayList<>();
    public final ArrayList<TradePeriod> tradePeriodsCas = new ArrayList<>();
    public final ArrayList<String> dayBeginFlagsCas = new ArrayList<>();
    public final ArrayList<String> dayCloseFlagsCas = new ArrayList<>();
    /**
     * Replaced as a whole by setPinnedCodes, which drops empty and repeated codes and raises no
     * notification.
     */
    public final ArrayList<String> pinnedCodes = new ArrayList<>();
    public final ArrayList sessionEvents = new ArrayList<>();
    /**
     * setClientGroups writes this list or one of the two lists after it, depending on its futures
     * and stockOpts flags. addClientGroup always works on this list.
     */
    public final ArrayList<String> clientGroups = new ArrayList<>();
    public final ArrayList<String> futuresGroups = new ArrayList<>();
    public final ArrayList<String> stockOptsGroups = new ArrayList<>();
    public final ArrayList<String> supportOrderTypes = new ArrayList<>();
    /**
     * The fundamental, rank, futures and alert configs are each replaced as a whole by their
     * setters. An entry already present by equals is skipped, so a duplicate inside the new list
     * is stored once.
     */
    public final ArrayList<WatchItem> fundamentalCfgs = new ArrayList<>();
    /**
     * findBoardByPrefix searches this list with the part of an id before the caret.
     */
    public final ArrayList<BoardInfo> boardList = new ArrayList<>();
    /**
     * findBoardBySuffix searches this list with the part of an id after the caret.
     */
    public final ArrayList<BoardInfo> rankCfgs = new ArrayList<>();
    public final ArrayList<ContractItem> futuresCfgs = new ArrayList<>();
    public final ArrayList<AccountEntry> alertCfgs = new ArrayList<>();
    /**
     * findExchangeSetting searches this list with a probe that carries only a news category, so a
     * match depends on how ExchangeSetting compares that category.
     */
    public final ArrayList<ExchangeSetting> exchangeSettings = new ArrayList<>();
    public final ArrayList pendingUpdates = new ArrayList<>();
    public final ArrayList quoteHistory = new ArrayList<>();
    public final ArrayList bankCfgs = new ArrayList<>();
    /**
     * findStockInfo searches stockInfos after it normalises the symbol. stockInfoList is a
     * separate list: addStockInfo and addStockInfos fill it, and findStockInfoByCode searches it
     * with the raw code.
     */
    public final ArrayList<StockInfo> stockInfos = new ArrayList<>();
    public final ArrayList<StockInfo> stockInfoList = new ArrayList<>();
    /**
     * Holds the most recent code first and at most 10 codes, through addSearchHistory. viewHistory
     * keeps the same rules through addViewHistory.
     */
    public final ArrayList<String> searchHistory = new ArrayList<>();
    public final ArrayList<String> viewHistory = new ArrayList<>();
    public final ArrayList watchList = new ArrayList<>();
    /**
     * addFuturesContract fills this list, and only with accounts whose isValid is true and that
     * are not already present.
     */
    public final ArrayList<Account> futuresContracts;
    public Account currentAccount;
    /**
     * Maps each positive id to an order book. putOrderBook and releaseOrderBook keep a reference
     * count under this map's own lock, and getOrderBook reads it directly.
     */
    public final ConcurrentHashMap<Integer, Event> orderBooks;
    /**
     * Exchanges by name. ensureExchange adds an entry only when the name is absent, and
     * getExchange is the locked reader.
     */
    public final HashMap<String, ExchangeInfo> exchangeInfos;
    /**
     * Map each key to a per-language text. putLocalizedName and putLocalizedString merge into
     * these, so each language of a key is kept separately.
     */
    public final HashMap<String, LocalizedText> localizedNames;
    public final HashMap<String, LocalizedText> localizedStrings;
    public final HashMap localizedTitles;
    /**
     * Entries are grouped by a non-negative group number. The add methods create a group's list on
     * first use, lock the map and then the list, and ignore duplicates by equals.
     */
    public final HashMap<Short, ArrayList<AccountEntry>> quoteEntries;
    public final HashMap<Short, ArrayList<OrderItem>> stockEntries;
    /**
     * Maps a code to its alias. resolveAlias follows one step only, so with A mapped to B and B
     * mapped to C, resolving A gives B.
     */
    public final HashMap<String, String> symbolAliases;
    /**
     * setMarketSymbols appends to this map and never clears it. A group exists once it has been
     * named, even if no codes came with it.
     */
    public final HashMap<Short, ArrayList<String>> symbolGroups;
    /**
     * Keyed by an integer view id. getViewCache returns null for id 0, so a value stored under 0
     * cannot be read back through it.
     */
    public final HashMap<Integer, LocalizedText> viewCaches;
    /**
     * setCatalogs rebuilds this map. localizedTexts is the same map object, assigned in the
     * constructor.
     */
    public final HashMap<String, LocalizedText> catalogs;
    /**
     * getSessionToken reads only the third element.
     */
    public final ArrayList<String> sessionTokens;
    /**
     * These series lists grow through findFuturesSeries, findOptionContract and findOptionSeries
     * when they are called with needNew. Those methods compare a probe built from an OptionKey, so
     * the model's equals decides whether a series counts as a match.
     */
    public final ArrayList<FuturesSeries> futuresSeries;
    public final ArrayList<OptionSeries> optionContracts;
    public final ArrayList<OptionSeries> optionSeries;
    /**
     * getLocalizedCode and getLocalizedMessage read these maps without a lock and fall back to the
     * English text.
     */
    public final HashMap<String, SpecialPriceInfo> localizedCodes;
    public final HashMap<String, SpecialPriceInfo> localizedMessages;
    /**
     * addOptionEntry fills futuresSymbols, keyed by entry group. getFuturesOptionList reads it by
     * the group that the SI_G2FF exchange reports, and getG2sofList reads indexSymbols by the
     * group of SI_G2SOF.
     */
    public final HashMap<Short, ArrayList<OptionEntry>> futuresSymbols;
    public final HashMap<Short, ArrayList<OptionEntry>> indexSymbols;
    public final ArrayList hotSymbols;

    /**
     * The constructor seeds these session statuses from liveMode. Each has a setter that notifies
     * its own field only when the status changes.
     */
    public ConnStatus tradeReqStatus;
    public ConnStatus tradeConnStatus;
    public ConnStatus infoConnStatus;
    public ConnStatus freeInfoConnStatus;
    public ConnStatus g2ffConnStatus;
    public ConnStatus g2sofConnStatus;
    public ConnStatus ccogInfoConnStatus;

    /**
     * Trading defaults: the constructor sets the lot size, both steps, the minimum quantity, the
     * page index and the depth level to 1, and the exchange rate to 0.
     */
    public int lotSize;
    public int priceStep;
    public int volumeStep;
    public int minQuantity;
    public int pageIndex;
    public int depthLevel;
    public int retryCount;
    public double exchangeRate;

    /**
     * Configuration download statuses. The constructor starts most of them at Disconnected and a
     * few at End, and the setters below notify only when the status changes.
     */
    public ConnStatus cfgInfoStatus;
    public ConnStatus cfgTradeStatus;
    public ConnStatus cfgG2ffStatus;
    public ConnStatus cfgG2sofStatus;
    public ConnStatus cfgSupportStatus;
    public ConnStatus cfgInfoTrStatus;
    public ConnStatus cfgOtpStatus;
    public ConnStatus cfgAuthStatus;
    public ConnStatus cfgMarketStatus;
    public ConnStatus cfgAccountStatus;
    public ConnStatus cfgAlertStatus;
    public ConnStatus cfgFreeInfoStatus;
    public ConnStatus cfgBankStatus;
    public ConnStatus cfgHolidayStatus;
    public ConnStatus cfgNewsStatus;
    public ConnStatus cfgAdvStatus;
    public ConnStatus cfgCodeStatus;
    public ConnStatus cfgIpStatus;
    public ConnStatus cfgSmsStatus;
    public ConnStatus cfgStockStatus;
    public ConnStatus cfgCheckIpStatus;
    public ConnStatus cfgSessionStatus;
    public ConnStatus cfgTimeStatus;
    public ConnStatus cfgFutStatus;
    public ConnStatus cfgOrderStatus;
    public ConnStatus cfgLimitStatus;
    public ConnStatus cfgDlCertStatus;

    /**
     * These start as empty strings, not null. setCurrClientId and setLastClientId also treat null
     * on either side as a change.
     */
    public String currClientId;
    public String lastClientId;
    public String currAccountNo;
    public String currUserId;
    public String sessionKey;
    public String otpSeed;
    public int maxDepth;
    /**
     * The constructor sets a default order type code. setCurrOrderType, or setOrderType through
     * it, replaces that code and notifies.
     */
    public String currOrderType;
    /**
     * Integer.MIN_VALUE is the value this class uses for an unset number; setPriceLimits and
     * setVolumeLimits reject it the same way.
     */
    public int minValue;
    public int maxValue;

    public boolean enableCache;
    public boolean isAutoLogin;
    public boolean showTips;
    public boolean hasBiometric;
    public boolean isDemo;
    public boolean pendingFlag;
    public boolean isMobile;
    public boolean isSafeMode;
    public boolean keepAlive;
    public boolean hasPin;
    public boolean isLocked;
    public boolean isAudit;
    public boolean isTrial;
    public boolean isOffline;
    public boolean isOnline;
    public long lastPingMs;

    /**
     * These Date fields are final, and their setters update them in place with setTime. A caller
     * holding one of these objects therefore sees every later change.
     */
    public final Date otpReqTime;
    public final Date otpCheckTime;
    /**
     * otpWaitTime starts unset at Integer.MIN_VALUE, and setOtpWaitTime notifies only when the
     * value changes.
     */
    public int otpWaitTime;
    public String otpMethod;
    public String cachedToken;
    public String smsNum;
    public final Date syncObReqTime;
    public int syncIntervalSec;
    public boolean hasCertificate;
    public boolean isRegistered;
    public String mailAddress;
    public boolean isNeedBiometric;
    public boolean autoRefresh;
    public final Date lastQueryTime;
    public String languageCode;
    public String tagLabel;
    public String bankName;
    public String bankAccount;
    public final int queryBatchSize;
    public String regionCode;
    public int regionLevel;
    public String branchCode;
    public String accountType;
    public int accountLevel;
    public String accountSub;
    /**
     * getExchangeDate also passes this value to StringUtils.dateFromOffset to build its default
     * date.
     */
    public int passLength;
    public String recoveryEmail;
    public AccountType2 accountKind;

    /**
     * Identity and profile fields, all null at start. isBankInfoComplete, isAccountInfoComplete
     * and isContactInfoComplete each test one pair of them.
     */
    public String docNumber;
    public String docType;
    public String nationality;
    public String issuePlace;
    public String taxCode;
    public String birthPlace;
    public String fullName;
    public String phone;
    public String issueDate;
    public String expiryDate;
    public int maxRetryCount;
    public String companyName;
    public String branchName;
    public String contactEmail;
    public String contactPhone;
    public String bankCode;
    public String bankBranch;
    public String advisorCode;
    public String advisorName;
    /**
     * updateBiometricNeed tests the first three of these ids.
     */
    public String primaryId;
    public String secondaryId;
    public String tertiaryId;
    public String quaternaryId;
    public String zipCode;
    public String districtCode;
    public String cityCode;
    public String countryCode;
    public String streetAddr;
    public String houseNo;
    public String otpKey;
    public String licenseNo;
    public String licenseType;
    public String issueNote;
    public String remark;
    public Date expireDate;
    public boolean isExpired;
    public final int maxRetry;
    public String hotKey;
    public String sortKey;
    public String filterKey;
    public String groupKey;
    public boolean isVip;
    public boolean isCorporate;
    public boolean isPremium;
    public boolean isRestricted;
    public boolean isBlocked;
    public boolean isSuspended;
    public boolean isActive;
    public boolean isVerified;
    public boolean isEnabled;
    public String extraInfo;

    /**
     * setPriceLimits and setVolumeLimits fill these fields, and each field stays at
     * Integer.MIN_VALUE until a call passes its checks. With the constructor's arguments, the
     * price fields become 600000, 699999, 1600000 and 1699999 with a margin of 1000000, and the
     * volume fields become 510000, 519999, 1510000 and 1519999.
     */
    public int priceFloor;
    public int priceCeiling;
    public int volumeFloor;
    public int volumeCeiling;
    public int priceLimitHigh;
    public int priceLimitLow;
    public int volumeLimitHigh;
    public int volumeLimitLow;
    public int margin;
    public String displayText;
    public int userLevel;

    // Session, account and config state that the screens and the response mappers share
    public final ArrayList primaryAccounts = new ArrayList();
    public final ArrayList secondaryAccounts = new ArrayList();
    public final ArrayList futuresAccounts = new ArrayList();
    public final ArrayList accountEntries = new ArrayList();
    /**
     * contracts, orderTypes, events, clientIds and stocks are the very list objects named on the
     * right, so a change made through either name shows through both; events and accountMenu are
     * also one list. Field initialisers run in textual order, so each aliased list must be
     * declared above its alias.
     */
    public final ArrayList contracts = futuresCfgs;
    public final ArrayList seriesList;
    public final ArrayList markets = new ArrayList();
    public final ArrayList advertisements = new ArrayList();
    public final ArrayList orderTypes = supportOrderTypes;
    public final ArrayList accountMenu = new ArrayList();
    public final ArrayList events = accountMenu;
    public final ArrayList clientIds = clientGroups;
    public final ArrayList stocks = stockInfos;
    public final ArrayList stockOptsHistory = new ArrayList();
    public final ArrayList stockNames = new ArrayList();
    public final ArrayList profileKeys = new ArrayList();
    public final HashMap fieldMap = new HashMap();
    /** Derivatives market and reference prices by symbol, each an Order with its unitPrice. */
    public final HashMap marketPrices = new HashMap();
    public final HashMap refPrices = new HashMap();
    public final HashMap localizedTexts;
    public final HashMap<String, LocalizedText> codeNames = new HashMap<>();
    public final HashMap<String, app.contract.LocalizedText> futuresNames = new HashMap<>();
    public final HashMap<String, app.contract.LocalizedText> stockOptsNames = new HashMap<>();
    public Object adData;
    public boolean matchedResult;
    public boolean unmatchedResult;

    /**
     * clientType and broker start at None. packageCode starts unset at Integer.MIN_VALUE.
     */
    public AccountType2 clientType = AccountType2.None;
    public Broker broker = Broker.None;
    public int packageCode = Integer.MIN_VALUE;
    public boolean allAccess;
    public boolean vip;
    public boolean corporate;
    public boolean restricted;
    public boolean suspended;
    public boolean premium;
    public boolean registered;
    public boolean useJson;
    public boolean confirmOrders;
    public boolean needOtp;
    public boolean needOtpChgPwd;
    public boolean needTradePin;
    public boolean needTradePIN;
    public boolean needFuturesTradePin;
    public boolean futuresDealerMode;
    public boolean stockDealerMode;
    public String accountCode;
    public String accountNo;
    public String accountHandle;
    public String omeAccountId;
    public String userId;
    public String sessionId;
    public String sessionCode;
    public String initialSessionCode;
    public String channelId;
    public String dealerId;
    public String tradePin;
    public String brokerId;
    public String cafIssuer;
    public String certSeed;
    public String publicIp;
    public String checkFileName;
    public String otpSupportNum;
    public String appVariant;
    public String customSuffix;
    public String customMarketLabel;
    public String marketSuffix;
    public String hkPresetName;
    public String hkPresetCode;
    /**
     * These start as empty strings rather than null.
     */
    public String lastFuturesClientId = "";
    public String lastStockOptsClientId = "";
    public int displayMode;
    public int pageLimit = 8;
    public int timeZoneOffset = 8;
    public int recordCount;
    public int errorCount;
    public int syncOBWaitTime;
    public double limitRatio;
    public int codeOffset;
    /**
     * These range bounds start unset at Integer.MIN_VALUE.
     */
    public int hkRangeStart1 = Integer.MIN_VALUE;
    public int hkRangeEnd1 = Integer.MIN_VALUE;
    public int hkRangeStart2 = Integer.MIN_VALUE;
    public int hkRangeEnd2 = Integer.MIN_VALUE;
    public int mainRangeStart1 = Integer.MIN_VALUE;
    public int mainRangeEnd1 = Integer.MIN_VALUE;
    public int mainRangeStart2 = Integer.MIN_VALUE;
    public int mainRangeEnd2 = Integer.MIN_VALUE;
    /**
     * setState_Bank changes bankConnStatus and notifies IsAllowBankGateway.
     */
    public ConnStatus connStatus = ConnStatus.Disconnected;
    public ConnStatus bankConnStatus = ConnStatus.End;

    // Config download statuses set by the web response handler
    public ConnStatus cfgBrokerNameStatus = ConnStatus.Disconnected;
    public ConnStatus cfgFutureStatus = ConnStatus.Disconnected;
    /**
     * These three start at End, not Disconnected, as do cfgSLStatusVn, cfgVn30Status and
     * cfgCheckFileStatus. setCfgFeatureStatus, setCfgOptionsStatus and setCfgCheckFileStatus are
     * the setters for three of this group.
     */
    public ConnStatus cfgHnx30Status = ConnStatus.End;
    public ConnStatus cfgIndexStatus = ConnStatus.Disconnected;
    public ConnStatus cfgRICMappingStatus = ConnStatus.Disconnected;
    public ConnStatus cfgSLStatusAll = ConnStatus.Disconnected;
    public ConnStatus cfgSLStatusEn = ConnStatus.Disconnected;
    public ConnStatus cfgSLStatusEx = ConnStatus.Disconnected;
    public ConnStatus cfgSLStatusVn = ConnStatus.End;
    public ConnStatus cfgSpreadTableStatus = ConnStatus.Disconnected;
    public ConnStatus cfgStocklistCasStatus = ConnStatus.Disconnected;
    public ConnStatus cfgVelnoTorStatus = ConnStatus.Disconnected;
    public ConnStatus cfgVn30Status = ConnStatus.End;
    public ConnStatus cfgWlProfileStatus = ConnStatus.Disconnected;
    public ConnStatus cfgFeatureStatus = ConnStatus.Disconnected;
    public ConnStatus cfgOptionsStatus = ConnStatus.Disconnected;
    public ConnStatus cfgCheckFileStatus = ConnStatus.End;

    // Login details kept for a reconnect of each of the three sessions
    public String firstLoginId;
    public String firstPassword;
    public String firstExtra;
    public String secondLoginId;
    public String secondPassword;
    public String secondExtra;
    public String thirdLoginId;
    public String thirdPassword;
    public String thirdExtra;

    // The primary and pending keys of each session's cipher
    public String tradeReqPrimaryKey;
    public String tradeReqPrimaryValue;
    public String tradeReqOldPrimaryKey;
    public String tradeReqOldPrimaryValue;
    public Object tradeReqPendingData;
    public String g2sofPrimaryKey;
    public String g2sofPrimaryValue;
    public String g2sofOldPrimaryKey;
    public String g2sofOldPrimaryValue;
    public Object g2sofPendingData;
    public String bankPrimaryKey;
    public String bankPrimaryValue;
    public String bankOldPrimaryKey;
    public String bankOldPrimaryValue;
    public Object bankPendingData;

    /**
     * Field initialisers have already run when this body starts. The final collections are
     * assigned first, and seriesList and localizedTexts come after them because they share the
     * futuresSeries list and the catalogs map. Registering exchanges and setting limits comes
     * last, since it relies on exchangeInfos and the limit fields.
     */
    public TradeState() {
        new ArrayList<>();
        futuresContracts = new ArrayList<>();
        currentAccount = null;
        orderBooks = new ConcurrentHashMap<>();
        exchangeInfos = new HashMap<>();
        localizedNames = new HashMap<>();
        localizedStrings = new HashMap<>();
        localizedTitles = new HashMap<>();
        quoteEntries = new HashMap<>();
        stockEntries = new HashMap<>();
        symbolAliases = new HashMap<>();
        symbolGroups = new HashMap<>();
        viewCaches = new HashMap<>();
        catalogs = new HashMap<>();
        sessionTokens = new ArrayList<>();
        futuresSeries = new ArrayList<>();
        optionContracts = new ArrayList<>();
        optionSeries = new ArrayList<>();
        localizedCodes = new HashMap<>();
        localizedMessages = new HashMap<>();
        futuresSymbols = new HashMap<>();
        indexSymbols = new HashMap<>();
        hotSymbols = new ArrayList<>();
        // These must follow the assignments of futuresSeries and catalogs above; each final field
        // here shares that same object rather than holding a copy.
        seriesList = futuresSeries;
        localizedTexts = catalogs;

        // In live mode every session starts at End. Otherwise the free info and G2SOF sessions
        // still start at End and the other five start at Disconnected.
        if ( liveMode ) {
            tradeReqStatus = ConnStatus.End;
            tradeConnStatus = ConnStatus.End;
            infoConnStatus = ConnStatus.End;
            freeInfoConnStatus = ConnStatus.End;
            g2ffConnStatus = ConnStatus.End;
            g2sofConnStatus = ConnStatus.End;
            ccogInfoConnStatus = ConnStatus.End;
        } else {
            tradeReqStatus = ConnStatus.Disconnected;
            tradeConnStatus = ConnStatus.Disconnected;
            infoConnStatus = ConnStatus.Disconnected;
            freeInfoConnStatus = ConnStatus.End;
            g2ffConnStatus = ConnStatus.Disconnected;
            g2sofConnStatus = ConnStatus.End;
            ccogInfoConnStatus = ConnStatus.Disconnected;
        }

        lotSize = 1;
        priceStep = 1;
        volumeStep = 1;
        minQuantity = 1;
        pageIndex = 1;
        depthLevel = 1;
        retryCount = 0;
        exchangeRate = 0.0;

        cfgInfoStatus = ConnStatus.Disconnected;
        cfgTradeStatus = ConnStatus.Disconnected;
        cfgG2ffStatus = ConnStatus.End;
        cfgG2sofStatus = ConnStatus.End;
        cfgSupportStatus = ConnStatus.Disconnected;
        cfgInfoTrStatus = ConnStatus.Disconnected;
        cfgOtpStatus = ConnStatus.Disconnected;
        cfgAuthStatus = ConnStatus.Disconnected;
        cfgMarketStatus = ConnStatus.Disconnected;
        cfgAccountStatus = ConnStatus.Disconnected;
        cfgAlertStatus = ConnStatus.Disconnected;
        cfgFreeInfoStatus = ConnStatus.Disconnected;
        cfgBankStatus = ConnStatus.Disconnected;
        cfgHolidayStatus = ConnStatus.Disconnected;
        cfgNewsStatus = ConnStatus.Disconnected;
        cfgAdvStatus = ConnStatus.Disconnected;
        cfgCodeStatus = ConnStatus.Disconnected;
        cfgIpStatus = ConnStatus.Disconnected;
        cfgSmsStatus = ConnStatus.End;
        cfgStockStatus = ConnStatus.End;
        cfgCheckIpStatus = ConnStatus.End;
        cfgSessionStatus = ConnStatus.Disconnected;
        cfgTimeStatus = ConnStatus.Disconnected;
        cfgFutStatus = ConnStatus.Disconnected;
        cfgOrderStatus = ConnStatus.Disconnected;
        cfgLimitStatus = ConnStatus.Disconnected;
        cfgDlCertStatus = ConnStatus.End;

        currClientId = "";
        lastClientId = "";
        currAccountNo = "";
        currUserId = "";
        sessionKey = null;
        otpSeed = null;
        maxDepth = 0;
        // Default order type code, used until setCurrOrderType replaces it.
        currOrderType = "04";
        minValue = Integer.MIN_VALUE;
        maxValue = Integer.MIN_VALUE;

        enableCache = true;
        isAutoLogin = true;
        showTips = false;
        hasBiometric = false;
        isDemo = false;
        pendingFlag = false;
        isMobile = true;
        isSafeMode = false;
        keepAlive = false;
        hasPin = false;
        isLocked = false;
        isAudit = false;
        isTrial = false;
        isOffline = false;
        isOnline = true;
        lastPingMs = Long.MIN_VALUE;

        // Each starts as StringUtils.emptyDate(). The setters compare the current value against
        // the new one with equals before they copy a new time in.
        otpReqTime = StringUtils.emptyDate();
        otpCheckTime = StringUtils.emptyDate();
        otpWaitTime = Integer.MIN_VALUE;
        otpMethod = null;
        cachedToken = null;
        smsNum = null;
        syncObReqTime = StringUtils.emptyDate();
        syncIntervalSec = 60;
        hasCertificate = false;
        isRegistered = false;
        mailAddress = "";
        isNeedBiometric = false;
        autoRefresh = true;
        lastQueryTime = StringUtils.emptyDate();
        languageCode = null;
        tagLabel = "";
        bankName = null;
        bankAccount = null;
        queryBatchSize = Integer.MIN_VALUE;
        regionCode = null;
        regionLevel = 0;
        branchCode = null;
        accountType = null;
        accountLevel = 0;
        accountSub = null;
        passLength = 8;
        recoveryEmail = null;
        accountKind = AccountType2.None;

        docNumber = null;
        docType = null;
        nationality = null;
        issuePlace = null;
        taxCode = null;
        birthPlace = null;
        fullName = null;
        phone = null;
        issueDate = null;
        expiryDate = null;
        maxRetryCount = 8;
        companyName = null;
        branchName = null;
        contactEmail = null;
        contactPhone = null;
        bankCode = null;
        bankBranch = null;
        advisorCode = null;
        advisorName = null;
        primaryId = null;
        secondaryId = null;
        tertiaryId = null;
        quaternaryId = null;
        zipCode = null;
        districtCode = null;
        cityCode = null;
        countryCode = null;
        streetAddr = null;
        houseNo = null;
        otpKey = null;
        licenseNo = null;
        licenseType = null;
        issueNote = null;
        remark = null;
        expireDate = null;
        isExpired = false;
        maxRetry = 8;
        hotKey = null;
        sortKey = null;
        filterKey = null;
        groupKey = null;
        isVip = false;
        isCorporate = false;
        isPremium = false;
        isRestricted = false;
        isBlocked = false;
        isSuspended = false;
        isActive = true;
        isVerified = true;
        isEnabled = true;
        extraInfo = null;

        priceFloor = Integer.MIN_VALUE;
        priceCeiling = Integer.MIN_VALUE;
        volumeFloor = Integer.MIN_VALUE;
        volumeCeiling = Integer.MIN_VALUE;
        priceLimitHigh = Integer.MIN_VALUE;
        priceLimitLow = Integer.MIN_VALUE;
        volumeLimitHigh = Integer.MIN_VALUE;
        volumeLimitLow = Integer.MIN_VALUE;
        margin = Integer.MIN_VALUE;
        displayText = "";
        userLevel = 0;

        // noRefresh registers an exchange without touching its date. SI_Local is the one exchange
        // stamped here with the current time.
        Boolean noRefresh = Boolean.FALSE;
        ensureExchange( "SI_G2Trade", noRefresh );
        ensureExchange( "SI_G2FF", noRefresh );
        ensureExchange( "SI_InfoSCS", noRefresh );
        ensureExchange( "SI_Local", Boolean.TRUE );
        // ensureExchange assigns code 4 to no name, so SI_G2FF receives it here. getExchangeInfo
        // maps 4 back to SI_G2FF.
        ExchangeInfo g2ff = getExchange( "SI_G2FF" );
        if ( g2ff != null ) {
            g2ff.exchange = (short) 4;
        }
        String code;
        // In upcomMode the three index exchanges get codes 1, 2 and 3 from ensureExchange, and
        // SI_G2SOF is not registered here. Unless SI_G2SOF is registered later, getG2sofList finds
        // no exchange in this mode and returns null.
        if ( upcomMode ) {
            ensureExchange( "VNIDX", noRefresh );
            ensureExchange( "HNXIDX", noRefresh );
            code = "UPCOMIDX";
        } else {
            ensureExchange( "SI_InfoSCSFree", noRefresh );
            code = "SI_G2SOF";
        }
        ensureExchange( code, noRefresh );
        // setPriceLimits must run before setVolumeLimits, because setVolumeLimits adds the margin
        // that setPriceLimits stores. In the other order, the volume high and low limits would be
        // computed from Integer.MIN_VALUE.
        setPriceLimits( 600000, 699999, 1000000 );
        setVolumeLimits( 510000, 519999 );
    }

    /**
     * Synchronized on the class, so two threads making the first call build a single instance
     * between them.
     */
    public static synchronized TradeState getInstance() {
        if ( instance == null ) instance = new TradeState();
        return instance;
    }

    /** One left-aligned text column without a header, as the selection lists use. */
    public static ArrayList getDefaultColumns() {
        // Builds a new list and column on every call, so a caller may change what it gets without
        // affecting other callers.
        ArrayList columns = new ArrayList();
        app.table.ChartStatics column = new app.table.ChartStatics();
        column.columnCount = 1;
        column.fixedCount = 1;
        column.visibleCount = 1;
        column.setWidths( 150 );
        column.setFlags( false );
        column.setCellTypes( 2 );
        column.setGravities( 3 );
        columns.add( column );
        return columns;
    }

    /**
     * Moves the code to the front and drops its older copy, so [A, B, C] plus B gives [B, A, C].
     * With clearFirst the list is emptied first, and an empty code adds nothing but still lets the
     * clear happen. Removing one entry per call is enough, because each call adds at most one.
     */
    public final void addSearchHistory(String code, boolean clearFirst) {
        synchronized( searchHistory ) {
            if ( clearFirst && searchHistory.size() > 0 ) searchHistory.clear();
            if ( !StringUtils.isEmpty( code ) ) {
                if ( searchHistory.contains( code ) )
                    searchHistory.remove( code );
                searchHistory.add( 0, code );
            }
            // Keep the 10 most recent entries; the oldest is at the end.
            if ( searchHistory.size() > 10 )
                searchHistory.remove( searchHistory.size() - 1 );
        }
    }

    /**
     * Codes 1, 2 and 3 are the ones ensureExchange assigns to VNIDX, HNXIDX and UPCOMIDX, and 4 is
     * set on SI_G2FF by the constructor; any other code gives null. A mapped name that was never
     * registered also gives null, as VNIDX does outside upcomMode.
     */
    public final ExchangeInfo getExchangeInfo(short exchangeCode) {
        String key = null;
        switch ( exchangeCode ) {
            case 1: key = "VNIDX"; break;
            case 2: key = "HNXIDX"; break;
            case 3: key = "UPCOMIDX"; break;
            case 4: key = "SI_G2FF"; break;
        }
        return !StringUtils.isEmpty( key ) ? getExchange( key ) : null;
    }

    /**
     * Replaces the list with the distinct entries of f, and a null f counts as empty. change
     * becomes true if anything was cleared or added. Passing the same single entry again therefore
     * still notifies, because the old entry was cleared and then re-added.
     */
    public final void setFundamentalCfgs(ArrayList<WatchItem> f) {
        boolean change;
        synchronized( fundamentalCfgs ) {
            if ( fundamentalCfgs.size() > 0 ) {
                fundamentalCfgs.clear(); change = true;
            } else {
                change = false;
            }

            if ( f != null && f.size() > 0 ) {
                for (WatchItem ei : f)
                    if ( !fundamentalCfgs.contains( ei ) ) {
                        fundamentalCfgs.add( ei );
                        change = true;
                    }
            }
        }
        // Notifies after the lock is released, so listeners run outside it.
        if ( change ) notifyChange(QuoteField.FundamentalCfgs);
    }

    /**
     * Maps Market ordinals to exchange names: 1 to SEHK, 2 to MAMK, 3 to SZMK, 4 through 8 to
     * SEUS, 9 to SEJP and 10 to SETW; any other ordinal gives null. With isOE the exchange is
     * registered first, so the lookup below always finds it. Without isOE, only an exchange
     * already registered is returned.
     */
    public final ExchangeInfo getExchangeInfoFor(Market market, boolean isOE) {
        ExchangeInfo ei = null; String code;
        switch ( market.ordinal() ) {
            case 1: code = "SEHK"; break;
            case 2: code = "MAMK"; break;
            case 3: code = "SZMK"; break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: code = "SEUS"; break;
            case 9: code = "SEJP"; break;
            case 10: code = "SETW"; break;
            default: code = null; break;
        }

        if ( !StringUtils.isEmpty( code ) ) {
            if ( isOE ) {
                ensureExchange( code, Boolean.FALSE );
            }
            synchronized( exchangeInfos ) {
                if ( exchangeInfos.containsKey( code ) )
                    ei = exchangeInfos.get( code );
            }
        }
        return ei;
    }

    /**
     * Follows the same replace and notify rules as setFundamentalCfgs. contracts is the same list,
     * so it changes with this one.
     */
    public final void setFuturesCfgs(ArrayList<ContractItem> d) {
        boolean change;
        synchronized( futuresCfgs ) {
            if ( futuresCfgs.size() > 0 ) {
                futuresCfgs.clear(); change = true;
            } else {
                change = false;
            }

            if ( d != null && d.size() > 0 ) {
                for (ContractItem ei : d )
                    if ( !futuresCfgs.contains( ei ) ) {
                        futuresCfgs.add( ei );
                        change = true;
                    }
            }
        }
        if ( change ) notifyChange(QuoteField.FuturesCfgs);
    }

    /**
     * Reads localizedMessages without a lock. It returns the text for lang, else the English text,
     * else "" when the id, its entry or both texts are empty.
     */
    public final String getLocalizedMessage(Language lang, String id) {
        if ( StringUtils.isEmpty( id ) ) return "";
        String textVal = null;
        SpecialPriceInfo lz = localizedMessages.containsKey( id ) ?
                localizedMessages.get( id ) : null;
        if ( lz != null ) textVal = lz.texts.get( lang, Language.English );
        return ( !StringUtils.isEmpty( textVal ) ? textVal : "" );
    }

    /**
     * Ignores a null entry and a negative group. The map lock is taken first and then the group
     * list's lock, the same order addStockEntry uses for stockEntries.
     */
    public final void addQuoteEntry(AccountEntry qEntry) {
        if ( qEntry != null ) {
            short group = qEntry.group;
            if ( group >= 0 ) {
                Short key = group;
                synchronized( quoteEntries ) {
                    if ( !quoteEntries.containsKey( key ) ) {
                        quoteEntries.put( key, new ArrayList<>() );
                    }
                    ArrayList<AccountEntry> qList = quoteEntries.get( key );
                    synchronized( qList ) {
                        if ( !qList.contains( qEntry ) ) qList.add( qEntry );
                    }
                }
            }
        }
    }

    /**
     * A null or invalid key gives null even when needNew is set. Otherwise the probe built from
     * the key is matched by equals, and with needNew an unmatched probe is itself stored and
     * returned.
     */
    public final OptionSeries findOptionSeries(OptionKey fSID, boolean needNew) {
        OptionSeries f = null;
        if ( fSID != null && fSID.isValid() ) {
            OptionSeries fNew = new OptionSeries( fSID );
            synchronized( optionSeries ) {
                int idx = optionSeries.indexOf( fNew );
                if ( idx > -1 && idx < optionSeries.size() )
                    f = optionSeries.get( idx );
                else if ( needNew ) {
                    optionSeries.add( fNew );
                    f = fNew;
                }
            }
            return f;
        }
        else return null;
    }

    /**
     * aCfgs must not be null. An empty list simply leaves the configs cleared, and no change is
     * notified.
     */
    public final void setAlertCfgs(ArrayList<AccountEntry> aCfgs) {
        synchronized( alertCfgs ) {
            if ( alertCfgs.size() > 0 ) alertCfgs.clear();
            if ( aCfgs.size() > 0 ) {
                for (AccountEntry sInfo : aCfgs)
                    if ( !alertCfgs.contains( sInfo ) )
                        alertCfgs.add( sInfo );
            }
        }
    }

    /**
     * Returns the first entry equal to a probe built from the symbol, searching every group. If
     * the symbol is empty or nothing matches, needNew picks the fallback below.
     */
    public final OrderItem findStockEntry(String symbol, boolean needNew) {
        OrderItem foundE = null;
        if ( !StringUtils.isEmpty( symbol ) ) {
            OrderItem nfe = new OrderItem( symbol );
            synchronized( stockEntries ) {
                // HashMap iteration order decides which group is searched first. The break after
                // the synchronized block ends the loop at the first group that holds a match, and
                // continue moves on when a group has none.
                for (ArrayList<OrderItem> list : stockEntries.values()) {
                    synchronized( list ) {
                        int index = list.indexOf( nfe );
                        if ( index <= -1 || index >= list.size() ) {
                            continue;
                        }
                        foundE = list.get( index );
                    }
                    break;
                }
            }
        }
        // Fall back to the first entry of group 1.
        if ( foundE == null && needNew ) {
            Short idx = (short) 1;
            synchronized( stockEntries ) {
                if ( stockEntries.containsKey( idx ) ) {
                    ArrayList<OrderItem> list = stockEntries.get( idx );
                    synchronized( list ) {
                        if ( list.size() > 0 ) foundE = list.get( 0 );
                    }
                }
            }
        }
        return foundE;
    }

    /**
     * -32768 marks an unset group and is ignored. A group's list is created even when stockList is
     * null or empty. Codes are appended after any already stored, and empty or repeated codes are
     * skipped.
     */
    public final void setMarketSymbols(short safId, ArrayList<String> stockList) {
        if ( safId == -32768 ) return;
        Short sour = safId;
        boolean changed = stockList != null && stockList.size() > 0;

        synchronized( symbolGroups ) {
            if ( !symbolGroups.containsKey( sour ) ) {
                symbolGroups.put( sour, new ArrayList<>() );
            }
            if ( changed ) {
                ArrayList<String> list = symbolGroups.get( sour );
                synchronized( list ) {
                    for (String si : stockList )
                        if ( !StringUtils.isEmpty( si ) && !list.contains( si ) ) {
                            list.add( si );
                        }
                }
            }
        }
    }

    /**
     * Returns the stored group list itself, the same list that addStockEntry locks and appends to,
     * or null for a negative or unknown group.
     */
    public final ArrayList<OrderItem> getStockEntries(short safId) {
        ArrayList<OrderItem> entries = null;
        if ( safId > -1 ) {
            Short sour = safId;
            synchronized( stockEntries ) {
                if ( stockEntries.containsKey( sour ) )
                    entries = stockEntries.get( sour );
            }
        }
        return entries;
    }

    /**
     * Each value of loMap must be a map from language code strings to texts, and
     * MarketHelper.parseLanguage turns each code into a Language. A null loMap leaves catalogs
     * untouched, while an empty one clears them.
     */
    public final void setCatalogs(HashMap loMap) {
        if ( loMap == null ) return;
        synchronized( catalogs ) {
            if ( catalogs.size() > 0 ) {
                catalogs.clear();
            }
            if ( loMap.size() > 0 ) {
                for (String key : (Set<String>) loMap.keySet()) {
                    HashMap lcMap = (HashMap)loMap.get( key );
                    LocalizedText lc = new LocalizedText();
                    for (String co : (Set<String>) lcMap.keySet()) {
                        String lString = (String)lcMap.get( co );
                        lc.put(MarketHelper.parseLanguage( co ), lString);
                    }
                    catalogs.put( key, lc );
                }
            }
        }
    }

    /**
     * Starts from StringUtils.dateFromOffset(passLength). That date is replaced by the first trade
     * date of the mapped exchange when the exchange exists and its list is non-empty.
     */
    public final Date getExchangeDate(short exchangeCode) {
        Date date = StringUtils.dateFromOffset(this.passLength);
        ExchangeInfo ei = getExchangeInfo( exchangeCode );
        if ( ei != null ) {
            ArrayList dateList = ei.tradeDates;
            if ( dateList.size() > 0 ) date = (Date) dateList.get( 0 );
        }
        return date;
    }

    /**
     * Replaces the codes with the distinct non-empty entries of symbolList, and a null list just
     * clears them. Nothing is notified.
     */
    public final void setPinnedCodes(ArrayList<String> symbolList) {
        synchronized( pinnedCodes ) {
            if ( pinnedCodes.size() > 0 ) {
                pinnedCodes.clear();
            }
            if ( symbolList != null && symbolList.size() > 0 ) {
                for (String si : symbolList )
                    if ( !StringUtils.isEmpty( si ) && !pinnedCodes.contains( si ) ) {
                        pinnedCodes.add( si );
                    }
            }
        }
    }

    /**
     * An empty code is never an alias key.
     */
    public final boolean containsAlias(String aCode) {
        if ( StringUtils.isEmpty( aCode ) ) return false;
        boolean exists = false;
        synchronized( symbolAliases ) {
            if ( symbolAliases.size() > 0 ) exists = symbolAliases.containsKey( aCode );
        }
        return exists;
    }

    /**
     * Ignores an empty key or text and Language.None. For a known key only the given language's
     * text is replaced, and a new key gets a fresh LocalizedText.
     */
    public final void putLocalizedString(Language tt, String aKey, String iString) {
        if ( StringUtils.isEmpty( aKey ) || StringUtils.isEmpty( iString )
                || tt == Language.None ) return;
        synchronized( localizedStrings ) {
            if ( localizedStrings.containsKey( aKey ) ) {
                localizedStrings.get( aKey ).put(tt, iString);
            }
            else {
                LocalizedText l = new LocalizedText();
                l.put(tt, iString);
                localizedStrings.put( aKey, l );
            }
        }
    }

    // Drops the order book once its last reference is released.
    public final void releaseOrderBook(int tGet) {
        synchronized( orderBooks ) {
            Event aOrder = orderBooks.get( tGet );
            // The count is decremented under the map lock. For example, a book stored with three
            // items starts at refCount 3, so the third release removes it. An unknown id is
            // ignored.
            if ( aOrder != null && --aOrder.refCount < 1 ) {
                orderBooks.remove( Integer.valueOf( tGet ) );
            }
        }
    }

    /**
     * Adds a non-empty type once and notifies only when it was new.
     */
    public final void addSupportOrderType(String oType) {
        boolean changed;
        synchronized( supportOrderTypes ) {
            if ( !StringUtils.isEmpty( oType ) && !supportOrderTypes.contains( oType ) ) {
                supportOrderTypes.add( oType ); changed = true;
            } else {
                changed = false;
            }
        }
        if ( changed ) notifyChange(QuoteField.SupportOrderTypes);
    }

    /**
     * Compares with !=, so setting the current status again raises no notification. The status
     * setters below follow the same rule.
     */
    public final void setCcogInfoConnStatus(ConnStatus status) {
        if ( ccogInfoConnStatus != status ) {
            ccogInfoConnStatus = status;
            notifyChange(QuoteField.CCOGInfoConnStatus);
        }
    }

    /**
     * Follows the same rules as putLocalizedString, applied to localizedNames.
     */
    public final void putLocalizedName(Language tt, String aKey, String iName) {
        if ( StringUtils.isEmpty( aKey ) || StringUtils.isEmpty( iName )
                || tt == Language.None ) return;
        synchronized( localizedNames ) {
            if ( localizedNames.containsKey( aKey ) ) {
                localizedNames.get( aKey ).put(tt, iName);
            }
            else {
                LocalizedText l = new LocalizedText();
                l.put(tt, iName);
                localizedNames.put( aKey, l );
            }
        }
    }

    public final void setCfgAdvStatus(ConnStatus status) {
        if ( cfgAdvStatus != status ) {
            cfgAdvStatus = status;
            notifyChange(QuoteField.CfgAdvStatus);
        }
    }

    /**
     * Follows the same replace and notify rules as setFundamentalCfgs. It notifies
     * SolroTixRankCfgs.
     */
    public final void setRankCfgs(ArrayList<BoardInfo> r) {
        boolean change;
        synchronized( rankCfgs ) {
            if ( rankCfgs.size() > 0 ) {
                rankCfgs.clear(); change = true;
            } else {
                change = false;
            }

            if ( r != null && r.size() > 0 ) {
                for (BoardInfo ei : r)
                    if ( !rankCfgs.contains( ei ) ) {
                        rankCfgs.add( ei );
                        change = true;
                    }
            }
        }
        if ( change ) notifyChange(QuoteField.SolroTixRankCfgs);
    }

    public final void setCfgCheckIpStatus(ConnStatus status) {
        if ( cfgCheckIpStatus != status ) {
            cfgCheckIpStatus = status;
            notifyChange(QuoteField.CfgCheckIPStatus);
        }
    }

    /**
     * A later call for the same ivCode overwrites the earlier alias. Pairs with an empty side are
     * ignored.
     */
    public final void putSymbolAlias(String ivCode, String aCode) {
        synchronized( symbolAliases ) {
            if ( !StringUtils.isEmpty( ivCode ) && !StringUtils.isEmpty( aCode ) ) {
                symbolAliases.put( ivCode, aCode );
            }
        }
    }

    public final void setCfgDlCertStatus(ConnStatus status) {
        if ( cfgDlCertStatus != status ) {
            cfgDlCertStatus = status;
            notifyChange(QuoteField.CfgDLCertStatus);
        }
    }

    /**
     * Adds to stockInfoList, not to stockInfos, so findStockInfo does not see the entry.
     */
    public final void addStockInfo(StockInfo sInfo) {
        synchronized( stockInfoList ) {
            if ( !stockInfoList.contains( sInfo ) ) stockInfoList.add( sInfo );
        }
    }

    public final void setCfgG2ffStatus(ConnStatus status) {
        if ( cfgG2ffStatus != status ) {
            cfgG2ffStatus = status;
            notifyChange(QuoteField.CfgG2FFStatus);
        }
    }

    /**
     * sInfos must not be null. Each entry is added only if no equal entry is present.
     */
    public final void addStockInfos(ArrayList<StockInfo> sInfos) {
        synchronized( stockInfoList ) {
            if ( sInfos.size() > 0 ) {
                for (StockInfo sInfo : sInfos )
                    if ( !stockInfoList.contains( sInfo ) ) {
                        stockInfoList.add( sInfo );
                    }
            }
        }
    }

    public final void setCfgG2sofStatus(ConnStatus status) {
        if ( cfgG2sofStatus != status ) {
            cfgG2sofStatus = status;
            notifyChange(QuoteField.CfgG2SOFStatus);
        }
    }

    // Registers an exchange once, assigning the exchange code of the known index names.
    public final void ensureExchange(String exchangeName, Boolean refreshDate) {
        if ( StringUtils.isEmpty( exchangeName ) ) return;
        synchronized( exchangeInfos ) {
            // Only a new name is built and stored. For a name already present, refreshDate is
            // ignored and the existing code is left as it is.
            if ( !exchangeInfos.containsKey( exchangeName ) ) {
                ExchangeInfo ei = new ExchangeInfo( exchangeName );
                Short cors;
                // Maps the index names to codes, so, for example, HNX30IDX gets 2. -32768 marks
                // every other name, which keeps whatever code the new ExchangeInfo starts with.
                switch ( exchangeName ) {
                    case "VNIDX":
                    case "VN30IDX":
                        cors = (short)1; break;
                    case "HNXIDX":
                    case "HNX30IDX":
                        cors = (short)2; break;
                    case "UPCOMIDX":
                        cors = (short)3; break;
                    default:
                        cors = (short)-32768; break;
                }
                if ( cors != -32768 ) {
                    if ( ei.exchange != cors.shortValue() ) {
                        ei.exchange = cors;
                        ei.notifyChange(QuoteField.Exchange);
                    }
                }
                // refreshDate is unboxed here, so it must not be null.
                if ( refreshDate ) {
                    ei.updateDate(StringUtils.now());
                }
                exchangeInfos.put( exchangeName, ei );
            }
        }
    }

    public final void setCfgInfoStatus(ConnStatus status) {
        if ( cfgInfoStatus != status ) {
            cfgInfoStatus = status; notifyChange(QuoteField.CfgInfoStatus);
        }
    }

    /**
     * Follows the same rules as addQuoteEntry, applied to stockEntries. findStockEntry and
     * getStockEntries read the lists built here.
     */
    public final void addStockEntry(OrderItem sEntry) {
        if ( sEntry != null ) {
            short group = sEntry.group;
            if ( group >= 0 ) {
                Short key = group;
                synchronized( stockEntries ) {
                    if ( !stockEntries.containsKey( key ) ) {
                        stockEntries.put( key, new ArrayList<>() );
                    }
                    ArrayList<OrderItem> list = stockEntries.get( key );
                    synchronized( list ) {
                        if ( !list.contains( sEntry ) ) list.add( sEntry );
                    }
                }
            }
        }
    }

    public final void setCfgInfoTrStatus(ConnStatus status) {
        if ( cfgInfoTrStatus != status ) {
            cfgInfoTrStatus = status;
            notifyChange(QuoteField.CfgInfoTRStatus);
        }
    }

    /**
     * TradePeriod derives begin and end from the arguments. A period with either end at
     * Integer.MIN_VALUE is dropped without notice, and identical periods are both kept.
     */
    public final void addTradePeriod(int bTime, int eTime) {
        boolean realChange;
        synchronized( tradePeriods ) {
            TradePeriod period = new TradePeriod( bTime, eTime );
            if ( period.begin != Integer.MIN_VALUE && period.end != Integer.MIN_VALUE ){
                tradePeriods.add( period );
                realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange ) {
            notifyChange(QuoteField.TradePeriods);
        }
    }

    public final void setCfgNewsStatus(ConnStatus status) {
        if ( cfgNewsStatus != status ) {
            cfgNewsStatus = status;
            notifyChange(QuoteField.CfgNewsStatus);
        }
    }

    /**
     * Follows the same rules as addTradePeriod for the CAS session list, and notifies
     * TradePeriodsCAS.
     */
    public final void addTradePeriodCas(int bTime, int eTime) {
        boolean realChange;
        synchronized( tradePeriodsCas ) {
            TradePeriod period = new TradePeriod( bTime, eTime );
            if ( period.begin != Integer.MIN_VALUE && period.end != Integer.MIN_VALUE ) {
                tradePeriodsCas.add( period );
                realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange ) {
            notifyChange(QuoteField.TradePeriodsCAS);
        }
    }

    public final void setCfgTradeStatus(ConnStatus status) {
        if ( cfgTradeStatus != status ) {
            cfgTradeStatus = status;
            notifyChange(QuoteField.CfgTradeStatus);
        }
    }

    /**
     * fCont must not be null, since isValid is called on it. Invalid or already present accounts
     * are skipped, and nothing is notified.
     */
    public final void addFuturesContract(Account fCont) {
        synchronized( futuresContracts ) {
            if ( fCont.isValid() && !futuresContracts.contains( fCont ) ) {
                futuresContracts.add( fCont );
            }
        }
    }

    /**
     * Null on either side counts as a change. Setting null twice therefore notifies both times,
     * while setting the same non-null id twice notifies only once.
     */
    public final void setCurrClientId(String cID) {
        String old = currClientId;
        if ( old == null || cID == null || !old.equals( cID ) ) {
            currClientId = cID;
            notifyChange(QuoteField.CurrClientID);
        }
    }

    /**
     * Notifies only when there were flags to clear; the three clear methods after it follow the
     * same rule.
     */
    public final void clearDayBeginFlags() {
        boolean realChange;
        synchronized( dayBeginFlags ) {
            if ( dayBeginFlags.size() > 0 ) {
                dayBeginFlags.clear(); realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange ) notifyChange(QuoteField.DayBeginFlags);
    }

    public final void setCurrOrderType(String oType) {
        String old = currOrderType;
        if ( old == null || oType == null || !old.equals( oType ) ) {
            currOrderType = oType;
            notifyChange(QuoteField.CurrOrderType);
        }
    }

    public final void clearDayBeginFlagsCas() {
        boolean realChange;
        synchronized( dayBeginFlagsCas ) {
            if ( dayBeginFlagsCas.size() > 0 ) {
                dayBeginFlagsCas.clear(); realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange ) notifyChange(QuoteField.DayBeginFlagsCAS);
    }

    public final void setFreeInfoConnStatus(ConnStatus status) {
        if ( freeInfoConnStatus != status ) {
            freeInfoConnStatus = status;
            notifyChange(QuoteField.FreeInfoConnStatus);
        }
    }

    public final void clearDayCloseFlags() {
        boolean real;
        synchronized( dayCloseFlags ) {
            if ( dayCloseFlags.size() > 0 ) {
                dayCloseFlags.clear(); real = true;
            } else {
                real = false;
            }
        }
        if ( real ) notifyChange(QuoteField.DayCloseFlags);
    }

    public final void setG2ffConnStatus(ConnStatus status) {
        if ( g2ffConnStatus != status ) {
            g2ffConnStatus = status;
            notifyChange(QuoteField.G2FFConnStatus);
        }
    }

    public final void clearDayCloseFlagsCas() {
        boolean real;
        synchronized( dayCloseFlagsCas ) {
            if ( dayCloseFlagsCas.size() > 0 ) {
                dayCloseFlagsCas.clear(); real = true;
            } else {
                real = false;
            }
        }
        if ( real ) notifyChange(QuoteField.DayCloseFlagsCAS);
    }

    public final void setG2sofConnStatus(ConnStatus status) {
        if ( g2sofConnStatus != status ) {
            g2sofConnStatus = status;
            notifyChange(QuoteField.G2SOFConnStatus);
        }
    }

    /**
     * Empties the contracts without notifying. findOptionContract can then recreate entries on
     * demand.
     */
    public final void clearOptionContracts() {
        synchronized( optionContracts ) {
            if ( optionContracts.size() > 0 ) optionContracts.clear();
        }
    }

    public final void setInfoConnStatus(ConnStatus status) {
        if ( infoConnStatus != status ) {
            infoConnStatus = status;
            notifyChange(QuoteField.InfoConnStatus);
        }
    }

    public final void clearTradePeriodsCas() {
        boolean c;
        synchronized( tradePeriodsCas ) {
            if ( tradePeriodsCas.size() > 0 ) {
                tradePeriodsCas.clear();
                c = true;
            } else {
                c = false;
            }
        }
        if ( c ) notifyChange(QuoteField.TradePeriodsCAS);
    }

    // Biometrics are only needed when requested and at least one id is set.
    public final void updateBiometricNeed(boolean aBM) {
        // quaternaryId is not tested. For example, an empty primaryId with secondaryId set and aBM
        // true gives true, and aBM false gives false whatever the ids hold.
        boolean fG = !StringUtils.isEmpty( primaryId ) || !StringUtils.isEmpty( secondaryId )
                || !StringUtils.isEmpty( tertiaryId );
        boolean nBio = aBM && fG;
        if ( isNeedBiometric != nBio ) {
            isNeedBiometric = nBio;
            notifyChange(QuoteField.IsNeedBiometric);
        }
    }

    /**
     * Clears without notifying. getLocalizedString then returns "" for every key until new strings
     * are put.
     */
    public final void clearLocalizedStrings() {
        synchronized( localizedStrings ) {
            if ( localizedStrings.size() > 0 ) localizedStrings.clear();
        }
    }

    public final void setLastClientId(String cID) {
        String old = lastClientId;
        if ( old == null || cID == null || !old.equals( cID ) ) {
            lastClientId = cID;
            notifyChange(QuoteField.LastClientID);
        }
    }

    public final void clearSupportOrderTypes() {
        boolean c;
        synchronized( supportOrderTypes ) {
            if ( supportOrderTypes.size() > 0 ) {
                supportOrderTypes.clear(); c = true;
            } else {
                c = false;
            }
        }
        if ( c ) notifyChange(QuoteField.SupportOrderTypes);
    }

    /**
     * A null day resets the time to StringUtils.emptyDate(). The final Date is changed in place,
     * and a notification follows only when the time differs.
     */
    public final void setLastQueryTime(Date cDay) {
        if ( cDay == null ) cDay = StringUtils.emptyDate();
        if ( !lastQueryTime.equals( cDay ) ) {
            lastQueryTime.setTime( cDay.getTime() );
            notifyChange(QuoteField.LastQueryTime);
        }
    }

    public final void clearFuturesContracts() {
        synchronized( futuresContracts ) {
            if ( !futuresContracts.isEmpty() ) {
                futuresContracts.clear();
            }
        }
    }

    /**
     * Uses the same null-counts-as-change rule as setCurrClientId.
     */
    public final void setOtpMethod(String oType) {
        String old = otpMethod;
        if ( old == null || oType == null || !old.equals( oType ) ) {
            otpMethod = oType;
            notifyChange(QuoteField.OTPMethod);
        }
    }

    /**
     * The group comes from SI_G2FF's groupOf for the code, and -32768 means no group or no
     * exchange. An empty group list is reported as null, the same as a missing one.
     */
    public final ArrayList<OptionEntry> getFuturesOptionList(String airCode) {
        ExchangeInfo ei = getExchange( "SI_G2FF" );
        short cors;
        if ( ei != null ) cors = ei.groupOf( airCode );
        else cors = -32768;
        ArrayList<OptionEntry> entries = null;
        if ( cors != -32768 && cors != -32768 ) {
            Short key = cors;
            ArrayList<OptionEntry> found = futuresSymbols.get( key );
            if ( found != null && found.size() > 0 ) entries = found;
        }
        return entries;
    }

    /**
     * cDate must not be null. A new request time also stamps otpCheckTime with the current time,
     * and one OTPReqTime notification covers both changes.
     */
    public final void setOtpReqTime(Date cDate) {
        if ( !otpReqTime.equals( cDate ) ) {
            otpReqTime.setTime( cDate.getTime() );
            Date oCheck = StringUtils.now();
            if ( !otpCheckTime.equals( oCheck ) ) otpCheckTime.setTime( oCheck.getTime() );
            notifyChange(QuoteField.OTPReqTime);
        }
    }

    /**
     * Follows the same steps as getFuturesOptionList, but uses the SI_G2SOF exchange and
     * indexSymbols.
     */
    public final ArrayList<OptionEntry> getG2sofList(String airCode) {
        ExchangeInfo ei = getExchange( "SI_G2SOF" );
        short cors;
        if ( ei != null ) cors = ei.groupOf( airCode );
        else cors = -32768;
        ArrayList<OptionEntry> entries = null;
        if ( cors != -32768 && cors != -32768 ) {
            Short key = cors;
            ArrayList<OptionEntry> found = indexSymbols.get( key );
            if ( found != null && found.size() > 0 ) entries = found;
        }
        return entries;
    }

    public final void setOtpWaitTime(int wTime) {
        if ( otpWaitTime != wTime ) {
            otpWaitTime = wTime;
            notifyChange(QuoteField.OTPWaitTime);
        }
    }

    /**
     * Returns the size boxed, read under the map lock.
     */
    public final Integer getViewCacheCount() {
        synchronized( viewCaches ) {
            return viewCaches.size();
        }
    }

    /**
     * The call is rejected when either bound is unset, below 1 or reversed, or when priceLimits is
     * unset or below 1; a rejected call leaves every field unchanged.
     */
    public final void setPriceLimits(int bPrice, int ePrice, int priceLimits) {
        if ( bPrice == Integer.MIN_VALUE || bPrice < 1
                || ePrice == Integer.MIN_VALUE || ePrice < 1
                || ePrice < bPrice
                || priceLimits == Integer.MIN_VALUE
                || priceLimits < 1 ) return;

        priceFloor = bPrice;
        priceCeiling = ePrice;
        margin = priceLimits;
        // Adds the margin to the floor for the high limit and to the ceiling for the low limit.
        // With 600000, 699999 and 1000000 this gives 1600000 and 1699999.
        priceLimitHigh = priceFloor + priceLimits;
        priceLimitLow = priceCeiling + priceLimits;
    }

    /**
     * sView must not be null, because it is unboxed in the comparison with 0. Id 0 always gives
     * null.
     */
    public final LocalizedText getViewCache(Integer sView) {
        if ( sView == 0 ) return null;
        LocalizedText lText = null;
        synchronized( viewCaches ) {
            if ( viewCaches.containsKey( sView ) ) lText = viewCaches.get( sView );
        }
        return lText;
    }

    /**
     * Applies only when both values are set, at least 1 and ordered. The limits add the margin
     * stored by setPriceLimits, so that method must run first.
     */
    public final void setVolumeLimits(int vLim, int vPack) {
        if ( vLim != Integer.MIN_VALUE && vLim >= 1
                && vPack != Integer.MIN_VALUE && vPack >= 1
                && vPack >= vLim ) {
            volumeFloor = vLim;
            this.volumeCeiling = vPack;
            // With 510000 and 519999 and a margin of 1000000, this gives 1510000 and 1519999.
            volumeLimitHigh = volumeFloor + margin;
            volumeLimitLow = volumeCeiling + margin;
        }
    }

    /**
     * Follows the same lookup and fallbacks as getLocalizedMessage, applied to localizedCodes.
     */
    public final String getLocalizedCode(Language tt, String aKey) {
        if ( StringUtils.isEmpty( aKey ) ) return "";
        String codeVal = null;
        SpecialPriceInfo text = localizedCodes.containsKey( aKey ) ?
                localizedCodes.get( aKey ) : null;
        if ( text != null ) codeVal = text.texts.get( tt, Language.English );
        return ( !StringUtils.isEmpty( codeVal ) ? codeVal : "" );
    }

    /**
     * Uses the same null-counts-as-change rule as setCurrClientId.
     */
    public final void setSmsNum(String sNum) {
        String old = smsNum;
        if ( old == null || sNum == null || !old.equals( sNum ) ) {
            smsNum = sNum;
            notifyChange(QuoteField.SmsNum);
        }
    }

    /**
     * Ids that are unset or below 1 give null without a lookup; the lookup itself takes no lock.
     */
    public final Event getOrderBook(int orderBookId) {
        if ( orderBookId == Integer.MIN_VALUE || orderBookId < 1 ) return null;
        return orderBooks.get( Integer.valueOf( orderBookId ) );
    }

    /**
     * cDate must not be null. The time is copied into the final Date, and a notification follows
     * only when it differs.
     */
    public final void setSyncObReqTime(Date cDate) {
        if ( !syncObReqTime.equals( cDate ) ) {
            syncObReqTime.setTime( cDate.getTime() );
            notifyChange(QuoteField.SyncOBReqTime);
        }
    }

    /**
     * Remaps only the stored code, only while remapLanguage is on, and only for exactly IA. A null
     * or empty code is returned unchanged.
     */
    public final String getLanguageCode() {
        String lCode = languageCode;
        return remapLanguage
                && !StringUtils.isEmpty( lCode ) && lCode.equals( "IA" ) ? "IH" : lCode;
    }

    /**
     * Follows the same find-or-create rules as findOptionSeries, applied to futuresSeries, which
     * seriesList shares.
     */
    public final FuturesSeries findFuturesSeries(OptionKey fSID, boolean needNew) {
        FuturesSeries f = null;
        if ( fSID != null && fSID.isValid() ) {
            FuturesSeries fNew = new FuturesSeries( fSID );
            synchronized( futuresSeries ) {
                int idx = futuresSeries.indexOf( fNew );
                if ( idx > -1 && idx < futuresSeries.size() )
                    f = futuresSeries.get( idx );
                else if ( needNew ) {
                    futuresSeries.add( fNew );
                    f = fNew;
                }
            }
            return f;
        }
        else return null;
    }

    public final void setTradeConnStatus(ConnStatus status) {
        if ( tradeConnStatus != status ) {
            tradeConnStatus = status;
            notifyChange(QuoteField.TradeConnStatus);
        }
    }

    /**
     * Each completeness check needs both of its fields to be non-empty.
     */
    public final boolean isBankInfoComplete() {
        return !StringUtils.isEmpty( bankCode ) && !StringUtils.isEmpty( bankBranch );
    }

    public final ArrayList<AccountEntry> getQuoteEntries(short safId) {
        ArrayList<AccountEntry> entries = null;
        if ( safId > -1 ) {
            Short sour = safId;
            synchronized( quoteEntries ) {
                if ( quoteEntries.containsKey( sour ) )
                    entries = quoteEntries.get( sour );
            }
        }
        return entries;
    }

    public final void setTradeReqStatus(ConnStatus status) {
        if ( tradeReqStatus != status ) {
            tradeReqStatus = status;
            notifyChange(QuoteField.TradeReqStatus);
        }
    }

    public final boolean isAccountInfoComplete() {
        return !StringUtils.isEmpty( advisorCode ) && !StringUtils.isEmpty( advisorName );
    }

    /**
     * Returns the third token, or null when there are fewer than three.
     */
    public final String getSessionToken() {
        ArrayList<String> tokens = sessionTokens;
        return tokens.size() > 2 ? tokens.get( 2 ) : null;
    }

    public final boolean isContactInfoComplete() {
        return !StringUtils.isEmpty( contactEmail ) && !StringUtils.isEmpty( contactPhone );
    }

    /**
     * Returns the server date of SI_InfoSCS, or StringUtils.emptyDate() when that exchange is not
     * registered.
     */
    public final Date getInfoServerDate() {
        ExchangeInfo ei = getExchange( "SI_InfoSCS" );
        getExchange( "SI_Local" );
        Date date = StringUtils.emptyDate();
        return ei != null ? ei.serverDate : date;
    }

    /**
     * Invalid entries are dropped. The map lock is held only to get or create the group list, and
     * the list is then locked on its own to add the entry once.
     */
    public final void addOptionEntry(OptionEntry pEntry) {
        if ( !pEntry.isValid() ) return;
        Short key = pEntry.group;
        ArrayList<OptionEntry> list;
        synchronized( futuresSymbols ) {
            list = futuresSymbols.get( key );
            if ( list == null ) {
                list = new ArrayList<>();
                futuresSymbols.put( key, list );
            }
        }
        synchronized( list ) {
            if ( !list.contains( pEntry ) ) list.add( pEntry );
        }
    }

    /**
     * Replaces any text already cached under the id, without notifying.
     */
    public final void putViewCache(Integer sView, LocalizedText lText) {
        synchronized( viewCaches ) {
            viewCaches.put( sView, lText );
        }
    }

    /**
     * An empty code gives null. A code with no alias is returned unchanged.
     */
    public final String resolveAlias(String aliasCode) {
        if ( StringUtils.isEmpty( aliasCode ) ) return null;
        String code = aliasCode;
        synchronized( symbolAliases ) {
            if ( symbolAliases.size() > 0 && symbolAliases.containsKey( code ) )
                code = symbolAliases.get( code );
        }
        return code;
    }

    // Replaces the client groups with the single given code.
    public final void addClientGroup(String code) {
        // For example, [X, Y] plus Z gives [Z] and notifies. An empty code leaves the list empty,
        // and still notifies if it held anything.
        boolean realChange = false;
        ArrayList<String> gs = clientGroups;
        synchronized( gs ) {
            if ( gs.size() > 0 ) {
                gs.clear();
                realChange = true;
            }
            if ( !StringUtils.isEmpty( code ) && !gs.contains( code ) ) {
                gs.add( code );
                realChange = true;
            }
        }
        if ( realChange ) {
            notifyChange(QuoteField.ClientGroups);
        }
    }

    /**
     * The probe carries only the category, so the match depends on ExchangeSetting equals.
     * NewsCategory.None always gives null.
     */
    public final ExchangeSetting findExchangeSetting(NewsCategory eSID) {
        ExchangeSetting sInfo = null;
        if ( eSID != NewsCategory.None ) {
            ExchangeSetting sinNews = new ExchangeSetting( eSID, null );
            synchronized( exchangeSettings ) {
                int idx = exchangeSettings.indexOf( sinNews );
                if ( idx > -1 && idx < exchangeSettings.size() )
                    sInfo = exchangeSettings.get( idx );
            }
        }
        return sInfo;
    }

    /**
     * futures takes precedence over stockOpts in choosing both the list and the notified field.
     * gCode must not be null; empty and repeated codes are skipped, and clearing a non-empty list
     * counts as a change.
     */
    public final void setClientGroups(ArrayList<String> gCode, boolean futures, boolean stockOpts) {
        boolean changed;
        ArrayList<String> gs = clientGroups;
        if ( futures ) gs = futuresGroups;
        else if ( stockOpts ) gs = stockOptsGroups;
        synchronized( gs ) {
            if ( gs.size() > 0 ) {
                gs.clear(); changed = true;
            } else {
                changed = false;
            }
            if ( gCode.size() > 0 ) {
                for (String gi : gCode )
                    if ( !StringUtils.isEmpty( gi ) && !gs.contains( gi ) ) {
                        gs.add( gi ); changed = true;
                    }
            }
        }
        if ( changed ) {
            QuoteField f = QuoteField.ClientGroups;
            if ( futures ) f = QuoteField.ClientFuturesGroups;
            else if ( stockOpts ) f = QuoteField.ClientStockOptsGroups;
            notifyChange(f);
        }
    }

    /**
     * A null name gives null. Otherwise the lookup is done under the catalogs lock.
     */
    public final LocalizedText getCatalog(String cName) {
        if ( cName == null ) return null;
        LocalizedText lText = null;
        synchronized( catalogs ) {
            if ( catalogs.containsKey( cName ) ) lText = catalogs.get( cName );
        }
        return lText;
    }

    /**
     * Follows the same find-or-create rules as findOptionSeries, applied to optionContracts, which
     * clearOptionContracts empties.
     */
    public final OptionSeries findOptionContract(OptionKey fSID, boolean needNew) {
        OptionSeries f = null;
        if ( fSID != null && fSID.isValid() ) {
            OptionSeries fNew = new OptionSeries( fSID );
            synchronized( optionContracts ) {
                int idx = optionContracts.indexOf( fNew );
                if ( idx > -1 && idx < optionContracts.size() )
                    f = optionContracts.get( idx );
                else if ( needNew ) {
                    optionContracts.add( fNew );
                    f = fNew;
                }
            }
            return f;
        }
        else return null;
    }

    /**
     * Adds a non-empty flag once and notifies only when it was new; the Cas and close variants
     * below follow the same rule.
     */
    public final void addDayBeginFlag(String aFlag) {
        boolean realChange;
        synchronized( dayBeginFlags ) {
            if ( !StringUtils.isEmpty( aFlag ) && !dayBeginFlags.contains( aFlag ) ){
                dayBeginFlags.add( aFlag );
                realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange ) {
            notifyChange(QuoteField.DayBeginFlags);
        }
    }

    /**
     * Falls back to Language.None rather than English, unlike getLocalizedName, so a key without
     * the requested language may give "".
     */
    public final String getLocalizedString(Language tt, String aKey) {
        Language fallback = Language.None;
        String qq = null;
        if ( !StringUtils.isEmpty( aKey ) ) {
            synchronized( localizedStrings ) {
                if ( localizedStrings.containsKey( aKey ) ) {
                    qq = localizedStrings.get( aKey ).get( tt, fallback );
                }
            }
        }
        return StringUtils.isEmpty( qq ) ? "" : qq;
    }

    public final void addDayBeginFlagCas(String aFlag) {
        boolean realChange;
        synchronized( dayBeginFlagsCas ) {
            if ( !StringUtils.isEmpty( aFlag ) && !dayBeginFlagsCas.contains( aFlag ) ){
                dayBeginFlagsCas.add( aFlag );
                realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange )
            notifyChange(QuoteField.DayBeginFlagsCAS);
    }

    // Looks up the part before "^"; falls back to the first board when asked.
    public final BoardInfo findBoardByPrefix(String bId, boolean needNew) {
        // Only an id that splits into exactly two parts with a non-empty first part is looked up;
        // for example, A^B looks up A. A^ splits into just A, because split drops trailing empty
        // strings, so it falls through to the fallback, as does A^B^C.
        BoardInfo board = null;
        String boardKey = null;
        String[] parts;
        if ( !StringUtils.isEmpty( bId ) && ( parts = bId.split(Pattern.quote( "^" )) ) != null
                && parts.length == 2 && parts[0].length() > 0 ) boardKey = parts[0];
        if ( !StringUtils.isEmpty( boardKey ) ) {
            BoardInfo which = new BoardInfo( boardKey );
            synchronized( boardList ) {
                int idx = boardList.indexOf( which );
                if ( idx > -1 && idx < boardList.size() )
                    board = boardList.get( idx );
            }
        }
        if ( board == null && needNew ) {
            synchronized( boardList ) {
                if ( boardList.size() > 0 ) board = boardList.get( 0 );
            }
        }
        return board;
    }

    // Looks up the part after "^"; falls back to the first rank config when asked.
    public final BoardInfo findBoardBySuffix(String bId, boolean needNew) {
        // For example, ^B and A^B look up B. A^ gives a single part, and A^B^C gives three, so
        // both fall through to the first rank config when needNew is set.
        BoardInfo board = null;
        String boardKey = null;
        String[] parts;
        if ( !StringUtils.isEmpty( bId ) && ( parts = bId.split(Pattern.quote( "^" )) ) != null
                && parts.length == 2 && parts[1].length() > 0 ) boardKey = parts[1];
        if ( !StringUtils.isEmpty( boardKey ) ) {
            BoardInfo which = new BoardInfo( boardKey );
            synchronized( rankCfgs ) {
                int idx = rankCfgs.indexOf( which );
                if ( idx > -1 && idx < rankCfgs.size() )
                    board = rankCfgs.get( idx );
            }
        }
        if ( board == null && needNew ) {
            synchronized( rankCfgs ) {
                if ( rankCfgs.size() > 0 ) board = rankCfgs.get( 0 );
            }
        }
        return board;
    }

    public final void addDayCloseFlag(String aFlag) {
        boolean realChange;
        synchronized( dayCloseFlags ) {
            if ( !StringUtils.isEmpty( aFlag ) && !dayCloseFlags.contains( aFlag ) ){
                dayCloseFlags.add( aFlag );
                realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange ) {
            notifyChange(QuoteField.DayCloseFlags);
        }
    }

    /**
     * needNew chooses the list to search: true searches the SI_G2SOF index symbols and false the
     * SI_G2FF futures symbols. The first entry whose code equals exCode is returned, or null if
     * there is none.
     */
    public final OptionEntry findContractByCode(String aCode, String exCode, boolean needNew) {
        OptionEntry option = null;
        if ( !StringUtils.isEmpty( aCode ) && !StringUtils.isEmpty( exCode ) ) {
            ArrayList<OptionEntry> apList;
            if ( needNew ) apList = getG2sofList( aCode );
            else apList = getFuturesOptionList( aCode );
            if ( apList != null && apList.size() > 0 ) {
                for (OptionEntry ap : apList )
                    if ( ap.code.equals( exCode ) )
                        return ap;
            }
        }
        return option;
    }

    public final void addDayCloseFlagCas(String aFlag) {
        boolean realChange;
        synchronized( dayCloseFlagsCas ) {
            if ( !StringUtils.isEmpty( aFlag ) && !dayCloseFlagsCas.contains( aFlag ) ){
                dayCloseFlagsCas.add( aFlag );
                realChange = true;
            } else {
                realChange = false;
            }
        }
        if ( realChange )
            notifyChange(QuoteField.DayCloseFlagsCAS);
    }

    public final StockInfo findStockInfo(String sCode) {
        if ( StringUtils.isEmpty( sCode ) ) return null;
        // The code is normalised before it is compared, so the probe below matches the form of the
        // stored entries.
        String code = MarketHelper.normalizeSymbol( sCode, Market.None, 4 );

        // Codes ending in "SZ0" or "SS0" are stored with a trailing "1".
        if ( code.endsWith( "SZ0" ) || code.endsWith( "SS0" ) )
            code = code.substring(0, code.length() - 1) + "1";

        // Searches stockInfos, which is the list stocks shares, not stockInfoList.
        StockInfo sInfo = null;
        StockInfo nsInfo = new StockInfo( code );
        synchronized( stockInfos ) {
            int idx = stockInfos.indexOf( nsInfo );
            if ( idx > -1 && idx < stockInfos.size() ) {
                sInfo = stockInfos.get( idx );
            }
        }

        return sInfo;
    }

    /**
     * An empty code gives "". A stock not found, or one with no name in the language or in
     * English, also gives "". When the name does exist, isL9 decides whether the star prefix below
     * can apply.
     */
    public final String getStockDisplayName(String sCode, Language tt, boolean isL9) {
        if ( StringUtils.isEmpty( sCode ) ) return "";
        String stName = null;
        StockInfo s = findStockInfo( sCode );
        if ( s != null ) stName = s.names.get( tt, Language.English );

        // Codes starting with "/" or "M#/" get a "*" prefix unless the name already has one.
        String praz = "";
        if ( isL9
                && !StringUtils.isEmpty( stName )
                && ( sCode.startsWith( "/" )
                || sCode.startsWith( "M#/" ) )) {
            praz = "*";
            if ( stName.startsWith( "*" ) ) praz = "";
        }

        String localName = "";
        if ( !StringUtils.isEmpty( stName ) )
            localName = String.format(Locale.US, "%s%s", praz, stName);
        return localName;
    }

    /**
     * Follows the same rules as addSearchHistory, applied to viewHistory.
     */
    public final void addViewHistory(String code, boolean clearFirst) {
        synchronized( viewHistory ) {
            if ( clearFirst && viewHistory.size() > 0 ) viewHistory.clear();
            if ( !StringUtils.isEmpty( code ) ) {
                if ( viewHistory.contains( code ) )
                    viewHistory.remove( code );
                viewHistory.add( 0, code );
            }
            // Keep the 10 most recent entries; the oldest is at the end.
            if ( viewHistory.size() > 10 )
                viewHistory.remove( viewHistory.size() - 1 );
        }
    }

    /**
     * Compares the raw code with no normalisation and searches stockInfoList, which addStockInfo
     * fills.
     */
    public final StockInfo findStockInfoByCode(String sCode) {
        if ( StringUtils.isEmpty( sCode ) ) return null;
        StockInfo s = null;
        StockInfo ns = new StockInfo( sCode );
        synchronized( stockInfoList ) {
            int idx = stockInfoList.indexOf( ns );
            if ( idx > -1 && idx < stockInfoList.size() )
                s = stockInfoList.get( idx );
        }
        return s;
    }

    // Stores the order book with one reference per item (at least one).
    public final void putOrderBook(int orderBookId, Event eOrderBook) {
        // For example, a book with five items starts at refCount 5 and an empty one at 1. It is
        // stamped with the current time and replaces any book stored under the same id.
        if ( orderBookId != Integer.MIN_VALUE && orderBookId > 0 && eOrderBook != null ) {
            synchronized( orderBooks ) {
                int devSize = eOrderBook.items.size();
                eOrderBook.lastUsed = StringUtils.now();
                eOrderBook.refCount = devSize <= 0 ? 1 : devSize;
                orderBooks.put( orderBookId, eOrderBook );
            }
        }
    }

    /**
     * An empty name gives null. Otherwise the lookup is done under the exchangeInfos lock.
     */
    public final ExchangeInfo getExchange(String exCode) {
        ExchangeInfo e = null;
        if ( StringUtils.isEmpty( exCode ) ) return null;
        synchronized( exchangeInfos ) {
            if ( exchangeInfos.containsKey( exCode ) )
                e = exchangeInfos.get( exCode );
        }
        return e;
    }

    /**
     * These delegate to the matching status setters, so they keep the same notify-on-change rule.
     */
    public final void setState_TradeReq(ConnStatus status) { setTradeReqStatus(status); }
    public final void setState_G2Ff(ConnStatus status) { setG2ffConnStatus(status); }
    public final void setState_G2SOf(ConnStatus status) { setG2sofConnStatus(status); }

    /**
     * Notifies IsAllowBankGateway, only when the status changes.
     */
    public final void setState_Bank(ConnStatus status) {
        if (bankConnStatus != status) {
            bankConnStatus = status;
            notifyChange(QuoteField.IsAllowBankGateway);
        }
    }

    /**
     * These two setters notify CfgTradeFuncExStatus and CfgInfoSTSStatus respectively.
     */
    public final void setCfgFeatureStatus(ConnStatus status) {
        if (cfgFeatureStatus != status) {
            cfgFeatureStatus = status;
            notifyChange(QuoteField.CfgTradeFuncExStatus);
        }
    }

    public final void setCfgOptionsStatus(ConnStatus status) {
        if (cfgOptionsStatus != status) {
            cfgOptionsStatus = status;
            notifyChange(QuoteField.CfgInfoSTSStatus);
        }
    }

    /**
     * Notifies the CfgCheckIpStatus field when the status changes.
     */
    public final void setCfgCheckFileStatus(ConnStatus status) {
        if (cfgCheckFileStatus != status) {
            cfgCheckFileStatus = status;
            notifyChange(QuoteField.CfgCheckIpStatus);
        }
    }

    public final void setNeedBiometric(boolean need) { updateBiometricNeed(need); }

    /** The order type the user chose, kept as the current one. */
    public final void setOrderType(String orderType) {
        setCurrOrderType(orderType);
    }

    /** The name of a code in the given language, else in English, else "". */
    public final String getLocalizedName(Language lang, String key) {
        if (StringUtils.isEmpty(key)) return "";
        String text = null;
        synchronized (localizedNames) {
            // A single get replaces the containsKey-then-get pair used elsewhere, and a missing
            // key gives null.
            LocalizedText names = localizedNames.get(key);
            if (names != null) text = names.get(lang, Language.English);
        }
        return StringUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Order type names come from localizedNames, read-only names from localizedCodes and locked
     * names from localizedMessages. getName and getStockName both go through getStockDisplayName.
     */
    public final String getOrderTypeName(Language lang, String orderType) { return getLocalizedName(lang, orderType); }
    public final String getNameForReadOnly(Language lang, String code) { return getLocalizedCode(lang, code); }
    public final String getNameForLocked(Language lang, String code) { return getLocalizedMessage(lang, code); }
    public final String getName(String code, Language lang, boolean isL9) { return getStockDisplayName(code, lang, isL9); }
    public final String getStockName(String code, Language lang, boolean isL9) { return getStockDisplayName(code, lang, isL9); }

    /** The name of a derivative code, from the trade server's code names. */
    public final String getDerivativeName(Language lang, String code) {
        if (StringUtils.isEmpty(code)) return "";
        String text = null;
        synchronized (codeNames) {
            LocalizedText names = codeNames.get(code);
            if (names != null) text = names.get(lang, Language.English);
        }
        return StringUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Unlike putLocalizedName, this does not reject Language.None. It merges by language into the
     * code's text, creating that text on first use.
     */
    public final void putCodeName(Language lang, String code, String name) {
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(name)) return;
        synchronized (codeNames) {
            LocalizedText names = codeNames.get(code);
            if (names == null) {
                names = new LocalizedText();
                codeNames.put(code, names);
            }
            names.put(lang, name);
        }
    }

    /**
     * Clears without notifying, so getDerivativeName returns "" until new names are put.
     */
    public final void clearCodeNames() {
        synchronized (codeNames) {
            codeNames.clear();
        }
    }

    /** The code a symbol trades under: its alias when it has one. */
    public final String getStockCode(String symbol) {
        // Maps the null that resolveAlias returns for an empty symbol to "". A symbol with no
        // alias comes back as itself.
        String code = resolveAlias(symbol);
        return code != null ? code : "";
    }

    /**
     * Uses the view cache keyed by broker id. Id 0 gives null, and the id is boxed to an Integer
     * key.
     */
    public final LocalizedText getBrokerName(int brokerId) {
        return getViewCache(brokerId);
    }

    /**
     * These keep older names working by delegating to the methods above.
     */
    public final Date getTradeDate(short exchangeCode) { return getExchangeDate(exchangeCode); }
    public final ExchangeInfo findExchangeInfo(String exCode) { return getExchange(exCode); }
    public final FuturesSeries findSeries(OptionKey key, boolean needNew) { return findFuturesSeries(key, needNew); }
    public final OptionEntry findExchange(String aCode, String exCode, boolean needNew) { return findContractByCode(aCode, exCode, needNew); }

    /** The info server's time, kept on its exchange entry. */
    public final void setServerTime(Date date) {
        // Does nothing until SI_InfoSCS is registered; the constructor registers it.
        ExchangeInfo ei = getExchange("SI_InfoSCS");
        if (ei != null) ei.setServerTime(date);
    }

    /** The stock option or futures contract of a symbol. */
    public final app.contract.LocalizedText findOption(String symbol, boolean needNew) {
        // An empty symbol gives null. Otherwise stockOptsNames is read under its own lock.
        synchronized (stockOptsNames) {
            return StringUtils.isEmpty(symbol) ? null : stockOptsNames.get(symbol);
        }
    }

    /**
     * Follows the same rules as findOption, applied to futuresNames.
     */
    public final app.contract.LocalizedText findFuture(String symbol, boolean needNew) {
        synchronized (futuresNames) {
            return StringUtils.isEmpty(symbol) ? null : futuresNames.get(symbol);
        }
    }
}
