package app.net;

import org.json.JSONObject;

/**
 * A request or reply of the JSON trade mode (TradeState.isBlocked). A request is
 * {"type": type, "requestId": id, "params": {...}}; a reply carries the same type name ending in
 * _RESPONSE, the requestId of its request, "success", "errorCode", "errorMessage" and its data
 * under "RESULT".
 */
public final class JsonRequest {
    public String type;
    public int requestId = Integer.MIN_VALUE;
    public JSONObject params;
    public boolean success;
    public boolean hasResult;
    public String errorCode;
    public String errorMessage;
    public String accountId;
    public String accountName;
    private JSONObject json;

    public JsonRequest(String type) {
        this.type = type;
    }

    /**
     * Reads a reply; null when the text is not a JSON object.
     */
    public static JsonRequest parse(String text) {
        try {
            JSONObject root = new JSONObject(text);
            JsonRequest reply = new JsonRequest(root.optString("type", ""));
            reply.requestId = root.optInt("requestId", Integer.MIN_VALUE);
            reply.success = root.optBoolean("success", false);
            reply.errorCode = root.optString("errorCode", "");
            reply.errorMessage = root.optString("errorMessage", "");
            reply.accountId = root.optString("CLIENT_ID", null);
            reply.accountName = root.optString("CLIENT_NAME", null);
            reply.hasResult = root.has("RESULT");
            reply.json = root;
            return reply;
        } catch (Exception e) {
            return null;
        }
    }

    /** The whole reply. */
    public JSONObject getJson() {
        return json;
    }

    /** The reply's RESULT object, or the whole reply when it has none. */
    public JSONObject getPayload() {
        JSONObject result = json != null ? json.optJSONObject("RESULT") : null;
        return result != null ? result : json;
    }

    @Override
    public String toString() {
        if (json != null) {
            return json.toString();
        }
        JSONObject out = new JSONObject();
        try {
            out.put("type", type);
            out.put("requestId", requestId);
            out.put("params", params != null ? params : new JSONObject());
        } catch (Exception ignored) {
        }
        return out.toString();
    }
}
