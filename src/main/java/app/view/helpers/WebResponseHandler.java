/*
 * Turns finished web requests into app state. onWebResult finds the pending request event by
 * sender id and maps its type with ArrayUtils.typeOf to an inline case or a handler method. It
 * then logs the latency and releases the pending entry. Handlers decode or parse the bytes and
 * replace or merge data in the shared TradeState, QuoteCache, AppSettings and ConfigLoader stores,
 * often under the store list's own lock. They then either set a config status, notifying only on a
 * change, or dispatch a result model that carries the request id and a success flag. The
 * no-argument constructor wires these singletons and starts a QueueConsumerThread bound to the
 * handler; the other constructors only set a mode and reuse the same fields for unrelated objects.
 */
package app.view.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.appcompat.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import app.board.BoardInfo;
import app.common.ArrayUtils;
import app.config.ConfigCache;
import app.config.ConfigLoader;
import app.config.ProfileRegistry;
import app.config.SettingsFactory;
import app.config.UrlBuilder;
import app.config2.AdvertisementParser;
import app.config2.CategoryListParser;
import app.config2.InfoServerConfigParser;
import app.config2.ListResultParser;
import app.config2.NewsEntryParser;
import app.config2.ResultParser;
import app.config2.SearchResultParser;
import app.config2.TradeConfigParser;
import app.config2.TradeInfoParser;
import app.config2.WatchlistProfileParser;
import app.types.AccountType2;
import app.types.ConnStatus;
import app.types.Market;
import app.types.Period;
import app.types.QuoteField;
import app.model.Region;
import app.event.Event;
import app.event.ListEvent;
import app.event.StockSearchEvent;
import app.fix.FixMessage;
import app.fix.MessageType;
import app.text.LocalizedText;
import app.lang.Language;
import app.log.Log2;
import app.util.MarketHelper;
import app.model.BaseModel;
import app.model.ModelRef;
import app.model.ListHolder;
import app.model.PriceLevels;
import app.model.Entity;
import app.model.SymbolGroup;
import app.model2.MailboxRecord;
import app.net.WebResult;
import app.profile.ProfileKey;
import app.quote.NewsCategory;
import app.data.NewsItem;
import app.model.PriceBar;
import app.model2.Quote;
import app.model.QuoteData;
import app.data.BarRecord;
import app.watchlist.WatchList;
import app.resources.AppBaseDelegate;
import app.stockinfo.NewsEntry;
import app.stock.StockInfo;
import app.store.AppSettings;
import app.store.QuoteCache;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.sync.QueueConsumerThread;
import app.text.ChineseConverter;
import app.text.TextConverter;
import app.text.StringUtils;

import ta.TicketListener;

/**
 * The mode field records which constructor built the object, and only the mode 1 object from the
 * no-argument constructor owns a worker thread for finalize to interrupt. The seven Object fields
 * are loosely typed because what they hold depends on the constructor, so every use casts them
 * back to what that constructor stored.
 */
public final class WebResponseHandler {
    /**
     * Constructor marker: 1 for the response-handling setup, 0 for the tooltip setup and 7 for the
     * buffer setup. The delegating constructors give 2 to 6, and the two-argument constructors
     * store whatever mode they are given.
     */
    public int mode;
    /**
     * Holds the AppBaseDelegate in mode 1, which is cast back for its dispatcher and configLoader.
     * In mode 0 it holds the Context, and in mode 7 a float view from byte 0 of the buffer.
     */
    public Object app;
    /**
     * Holds the TradeState in mode 1, which keeps the config status fields and the pending request
     * events. In mode 0 it holds the inflated tooltip view, and in mode 7 the float view that
     * starts halfway through the buffer.
     */
    public Object state;
    /**
     * Holds the AppSettings in mode 1, the tooltip's message TextView in mode 0, and another float
     * view from byte 0 in mode 7.
     */
    public Object settings;
    /**
     * Holds the QuoteCache in mode 1, the tooltip's WindowManager.LayoutParams in mode 0, and the
     * float view that starts about a third of the way into the buffer in mode 7.
     */
    public Object cache;
    /**
     * Holds ctx.appConfig in mode 1, a Rect in mode 0, and the float view that starts about two
     * thirds of the way into the buffer in mode 7.
     */
    public Object config;
    /**
     * Holds the ProfileRegistry singleton in mode 1, an int[2] in mode 0, and a float view over
     * the whole buffer in mode 7.
     */
    public Object registry;
    /**
     * Holds the consumer Thread in mode 1, which finalize interrupts and clears. In mode 0 it
     * holds an int[2], and in mode 7 an int view over the whole buffer.
     */
    public Object worker;

    /**
     * Requires AppBaseDelegate.instance to be set before construction, because its appConfig field
     * is read straight away with no null check. Every reference field is cleared first and then
     * filled from the singletons, so the consumer thread created below sees a fully wired handler.
     */
    public WebResponseHandler() {
        this.mode = 1;
        this.app = null;
        this.state = null;
        this.settings = null;
        this.cache = null;
        this.config = null;
        this.registry = null;
        this.worker = null;
        AppBaseDelegate ctx = (AppBaseDelegate) AppBaseDelegate.instance;
        this.app = ctx;
        this.config = ctx.appConfig;
        this.state = TradeState.getInstance();
        this.settings = AppSettings.getInstance();
        this.cache = QuoteCache.getInstance();
        this.registry = ProfileRegistry.getInstance();
        // Guarded so that a live consumer thread is not replaced. At this point the field has just
        // been set to null, so a thread named WebProcessThread is always created here and given
        // this handler.
        Thread t = (Thread) this.worker;
        if (t == null || t.getState() == Thread.State.TERMINATED) {
            Thread thread = new QueueConsumerThread(this, "WebProcessThread", 3);
            this.worker = thread;
            thread.start();
        }
    }

