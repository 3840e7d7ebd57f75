/*
 * Loads configuration byte arrays into shared singletons: each static loader runs a matching
 * parser and, on success, copies the results into the UrlBuilder serverConfig, the TradeState
 * dataStore and the application's ModuleRegistry (uiManager). Every loader except loadMainConfig
 * and loadTemplate falls back to a bundled raw resource when passed null bytes. Several loaders
 * clear their target fields before parsing, so a failed parse leaves those fields cleared.
 * Registry flags and ExchangeInfo fields are changed and notified only when the new value differs,
 * so listeners are notified only on real changes. loadMainConfig (VN region) and loadFuturesConfig
 * both write assessmentUrlBase and assessmentPort, so whichever runs later wins.
 */
package app.config;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Locale;

import app.config2.AdvertisementParser;
import app.config2.FuturesParser;
import app.config2.IcConfigParser;
import app.config2.NewsParser;
import app.config2.ServerConfigParser;
import app.config2.TradeInfoParser;
import app.lang.Language;
import app.model.Account;
import app.model.Advertisement;
import app.exchange.ExchangeInfo;
import app.news.ExchangeSetting;
import app.resources.AppBaseDelegate;
import app.resources.ConfigIds;
import app.resources.DrawableIds;
import app.store.DataStore;
import app.store.AppSettings;
import app.store.QuoteCache;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.text.ChineseConverter;
import app.account.AccountEntry;
import app.order.OrderItem;
import app.types.AccountType2;
import app.types.QuoteField;
import app.model.Region;
import app.text.StringUtils;

/**
 * The static finals are read once, when the class is initialized, so AppBaseDelegate.appContext
 * has to be set before any member here is first used; otherwise application stays null and every
 * later application.uiManager access fails.
 */
public final class ConfigLoader
{
  public static final AppBaseDelegate application = (AppBaseDelegate)AppBaseDelegate.appContext;
  public static final AppSettings settings = AppSettings.getInstance();
  public static final TradeState dataStore = TradeState.getInstance();
  public static final QuoteCache cacheStore = QuoteCache.getInstance();
  public static final ProfileRegistry futuresConfig = ProfileRegistry.getInstance();
  public static final UrlBuilder serverConfig = UrlBuilder.getInstance();
  public static final DataStore stockOptsConfig = DataStore.getInstance();
  public static boolean loaded;

  // Replaces a leading "null" placeholder with "http".
  public static String normalizeUrl(String paramString)
  {
    return (paramString != null) && (paramString.startsWith("null")) ? String.format(Locale.US, "http%s", paramString.substring(4)) : paramString;
  }

