/*
 * Holds the header values of a FIX-style message and a list of SessionQueue groups whose queued
 * FixFieldStore records carry the body fields. Lookups by GroupType go through findGroup and then
 * peek at the first store in that queue. getServerTime and getQueryTime read timestamps this way
 * and fall back to the current time. Static helpers turn a '^'/'~' delimited byte buffer into
 * FixEntry objects and copy one field from a store into a ClientRecord. Every constructor calls
 * reset, which sets the header defaults.
 */
package app.fix;

import app.record.ClientRecord;
import app.text.StringUtils;
import java.util.ArrayList;
import java.util.Date;
import app.text.ChineseConverter;

public final class FixMessage {
   /**
    * Several queues may share a key: findGroup returns the first and getGroups returns all of
    * them. Only findGroup locks this list.
    */
   public final ArrayList<SessionQueue> groups;
   public String beginString;
   public String senderId;
   public String targetId;
   public String exchangeId;
   public MessageType messageType;
   /**
    * reset sets all three sequence numbers to Integer.MIN_VALUE, the same sentinel FixFieldStore
    * stores as empty text.
    */
   public int clientSeq;
   public int requestSeq;
   public int serverSeq;
   public String sessionKey;
   public boolean complete;
   public String message;
   public String reason;
   public byte[] rawData;

   public FixMessage() {
      this.groups = new ArrayList();
      this.reset();
   }

   // Records are separated by '^', their parts by '~'
   public static ArrayList parseMessages(byte[] bytes) {
      // Null or empty input returns null, not an empty list. A buffer whose records are all empty
      // or too short returns an empty list.
      if (bytes != null && bytes.length != 0) {
         ArrayList list = new ArrayList();
         int currentIndex = 0;

         do {
            int separatorIndex = ChineseConverter.indexOf(bytes, (byte) 94, currentIndex);
            if (separatorIndex == -1) {
               // Without a further '^' the record runs to the end of the buffer.
               separatorIndex = bytes.length;
            }

            // For "A~B~C^D~E", the first record spans indices 0 to 4 with the separator at 5, so
            // size is 5. The next start is 6, and "D~E" has only two parts, so it is dropped.
            int size = separatorIndex - currentIndex;
            String text = ChineseConverter.bytesToString(bytes, currentIndex, size);
            // Empty records, such as the one between two adjacent '^' bytes, are skipped.
            if (!StringUtils.isEmpty(text)) {
               String[] tokens = text.split("~");
               // Records with fewer than three parts are dropped. Part 0 goes to the constructor,
               // parts 1 and 2 to englishName and chineseName, and part 3 to flag. Later parts are
               // ignored.
               if (tokens.length > 2) {
                  FixEntry entry = new FixEntry(tokens[0]);

                  for (int index = 0; index < tokens.length; ++index) {
                     String temp = tokens[index];
                     if (index != 1) {
                        if (index != 2) {
                           if (index == 3) {
                              entry.flag = ChineseConverter.parseBoolean(temp, false);
                           }
                        } else {
                           entry.chineseName = temp;
                        }
                     } else {
                        entry.englishName = temp;
                     }
                  }

                  list.add(entry);
               }
            }

            // After a trailing '^' the next index equals the buffer length, so the loop ends
            // without reading an empty final record.
            currentIndex = separatorIndex + 1;
         } while (currentIndex > 0 && currentIndex < bytes.length);

         return list;
      } else {
         return null;
      }
   }

   // Cases are FieldId ordinals
   public static void applyField(FixFieldStore store, FieldId tag, ClientRecord detail) {
      // A None tag returns before the switch and leaves detail unchanged.
      if (tag == FieldId.None) {
         return;
      }

      // The case numbers are enum ordinals, so reordering the FieldId constants changes which
      // ClientRecord field each tag writes. Ordinals not listed leave detail unchanged.
      switch (tag.ordinal()) {
         case 97:
            detail.accountType = store.getString(tag);
            break;
         case 107:
            detail.sblCode = store.getString(tag);
            break;
         case 108:
            detail.clientType = store.getString(tag);
            break;
         case 109:
            detail.bankGatewayFlag = store.getString(tag);
            break;
         case 110:
            detail.ocwFlag = store.getString(tag);
            break;
         case 241:
            detail.ciaFlag = store.getString(tag);
            break;
         case 298:
            detail.englishName = store.getString(tag);
            break;
         case 299:
            detail.octFlag = store.getString(tag);
            break;
         case 300:
            // Only this field uses getText, so it goes through TextConverter and reads null rather
            // than "" when empty. The other cases use trimmed getString.
            detail.chineseName = store.getText(tag);
            break;
         case 340:
            detail.rightSubFlag = store.getString(tag);
            break;
         case 349:
            detail.monthReportFlag = store.getString(tag);
            break;
         case 355:
            detail.tPlusFlag = store.getString(tag);
            break;
         case 408:
            // getDouble parses with a NaN default and no percent suffix.
            detail.dayTradeLevel = store.getDouble(tag);
            break;
         default:
            break;
      }
   }

