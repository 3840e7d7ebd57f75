/*
 * Builds a TableBaseView in a bare Activity, with a fake adapter of two sections and a fake
 * presenter that logs its calls. A tap on a list position must end in either a sort change
 * (header) or a row click with its section and row. A second test checks that
 * scheduleRefresh(true) enables pull-to-refresh without leaving the spinner running.
 */
package com.taltelin.mobilecore.workspace.core.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.base.ListItem;
import app.enums.SortOrder;
import app.table.AmendListener;
import app.table.BaseListAdapter;
import app.types.QuoteField;

/** A tap on a table's list reaches the table's screen: a header turns the sort, a row is a row click. */
@RunWith(RobolectricTestRunner.class)
public class TableBaseViewTest {

    /**
     * Records row clicks and sort changes into taps, in the order they arrive. Cell clicks are
     * ignored, so the final string shows exactly which listener calls the list taps produced.
     */
    static final class Screen extends ListItem implements AmendListener {
        String taps = "";
        public void onCellClick(View view, int row, QuoteField field) { }
        public void onRowClick(View view, int section, int row) { taps += "row " + section + "." + row + ";"; }
        public void onSortChanged(QuoteField field, SortOrder order) { taps += "sort " + order + ";"; }
    }

    /** Two sections of two rows: list positions 0 and 3 are headers. */
    static final class Rows extends BaseListAdapter {
        public int getSectionCount() { return 2; }
        public int getRowCount(int section) { return 2; }
        public View getHeaderView(int section, View convertView, ViewGroup parent) { return new View(parent.getContext()); }
        public View getRowView(ViewGroup parent, View convertView, int section, int row) { return new View(parent.getContext()); }
        public void recycle(Object tag) { }
        /**
         * 6 = 2 sections × (1 header + 2 rows). Positions 0 and 3 are headers, 1–2 are section 0
         * and 4–5 are section 1.
         */
        public int getCount() { return 6; }
        public Object getItem(int position) { return null; }
    }

    @Test
    public void tapsReachThePresenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TableBaseView table = new TableBaseView(activity);
        Screen screen = new Screen();
        table.presenter = screen;
        table.setAdapter(new Rows());
        for (int position : new int[] {0, 2, 4}) {
            // Each position is also passed as the item id. The view is null because Screen never
            // uses it.
            table.views.listView.performItemClick(null, position, position);
        }
        // Traced: position 0 is the first header (the first sort turns Descending), position 2 is
        // section 0 row 1, and position 4 is section 1 row 0.
        assertEquals("sort Descending;row 0.1;row 1.0;", screen.taps);
    }

    /** A page's load (markPendingRefresh) turns pull-to-refresh on; it leaves no spinner running over the rows. */
    @Test
    public void scheduledRefreshEnablesPullWithoutSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TableBaseView table = new TableBaseView(activity);
        // Puts the table into the activity's window before the refresh is scheduled.
        activity.setContentView(table);
        table.setAdapter(new Rows());
        table.scheduleRefresh(true);
        // Runs whatever scheduleRefresh posted to the main thread before the state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(table.views.swipeRefresh.isEnabled());
        assertFalse(table.views.swipeRefresh.isRefreshing());
    }
}
