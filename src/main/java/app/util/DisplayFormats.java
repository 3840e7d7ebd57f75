/*
 * Turns raw numbers, dates, code strings and enum values into display text: numeric quote fields,
 * abbreviated volumes, order and status labels, screen titles and stock codes. Numeric output goes
 * through formatWithPattern, either directly or through formatPattern, formatNumber,
 * formatAbbreviated and formatCompactHundreds, so every number shares the same separator symbols
 * and sign handling. Label methods map an enum ordinal or a code string to a StringIds constant
 * and resolve it with MarketHelper.getString2. The class-level state is the shared separator
 * symbols, the two settings singletons read at class load, and the mutable legacyMode flag. Most
 * methods return an empty string rather than null for missing or unmapped input; formatOptionTitle
 * and orderTypeAbbreviation can return null.
 */
package app.util;

import app.resources.StringIds;

import app.text.StringUtils;
import app.store.AppSettings;
import app.store.TradeState;
import app.exchange.ExchangeInfo;
import app.text.ChineseConverter;
import app.lang.Language;
import app.text.LocalizedText;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import app.types.AccountType2;
import app.types.ChartMode;
import app.types.LinkupType;
import app.types.Market;
import app.types.OrderAction;
import app.types.OrderStatus;
import app.model.SettingKey;
import app.types.Side;
import app.types.Theme;

/**
 * Declared abstract and holding only static members, so callers use it through its static methods
 * and never need an instance.
 */
public abstract class DisplayFormats {

    /**
     * Shared by every DecimalFormat built in formatWithPattern, so all formatted numbers use the
     * separators set in the static block below.
     */
    public static final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
    /**
     * Captured once when the class loads. Its platformType, language and codeDisplayEnabled fields
     * choose patterns and labels in several methods.
     */
    public static final AppSettings appContext = AppSettings.getInstance();
    /**
     * Captured once when the class loads. It supplies the exchange info for auctionTag, the custom
     * market label, the client type for themeName, the localized text map and the first argument
     * of the date formatting calls.
     */
    public static final TradeState settings = TradeState.getInstance();

    static {
        // The symbols start from the default locale, so both separators are forced here. That
        // makes output such as "1,234.50" the same on any device locale.
        decimalSymbols.setDecimalSeparator('.');
        decimalSymbols.setGroupingSeparator(',');
    }
    /**
     * Public and mutable. It switches settingLabel to a different order-type label and makes
     * formatFieldValue case 112 show codes and zero-pad numeric ones.
     */
    public static boolean legacyMode = false;

