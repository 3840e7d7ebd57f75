package app.sync;

import app.core.AppGlobals;
import app.enums.AccountType;
import app.enums.LinkupType;
import app.enums.Market;
import app.enums.OrderStatus;
import app.enums.QuoteField;
import app.enums.Side;
import app.event.AccountInfo;
import app.event.EquityEvent;
import app.instrument.StockInfo;
import app.model.FlagRecord;
import app.model.OrderEvent;
import app.model.Position;
import app.model2.Execution;
import app.model2.Order2;
import app.model2.Quote;
import app.request.JsonRequest;
import app.resources.AppBaseDelegate;
import app.resources.StringIds;
import app.store.TradeState;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import static app.util.StringUtils.getJsonObject;
import static app.util.StringUtils.isNotEmpty;
import static app.util.StringUtils.isNullOrEmpty;
import static app.util.StringUtils.optBoolean;
import static app.util.StringUtils.optDouble;
import static app.util.StringUtils.optLong;
import static app.util.StringUtils.optString;

public final class ResponseMapper extends DataProvider {

    public final int index;
    public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.appContext;
    public final Object equityType = AccountType.Equity;
    public Object cachedResult = null;

    /**
     * Builds a holding from an equity event and, only when the request succeeded with full detail,
     * adds fee lines and a net value. Returns null when the request is null or the info is not an
     * EquityEvent.
     */
    public static Position toFeeInfo(JsonRequest method, AccountInfo info) {
        if (method == null || !(info instanceof EquityEvent)) return null;
        EquityEvent position = (EquityEvent) info;
        Position holding = new Position(info.id, method.success);
        holding.code = position.code;
        holding.name = position.name;
        holding.market = position.market;
        holding.tradeType = position.tradeType;
        holding.accountId = method.accountId;
        holding.accountName = method.accountName;
        holding.isBuy = position.isBuy;
        holding.side = position.side;
        holding.code2 = position.code2;

        holding.exchange = position.exchange;
        holding.averageCost = position.averageCost;
        holding.lastPrice = position.lastPrice;
        holding.tradeDate = position.tradeDate;
        holding.quantity = position.quantity;
        holding.settleQty = position.settleQty;
        holding.openDate = position.openDate;

        if (method.success && method.fullDetail) {

            JSONObject root = getJsonObject(method.getJson(), "RESULT");

            JSONObject myExchangeRate = getJsonObject(root, "EX_RATE");
            if (isNotEmpty(myExchangeRate)) {
                holding.currency = optString(myExchangeRate, "CURRENCY");
                // A present EX_RATE block without VALUE falls back to a rate of 1.
                holding.exchangeRate = optDouble(myExchangeRate, "VALUE", 1d);
            }

            double feeDeduction = 0;
            JSONObject feeDict = getJsonObject(root, "CONSIDERATION_CONTENT");
            if (isNotEmpty(feeDict)) {
                // Every numeric fee key is kept as a line, zero amounts included, and unknown keys
                // keep label 0. Missing or non-numeric values come back as NaN and are skipped, so
                // they neither list nor add to the total.
                for (Iterator<String> it = feeDict.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Quote element = new Quote();
                    int labelKey = 0;
                    if (!isNullOrEmpty(key)) {
                        switch (key) {
                            case "COMMISSION":
                                labelKey = StringIds.LBL_COMMISSION;
                                break;

                            case "STAMP_DUTY":
                                labelKey = StringIds.LBL_STAMP_DUTY;
                                break;

                            case "TRANSACTION_LEVY":
                                labelKey = StringIds.LBL_TRANSACTION_LEVY;
                                break;

                            case "SETTLEMENT_FEE":
                                labelKey = StringIds.LBL_SETTLEMENT_FEE;
                                break;

                            case "TRADING_FEE":
                                labelKey = StringIds.LBL_TRADING_FEE;
                                break;

                            case "FRC_LEVY":
                                labelKey = StringIds.LBL_FRC_LEVY;
                                break;

                            default:
                                break;

                        }
                    }
                    element.lowerBound = labelKey;
                    element.bid = optDouble(feeDict, key, Double.NaN);
                    if (!Double.isNaN(element.bid)) {
                        holding.lots.add(element);
                        if (element.bid != 0) feeDeduction += element.bid;
                    }

                }

            }
            // With a zero rate the market value below is also zero, so the fees are cleared to
            // keep the net amount at 0 rather than a bare fee figure.
            if (holding.exchangeRate == 0) feeDeduction = 0;

            double marketPrice = 0;
            // The last price is used only when it is a real non-zero number; otherwise the average
            // cost stands in.
            if (!Double.isNaN(holding.lastPrice) && holding.lastPrice != 0) marketPrice = holding.lastPrice;
            else marketPrice = holding.averageCost;

            double marketValue = 0;
            // A NaN or zero price, or a quantity of 0 or less, leaves the market value at 0.
            // Example: price 10, quantity 100, rate 1 gives 1000.
            if (!Double.isNaN(marketPrice) && marketPrice != 0 && holding.quantity > 0) {
                marketValue = marketPrice * holding.quantity * holding.exchangeRate;
            }

            // Buys add fees and sells subtract them, so with 5 in fees the example above nets 1005
            // for a buy and 995 for a sell. A non-positive value is reported as 0 and the fees are
            // not applied.
            if (marketValue > 0) {

                if (holding.isBuy) {
                    marketValue += feeDeduction;
                } else {
                    marketValue -= feeDeduction;
                }
            } else {
                marketValue = 0;
            }

            holding.feeAmount = feeDeduction;
            holding.netAmount = marketValue;
        }
        return holding;
    }

