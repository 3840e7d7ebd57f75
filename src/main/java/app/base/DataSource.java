/*
 * Keeps one insertion-ordered map from each listener to the fields it follows, and guards it by
 * locking the map itself. Every registration name ends in addListener or one of the removeListener
 * overloads, and both notify names end in notifyChange. notifyChange takes a snapshot of the
 * matching listeners under the lock and calls them after releasing it. A copy made by clone shares
 * no listeners with its source.
 */
package app.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.types.QuoteField;

/**
 * Base of the app's observable models and stores. A listener registers for the fields it wants;
 * notifyChange(field) calls onEvent on every listener registered for that field, in registration
 * order, on the calling thread. Registering a field twice has no extra effect.
 *
 * The other add/remove names below are the names callers use for the same two operations.
 */
public abstract class DataSource implements Cloneable {

    /**
     * Not final because clone swaps in a new map for the copy; every read or write of it holds its
     * lock.
     */
    private LinkedHashMap<DataListener, ArrayList<QuoteField>> listeners = new LinkedHashMap<>();

    public final void addListener(DataListener listener, QuoteField field) {
        // A null listener or field is ignored rather than stored.
        if (listener == null || field == null) return;
        synchronized (listeners) {
            ArrayList<QuoteField> fields = listeners.get(listener);
            if (fields == null) {
                fields = new ArrayList<>();
                listeners.put(listener, fields);
            }
            // The contains check keeps each field once per listener, so a single
            // removeListener(listener, field) undoes any number of repeated adds.
            if (!fields.contains(field)) fields.add(field);
        }
    }

    /** Registers each QuoteField in the collection; other elements are skipped. */
    public final void addListener(DataListener listener, Collection fields) {
        if (fields == null) return;
        // Works on an array snapshot of the collection. Each field takes the lock on its own, so
        // another thread may see the batch half applied.
        for (Object field : fields.toArray()) {
            if (field instanceof QuoteField) addListener(listener, (QuoteField) field);
        }
    }

    /** Drops the listener from every field. */
    public final void removeListener(DataListener listener) {
        synchronized (listeners) {
            // Removing a listener that was never added has no effect.
            listeners.remove(listener);
        }
    }

    /** Drops one field; the listener is forgotten once it has none left. */
    public final void removeListener(DataListener listener, QuoteField field) {
        synchronized (listeners) {
            ArrayList<QuoteField> fields = listeners.get(listener);
            if (fields != null) {
                fields.remove(field);
                // Dropping the empty entry keeps notifyChange from scanning it. A later add then
                // starts a fresh entry at the end of the notification order.
                if (fields.isEmpty()) listeners.remove(listener);
            }
        }
    }

    public final void removeListener(DataListener listener, Collection fields) {
        // A null collection has no effect.
        if (fields == null) return;
        for (Object field : fields.toArray()) {
            if (field instanceof QuoteField) removeListener(listener, (QuoteField) field);
        }
    }

    /** A copy of the model's fields; the copy starts with no listeners. */
    @Override
    public Object clone() {
        try {
            DataSource copy = (DataSource) super.clone();
            // super.clone copies the map reference, so without this line the copy and the original
            // would share one map and notify each other's listeners.
            copy.listeners = new LinkedHashMap<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable; it is rethrown unchecked so
            // callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /** Tells every listener registered for the field. Listeners may (un)register while notified. */
    public void notifyChange(QuoteField field) {
        // Listeners are gathered under the lock and called outside it. An onEvent that adds or
        // removes listeners therefore changes only later rounds and does not disturb this
        // iteration. A listener removed during this round may still be called in it.
        ArrayList<DataListener> targets = new ArrayList<>();
        synchronized (listeners) {
            Iterator<Map.Entry<DataListener, ArrayList<QuoteField>>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<DataListener, ArrayList<QuoteField>> e = it.next();
                if (e.getValue().contains(field)) targets.add(e.getKey());
            }
        }
        // Runs on the notifying thread. An exception thrown by one listener stops the calls to the
        // remaining listeners in this round.
        for (DataListener target : targets) {
            target.onEvent(this, field);
        }
    }

    /**
     * These aliases go through notifyChange, so an override of notifyChange in a subclass applies
     * to them too.
     */
    public final void notifyChanged(QuoteField field) { notifyChange(field); }
    public final void markChanged(QuoteField field) { notifyChange(field); }

    /**
     * Each alias below forwards unchanged to the matching addListener overload and keeps its null
     * and duplicate handling.
     */
    public final void subscribe(DataListener listener, QuoteField field) { addListener(listener, field); }
    public final void subscribe(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void subscribeAll(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void subscribeFields(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void register(DataListener listener, QuoteField field) { addListener(listener, field); }
    public final void register(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void addListeners(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void addObserver(DataListener listener, QuoteField field) { addListener(listener, field); }
    public final void addObserver(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void addDataListener(DataListener listener, Collection fields) { addListener(listener, fields); }
    public final void watch(DataListener listener, QuoteField field) { addListener(listener, field); }
    public final void addFieldListener(DataListener listener, QuoteField field) { addListener(listener, field); }

    /**
     * In the removal aliases, the one-argument forms drop the listener entirely. The forms with
     * fields drop only those fields and forget the listener once none remain.
     */
    public final void unsubscribe(DataListener listener) { removeListener(listener); }
    public final void unsubscribe(DataListener listener, QuoteField field) { removeListener(listener, field); }
    public final void unsubscribe(DataListener listener, Collection fields) { removeListener(listener, fields); }
    public final void unsubscribeAll(DataListener listener) { removeListener(listener); }
    public final void unsubscribeAll(DataListener listener, Collection fields) { removeListener(listener, fields); }
    public final void unsubscribeField(DataListener listener, QuoteField field) { removeListener(listener, field); }
    public final void unsubscribeFields(DataListener listener, Collection fields) { removeListener(listener, fields); }
    public final void unregister(DataListener listener) { removeListener(listener); }
    public final void unregister(DataListener listener, QuoteField field) { removeListener(listener, field); }
    public final void unregister(DataListener listener, Collection fields) { removeListener(listener, fields); }
    public final void unregisterAll(DataListener listener) { removeListener(listener); }
    public final void removeListeners(DataListener listener, Collection fields) { removeListener(listener, fields); }
    public final void removeAllListeners(DataListener listener) { removeListener(listener); }
    public final void removeObserver(DataListener listener) { removeListener(listener); }
    public final void removeObserver(DataListener listener, QuoteField field) { removeListener(listener, field); }
    public final void removeObserver(DataListener listener, Collection fields) { removeListener(listener, fields); }
    public final void removeAllObservers(DataListener listener) { removeListener(listener); }
    public final void removeDataListener(DataListener listener) { removeListener(listener); }
    public final void unwatch(DataListener listener) { removeListener(listener); }
    public final void detachObserver(DataListener listener) { removeListener(listener); }
}