    /**
     * Formats one quote value for a field type. It returns "" for a null value, and each case then
     * handles missing data in one of three ways: return "" for NaN or a MIN_VALUE marker, treat
     * NaN as zero, or also blank out an exact zero. minFracKeep is read only by cases 38, 63, 64,
     * 65, 88 and 120, where it sets the fixed number of decimals through buildDecimalPattern.
     */
    public static String formatQuoteField(FormatType fieldType, Number fieldValue, int minFracKeep) {

        if(fieldValue == null)
            return "";

        String result;
        String pattern;
        double dValue;
        long longValue;
        int intValue;

        // The switch is on the enum ordinal, not the constant. Inserting or reordering FormatType
        // constants therefore silently moves values into other branches.
        switch (fieldType.ordinal()) {
            case 1:
            case 177:
                // Blank only on NaN, so zero prints as "0.00". The pattern keeps two to three
                // decimals with grouping, e.g. 1234.5678 becomes "1,234.568".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatPattern(dValue, "#,##0.00#");
                break;
            case 176:
                // Same pattern as the case above, but an exact zero is also shown as blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatPattern(dValue, "#,##0.00#");
                break;
            case 175:
                // NaN is shown as "0.00" instead of blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue)) dValue = 0d;
                result = formatPattern(dValue, "#,##0.00#");
                break;
            case 2:
            case 25:
            case 39:
            case 40:
            case 41:
            case 48:
            case 49:
            case 50:
            case 51:
            case 53:
            case 54:
            case 80:
            case 98:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 6:
                // Blank for NaN or zero. The decimals shrink as the magnitude grows via
                // decimalPatternFor, with no grouping, e.g. 123.4567 uses "0.00#" and gives
                // "123.457", and 150000 uses "0" and gives "150000".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                pattern = decimalPatternFor(dValue);
                result = formatWithPattern(dValue, pattern, false, RoundingMode.HALF_UP);
                break;
            case 3:
            case 10:
                // Blank only on NaN. The result keeps two to four decimals and is then padded,
                // e.g. 1234.5 gives "1,234.50" plus two trailing spaces, while 1234.5678 stays
                // "1,234.5678".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = padTrailingDecimal(formatPattern(dValue, "#,##0.00##"));
                break;
            case 5:
            case 189:
            case 190:
            case 71:
                // Blank for NaN or zero, up to four decimals without grouping or forced zeros,
                // e.g. 1.5 gives "1.5" and 0.123456 gives "0.1235".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatWithPattern(dValue, "0.####", false, RoundingMode.HALF_UP);
                break;
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 15:
            case 162:
            case 163:
            case 164:
            case 165:
                // Long.MIN_VALUE is the missing-value marker for these long fields. The value is
                // shown as a grouped integer, e.g. 1234567 gives "1,234,567", and zero gives "0".
                longValue = fieldValue.longValue();
                if (longValue == Long.MIN_VALUE)
                    return "";
                result = formatWithPattern((double) longValue, "#,##0", false, RoundingMode.HALF_UP);
                break;
            case 193:
                // Same grouped integer output, with Integer.MIN_VALUE as the marker because the
                // value is read as an int.
                intValue = fieldValue.intValue();
                if (intValue == Integer.MIN_VALUE)
                    return "";
                result = formatWithPattern((double) intValue, "#,##0", false, RoundingMode.HALF_UP);
                break;
            case 161:
                // The long is compared with 0.0 through widening, so both the marker and zero give
                // a blank.
                longValue = fieldValue.longValue();
                if (longValue == Long.MIN_VALUE || longValue == 0.0)
                    return "";
                result = formatWithPattern(longValue, "#,##0", false, RoundingMode.HALF_UP);
                break;
            case 11:
            case 18:
            case 21:
            case 142:
            case 143:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 20:
            case 141:
            case 159:
            case 160:
                // NaN becomes zero, so these fields always print exactly two grouped decimals,
                // e.g. NaN gives "0.00" and 1234.5 gives "1,234.50".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue)) dValue = 0d;
                result = formatWithPattern(dValue, "#,##0.00", false, RoundingMode.HALF_UP);
                break;
            case 144:
                // The Number is passed unconverted. formatWithPattern turns NaN into "", and
                // positive values get a plus sign, e.g. 12.5 gives "+12.50".
                result = formatWithPattern(fieldValue, "#,##0.00", true, RoundingMode.HALF_UP);
                break;
            case 14:
                // Grouped, with up to three decimals and no forced zeros, e.g. 1234.5 gives
                // "1,234.5".
                dValue = fieldValue.doubleValue();
                if (dValue == Double.MIN_VALUE)
                    return "";
                result = formatWithPattern(dValue, "#,##0.###", false, RoundingMode.HALF_UP);
                break;
            case 16:
                // Only positive whole values show, as plain digits. Zero, negatives and the marker
                // are blank.
                longValue = fieldValue.longValue();
                if ((longValue == Long.MIN_VALUE) || (longValue < 1))
                    return "";
                result = formatWithPattern((double) longValue, "0", false, RoundingMode.HALF_UP);
                break;
            case 19:
                // A NaN double has longValue 0, so the Long.MIN_VALUE marker test cannot catch
                // NaN; the NaN-to-zero step below handles it. Zero prints the literal "0". Other
                // values are abbreviated to width 5 with grouping, e.g. 23456 gives "23.46K".
                dValue = fieldValue.doubleValue();
                // Volume is given the quotes' long volumes too: their marker is Long.MIN_VALUE.
                if (fieldValue.longValue() == Long.MIN_VALUE)
                    return "";
                if (Double.isNaN(dValue)) dValue = 0d;
                result = (dValue != 0.0) ? formatAbbreviated(dValue, 5, false, true) : "0";
                break;
            case 42:
            case 43:
            case 134:
            case 135:
                // There is no NaN check here: NaN is not 0.0, so it reaches formatAbbreviated,
                // which returns "". Zero prints "0".
                dValue = fieldValue.doubleValue();
                result = (dValue != 0.0) ? formatAbbreviated(dValue, 5, false, false) : "0";
                break;
            case 24:
                // NaN becomes zero. The result keeps two to six grouped decimals, e.g. 1.2345678
                // gives "1.234568".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue)) dValue = 0d;
                result = formatWithPattern(dValue, "#,##0.00####", false, RoundingMode.HALF_UP);
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 32:
            case 33:
            case 34:
            case 36:
                // Blank for NaN or zero, otherwise exactly two decimals without grouping, e.g. 12
                // gives "12.00".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatWithPattern(dValue, "0.00", false, RoundingMode.HALF_UP);
                break;
            case 166:
                // Like the group above, but zero prints "0.00" instead of blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "0.00", false, RoundingMode.HALF_UP);
                break;
            case 46:
                // NaN becomes zero. Two decimals with a plus sign on positive values, e.g. 3.1
                // gives "+3.10" and NaN gives "0.00".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue)) dValue = 0d;
                result = formatWithPattern(dValue, "0.00", true, RoundingMode.HALF_UP);
                break;
            case 118:
                // Same output as the case above, except that NaN gives a blank instead of "0.00".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "0.00", true, RoundingMode.HALF_UP);
                break;
            case 38:
                dValue = fieldValue.doubleValue();
                // Whole numbers by default. On platformType 2, minFracKeep fixes the decimals, or
                // a negative or marker minFracKeep allows up to four, e.g. minFracKeep 2 and
                // 3.14159 give "3.14". The pattern is chosen before the blank checks, which do not
                // depend on it.
                pattern = "0";
                if (appContext.platformType == 2)
                    pattern = (minFracKeep >= 0) ? buildDecimalPattern(minFracKeep) : "0.####";
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatWithPattern(dValue, pattern, false, RoundingMode.HALF_UP);
                break;
            case 44:
            case 90:
            case 123:
            case 124:
                // Blank only on NaN, so zero still goes to formatAbbreviated. Width 4 leaves fewer
                // decimals, e.g. 1,234,567 becomes 1.234567 with suffix M, 3 - 1 = 2 decimals,
                // giving "1.23M".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatAbbreviated(dValue, 4, false, false);
                break;
            case 45:
                // NaN becomes zero. Decimals follow the magnitude as in decimalPatternFor, with a
                // plus sign for positive values, e.g. 5.1 gives "+5.10".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue)) dValue = 0d;
                pattern = decimalPatternFor(dValue);
                result = formatWithPattern(dValue, pattern, true, RoundingMode.HALF_UP);
                break;
            case 47:
            case 82:
                // The percent sign is appended after formatting instead of being put in the
                // pattern, because a "%" in a DecimalFormat pattern would multiply the value by
                // 100. So 1.5 gives "+1.50%".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue)) dValue = 0d;
                result = formatWithPattern(dValue, "0.00", true, RoundingMode.HALF_UP);
                result = result + "%";
                break;
            case 170:
            case 171:
                // Like the case above but without a plus sign, and NaN is blank instead of zero,
                // e.g. -0.25 gives "-0.25%".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "0.00", false, RoundingMode.HALF_UP);
                result = result + "%";
                break;
            case 52:
                // Both NaN and the long marker give a blank. Otherwise the value is abbreviated to
                // width 5 with a plus sign but no grouping.
                dValue = fieldValue.doubleValue();
                // FormatDQBal is given the quota's long volume3 (the info bar): its marker is Long.MIN_VALUE.
                if (Double.isNaN(dValue) || fieldValue.longValue() == Long.MIN_VALUE)
                    return "";
                result = formatAbbreviated(dValue, 5, true, false);
                break;
            case 56:
            case 62:
                // Whole number without grouping, rounding half up, e.g. 12.5 gives "13".
                dValue = fieldValue.doubleValue();
                // BOVol is given a queue level's long volume: its marker is Long.MIN_VALUE.
                if (Double.isNaN(dValue) || fieldValue.longValue() == Long.MIN_VALUE)
                    return "";
                result = formatWithPattern(dValue, "0", false, RoundingMode.HALF_UP);
                break;
            case 57:
                // Whole number with a plus sign on positive values, e.g. 7 gives "+7".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "0", true, RoundingMode.HALF_UP);
                break;
            case 58:
            case 121:
                // The Integer.MIN_VALUE test applies only when the boxed value is an Integer. A
                // Long that happens to hold that number is still formatted.
                longValue = fieldValue.longValue();
                // BOQty is given a queue level's int number of orders: its marker is Integer.MIN_VALUE.
                if (longValue == Long.MIN_VALUE || fieldValue instanceof Integer && longValue == Integer.MIN_VALUE)
                    return "";
                result = formatWithPattern(longValue, "0", false, RoundingMode.HALF_UP);
                break;
            case 59:
                // Whole number with a plus sign, blank only for the Long marker.
                longValue = fieldValue.longValue();
                if (longValue == Long.MIN_VALUE)
                    return "";
                result = formatWithPattern(longValue, "0", true, RoundingMode.HALF_UP);
                break;
            case 60:
                // Printed with "%d", so there is no grouping and negatives keep their sign. Only
                // the int marker is blank.
                intValue = fieldValue.intValue();
                if (intValue == Integer.MIN_VALUE)
                    return "";
                result = String.format(Locale.US, "%d", intValue);
                break;
            case 61:
                // Exactly two decimals without grouping. Zero shows "0.00".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatPattern(dValue, "0.00");
                break;
            case 63:
                // Fixed decimals from minFracKeep, rounding half up with a plus sign, e.g.
                // minFracKeep 3 and 1.5 give "+1.500".
                dValue = fieldValue.doubleValue();
                pattern = buildDecimalPattern(minFracKeep);
                if (Double.isNaN(dValue)) dValue = 0d;
                result = formatWithPattern(dValue, pattern, true, RoundingMode.HALF_UP);
                break;
            case 64:
                // CEILING rounds toward positive infinity, e.g. with minFracKeep 2, 1.231 gives
                // "+1.24" but -1.239 gives "-1.23".
                dValue = fieldValue.doubleValue();
                pattern = buildDecimalPattern(minFracKeep);
                if (Double.isNaN(dValue)) dValue = 0d;
                result = formatWithPattern(dValue, pattern, true, RoundingMode.CEILING);
                break;
            case 65:
                // discount or premium label followed by the absolute value
                dValue = fieldValue.doubleValue();
                pattern = buildDecimalPattern(minFracKeep);
                // The amount is always unsigned. The sign only chooses between the discount label
                // (below zero) and the premium label (zero or above), e.g. -0.5 with minFracKeep 2
                // gives the discount label followed by ": 0.50".
                String amount = formatWithPattern(Math.abs(dValue), pattern, false, RoundingMode.HALF_UP);
                result = String.format(Locale.US, "%s: %s",
                        MarketHelper.getString2(dValue < 0.0 ? StringIds.LBL_INFOBAR_DISCOUNT : StringIds.LBL_INFOBAR_PREMIUM),
                        amount);
                if (Double.isNaN(dValue))
                    return "";
                break;
            case 66:
                // Zero and the marker are blank. formatDecimal rounds to a whole number, so 15
                // gives "15%".
                intValue = fieldValue.intValue();
                if (intValue == Integer.MIN_VALUE || intValue == 0)
                    return "";
                result = formatDecimal((double) intValue);
                result = result + "%";
                break;
            case 67:
                // NaN becomes zero, and formatAbbreviated gives "0" for it. Other values are
                // abbreviated to width 5 without grouping.
                dValue = fieldValue.doubleValue();
                result = formatAbbreviated(Double.isNaN(dValue) ? 0 : dValue, 5, false,false);
                break;
            case 68:
            case 69:
            case 70:
            case 128:
            case 129:
            case 207:
                // Plain "%d" output. Both the marker and any negative value are blank, so zero
                // still prints "0".
                intValue = fieldValue.intValue();
                if (intValue == Integer.MIN_VALUE || intValue < 0)
                    return "";
                result = String.format(Locale.US, "%d", intValue);
                break;
            case 72:
            case 75:
            case 77:
            case 78:
                // Exactly three grouped decimals, e.g. 1234.5 gives "1,234.500". Only NaN is
                // blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "#,##0.000", false, RoundingMode.HALF_UP);
                break;
            case 73:
            case 74:
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                // Above 1000 exactly one decimal is kept, e.g. 1234.56 gives "1234.6". Smaller
                // values use the magnitude-based pattern.
                if (dValue > 1000.0)
                    pattern = "0.0";
                else
                    pattern = decimalPatternFor(dValue);
                result = formatPattern(dValue, pattern);
                break;
            case 83:
            case 127:
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                // Above 1000 up to three optional decimals are kept, e.g. 1234.5 gives "1234.5".
                // Smaller values use the magnitude-based pattern.
                if (dValue > 1000.0)
                    pattern = "0.###";
                else
                    pattern = decimalPatternFor(dValue);
                result = formatPattern(dValue, pattern);
                break;
            case 76:
            case 86:
                // Three grouped decimals followed by an "x", e.g. 2.5 gives "2.500x". Zero still
                // prints "0.000x".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "#,##0.000", false, RoundingMode.HALF_UP);
                result = result + "x";
                break;
            case 125:
                // Same output as the case above, but zero is blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatWithPattern(dValue, "#,##0.000", false, RoundingMode.HALF_UP);
                result = result + "x";
                break;
            case 117:
                // Three decimals with no grouping, followed by "x". Both NaN and zero are blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatWithPattern(dValue,"0.000", false, RoundingMode.HALF_UP);
                result = result + "x";
                break;
            case 79:
            case 84:
            case 89:
                // Three decimals followed by a percent sign, e.g. 0.5 gives "0.500%". Only NaN is
                // blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "0.000", false, RoundingMode.HALF_UP);
                result = result + "%";
                break;
            case 85:
                // Same as the case above with a plus sign on positive values, e.g. 0.5 gives
                // "+0.500%".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "0.000", true, RoundingMode.HALF_UP);
                result = result + "%";
                break;
            case 87:
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                // The sign chooses the suffix and the number itself is shown unsigned, e.g. -3.456
                // gives "3.46% OTM", 3.456 gives "3.46% ITM" and 0 gives "0%".
                String suffix = "%";
                if (dValue < 0.00)
                    suffix = "% OTM";
                else if (dValue > 0.00)
                    suffix = "% ITM";
                dValue = Math.abs(dValue);
                pattern = "0.##";
                result = formatWithPattern(dValue, pattern, false, RoundingMode.HALF_UP);
                result = result + suffix;
                break;
            case 167:
            case 168:
            case 169:
            case 206:
                // Up to two decimals followed by a percent sign, e.g. 12.5 gives "12.5%".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, "0.##", false, RoundingMode.HALF_UP);
                result = result + "%";
                break;
            case 126:
                // ratio shown as a percentage
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                // The value is scaled by 100 and rounded to a whole percent, e.g. 0.1234 gives
                // "12%".
                dValue *= 100.0;
                result = formatWithPattern(dValue, "0", false, RoundingMode.HALF_UP);
                result = result + "%";
                break;
            case 88:
                dValue = fieldValue.doubleValue();
                // Fixed decimals from minFracKeep with a plus sign, but unlike cases 63 and 64,
                // NaN is blank rather than zero.
                pattern = buildDecimalPattern(minFracKeep);
                if (Double.isNaN(dValue))
                    return "";
                result = formatWithPattern(dValue, pattern, true, RoundingMode.HALF_UP);
                break;
            case 92:
                dValue = fieldValue.doubleValue();
                // Zero, negatives and NaN are blank. "#.####" forces no integer digit, so 0.5
                // gives ".5" and 2 gives "2".
                if (Double.isNaN(dValue) || dValue <= 0.0)
                    return "";
                result = String.format(Locale.US, "%s", formatPattern(Double.valueOf(dValue), "#.####"));
                break;
            case 93:
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || dValue <= 0.0)
                    return "";
                // Shown as a reciprocal with up to two decimals, e.g. 4 gives "1/4" and 2.5 gives
                // "1/2.5".
                result = String.format(Locale.US, "1/%s", formatPattern(Double.valueOf(dValue), "#.##"));
                break;
            case 94:
                dValue = fieldValue.doubleValue();
                // Up to one decimal with no forced integer digit, e.g. 12.34 gives "12.3".
                if (Double.isNaN(dValue) || dValue <= 0.0)
                    return "";
                result = String.format(Locale.US, "%s", formatPattern(Double.valueOf(dValue), "#.#"));
                break;
            case 106:
                // Long value abbreviated to width 4, e.g. 1,234,567 gives "1.23M". Only the long
                // marker is blank.
                longValue = fieldValue.longValue();
                if (longValue == Long.MIN_VALUE)
                    return "";
                result = formatAbbreviated(longValue, 4, false, false);
                break;
            case 107:
                // The int goes to formatCompactHundreds, so 12345 gives "123H" and values from
                // 100000 up give "999H".
                intValue = fieldValue.intValue();
                if (intValue == Integer.MIN_VALUE)
                    return "";
                result = formatCompactHundreds(intValue);
                break;
            case 108:
                // Long value abbreviated to width 5, e.g. 1,234,567 gives "1.235M".
                longValue = fieldValue.longValue();
                if (longValue == Long.MIN_VALUE)
                    return "";
                result = formatAbbreviated(longValue, 5, false, false);
                break;
            case 122:
            case 138:
            case 139:
            case 140:
                // Both NaN and the long marker are blank. Zero passes through and
                // formatAbbreviated prints it as "0".
                dValue = fieldValue.doubleValue();
                // FormatOI is given the open interest, a long: its marker is Long.MIN_VALUE.
                if (Double.isNaN(dValue) || fieldValue.longValue() == Long.MIN_VALUE)
                    return "";
                result = formatAbbreviated(dValue, 5, false, false);
                break;
            case 145:
                // Width 5 with both plus sign and grouping, e.g. 23456 gives "+23.46K".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatAbbreviated(dValue, 5, true, true);
                break;
            case 109:
                intValue = fieldValue.intValue();
                // Only positive counts show, with a leading minus and an "s" suffix, e.g. 5 gives
                // "-5s". Zero and negatives are blank.
                if (intValue != Integer.MIN_VALUE && intValue >= 1) result = String.format(Locale.US, "-%ds", intValue);
                else return "";
                break;
            case 110:
                intValue = fieldValue.intValue();
                // The counterpart of the case above, with a leading plus, e.g. 5 gives "+5s".
                if (intValue != Integer.MIN_VALUE && intValue >= 1) result = String.format(Locale.US, "+%ds", intValue);
                else return "";
                break;
            case 111:
                intValue = fieldValue.intValue();
                // Positive values are zero-padded to four digits, e.g. 7 gives "0007". Values of
                // five or more digits print in full.
                if (intValue == Integer.MIN_VALUE || intValue < 1)
                    return "";
                result =  String.format(Locale.US, "%04d", intValue);
                break;
            case 115:
            case 116:
                // Width 4 abbreviation with a plus sign and grouping. Zero is blank here.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatAbbreviated(dValue, 4, true, true);
                break;
            case 130:
            case 131:
            case 132:
            case 133:
                // Width 4 abbreviation with grouping but no plus sign, e.g. 1,234,567 gives
                // "1.23M".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatAbbreviated(dValue, 4, false, true);
                break;
            case 136:
            case 137:
                // Width 5 abbreviation with grouping, e.g. 23456 gives "23.46K". Zero and NaN are
                // blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatAbbreviated(dValue, 5, false, true);
                break;
            case 120:
                // DOWN truncates toward zero instead of rounding, e.g. minFracKeep 2 and 1.239
                // give "1.23".
                dValue = fieldValue.doubleValue();
                pattern = buildDecimalPattern(minFracKeep);
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatWithPattern(dValue, pattern, false, RoundingMode.DOWN);
                break;
            case 172:
            case 173:
            case 174:
                dValue = fieldValue.doubleValue();
                // Two to four grouped decimals, without the trailing padding used by cases 3 and
                // 10. Zero is blank.
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatPattern(dValue, "#,##0.00##");
                break;
            case 178:
                // Up to eight grouped decimals, so small values keep their precision, e.g.
                // 0.00012345 gives "0.00012345".
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue))
                    return "";
                result = formatPattern(dValue, "#,##0.########");
                break;
            case 205:
                // value in seconds, shown in whole minutes
                longValue = fieldValue.longValue();
                // A negative value or the marker gives the infinity label and zero gives the never
                // label. Otherwise the seconds are divided by 60 in integer arithmetic, e.g. 125
                // gives "2" followed by the minutes label.
                if (longValue == Long.MIN_VALUE || longValue < 0L)
                    result = MarketHelper.getString2(StringIds.LBL_INFINITY);
                else if (longValue == 0L)
                    result = MarketHelper.getString2(StringIds.LBL_NEVER);
                else
                    result = String.format(Locale.US, "%d %s", (long) Math.floor(longValue / 60L),
                            MarketHelper.getString2(StringIds.LBL_MINUTES));
                break;
            case 208:
                // Width 5 abbreviation without grouping or sign. Zero and NaN are blank.
                dValue = fieldValue.doubleValue();
                if (Double.isNaN(dValue) || (dValue == 0.0))
                    return "";
                result = formatAbbreviated(dValue, 5, false,false);
                break;
            case 209:
                // There is no marker check, so Integer.MIN_VALUE prints as its digits.
                result = String.format(Locale.US, "%d", fieldValue.intValue());
                break;
            default:
                // Unlisted field types get three fixed decimals from String.format with no
                // grouping.
                result = String.format(Locale.US, "%.3f", fieldValue.doubleValue());
                break;
        }
        // A final guard so that a case leaving result null still yields "".
        return (result != null) ? result : "";
    }

    /**
     * Shortens a number to about maxLength characters by scaling it into B (1E9), M (1E6) or, for
     * widths below 6, K (1E3) units and trimming the decimals to fit. For example, 250000 at width
     * 5 becomes 250 with suffix K, 5 - 3 - 1 = 1 decimal, giving "250K". addPlus prefixes positive
     * values with "+", and withSymbol adds grouping.
     */
    public static String formatAbbreviated(double nilai, int maxLength, boolean addPlus, boolean withSymbol) {
        String result;
        if (Double.isNaN(nilai)) return "";
        boolean neg;
        neg = nilai < 0;
        // The magnitude is tested and scaled without its sign, so negative values pick the same
        // suffix. The sign is put back just before formatting.
        nilai = Math.abs(nilai);
        String suffix = "";
        int actualLength = maxLength-1;
        if (nilai >= 1E09) {
            suffix = "B";
            nilai = nilai / 1E09;
        } else if (nilai >= 1_000_000.0) {
            suffix = "M";
            nilai = nilai /1_000_000.0;
        } else if (nilai >= 10000 && maxLength < 6){
            suffix = "K";
            nilai = nilai / 1000;
        }
        // These replace the starting budget of maxLength-1 with fewer decimals when the scaled
        // value has two or three integer digits.
        if (nilai >= 100.0) {
            actualLength = maxLength-3;
        } else if (nilai >= 10.0) {
            actualLength = maxLength-2;
        }

        // The suffix letter uses one character of the width, so one fewer decimal is allowed, e.g.
        // 1.234567 with suffix M at width 5 keeps 3 decimals, giving "1.235M".
        if (suffix.length()>0){
            actualLength = actualLength - 1;
        }
        if (neg) nilai =nilai * -1;
        // minDecDigit 0 means no forced decimals. A budget of zero or less leaves an integer
        // pattern, e.g. 123456789 at width 4 becomes 123.456789 with suffix M and 4 - 3 - 1 = 0
        // decimals, giving "123M".
        result = formatNumber(nilai, 0, actualLength, addPlus, withSymbol, RoundingMode.HALF_UP);
        result += suffix;
        return (result != null) ? result : "";
    }

    /**
     * Both the minimum and the maximum are non-positive, so formatNumber builds the pattern "0"
     * and rounds to a whole number, e.g. 15.6 gives "16".
     */
    public static String formatDecimal(Double value) {
        return formatNumber(value, -1, 0, false, false, RoundingMode.HALF_UP);
    }

    // core number formatter used by formatAbbreviated and others
    public static String formatNumber(Double nilai, int minDecDigit, int maxFracLength, boolean addPlus, boolean withSymbol,
                               RoundingMode roundMode) {
        // Builds a DecimalFormat pattern of minDecDigit forced zeros followed by optional "#"
        // digits up to maxFracLength in total. A null value, or one
        // ChineseConverter.isInvalidNumber reports as invalid, gives "".
        String result;
        if (nilai == null || ChineseConverter.isInvalidNumber(nilai)) return "";
        StringBuilder sb = new StringBuilder();
        sb.append(withSymbol ? "#,##0" : "0");
        // Zero, negative and Integer.MIN_VALUE all count as absent, so either bound can be
        // switched off independently.
        boolean hasMin = minDecDigit != Integer.MIN_VALUE && minDecDigit > 0;
        boolean hasMax = maxFracLength != Integer.MIN_VALUE && maxFracLength > 0;
        boolean firstDot = false;
        if (hasMin) {
            sb.append(".");
            firstDot = true;
            for (int i = 0; i < minDecDigit; i++) sb.append("0");
        }
        if (hasMax) {
            // The optional digits fill only the gap above the forced ones, e.g. min 2 and max 4
            // give "0.00##", min 0 and max 3 give "0.###", and max 2 with min 3 gives "0.000".
            int decGap = maxFracLength - (hasMin ? minDecDigit : 0);
            if (decGap > 0) {
                if (!firstDot) sb.append(".");
                for (int i = 0; i < decGap; i++) sb.append("#");
            }
        }
        result = formatWithPattern(nilai, sb.toString(), addPlus, roundMode);
        return result != null ? result : "";
    }

    /**
     * Shorthand for half-up rounding without a plus sign.
     */
    public static String formatPattern(Double nilai, String pattern) {
        return formatWithPattern(nilai, pattern, false, RoundingMode.HALF_UP);
    }

    /**
     * The single place where DecimalFormat runs. An empty pattern, a null value or NaN gives "".
     * Otherwise it applies the shared symbols, the requested rounding and an optional plus prefix,
     * then removes the sign from results that are all zeros.
     */
    public static String formatWithPattern(Number nilai, String pattern, boolean addPlusSign, RoundingMode roundMode) {
        String result;
        String tmpPattern;
        if (StringUtils.isNullOrEmpty(pattern)) return "";
        boolean notValid = (nilai == null);
        double fmtnilai = notValid ? Double.NaN : nilai.doubleValue();
        if (notValid || Double.isNaN(fmtnilai)) {
            result = null;
        } else {
            // A new formatter is built for each call, so no formatter state carries over from one
            // caller or pattern to the next.
            DecimalFormat fmt = new DecimalFormat();
            // The currency matters only for patterns that contain a currency sign.
            fmt.setCurrency(Currency.getInstance(Locale.US));
            fmt.setDecimalFormatSymbols(decimalSymbols);
            // The rounding mode matters only when the value has more digits than the pattern
            // allows, e.g. 1.005 with "0.00" under DOWN gives "1.00".
            fmt.setRoundingMode(roundMode);
            tmpPattern = pattern;
            if (StringUtils.isNullOrEmpty(tmpPattern)) tmpPattern = "0.#";
            fmt.applyPattern(tmpPattern);
            // The plus test uses the unrounded value, while negatives get their minus from the
            // formatter's default prefix.
            if (addPlusSign && fmtnilai > 0.0) fmt.setPositivePrefix("+");
            // drop the minus sign from values that round to zero
            result = fmt.format(nilai).replaceAll("^-(?=0(.0*)?$)", "");
        }
        return (result != null) ? result : "";
    }

    /**
     * Builds "###0" with exactly digitCount fixed decimals and no grouping, e.g. 3 gives
     * "###0.000". Zero, a negative count or Integer.MIN_VALUE gives the integer pattern "###0".
     */
    public static String buildDecimalPattern(int digitCount) {
        String res;
        StringBuilder sb = new StringBuilder();
        sb.append("###0");
        if (digitCount != Integer.MIN_VALUE && digitCount > 0) {
            sb.append(".");
            while (digitCount > 0) { sb.append("0"); digitCount--; }
        }
        res = sb.toString();
        return res;
    }

    // fewer decimal places for larger values
    public static String decimalPatternFor(double nilai) {
        // Thresholds are tested from largest down, e.g. 1234.5678 uses "0.0#" and gives "1234.57",
        // and 5.1 uses "0.00##" and gives "5.10". Negative values are below every threshold, so
        // they always get the widest pattern, and NaN keeps it too.
        String pattern = "0.00##";
        if (!Double.isNaN(nilai)) {
            if (nilai >= 100000)
                pattern = "0";
            else if (nilai >= 10000)
                pattern = "0.#";
            else if (nilai >= 1000)
                pattern = "0.0#";
            else if (nilai >= 100)
                pattern = "0.00#";
        }
        return pattern;
    }

    /**
     * Returns the localized name for a language, or "" for a language with no mapped text id.
     */
    static public String languageName(Language lang) {
        String result = null;
        int textId = Integer.MIN_VALUE;
        // Keyed on the ordinal, so the mapping depends on the declaration order of Language.
        // Ordinals above 9 leave the id at its marker and give "".
        switch (lang.ordinal()) {
            case 0:
                textId = StringIds.LANG_ENGLISH;
                break;
            case 1:
                textId = StringIds.LANG_T_CHINESE;
                break;
            case 2:
                textId = StringIds.LANG_S_CHINESE;
                break;
            case 3:
                textId = StringIds.LANG_THAI;
                break;
            case 4:
                textId = StringIds.LANG_VIETNAMESE;
                break;
            case 5:
                textId = StringIds.LANG_BAHASA;
                break;
            case 6:
                textId = StringIds.LANG_JAPANESE;
                break;
            case 7:
                textId = StringIds.LANG_KOREAN;
                break;
            case 8:
                textId = StringIds.LANG_FRENCH;
                break;
            case 9:
                textId = StringIds.LANG_SPANISH;
                break;
        }
        if (textId != Integer.MIN_VALUE) {
            result = MarketHelper.getString2(textId);
        }
        return (result != null) ? result : "";
    }

    //////////////
    // Date Format
    //////////////
    static public String formatDateField(FormatType fieldType, Date date) {
        // Picks a date pattern by field type ordinal, with day/month/year as the fallback for
        // unlisted types.
        String pattern;

        switch (fieldType.ordinal()) {
            case 22:
            case 198:
            case 199:
            case 200:
                pattern = "dd/MM/yyyy HH:mm:ss";
                break;
            case 23:
            case 101:
                pattern = "yyyy/MM/dd";
                break;
            case 31:
            case 35:
            case 37:
                pattern = "(dd/MM/yyyy)";
                break;
            case 55:
            case 203:
                pattern = "dd/MM";
                break;
            case 100:
            case 196:
            case 197:
                pattern = "HH:mm:ss";
                break;
            case 102:
                pattern = "HH:mm   dd/MM/yyyy";
                break;
            case 105:
                pattern = "yyyy-MM-dd";
                break;
            case 119:
            case 201:
                pattern = "dd/MM/yyyy HH:mm";
                break;
            case 195:
                pattern = "HH:mm";
                break;
            case 202:
                pattern = "MM/dd";
                break;
            case 204:
                pattern = "yyyy-MM";
                break;
            default:
                pattern = "dd/MM/yyyy";
                break;
        }
        // An invalid date gives "". The formatting itself is delegated to
        // ChineseConverter.formatDate, which receives settings.pageLimit as its first argument.
        String result = !StringUtils.isInvalidDate(date) ?(ChineseConverter.formatDate(settings.pageLimit, pattern, date)) : null;

        return (result != null) ? result : "";
    }

    /**
     * Returns the localized label for a settings row. Zero serves as the "no label" marker instead
     * of Integer.MIN_VALUE.
     */
    public static String settingLabel(SettingKey settingKey) {
        String result = "";
        int textId = 0;

        switch (settingKey.ordinal()) {
            case 1:
                textId = StringIds.LBL_LANGUAGE;
                break;
            case 2:
                textId = StringIds.LBL_THEME;
                break;
            case 3:
                // The same settings row shows a different order-type label while legacyMode is
                // set.
                if (legacyMode) {
                    textId = StringIds.LBL_ORDER_TYPE_DEF;
                } else {
                    textId = StringIds.LBL_ORDER_TYPE;
                }
                break;
            case 4:
                textId = StringIds.LBL_CLEAR_BROKER_CACHE;
                break;
            case 5:
                textId = StringIds.LBL_CLEAR_CACHE;
                break;
            case 6:
            case 7:
                textId = StringIds.LBL_USER_INFO;
                break;
            case 8:
                textId = StringIds.LBL_QUOTE_METER;
                break;
            case 9:
                textId = StringIds.LBL_SYSTEM_INFO;
                break;
            case 10:
                textId = StringIds.LBL_DISCLAIMER;
                break;
            case 11:
                textId = StringIds.LBL_HELP;
                break;
            case 12:
                textId = StringIds.LBL_DEMO_MODE;
                break;
            case 13:
                textId = StringIds.LBL_LOGOUT;
                break;
            case 14:
                textId = StringIds.LBL_TRADE_FUNC_EX;
                break;
            case 15:
                textId = StringIds.LBL_THEME_UPDOWN;
                break;
            case 16:
                textId = StringIds.LBL_ORDER_CONFIRM;
                break;
            case 19:
                textId = StringIds.BTN_REPORT;
                break;
            case 20:
                textId = StringIds.LBL_BIOMETRIC;
                break;
            case 21:
                textId = StringIds.LBL_DIAGNOSTIC;
                break;
            case 22:
                textId = StringIds.LBL_FONTSIZE;
                break;
            case 23:
                textId = StringIds.LBL_SHOW_AICHAT;
                break;
        }
        // Ordinals 0, 17, 18 and anything above 23 leave the id at zero and give "".
        if (textId != 0) {
            result = MarketHelper.getString2(textId);
        }
        return (result != null) ? result : "";
    }

    // values with exactly two decimals get two trailing spaces so they line up with four-decimal values
    public static String padTrailingDecimal(String fmtAmountLimit) {
        if (StringUtils.isNullOrEmpty(fmtAmountLimit)) {
            return "";
        }
        // Character code 46 is the period. Only a result with exactly two digits after its last
        // period is padded, e.g. "1,234.50" has length 8 with the period at 5, so 8 - 5 = 3 and
        // two spaces are added. A period in the first position is never padded.
        int pos = fmtAmountLimit.lastIndexOf(46);
        String out = pos > 0 && fmtAmountLimit.length() - pos == 3 ? String.format(Locale.US, "%s  ", fmtAmountLimit) : fmtAmountLimit;
        if (out == null) {
            out = "";
        }
        return out;
    }

    /**
     * Maps a market to its button label. With ignoreMask, ordinals 13 to 17 all share one generic
     * label; without it, each gets its own label.
     */
    public static String marketButtonLabel(Market mkt, boolean ignoreMask) {
        int textId = Integer.MIN_VALUE;
        String result = null;
        switch (mkt.ordinal()) {
            case 1:
                textId = StringIds.BTN_MKT_HK;
                break;
            case 2:
                textId = StringIds.BTN_MKT_SH;
                break;
            case 3:
                textId = StringIds.BTN_MKT_SZ;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                textId = StringIds.BTN_MKT_US;
                break;
            case 9:
                textId = StringIds.BTN_MKT_JP;
                break;
            case 10:
                textId = StringIds.BTN_MKT_TW;
                break;
            case 13:
                textId = ignoreMask ? StringIds.BTN_MKT_GM : StringIds.BTN_MKT_GM_FUTU;
                break;
            case 14:
                textId = ignoreMask ? StringIds.BTN_MKT_GM : StringIds.BTN_MKT_GM_PM;
                break;
            case 15:
                textId = ignoreMask ? StringIds.BTN_MKT_GM : StringIds.BTN_MKT_GM_PT;
                break;
            case 16:
                textId = ignoreMask ? StringIds.BTN_MKT_GM : StringIds.BTN_MKT_GM_AFE;
                break;
            case 17:
                if (ignoreMask) {
                    textId = StringIds.BTN_MKT_GM;
                } else {
                    // This path uses the custom label text from settings instead of a string id,
                    // so a null there gives "".
                    result = settings.customMarketLabel;
                }
                break;
        }
        if (textId != Integer.MIN_VALUE) {
            result = MarketHelper.getString2(textId);
        }
        return (result != null) ? result : "";
    }

    /**
     * Maps a condition-trigger code to the label of the limit price field. A null or unknown code,
     * or code "211" with a side other than Buy or Sell, falls back to the plain limit price label.
     */
    public static String limitPriceLabel(String condPriceTrigger, Side orderSide) {
        String text = condPriceTrigger != null ? condPriceTrigger : "";
        int textId = Integer.MIN_VALUE;
        switch (text) {
            case "206":
            case "204":
                textId = StringIds.LBL_UPPER_LIMIT;
                break;
            case "203":
                textId = StringIds.LBL_LOWER_LIMIT;
                break;
            case "211":
                // For "211" the label depends on the side: Buy gets the upper limit label and Sell
                // the lower limit label.
                if (orderSide == Side.Buy) {
                    textId = StringIds.LBL_UPPER_LIMIT;
                    break;
                }
                if (orderSide != Side.Sell) break;
                textId = StringIds.LBL_LOWER_LIMIT;
                break;
            case "212":
                textId = StringIds.LBL_INITIAL_LIMIT;
                break;
        }
        if (textId == Integer.MIN_VALUE) {
            textId = StringIds.LBL_LIMIT_PRICE;
        }
        return MarketHelper.getString2(textId);
    }

    /**
     * Only "211" and "212" get their own labels. Every other code, including null, shows the plain
     * price label.
     */
    public static String triggerPriceLabel(String condPriceTrigger) {
        int textId;
        String text = condPriceTrigger != null ? condPriceTrigger : "";
        switch (text) {
            default: {
                textId = Integer.MIN_VALUE;
                break;
            }
            case "211": {
                textId = StringIds.LBL_STOP_LOSS;
                break;
            }
            case "212": {
                textId = StringIds.LBL_TRIGGER_PRICE;
            }
        }
        if (textId == Integer.MIN_VALUE) {
            textId = StringIds.LBL_PRICE;
        }
        return MarketHelper.getString2(textId);
    }

    /**
     * Codes "203", "204" and "206" share the trigger price label and "211" gets the stop-gain
     * label. Everything else shows the plain price label.
     */
    public static String priceTypeLabel(String condPriceTrigger) {
        int textId;
        String text = condPriceTrigger != null ? condPriceTrigger : "";
        switch (text) {
            default: {
                textId = Integer.MIN_VALUE;
                break;
            }
            case "204": 
            case "206": 
            case "203": {
                textId = StringIds.LBL_TRIGGER_PRICE;
                break;
            }
            case "211": {
                textId = StringIds.LBL_STOP_GAIN;
            }
        }
        if (textId == Integer.MIN_VALUE) {
            textId = StringIds.LBL_PRICE;
        }
        return MarketHelper.getString2(textId);
    }

    /**
     * Maps a known status string to its localized label. An unrecognized string is returned
     * unchanged, and null gives "".
     */
    public static String orderStatusLabel(String orderStatus) {
        int textId = Integer.MIN_VALUE;
        if (orderStatus != null) {
            if (orderStatus.equals("Pending")) {
                textId = StringIds.LBL_STATUS_PENDING;
            } else if (orderStatus.equals("Processing")) {
                textId = StringIds.LBL_STATUS_PROCESS;
            } else if (orderStatus.equals("L1_Approved")) {
                textId = StringIds.LBL_STATUS_APPROVED_L1;
            } else if (orderStatus.equals("L2_Approved")) {
                textId = StringIds.LBL_STATUS_APPROVED_L2;
            } else if (orderStatus.equals("L1_Rejected")) {
                textId = StringIds.LBL_STATUS_REJECTED_L1;
            } else if (orderStatus.equals("L2_Rejected")) {
                textId = StringIds.LBL_STATUS_REJECTED_L2;
            } else if (orderStatus.equals("Rejected")) {
                textId = StringIds.LBL_STATUS_REJECTED;
            } else if (orderStatus.equals("Cancelled")) {
                textId = StringIds.LBL_STATUS_CANCELLED;
            }
        }
        if (textId != Integer.MIN_VALUE) {
            orderStatus = MarketHelper.getString2(textId);
        }
        return orderStatus != null ? orderStatus : "";
    }

    /**
     * Starts from the processing label, so ordinals without a case (0, 7, 11, 14 to 18, 49, 56 and
     * above 57) also show that label. A null status is not accepted because ordinal() is called on
     * it directly.
     */
    public static String orderStatusMessage(OrderStatus orderStatus) {
        int textId = StringIds.LBL_STATUS_PROCESS;
        switch (orderStatus.ordinal()) {
            case 1:
                textId = StringIds.LBL_STATUS_PFILLED;
                break;
            case 2:
            case 3:
            case 4:
                textId = StringIds.LBL_STATUS_COMPLETED;
                break;
            case 5:
                textId = StringIds.LBL_STATUS_CANCELLED;
                break;
            case 6:
                textId = StringIds.LBL_STATUS_EXPIRED;
                break;
            case 8:
                textId = StringIds.LBL_STATUS_APPROVED;
                break;
            case 9:
                textId = StringIds.LBL_STATUS_APPROVAL_SUCCESS;
                break;
            case 10:
                textId = StringIds.LBL_STATUS_APPROVAL_FAIL;
                break;
            case 12:
                textId = StringIds.LBL_STATUS_NEW_REQUEST;
                break;
            case 13:
                textId = StringIds.LBL_STATUS_QUEUED;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                textId = StringIds.LBL_STATUS_REJECTED;
                break;
            case 24:
                textId = StringIds.LBL_STATUS_SUBMITTED;
                break;
            case 25:
                textId = StringIds.LBL_STATUS_GROUP_ORDER;
                break;
            case 26:
                textId = StringIds.LBL_STATUS_HOLD_FUND;
                break;
            case 27:
                textId = StringIds.LBL_STATUS_NEW_ORDER;
                break;
            case 28:
                textId = StringIds.LBL_STATUS_NEW_PT_ORDER;
                break;
            case 29:
                textId = StringIds.LBL_STATUS_NEW_PT_REPLY;
                break;
            case 30:
                textId = StringIds.LBL_STATUS_CANCEL_REQ;
                break;
            case 31:
                textId = StringIds.LBL_STATUS_CANCEL_PT_REQ;
                break;
            case 32:
                textId = StringIds.LBL_STATUS_CANCEL_PT_ORDER;
                break;
            case 33:
                textId = StringIds.LBL_STATUS_CANCEL_PT_REPLY;
                break;
            case 34:
                textId = StringIds.LBL_STATUS_AMEND_ORDER;
                break;
            case 35:
                textId = StringIds.LBL_STATUS_AMEND_NEW;
                break;
            case 36:
                textId = StringIds.LBL_STATUS_AMEND_CANCEL;
                break;
            case 37:
                textId = StringIds.LBL_STATUS_AMEND_ACCT_NEW;
                break;
            case 38:
                textId = StringIds.LBL_STATUS_AMEND_ACCT_CANCEL;
                break;
            case 39:
                textId = StringIds.LBL_STATUS_AMEND_PT_REQ;
                break;
            case 40:
                textId = StringIds.LBL_STATUS_AMEND_PT_ORDER;
                break;
            case 41:
                textId = StringIds.LBL_STATUS_AMEND_PT_REPY;
                break;
            case 42:
                textId = StringIds.LBL_STATUS_PENDING;
                break;
            case 43:
                textId = StringIds.LBL_STATUS_NEWORAMEND;
                break;
            case 44:
                textId = StringIds.LBL_STATUS_CANCEL;
                break;
            case 45:
                textId = StringIds.LBL_ALL;
                break;
            case 46:
                textId = StringIds.LBL_STATUS_PENDING_INACTIVE;
                break;
            case 47:
                textId = StringIds.LBL_STATUS_INACTIVE;
                break;
            case 48:
                textId = StringIds.LBL_STATUS_STOP_IN_MKT;
                break;
            case 50:
                textId = StringIds.LBL_STATUS_WAITING;
                break;
            case 51:
                textId = StringIds.LBL_STATUS_FAIL;
                break;
            case 52:
                textId = StringIds.LBL_STATUS_CANCEL_FAIL;
                break;
            case 53:
                textId = StringIds.LBL_STATUS_MODIFY_FAIL;
                break;
            case 54:
                textId = StringIds.LBL_STATUS_OUTSTANDING;
                break;
            case 55:
                textId = StringIds.LBL_STATUS_PENDING_NEW;
                break;
            case 57:
                textId = StringIds.LBL_STATUS_PENDING_CANCEL;
                break;
            default:
                break;
        }
        return textId != Integer.MIN_VALUE ? MarketHelper.getString2(textId) : "";
    }

    /**
     * Returns null, not "", when the underlying is empty or the date is invalid, so callers must
     * handle null. Otherwise the result has the form underlying, then the price in parentheses,
     * then a space and a six-digit year and month.
     */
    public static String formatOptionTitle(String underlying, Date expiryMonth, double underlyingPrice) {
        if (StringUtils.isNullOrEmpty(underlying) || StringUtils.isInvalidDate(expiryMonth)) {
            return null;
        }
        // The price uses the MarketPrice field format with the marker minFracKeep. A NaN price
        // leaves out the parenthesised part entirely.
        String fmtPrice = !Double.isNaN(underlyingPrice) ? String.format(Locale.US, "(%s)", DisplayFormats.formatQuoteField(FormatType.MarketPrice, Double.valueOf(underlyingPrice), Integer.MIN_VALUE)) : "";
        String ym = ChineseConverter.formatDate(settings.passLength, "yyyyMM", expiryMonth);
        return String.format(Locale.US, "%s%s %s", underlying, fmtPrice, ym);
    }

    /**
     * Strips any prefix up to the first "/" and any suffix from the last ".", then zero-pads a
     * positive numeric code to five digits, e.g. "X/700.Y" gives "00700". For Market.TW, and for
     * non-numeric codes, the stripped code is returned as is.
     */
    public static String formatStockCode(String code, Market mkt) {
        if (StringUtils.isNullOrEmpty(code)) {
            return "";
        }
        boolean isTW = mkt == Market.TW;
        int pos = code.indexOf("/");
        // A "/" at the very end is left in place, because there would be nothing after it to keep.
        if (pos > -1 && pos + 1 < code.length()) {
            code = code.substring(pos + 1);
        }
        if ((pos = code.lastIndexOf(".")) > -1 && pos < code.length()) {
            code = code.substring(0, pos);
        }
        // parseInt returns the Integer.MIN_VALUE default when the code is not a number, which
        // skips the padding.
        int ivalue = ChineseConverter.parseInt(Integer.MIN_VALUE, code, false);
        return !isTW && ivalue != Integer.MIN_VALUE && ivalue > 0 ? String.format(Locale.US, "%05d", ivalue) : code;
    }

    /**
     * Returns "ATO", "ATC" or "" from the exchange id and that exchange's current session state.
     * Exchange 4 gives "ATO" for state 4 and "ATC" for state 5. Exchange 2 gives "ATC" for states
     * 3, 5 and 8. Exchange 1 gives "ATO" for states 2 and 4 and "ATC" for states 3, 5 and 8.
     */
    public static String auctionTag(short exchangeId) {
        String result = null;
        ExchangeInfo ex = settings.getExchangeInfo(exchangeId);
        // When settings has no info for the exchange, state 8 is assumed, so exchanges 1 and 2
        // then show "ATC" and exchange 4 shows nothing.
        int mktId = ex != null ? ex.sessionState : 8;
        switch (exchangeId) {
            case 4: {
                if (mktId == 4) {
                    result = "ATO";
                    break;
                }
                if (mktId != 5) break;
                result = "ATC";
                break;
            }
            case 2: {
                if (mktId != 3 && mktId != 5 && mktId != 8) break;
                result = "ATC";
                break;
            }
            case 1: {
                if (mktId == 4 || mktId == 2) {
                    result = "ATO";
                    break;
                }
                if (mktId != 3 && mktId != 5 && mktId != 8) break;
                result = "ATC";
                break;
            }
        }
        return result != null ? result : "";
    }

    /**
     * Maps a region code to a localized name. Pairs of codes share one label, e.g. 201 and 211.
     */
    public static String tradingRegionName(String defValue, short region) {
        int textId;
        switch (region) {
            case 1: {
                textId = StringIds.LBL_TR_STOCK;
                break;
            }
            case 201: 
            case 211: {
                textId = StringIds.LBL_TR_NASDAQ;
                break;
            }
            case 202: 
            case 212: {
                textId = StringIds.LBL_TR_NYSE;
                break;
            }
            case 203: 
            case 213: {
                textId = StringIds.LBL_TR_AMEX;
                break;
            }
            case 2: {
                textId = StringIds.LBL_TR_WARRANT;
                break;
            }
            case 3: {
                textId = StringIds.LBL_TR_GEM;
                break;
            }
            case 4: 
            case 6: {
                textId = StringIds.LBL_TR_NB;
                break;
            }
            case 9: 
            case 11: {
                textId = StringIds.LBL_TR_SZ_NB;
                break;
            }
            case 10: 
            case 12: {
                textId = StringIds.LBL_TR_SZSE_A;
                break;
            }
            case 5: 
            case 7: {
                textId = StringIds.LBL_TR_SSE_A;
                break;
            }
            case 8: {
                textId = StringIds.LBL_TR_SB;
                break;
            }
            case 13: {
                textId = StringIds.LBL_TR_SZ_SB;
                break;
            }
            default: {
                textId = Integer.MIN_VALUE;
            }
        }
        String label = null;
        if (textId != Integer.MIN_VALUE) {
            label = MarketHelper.getString2(textId);
        }
        // Falls back to defValue for unmapped regions or a null lookup, and to "" when defValue is
        // null too.
        label = label != null ? label : (defValue != null ? defValue : "");
        return label;
    }

    public static String exchangeName(short exchangeId) {
        switch (exchangeId) {
            default: {
                return "";
            }
            case 4: {
                return "FUTURES";
            }
            case 3: {
                return "UPCOM";
            }
            case 2: {
                return "HNX";
            }
            // Case 1 falls through to the return after the switch, so only exchange 1 gives "HOSE"
            // and unlisted ids give "".
            case 1: 
        }
        return "HOSE";
    }

    /**
     * lineFeed selects the short variant of each label. Ordinal 11 ignores it, and ordinals 0, 3,
     * 4 and above 11 give "".
     */
    public static String orderSideLabel(Side side, boolean lineFeed) {
        int textId = Integer.MIN_VALUE;
        switch (side.ordinal()) {
            case 1: {
                textId = !lineFeed ? StringIds.LBL_BUY : StringIds.LBL_BUY_S;
                break;
            }
            case 2: {
                textId = !lineFeed ? StringIds.LBL_SELL : StringIds.LBL_SELL_S;
                break;
            }
            case 5: {
                textId = !lineFeed ? StringIds.LBL_FORCE_BUY : StringIds.LBL_FORCE_BUY_S;
                break;
            }
            case 6: {
                textId = !lineFeed ? StringIds.LBL_FORCE_SELL : StringIds.LBL_FORCE_SELL_S;
                break;
            }
            case 7: {
                textId = !lineFeed ? StringIds.LBL_SHORT_SELL_BUY : StringIds.LBL_SHORT_SELL_BUY_S;
                break;
            }
            case 8: {
                textId = !lineFeed ? StringIds.LBL_SHORT_SELL_SELL : StringIds.LBL_SHORT_SELL_SELL_S;
                break;
            }
            case 9: {
                textId = !lineFeed ? StringIds.LBL_MORTGAGE_BUY : StringIds.LBL_MORTGAGE_BUY_S;
                break;
            }
            case 10: {
                textId = !lineFeed ? StringIds.LBL_MORTGAGE_SELL : StringIds.LBL_MORTGAGE_SELL_S;
                break;
            }
            case 11: {
                textId = StringIds.LBL_ALL;
                break;
            }
        }
        return textId != Integer.MIN_VALUE ? MarketHelper.getString2(textId) : "";
    }

    /**
     * Ordinal 0 and ordinals above 12 keep the marker id and give "". Case 12 ends the switch
     * without a break because it is the last case.
     */
    public static String linkupTypeName(LinkupType type) {
        int textId;
        switch (type.ordinal()) {
            default: {
                textId = Integer.MIN_VALUE;
                break;
            }
            case 1: {
                textId = StringIds.LBL_ALL;
                break;
            }
            case 2: {
                textId = StringIds.LBL_LINKUP_CASH_MOVEMENT;
                break;
            }
            case 3: {
                textId = StringIds.LBL_LINKUP_INTEREST;
                break;
            }
            case 4: {
                textId = StringIds.LBL_LINKUP_STOCK_MOVEMENT;
                break;
            }
            case 5: {
                textId = StringIds.LBL_LINKUP_TRADING;
                break;
            }
            case 6: {
                textId = StringIds.LBL_LINKUP_MORTGAGE;
                break;
            }
            case 7: {
                textId = StringIds.LBL_LINKUP_STOCK_BORROW_AND_LENDING;
                break;
            }
            case 8: {
                textId = StringIds.LBL_LINKUP_PERIODICAL_FEE;
                break;
            }
            case 9: {
                textId = StringIds.LBL_LINKUP_CASH_IN_ADVANCE;
                break;
            }
            case 10: {
                textId = StringIds.LBL_LINKUP_ENTITLEMENT;
                break;
            }
            case 11: {
                textId = StringIds.LBL_LINKUP_ONLINE_CASH_TRANSFER;
                break;
            }
            case 12: {
                textId = StringIds.LBL_LINKUP_RIGHT_SUB;
            }
        }
        return textId != Integer.MIN_VALUE ? MarketHelper.getString2(textId) : "";
    }

    /**
     * Reuses the Side enum for subscription type. Ordinal 1 gives a subscription label and ordinal
     * 2 a redemption label, where lineFeed picks by-quantity over by-amount. rightSubType selects
     * the short variant, and other ordinals give "".
     */
    public static String formatSubscriptionType(Side subsType, boolean lineFeed, boolean rightSubType) {
        int textId = Integer.MIN_VALUE;
        switch (subsType.ordinal()) {
            case 1: {
                textId = rightSubType ? StringIds.LBL_SUBSCRIPTION_S : StringIds.LBL_SUBSCRIPTION;
                break;
            }
            case 2: {
                if (rightSubType) {
                    textId = lineFeed ? StringIds.LBL_REDEEM_BY_QTY_S : StringIds.LBL_REDEEM_BY_AMOUNT_S;
                    break;
                }
                textId = lineFeed ? StringIds.LBL_REDEEM_BY_QTY : StringIds.LBL_REDEEM_BY_AMOUNT;
            }
        }
        return textId != Integer.MIN_VALUE ? MarketHelper.getString2(textId) : "";
    }

    public static String bidAskText(int sign, Double value) {
        int textId;
        String amount;
        // The value is unboxed here, so it must not be null.
        double num = value;
        if (Double.isNaN(num)) {
            return "";
        }
        switch (sign) {
            // Signs 2 and 3 produce text only for a positive value, e.g. 23456 with sign 2 gives
            // the bid label, then " > ", then "23.46K".
            case 2: 
            case 3: {
                if (num > 0.0) {
                    textId = sign == 2 ? StringIds.LBL_BID : StringIds.LBL_ASK;
                    amount = DisplayFormats.formatAbbreviated(value, 5, false, true);
                    return String.format(Locale.US, "%s > %s", MarketHelper.getString2(textId), amount);
                }
                return "";
            }
            case 4: {
                // Sign 4 yields the balance label only when the value is exactly zero. Any other
                // sign gives "".
                if (num == 0.0) return MarketHelper.getString2(StringIds.LBL_BALANCE);
                return "";
            }
        }
        return "";
    }

    /**
     * Only "04", "01" and "MTL" have labels. Any other code, empty or null gives "".
     */
    public static String formatOrderType(String orderType) {
        int textId = Integer.MIN_VALUE;
        if (!StringUtils.isNullOrEmpty(orderType)) {
            switch (orderType) {
                case "04": {
                    textId = StringIds.LBL_OT_LO;
                    break;
                }
                case "01": {
                    textId = StringIds.LBL_OT_ATO;
                    break;
                }
                case "MTL": {
                    textId = StringIds.LBL_OT_MTL;
                }
            }
        }
        return textId != Integer.MIN_VALUE ? MarketHelper.getString2(textId) : "";
    }

    /**
     * Returns "" for an empty code but null for an unknown one, so callers can tell the two apart.
     */
    public static String orderTypeAbbreviation(String orderType, short market) {
        if (StringUtils.isNullOrEmpty(orderType)) {
            return "";
        }
        switch (orderType) {
            case "04": {
                return "LO";
            }
            case "08": {
                // "08" is the one code whose abbreviation depends on the market argument.
                if (market == 2) return "MTL";
                return "MP";
            }
            case "01": {
                return "AO";
            }
            case "011": {
                return "MAK";
            }
            case "07": {
                return "PT";
            }
            case "03": {
                return "ALO";
            }
            case "MTL": {
                return "MTL";
            }
            case "09": {
                return "PLO";
            }
            case "06": {
                return "ATC";
            }
            case "05": {
                return "SLO";
            }
            case "010": {
                return "MOK";
            }
            case "012": {
                return "GM";
            }
            case "02": {
                return "ELO";
            }
        }
        return null;
    }

    /**
     * Formats a string-valued field by type ordinal. result starts as the input, so a case that
     * does not overwrite it returns the input. Unlisted types return "".
     */
    public static String formatFieldValue(FormatType fieldType, String fieldValue) {
        String result = fieldValue;
        switch (fieldType.ordinal()) {
            case 191: {
                // three-letter month name; numeric month with the Chinese month sign for Chinese languages
                Language lang = DisplayFormats.appContext.language;
                // Only the two Chinese languages switch to numeric months and the month suffix.
                boolean isChineseLang = lang == Language.SimplifiedChinese || lang == Language.TraditionalChinese;
                result = "";
                if (!StringUtils.isNullOrEmpty(fieldValue) && fieldValue.length() >= 3) {
                    // Only the first three characters are used, upper-cased, e.g. "january" gives
                    // "JAN". For a Chinese language "JAN" becomes "01" and then "01" plus the
                    // month sign. An unrecognized abbreviation keeps its letters and still gets
                    // the suffix.
                    String month = fieldValue.substring(0, 3).toUpperCase(Locale.US);
                    if (isChineseLang) {
                        switch (month) {
                            case "JAN": {
                                month = "01";
                                break;
                            }
                            case "FEB": {
                                month = "02";
                                break;
                            }
                            case "MAR": {
                                month = "03";
                                break;
                            }
                            case "APR": {
                                month = "04";
                                break;
                            }
                            case "MAY": {
                                month = "05";
                                break;
                            }
                            case "JUN": {
                                month = "06";
                                break;
                            }
                            case "JUL": {
                                month = "07";
                                break;
                            }
                            case "AUG": {
                                month = "08";
                                break;
                            }
                            case "SEP": {
                                month = "09";
                                break;
                            }
                            case "OCT": {
                                month = "10";
                                break;
                            }
                            case "NOV": {
                                month = "11";
                                break;
                            }
                            case "DEC": {
                                month = "12";
                                break;
                            }
                        }
                    }
                    result = month;
                }
                if (isChineseLang && !StringUtils.isNullOrEmpty(result)) {
                    result = String.format(Locale.US, "%s\u6708", result);
                }
                break;
            }
            case 192: {
                String text = null;
                if (!StringUtils.isNullOrEmpty(fieldValue)) {
                    // Locking the map makes the contains check and the get one atomic step for
                    // code that locks the same object. The English text is requested with
                    // Language.None as the second argument.
                    synchronized (settings.localizedTexts) {
                        if (settings.localizedTexts.containsKey(fieldValue)) {
                            text = ((LocalizedText) settings.localizedTexts.get(fieldValue)).getText(Language.English, Language.None);
                        }
                    }
                }
                result = StringUtils.isNullOrEmpty(text) ? "" : text;
                break;
            }
            case 194: {
                result = "";
                // The input is matched case-sensitively against four codes, and any other
                // non-empty code shows the "all" label. Empty input gives "".
                if (!StringUtils.isNullOrEmpty(fieldValue)) {
                    int textId;
                    switch (fieldValue) {
                        case "OCT": {
                            textId = StringIds.LBL_LINKUP_ONLINE_CASH_TRANSFER;
                            break;
                        }
                        case "ORS": {
                            textId = StringIds.LBL_LINKUP_RIGHT_SUB;
                            break;
                        }
                        case "OCIA": {
                            textId = StringIds.LBL_LINKUP_ONLINE_CIA;
                            break;
                        }
                        case "OST": {
                            textId = StringIds.LBL_LINKUP_STOCK_TRANSFER;
                            break;
                        }
                        default: {
                            textId = StringIds.LBL_ALL;
                        }
                    }
                    result = MarketHelper.getString2(textId);
                }
                break;
            }
            case 112: {
                // Unless legacyMode or codeDisplayEnabled is on, the code is hidden and "" is
                // returned.
                if (!DisplayFormats.legacyMode && !appContext.codeDisplayEnabled) {
                    result = null;
                    break;
                }
                String oType = MarketHelper.normalizeCode(fieldValue, 2);
                if (DisplayFormats.legacyMode) {
                    // In legacy mode a positive numeric code is zero-padded to five digits, e.g.
                    // "700" gives "00700".
                    int code = ChineseConverter.parseInt(Integer.MIN_VALUE, oType, false);
                    if (code != Integer.MIN_VALUE && code > 0) {
                        oType = String.format(Locale.US, "%05d", code);
                    }
                } 
                // If normalizing leaves an empty string, result keeps the original input instead.
                if (!StringUtils.isNullOrEmpty(oType)) {
                    result = oType;
                }
                break;
            }
            case 113: {
                // The normalized code is shown only when MarketHelper.isValidCode accepts it;
                // otherwise the result is "".
                result = MarketHelper.normalizeCode(fieldValue, 2);
                result = MarketHelper.isValidCode(result) ? result : null;
                break;
            }
            case 114: {
                // The input is normalized to a symbol and matched against a fixed list of names.
                // Unlisted symbols give "".
                boolean isInvest = MarketHelper.isPathLike(fieldValue);
                String sCode = MarketHelper.normalizeSymbol(fieldValue, Market.None, 4);
                int textId = Integer.MIN_VALUE;
                switch (sCode) {
                    case "CCOG-SZDQBAL": 
                    case "NBSZDQBAL": {
                        textId = StringIds.LBL_SZSE_NB;
                        break;
                    }
                    case "WRT.HKG": 
                    case "MAIN.HKG": {
                        textId = StringIds.LBL_TOVER_WNT;
                        break;
                    }
                    case "NBDQBAL": 
                    case "CCOG-NBDQBAL": {
                        textId = StringIds.LBL_SSE_NB;
                        break;
                    }
                    case ".SQUOTA.HS": {
                        textId = StringIds.LBL_SSE_SB;
                        break;
                    }
                    case ".SQUOTA.HZ": {
                        textId = StringIds.LBL_SZSE_SB;
                        break;
                    }
                    case ".HSI": {
                        textId = StringIds.LBL_IDX_HSI;
                        break;
                    }
                    case ".HSTECH": {
                        textId = StringIds.LBL_IDX_HSTECH;
                        break;
                    }
                    case ".HSCC": {
                        textId = StringIds.LBL_IDX_HSCCI;
                        break;
                    }
                    case ".HSCE": {
                        textId = StringIds.LBL_IDX_CEI;
                        break;
                    }
                    case "DIA.N": {
                        textId = StringIds.LBL_IDX_DIA;
                        break;
                    }
                    case "HSIc1": {
                        textId = StringIds.LBL_IDX_HSIF_SPOT;
                        break;
                    }
                    case "SPY.N": {
                        textId = StringIds.LBL_IDX_SPY;
                        break;
                    }
                    case ".SZS100": {
                        textId = StringIds.LBL_IDX_SZS100;
                        break;
                    }
                    case ".CHINEXTP": {
                        textId = StringIds.LBL_IDX_CHINEXTP;
                        break;
                    }
                    case ".SZSC1": {
                        textId = StringIds.LBL_IDX_SZSC1;
                        break;
                    }
                    case "HCEIc1": {
                        textId = StringIds.LBL_IDX_CEIF_SPOT;
                    }
                }
                // A "*" is put in front of the label when MarketHelper.isPathLike reports the
                // input as path-like.
                String postfix = isInvest ? "*" : "";
                if (textId != Integer.MIN_VALUE) {
                    result = String.format(Locale.US, "%s%s", postfix, MarketHelper.getString2(textId));
                } else {
                    result = null;
                }
                break;
            }
            default: {
                result = null;
            }
        }
        return result != null ? result : "";
    }

    /**
     * Maps a screen action to its localized title. Unmapped actions give "-" instead of "", unlike
     * the other label methods.
     */
    public static String screenTitle(OrderAction orderAction, ChartMode chartMode) {
        int textId;
        switch (orderAction.ordinal()) {
            case 1: {
                textId = StringIds.TT_QUOTE;
                break;
            }
            case 2: {
                textId = StringIds.TT_INDEX;
                break;
            }
            case 4: {
                textId = StringIds.TT_CHART;
                break;
            }
            case 5: {
                textId = StringIds.TT_TOPRANK;
                break;
            }
            case 6: {
                textId = StringIds.TT_TLOG;
                break;
            }
            case 7: {
                // On platformType 2 the watchlist title is split by chart mode. Any mode other
                // than Derivatives gets the equity title.
                if (appContext.platformType == 2) {
                    textId = chartMode == ChartMode.Derivatives ? StringIds.TT_DERIVATIVES_WL : StringIds.TT_EQUITY_WL;
                    break;
                }
                textId = StringIds.TT_WATCHLIST;
                break;
            }
            case 8: {
                textId = StringIds.TT_NEWS;
                break;
            }
            case 10: {
                if (appContext.platformType == 2) {
                    textId = StringIds.TT_INDEX;
                    break;
                }
                textId = StringIds.TT_INDEX_LIST;
                break;
            }
            case 11: {
                textId = StringIds.TT_INDEX_CONSTITUENT;
                break;
            }
            case 13: {
                textId = StringIds.TT_FUNDAMENTAL;
                break;
            }
            case 15: {
                textId = StringIds.TT_SOLROTIX;
                break;
            }
            case 18: {
                textId = StringIds.TT_FUTURES;
                break;
            }
            case 19: {
                textId = StringIds.TT_GREYMKT;
                break;
            }
            case 21: {
                textId = StringIds.TT_CASH_TRADING;
                break;
            }
            case 22: {
                textId = StringIds.TT_NEW_ORDER;
                break;
            }
            case 23: {
                textId = StringIds.TT_AMEND_ORDER;
                break;
            }
            case 24: 
            case 47: {
                textId = StringIds.TT_ORDER_BOOK;
                break;
            }
            case 26: {
                textId = StringIds.TT_ORDER_DETAILS;
                break;
            }
            case 29: {
                textId = StringIds.TT_PRESET_ORDER;
                break;
            }
            case 30: {
                textId = StringIds.TT_STOCK_HOLDING;
                break;
            }
            case 31: {
                textId = StringIds.TT_CASH_HOLDING;
                break;
            }
            case 32: {
                textId = StringIds.TT_CLIENT_INFO;
                break;
            }
            case 33: {
                textId = StringIds.TT_STOCK_STATEMENT;
                break;
            }
            case 34: {
                textId = StringIds.TT_CASH_STATEMENT;
                break;
            }
            case 35: {
                textId = StringIds.TT_AUTO_PORTFOLIO;
                break;
            }
            case 36: {
                textId = StringIds.TT_AUTO_PORTFOLIO_DETAILS;
                break;
            }
            case 37: {
                // Only chart mode ordinal 6 switches this screen to the PIN title; all other modes
                // get the password title.
                textId = chartMode.ordinal() != 6 ? StringIds.TT_CHG_PW : StringIds.TT_CHG_PIN;
                break;
            }
            case 38: {
                textId = StringIds.TT_CASH_TRANSFER;
                break;
            }
            case 39: {
                textId = StringIds.TT_PENDING_TRANS;
                break;
            }
            case 40: {
                textId = StringIds.TT_FORGOT_PW;
                break;
            }
            case 41: {
                textId = StringIds.TT_CANCEL_ORDER;
                break;
            }
            case 42: {
                textId = StringIds.TT_HISTORY_ORDER_BOOK;
                break;
            }
            case 43: 
            case 45: {
                textId = StringIds.TT_RIGHT_SUBSCRIPTION;
                break;
            }
            case 44: {
                textId = StringIds.TT_RIGHT_SUBSCRIPTION_DETAILS;
                break;
            }
            case 46: {
                textId = StringIds.TT_STOCK_TRANSFER;
                break;
            }
            case 53: {
                // Only chart mode ordinals 11 to 13 have titles here. Any other mode falls through
                // to "-".
                switch (chartMode.ordinal()) {
                    case 11:
                        textId = StringIds.TT_EQUITY_HK;
                        break;
                    case 12:
                        textId = StringIds.TT_EQUITY_US;
                        break;
                    case 13:
                        textId = StringIds.TT_EQUITY_AH;
                        break;
                    default:
                        textId = Integer.MIN_VALUE;
                        break;
                }
                break;
            }
            default: {
                textId = Integer.MIN_VALUE;
            }
        }
        // The marker id becomes "-" so that a screen title is never empty.
        return textId != Integer.MIN_VALUE ? MarketHelper.getString2(textId) : "-";
    }

    /**
     * Maps a theme ordinal to its localized name. Unknown ordinals get the unknown label rather
     * than "".
     */
    public static String themeName(Theme theme) {
        boolean isAFE = settings.clientType == AccountType2.AFEDEMO;
        int textId;
        switch (theme.ordinal()) {
            case 1: {
                textId = StringIds.LBL_THEME_BLACK;
                break;
            }
            case 2: {
                textId = StringIds.LBL_THEME_WHITE;
                break;
            }
            case 3: {
                // Themes 3 and 4 have their own names only for the AFEDEMO client type; other
                // clients see the white theme name.
                textId = isAFE ? StringIds.LBL_THEME_GOLD : StringIds.LBL_THEME_WHITE;
                break;
            }
            case 4: {
                textId = isAFE ? StringIds.LBL_THEME_GREEN : StringIds.LBL_THEME_WHITE;
                break;
            }
            default: {
                textId = StringIds.LBL_UNKNOWN;
            }
        }
        return textId != 0 ? MarketHelper.getString2(textId) : "";
    }

    // values of ten thousand and more are shown in hundreds with an "H" suffix
    public static String formatCompactHundreds(double value) {
        if (Double.isNaN(value)) {
            return "";
        }
        // The cap is checked on the magnitude, so any value of 100000 or more, of either sign,
        // prints "999H".
        if (Math.abs(value) >= 100000.0) {
            return "999H";
        }
        String suffix = "";
        if (Math.abs(value) >= 10000.0) {
            value /= 100.0;
            suffix = "H";
        }
        // Both bounds are zero, so formatNumber rounds to a whole number, e.g. 12345 becomes
        // 123.45 and gives "123H", and 5000 stays "5000".
        String result = formatNumber(value, 0, 0, false, false, RoundingMode.HALF_UP).concat(suffix);
        return result != null ? result : "";
    }
}