    /**
     * info is dereferenced without a check, so it must be non-null. A missing or any non-"S" SIDE
     * counts as a buy.
     */
    public static OrderEvent toOrderEvent(JsonRequest args, AccountInfo info) {
        if (args == null) return null;
        OrderEvent result = new OrderEvent(info.id, args.success);
        result.ok = args.success;
        result.code = info.code;
        result.name = info.name;
        result.market = info.market;
        result.accountId = args.accountId;
        result.accountName = args.accountName;
        result.tradeType = info.tradeType;
        JSONObject data = args.getJson();
        if (args.success) {
            String side = optString(data, "SIDE");
            result.orderId = optString(data, "ORDER_ID");
            result.isBuy = side == null || !side.equals("S");
        }
        return result;
    }

    /**
     * Fields stay at their constructor defaults unless the request succeeded with a non-empty
     * body. Numeric fields default to NaN when absent.
     */
    public static FlagRecord toFundOrder(JsonRequest req, AccountInfo info) {
        if (req == null) return null;
        FlagRecord result = new FlagRecord(info.id, req.success);
        result.code = info.code;
        result.name = info.name;
        result.market = info.market;
        result.accountId = req.accountId;
        result.accountName = req.accountName;
        result.tradeType = info.tradeType;
        JSONObject data = req.getJson();
        if (req.success && isNotEmpty(data)) {
            String sign = optString(data, "SIDE");
            result.enabled = sign == null || !sign.equals("S");
            optString(data, "EXCHANGE");
            optString(data, "MARKETID");
            optString(data, "FUND_ID");
            result.ratio = optDouble(data, "TRADING_FEE", Double.NaN);
            result.minValue = optDouble(data, "BUY_AMT", Double.NaN);
            result.lastTime = optLong(data, "SELL_ORDER_QTY");
            result.maxValue = optDouble(data, "REDEEM_AMT", Double.NaN);
            result.visible = optBoolean(data, "REDEEM_ALL_FLAG", false);
            optDouble(data, "BUYINGPOWER", Double.NaN);
            optDouble(data, "NET_STOCK_HOLDING", Double.NaN);
            // The cutoff time is read from the subscription key for buys and the redeem key for
            // sells.
            result.label = optString(data, result.enabled ? "FUND_SUBSCRIPTION_CUTOFF_TIME" : "FUND_REDEEM_CUTOFF_TIME");
        }
        return result;
    }

