/*
 * Drives a trade-log table built on TableBaseView. It uses one of three static column layouts,
 * selected by mode, and pushes the chosen layout into a TlogTableAdapter. setDataContext moves the
 * adapter's trade-log observation to a new Quote. applyMode re-applies the layout only when the
 * mode has changed, and both start the adapter's refresh timer. Detaching from the window stops
 * that timer. The three ChartStatics objects are static, so every instance shares them and each
 * construction rewrites them.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.util.AttributeSet;

import app.table.BaseListAdapter;
import app.table.ChartStatics;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.resources.StringIds;

import app.base.DataSource;

import actions.ChangePwdTask;

import java.util.ArrayList;

import app.model2.Quote;

import app.types.QuoteField;

import app.util.MarketHelper;

import app.quote.ui2.ActionRunnable;
import app.quote.ui2.TableMode;
import app.quote.ui2.TlogTableAdapter;

public class UCTLogTableView extends TableBaseView {

    /**
     * Shared by all instances: a change to one layout is seen by every table that uses it.
     */
    public static final ChartStatics defaultParams = new ChartStatics();
    public static final ChartStatics alternateParams;
    public static final ChartStatics compactParams;

    static {
        new ArrayList<>();
        alternateParams = new ChartStatics();
        compactParams = new ChartStatics();
    }

    public TableMode mode = TableMode.HK;
    public boolean showAllRows = false;

    public UCTLogTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // the shared column layouts are re-applied on every construction
        defaultParams.reset();
        // Each setter below gets exactly columnCount values in the same column order. Adding a
        // column means extending every call and all three counts together.
        defaultParams.columnCount = 5;
        defaultParams.fixedCount = 5;
        defaultParams.visibleCount = 5;

        // The second column has the None field and an empty header, so it holds no data.
        defaultParams.setWidths(75,
                4,
                30,
                85,
                108);

        defaultParams.setFlags(false,
                false,
                false,
                false,
                false);

        defaultParams.setFields(QuoteField.TradeTime,
                QuoteField.None,
                QuoteField.Flag,
                QuoteField.Volume,
                QuoteField.Price);

        defaultParams.setCellTypes(4, 4, 4, 4, 4);

        defaultParams.setHeaders(StringIds.LBL_TL_TIME,
                "",
                StringIds.LBL_FLAG,
                StringIds.LBL_VOLUME_S,
                StringIds.LBL_PRICE);

        defaultParams.setGravities(5, 17, 3, 5, 5);

        alternateParams.reset();
        // This six-column layout adds a net-change column after the flag.
        alternateParams.columnCount = 6;
        alternateParams.fixedCount = 6;
        alternateParams.visibleCount = 6;

        alternateParams.setWidths(60, 60, 60, 2, 18, 57);

        alternateParams.setFlags(false,
                false,
                false,
                false,
                false,
                false);

        alternateParams.setFields(QuoteField.TradeTime,
                QuoteField.Volume,
                QuoteField.Price,
                QuoteField.None,
                QuoteField.Flag,
                QuoteField.NetChg);

        alternateParams.setCellTypes(4, 4, 4, 4, 4, 4);

        alternateParams.setHeaders(StringIds.LBL_TL_TIME,
                StringIds.LBL_VOLUME,
                StringIds.LBL_PRICE,
                "",
                "",
                StringIds.LBL_NETCHG);

        alternateParams.setGravities((3), 5, 5, 17, 3, 5);

        compactParams.reset();
        // This is the alternate layout without its net-change column, with narrower widths.
        compactParams.columnCount = 5;
        compactParams.fixedCount = 5;
        compactParams.visibleCount = 5;

        compactParams.setWidths(53,
                70,
                66,
                2,
                18);

        compactParams.setFlags(false,
                false,
                false,
                false,
                false);

        compactParams.setFields(QuoteField.TradeTime,
                QuoteField.Volume,
                QuoteField.Price,
                QuoteField.None,
                QuoteField.Flag);

        compactParams.setCellTypes(4, 4, 4, 4, 4);

        compactParams.setHeaders(StringIds.LBL_TL_TIME,
                StringIds.LBL_VOLUME,
                StringIds.LBL_PRICE,
                "",
                "");

        compactParams.setGravities(3, 5, 5, 17, 3);
    }

    private ChartStatics getRowParam() {
        // Ordinal 2 selects the alternate layout and ordinal 3 the compact one; any other ordinal,
        // 0 and 1 included, falls back to defaultParams.
        int ordinal = this.mode.ordinal();
        if (ordinal == 2) {
            return UCTLogTableView.alternateParams;
        }
        if (ordinal == 3) {
            return UCTLogTableView.compactParams;
        }
        return UCTLogTableView.defaultParams;
    }

    @Override
    public final void updateRowCount(int pageSize, boolean canScroll, boolean highlight) {
        // The caller's canScroll is ignored and false is always passed on; the mode is then
        // re-applied to the resized table.
        super.updateRowCount(pageSize, false, highlight);
        this.applyMode();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers the task until after attachment has finished, on this view's message
        // queue.
        this.post(new ChangePwdTask(27, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any adapter set on this view is assumed to be a TlogTableAdapter, because the cast comes
        // before the null check.
        TlogTableAdapter adapter = (TlogTableAdapter) this.getAdapter();
        if (adapter != null) {
            adapter.stopRefreshTimer();
        }
    }

    public final void applyMode() {
        BaseListAdapter adapter = this.getAdapter();
        if ((adapter != null) && (adapter instanceof TlogTableAdapter)) {
            TlogTableAdapter tadapter = (TlogTableAdapter) adapter;
            // This is copied on every call, even when the mode is unchanged.
            tadapter.highlightEnabled = showAllRows;

            // The layout push and the UI-thread ActionRunnable happen only when the adapter's mode
            // differs from this view's mode.
            if (tadapter.tlogMode != this.mode) {
                tadapter.tlogMode = this.mode;
                tadapter.setRowParam(this.getRowParam());
                if (tadapter.chartData == null) {
                    new Quote("");
                }
                QuoteField batchLock = QuoteField.None;
                MarketHelper.runOnUi(new ActionRunnable(0, tadapter), tadapter.activity);
            }

            // The timer is restarted whenever applyMode runs with a TlogTableAdapter, whether or
            // not the mode changed.
            tadapter.startRefreshTimer();
        }
        // Any other adapter type gets only this refresh.
        this.refreshAdapter();
    }

    public void setDataContext(Quote stocks) { //references Quote instances
        BaseListAdapter adapter = this.getAdapter();
        if ((adapter != null) && (adapter instanceof TlogTableAdapter)) {
            TlogTableAdapter tadapter = (TlogTableAdapter) adapter;
            // Unlike applyMode, the current layout is pushed here every time, whatever the
            // adapter's mode.
            tadapter.setRowParam(this.getRowParam());
            DataSource last = tadapter.chartData;
            // Removing the old observer first ensures the adapter is notified by only one Quote;
            // passing null leaves it unbound.
            if (last != null) {
                last.removeObserver(tadapter, QuoteField.TLogs);
                tadapter.chartData = null;
            }

            if (stocks != null) {
                tadapter.chartData = stocks;
                stocks.addObserver(tadapter, QuoteField.TLogs);
            }

            if (tadapter.chartData == null) {
                new Quote("");
            }
            QuoteField batchLock = QuoteField.None;
            MarketHelper.runOnUi(new ActionRunnable(0, tadapter), tadapter.activity);

            tadapter.startRefreshTimer();
            // These are 0 until the view has been measured, so an early call passes a zero size to
            // the adapter.
            int w = this.getMeasuredWidth();
            int h = this.getMeasuredHeight();

            BaseListAdapter adapter1 = (TlogTableAdapter) this.getAdapter();
            if (adapter1 != null) {
                adapter1.setViewSize(w, h);
            }
        }
    }

    public void setMode(TableMode mode) {
        // Setting the same mode again does nothing, so the layout and timer are not touched.
        if (this.mode != mode) {
            this.mode = mode;
            this.applyMode();
        }
    }
}
