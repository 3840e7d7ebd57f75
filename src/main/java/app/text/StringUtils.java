/*
 * Provides shared helpers over text, lists, dates, JSON and Android views. Dates follow one rule:
 * time 0 means unset. emptyDate creates such a date, isEmptyDate tests for it, and the setters
 * change the caller's Date in place instead of returning a new one. The JSON getters return a
 * default when a key is missing or holds JSON null, and the putters swallow JSONException. View
 * styling keeps one Styled record per view in a weak map; each setter updates that record and then
 * apply rebuilds the whole background from it, so colour, radius, stroke and indicator settings
 * add up across calls.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import app.lang.Language;
import app.types.Theme;

/**
 * Small helpers used everywhere: text checks, the app's dates (an unset date holds time 0),
 * JSON reading and writing with defaults, web page messages, and view backgrounds built from
 * colours per state (1 normal, 2 pressed or selected, 3 disabled), corner radius and stroke.
 */
public final class StringUtils {

    private StringUtils() {}

    // ---- text

    public static boolean isEmpty(String text) { return text == null || text.length() == 0; }
    /**
     * Aliases of isEmpty, which does not trim; isBlank below also treats whitespace-only text as
     * empty.
     */
    public static boolean isNullOrEmpty(String text) { return isEmpty(text); }
    public static boolean isEmptyString(String text) { return isEmpty(text); }
    public static boolean isNotEmpty(String text) { return !isEmpty(text); }
    /**
     * trim removes every character up to U+0020, so tabs and line breaks also count as blank.
     */
    public static boolean isBlank(String text) { return text == null || text.trim().length() == 0; }

