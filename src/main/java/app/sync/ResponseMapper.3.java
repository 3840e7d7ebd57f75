package app.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import app.account.AccountInfo;
import app.codes.SysCodeEntry;
import app.common.StringUtils;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.i18n.LocalizedText;
import app.lang.Language;
import app.model.BaseModel;
import app.model2.Order2;
import app.model2.StockInfo;
import app.model2.TradeRecord;
import app.net.JsonRequest;
import app.quote.Quote;
import app.resources.AppBaseDelegate;
import app.store.DataStore;
import app.store.TradeState;
import app.text.ChineseConverter;
import app.types.AccountType;
import app.types.Market;
import app.types.QuoteField;
import app.util.StockTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Maps incoming server responses onto the app's stores and models.
public final class ResponseMapper extends DataProvider {

    public final int mode;
    public final AppBaseDelegate delegate = (AppBaseDelegate) AppBaseDelegate.instance;
    public final Object accountType = AccountType.Equity;
    public Object context = null;

    /**
     * Maps a product code to a product type number. Null, empty or unrecognised codes give 1. The
     * listed codes, in alphabetical order, give 2 through 33.
     */
    public static int toProductType(String productCode) {
        if(StringUtils.isEmpty(productCode))         return 1;

        switch (productCode) {
            case "CPFCD":
                return 2;
            case "CPFCH":
                return  3;
            case "CPFCR":
                return  4;
            case "CPFCW":
                return 5;
            case "CPFIA":
                return 6;
            case "CPFID":
                return 7;
            case "CPFIW":
                return 8;
            case "CPFSD":
                return 9;
            case "CPFSH":
                return 10;
            case "CPFSR":
                return 11;
            case "CPFSW":
                return 12;
            case "SAMCD":
                return 13;
            case "SAMCW":
                return 14;
            case "SBCCD":
                return 15;
            case "SBCND":
                return 16;
            case "SBCRW":
                return 17;
            case "SBCSD":
                return 18;
            case "SBCVD":
                return 19;
            case "SBCVW":
                return 20;
            case "SBLBC":
                return 21;
            case "SBLBE":
                return 22;
            case "SBLBO":
                return  23;
            case "SBLLC":
                return 24;
            case "SBLLE":
                return 25;
            case "SBLLO":
                return 26;
            case "SBXSD":
                return 27;
            case "SBXSW":
                return  28;
            case "SCDFW":
                return  29;
            case "SCNBC":
                return 30;
            case "SCNSC":
                return 31;
            case "SSMCD":
                return  32;
            case "SSMCW":
                return 33;
            default:
                return 1;
        }
    }

