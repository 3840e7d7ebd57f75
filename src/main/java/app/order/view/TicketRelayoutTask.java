/*
 * Stacks the ticket's input rows one under another, totals the panel height and reports it to the
 * listener. Each row that is present and visible gets verb 3, RelativeLayout.BELOW, against the
 * previous row, and anchorId carries the last placed row's id forward. Absent or hidden rows leave
 * the anchor where it was. The height is a sum of the constructor's spacing, rowGap, margin and
 * extra heights plus the drop-down's measured height, not a measurement of the whole panel.
 */
package app.order.view;

import android.view.View;
import android.widget.RelativeLayout;

import app.base2.WorkspaceFragment;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Re-layouts ticket rows after size or visibility changes and reports the resulting height.
 */
public final class TicketRelayoutTask implements Runnable {
    public final UCTicketEquityInputView owner;
    public final int spacing;
    public final int rowGap;
    /**
     * When true, orderType1Label is shown, and the price and quantity rows (not the multiplier or
     * amount rows) also get a left-of rule against it.
     */
    public final boolean collapsed;
    public final int margin;
    /**
     * Visibility of containerPriceInput2; showC0 does the same for containerPriceInput3.
     */
    public final boolean showB0;
    public final boolean showC0;
    /**
     * Height added for the multiplier row; extraHeightE0 is the matching amount for the amount
     * row.
     */
    public final int extraHeight;
    public final int extraHeightE0;
    /**
     * Only passed through to onPanelResized; nothing here lays it out.
     */
    public final View anchor;

    public TicketRelayoutTask(UCTicketEquityInputView owner, int spacing, int rowGap, boolean collapsed, int margin,
                              boolean showB0, boolean showC0, int extraHeight, int extraHeightE0, View anchor) {
        this.owner = owner;
        this.spacing = spacing;
        this.rowGap = rowGap;
        this.collapsed = collapsed;
        this.margin = margin;
        this.showB0 = showB0;
        this.showC0 = showC0;
        this.extraHeight = extraHeight;
        this.extraHeightE0 = extraHeightE0;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        UCTicketEquityInputView t = owner;
        // 0 means no row has been placed yet.
        int anchorId = 0;
        int height = 0;
        TicketViews v = t.views;
        int offset;
        if (v.select != null) {
            offset = spacing;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.select.getLayoutParams();
            // The drop-down is the only row whose real height is measured; every later row adds
            // fixed amounts.
            v.select.measure(0, -2);
            height += offset + v.select.getMeasuredHeight();
            anchorId = v.select.getId();
        }

        // The good-till row moves the anchor and adds rowGap plus spacing, but gets no rule here,
        // so its own position is left as it is.
        if (v.gtdLayout != null && !t.goodTillHidden) {
            height += rowGap + spacing;
            anchorId = v.gtdLayout.getId();
        }

        int accountRowId = 0;
        TicketViews views1 = t.views;
        // accountRowId stays 0 when orderType1Label is absent, and the collapsed left-of rules
        // then receive 0.
        if (views1.orderType1Label != null) {
            accountRowId = views1.orderType1Label.getId();
            if (views1.orderType1Label != null) {
                views1.orderType1Label.setVisibility((collapsed) ? View.VISIBLE : View.GONE);
            }
        }

        // Summary row anchoring
        TicketViews v14 = t.views;
        View summaryRow = v14.containerPriceInput1;
        int margin1 = margin;
        // The first price row is placed only when price1Label also exists, and it counts margin
        // twice, unlike the later rows.
        if (summaryRow != null && v14.price1Label != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) summaryRow.getLayoutParams();
            lp.addRule(3, anchorId);
            if (collapsed) {
                lp.addRule(0, accountRowId);
            }
            v14.containerPriceInput1.setLayoutParams(lp);
            height += margin1 + margin1 + spacing;
            anchorId = v14.containerPriceInput1.getId();
        }

        if (views1.containerPriceInput2 != null) {
            // Rows are set GONE before the check, so a hidden row takes no space and the next row
            // anchors to the one above it.
            views1.containerPriceInput2.setVisibility(showB0 ? View.VISIBLE : View.GONE);
            if (showB0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.containerPriceInput2.getLayoutParams();
                lp.addRule(3, anchorId);
                if (collapsed) {
                    lp.addRule(0, accountRowId);
                }
                views1.containerPriceInput2.setLayoutParams(lp);
                height += margin1 + spacing;
                anchorId = views1.containerPriceInput2.getId();
            }
        }

        if (views1.containerPriceInput3 != null) {
            views1.containerPriceInput3.setVisibility(showC0 ? View.VISIBLE : View.GONE);
            if (showC0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.containerPriceInput3.getLayoutParams();
                lp.addRule(3, anchorId);
                if (collapsed) {
                    lp.addRule(0, accountRowId);
                }
                views1.containerPriceInput3.setLayoutParams(lp);
                height += margin1 + spacing;
                anchorId = views1.containerPriceInput3.getId();
            }
        }

        if (views1.containerQty != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.containerQty.getLayoutParams();
            lp.addRule(3, anchorId);
            if (collapsed) {
                lp.addRule(0, accountRowId);
            }
            views1.containerQty.setLayoutParams(lp);
            height += margin1 + spacing;
            anchorId = views1.containerQty.getId();
        }

        if (views1.containerMultiplier != null) {
            // Shown only for an open or futures order that also has a special price; with spacing
            // 4 and extraHeight 30 it adds 34, and the amount row below then adds nothing.
            views1.containerMultiplier.setVisibility(((t.isOpenOrder) || (t.isFuturesOrder)) && (t.hasSpecialPrice) ? View.VISIBLE : View.GONE);
            if (((t.isOpenOrder) || (t.isFuturesOrder)) && (t.hasSpecialPrice)) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.containerMultiplier.getLayoutParams();
                lp.addRule(3, anchorId);
                views1.containerMultiplier.setLayoutParams(lp);
                height += spacing + extraHeight;
                anchorId = views1.containerMultiplier.getId();
            }
        }

        if (views1.containerAmount != null) {
            // The inverse case: shown only for orders that are neither open nor futures; it moves
            // the anchor but gets no rule itself.
            views1.containerAmount.setVisibility(((t.isOpenOrder) || (t.isFuturesOrder)) ? View.GONE : View.VISIBLE);
            if (!(t.isOpenOrder) && !(t.isFuturesOrder)) {
                height += spacing + spacing + extraHeightE0;
                anchorId = views1.containerAmount.getId();
            }
        }

        // containerExtra adds spacing plus margin whenever it exists; its visibility is not
        // checked.
        if (views1.containerExtra != null) {
            height += spacing + margin;
        }

        // listener must also implement TicketInputListener or the cast throws; with selectView measured
        // at 40, spacing 4, margin 8 and only the summary row shown, height is 64.
        if (t.listener != null) {
            WorkspaceFragment l = t.listener;
            ((TicketInputListener) l).onPanelResized(anchor, height);
        }
    }
}
