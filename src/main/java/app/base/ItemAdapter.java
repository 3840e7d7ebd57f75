/*
 * Supplies a pager with fragment pages taken from a list the adapter keeps itself. setItems
 * replaces that list's contents and removeItem deletes one fragment; both change the list while
 * locked on it, then queue the UI update through MarketHelper.runOnUi, an AdapterRunnable after a
 * replacement and a ColorRunnable after a removal.
 */
package app.base;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.c_2;

import app.quote.AnalysisFragment;
import app.tasks.ColorRunnable;
import app.util.MarketHelper;

/**
 * Adapter for row creator
 */
public final class ItemAdapter extends c_2 {
    /** List of displayed items */
    public final ArrayList items;

    public ItemAdapter(FragmentManager fm, ArrayList items, Lifecycle lifecycle) {
        super(fm, lifecycle);
        // A new list is created and filled by addAll, so later changes to the caller's list do not
        // reach the adapter.
        this.items = new ArrayList();
        this.setItems(items);
    }

    @Override
    public final int a() {
        return items != null ? items.size() : 0;
    }

    /** The page at position is the fragment the adapter was given there. */
    @Override
    public final Fragment createFragment(int position) {
        return (Fragment) items.get(position);
    }

    /** 
     * Removes fragment from adapter
     * @param fragment The fragment
     */
    public final void removeItem(AnalysisFragment fragment) {
        int i;
        boolean found;

        if (fragment != null) {
            found = false;
            synchronized (items) {
                i = items.indexOf(fragment);
                if (i >= 0) {
                    items.remove(i);
                    found = true;
                }
            }
            if (found) {
                // The index found under the lock is handed on after the lock is released, so the
                // UI work is queued outside the synchronized block.
                MarketHelper.runOnUi(new ColorRunnable(i, 1, this));
            }
        }
    }

    /** 
     * Assign list of items
     * @param iItems New items
     */
    public final void setItems(ArrayList iItems) {
        boolean changed;

        changed = false;
        synchronized (items) {
            if (items.size() > 0) {
                items.clear();
                changed = true;
            }
            if (iItems != null && iItems.size() > 0) {
                items.addAll(iItems);
                changed = true;
            }
        }
        // Nothing is queued when the old and new lists were both empty, e.g. setItems(null) on an
        // empty adapter.
        if(changed) {
            MarketHelper.runOnUi(new AdapterRunnable(this, 1));
        }
    }
}