    /**
     * Decodes the bytes to text and passes it to ConfigLoader.loadTemplate, and null or empty
     * input counts as failure. The STS status is written, and CfgInfoSTSStatus notified, only when
     * the status really changes, so repeated identical outcomes stay silent.
     */
    public final void handleStsConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            String strData = ChineseConverter.decodeText(byData, 0, 0);
            bIsOk = ConfigLoader.loadTemplate(strData);
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
        if (dc.cfgSupportStatus != cs) {
            dc.cfgSupportStatus = cs;
            dc.notifyChanged(QuoteField.CfgInfoSTSStatus);
        }
    }

    /**
     * For region HK with loginMode other than 2, a failed or empty response falls back to
     * loadTradeInfo(null). Cases 31 and 41 use the same fallback.
     */
    public final void handleInfoTrConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            ConfigLoader cl = ((AppBaseDelegate) this.app).configLoader;
            bIsOk = ConfigLoader.loadTradeInfo(byData);
        }
        // The login mode and region are read from AppSettings at call time. A mode 2 login, or any
        // region other than HK, reports the first failure without trying the fallback load.
        AppSettings set = (AppSettings) this.settings;
        if (set.loginMode != 2 && set.region == Region.HK &&
                !bIsOk) {
            ConfigLoader ldr = ((AppBaseDelegate) this.app).configLoader;
            bIsOk = ConfigLoader.loadTradeInfo(null);
        }
        ((TradeState) this.state).setCfgInfoTrStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
    }

    /**
     * Parses the bytes with ResultParser(2), whose result is read as a list of MailboxRecord, and
     * uses it to replace TradeState.pendingUpdates. A notification fires if the list held entries
     * before or if any record was added, so going from empty to empty stays silent. The status
     * written here is cfgFreeInfoStatus, but it is announced as CfgTradeFuncExStatus.
     */
    public final void handleTradeFuncExConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            boolean isLoaded = ConfigLoader.loaded;
            int iSize = byData.length;
            if (iSize != 0) {
                ResultParser resultParser = new ResultParser(2);

                // Success needs both a parse call that returns true and the parser's own success
                // flag. Every parser-based handler in this class uses this same pair of checks.
                boolean z = resultParser.parse(byData) && resultParser.success;
                if (z) {
                    // The records go into ConfigLoader.dataStore, while the status further down is
                    // written to the TradeState this handler took from its constructor.
                    TradeState ds = ConfigLoader.dataStore;
                    ArrayList newRecords = (ArrayList) resultParser.result;

                    boolean needsUpdate = false;
                    // Clearing and refilling happen inside one synchronized block. Code that locks
                    // the same list therefore sees either the old records or the new ones, never a
                    // mix of both.
                    synchronized (ds.pendingUpdates) {
                        if (ds.pendingUpdates.size() > 0) {
                            ds.pendingUpdates.clear();
                            needsUpdate = true;
                        }
                        if (newRecords != null && newRecords.size() > 0) {
                            for (MailboxRecord nr : (ArrayList<MailboxRecord>) newRecords) {
                                ds.pendingUpdates.add(nr);

                                needsUpdate = true;
                            }
                        }
                    }
                    if (needsUpdate) {
                        ds.notifyChanged(QuoteField.TradeFuncExs);
                    }
                }
                bIsOk = z;
            }
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
        if (dc.cfgFreeInfoStatus != cs) {
            dc.cfgFreeInfoStatus = cs;
            dc.notifyChanged(QuoteField.CfgTradeFuncExStatus);
        }
    }

    /**
     * Loads the IC config through ConfigLoader.loadIcConfig and reports through setCfgTradeStatus.
     * handleTradeConfig uses the same setter, so whichever of the two responses arrives last
     * decides that status.
     */
    public final void handleIcConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            bIsOk = ConfigLoader.loadIcConfig(byData);
        }
        ((TradeState) this.state).setCfgTradeStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
    }

    /**
     * Applies the trade configuration only when the parser succeeds, and sets its status.
     */
    public final void handleTradeConfig(byte[] respBlob) {
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            boolean isLoaded = ConfigLoader.loaded;
            int iSize = respBlob.length;
            if (iSize != 0) {
                TradeConfigParser parser = new TradeConfigParser();

                boolean parsed = parser.parse(respBlob) && parser.success;

                if (parsed) {
                    TradeState dc = ConfigLoader.dataStore;

                    // premium is forced true once ConfigLoader.loaded is set, and otherwise
                    // follows the parser. handleTicks reads this flag on every line to choose
                    // between the eight-field and seven-field tick formats.
                    dc.premium = ConfigLoader.loaded || parser.premium;
                    dc.restricted = parser.restricted;
                    // handleInfoServerConfig also writes streamPath, first nulling it and then
                    // setting it from its own parser, so whichever of the two responses is handled
                    // later decides the value.
                    ConfigLoader.serverConfig.streamPath = parser.streamPath;

                    boolean bReset;
                    // tradePeriods is cleared under its lock, and TradePeriods is notified only if
                    // it held entries. The new periods are then added one at a time through
                    // addTradePeriod, outside this lock.
                    synchronized (dc.tradePeriods) {
                        if (dc.tradePeriods.size() > 0) {
                            dc.tradePeriods.clear();
                            bReset = true;
                        } else {
                            bReset = false;
                        }
                    }
                    if (bReset) {
                        dc.notifyChanged(QuoteField.TradePeriods);
                    }

                    // The trade period text is a |-separated list of start-end pairs. For
                    // "930-1130|1300-1600" the loop calls addTradePeriod(930, 1130) and then
                    // addTradePeriod(1300, 1600). A piece without exactly one dash, such as "930"
                    // or "9-10-11", is skipped.
                    String strPeriods = parser.tradePeriods;
                    if (!StringUtils.isBlank(strPeriods)) {
                        // The bar is quoted because split takes a regular expression, and an
                        // unquoted | would split between every character.
                        String[] arrRecord = strPeriods.split(Pattern.quote("|"));
                        if (arrRecord != null && arrRecord.length > 0) {
                            for (String line : arrRecord) {
                                String[] arrFld = line.split("-");
                                if (arrFld != null && arrFld.length == 2) {
                                    int iStart = ChineseConverter.parseInt(0, arrFld[0], false);
                                    int iEnd = ChineseConverter.parseInt(0, arrFld[1], false);

                                    ConfigLoader.dataStore.addTradePeriod(iStart, iEnd);
                                }
                            }
                        }
                    }
                    // The CAS period list is rebuilt from the same parser.tradePeriods string, so
                    // both period lists end up with the same pairs.
                    ConfigLoader.dataStore.clearTradePeriodsCas();
                    strPeriods = parser.tradePeriods;
                    if (!StringUtils.isBlank(strPeriods)) {
                        String[] arrRecord = strPeriods.split(Pattern.quote("|"));
                        if (arrRecord != null && arrRecord.length > 0) {
                            for (String line : arrRecord) {
                                String[] arrFld = line.split("-");
                                if (arrFld != null && arrFld.length == 2) {
                                    int iStart = ChineseConverter.parseInt(0, arrFld[0], false);
                                    int iEnd = ChineseConverter.parseInt(0, arrFld[1], false);

                                    ConfigLoader.dataStore.addTradePeriodCas(iStart, iEnd);
                                }
                            }
                        }
                    }
                    // Each flag list is cleared and then refilled from its own |-separated string.
                    // A blank string leaves that list empty rather than keeping the old flags.
                    ConfigLoader.dataStore.clearDayBeginFlags();
                    String strFlag = parser.dayBeginFlags;
                    if (!StringUtils.isBlank(strFlag)) {
                        String[] arrRecord = strFlag.split(Pattern.quote("|"));
                        if (arrRecord != null && arrRecord.length > 0) {
                            for (String line : arrRecord) {
                                ConfigLoader.dataStore.addDayBeginFlag(line);
                            }
                        }
                    }
                    ConfigLoader.dataStore.clearDayBeginFlagsCas();
                    strFlag = parser.dayBeginFlagsCas;
                    if (!StringUtils.isBlank(strFlag)) {
                        String[] arrRecord = strFlag.split(Pattern.quote("|"));
                        if (arrRecord != null && arrRecord.length > 0) {
                            for (String line : arrRecord) {
                                ConfigLoader.dataStore.addDayBeginFlagCas(line);
                            }
                        }
                    }
                    // The close flags follow the same clear-then-fill rule, with dayCloseFlags and
                    // dayCloseFlagsCas feeding two separate lists.
                    ConfigLoader.dataStore.clearDayCloseFlags();
                    strFlag = parser.dayCloseFlags;
                    if (!StringUtils.isBlank(strFlag)) {
                        String[] arrRecord = strFlag.split(Pattern.quote("|"));
                        if (arrRecord != null && arrRecord.length > 0) {
                            for (String line : arrRecord) {
                                ConfigLoader.dataStore.addDayCloseFlag(line);
                            }
                        }
                    }
                    ConfigLoader.dataStore.clearDayCloseFlagsCas();
                    strFlag = parser.dayCloseFlagsCas;
                    if (!StringUtils.isBlank(strFlag)) {
                        String[] arrRecord = strFlag.split(Pattern.quote("|"));
                        if (arrRecord != null && arrRecord.length > 0) {
                            for (String line : arrRecord) {
                                ConfigLoader.dataStore.addDayCloseFlagCas(line);
                            }
                        }
                    }
                    // The remaining settings are copied from the parser with no change checks.
                    // Each successful response therefore overwrites the limits, the futures and
                    // fundamental configs, the value map, the hosts, the URLs, the check file name
                    // and maxValue with whatever the parser holds.
                    TradeState ds = ConfigLoader.dataStore;
                    ds.setPriceLimits(parser.priceLimitLow, parser.priceLimitHigh, parser.priceLimitMode);
                    ds.setVolumeLimits(parser.volumeLimitLow, parser.volumeLimitHigh);

                    ds.setFuturesCfgs(parser.futuresCfgs);
                    ds.setFundamentalCfgs(parser.fundamentalCfgs);

                    ds.valueMap.copyFrom(parser.values);

                    UrlBuilder cfg = ConfigLoader.serverConfig;
                    // The host set goes into the server config's hostCache. The four URLs and the
                    // check file name go into ConfigLoader.settings, while profileHost stays in
                    // the server config.
                    cfg.hostCache.setAll(parser.hosts);

                    AppSettings oset = ConfigLoader.settings;
                    oset.infoUrl = parser.infoUrl;
                    oset.tradeUrl = parser.tradeUrl;
                    oset.newsUrl = parser.newsUrl;
                    oset.chartUrl = parser.chartUrl;
                    oset.checkFileName = parser.checkFileName;
                    cfg.profileHost = parser.profileHost;

                    ds.maxValue = parser.maxValue;
                }
                bIsOk = parsed;
            }
        }
        ((TradeState) this.state).setCfgTradeStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
    }

    /**
     * boardList is rebuilt without duplicates, using equals. The rank configs are set after the
     * SolroTixCatCfgs notification.
     */
    public final void handleSolroTixConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            boolean isLoaded = ConfigLoader.loaded;
            int iSize = byData.length;
            if (iSize != 0) {
                // ListResultParser yields the BoardInfo items and a separate extras list, which is
                // handed to setRankCfgs on every successful parse.
                ListResultParser parser = new ListResultParser();
                boolean parsed = (parser.parse(byData) && parser.success);
                if (parsed) {
                    TradeState ds = ConfigLoader.dataStore;

                    ArrayList newRecords = parser.items;
                    boolean needsUpdate = false;
                    synchronized (ds.boardList) {
                        if (ds.boardList.size() > 0) {
                            ds.boardList.clear();
                            needsUpdate = true;
                        }

                        if (newRecords != null && newRecords.size() > 0) {
                            for (BoardInfo nr : (ArrayList<BoardInfo>) newRecords) {
                                if (!ds.boardList.contains(nr)) {
                                    ds.boardList.add(nr);

                                    needsUpdate = true;
                                }
                            }
                        }
                    }

                    if (needsUpdate) {
                        ds.notifyChanged(QuoteField.SolroTixCatCfgs);
                    }

                    ConfigLoader.dataStore.setRankCfgs((ArrayList) parser.extras);
                }
                bIsOk = parsed;
            }
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;

        // The status field here is cfgAccountStatus, but it is announced as CfgSolroTixStatus.
        // Both success and failure pass through this change check.
        if (dc.cfgAccountStatus != cs) {
            dc.cfgAccountStatus = cs;
            dc.notifyChanged(QuoteField.CfgSolroTixStatus);
        }
    }

    /**
     * Only the mode 1 object owns a consumer thread. It is interrupted and the reference dropped
     * before the superclass finalizer runs, and every other mode goes straight to the superclass.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (this.mode) {
            case 1: {
                Thread t = (Thread) this.worker;
                if (t != null) {
                    t.interrupt();
                    this.worker = null;
                }
                super.finalize();
                return;
            }
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Rebuilds TradeState's symbol aliases from lines of the form key,value. The alias map is
     * cleared as soon as the bytes are non-empty, before the text is checked. A line is kept only
     * if it has exactly two comma fields, a non-empty key and a value longer than two characters:
     * "K1,VAL1" is stored, while "K2,AB" and "K3,A,B" are not. Success means non-empty text, even
     * when no line qualified.
     */
    public final void handleRicMapping(byte[] respBlob) {
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            String strData = ChineseConverter.decodeText(respBlob, 0, 0);
            TradeState ds = ConfigLoader.dataStore;
            synchronized (ds.symbolAliases) {
                if (ds.symbolAliases.size() > 0) {
                    ds.symbolAliases.clear();
                }
            }
            if (strData != null && strData.length() > 0) {
                // The pattern \r?\n splits both LF and CRLF line endings, so responses of either
                // style give the same lines.
                String[] arrRecord = strData.split("\\r?\\n");
                for (String line : arrRecord) {
                    String[] arrFld = line.split(",");
                    if (arrFld.length == 2) {
                        String sKey = arrFld[0];
                        String sVal = arrFld[1];
                        if (sKey.length() > 0 && sVal.length() > 2) {
                            ConfigLoader.dataStore.putSymbolAlias(sKey, sVal);
                        }
                    }
                }
                bIsOk = true;
            }
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
        if (dc.cfgRICMappingStatus != cs) {
            dc.cfgRICMappingStatus = cs;
            dc.notifyChanged(QuoteField.CfgRicMappingtStatus);
        }
    }

    /**
     * Replaces QuoteCache.newsList with the parsed NewsEntry list. An Entity is dispatched in
     * every case, carrying the request id, the result flag, the event's three type fields and its
     * symbol.
     */
    public final void handleNewsEntries(byte[] respBlob, Event ev) {
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            NewsEntryParser neParser = new NewsEntryParser();
            boolean parsed = (neParser.parse(respBlob) && neParser.success);
            if (parsed) {
                QuoteCache qc = (QuoteCache) this.cache;
                ArrayList arrNew = neParser.entries;
                synchronized (qc.newsList) {
                    // Because the list is emptied first, indexOf below only finds entries added
                    // earlier in this same batch. A repeat of such an entry is merged into it
                    // rather than added twice: it takes the newer heading and lastQueryTime when
                    // they differ, each with its own notification.
                    if (qc.newsList.size() > 0) {
                        qc.newsList.clear();
                    }

                    if (arrNew != null && arrNew.size() > 0) {
                        int iLen = arrNew.size();
                        for (int i = 0; i < iLen; i++) {
                            NewsEntry nr = (NewsEntry) arrNew.get(i);
                            int idx = qc.newsList.indexOf(nr);
                            if (idx > -1 && idx < qc.newsList.size()) {
                                NewsEntry qr = (NewsEntry) qc.newsList.get(idx);
                                if (nr != null && nr.equals(qr)) {
                                    String sVal = nr.heading;
                                    if (sVal != null) {
                                        String sOld = qr.heading;
                                        if (sOld == null || !sOld.equals(sVal)) {
                                            qr.heading = sVal;
                                            qr.notifyChanged(QuoteField.Heading);
                                        }
                                    }
                                    if (!StringUtils.isNullDate(nr.lastQueryTime)) {
                                        Date val = nr.lastQueryTime;
                                        if (val == null) {
                                            val = StringUtils.now();
                                        }
                                        // The stored Date is changed in place with setTime rather
                                        // than replaced, so any code holding qr.lastQueryTime sees
                                        // the new time.
                                        if (!qr.lastQueryTime.equals(val)) {
                                            qr.lastQueryTime.setTime(val.getTime());

                                            qr.notifyChanged(QuoteField.LastQueryTime);
                                        }
                                    }
                                }
                            } else {
                                qc.newsList.add(nr);
                            }
                        }
                    }
                }
            }
            bIsOk = parsed;
        }

        // The Entity is sent whether or not the parse worked. Listeners tell the outcome apart by
        // the flag passed alongside the request id.
        Entity e = new Entity(ev.requestId, bIsOk);
        e.status = ev.mainType;
        e.type = ev.subType;
        e.level = ev.type;
        e.text = ev.getSymbol();
        ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
    }

    /**
     * Reads a watch list made of ^-separated lines. The first line gives the list id and name, and
     * each later line gives a code plus an optional note after a |. For "7^Tech" followed by
     * "a^00700|core", the id is 7, the name is Tech after unescaping, the code is 00700 normalized
     * with Market.None and 4, and its note is core. Success means an id was found; without one the
     * id becomes 1 and the name "List+1".
     */
    public final void handleWatchList(byte[] respBlob, Event ev) {
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            String strData = ChineseConverter.decodeText(respBlob, 0, 0);
            // The event's extra, when it is a String, is the key used to fetch the existing
            // profile in the loaded case; any other extra gives a null key.
            Object extra = ev.extra;
            String sListKey = extra instanceof String ? (String) extra : null;
            boolean isLoaded = ConfigLoader.loaded;
            if (!StringUtils.isBlank(strData)) {
                ArrayList<String> arrCodes = new ArrayList<>();
                HashMap<String, String> hmNotes = new HashMap<>();
                String[] arrRecord = strData.split("\\r?\\n");
                String sListId = null;
                String sListName = null;
                for (int i = 0; i < arrRecord.length; i++) {
                    if (arrRecord[i].length() > 0) {
                        String[] arrFld = arrRecord[i].split(Pattern.quote("^"));
                        if (arrFld.length == 2) {
                            // the first line carries the list id and name
                            if (i == 0) {
                                if (!StringUtils.isBlank(arrFld[0])) {
                                    sListId = arrFld[0];
                                }
                                if (!StringUtils.isBlank(arrFld[1])) {
                                    sListName = TextConverter.unescape(arrFld[1]);
                                }
                            } else if (arrFld[1].length() > 0) {
                                String[] arrVal = arrFld[1].split(Pattern.quote("|"));
                                String sCode = MarketHelper.normalizeSymbol(arrVal[0], Market.None, 4);
                                arrCodes.add(sCode);
                                String sNote;
                                if (arrVal.length > 1) {
                                    sNote = arrVal[1];
                                } else {
                                    sNote = null;
                                }
                                if (!StringUtils.isBlank(sNote)) {
                                    hmNotes.put(sCode, sNote);
                                }
                            }
                        }
                    }
                }
                bIsOk = !StringUtils.isBlank(sListId);
                if (!bIsOk) {
                    sListId = "1";
                }
                if (StringUtils.isBlank(sListName)) {
                    sListName = String.format(Locale.US, "%s%s", "List+", sListId);
                }
                WatchList wl;
                // When ConfigLoader.loaded is set, the list is fetched from the data source by key
                // and edited in place. Otherwise a new WatchList is built under the parsed id, and
                // at the end it gets its English name and is merged into the data source.
                if (ConfigLoader.loaded) {
                    wl = ConfigLoader.application.dataSource.getProfile(sListKey, 4, true);
                } else {
                    wl = new WatchList(sListId, 4);
                }
                // symbols and editingSymbols are replaced together under the list's lock, and only
                // when at least one code was found. A response holding only the header line leaves
                // both lists as they were.
                if (arrCodes.size() > 0) {
                    synchronized (wl) {
                        wl.symbols.clear();
                        wl.editingSymbols.clear();
                        if (arrCodes.size() > 0) {
                            wl.symbols.addAll(arrCodes);
                            wl.editingSymbols.addAll(arrCodes);
                        }
                    }
                    wl.notifyChanged(QuoteField.SymbolList);
                    wl.notifyChanged(QuoteField.EditingList);
                }
                // The notes are cleared whenever the text was non-blank, even with no codes, and
                // are then refilled from the parsed notes.
                if (wl.symbolNotes.size() > 0) {
                    wl.symbolNotes.clear();
                }
                if (hmNotes.size() > 0) {
                    for (String sCode : hmNotes.keySet()) {
                        String sNote = hmNotes.get(sCode);
                        if (StringUtils.isBlank(sCode)) {
                            continue;
                        }
                        if (StringUtils.isBlank(sNote)) {
                            if (StringUtils.isBlank(sCode) || !wl.symbolNotes.containsKey(sCode)) {
                                continue;
                            }
                            wl.symbolNotes.remove(sCode);
                            continue;
                        }
                        wl.symbolNotes.put(sCode, sNote);
                    }
                }
                if (!ConfigLoader.loaded) {
                    wl.names.put(Language.English, sListName);
                    ConfigLoader.application.dataSource.mergeProfile(wl);
                }
            }
        }
        // Unlike the news handlers, this Entity gets no symbol text, only the request id, the
        // result flag and the three event type fields.
        Entity e = new Entity(ev.requestId, bIsOk);
        e.status = ev.mainType;
        e.type = ev.subType;
        e.level = ev.type;
        ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
    }

    /**
     * Merges each parsed NewsItem into the cached item with the same id, creating that item if
     * absent. It then sets the request's list key, symbol and page to the ids in response order
     * and refreshes the cache. Fields change one at a time, and each raises its own notification
     * only when the value differs; priority and flags are copied without any notification. The
     * Entity is dispatched on success and failure alike.
     */
    public final void handleNewsList(byte[] respBlob, Event ev) {
        // The event must be a ListEvent, since it is cast without a check; onWebResult sends case
        // 7 here.
        ListEvent rEv = (ListEvent) ev;
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            // The decoded text is not kept, because the parser works on the raw bytes.
            ChineseConverter.decodeText(respBlob, 0, 0);
            ListResultParser parser = new ListResultParser(0);
            bIsOk = (parser.parse(respBlob) && parser.success);

            if (bIsOk) {
                ArrayList arrNews = parser.items;
                ArrayList<String> arrNewsIDs = new ArrayList<>();
                for (NewsItem n : (ArrayList<NewsItem>) arrNews) {
                    NewsItem ni = ((QuoteCache) this.cache).getNewsItem(n.newsId, true);
                    // Categories are touched only when the response lists some. The item's ids are
                    // then replaced, skipping blank and repeated ids, so ["c1", "", "c1", "c2"]
                    // becomes [c1, c2].
                    if (n.categoryIds.size() > 0) {
                        ArrayList newList = n.categoryIds;
                        boolean isChanged;
                        synchronized (ni.categoryIds) {
                            if (ni.categoryIds.size() > 0) {
                                ni.categoryIds.clear();
                                isChanged = true;
                            } else {
                                isChanged = false;
                            }
                            if (newList != null && newList.size() > 0) {
                                for (String cid : (ArrayList<String>) newList) {
                                    if (!StringUtils.isBlank(cid) && !ni.categoryIds.contains(cid)) {

                                        ni.categoryIds.add(cid);
                                        isChanged = true;
                                    }
                                }
                            }
                        }

                        if (isChanged) {
                            ni.notifyChanged(QuoteField.CategoryIDs);
                        }
                    }
                    if (n.tags.size() > 0) {
                        ni.setTags(n.tags);
                    }

                    String sVal = n.headline;
                    if (sVal != null && (ni.headline == null || !ni.headline.equals(sVal))) {
                        ni.headline = sVal;
                        ni.notifyChanged(QuoteField.Headline);
                    }
                    sVal = n.langCode;
                    if (sVal != null && (ni.langCode == null || !ni.langCode.equals(sVal))) {
                        ni.langCode = sVal;
                        ni.notifyChanged(QuoteField.LangCode);
                    }
                    // publishDate goes through setPublishDate, while takeDate is changed in place
                    // with setTime in the same way as lastQueryTime in handleNewsEntries.
                    if (!StringUtils.isNullDate(n.publishDate)) {
                        ni.setPublishDate(n.publishDate);
                    }
                    if (!StringUtils.isNullDate(n.takeDate)) {
                        Date val = n.takeDate;
                        if (val == null) {
                            val = StringUtils.now();
                        }
                        if (!ni.takeDate.equals(val)) {
                            ni.takeDate.setTime(val.getTime());

                            ni.notifyChanged(QuoteField.TakeDate);
                        }
                    }
                    sVal = n.catId;
                    if (sVal != null && (ni.catId == null || !ni.catId.equals(sVal))) {
                        ni.catId = sVal;
                        ni.notifyChanged(QuoteField.CatID);
                    }
                    sVal = n.subCatId;
                    if (sVal != null && (ni.subCatId == null || !ni.subCatId.equals(sVal))) {
                        ni.subCatId = sVal;
                        ni.notifyChanged(QuoteField.SubCatID);
                    }
                    ni.priority = n.priority;
                    ni.flags = n.flags;
                    sVal = n.sourceCode;
                    if (sVal != null && (ni.sourceCode == null || !ni.sourceCode.equals(sVal))) {
                        ni.sourceCode = sVal;
                        ni.notifyChanged(QuoteField.SourceCode);
                    }

                    // Ids are collected in response order, repeats included, and become the item
                    // list for the requested page.
                    arrNewsIDs.add(n.newsId);
                }

                ((QuoteCache) this.cache).getNewsGroup(rEv.listKey, rEv.getSymbol()).setItems(arrNewsIDs, rEv.page);
                ((QuoteCache) this.cache).refresh();
            }
        }

        Entity e = new Entity(rEv.requestId, bIsOk);
        e.status = rEv.mainType;
        e.type = rEv.subType;
        e.level = rEv.type;
        e.text = rEv.getSymbol();
        ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
    }

    /**
     * Cases 21 and 22, as mapped by ArrayUtils.typeOf, both arrive here, but the cache is updated
     * only when the event's raw type is 23. Any other type only reports the parse result.
     */
    public final void handleNewsCategories(byte[] respBlob, Event ev) {
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            ChineseConverter.decodeText(respBlob, 0, 0);
            CategoryListParser parser = new CategoryListParser();
            boolean parsed = (parser.parse(respBlob) && parser.success);
            if (parsed && ev.type == 23) {
                QuoteCache qc = (QuoteCache) this.cache;
                ArrayList arrNew = parser.categories;
                // Categories are keyed by categoryId, and a blank id is skipped. Because the map
                // was just cleared, a repeated id in the batch is merged into its first occurrence
                // through NewsCategory.merge.
                synchronized (qc.categories) {
                    if (qc.categories.size() > 0) {
                        qc.categories.clear();
                    }
                    if (arrNew != null && arrNew.size() > 0) {
                        int iLen = arrNew.size();
                        for (int i = 0; i < iLen; i++) {
                            NewsCategory nc = (NewsCategory) arrNew.get(i);
                            if (!StringUtils.isBlank(nc.categoryId)) {
                                NewsCategory existing = (NewsCategory) qc.categories.get(nc.categoryId);
                                if (existing != null) {
                                    existing.merge(nc);
                                } else {
                                    qc.categories.put(nc.categoryId, nc);
                                }
                            }
                        }
                    }
                }
                // The rank list (SolroTixFragment): the category ids in rank order, under the ranked key.
                ArrayList<String> ranked = new ArrayList<>();
                // Unlike the keyed map, this list takes every parsed category in parser order. It
                // is stored as the stock list of the quote named by the event's symbol, which is
                // created if absent.
                for (Object nc : arrNew) ranked.add(((NewsCategory) nc).categoryId);
                qc.getQuote(ev.getSymbol(), true).setStockList(ranked, ranked.size(), 0);
            }
            bIsOk = parsed;
        }
        Entity e = new Entity(ev.requestId, bIsOk);
        e.status = ev.mainType;
        e.type = ev.subType;
        e.level = ev.type;
        e.text = ev.getSymbol();
        ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
    }

    /**
     * Does nothing, not even a dispatch, when the bytes are null or the event is not a
     * StockSearchEvent. Otherwise it updates QuoteCache's search words, total and results and then
     * dispatches an Entity. On failure the total drops to 0, and arrNew stays null so the old
     * results are only cleared.
     */
    public final void handleStockSearch(byte[] respBlob, Event ev) {
        if (respBlob != null && ev instanceof StockSearchEvent) {
            StockSearchEvent sev = (StockSearchEvent) ev;
            SearchResultParser parser = new SearchResultParser();
            boolean parsed = parser.parse(respBlob);
            boolean bIsOk;
            if (parsed && parser.success) {
                bIsOk = true;
            } else {
                bIsOk = false;
            }
            QuoteCache qc = (QuoteCache) this.cache;
            String sWords = sev.keywords;
            String sOld = qc.searchWords;
            // The words notification fires whenever either side is null; when both are set, it
            // fires only on a real change.
            if (sOld == null || sWords == null || !sOld.equals(sWords)) {
                qc.searchWords = sWords;
                qc.notifyChanged(QuoteField.StockSearchWords);
            }
            int iTotal;
            if (bIsOk) {
                iTotal = parser.total;
            } else {
                iTotal = 0;
            }
            if (qc.searchTotal != iTotal) {
                qc.searchTotal = iTotal;
                qc.notifyChanged(QuoteField.StockSearchTotal);
            }
            ArrayList arrNew;
            if (bIsOk) {
                arrNew = parser.results;
            } else {
                arrNew = null;
            }
            // a failed search or the first page replaces the old results
            boolean isReset = !(bIsOk && sev.page != 1);
            boolean isChanged;
            synchronized (qc.searchResults) {
                if (isReset && qc.searchResults.size() > 0) {
                    qc.searchResults.clear();
                    isChanged = true;
                } else {
                    isChanged = false;
                }
                // Results are merged using StockInfo.equals. A match is updated in place without
                // counting as a change, and anything new is appended. If page 2 returns [B, C]
                // over the stored [A, B], B is updated and C appended, giving [A, B, C] and one
                // notification.
                if (arrNew != null && arrNew.size() > 0) {
                    int iLen = arrNew.size();
                    for (int i = 0; i < iLen; i++) {
                        StockInfo st = (StockInfo) arrNew.get(i);
                        int idx = qc.searchResults.indexOf(st);
                        if (idx > -1 && idx < qc.searchResults.size()) {
                            ((StockInfo) qc.searchResults.get(idx)).update(st);
                        } else {
                            qc.searchResults.add(st);
                            isChanged = true;
                        }
                    }
                }
            }
            if (isChanged) {
                qc.notifyChanged(QuoteField.StockSearchResults);
            }
            Entity e = new Entity(sev.requestId, bIsOk);
            e.status = sev.mainType;
            e.type = sev.subType;
            e.level = sev.type;
            ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
        }
    }

    /**
     * Rebuilds QuoteCache.casStocks from lines of the form x^code. The text -1 counts as a
     * failure, just like blank text. Each code is normalized with Market.None and 2, and blank or
     * repeated codes are dropped. Success only needs acceptable text, even when no line yielded a
     * code.
     */
    public final void handleStocklistCas(byte[] respBlob) {
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            String strData = ChineseConverter.decodeText(respBlob, 0, 0);
            boolean isLoaded = ConfigLoader.loaded;
            if (!StringUtils.isBlank(strData) && !strData.equalsIgnoreCase("-1")) {
                ArrayList<String> arrCodes = new ArrayList<>();
                String[] arrRecord = strData.split("\\r?\\n");
                for (int i = 0; i < arrRecord.length; i++) {
                    if (arrRecord[i].length() > 0) {
                        String[] arrFld = arrRecord[i].split(Pattern.quote("^"));
                        // A line needs exactly two ^ fields with a non-empty second one, so
                        // "a^b^c" and "a^" are both skipped.
                        if (arrFld.length == 2 && arrFld[1].length() > 0) {
                            arrCodes.add(MarketHelper.normalizeSymbol(arrFld[1], Market.None, 2));
                        }
                    }
                }
                // The target store here is ConfigLoader.cacheStore rather than this handler's own
                // cache field.
                QuoteCache qc = ConfigLoader.cacheStore;
                boolean isChanged;
                synchronized (qc.casStocks) {
                    if (qc.casStocks.size() > 0) {
                        qc.casStocks.clear();
                        isChanged = true;
                    } else {
                        isChanged = false;
                    }
                    if (arrCodes.size() > 0) {
                        int iLen = arrCodes.size();
                        for (int i = 0; i < iLen; i++) {
                            String sCode = arrCodes.get(i);
                            if (!StringUtils.isBlank(sCode) && !qc.casStocks.contains(sCode)) {
                                qc.casStocks.add(sCode);
                                isChanged = true;
                            }
                        }
                    }
                }
                if (isChanged) {
                    qc.notifyChanged(QuoteField.StocklistCAS);
                }
                bIsOk = true;
            }
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
        if (dc.cfgStocklistCasStatus != cs) {
            dc.cfgStocklistCasStatus = cs;
            dc.notifyChanged(QuoteField.CfgStocklistCASStatus);
        }
    }

    /**
     * Stores an index's constituent codes as the stock list of its quote, and refreshes the index
     * tier of each constituent that is already cached. The literal replies NO_PROFILE,
     * INTERNAL_ERROR and NO_PERMISSION count as failures, as do empty bytes and a blank index
     * name. Only VN30IDX and HNX30IDX have status fields; any other index name updates quotes but
     * no status.
     */
    public final void handleIndexConstituents(String sIndex, byte[] byData) {
        ConnStatus cs;
        if (byData != null && byData.length > 0 && !StringUtils.isBlank(sIndex)) {
            String strData = ChineseConverter.decodeText(byData, 0, 0);
            if (!strData.equalsIgnoreCase("NO_PROFILE") && !strData.equalsIgnoreCase("INTERNAL_ERROR")
                    && !strData.equalsIgnoreCase("NO_PERMISSION")) {
                boolean isLoaded = ConfigLoader.loaded;
                ArrayList<String> arrCodes;
                if (StringUtils.isBlank(strData)) {
                    arrCodes = null;
                } else {
                    arrCodes = new ArrayList<>();
                    String[] arrRecord = strData.split("\\r?\\n");
                    // Only the first comma field of each line is used, and repeats are dropped.
                    // For "AAA,1", "BBB,2" and "AAA,3" the list is [AAA, BBB].
                    for (int i = 0; i < arrRecord.length; i++) {
                        if (arrRecord[i].length() > 0) {
                            String[] arrFld = arrRecord[i].split(",");
                            if (arrFld != null && arrFld.length > 0) {
                                String sCode = arrFld[0];
                                if (!StringUtils.isBlank(sCode) && !arrCodes.contains(sCode)) {
                                    arrCodes.add(sCode);
                                }
                            }
                        }
                    }
                }
                // When a reply yields no codes, the index is reported Disconnected and its quote's
                // stock list is left as it was.
                if (arrCodes != null && arrCodes.size() > 0) {
                    ((QuoteCache) this.cache).getQuote(sIndex, true).setStockList(arrCodes, arrCodes.size(), 0);
                    for (String sCode : arrCodes) {
                        // A constituent with no cached quote is skipped, because this call passes
                        // false and its result is checked for null.
                        Quote q = ((QuoteCache) this.cache).getQuote(sCode, false);
                        if (q != null) {
                            short iMT = MarketHelper.getIndexTier(sCode);
                            if (q.indexType != iMT) {
                                q.indexType = iMT;
                                q.notifyChanged(QuoteField.IndexType);
                            }
                        }
                    }
                    cs = ConnStatus.Connected;
                } else {
                    cs = ConnStatus.Disconnected;
                }
            } else {
                cs = ConnStatus.Disconnected;
            }
        } else {
            cs = ConnStatus.Disconnected;
        }
        // onWebResult calls this method only with the two literal index names, so for those calls
        // exactly one of these branches runs.
        if (!sIndex.equals("HNX30IDX")) {
            if (sIndex.equals("VN30IDX")) {
                TradeState dc = (TradeState) this.state;
                if (dc.cfgVn30Status != cs) {
                    dc.cfgVn30Status = cs;
                    dc.notifyChanged(QuoteField.CfgVN30Status);
                }
            }
        } else {
            TradeState dc = (TradeState) this.state;
            if (dc.cfgHnx30Status != cs) {
                dc.cfgHnx30Status = cs;
                dc.notifyChanged(QuoteField.CfgHNX30Status);
            }
        }
    }

    /**
     * Entry point for a finished request. The pending Event is looked up by senderId, and an
     * unknown sender is ignored with no log and no release. Otherwise the event type, mapped by
     * ArrayUtils.typeOf, picks a case; unlisted types do no work. The latency since ev.startTime
     * is then logged and the pending entry released.
     */
    public final void onWebResult(WebResult webResult) {
        if (webResult == null) {
            return;
        }
        Event ev = ((TradeState) this.state).getOrderBook(webResult.senderId);
        if (ev != null) {
            int tp = ArrayUtils.typeOf(ev.type);
            // dMax is used only by case 45, where it ends as the highest price level.
            double dMax = 0.0;
            switch (tp) {
                case 7:
                    handleNewsList(webResult.data, ev);
                    break;
                // Story content from the advertisement parser is copied only onto a news item that
                // is already cached. No item is created when it is missing, and the Entity still
                // reports the parse result.
                case 8: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        AdvertisementParser parser = new AdvertisementParser(0);
                        if (parser.parse(byData) && parser.success) {
                            bIsOk = true;
                        } else {
                            bIsOk = false;
                        }
                        if (bIsOk) {
                            NewsItem ni = (NewsItem) parser.item;
                            if (ni != null) {
                                String sCode = ni.newsId;
                                if (!StringUtils.isBlank(sCode)) {
                                    NewsItem q = ((QuoteCache) this.cache).getNewsItem(sCode, false);
                                    if (q != null) {
                                        String sVal = ((NewsItem) parser.item).storyContent;
                                        String sOld = q.storyContent;
                                        if (sOld == null || sVal == null || !sOld.equals(sVal)) {
                                            q.storyContent = sVal;
                                            q.notifyChanged(QuoteField.StoryContent);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        bIsOk = false;
                    }
                    Entity e = new Entity(ev.requestId, bIsOk);
                    e.status = ev.mainType;
                    e.type = ev.subType;
                    e.level = ev.type;
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
                    break;
                }
                // The parsed BarRecord travels in the ModelRef's source field, and on failure
                // source stays null.
                case 10: {
                    byte[] byData = webResult.data;
                    BarRecord entry;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        ResultParser parser = new ResultParser();
                        if (parser.parse(byData) && parser.success) {
                            bIsOk = true;
                        } else {
                            bIsOk = false;
                        }
                        entry = bIsOk ? (BarRecord) parser.result : null;
                    } else {
                        entry = null;
                        bIsOk = false;
                    }
                    ModelRef grp = new ModelRef(ev.requestId, bIsOk);
                    grp.source = null;
                    grp.status = ev.mainType;
                    grp.type = ev.subType;
                    grp.level = ev.type;
                    grp.text = ev.getSymbol();
                    grp.source = entry;
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(grp);
                    break;
                }
                case 11:
                    handleStockSearch(webResult.data, ev);
                    break;
                case 12:
                    handleStockList(webResult.data, false);
                    break;
                case 13:
                    handleStockList(webResult.data, true);
                    break;
                case 14:
                    handleTicks(webResult, ev, false);
                    break;
                case 15:
                    handleTicks(webResult, ev, true);
                    break;
                // Daily bars. Each line needs six comma fields (date, open, high, low, close,
                // volume), a numeric second field, and a first field that parses as MM/dd/yyyy
                // with the settings' time zone offset. Bad lines are skipped, and success means at
                // least one bar. Error code -1001 is treated as a timeout: success is reported
                // with incomplete set and no items.
                case 16: {
                    byte[] byData = webResult.data;
                    String sCode = ev.getSymbol();
                    ArrayList<PriceBar> arrNew = new ArrayList<>();
                    boolean bIsOk;
                    boolean isTimeout;
                    if (byData != null && !StringUtils.isBlank(sCode)) {
                        String strData = ChineseConverter.decodeText(byData, 0, 0);
                        if (strData != null && strData.length() > 0) {
                            String[] arrLine = strData.split("(\\r\\n|\\r|\\n)");
                            for (int i = 0; i < arrLine.length; i++) {
                                String sLine = arrLine[i];
                                PriceBar dbr;
                                if (sLine != null && sLine.length() != 0) {
                                    String[] arrFld = sLine.split(",");
                                    if (arrFld.length == 6 && ChineseConverter.isNumeric(arrFld[1])) {
                                        String strTime = arrFld[0];
                                        Date dt = ChineseConverter.parseDate(((AppSettings) this.settings)
                                                .getTimeZoneOffset(), strTime, "MM/dd/yyyy");
                                        if (!StringUtils.isNullDate(dt)) {
                                            dbr = new PriceBar();
                                            dbr.timestamp = dt.getTime();
                                            dbr.open = ChineseConverter.parseDecimal(arrFld[1]);
                                            dbr.high = ChineseConverter.parseDecimal(arrFld[2]);
                                            dbr.low = ChineseConverter.parseDecimal(arrFld[3]);
                                            dbr.close = ChineseConverter.parseDecimal(arrFld[4]);
                                            dbr.volume = ChineseConverter.parseDecimal(arrFld[5]);
                                        } else {
                                            dbr = null;
                                        }
                                    } else {
                                        dbr = null;
                                    }
                                } else {
                                    dbr = null;
                                }
                                if (dbr != null) {
                                    arrNew.add(dbr);
                                }
                            }
                            bIsOk = (arrNew.size() > 0);
                        } else {
                            bIsOk = false;
                        }
                        isTimeout = false;
                    } else if (webResult.errorCode == -1001) {
                        bIsOk = true;
                        isTimeout = true;
                    } else {
                        bIsOk = false;
                        isTimeout = false;
                    }
                    ListHolder hlder = new ListHolder(ev.requestId, bIsOk);
                    hlder.status = ev.mainType;
                    hlder.type = ev.subType;
                    hlder.level = ev.type;
                    hlder.incomplete = isTimeout;
                    hlder.text = ev.getSymbol();
                    hlder.setItems(arrNew);
                    // The bars are tagged with the event's Period when extra holds one; otherwise
                    // the holder's mode is left as it was.
                    Object extra = ev.extra;
                    if (extra != null && extra instanceof Period) {
                        hlder.mode = (Period) extra;
                    }
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(hlder);
                    break;
                }
                // Intraday bars. The first line is skipped, and every other line needs more than
                // six fields, with day and time in the first two joined as ddMMyyyy-HHmm. ev.extra
                // is cast to Period without a check, so the event must carry a Period or null.
                // There is no timeout case here, so null bytes simply fail.
                case 17: {
                    byte[] byData = webResult.data;
                    ArrayList<PriceBar> arrNew = new ArrayList<>();
                    boolean bIsOk;
                    if (byData != null) {
                        String strData = ChineseConverter.decodeText(byData, 0, 0);
                        if (strData != null && strData.length() > 0) {
                            String[] arrLine = strData.split("(\\r\\n|\\r|\\n)");
                            // the first line is a header
                            for (int i = 1; i < arrLine.length; i++) {
                                String sLine = arrLine[i];
                                PriceBar dbr;
                                if (sLine != null && sLine.length() != 0) {
                                    String[] arrFld = sLine.split(",");
                                    if (arrFld.length > 6) {
                                        String strTime = arrFld[0] + "-" + arrFld[1];
                                        Date dt = ChineseConverter.parseDate(((AppSettings) this.settings)
                                                .getTimeZoneOffset(), strTime, "ddMMyyyy-HHmm");
                                        if (!StringUtils.isNullDate(dt)) {
                                            dbr = new PriceBar();
                                            dbr.timestamp = dt.getTime();
                                            dbr.open = ChineseConverter.parseDecimal(arrFld[2]);
                                            dbr.high = ChineseConverter.parseDecimal(arrFld[3]);
                                            dbr.low = ChineseConverter.parseDecimal(arrFld[4]);
                                            dbr.close = ChineseConverter.parseDecimal(arrFld[5]);
                                            dbr.volume = ChineseConverter.parseDecimal(arrFld[6]);
                                        } else {
                                            dbr = null;
                                        }
                                    } else {
                                        dbr = null;
                                    }
                                } else {
                                    dbr = null;
                                }
                                if (dbr != null) {
                                    arrNew.add(dbr);
                                }
                            }
                            bIsOk = (arrNew.size() > 0);
                        } else {
                            bIsOk = false;
                        }
                    } else {
                        bIsOk = false;
                    }
                    ListHolder hlder = new ListHolder(ev.requestId, bIsOk);
                    hlder.status = ev.mainType;
                    hlder.type = ev.subType;
                    hlder.level = ev.type;
                    hlder.text = ev.getSymbol();
                    hlder.mode = (Period) ev.extra;
                    hlder.setItems(arrNew);
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(hlder);
                    break;
                }
                case 18:
                    handleIndexConfig(webResult.data);
                    break;
                case 19:
                    handleFutureConfig(webResult.data);
                    break;
                case 20:
                    handleNewsEntries(webResult.data, ev);
                    break;
                case 21:
                case 22:
                    handleNewsCategories(webResult.data, ev);
                    break;
                // On success the parser's LocalizedText result is copied into TradeState.tickMap,
                // and the Entity carries the parse result.
                case 23: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        boolean isLoaded = ConfigLoader.loaded;
                        if (byData.length != 0) {
                            ResultParser parser = new ResultParser(0);
                            if (parser.parse(byData) && parser.success) {
                                bIsOk = true;
                            } else {
                                bIsOk = false;
                            }
                            if (bIsOk) {
                                ConfigLoader.dataStore.tickMap.copyFrom((LocalizedText) parser.result);
                            }
                        } else {
                            bIsOk = false;
                        }
                    } else {
                        bIsOk = false;
                    }
                    Entity e = new Entity(ev.requestId, bIsOk);
                    e.status = ev.mainType;
                    e.type = ev.subType;
                    e.level = ev.type;
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
                    break;
                }
                // Announcement text. depthMap is cleared, then each line containing #ANNOUNCEMENT=
                // yields up to three texts, for English, Traditional Chinese and Simplified
                // Chinese in that order. Each block is cut from the next | to the next }, and the
                // quoted pieces inside are joined. For {|"Hi"}{|"A"}{|"B"} the map gets Hi, A and
                // B. A blank block still uses up its language slot, and success means at least one
                // text was stored.
                case 24: {
                    byte[] byData = webResult.data;
                    boolean bIsOk = false;
                    if (byData != null && byData.length > 0) {
                        String strData = ChineseConverter.decodeText(byData, 0, 0);
                        boolean isLoaded = ConfigLoader.loaded;
                        if (!StringUtils.isBlank(strData)) {
                            String[] arrRecord = strData.split("\\r?\\n");
                            TradeState dc = ConfigLoader.dataStore;
                            dc.depthMap.clear();
                            for (String sLine : arrRecord) {
                                if (sLine.contains("#ANNOUNCEMENT=")) {
                                    Language[] languages = {Language.English, Language.TraditionalChinese,
                                            Language.SimplifiedChinese};
                                    int iPos = 0;
                                    int iIndex = 0;
                                    // each "|...}" block holds one language's text in quotes
                                    do {
                                        int iStart = sLine.indexOf("|", iPos);
                                        iPos = sLine.indexOf("}", iPos);
                                        if (iStart == -1 || iPos == -1) {
                                            break;
                                        }
                                        iStart++;
                                        String[] arrVal = sLine.substring(iStart, iPos).split("\"");
                                        StringBuilder sb = new StringBuilder();
                                        // Splitting on the double quote leaves the quoted text at
                                        // odd indexes. For example, "a" "b" splits into ["", "a",
                                        // " ", "b"] and is joined to ab.
                                        for (int i = 1; i < arrVal.length; i += 2) {
                                            sb.append(arrVal[i]);
                                        }
                                        String sTextVal = sb.toString();
                                        if (!StringUtils.isBlank(sTextVal)) {
                                            dc.depthMap.put(languages[iIndex], sTextVal);
                                            bIsOk = true;
                                        }
                                        iPos++;
                                    } while (++iIndex < 3 && iPos < sLine.length());
                                }
                            }
                        }
                    }
                    Entity e = new Entity(ev.requestId, bIsOk);
                    e.status = ev.mainType;
                    e.type = ev.subType;
                    e.level = ev.type;
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
                    break;
                }
                case 25:
                    handleIcConfig(webResult.data);
                    break;
                // The futures config here and the stock-option config in the next case each go to
                // their own ConfigLoader loader and set their own status, and empty bytes count as
                // failure.
                case 26: {
                    byte[] byData = webResult.data;
                    boolean bIsOk = byData != null && byData.length > 0 ? ConfigLoader.loadFuturesConfig(byData) : false;
                    ((TradeState) this.state).setCfgFeatureStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
                    break;
                }
                case 27: {
                    byte[] byData = webResult.data;
                    boolean bIsOk = byData != null && byData.length > 0 ? ConfigLoader.loadStockOptsConfig(byData) : false;
                    ((TradeState) this.state).setCfgOptionsStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
                    break;
                }
                case 28:
                    // The trade config holds both the server config (Config) and its TradeConfig.
                    ConfigLoader.loadMainConfig(webResult.data);
                    // The main config is loaded first, and the same bytes are then parsed again
                    // for the trade settings and the trade status.
                    handleTradeConfig(webResult.data);
                    break;
                case 29:
                    handleRicMapping(webResult.data);
                    break;
                // Spread table made of code,from,to,spread lines. A row counts only with a
                // non-blank code, a spread above 0, a from of at least 0 and a to above 0.
                // "A,0,10,0.01" adds spread 0.01 for A over 0 to 10, while "A,10,5,0" is skipped.
                // addCode runs once per code, addSpread once per row, and commit once after all
                // rows. Non-empty text means success even with no valid row.
                case 30: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        String strData = ChineseConverter.decodeText(byData, 0, 0);
                        boolean isLoaded = ConfigLoader.loaded;
                        ArrayList<String> arrCodes = new ArrayList<>();
                        if (strData != null && strData.length() > 0) {
                            String[] arrRecord = strData.split("\\r?\\n");
                            for (String sLine : arrRecord) {
                                String[] arrFld = sLine.split(",");
                                if (arrFld.length == 4) {
                                    String sCode = arrFld[0].trim();
                                    double dFrom = ChineseConverter.parseDouble(0.0, arrFld[1], false);
                                    double dTo = ChineseConverter.parseDouble(0.0, arrFld[2], false);
                                    double dSpread = ChineseConverter.parseDouble(0.0, arrFld[3], false);
                                    if (!StringUtils.isBlank(sCode) && dSpread > 0.0 && dFrom >= 0.0 && dTo > 0.0) {
                                        if (!arrCodes.contains(sCode)) {
                                            SettingsFactory.getInstance().addCode(sCode);
                                            arrCodes.add(sCode);
                                        }
                                        SettingsFactory.getInstance().addSpread(sCode, dSpread, dFrom, dTo);
                                    }
                                }
                            }
                            SettingsFactory.getInstance().commit();
                            bIsOk = true;
                        } else {
                            bIsOk = false;
                        }
                    } else {
                        bIsOk = false;
                    }
                    TradeState dc = (TradeState) this.state;
                    ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
                    if (dc.cfgSpreadTableStatus != cs) {
                        dc.cfgSpreadTableStatus = cs;
                        dc.notifyChanged(QuoteField.CfgInfoSpreadTableStatus);
                    }
                    break;
                }
                // Uses the same HK fallback as handleInfoTrConfig, but for the IC config and the
                // cfgVelnoTorStatus field, which is notified only on a change.
                case 31: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        ConfigLoader cl = ((AppBaseDelegate) this.app).configLoader;
                        bIsOk = ConfigLoader.loadIcConfig(byData);
                    } else {
                        bIsOk = false;
                    }
                    AppSettings oset = (AppSettings) this.settings;
                    if (oset.loginMode != 2 && oset.region == Region.HK && !bIsOk) {
                        ConfigLoader ld = ((AppBaseDelegate) this.app).configLoader;
                        bIsOk = ConfigLoader.loadIcConfig(null);
                    }
                    TradeState dc = (TradeState) this.state;
                    ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
                    if (dc.cfgVelnoTorStatus != cs) {
                        dc.cfgVelnoTorStatus = cs;
                        dc.notifyChanged(QuoteField.CfgVelnoTorStatus);
                    }
                    break;
                }
                case 32:
                    handleInfoTrConfig(webResult.data);
                    break;
                case 33:
                    handleSolroTixConfig(webResult.data);
                    break;
                case 34:
                    handleWatchList(webResult.data, ev);
                    break;
                // Only checks that the response has bytes; the content itself is not read.
                case 35: {
                    byte[] byData = webResult.data;
                    boolean bIsOk = byData != null && byData.length > 0;
                    Entity e = new Entity(ev.requestId, bIsOk);
                    e.status = ev.mainType;
                    e.type = ev.subType;
                    e.level = ev.type;
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
                    break;
                }
                case 36:
                    handleStocklistCas(webResult.data);
                    break;
                case 37:
                    handleTradeFuncExConfig(webResult.data);
                    break;
                // Base64 text, decoded with default flags into a FIX message. Bodies under 200000
                // bytes are logged in normalized form. The success flag, code and reason come from
                // the extracted message. With no bytes, webResult's error code (formatted as text)
                // and its error message are reported instead. A blank code or text becomes an
                // empty string.
                case 38: {
                    byte[] respBlob = webResult.data;
                    String sCode;
                    String sExc;
                    boolean bIsOk;
                    if (respBlob != null && respBlob.length > 0) {
                        byte[] byData;
                        if (respBlob.length == 0) {
                            byData = null;
                        } else {
                            byData = Base64.decode(respBlob, 0);
                        }
                        if (byData != null && byData.length > 0) {
                            String sBody2;
                            if (byData.length < 200000) {
                                sBody2 = TicketListener.normalize(ChineseConverter.decodeText(byData, 0, 0));
                            } else {
                                sBody2 = "<Huge Content>";
                            }
                            Log2.debug("G2DataCtrl", "respFix: %s >>> %s", "TradeResetPwd",
                                    StringUtils.isBlank(sBody2) ? "-" : sBody2);
                        }
                        FixMessage fix = Log2.extractMessage(byData);
                        if (fix != null) {
                            bIsOk = fix.complete;
                            sCode = fix.message;
                            sExc = fix.reason;
                        } else {
                            bIsOk = false;
                            sExc = null;
                            sCode = null;
                        }
                    } else {
                        sCode = String.format(Locale.US, "%d", Integer.valueOf(webResult.errorCode));
                        sExc = webResult.errorMessage;
                        bIsOk = false;
                    }

                    BaseModel m = new BaseModel(ev.requestId, MessageType.None, bIsOk);
                    m.status = ev.mainType;
                    m.type = ev.subType;
                    m.level = ev.type;
                    m.code = StringUtils.isBlank(sCode) ? "" : sCode;
                    m.text = StringUtils.isBlank(sExc) ? "" : sExc;
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(m);
                    break;
                }
                // Result of a trade request. By default the code is the error code as text (null
                // for 0) and the text is the error message. On an ok result with bytes, a
                // successful TradeInfoParser supplies the flag, code and message. A failed parse
                // reports Extract XML Fail, and an empty body reports Empty Response.
                case 39: {
                    String sExc = webResult.errorMessage;
                    int iErr = webResult.errorCode;
                    String sCode = iErr != 0 ? String.format(Locale.US, "%d", Integer.valueOf(iErr)) : null;
                    boolean bIsOk;
                    if (webResult.ok) {
                        byte[] respBlob = webResult.data;
                        if (respBlob != null && respBlob.length > 0) {
                            TradeInfoParser parser = new TradeInfoParser(0);
                            if (parser.parse(webResult.data) && parser.success) {
                                bIsOk = parser.ok;
                                sCode = parser.code;
                                sExc = parser.message;
                            } else {
                                sExc = "Extract XML Fail";
                                bIsOk = false;
                            }
                        } else {
                            sExc = "Empty Response";
                            bIsOk = false;
                        }
                    } else {
                        bIsOk = false;
                    }

                    BaseModel m = new BaseModel(ev.requestId, bIsOk);
                    m.status = ev.mainType;
                    m.type = ev.subType;
                    m.level = ev.type;
                    m.code = sCode == null ? "" : sCode;
                    m.text = sExc == null ? "" : sExc;
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(m);
                    break;
                }
                // Broker names. Each line is en,tc,sc followed by broker numbers, and every number
                // maps to the same three names. For "Alpha,,,101,102", both 101 and 102 get Alpha
                // in all three languages, because blank Chinese names fall back to the English
                // one. Success means the view cache holds at least one entry afterwards.
                case 40: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        String strData = ChineseConverter.decodeText(byData, 0, 0);
                        boolean isLoaded = ConfigLoader.loaded;
                        if (!StringUtils.isBlank(strData)) {
                            String[] arrRecord = strData.split("\\r?\\n");
                            if (arrRecord.length > 0) {
                                TradeState ds = ConfigLoader.dataStore;
                                synchronized (ds.viewCaches) {
                                    if (ds.viewCaches.size() > 0) {
                                        ds.viewCaches.clear();
                                    }
                                }
                                for (String sLine : arrRecord) {
                                    String[] arrFld = sLine.split(",");
                                    if (arrFld.length > 0 && !StringUtils.isBlank(arrFld[0])) {
                                        String sNameEn = arrFld[0];
                                        String sNameTc = arrFld.length >= 2 && !StringUtils.isBlank(arrFld[1]) ? arrFld[1] : sNameEn;
                                        String sNameSc = arrFld.length >= 3 && !StringUtils.isBlank(arrFld[2]) ? arrFld[2] : sNameEn;
                                        LocalizedText names = new LocalizedText();
                                        names.put(Language.English, sNameEn);
                                        names.put(Language.TraditionalChinese, sNameTc);
                                        names.put(Language.SimplifiedChinese, sNameSc);
                                        // the remaining fields are the broker numbers
                                        for (int i = 3; i < arrFld.length; i++) {
                                            Integer iBroker = ChineseConverter.parseInt(0, arrFld[i], false);
                                            ConfigLoader.dataStore.putViewCache(iBroker, names);
                                        }
                                    }
                                }
                            }
                            if (ConfigLoader.dataStore.getViewCacheCount().intValue() > 0) {
                                bIsOk = true;
                            } else {
                                bIsOk = false;
                            }
                        } else {
                            bIsOk = false;
                        }
                    } else {
                        bIsOk = false;
                    }
                    TradeState dc = (TradeState) this.state;
                    ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
                    if (dc.cfgBrokerNameStatus != cs) {
                        dc.cfgBrokerNameStatus = cs;
                        dc.notifyChanged(QuoteField.CfgBrokerNameStatus);
                    }
                    break;
                }
                // After the same HK fallback as cases 31 and 32, the result is reported through
                // setCfgNewsStatus.
                case 41: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        ConfigLoader cl = ((AppBaseDelegate) this.app).configLoader;
                        bIsOk = ConfigLoader.loadNewsGroups(byData);
                    } else {
                        bIsOk = false;
                    }
                    AppSettings set = (AppSettings) this.settings;
                    if (set.loginMode != 2 && set.region == Region.HK && !bIsOk) {
                        ConfigLoader ldr = ((AppBaseDelegate) this.app).configLoader;
                        bIsOk = ConfigLoader.loadNewsGroups(null);
                    }
                    ((TradeState) this.state).setCfgNewsStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
                    break;
                }
                // Advertisements have no fallback, so empty bytes or a failed load give
                // Disconnected.
                case 42: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        ConfigLoader cl = ((AppBaseDelegate) this.app).configLoader;
                        bIsOk = ConfigLoader.loadAdvertisements(byData);
                    } else {
                        bIsOk = false;
                    }
                    ((TradeState) this.state).setCfgAdvStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
                    break;
                }
                case 43:
                    handleWatchListProfiles(webResult.data);
                    break;
                // Chart image for the event's quote code, whose quote is created in the cache if
                // absent. A new bitmap replaces the old one, which is only dropped, not recycled.
                // With no decodable image, an existing bitmap is removed and MTCRaw notified; if
                // there was none, nothing is notified.
                case 44: {
                    byte[] byData = webResult.data;
                    String sCode = ev.getQuoteCode();
                    if (!StringUtils.isBlank(sCode)) {
                        Quote quote = ((QuoteCache) this.cache).getQuote(sCode, true);
                        if (quote != null) {
                            Bitmap bitmap;
                            if (byData != null && byData.length > 0) {
                                bitmap = BitmapFactory.decodeByteArray(byData, 0, byData.length);
                            } else {
                                bitmap = null;
                            }
                            boolean bCleared;
                            try {
                                Bitmap old = quote.mtcBitmap;
                                if (old != null && !old.isRecycled()) {
                                    quote.mtcBitmap = null;
                                    bCleared = true;
                                } else {
                                    bCleared = false;
                                }
                            } catch (Exception ex) {
                                bCleared = false;
                            }
                            if (bitmap != null) {
                                quote.mtcBitmap = bitmap;
                            } else if (!bCleared) {
                                break;
                            }
                            quote.notifyChanged(QuoteField.MTCRaw);
                        }
                    }
                    break;
                }
                // Price levels read from the second line, which needs at least ten comma fields.
                // Field 0 is the symbol, fields 2, 4, 6 and 8 are the lower levels, and fields 3,
                // 5, 7 and 9 the upper ones. The lists keep the raw values; only the running
                // maximum is clamped. With 10,12,9,13,8,14,7,15 in fields 2 to 9, the lists are
                // [10, 9, 8, 7] and [12, 13, 14, 15] and maxLevel is 15.
                case 45: {
                    byte[] byData = webResult.data;
                    ArrayList<Double> arrLower = new ArrayList<>();
                    ArrayList<Double> arrUpper = new ArrayList<>();
                    boolean bIsOk;
                    String sCode;
                    String strData;
                    String[] arrLine;
                    String[] arrFld;
                    if (byData != null && byData.length > 0
                            && !StringUtils.isBlank(strData = ChineseConverter.decodeText(byData, 0, 0))
                            && (arrLine = strData.split("\\r?\\n")).length > 1
                            && (arrFld = arrLine[1].split(",")).length >= 10) {
                        sCode = arrFld[0];
                        double v1 = ChineseConverter.parseDouble(0.0, arrFld[2], false);
                        double v2 = ChineseConverter.parseDouble(0.0, arrFld[4], false);
                        double v3 = ChineseConverter.parseDouble(0.0, arrFld[6], false);
                        double v4 = ChineseConverter.parseDouble(0.0, arrFld[8], false);
                        double v5 = ChineseConverter.parseDouble(0.0, arrFld[3], false);
                        double v6 = ChineseConverter.parseDouble(0.0, arrFld[5], false);
                        double v7 = ChineseConverter.parseDouble(0.0, arrFld[7], false);
                        double v8 = ChineseConverter.parseDouble(0.0, arrFld[9], false);
                        // keep a running maximum over the levels in order
                        arrLower.add(Double.valueOf(v1));
                        // dMax starts at 0.0, and each later value is raised to at least the one
                        // before it. The final dMax is therefore the largest of the eight values,
                        // or 0 if none is positive.
                        if (v1 > 0.0) {
                            dMax = v1;
                        }
                        arrLower.add(Double.valueOf(v2));
                        if (!(v2 > dMax)) {
                            v2 = dMax;
                        }
                        arrLower.add(Double.valueOf(v3));
                        if (!(v3 > v2)) {
                            v3 = v2;
                        }
                        arrLower.add(Double.valueOf(v4));
                        if (!(v4 > v3)) {
                            v4 = v3;
                        }
                        arrUpper.add(Double.valueOf(v5));
                        if (!(v5 > v4)) {
                            v5 = v4;
                        }
                        arrUpper.add(Double.valueOf(v6));
                        if (!(v6 > v5)) {
                            v6 = v5;
                        }
                        arrUpper.add(Double.valueOf(v7));
                        if (!(v7 > v6)) {
                            v7 = v6;
                        }
                        arrUpper.add(Double.valueOf(v8));
                        if (v8 > v7) {
                            dMax = v8;
                        } else {
                            dMax = v7;
                        }
                        bIsOk = true;
                    } else {
                        bIsOk = false;
                        sCode = null;
                    }
                    // On failure the levels are still dispatched, with empty lists, a maxLevel of
                    // 0 and a null symbol.
                    PriceLevels levels = new PriceLevels(ev.requestId, bIsOk);
                    ArrayList lowerLevels = levels.lowerLevels = new ArrayList<>();
                    ArrayList upperLevels = levels.upperLevels = new ArrayList<>();
                    levels.status = ev.mainType;
                    levels.type = ev.subType;
                    levels.level = ev.type;
                    levels.maxLevel = dMax;
                    lowerLevels.addAll(arrLower);
                    upperLevels.addAll(arrUpper);
                    levels.setSymbol(sCode);
                    ((AppBaseDelegate) this.app).dispatcher.dispatch(levels);
                    break;
                }
                // Public address check. The text must be four dot-separated parts each from 0 to
                // 255, or at least eight colon-separated parts each of one to four hex digits. A
                // compressed form containing :: yields fewer or empty parts and is rejected.
                // Success stores publicIp and logs when it changed; failure sets the status to
                // End, not Disconnected.
                case 46: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        String sIp = ChineseConverter.decodeText(byData, 0, 0);
                        String[] arrV4 = sIp.split("\\.");
                        boolean isV4;
                        if (arrV4.length == 4) {
                            isV4 = true;
                            for (String sPart : arrV4) {
                                int iPart = ChineseConverter.parseInt(-1, sPart, false);
                                isV4 &= iPart >= 0 && iPart <= 255;
                                if (!isV4) {
                                    break;
                                }
                            }
                        } else {
                            isV4 = false;
                        }
                        String[] arrV6 = sIp.split(":");
                        boolean isV6;
                        if (arrV6.length >= 8) {
                            Pattern pattern = Pattern.compile("^[0-9A-Fa-f]{1,4}$");
                            isV6 = true;
                            for (String sPart : arrV6) {
                                isV6 &= pattern.matcher(sPart).matches();
                                if (!isV6) {
                                    break;
                                }
                            }
                        } else {
                            isV6 = false;
                        }
                        bIsOk = isV4 || isV6;
                        if (bIsOk) {
                            String sOld = ((TradeState) this.state).publicIp;
                            if (sOld == null || !sIp.equals(sOld)) {
                                Log2.debug("AFE:WebDataMgr", String.format(Locale.US, "Public IP Changed: %s", sIp));
                            }
                            ((TradeState) this.state).publicIp = sIp;
                        }
                    } else {
                        bIsOk = false;
                    }
                    ((TradeState) this.state).setCfgCheckIpStatus(bIsOk ? ConnStatus.Connected : ConnStatus.End);
                    break;
                }
                // Check file. The bytes are written under dataDir using checkFileName. On success
                // the name is recorded in TradeState and ConfigCache is saved, and a failed write
                // reports End.
                case 47: {
                    byte[] byData = webResult.data;
                    boolean bIsOk;
                    if (byData != null && byData.length > 0) {
                        AppSettings oset = (AppSettings) this.settings;
                        bIsOk = ChineseConverter.writeFile(StringUtils.getFilePath(oset.dataDir, oset.checkFileName), byData);
                    } else {
                        bIsOk = false;
                    }
                    if (bIsOk) {
                        ((TradeState) this.state).checkFileName = ((AppSettings) this.settings).checkFileName;
                        ConfigCache.getInstance();
                        ConfigCache.save();
                    }
                    ((TradeState) this.state).setCfgCheckFileStatus(bIsOk ? ConnStatus.Connected : ConnStatus.End);
                    break;
                }
                case 48:
                    handleInfoServerConfig(webResult.data);
                    break;
                case 49:
                    handleStsConfig(webResult.data);
                    break;
                // Cases 50 and 51 load stock names per language, and cases 52 and 53 load the
                // constituents of the two named indexes.
                case 50:
                    handleStockNames(webResult.data, Language.English);
                    break;
                case 51:
                    handleStockNames(webResult.data, Language.Vietnamese);
                    break;
                case 52:
                    handleIndexConstituents("VN30IDX", webResult.data);
                    break;
                case 53:
                    handleIndexConstituents("HNX30IDX", webResult.data);
                    break;
                default:
                    break;
            }

            // This runs after the switch for every known sender, whichever case ran, so the event
            // is released only once its handler has finished reading it.
            Log2.info("AFE:WebDataMgr", "Web Req Latency [senderID: %d] = %.3f ([%s]Url:%s)", webResult.senderId,
                    StringUtils.secondsSince(ev.startTime), webResult.ok ? "Ok" : "Fail", ev.url);
            ((TradeState) this.state).releaseOrderBook(webResult.senderId);
        }
    }

    /**
     * Loads the full stock list (bIsEx false) or the extra one (true). The first line is a header
     * of at least five comma fields: an OK status, the expiry as yyyyMMdd-HHmmss, and a count in
     * the fourth field that must be above 0. Any further lines are stock rows; without them the
     * rows come from the file saved at the list's path. The full list replaces
     * TradeState.stockInfos, while the extra list is appended. Failure reports End.
     */
    public final void handleStockList(byte[] byData, boolean bIsEx) {
        Boolean bIsOk = Boolean.FALSE;
        if (byData != null) {
            String strData = ChineseConverter.decodeText(byData, 0, 0);
            if (!StringUtils.isBlank(strData)) {
                // the first line is the response header, the rest is the stock list
                int iLF = strData.indexOf("\n");
                String sResp = iLF > 0 ? strData.substring(0, iLF) : strData;
                String sConntent;
                if (iLF > 0 && strData.length() > iLF) {
                    // substring(iLF) keeps the newline, so the first split piece is empty; the
                    // field-count check later drops it.
                    sConntent = strData.substring(iLF);
                } else {
                    sConntent = null;
                }
                // The -1 limit keeps trailing empty fields, so "OK,x,,5," counts as five fields.
                String[] arrFld = sResp.split(",", -1);
                ArrayList<String> arrVals = new ArrayList<>(Arrays.asList(arrFld));
                if (arrVals.size() > 4) {
                    Boolean bOk = arrVals.get(0).toUpperCase(Locale.US).equals("OK");
                    // The expiry is parsed with a fixed offset of 8, not the settings' offset used
                    // for the bars.
                    Date dtExpire = ChineseConverter.parseDate(8, arrVals.get(1), "yyyyMMdd-HHmmss");
                    int iNum = ChineseConverter.parseInt(0, arrVals.get(3), false);
                    // A header not starting with OK (in any letter case), or one with a count of
                    // 0, leaves the stored list untouched and reports End.
                    if (bOk && iNum > 0) {
                        ConfigLoader cdr = ((AppBaseDelegate) this.app).configLoader;
                        String sDir = ConfigLoader.settings.dataDir;
                        String sPath = bIsEx ? StringUtils.getExStockListPath(sDir) : StringUtils.getStockListPath(sDir);
                        boolean isBackup;
                        String[] arrRecord;
                        if (!StringUtils.isBlank(sConntent)) {
                            arrRecord = sConntent.split("\\r?\\n");
                            if (arrRecord != null && arrRecord.length > 0) {
                                isBackup = true;
                            } else {
                                isBackup = false;
                            }
                        } else {
                            isBackup = false;
                            arrRecord = null;
                        }
                        // without content in the response, fall back to the saved list
                        if (!isBackup) {
                            Charset cst = Charset.forName("UTF-8");
                            ArrayList<String> arrLine = new ArrayList<>();
                            if (sPath != null && sPath.length() > 0) {
                                File fil = new File(sPath);
                                if (fil.exists() && fil.canRead()) {
                                    FileInputStream fis = null;
                                    boolean bReadFailed = false;
                                    try {
                                        fis = new FileInputStream(fil);
                                        BufferedReader br = new BufferedReader(new InputStreamReader(fis, cst));

                                        String sLine;
                                        do {
                                            sLine = br.readLine();
                                            if (sLine != null) {
                                                arrLine.add(sLine);
                                            }
                                        } while (sLine != null);
                                    } catch (FileNotFoundException ex) {
                                        ex.printStackTrace();
                                        bReadFailed = true;
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                        bReadFailed = true;
                                    } finally {
                                        if (fis != null) {
                                            try {
                                                fis.close();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                    if (bReadFailed) {
                                        arrLine.clear();
                                    }
                                }
                            }
                            // A missing or unreadable file gives an empty array, and the request
                            // fails.
                            arrRecord = arrLine.toArray(new String[arrLine.size()]);
                        }
                        if (arrRecord != null && arrRecord.length > 0) {
                            ArrayList<StockInfo> arrNewList = new ArrayList<>();
                            int iLen = arrRecord.length;
                            for (int i = 0; i < iLen; i++) {
                                String[] arrFld2 = arrRecord[i].split(",");
                                // Rows need at least six fields: code, market, category, then the
                                // English, Traditional and Simplified names. Known market strings
                                // map to Market values, while unknown or blank ones stay
                                // Market.None. Names pass through stripParenthetical, and blank
                                // results are skipped.
                                if (arrFld2.length > 5 &&
                                        !StringUtils.isBlank(arrFld2[0])) {
                                    String sMkt = arrFld2[1];
                                    boolean isBlankMkt = StringUtils.isBlank(sMkt);
                                    Market mkt = Market.None;
                                    if (!isBlankMkt) {
                                        if (sMkt.equals("HK")) {
                                            mkt = Market.Local;
                                        } else if (sMkt.equals("SS")) {
                                            mkt = Market.SSE;
                                        } else if (sMkt.equals("SZ")) {
                                            mkt = Market.SZSE;
                                        } else if (sMkt.equals("NASDAQ")) {
                                            mkt = Market.Nasdaq;
                                        } else if (sMkt.equals("NYSE")) {
                                            mkt = Market.NYSE;
                                        } else if (sMkt.equals("AMEX")) {
                                            mkt = Market.AMEX;
                                        } else if (sMkt.equals("OTC")) {
                                            mkt = Market.OTC;
                                        } else if (sMkt.equals("US")) {
                                            mkt = Market.US;
                                        } else if (sMkt.equals("JP")) {
                                            mkt = Market.JP;
                                        } else if (sMkt.equals("TW")) {
                                            mkt = Market.TW;
                                        }
                                    }
                                    String sCode = MarketHelper.normalizeSymbol(arrFld2[0], mkt, 4);

                                    StockInfo st = new StockInfo(sCode);
                                    st.market = mkt;
                                    st.category = ChineseConverter.parseShort(arrFld2[2], (short) 1);
                                    String sName = ConfigLoader.stripParenthetical(arrFld2[3]);
                                    if (!StringUtils.isBlank(sName)) {
                                        st.putName(Language.English, sName);
                                    }
                                    sName = ConfigLoader.stripParenthetical(arrFld2[4]);
                                    if (!StringUtils.isBlank(sName)) {
                                        st.putName(Language.TraditionalChinese, sName);
                                    }
                                    sName = ConfigLoader.stripParenthetical(arrFld2[5]);
                                    if (!StringUtils.isBlank(sName)) {
                                        st.putName(Language.SimplifiedChinese, sName);
                                    }
                                    arrNewList.add(st);
                                }
                            }
                            if (arrNewList.size() > 0) {
                                TradeState ds = ConfigLoader.dataStore;
                                boolean isDeleteOld = !bIsEx;

                                // For the extra list the old entries are kept and the new rows
                                // appended; only the full list clears first.
                                synchronized (ds.stockInfos) {
                                    if (isDeleteOld &&
                                            ds.stockInfos.size() > 0) {
                                        ds.stockInfos.clear();
                                    }

                                    if (arrNewList.size() > 0) {
                                        ds.stockInfos.addAll(arrNewList);
                                    }
                                }

                                // Only rows that came from the response are written back to the
                                // file, as the raw content. Rows that were read from the file are
                                // not rewritten.
                                if (isBackup) {
                                    ChineseConverter.writeFile(sPath, ChineseConverter.getBytes(sConntent));
                                }
                                bIsOk = Boolean.TRUE;
                                // Only the full list records the header's expiry and saves
                                // ConfigCache.
                                if (!bIsEx) {
                                    ((TradeState) this.state).expireDate = dtExpire;
                                    ConfigCache.save();
                                }
                            }
                        }
                    }
                }
            }
        }
        ConnStatus cs;
        if (bIsOk) {
            cs = ConnStatus.Connected;
        } else {
            String sDir = ((AppSettings) this.settings).dataDir;
            if (bIsEx) {
                StringUtils.getExStockListPath(sDir);
            } else {
                StringUtils.getStockListPath(sDir);
            }
            cs = ConnStatus.End;
        }

        // Each list has its own status field and notification, both set only on a change.
        TradeState dc = (TradeState) this.state;
        if (bIsEx) {
            if (dc.cfgSLStatusEx != cs) {
                dc.cfgSLStatusEx = cs;
                dc.notifyChanged(QuoteField.CfgSLStatusEx);
            }
        } else if (dc.cfgSLStatusAll != cs) {
            dc.cfgSLStatusAll = cs;
            dc.notifyChanged(QuoteField.CfgSLStatusAll);
        }
    }

    /**
     * Applies the info server config: the time zone offset, the version bounds, the web chart
     * settings and the watch list symbols. The trade, info and stream host fields are all reset to
     * null with port 443, and the host cache is cleared, before only the info host and port are
     * set from the parser. Version and update fields change only when the parser gives non-blank
     * values. The status goes through setCfgInfoStatus.
     */
    public final void handleInfoServerConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            boolean isLoaded = ConfigLoader.loaded;
            int iSize = byData.length;
            if (iSize != 0) {
                InfoServerConfigParser parser = new InfoServerConfigParser();

                if (parser.parse(byData) && parser.success) {
                    bIsOk = true;
                }

                if (bIsOk) {
                    TradeState dc = ConfigLoader.dataStore;
                    dc.timeZoneOffset = parser.timeZone;
                    UrlBuilder cfg = ConfigLoader.serverConfig;
                    cfg.tradeHost = null;
                    cfg.tradePort = 443;
                    cfg.infoHost = null;
                    cfg.infoPort = 443;
                    cfg.streamHost = null;
                    cfg.streamPath = null;

                    cfg.hostCache.clear();
                    cfg.infoHost = parser.domain;
                    cfg.infoPort = parser.port;

                    if (!StringUtils.isBlank(parser.appBaseVersion)) {
                        ConfigLoader.settings.minVersion = parser.appBaseVersion;
                    }
                    if (!StringUtils.isBlank(parser.appLatestVersion)) {
                        ConfigLoader.settings.maxVersion = parser.appLatestVersion;
                    }
                    if (!StringUtils.isBlank(parser.appUpdateUrl)) {
                        ConfigLoader.settings.updateUrl = parser.appUpdateUrl;
                    }

                    // Clients of type HSC get futures info switched on, notified only if it was
                    // off. Other types leave the flag unchanged.
                    if (dc.clientType == AccountType2.HSC) {
                        ModuleRegistry um = ConfigLoader.application.uiManager;
                        if (!um.futuresInfoAllowed) {
                            um.futuresInfoAllowed = true;
                            um.notifyChanged(QuoteField.IsAllowFuturesInfo);
                        }
                    }
                    cfg.streamPath = parser.webChartComponent;
                    // useWebChart is on whenever the component path is non-empty, and the stream
                    // host is taken from the chart data value.
                    cfg.useWebChart = !StringUtils.isEmpty(parser.webChartComponent);
                    cfg.streamHost = parser.webChartData;
                    // The data pages (http://{host}/mobile/..., the stock lookup) are those of the
                    // chart data host, as the web chart's data source is.
                    cfg.mobileHost = cfg.diagnosticHost = StringUtils.isBlank(parser.webChartData) ? null
                            : Uri.parse(parser.webChartData).getEncodedAuthority();
                    // The profile list is replaced only when the parser gave symbols, so an empty
                    // list keeps the previous profiles. Repeats are dropped.
                    ArrayList arrProfiles = parser.watchlistSymbols;
                    if (arrProfiles != null && arrProfiles.size() > 0) {
                        ProfileRegistry pm = ConfigLoader.futuresConfig;
                        ArrayList arrNew = parser.watchlistSymbols;

                        synchronized (pm.profileList) {
                            if (pm.profileList.size() > 0) {
                                pm.profileList.clear();
                            }
                            if (arrNew != null && arrNew.size() > 0) {
                                for (String s : (ArrayList<String>) arrNew) {
                                    if (!pm.profileList.contains(s)) {
                                        pm.profileList.add(s);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ((TradeState) this.state).setCfgInfoStatus(bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected);
    }

    /**
     * Reads code,market lines. A line whose market number is above 0 marks the code's quote,
     * created if absent, with instrument type 8 and sub type 4. Success needs at least one such
     * line. The NO_PROFILE and INTERNAL_ERROR replies fail.
     */
    public final void handleFutureConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            String strData = ChineseConverter.decodeText(byData, 0, 0);
            if (!strData.equalsIgnoreCase("NO_PROFILE") && !strData.equalsIgnoreCase("INTERNAL_ERROR")) {
                HashMap<Short, ArrayList<String>> hmFutures = new HashMap<>();
                if (!StringUtils.isBlank(strData)) {
                    String[] arrRecord = strData.split("\\r?\\n");
                    for (int i = 0; i < arrRecord.length; i++) {
                        if (arrRecord[i].length() > 0) {
                            String[] arrFld = arrRecord[i].split(",");
                            if (arrFld != null && arrFld.length > 1) {
                                String sCode = arrFld[0];
                                short iMkt = ChineseConverter.parseShort(arrFld[1], (short) -1);
                                if (iMkt > 0) {
                                    Short st = iMkt;
                                    ArrayList<String> arrCodes;
                                    if (hmFutures.containsKey(st)) {
                                        arrCodes = hmFutures.get(st);
                                    } else {
                                        arrCodes = new ArrayList<>();
                                        hmFutures.put(st, arrCodes);
                                    }
                                    arrCodes.add(sCode);
                                    Quote quote = ((QuoteCache) this.cache).getQuote(sCode, true);
                                    quote.setInstrumentType((short) 8);
                                    quote.setSubType((short) 4);
                                }
                            }
                        }
                    }
                    if (hmFutures.size() > 0) {
                        bIsOk = true;
                    }
                }
            }
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
        if (dc.cfgFutureStatus != cs) {
            dc.cfgFutureStatus = cs;
            dc.notifyChanged(QuoteField.CfgFutureStatus);
        }
    }

    /**
     * Reads code,market lines into per-market lists, dropping blank codes and any repeats within a
     * market. The value -32768 given to parseShort is also the one rejected, so every other market
     * number, zero or negative, is kept. On success TradeState.indexSymbols is cleared and
     * setMarketSymbols is called once per market; on failure the old symbols stay.
     */
    public final void handleIndexConfig(byte[] byData) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            String strData = ChineseConverter.decodeText(byData, 0, 0);
            if (!strData.equalsIgnoreCase("NO_PROFILE") && !strData.equalsIgnoreCase("INTERNAL_ERROR")) {
                boolean isLoaded = ConfigLoader.loaded;
                if (!StringUtils.isBlank(strData)) {
                    HashMap<Short, ArrayList<String>> hmIndices = new HashMap<>();
                    String[] arrRecord = strData.split("\\r?\\n");
                    for (int i = 0; i < arrRecord.length; i++) {
                        if (arrRecord[i].length() > 0) {
                            String[] arrFld = arrRecord[i].split(",");
                            if (arrFld.length > 1 &&
                                    !StringUtils.isBlank(arrFld[0])) {
                                String sCode = arrFld[0];
                                short iMkt = ChineseConverter.parseShort(arrFld[1], (short) -32768);
                                if (iMkt != -32768) {
                                    Short st = iMkt;
                                    if (!hmIndices.containsKey(st)) {
                                        hmIndices.put(st, new ArrayList<>());
                                    }
                                    if (!hmIndices.get(st).contains(sCode)) {
                                        hmIndices.get(st).add(sCode);
                                    }
                                }
                            }
                        }
                    }
                    if (hmIndices.size() > 0) {
                        bIsOk = true;
                    }
                    if (bIsOk) {
                        TradeState ds = ConfigLoader.dataStore;

                        // The map is cleared under its lock and then refilled per market through
                        // setMarketSymbols, outside that lock.
                        synchronized (ds.indexSymbols) {
                            ds.indexSymbols.clear();
                        }

                        for (Short st : hmIndices.keySet()) {
                            ConfigLoader.dataStore.setMarketSymbols(st, hmIndices.get(st));
                        }
                    }
                }
            }
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;

        if (dc.cfgIndexStatus != cs) {
            dc.cfgIndexStatus = cs;
            dc.notifyChanged(QuoteField.CfgIndexStatus);
        }
    }

    /**
     * Merges the names for one language into TradeState.stockNames. After a header line, each row
     * is code,type,subtype,name,shortname, and shorter rows lose the later fields. Success only
     * needs non-blank text and a language other than None, even when no row is usable.
     */
    public final void handleStockNames(byte[] byData, Language lang) {
        boolean bIsOk = false;
        if (byData != null && byData.length > 0) {
            String strData = ChineseConverter.decodeText(byData, 0, 0);
            boolean isLoaded = ConfigLoader.loaded;
            if (!StringUtils.isBlank(strData) && lang != Language.None) {
                bIsOk = true;
                String[] arrRecord = strData.split("\\r?\\n");
                // the first line is a header
                for (int i = 1; i < arrRecord.length; i++) {
                    if (arrRecord[i].length() > 0) {
                        String[] arrFld = arrRecord[i].split(",");
                        if (arrFld != null && arrFld.length > 1) {
                            String sCode = arrFld[0];
                            short iType = ChineseConverter.parseShort(arrFld[1], (short) 0);
                            // The subtype is read only when a name follows it, so a three-field
                            // row such as "C1,8,2" uses -32768 instead of 2.
                            short iSubType = arrFld.length > 3 ? ChineseConverter.parseShort(arrFld[2], (short) 0) : (short) -32768;
                            String sName;
                            if (arrFld.length > 3) {
                                sName = arrFld[3];
                            } else {
                                sName = null;
                            }
                            String sShortName;
                            if (arrFld.length > 4) {
                                sShortName = arrFld[4];
                            } else {
                                // Without a fifth field the short name is the full name, so
                                // putNames receives the name twice.
                                sShortName = sName;
                            }
                            if (!StringUtils.isBlank(sCode)) {
                                StockInfo st = new StockInfo(sCode);
                                Boolean bFound = Boolean.FALSE;
                                int iIdx = 0;
                                ArrayList list;
                                // A linear scan looks for an entry equal to the new StockInfo. The
                                // first match receives the names in its place; otherwise the new
                                // object is appended after the names are set.
                                while (true) {
                                    TradeState ds = ConfigLoader.dataStore;
                                    int size = ds.stockNames.size();
                                    list = ds.stockNames;
                                    if (iIdx >= size) {
                                        break;
                                    }
                                    if (st.equals(list.get(iIdx))) {
                                        bFound = Boolean.TRUE;
                                        st = (StockInfo) list.get(iIdx);
                                        break;
                                    }
                                    iIdx++;
                                }
                                if (!StringUtils.isBlank(sName)) {
                                    st.putName(lang, sName);
                                }
                                if (!StringUtils.isBlank(sShortName)) {
                                    st.putNames(lang, sName, sShortName);
                                }
                                if (!bFound) {
                                    list.add(st);
                                }
                                // Rows of type 8 also set the cached quote's instrument type and
                                // subtype, creating the quote if needed.
                                if (iType == 8) {
                                    Quote quote = ConfigLoader.cacheStore.getQuote(sCode, true);
                                    quote.setInstrumentType(iType);
                                    quote.setSubType(iSubType);
                                    Log.d(">>>>>", String.format(Locale.US, ">>> %s", sCode));
                                }
                            }
                        }
                    }
                }
            }
        }
        // The status is chosen by the language's ordinal: 0 updates the EN status and 4 the VN
        // status, while other languages update neither.
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;
        int ordinal = lang.ordinal();
        if (ordinal != 0) {
            if (ordinal == 4) {
                TradeState dc = (TradeState) this.state;
                if (dc.cfgSLStatusVn != cs) {
                    dc.cfgSLStatusVn = cs;
                    dc.notifyChanged(QuoteField.CfgSLStatusVN);
                }
            }
        } else {
            TradeState dc = (TradeState) this.state;
            if (dc.cfgSLStatusEn != cs) {
                dc.cfgSLStatusEn = cs;
                dc.notifyChanged(QuoteField.CfgSLStatusEN);
            }
        }
    }

    /**
     * Parses watch list profiles and merges each one with a valid key into
     * ConfigLoader.futuresConfig. It then replaces TradeState.profileKeys with those keys, without
     * repeats. Success is read from profileKeys afterwards, so a failed parse that leaves keys
     * from an earlier response still reports Connected.
     */
    public final void handleWatchListProfiles(byte[] respBlob) {
        boolean bIsOk = false;
        if (respBlob != null && respBlob.length > 0) {
            boolean isLoaded = ConfigLoader.loaded;
            if (respBlob.length != 0) {
                WatchlistProfileParser parser = new WatchlistProfileParser();
                // The parser state is reset by hand before parse. Its profiles list is the one
                // read below.
                ArrayList arrLists = parser.profiles = new ArrayList<>();
                parser.currentProfile = null;
                parser.profileId = null;
                parser.profileType = 1;
                parser.nameLanguage = Language.None;
                parser.active = Boolean.FALSE;
                if (parser.parse(respBlob) && parser.success) {
                    ArrayList<ProfileKey> arrProfiles = new ArrayList<>();
                    // Only WatchLists whose profileKey is non-null and valid are merged and kept;
                    // the others are dropped without notice.
                    for (WatchList wl : (ArrayList<WatchList>) arrLists) {
                        ProfileKey pk = wl.profileKey;
                        if (pk != null && pk.isValid()) {
                            arrProfiles.add(wl.profileKey);
                            ConfigLoader.futuresConfig.mergeProfile(wl);
                        }
                    }

                    TradeState ds = ConfigLoader.dataStore;
                    synchronized (ds.profileKeys) {
                        if (ds.profileKeys.size() > 0) {
                            ds.profileKeys.clear();
                        }

                        if (arrProfiles.size() > 0) {
                            for (ProfileKey p : arrProfiles) {
                                if (p.isValid() && !ds.profileKeys.contains(p)) {
                                    ds.profileKeys.add(p);
                                }
                            }
                        }
                    }
                }
                if (ConfigLoader.dataStore.profileKeys.size() > 0) {
                    bIsOk = true;
                }
            }
        }
        TradeState dc = (TradeState) this.state;
        ConnStatus cs = bIsOk ? ConnStatus.Connected : ConnStatus.Disconnected;

        if (dc.cfgWlProfileStatus != cs) {
            dc.cfgWlProfileStatus = cs;
            dc.notifyChanged(QuoteField.CfgWLProfileStatus);
        }
    }

    /**
     * Parses tick lines for the event's symbol. Premium lines have eight fields, with hour, minute
     * and second in fields 3 to 5, price in 6 and volume in 7. Other lines have seven fields, with
     * hour and minute, price in 5 and volume in 6. Field 1 must be numeric and becomes the
     * QuoteData code. With bRef false the ticks are also merged into the cached quote. Error code
     * -1001 gives success with incomplete set.
     */
    public final void handleTicks(WebResult wRes, Event ev, boolean bRef) {
        if (wRes == null) {
            return;
        }
        byte[] byData = wRes.data;
        String sCode = ev.getSymbol();
        ArrayList<QuoteData> arrNew = new ArrayList<>();
        boolean bIsTimeout = false;
        boolean bSuccess;
        if (byData != null && !StringUtils.isBlank(sCode)) {
            String strData = ChineseConverter.decodeText(byData, 0, 0);
            if (!StringUtils.isBlank(strData)) {
                String[] arrLine = strData.split("(\\r\\n|\\r|\\n)");
                boolean bReset = false;
                for (String line : arrLine) {
                    // premium is read from TradeState for every line; handleTradeConfig is what
                    // sets it.
                    boolean isPremium = ((TradeState) this.state).premium;
                    QuoteData mtc = null;
                    // premium data carries seconds in the time
                    if (isPremium) {
                        if (!StringUtils.isBlank(line)) {
                            String[] arrFld = line.split(",");
                            if (arrFld.length == 8 && ChineseConverter.isNumeric(arrFld[1])) {
                                String strTime = String.format(Locale.US, "%02d:%02d:%02d",
                                        Short.valueOf(ChineseConverter.parseShort(arrFld[3], (short) 0)),
                                        Short.valueOf(ChineseConverter.parseShort(arrFld[4], (short) 0)),
                                        Short.valueOf(ChineseConverter.parseShort(arrFld[5], (short) 0)));
                                int iCode = ChineseConverter.parseInt(-1, arrFld[1], false);
                                if (iCode > -1) {
                                    mtc = new QuoteData(iCode);
                                    mtc.flag = arrFld[2];
                                    mtc.parseFlag();
                                    mtc.notifyChanged(QuoteField.Flag);
                                    mtc.setTime(ChineseConverter.parseDate(((TradeState) this.state).timeZoneOffset, strTime, "HH:mm:ss"));
                                    mtc.setPrice(ChineseConverter.parseDouble(Double.NaN, arrFld[6], false));
                                    long dlVol = ChineseConverter.parseLong(Long.MIN_VALUE, arrFld[7], false);
                                    if (mtc.volume != dlVol) {
                                        mtc.volume = dlVol;
                                        mtc.notifyChanged(QuoteField.Volume);
                                    }
                                }
                            }
                        }
                    } else if (!StringUtils.isBlank(line)) {
                        String[] arrFld = line.split(",");
                        if (arrFld.length == 7 && ChineseConverter.isNumeric(arrFld[1])) {
                            String strTime = String.format(Locale.US, "%02d:%02d",
                                    Short.valueOf(ChineseConverter.parseShort(arrFld[3], (short) 0)),
                                    Short.valueOf(ChineseConverter.parseShort(arrFld[4], (short) 0)));
                            int iCode = ChineseConverter.parseInt(-1, arrFld[1], false);
                            if (iCode > -1) {
                                mtc = new QuoteData(iCode);
                                mtc.flag = arrFld[2];
                                mtc.parseFlag();
                                mtc.notifyChanged(QuoteField.Flag);
                                mtc.setTime(ChineseConverter.parseDate(((TradeState) this.state).timeZoneOffset, strTime, "HH:mm"));
                                mtc.setPrice(ChineseConverter.parseDouble(Double.NaN, arrFld[5], false));
                                long dlVol = ChineseConverter.parseLong(Long.MIN_VALUE, arrFld[6], false);
                                if (mtc.volume != dlVol) {
                                    mtc.volume = dlVol;
                                    mtc.notifyChanged(QuoteField.Volume);
                                }
                            }
                        }
                    }
                    if (mtc != null) {
                        int iStatus = mtc.status;
                        // A record whose status is unset or 0, with no positive volume and no
                        // positive price, is a reset marker. The ticks gathered so far are
                        // dropped, the marker itself is not kept, and updateTicks later receives
                        // the reset flag. Lines after the marker are collected again.
                        if (iStatus == Integer.MIN_VALUE || iStatus == 0) {
                            long dlVol = mtc.volume;
                            // an empty record resets the collected ticks
                            if ((dlVol == Long.MIN_VALUE || dlVol <= 0L) && (Double.isNaN(mtc.price) || mtc.price <= 0.0)) {
                                arrNew.clear();
                                bReset = true;
                                continue;
                            }
                        }
                        arrNew.add(mtc);
                    }
                }
                if (!bRef) {
                    Quote quote = ((QuoteCache) this.cache).getQuote(sCode, true);
                    if (quote != null) {
                        quote.updateTicks(arrNew, bReset, true);
                    }
                }
                // A reply made only of reset markers ends with no ticks and therefore counts as
                // failure.
                bSuccess = (arrNew.size() > 0);
            } else {
                bSuccess = false;
            }
        } else if (wRes.errorCode == -1001) {
            bSuccess = true;
            bIsTimeout = true;
        } else {
            bSuccess = false;
        }

        // The ticks are copied into a fresh items list, which is empty on timeout or failure.
        SymbolGroup e = new SymbolGroup(ev.requestId, bSuccess);
        ArrayList items = e.items = new ArrayList<>();
        e.status = ev.mainType;
        e.type = ev.subType;
        e.level = ev.type;
        e.incomplete = bIsTimeout;
        e.text = ev.getSymbol();
        items.addAll(arrNew);
        ((AppBaseDelegate) this.app).dispatcher.dispatch(e);
    }

    /**
     * Builds a mode 2 object through the two-int constructor, so only the mode is set.
     */
    public WebResponseHandler(int value) {
        this(2, 0);
    }

    /**
     * Sets only the mode. No singletons are read and no worker thread starts, so finalize finds no
     * thread to stop.
     */
    public WebResponseHandler(int mode, int value) {
        this.mode = mode;
    }

    public WebResponseHandler(int mode, Object owner) {
        this.mode = mode;
        this.app = null;
        this.settings = null;
        this.cache = null;
        this.config = null;
        this.state = null;
        this.registry = null;
        this.worker = null;
    }

    /**
     * Sets up a tooltip window from the appcompat tooltip layout. The inflated view goes to state,
     * its message TextView to settings, and the window parameters to cache, titled with this
     * class's simple name and carrying the context's package name. The width and height of -2 are
     * WindowManager's WRAP_CONTENT.
     */
    public WebResponseHandler(Context context) {
        this.mode = 0;
        this.cache = new WindowManager.LayoutParams();
        this.config = new Rect();
        this.registry = new int[2];
        this.worker = new int[2];
        this.app = context;
        // The view is inflated without a parent, so it stays detached until it is added to a
        // window.
        View view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        this.state = view;
        this.settings = (TextView) view.findViewById(R.id.message);
        ((WindowManager.LayoutParams) this.cache).setTitle(WebResponseHandler.class.getSimpleName());
        ((WindowManager.LayoutParams) this.cache).packageName = ((Context) this.app).getPackageName();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.cache;
        params.type = 1002;
        params.width = -2;
        params.height = -2;
        params.format = -3;
        params.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        params.flags = 24;
    }

    /**
     * Builds a mode 4 object through the two-int constructor, so only the mode is set.
     */
    public WebResponseHandler(o_2 owner) {
        this(4, 0);
    }

    /**
     * Resolves to the int-and-Object constructor, which gives mode 3 with every reference field
     * null.
     */
    public WebResponseHandler(Object owner) {
        this(3, null);
    }

    /**
     * Builds a mode 5 object through the two-int constructor, so only the mode is set.
     */
    public WebResponseHandler(BasicHost host) {
        this(5, 0);
    }

    /**
     * Resolves to the int-and-Object constructor, which gives mode 6 with every reference field
     * null.
     */
    public WebResponseHandler(SimpleHost host) {
        this(6, null);
    }

    /**
     * Builds mode 7 over one 4 MiB direct buffer in native byte order. worker and registry are int
     * and float views of the whole buffer. app and settings are float views from byte 0 and state
     * one from byte 2097152, halfway through. cache and config start at bytes 1398101 and 2796202,
     * about a third and two thirds of the way.
     */
    public WebResponseHandler(BufferHost host) {
        this.mode = 7;
        // one direct buffer shared by several float views at fixed offsets
        ByteBuffer buffer = ByteBuffer.allocateDirect(4194304).order(ByteOrder.nativeOrder());
        this.worker = buffer.asIntBuffer();
        this.registry = buffer.asFloatBuffer();
        ((Buffer) buffer).position(0);
        this.app = buffer.slice().asFloatBuffer();
        ((Buffer) buffer).position(2097152);
        this.state = buffer.slice().asFloatBuffer();
        ((Buffer) buffer).position(0);
        this.settings = buffer.slice().asFloatBuffer();
        ((Buffer) buffer).position(1398101);
        this.cache = buffer.slice().asFloatBuffer();
        ((Buffer) buffer).position(2796202);
        this.config = buffer.slice().asFloatBuffer();
    }
}
