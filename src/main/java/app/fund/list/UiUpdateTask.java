/*
 * Carries a numeric kind and a target object and, when run, performs the single UI update that the
 * kind selects on that target. Kinds 0 to 28 each have their own branch, and any other kind falls
 * to the default branch, which clears the target's child views. Most branches do one of three
 * things: raise a layoutReady flag on a row holder, reload or redraw a table that a view holds
 * when that table exists, or adjust view state such as visibility, enabled buttons, page selection
 * or text layout. The object keeps no state beyond its two final fields, so one instance can be
 * run more than once.
 */
package app.fund.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base2.WorkspaceFragment;
import app.calendar.CalendarView;
import app.types.ChartMode;
import app.eservice.EServiceFragment;
import app.net.session.DispatchTimerTask;
import app.options.FuturesQuoteHolder;
import app.options.FuturesQuoteHolderLegacy;
import app.order.view.EquityConfirmFragment;
import app.order.view.OrderFieldHolder;
import app.orderlist.OrderHolder;
import app.orderqueue.OrderQueueCell;
import app.resources.ColorRes;
import app.stocksearch.StockSearchFragment;
import app.resources.ThemeColor;
import app.tlog.TLogCellHolder;
import app.ui.orderexec.ExecRowViewHolder;
import app.ui.orderexec.OrderDetailFragment;
import app.ui.orderexec.OrderDetailViews;
import app.ui.orderexec.OrderExecPanel;
import app.ui.summary.ViewClickListener;
import portfolio.derivatives.TradeRowHolder;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.mxuicomponent.UCMTCMiniView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundAvailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundDetailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio.TradebookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;
import com.taltelin.mobilecore.mxuicomponent.UCFundFlowPieView;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.TLogTableView.UCTLogTableView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

/**
 * Runnable that performs one of several deferred UI updates, selected by
 * a task-type field.
 */
public final class UiUpdateTask implements Runnable {

    /**
     * Picks the switch branch in run; it also fixes which class target must be, since each branch
     * casts target straight to its own type.
     */
    public final int kind;
    /**
     * Cast in run to the type that kind expects; a target of any other class makes run throw
     * ClassCastException.
     */
    public final Object target;

