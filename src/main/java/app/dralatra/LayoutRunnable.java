/*
 * Applies one of several layout passes to a DralaTraView's child views, chosen by the step given
 * at construction and run when the runnable is posted. Each pass reads the host's flags
 * (compactLayout, isIndex, isDerivative, isEtfOrWarrant) and sizes, places or shows views kept in
 * host.viewHolder, skipping any that are null. Step 2 posts a new instance with step 4 onto the
 * table view, so the table-sizing default branch runs about 100 ms after the visibility changes.
 * Pixel sizes come from MarketHelper.appSettings.scaled applied to fixed values.
 */
package app.dralatra;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.table.BaseListAdapter;
import app.util.MarketHelper;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

public final class LayoutRunnable implements Runnable {
    /**
     * Step 0 hides the loading view, 1 sizes panels, 2 sets visibility and 3 scrolls; any other
     * value sizes the table rows.
     */
    public final int step;
    public final DralaTraView host;

    public LayoutRunnable(DralaTraView host, int step) {
        this.step = step;
        this.host = host;
    }

    @Override
    public final void run() {
        DralaTraView host = this.host;

        switch (step) {
            case 0:
                View view = host.viewHolder.loadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                return;

            case 1:
                if (host.compactLayout) {
                    // In compact layout an index splits the container in half. Other instruments
                    // give the second column scaled(228) and the first column the rest; for
                    // example, a 1000 px container with scaled(228) returning 300 gives
                    // secondWidth 300 and width 700.
                    int secondWidth = host.isIndex ? host.containerWidth / 2 : MarketHelper.appSettings.scaled(228);
                    int width = host.isIndex ? secondWidth : host.containerWidth - secondWidth;

                    View viewA = host.viewHolder.infoPanel;
                    if (viewA != null) {
                        // The info panel is shown only for derivatives and ETFs or warrants.
                        viewA.setVisibility(host.isDerivative || host.isEtfOrWarrant ? View.VISIBLE : View.GONE);
                    }

                    if (host.viewHolder.sidePanel != null) {
                        View chartView = host.viewHolder.chartView;
                        int chartId = chartView != null ? chartView.getId() : 0;
                        View tableView = host.viewHolder.tableView;
                        int tableId = tableView != null ? tableView.getId() : 0;
                        // Rule 1 is RelativeLayout.RIGHT_OF, so the side panel sits right of the
                        // chart for an index and right of the table otherwise. A missing view
                        // yields id 0, which leaves no anchor.
                        int aboveViewId = host.isIndex ? chartId : tableId;
                        ((RelativeLayout.LayoutParams) host.viewHolder.sidePanel.getLayoutParams()).addRule(1, aboveViewId);
                    }

                    View partial = host.viewHolder.titleView;
                    RelativeLayout.LayoutParams rp1;
                    if (partial != null) {
                        rp1 = (RelativeLayout.LayoutParams) partial.getLayoutParams();
                        if (rp1 != null) {
                            rp1.width = secondWidth;
                        }
                    }

                    partial = host.viewHolder.chartView;
                    if (partial != null) {
                        rp1 = (RelativeLayout.LayoutParams) partial.getLayoutParams();
                        if (rp1 != null) {
                            rp1.width = secondWidth;
                            // Passing 1 turns ALIGN_PARENT_TOP on for an index, and 0 clears it
                            // for other instruments.
                            rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, host.isIndex ? 1 : 0);
                        }
                    }

                    partial = host.viewHolder.detailPanel;
                    int value;
                    if (partial != null) {
                        rp1 = (RelativeLayout.LayoutParams) partial.getLayoutParams();
                        if (rp1 != null) {
                            // The detail panel's height is scaled(180) for an index and
                            // scaled(300) otherwise; its width is set further down, after the
                            // table rule.
                            value = host.isIndex ? 180 : 300;
                            rp1.height = MarketHelper.appSettings.scaled(value);
                        }
                    }

                    partial = host.viewHolder.tableView;
                    if (partial != null) {
                        rp1 = (RelativeLayout.LayoutParams) partial.getLayoutParams();
                        if (rp1 != null) {
                            View vtmp = host.viewHolder.detailPanel;
                            value = vtmp != null ? vtmp.getId() : 0;
                            // Derivatives and ETFs or warrants pass 0, which clears the table's
                            // bottom alignment to the detail panel, as does a missing detail
                            // panel.
                            rp1.addRule(RelativeLayout.ALIGN_BOTTOM, host.isDerivative || host.isEtfOrWarrant ? 0 : value);
                        }
                    }

                    partial = host.viewHolder.detailPanel;
                    if (partial != null) {
                        rp1 = (RelativeLayout.LayoutParams) partial.getLayoutParams();
                        if (rp1 != null) {
                            // The detail panel takes the first-column width computed at the top,
                            // so for an index it equals secondWidth.
                            rp1.width = width;
                        }
                    }
                } else {
                    View mainPanel = host.viewHolder.mainPanel;
                    if (mainPanel != null) {
                        RelativeLayout.LayoutParams grp = (RelativeLayout.LayoutParams) mainPanel.getLayoutParams();
                        if (grp != null) {
                            View chartView = host.viewHolder.chartView;
                            grp.addRule(RelativeLayout.ALIGN_BOTTOM, chartView != null ? chartView.getId() : 0);
                            // Outside compact layout, the main panel's bottom aligns with the
                            // chart's bottom and its height is scaled(500).
                            grp.height = MarketHelper.appSettings.scaled(500);
                        }
                    }

                    View bottomPanel = host.viewHolder.bottomPanel;
                    if (bottomPanel != null) {
                        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
                        if (rp != null) {
                            View lastView = host.viewHolder.chartView;
                            int lastViewId = lastView != null ? lastView.getId() : 0;
                            lastView = host.viewHolder.mainPanel;
                            int glp = lastView != null ? lastView.getId() : 0;
                            // Index, derivative and ETF or warrant screens align the bottom panel
                            // with the chart; other instruments align it with the main panel.
                            rp.addRule(RelativeLayout.ALIGN_BOTTOM, host.isIndex || host.isDerivative || host.isEtfOrWarrant ? lastViewId : glp);
                        }
                    }

                    bottomPanel = host.viewHolder.detailPanel;
                    if (bottomPanel != null) {
                        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
                        if (rp != null) {
                            // Derivatives get a scaled(180) detail panel, and everything else gets
                            // scaled(90).
                            int heightDp = host.isDerivative ? 180 : 90;
                            rp.height = MarketHelper.appSettings.scaled(heightDp);
                        }
                    }
                }

                View chartView = host.viewHolder.chartView;
                if (chartView != null) {
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) chartView.getLayoutParams();
                    if (rp != null) {
                        // This runs for both layouts. Compact layout gives 180 for an index, 210
                        // for a derivative and 120 otherwise; full layout gives 340 for an index
                        // and 290 otherwise, all before scaling.
                        rp.height = MarketHelper.appSettings.scaled(host.compactLayout
                                ? host.isIndex ? 180 : host.isDerivative ? 210 : 120
                                : host.isIndex ? 340 : 290);
                    }
                }
                return;