    /** A plain decimal without trailing zeros, e.g. 12.50 gives "12.5"; NaN gives "". */
    public static String formatNumber(double value) {
        // NaN and both infinities give "" because BigDecimal cannot hold them.
        if (Double.isNaN(value) || Double.isInfinite(value)) return "";
        // BigDecimal.valueOf goes through Double.toString, so 0.1 prints as "0.1" rather than its
        // long binary expansion. toPlainString avoids exponent notation, so 1e7 gives "10000000"
        // and 12.50 gives "12.5".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** An XML attribute: NAME="value" with the value escaped. */
    public static String attribute(String name, String value) {
        // The ampersand is escaped first so that the ampersands of the entities added afterwards
        // are not escaped again. A null value becomes an empty attribute.
        String v = value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
        // The name is written as given, without escaping; for example, ID with "a<b" gives
        // ID="a&lt;b".
        return String.format(Locale.US, "%s=\"%s\"", name, v);
    }

    /**
     * Builds a single self-closing XML element with the four values as escaped attributes. The
     * argument order differs from the attribute order: account is written first, as LOGIN_ID.
     */
    public static String buildChangePasswordRequest(String oldPwd, String newPwd, String confirmPwd, String account) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CHANGE_PASSWORD_REQUEST "
                + attribute("LOGIN_ID", account) + " " + attribute("OLD_PASSWORD", oldPwd) + " "
                + attribute("NEW_PASSWORD", newPwd) + " " + attribute("CONFIRM_PASSWORD", confirmPwd) + "/>";
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "FF" instead of a
            // sign-extended value. Each byte gives exactly two upper-case digits, and null gives
            // "".
            for (byte b : bytes) builder.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static String encodeBytes(byte[] bytes) {
        // NO_WRAP keeps the whole output on one line without line breaks.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        // Empty text gives null. Base64.decode throws IllegalArgumentException on malformed input.
        return isEmpty(text) ? null : Base64.decode(text, Base64.DEFAULT);
    }

    /** A folder path and a file name joined with one separator. */
    public static String combine(String folder, String name) {
        // An empty part yields the other part unchanged. A separator is added only when folder
        // does not already end with one, so "data/" and "a.txt" give "data/a.txt".
        if (isEmpty(folder)) return name;
        if (isEmpty(name)) return folder;
        return folder.endsWith(File.separator) ? folder + name : folder + File.separator + name;
    }

    public static String getFilePath(String folder, String name) { return combine(folder, name); }
    /**
     * Fixed file names inside the given folder, joined by combine.
     */
    public static String getStockListPath(String folder) { return combine(folder, "StockList.dat"); }
    public static String getExStockListPath(String folder) { return combine(folder, "ExStockList.dat"); }

    public static <T> T firstOf(List<T> list) {
        // Null and empty lists give null, and so does a list whose first item is null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static <T> T lastOrNull(List<T> list) {
        return last(list);
    }

    public static <T> T last(List<T> list) {
        // Same null rules as firstOf, taken from the other end of the list.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The item after current, wrapping to the first; the first when current is not listed. */
    public static Object nextInCycle(Object current, List list) {
        // A null or empty list gives current back unchanged.
        if (list == null || list.isEmpty()) return current;
        int index = list.indexOf(current);
        // indexOf uses equals and finds the first match. Both an unlisted current (index -1) and
        // the last item lead to index 0, so in [A, B, C] both C and an unlisted D give A.
        return list.get(index < 0 || index + 1 >= list.size() ? 0 : index + 1);
    }

    public static Object nextInList(Object current, List list) { return nextInCycle(current, list); }
    public static Object nextItem(Object current, List list) { return nextInCycle(current, list); }
    public static Object nextValue(Object current, List list) { return nextInCycle(current, list); }

    /** The message that tells a web page the app's language. */
    public static String languageMessage(Language language) {
        String code;
        // Switches on the constant's name as a string, so a null language becomes "" and falls to
        // the English default, as does any language without its own case.
        switch (language == null ? "" : language.name()) {
            case "TraditionalChinese": code = "zh-hk"; break;
            case "SimplifiedChinese": code = "zh-cn"; break;
            case "Japanese": code = "ja"; break;
            case "Korean": code = "ko"; break;
            default: code = "en"; break;
        }
        // The keys are unquoted, so this is a script object literal that a strict JSON parser
        // would reject.
        return String.format(Locale.US, "{cmd:\"updateLanguage\",language:\"%s\"}", code);
    }

    /** The message that tells a web page the app's theme; full adds the theme's name. */
    public static String themeMessage(Theme theme, boolean full) {
        // Only Theme.White counts as light; every other theme, and null, is sent as dark.
        String mode = theme == Theme.White ? "light" : "dark";
        // The name part needs a non-null theme and is lower-cased with Locale.US so the result
        // does not depend on the device language.
        return full && theme != null
                ? String.format(Locale.US, "{cmd:\"updateTheme\",theme:\"%s\",name:\"%s\"}", mode, theme.name().toLowerCase(Locale.US))
                : String.format(Locale.US, "{cmd:\"updateTheme\",theme:\"%s\"}", mode);
    }

    /** Whether the WebView supports the named feature (androidx.webkit's WebViewFeature). */
    public static boolean isFeatureSupported(String feature) {
        try {
            // Looks the class up by reflection, so this runs without androidx.webkit on the class
            // path. When the class is absent or the call throws, the result is false.
            Object result = Class.forName("androidx.webkit.WebViewFeature")
                    .getMethod("isFeatureSupported", String.class).invoke(null, feature);
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- dates

    public static Date now() { return new Date(); }
    /**
     * Each of these returns a new Date for the current instant.
     */
    public static Date currentDate() { return new Date(); }
    public static Date currentTime() { return new Date(); }
    public static Date localNow() { return new Date(); }
    public static Date serverNow() { return new Date(); }
    public static Date newDate() { return new Date(); }
    public static Date toDate(int zoneHours) { return new Date(); }
    public static Date dateFromOffset(int zoneHours) {
        // Today's date where the clock is zoneHours ahead of UTC: the instant its day began.
        long zone = zoneHours * 3600000L, now = System.currentTimeMillis() + zone;
        // Shifts now into the zone, rounds down to a whole day, and shifts back. For example, with
        // zoneHours 8 at 20:00 UTC, the shifted clock reads 04:00 on the next day, so the result
        // is that day's midnight in the zone, which is 16:00 UTC.
        return new Date(now - now % 86400000L - zone);
    }

    /** Now moved by the given number of days. */
    public static Date getDate(int days) {
        Date date = new Date();
        // addDays moves by local calendar days, so the time of day is kept across daylight-saving
        // changes.
        addDays(days, date);
        return date;
    }

    /** The start of today. */
    public static Date today() {
        // Midnight in the device's default time zone.
        return startOfDay(new Date());
    }

    /** A new unset date (time 0); setters change it in place. */
    public static Date emptyDate() { return new Date(0L); }
    /**
     * Aliases of emptyDate; each call returns a fresh Date, so callers can change it in place
     * without affecting others.
     */
    public static Date defaultDate() { return emptyDate(); }
    public static Date emptyValue() { return emptyDate(); }
    public static Date defaultValue() { return emptyDate(); }

    /** Null or unset. */
    public static boolean isEmptyDate(Date date) { return date == null || date.getTime() == 0L; }
    /**
     * Aliases of isEmptyDate.
     */
    public static boolean isNullDate(Date date) { return isEmptyDate(date); }
    public static boolean isNull(Date date) { return isEmptyDate(date); }
    public static boolean isUnset(Date date) { return isEmptyDate(date); }
    /** For a date, whether it is unset; for text, whether it is blank. */
    public static boolean isBlank(Object value) {
        // Dates are checked for time 0; other objects go through toString, so a whitespace-only
        // string is blank here while isEmpty(Object) treats it as not empty.
        return value instanceof Date ? isEmptyDate((Date) value) : value == null || isBlank(value.toString());
    }

    public static boolean isEmpty(Object value) {
        // Same dispatch as isBlank(Object) but without trimming; a value declared as String picks
        // the String overload, which gives the same answer.
        return value instanceof Date ? isEmptyDate((Date) value) : value == null || isEmpty(value.toString());
    }
    public static boolean isInvalidDate(Date date) { return isEmptyDate(date); }

    /** Makes the date unset. */
    public static void clearDate(Date date) { if (date != null) date.setTime(0L); }
    public static void clear(Date date) { clearDate(date); }
    /**
     * Aliases of clearDate, which sets time 0 in place.
     */
    public static void reset(Date date) { clearDate(date); }
    public static void resetDate(Date date) { clearDate(date); }

    /** Sets the time of day to midnight. */
    public static void clearTime(Date date) { if (date != null) date.setTime(startOfDay(date).getTime()); }
    public static void resetTime(Date date) { clearTime(date); }

    public static Date startOfDay(Date date) {
        // Calendar.getInstance uses the default time zone, so the result is local midnight; a null
        // date means today.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date != null ? date : new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // The milliseconds must be cleared as well, or two times on the same day would give
        // different values and the equality checks in isToday and isBetween would fail.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Copies source into target; dateOnly drops the time of day. A null source unsets target. */
    public static void setDate(Date target, Date source, boolean dateOnly) {
        // A null target is ignored because there is nothing to change in place.
        if (target == null) return;
        if (source == null) {
            // A null source unsets the target rather than leaving it unchanged.
            target.setTime(0L);
        } else {
            target.setTime(dateOnly ? startOfDay(source).getTime() : source.getTime());
        }
    }

    public static void setDateValue(Date target, Date source, boolean dateOnly) { setDate(target, source, dateOnly); }
    public static void copyDate(Date target, Date source, boolean dateOnly) { setDate(target, source, dateOnly); }

    /** Moves the date by whole days. */
    public static void addDays(int days, Date date) {
        if (date == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls months and years, so adding 1 to the last day of a month lands on the
        // first day of the next; a negative count moves backwards.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        date.setTime(calendar.getTimeInMillis());
    }

    /**
     * Aliases of addDays with the same in-place change.
     */
    public static void shiftDate(int days, Date date) { addDays(days, date); }
    public static void setDateOffset(int days, Date date) { addDays(days, date); }

    /** Whether the day of date lies from the day of from to the day of to, both included. */
    public static boolean isBetween(Date date, Date from, Date to) {
        if (date == null || from == null || to == null) return false;
        // Whole local days are compared, so any time on the end day is inside the range; when from
        // is later than to, no day lies inside.
        long day = startOfDay(date).getTime();
        return day >= startOfDay(from).getTime() && day <= startOfDay(to).getTime();
    }

    public static boolean isToday(Date date) {
        // Compares local midnights, so any two times on the same local day match.
        return date != null && startOfDay(date).getTime() == startOfDay(new Date()).getTime();
    }

    /** Seconds from the date to now, positive for a past date. */
    public static double secondsSince(Date date) {
        // The date must not be null. A date 1500 ms in the past gives 1.5, and an unset date of
        // time 0 gives the seconds since 1970.
        return (System.currentTimeMillis() - date.getTime()) / 1000.0;
    }

    public static double elapsedSeconds(Date date) { return secondsSince(date); }

    public static long millisSince(Date date) {
        // The same difference as secondsSince, in whole milliseconds without the division.
        return System.currentTimeMillis() - date.getTime();
    }

    /** Seconds from now to the date, negative for a past date. */
    public static double toDouble(Date date) {
        // A date 90 seconds ahead gives 90.0.
        return -secondsSince(date);
    }

    // ---- JSON

    public static boolean isValid(JSONObject json) { return json != null; }
    /**
     * True only for an object with at least one key, including keys whose value is JSON null.
     */
    public static boolean hasContent(JSONObject json) { return json != null && json.length() > 0; }
    /**
     * A key that holds JSON null counts as missing, so every getter below returns its default for
     * it.
     */
    public static boolean has(JSONObject json, String key) { return json != null && json.has(key) && !json.isNull(key); }
    public static boolean hasKey(JSONObject json, String key) { return has(json, key); }

    /** The value as text, or "" when missing or null. */
    public static String getString(JSONObject json, String key) {
        // optString converts values that are not strings to text, so the number 5 gives "5".
        return has(json, key) ? json.optString(key, "") : "";
    }

    public static String optString(JSONObject json, String key) { return getString(json, key); }
    public static String getText(JSONObject json, String key) { return getString(json, key); }
    public static String getJsonString(JSONObject json, String key) { return getString(json, key); }

    public static String getStringOrNull(JSONObject json, String key) {
        // Like getString, but a missing or JSON null value gives null instead of "".
        return has(json, key) ? json.optString(key, null) : null;
    }

    public static double getDouble(JSONObject json, String key, double fallback) {
        if (!has(json, key)) return fallback;
        // optDouble also reads numeric strings such as "1.5"; other text, including "NaN", ends up
        // as fallback.
        double value = json.optDouble(key, fallback);
        return Double.isNaN(value) ? fallback : value;
    }

    public static double optDouble(JSONObject json, String key, double fallback) { return getDouble(json, key, fallback); }

    public static int getInt(JSONObject json, String key, int fallback) {
        // optInt truncates fractions, so 2.9 gives 2, and it also reads numeric strings; other
        // text gives fallback.
        return has(json, key) ? json.optInt(key, fallback) : fallback;
    }

    /** The value as a whole number, or Long.MIN_VALUE when missing. */
    public static long getLong(JSONObject json, String key) {
        // Callers detect a missing value by comparing with Long.MIN_VALUE, since 0 is a valid
        // reading.
        return has(json, key) ? json.optLong(key, Long.MIN_VALUE) : Long.MIN_VALUE;
    }

    public static long optLong(JSONObject json, String key, long fallback) {
        return has(json, key) ? json.optLong(key, fallback) : fallback;
    }

    public static boolean getBoolean(JSONObject json, String key, boolean fallback) {
        if (!has(json, key)) return fallback;
        Object value = json.opt(key);
        // A JSON boolean is used directly. Anything else, such as "Y" or 1, goes through
        // ChineseConverter.parseBoolean, where unrecognised text such as "no" gives false rather
        // than fallback.
        if (value instanceof Boolean) return (Boolean) value;
        return ChineseConverter.parseBoolean(String.valueOf(value), fallback);
    }

    public static boolean optBoolean(JSONObject json, String key, boolean fallback) { return getBoolean(json, key, fallback); }

    /** The date read with pattern in the zone (hours from UTC), or null. */
    public static Date getDate(JSONObject json, String key, int zoneHours, String pattern) {
        // A missing key gives null, and so does text that parseDate cannot read with the pattern.
        return has(json, key) ? ChineseConverter.parseDate(zoneHours, json.optString(key), pattern) : null;
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        // Null when the key is missing or holds something other than an array.
        return json != null ? json.optJSONArray(key) : null;
    }

    public static JSONArray getArray(JSONObject json, String key) { return getJsonArray(json, key); }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        // Null when the key is missing or holds something other than an object.
        return json != null ? json.optJSONObject(key) : null;
    }

    public static JSONObject getObject(JSONObject json, String key) { return getJsonObject(json, key); }

    public static void putString(JSONObject json, String key, String value) {
        // Null is stored as "", so the key exists with empty text instead of being removed, which
        // is what org.json does for a null value.
        put(json, key, value != null ? value : "");
    }

    /**
     * Typed forms of put; a failed put leaves the key out without an error.
     */
    public static void putInt(JSONObject json, String key, int value) { put(json, key, value); }
    public static void putLong(JSONObject json, String key, long value) { put(json, key, value); }
    public static void putDouble(JSONObject json, String key, double value) { put(json, key, value); }
    public static void putArray(JSONObject json, String key, JSONArray value) { put(json, key, value); }

    /** Puts JSON text as an object or array, or as a plain string when it is not JSON. */
    public static void putJsonValue(JSONObject json, String key, String value) {
        // A value that starts with { or [ after trimming is parsed and stored as a nested object
        // or array. Any other text is stored as given, and null removes the key.
        Object parsed = value;
        if (value != null) {
            String trimmed = value.trim();
            try {
                if (trimmed.startsWith("{")) parsed = new JSONObject(trimmed);
                else if (trimmed.startsWith("[")) parsed = new JSONArray(trimmed);
            } catch (JSONException e) {
                // Text that looks like JSON but fails to parse is stored as the original untrimmed
                // string.
                parsed = value;
            }
        }
        put(json, key, parsed);
    }

    public static void putDate(JSONObject json, String key, Date date, String pattern, int zoneHours) {
        // An unset or null date writes nothing, so the key stays absent rather than holding empty
        // text.
        if (!isEmptyDate(date)) putString(json, key, ChineseConverter.formatDate(zoneHours, pattern, date));
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // only thrown for a null key or a non-finite number, which is then left out
        }
    }

    // ---- view backgrounds

    /** The state drawables of a view's background. */
    private static final class Styled {
        /**
         * Index 0 is normal, 1 is pressed or selected, and 2 is disabled: the public state numbers
         * 1 to 3 minus one.
         */
        final GradientDrawable[] states = {new GradientDrawable(), new GradientDrawable(), new GradientDrawable()};
        /**
         * Marks which states have been given a colour. apply adds only the marked states, so a
         * state that was never set falls through to normal.
         */
        final boolean[] set = new boolean[3];
        /**
         * Zero, the default, means no bottom bar.
         */
        int indicatorColor;
        int indicatorHeight;
    }

    /**
     * Weak keys let a view be garbage-collected even while this map holds its record; the map
     * itself has no locking.
     */
    private static final WeakHashMap<View, Styled> styles = new WeakHashMap<>();

    private static Styled styled(View view) {
        // The record is created on first use, so later setters add to the same background.
        Styled styled = styles.get(view);
        if (styled == null) {
            styled = new Styled();
            styles.put(view, styled);
        }
        return styled;
    }

    private static void apply(View view, Styled styled) {
        Drawable normal = styled.states[0];
        // A bar is drawn only when both the colour and the height are set. It is layered over the
        // normal drawable, so it appears in the normal state only.
        if (styled.indicatorColor != 0 && styled.indicatorHeight > 0) {
            GradientDrawable bar = new GradientDrawable();
            bar.setColor(styled.indicatorColor);
            LayerDrawable layers = new LayerDrawable(new Drawable[]{styled.states[0], bar});
            // Layer 1 is the bar, pinned to the bottom and stretched across the full width at the
            // given pixel height.
            layers.setLayerGravity(1, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            layers.setLayerHeight(1, styled.indicatorHeight);
            normal = layers;
        }
        // A new StateListDrawable is built on every call, so the latest settings replace the
        // previous background as a whole.
        StateListDrawable list = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, so pressed, selected and disabled
        // must be added before the catch-all normal entry.
        if (styled.set[1]) {
            list.addState(new int[]{android.R.attr.state_pressed}, styled.states[1]);
            list.addState(new int[]{android.R.attr.state_selected}, styled.states[1]);
        }
        if (styled.set[2]) list.addState(new int[]{-android.R.attr.state_enabled}, styled.states[2]);
        // The empty state set matches every state and acts as the fallback.
        list.addState(new int[0], normal);
        view.setBackground(list);
    }

    /** The colour of one state (1 normal, 2 pressed or selected, 3 disabled). */
    public static void setStateColor(View view, int color, int state) {
        if (view == null) return;
        Styled styled = styled(view);
        // Out-of-range state numbers, such as 0 or 4, fall back to the normal state.
        int index = state >= 1 && state <= 3 ? state - 1 : 0;
        styled.states[index].setColor(color);
        styled.set[index] = true;
        apply(view, styled);
    }

    /**
     * Aliases of setStateColor with the same state numbering.
     */
    public static void setStateBackgroundColor(View view, int color, int state) { setStateColor(view, color, state); }
    public static void applyStateColor(View view, int color, int state) { setStateColor(view, color, state); }
    public static void setBackgroundColor(View view, int color, int state) { setStateColor(view, color, state); }
    public static void applyBackground(View view, int color, int state) { setStateColor(view, color, state); }
    public static void setBackground(View view, int color, int state) { setStateColor(view, color, state); }
    public static void setHighlightColor(View view, int color, int state) { setStateColor(view, color, state); }
    public static void setBackgroundTint(View view, int color, int state) { setStateColor(view, color, state); }
    public static void applyBackgroundColor(View view, int color, int state) { setStateColor(view, color, state); }
    public static void setRoundedBackground(View view, int color, int state) { setStateColor(view, color, state); }
    /**
     * The two-argument forms set only the normal colour.
     */
    public static void setBackgroundColor(View view, int color) { setStateColor(view, color, 1); }
    public static void applyBackgroundColor(View view, int color) { setStateColor(view, color, 1); }
    public static void setRoundedBackground(View view, int color) { setStateColor(view, color, 1); }

    /**
     * The highlight colour covers both the pressed and selected states.
     */
    public static void setButtonBackground(View view, int normal, int highlight) {
        setStateColor(view, normal, 1);
        setStateColor(view, highlight, 2);
    }

    /** A background of one colour with rounded corners of the given radius in pixels. */
    public static void setRoundBackground(View view, int color, int radius) {
        setStateColor(view, color, 1);
        // setCornerRadius rounds all three state drawables, not just the normal one.
        setCornerRadius(view, (float) radius);
    }

    public static void setCornerRadius(View view, float radius) {
        if (view == null) return;
        Styled styled = styled(view);
        // Each state gets the same radius, so the shape does not change when the view is pressed
        // or disabled.
        for (GradientDrawable state : styled.states) state.setCornerRadius(radius);
        apply(view, styled);
    }

    /**
     * Aliases of setCornerRadius; an int radius is widened to float.
     */
    public static void setCornerRadius(View view, int radius) { setCornerRadius(view, (float) radius); }
    public static void applyCornerRadius(View view, float radius) { setCornerRadius(view, radius); }
    public static void setRoundCorner(View view, int radius) { setCornerRadius(view, (float) radius); }
    public static void adjustButton(View view, int radius) { setCornerRadius(view, (float) radius); }
    public static void applyBackground(View view, float radius) { setCornerRadius(view, radius); }

    /** A border of the given width in pixels; width 0 removes it. */
    public static void setStroke(View view, int width, int color) {
        if (view == null) return;
        Styled styled = styled(view);
        // Every state gets the same border, and a width of 0 draws no visible line.
        for (GradientDrawable state : styled.states) state.setStroke(width, color);
        apply(view, styled);
    }

    /**
     * Aliases of setStroke.
     */
    public static void setBorder(View view, int width, int color) { setStroke(view, width, color); }
    public static void setButtonStates(View view, int width, int color) { setStroke(view, width, color); }

    /** A bar of the given colour and height along the bottom; colour 0 removes it. */
    public static void setIndicator(View view, int color, int height) {
        if (view == null) return;
        Styled styled = styled(view);
        styled.indicatorColor = color;
        // A zero colour or a height of 0 or less hides the bar on the next apply.
        styled.indicatorHeight = height;
        apply(view, styled);
    }

    /** From another thread (a price box's quote update) the width is set on the view's own thread. */
    public static void setMinWidth(View view, int width) {
        // Off the main thread, the call is posted to the view's queue and runs this check again
        // there. On the main thread, text views use TextView.setMinWidth and other views use
        // View.setMinimumWidth.
        if (view != null && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            view.post(() -> setMinWidth(view, width));
        } else if (view instanceof TextView) ((TextView) view).setMinWidth(width);
        else if (view != null) view.setMinimumWidth(width);
    }

    public static void applyPadding(View view, int padding) {
        // Only the left and right padding change; the top and bottom values are read back and
        // kept.
        if (view != null) view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    /** Horizontal text scale in percent. */
    public static void applyTextScale(TextView view, float percent) {
        // 100 keeps the normal width; 80, for example, gives a scale of 0.8.
        if (view != null) view.setTextScaleX(percent / 100f);
    }

    public static void setTextColors(TextView view, int normal, int pressed, int disabled) {
        if (view == null) return;
        // Pressed and selected share the pressed colour, and the empty set comes last because it
        // matches every remaining state.
        view.setTextColor(new ColorStateList(new int[][]{
                {android.R.attr.state_pressed}, {android.R.attr.state_selected}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, pressed, disabled, normal}));
    }

    /** Images for the normal, pressed and disabled states; a 0 id leaves that state out. */
    public static StateListDrawable createButtonDrawable(Context context, int normal, int pressed, int disabled) {
        // A state with a 0 id is skipped; without a normal image, the list has no catch-all entry.
        StateListDrawable list = new StateListDrawable();
        if (pressed != 0) {
            // getDrawable is called once for each state, so the pressed and selected entries get
            // separate drawable instances.
            list.addState(new int[]{android.R.attr.state_pressed}, context.getDrawable(pressed));
            list.addState(new int[]{android.R.attr.state_selected}, context.getDrawable(pressed));
        }
        if (disabled != 0) list.addState(new int[]{-android.R.attr.state_enabled}, context.getDrawable(disabled));
        if (normal != 0) list.addState(new int[0], context.getDrawable(normal));
        return list;
    }

    public static void setImages(ImageView view, int normal, int pressed, int disabled) {
        // The state images become the view's image, not its background.
        if (view != null) view.setImageDrawable(createButtonDrawable(view.getContext(), normal, pressed, disabled));
    }

    /**
     * Aliases of setImages with the same normal, pressed and disabled ids.
     */
    public static void setButtonImages(ImageView view, int normal, int pressed, int disabled) { setImages(view, normal, pressed, disabled); }
    public static void setImageStates(ImageView view, int normal, int pressed, int disabled) { setImages(view, normal, pressed, disabled); }
    public static void applyIcons(ImageView view, int normal, int pressed, int disabled) { setImages(view, normal, pressed, disabled); }
    public static void setImageSize(ImageView view, int normal, int pressed, int disabled) { setImages(view, normal, pressed, disabled); }

    /** Image of a button from a resource, file or content URI (see MarketHelper.getThemeResourceUrl); mode is not used. */
    public static void setButtonImage(ImageButton view, String url, int mode) {
        // The text is parsed as a URI and passed to setImageURI; null or empty text leaves the
        // current image in place.
        if (view != null && !isEmpty(url)) view.setImageURI(android.net.Uri.parse(url));
    }

    public static void setImageButtonBackground(ImageButton view, int normal, int pressed, int disabled) {
        // Same state images as setImages, but set as the background instead of the image.
        if (view != null) view.setBackground(createButtonDrawable(view.getContext(), normal, pressed, disabled));
    }

    /** Left and right images of a text view, each sized width x height pixels; 0 for none. */
    public static void setDrawables(TextView view, int width, int height, int left, int right) {
        if (view == null) return;
        Drawable l = left != 0 ? view.getContext().getDrawable(left) : null;
        Drawable r = right != 0 ? view.getContext().getDrawable(right) : null;
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds set here,
        // so these calls decide the drawn size.
        if (l != null) l.setBounds(0, 0, width, height);
        if (r != null) r.setBounds(0, 0, width, height);
        view.setCompoundDrawables(l, null, r, null);
    }

    /**
     * Aliases of setDrawables.
     */
    public static void setCompoundImage(TextView view, int width, int height, int left, int right) { setDrawables(view, width, height, left, right); }
    public static void setTextDrawable(TextView view, int width, int height, int left, int right) { setDrawables(view, width, height, left, right); }
}
