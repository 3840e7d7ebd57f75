package app.log;

import android.util.Log;
import android.view.View;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.ActionType;
import app.api.ApiRequest;
import app.data.OrderRecord;

import app.fix.FieldId;
import app.fix.FixConstants;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.SessionQueue;

import logger.BaseLogger;
import logger.LogLevel;
import logger.LoggerRegistry;

/**
 * The app's log (logcat plus the file logger that LoggerRegistry gives the tag), the reader
 * of the trade server's FIX text (layout in FixConstants) and the builders of the futures and
 * stock-options price and order requests.
 */
public final class Log2 {
    /**
     * Charset for header field text; group field values are kept as raw bytes instead.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Set with LoginClient's test phase. */
    public static boolean testMode;
    public static boolean isHK;

    private Log2() {
    }

    /**
     * Formats once and writes to logcat by level; Trace, Debug and any other level go to Log.d. It
     * then passes the same text to the tag's file logger when LoggerRegistry has one.
     */
    public static void logAt(LogLevel level, int depth, String tag, String format, Object... args) {
        String text = format(format, args);
        switch (level) {
            case Error:
                Log.e(tag, text);
                break;
            case Warning:
                Log.w(tag, text);
                break;
            case Info:
                Log.i(tag, text);
                break;
            default:
                Log.d(tag, text);
                break;
        }
        BaseLogger logger = LoggerRegistry.loggerFor(tag);
        if (logger != null) {
            logger.log(level, tag, text);
        }
    }

    public static void log(LogLevel level, int depth, String tag, String format, Object... args) {
        logAt(level, depth, tag, format, args);
    }

    /**
     * The shorthand helpers below only fix the level: log and debug are both Debug, logf and info
     * both Info, warn and warnf both Warning.
     */
    public static void log(String tag, String format, Object... args) {
        logAt(LogLevel.Debug, 1, tag, format, args);
    }

    public static void logf(String tag, String format, Object... args) {
        logAt(LogLevel.Info, 1, tag, format, args);
    }

