package app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.ActionType;
import app.lang.Language;

/**
 * One request or reply of the futures and stock-options channel. On the wire a frame is a JSON
 * array of objects:
 * <pre>
 * {"request": "MarketPrice", "requestID": 7, "session": "...", "resultCode": 0,
 *  "messages": {"en": "...", "tc": "...", "sc": "..."}, "data": {...}}
 * </pre>
 * request is the ActionType name; a request carries its data fields at the top level beside
 * request and requestID, a reply (and a push, requestID 0) carries them in "data". resultCode 0
 * is success.
 */
public final class ApiRequest {
    public int requestId;
    public ActionType action;
    public JSONObject data;
    public String session;
    public int resultCode;
    public int callerRequestId;
    public final HashMap<Language, String> messages = new HashMap<>();

    public ApiRequest(int requestId, ActionType action) {
        this.requestId = requestId;
        this.action = action;
        this.callerRequestId = Integer.MIN_VALUE;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }

    /**
     * Reads the replies of one frame; an unreadable frame gives an empty list.
     */
    public static ArrayList<ApiRequest> parse(String text) {
        ArrayList<ApiRequest> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        try {
            String trimmed = text.trim();
            JSONArray list = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONArray().put(new JSONObject(trimmed));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                ActionType action;
                try {
                    action = ActionType.valueOf(item.optString("request", "None"));
                } catch (IllegalArgumentException e) {
                    action = ActionType.None;
                }
                ApiRequest reply = new ApiRequest(item.optInt("requestID", 0), action);
                reply.session = item.optString("session", null);
                reply.resultCode = item.optInt("resultCode", 0);
                reply.data = item.optJSONObject("data");
                JSONObject texts = item.optJSONObject("messages");
                if (texts != null) {
                    Iterator<String> keys = texts.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        reply.messages.put(language(key), texts.optString(key));
                    }
                }
                result.add(reply);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Language language(String code) {
        switch (code) {
            case "tc":
                return Language.TraditionalChinese;
            case "sc":
                return Language.SimplifiedChinese;
            case "vn":
                return Language.Vietnamese;
            default:
                return Language.English;
        }
    }
}
