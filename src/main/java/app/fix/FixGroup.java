package app.fix;

/**
 * A repeating group of a FIX message, filled with field stores.
 */
public final class FixGroup extends SessionQueue {

   public FixGroup(GroupType key) {
      super(key);
   }

   /** Adds one store of fields; an empty store only when allowEmpty. */
   public final void addFields(FixFieldStore fields, boolean allowEmpty) {
      enqueue(fields, allowEmpty);
   }
}
