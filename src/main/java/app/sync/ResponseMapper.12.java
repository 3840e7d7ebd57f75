package app.sync;
import java.util.ArrayList;
import java.util.List;

import app.model.PriceBar;
import app.model.OrderEvent;
import app.model2.TradeRecord;
import app.model2.AccountLink;
import app.model2.Account;
import app.model2.Client;
import app.model2.Position;
import app.account.AccountInfo;
import app.account.MarginAccountInfo;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.SessionQueue;
import app.locale.Language;
import app.resources.AppBaseDelegate;
import app.store.DataStore;
import app.text.ChineseConverter;
import app.types.AccountType;
import app.types.LinkupType;
import app.types.QuoteField;
import app.util.StringUtils;

/**
 * ResponseMapper
 * Maps trading responses to the account data models and publishes them.
 */
public final class ResponseMapper extends DataProvider {

    public final int index;

    /**
     * This holds the worker Thread or null, and setWorkerRunning casts it to Thread. Storing any
     * other type here makes that cast throw.
     */
    public Object cachedResult = null;  // worker thread

    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.instance;

    public final void pushStockAccount(FixMessage sourceMsg, AccountInfo account) {
        // If either argument is null, nothing is posted at all.
        if (sourceMsg == null || account == null) return;

        final String accNo = account.accountNo;

        PriceBar event = new PriceBar(account.id, sourceMsg.type, sourceMsg.accountSync);
        event.exchange = account.marketId;
        event.assetClass = account.assetClass;
        event.securityType = account.securityType;
        event.subtitle = sourceMsg.message;
        event.note = sourceMsg.reason;
        event.empty = sourceMsg.isEmpty();
        event.code = accNo;
        if (account instanceof MarginAccountInfo)
            event.title = ((MarginAccountInfo) account).marketName;

        // Balance fields are filled only on a sync with a non-empty account number. Otherwise the
        // event still goes out carrying only the header fields.
        if (sourceMsg.accountSync && !StringUtils.isEmpty(accNo)) {
            final FixFieldStore item = sourceMsg.getFieldStore(GroupType.DEFAULT);

            if (item != null) {
                Client client = store.getClient(accNo, true);

                for (final FieldId k : item.entries.keySet()) {
                    // Text fields are applied only when a client was returned for the account
                    // number.
                    if (client != null && k != FieldId.None) {
                        // FieldId ordinals
                        switch (k.ordinal()) {
                            case 300:
                                client.setText(Language.Vietnamese,
                                        item.getText(k));
                                break;

                            case 298:
                                client.setText(Language.English,
                                        item.getText(k));
                                break;
                        }
                    }
                }

                final String ratio1 = item.getString(FieldId.DEBT_RATIO);
                final String ratio2 = item.getString(FieldId.DEBT_RATIO_2);
                // A non-empty DEBT_RATIO_2 wins over DEBT_RATIO. For example, "1.5" and "" give
                // "1.5", while "1.5" and "2.0" give "2.0".
                event.symbol = StringUtils.isEmpty(ratio2) ? ratio1 : ratio2;
                item.getString(FieldId.FW_MMR1);
                item.getString(FieldId.EQUITY_RATIO);
                item.getString(FieldId.EQUITY_RATIO_2);
                event.name = item.getString(FieldId.MMR1);
                event.volume = item.getDouble(FieldId.FW_EE);
                event.open = item.getDouble(FieldId.BUYING_POWER);
                event.high = item.getDouble(FieldId.BUYING_POWER_CNY);
                event.low = item.getDouble(FieldId.AVAIL_BALANCE);
                event.close = item.getDouble(FieldId.MAX_WITHDRAW_BALANCE);
                item.getDouble(FieldId.MAX_WITHDRAW_AMT);
                item.getDouble(FieldId.WITHDRAW_BALANCE);
                // Long.MIN_VALUE is passed as the fallback, which cannot be confused with a real
                // zero.
                event.timestamp = item.getLong(FieldId.ORDER_QTY, Long.MIN_VALUE);
            }
        }

        // The event is posted whether or not the fields above were filled.
        sender.netService.post(event);
    }