    /**
     * Matches count only executions with no reject code. The change event fires only when the
     * count actually differs, so repeated calls with the same executions stay silent.
     */
    public static void updateMatchCount(Order2 list) {
        int count = 0;
        for (Execution exec : list.orderExecs)
            if (isNullOrEmpty(exec.rejectCode)) count++;
        if (list.matches != count) {
            list.matches = count;
            list.notifyChanged(QuoteField.Matches);
        }
    }

    /**
     * Returns null unless info is an EquityEvent. The client order id is set only when the
     * response body is non-empty.
     */
    public static OrderEvent toCancelOrder(JsonRequest args, AccountInfo info) {
        if (args == null || !(info instanceof EquityEvent)) return null;
        EquityEvent event = (EquityEvent) info;
        OrderEvent res = new OrderEvent(info.id, args.success);
        res.code = event.code;
        res.name = event.name;
        res.market = event.market;
        res.tradeType = event.tradeType;
        res.accountId = args.accountId;
        res.accountName = args.accountName;
        JSONObject data = args.getJson();
        if (isNotEmpty(data)) res.clOrdId = optString(data, "CLORDID");
        return res;
    }

    /**
     * Fee = fee × qty × price × item.ask, capped above by item.change and floored by item.last,
     * each bound applying only when positive. Example: 0.001 × 1000 × 20 × 1 = 20, capped to 15
     * when change is 15. Null fee or price throws on unboxing.
     */
    public static void applyCappedFee(Quote item, Double fee, long qty, Double price) {
        double t = fee * qty;
        t = price * t * item.ask;
        if (item.change > 0 && t > item.change) t = item.change;
        else if (item.last > 0 && t < item.last) t = item.last;
        // item.precision fills the mode slot and item.digits the power-of-ten slot of roundByMode.
        item.bid = ResponseMapper.roundByMode(t, item.precision, item.digits);

    }

    // Rounds to a multiple of 10^precise: mode 1 away from zero, mode 2 toward zero, mode 3 to nearest.
    public static Double roundByMode(Double num, int mode, int precise) {
        // Example: 1234 with precise 2 gives factor 100 and scaled 12.34, so mode 1 yields 1300,
        // mode 2 1200, mode 3 1200. A negative precise rounds to decimals, e.g. -2 rounds to
        // hundredths.
        double factorial = Math.pow(10, precise);
        double scaled = factorial != 0 ? num / factorial : 0;
        double result = 0;
        // A zero input or a mode other than 1 to 3 returns 0.
        if (scaled != 0) {
            switch (mode) {

                case 1:
                    result = num > 0 ? Math.ceil(scaled) : Math.floor(scaled);
                    break;

                case 2:
                    result = num < 0 ? Math.ceil(scaled) : Math.floor(scaled);
                    break;

                case 3:
                    double sign = 1;
                    if (scaled < 0) sign = -1;
                    // Rounding the magnitude and restoring the sign sends halves away from zero,
                    // e.g. -12.5 becomes -13, where Math.round alone would give -12.
                    result = Math.round(Math.abs(scaled)) * sign;
                    break;
            }
            result *= factorial;

        }
        return result;
    }

    public static int toCodeType(String code) {
        // Null or empty gives 1; any non-empty code not listed gives 2, the same as "C".
        int result = isNullOrEmpty(code) ? 1 : 2;
        if (!isNullOrEmpty(code)) {
            switch (code) {
                case "C":
                    result = 2;
                    break;

                case "M":
                    result = 3;
                    break;

                case "N":
                    result = 4;
                    break;

                case "NC":
                    result = 5;
                    break;

                case "NM":
                    result = 6;
                    break;

                case "D":
                    result = 7;
                    break;

                case "DC":
                    result = 8;
                    break;

                case "DM":
                    result = 9;
                    break;

                case "C1":
                    result = 10;
                    break;

                case "C2":
                    result = 11;
                    break;

                case "C3":
                    result = 12;
                    break;

            }

        }
        return result;
    }

