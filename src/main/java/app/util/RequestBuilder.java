package app.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import app.data.BaseRecord;
import app.data.OrderRecord;
import app.data.TradeRecord;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.store.AppSettings;
import app.store.TradeState;
import app.net.JsonRequest;
import app.text.StringUtils;
import app.text.ChineseConverter;
import app.text.TextConverter;
import app.format.FormatUtils;
import app.types.LinkupType;
import app.types.Market;
import app.model.Region;

/**
 * Holds only static members, so it is used through the class name; being abstract, it cannot be
 * instantiated directly.
 */
public abstract class RequestBuilder {

    /**
     * Shared TradeState singleton: isBlocked picks JSON versus FIX in nearly every builder,
     * getLanguageCode feeds the auth channel, and fieldMap translates matching types in
     * placeOrderRequest.
     */
    public static final TradeState settings = TradeState.getInstance();
    /**
     * Shared AppSettings singleton, read here only for its language enum in buildAuthQuery.
     */
    public static final AppSettings marketInfo = AppSettings.getInstance();

    /**
     * Returns an XML reset-password document in blocked mode, a URL query string otherwise, and
     * null in either mode when loginId is empty.
     */
    public static String buildAuthQuery(final String loginId, final String iid, final String ssid) {
        String language;
        String lang = null;
        // Maps the language ordinal to a lowercase code; ordinals 3, 5 and any other value leave
        // lang null, which becomes "en" below. Example: ordinal 2 gives "sc".
        switch (marketInfo.language.ordinal()) {
            case 0:
                lang = "en";
                break;
            case 1:
                lang = "tc";
                break;
            case 2:
                lang = "sc";
                break;
            case 4:
                lang = "vn";
                break;
            case 6:
                lang = "jp";
                break;
            case 7:
                lang = "kr";
                break;
        }
        language = (lang != null) ? lang : "en";
        // This value is sent as the channel in both forms and falls back to "IH" when null.
        String reference = settings.getLanguageCode();
        boolean free = settings.isBlocked;
        boolean isEmptyLoginId = StringUtils.isEmpty(loginId);
        if (free) {
            String languageCode = null;
            // Blocked mode uses uppercase region-style codes: "sc" becomes "CN" and "tc" becomes
            // "TW". "vn", "jp" and "kr" match no case and fall back to lowercase "en", while
            // English itself gives "EN".
            switch (language.toUpperCase(Locale.US)) {
                case "EN":
                    languageCode = "EN";
                    break;
                case "SC":
                    languageCode = "CN";
                    break;
                case "TC":
                    languageCode = "TW";
                    break;
            }
            String languageParam = (languageCode != null) ? languageCode : "en";
            if (!isEmptyLoginId) {
                // The attributes appear in the element in this order. The iid argument goes out as
                // HKID and ssid as EMAIL.
                ArrayList parsStr = new ArrayList();
                parsStr.add(StringUtils.attribute("LOGIN_ID", loginId));
                parsStr.add(StringUtils.attribute("HKID", iid));
                parsStr.add(StringUtils.attribute("EMAIL", ssid));
                parsStr.add(StringUtils.attribute("CHANNEL", (reference != null) ? reference : "IH"));
                parsStr.add(StringUtils.attribute("LANG", languageParam));
                // self-closing element carrying the attributes separated by spaces
                String tag = "RESET_PASSWORD_REQUEST";
                String element;
                if (StringUtils.isEmpty(tag)) {
                    element = null;
                } else {
                    StringBuilder builder = new StringBuilder("<" + tag);
                    // A space is written before the first attribute and only between later ones,
                    // so two attributes give "<TAG a b/>" with no space before "/>".
                    if (parsStr.size() > 0) {
                        builder.append(" ");
                        Iterator iterator = parsStr.iterator();
                        while (iterator.hasNext()) {
                            builder.append((CharSequence) iterator.next());
                            if (iterator.hasNext()) {
                                builder.append(" ");
                            }
                        }
                    }
                    element = builder.append("/>").toString();
                }
                // The XML declaration and a newline come before the element, so the result is a
                // complete document and not a bare fragment.
                return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + element;
            }
        } else if (!isEmptyLoginId) {
            String languageParam = null;
            // Same language choice as above but in lowercase: "sc" gives "cn", "tc" gives "tw",
            // and anything else gives "en".
            switch (language.toUpperCase(Locale.US)) {
                case "EN":
                    languageParam = "en";
                    break;
                case "SC":
                    languageParam = "cn";
                    break;
                case "TC":
                    languageParam = "tw";
                    break;
            }
            StringBuilder query = new StringBuilder();
            // hex=T comes first, so every later parameter can start with "&".
            query.append(String.format(Locale.US, "hex=%s", "T"));
            // Each user value is passed through ChineseConverter.convert and then
            // TextConverter.encode before it is appended. The iid argument is sent as ssid and the
            // ssid argument as email.
            query.append(String.format(Locale.US, "&lid=%s", TextConverter.encode(ChineseConverter.convert(loginId))));
            // Empty optional values leave their parameter out. Example with only a login id:
            // "hex=T&lid=<encoded>&lang=en&channel=IH".
            if (!StringUtils.isEmpty(iid))
                query.append(String.format(Locale.US, "&ssid=%s", TextConverter.encode(ChineseConverter.convert(iid))));
            if (!StringUtils.isEmpty(ssid))
                query.append(String.format(Locale.US, "&email=%s", TextConverter.encode(ChineseConverter.convert(ssid))));
            query.append(String.format(Locale.US, "&lang=%s", languageParam != null ? languageParam : "en"));
            query.append(String.format(Locale.US, "&channel=%s", (reference != null) ? reference : "IH"));
            return query.toString();
        }
        // Reached when loginId is empty, in either mode.
        return null;
    }