    public static void trace(String tag, String format, Object... args) {
        logAt(LogLevel.Trace, 1, tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        logAt(LogLevel.Debug, 1, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        logAt(LogLevel.Info, 1, tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        logAt(LogLevel.Warning, 1, tag, format, args);
    }

    public static void warnf(String tag, String format, Object... args) {
        logAt(LogLevel.Warning, 1, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        logAt(LogLevel.Error, 1, tag, format, args);
    }

    /**
     * A null format logs as empty text. With no arguments the format is returned as is, so a
     * literal '%' in a plain message is never treated as a specifier. A format that String.format
     * rejects is logged unformatted instead of throwing.
     */
    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            return format;
        }
    }

    /**
     * Reads a FIX message; null for no data or text without a message type (tag 35).
     */
    public static FixMessage extractMessage(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        FixMessage msg = new FixMessage();
        boolean hasType = false;
        boolean inHeader = true;
        SessionQueue group = null;
        FixFieldStore store = null;
        int start = 0;
        // Each pass reads one field: end stops at the next byte 1 (SOH) or at the end of data, so
        // a last field without a trailing separator is still read. start then jumps past the
        // separator.
        while (start < data.length) {
            int end = start;
            while (end < data.length && data[end] != 1) {
                end++;
            }
            // A segment with no '=', including an empty one between two separators, is skipped
            // without changing any state.
            int eq = start;
            while (eq < end && data[eq] != '=') {
                eq++;
            }
            if (eq < end) {
                // Example: tag bytes "55" give 5*10+5 = 55, while "5a" gives -1.
                int tag = parseTag(data, start, eq);
                String text = new String(data, eq + 1, end - eq - 1, UTF8);
                // Until the trailer tag is seen, only the listed header tags are stored and any
                // other tag is ignored; after it, fields are read as groups and entries.
                if (inHeader) {
                    switch (tag) {
                        case FixConstants.TAG_BEGIN_STRING:
                            msg.beginString = text;
                            break;
                        case FixConstants.TAG_MSG_TYPE:
                            msg.messageType = FixConstants.messageType(text);
                            hasType = true;
                            break;
                        case FixConstants.TAG_SENDER:
                            msg.senderId = text;
                            break;
                        case FixConstants.TAG_TARGET:
                            msg.targetId = text;
                            break;
                        case FixConstants.TAG_EXCHANGE:
                            msg.exchangeId = text;
                            break;
                        case FixConstants.TAG_SERVER_SEQ:
                            msg.serverSeq = parseInt(text);
                            break;
                        case FixConstants.TAG_REQUEST_SEQ:
                            msg.requestSeq = parseInt(text);
                            break;
                        case FixConstants.TAG_TRAILER:
                            inHeader = false;
                            break;
                        default:
                            break;
                    }
                } else if (tag == FixConstants.TAG_GROUP) {
                    GroupType key;
                    try {
                        key = GroupType.valueOf(text);
                    } catch (IllegalArgumentException e) {
                        key = GroupType.None;
                    }
                    group = new SessionQueue(key);
                    store = null;
                    msg.addGroup(group);
                } else if (tag == FixConstants.TAG_GROUP_ENTRY) {
                    if (group != null) {
                        store = new FixFieldStore();
                        group.enqueue(store, true);
                    }
                } else if (store != null) {
                    FieldId field = (FieldId) FieldId.byTag.get(tag, FieldId.None);
                    if (field != null && field != FieldId.None) {
                        byte[] value = new byte[end - eq - 1];
                        System.arraycopy(data, eq + 1, value, 0, value.length);
                        store.putBytes(field, value);
                    }
                }
            }
            start = end + 1;
        }
        if (!hasType) {
            return null;
        }
        // The message keeps its own copy of the input, so later changes to the caller's array do
        // not reach it.
        msg.rawData = data.clone();
        // A message without a return status or info code (a server push) counts as complete.
        msg.complete = true;
        // With a default group, the error code and reason become message and reason (empty when
        // absent), and complete is recomputed. A non-empty status is complete only for T, Y or
        // true in any case. Without a status, complete holds when there is no code or the code is
        // CMM501 or CMM507. Example: status "N" gives false even with no code.
        FixFieldStore main = msg.getFieldStore(GroupType.DEFAULT);
        if (main != null) {
            String code = main.getString(FieldId.RETURN_ERROR_CODE);
            msg.message = code != null ? code : "";
            String reason = main.getText(FieldId.RETURN_ERROR_MSG);
            msg.reason = reason != null ? reason : "";
            String status = main.getString(FieldId.RETURN_STATUS);
            msg.complete = status != null && status.length() > 0
                    ? "T".equalsIgnoreCase(status) || "Y".equalsIgnoreCase(status) || "true".equalsIgnoreCase(status)
                    : msg.message.length() == 0 || "CMM501".equals(msg.message) || "CMM507".equals(msg.message);
        }
        return msg;
    }

    /**
     * Parses the tag's ASCII digits between from and to; an empty range gives 0.
     */
    private static int parseTag(byte[] data, int from, int to) {
        int value = 0;
        for (int i = from; i < to; i++) {
            int d = data[i] - '0';
            if (d < 0 || d > 9) {
                return -1;
            }
            value = value * 10 + d;
        }
        return value;
    }

    /**
     * Integer.MIN_VALUE marks a sequence number that is not a valid integer after trimming.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * A request for the given products: {"productList":[{"productID":code},...]}; null for no
     * codes.
     */
    public static ApiRequest productRequest(ActionType action, ArrayList codes) {
        // Null entries are skipped, so a list holding only nulls still yields a request with an
        // empty productList. Each code is sent as its toString().
        if (codes == null || codes.size() == 0) {
            return null;
        }
        JSONArray list = new JSONArray();
        try {
            for (Object code : codes) {
                if (code != null) {
                    list.put(new JSONObject().put("productID", code.toString()));
                }
            }
            ApiRequest request = new ApiRequest(0, action);
            request.data = new JSONObject().put("productList", list);
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Subscribes the products' prices (MarketPrice). */
    public static ApiRequest buildSubscribeRequest(ArrayList codes) {
        return productRequest(ActionType.MarketPrice, codes);
    }

    /** Ends the products' price subscriptions (UnsubscribePrice). */
    public static ApiRequest buildUnsubscribeRequest(ArrayList codes) {
        return productRequest(ActionType.UnsubscribePrice, codes);
    }

    /**
     * A futures or stock-options order (NewOrder) from the ticket's record:
     * {"accountID", "productID", "side" B|S, "price" (Double.MAX_VALUE for a market order), "qty",
     * "orderType", "tPlusOne", "force", "skipCheck"}, read as RequestBuilder reads an equity order: key is the client,
     * clientRef the product, open a buy, sequence the quantity, remark the order type. The account
     * is the client, else the record's account; null without a product.
     */
    public static ApiRequest createOrderRequest(OrderRecord order) {
        if (order == null || order.clientRef == null || order.clientRef.length() == 0) {
            return null;
        }
        // The client key is used when its text is non-empty; otherwise the record's own account
        // goes in.
        String account = order.key != null && order.key.toString().length() > 0 ? order.key.toString() : order.account;
        try {
            ApiRequest request = new ApiRequest(0, ActionType.NewOrder);
            // A JSONException from any of these puts makes the method return null rather than a
            // partial request.
            request.data = new JSONObject()
                    .put("accountID", account)
                    .put("productID", order.clientRef)
                    .put("side", order.open ? "B" : "S")
                    .put("price", order.price)
                    .put("qty", order.sequence)
                    .put("orderType", order.remark)
                    .put("tPlusOne", order.filled)
                    .put("force", order.forced)
                    .put("skipCheck", order.skipCheck);
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns exactly the request createOrderRequest builds, with the same null cases.
     */
    public static ApiRequest validate(OrderRecord order) {
        return createOrderRequest(order);
    }

    /**
     * kind 0 asks for the products' definitions (ProductDef), kind 1 subscribes their prices.
     */
    public static ApiRequest createStreamRequest(int kind, ArrayList codes) {
        // Any kind other than 0 subscribes prices, so kind 1 gives the same request as
        // buildSubscribeRequest.
        return productRequest(kind == 0 ? ActionType.ProductDef : ActionType.MarketPrice, codes);
    }
}