    /**
     * A null code throws on unboxing. Codes in no block return Integer.MIN_VALUE, so callers must
     * treat that as unmapped.
     */
    public static int toStatusCode(Integer code) {
        switch (code) {
            case 252:
            case 253:
            case 309:
            case 310:
                return 0;
            case 203:
            case 207:
                return 1;
            case 204:
            case 208:
                return 2;
            case 205:
            case 209:
                return 3;
            case 206:
            case 210:
                return 4;
        }

        // Within each block the two codes of a pair differ by 5 and share a result.
        switch (code) {
            case 361:
            case 365:
                return 1;
            case 362:
            case 366:
                return 2;
            case 363:
            case 367:
                return 3;
            case 364:
            case 368:
                return 4;
        }

        switch (code) {
            case 1371:
            case 1376:
                return 0;
            case 1372:
            case 1377:
                return 1;
            case 1373:
            case 1378:
                return 2;
            case 1374:
            case 1379:
                return 3;
            case 1375:
            case 1380:
                return 4;
        }

        switch (code) {
            case 1978:
            case 1983:
                return 5;
            case 1979:
            case 1984:
                return 6;
            case 1980:
            case 1985:
                return 7;
            case 1981:
            case 1986:
                return 8;
            case 1982:
            case 1987:
                return 9;
        }

        // In this block the first pair maps to 9 and the rest shift down to 5 through 8, unlike
        // the 1978 and 2610 blocks, which start at 5.
        switch (code) {
            case 2389:
            case 2394:
                return 9;
            case 2390:
            case 2395:
                return 5;
            case 2391:
            case 2396:
                return 6;
            case 2392:
            case 2397:
                return 7;
            case 2393:
            case 2398:
                return 8;
        }

        switch (code) {
            case 2610:
            case 2615:
                return 5;
            case 2611:
            case 2616:
                return 6;
            case 2612:
            case 2617:
                return 7;
            case 2613:
            case 2618:
                return 8;
            case 2614:
            case 2619:
                return 9;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * HNX and HASTC share 2. Null, empty or unknown exchanges give 0, which indexSymbol turns into
     * an empty string.
     */
    public static short toMarketCode(String exchange) {
        short result = 0;
        if (!isNullOrEmpty(exchange)) {
            switch (exchange) {
                case "HOSE":
                    result = 1;
                    break;

                case "HNX":
                case "HASTC":
                    result = 2;
                    break;

                case "UPCOM":
                    result = 3;
                    break;

            }

        }
        return result;
    }

    public static String nullToEmpty(String text) {
        return isNullOrEmpty(text) ? "" : text;
    }

    public static String indexSymbol(short market) {
        String result = null;
        switch (market) {
            case 1:
                result = "VNIDX";
                break;

            case 2:
                result = "HNXIDX";
                break;

            case 3:
                result = "UPCOMIDX";
                break;

        }
        return result == null ? "" : result;
    }

    /**
     * Unknown codes give None, the same as null or empty input.
     */
    public static LinkupType toCashType(String cashType) {
        if (isNullOrEmpty(cashType)) return LinkupType.None;
        LinkupType result = LinkupType.None;
        switch (cashType) {
            case "OCT":
                result = LinkupType.OnlineCashTransfer;
                break;

            case "CPC":
                result = LinkupType.CashMovement;
                break;

            case "SCD":
                result = LinkupType.PeriodicalFee;
                break;

            case "CPI":
                result = LinkupType.Interest;
                break;

            case "ORS":
                result = LinkupType.OnlineEvnoTra;
                break;

            case "CPS":
                result = LinkupType.StockMovement;
                break;

            case "SBC":
                result = LinkupType.Entitlement;
                break;

            case "SSM":
                result = LinkupType.Mortgage;
                break;

            case "SAM":
                result = LinkupType.CashInAdvance;
                break;

            case "SBL":
                result = LinkupType.StockBorrowAndLending;
                break;

            case "SCN":
                result = LinkupType.Trading;
                break;

        }
        return result;
    }

    /**
     * Both the bare and the SE-prefixed forms are accepted, and HK maps to Local. Anything else is
     * None.
     */
    public static Market toRegion(String exchange) {
        Market result = Market.None;

        if (!isNullOrEmpty(exchange)) {
            switch (exchange) {

                case "US":
                case "SEUS":
                    result = Market.US;
                    break;

                case "JP":
                case "SEJP":
                    result = Market.JP;
                    break;

                case "TW":
                case "SETW":
                    result = Market.TW;
                    break;

                case "HK":
                case "SEHK":
                    result = Market.Local;
                    break;

                case "MAMK":
                    result = Market.SSE;
                    break;

                case "SZMK":
                    result = Market.SZSE;
                    break;

            }

        }
        return result;
    }

    /**
     * HK is the fallback, so None and Local both give "HK".
     */
    public static String toCountryCode(String exchange) {
        String result;
        switch (toRegion(exchange)) {
            case JP:
                result = "JP";
                break;
            case US:
                result = "US";
                break;
            case TW:
                result = "TW";
                break;
            case SZSE:
            case SSE:
                result = "CN";
                break;
            default:
                result = "HK";
        }
        return result;
    }

    /**
     * Values not listed give 1.
     */
    public static int toCategoryCode(short name) {
        int result = 1;
        switch (name) {
            case 73:
                result = 6;
                break;
            case 65:
                result = 5;
                break;
            case 67:
                result = 3;
                break;
            case 69:
            case 74:
                result = 8;
                break;
            case 66:
            case 78:
            case 79:
                result = 2;
                break;
            case 80:
                result = 4;
        }
        return result;
    }

    /**
     * Only exact "S" and "B" match; lower case and other text give None.
     */
    public static Side toSideType(String sign) {
        Side iSide = Side.None;
        if (sign == null) return iSide;
        switch (sign) {
            case "S":
                iSide = Side.Sell;
                break;
            case "B":
                iSide = Side.Buy;
                break;
        }
        return iSide;
    }

    public static OrderStatus toOrderStatus(String status) {
        OrderStatus iSide = OrderStatus.Unknown;
        if (isNullOrEmpty(status)) return iSide;
        switch (status) {
            case "PA":
                iSide = OrderStatus.PA;
                break;
            case "TX":
                iSide = OrderStatus.TX;
                break;
            case "CA":
                iSide = OrderStatus.CA;
                break;
            case "EX":
                iSide = OrderStatus.EX;
                break;
            case "EJ":
                iSide = OrderStatus.EJ;
                break;
            case "RJ":
                iSide = OrderStatus.RJ;
                break;
            case "BJ":
                iSide = OrderStatus.BJ;
                break;
            case "AJ":
                iSide = OrderStatus.AJ;
                break;
            case "RE":
                iSide = OrderStatus.RE;
                break;
            case "QE":
                iSide = OrderStatus.QE;
                break;
            case "PF":
                iSide = OrderStatus.PF;
                break;
            case "PS":
                iSide = OrderStatus.PS;
                break;
            case "BP":
                iSide = OrderStatus.BP;
                break;
            case "AP":
                iSide = OrderStatus.AP;
                break;
            case "BR":
                iSide = OrderStatus.BR;
                break;
            case "AS":
                iSide = OrderStatus.AS;
                break;
            case "FF":
                iSide = OrderStatus.FF;
                break;
            case "AF":
                iSide = OrderStatus.AF;
                break;
            case "NR":
                iSide = OrderStatus.NR;
                break;
        }
        return iSide;
    }

    /**
     * Accepts both the word and the two-letter forms. BP, AP, AS, AF and NR are not mapped here
     * and give Unknown, unlike in toOrderStatus.
     */
    public static OrderStatus toStatusFromText(String text) {

        OrderStatus status = OrderStatus.Unknown;
        if (text == null) return status;
        switch (text) {
            case "fullyFilled":
            case "FF":

                status = OrderStatus.FF;
                break;

            case "EX":
            case "expired":
                status = OrderStatus.EX;
                break;

            case "rejected":
            case "RJ":

                status = OrderStatus.RJ;
                break;

            case "cancelled":
            case "CA":

                status = OrderStatus.CA;
                break;

            case "partialFilled":
            case "PF":

                status = OrderStatus.PF;
                break;

            case "outstanding":

                status = OrderStatus.OutStanding;
                break;

            case "EJ":
                status = OrderStatus.EJ;
                break;
            case "PA":
                status = OrderStatus.PA;
                break;
            case "TX":
                status = OrderStatus.TX;
                break;

            case "BJ":
                status = OrderStatus.BJ;
                break;
            case "AJ":
                status = OrderStatus.AJ;
                break;
            case "RE":
                status = OrderStatus.RE;
                break;
            case "QE":
                status = OrderStatus.QE;
                break;

            case "PS":
                status = OrderStatus.PS;
                break;

            case "BR":
                status = OrderStatus.BR;
                break;
        }
        return status;
    }

    /**
     * Unlike toRegion, the bare "HK", "JP" and "TW" codes are not matched here and fall to the
     * default branch, giving None.
     */
    public static Market toMarketOf(String exchange, String symbol) {
        if (isNullOrEmpty(exchange)) return Market.None;
        Market res = Market.None;

        switch (exchange) {

            case "US":
            case "SEUS": {
                Locale locale = AppGlobals.locale;
                ArrayList<StockInfo> matches = new ArrayList<>();
                if (!isNullOrEmpty(symbol)) {
                    TradeState state = AppGlobals.tradeState;
                    // The shared stock list is read under its own lock, so the scan holds the same
                    // lock as anything else synchronizing on that list.
                    synchronized (state.stocks) {
                        for (StockInfo info : state.stocks) {
                            String code = info.symbol;
                            if (code == null) code = "";
                            // compare without the exchange suffix after the last dot
                            int dot = code.lastIndexOf(".");
                            if (dot > -1 && dot < code.length()) code = code.substring(0, dot);
                            if (code.equals(symbol)) matches.add(info);
                        }
                    }
                }
                // The first matching stock in a US-family market wins, in list order. With no
                // symbol or no such match the result is US.
                if (matches.size() > 0) {
                    for (StockInfo info : matches) {
                        Market market = info.market;
                        if (market == Market.Nasdaq || market == Market.AMEX || market == Market.NYSE
                                || market == Market.US || market == Market.OTC) {
                            res = market;
                            break;
                        }
                    }
                }
                if (res == Market.None) res = Market.US;
                break;
            }

            case "SEHK":
                res = Market.Local;
                break;

            case "SEJP":
                res = Market.JP;
                break;

            case "SETW":
                res = Market.TW;
                break;

            case "MAMK":
                res = Market.SSE;
                break;

            case "SZMK":
                res = Market.SZSE;
                break;

            default:
                // Only the part before the first hyphen is matched, so "OME-X" is read as "OME".
                // Unmatched prefixes give None.
                if (exchange.contains("-")) exchange = exchange.split("-")[0];

                switch (exchange) {
                    case "OME":
                        res = Market.OME;
                        break;

                    case "PHILLIP":
                        res = Market.PM;
                        break;

                    case "FUTU":
                        res = Market.FUTU;
                        break;

                }
                break;
        }
        return res;
    }

}
