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
    public final boolean collapsed;
    public final int margin;
    public final boolean showB0;
    public final boolean showC0;
    public final int extraHeight;
    public final int extraHeightE0;
    public final View anchor;

    /**
     * All sizes are in the same units, because run() adds them into one height.
     */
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
        // Rows are placed top to bottom: each shown row goes below the previous anchorId and adds
        // its share to height, and the total goes to resizeTicket.
        UCTicketEquityInputView t = owner;
        int anchorId = 0;
        int height = 0;
        TicketViews v = t.views;
        int offset;
        if (v.selectView != null) {
            offset = spacing;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.selectView.getLayoutParams();
            v.selectView.measure(0, -2);
            // Measured height is used because it is available before the view has been laid out.
            height += offset + v.selectView.getMeasuredHeight();
            anchorId = v.selectView.getId();
        }

        if (v.goodTillRow != null && !t.goodTillHidden) {
            // goodTillRow is not measured; it adds rowGap plus spacing.
            height += rowGap + spacing;
            anchorId = v.goodTillRow.getId();
        }

        int accountRowId = 0;
        TicketViews views1 = t.views;
        if (views1.accountRow != null) {
            accountRowId = views1.accountRow.getId();
            if (views1.accountRow != null) {
                // accountRow is shown only when collapsed; its id is the LEFT_OF target for the
                // rows below.
                views1.accountRow.setVisibility((collapsed) ? View.VISIBLE : View.GONE);
            }
        }

        // Summary row anchoring
        TicketViews v14 = t.views;
        View summaryRow = v14.summaryRow;
        int margin1 = margin;
        if (summaryRow != null && v14.summaryAnchor != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) summaryRow.getLayoutParams();
            // Rule 3 is RelativeLayout.BELOW and rule 0 is LEFT_OF.
            lp.addRule(3, anchorId);
            if (collapsed) {
                lp.addRule(0, accountRowId);
            }
            v14.summaryRow.setLayoutParams(lp);
            // The summary row counts margin twice; with margin 8 and spacing 4 it adds 20.
            height += margin1 + margin1 + spacing;
            anchorId = v14.summaryRow.getId();
        }

        if (views1.noteRow != null) {
            // A hidden row changes neither height nor anchorId, so the next row anchors to the
            // last shown one.
            views1.noteRow.setVisibility(showB0 ? View.VISIBLE : View.GONE);
            if (showB0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.noteRow.getLayoutParams();
                lp.addRule(3, anchorId);
                if (collapsed) {
                    lp.addRule(0, accountRowId);
                }
                views1.noteRow.setLayoutParams(lp);
                height += margin1 + spacing;
                anchorId = views1.noteRow.getId();
            }
        }

        if (views1.stopRow != null) {
            views1.stopRow.setVisibility(showC0 ? View.VISIBLE : View.GONE);
            if (showC0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.stopRow.getLayoutParams();
                lp.addRule(3, anchorId);
                if (collapsed) {
                    lp.addRule(0, accountRowId);
                }
                views1.stopRow.setLayoutParams(lp);
                height += margin1 + spacing;
                anchorId = views1.stopRow.getId();
            }
        }

        if (views1.bottomRow != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.bottomRow.getLayoutParams();
            lp.addRule(3, anchorId);
            if (collapsed) {
                lp.addRule(0, accountRowId);
            }
            views1.bottomRow.setLayoutParams(lp);
            height += margin1 + spacing;
            anchorId = views1.bottomRow.getId();
        }

        if (views1.expiryRow != null) {
            // expiryRow appears only for an open or amend order with a special price.
            views1.expiryRow.setVisibility(((t.isOpenOrder) || (t.isMelbeLio)) && (t.hasSpecialPrice) ? View.VISIBLE : View.GONE);
            if (((t.isOpenOrder) || (t.isMelbeLio)) && (t.hasSpecialPrice)) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views1.expiryRow.getLayoutParams();
                lp.addRule(3, anchorId);
                views1.expiryRow.setLayoutParams(lp);
                height += spacing + extraHeight;
                anchorId = views1.expiryRow.getId();
            }
        }

        if (views1.limitRow != null) {
            // limitRow is the reverse case, shown only when neither open nor amend; it adds height
            // but gets no BELOW rule here.
            views1.limitRow.setVisibility(((t.isOpenOrder) || (t.isMelbeLio)) ? View.GONE : View.VISIBLE);
            if (!(t.isOpenOrder) && !(t.isMelbeLio)) {
                // With spacing 4 and extraHeightE0 30 this adds 38.
                height += spacing + spacing + extraHeightE0;
                anchorId = views1.limitRow.getId();
            }
        }

        if (views1.footerRow != null) {
            // footerRow adds height but is never used as an anchor.
            height += spacing + margin;
        }

        // listener must also implement TicketResizer or the cast throws; with selectView measured
        // at 40, spacing 4, margin 8 and only the summary row shown, height is 64.
        if (t.listener != null) {
            WorkspaceFragment l = t.listener;
            ((TicketResizer) l).resizeTicket(anchor, height);
        }
    }
}
