package app.sync;

import app.base.DataSource;
import app.common.StringUtils;
import app.enums.Market;
import app.enums.QuoteField;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.SessionQueue;
import app.locale.Language;
import app.market.ExchangeInfo;
import app.model2.Customer;
import app.quote.Quote;
import app.record.ClientRecord;
import app.record.CodeEntry;
import app.resources.AppBaseDelegate;
import app.settings.ConfigStore;
import app.store.QuoteCache;
import app.text.ChineseConverter;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Applies server responses to the local quote, exchange and client stores.
 */
public final class ResponseMapper extends EquityViewHolder {
    public final int index;
    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.INSTANCE;
    /**
     * updateNodeTree casts this to an ArrayList<Integer> of value keys, so it must hold that list
     * before a tree update runs.
     */
    public Object cachedResult = null;

    /**
     * 股票基本資料
     */
    public final void updateStockInfo(JSONObject json, Quote quote) {
        // A null json leaves the quote untouched, but quote itself must not be null.
        if (null == json) return;
        String name = StringUtils.getString(json, "STOCK_NAME");
        String traditionalName = StringUtils.getText(json, "STOCK_TNAME");
        String simplifiedName = StringUtils.getText(json, "STOCK_SNAME");
        long lotSize = StringUtils.getLong(json, "LOT_SIZE");
        // Listeners get TradeLotSize only when the lot size actually differs.
        if (quote.lotSize != lotSize) {
            quote.lotSize = lotSize;
            quote.notifyChanged(QuoteField.TradeLotSize);
        }

        quote.setSpreadCode(StringUtils.getString(json, "SPREAD_CD"));

        String currency = StringUtils.getString(json, "CURRENCY");
        String oldCurrency = quote.currency;
        // A null on either side counts as a change, so a missing currency notifies on every call,
        // even when both are null.
        if (null == oldCurrency || currency == null || !oldCurrency.equals(currency)) {
            quote.currency = currency;
            quote.notifyChanged(QuoteField.TradeCurrency);
        }
        // Names are filled only for languages the quote does not have yet, so names already
        // present are never overwritten here.
        if (!quote.names.contains(Language.English)) quote.setName(Language.English, name);
        if (!quote.names.contains(Language.TraditionalChinese)) quote.setName(Language.TraditionalChinese, traditionalName);
        if (!quote.names.contains(Language.SimplifiedChinese)) quote.setName(Language.SimplifiedChinese, simplifiedName);
    }

    public final void applyLatestInfoDate(ConfigStore node, Integer num) {
        Date date;
        // Integer.MIN_VALUE marks "no key"; num itself must not be null. The same date goes to
        // both the SI_InfoSCS and SI_InfoSCSFree exchanges when they exist.
        if (node != null && num.intValue() != Integer.MIN_VALUE && !StringUtils.isEmptyDate(date = node.getLatestDate(num))) {
            ExchangeInfo exchange = tradeState.getExchange("SI_InfoSCS");
            if (exchange != null) {
                exchange.setLatestDate(date);
            }
            ExchangeInfo freeExchange = tradeState.getExchange("SI_InfoSCSFree");
            if (freeExchange != null) {
                freeExchange.setLatestDate(date);
            }
        }
    }

    public final void applyShortSellList(ArrayList<CodeEntry> arrayList) {
        ExchangeInfo exchange = tradeState.getExchangeInfoFor(toMarketOf("SEHK", null), true);
        if (exchange != null) {
            // OrderTypes is notified only if the list held something before clearing.
            boolean changed = true;
            synchronized (exchange.orderTypes) {
                if (exchange.orderTypes.size() > 0) {
                    exchange.orderTypes.clear();
                } else {
                    changed = false;
                }
            }
            if (changed) {
                exchange.notifyChanged(QuoteField.OrderTypes);
            }
            // Codes are rebuilt from scratch on every call. Entries with an empty code are
            // skipped, and flagged entries go into both the code list and the flagged list.
            // arrayList must not be null whenever the SEHK exchange exists.
            exchange.clearCodes();
            Iterator<CodeEntry> it = arrayList.iterator();
            while (it.hasNext()) {
                CodeEntry entry = it.next();
                if (!StringUtils.isEmpty(entry.code)) {
                    exchange.addCode(entry.code);
                    if (entry.flagged) {
                        exchange.addFlaggedCode(entry.code);
                    }
                }
            }
        }
    }

