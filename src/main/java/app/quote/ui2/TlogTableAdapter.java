/*
 * Feeds a list of trade-log rows from one Quote's entries map, newest first. getRowView walks back
 * from maxIndex to the requested entry, reuses or rebuilds a TlogTableRow and binds that QuoteData
 * to it, while recycle unbinds rows the list discards. startRefreshTimer schedules a
 * DispatchTimerTask every 30 ms on a java.util.Timer, and refresh posts the real redraw to the UI
 * thread, guarded by isLoading. Quote events for one field become an ActionRunnable of kind 0,
 * which bumps updateCount on the UI thread.
 */
package app.quote.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import app.base.DataListener;
import app.base.DataSource;
import app.lang.Language;
import app.model2.Quote;
import app.model.QuoteData;
import app.resources.ColorRes;
import app.store.AppSettings;
import app.table.BaseListAdapter;
import app.table.ChartStatics;
import app.net.session.DispatchTimerTask;
import app.types.QuoteField;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Timer;

public final class TlogTableAdapter extends BaseListAdapter implements DataListener {
    /**
     * Source of the rows; getRowView walks its entries keys down from maxIndex, stopping at
     * firstSeqNo.
     */
    public Quote chartData = null;
    public TableMode tlogMode = TableMode.HK;
    public boolean highlightEnabled = false;
    /**
     * Key of the newest entry; getRowView draws only empty rows while it is 0 or below.
     */
    public int maxIndex = 0;
    /**
     * Row count that getCount uses when fixedCount is unset or not positive.
     */
    public int fallbackCount = 0;
    /**
     * Incremented by ActionRunnable kind 0 for each matching quote event.
     */
    public int updateCount = 0;
    public Timer refreshTimer = null;
    /** Column layout of the rows, from the table view's mode. */
    public ChartStatics rowParam = null;
    /** Set while a redraw posted by refresh has not run yet; refresh timer ticks skip meanwhile. */
    public boolean isLoading = false;

    public TlogTableAdapter(Activity activity, CustListView custListView) {
        super(activity, custListView);
        new ArrayList();
    }

    /**
     * Unbinds a discarded row without redrawing it, so it stops listening to its quote.
     */
    @Override
    public final void recycle(Object obj) {
        if (obj instanceof TlogTableRow) {
            ((TlogTableRow) obj).bindQuote(null, false);
        }
    }

    @Override
    public final int getRowCount(int section) {
        return 0;
    }

    @Override
    public final int getSectionCount() {
        return 0;
    }

