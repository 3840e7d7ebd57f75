package app.sync;

import app.event.AccountInfo;
import app.event.EquityEvent;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.SessionQueue;
import app.model.BaseModel;
import app.model.OrderEvent;
import app.model.StockHoldingModel;
import app.model2.AccountRecord;
import app.model2.Execution;
import app.model2.IndexItem;
import app.model2.Order2;
import app.model2.TradeRecord;
import app.quote.Quote;
import app.resources.AppBaseDelegate;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.ColumnId;
import app.types.Market;
import app.types.Side;
import app.util.ChineseConverter;
import app.util.Language;
import app.util.MarketHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * Turns FIX responses into store updates and model events, which are dispatched through the shared
 * network service.
 */
public final class ResponseMapper extends DataProvider {
    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.instance;
    public final int index;

    public final void updateStockInstruments(FixMessage fixMessage_) {
        if (fixMessage_ == null) {
            return;
        }

        if (fixMessage_.complete) {
            Iterator iterator = fixMessage_.getGroups(GroupType.STOCK_INSTRUMENT).iterator();

            while (iterator.hasNext()) {
                SessionQueue sq = (SessionQueue) iterator.next();
                for (FixFieldStore m : sq.queue) {
                    String stockCode = m.getString(FieldId.STOCK_CODE);
                    String exchangeId = m.getString(FieldId.EXCHANGE_ID);
                    Market market = toMarketOf(exchangeId, null);

                    if (!StringUtils.isEmpty(stockCode)) {
                        Quote quote = null;
                        Quote extQuote = null;
                        boolean v = true;

                        // The secondary quote is skipped only when the secondary quote view is
                        // disabled and the data provider is not ready. If either holds, both
                        // quotes are updated.
                        if (!BaseTableView.isSecondaryQuoteEnabled() && !DataProvider.isReady) {
                            v = false;
                        }

                        // Both quote variants are looked up from the original stock code
                        quote = getQuote(MarketHelper.normalizeSymbol(stockCode, market, 4));

                        if (v) {
                            extQuote = getQuote(MarketHelper.normalizeSymbol(stockCode, market, 3));
                        }

                        Set<FieldId> fieldIds = m.fields.keySet();

                        // Every field of the entry goes to the primary quote, and to the secondary
                        // quote when one was found.
                        for (FieldId k : fieldIds) {
                            applyQuoteField(m, k, quote);
                            if (extQuote != null) {
                                applyQuoteField(m, k, extQuote);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void handleOrderResponse(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        // Only EquityEvent requests produce an order response. Any other AccountInfo, or null,
        // dispatches nothing.
        if (accountInfo instanceof EquityEvent) {
            EquityEvent specificInfo = (EquityEvent) accountInfo;
            OrderEvent orderEvent = new OrderEvent(specificInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);
            orderEvent.requestTag = specificInfo.requestTag;
            orderEvent.requestContext = specificInfo.requestContext;
            orderEvent.requestExtra = specificInfo.requestExtra;
            orderEvent.sessionId = fixMessage_.sessionId;
            orderEvent.msgText = fixMessage_.msgText;
            orderEvent.empty = fixMessage_.isEmpty();

            orderEvent.clientId = specificInfo.clientId;

            SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER_RESP);
            if (sq != null && sq.hasItems()) {
                Set<FieldId> fieldIds;
                int validItems = 0;

                // totalCount counts every entry. acceptedCount counts only entries whose
                // RETURN_STATUS is exactly "1". An empty or missing status is not counted.
                orderEvent.totalCount = sq.queue.size();
                orderEvent.acceptedCount = 0;
                boolean moreInfo = true;
                for (FixFieldStore m : sq.queue) {
                    String normalize = m.getString(FieldId.RETURN_STATUS);
                    boolean discard = !StringUtils.isEmpty(normalize) && normalize.equals("1");

                    // Only the first entry carries the order fields
                    if (moreInfo) {
                        fieldIds = m.fields.keySet();

                        for (FieldId k : fieldIds) {
                            if (k == FieldId.None) {
                                continue;
                            }
                            int field = k.ordinal();
                            // The cases match FieldId ordinals rather than constants, so inserting
                            // or reordering FieldId members silently changes which branch handles
                            // a field.
                            switch (field) {
                                case 3:
                                    orderEvent.orn = m.getString(k);
                                    break;

                                case 12:
                                    orderEvent.orderId = m.getString(k);
                                    break;

                                case 40:
                                    orderEvent.convertedValue = ChineseConverter.convert(m.getString(k), false);
                                    break;

                                // A sessionId or msgText in the first entry overrides the values
                                // copied from the message header above.
                                case 41:
                                    orderEvent.sessionId = m.getString(k);
                                    break;

                                case 42:
                                    orderEvent.msgText = m.getText(k);
                                    break;

                                // flagged is true only for the exact value "H". Any other value,
                                // including empty, clears it.
                                case 242:
                                    normalize = m.getString(k);
                                    orderEvent.flagged = !StringUtils.isEmpty(normalize) && normalize.equals("H");
                                    break;

                                default:
                            }
                        }
                        moreInfo = false;
                    }

                    if (discard) {
                        validItems++;
                    }
                }

                orderEvent.acceptedCount = validItems;
            }

            // The order store is touched only for a complete message with a non-empty order
            // reference number. Incomplete replies still dispatch the event below.
            if (fixMessage_.complete) {
                if (!StringUtils.isEmpty(orderEvent.orn)) {
                    boolean v = false;

                    Order2 order_ = null;
                    // An order already in the store is updated in place. Only a newly built order
                    // needs updateOrder to add it.
                    if (dataStore.hasOrder(orderEvent.orderId, false, false)) {
                        order_ = dataStore.getOrder(orderEvent.orderId, false, false, false);
                    } else {
                        v = true;
                        order_ = new Order2(orderEvent.orderId);
                    }

                    order_.setClientId(specificInfo.clientId);
                    order_.setStockCode(specificInfo.stockCode);
                    order_.setMarket(specificInfo.market);
                    // The order details come from the original request, not from the response.
                    // Only the order reference number is taken from the reply.
                    order_.setSide(specificInfo.buy ? Side.Buy : Side.Sell);
                    order_.setQty(specificInfo.qty);
                    order_.setRawPrice(specificInfo.rawPrice);
                    order_.setOrderType(specificInfo.orderType);
                    order_.setOrn(orderEvent.orn);

                    if (v) {
                        dataStore.updateOrder(order_, false, false);
                    }
                }
            }

            sender.netService.dispatch(orderEvent);
        }
    }

    public final void handleOrderReply(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        // For a null accountInfo this test is false, so nothing is dispatched. A non-null one
        // always passes.
        if (accountInfo instanceof AccountInfo) {
            BaseModel m = new BaseModel(accountInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);
            m.requestTag = accountInfo.requestTag;
            m.requestContext = accountInfo.requestContext;
            m.requestExtra = accountInfo.requestExtra;
            m.sessionId = fixMessage_.sessionId;
            m.msgText = fixMessage_.msgText;
            m.empty = fixMessage_.isEmpty();

            // The server time is read only from a complete message. Otherwise the empty date is
            // used.
            m.serverTime = (fixMessage_.complete ? fixMessage_.getServerTime(tradeState.passLength) : StringUtils.emptyDate());
            m.clientId = accountInfo.clientId;

            if (fixMessage_.complete) {
                // Only entries whose REF_SEQ_NUM equals the request's refSeqNum are applied. Each
                // becomes a fresh Order2 keyed by that number and is passed to updateOrder.
                if (!StringUtils.isEmpty(accountInfo.refSeqNum)) {
                    SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER);
                    if (sq != null && sq.hasItems()) {
                        for (FixFieldStore fixFieldStore : sq.queue) {
                            // Null entries in the queue are skipped, not treated as errors.
                            if (fixFieldStore == null) {
                                continue;
                            }

                            String normalize = fixFieldStore.getString(FieldId.REF_SEQ_NUM);
                            if (!StringUtils.isEmpty(normalize) && normalize.equals(accountInfo.refSeqNum)) {
                                Order2 order_ = new Order2(normalize);
                                Set<FieldId> fieldIds = fixFieldStore.fields.keySet();

                                for (FieldId k : fieldIds) {
                                    applyOrderField(fixFieldStore, k, order_);
                                }

                                dataStore.updateOrder(order_, false, false);
                            }
                        }
                    }
                }
            }

            sender.netService.dispatch(m);
        }
    }

    public final void handleOrderDetail(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            if (fixMessage_.complete) {
                if (!StringUtils.isEmpty(accountInfo.refSeqNum)) {
                    // Executions are stored only for an order already present in the store. The
                    // reply is dispatched either way.
                    Order2 order_ = dataStore.getOrder(accountInfo.refSeqNum, false, false, false);
                    SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER_DETAIL);
                    if (order_ != null && sq != null && sq.hasItems()) {
                        ArrayList<Execution> execs = new ArrayList();
                        Execution execution = null;

                        for (FixFieldStore fixFieldStore : sq.queue) {
                            String matchNum = fixFieldStore.getString(FieldId.MATCH_NUM);
                            // Entries without a match number are dropped. If none has one,
                            // updateOrderExecs still receives an empty list.
                            if (!StringUtils.isEmpty(matchNum)) {
                                execution = new Execution(order_.orderId, matchNum);
                                Set<FieldId> fieldIds = fixFieldStore.fields.keySet();

                                for (FieldId k : fieldIds) {
                                    applyDetailField(fixFieldStore, k, execution);
                                }

                                execs.add(execution);
                            }
                        }

                        order_.updateOrderExecs(execs, true);
                        // The match count is recomputed after the new executions are applied, so
                        // it reflects this reply.
                        updateMatchCount(order_);
                    }
                }
            }

            BaseModel m = new BaseModel(accountInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);
            m.requestTag = accountInfo.requestTag;
            m.requestContext = accountInfo.requestContext;
            m.requestExtra = accountInfo.requestExtra;
            m.sessionId = fixMessage_.sessionId;
            m.msgText = fixMessage_.msgText;
            m.empty = fixMessage_.isEmpty();

            m.clientId = accountInfo.clientId;
            m.serverTime = (fixMessage_.complete ? fixMessage_.getServerTime(tradeState.passLength) : StringUtils.emptyDate());

            sender.netService.dispatch(m);
        }
    }

    public final void handleOrderInstruction(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            if (fixMessage_.complete) {
                if (!StringUtils.isEmpty(accountInfo.refSeqNum)) {
                    Order2 order_ = dataStore.getOrder(accountInfo.refSeqNum, false, false, false);
                    SessionQueue sq = fixMessage_.findGroup(GroupType.ORDER_INSTR);
                    if (order_ != null && sq != null && sq.hasItems()) {
                        ArrayList<IndexItem> items = new ArrayList();
                        IndexItem indexItem_ = null;

                        for (FixFieldStore fixFieldStore : sq.queue) {
                            // Entries whose insert time does not parse to a real date are skipped.
                            Date insertTime = fixFieldStore.getDate(FieldId.INSERT_TIME, "yyyyMMdd-HHmmss", tradeState.passLength);
                            if (insertTime != StringUtils.emptyDate()) {
                                indexItem_ = new IndexItem(insertTime);
                                Set<FieldId> fieldIds = fixFieldStore.fields.keySet();

                                for (FieldId k : fieldIds) {
                                    String normalize;
                                    if (k == FieldId.None) {
                                        continue;
                                    }
                                    int field = k.ordinal();
                                    // The cases are FieldId ordinals, so the FieldId declaration
                                    // order must stay fixed for these branches to keep their
                                    // meaning.
                                    switch (field) {
                                        case 10:
                                            // A missing quantity is stored as Long.MIN_VALUE, not
                                            // 0.
                                            indexItem_.setQty(fixFieldStore.getLong(k, Long.MIN_VALUE));
                                            break;
                                        case 11:
                                            // The price scale is forced to 1.0 before the price is
                                            // set. Each actual change fires onPriceChanged, so a
                                            // single field can trigger two notifications.
                                            if (indexItem_.priceScale != 1.0) {
                                                indexItem_.priceScale = 1.0;
                                                indexItem_.onPriceChanged();
                                            }
                                            double price = fixFieldStore.getDouble(k);
                                            if (indexItem_.price != price) {
                                                indexItem_.price = price;
                                                indexItem_.onPriceChanged();
                                            }
                                            break;
                                        case 13:
                                            normalize = fixFieldStore.getString(k);

                                            // A null on either side counts as a change. A missing
                                            // stock code is therefore always marked as a changed
                                            // column.
                                            if (indexItem_.stockCode == null || normalize == null
                                                    || !indexItem_.stockCode.equals(normalize)) {
                                                indexItem_.stockCode = normalize;
                                                indexItem_.markChanged(ColumnId.StockCode);
                                            }
                                            break;
                                        case 76:
                                            indexItem_.setRemark(fixFieldStore.getString(k));
                                            break;
                                        case 77:
                                            normalize = fixFieldStore.getText(k);
                                            indexItem_.setText(Language.English, normalize);
                                            break;
                                        case 78:
                                            normalize = fixFieldStore.getText(k);
                                            indexItem_.setText(Language.Vietnamese, normalize);
                                            break;
                                        case 263:
                                            normalize = fixFieldStore.getString(k);

                                            // As with the stock code, a null origin on either side
                                            // always marks the column changed.
                                            if (indexItem_.origin == null || normalize == null
                                                    || !indexItem_.origin.equals(normalize)) {
                                                indexItem_.origin = normalize;
                                                indexItem_.markChanged(ColumnId.Origin);
                                            }
                                            break;
                                        case 380:
                                            indexItem_.setUpdateTime(
                                                    fixFieldStore.getDate(k, "yyyyMMdd-HHmmss", tradeState.passLength));
                                            break;
                                        default:
                                    }
                                }

                                String instr = fixFieldStore.getString(FieldId.ORDER_INSTR);
                                // True only when the reassign remark is non-empty. It matters only
                                // for a "C" instruction on an order type other than "07".
                                boolean v2 = StringUtils.isEmpty(fixFieldStore.getString(FieldId.REASSIGN_REMARK)) == false;

                                // Instruction type derived from the instruction code and the order type
                                int validItem = 1;
                                String normalize2 = order_.orderType;
                                if (!StringUtils.isEmpty(instr)) {
                                    // Unknown or empty codes keep type 1. "I" gives 2, "X" gives
                                    // 3, "D" gives 4. "C" gives 6 when the order type is "07",
                                    // otherwise 7 if a reassign remark is present and 5 if not.
                                    switch (instr) {
                                        case "I":
                                            validItem = 2;
                                            break;

                                        case "D":
                                            validItem = 4;
                                            break;

                                        case "C":
                                            if (normalize2.equals("07")) {
                                                validItem = 6;
                                            } else {
                                                validItem = v2 ? 7 : 5;
                                            }
                                            break;

                                        case "X":
                                            validItem = 3;
                                            break;

                                        default:
                                    }
                                }
                                indexItem_.instrType = validItem;
                                indexItem_.orderType = order_.orderType;
                                items.add(indexItem_);
                            }
                        }

                        // The instruction list is built only from entries with a valid insert
                        // time. An order with none still gets an empty list.
                        order_.updateOrderInstrs(items);
                    }
                }
            }

            BaseModel m = new BaseModel(accountInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);
            m.requestTag = accountInfo.requestTag;
            m.requestContext = accountInfo.requestContext;
            m.requestExtra = accountInfo.requestExtra;
            m.sessionId = fixMessage_.sessionId;
            m.msgText = fixMessage_.msgText;
            m.empty = fixMessage_.isEmpty();

            m.serverTime = (fixMessage_.complete ? fixMessage_.getServerTime(tradeState.passLength) : StringUtils.emptyDate());

            m.clientId = accountInfo.clientId;

            sender.netService.dispatch(m);
        }
    }

    public final void handlePendingTrans(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            ArrayList<TradeRecord> list = new ArrayList();

            if (fixMessage_.complete) {
                SessionQueue sq = fixMessage_.findGroup(GroupType.PENDING_TRANS);
                if (sq != null && sq.hasItems()) {
                    for (FixFieldStore fixFieldStore : sq.queue) {
                        String refNum = fixFieldStore.getString(FieldId.REF_NUM);
                        String clientId = fixFieldStore.getString(FieldId.CLIENT_ID);

                        // Rows need both a reference number and a client id. Others are left out
                        // of the list.
                        if (!StringUtils.isEmpty(refNum) && !StringUtils.isEmpty(clientId)) {
                            TradeRecord record = new TradeRecord(refNum, clientId);
                            Set<FieldId> fieldIds = fixFieldStore.fields.keySet();

                            for (FieldId k : fieldIds) {
                                applyRecordField(fixFieldStore, k, record);
                            }

                            list.add(record);
                        }
                    }
                }
            }

            // This runs even for an incomplete message, or one with no usable rows, passing an
            // empty list for the requesting client.
            dataStore.updatePendingTransactions(accountInfo.clientId, list);

            BaseModel m = new BaseModel(accountInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);
            m.requestTag = accountInfo.requestTag;
            m.requestContext = accountInfo.requestContext;
            m.requestExtra = accountInfo.requestExtra;
            m.sessionId = fixMessage_.sessionId;
            m.msgText = fixMessage_.msgText;
            m.empty = fixMessage_.isEmpty();

            m.clientId = accountInfo.clientId;

            m.serverTime = (fixMessage_.complete ? fixMessage_.getServerTime(tradeState.passLength) : StringUtils.emptyDate());

            sender.netService.dispatch(m);
        }
    }

    /**
     * A bare acknowledgement carries no server time and touches no stored data. It only forwards
     * the request context.
     */
    public final void handleAck(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            BaseModel m = new BaseModel(accountInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);

            m.requestTag = accountInfo.requestTag;
            m.requestContext = accountInfo.requestContext;
            m.requestExtra = accountInfo.requestExtra;
            m.sessionId = fixMessage_.sessionId;
            m.msgText = fixMessage_.msgText;
            m.empty = fixMessage_.isEmpty();

            m.clientId = accountInfo.clientId;

            sender.netService.dispatch(m);
        }
    }

