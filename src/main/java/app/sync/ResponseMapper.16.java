package app.sync;

import app.resources.AppBaseDelegate;
import app.resources.StringIds;

import account.AccountInfo;
import codec.MessageTypeParser;
import common.StringUtils;
import app.config.AlertDialogs;
import convert.ChineseConverter;

import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;

import i18n.Language;
import market.ExchangeInfo;
import app.model.BaseModel;
import params.ParamEntry;

import app.model2.AccountLink;
import app.model2.StockHolding;

import status.SyncStatus;

import app.store.AppSettings;
import app.store.DataStore;
import app.store.TradeState;

import types.AccountType2;
import types.ColumnId;
import types.LinkupType;
import types.Market;
import types.ServiceSubType;
import types.ServiceType;

import app.util.MarketHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Maps parsed server messages into the shared caches (DataStore, TradeState, ModuleRegistry). Each
 * field is assigned and notifyChanged is raised only when the new value differs from the stored
 * one, so an unchanged field stays quiet.
 */
public final class ResponseMapper extends DataProvider {

    // Controls
    public final int index;
    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.instance;

    /**
     * Updates the collection of account statement records (stock transactions).
     */
    public final void updateStockStatements(final FixMessage pMessage, final AccountInfo pItem)
    {
        // Guard: message and account
        if (pMessage == null || !(pItem instanceof AccountInfo)) {return;}

        // Data holders
        ArrayList<AccountLink> mItemList = new ArrayList<>();

        // Parse group
        if (pMessage.complete) {

            SessionQueue mQueue = pMessage.findGroup(GroupType.STOCK_STATEMENT);
            if (mQueue != null && mQueue.hasItems()) {

                // Read, parse, and map
                for (final FixFieldStore itEntry : mQueue.items) {

                    // Extract the keys of this group
                    String strRefID = itEntry.getString(FieldId.REF_ID);
                    // A missing sequence field yields Long.MIN_VALUE, and the row is still kept.
                    // Only a blank reference ID, the record key, drops the row.
                    long longSeqID = itEntry.getLong(FieldId.SEQ_ID, Long.MIN_VALUE);
                    if (StringUtils.isBlank(strRefID)) { continue;}

                    // Create a new item.
                    AccountLink itLink = new AccountLink(strRefID, longSeqID);

                    // Locals
                    String value, strExchangeName;
                    LinkupType linkupType;
                    short exchangeCode;
                    long qty;
                    int trType;
                    final TradeState tradeState = this.tradeState;

                    // Walk each ID > Value entry
                    for (final FieldId itID : itEntry.fields.keySet()) {

                        // Guard
                        if (itID == FieldId.None) {continue;}

                        // Determine action based on the field position
                        switch (itID.ordinal()) {

                            // Cases match FieldId by ordinal position, not by name, so inserting
                            // or reordering constants in FieldId changes which field each case
                            // reads.
                            case 10: // quantity
                                qty = itEntry.getLong(itID, Long.MIN_VALUE);
                                if (itLink.qty != qty) {
                                    itLink.qty = qty;
                                    itLink.notifyChanged(ColumnId.Qty);
                                }
                                break;

                            case 13: // stock code
                                value = itEntry.getString(itID);
                                // A null on either side counts as a change, so a null value
                                // re-notifies StockStatements... StockCode each time it arrives.
                                if (itLink.stockCode == null || value == null || !itLink.stockCode.equals(value)) {
                                    itLink.stockCode = value;
                                    itLink.notifyChanged(ColumnId.StockCode);
                                }
                                break;

                            case 45: // exchange (code and name)
                                value = itEntry.getString(itID);
                                // The numeric code and the display name both notify
                                // ColumnId.Exchange, so one exchange field can raise that column
                                // twice.
                                exchangeCode = toMarketCode(value);
                                if (itLink.exchangeCode != exchangeCode) {
                                    itLink.exchangeCode = exchangeCode;
                                    itLink.notifyChanged(ColumnId.Exchange);
                                }
                                strExchangeName = nullToEmpty(value);
                                if (itLink.exchange == null || !itLink.exchange.equals(strExchangeName)) {
                                    itLink.exchange = strExchangeName;
                                    itLink.notifyChanged(ColumnId.Exchange);
                                }
                                break;

                            case 50:
                                itLink.setAccountNo(itEntry.getString(itID));
                                break;

                            case 94:
                                // The date pattern is "yyyyMMdd-HHmmss", read in the trade state's
                                // time zone. The same pattern is used for the open time below.
                                itLink.setCloseTime(itEntry.getDate(itID, "yyyyMMdd-HHmmss", tradeState.timeZone));
                                break;

                            case 192:
                                itLink.setOpenTime(itEntry.getDate(itID, "yyyyMMdd-HHmmss", tradeState.timeZone));
                                break;

                            case 328: // English name
                                itLink.addName(Language.English, itEntry.getString(itID));
                                break;

                            case 423: // transaction type
                                trType = transType(itEntry.getString(itID));
                                if (itLink.transType != trType) {
                                    itLink.transType = trType;
                                    itLink.notifyChanged(ColumnId.TrType);
                                }
                                break;

                            case 471: // Vietnamese name
                                itLink.addName(Language.Vietnamese, itEntry.getString(itID));
                                break;

                            case 472: // link-up type
                                linkupType = toCashType(itEntry.getString(itID));
                                if (itLink.linkupType != linkupType) {
                                    itLink.linkupType = linkupType;
                                    itLink.notifyChanged(ColumnId.LkType);
                                }
                                break;

                            default:
                                break;

                        } // end switch
                    } // end for loop

                    // Accumulate
                    mItemList.add(itLink);
                }
            }
        }

        // Update cache
        final DataStore targetCache = this.dataStore;
        boolean hasChanged;
        // The cache is replaced wholesale on every call. An incomplete message or an empty group
        // still clears it, leaving no statements. hasChanged is true whenever something was
        // cleared.
        synchronized (targetCache.accountLinks) {
            // Clear the previous records
            if (targetCache.accountLinks.size() > 0) {
                targetCache.accountLinks.clear();
                hasChanged = true;
            } else {
                hasChanged = false;
            }
            // Update the cache
            if (mItemList.size() > 0) {

                // Synchronize the new key(s) to collection.
                int itemIndex;
                for (final AccountLink itLink : mItemList) {

                    // Guard
                    if (itLink == null) { continue; }
                    SyncStatus syncStatus = itLink.syncStatus;
                    // Only links whose syncStatus reports synced reach the cache. A link with a
                    // null or unsynced status is dropped even though it was parsed.
                    if (syncStatus == null || !syncStatus.isSynced()) { continue; }

                    // Map the new record.
                    itemIndex = targetCache.accountLinks.indexOf(itLink);
                    if (itemIndex > -1 && itemIndex < targetCache.accountLinks.size()) {
                        targetCache.accountLinks.get(itemIndex).update(itLink);
                    } else {
                        targetCache.accountLinks.add(itLink);
                        hasChanged = true;
                    }
                }
            }
        }

        // Notify changed
        if (hasChanged) {targetCache.notifyChanged(ColumnId.StockStatements);}

        // Generate the response object
        BaseModel objEntryStatus = new BaseModel(pItem.id, pMessage.messageType, pMessage.complete);
        // The status reply is built and dispatched even when the message is incomplete or empty,
        // so listeners always get an answer.
        objEntryStatus.status = pItem.status;
        objEntryStatus.type = pItem.type;
        objEntryStatus.level = pItem.level;
        objEntryStatus.subtitle = pMessage.message;
        objEntryStatus.note = pMessage.reason;
        objEntryStatus.emptyFlag = pMessage.isEmpty();
        // Server time is read only from complete messages; otherwise the date falls back to
        // StringUtils.defaultValue().
        objEntryStatus.date = pMessage.complete ? pMessage.getServerTime(this.tradeState.timeZone) : StringUtils.defaultValue();
        objEntryStatus.code = pItem.code;

        // Publish the last response (to all registered listener(s))
        this.sender.netService.dispatch(objEntryStatus);
    }

