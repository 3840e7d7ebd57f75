/*
 * Pairs a GroupType key with a list of FixFieldStore records: enqueue appends to it, and peek
 * reads the first record without removing it. A second list, snapshot, is searched by findByKey
 * for nested queues with a given key; nothing in this class adds to it. The queue methods lock the
 * queue list, findByKey locks snapshot, and hasItems reads the size without a lock.
 */
package app.fix;

import java.util.ArrayList;

public class SessionQueue {
   public final GroupType key;
   public final ArrayList<FixFieldStore> queue;
   public final ArrayList snapshot;

   public SessionQueue(GroupType key) {
      this.queue = new ArrayList();
      this.snapshot = new ArrayList();
      this.key = key;
   }

   public final void enqueue(FixFieldStore stock, boolean allowEmpty) {
      synchronized (this.queue) {
         // A store with no entries is dropped unless allowEmpty is true.
         if (allowEmpty || stock.hasEntries()) {
            this.queue.add(stock);
         }

      }
   }

   public final FixFieldStore peek() {
      FixFieldStore stock = null;
      synchronized (this.queue) {
         if (this.queue.size() > 0) {
            stock = (FixFieldStore) this.queue.get(0);
         }

         return stock;
      }
   }

   public final ArrayList findByKey(GroupType key) {
      ArrayList matches = new ArrayList();
      synchronized (this.snapshot) {
         for (SessionQueue queue : (ArrayList<SessionQueue>) this.snapshot) {
            if (queue.key.equals(key)) {
               matches.add(queue);
            }
         }

         return matches;
      }
   }

   public final boolean hasItems() {
      boolean result = false;
      if (this.queue.size() > 0) {
         result = true;
      }

      return result;
   }
}