    public final void handleStockPendTrans(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            ArrayList<TradeRecord> list = new ArrayList();

            if (fixMessage_.complete) {
                SessionQueue sq = fixMessage_.findGroup(GroupType.STOCK_PEND_TRAN);
                if (sq != null && sq.hasItems()) {
                    for (FixFieldStore fixFieldStore : sq.queue) {
                        String refNum = fixFieldStore.getString(FieldId.REF_NUM);
                        String clientId = fixFieldStore.getString(FieldId.CLIENT_ID);

                        if (!StringUtils.isEmpty(refNum) && !StringUtils.isEmpty(clientId)) {
                            TradeRecord record = new TradeRecord(refNum, clientId);
                            Set<FieldId> fieldIds = fixFieldStore.fields.keySet();

                            for (FieldId k : fieldIds) {
                                applyRecordField(fixFieldStore, k, record);
                            }

                            list.add(record);
                        }
                    }
                }
            }

            // Like the pending transactions, this runs even when nothing was parsed, with an empty
            // list.
            dataStore.updatePendingTransactions(accountInfo.clientId, list);

            BaseModel m = new BaseModel(accountInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);
            m.requestTag = accountInfo.requestTag;
            m.requestContext = accountInfo.requestContext;
            m.requestExtra = accountInfo.requestExtra;
            m.sessionId = fixMessage_.sessionId;
            m.msgText = fixMessage_.msgText;
            m.empty = fixMessage_.isEmpty();

            m.clientId = accountInfo.clientId;

            m.serverTime = (fixMessage_.complete ? fixMessage_.getServerTime(tradeState.passLength) : StringUtils.emptyDate());

            sender.netService.dispatch(m);
        }
    }

    public final void handleStockHolding(FixMessage fixMessage_, AccountInfo accountInfo) {
        if (fixMessage_ == null) {
            return;
        }

        if (accountInfo instanceof AccountInfo) {
            StockHoldingModel holdingModel = new StockHoldingModel(accountInfo.requestId, fixMessage_.fixMsgId, fixMessage_.complete);
            holdingModel.records = new ArrayList<>();
            holdingModel.requestTag = accountInfo.requestTag;
            holdingModel.requestContext = accountInfo.requestContext;
            holdingModel.requestExtra = accountInfo.requestExtra;
            holdingModel.sessionId = fixMessage_.sessionId;
            holdingModel.msgText = fixMessage_.msgText;
            holdingModel.empty = fixMessage_.isEmpty();

            holdingModel.serverTime = (fixMessage_.complete ? fixMessage_.getServerTime(tradeState.passLength) : StringUtils.emptyDate());
            holdingModel.clientId = accountInfo.clientId;

            if (fixMessage_.complete) {
                Iterator iterator = fixMessage_.getGroups(GroupType.STOCK_HOLDING_FOR_TRAN).iterator();

                while (iterator.hasNext()) {
                    SessionQueue sq = (SessionQueue) iterator.next();
                    ArrayList<AccountRecord> holdingList;

                    for (FixFieldStore m : sq.queue) {
                        String clientId = m.getString(FieldId.CLIENT_ID);
                        String stockCode = m.getString(FieldId.STOCK_CODE);
                        String location = m.getString(FieldId.MARKET_ID);
                        String settleLocId = m.getString(FieldId.SETTLE_LOCATION_ID);
                        // QUERY_QTY is read here as a fallback. The field loop below may overwrite
                        // it, and the quantity is set only from that loop.
                        long lastUpdated = m.getLong(FieldId.QUERY_QTY, Long.MIN_VALUE);

                        // A holding row is built only when client id, stock code, market id and
                        // settle location id are all non-empty.
                        if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(stockCode) && !StringUtils.isEmpty(location)
                                && !StringUtils.isEmpty(settleLocId)) {
                            AccountRecord accountRecord = new AccountRecord(clientId, stockCode, location, settleLocId);

                            Set<FieldId> fieldIds = m.fields.keySet();

                            for (FieldId k : fieldIds) {
                                if (k == FieldId.None) {
                                    continue;
                                }
                                int field = k.ordinal();
                                // The case is a FieldId ordinal, so reordering FieldId members
                                // changes which field sets the quantity.
                                switch (field) {
                                    case 465:
                                        lastUpdated = m.getLong(k, Long.MIN_VALUE);
                                        if (accountRecord.qty != lastUpdated) {
                                            accountRecord.qty = lastUpdated;
                                            accountRecord.markChanged(ColumnId.Qty);
                                        }
                                        break;
                                    default:
                                }
                            }

                            holdingList = holdingModel.records;
                            synchronized (holdingList) {
                                holdingModel.records.clear();

                                if (!holdingModel.records.contains(accountRecord)) {
                                    holdingModel.records.add(accountRecord);
                                }
                            }
                        }
                    }
                }
            }

            sender.netService.dispatch(holdingModel);
        }
    }

    // Maps an order type name to its code, preferring the configured table over the built-in codes
    public final String convertOrderType(String ordType) {
        // Stays null unless the configured table or the built-in codes match. The input is then
        // returned unchanged.
        String key = null;

        // A null input returns null. An empty string skips the table and matches no built-in code,
        // so it comes back as the empty string.
        if (ordType == null) {
            return null;
        }

        TradeState conn = tradeState;
        if (!StringUtils.isEmpty(ordType)) {

            // Reverse lookup by value under the map's own lock. The first key whose value equals
            // ordType wins, so duplicate values resolve by map iteration order.
            synchronized (conn.fieldMap) {
                for (String keyVal : (Set<String>) conn.fieldMap.keySet()) {
                    String savedOrderType = (String) conn.fieldMap.get(keyVal);
                    if (savedOrderType.equals(ordType)) {
                        key = keyVal;
                        break;
                    }
                }
            }
        }

        // Built-in codes apply only when the configured table has no match. For example, "MO"
        // gives "201" and "AO" gives "01", while an unlisted name such as "XYZ" is returned as
        // "XYZ".
        if (key == null) {
            switch (ordType) {
                case "MO":
                    key = "201";
                    break;

                case "PC":
                    key = "202";
                    break;

                case "StopL":
                    key = "203";
                    break;

                case "MIT":
                    key = "204";
                    break;

                case "StopP":
                    key = "206";
                    break;

                case "TLO":
                    key = "212";
                    break;

                case "AO":
                    key = "01";
                    break;

                case "BKO":
                    key = "211";
                    break;

                default:
            }
        }

        return key != null ? key : ordType;
    }
}
