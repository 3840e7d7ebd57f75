package app.store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.BrokerList;

/**
 * One record of the info (quote) server: a node with its integer-keyed field values and child
 * nodes. type 12 is a field update of symbol, 14 a snapshot answering request senderId, 31 a raw
 * broker queue; other types are trees walked from the root. On the wire a record is one line of
 * JSON:
 * <pre>
 * {"type":14,"senderId":5,"symbol":"00005.HK","path":"MAIN.HKG","nodeType":1,"quoteType":0,
 *  "values":{"31":"62.35","2128":"..."},"children":[{...}]}
 * </pre>
 * Every value is text: numbers in plain decimal, lists comma separated, dates yyyyMMdd, packed
 * values with the ConfigKeys delimiters, times yyyyMMddHHmmss.
 */
public final class ConfigStore {
    public int type;
    public int senderId = Integer.MIN_VALUE;
    public String symbol;
    public String path;
    public int nodeType;
    public int quoteType;
    public final ConcurrentHashMap<Integer, String> values = new ConcurrentHashMap<>();
    public final ArrayList<ConfigStore> children = new ArrayList<>();

    public static ConfigStore fromJson(JSONObject json) {
        ConfigStore store = new ConfigStore();
        store.type = json.optInt("type", 0);
        store.senderId = json.optInt("senderId", Integer.MIN_VALUE);
        store.symbol = json.optString("symbol", null);
        store.path = json.optString("path", null);
        store.nodeType = json.optInt("nodeType", 0);
        store.quoteType = json.optInt("quoteType", store.type);
        JSONObject values = json.optJSONObject("values");
        if (values != null) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    store.values.put(Integer.parseInt(key), values.optString(key, ""));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        JSONArray children = json.optJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    store.children.add(fromJson(child));
                }
            }
        }
        return store;
    }

    /**
     * "093000" with ":" gives "09:30:00".
     */
    public static String insertSeparator(String text, String separator) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += 2) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(text, i, Math.min(i + 2, text.length()));
        }
        return sb.toString();
    }

    public Object getObject(int key) {
        return values.get(key);
    }

    /** Null when absent; trimmed when trim is set. */
    public String getString(int key, boolean trim) {
        String value = values.get(key);
        return value != null && trim ? value.trim() : value;
    }

    /** Like getString, but an empty value gives null. */
    public String getText(int key, boolean trim) {
        String value = getString(key, trim);
        return value == null || value.length() == 0 ? null : value;
    }

    public String getValue(int key, boolean trim) {
        return getString(key, trim);
    }

    public String getRawValue(int key, boolean trim) {
        return getString(key, trim);
    }

    public double getDouble(int key) {
        String value = getString(key, true);
        try {
            return value == null || value.length() == 0 ? Double.NaN : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public float getFloat(int key) {
        return (float) getDouble(key);
    }

    public long getLong(int key) {
        double value = getDouble(key);
        return Double.isNaN(value) ? Long.MIN_VALUE : (long) value;
    }

    public int getInt(int key) {
        double value = getDouble(key);
        return Double.isNaN(value) ? Integer.MIN_VALUE : (int) value;
    }

    public short getShort(int key) {
        double value = getDouble(key);
        return Double.isNaN(value) ? Short.MIN_VALUE : (short) value;
    }

    public byte getByte(int key) {
        double value = getDouble(key);
        return Double.isNaN(value) ? Byte.MIN_VALUE : (byte) value;
    }

    /** A comma-separated list of numbers; null when absent. */
    public ArrayList getDoubleList(int key) {
        String value = getString(key, true);
        if (value == null) {
            return null;
        }
        ArrayList<Double> list = new ArrayList<>();
        for (String part : value.split(ConfigKeys.COLUMN_DELIMITER)) {
            try {
                list.add(Double.parseDouble(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    /**
     * A series "first;second;v1,v2,..." as [first, second, list of numbers]; null when absent.
     */
    public ArrayList getSeries(int key) {
        String value = getString(key, true);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(ConfigKeys.ROW_DELIMITER, -1);
        ArrayList series = new ArrayList();
        if (parts.length == 3) {
            series.add(parts[0]);
            series.add(parts[1]);
            ArrayList<Double> points = new ArrayList<>();
            for (String part : parts[2].split(ConfigKeys.COLUMN_DELIMITER)) {
                try {
                    points.add(Double.parseDouble(part.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
            series.add(points);
        }
        return series;
    }

    /**
     * A list "total:offset|a,b,c" of broker ids; null when absent or malformed.
     */
    public BrokerList getList(int key) {
        String value = getString(key, true);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(ConfigKeys.sectionSeparator, -1);
        if (parts.length != 2) {
            return null;
        }
        String[] head = parts[0].split(ConfigKeys.FIELD_DELIMITER);
        if (head.length != 2) {
            return null;
        }
        ArrayList<String> items = new ArrayList<>();
        for (String item : parts[1].split(ConfigKeys.COLUMN_DELIMITER)) {
            if (item.length() > 0) {
                items.add(item);
            }
        }
        try {
            return new BrokerList(items, Integer.parseInt(head[0].trim()), Integer.parseInt(head[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public BrokerList getBrokerList(int key) {
        return getList(key);
    }

    /** The earlier of a "yyyyMMdd,yyyyMMdd" date range; null when absent. */
    public Date getEarliestDate(int key) {
        Date[] range = dateRange(key);
        return range != null ? range[0] : null;
    }

    /** The later of a "yyyyMMdd,yyyyMMdd" date range; null when absent. */
    public Date getLatestDate(int key) {
        Date[] range = dateRange(key);
        return range != null ? range[1] : null;
    }

    /**
     * A date "yyyyMMdd" or a time "yyyyMMddHHmmss"; the empty date (0) when absent or malformed,
     * never null.
     */
    public Date getDate(int key) {
        String value = getString(key, true);
        if (value != null && (value.length() == 8 || value.length() == 14)) {
            try {
                return new SimpleDateFormat(value.length() == 8 ? "yyyyMMdd" : "yyyyMMddHHmmss", Locale.US).parse(value);
            } catch (ParseException ignored) {
            }
        }
        return new Date(0L);
    }

    private Date[] dateRange(int key) {
        String value = getString(key, true);
        if (value == null || value.length() == 0) {
            return null;
        }
        String[] parts = value.split(ConfigKeys.COLUMN_DELIMITER);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date first = format.parse(parts[0].trim());
            Date second = parts.length > 1 ? format.parse(parts[1].trim()) : first;
            return first.before(second) ? new Date[]{first, second} : new Date[]{second, first};
        } catch (ParseException e) {
            return null;
        }
    }
}