  /**
   * Returns the parser's success flag even when the stored list ends up unchanged; empty input, or
   * a resource that cannot be read, returns false without touching the store.
   */
  public static boolean loadAdvertisements(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      paramArrayOfByte = ChineseConverter.readRawResource(application, ConfigIds.advertisement);
    boolean changed = false;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      AdvertisementParser advertisementparser = new AdvertisementParser();
      boolean bool = (advertisementparser.parse(paramArrayOfByte)) && (advertisementparser.success);
      if (bool)
      {
        // Cycle through the three advertisement backgrounds
        for (int i = 0; i < ((ArrayList)advertisementparser.advertisements).size(); i++)
        {
          // Background is chosen by position: i=0 gives j=1 (bg_adv_001), i=4 gives j=2
          // (bg_adv_002), i=5 gives j=3 (bg_adv_003). The 0 fallback cannot be reached because j
          // is always 1, 2 or 3.
          int j = i % 3 + 1;
          int k = j != 1 ? j != 2 ? j != 3 ? 0 : DrawableIds.bg_adv_003 : DrawableIds.bg_adv_002 : DrawableIds.bg_adv_001;
          ((Advertisement)((ArrayList)advertisementparser.advertisements).get(i)).backgroundRes = k;
        }
        ArrayList list = (ArrayList)advertisementparser.advertisements;
        // The clear and the refill both run under the list's monitor, so other code that
        // synchronizes on the same list never sees it half rebuilt.
        synchronized (dataStore.advertisements)
        {
          // Clearing a non-empty list marks a change, so reloading an identical list still sends a
          // notification.
          if (dataStore.advertisements.size() > 0)
          {
            dataStore.advertisements.clear();
            changed = true;
          }
          if ((list != null) && (list.size() > 0))
          {
            for (Advertisement localAdvertisement : (ArrayList<Advertisement>)list)
            {
              // Entries that are null or have an empty name are dropped.
              if ((localAdvertisement != null) && (!StringUtils.isEmpty(localAdvertisement.name)))
              {
                // The list was just cleared, so indexOf can only match an earlier entry from this
                // same batch that is equal to this one. Such duplicates are merged through
                // updateFrom instead of being added twice.
                int indexOf = dataStore.advertisements.indexOf(localAdvertisement);
                if ((indexOf > -1) && (indexOf < dataStore.advertisements.size()))
                {
                  ((Advertisement)dataStore.advertisements.get(indexOf)).updateFrom(localAdvertisement);
                  continue;
                }
                dataStore.advertisements.add(localAdvertisement);
                changed = true;
              }
            }
          }
        }
        // Notification is sent after the lock is released.
        if (changed)
          dataStore.notifyChanged(QuoteField.Advertisements);
      }
      return bool;
    }
    return false;
  }

  public static boolean loadFuturesConfig(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      paramArrayOfByte = ChineseConverter.readRawResource(application, ConfigIds.config_futures_srv);
    boolean allow = false;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      // These defaults are set before parsing, so a failed parse leaves the futures endpoints
      // empty, with port 443.
      serverConfig.assessmentUrlBase = "";
      serverConfig.assessmentPort = 443;
      serverConfig.streamHost = null;
      serverConfig.historyHost = null;
      serverConfig.intradayHost = null;
      serverConfig.futuresServers.clear();
      serverConfig.futuresBackupServers.clear();
      FuturesParser futuresParser = new FuturesParser();
      boolean bool = (futuresParser.parse(paramArrayOfByte)) && (futuresParser.success);
      if (bool)
      {
        serverConfig.futuresServers.setAll(futuresParser.servers);
        serverConfig.futuresBackupServers.setAll(futuresParser.backupServers);
        serverConfig.streamHost = futuresParser.streamHost;
        serverConfig.historyHost = futuresParser.historyHost;
        serverConfig.intradayHost = futuresParser.intradayHost;
        // A connectionMode of 3 selects the parser's alternative host and port pair. Any other
        // mode uses the main pair.
        boolean useAlt = settings.connectionMode == 3;
        String host = useAlt ? futuresParser.altHost : futuresParser.host;
        int port = useAlt ? futuresParser.altPort : futuresParser.port;
        serverConfig.assessmentUrlBase = host;
        serverConfig.assessmentPort = port;
        // The region code is overwritten only when the parser supplies a non-empty one. Otherwise
        // the previous value stays.
        if (!StringUtils.isEmpty(futuresParser.code))
          dataStore.regionCode = futuresParser.code;
        ModuleRegistry localModuleRegistry = application.uiManager;
        boolean hasServer = (!StringUtils.isEmpty(serverConfig.assessmentUrlBase)) && (serverConfig.assessmentPort > 0);
        // allowFutures is recomputed only when hasFuturesServer flips, so a change to
        // futuresEnabled alone does not take effect here. For example, with hasServer true,
        // futuresEnabled true and a previous false state, allowFutures becomes true and a
        // notification is sent.
        if (localModuleRegistry.hasFuturesServer != hasServer)
        {
          localModuleRegistry.hasFuturesServer = hasServer;
          if ((hasServer) && (localModuleRegistry.futuresEnabled))
            allow = true;
          if (localModuleRegistry.allowFutures != allow)
          {
            localModuleRegistry.allowFutures = allow;
            localModuleRegistry.notifyChanged(QuoteField.IsAllowFutures);
          }
        }
        // Parse success alone is not enough: an empty host makes the call return false, even with
        // a valid port.
        bool &= !StringUtils.isEmpty(serverConfig.assessmentUrlBase);
      }
      return bool;
    }
    return false;
  }

  public static boolean loadIcConfig(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      paramArrayOfByte = ChineseConverter.readRawResource(application, ConfigIds.icconfig);
    boolean bool = false;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      IcConfigParser localIcConfigParser = new IcConfigParser();
      // The lists are created before parse so the parser fills them in place, and the locals keep
      // references for use after parsing.
      ArrayList alertList = localIcConfigParser.alertCfgs = new ArrayList<>();
      ArrayList entryList = localIcConfigParser.quoteEntries = new ArrayList<>();
      localIcConfigParser.extraInfo = null;
      localIcConfigParser.extraKey = null;
      localIcConfigParser.language = Language.None;
      localIcConfigParser.extraValue = null;
      if ((localIcConfigParser.parse(paramArrayOfByte)) && (localIcConfigParser.success))
        bool = true;
      // Both store lists are cleared even when parsing fails, so a bad payload leaves no alert
      // configs or quote entries.
      synchronized (dataStore.alertCfgs)
      {
        dataStore.alertCfgs.clear();
      }
      synchronized (dataStore.quoteEntries)
      {
        dataStore.quoteEntries.clear();
      }
      if (bool)
      {
        // Only extraInfo, the alert configs and the quote entries are carried into the store. The
        // parser's extraKey, extraValue and language are not copied.
        dataStore.extraInfo = localIcConfigParser.extraInfo;
        dataStore.setAlertCfgs(alertList);
        for (AccountEntry localAccountEntry : (ArrayList<AccountEntry>)entryList)
          dataStore.addQuoteEntry(localAccountEntry);
      }
      return bool;
    }
    return false;
  }

  public static boolean loadMainConfig(byte[] paramArrayOfByte)
  {
    // There is no resource fallback here: null or empty input returns false before any field is
    // reset.
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      Account selected = null;
      // Every server endpoint is reset before parsing, so a failed parse leaves them null or empty
      // rather than keeping stale values.
      serverConfig.periodInfoPath = null;
      serverConfig.loginId = null;
      serverConfig.regDeviceFallback = null;
      serverConfig.tradeHost = null;
      serverConfig.authUrlBase = null;
      serverConfig.authPort = 443;
      serverConfig.chartUrlBase = null;
      serverConfig.newsUrlBase = null;
      serverConfig.stockUrlBase = null;
      serverConfig.defaultUrl = null;
      serverConfig.contactPath = null;
      serverConfig.primaryServers.clear();
      serverConfig.secondaryServers.clear();
      serverConfig.tertiaryServers.clear();
      serverConfig.quaternaryServers.clear();
      ModuleRegistry resetRegistry = application.uiManager;
      // The reset-password feature is switched off and notified up front. It is enabled again
      // later only if the parsed defaultUrl is non-empty.
      if (resetRegistry.allowResetTradePwd)
      {
        resetRegistry.allowResetTradePwd = false;
        resetRegistry.notifyChanged(QuoteField.IsAllowResetTradePWD);
      }
      // Default of 8 applies when parsing fails. On success it is replaced by the parser's value
      // further down.
      dataStore.passLength = 8;
      ServerConfigParser localServerConfigParser = new ServerConfigParser();
      boolean bool1 = (localServerConfigParser.parse(paramArrayOfByte)) && (localServerConfigParser.success);
      if (bool1)
      {
        ArrayList localArrayList = localServerConfigParser.tradeServers;
        dataStore.vip = localServerConfigParser.vip;
        dataStore.corporate = localServerConfigParser.corporate;
        dataStore.cafIssuer = localServerConfigParser.cafIssuer;
        application.uiManager.allowFnCaf = localServerConfigParser.allowFnCaf;
        serverConfig.authUrlBase = localServerConfigParser.authUrlBase;
        serverConfig.authPort = localServerConfigParser.authPort;
        serverConfig.periodInfoPath = localServerConfigParser.periodInfoPath;
        serverConfig.loginId = localServerConfigParser.loginId;
        serverConfig.regDeviceFallback = localServerConfigParser.regDeviceFallback;
        serverConfig.tradeHost = localServerConfigParser.tradeHost;
        dataStore.recoveryEmail = localServerConfigParser.recoveryEmail;
        serverConfig.supportEmail = localServerConfigParser.reportAProblem;
        dataStore.setPinnedCodes(localServerConfigParser.greyMktDemoCodes);
        // Strip a trailing slash from the base URLs
        String str1;
        if (!StringUtils.isEmpty(localServerConfigParser.sessionKey))
          str1 = localServerConfigParser.sessionKey;
        else
          str1 = null;
        if ((!StringUtils.isEmpty(str1)) && (str1.endsWith("/")))
          str1 = str1.substring(0, str1.length() - 1);
        serverConfig.sessionKey = StringUtils.isEmpty(str1) ? null : str1;
        String str2;
        if (!StringUtils.isEmpty(localServerConfigParser.regDeviceUrlBase))
          str2 = localServerConfigParser.regDeviceUrlBase;
        else
          str2 = null;
        if ((!StringUtils.isEmpty(str2)) && (str2.endsWith("/")))
          str2 = str2.substring(0, str2.length() - 1);
        serverConfig.regDeviceUrlBase = StringUtils.isEmpty(str2) ? null : str2;
        // Only the VN region takes the assessment endpoint from the main config.
        if (settings.region == Region.VN)
        {
          serverConfig.assessmentUrlBase = localServerConfigParser.assessmentUrlBase;
          serverConfig.assessmentPort = localServerConfigParser.assessmentPort;
          AccountType2 clientType = dataStore.clientType;
          // ACBS clients, or HSC clients with tradeMode 2, get an empty assessment base. This
          // makes hasServer false below and can switch allowFutures off.
          if ((clientType == AccountType2.ACBS) || ((clientType == AccountType2.HSC) && (settings.tradeMode == 2)))
            serverConfig.assessmentUrlBase = "";
          ModuleRegistry futuresRegistry = application.uiManager;
          boolean hasServer = (!StringUtils.isEmpty(serverConfig.assessmentUrlBase)) && (serverConfig.assessmentPort > 0);
          // Same flip-only logic as in loadFuturesConfig: allowFutures is re-evaluated only when
          // hasFuturesServer changes.
          if (futuresRegistry.hasFuturesServer != hasServer)
          {
            futuresRegistry.hasFuturesServer = hasServer;
            boolean allow = (hasServer) && (futuresRegistry.futuresEnabled);
            if (futuresRegistry.allowFutures != allow)
            {
              futuresRegistry.allowFutures = allow;
              futuresRegistry.notifyChanged(QuoteField.IsAllowFutures);
            }
          }
        }
        String str7 = serverConfig.chartUrlBase = normalizeUrl(localServerConfigParser.chartUrl);
        // The chart data pages (https://{chartHost}/mobile/chart.aspx) are on the chart URL's host.
        serverConfig.chartHost = StringUtils.isEmpty(str7) ? null : Uri.parse(str7).getEncodedAuthority();
        if ((settings.region == Region.HK) && (!StringUtils.isEmpty(str7)))
        {
          Uri localUri = Uri.parse(str7);
          String.format(Locale.US, "%s://%s/m", localUri.getScheme(), localUri.getHost());
        }
        serverConfig.stockUrlBase = normalizeUrl(localServerConfigParser.stockUrl);
        serverConfig.newsUrlBase = normalizeUrl(localServerConfigParser.aiNewsUrl);
        serverConfig.eServiceUrl = normalizeUrl(localServerConfigParser.eServiceUrl);
        // The FINI page (EServiceFragment's FINI mode) is a page of the e-service site.
        serverConfig.finiHost = StringUtils.isEmpty(serverConfig.eServiceUrl) ? null : Uri.parse(serverConfig.eServiceUrl).getEncodedAuthority();
        serverConfig.fallbackEServiceUrl = normalizeUrl(localServerConfigParser.openAccUrl);
        serverConfig.assistantBaseUrl = normalizeUrl(localServerConfigParser.aiChatUrl);
        String resetUrl = serverConfig.defaultUrl = normalizeUrl(localServerConfigParser.defaultUrl);
        serverConfig.contactPath = normalizeUrl(localServerConfigParser.contactPath);
        ModuleRegistry localModuleRegistry = application.uiManager;
        // Password reset is allowed exactly when the normalized defaultUrl is non-empty.
        boolean allowReset = !StringUtils.isEmpty(resetUrl);
        if (localModuleRegistry.allowResetTradePwd != allowReset)
        {
          localModuleRegistry.allowResetTradePwd = allowReset;
          localModuleRegistry.notifyChanged(QuoteField.IsAllowResetTradePWD);
        }
        dataStore.passLength = localServerConfigParser.passLength;
        ModuleRegistry tloRegistry = application.uiManager;
        boolean enableTlo = localServerConfigParser.enableTloBuyOrder;
        // The TLO and BKO buy-order flags each notify only when their value actually changes.
        if (tloRegistry.enableTloBuyOrder != enableTlo)
        {
          tloRegistry.enableTloBuyOrder = enableTlo;
          tloRegistry.notifyChanged(QuoteField.IsEnableTLOBuyOrder);
        }
        ModuleRegistry bkoRegistry = application.uiManager;
        boolean enableBko = localServerConfigParser.enableBkoBuyOrder;
        if (bkoRegistry.enableBkoBuyOrder != enableBko)
        {
          bkoRegistry.enableBkoBuyOrder = enableBko;
          bkoRegistry.notifyChanged(QuoteField.IsEnableBKOBuyOrder);
        }
        ExchangeInfo localExchangeInfo1 = dataStore.getExchange("SI_G2Trade");
        if (localExchangeInfo1 != null)
        {
          int j = dataStore.passLength;
          if (localExchangeInfo1.timeZone != j)
          {
            localExchangeInfo1.timeZone = j;
            localExchangeInfo1.notifyChanged(QuoteField.TimeZone);
          }
        }
        if (!StringUtils.isEmpty(localServerConfigParser.accountHandle))
        {
          String str6 = localServerConfigParser.accountHandle;
          // A leading "@" is dropped, so "@abc" is stored as "abc". An empty handle leaves the
          // previous value.
          dataStore.accountHandle = str6.startsWith("@") ? str6.substring(1) : str6;
        }
        ArrayList localObject1;
        // The parsed indexCodes list is used only when allowAmendQty is true. Otherwise, or when
        // the list is null, the default below applies.
        if (localServerConfigParser.allowAmendQty)
          localObject1 = localServerConfigParser.indexCodes;
        else
          localObject1 = null;
        if (localObject1 == null)
        {
          localObject1 = new ArrayList<>();
          localObject1.add("HNXIDX");
          localObject1.add("UPCOMIDX");
        }
        // Each of these three exchanges gets allowAmendQty set to whether its code is in the
        // chosen list. With the default list, VNIDX becomes false and HNXIDX and UPCOMIDX become
        // true. Exchanges missing from the store are skipped.
        ArrayList localObject2 = new ArrayList<>();
        localObject2.add("VNIDX");
        localObject2.add("HNXIDX");
        localObject2.add("UPCOMIDX");
        for (String str5 : (ArrayList<String>)localObject2)
        {
          ExchangeInfo localExchangeInfo2 = dataStore.getExchange(str5);
          if (localExchangeInfo2 != null)
          {
            boolean contains = localObject1.contains(str5);
            if (localExchangeInfo2.allowAmendQty != contains)
            {
              localExchangeInfo2.allowAmendQty = contains;
              localExchangeInfo2.notifyChanged(QuoteField.IsAllowAmendQty);
            }
          }
        }
        int waitTime = localServerConfigParser.syncOrderBookWaitTime;
        // A negative wait time is replaced by 60; zero is kept as is.
        if (waitTime < 0)
          waitTime = 60;
        if (dataStore.syncOBWaitTime != waitTime)
        {
          dataStore.syncOBWaitTime = waitTime;
          dataStore.notifyChanged(QuoteField.SyncOBWaitTime);
        }
        serverConfig.primaryServers.setAll(localServerConfigParser.primaryServers);
        serverConfig.secondaryServers.setAll(localServerConfigParser.secondaryServers);
        serverConfig.tertiaryServers.setAll(localServerConfigParser.tertiaryServers);
        serverConfig.quaternaryServers.setAll(localServerConfigParser.quaternaryServers);
        // Contracts are rebuilt only when the parser returned trade servers. A null or empty list
        // keeps the existing contracts and currentAccount.
        if ((localArrayList != null) && (localArrayList.size() > 0))
        {
          dataStore.clearFuturesContracts();
          for (Account localAccount : (ArrayList<Account>)localArrayList)
          {
            // Accounts failing isValid are not added.
            if (localAccount.isValid())
              dataStore.addFuturesContract(localAccount);
          }
          // Keep the previously selected contract if still present, else select the first one
          ArrayList contracts = dataStore.futuresContracts;
          synchronized (contracts)
          {
            Account current = dataStore.currentAccount;
            int indexOf;
            if (current != null)
              indexOf = dataStore.futuresContracts.indexOf(current);
            else
              indexOf = -1;
            // A current account found at index 2 stays selected. A missing or null current account
            // falls back to index 0. With an empty list, selected stays null and currentAccount is
            // cleared.
            if ((indexOf < 0) || (indexOf >= dataStore.futuresContracts.size()))
              indexOf = 0;
            if (indexOf < dataStore.futuresContracts.size())
              selected = (Account)dataStore.futuresContracts.get(indexOf);
            dataStore.currentAccount = selected;
            // The selected account's cafIssuer overrides the value copied from the parser earlier
            // in this method.
            if (selected != null)
              dataStore.cafIssuer = selected.cafIssuer;
          }
        }
        // The call succeeds only if the chart, stock and news bases are all non-empty after
        // normalization.
        bool1 &= (!StringUtils.isEmpty(serverConfig.chartUrlBase)) && (!StringUtils.isEmpty(serverConfig.stockUrlBase)) && (!StringUtils.isEmpty(serverConfig.newsUrlBase));
      }
      return bool1;
    }
    return false;
  }

  public static boolean loadNewsGroups(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      paramArrayOfByte = ChineseConverter.readRawResource(application, ConfigIds.config_info_news);
    boolean changed = false;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      NewsParser newsParser = new NewsParser();
      boolean bool = (newsParser.parse(paramArrayOfByte)) && (newsParser.success);
      if (bool)
      {
        ArrayList settingsList = newsParser.exchangeSettings;
        synchronized (dataStore.exchangeSettings)
        {
          if (dataStore.exchangeSettings.size() > 0)
          {
            dataStore.exchangeSettings.clear();
            changed = true;
          }
          if ((settingsList != null) && (settingsList.size() > 0))
          {
            for (ExchangeSetting localExchangeSetting : (ArrayList<ExchangeSetting>)settingsList)
            {
              // Parsed settings already in the list, by equals, are skipped, so duplicates inside
              // one payload are stored once.
              if ((localExchangeSetting != null) && (!dataStore.exchangeSettings.contains(localExchangeSetting)))
              {
                dataStore.exchangeSettings.add(localExchangeSetting);
                changed = true;
              }
            }
          }
        }
        if (changed)
          dataStore.notifyChanged(QuoteField.NewsGroupCfgs);
        // Catalogs are replaced on every successful parse, whether or not the exchange settings
        // changed.
        dataStore.setCatalogs(newsParser.catalogs);
      }
      return bool;
    }
    return false;
  }

  public static boolean loadStockOptsConfig(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      paramArrayOfByte = ChineseConverter.readRawResource(application, ConfigIds.config_stockopts_srv);
    boolean allow = false;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      // Same reset-then-parse pattern as loadFuturesConfig, using the same FuturesParser format
      // but writing into the stock-options fields.
      serverConfig.regDevicePath = "";
      serverConfig.httpsPortAlt2 = 443;
      serverConfig.marketHost = null;
      serverConfig.stockOptsServers.clear();
      serverConfig.stockOptsBackupServers.clear();
      FuturesParser futuresParser = new FuturesParser();
      boolean bool = (futuresParser.parse(paramArrayOfByte)) && (futuresParser.success);
      if (bool)
      {
        serverConfig.stockOptsServers.setAll(futuresParser.servers);
        serverConfig.stockOptsBackupServers.setAll(futuresParser.backupServers);
        serverConfig.marketHost = futuresParser.intradayHost;
        // As in futures loading, a connectionMode of 3 picks the alternative host and port.
        boolean useAlt = settings.connectionMode == 3;
        String host = useAlt ? futuresParser.altHost : futuresParser.host;
        int port = useAlt ? futuresParser.altPort : futuresParser.port;
        serverConfig.regDevicePath = host;
        serverConfig.httpsPortAlt2 = port;
        if (!StringUtils.isEmpty(futuresParser.code))
          dataStore.branchCode = futuresParser.code;
        ModuleRegistry localModuleRegistry = application.uiManager;
        boolean hasServer = (!StringUtils.isEmpty(serverConfig.regDevicePath)) && (serverConfig.httpsPortAlt2 > 0);
        // allowStockOpts is re-evaluated only when hasStockOptsServer flips; a change to
        // stockOptsEnabled alone does not take effect here.
        if (localModuleRegistry.hasStockOptsServer != hasServer)
        {
          localModuleRegistry.hasStockOptsServer = hasServer;
          if ((hasServer) && (localModuleRegistry.stockOptsEnabled))
            allow = true;
          if (localModuleRegistry.allowStockOpts != allow)
          {
            localModuleRegistry.allowStockOpts = allow;
            localModuleRegistry.notifyChanged(QuoteField.IsAllowStockOpts);
          }
        }
        // An empty host makes the result false even when parsing succeeded.
        bool &= !StringUtils.isEmpty(serverConfig.regDevicePath);
      }
      return bool;
    }
    return false;
  }

  public static boolean loadTemplate(String paramString)
  {
    // An empty argument falls back to the bundled def_template resource. If that resource is
    // missing or empty, the template becomes "".
    if (StringUtils.isEmpty(paramString))
    {
      byte[] arrayOfByte = ChineseConverter.readRawResource(application, ConfigIds.def_template);
      if ((arrayOfByte != null) && (arrayOfByte.length > 0))
        paramString = ChineseConverter.decodeString(arrayOfByte, 0, 0);
      else
        paramString = null;
    }
    String str = paramString;
    if (paramString == null)
      str = "";
    // hotKey is always assigned, so an unavailable template clears it. The result is true only for
    // a non-empty template.
    dataStore.hotKey = str;
    return str.length() > 0;
  }

  public static boolean loadTradeInfo(byte[] paramArrayOfByte)
  {
    boolean bool = false;
    if (paramArrayOfByte == null)
      paramArrayOfByte = ChineseConverter.readRawResource(application, ConfigIds.config_info_tr);
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0))
    {
      // stockEntries is cleared only on a successful parse, so a failed payload keeps the previous
      // entries.
      TradeInfoParser localTradeInfoParser = new TradeInfoParser(1);
      if ((localTradeInfoParser.parse(paramArrayOfByte)) && (localTradeInfoParser.success))
        bool = true;
      if (bool)
      {
        synchronized (dataStore.stockEntries)
        {
          if (dataStore.stockEntries.size() > 0)
            dataStore.stockEntries.clear();
        }
        // Entries are added outside the lock, one addStockEntry call each.
        for (OrderItem localOrderItem : (ArrayList<OrderItem>)(ArrayList)localTradeInfoParser.orderItems)
          dataStore.addStockEntry(localOrderItem);
      }
    }
    return bool;
  }

  public static String stripParenthetical(String paramString)
  {
    // Applies only when displayMode is 2. The text is cut at the first "(", so "ABC (x)" becomes
    // "ABC " with the trailing space kept. Text without "(" is returned unchanged.
    if ((settings.displayMode == 2) && (!StringUtils.isEmpty(paramString)))
    {
      int i = paramString.indexOf("(");
      if (i > -1)
        paramString = paramString.substring(0, i);
    }
    return paramString;
  }
}