    public final void pushStockSummary(FixMessage sourceMsg, AccountInfo account) {
        if (sourceMsg == null) return;

        // The parameter is already typed AccountInfo, so this test only rejects null. A null
        // account returns silently and posts nothing.
        if (account instanceof AccountInfo) {
            OrderEvent event = new OrderEvent(account.id, sourceMsg.type, sourceMsg.accountSync);
            event.assetClass = account.assetClass;
            event.securityType = account.securityType;
            event.exchange = account.marketId;
            event.subtitle = sourceMsg.message;
            event.note = sourceMsg.reason;
            event.empty = sourceMsg.isEmpty();
            event.code = account.accountNo;
            event.netProfit = account.netProfit;
            event.profitRate = account.profitRate;

            // updateTime is left unset on non-sync messages.
            if (sourceMsg.accountSync)
                event.updateTime = sourceMsg.getServerTime(config.passLength);

            sender.netService.post(event);
        }
    }

    public final void pushCurrencyAccount(FixMessage sourceMsg, AccountInfo account) {
        if (sourceMsg == null) return;

        // The parameter is already typed AccountInfo, so this test only rejects null.
        if (account instanceof AccountInfo) {
            final String accNo = account.accountNo;

            if (sourceMsg.accountSync && !StringUtils.isEmpty(accNo)) {
                final DataStore dataStore = store;
                Account portfolio = dataStore.getPortfolio(AccountType.Equity, accNo, true);

                // The portfolio currency is forced to "HKD" on every sync. Listeners are notified
                // only when the stored value actually differs.
                if (portfolio.currency == null || !portfolio.currency.equals("HKD")) {
                    portfolio.currency = "HKD";
                    portfolio.notifyChange(QuoteField.Currency);
                }

                FixFieldStore group = sourceMsg.getFieldStore(GroupType.DEFAULT);

                if (group != null) {
                    for (final FieldId fieldId : group.entries.keySet()) {
                        // Every field in the default group is offered to updateAccountField,
                        // including None.
                        updateAccountField(group, fieldId, portfolio);
                    }
                }

                // Each CASH_HOLDING row with a non-empty CURRENCY maps to a position keyed by that
                // currency.
                final SessionQueue repeating = sourceMsg.findGroup(GroupType.CASH_HOLDING);
                List<String> last = new ArrayList<>();

                if (repeating != null) {
                    for (final FixFieldStore f : repeating.items) {
                        final String symbol = f.getString(FieldId.CURRENCY);

                        if (!StringUtils.isEmpty(symbol)) {
                            // A VND row also updates the portfolio itself through
                            // updateAccountField, in addition to its position.
                            final boolean isVnd = symbol.equals("VND");
                            Position position =
                                    portfolio.getPosition(symbol, true);

                            for (final FieldId fieldId : f.entries.keySet()) {
                                // Each case writes a field only when the value differs, so
                                // listeners hear about real changes only.
                                if (position != null && fieldId != FieldId.None)
                                    // FieldId ordinals
                                    switch (fieldId.ordinal()) {
                                        case 100: {
                                            final double rate = f.getDouble(fieldId);

                                            if (position.exchangeRate != rate) {
                                                position.exchangeRate = rate;
                                                position.notifyChange(QuoteField.ExchgRate);
                                            }

                                            break;
                                        }

                                        case 127: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availStockMarketValue != value) {
                                                position.availStockMarketValue = value;
                                                position.notifyChange(QuoteField.AvailStockMarketValue);
                                            }

                                            break;
                                        }

                                        case 458: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availStockMarginValueDelay != value) {
                                                position.availStockMarginValueDelay = value;
                                                position.notifyChange(QuoteField.AvailStockMarginValueDelay);
                                            }

                                            break;
                                        }

                                        case 492: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availBalance != value) {
                                                position.availBalance = value;
                                                position.notifyChange(QuoteField.AvailBalance);
                                            }

                                            break;
                                        }

                                        case 115: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.availCashBalance != value) {
                                                position.availCashBalance = value;
                                                position.notifyChange(QuoteField.AvailCashBalance);
                                            }

                                            break;
                                        }