    /**
     * Updates the cache with parameter-value collection.
     */
    public final void applyParameters(final FixMessage pMessage)
    {
        // Guard
        if (pMessage == null) return;

        // Parse group
        ArrayList<ParamEntry> entries = null;
        // An incomplete message leaves entries null, and the method returns without touching any
        // state.
        if (pMessage.complete) {
            entries = new ArrayList<>();
            SessionQueue mQueue = pMessage.findGroup(GroupType.PARAM_CODE);
            if (mQueue != null) {
                for (final FixFieldStore itEntry : mQueue.items) {
                    // Extract the keys of this group
                    String paramCode = itEntry.getString(FieldId.PARA_CODE);
                    String paramValue = itEntry.getString(FieldId.PARA_VALUE);
                    // Rows with a blank code or value never reach parsing. Typed parsing happens
                    // first, so the apply loop below can cast without re-checking.
                    if (StringUtils.isBlank(paramCode) || StringUtils.isBlank(paramValue)) {
                        continue;
                    }
                    ParamEntry entry = new ParamEntry(paramCode, paramValue);

                    // Convert the raw value into its typed form; unknown keys keep the raw string
                    String rawValue = entry.value;
                    Serializable parsedValue = rawValue;
                    String entryKey = entry.key;
                    if (!StringUtils.isBlank(entryKey) && !StringUtils.isBlank(rawValue)) {
                        // Every key parsed here to a Boolean or a list must be cast the same way
                        // in the apply switch below. A key handled there but missing here keeps
                        // its raw String.
                        switch (entryKey) {

                            // Flags enabled by "T"
                            case "ENABLE_MWA":
                            case "ENABLE_HOSE_ODD_LOT":
                            case "ENABLE_FW_LOAN_MODULE":
                            case "ENABLE_CASH_TRAN_INTERNAL":
                            case "ENABLE_LOAN_MODULE":
                                // Only "T", in either case, enables the flag. Any other non-blank
                                // value, including "Y", disables it.
                                parsedValue = rawValue.equalsIgnoreCase("T");
                                break;

                            // Comma-separated string lists
                            case "SPEC_FUNC_DEF_IA":
                            case "SPEC_FUNC_DEF_IH":
                            case "CHECK_TRADE_PWD_CHANNEL": {
                                ArrayList<String> values = new ArrayList<>();
                                // String.split drops trailing empty parts but keeps inner ones.
                                // For example, "A,,B," gives ["A", "", "B"].
                                String[] parts = rawValue.split(",");
                                for (int itIndex = 0; itIndex < parts.length; itIndex++) {
                                    values.add(parts[itIndex]);
                                }
                                parsedValue = values;
                                break;
                            }

                            // Thresholds are not used
                            case "HOALT_SHAREHOLDER_THRESHOLD":
                            case "HOALT_TOP_THRESHOLD":
                                // A null parsed value makes the apply loop skip these keys
                                // entirely.
                                parsedValue = null;
                                break;

                            // Flag enabled by "Y" or "T"
                            case "ENABLE_SETTLE_TYPE_T2":
                                // Unlike the other flags, "Y" and "T" both enable this one,
                                // case-insensitively.
                                parsedValue = rawValue.equalsIgnoreCase("Y") || rawValue.equalsIgnoreCase("T");
                                break;

                            // Comma-separated message types, without duplicates
                            case "VERIFY_OTP": {
                                ArrayList<MessageType> types = new ArrayList<>();
                                String[] parts = rawValue.split(",");
                                for (int itIndex = 0; itIndex < parts.length; itIndex++) {
                                    MessageType msgType = MessageTypeParser.parse(parts[itIndex]);
                                    // Unparseable parts (None or Unknown) are dropped, and repeats
                                    // are kept once. For example, "A,A" yields a single entry.
                                    if (msgType != MessageType.None && msgType != MessageType.Unknown && !types.contains(msgType)) {
                                        types.add(msgType);
                                    }
                                }
                                parsedValue = types;
                                break;
                            }

                            default:
                                break;
                        }
                    } else {
                        parsedValue = null;
                    }
                    entry.parsed = parsedValue;
                    entries.add(entry);
                }
            }
        }
        if (entries == null || entries.size() <= 0) {
            return;
        }

        // Walk each ID > Value entry
        for (final ParamEntry itEntry : entries) {

            // Guard
            if (StringUtils.isBlank(itEntry.key) || itEntry.parsed == null) {
                continue;
            }

            // Determine action based on key
            switch (itEntry.key) {

                case "ENABLE_MWA": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.moduleRegistry;
                    // On an HSC client the flag is forced off whatever the server sends.
                    // clientType is read as it stands now, so a COMPANY_ID entry later in the same
                    // message does not affect this decision.
                    if (this.tradeState.clientType == AccountType2.HSC) {
                        enabled = false;
                    }
                    if (registry.mwaEnabled != enabled) {
                        registry.mwaEnabled = enabled;
                        registry.notifyChanged(ColumnId.IsEnableMWA);
                    }
                    break;
                }

                case "ENABLE_HOSE_ODD_LOT": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ExchangeInfo info = this.tradeState.findExchange((short) 1);
                    // When the exchange is not loaded, the server flag is ignored.
                    if (info != null && info.oddLotTradeAllowed != enabled) {
                        info.oddLotTradeAllowed = enabled;
                        info.notifyChanged(ColumnId.IsAllowOddLotTrade);
                    }
                    break;
                }

                case "SPEC_FUNC_DEF_IA":
                case "SPEC_FUNC_DEF_IH": {
                    ArrayList<String> collection = (itEntry.parsed instanceof ArrayList) ? (ArrayList<String>) itEntry.parsed : null;
                    if (collection != null && !collection.isEmpty()) {
                        for (final String itVal : collection) {
                            // Each listed entry is converted to an int code, and only the three
                            // codes tested below have any effect. These flags are only ever
                            // switched on here, never off.
                            int extCode = ChineseConverter.toCode(0, itVal, false);
                            if (extCode == 11001) {
                                ExchangeInfo info = this.tradeState.getExchange("HNXIDX");
                                if (info != null) {
                                    info.setCode("09");
                                }
                                // This code only renames the exchange; it does not fall through to
                                // the registry flags.
                                continue;
                            }
                            ModuleRegistry registry = this.moduleRegistry;
                            if (extCode == 11002) {
                                if (!registry.dayTradeEnabled) {
                                    registry.dayTradeEnabled = true;
                                    registry.notifyChanged(ColumnId.IsEnableDayTrade);
                                }
                            } else if (extCode == 12001 && !registry.stockTransferEnabled) {
                                registry.stockTransferEnabled = true;
                                registry.notifyChanged(ColumnId.IsEnableStockTransfer);
                            }
                        }
                    }
                    break;
                }

                case "ENABLE_FW_LOAN_MODULE": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.moduleRegistry;
                    if (registry.fwLoanEnabled != enabled) {
                        registry.fwLoanEnabled = enabled;
                        // Loan flags trigger a module refresh instead of a column notification.
                        // The ENABLE_LOAN_MODULE case below works the same way.
                        registry.refreshLoanModule();
                    }
                    break;
                }

