/*
 * Converts and checks text for the rest of the program: Chinese script and full-width
 * normalisation, lenient parsing of numbers, flags, enums, colours and dates, UTF-8 byte and text
 * conversion, small string edits, and raw resource and file reading and writing. The parsers
 * return a caller's fallback instead of throwing. All methods are static, and the only shared
 * state is the lazily created script transliterator, which toSimplified guards with the class
 * lock. Many public methods are one-line aliases that forward to parseInt, parseBoolean,
 * parseDate, decodeText, toBytes, strip or appendSuffix, so a change to one of those changes all
 * its aliases.
 */
package app.text;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Text and number conversions: Chinese script conversion, lenient number, flag and date parsing,
 * byte/text conversion and small file helpers. Time zones are given as hours from UTC.
 */
public final class ChineseConverter {

    public static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * Optional sign, optional integer digits, optional point, then at least one digit: "-12.5",
     * "+.5" and "7" match, while "5.", "1e3" and "1,234" do not.
     */
    public static final Pattern numberPattern = Pattern.compile("^[-+]?\\d*\\.?\\d+$");

    /**
     * Created on the first toSimplified call and reused afterwards; it is only read and assigned
     * inside that synchronized method, because one instance serves every caller.
     */
    private static Transliterator simplifier;

    private ChineseConverter() {}

    /** Traditional to Simplified Chinese; other text is returned as it is. */
    public static synchronized String toSimplified(String text) {
        // Null and empty text come back unchanged without creating the transliterator.
        if (StringUtils.isEmpty(text)) return text;
        try {
            // "Hant-Hans" is the ICU transform id from Traditional to Simplified script; if
            // getInstance throws, the field stays null and the next call tries again.
            if (simplifier == null) simplifier = Transliterator.getInstance("Hant-Hans");
            return simplifier.transliterate(text);
        } catch (RuntimeException e) {
            return text;
        }
    }

