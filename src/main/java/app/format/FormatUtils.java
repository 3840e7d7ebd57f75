package app.format;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Date;

import app.text.ChineseConverter;
import app.text.StringUtils;

/**
 * Formatting for request fields and chart labels.
 */
public final class FormatUtils {

    private FormatUtils() {}

    /** A price as a request field: plain digits without trailing zeros, "" for none. */
    public static String formatPrice(double price) {
        return StringUtils.formatNumber(price);
    }

    /** A request date in the zone (hours from UTC): yyyyMMdd, or with the time when not dateOnly. */
    public static String formatDate(Date date, int zoneHours, boolean dateOnly) {
        if (StringUtils.isEmptyDate(date)) return "";
        return ChineseConverter.formatDate(zoneHours, dateOnly ? "yyyyMMdd" : "yyyyMMdd-HHmmss", date);
    }

    /** The country a market code routes to, as the servers spell it. */
    public static String toCountryCode(String marketCode) {
        return StringUtils.isBlank(marketCode) ? "" : marketCode.trim().toUpperCase(java.util.Locale.US);
    }

    /** The colour with the given opacity (0 to 1). */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /** A chart axis value as a number: dates as their time in milliseconds. */
    public static Number toNumber(Comparable value) {
        if (value instanceof Number) return (Number) value;
        if (value instanceof Date) return ((Date) value).getTime();
        return Double.NaN;
    }

    public static double toDouble(Comparable value) {
        return toNumber(value).doubleValue();
    }

    public static int checkPermission(Activity activity, String permission) {
        if (activity == null) return PackageManager.PERMISSION_DENIED;
        return Build.VERSION.SDK_INT >= 23 ? activity.checkSelfPermission(permission) : PackageManager.PERMISSION_GRANTED;
    }

    /** The value cast to type; a wrong or missing value fails with message. */
    public static Object requireInstance(Object value, Class type, String message) {
        if (!type.isInstance(value)) throw new IllegalStateException(message);
        return value;
    }
}
