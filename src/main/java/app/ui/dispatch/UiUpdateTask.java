/*
 * Performs one small UI update on a target object, with the branch selected by kind and the int
 * value serving as that branch's argument: a scroll position, resource id, count, size in pixels,
 * visibility, style or line count. Kinds 4, 6, 7, 9 and 11 instead treat value as a fired flag.
 * They act only while it is 0 and set it to 1 first, so later runs of the same task do nothing.
 * The general constructor takes all three inputs and the RecyclerView constructor fixes kind 0.
 * The ApplyRunnable constructors fix kind 24 with value -1, which falls to the default branch.
 */
package app.ui.dispatch;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.types.OrderAction;
import app.melbelio.MelbeLioFragment2;
import app.apply.ApplyRunnable;
import app.banner.LayoutHolder;
import app.detail.BaseDetailPanel;
import app.event.Event;
import app.velnotor.VelnoTorFragment;
import app.infobar.InfobarFragment;
import app.infobar.CodeEntry;
import app.model2.Quote;
import app.news3.NewsHeadlineFragment;
import app.orderbook.ChartSettingsFragment;
import app.orderbook.OrderBookFragment;
import app.orderbook.OrderPanel;
import app.quote.ui2.StockNameView;
import app.otp.OtpFragment;
import app.panel.RefreshablePanel;
import app.portfolio2.StockHoldingFragment;
import app.quote.QuoteMeterViews;
import app.lormedor.LormeDorFragment;
import app.resources.StringIds;
import app.rightsub.TicketConfirmRow;
import app.evnotra.EvnoTraFragment;
import app.stock.table.TablePanel;
import app.stocksearch.StockSearchFragment;
import app.style.LabelStyler;
import app.ticket.OrderTicketFragment2;
import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartMTCView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartMthView;
import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import java.util.Locale;

public final class UiUpdateTask implements Runnable {
    /**
     * kind and value are not final, unlike target; run rewrites only value, setting it to 1 in the
     * run-once branches.
     */
    public int kind;
    public final Object target;
    public int value;

