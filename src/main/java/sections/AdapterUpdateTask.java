package sections;

import java.util.ArrayList;

import app.caldalio.SectionedListAdapter;

/**
 * Hands new row lists to a SectionedListAdapter on the UI thread (kind 10): they replace the top
 * rows when top is set, else the body rows. Each list holds its group header first, so the row
 * total counts every entry of both parts.
 */
public final class AdapterUpdateTask implements Runnable {
    public final SectionedListAdapter adapter;
    public final ArrayList sections;
    public final boolean top;
    public final int kind;

    public AdapterUpdateTask(SectionedListAdapter adapter, ArrayList sections, boolean top, int kind) {
        this.adapter = adapter;
        this.sections = sections;
        this.top = top;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList target = top ? adapter.topRows : adapter.bodyRows;
        target.clear();
        if (sections != null) {
            target.addAll(sections);
        }

        int total = 0;
        for (ArrayList rows : adapter.topRows) {
            total += rows.size();
        }
        for (ArrayList rows : adapter.bodyRows) {
            total += rows.size();
        }
        adapter.rowTotals = total;
        adapter.notifyDataSetChanged();
    }
}
