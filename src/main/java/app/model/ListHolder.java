/*
 * Entity carrying an item list that is replaced in place, plus a period.
 */
package app.model;

import java.util.ArrayList;

import app.types.Period;

public final class ListHolder extends Entity {
    public final ArrayList items;
    public Period mode;

    /**
     * Clears and refills the same list under its lock; a null argument throws
     * NullPointerException.
     */
    public final void setItems(ArrayList list) {
        synchronized (this.items) {
            if (this.items.size() > 0) {
                this.items.clear();
            }

            if (list.size() > 0) {
                this.items.addAll(list);
            }
        }
    }

    public ListHolder(int id, boolean active) {
        super(id, active);
        this.items = new ArrayList();
        this.mode = Period.None;
    }
}
