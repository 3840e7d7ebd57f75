package app.sync;

import app.enums.AccountType;
import app.enums.QuoteField;
import app.enums.Side;
import app.event.FundOrderEvent;
import app.event.MovementEvent;
import app.event.RefSeqEvent;
import app.event.ResponseEvent;
import app.fix.FieldGroup;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.i18n.Language;
import app.locale.LocalizedText;
import app.log.Log2;
import app.model2.Account;
import app.model2.BankAccount;
import app.model2.Fund;
import app.model2.FundOrder;
import app.quote.WatchList;
import app.request.AccountInfo;
import app.request.PasswordRequest;
import app.request.UserRequest;
import app.resources.AppBaseDelegate;
import app.storage.CredentialStore;
import app.storage.WatchListStore;
import app.store.DataStore;
import app.store.UserSession;
import app.text.ChineseConverter;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/** Maps server responses to data-store updates and dispatched events. */
public final class ResponseMapper extends DataProvider {
    public final int blotterCount;
    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.instance;
    public final Object equityType = AccountType.Equity;
    public Object watchListStore = null;

    /**
     * Applies one server message. A null message is ignored. Otherwise the type is taken from the
     * pending request when it is Unknown, the message is dispatched by type ordinal, the latency
     * is logged and the pending request is removed. messageType must be non-null, because its
     * ordinal is read unconditionally.
     */
    public final void processResponse(FixMessage message) {
        if (message == null) {
            return;
        }
        int senderId = message.senderId;
        UserSession userSession = session;
        // Every pending request is read back as AccountInfo, and the cast throws
        // ClassCastException for any other stored type. Requests kept in the session must
        // therefore be AccountInfo or a subtype. A null request passes the cast and is handled
        // case by case.
        AccountInfo request = (AccountInfo) userSession.getRequest(senderId);
        // A message whose type was left as Unknown takes the type of the request it answers, so it
        // reaches the same case as that request. This must happen before the ordinal is read
        // below. With no pending request, the type stays Unknown.
        if (request != null && message.messageType.equals(MessageType.Unknown)) {
            message.messageType = request.messageType;
        }
        // Runs before dispatch and for every message type. An ORE668 error code, compared
        // case-insensitively, clears the session's trade PIN even when no case below handles the
        // message.
        if (!StringUtils.isEmpty(message.errorCode) && message.errorCode.equalsIgnoreCase("ORE668")) {
            userSession.tradePin = null;
        }
        int ordinal = message.messageType.ordinal();
        Language simplified = Language.SimplifiedChinese;
        Language traditional = Language.TraditionalChinese;
        Language english = Language.English;
        DataStore store = dataStore;
        // The switch keys on MessageType.ordinal(), so dispatch depends on the enum's declaration
        // order. Inserting or reordering a MessageType constant reroutes every case below without
        // any compile error. Ordinals with no case, such as 3 or 42, fall to default and do
        // nothing, but the pending request is still removed afterwards.
        switch (ordinal) {
            case 2:
                handleType2(message, request);
                break;
            case 4:
                handleType4(message, request);
                break;
            case 5:
                handleType5(message, request);
                break;
            case 7:
                handleType7(message, request);
                break;
            case 8:
                handleType8(message, request);
                break;
            case 11:
                handleType11(message);
                break;
            case 12:
                handleType12(message);
                break;
            case 14:
                {
                    if (!(request instanceof PasswordRequest)) {
                        break;
                    }
                    PasswordRequest passwordRequest = (PasswordRequest) request;
                    // Only a successful change of the logged-in user's own password touches the
                    // session. A change for another targetUserId only produces the event. Both the
                    // current password and the saved password take the new value.
                    if (message.success && !StringUtils.isEmpty(passwordRequest.targetUserId)
                            && passwordRequest.targetUserId.equals(userSession.userId)) {
                        userSession.password = userSession.savedPassword = passwordRequest.newPassword;
                        // IsSetPassword is notified only on the first transition to set, so later
                        // password changes do not notify it again.
                        if (!userSession.passwordSet) {
                            userSession.passwordSet = true;
                            userSession.notifyChanged(QuoteField.IsSetPassword);
                        }
                        // In login mode 2 the stored login password is replaced too, but only when
                        // the target is the login user, which is compared separately from userId.
                        if (settings.loginMode == 2 && passwordRequest.targetUserId.equals(userSession.loginUserId)) {
                            userSession.loginPassword = passwordRequest.newPassword;
                        }
                        // Credentials are saved only inside the success branch, so a failed change
                        // leaves the stored credentials as they were.
                        CredentialStore.save();
                    }
                    // The event is posted whether or not the change succeeded. For failures it
                    // carries the server's error code and text.
                    ResponseEvent event = new ResponseEvent(passwordRequest.requestId, message.messageType, message.success);
                    event.userId = passwordRequest.userId;
                    event.localId = passwordRequest.localId;
                    event.parentId = passwordRequest.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    sender.eventBus.post(event);
                    break;
                }
            case 15:
                {
                    if (!(request instanceof PasswordRequest)) {
                        break;
                    }
                    // Only the request fields shared through UserRequest are read. No session
                    // state changes here; only the event is posted.
                    UserRequest userRequest = (PasswordRequest) request;
                    ResponseEvent event = new ResponseEvent(userRequest.requestId, message.messageType, message.success);
                    event.userId = userRequest.userId;
                    event.localId = userRequest.localId;
                    event.parentId = userRequest.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    sender.eventBus.post(event);
                    break;
                }
            case 16:
                {
                    if (!(request instanceof PasswordRequest)) {
                        break;
                    }
                    PasswordRequest passwordRequest = (PasswordRequest) request;
                    if (message.success && !StringUtils.isEmpty(passwordRequest.targetUserId)
                            && passwordRequest.targetUserId.equals(userSession.userId)) {
                        // The new trade PIN is kept in the session only; unlike the password case
                        // above, CredentialStore is not saved here.
                        userSession.tradePin = passwordRequest.newPassword;
                        // IsSetTradePIN is notified only on the first transition to set.
                        if (!userSession.tradePinSet) {
                            userSession.tradePinSet = true;
                            userSession.notifyChanged(QuoteField.IsSetTradePIN);
                        }
                    }
                    ResponseEvent event = new ResponseEvent(passwordRequest.requestId, message.messageType, message.success);
                    event.userId = passwordRequest.userId;
                    event.localId = passwordRequest.localId;
                    event.parentId = passwordRequest.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    sender.eventBus.post(event);
                    break;
                }
            case 20:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                    if (defaultStore != null && defaultStore.hasFields()) {
                        // Every field of the DEFAULT store goes through applyField regardless of
                        // message.success, and the event is posted in either case.
                        for (FieldId field : (Set<FieldId>) defaultStore.fields.keySet()) {
                            applyField(defaultStore, field);
                        }
                    }
                    ResponseEvent event = new ResponseEvent(request.requestId, message.messageType, message.success);
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    event.accountId = request.accountId;
                    sender.eventBus.post(event);
                    break;
                }
            case 21:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                    if (defaultStore != null && defaultStore.hasFields()) {
                        // Same handling as the previous case: all DEFAULT fields are applied, then
                        // the event is posted.
                        for (FieldId field : (Set<FieldId>) defaultStore.fields.keySet()) {
                            applyField(defaultStore, field);
                        }
                    }
                    ResponseEvent event = new ResponseEvent(request.requestId, message.messageType, message.success);
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    event.accountId = request.accountId;
                    sender.eventBus.post(event);
                    break;
                }
            case 23:
                handleType23(message, request);
                break;
            case 24:
                handleType24(message);
                break;
            case 25:
                handleType25(message);
                break;
            case 26:
                Log2.debug("G2DataMgr", "process_SM_ORDER_BOOK_COMPLETE");
                break;
            case 27:
                handleType27(message);
                break;
            case 28:
                handleType28(message);
                break;
            case 29:
                handleType29(message, request);
                break;
            case 30:
                handleType30(message, request);
                break;
            case 31:
                handleType31(message, request);
                break;
            case 32:
                handleType32(message, request);
                break;
            case 33:
                handleType33(message, request);
                break;
            case 34:
                handleType34(message, request);
                break;
            case 35:
                handleType35(message, request);
                break;
            // Ordinals 36 and 37 share one handler.
            case 36:
            case 37:
                handleType36(message, request);
                break;
            case 38:
                handleType38(message, request);
                break;
            case 39:
                handleType39(message);
                break;
            case 40:
                {
                    if (request == null) {
                        break;
                    }
                    FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                    if (defaultStore != null) {
                        FieldId infoTypeField = FieldId.INFO_TYPE;
                        if (defaultStore.has(infoTypeField)) {
                            String infoType = defaultStore.getString(infoTypeField);
                            // Nothing is applied unless the reply succeeded and reports INFO_TYPE
                            // "WATCHLIST". A missing DEFAULT store or a missing INFO_TYPE field
                            // also leaves everything unchanged.
                            if (!infoType.equals("WATCHLIST") || !message.success) {
                                break;
                            }
                            FixFieldStore watchListFields = message.getStore(GroupType.CLIENT_WATCHLIST);
                            if (watchListFields != null && watchListFields.hasFields()) {
                                // Symbols are gathered in a separate list first, so the stored
                                // list receives them in a single setItems call.
                                WatchList watchList = new WatchList("TEMP", 4);
                                for (FieldId field : (Set<FieldId>) watchListFields.fields.keySet()) {
                                    // Field ordinals are compared as raw numbers here and in the
                                    // bank-account, fund and fund-order cases below, so they also
                                    // depend on FieldId's declaration order. Only the field with
                                    // ordinal 422 is parsed, and every other field in the
                                    // watch-list store is skipped.
                                    if (field == FieldId.None || field.ordinal() != 422) {
                                        continue;
                                    }
                                    // Entries are separated by "~", each holding two parts joined by "^".
                                    String[] entries = watchListFields.getString(field).split("~");
                                    if (entries != null && entries.length > 0) {
                                        for (String entry : entries) {
                                            // String.split takes a regular expression, and "^"
                                            // alone is the start-of-input anchor, which would not
                                            // split anything; quoting makes it a literal caret.
                                            // "~" needs no quoting. Example: "A^B~C^D" yields the
                                            // entries "A^B" and "C^D", so items "B" and "D" are
                                            // added.
                                            String[] parts = entry.split(Pattern.quote("^"));
                                            // An entry without exactly one caret, such as "A" or
                                            // "A^B^C", is skipped without error. Only the second
                                            // part is stored in the list; the first part is only
                                            // passed to lookupSymbol.
                                            if (parts != null && parts.length == 2) {
                                                ChineseConverter.lookupSymbol(0, parts[0], false);
                                                watchList.add(parts[1]);
                                            }
                                        }
                                    }
                                }
                                ((WatchListStore) watchListStore).getWatchList("1", 4, true).setItems(watchList.items, false);
                            }
                        }
                    }
                    break;
                }
            case 41:
                {
                    boolean isAccountInfo = request instanceof AccountInfo;
                    // Only AccountInfo requests whose reply has a DEFAULT store get here. An empty
                    // or missing infoType counts as not WATCHLIST, so no event is posted.
                    if (!isAccountInfo || message.getStore(GroupType.DEFAULT) == null) {
                        break;
                    }
                    String infoType;
                    if (StringUtils.isEmpty(request.infoType)) {
                        infoType = "";
                    } else {
                        infoType = request.infoType;
                    }
                    if (!infoType.equals("WATCHLIST") || !isAccountInfo) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.requestId, message.success);
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    event.accountId = request.accountId;
                    sender.eventBus.post(event);
                    break;
                }
            case 43:
                handleType43(message, request);
                break;
            case 44:
                handleType44(message, request);
                break;
            case 45:
                handleType45(message, request);
                break;
            case 47:
                handleType47(message, request);
                break;
            case 48:
                handleType48(message, request);
                break;
            case 49:
                handleType49(message, request);
                break;
            case 50:
                handleType50(message, request);
                break;
            case 56:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.requestId, message.messageType, message.success);
                    event.accountId = request.accountId;
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.referenceNo = request.referenceNo;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    // On failure the event carries StringUtils.defaultDate() instead of the
                    // message time.
                    event.time = message.success ? message.getTime(userSession.timeZone) : StringUtils.defaultDate();
                    if (message.success) {
                        FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                        // Account fields are applied only when the reply succeeded, has a DEFAULT
                        // store and the request has a non-empty accountId. The account is always
                        // looked up as the Equity type.
                        if (defaultStore != null && !StringUtils.isEmpty(request.accountId)) {
                            String accountId = request.accountId;
                            Account account = store.getAccount(AccountType.Equity, accountId, true);
                            for (FieldId field : (Set<FieldId>) defaultStore.fields.keySet()) {
                                applyAccountField(defaultStore, field, account);
                            }
                        }
                    }
                    sender.eventBus.post(event);
                    break;
                }
            case 57:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.requestId, message.messageType, message.success);
                    event.accountId = request.accountId;
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    event.time = message.success ? message.getTime(userSession.timeZone) : StringUtils.defaultDate();
                    ArrayList<BankAccount> bankAccounts = new ArrayList<>();
                    if (message.success) {
                        FieldGroup accountGroup = message.getGroup(GroupType.BANK_ACCOUNT_CT);
                        if (accountGroup != null && accountGroup.hasStores()) {
                            for (FixFieldStore accountFields : (ArrayList<FixFieldStore>) accountGroup.stores) {
                                String clientId = accountFields.getString(FieldId.CLIENT_ID);
                                String bankInterfaceId = accountFields.getString(FieldId.BANK_INTERFACE_ID);
                                // A bank-account entry missing CLIENT_ID or BANK_INTERFACE_ID is
                                // dropped. Among its fields, only ordinals 237, 239, 431 and 435
                                // are copied: names are read through getText, and the account
                                // number through getString.
                                if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(bankInterfaceId)) {
                                    BankAccount bankAccount = new BankAccount(clientId, bankInterfaceId);
                                    for (FieldId field : (Set<FieldId>) accountFields.fields.keySet()) {
                                        if (field == FieldId.None) {
                                            continue;
                                        }
                                        int fieldOrdinal = field.ordinal();
                                        if (fieldOrdinal != 237) {
                                            if (fieldOrdinal != 239) {
                                                if (fieldOrdinal != 431) {
                                                    if (fieldOrdinal != 435) {
                                                        continue;
                                                    }
                                                    bankAccount.setAccountNumber(accountFields.getString(field));
                                                    continue;
                                                }
                                                bankAccount.setBranchName(accountFields.getText(field));
                                                continue;
                                            }
                                            bankAccount.setAccountName(accountFields.getText(field));
                                            continue;
                                        }
                                        bankAccount.setBankName(accountFields.getText(field));
                                    }
                                    bankAccounts.add(bankAccount);
                                }
                            }
                        }
                        // On success the stored bank accounts are replaced with the new list, even
                        // when it is empty. A failed reply leaves them unchanged.
                        store.setBankAccounts(bankAccounts);
                    }
                    sender.eventBus.post(event);
                    break;
                }
            case 58:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    // Movement replies post a MovementEvent. Its id and time are filled only on
                    // success with a DEFAULT store.
                    MovementEvent event = new MovementEvent(request.requestId, message.messageType, message.success);
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    event.accountId = request.accountId;
                    if (message.success) {
                        FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                        if (defaultStore != null) {
                            for (FieldId field : (Set<FieldId>) defaultStore.fields.keySet()) {
                                event.movementId = defaultStore.getString(FieldId.MOVEMENT_ID);
                                // The creation time must include milliseconds to match this
                                // pattern, and it is read in the session's time zone.
                                event.time = defaultStore.getDate(FieldId.CREATE_TIME, "yyyy-MM-dd HH:mm:ss.SSS", userSession.timeZone);
                            }
                        }
                    }
                    sender.eventBus.post(event);
                    break;
                }
            case 60:
                handleType60(message, request);
                break;
            case 61:
                handleType61(message, request);
                break;
            case 62:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    MovementEvent event = new MovementEvent(request.requestId, message.messageType, message.success);
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    event.accountId = request.accountId;
                    if (message.success) {
                        FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                        if (defaultStore != null) {
                            for (FieldId field : (Set<FieldId>) defaultStore.fields.keySet()) {
                                event.movementId = defaultStore.getString(FieldId.MOVEMENT_ID);
                                // Same parsing as the movement case above: the pattern includes
                                // milliseconds and uses the session's time zone.
                                event.time = defaultStore.getDate(FieldId.CREATE_TIME, "yyyy-MM-dd HH:mm:ss.SSS", userSession.timeZone);
                            }
                        }
                    }
                    sender.eventBus.post(event);
                    break;
                }
            case 63:
                {
                    if (!(request instanceof AccountInfo)) {
                        break;
                    }
                    ResponseEvent event = new ResponseEvent(request.requestId, message.messageType, message.success);
                    event.userId = request.userId;
                    event.localId = request.localId;
                    event.parentId = request.parentId;
                    event.errorCode = message.errorCode;
                    event.errorText = message.errorText;
                    event.isLast = message.isLast();
                    event.accountId = request.accountId;
                    sender.eventBus.post(event);
                    break;
                }
            case 65:
                handleType65(message);
                break;
            case 67:
                handleType67(message);
                break;
            case 70:
                handleType70(message);
                break;
            case 71:
                store.resetFundOrders();
                break;
            case 73:
                // Type 73 also zeroes fundOrderCount, while type 71 only resets the orders.
                store.resetFundOrders();
                store.fundOrderCount = 0;
                break;
            case 77:
                {
                    ArrayList<Fund> funds = new ArrayList<>();
                    Iterator iterator = message.getGroups(GroupType.RIGHTS_FOR_SUB).iterator();
                    while (iterator.hasNext()) {
                        for (FixFieldStore fundFields : (ArrayList<FixFieldStore>) ((FieldGroup) iterator.next()).stores) {
                            String fundId = fundFields.getString(FieldId.FUND_ID);
                            // Entries without FUND_ID are dropped. Each kept fund is a new object,
                            // so the change checks below compare against its initial field values.
                            if (!StringUtils.isEmpty(fundId)) {
                                Fund fund = new Fund(fundId);
                                for (FieldId field : (Set<FieldId>) fundFields.fields.keySet()) {
                                    if (field != FieldId.None) {
                                        int fieldOrdinal = field.ordinal();
                                        if (fieldOrdinal != 5) {
                                            if (fieldOrdinal != 22) {
                                                if (fieldOrdinal != 57) {
                                                    if (fieldOrdinal != 519) {
                                                        switch (fieldOrdinal) {
                                                            case 500:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.fundCode;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.fundCode != value) {
                                                                        fund.fundCode = value;
                                                                        fund.notifyChanged(QuoteField.FundCode);
                                                                    }
                                                                    break;
                                                                }
                                                            case 501:
                                                                {
                                                                    String value = fundFields.getText(field);
                                                                    // The Chinese name is stored as received under
                                                                    // traditional, together with a converted simplified
                                                                    // copy. A null value leaves both unset. The English
                                                                    // name comes from the plain string field.
                                                                    if (value != null) {
                                                                        String simplifiedValue = ChineseConverter.toSimplified(value);
                                                                        fund.setName(traditional, value);
                                                                        fund.setName(simplified, simplifiedValue);
                                                                    }
                                                                    break;
                                                                }
                                                            case 502:
                                                                fund.setName(english, fundFields.getString(field));
                                                                break;
                                                            case 503:
                                                                {
                                                                    String value = fundFields.getText(field);
                                                                    // Descriptions follow the same rule as names:
                                                                    // traditional as received, plus a simplified copy,
                                                                    // and null is skipped.
                                                                    if (value != null) {
                                                                        String simplifiedValue = ChineseConverter.toSimplified(value);
                                                                        fund.setDescription(traditional, value);
                                                                        fund.setDescription(simplified, simplifiedValue);
                                                                    }
                                                                    break;
                                                                }
                                                            case 504:
                                                                fund.setDescription(english, fundFields.getString(field));
                                                                break;
                                                            case 505:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.hyperLink;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.hyperLink != value) {
                                                                        fund.hyperLink = value;
                                                                        fund.notifyChanged(QuoteField.HyperLink);
                                                                    }
                                                                    break;
                                                                }
                                                            case 506:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.fundClass;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.fundClass != value) {
                                                                        fund.fundClass = value;
                                                                        fund.notifyChanged(QuoteField.FundClass);
                                                                    }
                                                                    break;
                                                                }
                                                            case 507:
                                                                {
                                                                    double value = fundFields.getDouble(field);
                                                                    if (fund.subscribeMinAmount != value) {
                                                                        fund.subscribeMinAmount = value;
                                                                        fund.notifyChanged(QuoteField.SubscribeMinAmt);
                                                                    }
                                                                    break;
                                                                }
                                                            case 508:
                                                                {
                                                                    double value = fundFields.getDouble(field);
                                                                    if (fund.subscribeFeeRate != value) {
                                                                        fund.subscribeFeeRate = value;
                                                                        fund.notifyChanged(QuoteField.SubscribeFeeRate);
                                                                    }
                                                                    break;
                                                                }
                                                            case 509:
                                                                // Start and end dates use a pattern without
                                                                // milliseconds and are read in the session's time
                                                                // zone.
                                                                fund.setStartDate(fundFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                                break;
                                                            case 510:
                                                                fund.setEndDate(fundFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                                break;
                                                            case 511:
                                                                {
                                                                    String value = fundFields.getString(field);
                                                                    String current = fund.status;
                                                                    if (current != null && value != null && !current.equals(value)
                                                                            || fund.status != value) {
                                                                        fund.status = value;
                                                                        fund.notifyChanged(QuoteField.Status);
                                                                    }
                                                                    break;
                                                                }
                                                            default:
                                                                break;
                                                        }
                                                    } else {
                                                        String value = fundFields.getString(field);
                                                        String current = fund.riskScore;
                                                        if (current != null && value != null && !current.equals(value) || fund.riskScore != value) {
                                                            fund.riskScore = value;
                                                            fund.notifyChanged(QuoteField.RiskScore);
                                                        }
                                                    }
                                                } else {
                                                    String value = fundFields.getString(field);
                                                    String current = fund.market;
                                                    if (current != null && value != null && !current.equals(value) || fund.market != value) {
                                                        fund.market = value;
                                                        fund.notifyChanged(QuoteField.Market);
                                                    }
                                                }
                                            } else {
                                                double value = fundFields.getDouble(field);
                                                if (fund.prevClose != value) {
                                                    fund.prevClose = value;
                                                    fund.notifyChanged(QuoteField.PrevClose);
                                                }
                                            }
                                        } else {
                                            String value = fundFields.getString(field);
                                            String current = fund.currency;
                                            if (current != null && value != null && !current.equals(value) || fund.currency != value) {
                                                fund.currency = value;
                                                fund.notifyChanged(QuoteField.Currency);
                                            }
                                        }
                                    }
                                }
                                funds.add(fund);
                            }
                        }
                    }
                    // The fund list is replaced regardless of message.success, with whatever funds
                    // were parsed, which can be none. The event is posted only for AccountInfo
                    // requests.
                    store.setFunds(funds);
                    if (request instanceof AccountInfo) {
                        ResponseEvent event = new ResponseEvent(request.requestId, message.success);
                        event.messageType = message.messageType;
                        event.userId = request.userId;
                        event.localId = request.localId;
                        event.parentId = request.parentId;
                        event.errorCode = message.errorCode;
                        event.errorText = message.errorText;
                        event.isLast = message.isLast();
                        event.accountId = request.accountId;
                        sender.eventBus.post(event);
                    }
                    break;
                }
            case 78:
                {
                    // Builds a sample fund order; the result is not used.
                    FundOrder sample = new FundOrder("1234");
                    LocalizedText sampleName = new LocalizedText();
                    Side sell = Side.Sell;
                    Date date = StringUtils.now();
                    Double amount = 1234.56789;
                    sampleName.put(english, "Testing Hi");
                    sample.name = sampleName;
                    sample.createdDate = date;
                    sample.subscribeAmount = amount;
                    sample.redeemQuantity = 1234567L;
                    sample.status = "End";
                    sample.side = sell;
                    sample.clone();
                    StringUtils.shiftDate(3, date);
                    sampleName.put(english, "Testing Bye");
                    ArrayList<FundOrder> fundOrders = new ArrayList<>();
                    Iterator iterator = message.getGroups(GroupType.PENDING_TRANS).iterator();
                    while (iterator.hasNext()) {
                        for (FixFieldStore orderFields : (ArrayList<FixFieldStore>) ((FieldGroup) iterator.next()).stores) {
                            String orderId = orderFields.getString(FieldId.ORDER_ID);
                            if (!StringUtils.isEmpty(orderId)) {
                                FundOrder fundOrder = new FundOrder(orderId);
                                for (FieldId field : (Set<FieldId>) orderFields.fields.keySet()) {
                                    if (field != FieldId.None) {
                                        int fieldOrdinal = field.ordinal();
                                        if (fieldOrdinal != 5) {
                                            if (fieldOrdinal != 16) {
                                                if (fieldOrdinal != 45) {
                                                    if (fieldOrdinal != 57) {
                                                        if (fieldOrdinal != 95) {
                                                            if (fieldOrdinal != 257) {
                                                                if (fieldOrdinal != 260) {
                                                                    if (fieldOrdinal != 390) {
                                                                        if (fieldOrdinal != 514) {
                                                                            if (fieldOrdinal != 515) {
                                                                                if (fieldOrdinal != 517) {
                                                                                    if (fieldOrdinal != 518) {
                                                                                        switch (fieldOrdinal) {
                                                                                            case 499:
                                                                                                {
                                                                                                String value = orderFields.getString(field);
                                                                                                String current = fundOrder.fundId;
                                                                                                if (current != null && value != null && !current.equals(value)
                                                                                                        || fundOrder.fundId != value) {
                                                                                                fundOrder.fundId = value;
                                                                                                fundOrder.notifyChanged(QuoteField.FundId);
                                                                                                }
                                                                                                break;
                                                                                                }
                                                                                            case 500:
                                                                                                {
                                                                                                String value = orderFields.getString(field);
                                                                                                String current = fundOrder.fundCode;
                                                                                                if (current != null && value != null && !current.equals(value)
                                                                                                        || fundOrder.fundCode != value) {
                                                                                                fundOrder.fundCode = value;
                                                                                                fundOrder.notifyChanged(QuoteField.FundCode);
                                                                                                }
                                                                                                break;
                                                                                                }
                                                                                            case 501:
                                                                                                {
                                                                                                String value = orderFields.getText(field);
                                                                                                // Unlike the fund list above, an empty fund name is
                                                                                                // skipped here, not only a null one.
                                                                                                if (!StringUtils.isEmpty(value)) {
                                                                                                fundOrder.setFundName(traditional, value);
                                                                                                fundOrder.setFundName(simplified, ChineseConverter.toSimplified(value));
                                                                                                }
                                                                                                break;
                                                                                                }
                                                                                            case 502:
                                                                                                fundOrder.setFundName(english, orderFields.getString(field));
                                                                                                break;
                                                                                            default:
                                                                                                break;
                                                                                        }
                                                                                    } else {
                                                                                        double value = orderFields.getDouble(field);
                                                                                        if (fundOrder.subscribeAmount != value) {
                                                                                            fundOrder.subscribeAmount = value;
                                                                                            fundOrder.notifyChanged(QuoteField.SubscribeAmt);
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    long value = orderFields.getLong(field, Long.MIN_VALUE);
                                                                                    if (fundOrder.redeemQuantity != value) {
                                                                                        fundOrder.redeemQuantity = value;
                                                                                        fundOrder.notifyChanged(QuoteField.RedeemQty);
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                double value = orderFields.getDouble(field);
                                                                                if (fundOrder.tradingFee != value) {
                                                                                    fundOrder.tradingFee = value;
                                                                                    fundOrder.notifyChanged(QuoteField.TradingFee);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            double value = orderFields.getDouble(field);
                                                                            if (fundOrder.redeemAmount != value) {
                                                                                fundOrder.redeemAmount = value;
                                                                                fundOrder.notifyChanged(QuoteField.RedeemAmt);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        String value = orderFields.getString(field);
                                                                        String current = fundOrder.channel;
                                                                        if (current != null && value != null && !current.equals(value)
                                                                                || fundOrder.channel != value) {
                                                                            fundOrder.channel = value;
                                                                            fundOrder.notifyChanged(QuoteField.Channel);
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Trade and order times use a pattern without
                                                                    // milliseconds and are read in the session's time
                                                                    // zone.
                                                                    fundOrder.setTradeDate(orderFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                                }
                                                            } else {
                                                                String value = orderFields.getString(field);
                                                                boolean allowCancel;
                                                                // allowCancel is true for any non-null status other
                                                                // than "Cancelled". For example, "Pending" gives
                                                                // true, while "Cancelled" or a missing status gives
                                                                // false. Status and allowCancel are compared and
                                                                // notified separately.
                                                                if (value != null && !value.equals("Cancelled")) {
                                                                    allowCancel = true;
                                                                } else {
                                                                    allowCancel = false;
                                                                }
                                                                String current = fundOrder.status;
                                                                if (current != null && value != null && !current.equals(value)
                                                                        || fundOrder.status != value) {
                                                                    fundOrder.status = value;
                                                                    fundOrder.notifyChanged(QuoteField.Status);
                                                                }
                                                                if (fundOrder.allowCancel != allowCancel) {
                                                                    fundOrder.allowCancel = allowCancel;
                                                                    fundOrder.notifyChanged(QuoteField.IsAllowCancel);
                                                                }
                                                            }
                                                        } else {
                                                            fundOrder.setOrderTime(orderFields.getDate(field, "yyyy-MM-dd HH:mm:ss", userSession.timeZone));
                                                        }
                                                    } else {
                                                        String value = orderFields.getString(field);
                                                        String current = fundOrder.market;
                                                        if (current != null && value != null && !current.equals(value) || fundOrder.market != value) {
                                                            fundOrder.market = value;
                                                            fundOrder.notifyChanged(QuoteField.Market);
                                                        }
                                                    }
                                                } else {
                                                    String value = orderFields.getString(field);
                                                    String current = fundOrder.exchangeRaw;
                                                    if (current != null && value != null && !current.equals(value) || fundOrder.exchangeRaw != value) {
                                                        fundOrder.exchangeRaw = value;
                                                        fundOrder.notifyChanged(QuoteField.ExchangeRaw);
                                                    }
                                                }
                                            } else {
                                                String value = orderFields.getString(field);
                                                Side side;
                                                // Only "S" maps to Sell; any other value, or a
                                                // missing one, maps to Buy. The preview case below
                                                // applies the same rule to isBuy.
                                                if (value != null && value.equals("S")) {
                                                    side = sell;
                                                } else {
                                                    side = Side.Buy;
                                                }
                                                if (fundOrder.side != side) {
                                                    fundOrder.side = side;
                                                    fundOrder.notifyChanged(QuoteField.BSType);
                                                }
                                            }
                                        } else {
                                            String value = orderFields.getString(field);
                                            String current = fundOrder.currency;
                                            if (current != null && value != null && !current.equals(value) || fundOrder.currency != value) {
                                                fundOrder.currency = value;
                                                fundOrder.notifyChanged(QuoteField.Currency);
                                            }
                                        }
                                    }
                                }
                                fundOrders.add(fundOrder);
                            }
                        }
                    }
                    // Fund orders are replaced in the same way as funds, regardless of
                    // message.success.
                    store.setFundOrders(fundOrders);
                    if (request instanceof AccountInfo) {
                        ResponseEvent event = new ResponseEvent(request.requestId, message.success);
                        event.messageType = message.messageType;
                        event.userId = request.userId;
                        event.localId = request.localId;
                        event.parentId = request.parentId;
                        event.errorCode = message.errorCode;
                        event.errorText = message.errorText;
                        event.isLast = message.isLast();
                        event.accountId = request.accountId;
                        sender.eventBus.post(event);
                    }
                    break;
                }
            case 79:
                {
                    FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                    // refSeqNum is null when the reply has no DEFAULT store. The event is posted
                    // only for AccountInfo requests.
                    String refSeqNum = defaultStore != null ? defaultStore.getString(FieldId.REF_SEQ_NUM) : null;
                    if (request instanceof AccountInfo) {
                        RefSeqEvent event = new RefSeqEvent(request.requestId, message.success);
                        event.refSeqNum = refSeqNum;
                        event.messageType = message.messageType;
                        event.userId = request.userId;
                        event.localId = request.localId;
                        event.parentId = request.parentId;
                        event.errorCode = message.errorCode;
                        event.errorText = message.errorText;
                        event.isLast = message.isLast();
                        event.accountId = request.accountId;
                        sender.eventBus.post(event);
                    }
                    break;
                }
            case 80:
                {
                    FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                    // Same as the previous case: refSeqNum is null without a DEFAULT store.
                    String refSeqNum = defaultStore != null ? defaultStore.getString(FieldId.REF_SEQ_NUM) : null;
                    if (request instanceof AccountInfo) {
                        RefSeqEvent event = new RefSeqEvent(request.requestId, message.success);
                        event.refSeqNum = refSeqNum;
                        event.messageType = message.messageType;
                        event.userId = request.userId;
                        event.localId = request.localId;
                        event.parentId = request.parentId;
                        event.errorCode = message.errorCode;
                        event.errorText = message.errorText;
                        event.isLast = message.isLast();
                        event.accountId = request.accountId;
                        sender.eventBus.post(event);
                    }
                    break;
                }
            case 81:
                {
                    FieldGroup pending = message.getGroup(GroupType.PENDING_TRANS);
                    if (pending != null) {
                        for (FixFieldStore holdingFields : (ArrayList<FixFieldStore>) pending.stores) {
                            String fundId = holdingFields.getString(FieldId.FUND_ID);
                            double holding = holdingFields.getDouble(FieldId.NET_STOCK_HOLDING);
                            // Holdings update only funds already present in the store; an unknown
                            // fund id is skipped. A fund is notified only when its held quantity
                            // actually changes.
                            Fund fund = store.findFund(fundId, false);
                            if (fund != null && fund.holdQuantity != holding) {
                                fund.holdQuantity = holding;
                                fund.notifyChanged(QuoteField.HoldQty);
                            }
                        }
                    }
                    if (request instanceof AccountInfo) {
                        ResponseEvent event = new ResponseEvent(request.requestId, message.success);
                        event.messageType = message.messageType;
                        event.userId = request.userId;
                        event.localId = request.localId;
                        event.parentId = request.parentId;
                        event.errorCode = message.errorCode;
                        event.errorText = message.errorText;
                        event.isLast = message.isLast();
                        event.accountId = request.accountId;
                        sender.eventBus.post(event);
                    }
                    break;
                }
            case 82:
                // A preview event is posted for any non-null pending request, whatever its type,
                // and whether or not the reply succeeded.
                if (request != null) {
                    FundOrderEvent preview = new FundOrderEvent(request.requestId, message.success);
                    preview.messageType = message.messageType;
                    preview.userId = request.userId;
                    preview.localId = request.localId;
                    preview.parentId = request.parentId;
                    preview.errorCode = message.errorCode;
                    preview.errorText = message.errorText;
                    preview.isLast = message.isLast();
                    FieldGroup pending = message.getGroup(GroupType.PENDING_TRANS);
                    if (pending != null) {
                        for (FixFieldStore orderFields : (ArrayList<FixFieldStore>) pending.stores) {
                            for (FieldId field : (Set<FieldId>) orderFields.fields.keySet()) {
                                if (field == FieldId.None) {
                                    continue;
                                }
                                int fieldOrdinal = field.ordinal();
                                if (fieldOrdinal != 16) {
                                    if (fieldOrdinal != 45 && fieldOrdinal != 57) {
                                        if (fieldOrdinal == 114 || fieldOrdinal == 176) {
                                            orderFields.getDouble(field);
                                            continue;
                                        }
                                        if (fieldOrdinal != 499) {
                                            if (fieldOrdinal != 517) {
                                                if (fieldOrdinal != 518) {
                                                    switch (fieldOrdinal) {
                                                        case 513:
                                                            preview.flag = ChineseConverter.parseFlag(orderFields.getString(field), false);
                                                            continue;
                                                        case 514:
                                                            preview.redeemAmount = orderFields.getDouble(field);
                                                            continue;
                                                        case 515:
                                                            preview.tradingFee = orderFields.getDouble(field);
                                                            continue;
                                                        default:
                                                            continue;
                                                    }
                                                }
                                                preview.subscribeAmount = orderFields.getDouble(field);
                                                continue;
                                            }
                                            preview.redeemQuantity = orderFields.getLong(field, Long.MIN_VALUE);
                                            continue;
                                        }
                                    }
                                    orderFields.getString(field);
                                    continue;
                                }
                                String side = orderFields.getString(field);
                                // A missing side counts as buy. When there are several stores,
                                // later stores overwrite the preview values set by earlier ones,
                                // so the preview reflects the last store.
                                preview.isBuy = side == null || !side.equals("S");
                            }
                        }
                    }
                    // The cutoff lookup must stay after the loop, because it picks the redeem or
                    // the subscription cutoff from isBuy, which the loop sets.
                    FixFieldStore defaultStore = message.getStore(GroupType.DEFAULT);
                    if (defaultStore != null) {
                        preview.cutoffTime = defaultStore.getString(!preview.isBuy ? FieldId.FUND_CUTOFF_TIME_REDEEM : FieldId.FUND_CUTOFF_TIME_SUBSCRIPTION);
                    }
                    sender.eventBus.post(preview);
                }
                break;
            default:
                break;
        }
        if (request != null) {
            // Locale.US keeps the decimal separator as "." whatever the device locale. %.3f rounds
            // to three places, so 0.1234 seconds is logged as 0.123. The log is written only when
            // a request was pending.
            Log2.debug("G2DataMgr",
                    String.format(Locale.US, "G2 Req Latency [senderID: %d] = %.3f (MsgType:%s)", Integer.valueOf(message.senderId),
                    Double.valueOf(StringUtils.elapsedSeconds(request.sendTime)), message.messageType.toString()));
        }
        // Removal runs after every message, whichever case handled it and even when none did. It
        // also runs only after the latency log above has read request.sendTime, so handlers always
        // see the pending request. A later message with the same sender id no longer finds this
        // request here.
        userSession.removeRequest(message.senderId);
    }
}