    /**
     * FIX only: in blocked mode it returns null. The message carries COUNTRY from the region and
     * CLIENT_ID.
     */
    public static FixMessage buyingPowerRequest(final String clientId, final Region region) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        // The country is resolved before the mode check, so a null region throws a
        // NullPointerException from getCountryCode even when the result would be null.
        String country = getCountryCode(region);
        if (!settings.isBlocked) {
            if (!StringUtils.isEmpty(clientId)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.COUNTRY, country);
                fields.putString(FieldId.CLIENT_ID, clientId);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.BuyingPower);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Reads the order's fields under other names: key is the client id, clientRef the stock code,
     * remark the system order type, symbol the country, open the side and sequence the quantity. A
     * null order throws at the first line.
     */
    public static FixMessage orderRequest(final OrderRecord order) {
        final Region market = (Region) order.source;
        String exchange = null;
        // For VN orders the exchange comes from order.code: 1 gives HOSE, 2 gives HASTC, 3 gives
        // UPCOM, and any other code gives "". Other regions use order.exchange as given.
        if (market == Region.VN) {
            switch (order.code) {
                case 1:
                    exchange = "HOSE";
                    break;
                case 2:
                    exchange = "HASTC";
                    break;
                case 3:
                    exchange = "UPCOM";
                    break;
            }
            if (StringUtils.isEmpty(exchange)) {
                exchange = "";
            }
        } else {
            exchange = order.exchange;
        }

        if (!settings.isBlocked) {
            final String clientId = (String) order.key;
            final String instrumentNo = order.clientRef;
            final String type = order.remark;
            final String country = order.symbol;
            final boolean bid = order.open;
            final double price = order.price;
            final long quantity = order.sequence;

            // validMarket is never null past this point, so the string comparisons below cannot
            // throw.
            String validMarket = (exchange != null) ? exchange : "";

            FixFieldStore fields = new FixFieldStore();
            // Null strings are sent as "" so each of these fields is present in the message.
            fields.putString(FieldId.COUNTRY, (country == null) ? "" : country);
            fields.putString(FieldId.CLIENT_ID, (clientId == null) ? "" : clientId);
            fields.putString(FieldId.EXCHANGE_ID, validMarket);
            fields.putString(FieldId.STOCK_CODE, (instrumentNo == null) ? "" : instrumentNo);
            if (!StringUtils.isEmpty(type)) {
                switch (type) {
                    case "08":
                        // the market is checked but the request stays the same
                        if (!validMarket.equals("HNX")) {
                            validMarket.equals("HASTC");
                        }
                        break;
                    default:
                        break;
                }
            }
            // The price goes out as text from FormatUtils.formatPrice, while the quantity is
            // written as a long and the side as "B" or "S".
            String price2 = FormatUtils.formatPrice(price);
            fields.putString(FieldId.PRICE, price2);
            fields.putLong(FieldId.ORDER_QTY, quantity);
            fields.putString(FieldId.BUY_SELL, (bid) ? "B" : "S");
            fields.putString(FieldId.ORDER_TYPE_SYS, (!StringUtils.isEmpty(type)) ? type : "");

            SessionQueue group = new SessionQueue(GroupType.DEFAULT);
            group.enqueue(fields, false);

            FixMessage message = new FixMessage(MessageType.BuyingPower);
            message.addGroup(group);
            return message;
        }
        return null;
    }

    /**
     * Blocked mode returns a HOLDING_QUERY_REQUEST with empty params, the same request
     * stockHoldingRequest builds; FIX mode returns a MilaVan message with COUNTRY and CLIENT_ID.
     */
    public static Object milaVanRequest(final String clientId, final Region region) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        // The region is mapped before the mode branch, so a null region throws in both modes.
        String country = getCountryCode(region);
        if (settings.isBlocked) {
            JSONObject pars = new JSONObject();
            JsonRequest request = new JsonRequest("HOLDING_QUERY_REQUEST");
            request.params = pars;
            return request;
        } else {
            if (!StringUtils.isEmpty(clientId)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.COUNTRY, country);
                fields.putString(FieldId.CLIENT_ID, clientId);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.MilaVan);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Blocked mode sends CLIENT_INFORMATION_REQUEST with empty params, so the client id is not
     * sent in that form; FIX mode sends ClientBasicInfo carrying only CLIENT_ID.
     */
    public static Object clientInfoRequest(final String clientId) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        if (settings.isBlocked) {
            JSONObject pars = new JSONObject();
            JsonRequest request = new JsonRequest("CLIENT_INFORMATION_REQUEST");
            request.params = pars;
            return request;
        } else {
            if (!StringUtils.isEmpty(clientId)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.CLIENT_ID, clientId);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.ClientBasicInfo);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Has no empty-input guard and both branches return, so the result is never null; a null
     * region throws from getCountryCode.
     */
    public static Object fundInfoRequest(final Region region) {
        String country = getCountryCode(region);
        if (settings.isBlocked) {
            JSONObject pars = new JSONObject();
            JsonRequest request = new JsonRequest("FUND_INFO_QUERY_REQUEST");
            request.params = pars;
            return request;
        } else {
            FixFieldStore fields = new FixFieldStore();
            fields.putString(FieldId.COUNTRY, country);
            SessionQueue group = new SessionQueue(GroupType.DEFAULT);
            group.enqueue(fields, false);
            FixMessage message = new FixMessage(MessageType.FundInfo);
            message.addGroup(group);
            return message;
        }
    }