    public final void applyEarliestInfoDate(ConfigStore node, Integer num) {
        Date date;
        if (node != null && num.intValue() != Integer.MIN_VALUE && !StringUtils.isEmptyDate(date = node.getEarliestDate(num))) {
            ExchangeInfo exchange = tradeState.getExchange("SI_InfoSCS");
            if (exchange != null) {
                exchange.setEarliestDate(date);
            }
            ExchangeInfo freeExchange = tradeState.getExchange("SI_InfoSCSFree");
            if (freeExchange != null) {
                freeExchange.setEarliestDate(date);
            }
        }
    }

    public final void updateFuturesPremium(Quote quote) {
        int i;
        // 重新計算期指溢價
        QuoteCache cache = quoteCache;
        Quote futures = null;
        Quote spot = null;
        String scode = quote.code;
        Market market = Market.None;
        // The scale argument passed to formatCode depends on whether the code is extended, and
        // every lookup below reuses it.
        if (MarketHelper.isExtendedCode(scode)) {
            i = 5;
        } else {
            i = 1;
        }
        String vcode = MarketHelper.formatCode(scode, market, i);
        // Only these four codes pair a spot index with its futures; any other code leaves both
        // null and the method does nothing.
        switch (vcode) {
            case ".HSI": // 恆指現貨
                // 找尋期指報價
                vcode = MarketHelper.formatCode("HSIc1", market, i);
                futures = cache.getQuote(vcode, false);
                spot = quote;
                break;
            case ".HSCE": // 國指現貨
                // 找尋期指報價
                vcode = MarketHelper.formatCode("HCEIc1", market, i);
                futures = cache.getQuote(vcode, false);
                spot = quote;
                break;
            case "HSIc1": // 恆指期指
                // 找尋現貨報價
                vcode = MarketHelper.formatCode(".HSI", market, i);
                spot = cache.getQuote(vcode, false);
                futures = quote;
                break;
            case "HCEIc1": // 國指期指
                // 找尋現貨報價
                vcode = MarketHelper.formatCode(".HSCE", market, i);
                spot = cache.getQuote(vcode, false);
                futures = quote;
                break;
        }
        double premium = Double.NaN;
        if (spot != null && futures != null) {
            double spotPrice = spot.lastPrice;
            // The spot price falls back to the previous close when the last price is NaN, zero or
            // negative.
            if (Double.isNaN(spotPrice) || !(spotPrice > 0.0d)) {
                spotPrice = spot.previousClose;
            }
            if (!Double.isNaN(spotPrice) && spotPrice > 0.0d) {
                double futuresPrice = futures.lastPrice;
                if (!Double.isNaN(futuresPrice) && futuresPrice > 0.0d) {
                    // Math.pow(10, 0) is 1, so this keeps the whole part of the futures price. For
                    // example, futures 20015.6 and spot 20000.3 give 20015 - 20000.3 = 14.7.
                    double floor = Math.floor((long) (futuresPrice * Math.pow(10.0d, 0)));
                    long pow = (long) Math.pow(10.0d, 0);
                    premium = (floor / pow) - spotPrice;
                }
            }
            // The premium stays NaN when either price is unusable. NaN never equals itself, so in
            // that case FuturesPremium is notified on every call.
            if (futures.futuresPremium != premium) {
                futures.futuresPremium = premium;
                futures.notifyChanged(QuoteField.FuturesPremium);
            }
        }
    }