            case 2:
                // The chart stays visible except in compact layout for an instrument that is none
                // of index, derivative, or ETF or warrant.
                int showChart = 1;
                if (host.compactLayout && !host.isIndex && !host.isDerivative && !host.isEtfOrWarrant) {
                    showChart = 0;
                }

                View bidPrice = host.viewHolder.bidPriceView;
                if (bidPrice != null) {
                    // Bid price and trade price are exclusive: an index shows only the trade
                    // price, and every other instrument shows only the bid price.
                    bidPrice.setVisibility(host.isIndex ? View.GONE : View.VISIBLE);
                }

                View tradePrice = host.viewHolder.tradePriceView;
                if (tradePrice != null) {
                    tradePrice.setVisibility(host.isIndex ? View.VISIBLE : View.GONE);
                }

                View matchQty = host.viewHolder.matchQtyView;
                if (matchQty != null) {
                    // Match quantity, ask quantity and depth are hidden only in compact layout for
                    // an index.
                    matchQty.setVisibility(host.compactLayout && host.isIndex ? View.GONE : View.VISIBLE);
                }

                View askQty = host.viewHolder.askQtyView;
                if (askQty != null) {
                    askQty.setVisibility(host.compactLayout && host.isIndex ? View.GONE : View.VISIBLE);
                }

                if (host.viewHolder.depthView != null) {
                    host.viewHolder.depthView.setVisibility(host.compactLayout && host.isIndex ? View.GONE : View.VISIBLE);
                }

                if (host.viewHolder.chartView != null) {
                    host.viewHolder.chartView.setVisibility(showChart == 0 ? View.GONE : View.VISIBLE);
                }

                if (host.viewHolder.tableView != null) {
                    // This is posted with a 100 ms delay rather than run inline, so the table's
                    // width and height are read after this pass returns and the views can be laid
                    // out again.
                    host.viewHolder.tableView.postDelayed(new LayoutRunnable(host, 4), 100);
                }
                return;


            case 3:
                if (host.viewHolder.scrollView != null) {
                    // 33 is the value of View.FOCUS_UP, so fullScroll moves to the top.
                    host.viewHolder.scrollView.fullScroll(33);
                }
                return;

            default:
                // Reached by the step 4 instance posted from case 2, and by any other unlisted
                // step.
                TableBaseView table = host.viewHolder.tableView;
                if (table == null) {
                    return;
                }
                BaseListAdapter adapter = table.getAdapter();
                ViewGroup.LayoutParams rp = host.viewHolder.tableView.getLayoutParams();
                if (rp != null) {
                    // The table's current measured height is written into its params, fixing it at
                    // its present size; this happens even when the adapter is null.
                    rp.height = host.viewHolder.tableView.getHeight();
                }

                if (adapter == null) {
                    return;
                }
                int items = host.viewHolder.tableView.getWidth();
                int height = host.viewHolder.tableView.getHeight();
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so pxRow is pixels per dp and totalIndex
                // is the height in dp. In full layout, dividing by 22 gives the row count; for
                // example, 880 px at density 2 is 440 dp, which gives 20 rows.
                float pxRow = TypedValue.applyDimension(1, 1.0f, host.appSettings.displayMetrics);
                int totalIndex = (int) ((float) height / pxRow);
                // Compact layout ignores the height and uses fixed counts: 8 for derivatives, 11
                // for ETFs or warrants, and 15 otherwise.
                int totalRow = host.compactLayout
                        ? host.isDerivative ? 8 : host.isEtfOrWarrant ? 11 : 15
                        : totalIndex / 22;

                // The adapter receives the view size before the row count is set, and
                // refreshAdapter runs last so it sees both.
                adapter.setViewSize(items, height);
                host.viewHolder.tableView.setTotalRow(totalRow);
                host.viewHolder.tableView.refreshAdapter();
        }
    }
}