    /**
     * FIX only. Neither oid nor type is written into the message, which carries just CLIENT_ID.
     */
    public static FixMessage otpQueryRequest(final String clientId, final int oid, final int type) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        if (!settings.isBlocked) {
            // An oid of 0 in FIX mode ends in a NullPointerException, since throwing null raises
            // one.
            if (oid == 0) {
                throw null;
            }
            // A type of 0 makes getOtpType throw a NullPointerException the same way.
            getOtpType(type);
            if (!StringUtils.isEmpty(clientId)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.CLIENT_ID, clientId);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.QueryOTP);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Builds an order-history query over a date range read from the TradeRecord; a null query
     * throws at its first field access.
     */
    public static Object orderHistoryRequest(final TradeRecord query) {
        JSONObject pars;
        if (settings.isBlocked) {
            Date startDate = query.startDate;
            Date endDate = query.endDate;
            final int prescription = query.count;
            // Blocked mode needs both dates, otherwise it returns null. Each date is written with
            // pattern yyyyMMdd and query.count passed to StringUtils.putDate.
            if (startDate != null && endDate != null) {
                pars = new JSONObject();
                StringUtils.putDate(pars, "FROM", startDate, "yyyyMMdd", prescription);
                StringUtils.putDate(pars, "TO", endDate, "yyyyMMdd", prescription);
                JsonRequest request = new JsonRequest("ORDER_BOOK_HISTORY_QUERY");
                request.params = pars;
                return request;
            } else {
                return null;
            }
        } else {
            String clientId = (String) query.key;
            String instrumentNo = query.label;
            Date startDate = query.startDate;
            Date endDate = query.endDate;
            final int prescription = query.count;
            // Despite their names, userId and request hold the formatted begin and end dates,
            // produced by FormatUtils.formatDate with query.count and true.
            String userId = FormatUtils.formatDate(startDate, prescription, true);
            String request = FormatUtils.formatDate(endDate, prescription, true);

            FixFieldStore fields = new FixFieldStore();
            fields.putString(FieldId.CLIENT_ID, (clientId == null) ? "" : clientId);
            fields.putString(FieldId.BEGIN_DATE, userId);
            fields.putString(FieldId.END_DATE, request);
            // The range runs from START_NUM 1 to END_NUM -1, and an empty label sends STOCK_CODE
            // as "".
            fields.putInt(FieldId.START_NUM, 1);
            fields.putInt(FieldId.END_NUM, -1);
            fields.putString(FieldId.STOCK_CODE, StringUtils.isEmpty(instrumentNo) ? "" : instrumentNo);
            fields.putBoolean(FieldId.SBL_REPORT_LENDER_FLAG, false);

            SessionQueue group = new SessionQueue(GroupType.DEFAULT);
            group.enqueue(fields, false);

            FixMessage message = new FixMessage(MessageType.RefreshOrder);
            message.addGroup(group);
            return message;
        }
    }

