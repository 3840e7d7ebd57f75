/*
 * Base record for model objects: an id, status, chart mode, level, flags, code, text, date and a
 * tag list without duplicates. Tags are added under a lock on the list, skipping blanks and
 * repeats. Insertion order is kept, so getFirstTag returns the earliest tag.
 */
package app.model;

import java.util.ArrayList;
import java.util.Date;

import app.types.OrderAction;
import app.types.ChartMode;

import app.text.StringUtils;

public class Entity {
    /**
     * Integer.MIN_VALUE marks an id that was never set.
     */
    public int id;
    public OrderAction status;
    public ChartMode type;
    public int level;
    public boolean active;
    /** Set on a reply whose failure the screen is not to report. */
    public boolean silent;
    public String code;
    public String text;
    /** Set on the reply to the last code of a batch request (true for a single request). */
    public boolean flagH;
    /** Set on a list reply that did not bring all it was asked for. */
    public boolean incomplete;
    public boolean flagK;
    public Date date;
    /**
     * Final, so the same list object serves as the lock for every tag write.
     */
    public final ArrayList tags;

    public final String getFirstTag() {
        ArrayList arrayList = this.tags;
        // Reads without the lock; returns null when no tag has been added.
        return !arrayList.isEmpty() ? (String) arrayList.get(0) : null;
    }

    public final void addTag(String str) {
        // Blank strings are dropped before the lock is taken.
        if (StringUtils.isBlank(str)) {
            return;
        }
        synchronized (this.tags) {
            if (!this.tags.contains(str)) {
                this.tags.add(str);
            }
        }
    }

    public final void addTags(ArrayList list) {
        // Null or empty input returns at once; each element is cast to String, so a non-String
        // entry throws ClassCastException.
        if (list == null || list.size() == 0) {
            return;
        }
        synchronized (this.tags) {
            for (String str : (ArrayList<String>) list) {
                if (!StringUtils.isBlank(str)) {
                    if (!this.tags.contains(str)) {
                        this.tags.add(str);
                    }
                }
            }
        }
    }

    public Entity() {
        this.id = Integer.MIN_VALUE;
        this.status = OrderAction.None;
        this.type = ChartMode.None;
        this.level = 1;
        this.code = null;
        this.text = null;
        this.flagH = true;
        this.silent = false;
        this.flagK = false;
        this.date = null;
        this.tags = new ArrayList();
    }

    /**
     * active is cleared with the other defaults and then set from bl at the end, after id is set
     * from n.
     */
    public Entity(int n, boolean bl) {
        this.id = Integer.MIN_VALUE;
        this.status = OrderAction.None;
        this.type = ChartMode.None;
        this.level = 1;
        this.active = false;
        this.code = null;
        this.text = null;
        this.flagH = true;
        this.silent = false;
        this.flagK = false;
        this.date = null;
        this.tags = new ArrayList();
        this.id = n;
        this.active = bl;
    }
}