    public UiUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each branch touches only the target's own fields and views, and this class reads or
        // writes no other shared state.
        switch (this.kind) {
            case 0:
                RedeemViewHolder h0 = (RedeemViewHolder) this.target;
                // A null container fails the instanceof test as well, so null is passed whenever
                // no order book is shown.
                ViewGroup g0 = h0.contentContainer;
                // the order book view is only handed over while an order book is the shown content
                h0.setOrderBookView(g0 != null && g0 instanceof UCFundOrderBookView ? (UCFundOrderBookView) h0.views.orderBookView : null);
                break;
            case 1:
                ((FundRowHolder) this.target).layoutReady = true;
                break;
            case 2:
                UITableView t2 = ((UCFundAvailView) this.target).tableHolder.table;
                // A missing table is skipped rather than created, so the reload is simply lost
                // until another update comes.
                if (t2 != null) {
                    t2.reloadData();
                }
                break;
            case 3:
                TextView l3 = ((CaptionValueRowHolder) this.target).views.value;
                if (l3 != null) {
                    l3.setTextColor(ColorRes.getColor(ThemeColor.FGCOLOR_TEXT_VAL));
                }
                break;
            case 4:
                UCFundDetailView v4 = (UCFundDetailView) this.target;
                UITableView t4 = (UITableView) v4.viewHolder.tableView;
                if (t4 != null) {
                    t4.reloadData();
                }
                // Set even when the table is null, so the change is recorded whether or not a
                // reload happened.
                v4.tableChanged = true;
                break;
            case 5:
                ((OrderRowHolder) this.target).layoutReady = true;
                break;
            case 6:
                UCFundOrderBookView v6 = (UCFundOrderBookView) this.target;
                // Unlike the other table branches, this one reloads the view holder's secondary
                // table.
                UITableView t6 = (UITableView) v6.viewHolder.secondary;
                if (t6 != null) {
                    t6.reloadData();
                }
                break;
            case 7:
                ((TradeRowHolder) this.target).layoutReady = true;
                break;
            case 8:
                UITableView t8 = ((TradebookView) this.target).tableRef.table;
                if (t8 != null) {
                    t8.reloadData();
                }
                break;
            case 9:
                ((ExecRowViewHolder) this.target).layoutReady = true;
                break;
            case 10:
                UITableView t10 = ((OrderExecPanel) this.target).tableHolder.table;
                if (t10 != null) {
                    t10.reloadData();
                }
                break;
            case 11:
                OrderDetailFragment f11 = (OrderDetailFragment) this.target;
                OrderDetailViews v11 = f11.views;
                View b11 = v11.btnExec;
                if (b11 != null) {
                    // The buttons are enabled opposite to the current page: at pageIndex 0 only
                    // btnInstr is enabled, at 1 only btnExec is, and any other index enables both.
                    b11.setEnabled(f11.pageIndex != 0);
                }
                View b11b = v11.btnInstr;
                if (b11b != null) {
                    b11b.setEnabled(f11.pageIndex != 1);
                }
                CustPageIndicator d11 = v11.pageCtrl;
                if (d11 != null) {
                    // Keeps the page indicator in step with the same pageIndex used for the
                    // buttons.
                    d11.setItemSelected(f11.pageIndex);
                }
                break;
            case 12:
                UITableView t12 = ((OrderbookView) this.target).tableHolder.table;
                if (t12 != null) {
                    t12.reloadData();
                }
                break;
            case 13:
                UITableView t13 = ((PositionView) this.target).tableHolder.table;
                if (t13 != null) {
                    t13.reloadData();
                }
                break;
            case 14:
                ((OrderFieldHolder) this.target).layoutReady = true;
                break;
            case 15:
                EquityConfirmFragment f15 = (EquityConfirmFragment) this.target;
                UITableView t15 = (UITableView) f15.viewHolder.tableView;
                if (t15 != null) {
                    // Redraws the table rather than reloading its data.
                    t15.redraw();
                }
                break;
            case 16:
                ((OrderHolder) this.target).layoutReady = true;
                break;
            case 17:
                EServiceFragment f17 = (EServiceFragment) this.target;
                View v17 = f17.viewHolder.titleView;
                if (v17 != null) {
                    // In popup mode the title is shown only for some chart modes; outside popup
                    // mode it is always made visible.
                    if (WorkspaceFragment.isPopupMode) {
                        ChartMode m17 = f17.subType;
                        // For example, subType FINI or PATN gives true and the title stays VISIBLE
                        // (0), while any other mode gives false and the title becomes GONE (8).
                        Boolean vis17 = Boolean.valueOf(m17 == ChartMode.FINI || m17 == ChartMode.PATN);
                        v17.setVisibility(vis17.booleanValue() ? 0 : 8);
                    } else {
                        v17.setVisibility(0);
                    }
                }
                break;
            case 18:
                ((FuturesQuoteHolder) this.target).layoutReady = true;
                break;
            case 19:
                ((FuturesQuoteHolderLegacy) this.target).layoutReady = true;
                break;
            case 20:
                CalendarView cv = (CalendarView) this.target;
                RelativeLayout rl = (RelativeLayout) cv.holder.calendarTable;
                if (rl != null) {
                    // Clears every child of the calendar table and adds none back.
                    rl.removeAllViews();
                }
                break;
            case 21:
                ((UCFundFlowPieView) this.target).invalidate();
                break;
            case 22:
                TextView tv22 = (TextView) this.target;
                tv22.setMaxLines(3);
                tv22.setSingleLine(false);
                // setLines comes last, so it sets the height to exactly two lines no matter what
                // the earlier calls set, and longer text is cut with an ellipsis at the end.
                tv22.setLines(2);
                tv22.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 23: {
                StockSearchFragment sf = (StockSearchFragment) this.target;
                CustEditText et = (CustEditText) sf.views.bottomLeftSize;
                if (et != null) {
                    // The field is emptied before the cursor is moved.
                    et.clearText();
                    // An empty searchText leaves the cursor alone; for "abc" the selection is set
                    // to 3.
                    if (sf.searchText.length() > 0) {
                        et.getEditText().setSelection(sf.searchText.length());
                    }
                }
                break;
            }
            case 24:
                ((OrderQueueCell) this.target).needsRefresh = true;
                break;
            case 25: {
                UCOrderQueueView oq = (UCOrderQueueView) this.target;
                // Children are dropped first, and then the first count cells are added back in
                // index order, so the view ends up with exactly count cells.
                oq.removeAllViews();
                // Holding the cell list's lock keeps reads and appends of the cached cells in step
                // with any other code that locks the same list.
                synchronized (oq.cells) {
                    OrderQueueCell prev = null;
                    int idx = 0;
                    for (; idx < oq.count; idx++) {
                        OrderQueueCell cell;
                        // Cached cells are reused by position and new ones are made only past the
                        // cache's end. The cache is never trimmed, so with count 3 and one cached
                        // cell, cell 0 is reused and cells 1 and 2 are created and appended,
                        // leaving three cached.
                        if (idx < oq.cells.size()) {
                            cell = (OrderQueueCell) oq.cells.get(idx);
                        } else {
                            cell = new OrderQueueCell(oq.context);
                            // generateViewId never returns 0, so a created cell's id can serve as
                            // a layout anchor, and 0 stays free to mean "no previous cell" further
                            // down.
                            cell.setId(View.generateViewId());
                            cell.setClickable(true);
                            cell.setOnClickListener(new ViewClickListener(29, oq));
                            oq.cells.add(cell);
                        }
                        // The tag and rowIndex both hold the cell's position, so a click handler
                        // or the cell itself can find its row.
                        cell.setTag(Integer.valueOf(idx));
                        cell.inflateCell(oq.futures, oq.fullCell);
                        // The cell is added before its layout params are read, because addView
                        // gives a child without params the parent's default RelativeLayout params.
                        oq.addView(cell);
                        boolean bid = oq.bidSide;
                        boolean inv = oq.invertStripe;
                        cell.rowIndex = idx;
                        cell.isBid = bid;
                        cell.invertStripe = inv;
                        cell.updateRowNumber();
                        cell.applyRowColors();
                        cell.requestRefresh();
                        int prevId = prev != null ? prev.getId() : 0;
                        // stack each cell below the previous one
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cell.getLayoutParams();
                        if (lp != null) {
                            if (prevId != 0) {
                                lp.addRule(3, prevId);
                            } else {
                                // The first cell, and any reused cell that was earlier stacked
                                // under another, drops that rule so it sits at the top.
                                lp.removeRule(3);
                            }
                            cell.setLayoutParams(lp);
                        }
                        cell.setDataContext(null);
                        prev = cell;
                    }
                    // Returning here ends run directly; because nothing follows the switch, the
                    // effect is the same as a break.
                    return;
                }
            }
            case 26:
                ((TLogCellHolder) this.target).layoutReady = true;
                break;
            case 27: {
                DispatchTimerTask dt = (DispatchTimerTask) this.target;
                int tt = dt.taskType;
                Object obj = dt.target;
                // Branches again on the wrapped task's own type: type 6 redraws a mini view, and
                // every other type is treated as a log table view.
                switch (tt) {
                    case 6: {
                        UCMTCMiniView mv = (UCMTCMiniView) obj;
                        // Clears the will-not-draw flag so Android calls the view's own drawing on
                        // the invalidate that follows.
                        mv.setWillNotDraw(false);
                        mv.invalidate();
                        break;
                    }
                    default: {
                        UCTLogTableView tv = (UCTLogTableView) obj;
                        UITableView t = tv.tableHolder.table;
                        if (t != null) {
                            t.redraw();
                        }
                        // Clears the paused flag after the redraw, even when the table is null.
                        tv.paused = false;
                        break;
                    }
                }
                break;
            }
            case 28:
                UCChartTLogView tl = (UCChartTLogView) this.target;
                tl.invalidate();
                break;
            default: {
                // Any kind outside 0 to 28 ends up here, which empties the target's children
                // without rebuilding them as kind 25 does.
                ViewGroup oq = (com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView) this.target;
                oq.removeAllViews();
                break;
            }
        }
    }
}