    /**
     * FIX only: one group holding REF_SEQ_NUM, sent as OrderExecutionDetail. Built the same way as
     * orderInstructionRequest except for the message type.
     */
    public static FixMessage orderExecutionRequest(final String refSeqNum) {
        if (StringUtils.isEmpty(refSeqNum)) {
            return null;
        }

        if (!settings.isBlocked) {
            if (!StringUtils.isEmpty(refSeqNum)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.REF_SEQ_NUM, refSeqNum);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.OrderExecutionDetail);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * FIX only: the same single REF_SEQ_NUM group as orderExecutionRequest, sent as
     * OrderInstruction.
     */
    public static FixMessage orderInstructionRequest(final String refSeqNum) {
        if (StringUtils.isEmpty(refSeqNum)) {
            return null;
        }

        if (!settings.isBlocked) {
            if (!StringUtils.isEmpty(refSeqNum)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.REF_SEQ_NUM, refSeqNum);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.OrderInstruction);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Queries holdings for one stock or for all stocks. A null region or market throws before the
     * mode check.
     */
    public static Object stockHoldingRequest(final String clientId, final Region region, final String instrumentNo, final Market market, final String exchange) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        String country = getCountryCode(region);
        String mktCode = getExchangeCode(market);
        // Blocked mode ignores every argument but clientId and sends HOLDING_QUERY_REQUEST with
        // empty params.
        if (settings.isBlocked) {
            JSONObject pars = new JSONObject();
            JsonRequest request = new JsonRequest("HOLDING_QUERY_REQUEST");
            request.params = pars;
            return request;
        } else {
            if (!StringUtils.isEmpty(clientId)) {
                // The market's country code, when FormatUtils.toCountryCode gives one, replaces
                // the region code. country is never null here, because getCountryCode returns ""
                // at worst and the override applies only when non-empty.
                String userId = FormatUtils.toCountryCode(mktCode);
                if (!StringUtils.isEmpty(userId))
                    country = userId;

                MessageType type;
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.COUNTRY, country);
                fields.putString(FieldId.CLIENT_ID, clientId);
                // With a stock code the message is StockHolding for that stock; without one it is
                // StockHoldingAll carrying only COUNTRY and CLIENT_ID.
                if (!StringUtils.isEmpty(instrumentNo)) {
                    type = MessageType.StockHolding;
                    fields.putString(FieldId.STOCK_CODE, instrumentNo);
                    // EXCHANGE_ID is added only for HK. Example: a VN country sends no EXCHANGE_ID
                    // even when an exchange is passed.
                    if (country.equals("HK")) {
                        String securityExchange = (exchange != null) ? exchange : "";
                        fields.putString(FieldId.EXCHANGE_ID, securityExchange);
                    }

                    SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                    group.enqueue(fields, false);
                    FixMessage message = new FixMessage(type);
                    message.addGroup(group);
                    return message;
                } else {
                    type = MessageType.StockHoldingAll;
                    SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                    group.enqueue(fields, false);
                    FixMessage message = new FixMessage(type);
                    message.addGroup(group);
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an empty instrument code in either mode; a null market or region throws
     * first.
     */
    public static Object stockInfoRequest(final String instrumentNo, final Market tradeMarket, final Region region) {
        if (StringUtils.isEmpty(instrumentNo)) {
            return null;
        }

        String mktCode = getExchangeCode(tradeMarket);
        String country = getCountryCode(region);
        if (settings.isBlocked) {
            if (!StringUtils.isEmpty(instrumentNo)) {
                JSONObject pars = new JSONObject();
                StringUtils.putString(pars, "INSTRUMENT_CODE", instrumentNo);
                // The JSON COUNTRY field carries the trimmed exchange code from getExchangeCode,
                // for example "US", or "" when that code is null or empty.
                StringUtils.putString(pars, "COUNTRY", (!StringUtils.isEmpty(mktCode)) ? mktCode.trim() : "");
                JsonRequest request = new JsonRequest("STOCKINFO_QUERY_REQUEST");
                request.params = pars;
                return request;
            }
        } else {
            if (!StringUtils.isEmpty(instrumentNo)) {
                // FIX mode prefers the market's country code and falls back to the region code
                // when toCountryCode gives an empty result.
                String userId = FormatUtils.toCountryCode(mktCode);

                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.COUNTRY, (!StringUtils.isEmpty(userId)) ? userId : country);
                fields.putString(FieldId.STOCK_CODE, instrumentNo);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.InstrumentInfo);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Amends an order's price and quantity. Both clientId and refSeqNum must be non-empty in
     * either mode.
     */
    public static Object melbeLioRequest(final String clientId, final String refSeqNum, final double price, final long quantity) {
        if (StringUtils.isEmpty(clientId) || StringUtils.isEmpty(refSeqNum)) {
            return null;
        }

        if (settings.isBlocked) {
            // Blocked mode also needs a positive quantity, or it returns null. It sends
            // ORDER_AMENDMENT_REQUEST with the price from StringUtils.formatNumber and empty
            // HIGHER_PRICE and LOWER_PRICE; clientId is not sent.
            if (!StringUtils.isEmpty(refSeqNum) && quantity > 0) {
                JSONObject pars = new JSONObject();
                StringUtils.putString(pars, "ORDER_NO", refSeqNum);
                StringUtils.putString(pars, "PRICE", StringUtils.formatNumber(price));
                StringUtils.putLong(pars, "QUANTITY", quantity);
                StringUtils.putString(pars, "HIGHER_PRICE", "");
                StringUtils.putString(pars, "LOWER_PRICE", "");
                JsonRequest request = new JsonRequest("ORDER_AMENDMENT_REQUEST");
                request.params = pars;
                return request;
            }
        } else {
            // FIX mode has no quantity check and formats the price with FormatUtils.formatPrice,
            // so zero or negative quantities are sent as given.
            if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(refSeqNum)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.REF_SEQ_NUM, refSeqNum);
                fields.putString(FieldId.CLIENT_ID, clientId);
                String userId = FormatUtils.formatPrice(price);
                fields.putString(FieldId.PRICE, userId);
                fields.putLong(FieldId.ORDER_QTY, quantity);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.MelbeLio);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /** The multi-cancel: one message whose group holds each order as cancelOrderRequest sends one. */
    public static Object multiCancelOrderRequest(final String clientId, final ArrayList refSeqNums) {
        // Does not consult isBlocked: it always builds a FIX message. A null list throws here,
        // each element is cast to String, so a non-String element throws ClassCastException, and
        // empty strings in the list are not filtered out.
        if (StringUtils.isEmpty(clientId) || refSeqNums.isEmpty()) {
            return null;
        }
        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
        // The fields go into the one shared group in the list's order, one field store per order.
        for (Object refSeqNum : refSeqNums) {
            FixFieldStore fields = new FixFieldStore();
            fields.putString(FieldId.REF_SEQ_NUM, (String) refSeqNum);
            fields.putString(FieldId.CLIENT_ID, clientId);
            group.enqueue(fields, false);
        }
        FixMessage message = new FixMessage(MessageType.MultiCancelOrder);
        message.addGroup(group);
        return message;
    }

    /**
     * The market is mapped before the mode branch, so a null tradeMarket throws in both modes.
     */
    public static Object cancelOrderRequest(final String clientId, final String refSeqNum, final Market tradeMarket) {
        if (StringUtils.isEmpty(clientId) || StringUtils.isEmpty(refSeqNum)) {
            return null;
        }

        String mktCode = getExchangeCode(tradeMarket);
        if (settings.isBlocked) {
            if (!StringUtils.isEmpty(refSeqNum)) {
                JSONObject pars = new JSONObject();
                // Blocked mode sends only ORDER_NO; the client id is not part of the JSON request.
                StringUtils.putString(pars, "ORDER_NO", refSeqNum);
                JsonRequest request = new JsonRequest("ORDER_CANCELLATION_REQUEST");
                request.params = pars;
                return request;
            }
        } else {
            if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(refSeqNum)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.REF_SEQ_NUM, refSeqNum);
                fields.putString(FieldId.CLIENT_ID, clientId);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                // The market's country code is passed as the message's second constructor
                // argument, as placeOrderRequest does with its country.
                String userId = FormatUtils.toCountryCode(mktCode);
                FixMessage message = new FixMessage(MessageType.CancelOrder, userId);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Both passwords must be non-empty in either mode. The account argument is used only in
     * blocked mode.
     */
    public static Object changePasswordRequest(final String oldPwd, final String newPwd, final String account) {
        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd)) {
            return null;
        }

        if (settings.isBlocked) {
            // newPwd is passed to StringUtils.buildChangePasswordRequest in both the second and
            // third positions.
            return StringUtils.buildChangePasswordRequest(oldPwd, newPwd, newPwd, account);
        } else {
            if (!StringUtils.isEmpty(oldPwd) && !StringUtils.isEmpty(newPwd)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.PASSWORD, oldPwd);
                fields.putString(FieldId.NEW_LOGIN_PWD, newPwd);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.ChangeLoginPW);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * bConfirm picks the consideration request over a new order in both modes. Only fundId is
     * checked for emptiness; clientId is sent as given in FIX mode and is not sent in blocked
     * mode.
     */
    public static Object fundOrderRequest(final boolean bConfirm, final String clientId, final Region region, final boolean open, final String fundId, final double totalCash, final double cash, final long shares, final boolean redeemAll) {
        if (StringUtils.isEmpty(fundId)) {
            return null;
        }

        String country = getCountryCode(region);
        if (settings.isBlocked) {
            if (!StringUtils.isEmpty(fundId)) {
                JSONObject pars = new JSONObject();
                StringUtils.putString(pars, "SIDE", (open) ? "B" : "S");
                StringUtils.putString(pars, "FUND_ID", fundId);
                // Blocked mode clamps its inputs: non-positive amounts become 0, and redeemAll
                // zeroes both the share quantity and the redeem amount. Example: redeemAll true,
                // shares 500, cash 1200 sends SELL_ORDER_QTY 0, REDEEM_AMT 0 and REDEEM_ALL_FLAG
                // "1".
                StringUtils.putDouble(pars, "BUY_AMT", (totalCash > 0) ? totalCash : 0);
                StringUtils.putLong(pars, "SELL_ORDER_QTY", (redeemAll || shares <= 0) ? 0 : shares);
                StringUtils.putDouble(pars, "REDEEM_AMT", (!redeemAll && cash > 0) ? cash : 0);
                StringUtils.putString(pars, "REDEEM_ALL_FLAG", (redeemAll) ? "1" : "0");
                JsonRequest request = new JsonRequest((bConfirm) ? "FUND_CONSIDERATION_REQUEST" : "FUND_NEW_ORDER_REQUEST");
                request.params = pars;
                return request;
            }
        } else {
            if (!StringUtils.isEmpty(fundId)) {
                MessageType type = (bConfirm) ? MessageType.FundConfirmOrder : MessageType.FundNewOrder;
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.CLIENT_ID, clientId);
                fields.putString(FieldId.COUNTRY, country);
                fields.putString(FieldId.BUY_SELL, (open) ? "B" : "S");
                fields.putString(FieldId.FUND_ID, fundId);
                // FIX mode treats only NaN and Long.MIN_VALUE as unset and sends them as 0.
                // Negative values pass through, so totalCash -5 is sent as -5 here but as 0 in
                // blocked mode.
                fields.putDouble(FieldId.SUBSCRIPTION_AMT, (!Double.isNaN(totalCash)) ? totalCash : 0);
                fields.putLong(FieldId.REDEEM_QTY, (shares != Long.MIN_VALUE && !redeemAll) ? shares : 0);
                fields.putDouble(FieldId.REDEEM_AMT, (!Double.isNaN(cash) && !redeemAll) ? cash : 0);
                fields.putString(FieldId.REDEEM_ALL_FLAG, (redeemAll) ? "1" : "0");

                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);

                FixMessage message = new FixMessage(type);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * The transfer holdings of one stock (QueryHoldingStockTransfer): one row per settle location
     * with its transferable quantity. Returns null in blocked mode, since this request has no
     * JSON form.
     */
    public static FixMessage stockTransferHoldingRequest(final String clientId, final String instrumentNo, final String exchange) {
        if (StringUtils.isEmpty(clientId) || StringUtils.isEmpty(instrumentNo) || settings.isBlocked) {
            return null;
        }
        FixFieldStore fields = new FixFieldStore();
        fields.putString(FieldId.CLIENT_ID, clientId);
        fields.putString(FieldId.STOCK_CODE, instrumentNo);
        fields.putString(FieldId.EXCHANGE_ID, (exchange != null) ? exchange : "");
        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
        group.enqueue(fields, false);
        FixMessage message = new FixMessage(MessageType.QueryHoldingStockTransfer);
        message.addGroup(group);
        return message;
    }

    /**
     * Moves quantity of a stock from the client's settle location to the payee account
     * (StockTransfer). Returns null in blocked mode, since this request has no JSON form.
     */
    public static FixMessage stockTransferRequest(final String clientId, final String payee, final String instrumentNo, final String market, final String settleLocation, final long quantity) {
        // The quantity is not range-checked and is sent as given, including zero or negative
        // values.
        if (StringUtils.isEmpty(clientId) || StringUtils.isEmpty(payee) || StringUtils.isEmpty(instrumentNo) || settings.isBlocked) {
            return null;
        }
        FixFieldStore fields = new FixFieldStore();
        fields.putString(FieldId.CLIENT_ID, clientId);
        fields.putString(FieldId.PAYEE, payee);
        fields.putString(FieldId.STOCK_CODE, instrumentNo);
        fields.putString(FieldId.MARKET_ID, (market != null) ? market : "");
        fields.putString(FieldId.SETTLE_LOCATION_ID, (settleLocation != null) ? settleLocation : "");
        fields.putLong(FieldId.QTY, quantity);
        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
        group.enqueue(fields, false);
        FixMessage message = new FixMessage(MessageType.StockTransfer);
        message.addGroup(group);
        return message;
    }

    /** The client's fund orders of the last months (FundRefreshOrder); 0 months is today. */
    public static FixMessage fundOrderBookRequest(final String clientId, final Region region, final int months) {
        if (StringUtils.isEmpty(clientId) || settings.isBlocked) {
            return null;
        }
        // Calendar.add moves the month back and clamps the day to the last day of a shorter month;
        // a negative months value moves the start date forward.
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.add(java.util.Calendar.MONTH, -months);
        FixFieldStore fields = new FixFieldStore();
        fields.putString(FieldId.CLIENT_ID, clientId);
        fields.putString(FieldId.COUNTRY, getCountryCode(region));
        // Both dates are formatted as yyyyMMdd in the default time zone, using US digits.
        fields.putString(FieldId.BEGIN_DATE, String.format(Locale.US, "%tY%<tm%<td", from));
        fields.putString(FieldId.END_DATE, String.format(Locale.US, "%tY%<tm%<td", new Date()));
        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
        group.enqueue(fields, false);
        FixMessage message = new FixMessage(MessageType.FundRefreshOrder);
        message.addGroup(group);
        return message;
    }

    /** Cancels a pending fund order (FundCancelOrder, sent as UQ243). */
    public static FixMessage fundCancelOrderRequest(final String clientId, final String refSeqNum) {
        if (StringUtils.isEmpty(clientId) || StringUtils.isEmpty(refSeqNum) || settings.isBlocked) {
            return null;
        }
        FixFieldStore fields = new FixFieldStore();
        fields.putString(FieldId.REF_SEQ_NUM, refSeqNum);
        fields.putString(FieldId.CLIENT_ID, clientId);
        SessionQueue group = new SessionQueue(GroupType.DEFAULT);
        group.enqueue(fields, false);
        FixMessage message = new FixMessage(MessageType.FundCancelOrder);
        message.addGroup(group);
        return message;
    }

    /**
     * Only an OrderRecord produces a request; any other record type, or a blocked-mode order that
     * fails the checks below, returns null.
     */
    public static Object placeOrderRequest(final boolean bConfirm, final BaseRecord receipt) {
        if (receipt instanceof OrderRecord) {
            OrderRecord order = (OrderRecord) receipt;
            // orderSide is a Market: getExchangeCode maps it, and ordinals 13 to 17 also choose a
            // broker destination: 13 gives FUTU, 14 PHILLIP, and 15 to 17 OME.
            String mktCode = getExchangeCode(order.orderSide), repObj = null;
            switch (order.orderSide.ordinal()) {
                case 13:
                    repObj = "FUTU";
                    break;
                case 14:
                    repObj = "PHILLIP";
                    break;
                case 15:
                case 16:
                case 17:
                    repObj = "OME";
                    break;
            }
            if (settings.isBlocked) {
                String matchingType = order.remark;
                if (!StringUtils.isEmpty(matchingType)) {
                    // The remark is translated through the shared fieldMap under its lock; a
                    // remark with no entry becomes null, and the request then returns null at the
                    // end.
                    synchronized (settings.fieldMap) {
                        if (settings.fieldMap.containsKey(matchingType)) {
                            matchingType = (String) settings.fieldMap.get(matchingType);
                        } else {
                            matchingType = null;
                        }
                    }
                }
                boolean open = order.open;
                String instrumentNo = order.clientRef;
                double price = order.price;
                double offset = order.stopPrice;
                double limitPrice = order.avgPrice;
                long quantity = order.sequence;
                // order.rejected selects a good-till-cancel order, while order.cancelled with a
                // non-empty order.time selects a dated good-till; these drive GOOD_TILL_DATE
                // below.
                boolean expired = order.cancelled;
                Date overdue = order.time;
                boolean perpetual = order.rejected;
                // The request is built only with a translated matching type, an instrument number,
                // a market code and a positive quantity.
                if (!StringUtils.isEmpty(matchingType) && !StringUtils.isEmpty(instrumentNo) && !StringUtils.isEmpty(mktCode) && quantity > 0) {
                    boolean isTlo = matchingType.equals("TLO"), isStopL = matchingType.equals("StopL"), isStopP = matchingType.equals("StopP"),
                            isMit = matchingType.equals("MIT"), isPc = matchingType.equals("PC"),
                            isMarket = matchingType.equals("MO") || matchingType.equals("AO"),
                            isBko = matchingType.equals("BKO");
                    // Remaps the three order prices onto PRICE, HIGHER_PRICE and LOWER_PRICE by
                    // matching type; NaN marks a slot as unused, and unused slots go out as "0".
                    // Example with price 10, stopPrice 9.5, avgPrice 9.8: StopL sends PRICE 9.5,
                    // LOWER 9.8, HIGHER "0"; StopP sends PRICE 9.5, HIGHER 9.8, LOWER "0".
                    if (!isStopP) {
                        if (isStopL) {
                            price = offset;
                            offset = limitPrice;
                            limitPrice = Double.NaN;
                        } else if (isPc || isMit) {
                            // With price 10, stopPrice 9.5 and avgPrice 9.8: PC sends PRICE 0 and
                            // MIT sends PRICE 9.5. A buy then sends HIGHER 9.8 and LOWER "0", and
                            // a sell sends LOWER 9.8 and HIGHER "0".
                            if (isPc) {
                                price = 0.0;
                            }
                            if (isMit) {
                                price = offset;
                            }
                            if (!open) {
                                offset = limitPrice;
                                limitPrice = Double.NaN;
                            } else {
                                offset = Double.NaN;
                            }
                        } else if (isMarket || isTlo) {
                            // MO, AO and TLO send PRICE 0 with both extra slots "0".
                            limitPrice = offset = Double.NaN;
                            price = 0.0;
                        } else if (isBko) {
                            // the limit price is sent as PRICE and the order price as HIGHER_PRICE
                            double bkoPrice = limitPrice;
                            // stopPrice stays in the lower slot, so with 10, 9.5 and 9.8 BKO sends
                            // PRICE 9.8, HIGHER 10 and LOWER 9.5.
                            limitPrice = price;
                            price = bkoPrice;
                        } else {
                            // Any other matching type sends the order price alone, with both extra
                            // slots "0".
                            limitPrice = offset = Double.NaN;
                        }
                    } else {
                        price = offset;
                        offset = Double.NaN;
                    }
                    JSONObject pars = new JSONObject();
                    StringUtils.putString(pars, "MATCHING_TYPE", matchingType);
                    StringUtils.putString(pars, "BID_ASK_TYPE", (open) ? "B" : "S");
                    StringUtils.putString(pars, "INSTRUMENT_NO", instrumentNo);
                    StringUtils.putString(pars, "PRICE", StringUtils.formatNumber(price));
                    StringUtils.putLong(pars, "QUANTITY", quantity);
                    StringUtils.putString(pars, "MARKET", (!StringUtils.isEmpty(mktCode)) ? mktCode.trim() : "");
                    StringUtils.putString(pars, "HIGHER_PRICE", (!Double.isNaN(limitPrice)) ? StringUtils.formatNumber(limitPrice) : "0");
                    StringUtils.putString(pars, "LOWER_PRICE", (!Double.isNaN(offset)) ? StringUtils.formatNumber(offset) : "0");
                    // The good-till-cancel flag takes precedence over a dated expiry; a dated
                    // expiry is written as yyyy-MM-dd with 8 passed to StringUtils.putDate, and
                    // otherwise the field is "".
                    if (perpetual) {
                        StringUtils.putString(pars, "GOOD_TILL_DATE", "GTC");
                    } else if (expired && !StringUtils.isEmptyDate(overdue)) {
                        StringUtils.putDate(pars, "GOOD_TILL_DATE", overdue, "yyyy-MM-dd", 8);
                    } else {
                        StringUtils.putString(pars, "GOOD_TILL_DATE", "");
                    }
                    StringUtils.putString(pars, "DESTINATION", StringUtils.isEmpty(repObj) ? "" : repObj);
                    // bConfirm chooses a consideration request instead of a placement; the field
                    // set is the same for both.
                    JsonRequest request = new JsonRequest((bConfirm) ? "CONSIDERATION_REQUEST" : "ORDER_PLACEMENT_REQUEST");
                    request.params = pars;
                    return request;
                }
            } else {
                // FIX mode reads more fields: account becomes ORIGINATE, ticket becomes CURRENCY,
                // note the remark, and quantity the number passed to formatDate with the expiry
                // time.
                final String instrumentNo = order.clientRef;
                final String exchange = order.exchange;
                boolean bid = order.open;
                final String clientId = (String) order.key;
                final String account = order.account;
                final String type = order.remark;
                final String country = order.symbol;
                double price = order.price;
                double offset = order.stopPrice;
                double limitPrice = order.avgPrice;
                final long quantity = order.sequence;
                final String curr = order.ticket;
                boolean expired = order.cancelled;
                final Date overdue = order.time;
                final boolean perpetual = order.rejected;
                final int mo = order.quantity;
                String remark = order.note;
                String userId = FormatUtils.formatDate(overdue, mo, true);
                String mktAlias = FormatUtils.toCountryCode(mktCode);
                // The country comes from order.symbol, then from the market's country code, and is
                // "" when both are missing; it also goes to the message constructor.
                String securityCountry = StringUtils.isEmpty(country) ? mktAlias : country;
                if (securityCountry == null) securityCountry = "";
                // type is order.remark, which must be non-null here, since calling equals on null
                // throws.
                boolean isType212 = type.equals("212"), isType203 = type.equals("203"), isType206 = type.equals("206"),
                        isType204 = type.equals("204"), isType202 = type.equals("202"),
                        isMarketType = type.equals("201") || type.equals("01") || type.equals("06"),
                        isType211 = type.equals("211");
                // Types 203, 204 and 206 send stopPrice as PRICE with no TRIGGER_PRICE but keep
                // avgPrice as LIMIT_PRICE; 202, 201, 01 and 06 send PRICE 0 and keep LIMIT_PRICE
                // the same way.
                if (isType203 || isType206 || isType204) {
                    price = offset;
                    offset = Double.NaN;
                } else if (isType202 || isMarketType) {
                    price = 0.0;
                    offset = Double.NaN;
                } else if (!isType211) {
                    if (isType212) {
                        remark = String.format(Locale.US, "%s^%s^%s", FormatUtils.formatPrice(price), FormatUtils.formatPrice(offset), FormatUtils.formatPrice(limitPrice));
                    }
                    limitPrice = offset = Double.NaN;
                }
                // The destination starts from the broker chosen by orderSide, and a matching
                // market code in the switch replaces it.
                String destination = repObj;
                // A market with no broker destination leaves the destination empty, and then
                // OR_DESTINATION is left out.
                if (!StringUtils.isEmpty(mktCode)) {
                    switch (mktCode) {
                        case "PM":
                            destination = "PHILLIP";
                            break;
                        case "PT":
                        case "AFE":
                        case "OME":
                            destination = "OME";
                            break;
                        case "FUTU":
                            destination = "FUTU";
                            break;
                    }
                }
                if (destination == null) {
                    destination = "";
                }
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.COUNTRY, securityCountry);
                fields.putString(FieldId.ORIGINATE, (account != null) ? account : "");
                fields.putString(FieldId.CLIENT_ID, (clientId != null) ? clientId : "");
                fields.putString(FieldId.BUY_SELL, (bid) ? "B" : "S");
                fields.putString(FieldId.STOCK_CODE, (instrumentNo != null) ? instrumentNo : "");
                fields.putString(FieldId.ORDER_TYPE_EXCHANGE, type);
                // NaN marks a price as unset, and unset prices are left out of the message instead
                // of being sent as "0" as in the JSON form.
                if (!Double.isNaN(price))
                    fields.putString(FieldId.PRICE, FormatUtils.formatPrice(price));
                if (!Double.isNaN(limitPrice))
                    fields.putString(FieldId.LIMIT_PRICE, FormatUtils.formatPrice(limitPrice));
                if (!Double.isNaN(offset))
                    fields.putString(FieldId.TRIGGER_PRICE, FormatUtils.formatPrice(offset));
                fields.putLong(FieldId.ORDER_QTY, quantity);
                fields.putString(FieldId.CURRENCY, (curr != null) ? curr : "");
                // A good-till-cancel order sends VALIDITY only. Otherwise GOOD_TILL_DATE is sent,
                // with CHECK_GOOD_TILL_DATE "Y" for an order not flagged cancelled and "N" for one
                // that is.
                if (perpetual) {
                    fields.putString(FieldId.VALIDITY, "GTC");
                } else {
                    fields.putString(FieldId.GOOD_TILL_DATE, userId);
                    fields.putString(FieldId.CHECK_GOOD_TILL_DATE, (!expired) ? "Y" : "N");
                }
                // Fixed values describe one order outside any basket, with no short or script sell
                // and no parent order.
                fields.putInt(FieldId.NUM_OF_ORDER, 1);
                fields.putString(FieldId.BASKET_GROUP, "0");
                fields.putString(FieldId.EXEC_INST, "");
                fields.putString(FieldId.DIRECT, "");
                fields.putBoolean(FieldId.SHORT_SELL, false);
                fields.putBoolean(FieldId.SCRIPT_SELL, false);
                fields.putString(FieldId.PARENT_ORDER_NUM, "");
                if (!StringUtils.isEmpty(remark))
                    fields.putString(FieldId.REMARK, remark);
                if (!StringUtils.isEmpty(destination))
                    fields.putString(FieldId.OR_DESTINATION, destination);
                fields.putString(FieldId.EXCHANGE_ID, (exchange != null) ? exchange : "");
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                // bConfirm selects ConfirmOrder instead of NewOrder; the country is passed
                // alongside the message type.
                FixMessage message = new FixMessage((bConfirm) ? MessageType.ConfirmOrder : MessageType.NewOrder, securityCountry);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * FIX only: sends the one-time password with its OTP_TYPE code from getOtpType, so action 2
     * gives "O", action 1 gives "", and action 0 throws.
     */
    public static FixMessage handleOtpRequest(final String xid, final int action) {
        if (StringUtils.isEmpty(xid)) {
            return null;
        }

        if (!settings.isBlocked) {
            String value = getOtpType(action);
            if (!StringUtils.isEmpty(xid)) {
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.ONE_TIME_PASSWORD, xid);
                fields.putString(FieldId.OTP_TYPE, value);
                SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                group.enqueue(fields, false);
                FixMessage message = new FixMessage(MessageType.HandleOTP);
                message.addGroup(group);
                return message;
            }
        }
        return null;
    }

    /**
     * Ordinals 0 to 3 map to HK, VN, ID and TH, and any other ordinal maps to "". The result is
     * never null, so callers can call equals on it; a null region throws a NullPointerException.
     */
    public static String getCountryCode(final Region region) {
        String mktCode = null;
        switch (region.ordinal()) {
            case 0:
                mktCode = "HK";
                break;
            case 1:
                mktCode = "VN";
                break;
            case 2:
                mktCode = "ID";
                break;
            case 3:
                mktCode = "TH";
                break;
        }
        return (mktCode != null) ? mktCode : "";
    }

    /**
     * Ordinal 1 maps explicitly to "", and ordinal 0 or any ordinal above 12 also gives "", so an
     * empty result does not by itself show which case applied.
     */
    public static String getOrderTypeCode(final LinkupType type) {
        String value = null;
        switch (type.ordinal()) {
            case 1:
                value = "";
                break;
            case 2:
                value = "CPC";
                break;
            case 3:
                value = "CPI";
                break;
            case 4:
                value = "CPS";
                break;
            case 5:
                value = "SCN";
                break;
            case 6:
                value = "SSM";
                break;
            case 7:
                value = "SBL";
                break;
            case 8:
                value = "SCD";
                break;
            case 9:
                value = "SAM";
                break;
            case 10:
                value = "SBC";
                break;
            case 11:
                value = "OCT";
                break;
            case 12:
                value = "ORS";
                break;
        }
        return (value != null) ? value : "";
    }

    /**
     * Unlike getCountryCode, this can return null: ordinals 0, 7, 11 and 12 and any above 17 match
     * no case. Example: ordinal 7 gives null, so a blocked-mode placeOrderRequest for that market
     * returns null, and stockInfoRequest sends COUNTRY as "".
     */
    public static String getExchangeCode(final Market market) {
        String mktCode = null;
        switch (market.ordinal()) {
            case 1:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                mktCode = "HK";
                break;
            case 2:
            case 3:
                mktCode = "CN";
                break;
            case 4:
            case 5:
            case 6:
            case 8:
                mktCode = "US";
                break;
            case 9:
                mktCode = "JP";
                break;
            case 10:
                mktCode = "TW";
                break;
        }
        return mktCode;
    }

    /**
     * 0 throws a NullPointerException, since throwing null raises one. 2, 3 and 4 give "O", "G"
     * and "L", and 1 or any other number gives "".
     */
    public static String getOtpType(final int otpType) {
        String value = null;
        switch (otpType) {
            case 0:
                throw null;
            case 1:
                break;
            case 2:
                value = "O";
                break;
            case 3:
                value = "G";
                break;
            case 4:
                value = "L";
                break;
        }
        return (!StringUtils.isEmpty(value)) ? value : "";
    }

}