    public UiUpdateTask(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    // True once a run-once task has already fired.
    public final boolean isPending() {
        // Every branch compares value with 1, so kind has no effect; for kinds that never set the
        // flag, this is true only when the carried argument happens to be 1.
        switch (kind) {
            case 4:
                return this.value == 1;
            case 6:
                return this.value == 1;
            case 7:
                return this.value == 1;
            default:
                return this.value == 1;
        }
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            // Same action as kind 23: scroll the list smoothly to adapter position value.
            case 0:
                ((RecyclerView) target).smoothScrollToPosition(value);
                return;
            // value is a drawable resource id for the logo.
            case 1: {
                ImageView iconView = (ImageView) ((NewsHeadlineFragment) target).views.logo;
                if (iconView != null) {
                    iconView.setImageResource(value);
                }
                return;
            }
            // value is passed to setText(int), so it must be a string resource id, not a number to
            // display.
            case 2: {
                android.support.v4.media.c_2 holder = ((StockPadView) target).buttonHolder;
                if (holder != null) {
                    TextView button = (Button) holder.c;
                    if (button != null) {
                        button.setText(value);
                    }
                }
                return;
            }
            // Locale.US keeps the count in ASCII digits, e.g. value 12 gives the label text
            // followed by ": 12".
            case 3: {
                String text = String.format(Locale.US, "%s: %d",
                        MarketHelper.getString(StringIds.LBL_STOCK_SEARCH_RESULT), Integer.valueOf(value));
                StockSearchFragment fragment = (StockSearchFragment) target;
                ((TextView) fragment.views.topRightSize).setText(text);
                // The corner view is hidden once results exist, but a value of 0 or less never
                // makes it visible again.
                if (value > 0) {
                    ((View) fragment.views.topRightCorner).setVisibility(View.GONE);
                }
                return;
            }
            case 4:
                // runs only once
                if (value == 0) {
                    // Setting the flag before calling reload means any later run of this task,
                    // even one started during reload, skips it.
                    value = 1;
                    ((RefreshablePanel) target).reload(0);
                }
                return;
            case 5: {
                UCBrokerQueueView view = (UCBrokerQueueView) target;
                LayoutHolder holder = view.holder;
                if (holder != null) {
                    View container = holder.layout;
                    if (container != null) {
                        // Heights in layout params are pixels; setLayoutParams is called again so
                        // the view lays out with the new height.
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = value;
                        view.holder.layout.setLayoutParams(layoutParams);
                    }
                }
                return;
            }
            case 6:
                if (value == 0) {
                    value = 1;
                    UCChartMTCView view = (UCChartMTCView) target;
                    // The task itself is handed to the chart view along with 0.
                    view.updateTouchState(0, this);
                }
                return;
            case 7:
                if (value == 0) {
                    value = 1;
                    UCChartMthView view = (UCChartMthView) target;
                    view.refreshChart(0, this);
                }
                return;
            case 8: {
                UCQuoteMeterView view = (UCQuoteMeterView) target;
                QuoteMeterViews meterViews = view.views;
                // The caption is set whenever the views holder exists, even if the bar is missing;
                // value goes through MarketHelper.getColor before use as a color.
                if (meterViews != null) {
                    View bar = (View) meterViews.bar;
                    if (bar != null) {
                        bar.setBackgroundColor(MarketHelper.getColor(value));
                    }
                    UCQuoteMeterView.setCaption(view, (TextView) view.views.label, StringIds.LBL_ACCUMULATED_USAGE);
                }
                return;
            }
            case 9:
                if (value == 0) {
                    // refresh(0) runs at most once per task, for the same reason as kind 4.
                    value = 1;
                    ((BaseDetailPanel) target).refresh(0);
                }
                return;
            case 10: {
                VelnoTorFragment fragment = (VelnoTorFragment) target;
                CustPageIndicator indicator = fragment.viewHolder.pageIndicator;
                if (indicator != null) {
                    indicator.setItemCount(value);
                }
                // With fewer than two pages the pager returns to page 0, e.g. value 1 gives an
                // indicator count of 1 and page 0.
                if (value < 2) {
                    ViewPager pager = fragment.viewHolder.pager;
                    if (pager != null) {
                        pager.setCurrentItem(0);
                    }
                }
                return;
            }
            // Runs once: while an item is pressed, the code at leftSelection in leftCodes is
            // mapped through itemsByCode to its Quote, and a QuoteIndex request is sent only for a
            // non-empty code that MarketHelper accepts.
            case 11:
                if (value == 0) {
                    value = 1;
                    InfobarFragment fragment = (InfobarFragment) target;
                    if (fragment.pressedItem != null) {
                        // An out-of-range selection or a code with no entry skips the request but
                        // still clears the press below.
                        if (fragment.leftSelection < fragment.leftCodes.size()) {
                            String key = (String) fragment.leftCodes.get(fragment.leftSelection);
                            Quote quote;
                            if (fragment.itemsByCode.containsKey(key)) {
                                quote = ((CodeEntry) fragment.itemsByCode.get(key)).source;
                            } else {
                                quote = null;
                            }
                            if (quote != null) {
                                String code = quote.code;
                                if (code != null && code.length() > 0 && MarketHelper.isValidCode(quote.code)) {
                                    fragment.sendRequest(new Event(OrderAction.QuoteIndex, quote.code));
                                }
                            }
                        }
                        fragment.pressedItem = null;
                        CustLinearLayout rootLayout = (CustLinearLayout) fragment.viewHolder.a;
                        if (rootLayout != null) {
                            // Down time is now and event time is 100 ms later, with coordinates
                            // 0,0 and no meta state.
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // action 3 cancels the touch gesture in progress
                            rootLayout.onTouchEvent(MotionEvent.obtain(uptimeMillis, 100L + uptimeMillis, 3, 0.0F, 0.0F, 0));
                        }
                    }
                }
                return;
            case 12: {
                LormeDorFragment fragment = (LormeDorFragment) target;
                int mode = fragment.layoutMode;
                RelativeLayout.LayoutParams layoutParams;
                View panel;
                // Layout modes 2 and 4 set the footer panel's bottom margin to value; every other
                // mode sets the content panel height to value. A missing panel leaves the layout
                // untouched.
                if (mode != 2 && mode != 4) {
                    View contentPanel = fragment.binding.contentPanel;
                    if (contentPanel == null) {
                        return;
                    }
                    layoutParams = (RelativeLayout.LayoutParams) contentPanel.getLayoutParams();
                    layoutParams.height = value;
                    panel = fragment.binding.contentPanel;
                } else {
                    View footerPanel = fragment.binding.footerPanel;
                    if (footerPanel == null) {
                        return;
                    }
                    layoutParams = (RelativeLayout.LayoutParams) footerPanel.getLayoutParams();
                    layoutParams.bottomMargin = value;
                    panel = fragment.binding.footerPanel;
                }
                panel.setLayoutParams(layoutParams);
                return;
            }
            case 13: {
                TablePanel tablePanel = (TablePanel) target;
                View footerView = tablePanel.footerView;
                if (footerView != null) {
                    // Unlike kinds 17, 19 and 21, this casts the existing params, so the footer
                    // must already carry AbsListView.LayoutParams; height 0 then collapses it
                    // after the load-more callback.
                    AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) footerView.getLayoutParams();
                    tablePanel.onLoadMoreFinished();
                    layoutParams.height = 0;
                    tablePanel.footerView.setLayoutParams(layoutParams);
                }
                return;
            }
            case 14: {
                OtpFragment fragment = (OtpFragment) target;
                View resendButton = (CustButton) fragment.views.refreshButton;
                if (resendButton != null) {
                    // The resend button is enabled only outside soft-token mode, with value 0 or
                    // less and no overlay shown. It is hidden (4, INVISIBLE) in soft-token mode,
                    // while the open button below is visible (0, VISIBLE) only then.
                    resendButton.setEnabled(!(fragment.isSoftTokenMode() || value > 0 || fragment.isOverlayShown));
                    ((CustButton) fragment.views.refreshButton).setVisibility(fragment.isSoftTokenMode() ? 4 : 0);
                }
                View lockedButton = (CustButton) fragment.views.openButton;
                if (lockedButton != null) {
                    lockedButton.setVisibility(fragment.isSoftTokenMode() ? 0 : 4);
                }
                return;
            }
            case 15: {
                View noticeView = ((MelbeLioFragment2) target).views.noticeView;
                if (noticeView != null) {
                    // value is a View visibility constant: 0 VISIBLE, 4 INVISIBLE or 8 GONE.
                    noticeView.setVisibility(value);
                }
                return;
            }
            case 16: {
                // value is applied as a visibility constant to the category view inside the row's
                // box view.
                StockNameView detail = (StockNameView) ((OrderPanel) target).rowViews.boxView;
                if (detail != null) {
                    View statusView = detail.labels.catView;
                    if (statusView != null) {
                        statusView.setVisibility(value);
                    }
                }
                return;
            }
            case 17: {
                OrderBookFragment fragment = (OrderBookFragment) target;
                View view = fragment.footerView;
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The new AbsListView params copy the current width and height, so this works
                    // whatever params type the footer had; height is then set to 0 to collapse the
                    // footer once loading more finishes.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(layoutParams.width,
                            layoutParams.height);
                    fragment.onLoadMoreFinished();
                    params.height = 0;
                    fragment.footerView.setLayoutParams(params);
                }
                return;
            }
            case 18: {
                ChartSettingsFragment fragment = (ChartSettingsFragment) target;
                // The same style value is applied to both labels.
                LabelStyler.applyStyle((TextView) fragment.binding.titleLabel, value);
                LabelStyler.applyStyle((TextView) fragment.binding.valueLabel, value);
                return;
            }
            case 19: {
                EvnoTraFragment fragment = (EvnoTraFragment) target;
                View view = fragment.footerView;
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Same collapse as kind 17.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(layoutParams.width,
                            layoutParams.height);
                    fragment.onLoadMoreFinished();
                    params.height = 0;
                    fragment.footerView.setLayoutParams(params);
                }
                return;
            }
            case 20: {
                TicketConfirmRow row = (TicketConfirmRow) target;
                TextView textView = (TextView) row.views.textView;
                if (textView != null) {
                    // Single-line mode is turned off first so the view can show the number of
                    // lines set next, e.g. value 3 gives a three-line label.
                    textView.setSingleLine(false);
                    ((TextView) row.views.textView).setLines(value);
                }
                return;
            }
            case 21: {
                StockHoldingFragment fragment = (StockHoldingFragment) target;
                View view = fragment.footerView;
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Same collapse as kind 17, for this fragment's footer.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(layoutParams.width,
                            layoutParams.height);
                    fragment.onLoadMoreFinished();
                    params.height = 0;
                    fragment.footerView.setLayoutParams(params);
                }
                return;
            }
            case 22: {
                View hintView = ((OrderTicketFragment2) target).views.hintView;
                if (hintView != null) {
                    // value is passed as a visibility constant, as in kind 15.
                    hintView.setVisibility(value);
                }
                return;
            }
            case 23:
                ((RecyclerView) target).smoothScrollToPosition(value);
                return;
            // Reached for kind 24 and any kind not listed above; the target must be an
            // ApplyRunnable, whose listener gets value (-1 from the ApplyRunnable constructors)
            // and the constant 4.
            default:
                ((ApplyRunnable) target).listener.onUpdate(value, 4);
                return;
        }
    }

    /**
     * Builds a kind 0 task that scrolls the given list to position value.
     */
    public UiUpdateTask(int value, RecyclerView target) {
        kind = 0;
        this.value = value;
        this.target = target;
    }

    /**
     * Value -1 is what the default branch forwards to the listener.
     */
    public UiUpdateTask(ApplyRunnable target) {
        kind = 24;
        this.target = target;
        value = -1;
    }

    /**
     * The int argument is ignored; the result equals the single-argument constructor.
     */
    public UiUpdateTask(ApplyRunnable run, int i) {
        this(run);
    }
}