   public final void addGroup(SessionQueue group) {
      this.groups.add(group);
   }

   /**
    * A None key returns null without locking. Otherwise the first group with an equal key, in
    * insertion order, is returned.
    */
   public final SessionQueue findGroup(GroupType key) {
      if (key.equals(GroupType.None)) {
         return null;
      } else {
         synchronized (this.groups) {
            SessionQueue group = null;
            for (SessionQueue temp : (ArrayList<SessionQueue>) this.groups) {
               if (temp.key.equals(key)) {
                  group = temp;
                  break;
               }
            }

            return group;
         }
      }
   }

   /**
    * A None key yields an empty list. This method iterates without the lock findGroup takes.
    */
   public final ArrayList<SessionQueue> getGroups(GroupType key) {
      ArrayList result = new ArrayList();
      if (!key.equals(GroupType.None)) {
         for (SessionQueue temp : (ArrayList<SessionQueue>) this.groups) {
            if (temp.key.equals(key)) {
               result.add(temp);
            }
         }
      }

      return result;
   }

   /**
    * Returns the head of the first matching group's queue without removing it. Returns null when
    * no group matches or its queue is empty.
    */
   public final FixFieldStore getFieldStore(GroupType key) {
      SessionQueue group = this.findGroup(key);
      FixFieldStore stock = null;
      if (group != null) {
         stock = group.peek();
      }

      return stock;
   }

   /**
    * The current time from StringUtils.now() is kept unless the DEFAULT group's head store holds
    * QUERY_TIME_VER2. That field is parsed as "yyyyMMdd-HHmmss" with tzShift passed through to
    * parseDate.
    */
   public final Date getServerTime(int tzShift) {
      Date date = StringUtils.now();
      FixFieldStore rec = this.getFieldStore(GroupType.DEFAULT);
      if (rec != null && rec.containsField(FieldId.QUERY_TIME_VER2)) {
         date = rec.getDate(FieldId.QUERY_TIME_VER2, "yyyyMMdd-HHmmss", tzShift);
      }

      return date;
   }

   /**
    * Works like getServerTime but reads QUERY_TIME.
    */
   public final Date getQueryTime(int tzShift) {
      Date date = StringUtils.now();
      FixFieldStore rec = this.getFieldStore(GroupType.DEFAULT);
      if (rec != null && rec.containsField(FieldId.QUERY_TIME)) {
         date = rec.getDate(FieldId.QUERY_TIME, "yyyyMMdd-HHmmss", tzShift);
      }

      return date;
   }

   public final void reset() {
      // Clears only the header fields and rawData; groups already added stay in the list.
      this.rawData = null;
      this.beginString = "FIX.4.3";
      this.messageType = MessageType.None;
      this.senderId = "";
      this.targetId = "";
      this.exchangeId = "SE";
      this.clientSeq = Integer.MIN_VALUE;
      this.requestSeq = Integer.MIN_VALUE;
      this.serverSeq = Integer.MIN_VALUE;
      this.sessionKey = null;
      this.complete = false;
      this.message = "";
      this.reason = "";
   }

   /**
    * Only rawData decides emptiness; queued groups and header fields are not checked.
    */
   public final boolean isEmpty() {
      byte[] bytes = this.rawData;
      return bytes == null || bytes.length == 0;
   }

   public FixMessage(MessageType type) {
      this.groups = new ArrayList();
      this.reset();
      // The type is set after reset, because reset would overwrite it with MessageType.None.
      this.messageType = type;
   }

   public FixMessage(MessageType type, String sessionKey) {
      this.groups = new ArrayList();
      this.reset();
      this.messageType = type;
      // The session key is also set after reset, which clears it to null.
      this.sessionKey = sessionKey;
   }
}
