package app.sync;

import app.config.DeviceConfig;
import app.lang.Language;
import app.log.Log2;
import app.market.ExchangeInfo;
import app.model.BaseModel;
import app.model.OrderEvent;
import app.model2.Account;
import app.model2.EventInfo;
import app.model2.Order;
import app.model2.Order2;
import app.model2.Position;
import app.model2.StockHolding;
import app.net.JsonRequest;
import app.request.AccountRecord;
import app.request.EquityEvent;
import app.request.Event;
import app.resources.AppBaseDelegate;
import app.store.DataStore;
import app.text.ChineseConverter;
import app.types.AccountType;
import app.types.ConnStatus;
import app.types.Market;
import app.types.QuoteField;
import app.types.Side;
import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

// Turns one incoming JSON response into a model and routes it on.
public final class ResponseMapper extends DataProvider {

    public final int index;
    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.appContext;
    /**
     * Kept as Object and cast to AccountType at each use.
     */
    public final Object equityType = AccountType.Equity;
    public Object cachedResult = null;

    /**
     * Maps one response by its type onto the data store, the trade state or a reply model. The
     * pending Event stored under the same request id supplies the reply's type, level, code and
     * status. A reply is routed only when a case produced one.
     */
    public final void handleResponse(JsonRequest request) {
        if (request == null) {
            return;
        }
        // base is null when no pending request matches this id. Some cases check for that and
        // produce no reply.
        Event base = (Event) tradeState.getOrderBook(request.requestId);
        String responseType = request.type;
        BaseModel record = null;
        if (responseType != null) {
            switch (responseType) {
                case "ORDER_BOOK_RESPONSE": {
                    record = buildOrderResponse(request, base);
                    break;
                }
                case "ORDER_BOOK_HISTORY_RESPONSE": {
                    record = buildOrderResponse(request, base);
                    break;
                }
                case "HOLDING": {
                    JSONObject payload = request.getPayload();
                    JSONArray cashArr = StringUtils.getJsonArray(payload, "milaVan");
                    JSONArray stockArr = StringUtils.getJsonArray(payload, "stockHolding");
                    String accountId = StringUtils.getString(payload, "CLIENT_ID");
                    boolean hasAccount = !StringUtils.isEmpty(accountId);
                    DataStore dataStore = this.dataStore;

                    // Cash is applied only when the payload names a client and has at least one
                    // cash entry. Items that fail to parse or lack a currency are skipped.
                    if (hasAccount && cashArr != null && cashArr.length() > 0) {
                        ArrayList<String> familyList = new ArrayList<>();
                        Account account = dataStore.getPortfolio((AccountType) equityType, accountId, true);

                        for (int i = 0; i < cashArr.length(); i++) {
                            JSONObject item = null;
                            try {
                                item = cashArr.getJSONObject(i);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                            if (item != null && StringUtils.isValid(item)) {
                                String currency = StringUtils.getString(item, "currency");
                                if (!StringUtils.isEmpty(currency)) {
                                    Position p = account.getPosition(currency, true);
                                    // A missing field reads as NaN, and NaN never equals itself,
                                    // so an absent value fires its change notification on every
                                    // response, not just when it changes.
                                    double dval = StringUtils.getDouble(item, "availableBal", Double.NaN);
                                    // The Position fields carry holding data under other names.
                                    // todayPL is the available balance, costBasis the cash on
                                    // hold, openQty the buy/sell consideration, frozenQty the
                                    // available market value, marketValue the exchange rate,
                                    // avgCost the accrued interest and dayChange the available
                                    // cash. HOLDING_QUERY_RESPONSE writes the same fields and must
                                    // keep the same mapping.
                                    if (p.todayPL != dval) {
                                        p.todayPL = dval;
                                        p.notifyChanged(QuoteField.AvailBalance);
                                    }

                                    dval = StringUtils.getDouble(item, "cash_bal", Double.NaN);
                                    p.setCashBalance(dval);

                                    dval = StringUtils.getDouble(item, "cash_hold", Double.NaN);
                                    if (p.costBasis != dval) {
                                        p.costBasis = dval;
                                        p.notifyChanged(QuoteField.CashOnHold);
                                    }

                                    dval = StringUtils.getDouble(item, "buy_sold_consideration", Double.NaN);
                                    if (p.openQty != dval) {
                                        p.openQty = dval;
                                        p.notifyChanged(QuoteField.BuySellConsideration);
                                    }

                                    dval = StringUtils.getDouble(item, "availMargin", Double.NaN);
                                    p.setAvailStockMarginValue(dval);

                                    dval = StringUtils.getDouble(item, "availMktVal", Double.NaN);
                                    if (p.frozenQty != dval) {
                                        p.frozenQty = dval;
                                        p.notifyChanged(QuoteField.AvailStockMarketValue);
                                    }

                                    dval = StringUtils.getDouble(item, "ex_rate", Double.NaN);
                                    if (p.marketValue != dval) {
                                        p.marketValue = dval;
                                        p.notifyChanged(QuoteField.ExchgRate);
                                    }

                                    dval = StringUtils.getDouble(item, "accrued_interest", Double.NaN);
                                    if (p.avgCost != dval) {
                                        p.avgCost = dval;
                                        p.notifyChanged(QuoteField.AccruedInterest);
                                    }

                                    dval = StringUtils.getDouble(item, "totalPnl", Double.NaN);
                                    p.setTotalPL(dval);

                                    dval = StringUtils.getDouble(item, "buyingPower", Double.NaN);
                                    p.setPurchasingPower(dval);

                                    // Available cash is the available balance plus the cash on hold, NaN parts skipped
                                    double cumulative;
                                    // Both parts are read back from the Position, so they are the
                                    // values stored just above. For example, balance 100 with hold
                                    // 20 gives 120. NaN with hold 20 gives 20, 100 with hold NaN
                                    // gives 100, and NaN with NaN stays NaN.
                                    if (!Double.isNaN(p.todayPL)) {
                                        cumulative = 0.0 + p.todayPL;
                                    } else {
                                        cumulative = Double.NaN;
                                    }
                                    if (!Double.isNaN(p.costBasis)) {
                                        double previous = Double.isNaN(cumulative) ? 0.0 : cumulative;
                                        cumulative = p.costBasis + previous;
                                    }
                                    if (p.dayChange != cumulative) {
                                        p.dayChange = cumulative;
                                        p.notifyChanged(QuoteField.AvailCashBalance);
                                    }

                                    // The watch list becomes the distinct currencies in the order
                                    // they arrived, replacing the previous list.
                                    if (!familyList.contains(currency)) {
                                        familyList.add(currency);
                                    }
                                }
                            }
                        }
                        account.setWatchList(familyList);
                    }

                    // The stock list is built fresh from entries with an instrument code and
                    // handed to the store in one call.
                    if (!StringUtils.isEmpty(accountId) && stockArr != null && stockArr.length() > 0) {
                        ArrayList<StockHolding> holdings = new ArrayList<>();
                        for (int i = 0; i < stockArr.length(); i++) {
                            JSONObject item = null;
                            try {
                                item = stockArr.getJSONObject(i);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                            if (item != null && StringUtils.isValid(item)) {
                                String symbol = StringUtils.getString(item, "instrument_code");
                                String exCode = StringUtils.getString(item, "exchange_code");

                                if (!StringUtils.isEmpty(symbol)) {
                                    StockHolding holding = new StockHolding(accountId, symbol, exCode);
                                    holding.setAvailQty(StringUtils.getLong(item, "avail_qty"));
                                    holding.setMarket(toRegion(exCode));
                                    holding.setHoldForBlock(StringUtils.getLong(item, "hold_qty"));
                                    holding.setLedgerBalQty(StringUtils.getLong(item, "ledgal_bal"));
                                    holding.setUnderduePayQty(StringUtils.getLong(item, "underdue_pay_qty"));
                                    holding.setUnderdueRecQty(StringUtils.getLong(item, "underdue_receive_qty"));
                                    holding.setCostPrice(StringUtils.getDouble(item, "avg_cost", Double.NaN));
                                    holding.setBuyQty(StringUtils.getLong(item, "bought_qty"));
                                    holding.setSellQty(StringUtils.getLong(item, "sold_qty"));
                                    holding.setStockMarketValue(StringUtils.getDouble(item, "avail_mkt_value", Double.NaN));
                                    holding.setMarketPrice(StringUtils.getDouble(item, "last_close_price", Double.NaN));
                                    holding.addName(Language.English, StringUtils.getString(item, "instrument_name"));
                                    holding.addName(Language.TraditionalChinese, StringUtils.getString(item, "instrument_tcname"));
                                    holding.addName(Language.SimplifiedChinese, StringUtils.getString(item, "instrument_scname"));
                                    holdings.add(holding);
                                }
                            }
                        }

                        dataStore.updateStockHoldings(holdings, accountId, true, false);
                    }
                    break;
                }
                case "EXCHANGE_RATE_QUERY_RESPONSE": {
                    // Exchange-rate responses are accepted and ignored, and nothing is routed.
                    break;
                }
                case "ORDER": {
                    JSONObject payload = request.getPayload();
                    String accountId = StringUtils.getString(payload, "CLIENT_ID");
                    String status = StringUtils.getString(payload, "status");

                    // A payload whose lowercase status is TX is dropped without touching the
                    // store. A missing status is processed. JSON keys are case-sensitive, so this
                    // field is separate from Status, which is read below.
                    if (status == null || !status.equals("TX")) {
                        String orderId = StringUtils.getString(payload, "SysOrderNo");
                        String symbol = StringUtils.getString(payload, "StockCD");

                        // Both the system order number and the stock code are required, otherwise
                        // the order is ignored.
                        if (!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(symbol)) {
                            String marketId = StringUtils.getString(payload, "MarketID");
                            String state = StringUtils.getString(payload, "Status");
                            String orderType = convertOrderType(StringUtils.getString(payload, "OrderType"));
                            Side side = toSideType(StringUtils.getString(payload, "Side"));

                            // These flags test the converted order type, not the raw OrderType
                            // field.
                            boolean type212 = orderType != null && orderType.equals("212");
                            boolean type203 = orderType != null && orderType.equals("203");
                            boolean type206 = orderType != null && orderType.equals("206");
                            boolean type204 = orderType != null && orderType.equals("204");
                            boolean type202 = orderType != null && orderType.equals("202");
                            boolean type211 = orderType != null && orderType.equals("211");

                            double limitPrice = StringUtils.getDouble(payload, "HIGHER_PRICE", Double.NaN);
                            double triggerPrice = StringUtils.getDouble(payload, "LOWER_PRICE", Double.NaN);
                            boolean isBuy = side == Side.Buy;
                            double refPrice = StringUtils.getDouble(payload, "Price", Double.NaN);

                            // Spread the reported prices over price, limit and trigger by order type
                            double price;
                            if (!type206) {
                                if (type203) {
                                    limitPrice = triggerPrice;
                                    price = refPrice;
                                    triggerPrice = Double.NaN;
                                } else if (!type202 && !type204) {
                                    if (type211) {
                                        price = limitPrice;
                                        limitPrice = refPrice;
                                    } else {
                                        price = refPrice;
                                        triggerPrice = Double.NaN;
                                        limitPrice = Double.NaN;
                                    }
                                } else {
                                    // A null or unrecognised side counts as not Buy, so it takes
                                    // LOWER_PRICE as the limit here, the same as a sell.
                                    if (!isBuy) {
                                        limitPrice = triggerPrice;
                                    }
                                    price = refPrice;
                                    triggerPrice = Double.NaN;
                                }
                            } else {
                                price = refPrice;
                                triggerPrice = Double.NaN;
                            }

                            Order2 order = new Order2(orderId);
                            order.setOrn(StringUtils.getString(payload, "OrderID"));
                            order.setStockCode(symbol);
                            order.setSide(side);
                            order.setRawPrice(price);
                            order.setQty(StringUtils.getLong(payload, "Qty"));
                            order.setExecQty(StringUtils.getLong(payload, "ExeQty"));
                            order.setOrderRouteDest(StringUtils.getString(payload, "Destination"));
                            order.setOrderType(orderType);
                            order.setValidity(StringUtils.getDate(payload, "GTD", this.tradeState.passLength, "yyyyMMdd-HHmmss"));
                            // Status and status detail both come from the same Status text.
                            order.setStatus(toStatusFromText(state));
                            order.setStatusDetail(toStatusFromText(state));
                            // An order with no amend flag is treated as amendable.
                            order.setAllowAmend(StringUtils.getBoolean(payload, "ALLOW_AMEND_FLG", true));
                            order.setRawTriggerPrice(triggerPrice);
                            order.setRawLimitPrice(limitPrice);
                            order.setClientId(accountId);
                            order.setExchange(toCountryCode(marketId));
                            order.setInputTime(StringUtils.getDate(payload, "SubmitTime", this.tradeState.passLength, "yyyyMMdd-HHmmss"));
                            order.setLastInstrTime(StringUtils.getDate(payload, "LastUpdDt", this.tradeState.passLength, "yyyyMMdd-HHmmss"));
                            order.setStockName(Language.English, StringUtils.getString(payload, "Ename"));
                            order.setStockName(Language.TraditionalChinese, StringUtils.getString(payload, "TName"));
                            order.setStockName(Language.SimplifiedChinese, StringUtils.getString(payload, "SName"));

                            Market region = toRegion(order.exchange);
                            // For a type 012 order on the local exchange, the route destination
                            // supplies the market instead, unless it maps to no region.
                            if (order.orderType != null && order.orderType.equals("012") && region == Market.Local) {
                                Market mkt = toRegion(order.orderRouteDest);
                                if (mkt != Market.None) {
                                    region = mkt;
                                }
                            }
                            order.setMarket(region);

                            dataStore.updateOrder(order, false, false);
                        }
                    }
                    break;
                }

                case "CHANGE_PASSWORD_RESPONSE": {
                    JSONObject payload = request.getPayload();
                    boolean success = request.success;
                    boolean needOtp;

                    // Only a successful, completed change clears a forced-password-change state.
                    // Any other failure without OTP999 leaves the connection status untouched.
                    if (success && request.done) {
                        if (this.tradeState.connStatus == ConnStatus.ForceChgPW) {
                            this.tradeState.setConnStatus(ConnStatus.Connected);
                        }
                        needOtp = false;
                    } else {
                        String err = request.errorCode;
                        if (err != null && err.equals("OTP999")) {
                            JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                            if (result != null) {
                                int ttl = StringUtils.getInt(result, "OTP_VALID_TIME", -1);
                                Date time = StringUtils.getDate(result, "REQUEST_TIME", this.tradeState.passLength, "HH:mm:ss");
                                String mobile = StringUtils.getString(result, "OTP_SENT_SMS_NO");
                                String email = StringUtils.getString(result, "OTP_SENT_EMAIL");
                                String method = "T";
                                // The OTP delivery method is decided here. It is S when an SMS
                                // number was sent, E when only an email was sent (the email then
                                // goes in the SMS-number slot), A when neither was sent, and T
                                // when the request time is missing or the validity is not
                                // positive. In the T and A cases the number is stored as an empty
                                // string.
                                if (!StringUtils.isNullDate(time) && ttl > 0) {
                                    if (!StringUtils.isEmpty(mobile)) {
                                        method = "S";
                                    } else if (!StringUtils.isEmpty(email)) {
                                        mobile = email;
                                        method = "E";
                                    } else {
                                        method = "A";
                                        mobile = "";
                                    }
                                } else {
                                    mobile = "";
                                }
                                this.tradeState.setSmsNum(mobile);
                                this.tradeState.setOtpMethod(method);
                                // The validity is forced to 0 only when the request time is
                                // missing. With a valid time and no OTP_VALID_TIME the stored wait
                                // time stays -1.
                                if (StringUtils.isNullDate(time)) {
                                    ttl = 0;
                                }
                                this.tradeState.setOtpWaitTime(ttl);
                                this.tradeState.setOtpReqTime(time);
                            }
                            needOtp = true;
                        } else {
                            needOtp = false;
                        }
                    }

                    // Listeners are notified only when the OTP-needed flag actually flips.
                    if (this.tradeState.pendingFlag != needOtp) {
                        this.tradeState.pendingFlag = needOtp;
                        this.tradeState.notifyChanged(QuoteField.IsNeedOTPChgPwd);
                    }

                    // For this response type the pending request must be an AccountRecord or
                    // absent, otherwise the cast throws.
                    AccountRecord view = (AccountRecord) base;
                    if (view != null) {
                        // This check uses success alone, while the OTP logic above also requires
                        // done.
                        if (request.success) {
                            String userId = view.userId;
                            // Contact details are copied into the trade state only when the
                            // changed user matches quaternaryId. The same value goes to both phone
                            // and cityCode.
                            if (userId != null && userId.equals(this.tradeState.quaternaryId)) {
                                this.tradeState.phone = this.tradeState.cityCode = view.contactValue;
                                this.tradeState.isSafeMode = true;
                                if (DataProvider.isReady && view.userId.equals(this.tradeState.contactEmail)) {
                                    this.tradeState.contactPhone = view.contactValue;
                                }
                                DeviceConfig.getInstance().refresh();
                            }
                        }

                        // A reply is built whether or not the change succeeded, and it carries the
                        // server error and the OTP-needed flag.
                        BaseModel resp = new BaseModel(base.requestId, request.success);
                        resp.type = base.type;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.needOtp = needOtp;
                        record = resp;
                    }
                    break;
                }

                case "LOGIN_RESPONSE": {
                    JSONObject payload = request.getPayload();
                    JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                    if (request.loggedIn) {
                        String hint = StringUtils.getString(result, "INFOBASE_PARAM");
                        String clientId = StringUtils.getString(payload, "CLIENT_ID");
                        this.tradeState.setCurrClientId(clientId);
                        this.tradeState.setLastClientId(clientId);
                        this.tradeState.addClientGroup(this.tradeState.currClientId);
                        // The bank account and device id are filled only on the first login with
                        // an empty bank account. Later logins keep the earlier values.
                        if (StringUtils.isEmpty(this.tradeState.bankAccount)) {
                            this.tradeState.bankAccount = StringUtils.getString(result, "FSEC");
                            DeviceConfig deviceInfo = this.sender.deviceInfo;
                            String qid = this.tradeState.quaternaryId;
                            deviceInfo.setDeviceId(qid);
                        }
                        this.tradeState.bankName = StringUtils.getString(payload, "SESSION_KEY");
                        this.tradeState.taxCode = StringUtils.getString(result, "SITE_ID");
                        this.tradeState.docType = StringUtils.isEmpty(hint)
                            ? ""
                            : ChineseConverter.convert(hint);
                        boolean forceChg = StringUtils.getBoolean(result, "FORCE_CHG_PWD", false);
                        // Safe mode is off exactly when the server demands a password change.
                        this.tradeState.isSafeMode = !forceChg;
                        // This break skips the OTP fields below, which apply only to a login that
                        // did not complete. Neither login path routes a reply.
                        break;
                    }

                    int ttl = StringUtils.getInt(payload, "OTP_VALID_TIME", -1);
                    Date time = StringUtils.getDate(payload, "REQUEST_TIME", this.tradeState.passLength, "HH:mm:ss");
                    String mobile = StringUtils.getString(payload, "OTP_SENT_SMS_NO");
                    String email = StringUtils.getString(payload, "OTP_SENT_EMAIL");
                    String method = "Z";
                    // The login OTP path uses its own codes. It is Z when the time or validity is
                    // missing and X when neither a number nor an email was sent, and the number is
                    // stored as null, not "". The wait time is stored as read, so it can be -1
                    // even when the time is missing.
                    if (!StringUtils.isNullDate(time) && ttl > 0) {
                        if (!StringUtils.isEmpty(mobile)) {
                            method = "S";
                        } else if (!StringUtils.isEmpty(email)) {
                            mobile = email;
                            method = "E";
                        } else {
                            method = "X";
                            mobile = null;
                        }
                    } else {
                        mobile = null;
                    }
                    this.tradeState.setOtpMethod(method);
                    this.tradeState.setSmsNum(mobile);
                    this.tradeState.setOtpReqTime(time);
                    this.tradeState.setOtpWaitTime(ttl);
                    break;
                }

                case "CONSIDERATION_RESPONSE": {
                    record = toFeeInfo(request, base);
                    break;
                }

                case "FUND_CONSIDERATION_RESPONSE": {
                    record = toFundOrder(request, base);
                    break;
                }

                case "FUND_NEW_ORDER_RESPONSE": {
                    OrderEvent newRecord = new OrderEvent(base.requestId, request.success);
                    newRecord.type = base.type;
                    newRecord.level = base.level;
                    newRecord.code = base.code;
                    newRecord.subtitle = request.errorCode;
                    newRecord.note = request.errorMessage;
                    newRecord.status = base.status;

                    JSONObject payload = request.getPayload();
                    if (request.success) {
                        String side = StringUtils.getString(payload, "SIDE");
                        newRecord.orderRef = StringUtils.getString(payload, "ORDER_ID");
                        // A fund order counts as a buy unless SIDE is exactly S, so a missing side
                        // means buy. The reply fields above are read from base, so this case needs
                        // a pending request.
                        newRecord.isBuy = side == null || !side.equals("S");
                    }
                    record = newRecord;
                    break;
                }
                case "FUND_CANCEL_ORDER_RESPONSE": {
                    record = toFundCancelOrder(request, base);
                    break;
                }
                case "FUND_INFO_QUERY_RESPONSE": {
                    if (request.success && request.done) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        JSONArray items = StringUtils.getJsonArray(result, "FUND_INFO");

                        // The list stays null when the result has no FUND_INFO entries, and that
                        // null is what goes to the store below.
                        ArrayList<EventInfo> list = null;
                        if (items != null && items.length() > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = items.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String fundId = StringUtils.getString(item, "FUND_ID");
                                if (!StringUtils.isEmpty(fundId)) {
                                    EventInfo avail = new EventInfo(fundId);
                                    if (item != null) {
                                        String enFundName = StringUtils.getString(item, "FUND_ENAME");
                                        initConfig();
                                        String chFundName = StringUtils.getStringOrNull(item, "FUND_CNAME");
                                        // The Simplified Chinese name is converted from the
                                        // Traditional one, and a missing Traditional name leaves
                                        // both null.
                                        String chSimp = chFundName != null
                                            ? ChineseConverter.toSimplified(chFundName)
                                            : null;
                                        String engDesc = StringUtils.getString(item, "ENG_DESC");
                                        initConfig();
                                        String chDesc = StringUtils.getStringOrNull(item, "CHI_DESC");
                                        String chDescSimp = chDesc != null
                                            ? ChineseConverter.toSimplified(chDesc)
                                            : null;
                                        double dval = Double.NaN;

                                        String marketId = StringUtils.getString(item, "MARKETID");
                                        // Each EventInfo is created fresh for this item, so these
                                        // checks compare against its initial field values. The
                                        // fields carry fund data under other names: code is
                                        // MARKETID, shortName FUND_CODE, market HYPERLINK,
                                        // category CURRENCY, source FUND_CLASS, owner FUND_STATUS,
                                        // note EXCHANGE, reference RISK_SCORE, openValue MIN_AMT,
                                        // closeValue SUB_FEE and highValue LAST_CLOSE_PRICE.
                                        String strVal = avail.code;
                                        // The second clause compares references, so equal strings
                                        // held in different objects still count as a change and
                                        // notify. The same holds for every string check in this
                                        // loop and in the fund order book.
                                        if ((strVal != null && marketId != null && !strVal.equals(marketId))
                                            || avail.code != marketId) {
                                            avail.code = marketId;
                                            avail.notifyChanged(QuoteField.Market);
                                        }

                                        String fundCode = StringUtils.getString(item, "FUND_CODE");
                                        strVal = avail.shortName;
                                        if ((strVal != null && fundCode != null && !strVal.equals(fundCode))
                                            || avail.shortName != fundCode) {
                                            avail.shortName = fundCode;
                                            avail.notifyChanged(QuoteField.FundCode);
                                        }

                                        String fundLink = StringUtils.getString(item, "HYPERLINK");
                                        strVal = avail.market;
                                        if ((strVal != null && fundLink != null && !strVal.equals(fundLink))
                                            || avail.market != fundLink) {
                                            avail.market = fundLink;
                                            avail.notifyChanged(QuoteField.HyperLink);
                                        }

                                        String currency = StringUtils.getString(item, "CURRENCY");
                                        strVal = avail.category;
                                        if ((strVal != null && currency != null && !strVal.equals(currency))
                                            || avail.category != currency) {
                                            avail.category = currency;
                                            avail.notifyChanged(QuoteField.Currency);
                                        }

                                        String fundClass = StringUtils.getString(item, "FUND_CLASS");
                                        strVal = avail.source;
                                        if ((strVal != null && fundClass != null && !strVal.equals(fundClass))
                                            || avail.source != fundClass) {
                                            avail.source = fundClass;
                                            avail.notifyChanged(QuoteField.FundClass);
                                        }

                                        dval = StringUtils.getDouble(item, "MIN_AMT", Double.NaN);
                                        if (avail.openValue != dval) {
                                            avail.openValue = dval;
                                            avail.notifyChanged(QuoteField.SubscribeMinAmt);
                                        }

                                        dval = StringUtils.getDouble(item, "SUB_FEE", Double.NaN);
                                        if (avail.closeValue != dval) {
                                            avail.closeValue = dval;
                                            avail.notifyChanged(QuoteField.SubscribeFeeRate);
                                        }

                                        avail.setStartTime(StringUtils.getDate(item, "START_TIME", this.tradeState.passLength, "yyyy-MM-dd HH:mm:ss"));
                                        avail.setEndTime(StringUtils.getDate(item, "END_TIME", this.tradeState.passLength, "yyyy-MM-dd HH:mm:ss"));

                                        String status = StringUtils.getString(item, "FUND_STATUS");
                                        strVal = avail.owner;
                                        if ((strVal != null && status != null && !strVal.equals(status))
                                            || avail.owner != status) {
                                            avail.owner = status;
                                            avail.notifyChanged(QuoteField.Status);
                                        }

                                        String exchange = StringUtils.getString(item, "EXCHANGE");
                                        strVal = avail.note;
                                        if ((strVal != null && exchange != null && !strVal.equals(exchange))
                                            || avail.note != exchange) {
                                            avail.note = exchange;
                                            avail.notifyChanged(QuoteField.ExchangeRaw);
                                        }

                                        String riskScore = StringUtils.getString(item, "RISK_SCORE");
                                        strVal = avail.reference;
                                        if ((strVal != null && riskScore != null && !strVal.equals(riskScore))
                                            || avail.reference != riskScore) {
                                            avail.reference = riskScore;
                                            avail.notifyChanged(QuoteField.RiskScore);
                                        }

                                        dval = StringUtils.getDouble(item, "LAST_CLOSE_PRICE", Double.NaN);
                                        if (avail.highValue != dval) {
                                            avail.highValue = dval;
                                            avail.notifyChanged(QuoteField.PrevClose);
                                        }

                                        avail.setLongName(Language.English, enFundName);
                                        avail.setLongName(Language.TraditionalChinese, chFundName);
                                        avail.setLongName(Language.SimplifiedChinese, chSimp);
                                        avail.setDescription(Language.English, engDesc);
                                        avail.setDescription(Language.TraditionalChinese, chDesc);
                                        avail.setDescription(Language.SimplifiedChinese, chDescSimp);
                                    }
                                    list.add(avail);
                                }
                            }
                        }

                        dataStore.updateFundAvails(list);
                    }

                    // A reply is produced whenever a pending request exists, even when the query
                    // failed or was not done.
                    if (base != null) {
                        BaseModel resp = new BaseModel(base.requestId, request.success);
                        resp.type = base.type;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.status = base.status;
                        record = resp;
                    }
                    break;
                }
                case "FUND_HOLD_QTY_QUERY_RESPONSE": {
                    JSONObject payload = request.getPayload();
                    if (request.success && StringUtils.isValid(payload)) {
                        String symbol = StringUtils.getString(payload, "FUND_ID");
                        double qty = StringUtils.getDouble(payload, "NET_STOCK_HOLDING", Double.NaN);
                        // Only a fund already known to the store is updated. weight carries the
                        // net holding quantity.
                        EventInfo avail = dataStore.getFundAvail(symbol, false);
                        if (avail != null) {
                            if (avail.weight != qty) {
                                avail.weight = qty;
                                avail.notifyChanged(QuoteField.HoldQty);
                            }
                        }
                    }

                    if (base != null) {
                        BaseModel resp = new BaseModel(base.requestId, request.success);
                        resp.type = base.type;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.status = base.status;
                        record = resp;
                    }
                    break;
                }
                case "FUND_ORDER_BOOK_QUERY_RESPONSE": {
                    if (request.success && request.done) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        JSONArray items = StringUtils.getJsonArray(result, "FUND_ORDER_BOOK");

                        ArrayList<Order> list = null;
                        if (items != null && items.length() > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = items.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String orderId = StringUtils.getString(item, "ORDER_ID");
                                if (!StringUtils.isEmpty(orderId)) {
                                    Order avail = new Order(orderId);
                                    if (item != null) {
                                        String enFundName = StringUtils.getString(item, "FUND_ENAME");
                                        initConfig();
                                        String chFundName = StringUtils.getStringOrNull(item, "FUND_CNAME");
                                        String chSimp = chFundName != null
                                            ? ChineseConverter.toSimplified(chFundName)
                                            : null;
                                        double dval = Double.NaN;
                                        Side sideVal = toSideType(StringUtils.getString(item, "SIDE"));
                                        avail.setTradeTime(StringUtils.getDate(item, "TRADE_DATE", this.tradeState.passLength, "yyyy-MM-dd HH:mm:ss"));
                                        // The Order fields carry fund order data under other
                                        // names: orderType is the side, orderNo EXCHANGE, symbol
                                        // MARKETID, exchange FUND_ID, currency FUND_CODE, account
                                        // CURRENCY, quantity BUY_AMT, unitPrice TRADING_FEE,
                                        // remark CHANNEL, status PROC_STATUS, sequence
                                        // SELL_ORDER_QTY and limitPrice REDEEM_AMT.
                                        if (avail.orderType != sideVal) {
                                            avail.orderType = sideVal;
                                            avail.notifyChanged(QuoteField.BSType);
                                        }

                                        String value = StringUtils.getString(item, "EXCHANGE");
                                        String strVal = avail.orderNo;
                                        if ((strVal != null && value != null && !strVal.equals(value))
                                            || avail.orderNo != value) {
                                            avail.orderNo = value;
                                            avail.notifyChanged(QuoteField.ExchangeRaw);
                                        }

                                        String mktId = StringUtils.getString(item, "MARKETID");
                                        strVal = avail.symbol;
                                        if ((strVal != null && mktId != null && !strVal.equals(mktId))
                                            || avail.symbol != mktId) {
                                            avail.symbol = mktId;
                                            avail.notifyChanged(QuoteField.Market);
                                        }

                                        String fundId = StringUtils.getString(item, "FUND_ID");
                                        strVal = avail.exchange;
                                        if ((strVal != null && fundId != null && !strVal.equals(fundId))
                                            || avail.exchange != fundId) {
                                            avail.exchange = fundId;
                                            avail.notifyChanged(QuoteField.FundId);
                                        }

                                        String fundCode = StringUtils.getString(item, "FUND_CODE");
                                        strVal = avail.currency;
                                        if ((strVal != null && fundCode != null && !strVal.equals(fundCode))
                                            || avail.currency != fundCode) {
                                            avail.currency = fundCode;
                                            avail.notifyChanged(QuoteField.FundCode);
                                        }

                                        String currency = StringUtils.getString(item, "CURRENCY");
                                        strVal = avail.account;
                                        if ((strVal != null && currency != null && !strVal.equals(currency))
                                            || avail.account != currency) {
                                            avail.account = currency;
                                            avail.notifyChanged(QuoteField.Currency);
                                        }

                                        dval = StringUtils.getDouble(item, "BUY_AMT", Double.NaN);
                                        if (avail.quantity != dval) {
                                            avail.quantity = dval;
                                            avail.notifyChanged(QuoteField.SubscribeAmt);
                                        }

                                        dval = StringUtils.getDouble(item, "TRADING_FEE", Double.NaN);
                                        if (avail.unitPrice != dval) {
                                            avail.unitPrice = dval;
                                            avail.notifyChanged(QuoteField.TradingFee);
                                        }

                                        String channel = StringUtils.getString(item, "CHANNEL");
                                        strVal = avail.remark;
                                        if ((strVal != null && channel != null && !strVal.equals(channel))
                                            || avail.remark != channel) {
                                            avail.remark = channel;
                                            avail.notifyChanged(QuoteField.Channel);
                                        }

                                        String status = StringUtils.getString(item, "PROC_STATUS");
                                        strVal = avail.status;
                                        if ((strVal != null && status != null && !strVal.equals(status))
                                            || avail.status != status) {
                                            avail.status = status;
                                            avail.notifyChanged(QuoteField.Status);
                                        }

                                        avail.setSubmitTime(StringUtils.getDate(item, "SUBMIT_DT", this.tradeState.passLength, "yyyy-MM-dd HH:mm:ss"));

                                        double dvalue = Double.NaN;
                                        Date date = StringUtils.getDate(item, "APP_DEALING_TIME", this.tradeState.passLength, "yyyy-MM-dd HH:mm:ss");
                                        Date dealingTime = avail.expireTime;
                                        // An existing Date object is updated in place with
                                        // setTime, so every holder of that same instance sees the
                                        // new time. A new instance is assigned only when none is
                                        // set.
                                        if ((dealingTime != null && !dealingTime.equals(date))
                                            || avail.expireTime != date) {
                                            Date current = avail.expireTime;
                                            if (current != null) {
                                                current.setTime(date.getTime());
                                            } else {
                                                avail.expireTime = date;
                                            }
                                            avail.notifyChanged(QuoteField.AppDealingTime);
                                        }

                                        Date crcDate = StringUtils.getDate(item, "APP_CRC_TIME", this.tradeState.passLength, "yyyy-MM-dd HH:mm:ss");
                                        Date crcTime = avail.cancelTime;
                                        if ((crcTime != null && !crcTime.equals(crcDate))
                                            || avail.cancelTime != crcDate) {
                                            Date current = avail.cancelTime;
                                            if (current != null) {
                                                current.setTime(crcDate.getTime());
                                            } else {
                                                avail.cancelTime = crcDate;
                                            }
                                            avail.notifyChanged(QuoteField.AppCRCTime);
                                        }

                                        long lval = StringUtils.getLong(item, "SELL_ORDER_QTY");
                                        if (avail.sequence != lval) {
                                            avail.sequence = lval;
                                            avail.notifyChanged(QuoteField.RedeemQty);
                                        }

                                        dvalue = StringUtils.getDouble(item, "REDEEM_AMT", Double.NaN);
                                        if (avail.limitPrice != dvalue) {
                                            avail.limitPrice = dvalue;
                                            avail.notifyChanged(QuoteField.RedeemAmt);
                                        }

                                        avail.setLongName(Language.English, enFundName);
                                        avail.setLongName(Language.TraditionalChinese, chFundName);
                                        avail.setLongName(Language.SimplifiedChinese, chSimp);
                                    }
                                    list.add(avail);
                                }
                            }
                        }

                        dataStore.updateFundOrders(list);
                    }

                    if (base != null) {
                        BaseModel resp = new BaseModel(base.requestId, request.success);
                        resp.type = base.type;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        resp.status = base.status;
                        record = resp;
                    }
                    break;
                }
                case "STOCKINFO_QUERY_RESPONSE": {
                    record = buildOrderInfo(request, base);
                    break;
                }
                case "ORDER_PLACEMENT_RESPONSE": {
                    record = toCancelOrder(request, base);
                    break;
                }
                case "ORDER_AMENDMENT_RESPONSE": {
                    // Only an EquityEvent pending request yields a reply. Anything else, including
                    // none, routes nothing.
                    if (base instanceof EquityEvent) {
                        EquityEvent view = (EquityEvent) base;
                        OrderEvent modRecord = new OrderEvent(base.requestId, request.success);
                        modRecord.type = view.type;
                        modRecord.level = view.level;
                        modRecord.code = view.code;
                        modRecord.status = view.status;
                        modRecord.orderRef = base.orderRef;
                        modRecord.cancelRef = base.cancelRef;
                        modRecord.subtitle = request.errorCode;
                        modRecord.note = request.errorMessage;
                        record = modRecord;
                        break;
                    }
                    record = null;
                    break;
                }
                case "ORDER_CANCELLATION_RESPONSE": {
                    // Without a pending request there is nothing to reply to.
                    if (base == null) {
                        record = null;
                        break;
                    }
                    OrderEvent view = new OrderEvent(base.requestId, request.success);
                    record = view;
                    view.type = base.type;
                    view.level = base.level;
                    view.code = base.code;
                    view.status = base.status;
                    view.orderRef = base.orderRef;
                    view.cancelRef = base.cancelRef;
                    view.subtitle = request.errorCode;
                    view.note = request.errorMessage;
                    break;
                }

                case "HEARTBEAT": {
                    // Heartbeats never route a reply, but the pending entry is still released
                    // below.
                    onHeartbeat(request);
                    record = null;
                    break;
                }

                case "ORDER_TICKET_DATA_RESPONSE": {
                    if (request.success && request.done) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        JSONArray items = StringUtils.getJsonArray(result, "ALL_MATCHING_TYPE");
                        boolean hasItems = items != null && items.length() > 0;
                        if (hasItems) {
                            // Old localized strings are dropped only when the new list has at
                            // least one entry, so an empty or missing list keeps the previous
                            // strings.
                            tradeState.clearLocalizedStrings();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = items.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                if (item != null) {
                                    String code = StringUtils.getString(item, "CODE");
                                    String type = StringUtils.getString(item, "TYPE");
                                    String ename = StringUtils.getString(item, "ENAME");
                                    String tname = StringUtils.getString(item, "TNAME");
                                    String sname = StringUtils.getString(item, "SNAME");
                                    // Each matching type is registered under both its TYPE key and
                                    // its CODE key in all three languages. Entries without a CODE
                                    // are skipped entirely.
                                    if (!StringUtils.isEmpty(code)) {
                                        tradeState.putLocalizedString(Language.English, type, ename);
                                        tradeState.putLocalizedString(Language.TraditionalChinese, type, tname);
                                        tradeState.putLocalizedString(Language.SimplifiedChinese, type, sname);
                                        tradeState.putLocalizedString(Language.English, code, ename);
                                        tradeState.putLocalizedString(Language.TraditionalChinese, code, tname);
                                        tradeState.putLocalizedString(Language.SimplifiedChinese, code, sname);
                                        if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(type)) {
                                            // fieldMap is locked while it is written, and the
                                            // code-to-type entry is added only when both values
                                            // are present.
                                            synchronized (this.tradeState.fieldMap) {
                                                this.tradeState.fieldMap.put(code, type);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Markets are processed even when the matching-type list above was empty.
                        JSONArray markets = StringUtils.getJsonArray(result, "MARKET");
                        if (markets != null && markets.length() > 0) {
                            for (int i = 0; i < markets.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = markets.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String value = StringUtils.getString(item, "VALUE");
                                JSONArray matchingTypes = StringUtils.getJsonArray(item, "MATCHING_TYPE");
                                JSONArray gtdDates = StringUtils.getJsonArray(item, "GOOD_TILL_DATE");
                                Market market = toRegion(value);
                                // Markets that map to no region are ignored. For each known
                                // region, the order types, GTD dates and GTD-capable codes replace
                                // the previous lists wholesale, in response order.
                                if (market != Market.None) {
                                    ArrayList<String> matchTypes = new ArrayList<>();
                                    ArrayList<String> gtdSpt = new ArrayList<>();
                                    ArrayList<Date> gtdDateList = new ArrayList<>();
                                    ExchangeInfo info = tradeState.getExchangeInfoFor(market, true);
                                    for (int j = 0; j < matchingTypes.length(); j++) {
                                        JSONObject sub = null;
                                        try {
                                            sub = matchingTypes.getJSONObject(j);
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        String code = StringUtils.getString(sub, "CODE");
                                        boolean supportGtd = StringUtils.getBoolean(sub, "SUPPORT_GTD", false);
                                        if (!StringUtils.isEmpty(code)) {
                                            matchTypes.add(code);
                                            if (supportGtd) {
                                                gtdSpt.add(code);
                                            }
                                        }
                                    }

                                    for (int j = 0; j < gtdDates.length(); j++) {
                                        JSONObject d = null;
                                        try {
                                            d = gtdDates.getJSONObject(j);
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        Date dt = StringUtils.getDate(d, "DATE", this.tradeState.passLength, "yyyy-MM-dd");
                                        // Dates that fail to parse are left out, so the GTD date
                                        // list can be shorter than the response array.
                                        if (!StringUtils.isNullDate(dt)) {
                                            gtdDateList.add(dt);
                                        }
                                    }

                                    info.setOrderTypes(matchTypes);
                                    info.setGtdDates(gtdDateList);
                                    info.setGtdCodes(gtdSpt);
                                }
                            }
                        }
                    }
                    break;
                }

                case "HOLDING_QUERY_RESPONSE": {
                    boolean success = request.success && request.done;
                    if (success) {
                        JSONObject payload = request.getPayload();
                        JSONObject result = StringUtils.getJsonObject(payload, "RESULT");
                        String finalClientId = StringUtils.getString(payload, "CLIENT_ID");
                        // These keys sit under RESULT and are upper-case, while the HOLDING push
                        // uses lower-case keys at the top level. Both map onto the same models.
                        JSONArray cashArr = StringUtils.getJsonArray(result, "CASH_HOLDING");
                        DataStore store = this.dataStore;

                        if (cashArr != null && cashArr.length() > 0) {
                            Account account = store.getPortfolio((AccountType) equityType, finalClientId, true);
                            ArrayList<String> codes = new ArrayList<>();
                            for (int i = 0; i < cashArr.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = cashArr.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String currencyCode = StringUtils.getString(item, "CURRENCY_CODE");
                                if (!StringUtils.isEmpty(currencyCode)) {
                                    Position p = account.getPosition(currencyCode, true);
                                    if (item != null && p != null) {
                                        double dval = StringUtils.getDouble(item, "AVAILABLE_BAL", Double.NaN);
                                        if (p.todayPL != dval) {
                                            p.todayPL = dval;
                                            p.notifyChanged(QuoteField.AvailBalance);
                                        }

                                        dval = StringUtils.getDouble(item, "CASH_BALANCE", Double.NaN);
                                        p.setCashBalance(dval);

                                        dval = StringUtils.getDouble(item, "CASH_ON_HOLD", Double.NaN);
                                        if (p.costBasis != dval) {
                                            p.costBasis = dval;
                                            p.notifyChanged(QuoteField.CashOnHold);
                                        }

                                        dval = StringUtils.getDouble(item, "BUY_SOLD_CONSIDERATION", Double.NaN);
                                        if (p.openQty != dval) {
                                            p.openQty = dval;
                                            p.notifyChanged(QuoteField.BuySellConsideration);
                                        }

                                        dval = StringUtils.getDouble(item, "AVAILABLE_MARGIN_VAL", Double.NaN);
                                        p.setAvailStockMarginValue(dval);

                                        dval = StringUtils.getDouble(item, "AVAILABLE_MKT_VAL", Double.NaN);
                                        if (p.frozenQty != dval) {
                                            p.frozenQty = dval;
                                            p.notifyChanged(QuoteField.AvailStockMarketValue);
                                        }

                                        dval = StringUtils.getDouble(item, "EX_RATE", Double.NaN);
                                        if (p.marketValue != dval) {
                                            p.marketValue = dval;
                                            p.notifyChanged(QuoteField.ExchgRate);
                                        }

                                        dval = StringUtils.getDouble(item, "ACCRUED_INTEREST", Double.NaN);
                                        if (p.avgCost != dval) {
                                            p.avgCost = dval;
                                            p.notifyChanged(QuoteField.AccruedInterest);
                                        }

                                        dval = StringUtils.getDouble(item, "TOTAL_PNL", Double.NaN);
                                        p.setTotalPL(dval);

                                        dval = StringUtils.getDouble(item, "BUYING_POWER", Double.NaN);
                                        p.setPurchasingPower(dval);
                                    }

                                    // Codes are added in response order and duplicates are kept.
                                    // Unlike HOLDING, available cash (dayChange) is not recomputed
                                    // in this case.
                                    codes.add(currencyCode);
                                }
                            }
                            account.setWatchList(codes);
                        }

                        JSONArray stockArr = StringUtils.getJsonArray(result, "STOCK_HOLDING");
                        if (stockArr != null && stockArr.length() > 0) {
                            for (int i = 0; i < stockArr.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = stockArr.getJSONObject(i);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                String code = StringUtils.getString(item, "INSTRUMENT_CODE");
                                String exchangeCode = StringUtils.getString(item, "EXCHG_CD");
                                StockHolding holding = null;
                                // Known holdings are updated in place. An unknown one is
                                // registered with the store before its fields are filled, so it
                                // stays in the store even if its item failed to parse. Holdings
                                // absent from this response are left as they are.
                                boolean hasStockHolding = store.hasStockHolding(finalClientId, code, exchangeCode);
                                if (hasStockHolding) {
                                    holding = store.getStockHolding(finalClientId, code, exchangeCode, false);
                                } else {
                                    holding = new StockHolding(finalClientId, code, exchangeCode);
                                    store.updateStockHolding(holding);
                                }

                                if (item != null && holding != null) {
                                    // The market comes from the holding's secondaryCode, not from
                                    // this item's EXCHG_CD, so an existing holding keeps its
                                    // stored value.
                                    Market market = toRegion(holding.secondaryCode);
                                    holding.setAvailQty(StringUtils.getLong(item, "AVAILABLE_QUANTITY"));
                                    holding.setMarket(market);
                                    holding.setHoldForBlock(StringUtils.getLong(item, "HOLD_QUANTITY"));
                                    holding.setLedgerBalQty(StringUtils.getLong(item, "LEDGAR_BAL"));
                                    holding.setUnderduePayQty(StringUtils.getLong(item, "UNDER_DUE_PAY_QTY"));
                                    holding.setUnderdueRecQty(StringUtils.getLong(item, "UNDER_DUE_REC_QTY"));
                                    holding.setCostPrice(StringUtils.getDouble(item, "CURRENT_AVG_COST", Double.NaN));
                                    holding.setBuyQty(StringUtils.getLong(item, "TODAY_BOUGHT_QTY"));
                                    holding.setSellQty(StringUtils.getLong(item, "TODAY_SOLD_QTY"));
                                    holding.setStockMarketValue(StringUtils.getDouble(item, "AVAILABLE_MKT_VAL", Double.NaN));
                                    holding.setMarketPrice(StringUtils.getDouble(item, "LAST_CLOSE_PRICE", Double.NaN));
                                    holding.addName(Language.English, StringUtils.getString(item, "ENAME"));
                                    initConfig();
                                    holding.addName(Language.TraditionalChinese, StringUtils.getStringOrNull(item, "TNAME"));
                                    initConfig();
                                    holding.addName(Language.SimplifiedChinese, StringUtils.getStringOrNull(item, "SNAME"));
                                }
                            }
                        }
                    }

                    if (base != null) {
                        BaseModel resp = new BaseModel(base.requestId, request.success);
                        resp.type = base.type;
                        resp.level = base.level;
                        resp.code = base.code;
                        resp.status = base.status;
                        resp.subtitle = request.errorCode;
                        resp.note = request.errorMessage;
                        record = resp;
                    }
                    break;
                }

                // Unknown types route nothing.
                default:
                    record = null;
                    break;
            }
        } else {
            // A response with no type is logged and nothing is routed.
            Log2.error("G2WSDataMgr", "Receive error message", request.toString());
            record = null;
        }

        if (record != null) {
            routeResponse(request, record);
        }
        // The pending entry for this request id is released for every non-null request, even when
        // nothing was routed or the type was unknown. A null request returns early and releases
        // nothing.
        tradeState.releaseOrderBook(request.requestId);
    }

}