    /**
     * Copies one field of a stock-info row onto info. FieldId.None and unlisted fields are
     * ignored. Info must not be null, since its names map is read before the field is matched.
     */
    public static void applyStockInfoField(FixFieldStore fieldStore, FieldId fieldId, StockInfo info) {
        if (fieldId == FieldId.None) {
            return;
        }

        LocalizedText names = info.names;
        // Fields are matched by their position in FieldId.
        switch (fieldId.ordinal()) {
            case 391: {
                String ldesc = fieldStore.getString(fieldId);
                break;
            }

            case 392: {
                String edesc = fieldStore.getString(fieldId);
                names.put(Language.English, edesc);
                break;
            }

            case 393: {
                // The Traditional Chinese name is stored as received, and the Simplified name is
                // derived from it.
                String ldesc = fieldStore.getText(fieldId);
                names.put(Language.TraditionalChinese, ldesc);
                String simplifiedText = ChineseConverter.toSimplified(ldesc);
                names.put(Language.SimplifiedChinese, simplifiedText);
                break;
            }

            case 394: {
                info.lastPrice = fieldStore.getDouble(fieldId);
                break;
            }

            case 397: {
                info.digits = fieldStore.getInt(fieldId);
                break;
            }

            case 398: {
                info.pricePrecision = fieldStore.getInt(fieldId);
                break;
            }

            case 493: {
                info.lastChangePercent = fieldStore.getDouble(fieldId);
                break;
            }

            case 494: {
                info.askPrice = fieldStore.getDouble(fieldId);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Rebuilds the localized system-code names from the ORIGIN group. The old names are cleared
     * before the group is looked up, so a message without that group, or with no usable rows,
     * leaves the names empty. A null message leaves them untouched.
     */
    public final void cacheSysCodes(FixMessage msg) {
        if(msg == null) {
            return;
        }

        TradeState state = this.orderCache;
        // Only the clear runs under the lock on localizedNames; the inserts below go through
        // putLocalizedName.
        synchronized (state.localizedNames) {
            if (state.localizedNames.size() > 0) {
                state.localizedNames.clear();
            }
        }

        SessionQueue sessionQueue = msg.findGroup(GroupType.ORIGIN);
        ArrayList<SysCodeEntry> entryList = null;
        if(sessionQueue != null) {
            entryList = new ArrayList<>();

            ArrayList<FixFieldStore> queue = (ArrayList<FixFieldStore>) sessionQueue.queue;
            Iterator<FixFieldStore> iter = queue.iterator();
            while(iter.hasNext()) {
                FixFieldStore fieldStore = iter.next();
                String code = fieldStore.getString(FieldId.SYS_CODE);
                String enLabel = fieldStore.getString(FieldId.SYS_CODE_EDESC);
                String zhLabel = fieldStore.getString(FieldId.SYS_CODE_LDESC);
                // A row is kept only if it has both a code and an English label; the Chinese label
                // may be empty.
                if(StringUtils.isEmpty(code) || StringUtils.isEmpty(enLabel)) {
                }
                else {
                    SysCodeEntry sysCode = new SysCodeEntry();
                    sysCode.code  = code;
                    sysCode.edesc = enLabel;
                    sysCode.ldesc = zhLabel;
                    entryList.add(sysCode);
                }
            }
        }

        if(entryList != null && entryList.size() > 0) {
            for(SysCodeEntry e : entryList) {
                // Each code is written under three languages, with the Simplified name converted
                // from the Traditional label.
                this.orderCache.putLocalizedName(Language.English, e.code, e.edesc);
                this.orderCache.putLocalizedName(Language.TraditionalChinese, e.code, e.ldesc);
                String simplifiedTextImplTextImplText = ChineseConverter.toSimplified(e.ldesc);
                this.orderCache.putLocalizedName(Language.SimplifiedChinese, e.code, simplifiedTextImplTextImplText);
            }
        }
    }

    /**
     * Merges every row of every ORDER group into the page cache, keyed by REF_SEQ_NUM. A row for
     * an unknown id first creates an order seeded with exchange, stock code and client id and
     * stores it. The field updates that follow then land on an order already in the cache. A null
     * message is ignored.
     */
    public final void processOrderRecords(FixMessage msg) {
        if(msg == null) {
            return;
        }

        Iterator iterGroups = msg.getGroups(GroupType.ORDER).iterator();
        while (iterGroups.hasNext()) {
            SessionQueue sessionQueue = (SessionQueue) iterGroups.next();
            ArrayList<FixFieldStore> orderList = (ArrayList<FixFieldStore>) sessionQueue.queue;
            Iterator<FixFieldStore> iterOrders = orderList.iterator();
            while (iterOrders.hasNext()) {
                FixFieldStore fieldStore = iterOrders.next();

                String orderId = fieldStore.getString(FieldId.REF_SEQ_NUM);
                String linkId = fieldStore.getString(FieldId.CLIENT_ID);
                String stockCode = fieldStore.getString(FieldId.STOCK_CODE);
                String Exchange = fieldStore.getString(FieldId.EXCHANGE_ID);
                DataStore pageCache = this.pageCache;
                Order2 order = null;
                if (pageCache.hasOrder(orderId, false, false)) {
                    order = pageCache.getOrder(orderId, false, false, false);
                }
                else {
                    order = new Order2(orderId);
                    order.setExchange(Exchange);
                    order.setStockCode(stockCode);
                    order.setClientId(linkId);
                    pageCache.updateOrder(order, false, false);
                }
                // A row whose order cannot be obtained from the cache is skipped entirely,
                // transaction time included.
                if (order != null) {
                    // The transaction time goes last, after all other fields.
                    for (FieldId fieldId : (Set<FieldId>) fieldStore.entries.keySet()) {
                        if(fieldId == FieldId.LAST_TXN_TIME) {
                            continue;
                        }
                        applyOrderField(fieldStore, fieldId, order);
                    }

                    // The market comes from the order's exchange and stock code. The routing
                    // destination is consulted only when that market is Local; otherwise the route
                    // market stays None.
                    Market market = toMarketOf(order.exchange, order.stockCode);
                    Market none = Market.None;
                    Market routeMarket;
                    if(market == Market.Local) {
                        routeMarket = toMarketOf(order.orderRouteDest, null);
                    }
                    else {
                        routeMarket = none;
                    }
                    if (order.orderType != "012" || routeMarket != none) {
                        market = routeMarket;
                    }
                    order.setMarket(market);

                    applyOrderField(fieldStore, FieldId.LAST_TXN_TIME, order);
                }
            }
        }
    }

    /**
     * Copies one field of a server row onto a trade record. Each case writes the record only when
     * the incoming value differs, then signals that one QuoteField, so listeners are not woken for
     * unchanged data. FieldId.None and unlisted fields have no effect. Because cases are keyed by
     * ordinal, adding or reordering FieldId constants remaps them.
     */
    public final void applyRecordField(FixFieldStore fieldStore, FieldId fieldId, TradeRecord record) {
        if(fieldId == FieldId.None) {
            return;
        }

        TradeState state = this.orderCache;
        // Fields are matched by their position in FieldId.
        switch (fieldId.ordinal()) {
            case 5: {
                String currency = fieldStore.getString(fieldId);
                // A null on either side counts as a change. A null field is reassigned and
                // signalled each time it arrives, even when the record already holds null. The
                // same rule holds for every string case below.
                if(record.currency != null && currency != null && record.currency.equals(currency)) {
                }
                else {
                    record.currency = currency;
                    record.notifyChanged(QuoteField.Currency);
                }
                break;
            }

            case 13: {
                String stockCode = fieldStore.getString(fieldId);
                if(record.stockCode != null && stockCode != null && record.stockCode.equals(stockCode)) {
                }
                else {
                    record.stockCode = stockCode;
                    record.notifyChanged(QuoteField.StockCode);
                }
                break;
            }

            case 45: {
                String exchange = fieldStore.getString(fieldId);
                // This is the negated form of the test used by the other string cases; the outcome
                // is the same, nulls included.
                if(record.exchange == null || exchange == null || !record.exchange.equals(exchange)) {
                    record.exchange = exchange;
                    record.notifyChanged(QuoteField.Exchange);
                }
                // The market code is derived from the exchange on every call, even when the
                // exchange is unchanged. Its change is also signalled under QuoteField.Exchange,
                // so one incoming exchange can fire that notification twice.
                short marketCode = toMarketCode(exchange);
                if(record.marketCode != marketCode) {
                    record.marketCode = marketCode;
                    record.notifyChanged(QuoteField.Exchange);
                }
                break;
            }

            case 229: {
                // Transaction and value dates arrive as day-only "yyyyMMdd" strings and are read
                // in the state's time zone.
                record.setTransDate(fieldStore.getDate(fieldId, "yyyyMMdd", state.timeZone));
                break;
            }

            case 231: {
                Date valueDate = fieldStore.getDate(fieldId, "yyyyMMdd", state.timeZone);
                if(! record.valueDate.equals(valueDate)) {
                    // The existing Date object is updated in place rather than replaced, so
                    // anything already holding record.valueDate sees the new time. The timestamp
                    // cases below follow the same rule.
                    record.valueDate.setTime(valueDate.getTime());
                    record.notifyChanged(QuoteField.ValueDate);
                }
                break;
            }

            case 233: {
                record.setSeqNum(fieldStore.getString(fieldId));
                break;
            }

            case 237: {
                record.setTransCode(fieldStore.getString(fieldId));
                break;
            }

            case 240: {
                record.setPayee(fieldStore.getString(fieldId));
                break;
            }

            case 285: {
                String entId = fieldStore.getString(fieldId);
                if(record.entId != null && entId != null && record.entId.equals(entId)) {
                }
                else {
                    record.entId = entId;
                    record.notifyChanged(QuoteField.EntID);
                }
                break;
            }

            case 303: {
                // Audit timestamps carry milliseconds ("yyyy-MM-dd HH:mm:ss.SSS"), unlike the
                // day-only dates above.
                Date createdOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.timeZone);
                if(! record.createdOn.equals(createdOn)) {
                    record.createdOn.setTime(createdOn.getTime());
                    record.notifyChanged(QuoteField.CreatedOn);
                }
                break;
            }

            case 307: {
                String updatedBy = fieldStore.getString(fieldId);
                if(record.updatedBy != null && updatedBy != null && record.updatedBy.equals(updatedBy)) {
                }
                else {
                    record.updatedBy = updatedBy;
                    record.notifyChanged(QuoteField.UpdatedBy);
                }
                break;
            }

            case 308: {
                Date updatedOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.timeZone);
                if(! record.updatedOn.equals(updatedOn)) {
                    record.updatedOn.setTime(updatedOn.getTime());
                    record.notifyChanged(QuoteField.UpdatedOn);
                }
                break;
            }

            case 328: {
                String remarkEN = fieldStore.getText(fieldId);
                record.addRemark(Language.English, remarkEN);
                break;
            }

            case 333: {
                String createdBy = fieldStore.getString(fieldId);
                if(record.createdBy != null && createdBy != null && record.createdBy.equals(createdBy)) {
                }
                else {
                    record.createdBy = createdBy;
                    record.notifyChanged(QuoteField.CreatedBy);
                }
                break;
            }

            case 404: {
                String linkupId = fieldStore.getString(fieldId);
                if(record.linkupId != null && linkupId != null && record.linkupId.equals(linkupId)) {
                }
                else {
                    record.linkupId = linkupId;
                    record.notifyChanged(QuoteField.LinkupID);
                }
                break;
            }

            case 406: {
                double amount = fieldStore.getDouble(fieldId);
                if(record.amount != amount) {
                    record.amount = amount;
                    record.notifyChanged(QuoteField.Amount);
                }
                break;
            }

            case 423: {
                record.setAccountNo(fieldStore.getString(fieldId));
                break;
            }

            case 424: {
                String propStatus = fieldStore.getString(fieldId);
                int status;
                // Server status codes map onto record status numbers: A to 4, C and PI to 2, PU to
                // 5, PD to 6, X to 7, D to 8. Any other value, including an empty string, becomes
                // 1.
                switch (propStatus) {
                    case "A":
                        status = 4;
                        break;
                    case "C":
                    case "PI":
                        status = 2;
                        break;
                    case "D":
                        status = 8;
                        break;
                    case "X":
                        status = 7;
                        break;
                    case "PD":
                        status = 6;
                        break;
                    case "PU":
                        status = 5;
                        break;
                    default:
                        status = 1;
                        break;
                }
                if(record.status != status) {
                    record.status = status;
                    record.notifyChanged(QuoteField.Status);
                }
                break;
            }

            case 441: {
                record.setBankName(fieldStore.getString(fieldId));
                break;
            }

            case 465: {
                long qty = fieldStore.getLong(fieldId, Long.MIN_VALUE);
                if(record.qty != qty) {
                    record.qty = qty;
                    record.notifyChanged(QuoteField.Qty);
                }
                break;
            }

            case 468: {
                long exerciseQty = fieldStore.getLong(fieldId, Long.MIN_VALUE);
                if(record.exerciseQty != exerciseQty) {
                    record.exerciseQty = exerciseQty;
                    record.notifyChanged(QuoteField.ExerciseQty);
                }
                break;
            }

            case 469: {
                double subscriptionAmt = fieldStore.getDouble(fieldId);
                if(record.subscriptionAmt != subscriptionAmt) {
                    record.subscriptionAmt = subscriptionAmt;
                    record.notifyChanged(QuoteField.SubscriptionAmt);
                }
                break;
            }

            case 470: {
                int bankId = fieldStore.getInt(fieldId);
                if(record.bankId != bankId) {
                    record.bankId = bankId;
                    record.notifyChanged(QuoteField.BankID);
                }
                break;
            }

            case 471: {
                String remarkZH = fieldStore.getText(fieldId);
                // Only the Traditional Chinese remark is received; the Simplified one is converted
                // from it, so both come from the same source text.
                record.addRemark(Language.TraditionalChinese, remarkZH);
                String simplifiedTextImplTextImplTextImpl = ChineseConverter.toSimplified(remarkZH);
                record.addRemark(Language.SimplifiedChinese, simplifiedTextImplTextImplTextImpl);
                break;
            }

            case 472: {
                String type = fieldStore.getString(fieldId);
                if(record.lkTypeRaw != null && type != null && record.lkTypeRaw.equals(type)) {
                }
                else {
                    record.lkTypeRaw = type;
                    record.notifyChanged(QuoteField.LkTypeRaw);
                }
                break;
            }

            case 482: {
                String settleLocateId = fieldStore.getString(fieldId);
                if(record.settleLocateId != null && settleLocateId != null && record.settleLocateId.equals(settleLocateId)) {
                }
                else {
                    record.settleLocateId = settleLocateId;
                    record.notifyChanged(QuoteField.SettleLocateID);
                }
                break;
            }

            case 483: {
                String transLocateId = fieldStore.getString(fieldId);
                if(record.transLocateId != null && transLocateId != null && record.transLocateId.equals(transLocateId)) {
                }
                else {
                    record.transLocateId = transLocateId;
                    record.notifyChanged(QuoteField.TransLocateID);
                }
                break;
            }

            case 488: {
                Date detailCreatedOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.timeZone);
                if(! record.detailCreatedOn.equals(detailCreatedOn)) {
                    record.detailCreatedOn.setTime(detailCreatedOn.getTime());
                    record.notifyChanged(QuoteField.DetailCreatedOn);
                }
                break;
            }

            case 489: {
                Date detailUpdatedOn = fieldStore.getDate(fieldId, "yyyy-MM-dd HH:mm:ss.SSS", state.timeZone);
                if(! record.detailUpdatedOn.equals(detailUpdatedOn)) {
                    record.detailUpdatedOn.setTime(detailUpdatedOn.getTime());
                    record.notifyChanged(QuoteField.DetailUpdatedOn);
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Reads instrument info from a JSON reply into the quote cache and wraps the outcome for the
     * given account. A null request gives null. A null user also gives null, though quotes may
     * already have been updated by then.
     */
    public final BaseModel buildInstrumentResponse(JsonRequest req, AccountInfo user) {
        if(req == null)         return null;
        String stockCode = null;
        // Only a successful reply that carries a result is scanned. Otherwise stockCode stays null
        // and the model reports failure.
        if(req.success && req.hasResult) {
            JSONObject objS = req.getJson();
            JSONObject objS1 = StringUtils.getJsonObject(objS, "RESULT");
            // INSTRUMENT_CODE is read from the top-level object, while ORDER_INFO sits under
            // RESULT.
            String symbol = StringUtils.getJsonString(objS, "INSTRUMENT_CODE");
            JSONArray list = StringUtils.getJsonArray(objS1, "ORDER_INFO");
            if(list != null && list.length() > 0) {
                for(int i = 0; i < list.length(); i ++) {
                    JSONObject obj = null;
                    try {
                        obj = list.getJSONObject(i);
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    String msgId = StringUtils.getJsonString(obj, "Msg_ID");
                    String exchangeTX = StringUtils.getJsonString(obj, "EXCHANGE");
                    String exchangeSW = toCountryCode(exchangeTX);
                    // Entries without an exchange or a Msg_ID are passed over.
                    if(StringUtils.isEmpty(exchangeTX) || msgId == null) {
                    }
                    else {
                        // Only the first STOCK_INFO_RECORD is used; the loop ends after it.
                        if(msgId.equals("STOCK_INFO_RECORD")) {
                            Market market = toRegion(exchangeTX);
                            // The symbol is first converted for the exchange's region, then
                            // converted again in two formats with Market.None. The same data is
                            // stored under both resulting codes, so a lookup by either form finds
                            // it.
                            stockCode = StockTool.convertCode(symbol, market, 4);
                            Market prodType = Market.None;
                            String tempCodeLX = StockTool.convertCode(stockCode, prodType, 4);
                            String tempCodeS  = StockTool.convertCode(stockCode, prodType, 5);
                            Quote quote1 = getOrAddQuote(tempCodeLX);
                            quote1.setMarket(market);
                            quote1.setCountryCode(exchangeSW);
                            updateStockInfo(obj, quote1);
                            Quote quote2 = getOrAddQuote(tempCodeS);
                            quote2.setMarket(market);
                            quote2.setCountryCode(exchangeSW);
                            updateStockInfo(obj, quote2);
                            break;
                        }
                    }
                }
            }
        }
        BaseModel model = null;
        if(user != null) {
            // The flag is true only when the request succeeded and a stock code was resolved from
            // a STOCK_INFO_RECORD.
            model = new BaseModel(user.accountId, req.success && ! StringUtils.isEmpty(stockCode));
            model.status = user.status;
            model.type = user.type;
            model.level = user.level;
            model.subtitle = req.subtitle;
            model.note = req.note;
            model.code = user.code;

            model.comment = user.comment;

            // The resolved stock code is attached as a tag, so a caller can tell which instrument
            // the model refers to.
            if(! StringUtils.isEmpty(stockCode)) {
                model.addTag(stockCode);
            }
        }
        return model;
    }

    /**
     * Sets the model's category from the reply's event name, then always posts the model to the
     * net service. When the request is null, the category is left as it was and the model is still
     * posted.
     */
    public final void applyResponseType(JsonRequest req, BaseModel resp) {
        if(req != null) {
            String event = req.event;
            MessageType category = MessageType.None;
            if(! StringUtils.isEmpty(event)) {
                int idx = -1;
                // Event names are first turned into an index and then into a MessageType. Indices
                // 15 to 17 are never produced. An unknown event keeps -1, and the category stays
                // None.
                switch (event) {
                    case "LOGIN_RESPONSE":
                        idx = 0;
                        break;
                    case "ORDER_BOOK_RESPONSE":
                        idx = 1;
                        break;
                    case "ORDER_BOOK_HISTORY_RESPONSE":
                        idx = 2;
                        break;
                    case "EIPO_ORDER_BOOK_RESPONSE":
                        idx = 3;
                        break;
                    case "CASH_MOVEMENT_QUERY_RESPONSE":
                        idx = 4;
                        break;
                    case "STOCK_MOVEMENT_QUERY_RESPONSE":
                        idx = 5;
                        break;
                    case "ORDER_PLACEMENT_RESPONSE":
                        idx = 6;
                        break;
                    case "ORDER_AMENDMENT_RESPONSE":
                        idx = 7;
                        break;
                    case "ORDER_CANCELLATION_RESPONSE":
                        idx = 8;
                        break;
                    case "EIPO_PLACEMENT_RESPONSE":
                        idx = 9;
                        break;
                    case "CONSIDERATION_RESPONSE":
                        idx = 10;
                        break;
                    case "STOCKINFO_QUERY_RESPONSE":
                        idx = 11;
                        break;
                    case "HOLDING_QUERY_RESPONSE":
                        idx = 12;
                        break;
                    case "CHANGE_PASSWORD_RESPONSE":
                        idx = 13;
                        break;
                    case "RESET_PASSWORD_RESPONSE":
                        idx = 14;
                        break;
                    case "FUND_HOLD_QTY_QUERY_RESPONSE":
                        idx = 18;
                        break;
                    case "FUND_INFO_QUERY_RESPONSE":
                        idx = 19;
                        break;
                    case "FUND_NEW_ORDER_RESPONSE":
                        idx = 20;
                        break;
                    case "FUND_CANCEL_ORDER_RESPONSE":
                        idx = 21;
                        break;
                    case "FUND_ORDER_BOOK_QUERY_RESPONSE":
                        idx = 22;
                        break;
                    case "FUND_CONSIDERATION_RESPONSE":
                        idx = 23;
                        break;
                    case "EIPO_TICKET_DATA_RESPONSE":
                        idx = 24;
                        break;
                }
                switch (idx) {
                    case 0: {
                        category = MessageType.Login;
                        break;
                    }
                    case 3: {
                        category = MessageType.EIPORefreshOrder;
                        break;
                    }
                    case 4: {
                        category = MessageType.CashStatement;
                        break;
                    }
                    case 5: {
                        category = MessageType.StockStatement;
                        break;
                    }
                    // Current and history order books are both reported as RefreshOrder.
                    case 1:
                    case 2: {
                        category = MessageType.RefreshOrder;
                        break;
                    }
                    case 6: {
                        category = MessageType.NewOrder;
                        break;
                    }
                    case 7: {
                        category = MessageType.MelbeLio;
                        break;
                    }
                    case 8: {
                        category = MessageType.CancelOrder;
                        break;
                    }
                    case 9: {
                        category = MessageType.EIPONewOrder;
                        break;
                    }
                    case 10: {
                        category = MessageType.ConfirmOrder;
                        break;
                    }
                    case 11: {
                        category = MessageType.InstrumentInfo;
                        break;
                    }
                    case 12: {
                        category = MessageType.StockHoldingAll;
                        break;
                    }
                    case 13: {
                        category = MessageType.ChangeLoginPW;
                        break;
                    }
                    case 14: {
                        category = MessageType.ForgotLoginPW;
                        break;
                    }
                    case 18: {
                        category = MessageType.FundHoldQty;
                        break;
                    }
                    case 19: {
                        category = MessageType.FundInfo;
                        break;
                    }
                    case 20: {
                        category = MessageType.FundNewOrder;
                        break;
                    }
                    case 21: {
                        category = MessageType.FundCancelOrder;
                        break;
                    }
                    case 22: {
                        category = MessageType.FundRefreshOrder;
                        break;
                    }
                    case 23: {
                        category = MessageType.FundConfirmOrder;
                        break;
                    }
                    case 24: {
                        category = MessageType.EIPOTicketData;
                        break;
                    }
                }
            }
            resp.category = category;
        }

        this.delegate.netService.post(resp);
    }

}
