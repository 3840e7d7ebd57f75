package app.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import app.config.SettingsFactory;
import app.contract.Contract;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.lang.Language;
import app.market.AccountType;
import app.market.AccountType2;
import app.market.Market;
import app.market.QuoteField;
import app.model.BaseModel;
import app.model.ExtendedModel;
import app.model2.Account;
import app.model2.Order2;
import app.model2.StockHolding;
import app.model2.WarrantPosition;
import app.request.AccountInfo;
import app.resources.AppBaseDelegate;
import app.store.DataStore;
import app.util.StringUtils;

public final class ResponseMapper extends DataProvider {
    public final int index;
    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.appContext;
    public final Object equityType = AccountType.Equity;
    public Object cachedResult = null;

    /**
     * Rebuilds the rights-subscription list in pageCache.transactions from the RIGHTS_FOR_SUB
     * group. Does nothing when the message is null or accountInfo is not an AccountInfo, which
     * includes null.
     */
    public final void handleRights(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            ArrayList<WarrantPosition> arrayList = new ArrayList<>();
            // Rows are parsed only from a complete message. An incomplete one still runs the store
            // sync and the publish below.
            if (fixMessage.complete) {
                SessionQueue findGroup = fixMessage.findGroup(GroupType.RIGHTS_FOR_SUB);
                if (findGroup != null && findGroup.hasItems()) {
                    Iterator<FixFieldStore> it = findGroup.queue.iterator();
                    while (it.hasNext()) {
                        FixFieldStore next = it.next();
                        String string = next.getString(FieldId.ENTITLEMENT_ID);
                        String string2 = next.getString(FieldId.CLIENT_ID);
                        // Rows lacking a client id or an entitlement id are dropped.
                        if (!StringUtils.isEmpty(string2) && !StringUtils.isEmpty(string)) {
                            // Each row builds a fresh WarrantPosition, so the change checks below
                            // compare against its constructor defaults, not against the stored
                            // entry. Stored entries are replaced wholesale by the sync below.
                            WarrantPosition warrantPosition = new WarrantPosition(string2, string);
                            Iterator<FieldId> it2 = next.entries.keySet().iterator();
                            while (it2.hasNext()) {
                                FieldId next2 = it2.next();
                                if (next2 != FieldId.None) {
                                    // The switch is on the FieldId enum ordinal, so these case
                                    // numbers follow the declaration order of FieldId. Inserting
                                    // or reordering constants there silently moves fields to other
                                    // branches. Fields with no case are ignored.
                                    switch (next2.ordinal()) {
                                        case 11:
                                            double aDouble = next.getDouble(next2);
                                            if (warrantPosition.price != aDouble) {
                                                warrantPosition.rawPrice = aDouble;
                                                warrantPosition.updatePrice();
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 13:
                                            String string3 = next.getString(next2);
                                            String str = warrantPosition.stockCode;
                                            if (str == null || string3 == null || !str.equals(string3)) {
                                                warrantPosition.stockCode = string3;
                                                warrantPosition.notifyChange(QuoteField.StockCode);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 45:
                                            short marketCode = toMarketCode(next.getString(next2));
                                            if (warrantPosition.exchange != marketCode) {
                                                warrantPosition.exchange = marketCode;
                                                warrantPosition.notifyChange(QuoteField.Exchange);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 283:
                                            // A missing quantity reads as Long.MIN_VALUE, and that
                                            // value is stored as the quantity.
                                            Long l = next.getLong(next2, Long.MIN_VALUE);
                                            if (warrantPosition.exercisableQty != l.longValue()) {
                                                warrantPosition.exercisableQty = l;
                                                warrantPosition.notifyChange(QuoteField.ExercisableQty);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 284:
                                            Long l2 = next.getLong(next2, Long.MIN_VALUE);
                                            if (warrantPosition.exercisedQty != l2.longValue()) {
                                                warrantPosition.exercisedQty = l2;
                                                warrantPosition.notifyChange(QuoteField.ExercisedQty);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 328:
                                            String string4 = next.getText(next2);
                                            // A missing text leaves that language's remark as it
                                            // was. English and Vietnamese remarks both raise
                                            // Description.
                                            if (string4 != null) {
                                                warrantPosition.remarks.put(Language.English, string4);
                                                warrantPosition.notifyChange(QuoteField.Description);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 344:
                                            Date date = next.getDate(next2, "yyyyMMdd", orderCache.passLength);
                                            Date date2 = warrantPosition.dateTo;
                                            // The position's existing Date object is updated in
                                            // place through setTime rather than replaced, so every
                                            // holder of that reference sees the new date.
                                            if (!date2.equals(date)) {
                                                date2.setTime(date.getTime());
                                                warrantPosition.notifyChange(QuoteField.DateTo);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 345:
                                            Date date3 = next.getDate(next2, "yyyyMMdd", orderCache.passLength);
                                            Date date4 = warrantPosition.dateFrom;
                                            if (!date4.equals(date3)) {
                                                date4.setTime(date3.getTime());
                                                warrantPosition.notifyChange(QuoteField.DateFrom);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 471:
                                            String string5 = next.getText(next2);
                                            if (string5 != null) {
                                                warrantPosition.remarks.put(Language.Vietnamese, string5);
                                                warrantPosition.notifyChange(QuoteField.Description);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 475:
                                            double aDouble2 = next.getDouble(next2);
                                            if (warrantPosition.rateFrom != aDouble2) {
                                                warrantPosition.rateFrom = aDouble2;
                                                warrantPosition.notifyChange(QuoteField.RateFrom);
                                                break;
                                            } else {
                                                break;
                                            }
                                        case 476:
                                            double aDouble3 = next.getDouble(next2);
                                            if (warrantPosition.rateTo != aDouble3) {
                                                warrantPosition.rateTo = aDouble3;
                                                warrantPosition.notifyChange(QuoteField.RateTo);
                                                break;
                                            } else {
                                                break;
                                            }
                                    }
                                }
                            }
                            arrayList.add(warrantPosition);
                        }
                    }
                }
            }
            boolean z = false;
            DataStore dataStore = this.pageCache;
            synchronized (dataStore.transactions) {
                // The list is emptied on every call before the new rows go in. A reply with no
                // rows, including an incomplete one, therefore leaves the list empty and still
                // raises the change below.
                if (dataStore.transactions.size() > 0) {
                    dataStore.transactions.clear();
                    z = true;
                }
                if (arrayList.size() > 0) {
                    Iterator<WarrantPosition> it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        WarrantPosition next3 = it3.next();
                        if (next3 != null) {
                            // The list was just cleared, so indexOf can only find a position added
                            // earlier in this same loop. A repeated row that is equal by
                            // WarrantPosition.equals is merged into that earlier entry instead of
                            // being added twice.
                            int indexOf = dataStore.transactions.indexOf(next3);
                            if (indexOf > -1 && indexOf < dataStore.transactions.size()) {
                                ((WarrantPosition) dataStore.transactions.get(indexOf)).mergeFrom(next3);
                            } else {
                                // Inserting at index 0 reverses the message order: rows A, B, C
                                // end up stored as C, B, A.
                                dataStore.transactions.add(0, next3);
                                z = true;
                            }
                        }
                    }
                }
            }
            // The notification is raised outside the lock, and only when something was cleared or
            // added. An empty reply into an already empty list raises nothing.
            if (z) {
                dataStore.notifyChange(QuoteField.EvnoTra);
            }
            // The status model is published on every accepted call, complete or not, so listeners
            // learn the request finished even when no rows came.
            BaseModel baseModel = new BaseModel(accountInfo.key, fixMessage.messageType, fixMessage.complete);
            baseModel.brokerCode = accountInfo.brokerCode;
            baseModel.branch = accountInfo.branch;
            baseModel.region = accountInfo.region;
            baseModel.subtitle = fixMessage.message;
            baseModel.note = fixMessage.reason;
            baseModel.empty = fixMessage.isEmpty();
            // A complete reply carries the server time; otherwise value is
            // StringUtils.emptyValue().
            baseModel.value = fixMessage.complete ? fixMessage.getServerTime(this.orderCache.passLength) : StringUtils.emptyValue();
            baseModel.sourceId = accountInfo.sourceId;
            this.sender.netService.publish(baseModel);
        }
    }

    /**
     * Applies ORDER rows to the store keyed by REF_SEQ_NUM; rows without that key are skipped. Has
     * the same null guard as handleRights.
     */
    public final void handleOrders(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            if (fixMessage.complete) {
                SessionQueue group = fixMessage.findGroup(GroupType.ORDER);
                if (group != null && group.hasItems()) {
                    ArrayList<Order2> arrayList = new ArrayList<>();
                    DataStore dataStore = this.pageCache;
                    Iterator<FixFieldStore> it = group.queue.iterator();
                    while (it.hasNext()) {
                        FixFieldStore next = it.next();
                        String string = next.getString(FieldId.REF_SEQ_NUM);
                        if (!StringUtils.isEmpty(string)) {
                            boolean hasOrder = dataStore.hasOrder(string, false, false);
                            // An order already in the store is fetched and changed in place. Only
                            // orders not yet held are collected for updateOrders.
                            Order2 order = hasOrder ? dataStore.getOrder(string, false, false, false) : new Order2(string);
                            Iterator<FieldId> it2 = next.entries.keySet().iterator();
                            while (it2.hasNext()) {
                                FieldId next2 = it2.next();
                                // LAST_TXN_TIME is kept out of this loop and applied only after
                                // setMarket below, so it is always the last field written to the
                                // order.
                                if (next2 != FieldId.LAST_TXN_TIME) {
                                    applyOrderField(next, next2, order);
                                }
                            }
                            Market marketOf = toMarketOf(order.exchange, order.stockCode);
                            Market market = Market.None;
                            // The route destination overrides the market only for order type "012"
                            // on the local market, and only when it resolves to a market other
                            // than None.
                            if (order.orderType == "012" && marketOf == Market.Local) {
                                market = toMarketOf(order.orderRouteDest, null);
                            }
                            if (market != Market.None) {
                                marketOf = market;
                            }
                            order.setMarket(marketOf);
                            applyOrderField(next, FieldId.LAST_TXN_TIME, order);
                            if (!hasOrder) {
                                arrayList.add(order);
                            }
                        }
                    }
                    // Called even with an empty list, for example when every row named an order
                    // already in the store.
                    dataStore.updateOrders(arrayList, false, false, false);
                }
            }
            BaseModel baseModel = new BaseModel(accountInfo.key, fixMessage.messageType, fixMessage.complete);
            baseModel.brokerCode = accountInfo.brokerCode;
            baseModel.branch = accountInfo.branch;
            baseModel.region = accountInfo.region;
            baseModel.subtitle = fixMessage.message;
            baseModel.note = fixMessage.reason;
            baseModel.empty = fixMessage.isEmpty();
            // For a complete reply, value is the name of the exchange entry held under
            // "SI_G2Trade".
            baseModel.value = fixMessage.complete ? this.orderCache.getExchange("SI_G2Trade").name : StringUtils.emptyValue();
            baseModel.sourceId = accountInfo.sourceId;
            this.sender.netService.publish(baseModel);
        }
    }

    /**
     * Publishes an ExtendedModel whose statusText comes only from the DEFAULT field store of a
     * complete message.
     */
    public final void handleDefaultInfo(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            ExtendedModel extendedModel = new ExtendedModel(accountInfo.key, fixMessage.messageType, fixMessage.complete);
            extendedModel.statusText = null;
            extendedModel.brokerCode = accountInfo.brokerCode;
            extendedModel.branch = accountInfo.branch;
            extendedModel.region = accountInfo.region;
            extendedModel.subtitle = fixMessage.message;
            extendedModel.note = fixMessage.reason;
            extendedModel.empty = fixMessage.isEmpty();
            extendedModel.sourceId = accountInfo.sourceId;
            if (fixMessage.complete) {
                FixFieldStore fieldStore = fixMessage.getFieldStore(GroupType.DEFAULT);
                if (fieldStore != null) {
                    Iterator<FieldId> it = fieldStore.entries.keySet().iterator();
                    while (it.hasNext()) {
                        FieldId next = it.next();
                        // The ordinal 306 depends on FieldId declaration order. statusText stays
                        // null unless the default field store carries that field.
                        if (next != FieldId.None && next.ordinal() == 306) {
                            extendedModel.statusText = fieldStore.getString(next);
                        }
                    }
                }
            }
            this.sender.netService.publish(extendedModel);
        }
    }

    public final void startProcessing() {
        // cachedResult must already hold an ArrayList. With its initial null the synchronized
        // statement throws NullPointerException, and any other type throws ClassCastException.
        // Each call resets the list to the same nine values in this order.
        synchronized ((ArrayList) this.cachedResult) {
            ((ArrayList) this.cachedResult).clear();
            ((ArrayList) this.cachedResult).add(Integer.valueOf(1));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(8));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(9));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(24));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(153));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(2113));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(2144));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(38));
            ((ArrayList) this.cachedResult).add(Integer.valueOf(1949));
        }
        Thread thread = this.worker;
        // A worker is started only when none exists or the previous one has terminated, so
        // repeated calls while it runs do not start a second thread.
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            this.worker = new QueueConsumerThread(this, "InfoProcessThread", 2);
            this.worker.start();
        }
    }

    /**
     * Loads spread-table codes and bands into equityType, used as a SettingsFactory. A null
     * message is ignored.
     */
    public final void handleSpreadTable(FixMessage fixMessage) {
        if (fixMessage == null) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        SessionQueue group = fixMessage.findGroup(GroupType.SPREADTABLE_INFO);
        // commit runs once after all rows, and only when the group has rows. A missing or empty
        // group changes nothing.
        if (group != null && group.hasItems()) {
            Iterator<FixFieldStore> it = group.queue.iterator();
            while (it.hasNext()) {
                FixFieldStore next = it.next();
                FieldId fieldId = FieldId.SPREAD_TABLE_CODE;
                // Codes are trimmed first, so codes that differ only in surrounding whitespace are
                // treated as one code.
                String trim = next.getString(fieldId).trim();
                if (!StringUtils.isEmpty(trim)) {
                    // Each distinct code is passed to addCode once per message, but every valid
                    // row for it still adds a spread band.
                    if (!arrayList.contains(trim)) {
                        ((SettingsFactory) this.equityType).addCode(trim);
                        arrayList.add(trim);
                    }
                    double aDouble = next.getDouble(FieldId.SPREAD_VALUE);
                    double aDouble2 = next.getDouble(FieldId.SPREAD_PRICE_FROM);
                    double aDouble3 = next.getDouble(FieldId.SPREAD_PRICE_TO);
                    // A band is kept only if the spread is positive, the lower bound is not
                    // negative, and the lower bound is strictly below the upper. Value 0.01 from 0
                    // to 10 passes; from 10 to 10 fails; value 0 fails.
                    if (aDouble > 0.0d && aDouble2 >= 0.0d && aDouble2 < aDouble3) {
                        ((SettingsFactory) this.equityType).addSpread(trim, aDouble, aDouble2, aDouble3);
                    }
                }
            }
            ((SettingsFactory) this.equityType).commit();
        }
    }

    public final void initConfig() {
        Contract contract = this.orderCache.currentContract;
    }

    /**
     * Collects holdings from all STOCK_HOLDING groups and hands them to pageCache along with the
     * account's sourceId.
     */
    public final void handleStockHolding2(FixMessage fixMessage, AccountInfo accountInfo) {
        if (fixMessage != null && (accountInfo instanceof AccountInfo)) {
            ArrayList<StockHolding> arrayList = new ArrayList<>();
            if (fixMessage.complete) {
                // Every STOCK_HOLDING group in the message is read, not only the first.
                Iterator<SessionQueue> it = fixMessage.getGroups(GroupType.STOCK_HOLDING).iterator();
                while (it.hasNext()) {
                    Iterator<FixFieldStore> it2 = it.next().queue.iterator();
                    while (it2.hasNext()) {
                        FixFieldStore next = it2.next();
                        String string = next.getString(FieldId.STOCK_CODE);
                        String string2 = next.getString(FieldId.CLIENT_ID);
                        // A missing exchange id becomes an empty string, so holdings are never
                        // built with a null exchange.
                        String nullToEmpty = nullToEmpty(next.getString(FieldId.EXCHANGE_ID));
                        if (!StringUtils.isEmpty(string2) && !StringUtils.isEmpty(string)) {
                            StockHolding stockHolding = new StockHolding(string2, string, nullToEmpty);
                            Iterator<FieldId> it3 = next.entries.keySet().iterator();
                            while (it3.hasNext()) {
                                applyHoldingField(next, it3.next(), stockHolding);
                            }
                            arrayList.add(stockHolding);
                        }
                    }
                }
            }
            String str = accountInfo.sourceId;
            // Also called for incomplete messages, then with an empty list. The third argument is
            // true only for StockHoldingAll messages.
            this.pageCache.updateStockHoldings(arrayList, str, fixMessage.messageType == MessageType.StockHoldingAll, false);
            BaseModel baseModel = new BaseModel(accountInfo.key, fixMessage.messageType, fixMessage.complete);
            baseModel.brokerCode = accountInfo.brokerCode;
            baseModel.branch = accountInfo.branch;
            baseModel.region = accountInfo.region;
            baseModel.subtitle = fixMessage.message;
            baseModel.note = fixMessage.reason;
            baseModel.empty = fixMessage.isEmpty();
            baseModel.value = fixMessage.complete ? fixMessage.getServerTime(this.orderCache.passLength) : StringUtils.emptyValue();
            baseModel.sourceId = str;
            this.sender.netService.publish(baseModel);
        }
    }

    /**
     * Copies one field into the account and raises the matching QuoteField only on change. Returns
     * without effect for a null account or FieldId.None.
     */
    public final void updateAccountField(FixFieldStore fixFieldStore, FieldId fieldId, Account account) {
        if (account == null || fieldId == FieldId.None) {
            return;
        }
        ModuleRegistry moduleRegistry = this.sender.uiManager;
        // Cases are FieldId ordinals, so they depend on the declaration order of FieldId. Unlisted
        // fields fall to default and are ignored.
        switch (fieldId.ordinal()) {
            // Two field ids share this branch and both write optionValue. If both are present,
            // whichever the store iterates later wins.
            case 113:
            case 150:
                double aDouble = fixFieldStore.getDouble(fieldId);
                // The comparison uses !=, so a NaN value always counts as changed and notifies on
                // every call.
                if (account.optionValue != aDouble) {
                    account.optionValue = aDouble;
                    account.notifyChange(QuoteField.AvailStockMarginValue);
                    return;
                }
                return;
            case 114:
                double aDouble2 = fixFieldStore.getDouble(fieldId);
                if (account.availableCash != aDouble2) {
                    account.availableCash = aDouble2;
                    account.notifyChange(QuoteField.BuyingPower);
                    return;
                }
                return;
            case 115:
                double aDouble3 = fixFieldStore.getDouble(fieldId);
                if (account.totalAssets != aDouble3) {
                    account.totalAssets = aDouble3;
                    account.notifyChange(QuoteField.AvailBalance);
                    return;
                }
                return;
            case 124:
                double aDouble4 = fixFieldStore.getDouble(fieldId);
                if (account.futuresValue != aDouble4) {
                    account.futuresValue = aDouble4;
                    account.notifyChange(QuoteField.MarginLimit);
                    return;
                }
                return;
            case 127:
                double aDouble5 = fixFieldStore.getDouble(fieldId);
                if (account.bondValue != aDouble5) {
                    account.bondValue = aDouble5;
                    account.notifyChange(QuoteField.AvailStockMarketValue);
                    return;
                }
                return;
            case 140:
                double aDouble6 = fixFieldStore.getDouble(fieldId);
                if (account.marginRatio != aDouble6) {
                    account.marginRatio = aDouble6;
                    account.notifyChange(QuoteField.BuyingPowerCNY);
                    return;
                }
                return;
            case 146:
                double aDouble7 = fixFieldStore.getDouble(fieldId);
                if (account.maintenanceRatio != aDouble7) {
                    account.maintenanceRatio = aDouble7;
                    account.notifyChange(QuoteField.BuyingPowerUSD);
                    return;
                }
                return;
            case 147:
                double aDouble8 = fixFieldStore.getDouble(fieldId);
                if (account.netAssets != aDouble8) {
                    account.netAssets = aDouble8;
                    account.notifyChange(QuoteField.BuyingPowerSGD);
                    return;
                }
                return;
            case 149:
                double aDouble9 = fixFieldStore.getDouble(fieldId);
                if (account.totalDebt != aDouble9) {
                    account.totalDebt = aDouble9;
                    account.notifyChange(QuoteField.WithdrawBalance);
                    return;
                }
                return;
            case 165:
                double aDouble10 = fixFieldStore.getDouble(fieldId);
                if (account.stockValue != aDouble10) {
                    account.stockValue = aDouble10;
                    account.notifyChange(QuoteField.MaxWithdrawBalance);
                    return;
                }
                return;
            case 193:
                String string = fixFieldStore.getString(fieldId);
                String str = account.debtRatio;
                // A null on either side counts as a change. A null incoming value therefore always
                // overwrites and notifies, even when the field was already null.
                if (str == null || string == null || !str.equals(string)) {
                    account.debtRatio = string;
                    account.notifyChange(QuoteField.DebtRatio);
                    return;
                }
                return;
            case 216:
                String string2 = fixFieldStore.getString(fieldId);
                String str2 = account.bankAccount;
                if (str2 == null || string2 == null || !str2.equals(string2)) {
                    account.bankAccount = string2;
                    account.notifyChange(QuoteField.EquityRatio);
                    return;
                }
                return;
            case 217:
                String string3 = fixFieldStore.getString(fieldId);
                String str3 = account.custodian;
                if (str3 == null || string3 == null || !str3.equals(string3)) {
                    account.custodian = string3;
                    account.notifyChange(QuoteField.AssetDebtRatio);
                    return;
                }
                return;
            case 218:
                double aDouble11 = fixFieldStore.getDouble(fieldId);
                if (account.yearlyPnl != aDouble11) {
                    account.yearlyPnl = aDouble11;
                    account.notifyChange(QuoteField.BankWithdrawableBalance);
                    return;
                }
                return;
            case 221:
                double aDouble12 = fixFieldStore.getDouble(fieldId);
                if (account.fundValue != aDouble12) {
                    account.fundValue = aDouble12;
                    account.notifyChange(QuoteField.MaxWithdrawBalanceBG);
                    return;
                }
                return;
            case 305:
                String string4 = fixFieldStore.getString(fieldId);
                String str4 = account.branchCode;
                if (str4 == null || string4 == null || !str4.equals(string4)) {
                    account.branchCode = string4;
                    account.notifyChange(QuoteField.MarginRatioRaw);
                    return;
                }
                return;
            case 330:
                // Fields 330 and 460 both feed dailyPnl. 330 is used only when the client type is
                // not OCS, and 460 only when it is, so each client type reads exactly one source.
                if (this.orderCache.clientType != AccountType2.OCS) {
                    double aDouble13 = fixFieldStore.getDouble(fieldId);
                    if (account.dailyPnl != aDouble13) {
                        account.dailyPnl = aDouble13;
                        account.notifyChange(QuoteField.ExtraCredit);
                        return;
                    }
                    return;
                }
                return;
            case 352:
                // weeklyPnl and monthlyPnl come from one pair of fields per loanMode: 352/353 for
                // mode 1, 464/461 for mode 2, and 478/479 for mode 3. Any other loanMode leaves
                // both untouched.
                if (moduleRegistry.loanMode == 1) {
                    double aDouble14 = fixFieldStore.getDouble(fieldId);
                    if (account.weeklyPnl != aDouble14) {
                        account.weeklyPnl = aDouble14;
                        account.notifyChange(QuoteField.RemainMarginLimit);
                        return;
                    }
                    return;
                }
                return;
            case 353:
                if (moduleRegistry.loanMode == 1) {
                    double aDouble15 = fixFieldStore.getDouble(fieldId);
                    if (account.monthlyPnl != aDouble15) {
                        account.monthlyPnl = aDouble15;
                        account.notifyChange(QuoteField.RemainCreditLimit);
                        return;
                    }
                    return;
                }
                return;
            case 409:
                double aDouble16 = fixFieldStore.getDouble(fieldId);
                if (account.buyingPower != aDouble16) {
                    account.buyingPower = aDouble16;
                    account.notifyChange(QuoteField.EquityBalance);
                    return;
                }
                return;
            case 410:
                double aDouble17 = fixFieldStore.getDouble(fieldId);
                if (account.sellingPower != aDouble17) {
                    account.sellingPower = aDouble17;
                    account.notifyChange(QuoteField.InitialMarginRequirement);
                    return;
                }
                return;
            case 412:
                double aDouble18 = fixFieldStore.getDouble(fieldId);
                if (account.riskRatio != aDouble18) {
                    account.riskRatio = aDouble18;
                    account.notifyChange(QuoteField.MarginCallAmount);
                    return;
                }
                return;
            case 426:
                double aDouble19 = fixFieldStore.getDouble(fieldId);
                if (account.debitInterest != aDouble19) {
                    account.debitInterest = aDouble19;
                    account.notifyChange(QuoteField.MaxDailyTranAmt);
                    return;
                }
                return;
            case 427:
                double aDouble20 = fixFieldStore.getDouble(fieldId);
                if (account.cashInterest != aDouble20) {
                    account.cashInterest = aDouble20;
                    account.notifyChange(QuoteField.MinDailyTranAmt);
                    return;
                }
                return;
            case 428:
                double aDouble21 = fixFieldStore.getDouble(fieldId);
                if (account.commission != aDouble21) {
                    account.commission = aDouble21;
                    account.notifyChange(QuoteField.UsedDailyTranAmt);
                    return;
                }
                return;
            case 447:
                double aDouble22 = fixFieldStore.getDouble(fieldId);
                if (account.initialMarginUsed != aDouble22) {
                    account.initialMarginUsed = aDouble22;
                    account.notifyChange(QuoteField.Equity);
                    return;
                }
                return;
            case 448:
                double aDouble23 = fixFieldStore.getDouble(fieldId);
                if (account.creditUsed != aDouble23) {
                    account.creditUsed = aDouble23;
                    account.notifyChange(QuoteField.MMR);
                    return;
                }
                return;
            case 450:
                double aDouble24 = fixFieldStore.getDouble(fieldId);
                if (account.maintMarginUsed != aDouble24) {
                    account.maintMarginUsed = aDouble24;
                    account.notifyChange(QuoteField.ExcessEquity);
                    return;
                }
                return;
            case 453:
                double aDouble25 = fixFieldStore.getDouble(fieldId);
                if (account.creditLimit != aDouble25) {
                    account.creditLimit = aDouble25;
                    account.notifyChange(QuoteField.MaxWithdrawableAmt);
                    return;
                }
                return;
            case 455:
                String string5 = fixFieldStore.getString(fieldId);
                String str5 = account.currency;
                if (str5 == null || string5 == null || !str5.equals(string5)) {
                    account.currency = string5;
                    account.notifyChange(QuoteField.MarginRatioHSC);
                    return;
                }
                return;
            case 460:
                if (this.orderCache.clientType == AccountType2.OCS) {
                    double aDouble26 = fixFieldStore.getDouble(fieldId);
                    if (account.dailyPnl != aDouble26) {
                        account.dailyPnl = aDouble26;
                        account.notifyChange(QuoteField.ExtraCredit);
                        return;
                    }
                    return;
                }
                return;
            case 461:
                if (moduleRegistry.loanMode == 2) {
                    double aDouble27 = fixFieldStore.getDouble(fieldId);
                    if (account.monthlyPnl != aDouble27) {
                        account.monthlyPnl = aDouble27;
                        account.notifyChange(QuoteField.RemainCreditLimit);
                        return;
                    }
                    return;
                }
                return;
            case 464:
                if (moduleRegistry.loanMode == 2) {
                    double aDouble28 = fixFieldStore.getDouble(fieldId);
                    if (account.weeklyPnl != aDouble28) {
                        account.weeklyPnl = aDouble28;
                        account.notifyChange(QuoteField.RemainMarginLimit);
                        return;
                    }
                    return;
                }
                return;
            case 478:
                if (moduleRegistry.loanMode == 3) {
                    double aDouble29 = fixFieldStore.getDouble(fieldId);
                    if (account.weeklyPnl != aDouble29) {
                        account.weeklyPnl = aDouble29;
                        account.notifyChange(QuoteField.RemainMarginLimit);
                        return;
                    }
                    return;
                }
                return;
            case 479:
                if (moduleRegistry.loanMode == 3) {
                    double aDouble30 = fixFieldStore.getDouble(fieldId);
                    if (account.monthlyPnl != aDouble30) {
                        account.monthlyPnl = aDouble30;
                        account.notifyChange(QuoteField.RemainCreditLimit);
                        return;
                    }
                    return;
                }
                return;
            case 485:
                double aDouble31 = fixFieldStore.getDouble(fieldId);
                if (account.tax != aDouble31) {
                    account.tax = aDouble31;
                    account.notifyChange(QuoteField.EstCIAAmt);
                    return;
                }
                return;
            case 486:
                double aDouble32 = fixFieldStore.getDouble(fieldId);
                if (account.feeTotal != aDouble32) {
                    account.feeTotal = aDouble32;
                    account.notifyChange(QuoteField.EstCIAFee);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
