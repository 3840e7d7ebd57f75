/*
 * Runs one of many small UI updates, chosen by an integer kind and applied to a single target
 * object cast to the class that kind expects. Callers build one with a kind and a target and post
 * it to the UI thread; for example, TlogTableAdapter.onEvent posts kind 0 through
 * MarketHelper.runOnUi. The target's class must match the kind, or run fails with a
 * ClassCastException. Both fields are final, so an instance always performs the same update and
 * can be posted more than once. Most cases null-check each view before touching it, so they do
 * nothing for views that are not set.
 */
package app.quote.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.melbelio.MelbeLioFragment;
import app.milavan.TableFragment;
import app.derivatives2.MainViews;
import drag.DragHelper;
import app.view.helpers.ButtonViews;
import app.holder.ViewHolder2;
import instrument.BaseInstrument;
import app.solrotix.ListDataAdapter;
import app.orderbook.ChartSettingsFragment;
import app.orderbook.OrderBookFragment;
import app.order.ui2.OrderDetailsFragment;
import app.order.ui2.RowViews;
import app.otp.ForgotPasswordFragment;
import app.otp.OrderEntryFragment;
import ref.FragmentRef;
import app.rightsub.SettingsFragment;
import sheet.SheetFragment;
import app.input.PopupSpinner;
import app.input.SpinnerHost;
import split.SplitFragment;
import split.SplitViews;
import app.stocksearch.UiUpdateTask;
import app.table.BaseListAdapter;
import table.ListLayout;
import app.detail.BaseDetailPanel;
import app.ticket.OrderTicketFragment;
import trade.TradeTabAdapter;
import trade.TradeTabFragment;
import app.stocktransfer.ButtonFragment;
import app.stocktransfer.TitleFragment;
import app.types.ChartMode;
import app.util.MarketHelper;
import app.watchlist2.StockQuotePanel;
import app.base2.WorkspaceFragment;
import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run. A value with no case of its own reaches the default branch, which
     * needs a TextInputLayout target.
     */
    public final int kind;
    /**
     * The object the chosen case acts on; its required class depends on kind. Cases 1, 10 and 11
     * first unwrap a holder (ViewHolder2, UiUpdateTask or FragmentRef) to reach the fragment.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Switches on kind; every case ends with return, so no branch falls through into the next.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Counts a quote update on the adapter. TlogTableAdapter.onEvent posts this kind so
            // that the increment runs on the UI thread.
            case 0:
                ((TlogTableAdapter) this.target).updateCount++;
                return;
            // The holder's fragment must be a WorkspaceFragment.
            case 1:
                ((WorkspaceFragment) ((ViewHolder2) this.target).fragment).onReadyChanged();
                return;
            case 2:
                BaseListAdapter listDataAdapter = (ListDataAdapter) this.target;
                int defaultMode = ListDataAdapter.DEFAULT_MODE;
                listDataAdapter.notifyDataSetChanged();
                return;
            // Appends the panel's separator to the holder's background, which must be a ViewGroup;
            // a null holder, background or separator stops it. Android refuses to add a view that
            // already has a parent, so this runs once per separator.
            case 3:
                StockQuotePanel stockQuotePanel = (StockQuotePanel) this.target;
                BaseDetailPanel.Indicators panelHolder = stockQuotePanel.holder;
                if (panelHolder != null) {
                    ViewGroup contentView = (ViewGroup) panelHolder.background;
                    if (contentView != null) {
                        View separator = stockQuotePanel.separator;
                        if (separator != null) {
                            contentView.addView(separator);
                        }
                    }
                }
                return;
            // Display mode 3 leaves the adapter with a null instrument. Any other mode stores
            // whatever instrumentStore.find returns for the current symbol. With no tab adapter,
            // nothing changes.
            case 4:
                TradeTabFragment tradeTabFragment = (TradeTabFragment) this.target;
                TradeTabAdapter tradeTabAdapter = tradeTabFragment.tabAdapter;
                if (tradeTabAdapter != null) {
                    BaseInstrument baseInstrument = null;
                    if (tradeTabFragment.tradeState.displayMode != 3) {
                        String symbol = tradeTabFragment.symbolInfo.symbol;
                        baseInstrument = tradeTabFragment.instrumentStore.find(symbol);
                    }
                    tradeTabAdapter.instrument = baseInstrument;
                    // Redraws the tabs after the instrument changes, so they show the new
                    // instrument.
                    tradeTabFragment.tabAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            // Puts orderState.defaultValue back into the primary edit field, if that field exists.
            case 5:
                OrderEntryFragment orderEntryFragment = (OrderEntryFragment) this.target;
                CustEditText custEditText = (CustEditText) orderEntryFragment.views.primaryView;
                if (custEditText != null) {
                    custEditText.setText(orderEntryFragment.orderState.defaultValue);
                    return;
                }
                return;
            // Empties both form fields, each checked on its own, so a missing first field does not
            // stop the second from being cleared.
            case 6:
                MainViews mainViews = ((ForgotPasswordFragment) this.target).formViews;
                CustEditText custEditText2 = (CustEditText) mainViews.shareButton;
                if (custEditText2 != null) {
                    custEditText2.setText("");
                }
                CustEditText custEditText3 = (CustEditText) mainViews.compositeCtrl;
                if (custEditText3 != null) {
                    custEditText3.setText("");
                    return;
                }
                return;
            // The header and the stock data view share one rule: VISIBLE (0) when the instrument
            // is an index or futures, GONE (8) otherwise.
            case 7:
                MelbeLioFragment melbeLioFragment = (MelbeLioFragment) this.target;
                AmendViews amendViews = melbeLioFragment.views;
                View view = amendViews.headerView;
                if (view != null) {
                    view.setVisibility(!melbeLioFragment.isIndex && !melbeLioFragment.isFutures ? 8 : 0);
                }
                DralaTraStockDataView dralaTraStockDataView = (DralaTraStockDataView) amendViews.stockDataView;
                if (dralaTraStockDataView != null) {
                    dralaTraStockDataView.setVisibility(melbeLioFragment.isIndex || melbeLioFragment.isFutures ? 0 : 8);
                    if (melbeLioFragment.isIndex || melbeLioFragment.isFutures) {
                        boolean futures = melbeLioFragment.isFutures;
                        // futuresMode is only ever set to true here; for an index that is not
                        // futures, it keeps its earlier value.
                        if (futures) {
                            ((DralaTraStockDataView) amendViews.stockDataView).futuresMode = futures;
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((DralaTraStockDataView) amendViews.stockDataView).getLayoutParams();
                        if (layoutParams != null) {
                            // Height is 240 scaled units for an index and 146 otherwise, so an
                            // instrument flagged as both gets 240. For example, isIndex false and
                            // isFutures true gives scale(146).
                            layoutParams.height = MarketHelper.metrics.scale(melbeLioFragment.isIndex ? 240 : 146);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Refreshes the main table and the detail table, each only if present.
            case 8:
                TableFragment tableFragment = (TableFragment) this.target;
                TableBaseView tableBaseView = tableFragment.mainTable;
                if (tableBaseView != null) {
                    tableBaseView.refresh(true);
                }
                TableBaseView tableBaseView2 = tableFragment.detailTable;
                if (tableBaseView2 != null) {
                    tableBaseView2.refresh(true);
                    return;
                }
                return;
            // All three views follow the same rule: VISIBLE when expanded is true, INVISIBLE (4,
            // which keeps their space) when it is false.
            case 9:
                SplitFragment splitFragment = (SplitFragment) this.target;
                SplitViews splitViews = splitFragment.views;
                View view2 = splitViews.collapsedLabel;
                if (view2 != null) {
                    view2.setVisibility(!splitFragment.expanded ? 4 : 0);
                }
                View view3 = splitViews.collapsedValue;
                if (view3 != null) {
                    view3.setVisibility(!splitFragment.expanded ? 4 : 0);
                }
                View view4 = splitViews.expandedView;
                if (view4 != null) {
                    view4.setVisibility(splitFragment.expanded ? 0 : 4);
                    return;
                }
                return;
            // The target is a UiUpdateTask whose own target is the order book fragment. If that
            // fragment's popover exists, it is made non-cancelable.
            case 10:
                WorkspaceFragment orderBookFragment = (OrderBookFragment) ((UiUpdateTask) this.target).target;
                ListLayout ordersLayout = OrderBookFragment.ordersLayout;
                DialogFragment dialogFragment = orderBookFragment.popover;
                if (dialogFragment != null) {
                    dialogFragment.setCancelable(false);
                    return;
                }
                return;
            case 11:
                ChartSettingsFragment chartSettingsFragment = (ChartSettingsFragment) ((FragmentRef) this.target).fragment;
                int chartSettingsMode = ChartSettingsFragment.DEFAULT_MODE;
                chartSettingsFragment.dataContext.getClass();
                throw null;
            case 12:
                // Disables the tab that is already selected: tabMode 1 disables the first, tabMode
                // 2 the second, and any other value leaves both enabled.
                OrderDetailsFragment orderDetailsFragment = (OrderDetailsFragment) this.target;
                RowViews rowViews = orderDetailsFragment.views;
                TextView textView = rowViews.firstTabView;
                if (textView != null) {
                    textView.setEnabled(orderDetailsFragment.tabMode != 1);
                }
                TextView textView2 = rowViews.secondTabView;
                if (textView2 != null) {
                    textView2.setEnabled(orderDetailsFragment.tabMode != 2);
                }
                // The history view and footer are GONE in compact layout; otherwise they are
                // VISIBLE when tabMode is 2 or the chart mode is Historical. For example, compact
                // false, tabMode 1 and Historical gives VISIBLE; compact true gives GONE whatever
                // the rest.
                View historyView = rowViews.historyView;
                ChartMode chartMode = ChartMode.Historical;
                boolean compact = orderDetailsFragment.isCompact;
                if (historyView != null) {
                    historyView.setVisibility((compact || !(orderDetailsFragment.tabMode == 2 || orderDetailsFragment.chartMode == chartMode)) ? 8 : 0);
                }
                View historyFooter = rowViews.historyFooter;
                if (historyFooter != null) {
                    historyFooter.setVisibility((compact || !(orderDetailsFragment.tabMode == 2 || orderDetailsFragment.chartMode == chartMode)) ? 8 : 0);
                    return;
                }
                return;
            case 13:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                int settingsMode = SettingsFragment.DEFAULT_MODE;
                settingsFragment.showProgress(false);
                return;
            case 14:
                // Copies the fragment's title into its title view, when that view exists.
                TitleFragment titleFragment = (TitleFragment) this.target;
                TextView titleView = (TextView) titleFragment.views.titleView;
                if (titleView != null) {
                    titleView.setText(titleFragment.title);
                }
                return;
            // The label, input, action button and placeholder all become VISIBLE when inputVisible
            // is true and INVISIBLE otherwise.
            case 15:
                ButtonFragment buttonFragment = (ButtonFragment) this.target;
                ButtonViews buttonViews = buttonFragment.views;
                View view7 = (TextView) buttonViews.labelView;
                if (view7 != null) {
                    view7.setVisibility(!buttonFragment.inputVisible ? 4 : 0);
                }
                View view8 = (CustEditText) buttonViews.inputView;
                if (view8 != null) {
                    view8.setVisibility(!buttonFragment.inputVisible ? 4 : 0);
                }
                View view9 = (CustButton) buttonViews.actionButton;
                if (view9 != null) {
                    view9.setVisibility(!buttonFragment.inputVisible ? 4 : 0);
                }
                View view10 = (View) buttonViews.placeholderView;
                if (view10 != null) {
                    view10.setVisibility(buttonFragment.inputVisible ? 0 : 4);
                    return;
                }
                return;
            case 16:
                int ticketFlag = OrderTicketFragment.DEFAULT_FLAG;
                ((OrderTicketFragment) this.target).setOverlayShown(false);
                return;
            case 17:
                ((CarouselLayoutManager) this.target).o0();
                return;
            // settlingPosted is cleared before either branch runs. If the DragHelper in field i
            // still reports continueSettling, settleTo is called again with targetState.
            // Otherwise, r is called with targetState only when the behaviour's h equals 2, and
            // for any other h nothing more happens.
            case 19:
                SheetFragment sheetFragment = (SheetFragment) this.target;
                sheetFragment.settlingPosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetFragment.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.r(sheetFragment.targetState);
                        return;
                    }
                    return;
                }
                sheetFragment.settleTo(sheetFragment.targetState);
                return;
            case 20:
                ((SpinnerHost) this.target).animateIcon(true);
                return;
            // Reads once whether the text view's popup is showing and copies that into both the
            // icon's checked state and popupDirty, so the two always agree.
            case 21:
                PopupSpinner popupSpinner = (PopupSpinner) this.target;
                boolean isShowing = popupSpinner.textView.isPopupShowing();
                popupSpinner.setIconChecked(isShowing);
                popupSpinner.popupDirty = isShowing;
                return;
            // Reached by any kind without its own case; the target must be a TextInputLayout.
            default:
                ((TextInputLayout) this.target).requestLayout();
                return;
        }
    }
}
