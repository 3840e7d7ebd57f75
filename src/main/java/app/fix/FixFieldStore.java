/*
 * Stores message fields as UTF-8 byte arrays keyed by FieldId. Typed put methods format values as
 * text, and typed get methods read that text back and parse it through ChineseConverter. Every
 * writer goes through putString and then putBytes. So an empty or null string, NaN, or a MIN_VALUE
 * sentinel is stored as a zero-length array instead of being removed. Readers tell an absent key
 * (getString returns null) apart from a stored empty value (getString returns ""). Writes lock the
 * entries map and reads do not.
 */
package app.fix;

import app.text.StringUtils;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import app.text.ChineseConverter;
import app.text.TextConverter;

public final class FixFieldStore {
   public static final Charset UTF8 = Charset.forName("UTF-8");
   /**
    * putBytes locks this map for writes; containsField and the get methods read it without the
    * lock.
    */
   public final HashMap<FieldId, byte[]> entries;

   public FixFieldStore() {
      this.entries = new HashMap();
   }

   public final void putBoolean(FieldId key, boolean value) {
      // Booleans are stored as the text "T" or "F", which getBoolean hands to
      // ChineseConverter.parseBoolean.
      this.putString(key, value ? "T" : "F");
   }

   public final void putBytes(FieldId key, byte[] bytes) {
      // Keys equal to FieldId.None are ignored, so nothing is ever stored under them.
      if (!key.equals(FieldId.None)) {
         synchronized (this.entries) {
            byte[] data = bytes;
            // A null value becomes a zero-length array, so the map never holds null. getString
            // then returns "" for that key instead of null.
            if (bytes == null) {
               data = new byte[0];
            }

            this.entries.put(key, data);
         }
      }

   }

   public final void putDouble(FieldId key, double value) {
      String text = "";
      // NaN is stored as empty text. Other values keep three decimals in US format, so 1.23456 is
      // stored as "1.235" and further precision is lost.
      if (!Double.isNaN(value)) {
         text = String.format(Locale.US, "%1$.3f", value);
      }

      this.putString(key, text);
   }

   public final void putInt(FieldId key, int value) {
      String text = "";
      // Integer.MIN_VALUE is stored as empty text, and getInt passes the same value to parseInt as
      // its default.
      if (value != Integer.MIN_VALUE) {
         text = String.format(Locale.US, "%1$d", value);
      }

      this.putString(key, text);
   }

   public final void putLong(FieldId key, long value) {
      String text = "";
      // Long.MIN_VALUE is stored as empty text, the same way putInt treats Integer.MIN_VALUE.
      if (value != Long.MIN_VALUE) {
         text = String.format(Locale.US, "%1$d", value);
      }

      this.putString(key, text);
   }

   /** The field as text (putString). */
   public final void setField(FieldId key, String value) {
      this.putString(key, value);
   }

   public final void putString(FieldId key, String value) {
      byte[] bytes = null;
      // An empty or null string leaves bytes null, which putBytes turns into a zero-length array.
      if (!StringUtils.isEmpty(value)) {
         bytes = value.getBytes(UTF8);
      }

      this.putBytes(key, bytes);
   }

   public final boolean getBoolean(FieldId key, boolean defaultValue) {
      return ChineseConverter.parseBoolean(this.getString(key), defaultValue);
   }

   public final Date getDate(FieldId key, String pattern, int tzShift) {
      return ChineseConverter.parseDate(tzShift, this.getString(key), pattern);
   }

   public final double getDouble(FieldId key) {
      // Reads without the percent suffix and passes NaN to parseDouble as the default.
      return this.getDoubleOr(key, Double.NaN, false);
   }

   public final double getDoubleOr(FieldId key, double defaultValue, boolean scaled100) {
      String s = this.getString(key);
      // With scaled100 a "%" is appended to the text before parsing.
      if (scaled100) {
         s = ChineseConverter.appendSuffix(s, "%");
      }

      return ChineseConverter.parseDouble(defaultValue, s, true);
   }

   public final String getText(FieldId key) {
      // Unlike getString, both an absent key and an empty entry yield null here, and the text is
      // not trimmed.
      byte[] bytes = this.containsField(key) ? (byte[]) this.entries.get(key) : null;
      // The bytes are decoded as UTF-8 and passed through TextConverter.convert before
      // bytesToString.
      return bytes != null && bytes.length > 0 ? ChineseConverter.bytesToString(bytes.length != 0 ? TextConverter.convert(new String(bytes, Charset.forName("UTF-8"))) : null, 0, 0) : null;
   }

   public final int getInt(FieldId key) {
      return ChineseConverter.parseInt(Integer.MIN_VALUE, this.getString(key), true);
   }

   public final long getLong(FieldId key, long defaultValue) {
      return ChineseConverter.parseLong(defaultValue, this.getString(key), true);
   }

   public final String getString(FieldId key) {
      if (this.containsField(key)) {
         byte[] bytes = (byte[]) this.entries.get(key);
         String text;
         // A stored zero-length array reads as "", and non-empty text is trimmed of surrounding
         // whitespace.
         if (bytes != null && bytes.length > 0) {
            text = ChineseConverter.bytesToString(bytes, 0, bytes.length);
            if (text != null) {
               text = text.trim();
            }
         } else {
            text = "";
         }

         return text;
      } else {
         return null;
      }
   }

   public final boolean containsField(FieldId key) {
      // The result is the same as containsKey alone; the size check only returns false early when
      // the map is empty.
      return this.hasEntries() && this.entries.containsKey(key);
   }

   public final boolean hasEntries() {
      return this.entries.size() > 0;
   }
}