    @Override
    public final int getCount() {
        // fixedCount wins when positive; otherwise fallbackCount, floored at 0. For example,
        // fixedCount MIN_VALUE with fallbackCount 5 gives 5, and fixedCount 0 with fallbackCount
        // -2 gives 0.
        int count = this.fixedCount;
        return (count == Integer.MIN_VALUE || count <= 0) ? this.fallbackCount <= 0 ? 0 : this.fallbackCount : count;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        if (this.chartData != null) {
            // Position 0 is the newest: with maxIndex 100, position 2 reads key 98. This is a
            // direct lookup, so a missing key gives null, whereas getRowView skips missing keys.
            int key = this.maxIndex - position;
            if (this.chartData.entries.containsKey(key)) {
                return (QuoteData) this.chartData.entries.get(key);
            }
        }
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Rows compare their statics to this value by reference, so a new param makes getRowView
     * rebuild every row it draws afterwards.
     */
    public final void setRowParam(ChartStatics param) {
        this.rowParam = param;
    }

    /**
     * Redraws the rows on the UI thread. isLoading stays set until the redraw has run, so the
     * refresh timer posts no second one meanwhile.
     */
    public final void refresh() {
        this.isLoading = true;
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                isLoading = false;
            }
        }, this.activity);
    }

    /**
     * Starts at most one timer. The first tick fires at once and then every 30 ms on the Timer's
     * own thread, which is why refresh hands the redraw to the UI thread.
     */
    public final void startRefreshTimer() {
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            DispatchTimerTask dispatchTimerTask = new DispatchTimerTask(20, this);
            this.refreshTimer.schedule(dispatchTimerTask, 0L, 30L);
        }
    }

    /** Cancels and drops the refresh timer; startRefreshTimer starts a new one. */
    public final void stopRefreshTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    @Override
    public final View getHeaderView(int section, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final View getRowView(ViewGroup viewGroup, View view, int section, int row) {
        TlogTableRow tlogTableRow;
        // Stays null when the walk finds no entry, which draws an empty row.
        QuoteData quoteData = null;
        if (view != null) {
            tlogTableRow = (TlogTableRow) view.getTag();
        } else {
            tlogTableRow = null;
        }
        // A row built for another column layout (the mode changed) is built again.
        if (tlogTableRow == null || tlogTableRow.statics != this.rowParam) {
            TlogTableRow tlogTableRow2 = new TlogTableRow(this.activity, viewGroup);
            tlogTableRow2.applyStatics(this.viewWidth, this.viewHeight, this.rowParam);
            view = tlogTableRow2.layout.root;
            tlogTableRow = tlogTableRow2;
        }
        // Walk back from the newest entry, skipping gaps, to the row-th existing entry
        if (this.chartData != null && this.maxIndex > 0) {
            int remaining = row;
            // For example, with maxIndex 10, firstSeqNo 7 and entries at 10, 8 and 7, row 1 skips
            // 10, passes the gap at 9 and lands on 8; row 3 finds nothing.
            for (int index = this.maxIndex; index > 0 && index >= this.chartData.firstSeqNo; index--) {
                QuoteData quoteData2 = (QuoteData) this.chartData.entries.get(index);
                if (quoteData2 != null) {
                    if (remaining == 0) {
                        quoteData = quoteData2;
                        break;
                    }
                    remaining--;
                }
            }
        }
        boolean isEmpty = quoteData == null;
        // A mode change redraws the row's cells for the new mode before the quote is bound.
        if (tlogTableRow.mode != this.tlogMode) {
            TlogTableRow tlogTableRow3 = tlogTableRow;
            tlogTableRow3.mode = this.tlogMode;
            tlogTableRow3.refreshView();
        }
        // An empty row uses one column. With data, the row param's count applies, and without a
        // row param the row keeps its current count; counts of 0 or less are also ignored.
        int columns = isEmpty ? 1 : this.rowParam != null ? this.rowParam.columnCount : Integer.MIN_VALUE;
        if (columns != Integer.MIN_VALUE && columns > 0 && tlogTableRow.columnCount != columns) {
            tlogTableRow.columnCount = columns;
        }
        tlogTableRow.setPosition(section, row, tlogTableRow.columnCount);
        tlogTableRow.applySize(this.viewWidth, this.rowHeight);
        // Scale and theme are applied on every bind, so a recycled row picks up the current
        // settings.
        AppSettings appSettings = this.settings;
        tlogTableRow.setTextScale(appSettings.fontScale);
        Language language = appSettings.language;
        tlogTableRow.applyTheme(appSettings.theme);
        float fontScale = appSettings.fontScale;
        // Moves the row's listener to this quote, or drops it for an empty row, and redraws.
        tlogTableRow.bindQuote(quoteData, true);
        // Only the top row gets the highlight colour, and only when highlighting is enabled. Every
        // other row is set to 0 (transparent), so a recycled view loses an old highlight.
        view.setBackgroundColor((!this.highlightEnabled || row != 0) ? 0 : MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_HIGHLIGHT));
        return view;
    }

    @Override // app.base.DataListener
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        // Only Quote sources and the field with ordinal 130 count; rows get their own cell updates
        // through their QuoteData listeners.
        if ((dataSource instanceof Quote) && ((Quote) dataSource) != null && quoteField != QuoteField.None && quoteField.ordinal() == 130) {
            MarketHelper.runOnUi(new ActionRunnable(0, this), this.activity);
        }
    }
}