                case "OTP_CHECK_ORDER_CHANNEL": {
                    // This key is absent from the parse switch, so parsed holds the raw String and
                    // the String cast holds. Whenever the key is present, needOtpOrders is
                    // cleared.
                    List<String> myList = Arrays.asList(((String) itEntry.parsed).split(","));
                    new ArrayList<>(myList);
                    ModuleRegistry registry = this.moduleRegistry;
                    if (registry.needOtpOrders) {
                        registry.needOtpOrders = false;
                        registry.notifyChanged(ColumnId.IsNeedOTPOrders);
                    }
                    break;
                }

                case "ENABLE_SETTLE_TYPE_T2": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.moduleRegistry;
                    if (registry.hideSettlementT2 != enabled) {
                        registry.hideSettlementT2 = enabled;
                        registry.notifyChanged(ColumnId.IsHideSettlementT2);
                    }
                    break;
                }

                case "VERIFY_OTP": {
                    ArrayList<MessageType> otpList = (itEntry.parsed instanceof ArrayList) ? (ArrayList<MessageType>) itEntry.parsed : null;
                    ModuleRegistry registry = this.moduleRegistry;
                    boolean otpChanged = false;
                    // otpFunctions is a shared static list, so every read and write goes through
                    // this lock. Keys are only added here, never removed.
                    synchronized (ModuleRegistry.otpFunctions) {
                        if (otpList != null && otpList.size() > 0) {
                            for (final MessageType itType : otpList) {
                                // Map the message type to the function key that needs an OTP
                                String functionKey;
                                // Cases match MessageType by ordinal position. Only these three
                                // types need an OTP function key; every other parsed type is
                                // ignored.
                                switch (itType.ordinal()) {
                                    case 48:
                                        functionKey = ModuleRegistry.toFunctionKey(ServiceType.RightSubTicket, ServiceSubType.None);
                                        break;
                                    case 58:
                                        functionKey = ModuleRegistry.toFunctionKey(ServiceType.CashTransfer, ServiceSubType.None);
                                        break;
                                    case 62:
                                        functionKey = ModuleRegistry.toFunctionKey(ServiceType.StockTransfer, ServiceSubType.None);
                                        break;
                                    default:
                                        functionKey = null;
                                        break;
                                }
                                if (!StringUtils.isBlank(functionKey)) {
                                    ArrayList<String> functions = ModuleRegistry.otpFunctions;
                                    if (!functions.contains(functionKey)) {
                                        functions.add(functionKey);
                                        otpChanged = true;
                                    }
                                }
                            }
                        }
                    }
                    // The notification is raised after the lock is released, so listeners do not
                    // run while otpFunctions is held.
                    if (otpChanged) {
                        registry.notifyChanged(ColumnId.NeedOTPList);
                    }
                    break;
                }

                case "ENABLE_CASH_TRAN_INTERNAL": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.moduleRegistry;
                    if (registry.cashTranInternalEnabled != enabled) {
                        registry.cashTranInternalEnabled = enabled;
                        registry.notifyChanged(ColumnId.IsEnableCashTranInternal);
                    }
                    break;
                }

                case "COMPANY_ID": { // Translates the server client-ID into an internal value
                    String externalCode = (itEntry.parsed instanceof String) ? (String) itEntry.parsed : null;
                    // An unrecognised or missing code maps to AccountType2.None.
                    AccountType2 val = (AccountType2) ChineseConverter.parseEnum(AccountType2.class, externalCode, AccountType2.None);
                    AccountType2 current = this.tradeState.clientType;
                    // The current clientType must not be null, because toString() is called on it
                    // for the alert text. The alert appears on every mismatch with the server
                    // value.
                    if (val != current) {
                        String message = String.format(Locale.US, "Diff. SiteID [ %s > %s ]",
                                current.toString(), val.toString());
                        AppSettings settings = AlertDialogs.settings;
                        if (!StringUtils.isBlank(message)) {
                            AlertDialogs.showMessage(MarketHelper.getString2(StringIds.LBL_SYSTEM_INFO), message);
                        }
                    }

                    // The new client type is stored unconditionally. Entries processed after this
                    // one in the same message see it.
                    this.tradeState.clientType = val;
                    break;
                }

                case "CHECK_TRADE_PWD_CHANNEL": {
                    ArrayList<String> collection = (itEntry.parsed instanceof ArrayList) ? (ArrayList<String>) itEntry.parsed : null;
                    TradeState myState = this.tradeState;
                    // A PIN is needed only when the current language code appears exactly, and
                    // case-sensitively, in the channel list. A missing list means no PIN is
                    // needed.
                    boolean isNeedPIN = (collection != null && collection.contains(myState.getLanguageCode()));
                    if (myState.needTradePIN != isNeedPIN) { // Checks for changes
                        myState.needTradePIN = isNeedPIN;
                        myState.notifyChanged(ColumnId.IsNeedTradePIN);
                    }
                    break;
                }

                case "ENABLE_LOAN_MODULE": {
                    boolean enabled = (Boolean) itEntry.parsed;
                    ModuleRegistry registry = this.moduleRegistry;
                    if (registry.loanEnabled != enabled) {
                        registry.loanEnabled = enabled;
                        registry.refreshLoanModule();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    // Updates the trade state field-by-field.
    public final void applyRecordField(final FixFieldStore pEntry, final FieldId pKey)
    {
        // Guard
        if (pKey == null || pKey.equals(FieldId.None)) { return; }

        // Variables
        final TradeState state = this.tradeState;

        // Handle key by its field position
        String value;
        // enabled starts false for each call, so a blank or "0" value turns the OTP flags off.
        boolean enabled = false;
        // Cases match FieldId by ordinal position, so the numbers below must follow FieldId
        // declaration order.
        switch (pKey.ordinal()) {

            case 35: // registration flag
                boolean registered = pEntry.getBoolean(pKey, false);
                if (state.registered != registered) {
                    state.registered = registered;
                }
                break;

            case 259:
                state.setOtpWaitTime(pEntry.getInt(pKey));
                break;

            case 304:
                // Only a time of day is parsed ("HH:mm:ss"), read in the trade state's time zone.
                state.setOtpReqTime(pEntry.getDate(pKey, "HH:mm:ss", state.timeZone));
                break;

            case 311: // OTP support number
                value = pEntry.getString(pKey);
                // A null on either side counts as a change, so a null number notifies every time.
                if (state.otpSupportNum == null || value == null || !state.otpSupportNum.equals(value)) {
                    state.otpSupportNum = value;
                    state.notifyChanged(ColumnId.OTPSupportNum);
                }
                break;

            case 337:
            // Both fields write the same needOtp flag and OTP method, so whichever arrives last in
            // the entry wins.
            case 338: // OTP method
                value = pEntry.getString(pKey);
                if (!StringUtils.isBlank(value) && !value.equals("0")) {
                    enabled = true;
                }
                if (state.needOtp != enabled) {
                    state.needOtp = enabled;
                    state.notifyChanged(ColumnId.IsNeedOTP);
                }
                // On site type 2, "X" is stored as "Z"
                state.setOtpMethod(ModuleRegistry.appState.siteType == 2 && value != null && value.equalsIgnoreCase("X") ? "Z" : value);
                break;

            case 339: // OTP on password change
                value = pEntry.getString(pKey);
                if (!StringUtils.isBlank(value) && !value.equals("0")) {
                    enabled = true;
                }
                if (state.needOtpChgPwd != enabled) {
                    state.needOtpChgPwd = enabled;
                    state.notifyChanged(ColumnId.IsNeedOTPChgPwd);
                }
                break;

            case 340:
                state.setSmsNum(pEntry.getString(pKey));
                break;

            default:
                break;
        }
    }

    /**
     * Updates records to the in-memory cache.
     */
    public final void updateStockHoldings(final FixMessage pMessage)
    {
        // Guard
        if (pMessage == null) return;

        // Variables
        String strClientID, strStockCode, strExchangeID, strExchangeCode;

        // Loop through each group to process items individually
        for (final SessionQueue queue : pMessage.getGroups(GroupType.STOCK_HOLDING)) {
            // Iterate and update
            for (final FixFieldStore itEntry : queue.items) {

                // Extract both object members IDs to construct the item's map key
                strClientID = itEntry.getString(FieldId.CLIENT_ID);
                strStockCode = itEntry.getString(FieldId.STOCK_CODE);
                strExchangeID = itEntry.getString(FieldId.EXCHANGE_ID);
                strExchangeCode = nullToEmpty(strExchangeID);

                // Guard
                if (StringUtils.isBlank(strStockCode) || StringUtils.isBlank(strClientID))
                    continue;

                // Find or create the holding
                final DataStore store = this.dataStore;
                final StockHolding recHolding;
                // An existing holding is reused so that its fields are updated in place rather
                // than replaced.
                if (store.hasStockHolding(strClientID, strStockCode, strExchangeCode)) {
                    recHolding = store.getStockHolding(strClientID, strStockCode, strExchangeCode, true);
                } else {
                    // Create a new record and add it to the map
                    short marketCode = toMarketCode(strExchangeID);
                    Market market = toMarketOf(strExchangeID, null);
                    recHolding = new StockHolding(strClientID, strStockCode, strExchangeCode);
                    recHolding.setExchange(marketCode);
                    recHolding.setMarket(market);
                    // The new holding is registered before its fields are applied. The field loop
                    // below writes into the same object that was handed to the store.
                    store.updateStockHolding(recHolding);
                }

                // Walk each field/value pair
                for (final FieldId itID : itEntry.fields.keySet()) {
                    applyHoldingField(itEntry, itID, recHolding);
                }
            }
        }
    }
}