    /** Full-width letters and digits to their plain forms. */
    public static String convert(String text) {
        // NFKC compatibility normalisation maps full-width forms such as "ＡＢ１２" to "AB12"; it also
        // folds other compatibility characters, for example the ligature "ﬁ" to "fi" and a
        // superscript two to "2".
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFKC);
    }

    /** Replaces each character found in from with the one at the same place in to. */
    public static String convert(String from, String to, String text) {
        // A null argument of any kind leaves text unchanged.
        if (text == null || from == null || to == null) return text;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            // Only the first position of a character in from counts, so a repeated character maps
            // to its first partner. A position past the end of to keeps the original character.
            // For example, from "abc" and to "xy" turn "cab" into "cxy", because c sits at index
            // 2, which to lacks.
            int index = from.indexOf(text.charAt(i));
            builder.append(index >= 0 && index < to.length() ? to.charAt(index) : text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Normalises full-width forms first, then converts Traditional to Simplified only when
     * simplified is set; null passes through both steps as null.
     */
    public static String convert(String text, boolean simplified) {
        String plain = convert(text);
        return simplified ? toSimplified(plain) : plain;
    }

    /**
     * Shared preparation for the numeric parsers. It trims the text, and in lenient mode it also
     * deletes every comma, space and percent sign anywhere in it, so " 1,234 % " becomes "1234".
     * The percent sign is only dropped and never scales the value, so "50%" reads as 50.
     */
    private static String clean(String text, boolean lenient) {
        if (text == null) return null;
        String s = text.trim();
        if (lenient) s = s.replace(",", "").replace(" ", "").replace("%", "");
        return s;
    }

    /** The number in text, or fallback when it has none; lenient ignores spaces, commas and a percent sign (FixFieldStore.getDoubleOr appends one). */
    public static int parseInt(int fallback, String text, boolean lenient) {
        // Null, empty and whitespace-only text end up empty after clean and give fallback without
        // attempting a parse.
        String s = clean(text, lenient);
        if (StringUtils.isEmpty(s)) return fallback;
        try {
            // Decimals and values outside the int range throw and give fallback, so "12.5" and
            // "3000000000" both return fallback.
            return Integer.parseInt(s.startsWith("+") ? s.substring(1) : s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Aliases of parseInt with the same arguments and the same fallback rules.
     */
    public static int toInt(int fallback, String text, boolean lenient) { return parseInt(fallback, text, lenient); }
    public static int parseIndex(int fallback, String text, boolean lenient) { return parseInt(fallback, text, lenient); }
    public static int toCode(int fallback, String text, boolean lenient) { return parseInt(fallback, text, lenient); }
    public static int lookupSymbol(int fallback, String text, boolean lenient) { return parseInt(fallback, text, lenient); }

    /**
     * Same rules as parseInt over the long range, so "3000000000" parses here.
     */
    public static long parseLong(long fallback, String text, boolean lenient) {
        String s = clean(text, lenient);
        if (StringUtils.isEmpty(s)) return fallback;
        try {
            return Long.parseLong(s.startsWith("+") ? s.substring(1) : s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Double.parseDouble also accepts forms that numberPattern rejects, such as "1e3", "NaN" and
     * "Infinity", and it ignores surrounding whitespace itself.
     */
    public static double parseDouble(double fallback, String text, boolean lenient) {
        String s = clean(text, lenient);
        if (StringUtils.isEmpty(s)) return fallback;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * NaN marks a missing or unreadable value. The strict form rejects "1,234.5", while
     * parseDecimal removes commas, spaces and percent signs first and reads it as 1234.5.
     */
    public static double parseDouble(String text) { return parseDouble(Double.NaN, text, false); }
    public static double parseDecimal(String text) { return parseDouble(Double.NaN, text, true); }

    public static short parseShort(String text, short fallback) {
        // The int result is narrowed with a cast, so text outside -32768 to 32767 wraps around;
        // for example "40000" gives -25536.
        return (short) parseInt(fallback, text, false);
    }

    /** "Y", "T", "1", "true" and "yes" in any case are true; blank text gives fallback. */
    public static boolean parseBoolean(String text, boolean fallback) {
        // Blank covers null and whitespace-only text. Any other text that is not in the list, such
        // as "no" or "0", gives false rather than fallback.
        if (StringUtils.isBlank(text)) return fallback;
        String s = text.trim();
        return s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("T") || s.equals("1")
                || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes");
    }

    /**
     * Aliases of parseBoolean; the one-argument form uses false as its fallback.
     */
    public static boolean parseBoolean(String text) { return parseBoolean(text, false); }
    public static boolean toBoolean(String text, boolean fallback) { return parseBoolean(text, fallback); }
    public static boolean parseFlag(String text, boolean fallback) { return parseBoolean(text, fallback); }

    /**
     * Takes a raw Class so that any enum type can be passed. The trimmed name must match a
     * constant exactly, including its case, and an unknown name gives fallback.
     */
    public static Enum parseEnum(Class type, String name, Enum fallback) {
        if (StringUtils.isEmpty(name)) return fallback;
        try {
            return Enum.valueOf(type, name.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static boolean isNumeric(String text) {
        // Checks the trimmed text against numberPattern, so " 12 " counts as numeric but "1,234"
        // and "1e3" do not.
        return !StringUtils.isEmpty(text) && numberPattern.matcher(text.trim()).matches();
    }

    /** A stock code is made of digits only. */
    public static boolean isStockCode(String code) {
        // Empty text is not a code. Character.isDigit also accepts non-ASCII digits, such as
        // full-width ones.
        if (StringUtils.isEmpty(code)) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isInvalidNumber(Double value) {
        // Null counts as invalid, along with NaN and both infinities.
        return value == null || value.isNaN() || value.isInfinite();
    }

    public static boolean isEmptyValue(double value) {
        // NaN and zero both count as no value; -0.0 is included because it compares equal to 0.
        return Double.isNaN(value) || value == 0;
    }

    /** The first character's code, or fallback for empty text. */
    public static short charCode(String text, short fallback) {
        // The UTF-16 char is cast to short, so characters above 0x7FFF come out negative.
        return StringUtils.isEmpty(text) ? fallback : (short) text.charAt(0);
    }

    public static int parseColor(String text, int fallback) {
        try {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of colour names; for
            // unknown text it throws IllegalArgumentException, which gives fallback here.
            return Color.parseColor(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static SimpleDateFormat format(int zoneHours, String pattern) {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe. Locale.US keeps month and day names in English.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // The zone id is "GMT" followed by a signed hour count, so 8 gives "GMT+8", -5 gives
        // "GMT-5" and 0 gives "GMT+0".
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", zoneHours)));
        return format;
    }

    public static String formatDate(int zoneHours, String pattern, Date date) {
        // A null date gives null rather than text.
        return date == null ? null : format(zoneHours, pattern).format(date);
    }

    /** The date in text read with pattern in the given zone, or null. */
    public static Date parseDate(int zoneHours, String text, String pattern) {
        // Blank text or a null pattern gives null without building a formatter.
        if (StringUtils.isBlank(text) || pattern == null) return null;
        try {
            // The formatter is lenient by default, so out-of-range fields roll over into the next
            // unit. parse stops where the pattern ends, so any text after the matched part is
            // ignored.
            return format(zoneHours, pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date toDate(int zoneHours, String text, String pattern) { return parseDate(zoneHours, text, pattern); }

    /** UTF-8 text of count bytes from offset; a count of 0 or less takes the rest. */
    public static String decodeText(byte[] bytes, int offset, int count) {
        if (bytes == null) return null;
        // A count of 0 or less runs from offset to the end of the array; for example, a 10-byte
        // array read from offset 4 decodes 6 bytes. An offset or count beyond the array makes the
        // String constructor throw.
        if (count <= 0) count = bytes.length - offset;
        // Malformed UTF-8 sequences are replaced with U+FFFD instead of causing a failure.
        return new String(bytes, offset, count, StandardCharsets.UTF_8);
    }

    /**
     * Aliases of decodeText with the same offset and count rules.
     */
    public static String toText(byte[] bytes, int offset, int count) { return decodeText(bytes, offset, count); }
    public static String decodeString(byte[] bytes, int offset, int count) { return decodeText(bytes, offset, count); }
    public static String bytesToString(byte[] bytes, int offset, int count) { return decodeText(bytes, offset, count); }
    public static String decode(byte[] bytes, int offset, int count) { return decodeText(bytes, offset, count); }

    public static byte[] toBytes(String text) {
        // Null stays null. UTF-8 uses one byte for ASCII and up to four for other characters, so
        // the array can be longer than the text.
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getBytes(String text) { return toBytes(text); }
    public static byte[] encode(String text) { return toBytes(text); }

    public static int indexOf(byte[] bytes, byte value, int from) {
        // A negative from starts the search at 0; a from at or past the end finds nothing and
        // gives -1.
        for (int i = Math.max(from, 0); i < bytes.length; i++) {
            if (bytes[i] == value) return i;
        }
        return -1;
    }

    public static byte[] subBytes(byte[] bytes, int offset, int count) {
        // A negative count gives an empty array. System.arraycopy throws IndexOutOfBoundsException
        // when offset plus count runs past the source.
        byte[] part = new byte[Math.max(count, 0)];
        System.arraycopy(bytes, offset, part, 0, part.length);
        return part;
    }

    public static String urlEncode(String text) {
        // Null gives empty text. URLEncoder writes form encoding, so a space becomes "+" and other
        // reserved characters become %XX escapes of their UTF-8 bytes.
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String join(String separator, List items) {
        // The separator goes only between items. Each item is written with its toString, so a null
        // item appears as "null", and a null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (builder.length() > 0) builder.append(separator);
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /** Removes every character of chars from text. */
    public static String strip(String text, String chars) {
        // Null text or empty chars leave the text unchanged.
        if (text == null || StringUtils.isEmpty(chars)) return text;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (chars.indexOf(text.charAt(i)) < 0) builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Aliases of strip: each removes every listed character wherever it occurs.
     */
    public static String stripChars(String text, String chars) { return strip(text, chars); }
    public static String padSymbol(String text, String chars) { return strip(text, chars); }
    public static String normalize(String text, String chars) { return strip(text, chars); }

    /** The text without leading characters of chars, e.g. "00005" with "0" gives "5". */
    public static String toSearchKey(String text, String chars) {
        if (text == null) return null;
        // The loop stops one character short of the end, so at least one character is kept: "000"
        // with "0" gives "0", not "". The remainder is then trimmed.
        int i = 0;
        while (i < text.length() - 1 && chars.indexOf(text.charAt(i)) >= 0) i++;
        return text.substring(i).trim();
    }

    /** Trimmed text without a trailing line break. */
    public static String normalize(String text) {
        if (text == null) return null;
        String s = text.trim();
        while (s.endsWith("\n") || s.endsWith("\r")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** The text with one trailing suffix removed. */
    public static String trimEnd(String text, String suffix) {
        if (text == null || StringUtils.isEmpty(suffix)) return text;
        // Removes only one occurrence of the suffix, so "a.txt.txt" with ".txt" gives "a.txt".
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    /** The text inside one pair of enclosing brackets, braces or quotes. */
    public static String unwrap(String text) {
        // Text shorter than two characters cannot hold a pair and is returned as it is.
        if (text == null || text.length() < 2) return text;
        char first = text.charAt(0);
        char last = text.charAt(text.length() - 1);
        // Only the outermost pair is removed and the inside is not checked for balance, so
        // "[a][b]" becomes "a][b".
        if ((first == '[' && last == ']') || (first == '{' && last == '}') || (first == '(' && last == ')')
                || (first == '"' && last == '"')) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public static String substringAfter(String text, String separator) {
        if (text == null) return null;
        // The first occurrence of separator is used; when the separator is absent, the whole text
        // comes back.
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(index + separator.length());
    }

    public static String appendSuffix(String text, String suffix) {
        // Null or empty text is returned unchanged, so a bare suffix is never produced. The suffix
        // is not added twice: "12" with "%" gives "12%", and "12%" stays as it is.
        if (StringUtils.isEmpty(text)) return text;
        return suffix == null || text.endsWith(suffix) ? text : text + suffix;
    }

    public static String withSuffix(String text, String suffix) { return appendSuffix(text, suffix); }

    /** The option list of a comma separated value. */
    public static String[] toOptions(String text) {
        // split drops trailing empty strings, so "a,b," gives two options while "a,,b" gives three
        // with an empty middle one; the items are not trimmed.
        return StringUtils.isEmpty(text) ? new String[0] : text.split(",");
    }

    /** Whole-number text check for pad input; returns the text when valid, else null. */
    public static String validate(String text) {
        // Accepts whatever isNumeric accepts, including a sign and a decimal point, and returns
        // the original untrimmed text.
        return isNumeric(text) ? text : null;
    }

    public static byte[] readRawResource(Context context, int rawId) {
        // A null context, or the id 0 (which is never a valid resource id), gives null.
        if (context == null || rawId == 0) return null;
        // The try-with-resources block closes the stream. A missing resource or a read error is
        // caught and gives null.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KiB chunks until read reports the end of the stream.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static boolean writeFile(String path, byte[] data) {
        if (StringUtils.isEmpty(path) || data == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first. If that fails, the FileOutputStream fails too,
        // and the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // FileOutputStream replaces any existing content of the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The content of the file to attach, or null when it cannot be read. */
    public static byte[] encryptFile(String path) {
        // Reads the whole file into memory; a missing or unreadable file, or a null path, makes
        // the constructor throw, which gives null.
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Deletes the folder's files and sub-folders, keeping the folder. */
    public static void cleanDirectory(File folder) {
        // listFiles returns null for a path that is missing or is not a folder, and then nothing
        // is deleted.
        File[] files = folder != null ? folder.listFiles() : null;
        if (files == null) return;
        for (File file : files) {
            // Sub-folders are emptied first because File.delete fails on a folder that still has
            // entries. The results of delete are not checked, so an entry that cannot be removed
            // is left in place without notice.
            if (file.isDirectory()) cleanDirectory(file);
            file.delete();
        }
    }
}
