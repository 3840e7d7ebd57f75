package app.sync;

import app.domain.Market;
import app.domain.OrderStatus;
import app.domain.QuoteField;
import app.domain.Side;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.SessionQueue;
import app.i18n.Language;
import app.model2.Execution;
import app.model2.Order2;
import app.text.ChineseConverter;
import app.text.TextConverter;
import app.util.StringUtils;
import java.util.ArrayList;

// Copies message fields onto orders and executions and rebuilds order state from grouped messages.
public final class ResponseMapper extends DataProvider {

    public final int index;

    /**
     * Applies one field to the order. A null order or FieldId.None is ignored, and fields without
     * a case leave the order unchanged.
     */
    public final void applyOrderField(FixFieldStore store, FieldId field, Order2 order) {
        if (order == null || field == FieldId.None) return;
        Language en = Language.English;

        // The cases match FieldId ordinals, not tags, so reordering or inserting FieldId constants
        // silently changes which branch handles each field.
        switch (field.ordinal()) {
            case 3: {
                order.setOrn(store.getString(field));
                break;
            }
            case 5: {
                String currency = store.getString(field);
                // Notification fires only on a real change, but when either value is null it
                // always assigns and notifies, even null over null.
                if (order.currency != null && currency != null && order.currency.equals(currency)) return;
                order.currency = currency;
                order.notifyColumn(QuoteField.Currency);
                break;
            }
            case 10: {
                // Long.MIN_VALUE is the fallback passed in when the quantity cannot be read.
                order.setQuantity(store.getLong(field, Long.MIN_VALUE));
                break;
            }
            case 13: {
                order.setClientId(store.getString(field));
                break;
            }
            case 16: {
                String side = store.getString(field);
                // Any value other than "S" is treated as a buy.
                Side s = side.equals("S") ? Side.Sell: Side.Buy;
                order.setSide(s);
                break;
            }
            case 17: {
                String stockName = store.getString(field);
                order.setStockName(en, stockName);
                order.setLongName(en, stockName);
                break;
            }
            case 227: {
                // The text is first normalised to traditional script, and the simplified name is
                // derived from that result, so both language slots hold the same name.
                String stockName = TextConverter.toTraditional(store.getString(field));
                String stockNameSC = ChineseConverter.toSimplified(stockName);

                order.setStockName(Language.TraditionalChinese, stockName);
                order.setStockName(Language.SimplifiedChinese, stockNameSC);
                order.setLongName(Language.TraditionalChinese, stockName);
                order.setLongName(Language.SimplifiedChinese, stockNameSC);
                break;
            }
            case 45: {
                order.setExchange(store.getString(field));
                break;
            }
            case 52: {
                order.setInputTime(store.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 68: {
                order.setLastInstrTime(store.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 400: {
                order.setValidity(store.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 60: {
                order.orderType = store.getString(field);
                // The type group is cleared whenever the order type is set.
                order.orderTypeGroup = "";
                break;
            }
            case 72: {
                // The fallback is true, so an order allows amendment unless the field says
                // otherwise.
                order.setAllowAmend(store.getBoolean(field, true));
                break;
            }
            case 11: {
                String value = store.getString(field);
                double limitPrice = 0.0;
                // two special values leave the price at 0
                if (StringUtils.isBlank(value) || !value.equals("4D61726B6574205072696365") && !value.equals("E5B882E583B9")) {
                    double parsed = ChineseConverter.parseDouble(Double.NaN, store.getText(field), true);
                    // A parsed price of zero or less becomes NaN, so only a positive number or NaN
                    // reaches setRawLimitPrice; for example "0" gives NaN and "12.5" gives 12.5.
                    limitPrice = !Double.isNaN(parsed) && parsed <= 0.0 ? Double.NaN : parsed;
                }
                order.setRawLimitPrice(limitPrice);
                break;
            }
            case 81: {
                order.setRawTriggerPrice(store.getDouble(field));
                // falls through
            }
            case 25: {
                long outstanding = store.getLong(field, Long.MIN_VALUE);
                if (order.outstandingQty != outstanding) {
                    order.outstandingQty = outstanding;
                    order.notifyColumn(QuoteField.Outstanding);
                }
                break;
            }
            case 490: {
                int rev = store.getInt(field);
                // The revision only moves forward; a number equal to or lower than the stored one
                // is ignored.
                if (rev > pageCache.revision) pageCache.revision = rev;
                break;
            }

            case 50: {
                order.setOrderRouteDest(store.getString(field));
                break;
            }
            case 67: {
                order.setOrderStatus(toOrderStatus(store.getString(field)));
                break;
            }
            case 388: {
                // The divisor is reset on every average price field, even when the price itself is
                // unchanged.
                order.setPriceDivisor(1.0);
                double avgPx = store.getDouble(field);
                if (order.averagePx != avgPx) {
                    order.averagePx = avgPx;
                    order.refreshFlagAvgPrice();
                    order.refreshAvgPrice();
                }
                break;
            }
            case 414: {
                order.setRawPrice(store.getDouble(field));
                break;
            }
            case 356: {
                order.setExecQty(store.getLong(field, Long.MIN_VALUE));
                break;
            }
            case 371: {
                String orderStatus = store.getString(field);
                OrderStatus status = OrderStatus.Unknown;
                // A blank status gives Unknown; names not listed here go through toOrderStatus.
                // Some names differ from their enum constant, such as "AmendPrice" giving
                // MelbeLio.
                if (!StringUtils.isBlank(orderStatus)) {
                    switch (orderStatus) {
                        case "Submitted": {
                            status = OrderStatus.Submitted;
                            break;
                        }
                        case "NewOrder": {
                            status = OrderStatus.NewOrder;
                            break;
                        }
                        case "NewPTOrder": {
                            status = OrderStatus.NewPTOrder;
                            break;
                        }
                        case "CancelPTReq": {
                            status = OrderStatus.CancelPTReq;
                            break;
                        }
                        case "CancelPTOrder": {
                            status = OrderStatus.CancelPTOrder;
                            break;
                        }
                        case "CancelReq": {
                            status = OrderStatus.CancelReq;
                            break;
                        }
                        case "AmendPTReq": {
                            status = OrderStatus.AmendPTReq;
                            break;
                        }
                        case "AmendPrice": {
                            status = OrderStatus.MelbeLio;
                            break;
                        }
                        case "AmendAccNew": {
                            status = OrderStatus.AmendAcctNew;
                            break;
                        }
                        case "AmendAccCancel": {
                            status = OrderStatus.AmendAcctCancel;
                            break;
                        }
                        case "AmendCancel": {
                            status = OrderStatus.AmendCancel;
                            break;
                        }
                        case "AmendNew": {
                            status = OrderStatus.AmendNew;
                            break;
                        }
                        case "AmendPTReply": {
                            status = OrderStatus.AmendPTReply;
                            break;
                        }
                        case "AmendPTOrder": {
                            status = OrderStatus.AmendPTOrder;
                            break;
                        }
                        case "CancelPTReply": {
                            status = OrderStatus.CancelPTReply;
                            break;
                        }
                        case "NewPTReply": {
                            status = OrderStatus.NewPTReply;
                            break;
                        }
                        case "GroupOrder": {
                            status = OrderStatus.GroupOrder;
                            break;
                        }
                        case "HoldFund": {
                            status = OrderStatus.HoldFund;
                            break;
                        }
                        default: {
                            status = toOrderStatus(orderStatus);
                            break;
                        }
                    }
                }
                order.setStatusDetail(status);
                break;
            }
            case 194: {
                boolean mortgageSell = store.getBoolean(field, false);
                if (order.mortgageSell != mortgageSell) {
                    order.mortgageSell = mortgageSell;
                    order.refreshSmf();
                    order.notifyColumn(QuoteField.MortgageSell);
                }
                break;
            }
            case 101: {
                boolean shortSellBuy = store.getBoolean(field, false);
                if (order.shortSellBuy != shortSellBuy) {
                    order.shortSellBuy = shortSellBuy;
                    order.refreshSmf();
                    order.notifyColumn(QuoteField.ShortSellBuy);
                }
                break;
            }
            case 195: {
                // Unlike the other flags here, forceSell falls back to true when the field gives
                // no boolean.
                boolean v = store.getBoolean(field, true);
                if (order.forceSell != v) {
                    order.forceSell = v;
                    order.refreshSmf();
                    order.notifyColumn(QuoteField.ForceSell);
                }
                break;
            }
            case 103: {
                boolean v = store.getBoolean(field, false);
                if (order.forceBuy != v) {
                    order.forceBuy = v;
                    order.refreshSmf();
                    order.notifyColumn(QuoteField.ForceBuy);
                }
                break;
            }
            case 342: {
                String comment = store.getText(field);
                if (comment != null) {
                    order.comments.put(en, comment);
                    order.notifyColumn(QuoteField.Comment);
                }
                break;
            }
            case 524: {
                order.setOrderText(store.getString(field));
                break;
            }
            case 263: {
                String origin = store.getString(field);
                // Same rule as currency; returning here is equivalent to break because nothing
                // follows the switch.
                if (order.origin != null && origin != null && order.origin.equals(origin)) return;
                order.origin = origin;
                order.notifyColumn(QuoteField.Origin);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Builds a new order for each rebuild packet, attaches the trigger's executions, and pushes
     * all of them to pageCache in one batch.
     */
    public final void applyOrderRebuilds(FixMessage message) {
        if (message == null) return;

        // order-rebuild trigger groups
        ArrayList<SessionQueue> triggers = message.getGroups(GroupType.ORDER_REBUILD_TRIGGER);

        // rebuilt orders
        ArrayList<Order2> orders = new ArrayList<>();

        for (SessionQueue trigger: triggers) {
            ArrayList<SessionQueue> orderPackets = trigger.findByKey(GroupType.ORDER_REBUILD);

            for (SessionQueue orderPack: orderPackets) {
                FixFieldStore order = orderPack.peek();
                Order2 o2 = null;
                if (order != null) {
                    String rseq = order.getString(FieldId.REF_SEQ_NUM);
                    // A packet without a REF_SEQ_NUM produces no order, and its executions are
                    // skipped too.
                    if (!StringUtils.isBlank(rseq)) {
                        o2 = new Order2(rseq);
                        for (FieldId field: order.entries.keySet()) {
                            applyOrderField(order, field, o2);
                        }

                        // orders of type 012 on the local market take the market of their route destination
                        Market market = toMarketOf(o2.exchange, o2.stockCode);
                        Market routeMarket = Market.None;
                        if ("012".equals(o2.orderType) && market == Market.Local) {
                            routeMarket = toMarketOf(o2.orderRouteDest, null);
                        }
                        // A route destination that maps to Market.None keeps the market from the
                        // exchange and stock code.
                        if (routeMarket != Market.None) market = routeMarket;
                        o2.setMarket(market);
                    }
                }

                if (o2 != null) {
                    ArrayList<Execution> orderExecs = new ArrayList<>();
                    // Detail packets are looked up on the whole trigger, so every order built from
                    // this trigger gets all of that trigger's executions, each keyed by this
                    // order's id.
                    ArrayList<SessionQueue> execPackets = trigger.findByKey(GroupType.ORDER_DETAIL);
                    for (SessionQueue execPack: execPackets) {
                        FixFieldStore exec = execPack.peek();
                        if (exec != null) {
                            String execId = exec.getString(FieldId.MATCH_NUM);
                            // Detail packets without a MATCH_NUM are dropped.
                            if (!StringUtils.isBlank(execId)) {
                                Execution eo2 = new Execution(o2.orderId, execId);
                                for (FieldId field: exec.entries.keySet()) {
                                    applyDetailField(exec, field, eo2);
                                }
                                orderExecs.add(eo2);
                            }
                        }
                    }

                    // This is called even with an empty list when no detail packet carries a
                    // MATCH_NUM.
                    o2.updateOrderExecs(orderExecs, true);

                    updateMatchCount(o2);

                    // syn order
                    orders.add(o2);
                }
            }
        }

        // A single batched update after all triggers; it runs even when no order was built.
        pageCache.updateOrders(orders, false, false,  false);
    }

    /**
     * Applies one field to an execution. A null execution or FieldId.None is ignored, and the
     * switch uses FieldId ordinals just like applyOrderField.
     */
    public final void applyDetailField(FixFieldStore exec, FieldId field, Execution eo2) {
        if (eo2 == null || field == FieldId.None) return;
        switch (field.ordinal()) {
            case 4: {
                eo2.setExecQty(exec.getLong(field, Long.MIN_VALUE));
                break;
            }
            case 11: {
                // The lot size is reset to 1.0 before the price is set; recalcPrice runs only when
                // the lot size actually changes.
                if (eo2.lotSize != 1.0) {
                    eo2.lotSize = 1.0;
                    eo2.recalcPrice();
                }
                eo2.setExecPrice(exec.getDouble(field));
                break;
            }
            case 19: {
                eo2.setExecTime(exec.getDate(field, "yyyyMMdd-HHmmss", orderCache.passLength));
                break;
            }
            case 31: {
                String brokerId = exec.getString(field);
                if (eo2.brokerId == null || brokerId == null || !eo2.brokerId.equals(brokerId)) {
                    eo2.brokerId = brokerId;
                    eo2.notifyColumn(QuoteField.BrokerID);
                }
                break;
            }
            case 77: {
                String text = exec.getText(field);
                if (text != null) {
                    // Field 77 fills the English description and field 78 the Vietnamese one; a
                    // null text leaves the entry unchanged.
                    eo2.description.put(Language.English, text);
                    eo2.notifyColumn(QuoteField.Description);
                }
                break;
            }
            case 78: {
                String text = exec.getText(field);
                if (text != null) {
                    eo2.description.put(Language.Vietnamese, text);
                    eo2.notifyColumn(QuoteField.Description);
                }
                break;
            }
            case 256: {
                String rejectCode = exec.getString(field);
                if (eo2.rejectCode == null || rejectCode == null || !eo2.rejectCode.equals(rejectCode)) {
                    eo2.rejectCode = rejectCode;
                    eo2.notifyColumn(QuoteField.RejectCode);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Updates executions of orders already held in pageCache; details whose order is not found, or
     * that have no MATCH_NUM, are dropped.
     */
    public final void applyOrderDetails(FixMessage message) {
        if (message == null) return;

        ArrayList<SessionQueue> packets = message.getGroups(GroupType.ORDER_DETAIL);
        for (SessionQueue packet: packets) {
            FixFieldStore exec = packet.peek();
            String orderId = exec.getString(FieldId.REF_SEQ_NUM);
            String execId = exec.getString(FieldId.MATCH_NUM);
            Order2 order = pageCache.getOrder(orderId, false, false, false);
            if (order != null && !StringUtils.isBlank(execId)) {
                Execution eo2 = order.findOrCreateOrderExec(execId);
                for (FieldId field: exec.entries.keySet()) {
                    applyDetailField(exec, field, eo2);
                }
                // The match count is refreshed for each detail packet, not once per order.
                updateMatchCount(order);
            }
        }
    }
}