    public final void updateNodeTree(ConfigStore node) {
        if (node != null) {
            boolean allowed;
            boolean isMainHkg;
            // Updates are allowed when the filter is off, when the node type is 1, or when the
            // path is a main path. allowed is worked out again for each node.
            if (ModuleRegistry.isFilterEnabled() && node.nodeType != 1 && !MarketHelper.isMainPath(node.path)) {
                allowed = false;
            } else {
                allowed = true;
            }
            isMainHkg = MarketHelper.matchesPath(node.path, "MAIN.HKG");
            ArrayList<Integer> arrayList = (ArrayList<Integer>) cachedResult;
            // First pass: keys listed in cachedResult are applied in list order. Under MAIN.HKG,
            // key 443 is applied even when updates are not allowed.
            Iterator<Integer> it = arrayList.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                ConcurrentHashMap<Integer, ?> values = node.values;
                if (!hasNext) {
                    break;
                }
                Integer num = it.next();
                if (values.containsKey(num) && (allowed || (isMainHkg && num.intValue() == 443))) {
                    applyUpdate(node, num);
                }
            }

            // Second pass: every remaining key of the node is applied in map order, so listed keys
            // always go before unlisted ones.
            Iterator it2 = node.values.keySet().iterator();
            while (it2.hasNext()) {
                Integer scode = (Integer) it2.next();
                if (!arrayList.contains(scode)) {
                    if (allowed || (isMainHkg && scode.intValue() == 443)) {
                        applyUpdate(node, scode);
                    }
                }
            }

            ArrayList<ConfigStore> children = node.children;
            // Recursion covers the whole subtree, and null children are skipped.
            for (int r = 0, len = children.size(); r < len; r++) {
                // 遞迴查找
                ConfigStore childInfo = children.get(r);
                if (childInfo != null) {
                    updateNodeTree(childInfo);
                }
            }
        }
    }

    public final void applyClientMessage(FixMessage message) {
        if (message == null) {
            return;
        }
        ExchangeInfo exg = tradeState.getExchange("VNIDX");
        // Odd-lot trading on VNIDX is reset to false at the start of each client message, before
        // any field is read.
        if (exg != null && exg.oddLotTradeAllowed) {
            exg.oddLotTradeAllowed = false;
            exg.notifyChanged(QuoteField.IsAllowOddLotTrade);
        }
        // 取得基本訊息欄位
        FixFieldStore defStore = message.getFieldStore(GroupType.DEFAULT);
        if (defStore != null && defStore.hasEntries()) {
            Set<FieldId> keys = defStore.fields.keySet();
            for (FieldId field : keys) {
                if (field == null || field.equals(FieldId.None)) continue;
                // fields are matched by their position in FieldId
                switch (field.ordinal()) {
                    case 34:
                        tradeState.mailAddress = defStore.getString(field);
                        break;

                    case 35:
                        tradeState.hasCertificate = defStore.getBoolean(field, false);
                        break;

                    case 36:
                        tradeState.isRegistered = defStore.getBoolean(field, false);
                        break;

                    case 45: {
                        String messages = defStore.getString(field);
                        int passLength = tradeState.passLength;
                        HashMap<String, ArrayList<Date>> lockDates = new HashMap<>();
                        if (!StringUtils.isEmpty(messages)) {
                            // The format is "market~date" entries joined by "^". Both separators
                            // are regex metacharacters, so they are quoted. For example,
                            // "X~d1^Y~d2^X~d3" gives X→[d1, d3] and Y→[d2]. Entries without a "~"
                            // or with an empty market are dropped.
                            String[] arr1 = messages.split(Pattern.quote("^"));
                            for (String ma : arr1) {
                                String[] arr2 = ma.split(Pattern.quote("~"));
                                if (arr2.length > 1) {
                                    String market = arr2[0];
                                    String value = arr2[1];
                                    Date date = ChineseConverter.parseDate(passLength, value, "yyyyMMdd-HHmmss");
                                    if (!StringUtils.isEmpty(market)) {
                                        if (!lockDates.containsKey(market)) {
                                            lockDates.put(market, new ArrayList<Date>());
                                        }
                                        lockDates.get(market).add(date);
                                    }
                                }
                            }
                        }

                        if (lockDates.size() > 0) {
                            for (String marketCode : lockDates.keySet()) {
                                Market mType = toMarketOf(marketCode, null);
                                ArrayList<Date> dates = lockDates.get(marketCode);

                                ExchangeInfo exg2 = tradeState.getExchangeInfoFor(mType, true);
                                if (exg2 != null) {
                                    exg2.setLockDates(dates);
                                }
                            }
                        }
                        break;
                    }

                    case 46: {
                        String code = defStore.getString(field);
                        tradeState.sessionCode = code;
                        // The first non-empty session code is kept as the initial one, and session
                        // settings are opened only at that point. An empty code leaves this step
                        // pending for a later message.
                        if (StringUtils.isEmpty(tradeState.initialSessionCode)) {
                            tradeState.initialSessionCode = code;
                            sender.sessionSettings.open(tradeState.sessionKey);
                        }
                        break;
                    }

                    // Both fields set the current and last client id and add it to the client
                    // group.
                    case 50:
                    case 54: {
                        // 客戶號碼
                        String currClientId = defStore.getString(field);
                        tradeState.setCurrClientId(currClientId);
                        tradeState.setLastClientId(currClientId);

                        tradeState.addClientGroup(tradeState.currClientId);
                        break;
                    }

                    case 60: {
                        byte[] data = defStore.containsField(field) ? (byte[]) defStore.fields.get(field) : null;
                        ArrayList<CodeEntry> entries = FixMessage.parseMessages(data);
                        // Code names are cleared even when the payload parses to nothing.
                        tradeState.clearCodeNames();
                        if (entries != null && !entries.isEmpty()) {
                            for (CodeEntry entry : entries) {
                                if (!StringUtils.isEmpty(entry.code)) {
                                    String simplifiedName = ChineseConverter.toSimplified(entry.chineseName);
                                    tradeState.putCodeName(Language.English, entry.code, entry.englishName);
                                    tradeState.putCodeName(Language.TraditionalChinese, entry.code, entry.chineseName);
                                    tradeState.putCodeName(Language.SimplifiedChinese, entry.code, simplifiedName);
                                }
                            }
                        }
                        break;
                    }

                    case 331: {
                        byte[] data = defStore.containsField(field) ? (byte[]) defStore.fields.get(field) : null;
                        ArrayList<CodeEntry> spArrs = FixMessage.parseMessages(data);
                        // Supported order types are replaced only when the payload has entries;
                        // otherwise the previous list stays.
                        if (spArrs != null && spArrs.size() > 0) {
                            tradeState.clearSupportOrderTypes();
                            for (CodeEntry spMessage : spArrs) {
                                if (!StringUtils.isEmpty(spMessage.code)) {
                                    tradeState.addSupportOrderType(spMessage.code);
                                }
                            }
                        }
                        // Unless an order type was preset, the first supported type becomes
                        // current, or "04" when none is known.
                        if (!EquityViewHolder.orderTypePreset) {
                            // 設定下單類型
                            String defOrderType = tradeState.supportOrderTypes.size() > 0 ?
                                    (String) tradeState.supportOrderTypes.get(0) : "04";
                            tradeState.setCurrOrderType(defOrderType);
                        }
                        applyShortSellList(spArrs);
                        break;
                    }

                    case 360: {
                        String docTypes = defStore.getString(field);
                        tradeState.docType = StringUtils.isEmpty(docTypes) ? "" : ChineseConverter.normalize(docTypes);
                        break;
                    }

                    case 362:
                        tradeState.taxCode = defStore.getString(field);
                        break;

                    case 438:
                        // The default is true, so a missing flag yields false, and the stored
                        // value is the inverse of the field.
                        tradeState.isLocked = !defStore.getBoolean(field, true);
                        break;

                    case 440:
                        tradeState.isSafeMode = !defStore.getBoolean(field, true);
                        break;

                    case 491: {
                        String dt = defStore.getString(field);
                        if (!StringUtils.isEmpty(dt)) {
                            tradeState.setCurrOrderType(dt);
                        }
                        break;
                    }

                    case 495:
                        dataSource.options = ChineseConverter.toOptions(defStore.getString(field));
                        break;

                    case 496: {
                        String value = defStore.getString(field);
                        String[] codes = value != null ? value.split(",") : null;
                        // Unknown codes (Market.None) are dropped, and OME implies AFE and PT are
                        // added as well.
                        if (codes != null && codes.length > 0) {
                            ArrayList<Market> markets = new ArrayList<>();
                            for (String code : codes) {
                                Market market = toMarketOf(code, null);
                                if (market != Market.None) {
                                    markets.add(market);
                                }
                            }
                            if (markets.contains(Market.OME)) {
                                markets.add(Market.AFE);
                                markets.add(Market.PT);
                            }
                            dataSource.setPrimaryMarkets(markets);
                        }
                        break;
                    }

                    case 497: {
                        String value = defStore.getString(field);
                        String[] codes = value != null ? value.split(",") : null;
                        if (codes != null && codes.length > 0) {
                            ArrayList<Market> markets = new ArrayList<>();
                            for (String code : codes) {
                                Market market = toMarketOf(code, null);
                                if (market != Market.None) {
                                    markets.add(market);
                                }
                            }
                            if (markets.contains(Market.OME)) {
                                markets.add(Market.AFE);
                                markets.add(Market.PT);
                            }
                            dataSource.setSecondaryMarkets(markets);
                        }
                        break;
                    }

                    case 498: {
                        String value = defStore.getString(field);
                        String[] codes = value != null ? value.split(",") : null;
                        if (codes != null && codes.length > 0) {
                            for (String code : codes) {
                                DataSource source = dataSource;
                                Market market = toMarketOf(code, null);
                                ArrayList greyMarkets = ModuleRegistry.greyMarkets;
                                boolean removed;
                                synchronized (greyMarkets) {
                                    // Each listed market is removed from the grey-market list
                                    // under its lock. AllowGreyMktList is notified once for every
                                    // market actually removed.
                                    if (greyMarkets.size() > 0 && greyMarkets.contains(market)) {
                                        greyMarkets.remove(market);
                                        removed = true;
                                    } else {
                                        removed = false;
                                    }
                                }
                                if (removed) {
                                    source.notifyChanged(QuoteField.AllowGreyMktList);
                                }
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        }

        FieldId rid = FieldId.CUSTODY_ID;
        defStore = message.getFieldStore(GroupType.CLIENT_INFO_SIMPLE);
        // CUSTODY_ID from the simple client-info group becomes the tag label only when the field
        // is present.
        if (defStore != null && defStore.containsField(rid)) {
            tradeState.tagLabel = defStore.getString(rid);
        }

        cacheSysCodes(message);

        // Records from the simple client info come first, then those from the client list group.
        // If the same id appears twice, it maps to one customer, later values overwrite earlier
        // ones, and clientList holds the id twice.
        ArrayList<ClientRecord> tempArr = new ArrayList<ClientRecord>();
        FixFieldStore defUserStore = message.getFieldStore(GroupType.CLIENT_INFO_SIMPLE);
        if (defUserStore != null) {
            String clientId = defUserStore.getString(FieldId.CLIENT_ID);
            if (!StringUtils.isEmpty(clientId)) {
                ClientRecord store = new ClientRecord(clientId);
                Set<FieldId> fIds = defUserStore.fields.keySet();
                for (FieldId field : fIds) {
                    FixMessage.applyField(defUserStore, field, store);
                }
                tempArr.add(store);
            }
        }

        SessionQueue grp = message.findGroup(GroupType.GROUP_CLIENT_LIST);
        if (grp != null) {
            ArrayList<FixFieldStore> userArray = grp.stores;
            for (FixFieldStore storeTemp : userArray) {
                String clientId = storeTemp.getString(FieldId.CLIENT_ID);
                if (StringUtils.isEmpty(clientId)) continue;
                ClientRecord store = new ClientRecord(clientId);
                Set<FieldId> fIds = storeTemp.fields.keySet();
                for (FieldId field : fIds) {
                    FixMessage.applyField(storeTemp, field, store);
                }
                tempArr.add(store);
            }
        }
        if (tempArr.size() > 0) {
            ArrayList<String> clientList = new ArrayList<String>();
            for (ClientRecord store : tempArr) {
                if (StringUtils.isEmpty(store.clientId)) continue;
                clientList.add(store.clientId);
                // The customer is fetched with create set to true, so unknown ids get an entity
                // before their names are set.
                Customer entity = clientStore.getCustomer(store.clientId, true);

                // 客戶名稱(英文)
                entity.setDisplayName(Language.English, store.englishName);
                // 客戶名稱(繁中)
                entity.setDisplayName(Language.TraditionalChinese, store.chineseName);
                // 客戶名稱(簡中)
                String name = store.chineseName;
                // The simplified name is derived from the traditional name instead of being sent
                // separately.
                name = ChineseConverter.toSimplified(name);
                entity.setDisplayName(Language.SimplifiedChinese, name);

                entity.setAType(toCodeType(store.accountType));
                // SBL 賣空權限控制
                int sbl = 1;
                // The mapping is L→3, A→2, B→4. N, an empty code or any other code keeps 1.
                if (!StringUtils.isEmpty(store.sblCode)) {
                    switch (store.sblCode) {
                        case "L":
                            sbl = 3;
                            break;
                        case "A":
                            sbl = 2;
                            break;
                        case "B":
                            sbl = 4;
                            break;
                        case "N":
                            sbl = 1;
                            break;
                    }
                }
                if (entity.sblLevel != sbl) {
                    entity.sblLevel = sbl;
                    entity.notifyChanged(QuoteField.SBL);
                }
                entity.setClientType(store.clientType);
                // An unparseable flag counts as false, and each flag notifies only when its value
                // changes.
                boolean value = ChineseConverter.parseFlag(store.bankGatewayFlag, false);
                if (entity.bankGatewayAllowed != value) {
                    entity.bankGatewayAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowBankGateway);
                }

                value = ChineseConverter.parseFlag(store.ocwFlag, false);
                if (entity.ocwAllowed != value) {
                    entity.ocwAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowOCW);
                }
                value = ChineseConverter.parseFlag(store.ciaFlag, false);
                if (entity.ciaAllowed != value) {
                    entity.ciaAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowCIA);
                }

                value = ChineseConverter.parseFlag(store.octFlag, false);
                if (entity.octAllowed != value) {
                    entity.octAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowOCT);
                }
                value = ChineseConverter.parseFlag(store.rightSubFlag, false);
                if (entity.rightSubAllowed != value) {
                    entity.rightSubAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowRightSub);
                }
                // 月結單
                value = ChineseConverter.parseFlag(store.monthReportFlag, false);
                if (entity.monthReportAllowed != value) {
                    entity.monthReportAllowed = value;
                    entity.notifyChanged(QuoteField.IsAllowMonthRpt);
                }

                value = ChineseConverter.parseFlag(store.tPlusFlag, false);
                if (entity.tPlusFlag != value) {
                    entity.tPlusFlag = value;
                    entity.notifyChanged(QuoteField.TPlusFlag);
                }
                // 日內交易預設金額
                double dtLevel = store.dayTradeLevel;
                if (entity.dayTradeLevel != dtLevel) {
                    entity.dayTradeLevel = dtLevel;
                    entity.notifyChanged(QuoteField.DayTradeLevel);
                }
            }
            // The client group list is replaced only when at least one record was built, so a
            // message without clients keeps the old groups.
            tradeState.setClientGroups(clientList, false, false);
        }
    }

    public final void applyMessageEntries(FixMessage message) {
        if (null == message) return;
        FixFieldStore defStore = message.getFieldStore(GroupType.DEFAULT);
        if (null == defStore || !defStore.hasEntries()) return;
        Set<FieldId> keys = defStore.fields.keySet();
        for (FieldId field : keys) {
            // Every default field is passed on, with no filtering here.
            applyRecordField(defStore, field);
        }
    }
}