                                        case 130: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.buySellConsideration != value) {
                                                position.buySellConsideration = value;
                                                position.notifyChange(QuoteField.BuySellConsideration);
                                            }

                                            break;
                                        }

                                        case 113: {
                                            position.setBeginBalance(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 112: {
                                            position.setBuyBalance(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 114: {
                                            position.setSellBalance(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 523: {
                                            position.setCashIncome(f.getDouble(fieldId));
                                            break;
                                        }

                                        case 116: {
                                            // The sign is flipped on storage: an incoming 250.0 is
                                            // kept as -250.0.
                                            final double value = f.getDouble(fieldId) * -1.0;

                                            if (position.cashOnHold != value) {
                                                position.cashOnHold = value;
                                                position.notifyChange(QuoteField.CashOnHold);
                                            }

                                            break;
                                        }

                                        case 129: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.unsettledCash != value) {
                                                position.unsettledCash = value;
                                                position.notifyChange(QuoteField.UnsettledCash);
                                            }

                                            break;
                                        }

                                        case 122: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.accruedInterest != value) {
                                                position.accruedInterest = value;
                                                position.notifyChange(QuoteField.AccruedInterest);
                                            }

                                            break;
                                        }

                                        case 121: {
                                            final double value = f.getDouble(fieldId);

                                            if (position.unclearingCheque != value) {
                                                position.unclearingCheque = value;
                                                position.notifyChange(QuoteField.UnclearingCheque);
                                            }

                                            break;
                                        }
                                    }

                                if (isVnd)
                                    updateAccountField(f, fieldId, portfolio);
                            }

                            // Currencies are collected in message order. Rows with an empty
                            // currency are skipped, and a currency repeated in the message appears
                            // twice.
                            last.add(symbol);
                        }
                    }
                }

                portfolio.setCurrencyList(last);
                // After the message's list is applied, the portfolio currency is appended if it is
                // missing. For example, holdings in USD and VND with currency HKD give USD, VND,
                // HKD.
                if (!portfolio.currencies.contains(portfolio.currency)) {
                    final String currency = portfolio.currency;
                    boolean added;

                    synchronized (portfolio.currencies) {
                        portfolio.currencies.size();
                        // The check is repeated under the lock because the first test ran
                        // unlocked. An empty currency is never added.
                        if (!StringUtils.isEmpty(currency) && !portfolio.currencies.contains(currency)) {
                            portfolio.currencies.add(currency);
                            added = true;
                        } else {
                            added = false;
                        }
                    }

                    // The notification is sent after the lock is released.
                    if (added)
                        portfolio.notifyChange(QuoteField.CurrencyList);
                }
            }


            // The TradeRecord is posted on every call with a non-null message and account,
            // including non-sync calls and calls with an empty account number.
            TradeRecord event = new TradeRecord(account.id, sourceMsg.type, sourceMsg.accountSync);
            event.assetClass = account.assetClass;
            event.securityType = account.securityType;
            event.exchange = account.marketId;
            event.subtitle = sourceMsg.message;
            event.note = sourceMsg.reason;
            event.empty = sourceMsg.isEmpty();
            event.code = account.accountNo;
            // On sync, the time comes from the config exchange entry named here; otherwise it is
            // the empty value.
            event.updateTime = sourceMsg.accountSync ? config.getExchange("SI_G2Trade").updateTime : StringUtils.emptyValue();
            sender.netService.post(event);
        }
    }

    /**
     * Passing true starts a worker only when none is recorded, so repeated calls do not stack
     * threads. Passing false interrupts the recorded thread and forgets it. Interrupt does not
     * wait for the thread to end, so an immediate restart can overlap with the old thread while it
     * finishes.
     */
    public final void setWorkerRunning(boolean state) {
        final int opcode = 9;

        if (state) {
            if (((Thread) cachedResult) == null) {
                final Thread t = new Thread(new androidx.activity.k_2(opcode, this));
                this.cachedResult = t;
                t.start();
            }
        } else {
            final Thread t = (Thread) cachedResult;
            if (t != null) {
                t.interrupt();
                this.cachedResult = null;
            }
        }
    }

    public final void pushCashStatements(FixMessage sourceMsg, AccountInfo account) {
        if (sourceMsg == null) return;

        // The parameter is already typed AccountInfo, so this test only rejects null.
        if (account instanceof AccountInfo) {
            final List<AccountLink> list = new ArrayList<>();
            int count = 0;

            if (sourceMsg.accountSync) {
                SessionQueue repeating = sourceMsg.findGroup(GroupType.CASH_STATEMENT);

                if (repeating != null && repeating.hasItems()) {
                    for (final FixFieldStore item : repeating.items) {
                        final String id = item.getString(FieldId.REF_ID);
                        final long seq = item.getLong(FieldId.SEQ_ID, Long.MIN_VALUE);

                        // -- create new record
                        if (!StringUtils.isEmpty(id)) {
                            AccountLink record = new AccountLink(id, seq);

                            for (final FieldId fieldId : item.entries.keySet()) {
                                if (fieldId == FieldId.None)
                                    continue;

                                // FieldId ordinals
                                switch (fieldId.ordinal()) {

                                    case 50: {
                                        record.setPageNo(item.getString(fieldId));
                                        break;
                                    }

                                    case 423: {
                                        int productCode = toProductCode(item.getString(fieldId));

                                        if (record.trType != productCode) {
                                            record.trType = productCode;
                                            record.notifyChange(QuoteField.TrType);
                                        }

                                        break;
                                    }

                                    case 472: {
                                        LinkupType type = toCashType(item.getString(fieldId));

                                        if (record.lkType != type) {
                                            record.lkType = type;
                                            record.notifyChange(QuoteField.LkType);
                                        }

                                        break;
                                    }

                                    case 5: {
                                        final String symbol = item.getString(fieldId);

                                        // A null on either side always counts as a change. An
                                        // incoming null is stored, and listeners are notified.
                                        if (record.currency == null || symbol == null || !record.currency.equals(symbol)) {
                                            record.currency = symbol;
                                            record.notifyChange(QuoteField.Currency);
                                        }

                                        break;
                                    }

                                    case 174: {
                                        final double value = item.getDouble(fieldId);

                                        if (record.deposit != value) {
                                            record.deposit = value;
                                            record.notifyChange(QuoteField.Deposit);
                                        }

                                        break;
                                    }

                                    case 175: {
                                        final double value = item.getDouble(fieldId);

                                        if (record.withdraw != value) {
                                            record.withdraw = value;
                                            record.notifyChange(QuoteField.Withdraw);
                                        }

                                        break;
                                    }

                                    case 192: {
                                        // Timestamps use an 8-digit date, a dash, then a 6-digit
                                        // time.
                                        record.setResultTime(item.getDate(fieldId, "yyyyMMdd-HHmmss", config.passLength));
                                        break;
                                    }

                                    case 94: {
                                        record.setRequestTime(item.getDate(fieldId, "yyyyMMdd-HHmmss", config.passLength));
                                        break;
                                    }

                                    case 328: {
                                        record.setText(Language.English, item.getText(fieldId));
                                        break;
                                    }

                                    case 471: {
                                        final String title = item.getText(fieldId);
                                        record.setText(Language.TraditionalChinese, title);
                                        // The Traditional Chinese text is stored as given, and the
                                        // Simplified Chinese text is derived from it.
                                        record.setText(Language.SimplifiedChinese, ChineseConverter.toSimplified(title));
                                        break;
                                    }
                                }
                            }

                            list.add(record);
                        }
                    }

                    // mark records whose related record is also in this batch
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).hasRelated) {
                            // The lookup probe carries seq 0, so it finds the related record only
                            // if AccountLink equality ignores seq.
                            final int index = list.indexOf(new AccountLink(list.get(i).relatedRefId, 0L));

                            if (index > -1 && index < list.size())
                                list.get(i).relatedFound = true;
                        }
                    }
                }

                final DataStore dataStore = store;
                // The store is emptied on every sync, even when the message has no statement
                // group, so a sync without statements leaves no records. Clearing a non-empty
                // store counts as a change, so listeners are told even if nothing is added back.
                synchronized (dataStore.records) {
                    if (dataStore.records.size() > 0) {
                        dataStore.records.clear();
                        ++count;
                    }

                    if (list.size() > 0) {
                        for (final AccountLink v : list) {
                            // Only records with a non-null, valid status reach the store; the rest
                            // are dropped.
                            if (v != null && v.status != null && v.status.isValid()) {
                                // Because the list was just cleared, a match here can only be an
                                // earlier record with the same identity in this same batch. That
                                // earlier record is updated in place instead of being stored
                                // twice.
                                int index = dataStore.records.indexOf(v);

                                if (index > -1 && index < dataStore.records.size()) {
                                    dataStore.records.get(index).update(v);
                                } else {
                                    dataStore.records.add(v);
                                    ++count;
                                }
                            }
                        }
                    }
                }

                // Listeners are notified outside the lock. For example, an empty store plus no
                // valid records leaves count at 0 and sends no notification.
                if (count > 0)
                    dataStore.notifyChange(QuoteField.CashStatements);
            }


            TradeRecord event = new TradeRecord(account.id, sourceMsg.type, sourceMsg.accountSync);
            event.assetClass = account.assetClass;
            event.securityType = account.securityType;
            event.exchange = account.marketId;
            event.subtitle = sourceMsg.message;
            event.note = sourceMsg.reason;
            event.empty = sourceMsg.isEmpty();
            // On sync, the time comes from the message itself; otherwise it is the empty value.
            event.updateTime = sourceMsg.accountSync ? sourceMsg.getLastUpdateTime(config.passLength) : StringUtils.emptyValue();
            event.code = account.accountNo;
            sender.netService.post(event);
        }
    }

}
